package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * Media changer device belonging to an adapter. Represents a physical media
 * changer attached to a specific channel of an adapter.
 * 
 * @see PhysicalDevices
 * @see RaidObject
 * @see Adapters
 */

public class MediaChanger extends PhysicalDevice implements Constants {

    static final long serialVersionUID = 1947795435125318430L;
    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_MediaChanger";

    /**
     * Creates a media changer device on the given adapter and channel.
     */
    public MediaChanger(Adapter adapterIN, Channel channelIN, int deviceIDIN,
            String vendorIN, String modelIN, String serialNumberIN,
            String firmwareLevelIN) {
        // Passes fixed device type 8 and flag 1 with no extra data; these values define the device
        // as a media changer to the base class.
        super(adapterIN, channelIN, deviceIDIN, 8, vendorIN,
                modelIN, serialNumberIN, firmwareLevelIN, 1, null);
    }

    /**
     * Returns the key in the resource bundle that identifies the class of
     * physical device.
     * 
     * @return The key that identifies the type of physical media changer device.
     */
    public String getDeviceTypeKey() {
        return "infoPhysDriveMediaChanger";
    }

    /**
     * Returns the file name of the icon representing this object on user
     * interfaces.
     * 
     * @return A string containing the file name of the icon representing this
     *         object on user interfaces.
     */
    public String getDisplayIconFilename() {
        // This shares the icon files named for another device type, so renaming either affects
        // both.
        return "config/m_pd_prt.gif";
    }

    /**
     * Retrieve the large icon to display for this object.
     * 
     * @return The image file name for large icons.
     */
    public String getLargeDisplayIconFilename() {
        return "config/l_pd_prt.gif";
    }

    /**
     * Returns an object used to display the vendor of this object on user
     * interfaces.
     * 
     * @return If the vendor string for this object is empty, a string is
     *         returned that indicates the vendor is unknown. Otherwise, the
     *         actual vendor string is returned.
     */
    public Object getDisplayVendorString() {
        // An empty vendor string is replaced by a localized "unknown" label; getVendor is assumed
        // to be non-null.
        return (getVendor().equals("") ? (Object) JCRMUtil
                .getNLSString("infoPhysDriveEncUnknown") : (Object) getVendor());
    }

    /**
     * Returns the help context key for this object.
     * 
     * @return The help context key.
     */
    public String getHelpContext() {
        return "helpMediaChanger";
    }

    /**
     * Returns actions related to media changer.
     * 
     * @return A Vector that contains local Action objects related to media
     *         changer.
     */
    public Vector getActions() {
        // The single properties action is built on first use and cached, so later calls return the
        // same Vector.
        if (super.getActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new PropertiesAction(this));

            setActions(actions);
            return actions;
        } else
            return super.getActions();
    }

    protected String getXMLQName() {
        return "ac:mediachanger";
    }

    protected String getXMLQType() {
        return "o:MediaChanger";
    }

}
