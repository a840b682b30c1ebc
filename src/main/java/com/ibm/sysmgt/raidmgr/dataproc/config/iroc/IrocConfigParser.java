/*
 * Builds the adapter tree of a RaidSystem from an XML configuration string by SAX parsing. parse
 * feeds the string to a reusable Xerces parser. startElement lower-cases each tag and calls the
 * same-named method of this class with the tag's attributes, and endElement calls the tag name
 * plus End with no arguments. The handlers keep the open controller, channel, device, enclosure,
 * logical drive and SES element in fields, so child elements must sit inside their parents, and
 * most handlers check the field they need and throw when it is unset. Objects are attached to
 * their parents as they are created, except logical drives, which are attached on their end tag
 * after their chunks are added. After a successful parse the whole system is sorted and its
 * overall status recomputed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.MediaChanger;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RemovableDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Scanner;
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
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each public method named after a lower-cased tag, or after that tag plus End, is an element
 * handler reached by reflection. The method name is the lookup key, so renaming one changes which
 * tag it serves.
 */
public class IrocConfigParser extends DefaultHandler implements Constants
{
    // instance variables
    private AbstractDataProc dp;
    /**
     * Created once in the constructor and reused by every parse call, with this object registered
     * as both its content and its error handler.
     */
    private XMLReader parser;
    /**
     * Resolves tag names to handler methods of this class for startElement and endElement.
     */
    private MethodLocator locator;
    /**
     * Root of the tree being filled; set by parse before parsing and used as the parent of each
     * controller.
     */
    private RaidSystem raidSystem;
    private Vector progressCollection;
    /**
     * Controller whose element is open; set by controller and cleared by controllerEnd. Every
     * channel, device, feature, chunk and logical drive handler depends on it.
     */
    private IrocAdapter currentAdapter;
    /**
     * Channel whose element is open; device and enclosure handlers attach their objects under it.
     */
    private Channel currentChannel;
    /**
     * Logical drive being built; chunk elements add to it, and it joins the adapter only at
     * logicaldriveEnd.
     */
    private IrocLogicalDrive currentBasicLogicalDrive;
    /**
     * Enclosure opened by an enclosure element; safteconfig and saftestatus write into it.
     */
    private EnclosureDevice currentEnclosure;
    /**
     * SES enclosure opened by sesenclosuredevice; seselement adds its elements to it.
     */
    private SESEnclosureDevice currentSESEnclosure;
    private SESElement currentSESElement;
    /**
     * SAS view of the open SES element, set only for SAS device or array slot elements; while set,
     * sasphy gives it first claim on each PHY.
     */
    private SESDeviceElementSASIntf currentSESElementSAS;
    /**
     * Device whose element is open, of any kind including enclosures; sasphy attaches PHYs to it
     * when no SAS SES element is open.
     */
    private PhysicalDevice currentDevice;
    /**
     * Copied from parse and applied to each controller through setSimulated.
     */
    private boolean simulated;

    /**
     * SES enclosures seen on the current channel; cleared when a channel opens and paired up as
     * peers when it closes.
     */
    private Vector enclosureDevices = new Vector();

    private
    static Logger logger = Logger
        .getLogger(IrocConfigParser.class);

    /**
     * Creates the parser once for this instance. Any setup failure is logged and rethrown, so the
     * constructor fails instead of leaving an instance without a parser.
     */
    public IrocConfigParser(AbstractDataProc dpIN) throws
    Exception
    {
        dp = dpIN;

        // load sax parser
        try
        {
            // The parser class is loaded by name, so a missing class surfaces here as an exception
            // that is logged and rethrown.
            parser = (XMLReader)Class.forName( "org.apache.xerces.parsers.SAXParser" )
                .newInstance();
            // don't resolve external entities or DTDs
            parser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            // Error and warning callbacks come back to this object as well; error and warning
            // below decide which problems stop a parse.
            parser.setContentHandler( this );
            parser.setErrorHandler( this );
        }
        catch (Exception ex)
        {
            logger.error("Could not create parser", ex);
            throw ex;
        }

        // The locator looks up handler methods on this object's class.
        locator = new MethodLocator(getClass());
    }

    /**
     * Fills raidSystemIN from xmlConfig. The simulated flag is stored before parsing so each
     * controller handler can mark its adapter. Calls on one instance must not overlap, because the
     * open-element fields and the enclosure list are shared state.
     */
    public void parse(String xmlConfig, RaidSystem raidSystemIN, boolean simulatedIN) throws
    Exception
    {
        raidSystem = raidSystemIN;
        simulated = simulatedIN;

        // The whole document goes to the debug log before parsing, and again at error level if
        // parsing fails.
        logger.debug(xmlConfig);

        // With no system to fill, the method logs and returns without parsing, sorting or updating
        // status.
        if (raidSystem == null)
        {
            logger.error("null raidSystem");
            return;
        }

        // parse xml into raidsystem
        try
        {
            // A SAXException raised by a handler or by error ends the parse here. It is logged
            // together with the input and rethrown, and the sort and status update are then
            // skipped. Whatever was attached before the failure stays in the tree.
            parser.parse( new InputSource( new StringReader( xmlConfig )));
        }
        catch (Exception ex)
        {
            logger.error("Parse exception", ex);
            logger.error(xmlConfig);
            throw ex;
        }

        // sort all children
        raidSystem.sortAllChildren();

        // update overall status
        raidSystem.updateOverallStatus(true);
    }

    /**
     * Dispatches each opening tag to the handler named after its qualified name in lower case,
     * passing the attributes as the only argument; for example <HardDrive ...> calls
     * harddrive(attributes). An exception thrown inside the handler is unwrapped from
     * InvocationTargetException, printed, and wrapped in a SAXException naming the tag. Any other
     * failure, such as a failed lookup, is wrapped the same way, so either case aborts the parse.
     */
    public void startElement(
        String uri, String localName, String name, Attributes attributes)
    throws SAXException
    {
        // Call the corresponding method
        name = name.toLowerCase();
        try {
            // One array serves as both the lookup signature and the invocation arguments.
            Object[] args = {attributes};
            locator.findMethod(name,args).invoke(this, args);
        }
        catch (InvocationTargetException ex) {
            ex.getTargetException().printStackTrace();
            throw new SAXException("IrocConfigParser.startElement("
                                   +name+")",
                                   (Exception) ex.getTargetException());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new SAXException("IrocConfigParser.startElement("
                                   +name+")", ex);
        }
    }

