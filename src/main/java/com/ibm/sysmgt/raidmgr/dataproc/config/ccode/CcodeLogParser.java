/*
 * Parses XML controller logs from a C-code adapter with a SAX parser, turning each log into
 * fixed-column display text and, for dead-drive logs, CcodeDDDObject records. startElement and
 * endElement dispatch by reflection: a lowercased element name selects a same-named method taking
 * Attributes, and its end selects that name plus "End" with no arguments. The controllerlog
 * handler picks the log type, writes the column header and sets parsingLog, which characters()
 * reads for text logs. parse() is synchronized because the buffer, log type, date format and entry
 * list are instance state shared by all callbacks of one run.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * C-code log parser
 *
 */
public class CcodeLogParser extends DefaultHandler implements Constants {
	// DDD log entry codes
	public static final int DDD_DEVICE_NOT_READY                    = 0x0001;
	public static final int DDD_SELECTION_TIMEOUT                   = 0x0002;
	public static final int DDD_USER_MARKED_FAILED                  = 0x0003;
	public static final int DDD_CHECK_CONDITION_HARDWARE_ERROR      = 0x0004;
	public static final int DDD_BAD_BLOCK                           = 0x0005;
	public static final int DDD_RETRIES_FAILED                      = 0x0006;
	public static final int DDD_NO_RESPONSE_FROM_PROBE              = 0x0007;
	public static final int DDD_INQUIRY_FAILED                      = 0x0008;

    private AbstractDataProc dp;

	private XMLReader parser;
	private MethodLocator locator;

	/**
	 * Caller-owned buffer set at the start of each parse; it may be null, in which case no header
	 * or text is collected.
	 */
	private StringBuffer logBuffer;
	private boolean parsingLog;
	/**
	 * Set by controllerlog from DataProcConstants.logType_RaidLibToJCRM; values 1, 9 and 192 are
	 * handled, and parse reads it afterward to decide whether to hand out dead-drive entries.
	 */
	private int parsingLogType;

	// Temporary list of decoded DDD entries - to be added to the main list of
	// log entries if/when we've parsed the log successfully
	private Vector dddLogEntries;

	/**
	 * SimpleDateFormat keeps internal state, so it is used only inside the synchronized parse run.
	 */
	private SimpleDateFormat logDateFormat = new SimpleDateFormat("MMMM dd, yyyy h:mm:ss a z");

	private static Logger logger =  Logger.getLogger( CcodeLogParser.class );

	/**
	 * Logs and rethrows any failure to create or configure the Xerces parser, so no parser object
	 * exists without handlers attached.
	 */
	public CcodeLogParser(AbstractDataProc dpIN) throws Exception {
		dp = dpIN;
		dddLogEntries = new Vector();

		// Use the default (non-validating) parser
		try {
			parser = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setContentHandler(this);
			parser.setErrorHandler(this);
		} catch (Exception e) {
			logger.error("Could not create parser",e);
			throw e;
		}

		// Resolves handler methods on this class by element name for startElement and endElement.
		locator = new MethodLocator(getClass());
	}

	/**
	 * Parse the generate log
	 *
	 * @param xmlLog XML text
	 * @param logBufferIN will receive display version of raidlib log
	 * @param dddObjectsIN will receive objects corresponding to any newly logged
	 * dead drive entries
	 */
	public synchronized void parse(String xmlLog, StringBuffer logBufferIN, Vector dddObjectsIN) throws Exception {
		// The entry list is cleared on every call, so entries from an earlier run never leak into
		// this one. A null log returns before parsing and leaves dddObjectsIN untouched.
		logBuffer = logBufferIN;
		dddLogEntries.clear();

		logger.debug(xmlLog);
		if (xmlLog == null) {
			logger.error("null xmlLog");
			return;
		}
		try {
			// Errors from the handlers or from error() are logged with the full XML and rethrown,
			// and dddObjectsIN is then left unchanged.
			parser.parse(new InputSource(new StringReader(xmlLog)));
        } catch (Exception e) {
            logger.error("Parse exception: "+e.getMessage(),e);
			logger.error(xmlLog);
			throw e;
		}

		// 9: dead drive log
		if ((parsingLogType == 9) && (dddObjectsIN != null)) {
			// Copying only after the whole document parsed means a log that fails midway yields no
			// dead-drive objects.
			dddObjectsIN.addAll(dddLogEntries);
		}
		logger.debug(String.valueOf(logBuffer));
	}

	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		// Lowercasing maps, for example, "ControllerLog" to the handler controllerlog(Attributes).
		// Any failure to find or call a handler becomes a SAXException, which stops the parse.
		name = name.toLowerCase();

