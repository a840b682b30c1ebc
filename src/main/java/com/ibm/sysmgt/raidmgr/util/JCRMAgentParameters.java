package com.ibm.sysmgt.raidmgr.util;

import java.util.Properties;

/**
 * This class contains a set of static variables that are used by the agent parameters
 * in order to determine to show/hide GUI features and the port numbers to use.
 */
public final class JCRMAgentParameters extends JCRMParameters {

  // fields that represent agent parameters
  // static values so that these can be used throughout the entire system regardless of
  // where JCRMAgentParameters is instantiated
  private static boolean enablePopupDialog = false;
  /**
   * Fields are static, so every instance shares and overwrites the same values; the last
   * constructed instance's load wins for the whole system.
   */
  private static boolean enablePopupExplain = true;
  private static boolean enableAlarm = false;
  private static int alarmInterval = 300;
  private static boolean alarmAutoOff = true;
  private static boolean enableNotifications = true;
  private static boolean enableSNMPTraps = true;
  private static boolean enableSMTPMessages = true;
  private static boolean enableScheduler = true;
  private static String locale_language = "en";
  private static String locale_country = "US";
  /**
   * Services, secured, GUI and file transfer ports are this value plus 1 to 5, so the default uses
   * 34571 through 34576 and changing it moves all six.
   */
  private static int startupPortNum = 34571;  // the other agent port numbers are derived from this one

  private static boolean logEventsWithOS = true;
  /**
   * Informational OS logging defaults to off only for OEM type 1; this runs once at class load,
   * before any constructor applies OEM-specific defaults.
   */
  private static boolean logInfoEventsWithOS = (JCRMUtil.getOEMParameters().getOEMType() != 1);
  private static boolean enableSecurity = true; 
  private static int numRegisteredControllers = 0;
  private static boolean enableApplet = true;
  private static long timestamp = System.currentTimeMillis();
  private static boolean enableSoftLogging = false;
  private static String netWareStorageAdminGroup = "";

  private static int serveraidProgressPollInterval = 1000;
  private static int serveraidConfigPollInterval = 5000;
  private static int serveraidCompletePollInterval = 15000;

  // names of the properties that store values
  public final static String enablePopupDialogName = "agent.enable.broadcasts";
  public final static String enablePopupExplainName = "agent.explain.broadcasts";
  public final static String enableAlarmName = "agent.enable.alarm";
  public final static String alarmIntervalName = "agent.interval.alarm";
  public final static String alarmAutoOffName = "agent.auto.off.alarm";
  public final static String enableNotificationsName = "agent.enable.notifications";
  public final static String enableSecurityName = "agent.enable.security";
  public final static String enableSNMPTrapsName = "agent.enable.snmptraps";
  public final static String enableSMTPMessagesName = "agent.enable.smtpmessages";
  public final static String enableSchedulerName = "agent.enable.scheduler";
  public final static String localeLanguageName = "agent.locale.language";
  public final static String localeCountryName = "agent.locale.country";
  public final static String startupPortNumName = "agent.startupPortNum";
  public final static String logEventsWithOSName = "agent.enable.logEventsWithOS";
  public final static String logInfoEventsWithOSName = "agent.enable.logInfoEventsWithOS";
  public final static String numRegisteredControllersName = "agent.hardware.registered";
  public final static String enableAppletName = "agent.enable.applet";
  public final static String externalControllerModeName = "external.controller.mode";
  public final static String externalControllerTypeName = "external.controller.type";
  public final static String timestampName = "agent.properties.timestamp";
  public final static String enableSoftLoggingName = "agent.enable.softLogging";
  public final static String groupNetWareStorageAdminGroup = "agent.group.NetWareStorageAdmin";
  public final static String serveraidProgressPollIntervalName = "serveraid.progress.poll.interval";
  public final static String serveraidConfigPollIntervalName = "serveraid.config.poll.interval";
  public final static String serveraidCompletePollIntervalName = "serveraid.complete.poll.interval";


