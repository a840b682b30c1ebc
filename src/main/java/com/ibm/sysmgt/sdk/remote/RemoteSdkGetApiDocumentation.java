/*
 * Command that asks the remote SDK service for the documentation of one API. The constructor
 * stores the API name as input parameter 0 under command code 3 and addresses the command to
 * "DirectorRemoteSdk". getApiDoc reads the reply list from output parameter 0, so it is meant to
 * be called after the command has been sent, for example through RemoteImplSession.sendCommand.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.List;

public class RemoteSdkGetApiDocumentation extends Command 
{

    public static final long REMOTE_SDK_GET_API_DOC_CMD = 3;

    public RemoteSdkGetApiDocumentation(String apiName) 
    {
        super(REMOTE_SDK_GET_API_DOC_CMD);
        // If the name cannot be serialized, the error is printed and construction goes on, leaving
        // a command that has no input parameter but is still addressed.
        try 
        {
            AddObjectAsInputParm(apiName);
        } 
        catch (NotSerializableException nse) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + nse);
        }

        SetDestinationAddress("DirectorRemoteSdk");
    }

    public String getApiName() 
    {
        String obj = null;

        try 
        {
            // Both getters cast parameter 0 and return null instead of throwing when it cannot be
            // deserialized.
            obj = (String) GetObjectFromInputParm(0);
        } 
        catch (ClassNotFoundException cnfe) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + cnfe);
        } 
        catch (ObjectStreamException ose) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + ose);
        }

        return obj;
    }

    public List getApiDoc() 
    {
        List obj = null;

        try 
        {
            // Reads the output side, which is filled by the reply rather than by anything in this
            // class.
            obj = (List) GetObjectFromOutputParm(0);
        } 
        catch (ClassNotFoundException cnfe) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + cnfe);
        } 
        catch (ObjectStreamException ose) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + ose);
        }

        return obj;
    }
}
