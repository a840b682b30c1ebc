/*
 * Remote security-manager contract that adds user account listing and counting to the security,
 * remote and permission interfaces it extends; both calls may throw RemoteException.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.Permission;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;

import java.rmi.RemoteException;
import java.util.Vector;

public interface SecurityManagerIntf extends SecurityMgr, JCRMRemoteIntf, Permission
{

	// User account management

	public Vector getUserAccountList() throws RemoteException;

	public int getUserCount() throws RemoteException;


}
