package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.XmlRpcDataProcProxy;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcClientTimeout;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Management agent that talks to the server over XML-RPC on SERVER_PORT; a non-empty sessionID
 * marks a logged-in session.
 */
public class GUIManagementAgentXmlRpc extends GUIManagementAgent {
  static final long serialVersionUID = 7882551480480965964L;
  private transient DataProcIntf dataProcProxy = null;
  public static final int SERVER_PORT = 8003;
  /**
   * Empty means no session; isLoginRequired and ping treat null and empty the same way.
   */
  private transient String sessionID = new String("");
  private transient XmlRpcClientTimeout client;
  private transient SanConfigGUI sanConfigGUI = null;
  private boolean debug = false;

  private static Logger logger = Logger.getLogger(GUIManagementAgentXmlRpc.class);

  public GUIManagementAgentXmlRpc(GUIAlertListener newAlertListener, ManagedSystem system)
  {
    super(newAlertListener, system);
    logger.debug("XML RPC agent init");
  }

  /**
   * Selects the Xerces SAX parser for XML-RPC; the system property XmlRpcDebug set to "true" in
   * any case also turns on XmlRpc debug output. A missing parser class is only logged.
   */
  private void setSaxParserDriver()
  {
    try {
      XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

      // enable debug
      if (System.getProperty("XmlRpcDebug") != null
          && System.getProperty("XmlRpcDebug").toLowerCase().equals("true"))
        XmlRpc.setDebug(true);

    } catch (ClassNotFoundException e) {
      logger.error("Unable to initialize sax driver.  Exception: " + e);

    }
  }

  /**
   * Transient fields such as client and sessionID are null here, so isLoginRequired reports true.
   * A GUI data processor restored with the object is reinitialised; otherwise a new one is bound
   * to this agent.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();

    // don't create one if session is already up
    if (this.theGUIDataproc != null) {
      ((GUIDataProcXmlRpc) this.theGUIDataproc).init();
    } else {
      this.theGUIDataproc = new GUIDataProcXmlRpc(this); // create
    }
  }

  private DataProcIntf createDataProcProxy()
  {
    this.dataProcProxy = new XmlRpcDataProcProxy(this);

    return this.dataProcProxy;
  }

  private void createGUIDataProc()
  {
    // use XML RPC
    logger.debug("creating a LOCAL dataproc, but using it for XML RPC");
    this.theGUIDataproc = new GUIDataProcXmlRpc(this);
  }

  public boolean isLoginRequired()
  {
    if (this.sessionID == null || this.sessionID.equals(""))
      return true;
    else
      return false;
  }

  public boolean doLogin()
      throws UnknownUserException, InvalidPasswordException, IncompatibleVersionException,
          UnknownHostException, XmlRpcException, IOException, Exception {
    // get the login info
    LoginInfo info = this.theManagedSystem.getLoginInfo();
    return this.doLogin(info);
  }

  /**
   * Nonce login. Returns true on success, and false if the client URL is malformed or the user ID
   * is blank. Host resolution and server errors are logged and rethrown.
   */
  public boolean doLogin(LoginInfo info)
      throws UnknownUserException, InvalidPasswordException, IncompatibleVersionException,
          UnknownHostException, XmlRpcException, IOException, Exception {
    InetAddress middleTier = null;
    try {
      middleTier = InetAddress.getByName(info.getHostname());
    } catch (UnknownHostException e) {
      logger.error("Failed to resolve host name " + e);
      throw e;
    }

    try {

      this.setSaxParserDriver();
      // server hostname
      String hostName = middleTier.getHostName();

      // An existing client is reused, so its host stays the one it was first created with.
      if (client == null) client = new XmlRpcClientTimeout(hostName, GUIManagementAgentXmlRpc.SERVER_PORT);
    } catch (MalformedURLException e) {
      logger.error("Failed to contact host " + e);
      return false;
    }

    // get the nonce, username/password
    // 1. get nonce from server
    // 2. hash the password with the nonce
    // 3. send the hashed password, username. user uses the the nonce sent before
    // 4. get the session ID back
    Vector params = new Vector();
    // The same Vector later gets the hash appended, so login_encrypt receives the user ID and then
    // the hash.
    params.add(info.getUserID());

    if (info.getUserID() != null && !info.getUserID().trim().equals("")) {
      // 1
      try {
        String password = (String) this.execute("login_key", params);
        password += info.getPassword(); // + nonce

        // 2
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(password.getBytes());
        // Signum 1 keeps the value positive so toString(16) has no minus sign, but leading zero
        // digits are dropped.
        BigInteger hash = new BigInteger(1, md.digest());

        // must be 32 characters
        StringBuffer hpassword = new StringBuffer(hash.toString(16));

        // insert 0's to the front if necessary. 32 == md.digest().length*2
        int leadingZeros = 32 - hpassword.length();

        // Example: a digest starting 0x00 0x0F gives 29 hex digits, so three '0's are inserted.
        for (int i = 0; i < leadingZeros; ++i) {
          hpassword.insert(0, '0');
        }

        // 3. send hashed password to server
        params.add(hpassword.toString());
        // 4. get session id back
        this.sessionID = (String) this.execute("login_encrypt", params);

        // set the basic auth header for subsequent calls
        client.setBasicAuthentication(this.sessionID);
        // ready to accept alerts
        if (this.theManagedSystem.getManagedSystems() != null) {
          this.theManagedSystem
              .getManagedSystems()
              .getAlertProcessor()
              .setReadyForAlerts(true);
        }

        // 5. have the server set a new SAN account password
        params = new Vector();
        // Runs after the basic auth header is set, so this call already carries the new session
        // ID.
        this.execute("set_new_SAN_password", params);
      } catch (XmlRpcException e) {
        logger.error("Failed to login " + e);
        throw e;
      } catch (IOException e) {
        logger.error("Failed to login " + e);
        throw e;
      } catch (Exception e) {
        logger.error("Failed to login " + e);
        throw e;
      }

      // create it if user successfully logs in
      this.createDataProcProxy();
      this.createGUIDataProc();
      if (this.theGUIDataproc.getCachedConfig() == null) {
        this.theGUIDataproc.getConfig();
      }

      return true;
    } else {
      logger.error("Failed to login: userid is blank");
    }

    return false; // login failed
  }

