/*
 * Models one controller of an external storage enclosure as a node in the RAID object tree,
 * holding the controller's identity, memory and cache sizes, boot images, battery state, host
 * interfaces, RADIUS and data scrub settings. The constructor stores these values and attaches
 * empty arrays, logical drive, hot spare and physical drive containers. getRaidObjectPropertySet
 * turns this state into localized property groups, using the display helpers further down to map
 * codes to NLS strings. Capacity and limit queries are passed on to the parent enclosure, which
 * must be a NimitzStorageEnclosure for those casts to succeed. getActions builds the context
 * action list once and then serves it from the cache.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.ChannelInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.EthernetInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInterface;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeDataScrubbingRateActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigureEthernetPortsActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 *
 * <!-- NimitzStorageController begin -->
 * NimitzStorageController is the object in the RaidObject hierarchy which corresponds to one RAID adapter.
 * <!-- NimitzStorageController end -->
 */
public class NimitzStorageController extends com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController
{

    //Serialization Version Constant
    static final long serialVersionUID = -2191300161453588753L;

    /**
     * Two localized column titles, one for property names and one for their values.
     */
    private final String[] headers = {JCRMUtil.getNLSString("infoControllerName"),JCRMUtil.getNLSString("infoControllerValue")};
    /**
     * <!-- EVM_METADATA_SIZE begin -->
     * Identify the size of the EVM Metadata
     * <!-- EVM_METADATA_SIZE end -->
     */
    public static final int EVM_METADATA_SIZE = 20480; // 20kB

     //Identity
    private String displayName;
    /**
     * Set only through setNumberHostChannels; it is not passed to the constructor, so it stays 0
     * until that call.
     */
    private int numHostChannels;    //Number of configured host channels
    private String controllerVersion;
    private int memorySize;
    private int cacheSize;
    private Date date;
    private Adapter raidAdapter;
    /**
     * Host-side interfaces added through addHostInterfaces. getRaidObjectPropertySet replaces this
     * field with its sorted form.
     */
    private Vector hostInterfaces = new Vector();
    boolean controllerMode;
    private String adapterTypeKey;
    /**
     * Boot image 1's firmware boot version decides whether the boot image rows are shown, and its
     * firmware name is written to XML.
     */
    private CodeVersion bootImage1;
    private CodeVersion bootImage2;
    /**
     * Partition numbers: 0 is shown as boot image 1 and any other value as boot image 2 (see
     * getDisplayPartition).
     */
    private int imageAtNextBoot;
    private int activePartition;
    private String timezone;
    private String hostName;
    private String domainName;
    private String DNS1;
    private String DNS2;
    private String defaultGateway;
    private String internalIqn;
    private String licenseKey;
    /**
     * Opaque handle string set and read through setHandle and getHandle; it is not passed on by
     * emptyClone.
     */
    private String controllerHandle;
    /**
     * Raw scrub rate; setDataScrubRate keeps dataScrubRateKey in step with it.
     */
    private int dataScrubRate;
    /**
     * NLS key describing the scrub rate; it starts as infoControllerHigh and changes only when
     * setDataScrubRate receives a matching rate constant.
     */
    private String dataScrubRateKey = "infoControllerHigh";
    private String primaryRadiusServerHostname;
    private String secondaryRadiusServerHostname;
    /**
     * A port of 0 is shown as an empty string by the getDisplay...RadiusServerPort methods.
     */
    private int primaryRadiusServerPort;
    private int secondaryRadiusServerPort;
    private boolean isEnabled;

    private String firmwareVersion;
    private String driverVersion;

    /**
     * Holds one of the Nimitz.BATTERY_STATUS_* constants; it drives the battery rows in the
     * property set and isBatteryCacheInstalled.
     */
    private int batteryStatus;
    private int batteryPercentCharged;
    private int batteryMinutesRemaining;

    /**
     * Stores the controller's hardware and firmware state. The RaidSystem, IDs, status, product
     * info, code version and utility priority go to the superclass, and the fifth superclass
     * argument is passed as null.
     */
    public NimitzStorageController( RaidSystem systemIN,
                                    int adapterTypeIN,
                                    int adapterIDIN,
                                    int adapterStatusIN,
                                    ProductInfo productInfoIN,
                                    CodeVersion codeVersionIN,
                                    int utilityPriorityIN,
                                    int memorySizeIN,
                                    int cacheSizeIN,
                                    Date dateIN,
                                    boolean controllerModeIN,
                                    CodeVersion   bootImage1IN,
                                    CodeVersion   bootImage2IN,
                                    int   imageAtNextBootIN,
                                    int activePartitionIN,
                                    String timezone,
                                    String internalIqn,
                                    String licenseKeyIN,
                                    String firmwareVersionIN,
                                    String driverVersionIN,
                                    int batteryStatusIN,
                                    int batteryPercentChargedIN,
                                    int batteryMinutesRemainingIN
                                    )
    {
       // The superclass call must come first, so the fields below are assigned only after the base
       // object exists.
       super(systemIN, adapterTypeIN, adapterIDIN,adapterStatusIN,null,productInfoIN,codeVersionIN,utilityPriorityIN);
       memorySize = memorySizeIN;
       cacheSize = cacheSizeIN;
       date = dateIN;
       controllerMode = controllerModeIN;
       bootImage1 = bootImage1IN;
       bootImage2 = bootImage2IN;
       imageAtNextBoot = imageAtNextBootIN;
       activePartition = activePartitionIN;
       this.timezone = timezone;
       this.internalIqn = internalIqn;
       licenseKey = licenseKeyIN;
       firmwareVersion = firmwareVersionIN;
       driverVersion = driverVersionIN;
       batteryStatus  = batteryStatusIN;
       batteryPercentCharged  = batteryPercentChargedIN;
       batteryMinutesRemaining  = batteryMinutesRemainingIN;
       //Add the containers to contain our children
       setArraysContainer(new Arrays(this));
       setLogicalDrivesContainer(new LogicalDrives(this));
       setHotSpareDrivesContainer(new HotSpareDrives(this));
       setPhysicalDrivesContainer(new PhysicalDrives(this));
    } //NimitzStorageController()

