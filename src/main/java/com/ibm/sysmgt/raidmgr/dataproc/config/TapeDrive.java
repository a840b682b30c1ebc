package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class TapeDrive extends PhysicalDevice
   implements Constants
{
	static final long serialVersionUID = -2554301303054261985L;
    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSITapeDrive";
   

/**
 * Creates a tape drive on the given channel.
 */
   public TapeDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN, String serialNumberIN, String firmwareLevelIN)
   {
      // The adapter, channel, ID and inquiry strings are passed through. The other superclass
      // arguments are fixed for every tape drive.
      super(adapterIN, channelIN, deviceIDIN, 1, vendorIN, modelIN, serialNumberIN, firmwareLevelIN,
         1, null);
   }

   /**
    * The type of the device, for display.
    */
   public String getDeviceTypeKey()
   {
      return "infoPhysDriveTape";
   }

   /**
    * Get the filename of the associated icon for the RaidObject type.
    * @return The filename based on the raidobject type.
    */
   public String getDisplayIconFilename()
   {
      return "config/m_tape.gif";
   }

   public String getLargeDisplayIconFilename()
   {
      return "config/l_tape.gif";
   }

   /**
    * Gets vendor.
    * @return String.
    */
   public Object getDisplayVendorString()
   {
      // An empty vendor string is shown as the localized unknown text. getVendor must not return
      // null here.
      return getVendor().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor();
   }


   /**
    * Get the default helpset and help key.
    * This default should be overridden for help contexts that depend on the state of the object.
    * @return String that is used as the help key.
    */
   public String getHelpContext()
   {
      return "helpTapeDrive";
   }

   protected String getXMLQName()
   {
       return "ac:tapeDrive";
   }
   
   protected String getXMLQType()
   {
       return "o:TapeDrive";
   }
   
   /**
    * Gets the list of possible user actions based on RaidObject state and type.
    * @return The list of possible user actions.
    */
   public Vector getActions()
   {
      // The single Properties action is created on the first call and stored. Later calls return
      // the stored list.
      if (super.getActions() == null)
      {
         Vector actions = new Vector();
         actions.addElement(new PropertiesAction(this));
         setActions(actions);

         return actions;
      }
      else
      {
         return super.getActions();
      }
   }
}
