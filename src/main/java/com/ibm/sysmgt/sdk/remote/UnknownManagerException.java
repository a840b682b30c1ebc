/*
 * Exception subclass of DirectorException, created with or without a message.
 */
package com.ibm.sysmgt.sdk.remote;

public class UnknownManagerException extends DirectorException
{
	public UnknownManagerException() {}
	public UnknownManagerException(String s) {
			super(s);
	}
}
