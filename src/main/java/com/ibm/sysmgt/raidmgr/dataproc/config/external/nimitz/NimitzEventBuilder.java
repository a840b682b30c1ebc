/*
 * Reads event-log entries from a remote management agent over XML-RPC and turns them into
 * RaidEvent objects, and reads and writes the agent's email and SNMP trap notification settings.
 * Polling callers go through getEvents, which keeps nextOrdinal as a cursor: a current-status
 * request resets it from the agent's event database, and each later call reads events from that
 * ordinal onward, moves the cursor past the highest ordinal seen and appends progress events for
 * logical drives in the cached configuration. Raw events arrive as Hashtables, and convertSanEvent
 * maps each one, dropping those it cannot decode. The configuration setters all follow one
 * read-modify-write path: fetch the configuration, edit the fetched record, then send it along
 * with the record from a second fetch as the old one. Remote calls all go through execute; the
 * methods that call it directly pass DataProcException through and wrap other failures in one.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcClientTimeout;
import org.apache.xmlrpc.XmlRpcException;

public class NimitzEventBuilder
    implements Constants
{
  /**
   * Source of the XML-RPC client, session ID, cached configuration and managed-system hostname
   * used throughout.
   */
  private GUIManagementAgentXmlRpc managementAgent;

  /**
   * Taken from the management agent in the constructor; every remote call in execute goes through
   * it.
   */
  private transient XmlRpcClientTimeout client;

  /**
   * Timeout handed to the client for every call made through the two-argument execute.
   */
  private static final int DEFAULT_XMLRPC_TIMEOUT = 60;

  // ordinal of next expected event
  //
  private int nextOrdinal;

  // only fetch a limited number of events per call
  //
  private static final int MAX_NEW_EVENTS = 100;
  /**
   * Batch size for getAllEvents, which reads backwards from the newest event rather than from the
   * cursor.
   */
  private static final int MAX_EXISTING_EVENTS = 600;
  /**
   * Sentinel starting ordinal: getSanEvents treats it as a request for the newest events, read
   * backwards.
   */
  private static final int LAST_ORDINAL = Integer.MAX_VALUE;

  // The event_id is divided into two words. If the agent_type is 3,
  // the least-significant word is the event code. For all other
  // agent_types, the most-significant word is the event code and the
  // least-significant word is the event origin.
  //
  private static final int WINDOWS_STATION_AGENT_TYPE = 3;

  /**
   * Event-type codes for sendTestEvent; the type picks the message text and decides whether the
   * email or the SNMP flag is set.
   */
  public static final int TEST_EMAIL_EVENT = 1;
  public static final int TEST_SNMP_EVENT = 2;

  public static Logger logger = Logger.getLogger(NimitzEventBuilder.class.getName());

  /**
   * The client is fetched once here and kept in the field; nothing in this class fetches it again.
   */
  public NimitzEventBuilder(GUIManagementAgentXmlRpc managementAgent)
  {

    this.managementAgent = managementAgent;
    this.client = managementAgent.getXmlRpcClient();

  }

  /**
   * Returns either the current status events, when requestCurrentEvents is true, or up to
   * MAX_NEW_EVENTS logged events from the cursor onward plus progress events. The current-status
   * branch moves the cursor to the agent's next_ordinal without reading the log, so the next
   * polling call starts after everything already logged.
   */
  public Vector getEvents(boolean requestCurrentEvents)
      throws Exception
  {
    Vector sanEvents = new Vector();

    logger.debug("<<<<<<----NimitzEventBuilder.getEvents()---->>>>>>");
    logger.debug("getEvents: requestCurrentEvents = " + requestCurrentEvents);
    logger.debug("getEvents: nextOrdinal = " + nextOrdinal);

    if (requestCurrentEvents)
    {
      // reset our ordinal and get current
      // status events

      nextOrdinal = getNextOrdinal(null);
      // getCurrentSanEvents already returns converted RaidEvents, so this branch has no
      // convertSanEvents step and adds no progress events.
      sanEvents = getCurrentSanEvents();

      logger.debug("getEvents: print all *current* events...");
      for (Enumeration e = sanEvents.elements(); e.hasMoreElements();)
      {
        logger.debug(e.nextElement());
      }
      logger.debug(">>>>>>----NimitzEventBuilder.getEvents()----<<<<<<");
      return sanEvents;
    }

    // we're requesting using existing ordinal
    //
    sanEvents = getSanEvents(nextOrdinal, MAX_NEW_EVENTS);

    // save ordinal for next time
    // note that we add one to highest existing ordinal
    //
    nextOrdinal = getNextOrdinal(sanEvents);

    // The cursor was advanced from the raw Hashtables before conversion, so events that
    // convertSanEvent drops still move it forward.
    Vector vSanEvents = convertSanEvents(sanEvents);

    // add progress events
    //
    vSanEvents.addAll(getProgressEvents());

    logger.debug("getEvents: print all events...");
    for (Enumeration e = vSanEvents.elements(); e.hasMoreElements();)
    {
      logger.debug(e.nextElement());
    }
    logger.debug(">>>>>>----NimitzEventBuilder.getEvents()----<<<<<<");

    return vSanEvents;

  }

  // returns the highest event type found (1, 2 or 4),
  // or Integer.MAX_VALUE if none of these is found
  //
  private int getHighestSeverityEvent(Vector sanEvents)
  {
    // Starts at the not-found value; type 4 returns at once, type 2 replaces anything found so
    // far, and type 1 is kept only while nothing else has been found. Example: types 1 then 2 give
    // 2, types 2 then 1 also give 2, and types 3 and 5 alone give Integer.MAX_VALUE.
    int highestSeverityEvent = Integer.MAX_VALUE;
    if (sanEvents.size() == 0)
    {
      return highestSeverityEvent;
    }

    for (Enumeration e = sanEvents.elements(); e.hasMoreElements();)
    {
      RaidEvent event = (RaidEvent) e.nextElement();

      if (event.getEventType() == 1)
      {
        if (highestSeverityEvent == Integer.MAX_VALUE)
        {
          highestSeverityEvent = 1;
        }
      }

      if (event.getEventType() == 2)
      {
        if (highestSeverityEvent != 4)
        {
          highestSeverityEvent = 2;
        }
      }

      if (event.getEventType() == 4)
      {
        return 4;
      }

    }
    return highestSeverityEvent;

  }

  /**
   * Reads the newest MAX_EXISTING_EVENTS log entries; passing Integer.MAX_VALUE hits the
   * LAST_ORDINAL branch of getSanEvents, and the cursor is neither read nor changed.
   */
  public Vector getAllEvents()
      throws Exception
  {

    Vector sanEvents = getSanEvents(Integer.MAX_VALUE, MAX_EXISTING_EVENTS);

    return convertSanEvents(sanEvents);
  }

  /**
   * Asks the agent for events describing present non-ideal status rather than reading the log. The
   * reply is a Hashtable whose values are Hashtables, each holding a 'non-ideal' Vector of raw
   * events; these are converted in order and undecodable ones are dropped. Unlike getSanEvents it
   * makes the call without checking for a session first.
   */
  private Vector getCurrentSanEvents()
      throws Exception
  {
    Hashtable sanEvents = new Hashtable();

    Vector currentSanEvents = new Vector();

    try
    {
      Vector params = new Vector();

      params.add(new Boolean(false));
      params.add(new Integer(-1));
      sanEvents = (Hashtable) execute("san_status_events", params);

      for (Enumeration e = sanEvents.elements(); e.hasMoreElements();)
      {
        Hashtable hash = (Hashtable) e.nextElement();

        // A value without a 'non-ideal' entry leaves v null, and the resulting
        // NullPointerException is wrapped by the catch below.
        Vector v = (Vector) hash.get("non-ideal");

        for (Enumeration e1 = v.elements(); e1.hasMoreElements();)
        {
          RaidEvent event = convertSanEvent((Hashtable) e1.nextElement());
          if (event != null)
          {
            currentSanEvents.add(event);
          }
        }

      }
    }
    catch (DataProcException dp)
    {
      // Passed on unchanged so it is not wrapped a second time; the same pattern recurs in each
      // method below that calls execute.
      throw dp;
    }
    catch (Exception e)
    {

      logger.debug("getCurrentSanEvents: Error retrieving current san events", e);
      // The message carries the full stack-trace text of the cause.
      throw new DataProcException("Error retrieving current san events = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }

    return currentSanEvents;
  }

  // return the greatest ordinal we received (plus one)
  // or the current ordinal if no events are received
  //
  private int getNextOrdinal(Vector sanEvents)
      throws Exception
  {
    // A null list means ask the agent: events_db_info reports the ordinal the next logged event
    // will receive.
    if (sanEvents == null)
    {
      // get next_ordinal from event log db using events_db_info call
      //
      try
      {
        Vector params = new Vector();

        Hashtable dbInfo = (Hashtable) execute("events_db_info", params);

        // A missing or non-Integer next_ordinal throws here, and the exception is wrapped below.
        return ((Integer) dbInfo.get("next_ordinal")).intValue();
      }
      catch (DataProcException dp)
      {
        throw dp;
      }
      catch (Exception e)
      {

        logger.debug("getNextOrdinal: Error getting next ordinal", e);
        throw new DataProcException("Error getting next ordinal = "
                                    + NimitzConfigBuilder.getStackTrace(e));
      }
    }

    if (sanEvents.isEmpty())
    {
      // no new events found - use current ordinal
      return nextOrdinal;
    }

    // Scanning starts from the current cursor, so the returned value is always greater than it.
    // Example: cursor 50 and events with ordinals 50, 51 and 57 leave 57 here, and 58 is returned.
    int newOrdinal = nextOrdinal;
    int ordinal;

    for (Enumeration e = sanEvents.elements(); e.hasMoreElements();)
    {
      Hashtable nextEvent = (Hashtable) e.nextElement();
      // Each raw event must carry an Integer 'ordinal' here, unlike convertSanEvent, which
      // tolerates its absence.
      if ((ordinal = ((Integer) nextEvent.get("ordinal")).intValue()) > newOrdinal)
      {
        // use new highest ordinal as current ordinal
        newOrdinal = ordinal;
      }
    }

    return newOrdinal + 1; // bump ordinal for next call

  }

  /**
   * Builds progress events for logical drives whose cached progress is active, asking the agent
   * for fresh progress on each one. When there is no cached configuration, it returns an empty
   * Vector without contacting the agent.
   */
  private Vector getProgressEvents()
  {
    logger.debug("getProgressEvents: no parms");

    LogicalDriveParms parms;
    ProgressRet pRet;
    Progress progress;

    Vector progressEvents = new Vector();

    RaidSystem system;
    NimitzStorageEnclosure enclosure;
    LogicalDrive logicalDrive;

    if ((system = managementAgent.getGUIDataProc().getCachedConfig()) == null)
    {
      return progressEvents;
    }

    for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
    {

      // Each adapter in the cached configuration is cast to NimitzStorageEnclosure, so any other
      // adapter type raises ClassCastException.
      enclosure = (NimitzStorageEnclosure) e.nextElement();

      for (Enumeration e1 = enclosure.enumerateLogicalDrives(); e1.hasMoreElements();)
      {

        logicalDrive = (LogicalDrive) e1.nextElement();
        logger.debug("getProgressEvents: checking for progress on LD " + logicalDrive.getID());

        // The cached flag only selects the drives; the percentage reported comes from the live
        // checkProgress call below.
        if (logicalDrive.getProgress().getActive())
        {
          logger.debug("getProgressEvents: progress detected for LD " + logicalDrive.getID());

          parms = new LogicalDriveParms(enclosure.getID(), logicalDrive.getArrayID(), logicalDrive.getID());

          pRet = managementAgent.getGUIDataProc().checkProgress(parms);

          // Only a zero return code adds an event; other codes skip the drive without logging.
          if (pRet.getRet().iReturnCode == 0)
          {
            progress = pRet.getProgress();
            logger
                .debug("getProgressEvents: progress for LD " + logicalDrive.getID() + ": "
                       + progress.bPercentComplete + "%");

            // The managed system's hostname fills both hostname arguments of the RaidEvent.
            progressEvents.add(new RaidEvent(managementAgent.getManagedSystem().getHostname(), progress
                .getAdapterID(), progress, managementAgent.getManagedSystem().getHostname()));

          }
        }
      }
    }
    return progressEvents;
  }

  /**
   * Reads up to number raw events starting at startingOrdinal and returns the agent's Vector of
   * Hashtables unconverted.
   */
  private Vector getSanEvents(int startingOrdinal, int number)
      throws Exception
  {
    Vector sanEvents = new Vector();

    // Without a session ID no call is made, and the empty Vector returned leaves the polling
    // cursor where it was.
    if ((managementAgent.getSessionID() == null) || (managementAgent.getSessionID().equals("")))
    {
      return sanEvents;
    }
    int ordinal = startingOrdinal;

    try
    {
      Vector params = new Vector();

      // last_ordinal is special: ask for events going backwards
      // from the newest one, using the maximum timestamp and
      // a negative number of events
      //
      int timestamp = 0;
      // Example: getAllEvents passes Integer.MAX_VALUE and 600, which become timestamp
      // Integer.MAX_VALUE, ordinal 0 and count -600.
      if (ordinal == LAST_ORDINAL)
      {
        ordinal = 0;
        timestamp = LAST_ORDINAL;
        number *= -1;
      }

      Hashtable selectors = new Hashtable();

      // The system property overrides the minimum severity, while the maximum stays fixed at
      // Fatal, so the range runs from the chosen level up to Fatal.
      String minimumSeverity = System.getProperty("NimitzEventBuilder.minimum_severity");

      // default to "Information"
      //
      if (System.getProperty("NimitzEventBuilder.minimum_severity") != null)
      {
        selectors.put("minimum_severity", minimumSeverity);
      }
      else
      {
        selectors.put("minimum_severity", "Information");
      }

      selectors.put("maximum_severity", "Fatal");
      selectors.put("active", new Boolean(false));

      String locale = ""; // for now, set to empty

      // The order of these arguments to san_read_events is fixed: timestamp, ordinal, count,
      // selectors, locale, sort key.
      params.add(new Integer(timestamp));
      params.add(new Integer(ordinal));
      params.add(new Integer(number));
      params.add(selectors);
      params.add(locale);
      params.add("ordinal"); // for now, always sort by ordinal

      sanEvents = (Vector) execute("san_read_events", params);

      return sanEvents;
    }
    catch (DataProcException dp)
    {
      throw dp;
    }
    catch (Exception e)
    {

      logger.debug("getSanEvents: Error retrieving san events", e);
      throw new DataProcException("Error retrieving san events = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }

  }

  /**
   * Converts each raw Hashtable, keeping order and skipping events for which convertSanEvent
   * returns null; an empty input gives an empty Vector.
   */
  private Vector convertSanEvents(Vector sanEvents)
  {

    Vector events = new Vector();

    for (Enumeration e = sanEvents.elements(); e.hasMoreElements();)
    {
      RaidEvent event = convertSanEvent((Hashtable) e.nextElement());
      if (event != null)
      {
        events.add(event);
      }
    }
    return events;
  }

  /**
   * Maps one raw event Hashtable onto a NimitzRaidEvent. event_id, agent_type and timestamp must
   * be present Integers, or the exception escapes to the caller; only ordinal may be missing, and
   * it is used just for logging.
   */
  private RaidEvent convertSanEvent(Hashtable sanEvent)
  {
    int origin;
    int code;

    int eventID = ((Integer) sanEvent.get("event_id")).intValue();
    int agentType = ((Integer) sanEvent.get("agent_type")).intValue();
    int ordinal;

    try
    {
      ordinal = ((Integer) sanEvent.get("ordinal")).intValue();
    }
    catch (Exception e)
    {
      ordinal = -1;
    }

    // text fields may arrive as UTF-8 bytes or as strings
    //
    String eventText = "";
    String severityLevel = "";
    String hostName = "";

    try
    {
      // A ClassCastException here means the fields are Strings; hostName then stays empty, which
      // selects the string path below.
      eventText = new String((byte[]) sanEvent.get("long_text"), "UTF8");
      if (eventText.trim().equals(""))
      {
        eventText = new String((byte[]) sanEvent.get("short_text"), "UTF8");
      }
      severityLevel = new String((byte[]) sanEvent.get("severity_level"), "UTF8");
      hostName = new String((byte[]) sanEvent.get("hostname"), "UTF8");
    }
    catch (Exception ex)
    {
      // not bytes, we already have strings
    }

    // An empty hostname decoded from bytes also lands here; the String casts then fail on the byte
    // arrays, and the event is dropped.
    if (hostName.equals("")) // not decoded from bytes, read as strings
    {
      try
      {
        // A missing long_text makes trim throw, which drops the event; a blank one falls back to
        // short_text.
        eventText = (String) sanEvent.get("long_text");
        if (eventText.trim().equals(""))
        {
          eventText = (String) sanEvent.get("short_text");
        }
        severityLevel = (String) sanEvent.get("severity_level");
        hostName = (String) sanEvent.get("hostname");
      }
      catch (Exception ex)
      {
        // problem creating a string out of this event - drop the event
        //
        logger.debug("Event decode error - dropping event:" + ex + "\nRawEvent:" + sanEvent);
        return null;
      }
    }

    // place the event_id parts in the correct raidmgr
    // event origin and event code fields
    //
    if (agentType == WINDOWS_STATION_AGENT_TYPE)
    {
      // For station events, only the low word is used, as the code, and the origin is fixed at 63.
      origin = 63;
      code = eventID & 0xFFFF;
    }
    else
    {
      // Example: event_id 0x00050002 gives origin 2 and code 5. The shift is signed, so an
      // event_id with its top bit set yields a negative code; the shift also overwrites eventID,
      // so the value logged below is the shifted one.
      origin = eventID & 0xFFFF;
      code = eventID >>= 16;

    }

    logger.debug("<convertSanEvent>");
    logger.debug("-----------------");
    logger.debug("   eventID       = " + eventID);
    logger.debug("   agentType     = " + agentType);
    logger.debug("   ordinal       = " + ordinal);
    logger.debug("   eventText     = " + eventText);
    logger.debug("   severityLevel = " + severityLevel);
    logger.debug("   hostName      = " + hostName);

    // The agent's timestamp is multiplied by 1000 to give milliseconds for Date; for example, 1000
    // becomes 1000000.
    return new NimitzRaidEvent(new Date(((Integer) sanEvent.get("timestamp")).longValue() * 1000L), hostName,
                               origin, code, eventText, severityLevel, managementAgent.getManagedSystem()
                                   .getHostname());

  }

  // sets the scrub criteria max_event_length of the first event record to 10
  //
  private void setEventScrubCriteria()
  {
    try
    {
      // Only the first configuration record is changed, and the second fetch supplies the old
      // record. Failures are printed and not rethrown.
      Hashtable eventRecord = (Hashtable) getEventConfiguration().firstElement();
      Hashtable scrubCriteria = (Hashtable) eventRecord.get("scrub_criteria");
      scrubCriteria.put("max_event_length", new Integer(10));

      eventRecord.put("scrub_criteria", scrubCriteria);

      setEventConfiguration(eventRecord, (Hashtable) getEventConfiguration().elementAt(0));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Asks the agent to clear its event log; the polling cursor is left as it is.
   */
  public void clearEventLog()
      throws Exception
  {
    try
    {
      Vector params = new Vector();
      execute("events_clear", params);
    }
    catch (DataProcException dp)
    {
      throw dp;
    }
    catch (Exception e)
    {
      logger.debug("clearEventLog: Error clearing san events", e);
      throw new DataProcException("Error clearing san events = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }
  }

  /**
   * Wraps the single Hashtable returned by get_event_configuration in a one-element Vector, which
   * the getters and setters below walk or index.
   */
  private Vector getEventConfiguration()
      throws Exception
  {
    Vector eventConfiguration = new Vector();
    try
    {
      Vector params = new Vector();
      eventConfiguration.addElement((Hashtable) execute("get_event_configuration", params));
    }
    catch (DataProcException dp)
    {
      throw dp;
    }
    catch (Exception e)
    {
      logger.debug("get_event_configuration: Error getting event configuration", e);
      throw new DataProcException("Error getting event configuration = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }

    return eventConfiguration;
  }

  /**
   * Sends the edited record together with the record it replaces; callers pass the record from a
   * second get_event_configuration call as the old one.
   */
  private Vector setEventConfiguration(Hashtable eventRecord, Hashtable oldEventRecord)
      throws Exception
  {
    Vector ret = new Vector();
    Vector params = new Vector();
    params.add(eventRecord);
    params.add(oldEventRecord);
    try
    {
      // The reply must be a Vector, or the cast fails and the exception is wrapped below.
      ret.addElement((Vector) execute("set_event_configuration", params));
    }
    catch (DataProcException dp)
    {
      throw dp;
    }
    catch (Exception e)
    {
      logger.debug("set_event_configuration: Error setting event configuration", e);
      throw new DataProcException("Error setting event configuration = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }

    return ret;
  }

  /**
   * Builds one NimitzEmailRecord for each configuration record from its five severity
   * dispositions.
   */
  public Vector getEmailEventConfiguration()
      throws Exception
  {

    Vector emailEventConfiguration = new Vector();

    for (Enumeration e = getEventConfiguration().elements(); e.hasMoreElements();)
    {
      Hashtable eventRecord = (Hashtable) e.nextElement();

      // The address kept is the last non-blank one in the order information, warning, error,
      // severe, fatal, so a fatal address, when set, wins over the others.
      String toAddress = new String();
      Hashtable disposition = (Hashtable) eventRecord.get("disposition");

      Hashtable severity = (Hashtable) disposition.get("information");
      String informationEmailAddress = (String) severity.get("email");
      getBoolValue("email_enable", severity);
      if (informationEmailAddress.trim().length() != 0)
      {
        toAddress = informationEmailAddress;
      }

      severity = (Hashtable) disposition.get("warning");
      String warningEmailAddress = (String) severity.get("email");
      getBoolValue("email_enable", severity);
      if (warningEmailAddress.trim().length() != 0)
      {
        toAddress = warningEmailAddress;
      }

      severity = (Hashtable) disposition.get("error");
      String errorEmailAddress = (String) severity.get("email");
      getBoolValue("email_enable", severity);
      if (errorEmailAddress.trim().length() != 0)
      {
        toAddress = errorEmailAddress;
      }

      severity = (Hashtable) disposition.get("severe");
      String severeEmailAddress = (String) severity.get("email");
      getBoolValue("email_enable", severity);
      if (severeEmailAddress.trim().length() != 0)
      {
        toAddress = severeEmailAddress;
      }

      severity = (Hashtable) disposition.get("fatal");
      String fatalEmailAddress = (String) severity.get("email");
      getBoolValue("email_enable", severity);
      if (fatalEmailAddress.trim().length() != 0)
      {
        toAddress = fatalEmailAddress;
      }

      Hashtable email = (Hashtable) disposition.get("email");
      // Each severity flag is true exactly when that severity's address is non-blank; no enable
      // key is used. Example: addresses set only for warning and fatal give flags false, true,
      // false, false, true, with the fatal address as recipient.
      NimitzEmailRecord nimitzEmailRecord = new NimitzEmailRecord((String) email.get("mailhost"),
          (String) email.get("from_address"), toAddress, informationEmailAddress.trim().length() != 0,
          warningEmailAddress.trim().length() != 0, errorEmailAddress.trim().length() != 0, severeEmailAddress
              .trim().length() != 0, fatalEmailAddress.trim().length() != 0);

      emailEventConfiguration.add(nimitzEmailRecord);

    }

    return emailEventConfiguration;
  }

  /**
   * Writes each record's SMTP settings and per-severity recipients into the configuration record
   * at the same position and sends it. Always returns true; failures surface as exceptions.
   */
  public boolean setEmailEventConfiguration(Vector NimitzEmailRecords)
      throws Exception
  {
    // Stored unchanged as the subject of every severity; the placeholders are not expanded here.
    String subject = "%(hostname)s  -  %(short_text)s";

    Vector eventConfiguration = getEventConfiguration();
    int i = 0;
    for (Enumeration e = NimitzEmailRecords.elements(); e.hasMoreElements();)
    {

      NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord) e.nextElement();

      Hashtable eventRecord = (Hashtable) eventConfiguration.elementAt(i);
      Hashtable disposition = (Hashtable) eventRecord.get("disposition");

      Hashtable severity = (Hashtable) disposition.get("information");

      Hashtable email = (Hashtable) disposition.get("email");
      email.put("mailhost", nimitzEmailRecord.getSmtpServerAddress());

      email.put("port", new Integer(25)); // always port 25

      email.put("from_address", nimitzEmailRecord.getFromAddress());

      severity = (Hashtable) disposition.get("information");
      severity.put("subject", subject);
      // A disabled severity is stored as an empty address, matching getEmailEventConfiguration,
      // which treats a severity as enabled only when its address is non-blank.
      if (nimitzEmailRecord.isEnableInformation())
      {
        severity.put("email", nimitzEmailRecord.getToAddress());
      }
      else
      {
        severity.put("email", "");
      }

      severity = (Hashtable) disposition.get("warning");
      severity.put("subject", subject);
      if (nimitzEmailRecord.isEnableWarning())
      {
        severity.put("email", nimitzEmailRecord.getToAddress());
      }
      else
      {
        severity.put("email", "");
      }

      severity = (Hashtable) disposition.get("error");
      severity.put("subject", subject);
      if (nimitzEmailRecord.isEnableError())
      {
        severity.put("email", nimitzEmailRecord.getToAddress());
      }
      else
      {
        severity.put("email", "");
      }

      severity = (Hashtable) disposition.get("severe");
      severity.put("subject", subject);
      if (nimitzEmailRecord.isEnableSevere())
      {
        severity.put("email", nimitzEmailRecord.getToAddress());
      }
      else
      {
        severity.put("email", "");
      }

      severity = (Hashtable) disposition.get("fatal");
      severity.put("subject", subject);
      if (nimitzEmailRecord.isEnableFatal())
      {
        severity.put("email", nimitzEmailRecord.getToAddress());
      }
      else
      {
        severity.put("email", "");
      }

      // A new get_event_configuration call supplies the old record sent alongside the edited one.
      setEventConfiguration(eventRecord, (Hashtable) getEventConfiguration().elementAt(i));

      i++;
    }

    return true;
  }

  /**
   * Builds one NimitzSnmpRecord for each configuration record; the severity flags come from each
   * severity's 'snmp' key, read as a Boolean or as Integer 1.
   */
  public Vector getSnmpTrapConfiguration()
      throws Exception
  {
    Vector snmpConfiguration = new Vector();

    for (Enumeration e = getEventConfiguration().elements(); e.hasMoreElements();)
    {
      Hashtable eventRecord = (Hashtable) e.nextElement();

      Hashtable disposition = (Hashtable) eventRecord.get("disposition");

      Hashtable severity = (Hashtable) disposition.get("information");
      boolean enableInformation = getBoolValue("snmp", severity);
      getBoolValue("snmp_enable", severity);

      severity = (Hashtable) disposition.get("warning");
      boolean enableWarning = getBoolValue("snmp", severity);
      getBoolValue("snmp_enable", severity);

      severity = (Hashtable) disposition.get("error");
      boolean enableError = getBoolValue("snmp", severity);
      getBoolValue("snmp_enable", severity);

      severity = (Hashtable) disposition.get("severe");
      boolean enableSevere = getBoolValue("snmp", severity);
      getBoolValue("snmp_enable", severity);

      severity = (Hashtable) disposition.get("fatal");
      boolean enableFatal = getBoolValue("snmp", severity);
      getBoolValue("snmp_enable", severity);

      Hashtable snmp = (Hashtable) disposition.get("snmp");

      int version = ((Integer) snmp.get("version")).intValue();
      NimitzSnmpV3Info snmpV3Info = null;
      // SNMPv3 credentials are read only for version 3; other versions get null v3 info.
      if (version == 3)
      {
        snmpV3Info = new NimitzSnmpV3Info((String) snmp.get("authmethod"), (String) snmp.get("privmethod"),
            (String) snmp.get("security_level"), (String) snmp.get("username"),
            (String) snmp.get("auth_password"), (String) snmp.get("priv_password"),
            (String) snmp.get("context_name"), (String) snmp.get("context_engine"));
      }
      NimitzSnmpRecord nimitzSnmpRecord = new NimitzSnmpRecord((String) snmp.get("trap_address"),
          ((Integer) snmp.get("trap_port")).intValue(), (String) snmp.get("community"), version,
          snmpV3Info, enableInformation, enableWarning, enableError, enableSevere, enableFatal);

      snmpConfiguration.add(nimitzSnmpRecord);

    }

    return snmpConfiguration;
  }

  /**
   * Writes the trap target, per-severity flags as Integer 1 or 0, and the version into the record
   * at the same position, then sends it. Always returns true.
   */
  public boolean setSnmpTrapConfiguration(Vector NimitzSnmpRecords)
      throws Exception
  {
    Vector eventConfiguration = getEventConfiguration();
    int i = 0;
    for (Enumeration e = NimitzSnmpRecords.elements(); e.hasMoreElements();)
    {

      NimitzSnmpRecord nimitzSnmpRecord = (NimitzSnmpRecord) e.nextElement();

      Hashtable eventRecord = (Hashtable) eventConfiguration.elementAt(i);
      Hashtable disposition = (Hashtable) eventRecord.get("disposition");

      int value;
      Hashtable severity = (Hashtable) disposition.get("information");

      Hashtable snmp = (Hashtable) disposition.get("snmp");
      snmp.put("trap_address", nimitzSnmpRecord.getAddress());
      snmp.put("trap_port", new Integer(nimitzSnmpRecord.getPort()));
      snmp.put("community", nimitzSnmpRecord.getCommunity());

      value = nimitzSnmpRecord.isEnableInformation() ? 1 : 0;
      severity = (Hashtable) disposition.get("information");
      severity.put("snmp", new Integer(value));

      value = nimitzSnmpRecord.isEnableWarning() ? 1 : 0;
      severity = (Hashtable) disposition.get("warning");
      severity.put("snmp", new Integer(value));

      value = nimitzSnmpRecord.isEnableError() ? 1 : 0;
      severity = (Hashtable) disposition.get("error");
      severity.put("snmp", new Integer(value));

      value = nimitzSnmpRecord.isEnableSevere() ? 1 : 0;
      severity = (Hashtable) disposition.get("severe");
      severity.put("snmp", new Integer(value));

      value = nimitzSnmpRecord.isEnableFatal() ? 1 : 0;
      severity = (Hashtable) disposition.get("fatal");
      severity.put("snmp", new Integer(value));

      snmp.put("version", new Integer(nimitzSnmpRecord.getVersion()));

      // For other versions, any v3 fields already in the record are left untouched.
      if (nimitzSnmpRecord.getVersion() == 3)
      {
        NimitzSnmpV3Info snmpV3Info = nimitzSnmpRecord.getSnmpV3Info();
        snmp.put("authmethod", snmpV3Info.getAuthMethod());
        snmp.put("privmethod", snmpV3Info.getPrivMethod());
        snmp.put("security_level", snmpV3Info.getSecurityLevel());
        snmp.put("username", snmpV3Info.getUsername());
        snmp.put("auth_password", snmpV3Info.getAuthPassword());
        snmp.put("priv_password", snmpV3Info.getPrivPassword());
        snmp.put("context_name", snmpV3Info.getContextName());
        snmp.put("context_engine", snmpV3Info.getContextEngine());
      }

      setEventConfiguration(eventRecord, (Hashtable) getEventConfiguration().elementAt(i));

      i++;
    }

    return true;
  }

  /**
   * Has the agent send one test notification. Only TEST_EMAIL_EVENT selects the test message text
   * and sets email_enable; any other type uses the trap text, and only TEST_SNMP_EVENT sets the
   * snmp flag, so other values set neither flag.
   */
  public void sendTestEvent(String toEmail, int eventType)
      throws Exception
  {
    try
    {
      String eventString = (eventType == TEST_EMAIL_EVENT) ? JCRMUtil.nls("testMessage") : JCRMUtil
          .nls("testTrap");

      Vector params = new Vector();

      params.addElement(new Boolean(false));

      // disposition
      Hashtable disposition = new Hashtable();

      disposition.put("snmp", new Boolean(eventType == TEST_SNMP_EVENT));
      // With a null toEmail, no email key is sent.
      if (toEmail != null)
      {
        disposition.put("email", toEmail);
      }
      disposition.put("email_enable", new Boolean(eventType == TEST_EMAIL_EVENT));
      disposition.put("subject", eventString);

      params.addElement(disposition);

      // event info
      Hashtable eventInfo = new Hashtable();
      eventInfo.put("short_text", eventString);
      eventInfo.put("long_text", eventString);

      params.addElement(eventInfo);

      Hashtable hash_3 = new Hashtable();

      params.addElement(hash_3);

      Hashtable hash_4 = new Hashtable();

      params.addElement(hash_4);

      Hashtable hash_5 = new Hashtable();

      params.addElement(hash_5);

      execute("test_event_email_trap", params);
    }
    catch (DataProcException dp)
    {
      throw dp;
    }
    catch (Exception e)
    {

      logger.debug("getCurrentSanEvents: Error sending test event", e);
      throw new DataProcException("Error sending test event = "
                                  + NimitzConfigBuilder.getStackTrace(e));
    }

  }

  // we'll just check the enabled setting for the first record
  //
  public boolean isEmailEnabled()
      throws Exception
  {

    // The flag may be stored as a Boolean or an Integer; getBoolValue handles both, and a missing
    // key reads as false.
    Hashtable eventRecord = (Hashtable) getEventConfiguration().firstElement();
    Hashtable disposition = (Hashtable) eventRecord.get("disposition");

    Hashtable globalEnable = (Hashtable) disposition.get("global_enable");

    return getBoolValue("email_enable", globalEnable);
  }

  public void setEmailEnabled(boolean setEnabled)
      throws Exception
  {

    Hashtable eventRecord = (Hashtable) getEventConfiguration().firstElement();
    Hashtable disposition = (Hashtable) eventRecord.get("disposition");

    Hashtable globalEnable = (Hashtable) disposition.get("global_enable");

    // Always stored as a Boolean, which getBoolValue reads back directly.
    globalEnable.put("email_enable", new Boolean(setEnabled));

    setEventConfiguration(eventRecord, (Hashtable) getEventConfiguration().elementAt(0));

  }

  // we'll just check the enabled setting for the first record
  //
  public boolean isSnmpEnabled()
      throws Exception
  {
    Hashtable eventRecord = (Hashtable) getEventConfiguration().firstElement();
    Hashtable disposition = (Hashtable) eventRecord.get("disposition");

    Hashtable globalEnable = (Hashtable) disposition.get("global_enable");

    return getBoolValue("snmp_enable", globalEnable);
  }

  public void setSnmpEnabled(boolean setEnabled)
      throws Exception
  {

    Hashtable eventRecord = (Hashtable) getEventConfiguration().firstElement();
    Hashtable disposition = (Hashtable) eventRecord.get("disposition");

    Hashtable globalEnable = (Hashtable) disposition.get("global_enable");

    globalEnable.put("snmp_enable", new Boolean(setEnabled));

    setEventConfiguration(eventRecord, (Hashtable) getEventConfiguration().elementAt(0));

  }

  /**
   * Reads a flag stored either as a Boolean or as an Integer, where only 1 counts as true. A
   * missing key gives false; any other value type fails the Integer cast.
   */
  public static boolean getBoolValue(String key, Hashtable table)
  {
    if (table.get(key) instanceof Boolean)
    {
      return ((Boolean) table.get(key)).booleanValue();
    }
    return (getIntegerValue(key, table) == 1 ? true : false);
  }

  public static int getIntegerValue(String key, Hashtable table)
  {
    // Returns 0 for a missing key; a key mapped to a non-Integer throws ClassCastException.
    return table.containsKey(key) ? ((Integer) table.get(key)).intValue() : 0;
  }

  private Object execute(String method, Vector params)
      throws XmlRpcException, IOException
  {
    return execute(method, params, DEFAULT_XMLRPC_TIMEOUT);
  }

  /**
   * Runs one XML-RPC call with the given timeout and logs its duration in milliseconds. Both
   * checked exception types are passed on unchanged, and nothing is logged when the call fails.
   */
  private Object execute(String method, Vector params, int timeout)
      throws XmlRpcException, IOException
  {
    try
    {
      long startTime = System.currentTimeMillis();
      Object ret = client.execute(method, params, timeout);
      logger.debug("time(ms) " + method + " = " + (System.currentTimeMillis() - startTime));
      return ret;
    }
    catch (XmlRpcException ex)
    {
      throw ex;
    }
    catch (IOException ex)
    {
      throw ex;
    }
  }
}
