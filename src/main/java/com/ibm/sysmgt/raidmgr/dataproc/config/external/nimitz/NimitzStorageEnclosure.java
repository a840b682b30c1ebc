/*
 * Models a disk enclosure for the management GUI. It answers questions about capabilities, limits
 * and display from three sources: its feature object, its limits object and whichever controller
 * is working. Most capability checks go through supports(). That method answers many feature codes
 * with a constant or a feature flag and passes every other code to the working controller.
 * getRaidObjectPropertySet and getActions build the property panel and the action menu, which vary
 * with status, the platform string and the host interface type. Network, SLP scope, PHY, handle
 * and table state is held in plain fields that callers fill through setters before those views are
 * read.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.ChannelInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.EthernetInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageComponents;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddFeatureKeyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigEnclosureAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RestartEnclosureAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ShutdownEnclosureAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeDataScrubbingRateActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeDateAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNetworkDetailsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigureEthernetPortsActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FailBackAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveDiagnosticsArchive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A Nimitz storage enclosure.
 * 
 */
public class NimitzStorageEnclosure extends StorageEnclosure {

  static final long serialVersionUID = -8307378821137607635L;

  /**
   * Index values for the two controller slots. getControllerByIndex looks up indexes below 2
   * directly as controller IDs.
   */
  static final int CONTROLLER_A = 0;
  static final int CONTROLLER_B = 1;

  /**
   * The access control directory and the user accounts are only stored and returned by their
   * accessors; this class neither builds nor reads them.
   */
  private AccessControlDirectory directory;

  private UserAccounts userAccounts;

  /**
   * Constants for specifying the <a href = "RaidObject.html#Type">Type</a> of <a
   * href="RaidObject.html">RaidObject</a>.
   */
  public static final int TYPE_UNKNOWN = 1;

  /** The maximum number of virtual drives that can be on this system. */
  public static final int MAX_VIRTUAL_DRIVES = 512;
  /**
   * Returned by getMaxLogicalDrivesPerArray. The whole-enclosure cap above backs both
   * getMaxLogicalDrives and getMaxLuns.
   */
  public static final int MAX_VIRTUAL_DRIVES_PER_ARRAY = 64;

  private String displayName;

  /**
   * Read by getAdapterTypeName as a message key. While it is null, that method falls back to the
   * product ID.
   */
  private String adapterTypeKey;

  /**
   * Fixed at construction and returned by getHostSideInterfaceType. Value 0 adds the iSCSI users
   * group and turns on feature 89; value 1 makes getUnusedScopes return an empty list.
   */
  private int controllerType;

  /**
   * Each scope name is stored as both key and value, so adding the same scope twice keeps a single
   * entry.
   */
  private Hashtable slpScopeTable = new Hashtable();

  // Overall features for this enclosure.
  private NimitzEnclosureFeatures features = new NimitzEnclosureFeatures();

  // network information
  private String hostName;
  private String domainName;
  private String DNS1;
  private String DNS2;
  private String defaultGateway;
  private String ntpServer;

  /**
   * Opaque handle string, stored and returned exactly as set.
   */
  private String handle;

  /**
   * Reads Integer.MAX_VALUE until setEnclosureSubID is called, so a value that was never set
   * differs from any ordinary small ID.
   */
  private int enclosureSubID = Integer.MAX_VALUE;

  /**
   * Consulted only while getStatus() is 1. A sub-state of 1 chooses the inaccessible-configuration
   * message in the property panel; any other value chooses the not-working message.
   */
  private int subState;

  /**
   * A non-null value is all that isDiagHandleValid tests. It lets the diagnostics archive action
   * appear in the reduced menu built when the status is not 0.
   */
  private String diagHandle;

  /** This enclosure's PHYs, if any. This field is null until the first PHY is added. */
  private TreeSet sasPhys = null;

  // platform info
  private String platform;

  // controller channel information
  private int controllerChannelType;
  /**
   * The channel type and count are only stored and returned by their accessors.
   */
  private int controllerChannelCount;

  // drive list
  private Hashtable deviceList;

  // fcVolumeID list
  private Hashtable fcVolumeIDHash = new Hashtable();

  /**
   * Installs new containers for arrays, logical drives, hot spares and physical drives before any
   * children exist. It stores the controller type, which later serves as the host-side interface
   * type, and marks the owning RaidSystem as an enclosure.
   */
  public NimitzStorageEnclosure(final RaidSystem systemIN, final int adapterTypeIN,
      final int adapterIDIN, final int adapterStatusIN, final AdapterLimits limitsIN,
      final ProductInfo productInfoIN, final StorageComponents storageComponentsIN,
      final int controllerTypeIN) {
    super(systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN, limitsIN, productInfoIN,
        storageComponentsIN);
    setArraysContainer(new Arrays(this));
    setLogicalDrivesContainer(new LogicalDrives(this));
    setHotSpareDrivesContainer(new HotSpareDrives(this));
    setPhysicalDrivesContainer(new PhysicalDrives(this));
    controllerType = controllerTypeIN;
    systemIN.setEnclosure(true);

  }

