package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.eventviewer.EventContinuousAlarm;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.GUIEventTableModel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractJCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.HeronToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AccessibilityOutputActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ChangeLookAndFeelActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugAddAdapterActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugEnableDataProcLoggingAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugEnablePollingAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugHotSwapAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugLocaleAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugLogStackTraceAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugRemoveAdapterActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugSaveAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugThreadsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitActionTWG;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCloseAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpContentsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpOnlineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpPublicationsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSalesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSearchAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpTutorialAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpWhatsNewAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveHostActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveSanActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowStatusBarAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowToolBarAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShowToolTipsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewOptionsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ViewRefreshAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LDMActionIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ViewConsoleEventLogAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronGuardedEntrance;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronMainPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeHelpPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeInfoPanel;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidManRMI;
import com.ibm.sysmgt.raidmgr.wizard.flashman.FlashManWizard;
import com.ibm.sysmgt.raidmgr.wizard.hotswap.HotSwapWizard;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.migration.classic.MigrationWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.scan.ScanDrivesWizard;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGStringArray;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Sets up the console GUI
 */
public final class Launch extends JApplet
        implements Constants, HelpProviderIntf {

    private static final String MANAGED_SYSTEMS_FILE_NAME = "RaidMSys.ser";

    // Listeners
    @SuppressWarnings("rawtypes")
	private final Vector guiExitingListeners         = new Vector();  // Vector of RaidManGUIExitingListeners
    @SuppressWarnings("rawtypes")
	private final Vector configChangeListeners       = new Vector();  // Vector of RaidManConfigChangeListeners
    @SuppressWarnings("rawtypes")
	private final Vector selectionChangeListeners    = new Vector();  // Vector of RaidManSelectionChangeListeners

    private RaidSystemSelector raidSystemSelector;
    JFrame     frame;
    // main tree panel
    JPanel     mainPanel;
    private JPanel cardPanel;
    private RaidTreeInfoPanel raidPanel;
    private RaidTreeHelpPanel raidTreeHelpPanel;
    private JSplitPane splitPane;
    private JPanel glassPane; // shown to block input
    private HelpBrowser helpBrowser;
    private HeronMainPanel heronPanel ;
    private Stack cardStack = new Stack();
    private String  currentCard;
    private Stack toolBarVisibleStack = new Stack();

    // Console specific flags - controls if certain features are enabled
    static boolean cdVersion = false;
    private static boolean coyoteLaunchInitialized = false; // Raidman is Initialized
    private static boolean localOnly       = false;
    private static boolean readManagedSystems = true;
    private static boolean noDataProc      = false; // use a simulated dataproc
    private static boolean debugMode       = false; // Initializing debug menu
    private static boolean simulator       = false; // Initializing simulator menu
	private static boolean preOS 			= false; //pre OS boot

    // Global dialog flags - controls the context which the app is currently running
    private boolean configurationMode    = false;
    private boolean hotSwapMode          = false;
    private boolean hotSwapExitAfterWizard = false;
    private boolean scanForNewMode       = false;
    private static boolean  hotSwapModePending  = false;
    private static int      hotSwapSlotPending;
    private static boolean flashManPending      = false;
    private static boolean flashManMode         = false;
    // When set, main() tries to hand over to an instance of the app that is already running.
    // See handleDeferral() for more details
    private static boolean defer          = false;
    private static boolean serverGuide    = false;
    private static boolean express        = false;
    private static boolean noWait         = false;
    private static boolean silenceAlarmButtonState;

    private RaidManRMI raidManRMI;

    private HotSwapWizard    hotswap;      // Hot Swap Wizard
    private FlashManWizard   flashman;     // Flash Manager Wizard
    private AbstractConfigWizard      config;        // Config Wizard
    private MigrationWizard  migration;   // Migration Wizard
    private AbstractConfigWizard      externalMigration;		// External Migration Wizard
    private AbstractConfigWizard 	  morph;
    
	private ScanDrivesWizard scanForNew;  // Scan for new drives Wizard
    private AbstractImageUpdateWizard abstractImageUpdate; // ImageUpdate Wizard
    private ProvisioningWizard   		provisioning; // Provisioning Wizard

    private EventViewer    eventViewer;
    private StatusBar      statusBar;
    private ManagedSystems managedSystems;
    private EventContinuousAlarm continuousAlarm;
    private boolean        savedRepeatingAlarmState;
    private static boolean networkForcedOff = false;

    private AbstractJCRMToolBar toolBar;

    private AbstractRaidAction configAdapter;
    private AbstractRaidAction configCluster;
    private AbstractRaidAction scanDrives;
    private AbstractRaidAction silenceEventAlarm;

    private JMenuBar     menuBar;
    private JCRMMenu      fileMenu;
    private AbstractRaidAction   fileClear;
    private AbstractRaidAction   fileOptions;
    private AbstractRaidAction   fileCloseHelp;
    AbstractRaidAction   fileExit;
    private JCRMMenu      viewMenu;
    private AbstractRaidAction   viewToolBar;
    private AbstractRaidAction   viewStatusBar;
    private AbstractRaidAction   viewToolTips;
    private AbstractRaidAction   viewRefresh;
    private JCRMMenu      remoteMenu;
    private AbstractRaidAction   addHost;
    private CompositeRaidAction   removeHostActions;
    private CompositeRaidAction  removeSanActions;
    private JCRMMenu      actionsMenu;
    private JCRMMenu      helpMenu;
    private AbstractRaidAction   helpTutorial;
    private AbstractRaidAction   helpWhatsNew;
    private AbstractRaidAction   helpPublications;
    private AbstractRaidAction   helpCurrentTopic;
    private AbstractRaidAction   helpSearch;
    private AbstractRaidAction   helpContents;
    private AbstractRaidAction   helpOnline;
    private AbstractRaidAction   helpSales;
    private AbstractRaidAction   helpAbout;
    // Hidden Debug Stuff
    private JCRMMenu      debugMenu;
    private JCRMMenu      simulatorMenu;

    private AbstractRaidAction   debugLogStackTrace;
    private AbstractRaidAction   debugEnablePolling;
    private AbstractRaidAction   debugEnableDataProcLogging;
    private CompositeRaidAction   debugLookAndFeel;
    private AbstractRaidAction   debugHotSwap;
    private AbstractRaidAction   debugLocale;
    private AbstractRaidAction   debugThreads;
    private CompositeRaidAction   debugAddAdapter;
    private CompositeRaidAction   debugRemoveAdapter;
    private AbstractRaidAction   debugSaveAdapter;
    private AbstractRaidAction   debugHideMenu;
    private CompositeRaidAction   debugAccessibilityOutput;

    // Console Level Event Handling Mechanism
    private GUIEventListener guiEventListener;

    private ThreadGroup consoleThreadGroup;

    private String helpContext;

    private static Launch coyoteLaunch;

    // locale overrides from the command line
    private static String language = null;
    private static String country = null;

    private boolean mBlockCursor;
    private int savedDisplayUnit;
    private static Logger logger = Logger.getLogger(Launch.class);
    public static final Object launchLock = new Object();

    // reflection helper
    static Class frameClass;

	public AbstractRaidAction getFileExit() {
	    return fileExit;
	}

    public Launch() {
        // sync display units to stored parameters
        JCRMUtil.setDisplayUnits(JCRMUtil.getGUIParameters().getDisplayUnits());
        setBackground(UIManager.getColor("desktop"));
        setFont(new Font("SansSerif", Font.PLAIN, 12));

        // set up the glass pane which we can show when input is blocked
        glassPane = (JPanel)getGlassPane();
        glassPane.addMouseListener(new MouseAdapter() {});
        glassPane.addMouseMotionListener(new MouseMotionAdapter() {});

        // set up thread group
        consoleThreadGroup =
            new JCRMThreadGroup(Thread.currentThread().getThreadGroup(),
                                                          "RaidMan:Console",
                                                          Thread.NORM_PRIORITY-2);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
            }
        });

        ToolTipManager.sharedInstance().setDismissDelay(6000);  // 6 seconds
        ToolTipManager.sharedInstance().setEnabled(JCRMUtil.getGUIParameters().getShowToolTips());
    }

    // called after console or wizard has fully initalized/exposed - set focus to correct component
	final void initFocus() {
		Runnable runnable = new Runnable() {
			public void run() {
		        if (raidPanel != null)	raidPanel.initFocus();
		        else if (heronPanel != null) heronPanel.initFocus();
		        // otherwise set focus to the toolbar
		        else toolBar.initFocus();
			}
		};
		SwingUtilities.invokeLater(runnable);
    }

    public EventViewer getEventViewer() {
        return eventViewer;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    public final ThreadGroup getThreadGroup() {
        return consoleThreadGroup;
    }

	public final void setHelpContext(String context) { helpContext = context; }
	public final String getHelpContext() {
		return helpContext;
    }
    public void setToolBarVisible(boolean show) {
        Dimension cardPanelSize   = cardPanel.getSize();
        Dimension eventViewerSize = eventViewer.getSize();

        toolBar.setVisible(show);
        JCRMUtil.getGUIParameters().setShowToolBar(show);
        invalidate();
        validate();

        if (show) {
            cardPanelSize.height -= toolBar.getSize().height;
        } else {
            cardPanelSize.height += toolBar.getSize().height;
        }
        cardPanel.setPreferredSize(cardPanelSize);
        cardPanel.setSize(cardPanelSize);
        eventViewer.setPreferredSize(eventViewerSize);
        eventViewer.setSize(eventViewerSize);
        splitPane.resetToPreferredSizes();
    }

    public void setStatusBarVisible(boolean show) {
        Dimension cardPanelSize   = cardPanel.getSize();
        Dimension eventViewerSize = eventViewer.getSize();

        statusBar.setVisible(show);
        JCRMUtil.getGUIParameters().setShowStatusBar(show);
        invalidate();
        validate();

        if (show) {
            eventViewerSize.height -= statusBar.getSize().height;
        } else {
            eventViewerSize.height += statusBar.getSize().height;
        }
        cardPanel.setPreferredSize(cardPanelSize);
        cardPanel.setSize(cardPanelSize);
        eventViewer.setPreferredSize(eventViewerSize);
        eventViewer.setSize(eventViewerSize);
        splitPane.resetToPreferredSizes();
    }

    private Launch getLaunch(){
    	return this;
    }
    public void blockInput(final boolean block) {

    	Runnable blocker = new Runnable(){
    		public void run(){
		        if(block) {
		        	if(JCRMUtil.isAppletMode()){
		        		JOptionPane.getFrameForComponent(getLaunch()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		        		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				        glassPane.setVisible(true);
		        	}
		        	else{
		        		glassPane.setVisible(true);
		        		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		        	}
		            if (fileMenu != null)
		                fileMenu.saveStateAndDisable();
		            if (viewMenu != null)
		                viewMenu.saveStateAndDisable();
		            if (remoteMenu != null)
		                remoteMenu.saveStateAndDisable();
		            if (actionsMenu != null)
		                actionsMenu.saveStateAndDisable();
		            if (helpMenu != null)
		                helpMenu.saveStateAndDisable();
		        } else {
		        	if(JCRMUtil.isAppletMode()){
		        		JOptionPane.getFrameForComponent(getLaunch()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		        		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		        		glassPane.setVisible(false);
		        	}
		        	else{
		                glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		        		glassPane.setVisible(false);
		        	}
		        	if (fileMenu != null)
		                fileMenu.restoreState();
		            if (viewMenu != null)
		                viewMenu.restoreState();
		            if (remoteMenu != null)
		                remoteMenu.restoreState();
		            if (actionsMenu != null)
		                actionsMenu.restoreState();
		            if (helpMenu != null)
		                helpMenu.restoreState();
		        }
		    }
    	};
    	if(SwingUtilities.isEventDispatchThread()){
    		blocker.run();
    	}
    	else{
    		try{
    			SwingUtilities.invokeAndWait(blocker);
    		}catch(Exception e){
    			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
    		}
    	}
    }
    public boolean hasBlockedInput() {
    	return glassPane.isVisible();
    }

    // Performs main initialization of the app (has both CD and non-CD versions)
    private void initLaunch(TaskEnvironmentTWG initialTaskEnvironment) {
        // Create components that will be used by other components (any order ok)
        eventViewer = new EventViewer(new GUIEventTableModel(this));
        eventViewer.setPreferredSize(new Dimension(300, 50));
        eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("event"));
        statusBar   = new StatusBar(this);
        statusBar.setVisible(JCRMUtil.getGUIParameters().getShowStatusBar());
        addRaidManSelectionChangeListener(statusBar);
        addRaidManConfigChangeListener(statusBar);

        setupAlarmOptions();

        // ManagedSystem creation and initialization
        setupManagedSystems(initialTaskEnvironment);

        createActionItems();
        createMenuItems();

        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
		    createHeronToolbar();
	    }
	    else {
           createToolbar();
	     }

        createAndSetupPanels();
        initFocus();
        if (JCRMUtil.isCoyoteEnvironment() || JCRMUtil.getOEMParameters().hasExternalStorageSupport())
            managedSystems.getAlertProcessor().setReadyForAlerts(true);

        logger.debug("Restore successful - call to request ISE");
        requestInitialEvents(managedSystems.getManagedSystems());

        // if network enabled - create a Launch RMI instance so we can be accessed
        // by host console remotely
        
        if (!managedSystems.isNetworkEnabled() || JCRMUtil.isCoyoteEnvironment()) {
           if (JCRMUtil.isCoyoteEnvironment()) {
        	   if(!JCRMUtil.isDirectorWithNetworking())
                   managedSystems.localClientGeneratedAlert(new ClientRaidEvent(managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(), 1, "eventStartupIPC", null, JCRMUtil.getNLSString("eventStartupIPC"), 0));
           		else
           			managedSystems.localClientGeneratedAlert(new ClientRaidEvent(JCRMUtil.nls("localSystem"), 1, "eventStartupIPC", null, JCRMUtil.getNLSString("eventStartupIPC"), 0));
           }
            else {
                if (JCRMUtil.getOEMParameters().hasRemoteAccess()) {
                    managedSystems.localClientGeneratedAlert(new ClientRaidEvent(managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(), 1, "eventStartupStandalone", null, JCRMUtil.getNLSString("eventStartupStandalone"), 0));
                    if (!localOnly && !isNetworkEnabled()) {
                        managedSystems.localClientGeneratedAlert(new ClientRaidEvent(managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(), 2, "eventStartupNoNetwork", null, JCRMUtil.getNLSString("eventStartupNoNetwork"), 0));
                    } else
                    if(!localOnly) {
                        managedSystems.localClientGeneratedAlert(new ClientRaidEvent(managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(), 2, "eventFailedAtPort", new Object[] { new Integer(managedSystems.getPort()) }, JCRMUtil.getNLSString("eventFailedAtPort"), 0));
                    }
                } else {
                    managedSystems.localClientGeneratedAlert(new ClientRaidEvent(managedSystems.findLocalManagedSystem().getGUIDataProc().getServerName(), 1, "eventStartupStandalone", null, JCRMUtil.getNLSString("eventStartupStandalone"), 0));
                }
            }
        } else {
        	Registry registry = managedSystems.getRegistry();
        	if(registry != null){             	
               try {
                    	raidManRMI = new RaidManRMI(this);
                        registry.rebind("IBM ServeRAID Console", raidManRMI);
                    
                    } catch (RuntimeException e) {
                        JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                    } catch (Exception e) {
                    }
        	}        	        	        	
        }
    }  // end of initLaunch()

    // called to add a RaidManGUIExitingListener listener
	public void addRaidManGUIExitingListener(RaidManGUIExitingListener newListener) {
        if (!guiExitingListeners.contains(newListener))
            guiExitingListeners.addElement(newListener);
	}
    // called to remove a RaidManGUIExitingListener listener
	public void removeRaidManGUIExitingListener(RaidManGUIExitingListener removeListener) {
        guiExitingListeners.removeElement(removeListener);
	}
    // called to add a RaidManConfigChangeListener listener
	public void addRaidManConfigChangeListener(RaidManConfigChangeListener newListener) {
        if (!configChangeListeners.contains(newListener))
            configChangeListeners.addElement(newListener);
	}
    // called to remove a RaidManConfigChangeListener listener
	public void removeRaidManConfigChangeListener(RaidManConfigChangeListener removeListener) {
        configChangeListeners.removeElement(removeListener);
	}
    // called to add a RaidManSelectionChangeListener listener
	public void addRaidManSelectionChangeListener(RaidManSelectionChangeListener newListener) {
        if (!selectionChangeListeners.contains(newListener))
            selectionChangeListeners.addElement(newListener);
	}
    // called to remove a RaidManSelectionChangeListener listener
	public void removeRaidManSelectionChangeListener(RaidManSelectionChangeListener removeListener) {
        selectionChangeListeners.removeElement(removeListener);
	}

    // called to find out the height of the card panel
    public int getCardPanelHeight() {
        return cardPanel.getSize().height;
    }

    private void createActionItems() {
        fileClear           = eventViewer.getClearEventAction();
        fileOptions         = new ViewOptionsAction(this);
        fileCloseHelp       = new HelpCloseAction(this);

        if(JCRMUtil.isCoyoteEnvironment()) {
            fileExit            = new FileExitActionTWG(this, "fileExit");
        } else {
            fileExit            = isServerGuide()
                                    ? new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction(this, "fileExitSG")
                                    : new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction(this, "fileExit");
        }

        viewToolBar         = new ShowToolBarAction(this);
        viewStatusBar       = new ShowStatusBarAction(this);
        viewToolTips        = new ShowToolTipsAction(this);
        viewRefresh         = new ViewRefreshAction(this);

        addHost          = new AddHostAction(this);
        removeHostActions = new RemoveHostActions(this);
        removeSanActions = new RemoveSanActions(this);

        helpTutorial        = new HelpTutorialAction(this);
        helpWhatsNew        = new HelpWhatsNewAction(this);
        helpPublications    = new HelpPublicationsAction(this);
        helpCurrentTopic    = new HelpCurrentTopicAction(this);
        helpSearch          = new HelpSearchAction(this);
        helpContents        = new HelpContentsAction(this);
        helpOnline          = new HelpOnlineAction(this);
        helpSales           = new HelpSalesAction(this);
        helpAbout           = new HelpAboutAction(this);


        debugLookAndFeel               = new ChangeLookAndFeelActions(this);
        debugHotSwap                   = new DebugHotSwapAction(this);
        debugLocale                    = new DebugLocaleAction(this);
        debugThreads                   = new DebugThreadsAction(this);
        debugLogStackTrace             = new DebugLogStackTraceAction(this);
        debugEnablePolling             = new DebugEnablePollingAction(this);
        debugEnableDataProcLogging     = new DebugEnableDataProcLoggingAction(this);
        debugAddAdapter                = new DebugAddAdapterActions(this);
        debugRemoveAdapter             = new DebugRemoveAdapterActions(this);
        debugSaveAdapter               = new DebugSaveAdapterAction(this);
        debugHideMenu                  = new HideDebugAction(this);
        debugAccessibilityOutput       = new AccessibilityOutputActions(this);
        configAdapter                  = new ConfigAdapterAction(null, false);
        configCluster                  = new ConfigClusterAction(null);
        scanDrives                     = new ScanDrivesAction(null, null, false);
        silenceEventAlarm              = continuousAlarm.getSilenceEventAlarmAction();
    }

	public void setMenuBarVisible(boolean onOff) {
		if (onOff)
            this.setJMenuBar(menuBar);
        else
            this.setJMenuBar(null);
	}
    private void createMenuItems() {
        //menu bar
    	menuBar = new JMenuBar();
    	if(!JCRMUtil.isAppletMode())
    		setMenuBarVisible(true);
        // file menu
        fileMenu = new JCRMMenu(JCRMUtil.getNLSString("fileMenu"));
        fileMenu.setMnemonic(JCRMUtil.getNLSString("fileMenuShortcut").charAt(0));

        fileClear.addTo(fileMenu);
        fileOptions.addTo(fileMenu);
        fileMenu.addSeparator();
        fileCloseHelp.addTo(fileMenu);
        fileCloseHelp.setEnabled(false);
        fileMenu.addSeparator();
        fileExit.addTo(fileMenu);

        // view menu
        viewMenu = new JCRMMenu(JCRMUtil.getNLSString("viewMenu"));
        viewMenu.setMnemonic(JCRMUtil.getNLSString("viewMenuShortcut").charAt(0));

        viewToolBar.addTo(viewMenu);
        viewStatusBar.addTo(viewMenu);
        viewToolTips.addTo(viewMenu);
        viewMenu.addSeparator();
        viewRefresh.addTo(viewMenu);

        // remote menu
        remoteMenu = new JCRMMenu(JCRMUtil.getNLSString("remoteMenu"));
        remoteMenu.setMnemonic(isNetworkEnabled() ? JCRMUtil.getNLSString("remoteMenuShortcut").charAt(0) : '\0');
        remoteMenu.setEnabled(isNetworkEnabled());
        if (JCRMUtil.getOEMParameters().hasRemoteAccess()) {
            addHost.addTo(remoteMenu);
            remoteMenu.addSeparator();
            removeHostActions.addTo(remoteMenu);
			if(JCRMUtil.getOEMParameters().hasExternalStorageSupport()){
				removeSanActions.addTo(remoteMenu);
			}
        }

        // actions menu
        actionsMenu = new JCRMMenu(JCRMUtil.getNLSString("actionMenu"));
        actionsMenu.setMnemonic(JCRMUtil.getNLSString("actionMenuShortcut").charAt(0));
        actionsMenu.setEnabled(false);

        // help menu
        helpMenu = new JCRMMenu(JCRMUtil.getNLSString("helpMenu"));
        helpMenu.setMnemonic(JCRMUtil.getNLSString("helpMenuShortcut").charAt(0));

        helpCurrentTopic.addTo(helpMenu);
        if (helpSearch.isValidInContext())
            helpSearch.addTo(helpMenu);
        helpContents.addTo(helpMenu);
        helpMenu.addSeparator();
        helpTutorial.addTo(helpMenu);
        if (helpPublications.isValidInContext())
            helpPublications.addTo(helpMenu);
        if (helpSales.isValidInContext())
            helpSales.addTo(helpMenu);
        if (helpOnline.isValidInContext())
            helpOnline.addTo(helpMenu);
        helpMenu.addSeparator();
        if (helpWhatsNew.isValidInContext())
            helpWhatsNew.addTo(helpMenu);
        helpAbout.addTo(helpMenu);

        // Hidden Debug menu
        debugMenu = new JCRMMenu();
        debugMenu.setMnemonic('D');
        debugMenu.setIcon(JCRMImageIcon.getIcon("bug6.gif"));
        debugLogStackTrace.addTo(debugMenu);
        debugEnablePolling.addTo(debugMenu);
        debugEnableDataProcLogging.addTo(debugMenu);
        debugMenu.addSeparator();
        debugLookAndFeel.addTo(debugMenu);
        debugHotSwap.addTo(debugMenu);
        debugLocale.addTo(debugMenu);
        debugThreads.addTo(debugMenu);
        debugMenu.addSeparator();
        debugAddAdapter.addTo(debugMenu);
        debugRemoveAdapter.addTo(debugMenu);
        debugSaveAdapter.addTo(debugMenu);
        debugMenu.addSeparator();
        debugAccessibilityOutput.addTo(debugMenu);
        debugMenu.addSeparator();
        debugHideMenu.addTo(debugMenu);

        // Hidden Simulator Menu
        simulatorMenu = new JCRMMenu();
        simulatorMenu.setMnemonic('S');
        simulatorMenu.setIcon(JCRMImageIcon.getIcon("controller.gif"));
        debugAddAdapter.addTo(simulatorMenu);
        debugRemoveAdapter.addTo(simulatorMenu);
        debugSaveAdapter.addTo(simulatorMenu);


        // Assemble the menu bar
        menuBar.add(fileMenu);
        menuBar.add(viewMenu);

        // If network enabled - add a remote menu
        // If this is coyote and the director is not in networked mode, the remote menu will not be added.
        if (JCRMUtil.getOEMParameters().hasRemoteAccess() && !(JCRMUtil.isCoyoteEnvironment() && !JCRMUtil.isDirectorWithNetworking())) {
            menuBar.add(remoteMenu);
        }

        menuBar.add(actionsMenu);
        menuBar.add(helpMenu);

        menuBar.add(debugMenu);
        debugMenu.setVisible(debugMode);
        debugMenu.setEnabled(debugMode);
        menuBar.add(simulatorMenu);
        simulatorMenu.setVisible(simulator);
        simulatorMenu.setEnabled(simulator);
    } // end of method createMenuItems()

    private void createToolbar() {
        JCRMToolBar jcrmToolBar = new JCRMToolBar();
        jcrmToolBar.setVisible(JCRMUtil.getGUIParameters().getShowToolBar());
        jcrmToolBar.setMargin(new Insets(2, 2, 2, 2));
        jcrmToolBar.setFloatable(false);
        // If remote access is supported - add the add host button
        if (JCRMUtil.getOEMParameters().hasRemoteAccess()) {
            addHost.addTo(jcrmToolBar);
        }
        jcrmToolBar.addSeparator();
        configAdapter.addTo(jcrmToolBar);
        configCluster.addTo(jcrmToolBar);
        scanDrives.addTo(jcrmToolBar);
        jcrmToolBar.addSeparator();
        silenceEventAlarm.addTo(jcrmToolBar);
        jcrmToolBar.addSeparator();
        helpCurrentTopic.addTo(jcrmToolBar);

        toolBar = jcrmToolBar;
    } // end of private void createToolbar()
    
    private void createHeronToolbar(){
    	HeronToolBar heronToolBar = new HeronToolBar();
    	heronToolBar.setVisible(JCRMUtil.getGUIParameters().getShowToolBar());
    	heronToolBar.setFloatable(false);
    	
    	if (JCRMUtil.getOEMParameters().hasRemoteAccess())
            addHost.addTo(heronToolBar);
        
    	configAdapter.addTo(heronToolBar);
    	silenceEventAlarm.addTo(heronToolBar);
    	
    	new PropertiesAction(this).addTo(heronToolBar);
    	if(!isInPreOSMode()){
    		new ViewConsoleEventLogAction(this).addTo(heronToolBar);
    		new ConfigActions().addTo(heronToolBar);
		}    	
    	helpCurrentTopic.addTo(heronToolBar);
    	heronToolBar.add(Box.createHorizontalGlue());    	
    	heronToolBar.add(new JLabel(JCRMImageIcon.getIcon("oem/ToolBarLogo.gif")));
    	heronToolBar.add(Box.createHorizontalStrut(10));
    	toolBar = heronToolBar;
    }

    private void createAndSetupPanels() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        /* main raid panel */
        // Raidman instance maintains a card layout panel that is used to display chosen RAID system.
        // The panel is used to display the various panels contained in wizards.
        cardPanel = new JPanel();
        cardPanel.setMinimumSize(new Dimension(1, 1));
        cardPanel.setLayout(new CardLayout());
        cardPanel.setName("CardLayoutPanel");
        cardPanel.setPreferredSize(new Dimension(300, JCRMUtil.getGUIParameters().getMainPanelHeight()));

        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
        	heronPanel = new HeronMainPanel(this);
        	configChangeListeners.addElement(heronPanel);
            cardPanel.add(heronPanel, "raidpanel");
            currentCard = "raidpanel";
            raidSystemSelector = heronPanel;
        }

        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 0) {
             raidPanel = new RaidTreeInfoPanel(this);
             configChangeListeners.addElement(raidPanel);
             cardPanel.add(raidPanel, "raidpanel");
             currentCard = "raidpanel";
             raidSystemSelector = raidPanel;
        }
        setHelpContext("helpMainPanel");

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setBackground(UIManager.getColor("window"));
        splitPane.setTopComponent(cardPanel);
        splitPane.setBottomComponent(eventViewer);
        splitPane.setResizeWeight(.75);
        splitPane.setDividerSize(5);

        // Add all components to main pane
        mainPanel.add(toolBar,   BorderLayout.NORTH);
        mainPanel.add(splitPane, BorderLayout.CENTER);
        mainPanel.add(statusBar, BorderLayout.SOUTH);
        // draw a line around the main panel, only when when running as an applet
        if(JCRMUtil.isAppletMode()) {
            mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        }

        // event viewer ready
        guiEventListener.consoleIsReadyForEvents();

        if(JCRMUtil.isAppletMode()){
        	cardPanel.add(new HeronGuardedEntrance(this), "guardedEntrance");
        	currentCard = "guardedEntrance";
        }

        setContentPane(mainPanel);
        invalidate();
        validate();
    }
    
    public RaidSystemSelector getSystemSelector() {
        return raidSystemSelector;
    }

    // called by a RaidMan instance to clean up
    public void destroyRaidMan () {
        synchronized (launchLock) {
            RaidManGUIExitingListener localSystem = null;

            coyoteLaunch = null;
            Enumeration<RaidManGUIExitingListener> exitListeners = guiExitingListeners.elements();
            while (exitListeners.hasMoreElements()) {
                RaidManGUIExitingListener listener = exitListeners.nextElement();
                if (listener instanceof ManagedSystem) {
                    localSystem = listener;
                    continue;
                }
                listener.raidManGUIExiting();
            }

            // the managed system is notified last
            if (localSystem != null) { try { localSystem.raidManGUIExiting(); } catch (Exception ex) { /* ignore */ } }

            HelpSystem.cleanUp();
            // reset flag and notify that raidman is residue has been removed.
            coyoteLaunchInitialized = false;
            if (getFrame() != null)
            	getFrame().dispose();
            launchLock.notify();
        }
    }

    public static String getCDDrive() {
        return (isInCDMode() ? System.getProperty("jcrm.cddrive") : (String)null);
    }

    public static String getCDPath() {
        return (isInCDMode() ? System.getProperty("jcrm.cdpath") : (String)null);
    }

    public GUIDataProc getDP() {
    	
    	if(getSystemSelector()==null) return null;
        RaidSystem system = getSystemSelector().getSelectedSystem();
        return ((system == null) ? null : (GUIDataProc)system.getGUIfield("dp"));
    }
    
    public ManagedSystems getManagedSystems() {
    	return managedSystems;
    }

    public static String getRamDrive() {
        return (isInCDMode() ? System.getProperty("jcrm.ramdrive") : (String)null);
    }

    public static boolean isInCDMode() { return cdVersion; }
	public static boolean isInPreOSMode() { return cdVersion || preOS; }
    public static boolean isInCDOrCoyote() { return (cdVersion || JCRMUtil.isCoyoteEnvironment()); }

    public boolean isInHotSwapWizard() { return hotSwapMode; }
    public boolean launchHotSwapWizard(int adapNum, int slotNum) {
        return launchHotSwapWizard(null, adapNum, slotNum, false);
    }
    public boolean launchHotSwapWizard(GUIDataProc DP, int adapNum, int slotNum, boolean stopWithNullConfig) {
        if (isInConfigurationMode()) {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailInConfig"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (isInHotSwapWizard()) {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailInHotSwap"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        int adapterNum = adapNum;
        if (adapterNum == -1) {
            DP =  managedSystems.findLocalManagedSystem().getGUIDataProc();
            if (DP == null) {
                JCRMUtil.ErrorLog("Launch.launchHotSwapWizard(): null local dataproc");
                return false;
            }
            // find the adapter in the given slot, -1 if none
            adapterNum = DP.getAdapterNumBySlot(slotNum);
            if (adapterNum == -1) {
                JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("hotSwapFailAdapNum"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            try {
                RaidSystem system = DP.getConfigAll();
                Adapter adapter = system.getAdapter(adapterNum);
                if (adapter.getStatus() == 0
                    && !adapter.isConfigured()) {
                    stopWithNullConfig = true;
                }
            } catch (Exception e) { /* ignore */ }
            hotSwapExitAfterWizard = true;
        } else  hotSwapExitAfterWizard = false;

        // card init only once in lifetime of hotswap Panel object
        if (hotswap == null) {
            hotswap = new HotSwapWizard(this);
            cardPanel.add(hotswap, "hotswap");
        }

        if(hotswap.init(DP, adapterNum, slotNum, stopWithNullConfig)) {
            hotSwapMode = true;
            // disable polling -  no automatic status list update while hotswap
            DP.setAdapterPollingEnabled(false);
            ((DebugEnablePollingAction)debugEnablePolling).update(true);
            statusBar.setStatusPollingEnabled(false);

            statusBar.setGUIDataProc(DP);
            savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
            continuousAlarm.setRepeatingAlarm(false);
            updateActionsMenu(new Vector());

            switchToWizardPanel("hotswap", true, false, false);
            return true;
        }
        return false;
    } //end of launchHotSwapWizard()

    /**
     * This method is called by the hotswap panel when it is completely done
     * and exiting.  If another panel is to be re-exposed, do it here.
     */
    public void endHotSwapWizard(GUIDataProc DP, int adapterNum, int slotNum) {
        hotSwapMode = false;

        // after hide panelTitle, panel is fully exposed again
        switchFromWizardPanel("raidpanel", true, false, false);

        if (hotswap != null) {
            DP.getConfig();     // put config in cache
            refreshAllViews(false);   // update views
            // re-enable polling
            DP.setAdapterPollingEnabled(true);
            ((DebugEnablePollingAction)debugEnablePolling).update(true);
            statusBar.setStatusPollingEnabled(true);
            continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
            cardPanel.remove(hotswap);
            hotswap = null;
        }

        // if hot swap was invoked from command prompt, exit now
        if (hotSwapExitAfterWizard) {
        	destroyRaidMan();
            System.exit(0);
        }
    } // end of endHotSwapWizard()

    public boolean isInFlashManWizard() { return flashManMode; }
    public void launchFlashManWizard() {
        if (flashman == null) {
            flashman = new FlashManWizard(this);
            cardPanel.add(flashman, "flashman");
        }

        if(flashman.init(getRamDrive(), getCDDrive(), getCDPath(), getFrame(), isServerGuide(), isServerGuide())) {
            fileMenu.saveStateAndDisable();
            actionsMenu.saveStateAndDisable();

            setHelpContext("helpRomUpdate");

            flashManMode = true;
            switchToWizardPanel("flashman", true, true, true);
        }
    } //end of launchFlashManWizard()

    public void endFlashManWizard(boolean forceReboot) {
        if (forceReboot) {
        	destroyRaidMan();
            System.exit(0);
        } else {
            flashManPending = false;
            flashManMode = false;
            Dimension componentSize = cardPanel.getSize();
            // if toolbar is currently hidden, set the button values to true
            if (JCRMUtil.getGUIParameters().getShowToolBar() || isInCDMode()) {
                toolBar.setVisible(true);
                ((ShowToolBarAction)viewToolBar).setSelected(true);
                componentSize.height -= toolBar.getSize().height;
            }
            // if status bar is currently hidden, set the button value to true
            if (JCRMUtil.getGUIParameters().getShowStatusBar() || isInCDMode()) {
                statusBar.setVisible(true);
                ((ShowStatusBarAction)viewStatusBar).setSelected(true);
                componentSize.height -= statusBar.getSize().height;
            }
            if(!eventViewer.isVisible()) {
                eventViewer.setVisible(true);
                componentSize.height -= eventViewer.getSize().height;
            }
            cardPanel.setSize(componentSize);
            cardPanel.setPreferredSize(new Dimension(300, JCRMUtil.getGUIParameters().getMainPanelHeight()));

            eventViewer.setPreferredSize(new Dimension(300,50));
            splitPane.resetToPreferredSizes();

            resetSystemsTree(null, isInCDMode());

            CardLayout cl = (CardLayout)cardPanel.getLayout();
            cl.show(cardPanel, "raidpanel");
            currentCard = "raidpanel";
            setHelpContext("helpMainPanel");
            frame.getContentPane().invalidate();
            frame.getContentPane().validate();
			statusBar.setStatusPollingEnabled(true);
            statusBar.setGUIDataProc(managedSystems.findLocalManagedSystem().getGUIDataProc());
            continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
            fileMenu.restoreState();
            viewMenu.restoreState();
            remoteMenu.restoreState();
            actionsMenu.restoreState();

            // if running off cd and there is an unconfigured adapter, jump into the config wizard
            if (cdVersion) {
                RaidSystem system = managedSystems.findLocalManagedSystem().getGUIDataProc().getCachedConfig();
                if (system != null) {
                    Adapter adapter;
                    Enumeration e = system.enumerateChildren();
                    while (e.hasMoreElements()) {
                        adapter = (Adapter)e.nextElement();
                        if (!adapter.isConfigured() && adapter.hasReadyDrives()) {
                            launchConfigWizard(adapter);
                            break;
                        }
                    }
                }

            }
        }
    } // end of endFlashManWizard()

    public void launchConfigWizard(Adapter adapter) {
        launchConfigWizard(adapter, null, "intro");
    }
    public void launchConfigWizard(Adapter adapter, String startPanelName) {
        launchConfigWizard(adapter, null, startPanelName);
    }
    public void launchConfigWizard(Adapter adapter, Vector arrays) {
        launchConfigWizard(adapter, arrays, "intro");
    }
    public void launchConfigWizard(LogicalDrive logicalDrive, String startPanelName) {
    	
    	this.blockInput(true);
    	this.showUserPreferences(false);
    	managedSystems.getAlertProcessor().setReadyForAlerts(false);
    	
        Object[] constructorArgs = new Object[] { this };
        try {
            Class c = Class.forName(logicalDrive.getAdapter().getConfigWizardName());
            Class[] constructorClasses = new Class[] { getClass() };
            java.lang.reflect.Constructor cc = c.getConstructor(constructorClasses);

            config = (AbstractConfigWizard)cc.newInstance(constructorArgs);
        } catch (Exception ex) {
            JCRMUtil.ErrorLog("Failed to create the configuration wizard.");
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            this.showUserPreferences(true);
            managedSystems.getAlertProcessor().setReadyForAlerts(true);
            this.blockInput(false);
            return;
        }
        cardPanel.add(config, "config");

        if(config.init(logicalDrive.getAdapter(), logicalDrive, startPanelName)) {
            configurationMode = true;
            savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
            silenceAlarmButtonState = silenceEventAlarm.isEnabled();
            continuousAlarm.setRepeatingAlarm(false);
            switchToWizardPanel("config", true, false, false);
        } else {
            cardPanel.remove(config);
            config = null;
            this.showUserPreferences(true);
            managedSystems.getAlertProcessor().setReadyForAlerts(true);
        }
        
        this.blockInput(false);
    } // end of launchConfigWizard() 

	public void launchConfigWizard(Adapter adapter, Vector arrays, String startPanelName) {

		this.showUserPreferences(false);
		managedSystems.getAlertProcessor().setReadyForAlerts(false);
		Object[] constructorArgs = new Object[] { this };
		try {
			Class c = Class.forName(adapter.getConfigWizardName());
			Class[] constructorClasses = new Class[] { getClass() };
			java.lang.reflect.Constructor cc = c
					.getConstructor(constructorClasses);

			config = (AbstractConfigWizard) cc.newInstance(constructorArgs);
		} catch (Exception ex) {
			JCRMUtil.ErrorLog("Failed to create the configuration wizard.");
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			this.showUserPreferences(true);
			managedSystems.getAlertProcessor().setReadyForAlerts(true);
			return;
		}
		cardPanel.add(config, "config");

		if (config.init(adapter, arrays, startPanelName)) {
			configurationMode = true;
			savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
			silenceAlarmButtonState = silenceEventAlarm.isEnabled();
			continuousAlarm.setRepeatingAlarm(false);
			switchToWizardPanel("config", true, false, false);
		} else {
			cardPanel.remove(config);
			config = null;
			this.showUserPreferences(true);
			managedSystems.getAlertProcessor().setReadyForAlerts(true);
		}
	} // end of launchConfigWizard()
  
    // called before exit or cancel of configwizard
    public void endConfigWizard(Adapter adapter) {
    	this.blockInput(true);
    	configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        updateActionsMenu(adapter.getActions());
        if(config != null) {
            config.getDP().getConfig();  // put config in cache
            refreshAllViews(false);        // update views
            statusBar.setStatusPollingEnabled(true);
            continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
            if (!silenceAlarmButtonState) {
                continuousAlarm.silenceCurrentAlarm();
            }
            cardPanel.remove(config);
            config = null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }
    public void cancelConfigWizard(Adapter adapter) {
    	this.blockInput(true);
    	configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        updateActionsMenu(adapter.getActions());
        if(config != null) {
            refreshAllViews(false);        // update views
            statusBar.setStatusPollingEnabled(true);
            continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
            if (!silenceAlarmButtonState) {
                continuousAlarm.silenceCurrentAlarm();
            }
            cardPanel.remove(config);
            config = null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }

    public void launchMigrationWizard(BasicArray array, LDMActionIntf[] actions, boolean skipIntro) {
    	this.showUserPreferences(false);
        if (migration == null) {
            migration = new MigrationWizard(this);
            cardPanel.add(migration, "migration");
        }

        if(migration.init(getDP(), array, actions, skipIntro)) {
            configurationMode = true;
            statusBar.setStatusPollingEnabled(false);
            savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
            silenceAlarmButtonState = silenceEventAlarm.isEnabled();
            continuousAlarm.setRepeatingAlarm(false);
            switchToWizardPanel("migration", true, false, false);
        }
    } //end of launchMigrationWizard()
    // called before exit or cancel of migrationWizard
    public void endMigrationWizard() {
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(migration != null) {
            if (getDP()!= null) getDP().getConfig();  // put config in cache
            refreshAllViews(false);          // update views
            statusBar.setStatusPollingEnabled(true);
            continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
            if (!silenceAlarmButtonState) {
                continuousAlarm.silenceCurrentAlarm();
            }
            cardPanel.remove(migration);
            migration = null;
        }
        this.showUserPreferences(true);
    }


    public void launchImageUpdateWizard(RaidObject systems) {
    	this.blockInput(true);
    	this.showUserPreferences(false);
    	managedSystems.getAlertProcessor().setReadyForAlerts(false);
        Object[] constructorArgs = new Object[] { this };
        String wizardName = "com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui.ContainerImageUpdateWizard";
        if (systems instanceof Sans) wizardName = "com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui.ExternalImageUpdateWizard";
        try {
            Class c = Class.forName(wizardName);
            Class[] constructorClasses = new Class[] { getClass() };
            java.lang.reflect.Constructor cc = c.getConstructor(constructorClasses);
            abstractImageUpdate = (AbstractImageUpdateWizard)cc.newInstance(constructorArgs);
        } catch (Exception ex) {
            JCRMUtil.ErrorLog("Failed to create the image update wizard.");
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            this.blockInput(false);
            return;
        }
        cardPanel.add(abstractImageUpdate, "abstractImageUpdate");
        abstractImageUpdate.init(systems);
        actionsMenu.saveStateAndDisable();
        statusBar.setStatusPollingEnabled(false);
        savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
        silenceAlarmButtonState = silenceEventAlarm.isEnabled();
        continuousAlarm.setRepeatingAlarm(false);
        switchToWizardPanel("abstractImageUpdate", true, false, false);
        this.blockInput(false);
    }
    public void endImageUpdateWizard() {
    	this.blockInput(true);
    	switchFromWizardPanel("raidpanel", true, false, false);
    	actionsMenu.restoreState();
    	statusBar.setStatusPollingEnabled(true);
    	continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
    	if (!silenceAlarmButtonState) {
    		continuousAlarm.silenceCurrentAlarm();
    	}
    	if(abstractImageUpdate != null) {
            if (getDP() != null) getDP().getConfig();  // put config in cache
    		refreshAllViews(false);          // update views
    		cardPanel.remove(abstractImageUpdate);
    		abstractImageUpdate = null;
    	}
    	this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }
    public void cancelImageUpdateWizard() {
    	this.blockInput(true);
    	switchFromWizardPanel("raidpanel", true, false, false);
    	actionsMenu.restoreState();
    	statusBar.setStatusPollingEnabled(true);
    	continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
    	if (!silenceAlarmButtonState) {
    		continuousAlarm.silenceCurrentAlarm();
    	}
    	if (abstractImageUpdate != null) {
    		refreshAllViews(false);          // update views
    		cardPanel.remove(abstractImageUpdate);
    		abstractImageUpdate = null;
    	}
        this.showUserPreferences(true);
    	this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true); 
    }

    public void launchMorphWizard(LogicalDrive ld) {
        this.showUserPreferences(false);
    	try {
            Class c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.migration.container.gui.MigrationWizard");
            Class[] constructorClasses = new Class[] { getClass() };
            java.lang.reflect.Constructor cc = c.getConstructor(constructorClasses);
            Object[] constructorArgs = new Object[] { this };
            morph = (AbstractConfigWizard)cc.newInstance(constructorArgs);
        } catch (Exception ex) {
            JCRMUtil.ErrorLog("Failed to create the morph wizard.");
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            return;
        }
        cardPanel.add(morph, "morph");

        if(morph.init(ld.getAdapter(), ld, null)) {
            configurationMode = true;
            statusBar.setStatusPollingEnabled(false);

            savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
            silenceAlarmButtonState = silenceEventAlarm.isEnabled();
            continuousAlarm.setRepeatingAlarm(false);

            actionsMenu.saveStateAndDisable();
            switchToWizardPanel("morph", true, false, false);
        }
    } // end of launchMorphWizard()
    // called before exit or cancel of morph wizard
    public void endMorphWizard() {
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(morph != null) {
             actionsMenu.restoreState();
             if (getDP()!= null) getDP().getConfig();    // put config in cache
             refreshAllViews(false);          // update views
             statusBar.setStatusPollingEnabled(true);
             continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
             if (!silenceAlarmButtonState) {
                 continuousAlarm.silenceCurrentAlarm();
             }
             cardPanel.remove(morph);
             morph = null;
        }
        this.showUserPreferences(true);

    } 

    public void launchExternalMigrationWizard(Array array){
    	this.blockInput(true);
    	this.showUserPreferences(false);
    	managedSystems.getAlertProcessor().setReadyForAlerts(false);
    	try {
            Class c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.migration.external.gui.ExternalMigrationWizard");
            Class[] constructorClasses = new Class[] { getClass() };
            java.lang.reflect.Constructor cc = c.getConstructor(constructorClasses);
            Object[] constructorArgs = new Object[] { this };
            externalMigration = (AbstractConfigWizard)cc.newInstance(constructorArgs);
        } catch (Exception ex) {
            JCRMUtil.ErrorLog("Failed to create the external migration wizard.");
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            this.blockInput(false);
            return;
        }
		
        cardPanel.add(externalMigration, "externalMigration");

        if(externalMigration.init(array.getAdapter(), array, null)) {
            configurationMode = true;
            statusBar.setStatusPollingEnabled(false);

            savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
            silenceAlarmButtonState = silenceEventAlarm.isEnabled();
            continuousAlarm.setRepeatingAlarm(false);

            actionsMenu.saveStateAndDisable();
            switchToWizardPanel("externalMigration", true, false, false);
        }
    	this.blockInput(false);    	
    }
    public void endExternalMigrationWizard(){
    	this.blockInput(true);
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(externalMigration != null) {
             actionsMenu.restoreState();
             if (getDP()!= null) getDP().getConfig();    // put config in cache
             refreshAllViews(false);          // update views
             statusBar.setStatusPollingEnabled(true);
             continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
             if (!silenceAlarmButtonState) {
                 continuousAlarm.silenceCurrentAlarm();
             }
             cardPanel.remove(externalMigration);
             externalMigration= null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }    
    public void cancelExternalMigrationWizard(){
    	this.blockInput(true);
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(externalMigration != null) {
             actionsMenu.restoreState();
             refreshAllViews(false);          // update views
             statusBar.setStatusPollingEnabled(true);
             continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
             if (!silenceAlarmButtonState) {
                 continuousAlarm.silenceCurrentAlarm();
             }
             cardPanel.remove(externalMigration);
             externalMigration = null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }
    
    public void launchProvisioningWizard(StorageClient storageClient, int provisioningType){
    	this.launchProvisioningWizard(storageClient, null, provisioningType);
    }
    
    public void launchProvisioningWizard(StorageClient storageClient, Volume volume, int provisioningType){
    	this.blockInput(true);
    	this.showUserPreferences(false);
    	managedSystems.getAlertProcessor().setReadyForAlerts(false);
    	Class c;
    	try {
    		// Instantiate the specific provisioning wizard based on the passed in provisioning type
    		switch (provisioningType){
    		case 1:
    			c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui.MirrorProvisioningWizard");
    			break;
    		case 2:
    			c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui.ReplicaProvisioningWizard");
    			break;
    		case 3:
    			c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui.SnapshotProvisioningWizard");
    			break;
			default:
    			c = Class.forName("com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard");
    			break;
    		}
    		Class[] constructorClasses = new Class[] { getClass() };
    		java.lang.reflect.Constructor cc = c.getConstructor(constructorClasses);

    		Object[] constructorArgs = new Object[] { this };
    		provisioning = (ProvisioningWizard) cc.newInstance(constructorArgs);
    	} catch (Exception ex) {
    		JCRMUtil.ErrorLog("Failed to create the provisioning wizard.");
    		JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
    		this.blockInput(false);
    		return;
    	}

    	cardPanel.add(provisioning, "provisioning");

    	if(provisioning.init(storageClient, volume)) {
    		configurationMode = true;
    		statusBar.setStatusPollingEnabled(false);

    		savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
    		silenceAlarmButtonState = silenceEventAlarm.isEnabled();
    		continuousAlarm.setRepeatingAlarm(false);

    		actionsMenu.saveStateAndDisable();
    		switchToWizardPanel("provisioning", true, false, false);
    	}
    	this.blockInput(false);
    }

    public void endProvisioningWizard(){
    	this.blockInput(true);
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(provisioning != null) {
             actionsMenu.restoreState();
             refreshAllViews(false);          // update views
             statusBar.setStatusPollingEnabled(true);
             continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
             if (!silenceAlarmButtonState) {
                 continuousAlarm.silenceCurrentAlarm();
             }
             cardPanel.remove(provisioning);
             provisioning= null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }    
    public void cancelProvisioningWizard(){
    	this.blockInput(true);
        configurationMode = false;
        switchFromWizardPanel("raidpanel", true, false, false);
        if(provisioning != null) {
             actionsMenu.restoreState();
             refreshAllViews(false);          // update views
             statusBar.setStatusPollingEnabled(true);
             continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
             if (!silenceAlarmButtonState) {
                 continuousAlarm.silenceCurrentAlarm();
             }
             cardPanel.remove(provisioning);
             provisioning = null;
        }
        this.showUserPreferences(true);
        this.blockInput(false);
        managedSystems.getAlertProcessor().setReadyForAlerts(true);
    }
    
    public void launchScanForNew(Adapter adapter, Channel channel) {
        if(scanForNew == null) {
            scanForNew = new ScanDrivesWizard(this, adapter, channel);
            cardPanel.add(scanForNew, "scanForNew");
        }

        addHost.setEnabled(false);
        configAdapter.setEnabled(false);
        configCluster.setEnabled(false);
        scanDrives.setEnabled(false);
        silenceAlarmButtonState = silenceEventAlarm.isEnabled();
        silenceEventAlarm.setEnabled(false);
        actionsMenu.saveStateAndDisable();
        statusBar.setStatusPollingEnabled(false);
        savedRepeatingAlarmState = continuousAlarm.getRepeatingAlarm();
        continuousAlarm.setRepeatingAlarm(false);

        scanForNewMode = true;

        setHelpContext("helpScanDrivesAction");

        switchToWizardPanel("scanForNew", false, false, false);
        Thread scanThread = new Thread(getThreadGroup(), scanForNew, "RaidMan:Console:ScanForNewDrives");
        scanThread.start();
    } //end of launchScanForNew()

    public void endScanForNew() {
        switchFromWizardPanel("raidpanel", true, false, false);

        scanForNewMode = false;
        actionsMenu.restoreState();
        addHost.setEnabled(isNetworkEnabled());
        statusBar.setStatusPollingEnabled(true);
        continuousAlarm.setRepeatingAlarm(savedRepeatingAlarmState);
        if (!silenceAlarmButtonState) {
            continuousAlarm.silenceCurrentAlarm();
        }
        if(scanForNew != null) {
            cardPanel.remove(scanForNew);
            scanForNew = null;
        }
    }

	public void switchToWizardPanel(String panelName, boolean hideToolBar,
			boolean hideStatusBar, boolean hideEventViewer) {
		final String _panelName = panelName;
        final boolean _hideToolBar = hideToolBar;
        final boolean _hideStatusBar = hideStatusBar;
        final boolean _hideEventViewer = hideEventViewer;

        Runnable updater = new Runnable() {
            public void run() {
        		savedDisplayUnit = JCRMUtil.getGUIParameters().getDisplayUnits();
                fileMenu.saveStateAndDisable();
                viewMenu.saveStateAndDisable();
                remoteMenu.saveStateAndDisable();
                Dimension cardPanelSize = cardPanel.getSize();
                Dimension eventViewerSize = eventViewer.getSize();
                if (toolBar.isVisible() && _hideToolBar) {
                    cardPanelSize.height += toolBar.getHeight();
                    toolBar.setVisible(false);
                }
                if (statusBar.isVisible() && _hideStatusBar) {
                    cardPanelSize.height += statusBar.getHeight();
                    statusBar.setVisible(false);
                }
                if (eventViewer.isVisible() && _hideEventViewer) {
                    cardPanelSize.height += eventViewer.getHeight();
                    eventViewer.setVisible(false);
                }
                invalidate();
                validate();

                // keep the card panel at least 280 pixels high
                if (cardPanelSize.height < 280) {
                    int delta = 280-cardPanelSize.height;
                    cardPanelSize.height += delta;
                    eventViewerSize.height -= delta;
                }

                cardPanel.setPreferredSize(cardPanelSize);
                cardPanel.setSize(cardPanelSize);
                eventViewer.setPreferredSize(eventViewerSize);
                eventViewer.setSize(eventViewerSize);
                splitPane.resetToPreferredSizes();

                CardLayout cl = (CardLayout)cardPanel.getLayout();
                cl.show(cardPanel, _panelName);
                currentCard = _panelName;
            }
        };
        SwingUtilities.invokeLater(updater);
	}

    public void switchFromWizardPanel(String panelName, boolean showToolBar,
    		boolean showEvents, boolean showStatusBar) {
        final String _panelName = panelName;
        final boolean _showToolBar = showToolBar;
        final boolean _showEvents = showEvents;
        final boolean _showStatusBar = showStatusBar;
        Runnable updater = new Runnable() {
            public void run()  {
        		JCRMUtil.setDisplayUnits(savedDisplayUnit);
                // reset toolbar visibility through view -> ToolBar checkbox menu item
                if (JCRMUtil.getGUIParameters().getShowToolBar() && !toolBar.isVisible() && _showToolBar) {
                    Dimension cardPanelSize = cardPanel.getSize();
                    Dimension eventViewerSize = eventViewer.getSize();
                    if (!toolBar.isVisible() && _showToolBar) {
                        cardPanelSize.height -= toolBar.getHeight();
                        toolBar.setVisible(true);
                    }
                    if (!statusBar.isVisible() && _showStatusBar) {
                        cardPanelSize.height -= statusBar.getHeight();
                        statusBar.setVisible(true);
                    }
                    if (!eventViewer.isVisible() && _showEvents) {
                        cardPanelSize.height -= eventViewer.getPreferredSize().height;
                        eventViewer.setVisible(true);
                    }
                    invalidate();
                    validate();

                    cardPanel.setPreferredSize(cardPanelSize);
                    cardPanel.setSize(cardPanelSize);
                    eventViewer.setPreferredSize(eventViewerSize);
                    eventViewer.setSize(eventViewerSize);
                    splitPane.resetToPreferredSizes();

                }

                // show the card panel ready to setup to give user input
                CardLayout cl = (CardLayout)cardPanel.getLayout();
                cl.show(cardPanel, _panelName);
                currentCard = _panelName;
                fileMenu.restoreState();
                viewMenu.restoreState();
                remoteMenu.restoreState();

                // reset help context
                if (currentCard.equals("raidpanel")) {
                    setHelpContext("helpMainPanel");
                }

                initFocus();
            }
        };
        SwingUtilities.invokeLater(updater);
    }

    public void setHelpLoading(boolean loading) {
        blockInput(loading);
    }

    public void activateHelp(URL url) {
        activateHelp(new HelpURL(url, HelpBrowser.CURRENT));
    }
    public void activateHelp(final HelpURL url) {
        // real browser object exists ?
        if (helpBrowser == null) {
            helpBrowser = new HelpBrowser(this);
            cardPanel.add(helpBrowser, "help");
        }

        helpBrowser.show(url);
        
        // if currently not showing help, show
        if (!helpBrowser.isVisible()) {
            cardStack.push(currentCard);
            toolBarVisibleStack.push(new Boolean(toolBar.isVisible()));
            // disable menu bars
            actionsMenu.saveStateAndDisable();
            switchToWizardPanel("help", true, false, false);
            addKeyListener(helpBrowser);
        }
        
        // set focus to the help viewer
        helpBrowser.initFocus();

        fileCloseHelp.setEnabled(true);
    }

    public void deactivateHelp() {
        helpBrowser.reset();
        helpBrowser.show(new com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL(null, com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser.DEFAULT));
        removeKeyListener(helpBrowser);

        boolean toolBarVisibleBeforeHelpInvocation = true;
        if (!toolBarVisibleStack.isEmpty())
            toolBarVisibleBeforeHelpInvocation = ((Boolean)toolBarVisibleStack.pop()).booleanValue();
        switchFromWizardPanel((String)cardStack.pop(), toolBarVisibleBeforeHelpInvocation, false, false);
        actionsMenu.restoreState();

        fileCloseHelp.setEnabled(false);
    }

    public void activateTreeHelp(URL url) {
        if(raidPanel == null)
            return;
    	if (helpBrowser == null) {
            helpBrowser = new HelpBrowser(this);
            cardPanel.add(helpBrowser, "help");
    	}

    	// create RaidTreeHelpPanel viewer if necessary and add to helpBrowser view stack
    	if (raidTreeHelpPanel == null) {
            raidTreeHelpPanel = new RaidTreeHelpPanel(raidPanel, this, helpBrowser);
            helpBrowser.addView(raidTreeHelpPanel, "raidTreeHelp");
    	} else {
            raidTreeHelpPanel.resynchronize();
    	}

        activateHelp(new HelpURL(url, raidTreeHelpPanel));
    }

    public static boolean isServerGuide() { return serverGuide; }
    public boolean isExpress() { return express; }


    public Frame getFrame() { return frame; }

    final boolean isFrameMaximized() {
        if (frame == null)
            return false;

        // reflective equivalent of getExtendedState() == Frame.MAXIMIZED_BOTH
        try {
            Class c = (frameClass == null) ? (frameClass = Class.forName("java.awt.Frame")) : frameClass;
            Method extendedStateMethod = c.getMethod("getExtendedState", (Class[])null);
            int value = ((Integer)extendedStateMethod.invoke(frame, (Object[])null)).intValue();
            return (value == 6) ? true : false;
        } catch (Exception e) { return false; }
    }

    private void maximizeFrame(boolean maximized) {
        if (frame == null)
            return;

        // reflective equivalent of setExtendedState(maximized ? Frame.MAXIMIZED_BOTH : Frame.NORMAL)
        int value = maximized ? 6 : 0;
        try {
            Class c = (frameClass == null) ? (frameClass = Class.forName("java.awt.Frame")) : frameClass;
            Method extendedStateMethod = c.getMethod("setExtendedState", new Class[] { Integer.TYPE });
            extendedStateMethod.invoke(frame, new Object[] { new Integer(value) });
        } catch (Exception e) { /* ignore */ }
    }

    public boolean isInConfigurationMode() { return configurationMode; }

    public boolean isNetworkEnabled() {
        if (JCRMUtil.isCoyoteEnvironment() && JCRMUtil.isDirectorWithNetworking())
            return true;

        // Disabled in CD mode, local only mode or without an external network connection
        if (!cdVersion && !localOnly && JCRMNet.hostHasExternalNetworkConnection()) 
            return true;
        return false;
    }
	public boolean isRMIEnabled(){
		boolean rmiEnabled = true;
		if(cdVersion || localOnly || JCRMUtil.isCoyoteEnvironment()){
			rmiEnabled = false;
		}
		return rmiEnabled;
	}
	public void init(){
		enableSSL();

		// Set the look and feel, must be done before anything visual is run.
        JCRMOS.setLookAndFeel();
        new Launch();
        JCRMUtil.configureForAppletMode(this.getCodeBase());
        HelpSystem.init(false, false);
        localOnly       = false;
        
		eventViewer = new EventViewer(new GUIEventTableModel(this));
        eventViewer.setPreferredSize(new Dimension(300, 70));
        eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("event"));
        statusBar   = new StatusBar(this);
        statusBar.setVisible(true);
        addRaidManSelectionChangeListener(statusBar);
        addRaidManConfigChangeListener(statusBar);

        setupAlarmOptions();

        // ManagedSystem creation and initialization
        setupManagedSystems(null);

        createActionItems();
        createMenuItems();

        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
		    createHeronToolbar();
	    }
	    else {
           createToolbar();
	     }

        createAndSetupPanels();
	    initFocus();
	    switchToWizardPanel("guardedEntrance", true, true, true);
	    setVisible(true);
	}
	public void start(){
	}
	public void stop(){
		JCRMUtil.getGUIParameters().setMainPanelHeight(0);
		saveManagedSystems();
		JCRMUtil.getGUIParameters().saveParameters();
	}
    public static void main(String args[]) {

        // set up logger
        JCRMLogger.setup();
    	enableSSL();
        // check command line arguements to see if we are running the CD version
        for (int i = 0; i < args.length; i++) {
            if (containsArgument(args[i], "CD_VERSION")) {
                cdVersion = true;
                localOnly = true;
                readManagedSystems = false;
                System.setProperty("jcrm.cdversion", "true");
            }
        }

        boolean useWinLAF = false;
        for (int i = 0; i < args.length; i++) {
            if (containsArgument(args[i], "WINDOWS_LAF")) {
                useWinLAF = true;
                break;
            }
        }

        // Set the look and feel, must be done before anything visual is run.
        if (useWinLAF) JCRMOS.setWindowsLookAndFeel();
        else           JCRMOS.setLookAndFeel();

        HelpSystem.init(cdVersion, JCRMUtil.isCoyoteEnvironment());

        Launch launch = new Launch();

        // Use the information in the stored GUI parameters to determine if we should
        // be in local only mode or not
        localOnly = JCRMUtil.getGUIParameters().getLocalOnly();

        // parse command line for a language setting
        for (int i=0; i<args.length; i++) {
            if (containsArgument(args[i], "language") && args.length > i+1) {
                language = args[i+1].toLowerCase();
                i += 1;
            } else if (containsArgument(args[i], "country") && args.length > i+1) {
                country = args[i+1].toUpperCase();
                i += 1;
            }
        }
        if (language != null && country == null)
            country = "";
        if (language != null)
            Locale.setDefault(new Locale(language, country));

        // read command line args
        defer = true;
        for ( int i = 0; i < args.length; i++ ) {
            String sep = "   ";
            if ( containsArgument(args[i], "h") || containsArgument(args[i], "?") || containsArgument(args[i], "help") ) {
                System.out.println(JCRMUtil.getNLSString("titleGUI") + "\n");
                System.out.println("-h -?" + sep + JCRMUtil.getNLSString("LaunchHelp1"));
                System.out.println("-l" + sep + "   " + JCRMUtil.getNLSString("LaunchHelp2"));
                System.out.println("-r" + sep + "   " + JCRMUtil.getNLSString("LaunchHelp3"));
                System.exit(1);
            } else if ( containsArgument(args[i], "l") ) {
                localOnly = true;
            } else if ( containsArgument(args[i], "PRE_OS_VERSION") ) {
                preOS = true;
            } else if ( containsArgument(args[i], "r") ) {
                readManagedSystems = false;
            } else if ( containsArgument(args[i], "d") ) {
                System.out.println("d: This option is NOT SUPPORTED.  It is for debug only");
                JCRMUtil.setErrorLogStackTrace(true);
                debugMode = true;
            } else if ( containsArgument(args[i], "sim") ) {
                simulator = true;
            } else if ( containsArgument(args[i], "s") ) {
                System.out.println("s: This option is NOT SUPPORTED.  It is for debug only");
                JCRMUtil.setErrorLogToScreen(true);
            } else if ( containsArgument(args[i], "null") ) {
                System.out.println("NULL DataProc: This option is NOT SUPPORTED.  It is for internal use only.");
                noDataProc = true;
                localOnly = true;
            } else if ( containsArgument(args[i], "noWait") ) {
                noWait = true;
            } else if (containsArgument(args[i], "serverguide")) {
                serverGuide = true;
            } else if (containsArgument(args[i], "express")) {
                express = true;
            } else if ( containsArgument(args[i], "flashman") ) {
                flashManPending = true;
            } else if ( containsArgument(args[i], "hotswap") && args.length > i+1 ) {
                try {
                    hotSwapSlotPending = Integer.parseInt(args[i+1]);
                    hotSwapModePending = true;
                    i++;
                } catch (NumberFormatException ex) {
                    // ignore, unknown command line arg
                }
            }
        }   /* end of reading command line args */

        if(defer || !JCRMUtil.getOEMParameters().hasRemoteAccess()) {
            handleDeferral();
        }

        // show splash screen
        JcrmSplashScreen splash = new JcrmSplashScreen();
        if (!cdVersion  && !JCRMUtil.isAppletMode()) {
            splash.setVisible(true);
            splash.toFront();
            // wait for the local agent to be ready
            if (!noWait)
                JCRMNet.waitForSocket(JCRMNet.getLocalHost(), JCRMUtil.getAgentParameters().getStartupPortNum(), 12);
        }

        launch.initLaunch(null);

        splash.setVisible(false);
        // Launch it (if not run as applet)
        if(!JCRMUtil.isAppletMode()){
        	launch.setupLaunchFrame();
        }
        if (!localOnly && !launch.getManagedSystems().isRegistryCreated() && launch.isNetworkEnabled()) {
            OpFailedDialog dlg = new OpFailedDialog(launch, "opFailedPortInUse",
                                                new Object[] { new Integer(launch.getManagedSystems().getPort()) },
                                                "opFailedPortInUse2");
            dlg.show();
        }

        // set up modes - see if any command line tags requested launch of wizard
        // Can enter one of several modes depending on what parameters were passed
        if (flashManPending) {
            launch.launchFlashManWizard();
        } else
        if (hotSwapModePending) {
            launch.launchHotSwapWizard(-1, hotSwapSlotPending);
        } else
        if (cdVersion) {
            // Look for unconfigured adapter.  if available, run cfg wizard on first
            // adapter you find that has some ready drives.
            RaidSystem system = launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getCachedConfig();
            if (system != null) {
                Adapter adapter;
                Enumeration e = system.enumerateChildren();
                while (e.hasMoreElements()) {
                    adapter = (Adapter)e.nextElement();
                    if (!adapter.isConfigured() && adapter.hasReadyDrives()) {
                        launch.launchConfigWizard(adapter);
                        break;
                    }
                }
            }
        }
        
    	else  if (networkForcedOff && JCRMUtil.getOEMParameters().hasRemoteAccess()) {
            launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getServerName(), 2, "eventStartupNoIP", null, JCRMUtil.getNLSString("eventStartupNoIP"), 0));
        }

    }  /* end of main() */

    /** This method is called by the TaskActivator to directly create a RaidMan instance */
    public static Launch createRaidMan(TaskEnvironmentTWG taskEnvironment, JFrame taskFrame) {
    	
    	UIManager.getDefaults().put("BasicTreeUIEx", "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.basic.BasicTreeUIEx");

        coyoteLaunch = new Launch();
        coyoteLaunch.frame = taskFrame;
        coyoteLaunch.frame.setBackground(JCRMColorManager.getColor("desktop"));
        coyoteLaunch.frame.getContentPane().setBackground(JCRMColorManager.getColor("desktop"));
        coyoteLaunch.setBackground(JCRMColorManager.getColor("desktop"));

        HelpSystem.init(cdVersion, JCRMUtil.isCoyoteEnvironment());

        readManagedSystems = JCRMUtil.isDirectorWithNetworking();
        coyoteLaunch.initLaunch(taskEnvironment);

        coyoteLaunchInitialized = true;
        return coyoteLaunch;
    }

    /** This method is called by the TaskActivator to get a handle on the RaidMan instance */
    public static Launch getRaidMan() { return coyoteLaunch; }
    public boolean confirmExit() { return ((FileExitAction)fileExit).confirmExit(); }

    public void requestInitialEvents(ManagedSystem[] allManagedSystems) {

        // Requests the initial Error and Logging events from all the agents
        if (managedSystems.isNetworkEnabled() && allManagedSystems != null && allManagedSystems.length > 0) {
            Thread requestThread = new RequestInitialEventsThread(this, allManagedSystems);
            requestThread.start();
        }
    }   // end of requestInitialEvents()

    private boolean resetSystemsTree(TaskEnvironmentTWG taskEnvironment, boolean removeOtherSystems) {
        // JCRM can be invoked in the following scenarios
        // 1)  through the TaskActivator task registry - each task has its own task environment
        // 2)  as an application
        // 3)  as an applet
        boolean treeReset = false;

        if (!isInConfigurationMode()) {
            if(JCRMUtil.isAppletMode()){
            	return true;
            }
        	int systemType;
            if (JCRMUtil.isCoyoteEnvironment()) {
                if (JCRMUtil.isDirectorWithNetworking()) {
                    // executing as part of the Coyote JCRM in the TaskActivator Task environment
                    // and network enabled.  Create a Coyote System.
                    systemType = 5;
                } else {
                    systemType = 4;
                }
            } else if ((isInCDMode() && flashManPending) || noDataProc) {
                systemType = 3;
            } else {
                systemType = 1;
            }

            ManagedSystem initialManagedSystem = null;
            
            if ( JCRMUtil.isDirectorWithNetworking() ) {
            	ServiceNode sn = null;

            	try {
            		sn = new ServiceNode();
            	} catch (BadServiceNodeImplException e) {
            		logger.error("BadServiceNodeImplException exception caught", e);
            	} catch (ServiceNodeClosedException e) {
            		logger.error("ServiceNodeClosedException exception caught", e);
            	} catch (ServiceNodeException e) {
            		logger.error("ServiceNodeException exception caught", e);
            	}

            	long moid = taskEnvironment.getTaskActivator().getMoid().GetValue(0);

            	TWGGetAttributeCommand getIP = new TWGGetAttributeCommand(moid, "MO.IPaddrs");
            	try {
            		boolean ret = sn.SendCommand(getIP);
            		logger.debug("return from getJupiterIP command = " + ret);
            	} catch (ServiceNodeClosedException e) {
            		logger.error("ServiceNodeClosedException exception caught", e);
            	} catch (ServiceNodeException e) {
            		logger.error("ServiceNodeException exception caught", e);
            	} catch (InterruptedException e) {
            		logger.error("InterruptedException exception caught", e);
            	}

            	DataValue dvIP = getIP.getAttributeValue(moid, "MO.IPaddrs");
            	TWGStringArray array = (dvIP instanceof TWGStringArray) ? ((TWGStringArray) dvIP) : null;

            	String ipAddress = null;
            	if ( array != null && array.getLength() > 0 ) {
            		ipAddress = array.getValueAt(0);
            	} else {
            		ipAddress = "127.0.0.1";
            	}
	
            	logger.info("*** JUPITER IP ADDRESS [" + ipAddress + "] ***");

            	Command getTheAddress = new Command(1002);
            	getTheAddress.SetDestinationAddress("RAIDIP_Service");
            	try {
            		boolean ret = sn.SendCommand(getTheAddress);
            		logger.debug("return from get management station IP = " + ret);
            	} catch (ServiceNodeClosedException e) {
            		logger.error("ServiceNodeClosedException exception caught", e);
            	} catch (ServiceNodeException e) {
            		logger.error("ServiceNodeException exception caught", e);
            	} catch (InterruptedException e) {
            		logger.error("InterruptedException exception caught", e);
            	}

            	String dirIP = null;
            	try {
            		if ( getTheAddress.NumOutputParms() > 0 )
            			dirIP = (String) getTheAddress.GetObjectFromOutputParm(0);
            	} catch (ObjectStreamException e3) {
            		logger.error("ObjectStreamException exception caught", e3);
            	} catch (ClassNotFoundException e3) {
            		logger.error("ClassNotFoundException exception caught", e3);
            	} finally {
            		if ( dirIP == null ) dirIP = "127.0.0.1";
            		logger.info("*** DIR-IP ADDRESS [" + dirIP + "] ***");
            	}

                // spawn a thread to log in to the management station and the enclosure
                final String strDirIP = dirIP;
                final String strJupIP = ipAddress;
                
                Runnable run = new Runnable() {
                        public void run() {

                        	try {
                                String mgtStnIP = strDirIP;
                        		boolean result = false;

                        		logger.debug("entered run method") ;

                                // try to login to the management station
                                logger.debug("calling LoginHelper.doLoginToManagementStation(Launch.getRaidMan(), mgtStnIP)");
                                mgtStnIP = LoginHelper.doLoginToManagementStation(Launch.getRaidMan(), mgtStnIP);
                                logger.debug("return code from LoginHelper.doLoginToManagementStation = " + mgtStnIP);

                                if ( mgtStnIP != null ) {
                                	// we have managed to login to the management station
                                	// lets try and do jupiter level login now
                                	logger.debug("Login to management station successful at " + mgtStnIP);
                                	logger.debug("calling LoginHelper.doLoginToJupiter(Launch.getRaidMan(), mgtStnIP, strJupIP)");
                                	result = LoginHelper.doLoginToJupiter(Launch.getRaidMan(), mgtStnIP, strJupIP);
                                } else {
                                	// we could not log on to the main or any backup management station
                                	logger.warn("Could not login to ext enclosure at " + strJupIP);
                                }

                                logger.debug("result = " + result);
                            
                                if (!result) {
                                	logger.warn("Failed to login");
                                } else {
                                	logger.debug("successfully logged into both management station and jupiter");
                                	Launch.getRaidMan().updateRemoteMenu();
                                }

                                // save managed systems off, regardless of outcome
                                Launch.getRaidMan().saveManagedSystems();

                        	}  catch (Exception e) {
                        			logger.error(e.getMessage(), e);
                        	}
                        } // method run()
                }; // thread

                // create and run the thread
                logger.debug("creating and running Jupiter connection thread");
                Thread t = new Thread(run);
                t.start();
                treeReset = true;
                
            } else {
            	// get a new instance for comparison
            	initialManagedSystem = new ManagedSystem(managedSystems, systemType, managedSystems.getAlertProcessor(), null, taskEnvironment);
            	if (managedSystems.findManagedSystem(initialManagedSystem) == null) {
            		if (removeOtherSystems)
            			managedSystems.resetManagedSystemsTree(initialManagedSystem);
            		else managedSystems.addManagedSystem(initialManagedSystem);
            		treeReset = true;
            	}
            }
        } // end if (!isInConfigurationMode())
        logger.debug ("returning from resetSystemsTree with: " + treeReset);
        return treeReset;
    }  // end of resetSystemsTree()

    /* This method will attempt to restore the accesible managed systems hierachy from the save
     * file on disk, will return true if successful, else false.
     */
    public boolean restoreManagedSystems() {
        logger.debug ("restoreManagedSystems() called");
        boolean restoreSuccessful = false;

        if (isNetworkEnabled() && readManagedSystems) {
            logger.debug("trying to read the object graph");
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;

            try
            {
                // Input file stream where we read the data
                fileInputStream = new FileInputStream(JCRMUtil.getSavePath() +
                    File.separator + MANAGED_SYSTEMS_FILE_NAME);

                objectInputStream = new ObjectInputStream(fileInputStream);

                // Read object graph (list of managed systems)
                managedSystems = (ManagedSystems)objectInputStream.readObject();
                managedSystems.setLaunch(this);
                logger.debug("managedSystems.size() = " + managedSystems.size());

                if (isNetworkEnabled() && JCRMUtil.isDirectorWithNetworking() ) {
                	managedSystems.startPingThread();
                }       
                restoreSuccessful = managedSystems.createRegistryAndExport();
            }
            catch (ClassCastException ex) {
                logger.error("Unable to restore ManagedSystems.  Exception caught: ", ex);
            }
            catch (ClassNotFoundException ex) {
            	logger.error("Unable to restore ManagedSystems.  Exception caught: ", ex);
            }
            catch (FileNotFoundException ex) {
            	logger.debug("FileNotFoundException in restoreManagedSystems(), we'll just create a new one: ", ex);
            }
            catch (IOException ex) {
            	logger.debug("IOException in restoreManagedSystems(), we'll just create a new one: ", ex);
            }
            catch (Exception ex) {
            	logger.error("Unable to restore ManagedSystems.  Exception caught: ", ex);
            } finally {
            	try {
            		if (objectInputStream != null) objectInputStream.close();
            		if (fileInputStream != null) fileInputStream.close();
            	} catch (Exception ex) {
            	}
            }
        } // end of isNetworkEnabled()
        logger.debug ("returning restoreSuccessful = " + restoreSuccessful);
        return restoreSuccessful;
    }

    /* This method saves the managed systems hierachy to file, will return true if successful,
     * otherwise false.
     */
    public boolean saveManagedSystems() {
        boolean saveSuccessful = false;
        if (isNetworkEnabled() && managedSystems != null && managedSystems.isNetworkEnabled()) {
        	logger.debug("managed systems are being saved");
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;

            // Temporarily remove the local managed system from the tree while
            // we are writing out to disk.
            ManagedSystem localSystem = managedSystems.findLocalManagedSystem();

            // If not applet or coyote, remove the local managed system while we
            // write out to disk.
            if (!JCRMUtil.isAppletMode() && !JCRMUtil.isDirectorWithNetworking() && localSystem.getSystemType() != 5){
                managedSystems.removeManagedSystem(localSystem);
        	}

            logger.debug("writing out managed systems, size = " + managedSystems.size());
        	try {
                // output file stream where we write the data
                fileOutputStream = new FileOutputStream(JCRMUtil.getSavePath()
                    + File.separator + MANAGED_SYSTEMS_FILE_NAME);

                objectOutputStream = new ObjectOutputStream(fileOutputStream);

                objectOutputStream.writeObject(managedSystems);

                saveSuccessful = true;
                logger.debug("successfully wrote out managed systems");
            }
            catch (Exception ex) {
            	logger.error("Unable to save ManagedSystems.  Exception: ", ex);
            } finally {
            	try {
            		if (objectOutputStream != null) objectOutputStream.close();
            		if (fileOutputStream != null) fileOutputStream.close();
            		
                    // If applet mode or remoteCoyote, local system was not removed
            		if (!JCRMUtil.isAppletMode() && !JCRMUtil.isDirectorWithNetworking() && localSystem.getSystemType() != 5){
                        // add local ManagedSystem for rest of RaidMan usage
                    	managedSystems.addManagedSystem(localSystem, true);
            		}
            	} catch (IOException ex) {
            	}
            }
        }
        logger.debug("returning from saveManagedSystems() with " + saveSuccessful);
        return saveSuccessful;
    }

    // refreshes all views of the console
    public void refreshAllViews(final boolean systemChanged) {
        Runnable updater = new Runnable() {
            public void run()  {
                // notify the system selector first, then all other listeners
                Enumeration e = configChangeListeners.elements();
                while (e.hasMoreElements()) {
                    RaidManConfigChangeListener listener = (RaidManConfigChangeListener)e.nextElement();
                    if (listener == getSystemSelector())
                        listener.configChanged(systemChanged);
                }
                e = configChangeListeners.elements();
                while (e.hasMoreElements()) {
                    RaidManConfigChangeListener listener = (RaidManConfigChangeListener)e.nextElement();
                    if (listener != getSystemSelector())
                        listener.configChanged(systemChanged);
                }

                System.gc();
            }
        };
        SwingUtilities.invokeLater(updater);
    } // end of refreshAllViews()

    public void setNewSelection(final RaidObject object) {

        if (object == null) return;

        Runnable updater = new Runnable() {
            public void run() {
                // update Actions menu permissions and states
                updateActionsMenu(object);

                // update Debug menu permissions and states
                updateDebugMenu(object);

                Enumeration e = selectionChangeListeners.elements();
                while (e.hasMoreElements()) {
                    ((RaidManSelectionChangeListener)e.nextElement()).selectionChanged(object);
                }
            }
        };
        SwingUtilities.invokeLater(updater);
    } // end of setNewSelection()


    // called to update the actions menu
    private void updateActionsMenu(RaidObject source) {
        Vector actions;

        // "actions" may be null to signify no action
        actions = (source != null) ? source.getActions() : new Vector();

        // update both menu and toolbar
        updateActionsMenu(actions);
        updateToolBar(source);
    } //end of updateActionsMenu(raidObject obj)

    // method to get updated toolbar
    public void updateToolBar(RaidObject source) {
        GUIDataProc dp  = getDP();
        int permission = 1;
        if(dp != null){
        	permission = dp.getAccessLevel();
        }
        toolBar.updateActions(source, source.getActions(), permission);
    }

    // method to get updated menu
    public void updateActionsMenu(Vector actions) {
        doActionPermissions(actions);

        actionsMenu.removeAll();
        boolean  bPrevNull = true;
        boolean  isEmpty = true;
        if (actions != null
            && !actions.isEmpty())
        {
            // when maent to enable the menu need to deal with null actions
            // which are valid but must be removed if appear twice in a row
            Enumeration e = actions.elements();
            while (e.hasMoreElements()) {
                AbstractRaidAction action = (AbstractRaidAction)e.nextElement();
                if (action.isValidInContext()) {
                   if (action instanceof NullAction) {
                        if (bPrevNull)
                            continue;
                        bPrevNull = true;
                    }
                    else
                        bPrevNull = false;

                    action.addTo(actionsMenu);
                    isEmpty = false;
                }
            }

        }
        actionsMenu.setEnabled(!isEmpty);

    } //end of updateActionsMenu

	/**
     * private method to permit actions to be valid if the user has
     * the right permission level.
     * @param actions
     */
    private void doActionPermissions(Vector actions) {

        if (actions != null)
        {
            // when maent to enable the menu need to deal with null actions
			// which are valid but must be removed if appear twice in a row
			boolean lastWasNullAction = false;

			// using an iterator so it can be removed easily if needed
			Iterator iter = actions.iterator();
			while (iter.hasNext()) {

				AbstractRaidAction action = (AbstractRaidAction) iter.next();

				if (action instanceof NullAction) {
					if (lastWasNullAction) {
						iter.remove();
						continue;
					}
					lastWasNullAction = true;
					continue;
				}

				lastWasNullAction = false;

				GUIDataProc dp  = getDP();
				int permission = 1;
				if(dp != null){
				      permission = dp.getAccessLevel();
				}
				action.setCurrentPermission(permission);

			}
        }
    }

	/**
     * Returns the actions of the object with their permission level set
     * from the access level of the object's system.
     */
    public static Vector getSecureActions(RaidObject o){
        if (o == null) return null;
        //get actions
        Vector actions = o.getActions();
        //if empty return
        if(actions == null)
            return null;
        GUIDataProc dp = null;
        //get dataproc
        RaidSystem system = o.getSystem();
        if (system != null)
            dp = (GUIDataProc)system.getGUIfield("dp");
        // when maent to enable the menu need to deal with null actions
        // which are valid but must be removed if appear twice in a row
        boolean  lastWasNullAction = false;
        // using an iterator so it can be removed easily if needed
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            AbstractRaidAction action = (AbstractRaidAction) iter.next();
            if (action instanceof NullAction) {
                if (lastWasNullAction) {
                    iter.remove();
                    continue;
                }
                lastWasNullAction = true;
                continue;
            }
            lastWasNullAction = false;
            int permission = 1;
            if(dp != null){
                  permission = dp.getAccessLevel();
            }
            action.setCurrentPermission(permission);
        }
        return actions;
	}

    public void showUserPreferences(boolean show) {
        fileOptions.setEnabled(show);
    }

    // in case debug menu is being updated
    public void updateDebugMenu(RaidObject object) {
        if (debugMenu == null)
            return;

        // work with a new empty clone because you can't just add a JRadioButtonMenuItem that is already
        // in another menu.
        JCRMMenu newDebugMenu = debugMenu.getEmptyClone();
        newDebugMenu.setVisible(isDebugMode());
        newDebugMenu.setEnabled(isDebugMode());

        debugLookAndFeel               = new ChangeLookAndFeelActions(this);
        debugHotSwap                   = new DebugHotSwapAction(this);
        debugLocale                    = new DebugLocaleAction(this);
        debugThreads                   = new DebugThreadsAction(this);
        debugLogStackTrace             = new DebugLogStackTraceAction(this);
        debugEnablePolling             = new DebugEnablePollingAction(this);
        debugEnableDataProcLogging     = new DebugEnableDataProcLoggingAction(this);
        debugAddAdapter                = new DebugAddAdapterActions(this);
        debugRemoveAdapter             = new DebugRemoveAdapterActions(this);
        debugSaveAdapter               = new DebugSaveAdapterAction(this);
        debugHideMenu                  = new HideDebugAction(this);
        debugAccessibilityOutput       = new AccessibilityOutputActions(this);

    // Debug menu
        ((DebugEnablePollingAction)debugEnablePolling).update(false);
        ((DebugEnableDataProcLoggingAction)debugEnableDataProcLogging).update(false);
        ((DebugAddAdapterActions)debugAddAdapter).setTarget(object);
        ((DebugRemoveAdapterActions)debugRemoveAdapter).setTarget(object);
        ((DebugSaveAdapterAction)debugSaveAdapter).setTarget(object);

        debugLogStackTrace.addTo(newDebugMenu);
        debugEnablePolling.addTo(newDebugMenu);
        debugEnableDataProcLogging.addTo(newDebugMenu);
        newDebugMenu.addSeparator();
        debugLookAndFeel.addTo(newDebugMenu);
        debugHotSwap.addTo(newDebugMenu);
        debugLocale.addTo(newDebugMenu);
        debugThreads.addTo(newDebugMenu);
        newDebugMenu.addSeparator();
        debugAddAdapter.addTo(newDebugMenu);
        debugRemoveAdapter.addTo(newDebugMenu);
        debugSaveAdapter.addTo(newDebugMenu);
        newDebugMenu.addSeparator();
        debugAccessibilityOutput.addTo(newDebugMenu);
        newDebugMenu.addSeparator();
        debugHideMenu.addTo(newDebugMenu);

        int index = menuBar.getComponentIndex(debugMenu);

        menuBar.remove(debugMenu);
        menuBar.add(newDebugMenu, index);
        menuBar.revalidate();
        debugMenu = newDebugMenu;
        updateSimulatorMenu(object);
    } // END UPDATE DEBUG MENU

    private void updateSimulatorMenu(RaidObject object) {
        if (simulatorMenu == null)
            return;

        // work with a new empty clone because you can't just add a JRadioButtonMenuItem that is already
        // in another menu.
        JCRMMenu newSimulatorMenu = simulatorMenu.getEmptyClone();
        newSimulatorMenu.setVisible(simulator);
        newSimulatorMenu.setEnabled(simulator);

        debugAddAdapter.addTo(newSimulatorMenu);
        debugRemoveAdapter.addTo(newSimulatorMenu);
        debugSaveAdapter.addTo(newSimulatorMenu);

        int index = menuBar.getComponentIndex(simulatorMenu);

        menuBar.remove(simulatorMenu);
        menuBar.add(newSimulatorMenu, index);
        menuBar.revalidate();
        simulatorMenu = newSimulatorMenu;

    }

    public void updateRemoteMenu() {
        if (remoteMenu == null)
            return;

        // work with a new empty clone because you can't just add a JRadioButtonMenuItem that is already
        // in another menu.
        JCRMMenu newRemoteMenu = remoteMenu.getEmptyClone();
        if (JCRMUtil.getOEMParameters().hasRemoteAccess()) {
            addHost.addTo(newRemoteMenu);
            newRemoteMenu.addSeparator();
            removeHostActions = new RemoveHostActions(this);
            removeHostActions.addTo(newRemoteMenu);
            if(JCRMUtil.getOEMParameters().hasExternalStorageSupport()){
        		removeSanActions = new RemoveSanActions(this);
            	removeSanActions.addTo(newRemoteMenu);
            }
        }
        int index = menuBar.getComponentIndex(remoteMenu);
        menuBar.remove(remoteMenu);
        menuBar.add(newRemoteMenu, index);
        menuBar.revalidate();
        remoteMenu = newRemoteMenu;

        // update the enabled state
        remoteMenu.setEnabled(isNetworkEnabled() && (remoteMenu.getItemCount() > 0));
    }

    private void setupAlarmOptions() {
        // Defaults for the continuous alarms
        continuousAlarm = new EventContinuousAlarm(this, JCRMUtil.getGUIParameters().getRepeatingAlarm());
        continuousAlarm.setRepeatingAlarmInterval(JCRMUtil.getGUIParameters().getRepeatingAlarmInterval());
        continuousAlarm.setMinimumAlarmInterval(JCRMUtil.getGUIParameters().getMinimumAlarmInterval());
        continuousAlarm.setAlarmDuration(JCRMUtil.getGUIParameters().getAlarmDuration());
    }

    public EventContinuousAlarm getContinuousAlarm() {
        return continuousAlarm;
    }

    // used by popup dialogs to close all menus if necessary prior to displaying the dialog
    public void closeAllPopupMenus()  {
        closeAllMenus();
        closeAllPopupMenus(mainPanel);
    }

    private void setupLaunchFrame() {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        frame = new JFrame();
        frame.getContentPane().add(this);


        // Make the frame resizable if non-CD mode
        frame.setResizable(!cdVersion);

        // Title and icon
        frame.setTitle(JCRMUtil.getNLSString("titleGUI"));
        ImageIcon icon = JCRMImageIcon.getIcon((JCRMOS.getOS() == '\u0003') ? "oem/RaidManS.gif" : "oem/RaidMan.gif");
        frame.setIconImage(icon.getImage());

        // Frame size and location
        frame.setSize(JCRMUtil.getGUIParameters().getFrameSize());
        frame.setLocation(JCRMUtil.getGUIParameters().getFrameLocation());

        // Force paint
        frame.setVisible(true);
        if (JCRMUtil.getGUIParameters().getMaximized())
            maximizeFrame(true);

        // Add listeners that will store away current size and location
        frame.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent e)
            {
                    JCRMUtil.getGUIParameters().setFrameSize(JCRMUtil.getGUIParameters().readjustDimension(frame.getSize(), true));

            }
            public void componentMoved(ComponentEvent e)
            {
                // Keep the location on screen
                int xpos = frame.getX();
                xpos = (xpos < 0) ? 0 : (xpos > screenSize.width ? screenSize.width : xpos);
                int ypos = frame.getY();
                ypos = (ypos < 0) ? 0 : (ypos > screenSize.height ? screenSize.height : ypos);
                JCRMUtil.getGUIParameters().setFrameLocation(new Point(xpos, ypos));
                frame.setLocation(new Point(xpos, ypos));
            }
            public void componentResized(ComponentEvent e) {
            	
                // Store new component size
                JCRMUtil.getGUIParameters().setFrameSize(JCRMUtil.getGUIParameters().readjustDimension(frame.getSize(), false));
                JCRMUtil.getGUIParameters().setMaximized(isFrameMaximized());
            }
        });
        // When the user clicks the "close" icon on the frame, we should
        // be able to intercept that and close the application if allowed
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                if (confirmExit()) {
                    System.exit(0);
                }
            }
        });
    }
    // this method will close all menus
    final void closeAllMenus() {
        for ( int i = 0; i < menuBar.getMenuCount(); i++ ) {
            JMenu menu = menuBar.getMenu(i);
            if ( menu != null ) {
                // popups do not always hide correctly through
                // menu.setVisible().  Instead, grab hold of the window
                // and dispose of it.
                Window w = SwingUtilities.getWindowAncestor(menu.getPopupMenu());
                menu.setPopupMenuVisible(false);
                // never dispose of a frame
                if ( w != null && !(w instanceof JFrame) ) w.dispose();
            }
        }
    }

    // This should be called when the component clicked on should be the last
    // remaining popup visible when the click is done
    final void closeAllPopupMenus(JComponent root) {

        if (root == null)
            return;

        if (root instanceof PopupMenuSourceIntf)
            ((PopupMenuSourceIntf)root).closePopup();

        // recurse on each child
        Component[] children = root.getComponents();
        for (int i=0; i<children.length; i++) {
            if (children[i] instanceof JComponent)
                closeAllPopupMenus((JComponent)children[i]);
        }
    } // end of closeAllPopupMenus()

    public boolean isPopupVisible() {
        return isPopupVisible(mainPanel);
    }

    private boolean isPopupVisible(JComponent root) {

        if (root == null)
            return false;

        // return on first visible popup found
        if (root instanceof PopupMenuSourceIntf) {
            if (((PopupMenuSourceIntf)root).isPopupVisible())
                return true;
        }

        // recurse on each child
        Component[] children = root.getComponents();
        for (int i=0; i<children.length; i++) {
            if (children[i] instanceof JComponent)
                if (isPopupVisible((JComponent)children[i]))
                    return true;
        }
        return false;
    } // end of isPopupVisible()

    private void setupManagedSystems(TaskEnvironmentTWG initialTaskEnvironment) {
        if (noDataProc) {
            logger.debug("creating a local-only ManagedSystems & SIMULATED dataproc");
            managedSystems = new ManagedSystems(this);
        } else if (JCRMUtil.isAppletMode()) {
            managedSystems = new ManagedSystems(this, true);
            restoreManagedSystems();
        } else if (!restoreManagedSystems()) {
        	boolean createLocalOnly = false;
        	if(!isRMIEnabled() && !JCRMUtil.isDirectorWithNetworking()){
        		logger.debug("Creating non-networked mSys");
        		createLocalOnly = true;
        	}
        	else{
        		logger.debug("Creating networked mSys");
                managedSystems = new ManagedSystems(this, true);
            	createLocalOnly = !managedSystems.createRegistryAndExport();        	
        	}

        	if(createLocalOnly) {
                logger.debug("Creating non-networked mSys");
                managedSystems = new ManagedSystems(this, false);
            }
        }

        addRaidManGUIExitingListener(managedSystems);

            // add necessary alert listeners
            managedSystems.getAlertProcessor().addGUIAlertNotificationListener(new GUIEventViewerEventListener(eventViewer));
            managedSystems.getAlertProcessor().addGUIAlertNotificationListener(statusBar);


        // used to display events such as ISE to raidman and manage
        // the raidman ready for Global Events flag.
        guiEventListener = new GUIEventListener(this);
        // Add as listener to event processor
        managedSystems.getAlertProcessor().addGUIAlertNotificationListener(guiEventListener);

        resetSystemsTree(initialTaskEnvironment, false);
    } // end of setupManagedSystems()

    public void setDebugMode(boolean mode) {
        debugMode = mode;

        debugMenu.setVisible(debugMode);
        debugMenu.setEnabled(debugMode);
        invalidate();
        validate();
    }

    public boolean isDebugMode() {
        return debugMode;
    } // end of isDebugMode


    private static void handleDeferral() {

        // see if there is already a registry.  If there is, look up a running
        // console in it and defer to that one.

        Registry registry = null;
        int port = JCRMUtil.getAgentParameters().getStartupPortNum();

        try {
            registry = LocateRegistry.createRegistry(port, JCRMNet.getSocketFactory(), java.rmi.server.RMISocketFactory.getDefaultSocketFactory());
        } catch (RemoteException createEx) {
            try {
                registry = LocateRegistry.getRegistry(port);
            } catch (RemoteException getEx) {
                return;
            }
        }

        JCRMRemoteIntf  raidmanRMI = null;
        try {
            raidmanRMI = (JCRMRemoteIntf)registry.lookup("IBM ServeRAID Console");
        } catch (Exception ex) {
            return;
        }

        boolean deferralSucceeded = false;
        try {
            // Try to defer to the hotswap method, if appropriate
            if (hotSwapModePending) {
                raidmanRMI.invokeMethod("launchHotSwapWizard", new Object[] {new Integer(hotSwapSlotPending) });
                deferralSucceeded = true;
            }

            // In conclusion, just raise the window to front
            if (raidmanRMI.supportsMethod("raiseWindow", null)) {
                raidmanRMI.invokeMethod("raiseWindow", null);
                deferralSucceeded = true;
            }
        } catch (Exception e) {
        } finally {
            if (deferralSucceeded)
            	System.exit(0);
         }
        return;
    } // end of handleDeferral()

    // ensure support for ssl and the ssl packages
    public static void enableSSL() {

        // enable support for ssl (https) connections through the internal sun security provider
        try {
            java.security.Provider p = (java.security.Provider)Class.forName("com.sun.net.ssl.internal.ssl.Provider").newInstance();
            java.security.Security.addProvider(p);
        } catch (Exception e) { /* ignore */ }
    }

    private static boolean containsArgument(String given, String testFor) {
        return (given.equalsIgnoreCase(new StringBuffer().append("-").append(testFor).toString())
                || given.equalsIgnoreCase(new StringBuffer("/").append(testFor).toString())
                || given.equalsIgnoreCase(testFor));

    } // end of containsArgument()

    static class HideDebugAction extends AbstractRaidAction {

        HideDebugAction(Launch launch) {
            super("debugHideMenu");
            this.launch = launch;
        }

        public void actionPerformedImpl(java.awt.event.ActionEvent evt) {
            launch.setDebugMode(false);
        }

        private final Launch launch;
    }

} // end of class Launch
