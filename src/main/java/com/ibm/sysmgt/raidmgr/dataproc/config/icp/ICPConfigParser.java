/*
 * Builds a RAID configuration tree under a caller-supplied RaidSystem from an XML string
 * describing controllers, their channels, devices, enclosures and logical drives. parse hands the
 * string to a SAX reader, and startElement and endElement call a handler method named after each
 * lowercased element (or element plus "End") by reflection. The handlers share the cursor fields
 * currentAdapter, currentChannel, currentEnclosure and currentBasicLogicalDrive, which start
 * handlers set and end handlers clear, so child elements must sit inside their parents. Logical
 * drives query the data processor for progress and link themselves to already-parsed drives in
 * state 133, so drive elements must come before logical drive elements. After a successful parse
 * the system's children are sorted and its overall status is recomputed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.ICPDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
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
import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Enumeration;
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
 * Serves as its own SAX content and error handler, so the callbacks below run on this instance.
 * The cursor fields make an instance stateful while a parse is in progress, so each instance
 * should run one parse at a time.
 */
public class ICPConfigParser extends DefaultHandler implements Constants
{

    /**
     * The data processor, used here only by logicaldrive to ask for a progress record for each
     * logical drive.
     */
    private ICPDataProc dp;
    /**
     * The Xerces SAX reader, created once in the constructor and reused by every call to parse.
     */
    private XMLReader parser;
    /**
     * Built from this class; startElement and endElement use it to find the handler method for
     * each element name.
     */
    private MethodLocator locator;
    /**
     * The root passed to parse; each controller element attaches its adapter directly under it.
     */
    private RaidSystem raidSystem;
    private Vector progressCollection;

    /**
     * The controller whose element is currently open. It is set in controller, cleared in
     * controllerEnd, and checked by every device, channel, logical drive and chunk handler.
     */
    private ICPAdapter currentAdapter;
    /**
     * The channel whose element is currently open. Hard drive, tape, CD-ROM and enclosure handlers
     * attach their devices to it.
     */
    private Channel currentChannel;
    /**
     * The logical drive being built. It collects chunks while its element is open and is attached
     * to the adapter only in logicaldriveEnd.
     */
    private ICPLogicalDrive currentBasicLogicalDrive;
    /**
     * The open enclosure. safteconfig and saftestatus write into it and throw if it is null.
     */
    private EnclosureDevice currentEnclosure;

    private static Logger logger =
            Logger.getLogger(ICPConfigParser.class);

    /**
     * If the Xerces class cannot be loaded or configured, the failure is logged and rethrown, so
     * no half-built parser is returned.
     */
    public ICPConfigParser(ICPDataProc dpIN) throws Exception
    {
        dp = dpIN;
        try
        {
            // Loading the parser by class name makes Xerces a runtime requirement; a missing class
            // surfaces as an exception in the catch below.
            parser = (XMLReader)(Class.forName(
                "org.apache.xerces.parsers.SAXParser").newInstance());

            // never resolve external entities or load external DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            // Registering this instance routes element events to startElement/endElement and
            // problems to error/warning below.
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
        }
        catch(Exception e)
        {
            logger.error("Could not create parser", e);
            throw e;
        }

        // The locator is built last, after the parser is set up, from this class so that it sees
        // every public handler method below.
        locator = new MethodLocator(this.getClass());
    }

    /**
     * Precondition: raidSystemIN must be non-null; a null value is logged and the call returns
     * without parsing or throwing.
     */
    public void parse(String xmlConfig, RaidSystem raidSystemIN)
            throws Exception
    {
        raidSystem = raidSystemIN;
        if (raidSystem == null)
        {
            logger.error(
                "null raidSystem");
            return;
        }

        try
        {
            // The parse runs synchronously, so every handler has run and every node is attached
            // before this line returns.
            parser.parse(new InputSource(new StringReader(xmlConfig)));
        }
        catch(Exception e)
        {
            // On failure the whole XML text is logged for diagnosis and the exception is rethrown;
            // the sort and status update below are then skipped.
            logger.error("Parse exception", e);
            logger.error(xmlConfig);
            throw e;
        }
        // Sorting happens only once everything is attached, because handlers add children in
        // document order.
        raidSystem.sortAllChildren();
        raidSystem.updateOverallStatus(true);
    }

