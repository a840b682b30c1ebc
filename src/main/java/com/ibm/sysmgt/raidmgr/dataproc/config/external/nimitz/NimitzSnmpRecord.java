package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

/**
 * This Class contains the adapter SNMP info.
 *
 */
public class NimitzSnmpRecord
{


   /** SNMP Version One */
   public static final int SNMP_V1 = 1;
   /** SNMP Version Two */
   public static final int SNMP_V2C = 2;
   /** SNMP Version Three */
   public static final int SNMP_V3 = 3;

   private String address;
   private int port;
   private String community;

   private int version;
   private NimitzSnmpV3Info snmpV3Info;

   private boolean enableInformation;
   private boolean enableWarning;
   private boolean enableError;
   private boolean enableSevere;
   private boolean enableFatal;

   private boolean isSnmpEnabled;

    /**
    * Creates a object to hold the SNMP alert information
    *
    * @param address The address to send SNMP traps to
    * @param port The port to use when sending SNMP data
    * @param community The name of the SNMP community
    * @param version version of SNMP to send
    * @param snmpV3Info SNMP V3 settings, kept only for version 3
    *
    */

    public NimitzSnmpRecord(String address, int port, String community, int version, NimitzSnmpV3Info snmpV3Info,
                            boolean enableInformation, boolean enableWarning, boolean enableError, boolean enableSevere, boolean enableFatal)
    {
        this.address = address;
        this.port = port;
        this.community = community;
        this.version = version;
        // V3 settings are kept only when version is SNMP_V3; otherwise getSnmpV3Info returns null
        // even if settings were passed.
        if (version == SNMP_V3) this.snmpV3Info = snmpV3Info;
        this.enableInformation = enableInformation;
        this.enableWarning = enableWarning;
        this.enableError = enableError;
        this.enableSevere = enableSevere;
        this.enableFatal = enableFatal;
    }

   // Getters
   public String getAddress(){ return address; }
   public int getPort() { return port; }
   public String getCommunity() { return community; }
   public int getVersion() { return version; }
   public NimitzSnmpV3Info getSnmpV3Info() { return snmpV3Info; }
   public boolean isEnableInformation() { return enableInformation; }
   public boolean isEnableWarning() { return enableWarning; }
   public boolean isEnableError() { return enableError; }
   public boolean isEnableSevere() { return enableSevere; }
   public boolean isEnableFatal() { return enableFatal; }

   // True if at least one severity level is enabled
   public boolean isValid() { return enableInformation || enableWarning || enableError || enableSevere || enableFatal; }

   public String toString()
   {
      // The V3 info prints as "null" for versions other than 3.
      return "SNMP Trap Address = " + address + " : SNMP Port = " + port + " : SNMP Community = " + community +
             " : SNMP Version = " + version + " : SNMP V3 Info = " + snmpV3Info + " : Enable Information = " + enableInformation +
             " : Enable Warning = " + enableWarning + " : Enable Error = " + enableError + " : Enable Severe = " + enableSevere +
             " : Enable Fatal = " + enableFatal + " : Is Valid = " + isValid();
   }
}
