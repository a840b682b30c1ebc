package com.ibm.sysmgt.raidmgr.install;

import java.util.Properties;

/**
 * Default settings of the installer: the readme and licence shown on each supported system, the
 * OS/2 destination, icon and agent choices and the helper scripts it runs, and whether the
 * NetWare install loads the agent. Install keeps them as the defaults under its own properties.
 */
public class InstallProperties
{
    /**
     * getProperties returns this same object, so changes a caller makes to it persist here.
     */
    private Properties properties = new Properties();

    public InstallProperties()
    {
        properties.put("OS2ReadMeFile", "README.TXT");
        properties.put("OS2LicenseFile", "LICENSE.TXT");
        // The backslash is escaped in Java source, so the stored value is C:\RaidMan.
        properties.put("OS2DestinationDirectory", "C:\\RaidMan");
        // Yes or no choices are stored as the strings "true" and "false".
        properties.put("OS2InstallDesktopIcon", "true");
        properties.put("OS2InstallAgent", "true");
        properties.put("OS2DesktopIconScript", "MKICON.CMD");
        properties.put("OS2RemoveDesktopIconScript", "RMICON.CMD");
        properties.put("OS2InstallAgentScript", "MKAGENT.CMD");
        properties.put("OS2RemoveAgentScript", "RMAGENT.CMD");

        properties.put("NetWareReadMeFile", "README.TXT");
        properties.put("NetWareLicenseFile", "LICENSE.TXT");
        properties.put("NetWareInstallAgent", "true");
    }

    public Properties getProperties()
    {
        return properties;
    }
}
