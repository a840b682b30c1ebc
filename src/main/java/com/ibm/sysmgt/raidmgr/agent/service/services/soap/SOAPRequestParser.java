package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SOAPRequestParser extends DefaultHandler implements Constants { // Inherits from DefaultHandler

	private static String						soapKeyFile	= "soap.key"; // The file that allows unsecured SOAP operation
	
	private XMLReader							parser;
	private MethodLocator						locator;
	private boolean								inEnvelope;
	private boolean								inHeader;
	private boolean								inBody;
	private boolean								foundMethodName;
	private Object[]							args;
	private int									bodyCount;
	private Stack								argStack;
	private String								currentSimpleArgName;
	private String								currentSimpleArgType;
	private String								currentSimpleArgNS; // a.k.a. URI
	private StringBuffer						currentSimpleArgText = new StringBuffer(); // Character data of the current simple arg
	private Hashtable							objectMap;
	private Hashtable							namespaces;
	private Vector								supportedMethods;
	static Class soapRequestParserClass;
	// Standard logger
	private static Logger						logger	= Logger.getLogger(soapRequestParserClass == null ? (soapRequestParserClass = classForName("com.ibm.sysmgt.raidmgr.agent.service.services.soap.SOAPRequestParser")) : soapRequestParserClass);

		
	public SOAPRequestParser() throws Exception {
		// Default constructor
		try {
			// External general and parameter entities and external DTDs are switched off before
			// any request is parsed.
			parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
			// Do not resolve external entities or DTDs from request documents
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.setContentHandler(this); // Use instance methods as callbacks
			// error() rethrows, so even recoverable parse errors abort the request; warnings are
			// only logged.
			parser.setErrorHandler(this); // Throw all parse errors
		}
		catch (Exception e) {
			logger.error("Could not create parser", e);
			throw e;
		}

		locator = new MethodLocator(getClass());

		initObjectMap();
		initMethodList();
	} // public SOAPRequestParser()


	/**
	 * All parse state lives in instance fields and is reset here, so calls on one instance must
	 * not overlap.
	 */
	synchronized public SOAPRequest parse(String xml) throws Exception {
		try {
			bodyCount = 0;
			inEnvelope = false;
			inHeader = false;
			inBody = false;
			foundMethodName = false;
			args = null;
			argStack = new Stack();
			currentSimpleArgName = null;
			namespaces = new Hashtable();

			parser.parse(new InputSource(new StringReader(xml)));
		} // try
		catch (SAXException ex) {
			logger.error("SAXException",ex);
			logger.error(maskCredentials(xml));
			// A SOAPException thrown by a reflected handler such as envelope() arrives wrapped in
			// a SAXException and is rethrown unchanged, so its own code reaches the caller.
			Exception nestedException = ex.getException();
			if (nestedException instanceof SOAPException)
				throw nestedException;
			else {
				String reason = null;
				if (nestedException != null)
					reason = nestedException.getMessage();
				if (reason == null)
					reason = ex.getMessage();
				if (reason == null)
					reason = "Parsing error";
				String detail = nestedException == null ? JCRMUtil.throwableStackTraceToString(ex) : JCRMUtil.throwableStackTraceToString(nestedException);
				throw new SOAPException(4, reason, detail);
			} // else
		} // catch (SAXException ex)
		catch (IOException ex) {
			logger.error("IOException",ex);
			logger.error(maskCredentials(xml));
			String reason = ex.getMessage() == null ? "I/O error" : ex.getMessage();
			throw new SOAPException(5, reason, JCRMUtil.throwableStackTraceToString(ex));
		} // catch (IOException ex)
		catch (Exception ex) {
			// Might get NPE, indexOutOfBounds, or something in character processing
			logger.error("MiscellaneousParsingException",ex);
			logger.error(maskCredentials(xml));
			String reason = ex.getMessage() == null ? "General error" : ex.getMessage();
			throw new SOAPException(4, reason, JCRMUtil.throwableStackTraceToString(ex));
		} // catch (Exception ex)

		// Every compound arg pops itself at its end tag, so a well-formed request leaves exactly
		// the SOAPRequest on the stack.
		if (argStack.size() > 1)
			throw new SOAPException(4, "Too many items on arg stack");

		if (argStack.size() == 0)
			throw new SOAPException(4, "Empty arg stack");

		Object arg = argStack.pop();
		if (!(arg instanceof SOAPRequest))
			throw new SOAPException(4, "Bad type on arg stack");

		return (SOAPRequest) arg;
	} // public SOAPRequest parse(String xml)


	/**
	 * Prefixes are never removed when their scope ends. A mapping stays until it is redefined or
	 * the next parse starts.
	 */
	public void startPrefixMapping(String prefix, String uri) {
		namespaces.put(prefix, uri);
	} // public void startPrefixMapping(String prefix, String uri)


	// The following start/end/characters methods are called by the underlying XML parser
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		logger.debug("Start element: (uri)" + uri);
		logger.debug("Start element: (name)" + name);
		logger.debug("Start element: (localName)" + localName);

		// Special processing for method, simple, and compound args
		if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/method")) {
			if (foundMethodName)
				throw new SOAPException(4, "Multiple method names in body");
			// If there's anything on the stack, then we found a method name in a compound arg
			if (!argStack.empty())
				throw new SOAPException(4, "Method element misplaced in body");
			String auth_user = attributes.getValue("auth_user");
			String auth_pass = attributes.getValue("auth_pass");
			// Should check that this method is allowed (wizards vs. monitoring)
			ManagementAgent.getAgent(); // Forces init
			// The key file is looked up in the working directory on every method element, so
			// creating or deleting it changes behaviour without a restart.
			boolean keyfile = new File(System.getProperty("user.dir"), soapKeyFile).exists(); // Check for file existence
			boolean legal = supportedMethods.contains(localName);
			boolean usepass = attributes.getValue("auth_user") !=null ? true : false;
			boolean allow = false;
			// Password authentication is used only when both auth_user and auth_pass are present.
			// If auth_user comes without auth_pass, the request falls through to the key file and
			// method list check below, and the method list is not consulted on the password path.
			if (usepass && (auth_user != null) && (auth_pass != null)) {
				// Both credentials arrive Base64 encoded and are turned into strings with the
				// platform default charset.
				auth_user = new String(Base64.decode(auth_user));
				auth_pass = new String(Base64.decode(auth_pass));
				ManagementAgent.getAgent(); // Forces init
				int ac = ManagementAgent.authenticateUser(auth_user, auth_pass, "soap");
				// Only a return code of 1 grants the call; every other code rejects it.
				allow = ac==1;
			} else {
				allow = keyfile ? true : legal;
			}
			if (!allow)
				throw new SOAPException(4, "Operation undefined or not allowed");

			foundMethodName = true;
			// The SOAPRequest sits at the bottom of the arg stack, and all compound and simple
			// args attach to whatever is on top. An argument that appears before the method
			// element has no target, so peek fails and the request is rejected.
			argStack.push(new SOAPRequest(localName));
			
			} else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argCompound")) {
			// No processing necessary before pushing onto arg stack
			// We do get a qualified name though, so we can check if object type is allowed
			int typeIndex = attributes.getIndex("http://www.w3.org/2001/XMLSchema-instance", "type");
			if (typeIndex == -1)
				throw new SOAPException(4, "No type defined on compound argument");

			logger.debug("Compound arg: (uri) " + attributes.getURI(typeIndex));
			logger.debug("Compound arg: (localName) " + attributes.getLocalName(typeIndex));
			logger.debug("Compound arg: (value) " + attributes.getValue(typeIndex));

			String typeValue = attributes.getValue(typeIndex);
			// For "xsd:int", colonIndex is 3, the type is "int" and the prefix is "xsd". Both
			// ":int" (colonIndex 0) and "int" (colonIndex -1) are rejected, and so is "xsd:".
			int colonIndex = typeValue.indexOf(":");
			if ((colonIndex < 1) || typeValue.endsWith(":"))
				throw new SOAPException(4, "Malformed type on compound argument: " + typeValue);

			// At this point, we have an initial colon that isn't at the very start or end of the string
			String objectType = typeValue.substring(colonIndex + 1).trim();
			// The prefix must have been declared through startPrefixMapping earlier in this
			// document; otherwise the lookup gives null and the namespace check rejects it.
			String objectTypeNS = (String) namespaces.get(typeValue.substring(0, colonIndex).trim());

			logger.debug("Compound arg: (value uri) " + objectTypeNS);
			logger.debug("Compound arg: (value type) " + objectType);

			if ((objectTypeNS == null) || !objectTypeNS.equalsIgnoreCase("http://www.welralin.com/soap/v1/object")) {
				throw new SOAPException(4, "Unknown namespace on compound argument: " + objectTypeNS);
			} // if namespace is illegal

			// All keys in objectMap are lowercase, so "ChunkSpec" and "chunkspec" resolve to the
			// same class.
			String javaObjectType = (String) objectMap.get(objectType.toLowerCase());
			if (javaObjectType == null)
				throw new SOAPException(4, "Unknown object type on compound argument: " + objectType);

			try {
				// The new object is attached to its parent under the element's local name before
				// it is pushed. Nested args then land on the new object until its end tag pops it.
				XMLTargetIntf newObject = (XMLTargetIntf) (Class.forName(javaObjectType)).newInstance();
				// Now we have to add the new object to whatever is currently on top of the stack
				// We use the schema element name as the field name
				((XMLTargetIntf) argStack.peek()).setField(localName, newObject);
				// Only push when done with rest of stuff
				argStack.push(newObject);
			} // try
			catch (Exception ex) {
				throw new SOAPException(5, "Instance creation failure", JCRMUtil.throwableStackTraceToString(ex));
			} // catch (Exception ex)
		} // else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argCompound"))
		else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argSimple")) {
			// Set a few instance vars -- will record field in characters()
			// We get a qualified name, so we can check if elem type is allowed
			int typeIndex = attributes.getIndex("http://www.w3.org/2001/XMLSchema-instance", "type");
			if (typeIndex == -1)
				throw new SOAPException(4, "No type defined on simple argument");

			logger.debug("Simple arg: (uri) " + attributes.getURI(typeIndex));
			logger.debug("Simple arg: (localName) " + attributes.getLocalName(typeIndex));
			logger.debug("Simple arg: (value) " + attributes.getValue(typeIndex));

			String typeValue = attributes.getValue(typeIndex);
			int colonIndex = typeValue.indexOf(":");
			if ((colonIndex < 1) || typeValue.endsWith(":"))
				throw new SOAPException(4, "Malformed type on simple argument: " + typeValue);

			// At this point, we have an initial colon that isn't at the very start or end of the string
			currentSimpleArgType = typeValue.substring(colonIndex + 1).trim();
			currentSimpleArgNS = (String) namespaces.get(typeValue.substring(0, colonIndex).trim());

			logger.debug("Simple arg: (value uri) " + currentSimpleArgNS);
			logger.debug("Simple arg: (value type) " + currentSimpleArgType);

			if ((currentSimpleArgNS == null) || !(currentSimpleArgNS.equalsIgnoreCase("http://www.w3.org/2001/XMLSchema") || currentSimpleArgNS.equalsIgnoreCase("http://www.w3.org/2001/XMLSchema-datatypes")))
				throw new SOAPException(4, "Unknown namespace on simple argument: " + currentSimpleArgNS);

			currentSimpleArgName = localName;
			// characters() also collects whitespace between other elements, so the buffer must be
			// cleared here or that text would be prepended to the value.
			currentSimpleArgText.setLength(0);
		} // else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argSimple"))

		// Skip unknown processing if in header
		else if (inHeader) {
			int mustUnderstandIndex = attributes.getIndex("http://www.w3.org/2002/12/soap-envelope", "mustUnderstand");
			if (mustUnderstandIndex >= 0) {
				// Boolean.valueOf is true only for "true" in any case, so mustUnderstand="1" is
				// treated as false.
				boolean mustUnderstand = Boolean.valueOf(attributes.getValue(mustUnderstandIndex)).booleanValue();
				if (mustUnderstand)
					throw new SOAPException(2, "Header block not understood: " + localName);
			} // if (mustUnderstandIndex>=0)
		} // else if (inHeader)
		else {
			// Others are processed by handler methods, which have same name as the element we receive
			try {
				Object methodArgs[] = { attributes, uri };
				// We do a case-insensitive method search
				Method method = locator.findMethod(localName.toLowerCase(), methodArgs);
				method.invoke(this, methodArgs);
			} // try
			catch (InvocationTargetException ex) {
				// The handler method threw an exception or other Throwable
				Throwable targetException = ex.getTargetException();
				if (targetException instanceof Exception)
					throw new SAXException("SOAPRequestParser.startElement(" + name + ")", (Exception) targetException);
				else
					throw new SAXException(targetException.getMessage());
			} // catch (InvocationTargetException ex)
			catch (Exception ex) {
				ex.printStackTrace();
				throw new SAXException("SOAPRequestParser.startElement(" + name + ")", ex);
			} // catch (Exception ex)
		} // else non-header
	} // public void startElement(String uri,String localName,String name,Attributes attributes)


	public void endElement(String uri, String localName, String name) throws SAXException {
		// Check that object is complete, etc. components of arg stack
		logger.debug("End element: (uri)" + uri);
		logger.debug("End element: (name)" + name);
		logger.debug("End element: (localName)" + localName);

		if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/method")) {
			// Nothing to do here
		} // if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/method"))
		else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argCompound")) {
			try {
				// Pop it and check status
				XMLTargetIntf object = (XMLTargetIntf) argStack.pop();
				if (!object.isFullyInitialized())
					throw new SOAPException(4, "Object not fully initialized: " + object.getClass());
			} // try
			catch (EmptyStackException ex) {
				throw new SOAPException(5, "Arg stack empty", JCRMUtil.throwableStackTraceToString(ex));
			} // catch (EmptyStackException)
			catch (ClassCastException ex) {
				throw new SOAPException(5, "Bad class on stack", JCRMUtil.throwableStackTraceToString(ex));
			} // catch (ClassCastException)
		} // if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argCompound"))
		else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argSimple")) {
			// The field must be set before the name, type and text below are cleared.
			setSimpleArg();
			// Clear all arg stuff
			currentSimpleArgName = null;
			currentSimpleArgNS = null;
			currentSimpleArgType = null;
			currentSimpleArgText.setLength(0);
		} // else if (uri.equalsIgnoreCase("http://www.welralin.com/soap/v1/argSimple"))

		// Skip unknown processing if in header
		else if (inHeader) {
			// Skip
		} // else if (inHeader)
		else {
			// Others are processed by handler methods, which have same name as the element we receive
			try {
				Object methodArgs[] = { uri };
				// We do a case-insensitive method search, and our end handler methods all have "End" appended
				Method method = locator.findMethod(localName.toLowerCase() + "End", methodArgs);
				method.invoke(this, methodArgs);
			} // try
			catch (InvocationTargetException ex) {
				// The handler method threw an exception or other Throwable
				Throwable targetException = ex.getTargetException();
				if (targetException instanceof Exception)
					throw new SAXException("SOAPRequestParser.endElement(" + name + ")", (Exception) targetException);
				else
					throw new SAXException(targetException.getMessage());
			} // catch (InvocationTargetException ex)
			catch (Exception e) {
				throw new SAXException("SOAPRequestParser.endElement(" + name + ")", e);
			} // catch (Exception e)
		} // else non-header
	} // public void endElement(String uri,String localName,String name)


	/**
	 * Text outside a simple arg is gathered as well, but it is discarded when the next simple arg
	 * starts.
	 */
	public void characters(char[] ch, int start, int length) {
		// The parser may split one text node into several calls, so the text is only gathered here
		currentSimpleArgText.append(ch, start, length);
	} // public void characters(char[] ch,int start, int length)


	private void setSimpleArg() {
		// For example, " 42 " with type int becomes Integer 42.
		String data = currentSimpleArgText.toString().trim(); // Trim whitespace in input

		//A simple arg holding only whitespace sets no field
		if (data.length() == 0)
			return;

		logger.debug("characters: data = " + data);
		logger.debug("characters: length = " + data.length());

		Object dataObject = null;

		// ArrayIndexOutOfBounds, NegativeArraySize, and IllegalArgumentException are thrown
		// by "new String", but these are runtime exceptions
		try {
			if (currentSimpleArgType.equalsIgnoreCase("int")) {
				dataObject = new Integer(data);
			} // if int
			else if (currentSimpleArgType.equalsIgnoreCase("short")) {
				dataObject = new Short(data);
			} // if short
			else if (currentSimpleArgType.equalsIgnoreCase("nonNegativeInteger")) {
				dataObject = new Integer(data);
				if (((Integer) dataObject).intValue() < 0)
					throw new SOAPException(4, "Negative value for nonNegativeInteger");
			} // if nonNegativeInteger type
			else if (currentSimpleArgType.equalsIgnoreCase("boolean")) {
				// Any text other than "true" in any case yields false; no error is raised.
				dataObject = new Boolean(data);
			} // if boolean
			else if (currentSimpleArgType.equalsIgnoreCase("long")) {
				dataObject = new Long(data);
			} // if long
			else if (currentSimpleArgType.equalsIgnoreCase("string")) {
				dataObject = data;
			} // if string
			else
				throw new SOAPException(4, "Unknown element type: " + currentSimpleArgType);
		} // try
		catch (NumberFormatException ex) {
			// Values out of range, such as "70000" for short, also end up here.
			throw new SOAPException(4, "Non-numeric value for integral type");
		} // catch (NumberFormatException ex)

		// Set the desired arg
		logger.debug("Setting field " + currentSimpleArgName + " on " + dataObject.getClass().getName());
		((XMLTargetIntf) argStack.peek()).setField(currentSimpleArgName, dataObject);
	} // private void setSimpleArg()


	// ErrorHandler interface implementation

	public void error(SAXParseException e) throws SAXParseException {
		// We PROBABLY don't want to preserve recoverability
		//non-Javadoc:
		//@see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
		if (e != null)
			throw e;
	} // public void error(SAXParseException err)


	public void warning(SAXParseException err) throws SAXParseException {
		logger.warn("Parse warning", err);
		logger.warn("** Warning" + ", line " + err.getLineNumber() + ", uri " + err.getSystemId());
	} // public void warning(SAXParseException err)


	// Handler methods called by startElement/endElement through reflection
	public void envelope(Attributes attributes, String uri) {
		if (inEnvelope)
			throw new SOAPException(4, "Nested envelope");
		else
			inEnvelope = true;

		// The SOAP 1.1 envelope namespace gets its own fault code. Any namespace other than the
		// 2002/12 one is reported as an unsupported version.
		if (uri.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/envelope/"))
			throw new SOAPException(0, null);
		else if (!uri.equalsIgnoreCase("http://www.w3.org/2002/12/soap-envelope"))
			throw new SOAPException(1, "Unsupported SOAP version");
	} // public void envelope(Attributes attributes, String uri)


	public void envelopeEnd(String uri) {
		inEnvelope = false;
	} // public void envelopeEnd(String uri)


	public void header(Attributes attributes, String uri) {
		// Put any processing you want here
		if (!inEnvelope)
			throw new SOAPException(4, "Header not inside envelope");

		if (inBody)
			throw new SOAPException(4, "Header inside body");

		inHeader = true;
	} // public void header(Attributes attributes, String uri)


	public void headerEnd(String uri) {
		inHeader = false;
	} //public void headerEnd(String uri)


	public void body(Attributes attributes, String uri) {
		if (!inEnvelope)
			throw new SOAPException(4, "Body not inside envelope");

		if (inHeader)
			throw new SOAPException(4, "Body inside header");

		// The count is incremented before the test, so the second body element sees 2 and is
		// rejected.
		if (++bodyCount > 1)
			throw new SOAPException(4, "Multiple body elements found");

		inBody = true;
	} //public void body(Attributes attributes, String uri)


	public void bodyEnd(String uri) {
		inBody = false;
	} // public void bodyEnd(String uri)


	public static void main(String[] args) throws Exception { // Throws anything
		if (args.length < 1)
			System.exit(0);

		File testFile = new File(System.getProperty("user.dir"), args[0]);
		if (!testFile.exists())
			System.exit(0);

		char[] data = new char[65536];
		String dataString = "";

		try {
			FileReader reader = new FileReader(testFile);
			// A single read takes at most 65536 chars. An empty file returns -1, the String
			// constructor then throws, and dataString stays empty.
			int count = reader.read(data, 0, 65536);
			reader.close();
			dataString = new String(data, 0, count);
		} // try
		catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(dataString);

		SOAPRequestParser parser = new SOAPRequestParser();
		try {
			SOAPRequest request = parser.parse(dataString);
			System.out.println(request.toDebugString());
		} // try
		catch (SOAPException ex) {
			System.out.println(ex.getSOAPFaultResponse());
		} // catch (SOAPException ex)

		System.out.println("Config parsed:");
	} // public static void main(String[] args) throws Exception

	// ---------------------------------PRIVATE---------------------------------------
	// Hides the auth_pass attribute value before a request is written to the log
	private static String maskCredentials(String xml) {
		if (xml == null)
			return null;
		// For example, auth_pass = 'abc' becomes auth_pass="***". Only the auth_pass value is
		// hidden.
		return xml.replaceAll("auth_pass\\s*=\\s*(\"[^\"]*\"|'[^']*')", "auth_pass=\"***\"");
	} // private static String maskCredentials(String xml)

	// Prepares hashtable to map request object names into full Java class names
	// Hashtable enforces case insensitivity by forcing all lookups to be lowercase
	private void initObjectMap() {
		objectMap = new Hashtable(16);
		objectMap.put("vector", "com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetVector");
		objectMap.put("chunkspec", "com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec");
		objectMap.put("deviceid", "com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID");
		objectMap.put("adapterparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms");
		objectMap.put("arrayparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms");
		objectMap.put("assignedhotspareparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms");
		objectMap.put("changenameparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms");
		objectMap.put("containerparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms");
		objectMap.put("eventlogparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms");
		objectMap.put("hostchannelparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms");
		objectMap.put("rescanparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms");
		objectMap.put("storagecontrollerparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms");
		objectMap.put("logicaldriveparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms");
		objectMap.put("deviceparms", "com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms");
	} // private void initObjectMap()
	
	/**
	 * Checked by name, case-sensitively, with contains().
	 */
	private void initMethodList() {
		// The list of methods with hard-coded names allowed for SOAP requests
		// Methods called with user/password authentication can be handled without listing them
		// Later on, we should check which atype is requested when we get configuration request(monitoring vs. configuration)
		supportedMethods = new Vector();
		supportedMethods.addElement("getConfig");
		supportedMethods.addElement("getEvents");
		supportedMethods.addElement("getOldestEvent");
		supportedMethods.addElement("getNewestEvent");
		supportedMethods.addElement("checkProgress");
		supportedMethods.addElement("waitNextEvent");
		supportedMethods.addElement("getSNMPHostList");
		supportedMethods.addElement("isSNMPTrapsEnabled");
		supportedMethods.addElement("getAgentProperties");
		supportedMethods.addElement("setCachedConfigDirty");
	} //private void initMethodList


	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} // try
		catch (ClassNotFoundException e) {
			// The failure is turned into an Error, because it happens while the static logger is
			// being initialised.
			throw new NoClassDefFoundError(e.getMessage());
		} // catch (ClassNotFoundException e)
	} // static Class classForName(String className)

} // public class SOAPRequestParser extends DefaultHandler
