/*
 * Contract for an email notification recipient: read access to its address, name, filter setting
 * and last-delivery state, taking its state from another instance, attaching a GUI manager,
 * soft-delete tracking, and sending an event through a given SMTP server and reply-to address.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;
import java.util.Date;

public interface EmailRecipientIntf extends Serializable, Cloneable
{
	public String getEmailAddress();
	public String getRecipientName();
	public RaidEvent getLastEvent();
	public Date getLastEventDate();
	public int getEventType();
	public boolean isLastEmailSent();

	public void modify(EmailRecipientIntf newValue);
	public void setGUIManager(AgentGUIIntf gui);

	public Date getDateCreated();
	public Date getDateModified();
	public void setDeleted(boolean value);
	public boolean isDeleted();

	// event processing
	public void sendEvent(RaidEvent evt,String smtpServerAddress,String replyToAddress);

	public boolean equals(Object obj);
}
