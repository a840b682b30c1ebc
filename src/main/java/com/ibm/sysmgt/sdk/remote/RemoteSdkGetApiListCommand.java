/*
 * Wraps command code 2, addressed to "DirectorRemoteSdk", and reads its first output parameter
 * back as a List.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.Command;

import java.io.ObjectStreamException;
import java.util.List;

public class RemoteSdkGetApiListCommand extends Command {
	public static final long REMOTE_SDK_GET_API_LIST_CMD =(long) 2; 
	public RemoteSdkGetApiListCommand()
	{
		
		super(REMOTE_SDK_GET_API_LIST_CMD);
		
		SetDestinationAddress("DirectorRemoteSdk"); 
	}
	public List getApiList()
	{
		// Stays null if reading parameter 0 throws either caught exception, which is only printed,
		// so callers must check for null.
		List obj = null;
		
		try {
			obj = (List) GetObjectFromOutputParm(0);
		} catch (ClassNotFoundException cnfe)
		{
			System.out.println("DRSDK: ClassNotFoundException "+cnfe);
		} catch (ObjectStreamException ose)
		{
			System.out.println("DRSDK: ClassNotFoundException "+ose);
		}
		return obj;
		
	}
}