  /** constructor that uses the default properties filename */
  public JCRMAgentParameters()
  {
    // The file name and header passed here are handed unchanged to the superclass, which owns
    // reading and writing the file.
    this("RaidAgnt.pps", "Agent Properties");
  }

  /**
   * constructor that specifies the properties filename to use.
   * The file must be in the format specified by {@link java.util.Properties}
   */
  public JCRMAgentParameters(String propertiesFilename, String propertiesFileHeader)
  {
    super(propertiesFilename, propertiesFileHeader);

    // OEM-specific defaults
    int oem = JCRMUtil.getOEMParameters().getOEMType();
    // OEM defaults must be set before loadParameters, because values found in the properties file
    // then override them; a key absent from the file keeps the OEM value.
    switch (oem)
    {
    case 3:
      enablePopupDialog = true;
      enablePopupExplain = true;  // show explanation for the alert broadcast
      enableSNMPTraps = false;
      enableSMTPMessages = false;
      enableScheduler = true;
      logEventsWithOS = true;
      logInfoEventsWithOS = false;
      enableSecurity = true;
      // Type 3 starts with 999 registered controllers rather than 0.
      numRegisteredControllers = 999;
      enableApplet = false;
      break;
    default:
      break;
    }

    // Auth type 1 forces security on as a default, but a stored "false" loaded afterwards still
    // wins.
    if (JCRMUtil.getOEMParameters().getAuthType() == 1) {
      enableSecurity = true;

    }

    // Loading comes after defaults and before saving, so the save writes the merged result of
    // defaults and file values.
    loadParameters();

    // if running as a stand-alone application, not as an applet, then store the properties back out
    // to the file
    if (!JCRMUtil.isAppletMode()) {
      // In applet mode nothing is written back; the loaded values live only in memory.
      saveParameters();
    }

  }

  /**
   * Should broadcasts be shown by AdminAgent.
   */
  public boolean getEnablePopupDialog() { return enablePopupDialog; }

  /**
   * Should AdminAgent explain broadcast messages.
   */
  public boolean getEnablePopupExplain() { return enablePopupExplain; }

  /**
   * Should the red alarm window flash?
   */
  public boolean getEnableAlarm() { return enableAlarm; }

  /**
   * How often should AdminAgent poll critical events and indicate alarm status?
   */
  public int getAlarmInterval() { return alarmInterval; }

  /**
   * This is the port number that is used to "set up" AdminAgent.  The other agent port numbers
   * are derived from it.
   */
  public int getStartupPortNum() { return startupPortNum; }

  /**
   * Services port number (startup port + 1).
   */
  public int getServicesPortNum() { return startupPortNum + 1; }

  /**
   * Secured port is the startup port + 2, for example 34573 with the default.
   */
  public int getSecuredPortNum() { return startupPortNum + 2; }

  /**
   * Legacy port number for GUI objects (startup port + 3).
   */
  public int getGUIObjectsPortNumLegacy() { return startupPortNum + 3; }

  /**
   * Port number for GUI objects (startup port + 4).
   */
  public int getGUIObjectsPortNum() { return startupPortNum + 4; }

  /**
   * This is the port number that is used for file transfers.
   */
  public int getFileTransferPortNum() { return startupPortNum + 5; }

  /**
   * Should events be logged to the operating system?
   */
  public boolean getEnableLogEventsWithOS() { return logEventsWithOS; }

  /**
   * Should informational and above events be logged to the operating system?  If
   * {@link #getEnableLogEventsWithOS()} is false then this method should be ignored.
   */
  public boolean getEnableLogInfoEventsWithOS() { return logInfoEventsWithOS; }

  /**
   * Should the alarm indication automatically turn itself off?
   */
  public boolean getAlarmAutoOff() { return alarmAutoOff; }

  /**
   * Is any notification going to occur? Enables or disables event-driven features, such
   * as the broadcast message window, and alarm, sending e-mail messages, SNMP traps
   */
  public boolean getEnableNotifications() { return enableNotifications; }

