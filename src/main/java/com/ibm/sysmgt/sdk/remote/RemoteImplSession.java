/*
 * Logs in to a server through the TWG service-node library and sends Command objects on behalf of
 * a LoginSession. The connection factory, its credentials and the login flag are static, so every
 * session in the JVM shares them. A new session rebuilds the factory only when its user id or
 * password differs from the cached pair, then installs it with ServiceNode.SetServiceNodeFactory
 * before creating its own ServiceNode. sendCommand depends on this shared state and clears it when
 * the server reports one specific closed-node return code, so the next session that is constructed
 * rebuilds the factory.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;

import java.io.IOException;
import java.util.Locale;

public final class RemoteImplSession extends LoginSession 
{

    private User user;

    private ServiceNode sn;

    /**
     * Static cache of the factory and the credentials it was built with; it outlives any one
     * session.
     */
    private static ServiceNodeRemoteImplFactory snrif = null;
    private static String snrif_userid = null;
    private static String snrif_password = null;

    /**
     * Static, so isActive reports a flag for the whole process rather than for this session; any
     * completed constructor sets it, and a reset in sendCommand clears it for all sessions.
     */
    private static boolean login_done = false;

    private static String datalink = "com.syrerio.twg.libs.TWGTCPIPLink";
    private static String linkparms = null;

    public static final long CMDRET_NO_LOCAL_SVCNODE_IMPL = 0xFFFF0006L;

    /**
     * Constructor for RemoteImplSession.
     */
    public RemoteImplSession(DirectorServer manager, String userid, String password, Locale locale)
        throws IOException, TWGInitParmException,
        TWGLinkNotSupportedException, TWGBadUserIDException,
        TWGBadPasswordException, ServiceNodeClosedException,
        ServiceNodeException
    {

        super(manager, locale);

        user = new User(userid, password);

        // Example: a session for "admin"/"pw" builds the factory; a second "admin"/"pw" session
        // reuses it; an "ops" session builds and installs a new one, which replaces the factory
        // for all later ServiceNode creation.
        if (snrif == null || !sameString(userid, snrif_userid) || !sameString(password, snrif_password)) 
        {
            snrif = new ServiceNodeRemoteImplFactory(datalink,
                    linkparms, manager.getServerAddress(), userid, password);
            snrif_userid = userid;
            snrif_password = password;

            ServiceNode.SetServiceNodeFactory(snrif);
            login_done = true;
        }
        
        // The node is created after the factory check, so it is made once the factory for these
        // credentials is installed; each session keeps its own node.
        sn = new ServiceNode();
        login_done = true;
    }

    public boolean isActive() 
    { 
        return login_done; 
    }

    public boolean sendCommand(Command command)
        throws ServerCommunicationException
    {
        boolean rval = false;
        
        // When the shared flag is false, or the node is null, the method returns false without
        // sending anything.
        if (login_done) 
        {
            if (sn != null)
            {
                try 
                {
                    rval = sn.SendCommand(command);
                } 
                catch (ServiceNodeClosedException snce) 
                {
                    // Only this return code clears the cached factory and the login flag; other
                    // closed-node failures are just rethrown.
                    if (command.ReturnCode() == CMDRET_NO_LOCAL_SVCNODE_IMPL) 
                    {
                        System.out.println("CMDRET_NO_LOCAL_SVCNODE_IMPL");
                        snrif = null;
                        login_done = false;
                    }
                    System.out.println(RemoteSdkConstants.DebugPrefix + "ServiceNodeClosedException ");
                    snce.printStackTrace();
                    // Each of the three failure types is printed and then rethrown wrapped in
                    // ServerCommunicationException, so callers handle one exception type.
                    throw new ServerCommunicationException(snce);
                } 
                catch (ServiceNodeException sne) 
                {
                    System.out.println(RemoteSdkConstants.DebugPrefix + "ServiceNodeException ");
                    sne.printStackTrace();
                    throw new ServerCommunicationException(sne);
                } 
                catch (InterruptedException ie) 
                {
                    System.out.println(RemoteSdkConstants.DebugPrefix + "InterruptedException ");
                    ie.printStackTrace();
                    throw new ServerCommunicationException (ie);
                }
            }
        } 
        else 
        {
            System.out.println(RemoteSdkConstants.DebugPrefix + "Not logged in");
        }
        return rval;
    }

    public User getUser()
    {
        return user;
    }

    private static boolean sameString(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

}
