package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageFilterIntf;

/**
 * Decides whether a controller matches an image by hardware IDs (OEM, PCI vendor, subvendor,
 * device, subdevice) and by firmware version string.
 */
public class ContainerImageFilter implements ImageFilterIntf {
    // member variables
    private int oemID = 0;
    private int pciVendorID = 0;
    private int pciSubVendorID = 0;
    private int pciDeviceID = 0;
    private int pciSubDeviceID = 0;
    private String fwVersion = null;

    //--------------------------------------------------------------------------------------
    /**
     * Constructor
     **/
    public ContainerImageFilter(int oemIDIN, int pciVendorIDIN, int pciSubVendorIDIN, int pciDeviceIDIN,
                            int pciSubDeviceIDIN, String fwVersionIN) {
        oemID = oemIDIN;
        pciVendorID = pciVendorIDIN;
        pciSubVendorID = pciSubVendorIDIN;
        pciDeviceID = pciDeviceIDIN;
        pciSubDeviceID = pciSubDeviceIDIN;
        fwVersion = fwVersionIN;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the OEM ID
     **/
    public int getOEMID() {
        return oemID;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the PCI Vendor ID
     **/
    public int getPCIVendorID() {
        return pciVendorID;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the PCI SubVendorID
     **/
    public int getPCISubVendorID() {
        return pciSubVendorID;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the PCI DeviceID
     **/
    public int getPCIDeviceID() {
        return pciDeviceID;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the PCI SubDevice ID
     **/
    public int getPCISubDeviceID() {
        return pciSubDeviceID;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to get the firmware version to filter on
     **/
    public String getFirmwareVersion() {
        return fwVersion;
    }

    //--------------------------------------------------------------------------------------
    /**
     * This method is used to ensure that an encountered image is appropriate.
     * @param abstractAdapter an adapter to try the filter on
     * @return whether the adapter passes the filter or not
     *
     **/
    public boolean accept(Adapter abstractAdapter)
    {
        // verify they are ccode adapters
        if(!(abstractAdapter instanceof CcodeAdapter)) return false;

        // check if we have a firmware version to filter on
        String fwVersion = getFirmwareVersion();
        if(fwVersion == null) return false;

        CcodeAdapter ccodeAdapter = (CcodeAdapter) abstractAdapter;

        // make sure hardware IDs match and that image is newer
        return (ccodeAdapter.getOEMID() == getOEMID() &&
                ccodeAdapter.getPCIVendorID() == getPCIVendorID() &&
                ccodeAdapter.getPCISubVendorID() == getPCISubVendorID() &&
                ccodeAdapter.getPCIDeviceID() == getPCIDeviceID() &&
                ccodeAdapter.getPCISubDeviceID() == getPCISubDeviceID() &&
                compareVersions(ccodeAdapter.getDisplayFirmwareVersion(), getFirmwareVersion()) < 0);
    }

    //--------------------------------------------------------------------------------------
    /**
     * This method used to see if another vendor's image is an acceptable alternative
     * @param abstractAdapter an adapter to try the filter on
     * @return whether the adapter passes the filter or not
     *
     **/
    public boolean acceptOtherOEM(Adapter abstractAdapter)
    {
        // verify they are ccode adapters
        if(!(abstractAdapter instanceof CcodeAdapter)) return false;
        CcodeAdapter ccodeAdapter = (CcodeAdapter) abstractAdapter;

        // only in debug mode, ignoring the OEM ID
        Launch launch = (Launch) abstractAdapter.getSystem().getGUIfield("launch");
        return (launch.isDebugMode() &&
                ccodeAdapter.getPCIVendorID() == getPCIVendorID() &&
                ccodeAdapter.getPCISubVendorID() == getPCISubVendorID() &&
                ccodeAdapter.getPCIDeviceID() == getPCIDeviceID() &&
                ccodeAdapter.getPCISubDeviceID() == getPCISubDeviceID());
    }

    //--------------------------------------------------------------------------------------
    /**
     * This method used to see if an older version of the same vendor's image is an acceptable alternative
     * @param abstractAdapter an adapter to try the filter on
     * @return whether the adapter passes the filter or not
     *
     **/
    public boolean acceptOlderVersion(Adapter abstractAdapter)
    {
        // verify they are ccode adapters
        if(!(abstractAdapter instanceof CcodeAdapter)) return false;
        CcodeAdapter ccodeAdapter = (CcodeAdapter) abstractAdapter;

        // make sure hardware IDs match and that image is not newer
        if (ccodeAdapter.getOEMID() == getOEMID() &&
            ccodeAdapter.getPCIVendorID() == getPCIVendorID() &&
            ccodeAdapter.getPCISubVendorID() == getPCISubVendorID() &&
            ccodeAdapter.getPCIDeviceID() == getPCIDeviceID() &&
            ccodeAdapter.getPCISubDeviceID() == getPCISubDeviceID()) {
            // check if we have a firmware version to filter on
            String fwVersion = getFirmwareVersion();
            if(fwVersion == null)
                return true;
            if (compareVersions(ccodeAdapter.getDisplayFirmwareVersion(), getFirmwareVersion()) >= 0)
                return true;
            else
                return false;
        }
        else
          return false;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Compares two firmware versions such as "4.2-0 (7348)" number by number, so that
     * "10.0-0" ranks above "9.0-0".
     **/
    private static int compareVersions(String version1, String version2)
    {
        String[] numbers1 = version1.replaceFirst("^\\D+", "").split("\\D+");
        String[] numbers2 = version2.replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < numbers1.length && i < numbers2.length; i++) {
            String number1 = numbers1[i].replaceFirst("^0+", "");
            String number2 = numbers2[i].replaceFirst("^0+", "");
            int diff = (number1.length() != number2.length()) ? number1.length() - number2.length() : number1.compareTo(number2);
            if (diff != 0)
                return diff;
        }
        return numbers1.length - numbers2.length;
    }
}
