/*
 * Contract for SMTP delivery settings: server, sender and reply-to addresses, all changeable, plus
 * a creation date; clone is made public so callers can copy through the interface.
 */
package com.ibm.sysmgt.raidmgr.common;

import java.io.Serializable;
import java.util.Date;

public interface SMTPServerInfoIntf extends Serializable, Cloneable
{
	public Date getDateCreated();
	public String getSmtpServerAddress();
	public String getFromAddress();
	public String getReplyToAddress();
	public void setSmtpServerAddress(String strIN);
	public void setFromAddress(String strIN);
	public void setReplyToAddress(String strIN);
	public Object clone();

	public boolean equals(Object obj);
}
