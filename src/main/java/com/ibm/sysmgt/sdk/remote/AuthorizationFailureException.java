package com.ibm.sysmgt.sdk.remote;

/**
 * Thrown when an operation failed because the user does not have the authorization to
 * perform the operation
 */
public class AuthorizationFailureException extends DirectorException {
}
