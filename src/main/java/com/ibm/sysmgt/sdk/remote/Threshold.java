package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.DataValue;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
*	The threshold object represents a threshold for either an individual system or a group.
*/

public class Threshold implements Serializable
{
	private int thresholdID = 0;
	private long thresholdCTAD = 0;
	private java.lang.String label = null;
	private String description = null;
	private boolean enabled;
	private boolean isIndividualThreshold = false;
	private long targetOid = 0L;
	private int resendDelay = 0;
	private int sendDelay = 0;
	private java.util.Vector programaticPath = null;
	private String displayablePath = null;
	
	static final long serialVersionUID = 3389815428723796011L;
	public static final int THRESHOLD_TYPE_NUMERIC = 1;
	public static final int THRESHOLD_TYPE_STRING = 2;

	public int getThresholdType() 
	{
		return 0;
	}
	
	private boolean isGenerateOnValueChange;
	
	public boolean isGenerateOnValueChange() {
		return isGenerateOnValueChange;
	}

	public void setGenerateOnValueChange(boolean isGenerateOnValueChange) {
		this.isGenerateOnValueChange = isGenerateOnValueChange;
	}

	public Threshold()
	{
	}
	
	public Threshold(int thresholdID, long thresholdCTAD, String label, String description, boolean enabled, java.util.Vector programaticPath, String displayablePath)
	{
		this.thresholdID = thresholdID;
		this.thresholdCTAD = thresholdCTAD;
		this.label = label;
		this.description = description;
		this.enabled = enabled;
		this.programaticPath = programaticPath;
		this.displayablePath = displayablePath;		
	}
	
	/**
	*	Returns a String that uniquely identifies this Threshold.
	*	Can be passed into the getThresholdByID method to obtain the same object
	*	@return a String ID
	*/
	public String getID()
	{
		// The ID is the threshold ID and CTAD joined by a dot, so ID 7 with CTAD 42 gives "7.42".
		// getThresholdByID compares against exactly this form, so both must change together.
		return ""+thresholdID+"."+thresholdCTAD;
	}

	/**
	*	Returns a Threshold with the specified ID, or null.
	*	@param session	a valid LoginSession
	*	@param id	the threshold id
	*
	*	@see		#getID()
	*/	
	public static Threshold getThresholdByID(LoginSession session, String id) throws ServerCommunicationException, RequestFailedException
	{
		// Each lookup fetches the full list from the server and scans it in order, so the cost
		// grows with the number of thresholds. The first match wins, and a null id throws
		// NullPointerException at the equals call.
		List allThresholds = getAllThresholds(session);
		for ( int i=0; i < allThresholds.size(); i++) {
			Threshold currentThreshold = (Threshold)allThresholds.get(i);
			if (id.equals(currentThreshold.getID())) {
				return currentThreshold;
			}
		}
		return null;
	}

	/**
	*	Retrieves the list of all defined Thresholds from the Director Server.
	*	These could include thresholds for individual systems as well as groups.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@return a List of Threshold objects
	*/	
	public static List getAllThresholds(LoginSession session)
		throws ServerCommunicationException, RequestFailedException
	{
		// The server's reply is cast straight to List, so a reply of any other type throws
		// ClassCastException here.
		List thresholdList = (List)session.remoteSdkRequest("Threshold", "getAllThresholds");
		return thresholdList;
	}
	
	/**
	*	Returns all thresholds that apply to the system.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param managedSystem the system to get thresholds for
	*	@return a List of Threshold objects
	*/
	public static List getAllThresholdsForSystem(LoginSession session, ManagedSystem managedSystem)
		throws ServerCommunicationException, RequestFailedException
	{
		// The system's OID is sent as a boxed Long, the same request the overload taking a raw
		// MOID sends.
		List thresholdList = (List)session.remoteSdkRequest("Threshold", "getAllThresholdsForSystem", new Long( managedSystem.getOid() ));
		
		return thresholdList;
	}

	/**
	*	Returns all thresholds that apply to the system.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param MOID unique identifier for a ManagedSystem
	*	@return a List of Threshold objects
	*/
	public static List getAllThresholdsForSystem(LoginSession session, long MOID)
		throws ServerCommunicationException, RequestFailedException
	{
		List thresholdList = (List)session.remoteSdkRequest("Threshold", "getAllThresholdsForSystem", new Long( MOID ));
		
		return thresholdList;
	}
	
	/**
	*	Returns all thresholds that apply to the group.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param g the group to get thresholds for
	*	@return a List of Threshold objects
	*/
	public static List getAllThresholdsForGroup(LoginSession session, ManagedGroup g)
		throws ServerCommunicationException, RequestFailedException
	{
		// The group's OID is sent as a boxed Long, the same request the overload taking a raw
		// group OID sends.
		List thresholdList = (List)session.remoteSdkRequest("Threshold", "getAllThresholdsForGroup", new Long( g.getOid() ));
		
		return thresholdList;
	}

