/*
 * Gives clients one shared handle on a single manager address and the login sessions opened
 * against it. getServer keeps one static instance, so the first address asked for is the only one
 * later calls accept. The query methods each build a Call on the "Server" target, invoke it and
 * unwrap the returned Parameter; any exception is logged and they fall back to false or an empty
 * string. createLoginSession reuses a registered session for an equal user and the same locale, or
 * creates, registers and validates a new one. The inner collection keeps those sessions in a
 * Vector guarded by synchronized methods.
 */
package com.ibm.sysmgt.sdk.remote;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * The manager class contains interface methods to the
 *       director manager.  This interface is exposed to
 *       clients.  It provides access to some generic
 *       properties and methods on the manager.
 */
public class DirectorServer
{

    /**
     * Login result codes returned by ValidateLogin and stored as a session's user type: 0 is an
     * ordinary user, 3 a super user and 2 a rejected login.
     */
    public static final int VALID_USERID_PASSWORD = 0;
    public static final int VALID_SUPERUSERID_PASSWORD = 3;
    public static final int INVALID_USERID = 2;

    /**
     * The one instance getServer hands out; once set, its address is the only one getServer
     * accepts.
     */
    private static DirectorServer ds = null;

    private String userid;
    private String password;

    /**
     * Shared by all instances and created by the first constructor call; getKnownManagers hands
     * out copies of it.
     */
    private static List knownManagers = null;

    private String serverAddress;
    private RemoteImplSessionCollection sessions;

    /**
     * Results of getServerStatus: 0 when the manager reports itself active, 1 when nothing
     * answers, 2 when the session link is up but the manager does not report active.
     */
    public static final int DIRECTOR_SERVER_STATUS_ACTIVE = 0;
    public static final int DIRECTOR_SERVER_STATUS_INACTIVE = 1;
    public static final int DIRECTOR_SERVER_STATUS_FAILED = 2;

    /**
     * Only the first call, while ds is still null, builds the instance; later calls return it for
     * an equal address and throw for any other. Example: after getServer("a"), getServer("a")
     * returns the same object while getServer("b") throws UnknownManagerException.
     */
    public static DirectorServer getServer(String serverAddr)
        throws UnknownManagerException {
        if (ds != null){
            if (ds.getServerAddress().equals(serverAddr)) {
                return ds;
            }
            else {
                throw new UnknownManagerException("Can only work with one manager");
            }
        }
        ds = new DirectorServer(serverAddr);
        return ds;
    }

    /**
     * Asks the manager's "Server" object whether it is active; the Boolean return value decides
     * the answer, while a missing return value or a logged exception yields false.
     */
    public boolean isManagerActive(LoginSession s) {
        boolean result = false;

        Call c=s.createCall();
        c.setTargetObjectURI("Server");
        c.setMethodName("IsServerActive");

        try {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null) {
                Boolean b = (Boolean)p.getValue();
                if (b.booleanValue()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        }
        return result;
    }


    /* isDirectorServerRunning :
          returns true if Server is running, false otherwise
    */

    public boolean isDirectorServerRunning(LoginSession s) {

        // Unlike isManagerActive this checks only the session's own link; a communication failure
        // is logged and counts as not running.
        boolean isRunning = false;

        try {
            isRunning = s.isActive();
        } catch( ServerCommunicationException e ) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        } 
        return isRunning;
    }


    /**
     * Gives the same answer as isManagerActive and adds no check of its own.
     */
    public boolean isRemoteSdkActive(LoginSession s) {
        return isManagerActive(s);
    }

    /**
     * Checks the manager first, then the session link, so a live link to a manager that does not
     * report active maps to FAILED. Example: IsServerActive false and s.isActive() true gives 2;
     * both false gives 1; a ServerCommunicationException from the link check also gives 1.
     */
    public int getServerStatus(LoginSession s) {
        if (isManagerActive(s)) {
            return DIRECTOR_SERVER_STATUS_ACTIVE;
        }
        try {
            if (s.isActive()) {
                return DIRECTOR_SERVER_STATUS_FAILED;
            }
            return DIRECTOR_SERVER_STATUS_INACTIVE;
        } catch (ServerCommunicationException sce) {
            return DIRECTOR_SERVER_STATUS_INACTIVE;
        }
    }