    /**
     * Dispatches each closing tag to a no-argument handler named after the lower-cased tag plus
     * End, so </Channel> calls channelEnd(). Failures are wrapped in SAXException as in
     * startElement, but nothing is printed.
     */
    public void endElement  (String uri, String localName, String name)
    throws SAXException
    {
        // convert to lower case and append "End"
        name = new StringBuffer(name.toLowerCase()).append("End").toString();

        // Call a method with no parameters, if it exists
        try {
            // A null argument array both selects a method with no parameters and invokes it with
            // none.
            locator.findMethod(name,null).invoke(this, null);
        }
        catch (InvocationTargetException ex) {
            throw new SAXException("IrocConfigParser.endElement("
                                   +name+")",
                                   (Exception) ex.getTargetException());
        }
        catch (Exception ex) {
            throw new SAXException("IrocConfigParser.endElement("
                                   +name+")", ex);
        }
    }

    /**
     * Recoverable parser errors are rethrown so they stop the parse, where DefaultHandler would
     * ignore them. Fatal errors still go to DefaultHandler.fatalError, which throws them.
     */
    public void error( SAXParseException ex ) throws SAXParseException
    {
        if(ex == null)
            return;

        throw ex;
    }
    /**
     * Warnings are only logged, with their line and system ID, and parsing continues.
     */
    public void warning( SAXParseException err ) throws SAXParseException
    {
        logger.warn("Parse warning", err);
        logger.warn(new StringBuffer("** Warning, line ").
                    append(err.getLineNumber()).
                    append(", uri ").
                    append(err.getSystemId()).
                    toString());
    }

    /*****************************************/
    /*                                       */
    /*                  XML                  */
    /*                                       */
    /*****************************************/
    public void system(Attributes attributes)
    {
        // we already know there is only one
        // system, and it is raidSystem
        return;
    }

    /**
     * Receives the closing system tag; there is nothing to finish.
     */
    public void systemEnd()
    {
    }

    /**
     * Builds the adapter for a controller element from its attributes and makes it the current
     * adapter. Limits are read with AdapterLimits' own parseInt. The remaining numbers use this
     * class's parseInt, where a missing or non-numeric attribute becomes 0.
     */
    public void controller(Attributes attributes)
    {
        // limits
        AdapterLimits limits = new AdapterLimits();
        limits.iMaxLogicalDrives = limits.parseInt(attributes.getValue(
            "maxLogicalDrives"));
        limits.iMaxArrays = limits.parseInt(attributes.getValue(
            "maxArrays"));
        limits.iMaxSpannedArrays = limits.parseInt(attributes.getValue(
            "maxSpannedArrays"));
        limits.iMaxChannels = limits.parseInt(attributes.getValue(
            "maxChannels"));
        limits.iMaxSCSIID = limits.parseInt(attributes.getValue(
            "maxID"));
        limits.iMaxDevicesPerArray = limits.parseInt(attributes.getValue(
            "maxDevicesPerArray"));
        limits.iMaxControllers = limits.parseInt(attributes.getValue(
            "maxControllers"));

        limits.iMaxConfiguredDrives = limits.parseInt(attributes.getValue(
            "maxConfiguredDrives"));
        limits.iMaxAssignedHotSparesPerArray = limits.parseInt(attributes.getValue(
            "maxAssignedSparesPerArray"));
        limits.iMaxGlobalSpares = limits.parseInt(attributes.getValue(
            "maxGlobalSpares"));

        // create adapter
        int adapterType = parseInt(attributes.getValue("controllerType"));
        // Only controller type 512 is accepted. Any other value, including a missing attribute
        // that parses to 0, throws, and startElement turns that into a SAXException that ends the
        // parse.
        if (adapterType != 512) {
            throw new IllegalArgumentException(
                "Invalid adapter type passed to IrocConfigParser: " +
                adapterType);
        }

        // Status codes are mapped through DataProcConstants. Boolean.valueOf yields true only for
        // the text true in any case, so a missing unattended or recoveredConfigErrors flag reads
        // as false. No hot spare pools are passed, and the initiator IDs and progress start as new
        // empty objects.
        currentAdapter = new IrocAdapter(
            raidSystem,
            adapterType,                       // adapter type
            parseInt(attributes.getValue("controllerID")), // adapter ID
            DataProcConstants.controllerStatus_RaidLibToJCRM(parseInt(attributes.getValue("controllerStatus"))),  // status
            attributes.getValue("biosVersion"),     // bios version
            attributes.getValue("firmwareVersion"), // firmware version
            attributes.getValue("driverVersion"),   // driver version
            parseInt(attributes.getValue("physicalSlot")),    // physical slot
            Boolean.valueOf(attributes.getValue("unattended")),            // unattended initialization
            null,                              // hot spare pools
            new InitiatorIDs(),                // initiator IDs
            new Progress(),                    // progress
            limits,
            parseInt(attributes.getValue("pciVendorID")),     // pci vendor
            parseInt(attributes.getValue("pciDeviceID")),     // pci device
            attributes.getValue("LDPath"),          // LDPath
            parseInt(attributes.getValue("pciBus")),          // pci bus
            parseInt(attributes.getValue("pciDevice")),       // pci device other
            parseInt(attributes.getValue("pciFunction")),     // pci function
            attributes.getValue("driverName"),      // driver name
            attributes.getValue("deviceName"),      // device name
            Boolean.valueOf(attributes.getValue("recoveredConfigErrors")), // recover config errors
            parseInt(attributes.getValue("maxTotalRAIDMembers")),
            parseInt(attributes.getValue("maxRaid0Members")),
            parseInt(attributes.getValue("maxRaid1Members")),
            parseInt(attributes.getValue("maxRaid10Members")),
            parseInt(attributes.getValue("minStripeSize")),
            parseInt(attributes.getValue("maxStripeSize")));

        // was data simulated?
        if (simulated)
            currentAdapter.setSimulated();

        // set adapter's parent
        currentAdapter.setParent(raidSystem, true);
    }

