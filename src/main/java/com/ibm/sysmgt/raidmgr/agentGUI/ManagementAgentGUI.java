package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearNotEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSchedulerEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSecEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSmtpEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSnmpEventsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ExitAction;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.AgentGUIShim;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SMTPEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.ScheduleEventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCloseAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpContentsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSearchAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPServerPropertyDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMAgentGUIParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame of the management agent GUI
 * The <code>ManagementAgentGUI</code> contains a tabbedpane with different panels 
 * like SecurityPanel, NotificationPanel.
 */
public class ManagementAgentGUI extends JFrame 
    implements ChangeListener, HelpProviderIntf
{
  // These tabbed pane indices have to be in an increasing continuous ordering
   
    /**Index of the General settings Tab.*/
    public static final int GENERAL_TAB               = 0;
    /**Index of the Security Tab.*/
    public static final int SECURITY_TAB              = 1;
    /**Index of the Notification Tab.*/
    public static final int NOTIFY_TAB                = 2;
    /**Index of the SNMP Tab.*/
    public static final int SNMP_TAB                  = 3;
    /**Index of the Email Alerts Tab.*/
    public static final int SMTP_TAB                  = 4;
    /**Index of the Scheduler Tab.*/
    public static final int SCHEDULE_TAB              = 5;
    
    /**Possible value to handle the states like on/off.*/
    public static final int ON                        = 1;
    /**Possible value to handle the states like on/off.*/
    public static final int OFF                       = 0;
    
    protected String hostname;
    private AlertListener consoleAlertListener; 
    private HelpBrowser helpBrowser;
    protected JTabbedPane theTabbedPane;
    protected Vector tabList;
    private NotificationPanel theNotifyPanel;
    protected SecurityPanel theSecurityPanel;
    protected SNMPPanel theSNMPPanel;
    protected SMTPPanel theSMTPPanel;
    protected SchedulePanel schedulePanel;
    protected JPanel glassPane;
    private AgentSettingsPanel settingsPanel;
    private ReferencesHolder refs;
    private NotifyEventTableModel notifyEventTableModel;
    private EventViewer notEventViewer;
    private NotificationTableModel ntm;
    private SecurityEventTableModel securityEventTableModel;
    private EventViewer secEventViewer;
    private SecurityTableModel stm;
    protected SNMPEventTableModel snmpEventTableModel;
    protected EventViewer snmpEventViewer;
    protected SNMPTableModel snmptm;
    protected SMTPEventTableModel smtpEventTableModel;
    protected EventViewer smtpEventViewer;
    protected SMTPTableModel smtptm;
    private ScheduleEventTableModel scheduleEventTableModel;
    private EventViewer scheduleEventViewer;
    private ScheduleTableModel scheduletm;

    protected Launch launch;
    protected ManagedSystem managedSystem;
    protected JPanel cardPanel; // a panel with card layout to hold the main panel
    protected JPanel mainPanel; // contains the Managamentpanels

    protected JMenuBar theMenuBar = new JMenuBar();
    protected JCRMToolBar theToolBar = new JCRMToolBar(); 

    // The menu items 
    protected JCRMMenu theFileMenu  = new JCRMMenu(JCRMUtil.getNLSString("fileMenu"));
    protected JCRMMenu theViewMenu  = new JCRMMenu(JCRMUtil.getNLSString("viewMenu"));
    protected JCRMMenu theHelpMenu  = new JCRMMenu(JCRMUtil.getNLSString("helpMenu"));
    protected JCRMMenu theActionsMenu = new JCRMMenu(JCRMUtil.getNLSString("actionMenu")); 

    protected ExitAction theExitAction;
    protected HelpCloseAction theHelpCloseAction;
    protected HelpAboutAction theHelpAboutAction;
    protected HelpCurrentTopicAction theHelpAction;
    protected HelpContentsAction theHelpContentsAction;
    protected HelpSearchAction theHelpSearchAction;
    protected JCheckBoxMenuItem theToolbarCheckBoxItem;
    private AbstractRaidAction theClearSecEventsAction;
    private AbstractRaidAction theClearNotEventsAction;
    protected AbstractRaidAction theClearSNMPEventAction;
    protected AbstractRaidAction theClearSMTPEventAction;
    private AbstractRaidAction theClearSchedulerEventAction;
   
    // Indicator icons for the "off" and "on" states
    private JCRMImageIcon notifyIcon;
    public static final JCRMImageIcon notifyOnIcon = JCRMImageIcon.getIcon("agent/nmanicon.gif"); 
    public static final JCRMImageIcon notifyOffIcon = JCRMImageIcon.getIcon("agent/nmanoff.gif"); 

    protected JCRMImageIcon securityIcon;
    public static final JCRMImageIcon securityOnIcon = JCRMImageIcon.getIcon("agent/secman.gif"); 
    public static final JCRMImageIcon securityOffIcon = JCRMImageIcon.getIcon("agent/smanoff.gif"); 
    
    protected JCRMImageIcon snmpIcon;
    public static final JCRMImageIcon snmpOnIcon = JCRMImageIcon.getIcon("agent/snmpman.gif"); 
    public static final JCRMImageIcon snmpOffIcon = JCRMImageIcon.getIcon("agent/snmpoff.gif"); 

    protected JCRMImageIcon smtpIcon;
    public static final JCRMImageIcon smtpOnIcon = JCRMImageIcon.getIcon("agent/smtpman.gif"); 
    public static final JCRMImageIcon smtpOffIcon = JCRMImageIcon.getIcon("agent/smtpoff.gif"); 
    
    protected JCRMImageIcon schedulerIcon;
    public static final JCRMImageIcon schedulerOnIcon = JCRMImageIcon.getIcon("agent/schedman.gif"); 
    public static final JCRMImageIcon schedulerOffIcon = JCRMImageIcon.getIcon("agent/schedoff.gif");
    
    //generic image used for settings Tab
    private static final JCRMImageIcon settingsIcon = JCRMImageIcon.getIcon("s_check.gif");
    
    private AgentGUIShim agentGUIShim;
    
    private boolean isRemoteLess = false;
    
	private NotificationManagerIntf notify;
	private SecurityManagerIntf secure;
	private SNMPManagerIntf snmp;
	private SMTPManagerIntf smtp;
	private ScheduleManagerIntf schedule;
	private AgentGUIManagerIntf gui;
	
	public static JCRMAgentGUIParameters parameters = null;
	
	protected static boolean GUIForLocalAgent = false;
    
    /**
     * Construct a ManagementAgentGUI.
     */
    public ManagementAgentGUI()
    {
    }
    
    /**
     * Construct a ManagementAgentGUI.
     *
     * @param systemIN the managed system
     * @param alertListener the alert listener
     * @param refs the manager references to use to communicate with the agent
     * @param l the launch for the console
     */
    public ManagementAgentGUI(ManagedSystem systemIN, AlertListener alertListener,
                              ReferencesHolder refs, Launch l) throws RemoteException
    {
      super(JCRMUtil.makeNLSString("titleAgent", new Object [] {"", systemIN.getManagedSystemName()}));

      isRemoteLess = !JCRMUtil.getOEMParameters().hasRemoteAccess();
      
      managedSystem = systemIN;
      this.hostname = managedSystem.getManagedSystemName();
  		
  		this.launch = l;
  		// The glass pane swallows mouse events through these empty listeners once blockInput makes
  		// it visible.
  		this.glassPane = (JPanel)getGlassPane();
  		// add the mouse listeners to the AgentFrame's glassPane JPanel
  		glassPane.addMouseListener( new MouseAdapter() {});
  		glassPane.addMouseMotionListener(new MouseMotionAdapter() {});
      // The flag is static, so each newly constructed frame resets it for all instances.
      GUIForLocalAgent = false;
      // A null host name on either side, or a local name of "localhost", marks this frame as
      // talking to the local agent. showRemoteErrorDialog picks its message from this flag.
      if((hostname == null) || (JCRMNet.getHostname() == null ) || (JCRMNet.getHostname().equals("localhost"))){
        	GUIForLocalAgent = true;
      }
      	
      // fall back to the local host name
  		if (hostname == null)
  			hostname = JCRMNet.getHostname();
      
      notify = (NotificationManagerIntf)refs.getNotificationManager();
      secure = (SecurityManagerIntf)refs.getSecurityManager();
      snmp = refs.getSNMPManager();
      smtp = refs.getSMTPManager();
      schedule = refs.getScheduleManager();
      gui = refs.getAgentGUIManager();
      // The GUI shim is first registered on the configured GUI objects port. A RemoteException
      // retries on the legacy port; a shim already in the list is ignored.
      try {
          agentGUIShim = new AgentGUIShim(this, JCRMNet.getSocketFactory(),
              JCRMUtil.getAgentParameters().getGUIObjectsPortNum());
          gui.addAgentGUI(agentGUIShim);
      }
      catch(RemoteException re) {
          // retry on the legacy GUI objects port
          try {
              agentGUIShim = new AgentGUIShim(this, JCRMUtil.getAgentParameters().getGUIObjectsPortNumLegacy());
              gui.addAgentGUI(agentGUIShim);
          }
          catch (AlreadyInListException alie) {
      		}
          catch (RuntimeException e1) {
              e1.printStackTrace();
          }
      }
      catch (AlreadyInListException alie) {
      }
      catch (RuntimeException e1) {
          e1.printStackTrace();
      }
      
      Properties agentProperties = null;
      
      // Any failure to fetch agent properties leaves agentProperties null. The settings panel and
      // General tab are then skipped.
      try {
          agentProperties =
              (Properties)gui.invokeMethod("getAgentProperties", null);
      }
      catch (Exception e) {
      }
      
    	parameters = new JCRMAgentGUIParameters();
  		
  		setResizable( true );
  		
  		theTabbedPane = new JTabbedPane();
  		
  		// set initial on/off icons
  		try {
  			notifyIcon = (notify.isNotificationsEnabled() ? 
  							notifyOnIcon : notifyOffIcon);
  			securityIcon = (secure.isSecurityEnabled() ? 
  						      securityOnIcon : securityOffIcon);
  			snmpIcon = (snmp.isSNMPTrapsEnabled() ? 
  							snmpOnIcon : snmpOffIcon);
  			if(schedule != null) {
  			schedulerIcon = (schedule.isSchedulerEnabled() ? 
                schedulerOnIcon : schedulerOffIcon);
  			}
  			if(smtp != null) {
	  			smtpIcon = (smtp.isSMTPMessagesEnabled() ? 
		  				smtpOnIcon : smtpOffIcon);
  			}
  		} catch (RemoteException re) {
  			notifyIcon = notifyOnIcon;
  			securityIcon = securityOnIcon;
  			snmpIcon = snmpOnIcon;
  			if(schedule != null) {
  			    schedulerIcon = schedulerOnIcon;
  			}
  			if(smtp != null) {
  				smtpIcon = smtpOnIcon;
  			}
  			throw new RemoteException();
  		} catch (Exception e) {
  			notifyIcon = notifyOnIcon;
  			securityIcon = securityOnIcon;
  			snmpIcon = snmpOnIcon;
  			if(schedule != null) {
  			    schedulerIcon = schedulerOnIcon;
  			}
  			if(smtp != null){
  				smtpIcon = smtpOnIcon;
  			}
  		}
  		
  		// the settings panel is only created when the agent properties are available
  		if (agentProperties != null)
        settingsPanel = new AgentSettingsPanel(this, agentProperties); 
      
      // create all the management panels
  		notifyEventTableModel = new NotifyEventTableModel(this);
      notifyEventTableModel.replaceEvents(gui.getNotificationEvents());
      notEventViewer = new EventViewer(notifyEventTableModel);

  		ntm = new NotificationTableModel(notify.getNotificationList(), notEventViewer);
      theNotifyPanel = new NotificationPanel(ntm, notEventViewer, notifyEventTableModel, this);
          
  		securityEventTableModel = new SecurityEventTableModel(this);
      securityEventTableModel.replaceEvents(gui.getSecurityEvents());
      secEventViewer = new EventViewer(securityEventTableModel);
  		
  		stm = new SecurityTableModel(secure.getUserAccountList(), secEventViewer);
      theSecurityPanel = new SecurityPanel(stm, secEventViewer, securityEventTableModel, this);

          snmpEventTableModel = new SNMPEventTableModel(this);
        snmpEventTableModel.replaceEvents(gui.getSNMPEvents());
        snmpEventViewer = new EventViewer(snmpEventTableModel);
       
        snmptm = new SNMPTableModel(snmp.getSNMPHostList(), snmpEventViewer);
        theSNMPPanel = new SNMPPanel(snmptm, snmpEventViewer, snmpEventTableModel, this);
        
        // SMTP events come through the generic invokeMethod. Any failure yields an empty event
        // list so the SMTP panel can still be built.
        if(smtp != null) {
            Vector smtpEvents = null;
            try
            {
                smtpEvents =
                    (Vector)gui.invokeMethod("getSMTPEvents", null);
            }
            catch (Exception e)
            {
                smtpEvents = new Vector();
            }

  		    smtpEventTableModel = new SMTPEventTableModel(this);
        smtpEventTableModel.replaceEvents(smtpEvents);
        smtpEventViewer = new EventViewer(smtpEventTableModel);
        
        smtptm = new SMTPTableModel(smtp.getEmailRecipientList(), smtpEventViewer);
        theSMTPPanel = new SMTPPanel(smtptm, smtpEventViewer, smtpEventTableModel, this);
  		}
  		
      if(schedule != null) {
        scheduleEventTableModel = new ScheduleEventTableModel(this);
        // Unlike SMTP, a failure here propagates out of the constructor.
        scheduleEventTableModel.replaceEvents((Vector)gui.invokeMethod("getScheduleEvents", null));
        scheduleEventViewer = new EventViewer(scheduleEventTableModel);
        
        scheduletm = new ScheduleTableModel(schedule.getJobList(), scheduleEventViewer);
        
        schedulePanel = new SchedulePanel(scheduletm, scheduleEventViewer, scheduleEventTableModel, this);
        }
    	
    	// add the Panels to the tabbedpane  	
    	tabList = new Vector();
    	
      // This reads agentProperties only when settingsPanel is non-null, which in turn is only
      // created when agentProperties is non-null. The call throws if the property
      // "external.controller.mode" is missing.
      if (settingsPanel != null && agentProperties.getProperty("external.controller.mode").equals("false"))
      {
        theTabbedPane.addTab(JCRMUtil.getNLSString("agentPropertiesAbbrev"), settingsIcon,
            settingsPanel, JCRMUtil.getNLSString("agentPropertiesAbbrev"));
        tabList.add(new Integer(GENERAL_TAB));
      }
      
    	// remove Notify and Security Tabs if remote access is not present
        if(!isRemoteLess){
          // The Security tab is added only when remote access is present and the OEM auth type
          // equals 2. The Notify tab needs remote access alone.
          if (JCRMUtil.getOEMParameters().getAuthType() == 2)
          {
              theTabbedPane.addTab(JCRMUtil.getNLSString("secTitleAbbrev"), securityIcon,
                  theSecurityPanel, JCRMUtil.getNLSString("secTitleAbbrev"));

              tabList.add(new Integer(SECURITY_TAB));
          }
    		
          theTabbedPane.addTab(JCRMUtil.getNLSString("notTitleAbbrev"), notifyIcon,
          	theNotifyPanel, JCRMUtil.getNLSString("notTitleAbbrev"));
          tabList.add(new Integer(NOTIFY_TAB));
        }
      
      // If agentProperties is null, the second operand is still evaluated whenever snmp is null,
      // and that dereferences null. When properties exist, the SNMP tab is added only in external
      // controller mode, whatever the value of snmp.
      if ((agentProperties == null && snmp != null) ||
      		agentProperties.getProperty("external.controller.mode").equals("true"))
        {
            theTabbedPane.addTab(JCRMUtil.getNLSString("snmpTitleAbbrev"), snmpIcon,
                theSNMPPanel, JCRMUtil.getNLSString("snmpTitleAbbrev"));
            tabList.add(new Integer(SNMP_TAB));
        }

      // remove SMTP Tab if remote access is not present
      if(smtp != null && !isRemoteLess) {
        theTabbedPane.addTab(JCRMUtil.getNLSString("smtpTitleAbbrev"), smtpIcon,
              theSMTPPanel, JCRMUtil.getNLSString("smtpTitleAbbrev"));
          tabList.add(new Integer(SMTP_TAB));
      }
      
      if(schedule != null) {
        theTabbedPane.addTab(JCRMUtil.getNLSString("scheduleTitleAbbrev"), schedulerIcon,
            schedulePanel, JCRMUtil.getNLSString("scheduleTitleAbbrev"));
          tabList.add(new Integer(SCHEDULE_TAB));
          }
      
  		// register a stateChanged listener to the tabbedpane
  		theTabbedPane.addChangeListener( this ); 
  		  		
  		// register a windowListener to close the frame properly
  		addWindowListener(new ExitAction(this));
  		
  		// build the menu and toolbar
  		buildMenuAndToolBar();    
  		
  		// select the first tab
  		selectTab(GENERAL_TAB); 
  		
  		// set the menu and toolbar for the selected tab
  		setDynamicMenuAndToolbar();
  		
  		// create the main Panels and add the tabbedpane and the toolbar
   		cardPanel = new JPanel();
   		cardPanel.setMinimumSize(new Dimension(1,1));
    	cardPanel.setLayout(new CardLayout());
    	cardPanel.setName("CardLayoutPanel");
    	
    	mainPanel = new JPanel();
    	mainPanel.setBackground(UIManager.getColor("desktop"));
    	mainPanel.setLayout(new BorderLayout());
    	mainPanel.add(theTabbedPane, BorderLayout.CENTER);
    	mainPanel.add(theToolBar, BorderLayout.NORTH);   		
    	
    	// Put everything together
    	cardPanel.add(mainPanel, "mainPanel");
    	((CardLayout)cardPanel.getLayout()).show(cardPanel, "mainPanel");
        
    	setContentPane(cardPanel);

  		setSize(JCRMUtil.getAgentGUIParameters().getFrameSize());
  
  		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  
  		// Register a component-listener which saves the size and location of the window
  		// when the user resizes or moves it
  		ComponentAdapter myComponentListener = new ComponentAdapter() 
  		{
  			public void componentResized(ComponentEvent e) {
        			// The size and location are saved only when the frame is more than 10 pixels
        			// smaller than the screen in both directions. For example, a 1270x1014 frame
        			// on a 1280x1024 screen is not saved, because the margins of 10 are not over
        			// 10. This keeps a maximised size from being persisted.
        			if ((screenSize.width - getSize().width > 10) && (screenSize.height - getSize().height > 10)) {
        				JCRMUtil.getAgentGUIParameters().setFrameSize(getSize());
        			}
  			} 
  			
  			public void componentMoved(ComponentEvent e) {
        			if ((screenSize.width - getSize().width > 10) && (screenSize.height - getSize().height > 10)) {
        				JCRMUtil.getAgentGUIParameters().setFrameLocation(getLocation());
        			}
  			} 
  		};
  		
  		addComponentListener(myComponentListener);
  
  		// register a keyboard listener to pickup F1 (help)
  		addKeyListener
  		( new KeyAdapter()
  			{
  				public void keyPressed(KeyEvent e)
  				{
  					if (e.getKeyCode() == KeyEvent.VK_F1)  
  					{	
  						String helpID = getHelpContext();
  						// length() is never negative, so only a null ID falls back to the contents
  						// topic.
  						if (helpID == null || helpID.length() < 0) 
  						{
  							helpID = "helpContents";	
  						}
  						activateHelp(HelpSystem.getURLFromID(helpID));
  					}
  				}	 		
  			}		
  		);
  		
  		setLocation(JCRMUtil.getAgentGUIParameters().getFrameLocation());
  		
  		ImageIcon icon = JCRMImageIcon.getIcon((JCRMOS.getOS() == 3 ? "oem/RaidManS.gif" : "oem/RaidMan.gif" ));
  		setIconImage(icon.getImage());	
  		
  		pack();
  		
  		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * blockInput()
     * 
     * @param block true to block input, false to unblock it
     * 
     * This method will disable all of the Actions and glasspane the Agent GUI.
     */
    public void blockInput(final boolean block)
    {
        // Swing components must only be accessed from the AWT event queue
        // thread, so the work is run there.
        Runnable blocker = new Runnable()
        {
            public void run()
            {
                // The menus save their enabled state before disabling, so blocking and unblocking
                // must be called in pairs. Two block calls in a row would save the
                // already-disabled state.
                if ( block )
                {
                    // turn the cursor into a wait cursor
                    glassPane.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
                    // make the glasspane visible
                    glassPane.setVisible( true );
                    // disable everything on the menubar
                    theFileMenu.saveStateAndDisable();
                    theViewMenu.saveStateAndDisable();
                    theActionsMenu.saveStateAndDisable();
                }
                else
                {
                    // turn the cursor
                    glassPane.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
                    // make the glasspane invisible
                    glassPane.setVisible( false );
                    // enable everything on the menubar
                    theFileMenu.restoreState();
                    theViewMenu.restoreState();
                    theActionsMenu.restoreState();
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            blocker.run();
        }
        else
        {
            try
            {
                // invokeAndWait makes the caller wait until the input is actually blocked or
                // unblocked.
                SwingUtilities.invokeAndWait( blocker );
            }
            catch(Exception e)
            {
                JCRMUtil.ErrorLog(com.ibm.sysmgt.raidmgr.util.JCRMUtil.throwableStackTraceToString((e)));
            }
        }
    }

    /**
     * Called to activate help relative to the specified URL 
     *
     * @param url is the URL relative to which the help topic will appear 
     */
    public void activateHelp(URL url)
    {
        activateHelp(new HelpURL(url,HelpBrowser.CURRENT)); 
    }

    /**
     * Called to activate help relative to the specified HelpURL 
     *
     * @param url is the URL relative to which the help topic will appear 
     */
    public void activateHelp(HelpURL url)
    {
        // The help browser is created lazily, on first use, and added as a second card beside
        // mainPanel.
        if (helpBrowser == null)
        {
            helpBrowser = new HelpBrowser(this);
            cardPanel.add(helpBrowser, "help");
        }
        helpBrowser.show(url);

        // When switching to the help card, the View and Actions menus are disabled. deactivateHelp
        // restores them, so the two methods must stay paired.
        if (!helpBrowser.isVisible()) 
            // the help browser is not visible - switch to the help card
        {
            ((CardLayout)cardPanel.getLayout()).show(cardPanel, "help");
            theViewMenu.saveStateAndDisable();
            theActionsMenu.saveStateAndDisable();
        }
        theHelpCloseAction.setEnabled(true);
    }    

    /**
     * Called to de-activate help 
     */
    public void deactivateHelp()
    {
        helpBrowser.reset();
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, "mainPanel");
        theViewMenu.restoreState();
        theActionsMenu.restoreState();
        theHelpCloseAction.setEnabled(false);
    }    

    /**
     * Called to set help loading indication
     *
     * @param loading is helpBrowser's initializing indication
     */
    public void setHelpLoading(boolean loading)
    {
        blockInput(loading);
    }

    /**
     * Returns an ID indicating the context of a request for help 
     *
     * @return the context ID
     */
    public String getHelpContext() 
    {	
        // get the ID of the corresponding help topic for this window context
        switch (getTabTypeFromIndex(getTabbedPane().getSelectedIndex())) 
        {
            case GENERAL_TAB:    return new String("helpGeneralSettings");
            case SECURITY_TAB:   return new String("helpSecurityMgr"); 
            case NOTIFY_TAB:     return new String("helpNotificationMgr"); 
            case SNMP_TAB:       return new String("helpSNMPMgr");
            case SMTP_TAB:       return new String("helpSMTPMgr");
            case SCHEDULE_TAB:   return new String("helpScheduleMgr");
            default:           return new String("helpContents"); 
        }
    }

    /**
     * Returns the Frame associated with this window's context
     *
     * @return this frame
     */
    public Frame getFrame()
    {
        return this;
    }    

    /**
     * Returns the preferred size of this frame
     *
     * @return a Dimension containing this frame's preferred size
     */
    public Dimension getPreferredSize()
    {
        return JCRMUtil.getAgentGUIParameters().getFrameSize();
    }

	/**
	 * Builds the Menus and the toolbar.
	 */
    private void buildMenuAndToolBar()
    {
  		// Build the toolbar 
  		theToolBar.setFloatable(false);
  		
  		// Build the Menu 
  		theFileMenu.setMnemonic(JCRMUtil.getNLSString("fileMenuShortcut").charAt(0));
  		theMenuBar.add(theFileMenu);
  		
  		// Clear event log menu item
  		JCRMMenu clearEventLog = (JCRMMenu)theFileMenu.add(new JCRMMenu(JCRMUtil.getNLSString("eventViewerActionClear")));
  		clearEventLog.setMnemonic(JCRMUtil.getNLSString("eventViewerActionClearS").charAt(0));
  		
  		// The clear actions for Security, Notify and SNMP are always fetched, since those panels
  		// always exist. They are only added to the menu when their tab is present.
  		theClearSecEventsAction = theSecurityPanel.getEventViewer().getClearEventAction(); 
  		if (tabList.contains(new Integer(SECURITY_TAB)))
  			theClearSecEventsAction.addTo(clearEventLog);
  		
  		theClearNotEventsAction = theNotifyPanel.getEventViewer().getClearEventAction(); 
  		if (tabList.contains(new Integer(NOTIFY_TAB)))
  			theClearNotEventsAction.addTo(clearEventLog);
  			
  		theClearSNMPEventAction = theSNMPPanel.getEventViewer().getClearEventAction(); 
  		if (tabList.contains(new Integer(SNMP_TAB)))
  			theClearSNMPEventAction.addTo(clearEventLog);
  			
  		// The SMTP and Schedule panels exist only when their manager is non-null, so their clear
  		// actions stay null otherwise.
  		if(smtp != null) {
  			theClearSMTPEventAction = theSMTPPanel.getEventViewer().getClearEventAction(); 
  			if (tabList.contains(new Integer(SMTP_TAB)))
  				theClearSMTPEventAction.addTo(clearEventLog);
  		}
  			
  		if(schedule != null) {
  			theClearSchedulerEventAction = schedulePanel.getEventViewer().getClearEventAction(); 
  			if (tabList.contains(new Integer(SCHEDULE_TAB)))
  				theClearSchedulerEventAction.addTo(clearEventLog);
  		}
  		
  		// Close help menu item
  		theFileMenu.addSeparator();
  		
  		theHelpCloseAction =  new HelpCloseAction(this);
  		theHelpCloseAction.setEnabled(false);
  		theHelpCloseAction.addTo(theFileMenu);
  		
  		// Exit menu item
  		theFileMenu.addSeparator();
  		
  		theExitAction =  new ExitAction(this);
  		theExitAction.addTo(theFileMenu);
  	
  		// Build the view menu
  		theViewMenu.setMnemonic(JCRMUtil.getNLSString("viewMenuShortcut").charAt(0));
  		theMenuBar.add(theViewMenu);
  		
  		// Add the show toolbar checkbox item
  		theToolbarCheckBoxItem = new JCheckBoxMenuItem(JCRMUtil.getNLSString("viewToolbar"));
  		theViewMenu.add(theToolbarCheckBoxItem);
  		theToolbarCheckBoxItem.setMnemonic(JCRMUtil.getNLSString("viewToolbarShortcut").charAt(0));
  		theToolbarCheckBoxItem.setSelected(JCRMUtil.getAgentGUIParameters().getShowToolBar());
  		theToolbarCheckBoxItem.addActionListener(new ActionListener(){
  			public void actionPerformed(ActionEvent e) {
  				JCheckBoxMenuItem cb = (JCheckBoxMenuItem)e.getSource();
  				showToolBar(cb.isSelected()); 
  			}
  		});

  		// create the Actions menu
  		theActionsMenu.setMnemonic(JCRMUtil.getNLSString("actionMenuShortcut").charAt(0));
  		theMenuBar.add(theActionsMenu);
  			
  		// Build the help menu			
  		theHelpMenu.setMnemonic(JCRMUtil.getNLSString("helpMenuShortcut").charAt(0));
  		theMenuBar.add(theHelpMenu);
  		
  		// need a custom help menu item 
  		theHelpAction = new HelpCurrentTopicAction(this);
  		theHelpAction.addTo(theHelpMenu);

  		// need to have "How to ..." menu item
  		theHelpSearchAction = new HelpSearchAction(this);
        // The search item is shown only where it applies in this context.
        if (theHelpSearchAction.isValidInContext())
            theHelpSearchAction.addTo(theHelpMenu);

  		// need to have "Contents" menu item
  		theHelpContentsAction = new HelpContentsAction(this);
  		theHelpContentsAction.addTo(theHelpMenu);
  		
  		theHelpMenu.addSeparator();
  		theHelpAboutAction = new HelpAboutAction(this);
  		theHelpAboutAction.addTo(theHelpMenu);
  		
  		setJMenuBar(theMenuBar);
  		theToolBar.setVisible(JCRMUtil.getAgentGUIParameters().getShowToolBar());
    }

	public String getHostname() {
		return hostname;		
	}
	
	public AlertListener getAlertListener() {
		return consoleAlertListener;
	}
	
	public NotificationManagerIntf getNotificationManager() {
		return notify;		
	}
	
	public SecurityManagerIntf getSecurityManager() {
		return secure;		
	}
	
	public SNMPManagerIntf getSNMPManager() {
		return snmp;		
	}
	
	public SMTPManagerIntf getSMTPManager() {
		return smtp;		
	}
	
	public ScheduleManagerIntf getScheduleManager() {
		return schedule;		
	}
	
  public ScheduleTableModel getScheduleTableModel() {
    return scheduletm;    
  }
  
  public EventViewer getScheduleEventViewer() {
    return scheduleEventViewer;    
  }
  
  public ScheduleEventTableModel getScheduleEventTableModel() {
    return scheduleEventTableModel;    
  }
  
  public AgentGUIManagerIntf getGUIManager() {
    return gui;    
  }
  
  public void removeAgentGUI() {
      try {
          gui.invokeMethod("removeAgentGUI", new Object[] {agentGUIShim});
      }
      catch(RemoteException e) {
      }
  }
  
	public NotifyEventTableModel getNotifyEventTableModel() {
		return notifyEventTableModel;		
	}

	public SecurityEventTableModel getSecurityEventTableModel() {
		return securityEventTableModel;		
	}
		
	public SNMPEventTableModel getSNMPEventTableModel() {
		return snmpEventTableModel;		
	}
		
	public SMTPEventTableModel getSMTPEventTableModel() {
		return smtpEventTableModel;		
	}
			
	public EventViewer getNotifyEventViewer() {
		return notEventViewer;		
	}
	
	public EventViewer getSecurityEventViewer() {
		return secEventViewer;		
	}
	
	public EventViewer getSNMPEventViewer() {
		return snmpEventViewer;		
	}
	
	public EventViewer getSMTPEventViewer() {
		return smtpEventViewer;		
	}
	
	public NotificationTableModel getNotificationTableModel() {
		return ntm;		
	}
	
  public SecurityTableModel getSecurityTableModel() {
    return stm;    
  }

  public SNMPTableModel getSNMPTableModel() {
    return snmptm;    
  }

  public SMTPTableModel getSMTPTableModel() {
    return smtptm;    
  }

	public AgentSettingsPanel getSettingsPanel() {
		return settingsPanel;		
	}
	
	public NotificationPanel getNotificationPanel() {
		return theNotifyPanel;		
	}
	
  public SecurityPanel getSecurityPanel() {
    return theSecurityPanel;    
  }

  public SNMPPanel getSNMPPanel() {
    return theSNMPPanel;    
  }

  public SMTPPanel getSMTPPanel() {
    return theSMTPPanel;    
  }

  public SchedulePanel getSchedulePanel() {
    return schedulePanel;    
  }
    
  public void setNotificationsEnabled(boolean enabled) {
    theNotifyPanel.getEnableNotificationsAction().setNotificationsEnabled(enabled);
    theNotifyPanel.setActionsMenuItems(theActionsMenu);
    ((ClearNotEventsAction)theClearNotEventsAction).setNotificationsEnabled(enabled);
    // update the notification indicator icon at the tab
    setNotificationsTabIcon( (enabled ? ON : OFF) );
  }
         
  /**
   * If the agent cannot be reached, the getters report "enabled", which matches the "on" icon
   * fallback in the constructor.
   */
  public boolean getNotificationsEnabled() {
    try {
      return notify.isNotificationsEnabled();                    
    } catch (RemoteException e) {
      return true;
    }
  }

  public void setSecurityEnabled(boolean enabled) {
    theSecurityPanel.getEnableSecurityAction().setSecurityEnabled(enabled);
    theSecurityPanel.setActionsMenuItems(theActionsMenu);
    ((ClearSecEventsAction)theClearSecEventsAction).setSecurityEnabled(enabled);
    // update the security indicator icon at the tab
    setSecurityTabIcon( (enabled ? ON : OFF) );
  }
         
  public boolean getSecurityEnabled() {
    try {
      return secure.isSecurityEnabled();                    
    } catch (RemoteException e) {
      return true;
    }
  }

  public void setSNMPTrapsEnabled(boolean enabled) {
    theSNMPPanel.getEnableSNMPTrapsAction().setSNMPTrapsEnabled(enabled);
    theSNMPPanel.setActionsMenuItems(theActionsMenu);
    ((ClearSnmpEventsAction)theClearSNMPEventAction).setSNMPTrapsEnabled(enabled);
    // update the SNMP indicator icon at the tab
    setSNMPTabIcon( (enabled ? ON : OFF) );
  }
         
  public boolean getSNMPTrapsEnabled() {
    try {
      return snmp.isSNMPTrapsEnabled();                    
    } catch (RemoteException e) {
      return true;
    }
  }

  public void setSMTPMessagesEnabled(boolean enabled) {
    theSMTPPanel.getEnableSMTPMessagesAction().setSMTPMessagesEnabled(enabled);
    theSMTPPanel.setActionsMenuItems(theActionsMenu);
    ((ClearSmtpEventsAction)theClearSMTPEventAction).setSMTPMessagesEnabled(enabled);
    // update the SMTP indicator icon at the tab
    setSMTPTabIcon( (enabled ? ON : OFF) );
  }

  public void setSchedulerEnabled(boolean enabled) {
    schedulePanel.getEnableSchedulerAction().setSchedulerEnabled(enabled);
    schedulePanel.setActionsMenuItems(theActionsMenu);
    ((ClearSchedulerEventsAction)theClearSchedulerEventAction).setSchedulerEnabled(enabled);
    // update the scheduler indicator icon at the tab
    setSchedulerTabIcon( (enabled ? ON : OFF) );
  }
         
  public boolean getSchedulerEnabled() {
    try {
      return schedule.isSchedulerEnabled();                    
    } catch (RemoteException e) {
      return true;
    }
  }

  public boolean getSMTPMessagesEnabled() {
    try {
      return smtp.isSMTPMessagesEnabled();                    
    } catch (RemoteException e) {
      return true;
    }
  }

  /**
   * If the agent cannot be reached, this returns a fresh, default SMTPServerInfo instead of null.
   */
  public SMTPServerInfoIntf getSMTPServerInfo() {
    try {
      return smtp.getSMTPServerInfo();                    
    } catch (RemoteException e) {
      return (new SMTPServerInfo());
    }
  }

  public void setSMTPServerInfo(SMTPServerInfoIntf info) {
    try {
      smtp.setSMTPServerInfo(info);                    
    } catch (RemoteException e) {
      // do we need to report this?
    }
  }

	public JTabbedPane getTabbedPane() {
		return theTabbedPane;
	}
	
    /**
	 * Hides menu popups of the frames menu bar and of the different tabs.
	 */
	public void hideMenuPopups() 
	{
		int numMenus = theMenuBar.getMenuCount();
		
		// hide menu popups of the frames menu bar
		JMenu menu;
		for (int i = 0;  i < numMenus; i++) 
		{
			menu = theMenuBar.getMenu(i);
			if (menu != null) 
			{
				if (menu.isPopupMenuVisible()) 
					menu.setPopupMenuVisible(false);
			}
		}
		
		// hide popups from the Panels contained in the tabs
		theSecurityPanel.hideMenuPopups();
		theNotifyPanel.hideMenuPopups();
		theSNMPPanel.hideMenuPopups();
	}
	
	/**
	 * Selects a particular tab and updates the icons of the clear event
	 * menu items.
	 * 
	 * @param tabNo the index of corresponding panel 
	 */
	public void selectTab(int tabNo)
	{
	    
		// Only the six logical ids are accepted; any other value returns without changing the
		// selection or the clear-event icons.
		if((tabNo != GENERAL_TAB) && (tabNo != SECURITY_TAB) &&
           (tabNo != NOTIFY_TAB) && (tabNo != SNMP_TAB) && 
           (tabNo != SMTP_TAB) && (tabNo != SCHEDULE_TAB)) {
			return;
    }
		
		// A valid logical id whose tab is absent still selects index 0. At construction
		// GENERAL_TAB is requested, so the first tab present is selected even when there is no
		// settings tab.
		theTabbedPane.setSelectedIndex(getTabIndexFromType(tabNo));
		
    theNotifyPanel.getEventViewer().getClearEventItem().setIcon(notifyIcon);
		theSecurityPanel.getEventViewer().getClearEventItem().setIcon(securityIcon);
		theSNMPPanel.getEventViewer().getClearEventItem().setIcon(snmpIcon);
		if(smtp != null) {
		  theSMTPPanel.getEventViewer().getClearEventItem().setIcon(smtpIcon);
        }
        if(schedule != null) {
  		schedulePanel.getEventViewer().getClearEventItem().setIcon(schedulerIcon);
        }
	}
    
    // translates from the logical tab id (i.e. GENERAL_TAB, etc.) to the tab index as held in the underlying tabbed pane 
    private int getTabIndexFromType(int tabID)
    {
        // This is the reverse lookup, from a logical id to a position in the tabbed pane. An id
        // that was never added to tabList maps to index 0, so it lands on the first tab that
        // exists instead of failing.
        int index = tabList.indexOf( new Integer(tabID) );
        return ((index != -1) ? index : 0);
    }
    
    // translates from tab index as held in the underlying tabbed pane to the corresponding logical tab id (i.e. GENERAL_TAB, etc.)
    // we need to do this since some tabs are optional
    private int getTabTypeFromIndex(int tabIndex)
    {
        try
        {
            // tabList maps a tabbed-pane index to a logical tab id because optional tabs shift
            // positions. With only the Notify and SNMP tabs added, index 0 maps to NOTIFY_TAB (2)
            // and index 1 maps to SNMP_TAB (3). An index outside the list, including -1 when
            // nothing is selected, falls through to the catch and is treated as the security tab.
            return ((Integer)(tabList.elementAt(tabIndex))).intValue();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // unknown index: fall back to the security tab
            return SECURITY_TAB;
                
        }
    }
    
    /*
     * Sets the Actions menu, the toolbar and the title for the selected tab
     */
    private void setDynamicMenuAndToolbar() {
        String subStr = "";
    	
    	int curType = getTabTypeFromIndex(theTabbedPane.getSelectedIndex());
    	
    	switch (curType)
    	{
    	    case GENERAL_TAB:
              if(settingsPanel != null) {
                settingsPanel.setActionsMenuItems(theActionsMenu);
                settingsPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("agentPropertiesAbbrev");
              }
              break;
    	    case SECURITY_TAB:
              theSecurityPanel.setActionsMenuItems(theActionsMenu);
              theSecurityPanel.setToolBarItems(theToolBar);
              subStr = JCRMUtil.getNLSString("secTitleAbbrev");
    	        break;
    	    case NOTIFY_TAB:
                theNotifyPanel.setActionsMenuItems(theActionsMenu);
                theNotifyPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("notTitleAbbrev");
    	        break;
    	    case SNMP_TAB:
                theSNMPPanel.setActionsMenuItems(theActionsMenu);
                theSNMPPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("snmpTitleAbbrev");
    	        break;
            
              case SMTP_TAB:
                if(smtp != null) {
                  theSMTPPanel.setActionsMenuItems(theActionsMenu);
                  theSMTPPanel.setToolBarItems(theToolBar);
                  subStr = JCRMUtil.getNLSString("smtpTitleAbbrev");
                }
                  break;
              case SCHEDULE_TAB:
                if(schedule != null) {
                  schedulePanel.setActionsMenuItems(theActionsMenu);
                  schedulePanel.setToolBarItems(theToolBar);
                  subStr = JCRMUtil.getNLSString("scheduleTitleAbbrev");
                  }
                  break;
            default:
                break;
    	}
        
        // make the actions menu enabled only if we have at least one item
        theActionsMenu.setEnabled(theActionsMenu.getItemCount() > 0);

        // When the selected panel is unavailable, subStr stays empty and the title shows only the
        // host name.
        setTitle(JCRMUtil.makeNLSString("titleAgent", new Object[] {subStr, hostname}));

    }
    
    /**
     * set the icon of the notifcations tab to on or off notification icon state
     *
     * @param onOff the new on or off state (i.e. ON or OFF defined above)
     */
    public void setNotificationsTabIcon(int onOff)
    {
        notifyIcon = ((onOff == ON) ? notifyOnIcon : notifyOffIcon);
        // If the Notify tab was not added, getTabIndexFromType returns 0 and the icon is set on
        // whatever tab sits first. The same holds for the other tab icon setters.
        theTabbedPane.setIconAt(getTabIndexFromType(NOTIFY_TAB),notifyIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
		    theNotifyPanel.getEventViewer().getClearEventItem().setIcon(notifyIcon);
    }
    
    /**
     * set the icon of the security tab to on or off security icon state
     *
     * @param onOff the new on or off state (i.e. ON or OFF defined above)
     */
    public void setSecurityTabIcon(int onOff)
    {
        securityIcon = ((onOff == ON) ? securityOnIcon : securityOffIcon);
        theTabbedPane.setIconAt(getTabIndexFromType(SECURITY_TAB),securityIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
    	theSecurityPanel.getEventViewer().getClearEventItem().setIcon(securityIcon);
    }
    
    /**
     * set the icon of the snmp tab to on or off icon state
     *
     * @param onOff the new on or off state (i.e. ON or OFF defined above)
     */
    public void setSNMPTabIcon(int onOff)
    {
        snmpIcon = ((onOff == ON) ? snmpOnIcon : snmpOffIcon);
        theTabbedPane.setIconAt(getTabIndexFromType(SNMP_TAB),snmpIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
        theSNMPPanel.getEventViewer().getClearEventItem().setIcon(snmpIcon);
    }
    
    /**
     * set the icon of the smtp tab to on or off icon state
     *
     * @param onOff the new on or off state (i.e. ON or OFF defined above)
     */
    public void setSMTPTabIcon(int onOff)
    {
        smtpIcon = ((onOff == ON) ? smtpOnIcon : smtpOffIcon);
        theTabbedPane.setIconAt(getTabIndexFromType(SMTP_TAB),smtpIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
        theSMTPPanel.getEventViewer().getClearEventItem().setIcon(smtpIcon);
    }

    /**
     * set the icon of the scheduler tab to on or off icon state
     *
     * @param onOff the new on or off state (i.e. ON or OFF defined above)
     */
    public void setSchedulerTabIcon(int onOff)
    {
        schedulerIcon = ((onOff == ON) ? schedulerOnIcon : schedulerOffIcon);
        theTabbedPane.setIconAt(getTabIndexFromType(SCHEDULE_TAB),schedulerIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
        schedulePanel.getEventViewer().getClearEventItem().setIcon(schedulerIcon);
    }

    /** Activate/Deactivate the toolbar in the frame. The property
     * remains stored for the next usage of the console.
     *
     * @param b defines the new state of the view toolbar property.
     */
    private void showToolBar(boolean b) {
      JCRMUtil.getAgentGUIParameters().setShowToolBar(b);
      if (b) {
          theToolBar.setVisible(true);
          // Showing the toolbar shrinks each panel's table by the toolbar height, and hiding it
          // gives that height back. The SMTP panel may be null, so it is checked first.
          theSecurityPanel.increaseTableHeight(-theToolBar.getSize().height);
          theNotifyPanel.increaseTableHeight(-theToolBar.getSize().height);
          theSNMPPanel.increaseTableHeight(-theToolBar.getSize().height);
          if (theSMTPPanel != null)
              theSMTPPanel.increaseTableHeight(-theToolBar.getSize().height);
      }
      else {
          theToolBar.setVisible(false);
          theSecurityPanel.increaseTableHeight(theToolBar.getSize().height);
          theNotifyPanel.increaseTableHeight(theToolBar.getSize().height);
          theSNMPPanel.increaseTableHeight(theToolBar.getSize().height);
          if (theSMTPPanel != null)
              theSMTPPanel.increaseTableHeight(theToolBar.getSize().height);
      }
      getContentPane().invalidate();
      getContentPane().validate();
 
    }

	public void stateChanged(ChangeEvent e) {
		
		// Show the correct menu depending on which tab is selected
		setDynamicMenuAndToolbar();
		
		if((getTabTypeFromIndex(theTabbedPane.getSelectedIndex()) != SECURITY_TAB) &&
               (getTabTypeFromIndex(theTabbedPane.getSelectedIndex()) != SMTP_TAB))
        {
          return;
        }

        if (getTabTypeFromIndex(theTabbedPane.getSelectedIndex()) == SECURITY_TAB)
        {
        	 
		    try { 
		        // When security is on but there are no users, a dialog prompts for a default
		        // account. This runs on every switch to the Security tab until a user exists.
		        if((secure.isSecurityEnabled()) && (secure.getUserCount() == 0))
		        {
 			  		// create the AddUserDialog
                    AddUserDialog dlg = new AddUserDialog(this, secure);
		            Object[] args = { new String(JCRMUtil.getNLSString("secDefaultUsername"))};
					String s = JCRMUtil.makeNLSString("secDefaultEnterPassword", args);
					dlg.addIntroText(s);
 					dlg.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
 					UserAccount acc = new UserAccount(JCRMUtil.getNLSString("secDefaultUsername"),
													  JCRMUtil.getNLSString("secDefaultFullname"),
													  JCRMUtil.getNLSString("secDefaultDescription"),
													  "");
 				
 					dlg.displayUser(acc);
		            dlg.setVisible(true);
		            
	            	dlg.getPasswordField().requestFocus();
		        }
			} catch (RemoteException re) {
				showRemoteErrorDialog();
			} 
        }
		
		if(getTabTypeFromIndex(theTabbedPane.getSelectedIndex()) == SMTP_TAB) {
 			try {
        // When e-mail alerts are enabled but no server address is set, the server dialog opens
        // each time the SMTP tab is selected.
        if((smtp.isSMTPMessagesEnabled()) && 
	           (smtp.getSMTPServerInfo().getSmtpServerAddress().trim().equals(""))) 
		    	{
			    	SMTPServerInfoIntf rec = theSMTPPanel.getAgentGUI().getSMTPServerInfo();					
			    
					SMTPServerPropertyDialog dlg = new SMTPServerPropertyDialog(theSMTPPanel, theSMTPPanel.getSMTPManager());					

					dlg.setSMTPServerName(rec.getSmtpServerAddress());
					dlg.setReplyToAddress(rec.getReplyToAddress());
					dlg.enableFields(true);
					dlg.setVisible(true);							
                			dlg.dispose();
    	    	}
			} catch (RemoteException re) {
				showRemoteErrorDialog();
			}
		}
	}

    /** This methods assigns a error message according to remote or local agent
     */
	public void showRemoteErrorDialog()
	{
	    if (GUIForLocalAgent) {
	        JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("opFailedLocalAgent"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
	    }
	    else {
	        JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("opFailedRemoteAgent"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
	    }
	}
    
    
    /**
     * The check uses logical tab ids such as SMTP_TAB, not positions in the tabbed pane.
     */
    public boolean containsTab(int tab)
    {
        return tabList.contains(new Integer(tab));
    }
}