    /**
     * Fetches the operating system name through GetOperatingSystemName; an empty string means
     * there was no return value or a logged exception.
     */
    public String getOperatingSystemName(LoginSession s) {
        String osName = "";
        boolean result = false;

        Call c=s.createCall();
        c.setTargetObjectURI("Server");
        c.setMethodName("GetOperatingSystemName");

        try {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null) {
                osName = (String)p.getValue();

            }
        } catch (Exception e) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        }
        return osName;
    }

    /**
     * Same request pattern as getOperatingSystemName, using GetProductName; empty when there is no
     * value or the call fails.
     */
    public String getProductName(LoginSession s) {
        String productName = "";
        boolean result = false;

        Call c=s.createCall();
        c.setTargetObjectURI("Server");
        c.setMethodName("GetProductName");

        try {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null) {
                productName = (String)p.getValue();
            }
        } catch (Exception e) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        }
        return productName;
    }

    /**
     * Same request pattern again, using GetProductVersion; empty when there is no value or the
     * call fails.
     */
    public String getProductVersion(LoginSession s) {
        String version = "";
        boolean result = false;

        Call c=s.createCall();
        c.setTargetObjectURI("Server");
        c.setMethodName("GetProductVersion");

        try {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null) {
                version = (String)p.getValue();
            }
        } catch (Exception e) {
            System.out.println("DRSDK: Exception " + e);
            e.printStackTrace();
        }
        return version;
    }

    public String getHostname(LoginSession s) {
        // this is not necessarily correct, should return uname -n
        return "localhost";
    }

    public String getIPAddress(LoginSession s) {
        // this is not necessarily correct, should return uname -i
        return "127.0.0.1";
    }

    /**
     * A session already registered for an equal User, built from user and password, with the same
     * locale is returned without a new ValidateLogin call. Otherwise a new session is created,
     * registered and validated by the manager. Result 0 or 3 sets the session's user type and
     * returns it; any other code, a missing result or a failed call throws
     * AuthenticationFailureException after the new session is removed from the collection.
     */
    public LoginSession createLoginSession(String user, String password, Locale locale)
        throws AuthenticationFailureException, ServerCommunicationException {
        RemoteImplSession session = sessions.findSessionForUser(user, password, locale);
        if (session != null){
            return session;
        } else {
        	System.out.println("AAA Creating session for " + user + " " + locale);
            // New session. Validate user.
            try {
                // The session must exist before validation because the validating Call is built
                // from it; it is registered at once, and both outer catch blocks remove it again
                // when the login fails.
                session = new RemoteImplSession(this, user, password, locale);
                sessions.add(session);

            	Integer result = new Integer(VALID_USERID_PASSWORD);
                Call c = session.createCall();
                c.setTargetObjectURI("Server");
                c.setMethodName("ValidateLogin");

    	        Vector params = new Vector();
	            // ValidateLogin takes the user name first and the password second.
	            params.add(new String(user));
	            params.add(new String(password));
    	        c.setParams(params);
             
                try {
                    Response r = c.invoke();
                    Parameter p = r.getReturnValue();
                    if (p != null) {
                        result = (Integer) p.getValue();
                        if (result.intValue() == VALID_USERID_PASSWORD) {
                            // The user type is kept on the session, so each login keeps
                            // its own rights.
                            setUserType(session, VALID_USERID_PASSWORD);
                        }else if (result.intValue() == VALID_SUPERUSERID_PASSWORD) {
                       	    setUserType(session, VALID_SUPERUSERID_PASSWORD);
                    	    } else {
                            // Any other code, for example INVALID_USERID (2), rejects the login.
                            throw new AuthenticationFailureException("Invalid User ID : rc = " + result);
                        }
                    } else {
                        throw new AuthenticationFailureException("Invalid User ID : no result");
                    }
                } catch (AuthenticationFailureException afe) {
                    // Rethrown unchanged so the outer handler still removes the session; every
                    // other failure of the call is wrapped into an AuthenticationFailureException
                    // as well.
                    throw afe;
                } catch (Exception e) {
                    System.out.println("Exception " + e);
                    e.printStackTrace();
                    throw new AuthenticationFailureException(e.toString());
                }
            } catch (AuthenticationFailureException afe) {
                // Do not keep a session whose login was not validated
                if (session != null) {
                    sessions.remove(session);
                }
                throw afe;
            } catch (Exception e) {
                // Reached only for failures outside the inner try, such as building the session or
                // its Call; these surface as ServerCommunicationException rather than as an
                // authentication failure.
                System.out.println("DRSDK: Exception" + e);
                e.printStackTrace();
                if (session != null) {
                    sessions.remove(session);
                }
                throw new ServerCommunicationException(e);
            }

        }
        return session;
    }

    /**
     * Reads the package-private field, which stays INVALID_USERID (2) until setUserType records a
     * validated login.
     */
    public int getUserType(LoginSession s) {
        return s.userType;
    }

    /**
     * Accepts only the three login codes; any other value, such as 1, is ignored and leaves the
     * session's type unchanged.
     */
    public void setUserType(LoginSession s, int userType) {
        if ( (userType == VALID_USERID_PASSWORD) ||
               (userType == VALID_SUPERUSERID_PASSWORD) ||
            (userType == INVALID_USERID)) {
            s.userType = userType;
        }
    }


    private LoginSession createSession() {
        LoginSession session = null;
        try {
            session = new ServiceNodeSession(this);
        }
        catch (Exception e) {
            System.out.println("DRSDK: Exception" + e);
            e.printStackTrace();
            session = null;
        }
        return session;
    }

    /// Constructors for DirectorServer
    public DirectorServer(String manager) throws UnknownManagerException {
        // The known-manager list is created lazily and then shared by all instances, while each
        // instance gets its own empty session collection.
        if (knownManagers == null) {
            knownManagers = new Vector();
        }
        if (! knownManagers.contains(manager)) {
            knownManagers.add(this);
        }
        sessions = new RemoteImplSessionCollection();
        this.serverAddress = manager;
    }

    /**
     * Returns a copy, so callers cannot change the shared list, and an empty list before any
     * instance exists.
     */
    public static List getKnownManagers() {
        if (knownManagers != null)
            return new Vector(knownManagers);
        return new Vector();
    }

    public String toString() {
        return "Manager address="+serverAddress;
    }

 	/**
 	 * @return Returns the serverAddress.
 	 */
 	public String getServerAddress() {
 		return serverAddress;
 	}


    /**
     * Holds this manager's login sessions; a user and locale pair identifies a session, so add
     * keeps at most one session per pair.
     */
    public class RemoteImplSessionCollection {
        private List loginSessions = new Vector();

        public int size() {
            return loginSessions.size();
        }

        /**
         * Returns false and leaves the list unchanged when a session for the same user and locale
         * is already held.
         */
        public synchronized boolean add(RemoteImplSession s) {
            if (! contains(s)) {
                loginSessions.add(s);
                return true;
            }
            return false;
        }

        public synchronized boolean contains(RemoteImplSession s) {
            if (findSessionForUser(s.getUser(), s.getLocale()) == null)
                return false;
            return true;
        }

        /**
         * Returns null only for an empty list; otherwise i must be a valid index or List.get
         * throws IndexOutOfBoundsException.
         */
        public synchronized RemoteImplSession get(int i) {
            if (loginSessions.size() > 0) {
                return (RemoteImplSession) loginSessions.get(i);
            }
            return null;
        }

        /**
         * Wraps the credentials in a User, so the match goes through User.equals.
         */
        public synchronized RemoteImplSession findSessionForUser(String userid, String password, Locale loc) {
            User u = new User(userid, password);
            return findSessionForUser(u, loc);
        }

        /**
         * Linear scan returning the first session whose user equals u and whose locale equals loc,
         * or null when none does.
         */
        public synchronized RemoteImplSession findSessionForUser(User u, Locale loc) {
            for (int i=0; i<loginSessions.size(); i++) {
                RemoteImplSession sess = (RemoteImplSession)loginSessions.get(i);
                if (sess.getUser().equals(u) &&
                    sess.getLocale().equals(loc)) {
                    return sess;
                }
            }
            return null;
        }

        /**
         * Removes the first held session with an equal user and locale, which need not be the same
         * object as s; returns false when none matches.
         */
        public synchronized boolean remove(RemoteImplSession s) {
            for (int i=0; i<loginSessions.size(); i++) {
                RemoteImplSession sess = (RemoteImplSession)loginSessions.get(i);
                if (sess.getUser().equals(s.getUser()) &&
                    sess.getLocale().equals(s.getLocale())) {
                        loginSessions.remove(i);
                        return true;
                }
            }
            return false;
        }

        /**
         * One line per session, each ending in a newline; an empty string when no sessions are
         * held.
         */
        public String toString() {
            String result = "";
            for (int i=0; i<loginSessions.size(); i++) {
                RemoteImplSession sess = (RemoteImplSession)loginSessions.get(i);
                result = result+sess.toString()+"\n";
            }
            return result;
        }
    }
}
