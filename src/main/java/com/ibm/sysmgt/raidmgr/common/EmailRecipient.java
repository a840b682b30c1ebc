/*
 * Holds one email notification recipient (address, display name and an event-filter setting) and
 * delivers RAID events to it over SMTP. sendEvent checks the event against the recipient's filter
 * and sends the event's SMTP message through the given server. It records whether the send worked
 * and then stamps the last-event date, which clones the prior state and passes it to the GUI
 * manager as an emailRecipientModified notification. Send failures are matched by exception text
 * to alert keys and passed to the GUI manager's processAlert. The GUI manager is transient, so
 * after deserialization it must be set again with setGUIManager before any alerts or table updates
 * can happen.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.SmtpException;
import com.ibm.sysmgt.raidmgr.util.SmtpMessage;
import com.ibm.sysmgt.raidmgr.util.SmtpSession;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Date;

public class EmailRecipient implements EmailRecipientIntf
{
	static final long serialVersionUID = -3121290176907404538L;

	private String 	emailAddress;
	private String 	recipientName;
	/**
	 * Filter setting read by sendEvent: 0 passes only event type 4, 1 passes types 4 and 2, 2
	 * passes every type, and any other value blocks every keyed event.
	 */
	private int		eventType;

	private Date	lastEventDate;
	/**
	 * True only when the most recent send call returned without an exception; every failure path
	 * resets it to false.
	 */
	private boolean lastEmailSent;
	private RaidEvent lastEvent;
	/**
	 * Looked up once at construction and serialized with the object; it is the source host of the
	 * alert events raised when a send fails.
	 */
	private String hostname;
	private Date dateCreated;	// The date, time when this email recipient was added.
	private Date dateModified;	// The date, time when this email recipient was last modified.
	private boolean deleted = false;  // Flag to indicate whether this email recipient was deleted or not.

	/**
	 * Null after deserialization, and while it is null, alerts and table updates are skipped
	 * without error.
	 */
	private transient AgentGUIIntf guiManager = null;

	public EmailRecipient()
	{
		// Also used by clone as its fallback; the creation date and host name are still filled in.
		this(null, null, 0);
	}

	public EmailRecipient(String recipientName, String emailAddress, int eventType)
	{
		this.emailAddress = emailAddress;
		this.recipientName = recipientName;
		this.eventType = eventType;
		this.dateCreated = new Date(System.currentTimeMillis());
		// Both fields point to the same Date instance until modify or setDeleted(false) replaces
		// dateModified.
		this.dateModified = this.dateCreated;

		this.hostname = JCRMNet.getHostName();
	}

	public String toString()
	{
		// The output is the address, the name and the filter setting as a decimal integer, joined
		// by colons after the prefix.
		return new String("EmailRecipient: " + this.emailAddress +
							":" + this.recipientName +
							":" + (new Integer(eventType)).toString());
	}





	public String getEmailAddress()
	{
		return this.emailAddress;
	}

	public String getRecipientName()
	{
		return this.recipientName;
	}

	public int getEventType()
	{
		return this.eventType;
	}

	public RaidEvent getLastEvent()
	{
		return this.lastEvent;
	}

	public Date getLastEventDate()
	{
		return this.lastEventDate;
	}

	public boolean isLastEmailSent()
	{
		return this.lastEmailSent;
	}


	/**
	 * Copies every field except the creation date and host name from newValue. dateModified takes
	 * newValue's creation date, and setDeleted then replaces it with the current time when
	 * newValue is not deleted.
	 */
	public void modify(EmailRecipientIntf newValue)
	{
		// test if the email address has changed

		if (!getEmailAddress().equals(newValue.getEmailAddress()))
		{
			this.lastEventDate = null;
			this.lastEmailSent = false;
		}

		this.emailAddress = newValue.getEmailAddress();
		this.recipientName = newValue.getRecipientName();
		this.eventType = newValue.getEventType();
		this.lastEventDate = newValue.getLastEventDate();
		this.lastEmailSent = newValue.isLastEmailSent();
		this.lastEvent = newValue.getLastEvent();
		this.dateModified = newValue.getDateCreated();
		setDeleted(newValue.isDeleted());
	}






	/**
	 * Only default deserialization is done, so guiManager stays null until setGUIManager is called
	 * again.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	public void setGUIManager(AgentGUIIntf gui)
	{
		guiManager = gui;
	}


	// event processing

	public void sendEvent(RaidEvent evt,String smtpServerAddress,String replyToAddress)
	{
		// Ignore null events and events of type 9 or 14.
		if (evt == null)
			return;

		// Types 9 and 14 are dropped before the filter runs, so no filter setting can deliver
		// them.
		if ((evt.getEventType() == 9) || (evt.getEventType() == 14))
			return;

		// Events without a key, or keyed "notEventTestEvent", bypass the recipient's filter.
		if ((evt.getEventKey() != null) && !evt.getEventKey().equals("notEventTestEvent"))
		{
			// Example: with setting 1, an event of type 2 passes, while an event of type 3 returns
			// here without touching lastEvent.
			switch (this.eventType)
			{
				case 0:
					if (evt.getEventType() != 4)
						return;
					break;
				case 1:
					if ((evt.getEventType() != 4) && (evt.getEventType() != 2))
						return;
					break;
				case 2:
					break;
				default:
					return;
			}
		}

		// Recorded as soon as the event passes the filter, even if no message ends up being sent.
		this.lastEvent = evt;

		// get the smtp message

		SmtpMessage message = evt.getSmtpMessage();
		SmtpSession session = null;

		// With no message, or with no server or reply-to address, nothing is sent and
		// lastEmailSent and lastEventDate keep their earlier values.
		if (message != null)
		{
			// is there an SMTP pass-thru server?

			if ((smtpServerAddress != null) && (replyToAddress != null))
			{
				try
				{
					session = SmtpSession.open(smtpServerAddress);
					session.send(message, getEmailAddress(), replyToAddress);
					// Reached only if both open and send return normally.
					this.lastEmailSent = true;
				}
				catch (IOException e)
				{
					// Without a GUI manager the failure is only written to the SMTP error log.
					if (guiManager != null)
					{
						Object[] arg = {recipientName, emailAddress, hostname, smtpServerAddress};

						boolean errorTypeFound = false;
						// The exception text is searched for marker substrings; if both match, two
						// alerts are raised, and if neither matches, there is no alert, only the
						// log entry.
						String error = e.toString();
						if (error.indexOf("SMTPStreamError") != -1)
						{
							errorTypeFound = true;
							try
							{
								// A RemoteException from one alert is swallowed so the remaining
								// checks and the logging still run.
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpStreamError",arg,JCRMUtil.makeNLSString("smtpStreamError",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
						if (error.indexOf("SMTPServiceNotFound") != -1)
						{
							errorTypeFound = true;
							try
							{
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpFailedToConnect",arg,JCRMUtil.makeNLSString("smtpFailedToConnect",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
					}

					JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(e));

					this.lastEmailSent = false;
				}
				catch (SmtpException e)
				{
					if (guiManager != null)
					{
						// This branch passes only the name and address to the message text, not
						// the host or server.
						Object[] arg = {recipientName, emailAddress};

						boolean errorTypeFound = false;
						String error = e.toString();
						if (error.indexOf("ErrorOpenSocket") != -1)
						{
							errorTypeFound = true;
							try
							{
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpFailedToConnect",arg,JCRMUtil.makeNLSString("smtpFailedToConnect",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
						if (error.indexOf("SMTPServiceNotFound") != -1)
						{
							errorTypeFound = true;
							try
							{
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpSMTPServiceNotFound",arg,JCRMUtil.makeNLSString("smtpSMTPServiceNotFound",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
						if (error.indexOf("RCPTCommandError") != -1)
						{
							errorTypeFound = true;
							try
							{
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpRCPTCommandError",arg,JCRMUtil.makeNLSString("smtpRCPTCommandError",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
						// Fallback alert when none of the three markers appeared in the exception
						// text.
						if (!errorTypeFound)
						{
							try
							{
								guiManager.processAlert(new RaidEvent(hostname,4,"smtpTransactionError",arg,JCRMUtil.makeNLSString("smtpTransactionError",arg),-1),4);
							}
							catch (RemoteException rex) {}
						}
					}

					JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(e));

					this.lastEmailSent = false;

				}
				catch (Exception e)  // catch-all
				{
					if (guiManager != null)
					{
						Object[] arg = {recipientName, emailAddress, hostname, smtpServerAddress};
						try
						{
							// Any other exception is always reported as a connection failure.
							guiManager.processAlert(new RaidEvent(hostname,4,"smtpFailedToConnect",arg,JCRMUtil.makeNLSString("smtpFailedToConnect",arg),-1),4);
						}
						catch (RemoteException rex) {}
					}

					JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(e));

					this.lastEmailSent = false;

				}
				finally
				{
					// Runs on every path; session is still null if open itself threw.
					if (session != null)
					{
						session.close();
						session = null;
					}
				}

				// Runs after every attempt, successful or not, so the date and the GUI table
				// update both happen even on failure.
				setLastEventDate(new Date());
			}
		}
	}


	public void setLastEventDate(Date date)
	{
		// The clone is taken before the change, so it holds the previous state, which updateTable
		// passes on as the single argument.
		EmailRecipient oldRec = (EmailRecipient)clone();
		this.lastEventDate = date;

		updateTable(oldRec);
	}


	/**
	 * Returns true only when a GUI manager exists and invokeMethod returned; any exception it
	 * throws gives false.
	 */
	private boolean updateTable(EmailRecipientIntf oldRec)
	{
		if (guiManager != null)
		{
			try
			{
				Object[] args = {oldRec};
				guiManager.invokeMethod("emailRecipientModified", args);
				return true;
			}
			catch(Exception e) {}
		}

		return false;
	}

	/**
	 * Returns the date, time when this email recipient entry was added.
	 * @return java.util.Date
	 */
	public Date getDateCreated()
	{
		return dateCreated;
	}

	/**
	 * Returns the date, time when this email recipient entry was last modified.
	 * @return java.util.Date
	 */
	public Date getDateModified()
	{
		return dateModified;
	}

	/**
	 * Set the deleted field to either true or false.
	 * @param value boolean
	 */
	public void setDeleted(boolean value)
	{
		// Marking a recipient deleted leaves the earlier modification time in place.
		this.deleted = value;
		// update the modified date if the email recipient is not deleted.
		if (!this.deleted)
			dateModified = new Date(System.currentTimeMillis());
	}

	public boolean isDeleted()
	{
		return this.deleted;
	}


    protected Object clone()
    {
        Object clone;
        try
        {
            // The interface extends Cloneable, so this makes a shallow copy that shares the Date
            // and RaidEvent objects with the original.
            clone = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            clone = new EmailRecipient();
        }
        return clone;
    }

	public boolean equals(Object obj)
	{
		if (!(obj instanceof EmailRecipientIntf))
			return false;
		else
		{
			EmailRecipientIntf host = (EmailRecipientIntf)obj;

			// Equality uses only the email address, compared after toLowerCase, so entries that
			// differ only in name, filter or case are equal.
			return (this.emailAddress.toLowerCase().equals(host.getEmailAddress().toLowerCase()));
		}
	}
}
