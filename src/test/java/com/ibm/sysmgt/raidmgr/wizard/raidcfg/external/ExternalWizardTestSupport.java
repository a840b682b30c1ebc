package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProcXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.stub.station.ManagementStation;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;

import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Starts the management GUI (its Launch kept in WizardTestSupport.launch) and the management station stand-in on the GUI's port,
 * and adds the station to the GUI's managed systems as a management-station login does.
 */
public class ExternalWizardTestSupport
{
    public static ManagementStation station;
    public static ManagedSystem system;

    public static synchronized GUIDataProcXmlRpc start() throws Exception
    {
        if (station == null) {
            // The password given to the station here must match the one the login below uses.
            station = new ManagementStation(GUIManagementAgentXmlRpc.SERVER_PORT, "secret");
            station.start();
            // networked, as a management station is added from the GUI's Remote menu (the CD version is local only)
            WizardTestSupport.start(new String[] { "-noWait" });
            LoginInfo info = new LoginInfo();
            info.setHostname("localhost");
            info.setUserID("admin");
            info.setPassword("secret");
            system = new ManagedSystem(WizardTestSupport.launch.getManagedSystems(), ManagedSystem.XML_RPC,
                    WizardTestSupport.launch.getManagedSystems().getAlertProcessor(), info);
            // A failed login stops the run here, before any test talks to a GUI with no station.
            if (!system.doLogin())
                throw new IllegalStateException("no login to the station");
            WizardTestSupport.launch.getManagedSystems().addManagedSystem(system);
        }
        return dp();
    }

    public static GUIDataProcXmlRpc dp()
    {
        // Valid only after start; before it, system is null.
        return (GUIDataProcXmlRpc)system.getGUIDataProc();
    }

    /** enclosure-1 of the station as the GUI's cache holds it, read anew. */
    public static NimitzStorageEnclosure enclosure()
    {
        // Refreshes the configuration first so the cached copy read next is current.
        dp().getConfig();
        SAN san = (SAN)dp().getCachedConfig();
        for (Enumeration e = san.enumerateAdapters(); e.hasMoreElements();) {
            // Every adapter of the SAN is cast to the enclosure type; an adapter of another kind
            // throws here.
            NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)e.nextElement();
            if (enclosure.getHandle().equals("enclosure-1"))
                return enclosure;
        }
        throw new IllegalStateException("enclosure-1 missing");
    }

    /** Clicks Apply, answers the first option of any question (apply; continue), and waits for the result. */
    public static void apply(WizardNavigator nav, final Callable done) throws Exception
    {
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            try {
                // Each poll answers at most one dialog, waiting 200 ms for it. When none comes,
                // the AssertionError is swallowed so the poll goes on to the done check.
                GuiTestUtil.answer(GuiTestUtil.waitForDialog(200), 0);
            } catch (AssertionError noDialog) {
            }
            return done.call(); } }, 60000);
    }

    /** drive-n of the stand-in sits on channel n % 2 with id n / 2. */
    public static DeviceID drive(NimitzStorageEnclosure enclosure, int n)
    {
        // For example, drive 5 is channel 1, id 2.
        return new DeviceID(enclosure.getID(), n % 2, n / 2);
    }

    /** Creates, through the data processor, a pool on the drives given holding one volume of the size given. */
    public static NimitzStorageEnclosure createPool(String pool, String volume, int raidLevel, int[] drives, int size)
    {
        NimitzStorageEnclosure enclosure = enclosure();
        Vector ids = new Vector();
        for (int n = 0; n < drives.length; n++)
            ids.add(drive(enclosure, drives[n]));
        LogicalDriveParms parms = new LogicalDriveParms(enclosure.getID(), 0, ids, 0, size, raidLevel, 64, 0, volume, 1);
        parms.setArrayName(pool);
        parms.setTargetInfo(new NimitziScsiTarget(volume, "", 0, 0, 0, false, 0, "DEFAULT", 0));
        if (dp().createLogDrv(parms).iReturnCode != 0)
            throw new IllegalStateException("pool not created");
        // Read again so the returned enclosure holds the new pool.
        return enclosure();
    }
}
