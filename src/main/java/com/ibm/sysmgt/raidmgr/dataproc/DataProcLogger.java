package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataProcLogger implements Constants
{

// constants
	// formatter to print short date and long time
	private static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
	// system line separator
	private static String sep = System.getProperty("line.separator");
	// how deeply have we indented
	private static int indentLevel = 1;
	
  /********************************************************
	* formats type, arguments and writes to Log file 
	*********************************************************/
	public static void logMethodCall (String method, Object[] args) {
	      // make sure that an unexpected Exception will not halt processing
		  // if there is an error in the logging code
		  try {	  
				StringBuffer buffer = new StringBuffer();

				// add method to buffer
				buffer.append( "Method: " + method + sep );

				// add date/time to buffer
				String timeStamp = dateFormat.format(new GregorianCalendar().getTime());
				buffer.append( "Time:   " + timeStamp + sep );

				 // format the arguments into a convenient string for display
				if (args != null) {
					for (int loop = 0; loop < args.length; loop++) {
							Object arg = args[loop];
							buffer.append("Arg " + loop);
							// make all values line up nicely
							buffer.append(loop < 10 ? ":  " : ": ");
							
							formatArgument(false, buffer, arg);
					}
				}
				else
					buffer.append( "Args:   null" + sep);
			
				// write to log file
			   try	{		   	
					// open log file in append mode
					FileOutputStream fos = new FileOutputStream( JCRMUtil.getLogDirectory() 
					       +File.separator + "RaidDP.log",true);
					OutputStreamWriter osw = new OutputStreamWriter(fos);

					osw.write (buffer.toString());
					osw.close(); // close current file		 
					fos.close();	
			    } catch (IOException ex) {            
					ex.printStackTrace();         
				}
			// put buffer to System.err
			System.err.println(buffer.toString());

		  } catch (Exception ex) {
			 // anything goes wrong, just print a stack trace	
			 ex.printStackTrace();
		  }
	}
							   	
  /********************************************************
	* formats result or exception and writes to Log file 
	* ALWAYS call this method when the above logMethodCall() 
	* finishes processing
	*********************************************************/
	public static void logMethodCallReturn(Object result, Throwable exception) {

	    // make sure that an unexpected Exception will not halt processing
		// if there is an error in the logging code
	   try {		    
			StringBuffer buffer = new StringBuffer();
			
			// Check if the method produced a result object
			buffer.append("Result: ");
			if (result != null)	{
					// use the toDebugString() method if this is a Debuggable	    	    
					if (result instanceof Debuggable)
						buffer.append(addPadding(false, ((Debuggable)result).toDebugString())
							).append(sep);
					else				
						// otherwise, add padding and use the toString() method
						buffer.append( addPadding(false, result.toString()) ).append(sep);
			} else {
					buffer.append( "null" + sep );
			}

			// Check if the method threw an exception
			if (exception != null) 
			{
					// print out stack trace
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					exception.printStackTrace(pw);
					// When an exception is given, the stack trace replaces the end time.
					buffer.append("Threw:  ").append(sw.toString()).append(sep);
					pw.close();
					sw.close();
			} else {            
				   // add ending time to buffer
					String timeStamp = dateFormat.format(new GregorianCalendar().getTime());					
					buffer.append("Time:   " + timeStamp + sep);
			}
			
			// add spacer line between faults/entries
			buffer.append(sep + "----------------------------------------------------------------------" + sep );
			
			// write to log file
			try	{		   	
					// open log file, "true" picks up right where previous ends;
					File temp = new File(JCRMUtil.getLogDirectory(), "RaidDP.log");
					FileOutputStream fos = new FileOutputStream( temp.getAbsoluteFile().toString(), true);
					OutputStreamWriter osw = new OutputStreamWriter(fos);
					// Writes a string of text indicating what happened
					osw.write (buffer.toString());
					osw.close(); // close current file
					fos.close();
			} catch (IOException ex) {            
					 ex.printStackTrace();         
			}
			// put buffer to System.err
			System.err.println(buffer.toString());
			
		} catch (Exception ex) {
			// anything goes wrong, just print a stack trace	
			ex.printStackTrace();
		}
	}

	// formats this object and prints to buffer
	private static void formatArgument (boolean padFirstLine, StringBuffer buffer, Object arg) {
	    // use the toDebugString() method if this is a Debuggable	    	    
	    if (arg instanceof Debuggable)
			buffer.append ( addPadding(padFirstLine, ((Debuggable)arg).toDebugString()) ).append(sep);
	    // format the contents of a Vector
	    else if (arg instanceof Vector) {
		    formatVectorArguments(buffer, (Vector)arg);
	    // format the contents of a Hashtable     
	    } else if (arg instanceof Hashtable) {
		    formatHashtableArguments(buffer, (Hashtable)arg);
        // otherwise use the string form; null prints as "null"
	    } else
			buffer.append ( addPadding(padFirstLine, String.valueOf(arg)) ).append(sep);
    
	}

	// print out Vector contents
	private static void formatVectorArguments(StringBuffer buffer, Vector vector) {
	    buffer.append ( "Vector start (" + vector.size() + " elements)" ).append(sep);
	    // indentLevel is static and shared, so this increment and the decrement below must stay
	    // paired to keep later entries aligned. Hashtable contents are not indented further.
	    indentLevel++;
	    for (int loop = 0; loop < vector.size(); loop++)
			formatArgument(true, buffer, vector.elementAt(loop));
	    indentLevel--;
	    buffer.append ( addPadding(true, "Vector end") ).append(sep);
	}


	// print out the Hashtable contents
	private static void formatHashtableArguments(StringBuffer buffer, Hashtable table) {
	    buffer.append ( "Hashtable start (" + table.size() + " keys)" ).append( sep );
	    for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
		    Object key = keys.nextElement();
		    Object value = table.get(key);
		    
		    // The label is padded on its own line. The value then starts on the next line after
		    // explicit padding, so formatArgument is passed false to avoid padding it twice.
		    buffer.append ( addPadding(true, "Key:    ") ).append(sep).append( getPadding() );
		    formatArgument(false, buffer, key);
		    buffer.append ( addPadding(true, "Value:  ") ).append(sep).append( getPadding() );
		    formatArgument(false, buffer, value);
	    }
	    buffer.append ( addPadding(true, "Hashtable end") ).append(sep);
	}


	// Checks to see if the input is all on one line or multiple lines.  Adds
	// padding to each line accordingly.
	private static String addPadding(boolean padFirstLine, String in) {
	    String indent = getPadding();

	    StringBuffer buffer = new StringBuffer();
	    // StringTokenizer treats every character of sep as a delimiter. A "\r\n" separator splits
	    // on either character, and empty lines are dropped.
	    StringTokenizer st = new StringTokenizer(in, sep);
	    
	        // handle cases where there are either no lines or only one line
	        if (!st.hasMoreTokens() || st.countTokens() == 1)
				return ( padFirstLine ? (indent + in) : in );
	    
	    // multiple lines so do indenting
	    buffer.append( st.nextToken() ).append( sep );  // handle first line differently
	    
	    // now do the remaining lines
	    while (st.hasMoreTokens())
			buffer.append( indent ).append( st.nextToken() ).append( sep );

	    return buffer.toString();
	}

	private static String getPadding() {
	    StringBuffer indentBuffer = new StringBuffer();
	    for (int loop = 0; loop < indentLevel; loop++)
			indentBuffer.append( "        " );
	    return indentBuffer.toString();
	}
                                                                                            
}
