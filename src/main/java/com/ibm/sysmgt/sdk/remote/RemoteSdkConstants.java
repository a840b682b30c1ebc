/*
 * Shared numeric return codes, plus the prefix that RemoteImplSession and
 * RemoteSdkGetApiDocumentation put before their printed debug messages.
 */
package com.ibm.sysmgt.sdk.remote;

public class RemoteSdkConstants 
{
    public static final long RETURN_CODE_SERVICE_NOT_FOUND = -4;

    public static final long RETURN_CODE_ACTION_NOT_FOUND = -5;

    public static final long RETURN_CODE_INVALID_PARMS = -6;

    public static final String DebugPrefix = "DRSDK: ";
}
