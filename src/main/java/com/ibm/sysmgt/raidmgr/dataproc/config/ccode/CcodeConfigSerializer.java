/*
 * Turns an in-memory RAID controller configuration into one XML text document for a separate
 * configuration library. The entry point is the CcodeAdapter overload, which writes a Controller
 * element and then calls the other toRaidLibXML overloads for its channels, logical drives, arrays
 * and SAS phys. Those overloads nest further: channels hold devices, drives hold chunks,
 * enclosures hold SAF-TE or SES items, and raid volumes hold sub logical drives. Every overload
 * builds a Hashtable of attributes, writes them as name="value" pairs in an opening tag, appends
 * its children's fragments and closes the tag, so results are plain strings joined bottom-up. The
 * only shared state is the date parser used by the logical drive and raid volume methods.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementSASIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Each call builds and returns a new string and keeps nothing between calls except the date parser
 * field, so one instance can serialize adapters one after another.
 */
public class CcodeConfigSerializer {
    /**
     * Used only by the logical drive and raid volume methods to read creation dates. The pattern
     * has no time fields, so a parsed date always falls at midnight. SimpleDateFormat keeps parse
     * state inside the object, so one serializer instance should not be used by several threads at
     * once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    //-------------------------------------------------------------
    // Adapter
    //-------------------------------------------------------------

    /**
     * Takes a CcodeAdapter and converts it to an XML document so that it can be
     * used by the new configuration library
     *
     * @param theAdapter The adapter to convert to the XML document.
     *
     * @return The XML document in correlation with the given adapter
     */
    public String toRaidLibXML( CcodeAdapter theAdapter )
    {
        // Builds the controller attributes first, then the opening Controller tag, then children
        // in a fixed order: channels, logical drives, arrays, and last the adapter's own phys.
        // Every value put into the Hashtable must be non-null, because Hashtable.put throws
        // NullPointerException on a null value, and that would abort the whole document. Keep this
        // in mind when adding a getter whose result can be absent.
        CcodeAdapterFeatures features = theAdapter.getFeatures();
        // The cast requires getLimits to return a CcodeAdapterLimits. Any other limits type throws
        // ClassCastException before any output is produced.
        CcodeAdapterLimits   limits   = (CcodeAdapterLimits)theAdapter.getLimits();
        // Hashtable keys are unique, so putting a key again replaces the earlier value. Its
        // enumeration follows hash buckets, not insertion order, so attributes appear in the tag
        // in an order unrelated to these put calls, and readers must look them up by name.
        Hashtable            attrs    = new Hashtable();

        attrs.put("typeName",                      "FsaController");
        attrs.put("controllerID",                  new Integer(theAdapter.getID()));
        attrs.put("controllerType",                new Integer(theAdapter.getAdapterType()));
        // The adapter's own status code is translated through DataProcConstants, so the XML
        // carries the library's numbering rather than the adapter's.
        attrs.put("controllerStatus",              new Integer(DataProcConstants.controllerStatus_JCRMToRaidLib(theAdapter.getStatus())));
        attrs.put("vendor",                        theAdapter.getVendor());
        attrs.put("model",                         theAdapter.getModel());
        attrs.put("biosVersion",                   theAdapter.getBIOSVersion());
        attrs.put("firmwareVersion",               theAdapter.getFirmwareVersion());
        attrs.put("driverVersion",                 theAdapter.getDriverVersion());
        attrs.put("physicalSlot",                  new Integer(theAdapter.getPhysicalSlot()));
        // Enabled flags are written as the literal strings "true" and "false", the boolean form
        // used throughout the document. The numeric flag codes passed to hasEnabled are used as
        // they stand.
        attrs.put("unattended",                    theAdapter.hasEnabled(103) ? "true" : "false");
        attrs.put("alarmState",                    new Integer(theAdapter.getAlarmState()));
        // The size is cast to long before it is multiplied by 1048576, so the product is computed
        // in 64 bits. For example, 4096 gives 4294967296, which int arithmetic would wrap to 0.
        // The cacheMemory line below relies on the same cast.
        attrs.put("installedMemory",               new Long((long)theAdapter.getInstalledMemorySize() * 1048576));
        attrs.put("cacheMemory",                   new Long((long)theAdapter.getCacheMemorySize() * 1048576));
        attrs.put("batStatus",                     new Integer(theAdapter.getBatteryStatus()));
        attrs.put("dataScrubbingActive",           theAdapter.hasEnabled(2) ? "true" : "false");
        attrs.put("isClustered",                   theAdapter.hasEnabled(4) ? "true" : "false");
        attrs.put("versionMatchStatus",            new Integer(theAdapter.getVersionMatching()));
        attrs.put("copyBackEnabled",               theAdapter.hasEnabled(59) ? "true" : "false");
        attrs.put("batTempWarning",                theAdapter.isBatteryOverTemperature() ? "true" : "false");

        // Each feat attribute copies one CcodeAdapterFeatures field as an Integer without
        // translation. Adding a feature means adding both the field and a put here, because
        // nothing enumerates the fields automatically.
        attrs.put("featBuildClear",                new Integer(features.buildClear));
        attrs.put("featBuildNormal",               new Integer(features.buildNormal));
        attrs.put("featBuildQuick",                new Integer(features.buildQuick));
        attrs.put("featCacheSupport",              new Integer(features.cacheSupport));
        attrs.put("featClustering",                new Integer(features.clustering));
        attrs.put("featReadCacheChangeable",       new Integer(features.readCacheChangeable));
        attrs.put("featExpandRaid0",               new Integer(features.expandRaid0));
        attrs.put("featExpandRaid1",               new Integer(features.expandRaid1));
        attrs.put("featExpandRaid1E",              new Integer(features.expandRaid1E));
        attrs.put("featExpandRaid5",               new Integer(features.expandRaid5));
        attrs.put("featExpandRaid5EE",             new Integer(features.expandRaid5EE));
        attrs.put("featExpandRaid6",               new Integer(features.expandRaid6));
        attrs.put("featExpandRaid10",              new Integer(features.expandRaid10));
        attrs.put("featExpandRaid50",              new Integer(features.expandRaid50));

        // There is one morph attribute per source-to-target pair field in CcodeAdapterFeatures. A
        // pair with no field simply has no attribute in the output.
        attrs.put("featMorphRaid0ToRaid0",         new Integer(features.morphRaid0ToRaid0));
        attrs.put("featMorphRaid0ToRaid1",         new Integer(features.morphRaid0ToRaid1));
        attrs.put("featMorphRaid0ToRaid10",        new Integer(features.morphRaid0ToRaid10));
        attrs.put("featMorphRaid0ToRaid5",         new Integer(features.morphRaid0ToRaid5));
        attrs.put("featMorphRaid1ToRaid0",         new Integer(features.morphRaid1ToRaid0));
        attrs.put("featMorphRaid1ToRaid1",         new Integer(features.morphRaid1ToRaid1));
        attrs.put("featMorphRaid1ToRaid10",        new Integer(features.morphRaid1ToRaid10));
        attrs.put("featMorphRaid1ToRaid5",         new Integer(features.morphRaid1ToRaid5));
        attrs.put("featMorphRaid1EToRaid1E",       new Integer(features.morphRaid1EToRaid1E));
        attrs.put("featMorphRaid5ToRaid0",         new Integer(features.morphRaid5ToRaid0));
        attrs.put("featMorphRaid5ToRaid5",         new Integer(features.morphRaid5ToRaid5));
        attrs.put("featMorphRaid5ToRaid10",        new Integer(features.morphRaid5ToRaid10));
        attrs.put("featMorphRaid5ToRaid5EE",       new Integer(features.morphRaid5ToRaid5EE));
        attrs.put("featMorphRaid5ToRaid6",         new Integer(features.morphRaid5ToRaid6));
        attrs.put("featMorphRaid5EEToRaid5",       new Integer(features.morphRaid5EEToRaid5));
        attrs.put("featMorphRaid5EEToRaid5EE",     new Integer(features.morphRaid5EEToRaid5EE));
        attrs.put("featMorphRaid6ToRaid5",         new Integer(features.morphRaid6ToRaid5));
        attrs.put("featMorphRaid6ToRaid6",         new Integer(features.morphRaid6ToRaid6));
        attrs.put("featMorphRaid10ToRaid0",        new Integer(features.morphRaid10ToRaid0));
        attrs.put("featMorphRaid10ToRaid5",        new Integer(features.morphRaid10ToRaid5));
        attrs.put("featMorphRaid10ToRaid10",       new Integer(features.morphRaid10ToRaid10));
        attrs.put("featMorphRaid50ToRaid0",        new Integer(features.morphRaid50ToRaid0));
        attrs.put("featMorphRaid50ToRaid5",        new Integer(features.morphRaid50ToRaid5));
        attrs.put("featMorphRaid50ToRaid10",       new Integer(features.morphRaid50ToRaid10));
        attrs.put("featMorphRaid50ToRaid50",       new Integer(features.morphRaid50ToRaid50));

        attrs.put("featRaid0",                     new Integer(features.raid0));
        attrs.put("featRaid1",                     new Integer(features.raid1));
        attrs.put("featRaid1E",                    new Integer(features.raid1E));
        attrs.put("featRaid5",                     new Integer(features.raid5));
        attrs.put("featRaid5EE",                   new Integer(features.raid5EE));
        attrs.put("featRaid6",                     new Integer(features.raid6));
        attrs.put("featRaid10",                    new Integer(features.raid10));
        attrs.put("featRaid50",                    new Integer(features.raid50));
        attrs.put("featRaid60",                    new Integer(features.raid60));
        attrs.put("featRaidVolume",                new Integer(features.raidVolume));
        attrs.put("featSpannedVolume",             new Integer(features.spannedVolume));

        // Both supported-option words are wrapped as Long and passed whole. The
        // fsaSupportedOptions key has no suffix, while the second word's key ends in 2.
        attrs.put("fsaSupportedOptions",           new Long(features.fsaSupportedOptions1));
        attrs.put("fsaSupportedOptions2",          new Long(features.fsaSupportedOptions2));
        attrs.put("featSnapshot",                  new Integer(features.snapshot));
        attrs.put("featCopyback",                  new Integer(features.copyBack));
        attrs.put("featMixedArrays",               new Integer(features.mixedTechnologyArrays));
        attrs.put("featSasProtectSataArrays",      new Integer(features.sasProtectSataArrays));
        attrs.put("featSataProtectSasArrays",      new Integer(features.sataProtectSasArrays));
        // The key feat64BitLBA is filled from the field tb512. The attribute name and field name
        // differ, so renaming either side must keep this pairing.
        attrs.put("feat64BitLBA",                  new Integer(features.tb512));
        attrs.put("featAddFeature",                new Integer(features.addFeature));

        // Some maximums come from getLimit with a numeric selector and others straight from
        // CcodeAdapterLimits fields. The selectors are passed through unchanged.
        attrs.put("maxChannels",                   new Integer(theAdapter.getLimit(4)));
        attrs.put("maxConfiguredDrives",           new Integer(theAdapter.getLimit(13)));
        attrs.put("maxDedicatedSparesPerLogicalDrive", new Integer(theAdapter.getLimit(12)));
        attrs.put("maxGlobalSpares",               new Integer(theAdapter.getLimit(8)));
        attrs.put("maxLogicalDriveMembers",        new Integer(theAdapter.getLimit(6)));
        attrs.put("maxRaid0Members",               new Integer(limits.iMaxRaid0Members));
        attrs.put("maxRaid1EMembers",              new Integer(limits.iMaxRaid1EMembers));
        attrs.put("maxRaid5Members",               new Integer(limits.iMaxRaid5Members));
        attrs.put("maxRaid6Members",               new Integer(limits.iMaxRaid6Members));
        attrs.put("maxRaidVolumeMembers",          new Integer(limits.iMaxRaidVolumeMembers));
        attrs.put("maxSpannedVolumeMembers",       new Integer(limits.iMaxSpannedVolumeMembers));
        attrs.put("maxStripeSize",                 new Integer(limits.iMaxStripeSize));
        attrs.put("maxTargetID",                   new Integer(theAdapter.getLimit(5)));
        attrs.put("maxTopLevelLogicalDrives",      new Integer(theAdapter.getLimit(1)));
        attrs.put("maxTotalLogicalDrives",         new Integer(limits.iMaxTotalLogicalDrives));
        attrs.put("minStripeSize",                 new Integer(limits.iMinStripeSize));

        // This value is wrapped as Long rather than Integer, so it is written at full width.
        attrs.put("maxRaid6MajorCycle",            new Long(limits.lMaxRaid6MajorCycle));
        attrs.put("maxSnapshots",                  new Integer(limits.iMaxSnapshots));
        // The raid6DriveCounts attribute is written only when supports(100) is true. Otherwise the
        // key is absent from the tag, not empty.
        if (theAdapter.supports(100))
        {
            // build the raid6DriveCounts parameter if it's supported
            try
            {
                // Each row of iRaid6DriveCounts contributes its first three values joined by
                // commas, and rows are separated by semicolons with none at the end. For example,
                // {{4,1,2},{6,2,3}} gives "4,1,2;6,2,3", and a zero-length array gives an empty
                // string.
                StringBuffer parmRaid6DriveCounts = new StringBuffer();
                for (int ii=0; ii<limits.iRaid6DriveCounts.length; ii++)
                {
                    // Each row must have at least three entries. A shorter row throws
                    // ArrayIndexOutOfBoundsException here, and a null array throws when its length
                    // is read above.
                    parmRaid6DriveCounts.append(limits.iRaid6DriveCounts[ii][0]).append(",");
                    parmRaid6DriveCounts.append(limits.iRaid6DriveCounts[ii][1]).append(",");
                    parmRaid6DriveCounts.append(limits.iRaid6DriveCounts[ii][2]);
                    
                    if (ii < limits.iRaid6DriveCounts.length - 1)
                    {
                        parmRaid6DriveCounts.append(";");
                    }
                }
                // The put happens only after the whole loop finishes. When any row throws, the
                // empty catch leaves the attribute out entirely rather than storing a partial
                // list.
                attrs.put("raid6DriveCounts", parmRaid6DriveCounts.toString());
            }
            catch (Exception e){}
        }

        // Version and build numbers are repeated under fsa-prefixed keys. The driver, firmware and
        // BIOS version strings therefore appear twice, under two different keys each.
        attrs.put("fsaApiVersion",                 theAdapter.getFSAVersion());
        attrs.put("fsaApiBuildNum",                theAdapter.getFSABuildNum());
        attrs.put("fsaMiniportDriverVersion",      theAdapter.getDriverVersion());
        attrs.put("fsaMiniportDriverBuildNum",     theAdapter.getDriverBuildNum());
        attrs.put("fsaFirmwareVersion",            theAdapter.getFirmwareVersion());
        attrs.put("fsaFirmwareBuildNum",           theAdapter.getFirmwareBuildNum());
        attrs.put("fsaBiosVersion",                theAdapter.getBIOSVersion());
        attrs.put("fsaBiosBuildNum",               theAdapter.getBIOSBuildNum());
        attrs.put("fsaOemId",                      new Integer(theAdapter.getOEMID()));

        // The four PCI identifiers are written as Integer values exactly as the adapter reports
        // them.
        attrs.put("pciVendor",                     new Integer(theAdapter.getPCIVendorID()));
        attrs.put("pciDevice",                     new Integer(theAdapter.getPCIDeviceID()));
        attrs.put("pciSubVendor",                  new Integer(theAdapter.getPCISubVendorID()));
        attrs.put("pciSubDevice",                  new Integer(theAdapter.getPCISubDeviceID()));
        attrs.put("vpdAssemblyPn",                 theAdapter.getPartNumber());
        attrs.put("vpdFruPn",                      theAdapter.getFRU());
        attrs.put("vpdBatteryFruPn",               theAdapter.getBatteryFRU());
        attrs.put("vpdECVersion",                  theAdapter.getEngineeringChangeVersion());
        try
        {
            // The serial number text is parsed as hexadecimal, so "1A2B" becomes 6699. Non-hex
            // text, an empty string, null, or a value above Integer.MAX_VALUE such as "80000000"
            // throws NumberFormatException, and the catch then writes an empty serialNum.
            attrs.put("serialNum",                     Integer.valueOf(theAdapter.getSerialNumber(),
                                                                       16));
        }
        catch (NumberFormatException e)
        {
            attrs.put("serialNum",                     new String(""));
        }

        // The whole controller fragment, including every nested child string, is built in this one
        // buffer. Values are appended through their string form.
        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Controller ");
        // Each entry becomes key="value" followed by a space, so the opening tag ends with a space
        // just before the closing '>'.
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");

        // append any children

        // channel
        for (Enumeration theChannels = theAdapter.enumerateChannels();
             theChannels.hasMoreElements();)
        {
            // The overload is chosen by the cast after each instanceof test. A channel object of
            // any other class is skipped and produces no output.
            Object chan = theChannels.nextElement();
            if (chan instanceof CcodeSCSIChannel)
            {
                tempValue.append(toRaidLibXML((CcodeSCSIChannel)chan));
            }
            else if (chan instanceof CcodeSATAChannel)
            {
                tempValue.append(toRaidLibXML((CcodeSATAChannel)chan));
            }
            else if (chan instanceof CcodeSASChannel)
            {
                tempValue.append(toRaidLibXML((CcodeSASChannel)chan));
            }
        }

        // Logical Drives
        for (Enumeration logicalDrives =
                 theAdapter.getLogicalDriveCollection(null).elements();
             logicalDrives.hasMoreElements(); )
        {
            // Only CcodeLogicalDrive and CcodeRaidVolume entries are serialized, and any other
            // element is skipped. A raid volume writes its sub logical drives inside its own
            // element.
            Object logicalDrive = logicalDrives.nextElement();

            if (logicalDrive instanceof CcodeLogicalDrive)
            {
                tempValue.append(toRaidLibXML((CcodeLogicalDrive)logicalDrive));
            }
            else if (logicalDrive instanceof CcodeRaidVolume)
            {
                tempValue.append(toRaidLibXML((CcodeRaidVolume)logicalDrive));
            }
        }

        // Arrays
        for (Enumeration arrays =
                 theAdapter.getArrayCollection( null ).elements();
             arrays.hasMoreElements(); )
        {
            // Only CcodeDiskSet entries are written. Their Array elements are self-closing and
            // list no member drives.
            Object arrayContainer = arrays.nextElement();
            if( arrayContainer instanceof CcodeDiskSet )
            {
                tempValue.append(toRaidLibXML((CcodeDiskSet)arrayContainer));
            }
        }

        // Phys
        java.util.Iterator iter = theAdapter.getPhys();
        // The adapter's own phys are appended after the arrays. The iterator must yield SASPhy
        // objects, or the cast throws ClassCastException.
        if(iter.hasNext())
        {
            while(iter.hasNext())
            {
                tempValue.append(toRaidLibXML((SASPhy)iter.next()));
            }

        }
        // Create the footer tag
        tempValue.append("</Controller>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // SCSI Channel
    //-------------------------------------------------------------

    /**
     * Takes a CcodeSCSIChannel and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theChannel The CcodeSCSIChannel to convert to an XML document.
     *
     * @return The XML document in correlation with the given CcodeSCSIChannel
     */
    private String toRaidLibXML( CcodeSCSIChannel theChannel )
    {
        // Private, so it is reached only through the adapter's channel dispatch, unlike the SATA
        // and SAS overloads, which are public. adapterID is read back from the channel's own
        // adapter.
        Hashtable attrs = new Hashtable();

        attrs.put("typeName",                      "ScsiChannel");
        attrs.put("adapterID",                     new Integer(theChannel.getAdapter().getID()));
        attrs.put("channelID",                     new Integer(theChannel.getID()));
        // The transfer speed is translated to the library's speed numbering, the same mapping the
        // device methods use for maxSpeed and negotiatedSpeed.
        attrs.put("channelSpeed",                  new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theChannel.getTransferSpeed())));
        attrs.put("isPaused",                      theChannel.isPaused() ? "true" : "false");
        attrs.put("isClustered",                   theChannel.isClustered() ? "true" : "false");
        attrs.put("initiatorID",                   new Integer(theChannel.getInitiatorID()));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Channel ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");


        // append any children

        // Physical devices
        for (Enumeration devices = theChannel.getPhysicalDeviceCollection(null).elements();
             devices.hasMoreElements();)
        {
            // Devices are tried as CcodeHardDrive first, then EnclosureDevice, and anything else
            // goes to the generic PhysicalDevice form. An element that is not a PhysicalDevice
            // throws ClassCastException. This channel form has no SES branch, so an enclosure here
            // is written in the SAF-TE form.
            Object device = devices.nextElement();
            if (device instanceof CcodeHardDrive)
            {
                tempValue.append(toRaidLibXML((CcodeHardDrive)device));
            }
            else if (device instanceof EnclosureDevice)
            {
                tempValue.append(toRaidLibXML((EnclosureDevice)device));
            }
            else
            {
                tempValue.append(toRaidLibXML((PhysicalDevice)device));
            }
        }

        // Create the footer tag
        tempValue.append("</Channel>\n");

        return tempValue.toString();
    }


