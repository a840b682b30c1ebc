package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Runs a service node named RAIDIP_Service that answers one request, the IP address of the local
 * host. The constructor registers the node and starts a thread that runs ProcessCommands; any
 * exception from that loop is logged and ends the thread. CommandReceived answers GET_SERVER_IP
 * and gives any other command code RETURN_UNRECOGNIZED_COMMAND_CODE.
 */
public class RAIDIPSubagent extends ServiceNode implements Runnable {
	/**
	 * RAID IP Subagent service node name
	 */
	public static final String SERVICE_NODE_NAME = "RAIDIP_Service";
	private Thread t;
	private static final Logger logger = Logger.getLogger(RAIDIPSubagent.class);
	static {
		JCRMLogger.setup();
		logger.setLevel(Level.INFO);
	}

	public RAIDIPSubagent() throws BadServiceNodeImplException, ServiceNodeException {
		super(SERVICE_NODE_NAME, false);
		try {
			// A failed registration is only logged; the command thread is still started.
			RegisterAsServiceBase();
		} catch (ServiceNodeException ex) {
			logger.error("Exception occurred in RAIDIPSubagent.java ", ex);
		}
		logger.info("Starting the RAIDIP_Service service.");
		t = new Thread(this);
		t.start();
	}

	/**
	 *  The CommandReceived method answers the server IP request <BR>
	 *  received on this subagent
	 *    @param  cmd      - The Command object representing the received command
	 *    @return boolean  -  always true
	 */
	public boolean CommandReceived(Command cmd) {
		switch ((int) cmd.CommandCode()) {
			case RAIDConstants.GET_SERVER_IP :
				String ipAddress = null;
				try {
					// If the local host cannot be resolved, the loopback address is sent instead,
					// so the caller still receives an address string.
					ipAddress = InetAddress.getLocalHost().getHostAddress();
				} catch (UnknownHostException e) {
					logger.error(e, e);
					ipAddress = "127.0.0.1";
				}
				try {
					cmd.AddObjectAsOutputParm(ipAddress);
				} catch (NotSerializableException e1) {
					logger.error("NotSerializableException caught", e1);
				}
				// RETURN_OKAY is set even when attaching the address failed with
				// NotSerializableException; in that case no output parameter is present.
				cmd.SetReturnCode(RAIDConstants.RETURN_OKAY);
				break;
			default :
				logger.error("got a wrong command code");
				cmd.SetReturnCode(RAIDConstants.RETURN_UNRECOGNIZED_COMMAND_CODE);
				break;
		}
		// Returns true for every command, known or not; the outcome is carried only by the return
		// code.
		return true;
	} //end CommandReceived

	public void run() {
		try {
			ProcessCommands();
		} catch (ServiceNodeClosedException e) {
			logger.error(e,e);
		} catch (ServiceNodeException e) {
			logger.error(e,e);
		} catch (InterruptedException e) {
			logger.error(e,e);
		}
	}

}
