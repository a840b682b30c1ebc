package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeFilterIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateMirrorAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ReplicaVolumeGroupAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SnapshotVolumeGroupAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a Windows Client.<p>
 *
 */
public class StorageClient extends RaidObject implements VolumeCollectionIntf, Constants {
    static final long serialVersionUID = 6425892319877888471L;

    private RaidSystem system;
    private int storageClientID;
    private String hostName;
    private int status;

    // Operating system type of this client, shown in the GUI.
    private int operatingSystem;

    private Vector availableMountPoints;
    private String uid;

    private Disks disks;
    private Volumes volumes;    

     /**
      *
      * @param    systemIN   The RaidSystem associated with this StorageClient
      * @param    storageClientIDIN   The ID of this StorageClient
      * @param    hostNameIN  host name of this StorageClient
      * @param    statusIN  status of this StorageClient
      * @param    operatingSystemIN  Operating System type in this StorageClient
      * @param    availableMountPointsIN available mount points
      * @param    uidIN  uid for this host
      */
    public StorageClient(RaidSystem systemIN, int storageClientIDIN, String hostNameIN,
                        int statusIN, int operatingSystemIN, Vector availableMountPointsIN, String uidIN) {
        system = systemIN;
        storageClientID = storageClientIDIN;
        hostName = hostNameIN;
        status = statusIN;
        operatingSystem = operatingSystemIN;
        // The caller's vector is stored without copying, so later changes to it show up here.
        availableMountPoints = availableMountPointsIN;
        uid = uidIN;

        // Each container registers itself as a child of this client through setParent(this, true).
        setDisksContainer(new Disks(this));
        setVolumesContainer(new Volumes(this));        
    }

    /**
     * Get the RaidSystem associated with this StorageClient;
     *
     * @return    the RaidSystem associated with this StorageClient
     */
    public final RaidSystem getRaidSystem() {
        return system;
    }


    /**
     * Get the ID of this StorageClient
     *
     * @return    the ID of this StorageClient
     */
    public int getID() {
        return storageClientID;
    }


    /**
     * Get the host name of this StorageClient
     *
     * @return    the host name of this StorageClient
     */
    public String getHostName() {
        return hostName;
    }


    /**
     * Get the uid of this StorageClient
     *
     * @return    the uid of this StorageClient
     */
    public String getUID() {
        return uid;
    }


    /**
     * Get the Volume with the given ID on this StorageClient;
     *
     * @param volumeID - the ID of the Volume to look up
     *
     * @return    the matching Volume, or null if there is none
     */
    public Volume getVolume(int volumeID) {
        for (Enumeration e = enumerateVolumes(); e.hasMoreElements();) {
            Volume volume = (Volume)e.nextElement();
 
            if (volume.getID() == volumeID)
                return volume;
        }
        return null;
    }

    /**
     * Get the available mount points (drive letters) for this host;
     *
     * @return    the list of available mount points (drive letters)
     */
    public Vector getAvailableMountPoints() {
        return availableMountPoints;
    }


    /**
     * Get the Valid Partition Types this StorageClient supports;
     *
     * @return    the list of valid partition types
     */
    public int[] getValidPartitionTypesFor(Volume volume) {
        // These are fixed code lists; the volume argument is ignored.
        return new int[] {0, 1};
    }
    
    /**
     * Get the Valid File System Types this StorageClient supports;
     *
     * @return    the list of valid file system types
     */
    public int[] getValidFileSystemTypesFor(Volume volume) {
    	return new int[] {0, 2};
    }

    /**
     * Get the Valid Authentication Methods this StorageClient supports;
     *
     * @return    the list of valid authentication methods
     */  
    public int[] getValidAuthenticationMethodsFor(Volume volume) {
        return new int[] {2, 0};
    }

    public int getMaxInterplexTimeout(){ return 4;} 
    
    /**
     * Get the status of this StorageClient
     *
     * @return    the status of this StorageClient
     */
    public int getStatus() {
        return status;
    }      
    
