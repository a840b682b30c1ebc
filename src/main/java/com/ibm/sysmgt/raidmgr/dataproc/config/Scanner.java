/*
 * Represents a scanner attached to an adapter channel as a PhysicalDevice, fixing its device type
 * and other constructor values so that callers supply only location and identity strings. It gives
 * the GUI and XML layers a help key, a device type key, icon paths, XML names, and a vendor string
 * that falls back to a localized unknown label. Its action list is built on first request, cached,
 * and holds only a properties action.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class Scanner extends PhysicalDevice implements Constants
{
	static final long serialVersionUID = -7571377770684751244L;
	
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_Scanner";

	public Scanner(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN,
	  String modelIN, String serialNumberIN, String firmwareLevelIN)
	{
		// Callers cannot choose the device type or the last two PhysicalDevice arguments; every
		// scanner is built with 6, 1 and null.
		super(adapterIN, channelIN, deviceIDIN, 6, vendorIN, modelIN, serialNumberIN, firmwareLevelIN, 1, null);
	}

	public String getDeviceTypeKey()
	{
		return "infoPhysDriveScanner";
	}

	public String getDisplayIconFilename()
	{
		return ("config/m_scanner.gif");
	}

	public String getLargeDisplayIconFilename()
	{
		return "config/l_scanner.gif";
	}
	
	public Object getDisplayVendorString()
	{
		// An empty vendor string is replaced by the localized unknown text; any other vendor is
		// returned unchanged.
		return getVendor().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor();
	}

	public String getHelpContext()
	{
		return ("helpScanner");
	}

	public Vector getActions()
	{
		// After the first call stores the list with setActions, later calls return that cached
		// Vector.
		if ((super.getActions()) == null)
		{
			Vector actions = new Vector();
			
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			
			return actions;
		}
		
		return super.getActions();
	}

	protected String getXMLQName()
	{
		return "ac:scanner";
	}

	protected String getXMLQType()
	{
		return "o:Scanner";
	}
}
