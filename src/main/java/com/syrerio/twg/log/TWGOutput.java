/*
 * Writes log text to standard output, prefixing each new line with a timestamp and the calling
 * thread's name. A shared inLine flag links the print and println methods: print opens a line with
 * the prefix and leaves it open, later print calls append without a prefix, and the next println
 * finishes the line and clears the flag. Every print and println writes nothing while
 * outputEnabled is false.
 */
package com.syrerio.twg.log;

import java.text.SimpleDateFormat;
import java.util.Date;

// TWGOutput
// Class to manage direct output to stdout.

public class TWGOutput
{
    private TWGOutput()
    {
    }
    /**
     * System property flag to enable direct output to stdout.
     */
    public static final String PROPERTY_KEY = "twg.log.output";
    /** 
     * Indicates whether direct output to stdout is enabled.
     */
    public static boolean outputEnabled = true;

    // Operation

    public static boolean isEnabled()
    {
	return(outputEnabled);
    }

    public static void setEnabled(boolean enabled)
    {
	outputEnabled = enabled;
    }

    /**
     * True after a print left a line unfinished; the next print or println then writes without a
     * prefix.
     */
    private static boolean inLine = false;
    private static SimpleDateFormat df = null;

    /**
     * Synchronized because the formatter is shared and created lazily on first use; the prefix is
     * month/day, time with milliseconds, the thread name and a colon.
     */
    public static synchronized String getPrefix()
    {
	Date d = new Date();
	if (df == null)
	    df = new SimpleDateFormat( "MM/dd HH:mm:ss.SSS " );
	return(df.format( d ) + Thread.currentThread().getName() + ": ");
    }

    static {
	String value = System.getProperty( PROPERTY_KEY );
	// Only the value "1" changes the flag, setting it to true; any other value or no property
	// leaves it as it is.
	if ((value != null) && value.equals( "1" ))
	    outputEnabled = true;
    }		

    public static void println(String x)
    {
	if (outputEnabled) {
	    if (inLine) {
		System.out.println( x );
		inLine = false;
	    } else
		System.out.println( getPrefix() + x );
	}
    }

    public static void println(Object x)
    {
	if (outputEnabled) {
	    if (inLine) {
		System.out.println(x);
		inLine = false;
	    } else
		System.out.println( getPrefix() + x );
	}
    }

    public static void println(char[] x) 
    {
	if (outputEnabled) {
	    if (inLine) {
		System.out.println( x );
		inLine = false;
	    } else
		System.out.println( getPrefix() + new String( x ) );
	}
    }

    /**
     * Ends an open line without a prefix, or writes an empty line when none is open.
     */
    public static void println() 
    {
	if (outputEnabled) {
	    System.out.println();
	    inLine = false;
	}
    }

    public static void print(String x) 
    {
	if (outputEnabled) {
	    if (inLine)
		System.out.print( x );
	    else {
		System.out.print( getPrefix() + x );
		inLine = true;
	    }
	}
    }

    public static void print(Object x) 
    {
	if (outputEnabled) {
	    if (inLine)
		System.out.print(x);
	    else {
		System.out.print( getPrefix() + x );
		inLine = true;
	    }
	}
    }

    public static void print(char[] x) 
    {
	if (outputEnabled) {
	    if (inLine)
		System.out.print(x);
	    else {
		System.out.print( getPrefix() + new String( x ) );
		inLine = true;
	    }
	}
    }
}
