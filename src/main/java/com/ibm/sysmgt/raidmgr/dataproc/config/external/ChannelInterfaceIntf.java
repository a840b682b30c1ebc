package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * The interface type codes a ChannelInterface reports (see ChannelInterface.getInterfaceType).
 */
public interface ChannelInterfaceIntf
{
   public static final int IF_ISCSI = 0;
   public static final int IF_FIBRE = 1;
   /**
    * No constant has the value 2, so the codes are not contiguous.
    */
   public static final int IF_SCSI = 3;
   public static final int IF_ETHERNET = 4;
}
