/*
 * Produces SSL server sockets for exporting RMI objects, each accepting only the single cipher
 * suite the client factory also enables, so both ends can agree on a handshake.
 */
package com.ibm.sysmgt.raidmgr.agent;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public final class AgentSecureServerFactory implements RMIServerSocketFactory, Serializable {
	private static final long serialVersionUID = 20020730L;
    
	private static String[] CIPHERS_HI = { "SSL_DH_anon_WITH_RC4_128_MD5" };    
    
	/**
	 * Static, so every constructor call replaces the level shared by all instances.
	 */
	private static int	sslLevel;
	
	public AgentSecureServerFactory(int secLevel){
		sslLevel = secLevel;
	}

	public ServerSocket createServerSocket(int port){
		SSLServerSocketFactory factory = (SSLServerSocketFactory) SSLServerSocketFactory.getDefault();
		SSLServerSocket sock = null;
        try {
			sock = ((SSLServerSocket) factory.createServerSocket(port));
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Replaces the provider's default suites.
		sock.setEnabledCipherSuites(CIPHERS_HI);
		
		return sock;
	}
}
