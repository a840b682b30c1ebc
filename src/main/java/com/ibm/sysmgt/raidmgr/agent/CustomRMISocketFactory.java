package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.JCRMNet;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Customized RMI socket factory
 */
public class CustomRMISocketFactory implements RMIClientSocketFactory,
        Serializable {
	private static final long serialVersionUID = 20020730L;

	/**
	 * Constructor
	 */
	public CustomRMISocketFactory(String hostname, String address, InetAddress[] ports) {
		// The ports array is kept as given and passed on to JCRMNet.getValidRMIAddress with the
		// two server strings on every socket creation.
		serverHostname = hostname;
		serverAddress = address;
		openPorts = ports;
		// Stays null until the first createSocket call records the address that was chosen.
		targetAddress = null;
	}

	/**
	 * Customized RMI socket creation method
	 * 
	 * @param host
	 *            destination host name
	 * @param port
	 *            destination port number
	 */
	public Socket createSocket(String host, int port) throws IOException {
		// Get correct agent address
		targetAddress = JCRMNet.getValidRMIAddress(host, port, serverHostname,
				serverAddress, openPorts);

		// Create and return socket
		return new Socket(targetAddress, port);
	}

	private String serverHostname;

	private String serverAddress;

	private InetAddress[] openPorts;

	/**
	 * remember what IP address we used
	 */
	private String targetAddress;
}
