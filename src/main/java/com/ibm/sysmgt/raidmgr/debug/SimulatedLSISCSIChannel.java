/*
 * Simulates an LSI SCSI channel, offering public initiator-ID and transfer-speed setters that
 * delegate to LSISCSIChannel, and can produce an empty copy of itself.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSISCSIChannel;

/* Simulated representation of a SCSI channel which contains hard drives. */
public class SimulatedLSISCSIChannel extends LSISCSIChannel 
{

   static final long serialVersionUID = -5864264319475398101L;
        
   public SimulatedLSISCSIChannel(Adapter adapterIN, int channelIDIN, int initiatorIDIN, int transferSpeedIN) {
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
      return new SimulatedLSISCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed());
   }
}
