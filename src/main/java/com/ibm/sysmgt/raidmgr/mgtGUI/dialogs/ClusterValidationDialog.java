/*
 * Validates that a local node and a chosen partner node are set up as cluster pairs of RAID
 * controllers. The Start button spawns a worker thread that executes run(). makeConnections logs
 * into both nodes and gathers their ServeRaidAdapter lists. checkHostAndPartnerIDs then matches
 * adapters whose host and partner IDs point at each other into clusterPairs, and a fixed series of
 * checks runs against every pair. The worker reports only through SwingUtilities.invokeLater,
 * appending ProblemListItems to the shared list model and moving the status label and progress
 * bar. Results can be opened in detail dialogs or saved to a text log.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.ExampleFileFilter;
import com.ibm.sysmgt.raidmgr.util.ExampleFileView;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

import org.apache.xmlrpc.XmlRpcException;

/**
 Validates the cluster configuration of a local and a remote system

 */

public class ClusterValidationDialog extends CenteredDialog implements Runnable
{
    /**
     * Records which adapter carried a given host or partner ID: its 1-based position in that
     * node's adapter list and the node's host name. This lets a duplicate-ID message name every
     * holder.
     */
    static class IDInfo
    {
        String hostname;
        int adapterNo;

        IDInfo(String hostname, int adapterNo)
        {
            this.hostname = hostname;
            this.adapterNo = adapterNo;
        }
    }

    /**
     * Localized texts for the top label and the status label. Each check sets its own text as it
     * starts, and setDefaultTexts restores CLUSTER_VALIDATION and SELECT_NODE when a run ends or
     * aborts.
     */
    private final static String SELECT_NODE = JCRMUtil.getNLSString("clusterSelectNodes");
    private final static String CLUSTER_VALIDATION = JCRMUtil.getNLSString("clusterValidation");
    private final static String CHECK_IDS = JCRMUtil.getNLSString("clusterCheckIds");
    private final static String CHECK_FIRMWARE = JCRMUtil.getNLSString("clusterCheckFirmwares");
    private final static String CHECK_CHANNEL_CONNECTIONS = JCRMUtil.getNLSString("clusterCheckConnections");
    private final static String CHECK_NON_DISK_DEVICES = JCRMUtil.getNLSString("clusterCheckNonDDevices");
    private final static String CHECK_ONE_LD_PER_SHARED_ARRAY = JCRMUtil.getNLSString("clusterCheckOneLDPerAR");
    private final static String CHECK_LD_ON_SHARED_CHANNEL = JCRMUtil.getNLSString("clusterLdOnSharedCh");
    private final static String CHECK_SHARED_MERGE_IDS = JCRMUtil.getNLSString("clusterSharedMergeIDs");
    private final static String CHECK_HOT_SPARES = JCRMUtil.getNLSString("clusterHotSpares");
    private final static String AUTO_DISPLAY_RSV_DRV = JCRMUtil.getNLSString("clusterAutoDisplayRsvDrv");
    private final static String CHECK_SHARED_READY_DRIVES = JCRMUtil.getNLSString("clusterShardRdyDrv");

	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JComboBox ivjJComboBox2 = null;
	private javax.swing.JLabel topLabel = null;
	private javax.swing.JProgressBar ivjprogressBar = null;
	private javax.swing.JLabel statusLabel = null;
    /**
     * Package-visible list and popup. The popup's detail item is enabled only while a row is
     * selected.
     */
    javax.swing.JList problemList = null;
	private javax.swing.JButton startButton = null;
    private JCRMHelpButton helpButton = null;
    private javax.swing.JButton saveButton;
    JPopupMenu popup;
    JMenuItem detailItem;

    /**
     * nodeA is fixed at construction. nodeB, nameB, configA and configB are rebuilt by
     * makeConnections on every run, and the two Vectors hold only the ServeRaidAdapter instances
     * of each node, in enumeration order.
     */
    private Launch launch;
    private ManagedSystem nodeA;
    private ManagedSystem nodeB;
    private Vector configA;
    private Vector configB;
    private String nameA;
    private String nameB;
    /**
     * Maps the trimmed, upper-cased host ID of the node-A adapter to its ClusterAdapterPair. It is
     * cleared at the start of each run and filled only by checkHostAndPartnerIDs; every later
     * check reads it.
     */
    private Hashtable clusterPairs;
    /**
     * Cleared by the Cancel button. In this class it is read only by the loop that fills the
     * progress bar at the end of run.
     */
    private boolean continueValidate = true;

    /**
     * Backing model for problemList. The worker thread touches it only through invokeLater tasks,
     * which run on the event thread in the order they were posted.
     */
    private DefaultListModel problemListModel = new DefaultListModel();

/**
 * Constructor for selecting cluster paired systems
 */
public ClusterValidationDialog(Launch l, String title)
{
    // Non-modal shortcut for the three-argument constructor.
    this(l, title, false);
}

/**
 * Constructor for selecting cluster paired systems
 */
public ClusterValidationDialog(Launch l, String title, boolean modal)
{
    super(l, title, modal);
    launch = l;
    // The local node is whatever system is selected in the launcher's selector when the dialog is
    // built, reached through its "dp" GUI field. A selected system carrying that field must
    // therefore exist.
    GUIDataProc dp = (GUIDataProc)launch.getSystemSelector().getSelectedSystem().getGUIfield("dp");
    nodeA = dp.getManagedSystem();
    nameA = nodeA.getManagedSystemID().getHostName();
    clusterPairs = new Hashtable();
    // initialize must run before pack so the layout has its components to size.
    initialize();
    pack();
}

/**
 * add item to the end of the list
 */
public void addItem(final ProblemListItem item)
{
    // Deferred to the event thread because validation runs on a worker thread and Swing models
    // should be changed on the event thread. Items therefore appear in the order they were posted.
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            problemListModel.addElement(item);
        }
    });
}

