/*
 * Turns an XML string of task progress records into a Vector of Progress objects, using a SAX
 * parser that reports back to this same object. Start tags are dispatched by reflection to a
 * public method named after the lowercased tag, and end tags to that name plus "End", so every tag
 * the input can contain needs both methods. The parser, the locator and the result Vector are
 * instance state reused by every call, which is why parse is synchronized and starts each call
 * with a fresh Vector.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ICPTaskParser extends DefaultHandler implements Constants 
{
	private XMLReader parser;
	private MethodLocator locator;
	private Vector taskCollection;
	
	private static Logger logger = Logger.getLogger(ICPTaskParser.class);

	public ICPTaskParser() throws Exception
	{
		try
		{
			// Create a parser (we're passing the class name, not an instance)
		    parser = (XMLReader)Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();

		    // Do not resolve external entities or load external DTDs
		    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    
		    // Tell the parser whom to inform
		    parser.setContentHandler(this);
		    // As error handler, this object receives recoverable errors in error(), which rethrows
		    // them and so ends the parse.
		    parser.setErrorHandler(this);
		}
		catch(Exception e)
		{
			logger.error("Couldn't create parser", e);
			throw e;
		}
	    
	    // Create a MethodLocator for this class
	    locator = new MethodLocator(getClass());
	    taskCollection = new Vector();
	}

	public synchronized Vector parse(String xmlTasks) throws Exception
	{
		try
		{
		    // A fresh Vector per call keeps earlier results out; if parsing fails, the exception
		    // propagates instead of returning a partly filled Vector.
		    taskCollection = new Vector();
			parser.parse(new InputSource(new StringReader(xmlTasks)));
		}
		catch(Exception e)
		{
			logger.error("Parse exception", e);
			logger.error(xmlTasks);
			throw e;
		}
		
		return(taskCollection);
	}
		
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		// Convert the element name to lower case for our methods.
		name = name.toLowerCase();
		
		// Locate a method matching the tag name
		try
		{
			Object arglist[] = {attributes};
			
			// For example, <Progress> calls progress(Attributes) and <ProgressCollection> calls
			// progresscollection(Attributes); attribute names keep their case. Handler failures
			// are unwrapped so that the SAXException carries the real cause.
			locator.findMethod(name, arglist).invoke(this, arglist);
		}
		catch(InvocationTargetException e)
		{
			e.getTargetException().printStackTrace();
			throw new SAXException("ICPTaskParser.startElement(" + name + ")", (Exception)e.getTargetException());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SAXException("ICPTaskParser.startElement(" + name + ")", e);
		}
	}
	
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		// Convert the element name to lower case and append "End"
		// to locate the matching end element handler.
		name = name.toLowerCase() + "End";

		// Locate a method matching the tag name
		try
		{
			// End handlers take no arguments, so </Progress> resolves to progressEnd().
			locator.findMethod(name, null).invoke(this, null);
		}
		catch(InvocationTargetException e)
		{
			throw new SAXException("ICPTaskParser.endElement(" + name + ")", (Exception)e.getTargetException());
		}
		catch(Exception e)
		{
			throw new SAXException("ICPTaskParser.endElement(" + name + ")", e);
		}
	}

	public void error(SAXParseException e) throws SAXParseException
	{
		if( e != null )
		{
			// DefaultHandler ignores recoverable errors; rethrowing stops the parse at the first
			// one.
			throw e;
		}
	}
	
	public void warning(SAXParseException err) throws SAXParseException
	{
		logger.warn("Parse warning", err);
		logger.warn("** Warning, line " + err.getLineNumber() + ", uri " + err.getSystemId());
	}
	
	/**
	 * The wrapper tag carries no data; this empty handler and progresscollectionEnd exist so that
	 * dispatch finds a method for it.
	 */
	public void progresscollection(Attributes attributes)
	{
		return;
	}
	
	public void progresscollectionEnd()
	{
		return;
	}
	
	public void progress(Attributes attributes)
	{
		Progress progress;
		progress = new Progress();
		// Type and status codes go through DataProcConstants before being narrowed to byte; a
		// missing or non-numeric attribute arrives there as 0.
		progress.bOpcode = (byte)DataProcConstants.taskType_RaidLibToJCRM(parseInt(attributes.getValue("type")));
		progress.setLogicalDriveID(parseByte(attributes.getValue("logicalDrive")));
		progress.bStatus = (byte)DataProcConstants.taskState_RaidLibToJCRM(parseInt(attributes.getValue("status")));
		progress.bPercentComplete = parseByte(attributes.getValue("percent"));
		progress.bSLDVirtDrive = (byte)-1;
		taskCollection.addElement(progress);
	}
	
	public void progressEnd()
	{
		return;
	}

    private byte parseByte(String s)
    {
        try
        {
            // Byte.parseByte rejects null, non-numeric and out-of-range text, so an absent
            // attribute or a value like "200" gives 0 instead of failing the parse.
            return(Byte.parseByte(s));
        }
        catch(NumberFormatException ex)
        {
            return(0);
        }
    
    }

    private int parseInt(String s)
    {
        try
        {
            return(Integer.parseInt(s));
        }
        catch(NumberFormatException ex)
        {
            return(0);
        }
    
    }
}