    /**
     * Widens the stored int to the long the superclass contract returns.
     */
    public long getNumberHostChannels()
    {
       return (long) numHostChannels;
    }

    public void setNumberHostChannels(int channels)
    {
        this.numHostChannels = channels;
    }

    /**
     * Drive channels are counted by the enclosure rather than by this controller, so
     * getEnclosure() must return a NimitzStorageEnclosure or the cast throws ClassCastException.
     */
    public long getNumberDriveChannels()
    {
       return ((NimitzStorageEnclosure) getEnclosure()).getChannelCount();
    }

    /**
     * Returns the stored date as milliseconds since the epoch; a null date passed to the
     * constructor would cause a NullPointerException here.
     */
    public long getTimeDate()
    {
       return date.getTime();
    }

    public void setLimits(NimitzEnclosureLimits limitsIN){}

    public CodeVersion getBootImage1()
    {
       return bootImage1;
    }

    public CodeVersion getBootImage2()
    {
       return bootImage2;
    }

    public int getImageAtNextBoot()
    {
       return imageAtNextBoot;
    }

    public int getActivePartition()
    {
       return activePartition;
    }

    public long getMemorySize()
    {
         return (long) memorySize;
    }

    public long getCacheSize()
    {
         return (long) cacheSize;
    }

    public int getBatteryStatus()
    {
        return batteryStatus;
    }

    /**
     * Returned as a String so the value can go straight into a property row; for example 85
     * becomes "85".
     */
    public String getBatteryPercentCharged()
    {
        return String.valueOf(batteryPercentCharged);
    }

    public String getBatteryMinutesRemaining()
    {
        return String.valueOf(batteryMinutesRemaining);
    }

    public boolean getControllerMode()
    {
       return controllerMode;
    }

    public int getHostSideInterfaceType()
    {
       // Return the HostSide interface from the enclosure
       return ((NimitzStorageEnclosure) getEnclosure()).getHostSideInterfaceType();
    }

    /**
     * The parent in the RAID object tree is treated as the enclosure that holds this controller.
     */
    public final Object getEnclosureReference()
    {
        return getParent();
    }


    /**
     * The display ID is the localized slot name, for example ID 2 gives valueControllerSlot3.
     */
    public String getDisplayID()
    {
        return getDisplaySlot();
    }

    public Vector getHostInterfaces ()
    {
        return hostInterfaces;
    }

    /**
     * Appends without any duplicate check, so adding the same interface twice lists it twice.
     */
    public void addHostInterfaces (ChannelInterface channelInterface)
    {
        hostInterfaces.addElement(channelInterface);
    }

    /**
     * Collects the IP address of every host interface whose type is IF_ISCSI, in the order the
     * interfaces are stored; with no iSCSI interfaces the returned Vector is empty.
     */
    public Vector getiScsiIpAddressList()
    {
        Vector ipAddresses = new Vector();
        Enumeration interfaces = this.getHostInterfaces().elements();

        //Take all the iScsi interfaces and put them in the vector
        while( interfaces.hasMoreElements() )
        {
           ChannelInterface channelInterface =  (ChannelInterface)interfaces.nextElement();
           if(channelInterface.getInterfaceType() == ChannelInterface.IF_ISCSI )
           {
               // The type code is checked first, so the cast relies on any IF_ISCSI interface
               // being an iScsiInterface instance.
               iScsiInterface iscsi = (iScsiInterface)channelInterface;
               ipAddresses.addElement(iscsi.getIpAddress());
           }
        }

        return ipAddresses;
    }