    /**
     * Tests if StorageClient has enough available mount points to accomodate
     * the new volume
     *
     * @param    newVolume    Volume to be added
     */
    public boolean canSupportAdditionOf(Volume newVolume) {
        // Only checks that some mount point is free; it ignores how many volumes already use the
        // listed letters.
        return !getAvailableMountPoints().isEmpty();        
    }
    
    /**
     * Returns the smallest non-negative ID not in use. For example, with IDs {0,1,3} it returns 2.
     * This takes quadratic time in the volume count.
     */
    public int getLowestFreeVolumeID() {
        
        boolean found = false;
        int id = 0;
        Vector volumes = getVolumesContainer().getVolumeCollection(null);
        while (!found) {
            boolean match = false;
        
            for (Enumeration e = volumes.elements(); e.hasMoreElements();) {
                Volume volume = (Volume)e.nextElement();
            
                if (volume.getID() == id) {
                    match = true;
                    break;
                }
            }
            if (match) {
                id++;
            } else {
                found = true;
            } 
        }
        return id;
    }
    
    public String getLowestFreeDriveLetter() {
        Vector usedDriveLetters = new Vector();

        for (Enumeration e = enumerateVolumes(); e.hasMoreElements();) {
            Volume volume = (Volume)e.nextElement();
            usedDriveLetters.addElement(volume.getDriveLetter());
        }
        
        // iterate over all available drive letters
        for (Enumeration e = availableMountPoints.elements(); e.hasMoreElements();) {
            String nextDriveLetter = (String)e.nextElement();
            // Returns the first unused letter in the order of availableMountPoints, or null if all
            // are taken.
            if (!usedDriveLetters.contains(nextDriveLetter))
                return nextDriveLetter;
        
        }

        return null;
    }
    
    protected void setDisksContainer(Disks obj) {
        disks = obj;
        disks.setParent(this, true);
    }

    public final Disks getDisksContainer() {
        return disks;
    }
    
    public Vector getDisksForVolume(String volumeIDIN) {
        Vector volumeDisks = new Vector();

        for (Enumeration e = enumerateDisks(); e.hasMoreElements();) {
            Disk disk = (Disk)e.nextElement();
        
            for (Enumeration volumeIDs = disk.enumerateVolumeIDs(); volumeIDs.hasMoreElements();) {
                String volumeID = (String)volumeIDs.nextElement();
                // A disk listing the same volume ID twice is added twice.
                if (volumeID.equalsIgnoreCase(volumeIDIN)) 
                    volumeDisks.addElement(disk);
            }
        }
        return volumeDisks;
    }

    public final Enumeration enumerateDisks() {
        return getDisksContainer().enumerateChildren();
    }

    protected void add(Disks object) {
        super.add(object);
    }

    protected void setVolumesContainer(Volumes obj) {
        volumes = obj;
        volumes.setParent(this, true);
    }

    public final Volumes getVolumesContainer() {
        return volumes;
    }

    public final Enumeration enumerateVolumes() {
        return getVolumesContainer().enumerateChildren();
    }
    
    public Volume getLargestVolume() {
        Volume largestVolume = null;
 
        for (Enumeration e = enumerateVolumes(); e.hasMoreElements();) {
            Volume volume = (Volume)e.nextElement();
            // The strict comparison keeps the earliest volume on a size tie; the result is null
            // when there are no volumes.
            if (largestVolume == null || volume.getSize() > largestVolume.getSize())
                largestVolume = volume;
        }
        return largestVolume;
    }    
    
    public Vector getVolumeCollection(VolumeFilterIntf filter) {
        return volumes.getVolumeCollection(filter);
    }      

    protected void add(Volumes object) {
        super.add(object);
    }
            
    /**
     * Compare this StorageClient to another by host name.  Returns 1 if the passed
     * object is not a StorageClient.
     *
     * @param   object   object to compare to
     * @return    the host name comparison result, or 1
     */
    public int compareTo(Object object) throws ClassCastException {
        if (!(object instanceof StorageClient))
            return 1;
        StorageClient storageClient = (StorageClient)object;

        // A null host name throws NullPointerException here and in equals.
        return getHostName().compareTo(storageClient.getHostName());
    }
    

