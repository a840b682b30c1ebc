/*
 * Drives load against a server for testing. main builds two lists of nineteen ExampleClient
 * objects aimed at port 35000 on the same host: one list carries a GET request text and the other
 * a SOAP-style POST request text. Each list goes to its own Pounder thread. Each thread walks its
 * list over and over, calling connect() on every client, so both kinds of request are sent side by
 * side while main waits on the two threads.
 */
package com.ibm.sysmgt.raidmgr.agent.service;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Convenience class to pound the server to determine if things
 * are behaving.
 */
public class TestExerciser {

    public static void main( String argc[] ) {

        Vector clients = new Vector();
        Vector clients2 = new Vector();
        StringBuffer request = new StringBuffer();
        request.append( "GET /test.txt HTTP/1.1\n" );
        request.append( "Host: agent-host.example:35000\n" );
        request.append( "Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2\n" );
        request.append( "Connection: keep-alive\n" );

        StringBuffer request2 = new StringBuffer();
        request2.append( "POST /ManagementAgent HTTP/1.1\n" );
        request2.append( "Content-Type: text/xml; charset=\"utf-8\"\n" );
        request2.append( "Content-Length: nnnn\n" );
        request2.append( "SOAPAction: \"ManagementAgent\\invokeMethod\"\n" );

        // Runs for i = 1 through 19, so each list gets nineteen clients named Client1 to Client19,
        // and the two lists reuse the same names.
        for ( int i = 1; i < 20; i++ ) {
            clients.addElement( new ExampleClient( "Client" + i, 
                                                   35000, "agent-host.example",
                                                   request.toString() ) );
            clients2.addElement( new ExampleClient( "Client" + i,
                                                    35000, "agent-host.example",
                                                    request2.toString() ) );
        }

        // Each Pounder gets its own list, so the GET and POST traffic run on separate threads at
        // the same time.
        Pounder p = new Pounder( clients );
        p.start();

		Pounder p2 = new Pounder( clients2 );
		p2.start();

        // run has no exit from its loop, so these joins keep main waiting; an interrupt ends the
        // wait silently.
        try {
            p.join();
			p2.join();
        } catch ( InterruptedException e ) {
        }
    }

    /**
     * Thread that keeps cycling through a fixed list of clients, connecting each in turn.
     */
    public static class Pounder extends Thread {

        private Vector exampleClients;

        public Pounder( Vector exampleClients ) {
            this.exampleClients = exampleClients;
        }

        public void run() {
            // Endless loop; a fresh Enumeration on each pass restarts from the first client.
            for( ;; ) {
                Enumeration e = this.exampleClients.elements();
                while( e.hasMoreElements() ) {
                    ExampleClient client = (ExampleClient)e.nextElement();
                    // A failing client is printed to stderr and skipped, so one bad connection
                    // does not stop the thread or the rest of the list.
                    try {
                        client.connect();
                    } catch( Exception ex ) {
                        System.err.println( ex );
                    }
                }
            }
        }
    }
}
