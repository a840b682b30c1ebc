package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

/**
 * These constants define some useful values as well as namespace
 * URIs and prefixes for SOAP 1.2 and related standards such as
 * SOAP-specific Schema, XML Schema, etc.
 *
 */
public interface XMLConstants
{
	//
	//
	// these are general
	//
	//

	final static String XML10_VERSION_COMMENT = "<?xml version=\"1.0\" ?>";	//$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// SOAP 1.1 namespace
	//----------------------------------------------------------------------
	//

	final static String SOAP11_ENVELOPE_NAMESPACE =	    //$NON-NLS-1$
		"http://schemas.xmlsoap.org/soap/envelope/";	    //$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// SOAP 1.2 namespaces
	//----------------------------------------------------------------------
	//

	final static String SOAP12_ENVELOPE_NAMESPACE =		//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-envelope";		//$NON-NLS-1$

	final static String SOAP12_FAULT_NAMESPACE = 		//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-faults";		//$NON-NLS-1$

	final static String SOAP12_UPGRADE_NAMESPACE = 		//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-upgrade";		//$NON-NLS-1$

	/**
	 * Declared on every method response element under the prefix "enc".
	 */
	final static String SOAP12_ENCODING_NAMESPACE = 	//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-encoding";		//$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// XML Schema namespaces
	//----------------------------------------------------------------------
	//

	final static String XML_SCHEMA_NAMESPACE = 			//$NON-NLS-1$
		"http://www.w3.org/2001/XMLSchema";				//$NON-NLS-1$

	final static String XML_SCHEMA_DATATYPES_NAMESPACE =		//$NON-NLS-1$
		"http://www.w3.org/2001/XMLSchema-datatypes";			//$NON-NLS-1$

	final static String XML_SCHEMA_INSTANCE_NAMESPACE = 	//$NON-NLS-1$
		"http://www.w3.org/2001/XMLSchema-instance";	    //$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// these are used for responses
	//----------------------------------------------------------------------
	//

	// header (as opposed to Body)
	final static String ADPT_HEADER_NAMESPACE =		//$NON-NLS-1$
		"http://www.welralin.com/soap/v1/header";	//$NON-NLS-1$

	// method
	final static String ADPT_METHOD_NAMESPACE =		//$NON-NLS-1$
		"http://www.welralin.com/soap/v1/method";	//$NON-NLS-1$

	// simple argument or result
	final static String ADPT_SIMPLE_ARG_NAMESPACE =		//$NON-NLS-1$
		"http://www.welralin.com/soap/v1/argSimple";		//$NON-NLS-1$

	// compound argument or result
	final static String ADPT_COMPOUND_ARG_NAMESPACE =	//$NON-NLS-1$
		"http://www.welralin.com/soap/v1/argCompound";	//$NON-NLS-1$

	// Java object
	final static String ADPT_JAVA_OBJECT_NAMESPACE =	//$NON-NLS-1$
		"http://www.welralin.com/soap/v1/object";	//$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// these are prefixes used for the namespaces
	//----------------------------------------------------------------------
	//
	final static String SOAP12_ENVELOPE_NAMESPACE_PREFIX = "env";	//$NON-NLS-1$
	/**
	 * These prefixes must match the literal prefixes in the tag constants below and in the XML
	 * built by the XML source classes.
	 */
	final static String SOAP12_ENCODING_NAMESPACE_PREFIX = "enc";	//$NON-NLS-1$
	final static String XML_SCHEMA_NAMESPACE_PREFIX = "xs";	//$NON-NLS-1$
	final static String XML_SCHEMA_DATATYPES_NAMESPACE_PREFIX = "xsd";	//$NON-NLS-1$
	final static String XML_SCHEMA_INSTANCE_NAMESPACE_PREFIX = "xsi"; //$NON-NLS-1$
	/**
	 * Every method response element is written under this prefix.
	 */
	final static String ADPT_METHOD_NAMESPACE_PREFIX = "m";	//$NON-NLS-1$
	final static String ADPT_SIMPLE_ARG_NAMESPACE_PREFIX = "as"; //$NON-NLS-1$
	final static String ADPT_COMPOUND_ARG_NAMESPACE_PREFIX = "ac"; //$NON-NLS-1$
	/**
	 * Type names such as "o:Properties" rely on this prefix being declared on the response
	 * element.
	 */
	final static String ADPT_JAVA_OBJECT_NAMESPACE_PREFIX = "o";	//$NON-NLS-1$

	//
	//----------------------------------------------------------------------
	// these are useful tags for output of responses
	//----------------------------------------------------------------------
	//

	final static String SOAP12_ENVELOPE_TAG_START =
		"<env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-datatypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";   //$NON-NLS-1$
	/**
	 * Start and end tags must be written in nested order: Envelope, then Body, then content, then
	 * the closing tags reversed.
	 */
	final static String SOAP12_ENVELOPE_TAG_END = "</env:Envelope>";				//$NON-NLS-1$
	final static String SOAP12_BODY_TAG_START = "<env:Body>";						//$NON-NLS-1$
	final static String SOAP12_BODY_TAG_END = "</env:Body>";						//$NON-NLS-1$
	final static String SOAP12_FAULT_TAG_START = "<env:Fault>";						//$NON-NLS-1$
	final static String SOAP12_FAULT_TAG_END = "</env:Fault>";						//$NON-NLS-1$
	final static String SOAP12_CODE_TAG_START = "<env:Code>";						//$NON-NLS-1$
	final static String SOAP12_CODE_TAG_END = "</env:Code>";						//$NON-NLS-1$
	final static String SOAP12_VALUE_TAG_START = "<env:Value>";						//$NON-NLS-1$
	final static String SOAP12_VALUE_TAG_END = "</env:Value>";						//$NON-NLS-1$
	/**
	 * The reason text is marked as US English.
	 */
	final static String SOAP12_REASON_TAG_START = "<env:Reason xml:lang=\"en-US\">";	//$NON-NLS-1$
	final static String SOAP12_REASON_TAG_END = "</env:Reason>";					//$NON-NLS-1$
	final static String SOAP12_DETAIL_TAG_START = "<env:Detail>";					//$NON-NLS-1$
	final static String SOAP12_DETAIL_TAG_END = "</env:Detail>";					//$NON-NLS-1$

	final static String SOAP12_ROLE_NEXT =					//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-envelope/role/next";//$NON-NLS-1$
	final static String SOAP12_ROLE_NONE=					//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-envelope/role/none";//$NON-NLS-1$
	final static String SOAP12_ROLE_ULTIMATE_RECEIVER =	//$NON-NLS-1$
		"http://www.w3.org/2002/12/soap-envelope/role/ultimateReceiver"; //$NON-NLS-1$

	/**
	 * Attribute names only; each must be written with the env prefix.
	 */
	final static String SOAP12_MUST_UNDERSTAND = "mustUnderstand";		//$NON-NLS-1$
	final static String SOAP12_ROLE = "role";							//$NON-NLS-1$
} // XMLConstants
