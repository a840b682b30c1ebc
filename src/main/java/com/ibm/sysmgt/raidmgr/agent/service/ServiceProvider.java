package com.ibm.sysmgt.raidmgr.agent.service;

import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * This class implements a Service Provider that can provide multiple services.  The Service Provider
 * uses a Connection Manager to manage multiple connections that will be created as clients request
 * different services.  To add a new service, a Service Listener is constructed for that service and
 * port number.  The Service Listener listens for new connection requests and then passes them off to
 * the Connection Manager for processing.
 *
 * The Service Provider can add or remove services on the host system.
 *
 * @see ConnectionManager
 * @see ServiceConnection
 *
 */
public class ServiceProvider
{

	/** The maximum number of connections allowed by the Service Provider. */
	public static final int MAX_CONNECTIONS = 50;

	/** Date SimpleDateFormat required by HTTP returned as a string. */
	public static SimpleDateFormat httpDateFormat;

	static
	{

		// RFC 1123 style date for HTTP headers, always in GMT; the US locale keeps day and month
		// names in English.
		httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zz", Locale.US);
		httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

	}

	/**
	 * Static, so each new ServiceProvider replaces the manager that all listeners hand sockets to.
	 */
	private static ConnectionManager connectionManager;

	/**
	 * Port-only services use Integer keys and bound services use the host address String, so the
	 * two forms never collide or find each other.
	 */
	private Hashtable services; //Maps Integer port numbers or host addresses to ServiceListener objects

	private ThreadGroup threadGroup;

	private static final Logger logger = Logger.getLogger(ServiceProvider.class);

	/**
	 * Construct Service Provider with MAX_CONNECTIONS connections.
	 */
	public ServiceProvider()
	{

		// Passing null makes the provider create its own top-level thread group.
		this(null, MAX_CONNECTIONS);

	}

	/**
	 * Construct a Service Provider with the maximum number of allowable connections
	 * maxConnections.
	 *
	 * @param maxConnections   The maximum number of allowable connections.
	 */
	public ServiceProvider(int maxConnections)
	{

		this(null, maxConnections);

	}

	/**
	 * Construct a Service Provider with the maximum number of allowable connections
	 * maxConnections.
	 *
	 * @param parentThreadGroup   The parent of the thread group in which the Service Provider should run.
	 * @param maxConnections   The maximum number of allowable connections.
	 */
	public ServiceProvider(ThreadGroup parentThreadGroup, int maxConnections)
	{

		if (parentThreadGroup != null)
		{
			threadGroup = new JCRMThreadGroup(parentThreadGroup, parentThreadGroup.getName() + ":ServiceProvider", 1);
		}
		else
		{
			threadGroup = new ThreadGroup("ServiceProvider");
		}

		// The manager starts here, before any service is added, so it is waiting when the first
		// listener accepts.
		connectionManager = new ConnectionManager(threadGroup, maxConnections);
		connectionManager.start();

		services = new Hashtable();

	}

	/**
	 * Adds a new service to the service provider at port number port.
	 *
	 * @param service  The service to add.
	 * @param port   The port number on which to start the service.
	 */
	public void addService(ServiceIntf service, int port)
	{

		ServiceListener listener;
		Integer key = new Integer(port);
		// A port already registered by this provider is a caller error and throws; a port held by
		// another process is only logged.
		if ((listener = (ServiceListener) services.get(key)) != null)
		{
			logger.error("Port " + port + " already in use, Service " + service + "failed to start.");
			throw new IllegalArgumentException("Port " + port + " already in use.");
		}
		listener = null;
		try
		{
			listener = new ServiceListener(threadGroup, port, service);
		}
		catch (BindException be)
		{
			logger.warn("Could not start service on port " + port + " because it is already in use.");
			return;
		}
		catch (IOException e)
		{
			logger.error("Could not start service on port " + port, e);
			return;
		}

		// Registered only after the socket is bound, so a failed bind leaves no entry.
		services.put(key, listener);
		listener.start();

	}

	/**
	 * Adds a new service to the service provider at port number port and bind address.
	 *
	 * @param service  The service to add.
	 * @param port   The port number on which to start the service.
	 * @param bindAddr   The bind address.
	 */
	public void addService(ServiceIntf service, int port, InetAddress bindAddr)
	{

		ServiceListener listener;
		// Keyed by bind address alone, so a second service on the same address throws even on a
		// different port.
		if ((listener = (ServiceListener) services.get(bindAddr.getHostAddress())) != null)
		{
			logger.error("Port " + port + " already in use, Service " + service + "failed to start.");
			throw new IllegalArgumentException("Port " + port + " already in use.");
		}
		listener = null;
		try
		{
			listener = new ServiceListener(threadGroup, port, service, bindAddr);
		}
		catch (IOException e)
		{
			logger.error(e.toString(), e);
			return;
		}

		services.put(bindAddr.getHostAddress(), listener);
		listener.start();

	}

	/**
	 * Removes service at port port.
	 *
	 * @param port   The port to remove.
	 */
	public void removeService(int port)
	{

		Integer key = new Integer(port);
		ServiceListener listener = (ServiceListener) services.get(key);

		// Removing an unknown port does nothing.
		if (listener == null) return;

		// The listener is told to stop before its entry is dropped; open connections it already
		// handed over keep running.
		listener.stopListener();
		services.remove(key);

	}

	/**
	 * Removes service at host address.
	 *
	 * @param hostAddress   The host address to remove.
	 */
	public void removeService(String hostAddress)
	{

		ServiceListener listener = (ServiceListener) services.get(hostAddress);

		if (listener == null) return;

		listener.stopListener();
		services.remove(hostAddress);

	}

	/**
	 * Returns the Connection Manager for this Service Provider.
	 *
	 * @return the Connection Manager for this Service Provider.
	 */
	public static ConnectionManager getConnectionManager()
	{
		// Null until a ServiceProvider has been constructed.
		return connectionManager;
	}

	/**
	 * Returns the HTTP date format string for this Service Provider.
	 *
	 * @return the HTTP date format string for this Service Provider.
	 */
	public static SimpleDateFormat getHTTPDateFormat()
	{
		// SimpleDateFormat is not thread-safe, so each caller gets its own copy.
		return (SimpleDateFormat)httpDateFormat.clone();
	}

}
