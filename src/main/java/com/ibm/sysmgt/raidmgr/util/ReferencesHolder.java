package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Hashtable;

/**
 * A container to hold references to common objects.
 *
 */ 

public class ReferencesHolder implements Permission, Serializable {

	//static to ensure uniqueness
	static final long serialVersionUID = 3424990953231912989L;

	/**
	 * Counter shared by every holder in this JVM. Being static, it is not serialized with an
	 * instance; the first ID handed out is 1.
	 */
	private static int newClientID = 1;
	
	// Class variables	
	private SecurityMgr           securityManager     = null;
	private NotificationManager   notificationManager = null;
	private DataProcIntf          dataProcessor       = null;
	private RAIDInfoViewer        raidInfoViewer      = null;
	
	/**
	 * -1 means no access; only 1, 2 and 3 are accepted otherwise, as enforced by setAccessLevel.
	 */
	private int                   accessLevel         = -1;
	private int                   clientID            = -1;

	private AgentGUIManagerIntf   guiManager          = null;
	private SNMPManagerIntf       snmpManager         = null;
	private SMTPManagerIntf       smtpManager         = null;
	private ScheduleManagerIntf   scheduleManager     = null;
	private Hashtable             moreFields          = new Hashtable();
	private BitSet authenticationType;

	/**
	  * minimal constructor - results in no access level (-1) and many null fields
	  */
	public ReferencesHolder() {
		// Access level -1, so no client ID is taken from the counter.
		this(null,null,null,null,-1);
	}
	
	/**
	  * Holds only a data processor, with access level 2.
	  */
	public ReferencesHolder(DataProcIntf intf){
		// Delegation runs first, so a client ID is already taken when the null check throws.
		this(null,null,intf,null,2);
		if(intf == null)
			throw new IllegalArgumentException("Can not pass in null reference.");
	}

	/**
	  * Holds only a RAIDInfoViewer, with access level 3.
	  */
	public ReferencesHolder(RAIDInfoViewer intf){
		this(null,null,null,intf,3);
		if(intf == null)
			throw new IllegalArgumentException("Can not pass in null reference.");
	}
	
	
	
	public ReferencesHolder(SecurityMgr secMgr,NotificationManager noteMgr,DataProcIntf  procIntf) {
	this(secMgr,noteMgr,procIntf,null,1);
		// All three references are required for access level 1.
		if(secMgr == null || noteMgr == null || procIntf == null)
			throw new IllegalArgumentException("Can not pass in null references.");
	}

	private ReferencesHolder(SecurityMgr secMgr,NotificationManager noteMgr,DataProcIntf  procIntf,RAIDInfoViewer info, int aLevel) {
		
		// Set references and access permission level
		setSecurityManager(secMgr);
		setNotificationManager(noteMgr);
		setDataProcessor(procIntf);
		setRaidInfoViewer(info);
		setAccessLevel(aLevel);
		// Only holders with an access level draw a client ID; IDs are never reused.
		if(aLevel != -1)
			setClientID(getNewClientID());
		
		
		authenticationType = new BitSet();
		// A negative auth type makes BitSet.set throw, which aborts construction.
		authenticationType.set(JCRMUtil.getOEMParameters().getAuthType());
	}


	public int getAuthenticationType(){
		// Only types 1 and 2 are recognised; anything else, including no set, reports 2. Type 1
		// wins if both bits are set.
		if(authenticationType != null){
			if(authenticationType.get(1))
				return 1;
			else if(authenticationType.get(2))
				return 2;
		}
		return 2;
	}

	/**
	 * Return the access level.
	 * @return The access level 1, 2, 3, or -1 for none.
	 */
	public int getAccessLevel() {
		return accessLevel;
	}

	/**
	 * Return the client ID, or -1 if none was assigned.
	 */
	public int getClientID() {
		return clientID;
	}

	/** return a reference to the Data Processor */
	public DataProcIntf getDataProcessor() {
		return dataProcessor;
	}
	
	private static int getNewClientID() {
		// Post-increment: returns the current ID, then advances the counter.
		return newClientID++;
	}


	/** return a reference to the Notification Manager */
	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	/** return a reference to the RaidInfoViewer */
	public RAIDInfoViewer getRaidInfoViewer() {
		return raidInfoViewer;
	}

	/** return a reference to the Security Manager */
	public SecurityMgr  getSecurityManager() {
		return securityManager;
	}

	/**
	  * Return a reference to the SNMPManager
	  */
	public SNMPManagerIntf getSNMPManager() {
		return snmpManager;
	}
	
	/**
	 * Return a reference to the SMTPManager
	 */
	public SMTPManagerIntf getSMTPManager() {
		return smtpManager;
	}
	
	/**
	 * Return a reference to the scheduleManager
	 * <p>
	 * @return reference to the schedule manager
	 */
	public ScheduleManagerIntf getScheduleManager() {
		return(scheduleManager);
	}

	/**
	  * Return a reference to the Agent GUI Manager (for auto-refresh)
	  */
	public AgentGUIManagerIntf getAgentGUIManager() {
		return guiManager;
	}

	/**
	 * Set the access level.
	 * @param level The new access level of 1, 2, 3, or -1 for none.
	 * @exception IllegalArgumentException If the new access level
	 * is invalid.
	 */
	public void setAccessLevel(int level) throws IllegalArgumentException {
		// Any other value leaves the current level unchanged.
		if (level != -1 && 
			level != 1 && 
			level != 2 && 
			level != 3) {
			throw new IllegalArgumentException("Invalid Access Level.");
		}
		accessLevel = level;
	}


	/**
	 * Set the client ID
	 * @param newValue The new client ID or -1 if unknown
	 */
	private void setClientID(int newValue) {
		clientID = newValue;
	}


	/** set a reference to the Data Processor */
	public void setDataProcessor(DataProcIntf newValue) {
		dataProcessor = newValue;
	}

	/** set a reference to the Notification Manager */
	public void setNotificationManager(NotificationManager newValue) {
		notificationManager = newValue;
	}

	/** set a reference to the RAIDInfoViewer */
	public void setRaidInfoViewer(RAIDInfoViewer newValue) {
		raidInfoViewer = newValue;
	}
	
	/** set a reference to the Security Manager */
	public void setSecurityManager(SecurityMgr newValue) {
		securityManager = newValue;
	}
	
	/** set a reference to the SNMPManager */
	public void setSNMPManager(SNMPManagerIntf newValue) {
		snmpManager = newValue;
	}

	/** set a reference to the SMTPManager */
	public void setSMTPManager(SMTPManagerIntf newValue) {
		smtpManager = newValue;
	}

	/** set a reference to the Schedule Manager */
	public void setScheduleManager(ScheduleManagerIntf newValue) {
		scheduleManager = newValue;
	}

	/** set a reference to the Agent GUI Manager ( auto-refresh notifications) */
	public void setAgentGUIManager(AgentGUIManagerIntf newValue) {
		guiManager = newValue;
	}

}