  /**
   * Builds the property panel. When getStatus() is 1, the panel holds a single status row chosen
   * by getSubState(). Otherwise the panel is filled from a working controller and this enclosure's
   * fields. Groups are registered in this order: device, status, initiators, software features,
   * host info, then the optional iSCSI users, versions, per-interface and PHY groups.
   */
  public RaidObjectPropertySet getRaidObjectPropertySet() {
    if (getStatus() == 1) {
      RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(),
          getLargeDisplayIconFilename());
      RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("status"));
      if (getSubState() == 1) {
        statusGroup.addElement(new Object[] {
            new ToolTipString("infoEnclStatus"),
            new StatusString(JCRMUtil.nls("infoControllerInaccessibleConfig"),
                getOverallStatus()) });
      }
      else {
        statusGroup.addElement(new Object[] {
            new ToolTipString("infoEnclStatus"),
            new StatusString(JCRMUtil.nls("infoControllerNotWork"),
                getOverallStatus()) });
      }
      set.addGroup(statusGroup);
      return set;
    }
    else {
      // This controller is read for the version, host interface, memory, RADIUS and battery rows.
      // Every path below therefore expects getAWorkingController to return a
      // NimitzStorageController.
      NimitzStorageController controller = (NimitzStorageController) getAWorkingController();
      RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(),
          getLargeDisplayIconFilename());

      // device group
      RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("device"));

      // status group
      RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("status"));

      // initiators group
      RaidObjectPropertyGroup initiatorsGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("initiators"));

      // software features group
      RaidObjectPropertyGroup softwareFeaturesGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("softwareFeatures"));

      // host information group
      RaidObjectPropertyGroup hostInfoGroup = new RaidObjectPropertyGroup(JCRMUtil
          .nls("hostInfo"));

      set.addGroup(deviceGroup);
      set.addGroup(statusGroup);
      set.addGroup(initiatorsGroup);
      set.addGroup(softwareFeaturesGroup);
      set.addGroup(hostInfoGroup);

      // Host-side interface type 0 is the same condition under which supports(89) returns true.
      if (getHostSideInterfaceType() == 0) {
        // iScsi user group
        RaidObjectPropertyGroup iScsiUsersGroup = new RaidObjectPropertyGroup(JCRMUtil
            .nls("iScsiUsers"));
        set.addGroup(iScsiUsersGroup);
      }

      // versions group
      if (getPlatform().equals("europa")) {
        // Versions, host interface groups, memory sizes and battery rows appear only on the
        // "europa" platform. Here equals is called directly on getPlatform(), so the platform must
        // be set before the panel is built.
        RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil
            .getNLSString("versions"));
        versionsGroup
            .addElement(new Object[] {
                new ToolTipString("infoControllerRaidFirmware"),
                getFirmwareVersion() });
        versionsGroup.addElement(new Object[] {
            new ToolTipString("infoControllerRaidDeviceDriver"),
            getDriverVersion() });

        // Rows for both boot images, plus the current and next-boot partitions, appear only when
        // image 1 reports a non-empty boot version. Image 2 is shown under that same test, even if
        // only image 2 has data.
        if (controller.getBootImage1().getFirmwareBootVersion() != null
            && !controller.getBootImage1().getFirmwareBootVersion().equals("")) {
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage1Name"),
              controller.getBootImage1().getFirmwareName() });
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage1Version"),
              controller.getBootImage1().getFirmwareBootVersion() });
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage1BuildDate"),
              controller.getBootImage1().getFirmwareBuildDate() });
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage2Name"),
              controller.getBootImage2().getFirmwareName() });
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage2Version"),
              controller.getBootImage2().getFirmwareBootVersion() });
          versionsGroup.addElement(new Object[] {
              new ToolTipString("infoControllerBootImage2BuildDate"),
              controller.getBootImage2().getFirmwareBuildDate() });
          versionsGroup
              .addElement(new Object[] {
                  new ToolTipString("infoControllerCurrentBootImage"),
                  controller.getDisplayPartition(controller.getActivePartition()) });
          versionsGroup
              .addElement(new Object[] {
                  new ToolTipString("infoControllerImageAtNextBoot"),
                  controller.getDisplayPartition(controller.getImageAtNextBoot()) });
        }

        set.addGroup(versionsGroup);

        // host interface group
        Vector hostInterfaces = Sorter.sort(controller.getHostInterfaces());
        // Interfaces are listed in the order Sorter returns, not in the order the controller
        // stores them.
        Enumeration hostInft_itr = hostInterfaces.elements();
        while (hostInft_itr.hasMoreElements()) {
          ChannelInterface hostInterface = (ChannelInterface) hostInft_itr
              .nextElement();

          // args is built before the type test. It titles the iSCSI and Ethernet groups, while
          // fibre groups are titled per physical port from args2.
          Object args[] = { new Integer(hostInterface.getInterfaceNumber()) };
          if ((hostInterface != null)
              && (hostInterface instanceof NimitzFibreInterface)) {
            NimitzFibreInterface fcIntf = (NimitzFibreInterface) hostInterface;
            // A fibre interface adds one group per port. For example, an interface with two ports
            // adds two groups, and each repeats the interface type, driver and firmware rows
            // before its port rows.
            Enumeration ports = fcIntf.enumerationPorts();
            while (ports.hasMoreElements()) {
              NimitzFibrePort port = (NimitzFibrePort) ports.nextElement();

              Object args2[] = { new Integer(port.getPhysicalPort()) };
              RaidObjectPropertyGroup hostInterfaceGroup = new RaidObjectPropertyGroup(
                  JCRMUtil.makeNLSString("fibreInterface", args2));

              set.addGroup(hostInterfaceGroup);

              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoInterfaceType"),
                  controller.getInterfaceTypeString(fcIntf.getInterfaceType()) });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoControllerDeviceDriver"),
                  String.valueOf(fcIntf.getDriverVersion()) });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoControllerFirmware"),
                  String.valueOf(fcIntf.getFirmwareVersion()) });
              // A row with an empty label and empty value separates the interface-level rows from
              // the port-level rows.
              hostInterfaceGroup.addElement(new Object[] { new ToolTipString(""),
                  "" });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoNodeName"), port.getNodeName() });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoPortName"), port.getPortName() });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoLinkState"),
                  controller.linkStateString(port.getLinkState()) });

              // Link speed and topology are shown only while the port's link is up; a down port
              // lists neither.
              if (port.getLinkState() == true) {
                hostInterfaceGroup
                    .addElement(new Object[] {
                        new ToolTipString("infoLinkSpeed"),
                        controller.getFcInterfaceSpeedString(port.getLinkSpeed()) });
                hostInterfaceGroup.addElement(new Object[] {
                    new ToolTipString("infoTopology"),
                    controller.getTopologyString(port.getTopology()) });
              }

              // Topology 1 shows the loop ID even when the link is down. Any other topology shows
              // the fabric ID and ALPA only while the link is up. All three IDs are printed in
              // hexadecimal without padding, so 1 prints as "1".
              if (port.getTopology() == 1) {
                hostInterfaceGroup.addElement(new Object[] {
                    new ToolTipString("infoCurrentLoopId"),
                    Integer.toHexString(port.getLoopId_FabricId()) });
              }
              else if (port.getLinkState() == true) {
                hostInterfaceGroup.addElement(new Object[] {
                    new ToolTipString("infoCurrentFabricId"),
                    Integer.toHexString(port.getLoopId_FabricId()) });
                hostInterfaceGroup.addElement(new Object[] {
                    new ToolTipString("infoCurrentALPA"),
                    Integer.toHexString(port.getALPA()) });
              }
            }
          }
          else if ((hostInterface != null)
              && (hostInterface instanceof iScsiInterface)) {
            // iSCSI ports share the Ethernet group title and most rows. They differ in two ways:
            // their VLAN rows depend on feature 123, and they add an in-band management row.
            RaidObjectPropertyGroup hostInterfaceGroup = new RaidObjectPropertyGroup(
                JCRMUtil.makeNLSString("ethernetInterface", args));
            set.addGroup(hostInterfaceGroup);
            iScsiInterface iScsiIntf = (iScsiInterface) hostInterface;
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoInterfaceType"),
                controller.getInterfaceTypeString(iScsiIntf.getInterfaceType()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoLinkSpeed"),
                controller.getInterfaceSpeedString(iScsiIntf.getLinkSpeed()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoFullDuplex"),
                iScsiIntf.fullDuplexEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled") });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoMtuSize"), iScsiIntf.getMtuSize() });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoMacAddress"),
                iScsiIntf.getMacAddress() });
            hostInterfaceGroup
                .addElement(new Object[] {
                    new ToolTipString("infoDHCPSetting"),
                    controller.getDhcpSettingString(iScsiIntf.dhcpEnabled()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoIpAddress"),
                String.valueOf(iScsiIntf.getIpAddress()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoIpMask"), iScsiIntf.getIpMask() });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoBroadcastAddress"),
                iScsiIntf.getBroadcastAddress() });

            // Feature 123 maps to features.isVlaniSCSIPortsEnabled in supports().
            if (supports(123)) {
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoVLANEnabled"),
                  iScsiIntf.vlanEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled") });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoVLANID"),
                  String.valueOf(iScsiIntf.getVlanID()) });
            }

            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoInbandManagement"),
                iScsiIntf.inbandManagementEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled") });
          }
          else
          {
            // Any interface that is neither fibre nor iSCSI is treated as an EthernetInterface.
            // The controller's host interfaces are therefore expected to be one of these three
            // kinds.
            RaidObjectPropertyGroup hostInterfaceGroup = new RaidObjectPropertyGroup(
                JCRMUtil.makeNLSString("ethernetInterface", args));
            set.addGroup(hostInterfaceGroup);
            EthernetInterface ethernetIntf = (EthernetInterface) hostInterface;
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoInterfaceType"),
                controller.getInterfaceTypeString(ethernetIntf.getInterfaceType()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoLinkSpeed"),
                controller.getInterfaceSpeedString(ethernetIntf.getLinkSpeed()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoFullDuplex"),
                ethernetIntf.fullDuplexEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled") });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoMtuSize"), ethernetIntf.getMtuSize() });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoMacAddress"),
                ethernetIntf.getMacAddress() });
            hostInterfaceGroup
                .addElement(new Object[] {
                    new ToolTipString("infoDHCPSetting"),
                    controller.getDhcpSettingString(ethernetIntf.dhcpEnabled()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoIpAddress"),
                String.valueOf(ethernetIntf.getIpAddress()) });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoIpMask"), ethernetIntf.getIpMask() });
            hostInterfaceGroup.addElement(new Object[] {
                new ToolTipString("infoBroadcastAddress"),
                ethernetIntf.getBroadcastAddress() });

            // Feature 122 maps to features.isVlanMgmtPortEnabled, so VLAN rows for these ports
            // follow a different flag than the iSCSI ports above.
            if (supports(122)) {
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoVLANEnabled"),
                  ethernetIntf.vlanEnabled() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled") });
              hostInterfaceGroup.addElement(new Object[] {
                  new ToolTipString("infoVLANID"),
                  String.valueOf(ethernetIntf.getVlanID()) });
            }

          }
        }
      }

      // device group
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureVendor"),
          getProductInfo().getManufacturer() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureModel"),
          getProductInfo().getProductId() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureSerialNumber"),
          getProductInfo().getSerialNumber() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureFruPartNumber"),
          getProductInfo().getPartNumber() });

      if (getPlatform().equals("europa")) {
        // The memory and cache sizes come from the controller as plain numbers, and the localized
        // megabyte suffix is appended directly with no separator.
        deviceGroup.addElement(new Object[] {
            new ToolTipString("infoProcessorMemorySize"),
            new StringBuffer().append(String.valueOf(controller.getMemorySize()))
                .append(JCRMUtil.getNLSString("megaBytes")).toString() });
        deviceGroup.addElement(new Object[] {
            new ToolTipString("infoProcessorCacheSize"),
            new StringBuffer().append(String.valueOf(controller.getCacheSize()))
                .append(JCRMUtil.getNLSString("megaBytes")).toString() });
      }
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoControllerPrimaryRadiusHostname"),
          controller.getPrimaryRadiusServerHostname() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoControllerPrimaryRadiusPort"),
          controller.getDisplayPrimaryRadiusServerPort() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoControllerSecondaryRadiusHostname"),
          controller.getSecondaryRadiusServerHostname() });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoControllerSecondaryRadiusPort"),
          controller.getDisplaySecondaryRadiusServerPort() });

      // The clock comes from getCurrentTime, which queries the data processor, rather than from
      // the controller's value in getTimeDate. The time zone row comes separately from the
      // controller's time zone string.
      SimpleDateFormat dateFormat = new SimpleDateFormat(JCRMUtil
          .nls("DateFormatLongNoTimeZone"));
      Date d = new Date(getCurrentTime());
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureDateAndTime"), dateFormat.format(d) });
      deviceGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureTimezone"), getTimeZone().getID() });

      // status group
      if (!getPlatform().equals("europa")) {
        // Off the "europa" platform, the status group is one fixed optimal row. This branch is
        // reached only when getStatus() is not 1.
        statusGroup.addElement(new Object[] {
          new ToolTipString("infoEnclStatus"),
          JCRMUtil.nls("valueEnclosureOptimal") });
      }
      else {
        statusGroup.addElement(new Object[] {
            new ToolTipString("infoControllerStatus"),
            JCRMUtil.nls("valueEnclosureOptimal") });

        // battKey stays empty if the controller reports a battery status outside 1 through 9.
        String battKey = "";

        // Maps the controller's numeric battery status to a message key. For example, 5 selects
        // BATTERY_STATUS_OK and 7 selects BATTERY_STATUS_CHARGING.
        switch (controller.getBatteryStatus()) {
          case 1:
            battKey = "BATTERY_STATUS_UNKNOWN";
            break;
          case 2:
            battKey = "BATTERY_STATUS_OTHER";
            break;
          case 3:
            battKey = "BATTERY_STATUS_NOT_SUPPORTED";
            break;
          case 4:
            battKey = "BATTERY_STATUS_NOT_INSTALLED";
            break;
          case 5:
            battKey = "BATTERY_STATUS_OK";
            break;
          case 6:
            battKey = "BATTERY_STATUS_FAILED";
            break;
          case 7:
            battKey = "BATTERY_STATUS_CHARGING";
            break;
          case 8:
            battKey = "BATTERY_STATUS_DISCHARGING";
            break;
          case 9:
            battKey = "BATTERY_STATUS_MAINTENANCE";
            break;
          default:
            break;
        }

        // The battery icon is attached to this tooltip only. The row is added only when the OEM
        // parameters report batteries.
        ToolTipString ttString = new ToolTipString("infoControllerBatteryStatus");
        ttString.setDisplayIconFilename("config/s_battery.gif");
        if (JCRMUtil.getOEMParameters().hasBatteries()) {
          statusGroup.addElement(new Object[] { ttString, JCRMUtil.getNLSString(battKey) });
        }

        // Statuses 1, 3 and 4 map above to unknown, not supported and not installed, and for those
        // the charge and remaining-minutes rows are left out. Every other value, including values
        // with no key, shows both rows when batteries are present.
        switch (controller.getBatteryStatus()) {
          case 1:
          case 3:
          case 4:
            break;
          default:
            if (JCRMUtil.getOEMParameters().hasBatteries()) {
              statusGroup.addElement(new Object[] {
                  new ToolTipString("infoControllerBatteryChargeAmountPer"),
                  controller.getBatteryPercentCharged() });
              statusGroup.addElement(new Object[] {
                  new ToolTipString("infoControllerRemainingTimeStatusMin"),
                  controller.getBatteryMinutesRemaining() });
            }
            break;
        }
      }

      // software features group
      softwareFeaturesGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureSnapshotOption"),
          getDisplaySnapshotCount() });
      // The snapshot count goes through getDisplaySnapshotCount so the unlimited marker reads as
      // text. The ext channel value is the features object's enabled count as a plain number.
      softwareFeaturesGroup.addElement(new Object[] {
          new ToolTipString("infoEnclosureExtChannelOption"),
          new Integer(features.getEnabledExtChannelCount()).toString() });

      // host information group
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoHostName"), getHostName() });
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoDomainName"), getDomainName() });
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoDNS1"), getDNS1() });
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoDNS2"), getDNS2() });
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoDefaultGateway"), getDefaultGateway() });
      hostInfoGroup.addElement(new Object[] {
          new ToolTipString("infoNTPServer"), getNtpServerName() });

      // sasPhys stays null until addPhy is first called, so an enclosure with no PHYs gets no PHY
      // group. Each row pairs a PHY ID label with its negotiated link rate, in the TreeSet's
      // sorted order.
      if (sasPhys != null) {
        // add phy details
        RaidObjectPropertyGroup phyGroup = new RaidObjectPropertyGroup(
            JCRMUtil.nls("phys"));
        set.addGroup(phyGroup);
        Iterator iter = sasPhys.iterator();

        while (iter.hasNext()) {
          SASPhy phy = (SASPhy) iter.next();
          String phyString = JCRMUtil.nls("phyID", new String[] { Integer
              .toString(phy.getPhyID()) });
          phyGroup.addElement(new String[] { phyString,
              phy.getDisplayNegotiatedLinkRate() });
        }
      }

      return set;
    }
  }




  /**
   * A features count of 999999999 is shown as the localized unlimited text. Any other count,
   * including 0, is printed as a number; for example, 8 shows "8".
   */
  private String getDisplaySnapshotCount()
  {
    if (features.getSupportedSnapshotsCount() == 999999999) {

      return JCRMUtil.nls("valueEnclosureUnlimited");

    }

    return new Integer(features.getSupportedSnapshotsCount()).toString();
  }



