/*
 * Exception subclass of DirectorException, created with or without a message.
 */
package com.ibm.sysmgt.sdk.remote;

public class UnknownAPIException extends DirectorException
{
	public UnknownAPIException() {}
	public UnknownAPIException(String s) {
			super(s);
	}
}
