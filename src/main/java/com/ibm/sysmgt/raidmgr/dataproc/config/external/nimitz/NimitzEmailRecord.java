/*
 * Holds the settings for e-mail notification: the SMTP server, the sender and recipient addresses,
 * and one on/off flag for each event severity from information to fatal. All values are set by the
 * constructor and only read afterwards. isValid reports whether at least one severity is turned
 * on, and toString prints every field plus that result.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

public class NimitzEmailRecord
{
    private String smtpServerAddress;

    private String fromAddress;

    private String toAddress;

    private boolean enableInformation;

    private boolean enableWarning;

    private boolean enableError;

    private boolean enableSevere;

    private boolean enableFatal;

    private boolean isEmailEnabled;

    public NimitzEmailRecord( String smtpServerAddress, String fromAddress, String toAddress, boolean enableInformation,
            boolean enableWarning, boolean enableError, boolean enableSevere, boolean enableFatal )
    {
        this.smtpServerAddress = smtpServerAddress;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.enableInformation = enableInformation;
        this.enableWarning = enableWarning;
        this.enableError = enableError;
        this.enableSevere = enableSevere;
        this.enableFatal = enableFatal;
    }

    public String getSmtpServerAddress()
    {
        return smtpServerAddress;
    }

    public String getFromAddress()
    {
        return fromAddress;
    }

    public String getToAddress()
    {
        return toAddress;
    }

    public boolean isEnableInformation()
    {
        return enableInformation;
    }

    public boolean isEnableWarning()
    {
        return enableWarning;
    }

    public boolean isEnableError()
    {
        return enableError;
    }

    public boolean isEnableSevere()
    {
        return enableSevere;
    }

    public boolean isEnableFatal()
    {
        return enableFatal;
    }

    /**
     * Returns false when all five severity flags are off, even if the addresses are filled in, so
     * the addresses alone never make a record valid.
     */
    public boolean isValid()
    {
        return ( enableInformation || enableWarning || enableError || enableSevere || enableFatal );
    }

    public String toString()
    {
        // Fields are joined in declaration order with " : " between them, and null addresses
        // appear as the text null. The trailing Is Valid value is worked out again on each call.
        return new StringBuffer().append( "SMTP Server Address = " ).append( smtpServerAddress ).append(
                " : From Address = " ).append( fromAddress ).append( " : To Address = " ).append( toAddress ).append(
                " : Enable Information = " ).append( enableInformation ).append( " : Enable Warning = " ).append(
                enableWarning ).append( " : Enable Error = " ).append( enableError ).append(
                " : Enable Severe = " ).append( enableSevere ).append( " : Enable Fatal = " ).append( enableFatal )
            .append( " : Is Valid = " ).append( isValid() ).toString();
    }

}