  /**
   * Should security be enabled or disabled?
   */
  public boolean getEnableSecurity() { return enableSecurity; }

  /**
   * Should SNMP traps be generated?
   */
  public boolean getEnableSNMPTraps() { return enableSNMPTraps; }

  /**
   * Should SMTP messages be generated?
   */
  public boolean getEnableSMTPMessages() { return enableSMTPMessages; }

  /**
   * Should the scheduler be enabled?
   */
  public boolean getEnableScheduler() { return enableScheduler; }

  /**
   * Should soft logging be enabled?
   */
  public boolean getEnableSoftLogging() { return enableSoftLogging; }

  /**
   * Language used by the UI
   */
  public String getLanguage() { return locale_language; }

  /**
   * Country used by the UI
   */
  public String getCountry() { return locale_country; }
  
  /**
   * Empty by default; only a value from the properties file changes it.
   */
  public String getNWStorageAdminGroup() { return netWareStorageAdminGroup; }


  /**
   * Number of registered controllers
   */
  public int getNumRegisteredControllers() { return numRegisteredControllers; }

  /**
   * Is AdminAgent intended to run in applet mode?
   */
  public boolean getEnableApplet() { return enableApplet; }

  /**
   * The timestamp of this agent properties file.  It is updated whenever a property is set,
   * and serves as a version of the agent properties.
   */
  public long getTimestamp() { return timestamp; }

  /**
   * Poll intervals are plain ints read from the file; defaults are 1000, 5000 and 15000.
   */
  public int getServeRAIDProgressPollInterval() { return serveraidProgressPollInterval; }

  public int getServeRAIDConfigPollInterval() { return serveraidConfigPollInterval; }

  public int getServeRAIDCompletePollInterval() { return serveraidCompletePollInterval; }

  /**
   * This method puts the default properties into the {@link java.util.Properties} object passed in.
   */
  protected void setDefaults(Properties defaultProp) {

    // Defaults are taken from the current static fields, so they already include OEM-specific
    // values set earlier in the constructor.
    defaultProp.put(enablePopupDialogName, (new Boolean(enablePopupDialog)).toString());
    defaultProp.put(enablePopupExplainName, (new Boolean(enablePopupExplain)).toString());
    defaultProp.put(enableAlarmName, (new Boolean(enableAlarm)).toString());
    defaultProp.put(alarmIntervalName, (new Integer(alarmInterval)).toString());
    defaultProp.put(alarmAutoOffName, (new Boolean(alarmAutoOff)).toString());
    defaultProp.put(enableNotificationsName, (new Boolean(enableNotifications)).toString());
    defaultProp.put(enableSecurityName, (new Boolean(enableSecurity)).toString());
    defaultProp.put(enableSNMPTrapsName, (new Boolean(enableSNMPTraps)).toString());
    defaultProp.put(enableSMTPMessagesName, (new Boolean(enableSMTPMessages)).toString());
    defaultProp.put(enableSchedulerName, (new Boolean(enableScheduler)).toString());
    defaultProp.put(localeLanguageName, locale_language);
    defaultProp.put(localeCountryName, locale_country);
    // The startup port has no default entry here; it falls back to the field value 34571 when the
    // file lacks the key.
    defaultProp.put(numRegisteredControllersName, (new Integer(numRegisteredControllers)).toString());
    defaultProp.put(enableAppletName, (new Boolean(enableApplet)).toString());
    defaultProp.put(externalControllerModeName, (new Boolean(JCRMUtil.isExternalController())).toString());
    defaultProp.put(externalControllerTypeName, JCRMUtil.getExternalControllerMode());
    defaultProp.put(enableSoftLoggingName, (new Boolean(enableSoftLogging)).toString());
    defaultProp.put(logInfoEventsWithOSName, (new Boolean(logInfoEventsWithOS)).toString());
    defaultProp.put(logEventsWithOSName, (new Boolean(logEventsWithOS)).toString());
    defaultProp.put(groupNetWareStorageAdminGroup, netWareStorageAdminGroup);
    // These three defaults are stored as Integer objects, not strings, unlike every other default
    // above.
    defaultProp.put(serveraidProgressPollIntervalName, new Integer(serveraidProgressPollInterval));
    defaultProp.put(serveraidConfigPollIntervalName, new Integer(serveraidConfigPollInterval));
    defaultProp.put(serveraidCompletePollIntervalName, new Integer(serveraidCompletePollInterval));
    
    // A timestamp default is written only for external controllers, so only then is the version
    // carried in the defaults.
    if (JCRMUtil.isExternalController()) {
      defaultProp.put(timestampName, (new Long(timestamp)).toString());
    }
  }

