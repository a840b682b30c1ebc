/*
 * Wraps a method result as a SOAP 1.2 response and writes it out as a complete HTTP 200 reply. The
 * constructor turns Boolean, Integer, Long, String and Date results into small inner XMLSourceIntf
 * wrappers. It rejects any other non-null result that lacks XMLSourceIntf with a SOAPException,
 * and it keeps the request so the response element can be named after its method. writeTo builds
 * the envelope through buildSOAPEnvelope, measures it in UTF-8 bytes, then writes the status line,
 * headers, a blank line and the envelope. A null result yields an empty method response element.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.service.ServiceProvider;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

public class SOAPResponse {
	/**
	 * Holds either null or an XMLSourceIntf, because the constructor converts or rejects every
	 * other type before the cast.
	 */
	XMLSourceIntf resultObject;
	/**
	 * Only its method name is read, to name the response element, and that read happens
	 * unconditionally in buildSOAPEnvelope.
	 */
	SOAPRequest request;
	/**
	 * Sent unchanged as the Content-Type header value.
	 */
	String contentType;

	//
	//----------------------------------------------------------------------
	// public interface
	//----------------------------------------------------------------------
	//

	//----------------------------------------------------------------------
	// ctor(s), initialization, and destruction
	//----------------------------------------------------------------------

	public SOAPResponse(
		Object resultObjectIN,
		SOAPRequest requestIN,
		String contentTypeIN)
	{
		//
		// see if we need to convert resultObject to an XML source object (on the fly)
		//

		if ( resultObjectIN instanceof Boolean )
			resultObjectIN = new XMLBoolean((Boolean)resultObjectIN);
		else if ( resultObjectIN instanceof Integer )
			resultObjectIN = new XMLInteger((Integer)resultObjectIN);
		else if ( resultObjectIN instanceof Long )
			resultObjectIN = new XMLLong((Long)resultObjectIN);
		else if ( resultObjectIN instanceof String )
			resultObjectIN = new XMLString((String)resultObjectIN);
		else if ( resultObjectIN instanceof Date )
			resultObjectIN = new XMLDate((Date)resultObjectIN);

	    //
	    // check to see if we can handle the result
	    //

	    if ( ( resultObjectIN != null ) &&
			!( resultObjectIN instanceof XMLSourceIntf ) )
	 	    throw new SOAPException(
	 		    5,
			    "Method result cannot be converted to XML",
	 		    new StringBuffer()
	 			    .append("Result object does not implement XMLSourceIntf: ")
					.append(resultObjectIN)
	 			    .toString());

		// This cast cannot fail: null passes through, and every other value was either wrapped or
		// checked above.
		resultObject = (XMLSourceIntf)resultObjectIN;
		request = requestIN;
		contentType = contentTypeIN;
	}

	//
	//----------------------------------------------------------------------
	// internal methods
	//----------------------------------------------------------------------
	//

	public synchronized void writeTo(OutputStream out) {
		PrintWriter toSender;
		String soapEnvelope;
		int contentLength;
		try {
			// The writer encodes in UTF-8, so the bytes sent match the length computed from the
			// same encoding below.
			toSender = new PrintWriter(new OutputStreamWriter(out, "UTF-8")); //$NON-NLS-1$

			soapEnvelope = buildSOAPEnvelope();
			// The length is counted in bytes, not chars; for example, an envelope holding one "é"
			// counts 2 for that char.
			contentLength = soapEnvelope.getBytes("UTF-8").length; //$NON-NLS-1$
		} catch (Exception e) {
			// Setup failures become code 5 SOAPExceptions carrying the stack trace text, and at
			// this point nothing has been written to out yet.
			throw new SOAPException(
				5,
				e.toString(),
				JCRMUtil.throwableStackTraceToString(e));
		}

		// send success response
		toSender.println("HTTP/1.1 200 OK");		
		toSender.println("Content-Type: " + contentType);			
		// Content-Length is the envelope's UTF-8 byte count; the println after the envelope also
		// adds a line separator that is not counted.
		toSender.println("Content-Length: " + contentLength);			

		// send the rest of the header
		toSender.println("Date: " + ServiceProvider.getHTTPDateFormat().format(new Date()));			
		// The blank line ends the header block, and the envelope follows as the body.
		toSender.println();

		// send the data			
		toSender.println(soapEnvelope);
		// Flushing pushes the buffered text through to out, but the stream is not closed here.
		toSender.flush();
	}
	
	/**
	 * Builds the envelope as one string: the XML declaration, the Envelope and Body start tags,
	 * then an element m:<method>Response that declares the encoding style and the enc, m, as, ac
	 * and o namespaces, then the result XML, then the closing tags in reverse order. For example,
	 * the method getConfig gives <m:getConfigResponse ...>...</m:getConfigResponse>.
	 */
	private String buildSOAPEnvelope()
	{
		// 4096 is only the starting capacity, and the buffer grows for larger results.
		StringBuffer buffer = new StringBuffer(4096);
		
		// start envelope
		buffer.append(XMLConstants.XML10_VERSION_COMMENT);
	    buffer.append(XMLConstants.SOAP12_ENVELOPE_TAG_START);

	    // start body
	    buffer.append(XMLConstants.SOAP12_BODY_TAG_START);

	    // build the response
	    buffer.append(new StringBuffer()
	    	.append("<")
	    	.append(XMLConstants.ADPT_METHOD_NAMESPACE_PREFIX)
	    	.append(":")
	    	.append(request.getMethod())
	    	.append("Response")
	    	.append(" ")
	    	.append("env:encodingStyle=")
	    	.append("\"")
		    .append(XMLConstants.SOAP12_ENCODING_NAMESPACE)
		    .append("\"")
	    	.append(" ")
	    	.append("xmlns:")
	    	.append(XMLConstants.SOAP12_ENCODING_NAMESPACE_PREFIX)
		    .append("=\"")
		    .append(XMLConstants.SOAP12_ENCODING_NAMESPACE)
		    .append("\"")
	    	.append(" ")
	    	.append("xmlns:")
	    	.append(XMLConstants.ADPT_METHOD_NAMESPACE_PREFIX)
		    .append("=\"")
		    .append(XMLConstants.ADPT_METHOD_NAMESPACE)
		    .append("\"")
	    	.append(" ")
	    	.append("xmlns:")
		    .append(XMLConstants.ADPT_SIMPLE_ARG_NAMESPACE_PREFIX)
		    .append("=\"")
		    .append(XMLConstants.ADPT_SIMPLE_ARG_NAMESPACE)
		    .append("\"")
	    	.append(" ")
	    	.append("xmlns:")
		    .append(XMLConstants.ADPT_COMPOUND_ARG_NAMESPACE_PREFIX)
		    .append("=\"")
		    .append(XMLConstants.ADPT_COMPOUND_ARG_NAMESPACE)
		    .append("\"")
	    	.append(" ")
	    	.append("xmlns:")
		    .append(XMLConstants.ADPT_JAVA_OBJECT_NAMESPACE_PREFIX)
		    .append("=\"")
		    .append(XMLConstants.ADPT_JAVA_OBJECT_NAMESPACE)
		    .append("\"")
		    .append(">"));

	    // Passing includeHeader false avoids a second XML declaration, since one was already
	    // appended above; recurse true asks for nested content.
	    if ( resultObject != null )
	    	buffer.append(resultObject.toXML(false, true));

	    // The closing tag repeats the same prefix and method name, so that it matches the opening
	    // tag built above.
	    buffer.append(new StringBuffer()
	    	.append("</")
	    	.append(XMLConstants.ADPT_METHOD_NAMESPACE_PREFIX)
	    	.append(":")
	    	.append(request.getMethod())
	    	.append("Response>")
	    	.toString());

	    // end body
	    buffer.append(XMLConstants.SOAP12_BODY_TAG_END);

		// end envelope
	    buffer.append(XMLConstants.SOAP12_ENVELOPE_TAG_END);

		return buffer.toString();
	}

	/**
	 * Each wrapper's toXML renders its value as an argument named "return" through XMLUtilities
	 * and ignores both flags.
	 */
	class XMLBoolean
	implements XMLSourceIntf
	{
		Boolean b;

		public XMLBoolean(Boolean value) {
			b = value;
		}

		public XMLBoolean(boolean value) {
			b = new Boolean(value);
		}

		public String toXML(boolean includeHeader, boolean recurse) {
		    return XMLUtilities.makeBooleanArg("return", b);
		}
	}

	/**
	 * Byte, Short and Integer values are all widened to int here, while the outer constructor only
	 * ever passes Integer.
	 */
	class XMLInteger
	implements XMLSourceIntf
	{
		int i;

		public XMLInteger(Byte value) {
			i = value.intValue();
		}

		public XMLInteger(Short value) {
			i = value.intValue();
		}

		public XMLInteger(Integer value) {
			i = value.intValue();
		}

		public XMLInteger(int value) {
			i = value;
		}

		public String toXML(boolean includeHeader, boolean recurse) {
		    return XMLUtilities.makeIntArg("return", i);
		}
	}

	/**
	 * Keeps the full 64-bit range rather than narrowing it to int.
	 */
	class XMLLong
	implements XMLSourceIntf
	{
		long l;

		public XMLLong(Long value) {
			l = value.longValue();
		}

		public XMLLong(long value) {
			l = value;
		}

		public String toXML(boolean includeHeader, boolean recurse) {
		    return XMLUtilities.makeLongArg("return", l);
		}
	}

	class XMLString
	implements XMLSourceIntf
	{
		String s;

		public XMLString(String value) {
			s = value;
		}

		/**
		 * Copies the buffer's contents at construction, so later changes to that StringBuffer do
		 * not show up in the XML.
		 */
		public XMLString(StringBuffer value) {
			s = value.toString();
		}

		public String toXML(boolean includeHeader, boolean recurse) {
		    return XMLUtilities.makeStringArg("return", s);
		}
	}

	class XMLDate
	implements XMLSourceIntf
	{
		Date d;

		public XMLDate(Date value) {
			d = value;
		}

		public String toXML(boolean includeHeader, boolean recurse) {
		    return XMLUtilities.makeDateArg("return", d);
		}
	}
}
