/*
 * Holds logging configuration in a Properties table backed by TWGRas.properties in the
 * environment's data directory. load merges the file into the table, update discards the table
 * first and reloads, and store writes it back. Typed getters read keys through shared helpers that
 * decode the text with defaults, and setters write decimal text, so changes reach disk only after
 * store.
 */
package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Management of RAS configuration properties.
 *
 */

public class TWGRasConfigProperties
{

// RAS logger configuration

    /**
     * Key for RAS components property.
     */
    public static final String KEY_RAS_COMPS = "twg.ras.comps";
    public static final String KEY_RAS_TYPES = "twg.ras.types";
    public static final String KEY_RAS_HIGH = "twg.ras.high";
    public static final String KEY_RAS_SIZE = "twg.ras.size";
    public static final String KEY_SYSOUT = "twg.sysout";

    public static final String KEY_RAS_TARGET = "twg.ras.target";
    public static final String KEY_RAS_LOGGER_CLASS = "twg.ras.logger.class";
    /**
     * Values for the target key; getRasOutput returns 0 when the key is absent.
     */
    public static final int RAS_OUT_FILE = 0;
    public static final int RAS_OUT_SYSOUT = 1;

    public static final String DEFAULT_RAS_LOGGER_CLASS = "com.syrerio.twg.log.TWGLog";
    /**
     * Built once when the class loads, from the data directory known at that moment.
     */
    protected static final String PROPERTIES_FILE_NAME  = TWGEnvironment.getDataDirectory() + File.separator + "TWGRas.properties";
    protected Properties props = new Properties();

    /**
     * Loads the properties from the properties file.
     */

    public void load()
    {
	InputStream propStream = null;

	// A missing or unreadable file is reported on stderr and not thrown, so the table keeps what
	// it held; loaded keys overwrite matching ones and leave others in place.
	try {
	    propStream = new FileInputStream( PROPERTIES_FILE_NAME );
	    props.load( propStream );
	} catch (IOException iox) {
	    System.err.println("TWGRasConfigProperties.load: Error loading log config properties file " + PROPERTIES_FILE_NAME + "; exception = " + iox);
	} finally {
	    if (propStream != null) {	      
		try {
		    propStream.close(); 
		} catch (IOException iox) {}
		propStream = null;
	    }
	}
    }

    public void store() throws IOException
    {
	OutputStream propStream = null;

	try {
	    propStream = new FileOutputStream( PROPERTIES_FILE_NAME );
	    props.store( propStream, "Log configuration properties" );
	} catch (IOException iox) {
	    System.err.println("TWGRasConfigProperties.save: Error saving log config properties file " + PROPERTIES_FILE_NAME + "; exception = " + iox);
	    // Unlike load, a failure here is rethrown to the caller after being reported.
	    throw iox;
	} finally {
	    if (propStream != null) {	      
		try {
		    propStream.close(); 
		} catch (IOException iox) {}
		propStream = null;
	    }
	}
    }

    public void update() throws IOException
    {
	// A fresh table ensures keys removed from the file do not survive the reload; load reports
	// errors itself, so nothing is thrown here.
	props = new Properties();
	load();
    }

    public String getRasLoggerClassName()
    {
	return(props.getProperty( KEY_RAS_LOGGER_CLASS, DEFAULT_RAS_LOGGER_CLASS ));
    }

    // Properties related to a RAS logger implementation.

    public boolean getRasHigh()
    {
	int rasHigh = getIntProperty( KEY_RAS_HIGH );
	// Any nonzero number counts as true, so "2" and "0x1" both give true; missing or unparsable
	// text gives false.
	return(rasHigh != 0);
    }

    public int getRasTypes()
    {
	return(getIntProperty( KEY_RAS_TYPES ));
    }

    public long getRasComponents()
    {
	return(getLongProperty( KEY_RAS_COMPS ));
    }

    public int getRasSize()
    {
	// Falls back to 2048 when the key is absent or its text cannot be decoded.
	return(getIntProperty( KEY_RAS_SIZE, 2048 ));
    }

    public boolean getSystemOut()
    {
	int systemOut = getIntProperty( KEY_SYSOUT );
	return(systemOut != 0);
    }

    public int getRasOutput()
    {
	return(getIntProperty( KEY_RAS_TARGET ));
    }

    public void setProperty(String propertyName, String value)
    {
	// Stores the text as given, without the decoding the typed getters apply.
	props.put( propertyName, value );
    }

    public void setRasHigh(boolean value)
    {
	setIntProperty( KEY_RAS_HIGH, (value ? 1 : 0) );
    }

    public void setRasTypes(int value)
    {
	setIntProperty( KEY_RAS_TYPES, value );
    }

    public void setRasComponents(long value)
    {
	setLongProperty( KEY_RAS_COMPS, value );
    }

    public void setRasSize(int value)
    {
	setIntProperty( KEY_RAS_SIZE, value );
    }

    public void setSystemOut(boolean value)
    {
	setIntProperty( KEY_SYSOUT, (value ? 1 : 0) );
    }

    public void setRasOutput(int value)
    {
	setIntProperty( KEY_RAS_TARGET, value );
    }

    private void setIntProperty(String propName, int value)
    {
	props.put( propName, Integer.toString( value ) );
    }

    private int getIntProperty(String propName)
    {
	return(getIntProperty( propName, 0 ));
    }

    private int getIntProperty(String propName, int defaultValue)
    {
	int value = defaultValue;
	String stringValue = props.getProperty( propName );
	if (stringValue != null) {
	    try {
		// Integer.decode accepts decimal, hex with 0x or # and octal with a leading 0, so "0x10"
		// yields 16 and "010" yields 8; text outside the int range or badly formed throws, and the
		// default is returned after the stack trace is printed.
		Integer intValue = Integer.decode( stringValue );
		if (intValue != null)
		    value = intValue.intValue();
	    } catch (NumberFormatException nfx) {
		nfx.printStackTrace();
	    }
	}
	return(value);
    }

    private void setLongProperty(String propName, long value)
    {
	props.put( propName, Long.toString( value ) );
    }

    private long getLongProperty(String propName)
    {
	return(getLongProperty( propName, 0 ));
    }

    private long getLongProperty(String propName, long defaultValue)
    {
	long value = defaultValue;
	String stringValue = props.getProperty( propName );
	if (stringValue != null) {
	    try {
		// Same decoding rules as for ints but with the long range, so values wider than an int can
		// be stored.
		Long longValue = Long.decode( stringValue );
		if (longValue != null)
		    value = longValue.longValue();
	    } catch (NumberFormatException nfx) {
		nfx.printStackTrace();
	    }
	}
	return(value);
    }
}
