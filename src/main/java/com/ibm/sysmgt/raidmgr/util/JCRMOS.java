package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.plaf.PlatformInstantiator;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/******************************************************************************
* Purpose: Determines the operating system this program is running on and    *
*          sets the Swing L&F used by the GUI.                               *
******************************************************************************/

public final class JCRMOS{


    public static final char WINDOWS = '\u0001';
    public static final char UNIX = '\u0002';
    public static final char OS2 = '\u0003';
    public static final char NETWARE = '\u0004';
    public static final char OPENSERVER = '\u0005';
    public static final char LINUX = '\u0006';
    public static final char SOLARIS = '\u0007';

    private static String osName;
    private static char os;
    private static String osVersion;
    static {
        osName = System.getProperty("os.name");
        osVersion = System.getProperty("os.version");
        if (osName.startsWith("Unix")) {
            os = UNIX;
        } else if (osName.startsWith("Open")) {
            os = UNIX;
        }else if (osName.startsWith("Linux")) {
            os = LINUX;
        } else if (osName.startsWith("NetWare")) {
            os = NETWARE;
        } else if (osName.startsWith("OS/2")) {
            os = OS2;
        } else {
            if ( osName.toLowerCase().indexOf("solaris") == -1 && osName.toLowerCase().indexOf("sun") == -1)
                os = WINDOWS;
            else os = SOLARIS;
        }
        if (osVersion == null) {
            osVersion = new String("5.2");
        }
        if (osName == null || osName.startsWith("Windows")) {
            osName = new String("Windows");
        }
    }
    private static Logger logger =  Logger.getLogger(JCRMOS.class);

    public static char getOS() {
        return os;
    }

    public static String getOsName() {
        if (getOS() == NETWARE) {
            return JCRMUtil.getNLSString("infoSystemNetware");
        } else {
            return osName;
        }
    }
    public static String getOsVersion() {
        return osVersion;
    }


    /************************************************************************
    * Purpose: Set to the Windows L&F.                                      *
    ************************************************************************/
    public static void setWindowsLookAndFeel() {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

            UIManager.put("TabbedPaneUI", "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.windows.JCRMTabbedPaneUI");
            UIManager.put("ButtonUI", "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.windows.JCRMButtonUI");
        } catch (Exception e) {
                logger.warn("Error setting Windows LAF",e);
        }
    }

    /************************************************************************
    * Purpose: Set to the current L&F we are using for the GUI.             *
    ************************************************************************/
    public static void setLookAndFeel() {
        //at the very least make our own look and feel available to UIManager
        try {

            Class c =
                            Class.forName("com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronLookAndFeel");
                            
            LookAndFeel laf = (LookAndFeel) c.newInstance();
            UIManager.installLookAndFeel("Heron", 
                       "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronLookAndFeel");
                      
            UIManager.setLookAndFeel(laf);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if(JCRMUtil.getOEMParameters().getLookAndFeel()==1)
            {
                PlatformInstantiator.putInstantiators(UIManager.getDefaults(), new String[]{
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronButtonUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronCheckBoxUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronOptionPaneUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronRadioButtonUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronScrollBarUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronTabbedPaneUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronToggleButtonUI",
                                                                "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronToolBarUI"});

            } else if (os == UNIX) {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            } else if (os == OPENSERVER) {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            } else if (os == WINDOWS) {
                setWindowsLookAndFeel();

            } else if (os == NETWARE) {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            } else if (os == OS2) {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            } else {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getLookAndFeel() {
        return UIManager.getLookAndFeel().getID();
    }
}
