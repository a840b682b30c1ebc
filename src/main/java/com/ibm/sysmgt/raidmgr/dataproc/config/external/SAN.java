package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddAgentAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveAgentActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.SetGroupActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveAllAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ManagementStationActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Class describing a SAN (storage area network) configuration.
 * 
 */

public class SAN extends RaidSystem {
	
	/**
	 * Fixed stream version, so SAN objects written with this value, including the copies made by
	 * clone(), read back as the same class.
	 */
	static final long serialVersionUID = 5242828935174225162L;
	
	/*--------------------------------------------------------------------------
     *
     * Declare class attributes
     *
     *--------------------------------------------------------------------------
     */

	String sanName;
	private String buildName;
    private String buildVersion;
    private java.util.Date buildDate;
	private Vector users;
	/**
	 * Starts as an empty Vector, so getSchedule() is not null unless setSchedule is given null;
	 * users and flashCopyAgents start null.
	 */
	private Vector schedule = new Vector();
	private Vector flashCopyAgents;
	
	private     static Logger logger = Logger.getLogger(SAN.class);
    /*--------------------------------------------------------------------------
     *
     * Declare constructors
     *
     *--------------------------------------------------------------------------
     */

	/**
	 * @param sanNameIN the name of this SAN.
	 * @param serverNameIN the host name or ip address of this SAN.
     */
    public SAN(String sanNameIN, String serverNameIN) {
        // Only the server name is passed up; the two other RaidSystem arguments are left empty for
        // a SAN.
        super(serverNameIN, "", "");
		sanName = sanNameIN;
    }
	    
    /*--------------------------------------------------------------------------
     *
     * Declare specific methods
     *
     *--------------------------------------------------------------------------
     */
    
    /**
     * Get a collection containing all StorageMirrorManagers in this SAN and
     * its enclosure hierarchy.
     * @return a Vector containing StorageMirrorManagers objects
     */
    public Vector getMirrorManagers() {
    	// Results are gathered enclosure by enclosure, in enclosure order; an SAN with no
    	// enclosures yields an empty Vector.
    	Vector mirrorManagers = new Vector();
    	Enumeration enclosures = enumerateEnclosures();
    	while (enclosures.hasMoreElements()) {
    		StorageEnclosure enclosure = (StorageEnclosure)enclosures.nextElement();
    		Vector localMirrorManagers = enclosure.getMirrorManagers();
    		mirrorManagers.addAll(localMirrorManagers);
    	}
    	return mirrorManagers;
    }
        
        
    /**
     * Get the mirror manager whose serial number is contained in the given serial number
     * @param childSerialNumber serial number of a mirror child
     * @return the mirror manager logical drive, or null
     */
    public StorageBasicLogicalDrive getMirrorManager(String childSerialNumber) {
    	Enumeration enclosures = enumerateEnclosures();
    	while (enclosures.hasMoreElements()) {
    		StorageEnclosure enclosure = (StorageEnclosure)enclosures.nextElement();
    		Vector localMirrorManagers = enclosure.getMirrorManagers();
    		Enumeration mirrorManagers = localMirrorManagers.elements();
    		while (mirrorManagers.hasMoreElements()) {
    			StorageBasicLogicalDrive logicalDrive = (StorageBasicLogicalDrive)mirrorManagers.nextElement();
    			// Note the direction: the manager serial is searched for within the child serial,
    			// the reverse of getMirrorChildren(String).
    			if (childSerialNumber.indexOf(logicalDrive.getSerialNumber()) != -1) {
    				return(logicalDrive);
    			}
    		}
    	}
    	return(null);
    }
                
    /**
     * Get a collection containing all StorageMirrorChildren in this SAN and
     * its enclosure hierarchy.
     * @return a Vector containing StorageMirrorChildren objects
     */
    public Vector getMirrorChildren() {
    	Vector mirrorChildren = new Vector();
    	Enumeration enclosures = enumerateEnclosures();
    	while (enclosures.hasMoreElements()) {
    		StorageEnclosure enclosure = (StorageEnclosure)enclosures.nextElement();
    		Vector localMirrorManagers = enclosure.getMirrorChildren();
    		mirrorChildren.addAll(localMirrorManagers);
    	}
    	return mirrorChildren;
    }
        
    /**
     * Get a collection containing all StorageMirrorChildren in this SAN and
     * its enclosure hierarchy that belong to a logical drive.
     * @param serialNumber the serial number of the Mirror Manager
     * that child's belong to.
     * @return a Vector containing StorageMirrorChildren objects
     */
    public Vector getMirrorChildren(String serialNumber) {
    	Vector mirrorChildren = new Vector();
    	Enumeration enclosures = enumerateEnclosures();
    	while (enclosures.hasMoreElements()) {
    		StorageEnclosure enclosure = (StorageEnclosure)enclosures.nextElement();
    		Vector localMirrorManagers = enclosure.getMirrorChildren();
    		Enumeration enclosureMirrorChildren = localMirrorManagers.elements();
    		while (enclosureMirrorChildren.hasMoreElements()) {
    			StorageBasicLogicalDrive logicalDrive = (StorageBasicLogicalDrive)enclosureMirrorChildren.nextElement();
    			if (logicalDrive.getSerialNumber().indexOf(serialNumber) != -1) {
    				mirrorChildren.add(logicalDrive);
    			}
    		}
    	}
    	return mirrorChildren;
    }   
    
