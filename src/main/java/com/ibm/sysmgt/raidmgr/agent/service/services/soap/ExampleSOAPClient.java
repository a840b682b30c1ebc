/*
 * Builds one fixed SOAP envelope for a method name given on the command line, wraps it in a
 * minimal HTTP POST and hands the whole text to ExampleClient for the given host and port. main
 * checks the three arguments and parses the port. An if/else chain keyed on the method name then
 * chooses both the target resource and the XML body. Finally it prefixes a request line and
 * headers whose Content-Length is taken from the finished body, prints the message and calls
 * connect. The class itself only forwards its constructor; main builds a plain ExampleClient
 * directly.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.service.ExampleClient;

import java.io.IOException;

/**
 * Subclass whose only member besides main is a constructor that forwards to ExampleClient, so it
 * behaves exactly like its parent when instantiated.
 */
public class ExampleSOAPClient extends ExampleClient
{
	/**
	 * All four values go unchanged to the ExampleClient constructor, in the same order: name,
	 * port, host, then the full request text.
	 */
	public ExampleSOAPClient(String clientName, int servicePort, String serviceHost, String request)
	{
		super(clientName, servicePort, serviceHost, request);
    }

	/* Expected arguments:
	 * <host> <port> "getConfig"
	 * <host> <port> "getEvents"
	 * <host> <port> "waitNextEvent"
	 * <host> <port> "getSNMPHostList"
	 * <host> <port> "isSNMPTrapsEnabled"
	 * <host> <port> "getAgentProperties"
	 */
	public static void main(String[] args)
	{
		// Validate our arguments.
		if (args.length != 3)
		{
			// Any argument count other than three prints this usage text and ends the JVM before
			// any request is built.
			System.out.println("Usage: ExampleSOAPClient <host> <port> <method>");
			System.out.println("Methods: getConfig | getEvents | waitNextEvent |");
			System.out.println("         getSNMPHostList | isSNMPTrapsEnabled |");
			System.out.println("         getAgentProperties");
			System.exit(0);
		}
		// The first argument is used as the host and later passed as serviceHost.
		String destination = args[0];
		// The initial value is needed for definite assignment, because the compiler does not know
		// that System.exit in the catch block never returns.
		int port = 34572;
		try
		{
			// Any integer text is accepted; a non-numeric value ends the run with a message.
			port = Integer.parseInt(args[1]);
		}
		catch (NumberFormatException ex)
		{
			System.out.println("Bad port value");
			System.exit(0);
		}
		// Matched case-insensitively by every branch below, so "GETCONFIG" and "getconfig" both
		// select the getConfig request.
		String method = args[2];

		// Create the request to send.  We will use a SOAP request.

		StringBuffer request = new StringBuffer();
		// Every known branch overwrites this, and an unknown name exits, so the empty string never
		// reaches the request line.
		String resource = "";

		// Test the getConfig() method.
		if (method.equalsIgnoreCase("getConfig"))
		{
			// getConfig goes to DataProcessor and is the only request that includes an empty
			// Header element; the method element has no children because the call takes no
			// arguments.
			resource = "DataProcessor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\">");
				request.append("<env:Header>");
				request.append("</env:Header>");
				request.append("<env:Body>");
					request.append("<m:getConfig xmlns:m=\"http://www.welralin.com/soap/v1/method\"/>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the getSNMPHostList() method.
		else if (method.equalsIgnoreCase("getSNMPHostList"))
		{
			// Targets SNMPManager with an argument-free method element, so only the env namespace
			// is declared.
			resource = "SNMPManager";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\">");
				request.append("<env:Body>");
					request.append("<m:getSNMPHostList xmlns:m=\"http://www.welralin.com/soap/v1/method\"/>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the isSNMPTrapsEnabled() method.
		else if (method.equalsIgnoreCase("isSNMPTrapsEnabled"))
		{
			// Same shape and resource as getSNMPHostList; only the method element name differs.
			resource = "SNMPManager";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\">");
				request.append("<env:Body>");
					request.append("<m:isSNMPTrapsEnabled xmlns:m=\"http://www.welralin.com/soap/v1/method\"/>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the getAgentProperties() method.
		else if (method.equalsIgnoreCase("getAgentProperties"))
		{
			// Routed to AgentGUIManager, again with no arguments.
			resource = "AgentGUIManager";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\">");
				request.append("<env:Body>");
					request.append("<m:getAgentProperties xmlns:m=\"http://www.welralin.com/soap/v1/method\"/>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the getEvents() method.
		else if (method.equalsIgnoreCase("getEvents"))
		{
			// The envelope also declares the xsi and xsd prefixes, because the arguments below
			// carry xsi:type attributes; the method element declares the m and as prefixes.
			resource = "RaidMonitor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:getEvents xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\">");
						// Arguments are positional simple values; here start is 0 and end is
						// 10000, both typed as xsd:int.
						request.append("<as:start xsi:type=\"xsd:int\">0</as:start>");
						request.append("<as:end xsi:type=\"xsd:int\">10000</as:end>");
					request.append("</m:getEvents>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the waitNextEvent() method.
		else if (method.equalsIgnoreCase("waitNextEvent"))
		{
			// Same resource and namespaces as getEvents, but with one argument.
			resource = "RaidMonitor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:waitNextEvent xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\">");
						// Sends lastRetrieved as the int 10.
						request.append("<as:lastRetrieved xsi:type=\"xsd:int\">10</as:lastRetrieved>");
					request.append("</m:waitNextEvent>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the changeLogicalDriveName() method.
		else if (method.equalsIgnoreCase("changeLogicalDriveName"))
		{
			// Introduces compound arguments: a single ac:parms element typed o:ChangeNameParms
			// groups the simple fields, so the method element declares four prefixes (m, as, ac,
			// o).
			resource = "DataProcessor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:changeLogicalDriveName xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\" xmlns:ac=\"http://www.welralin.com/soap/v1/argCompound\" xmlns:o=\"http://www.welralin.com/soap/v1/object\">");
						request.append("<ac:parms xsi:type=\"o:ChangeNameParms\">");
							request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
							// The arrayID is the int 2147483647; the other IDs are 0 and the name
							// is the literal text newName.
							request.append("<as:arrayID xsi:type=\"xsd:int\">2147483647</as:arrayID>");
							request.append("<as:logicalDriveID xsi:type=\"xsd:int\">0</as:logicalDriveID>");
							request.append("<as:name xsi:type=\"xsd:string\">newName</as:name>");
						request.append("</ac:parms>");
					request.append("</m:changeLogicalDriveName>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the createLogDrv() method
		else if (method.equalsIgnoreCase("createLogDrv"))
		{
			// createLogDrv sends one o:ContainerParms whose first child is an o:vector of chunk
			// specifications, followed by the drive-wide settings.
			resource = "DataProcessor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:createLogDrv xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\" xmlns:ac=\"http://www.welralin.com/soap/v1/argCompound\" xmlns:o=\"http://www.welralin.com/soap/v1/object\">");
						request.append("<ac:parms xsi:type=\"o:ContainerParms\">");
							request.append("<ac:chunkSpecs xsi:type=\"o:vector\">");
								// Each ChunkSpec nests an o:DeviceID (adapter, channel, device)
								// and then its sector range and group; the two chunks differ only
								// in deviceID, 0 versus 1.
								request.append("<ac:chunk xsi:type=\"o:ChunkSpec\">");
									request.append("<ac:deviceID xsi:type=\"o:DeviceID\">");
										request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
										request.append("<as:channelID xsi:type=\"xsd:int\">0</as:channelID>");
										request.append("<as:deviceID xsi:type=\"xsd:int\">0</as:deviceID>");
									request.append("</ac:deviceID>");
									request.append("<as:logicalDriveID xsi:type=\"xsd:int\">2147483647</as:logicalDriveID>");
									request.append("<as:startSector xsi:type=\"xsd:long\">128</as:startSector>");
									// With startSector 128 and numSector 1044480, each chunk
									// covers sectors 128 through 1044607 (128 + 1044480 - 1).
									request.append("<as:numSector xsi:type=\"xsd:long\">1044480</as:numSector>");
									request.append("<as:group xsi:type=\"xsd:int\">0</as:group>");
								request.append("</ac:chunk>");
								request.append("<ac:chunk xsi:type=\"o:ChunkSpec\">");
									request.append("<ac:deviceID xsi:type=\"o:DeviceID\">");
										request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
										request.append("<as:channelID xsi:type=\"xsd:int\">0</as:channelID>");
										request.append("<as:deviceID xsi:type=\"xsd:int\">1</as:deviceID>");
									request.append("</ac:deviceID>");
									request.append("<as:logicalDriveID xsi:type=\"xsd:int\">2147483647</as:logicalDriveID>");
									request.append("<as:startSector xsi:type=\"xsd:long\">128</as:startSector>");
									request.append("<as:numSector xsi:type=\"xsd:long\">1044480</as:numSector>");
									request.append("<as:group xsi:type=\"xsd:int\">0</as:group>");
								request.append("</ac:chunk>");
							request.append("</ac:chunkSpecs>");

							// These scalar fields follow the vector inside the same parms element;
							// here raidLevel is 0, stripeUnitSize is 64 and initMethod is 3.
							request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
							request.append("<as:logicalDriveID xsi:type=\"xsd:int\">0</as:logicalDriveID>");
							request.append("<as:raidLevel xsi:type=\"xsd:int\">0</as:raidLevel>");
							request.append("<as:stripeUnitSize xsi:type=\"xsd:int\">64</as:stripeUnitSize>");
							request.append("<as:subArrayCount xsi:type=\"xsd:int\">1</as:subArrayCount>");
							request.append("<as:writeCacheMode xsi:type=\"xsd:int\">1</as:writeCacheMode>");
							request.append("<as:readCacheMode xsi:type=\"xsd:int\">0</as:readCacheMode>");
							request.append("<as:initPriority xsi:type=\"xsd:int\">0</as:initPriority>");
							request.append("<as:initMethod xsi:type=\"xsd:int\">3</as:initMethod>");
							request.append("<as:logicalDriveName xsi:type=\"xsd:string\">Array A</as:logicalDriveName>");
						request.append("</ac:parms>");
					request.append("</m:createLogDrv>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the modifyLogDrv() method
		else if (method.equalsIgnoreCase("modifyLogDrv"))
		{
			// Same element structure as createLogDrv; only the sector counts and raidLevel differ.
			resource = "DataProcessor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:modifyLogDrv xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\" xmlns:ac=\"http://www.welralin.com/soap/v1/argCompound\" xmlns:o=\"http://www.welralin.com/soap/v1/object\">");
						request.append("<ac:parms xsi:type=\"o:ContainerParms\">");
							request.append("<ac:chunkSpecs xsi:type=\"o:vector\">");
								request.append("<ac:chunk xsi:type=\"o:ChunkSpec\">");
									request.append("<ac:deviceID xsi:type=\"o:DeviceID\">");
										request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
										request.append("<as:channelID xsi:type=\"xsd:int\">0</as:channelID>");
										request.append("<as:deviceID xsi:type=\"xsd:int\">0</as:deviceID>");
									request.append("</ac:deviceID>");
									request.append("<as:logicalDriveID xsi:type=\"xsd:int\">2147483647</as:logicalDriveID>");
									request.append("<as:startSector xsi:type=\"xsd:long\">128</as:startSector>");
									// With numSector 3000000 from startSector 128, each chunk
									// spans sectors 128 through 3000127.
									request.append("<as:numSector xsi:type=\"xsd:long\">3000000</as:numSector>");
									request.append("<as:group xsi:type=\"xsd:int\">0</as:group>");
								request.append("</ac:chunk>");
								request.append("<ac:chunk xsi:type=\"o:ChunkSpec\">");
									request.append("<ac:deviceID xsi:type=\"o:DeviceID\">");
										request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
										request.append("<as:channelID xsi:type=\"xsd:int\">0</as:channelID>");
										request.append("<as:deviceID xsi:type=\"xsd:int\">1</as:deviceID>");
									request.append("</ac:deviceID>");
									request.append("<as:logicalDriveID xsi:type=\"xsd:int\">2147483647</as:logicalDriveID>");
									request.append("<as:startSector xsi:type=\"xsd:long\">128</as:startSector>");
									request.append("<as:numSector xsi:type=\"xsd:long\">3000000</as:numSector>");
									request.append("<as:group xsi:type=\"xsd:int\">0</as:group>");
								request.append("</ac:chunk>");
							request.append("</ac:chunkSpecs>");

							request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
							request.append("<as:logicalDriveID xsi:type=\"xsd:int\">0</as:logicalDriveID>");
							// raidLevel is 1 here, against 0 in the createLogDrv request.
							request.append("<as:raidLevel xsi:type=\"xsd:int\">1</as:raidLevel>");
							request.append("<as:stripeUnitSize xsi:type=\"xsd:int\">64</as:stripeUnitSize>");
							request.append("<as:subArrayCount xsi:type=\"xsd:int\">1</as:subArrayCount>");
							request.append("<as:writeCacheMode xsi:type=\"xsd:int\">1</as:writeCacheMode>");
							request.append("<as:readCacheMode xsi:type=\"xsd:int\">0</as:readCacheMode>");
							request.append("<as:initPriority xsi:type=\"xsd:int\">0</as:initPriority>");
							request.append("<as:initMethod xsi:type=\"xsd:int\">3</as:initMethod>");
							request.append("<as:logicalDriveName xsi:type=\"xsd:string\">Array A</as:logicalDriveName>");
						request.append("</ac:parms>");
					request.append("</m:modifyLogDrv>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Test the deleteLogDrv() method
		else if (method.equalsIgnoreCase("deleteLogDrv"))
		{
			// deleteLogDrv declares the ac and o prefixes but passes only two simple int arguments
			// directly under the method element, without a parms wrapper.
			resource = "DataProcessor";
			request.append("<?xml version='1.0' ?>");
			request.append("<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\">");
				request.append("<env:Body>");
					request.append("<m:deleteLogDrv xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\" xmlns:ac=\"http://www.welralin.com/soap/v1/argCompound\" xmlns:o=\"http://www.welralin.com/soap/v1/object\">");
						request.append("<as:adapterID xsi:type=\"xsd:int\">0</as:adapterID>");
						request.append("<as:logicalDriveID xsi:type=\"xsd:int\">0</as:logicalDriveID>");
					request.append("</m:deleteLogDrv>");
				request.append("</env:Body>");
			request.append("</env:Envelope>");
		}

		// Default.
		else
		{
			// Exits before any HTTP text is built, so the code below always has a non-empty
			// resource and body.
			System.out.println("Unknown method");
			System.exit(0);
		}

		// The HTTP header is a simple HTTP POST.
		StringBuffer message = new StringBuffer();
		// The resource chosen above becomes the path; for example, getEvents yields "POST
		// /SOAPService/RaidMonitor HTTP/1.1". Header lines end with a bare "\n".
		message.append("POST /SOAPService/" + resource + " HTTP/1.1" + "\n");
		message.append("Content-Type: application/soap+xml; charset=\"utf-8\"\n");
		// request.length() counts chars, and every body built above is plain ASCII, so the value
		// matches the UTF-8 byte count of the body.
		message.append("Content-Length: " + request.length() + "\n");
		// The empty line ends the headers; the body must follow it directly for Content-Length to
		// line up.
		message.append("\n");

		// Add the SOAP fragment.
		message.append(request.toString());
		// Echoes the complete HTTP text, headers and body, to standard output before anything is
		// sent.
		System.out.println(message.toString());

		// Send the HTTP request.
		ExampleClient c = new ExampleClient("ExampleSOAPClient", port, destination, message.toString());
		try
		{
			// connect is declared to throw IOException; any such failure prints a one-line message
			// and ends the run.
			c.connect();
		}
		catch (IOException ex)
		{
			System.out.println("I/O error");
			System.exit(0);
		}
 	}
}
