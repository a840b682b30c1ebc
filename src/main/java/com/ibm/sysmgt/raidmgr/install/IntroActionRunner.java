package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

public class IntroActionRunner extends ActionRunner
{
    /**
     * On NetWare, warns the user when RaidMan is already installed
     * under IBM Director and lets the install be cancelled.
     */
    public IntroActionRunner(InstallPanel p, Vector v)
    {
        super(p, v);
    }


    public void run()
    {
        super.run();

        int result;

        // 4 is the NetWare OS code
        if (JCRMOS.getOS() != '\u0004')
        return;

        String director31 = "SYS:\\tivoliwg";
        String director41 = "SYS:\\IBM\\Director";
        String directorActual = null;

        // Check for a Director installation
        if((new File(director31 + "\\classes\\RaidMan.jar")).exists())
        	directorActual = director31;
        else if((new File(director41 + "\\classes\\RaidMan.jar")).exists())
        	directorActual = director41;


        if (directorActual != null)
        {
            Object [] args = { directorActual };
            result = JCRMDialog.showConfirmDialog(panel, JCRMUtil.makeNLSString("installNetwareDirectorInstalled", args), JCRMUtil.getNLSString("installNetwareDirectorDetected"), 2, 0, 2, "cancel", "ok");

            // the user has selected to cancel install
            if (result == JOptionPane.YES_OPTION )
            System.exit(0);
        }
    }
}
