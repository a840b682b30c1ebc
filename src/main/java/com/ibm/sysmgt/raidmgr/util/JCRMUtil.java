package com.ibm.sysmgt.raidmgr.util;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Utility methods for RaidMan
 */
public final class JCRMUtil {
    
    private static boolean echoErrorLogToScreen =false;
    // stores whether error log should echo full java stack trace to log file
    private static boolean errorLogStackTrace = false;


    // resource bundle for NLS
    private static ResourceBundle raidNls = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS");
    
    // separator
    private static final String SEPARATOR = "-------------------------------------------------------------------------------";
    
    // Agent event/error logs
    private static EventLog agentEventLog = null;
    private static final String agentEventLogFileName = "RaidEvtA.log";

    private static EventLog smtpErrorLog = null;
    private static final String smtpErrorLogFileName = "SMTPErr.log";
    
    
    private static String ppsDirectory = null;
    private static String logDirectory = null;

    private static boolean isCoyoteEnvironment;
    
    // notice whether Director is used in a network
    private static boolean directorWithNetworking = false;
    
    private static String  launchingHost;
    private static int     launchingPort;
    private static int     webServerPort;
    private static boolean isAppletMode = System.getProperty("java.version.applet") != null;
    
    private static ResourceBundle raidNls_en = null;
    private static ResourceBundle raidNls_Saved = raidNls;
    private static boolean raidNls_Changed = false;
    
    private static JCRMGUIParameters guiParameters;
    private static JCRMAgentParameters agentParameters;
    private static JCRMOEMParameters oemParameters;
    private static JCRMAgentGUIParameters agentGUIParameters;
    
    static Class jcrmUtilClass;
    /**
     * The class reference is resolved lazily by name and cached in jcrmUtilClass so the logger is
     * named after this class.
     */
    private static Logger logger = Logger.getLogger(jcrmUtilClass == null ? (jcrmUtilClass = classForName("com.ibm.sysmgt.raidmgr.util.JCRMUtil")) : jcrmUtilClass);

    /**
     * This method creates the agent event log on first access.
     * @return EventLog created EventLog object
     */
    private static EventLog getAgentEventLog() {
        // Lazy creation is unsynchronized; concurrent first calls may each create an EventLog.
        if (agentEventLog == null) {
            agentEventLog = new EventLog(agentEventLogFileName);
        }
        return agentEventLog;
    }

    /**
     * This method creates the SMTP error log on first access.
     * @return EventLog created EventLog object
     */
    private static EventLog getSmtpErrorLog() {
        if (smtpErrorLog == null) {
            smtpErrorLog = new EventLog(smtpErrorLogFileName);
        }
        return smtpErrorLog;
    }

    /**
     * Adds a string to the error log file 
     * @param errorMsg string message to add
     */
    public static void ErrorLog (String errorMsg) {
        JCRMLogger.guiLogger().error(errorMsg);
    }

    /**
     * Adds a string to the agent error log file 
     * @param errorMsg string message to add
     */
    public static void AgentErrorLog (String errorMsg) {
        JCRMLogger.agentLogger().error(errorMsg);
    }

    /**
     * Adds a string to the agent event log file 
     * @param eventMsg string message to add
     */
    public static void AgentEventLog (String eventMsg) {
        EventLog aLog = getAgentEventLog();
        if (aLog != null) {
            aLog.writeString(eventMsg);
        }
    }

    /**
     * Adds a string to the SMTP error log file 
     * @param errorMsg string message to add
     */
    public static void SmtpErrorLog (String errorMsg) {
        EventLog smtpLog = getSmtpErrorLog();
        if (smtpLog != null) {
            smtpLog.writeString(SEPARATOR);
            smtpLog.writeString(DateFormat.getDateTimeInstance().format(new Date()));
            smtpLog.writeString(errorMsg);
        }
        // Echoes to stdout when the log could not be obtained or when either debug flag is on.
        if ((smtpLog == null) || echoErrorLogToScreen || errorLogStackTrace) {
        	System.out.println("RaidMan SMTP Error Log: " + errorMsg);
        }
    }

