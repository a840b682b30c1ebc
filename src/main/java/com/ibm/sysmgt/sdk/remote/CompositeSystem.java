package com.ibm.sysmgt.sdk.remote;

import java.util.List;

/**
 * This interface is implemented by any class that acts as a composite 
 * to a group of managed systems. It also provides a calculated overall
 * status.
 */
public interface CompositeSystem {
    
    /**
     * @return a descriptive label for a composite system
     */
    public String getLabel();
    
    /**
     * @param s the LoginSession
     * @return a list of the managed systems the composite system represents
     */
    public List getChildSystems( LoginSession s) throws ServerCommunicationException, RequestFailedException ;

    /**
     * @return a calculated aggregate to the current status of all systems contained
     * in the composite system. Currently, it is a simple max function of the highest
     * status
     */
    public CompositeStatus getCompositeStatus() throws ServerCommunicationException, RequestFailedException ;
}
