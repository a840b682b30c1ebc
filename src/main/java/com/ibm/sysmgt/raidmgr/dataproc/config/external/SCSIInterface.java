/*
 * Holds one SCSI channel interface's SCSI ID, state and speed, alongside the interface type and
 * number passed up to ChannelInterface; all values are set once in the constructor and only read
 * afterwards.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * class for SCSI external interfaces
 */
public class SCSIInterface extends ChannelInterface implements ChannelInterfaceIntf {

	static final long serialVersionUID = 5699119489744410354L;
	
	
		/**
		 * Named values for the state field; the constructor stores stateIN as given without
		 * checking it against them.
		 */
		public final static int ACTIVE = 0;
		public final static int PAUSED = 1;
		public final static int PASSIVE = 2;
		
		private int scsiId = 0;
		private int state = 0;
		private long interfaceSpeed = 0;

		public SCSIInterface(int scsiIdIN, int stateIN, int interfaceTypeIN, int interfaceNumberIN, long interfaceSpeedIN) {
			super(interfaceTypeIN, interfaceNumberIN);
			scsiId = scsiIdIN;
			state = stateIN;
			interfaceSpeed = interfaceSpeedIN;
		}
		
		public int getState() {
			return state;
		}
			
		public int getScsiId() {
			return scsiId;
		}
		
		public long getInterfaceSpeed() {
			return interfaceSpeed;
			
		}

}
