package com.ibm.sysmgt.raidmgr.agent.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;

/**
 * The ExampleClient class is a simple client application that connects to a service
 * using a port, sends its request, and prints any data it receives from the service
 * to System.out.  It terminates when the service closes the connection.
 * It is used along with server application to illustrate how to use the service library.
 *
 */
public class ExampleClient
{

	String clientName;

	int servicePort;

	String serviceHost;

	String request;

	/**
	 * Create a new ExampleClient
	 *
	 * @param clientName name to associate with the client.
	 * @param servicePort service port number.
	 * @param serviceHost service host name.
	 * @param request The data of the request.
	 */
	public ExampleClient(String clientName, int servicePort, String serviceHost, String request)
	{

		this.clientName = clientName;
		this.servicePort = servicePort;
		this.serviceHost = serviceHost;
		this.request = request;

	}

	/**
	 * Connect to the server and send the request.
	 * Print any data received from the server to System.out.
	 */
	public void connect() throws IOException
	{

		try
		{
			// Create Socket to connect to the service
			final Socket s = new Socket(serviceHost, servicePort);
			// Keep-alive probes let the socket detect a dead peer while the reader waits.
			s.setKeepAlive(true);

			// Create streams to talk to the server, and to read console, and to display to console
			final Reader fromServer = new InputStreamReader(s.getInputStream());
			final PrintWriter toServer = new PrintWriter(new OutputStreamWriter(s.getOutputStream()));
			// This console reader is never stored or used.
			new BufferedReader(new InputStreamReader(System.in));
			final PrintWriter toClient = new PrintWriter(new OutputStreamWriter(System.out));

			toClient.println(clientName + ": Connected to " + s.getInetAddress() + ":" + s.getPort());
			toClient.flush();

			// Start a thread to read and display whatever the server sends back.
			Thread t = new Thread()
			{
				public void run()
				{
					char[] buffer = new char[1024];
					int len;
					try
					{
						// Read and display the response from the server
						while ((len = fromServer.read(buffer)) != -1)
						{
							toClient.write(buffer, 0, len);
							toClient.flush();
						}
					}
					catch (IOException e)
					{
						toClient.println(clientName + ": " + e);
					}
					toClient.println(clientName + ": " + "Connection closed by server.");
					toClient.flush();
				}
			};
			t.start(); // Start the thread

			// Meanwhile send the request to the server
			toServer.print(request);
			toServer.println(); // Terminate the line
			// The empty line ends the request as an HTTP header block does.
			toServer.println(); // Leave a blank line (for our toy HTTP server)
			toServer.flush(); // Make sure data is sent!
			System.out.println("Sent data to server");
			// Waits until the server closes the stream, so connect blocks for the whole reply.
			t.join();

			s.close();

			toClient.println(clientName + ": " + "Connection closed.");
			toClient.flush();
		}

		catch (Exception e)
		{
			e.printStackTrace(System.err);
		}
	}

	public String toString()
	{
		return clientName + ":" + servicePort;
	}

}
