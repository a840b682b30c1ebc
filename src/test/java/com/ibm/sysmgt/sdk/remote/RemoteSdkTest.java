package com.ibm.sysmgt.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote SDK against a server node on this machine: the test plays the server's part with
 * a "DirectorRemoteSdk" service node that validates one user and answers the API list.
 */
public class RemoteSdkTest
{
    private static ServiceNode server;

    @BeforeClass
    public static void startServerNode() throws Exception
    {
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("twg.rmi.port", String.valueOf(s.getLocalPort()));
        s.close();
        File base = new File(System.getProperty("java.io.tmpdir"), "sdk-test-" + System.nanoTime());
        System.setProperty("twg.code.base", base.getPath());

        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        server = new ServiceNode("DirectorRemoteSdk", true);
        server.RegisterDefaultCommandListener(new CommandReceivedListener() {
            public boolean CommandReceived(ServiceNode sn, Command cmd)
            {
                try {
                    if (cmd.CommandCode() == RemoteSdkGetApiListCommand.REMOTE_SDK_GET_API_LIST_CMD) {
                        cmd.AddObjectAsOutputParm(DirectorRemoteAPI.getApiList());
                        return true;
                    }
                    String api = RemoteSdkCommand.getApiName(cmd);
                    String method = RemoteSdkCommand.getMethodName(cmd);
                    Vector parms = RemoteSdkCommand.getMethodParms(cmd);
                    Response r;
                    if (api.equals("Server") && method.equals("ValidateLogin")) {
                        boolean ok = "admin".equals(parms.get(0)) && "secret".equals(parms.get(1));
                        r = new Response(new Parameter(new Integer(ok ? DirectorServer.VALID_USERID_PASSWORD : DirectorServer.INVALID_USERID)));
                    } else if (api.equals("Server") && method.equals("IsServerActive")) {
                        r = new Response(new Parameter(Boolean.TRUE));
                    } else {
                        r = new Response(new Fault("unknown " + api + "." + method));
                    }
                    cmd.AddObjectAsOutputParm(r);
                } catch (Exception e) {
                    cmd.SetReturnCode(RemoteSdkConstants.RETURN_CODE_INVALID_PARMS);
                }
                return true;
            }
        });
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                try { server.ProcessCommands(); } catch (Exception e) { }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void loginSessionCallsAndApiList() throws Exception
    {
        DirectorServer manager = DirectorRemoteSdk.getManager();
        try {
            manager.createLoginSession("admin", "wrong", Locale.US);
            fail("bad password accepted");
        } catch (AuthenticationFailureException expected) {
        }

        LoginSession session = manager.createLoginSession("admin", "secret", Locale.US);
        assertEquals(DirectorServer.VALID_USERID_PASSWORD, manager.getUserType());
        assertTrue(manager.isManagerActive(session));
        assertEquals(DirectorServer.DIRECTOR_SERVER_STATUS_ACTIVE, manager.getServerStatus(session));

        RemoteSdkGetApiListCommand list = new RemoteSdkGetApiListCommand();
        assertTrue(session.sendCommand(list));
        assertEquals(DirectorRemoteAPI.getApiList(), list.getApiList());

        try {
            session.remoteSdkRequest("Server", "NoSuchMethod");
            fail("fault not reported");
        } catch (RequestFailedException expected) {
            assertTrue(expected.getFault().getfaultString().indexOf("NoSuchMethod") > 0);
        }
    }
}
