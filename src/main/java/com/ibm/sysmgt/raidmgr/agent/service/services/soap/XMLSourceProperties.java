package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.util.Enumeration;
import java.util.Properties;

/**
 * This class allows Java Properties objects to be fed back as
 * SOAP responses.  It assumes that each property slot will
 * contain a String value.
 *
 */
public class XMLSourceProperties
extends Properties
implements XMLSourceIntf
{
	private String qName;
	private String qObjectType;

	/**
	 * The properties are copied at construction; later changes to pIN do not show up here.
	 */
	public XMLSourceProperties(
		String qNameIN,
		String qObjectTypeIN,
		Properties pIN)
	{
		// fall back to a default name if the given one is not a valid QName
		qName = XMLUtilities.isValidQName(qNameIN) ? qNameIN : "ac:properties";  //$NON-NLS-1$
		qObjectType = qObjectTypeIN;
		putAll(pIN);
	}

	public String toXML(boolean includeHeader, boolean recurse) {

		StringBuffer buffer = new StringBuffer(512);

		// start with a header
		if (includeHeader) buffer.append(XMLConstants.XML10_VERSION_COMMENT);

		// output compound array header and elements
		//
		//	<ac:properties
		//		xsi:type="o:Properties"
		//		enc:arraySize="3"
		//		enc:itemType="string">
		//	</ac:properties>
		//
		buffer.append(new StringBuffer()
			.append("<")
			.append(qName)
			.toString());

		// The xsi, o and enc prefixes must be declared by an enclosing element, as the SOAP
		// response does.
		buffer.append(" xsi:type=\"o:Properties\""); //$NON-NLS-1$
		buffer.append(new StringBuffer()
			.append(" enc:arraySize=\"")    //$NON-NLS-1$
			.append(size())
			.append("\"")    //$NON-NLS-1$
			.toString());
		// itemType is written only when the given type is a valid QName; a null or invalid type is
		// left out.
		if (XMLUtilities.isValidQName(qObjectType)) {
			buffer.append(new StringBuffer()
				.append(" enc:itemType=\"")  //$NON-NLS-1$
				.append(qObjectType)
				.append("\"")    //$NON-NLS-1$
				.toString());
		}

		buffer.append(">");  //$NON-NLS-1$

		// With recurse false only the empty array element is written, but arraySize still reports
		// the full count.
		if (recurse) {
			// each property is output as a string argument named by its key
			Enumeration e = keys();
			while (e.hasMoreElements()) {
				// Each key is cast to String, so a non-String key throws ClassCastException.
				String key = (String)e.nextElement();
				String value = getProperty(key);
				
				// A key that is not a valid element name is written unchanged as the argument
				// name.
				buffer.append(XMLUtilities.makeStringArg(key, value));
			}
		}

		buffer.append(new StringBuffer()
			.append("</")
			.append(qName)
			.append(">")
			.toString());

		return buffer.toString();
	}
}
