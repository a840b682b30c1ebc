package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageFilterIntf;

/**
 * Selects firmware images for external enclosures by platform name and by a version held as the
 * integer produced by getVersionAsInt.
 */
public class ExternalImageFilter implements ImageFilterIntf {

    private String platform;
    private int version;

    public ExternalImageFilter (String platformIN, int versionIN) {
        platform = platformIN;
        version = versionIN;
    }

    public String getPlatform () {
        return platform;
    }

    public int getVersion () {
        return version;
    }
/**
 * <b>Public Scoped</b>
 *
 * Accepts an enclosure of this filter's platform whose active firmware
 * is older than this filter's version.
 */
    public boolean accept (Adapter adapter) {

        if (!(adapter instanceof NimitzStorageEnclosure)) {
            return false;
        }
        
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)adapter;
        boolean okToAccept = false;
        // Any failure, such as a null platform or no working controller, is swallowed and leaves
        // the enclosure rejected.
        try {
            okToAccept = ( enclosure.getPlatform().equals(getPlatform()) )
                && ( getControllerVersion(enclosure) < getVersion() );
        } catch (Exception ex) {

        }
        return okToAccept;
    }

    /**
     * <b>Public Scoped</b>
     *
     * This is a method stub for use by the ImageFilterIntf interface. It
     * <b>always</b> returns false because this filter does not support 
     * pattern matching with other OEM architectures.
     */
    public boolean acceptOtherOEM (Adapter adapter) {
        return false;
    }
        
   /**
    * <b>Public Scoped</b>
    *
    * This is an implementation of the Filter Interface, with an overload
    * for other necessary functionality and allows the user to
    * reinstall the image file currently on the controller
    */
    public boolean acceptOlderVersion (Adapter adapter) {

        if (!(adapter instanceof NimitzStorageEnclosure)) {
            return false;
        }

        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)adapter;
        boolean okToAccept = false;
        // This is the exact complement of accept on the version test: equal or newer controller
        // firmware passes here, so reinstalling the same image is possible.
        try {
            okToAccept = ( enclosure.getPlatform().equals(getPlatform()) )
                && ( getVersion() <= getControllerVersion(enclosure) );
        } catch (Exception ex) {

        }
        return okToAccept;
    }

    /**
     * Reads the version from whichever boot image sits in the active partition; partition 0 maps
     * to image 1 and any other value maps to image 2.
     */
    private int getControllerVersion (NimitzStorageEnclosure enclosure) {
        NimitzStorageController controller = 
            (NimitzStorageController)enclosure.getAWorkingController();
        CodeVersion codeVersion = null;
        if (controller.getActivePartition() == 0) {
            codeVersion = controller.getBootImage1();
        } else {
            codeVersion = controller.getBootImage2();
        }
        return getVersionAsInt(codeVersion.getFirmwareBootVersion());
    }

    /**
     * Drops the first dot and reads the remaining digits as hexadecimal, so "1.23" becomes "123",
     * which is 0x123 = 291. A string without a dot makes indexOf return -1 and substring throw,
     * while unparsable digits are logged and yield 0.
     */
    public static int getVersionAsInt (String versionString) {
        StringBuffer buffer = new StringBuffer()
            .append(versionString.substring(0, versionString.indexOf(".")))
            .append(versionString.substring(versionString.indexOf(".") + 1));
        try {
            return Integer.parseInt(buffer.toString(), 16);
        } catch (NumberFormatException ex) {
            JCRMUtil.ErrorLog("ExternalImageFilter - getVersionAsInt() threw exception: " + ex);
            return 0;
        }
    }
}
