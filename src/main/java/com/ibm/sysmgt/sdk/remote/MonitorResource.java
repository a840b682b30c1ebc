/*
 * Empty public class with no fields, methods or declared constructors.
 */
package com.ibm.sysmgt.sdk.remote;

public class MonitorResource
{
}
