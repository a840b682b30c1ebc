/*
 * Answers a one-line text request: runService reads a single line from the client and, if it is
 * getTime, writes the current date and time back as one line; any other line gets an Unknown
 * method reply that echoes it.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceIntf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

public class ExampleService implements ServiceIntf {
    
    /**
     * synchronized on the service instance, so concurrent callers sharing one instance are handled
     * one at a time.
     */
    public synchronized void runService ( InputStream in, OutputStream out ){
        BufferedReader fromClient;
        PrintWriter toClient;
        fromClient = new BufferedReader ( new InputStreamReader ( in ) );
        toClient = new PrintWriter ( new OutputStreamWriter ( out ) );
        String method = "";
        
        // If the read fails, method keeps its empty-string value and the client receives "Unknown
        // method: " with nothing after it.
        try
        {
            method = fromClient.readLine();
        }
        catch ( IOException e )
        {
            System.out.println( "An error occurred reading from the client.");
            System.out.println( e );
        }
        if (method.equals("getTime")) {
            Date date = new Date();
            
            // Sends Date.toString() for the moment of the request; the flush is needed because the
            // PrintWriter buffers and is never closed here.
            toClient.println( date );
            toClient.flush();
        } else {
            toClient.println( "Unknown method: " + method );
            toClient.flush();
        }
    }
}
