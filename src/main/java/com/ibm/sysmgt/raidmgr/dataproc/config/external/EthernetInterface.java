package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * This object encapsulates information about an ethernet
 * physical interface
 */
public class EthernetInterface extends ChannelInterface {

  /**
   * Fixed so that serialized instances stay readable after compatible edits to this class.
   */
  static final long serialVersionUID = 3239410018131900092L;

  //Link states
  public final static int ETHERNET_LINK_STATE_DOWN = 0;
  public final static int ETHERNET_LINK_STATE_UP = 1;

  //interface speeds
  public final static int ETHERNET_INTERFACE_SPEED_AUTO = 0;
  public final static int ETHERNET_INTERFACE_SPEED_10MB = 1;
  public final static int ETHERNET_INTERFACE_SPEED_100MB = 2;
  public final static int ETHERNET_INTERFACE_SPEED_1GB = 3;
  public final static int ETHERNET_INTERFACE_SPEED_2GB = 4;
  public final static int ETHERNET_INTERFACE_SPEED_10GB = 5;

  
  //ethernet interface members
  private int linkState;
  /**
   * Holds one of the ETHERNET_INTERFACE_SPEED_ values as given by the caller; nothing here checks
   * the range.
   */
  private int linkSpeed;
  private boolean dhcpEnabled;
  private String ipAddress;
  private String ipMask;
  private String broadcastAddress;
  private String macAddress;
  private boolean fullDuplex; //link settings
  private boolean vlanEnabled;
  /**
   * Meaningful alongside vlanEnabled; the value is stored unchanged whether or not VLAN is
   * enabled.
   */
  private int vlanID;
  /**
   * Kept as text, so callers get the size exactly as supplied rather than a parsed number.
   */
  private String mtuSize;


  /**
   * Constructor which initializes an ethernet interface object with
   * passed values
   */
  public EthernetInterface( int interfaceType,
                            int interfaceNumber, 
                            int linkState,
                            int linkSpeed,
                            boolean dhcpEnabled,
                            String ipAddress,
                            String ipMask,
                            String broadcastAddress,
                            String macAddress, 
                            boolean fullDuplex,
                            boolean vlanEnabled,
                            int vlanID,
                            String mtuSize
                            )
  {

    // Interface type and number are owned by the superclass, so they must be passed up before any
    // Ethernet field is set.
    super( interfaceType, interfaceNumber );
    this.linkState = linkState;
    this.linkSpeed = linkSpeed;
    this.ipAddress = ipAddress;
    this.ipMask = ipMask;
    this.broadcastAddress = broadcastAddress;
    this.macAddress = macAddress;
    this.fullDuplex = fullDuplex;
    // Stored independently of the IP fields; the address, mask and broadcast strings are kept even
    // when DHCP is on.
    this.dhcpEnabled = dhcpEnabled; //set dhcp flag
    this.vlanEnabled = vlanEnabled;
    this.vlanID = vlanID;
    this.mtuSize = mtuSize;

  }//end Constructor



  /**
   * Return link state
   */
  public int getLinkState() {
    return linkState;
  }


  /**
   * Return link speed
   */
  public int getLinkSpeed() {
    return linkSpeed;
  }


  /**
   * Return ip address
   */
  public String getIpAddress() {
    return ipAddress;
  }


  /**
   * Return ip mask
   */
  public String getIpMask() {
    return ipMask;
  }


  /**
   * return broadcast address
   */
  public String getBroadcastAddress() {
    return broadcastAddress;
  }


  /**
   * return mac address
   */
  public String getMacAddress() {
    return macAddress;
  }


  /**
   * determine if full duplex is enabled
   */
  public boolean fullDuplexEnabled() {
    return fullDuplex;
  }


  /**
   * return whether dhcp is enabled
   */
  public boolean dhcpEnabled() {
    return dhcpEnabled;
  }


  /**
   * return true/false if vlan is enabled
   */
  public boolean vlanEnabled() {
    return vlanEnabled;
  }


  /**
   * return vlanID
   */
  public int getVlanID() {
    return vlanID;
  }


  /**
   * return mtu size
   */
  public String getMtuSize() {
    return mtuSize;
  }


}//end class EthernetInterface
