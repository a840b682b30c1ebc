package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

/**
 * <p>This class represents a port of an iSCSI target.
 */

public class NimitziScsiTargetPort implements Serializable
{
	static final long serialVersionUID=6443492365997777028L;

	/**
	 * The only IPsec policy constant defined; any other value of ipsec has no named meaning here.
	 */
	public static final int	TARGET_IPSEC_NONE	= 0;

	boolean					allowAccess;
	int						ipsec;
	int						portalGroupTag;
	String					ipAddress;
	int						tcpPort;
	int						portNumber;

	/**
	 * This constructor will initialize an instance of an iSCSI target port.
	 * The port number is left unset (Integer.MAX_VALUE).
	 *
	 * @param allowAccessIN -- If this port allows access
	 * @param ipsecIN -- The IPSEC policy of this port
	 * @param portalGroupTagIN -- The portal group tag associated with this port
	 * @param ipAddressIN -- TCP/IP address associated with this port
	 * @param tcpPortIN -- TCP port associated with this port.
	 */

	public NimitziScsiTargetPort(boolean allowAccessIN,int ipsecIN,int portalGroupTagIN,String ipAddressIN,int tcpPortIN)
	{
		allowAccess=allowAccessIN;
		ipsec=ipsecIN;
		portalGroupTag=portalGroupTagIN;
		ipAddress=ipAddressIN;
		tcpPort=tcpPortIN;
		// Integer.MAX_VALUE marks the port number as unset when the five-argument constructor is
		// used.
		portNumber=Integer.MAX_VALUE;
	}

	public NimitziScsiTargetPort(boolean allowAccessIN,int ipsecIN,int portalGroupTagIN,String ipAddressIN,int tcpPortIN,int portNumberIN)
	{
		allowAccess=allowAccessIN;
		ipsec=ipsecIN;
		portalGroupTag=portalGroupTagIN;
		ipAddress=ipAddressIN;
		tcpPort=tcpPortIN;
		portNumber=portNumberIN;
	}


	/**
	 * This method will return if this port allows access.
	 * @return boolean -- This value represents if the port allows access.
	 */
	public boolean allowAccess()
	{
		return allowAccess;
	}

	/**
	 * This method will return the IPSEC policy of the port.
	 *Valid values are:  TARGET_IPSEC_NONE
	 * @return int -- This value represents the IPSEC policy assigned to the targetport
	 */
	public int getIpsecPolicy()
	{
		return ipsec;
	}

	/**
	 *This method will return the portal group tag for this port.
	 * @return int -- This represents the portal group tag of the port
	 */
	public int getPortalGroupTag()
	{
		return portalGroupTag;
	}

	/**
	 * This method will return the IP Address assigned to this targe port.
	 *
	 * @return String -- This represents the IP address of the port
	 */
	public String getIpAddress()
	{
		return ipAddress;
	}

	/**
	 * This method will return the TCP port of the port.
	 * @return int -- This value represents the TCP port assigned to the targetport
	 */
	public int getTcpPort()
	{
		return tcpPort;
	}

	public int getPortNumber()
	{
		return portNumber;
	}


}
