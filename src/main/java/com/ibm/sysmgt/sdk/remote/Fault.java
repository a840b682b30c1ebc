package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;

public class Fault implements Serializable
{
    private String faultString;

    public Fault(String code)
    {
        // The code is stored as the fault string.
        faultString = code;
    }

    public Fault()
    {
        faultString = null;
    }


    /// setfaultString : set string for error
    /// @param   : faultString - a string describing the error
    /// @return : none


    public void setfaultString(String faultString)
    {
       this.faultString = faultString;
    }


    /// getfaultString : returns error string
    /// @param : none
    /// @return : error string


    public String getfaultString( ) {
        
        return faultString;
    }

   public String toString()
   {
     // With no string set this prints "Fault: null".
     return "Fault: "+faultString;
   }
}