    /**
     * After this, any device, channel, feature or logical drive element outside a controller fails
     * its null check.
     */
    public void controllerEnd()
    {
        currentAdapter = null;
    }

    /**
     * Reads the feature flags as integers, with absent ones read as 0, and hands the new feature
     * set to the current adapter. The element must be nested inside a controller element.
     */
    public void adapterfeatures(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing AdapterFeatures, but adapter is null");
        }

        IrocAdapterFeatures features = new IrocAdapterFeatures();

        features.raid0 = parseInt(attributes.getValue("featRaid0"));
        features.raid1 = parseInt(attributes.getValue("featRaid1"));
        features.raid10 = parseInt(attributes.getValue("featRaid10"));
        features.ultra160scsi = parseInt(attributes.getValue("featUltra160Scsi"));
        features.ultra320scsi = parseInt(attributes.getValue("featUltra320Scsi"));
        features.sata150 = parseInt(attributes.getValue("featSATA150"));
        features.simpleVolume = parseInt(attributes.getValue("featSimpleVolume"));
        features.enableHDDCache = parseInt(attributes.getValue("featEnableHDDCache"));
        features.quickInit = parseInt(attributes.getValue("featQuickInit"));
        features.ddf = parseInt(attributes.getValue("featDDFCoercion"));
        features.flashBIOS = parseInt(attributes.getValue("featFlashBios"));
        features.mixedTechnologyArrays = parseInt(attributes.getValue("featMixedArrays"));
        features.sasProtectSataArrays = parseInt(attributes.getValue("featSasProtectSataArrays"));
        features.sataProtectSasArrays = parseInt(attributes.getValue("featSataProtectSasArrays"));

