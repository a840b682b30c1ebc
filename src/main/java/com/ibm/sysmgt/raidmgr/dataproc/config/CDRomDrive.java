/*
 * Represents a CD-ROM device on an adapter channel, passing the fixed codes 5 and 1 and a null
 * owner to PhysicalDevice. Its menu holds only a Properties action, built on first request and
 * cached, and it supplies its own icons, help key and XML names.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class CDRomDrive extends PhysicalDevice implements Constants {
	static final long serialVersionUID = -711826665273873809L;

	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSICDROMDrive"; // CD-ROM

	public CDRomDrive(
		Adapter adapterIN,
		Channel channelIN,
		int deviceIDIN,
		String vendorIN,
		String modelIN,
		String serialNumberIN,
		String firmwareLevelIN) {
		super(
			adapterIN,
			channelIN,
			deviceIDIN,
			5,
			vendorIN,
			modelIN,
			serialNumberIN,
			firmwareLevelIN,
			1,
			null); //	no owner
	}

	public String getDeviceTypeKey() {
		return "infoPhysDriveCDROM";
	}

	public String getDisplayIconFilename() {
		return "config/m_cdrom.gif";
	}

	public String getLargeDisplayIconFilename() {
		return "config/l_cdrom.gif";
	}

	/**
	 * An empty vendor string is shown as the localized unknown text; any other vendor is returned
	 * unchanged.
	 */
	public Object getDisplayVendorString() {
		return (getVendor().equals("")
			? JCRMUtil.getNLSString("infoPhysDriveEncUnknown")
			: getVendor());
	}

	public String getHelpContext() {
		return "helpCDRomDrive";
	}

	/**
	 * Later calls return the Vector stored by setActions instead of building a new one.
	 */
	public Vector getActions() {
		if (super.getActions() == null) {
			Vector actions = new Vector();
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			return actions;
		}
		else {
			return super.getActions();
		}

	}

	protected String getXMLQName() {
		return "ac:cdrom";
	}

	protected String getXMLQType() {
		return "o:CDRomDrive";
	}
}
