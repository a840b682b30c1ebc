package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>This class represents a generic iSCSI target object.  Although there is an iSCSI RFC, there
 * is no defined specification for an iSCSI target.  An iSCSI target is a part, usually a volume,
 * in the Storage Box that can respond to an iSCSI initiator request. There are various different
 * implementations of iSCSI targets that have different attributes.
 */
public class NimitziScsiTarget implements Serializable
{
	static final long serialVersionUID=-3251818744906241713L;
	/** This is the case if the target type is iSCSI */
	public static final int		TARGET_TYPE_ISCSI		= 0;
	/** This is the case if the target type is FC */
	public static final int		TARGET_TYPE_FC			= 1;

	/** This is the case if target is UP */
	public static final int		TARGET_UP				= 0;
	/** This is the case if target is DOWN */
	public static final int		TARGET_DOWN				= 1;

	public static final int		TARGET_ETH0				= 0;
	public static final int		TARGET_ETH1				= 1;
	public static final int		TARGET_BOTH_PORTS		= 2;

	String						friendlyName;
	String						wwn;
	int							targetType;
	int							state;
	/**
	 * Integer.MAX_VALUE stands for "not set"; getDisplayAuthenticationMethod shows it as no
	 * authentication.
	 */
	int							authenticationMethod	= Integer.MAX_VALUE;
	/**
	 * Defaults to enforcing the ACL, so a target built with the no-argument constructor is shown
	 * as restricted.
	 */
	boolean						inforceACL				= true;
	int							scopeID;
	String						scopeName				= "";
	int							targetID;
	/**
	 * This Vector is returned directly by getPorts, so callers share it.
	 */
	Vector						ports					= new Vector();
	boolean						modified;
	String						primaryRadiusServerHostname="";
	String						secondaryRadiusServerHostname="";
	int							primaryRadiusServerPort;
	int							secondaryRadiusServerPort;

	public NimitziScsiTarget()
	{}
	/**
	 * This constructor will initialize an instance of an iSCSI target.
	 *
	 * @param friendlyNameIN -- User definable name.
	 * @param wwnIN -- Unique identification for this object host.
	 * @param targetTypeIN -- The TARGET type of this part.
	 * @param stateIN -- State of the part.
	 * @param authenticationMethodIN -- The authentication method of this object.
	 * @param inforcACLIN -- If acl's are enforced
	 * @param scopeIDIN -- Scopeid for this target.
	 * @param scopeNameIN -- Scope name for this object.
	 * @param targetIDIN -- Target id for this object.
	 */
	public NimitziScsiTarget(String friendlyNameIN,String wwnIN,int targetTypeIN,int stateIN,int authenticationMethodIN,
		boolean inforcACLIN,int scopeIDIN,String scopeNameIN,int targetIDIN)
	{
		friendlyName=friendlyNameIN;
		wwn=wwnIN;
		targetType=targetTypeIN;
		state=stateIN;
		authenticationMethod=authenticationMethodIN;
		inforceACL=inforcACLIN;
		scopeID=scopeIDIN;
		// A null scopeNameIN here makes a later setScopeName throw, because that method calls
		// equals on the stored value.
		scopeName=scopeNameIN;
		targetID=targetIDIN;
	}

	/**
	 * This method addes ports to the scsi target object.
	 */
	public void addPort(NimitziScsiTargetPort portIN)
	{
		ports.addElement(portIN);
	}

	/**
	 *This method will return the friendly name for this iSCSI target.
	 * @return String -- This value represents the friendlyname of this iSCSI target.
	 */
	public String getFriendlyName()
	{
		return friendlyName;
	}

	/**
	 * This method will return the WWN for this iSCSI target.
	 * @return String -- This value represents the WWN of this Object.
	 */
	public String getWWN()
	{
		return wwn;
	}

	/**
	 * This method will return the TARGET type for this iSCSI target.  This value
	 * Object represents the target type of this iSCSI object.
	 * Valid values are: TARGET_TYPE_ISCSI <br> TARGET_TYPE_FC
	 * @return int -- This value represents the Target type of this iSCSI object.
	 */
	public int getTargetType()
	{
		return targetType;
	}

	/**
	 * This method will return the state for the iSCSI target object.
	 * @return int -- This value represents the state of this Object.
	 */
	public int getState()
	{
		return state;
	}

