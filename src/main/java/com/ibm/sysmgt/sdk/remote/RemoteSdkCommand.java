/*
 * Packages one remote SDK call as a Command with a fixed destination, and reads both its request
 * and its answer. The public constructor adds five input parms in a set order: a version string,
 * the locale, the service name, the action name and a parameter Vector. The static getters read
 * them back from any Command by position 0 to 4. The answer travels as one Response in output parm
 * 0, written by setResult and read by getResult.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.Vector;

public class RemoteSdkCommand extends Command 
{
    /**
     * Command code that both constructors pass to super.
     */
    public static final long REMOTE_SDK_COMMAND_CODE = 1;

    /**
     * Sets only the code and destination, adding no input parms.
     */
    private RemoteSdkCommand() 
    {
        super(REMOTE_SDK_COMMAND_CODE);
        SetDestinationAddress("DirectorRemoteSdk");
    }
    
    public RemoteSdkCommand(String service, String action, Vector parms, Locale locale) 
        throws NotSerializableException 
    {
        super(REMOTE_SDK_COMMAND_CODE);
        SetDestinationAddress("DirectorRemoteSdk");
        
        // Order matters: the static getters read by fixed index, so reordering these calls shifts
        // every value they return.
        AddObjectAsInputParm("4.1");
        AddObjectAsInputParm(locale);
        AddObjectAsInputParm(service);
        AddObjectAsInputParm(action);
        
        // Null becomes an empty Vector, so each command built here has an input parm at index 4.
        if (parms != null) 
        {
            AddObjectAsInputParm(parms);
        } 
        else 
        {
            AddObjectAsInputParm(new Vector());
        }
    }

    public Response getResult() throws ClassNotFoundException,
            ObjectStreamException 
    {
        Response rsp = null;
        // Returns null when no output parm exists, such as before setResult has run.
        if (NumOutputParms() > 0) 
        {
            Object obj = GetObjectFromOutputParm(0);
            rsp = (Response) obj;
        }
        return (rsp);
    }

    
    
    public void setResult(Response obj) 
    {
        try 
        {
            // A serialization failure is printed, not thrown, so getResult may then return null.
            AddObjectAsOutputParm(obj);
        } 
        catch (ObjectStreamException ose) 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "ClassNotFoundException " + ose);
        }
    }

    /**
     * Index 0 holds the "4.1" string from the public constructor.
     */
    public static String getVersion(Command cmd) throws ObjectStreamException,
            ClassNotFoundException 
    {
        return ((String) cmd.GetObjectFromInputParm(0));
    }

    public static Locale getLocale(Command cmd) throws ObjectStreamException,
            ClassNotFoundException 
    {
        return ((Locale) cmd.GetObjectFromInputParm(1));
    }

    public static String getApiName(Command cmd)
            throws ObjectStreamException, ClassNotFoundException 
    {
        return ((String) cmd.GetObjectFromInputParm(2));
    }

    public static String getMethodName(Command cmd)
            throws ObjectStreamException, ClassNotFoundException 
    {
        return ((String) cmd.GetObjectFromInputParm(3));
    }

    public static Vector getMethodParms(Command cmd)
            throws ObjectStreamException, ClassNotFoundException 
    {
        return ((Vector) cmd.GetObjectFromInputParm(4));
    }

}
