package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * This class contains ip host information for a
 * specific device 
 */
public class IpHostInformation implements Serializable, Constants {

  /**
   * Fixed so that serialized instances stay readable after compatible edits to this class.
   */
  static final long serialVersionUID = -3659406790474635464L;
  
 // The host name of the device
  private String hostName;
 // The domainName
  private String domainName;
 // The default gateway
  private String defaultGateway;
 //  The first dns server
  private String dnsServer1;
 //  The second dns server
  private String dnsServer2;
 //  The third dns server
  private String dnsServer3;
 

  /**
   * All values are stored as given; none are checked and nulls are kept as they are.
   */
  public IpHostInformation( String hostName,
                            String domainName, 
                            String defaultGateway, 
                            String dnsServer1, 
                            String dnsServer2, 
                            String dnsServer3
                           )
  {

    this.hostName = hostName;
    this.domainName = domainName;
    this.defaultGateway = defaultGateway;
    this.dnsServer1 = dnsServer1;
    this.dnsServer2 = dnsServer2;
    this.dnsServer3 = dnsServer3;
  }


  /**
   * Get host name of device
   */
  public String getHostName() {

    // May be null if the caller passed null.
    return hostName;
  }


  /**
   * Get domain name of device
   */
  public String getDomainName() {

    return domainName;
  }


  /**
   * Get default gateway of device
   */
  public String getDefaultGateway() {

    return defaultGateway;
  }


  /**
   * Get dns server 1 of device
   */
  public String getDomainNameServer1() {

    return dnsServer1;
  }


  /**
   * Get dns server 2 of device
   */
  public String getDomainNameServer2() {

    return dnsServer2;
  }


  /**
   * Get dns server 3 of device
   */
  public String getDomainNameServer3() {

    return dnsServer3;
  }

}
