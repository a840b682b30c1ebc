package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;

/**
 * SNMP trap target; identity is IP address plus port.
 */
public class SNMPHost implements SNMPHostIntf, XMLSourceIntf
{
	static final long serialVersionUID = -4276056191606447780L;

	private String 	ipAddress;
	private String 	hostname;
	private int 	portNo;
	private String 	community;

	private Date	lastEventDate;
	private boolean lastTrapSent;
	private RaidEvent lastEvent;
	private Date dateCreated;	// The date, time when this snmp host was added.
	private Date dateModified;	// The date, time when this snmp host was last modified.
	private boolean deleted = false;  // Flag to indicate whether this snmp host was deleted or not.

	private transient AgentGUIIntf guiManager = null;

	public SNMPHost()
	{
		// Leaves the address null, so equals and modify throw until a value is set.
		this(null, null, 0, null);
	}

	public SNMPHost(String hostname, String ipAddress, int portNo, String community)
	{
		this.hostname = hostname;
		this.ipAddress = ipAddress;
		this.portNo = portNo;
		this.community = community;
		this.dateCreated = new Date(System.currentTimeMillis());
		this.dateModified = this.dateCreated;
	}

	public String toString()
	{
		return new String ("SNMPHost: " + this.hostname +
							":" + this.portNo +
							":" + this.community);
	}



	public String getAddress()
	{
		return this.ipAddress;
	}

	public String getCommunity()
	{
		return this.community;
	}

	public String getHostname()
	{
		return this.hostname;
	}

	public RaidEvent getLastEvent()
	{
		return this.lastEvent;
	}

	public Date getLastEventDate()
	{
		return this.lastEventDate;
	}

	public int getPort()
	{
		return this.portNo;
	}

	public boolean isLastTrapSent()
	{
		return this.lastTrapSent;
	}

	public void modify(SNMPHostIntf newValue)
	{
		// test if the ip address has changed

		if (!getAddress().equals(newValue.getAddress()))
		{
			this.lastEventDate = null;
			this.lastTrapSent = false;
		}

		// The copied last-event state replaces the reset above.
		this.ipAddress = newValue.getAddress();
		this.hostname = newValue.getHostname();
		this.portNo = newValue.getPort();
		this.community = newValue.getCommunity();
		this.lastEventDate = newValue.getLastEventDate();
		this.lastTrapSent = newValue.isLastTrapSent();
		this.lastEvent = newValue.getLastEvent();
		// Overwritten by setDeleted unless newValue is deleted.
		this.dateModified = newValue.getDateCreated();
		setDeleted(newValue.isDeleted());
	}






	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	public void setGUIManager(AgentGUIIntf gui)
	{
		guiManager = gui;
	}


	// event processing; no trap is sent

	public void sendEvent(RaidEvent evt)
	{
		// Returns on every path; no trap is sent and no state changes.
		if ((evt != null) && (evt.getEventType() != 9) && (evt.getEventType() != 14))
			return;
	}


	public void setLastEventDate(Date date)
	{
		// The clone holds the pre-change values for the listener.
		SNMPHost oldRec = (SNMPHost)clone();
		this.lastEventDate = date;

		updateTable(oldRec);
	}


	private boolean updateTable(SNMPHostIntf oldRec)
	{
		if (guiManager != null)
		{
			try
			{
				// Listeners get both the old and the new state; exceptions are swallowed and yield
				// false.
				guiManager.SNMPHostModified(oldRec, this);
				return true;
			}
			catch(Exception e) {}
		}

		return false;
	}

	/**
	 * Returns the date, time when this SNMPHost entry was added.
	 * @return java.util.Date
	 */
	public Date getDateCreated()
	{
		return this.dateCreated;
	}

	/**
	 * Returns the date, time when this SNMP Host entry was last modified.
	 * @return java.util.Date
	 */
	public Date getDateModified()
	{
		return this.dateModified;
	}

	/**
	 * Set the deleted field to either true or false.
	 * @param value boolean
	 */
	public void setDeleted(boolean value)
	{
		this.deleted = value;
		// update the modified date if the snmp host is not deleted.
		if (!this.deleted)
			this.dateModified = new Date(System.currentTimeMillis());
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
            clone = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            clone = new SNMPHost();
        }
        return clone;
    }


	public boolean equals(Object obj)
	{
		if (obj instanceof SNMPHostIntf)
		{
			SNMPHostIntf host = (SNMPHostIntf)obj;

			// Compares IP address text and port only; hashCode is not overridden.
			return ((this.ipAddress.equals(host.getAddress())) && (this.portNo == host.getPort()));
		}
		else
			return false;
	}

	/**
	 * Return this SNMPHost object representation as XML
	 * @return String
	 * @param includeHeader If true, an XML declaration is prepended.
	 * @param recurse Not used by this implementation.
	 */
	public String toXML(boolean includeHeader, boolean recurse) {
		StringBuffer buffer = new StringBuffer(256);

		if (includeHeader) buffer.append("<?xml version=\"1.0\" ?>");
		buffer.append("<ac:snmpHost xsi:type=\"o:SNMPHost\">");

		buffer.append(XMLUtilities.makeStringArg("IPAddress", this.ipAddress));
		buffer.append(XMLUtilities.makeStringArg("hostname", this.hostname));
		buffer.append(XMLUtilities.makeIntArg("port", this.portNo));
		buffer.append(XMLUtilities.makeStringArg("community", this.community));
		// Null date and event are left out, not written as empty elements.
		if (this.lastEventDate != null) buffer.append(XMLUtilities.makeDateArg("lastEventDate", this.lastEventDate));
		if (this.lastEvent != null) buffer.append(XMLUtilities.makeObjectArg(this.lastEvent));
		buffer.append(XMLUtilities.makeBooleanArg("lastTrapSent", this.lastTrapSent));

		buffer.append("</ac:snmpHost>");
		
		return buffer.toString();
	}

}
