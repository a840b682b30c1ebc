/*
 * Parses an XML event log held in a string into a list of IrocEvent objects by acting as its own
 * SAX content and error handler. Each start tag is routed by reflection to a method named after
 * the lowercased tag, and each end tag to that name plus "End", with the tag's Attributes passed
 * to the start handler. So an Event element lands in event(), which decodes its attributes and
 * appends to the events Vector. parse() swaps in a fresh Vector before each run and returns it
 * once the callbacks finish.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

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

public class IrocEventParser extends DefaultHandler implements Constants
{
   private XMLReader parser;
   private MethodLocator locator ;
   private Vector events;
   
   /**
    * Looks up the Class object once, caches it in irocEventParserClass, and names the logger after
    * it.
    */
   private static Logger logger = Logger.getLogger(
      (IrocEventParser.irocEventParserClass == null) ? IrocEventParser.irocEventParserClass = IrocEventParser.classForName("com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEventParser") : IrocEventParser.irocEventParserClass);
   
   public
   IrocEventParser()  throws Exception
   {
      // Xerces is loaded by class name, so a missing parser shows up here as an exception that is
      // logged and rethrown.
      try {
         // Create the XML parser.
         // This version expects Xerces.
         parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
         // Don't resolve external entities.
         parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // Registering this object for both roles is what makes SAX call startElement, endElement,
         // error and warning below.
         parser.setContentHandler(this);
         parser.setErrorHandler(this);
      } catch (Exception e) {
         logger.error("Couldn't create parser", e);
         throw e;
      }
      // The locator searches the runtime class for handler methods, so any element without a
      // matching method makes startElement or endElement fail.
      locator = new MethodLocator(getClass());
      events = new Vector();
   }
	
	/**
	 * Synchronized because every callback writes to the shared events field; the adapterID
	 * argument is not read.
	 */
	public synchronized Vector
	parse(int adapterID, String xmlEvents) throws Exception
	{
		logger.debug(xmlEvents);
		try
		{
			// A new Vector per call keeps a Vector returned earlier from being appended to by a
			// later parse.
			events = new Vector();
			parser.parse(new InputSource(new StringReader(xmlEvents)));
		}
		catch (Exception e)
		{
			logger.error("Parse exception",e);
			logger.error(xmlEvents);
			throw e;
		}
		return events;
	}
	
	public void
	startElement(String uri, String localName, String name, Attributes attributes)
		throws org.xml.sax.SAXException
	{
		// Tag matching ignores case, so both "Event" and "EVENT" resolve to event(Attributes).
		name = name.toLowerCase();
		try
		{
			Object[] methodargs = null;
			
			methodargs = new Object[1];
			methodargs[0] = attributes;
			locator.findMethod(name, methodargs).invoke(this, methodargs);
		}
		catch (InvocationTargetException e)
		{
			// The handler's own exception is unwrapped and attached as the cause, so callers see
			// the real failure rather than the reflection wrapper.
			e.getTargetException().printStackTrace();
			throw new SAXException("IrocEventParser.startElement("+name+")",
			(Exception)e.getTargetException());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SAXException("IrocEventParser.startElement("+name+")", e);
		}
	}
	
	public void
	endElement(String uri,String localName,String name) throws org.xml.sax.SAXException {
		// Example: a closing "EventLog" tag is routed to eventlogEnd() with no arguments.
		name = name.toLowerCase() + "End";
		try {
			locator.findMethod(name, null).invoke(this, null);
		} catch (InvocationTargetException e) {
			throw new SAXException("IrocEventParser.endElement("+name+")", (Exception)e.getTargetException());
		} catch (Exception e) {
			throw new SAXException("IrocEventParser.endElement("+name+")", e);
		}
    }

    public void
    error(SAXParseException exception) throws SAXParseException {
      // Any recoverable parse error is thrown, so it stops the parse and reaches the catch block
      // in parse().
      if( exception != null ) {
        throw exception;
      }
    }
    
    public void
    warning(SAXParseException exception)  throws SAXParseException {
		logger.warn("Parse warning",exception);
		logger.warn("** Warning, line "
		+ exception.getLineNumber() + ", uri "
		+ exception.getSystemId());
    }
	
	public void eventlog(Attributes attr)
	{
		//NOP;
	}
	
	public void eventlogEnd()
	{
		//NOP;
	}
	
	public void event(Attributes attr)
	{
		// Qual, Status, SenseKey and AdditionalSenseCode are read as hex and Sequence as decimal;
		// if any of them is absent or malformed it becomes 0.
		events.addElement(new IrocEvent(parseHex(attr.getValue("Qual")), parseHex(attr.getValue("Status")),
					parseHex(attr.getValue("SenseKey")), parseHex(attr.getValue("AdditionalSenseCode")), parseLong(attr.getValue("Sequence")),
					attr.getValue("LDPath"), attr.getValue("Description")));
					
	}
	
	public void eventEnd()
	{
		//NOP;
	}
	
	/**
	 * Example: "1A" gives 26; null or "zz" throws NumberFormatException internally and gives 0.
	 */
	private int parseHex(String s)
	{
		try
		{
			return Integer.parseInt(s,16);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
	
	private long parseLong(String s)
	{
		try
		{
			return Long.parseLong(s);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
	
	static Class irocEventParserClass;
   
   /**
    * Turns a checked ClassNotFoundException into NoClassDefFoundError so it can be used in the
    * static logger initializer.
    */
   static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

   
}
