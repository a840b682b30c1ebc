/*
 * Reads an HTTP request's line and headers from the stream, then hands the rest of the stream to a
 * file or SOAP handler chosen from the method and path. runService checks the request line and
 * collects the headers into a Hashtable. It sends GET or POST on /soapservice paths to the SOAP
 * handler and other GET or HEAD requests to the file handler. Both handlers are built by
 * reflection on first use and kept in fields for later calls on the same instance. An
 * HTTPException raised during parsing or dispatch is written back as a status line plus an
 * optional message.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Gateway service that can dispatch to FileService and SOAPService
 *  <li> Protocol initially read partially as per HTTP rules for headers
 *    up to the end of headers but not reading payload of POST.
 *  <li> Relinquished the stream to FileService or SOAPService
 *
 * @see FileService
*/
public class MultiplexorService implements ServiceIntf {
    
    private ManagementAgent agent;
    /**
     * Created by createFileService on the first file request, then reused.
     */
    private MultiplexedServiceIntf fileService;
    /**
     * Created by createSOAPService on the first SOAP request, using the agent given to the
     * constructor, then reused.
     */
    private MultiplexedServiceIntf soapService;
    /**
     * multiplexorServiceClass is still null while this initializer runs, so classForName looks the
     * class up and caches it before the logger is fetched.
     */
    private static final Logger logger = Logger.getLogger( MultiplexorService.multiplexorServiceClass == null ? ( MultiplexorService.multiplexorServiceClass = classForName( "com.ibm.sysmgt.raidmgr.agent.service.services.MultiplexorService" ) ) : MultiplexorService.multiplexorServiceClass );
    
    /**
     * Creates a new instance of MultiplexorService
     */
    public MultiplexorService( ManagementAgent agentIN ) {
        this.agent = agentIN;
    }
    
    private void createFileService()
            throws Exception {
        try {
            // Loaded by name and built with its no-argument constructor; a failure is logged and
            // rethrown, and runService turns it into a 500.
            Class c = Class.forName( "com.ibm.sysmgt.raidmgr.agent.service.services.FileService" );
            fileService = ( MultiplexedServiceIntf ) c.newInstance();
        } catch( Exception ex ) {
            logger.error( "Failed to create FileService.", ex );
            throw ex;
        }
        
    }
    
    /**
     * Looks for a public constructor whose single parameter type is exactly the runtime class of
     * agent and passes agent to it; a missing class or constructor is logged and rethrown,
     * becoming a 500.
     */
    private void createSOAPService()
            throws Exception {
        Class[] constructorArgsCl = {agent.getClass()
        };
        Object[] constructorArgsObj = {agent
        };
        try {
            Class c = Class.forName( "com.ibm.sysmgt.raidmgr.agent.service.services.soap.SOAPService" );
            Constructor cc = c.getConstructor( constructorArgsCl );
            soapService = ( MultiplexedServiceIntf ) cc.newInstance( constructorArgsObj );
        } catch( Exception ex ) {
            logger.error( "Failed to create SOAPService.", ex );
            throw ex;
        }
        
    }
    