/**
 * add item to the end of the list
 */
public void addItem(final String desc, final int type)
{
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            // Wraps desc and type in a new ProblemListItem on the event thread, so callers on the
            // worker thread can pass plain values.
            problemListModel.addElement(new ProblemListItem(desc, type));
        }
    });
}

/**
 * checks to make sure that all the devices present on the shared bus are configured as logical array drives
 */
private void checkAllLogicalDrivesOnSharedChannels()
{
    // Each per-pair step sets its status text first and then calls the like-named method on every
    // ClusterAdapterPair. Hashtable enumeration yields the pairs in no defined order.
    setStatusLabelText(CHECK_LD_ON_SHARED_CHANNEL);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkAllLogicalDrivesOnSharedChannels();
}

private void checkChannelConnections()
{
    // Delegates the channel connection check to every pair in clusterPairs.
    setStatusLabelText(CHECK_CHANNEL_CONNECTIONS);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkChannelConnections();
}

private void checkFirmwareAndStripeSize()
{
    // Delegates the firmware and stripe size comparison to every pair.
    setStatusLabelText(CHECK_FIRMWARE);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkFirmwareAndStripeSize();
}

/**
 * check Host IDs and Partner IDs
 */
private void checkHostAndPartnerIDs()
{
    // Works in three passes. First it gathers every host ID and partner ID from both nodes. Then
    // it reports any ID held by more than one adapter. Finally it pairs each enabled adapter with
    // the adapter on the other node whose IDs mirror its own.
    setStatusLabelText(CHECK_IDS);
    // each of the Vectors contains IDInfo info
    Hashtable hostIDs = new Hashtable();
    // Keys are the trimmed IDs with their case kept, so IDs differing only in case land in
    // separate entries here, though sameID later treats them as equal.
    Hashtable partnerIDs = new Hashtable();
    ServeRaidAdapter adapter;

    for (int i = 0; i < configA.size(); i++)
    {
        // Adapter numbers in messages are i + 1, the 1-based position in configA.
        adapter = (ServeRaidAdapter)configA.elementAt(i);

        if (!adapter.supports(4))
        {
            // adapter does not support clustering
            continue;
        }
        if (adapter.getHostID() != null &&
            adapter.getHostID().trim().length() != 0)
        {
            // An adapter whose host ID reads "Null Config" is skipped entirely, so its partner ID
            // is not collected either.
            if (adapter.getHostID().trim().equals("Null Config"))
            {
                continue;
            }
            Vector vec = (Vector)hostIDs.get(adapter.getHostID().trim());
            if (vec == null)
            {
                vec = new Vector();
                hostIDs.put(adapter.getHostID().trim(), vec);
            }
            vec.addElement(new IDInfo(nameA, i + 1));
        }
        if (adapter.getClusterPartnerID() != null &&
            adapter.getClusterPartnerID().trim().length() != 0)
        {
            Vector vec = (Vector)partnerIDs.get(adapter.getClusterPartnerID().trim());
            if (vec == null)
            {
                vec = new Vector();
                partnerIDs.put(adapter.getClusterPartnerID().trim(), vec);
            }
            vec.addElement(new IDInfo(nameA, i + 1));
        }
    }
    // The same gathering runs for node B, tagging entries with nameB so a clash across the two
    // nodes lists both hosts.
    for (int i = 0; i < configB.size(); i++)
    {
        adapter = (ServeRaidAdapter)configB.elementAt(i);

        if (!adapter.supports(4))
        {
            // adapter does not support clustering
            continue;
        }
        if (adapter.getHostID() != null &&
            adapter.getHostID().trim().length() != 0)
        {
            if (adapter.getHostID().trim().equals("Null Config"))
            {
                continue;
            }
            Vector vec = (Vector)hostIDs.get(adapter.getHostID().trim());
            if (vec == null)
            {
                vec = new Vector();
                hostIDs.put(adapter.getHostID().trim(), vec);
            }
            vec.addElement(new IDInfo(nameB, i + 1));
        }
        if (adapter.getClusterPartnerID() != null &&
            adapter.getClusterPartnerID().trim().length() != 0)
        {
            Vector vec = (Vector)partnerIDs.get(adapter.getClusterPartnerID().trim());
            if (vec == null)
            {
                vec = new Vector();
                partnerIDs.put(adapter.getClusterPartnerID().trim(), vec);
            }
            vec.addElement(new IDInfo(nameB, i + 1));
        }
    }
    // Any ID recorded for more than one adapter yields one type-4 item listing every holder.
    // Example: host ID "X" on adapter 1 of node A and adapter 3 of node B gives the
    // clusterIDNonUnique text followed by two clusterControllerOnNode parts joined by a comma.
    Enumeration ids = hostIDs.keys();
    Object[] obj;
    while (ids.hasMoreElements())
    {
        String hostid = (String)ids.nextElement();
        Vector vec = (Vector)hostIDs.get(hostid);
        if (vec != null && vec.size() > 1)
        {
            StringBuffer errorString =
                new StringBuffer(JCRMUtil.makeNLSString("clusterIDNonUnique",
                    new Object[]{hostid}));
            for (int j = 0; j < vec.size(); j++)
            {
                // A comma goes before every part except the first.
                if (j != 0)
                {
                    errorString.append(',');
                }

                IDInfo info = (IDInfo)vec.elementAt(j);
                obj = new Object[]{new Integer(info.adapterNo),
                                   info.hostname};
                errorString.append(JCRMUtil.makeNLSString("clusterControllerOnNode", obj));
            }
            addItem(errorString.toString(), 4);
        }
    }
    // The same duplicate report is made for partner IDs.
    Enumeration ids1 = partnerIDs.keys();
    while (ids1.hasMoreElements())
    {
        String partnerid = (String)ids1.nextElement();
        Vector vec = (Vector)partnerIDs.get(partnerid);
        if (vec != null && vec.size() > 1)
        {
            StringBuffer errorString =
                new StringBuffer(JCRMUtil.makeNLSString("clusterPartIDNonUnique",
                    new Object[]{partnerid}));
            for (int j = 0; j < vec.size(); j++)
            {
                if (j != 0)
                {
                    errorString.append(',');
                }

                IDInfo info = (IDInfo)vec.elementAt(j);
                obj = new Object[]{new Integer(info.adapterNo),
                                   info.hostname};
                errorString.append(JCRMUtil.makeNLSString("clusterControllerOnNode", obj));
            }
            addItem(errorString.toString(), 4);
        }
    }
    // Pairing pass for node A. Unlike the gathering pass it tests hasEnabled(4) rather than
    // supports(4), so only adapters with capability 4 enabled must have valid IDs and a partner.
    for (int i = 0; i < configA.size(); i++)
    {
        adapter = (ServeRaidAdapter)configA.elementAt(i);

        if (!adapter.hasEnabled(4))
        {
            // adapter has clustering disabled
            continue;
        }

        // A missing host ID is reported, but the search below still runs. sameID then fails for
        // every candidate, so a partner-not-found item follows as well when a partner ID is set.
        if (adapter.getHostID() == null ||
            adapter.getHostID().trim().length() == 0)
        {
            obj = new Object[]{new Integer(i + 1), nameA};
            addItem(JCRMUtil.makeNLSString("clusterInvalidHostID",obj),4);
        }
        if (adapter.getClusterPartnerID() != null &&
            adapter.getClusterPartnerID().trim().length() != 0)
        {
            boolean found = false;
            // A match needs both directions: the candidate's host ID equals this partner ID, and
            // the candidate's partner ID equals this host ID, each compared by sameID. Example: A
            // has host "N1" and partner "N2"; B has host " n2" and partner "n1"; they match.
            for (int j = 0; j < configB.size(); j++)
            {
                if (sameID(adapter.getClusterPartnerID(),
                        ((ServeRaidAdapter)configB.elementAt(j)).getHostID()) &&
                    sameID(adapter.getHostID(),
                        ((ServeRaidAdapter)configB.elementAt(j)).getClusterPartnerID()))
                {
                    // The partner is paired even when capability 4 is disabled on it; the problem
                    // is only reported.
                    if (!((ServeRaidAdapter)configB.elementAt(j)).hasEnabled(4))
                    {
                        obj = new Object[]{new Integer(i + 1), nameA};
                        addItem(JCRMUtil.makeNLSString("clusterPartnerNotEnabled",
                            obj),4);
                    }

                    // Keyed by this adapter's host ID, so the node-B pass below reaches the same
                    // key through its partner ID. The first matching candidate wins because of the
                    // break.
                    clusterPairs.put(adapter.getHostID().trim().toUpperCase(),
                        new ClusterAdapterPair(this, adapter,
                            (ServeRaidAdapter) configB.elementAt(j)));
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                obj = new Object[]{new Integer(i + 1), nameA};
                addItem(JCRMUtil.makeNLSString("clusterPartnerNotFound",
                    obj), 4);
            }
        }
        else
        {
            // An enabled adapter with no partner ID is reported as invalid, and no search is made
            // for it.
            obj = new Object[]{new Integer(i + 1), nameA};
            addItem(JCRMUtil.makeNLSString("clusterInvalidPartnerID",obj), 4);
        }
    }
    // Mirror pass for node B. It reports problems for B's adapters and adds any pair the node-A
    // pass did not store.
    for (int i = 0; i < configB.size(); i++)
    {
        adapter = (ServeRaidAdapter)configB.elementAt(i);

        if (!adapter.hasEnabled(4))
        {
            // adapter has clustering disabled
            continue;
        }
        if (adapter.getHostID() == null ||
            adapter.getHostID().trim().length() == 0)
        {
            obj = new Object[]{new Integer(i + 1), nameB};
            addItem(JCRMUtil.makeNLSString("clusterInvalidHostID",obj),4);
        }
        if (adapter.getClusterPartnerID() != null &&
            adapter.getClusterPartnerID().trim().length() != 0)
        {
            boolean found = false;
            for (int j = 0; j < configA.size(); j++)
            {
                if (sameID(adapter.getClusterPartnerID(),
                        ((ServeRaidAdapter)configA.elementAt(j)).getHostID()) &&
                    sameID(adapter.getHostID(),
                        ((ServeRaidAdapter)configA.elementAt(j)).getClusterPartnerID()))
                {
                    if (!((ServeRaidAdapter)configA.elementAt(j)).hasEnabled(4))
                    {
                        obj = new Object[]{new Integer(i + 1), nameB};
                        addItem(JCRMUtil.makeNLSString("clusterPartnerNotEnabled",
                            obj), 4);
                    }
                    // The key is B's partner ID, which matched A's host ID under sameID, so after
                    // trimming and upper-casing it equals the key the node-A pass used. The check
                    // keeps one entry per pair. Example: in the N1/N2 case both passes produce key
                    // "N1", it is stored once, and clusterPairFound reports 1.
                    if (!clusterPairs.containsKey(adapter.getClusterPartnerID().trim().
                        toUpperCase()))
                    {
                        clusterPairs.put(adapter.getClusterPartnerID().trim().toUpperCase(),
                            new ClusterAdapterPair(this, (ServeRaidAdapter) configA.elementAt(j),
                                adapter));
                    }
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                obj = new Object[]{new Integer(i + 1), nameB};
                addItem(JCRMUtil.makeNLSString("clusterPartnerNotFound",
                    obj), 4);
            }
        }
        else
        {
            obj = new Object[]{new Integer(i + 1), nameB};
            addItem(JCRMUtil.makeNLSString("clusterInvalidPartnerID",
                obj), 4);
        }
    }

    // The method ends with a type-1 summary item: either no pair found, or the number of pairs.
    if (clusterPairs.size() == 0)
    {
        addItem(JCRMUtil.getNLSString("clusterPairNotFound"),
                1);
    }
    else
    {
        addItem(JCRMUtil.makeNLSString("clusterPairFound",
                new Object[]{new Integer(clusterPairs.size())}),
                1);
    }
}

/**
 * Compares two IDs trimmed and ignoring case; a missing ID never matches.
 */
private static boolean sameID(String a, String b)
{
    // Two null IDs also give false, so adapters that both lack an ID are never paired.
    return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
}

private void checkHotSpareDrives()
{
    // Delegates the hot spare check to every pair.
    setStatusLabelText(CHECK_HOT_SPARES);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkHotSpareDrives();
}

/**
 * checks to make sure that no device other than a disk device are present on the shared bus
 */
private void checkNonDiskDevicesOnSharedChannels()
{
    // Delegates the non-disk device check to every pair.
    setStatusLabelText(CHECK_NON_DISK_DEVICES);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkNonDiskDevicesOnSharedChannels();
}

private void checkOneLDPerArray()
{
    // Delegates the one-logical-drive-per-array check to every pair.
    setStatusLabelText(CHECK_ONE_LD_PER_SHARED_ARRAY);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkOneLDPerArray();
}

private void checkSharedMergeGroupID()
{
    // Delegates the merge group ID check to every pair.
    setStatusLabelText(CHECK_SHARED_MERGE_IDS);
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).checkSharedMergeGroupID();
}

/**
 * Reports shared drives in ready state and offers to clear their RAID configuration
 */
private void checkSharedReadyDrives()
{
    // Collects shared ready drives from every pair and reports each one. If any exist, it asks
    // once whether to clear their RAID configuration.
    setStatusLabelText(CHECK_SHARED_READY_DRIVES);
    Vector sharedRdyDrvs = new Vector();
    Object[] objs;
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
    {
        HardDrive[] drvs = ((ClusterAdapterPair)adapairs.nextElement()).getSharedReadyDrives();
        for (int i = 0; i < drvs.length; i++)
        {
            // Message arguments are the device ID, the channel and adapter adjusted IDs, and node
            // A's name. Each reported drive is also kept for the clearing step.
            objs = new Object[]{new Integer(drvs[i].getDeviceID()),
                                new Integer(drvs[i].getChannel().getAdjustedID()),
                                new Integer(drvs[i].getAdapter().getAdjustedID()),
                                getNameA()};
            addItem(JCRMUtil.makeNLSString("clusterPhyDrvReady", objs), 2);
            sharedRdyDrvs.addElement(drvs[i]);
        }
    }
    if (sharedRdyDrvs.size() > 0)
    {
        // The option dialog shows two custom labels in place of OK and Cancel.
        // JOptionPane.OK_OPTION is 0, which is the index of the Clear label in buttons, so the
        // comparison below selects the Clear choice when a button index is returned, as
        // JOptionPane.showOptionDialog does.
        Object[] buttons = new Object[2];
        buttons[0] = JCRMUtil.getNLSString("clusterClear");
        buttons[1] = JCRMUtil.getNLSString("cancel");

        String msg = JCRMUtil.makeNLSString("clusterRdyDrvMsg", new Object[]{new Integer(sharedRdyDrvs.size())});

        int sel = JCRMDialog.showOptionDialog(this, msg, CLUSTER_VALIDATION, JOptionPane.
            OK_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
        if (sel == JOptionPane.OK_OPTION)
        {
            for (int i = 0; i < sharedRdyDrvs.size(); i++)
            {
                HardDrive drv = (HardDrive)sharedRdyDrvs.elementAt(i);
                // Clearing goes through node A's data proc, addressing each drive by its adapter,
                // channel and device IDs.
                StorRet ret = nodeA.getGUIDataProc().clearDeviceRaidConfig
                    (new DeviceID(drv.getAdapterID(),
                                  drv.getChannelID(),
                                  drv.getDeviceID()));
                if (ret.iReturnCode != 0)
                {
                }
            }
        }
    }
}

private void displayReservedHardDrives()
{
    // Delegates to each pair. Unlike the other steps, this one sets no status text.
    Enumeration adapairs = clusterPairs.elements();
    while (adapairs.hasMoreElements())
        ((ClusterAdapterPair)adapairs.nextElement()).displayReservedHardDrives();
}

/**
 * Return Cancel JButton property value
 */
private JButton getLocalCancelButton()
{
    // Configures the base dialog's cancel button. Each call attaches another listener, and
    // initialize calls it once. The listener stops validation, hides the dialog and disposes it.
    getCancelButton().setToolTipText(JCRMUtil.getNLSString("clusterClickToCancel"));
    getCancelButton().addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            stopValidation();
            setVisible(false);
            dispose();
        }
    });
    return getCancelButton();
}

