package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.rmi.RemoteException;

public class SecurityManagerLocal extends SecurityManagerRMI
{
	static
	{
		try
		{
			// A missing native library is ignored, so the class still loads.
			System.loadLibrary("STORUTIL");
		}
		catch (UnsatisfiedLinkError err)
		{
		}
	} // end static

	public SecurityManagerLocal(ManagementAgent agent)
	{
		super(agent);
	} // end constructor


	/**
	 * isSecurityEnabled
	 */
	public boolean isSecurityEnabled() throws RemoteException
	{
		// True only when the OEM auth type is 1.
		return JCRMUtil.getOEMParameters().getAuthType() ==
							1;
	} // end isSecurityEnabled


	/**
	 * login - implementation of SecurityManagerIntf.login
	 */
	public ReferencesHolder login(SecureUserInfo userInfo)
		throws RemoteException, UnknownUserException,
			InvalidPasswordException
	{
		if (userInfo == null)
		{
			throw new IllegalArgumentException();
		}

		ReferencesHolder refs = new ReferencesHolder();
		refs.setAccessLevel(1);
		refs.setSecurityManager(this);
		refs.setDataProcessor(agent.getDataProcessor());

		// In CD mode, access level 1 is granted without checking credentials.
		if (ManagementAgent.isInCDMode())
		{
			refs.setAccessLevel(1);
			return refs;
		}
		// allow access for 'localConsole' user with password 'raid5'.
		else if (userInfo.getUserName().equals("localConsole") &&
						 userInfo.getPassword().equals("raid5"))
		{
			// only when the authentication type is '2' are the references returned,
			// otherwise a no-access reference object.
			return ((JCRMUtil.getOEMParameters().getAuthType() ==
								2) ?
							     refs :
							     new ReferencesHolder());
		}

		// by default access level is 1
		boolean success = false;
		int accessLevel = 1;

		// For any other auth type, success stays false, so the call ends in
		// InvalidPasswordException.
		if (JCRMUtil.getOEMParameters().getAuthType() == 1)
		{
			int rc;
			rc = ManagementAgent.authenticateUser(userInfo.getUserName(),
					userInfo.getPassword(),"thisisignored");
			// A nonzero return means the user is authenticated and is used as the access level. A
			// return of -1 maps to level 3, and 0 is rejected.
			if (rc != 0)
			{
			  success = true;
			  accessLevel = rc;
			  if (accessLevel == -1) { accessLevel = 3; }
			}
		}

		if (!success)
		{
			throw new InvalidPasswordException();
		}
		refs.setAccessLevel(accessLevel);
		return refs;
	} // end login
} // end SecurityManagerLocal