  /**
   * Sets a value for a property.
   * @return the previous value of the property.
   */
  public Object setProperty(String key, String value) {
    // 1. store current time (agent properties change timestamp),
    // 2. set this time in the properties

    timestamp = System.currentTimeMillis();
    // The timestamp is refreshed on every set, before the superclass stores the key, so even
    // setting an unchanged value bumps the version.
    properties.setProperty(timestampName, (new Long(timestamp)).toString());

    return super.setProperty(key, value);
  }

  /**
   * Replaces all properties in this {@link JCRMAgentParameters}.  JCRMAgentParameters
   * will also be stored.
   */
  public void replaceProperties(Properties newProperties) {

    // putAll merges: keys missing from newProperties keep their old values instead of being
    // removed.
    properties.putAll(newProperties);
    // Fields are refreshed before saving so the static getters reflect the new values at once.
    this.updateFieldsFromProperties();
    this.saveParameters();
  }

  /**
   * Useful for debugging.
   */
  public String toString() {
    // A stray quote rather than a comma separates the scheduler flag from the language in this
    // output.
    return "[" + this.enablePopupDialog + "," + enablePopupExplain + "," + this.enableAlarm + "," + this.alarmInterval + "," + this.startupPortNum + "," +
           this.logEventsWithOS + "," + this.logInfoEventsWithOS + "," + this.alarmAutoOff + "," + this.enableNotifications + "," + this.enableSecurity +  "," +
           this.enableSNMPTraps + "," + this.enableSMTPMessages + "," + this.enableScheduler + "'" + locale_language + "," + locale_country + "," + enableApplet + "," + timestamp + "," +
           this.enableSoftLogging +  "]";
  }

  /**
   * Set fields from properties.  Used for batch-mode reloading and setting of properties in one set.
   */
  protected void updateFieldsFromProperties() {
    String strVal;

    // Parsing stops at the first bad number; fields read before it are already updated, and all
    // later fields, including strings, keep their previous values.
    try {
      strVal = properties.getProperty(enablePopupDialogName);
      if (strVal != null)
        enablePopupDialog = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enablePopupExplainName);
      if (strVal != null)
        enablePopupExplain = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableAlarmName);
      if (strVal != null)
        enableAlarm = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(alarmIntervalName);
      if (strVal != null)
        alarmInterval = (new Integer(strVal)).intValue();

      strVal = properties.getProperty(startupPortNumName);
      if (strVal != null)
        startupPortNum = (new Integer(strVal)).intValue();

