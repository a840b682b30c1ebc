/*
 * Integer codes for system status; WARNING here is 4, while StatusIcon.WARNING is 2.
 */
package com.ibm.sysmgt.sdk.remote;

public interface SystemStatusConstants {

	public static final int ONLINE = 1;
	public static final int OFFLINE = 2;
	public static final int INDETERMINATE = 3;
	public static final int WARNING = 4;
}
