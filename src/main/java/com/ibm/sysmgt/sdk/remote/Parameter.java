package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;

/**
 * A value carried by a Response from the management framework server
 */
public class Parameter implements Serializable
{
    private Object value;

    public Parameter(Object value)
    {
        // The value may be null, and toString then shows "null".
        this.value = value;
    }

    /**
     * @return the value
     */
    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return "Parameter value=" + value;
    }
}
