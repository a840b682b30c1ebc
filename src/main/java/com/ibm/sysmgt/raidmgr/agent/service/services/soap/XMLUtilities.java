/*
 * Static helpers that build one XML element for each value kind, using the as: prefix and a
 * matching xsi:type, plus a qualified-name check.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class XMLUtilities
	implements XMLConstants
{
	/**
	 * SimpleDateFormat is not thread-safe, so makeDateArg synchronizes on this shared instance;
	 * the GMT zone makes the literal Z suffix correct.
	 */
	private static SimpleDateFormat XML_DATE_FORMAT = 
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
	
	static
	{
		XML_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	/**
	 * A name needs at least three characters and a colon that is neither first nor last:
	 * "ac:array" and "a:b" pass, "ac:" and ":ab" fail.
	 */
	public static boolean isValidQName(String s)
	{
		return (s != null && 
				s.length() >= 3 && 
				s.indexOf(":") != -1 &&
				!s.startsWith(":") &&
				!s.endsWith(":"));
	}

	/**
	 * The value is written as XML text: &, < and > are escaped.
	 */
	public static String makeStringArg(String localName, String value)
	{
		// A null value becomes the text "null". The & is replaced first so the entities added
		// afterwards are not escaped twice.
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<as:" + localName + " xsi:type=\"xsd:string\">" + text +
			   "</as:" + localName + ">";
	}
	
	public static String makeIntArg(String localName, int value)
	{
		// Numbers and booleans are written by string concatenation, for example -5 or true, so
		// they need no escaping.
		return "<as:" + localName + " xsi:type=\"xsd:int\">" + value +
			   "</as:" + localName + ">";
	}

	public static String makeLongArg(String localName, long value)
	{
		return "<as:" + localName + " xsi:type=\"xsd:long\">" + value +
			   "</as:" + localName + ">";
	}
	
	public static String makeDateArg(String localName, Date value)
	{
		String date;
		synchronized (XML_DATE_FORMAT)
		{
			date = XML_DATE_FORMAT.format(value);
		}
		return "<as:" + localName + " xsi:type=\"xsd:dateTime\">" + date +
		   	   "</as:" + localName + ">";
	}

	public static String makeBooleanArg(String localName, boolean value)
	{
		return "<as:" + localName + " xsi:type=\"xsd:boolean\">" + value +
			   "</as:" + localName + ">";
	}
	
	public static String makeObjectArg(XMLSourceIntf value)
	{
		// A null value gives null, not an empty element.
		return (value == null ? null : value.toXML(false, true));
	}
}