/**
 * Answers object HelpButton, creating if necessary.
 */
public JCRMHelpButton getHelpButton()
{
    // Lazily takes the base class's help button and points it at the cluster validation topic
    // once.
    if (helpButton == null)
    {
        helpButton = super.getHelpButton();
        helpButton.setHelpTopicID("helpValidateCluster");
    }
    return helpButton;
}

private javax.swing.JComboBox getJComboBox2() {
	// Editable so the user can type a host that is not yet managed; makeConnections then resolves
	// or creates it.
	if (ivjJComboBox2 == null) {
		ivjJComboBox2 = new javax.swing.JComboBox();
		ivjJComboBox2.setEditable(true);

        ManagedSystem[] systems = launch.getManagedSystems().getManagedSystems();
        for (int i = 0; i < systems.length; i++)
        {
            // Lists every managed system except the local node, compared by reference.
            if (systems[i] != nodeA)
                ivjJComboBox2.addItem(systems[i].getManagedSystemID().getHostName());
        }
	}
	return ivjJComboBox2;
}

public String getNameA()
{
    return nameA;
}

public String getNameB()
{
    return nameB;
}

/**
 * List
 */
private JList getproblemList()
{
    // Built once. A double-click or the popup's detail item opens a ClusterErrorInfoDialog on the
    // list.
    if (problemList == null)
    {
        problemList = new JList(problemListModel);
        problemList.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        problemList.setCellRenderer(new ProblemListCellRenderer());
        popup = new JPopupMenu();
        popup.add(detailItem = new JMenuItem(JCRMUtil.getNLSString("clusterViewDetail")));
        detailItem.setMnemonic(JCRMUtil.getNLSString("clusterViweDetailShortCut").charAt(0));
        detailItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ClusterErrorInfoDialog dlg = new ClusterErrorInfoDialog(problemList);
                dlg.setVisible(true);
            }
        });
        MouseListener mouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                {
                    ClusterErrorInfoDialog dlg = new ClusterErrorInfoDialog(problemList);
                    dlg.setVisible(true);
                }
            }

            public void mouseReleased(MouseEvent e)
            {
                int m = e.getModifiers();
                // The popup appears when the right button (BUTTON3_MASK) is released.
                if ((m & InputEvent.BUTTON3_MASK) != 0)
                {
                    detailItem.setEnabled(problemList.getSelectedIndex() != -1);
                    popup.show(problemList, e.getX(), e.getY());
                }
            }
        };
        problemList.addMouseListener(mouseListener);
    }
    return problemList;
}

