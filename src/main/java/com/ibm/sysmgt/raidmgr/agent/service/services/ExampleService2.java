/*
 * Answers a one-line text request: runService reads a single line and, if it is getOS, writes the
 * name of the operating system back; any other line gets an Unknown method reply that echoes it.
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

public class ExampleService2 implements ServiceIntf {
    
    /**
     * synchronized on the service instance, so concurrent callers sharing one instance are served
     * one at a time.
     */
    public synchronized void runService ( InputStream in, OutputStream out ){
        BufferedReader fromClient;
        PrintWriter toClient;
        fromClient = new BufferedReader ( new InputStreamReader ( in ) );
        toClient = new PrintWriter ( new OutputStreamWriter ( out ) );
        String method = "";
        
        // A failed read leaves method as the empty string, which falls into the Unknown method
        // reply.
        try
        {
            method = fromClient.readLine();
        }
        catch ( IOException e )
        {
            System.out.println( "An error occurred reading from the client.");
            System.out.println( e );
        }
        if (method.equals("getOS")) {
            // Replies with the JVM's os.name system property, so the value describes the host the
            // agent runs on.
            toClient.println( System.getProperties().get( "os.name" ));
            toClient.flush();
        } else {
            toClient.println( "Unknown method: " + method );
            toClient.flush();
        }
    }
}
