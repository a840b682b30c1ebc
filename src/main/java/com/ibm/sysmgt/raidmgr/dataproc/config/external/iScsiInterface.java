package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * An iScsiInterface object contains information concerning the iScsi 
 * interface of an array controller. This information includes
 * the configuration and the status (Enabled, Disabled or failed over).
 */
public class iScsiInterface extends EthernetInterface {

	private String iScsiDraft;
	private boolean inbandManagement;
	static final long serialVersionUID =  4658173743398555954L;
	private String status;

	/**
	 * Returns a fully configured instance of this class.
	 * @param interfaceNumber : The number of this interface.
	 * @param linkState	: The current state of the link.
	 * @param linkSpeed : The speed of the Ethernet connection.
	 * @param dhcpEnabled : True if the DHCP protocol is enabled.
	 * @param ipAddress : The IP address of this interface.
	 * @param ipMask : The IP mask (also referred to as the subnet mask).
	 * @param broadcastAddress : The broadcast address specifying the destination
	 * for broadcast messages over this interface.
	 * @param macAddress : The MAC address of this interface.
	 * @param fullDuplex : True if the interface operates at full duplex.
	 * @param vlanEnabled : True if vlan is enabled.
	 * @param vlanID : The id number of the vlan.
	 * @param mtuSize : The mtu size.
	 * @param iScsiDraft : The iScsi draft string.
	 * @param inbandManagement : True if inband management is enabled.
	 */
	public iScsiInterface(int interfaceNumber, int linkState, int linkSpeed,
			boolean dhcpEnabled, String ipAddress,
			String ipMask, String broadcastAddress, String macAddress,
			boolean fullDuplex, boolean vlanEnabled, int vlanID, 
			String mtuSize, String iScsiDraft, boolean inbandManagement) {

		// The leading 0 is passed to EthernetInterface ahead of the interface number.
		super(0, interfaceNumber, linkState, linkSpeed, dhcpEnabled, ipAddress, ipMask, broadcastAddress, macAddress,
				fullDuplex, vlanEnabled, vlanID, mtuSize);

		this.iScsiDraft = iScsiDraft;
		this.inbandManagement = inbandManagement;
	}

	public String getiScsiDraft() {
		return iScsiDraft;
	}

	public boolean inbandManagementEnabled() {
		return inbandManagement;
	}

	/**
	 * adminDown 1 means disabled; otherwise matching home and active IOM means enabled, and a
	 * mismatch is reported as a failover naming the active slot and interface.
	 */
	public void setInterfaceStatus(int adminDown, int homeIOM, int activeIOM, int activeInterface) {
		if (adminDown == 1)
			status = JCRMUtil.getNLSString("disabled");
		else {
			if (homeIOM == activeIOM)
				status = JCRMUtil.getNLSString("enabled"); //iom is active, 
			else {//a failover happened
				Object[] msgArgs = {new String(getDisplaySlot(activeIOM)), new Integer(activeInterface)};
				status = JCRMUtil.makeNLSString("interfaceFailover", msgArgs);
			}
		}
	}

	/**
	 * Null until setInterfaceStatus is called.
	 */
	public String getInterfaceStatus(){
		return status;
	}

	private String getDisplaySlot(int slot){

		// Slot 0 shows as controller slot 1 and slot 1 as slot 2; other values show as unknown.
		if (slot == 0)
			return JCRMUtil.getNLSString("valueControllerSlot1");
		else if (slot == 1)
			return JCRMUtil.getNLSString("valueControllerSlot2");
		else
			return JCRMUtil.getNLSString("unknown");
	}

}
