/*
 * DirectorException subtype whose optional message is passed unchanged to the parent constructor.
 */
package com.ibm.sysmgt.sdk.remote;

public class InvalidTargetException extends DirectorException
{

    public InvalidTargetException()
    {
        super();
    }



    public InvalidTargetException( String msg )
    {
        super( msg );
    }

}
