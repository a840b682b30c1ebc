/*
 * Turns an XML event log read from one adapter into a list of event strings, keeping only events
 * whose EventContext is higher than any seen before for that adapter. parse feeds the text to a
 * SAX parser. Its startElement and endElement callbacks use reflection to call a method of this
 * class named after each element in lower case, with "End" appended for closing tags. Each event
 * handler reads its attributes as decimal integers and asks newEvent whether the context is new;
 * if so it appends a rebuilt element string to the events vector, which parse returns as a copy.
 * The highest context for each adapter is kept in a static table shared by all instances, so
 * repeated parses of an overlapping log report each event once.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LSIEventParser extends DefaultHandler implements Constants {
    /**
     * Highest EventContext accepted so far for each adapter ID from 0 to 31. The table is static,
     * so every parser instance and every parse call reads and updates the same values; adapter IDs
     * outside this range are not tracked.
     */
    private static int[]  eventContext = new int[32];
    private XMLReader     parser;
    /**
     * Resolves element names to handler methods of this class for startElement and endElement.
     */
    private MethodLocator locator;
    /**
     * Event strings collected during the current parse; replaced by a new vector at the start of
     * each parse.
     */
    private Vector        events;
    /**
     * Adapter whose slot in eventContext newEvent reads and raises; parse sets it before any
     * callback runs.
     */
    private int           currentAdapterID;
    private static Logger logger = Logger.getLogger( LSIEventParser.class );

    ///////////////////////////////////////////////////////////////////////
    // LSIEventParser()
    public LSIEventParser()
        throws Exception
    {
        // create a parser
        try{
            // The Xerces SAX parser is loaded by class name, so a missing or incompatible class
            // shows up here as an exception that is logged and rethrown from the constructor.
            parser = (XMLReader)Class.forName( "org.apache.xerces.parsers.SAXParser" ).newInstance();
            // no external entities or external DTDs
            parser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            // Registering this object as both handlers makes the element callbacks and the error
            // and warning methods below take part in every parse.
            parser.setContentHandler( this );
            parser.setErrorHandler( this );
        }catch( Exception e ){
            logger.error( "Couldn't create parser", e );
            throw e;
        }

        // for callback ease
        locator = new MethodLocator( getClass() );

        events = new Vector();
    }

    ///////////////////////////////////////////////////////////////////////
    // parse()
    public synchronized Vector parse( int adapterID, String xmlEvents )
        throws Exception
    {
        // Must be set before parsing because the event handlers reach the adapter only through
        // this field. Example: parse(3, xml) makes every newEvent call during that parse test and
        // update eventContext[3].
        currentAdapterID = adapterID;

        // Only IDs 0 to 31 have a slot; for any other ID nothing is saved or restored, and
        // newEvent accepts every event.
        boolean tracked      = adapterID >= 0 && adapterID < eventContext.length;
        int     savedContext = tracked ? eventContext[ adapterID ] : 0;

        try{
            // A fresh vector for each call, so events from an earlier parse never appear in this
            // result.
            events = new Vector();
            // Parsing is synchronous: all startElement and endElement callbacks, and so all event
            // handlers, run inside this call.
            parser.parse( new InputSource( new StringReader( xmlEvents ) ) );
        }catch( Exception e ){
            logger.error( "Parse exception", e );
            logger.error( xmlEvents );
            // The context seen before this parse is restored, so events read before the failure
            // are reported again on a retry.
            if( tracked ){
                eventContext[ adapterID ] = savedContext;
            }
            throw e;
        }

        // The caller gets its own copy of the vector, separate from the field used by later
        // parses; input with no new events gives an empty vector.
        return (Vector)events.clone();
    }

    ///////////////////////////////////////////////////////////////////////
    // startElement()
    public void startElement( String uri, String localName, String name, Attributes attributes )
        throws SAXException
    {
        // Lower-casing makes element names case-insensitive, so LogData, LOGDATA and logdata all
        // reach logdata(Attributes).
        name = name.toLowerCase();

        try{
            Object[] args = { attributes };
            // The handler is looked up with the Attributes as its single argument. If no method
            // matches or the call fails, the exception is wrapped in a SAXException, which ends
            // the parse; parse then restores the adapter's context and rethrows. Every element
            // that can appear in the input therefore needs a handler, even an empty one such as
            // eventlog.
            Method   m    = locator.findMethod( name, args );

            m.invoke( this, args );
        }catch( InvocationTargetException e ){
            // The exception thrown inside the handler, not the reflection wrapper, is printed and
            // carried as the cause of the SAXException.
            e.getTargetException().printStackTrace();
            throw new SAXException( "LSIEventParser.startElement(" + name + ")", (Exception)e.getTargetException() );
        }catch( Exception e ){
            e.printStackTrace();
            throw new SAXException( "LSIEventParser.startElement(" + name + ")", e );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // endElement()
    public void endElement( String uri, String localName, String name )
        throws SAXException
    {
        // Closing tags map to a no-argument method, so </RaidStatusChange> becomes
        // raidstatuschangeEnd(). As with opening tags, a missing method ends the parse with a
        // SAXException.
        name = name.toLowerCase() + "End";

        try{
            Method m = locator.findMethod( name, null );

            m.invoke( this, null );
        }catch( InvocationTargetException e ){
            throw new SAXException( "LSIEventParser.endElement(" + name + ")", (Exception)e.getTargetException() );
        }catch( Exception e ){
            throw new SAXException( "LSIEventParser.endElement(" + name + ")", e );
        }
    }

    /**
     * Recoverable parse errors are rethrown, not ignored, so they also abort parse and trigger the
     * context restore there.
     */
    public void error( SAXParseException e )
        throws SAXParseException
    {
        if( e != null ){
            throw e;
        }
    }

    /**
     * Warnings are only logged with their line number and system ID, and parsing continues.
     */
    public void warning( SAXParseException err )
        throws SAXParseException
    {
        logger.warn( "Parse warning", err );
        logger.warn( "** Warning, line " + err.getLineNumber() + ", uri " + err.getSystemId() );
    }

    ///////////////////////////////////////////////////////////////////////
    // newEvent()
    private boolean newEvent( int context ){
        try{
            // Accepts a context only if it is strictly greater than the stored one, and then
            // stores it. Example: with 10 stored, 12 is accepted and stored, and after that 11 and
            // a repeated 12 are both rejected. Because the stored value only rises, events within
            // a log must come in increasing context order, or any lower one after a higher one is
            // dropped.
            if( context > eventContext[ currentAdapterID ] ){
                eventContext[ currentAdapterID ] = context;
                return true;
            }
            return false;
        }catch( ArrayIndexOutOfBoundsException e ){
            // An adapter ID outside 0 to 31 has no slot, so the index error means the adapter is
            // untracked and every event is accepted without deduplication.
            return true;
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // eventlog()
    public void eventlog( Attributes attributes )
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // eventlogEnd()
    public void eventlogEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // logdata()
    public void logdata( Attributes attributes )
    {
        // A missing or non-decimal attribute reads as 0 through parseInt below. For a tracked
        // adapter, an EventContext of 0 or less is never greater than the stored value, which
        // starts at 0, so such an event is dropped.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );
        int IOCStatus    = parseInt( attributes.getValue( "IOCStatus" ) );
        int IOCLogInfo   = parseInt( attributes.getValue( "IOCLogInfo" ) );

        // Only a new context adds a string; a rejected event leaves the stored context unchanged.
        if( newEvent( EventContext ) ){
            // The event is rebuilt from the parsed integers, so values come out in decimal and any
            // attribute not read above is left out.
            events.addElement( new String( "<LogData EventContext=\"" + EventContext + "\" "
                                                  + "IOCStatus=\""    + IOCStatus    + "\" "
                                                  + "IOCLogInfo=\""   + IOCLogInfo + "\""
                                           + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // logdataEnd()
    public void logdataEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // raidstatuschange()
    public void raidstatuschange( Attributes attributes )
    {
        // Seven attributes are read; each missing one appears as 0 in the output string instead of
        // being left out.
        int EventContext   = parseInt( attributes.getValue( "EventContext" ) );
        int VolumeTargetID = parseInt( attributes.getValue( "VolumeTargetID" ) );
        int VolumeBus      = parseInt( attributes.getValue( "VolumeBus" ) );
        int ReasonCode     = parseInt( attributes.getValue( "ReasonCode" ) );
        int PhysDiskNum    = parseInt( attributes.getValue( "PhysDiskNum" ) );
        int ASC            = parseInt( attributes.getValue( "ASC" ) );
        int ASCQ           = parseInt( attributes.getValue( "ASCQ" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<RaidStatusChange EventContext=\"" + EventContext   + "\" "
                                                    + "VolumeTargetID=\""      + VolumeTargetID + "\" "
                                                    + "VolumeBus=\""           + VolumeBus      + "\" "
                                                    + "ReasonCode=\""          + ReasonCode     + "\" "
                                                    + "PhysDiskNum=\""         + PhysDiskNum    + "\" "
                                                    + "ASC=\""                 + ASC            + "\" "
                                                    + "ASCQ=\""                + ASCQ           + "\""
                                                + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // raidstatuschangeEnd()
    public void raidstatuschangeEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // rescan()
    public void rescan( Attributes attributes )
    {
        // Same pattern as logdata: Bus and TargetID are copied into a Rescan element when the
        // context is new.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );
        int Bus          = parseInt( attributes.getValue( "Bus" ) );
        int TargetID     = parseInt( attributes.getValue( "TargetID" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<Rescan EventContext=\"" + EventContext + "\" "
                                                 + "Bus=\""          + Bus                + "\" "
                                                 + "TargetID=\""     + TargetID           + "\""
                                           + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // rescanEnd()
    public void rescanEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // scsidevicestatuschange()
    public void scsidevicestatuschange( Attributes attributes )
    {
        // Bus, TargetID, ReasonCode, LUN, ASC and ASCQ are copied into an SCSIDeviceStatusChange
        // element in that order; missing ones become 0.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );
        int Bus          = parseInt( attributes.getValue( "Bus" ) );
        int TargetID     = parseInt( attributes.getValue( "TargetID" ) );
        int ReasonCode   = parseInt( attributes.getValue( "ReasonCode" ) );
        int LUN          = parseInt( attributes.getValue( "LUN" ) );
        int ASC          = parseInt( attributes.getValue( "ASC" ) );
        int ASCQ         = parseInt( attributes.getValue( "ASCQ" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<SCSIDeviceStatusChange EventContext=\"" + EventContext + "\" "
                                                         + "Bus=\""                 + Bus          + "\" "
                                                         + "TargetID=\""            + TargetID     + "\" "
                                                         + "ReasonCode=\""          + ReasonCode   + "\" "
                                                         + "LUN=\""                 + LUN          + "\" "
                                                         + "ASC=\""                 + ASC          + "\" "
                                                         + "ASCQ=\""                + ASCQ         + "\""
                                                   + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // scsidevicestatuschangeEnd()
    public void scsidevicestatuschangeEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // iocbusreset()
    public void iocbusreset( Attributes attributes )
    {
        // TargetID and Bus are copied into an IOCBusReset element when the context is new.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );
        int TargetID     = parseInt( attributes.getValue( "TargetID" ) );
        int Bus          = parseInt( attributes.getValue( "Bus" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<IOCBusReset EventContext=\"" + EventContext + "\" "
                                               + "TargetID=\""            + TargetID     + "\" "
                                               + "Bus=\""                 + Bus          + "\""
                                         + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // iocbusresetEnd()
    public void iocbusresetEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // extbusreset()
    public void extbusreset( Attributes attributes )
    {
        // TargetID and Bus are emitted, in that order, under the element name LogData.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );
        int TargetID     = parseInt( attributes.getValue( "TargetID" ) );
        int Bus          = parseInt( attributes.getValue( "Bus" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<LogData EventContext=\"" + EventContext + "\" "
                                               + "TargetID=\""        + TargetID     + "\" "
                                               + "Bus=\""             + Bus          + "\""
                                         + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // extbusresetEnd()
    public void extbusresetEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // statechange()
    public void statechange( Attributes attributes )
    {
        // Only EventContext is read, and the string uses the element name LogData with no other
        // attributes.
        int EventContext = parseInt( attributes.getValue( "EventContext" ) );

        if( newEvent( EventContext ) ){
            events.addElement( new String( "<LogData EventContext=\"" + EventContext + "\"" + "/>" ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // statechangeEnd()
    public void statechangeEnd()
    {
    }

    ///////////////////////////////////////////////////////////////////////
    // parseInt()
    private int parseInt( String s ){
        try{
            // Integer.parseInt throws NumberFormatException for null as well as for malformed or
            // out-of-range text, so a missing attribute, "0x10", "12 " and "99999999999" all yield
            // 0.
            return Integer.parseInt( s );
        }catch( NumberFormatException ex ){
            return 0;
        }
    }
}