    /** ServiceIntf.runService
     *  Dispatches to appropriate service
     */
    public void runService( InputStream in, OutputStream out ) {
        // This one reader is passed on to the chosen service, so any bytes it has buffered past
        // the headers, such as a POST body, stay readable there.
        BufferedReader fromClient = new BufferedReader( new InputStreamReader( in ) );
        String line = null;
        Hashtable httpHeaders = new Hashtable();
        
        try {

            String httpRequestLine;
            String httpMethod;
            String httpRequestURI;
            try {
                /* First read the request line */
                httpRequestLine = fromClient.readLine();
                // A null request line at end of stream makes StringTokenizer throw
                // NullPointerException, and fewer than three tokens throws NoSuchElementException;
                // the catches below map both to 400.
                StringTokenizer st = new StringTokenizer( httpRequestLine );
                httpMethod = st.nextToken();
                httpRequestURI = st.nextToken();
                String httpVersion = st.nextToken();
                // Accepts only versions that start with "HTTP/1." and are not exactly "HTTP/1.0",
                // e.g. HTTP/1.1 passes while HTTP/1.0 and HTTP/2 are refused.
                if ( httpVersion.equals( "HTTP/1.0" ) == true || ! httpVersion.startsWith( "HTTP/1." ) == true ) {
                    throw new HTTPException( HttpURLConnection.HTTP_VERSION );
                }
            } catch( NoSuchElementException ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
            } catch( IOException ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_INTERNAL_ERROR );
            } catch( NullPointerException ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
            } catch( Exception ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
            }
            /* read headers until a blank line */
            try {
                // Stops at the blank line ending the headers or at end of stream, leaving any body
                // unread in the reader.
                while ( ( line = fromClient.readLine() ) != null && line.length() != 0 ) {
                    /* parse header */
                    int colonIndex = line.indexOf( ":" );
                    if ( colonIndex > 0 ) {
                        String key = line.substring( 0, colonIndex ).trim();
                        /* just in case there is no space after the colon */
                        String value = "";
                        // "Host: a" gives key Host and value a; for "X-Empty:" the colon is the
                        // last character, so the value stays empty.
                        if ( colonIndex < line.length() - 1 ) {
                            value = line.substring( colonIndex + 1 ).trim();
                        }
                        // A repeated header name overwrites the earlier value, and keys keep the
                        // case they were sent in.
                        httpHeaders.put( key, value );
                    } else {
                        // A line with no colon, or one that starts with a colon, is a 400.
                        throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
                    }
                }
            } catch( IndexOutOfBoundsException ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
            } catch( IOException ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_INTERNAL_ERROR );
            }
            /* dispatch to appropriate service */
            try {
                // The SOAP test comes first and ignores case in the path: POST /SOAPService/x goes
                // to SOAP, GET /index.html goes to files, and POST /index.html or PUT gets 501.
                if( ( httpMethod.equalsIgnoreCase( "GET" ) || httpMethod.equalsIgnoreCase( "POST" ) )
                        && ( ( httpRequestURI.toLowerCase().startsWith( "/soapservice" ) ) ) ) {
                    // Built on the first SOAP request and reused by later ones.
                    if( soapService == null ) {
                        createSOAPService();
                    }
                    soapService.runService( httpRequestLine, httpHeaders, fromClient, out );
                } else if( ( httpMethod.equalsIgnoreCase( "GET" ) || httpMethod.equalsIgnoreCase( "HEAD" ) ) ) {
                    if( fileService == null ) {
                        createFileService();
                    }
                    fileService.runService( httpRequestLine, httpHeaders, fromClient, out );
                } else {
                    throw new HTTPException( HttpURLConnection.HTTP_NOT_IMPLEMENTED );
                }
            } catch( HTTPException ex ) {
                // HTTPExceptions from the handlers keep their status; any other failure becomes a
                // 500 whose message is the stack trace.
                logger.error( ex.toString(), ex );
                throw ex;
            } catch( Exception ex ) {
                logger.error( ex.toString(), ex );
                throw new HTTPException( HttpURLConnection.HTTP_INTERNAL_ERROR, JCRMUtil.throwableStackTraceToString( ex ) );
            }
        } catch( HTTPException ex ) {
            // Writes the exception's status line and a blank line, then the message as the body if
            // there is one; the writer is flushed but the stream is not closed.
            PrintWriter toClient = new PrintWriter( new OutputStreamWriter( out ) );
            toClient.println( ex.getHTTPResponseStatusLine() );
            toClient.println();
            if( ex.getMessage() != null ) {
                toClient.println( ex.getMessage() );
            }
            toClient.flush();
            return;
        }
    }
    
    // cached class object used for the logger lookup
    static Class multiplexorServiceClass;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the lookup can run in a static
     * field initializer, which cannot throw checked exceptions.
     */
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