      strVal = properties.getProperty(logEventsWithOSName);
      if (strVal != null)
        logEventsWithOS = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(logInfoEventsWithOSName);
      if (strVal != null)
        logInfoEventsWithOS = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(alarmAutoOffName);
      if (strVal != null)
        alarmAutoOff = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableNotificationsName);
      if (strVal != null)
        enableNotifications = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableSecurityName);
      if (strVal != null)
        enableSecurity = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableSNMPTrapsName);
      if (strVal != null)
        enableSNMPTraps = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableSMTPMessagesName);
      if (strVal != null)
        enableSMTPMessages = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(enableSchedulerName);
      if (strVal != null)
        enableScheduler = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(localeLanguageName);
      if (strVal != null)
        locale_language = strVal;

      strVal = properties.getProperty(localeCountryName);
      if (strVal != null)
        locale_country = strVal;

      strVal = properties.getProperty(numRegisteredControllersName);
      if (strVal != null)
        numRegisteredControllers = (new Integer(strVal)).intValue();

      strVal = properties.getProperty(enableAppletName);
      if (strVal != null)
        enableApplet = (new Boolean(strVal)).booleanValue();

      strVal = properties.getProperty(timestampName);
      // The stored timestamp replaces the in-memory one, so reloading restores the saved version.
      if (strVal != null)
        timestamp = (new Long(strVal)).longValue();

      strVal = properties.getProperty(enableSoftLoggingName);
      if (strVal != null)
        enableSoftLogging = (new Boolean(strVal)).booleanValue();
        
      strVal = properties.getProperty(groupNetWareStorageAdminGroup);
      if (strVal != null)
        netWareStorageAdminGroup = strVal;

      strVal = properties.getProperty(serveraidProgressPollIntervalName);
      if (strVal != null)
       serveraidProgressPollInterval = (new Integer(strVal)).intValue();

      strVal = properties.getProperty(serveraidConfigPollIntervalName);
      if (strVal != null)
       serveraidConfigPollInterval = (new Integer(strVal)).intValue();

      strVal = properties.getProperty(serveraidCompletePollIntervalName);
      if (strVal != null)
       serveraidCompletePollInterval = (new Integer(strVal)).intValue();

    } catch (java.lang.NumberFormatException exc) {
      // remaining fields keep their current values
    }
  }

  /**
   * Set properties from fields.  Used for batch-mode storing of properties.
   */
  protected void updatePropertiesFromFields() {

    properties.put(enablePopupDialogName, (new Boolean(enablePopupDialog)).toString());
    properties.put(enablePopupExplainName, (new Boolean(enablePopupExplain)).toString());
    properties.put(enableAlarmName, (new Boolean(enableAlarm)).toString());
    properties.put(alarmIntervalName, (new Integer(alarmInterval)).toString());
    // Unlike setDefaults, the startup port is written back here, so a saved file always contains
    // it.
    properties.put(startupPortNumName, (new Integer(startupPortNum)).toString());
    properties.put(logEventsWithOSName, (new Boolean(logEventsWithOS)).toString());
    properties.put(logInfoEventsWithOSName, (new Boolean(logInfoEventsWithOS)).toString());
    properties.put(alarmAutoOffName, (new Boolean(alarmAutoOff)).toString());
    properties.put(enableNotificationsName, (new Boolean(enableNotifications)).toString());
    properties.put(enableSecurityName, (new Boolean(enableSecurity)).toString());
    properties.put(enableSNMPTrapsName, (new Boolean(enableSNMPTraps)).toString());
    properties.put(enableSMTPMessagesName, (new Boolean(enableSMTPMessages)).toString());
    properties.put(enableSchedulerName, (new Boolean(enableScheduler)).toString());
    properties.put(localeLanguageName, locale_language);
    properties.put(localeCountryName, locale_country);
    properties.put(numRegisteredControllersName, (new Integer(numRegisteredControllers)).toString());
    properties.put(enableAppletName, (new Boolean(enableApplet)).toString());
    properties.put(externalControllerModeName, (new Boolean(JCRMUtil.isExternalController())).toString());
    properties.put(externalControllerTypeName, JCRMUtil.getExternalControllerMode());
    properties.put(enableSoftLoggingName, (new Boolean(enableSoftLogging)).toString());
    properties.put(groupNetWareStorageAdminGroup, netWareStorageAdminGroup);
    properties.put(serveraidProgressPollIntervalName, new Integer(serveraidProgressPollInterval).toString());
    properties.put(serveraidConfigPollIntervalName, new Integer(serveraidConfigPollInterval).toString());
    properties.put(serveraidCompletePollIntervalName, new Integer(serveraidCompletePollInterval).toString());
    
    // The timestamp is persisted only for external controllers, matching setDefaults.
    if (JCRMUtil.isExternalController()) {
      properties.put(timestampName, (new Long(timestamp)).toString());
    }
  }
}
