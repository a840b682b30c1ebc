/*
 * Builds a RaidSystem object tree from one XML configuration string, acting as its own SAX content
 * handler and error handler. parse feeds the string to a Xerces SAXParser. startElement and
 * endElement lower-case each tag and use a MethodLocator to invoke a handler with the same name,
 * or that name plus "End", on this object. Handlers share "current" fields (adapter, channel,
 * device, logical drive, raid volume, enclosure, SES element) that opening handlers set and
 * closing handlers clear, so nested elements attach to the enclosing object. Spare drives, chunk
 * members and array members are looked up among objects already built, so those elements must
 * appear earlier in the document. After parsing, the tree is sorted and its overall status is
 * recomputed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.EnclosureDeviceFactory;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESArrayDeviceElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESArrayDeviceElementSAS;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementSAS;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementSASIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDoorLock;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESFan;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESPowerSupply;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESSpeaker;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESTemperatureSensor;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler so SAX callbacks arrive here. The public lower-case handler methods are
 * reached by reflective name lookup rather than by direct calls, so renaming one breaks its match
 * with its element tag.
 */
public class CcodeConfigParser extends DefaultHandler implements Constants
{

  // ////////////////////////////////////////////////////////////
  // Member variables
  //
  private AbstractDataProc dp;
  
  // The parser
  private XMLReader parser;

  // The method locator
  private MethodLocator locator;

  // The storlib that we're modifying
  private RaidSystem raidSystem;

  // Current objects we're in while parsing
  private CcodeAdapter currentAdapter;

  /**
   * Set by channel() and cleared by channelEnd(). Device handlers return early while it is null,
   * so devices outside a channel element are skipped.
   */
  private Channel currentChannel;

  /**
   * Set by logicaldrive() for drives that are not raid volumes and cleared by logicaldriveEnd().
   * While it is set, chunk() adds member chunks to it.
   */
  private CcodeLogicalDrive currentBasicLogicalDrive;
  
  /**
   * Set when a logicaldrive element maps to raid level 12. While it is set, later logical drives
   * are added to this volume instead of the adapter container. logicaldriveEnd() clears it only
   * when no basic logical drive is open.
   */
  private CcodeRaidVolume currentRaidVolume;

  /**
   * Non-null between harddrive() and harddriveEnd(). While it is set, chunk() treats chunks as
   * reserved space on this drive rather than as logical drive members.
   */
  private CcodeHardDrive currentHardDrive;

  /**
   * Holds the enclosure built by enclosure(). The fan, powersupply, tempsensor and slot handlers
   * write into its SafteStatus, and do nothing while it is null.
   */
  private EnclosureDevice currentEnclosure;
  
  /**
   * Set by sesenclosuredevice(). seselement() throws while it is null, so SES elements must be
   * nested inside an SES enclosure element.
   */
  private SESEnclosureDevice currentSESEnclosure;
  /**
   * The element most recently built by seselement(). It is reset to null at the start and end of
   * each seselement tag.
   */
  private SESElement currentSESElement;
  /**
   * Set only when seselement() builds a SAS device element or a SAS array device element. sasphy()
   * prefers it over the current device and the adapter.
   */
  private SESDeviceElementSASIntf currentSESElementSAS;

  /**
   * The most recent hard drive, tape drive, CD-ROM drive, enclosure or SES enclosure. sasphy()
   * attaches phys to it when no SAS SES element is open.
   */
  private PhysicalDevice currentDevice;

  /**
   * Copied from parse(). When it is true, controller() marks each adapter it builds as simulated.
   */
  private boolean simulated;
  
  /**
   * Formats creation dates as month/day/year. The logical drive and raid volume handlers share
   * this one instance.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

  private static Logger logger = Logger.getLogger(CcodeConfigParser.class);

  // ////////////////////////////////////////////////////////////
  // Constructors
  //
  /*
   * Constructor()
   */
  public CcodeConfigParser(AbstractDataProc dpIN) throws Exception
  {
    dp = dpIN;
    try
    {
      // Create the parser.
      parser = (XMLReader) Class.forName(
          "org.apache.xerces.parsers.SAXParser").newInstance();
      // The parser reports content events and errors to this object, which is what routes elements
      // to the handler methods below.
      parser.setContentHandler(this);
      parser.setErrorHandler(this);
    } catch (Exception e)
    {
      // The failure is logged and rethrown, so construction fails rather than leaving an object
      // without an XMLReader.
      logger.error("Could not create parser", e);
      throw e;
    }

    // Create the method locator
    locator = new MethodLocator(getClass());
  }

  // ////////////////////////////////////////////////////////////
  // Public methods
  //
  /**
   * Use this method to begin parsing... after the constructor is called.
   */
  public synchronized void parse(String xmlConfig, RaidSystem raidSystemIN, boolean simulatedIN) throws Exception
  {
    // Both values are kept for the whole parse. controller() attaches adapters to raidSystem and
    // reads simulated.
    raidSystem = raidSystemIN;
    simulated = simulatedIN;

    // Logs the full XML at debug level before any check is made.
    logger.debug(xmlConfig);

    // Make sure the storlib is valid
    if (raidSystem == null)
    {
    	logger.error("null raidSystem");
      // A null target returns without parsing, sorting or updating status, and without throwing an
      // exception.
      return;
    }

    // Parse the XML data
    try
    {
    	// Parsing runs synchronously, so the handler methods execute on this thread inside this
    	// call while this method's lock is held.
    	parser.parse(new InputSource(new StringReader(xmlConfig)));
    } catch (Exception e)
    {
      // The XML is logged again and the exception rethrown, so sorting and status recalculation
      // are skipped. Adapters already attached stay in raidSystem.
      logger.error("Parse exception", e);
      logger.error(xmlConfig);
      throw e;
    }
    
    // Sort children objects
    raidSystem.sortAllChildren();

    //Done parsing... recalculate overallStatus
    raidSystem.updateOverallStatus(true);

    return;
  }

  // ////////////////////////////////////////////////////////////
  // Methods required by SAX2 interface
  //
  public void startElement(String uri, String localName, String name,
                           Attributes attributes) throws SAXException
  {
    // Get the right method
    name = name.toLowerCase();
    try
    {
      // Handlers take a single Attributes argument. The same array serves as the lookup signature
      // and as the invocation arguments.
      Object[] args =
      { attributes };
      // A tag such as "SASPhy" becomes "sasphy", so handler names must be all lower-case to match
      // the XML tag in any capitalisation.
      locator.findMethod(name, args).invoke(this, args);
    } catch (InvocationTargetException e)
    {

      // The stack trace is printed to standard error in addition to the wrapped rethrow.
      e.getTargetException().printStackTrace();

      // Unwraps the reflection wrapper so that the handler's own exception, such as the rejected
      // controller type, becomes the cause of the SAXException, which aborts the parse.
      throw new SAXException("CcodeConfigParser.startElement(" + name + ")",
                             (Exception) e.getTargetException());
    } catch (Exception e)
    {

      e.printStackTrace();

      // Any other failure, including a failed handler lookup, is wrapped with the element name in
      // the same way.
      throw new SAXException("CcodeConfigParser.startElement(" + name + ")", e);
    }
  }

  /**
   * Mirrors startElement for closing tags. For example, "</HardDrive>" looks up "harddriveEnd"
   * with no arguments. Unlike startElement, it prints no stack trace.
   */
  public void endElement(String uri, String localName, String name) throws SAXException
  {
    // Get the right method
    name = name.toLowerCase() + "End";
    try
    {
      // Passing null arguments means a method with no parameters is looked up and invoked.
      locator.findMethod(name, null).invoke(this, null);
    } catch (InvocationTargetException e)
    {
      throw new SAXException("CcodeConfigParser.endElement(" + name + ")",
                             (Exception) e.getTargetException());
    } catch (Exception e)
    {
      throw new SAXException("CcodeConfigParser.endElement(" + name + ")", e);
    }
  }

  /**
   * Rethrow parse errors.
   */
  public void error(SAXParseException e) throws SAXParseException
  {
      // Recoverable parse errors are rethrown, so they stop the parse just as fatal errors do
      // under DefaultHandler.
      if (e!=null)
      {
        throw e;
      }
   }

  /**
   * Print a warning.
   */
  public void warning(SAXParseException err) throws SAXParseException
  {
    // Warnings are logged with their location, and parsing continues.
    logger.warn("Parse warning", err);
    logger.warn("** Warning, line " + err.getLineNumber() + ", uri "
        + err.getSystemId());
  }

  /**
   * An empty handler, so that the storlib tag resolves to a method. It creates no object.
   */
  public void storlib(Attributes attributes)
  {
  }

  public void storlibEnd()
  {
  }

  /**
   * An empty handler for the system tag. No object is created for it.
   */
  public void system(Attributes attributes)
  {
  }

  public void systemEnd()
  {
  }