        // add features to the adapter
        currentAdapter.setFeatures(features);
    }
    public void adapterfeaturesEnd()
    {
    }

    /**
     * Creates the channel object that matches the type attribute, compared without case, and makes
     * it current. The type attribute must be present, since equalsIgnoreCase is called on it, and
     * an unrecognised type throws and aborts the parse. Only the SCSI variant takes an initiator
     * ID, and only SATA takes a port count.
     */
    public void channel(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing Channel, but adapter is null");
        }

        String type = attributes.getValue("type");

        if (type.equalsIgnoreCase("scsi"))
        {
            currentChannel = new IrocSCSIChannel(
                currentAdapter,                           // adapter
                parseInt(attributes.getValue("channelID")),         // channel id
                parseInt(attributes.getValue("initiatorID")),       // initiator id
                DataProcConstants.busSpeed_RaidLibToJCRM(
                    parseInt(attributes.getValue("transferSpeed"))));      // transfer speed
        }
        else if (type.equalsIgnoreCase("sata"))
        {
            currentChannel = new IrocSATAChannel(
                currentAdapter,                           // adapter
                parseInt(attributes.getValue("channelID")),         // channel id
                DataProcConstants.busSpeed_RaidLibToJCRM(
                    parseInt(attributes.getValue("transferSpeed"))),
                parseInt(attributes.getValue("ports")));
        }
        else if (type.equalsIgnoreCase("sas"))
        {
            currentChannel = new IrocSASChannel(
                currentAdapter,                           // adapter
                parseInt(attributes.getValue("channelID")),          // channel id
                DataProcConstants.busSpeed_RaidLibToJCRM(parseInt(attributes.getValue("transferSpeed"))));     // transfer speed
        }
        else
        {
            throw new Exception("Parsing Channel, but type is unknown: "+type);
        }

        // Channels sit under the adapter's physical drives container, not directly under the
        // adapter.
        currentChannel.setParent(currentAdapter.getPhysicalDrivesContainer(), true);

        // A fresh list here keeps peer links within one channel: SES enclosures from an earlier
        // channel are never paired with these.
        enclosureDevices.clear();
    }

    /**
     * Peer linking runs on the closing tag, once every SES enclosure of the channel has been seen.
     */
    public void channelEnd()
    {
        adjustEnclosurePeers();
        currentChannel = null;
    }

    /**
     * Builds an IrocHardDrive under the current channel from a harddrive element and makes it the
     * current device, so nested sasphy elements attach to it. It reserves the sectors reported at
     * the drive's start and end, and clones the drive into the hot spare container when its mapped
     * state is 133 or 5.
     */
    public void harddrive(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing HardDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing HardDrive, but channel is null");
        }

        // The raw state is mapped to the internal scale first; the mapped value decides both the
        // reserved-space step and the hot-spare copy.
        int State = DataProcConstants.physicalDeviceState_RaidLibToJCRM(
            parseInt(attributes.getValue("state")));

        // remove potential "NONE" strings in some fields
        String fruNumber = attributes.getValue("fruNumber").trim();
        // The attribute must be present, because trim is called on it. A value such as " None "
        // becomes an empty string, and anything else is kept trimmed.
        if (fruNumber.equalsIgnoreCase("none"))
        {
            fruNumber = "";
        }
        // The serial number follows the same rule: it is required, trimmed, and cleared when it
        // reads none.
        String serialNumber = attributes.getValue("serialNumber").trim();
        if (serialNumber.equalsIgnoreCase("none"))
        {
            serialNumber = "";
        }
        String ldPath = attributes.getValue("LDPath");
        // LDPath is optional; a missing one is recorded as Unknown.
        if(ldPath != null)
        {
            ldPath = ldPath.trim();
        }
        else
        {
            ldPath = "Unknown";
        }

        // create the hard drive
        IrocHardDrive drive = new IrocHardDrive(
            currentAdapter,                                // adapter
            currentChannel,                                // channel
            parseInt(attributes.getValue("deviceID")),           // device id
            parseLong(attributes.getValue("size")),            // device size
            State,           // state
            attributes.getValue("vendor"),            // vendor
            attributes.getValue("model"),             // Model
            serialNumber,                                  // serial number
            attributes.getValue("firmwareLevel"),     // firmware level
            Boolean.valueOf(attributes.getValue("pfaError")),              // PFA occurred
            DataProcConstants.hardDriveCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheEnable"))),    // write cache mode
            Boolean.valueOf(attributes.getValue("writeCacheEnableSupported")),
            false,                             // clear configuration requested
            fruNumber,                                     // FRU number
            Boolean.valueOf(attributes.getValue("OSPartition")),
            parseLong(attributes.getValue("arrayUniqueID")),   // array unique ID
            ldPath,           // LDPath
            Boolean.valueOf(attributes.getValue("rebuildCandidate")),
            Boolean.valueOf(attributes.getValue("pfaSupported")),
            Boolean.valueOf(attributes.getValue("configuredSingle")));

        // Stays the target for nested sasphy elements until harddriveEnd clears it.
        currentDevice = drive;
        // A missing nexus loss time reads as 0, and a missing changeable flag reads as false.
        drive.setITNexusLossTime(parseInt(attributes.getValue("I_T_nexusLossTime")));
        drive.setITNexusLossTimeChangeable(
            Boolean.valueOf(
                attributes.getValue("I_T_nexusLossTimeChangeable")));
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
        // An absent or unparsable interfaceType becomes Integer.MAX_VALUE through
        // parseInterfaceType.
        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));
        // Reserved space is skipped for drives whose mapped state is 253. Otherwise each positive
        // count adds a chunk: with getLongSectorCount() at 1000, start 16 and end 32, the chunks
        // cover sectors 0 to 15 and 968 to 999. A count of 0 adds nothing.
        if (State != 253) {
            // The counts are parsed as int, so a non-numeric or too-large value becomes 0 and adds
            // no chunk.
            int start = parseInt(attributes.getValue("reservedSectorsAtStart"));
            int end = parseInt(attributes.getValue("reservedSectorsAtEnd"));
            if (start > 0)
                drive.addReservedSpace(new Chunk(
                    drive.getChannel(),
                    drive,
                    0L,
                    start,
                    -1,
                    1));
            if (end > 0)
                drive.addReservedSpace(new Chunk(
                    drive.getChannel(),
                    drive,
                    drive.getLongSectorCount()-end,
                    end,
                    1,
                    1));
        }

        drive.setReportUnsupportedDrives(false);
        
        drive.setParent(currentChannel, true);
        drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(
                parseInt(attributes.getValue("negotiatedSpeed"))));

        // The hot-spare test maps the same state attribute again, giving the same value as State.
        int state = DataProcConstants.physicalDeviceState_RaidLibToJCRM(
                parseInt(attributes.getValue("state")));
        // hot spares are also added to the adapter's hot spare container
        if(state == 133 ||
                state == 5) {
            // The hot spare container receives a clone, so the channel and that container each
            // hold their own object for the same device.
            HardDrive hs = (HardDrive)drive.clone();
            hs.setParent(currentAdapter.getHotSpareDrivesContainer(), true);
        }
    }

    /**
     * Ends the drive's scope for sasphy; later PHYs fall back to the adapter unless another device
     * or SAS element is open.
     */
    public void harddriveEnd()
    {
        currentDevice = null;
    }

    /**
     * Creates a tape drive under the current channel with an empty serial number and makes it the
     * current device, so nested sasphy elements attach to it. Vendor, model and firmware are taken
     * untrimmed.
     */
    public void tapedrive(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing TapeDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing TapeDrive, but channel is null");
        }

        // create the drive
        TapeDrive drive = new TapeDrive(
            currentAdapter,                       // adapter
            currentChannel,                       // channel
            parseInt(attributes.getValue("deviceID")),    // id
            attributes.getValue("vendor"),     // vendor
            attributes.getValue("model"),      // model
            "",       // serial number
            attributes.getValue("firmwareLevel")
            );    // firmware level

        currentDevice = drive;

        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));

        drive.setParent(currentChannel, true);
        // Speed codes go through the same bus-speed mapping as the channel's transfer speed; a
        // missing value is mapped from 0.
        drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(
                parseInt(attributes.getValue("negotiatedSpeed"))));
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));    }

    public void tapedriveEnd()
    {
        currentDevice = null;
    }

    /**
     * Same pattern as tapedrive, producing a CDRomDrive: both null checks, an empty serial number,
     * interface type, channel attachment, speed, WWN and SATA ports.
     */
    public void cdromdrive(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing CDRomDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing CDRomDrive, but channel is null");
        }

        // create the drive
        CDRomDrive drive = new CDRomDrive(
            currentAdapter,       // adapter
            currentChannel,       // channel
            parseInt(attributes.getValue("deviceID")),    // id
            attributes.getValue("vendor"),     // vendor
            attributes.getValue("model"),      // model
            "",       // serial number
            attributes.getValue("firmwareLevel")
            );    // firmware level

        currentDevice = drive;
        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));

        drive.setParent(currentChannel, true);
        drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(
                parseInt(attributes.getValue("negotiatedSpeed"))));
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    }

    public void cdromdriveEnd()
    {
        currentDevice = null;
    }

    /**
     * Same pattern, producing a MediaChanger under the current channel.
     */
    public void mediachanger(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing MediaChanger, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing MediaChanger, but channel is null");
        }

        // create the device
        MediaChanger drive = new MediaChanger(
            currentAdapter,       // adapter
            currentChannel,       // channel
            parseInt(attributes.getValue("deviceID")),    // id
            attributes.getValue("vendor"),     // vendor
            attributes.getValue("model"),      // model
            "",       // serial number
            attributes.getValue("firmwareLevel")
            );    // firmware level

        currentDevice = drive;

        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));

        drive.setParent(currentChannel, true);
        drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(
                parseInt(attributes.getValue("negotiatedSpeed"))));
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    }

    public void mediachangerEnd()
    {
        currentDevice = null;
    }

    /**
     * Same pattern, producing a Scanner under the current channel.
     */
    public void scanner(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing MediaChanger, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing MediaChanger, but channel is null");
        }

        // create the device
        Scanner drive = new Scanner(
            currentAdapter,       // adapter
            currentChannel,       // channel
            parseInt(attributes.getValue("deviceID")),    // id
            attributes.getValue("vendor"),     // vendor
            attributes.getValue("model"),      // model
            "",       // serial number
            attributes.getValue("firmwareLevel")
            );    // firmware level

        currentDevice = drive;

        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));

        drive.setParent(currentChannel, true);
        drive.setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(
                parseInt(attributes.getValue("negotiatedSpeed"))));
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    }

    public void scannerEnd()
    {
        currentDevice = null;
    }

    /**
     * Maps an opticaldrive element to a RemovableDrive under the current channel. Unlike the other
     * device handlers, it reads no negotiatedSpeed attribute.
     */
    public void opticaldrive(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing OpticalDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing OpticalDrive, but channel is null");
        }

        // create the device
        RemovableDrive drive = new RemovableDrive(
            currentAdapter,       // adapter
            currentChannel,       // channel
            parseInt(attributes.getValue("deviceID")),    // id
            attributes.getValue("vendor"),     // vendor
            attributes.getValue("model"),      // model
            "",       // serial number
            attributes.getValue("firmwareLevel")
            );    // firmware level

        currentDevice = drive;

        drive.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));

        drive.setParent(currentChannel, true);
        drive.setWorldWideName(attributes.getValue("wwn"));
        drive.setSataPort(attributes.getValue("sataPort"));
        drive.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));
    }

    public void opticaldriveEnd()
    {
        currentDevice = null;
    }

    /**
     * Creates a SAF-TE style enclosure for an enclosure element and attaches it to the channel. It
     * becomes both the current enclosure, for safteconfig and saftestatus, and the current device,
     * for sasphy. The vendor, model and firmwareLevel attributes must be present, since each is
     * trimmed.
     */
    public void enclosure(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing Enclosure, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing Enclosure, but channel is null");
        }

        // Boolean.valueOf gives false for a missing attribute, which leads to the
        // unsupported-enclosure branch.
        boolean safteDataValid = Boolean.valueOf(attributes.getValue("safteDataValid"));
        String vendor = attributes.getValue("vendor").trim();
        String model = attributes.getValue("model").trim();


        // these models are reported as IBM regardless of the vendor returned
        if (model.equals("3520EX10") || model.equals("3520EX15") ||
                model.equals("EXP200") || model.equals("EXP300")) {
            vendor = "IBM";
        }


        // create the device
        if (safteDataValid)
        {
            // With valid SAF-TE data, EnclosureDeviceFactory builds the enclosure from these
            // values; the serial number is always empty here.
            currentEnclosure = EnclosureDeviceFactory.createEnclosure(
                currentAdapter,                           // adapter
                currentChannel,                           // channel
                parseInt(attributes.getValue("deviceID")), // id
                vendor, // vendor
                model,  // model
                "",                                       // serial number
                attributes.getValue("firmwareLevel").trim());       // firmware level
        }
        else
        {
            // Otherwise an Enclosure_Unsupported is built, with its SAF-TE flag passed as true and
            // a slot count of -1.
            currentEnclosure = new Enclosure_Unsupported(
                currentAdapter,                           // adapter
                currentChannel,                           // channel
                parseInt(attributes.getValue("deviceID")), // id
                vendor, // vendor
                model,  // model
                "",                                       // serial number
                attributes.getValue("firmwareLevel").trim(),// firmware level
                true,                                     // saftedatavalid
                -1);                                      // deviceSlotCount
         }

        currentDevice = currentEnclosure;
        currentEnclosure.setInterfaceType(parseInterfaceType(
            attributes.getValue("interfaceType")));
        currentEnclosure.setSataPort(attributes.getValue("sataPort"));
        currentEnclosure.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));

        // Unlike SES enclosures, these are not added to enclosureDevices, so they never take part
        // in peer linking.
        currentEnclosure.setParent(currentChannel, true);
    }

    /**
     * Clears both references, so later safteconfig elements fail and later PHYs no longer attach
     * to this enclosure.
     */
    public void enclosureEnd()
    {
        currentEnclosure = null;
        currentDevice = null;
    }

    /**
     * Records on the current enclosure the counts of fans, power supplies, slots and temperature
     * sensors, and whether a door lock and a speaker are present. Each value is narrowed to short,
     * and a missing one reads 0. saftestatus needs this to have run first for the same enclosure.
     */
    public void safteconfig(Attributes attributes)
    throws Exception
    {
        if (currentEnclosure == null)
        {
            throw new Exception("Parsing SafteConfig, but enclosure is null");
        }

        SafteConfig config = new SafteConfig();

        config.sFanCount = (short)parseInt(attributes.getValue("fanCount"));
        config.sPowerSupplyCount = (short)parseInt(attributes.getValue("powerSupplyCount"));
        config.sDeviceSlotCount = (short)parseInt(attributes.getValue("slotCount"));
        config.sDoorLockPresent = (short)parseInt(attributes.getValue("doorLockPresent"));
        config.sTempSensorCount = (short)parseInt(attributes.getValue("tempSensorCount"));
        config.sAudibleAlarmPresent=(short)parseInt(attributes.getValue("speakerPresent"));

        currentEnclosure.setSafteConfig(config);
    }

    public void safteconfigEnd()
    {
    }

    /**
     * Reads the status bytes for each item. Their attribute names are built from a prefix and a
     * zero-based index, using the counts in the enclosure's SafteConfig. For example, with
     * fanCount 2 and slotCount 3 it reads fan0, fan1, slot0, slot1 and slot2; missing entries read
     * 0.
     */
    public void saftestatus(Attributes attributes)
    throws Exception
    {
        if (currentEnclosure == null)
        {
            throw new Exception("Parsing SafteStatus, but enclosure is null");
        }

        SafteConfig config = currentEnclosure.getSafteConfig();
        // A saftestatus element without an earlier safteconfig for this enclosure is rejected,
        // because the loops need its counts.
        if (config == null)
        {
            throw new Exception("Parsing SafteStatus, but enclosure's safte config is null");
        }

        SafteStatus status = new SafteStatus(config);

        int loop;

        // fans
        for (loop=0; loop<config.sFanCount; loop++)
        {
            // Each value is parsed as int and narrowed to byte, so 300 is stored as 44.
            status.bFanStatus[loop] = (byte)parseInt(attributes.getValue(new StringBuffer("fan").append(loop).toString()));
        }

        // power supplies
        for (loop=0; loop<config.sPowerSupplyCount; loop++)
        {
            status.bPowerSupplyStatus[loop] = (byte)parseInt(attributes.getValue(new StringBuffer("powerSupply").append(loop).toString()));
        }

        // slots
        for (loop=0; loop<config.sDeviceSlotCount; loop++)
        {
            // Fills bSlotScsiId by slot index, narrowed to byte like the other entries.
            status.bSlotScsiId[loop] = (byte)parseInt(attributes.getValue(new StringBuffer("slot").append(loop).toString()));
        }

        // door lock
        status.bDoorLockStatus = (byte)parseInt(attributes.getValue("doorLock"));

        // speaker
        status.bSpeakerStatus = (byte)parseInt(attributes.getValue("speaker"));

        // temp sensors
        for (loop=0; loop<config.sTempSensorCount; loop++)
        {
            status.bTempSensorStatus[loop] = (byte)parseInt(attributes.getValue(new StringBuffer("tempSensor").append(loop).toString()));
        }

        // temp flags
        status.bTempOutOfRangeFlag1 = (byte)parseInt(attributes.getValue("tempFlags1"));
        status.bTempOutOfRangeFlag2 = (byte)parseInt(attributes.getValue("tempFlags2"));

        currentEnclosure.setSafteStatus(status);
    }

    public void saftestatusEnd()
    {
    }

    /**
     * Nothing is created for a config element; nested elements are handled by their own handlers.
     */
    public void config(Attributes attributes)
    {
        return;
    }

    public void configEnd()
    {
    }

    /**
     * Builds an IrocLogicalDrive for the current adapter, fetches its progress, and links matching
     * hot spares to it. It stays current until logicaldriveEnd, so nested chunk elements can add
     * to it.
     */
    public void logicaldrive(Attributes attributes)
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing BasicLogicalDrive, but adapter is null");
        }

        // The state flags get a bit at the same index as the sub-state for 9, 6 and, when there
        // are no missing members, 5; any other sub-state leaves the set empty. For example,
        // subState 5 with hasMissingMembers true gives an empty set, and with that attribute
        // absent it gives bit 5.
        BitSet stateFlags = new BitSet();

        switch (parseInt(attributes.getValue("subState")))
        {
        case 9:
            stateFlags.set(9);
            break;

        case 5:
            // don't set state flag for drives with missing members
            if (!Boolean.valueOf(attributes.getValue("hasMissingMembers")))
                stateFlags.set(5);
            break;

        case 6:
            stateFlags.set(6);
            break;
        }

        // No data processor is passed to the logical drive, and the missing-members flag feeds
        // both this constructor and the state-flag choice above.
        currentBasicLogicalDrive = new IrocLogicalDrive(
            currentAdapter,                                       // adapter
            null,                                          // dp
            parseInt(attributes.getValue("logicalDriveID")),                // logical drive id
            DataProcConstants.logicalDriveState_RaidLibToJCRM(parseInt(attributes.getValue("state"))),         // state
            DataProcConstants.raidLevel_RaidLibToJCRM(parseInt(attributes.getValue("raidLevel"))),           // raid level
            parseInt(attributes.getValue("dataSpace")),                     // data space
            parseInt(attributes.getValue("paritySpace")),                   // parity space
            Boolean.valueOf(attributes.getValue("blockedAccess")),                        // blocked access
            DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheMode"))),  // write cache mode
            Boolean.valueOf(attributes.getValue("lastDriveInArray")),                     // is last drive in array
            attributes.getValue("LDPath"),
            parseLong(attributes.getValue("uniqueID")),
            stateFlags,                                                                   // drive state flags
            Boolean.valueOf(attributes.getValue("hasMissingMembers")));                   // has missing members

        // The name attribute must be present, since it is trimmed.
        currentBasicLogicalDrive.setLogicalDriveName(attributes.getValue("name").trim());

        //get progress
        ProgressRet pRet = dp.checkProgress(
            new LogicalDriveParms(
                currentAdapter.getID(),
                Integer.MAX_VALUE,
                currentBasicLogicalDrive.getID()));
        // Progress is queried with the adapter ID, Integer.MAX_VALUE and the logical drive ID, and
        // stored only when the return code is 0; otherwise it is not set here.
        if(pRet.getRet().iReturnCode == 0){
                currentBasicLogicalDrive.setProgress(pRet.getProgress()); 
        }

        currentBasicLogicalDrive.setOSPartition(
                Boolean.valueOf(attributes.getValue("OSPartition")).booleanValue());
        // The stripe size is read as int; a missing value reads 0.
        currentBasicLogicalDrive.setStripeSize(parseInt(attributes.getValue("stripeSize")));

        // link hot spares belonging to this array to the logical drive
        if (currentAdapter.getLimit(12) > 0)
        {
            // Only devices already present when this element opens are returned, so spares whose
            // harddrive element comes later in the document are not linked to this drive. Every
            // device the state filter returns is cast to IrocHardDrive.
            Vector v = currentAdapter.getPhysicalDeviceCollection(
                new PhysicalDeviceStateFilter(
                    133));

            Enumeration e = v.elements();
            while (e.hasMoreElements())
            {
                IrocHardDrive spare = (IrocHardDrive)e.nextElement();
                // A spare is linked when its arrayUniqueID equals this drive's unique ID. Both
                // come from parseLong, so a spare and a drive that both lack the attribute compare
                // equal at 0.
                if (spare.getArrayUniqueID() == currentBasicLogicalDrive.getUniqueID())
                    spare.addSparedObject(currentBasicLogicalDrive);
            }
        }
    }

    /**
     * Attaches the finished logical drive, with all its chunks, to the adapter's logical drives
     * container and then clears it, so chunk elements outside a logicaldrive fail.
     */
    public void logicaldriveEnd()
    throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing BasicLogicalDrive end, but adapter is null");
        }

        if (currentBasicLogicalDrive == null)
        {
            throw new Exception("Parsing BasicLogicalDrive end, but logical drive is null");
        }

        currentBasicLogicalDrive.setParent(currentAdapter.getLogicalDrivesContainer(), true);
        currentBasicLogicalDrive = null;
    }

    /**
     * Adds a chunk of a physical drive to the current logical drive. The drive is found by
     * channelID and deviceID on the current adapter. An unknown channel throws, while an unknown
     * device gets a placeholder drive on that channel so the chunk still has a drive.
     */
    public void chunk(Attributes attributes)
    throws Exception
    {
        int channelID = parseInt(attributes.getValue("channelID"));
        int deviceID = parseInt(attributes.getValue("deviceID"));

        if (currentAdapter == null)
        {
            throw new Exception("Parsing Chunk, but adapter is null");
        }

        if (currentBasicLogicalDrive == null)
        {
            throw new Exception("Parsing Chunk, but logical drive is null");
        }

        // find the correct channel
        Channel channel = currentAdapter.getChannel(channelID);
        if (channel == null) {
            throw new Exception("Parsing Chunk, but channel is null");
        }

        // find the correct hard drive
        IrocHardDrive hardDrive = (IrocHardDrive)channel.getDriveWithDeviceID(deviceID);
        // The placeholder has zero sectors, state 8, Unknown text fields and no FRU number. Any
        // device that is found under that ID must be an IrocHardDrive for the cast above to
        // succeed.
        if (hardDrive == null)
        {
            // the referenced drive doesn't exist yet, so create a placeholder
            hardDrive = new IrocHardDrive(currentAdapter,                     // adapter
                                        channel,                             // channel
                                        deviceID,                      // ID of this device
                                        0L,                            // sector count
                                        8,                             // state
                                        "Unknown",                     // vendor
                                        "Unknown",                     // model number
                                        "Unknown",                     // serial number
                                        "Unknown",                     // firmware level
                                        false,                         // pfa
                                        1,                             // write cache enable
                                        false,                                //write cache enabled - supported
                                        false,                 // clear configuration request
                                        null,                         //FRU number
                                        false,                        //OS Partition
                                        0L,                           //arrayUniqueID
                                        "Unknown",                    //LDPath
                                        false, //rebuild candidate
                                        false,
                                        false);
            // The placeholder joins the channel the same way a parsed drive does.
            hardDrive.setParent(channel, true);
        }

        // create a new chunk
        Chunk chunk = new Chunk(channel,                                  // channel,
            hardDrive,                                            // harddrive
            parseLong(attributes.getValue("startSector")),      // start sector
            parseLong(attributes.getValue("numSectors")),       // number of sectors
            parseInt(attributes.getValue("reserved")));                 // chunk use
        // Start and length are parsed as long, the reserved attribute is passed as the chunk's
        // use, and the group is set afterwards; missing numbers all read 0.
        chunk.setGroup(parseInt(attributes.getValue("group")));

        // add the chunk to the logical drive
        currentBasicLogicalDrive.addChunk(chunk);
    }

    public void chunkEnd()
    {
    }

    /**
     * Builds a SASPhy from the element, narrowing most numbers to short, so a missing or
     * out-of-range value such as 40000 reads 0. The PHY is then attached to the innermost open
     * owner.
     */
    public void sasphy(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing Chunk, but adapter is null");
        }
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

        // The order is the SAS SES element, then the current device, then the adapter. A PHY
        // inside a SAS device slot goes to that slot, one inside a harddrive or sesenclosuredevice
        // goes to that device, and one directly under the controller goes to the adapter.
        if (currentSESElementSAS != null)
        {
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
    throws Exception
    {
    }

    //=====================
    // SES
    //=====================

    public void sesenclosuredevice(Attributes attributes)
    throws Exception
    {
        // Unlike the other handlers, a missing adapter or channel makes this one return quietly.
        // The SES enclosure then stays unset, so a nested seselement throws.
        if (currentAdapter == null)
        {
            return;
        }

        if (currentChannel == null)
        {
            return;
        }

        // create the SES device
        currentSESEnclosure = EnclosureDeviceFactory.createSESEnclosure(
            currentAdapter,
            currentChannel,
            parseInt(attributes.getValue("deviceID")) & 0x0000FFFF,
            attributes.getValue("vendor").trim(),
            attributes.getValue("model").trim(),
            attributes.getValue("serialNumber").trim(),
            attributes.getValue("firmwareLevel").trim());

        // The enclosure serves as both the current device, for sasphy, and the current SES
        // enclosure, for seselement. Only the low 16 bits of deviceID are kept, so 0x00010005
        // becomes 5.
        currentDevice = currentSESEnclosure;

        // set its parent
        currentSESEnclosure.setParent(currentChannel, true);
        currentDevice.setWorldWideName(attributes.getValue("wwn"));
        currentDevice.setSataPort(attributes.getValue("sataPort"));
        currentDevice.setSataMultiplierPort(attributes.getValue("sataMultiplierPort"));


        // add it to our collection
        enclosureDevices.addElement(currentSESEnclosure);
    }

    /**
     * Clearing the device here also means PHYs after this tag no longer go to the enclosure.
     */
    public void sesenclosuredeviceEnd()
    {
        currentSESEnclosure = null;
        currentDevice = null;
    }

    /**
     * Creates the SES element object for the element type code and adds it to the current SES
     * enclosure. Types 2 to 6 map to specific classes, 1 and 23 map to device-slot classes chosen
     * by protocol, and any other code maps to a generic SESElement that keeps the type.
     */
    public void seselement(Attributes attributes)
    throws Exception
    {
        if (currentSESEnclosure == null)
        {
            throw new Exception("Parsing SES element, but SES enclosure is null");
        }

        currentSESElement = null;

        int type = parseInt(attributes.getValue("elementType"));
        // The status is parsed as long, and the descriptor is passed as given, possibly null.
        long status = parseLong(attributes.getValue("status"));
        String descriptor = attributes.getValue("descriptor");
        // 0xF is only a starting value; only the two slot cases read the protocolIdentifier
        // attribute, and they replace it.
        int protocolIdentifier = 0xF;
        boolean notAllPhys;

        switch (type)
        {
        case 2: // power supply
            currentSESElement = new SESPowerSupply(status, descriptor);
            break;

        case 3: // fan
            currentSESElement = new SESFan(status, descriptor);
            break;

        case 4: // temperature sensor
            currentSESElement = new SESTemperatureSensor(status, descriptor);
            break;

        case 5: // door lock
            currentSESElement = new SESDoorLock(status, descriptor);
            break;

        case 6: // speaker
            currentSESElement = new SESSpeaker(status, descriptor);
            break;

        case 23: // array device slot
            protocolIdentifier = parseInt(attributes.getValue("protocolIdentifier"));
            // Protocol 0x6 selects the SAS slot class, which reads notAllPhys and also becomes the
            // SAS target for nested sasphy elements; other protocols get the plain slot class and
            // no SAS target.
            if (protocolIdentifier == 0x6) // SAS
            {
                notAllPhys = Boolean.valueOf(attributes.getValue("notAllPhys")).booleanValue();
                currentSESElement = new SESArrayDeviceElementSAS(status, descriptor, protocolIdentifier, notAllPhys);
                currentSESElementSAS = (SESDeviceElementSASIntf)currentSESElement;
            }
            else
                currentSESElement = new SESArrayDeviceElement(status, descriptor, protocolIdentifier);
            break;

        case 1: // device slot
            protocolIdentifier = parseInt(attributes.getValue("protocolIdentifier"));
            // Same SAS split as the array slot case, using the non-array classes.
            if (protocolIdentifier == 0x6) // SAS
            {
                notAllPhys = Boolean.valueOf(attributes.getValue("notAllPhys")).booleanValue();
                currentSESElement = new SESDeviceElementSAS(status, descriptor, protocolIdentifier, notAllPhys);
                currentSESElementSAS = (SESDeviceElementSASIntf)currentSESElement;
            }
            else
                currentSESElement = new SESDeviceElement(status, descriptor, protocolIdentifier);
            break;

        default:
            currentSESElement = new SESElement(type, status, descriptor);
        }

        if (currentSESElement != null)
            currentSESEnclosure.addElement(currentSESElement);
    }

    /**
     * Clears both views, so a later sasphy falls back to the current device.
     */
    public void seselementEnd()
    {
        currentSESElement = null;
        currentSESElementSAS = null;
    }


    /*****************************************/
    /*                                       */
    /*                UTILITIES              */
    /*                                       */
    /*****************************************/
    private short parseShort(String s)
    {
        // Returns the parsed value, or 0 when the text is null, non-numeric or outside the short
        // range; for example "12" gives 12, while "abc" and "40000" give 0.
        try
        {
            return Short.parseShort(s);
        }
        catch (NumberFormatException e)
        {
            // if short is missing, just return default
            return 0;
        }
    }

    /**
     * Parses a base-10 int and returns 0 instead of throwing for null, blank or non-numeric text
     * or a value outside the int range. Every numeric attribute read with it therefore reads 0
     * when absent.
     */
    private int parseInt(String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            // if int is missing, just return default
            return 0;
        }
    }

    /**
     * Same as parseInt for long values; "5000000000" parses, while "-" gives 0.
     */
    private long parseLong(String s)
    {
        try
        {
            return Long.parseLong(s);
        }
        catch (NumberFormatException e)
        {
            // if long is missing, just return default
            return 0;
        }
    }

    /**
     * Maps a raw interface type code through DataProcConstants. It returns Integer.MAX_VALUE when
     * the attribute is missing, is not a number, or the mapping throws, so both "x" and null give
     * Integer.MAX_VALUE.
     */
    private int parseInterfaceType (String typeStr)
    {
        if (typeStr == null)
            return Integer.MAX_VALUE;

        try
        {
            return DataProcConstants.channelType_RaidLibToJCRM(
                Integer.parseInt(typeStr));
        }
        catch (Exception ex)
        {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Makes every SES enclosure in enclosureDevices a peer of every other one, skipping itself by
     * equals. For enclosures A, B and C it calls A.addPeer(B), A.addPeer(C), B.addPeer(A),
     * B.addPeer(C), C.addPeer(A) and C.addPeer(B). So n enclosures give n*(n-1) calls, and zero or
     * one enclosure adds nothing.
     */
    private void adjustEnclosurePeers()
    {
        EnclosureDevice device1, device2;
        Enumeration e, f;

        e = enclosureDevices.elements();
        while (e.hasMoreElements())
        {
            device1 = (EnclosureDevice)e.nextElement();

            // A fresh enumeration is taken for each outer element, so the inner loop always starts
            // from the first enclosure.
            f = enclosureDevices.elements();
            while (f.hasMoreElements())
            {
                device2 = (EnclosureDevice)f.nextElement();

                // Pairs are skipped by equals rather than by identity, so two distinct enclosures
                // that compare equal are not linked.
                if (!device1.equals(device2))
                    device1.addPeer(device2);
            }
        }
    }
}
