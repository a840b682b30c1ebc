package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * One client connection of the Service Provider.  The thread runs the service on the streams of
 * the client socket, closes the socket when the service returns and tells the Connection Manager
 * that the connection has ended.
 *
 * @see ConnectionManager
 */
public class ServiceConnection extends Thread
{

	private Socket client;

	private ServiceIntf service;

	private static final Logger logger = Logger.getLogger(ServiceConnection.class);

	/**
	 * Constructs a connection that runs service for the client socket s.
	 *
	 * @param s   The client socket.
	 * @param service   The service to run for the client.
	 */
	public ServiceConnection(Socket s, ServiceIntf service)
	{

		// The thread name carries the client's address and port, so log lines show which
		// connection they belong to. The socket must be connected, because getInetAddress is
		// dereferenced here.
		super("RaidMan:Agent:Server:Connection " + s.getInetAddress().getHostAddress() + ":" + s.getPort());
		this.client = s;
		this.service = service;

	}

	public InetAddress getClientInetAddress()
	{
		return client.getInetAddress();
	}

	public int getClientPort()
	{
		return client.getPort();
	}

	public int getLocalPort()
	{
		return client.getLocalPort();
	}

	public ServiceIntf getService()
	{
		return service;
	}

	public void run()
	{

		try
		{
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			service.runService(in, out);
			// Output the service left buffered is pushed out before the finally block closes the
			// socket.
			out.flush();
		}
		catch (Exception e)
		{
			logger.error(e.toString(), e);
		}
		finally
		{
			try
			{
				// The socket is closed whether the service returned or threw, so a failing service
				// cannot leak it.
				client.close();
			}
			catch (IOException e)
			{
				logger.error(e.toString(), e);
			}
			// endConnection runs after every connection, failed or not, so the manager hears of
			// each end exactly once.
			ConnectionManager manager = ServiceProvider.getConnectionManager();
			if (manager != null) manager.endConnection();
		}

	}

}
