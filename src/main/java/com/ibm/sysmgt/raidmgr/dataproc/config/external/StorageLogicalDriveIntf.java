package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.NLSString;

/**
 * A logical drive (volume) of an external storage enclosure, owned by one of its controllers.
 */
public interface StorageLogicalDriveIntf
{
   public Adapter getAdapter();

   public Array getArray();

   public int getID();

   /**
    * The LUN is a long, unlike the int ID returned by getID.
    */
   public long getLUN();

   /**
    * Later calls to getLUN return the new number.
    */
   public void setLUN(long unitNumberIN);

   public NLSString getEventID();

   /**
    * The controller that owns this drive.
    */
   public StorageController getController();
}
