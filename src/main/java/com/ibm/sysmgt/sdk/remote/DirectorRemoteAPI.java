package com.ibm.sysmgt.sdk.remote;

import java.util.List;
import java.util.Vector;

/**
 * Base class for the SDK api. System Management Framework will have its own API
 * that will derive from this class.
 */
abstract class DirectorRemoteAPI {

    /**
     * Constructor
     */
    public DirectorRemoteAPI() {}

    /**
     * @return name of this API
     */
    public String getName() {
        return getClass().getName();
    }

    /**
     * Returns a specific API object
     * @param name full qualified class name of API
     * @return the API object
     */
    static public DirectorRemoteAPI getApi( String name) throws UnknownAPIException {
        DirectorRemoteAPI api = null;
        try {
            // Needs a public no-argument constructor and a subclass of DirectorRemoteAPI,
            // otherwise the cast throws ClassCastException.
            api = (DirectorRemoteAPI)Class.forName( name).newInstance();
        } catch( InstantiationException ie) {
            // Each reflection failure is turned into UnknownAPIException, with the cause's type
            // named in the message.
            throw new UnknownAPIException( "InstantiationException name="+name);
        } catch( ClassNotFoundException cnfe) {
            throw new UnknownAPIException( "ClassNotFoundException name="+name);
        } catch ( IllegalAccessException ie) {
            throw new UnknownAPIException( "IllegalAccessException name="+name);
        }
        return api;
    }

    /**
     * @return list of API
     */
    static public List getApiList() {
        // A fresh list each call, so callers may change it freely.
        Vector v = new Vector();
        v.add("com.ibm.sysmgt.sdk.remote.DirectorFramework");
        return v;
    }


    public abstract String getVersion();
}
