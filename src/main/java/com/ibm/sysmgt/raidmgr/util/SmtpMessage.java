package com.ibm.sysmgt.raidmgr.util;

/**
 * This object will hold an SMTP email notification.
 */
public class SmtpMessage {
	/**
	 * Holds the raw pieces; the localized subject and body are built again on each call rather
	 * than stored.
	 */
	private String messageBody = null;

	private String messageDate = null;

	private String messageTime = null;

	private int eventType;

	private String serverName = null;

	/**
	 * Constructor
	 *
	 * @param message -
	 *            String representing message body
	 *
	 * @param date -
	 *            String message date
	 *
	 * @param time -
	 *            String message time
	 *
	 * @param eventType -
	 *            int event message type
	 *
	 * @param ServerName -
	 *            String name of the server the event came from
	 */
	public SmtpMessage(String message, String date, String time, int eventType,
			String ServerName) {
		messageBody = message;
		messageDate = date;
		messageTime = time;
		this.eventType = eventType;
		serverName = ServerName;
	}

	/**
	 * Returns the Message from SMTP message object
	 */
	public String getMessageBody() {
		return messageBody;
	}

	/**
	 * Returns the Date from SMTP message object
	 */
	public String getMessageDate() {
		return messageDate;
	}

	/**
	 * Returns the Time from SMTP message object
	 */
	public String getMessageTime() {
		return messageTime;
	}

	/**
	 * Returns the Event Type from SMTP message object
	 */
	public String getEventType() {
		// Codes 1, 2 and 4 have their own labels and 8 is shown as informational; any other value
		// yields an empty string.
		StringBuffer tmp = new StringBuffer();
		switch (eventType) {
		case 1: { // informational

			tmp.append(JCRMUtil.makeNLSString("smtpInformational", null));
			break;
		}
		case 2: { // warning

			tmp.append(JCRMUtil.makeNLSString("smtpWarning", null));
			break;
		}
		case 4: { // critical

			tmp.append(JCRMUtil.makeNLSString("smtpCritical", null));
			break;
		}
		case 8: { // reported as informational

			tmp.append(JCRMUtil.makeNLSString("smtpInformational", null));
			break;
		}
		}
		return tmp.toString();
	}

	/**
	 * Returns the Server Name from SMTP message object
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Returns the assmembled Message from SMTP message object
	 */
	public String getMessage() {
		// Lines end in CRLF for the SMTP DATA section. Every field must be non-null, since each is
		// dereferenced with toString.
		StringBuffer tmp = new StringBuffer();
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpBodyLine1", null));
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpBodyLine2", null));
		tmp.append("\r\n\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpEventDescription", null));
		tmp.append(" ");
		tmp.append(getMessageBody().toString());
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpEventType", null));
		tmp.append(" ");
		tmp.append(getEventType().toString());
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpEventSource", null));
		tmp.append(" ");
		// The event source reads as the sender name, "@", then the server name given to the
		// constructor.
		tmp.append(JCRMUtil.nls("smtpEmailSender"));
		tmp.append("@");
		tmp.append(getServerName().toString());
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpDate", null));
		tmp.append(" ");
		tmp.append(getMessageDate().toString());
		tmp.append("\r\n");
		tmp.append(JCRMUtil.makeNLSString("smtpTime", null));
		tmp.append(" ");
		tmp.append(getMessageTime().toString());
		tmp.append("\r\n");

		return tmp.toString();

	}

	/**
	 * Returns the assmembled Subject from SMTP message object
	 */
	public String getSubject() {
		// The subject is the localized title followed by the same label getEventType returns.
		StringBuffer tmp = new StringBuffer();
		tmp.append(JCRMUtil.makeNLSString("smtpSubjectTitle", null));
		tmp.append(" ");
		tmp.append(getEventType().toString());
		return tmp.toString();
	}

}
