/*
 * Supplies a fixed set of OEM settings through OEMParametersIntf: every getter returns a constant,
 * so no file, property or environment value can change them.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.net.URL;

public final class JCRMOEMParameters implements OEMParametersIntf {


    public int getAgentSSLLevel() {
        return 0;
    }
    
    /**
     * 1 is the value for which JCRMOS.setLookAndFeel installs the Heron UI delegates instead of
     * choosing a look and feel by operating system.
     */
    public int getLookAndFeel() {
        return 1;
    }
    
    public boolean getHTTPServicesEnabled() {
        return false;
    }
    
    public int getOEMType() {
        return 1;
    }
    
    public URL getRegistrationURL() {
        return null;
    }
    
    public boolean hasBatteries() {
        return true;
    }
    
    public boolean hasRedundantPower() {
        return true;
    }
    
    public boolean hasRemoteAccess() {
        return true;
    }
    
    public boolean hasExternalStorageSupport() {
        return true;
    }

    public int getAuthType(){
        return 1;
    }


}
