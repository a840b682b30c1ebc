package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A service that the Service Provider runs for one client connection.  The service reads the
 * request from the input stream and writes its reply to the output stream; the connection is
 * closed once runService returns.
 *
 * @see ServiceProvider
 * @see ServiceConnection
 */
public interface ServiceIntf
{

	/**
	 * Serves one client connection.
	 *
	 * @param in  The input stream of the client socket.
	 * @param out  The output stream of the client socket.
	 */
	void runService(InputStream in, OutputStream out);

}
