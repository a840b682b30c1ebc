/*
 * Exception holding a Fault whose fault string goes into the message, so the fault must be
 * non-null.
 */
package com.ibm.sysmgt.sdk.remote;

public class RequestFailedException extends DirectorException {

	Fault fault;

	public RequestFailedException(Fault fault) {

		super("Error response received from DirectorServer " + fault.getfaultString());

		this.fault = fault;
	}

	public Fault getFault() {

		return fault;
	}
}