    // ------- SAXHandler  -------
    // each element is dispatched by name to the method of the same (lower case) name
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException
    {
        // Lowercasing lets mixed-case tags match the all-lowercase handler names; for example
        // "HardDrive" dispatches to harddrive(Attributes).
        name = name.toLowerCase();
        try
        {
            // The same one-element argument array is used both to pick the method matching an
            // Attributes parameter and to invoke it.
            Object[] args = {attributes};
            Method m = locator.findMethod(name, args);
            m.invoke(this, args);
        }
        catch(InvocationTargetException e)
        {
            // The handler's own exception is unwrapped so the SAXException carries its message,
            // for example "Parsing Channel, but adapter is null", instead of the reflection
            // wrapper.
            e.getTargetException().printStackTrace();
            throw new SAXException("ICPConfigParser.startElement(" + name + ")",
                                   (Exception)e.getTargetException());
        }
        catch(Exception e)
        {
            // Any other failure from the lookup or the invoke aborts the parse with the element
            // name in the message.
            e.printStackTrace();
            throw new SAXException("ICPConfigParser.startElement(" + name + ")",
                                   e);
        }
    }

    // each element end is dispatched to the method named "<element>End"
    public void endElement(String uri, String localName, String name)
            throws SAXException
    {
        // For example, a closing "Controller" tag becomes "controllerEnd". Every end handler takes
        // no parameters, which is why the lookup and the invoke pass null.
        name = name.toLowerCase() + "End";
        try
        {
            Method m = locator.findMethod(name, null);
            m.invoke(this, null);
        }
        catch(InvocationTargetException e)
        {
            // The handler's own exception is unwrapped here too, so an end-handler check such as a
            // null logical drive reaches the caller with its message.
            throw new SAXException("ICPConfigParser.endElement(" + name + ")",
                                   (Exception)e.getTargetException());
        }
        catch(Exception e)
        {
            throw new SAXException("ICPConfigParser.endElement(" + name + ")",
                                   e);
        }
    }

    /**
     * Recoverable parse errors are rethrown, so they stop the parse just like fatal errors; only
     * warnings are allowed through.
     */
    public void error(SAXParseException e) throws SAXParseException
    {
        if (e != null)
        {
            throw e;
        }
    }

    /**
     * Warnings are only logged with their line and system id, and parsing continues.
     */
    public void warning(SAXParseException err) throws SAXParseException
    {
        logger.warn("Parse warning",
                 err);
        logger.warn("** Warning"
                 + ", line " + err.getLineNumber()
                 + ", uri " + err.getSystemId());
    }

//----------------------------------------------------------------------
// all the methods for handling the XML elements
//----------------------------------------------------------------------

    public void system(Attributes attributes)
    {
    }

    /**
     * Empty handlers for the root element give the dispatcher a method to find for its start and
     * end.
     */
    public void systemEnd()
    {
    }