		try {
			Object[] args = {attributes};
			locator.findMethod(name, args).invoke(this, args);
		} catch (InvocationTargetException e) {
			(e.getTargetException()).printStackTrace();
			throw new SAXException("CcodeLogParser.startElement(" + name + ")", (Exception)e.getTargetException());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SAXException("CcodeLogParser.startElement(" + name + ")", e);
		}
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		// Only the element name is lowercased, so "DeadDriveEntry" ends in deaddriveentryEnd();
		// each element with a start handler needs a matching no-argument end handler.
		name = name.toLowerCase() + "End";

		try {
			locator.findMethod(name, null).invoke(this, null);
		} catch (InvocationTargetException e) {
			throw new SAXException("CcodeLogParser.endElement(" + name + ")", (Exception)e.getTargetException());
		} catch (Exception e) {
			throw new SAXException("CcodeLogParser.endElement(" + name + ")", e);
		}
	}

	/**
	 * Rethrowing turns recoverable parse errors into fatal ones; a null argument is ignored.
	 */
	public void error(SAXParseException e) throws SAXParseException {
		if (e != null) {
			throw e;
		}
	}

	/**
	 * Warnings are only logged and parsing continues.
	 */
	public void warning(SAXParseException err) throws SAXParseException {
        logger.warn("Parse warning", err);
		logger.warn("** Warning" + ", line " + err.getLineNumber() + ", uri " + err.getSystemId());
	}

	///////////////// XML STUFF /////////////////

	// C-code log
	public void controllerlog(Attributes attributes) {
		// A missing or non-numeric type attribute becomes 0 through parseInt before it is mapped.
		parsingLogType = DataProcConstants.logType_RaidLibToJCRM(parseInt(attributes.getValue("type")));

		if (logBuffer == null) {
			parsingLog = false;
		} else {
			switch (parsingLogType) {
				case 1: { // drive error counts
					logBuffer.append("Channel   Device    Parity errors  Link errors    HW errors\n");
					parsingLog = true;
					break;
				}
				case 9: { // dead drive entries
					logBuffer.append("Date and time                           Serial number   Failure code    Description\n");
					parsingLog = true;
					break;
				}
				// Text logs get no header; their content arrives through characters().
				case 192: { // text entries
					parsingLog = true;
					break;
				}
				default: {
					parsingLog = false;
					break;
				}
			}
		}
	}

	public void controllerlogEnd() {
		// With no buffer nothing is appended.
		if (logBuffer != null) {
			// Each log in the buffer ends with a blank line that separates it from the next.
			logBuffer.append("\n\n");
		}
		parsingLog = false;
	}

	// Drive Error Entry
	public void driveerrorentry(Attributes attributes) {
		// Pads each value to fixed offsets 10, 20, 35 and 50 to line up with the header. For
		// channelID "0" the text is "0" plus nine spaces, so deviceID starts at offset 10; a value
		// longer than its column gets no padding and runs straight into the next.
		StringBuffer logLine = new StringBuffer();

		logLine.append(attributes.getValue("channelID"));
		while (logLine.length() < 10) {
			logLine.append(" ");
		}

		logLine.append(attributes.getValue("deviceID"));
		while (logLine.length() < 20) {
			logLine.append(" ");
		}

		logLine.append(attributes.getValue("numParityErrors"));
		while (logLine.length() < 35) {
			logLine.append(" ");
		}

		logLine.append(attributes.getValue("linkFailures"));
		while (logLine.length() < 50) {
			logLine.append(" ");
		}

		logLine.append(attributes.getValue("hwErrors"));

		logLine.append("\n");

		logBuffer.append(logLine);
	}

	public void driveerrorentryEnd() {}

	// Dead Drive Entry
	public void deaddriveentry(Attributes attributes) {
		// Numeric attributes that are missing or unparseable become 0.
		int adapterID = parseInt(attributes.getValue("adapterID"));
		int channelID = parseInt(attributes.getValue("channelID"));
		int deviceID = parseInt(attributes.getValue("deviceID"));
		String serialNumber = attributes.getValue("serialNumber");
		attributes.getValue("vendorProductID");
		attributes.getValue("deviceAddress");
		long failureReasonCode = parseLong(attributes.getValue("failureReasonCode"));
		int majorReasonCode = parseInt(attributes.getValue("majorReasonCode"));
		int year = parseInt(attributes.getValue("rtcYear"));
		// Calendar months are zero-based, so an rtcMonth of 1 becomes 0.
		int month = parseInt(attributes.getValue("rtcMonth")) - 1;
		int day = parseInt(attributes.getValue("rtcDay"));
		int hour = parseInt(attributes.getValue("rtcHours"));
		int minute = parseInt(attributes.getValue("rtcMinutes"));
		int second = parseInt(attributes.getValue("rtcSeconds"));

		// To get the UTC date/time, we create a calendar object in the GMT timezone
		// and set the date/time accordingly.  We get the "right" local time simply by
		// resetting the calendar's timezone and calling Calendar.getTime().
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		cal.set(year, month, day, hour, minute, second);

		Date utcDate = cal.getTime();

		cal.setTimeZone(TimeZone.getDefault());
		String localTimeString = logDateFormat.format(cal.getTime());

		String eventKey = "";
		String eventString = "";

		// Codes sharing an outcome fall through to the same key; for example 2 and 7 both give the
		// device-not-found key. Any other code, including 0 from an unparseable attribute, uses
		// the generic replacement key.
		switch(majorReasonCode) {
			case DDD_DEVICE_NOT_READY: {
				eventKey = "agentEventErrDDDDeviceNotReady";
				eventString = "Device will not come ready";
				break;
			}

			case DDD_SELECTION_TIMEOUT:
			case DDD_NO_RESPONSE_FROM_PROBE: {
				eventKey = "agentEventErrDDDDeviceNotFound";
				eventString = "Device not found";
				break;
			}

			case DDD_USER_MARKED_FAILED: {
				eventKey = "agentEventErrDDDUserMarkedFailed";
				eventString = "User marked 'failed'";
				break;
			}

			case DDD_CHECK_CONDITION_HARDWARE_ERROR:
			case DDD_BAD_BLOCK: {
				eventKey = "agentEventErrDDDHardwareError";
				eventString = "Internal hardware error";
				break;
			}

			case DDD_RETRIES_FAILED:
			case DDD_INQUIRY_FAILED: {
				eventKey = "agentEventErrDDDUnknownSASError";
				eventString = "Unknown SAS error";
				break;
			}
	
			default: {
				eventKey = "agentEventErrDefunctDriveRepl";
				eventString = "Unknown error";
				break;
			}
		}

		// build log line text
		StringBuffer logLine = new StringBuffer();

		logLine.append(localTimeString);
		// Offsets 40, 56 and 72 line up the time, serial number, code and description with the
		// dead-drive header.
		while (logLine.length() < 40) {
			logLine.append(" ");
		}
		logLine.append(attributes.getValue("serialNumber"));
		while (logLine.length() < 56) {
			logLine.append(" ");
		}

		// The code is parsed as decimal and shown in hex, so 4660 appears as "0x1234".
		logLine.append("0x" + Long.toHexString(failureReasonCode));
		while (logLine.length() < 72) {
			logLine.append(" ");
		}

		logLine.append(eventString);

		logLine.append("\n");
		// Without a buffer the text line is dropped, but the entry below is still recorded.
		if (logBuffer != null) {
			logBuffer.append(logLine.toString());
		}

		// Held back until the whole log has parsed; see dddLogEntries
		dddLogEntries.add(new CcodeDDDObject(adapterID, channelID, deviceID, serialNumber, Long.toString(failureReasonCode), utcDate, eventKey));
	}

    public void deaddriveentryEnd() {}


	public void characters(char[] data, int start, int length) {
		// Only text logs are copied; character data inside other log types is ignored. SAX may
		// deliver one run of text in several calls, and each piece is appended in order.
		if (parsingLog && (parsingLogType == 192) && (logBuffer != null)) {
			logBuffer.append(data, start, length);
		}
	}


	/**
	 * Returns 0 for null or non-numeric input, since Short.parseShort signals both with
	 * NumberFormatException.
	 */
	private short parseShort(String s) {
		try {
			return Short.parseShort(s);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Any exception, including one from a missing attribute's null value, yields 0.
	 */
	private int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Falls back to 0 in the same way as parseInt.
	 */
	private long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception ex) {
			return 0;
		}
	}
}