    /**
     * This method returns an initialized Parameters object for GUI clients.
     * @return JCRMGUIParameters parameters object
     */
    public static JCRMGUIParameters getGUIParameters() {
        if (guiParameters == null) {
            guiParameters = new JCRMGUIParameters();
        }
        return guiParameters;
    }

    /**
     * This method returns an initialized agent Parameters object for agent clients.
     * @return JCRMAgentParameters parameters object
     */
    public static JCRMAgentParameters getAgentParameters() {
        if (agentParameters == null) {
            agentParameters = new JCRMAgentParameters();
        }
        return agentParameters;
    }
    
    /**
     * This method returns an initialized OEM Parameters object for OEM specific values.
     * @return JCRMOEMParameters parameters object
     */
    public static JCRMOEMParameters getOEMParameters() {
        if (oemParameters == null) {
            oemParameters = new JCRMOEMParameters();
        }
        return oemParameters;
    }

    /**
     * This method returns an initialized GUI Parameters object for agent GUI clients.
     * @return JCRMAgentGUIParameters parameters object
     */
    public static JCRMAgentGUIParameters getAgentGUIParameters() {
        if (agentGUIParameters == null) {
            agentGUIParameters = new JCRMAgentGUIParameters();
        }
        return agentGUIParameters;
    }

    public static String bytesToString(byte[] bytes) {
        StringBuffer sbuf = new StringBuffer();
        for (int a = 0; a < bytes.length; a++) {
            sbuf.append(toHex(bytes[a], 2));
        }
        return sbuf.toString();
    }
    
    public static String bytesToVersionString(byte[] bytes) {
        StringBuffer sbuf = new StringBuffer();
        for (int a = 0; a < bytes.length; a++) {
            sbuf.append(toHex(bytes[a], 2));
            if (a < (bytes.length - 1)) sbuf.append(".");
        }
        return sbuf.toString();
    }
    
    public static String bytesToUpperString(byte[] bytes) {
        return bytesToString(bytes).toUpperCase();
    }
    
    public static String bytesToUnicodeString(byte[] bytes) {
        String s = null;
        try {
            // Decodes as big-endian UTF-16 without a byte-order mark; on failure null is returned.
            s = new String(bytes, "UTF-16BE");
        } catch ( Exception e ) {}
        return s;
    }
    
    public static String toHex(int intToConvert, int width){
        StringBuffer buf = new StringBuffer();
        String rep = Integer.toHexString(intToConvert);
        int i;
        int offset = 0;   // skips leading digits that exceed the width
        // Left-pads with zeros up to width; for example toHex(0xA, 2) gives "0a".
        while (buf.length() + rep.length() < width) {
            buf.append('0');
        }
        // Longer values keep only the rightmost width digits, so toHex(-1, 2) gives "ff" from
        // "ffffffff".
        if (rep.length() > width)
            offset = rep.length() - width;
        for (i = offset; buf.length() < width;) {
            buf.append(rep.charAt(i++));
        }
        return buf.toString();
    }

    /** 
     * Converts a passed byte to a hexadecimal String
     *
     * @return String hexadecimal representation of the passed byte
     *
     * @param b byte to convert
     */
    public static String toHex(byte b) { 
        // Adding 0x100 forces three hex digits, and dropping the first keeps a two-digit
        // zero-padded byte; 0x0A gives "10a", then "0a".
        return Integer.toString((b&0xFF)+0x100, 16).substring(1);
    }


    /** 
     * Converts a byte array to a hexadecimal String
     *
     * @return String hexadecimal respresentation of passed byte array 
     *
     * @param b byte array to dump to hex
     */
    public static String toHexString(byte[] b) 
    {
        char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                           'a', 'b', 'c', 'd', 'e', 'f'};

        StringBuffer sb = new StringBuffer(2*b.length);


        // we use >>> so that the sign bit isn't propagated, and the &0xf0
        // gets the leftmost hex digit
        for(int i=0; i<b.length; i++) {
            // Masking before shifting treats the byte as unsigned; 0xF3 gives 'f' then '3'.
            sb.append(hexChar[(b[i]&0xf0)>>>4]);
            sb.append(hexChar[b[i]&0x0f]);
        }
      
