/*
 * Holds the settings of one SNMP v3 user account as eight strings that the constructor sets once
 * and the getters read back; nothing in the class changes them afterwards. The public constants
 * are string tokens for authentication protocols, privacy protocols and security levels. The class
 * never compares its fields against these tokens, so callers must pass matching values themselves.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

/**
 * The NimitzSnmpV3Info class contains all of the information for a given V3 user account
 */
public class NimitzSnmpV3Info 
{

    public static final String NO_ENCRYPTION            = "";
    /**
     * MD5 and SHA name authentication hash protocols, while the AES, DES and IDEA tokens name
     * privacy ciphers; all of them are lowercase.
     */
    public static final String MD5                      = "md5";
    public static final String SHA                      = "sha";
    public static final String AES_128                  = "aes128";
    public static final String AES_192                  = "aes192";
    public static final String AES_256                  = "aes256";
    public static final String DES                      = "des";
    public static final String IDEA                     = "idea";
    /**
     * The three security-level tokens run from no authentication and no privacy up to both; the
     * ampersand is part of the token text.
     */
    public static final String NO_AUTHENTICATION_AND_NO_PRIVACY = "noauth&nopriv";
    public static final String AUTHENTICATION_AND_PRIVACY       = "auth&priv";
    public static final String AUTHENTICATION                   = "justauth";

    private String authMethod;
    private String privMethod;
    private String securityLevel;
    private String username;
    private String authPassword;
    private String privPassword;
    private String contextName;
    private String contextEngine;

    /**
     * Constructor
     */
    public NimitzSnmpV3Info(String authMethodIN, String privMethodIN, String securityLevelIN, String usernameIN, String authPasswordIN, String privPasswordIN, String contextNameIN, String contextEngineIN) 
    {
        // Each argument is stored exactly as given with no checks, so a null or unrecognised token
        // is kept and the matching getter returns it unchanged.
        authMethod = authMethodIN;
        privMethod = privMethodIN;
        securityLevel = securityLevelIN;
        username = usernameIN;
        authPassword = authPasswordIN;
        privPassword = privPasswordIN;
        contextName = contextNameIN;
        contextEngine = contextEngineIN;
    }
        
    public String getAuthMethod() {
        return authMethod;
    }
    public String getPrivMethod() {
        return privMethod;
    }
    public String getSecurityLevel() {
        return securityLevel;
    }
    public String getUsername() {
        return username;
    }
    public String getAuthPassword() {
        return authPassword;
    }
    public String getPrivPassword() {
        return privPassword;
    }
    public String getContextName() {
        return contextName;
    }
    public String getContextEngine() {
        return contextEngine;
    }

    /**
     * For debugging
     */
    public String toString() 
    {
        // Builds one line with every field joined by " : ", in constructor order;
        // StringBuffer.append turns a null field into the text null, so this never throws on
        // missing values.
        return new StringBuffer().append("SNMP V3 Encryption Method = ").append(authMethod)
                                .append(" : SNMP V3 Privacy Method = ").append(privMethod)
                                .append(" : SNMP V3 Security Level = ").append(securityLevel)
                                .append(" : SNMP V3 Username = ").append(username)
                                .append(" : SNMP V3 Authentication Password = ").append(authPassword)
                                .append(" : SNMP V3 Privacy Password = ").append(privPassword)
                                .append(" : SNMP V3 Context Name = ").append(contextName)
                                .append(" : SNMP V3 Context Engine = ").append(contextEngine).toString();
    }

}
