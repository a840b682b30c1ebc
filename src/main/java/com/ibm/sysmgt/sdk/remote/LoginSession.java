/*
 * Abstract base for a client's session with one manager. It holds the manager, the locale and the
 * user type recorded by DirectorServer, and builds Call objects bound to itself. remoteSdkRequest
 * wraps the common create, invoke and unwrap sequence for a target and method. Subclasses supply
 * isActive and may override sendCommand, which here accepts nothing, and printDebugMessages, which
 * here does nothing.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.Command;

import java.util.Locale;

/**
 * The login session encapsulates the Manager authentication credentials of
 *       a particular client as well as a handle to interaction with the manager.
 */
public abstract class LoginSession
{
    private DirectorServer manager;
    private Locale locale;
    // The rights this session's login was validated with, one of DirectorServer's user codes.
    int userType = DirectorServer.INVALID_USERID;


    protected LoginSession(DirectorServer manager)
    {
        this.manager = manager;
        // Without an explicit locale the JVM default locale is used.
        locale = Locale.getDefault();
    }

    protected LoginSession(DirectorServer manager, Locale locale)
    {
        this.manager = manager;
        this.locale = locale;
    }

    public void endSession()
    {
        // Subclasses call this after their own cleanup, as LocalServiceNodeImplSession does.
        manager = null;
    }

    public abstract boolean isActive() throws ServerCommunicationException;


    public DirectorServer getManager() {
        return manager;
    }

    public boolean sendCommand(Command command) throws ServerCommunicationException{
        // A base session cannot send commands and always reports false.
        return false;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String toString() {
        return "Session mgr="+manager.getServerAddress()+" Locale="+locale;
    }

    /**
     * call this method to create a call against this login session
     */
    public Call createCall() {
        return new Call(this);
    }

    public Object remoteSdkRequest(String target, String method)
        throws ServerCommunicationException, RequestFailedException {
        return remoteSdkRequest(target, method, null);
    }


    /**
     * Logs the request, sends param only when it is not null and returns the unwrapped return
     * value. Communication and request failures are logged and rethrown; any other exception is
     * logged with its stack trace and the method returns null.
     */
    public Object remoteSdkRequest(String target, String method, Object param)
        throws ServerCommunicationException, RequestFailedException
    {
        System.out.println("DRSDK: remoteSdkRequest(" + target + ", " + method + ", " + param + ")");
        try {
            boolean result = false;

            Call c = createCall();
            c.setTargetObjectURI(target);
            c.setMethodName(method);
            if (param != null)
                c.setParam(param);

            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            System.out.println("DRSDK: remoteSdkRequest returning " + p.getValue());
            return p.getValue();


        }
        catch(ServerCommunicationException sce) {
            System.out.println("DRSDK: ServerCommunicationException " + sce);
            throw sce;
        }
        catch(RequestFailedException rfe) {
            System.out.println("DRSDK: RequestFailedException " + rfe);
            throw rfe;
        }
        catch (Exception e) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        }

        return null;
    }


    public void printDebugMessages() {
    }
}