        return sb.toString();
    }
    
    /**
     * This method compares two raw byte arrays.
     * @param array1 first array to compare
     * @param array2 second array to compare
     * @return boolean 
     */
    public static boolean rawCompare(byte[] array1, byte[] array2) {
        
        // Assert array sizes are equal
        if(array1.length != array2.length) 
            return false;
        
        // Compare arrays value-by-value
        for (int i = 0; i < array1.length; i++)
            if(array1[i] != array2[i])
                return false;
        
        // If we get here arrays must be equal
        return true;
    }

    public static String throwableStackTraceToString(Throwable t) {
        String ret = t.toString();
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            // On success the full stack trace replaces the toString() fallback.
            ret = sw.toString();
            pw.close();  // formatter
            sw.close();  // string buffer
        } catch (Exception e) {
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the correct time format string.
     * @return time format string.
     */
    public static String getTimeFormatString() {
        try {
            return getNLSStringThrows("TimeFormat");
        } catch (MissingResourceException ex) {
            JCRMUtil.ErrorLog("Could not get Time format string - using default");
            return new String("hh:mm:ss a zzz");
        }
    }

    public static String getDateFormatString() {
        String returnString=new String( "MM/dd/yyyy");
        Locale locale = Locale.getDefault();
        // Only the language code is used; a locale string shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String ls=locale.toString().substring(0,2);
        if (ls.equals("de")) {
            returnString=new String("dd.MM.yyyy"); //Germany
        } else if (ls.equals("zh")) {
            returnString=new String("yyyy-M-d"); //China
        } else if (ls.equals("ko")) {
            returnString=new String("yyyy-MM-dd"); //Korea
        } else if (ls.equals("ja")) {
            returnString=new String("yyyy-MM-dd"); //Japan
        }

        return returnString;
    }

    public static String getScheduleJobDateDateFormat(int theType) {
        // Any type other than 0 or 1 returns the empty string.
        String returnString=new String( "");
        Locale locale = Locale.getDefault();
        String ls=locale.toString().substring(0,2);

        switch (theType) {
            case 0:
                // Type 0 uses month names; the default applies to English and any unlisted
                // language.
                returnString=new String("EEE MMM d hh:mm:ss a z yyyy");
                // English?
                if (ls.equals("de")) {
                    returnString=new String("EEE, d. MMM yyyy HH:mm:ss z"); // German
                } else if (ls.equals("fr")) {
                    returnString=new String("EEE d MMM yyyy HH:mm:ss z"); // French
                } else if (ls.equals("it")) {
                    returnString=new String("EEE d MMM HH.mm.ss z yyyy"); // Italian
                } else if (ls.equals("es")) {
                    returnString=new String("EEE, dd 'de' MMM 'de' yyyy HH:mm:ss z"); // Spanish
                } else if (ls.equals("zh")) {
                    returnString=new String("yyyy'\u5e74'M'\u6708'd'\u65e5' HH:mm:ss z"); // China
                } else if (ls.equals("ko")) {
                    returnString=new String("yyyy'\ub144' M'\uc6d4' d'\uc77c' EEEE a h'\uc2dc' mm'\ubd84' ss'\ucd08' z"); // Korea
                } else if (ls.equals("ja")) {
                    returnString=new String("yyyy-MM-dd (E) hh:mm:ss a z"); //Japan
                }

                break;
            case 1:
                // Type 1 uses numeric dates with the full zone name.
                returnString=new String("EEE MM/dd/yyyy hh:mm:ss a zzz");
                // English?
                if (ls.equals("de")) {
                    returnString=new String("EEE dd.MM.yyyy HH:mm:ss zzz"); // German
                } else if (ls.equals("fr")) {
                    returnString=new String("EEE dd/MM/yyyy HH:mm:ss zzz"); // French
                } else if (ls.equals("it")) {
                    returnString=new String("EEE dd/MM/yyyy HH.mm.ss zzz"); // Italian
                } else if (ls.equals("es")) {
                    returnString=new String("EEE dd/MM/yyyy HH:mm:ss zzz"); // Spanish
                } else if (ls.equals("zh")) {
                    returnString=new String("EEE yyyy-M-d HH:mm:ss zzz"); // China
                } else if (ls.equals("ko")) {
                    returnString=new String("yyyy-MM-dd EEE a h:mm:ss zzz"); // Korea
                } else if (ls.equals("ja")) {
                    returnString=new String("yyyy-MM-dd (E) HH:mm:ss z"); // Japan
                }

                break;
        }
        return returnString;
    }
    
    /**
     * Checks for a translation for this key.
     * @param keyIN the key to locate a translation for
     * @return String the translated string, or null if the key is missing
     */
    public static String checkNLSString (String keyIN) {
        String temp = null;
        try {
            temp = raidNls.getString(keyIN);
        } catch (MissingResourceException ex){
        }
               
       return temp;
    }
    
    /**
     * Returns a translated string.
     * @param keyIN the key to locate a translation for
     * @return String a string equivalent to the passed in english string
     * If unable to do a lookup with key, method returns "?".
     */
    public static String getNLSString (String keyIN) {
        try {
            return getNLSStringThrows (keyIN);
        } catch (Exception ex) {
            // Any lookup failure, including a missing key, yields "?" instead of throwing.
            return "?";
        }
    }
    
    /**
     * Returns a translated string
     * @param keyIN the key to locate a translation for
     * @return String a string equivalent to the passed in english string
     * @throws MissingResourceException if unable to do a lookup with key.
     */
    public static String getNLSStringThrows (String keyIN) throws MissingResourceException {
        try {
            return raidNls.getString(keyIN);
        }
        catch (MissingResourceException ex){
           throw ex;

        }
        catch (Exception ex2){
           ex2.printStackTrace();
           // Non-missing-key failures are printed and mask the value with a fixed marker string.
           return "asdfasdf";
        }
    }
    
    /**
     * Returns a translated and formatted string
     */
    public static String makeNLSString (String keyIN, Object[] objArray) {
        try {
            return makeNLSStringThrows (keyIN, objArray);
        } catch (MissingResourceException ex){
            //obviously an error in locating key
            Object[] ObjArrayTemp = { new String(keyIN) };
            // A missing key is reported through the "noString" template with the key as its
            // argument; if that key is missing too this recurses without end.
            return makeNLSString ( "noString", ObjArrayTemp);
        }
    }
    
    public static String nls (String keyIN, Object[] objArray) {
        return makeNLSString (keyIN, objArray);
    }
    
    public static String nls (String keyIN) {
        return getNLSString (keyIN);
    }
    
    
    /**
     * Returns a formatted (parameterized) translated string.
     * @param keyIN the key to locate a translation for
     * @param objArrayIN an array of parameters to the key translation string
     *
     * this method throws an exception from an error.
     * @return String a string equivalent to the passed in english string
     * @throws MissingResourceException if unable to do a lookup with key.
     */
    public static String makeNLSStringThrows (String keyIN, Object[] objArrayIN) throws MissingResourceException {
        String templateString = null;
        Object[] objArray = null;
        // if parameter string list passed in, replace embedded messages
        if (objArrayIN != null) {
            // NLSString arguments are resolved to text before formatting; other arguments pass
            // through unchanged.
            objArray = new Object[objArrayIN.length];
            for (int i=0; i<objArrayIN.length; i++) {
                if (objArrayIN[i] instanceof NLSString) {
                    NLSString nlsStringTemp = (NLSString) objArrayIN[i];
                    objArray[i] = nlsStringTemp.toString();
                } else {
                    objArray[i] = objArrayIN[i];
                }
            }
            try {
                templateString = getNLSStringThrows (keyIN);
            } catch (MissingResourceException ex){
                // passthru
                throw ex;
            }
            // MessageFormat treats single quotes in the template as quoting, so literal quotes
            // must be doubled in the bundle.
            MessageFormat msgf = new MessageFormat(templateString);
            return msgf.format(objArray);
        }
        // no array of strings was passed in, but the key should be defined at lookup time
        return getNLSStringThrows (keyIN);
    }
    
    /**
     * Boolean method to indicate if certain output messages will echo to the error log file
     * 
     * If this is set to true, most java errors are echo'ed to the error log file, 
     * even if they are non-fatal.
     *    @param onoff whether to turn debug on or off
     */
    public static void setErrorLogStackTrace (boolean onoff) {
        errorLogStackTrace = onoff;
    }
    
    /**
     * Retrieve boolean method to indicate if certain output messages will echo to the error log file
     * 
     * If this is set to true, most java errors are echo'ed to the error log file, 
     * even if they are non-fatal.
     *  @return whether to turn debug on or off
     */
    public static boolean getErrorLogStackTrace () {
        return errorLogStackTrace;
    }
    
    
    /**
     * Boolean method to set tracing to stdout on or off
     * 
     *    @param onoff whether to turn debug on or off
     */
    public static void setErrorLogToScreen (boolean onoff) {
        echoErrorLogToScreen = onoff;
    }
    
    /**
     * Method to return pps the pps directory.
     * @return String pps directory path information
     */
    public static String getPPSDirectory() {
        if (isCoyoteEnvironment())
            return TWGEnvironment.getDataDirectory();
        else
            return getSavePath();
    }

    /**
     * Method to return the log directory.
     * @return String log directory path information
     */
    public static String getLogDirectory() {
        // UMS/CIM (only DIRECTOR_HOME set) uses the raidcim log directory; any other agent under
        // Director uses the Director log directory.
        if (isUMSCimEnvironment())
            return new String(System.getProperty("DIRECTOR_HOME") + System.getProperty("file.separator") + "log" + System.getProperty("file.separator") + "raidcim");
        else if (isTWGAgentEnvironment())
            return TWGEnvironment.getLogDirectory(); 
        else
            return getSavePath();
    }

    /**
     * Method to return the applet state of operation
     * @return boolean true = agent raidman is operating as a Java applet.
     */
    public static boolean isAppletMode() {
        return isAppletMode;
    }

    /**
     * Method to return the host launching 
     * @return String host this GUI was launched from.
     */
    public static String getLaunchingHost() {
        return launchingHost;
    }

    /**
     * Method to return the port launched from
     * @return int port this GUI was launched on.
     */
    public static int getLaunchingPort() {
        return launchingPort;
    }

    /**
     * Method to return the web server port of the applet
     * @return int web server port this GUI was launched on.
     */
    public static int getWebServerPort() {
        return webServerPort;
    }

    /**
     * Method to return the whether the RaidMan instance is running on top of Coyote.
     * @return boolean true if running in coyote
     */
    public static boolean isCoyoteEnvironment() {
        // Either property marks a Director environment; isTWGAgentEnvironment runs the same test.
        return (System.getProperty("twg.code.base") != null || System.getProperty("DIRECTOR_HOME") != null);
    }

    /**
     * Method to return the whether the RaidMan instance is running on top of Coyote and in a session with
     * a network drive.
     * @return boolean true if running in coyote with networking
     */
    public static boolean isDirectorWithNetworking() {
        return directorWithNetworking;
    }

    /**
     * Method to return set the internal setting for networking in Director 
     * @param networking boolean whether Director is used with networking
     */
    public static void setDirectorWithNetworking(boolean networking) {
        directorWithNetworking = networking;
    }

    /**
     * Method to return the whether the RaidMan Agent instance is running on top of Coyote.
     * @return boolean true if running in coyote
     */
    public static boolean isTWGAgentEnvironment() {
        return (System.getProperty("twg.code.base") != null)||(System.getProperty("DIRECTOR_HOME") != null);
    }

    /**
     * Method to return the whether the RaidMan Agent instance is running in UMS or CIM.
     * @return boolean true if running in UMS or CIM
     */
    public static boolean isUMSCimEnvironment() {
        // True only when DIRECTOR_HOME is set without twg.code.base.
        return (System.getProperty("twg.code.base") == null)&&(System.getProperty("DIRECTOR_HOME") != null);
    }


    /**
     * Method to return the save path 
     * @return String home directory and StorMan path information
     */
    public static String getSavePath() {
        if (isCoyoteEnvironment()) {
            return TWGEnvironment.getDataDirectory();
        } else if (isAppletMode()) {
            return System.getProperty("user.home") + File.separator + "StorMan";
        } else {
            return System.getProperty("user.dir");
        }
    }

    /**
     * Method to return the help path
     * @return String home directory and help path information
     */
    public static String getHelpPath() {
        if (isCoyoteEnvironment()) {
            return TWGEnvironment.getClassesDirectory();
        } else
            return getSavePath();
    }


    /**
     * Method to return the hostname that is running on
     * @return String hostname path information
     */
    public static String getHostName() {

        String hostname = JCRMNet.getHostName ();
        return hostname;
    }
    
    /**
     * Method to check if is external controller
     * @return boolean true if external controller
     */
    public static boolean isExternalController() {
            String external = System.getProperty("ExternalControllerMode");
            if(external == null)
                return false;
            else
                return true;
    }
    
    /**
     * Method to get the external controller mode string
     * @return String the external controller mode string
     */
    public static String getExternalControllerMode() {
            String external = System.getProperty("ExternalControllerMode");
            if(external == null)
                return "";
            else
                return external;
    }

    /**
     * Method to switch to applet mode using the applet's code base
     * @param codeBase URL the applet was loaded from
     */
    public static void configureForAppletMode(URL codeBase) {
        isAppletMode = true;
        launchingHost = codeBase.getHost();
        webServerPort = codeBase.getPort();
        // The launch port is taken as one below the web server port; a code base without a port
        // gives -1 and so -2.
        launchingPort = codeBase.getPort() - 1;

        // ensure that we can use the save path even if one of the directories is missing
        File f = new File(getSavePath());
        // mkdir creates only the last directory level and its result is ignored; failure leaves
        // the path missing.
        f.mkdir();

    }

    /**
     * Set which display units are to be used
     */
    public static void setDisplayUnits(int value) {
        int newvalue = 0;
        // Only -1 through 3 are kept; any other value becomes 0.
        switch (value) {    
            case -1: newvalue = value; break;
            case 0: newvalue = value; break;
            case 1: newvalue = value; break;
            case 2: newvalue = value; break;
            case 3: newvalue = value; break;
        }
        getGUIParameters().setDisplayUnits(newvalue);
    }
    
    public static void changeJpMsgBundle() {
        if (isCoyoteEnvironment()) {
            return;
        }
        if (raidNls_en == null) {
            // save the default locale
            Locale defLocale = Locale.getDefault();
            // English Locale
            Locale enLocale = Locale.ENGLISH;
            // set locale to English for retrieving the correct resource bundle
            Locale.setDefault(enLocale);
            // retrieve the English resource bundle
            raidNls_en = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS", enLocale);
            // reset locale to the original default
            Locale.setDefault(defLocale);
        }
        // The current bundle is saved so restoreJpMsgBundle can put it back; calling change twice
        // saves the English bundle over the original.
        raidNls_Saved = raidNls;
        raidNls = raidNls_en;
        raidNls_Changed = true;
        return;
    }
    
    public static void restoreJpMsgBundle() {
        if (isCoyoteEnvironment()) {
            return;
        }
        // Restores only after a change, so an unmatched restore does nothing.
        if (raidNls_Changed) {
            raidNls = raidNls_Saved;
            raidNls_Changed = false;
        }
        return;
    }
    
    public static void setResourceBundle(Locale locale) {
        raidNls = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS", locale);
    }

    // Pads a string
    public static synchronized String padString(String str, int len, char pad, boolean padLeft) 
	{
		StringBuffer newstring = new StringBuffer(str);
		int strLength = newstring.length();

		if (len > 0 && len > strLength) 
		{
			// Loops len+1 times; left padding inserts len-strLength characters, so "ab" to 5 gives
			// "___ab".
			for (int i=0; i<=len; i++) 
			{
				if (padLeft) 
				{
					if (i < len - strLength) 
					{
						newstring.insert(0, pad);   
					}
				} 
				else 
				{
					// Right padding appends for i from strLength+1 to len, so "ab" to 5 gives
					// "ab___".
					if (i > strLength) 
					{
						newstring.append(pad);
					}
				}
			}
		}
		return newstring.toString();
	} 

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}catch (ClassNotFoundException cnfe){
			// A missing class becomes an Error, which fails static initialization of JCRMUtil.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
