package com.ibm.sysmgt.raidmgr.util;

/**
 * This class reads in all the host names.  Files used are:
 *  Hosts.pps 
 * The host names can be accessed through the get methods.
 */

public class JCRMAgentHosts extends com.ibm.sysmgt.raidmgr.util.JCRMParameters {
    
    ///////////////////////////////////////////////////////////////////////////////
    // Private variables
    ///////////////////////////////////////////////////////////////////////////////
    
    private static int DEFAULT_HOSTS = 1; 
    private java.util.Vector controllerHostNames = new java.util.Vector();
    private java.util.Vector switchHostNames = new java.util.Vector();
    private java.util.Vector hubHostNames = new java.util.Vector();
    private static final String controllerHosts = "controller.host.name.";
    private static final String switchHosts = "switch.host.name.";
    private static final String hubHosts = "hub.host.name.";
    
    ///////////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Use when using the default properties file name "Hosts.pps".
     */
    public JCRMAgentHosts() {
        this("Hosts.pps", JCRMUtil.getNLSString("raidHostDescription"));
    }
    /**
     * Use when using a properties file name different from the default.
     */
    public JCRMAgentHosts(java.lang.String propertiesFilename, java.lang.String propertiesFileHeader) {
        super(propertiesFilename, propertiesFileHeader);
	loadParameters(); //super class method
        // The base save is only reached when no host was read, so an existing hosts file is never
        // rewritten.
        saveParameters(); // Write the default parameters if no hosts exist in the hosts file
    }

    public String getControllerHostName(int index) {
	// Only the upper bound is checked; a negative index is passed straight to Vector.elementAt.
	return (index < controllerHostNames.size()) ? (String) controllerHostNames.elementAt(index) : null;
    }

    public String getSwitchHostName(int index) {
	return (index < switchHostNames.size()) ? (String) switchHostNames.elementAt(index) : null;
    }

    public String getHubHostName(int index) {
	return (index < hubHostNames.size()) ? (String) hubHostNames.elementAt(index) : null;
    }

    // All these 3 methods can be used for loading up the tables for example
    // also, the enumeration can be used to send a list of commands to a list of controllers/hubs/switches.
    public java.util.Enumeration getControllerHostNames() {
	return controllerHostNames.elements();
    }

    public java.util.Enumeration getSwitchHostNames() {
	return switchHostNames.elements();
    }

    public java.util.Enumeration getHubHostNames() {
	return hubHostNames.elements();
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // Parameter processing methods
    ///////////////////////////////////////////////////////////////////////////////

    // Sets empty defaults for the first DEFAULT_HOSTS entries of each host group.
    // Empty entries are skipped when reading, so get*(int) returns null
    // for each host that is not defined.
    protected void setDefaults(java.util.Properties defaultProp) {
        // Keys are numbered from 1, matching where updateFieldsFromProperties starts reading.
        for (int i = 1; i <= DEFAULT_HOSTS; i++) {
	    // The properties are to be continued for the specified number of hosts
	    // That is, the property is a group of properties, not one property.
	    defaultProp.put(new StringBuffer(controllerHosts).append(i).toString(), "");
	    defaultProp.put(new StringBuffer(switchHosts).append(i).toString(), "");
	    defaultProp.put(new StringBuffer(hubHosts).append(i).toString(), "");
	}
    }


    /*
     * Retrieves the hosts names from the properties table.
     */
    protected void updateFieldsFromProperties() {
	controllerHostNames.removeAllElements();
	switchHostNames.removeAllElements();
	hubHostNames.removeAllElements();

    	String strVal = null;
        try {
	    int i = 1;
	    // Reading stops at the first missing number, so hosts after a gap are never loaded; blank
	    // entries are skipped without ending the scan.
	    do {
		strVal = properties.getProperty(new StringBuffer(controllerHosts).append(i++).toString());
        	if (strVal != null && !strVal.equals(""))
		    controllerHostNames.addElement(strVal);
	    } while (strVal != null);
	   
	    i = 1; 
	    do {
		strVal = properties.getProperty(new StringBuffer(switchHosts).append(i++).toString());
        	if (strVal != null && !strVal.equals(""))
		    switchHostNames.addElement(strVal);
	    } while (strVal != null);

	    i = 1; 
	    do {
		strVal = properties.getProperty(new StringBuffer(hubHosts).append(i++).toString());
        	if (strVal != null && !strVal.equals(""))
		    hubHostNames.addElement(strVal);
	    } while (strVal != null);
    	}
        catch (NumberFormatException nfe) {
    	}
    } 

    /* If there are no host names read in from the properties file,
     * then appropiate entries are made using the field values from this class.
     */
    public void saveParameters() {
	// Writes the empty default entries only when all three lists are empty, so a file with hosts
	// keeps its contents.
	if (controllerHostNames.size() == 0 &&
	    switchHostNames.size() == 0 &&
	    hubHostNames.size() == 0)
	 	super.saveParameters();
    }

    protected void updatePropertiesFromFields() {
        for (int i = 1; i <= DEFAULT_HOSTS; i++) {
	    // The properties are to be continued for the specified number of hosts
	    // That is, the property is a group of properties, not one property.
	    properties.put(new StringBuffer(controllerHosts).append(i).toString(), "");
	    properties.put(new StringBuffer(switchHosts).append(i).toString(), "");
	    properties.put(new StringBuffer(hubHosts).append(i).toString(), "");
	}
    }
}
