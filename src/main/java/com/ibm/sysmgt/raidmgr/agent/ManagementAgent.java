package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitor;
import com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.agent.monitor.RaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Scheduler;
import com.ibm.sysmgt.raidmgr.agent.service.ServiceProvider;
import com.ibm.sysmgt.raidmgr.agent.service.services.MultiplexorService;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.LocalDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.RMIDataProc;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.twg.libs.ServiceNode;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.Permission;
import java.security.Provider;
import java.security.Security;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * service for one ServRAID.
 *
 **/

public class ManagementAgent implements Constants, ManagementAgentIntf {
    private static ManagementAgent agent;
    
    private DataProcIntf dataProc = null;
    private NotificationManagerBase notificationManager = null;
    private MasterRaidMonitorIntf monitor = null;
    
    private ServiceNode serviceNode = null;
    private ServiceProvider serviceProvider = null;
    private Scheduler scheduler = null;
    
    private ThreadGroup agentThreadGroup = null;
    private int port_gatekeeper;
    private long startTime;
    
    private static boolean verbose = false, run = true, localOnly = false, startCIM = false;
    private Registry registry = null;
    
    private SecurityManagerIntf securityManager = null;
    private AgentGUIManagerRMI guiManager = null;
    private SNMPManagerRMI snmpManager = null;
    private SMTPManagerRMI smtpManager = null;
    private ScheduleManagerRMI scheduleManager = null;
    
    private NotificationManagerRMI notificationManagerRMI = null;
    private GatekeeperRMI gatekeeper = null;
    private AgentAlarmThread agentAlarmThread = null;
    
    private boolean networked = false, startServices = false, sendSnmpTrap = true;
    
    static Class managementAgentClass;
    
    private static final Logger logger = Logger.getLogger(managementAgentClass == null ? (managementAgentClass = loadClass("com.ibm.sysmgt.raidmgr.agent.ManagementAgent")) : managementAgentClass);
    
    static {
        JCRMLogger.setup();
        
        try {
            System.loadLibrary("STORUTIL");
        }
        catch (UnsatisfiedLinkError err) {}
    }
    
    /**
     * Construct a <code>ManagementAgent</code> only for local access (from
     * the local dataProc).  No remote access to dataproc, security, or
     * notification.
     */
    public ManagementAgent(AlertListener listener) {
        setAgent(this);
        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread().getThreadGroup(), "RaidMan:Agent", 1);
        startTime = System.currentTimeMillis();
        
        try {
            dataProc = new LocalDataProc();
        }
        catch(Exception exp) {
            logger.error(exp.toString(), exp);
        }
        
        try {
            Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.NotificationManagerLocal");
            Class cl = Class.forName("com.ibm.sysmgt.raidmgr.util.AlertListener");
            Class[] constructorClasses = new Class[] {getClass(), cl};
            Constructor cc = c.getConstructor(constructorClasses);
            Object[] constructorArgs = new Object[] {this, listener};
            notificationManager = (NotificationManagerBase)cc.newInstance(constructorArgs);
        } catch(Exception ex) {
            logger.error("Failed to create the notification manager.", ex);
            return;
        }
        monitor = new MasterRaidMonitor(agentThreadGroup, this);
        
        securityManager = new SecurityManagerLocal(this);
        
