package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

public class ConfigRet implements Cloneable, Debuggable
{
    private StorRet sRet;
    private RaidConfig rConfig;

    public ConfigRet()
    {
	super();
	// Both parts start null until the setters are called; callers of the getters must allow for
	// null.
	sRet = null;
	rConfig = null;
    }
    /**
     * method setRet
     * set the result
     * @param sRetIN    A param of type StorRet
     */
    public void setRet(StorRet sRetIN)
    {
	sRet = sRetIN;
    }

    /**
     * method setConfig
     * set the configuration
     * @param rConfigIN    A param of type RaidConfig
     */
    public void setConfig(RaidConfig rConfigIN)
    {
	rConfig = rConfigIN;
    }

    /**
     * method getRet
     * get the result
     * @return sRet
     */
    public StorRet getRet()
    {
	return sRet;
    }

    /**
     * method getConfig
     * get the configuration
     * @return rConfig
     */
    public RaidConfig getConfig()
    {
	return rConfig;
    }
    
    /**
	 * Generate a default string representation suitable for debugging as a <code>String</code>.
     * @return String a debug <code>String</code>
     */
    public String toDebugString()
    {
	StringBuffer buf = new StringBuffer();
	String sep = System.getProperty("line.separator");

	buf.append("ConfigRet").append(sep);
	// Null parts are printed as placeholder text, so this works on a partly filled result.
	buf.append((sRet == null ? "null StorRet" : sRet.toDebugString())).append(sep);
	buf.append((rConfig == null ? "null RaidConfig" : rConfig.toDebugString()));
	return buf.toString().trim();
    }
}
