/*
 * Declares the queries callers use to read per-OEM settings: type, look and feel, registration
 * URL, hardware features, agent SSL level and authentication type.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.net.URL;

public interface OEMParametersIntf
{

	// custom OEM handling
	public int getOEMType();
	public int getLookAndFeel();
	public boolean getHTTPServicesEnabled();
	public URL getRegistrationURL();
	public boolean hasBatteries();
	public boolean hasRedundantPower();	
	public boolean hasRemoteAccess();
	public int getAgentSSLLevel();
	public boolean hasExternalStorageSupport();
	public int getAuthType();	   


}
