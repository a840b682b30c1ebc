package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.io.File;

public class ConfigNavigator
{
    public static void setUpPanelList(InstallNavigator nav)
    {
        if (JCRMOS.getOS() == '\u0003') {

            File readme = new File(Install.getProperty("OS2ReadMeFile"));
            File license = new File(Install.getProperty("OS2LicenseFile"));

            nav.addPanel(new IntroPanel(nav), "intro");
            nav.addPanel(new ReadmePanel(nav, readme), "readme");
            nav.addPanel(new LicensePanel(nav, license), "license");
            nav.addPanel(new DestinationPanelOS2(nav), "destination");
            ProgressPanel progress = new ProgressPanel(nav);
            nav.addPanel(progress, "progress");
            progress.addAction(new InstallOS2Action(), 1);
            progress.addAction(new ExitAction(), 1);

        } else if (JCRMOS.getOS() == '\u0004') {

            File readme = new File(System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                Install.getProperty("NetWareReadMeFile"));
            File license = new File(System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                Install.getProperty("NetWareLicenseFile"));

            nav.addPanel(new IntroPanel(nav), "intro");
            nav.addPanel(new ReadmePanel(nav, readme), "readme");
            nav.addPanel(new LicensePanel(nav, license), "license");
            ProgressPanel progress = new ProgressPanel(nav);
            nav.addPanel(progress, "progress");
            progress.addAction(new InstallNetwareAction(), 1);
            progress.addAction(new ExitAction(), 1);

        } else {

            IntroPanel intro = new IntroPanel(nav);
            nav.addPanel(intro, "intro");
            intro.addAction(new UnsupportedOSAction(), 1);
            intro.addAction(new ExitAction(), 1);

        }
    }
}