    /**
     * Builds the adapter's limits and features, creates the ICPAdapter with currentAdapter
     * pointing at it, and attaches it under the raid system. Numeric attributes read through this
     * class's parseInt become 0 when they are missing or malformed.
     */
    public void controller(Attributes attributes)
    {
        // the AdapterLimits info
        AdapterLimits limits = new AdapterLimits();
        // These limit fields use AdapterLimits' own parseInt, not the private helper at the bottom
        // of this class.
        limits.iMaxLogicalDrives =
                limits.parseInt(attributes.getValue("maxLogicalDrives"));
        limits.iMaxArrays = limits.parseInt(attributes.getValue("maxArrays"));
        limits.iMaxSpannedArrays =
                limits.parseInt(attributes.getValue("maxSpannedArrays"));
        limits.iMaxChannels =
                limits.parseInt(attributes.getValue("maxChannels"));
        limits.iMaxSCSIID = limits.parseInt(attributes.getValue("maxID"));
        limits.iMaxDevicesPerArray =
                limits.parseInt(attributes.getValue("maxDevicesPerArray"));
        limits.iMaxControllers =
                limits.parseInt(attributes.getValue("maxControllers"));
        limits.iMaxConfiguredDrives =
                limits.parseInt(attributes.getValue("maxConfiguredDrives"));
        limits.iMaxAssignedHotSparesPerArray =
                limits.parseInt(attributes.getValue("maxAssignedSparesPerArray"));
        limits.iMaxGlobalSpares =
                limits.parseInt(attributes.getValue("maxGlobalSpares"));

        // the AdapterFeatures
        ICPAdapterFeatures features = new ICPAdapterFeatures(
                parseInt(attributes.getValue("featRaid0")),
                parseInt(attributes.getValue("featRaid1")),
                parseInt(attributes.getValue("featRaid4")),
                parseInt(attributes.getValue("featRaid5")),
                parseInt(attributes.getValue("featRaid10")),
                parseInt(attributes.getValue("featUltra160Scsi")),
                parseInt(attributes.getValue("featUltra320Scsi")),
                parseInt(attributes.getValue("featExpand")),
                parseInt(attributes.getValue("featMigrate")));

        // okay, we can finally create the ICPAdapter
        currentAdapter = new ICPAdapter(
                raidSystem, 1792, // myParent, deviceType
                parseInt(attributes.getValue("controllerID")), // deviceID
                DataProcConstants.controllerStatus_RaidLibToJCRM(parseInt(attributes.getValue("controllerStatus"))), // deviceState
                attributes.getValue("biosVersion"), // biosLevel
                attributes.getValue("firmwareVersion"), // firmwareLevel
                attributes.getValue("driverVersion"), // driverLevel
                parseInt(attributes.getValue("physicalSlot")), // physicalSlot
                Boolean.valueOf(attributes.getValue("unattended")), // unattended
                features, // AdapterFeatures
                new InitiatorIDs(), // new, empty InitiatorIDs
                new Progress(), // new, empty Progress
                limits, // AdapterLimits
                attributes.getValue("serialNumber"), // controllerNumber
                attributes.getValue("modelName"), // modelName
                attributes.getValue("vendorName"), // vendorName
                Boolean.valueOf(attributes.getValue("batteryCacheInstalled")), // batteryCacheInstalled
                parseInt(attributes.getValue("batteryChargeLevel")), // batteryChargeLevel
                attributes.getValue("batteryStatusString"), // batteryChargeLevelString
                attributes.getValue("batteryFaultStatusString"), // batteryFaultStatusString
                Boolean.valueOf(attributes.getValue("cache")), // cache
                Boolean.valueOf(attributes.getValue("writeBack")), // writeBack
                Boolean.valueOf(attributes.getValue("immediateHDSpinUp")), // immediateHDSpinUp
                Boolean.valueOf(attributes.getValue("verifyRepair")), // verifyRepair
                Boolean.valueOf(attributes.getValue("ses")), // ses
                parseInt(attributes.getValue("ramSize")), // ramsize
                parseInt(attributes.getValue("biosInstalled")),//biosInstalled
                Boolean.valueOf(attributes.getValue("unsupported"))//unsupported
                );

        // The single alarmState value drives three flags. For example, 0 gives unsupported,
        // disabled and silent; 2 gives supported but disabled; 4 gives supported, enabled and
        // sounding; 1 gives supported and enabled but silent.
        int alarmState = parseInt(attributes.getValue("alarmState"));
        currentAdapter.setAlarmSupported( alarmState != 0 );
        currentAdapter.setAlarmSounding(alarmState == 4);
        currentAdapter.setAlarmEnabled(alarmState!=0 && alarmState!=2);

        // The adapter is attached only after its alarm flags are set.
        currentAdapter.setParent(raidSystem, true);
    }

