package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

/**
 * This is the XML source interface that must be implemented by
 * any objects returned as SOAP results.  The toXML method must
 * convert the object into a valid, schema-conforming XML string
 * so that it can be sent via SOAP.
 *
 */
public interface XMLSourceIntf {

	/**
	 * Returns this object as XML; includeHeader adds the XML declaration and recurse includes
	 * child elements.
	 */
	public String toXML(boolean includeHeader, boolean recurse);

} // XMLSourceIntf