/**
 * Maps a flag to the localized enabled or disabled text through nls. The property panel builds the
 * same text inline through getNLSString instead.
 */
private String enabledString(boolean b)
 {
    if (b) {

      return JCRMUtil.nls("enabled");

    }

    return JCRMUtil.nls("disabled");

  }




  /**
   * Only passes the limits to the superclass. getMaxDrivesAllowedIn, getMaxSubArraysAllowedIn and
   * getValidStripeUnitSizesFor cast getLimits() to NimitzEnclosureLimits, so those calls need
   * limits of that type.
   */
  public void setLimits(final AdapterLimits limitsIN)
  {
    super.setLimits(limitsIN);
  }

  /**
   * When recurse is true, children are updated first, so the status checks below see their
   * refreshed statuses.
   */
  public void updateOverallStatus(final boolean recurse)
  {
    RaidObject child;
    Enumeration e;

    if (recurse) {

      e = enumerateChildren();
      while (e.hasMoreElements()) {

        child = (RaidObject) e.nextElement();
        child.updateOverallStatus(recurse);

      }

    }

    // The overall status is 2 if getChildrenByStatus finds any child for 3 or for 2, or if this
    // enclosure's own status is 1; otherwise it is 1. A child found for 3 therefore raises the
    // enclosure only to 2, never to 3.
    if (!getChildrenByStatus(3).isEmpty()) {

      setOverallStatus(2);

    }
    else if (!getChildrenByStatus(2).isEmpty()) {

      setOverallStatus(2);

    }
    else if (getStatus() == 1) {

      setOverallStatus(2);

    }
    else {

      setOverallStatus(1);

    }

  }

  /**
   * Gets the name to display for this <a href="RaidObject.html#Type">
   * type</a> <a href="RaidObject.html">RaidObject</a>.
   *
   * @return java.lang.String
   */
  public String getDisplayName()
  {

    // The base name is the host name when the OEM parameters report external storage support;
    // otherwise it is the RaidSystem's short display name.
    String shortDisplayName = null;
    if (JCRMUtil.getOEMParameters().hasExternalStorageSupport()) {

      shortDisplayName = getHostName();

    }
    else {

      shortDisplayName = getRaidSystem().getShortDisplayName();

    }

    // A name containing a dot is cut at its first dot unless it starts with a digit. For example,
    // "encl1.lab" becomes "encl1", while a dotted numeric address is left whole. A name containing
    // a dot is never empty, so charAt(0) always has a character to read.
    if (shortDisplayName.indexOf(".") != -1
        && (shortDisplayName.charAt(0) < '0' || shortDisplayName.charAt(0) > '9')) {

      shortDisplayName = shortDisplayName.substring(0, shortDisplayName.indexOf("."));

    }

    // The product ID is appended unless both the adapter type name and the serial number read as
    // not available. A known type with an unknown serial still gets the longer "name plus product"
    // form.
    if (!getAdapterTypeName().equals(JCRMUtil.nls("notAvailable")) || !getProductInfo().
        getSerialNumber().equals(JCRMUtil.nls("valueEnclosureSerNumNotAvailable")))
    {

      Object args[] = new Object[] { shortDisplayName,
          getProductInfo().getProductId().trim() };
      return JCRMUtil.nls("valueEnclosureDisplayName", args);

    }

    return shortDisplayName;

  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getHostName() {
    return this.hostName;
  }

  public void setdomainName(String domainName) {
    this.domainName = domainName;
  }

  public String getDomainName() {
    return this.domainName;
  }

  public void setDNS1(String DNS1) {
    this.DNS1 = DNS1;
  }

  public String getDNS1() {
    return this.DNS1;
  }

  public void setDNS2(String DNS2) {
    this.DNS2 = DNS2;
  }

  public String getDNS2() {
    return this.DNS2;
  }

  public void setDefaultGateway(String defaultGateway) {
    this.defaultGateway = defaultGateway;
  }

  public String getDefaultGateway() {
    return this.defaultGateway;
  }

  public void setNtpServerName(String ntpServer) {
    this.ntpServer = ntpServer;
  }

  public String getNtpServerName() {
    return ntpServer;
  }

  /**
   * Gets the adapterTypeKey of the Adapter.
   *
   * @return String
   */
  public String getAdapterTypeKey()
  {
    return adapterTypeKey;
  }

  /**
   * Gets the name of the Adapter. Used for display purposes only.
   *
   * @return String
   */
  public String getAdapterTypeName()
  {

    // With no adapterTypeKey, the raw product ID is shown; otherwise the key is localized through
    // nls.
    if (getAdapterTypeKey() == null) {

      return getProductInfo().getProductId();

    }

    return JCRMUtil.nls(getAdapterTypeKey());

  }

  /**
   * @see RaidObject#getBlockerAction
   */
  public AbstractRaidAction getBlockerAction()
  {
    return null;
  }

  public String getManufacturer()
  {
    return getProductInfo().getManufacturer();
  }

  /**
   * Gets an array of valid stripe unit sizes for the given logical drive.
   *
   * @param object
   *            RaidObject
   * @return int[]
   */
  public int[] getValidStripeUnitSizesFor(final RaidObject object)
  {
    // Only logical drives are accepted; any other object throws IllegalArgumentException. A RAID
    // level that is not striped gets an empty array before any feature check.
    if (! (object instanceof LogicalDrive)) {

      throw new IllegalArgumentException();

    }

    LogicalDrive ld = (LogicalDrive) object;

    if (!RaidLevel.isStriped(ld.getRaidLevel())) {

      return new int[0];

    }

    // Candidate sizes are collected smallest first, each gated by its stripe feature code (35 to
    // 39, then 97 and 98). The result therefore stays in ascending order after any removals.
    Vector v = new Vector();
    if (supports(35)) {

      v.add(new Integer(16));

    }

    if (supports(36)) {

      v.add(new Integer(32));

    }

    if (supports(37)) {

      v.add(new Integer(64));

    }

    if (supports(38)) {

      v.add(new Integer(128));

    }

    if (supports(39)) {

      v.add(new Integer(256));

    }

    if (supports(97)) {

      v.add(new Integer(512));

    }

    if (supports(98)) {

      v.add(new Integer(1024));

    }

    // RAID 6 stripe sizes are limited by the maximum major cycle size
    if (ld.getRaidLevel() == 6 || ld.getRaidLevel() == 160) {

      // Chunks per leg use integer division. For example, 12 chunks over 2 sub-drives gives 6, and
      // 13 chunks over 2 also gives 6.
      int legChunkCount = ld.getChunkCount() / ld.getSubLogicalDriveCount();

      // The major cycle length in minor stripes is the sum of data, parity and spare minor stripes
      // for that leg chunk count, each computed for level 6.
      long totalMinorStripes = getMinorDataStripesPerMajorCycle(legChunkCount, 6);

      totalMinorStripes += getMinorParityStripesPerMajorCycle(legChunkCount, 6);

      totalMinorStripes += getMinorSpareStripesPerMajorCycle(legChunkCount, 6);

      NimitzEnclosureLimits limits = (NimitzEnclosureLimits)getLimits();
      // Removal goes through the Iterator, so the Vector can shrink while it is being walked.
      for (Iterator iter = v.iterator(); iter.hasNext();) {

        int stripeSize = ((Integer)iter.next()).intValue();

        // stripeSize * 1024 stays within int range, and multiplying by the long totalMinorStripes
        // widens the product to long. Example: with 10 minor stripes and a limit of 2,000,000,
        // size 256 gives 2,621,440 and is removed, while 128 gives 1,310,720 and is kept.
        if (stripeSize *1024 *totalMinorStripes > limits.lMaxRaid6MajorCycle) {

          iter.remove();

        }

      }

    }

    // Copies the surviving Integer values into a primitive array in the same order.
    int[] sizes = new int[v.size()];

    for (int loop = 0; loop < v.size(); ++loop) {

      sizes[loop] = ( (Integer) v.elementAt(loop)).intValue();

    }

    return sizes;

  }

  /**
   * Gets an array of valid write cache modes for the given RaidObject.
   *
   * @param object
   *            RaidObject
   * @return int[]
   */
  public int[] getValidWriteCacheModesFor(final RaidObject object)
  {
    // With batteries, the OEM gets three mode codes (0, 1 and 2); without batteries, only 0 and 1
    // are offered. The object argument is not consulted.
    if (JCRMUtil.getOEMParameters().hasBatteries()) {

      return new int[] { 0, 1, 2 };

    }

    return new int[] { 0, 1 };

  }

  /**
   * Gets the largest number of <a href="HardDrive.html">HardDrives</a> that a given <a
   * href="Array.html">Array</a> on this adapter can contain.
   *
   * @return int
   */
  public int getMaxPhysicalDrivesPerArray()
  {
    // Limit slot 6 from the adapter limits; getMaxArrays reads slot 1 instead.
    return getLimit(6);
  }

  /**
   * Gets the largest number of <a href="LogicalDrive.html">LogicalDrives</a> that can be contained
   * within any given <a href="Array.html">Array</a>
   *
   * @return int
   */
  public int getMaxLogicalDrivesPerArray()
  {
    return MAX_VIRTUAL_DRIVES_PER_ARRAY;
  }

  /**
   * Gets the maximum length of a logical drive user name
   *
   * @return int
   */
  public int getMaxNameSize()
  {
    return 15;
  }

  /**
   * Gets the maximum length of a logical drive friendly name
   *
   * @return int
   */
  public int getMaxFriendlyNameSize()
  {
    return 16;
  }

  /**
   * Gets the largest number of <a href="LogicalDrive.html">LogicalDrives</a> that can be contained
   * within any given <a href="StorageController.html">StorageController</a>
   *
   * @return int
   */
  public int getMaxLuns()
  {
    return getMaxLogicalDrives();
  }

  /**
   * Gets the largest size of any given <a href="LogicalDrive.html">LogicalDrive</a> on this
   * enclosure.
   *
   * @return int
   */
  public int getMaxLogicalDriveSize()
  {

    // A tb512 count above zero raises the cap from 2097151 (2^21 − 1) to 536870911 (2^29 − 1). The
    // unit is whatever callers measure logical drive size in.
    if ( features.tb512 > 0 ) {

      return 536870911;

    }

    return 2097151;

  }

  /**
   * Gets the largest number of <a href="Array.html">Arrays</a> that can exist within a <a
   * href="StorageController.html">StorageController</a>
   *
   * @return int
   */
  public int getMaxArrays()
  {
    return getLimit(1);
  }

  /**
   * Gets the largest number of <a href="LogicalDrive.html">LogicalDrives</a> that can exist within
   * a <a href="StorageController.html">StorageController</a>
   *
   * @return int
   */
  public int getMaxLogicalDrives()
  {
    return MAX_VIRTUAL_DRIVES;
  }

  /**
   * Gets how many more <a href="HotSpareDrive.html">HotSpareDrives</a> can be added: the lesser of
   * the number of ready drives and the remaining hot spare capacity.
   *
   * @return int
   */
  public int getMaxAdditionalHotSpares() {

    // Example: 5 ready drives, a maximum of 8 and 6 spares already assigned give min(5, 2) = 2. If
    // the assigned spares already exceed the maximum, the result is negative.
    int max = getMaxHotSpares();

    return Math.min( getReadyDriveCount(), max - getHotSpareDriveCount() );

  }

  public int getMaxAdditionalPhysicalDrivesPerArray()
  {
    // supports(6) is hard-wired to true, so this always returns 3.
    if (supports(6)) {

      return 3;

    }
    else {

      return 0;

    }

  }

  public int getDefaultStripeUnitSize()
  {
    // Returned whether or not supports(39), the 256 stripe flag, holds.
    return 256;
  }

  public int getMaxDrivesAllowedIn(Array arrayIN)
  {
    // The cast requires a NimitzStoragePool. The count itself comes from the RAID-level overload
    // below.
    NimitzStoragePool array = (NimitzStoragePool)arrayIN;
    return getMaxDrivesAllowedIn(array.getRaidLevel());
  }

  public int getMaxDrivesAllowedIn(int raidLevel)
  {
    NimitzEnclosureLimits limits = (NimitzEnclosureLimits)getLimits();

    // Levels 1 and 9 have fixed counts of 2 and 1. Levels 110 and 150 share the per-array device
    // limit. Any level not listed gets 0.
    switch (raidLevel)
    {
      case 0: return limits.iMaxRaid0Members;
      case 1: return 2;
      case 5: return limits.iMaxRaid5Members;
      case 9: return 1;
      case 10: return limits.iMaxSpannedVolumeMembers;
      case 12: return limits.iMaxRaidVolumeMembers;
      case 110: return limits.iMaxDevicesPerArray;
      case 150: return limits.iMaxDevicesPerArray;
      default: return 0;
    }

  }


  public int getMaxSubArraysAllowedIn(Array arrayIN)
  {
    // Feature 18 holds when any of the raid10, raid50 or raid60 counts is above zero. Without it,
    // no pool may hold sub-arrays.
    if (!supports(18))
    {
      return 0;
    }

    NimitzStoragePool array = (NimitzStoragePool)arrayIN;
    NimitzEnclosureLimits limits = (NimitzEnclosureLimits)getLimits();

    // The per-array device limit is divided by 2 for level 110 and by 3 for level 150 using
    // integer division. A limit of 16 yields 8 or 5; any other level yields 0.
    switch (array.getRaidLevel())
    {
      case 110: return limits.iMaxDevicesPerArray / 2;
      case 150: return limits.iMaxDevicesPerArray / 3;
      default: return 0;
    }

  }

  public int[] getValidRaidLevelsForMigration(RaidObject object)
  {
    // only arrays can be migrated
    if (! (object instanceof NimitzStoragePool)) {

      return new int[0];

    }
    // Migration targets here come from the pool itself, while supportsMigrationActionsFor consults
    // this enclosure's getValidRaidLevelsForMigrationRaidLevel.
    NimitzStoragePool array = (NimitzStoragePool) object;
    return array.getValidRaidLevelsForMigration();

  }


  public Vector getValidStripeSizesForCreation(int raidLevel) {

    Vector validStripeSizes = new Vector();
    // Levels 9 and 1 get a single 0 entry instead of sizes. Other levels list every flagged size,
    // without the RAID 6 cycle filter that getValidStripeUnitSizesFor applies.
    if ((raidLevel != 9) && (raidLevel != 1) ) {

      if (supports(35))
        validStripeSizes.addElement(new Integer(16));
      if (supports(36))
        validStripeSizes.addElement(new Integer(32));
      if (supports(37))
        validStripeSizes.addElement(new Integer(64));
      if (supports(38))
        validStripeSizes.addElement(new Integer(128));
      if (supports(39))
        validStripeSizes.addElement(new Integer(256));
      if (supports(97))
        validStripeSizes.addElement(new Integer(512));
      if (supports(98))
        validStripeSizes.addElement(new Integer(1024));

    } else {

      validStripeSizes.addElement(new Integer(0));

    }

    return validStripeSizes;

  }

  /**
   * Tell whether migration actions should be shown for the given RaidObject
   *
   * @param object
   *            RaidObject
   * @return boolean true if the action should be shown; false otherwise
   */
  public boolean supportsMigrationActionsFor(final RaidObject object)
  {
    // Only storage pools with at least one valid target RAID level can be migrated.
    if (! (object instanceof NimitzStoragePool)) {

      return false;

    }

    // Looks up the pool's level in the enclosure's feature-based migration table. An empty result
    // hides the migration actions and, through supportsExpansionActionsFor, the expansion actions
    // too.
    if (getValidRaidLevelsForMigrationRaidLevel( ( (NimitzStoragePool) object).getRaidLevel()).length == 0) {

      return false;

    }

    return true;

  }


  /**
   * Tell whether array expansion actions should be shown for the given RaidObject
   *
   * @param object
   *            RaidObject
   * @return boolean true if the action should be shown; false otherwise
   */
  public boolean supportsExpansionActionsFor(final RaidObject object)
  {
    // If you can migrate it, you can expand it.
    return supportsMigrationActionsFor(object);

  }

  public String getDataScrubRateKey()
  {
    // Delegates to the working controller, so one must exist when this is called.
    return ( (NimitzStorageController) getAWorkingController()).getDataScrubRateKey();

  }

  /**
   * Gets the battery status of this enclosure.
   *
   * @return int
   */
  public int getBatteryStatus()
  {

    // the enclosure itself reports battery status as not supported
    return 3;

  }

  public final void setDisplayName(String displayNameIN) {
    displayName = displayNameIN;
  }


  public boolean hasHLogicalDriveSlotAvailable()
  {
    // Tests for a free slot against limit slot 1, the same slot getMaxArrays returns. It stays
    // true while the H logical drive count is below that limit.
    return (getLimit(1) - getHLogicalDriveCount()) > 0;

  }

  public AccessControlDirectory getAccessControlDirectory() {
    return directory;
  }


  public int getBackoffSize() {
    // A constant returned regardless of configuration.
    return 10;
  }

  public void setAccessControlDirectory(AccessControlDirectory dir) {
    directory = dir;
  }

  public UserAccounts getUserAccounts()
  {
    return userAccounts;
  }

  public void setUserAccounts(UserAccounts userAccounts)
  {
    this.userAccounts = userAccounts;
  }

  public Vector getAssignedLogicalDrives (String wwn) {
    // Each logical drive is cast to VirtualDiskIntf to read its access control list. A drive is
    // included when the list has an entry for the given WWN, and the result is empty when none
    // match.
    Vector assignedLogicalDrives = new Vector();
    Enumeration e = enumerateLogicalDrives();
    while (e.hasMoreElements()) {
      LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
      AccessControlList acl = ((VirtualDiskIntf) logicalDrive).getAccessControlList();
      if (acl.getEntry(wwn) != null) { // if there is an ACL entry for the LD with that WWN
        assignedLogicalDrives.add(logicalDrive);
      }
    }
    return assignedLogicalDrives;
  }

  public Vector getActions()
  {
      // The menu is built once and stored with setActions, and later calls return the stored
      // vector. Status or platform changes after the first call therefore appear only once the
      // cached actions are replaced.
      if ( getCachedActions() == null )
      {
          Vector actions = new Vector();

          // Status 0 gets the full menu, and "europa" adds the scrub rate and Ethernet port
          // actions. NullAction entries are placed between the groups of real actions.
          if ( getStatus() == 0 )
          {
              // Add in working controller actions
              actions.addElement( new HelpNowAction( this ) );
              actions.addElement( new NullAction() );
              // Add This Enclosure Actions
              actions.addElement(new ConfigEnclosureAction( this ));
              if (getPlatform().equals("europa")) {
                actions.addElement(new ChangeDataScrubbingRateActions( this ));
              }
              actions.addElement(new ChangeNetworkDetailsAction( this ));
              if (getPlatform().equals("europa")) {
                actions.addElement(new ConfigureEthernetPortsActions( this ));
              }
              actions.addElement(new NullAction());
              actions.addElement(new FailBackAction( this ));
              actions.addElement(new NullAction());
              actions.addElement(new IdentifyDriveAction( this, 2 ));
              actions.addElement(new NullAction());

              // Add Feature Key Actions
              actions.addElement(new AddFeatureKeyAction( this ));

              actions.addElement(new ChangeDateAction( this ));

              actions.addElement(new FileSaveDiagnosticsArchive( this ));

              actions.addElement(new NullAction());

            actions.addElement(new RestartEnclosureAction( this ));
            actions.addElement(new ShutdownEnclosureAction( this ));

            actions.addElement(new NullAction());
          }
          else
          {
              // Add in working controller actions
              actions.addElement( new HelpNowAction( this ) );
              actions.addElement( new NullAction() );

              // Any other status offers help, plus the diagnostics archive only while a diagnostic
              // handle is set.
              if ( isDiagHandleValid() )
              {
                actions.addElement(new FileSaveDiagnosticsArchive( this ));

              }
          }

          // Properties is appended last in both menus.
          actions.addElement( new PropertiesAction( this ) );

          setActions( actions );
          return actions;
      }
      else
      {
          return getCachedActions();
      }
  }


  /**
     * Gets the specified Controller.
     *
     * @param object
     *            RaidObject
     * @return StorageController
     */
    public StorageController getController(final RaidObject object)
    {
    // A controller returns itself, pools and virtual disks return their own controller, and a hard
    // drive returns its array's controller when it belongs to an array.
    if (object instanceof NimitzStorageController)
    {
      return (StorageController) object;
    }

    if (object instanceof NimitzStoragePool)
    {
      NimitzStoragePool tmp = (NimitzStoragePool) object;
      return tmp.getController();
    }

    if (object instanceof NimitzVirtualDisk)
    {
      NimitzVirtualDisk tmp = (NimitzVirtualDisk) object;
      return tmp.getController();
    }

    if (object instanceof HardDrive)
    {
      HardDrive hardDrive = (HardDrive) object;
      NimitzStoragePool array = (NimitzStoragePool) hardDrive.getArray();
      if (array != null)
      {
        return array.getController();
      }
    }
    else
    {
      // Any other object with no parent yields null. Otherwise the search climbs to the parent, as
      // it also does for a hard drive that is not in an array.
      if (object.getParent() == null)
      {
        return null;
      }
    }

    return getController(object.getParent());
  }

    public StorageController getController(final int id)
    {
        // Searches linearly by controller ID over the full controller collection (null filter).
        // Returns null when no ID matches.
        Enumeration controllers_itr = getControllerCollection(null).elements();
        while ( controllers_itr.hasMoreElements() ) {
            NimitzStorageController controller = (NimitzStorageController) controllers_itr.nextElement();
            if ( controller.getID() == id ) {
                return controller;
            }
        }
        return null;
    }

    public StorageController getControllerByIndex(final int index)
    {
        // The index is used directly as a controller ID, so 0 and 1 find controllers with those
        // IDs. Indexes of 2 and above return null without searching.
        return index < 2 ? getController( index ) : null;
    }

  /**
   * Gets the display id for this <a href="RaidObject.html#Type">
   * type</a> <a href="RaidObject.html">RaidObject</a>.
   *
   * @return java.lang.String
   */
  public String getDisplayID()
  {
    return getDisplayName();
  }

    public int getAdjustedID()
    {
        // A one-based ID: enclosure ID 0 reports 1.
        return getID() + 1;
    }

    /**
     * Add the specified scope to the hashtable. This function is used to keep track of valid slp scopes.
     */
  public void addSlpScope(String scope) {

    slpScopeTable.put(scope, scope);

  }

  /**
   * Enumerates the SLP scopes in sorted order, with the "DEFAULT" scope first.
   */
  public Enumeration enumerateSlpScopes() {
    //Return a sorted scope list

    ArrayList values = new ArrayList(slpScopeTable.values());
    // ScopeComparator sorts the stored scopes. "DEFAULT" is then placed first unconditionally and
    // skipped in the loop, so it appears exactly once even if it was never added. For example,
    // with an alphabetical comparator, stored scopes b, DEFAULT and a come out as DEFAULT, a, b.
    Collections.sort(values, new ScopeComparator());

    Vector tempVector = new Vector();
    tempVector.addElement(new String("DEFAULT"));
    Iterator itr = values.iterator();
    String tempString;
    while (itr.hasNext()) {
        tempString = (String) itr.next();
      if (!tempString.equals("DEFAULT")) {
        tempVector.addElement(tempString);
      }
    }

    return tempVector.elements();
  }

    public Vector getUnusedScopes() {
    Vector unusedScopes = new Vector();
    // Host-side interface type 1 returns an empty list at once, before any scope is examined.
    if (getHostSideInterfaceType() == 1) {
      return unusedScopes;
    }
    // Starts from every non-DEFAULT scope, then removes each scope named by a virtual disk's iSCSI
    // target, leaving the scopes no disk uses. The order follows the Hashtable's enumeration and
    // is not sorted.
    Enumeration scopes = slpScopeTable.elements();
    String scope;
    while (scopes.hasMoreElements()) {
      scope = (String)scopes.nextElement();
      if (!scope.equals("DEFAULT")) {
        unusedScopes.addElement(scope);
      }
    }

    Vector usedScopes = new Vector();

    Enumeration virtualDisks = enumerateBasicLogicalDrives();
    NimitzVirtualDisk virtualDisk;
    while (virtualDisks.hasMoreElements()) {
      // Every basic logical drive is cast to NimitzVirtualDisk and is read for its iSCSI target
      // scope name.
      virtualDisk = (NimitzVirtualDisk) virtualDisks.nextElement();
      if (unusedScopes.indexOf(virtualDisk.getiScsiTarget().getScopeName()) != -1) {
        unusedScopes.remove(unusedScopes.indexOf(virtualDisk.getiScsiTarget().getScopeName()));
      }
    }
    return unusedScopes;
  }

  /**
   * Gets the basic logical drives that are snapshot parents.
   */
  public Vector getSnapshotParents() {
    Vector snapshotParents = new Vector();
    StorageBasicLogicalDrive logicalDrive;

    Enumeration logicalDrives = enumerateBasicLogicalDrives();
    while (logicalDrives.hasMoreElements()) {
      logicalDrive = (StorageBasicLogicalDrive) logicalDrives.nextElement();
      // Snapshot type 1 marks a parent here. getAvailableSnapshotsCount instead counts children
      // through isSnapshotChild.
      if (logicalDrive.getSnapshotType() == 1) {
        snapshotParents.add(logicalDrive);
      }
    }
    return snapshotParents;
  }


  public NimitzVirtualDisk getLogicalDriveByTargetName(String targetName) {
    Enumeration logicalDrives = enumerateBasicLogicalDrives();
    NimitzVirtualDisk logicalDrive;
    while (logicalDrives.hasMoreElements()) {
      logicalDrive = (NimitzVirtualDisk)logicalDrives.nextElement();
      // Returns the first basic logical drive whose iSCSI target friendly name exactly equals
      // targetName, or null if none does.
      if (logicalDrive.getiScsiTarget().getFriendlyName().equals(targetName)) {
        return logicalDrive;
      }
    }

    return null;
  }


  public NimitzVirtualDisk getLogicalDriveByFcVolumeID(Hashtable table) {
    Enumeration logicalDrives = enumerateBasicLogicalDrives();
    NimitzVirtualDisk logicalDrive;
    String idIn, id;
    while (logicalDrives.hasMoreElements()) {

      logicalDrive = (NimitzVirtualDisk)logicalDrives.nextElement();
      // Compares the "repr" entry of each drive's FC volume handle with the same key in the given
      // table, and the first equal value wins. equals is called on the drive's value, so every
      // handle walked must hold "repr".
      idIn = (String) table.get("repr");
      id = (String) logicalDrive.getFcVolumeHandle().get("repr");

      if (id.equals(idIn)) {
       return logicalDrive;

      }

    }

    return null;
  }

  public static String toHexString(String string) {

    StringBuffer buffer = new StringBuffer();
    char[] chars = string.toCharArray();

    // Each char is written as its hex code without zero padding. So "AB" becomes "4142", but a
    // char below 0x10 adds only one digit, and the output cannot always be split back into
    // characters.
    for (int index = 0; index < string.length(); index++) {

      buffer.append(Integer.toHexString(chars[index]));

    }

    return buffer.toString();

  }

  public boolean supports(final int feature) {
   // Many codes answer a constant, and flag codes answer from the features object, mostly as a
   // count above zero. Any code not listed falls through to the working controller and is false
   // when there is none.
   switch (feature) {
      case 2:
        return true;
      case 4:
        return features.clustering > 0;
      case 6:
        return true;
      case 8:
        return features.raid0 > 0;
      case 9:
        return features.raid1 > 0;
      case 10:
        return features.raid1E > 0;
      case 11:
        return features.raid5 > 0;
      case 13:
        return true;
      case 16:
        return features.falcon > 0;
      case 17:
        return true;
      case 18:
        return (features.raid10 > 0 || features.raid50 > 0 || features.raid60 > 0);
      case 20:
        return features.raid10 > 0;
      case 22:
        return features.raid50 > 0;
      case 24:
        return features.ultra160scsi > 0;
      case 28:
        return features.ultra320scsi > 0;
      case 29:
        return features.raid5EE > 0;
      case 33:
        return false;
      case 34:
        return false;
      case 35:
        return features.stripe16 > 0;
      case 36:
        return features.stripe32 > 0;
      case 37:
        return features.stripe64 > 0;
      case 38:
        return features.stripe128 > 0;
      case 39:
        return features.stripe256 > 0;
      case 40:
        return true;
      case 43:
        return true;
      case 47:
        return true;
      case 48:
        return true;
      case 49:
        return true;
      case 50:
        return true;
      case 51:
        return true;
      case 52:
        return true;
      case 53:
        return false;
      case 55:
        return true;
      case 59:
        return features.copyBack > 0;
      case 61:
        return features.bPfaErrorSupported;
      case 65:
        return true;
      case 66:
        return true;
      case 67:
        return true;
      case 68:
        return true;
      case 69:
        return true;
      case 70:
        return true;
      case 72:
        return features.recalibrateBattery > 0;
      case 73:
        return true;
      case 74:
        return true;
      case 75:
        return true;
      case 76:
        return false;
      case 77:
        return true;
      case 78:
          return features.spannedVolume >0;
      case 79:
          return features.raidVolume>0;
      case 80:
        return true;
      case 81:
        return false;
      case 83:
        return true;
      case 84:
        return true;
      case 85:
        return true;
      case 87:
        return true;
      case 88:
        return false;
      case 89:
        // Code 89 depends on the host-side interface type rather than on a feature flag.
        return getHostSideInterfaceType() == 0;
      case 91:
        return true;
      case 94:
          return features.clustering > 0;
      case 95:
        return true;
      case 96:
        return false;
      case 97:
        return features.stripe512 > 0;
      case 98:
        return features.stripe1024 > 0;
      case 99:
        return true;
      case 100:
        return features.raid6 > 0;
      case 105:
        return true;
      case 106:
        return true;
      case 107:
        return true;
      case 110:
        return true;
      case 111:
        // Code 111 holds when limit slot 12 is above zero.
        return getLimit(12) > 0;
      case 112:
        return true;
      case 113:
        return true;
      case 114:
        return features.isSnapshotEnabled();
      case 115:
        return features.isSyncMirrorEnabled();
      case 116:
        return features.isAsyncMirrorEnabled();
      case 117:
        return features.isNwayMirrorEnabled();
      case 118:
        return features.isActiveActiveEnabled();
      case 119:
        return features.raid60 > 0;
      case 120:
        return false;
      case 121:
        return true;
      case 122:
        return features.isVlanMgmtPortEnabled();
      case 123:
        return features.isVlaniSCSIPortsEnabled();
      case 124:
        return features.snapshotMap >0;
      case 125:
          return features.mixedTechnologyArrays >0;
      case 126:
          return features.sataProtectSasArrays >0;
      case 127:
          return features.sasProtectSataArrays >0;
      case 128:
          return true;
      case 129:
          return features.isControllerDowngradeEnabled();
      case 130:
          return features.isFlashDriveEnabled();
      case 131:
          return features.isConfigureNetworkDetailsEnabled();
      case 132:
          return features.isConfigureEthernetPortsEnabled();
      case 133:
          return features.isBladeMirroringEnabled();
       default:
         // getAWorkingController is called twice; a null result short-circuits to false before the
         // second call.
         return ( (NimitzStorageController) getAWorkingController()) != null && ( (NimitzStorageController) getAWorkingController())
               .supports(feature);
    }
  }

  public boolean supportedButNotKeyed(final int feature)
  {
    // No codes are answered locally. Every query goes to the working controller and is false when
    // there is none.
    switch (feature)
    {
      default:
        return ( (NimitzStorageController) getAWorkingController()) != null && ( (NimitzStorageController) getAWorkingController())
            .supportedButNotKeyed(feature);
    }
  }

  public long getTimeDate()
  {
    // Returns the controller's own time value; the property panel uses getCurrentTime instead.
    NimitzStorageController controller = (NimitzStorageController) getAWorkingController();
    return controller.getTimeDate();
  }

  public long getCurrentTime()
  {
        // Fetches the data processor from the RaidSystem's "dp" GUI field and queries it with this
        // enclosure's ID and the working controller's ID.
        GUIDataProc dp = (GUIDataProc)getRaidSystem().getGUIfield("dp");

        StorageControllerParms parms = new StorageControllerParms(getID(), getAWorkingController().getID());

        return dp.getCurrentTime(parms);
    }

    public TimeZone getTimeZone()
    {
        NimitzStorageController controller = (NimitzStorageController) getAWorkingController();
        // TimeZone.getTimeZone falls back to GMT when the controller's string is not a recognized
        // zone ID.
        return TimeZone.getTimeZone( controller.getTimezone() );
    }

    public boolean isAlarmEnabled()
    {
        return ((NimitzStorageController) getAWorkingController()).isAlarmEnabled();
    }

  public int getHostSideInterfaceType() {
    // Returns the controller type given to the constructor, which never changes afterward.
    return controllerType;
  }

  public int getAvailableSnapshotsCount()
  {
    // When no snapshots are supported, this returns 0 without walking the drives.
    if (features.getSupportedSnapshotsCount() == 0) {
      return 0;
    }

    // Each snapshot child uses one slot. For example, 8 supported and 3 children leave 5, and more
    // children than slots clamps to 0. The unlimited marker 999999999 is counted down the same
    // way.
    int count = features.getSupportedSnapshotsCount();
    NimitzVirtualDisk logicalDrive;

    Enumeration logicalDrives = enumerateBasicLogicalDrives();
    while (logicalDrives.hasMoreElements()) {
      logicalDrive = (NimitzVirtualDisk) logicalDrives.nextElement();
      if (logicalDrive.isSnapshotChild()) {
        count--;
      }
    }

    if (count < 0) {
      return 0;
    }

    return count;
  }

  /**
   * Returns the class name of the configuration wizard.
   * @return String
   */
  public String getConfigWizardName()
  {
    return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard";
  }

    public void setDiagHandle( String diagHandle ) {
        this.diagHandle = diagHandle;
    }

    public String getDiagHandle() {
        return diagHandle;
    }

    public boolean isDiagHandleValid() {
        // Only null counts as invalid; an empty string still passes.
        return diagHandle != null;
    }

    public void setSubState( int subState ) {
        this.subState = subState;
    }

    public int getSubState() {
        return subState;
    }

    public RaidObject emptyClone() {

      // The clone gets the same system, type, ID, status, limits, product info, components and
      // interface type. Its constructor therefore installs new containers and marks the system as
      // an enclosure again, while features, network fields and handles keep their defaults.
      NimitzStorageEnclosure enclosure = new NimitzStorageEnclosure(getRaidSystem(), getAdapterType(), getID(), getStatus(), getLimits(),
                                                 getProductInfo(), getStorageComponents(), getHostSideInterfaceType() );

      RaidObject raidObject;
      Enumeration e = enumerateChildren();
      while (e.hasMoreElements()) {

        raidObject = (RaidObject)e.nextElement();
        // Only children that are Adapter instances are carried over to the clone.
        if (raidObject instanceof Adapter) {
          enclosure.add(raidObject);
        }

      }

      // Removes this enclosure's own container objects from the clone; the clone's new containers
      // are different objects.
      enclosure.remove(getArraysContainer());
      enclosure.remove(getLogicalDrivesContainer());
      enclosure.remove(getHotSpareDrivesContainer());
      enclosure.remove(getPhysicalDrivesContainer());

      return enclosure;
   }

   public void setHandle(String handleIN) {
     handle = handleIN;
   }

   public String getHandle() {
     return handle;
   }

   public void setEnclosureFeatures(NimitzEnclosureFeatures featuresIN) {
     features = featuresIN;
   }

    public int getGlobalDriveCachePolicy() {
        // A constant Integer.MAX_VALUE regardless of the drives present.
        return Integer.MAX_VALUE;
    }

   public void setEnclosureSubID(int id) {
     enclosureSubID = id;
   }

   public int getEnclosureSubID() {
     return enclosureSubID;
   }

   /** Adds a PHY to this enclosure.
    * @param phy a <code>SASPhy</code> value
    */
   public final void addPhy(SASPhy phy)
   {
     // The set is created on the first call. TreeSet orders by natural order, so SASPhy must be
     // Comparable, and a PHY that compares equal to one already present is not added again.
     if (sasPhys == null)
     {
       sasPhys = new TreeSet();
     }
     sasPhys.add(phy);
   }

   /** Gets an Iterator over an unmodifiable view of this enclosure's PHYs.
    * The Iterator is empty if this enclosure has no PHYs.
    * @return <code>Iterator</code>
    */
   public Iterator getPhys()
   {
     // With no PHYs, an empty iterator is returned. Otherwise the view is unmodifiable, so calling
     // remove on the iterator throws UnsupportedOperationException.
     if (sasPhys == null)
     {
       return new TreeSet().iterator();
     }
     return Collections.unmodifiableSortedSet(sasPhys).iterator();
   }

   public Vector getHardDrivesOwnedByController(int id) {
     Vector drives = new Vector();
     // Type filter 0 selects the devices treated as hard drives here. Each is cast to
     // NimitzHardDrive and kept when its controller ID matches.
     Vector hardDrivesVector = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
     Enumeration hardDrives = hardDrivesVector.elements();
     NimitzHardDrive hardDrive;
     while (hardDrives.hasMoreElements()) {
       hardDrive = (NimitzHardDrive) hardDrives.nextElement();
       if (hardDrive.getControllerID() == id) {
         drives.addElement(hardDrive);
       }
     }
     return drives;
   }

   public void setControllerChannelType(int controllerChannelTypeIN) {
     controllerChannelType = controllerChannelTypeIN;
   }

   public int getControllerChannelType() {
     return controllerChannelType;
   }

   public void setControllerChannelCount(int controllerChannelCountIN) {
     controllerChannelCount = controllerChannelCountIN;
   }

   public int getControllerChannelCount() {
     return controllerChannelCount;
   }

   public void setDeviceHashtable(Hashtable deviceListIN) {
     // Stored by reference; the field is null until this is first called.
     deviceList = deviceListIN;
   }

   public Hashtable getDeviceHashtable() {
     return deviceList;
   }

  public void setFCvolumeIDHashtable(Hashtable fcListIN) {
    // Replaces the initial empty table by reference.
    fcVolumeIDHash = fcListIN;
  }

  public Hashtable getFCvolumeIDHashtable() {
    return fcVolumeIDHash;
  }

   public void setPlatform (String platformIN) {
   platform = platformIN;
  }

   public String getPlatform () {
    return platform;
  }

   /**
    * Returns the image for the object asscoiated with this <a href="RaidObject.html"> RaidObject
    * </a>.
    *
    * @return java.lang.String
    */
   public String getDisplayIconFilename ()
   {
     // Look and feel 1 picks a controller or an enclosure icon by platform. Any other look and
     // feel picks by overall status, and unknown statuses use the status-1 icon.
     if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
     {
       if (getPlatform() != null && getPlatform().equals("europa")) {
         return "config/m_controller.gif";

       }
       else {
         return "config/s_enclosure.gif";

       }

     }
     else
     {
       switch (getOverallStatus())
       {
         case 1:
           return "s_proc.gif";
         case 2:
           return "s_proc2.gif";
         case 3:
           return "s_proc3.gif";
         default:
           return "s_proc.gif";
       }
     }
   }

   public String getLargeDisplayIconFilename() {
    // A null platform falls through to the enclosure icon.
    if (getPlatform() != null && getPlatform().equals("europa")) {
       return "config/l_controller.gif";

     }
     else {
       return "config/l_enclosure.gif";

     }
   }

   public String getTypeLabel() {
     // "europa" is labelled as a blade, and any other platform, including null, as an enclosure.
     if (getPlatform() != null && getPlatform().equals("europa")) {
       return JCRMUtil.getNLSString("infoBladeClass");
     }
     else {
       return JCRMUtil.getNLSString("infoEnclosureClass");
     }
   }

   public int[] getValidRaidLevelsForMigrationRaidLevel(int raidLevel) {
     Vector levels = new Vector();
     // Each case lists the target levels whose morph or expand flag is above zero, in the order
     // checked. A level not listed returns an empty array. Example: level 5 with expandRaid5 and
     // morphRaid5ToRaid6 set gives {5, 6}.
     switch (raidLevel) {
       case 0:
         // The same-level target appears when either the morph-to-self flag or the expand flag is
         // set.
         if (features.morphRaid0ToRaid0 > 0 || features.expandRaid0 >0) {
           levels.add(new Integer(0));
         }
         if (features.morphRaid0ToRaid1 > 0) {
           levels.add(new Integer(1));
         }
         if ((features.morphRaid0ToRaid5 > 0)) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid0ToRaid10 > 0) {
           levels.add(new Integer(110));
         }
         break;

       case 1:
         if (features.morphRaid1ToRaid0 > 0) {
           levels.add(new Integer(0));
         }
         if (features.morphRaid1ToRaid1 > 0 || features.expandRaid1 > 0) {
           levels.add(new Integer(1));
         }
         if (features.morphRaid1ToRaid5 > 0) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid1ToRaid10 > 0) {
           levels.add(new Integer(110));
         }
         break;

       case 5:
         if (features.morphRaid5ToRaid0 > 0) {
           levels.add(new Integer(0));
         }
         if (features.morphRaid5ToRaid5 > 0 || features.expandRaid5 > 0) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid5ToRaid5EE > 0) {
           levels.add(new Integer(52));
         }
         if (features.morphRaid5ToRaid6 > 0) {
           levels.add(new Integer(6));
         }
         if (features.morphRaid5ToRaid10 > 0) {
           levels.add(new Integer(110));
         }
         break;

       case 6:
         if (features.morphRaid6ToRaid5 > 0) {
        	 levels.add(new Integer(5));
         }
         if (features.morphRaid6ToRaid6 > 0 || features.expandRaid6 > 0) {
           levels.add(new Integer(6));
         }
         break;

       case 110:
         if (features.morphRaid10ToRaid0 > 0) {
           levels.add(new Integer(0));
         }
         if (features.morphRaid10ToRaid5 > 0) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid10ToRaid10 > 0 || features.expandRaid10 > 0) {
           levels.add(new Integer(110));
         }
         break;

       case 52:
         if (features.morphRaid5EEToRaid5 > 0) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid5EEToRaid5EE > 0 || features.expandRaid5EE > 0) {
           levels.add(new Integer(52));
         }
         break;

       case 11:
         if (features.morphRaid1EToRaid1E > 0 || features.expandRaid1E > 0) {
           levels.add(new Integer(11));
         }
         break;

       case 150:
         if (features.morphRaid50ToRaid0 > 0) {
           levels.add(new Integer(0));
         }
         if (features.morphRaid50ToRaid5 > 0) {
           levels.add(new Integer(5));
         }
         if (features.morphRaid50ToRaid10 > 0) {
           levels.add(new Integer(110));
         }
         if (features.morphRaid50ToRaid50 > 0 || features.expandRaid50 > 0) {
           levels.add(new Integer(150));
         }
         break;
     }

     // Copies the collected Integer levels into a primitive array, keeping their order.
     int[] levelsArray = new int[levels.size()];

     for (int index = 0; index < levels.size(); index++) {
       levelsArray[index] = ( (Integer) levels.elementAt(index)).intValue();
     }

     return levelsArray;
   }

   public Array getLargestArray(int raidLevel) {
    Array largestArray = null;
    Enumeration e = enumerateArrays();
    NimitzStoragePool array;
    while (e.hasMoreElements()) {
      array = (NimitzStoragePool)e.nextElement();
      // Arrays at other levels are skipped. Among the rest, the first array with the most free
      // space wins ties, and null is returned when none match.
      if (array.getRaidLevel() != raidLevel) { continue; }
      if ( (largestArray == null) || (array.getAvailableFreeSpace() > largestArray.getAvailableFreeSpace())) {
        largestArray = array;
      }
    }
    return largestArray;
   }
}
