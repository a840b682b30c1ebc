/*
 * Simulates a generic SCSI channel, offering public initiator-ID and transfer-speed setters that
 * delegate to SCSIChannel, and can produce an empty copy of itself.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;

/* Simulated representation of a SCSI channel which contains hard drives. */
public class SimulatedSCSIChannel extends SCSIChannel 
{

   static final long serialVersionUID = 5045817493191610883L;

   public SimulatedSCSIChannel(Adapter adapterIN, int channelIDIN, int initiatorIDIN, int transferSpeedIN) {
       super(adapterIN, channelIDIN, initiatorIDIN, transferSpeedIN);
   }
   public void setInitiatorID(int i) {
      super.setInitiatorID(i);
   }
   public void setTransferSpeed(int i) {
      super.setTransferSpeed(i);
   }

   public RaidObject emptyClone() {
      // Builds the copy only from adapter, channel ID, initiator ID and transfer speed, keeping
      // the simulated subclass so these public setters stay available on it.
      return new SimulatedSCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed());
   }
}
