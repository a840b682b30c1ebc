package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;

/**
 * The answer of the management framework server to a Call: a return value, or a Fault
 */
public class Response implements Serializable
{
    private Parameter returnValue;
    private Fault fault;

    /**
     * A bare null argument does not compile, because both constructors match; it must be cast to
     * Parameter or Fault.
     */
    public Response(Parameter returnValue)
    {
        this.returnValue = returnValue;
        this.fault = null;
    }

    public Response(Fault fault)
    {
        this.returnValue = null;
        this.fault = fault;
    }

    /**
     * @return the return value, null for a fault or a call without a value
     */
    public Parameter getReturnValue()
    {
        return returnValue;
    }

    /**
     * @return true when the call failed at the server
     */
    public boolean generatedFault()
    {
        // A response built with a null Fault reads as no fault and has no return value.
        return fault != null;
    }

    public Fault getFault()
    {
        return fault;
    }

    public String toString()
    {
        return generatedFault() ? "Response " + fault : "Response " + returnValue;
    }
}
