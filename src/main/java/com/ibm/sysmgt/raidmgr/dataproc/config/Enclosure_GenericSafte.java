package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 * CLASS Enclosure_GenericSafte 
 *	
 * DESCRIPTION:
 *   Represents a a generic enclosure device to catch all non-supported qualified
 * classes of enclosures
 *   
 */

public class Enclosure_GenericSafte extends EnclosureDevice
{
	
    // UID for Serialization
    static final long serialVersionUID = 8804783617012831313L;	

	public Enclosure_GenericSafte(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
					String serialNumberIN, String firmwareLevelIN)
	{
		// Built with no SAF-TE data, always marked as responding, and with enclosure ID -1.
		super(adapterIN, channelIN, deviceIDIN, null, null, vendorIN, modelIN, serialNumberIN,	firmwareLevelIN, true, -1, null, false, true, true);
	}


	/**
	* This method is called by the Tree to get any properties that are associated with this
	* object.
	*
	* It returns the basic Enclosure properties from the base class unchanged.
	*
	* @return - property set with information for the device
	*/
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet propertySet;

		propertySet = super.getRaidObjectPropertySet();

		// The returned group is not used, and the property set is returned the same whether or not
		// SAF-TE status and configuration are present.
		propertySet.getGroup(JCRMUtil.getNLSString("status"));

		SafteStatus safteStatus = getSafteStatus();
        SafteConfig safteConfig = getSafteConfig();

        if (safteStatus==null || safteConfig==null)
            return propertySet;

        return propertySet;
	}
}
