package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The Connection Manager manages all open connections to the Service Provider.  It is responsible for
 * instantiating new Connection objects, tracking the number of the open connections and
 * cleaning up dead connections.
 * 
 */
public class ConnectionManager extends Thread
{

	private int maxConnections;

	private Vector connections;

	private static final Logger logger = Logger.getLogger(ConnectionManager.class);

	/**
	 * Constructs a Connection Manager for a Service Provider with the maximum number
	 * of allowable connections specified by maxConnections.
	 * 
	 * @param threadGroup   The thread group in which the Connection Manager should run.
	 * @param maxConnections  The maximum number of connections allowed by the Service Provider.
	 */
	public ConnectionManager(ThreadGroup threadGroup, int maxConnections)
	{

		super(threadGroup, threadGroup.getName() + ":ConnectionManager");
		setDaemon(true);
		this.maxConnections = maxConnections;
		connections = new Vector(maxConnections);

	}

	/**
	 * Add a new TCP connection to the Thread pool.  If the maximum number of connections allowed
	 * is already reached, then the connection is refused.  Otherwise, a new Connection object
	 * is created to handle the TCP connection.
	 * 
	 * @param s   The client socket connection to be added.
	 * @param service   The service that will be used for the new connection.
	 *
	 */
	synchronized void addConnection(Socket s, ServiceIntf service)
	{

		// At the limit the client gets a bare HTTP 503 and the socket is closed instead of
		// starting a handler.
		if (connections.size() >= maxConnections)
		{
			try
			{
				PrintWriter out = new PrintWriter(s.getOutputStream());
				out.println("HTTP/1.1 503 Service Unavailable");
				out.println();
				out.println();
				out.flush();
				out.flush();
				s.close();

				// Logged after close; getInetAddress and getPort still give the remote endpoint of
				// a closed socket.
				logger.error("Connection refused to " + s.getInetAddress().getHostAddress() + ":" + s.getPort() + ": max connections reached.");

			}
			catch (IOException e)
			{
				logger.error(e.toString(), e);
			}
		}
		else
		{
			ServiceConnection c = new ServiceConnection(s, service);
			connections.addElement(c);
			// The connection is recorded before its thread starts, so the count already includes
			// it.
			c.start();
		}

	}

	/**
	 * Wakes the Connection Manager so that it removes dead connections.
	 * 
	 */
	public synchronized void endConnection()
	{

		// Only wakes the cleanup loop in run; the finished connection is removed there.
		notify();

	}

	/**
	 * Sets the maximum number of allowable connections for this Connection Manager.
	 * 
	 * @param newMax  The new maximum number of allowable connections.
	 */
	public synchronized void setMaxConnections(int newMax)
	{

		// Existing connections above a lowered limit are kept; the limit only applies to new ones.
		maxConnections = newMax;

	}

	/**
	 * Prints the current connections.
	 * 
	 * @param out  The PrintWriter with which to print the information.
	 */
	public synchronized void printConnections(PrintWriter out)
	{

		int size = connections.size();
		for (int i = 0; i < size; i++)
		{
			ServiceConnection c = (ServiceConnection) connections.elementAt(i);
			out.println("CONNECTED TO " + c.getClientInetAddress().getHostAddress() + ":" + c.getClientPort() + " ON PORT " + c.getLocalPort() + " FOR SERVICE "
					+ c.getService().getClass().getName());
		}

	}

	/**
	 * Daemon cleanup loop: removes finished connections, then waits until endConnection calls
	 * notify.
	 */
	public void run()
	{

		while (true)
		{
			for (int i = 0; i < connections.size(); i++)
			{
				ServiceConnection c = (ServiceConnection) connections.elementAt(i);
				// i is decremented after removal so the element shifted into this slot is not
				// skipped.
				if (!c.isAlive()) connections.removeElementAt(i--);
			}
			try
			{
				synchronized (this)
				{
					wait();
				}
			}
			catch (InterruptedException e)
			{
			}
		}

	}

}