  /**
   * Builds a CcodeAdapter from one controller element: limits, feature flags, the RAID 6
   * drive-count table, battery, memory, version and VPD data. It then makes the adapter current
   * and parents it to the RaidSystem. Any controllerType other than 1280 throws.
   */
  public void controller(Attributes attributes)
  {
    // Most limits go through the limits object's own parseInt. The RAID 6 major-cycle value uses
    // this class's lenient parseLong instead.
    CcodeAdapterLimits limits = new CcodeAdapterLimits();
    limits.iMaxLogicalDrives = limits.parseInt(attributes.getValue("maxTopLevelLogicalDrives"));
    // The array and spanned-array limits are fixed at zero, and the controller count at 16,
    // whatever the XML says.
    limits.iMaxArrays = 0;
    limits.iMaxSpannedArrays = 0;
    limits.iMaxChannels = limits.parseInt(attributes.getValue("maxChannels"));
    limits.iMaxSCSIID = limits.parseInt(attributes.getValue("maxTargetID"));
    limits.iMaxDevicesPerArray = limits.parseInt(attributes.getValue("maxLogicalDriveMembers"));
    limits.iMaxControllers = 16;
    limits.iMaxConfiguredDrives = limits.parseInt(attributes.getValue("maxConfiguredDrives"));
    limits.iMaxAssignedHotSparesPerArray = limits.parseInt(attributes.getValue("maxDedicatedSparesPerLogicalDrive"));
    limits.iMaxGlobalSpares = limits.parseInt(attributes.getValue("maxGlobalSpares"));
    limits.iMaxRaid0Members = limits.parseInt(attributes.getValue("maxRaid0Members"));
    limits.iMaxRaid1EMembers = limits.parseInt(attributes.getValue("maxRaid1EMembers"));
    limits.iMaxRaid5Members = limits.parseInt(attributes.getValue("maxRaid5Members"));
    limits.iMaxRaid6Members = limits.parseInt(attributes.getValue("maxRaid6Members"));
    limits.iMaxRaidVolumeMembers = limits.parseInt(attributes.getValue("maxRaidVolumeMembers"));
    limits.iMaxSpannedVolumeMembers = limits.parseInt(attributes.getValue("maxSpannedVolumeMembers"));
    limits.iMinStripeSize = limits.parseInt(attributes.getValue("minStripeSize"));
    limits.iMaxStripeSize = limits.parseInt(attributes.getValue("maxStripeSize"));
    limits.iMaxTotalLogicalDrives = limits.parseInt(attributes.getValue("maxTotalLogicalDrives"));
    limits.lMaxRaid6MajorCycle = parseLong(attributes.getValue("maxRaid6MajorCycle"));
    limits.iMaxSnapshots = limits.parseInt(attributes.getValue("maxSnapshots"));
    
      // Stop here for any controller we don't yet support
      int controllerType = parseInt(attributes.getValue("controllerType"));
      // A missing controllerType parses to 0 and is rejected as well. The IllegalArgumentException
      // reaches startElement as an InvocationTargetException and ends the whole parse.
      if (controllerType != 1280)
      {
        throw new IllegalArgumentException("Invalid adapter type passed to CcodeConfigParser: "+controllerType);
      }

    // Create the feature structure
    CcodeAdapterFeatures features = new CcodeAdapterFeatures();
    // Feature flags take the integer attribute values directly. Missing or non-numeric values
    // become 0.
    features.raid0 = parseInt(attributes.getValue("featRaid0"));
    features.raid1 = parseInt(attributes.getValue("featRaid1"));
    features.raid1E = parseInt(attributes.getValue("featRaid1E"));
    features.raid5 = parseInt(attributes.getValue("featRaid5"));
    features.raid6 = parseInt(attributes.getValue("featRaid6"));
    features.raid5EE = parseInt(attributes.getValue("featRaid5EE"));
    features.raid10 = parseInt(attributes.getValue("featRaid10"));
    features.raid50 = parseInt(attributes.getValue("featRaid50"));    
    features.raid60 = parseInt(attributes.getValue("featRaid60"));
    features.raidVolume = parseInt(attributes.getValue("featRaidVolume"));
    features.spannedVolume = parseInt(attributes.getValue("featSpannedVolume"));
    features.expandRaid0 = parseInt(attributes.getValue("featExpandRaid0"));
    features.expandRaid1 = parseInt(attributes.getValue("featExpandRaid1"));
    features.expandRaid1E = parseInt(attributes.getValue("featExpandRaid1E"));
    features.expandRaid5 = parseInt(attributes.getValue("featExpandRaid5"));
    features.expandRaid5EE = parseInt(attributes.getValue("featExpandRaid5EE"));
    features.expandRaid6 = parseInt(attributes.getValue("featExpandRaid6"));
    features.expandRaid10 = parseInt(attributes.getValue("featExpandRaid10"));
    features.expandRaid50 = parseInt(attributes.getValue("featExpandRaid50"));
    features.morphRaid0ToRaid0 = parseInt(attributes.getValue("featMorphRaid0ToRaid0"));
    features.morphRaid0ToRaid1 = parseInt(attributes.getValue("featMorphRaid0ToRaid1"));
    features.morphRaid0ToRaid5 = parseInt(attributes.getValue("featMorphRaid0ToRaid5"));
    features.morphRaid0ToRaid10 = parseInt(attributes.getValue("featMorphRaid0ToRaid10"));
    features.morphRaid1ToRaid0 = parseInt(attributes.getValue("featMorphRaid1ToRaid0"));
    features.morphRaid1ToRaid1 = parseInt(attributes.getValue("featMorphRaid1ToRaid1"));
    features.morphRaid1ToRaid5 = parseInt(attributes.getValue("featMorphRaid1ToRaid5"));
    features.morphRaid1ToRaid10 = parseInt(attributes.getValue("featMorphRaid1ToRaid10"));
    features.morphRaid1EToRaid1E = parseInt(attributes.getValue("featMorphRaid1EToRaid1E"));
    features.morphRaid5ToRaid0 = parseInt(attributes.getValue("featMorphRaid5ToRaid0"));
    features.morphRaid5ToRaid5 = parseInt(attributes.getValue("featMorphRaid5ToRaid5"));
    features.morphRaid5ToRaid5EE = parseInt(attributes.getValue("featMorphRaid5ToRaid5EE"));
    features.morphRaid5ToRaid6 = parseInt(attributes.getValue("featMorphRaid5ToRaid6"));
    features.morphRaid5ToRaid10 = parseInt(attributes.getValue("featMorphRaid5ToRaid10"));
    features.morphRaid5EEToRaid5 = parseInt(attributes.getValue("featMorphRaid5EEToRaid5"));
    features.morphRaid5EEToRaid5EE = parseInt(attributes.getValue("featMorphRaid5EEToRaid5EE"));
    features.morphRaid6ToRaid5 = parseInt(attributes.getValue("featMorphRaid6ToRaid5"));
    features.morphRaid6ToRaid6 = parseInt(attributes.getValue("featMorphRaid6ToRaid6"));
    features.morphRaid10ToRaid0 = parseInt(attributes.getValue("featMorphRaid10ToRaid0"));
    features.morphRaid10ToRaid5 = parseInt(attributes.getValue("featMorphRaid10ToRaid5"));
    features.morphRaid10ToRaid10 = parseInt(attributes.getValue("featMorphRaid10ToRaid10"));
    features.morphRaid50ToRaid0 = parseInt(attributes.getValue("featMorphRaid50ToRaid0"));
    features.morphRaid50ToRaid5 = parseInt(attributes.getValue("featMorphRaid50ToRaid5"));
    features.morphRaid50ToRaid10 = parseInt(attributes.getValue("featMorphRaid50ToRaid10"));
    features.morphRaid50ToRaid50 = parseInt(attributes.getValue("featMorphRaid50ToRaid50"));    
    features.ultra160scsi = parseInt(attributes.getValue("featUltra160Scsi"));
    features.ultra320scsi = parseInt(attributes.getValue("featUltra320Scsi"));
    // Stripe flags are derived from the size range rather than read from the XML. For example, a
    // minimum of 16 and a maximum of 512 set stripe16 through stripe512 to 1, and stripe8 and
    // stripe1024 to 0.
    features.stripe8 = (limits.iMinStripeSize <= 8 && 8 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe16 = (limits.iMinStripeSize <= 16 && 16 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe32 = (limits.iMinStripeSize <= 32 && 32 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe64 = (limits.iMinStripeSize <= 64 && 64 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe128 = (limits.iMinStripeSize <= 128 && 128 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe256 = (limits.iMinStripeSize <= 256 && 256 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe512 = (limits.iMinStripeSize <= 512 && 512 <= limits.iMaxStripeSize) ? 1 : 0;
    features.stripe1024 = (limits.iMinStripeSize <= 1024 && 1024 <= limits.iMaxStripeSize) ? 1 : 0;
    // Boolean.valueOf accepts "true" in any case. Anything else, including a missing attribute,
    // gives 0.
    features.recalibrateBattery = Boolean.valueOf(attributes.getValue("batReconditionRequired")).booleanValue()?1:0 ;
    features.clustering = parseInt(attributes.getValue("featClustering"));
    features.buildClear = parseInt(attributes.getValue("featBuildClear"));
    features.buildNormal = parseInt(attributes.getValue("featBuildNormal"));
    features.buildQuick = parseInt(attributes.getValue("featBuildQuick"));
    features.cacheSupport = parseInt(attributes.getValue("featCacheSupport"));
    features.readCacheChangeable = parseInt(attributes.getValue("featReadCacheChangeable"));    
    features.fsaSupportedOptions1 = parseLong(attributes.getValue("fsaSupportedOptions")); 
    features.fsaSupportedOptions2 = parseLong(attributes.getValue("fsaSupportedOptions2")); 
    // falcon mirrors bit 0x0010 of fsaSupportedOptions2. A value of 0x0030 sets it to 1; a value
    // of 0x0020 leaves it at 0.
    features.falcon = (features.fsaSupportedOptions2 & 0x0010) != 0 ? 1 : 0;
    features.snapshot = parseInt(attributes.getValue("featSnapshot"));
    // snapshotMap is 1 when featSnapshot is 2 or more, so a value of 1 gives snapshot support
    // without the map.
    features.snapshotMap = features.snapshot >= 2 ? 1 : 0;
    features.copyBack = parseInt(attributes.getValue("featCopyback"));
    features.mixedTechnologyArrays = parseInt(attributes.getValue("featMixedArrays"));
    features.sasProtectSataArrays = parseInt(attributes.getValue("featSasProtectSataArrays"));
    features.sataProtectSasArrays = parseInt(attributes.getValue("featSataProtectSasArrays"));
    features.tb512 = parseInt(attributes.getValue("feat64BitLBA"));
    features.addFeature = parseInt(attributes.getValue("featAddFeature"));
    
    // The table holds semicolon-separated rows of three comma-separated integers. Without the
    // attribute, iRaid6DriveCounts is left as the limits object created it.
    String r6counts = attributes.getValue("raid6DriveCounts");
    int r6countIndex = 0;
    if (r6counts != null)
    {
      StringTokenizer rowTokenizer = new StringTokenizer(r6counts,";");
      int rowCount = rowTokenizer.countTokens();
      if (rowCount > 0)
      {
        // One row is allocated per token, so the index below stays matched to rows one to one,
        // even for malformed rows.
        limits.iRaid6DriveCounts = new int[rowCount][3];
        while(rowTokenizer.hasMoreTokens())
        {
          String row = rowTokenizer.nextToken();
          StringTokenizer columnTokenizer = new StringTokenizer(row,",");
          // "4,2,8;9,1" gives the rows {4,2,8} and {MAX_VALUE,0,0}. A row with any token count
          // other than three is replaced by that placeholder.
          if (columnTokenizer.countTokens() == 3)
          {
            try
            {
              limits.iRaid6DriveCounts[r6countIndex][0] = Integer.parseInt(columnTokenizer.nextToken());
              limits.iRaid6DriveCounts[r6countIndex][1] = Integer.parseInt(columnTokenizer.nextToken());
              limits.iRaid6DriveCounts[r6countIndex][2] = Integer.parseInt(columnTokenizer.nextToken());
            }
            catch (NumberFormatException nfe)
            {
              logger.warn("raid6DriveCounts",nfe);
              // A non-numeric value replaces the whole row with the placeholder, discarding any
              // columns already parsed.
              limits.iRaid6DriveCounts[r6countIndex][0] = Integer.MAX_VALUE;
              limits.iRaid6DriveCounts[r6countIndex][1] = 0;
              limits.iRaid6DriveCounts[r6countIndex][2] = 0;
            }
          }
          else
          {
            limits.iRaid6DriveCounts[r6countIndex][0] = Integer.MAX_VALUE;
            limits.iRaid6DriveCounts[r6countIndex][1] = 0;
            limits.iRaid6DriveCounts[r6countIndex][2] = 0;
          }
          r6countIndex++;          
        }          
      }
    }
    // Energy pack related attributes
    int batteryStatus = parseInt(attributes.getValue("batStatus"));
    // A battery status of 0, including one from a missing attribute, is reported as 1.
    if (batteryStatus == 0)
    {
      batteryStatus = 1;
    }
    int batteryFullCapacity = parseInt(attributes.getValue("batFullCapacity"));        
    int batteryRemainingCapacity = parseInt(attributes.getValue("batRemainingCapacity"));
    int batteryCurrentDraw = parseInt(attributes.getValue("batCurrentDraw"));

    double chargeAmount = 0;
    if (batteryFullCapacity != 0)
    {
      // Adds 0.5 so that truncation rounds: 755 of 1000 gives 76.0, hence 76. The min below caps
      // values that round past full, so 996 of 1000 (100.1) becomes 100. A full capacity of 0
      // gives 0%.
      chargeAmount = 100.0 * batteryRemainingCapacity / (double)batteryFullCapacity + .5;
    }
    int batteryPercentCharged = (int) Math.min(chargeAmount, 100);
    
    double batteryHoursLeft = 0;
    if (batteryCurrentDraw != 0)
    {
      // Remaining capacity divided by current draw, scaled by 10. A remaining capacity of 500 and
      // a draw of 100 give 50 hours, which is 3000 minutes. A zero draw leaves 0 and avoids
      // dividing by zero.
      batteryHoursLeft = 10 * (double)batteryRemainingCapacity / (double)batteryCurrentDraw;
    }
    int batteryMinutesLeft = (int) (batteryHoursLeft * 60);
    
    // Software version attributes
    String fsaVersion = attributes.getValue("fsaApiVersion");
    String fsaBuildNum = attributes.getValue("fsaApiBuildNum");
    String driverVersion = attributes.getValue("fsaMiniportDriverVersion");
    String driverBuildNum = attributes.getValue("fsaMiniportDriverBuildNum");
    String firmwareVersion = attributes.getValue("fsaFirmwareVersion");
    String firmwareBuildNum = attributes.getValue("fsaFirmwareBuildNum");
    String biosVersion = attributes.getValue("fsaBiosVersion");
    String biosBuildNum = attributes.getValue("fsaBiosBuildNum");
    
    long memorySize = parseLong(attributes.getValue("installedMemory"));
    // Byte counts become whole megabytes by truncation. 268435456 bytes gives 256, and anything
    // under 1048576 gives 0.
    int memorySizeMB = (int) (memorySize / (1024 * 1024));
    
    long cacheSize = parseLong(attributes.getValue("cacheMemory"));
    int cacheSizeMB = (int) (cacheSize / (1024 * 1024));
    
    int alarmState = parseInt(attributes.getValue("alarmState"));
    int serialNumber = parseInt(attributes.getValue("serialNum"));
    // The serial number is shown as upper-case hex, so 255 becomes "FF". A value of 0, or a
    // missing value, becomes an empty string.
    String serialNumberText = (serialNumber == 0) ? "" : Integer.toHexString(serialNumber).toUpperCase(Locale.US);
    
    // Set current objects for later reparenting
    currentAdapter = new CcodeAdapter(raidSystem, controllerType, parseInt(attributes.getValue("controllerID")),
        DataProcConstants.controllerStatus_RaidLibToJCRM(parseInt(attributes.getValue("controllerStatus"))),
        biosVersion, firmwareVersion, driverVersion, parseInt(attributes.getValue("physicalSlot")), 
        Boolean.valueOf(attributes.getValue("unattended")), Boolean.valueOf(attributes.getValue("isClustered")), 
        features, new InitiatorIDs(), new Progress(), 
        limits, attributes.getValue("vendor"), attributes.getValue("model"), memorySizeMB, cacheSizeMB,
        batteryStatus, batteryPercentCharged, batteryMinutesLeft, alarmState, fsaVersion, serialNumberText);
    // Flags 2 and 59 are set from dataScrubbingActive and copyBackEnabled. A missing attribute
    // sets the flag to false.
    currentAdapter.setEnabled(2, Boolean
        .valueOf(attributes.getValue("dataScrubbingActive")));
    currentAdapter.setEnabled(59, Boolean
        .valueOf(attributes.getValue("copyBackEnabled")));
    // Alarm state 0 gives no alarm support. State 2 is supported but disabled. State 4 also marks
    // the alarm as sounding. Any other non-zero value is supported and enabled.
    currentAdapter.setAlarmSupported(alarmState != 0);
    currentAdapter.setAlarmSounding(alarmState == 4);
    boolean alarmEnabled = (alarmState != 0) && (alarmState != 2);
    currentAdapter.setAlarmEnabled(alarmEnabled);
    currentAdapter.setBuildVersions(fsaBuildNum, driverBuildNum, firmwareBuildNum, biosBuildNum);
    
    currentAdapter.setOEMID(parseInt(attributes.getValue("fsaOemId")));
    currentAdapter.setVersionMatching(parseInt(attributes.getValue("versionMatchStatus")));
    currentAdapter.setBatteryOverTemperature(Boolean.valueOf(attributes.getValue("batTempWarning")));
    
    currentAdapter.setPCIIDs(parseInt(attributes.getValue("pciVendor")), parseInt(attributes.getValue("pciDevice")),
                             parseInt(attributes.getValue("pciSubVendor")), parseInt(attributes.getValue("pciSubDevice")));

        
    // VPD Parms
    currentAdapter.setVPD(attributes.getValue("vpdAssemblyPn"),
                          attributes.getValue("vpdFruPn"),
                          attributes.getValue("vpdBatteryFruPn"),
                          attributes.getValue("vpdECVersion"));

    
    // mark it as simulated if necessary
    if (simulated==true)
    {
      currentAdapter.setSimulated();
    }

    // The adapter is attached to the RaidSystem before any of its channels or drives are parsed.
    // Later handlers reach it through currentAdapter.
    currentAdapter.setParent(raidSystem, true);
  }

  /**
   * Runs after all children of the controller are parsed. It assigns consecutive port ranges to
   * SATA channels, folds logical drives in states 6, 36 and 10 into their morph partners, and then
   * clears currentAdapter.
   */
  public void controllerEnd()
  {
    int channelCount = currentAdapter.getChannelCount();
    Vector channels = new Vector(channelCount);
    for (int loop=0; loop<channelCount; loop++)
    {
      Channel channel = currentAdapter.getChannel(loop);
      // Only SATA channels take part in port numbering; other channel types are skipped.
      if (channel instanceof CcodeSATAChannel) channels.add(channel);
    }


    int startPort = 0;
    // Map up the sata ports
    Enumeration e = channels.elements();
    while (e.hasMoreElements())
    {
      CcodeSATAChannel channel = (CcodeSATAChannel)e.nextElement();
      
      int numPorts = channel.getPortCount();
      // Ports are numbered in channel index order across the adapter. Channels with 4 and 8 ports
      // get 0-3 and 4-11. A channel with 0 ports gets an end port one below its start port.
      channel.setStartPort(startPort);
      channel.setEndPort(startPort+numPorts-1);
      startPort += numPorts;
    }

    // Move the chunks of logical drives in these states to their morph partner
    // and drop them from the top level
    Vector sysLDs = currentAdapter.getLogicalDriveCollection(new LogicalDriveStateFilter(6));
    // These three states are among those for which logicaldrive() reads a morph partner, and
    // logicaldrive() keeps them at the top level regardless of the ID limit.
    sysLDs.addAll(currentAdapter.getLogicalDriveCollection(new LogicalDriveStateFilter(36)));
    sysLDs.addAll(currentAdapter.getLogicalDriveCollection(new LogicalDriveStateFilter(10)));
    Enumeration e1 = sysLDs.elements();
    while (e1.hasMoreElements())
    {
      LogicalDrive sysLD = (LogicalDrive)e1.nextElement();
      // Only a CcodeLogicalDrive carries a morph partner ID; drives of other types stay where they
      // are.
      if (!(sysLD instanceof CcodeLogicalDrive)) continue;
      int morphPartnerID = ((CcodeLogicalDrive)sysLD).getMorphPartnerID();
      // A partner ID missing from the XML was parsed as 0. If no drive has the partner ID, the
      // drive is left at the top level with its chunks.
      LogicalDrive ldmLD = currentAdapter.getLogicalDrive(morphPartnerID);
      if (ldmLD == null) continue;
      
      Enumeration e2 = sysLD.enumerateChunks();
      while(e2.hasMoreElements())
      {
        // Chunks are appended to the partner and keep the morphing type 6 that chunk() gave them
        // for these states.
        ldmLD.addChunk((Chunk)e2.nextElement());
      }
      // The drive is removed only after its chunks have been copied, so the partner holds the full
      // set.
      currentAdapter.getLogicalDrivesContainer().remove(sysLD);
    }

    // Done with this adapter
    currentAdapter = null;
  }


  /**
   * Creates the channel object for the current adapter. The channelSpeed attribute decides both
   * the channel type and the speed.
   */
  public void channel(Attributes attributes) throws Exception
  {
    // Channels outside a controller element are ignored rather than rejected.
    if (currentAdapter==null) return;

    // The type comes from channelSpeed through two DataProcConstants translations, not from a
    // separate type attribute.
    int raidLibType = DataProcConstants.busSpeedToChannelType_RaidLib(parseInt(attributes.getValue("channelSpeed")));
    int type = DataProcConstants.channelType_RaidLibToJCRM(raidLibType);
    int speed = DataProcConstants.busSpeed_RaidLibToJCRM(parseInt(attributes.getValue("channelSpeed")));
    int ID = parseInt(attributes.getValue("channelID"));

    // Create the channel by type
    switch (type)
    {
    // Type 1 builds a SCSI channel with its initiator ID and its paused and clustered flags. Type
    // 2 builds a SATA channel with its mapped port count, which controllerEnd uses. Type 5 builds
    // a SAS channel.
    case 1:
      currentChannel = new CcodeSCSIChannel(currentAdapter, ID, parseInt(
          attributes.getValue("initiatorID")), speed, Boolean
          .valueOf(attributes.getValue("isPaused")), Boolean
          .valueOf(attributes.getValue("isClustered")));
      break;
    case 2:
      currentChannel = new CcodeSATAChannel(currentAdapter, ID, speed, parseInt(attributes.getValue("numPortsMapped")));
      break;
    case 5:
      currentChannel = new CcodeSASChannel(currentAdapter, ID, speed);
      break;
    default:
      // Any other type aborts the parse through startElement's exception wrapping.
      throw new Exception("Parsing Channel, but type is unknown: " + type);
    }
    
    // Add the channel to the adapter's physical drives container
    currentChannel.setParent(currentAdapter.getPhysicalDrivesContainer(),true);
  }

  public void channelEnd()
  {
    // Devices that appear after this tag and before the next channel element are skipped.
    currentChannel = null;
  }

  /**
   * Builds a CcodeHardDrive on the current channel, translating its state, spare and cluster
   * information. It then asks the data processor for device progress and parents the drive.
   */
  public void harddrive(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) return;
    if (currentChannel==null) return;
    // The order of overrides matters. Cluster state 2 first forces the state to 254. After that, a
    // translated state of 8 with any non-zero spare type becomes 4.
    int state =  DataProcConstants.physicalDeviceState_RaidLibToJCRM(parseInt(attributes.getValue("deviceState")));
    int clusterState = parseInt(attributes.getValue("clusterState"));
    if (clusterState == 2) state = 254;
    int spareType = parseInt(attributes.getValue("spareType"));
    // For example, a translated state of 8 with spareType 1 becomes 4. A state already forced to
    // 254 by cluster state 2 is not changed here.
    if (state == 8 && spareType != 0) state = 4;
    // Only the low 16 bits are kept, so "-1" becomes 65535 and a missing ID becomes 0.
    int deviceID = parseInt(attributes.getValue("deviceID")) & 0xFFFF;

    String vendor = attributes.getValue("vendor");
    String model = attributes.getValue("model");
   
    // The interface type 3 passed to the constructor is replaced by setInterfaceType below. That
    // call yields Integer.MAX_VALUE when the interfaceType attribute is missing or non-numeric.
    currentHardDrive = new CcodeHardDrive(
        currentAdapter,
        currentChannel,
        deviceID,
        parseLong(attributes.getValue("numBlocks")),
        state,
        vendor,
        model,
        attributes.getValue("serialNumber").trim(),
        attributes.getValue("firmwareLevel"),
        Boolean.valueOf(attributes.getValue("smartError")),
        3, // interface type
        false, // reported missing
        false, // replaceable
        attributes.getValue("fruNumber"),
        Boolean.valueOf(attributes.getValue("osPartition")),
        attributes.getValue("assignedTo"), 
        parseInt(attributes.getValue("arrayID")),
        Boolean.valueOf(attributes.getValue("smartSupported")),
        Boolean.valueOf(attributes.getValue("smartEnabled")), 
        clusterState,
        spareType);

    currentHardDrive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(parseInt(attributes.getValue("negotiatedSpeed"))));
    currentHardDrive.setWorldWideName(attributes.getValue("wwn"));
    currentHardDrive.setSataPort(attributes.getValue("sataPort"));
    currentHardDrive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    currentHardDrive.setInterfaceType(parseInterfaceType(attributes.getValue("interfaceType")));
    
    // Setting currentDevice lets nested sasphy elements attach to this drive.
    currentDevice = currentHardDrive;

    // Integer.MAX_VALUE fills the fourth DeviceParms slot. Progress is stored only when the return
    // code is 0.
    ProgressRet pRet = dp.checkProgress(new DeviceParms(currentAdapter.getID(), currentChannel.getID(), deviceID, Integer.MAX_VALUE));
    if (pRet.getRet().iReturnCode==0)
    {
      currentHardDrive.setProgress(pRet.getProgress());
    }

    // report unsupported devices only for OEM type 1 and SATA drives
    currentHardDrive.setReportUnsupportedDrives((JCRMUtil.getOEMParameters().getOEMType()==1) && 
                            								(currentHardDrive.getInterfaceType()==5) );
    
    // Reparent the device now that it is ready
    if (deviceID != 0xFF)
    {
      // A drive with device ID 0xFF is still built and held as the current drive, so its
      // reserved-space chunks are recorded, but it is not attached to the channel. chunk() treats
      // a member with ID 0xFF that the channel does not return as missing.
      currentHardDrive.setParent(currentChannel, true);
    }


  }

  public void harddriveEnd()
  {
    // Both fields are cleared so that later chunks and phys no longer attach to this drive.
    currentHardDrive = null;
    currentDevice = null;
  }
  
  /**
   * Builds a tape drive on the current channel. Unlike harddrive, it parents the drive before
   * setting speed, address and interface details, and it checks no progress.
   */
  public void tapedrive(Attributes attributes) throws Exception
  {
	    if (currentAdapter==null) return;
	    if (currentChannel==null) return;
	    
	    TapeDrive drive = new TapeDrive(
	        currentAdapter,
	        currentChannel,
	        parseInt(attributes.getValue("deviceID")) & 0xFFFF,
	        attributes.getValue("vendor"),
	        attributes.getValue("model"),
	        attributes.getValue("serialNumber"), 
	        attributes.getValue("firmwareLevel"));
	    // Set so that nested sasphy elements attach to the tape drive. currentHardDrive is not
	    // touched, so chunks do not go to this drive.
	    currentDevice = drive;
	    
	    drive.setParent(currentChannel, true);

	    drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(parseInt(attributes.getValue("negotiatedSpeed"))));
	    drive.setWorldWideName(attributes.getValue("wwn"));
	    drive.setSataPort(attributes.getValue("sataPort"));
	    drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
	    drive.setInterfaceType(parseInterfaceType(attributes.getValue("interfaceType")));
	    
  }
  
  public void tapedriveEnd()
  {
	    currentDevice = null;
  }
  
  /**
   * Works the same way as tapedrive, for CD-ROM devices.
   */
  public void cdromdrive(Attributes attributes) throws Exception
  {
	    if (currentAdapter==null) return;
	    if (currentChannel==null) return;
	    
	    CDRomDrive drive = new CDRomDrive(
	        currentAdapter,
	        currentChannel,
	        parseInt(attributes.getValue("deviceID")) & 0xFFFF,
	        attributes.getValue("vendor"),
	        attributes.getValue("model"),
	        attributes.getValue("serialNumber"), 
	        attributes.getValue("firmwareLevel"));
	    currentDevice = drive;
	    
	    drive.setParent(currentChannel, true);
	    drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(parseInt(attributes.getValue("negotiatedSpeed"))));
	    drive.setWorldWideName(attributes.getValue("wwn"));
	    drive.setSataPort(attributes.getValue("sataPort"));
	    drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
	    drive.setInterfaceType(parseInterfaceType(attributes.getValue("interfaceType")));	    
  }
  
  public void cdromdriveEnd()
  {
	    currentDevice = null;
  }

  public void physicaldevice(Attributes attributes)
  {
  }

  public void physicaldeviceEnd()
  {
  }

  /**
   * Builds an enclosure through the factory, seeds its SafteConfig and SafteStatus from the
   * element's counts and flags, and then parents it. The fan, powersupply, tempsensor and slot
   * children fill in the status afterwards.
   */
  public void enclosure(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) return;
    if (currentChannel==null) return;

    // The vendor, model, serial number and firmware level are trimmed before comparison and
    // storage.
    String vendor = attributes.getValue("vendor").trim();
    String model = attributes.getValue("model").trim();    
    // These models get a fixed vendor name
    if (model.equals("3520EX10") || model.equals("3520EX15") || 
        model.equals("EXP200")  || model.equals("EXP300") || model.equals("EXP400") )
    {
      // The vendor is overwritten for these five model strings, which are matched exactly after
      // trimming.
      vendor="IBM";
    }
    

    // Create the enclosure
    currentEnclosure = EnclosureDeviceFactory.createEnclosure(currentAdapter, currentChannel, parseInt(attributes
        .getValue("deviceID")) & 0xFFFF, vendor, model,
        attributes.getValue("serialNumber").trim(), attributes.getValue("firmwareLevel").trim());
    currentDevice = currentEnclosure;
    
    // Set the initial configuration
    SafteConfig config = new SafteConfig();
    // Counts are narrowed to short. A missing count parses to 0.
    config.sFanCount = (short)parseInt(attributes.getValue("numFans"));
    config.sPowerSupplyCount =(short) parseInt(attributes.getValue("numPowerSupplies"));
    config.sDeviceSlotCount = (short)parseInt(attributes.getValue("numSlots"));
    config.sDoorLockPresent = (short)(Boolean.valueOf(attributes.getValue("doorLockPresent")).booleanValue() ? 1 : 0);
    config.sTempSensorCount = (short)parseInt(attributes.getValue("numTempSensors"));
    config.sAudibleAlarmPresent =
      (short)(Boolean.valueOf(attributes.getValue("speakerPresent")).booleanValue() ? 1 : 0);
    currentEnclosure.setSafteConfig(config);
    
    // Set the initial status
    SafteStatus status = new SafteStatus(config);
    // The status is constructed from the config. Child handlers later write into its per-item
    // arrays at index itemNum.
    status.bDoorLockStatus = (byte)parseInt(attributes.getValue("doorLockStatus"));
    status.bSpeakerStatus = (byte)parseInt(attributes.getValue("speakerStatus"));
    // The enclosure-wide out-of-range flag sets bit 7 (0x80) of flag 1. tempsensor() adds
    // per-sensor bits later.
    status.bTempOutOfRangeFlag1 = (byte)(Boolean.valueOf(attributes.getValue("tempOutOfRange")).booleanValue() ? 0x80 : 0x00);
    // Flag 2 starts clear; tempsensor() sets its bits for sensors 0 to 7.
    status.bTempOutOfRangeFlag2 = 0x00;
    currentEnclosure.setSafteStatus(status);

    // Reparent the enclosure now that it is configured
    currentEnclosure.setParent(currentChannel, true);
    currentEnclosure.setSataPort(attributes.getValue("sataPort"));
    currentEnclosure.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    currentEnclosure.setInterfaceType(parseInterfaceType(attributes.getValue("interfaceType")));
  }

  /**
   * Clearing both fields stops later child items and phys from attaching to this enclosure.
   */
  public void enclosureEnd()
  {
    currentEnclosure = null;
    currentDevice = null;
  }

  /**
   * Writes one fan's status into the current enclosure's SafteStatus at index itemNum.
   */
  public void fan(Attributes attributes) throws Exception
  {
    if (currentEnclosure == null) return;
    SafteStatus status = currentEnclosure.getSafteStatus();
    // itemNum is used directly as the array index, so a missing value writes to slot 0.
    int id = parseInt(attributes.getValue("itemNum"));
    status.bFanStatus[id] = (byte)parseInt(attributes.getValue("fanStatus"));
  }

  public void fanEnd()
  {
  }

  /**
   * Follows the same pattern for power supply status at index itemNum.
   */
  public void powersupply(Attributes attributes) throws Exception
  {
    if (currentEnclosure == null) return;
    SafteStatus status = currentEnclosure.getSafteStatus();
    int id = parseInt(attributes.getValue("itemNum"));
    status.bPowerSupplyStatus[id] = (byte)parseInt(attributes.getValue("powerSupplyStatus"));
  }

  public void powersupplyEnd()
  {
  }

  /**
   * Stores one sensor's temperature, offset by 10, and records its out-of-range flag bit.
   */
  public void tempsensor(Attributes attributes) throws Exception
  {
    if (currentEnclosure == null) return;
    SafteStatus status = currentEnclosure.getSafteStatus();
    int id = parseInt(attributes.getValue("itemNum"));
    // A reading of 35 is stored as 45. The sum is narrowed to a byte.
    status.bTempSensorStatus[id] = (byte)(parseInt(attributes.getValue("temperature")) + 10);
    boolean outOfRange = Boolean.valueOf(attributes.getValue("tempOutOfRange")).booleanValue();
    if (outOfRange)
    {
      if (id <= 7)
      {
        // Sensors 0-7 set bit id of flag 2; for example, sensor 3 ORs in 0x08.
        status.bTempOutOfRangeFlag2 |= ((byte)(1 << id));
      }
      else
      {
        if (id <= 14)
        {
          // Sensors 8-14 set bit id-8 of flag 1; for example, sensor 9 ORs in 0x02. Stopping at 14
          // leaves bit 7 for the enclosure-wide flag set in enclosure(). Sensors above 14 set no
          // bit.
          status.bTempOutOfRangeFlag1 |= ((byte)(1 << (id - 8)));          
        }
      }
    }
  }

  public void tempsensorEnd()
  {
  }

  /**
   * Records the SCSI ID of the device in slot itemNum.
   */
  public void slot(Attributes attributes) throws Exception
  {
    if (currentEnclosure == null) return;
    SafteStatus status = currentEnclosure.getSafteStatus();
    int id = parseInt(attributes.getValue("itemNum"));
    status.bSlotScsiId[id] = (byte)parseInt(attributes.getValue("scsiID"));
  }

  public void slotEnd()
  {
  }

  public void enclosureitem(Attributes attributes) throws Exception
  {
  }

  public void enclosureitemEnd()
  {
  }

  public void config(Attributes attributes)
  {
  }

  public void configEnd()
  {
  }

  /**
   * Builds a CcodeLogicalDrive from one logicaldrive element, or hands the element to raidvolume
   * when its RAID level maps to 12. The drive is added to an open raid volume, or to the adapter
   * container subject to a state and ID-limit check. Spare drives that are already parsed are then
   * linked to it.
   */
  public void logicaldrive(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) return;
    int driveId = parseInt(attributes.getValue("logicalDriveID"));
    
    // check for raid vol here
    int raidLevel = DataProcConstants.raidLevel_RaidLibToJCRM(parseInt(attributes.getValue("raidLevel")));
    // The volume path does not set currentBasicLogicalDrive, which is what lets logicaldriveEnd
    // tell the two kinds apart.
    if (raidLevel == 12)
    {
      raidvolume(attributes);
      return;
    }
    
    // Translate OS constants to our own
    
    int state = DataProcConstants.logicalDriveState_RaidLibToJCRM(parseInt(attributes.getValue("state")));
    // Integer.MAX_VALUE marks the absence of a morph partner. Only the states listed below read
    // the partner ID.
    int morphPartnerID = Integer.MAX_VALUE;
    switch (state)
    {
      case 5:
      case 6:
      case 9:
      case 10:
      case 20:
      case 36:
        morphPartnerID = parseInt(attributes.getValue("morphPartnerID"));
      // All listed cases fall through to the empty default after reading the partner ID.
      default:
    }
    
    //Translate subState/state flags to messages
    
    BitSet stateFlags = new BitSet();  
    int subState = parseInt(attributes.getValue("subState"));
    // Substates 5-8 set the bit with the same number; other substates add nothing.
    switch (subState)
    {
      case 5:
      case 6:
      case 7:
      case 8:
        stateFlags.set(subState);
      default:
    }
    
    int Raid5EEState = parseInt(attributes.getValue("Raid5EEState"));
    // Raid5EEState values 0-3 set bits 0-3 of the same BitSet, so a missing attribute (parsed as
    // 0) sets bit 0. For example, subState 6 with Raid5EEState 2 gives bits {2, 6}.
    switch (Raid5EEState)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        stateFlags.set(Raid5EEState);
      default:
    }
    
