package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.AgentGUIManagerRMI;
import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.HTTPException;
import com.ibm.sysmgt.raidmgr.agent.service.services.MultiplexedServiceIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This service listens for SOAP message requests when attached to the
 * multiplexed web server.  The received SOAP messages are parsed, their
 * corresponding methods are located and run, and the resulting SOAP response
 * messages are sent back to the caller.  The multiplexed web server allows these
 * requests be serviced in the same TCP/IP connection while allowing the Agent
 * to service other requests as well.
 *
 */

public class SOAPService
implements MultiplexedServiceIntf
{
	//
	//----------------------------------------------------------------------
	// data members
	//----------------------------------------------------------------------
	//

	private ManagementAgent agent;
	/**
	 * One parser is shared by every request this service handles.
	 */
	private SOAPRequestParser parser;

	// logging
	private final static Logger logger = Logger.getLogger(SOAPService.class);

	//
	//----------------------------------------------------------------------
	// specifications for parent(s) - public
	//----------------------------------------------------------------------
	//

	   public SOAPService(ManagementAgent agent)
		throws Exception
	{
	   	// Only the agent and the parser are kept, so one instance serves every request routed to
	   	// it.
	   	super();

		this.agent = agent;

		this.parser = new SOAPRequestParser();
	   }

	//
	//----------------------------------------------------------------------
	// internal methods
	//----------------------------------------------------------------------
	//

    public void runService(
		String httpRequestLineIN,
		Hashtable httpHeaders,
		BufferedReader fromReader,
		OutputStream out) {
		// Request line tokens: method, URI and version.
		String httpMethod;
		String httpRequestURI;
		String httpVersion;
		String httpRequestLine = httpRequestLineIN;
		
	    // This method runs the SOAP service.

		//
		//----------------------------------------------------------------------
		// the HTTP request line is:
		//
		//	<method> SP <request URI> SP <HTTP version> CRLF
		//----------------------------------------------------------------------
		//
		try
		{
			// Tokens are split on whitespace; any tokens after the third are ignored.
			StringTokenizer st = new StringTokenizer(httpRequestLine);
			httpMethod = st.nextToken();
			httpRequestURI = st.nextToken();
			// HTTP/1.0 and any version not starting "HTTP/1." are rejected with 505; e.g.
			// "HTTP/1.1" passes.
			httpVersion = st.nextToken();

			// if this is HTTP 1.0 or ???, return 505 HTTP Version Not Supported
			if (httpVersion.equals("HTTP/1.0") ||
				!httpVersion.startsWith("HTTP/1."))
				throw new HTTPException(HttpURLConnection.HTTP_VERSION);
		}
		catch (NoSuchElementException ex)
		{
			// A request line with fewer than three tokens ends here with 400.
			logger.error(ex.toString(), ex);

			throw new HTTPException(HttpURLConnection.HTTP_BAD_REQUEST);
		}

	    Object result;
		try {
		    //
		    // get the corresponding method and invoke the request
		    //
		
			// GET /SOAPService/DataProc?getConfig HTTP/1.1
			if (httpMethod.equalsIgnoreCase("get") &&  //$NON-NLS-1$
				httpRequestURI.toLowerCase().startsWith("/soapservice/dataproc") &&  //$NON-NLS-1$
				httpRequestURI.toLowerCase().endsWith("?getconfig")) {  //$NON-NLS-1$
	    		// The three GET shortcuts call a fixed method with no request body; the match
	    		// ignores case and needs both the resource prefix and the query suffix.
	    		try
	    		{
	    			// bypass special http parsing and just call the method
					result = agent.getDataProcessor().
						invokeMethod("getConfig", null);  //$NON-NLS-1$
				}
	    		catch (Exception ex)
	    		{
	    			throw new SOAPException(
					    5,
					    "Exception during method invocation",
					    JCRMUtil.throwableStackTraceToString(ex));
	    		}
	    		
	    		// marshal it via SOAPResponse
	            SOAPResponse response =
	            	new SOAPResponse(
					result,
					new SOAPRequest("getConfig"),  //$NON-NLS-1$
					"text/xml");  //$NON-NLS-1$

	            // send it back
	            response.writeTo(out);
	            // writeTo only flushes its own writer; this flushes the underlying stream as well.
	            out.flush();
			}
			// GET /SOAPService/RaidMonitor?getEvents HTTP/1.1
			else if (httpMethod.equalsIgnoreCase("get") &&  //$NON-NLS-1$
					httpRequestURI.toLowerCase().startsWith("/soapservice/raidmonitor") &&  //$NON-NLS-1$
					httpRequestURI.toLowerCase().endsWith("?getevents")) {  //$NON-NLS-1$
			    		try
			    		{
			    			// bypass special http parsing and just call the method
			    			Object args[] = { new Integer(0), new Integer(Integer.MAX_VALUE) };
			    			result = agent.getRaidMonitor().
							invokeMethod("getEvents", args);  //$NON-NLS-1$
						}
			    		catch (Exception ex)
			    		{
			    			throw new SOAPException(
							    5,
							    "Exception during method invocation",
							    JCRMUtil.throwableStackTraceToString(ex));
			    		}
			    		
			    		// marshal it via SOAPResponse
			            SOAPResponse response =
			            	new SOAPResponse(
							result,
							new SOAPRequest("getEvents"),  //$NON-NLS-1$
							"text/xml");  //$NON-NLS-1$

			            // send it back
			            response.writeTo(out);
			            out.flush();
			}
			// GET /SOAPService/SNMPManager?getSNMPHostList HTTP/1.1
			else if (httpMethod.equalsIgnoreCase("get") &&  //$NON-NLS-1$
					httpRequestURI.toLowerCase().startsWith("/soapservice/snmpmanager") &&  //$NON-NLS-1$
					httpRequestURI.toLowerCase().endsWith("?getsnmphostlist")) {  //$NON-NLS-1$
			    		try
			    		{
			    			// bypass special http parsing and just call the method
			    			result = agent.getSNMPManager().
							invokeMethod("getSNMPHostList", null);  //$NON-NLS-1$
						}
			    		catch (Exception ex)
			    		{
			    			throw new SOAPException(
							    5,
							    "Exception during method invocation",
							    JCRMUtil.throwableStackTraceToString(ex));
			    		}
			    		
			    		// marshal it via SOAPResponse
			            SOAPResponse response =
			            	new SOAPResponse(
							result,
							new SOAPRequest("getSNMPHostList"),  //$NON-NLS-1$
							"text/xml");  //$NON-NLS-1$

			            // send it back
			            response.writeTo(out);
			            out.flush();
			}

			// any other GET request is not supported
			else if (httpMethod.equalsIgnoreCase("get") ){

				// Any other GET cannot carry a SOAP body, so it fails with code 4 instead of
				// reaching the parser.
				throw new SOAPException(
					    4,
					    "Method not available");
			
			} else {
	
				//
				//----------------------------------------------------------------------
				// all other requests are treated as XML (SOAP) requests
				//----------------------------------------------------------------------
				//
		
				//
				//----------------------------------------------------------------------
				// see if a Content-Length was provided, and if so, its value
				//----------------------------------------------------------------------
				//
		
				String contentLengthString = (String) httpHeaders.get("Content-Length");
				
				int contentLength = 0;
				try {
					// A missing header gives null, which parseInt rejects, so a POST without
					// Content-Length fails here with code 4.
					contentLength = Integer.parseInt(contentLengthString);
				} catch (Exception e) {
					throw new SOAPException(
							4,
							"Bad Content-Length value",  //$NON-NLS-1$
							JCRMUtil.throwableStackTraceToString(e));
				}
				if (contentLength < 0) {
					throw new SOAPException(
							4,
							"Bad Content-Length value",  //$NON-NLS-1$
							"Content-Length must not be negative");  //$NON-NLS-1$
				}
		
				//
				//----------------------------------------------------------------------
				// copy input stream to string buffer, and parse the next message
				//----------------------------------------------------------------------
				//
		
				char []	in = new char[Math.min(contentLength, 4096)];
				
				// The read buffer holds at most 4096 chars, so a large Content-Length is read in
				// chunks rather than allocated all at once.
				StringBuffer	requestBuffer = new StringBuffer(in.length);
				
				int remaining = contentLength;
				while (remaining > 0) {
					// Content-Length is treated as a char count here; each read asks for no more
					// than the chars still expected.
					int numRead = fromReader.read(in, 0, Math.min(remaining, in.length));
					if (numRead < 0)
						break;
					requestBuffer.append(in, 0, numRead);
					remaining -= numRead;
					// Reading stops early only when the reader has nothing ready and the chars read
					// already make up Content-Length bytes, as a body with multi-byte chars does;
					// a body that arrives slowly is read to its end.
					if (!fromReader.ready() && requestBuffer.toString().getBytes().length >= contentLength)
						break;
				}
		
				// A zero Content-Length reaches the parser as an empty string.
				SOAPRequest request = parser.parse(requestBuffer.toString());
		
		    	result = null;
	
		    	// determine intended processor
		    	if (httpRequestURI.toLowerCase().indexOf("soapservice/dataproc") >= 0) {  //$NON-NLS-1$
		    		DataProcIntf dp = agent.getDataProcessor();
		    		if (dp == null) {
		    			throw new SOAPException(
							5,
							"DataProcessor not available",  //$NON-NLS-1$
							"DataProcessor not available");  //$NON-NLS-1$
		    		}
		
		    		//
		    		// check to make sure the method is supported before trying to invoke it
		    		//
		
		    		if (!dp.supportsMethod(request.getMethod(), request.getArgs())) {
	
		    			throw new SOAPException(
							4,
							new StringBuffer()
							    .append("Method not supported by Data Processor: ")    //$NON-NLS-1$
							    .append(request.getMethod())
							    .toString(),
							"Verify resource, method, and argument types are correct");  //$NON-NLS-1$
		    		}
	
		    		try {
		    			result =
		    				dp.invokeMethod(
							request.getMethod(),
							request.getArgs());
	
		    		} catch (Exception ex) {
		    			throw new SOAPException(
							5,
							"Exception during method invocation",  //$NON-NLS-1$
							JCRMUtil.throwableStackTraceToString(ex));
		    		}
		    	} else if (httpRequestURI.toLowerCase().indexOf("soapservice/raidmonitor") >= 0) {  //$NON-NLS-1$
		    		MasterRaidMonitorIntf rm = agent.getRaidMonitor();
		    		if (rm == null) {
		    			throw new SOAPException(
		    				5,
		    				"RaidMonitor not available",  //$NON-NLS-1$
		    				"RaidMonitor not available");  //$NON-NLS-1$
		    		}
	
		    		//
		    		// check to make sure the method is supported before trying to invoke it
		    		//
	
		    		if (!rm.supportsMethod(request.getMethod(), request.getArgs())) {
	
		    			throw new SOAPException(
		    				4,
		    				new StringBuffer()
		    				    .append("Method not supported by RAID Monitor: ")    //$NON-NLS-1$
		    				    .append(request.getMethod())
		    				    .toString(),
		    				"Verify resource, method, and argument types are correct");  //$NON-NLS-1$
		    		}
		
					try {
						result = rm.invokeMethod(request.getMethod(), request.getArgs());
					} catch (Exception ex) {
						throw new SOAPException(
							5,
							"Exception during method invocation",  //$NON-NLS-1$
							JCRMUtil.throwableStackTraceToString(ex));
					}
		    	} else if (httpRequestURI.toLowerCase().indexOf("soapservice/snmpmanager") >= 0) {  //$NON-NLS-1$
		    		SNMPManagerIntf snmp = agent.getSNMPManager();
		    		if (snmp == null) {
		    			throw new SOAPException(
		    				5,
		    				"SNMPManager not available",  //$NON-NLS-1$
		    				"SNMPManager not available");  //$NON-NLS-1$
		    		}
	
		    		//
		    		// check to make sure the method is supported before trying to invoke it
		    		//
	
		    		if (!snmp.supportsMethod(request.getMethod(), request.getArgs())) {
	
		    			throw new SOAPException(
		    				4,
		    				new StringBuffer()
		    				    .append("Method not supported by SNMP Manager: ")    //$NON-NLS-1$
		    				    .append(request.getMethod())
		    				    .toString(),
		    				"Verify resource, method, and argument types are correct");  //$NON-NLS-1$
		    		}
		
					try {
						result = snmp.invokeMethod(request.getMethod(), request.getArgs());
					} catch (Exception ex) {
						throw new SOAPException(
							5,
							"Exception during method invocation",  //$NON-NLS-1$
							JCRMUtil.throwableStackTraceToString(ex));

					}
		    	} else if (httpRequestURI.toLowerCase().indexOf("soapservice/agentguimanager") >= 0) {  //$NON-NLS-1$
		    		AgentGUIManagerRMI gui = agent.getAgentGUIManager();
		    		if (gui == null) {
		    			throw new SOAPException(
		    				5,
		    				"AgentGUIManager not available",  //$NON-NLS-1$
		    				"AgentGUIManager not available");  //$NON-NLS-1$
		    		}
	
		    		//
		    		// check to make sure the method is supported before trying to invoke it
		    		//
	
		    		if (!gui.supportsMethod(request.getMethod(), request.getArgs())) {
	
		    			throw new SOAPException(
		    				4,
		    				new StringBuffer()
		    				    .append("Method not supported by Agent GUI Manager: ")    //$NON-NLS-1$
		    				    .append(request.getMethod())
		    				    .toString(),
		    				"Verify resource, method, and argument types are correct");  //$NON-NLS-1$
		    		}
	
					try {
						result = gui.invokeMethod(request.getMethod(), request.getArgs());
					} catch (Exception ex) {
						throw new SOAPException(
							5,
							"Exception during method invocation",  //$NON-NLS-1$
							JCRMUtil.throwableStackTraceToString(ex));

					}
		    	} else {
		    		throw new SOAPException(
						4,
						new StringBuffer()
							.append("Resource not available: ")    //$NON-NLS-1$
							.append(httpRequestURI)
						    .toString());
		    	}
		
		    		//
		    		// marshal it via SOAPResponse
		    		//
			
		            SOAPResponse response =
		            	new SOAPResponse(
						result,
						request,
						"application/soap+xml");  //$NON-NLS-1$
		
		            // send it back
		            response.writeTo(out);
		            out.flush();
	    	}
		} catch (SOAPException ex) {
			logger.error(ex.toString(), ex);
			
			// A SOAPException becomes a 500 carrying its SOAP fault body; every other exception
			// becomes a bare 500.
			throw new HTTPException(HttpURLConnection.HTTP_INTERNAL_ERROR,
					ex.getSOAPFaultResponse());
		} catch (Exception ex) {
			logger.error(ex.toString(), ex);
			
			throw new HTTPException(HttpURLConnection.HTTP_INTERNAL_ERROR);
		}	
    }
}