	/**
	 * This method will return the authentication method for the iSCSI target object.
	 * @return int -- This value represents the authentication method of this Object.
	 */
	public int getAuthenticationMethod()
	{
		return authenticationMethod;
	}

	/**
	 * This method will set the inforce ACL value for this iSCSI target.
	 * @param inforceACLIN - A true or false value for inforcing ACL's.
	 */
	public void setACLinforce(boolean inforceACLIN)
	{
		inforceACL=inforceACLIN;
	}

	/**
	 * This method will return whether ACL will be inforced upon this iSCSI target.
	 * @return boolean -- This value represents the inforce ACL method of this Object.
	 */
	public boolean isACLinforce()
	{
		return inforceACL;
	}

	/**
	 * This method will return the SCOPE ID of the iSCSI target.
	 * @return int -- This value represents the scope id of the iSCSI target.
	 */
	public int getScopeID()
	{
		return scopeID;
	}

	/**
	 * This method will return the TARGET ID of the iSCSI target.
	 * @return int -- This value represents the target id of the iSCSI target.
	 */
	public int getTargetID()
	{
		return targetID;
	}

	/**
	 * This method will return the SCOPE NAME of the iSCSI target.
	 * @return String -- This value represents the Scope Name of the iSCSI target.
	 */
	public String getScopeName()
	{
		return scopeName;
	}

	/**
	 * This method will return the ports that belong to this iSCSI target.  In standard
	 * deployments these are the front end or host interface ports belonging to a given
	 * iSCSI target.
	 * @return Enumeration -- An enumeration over the ports of the iSCSI target.
	 */
	public Enumeration enumeratePorts()
	{
		return ports.elements();
	}

	/**
	 * This method will return the ports that belong to this iSCSI target.  In standard
	 * deployments these are the front end or host interface ports belonging to a given
	 * iSCSI target.
	 * @return Vector -- The ports of the iSCSI target.
	 */
	public Vector getPorts()
	{
		return ports;
	}
	public void setFriendlyName(String friendlyName)
	{
		this.friendlyName=friendlyName;
		// These setters mark the target modified even when the value is unchanged, unlike
		// setAuthenticationMethod and setScopeName below.
		modified=true;
	}
	public void setWWN(String wwn)
	{
		this.wwn=wwn;
		modified=true;
	}
	public void setAuthenticationMethod(int authenticationMethodIN)
	{
		// The modified flag is set only on a real change, and is never cleared anywhere in this
		// class.
		if (this.authenticationMethod!=authenticationMethodIN)
		{
			modified=true;
		}
		this.authenticationMethod=authenticationMethodIN;
	}
	public void setScopeName(String scopeNameIN)
	{
		// The stored scopeName must not be null; the new value may be null, and that counts as a
		// change.
		if (!scopeName.equals(scopeNameIN))
		{
			modified=true;
		}
		scopeName=scopeNameIN;
	}
	public boolean isModified()
	{
		return modified;
	}
	public String getPrimaryRadiusServerHostname() {
		return primaryRadiusServerHostname;
	}
	public String getSecondaryRadiusServerHostname() {
		return secondaryRadiusServerHostname;
	}
	public int getPrimaryRadiusServerPort() {
		return primaryRadiusServerPort;
	}
	public int getSecondaryRadiusServerPort() {
		return secondaryRadiusServerPort;
	}
	/**
	 * The RADIUS settings do not set the modified flag, so changing them alone is not reported by
	 * isModified.
	 */
	public void setPrimaryRadiusServerHostname(String primaryRadiusServerHostnameIN) {
		this.primaryRadiusServerHostname=primaryRadiusServerHostnameIN;
	}
	public void setSecondaryRadiusServerHostname(String secondarydRadiusServerHostnameIN) {
		this.secondaryRadiusServerHostname=secondarydRadiusServerHostnameIN;
	}
	public void setPrimaryRadiusServerPort(int primaryRadiusServerPortIN) {
		this.primaryRadiusServerPort=primaryRadiusServerPortIN;
	}
	public void setSecondaryRadiusServerPort(int secondaryRadiusServerPortIN) {
		this.secondaryRadiusServerPort=secondaryRadiusServerPortIN;
	}
}
