package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 * CLASS Enclosure_EXP400 DESCRIPTION: Represents the raid EXP400 enclosure
 * 
 */

public class Enclosure_EXP400 extends EnclosureDevice
{

    // UID for Serialization
    static final long serialVersionUID = -5829421993614125357L;

    public Enclosure_EXP400(Adapter adapterIN, Channel channelIN, int deviceIDIN, SafteConfig safteConfigIN, 
            SafteStatus safteStatusIN, String serialNumberIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN, Vector vVPDDataIN)
    {
        super(
            adapterIN, 
            channelIN, deviceIDIN, 
            safteConfigIN, safteStatusIN, 
            "IBM", 
            "EXP400", 
            serialNumberIN, 
            firmwareLevelIN,
			isRespondingIN, enclosureIDIN, vVPDDataIN,
			true, true, 14 != deviceIDIN);
	}

	/**
	 * Minimal EXP400 messes up standard EXP Enclosure data...
	 *
	 * @param adapterIN
	 * @param channelIN
	 * @param deviceIDIN
	 * @param vendorIN
	 * @param modelIN
	 * @param serialNumberIN
	 * @param firmwareLevelIN
	 */
	public Enclosure_EXP400(Adapter adapterIN, Channel channelIN, int deviceIDIN, 
					String vendorIN, String modelIN, String serialNumberIN, String firmwareLevelIN)
	{
		// Minimal form: no SAF-TE data, marked as responding, enclosure ID -1, no VPD data.
		super(adapterIN, channelIN, deviceIDIN, null, null, vendorIN, modelIN, serialNumberIN,	firmwareLevelIN, true, -1, null, true, true, 14 != deviceIDIN);
	}
    
    

	//---------------------------------------------------------------------------------------------
	// Only feature 1 is supported by this enclosure.
	//
	public boolean supports(int feature)
	{
		// Every feature code except 1 is reported as unsupported.
		switch(feature)
		{
			case 1:
				return true;
			default:
				return false;				
		}
	}
	
    /**
     * determines whether or not the data has valid slot information
     *
     * @return true only if there is PersistentStatusList information available to retrieve slot status
     */
    public boolean hasValidSlotInfo()
    {
        if(getSafteConfig() == null)
            return false;

        // Requires SAF-TE configuration and at least 13 device slots.
        return getSafteConfig().sDeviceSlotCount >= 13;
    }

	public int getHardDriveOrientation()
	{
		return 1;
	}


	public int getMaximumControllersSupported()
	{
		return 0;
	}

	public String getDisplayID ()
	{
        // An EXP400 that is temporarily attached to a System X
        // does not need to be numbered (ie D14+)
        if (getAdapter() instanceof StorageEnclosure)
            return ("");
        return (super.getDisplayID());
	}

	protected String getIDKey ()
	{
        // An EXP400 that is temporarily attached to a System X
        // does not need the Enclosure ID (Exx:) as part of the display key
        if (getAdapter() instanceof StorageEnclosure)
            return ("");
        return (super.getIDKey());
	}

	/**
	 * EXP400 used to moved from mesh mode to minimal mode.  However the NLS strings
	 * are deviceID based (Exx:) on the tree and they should be Enclosure based and that
	 * is the way they were and should still be when the EXP400 is in minimal mode.
	 *
	 * This method forces the use of Enclosure based NLS Tree display strings
	 */
	public String getDisplayName()
	{
		// When attached to a StorageEnclosure, the name comes from the device type key alone, with
		// no ID.
		if (getAdapter() instanceof StorageEnclosure)
		{
			Object adapterName[] = { JCRMUtil.getNLSString(getDeviceTypeKey()) };
			return JCRMUtil.makeNLSString("treeNoIdType",adapterName);
		}
		else
		{
			return super.getDisplayName();
		}
	}
}