/**
 * Return the ProgressBar property value
 */
private JProgressBar getprogressBar()
{
    // The range is 0 to 99. The default model clamps larger values passed to setValue to the
    // maximum, so setProgressValue(100) shows a full bar.
    if (ivjprogressBar == null)
    {
        ivjprogressBar = new JProgressBar();
        ivjprogressBar.setPreferredSize(new Dimension(148, 20));
        ivjprogressBar.setForeground(UIManager.getColor("textHighlight"));
        ivjprogressBar.setMaximum(99);
        ivjprogressBar.setMinimum(0);
    }
    return ivjprogressBar;
}

private javax.swing.JButton getSaveButton()
{
    if (saveButton == null)
    {
        saveButton = new JButton(JCRMUtil.getNLSString("clusterSave"));

        saveButton.setMnemonic(JCRMUtil.getNLSString("clusterSaveShortcut").
            charAt(0));

        saveButton.setToolTipText(JCRMUtil.getNLSString("clusterClickToSave"));

        // Save writes the problems currently in the list to a file the user chooses.
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                saveValidationLog();
            }
        });
    }
    return saveButton;
}
/**
 * Return the start JButton property value.
 */
private javax.swing.JButton getstartButton() {
	if (startButton == null) {
		startButton = new javax.swing.JButton(JCRMUtil.getNLSString("start"));
		startButton.setMnemonic(JCRMUtil.getNLSString("upperS").charAt(0));
        startButton.setToolTipText(JCRMUtil.getNLSString("clusterClickToStart"));
		startButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
            {
                // This local nameB shadows the field. The field is read from the combo again in
                // makeConnections.
                String nameB = (String)getJComboBox2().getSelectedItem();
                if (nameB == null || nameB.length() == 0)
                {
                    JCRMDialog.showMessageDialog(ClusterValidationDialog.this, JCRMUtil.
                        getNLSString(
                            "clusterPartner"),
                        JCRMUtil.getNLSString("error"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The check runs on a new thread in the launcher's thread group, with this dialog
                // as its Runnable, which keeps the event thread free to apply the posted progress
                // updates.
                new Thread(launch.getThreadGroup(), ClusterValidationDialog.this,
                    "RaidMan:Console:ClusterValidation").start();
            }
		});
	}
	return startButton;
}


public ManagedSystem getSystemA()
{
    return nodeA;
}

public ManagedSystem getSystemB()
{
    return nodeB;
}

/**
 * Builds the dialog layout
 */
private void initialize()
{
    // Layout: a top panel with node A's name (read-only) and the node B combo, then the status
    // label and progress bar, then the problem list with the button row beneath it.
    setTitle(JCRMUtil.getNLSString("clusterValidation"));
    JPanel pane = new JPanel()
    {
        public Insets getInsets()
        {
            return new Insets(10, 10, 10, 10);
        }
    };

    pane.setLayout(new BorderLayout());
    setContentPane(pane);
    JPanel systemsPanel = new JPanel()
    {
        public Insets getInsets()
        {
            return new Insets(0, 5, 10, 5);
        }
    };

    systemsPanel.setBorder(new EtchedBorder());
    // A 2x2 grid: the labels in the first row, with the node A field and node B combo under them.
    systemsPanel.setLayout(new GridLayout(2, 2, 15, 0));
    JLabel nodeALabel = new JLabel(JCRMUtil.getNLSString("nodeA"));
    JLabel nodeBLabel = new JLabel(JCRMUtil.getNLSString("nodeB"));
    systemsPanel.add(nodeALabel);
    systemsPanel.add(nodeBLabel);
    JCRMTextField nodeAField = new JCRMTextField(nodeA.getManagedSystemID().
        getHostName());

    nodeAField.setEnabled(false);
    nodeAField.setEditable(false);
    systemsPanel.add(nodeAField);
    systemsPanel.add(getJComboBox2());
    nodeALabel.setLabelFor(nodeAField);
    nodeBLabel.setLabelFor(getJComboBox2());
    JPanel topPanel = new JPanel();
    topPanel.setName("topPanel");
    topPanel.setLayout(new BorderLayout());
    topLabel = new JLabel(SELECT_NODE);
    topPanel.add(topLabel, BorderLayout.NORTH);
    // A blank label serves as a spacer below the node grid.
    topPanel.add(new JLabel("        "), BorderLayout.SOUTH);
    topPanel.add(systemsPanel, BorderLayout.CENTER);
    getContentPane().add(topPanel, BorderLayout.NORTH);
    JPanel outerProgPanel = new JPanel();
    outerProgPanel.setBorder(new EtchedBorder());
    outerProgPanel.setLayout(new GridLayout(2, 1));
    statusLabel = new JLabel(CLUSTER_VALIDATION);
    outerProgPanel.add(statusLabel);
    JPanel progressPanel = new JPanel();
    progressPanel.setLayout(new BorderLayout());
    progressPanel.add(getprogressBar(), BorderLayout.CENTER);
    progressPanel.add(new JLabel(JCRMUtil.getNLSString("zeroPercent")), BorderLayout.WEST);
    progressPanel.add(new JLabel(JCRMUtil.getNLSString("hundredPercent")), BorderLayout.EAST);
    statusLabel.setLabelFor(getprogressBar());
    progressPanel.setBorder(new EmptyBorder(1, 1, 7, 1));
    outerProgPanel.add(progressPanel);
    JPanel midPanel = new JPanel();
    midPanel.setLayout(new BorderLayout());
    midPanel.add(outerProgPanel, BorderLayout.NORTH);
    JPanel problemPanel = new JPanel()
    {
        public Insets getInsets()
        {
            return new Insets(10, 0, 0, 0);
        }
    };

    problemPanel.setLayout(new BorderLayout());
    problemPanel.add(new JScrollPane(getproblemList()), BorderLayout.CENTER);
    JLabel problemLabel = new JLabel(JCRMUtil.getNLSString("problemsFound"));
    problemPanel.add(problemLabel, BorderLayout.NORTH);
    problemLabel.setLabelFor(getproblemList());
    JPanel butonPanel = new JPanel()
    {
        public Insets getInsets()
        {
            return new Insets(10, 0, 0, 0);
        }
    };

    // The first grid cell is an empty label, leaving the other four cells for the buttons.
    butonPanel.setLayout(new GridLayout(1, 5, 15, 0));
    butonPanel.add(new JLabel(" "));
    butonPanel.add(getstartButton());
    butonPanel.add(getLocalCancelButton());
    butonPanel.add(getSaveButton());
    butonPanel.add(getHelpButton());

    problemPanel.add(butonPanel, BorderLayout.SOUTH);
    midPanel.add(problemPanel, BorderLayout.CENTER);
    getContentPane().add(midPanel, BorderLayout.CENTER);
}

/**
 * initates login to the indicated system using LoginDialog
 * @param remoteSystem the remote system to log into
 * @return true if login was successful, false otherwise
 */
private boolean loginForCluster(ManagedSystem remoteSystem)
{
    if (remoteSystem == null)
        throw new NullPointerException("LoginHelper::loginForCluster(). partnerSystem is null");

    JCRMUtil.getNLSString("titleGUI");
    boolean loginSuccessful = false;
    OpFailedDialog msgDlg = null;
    // The dialog is pre-filled with the system's stored login info. Its last argument is true only
    // when the system type is 5.
    LoginDialog ld = new LoginDialog(launch, remoteSystem.getLoginInfo(), true, false, remoteSystem.getSystemType() == 5);
    ld.setTitle(JCRMUtil.getNLSString("clusterConnectingToSystem"));
    LoginInfo loginInfo = ld.getLoginInfo();
    if (loginInfo == null)
    {
        // the user cancelled the login dialog
        return false;
    }

    // Progress is nudged to 2 once credentials have been given.
    setProgressValue(2);

    // The chosen login info is stored on the system before doLogin is called.
    remoteSystem.setLoginInfo(loginInfo);

    try
    {
        // Every catch below leaves loginSuccessful false and builds an OpFailedDialog. If doLogin
        // just returns false, no dialog is built and nothing is shown.
        loginSuccessful = remoteSystem.doLogin();
    }
    catch (IncompatibleVersionException iex)
    {
        // When the exception carries a version, the string is split at the first '*': the part
        // before it becomes remoteVersion and the part after it compatVersion.
        String remoteVersion = iex.getRemoteVersion();
        Object obj1[];
        if (remoteVersion == null)
        {
            remoteVersion = JCRMUtil.getNLSString("unknown");
            obj1 = new Object[] {loginInfo.getHostname()};
            msgDlg = new OpFailedDialog(launch, "opFailedIncompatible2", obj1);
        }
        else
        {
            // prepare arguments to fill in the error message
            // one can be extracted from the exception
            String compatVersion = new String(remoteVersion.substring(
                remoteVersion.indexOf("*") + 1));
            remoteVersion = remoteVersion.substring(0, remoteVersion.indexOf("*"));
            // compareTo is lexicographic. If compatVersion sorts after "700", the message names
            // the local side and shows the remote version; otherwise it names the remote side and
            // shows this console's version. Example: "710*800" gives remoteVersion "710" and
            // compatVersion "800", so compare < 0 and the arguments are "local" and "710".
            int compare = "700".compareTo(compatVersion);
            obj1 = new Object[]
                    {
                    loginInfo.getHostname(),
                    compare < 0 ?
                    JCRMUtil.getNLSString("local") :
                    JCRMUtil.getNLSString("remote"),
                    compare < 0 ? remoteVersion : Constants.JCRM_USER_VERSION
            };
            msgDlg = new OpFailedDialog(launch, "opFailedIncompatible1", obj1);

        }
    }
    catch (UnknownUserException ex)
    {
        // Unknown user, bad password and XML-RPC failures all map to the same invalid-login
        // message.
        msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
    }
    catch (InvalidPasswordException ex)
    {
        msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
    }
    catch (XmlRpcException ex)
    {
        msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
    }
    catch (NotBoundException ex)
    {
        // Connection-level failures, and any other exception, show the login-error message with
        // the port filled in.
        msgDlg = new OpFailedDialog(launch,
            "opFailedLoginError", null,
            "opFailedLoginError2",
            new Object[]
            {
            String.valueOf(loginInfo.getPort())});
    }
    catch (RemoteException ex)
    {
        msgDlg = new OpFailedDialog(launch,
            "opFailedLoginError", null,
            "opFailedLoginError2",
            new Object[]
            {
            String.valueOf(loginInfo.getPort())});
        loginSuccessful = false;
    }
    catch(UnknownHostException ex)
    {
        msgDlg = new OpFailedDialog(launch,
            "opFailedLoginError", null,
            "opFailedLoginError2",
            new Object[]
            {
            String.valueOf(loginInfo.getPort())});
        loginSuccessful = false;
    }
    catch(IOException ex)
    {
        msgDlg = new OpFailedDialog(launch,
            "opFailedLoginError", null,
            "opFailedLoginError2",
            new Object[]
            {
            String.valueOf(loginInfo.getPort())});
        loginSuccessful = false;
    }
    catch (Exception ex)
    {
        msgDlg = new OpFailedDialog(launch,
            "opFailedLoginError", null,
            "opFailedLoginError2",
            new Object[]
            {
            String.valueOf(loginInfo.getPort())});
        loginSuccessful = false;
    }
    // The dialog is shown only when login failed with an exception.
    if (!loginSuccessful && msgDlg != null)
        msgDlg.show();

    return loginSuccessful;
}

/**
 * Connects to both nodes and collects their ServeRAID adapters
 */
private boolean makeConnections()
{
    // Resolves node B by name and logs into both nodes as needed, then fills configB and configA.
    // On any failure it shows an error, restores the default texts and returns false.
    setBusyCursor(true);
    nodeB = null;
    nameB = (String)getJComboBox2().getSelectedItem();
    if (nameB != null)
        nodeB = launch.getManagedSystems().findManagedSystemByName(nameB);
    if (nodeB == null)
    {
        setStatusLabelText(JCRMUtil.makeNLSString("clusterFindHost",
            new Object[]{nameB.toUpperCase()}));
        try
        {
            // When the launcher does not know the name, a DNS lookup confirms the host exists
            // before a new ManagedSystem is created for it.
            InetAddress.getByName(nameB);
        }
        catch (UnknownHostException exp)
        {
            OpFailedDialog dlg = new OpFailedDialog(launch,
                "opFailedHostUnknown",
                new Object[]
                {
                nameB.toUpperCase()}, "opFailedHostUnknown2");
            dlg.show();
            getJComboBox2().requestFocus();
            setBusyCursor(false);
            setDefaultTexts();
            return false;
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setHostname(nameB);

        // Creates a system of type 2 whose login info holds only the hostname, and registers it
        // with the launcher so later runs find it by name.
        nodeB = new ManagedSystem(launch.getManagedSystems(),
            2, launch.
            getManagedSystems().getAlertProcessor(), loginInfo);
        launch.getManagedSystems().addManagedSystem(nodeB);
    }
    setBusyCursor(false);
    // A login happens only when node B has no data proc yet or its data proc is not valid.
    if (nodeB.getGUIDataProc() == null ||
        !nodeB.getGUIDataProc().isDataprocValid())
    {
        setStatusLabelText(JCRMUtil.makeNLSString("clusterConnectHost", new Object[]{nameB.toUpperCase()}));
        if (!loginForCluster(nodeB))
        {
            setDefaultTexts();
            getstartButton().requestFocus();
            return false;
        }
    }
    // validateDataproc runs before getConfig for node B; node A's config is read without this
    // call.
    nodeB.getGUIDataProc().validateDataproc();
    RaidSystem systemB = nodeB.getGUIDataProc().getConfig();
    if (systemB == null)
    {
        OpFailedDialog dlg = new OpFailedDialog(launch, "clusterFailedGetConfig",
            new Object[]{nameB.toUpperCase()}, "opFailedHostUnknown2");
        dlg.show();
        setDefaultTexts();
        getstartButton().requestFocus();
        return false;
    }

    // Only ServeRaidAdapter instances are kept, in enumeration order. That order sets the adapter
    // numbers used in messages.
    configB = new Vector();
    for (Enumeration e = systemB.enumerateAdapters(); e.hasMoreElements(); )
    {
        Object o = e.nextElement();
        if (o instanceof ServeRaidAdapter)
            configB.addElement(o);
    }
    // Node A is handled after node B and is logged into only if its data proc is not valid.
    if (!nodeA.getGUIDataProc().isDataprocValid())
    {
        setStatusLabelText(JCRMUtil.makeNLSString("clusterConnectHost", new Object[]{nodeA.getManagedSystemID().getHostName().toUpperCase()}));
        if (!loginForCluster(nodeA))
        {
            setDefaultTexts();
            getstartButton().requestFocus();
            return false;
        }
    }
    RaidSystem systemA = nodeA.getGUIDataProc().getConfig();
    if (systemA == null)
    {
        OpFailedDialog dlg = new OpFailedDialog(launch, "clusterFailedGetConfig",
            new Object[]{nodeA.getManagedSystemID().getHostName().
            toUpperCase()}, "opFailedHostUnknown2");
        dlg.show();
        setDefaultTexts();
        getstartButton().requestFocus();
        return false;
    }

    configA = new Vector();
    for (Enumeration e = systemA.enumerateAdapters(); e.hasMoreElements(); )
    {
        Object o = e.nextElement();
        if (o instanceof ServeRaidAdapter)
            configA.addElement(o);
    }
    return true;
}

/**
 * remove all items
 */
private void removeAllItems()
{
    // Posted to the event thread. run calls this before any check posts an item, so FIFO order
    // clears the old list before new items arrive.
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            problemListModel.removeAllElements();
        }
    });
}

