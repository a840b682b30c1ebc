package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.TWGVersion;

import java.util.List;

/**
 * The DirectorRemoteSdk allows an application to get direct access to a remote Director Server
 */
public class DirectorRemoteSdk 
{
    // version of sdk
    public static final String VERSION = "4.1";
    
    /**
     * @return current version string
     */
    public static String getVersion()
    {
        // Comes from the installed library version, which can differ from the VERSION constant.
        return TWGVersion.getVersionMajor()+"."+TWGVersion.getVersionMinor();
    }
    
    /**
     * @return a list of the known DirectorServer(s)
     */
    private List getKnownManagers()
    {
        // Private and not called anywhere in this class.
        return DirectorServer.getKnownManagers();
    }
    
    /**
     * @param managerAddress the address of the Director Server to get
     * @return the DirectorServer obtained, or one may be created for it and added 
     * to the known managers list
     * @throws UnknownManagerException
     */
    public static DirectorServer getManager( String managerAddress) throws UnknownManagerException
    {
        return DirectorServer.getServer( managerAddress);
    }
    
    /**
     * @return this method returns the DirectorServer object
     * that is running on the same machine as this sdk is running
     * on.
     */
    public static DirectorServer getManager() throws UnknownManagerException
    {
        // Looks up the server by the name "localhost".
        return DirectorServer.getServer( "localhost");
    }
     
}
