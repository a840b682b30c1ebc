package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * The represents a removable drive.
 *
 *
 */
public class RemovableDrive
    extends PhysicalDevice
    implements Constants
{

    static final long serialVersionUID = -4132492781032528919L;
    
    public static final String CIM_CREATION_CLASS_NAME =
    	"IBMPSG_SCSIOpticalDrive";

    // CONSTRUCTOR

    /**
     * Construct a representation of a removable drive.
     *
     * @param adapterIN adapter (parent)
     * @param channelIN channel 
     * @param deviceIDIN device id
     * @param vendorIN vendor
     * @param modelIN model
     * @param serialNumberIN serial number
     * @param firmwareLevelIN firmware level
     */
    public RemovableDrive(
    		Adapter adapterIN,
    		Channel channelIN,
            int deviceIDIN,
            String vendorIN,
        	String modelIN,
            String serialNumberIN,
            String firmwareLevelIN )
    {
        // The fixed 7 and 1 are passed for every removable drive, and the final argument is always
        // null.
        super(  adapterIN,
				channelIN,
                deviceIDIN,
                7,
	  			vendorIN,
	  			modelIN,
	  			serialNumberIN,
	  			firmwareLevelIN,
                1,
				null );
    }


    // PUBLIC ACCESSOR METHODS

	/**
	 * the device type key
	 * 
	 * @return device type key
	 */
	 public String getDeviceTypeKey() { return "infoPhysDriveRemovable"; } 

	/**
	 * the display name for this object (small icon)
	 * 
	 * @return String icon
	 */
    public String getDisplayIconFilename()
    {
		return "config/m_removable.gif";
    }
 
	/**
	 * the display name for this object (large icon)
	 * 
	 * @return String icon
	 */   
    public String getLargeDisplayIconFilename()
    {
		return "config/l_removable.gif";           
    }

	public Object getDisplayVendorString()
	{
		// An empty vendor string is shown as the localized "unknown" text. A null vendor would
		// throw NullPointerException here.
		if (getVendor().equals(""))
			return JCRMUtil.getNLSString("infoPhysDriveEncUnknown");
		else
			return getVendor();
	}    


	/**
	 * the help context string for this object
	 * 
	 * @return "helpRemovableDrive";
	 */   
	public String getHelpContext()
	{
		return "helpRemovableDrive";
	}    


	/**
	 * Gets this object's actions.
	 *
	 * @return a vector of actions
	 */
	public Vector getActions()
	{
		Vector actions;
		// The properties-only action list is built on first use and cached through setActions, so
		// later calls reuse it.
		if( super.getActions() == null ) 
		{
			actions = new Vector();
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
		}
		else
		{
			actions = super.getActions();
		}
		return actions;
	}

	protected String getXMLQName() { return "ac:opticalDrive"; }
	protected String getXMLQType() { return "o:RemovableDrive"; }


}
