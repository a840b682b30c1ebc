package com.ibm.sysmgt.raidmgr.agent.service.services;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * The difference between this class and the normal ServiceIntf is that
 *  this accepts additional parameters like the HTTP headers.
 *
 * The client must follow HTTP syntax - like reading headers from the reader
 *  then optional reading payload from the reader but then wrapping the
 *  OutputStream with an PrintWriter and not closing the stream.
 */
public interface MultiplexedServiceIntf {

    /**
     * Called after the request line and headers are consumed. fromReader is positioned at the
     * start of any body, and out must not be closed by the service.
     */
    void runService( String httpRequestLine, Hashtable httpHeaders, BufferedReader fromReader, OutputStream out );

}