	/**
	*	Returns all thresholds that apply to the group.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param groupOid the group OID to get thresholds for
	*	@return a List of Threshold objects
	*/
	public static List getAllThresholdsForGroup(LoginSession session, long groupOid)
		throws ServerCommunicationException, RequestFailedException
	{
		List thresholdList = (List)session.remoteSdkRequest("Threshold", "getAllThresholdsForGroup", new Long( groupOid ));
		return thresholdList;
	}
	
	/**
	*	Returns the enabled state of a threshold.
	*	@return boolean true if the Threshold is enabled, false otherwise.
	*/	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	/**
	*	Enables/disables the threshold.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param flag	the enable/disable flag
	*
	*	@return the requested flag
	*/
	public boolean setEnabled(LoginSession session, boolean flag)
		throws ServerCommunicationException, RequestFailedException
	{
		// enabledValue, value and result are never read, and the response from invoke is
		// discarded.
		Boolean enabledValue = Boolean.FALSE;
		if (flag) {
			DataValue value = null;
			boolean result = false;
			// The threshold is identified on the server by the ID and CTAD pair, in that order, as
			// an Integer then a Long.
			Call c = session.createCall();
			c.setTargetObjectURI( "Threshold" );
			c.setMethodName( "enableThreshold" );
			Vector params = new Vector();
			params.add( new Integer( getThresholdID() ) );
			params.add( new Long( getThresholdCTAD() ) );
			c.setParams( params );
			// Exceptions from invoke are printed and passed on to the caller, so the requested
			// flag is returned only if the call completed. The local enabled field is not
			// updated here; setEnabled(boolean) does that.
			try {
				Response r = c.invoke();
			}
			catch(Exception e) {
				System.out.println("DRSDK: Exception "+e);
				e.printStackTrace();
				if (e instanceof ServerCommunicationException) throw (ServerCommunicationException)e;
				if (e instanceof RequestFailedException) throw (RequestFailedException)e;
				throw new RuntimeException(e);
			}
		} else {
			DataValue value = null;
			boolean result = false;
			Call c = session.createCall();
			c.setTargetObjectURI( "Threshold" );
			c.setMethodName( "disableThreshold" );
			Vector params = new Vector();
			params.add( new Integer( getThresholdID() ) );
			params.add( new Long( getThresholdCTAD() ) );
			c.setParams( params );
			try {
				Response r = c.invoke();
			}
			catch(Exception e) {
				System.out.println("DRSDK: Exception "+e);
				e.printStackTrace();
				if (e instanceof ServerCommunicationException) throw (ServerCommunicationException)e;
				if (e instanceof RequestFailedException) throw (RequestFailedException)e;
				throw new RuntimeException(e);
			}
		}
		return flag;
	}
	
	/**
	*  Obtains the current value of the threshold from the Director Server.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@return the current threshold value for this threshold, or null for a group threshold
	*/
	public DataValue getCurrentValue(LoginSession session)
		throws ServerCommunicationException, RequestFailedException
	{
		// Only individual thresholds have a single system to read. A group threshold returns null
		// without contacting the server.
		if (isIndividualThreshold)
		{
			ManagedSystem managedSystem = (ManagedSystem)getTarget(session);
			return getCurrentValueForSystem(session, managedSystem);
		}
		return null;
	}

	/**
	*  Obtains the current value of a threshold for a particular system from the Director Server.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param managedSystem the system to get the actual threshold value for
	*	@return the current threshold value for the specified threshold and system
	*/
	public DataValue getCurrentValueForSystem(LoginSession session, ManagedSystem managedSystem)
		throws ServerCommunicationException, RequestFailedException
	{
		ThresholdSystemInfo threshInfo = getCurrentValueAndAlertStateForSystem(session, managedSystem);
		// A null result or one without data both yield null, so callers cannot tell a failed call
		// from a system with no reading.
		if (threshInfo != null && threshInfo.hasData()) {
			return threshInfo.getValue();
		}
		return null;
	}

	/**
	 * Asks the server for the value and alert state of this threshold's attribute on one system.
	 * It returns null if the call fails or the reply has no return value.
	 */
	public ThresholdSystemInfo getCurrentValueAndAlertStateForSystem(LoginSession session, ManagedSystem managedSystem)
		throws ServerCommunicationException, RequestFailedException
	{
		ThresholdSystemInfo value = null;
		boolean result = false;
		Call c = session.createCall();
		// The timeout is 120000 ms, that is 2 minutes, for this call only.
		c.setTimeout(120000);
		c.setTargetObjectURI( "Threshold" );
		c.setMethodName( "getCurrentValueAndAlertStateForSystem" );
		Vector params = new Vector();
		// The attribute is named by the programmatic path Vector, not by the threshold ID, so a
		// threshold whose path was never set sends null.
		params.add( getProgramaticPath() );
		params.add( new Long( managedSystem.getOid() ) );
		c.setParams( params );
		try {
			Response r = c.invoke();
			Parameter p;
			if( (p = r.getReturnValue()) != null )
				value = (ThresholdSystemInfo) p.getValue();
		}
		catch(Exception e) {
			System.out.println("DRSDK: Exception "+e);
			e.printStackTrace();
		}
		return value;
		
	}