    /**
     * Returns a vector containing all the enclosures that have been defined for this
     * agent. For each enclosure, information about its controller and drives (including
     * raid arrays and logical drives) is also available.
     */
    public Vector getEnclosureCollection() {
		Vector enclosures = new Vector();
		// Only direct children that are StorageEnclosure are kept; clients and other child types
		// are skipped.
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof StorageEnclosure) {
				enclosures.addElement(object);
			}
		}
        return(enclosures);
    }

    /**
     * Returns an enumeration of all StorageClient's in this SAN.
     * @return An enumeration of StorageClients.
     */
    public final Enumeration enumerateStorageClients()
    {
		Vector storageClients = new Vector();
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof StorageClient) {
				storageClients.addElement(object);
			}
		}

		// The enumeration walks a fresh Vector, so adding or removing children afterwards does not
		// disturb it.
		return storageClients.elements();
    }

    /**
     * Returns the SAN storage client whose ID field has a value equal to the
     * <code>ID</code> parameter.
     * @param ID The ID field to find within delivered storage clients.
     * @return The StorageClient whose ID field has a value equal to the
     * <code>ID</code> parameter or <code>null</code> if there was no match.
     */
    public final StorageClient getStorageClient(int ID)
    {
		// Linear search; the first client with the given ID is returned if IDs repeat.
		Enumeration e = enumerateStorageClients();
		while (e.hasMoreElements()) {
			StorageClient storageClient = (StorageClient) e.nextElement();
			if (storageClient.getID() == ID) {
				return storageClient;
			}
		}
		return null;
    }

    /**
     * Returns the SAN storageClient whose hostName attribute is the same as the <code>hostName</code> parameter.
     * @param hostName The String to match the hostName of one of the storage clients in the SAN. 
     * @return The StorageClient whose hostName attribute is a case sensitive match for the <code>hostName</code> parameter 
     * or <code>null</code> if there was no match.
     */
    public final StorageClient getStorageClientByHostName(String hostName)
    {
		Enumeration e = enumerateStorageClients();
		while (e.hasMoreElements()) {
			StorageClient storageClient = (StorageClient) e.nextElement();
			// Calls equals on the client's host name, so a client whose host name is null throws
			// NullPointerException here; a null argument simply never matches.
			if (storageClient.getHostName().equals(hostName)) {
				return storageClient;
			}
		}
		return null;
    }
    
    /*--------------------------------------------------------------------------
     *
     * Methods from the RaidObject class
     *
     *--------------------------------------------------------------------------
     */
     
     public RaidObjectPropertySet getRaidObjectPropertySet() {
     	RaidObjectPropertySet raidObjectPropertySet = new RaidObjectPropertySet(
     		getDisplayName()
     		, getLargeDisplayIconFilename()
     		);
     	
     	RaidObjectPropertyGroup rmp = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("managementStation"));
     	raidObjectPropertySet.addGroup(rmp);
     	rmp.addElement(
     		new Object[] 
     			{ new ToolTipString("infoSystemJCRMConsoleVersion")
     			, Constants.JCRM_USER_VERSION
     			}
			);
      	rmp.addElement(
     		new Object[] 
     			{ new ToolTipString("infoMSBuildName")
     			, getBuildName()
     			}
			);     	
      	rmp.addElement(
     		new Object[] 
     			{ new ToolTipString("infoMSBuildVersion")
     			, getBuildVersion()
     			}
			); 
      	rmp.addElement(
     		new Object[] 
     			{ new ToolTipString("infoMSBuildDate")
     			, getBuildDate()
     			}
			);     	
     	// status 5: unknown
     	if (getOverallStatus() != 5) {
	      	rmp.addElement(
	      		new Object[] 
	       			{ new ToolTipString("infoManagementStationEnclosures")
	     			, String.valueOf(getEnclosureCount())
	     			}
	 			);
     	}

		return(raidObjectPropertySet);
     }
    
    public String[] getDisplayDataSetNames() {
        String dataSetNames[] = {
			JCRMUtil.getNLSString("infoManagementStationName"),
			JCRMUtil.getNLSString("infoSystemValue")
			};
        return dataSetNames;
    }

        
    public String[] getDisplayDataSetToolTips() {
        String dataSetToolTips[] = {
            JCRMUtil.getNLSString("TTinfoManagementStationName"),
            JCRMUtil.getNLSString("TTinfoSystemValue")
            };
        return dataSetToolTips;
    }
    
    public String getWindowDisplayName() {
    	Object args[] = {getDisplayName()};
        return(JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleSanInformation", args));
    }
    
    public String getDisplayIconFilename() {
        // Look and feel 1 uses the config/ icon set, with only an unknown/known split; any other
        // value picks by status, where 2 and 3 share the same icon.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
            switch (getOverallStatus()) {
                case 5:
                   return "config/s_managementstation_unknown.gif";
				default:
					return "config/s_managementstation.gif";
            }//end switch
        } else {
			switch (getOverallStatus()) {
				case 1: {
					return "s_srvr1.gif";
				}
				case 2: {
					return "s_srvr2.gif";
				}
				case 3: {
					return "s_srvr2.gif";
				}
				default:
					return "s_srvr4.gif";
			}//end switch
		}
    }
    
    public String getLargeDisplayIconFilename() {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
           return "config/l_managementstation.gif";
        } else {
           return "l_managementstation.gif";
        }
    }

    public String getHelpContext() {
        return "helpSan";
    }

	protected void getXMLElements(HashMap map) {
		super.getXMLElements(map);
		// Adds the SAN name on top of the elements the parent class writes, under the key "name".
		map.put("name", XMLUtilities.makeStringArg("name", sanName));
	}

	protected String getXMLQName() {
		return "ac:SAN";
	}

	protected String getXMLQType() {
		return "o:SAN";
	}

	public String toString() {
		return "SAN : " + getDisplayName();
	}
	
	/**
	 * Only feature 2 is delegated to RaidSystem; every other feature is reported unsupported for a
	 * SAN.
	 */
	public boolean supports(int feature) {
		switch (feature) {
			case 2: {
				return super.supports(2);
			}
			default:
				return false;
		}
	}
	
	public void setUsers(Vector usersIN) {
		users = usersIN;
	}

	public Vector getUsers() {
		return users;
	}

	public void setFlashCopyAgents(Vector agentsIN) {
		flashCopyAgents = agentsIN;
	}

	public Vector getFlashCopyAgents() {
		return flashCopyAgents;
	}

	public void setSchedule(Vector scheduleIN) {
		schedule = scheduleIN;
	}

	public Vector getSchedule() {
		return schedule;
	}
	
	
	public void setBuildName(String buildName){
		this.buildName = buildName;
	}

	public String getBuildName () {
		return this.buildName;
	}
	
	public void setBuildVersion(String buildVersion){
		this.buildVersion = buildVersion;
	}

	public String getBuildVersion () {
		return this.buildVersion;
	}
	
	public void setBuildDate(java.util.Date buildDate){
		this.buildDate = buildDate;	
	}

	public java.util.Date getBuildDate () {
		return this.buildDate;
	}
	
	public Vector getActions() {
		// Initial capacity 16 is well above the at most ten actions added here.
		Vector actions = new Vector(16);
		actions.addElement(new HelpNowAction(this));
		actions.addElement(new NullAction());		
		actions.addElement(new AddAgentAction(this));
		actions.addElement(new RemoveAgentActions(this));
		actions.addElement(new NullAction());		
		actions.addElement(new ManagementStationActions(this));
		actions.addElement(new NullAction());		
		// Save-all is offered only when the SAN holds at least one adapter or enclosure.
		if (getAdapterCount() > 0 || getEnclosureCount() > 0) {
			actions.addElement(new FileSaveAllAction(this));
		}
		actions.addElement(new SetGroupActions(this));
		actions.addElement(new PropertiesAction(this));
		// The list is rebuilt on every call and stored, replacing whatever actions were set
		// before.
		setActions(actions);
		return actions;
	}
	
	/**
	 * A SAN without adapters or enclosures is copied as a fresh object holding only the name and
	 * server name; build details, users, schedule and flash copy agents are not carried over in
	 * that case.
	 */
	public Object clone() {
		if (getAdapterCount() == 0 && getEnclosureCount() == 0) {
			//no children, just return new system object
			return new SAN(sanName, getServerName());
		}
		
		//has elements, so copy them by serialization
		try {
			// With children present a deep copy is made by serializing and reading back, so every
			// reachable object must be Serializable or the copy fails.
			ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(outBytes);
			
			out.writeObject(this);
			out.flush();
			out.close();
			out.reset();
			
			outBytes.close();
			
			ByteArrayInputStream inBytes = new ByteArrayInputStream(outBytes.toByteArray());
			ObjectInputStream in = new ObjectInputStream(inBytes);
			
			Object clone = in.readObject();
			in.close();
			inBytes.close();
			
			outBytes = null;
			inBytes = null;
			
			return clone;
		} catch (Exception ex) {
			// Any failure, including an unserializable child, is logged and falls through to the
			// shallow new SAN below instead of being thrown.
			logger.error("Clone failed", ex);
			
		}
		
		//return new system if deep copy failed
		return new SAN(sanName, getServerName());
	}
}
