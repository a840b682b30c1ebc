/*
 * Turns an XML string of task records into a Vector of Progress objects using a SAX parser. The
 * constructor builds one parser with this object as both content and error handler. It also builds
 * a MethodLocator over this class. Each start or end tag is lower-cased and dispatched by
 * reflection to a method of the same name, or to that name plus "End" for end tags. Only progress
 * elements add data. Each of them appends one Progress to taskCollection, which parse resets on
 * every call and then returns.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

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

public class
    IrocTaskParser
    extends DefaultHandler
    implements  Constants
{
    /**
     * Created once in the constructor and reused by every parse call; parse is synchronized so
     * that two documents never run through it at the same time.
     */
    private XMLReader           parser;
    /**
     * Resolves element names to the element methods of this class, such as progress or
     * progressEnd, for startElement and endElement.
     */
    private MethodLocator       locator;
    /**
     * Filled by progress() during a parse; parse replaces it with a new Vector each time, so a
     * Vector returned earlier is not appended to by later parses.
     */
    private Vector              taskCollection;

//*****************************************************************************
// constructor
//*****************************************************************************


    public IrocTaskParser()
        throws Exception
    {
        // create parser (SAX)
        try
        {
            // The parser class is loaded by name, so if it cannot be found or created the
            // constructor logs the failure and rethrows it.
            parser =
                (XMLReader)Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Registering this object for both roles is what routes tags to startElement and
            // endElement, and parse errors to error and warning.
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
        }
        catch (Exception e)
        {
            logger.error("Couldn't create parser", e);
            throw e;
        }

        // The lookup covers this class's own methods, so adding an element method with a matching
        // lower-case name is enough to handle a new tag.
        locator = new MethodLocator(this.getClass());
        taskCollection = new Vector();
    }

//*****************************************************************************
// Parse method
//*****************************************************************************
    public synchronized Vector
        parse(String xmlTasks)
        throws Exception
    {
        logger.debug(xmlTasks);
        try
        {
            // Resetting before parsing means a document with no progress elements, or one that
            // fails part way, never hands back tasks from an earlier call.
            taskCollection = new Vector();
            // If parsing fails, the text is logged again in full before the exception goes back to
            // the caller, so the failing input shows up next to the stack trace.
            parser.parse(new InputSource(new StringReader(xmlTasks)));
        }
        catch (Exception e)
        {
            logger.error("Parse exception",e);
            logger.error(xmlTasks);
            throw e;
        }

        return taskCollection;
    }

//*****************************************************************************
// SAX Methods
//*****************************************************************************
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException
    {
        // Lower-casing lets a tag such as ProgressCollection reach progresscollection(Attributes).
        name = name.toLowerCase();

        try
        {
            Object[] args = new Object[] {attributes};
            // The Attributes are passed as the single argument. A lookup that finds no usable
            // method, or a call that throws, ends up in one of the catch blocks below. There it
            // becomes a SAXException that stops the parse and reaches parse's caller.
            locator.findMethod(name, args).invoke(this, args);
        }
        catch (InvocationTargetException e)
        {
            // The exception thrown inside the element method is unwrapped, so the SAXException
            // carries the real cause rather than the reflection wrapper.
            e.getTargetException().printStackTrace();
            throw new SAXException("IrocTaskParser.startElement("+name+")",
                                   (Exception) e.getTargetException());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SAXException("IrocTaskParser.startElement("+name+")",
                                   e);
        }

    }

    public void endElement(String uri, String localName, String name)
        throws SAXException
    {
        // For example, the end tag of progress dispatches to progressEnd() with no arguments, so
        // each element that has a start method also needs a matching End method.
        name = name.toLowerCase()+"End";
        try
        {
            locator.findMethod(name, null).invoke(this, null);
        }
        catch (InvocationTargetException e)
        {
            throw new SAXException("IrocTaskParser.endElement("+name+")",
                                   (Exception) e.getTargetException());
        }
        catch (Exception e)
        {
            throw new SAXException("IrocTaskParser.endElement("+name+")", e);
        }

    }


    public void error(SAXParseException e)
        throws SAXParseException
    {
        // Rethrowing turns recoverable parse errors into failures, so parse stops at the first one
        // instead of carrying on.
        if (e != null)
        {
            throw e;
        }
    }

    public void warning(SAXParseException err)
        throws SAXParseException
    {
        // Warnings are only logged, together with their line and system id, and parsing continues.
        logger.warn("Parse warning", err);
        logger.warn("** Warning, line " + err.getLineNumber() + ", uri "
                           + err.getSystemId());
    }

//*****************************************************************************
// XML Element Methods
//*****************************************************************************
    public void progresscollection(Attributes attributes){}
    public void progresscollectionEnd(){}

    /**
     * Reads the type, logicalDrive, status, percent and priority attributes. Type, status and
     * priority go through DataProcConstants converters; the drive id and percent are stored
     * directly as bytes. A missing or non-numeric attribute becomes 0 before it is converted.
     */
    public void progress(Attributes attributes){
        //add a progress to vector 'taskCollection'
        Progress progress = new Progress();
        progress.bOpcode = (byte)DataProcConstants.taskType_RaidLibToJCRM(parseInt(attributes.getValue("type")));
        progress.setLogicalDriveID(parseByte(attributes.getValue("logicalDrive")));
        progress.bStatus = (byte)DataProcConstants.taskState_RaidLibToJCRM( parseInt(attributes.getValue("status")));
        progress.bPercentComplete = parseByte(attributes.getValue("percent"));

        //handle priority
        progress.taskPriority = DataProcConstants.taskPriority_RaidLibToJCRM(parseInt(attributes.getValue("priority")));

        //no secondary logical drive
        progress.bSLDVirtDrive = -1;

        // Only this method adds to the result, so the returned Vector has exactly one entry per
        // progress element, in document order.
        taskCollection.addElement(progress);
    }
    public void progressEnd(){}

//*****************************************************************************
// Utility Methods
//*****************************************************************************

    private byte parseByte(String s)
    {
        try
        {
            // Values outside -128..127 fail here too; for example "200" returns 0 rather than
            // wrapping.
            return Byte.parseByte(s);
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }
    private int parseInt(String s)
    {
        try
        {
            // A null attribute (one that is absent from the tag) makes parseInt throw, which is
            // caught here and gives 0.
            return Integer.parseInt(s);
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

//*****************************************************************************
// Private fields and helpers
//*****************************************************************************

    private static Class irocTaskParserClass;

    /**
     * The logger is keyed by this class, which is loaded through classForName when the static
     * fields are first initialized.
     */
    private static Logger logger = Logger.getLogger(irocTaskParserClass == null ?
                                                    irocTaskParserClass = classForName(
                                           "com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocTaskParser")
                                                    : irocTaskParserClass);

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class is rethrown as an Error, so static initialization fails rather than
            // returning null.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

} //end class
