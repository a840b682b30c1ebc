/*
 * Holds one adapter's feature flags as six public ints: RAID 0, 1, 5, 10 and 50, plus
 * ultra320scsi. They are set by one of two constructors. One copies the values it is given. The
 * other derives all six from an adapter type code. Both constructors force raid10 and raid50 to 0
 * whenever the OEM type reported by JCRMUtil is 7, whatever else is requested. toDebugString
 * renders the six fields as labelled lines for diagnostics.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

/**
 * Object that encapsulates information about the features an adapter
 * supports.
 *		
 */
public class BcodeAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable
{
   /**
    * Fixed so that serialized instances stay readable after compatible changes to the class.
    */
   static final long serialVersionUID = -7834436424006469977L;
	        
    /**
     * These are ints, not booleans. The explicit constructor stores whatever it is passed, while
     * the type-based constructor writes only 0 or 1.
     */
    public int raid0;           
    public int raid1;
    public int raid5;           
    public int raid10;          
    public int raid50;         
    public int ultra320scsi;

    /**
     * Create an instance of an BcodeAdapterFeatures object
     */ 
    public BcodeAdapterFeatures(int raid0IN,
                               int raid1IN,
                               int raid5IN,
                               int raid10IN,
                               int raid50IN,
                               int ultra320scsiIN)
     { 
         // raid0, raid1 and raid5 are copied without any OEM check, unlike raid10 and raid50
         // below.
         raid0 = raid0IN;
         raid1 = raid1IN;
         raid5 = raid5IN;

		 // OEM type 7 does not offer RAID 10 or RAID 50
		 if( JCRMUtil.getOEMParameters().getOEMType() != 7 )
		 {
			 raid10 = raid10IN;
			 raid50 = raid50IN;
		 }
		 else
		 	raid10 = raid50 = 0;

	     // ultra320scsi is copied unconditionally, even for OEM type 7.
	     ultra320scsi = ultra320scsiIN;
     }

     /**
      * Derives the flags from an adapter type code. Only BcodeAdapter.BCODE_ADAPTER_TYPE is
      * accepted, and any other value throws IllegalArgumentException before a usable object
      * exists. For that type every flag becomes 1, except raid10 and raid50, which become 0 under
      * OEM type 7.
      */
     public BcodeAdapterFeatures(int adapterType)
     { 
        switch(adapterType)
        {      
            case BcodeAdapter.BCODE_ADAPTER_TYPE:
                raid0 = 1;
                raid1 = 1;
                raid5 = 1;

				// This repeats the OEM type check in the other constructor; the two must be kept
				// in step or the constructors will disagree.
				if( JCRMUtil.getOEMParameters().getOEMType() != 7 )
				{
					raid10 = 1;
					raid50 = 1;
				}
				else
				   raid10 = raid50 = 0;

		        ultra320scsi = 1;
                break;

            default:
                throw new IllegalArgumentException("Invalid adapter type " + 
                                     "passed to BcodeAdapterFeatures: " + adapterType);
         }
    }
             
       /**
     * A debug method for getting a string representation of the object
     *
     * @return A String representation of the object
     */
    public String toDebugString() 
    {
        StringBuffer buffer = new StringBuffer();
        // Uses the platform line separator, so the text splits into lines correctly on the host
        // system.
        String sep = System.getProperty("line.separator");
        buffer.append("BcodeAdapterFeatures").append(sep);
        buffer.append("Raid 0 :  ").append(raid0).append(sep);
        buffer.append("Raid 1 :  ").append(raid1).append(sep);
        buffer.append("Raid 5:  ").append(raid5).append(sep);
        buffer.append("Raid 10: ").append(raid10).append(sep);
        buffer.append("Raid 50: ").append(raid50).append(sep);
        buffer.append("ultra320scsi: ").append(ultra320scsi).append(sep);

        // trim removes the separator left after the last line, so the result ends with the
        // ultra320scsi value.
        return buffer.toString().trim();
    }
    
}