    //-------------------------------------------------------------
    // SATA Channel
    //-------------------------------------------------------------

    /**
     * Takes a CcodeSATAChannel and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theChannel The CcodeSATAChannel to convert to an XML document.
     *
     * @return The XML document in correlation with the given CcodeSATAChannel
     *
     */
    public String toRaidLibXML( CcodeSATAChannel theChannel )
    {
        // Same layout as the other channel forms, plus numPortsMapped taken from getPortCount.
        Hashtable attrs = new Hashtable();

        attrs.put("typeName",         "SataChannel");
        attrs.put("adapterID",        new Integer(theChannel.getAdapter().getID()));
        attrs.put("channelID",        new Integer(theChannel.getID()));
        attrs.put("channelSpeed",     new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theChannel.getTransferSpeed())));
        attrs.put("numPortsMapped",   new Integer(theChannel.getPortCount()));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Channel ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");

        // append any children

        // Physical devices
        for (Enumeration devices = theChannel.getPhysicalDeviceCollection(null).elements();
             devices.hasMoreElements();)
        {
            Object device = devices.nextElement();
            if (device instanceof CcodeHardDrive)
            {
                tempValue.append(toRaidLibXML((CcodeHardDrive)device));
            }
            else if (device instanceof SESEnclosureDevice)
            {
                // The SES test comes before the EnclosureDevice test. An object that matches both
                // is therefore written in the SES form, and reversing the order would send it to
                // the SAF-TE form instead.
                tempValue.append(toRaidLibXML((SESEnclosureDevice)device));
            }
            else if (device instanceof EnclosureDevice)
            {
                tempValue.append(toRaidLibXML((EnclosureDevice)device));
            }
            else
            {
                tempValue.append(toRaidLibXML((PhysicalDevice)device));
            }

        }

        // Create the footer tag
        tempValue.append("</Channel>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // SAS Channel
    //-------------------------------------------------------------

    /**
     * Takes a CcodeSASChannel and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theChannel The CcodeSASChannel to convert to an XML document.
     *
     * @return The XML document in correlation with the given CcodeSASChannel
     *
     */
    public String toRaidLibXML( CcodeSASChannel theChannel )
    {
        // Uses the same child dispatch as the SATA channel, including the SES-before-SAF-TE order,
        // but writes no port count.
        Hashtable attrs = new Hashtable();

        attrs.put("typeName",         "SasChannel");
        attrs.put("adapterID",        new Integer(theChannel.getAdapter().getID()));
        attrs.put("channelID",        new Integer(theChannel.getID()));
        attrs.put("channelSpeed",     new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theChannel.getTransferSpeed())));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Channel ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");

        // append any children

        // Physical devices
        for (Enumeration devices = theChannel.getPhysicalDeviceCollection(null).elements();
             devices.hasMoreElements();)
        {
            Object device = devices.nextElement();
            if (device instanceof CcodeHardDrive)
            {
                tempValue.append(toRaidLibXML((CcodeHardDrive)device));
            }
            else if (device instanceof SESEnclosureDevice)
            {
                tempValue.append(toRaidLibXML((SESEnclosureDevice)device));
            }
            else if (device instanceof EnclosureDevice)
            {
                tempValue.append(toRaidLibXML((EnclosureDevice)device));
            }
            else
            {
                tempValue.append(toRaidLibXML((PhysicalDevice)device));
            }

        }

        // Create the footer tag
        tempValue.append("</Channel>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // Chunks
    //-------------------------------------------------------------

    /**
     * Takes a chunk and converts it to an XML document so that it can be
     * used by the new configuration library
     *
     * @param theChunk The chunk to convert to the XML document.
     *
     * @return The XML document in correlation with the given chunk
     */
    public String toRaidLibXML( Chunk theChunk )
    {
        // The chunk type picks both typeName and the written chunkType. Type 1 gives
        // HardDriveChunk with chunkType 1, type 6 gives HardDriveDataChunk with chunkType 0, and
        // any other type, say 3, gives HardDriveDataChunk with chunkType 3.
        Hashtable attrs = new Hashtable();

        switch (theChunk.getType())
        {
            case 1:
                attrs.put("typeName", "HardDriveChunk");
                attrs.put("chunkType", new Integer(theChunk.getType()));
                break;
            case 6:
                attrs.put("typeName", "HardDriveDataChunk");
                attrs.put("chunkType", new Integer(0));
                break;
            default:
                attrs.put("typeName", "HardDriveDataChunk");
                attrs.put("chunkType", new Integer(theChunk.getType()));
                break;
        }
        // Start and count come from the long getters and are wrapped as Long, so sector numbers
        // beyond the int range come through unchanged.
        attrs.put("startBlock",                    new Long(theChunk.getLongStartSector()));
        attrs.put("numBlocks",                     new Long(theChunk.getLongSectorCount()));
        attrs.put("groupNum",                      new Integer(theChunk.getGroup()));
        // getChannel and getTarget must both return non-null objects, because their IDs are read
        // here to place the chunk on a drive.
        attrs.put("channelID",                     new Integer(theChunk.getChannel().getID()));
        attrs.put("deviceID",                      new Integer(theChunk.getTarget().getDeviceID()));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Chunk ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        // Chunks have no children, so the element is self-closing.
        tempValue.append("/>\n");

        return tempValue.toString();
    }



    //-------------------------------------------------------------
    // Generic physical devices
    //-------------------------------------------------------------

    /**
     * Takes a PhysicalDevice and converts it to an XML document so that
     * it can be used by the new configuration library
     *
     * @param theDevice The PhysicalDevice to convert to an XML document.
     *
     * @return The XML document in correlation with the
     * PhysicalDevice.
     */
    public String toRaidLibXML( PhysicalDevice theDevice )
    {
        // Unlike the typed elements, this one carries no typeName attribute, because the device
        // kind is given by the tag name. deviceID is repeated as scsiID, deviceType as
        // scsiDeviceType, and scsiLUN is always the string "0".
        Hashtable attrs = new Hashtable();

        attrs.put("channelID",                     new Integer(theDevice.getChannelID()));
        attrs.put("deviceID",                      new Integer(theDevice.getDeviceID()));
        attrs.put("deviceType",                    new Integer(theDevice.getDeviceType()));

        attrs.put("scsiID",                        new Integer(theDevice.getDeviceID()));
        attrs.put("scsiLUN",                       "0");
        attrs.put("scsiDeviceType",                new Integer(theDevice.getDeviceType()));

        attrs.put("vendor",                        theDevice.getVendor());
        attrs.put("model",                         theDevice.getModel());
        attrs.put("serialNumber",                  theDevice.getSerialNumber());
        attrs.put("firmwareLevel",                 theDevice.getFirmwareLevel());
        attrs.put("fruNumber",                     theDevice.getFruNumber());

        attrs.put("deviceState",                   new Integer(DataProcConstants.physicalDeviceState_JCRMToRaidLib(theDevice.getState())));
        attrs.put("maxSpeed",                      new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theDevice.getMaxDeviceSpeed())));
        attrs.put("negotiatedSpeed",               new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theDevice.getNegotiatedDeviceSpeed())));
        attrs.put("sataPort",                      new Integer(theDevice.getSataPort()));
        attrs.put("sataMultiplierPort",            new Integer(theDevice.getSataMultiplierPort()));

        attrs.put("interfaceType",                 new Integer(DataProcConstants.channelType_JCRMToRaidLib(theDevice.getInterfaceType())));

        //WWN
        attrs.put("wwn",                 theDevice.getWorldWideName());

        String tempString = "";


        // The tag name is chosen from the raw device type, before any mapping. The same tempString
        // is used for the opening and closing tags, so the two always match.
        switch(theDevice.getDeviceType())
        {
            case 1:
                tempString = "TapeDrive";
                break;
            case 5:
                tempString = "CDROMDrive";
                break;
            case 6:
                tempString = "Scanner";
                break;
            case 7:
                tempString = "OpticalDrive";
                break;
            case 8:
                tempString = "MediaChanger";
                break;
        }

        StringBuffer tempValue = new StringBuffer();

        tempValue.append("<").append(tempString).append(" ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");

        // Add the PHY if present
        java.util.Iterator iter = theDevice.getPhys();
        // Any SAS phys of the device are written as child SASPhy elements between its opening and
        // closing tags.
        if(iter.hasNext())
        {
            while(iter.hasNext())
            {
                tempValue.append(toRaidLibXML((SASPhy)iter.next()));
            }
        }

        // The closing tag reuses tempString, which keeps the element balanced whichever name was
        // chosen above.
        tempValue.append("</").append(tempString).append(">\n");
        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // Hard Drives
    //-------------------------------------------------------------

    /**
     * Takes a CcodeHardDrive and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theHardDrive The CcodeHardDrive to convert to an XML document.
     *
     * @return The XML document in correlation with the given
     * CcodeHardDrive.
     */
    public String toRaidLibXML( CcodeHardDrive theHardDrive )
    {
        // The loop looks only at type 1 reserved chunks. A negative getReserved sets the start
        // size, a positive one sets the end size, and zero sets neither. When several chunks
        // qualify for the same end, the last one enumerated wins.
        long lAtStart = 0;
        long lAtEnd   = 0;

        // Sizes of the type 1 reserved areas at the start and end of the drive
        for (Enumeration e = theHardDrive.enumerateReservedSpace(); e.hasMoreElements();)
        {
            Chunk c = (Chunk)e.nextElement();

            if (c.getType() != 1)
            {
                continue;
            }

            if (c.getReserved() < 0)
            {
                lAtStart = c.getLongSectorCount();
            }
            else if (c.getReserved() > 0)
            {
                lAtEnd = c.getLongSectorCount();
            }
        }

        Hashtable attrs = new Hashtable();

        attrs.put("channelID",                     new Integer(theHardDrive.getChannelID()));
        attrs.put("deviceID",                      new Integer(theHardDrive.getDeviceID()));
        // Hard drives always write deviceType and scsiDeviceType as 0, whatever getDeviceType
        // would return.
        attrs.put("deviceType",                    new Integer(0));

        attrs.put("scsiID",                        new Integer(theHardDrive.getDeviceID()));
        attrs.put("scsiLUN",                       "0");
        attrs.put("scsiDeviceType",                new Integer(0));

        attrs.put("vendor",                        theHardDrive.getVendor());
        attrs.put("model",                         theHardDrive.getModel());
        attrs.put("serialNumber",                  theHardDrive.getSerialNumber());
        attrs.put("firmwareLevel",                 theHardDrive.getFirmwareLevel());
        attrs.put("fruNumber",                     theHardDrive.getFruNumber());

        attrs.put("deviceState",                   new Integer(DataProcConstants.physicalDeviceState_JCRMToRaidLib(theHardDrive.getState())));
        attrs.put("clusterState",                  new Integer(theHardDrive.getClusterState()));
        // The drive's size is written as a long sector count, and blockSize is always the literal
        // "512".
        attrs.put("numBlocks",                     new Long(theHardDrive.getLongSectorCount()));
        attrs.put("blockSize",                     "512");

        attrs.put("selfTestSupported",             (theHardDrive.supportsSelfTests() ? "true" : "false"));
        attrs.put("osPartition",                   (theHardDrive.hasOSPartition()    ? "true" : "false"));

        // spareType is written raw. cacheMode is translated from the drive's write-cache enable
        // status through DataProcConstants.
        attrs.put("spareType",                     new Integer(theHardDrive.getSpareType()));
        attrs.put("cacheMode",                     new Integer(DataProcConstants.hardDriveCacheMode_JCRMToRaidLib(theHardDrive.getWriteCacheEnableStatus())));

        // The three smart attributes are filled from the drive's Pfa methods, one boolean each.
        attrs.put("smartSupported",                (theHardDrive.supportsPfa()      ? "true" : "false"));
        attrs.put("smartEnabled",                  (theHardDrive.hasEnabledPfa()    ? "true" : "false"));
        attrs.put("smartError",                    (theHardDrive.hasPFAError()      ? "true" : "false"));

        // Array elements have no children, so this arrayID, taken from getDiskSetID, is the
        // drive's only reference to an array in the output.
        attrs.put("arrayID",                       new Integer(theHardDrive.getDiskSetID()));
        attrs.put("maxSpeed",                      new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theHardDrive.getMaxDeviceSpeed())));
        attrs.put("negotiatedSpeed",               new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(theHardDrive.getNegotiatedDeviceSpeed())));

        //WWN
        attrs.put("wwn",                 theHardDrive.getWorldWideName());
        attrs.put("sataPort",                      new Integer(theHardDrive.getSataPort()));
        attrs.put("sataMultiplierPort",            new Integer(theHardDrive.getSataMultiplierPort()));

        attrs.put("interfaceType",                 new Integer(DataProcConstants.channelType_JCRMToRaidLib(theHardDrive.getInterfaceType())));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<HardDrive ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");

        // append any children

        // Chunks
        // Loop over each chunk and write out its xml representation
        for (Enumeration enu = theHardDrive.enumerateReservedSpace(); enu.hasMoreElements();)
        {
            // Every reserved chunk is written here, whatever its type, unlike the measuring loop
            // above, which looked only at type 1. Each chunk goes through the Chunk overload, so
            // its typeName and chunkType mapping applies.
            Chunk c = (Chunk)enu.nextElement();
            tempValue.append(toRaidLibXML(c));
        }

        // Phys
        java.util.Iterator iter = theHardDrive.getPhys();
        // The drive's SAS phys follow its chunks inside the HardDrive element.
        if(iter.hasNext())
        {
            while(iter.hasNext())
            {
                 tempValue.append(toRaidLibXML((SASPhy)iter.next()));
            }
        }
        // Create the footer tag
        tempValue.append("</HardDrive>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // Enclosure Devices
    //-------------------------------------------------------------

    /**
     * Takes an EnclosureDevice and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theEncDevice The EnclosureDevice to convert to an XML document.
     *
     * @return The XML document in correlation with the given
     * EnclosureDevice.
     *
     */
    public String toRaidLibXML( EnclosureDevice theEncDevice )
    {
        // The enclosure counts as having SAF-TE data only when both the status and the config
        // objects are present.
        SafteStatus tempStatus = theEncDevice.getSafteStatus();
        SafteConfig tempConfig = theEncDevice.getSafteConfig();
        boolean safteData = ((tempStatus != null) && (tempConfig != null));

        boolean tempOutOfRange = false;

        // When either object is missing, both are replaced by freshly built ones, so the field
        // reads below cannot hit null. The counts and flags written then are whatever those
        // constructors set, and no SAF-TE child items are emitted.
        if (!safteData)
        {
            tempStatus = new SafteStatus();
            tempConfig = new SafteConfig();
        }

        // The temperature is reported out of range when either of the two flags is nonzero.
        tempOutOfRange = (tempStatus.bTempOutOfRangeFlag1 != 0) ||
                               (tempStatus.bTempOutOfRangeFlag2 != 0);

        Hashtable attrs = new Hashtable();

        attrs.put("typeName",              "SafteEnclosure");
        attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
        attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
        attrs.put("deviceType",            new Integer(theEncDevice.getDeviceType()));

        attrs.put("scsiID",                new Integer(theEncDevice.getDeviceID()));
        attrs.put("scsiLUN",               "0");
        attrs.put("scsiDeviceType",        new Integer(theEncDevice.getDeviceType()));

        attrs.put("vendor",                theEncDevice.getVendor());
        attrs.put("model",                 theEncDevice.getModel());
        attrs.put("serialNumber",          theEncDevice.getSerialNumber());
        attrs.put("firmwareLevel",         theEncDevice.getFirmwareLevel());
        attrs.put("fruNumber",             theEncDevice.getFruNumber());

        attrs.put("deviceState",           new Integer(DataProcConstants.physicalDeviceState_JCRMToRaidLib(theEncDevice.getState())));
        // clusterState is always written as the literal "0" for enclosures.
        attrs.put("clusterState",          "0");

        // These config counts become attributes here and also set the loop bounds in the SAF-TE
        // item method, so each count matches the number of child items written for that kind.
        attrs.put("numFans",               new Integer(tempConfig.sFanCount));
        attrs.put("numPowerSupplies",      new Integer(tempConfig.sPowerSupplyCount));
        attrs.put("numTempSensors",        new Integer(tempConfig.sTempSensorCount));
        attrs.put("numSlots",              new Integer(tempConfig.sDeviceSlotCount));

        attrs.put("tempOutOfRange",        (tempOutOfRange ? "true" : "false"));
        // A nonzero presence field becomes "true". The door lock and speaker status bytes are
        // written as plain numbers.
        attrs.put("doorLockPresent",       (tempConfig.sDoorLockPresent != 0 ? "true" : "false"));
        attrs.put("speakerPresent",        (tempConfig.sAudibleAlarmPresent != 0 ? "true" : "false"));
        attrs.put("doorLockStatus",        new Integer(tempStatus.bDoorLockStatus));
        attrs.put("speakerStatus",         new Integer(tempStatus.bSpeakerStatus));

        attrs.put("sataPort",              new Integer(theEncDevice.getSataPort()));
        attrs.put("sataMultiplierPort",    new Integer(theEncDevice.getSataMultiplierPort()));

        attrs.put("interfaceType",         new Integer(DataProcConstants.channelType_JCRMToRaidLib(theEncDevice.getInterfaceType())));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Enclosure ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");


        // Fan, power supply, slot and temperature items are written only when real SAF-TE data was
        // present. The default objects never produce children.
        if (safteData)
        {
            tempValue.append(toRaidLibXML(tempConfig, tempStatus, theEncDevice));
        }

        // Phys
        java.util.Iterator iter = theEncDevice.getPhys();
        if(iter.hasNext())
        {
            while(iter.hasNext())
            {
                 tempValue.append(toRaidLibXML((SASPhy)iter.next()));
            }
        }
        // Create the footer tag
        tempValue.append("</Enclosure>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // SAF-T-E Stuff
    //-------------------------------------------------------------

    /**
     * Takes SafteConfig, SafteStatus, and EnclosureDevice and converts
     * it to an XML document so that it can be used by the new configuration
     * library
     *
     * @param theConfig The enclosure config.
     * @param theStatus The enclosure status.
     * @param theEncDevice The enclosure device.
     *
     * @return The XML document with SAF-TE config/status info.
     *
     */
    public String toRaidLibXML( SafteConfig theConfig,
                                SafteStatus theStatus,
                                EnclosureDevice theEncDevice )
    {
        // A single Hashtable is reused, and it is cleared at the top of each iteration so no
        // attribute carries over from one item to the next. Items are emitted in a fixed order:
        // fans, then power supplies, slots and temperature sensors. Each is a self-closing element
        // whose itemNum is its index, starting at 0.
        Hashtable attrs = new Hashtable();

        StringBuffer tempValue = new StringBuffer();


        // Fans
        for (int x = 0; x < theConfig.sFanCount; x++)
        {
            attrs.clear();

            attrs.put("typeName",              "SafteFan");
            attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
            attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
            attrs.put("itemType",              "2");
            attrs.put("itemNum",               new Integer(x));

            // Masking with 0xff reads the status byte as unsigned, so a stored -56 is written as
            // 200 rather than -56. bFanStatus must hold at least sFanCount entries, or
            // ArrayIndexOutOfBoundsException is thrown.
            attrs.put("fanStatus",             new Integer(theStatus.bFanStatus[x] &
                                                           0x0ff));

            // Create
            tempValue.append("<Fan ");
            for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
            {
                Object key = keys.nextElement();
                tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
            }
            tempValue.append("/>\n");
        }

        // Power Supplies
        for (int x = 0; x < theConfig.sPowerSupplyCount; x++)
        {
            attrs.clear();

            attrs.put("typeName",              "SaftePowerSupply");
            attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
            attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
            attrs.put("itemType",              "3");
            attrs.put("itemNum",               new Integer(x));

            // Same unsigned read as for fans. bPowerSupplyStatus must hold at least
            // sPowerSupplyCount entries.
            attrs.put("powerSupplyStatus",     new Integer(theStatus.bPowerSupplyStatus[x] & 0x0ff));

            // Create
            tempValue.append("<PowerSupply ");
            for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
            {
                Object key = keys.nextElement();
                tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
            }
            tempValue.append("/>\n");
        }

        // Slots
        for (int x = 0; x < theConfig.sDeviceSlotCount; x++)
        {
            attrs.clear();

            attrs.put("typeName",              "SafteSlot");
            attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
            attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
            attrs.put("itemType",              "1");
            attrs.put("itemNum",               new Integer(x));

            // Each slot reports the SCSI ID stored for it, read as an unsigned byte. bSlotScsiId
            // must have at least sDeviceSlotCount entries.
            attrs.put("scsiID",                new Integer(theStatus.bSlotScsiId[x] & 0x0ff));

            // Create
            tempValue.append("<Slot ");
            for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
            {
                Object key = keys.nextElement();
                tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
            }
            tempValue.append("/>\n");
        }

        // Temperature Sensors
        for (int x = 0; x < theConfig.sTempSensorCount; x++)
        {
            attrs.clear();

            attrs.put("typeName",              "SafteTempSensor");
            attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
            attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
            attrs.put("itemType",              "4");
            attrs.put("itemNum",               new Integer(x));

            // The sensor byte is read as unsigned, so values 0 to 255 come through and none are
            // negative. bTempSensorStatus must have at least sTempSensorCount entries.
            attrs.put("temperature",           new Integer(theStatus.bTempSensorStatus[x] & 0x0ff));

            // Create
            tempValue.append("<TempSensor ");
            for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
            {
                Object key = keys.nextElement();
                tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
            }
            tempValue.append("/>\n");
        }

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // Logical Drives
    //-------------------------------------------------------------

    /**
     * Takes a logical drive and converts it to an XML document so that it can
     * be used by the JCRM to communicate with the new configuration library
     *
     * @param theLD The logical drive to convert to XML.
     *
     * @return The XML document in correlation with the bridge logical drive).
     *
     * @see DataProcConstants
     */
    public String toRaidLibXML(CcodeLogicalDrive theLD)
    {
        // Determine which sublogical drive is in the critical state
        int subState = Integer.MAX_VALUE;
        // The first of flags 5, 6, 7 and 8 that is set decides subState. With flags 6 and 8 both
        // set, 6 is written. When none is set, Integer.MAX_VALUE is written as 2147483647.
        if (theLD.isStateFlagSet(5))
            subState = 5;
        else if (theLD.isStateFlagSet(6))
            subState = 6;
        else if (theLD.isStateFlagSet(7))
            subState = 7;
        else if (theLD.isStateFlagSet(8))
            subState = 8;

        // Determine which Raid5EE sublogical drive is in the critical state
        int Raid5EEState = 0;
        // Raid5EEState starts at 0 and takes the first set flag among 0 to 3. A drive with no flag
        // set and one with flag 0 set both write 0.
        if (theLD.isStateFlagSet(0))
            Raid5EEState = 0;
        else if (theLD.isStateFlagSet(1))
            Raid5EEState = 1;
        else if (theLD.isStateFlagSet(2))
            Raid5EEState = 2;
        else if (theLD.isStateFlagSet(3))
            Raid5EEState = 3;

        // These are the values written when the creation date cannot be parsed: month 0, day 1,
        // year 1900 and a time of 0:0:0.
        int iMonth  = 0;
        int iDay    = 1;
        int iYear   = 1900;
        int iHour   = 0;
        int iMinute = 0;
        int iSecond = 0;
        GregorianCalendar tempCal;

        // Parsing with a ParsePosition returns null on failure instead of throwing, which is what
        // the null check below relies on. Any text after the year field is ignored.
        Date dateCreated = dateFormat.parse( theLD.getRawDateCreated(), new ParsePosition(0) );

        if( dateCreated != null )
        {
            tempCal = new GregorianCalendar();
            tempCal.setTime( dateCreated );

            // Calendar months count from 0, so a parsed month field of 03 gives MONTH 2, which is
            // written as 3. The pattern has no time fields, so after a successful parse the hour,
            // minute and second are always 0.
            iMonth  = tempCal.get( tempCal.MONTH ) + 1; //start at 0
            iDay    = tempCal.get( tempCal.DAY_OF_MONTH );
            iYear   = tempCal.get( tempCal.YEAR );
            iHour   = tempCal.get( tempCal.HOUR_OF_DAY );
            iMinute = tempCal.get( tempCal.MINUTE );
            iSecond = tempCal.get( tempCal.SECOND );
        }


        // Build the secondary container list
        String secondaryString = "";
        // Each ID is appended with a trailing comma, and the while loop then strips trailing
        // commas. For example, {3,7} gives "3,7," and then "3,7", while an empty array leaves an
        // empty string.
        int[] secondaryContainers = theLD.getSecondaryContainers();
        for (int x = 0; x < secondaryContainers.length; x++)
        {
            secondaryString = secondaryString + secondaryContainers[x] + ",";
        }
        // Trim the list
        while (secondaryString.endsWith(","))
        {
            secondaryString = secondaryString.substring(0, secondaryString.length() - 1);
        }

        // getSnapshotInfo must return non-null, because getSnapshotType is called on it
        // unconditionally below.
        CcodeSnapshotInfo snapshotInfo = theLD.getSnapshotInfo();

        // osPartition has three possible values: "unknown" unless isOSPartitionKnown is true, and
        // then "true" or "false" from hasOSPartition.
        String osPartitionStr = "unknown";
        if (theLD.isOSPartitionKnown())
        {
            osPartitionStr = theLD.hasOSPartition() ? "true" : "false";
        }

        Hashtable attrs = new Hashtable();

        attrs.put("typeName",                      "FsaLogicalDrive");
        attrs.put("adapterID",                     new Integer(theLD.getAdapter().getID()));
        attrs.put("arrayID",                       new Integer(theLD.getDiskSetID()));
        attrs.put("logicalDriveID",                new Integer(theLD.getID()));
        attrs.put("logicalName",                   theLD.getLogicalDriveName());
        attrs.put("state",                         new Integer(DataProcConstants.logicalDriveState_JCRMToRaidLib(theLD.getState())));
        attrs.put("subState",                      new Integer(subState));
        attrs.put("Raid5EEState",                  new Integer(Raid5EEState));
        attrs.put("raidLevel",                     new Integer(DataProcConstants.raidLevel_JCRMToRaidLib(theLD.getRaidLevel())));
        // Both space values are multiplied by 2048 in long arithmetic because 2048L is a long
        // literal, so large drives do not wrap. For example, 100 becomes 204800.
        attrs.put("dataSpace",                     new Long(2048L * theLD.getDataSpace()));
        attrs.put("paritySpace",                   new Long(2048L * theLD.getParitySpace()));
        attrs.put("blockedAccess",                 theLD.isBlocked() ? "true" : "false");
        attrs.put("stripeSize",                    new Integer(theLD.getStripeSize()));
        attrs.put("osPartition",                   osPartitionStr);
        attrs.put("readCacheSetting",              new Integer(DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(theLD.getReadCacheMode())));
        attrs.put("writeCacheSetting",             new Integer(DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(theLD.getWriteCacheSetting())));
        attrs.put("writeCacheState",               new Integer(DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(theLD.getWriteCacheMode())));
        attrs.put("taskPriority",                  new Integer(DataProcConstants.taskPriority_JCRMToRaidLib(theLD.getTaskPriority())));
        attrs.put("badBlockCount",                 new Long(theLD.getBadBlockCount()));
        // morphPartnerID is written only for plain logical drives. The raid volume form has no
        // such attribute.
        attrs.put("morphPartnerID",                new Integer(theLD.getMorphPartnerID()));

        attrs.put("fsaCreationMonth",              new Integer(iMonth));
        attrs.put("fsaCreationDay",                new Integer(iDay));
        attrs.put("fsaCreationYear",               new Integer(iYear));
        attrs.put("fsaCreationHour",               new Integer(iHour));
        attrs.put("fsaCreationMinute",             new Integer(iMinute));
        attrs.put("fsaCreationSecond",             new Integer(iSecond));
        attrs.put("fsaSecContainers",              secondaryString);

        // The boot-container flag is written as "1" or "0", not as the "true" and "false" used
        // elsewhere.
        attrs.put("fsaUsedAsBootContainer",     theLD.isCurrentBootContainer() ? "1" : "0");

        // Snapshot Info
        attrs.put("snapshotType",               new Integer(snapshotInfo.getSnapshotType()));
        // A snapshotType of 0 writes only that attribute. Any other type adds the four snapshot
        // detail attributes.
        if (snapshotInfo.getSnapshotType() != 0)
        {
            attrs.put("snapshotBUMode",             snapshotInfo.isBackup()         ? "true" : "false");
            attrs.put("snapshotBUComplete",         snapshotInfo.isBackupComplete() ? "true" : "false");
            attrs.put("snapshotPartnerID",          new Integer(snapshotInfo.getSnapshotPartnerID()));
            attrs.put("fsaSnapshotTopContainer",    new Integer(snapshotInfo.getSnapshotTopContainer()));
        }

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<LogicalDrive ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            // Values here pass through escapeAttr, so a logical drive name containing &, <, > or a
            // double quote still yields a well-formed attribute.
            tempValue.append(key).append("=\"").append(escapeAttr(attrs.get(key))).append("\" ");
        }
        tempValue.append(">\n");

        // append any children (chunks)
        // Loop over each chunk and write out its xml representation
        for (Enumeration enu = theLD.enumerateChunks(); enu.hasMoreElements(); )
        {
            // A plain logical drive's children are its chunks, each written through the Chunk
            // overload.
            Chunk c = (Chunk)enu.nextElement();
            tempValue.append(toRaidLibXML(c));
        }

        // Create the footer tag
        tempValue.append("</LogicalDrive>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // Raid volumes
    //-------------------------------------------------------------

    /**
     * Takes a raid volume and converts it to an XML document so that it can
     * be used by the JCRM to communicate with the new configuration library
     *
     * @param theRV The RaidVolume to convert to XML.
     *
     * @return The XML representation of the raid volume being described.
     *
     * @see DataProcConstants
     */
    public String toRaidLibXML(CcodeRaidVolume theRV)
    {
        // Determine which sublogical drive is in the critical state
        int subState = Integer.MAX_VALUE;
        // Uses the same first-set-flag rule as the logical drive form. Raid volumes write no
        // Raid5EEState attribute.
        if (theRV.isStateFlagSet(5))
            subState = 5;
        else if (theRV.isStateFlagSet(6))
            subState = 6;
        else if (theRV.isStateFlagSet(7))
            subState = 7;
        else if (theRV.isStateFlagSet(8))
            subState = 8;

        int iMonth  = 0;
        int iDay    = 1;
        int iYear   = 1900;
        int iHour   = 0;
        int iMinute = 0;
        int iSecond = 0;
        GregorianCalendar tempCal;

        // The date handling matches the logical drive form and uses the same shared dateFormat,
        // with the same fallback values when parsing fails.
        Date dateCreated = dateFormat.parse( theRV.getRawDateCreated(), new ParsePosition(0) );

        if( dateCreated != null )
        {
            tempCal = new GregorianCalendar();
            tempCal.setTime( dateCreated );

            iMonth  = tempCal.get( tempCal.MONTH ) + 1; //start at 0
            iDay    = tempCal.get( tempCal.DAY_OF_MONTH );
            iYear   = tempCal.get( tempCal.YEAR );
            iHour   = tempCal.get( tempCal.HOUR_OF_DAY );
            iMinute = tempCal.get( tempCal.MINUTE );
            iSecond = tempCal.get( tempCal.SECOND );
        }


        // Build the secondary container list
        String secondaryString = "";
        int[] secondaryContainers = theRV.getSecondaryContainers();
        for (int x = 0; x < secondaryContainers.length; x++)
        {
            secondaryString = secondaryString + secondaryContainers[x] + ",";
        }
        // Trim the list
        while (secondaryString.endsWith(","))
        {
            secondaryString = secondaryString.substring(0, secondaryString.length() - 1);
        }

        CcodeSnapshotInfo snapshotInfo = theRV.getSnapshotInfo();

        String osPartitionStr = "unknown";
        if (theRV.isOSPartitionKnown())
        {
            osPartitionStr = theRV.hasOSPartition() ? "true" : "false";
        }

        Hashtable attrs = new Hashtable();

        // Volumes use the same LogicalDrive element name and FsaLogicalDrive typeName as plain
        // drives. Only the nesting shows which element is the volume and which are its sub drives.
        attrs.put("typeName",                      "FsaLogicalDrive");
        attrs.put("adapterID",                     new Integer(theRV.getAdapter().getID()));
        attrs.put("arrayID",                       new Integer(theRV.getDiskSetID()));
        attrs.put("logicalDriveID",                new Integer(theRV.getID()));
        attrs.put("logicalName",                   theRV.getLogicalDriveName());
        attrs.put("state",                         new Integer(DataProcConstants.logicalDriveState_JCRMToRaidLib(theRV.getState())));
        attrs.put("subState",                      new Integer(subState));
        attrs.put("raidLevel",                     new Integer(DataProcConstants.raidLevel_JCRMToRaidLib(theRV.getRaidLevel())));
        attrs.put("dataSpace",                     new Long(2048L * theRV.getDataSpace()));
        attrs.put("paritySpace",                   new Long(2048L * theRV.getParitySpace()));
        attrs.put("blockedAccess",                 theRV.isBlocked() ? "true" : "false");
        attrs.put("stripeSize",                    new Integer(theRV.getStripeSize()));
        attrs.put("osPartition",                   osPartitionStr);
        attrs.put("readCacheSetting",              new Integer(DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(theRV.getReadCacheMode())));
        attrs.put("writeCacheSetting",             new Integer(DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(theRV.getWriteCacheSetting())));
        attrs.put("writeCacheState",               new Integer(DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(theRV.getWriteCacheMode())));
        attrs.put("taskPriority",                  new Integer(DataProcConstants.taskPriority_JCRMToRaidLib(theRV.getTaskPriority())));
        attrs.put("badBlockCount",                 new Long(theRV.getBadBlockCount()));

        attrs.put("fsaCreationMonth",              new Integer(iMonth));
        attrs.put("fsaCreationDay",                new Integer(iDay));
        attrs.put("fsaCreationYear",               new Integer(iYear));
        attrs.put("fsaCreationHour",               new Integer(iHour));
        attrs.put("fsaCreationMinute",             new Integer(iMinute));
        attrs.put("fsaCreationSecond",             new Integer(iSecond));
        attrs.put("fsaSecContainers",              secondaryString);

        attrs.put("fsaUsedAsBootContainer",     theRV.isCurrentBootContainer() ? "1" : "0");

        // Snapshot Info
        attrs.put("snapshotType",               new Integer(snapshotInfo.getSnapshotType()));
        if (snapshotInfo.getSnapshotType() != 0)
        {
            attrs.put("snapshotBUMode",             snapshotInfo.isBackup()         ? "true" : "false");
            attrs.put("snapshotBUComplete",         snapshotInfo.isBackupComplete() ? "true" : "false");
            attrs.put("snapshotPartnerID",          new Integer(snapshotInfo.getSnapshotPartnerID()));
            attrs.put("fsaSnapshotTopContainer",    new Integer(snapshotInfo.getSnapshotTopContainer()));
        }

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<LogicalDrive ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(escapeAttr(attrs.get(key))).append("\" ");
        }
        tempValue.append(">\n");

        // append any children (sub logical drives)
        // Loop over each and write out its xml representation
        for (Enumeration enu = theRV.enumerateSubLogicalDrives(); enu.hasMoreElements();)
        {
            // Each sub drive is cast to CcodeLogicalDrive, and any other element throws
            // ClassCastException. Every sub drive writes its own chunks, so chunks appear one
            // level deeper than for a plain drive.
            tempValue.append(toRaidLibXML((CcodeLogicalDrive)enu.nextElement()));
        }

        // Create the footer tag
        tempValue.append("</LogicalDrive>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // FSA Disk Sets
    //-------------------------------------------------------------

    /**
     * Takes a disk set and converts it to an XML document so that it can
     * be used by the JCRM to communicate with the new configuration library
     *
     * @param theDS The CcodeDiskSet to convert to XML.
     *
     * @return The XML document in correlation with the (bridge)
     * given CcodeDiskSet).
     */
    public String toRaidLibXML(CcodeDiskSet theDS)
    {
        // Disk sets produce one self-closing Array element carrying identity, label, owner and
        // spare-pool attributes.
        Hashtable attrs = new Hashtable();

        attrs.put("typeName",                      "FsaArray");
        attrs.put("adapterID",                     new Integer(theDS.getAdapter().getID()));
        attrs.put("arrayID",                       new Integer(theDS.getID()));
        attrs.put("clusterState",                  new Integer(theDS.getClusterState()));
        attrs.put("fsaDiskSetLabel",               theDS.getArrayName());
        // The owner value is written through escapeAttr's String.valueOf, so any object type is
        // turned into its text form.
        attrs.put("fsaDiskSetOwner",               theDS.getPreferredOwner());
        // The spare-pool flag uses "1" and "0", like the boot-container flag on logical drives.
        attrs.put("fsaDiskSetSparePool",           theDS.isSparePool() ? "1" : "0");

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<Array ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(escapeAttr(attrs.get(key))).append("\" ");
        }
        tempValue.append("/>\n");

        return tempValue.toString();
    }

    /**
     * Returns the text form of an attribute value with XML special characters replaced by
     * entity references.
     */
    private static String escapeAttr(Object value)
    {
        // String.valueOf writes null as the text "null" instead of throwing, and other values use
        // their toString. For example, A&B "x" becomes A&amp;B &quot;x&quot;.
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Only four characters are replaced. The apostrophe is left as is, which is fine here
            // because every attribute value in this document is enclosed in double quotes.
            switch (c)
            {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Takes a SAS phy and converts it to an XML document so that it can
     * be used by the JCRM to communicate with the new configuration library
     *
     * @param phy The SAS physical layer to convert to XML.
     *
     * @return The XML document in correlation with the given SAS phy.
     */
    public String toRaidLibXML(SASPhy phy)
    {
        Hashtable attrs = new Hashtable();

        // Every numeric phy field is wrapped as Short. The two SAS addresses are stored exactly as
        // the getters return them, so they must be non-null.
        attrs.put("phyID",                      new Short(phy.getPhyID()));
        attrs.put("SASaddress",                 phy.getSASAddress());
        attrs.put("initiatorProtocols",         new Short(phy.getInitiatorProtocols()));
        attrs.put("targetProtocols",            new Short(phy.getTargetProtocols()));
        attrs.put("attachedPhyID",              new Short(phy.getAttachedPhyID()));
        attrs.put("attachedSASaddress",         phy.getAttachedSASAddress());
        attrs.put("attachedInitiatorProtocols", new Short(phy.getAttachedInitiatorProtocols()));
        attrs.put("attachedTargetProtocols",    new Short(phy.getAttachedTargetProtocols()));
        attrs.put("attachedDeviceType",         new Short(phy.getAttachedDeviceType()));
        attrs.put("negPhyLinkRate",             new Short(phy.getNegPhyLinkRate()));
        attrs.put("progMinPhyLinkRate",         new Short(phy.getProgMinPhyLinkRate()));
        attrs.put("progMaxPhyLinkRate",         new Short(phy.getProgMaxPhyLinkRate()));
        attrs.put("hwMinPhyLinkRate",           new Short(phy.getHWMinPhyLinkRate()));
        attrs.put("hwMaxPhyLinkRate",           new Short(phy.getHWMaxPhyLinkRate()));
        attrs.put("phyChangeCount",             new Short(phy.getPhyChangeCount()));
        // virtualPhy is the only boolean phy attribute and follows the "true"/"false" form.
        attrs.put("virtualPhy",                 phy.isVirtualPhy() ? "true" : "false");
        attrs.put("pathTimeout",                new Short(phy.getPathTimeout()));
        attrs.put("routingType",                new Short(phy.getRoutingType()));

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<SASPhy ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        // A phy has no children and is written as one self-closing element.
        tempValue.append("/>\n");

        return tempValue.toString();
    }


    //-------------------------------------------------------------
    // SES Enclosure Devices
    //-------------------------------------------------------------

    /**
     * Takes a SESEnclosureDevice and converts it to an XML document so that it
     * can be used by the new configuration library
     *
     * @param theEncDevice The SESEnclosureDevice to convert to an XML document.
     *
     * @return The XML document in correlation with the given
     * SESEnclosureDevice.
     *
     */
    public String toRaidLibXML( SESEnclosureDevice theEncDevice )
    {
        SafteStatus tempStatus = theEncDevice.getSafteStatus();
        SafteConfig tempConfig = theEncDevice.getSafteConfig();
        boolean safteData = ((tempStatus != null) && (tempConfig != null));

        boolean tempOutOfRange = false;

        if (!safteData)
        {
            tempStatus = new SafteStatus();
            tempConfig = new SafteConfig();
        }

        tempOutOfRange = (tempStatus.bTempOutOfRangeFlag1 != 0) ||
            (tempStatus.bTempOutOfRangeFlag2 != 0);

        Hashtable attrs = new Hashtable();

        // The typeName is SESEnclosure, but the element name is SESEnclosureDevice, and both are
        // used by this overload. This form carries wwn and writes no SAF-TE counts or flags.
        attrs.put("typeName",              "SESEnclosure");
        attrs.put("channelID",             new Integer(theEncDevice.getChannelID()));
        attrs.put("deviceID",              new Integer(theEncDevice.getDeviceID()));
        attrs.put("deviceType",            new Integer(theEncDevice.getDeviceType()));

        attrs.put("scsiID",                new Integer(theEncDevice.getDeviceID()));
        attrs.put("scsiLUN",               "0");
        attrs.put("scsiDeviceType",        new Integer(theEncDevice.getDeviceType()));

        //WWN
        attrs.put("wwn",                   theEncDevice.getWorldWideName());
        attrs.put("sataPort",              new Integer(theEncDevice.getSataPort()));
        attrs.put("sataMultiplierPort",    new Integer(theEncDevice.getSataMultiplierPort()));
        attrs.put("interfaceType",         new Integer(DataProcConstants.channelType_JCRMToRaidLib(theEncDevice.getInterfaceType())));

        attrs.put("vendor",                theEncDevice.getVendor());
        attrs.put("model",                 theEncDevice.getModel());
        attrs.put("serialNumber",          theEncDevice.getSerialNumber());
        attrs.put("firmwareLevel",         theEncDevice.getFirmwareLevel());
        attrs.put("fruNumber",             theEncDevice.getFruNumber());

        attrs.put("deviceState",           new Integer(DataProcConstants.physicalDeviceState_JCRMToRaidLib(theEncDevice.getState())));
        // clusterState is always "0", as in the SAF-TE enclosure form.
        attrs.put("clusterState",          "0");

        StringBuffer tempValue = new StringBuffer();

        // Create the header tag
        tempValue.append("<SESEnclosureDevice ");
        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }
        tempValue.append(">\n");


        // append any children

        // Add the elements
        for ( Enumeration enu = theEncDevice.elements();
              enu.hasMoreElements(); )
        {
            // The enumeration must yield SESElement objects, or the cast throws. Elements are
            // written first and the enclosure's phys after them.
            SESElement item = (SESElement)enu.nextElement();

            tempValue.append(toRaidLibXML(item));
        }

        // Phys
        for (java.util.Iterator iter = theEncDevice.getPhys();
             iter.hasNext(); )
        {
            // The phys are appended after every SES element, inside the same enclosure element.
            SASPhy item = (SASPhy)iter.next();
            tempValue.append(toRaidLibXML(item));
        }

        // Create the footer tag
        tempValue.append("</SESEnclosureDevice>\n");

        return tempValue.toString();
    }

    //-------------------------------------------------------------
    // SES Generic Device Elements
    //-------------------------------------------------------------

    /**
     * Takes a SESElement and converts it to an XML document so that it can
     * be used by the JCRM to communicate with the new configuration library
     *
     * @param theElement The SES element to convert to XML.
     *
     * @return The XML document in correlation with the bridge SES element.
     *
     */
    public String toRaidLibXML(SESElement theElement)
    {
        // Both locals start null. tempElementSAS stays null unless the element implements the SAS
        // interface, and that null check later decides whether any phys are written.
        SESDeviceElementIntf tempElement         = null;
        SESDeviceElementSASIntf  tempElementSAS  = null;

        Hashtable attrs = new Hashtable();

        attrs.put("typeName",         "SESElement");
        attrs.put("elementType",      new Integer(theElement.getType()));
        // The element status is wrapped as Long, so it is written at full width.
        attrs.put("status",           new Long(theElement.getStatus()));
        attrs.put("descriptor",       theElement.getDescriptor());

        // Device and array device elements carry a protocol identifier
        if ((theElement.getType() == 1) ||
            (theElement.getType() == 23))
        {
            // The cast assumes every element of these two types implements SESDeviceElementIntf.
            // One that does not throws ClassCastException.
            tempElement = (SESDeviceElementIntf)theElement;
            attrs.put("protocolIdentifier", new Integer(tempElement.getProtocolIdentifier()));
        }

        // This test is independent of the type check above. Any element implementing the SAS
        // interface gets notAllPhys, whatever its type.
        if (theElement instanceof SESDeviceElementSASIntf)
        {
            tempElementSAS = (SESDeviceElementSASIntf)theElement;
            attrs.put("notAllPhys", (tempElementSAS.isNotAllPhys()   ? "true" : "false"));
        }

        StringBuffer tempValue = new StringBuffer();

        // Create the element
        tempValue.append("<SESElement ");

        for (Enumeration keys = attrs.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            tempValue.append(key).append("=\"").append(attrs.get(key)).append("\" ");
        }

        // An SESElement always has separate opening and closing tags, even when no phys follow.
        tempValue.append(">\n");

        // Phys are appended only for elements that implement the SAS interface, from that
        // interface's own iterator.
        if (tempElementSAS != null)
        {
            // Add the PHYs
            for (java.util.Iterator iter = tempElementSAS.getPhys();
                 iter.hasNext(); )
            {
                SASPhy item = (SASPhy)iter.next();
                tempValue.append(toRaidLibXML(item));
            }
        }

        // Create the footer tag
        tempValue.append("</SESElement>\n");

        return tempValue.toString();
    }
}
