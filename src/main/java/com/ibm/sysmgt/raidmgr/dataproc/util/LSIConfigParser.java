/*
 * Builds an in-memory RAID configuration tree from an XML string, attaching adapters, channels,
 * devices, arrays, logical drives, chunks and SAS phys to a caller-supplied RaidSystem. Each SAX
 * start or end tag is dispatched by reflection to a public method named after the lowercased
 * element, with an "End" suffix for closing tags. Nesting is tracked in the current* fields: a
 * start handler sets one, its end handler clears it, and child handlers throw if the parent they
 * need is not open. After the whole document is read, parse sorts the tree and recomputes status.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSISASChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSISCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Acts as both SAX content handler and error handler for its own parser, so every callback from
 * parse() comes back to this instance. It keeps per-parse state in fields and is therefore not
 * usable for two parses at once.
 */
public class LSIConfigParser
        extends DefaultHandler
        implements Constants {

    /**
     * Created once in the constructor and reused for every call to parse().
     */
    private XMLReader parser;
    /**
     * Resolves element names to handler methods of this class; used by startElement and
     * endElement.
     */
    private MethodLocator locator;
    /**
     * Maps an ioUnitUniqueID to an adapter still waiting for its partner; an entry is removed as
     * soon as a second adapter with the same ID pairs with it.
     */
    private Hashtable coAdapters;

    private RaidSystem raidSystem;

    /**
     * Adapter of the open controller element; set by controller() and cleared by controllerEnd(),
     * so channels, arrays and phys outside a controller fail their null check.
     */
    private LSIAdapter currentAdapter;
    private Channel currentChannel;
    private LSIBasicArray currentBasicArray;
    private LSIBasicLogicalDrive currentBasicLogicalDrive;
    /**
     * Innermost open hard drive, tape drive, CD-ROM or enclosure; sasphy() uses it to decide
     * whether a phy belongs to a device or to the adapter.
     */
    private PhysicalDevice currentDevice;

    private static Logger logger = Logger.getLogger(LSIConfigParser.class);

    /**
     * Loads the Xerces SAX parser by class name, so a missing Xerces library surfaces here as an
     * exception that is logged and rethrown to the caller.
     */
    public LSIConfigParser() throws Exception {
        try {
            // Create some XML handling objects
            parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
            // Do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
        }
        catch (Exception e) {
            logger.error("Could not create parser", e);
            throw e;
        }

        // Lookups are against this class, so handler methods must be public methods declared on
        // this class or its supertypes.
        locator = new MethodLocator(this.getClass());
        coAdapters = new Hashtable();
    }

    /**
     * If raidSystemIN is null the call logs and returns without parsing, leaving the tree
     * untouched. Any parse failure is logged together with the full XML text and rethrown, so the
     * sort and status update below run only after a successful parse.
     */
    public void parse(String xmlConfig, RaidSystem raidSystemIN) throws Exception {
        // Clear the coadapterlist
        coAdapters.clear();
        // Stored before the null check because controller() reads this field as the parent of each
        // new adapter.
        raidSystem = raidSystemIN;
        if (raidSystem == null) {
            logger.error("null raidSystem");
            return;
        }

        // Now start parsing the XML
        try {
            // Parses from an in-memory string; no system ID is set, so warning() reports a null
            // uri.
            parser.parse(new InputSource(new StringReader(xmlConfig)));
        }
        catch (Exception e) {
            logger.error("Parse exception", e);
            logger.error(xmlConfig);
            throw e;
        }

        // Now that we have created the configuration, sort it,
        // and update the overall status of each component in the
        // appropriate order.  This will take care of children
        // also.
        raidSystem.sortAllChildren();
        // Runs after sortAllChildren so that status is computed over the final, ordered tree.
        raidSystem.updateOverallStatus(true);
    }


    /**
     * Dispatches an opening tag to the handler method with the same lowercased name, passing the
     * element's attributes as the only argument. Any failure, whether in lookup, invocation or the
     * handler itself, becomes a SAXException that stops the parse.
     */
    public void startElement(
            String uri,
            String localName,
            String name,
            Attributes attributes)
            throws SAXException {
        // Lowercasing makes dispatch case-insensitive: "HardDrive" and "HARDDRIVE" both reach
        // harddrive(Attributes).
        name = name.toLowerCase();
        try {
            // Call the method to parse
            Object[] args = {attributes};
            // The argument array holds the Attributes so that only one-argument handlers match.
            locator.findMethod(name, args).invoke(this, args);
        }
        catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the SAXException carries the handler's own
            // exception, such as the "adapter is null" checks.
            e.getTargetException().printStackTrace();
            throw new SAXException("LSIConfigParser.startElement(" + name + ")",
                                   (Exception) e.getTargetException());
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new SAXException("LSIConfigParser.startElement(" + name + ")", e);
        }
    }

    /**
     * Dispatches a closing tag to a no-argument method named after the lowercased element plus
     * "End", for example "</HardDrive>" calls harddriveEnd(). Every element name therefore needs
     * both a start and an end handler.
     */
    public void endElement(
            String uri,
            String localName,
            String name)
            throws SAXException {
        name = name.toLowerCase();
        // The suffix is appended after lowercasing, so the capital E is kept and end handlers must
        // be named like channelEnd.
        name += "End";
        try {
            // Call the method to parse's end, with no arguments
            locator.findMethod(name, null).invoke(this, null);
        }
        catch (InvocationTargetException e) {
            // Unlike startElement, this path does not print the stack trace before wrapping.
            throw new SAXException("LSIConfigParser.endElement(" + name + ")",
                                   (Exception) e.getTargetException());
        }
        catch (Exception e) {
            throw new SAXException("LSIConfigParser.endElement(" + name + ")", e);
        }

    }

    /**
     * Rethrowing makes recoverable parser errors abort the parse instead of being ignored.
     */
    public void error(SAXParseException e) throws SAXParseException {
        if (e != null)
            throw e;
    }

    /**
     * Warnings are logged twice, once with the exception and once with its line number and system
     * ID, and parsing continues.
     */
    public void warning(SAXParseException err)
                 throws SAXParseException {
        logger.warn("Parse warning", err);
        logger.warn("** Warning, " + "line " + err.getLineNumber() + ", uri " +
                           err.getSystemId());
    }

    // Element handlers, looked up by element name
    public void system(Attributes attributes) {}
    /**
     * The empty system handlers exist so the reflective lookup finds a method for this wrapper
     * element; it carries no data.
     */
    public void systemEnd() {}

    /**
     * Reads the adapter limits, maps the controller type and status, creates the adapter under the
     * RaidSystem, and pairs it with any earlier adapter sharing its I/O unit ID. The limits are
     * parsed with AdapterLimits' own parseInt, while every other number uses this class's
     * parseInt, which turns missing or non-numeric values into 0.
     */
    public void controller(Attributes attributes) {
        AdapterLimits limits = new AdapterLimits();
        limits.iMaxLogicalDrives = limits.parseInt(attributes.getValue("maxLogicalDrives"));
        limits.iMaxArrays = limits.parseInt(attributes.getValue("maxArrays"));
        limits.iMaxSpannedArrays = limits.parseInt(attributes.getValue("maxSpannedArrays"));
        limits.iMaxChannels = limits.parseInt(attributes.getValue("maxChannels"));
        limits.iMaxSCSIID = limits.parseInt(attributes.getValue("maxID"));
        limits.iMaxDevicesPerArray = limits.parseInt(attributes.getValue("maxDevicesPerArray"));
        limits.iMaxControllers = limits.parseInt(attributes.getValue("maxControllers"));
        limits.iMaxConfiguredDrives = limits.parseInt(attributes.getValue("maxConfiguredDrives"));

        // Map the library controller type to the adapter type
        int adapterType;
        // Only three controller type codes are accepted: 0x20 maps to 257, 0x30 to 258 and 0x50 to
        // 259. A missing or non-numeric value parses to 0 and throws, which aborts the parse.
        switch (parseInt(attributes.getValue("controllerType"))) {
            case 0x20:
                adapterType = 257;
                break;
            case 0x30:
                adapterType = 258;
                break;
            case 0x50:
                adapterType = 259;
                break;
            default:
                throw new IllegalArgumentException("Invalid adapter type passed to LSIConfigParser: " +
                                                   attributes.getValue("controllerType"));
        }

        // The raw controllerStatus is translated through DataProcConstants before it reaches the
        // adapter.
        int adapterStatus = DataProcConstants.controllerStatus_RaidLibToJCRM(parseInt(attributes.getValue("controllerStatus")));

        // The unattended flag is true only for the string "true" in any case; a missing attribute
        // gives false.
        currentAdapter = new LSIAdapter(
                raidSystem,
                adapterType,
                parseInt(attributes.getValue("controllerID")),
                adapterStatus,
                attributes.getValue("biosVersion"),
                attributes.getValue("firmwareVersion"),
                attributes.getValue("driverVersion"),
                parseInt(attributes.getValue("physicalSlot")),
                (Boolean.valueOf(attributes.getValue("unattended"))).booleanValue(),
                null,
                new InitiatorIDs(),
                new Progress(),
                limits);

        // This updates the children for the new device
        currentAdapter.setParent(raidSystem, true);

        // Pair adapters that share the same I/O unit unique ID as co-adapters.
        String uniqueValue = attributes.getValue("ioUnitUniqueID");
        // Removing rather than reading means each stored adapter pairs at most once. For example,
        // with IDs A, A, A, the first is stored, the second links with it and clears the entry,
        // and the third is stored again to wait for a fourth. A missing ioUnitUniqueID is a null
        // key, which Hashtable rejects with NullPointerException.
        LSIAdapter coAdapter = (LSIAdapter) coAdapters.remove(uniqueValue);
        if (coAdapter == null)
            coAdapters.put(uniqueValue, currentAdapter);
        else {
             // The link is set on both sides so each adapter of the pair can reach the other.
             currentAdapter.setCoAdapter(coAdapter);
             coAdapter.setCoAdapter(currentAdapter);
        }
    }

    /**
     * The end of a controller element.
     * Need to do a little cleanup.
     */
    public void controllerEnd() {
        /**
         * Reset the free space of every array on the adapter to zero.
         */
        if (currentAdapter != null) {
            // Runs after all nested array elements have been read, so this also overrides any
            // freeSpace value that array() passed to the constructors.
            Enumeration arrays = currentAdapter.enumerateBasicArrays();
            while (arrays.hasMoreElements()) {
                BasicArray array = (BasicArray)arrays.nextElement();
                array.setFreeSpace(0);
            }
        }
        // Clearing the adapter makes any channel, array or phy element outside a controller fail
        // its null check.
        currentAdapter = null;
    }

    /**
     * Must appear inside a controller element; the three RAID feature values default to 0 when
     * missing.
     */
    public void adapterfeatures(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing AdapterFeatures, but adapter is null");
        }

        LSIAdapterFeatures features = new LSIAdapterFeatures(
                parseInt(attributes.getValue("featRaid0")),
                parseInt(attributes.getValue("featRaid1")),
                parseInt(attributes.getValue("featRaid1E")));

        currentAdapter.setFeatures(features);
    }
    public void adapterfeaturesEnd() {}

    /**
     * The type attribute must be present and equal "scsi" or "sas", ignoring case; any other value
     * throws. Only the SCSI channel takes an initiatorID; both map transferSpeed through
     * DataProcConstants.
     */
    public void channel(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing Channel, but adapter is null");
        }
        String type = attributes.getValue("type");
        if (type.equalsIgnoreCase("scsi")) {
            currentChannel = new LSISCSIChannel(
                    currentAdapter,
                    parseInt(attributes.getValue("channelID")),
                    parseInt(attributes.getValue("initiatorID")),
                    DataProcConstants.busSpeed_RaidLibToJCRM(
                            parseInt(attributes.getValue("transferSpeed"))));
        }
        else if (type.equalsIgnoreCase("sas")) {
            currentChannel = new LSISASChannel(
                    currentAdapter,
                    parseInt(attributes.getValue("channelID")),
                    DataProcConstants.busSpeed_RaidLibToJCRM(
                            parseInt(attributes.getValue("transferSpeed"))));
        }
        else {
            throw new Exception("Parsing Channel, but type is unknown: " + type);
        }
        // This updates the children for the new device
        currentChannel.setParent(currentAdapter.getPhysicalDrivesContainer(), true);
    }
    /**
     * Clearing the channel makes any device element outside a channel fail its null check.
     */
    public void channelEnd() {
        currentChannel = null;
    }

    /**
     * Creates a hard drive under the open channel, reserves space past its end, and, for hot-spare
     * states, adds a separate copy under the adapter's hot-spare container. Both an adapter and a
     * channel must be open.
     */
    public void harddrive(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing HardDrive, but adapter is null");
        }
        if (currentChannel == null) {
            throw new Exception("Parsing HardDrive, but channel is null");
        }

        // The size attribute is multiplied by 2048 before storage; for example, size "10" becomes
        // 20480, and a missing size becomes 0. A missing physDiskNum becomes 0, while the
        // Integer.MAX_VALUE argument is fixed rather than read from the XML.
        LSIHardDrive device = new LSIHardDrive(
                currentAdapter,
                currentChannel,
                parseInt(attributes.getValue("deviceID")),
                parseLong(attributes.getValue("size")) * 2048L,
                DataProcConstants.physicalDeviceState_RaidLibToJCRM(
                        parseInt(attributes.getValue("state"))),
                attributes.getValue("vendor"),
                attributes.getValue("model"),
                attributes.getValue("serialNumber"),
                attributes.getValue("firmwareLevel"),
                Boolean.valueOf(attributes.getValue("pfaError")).booleanValue(),
                DataProcConstants.hardDriveCacheMode_RaidLibToJCRM(
                        parseInt(attributes.getValue("writeCacheEnable"))),
                Boolean.valueOf(attributes.getValue("writeCacheEnableSupported")).booleanValue(),
                false,
                attributes.getValue("fruNumber"),
                Boolean.valueOf(attributes.getValue("OSPartition")).booleanValue(),
                Integer.MAX_VALUE,
                parseInt(attributes.getValue("physDiskNum")),
                Boolean.valueOf(attributes.getValue("GPTPartition")).booleanValue());

        // Set so that nested sasphy elements attach to this drive.
        currentDevice = device;

        /**
         * Add the reserved space for the hard drive.  This will change
         * depending on the type of the channel (larger on SAS)
         */
        int reservedSpace = 32;
        // Reserved space is 32 on every channel except type 5, where it is 65536. The reserved
        // chunk begins at the drive's size as returned by getSize().
        if (currentChannel.getType() == 5)
            reservedSpace = 65536;
        device.addReservedSpace(new Chunk(
                device.getChannel(),
                device,
                device.getSize(),
                reservedSpace,
                1,
                1));

        // This updates the children for the new device
        device.setParent(currentChannel, true);

        // If the drive has been recognized as a hot-spare, also add a copy
        // of it to the adapter's hot-spare container.
        int state = DataProcConstants.physicalDeviceState_RaidLibToJCRM(
                parseInt(attributes.getValue("state")));
        // The state is mapped a second time from the same attribute; mapped values 133 and 5 both
        // count as hot spare.
        if ((state == 133) ||
            (state == 5)) {
            // A clone is used so the drive can have two parents: the original stays under the
            // channel and the copy goes under the hot-spare container.
            HardDrive hotSpare = (HardDrive) device.clone();
            hotSpare.setParent(currentAdapter.getHotSpareDrivesContainer(), true);
        }
    }
    /**
     * Clearing the device sends any later sasphy element back to the adapter.
     */
    public void harddriveEnd() {
        currentDevice = null;
    }

    /**
     * Tape drives get no reserved space and are never hot spares; only the identity strings are
     * stored.
     */
    public void tapedrive(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing TapeDrive, but adapter is null");
        }
        if (currentChannel == null) {
            throw new Exception("Parsing TapeDrive, but channel is null");
        }
        TapeDrive device = new TapeDrive(
                currentAdapter,
                currentChannel,
                parseInt(attributes.getValue("deviceID")),
                attributes.getValue("vendor"),
                attributes.getValue("model"),
                attributes.getValue("serialNumber"),
                attributes.getValue("firmwareLevel"));
        currentDevice = device;

        // This updates the children for the new device
        device.setParent(currentChannel, true);
    }
    public void tapedriveEnd() {
        currentDevice = null;
    }

    /**
     * Same as tapedrive but for CD-ROM devices; both an adapter and a channel must be open.
     */
    public void cdromdrive(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing CDRomDrive, but adapter is null");
        }
        if (currentChannel == null) {
            throw new Exception("Parsing CDRomDrive, but channel is null");
        }
        CDRomDrive device = new CDRomDrive(
                currentAdapter,
                currentChannel,
                parseInt(attributes.getValue("deviceID")),
                attributes.getValue("vendor"),
                attributes.getValue("model"),
                attributes.getValue("serialNumber"),
                attributes.getValue("firmwareLevel"));
        currentDevice = device;

        device.setParent(currentChannel, true);
    }
    public void cdromdriveEnd() {
        currentDevice = null;
    }

    /**
     * Every enclosure is built as Enclosure_Unsupported. Vendor, model, serialNumber and
     * firmwareLevel are trimmed, so each must be present or trim() throws and the parse aborts.
     */
    public void enclosure(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing Enclosure, but adapter is null");
        }
        if (currentChannel == null) {
            throw new Exception("Parsing Enclosure, but channel is null");
        }

        EnclosureDevice enclosure = null;

        enclosure = new Enclosure_Unsupported(
                currentAdapter,
                currentChannel,
                parseInt(attributes.getValue("deviceID")),
                attributes.getValue("vendor").trim(),
                attributes.getValue("model").trim(),
                attributes.getValue("serialNumber").trim(),
                attributes.getValue("firmwareLevel").trim(),
                true, 0);

        currentDevice = enclosure;

        enclosure.setParent(currentChannel, true);
    }
    public void enclosureEnd() {
        currentDevice = null;
    }

    /**
     * Empty handlers that exist only so the reflective lookup finds this wrapper element.
     */
    public void config(Attributes attributes) {}
    public void configEnd() {}

    /**
     * Only nestedLevel 1 is accepted; a missing value parses to 0 and is rejected too. The new
     * array goes under the adapter's arrays container, and its freeSpace is later reset to zero by
     * controllerEnd().
     */
    public void array(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing Array, but adapter is null");
        }

        if (parseInt(attributes.getValue("nestedLevel")) != 1) {
            throw new Exception("Parsing Array, but nested level is not 1");
        }

        currentBasicArray = new LSIBasicArray(
                currentAdapter,
                parseInt(attributes.getValue("arrayID")),
                parseInt(attributes.getValue("size")),
                parseInt(attributes.getValue("freeSpace")));

        // This updates the children for the new device
        currentBasicArray.setParent(currentAdapter.getArraysContainer(), true);
    }

    /**
     * Clearing the array makes later logicaldrive and chunk elements outside an array throw.
     */
    public void arrayEnd() {
        currentBasicArray = null;
    }

    /**
     * The logical drive is added to the open array at its start tag and stays current until
     * logicaldriveEnd, so nested chunk elements attach to it. State, RAID level and write-cache
     * mode are translated through DataProcConstants.
     */
    public void logicaldrive(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing LogicalDrive, but adapter is null");
        }

        if (currentBasicArray == null) {
            throw new Exception("Parsing LogicalDrive, but array is null");
        }

        currentBasicLogicalDrive = new LSIBasicLogicalDrive(
                currentAdapter,
                currentBasicArray,
                parseInt(attributes.getValue("logicalDriveID")),
                DataProcConstants.logicalDriveState_RaidLibToJCRM(
                        parseInt(attributes.getValue("state"))),
                DataProcConstants.raidLevel_RaidLibToJCRM(
                        parseInt(attributes.getValue("raidLevel"))),
                parseInt(attributes.getValue("dataSpace")),
                parseInt(attributes.getValue("paritySpace")),
                Boolean.valueOf(attributes.getValue("blockedAccess")).booleanValue(),
                DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(
                        parseInt(attributes.getValue("writeCacheMode"))),
                Boolean.valueOf(attributes.getValue("lastDriveInArray")).booleanValue());

        // Indicate that this new drive is in the array
        currentBasicArray.add(currentBasicLogicalDrive);
    }

    /**
     * Repeats the parent checks because the end tag could arrive with its context already cleared.
     */
    public void logicaldriveEnd() throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing LogicalDrive end, but adapter is null");
        }
        if (currentBasicArray == null) {
            throw new Exception("Parsing LogicalDrive end, but array is null");
        }
        if (currentBasicLogicalDrive == null) {
            throw new Exception("Parsing LogicalDrive end, but logical drive is null");
        }

        // The clone is taken at the end tag, after every nested chunk has been added to the
        // original. The original stays in the array and the copy goes under the adapter's
        // logical-drives container.
        LSIBasicLogicalDrive logicalDrive = (LSIBasicLogicalDrive) currentBasicLogicalDrive.clone();

        // Add it to the adapter's container of logical drives
        logicalDrive.setParent(currentAdapter.getLogicalDrivesContainer(), true);

        // Clearing the drive makes a chunk outside a logical drive throw.
        currentBasicLogicalDrive = null;
    }

    /**
     * Links a span of sectors on one physical drive to the open logical drive. It then records the
     * drive's RAID role and adds a copy of the drive to the open array. Adapter, array and logical
     * drive must all be open, and the referenced channel must already exist on the adapter.
     */
    public void chunk(Attributes attributes) throws Exception {
        int channelID = parseInt(attributes.getValue("channelID"));
        int deviceID = parseInt(attributes.getValue("deviceID"));

        if (currentAdapter == null) {
            throw new Exception("Parsing Chunk, but adapter is null");
        }
        if (currentBasicArray == null) {
            throw new Exception("Parsing Chunk, but array is null");
        }
        if (currentBasicLogicalDrive == null) {
            throw new Exception("Parsing Chunk, but logical drive is null");
        }

        // Channels are looked up by ID on the adapter instead of using currentChannel, because
        // chunks appear inside the config section, not inside a channel element.
        Channel channel = currentAdapter.getChannel(channelID);
        if (channel == null) {
            throw new Exception("Parsing Chunk, but channel is null");
        }

        // The cast requires the found drive to be an LSIHardDrive; chunks are expected to
        // reference hard drives only.
        LSIHardDrive device = (LSIHardDrive) channel.getDriveWithDeviceID(deviceID);

        // A chunk can name a drive that was never listed under its channel. A placeholder with
        // size 0 and "Unknown" strings is then created and attached to the channel, so later
        // chunks with the same IDs find it instead of creating another.
        if (device == null) {
            // No drive known with this ID: create a placeholder drive
            // with zero size and unknown details.
            device = new LSIHardDrive(
                    currentAdapter,
                    channel,
                    deviceID,
                    0,
                    8,
                    "Unknown",
                    "Unknown",
                    "Unknown",
                    "Unknown",
                    false,
                    1,
                    false,
                    false,
                    null,
                    false,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    false);
            // Same reserved-space rule as harddrive(): 32, or 65536 on channel type 5.
            int reservedSpace = 32;
            if (channel.getType() == 5)
                reservedSpace = 65536;
            device.addReservedSpace(new Chunk(
                    device.getChannel(),
                    device,
                    device.getSize(),
                    reservedSpace,
                    1,
                    1));
            device.setParent(channel, true);
        }

        // A missing startSector, numSectors or reserved value is stored as 0.
        Chunk chunk = new Chunk(
                channel,
                device,
                parseLong(attributes.getValue("startSector")),
                parseLong(attributes.getValue("numSectors")),
                parseInt(attributes.getValue("reserved")));

        // Added before the RAID level check, so the chunk is recorded even when the role switch
        // below falls to its default case.
        currentBasicLogicalDrive.addChunk(chunk);

        // For RAID 1 the "reserved" value marks the primary/secondary drive
        if (currentBasicLogicalDrive.getRaidLevel() == 1) {
            // For RAID level 1, reserved 1 gives attribute 1 and reserved 2 gives attribute 2;
            // anything else, including a missing value, gives Integer.MAX_VALUE. Every other RAID
            // level sets 3.
            switch(parseInt(attributes.getValue("reserved"))) {
              case 1:
                device.setRaidAttribute(1);
                break;
              case 2:
                device.setRaidAttribute(2);
                break;
              default:
                device.setRaidAttribute(Integer.MAX_VALUE);
                break;
            }
        }
        else {
            device.setRaidAttribute(3);
        }

        // Array and RAID attribute are set on the drive under the channel before cloning, so both
        // that drive and the copy added to the array carry them.
        device.setArray(currentBasicArray);

        // Add it to the array
        currentBasicArray.add((HardDrive) device.clone());
    }
    public void chunkEnd() {}

    /**
     * Attaches the phy to the innermost open device if there is one, otherwise to the adapter. For
     * example, a sasphy after a closing harddrive tag goes to the adapter, because harddriveEnd
     * cleared currentDevice. Every numeric field becomes 0 when missing or out of short range.
     */
    public void sasphy(Attributes attributes) throws Exception {
        if (currentAdapter == null) {
            throw new Exception("Parsing Chunk, but adapter is null");
        }

        SASPhy newPhy = new SASPhy(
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
                Boolean.valueOf(attributes.getValue("virtualPhy")).booleanValue(),
                parseShort(attributes.getValue("pathTimeout")),
                parseShort(attributes.getValue("routingType")));

        if (currentDevice != null) {
            currentDevice.addPhy(newPhy);
        } else {
            currentAdapter.addPhy(newPhy);
        }
    }
    public void sasphyEnd() throws Exception {}


    /**
     * Returns 0 for null, non-numeric or out-of-range input; Short.parseShort throws
     * NumberFormatException for each of these.
     */
    private short parseShort(String s) {
        try {
            return Short.parseShort(s);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input; for example, "0x20" gives 0, so hex
     * attribute values never match the hex cases in controller().
     */
    private int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Catches every exception rather than only NumberFormatException, with the same result: 0 for
     * null or unparsable text.
     */
    private long parseLong(String s) {
        try {
            return Long.parseLong(s);
        }
        catch (Exception e) {
            return 0;
        }
    }


}