        if( startCIM ) startCIMOM();
    }
    
    /**
     * Construct a <code>ManagementAgent</code> with remote access.
     *
     * @param reg the RMI registry
     * @param rmiPort the RMI port
     */
    public ManagementAgent(Registry reg, int rmiPort) {
        this(reg, rmiPort, false, false, false, 0);
    }
    
    /**
     * Construct a <code>ManagementAgent</code> with remote access.
     *
     * @param reg the RMI registry
     * @param rmiPort the RMI port
     * @param sendSnmpTrap a flag to send SNMP traps
     * @param verbose a flag for verbose output
     * @param servicesPort the port of the multiplexor service
     */
    public ManagementAgent(Registry reg, int rmiPort, boolean sendSnmpTrap, boolean verbose, boolean startServices, final int servicesPort) {
        setAgent(this);
        port_gatekeeper = rmiPort;
        int port_service = JCRMUtil.getAgentParameters().getServicesPortNum();
        int port_secured = JCRMUtil.getAgentParameters().getSecuredPortNum();
        int sslLevel = JCRMUtil.getOEMParameters().getAgentSSLLevel();
        
        RMIDataProc RMIdataproc = null;
        networked = true;
        registry = reg;
        this.sendSnmpTrap = sendSnmpTrap;
        ManagementAgent.verbose = verbose;
        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread().getThreadGroup(), "RaidMan:Agent", 1);
        startTime = System.currentTimeMillis();
        
        if( !JCRMUtil.isExternalController() )
            agentAlarmThread = new AgentAlarmThread(agentThreadGroup, this);
        
        {
            try {
                RMIdataproc = new RMIDataProc();
                dataProc = RMIdataproc.getProxy();
            }
            catch(Exception exp) {
                logger.error(exp.toString(), exp);
            }
            
            guiManager = createAgentGUIManagerRMI();
            notificationManagerRMI = createNotificationManagerRMI();
            notificationManager = notificationManagerRMI;
            
            scheduler = new Scheduler(agentThreadGroup, getDataProcessor(), getNotificationManager());
            scheduler.setEnabled(JCRMUtil.getAgentParameters().getEnableScheduler());
            scheduler.start();
        }
        
        monitor = new MasterRaidMonitor(agentThreadGroup, this);
        
        securityManager = createSecurityManagerRMI();
        snmpManager = createSNMPManagerRMI();
        smtpManager = createSMTPManagerRMI();
        scheduleManager = createScheduleManagerRMI();
        gatekeeper = new GatekeeperRMI(this);
        
        Object[] argsNot, argsSec, argsSNMP, argsSMTP;
        
        try {
            argsNot = new Object[] {((NotificationManagerRMI)notificationManager).isNotificationsEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")};
            argsSec = new Object[] {securityManager.isSecurityEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")};
            argsSNMP = new Object[] {snmpManager.isSNMPTrapsEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")};
            argsSMTP = new Object[] {smtpManager.isSMTPMessagesEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")};
        }
        catch(RemoteException re) {
            argsNot = argsSec = argsSNMP = argsSMTP = null;
        }
        
        if(isVerbose()) {
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSecurityStarted",argsSec));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventNotifyStarted",argsNot));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSNMPStarted",argsSNMP));
            System.out.println(new Date() + " --> " + JCRMUtil.makeNLSString("eventSMTPStarted",argsSMTP));
        }
        
        if(registry != null) {
            try {
                CustomRMISocketFactory socketFactory = JCRMNet.getSocketFactory();
                UnicastRemoteObject.exportObject(gatekeeper,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                UnicastRemoteObject.exportObject((NotificationManagerRMI)notificationManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                UnicastRemoteObject.exportObject(guiManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                UnicastRemoteObject.exportObject(snmpManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                UnicastRemoteObject.exportObject(smtpManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                
                if(sslLevel != 0) {
                    AgentSecureServerFactory ssf = new AgentSecureServerFactory(sslLevel);
                    AgentSecureClientFactory csf = new AgentSecureClientFactory(JCRMNet.getHostname(),JCRMNet.getHostAddress(),JCRMNet.getAll());
                    UnicastRemoteObject.exportObject(RMIdataproc,port_secured,csf,ssf);
                    UnicastRemoteObject.exportObject(securityManager,port_secured,csf,ssf);
                    UnicastRemoteObject.exportObject(scheduleManager,port_secured,csf,ssf);
                }
                else {
                    UnicastRemoteObject.exportObject(RMIdataproc,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                    UnicastRemoteObject.exportObject(securityManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                    UnicastRemoteObject.exportObject(scheduleManager,port_gatekeeper,socketFactory,RMISocketFactory.getDefaultSocketFactory());
                }
                reg.rebind("IBM ServRAID Gatekeeper",gatekeeper);
            }
            catch(Exception exp) {
                logger.error(exp.toString(), exp);
            }
        } // end of if(registry != null) -- creating interfaces to the objects
        
        if(startCIM) startCIMOM();
        
        serviceProvider = new ServiceProvider(agentThreadGroup, 50);
        if( JCRMUtil.isExternalController() ) {
            try {
                Vector addressVector = (Vector)getDataProcessor().invokeMethod("getSupportedManagementAddresses",null);
                Enumeration ipAddresses = addressVector.elements();
                
                while( ipAddresses.hasMoreElements() ) {
                    InetAddress address = InetAddress.getByName((String)ipAddresses.nextElement());
                    serviceProvider.addService(new MultiplexorService(this),servicesPort,address);
                }
            }
            catch( Exception ex ) {
                logger.error(ex.toString(), ex);
            }
        } else {
            serviceProvider.addService(new MultiplexorService(this),servicesPort);
        }
        
        processEvents(getInitialEvents());
    }
    
    /**
     * Construct a <code>ManagementAgent</code> on a service node with the
     * given data processor.
     */
    public ManagementAgent(ServiceNode serviceNode, DataProcIntf dataProc) {
        setAgent(this);
        this.serviceNode = serviceNode;
        this.dataProc = dataProc;
        
        agentThreadGroup = new JCRMThreadGroup(Thread.currentThread().getThreadGroup(), "RaidMan:Agent", 1);
        startTime = System.currentTimeMillis();
        
        try {
            Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.NotificationManagerND");
            Class[] constructorClasses = new Class[] {getClass()};
            Constructor cc = c.getConstructor(constructorClasses);
            Object[] constructorArgs = new Object[] {this};
            notificationManager = (NotificationManagerBase)cc.newInstance(constructorArgs);
        } catch(Exception ex) {
            logger.error("Failed to create the notification manager.", ex);
            return;
        }
        
        monitor = new MasterRaidMonitor(agentThreadGroup, this);
        
        if( !JCRMUtil.isExternalController() )
            agentAlarmThread = new AgentAlarmThread(agentThreadGroup, this);
        
        int servicesPort = JCRMUtil.getAgentParameters().getStartupPortNum()+1;
        logger.setLevel(Level.INFO);
        logger.info("Loading the SOAP service on port " + servicesPort);
        logger.setLevel(Level.WARN);
        
        serviceProvider = new ServiceProvider(agentThreadGroup, 50);
        if( JCRMUtil.isExternalController() ) {
            try {
                Vector addressVector = (Vector)getDataProcessor().invokeMethod("getSupportedManagementAddresses",null);
                Enumeration ipAddresses = addressVector.elements();
                
                while( ipAddresses.hasMoreElements() ) {
                    InetAddress address = InetAddress.getByName((String)ipAddresses.nextElement());
                    serviceProvider.addService(new MultiplexorService(this),servicesPort,address);
                }
            }
            catch( Exception ex ) {
                logger.error(ex.toString(), ex);
            }
        } else {
            serviceProvider.addService(new MultiplexorService(this),servicesPort);
        }
        
        processEvents(getInitialEvents());
    }
    
    /**
     * Do not construct a <code>ManagementAgent</code>.  This constructor
     * exists for subclassing only.
     */
    public ManagementAgent() {
        setAgent(this);
    }
    
    /**
     * As no reference to a <code>ManagementAgent</code> is passed around,
     * instances of <code>ManagementAgent</code> must know how to get their
     * paired instances of <code>ManagementAgent</code>.
     */
    private void setAgent(ManagementAgent agentIN) {
        if(agent != null)
            throw new IllegalStateException("ManagementAgent is a singleton, and it already exists.");
        agent = agentIN;
    }
    
    /**
     * As no reference to a <code>ManagementAgent</code> is passed around,
     * instances of <code>ManagementAgent</code> must know how to get their
     * paired instances of <code>ManagementAgent</code>.
     */
    public static ManagementAgent getAgent() {
        return agent;
    }
    
    public ThreadGroup getThreadGroup() {
        return agentThreadGroup;
    }
    
    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf
     */
    public DataProcIntf getDataProcessor() {
        return dataProc;
    }
    
    /**
     * @see com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitorIntf
     */
    public MasterRaidMonitorIntf getRaidMonitor() {
        return monitor;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public Registry getRegistry() {
        return registry;
    }
    
    /**
     * Get the RMI port for the user interface.
     */
    public int getGatekeeperPort() {
        return port_gatekeeper;
    }
    
    public NotificationManagerBase getNotificationManager() {
        return notificationManager;
    }
    
    public NotificationManagerRMI getNotificationManagerRMI() {
        return notificationManagerRMI;
    }
    
    protected NotificationManagerRMI createNotificationManagerRMI() {
        return new NotificationManagerRMI(this, getGatekeeperPort());
    }
    
    public SecurityManagerIntf getSecurityManager() {
        return securityManager;
    }
    
    protected SecurityManagerRMI createSecurityManagerRMI() {
        return new SecurityManagerRMI(this);
    }
    
    public SNMPManagerRMI getSNMPManager() {
        return snmpManager;
    }
    
    protected SNMPManagerRMI createSNMPManagerRMI() {
        return new SNMPManagerRMI(this);
    }
    
    public SMTPManagerRMI getSMTPManager() {
        return smtpManager;
    }
    
    protected SMTPManagerRMI createSMTPManagerRMI() {
        return new SMTPManagerRMI(this);
    }
    
    public Scheduler getScheduler() {
        return scheduler;
    }
    
    public ScheduleManagerRMI getScheduleManager() {
        return scheduleManager;
    }
    
    protected ScheduleManagerRMI createScheduleManagerRMI() {
        return new ScheduleManagerRMI(this);
    }
    
    public AgentGUIManagerRMI getAgentGUIManager() {
        return guiManager;
    }
    
    protected AgentGUIManagerRMI createAgentGUIManagerRMI() {
        return new AgentGUIManagerRMI(this);
    }
    
    public ServiceNode getServiceNode() {
        return serviceNode;
    }
    
    /**
     * return true only if the ManagementAgent is a networked ManagementAgent
     * (and can talk with the GUI rather than just the local dataproc).
     */
    public boolean isNetworked() {
        return networked;
    }
    
    public boolean isSendSnmpTrap() {
        return sendSnmpTrap;
    }
    
    /**
     * For use by any part of the agent to execute more verbose code.  Set when the
     * agent is first started.
     */
    public static boolean isVerbose() {
        return verbose;
    }
    
    /**
     * For use by any part of the agent to determine if the application is
     * running in CD mode (the jcrm.cdversion system property).
     */
    public static boolean isInCDMode() {
        return Boolean.getBoolean("jcrm.cdversion");
    }
    
    public boolean isLogEventsWithOS() {
        return isNetworked() ? JCRMUtil.getAgentParameters().getEnableLogEventsWithOS() : false;
    }
    
    public void setVerbose( boolean b ) {
        verbose = b;
    }
    
    /**
     * Play a tune from using the native method "PlayAlarm".
     *
     * @param frequency the frequencies of the tune's notes.
     * @param duration the durations of the tune's notes.
     */
    public void playAlarmTune( int[] frequency, int[] duration ) {
        PlayAlarm(frequency,duration);
    }
    
    private native void PlayAlarm(int[] frequency, int[] duration);
    
    /**
     * Native lookup of the controllers.
     */
    public static native long getControllers();
    
    /**
     * write an event to the operating system's event log.
     */
    public void sendEventToOSEventLog(RaidEvent event) {
        StorRet oStorRet = new StorRet();
        SendEventToOSEventLog(oStorRet,event,JCRMUtil.getNLSString("titleAgentSimple"));
    }
    
    private native void SendEventToOSEventLog(StorRet oStorRet, RaidEvent event, String title);
    
    /**
     * show a popup screen displaying event details.
     */
    public void sendEventToPopup(RaidEvent event) {
        StorRet oStorRet = new StorRet();
        
        String explain = (JCRMUtil.getAgentParameters().getEnablePopupExplain()) ? JCRMUtil.nls("popupSeeAlso") : "";
        event.setEventString(event.getEventString() + "\n" + explain);
        
        SendEventToPopup(oStorRet,event,JCRMUtil.getNLSString("titleAgentSimple"));
    }
    
    /**
     * call the native routine to perform the popup message.
     *
     * @param event is a reference to the event to display.
     * @param title is the window title to use.
     */
    private native void SendEventToPopup(StorRet oStorRet, RaidEvent event, String title);
    
    /**
     * does the actual authenticating of the user and password.
     */
    public static native int authenticateUser( String userName, String password, String domain );
    
    /**
     * print copyright information about the application when it is executed from
     * the main method of the class.
     */
    protected static void printCopyRightInfo() {
        if( JCRMOS.getOS() != '\u0006' ) {
            System.out.println("");
            System.out.println(JCRMUtil.getNLSString("aboutBoxString1") + " " + JCRMUtil.makeNLSString("aboutBoxString2",new Object[] {Constants.JCRM_USER_VERSION}));
            System.out.println(JCRMUtil.getNLSString("aboutBoxString3"));
            System.out.println(JCRMUtil.getNLSString("aboutBoxString4"));
            System.out.println(JCRMUtil.getNLSString("aboutBoxString5"));
            System.out.println(JCRMUtil.getNLSString("aboutBoxString6"));
            System.out.println(JCRMUtil.getNLSString("aboutBoxString7"));
            System.out.println("");
        }
    }
    
    public static void cleanup() {run = false;}
    
    /**
     * collect the monitor's current information, warning, fatal and
     * progress events.
     */
    public Vector getInitialEvents() {
        EventCollection evts = monitor.getCurrentEvents();
        Vector events = new Vector();
        int i;
        RaidEvent evt;
        
        for(i=0; i<evts.getInformationEventCount(); i++) {
            evt = evts.getInformationEvent(i);
            
            if(evt != null)
                events.addElement(evt);
        }
        
        for(i=0; i<evts.getWarningEventCount(); i++) {
            evt = evts.getWarningEvent(i);
            
            if(evt != null)
                events.addElement(evt);
        }
        
        for(i=0; i<evts.getFatalEventCount(); i++) {
            evt = evts.getFatalEvent(i);
            
            if(evt != null)
                events.addElement(evt);
        }
        
        for(i=0; i<evts.getProgressEventCount(); i++) {
            evt = evts.getProgressEvent(i);
            
            if(evt != null)
                events.addElement(evt);
        }
        
        return events;
    }
    
    private void processEvents(Vector events) {
        Enumeration e = events.elements();
        
        while(e.hasMoreElements()) {
            processEvent((RaidEvent)e.nextElement());
        }
    }
    
    public AgentAlarmThread getAgentAlarmThread() {
        return agentAlarmThread;
    }
    
    private void processEvent(RaidEvent evt) {
        notificationManager.logEvent(evt);
        
        if(getSNMPManager() != null) {
            getSNMPManager().sendEventTrap(evt);
        }
        
        if(getSMTPManager() != null) {
            getSMTPManager().sendEventMessage(evt);
        }
        
        if(agentAlarmThread != null) {
            agentAlarmThread.processEvent(evt);
        }
        
        if( isLogEventsWithOS() ) {
            boolean log_all = JCRMUtil.getAgentParameters().getEnableLogInfoEventsWithOS();
            int type = evt.getEventType();
            // event types 2 and 4 are always logged
            boolean should_log = log_all || type == 2 || type == 4;
            try {
                if( should_log )
                    sendEventToOSEventLog(evt);
            } catch( UnsatisfiedLinkError err ) {
                err.printStackTrace();
            }
        }
    }
    
    /**
     * return true if the String <i>given</i> is either of the format:
     * <code>[-,/]argument</code> or is the same as <code>argument</code>.
     */
    private static boolean containsArgument(String given, String testFor) {
        return given.equalsIgnoreCase("-" + testFor) || given.equalsIgnoreCase("/" + testFor) || given.equalsIgnoreCase(testFor);
    }
    
    /**
     * place a check in the System.security properties to enable SSL.
     */
    private static void enableSSL() {
        try {
            Security.addProvider((Provider)Class.forName("com.sun.net.ssl.internal.ssl.Provider").newInstance());
        }
        catch(Exception exp) {
            logger.error(JCRMUtil.throwableStackTraceToString(exp));
        }
    }
    
    private static void startCIMOM() {
        try {
            logger.info("Starting CIMOM...");
            Object[]      args   = { new String[] { } };
            MethodLocator locator = new MethodLocator( Class.forName("org.wbemservices.wbem.bootstrap.StartWBEMServices") );
            locator.findMethod("startWBEM", args).invoke(null, args);
            logger.info("CIMOM started.");
        } catch( Exception ex ) {
            logger.error( "CIMOM failed to start.", ex );
        }
    }
    
    /**
     * don't blow things up on malformed versions of the string, just ignore
     * them and keep going.
     */
    protected static void processInput(String[] args) {
        for(int i=0; i<args.length; i++) {
            if(containsArgument(args[i],"v")) {
                verbose = true;
            }
            if(containsArgument(args[i],"l")) {
                localOnly = true;
            }
            if(containsArgument(args[i],"cim")) {
                startCIM = true;
            }
        }
    }
    
    /**
     * sets the default locale from the agent parameters.
     */
    protected static void setLocale() {
        Locale locale;
        String language = JCRMUtil.getAgentParameters().getLanguage();
        String country = JCRMUtil.getAgentParameters().getCountry();
        
        if((language == null) || (country == null))
            locale = Locale.US;
        else
            locale = new Locale(language, country);
        
        if (country != null && country.equals("JP"))
            locale = Locale.US; // the Japanese locale is not used
        Locale.setDefault(locale);
        JCRMUtil.setResourceBundle(locale);
    }
    
    /**
     * make RMI ready for connections.
     */
    protected static Registry initializeRMI(int port, final int servicesPort) {
        enableSSL();
        
        try {
            StringBuffer userDir = new StringBuffer();
            StringTokenizer st = new StringTokenizer(System.getProperty("user.dir"));
            
            // blanks in the directory are encoded as %20
            while(st.countTokens() > 1) {
                userDir.append(st.nextToken());
                userDir.append("%20");
            }
            
            userDir.append(st.nextToken());
            
            URL url = new URL("file:" + userDir.toString() +
                    System.getProperty("file.separator") +
                    "RaidMan.jar");
            System.getProperties().put("java.rmi.server.codebase", url.toExternalForm());
        }
        catch(MalformedURLException ex) {
            ex.printStackTrace();
        }
        
        // classes are only loaded from the agent's own codebase, never from
        // a codebase announced by a remote caller
        System.setProperty("java.rmi.server.useCodebaseOnly", "true");
        
        if(System.getSecurityManager() == null) {
            System.setSecurityManager(new RMISecurityManager() {
                public void checkPermission(Permission perm) {}
            });
        }
        
        Registry reg = null;
        
        try {
            reg = LocateRegistry.createRegistry(port,JCRMNet.getSocketFactory(),RMISocketFactory.getDefaultSocketFactory());
        }
        catch(RemoteException re) {
            try {
                reg = LocateRegistry.getRegistry(port);
            }
            catch(Exception rex2) {
                System.err.println(JCRMUtil.getNLSString("noRegistry"));
                System.exit(-1);
            }
        }
        catch(Exception rex) {
            System.err.println(JCRMUtil.getNLSString("noRegistry"));
            System.exit(-1);
        }
        
        return reg;
    }
    
    /**
     * this function just asks for the localhost name as a sanity check, and
     * also asks for the hostname.
     */
    protected static void validateNetwork() {
        JCRMNet.getLocalHost();
        JCRMNet.getHostname();
    }
    
    /**
     * stop the raid monitor.
     */
    static void stopRaidMonitors() {
        RaidMonitorIntf monitor = getAgent().getRaidMonitor();
        if(monitor != null)
            monitor.stopPolling();
    }
    
    /**
     * loop until something closes the service.
     */
    static void waitLoop() {
        while( run ) {
            try {
                Thread.sleep(500);
            }
            catch(InterruptedException e) {}
        }
    }
    
    public static void main( String[] args ) {
        JCRMLogger.setup();
        processInput(args);
        setLocale();
        printCopyRightInfo();
        
        if( localOnly ) {
            System.err.println( JCRMUtil.getNLSString( "localOnlyAgent" ) );
            logger.error( JCRMUtil.getNLSString( "localOnlyAgent" ) );
            new ManagementAgent( null );
        } else {
            int port = JCRMUtil.getAgentParameters().getStartupPortNum();
            int servicesPort = port+1;
            Registry reg = initializeRMI(port,servicesPort);
            new ManagementAgent(reg,port, true, verbose, true, servicesPort);
            validateNetwork();
        }
        
        waitLoop();
        stopRaidMonitors();
    }
    
    static Class loadClass( String className ) {
        try {
            return Class.forName(className);
        }
        catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
