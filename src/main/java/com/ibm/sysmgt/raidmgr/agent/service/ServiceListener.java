/*
 * Accepts TCP connections on one port and hands each accepted socket, together with its service,
 * to the ConnectionManager held by ServiceProvider. The server socket is opened in the
 * constructor, so a port that is already bound fails there with IOException before the thread
 * starts. stopListener() sets a flag and interrupts the thread. The accept loop checks that flag
 * only between accepts, and it logs accept errors and keeps going.
 */
package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ServiceListener extends Thread
{

	private ServerSocket listenSocket;

	private int port;

	private ServiceIntf service;

	private boolean stop = false;

	private static final Logger logger = Logger.getLogger(ServiceListener.class);

	public ServiceListener(ThreadGroup threadGroup, int port, ServiceIntf service) throws IOException
	{

		super(threadGroup, "RaidMan:Agent:Server:Listener " + port);
		listenSocket = new ServerSocket(port);
		this.port = port;
		this.service = service;

	}

	public ServiceListener(ThreadGroup threadGroup, int port, ServiceIntf service, InetAddress bindAddr) throws IOException
	{

		super(threadGroup, "RaidMan:Agent:Server:Listener " + port);
		// A backlog of 0 makes ServerSocket use its default queue length, and binding is limited
		// to the given local address.
		listenSocket = new ServerSocket(port, 0, bindAddr);
		this.port = port;
		this.service = service;

	}

	public void stopListener()
	{

		stop = true;
		this.interrupt();

	}

	public ServiceIntf getService()
	{
		return service;
	}

	public void run()
	{

		// The flag is read only after accept() returns or throws, so stopping takes effect once a
		// pending accept ends.
		while (!stop)
		{

			try
			{

				Socket client;
				client = listenSocket.accept();

				// When the manager is at its connection limit, it answers with 503 and closes the
				// socket, and this loop simply continues.
				ServiceProvider.getConnectionManager().addConnection(client, service);

			}
			catch (InterruptedIOException e)
			{
				logger.error(e.toString(), e);
			}
			catch (IOException e)
			{
				logger.error(e.toString(), e);
			}

		}

	}

}