    public String getInternalIqn()
    {
        return internalIqn;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public String getLicenseKey()
    {
        return licenseKey;
    }

    /**
     * <!-- getRaidObjectPropertySet start -->get properties for a Controller
     * <!-- getRaidObjectPropertySet end -->
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Builds the property sheet. A status group is always present; the device and version
        // groups, battery rows and one group per host interface (or per fibre port) are added only
        // when the status is 0.
        RaidObjectPropertyGroup status = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
        RaidObjectPropertyGroup deviceProps     = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        RaidObjectPropertyGroup versions = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));

        // Groups are added in display order: device and versions come before status only for
        // status 0, and every other status shows the status group alone.
        if (getStatus() == 0)
        {
            set.addGroup(deviceProps);
            set.addGroup(versions);
        }

        set.addGroup(status);
            // Display status                    *
        status.addElement(new Object [] {new ToolTipString("infoStorageControllerStatus"),
                                         new StatusString( getControllerDisplayStatus(),
                                                           getOverallStatus() ) } );

        // only show the following for OK devices
        if (getStatus() == 0)
        {
            /**
             * <!-- ToolTip begin -->vendor tooltip
             * <!-- ToolTip end -->
             */
            deviceProps.addElement(new Object [] {new ToolTipString("infoControllerVendor"), getProductInfo().getManufacturer()});
            /**
             * <!-- ToolTip begin -->model tooltip
             * <!-- ToolTip end -->
             */
            deviceProps.addElement(new Object [] {new ToolTipString("infoControllerModel"),  getProductInfo().getProductId()});
            // Trims the serial number so padding around the value does not appear in the display.
            deviceProps.addElement(new Object [] {new ToolTipString("infoControllerSerialNumber"), getProductInfo().getSerialNumber().trim()});

            deviceProps.addElement(new Object [] {new ToolTipString("infoEnclosureFruPartNumber"), getProductInfo().getPartNumber()});

            /**
             * <!-- ToolTip begin -->memory tooltip
             * <!-- ToolTip end -->
             */
            deviceProps.addElement(new Object [] {new ToolTipString("infoProcessorMemorySize"),  new StringBuffer().append(String.valueOf( getMemorySize() )).append(JCRMUtil.getNLSString("megaBytes")).toString() });
            /**
             * <!-- ToolTip begin -->cache tooltip
             * <!-- ToolTip end -->
             */
            deviceProps.addElement(new Object [] {new ToolTipString("infoProcessorCacheSize"),  new StringBuffer().append(String.valueOf( getCacheSize() )).append(JCRMUtil.getNLSString("megaBytes")).toString()});

            deviceProps.addElement(new Object [] {new ToolTipString("infoControllerSlotLocation"), getDisplaySlot()});
            // Uses the firmware and driver strings given to the constructor rather than the
            // superclass code version.
            versions.addElement(new Object [] {new ToolTipString("infoControllerRaidFirmware"), getNimitzFirmwareVersion() });
            versions.addElement(new Object [] {new ToolTipString("infoControllerRaidDeviceDriver"), getNimitzDriverVersion() });

            // Boot image rows appear only when image 1 has a non-null, non-empty boot version.
            // Image 2's rows are then added without a separate check.
            if (getBootImage1().getFirmwareBootVersion() != null && getBootImage1().getFirmwareBootVersion().equals("") == false)
            {
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage1Name"), getBootImage1().getFirmwareName() });
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage1Version"), getBootImage1().getFirmwareBootVersion() });
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage1BuildDate"), getBootImage1().getFirmwareBuildDate() });
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage2Name"), getBootImage2().getFirmwareName() });
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage2Version"), getBootImage2().getFirmwareBootVersion() });
                versions.addElement(new Object [] {new ToolTipString("infoControllerBootImage2BuildDate"), getBootImage2().getFirmwareBuildDate() });
                // Both partition rows go through getDisplayPartition, so 0 shows as boot image 1
                // and, for example, 1 shows as boot image 2.
                versions.addElement(new Object [] {new ToolTipString("infoControllerCurrentBootImage"), getDisplayPartition(getActivePartition()) });
                versions.addElement(new Object [] {new ToolTipString("infoControllerImageAtNextBoot"), getDisplayPartition(getImageAtNextBoot()) });
            }

            // If the status matches none of the cases below, battKey keeps this initial value and
            // that is what gets looked up.
            String battKey = "";

            // map int to battery status
            switch( getBatteryStatus() )
            {
                case Nimitz.BATTERY_STATUS_UNKNOWN:
                    battKey = "BATTERY_STATUS_UNKNOWN";
                    break;
                case Nimitz.BATTERY_STATUS_OTHER:
                    battKey = "BATTERY_STATUS_OTHER";
                    break;
                case Nimitz.BATTERY_STATUS_NOT_SUPPORTED:
                    battKey = "BATTERY_STATUS_NOT_SUPPORTED";
                    break;
                case Nimitz.BATTERY_STATUS_NOT_INSTALLED:
                    battKey = "BATTERY_STATUS_NOT_INSTALLED";
                    break;
                case Nimitz.BATTERY_STATUS_OK:
                    battKey = "BATTERY_STATUS_OK";
                    break;
                case Nimitz.BATTERY_STATUS_FAILED:
                    battKey = "BATTERY_STATUS_FAILED";
                    break;
                case Nimitz.BATTERY_STATUS_CHARGING:
                    battKey = "BATTERY_STATUS_CHARGING";
                    break;
                case Nimitz.BATTERY_STATUS_DISCHARGING:
                    battKey = "BATTERY_STATUS_DISCHARGING";
                    break;
                case Nimitz.BATTERY_STATUS_MAINTENANCE:
                    battKey = "BATTERY_STATUS_MAINTENANCE";
                    break;
            }

            ToolTipString ttString = new ToolTipString("infoControllerBatteryStatus");
            ttString.setDisplayIconFilename("config/s_battery.gif");

            // Battery rows appear only when the OEM parameters report that batteries exist,
            // whatever the controller reports.
            if(JCRMUtil.getOEMParameters().hasBatteries())
                status.addElement(new Object [] { ttString, JCRMUtil.getNLSString(battKey) });


            // Charge percent and minutes remaining are skipped for unknown, unsupported and
            // not-installed batteries. Every other value, including ones not listed, shows them
            // when OEM batteries are present.
            switch( getBatteryStatus() )
            {
                case Nimitz.BATTERY_STATUS_UNKNOWN:
                case Nimitz.BATTERY_STATUS_NOT_SUPPORTED:
                case Nimitz.BATTERY_STATUS_NOT_INSTALLED:
                   break;
                default:
                   if(JCRMUtil.getOEMParameters().hasBatteries())
                   {
                      /**
                       * <!-- ToolTip begin -->percent full tooltip
                       * <!-- ToolTip end -->
                       */
                      status.addElement(new Object [] { new ToolTipString("infoControllerBatteryChargeAmountPer"), getBatteryPercentCharged()});
                      /**
                       * <!-- ToolTip begin -->working time remaining tooltip
                       * <!-- ToolTip end -->
                       */
                      status.addElement(new Object [] { new ToolTipString("infoControllerRemainingTimeStatusMin"), getBatteryMinutesRemaining()}) ;
                   }
                   break;
            }


            // The field itself is replaced with the sorted result, so interface groups appear in
            // sorted order and later getHostInterfaces callers see that order.
            hostInterfaces = Sorter.sort(hostInterfaces);

            Enumeration hostInft_itr = hostInterfaces.elements();

            while (hostInft_itr.hasMoreElements())
            {
                ChannelInterface hostInterface = (ChannelInterface)hostInft_itr.nextElement();
                RaidObjectPropertyGroup hostIntftGroup;

                // The interface's class picks the layout: fibre interfaces get one group per port,
                // iSCSI interfaces one group each, and anything else is cast to EthernetInterface,
                // so other types throw ClassCastException.
                if (hostInterface instanceof NimitzFibreInterface)
                {

                    NimitzFibreInterface fcInft = (NimitzFibreInterface)hostInterface;

                    Enumeration ports = fcInft.enumerationPorts();
                    while (ports.hasMoreElements())
                    {
                       NimitzFibrePort port = (NimitzFibrePort) ports.nextElement();
                       // Each port gets its own group titled with its physical port number, so the
                       // interface-level type, driver and firmware rows are repeated in every port
                       // group.
                       hostIntftGroup = new RaidObjectPropertyGroup( JCRMUtil.makeNLSString("fibreInterface", new Object [] {new Integer(  port.getPhysicalPort())}));
                       set.addGroup(hostIntftGroup);
                        /**
                        * <!-- ToolTip begin -->interface type tooltip
                        * <!-- ToolTip end -->
                        */
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoInterfaceType"), getInterfaceTypeString(fcInft.getInterfaceType())});
                        /**
                         * <!-- ToolTip begin -->device driver tooltip
                         * <!-- ToolTip end -->
                         */
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoControllerDeviceDriver"),  String.valueOf( fcInft.getDriverVersion()) });
                        /**
                         * <!-- ToolTip begin -->firmware tooltip
                         * <!-- ToolTip end -->
                         */
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoControllerFirmware"), String.valueOf( fcInft.getFirmwareVersion()) });
                        // An empty label and value add a blank row that separates the
                        // interface-level rows from the port-level rows.
                        hostIntftGroup.addElement(new Object[] {new ToolTipString(""),""});
                        hostIntftGroup.addElement(new Object [] {new ToolTipString("infoNodeName"),  port.getNodeName()});
                        hostIntftGroup.addElement(new Object [] {new ToolTipString("infoPortName"),  port.getPortName()});
                        hostIntftGroup.addElement(new Object [] {new ToolTipString("infoLinkState"),  linkStateString( port.getLinkState())});
                        // Link speed and topology are shown only while the link is up.
                        if (port.getLinkState())
                        {
                            hostIntftGroup.addElement(new Object [] { new ToolTipString("infoLinkSpeed"),  getFcInterfaceSpeedString( port.getLinkSpeed())});
                            hostIntftGroup.addElement(new Object [] { new ToolTipString("infoTopology"),  getTopologyString( port.getTopology())});
                        }
                        // Topology 1 maps to infoTopologyLoop in getTopologyString, and its loop
                        // ID is shown even with the link down. For other topologies, the fabric ID
                        // and ALPA are shown only while the link is up.
                        if (port.getTopology() == 1)
                        {
                            // IDs are shown in lowercase hex without a prefix, for example 239
                            // becomes "ef".
                            hostIntftGroup.addElement(new Object [] { new ToolTipString("infoCurrentLoopId"), Integer.toHexString(  port.getLoopId_FabricId())});
                        }
                        else if (port.getLinkState())
                        {
                            hostIntftGroup.addElement(new Object [] { new ToolTipString("infoCurrentFabricId"), Integer.toHexString(  port.getLoopId_FabricId())});
                            hostIntftGroup.addElement(new Object [] { new ToolTipString("infoCurrentALPA"), Integer.toHexString(  port.getALPA())});
                        }
                    }
                }
                else if (hostInterface instanceof iScsiInterface)
                {
                    hostIntftGroup = new RaidObjectPropertyGroup( JCRMUtil.makeNLSString("ethernetInterface", new Object [] {new Integer(  hostInterface.getInterfaceNumber() )}));
                    set.addGroup(hostIntftGroup);

                    iScsiInterface iScsiIntf = (iScsiInterface) hostInterface;
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoInterfaceType"), getInterfaceTypeString(iScsiIntf.getInterfaceType())});
                    // Ethernet-style speed codes go through getInterfaceSpeedString, whose table
                    // differs from the fibre table used for fibre ports.
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoLinkSpeed"), getInterfaceSpeedString(iScsiIntf.getLinkSpeed())});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoFullDuplex"), (iScsiIntf.fullDuplexEnabled()? JCRMUtil.getNLSString("enabled"): JCRMUtil.getNLSString("disabled"))}   );
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoMtuSize"), iScsiIntf.getMtuSize()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoMacAddress"), iScsiIntf.getMacAddress()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoDHCPSetting"),getDhcpSettingString( iScsiIntf.dhcpEnabled())});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoIpAddress"), String.valueOf( iScsiIntf.getIpAddress()) });
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoIpMask"),  iScsiIntf.getIpMask()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoBroadcastAddress"), iScsiIntf.getBroadcastAddress()});

                    // The VLAN rows for iSCSI depend on the enclosure's support for feature 123;
                    // the plain Ethernet branch checks feature 122 instead.
                    if( ((NimitzStorageEnclosure)getEnclosure()).supports(123))
                   {
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoVLANEnabled"),(iScsiIntf.vlanEnabled()?  JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))});
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoVLANID"),String.valueOf(iScsiIntf.getVlanID())});
                   }

                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoInbandManagement"),(iScsiIntf.inbandManagementEnabled()?  JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))});
                    // Only the iSCSI branch adds inband management and interface status rows; the
                    // plain Ethernet branch stops after its VLAN rows.
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoInterfaceStatus"),iScsiIntf.getInterfaceStatus()});
                 }
                  else
                 {
                    // Any interface that is not fibre or iSCSI reaches this branch and gets a
                    // group titled with its interface number.
                    hostIntftGroup = new RaidObjectPropertyGroup( JCRMUtil.makeNLSString("ethernetInterface", new Object [] {new Integer(  hostInterface.getInterfaceNumber() )}));
                    set.addGroup(hostIntftGroup);

                    EthernetInterface ethernetIntf = (EthernetInterface) hostInterface;
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoInterfaceType"), getInterfaceTypeString(ethernetIntf.getInterfaceType())});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoLinkSpeed"), getInterfaceSpeedString(ethernetIntf.getLinkSpeed())});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoFullDuplex"), (ethernetIntf.fullDuplexEnabled()? JCRMUtil.getNLSString("enabled"): JCRMUtil.getNLSString("disabled"))}   );
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoMtuSize"), ethernetIntf.getMtuSize()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoMacAddress"), ethernetIntf.getMacAddress()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoDHCPSetting"),getDhcpSettingString( ethernetIntf.dhcpEnabled())});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoIpAddress"), String.valueOf( ethernetIntf.getIpAddress()) });
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoIpMask"),   ethernetIntf.getIpMask()});
                    hostIntftGroup.addElement(new Object[] {new ToolTipString("infoBroadcastAddress"),  ethernetIntf.getBroadcastAddress()});

                    if( ((NimitzStorageEnclosure)getEnclosure()).supports(122) )
                    {
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoVLANEnabled"),(ethernetIntf.vlanEnabled()?  JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))});
                        hostIntftGroup.addElement(new Object[] {new ToolTipString("infoVLANID"),String.valueOf(ethernetIntf.getVlanID())});
                    }

                 }
             }
         }


        return set;
    }


    /**
     * Only 0 maps to boot image 1; every other value, including negative numbers, maps to boot
     * image 2.
     */
    public String getDisplayPartition(int partition)
    {
        return (partition == 0)? JCRMUtil.getNLSString("infoControllerBootImage1") : JCRMUtil.getNLSString("infoControllerBootImage2");
    }

    public String getDisplayOptionEnable(boolean b)
    {
        if (b)
        return JCRMUtil.getNLSString("valueControllerOptionEnabled");
        else return JCRMUtil.getNLSString("valueControllerOptionDisabled");
    }



    /**
     * Controller IDs 0 to 5 map to slot keys 1 to 6, for example ID 4 gives valueControllerSlot5;
     * any other ID gives unknown.
     */
    public String getDisplaySlot()
    {
        if (this.getID() == 0)
        {
            return JCRMUtil.getNLSString("valueControllerSlot1");
        }
        else if (this.getID() == 1)
        {
            return JCRMUtil.getNLSString("valueControllerSlot2");
        }
        else if (this.getID() == 2)
        {
            return JCRMUtil.getNLSString("valueControllerSlot3");
        }
        else if (this.getID() == 3)
        {
            return JCRMUtil.getNLSString("valueControllerSlot4");
        }
        else if (this.getID() == 4)
        {
            return JCRMUtil.getNLSString("valueControllerSlot5");
        }
        else if (this.getID() == 5)
        {
            return JCRMUtil.getNLSString("valueControllerSlot6");
        }
        else return JCRMUtil.getNLSString("unknown");
    }

    /**
     * The write-back text follows isBatteryCacheInstalled, so a failed or charging battery still
     * reports enabled.
     */
    public String getDisplayWriteBackCacheMode()
    {
        if (isBatteryCacheInstalled())
        {
            return JCRMUtil.getNLSString("valueControllerWriteBackEnabled");
        }
        else
        {
            return JCRMUtil.getNLSString("valueControllerWriteBackDisabled");
        }
    }


    /**
     * Only the five listed states get their own text; every other status, including 0, is shown as
     * online.
     */
    public String getControllerDisplayStatus()
    {
       switch(getStatus())
       {
          case RaidObject.FAILED:          return JCRMUtil.getNLSString("valueControllerFailed");
          case RaidObject.PASSIVE:         return JCRMUtil.getNLSString("valueControllerModePassive");
          case RaidObject.REMOVED:         return JCRMUtil.getNLSString("valueControllerRemoved");
          case RaidObject.INACCESSIBLE:    return JCRMUtil.getNLSString("valueControllerInaccessible");
          case RaidObject.DOWN:            return JCRMUtil.getNLSString("valueControllerDown");
       }
       return JCRMUtil.getNLSString("valueControllerOnline");
    }


    /**
     * A port of 0 means none is set and shows as blank instead of "0"; for example 1812 shows as
     * "1812".
     */
    public String getDisplayPrimaryRadiusServerPort()
    {
        if (getPrimaryRadiusServerPort() == 0)
        {
            return "";
        }
        else
        {
            return String.valueOf(getPrimaryRadiusServerPort());
        }
    }

    public String getDisplaySecondaryRadiusServerPort()
    {
        if (getSecondaryRadiusServerPort() == 0)
        {
            return "";
        }
        else
        {
            return String.valueOf(getSecondaryRadiusServerPort());
        }
    }


    /**
     * Uses JCRMUtil.nls for the lookup, while most other helpers here use getNLSString.
     */
    public String getDhcpSettingString(boolean dhcpEnabled)
    {
         return dhcpEnabled?  JCRMUtil.nls("enabled") : JCRMUtil.nls("disabled");
    }

   /**
    * Overall status starts at 1, becomes 2 for INACCESSIBLE and 3 for FAILED or DOWN. The checks
    * run in that order, so a later match wins. The recurse flag is not used and no children are
    * visited.
    */
   public void updateOverallStatus( boolean recurse )
   {
      // update the local overall status
      setOverallStatus( 1 );

      if( getStatus() == RaidObject.INACCESSIBLE )
         setOverallStatus( 2 );

      if( getStatus() == RaidObject.FAILED || getStatus() == RaidObject.DOWN )
         setOverallStatus( 3 );
   }

    /**
     * Controller IDs 0 to 5 map to valueController1 to valueController6; any other ID gives
     * unknown, and the displayName field is not consulted.
     */
    public String getDisplayName()
    {
        if (this.getID() == 0)
        {
            return JCRMUtil.getNLSString("valueController1");
        }
        else if (this.getID() == 1)
        {
            return JCRMUtil.getNLSString("valueController2");
        }
        else if (this.getID() == 2)
        {
            return JCRMUtil.getNLSString("valueController3");
        }
        else if (this.getID() == 3)
        {
            return JCRMUtil.getNLSString("valueController4");
        }
        else if (this.getID() == 4)
        {
            return JCRMUtil.getNLSString("valueController5");
        }
        else if (this.getID() == 5)
        {
            return JCRMUtil.getNLSString("valueController6");
        }
        else return JCRMUtil.getNLSString("unknown");
    }

    /**
     * Subtracting this ID from the other's ID orders higher IDs first. For example, this ID 1
     * against ID 3 gives 2, so this controller sorts after the one with ID 3.
     */
    public int compareTo(Object object)
       throws ClassCastException
    {
        // Only StorageController instances can be compared; anything else throws
        // ClassCastException naming both classes.
        if( !(object instanceof StorageController) )
           throw new ClassCastException("Object of type " + object.getClass().getName() + " may not be compared to " + getClass().getName() );

        StorageController controller = (StorageController) object;

        return controller.getID() - getID();
    }

    public String toString()
    {
        StringBuffer string = new StringBuffer();

        return string.toString();
    }


    /**
     * The list is built only when getCachedActions returns null, so the status at that first build
     * decides whether the controller actions are included until the cache is replaced.
     */
    public Vector getActions()
    {
        if( getCachedActions() == null )
        {
            Vector actions = new Vector();

            // Only offer the controller actions if the controller is OK.
            if (this.getStatus() == 0)
            {
                // NullAction entries are placed between the real actions. PropertiesAction is
                // appended last whatever the status, so a controller that is not OK offers only
                // properties.
                actions.addElement( new HelpNowAction(this) );
                actions.addElement( new NullAction() );
                actions.addElement( new ChangeDataScrubbingRateActions(this) );
                actions.addElement( new NullAction() );
                actions.addElement( new ConfigureEthernetPortsActions(this) );
                actions.addElement( new NullAction() );
                // The identify action is created with this controller and the argument 2.
                actions.addElement( new IdentifyDriveAction(this, 2) );
            }
            actions.addElement( new PropertiesAction(this) );

            setActions(actions);

            return actions;
        }
        else
        {
            return getCachedActions();
        }
    }

    public String getAdapterTypeKey()
    {
        return adapterTypeKey;
    }

    /**
     * Falls back to the product ID when no adapter type key is set; otherwise it looks the key up
     * as an NLS string.
     */
    public String getAdapterTypeName()
    {
       if(getAdapterTypeKey() == null)
          return  getProductInfo().getProductId();

       return JCRMUtil.getNLSString(getAdapterTypeKey());
    }

    public String getManufacturer()
    {
        return getProductInfo().getManufacturer();
    }

    public void setHandle( String handle)
    {
        controllerHandle = handle;
    }

    public String getHandle()
    {
        return controllerHandle;
    }


    public AbstractRaidAction getBlockerAction()
    {
        return null;
    }


    public final void setDisplayName( String displayNameIN)
    {
        displayName = displayNameIN;
    }

    /**
     * This controller reports no features as supported and none as supported-but-unkeyed; feature
     * checks elsewhere in this class ask the enclosure instead.
     */
    public boolean supports(int feature)
    {
        return false;
    }

    public boolean supportedButNotKeyed(int feature)
    {
        return false;
    }

    /**
     * <!-- emptyClone begin -->return a clone of this with NO children (used to copy the object)
     * <!-- emptyClone end -->
     */
    public RaidObject emptyClone()
    {
        // Rebuilds a controller from the same identity, status, version, sizes, boot image and
        // battery values. Host interfaces, handle, RADIUS settings, scrub rate, channel count and
        // enabled flag are not passed, so the copy starts with their defaults.
        NimitzStorageController controller = new NimitzStorageController(getRaidSystem(),getAdapterType(),
                                                    getID(), getStatus(),
                                                    getProductInfo(),
                                                    getCodeVersion(),
                                                    getUtilityPriority(),
                                                    memorySize, cacheSize,
                                                    date,
                                                    getControllerMode(),
                                                    this.getBootImage1(),
                                                    this.getBootImage2(),
                                                    this.getImageAtNextBoot(),
                                                    this.getActivePartition(),
                                                    getTimezone(),
                                                    getInternalIqn(),
                                                    getLicenseKey(),
                                                    getNimitzFirmwareVersion(),
                                                    getNimitzDriverVersion(),
                                                    batteryStatus,
                                                    batteryPercentCharged,
                                                    batteryMinutesRemaining
                                                    );

       // Each of this controller's four containers is passed to the new controller's remove before
       // it is returned.
       controller.remove(getArraysContainer());
       controller.remove(getLogicalDrivesContainer());
       controller.remove(getHotSpareDrivesContainer());
       controller.remove(getPhysicalDrivesContainer());

       return controller;
    }

    public void setStatus( int statusIN)
    {
        super.setStatus(statusIN);
    }

    public int getNextFreeLUN()
    {
        return Integer.MAX_VALUE;
    }

    public boolean[] getLunTable()
    {
        return new boolean[1];
    }

    /**
     * Stand-alone means the enclosure holding this controller reports exactly one controller.
     */
    public boolean isStandAlone()
    {
       return getEnclosure().getControllerCount() == 1;
    }

    public int getBackoffSize()
    {
        return 10;
    }

    public String linkStateString(boolean b)
    {
        if (b)
        {
            return JCRMUtil.getNLSString("infoLinkStateUp");
        }
        else
        {
            return JCRMUtil.getNLSString("infoLinkStateDown");
        }
    }

    /**
     * Topology codes 1 to 4 map to loop, fibre loop, fibre and point-to-point; any other code
     * gives an empty string.
     */
    public String getTopologyString(int type)
    {
        switch(type)
        {
            case 0x01: return JCRMUtil.getNLSString("infoTopologyLoop");
            case 0x02: return JCRMUtil.getNLSString("infoTopologyFibreLoop");
            case 0x03: return JCRMUtil.getNLSString("infoTopologyFibre");
            case 0x04: return JCRMUtil.getNLSString("infoTopologyPTP");
        }

        return new String();
    }

    /**
     * Fibre speed codes: 0 is auto, 1 is 1 GB and 2 is 2 GB; anything else gives an empty string.
     * The long is cast to int before the switch.
     */
    public String getFcInterfaceSpeedString(long type)
    {
        switch( (int) type )
        {
            case 0x00:  return JCRMUtil.getNLSString("infoSpeedAuto");
            case 0x01:  return JCRMUtil.getNLSString("infoSpeed1GB");
            case 0x02:  return JCRMUtil.getNLSString("infoSpeed2GB");
        }

       return new String();
    }

     /**
      * <!-- getInterfaceSpeedString start --> Convert interface speed into a string to display <!-- getInterfaceSpeedString end -->
      */
    public String getInterfaceSpeedString( long  interfaceType )
    {
        // Ethernet speed codes differ from the fibre table: 2 here means 100 MB, not 2 GB, and 3
        // and 4 mean 1 GB and 2 GB. Unknown codes give an empty string.
        switch( (int) interfaceType)
        {
            case 0x00: return JCRMUtil.getNLSString("infoSpeedAuto");
            case 0x01: return JCRMUtil.getNLSString("infoSpeed10MB");
            case 0x02: return JCRMUtil.getNLSString("infoSpeed100MB");
            case 0x03: return JCRMUtil.getNLSString("infoSpeed1GB");
            case 0x04: return JCRMUtil.getNLSString("infoSpeed2GB");
        }

        return new String();
    }

    /**
     * Stores the rate and picks its NLS key. A value that matches none of the four constants is
     * still stored, but the key keeps its previous value.
     */
    public void setDataScrubRate(int dataScrubRateIN)
    {
        dataScrubRate = dataScrubRateIN;

         switch (dataScrubRate)
         {
          case Nimitz.DATA_SCRUB_RATE_LOW:
              dataScrubRateKey = "infoControllerLow";
              break;

          case Nimitz.DATA_SCRUB_RATE_MEDIUM:
              dataScrubRateKey = "infoControllerMedium";
              break;

          case Nimitz.DATA_SCRUB_RATE_HIGH:
              dataScrubRateKey = "infoControllerHigh";
              break;

          case Nimitz.DATA_SCRUB_RATE_OFF:
              dataScrubRateKey = "infoControllerOff";
              break;
         }
    }

    public String getDataScrubRateKey()
    {
        return dataScrubRateKey;
    }

    public int getDataScrubRate()
    {
        return dataScrubRate;
    }

    /**
     * Adds a firmwareName string argument from boot image 1 after the superclass has filled the
     * map, so it replaces any entry with that key that the superclass put there.
     */
    protected void getXMLElements( HashMap map )
    {
        super.getXMLElements(map);

        map.put( "firmwareName",       XMLUtilities.makeStringArg("firmwareName", bootImage1.getFirmwareName()));

    }

    /**
     * Qualified element name and type used when this object is written as XML.
     */
    protected String getXMLQName()
    {
        return "ac:NimitzStorageController";
    }

    protected String getXMLQType()
    {
        return "o:NimitzStorageController";
    }


    /**
     * Maps the four ChannelInterface type codes to localized names; Ethernet is labelled as the
     * management interface, and any other code gives notAvailable.
     */
    public String getInterfaceTypeString( int interfaceType )
    {
        switch( interfaceType)
        {
            case ChannelInterface.IF_FIBRE: return JCRMUtil.getNLSString("infoFibre");
            case ChannelInterface.IF_SCSI : return JCRMUtil.getNLSString("infoScsi");
            case ChannelInterface.IF_ETHERNET : return JCRMUtil.getNLSString("infoEthernetManagement");
            case ChannelInterface.IF_ISCSI: return JCRMUtil.getNLSString("infoiScsi");
         }

        return JCRMUtil.getNLSString("notAvailable");
    }

    public String getPrimaryRadiusServerHostname()
    {
        return primaryRadiusServerHostname;
    }

    public String getSecondaryRadiusServerHostname()
    {
        return secondaryRadiusServerHostname;
    }

    public int getPrimaryRadiusServerPort()
    {
        return primaryRadiusServerPort;
    }

    public int getSecondaryRadiusServerPort()
    {
        return secondaryRadiusServerPort;
    }

    public void setPrimaryRadiusServerHostname(String primaryHostname)
    {
        primaryRadiusServerHostname = primaryHostname;
    }

    public void setSecondaryRadiusServerHostname(String secondaryHostname)
    {
        secondaryRadiusServerHostname = secondaryHostname;
    }

    public void setPrimaryRadiusServerPort(int primaryPort)
    {
        primaryRadiusServerPort = primaryPort;
    }

    public void setSecondaryRadiusServerPort(int secondaryPort)
    {
        secondaryRadiusServerPort = secondaryPort;
    }

    /**
     * Controller ID 1 gives location 1; every other ID gives 4.
     */
    public int getControllerLocation()
    {
        if ( getID() == 1)
            return 1;
        else
            return 4;
    }

    public void setIsEnabled(boolean isEnabledIN)
    {
        isEnabled = isEnabledIN;
    }

    public boolean getIsEnabled()
    {
        return isEnabled;
    }

    public final String getNimitzFirmwareVersion()
    {
        return firmwareVersion;
    }

    public final String getNimitzDriverVersion()
    {
        return driverVersion;
    }

    /**
     * True for the six states that imply a battery is present, even a failed one. False for
     * unknown, unsupported, not installed and any value not listed.
     */
    public boolean isBatteryCacheInstalled()
    {
        switch( batteryStatus )
        {
            case Nimitz.BATTERY_STATUS_OTHER:
            case Nimitz.BATTERY_STATUS_OK:
            case Nimitz.BATTERY_STATUS_FAILED:
            case Nimitz.BATTERY_STATUS_CHARGING:
            case Nimitz.BATTERY_STATUS_DISCHARGING:
            case Nimitz.BATTERY_STATUS_MAINTENANCE:
                return true;
            default:
                return false;
        }
    }

    /**
     * This and the limit queries below are passed on to the enclosure, so they share its values
     * and need getEnclosure() to be a NimitzStorageEnclosure.
     */
    public int[] getValidStripeUnitSizesFor(RaidObject object)
    {
    	return ((NimitzStorageEnclosure)getEnclosure()).getValidStripeUnitSizesFor( object );
    }

    public int[] getValidWriteCacheModesFor(RaidObject object)
    {
    	return ((NimitzStorageEnclosure)getEnclosure()).getValidWriteCacheModesFor( object );
    }

    public boolean hasLogicalDriveSlotAvailable()
    {
       return ((NimitzStorageEnclosure)getEnclosure()).hasLogicalDriveSlotAvailable();
    }

    /**
     * Asks the enclosure separately from hasLogicalDriveSlotAvailable above; the two are distinct
     * enclosure queries.
     */
    public boolean hasHLogicalDriveSlotAvailable()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).hasHLogicalDriveSlotAvailable();
    }

    public int getMaxLogicalDrivesPerArray()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxLogicalDrivesPerArray();
    }

    public int getMaxLogicalDriveSize()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxLogicalDriveSize();
    }

    public int getMaxArrays()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxArrays();
    }

    public int getMaxLogicalDrives()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxLogicalDrives();
    }

    public int getMaxAdditionalHotSpares()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxAdditionalHotSpares();
    }

    /**
     * Like the other limits, this reads the enclosure's value at call time and is not cached here.
     */
    public int getMaxPhysicalDrivesPerArray()
    {
        return ((NimitzStorageEnclosure)getEnclosure()).getMaxPhysicalDrivesPerArray();
    }


}