    public void controllerEnd()
    {
        // Clearing the cursor makes any device or logical drive element that appears after the
        // controller closes fail its adapter check.
        currentAdapter = null;
    }

    /**
     * The type attribute, compared without regard to case, decides between a SCSI and a SATA
     * channel; any other type throws and aborts the parse.
     */
    public void channel(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing Channel, but adapter is null");
        }
        String type = attributes.getValue("type");

        // Only SCSI channels read an initiatorID attribute; both channel kinds map transferSpeed
        // through DataProcConstants.
        if (type.equalsIgnoreCase("scsi"))
        {
            currentChannel =
                new ICPSCSIChannel(currentAdapter, // myParent
                                   parseInt(attributes.getValue("channelID")),
		    /*deviceID*/
                                   parseInt(attributes.getValue(
		                                                       "initiatorID")),
		    /*initiatorID*/
                                   DataProcConstants.busSpeed_RaidLibToJCRM(
		                                                                parseInt(attributes
					.
		                                                                         getValue(
							            "transferSpeed"))),
		    /*adapterTransferSpeed*/
                                   attributes.getValue("ioController")
		/*ioControllerString*/);
        }
        else if (type.equalsIgnoreCase("sata"))
        {
            // The SATA constructor takes the literal 2 for its ioController argument alongside the
            // ioController string from the XML.
            currentChannel=new ICPSATAChannel(currentAdapter, //myParent
                                              parseInt(attributes.getValue("channelID")),/*deviceID*/
                                              DataProcConstants.busSpeed_RaidLibToJCRM(
                                                                                  parseInt(attributes
                          .getValue("transferSpeed"))),/*adapterTransferSpeed*/
                                                                               2,/*ioController*/
                                              attributes.getValue("ioController")/*ioControllerString*/);
        }
        else {
            throw new Exception("Parsing Channel, but type is unknown: " + type);
        }

