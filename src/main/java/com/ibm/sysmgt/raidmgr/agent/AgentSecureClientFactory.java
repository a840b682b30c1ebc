/*
 * Produces SSL client sockets for RMI connections, each limited to one fixed cipher suite. A
 * factory built with no arguments connects to whatever host RMI passes in. One built with three
 * arguments holds name and address values from JCRMNet and, on its first createSocket call, picks
 * a target address through JCRMNet.getValidRMIAddress, then caches it for later calls.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.JCRMNet;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class AgentSecureClientFactory implements RMIClientSocketFactory, Serializable {
    private static final long serialVersionUID = 20020730L;

    private static String[] CIPHERS_HI = { "SSL_DH_anon_WITH_RC4_128_MD5" };    

    private String		serverHostname;
    private String		serverAddress;
    private InetAddress[]  openPorts;
    private String      targetAddress;

    public AgentSecureClientFactory()
    {
        serverHostname = null;
    }

    // the arguments are ignored; the local host's values are used instead
    public AgentSecureClientFactory(String hostname, String address, InetAddress[] ports)
    {
        serverHostname = JCRMNet.getHostname();
        serverAddress  = JCRMNet.getHostAddress();
        openPorts      = JCRMNet.getAll();
    }

    public Socket createSocket(String host, int port) throws IOException {
        // A null hostname marks a factory from the no-argument constructor; the requested host is
        // then used as given and replaces any earlier target.
        if (serverHostname == null)
        {
            targetAddress = host;
        }
        else
        {
            // The address is resolved only once, so later calls reuse it whatever host they pass,
            // and only the port changes.
            if (targetAddress == null)
            {
                targetAddress = JCRMNet.getValidRMIAddress(host, port, serverHostname, serverAddress, openPorts);
            }
        }
        
    	SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
    	SSLSocket sock = (SSLSocket) factory.createSocket(targetAddress, port);
    	// Replaces the provider's default suites so the handshake can only settle on the one suite
    	// the server side also enables.
    	sock.setEnabledCipherSuites(CIPHERS_HI);
    	return sock;
    }
}
