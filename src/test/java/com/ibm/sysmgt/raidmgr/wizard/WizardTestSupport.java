package com.ibm.sysmgt.raidmgr.wizard;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronMainPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronSystemTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeInfoPanel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Starts the management GUI as from the CD (local only, with its agent) or networked in this JVM, in a working directory made
 * for the run, and adds simulated adapters the way the GUI's Simulator menu does.
 */
public class WizardTestSupport
{
    /**
     * Static: one GUI and agent per JVM, shared by every test class.
     */
    public static DataProcIntf dp;
    public static Launch launch;

    public static synchronized void start() throws Exception
    {
        // As run from the CD: local only, the GUI runs the agent in this JVM and no login is asked.
        start(new String[] { "-CD_VERSION" });
    }

    /** Starts the GUI with the Launch arguments given, e.g. -noWait: networked, logged in to the agent it starts. */
    public static synchronized void start(String[] args) throws Exception
    {
        // Later calls do nothing, even with other arguments, so the first start's arguments hold
        // for the whole JVM.
        if (launch != null) return;
        // The properties file is written to the directory set as user.dir before Launch.main, so
        // it is in place when the agent starts.
        File dir = Files.createTempDirectory("wizard").toFile();
        System.setProperty("user.dir", dir.getAbsolutePath());
        Properties p = new Properties();
        p.setProperty("agent.startupPortNum", String.valueOf(freePortPair(35600)));
        p.setProperty("agent.enable.security", "false");
        FileOutputStream out = new FileOutputStream(new File(dir, "RaidAgnt.pps"));
        p.store(out, "Agent Properties");
        out.close();

        Launch.main(args);
        // The agent must already exist when Launch.main returns.
        dp = ManagementAgent.getAgent().getDataProcessor();
        // Stays null if no frame holds a Launch; if several do, the last one found wins.
        for (Frame f : Frame.getFrames()) {
            List found = GuiTestUtil.find(f, Launch.class);
            if (!found.isEmpty()) launch = (Launch)found.get(0);
        }
    }

    private static int freePortPair(int base)
    {
        // Tries even ports with their successors, at most 49 pairs: with base 35600 that is
        // 35600/35601, then 35602/35603, up to 35696/35697.
        for (int port = base; port < base + 98; port += 2) {
            try {
                // Each socket is closed at once; binding only tests that the port is free. If
                // either port fails, the next pair is tried.
                new ServerSocket(port).close();
                new ServerSocket(port + 1).close();
                return port;
            } catch (Exception e) {
            }
        }
        throw new IllegalStateException("no free port");
    }

    /** Adds a simulated classic adapter (drives as "channel:id:MB") and returns its ID. */
    public static int addServeRaid(int type, String[] drives) throws Exception
    {
        Hashtable p = adapterProperties(drives);
        p.put("features", new AdapterFeatures(type));
        p.put("type", new Integer(type));
        dp.invokeMethod("addServeRaidAdapter", new Object[] { p });
        // Relies on the adapter just added having the highest ID.
        return highestAdapterID();
    }

    /** Adds a simulated container (2220S-type) adapter (drives as "channel:id:MB") and returns its ID. */
    public static int addCcode(String[] drives) throws Exception
    {
        Hashtable p = adapterProperties(drives);
        p.put("type", new Integer(1282));
        dp.invokeMethod("addSimulatedAdapter", new Object[] { new Integer(1280), p });
        return highestAdapterID();
    }

    /** The properties of a simulated adapter with channels 0 and 1 and these drives ("channel:id:MB"). */
    private static Hashtable adapterProperties(String[] drives)
    {
        Hashtable p = new Hashtable();
        Vector channels = new Vector();
        channels.addElement(new Integer(0));
        channels.addElement(new Integer(1));
        p.put("channels", channels);
        Vector d = new Vector();
        for (int i = 0; i < drives.length; i++) d.addElement(drives[i]);
        p.put("drives", d);
        return p;
    }

    public static RaidSystem config() throws Exception
    {
        return (RaidSystem)dp.invokeMethod("getConfigAll", null);
    }

    private static int highestAdapterID() throws Exception
    {
        // Stays -1 when the configuration has no adapters.
        int id = -1;
        for (Enumeration e = config().enumerateAdapters(); e.hasMoreElements();)
            id = Math.max(id, ((Adapter)e.nextElement()).getID());
        return id;
    }

    /** Selects the local system in the GUI's tree, as a click on it does. */
    public static void selectLocalSystem() throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        // getDP stays null until a system is selected. Each pass refreshes and selects again, then
        // waits 200 ms, for up to 30 s.
        while (launch.getDP() == null) {
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("no system selected");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    launch.refreshAllViews(false);
                    Object selector = launch.getSystemSelector();
                    if (selector instanceof HeronMainPanel) {
                        // If the tree is not built yet, get(0) throws, and invokeAndWait rethrows
                        // it as an InvocationTargetException, ending the wait.
                        HeronSystemTree tree = (HeronSystemTree)GuiTestUtil.find((HeronMainPanel)selector, HeronSystemTree.class).get(0);
                        tree.selectFirstSystem();
                        // Networked, the systems hang a level lower, under the node of the managed systems.
                        TreePath path = tree.getSelectionPath();
                        // If the group node is selected, its first system is selected instead;
                        // with no child yet, the loop tries again.
                        if (path != null && path.getLastPathComponent() instanceof RaidSystems
                                && ((RaidSystems)path.getLastPathComponent()).getChildCount() > 0)
                            tree.setSelectionPath(path.pathByAddingChild(((RaidSystems)path.getLastPathComponent()).getChildAt(0)));
                    }
                    else
                        ((RaidTreeInfoPanel)selector).selectFirstSystem();
                }
            });
            Thread.sleep(200);
        }
    }

    /**
     * Goes on to the configuration wizard's summary, applies it (yes to the question) and waits
     * until the GUI shows a logical drive on the adapter of this ID.
     */
    public static void applyConfiguration(WizardNavigator nav, final int id) throws Exception
    {
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, apply
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            // guiAdapter itself may wait up to 60 s inside this 60 s wait.
            return Boolean.valueOf(guiAdapter(id).getLogicalDriveCount() > 0); } }, 60000);
    }

    /** The adapter as the GUI's view of the local system shows it, once the GUI has it. */
    public static Adapter guiAdapter(int id) throws Exception
    {
        GUIDataProc gdp = launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc();
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // The configuration can be null until the GUI has fetched it.
            RaidSystem system = gdp.getConfig();
            if (system != null && system.getAdapter(id) != null)
                return system.getAdapter(id);
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("the GUI does not show adapter " + id);
            Thread.sleep(200);
        }
    }
}
