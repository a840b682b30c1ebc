package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * These limits dictate what the maxima are for this class of adapter.
 */

public class AdapterLimits implements Cloneable, Serializable, Debuggable, XMLSourceIntf
{
   static final long serialVersionUID = -3860972203729708502L;

   /** Maximum number of allowable logical drives in the array. */
   public int iMaxLogicalDrives;
   /** Maximum number of allowable arrays defined in the system. */
   public int iMaxArrays;
   /** Maximum number of allowable spanned arrays. */
   public int iMaxSpannedArrays;
   /** Maximum number of channels in the system. */
   public int iMaxChannels;
   /** Number of allowable entities on a channel of the array. */
   public int iMaxSCSIID;
   /** Maximum number of devices allowed per array of the array. */
   public int iMaxDevicesPerArray;
   /** Maximum number of controllers allowed. */
   public int iMaxControllers;
   /** Maximum number of devices allowed to be managed. */
   public int iMaxConfiguredDrives = 0;
   /** Maximum number of assigned hot spares per array. */
   public int iMaxAssignedHotSparesPerArray = 0;
   /** Maximum number of global hot spares available. */
   public int iMaxGlobalSpares = 0;


   /** Return an int value of the supplied string.  If parsing fails, return 0 */
   public int parseInt(String s) {
      // Any failure, including a null or non-numeric string, yields 0, so callers cannot tell a
      // parse failure from a real zero.
      int result = 0;
      try {
         result = Integer.parseInt(s);
      } catch (Exception e) {

      }
      return result;
   }
   
   /**
    * Resets the extended values before the default deserialization is performed.
    * @param in ObjectInputStream to use for custom deserialization.
    * @throws java.io.IOException if an error occurs during deserialization
    * @throws ClassNotFoundException if a ClassNotFoundException occurs during deserialization
    */
   private void readObject(java.io.ObjectInputStream in)
      throws java.io.IOException, ClassNotFoundException
   {
      // These three fields are zeroed first so that a stream written without them leaves them at
      // 0; defaultReadObject then overwrites any that the stream does carry.
      this.iMaxConfiguredDrives = 0;
      this.iMaxAssignedHotSparesPerArray = 0;
      this.iMaxGlobalSpares = 0;
      in.defaultReadObject();
   }

   public String toDebugString() {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");
      buf.append("AdapterLimits").append(sep);
      buf.append("Max logical drives:            ").append(iMaxLogicalDrives).append(sep);
      buf.append("Max arrays:                    ").append(iMaxArrays).append(sep);
      buf.append("Max spanned arrays:            ").append(iMaxSpannedArrays).append(sep);
      buf.append("Max channels:                  ").append(iMaxChannels).append(sep);
      buf.append("Max SCSI ID:                   ").append(iMaxSCSIID).append(sep);
      buf.append("Max devices per array:         ").append(iMaxDevicesPerArray).append(sep);
      buf.append("Max controllers:               ").append(iMaxControllers).append(sep);
      buf.append("Max configured drives:         ").append(iMaxConfiguredDrives).append(sep);
      buf.append("Max assigned spares per array: ").append(iMaxAssignedHotSparesPerArray).append(sep);
      buf.append("Max global spares:             ").append(iMaxGlobalSpares).append(sep);
      // trim() drops the final line separator, so the result never ends with a newline.
      return buf.toString().trim();
   }

   /**
    * Returns a relatively shallow clone of this object.
    */
   public Object clone()
   {
      try
      {
         // Object.clone copies each int field, and every field here is a primitive int, so the
         // clone shares no state with this object.
         Object out = super.clone();
         return out;
      }
      catch (Exception ex)
      {
         // On failure this returns a fresh instance with all limits at their defaults, not a copy
         // of this one.
         return new AdapterLimits();
      }
   }
   
   /***************************************************************************
    * The following are for the XMLSourceIntf interface 
    ***************************************************************************/
   public String toXML(boolean addXMLDeclaration, boolean asAttribute)
   {
	   StringBuffer buff = new StringBuffer(128);

	   if (addXMLDeclaration)
	   {
		   buff.append("<?xml version=\"1.0\" ?>");
	   }
	   buff.append("<").append(getXMLQName()).append(" ");
	   buff.append("xsi:type=\"").append(getXMLQType()).append("\">");

	   // HashMap gives no iteration order, so the child elements may come out in any order;
	   // readers must match elements by name, not position.
	   HashMap elems = new HashMap();
	   getXMLElements(elems);

	   for (Iterator i = elems.values().iterator(); i.hasNext();)
	   {
		   Object nxt = i.next();
		   // Null map values are skipped, so an element whose builder returned null is simply left
		   // out of the output.
		   if (nxt != null) buff.append(nxt.toString());
	   }

	   buff.append("</").append(getXMLQName()).append(">");
      
	   return buff.toString();
   }
   
   /**
    * The map key matches the element name passed to makeIntArg; a second put with the same key
    * would replace the first element. Subclasses can override this to add or replace entries
    * before toXML serializes them.
    */
   protected void getXMLElements(HashMap elements)
   {
	   elements.put("maxLogicalDrives", XMLUtilities.makeIntArg("maxLogicalDrives", iMaxLogicalDrives));
	   elements.put("maxArrays", XMLUtilities.makeIntArg("maxArrays", iMaxArrays));
	   elements.put("maxSpannedArrays", XMLUtilities.makeIntArg("maxSpannedArrays", iMaxSpannedArrays));
	   elements.put("maxChannels", XMLUtilities.makeIntArg("maxChannels", iMaxChannels));
	   // The XML element is named maxDeviceID even though the field is iMaxSCSIID; both names must
	   // stay in step with readers of this XML.
	   elements.put("maxDeviceID", XMLUtilities.makeIntArg("maxDeviceID", iMaxSCSIID));
	   elements.put("maxDevicesPerArray", XMLUtilities.makeIntArg("maxDevicesPerArray", iMaxDevicesPerArray));
	   elements.put("maxControllers", XMLUtilities.makeIntArg("maxControllers", iMaxControllers));
	   elements.put("maxConfiguredDrives",XMLUtilities.makeIntArg("maxConfiguredDrives", iMaxConfiguredDrives));
	   elements.put("maxAssignedHotSparesPerArray",XMLUtilities.makeIntArg("maxAssignedHotSparesPerArray", iMaxAssignedHotSparesPerArray));
	   elements.put("maxGlobalSpares",XMLUtilities.makeIntArg("maxGlobalSpares", iMaxGlobalSpares));
   }
   
   protected String getXMLQName()
   {
	   return "ac:limits";
   }

   protected String getXMLQType()
   {
	   return "o:AdapterLimits";
   }

}
