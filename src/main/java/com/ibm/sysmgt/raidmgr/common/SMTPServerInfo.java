package com.ibm.sysmgt.raidmgr.common;

import java.util.Date;

/**
 * SMTP settings for outgoing notifications; equality uses all three address strings, not the
 * creation date.
 */
public class SMTPServerInfo implements SMTPServerInfoIntf
{

	private String smtpServerAddress;
	private String fromAddress;
	private String replyToAddress;
	private Date dateCreated;


	/**
	 * SMTPServerInfo constructor.
	 * smtpServerAddress - String name of smtp server.
	 * fromAddress - String email address from whom the notification email is sent.
	 * replyToAddress - String email address to whom the notification email is responded to.
	 * The creation date is set to the current time.
	 */
	public SMTPServerInfo(String smtpServerAddress, String fromAddress, String replyToAddress)
	{
		this.smtpServerAddress = smtpServerAddress;
		this.fromAddress = fromAddress;
		this.replyToAddress = replyToAddress;
		this.dateCreated = new Date(System.currentTimeMillis());
	}

	/**
	 * SMTPServerInfo constructor with no parameters.
	 */
	public SMTPServerInfo()
	{
		// Empty strings rather than null keep equals from throwing on a default instance.
		this(new String(), new String(), new String());
	}


	public Date getDateCreated()
	{
		return this.dateCreated;
	}


	public String getSmtpServerAddress()
	{
		return this.smtpServerAddress;
	}

	public String getFromAddress()
	{
		return this.fromAddress;
	}

	public String getReplyToAddress()
	{
		return this.replyToAddress;
	}


	public void setSmtpServerAddress(String strIN)
	{
		this.smtpServerAddress = strIN;
	}


	public void setFromAddress(String strIN)
	{
		this.fromAddress = strIN;
	}


	public void setReplyToAddress(String strIN)
	{
		this.replyToAddress = strIN;
	}


    /**
     * Shallow copy; it shares the immutable strings and the creation Date.
     */
    public Object clone()
    {
        Object clone;
        try
        {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            clone = new SMTPServerInfo();
        }
        return clone;
    }


	public boolean equals(Object obj)
	{
		if (!(obj instanceof SMTPServerInfoIntf))
			return false;
		else
		{
			SMTPServerInfoIntf server = (SMTPServerInfoIntf)obj;

			// Case-sensitive, unlike email recipients; throws if any field of this instance is
			// null.
			return (this.smtpServerAddress.equals(server.getSmtpServerAddress()) && this.fromAddress.equals(server.getFromAddress()) && this.replyToAddress.equals(server.getReplyToAddress()));
		}
	}
}
