/*
 * Serves files from the agent's save path over HTTP GET and HEAD. Both runService entry points
 * take the method and the request path from the request line and then share one chain.
 * getServeFile maps the path to a File under JCRMUtil.getSavePath(). sendFile then checks that the
 * file is readable and of an allowed type; if so, sendOKHeader writes the status and headers, and
 * for GET only the file bytes follow. Failures are reported by throwing HTTPException with a
 * status code rather than by writing an error response here.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.ServiceProvider;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Includes two entry points,
 * the normal <code>ServiceIntf.runService()</code> and also the one from
 * <code>MultiplexedServiceIntf.runService()</code>.
 *
 * Therefore, if used with resources that include the multiplexor (the normal case) -
 *   only the mutliplexed service interface is used.
 *
 * @see MultiplexorService
 */
public class FileService implements ServiceIntf, MultiplexedServiceIntf {

    /**
     * This is ServiceIntf.runService
     */
    public void runService( InputStream in, OutputStream out ) {

        BufferedReader fromClient = new BufferedReader( new InputStreamReader( in ) );
        PrintWriter toClient = new PrintWriter( new OutputStreamWriter( out ) );
        String fileName = null;
        String method = null;

        // The request line is split on whitespace: the first token is the method, the second is
        // the path, and any version token is ignored. A null or short line throws, which the catch
        // below turns into a 500.
        try {
            String headerIn = fromClient.readLine();
            StringTokenizer parse = new StringTokenizer( headerIn );
            method = parse.nextToken();
            fileName = parse.nextToken();
            /* read and ignore the rest of the header */
            while ( headerIn.equals( "" ) == false ) {
                // Drains header lines up to the blank line that ends them; end of stream makes
                // headerIn null, and the equals call then throws, giving a 500.
                headerIn = fromClient.readLine();
            }
        } catch( Exception ex ) {
            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( ex ) );
            throw new HTTPException( HttpURLConnection.HTTP_INTERNAL_ERROR );
        }
        // Only GET and HEAD are served; for example, POST gets 501.
        if ( method.equals( "GET" ) == false && method.equals( "HEAD" ) == false ) {
            throw new HTTPException( HttpURLConnection.HTTP_NOT_IMPLEMENTED );
        }
        sendFile( getServeFile( fileName ), method, toClient, out );
    }

    /**
     * This is MultiplexedServiceIntf.runService
     */
    public void runService( String httpRequestLine, Hashtable httpHeaders, BufferedReader fromReader, OutputStream out ){
        // The multiplexor has already consumed the headers, so only the request line is parsed
        // here; the reader and header table go unused, and the method is not checked again.
        PrintWriter toClient = new PrintWriter( new OutputStreamWriter( out ) );

        String fileName = null;
        String method = null;
        try {
            StringTokenizer parse = new StringTokenizer( httpRequestLine );
            method = parse.nextToken();
            fileName = parse.nextToken();
        } catch( NoSuchElementException ex ) {
            JCRMUtil.AgentErrorLog( JCRMUtil.throwableStackTraceToString( ex ) );
            // A request line with fewer than two tokens is a 400.
            throw new HTTPException( HttpURLConnection.HTTP_BAD_REQUEST );
        }
        sendFile( getServeFile( fileName ), method, toClient, out );
    }

    /**
     * Maps a request path to a file under the save path; a null result leads to a 404 in sendFile.
     */
    private File getServeFile( String fileName ) {
        if ( fileName == null ) {
            return null;
        }
        File serveFile;
        // For the root path, index.html is tried first and then index.htm; if neither is readable,
        // control falls through to the general case below with the path "/".
        if ( fileName.equals( "/" ) ) {
            serveFile = new File( JCRMUtil.getSavePath() + File.separator + "index.html" );
            if ( serveFile.canRead() == true ) {
                return serveFile;
            }
            serveFile = new File( JCRMUtil.getSavePath() + File.separator + "index.htm" );
            if ( serveFile.canRead() == true) {
                return serveFile;
            }
        /* If the filename contains "..", then some security hacker is trying to access a file that is not
         * allowed to be accessed.  Return file not found error.
         */
        } else if ( fileName.indexOf( ".." ) > -1 ) {
            // Any occurrence is refused, even inside a name such as "a..b.html".
            return null;
        }
        // Drops the leading slash and appends the rest, e.g. "/applet/x.jar" becomes the save
        // path, a separator, then "applet/x.jar".
        serveFile = new File( JCRMUtil.getSavePath() + File.separator + fileName.substring( 1 ) );
        return serveFile;
    }

    /**
     * A null file, an unreadable file or a disallowed extension all produce the same 404, carrying
     * the localized httpErr404 text.
     */
    private void sendFile( File serveFile, String method, PrintWriter toClient, OutputStream out ) {
        if ( ( serveFile == null ) || ( serveFile.canRead() == false ) || ( supportedFileType( serveFile ) == false ) ) {
            throw new HTTPException( HttpURLConnection.HTTP_NOT_FOUND,
                                     JCRMUtil.getNLSString( "httpErr404" ) );
        }
        // Headers go out for both GET and HEAD; only GET continues with the body.
        sendOKHeader( serveFile, toClient );
        if ( method.equals( "GET" ) ) {
            FileInputStream fromFile = null;
            try {
                fromFile = new FileInputStream( serveFile );
                // Copies in 4096-byte blocks straight to the raw stream until read returns -1; the
                // header was flushed beforehand, so it reaches the client ahead of these bytes.
                byte[] buffer = new byte[4096];
                for ( ;; ) {
                    int i = fromFile.read( buffer );
                    if ( i == -1 ) {
                        break;
                    }
                    out.write( buffer, 0, i );
                }
            } catch( Exception ex ) {
                /* client session closed - ignore */
            } finally {
                // Flushing the PrintWriter also flushes the OutputStreamWriter and the stream
                // beneath it; the stream itself is left open for the caller.
                toClient.flush();
                if( fromFile != null ) {
                    try {
                        fromFile.close();
                    } catch( IOException ioex ){
                        /* not much we can do about this one is there - ignore */
                    }
                }
            }
        }
    }

    /**
     * Picks the Content-Type from the extension, ignoring case and defaulting to text/plain.
     * Content-Length comes from the file size, and Date and Last-Modified use ServiceProvider's
     * HTTP date format.
     */
    private void sendOKHeader( File serveFile, PrintWriter toClient ) {
        String fileExtension = getFileExtension( serveFile );
        String contentType = "text/plain";
        if ( fileExtension.equalsIgnoreCase( "html" ) ){
            contentType = "text/html";
        } else if ( fileExtension.equalsIgnoreCase( "htm" ) ){
            contentType = "text/html";
        } else if ( fileExtension.equalsIgnoreCase( "jar" ) ){
            contentType = "application/java-archive";
        } else if ( fileExtension.equalsIgnoreCase( "gif" ) ){
            contentType = "image/gif";
        } else if ( fileExtension.equalsIgnoreCase( "jpg" ) ){
            contentType = "image/jpeg";
        }
        toClient.println( "HTTP/1.1 200 OK" );
        toClient.println( "Content-Type: " + contentType );
        toClient.println( "Content-Length: " + serveFile.length() );
        toClient.println( "Date: " + ServiceProvider.getHTTPDateFormat().format( new Date() ) );
        toClient.println( "Last-Modified: " + ServiceProvider.getHTTPDateFormat().format( new Date( serveFile.lastModified() ) ) );
        // The blank line ends the header block; the flush is required because the body is written
        // to the raw stream, bypassing this writer's buffer.
        toClient.println();
        toClient.flush();
    }

    /**
     * Returns the last dot-separated token of the file name: "a.arj.gz" gives "gz" and ".jar"
     * gives "jar", while a name with no dot comes back whole, so "README" gives "README".
     */
    private String getFileExtension( File serveFile ) {
        String fileExtension = "";
        /* The filename is formated like my_file.ext or my_file  */
        /* The last token will be the extension type             */
        /* If there isn't a '.' then it doesn't have a fileExtension   */
        /* You may also want to handle the "my_file.arj.gz" case  */
        StringTokenizer extParser = new StringTokenizer( serveFile.getName(), "." );
        while( extParser.hasMoreElements() ) {
            fileExtension = extParser.nextToken();
        }
        return fileExtension;
    }

    /**
     * Allows only html, htm, jar, gif and jpg, matched ignoring case, and only while applets are
     * enabled in the agent parameters; with applets disabled every file fails here and ends in a
     * 404.
     */
    private boolean supportedFileType( File serveFile )
    {
        String fileExtension = getFileExtension( serveFile );
        if ( JCRMUtil.getAgentParameters().getEnableApplet() == false ) {
            return false;
        }
        /* allow html files */
        if ( fileExtension.equalsIgnoreCase( "html" ) ) {
            return true;
        } else if ( fileExtension.equalsIgnoreCase( "htm" ) ) {
            return true;
        } else
        /* allow java archives */
        if ( fileExtension.equalsIgnoreCase( "jar" ) )
        {
            return true;
        }
        else
        /* allow images */
        if ( fileExtension.equalsIgnoreCase( "gif" ) )
        {
            return true;
        }
        else
        /* allow images */
        if ( fileExtension.equalsIgnoreCase( "jpg" ) )
        {
            return true;
        }
        return false;
    }
}
