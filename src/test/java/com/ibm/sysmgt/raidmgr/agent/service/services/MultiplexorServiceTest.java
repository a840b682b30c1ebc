/*
 * Sends raw HTTP over a plain socket to the services port, one above the agent's port, and checks
 * the replies. The first test covers GET calls of the form /SOAPService/<service>?<method>, SOAP
 * POSTs whose body arrives whole or in two parts, an unknown method, and requests for files. The
 * second sets an agent property holding a non-ASCII character and checks that the reply's
 * Content-Length counts UTF-8 bytes, not characters. Every exchange goes through request, which
 * writes the given parts and reads until the agent closes the connection, so each reply is
 * complete before it is checked.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services;

import static org.junit.Assert.*;

import com.ibm.sysmgt.raidmgr.agent.AgentTestSupport;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTTP/SOAP services on the port after the agent's RMI port, as ManagementAgent.main starts
 * them.
 */
public class MultiplexorServiceTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		AgentTestSupport.startAgent();
	}

	@Test
	public void answersGetsSoapRequestsAndFiles() throws Exception
	{
		ReferencesHolder refs = AgentTestSupport.login(null);
		// One adapter, so the getConfig reply has a configuration to show.
		AgentTestSupport.addServeRaidAdapter(refs.getDataProcessor(), new int[] { 1000 });
		refs.getSNMPManager().addSNMPHost(new SNMPHost("localhost", "127.0.0.1", 162, "public"));

		String config = request("GET /SOAPService/DataProc?getConfig HTTP/1.1\r\n\r\n");
		assertTrue(config, config.startsWith("HTTP/1.1 200 OK"));
		assertTrue(config, config.contains("getConfigResponse"));
		assertTrue(config, config.contains("SIMVENDOR"));

		String events = request("GET /SOAPService/RaidMonitor?getEvents HTTP/1.1\r\n\r\n");
		assertTrue(events, events.startsWith("HTTP/1.1 200 OK"));
		assertTrue(events, events.contains("getEventsResponse"));

		String hosts = request("GET /SOAPService/SNMPManager?getSNMPHostList HTTP/1.1\r\n\r\n");
		assertTrue(hosts, hosts.contains("getSNMPHostListResponse"));
		assertTrue(hosts, hosts.contains("127.0.0.1"));

		String body = "<?xml version='1.0' ?><env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\"><env:Body>"
			+ "<m:isSNMPTrapsEnabled xmlns:m=\"http://www.welralin.com/soap/v1/method\"/></env:Body></env:Envelope>";
		// Content-Length is body.length(), which equals the byte count only because this body is
		// plain ASCII.
		String soap = request("POST /SOAPService/SNMPManager HTTP/1.1\r\nContent-Type: application/soap+xml\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
		assertTrue(soap, soap.startsWith("HTTP/1.1 200 OK"));
		assertTrue(soap, soap.contains("isSNMPTrapsEnabledResponse"));
		// The traps query must answer true.
		assertTrue(soap, soap.contains("true"));
		// a body that arrives in two parts is read to its end
		String parts = request("POST /SOAPService/SNMPManager HTTP/1.1\r\nContent-Type: application/soap+xml\r\nContent-Length: " + body.length() + "\r\n\r\n" + body.substring(0, 60), body.substring(60));
		assertTrue(parts, parts.contains("isSNMPTrapsEnabledResponse"));

		String unknown = request("GET /SOAPService/DataProc?noSuchMethod HTTP/1.1\r\n\r\n");
		// A method the service does not have is answered with status 500.
		assertTrue(unknown, unknown.startsWith("HTTP/1.1 500"));

		// applets are enabled by default, so html files in the agent's directory are served
		OutputStream out = new FileOutputStream(new File(AgentTestSupport.workDir, "index.html"));
		out.write("<html>agent</html>".getBytes("US-ASCII"));
		out.close();
		// A request for / is answered with the index.html written above.
		String file = request("GET / HTTP/1.1\r\n\r\n");
		assertTrue(file, file.startsWith("HTTP/1.1 200 OK"));
		assertTrue(file, file.contains("Content-Type: text/html"));
		// endsWith holds because the reply is read until the connection closes, so nothing can
		// follow the file.
		assertTrue(file, file.endsWith("<html>agent</html>"));
		// A request for RaidSLst.ser is answered with 404.
		assertTrue(request("GET /RaidSLst.ser HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 404"));
	}

	@Test
	public void contentLengthCountsTheBytesOfTheReply() throws Exception
	{
		// The value contains é, one character but two bytes in UTF-8, so a length counted in
		// characters would come out one short.
		AgentTestSupport.login(null).getAgentGUIManager().setAgentProperty("agent.group.NetWareStorageAdmin", "Op\u00e9rateurs");
		String body = "<?xml version='1.0' ?><env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\"><env:Body>"
			+ "<m:getAgentProperties xmlns:m=\"http://www.welralin.com/soap/v1/method\"/></env:Body></env:Envelope>";
		String reply = request("POST /SOAPService/AgentGUIManager HTTP/1.1\r\nContent-Type: application/soap+xml\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
		assertTrue(reply, reply.contains("Op\u00e9rateurs"));
		// Takes the text after "Content-Length: ", 16 characters, up to the end of that header
		// line.
		String length = reply.substring(reply.indexOf("Content-Length: ") + 16);
		length = length.substring(0, length.indexOf('\n')).trim();
		// The body runs from the first < to the end; its UTF-8 byte count must equal the header's
		// value.
		assertEquals(reply.substring(reply.indexOf('<')).trim().getBytes("UTF-8").length, Integer.parseInt(length));
	}

	/**
	 * Sends one request to the services port, in the given parts with a pause between them, and
	 * reads the reply until the agent closes the connection.
	 */
	private static String request(String... parts) throws Exception
	{
		// The services listen one port above the agent's port.
		Socket s = new Socket("localhost", AgentTestSupport.port + 1);
		try
		{
			for (int i = 0; i < parts.length; i++)
			{
				// Half a second between parts, so they reach the agent as separate writes.
				if (i > 0) Thread.sleep(500);
				s.getOutputStream().write(parts[i].getBytes("UTF-8"));
				s.getOutputStream().flush();
			}
			InputStream in = s.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 once the agent closes the connection, which ends the loop.
			while ((n = in.read(buffer)) > 0)
				reply.write(buffer, 0, n);
			return reply.toString("UTF-8");
		}
		finally
		{
			s.close();
		}
	}
}
