/*
 * DirectorException subtype that adds no state, with a no-argument constructor and a message
 * constructor.
 */
package com.ibm.sysmgt.sdk.remote;

public class ManagerNotFoundException extends com.ibm.sysmgt.sdk.remote.DirectorException
{

    public ManagerNotFoundException()
    {
        super();
    }

    public ManagerNotFoundException(String arg0)
    {
        super(arg0);
    }

}
