package com.ibm.sysmgt.raidmgr.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This object will establish a connection to an SMTP mail server. This object
 * will provide the functions to communicate and send email to an email address
 * from the local host. The connection to the mail server is opened with the
 * open method, after which messages can be sent. The server is contacted on
 * port 25.
 *
 */
public class SmtpSession {
	//
	// Class Variables
	//
	// port used by SMTP Server
	static final int smtpPort = 25;

	//
	// Instance Variables
	//
	// Socket connection
	private Socket smtpSocket = null;

	// Data output stream
	private DataOutputStream os = null;

	// Buff input stream
	private BufferedReader is = null;

	private String smtpServer = null;

	private boolean openSuccessful = false;

	/**
	 * Attempts to open a connection, and establish a stream to the given SMTP
	 * server and the default port. Will return a valid SMTP object containing a
	 * SMTP connection, and a data stream for talking with the server. This
	 * method assumes the server is listening on port 25 The calling client is
	 * must handle timeouts. When the connect is complete, a non-null object is
	 * returned. If the connection fails, the thrown exception will contain one
	 * of the following values: SMTPServiceNotFound SMTPStreamError
	 *
	 * @param smtpServerIN
	 *            The SMTP server's hostname.
	 */
	public synchronized static SmtpSession open(String smtpServerIN)
			throws UnknownHostException, IOException {
		// openSuccessful is set only after the socket and both streams exist; on any failure no
		// session is returned.
		SmtpSession session = new SmtpSession();
		session.smtpServer = smtpServerIN;
		try {
			// Attempt to create an object to talk to the Server.
			session.smtpSocket = new Socket(smtpServerIN, smtpPort);
			session.os = new DataOutputStream(session.smtpSocket
					.getOutputStream());
			session.is = new BufferedReader(new InputStreamReader(
					session.smtpSocket.getInputStream()));
		} catch (UnknownHostException e) {
			JCRMUtil.SmtpErrorLog("ERROR: opening socket connection "
					+ e.toString());
			// The underlying exception detail goes only to the log; callers see just the code.
			throw new UnknownHostException("SMTPServiceNotFound");
		} catch (IOException e) {
			// Make sure socket closed
			if (session.smtpSocket != null) {
				session.smtpSocket.close();
			}
			JCRMUtil.SmtpErrorLog("ERROR: opening I/O stream " + e.toString());
			throw new IOException("SMTPStreamError");
		}

		session.openSuccessful = true;

		return session;
	}

	/**
	 * Attempts to send an SMTP message using the data provided. If the
	 * connection can not be completed, or if an error occurs during
	 * transmission an exception is thrown which will hold one of the following
	 * values: ErrorOpenSocket SMTPServiceNotFound HELOCommandError
	 * MAILCommandError RCPTCommandError DATACommandError
	 * MessageBodyCommandError
	 *
	 * @param message
	 *            SmtpMessage object - This object contains the message being
	 *            sent.
	 *
	 * @param emailAddress
	 *            String - The email address of the recipient.
	 *
	 * @param replyToAddress
	 *            String - The address placed in the From header.
	 */
	public void send(SmtpMessage message, String emailAddress,
			String replyToAddress) throws SmtpException, UnknownHostException,
			IOException {
		String hostName = null;
		String src = null;

		// The host name is looked up before the open check and is what HELO announces.
		hostName = JCRMNet.getHostName();

		if (this.openSuccessful == false) {
			JCRMUtil.SmtpErrorLog("ERROR: during SEND command, "
					+ "open failed or was not executed.");
			throw new SmtpException("ErrorOpenSocket");
		}

		// Recognize that we are communicating to a SMTP server
		src = is.readLine();
		// The server greeting is consumed here, so send works once per session; a second call
		// would not find the 220 greeting. Each check looks for the code anywhere in the reply
		// line.
		if (src.indexOf("220") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: SMTP service not available on "
					+ smtpServer.toString() + " SRC(" + src.toString() + ")");
			throw new SmtpException("SMTPServiceNotFound");
		}

		// Identify the server
		os.writeBytes("HELO " + hostName.toString() + "\r\n");
		// Read reply, make sure the command was accepted
		src = is.readLine();
		if (src.indexOf("250") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: Sending HELO commmand, email address "
					+ hostName.toString() + " SRC(" + src.toString() + ")");
			throw new SmtpException("HELOCommandError");
		}

		// Identify the sender
		os.writeBytes("MAIL FROM: <" + emailAddress.toString() + ">\r\n");
		// Read reply, make sure the command was accepted
		src = is.readLine();
		if (src.indexOf("250") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: Sending MAIL commmand, email address "
					+ hostName.toString() + " SRC(" + src.toString() + ")");
			throw new SmtpException("MAILCommandError");
		}

		// Identify the recipient
		os.writeBytes("RCPT TO: <" + emailAddress.toString() + ">\r\n");
		// Read reply, make sure the command was accepted
		src = is.readLine();
		if (src.indexOf("250") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: Sending RCPT commmand, email address "
					+ emailAddress.toString() + " SRC(" + src.toString() + ")");
			throw new SmtpException("RCPTCommandError");
		}

		// Issue the DATA command
		os.writeBytes("DATA\r\n");
		// Read reply, make sure the command was accepted
		src = is.readLine();
		// After DATA the server must answer 354 before headers and body may be sent.
		if (src.indexOf("354") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: Sending DATA commmand, email address "
					+ " SRC(" + src.toString() + ")");
			throw new SmtpException("DATACommandError");
		}

		// issue the mail fromat/body notifications
		os.writeBytes("From:" + replyToAddress.toString() + "\r\n"
				+ "Subject:" + message.getSubject().toString() + "\r\n"
				+ "To:" + emailAddress.toString() + "\r\n"
				+ message.getMessage().toString() + "\r\n.\r\n");

		// Read reply, make sure the message was accepted
		src = is.readLine();
		// The trailing "\r\n.\r\n" written above ends the message data; this 250 is the server's
		// acceptance of the whole message.
		if (src.indexOf("250") == -1) {
			JCRMUtil.SmtpErrorLog("ERROR: Sending message body. "
					+ "SRC(" + src.toString() + ")");
			throw new SmtpException("MessageBodyCommandError");
		}

		// The reply to QUIT is not read; the socket stays open until close.
		os.writeBytes("QUIT");

	}

	/**
	 * Close an open SMTP connection.
	 */
	public void close() {
		// Streams are closed before the socket; failures are logged, not thrown.
		try {
			os.close();
			is.close();
			smtpSocket.close();
		} catch (UnknownHostException e) {
			JCRMUtil.SmtpErrorLog("Error closing SMTP connection. " + e);
		} catch (IOException e) {
			JCRMUtil.SmtpErrorLog("Error closing SMTP stream. " + e);
		}
	}
}