/**
 * The steps must keep this order: makeConnections fills configA and configB,
 * checkHostAndPartnerIDs builds clusterPairs from them, and every later check reads clusterPairs.
 */
public void run()
{
    int i = 0;

    clusterPairs.clear();
    removeAllItems();
    // Start stays disabled until the run ends or aborts.
    getstartButton().setEnabled(false);

    setProgressValue(0);

    if (!makeConnections())
    {
        getstartButton().setEnabled(true);
        getstartButton().requestFocus();
        setProgressValue(0);
        return;
    }
    // Each updateProgress call adds about 10, and ten calls cover the bar.
    updateProgress();

    checkHostAndPartnerIDs();
    // With no pair there is nothing for the per-pair checks to examine, so the run stops here with
    // a full bar.
    if (clusterPairs.size() == 0)
    {
        setProgressValue(100);
        setDefaultTexts();
        getstartButton().setEnabled(true);
        getstartButton().requestFocus();
        return;
    }
    updateProgress();

    checkFirmwareAndStripeSize();

    updateProgress();

    checkChannelConnections();

    updateProgress();

    checkNonDiskDevicesOnSharedChannels();

    updateProgress();

    checkOneLDPerArray();

    updateProgress();

    checkAllLogicalDrivesOnSharedChannels();

    updateProgress();

    checkSharedMergeGroupID();

    updateProgress();

    checkHotSpareDrives();

    updateProgress();

    displayReservedHardDrives();

    updateProgress();

    checkSharedReadyDrives();

    // Fills the bar from its current value up to 99 unless Cancel has cleared continueValidate.
    for (i = getprogressBar().getValue(); i < 100 && continueValidate; i++)
    {
        setProgressValue(i);
    }
    setDefaultTexts();
    getstartButton().setEnabled(true);
    getstartButton().requestFocus();
}

