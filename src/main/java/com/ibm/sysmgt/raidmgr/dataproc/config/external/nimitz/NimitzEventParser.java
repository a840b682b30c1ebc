package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse the xml events returned from the nimitz adapter
 */
public class NimitzEventParser extends DefaultHandler implements Constants
{
   // The parser
   private XMLReader parser;
   // The locator used to map our methods to the element types
   private MethodLocator locator;
   // The vector of events we are building
   private Vector events;

   // logger
   private static Logger logger = Logger.getLogger(NimitzEventParser.class);

   /**
    * The constructor initializes the parser references and initializes the method locator
    * used to direct the parse
    */
   public NimitzEventParser()
      throws Exception
   {
      // Initialize the parser
      try
      {
         // Xerces is loaded by name, so a missing parser class causes the constructor to fail and
         // rethrow.
         parser = (XMLReader)Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
         // Do not resolve external entities or DTDs
         parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         // Handler callbacks on this object fill the events vector, so the parser and handler are
         // bound to one instance.
         parser.setContentHandler(this);
         parser.setErrorHandler(this);
      }
      catch (Exception e)
      {
         logger.error("Couldn't create parser",e);
         throw e;
      }

      locator = new MethodLocator(this.getClass());
      events = new Vector();
   }

   /**
    * @param adapterID The adapter the events belong to
    * @param xmlEvents The xml event data to parse
    */
   public synchronized Vector parse(int adapterID, String xmlEvents)
      throws Exception
   {
      try
      {
         // A fresh vector keeps events from one call from mixing with the vector returned by an
         // earlier call.
         events = new Vector();
         // parse the xml data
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

   public void startElement(String uri, String localName, String name, Attributes attributes)
         throws SAXException
   {
      // Element names are lowercased before lookup, so "Event" and "EVENT" both reach event().
      name = name.toLowerCase();
      // with xml documents that are not name spaced, uri is empty and name is the true element name

      try
      {
         // Get the method from the locator
         Object [] args = new Object[]{attributes};
         // Dispatches to a public method named after the element that takes an Attributes
         // argument. An element with no matching method ends the parse with a SAXException.
         locator.findMethod(name, args).invoke(this,args);
      }
      catch (InvocationTargetException e)
      {
         e.getTargetException().printStackTrace();
         throw new SAXException("NimitzEventParser.startElement("+name+")", (Exception)e.getTargetException());
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new SAXException("NimitzEventParser.startElement("+name+")",e);
      }
   }

   public void endElement(String uri, String localName, String name)
         throws SAXException
   {
      // with xml documents that are not name spaced, uri is empty and name is the true element name

      // build the end method name
      name = name.toLowerCase() + "End";

      try
      {
         // Get the method from the locator
         locator.findMethod(name, null).invoke(this,null);
      }
      catch (InvocationTargetException e)
      {
         throw new SAXException("NimitzEventParser.endElement("+name+")", (Exception)e.getTargetException());
      }
      catch (Exception e)
      {
         throw new SAXException("NimitzEventParser.endElement("+name+")",e);
      }
   }

   // Callback method for errors in parsing
   public void error(SAXParseException e)
      throws SAXParseException
   {
      // Recoverable parse errors are rethrown, so any error ends the parse.
      if (e!=null) throw e;
   }

   // Callback method for warnings in parsing
   public void warning(SAXParseException err)
      throws SAXParseException
   {
      logger.warn("Parse warning",err);
      logger.warn("** Warning"
                       + ", line " + err.getLineNumber()
                       + ", uri " + err.getSystemId());
   }

   public void eventlog(Attributes attributes)
   {
   }

   public void eventlogEnd()
   {
   }

   /**
    * A missing or malformed ID, type or date becomes 0 rather than an exception, so a bad date
    * yields the epoch.
    */
   public void event(Attributes attributes)
   {
      events.addElement(new NimitzEvent(parseHex(attributes.getValue("EventID")),
                                        parseInt(attributes.getValue("EventType")),
                                        attributes.getValue("EventString"),
                                        new Date(parseLong(attributes.getValue("Date"))*1000)));//milliseconds not seconds
   }

   public void eventEnd()
   {
   }

   /**
    * The input is read as base 16 without a "0x" prefix; for example, "00280003" gives
    * SNAPSHOT_CREATE_SUCCESS. Null or bad input gives 0.
    */
   public static int parseHex(String s)
   {
      if (s == null) return 0;
      try
      {
         return Integer.parseInt(s,16);
      }
      catch (NumberFormatException ex)
      {
         logger.warn("Bad hex int: "+s,ex);
         return 0;
      }
   }

   public static int parseInt(String s)
   {
      if (s == null) return 0;
      try
      {
         return Integer.parseInt(s);
      }
      catch (NumberFormatException ex)
      {
         logger.warn("Bad int: "+s,ex);
         return 0;
      }
   }

   public static long parseLong(String s)
   {
      if (s == null) return 0;
      try
      {
         return Long.parseLong(s);
      }
      catch (NumberFormatException ex)
      {
         logger.warn("Bad long: "+s,ex);
         return 0;
      }
   }
}