    public boolean equals(Object object) {
        if (this == object)
            return true;
        // The cast below relies on the superclass equals rejecting objects of other classes.
        if (!super.equals(object))
            return false;

        StorageClient other = (StorageClient)object;

        if (getID() != other.getID())
            return false;
        if (!getHostName().equals(other.getHostName()))
            return false;

        return true;
    }
    
    
    public int hashCode() {
        int result = 0;

        // The hash mixes in the system but not the host name. This is still consistent with equals
        // only if the superclass hash is.
        result ^= super.hashCode();
        result = 101 * result + storageClientID;
        result = 101 * result + (system == null ? 0 : system.hashCode());

        return result;
    }  
    
    public void updateOverallStatus(boolean recurse) {
        
        // update children first to determine status
        if (recurse) {
            // Children are updated first so the status tests below see their fresh overall status.
            for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
                ((RaidObject)e.nextElement()).updateOverallStatus(recurse);
            }  
        }

        // Client status 1 forces overall status 3. Any child at status 3 or 2 lifts the client
        // only to 2.
        if (getStatus() == 1) {
            setOverallStatus(3);
        } else if (!getChildrenByStatus(3).isEmpty()) {
            setOverallStatus(2);
        } else if (!getChildrenByStatus(2).isEmpty()) {
            setOverallStatus(2);
        } else {
            setOverallStatus(1); // default status
        }
    }

    public Vector getActions() {
        Vector actions = new Vector(16);

        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new CreateVolumeAction(this));
        actions.addElement(new CreateMirrorAction(this));
        actions.addElement(new SnapshotVolumeGroupAction(this));
        actions.addElement(new ReplicaVolumeGroupAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new PropertiesAction(this));

        // The action list is rebuilt and stored on every call.
        setActions(actions);
        return actions;
    }

    public String[] getDisplayDataSetNames() {
        return new String[] {
            JCRMUtil.nls("infoStorageClientName"),
            JCRMUtil.nls("infoStorageClientValue")
        };
    }

    public String[] getDisplayDataSetToolTips() {
        return new String[] {
            JCRMUtil.nls("TTinfoStorageClientName"),
            JCRMUtil.nls("TTinfoStorageClientValue")
        };
    }

    public String getDisplayIconFilename() {
        return "config/s_storageclient.gif";
    }

    public String getLargeDisplayIconFilename() {
        return "config/l_storageclient.gif";
    }

    public String getDisplayName() {
        Object[] args = {getHostName(),getDisplayOS()};
        return JCRMUtil.nls("storageClientDisplayName",args);
    }

    public String getDisplayID() {
        return getHostName();
    }

    public String getDisplayOS() {
        switch (operatingSystem) {
            case 1:
                return JCRMUtil.nls("storageClientOSWindows2000"); 
            case 2:       
                return JCRMUtil.nls("storageClientOSWindowsXP");
            case 3:       
                return JCRMUtil.nls("storageClientOSWindows2003");
            default:
                return JCRMUtil.nls("storageClientOSUnknown");
        }
    }
    
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
        
        RaidObjectPropertyGroup storageClientGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("storageClient"));
        set.addGroup(storageClientGroup);
        
        storageClientGroup.addElement(new Object[] {new ToolTipString("infoStorageClientHostName"), getHostName()});
        
        return set;
    }

    public String getWindowDisplayName() {
        Object[] args = {getDisplayName()};
        
        return new StringBuffer()
                   .append(JCRMUtil.getNLSString("titleGUI"))
                   .append(" ")
                   .append(JCRMUtil.makeNLSString("titleStorageClientInformation", args))
                   .toString();
    }
    
    public void setParent(RaidSystem parent, boolean addToParent) {
        setParent(parent);
        // The system field is set with the parent so getRaidSystem and hashCode reflect the new
        // parent; hashCode changes, which matters if the client is already in a hash table.
        this.system = parent;
        
        if (addToParent) {
            parent.add(this);
        }    
    }
    
    public NLSString getEventID() {
        Object[] args = {getDisplayID()};
        return new NLSString("eventArgStorageClient",args);
    }

}