    int readCacheState = DataProcConstants.logicalDriveReadCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("readCacheSetting")));
    int writeCacheSetting = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheSetting")));
    int writeCacheState = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheState")));
    // Temporary write-through means the setting is 1 or 2 while the current state is 0. A setting
    // of 1 with a state of 1 gives false.
    boolean temporaryWriteThrough = (writeCacheSetting == 1) ||
                                    (writeCacheSetting == 2);
    temporaryWriteThrough = temporaryWriteThrough && (writeCacheState == 0);
    
    String dateCreated = "";
    // Any failure while building the date leaves dateCreated empty rather than stopping the parse.
    try
    {
      // Calendar months are zero-based, so an XML month of 1 becomes January.
      int month = parseInt(attributes.getValue("fsaCreationMonth")) - 1;
      int day = parseInt(attributes.getValue("fsaCreationDay"));
      int year = parseInt(attributes.getValue("fsaCreationYear"));
      int hour = parseInt(attributes.getValue("fsaCreationHour"));
      int minute = parseInt(attributes.getValue("fsaCreationMinute"));
      int second = parseInt(attributes.getValue("fsaCreationSecond"));
            
      Calendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
      dateCreated = dateFormat.format(cal.getTime());
    }
    catch (Exception ex)
    {
    }
    
    // parse secondary container IDs
    int ids[] = new int[0];
    String idString = attributes.getValue("fsaSecContainers");
    // "3,7" gives {3, 7}, and a non-numeric token becomes 0. A missing or empty attribute leaves a
    // zero-length array.
    if (idString != null && idString.length() > 0)
    {
      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(idString, ",");
      ids = new int[st.countTokens()];
      int index = 0;
      while (st.hasMoreTokens())
      {
        ids[index++] = parseInt(st.nextToken());
      }
    }
    
  	CcodeSnapshotInfo snapshotInfo = null;
  	int snapshotType = parseInt(attributes.getValue("snapshotType"));
  	// Snapshot types 1 and 2 carry the mode, completion, partner and top-container values. Any
  	// other type gets a default CcodeSnapshotInfo.
  	switch (snapshotType)
  	{
  	  case 1:
  	  case 2:
  	  {
  	    snapshotInfo = new CcodeSnapshotInfo(snapshotType, 
  	        Boolean.valueOf(attributes.getValue("snapshotBUMode")).booleanValue(), 
  	        Boolean.valueOf(attributes.getValue("snapshotBUComplete")).booleanValue(), 
  	        parseInt(attributes.getValue("snapshotPartnerID")),
  	        parseInt(attributes.getValue("fsaSnapshotTopContainer")));
  	    break;
  	  }
  	  default:
  	  {
  	    snapshotInfo = new CcodeSnapshotInfo();
  	    break;
  	  }
  	}

    // Create the logical drive object
    currentBasicLogicalDrive = new CcodeLogicalDrive(
        currentAdapter,
        driveId,
        state,
        raidLevel, 
        (int)(parseLong(attributes.getValue("dataSpace")) / 2048), // Units of MB
        (int)(parseLong(attributes.getValue("paritySpace")) / 2048), // Units of MB
        dateCreated,
        Boolean.valueOf(attributes.getValue("blockedAccess")), 
        writeCacheState, writeCacheSetting, temporaryWriteThrough, 
        stateFlags,
        ids,
        parseInt(attributes.getValue("arrayID")));
    
    // The sizes passed above are divided by 2048 and truncated. For example, a dataSpace of
    // 4194304 gives 2048 MB, and anything under 2048 gives 0.
    currentBasicLogicalDrive.setReadCacheMode(readCacheState);
    currentBasicLogicalDrive.setTaskPriority(DataProcConstants.taskPriority_RaidLibToJCRM(parseInt(attributes.getValue("taskPriority"))));
    // Stored so that controllerEnd can find the partner drive for states 6, 36 and 10.
    currentBasicLogicalDrive.setMorphPartnerID(morphPartnerID);
    currentBasicLogicalDrive.setBadBlockCount(parseLong(attributes.getValue("badBlockCount")));
  	currentBasicLogicalDrive.setSnapshotInfo(snapshotInfo);
    // The boot container flag is true only for the exact value 1.
    currentBasicLogicalDrive.setCurrentBootContainer(parseInt(attributes.getValue("fsaUsedAsBootContainer")) == 1);
    
    // Check for progress (could be adapter progress)
    ProgressRet pRet = dp.checkProgress(new LogicalDriveParms(currentAdapter.getID(), Integer.MAX_VALUE, currentBasicLogicalDrive.getID()));
    // The progress query puts Integer.MAX_VALUE in the middle LogicalDriveParms slot. Progress is
    // stored only when the return code is 0.
    if (pRet.getRet().iReturnCode==0)
    {
      currentBasicLogicalDrive.setProgress(pRet.getProgress());
    }
    // This first call uses Boolean.valueOf, which accepts any case. The three-valued form below is
    // case-sensitive, so "TRUE" gives true here but state 2 there.
    currentBasicLogicalDrive.setOSPartition(Boolean.valueOf(attributes.getValue("osPartition")).booleanValue());
    currentBasicLogicalDrive.setStripeSize(parseInt(attributes.getValue("stripeSize")));
    currentBasicLogicalDrive.setLogicalDriveName(attributes.getValue("logicalName"));
    
    // osPartition attribute is "true", "false", or anything else meaning not applicable
    String s = attributes.getValue("osPartition");
    int osPartitionState = 2;
    if ("true".equals(s)) {osPartitionState = 1;}
    else if ("false".equals(s)) {osPartitionState = 0;}
    currentBasicLogicalDrive.setOSPartition(osPartitionState);
    
    // keepLD becomes false only for a top-level drive whose ID is at or above the adapter limit.
    boolean keepLD = true;
    if (currentRaidVolume != null)
    {
      // Member drives of a volume are added to the volume instead of the adapter container, and
      // they skip the limit check.
      currentRaidVolume.add(currentBasicLogicalDrive);
    }
    else
    {
        // Logical drives in these states are always kept; controllerEnd folds them
        // into their morph partner later on
      if ((currentBasicLogicalDrive.getState() == 6) ||
          (currentBasicLogicalDrive.getState() == 36) ||
          (currentBasicLogicalDrive.getState() == 10))
      {
        currentBasicLogicalDrive.setParent(currentAdapter.getLogicalDrivesContainer(), true);
      }
      else
      {
        // Reparent the logical drive now that it is configured... if its not too high
        if (driveId < currentAdapter.getLimit(1))
        {
          // For example, with a getLimit(1) of 24, ID 23 is kept and ID 24 is dropped along with
          // its spare links. chunk() still adds chunks to the dropped drive while it is current.
          currentBasicLogicalDrive.setParent(currentAdapter
              .getLogicalDrivesContainer(), true);
        }
        else keepLD = false;
      }
    }
          
    // Update any hotspares
    if (keepLD)
    {
      // Scans only physical devices matching state filter 133 that have already been parsed, so
      // spare drives must come before logical drives in the XML to be linked.
      Vector v = currentAdapter.getPhysicalDeviceCollection(
          new PhysicalDeviceStateFilter(133));
      Enumeration e = v.elements();
      while (e.hasMoreElements())
      {
        CcodeHardDrive spare = (CcodeHardDrive)e.nextElement();
        String sparedLDs = spare.getSparedLogicalDrives();
        // Drives without a spared list are skipped.
        if (sparedLDs==null) continue;
        
        // Spared logical drives come as a comma delimited list
        StringTokenizer st = new StringTokenizer(spare
            .getSparedLogicalDrives(), ",");
        while (st.hasMoreTokens())
        {
          // Uses Integer.parseInt directly, so a non-numeric entry throws and aborts the parse. A
          // list of "2,5" links logical drive 5 to this spare.
          if (Integer.parseInt(st.nextToken()) == currentBasicLogicalDrive.getID())
          {
            spare.addSparedObject(currentBasicLogicalDrive);
          }
        }
      }
    }
  }


  //
  //  Raid Volume
  // 
  public void raidvolume(Attributes attributes) throws Exception
  {
    //Translate subState/state flags to messages
    BitSet stateFlags = new BitSet();
    // Builds the CcodeRaidVolume that later logicaldrive elements join. It is reached from
    // logicaldrive, which has already checked currentAdapter. Unlike logicaldrive, it sets no
    // Raid5EE bits and no morph partner.
    int subState = parseInt(attributes.getValue("subState"));
    switch (subState)
    {
      case 5:
      case 6:
      case 7:
      case 8:
        stateFlags.set(subState);
      default:
    }
    
    int readCacheState = DataProcConstants.logicalDriveReadCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("readCacheSetting")));
    int writeCacheSetting = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheSetting")));
    int writeCacheState = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheState")));
    boolean temporaryWriteThrough = (writeCacheSetting == 1) ||
                                    (writeCacheSetting == 2);
    temporaryWriteThrough = temporaryWriteThrough && (writeCacheState == 0);
    
    String dateCreated = "";
    try
    {
      int month = parseInt(attributes.getValue("fsaCreationMonth")) - 1;
      int day = parseInt(attributes.getValue("fsaCreationDay"));
      int year = parseInt(attributes.getValue("fsaCreationYear"));
      // Only the date is used here; unlike logicaldrive, the time fields are not read.
      Calendar cal = new GregorianCalendar(year, month, day);
      dateCreated = dateFormat.format(cal.getTime());
    }
    catch (Exception ex)
    {
    }

  	CcodeSnapshotInfo snapshotInfo = null;
  	int snapshotType = parseInt(attributes.getValue("snapshotType"));
  	switch (snapshotType)
  	{
  	  case 1:
  	  case 2:
  	  {
  	    snapshotInfo = new CcodeSnapshotInfo(snapshotType, 
  	        Boolean.valueOf(attributes.getValue("snapshotBUMode")).booleanValue(), 
  	        Boolean.valueOf(attributes.getValue("snapshotBUComplete")).booleanValue(), 
  	        parseInt(attributes.getValue("snapshotPartnerID")),
  	        parseInt(attributes.getValue("fsaSnapshotTopContainer")));
  	    break;
  	  }
  	  default:
  	  {
  	    snapshotInfo = new CcodeSnapshotInfo();
  	    break;
  	  }
  	}
    
    // Assigning currentRaidVolume redirects later logicaldrive elements into this volume until
    // logicaldriveEnd clears it.
    currentRaidVolume = new CcodeRaidVolume(
        currentAdapter, 
        parseInt(attributes.getValue("logicalDriveID")),
        DataProcConstants.logicalDriveState_RaidLibToJCRM(parseInt(attributes.getValue("state"))),  //state
        (int)(parseLong(attributes.getValue("dataSpace")) / 2048), // Units of MB
        (int)(parseLong(attributes.getValue("paritySpace")) / 2048), // Units of MB
        dateCreated,
        Boolean.valueOf(attributes.getValue("blockedAccess")),
        writeCacheState, writeCacheSetting, temporaryWriteThrough, 
        stateFlags,
        parseInt(attributes.getValue("arrayID")));
    
    currentRaidVolume.setReadCacheMode(readCacheState);
    currentRaidVolume.setTaskPriority(DataProcConstants.taskPriority_RaidLibToJCRM(parseInt(attributes.getValue("taskPriority"))));
    currentRaidVolume.setBadBlockCount(parseLong(attributes.getValue("badBlockCount")));
    currentRaidVolume.setSnapshotInfo(snapshotInfo);
    currentRaidVolume.setCurrentBootContainer(parseInt(attributes.getValue("fsaUsedAsBootContainer")) == 1);

    
    // Check for progress (could be adapter progress)
    ProgressRet pRet = dp.checkProgress(new LogicalDriveParms(currentAdapter.getID(), Integer.MAX_VALUE, currentRaidVolume.getID()));
    if (pRet.getRet().iReturnCode==0)
    {
      currentRaidVolume.setProgress(pRet.getProgress());
    }
    
    currentRaidVolume.setOSPartition(Boolean.valueOf(attributes.getValue("osPartition")).booleanValue());
    currentRaidVolume.setStripeSize(parseInt(attributes.getValue("stripeSize")));
    currentRaidVolume.setLogicalDriveName(attributes.getValue("logicalName"));
    // The volume is parented to the adapter container with no ID-limit check.
    currentRaidVolume.setParent(currentAdapter.getLogicalDrivesContainer(), true);
    
    // Update any hotspares
    Vector v = currentAdapter.getPhysicalDeviceCollection(
                                  new PhysicalDeviceStateFilter(133));
    // Uses the same spare matching as logicaldrive, against the volume's ID.
    Enumeration e = v.elements();
    while (e.hasMoreElements())
    {
      CcodeHardDrive spare = (CcodeHardDrive)e.nextElement();
      String sparedLDs = spare.getSparedLogicalDrives();
      if (sparedLDs==null) continue;
        
      // Spared logical drives come as a comma delimited list
      StringTokenizer st = new StringTokenizer(spare.getSparedLogicalDrives(), ",");
      while (st.hasMoreTokens())
      {
        // Integer.parseInt is used here too, so non-numeric entries throw.
        if (Integer.parseInt(st.nextToken()) == currentRaidVolume.getID())
        {
          spare.addSparedObject(currentRaidVolume);
        }
      }
    }
  }

  /**
   * Closing tags for drives and volumes share this handler. For a volume element that holds member
   * elements, each inner close clears the basic drive. The outer close then finds no basic drive
   * and clears the volume.
   */
  public void logicaldriveEnd() throws Exception
  {
    if (currentBasicLogicalDrive != null) currentBasicLogicalDrive = null;
    else currentRaidVolume = null;
  }

  /**
   * Adds a chunk either as reserved space on the current hard drive or as a member of the current
   * basic logical drive. Chunks that sit inside only a raid volume, or that lack a deviceID
   * attribute, are ignored.
   */
  public void chunk(Attributes attributes) throws Exception
  {
    int channelID =  parseInt(attributes.getValue("channelID"));
    // Masked to 16 bits as in harddrive, so member IDs compare with the IDs under which the drives
    // were stored.
    int deviceID = parseInt(attributes.getValue("deviceID")) & 0xFFFF;
    // startBlock and numBlocks are parsed as int, and non-numeric values become 0.
    int startBlock = parseInt(attributes.getValue("startBlock"));
    int numBlocks = parseInt(attributes.getValue("numBlocks"));
    int chunkType = parseInt(attributes.getValue("chunkType"));
    int groupNum = parseInt(attributes.getValue("groupNum"));
    
    // The check is made against the raw attribute, so a deviceID of "0" still counts as physical.
    boolean physicalChunk = (attributes.getValue("deviceID") != null);
    if (!physicalChunk) return; 
    
    if (currentAdapter==null) return;
    Channel channel = currentAdapter.getChannel(channelID);
    // A chunk on a channel ID the adapter does not know is dropped.
    if (channel==null) return;
    
    // Two parents possible for chunk, one is logical drive, the other is physical drive
    if (currentHardDrive != null)
    {
      // Only chunk type 1 is recorded on a hard drive. Its fifth Chunk argument is -1 when the
      // chunk starts at block 0 and 1 otherwise.
      if (chunkType == 1) // reserved
      {
        currentHardDrive.addReservedSpace(new Chunk(channel, currentHardDrive, startBlock, numBlocks, (startBlock == 0) ? -1 : 1,chunkType));
      }
    }
    else if (currentBasicLogicalDrive != null)
    {
      // Only type 0 chunks are taken as logical drive members.
      if (chunkType != 0) return;

      // Chunks of logical drives in these states are treated as morphing
      switch (currentBasicLogicalDrive.getState())
      {
        // Members of drives in states 6, 10 and 36 are retyped as 6. controllerEnd later moves
        // them to the morph partner.
        case 6:
        case 10:
        case 36:
          chunkType = 6;
          break;
        default:
          chunkType = 0;
      }

      // A missing or failed member is flagged instead of added
      CcodeHardDrive hardDrive = (CcodeHardDrive) channel.getDriveWithDeviceID(deviceID);
      // A member counts as missing when the channel returns no drive and the ID is 0xFF, or when
      // its drive is in state 8. The logical drive is then flagged and no chunk is added. A chunk
      // with any other ID the channel does not return is still added, with a null drive.
      if ((hardDrive == null && deviceID == 0xFF) || 
          (hardDrive != null && hardDrive.getState() == 8))
      {
        currentBasicLogicalDrive.setHasMissingMembers(true);
        return;
      }
      Chunk chunk = new Chunk(channel, hardDrive, startBlock, numBlocks, 0, chunkType);
      
      // The group number is kept on the chunk; a missing value gives 0.
      chunk.setGroup(groupNum);
      
      currentBasicLogicalDrive.addChunk(chunk);
    }
  }

  public void chunkEnd()
  {
  }

  /**
   * Creates a disk set from one array element and parents it to the adapter's arrays container. It
   * then adds each hard drive already parsed whose disk-set ID matches.
   */
  public void array(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) return;

    // The spare pool flag is true only when fsaDiskSetSparePool equals 1.
    CcodeDiskSet diskSet = new CcodeDiskSet(
      currentAdapter,
      parseInt(attributes.getValue("arrayID")),
      parseInt(attributes.getValue("clusterState")),
      attributes.getValue("fsaDiskSetLabel"),
      attributes.getValue("fsaDiskSetOwner"),
      parseInt(attributes.getValue("fsaDiskSetSparePool")) == 0x01);
    
    diskSet.setParent(currentAdapter.getArraysContainer(),true);
    
    // Consume any drives with this arrayID
    Enumeration e = currentAdapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
    // Type filter 0 selects the drives checked here, and each is cast to CcodeHardDrive. Drives
    // parsed after this element are not added.
    while (e.hasMoreElements())
    {
      CcodeHardDrive pd = (CcodeHardDrive)e.nextElement();
      if (pd.getDiskSetID()==diskSet.getID())
      {
        diskSet.add(pd);
      }
    }
  }

  public void arrayEnd()
  {
  }

  /**
   * Builds a SASPhy and attaches it to the innermost open owner: a SAS SES element, otherwise the
   * current device, otherwise the adapter. It requires an open controller element.
   */
  public void sasphy(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) throw new Exception("Parsing Chunk, but adapter is null");

    // Each numeric field goes through parseShort, so missing or out-of-range values such as
    // "40000" become 0.
    SASPhy phy = new SASPhy(
      parseShort(attributes.getValue("phyID")), 
      attributes.getValue("SASaddress"), 
      parseShort(attributes.getValue("initiatorProtocols")), 
      parseShort(attributes.getValue("targetProtocols")), 
      parseShort(attributes.getValue("attachedPhyID")), 
      attributes.getValue("attachedSASaddress"), 
      parseShort(attributes.getValue("attachedInitiatorProtocols")), 
      parseShort(attributes.getValue("attachedTargetProtocols")),
      parseShort(attributes.getValue("attachedDeviceType")),
      parseShort(attributes.getValue("negPhyLinkRate")), 
      parseShort(attributes.getValue("progMinPhyLinkRate")), 
      parseShort(attributes.getValue("progMaxPhyLinkRate")), 
      parseShort(attributes.getValue("hwMinPhyLinkRate")), 
      parseShort(attributes.getValue("hwMaxPhyLinkRate")), 
      parseShort(attributes.getValue("phyChangeCount")),
      Boolean.valueOf(attributes.getValue("virtualPhy")), 
      parseShort(attributes.getValue("pathTimeout")),
      parseShort(attributes.getValue("routingType")));
    
    // Add to the most recently created element
    if (currentSESElementSAS != null)
    {
      // Checked first because currentDevice still points at the SES enclosure while one of its
      // elements is open.
      currentSESElementSAS.addPhy(phy);
    }
    else if (currentDevice != null)
    {
      currentDevice.addPhy(phy);
    }
    else
    {
      currentAdapter.addPhy(phy);
    }
  }
  
  public void sasphyEnd()
  {
  }
  
  /**
   * Builds an SES enclosure through the factory on the current channel and makes it both
   * currentSESEnclosure and currentDevice, so its seselement children and phys attach to it.
   */
  public void sesenclosuredevice(Attributes attributes) throws Exception
  {
    if (currentAdapter==null) return;
    if (currentChannel==null) return;
    
    currentSESEnclosure = EnclosureDeviceFactory.createSESEnclosure(
        currentAdapter,
        currentChannel,
        parseInt(attributes.getValue("deviceID")) & 0xFFFF,
        attributes.getValue("vendor").trim(),
        attributes.getValue("model").trim(),
        attributes.getValue("serialNumber").trim(), 
        attributes.getValue("firmwareLevel").trim());
    currentDevice = currentSESEnclosure;
    
    // Reparent the enclosure now that it is configured
    currentSESEnclosure.setParent(currentChannel,true);
    currentSESEnclosure.setSataPort(attributes.getValue("sataPort"));
    currentSESEnclosure.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    currentSESEnclosure.setInterfaceType(parseInterfaceType(attributes.getValue("interfaceType")));
  }

  public void sesenclosuredeviceEnd()
  {
    // Clearing both fields stops later phys from attaching here; a later seselement would throw.
    currentSESEnclosure = null;
    currentDevice = null;
  }
  
  /**
   * Maps one seselement to an element class by elementType and adds it to the current SES
   * enclosure. SAS device elements and SAS array device elements also become currentSESElementSAS,
   * so nested phys attach to them.
   */
  public void seselement(Attributes attributes) throws Exception
  {
    if (currentSESEnclosure==null) throw new Exception("Parsing SES element, but SES enclosure is null");

    // Reset first so that an element from an earlier tag is not reused.
    currentSESElement = null;
    
    int type = parseInt(attributes.getValue("elementType"));
    long status = parseLong(attributes.getValue("status"));
    String descriptor = attributes.getValue("descriptor");
    // The value 15 is kept for element types other than 1 and 23; only those two types read
    // protocolIdentifier from the XML.
    int protocolIdentifier = 15;
    switch (type)
    {
      case 2:
      {
        currentSESElement = new SESPowerSupply(status, descriptor);
        break;
      }
      case 3:
      {
        currentSESElement = new SESFan(status, descriptor);
        break;
      }
      case 4:
      {
        currentSESElement = new SESTemperatureSensor(status, descriptor);
        break;
      }
      case 5:
      {
        currentSESElement = new SESDoorLock(status, descriptor);
        break;
      }
      case 6:
      {
        currentSESElement = new SESSpeaker(status, descriptor);
        break;
      }
      case 1:
      {
        protocolIdentifier = parseInt(attributes.getValue("protocolIdentifier"));
        // Protocol identifier 6 selects the SAS variant with its notAllPhys flag. Other
        // identifiers get the plain element and no phy owner.
        if (protocolIdentifier == 6)
        {
          boolean notAllPhys = Boolean.valueOf(attributes.getValue("notAllPhys")).booleanValue();
          currentSESElement = new SESDeviceElementSAS(status, descriptor, protocolIdentifier,notAllPhys);
          currentSESElementSAS = (SESDeviceElementSASIntf)currentSESElement;
          break;
        }
        // Non SAS devices get a plain device element
        currentSESElement = new SESDeviceElement(status, descriptor, protocolIdentifier);
        break;
      }
      case 23:
      {
        protocolIdentifier = parseInt(attributes.getValue("protocolIdentifier"));
        if (protocolIdentifier == 6)
        {
          boolean notAllPhys = Boolean.valueOf(attributes.getValue("notAllPhys")).booleanValue();
          currentSESElement = new SESArrayDeviceElementSAS(status, descriptor, protocolIdentifier,notAllPhys);
          currentSESElementSAS = (SESDeviceElementSASIntf)currentSESElement;
          break;
        }
        // Non SAS devices get a plain array device element
        currentSESElement = new SESArrayDeviceElement(status, descriptor, protocolIdentifier);
        break;
      }
      default:
      {
        // Unlisted element types keep their numeric type in a generic SESElement.
        currentSESElement = new SESElement(type, status, descriptor);
        break;
      }
    }
    
    if (currentSESElement != null) currentSESEnclosure.addElement(currentSESElement);

  }
  
  public void seselementEnd()
  {
    // Both fields are cleared so that later phys fall back to the device or the adapter.
    currentSESElement = null;
    currentSESElementSAS = null;
  }

  // ////////////////////////////////////////////////////////////
  // Private methods
  //
  private short parseShort(String s)
  {
    // Only NumberFormatException is caught. Short.parseShort reports null and out-of-range input
    // that way too, so both give 0.
    try
    {
      return Short.parseShort(s);
    } catch (NumberFormatException ex)
    {
      return (short)0;
    }
  }
  
  private int parseInt(String s)
  {
    try
    {
      // Lenient: null, empty, hex-prefixed ("0x10") or out-of-range strings all give 0, so callers
      // cannot tell an absent attribute from a real zero.
      return Integer.parseInt(s);
    } catch (Exception ex)
    {
      return 0;
    }
  }

  private long parseLong(String s)
  {
    try
    {
      // Falls back to 0 in the same way for long values.
      return Long.parseLong(s);
    } catch (Exception ex)
    {
      return 0;
    }
  }
  
  /**
   * Translates an interface-type attribute through the channel-type table. Integer.MAX_VALUE is
   * returned for missing or non-numeric input, or when the translation throws.
   */
  private int parseInterfaceType(String typeStr)
  {
    if( typeStr == null ) {
        return Integer.MAX_VALUE;
    }
    try{
        return DataProcConstants.channelType_RaidLibToJCRM(Integer.parseInt(typeStr));
    } catch (Exception e) { return Integer.MAX_VALUE; }  	    
  }
}// CcodeConfigParser
