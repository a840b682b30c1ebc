package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.print.PageFormat;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

// This class handles all the reference number to htm file mappings, as well as 
// determining whether or not JCRM is on CD or not, and where files are on the CD.
//
public class HelpSystem
{
	private static final String HELP_DEFAULT = "/help/en";

	// The resource bundle that maps IDs to htm filenames.
	private static ResourceBundle idMap;

	// The resource bundle that maps messages to help topic IDs.
	private static ResourceBundle troubleMap;

	// The resource bundle that maps strings to help topic IDs.
	private static ResourceBundle toolTipMap;

	// The search engine
	private static JCRMHelpSearchEngine searchEngine;

	// Whether or not this is a CD version
	private static boolean cdVersion;
	
	// Whether or not this is a Coyote environment
	private static boolean coyoteEnvironment = false;

	// The help color to use (teal)
	private static Color helpColor;

	// The existing localized help directories, most specific first
	private static Vector helpDirectories;
	private static Vector appletHelpDirectories;
	
	private static boolean haveLanguageCountryDirectory = false;
	private static boolean haveLanguageDirectory = false;

	private static PageFormat pageFormat;
	
	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	init
	// DESCRIPTION	:	Load the help mappings and find the available help directories.
	//-----------------------------------------------------------------------------------------------------
	public static void init(boolean cdVersionIN, boolean coyoteEnvironmentIN)
	{
		// Flags must be set before the directory search below, since getCDDrive and
		// getHelpDirectoryPath read cdVersion.
		cdVersion = cdVersionIN;
		coyoteEnvironment = coyoteEnvironmentIN;
		
		try
		{			
			// Build from the property file, the key is the reference #, the value is the htm file name.
			idMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.IDMapFile");

			// Build from the property file, the key is the message name, the value is the help reference #
			troubleMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.TroubleshootIDMap");
			
			// Build from the property file, the key is the java component tool tip, the value is the help reference #
			toolTipMap = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.mgtGUI.help.ToolTipIDMap");
		}
		catch (MissingResourceException e)
		{
			// A missing bundle is only logged; the maps stay null, and the lookup methods guard
			// against that except getLinkForToolTipKey.
			JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e));
		}

		// Define the help color
		helpColor = new Color(0, 128, 128);
		
		// Get list of help directories.
		helpDirectories = new Vector(3);
		appletHelpDirectories = new Vector(3);
		
		// Locale is read at init; a later default-locale change does not update the directory
		// lists or the encoding flags.
		String NLS1 = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		String NLS2 = Locale.getDefault().getLanguage();
		
		try
		{
			File help_directory, help_directory_NLS1, help_directory_NLS2;
			
			if (cdVersion)
			{

				// A missing jcrm.cddrive property becomes an empty prefix, so the paths are
				// resolved relative to the CD path alone.
				String cdDrive = (getCDDrive() != null) ? getCDDrive() : "";
				help_directory = new File( cdDrive + getHelpDirectoryPath() + "/help");
				help_directory_NLS1 = new File( cdDrive + getHelpDirectoryPath() + "/help/" + NLS1);
				help_directory_NLS2 = new File( cdDrive + getHelpDirectoryPath() + "/help/" + NLS2);
			} 
			else
			{
			    if (coyoteEnvironment)
			    {
			        help_directory = new File (JCRMUtil.getHelpPath() + "/doc/en/ibm/sysmgt/raidmgt");
			        help_directory_NLS1 = new File (JCRMUtil.getHelpPath() + "/doc/" + NLS1 + "/ibm/sysmgt/raidmgt");
			        help_directory_NLS2 = new File (JCRMUtil.getHelpPath() + "/doc/" + NLS2 + "/ibm/sysmgt/raidmgt");
			    }
			    else
			    {
			        help_directory = new File(JCRMUtil.getSavePath() + "/help/en");
			        help_directory_NLS1 = new File(JCRMUtil.getSavePath() + "/help/" + NLS1);
                    help_directory_NLS2 = new File(JCRMUtil.getSavePath() + "/help/" + NLS2);
			    }
			}
			// Order of insertion sets lookup priority: language_country first, then language, then
			// the base directory. Only the first element is used by getLocalizedHelpDirectory.
			if (help_directory_NLS1.isDirectory())
			{
				haveLanguageCountryDirectory = true;
				helpDirectories.addElement(help_directory_NLS1);
			}
			if (help_directory_NLS2.isDirectory())
			{
				haveLanguageDirectory = true;
				helpDirectories.addElement(help_directory_NLS2);
			}
			// The base directory adds no flag, so the encoding getters treat a base-only setup as
			// English.
			if (help_directory.isDirectory()) helpDirectories.addElement(help_directory);
			
			// Applet probes use the same most-specific-first order, each costing one HEAD request
			// to the launching web server.
			if (JCRMUtil.isAppletMode())
			{
				 
				String applet_directory = JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + 
											"/help/en" + "/";
				String applet_directory_NLS1 = JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + 
												"/help/" + NLS1 + "/";
				String applet_directory_NLS2 = JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + 
												"/help/" + NLS2 + "/";
				if (appletDirectoryExists(applet_directory_NLS1)) appletHelpDirectories.addElement(applet_directory_NLS1);
				if (appletDirectoryExists(applet_directory_NLS2)) appletHelpDirectories.addElement(applet_directory_NLS2);
				if (appletDirectoryExists(applet_directory)) appletHelpDirectories.addElement(applet_directory);
			}
		}
		catch (Exception e)
		{
			JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e));
		}
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getSearchEngine
	// DESCRIPTION	:	Get the search engine.
	//-----------------------------------------------------------------------------------------------------
	public static JCRMHelpSearchEngine getSearchEngine()
	{
		if (searchEngine == null) searchEngine = new JCRMHelpSearchEngine();
		return searchEngine;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	cleanUp
	// DESCRIPTION	:	Cleanup any resources that we created.
	//-----------------------------------------------------------------------------------------------------
	public static void cleanUp()
	{
		// Result files are cleaned before the engine is dropped; a new engine is created lazily on
		// next use.
		getSearchEngine().cleanUpResultFiles();
		searchEngine = null;
	}	

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	appletDirectoryExists
	// DESCRIPTION	:	Check with a HEAD request whether the help directory exists on the web server.
	//-----------------------------------------------------------------------------------------------------
	public static boolean appletDirectoryExists(String urlString)
	{
		String urlTest = "menutoc.htm";
		try
		{
			URL url = new URL("http://" + urlString + urlTest);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// setFollowRedirects is static and affects every HttpURLConnection created afterwards
			// in this JVM, not just this one; it is also set after this connection is opened. A
			// redirect then answers with a 3xx code and counts as not found.
			HttpURLConnection.setFollowRedirects(false);
			connection.setRequestMethod("HEAD");
			// Only a 200 reply counts; any other code or an exception (host down, bad URL) makes
			// the directory count as absent.
			return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
		}
		catch (Exception e)
		{
			JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(e));
			return false;
		}
	}

	public static URL getBaseURL()
	{
		URL url = null;

		try
		{
			if (JCRMUtil.isAppletMode()) url = new URL("http://" + getHelpDirectoryFullPath());
			else url = new URL("file:" + getHelpDirectoryFullPath());
		}
		catch ( MalformedURLException murle)
		{
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(murle));
		}
		return url;
	}
	
	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getLinkForToolTipKey
	// DESCRIPTION	:	Get the help file name for the tool tip key.
	// PARAMETERS	:	String	toolTipKey	:	The tool tip key
	//-----------------------------------------------------------------------------------------------------
	public static String getLinkForToolTipKey(String toolTipKey)
	{
		String link = null;
		try
		{
			// Throws NullPointerException if init failed to load toolTipMap; a missing key only
			// yields null.
			link = toolTipMap.getString(toolTipKey);
		} 
		catch (MissingResourceException e)
		{
			link = null;
		}
		return link;
	}
	
	
	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getURL
	// DESCRIPTION	:	Get the help URL ('http:' in applet mode, otherwise 'file:').
	// PARAMETERS	:	String	fileName	:	The help file name
	//-----------------------------------------------------------------------------------------------------
	public static URL getURL(String filename)
	{
		URL url = null;

		if (filename != null && filename.length() != 0)
		{
			// On CD, files named FOUND* or SEARCH* are read from the save path instead of the help
			// directory, case-insensitively on the prefix.
			if (isInCDMode() && (filename.toUpperCase().startsWith("FOUND") || filename.toUpperCase().startsWith("SEARCH")))
			{
				try
				{
					url = new URL("file:" + JCRMUtil.getSavePath() + System.getProperty("file.separator") + filename);
				}
				catch ( Exception mue)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(mue));
				}
			}
			else
			{
				try
				{
					// Applet paths already end in "/", so the file name is appended directly; file
					// paths need the separator added.
					if (JCRMUtil.isAppletMode()) url = new URL("http://" + getHelpDirectoryFullPath() + filename);
					else url = new URL("file:" + getHelpDirectoryFullPath() + System.getProperty("file.separator") + filename);
				}
				catch ( Exception e)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
				}
			}
		}
		return url;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getURLFromID
	// DESCRIPTION	:	Get the help URL ('http:' in applet mode, otherwise 'file:').
	// PARAMETERS	:	String	ID	:	The help reference number
	//-----------------------------------------------------------------------------------------------------
	public static URL getURLFromID(String ID)
	{
		URL url = null;

		// Without a loaded map or an ID there is no URL.
		if (idMap != null && ID != null)
		{
			// If the ID is not mapped, fall back to the introduction page.
			String filename = "SRM_intr.htm";
			// A lookup failure keeps the introduction page as the target, so an unknown ID still
			// yields a URL.
			try
			{
				filename = idMap.getString(ID);
			}
			catch (Exception e)
			{
				JCRMUtil.ErrorLog("HelpSystem:getURLFromID:"+ID);
			}

			// Unlike getURL, this CD branch adds a "help" subdirectory under the save path.
			if (isInCDMode() && (filename.toUpperCase().startsWith("FOUND") || filename.toUpperCase().startsWith("SEARCH")))
			{
				try
				{
					url = new URL("file:" + JCRMUtil.getSavePath() + System.getProperty("file.separator") + "help" + System.getProperty("file.separator") + filename);
				}
				catch ( Exception mue)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(mue));
				}
			}
			else
			{
				try
				{
					if (JCRMUtil.isAppletMode()) url = new URL("http://" + getHelpDirectoryFullPath() + filename);
					else url = new URL("file:" + getHelpDirectoryFullPath() + System.getProperty("file.separator") + filename);
				}
				catch ( Exception e)
				{
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
				}
			}
		}

		return url;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getURLFromFilename
	// DESCRIPTION	:	Get the help URL.
	// PARAMETERS	:	String	filename	:	The html file name
	//-----------------------------------------------------------------------------------------------------
	public static URL getURLFromFilename(String filename)
	{
		URL url = null;

		try
		{
			if (JCRMUtil.isAppletMode()) url = new URL("http://" + getHelpDirectoryFullPath() + filename);
			else url = new URL("file:" + getHelpDirectoryFullPath() + System.getProperty("file.separator") + filename);
		}
		catch ( Exception e)
		{
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}

		return url;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getURLFromTroubleID
	// DESCRIPTION	:	Get the URL for the html page.
	// PARAMETERS	:	String	troubleID	:	The troubleshoot message ID.
	//-----------------------------------------------------------------------------------------------------
	public static URL getURLFromTroubleID(String troubleID)
	{
		URL url = null;

		// Without a loaded map or an ID there is no URL; an unmapped ID also gives none.
		if (troubleMap != null && troubleID != null)
		{
			String map1 = null;

			try
			{
				// troubleID = "12345", key = 12345, value = 5000
				map1 = troubleMap.getString(troubleID);

			}
			catch (Exception e)
			{
				return null;
			}
			return getURLFromID(map1);
		}

		return url;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getURLFromTroubleID
	// DESCRIPTION	:	Get the URL for the html page.
	// PARAMETERS	:	int	troubleID	:	The troubleshoot message ID.
	//-----------------------------------------------------------------------------------------------------
	public static URL getURLFromTroubleID(int troubleID)
	{
		URL url = null;

		// Without a loaded map or a non-zero ID there is no URL; an unmapped ID also gives none.
		if (troubleMap != null && troubleID != 0)
		{
			String map1 = null;

			try
			{
				// troubleID = "12345", key = 12345, value = 5000
				map1 = troubleMap.getString(String.valueOf(troubleID));
				
			}
			catch (Exception e)
			{
				return null;
			}
			return getURLFromID(map1);
		}

		return url;
	}

	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getHelpDirectoryFullPath
	// DESCRIPTION	:	Get the full path (including host for Java) to the help directory.
	//-----------------------------------------------------------------------------------------------------
	public static String getHelpDirectoryFullPath()
	{
		String returnPath = null;
		
		if (JCRMUtil.isAppletMode())
		{
			returnPath = getAppletLocalizedHelpDirectory();
			if (returnPath == null)
			{
				returnPath = JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + 
				HELP_DEFAULT + "/";
			}
		} 
		else
		{
			// getAbsolutePath never returns null, so the fallback below is not reached;
			// getLocalizedHelpDirectory already supplies the save-path default when no directory
			// was found.
			returnPath = getLocalizedHelpDirectory().getAbsolutePath();
			if (returnPath == null)
			{
				returnPath = JCRMUtil.getSavePath() + System.getProperty("file.separator") + "help" + System.getProperty("file.separator") + "en";
			}
		}

		return returnPath;
	}

	public static File getLocalizedHelpDirectory()
	{
		// Empty when init found no directory or was not called; returns the default English
		// directory under the save path, e.g. save path "/opt/x" gives "/opt/x/help/en/".
		return (helpDirectories.isEmpty()) ? 
				(new File(JCRMUtil.getSavePath() + HELP_DEFAULT + "/")):
				((File) helpDirectories.firstElement());
	}

	public static String getAppletLocalizedHelpDirectory()
	{
		return (appletHelpDirectories.isEmpty()) ? 
				(JCRMUtil.getLaunchingHost() + ":" + JCRMUtil.getWebServerPort() + 
	       			HELP_DEFAULT + "/"):
				((String) appletHelpDirectories.firstElement());
	}


	//-----------------------------------------------------------------------------------------------------
	// METHOD		:	getHelpDirectoryPath
	// DESCRIPTION	:	Get the path to the help directory, w/o the host.
	//-----------------------------------------------------------------------------------------------------
	public static String getHelpDirectoryPath()
	{
		String retval = null;

		// Checked in this order: applet, CD, Coyote; any other case, or a null CD path, falls back
		// to the save path.
		if (JCRMUtil.isAppletMode())
		{
			retval = "http://" + JCRMUtil.getLaunchingHost();
		} 
		else if (isInCDMode())
		{
			retval = getCDPath();
		} 
		else if (JCRMUtil.isCoyoteEnvironment())
		{
			// This reads the Coyote flag from JCRMUtil, not the flag passed to init.
			retval = (JCRMUtil.getHelpPath() + "/doc/en/ibm/sysmgt/raidmgt");
		}

		return (retval == null) ? JCRMUtil.getSavePath() : retval;
	}

	public static String getCDDriveURL()
	{
		String returnString = null;
		String theDrive = getCDDrive();
		if (theDrive != null)
		{
//			 NEED TO WATCH THE SLASHES!!!
			returnString = "///" +theDrive;
		}
		return returnString;
	}

	public static String getCDDrive()
	{
		return isInCDMode() ? System.getProperty("jcrm.cddrive") : null;
	}
	public static String getCDPath()
	{
		String path = null;
		
		if (!isInCDMode()) return null;
		
		// Strip any trailing file separators.
		path = System.getProperty("jcrm.cdpath");
		// Repeats until no separator remains, e.g. "E:\\\\" becomes "E:"; null stays null.
		while( path != null && path.endsWith(System.getProperty("file.separator")))
		{
			path = path.substring(0, (path.length() -1));
		}
		return path;
	}

	public static String getRamDrive()
	{
		return isInCDMode() ? System.getProperty("jcrm.ramdrive") : null;
	}

	public static boolean isCoyoteEnvironment()
	{
		return coyoteEnvironment;
	}
	
	public static boolean isInCDMode()
	{
		return cdVersion;
	}
	
	public static Color getHelpColor()
	{
		return helpColor;
	}
	
	public static boolean supportsSearch()
	{
		boolean supportsSearch = true;
		
		if (JCRMUtil.isAppletMode()) supportsSearch = false;
		else
		{
			// Search is disabled for OpenServer below Java 1.3.0. The version test is a string
			// comparison, so it compares character by character rather than by number.
			if ((JCRMOS.getOsName().equalsIgnoreCase("OpenServer")) && 
					(System.getProperty("java.version").compareTo("1.3.0") < 0))
				supportsSearch = false;
		}

		return supportsSearch;
	}
	
	public static String getCharacterEncoding()
	{
		
		// The language counts only if a matching localized directory was found at init; otherwise
		// English is used. Country counts only when the language_country directory exists.
		String language = ( haveLanguageDirectory || haveLanguageCountryDirectory) ? 
							Locale.getDefault().getLanguage() : "";
		String country = ( haveLanguageCountryDirectory ) ? Locale.getDefault().getCountry() : "";
		
		// Chinese needs a country to pick between zh_CN and zh_TW; zh with any other country, or
		// with no country directory, falls to English.
		if (language.equals("fr") || language.equals("de") || language.equals("it") ||
			language.equals("es") || language.equals("ja") || language.equals("ko"))
		{
			// Can return null if the entry was removed or never set through setCharacterEncoding.
			return (String) javaCharacterEncodings.get(language);
		}
		else if ((language.equals("zh") && country.equals("CN")) ||
			(language.equals("zh") && country.equals("TW")))
		{
			return (String) javaCharacterEncodings.get(language + "_" + country);
		}
		else return (String) javaCharacterEncodings.get("en");
	}
	
	public static void setCharacterEncoding(String localeName, String encoding)
	{
		javaCharacterEncodings.put(localeName, encoding);
	}
	
	public static String getCharacterEncoding(String localeName)
	{
		return (String) javaCharacterEncodings.get(localeName);
	}
	
	public static String getInternetCharacterEncoding()
	{
		
		String language = ( haveLanguageDirectory || haveLanguageCountryDirectory) ? 
							Locale.getDefault().getLanguage() : "";
		String country = ( haveLanguageCountryDirectory ) ? Locale.getDefault().getCountry() : "";
		
		if (language.equals("fr") || language.equals("de") || language.equals("it") ||
			language.equals("es") || language.equals("ja") || language.equals("ko"))
		{
			return (String) internetCharacterEncodings.get(language);
		}
		else if ((language.equals("zh") && country.equals("CN")) ||
			(language.equals("zh") && country.equals("TW")))
		{
			return (String) internetCharacterEncodings.get(language + "_" + country);
		}
		else return (String) internetCharacterEncodings.get("en");
	}
	
	public static void setInternetCharacterEncoding(String localeName, String encoding)
	{
		internetCharacterEncodings.put(localeName, encoding);
	}
	
	public static String getInternetCharacterEncoding(String localeName)
	{
		return (String) internetCharacterEncodings.get(localeName);
	}
	
	public static Enumeration getEncodingLocaleNames()
	{
		return javaCharacterEncodings.keys();
	}
	
	/**
	 * Declared after the methods but initialized before the static block below, since static
	 * initializers run in text order.
	 */
	private static Hashtable javaCharacterEncodings = new Hashtable();
	private static Hashtable internetCharacterEncodings; 

	static
	{
		javaCharacterEncodings.put("en", "ISO8859_1");			// English
		javaCharacterEncodings.put("fr", "Cp1252");				// French
		javaCharacterEncodings.put("de", "Cp1252");				// German
		javaCharacterEncodings.put("it", "Cp1252");				// Italian
		javaCharacterEncodings.put("es", "Cp1252");				// Spanish
		javaCharacterEncodings.put("ja", "Cp943");				// Japanese
		javaCharacterEncodings.put("zh_CN", "EUC_CN");			// Simplifed Chinese
		javaCharacterEncodings.put("zh_TW", "Cp950");			// Traditional Chinese
		javaCharacterEncodings.put("ko", "KSC5601");			// Korean

		// Add Internet Character Encoding charts
		internetCharacterEncodings = new Hashtable();
		internetCharacterEncodings.put("en", "iso-8859-1");		// English
		internetCharacterEncodings.put("fr", "iso-8859-1");		// French
		// Getters pick the three zh_CN, zh_TW and "en" keys; the other shown locales return the
		// table entry for the language alone.
		internetCharacterEncodings.put("de", "iso-8859-1");		// German
		internetCharacterEncodings.put("it", "iso-8859-1");		// Italian
		internetCharacterEncodings.put("es", "iso-8859-1");		// Spanish
		internetCharacterEncodings.put("ja", "Shift_JIS");		// Japanese
		internetCharacterEncodings.put("zh_CN", "GB2312");		// Simplifed Chinese
		internetCharacterEncodings.put("zh_TW", "Big5");		// Traditional Chinese
		internetCharacterEncodings.put("ko", "EUC-KR");			// Korean
	}

	public static PageFormat getPageFormat()
		{
			// With no format set, a fresh default is returned each call and not stored, so changes
			// to it are not kept.
			if (pageFormat == null) {
				return new PageFormat();
			} else {
				return pageFormat;
			}
		}

	public static PageFormat setPageFormat(PageFormat pf)
		{
			// Returns the value just stored; null clears it so the getter falls back to a default.
			return pageFormat = pf;
		}
}