        // The channel is attached under the adapter's physical drives container, not under the
        // adapter itself.
        currentChannel.setParent(
                currentAdapter.getPhysicalDrivesContainer(), true);
    }

    public void channelEnd()
    {
        // Clearing the channel makes any device element that appears outside a channel fail its
        // null check.
        currentChannel = null;
    }

    /**
     * Requires an open controller and channel. It builds the drive, adds any reserved-sector
     * chunks, attaches the drive to the channel, and for some raw states adds a clone under the
     * adapter's hot spare container.
     */
    public void harddrive(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing HardDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing HardDrive, but channel is null");
        }


        // The device state is mapped from the raw attribute value through DataProcConstants, while
        // the check further down uses the raw state attribute itself.
        ICPHardDrive drive = new ICPHardDrive(
                currentAdapter, currentChannel,
                parseInt(attributes.getValue("deviceID")), // deviceID
                parseInt(attributes.getValue("size")), // rawDeviceBlocks
                DataProcConstants.physicalDeviceState_RaidLibToJCRM(parseInt(attributes.getValue("state"))), // deviceState
                attributes.getValue("vendor"), attributes.getValue("model"),
                attributes.getValue("serialNumber").trim(), // productType, productCodeLevel, deviceSerial(trim off the spaces off the right)
                attributes.getValue("firmwareLevel"), // productByteCodeLevel
                Boolean.valueOf(attributes.getValue("pfaError")), //PFAError
                DataProcConstants.hardDriveCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheEnable"))), // CacheMode
                Boolean.valueOf(attributes.getValue("writeCacheEnableSupported")), // CacheModeSupported
                false, "", // interlockRAIDRequired, availableWriteCacheMode
                Boolean.valueOf(attributes.getValue("OSPartition")), //osPartition
                parseInt(attributes.getValue("grownDefects")), //grownDefects
                parseInt(attributes.getValue("retries")), //numOfRetries
                parseInt(attributes.getValue("reassigns")), //reassigns
                Boolean.valueOf(attributes.getValue("taggedQueuing")),
		//taggedCommandQueuing
                parseInt(attributes.getValue("initializeStatus")),
		//initializeStatus
                attributes.getValue("lastStatus"), /*lastStatus*/
                attributes.getValue("assignedTo"), /*assignedTo*/
                parseInt(attributes.getValue("negotiatedSpeed"))/*negotiatedSpeed*/);

        // Missing or malformed counts parse to 0, so no reserved chunk is added for them.
        int start = parseInt(attributes.getValue("reservedSectorsAtStart"));
        int end = parseInt(attributes.getValue("reservedSectorsAtEnd"));

        // A leading reservation starts at sector 0; for example, start 64 gives a chunk covering
        // sectors 0 through 63.
        if (start > 0)
        {
            drive.addReservedSpace(new Chunk(drive.getChannel(),
                                             drive,
                                             0,
                                             start,
                                             -1,
                                             1));
        }

        if (end > 0)
        {
            // A trailing reservation ends at the drive's last sector; for a drive reporting 1000
            // sectors and end 32, the chunk starts at 968 with length 32.
            drive.addReservedSpace(new Chunk(drive.getChannel(), drive,
                                             drive.getLongSectorCount() - end,
                                             end,
                                             1,
                                             1));
        }

        // Reporting of unsupported drives is turned off for every drive built from this XML.
        drive.setReportUnsupportedDrives(false);

        // The drive is attached to the open channel before any clone is made, so the channel
        // always holds the original.
        drive.setParent(currentChannel, true);

        //make a clone of the parent object and put it as "spare" under spare folder of adapter
        int state = Integer.parseInt(attributes.getValue("state"));
        // A drive whose raw state is 133 or 5 appears twice, once on its channel and once as a
        // clone under the adapter's hot spare container.
        if (state == 133 ||state == 5)
        {
            HardDrive cloneDrive = (HardDrive) drive.clone();
            cloneDrive.setParent(currentAdapter.getHotSpareDrivesContainer(), true);
        }
    }

    public void harddriveEnd()
    {
    }

    /**
     * Tape drives carry only the device id, vendor, model and firmware level; the product type is
     * always empty.
     */
    public void tapedrive(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing TapeDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing TapeDrive, but channel is null");
        }

        TapeDrive drive = new TapeDrive(
                currentAdapter, currentChannel,
                parseInt(attributes.getValue("deviceID")),
                attributes.getValue("vendor"), attributes.getValue("model"),
                "", // productType
                attributes.getValue("firmwareLevel"));
        // Tape drives hang directly under the open channel; no reserved space or spare handling
        // applies.
        drive.setParent(currentChannel, true);
    }

    public void tapedriveEnd()
    {
    }

    /**
     * CD-ROM drives are built the same way as tape drives, with an empty product type.
     */
    public void cdromdrive(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing CDRomDrive, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing CDRomDrive, but channel is null");
        }

        CDRomDrive drive = new CDRomDrive(
                currentAdapter, currentChannel,
                parseInt(attributes.getValue("deviceID")),
                attributes.getValue("vendor"), attributes.getValue("model"),
                "", // productType
                attributes.getValue("firmwareLevel"));
        // Attached directly under the open channel.
        drive.setParent(currentChannel, true);
    }

    public void cdromdriveEnd()
    {
    }

    /**
     * The safteDataValid attribute chooses between a generic SAFTE enclosure and an unsupported
     * one. The result becomes currentEnclosure so that nested safteconfig and saftestatus elements
     * can fill it.
     */
    public void enclosure(Attributes attributes) throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing Enclosure, but adapter is null");
        }

        if (currentChannel == null)
        {
            throw new Exception("Parsing Enclosure, but channel is null");
        }

        // Boolean.valueOf is true only for "true" in any letter case, so a missing or differently
        // spelled attribute selects the unsupported enclosure.
        boolean safteDataValid =
                Boolean.valueOf(attributes.getValue("safteDataValid")).booleanValue();

        // Vendor and model are trimmed before the model comparison below, so padded values still
        // match exactly.
        String vendor = attributes.getValue("vendor").trim();
        String model = attributes.getValue("model").trim();
        if(model.equals("3520EX10") || model.equals("3520EX15") ||
            model.equals("EXP200") || model.equals("EXP300"))
        {
            //these models always get the IBM vendor
            vendor = "IBM";
        }
        
        // Only the unsupported variant takes the extra arguments true and -1.
        if (safteDataValid)
        {
            // build a generic safte enclosure
            currentEnclosure = new Enclosure_GenericSafte(
                    currentAdapter, currentChannel,
                    parseInt(attributes.getValue("deviceID")),
                    vendor,
                    model,
                    "", // productType
                    attributes.getValue("firmwareLevel").trim()
                    );
        }
        else
        {
            // unsupported enclosure
            currentEnclosure = new Enclosure_Unsupported(
                    currentAdapter, currentChannel,
                    parseInt(attributes.getValue("deviceID")),
                    vendor,
                    model,
                    "", // productType
                    attributes.getValue("firmwareLevel").trim(),
                    true, // specialPartition
                    -1 // displayRow
                    );
        }

        // The enclosure is attached under the open channel like other devices.
        currentEnclosure.setParent(currentChannel, true);
    }

    public void enclosureEnd()
    {
        // Clearing the enclosure makes any SAFTE element outside an enclosure throw.
        currentEnclosure = null;
    }

    /**
     * Stores the counts on the open enclosure. They later size the loops in saftestatus, so within
     * an enclosure safteconfig must come before saftestatus.
     */
    public void safteconfig(Attributes attributes) throws Exception
    {
        if (currentEnclosure == null)
        {
            throw new Exception(
                "Parsing SafteConfig, but enclosure is null");
        }

        SafteConfig config = new SafteConfig();
        // Counts are narrowed to short; missing attributes become 0, which makes the matching
        // saftestatus loop read nothing.
        config.sFanCount = (short)parseInt(attributes.getValue("fanCount"));
        config.sPowerSupplyCount =
                (short)parseInt(attributes.getValue("powerSupplyCount"));
        config.sDeviceSlotCount =
                (short)parseInt(attributes.getValue("slotCount"));
        config.sDoorLockPresent =
                (short)parseInt(attributes.getValue("doorLockPresent"));
        config.sTempSensorCount =
                (short)parseInt(attributes.getValue("tempSensorCount"));
        config.sAudibleAlarmPresent =
                (short)parseInt(attributes.getValue("speakerPresent"));
        currentEnclosure.setSafteConfig(config);
    }

    public void safteconfigEnd()
    {
    }

    /**
     * Requires the open enclosure to already hold a SafteConfig, which gives the number of each
     * indexed attribute to read.
     */
    public void saftestatus(Attributes attributes) throws Exception
    {
        if (currentEnclosure == null)
        {
            throw new Exception(
                "Parsing SafteStatus, but enclosure is null");
        }

        SafteConfig config = currentEnclosure.getSafteConfig();
        if (config == null)
        {
            throw new Exception(
                "Parsing SafteStatus, but enclosure's safte config is null");
        }

        // Attribute names are indexed from zero; for example, fanCount 3 reads fan0, fan1 and
        // fan2.
        SafteStatus status = new SafteStatus(config);
        // fans
        for (int loop = 0; loop < config.sFanCount; loop++)
        {
            // The narrowing cast wraps values above 127; for example, 200 is stored as -56.
            status.bFanStatus[loop] = (byte)parseInt(attributes.getValue("fan" + loop));
        }
        // power supplies
        for (int loop = 0; loop < config.sPowerSupplyCount; loop++)
        {
            status.bPowerSupplyStatus[loop] = (byte)parseInt(attributes.getValue("powerSupply" + loop));
        }
        // device slots
        for (int loop = 0; loop < config.sDeviceSlotCount; loop++)
        {
            status.bSlotScsiId[loop] = (byte)parseInt(attributes.getValue("slot" + loop));
        }
        // door lock
        status.bDoorLockStatus = (byte)parseInt(attributes.getValue("doorLock"));
        // speaker
        status.bSpeakerStatus = (byte)parseInt(attributes.getValue("speaker"));
        // thermal sensors
        for (int loop = 0; loop < config.sTempSensorCount; loop++)
        {
            status.bTempSensorStatus[loop] = (byte)parseInt(attributes.getValue("tempSensor" + loop));
        }
        // thermal sensors flags
        status.bTempOutOfRangeFlag1 =
                (byte)parseInt(attributes.getValue("tempFlags1"));
        status.bTempOutOfRangeFlag2 =
                (byte)parseInt(attributes.getValue("tempFlags2"));

        // The status replaces the enclosure's status in one step once every field is filled.
        currentEnclosure.setSafteStatus(status);
    }

    public void saftestatusEnd()
    {
    }

    public void config(Attributes attributes)
    {
    }

    public void configEnd()
    {
    }

    /**
     * Builds the logical drive, attaches a progress record when one is reported, and links the
     * drive to each spare drive that lists its ID. Attachment to the adapter waits until
     * logicaldriveEnd.
     */
    public void logicaldrive(Attributes attributes) throws Exception
    {
        long partitionSize[] =
                { 0, 0, 0, 0 };

        if (currentAdapter == null)
        {
            throw new Exception("Parsing BasicLogicalDrive, but adapter is null");
        }

        // An empty BitSet is passed in; no state flag bits are set here.
        BitSet stateFlags = new BitSet();
        String s;


        //================================================================
        for (int i = 0; i < 3; i++)
        {
            partitionSize[i] = 0;
            s =
                    attributes.getValue("partition" + String.valueOf(i) +
                                        "Size");
            if (s != null)
            {
                partitionSize[i] = parseLong(s);
            }
        }
        //================================================================

        // build the logical drive
        currentBasicLogicalDrive = new ICPLogicalDrive(
                currentAdapter,
                null, // deviceGroupId
                parseInt(attributes.getValue("logicalDriveID")), // deviceID
                DataProcConstants.logicalDriveState_RaidLibToJCRM(parseInt(attributes.getValue("state"))), // deviceState
                DataProcConstants.raidLevel_RaidLibToJCRM(parseInt(attributes.getValue("raidLevel"))), // raidLevel
                parseInt(attributes.getValue("dataSpace")), // kfreeUserBlocks
                parseInt(attributes.getValue("paritySpace")), // kreserveBlocks
                Boolean.valueOf(attributes.getValue("blockedAccess")), // blockedAccess
                DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(parseInt(attributes.getValue("writeCacheMode"))), // writeCacheMode
                Boolean.valueOf(attributes.getValue("lastDriveInArray")), // lastDriveInSpan
                stateFlags, //stateFlags
                partitionSize, //partSize
                Boolean.valueOf(attributes.getValue("poolHotSpareAccess"))
                // currentPHASAccess
                );
        // Each logical drive starts with an empty name.
        currentBasicLogicalDrive.setLogicalDriveName("");

        // if there is an active progress indicator, get it
        ProgressRet pRet = dp.checkProgress(
                new LogicalDriveParms(currentAdapter.
                                      getID(),
                                      Integer.MAX_VALUE,
                                      currentBasicLogicalDrive.getID()));
        // Progress is set only when the return code is 0; otherwise the drive keeps the progress
        // its constructor gave it.
        if (pRet.getRet().iReturnCode == 0)
        {
            currentBasicLogicalDrive.setProgress(pRet.getProgress());
        }

        currentBasicLogicalDrive.setOSPartition(Boolean.valueOf(attributes.getValue("OSPartition")).booleanValue());
        currentBasicLogicalDrive.setStripeSize(parseInt(attributes.getValue("stripeSize")));

        // add this logical drive to those physical drives that are spared to it
        Vector v =
                currentAdapter.getPhysicalDeviceCollection(new
                PhysicalDeviceStateFilter(
                133));
        Enumeration e = v.elements();
        while (e.hasMoreElements())
        {
            // The cast assumes that every device the state filter returns is an ICPHardDrive.
            ICPHardDrive spare = (ICPHardDrive)e.nextElement();



            String sparedLDs = spare.getSparedLogicalDrives();
            // A spare with no list of spared logical drives is skipped.
            if (sparedLDs == null)
            {
                continue;
            }
            
            // The list holds IDs separated by semicolons; for example, with "1;3" and current ID
            // 3, the second token matches and the spare gains this drive.
            StringTokenizer st = new StringTokenizer(spare.getSparedLogicalDrives(),";");
                while (st.hasMoreTokens()) {
                if(Integer.parseInt(st.nextToken()) == currentBasicLogicalDrive.getID())
                    spare.addSparedObject(currentBasicLogicalDrive);
                }
        }
    }

    /**
     * Attaching at the end, not the start, lets the drive collect all its nested chunks first.
     */
    public void logicaldriveEnd() throws Exception
    {
        if (currentAdapter == null)
        {
            throw new Exception("Parsing BasicLogicalDrive end, but adapter is null");
        }

        if (currentBasicLogicalDrive == null)
        {
            throw new Exception("Parsing BasicLogicalDrive end, but logical drive is null");
        }

        currentBasicLogicalDrive.setParent(
                currentAdapter.getLogicalDrivesContainer(), true);
        // Clearing the cursor makes any chunk outside a logical drive element throw.
        currentBasicLogicalDrive = null;
    }

    /**
     * The channel is found by ID on the current adapter, not taken from currentChannel, so chunks
     * inside a logical drive need no open channel element.
     */
    public void chunk(Attributes attributes) throws Exception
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

        // A channel ID the adapter does not have aborts the parse.
        Channel channel = currentAdapter.getChannel(channelID);
        if (channel == null)
        {
            throw new Exception("Parsing Chunk, but channel is null");
        }

        // find the drive that we need.
        // if it is not on the channel, create a placeholder ICPHardDrive
        // so that we can proceed.
        ICPHardDrive hardDrive = (ICPHardDrive)channel.getDriveWithDeviceID(deviceID);

        // When no drive has this ID, a placeholder with size 0, raw state 8 and "Unknown" strings
        // is created. It is attached to the channel, so a later chunk with the same IDs finds it
        // instead of creating another.
        if (hardDrive == null)
        {
            hardDrive = new ICPHardDrive(
                    currentAdapter,
                    channel,
                    deviceID,
                    0, //size
                    8, //deviceState
                    "Unknown", //vendor
                    "Unknown", //family
                    "Unknown", //productType
                    "Unknown", //productLevel
                    false, //pfaError
                    1, //cacheMode
                    false, // cacheModeSupported
                    false, null, // interlockRAIDRequired, availableWriteCacheMode
                    false, 0, 0, 0, false, 0, "Unknown",
                    null,0 //assignedTo, negotiatedSpeed
                    );

            hardDrive.setParent(channel, true);
        }

        // The reserved attribute goes straight into the Chunk constructor; missing numbers become
        // 0.
        Chunk chunk = new Chunk(channel, hardDrive,
                                parseLong(attributes.getValue("startSector")),
                                parseLong(attributes.getValue("numSectors")),
                                parseInt(attributes.getValue("reserved")));
        // Chunks build up on the logical drive in document order.
        currentBasicLogicalDrive.addChunk(chunk);

    }

    public void chunkEnd()
    {
    }

    /**
     * Both null and non-numeric text make Integer.parseInt throw NumberFormatException, so missing
     * attributes and garbage both become 0.
     */
    private int parseInt(String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException ex)
        {
            return 0;
        }
    }

    /**
     * Same rule as parseInt: null or malformed text yields 0L rather than an exception.
     */
    private long parseLong(String s)
    {
        try
        {
            return Long.parseLong(s);
        }
        catch(NumberFormatException ex)
        {
            return 0;
        }
    }

}// class
