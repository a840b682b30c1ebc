package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

/**
 * This class serves as a container for the firmware code versions.
 */
public class CodeVersion implements Serializable
{
    /**
     * Fixed so that serialized instances stay compatible across builds of this class.
     */
    static final long serialVersionUID = 7925668285570612635L;
    private String firmwareBootVersion;
    private String firmwareVersion;
    private String firmwareBuildDate;
    private String firmwareName;

    /**
     * Constructor for use by adapters which store info about the firmware name and
     * when it was built.
     * @param bootVersion The boot version
     * @param fwVersion The Firmware Version
     * @param buildDate The date when the firmware was built.
     * @param fwName The name of the firmware.
     */
    public CodeVersion(String bootVersion, String fwVersion, String buildDate, String fwName)
    {
        firmwareBootVersion = bootVersion;
        firmwareVersion = fwVersion;
        firmwareBuildDate = buildDate;
        firmwareName = fwName;
    }

    /**
     * Constructor for adapters which don't store info about the firmware name and
     * when it was built.
     * @param bootVersion The boot version
     * @param fwVersion The Firmware Version
     */
    public CodeVersion(String bootVersion, String fwVersion)
    {
        // Name and build date stay null with this constructor, so callers of their getters must
        // allow for null.
        firmwareBootVersion = bootVersion;
        firmwareVersion = fwVersion;
    }

    /**
     * Constructor for adapters which don't need the BootVersion
     * @param fwVersion The Firmware Version
     */
    public CodeVersion(String fwVersion)
    {
        // Only the firmware version is set; boot version, build date and name return null.
        firmwareVersion = fwVersion;
    }

    /**
     * @return the bootVersion of the firmware code running on the adapter.
     */
    public String getFirmwareBootVersion()
    {
        return firmwareBootVersion;
    }

    /**
     * @return the firmwareVersion of the firmware code running on the adapter.
     * This is the non-boot portion of the firmware code.
     */
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }

    /**
     * @return the build date of the firmware
     */
    public String getFirmwareBuildDate()
    {
        return firmwareBuildDate;
    }

    /**
     * @return the firmware name
     */
    public String getFirmwareName()
    {
        return firmwareName;
    }
}