  /**
   * Any previous window is hidden and disposed before being replaced, so only one stays open.
   */
  public SanConfigGUI createSanConfigGUI()
  {
    if (this.getSanConfigGUI() != null) {
      this.getSanConfigGUI().setVisible(false);
      this.getSanConfigGUI().dispose();
    }
    this.setSanConfigGUI(new SanConfigGUI(this.theManagedSystem, this.getLaunch()));
    return this.getSanConfigGUI();
  }

  public SanConfigGUI getSanConfigGUI()
  {
    return this.sanConfigGUI;
  }

  public void setSanConfigGUI(SanConfigGUI sanConfigGUIIN)
  {
    this.sanConfigGUI = sanConfigGUIIN;
  }

  public String getSessionID()
  {
    return this.sessionID;
  }

  DataProcIntf getActualDataProc()
  {
    return this.dataProcProxy;
  }

  /**
   * With a session, returns false while the host name resolves. It returns true after invalidating
   * the data processor, marking the agent down and clearing the session. Without a session it
   * tries to log in, and any exception yields false.
   */
  public boolean ping()
  {
    if (this.sessionID != null && !this.sessionID.equals("")) {
      LoginInfo info = this.theManagedSystem.getLoginInfo();

      // check if host is alive
      InetAddress middleTier = null;
      try {
        middleTier = InetAddress.getByName(info.getHostname());
        return false; // host is responding, so the agent status is indeterminate
      } catch (UnknownHostException e) // host is not responding, so agent is down
      {
        this.getGUIDataProc().invalidateDataproc(false);
        this.theManagedSystem.setSystemStatus(5); // mark the agent as down
        this.sessionID = new String(""); // null sessionid to indicate host is not up
        return true;
      }
    } else {
      boolean status = false;
      try {
        status = this.doLogin();
      } catch (Exception e) {
      }
      return status; // host is responding, so login (if successful) marks session
    }
  }

  /**
   * Always returns false.
   */
  public boolean requestCurrentEvents()
  {
    boolean success = false;
    return success;
  }

  public XmlRpcClientTimeout getXmlRpcClient()
  {
    return this.client;
  }

  // this is a mechanism to send alerts from the GUI back up to the notif
  // agent. however the GUI does not
  // receive alerts
  public void sendAlertToNotificationAgent(ClientRaidEvent evt)
  {
  }

  /**
   * Makes isLoginRequired true, and the next ping will attempt a login.
   */
  public void clearSessionID()
  {
    this.sessionID = new String("");
  }

  // call the execute method and time it.
  private Object execute(String method, Vector params) throws XmlRpcException, IOException
  {
    try {

      long startTime = System.currentTimeMillis();

      Object ret = this.client.execute(method, params);

      logger.debug("time(ms) " + method + " = " + (System.currentTimeMillis() - startTime));

      return ret;

    } catch (XmlRpcException ex) {
      throw ex;
    } catch (IOException ex) {
      throw ex;
    }
  }
}
