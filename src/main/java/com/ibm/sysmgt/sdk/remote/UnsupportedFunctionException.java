/*
 * Exception subclass of DirectorException, created with or without a message.
 */
package com.ibm.sysmgt.sdk.remote;

public class UnsupportedFunctionException extends DirectorException
{
	public UnsupportedFunctionException()
	{
	}
	public UnsupportedFunctionException(String message)
	{
		super(message);
	}
}
