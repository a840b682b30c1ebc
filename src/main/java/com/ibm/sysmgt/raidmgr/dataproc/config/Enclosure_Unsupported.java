/*
 * Represents an enclosure built without SAF-TE config, status or VPD data, and removes the status
 * group from its property set when that group holds no entries.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * CLASS Enclosure_Unsupported 
 *	
 */

public class Enclosure_Unsupported extends EnclosureDevice
{
	
    // UID for Serialization
    static final long serialVersionUID = -5726887035828049904L;	

	public Enclosure_Unsupported(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
					String serialNumberIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN)
	{
		// Config, status and VPD are all null, and all three trailing flags are false.
		super(adapterIN, channelIN, deviceIDIN, null, null, vendorIN, modelIN, serialNumberIN,	firmwareLevelIN, isRespondingIN,
			  enclosureIDIN, null, false, false, false);
	}

	
	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
		RaidObjectPropertySet propertySet = super.getPhysicalDevicePropertySet();
	
		
		// remove status group if empty
		RaidObjectPropertyGroup statusGroup = propertySet.getGroup(JCRMUtil.getNLSString("status"));
		// isEmpty is called directly, so this relies on getGroup returning a group for the status
		// name; the group is dropped only when it has no entries.
		if(statusGroup.isEmpty())
			propertySet.removeGroup(statusGroup);
		
		return propertySet;
	}

}