/**
 * Method to save validation log file
 */
private void saveValidationLog()
{
    // The chooser starts in the working directory. The filter only affects which files are listed;
    // the log is written at exactly the chosen path, with no extension added.
    JFileChooser chooser = new JFileChooser(new File("."));
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);

    ExampleFileFilter filter = new ExampleFileFilter(JCRMUtil.getNLSString(
        "clusterLogFileExtension"),
        JCRMUtil.getNLSString("clusterLogFileDescription"));

    ExampleFileView fileView = new ExampleFileView();
    fileView.putIcon(JCRMUtil.getNLSString("clusterLogFileExtension"),
        JCRMImageIcon.getIcon("oem/RaidManS.gif"));
    chooser.setFileFilter(filter);
    chooser.setFileView(fileView);

    int retval = chooser.showDialog(this, null);
    if (retval != JFileChooser.APPROVE_OPTION)
    {
        return;
    }

    File theFile = chooser.getSelectedFile();

    PrintWriter output = null;

    if (theFile == null)
    {
        System.out.println("Please select a file");
        return;
    }
    boolean noErrors = true;

    // If a directory is selected, nothing is written and no message is shown.
    if (!theFile.isDirectory())
    {
        try
        {
            // PrintWriter does not throw on write errors, so checkError after the writes is what
            // detects them. The catch covers the file failing to open.
            output = new PrintWriter(new FileOutputStream(theFile));
            // The log holds a heading, a separator line and a blank line, then one line per
            // problem item from its toString, in list order.
            output.println(JCRMUtil.getNLSString("clusterLogFileHeading"));
            output.println("---------------------------");
            output.println();
            for (int i = 0; i < problemListModel.getSize(); i++)
            {
                ProblemListItem item = (ProblemListItem)problemListModel.
                    elementAt(i);
                output.println(item.toString());
            }
            if (output.checkError())
            {
                /*
                 * Assume an I/O error occurred, but don't rethrow the
                 * exception
                 */
                noErrors = false;
            }
        }
        catch (java.io.IOException e)
        {
            noErrors = false;
        }
        finally
        {
            // Closed in finally so the file is released on both the success and the error path.
            if (output != null)
            {
                output.close();
            }
        }

        if (!noErrors)
        {
            JCRMDialog.showMessageDialog(this, JCRMUtil.
                makeNLSString("clusterSaveError",
                new Object[]
                {
                chooser.getSelectedFile().getAbsolutePath()}),
                JCRMUtil.getNLSString("error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }
}

private void setBusyCursor(final boolean busy)
{
    // Runs on the event thread. setBusy comes from the base class, and when busy is false the
    // default cursor is also restored explicitly.
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            setBusy(busy);
            getJComboBox2().requestFocus();
            if (!busy)
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    });
}

private void setDefaultTexts()
{
    // Returns the dialog to its idle state after a run finishes or aborts.
    getstartButton().setEnabled(true);
    setStatusLabelText(CLUSTER_VALIDATION);
    setInfoLabelText(SELECT_NODE);
}

private void setInfoLabelText(final String text)
{
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            topLabel.setText(text);
        }
    });
}

private void setProgressValue(final int i)
{
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            // The caller computes the value; only the bar update is deferred to the event thread.
            getprogressBar().setValue(i);
        }
    });
}

private void setStatusLabelText(final String text)
{
    SwingUtilities.invokeLater(new Runnable()
    {
        public void run()
        {
            statusLabel.setText(text);
        }
    });
}

private void stopValidation()
{
    // Seen only by the final progress loop in run; the per-pair checks do not test it.
    continueValidate = false;
}

private void updateProgress()
{
    try
    {
        // Adds 5, waits 200 ms, then adds another 5. The second read of the bar's value comes
        // after the sleep, giving the first posted update time to apply so the two steps add up.
        // Interruption is ignored.
        setProgressValue(getprogressBar().getValue() + 5);
        Thread.currentThread().sleep(200);
        setProgressValue(getprogressBar().getValue() + 5);
    }
    catch (InterruptedException ie)
    {
    }
}
}
