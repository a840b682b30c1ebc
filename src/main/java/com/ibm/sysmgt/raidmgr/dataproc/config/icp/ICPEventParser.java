/*
 * Turns an XML event log string into a Vector of ICPEvent objects with a SAX parser that reports
 * back to this handler. Dispatch is by reflection: startElement lowercases the element name and
 * invokes the public method of that name with the element's Attributes, and endElement invokes the
 * lowercased name plus "End" with no arguments. Only the event element builds anything, one
 * ICPEvent per element, with its numeric attributes read as decimal. The parser and the events
 * Vector are per-instance state shared by every callback, which is why parse is synchronized.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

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

/**
 * ICP event parser.
 */
public class ICPEventParser
    extends DefaultHandler
    implements Constants
{
    private XMLReader parser;
    private MethodLocator locator;
    private Vector events;

    private static Logger logger = Logger.getLogger(ICPEventParser.class);

    public ICPEventParser()
        throws Exception
    {
        try {
            // The Xerces SAX parser is created by class name, so it must be on the classpath; any
            // failure in this block is logged and rethrown, and the constructor does not complete.
            parser = (XMLReader)Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
            // Do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Registering this object as both content and error handler routes every element
            // callback through startElement/endElement and every parse problem through
            // error/warning below.
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
        } catch (Exception e) {
            logger.error("Couldn't create parser", e);
            throw e;
        }

        // The locator searches this class, so each element name found in the XML must match a
        // method declared here, such as eventlog, event or eventEnd.
        locator = new MethodLocator(this.getClass());

        events = new Vector();
    }

    public synchronized Vector parse(int adapterID, String xmlEvents)
        throws Exception
    {
        try {
            // A fresh Vector on each call means the returned list holds only the events of this
            // string, and a list returned by an earlier call is not changed by later parses.
            events = new Vector();
            parser.parse(new InputSource(new StringReader(xmlEvents)));
        } catch (Exception e) {
            logger.error("Parse exception", e);
            // The raw input is logged after the exception so the failing XML can be inspected; the
            // exception then reaches the caller.
            logger.error(xmlEvents);
            throw e;
        }

        return events;
    }

    public void startElement(String uri, String localName, String name,
        Attributes attributes) throws SAXException
    {
        // Lowercasing makes the tag case-insensitive, for example both <EVENT> and <Event>
        // dispatch to event(Attributes).
        name = name.toLowerCase();

        try {
            Object[] args = new Object[]{attributes};
            locator.findMethod(name, args).invoke(this, args);
        } catch (InvocationTargetException e) {
            (e.getTargetException()).printStackTrace();
            // Unwrapping the InvocationTargetException makes the SAXException carry the handler's
            // own exception rather than the reflection wrapper.
            throw new SAXException("ICPEventParser.startElement(" + name + ")", (Exception)e.getTargetException());
        } catch (Exception e) {
            e.printStackTrace();
            throw new SAXException("ICPEventParser.startElement(" + name + ")", e);
        }
    } // startElement

    public void endElement(String uri, String localName, String name)
        throws SAXException
    {
        // For example, </EventLog> becomes "eventlogEnd", which dispatches to eventlogEnd().
        name = name.toLowerCase() + "End";

        try {
            locator.findMethod(name, null).invoke(this, null);
        } catch (InvocationTargetException e) {
            throw new SAXException("ICPEventParser.endElement(" + name + ")", (Exception)e.getTargetException());
        } catch (Exception e) {
            throw new SAXException("ICPEventParser.endElement(" + name + ")", e);
        }
    } // endElement

    public void error(SAXParseException e)
        throws SAXParseException
    {
        // Rethrowing turns every recoverable parse error into a failure of parse(), whereas
        // warning only logs.
        if (e != null)
            throw e;
    }

    public void warning(SAXParseException err)
        throws SAXParseException
    {
        logger.warn("Parse warning", err);
        logger.warn("** Warning, line " + err.getLineNumber() + ", uri "
            + err.getSystemId());
    }

    public void eventlog(Attributes attributes)
    {
    }

    public void eventlogEnd()
    {
    }

    public void event(Attributes attributes)
    {
        // A missing attribute gives getValue null, which parseInt turns into 0; a missing
        // description stays null in the event.
        events.addElement(new ICPEvent(
            parseInt(attributes.getValue("eventCode")),
            parseInt(attributes.getValue("adapterID")),
            parseInt(attributes.getValue("logicalDrive")),
            parseInt(attributes.getValue("arrayDrive")),
            parseInt(attributes.getValue("severity")),
            parseInt(attributes.getValue("tempSensor")),
            parseInt(attributes.getValue("fanSensor")),
            parseInt(attributes.getValue("powerSupply")),
            parseInt(attributes.getValue("deviceChannel")),
            parseInt(attributes.getValue("deviceID")),
            attributes.getValue("description")));
    }

    public void eventEnd()
    {
    }

    private int parseHex(String s)
    {
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Decimal only, for example "12" gives 12, while "0x0c", "" or null all fall into the catch
     * and give 0.
     */
    private int parseInt(String s)
    {
        try {
            return Integer.parseInt(s, 10);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
} // ICPEventParser
