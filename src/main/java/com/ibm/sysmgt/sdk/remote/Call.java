package com.ibm.sysmgt.sdk.remote;

import java.io.ObjectStreamException;
import java.util.Vector;

/**
 * A Call is used to invoke an API on the DirectorServer
 */
public class Call  {
    /**
     * The session to use
     */
    private LoginSession session;

    /**
     * the timeout
     */
    private int timeout = 0;

    /**
     * the set of parameters for the method
     */
    private Vector parameters = null;

    /**
     * the uri to invoke the call on
     */
    private String uri = null;

    /**
     * the method name to invoke the call on
     */
    private String methodName = null;

    /**
     * Constructs a new Call object
     */
    public Call() {
    }

    /**
     * Constructs a new Call object with a session
     * @param s the LoginSession
     */
    public Call( LoginSession s) {
        session = s;
    }

    /**
     * Constructs a new Call object
     * @param targetObjectURI  object uri
     * @param methodName method name
     * @param params vector of params for the call
     */
    Call( String targetObjectURI, String methodName, Vector params) {
        this.uri = targetObjectURI;
        this.methodName = methodName;
        parameters = params;
    }

    /**
     * Static, so details are logged only for the first out-of-range return code in the whole JVM;
     * every such code is still thrown.
     */
    private static int errorCheckCount = 0;

    /**
     * Send the remote call to the remote Director
     * @return the Response received from executing the remote call.
     * @throw ServerCommunicationException  when the remote call doesn't execute properly
     */
    public Response invoke() throws ServerCommunicationException, RequestFailedException {
        Response response = null;
        try {
            // Dereferences session, so a Call built without a session fails here with
            // NullPointerException.
            RemoteSdkCommand cmd = new RemoteSdkCommand( uri, methodName, parameters, session.getLocale());
            // Zero or a negative value leaves the command's own timeout in place.
            if( timeout >0)
                cmd.SetTimeOut( timeout);
            session.sendCommand(cmd);

            // If the returnCode is in our errorcode range, report it
            // (details are logged only for the first such failure)
            long rc = cmd.ReturnCode();
            // Keeps only the upper 16 bits; for example 0xffff0002 masks to 0xffff0000 and is
            // treated as a transport failure.
            rc &= 0xffff0000L;
            if( rc == 0xffff0000L) {
                // After the first failure the logging is skipped, but the failure is still thrown.
                boolean first;
                synchronized( Call.class) {
                    first = errorCheckCount == 0;
                    errorCheckCount = 1;
                }
                if( first) {
                    System.out.println( "DRSDK: Return code ="+Long.toHexString( cmd.ReturnCode()) + " cmd="+cmd);
                    session.printDebugMessages();
                }

                    String message = null;
                    // The cast to int keeps all 32 bits of the code, so the cases match the full
                    // values.
                    switch((int)cmd.ReturnCode()) {
                        case 0xffff0000 : message = "CMDRET_SEND_FAILED"; break;
                        case 0xffff0001 : message = "CMDRET_SECURE_FAIL"; break;
                        case 0xffff0002 : message = "CMDRET_SEND_TIMEOUT"; break;
                        case 0xffff0003 : message = "CMDRET_SERVICEFAILED"; break;
                        case 0xffff0004 : message = "CMDRET_ENCRYPT_FAIL"; break;
                    }
                    // Codes with no known name are reported by their numeric value.
                    if( message != null)
                        throw new ServerCommunicationException( message);
                    else
                        throw new ServerCommunicationException( cmd.ReturnCode());
            }

            response = cmd.getResult();
            if( response == null)
                throw new ServerCommunicationException( "response was null");
            // A fault from the server is reported as RequestFailedException, apart from transport
            // errors.
            if( response.generatedFault()) {
                throw new RequestFailedException( response.getFault());
            }
            return response;
        } catch ( ClassCastException cce) {
            throw new ServerCommunicationException( cce);
        } catch ( ClassNotFoundException cnfe) {
            throw new ServerCommunicationException( cnfe);
        } catch ( ObjectStreamException ose) {
            ose.printStackTrace();
            throw new ServerCommunicationException( ose);
        }

    }

    /**
     * Sets the method call timeout
     * @param value timeout value
     */
    public void setTimeout( int value) {
        timeout = value;
    }

    /**
     *
     * @return timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the parameters
     * @param params Vector of objects
     */
    public void setParams( Vector params) {
        parameters = params;
    }

    /**
     * @return Vector of objects
     */
    public Vector getParams() {
        return parameters;
    }

    /**
     * @param targetObjectURI the target object
     */
    public void setTargetObjectURI( String targetObjectURI) {
        uri = targetObjectURI;
    }

    /**
     * @return return the target object
     */
    public String getTargetObjectURI() {
        return uri;
    }

    /**
     * @param methodName set the method name to be invoked
     */
    public void setMethodName( String methodName) {
        this.methodName = methodName;
    }

    /**
     * @return return the method name
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * @return remote session
     */
    public LoginSession getSession() {
        return session;
    }

    /**
     * @param session remote session
     */
    public void setSession( LoginSession session) {
        this.session = session;
    }


    /**
     * @param singleParam replaces the parameters with a vector holding only this object
     */
    public void setParam( Object singleParam) {
        // Replaces any earlier parameters instead of appending to them.
        Vector v =new Vector();
        v.add( singleParam);
        setParams( v);
    }

}