	/**
	*  Determines if a particular system is currently in an alert state, or not, for a
	*	given threshold.
	*	@param session	a valid LoginSession with the permissions granted to the current user
	*	@param managedSystem the system to get the actual threshold state for
	*	@return TRUE if the system threshold is in an alert state, FALSE otherwise or
	*		if this information is not available.
	*/
	public Boolean getCurrentStatusForSystem(LoginSession session, ManagedSystem managedSystem)
		throws ServerCommunicationException, RequestFailedException
	{
		ThresholdSystemInfo threshInfo = getCurrentValueAndAlertStateForSystem(session, managedSystem);
		// FALSE covers both "not in alert" and "no data or call failed", so it is not proof that
		// the system is clear.
		if (threshInfo != null && threshInfo.hasData()) {
			return threshInfo.hasThresholdAlert();
		}		
		return Boolean.FALSE;
	}
	
	/**
	*	Returns the name of this Threshold (same as label).
	*	@return name of this Threshold
	*	@see #getLabel()
	*/	
	public String getName() {
	    return getLabel();
	}
	
	/**
	*	Returns the label for this threshold.
	*	@return the label for this threshold.
	*/
	public String getLabel()
	{
		return label;
	}
	
	/** 
	*	Returns a broader label for the attribute this threshold is looking at.
	*	Defaults to a display label for the object path.
	*	@return a label for the attribute
	*/
	public String getAttributeLabel()
	{
		return getDisplayablePath();
	}

	/**
	*	Returns the resend delay of the threshold.
	*	@return the delay between threshold alerts.
	*/
	public int getResendDelay()
	{
		return resendDelay;
	}
	
	/**
	*	Returns the send delay of the threshold.
	*	@return the delay after a threshold is breached
	*		before the alert is sent.
	*/
	public int getSendDelay()
	{
		return sendDelay;
	}
	
	/**
	*	Sets the label for this threshold.
	*	@param label The label.
	*/
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	*	Sets the programmatic path for this threshold or the Vector of
	*	objects that identify the attribute of interest.
	*	@param path The programmatic path.
	*/
	public void setProgramaticPath(Vector path) {
		programaticPath = path;
	}
	
	/**
	*	Sets the resend delay of the threshold.
	*	@param resendDelay of this threshold.
	*/
	public void setResendDelay(int resendDelay) {
		this.resendDelay = resendDelay;
	}
	
	/**
	*	Sets the send delay of the threshold.
	*	@param sendDelay of this threshold.
	*/
	public void setSendDelay(int sendDelay) {
		this.sendDelay = sendDelay;
	}
	
	/**
	*	Returns the thresholdID of the threshold.
	*	@return the identifier of the threshold.
	*/
	public int getThresholdID()
	{
		return thresholdID;
	}

	public long getThresholdCTAD() {
		return thresholdCTAD;
	}

	public void setThresholdID(int thresholdID) {
		this.thresholdID = thresholdID;
	}
	
	public void setThresholdCTAD(long thresholdCTAD) {
		this.thresholdCTAD = thresholdCTAD;
	}
	/**
	 * targetOid and isIndividual are included so the output shows which system or group the
	 * threshold belongs to.
	 */
	public String toString() 
	{		
		return "Threshold(thresholdID="+thresholdID+
		       " name=" + label + 
		       " thresholdCTAD=" + thresholdCTAD + 
		       " targetOid=" + targetOid + 
		       " isIndividual=" + isIndividualThreshold + 
		       " description=" + description + 
		       " enabled=" + enabled +
		       " displayablePath=" + displayablePath + 
		       ")";
	}
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplayablePath() {
		return displayablePath;
	}

	public Vector getProgramaticPath() {
		return programaticPath;
	}

	public boolean isIndividualThreshold() {
		return isIndividualThreshold;
	}
	

	/**
	 * The target OID is looked up as a system or as a group depending on isIndividualThreshold, so
	 * both must be set consistently before this is called.
	 */
	public CompositeSystem getTarget(LoginSession s) throws ServerCommunicationException, RequestFailedException
	{
		CompositeSystem cs = null;

		if (isIndividualThreshold)
		{
			// it's an individual system.
			cs = ManagedSystem.getSystemByOid(s, getTargetOid());
		}
		else
		{
			// it's a group.
			cs = ManagedGroup.getGroupByOid(s, getTargetOid());
		}

		return cs;
	}

	public long getTargetOid() {
		return targetOid;
	}

	public void setDisplayablePath(String displayablePath) {
		this.displayablePath = displayablePath;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setIndividualThreshold(boolean isIndividualThreshold) {
		this.isIndividualThreshold = isIndividualThreshold;
	}

	public void setTargetOid(long targetOid) {
		this.targetOid = targetOid;
	}
	
}
