/*
 * Contract for an SNMP trap destination: address, host name, port and community, last-event state,
 * taking its state from another instance, attaching a GUI manager, soft-delete tracking, and an
 * event entry point.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;
import java.util.Date;

public interface SNMPHostIntf extends Serializable, Cloneable
{
	public String getAddress();
	public String getCommunity();
	public String getHostname();
	public RaidEvent getLastEvent();
	public Date getLastEventDate();
	public int getPort();
	public boolean isLastTrapSent();

	public void modify(SNMPHostIntf newValue);
	public void setGUIManager(AgentGUIIntf gui);
	public Date getDateCreated();
	public Date getDateModified();
	public void setDeleted(boolean value);
	public boolean isDeleted();

	// event processing
	public void sendEvent(RaidEvent evt);

	public boolean equals(Object obj);
}
