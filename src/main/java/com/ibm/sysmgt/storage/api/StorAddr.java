package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * Holds one storage address as plain public fields; callers fill in whichever IDs apply and leave
 * the rest at their default of zero.
 */
public class StorAddr extends StorageData implements Cloneable, Serializable, Debuggable
{
    static final long serialVersionUID = -4864368537039066594L;
         public int iSystemID;     /* System ID, internal use */
         public int iEnclosureID;   /* Enclosure ID */
         public int iSubSysID;      /* Controller/Subsystem ID, Adapter ID  */
         public int iLoopID;        /* External loop ID */
         public int iAdapterID;
         public int iVirtDevID;     /* Logical Drive ID  */
         public int iArrayID;       /* Array ID  */
         public int iChannelID;     /* Bus Channel within Subsystem, internal use */
         public int iPhysDevID;     /* Physical Device ID on Channel, internal use */
         public int iLunID;         /* LUN ID of Physical Device, internal use */
         public int iResv1;         /* reserved */
         public int iResv2;          
         public int iResv3;          
         public int iResv4;          
         public long lMap;
 		/**
 		 * Fixed at eight chars when constructed, but the field is public and can be replaced by an
 		 * array of any length.
 		 */
 		public char[] cDllName = new char[8];

   public String toDebugString()
{
    StringBuffer sb = new StringBuffer();
    String sep = System.getProperty("line.separator");
    sb.append("StorAddr").append(sep);
	sb.append("System ID:        ").append(iSystemID).append(sep);
	sb.append("Subsystem ID:     ").append(iSubSysID).append(sep);
	sb.append("Loop ID:          ").append(iLoopID).append(sep);
	sb.append("Adapter ID:       ").append(iAdapterID).append(sep);
	sb.append("Logical drive ID: ").append(iVirtDevID).append(sep);
	sb.append("Array ID:         ").append(iArrayID).append(sep);
	sb.append("Channel ID:       ").append(iChannelID).append(sep);
	sb.append("Device ID:        ").append(iPhysDevID).append(sep);
    sb.append("LUN ID:           ").append(iLunID).append(sep);
	// Trimming drops the trailing separator after the LUN line. The enclosure ID, the reserved
	// fields, lMap and cDllName are never printed.
	return sb.toString().trim();
}

}
