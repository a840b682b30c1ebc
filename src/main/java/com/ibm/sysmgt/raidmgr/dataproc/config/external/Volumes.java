/*
 * Container node for the Volume children of one storage client in the RaidObject tree. Counting,
 * filtered listing and lookup by ID all walk enumerateChildren and skip any child that is not a
 * Volume. getRaidObjectPropertySet shows one row per volume with its mount point, status and size,
 * or a single row saying there are no volumes. getActions builds the group-level menu once and
 * caches it. compareTo treats every Volumes instance as equal in order.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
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

import java.util.Enumeration;
import java.util.Vector;

/**
 *@abstract: collection of volumes for a specific StorageClient
 */
public class Volumes extends RaidObject implements VolumeCollectionIntf,Constants{
	
	/**
	 * The client that owns these volumes; getWindowDisplayName reads it directly, so it needs a
	 * non-null value.
	 */
	private StorageClient storageClient;

	static final long serialVersionUID =  4238879167084020488L;
	
	/**
	 * Volumes 
	 */
	public Volumes(StorageClient storageClientIN) {
		storageClient = storageClientIN;
	}

	/**
	 * getStorageClient
	 */
	public final StorageClient getStorageClient() {
		return storageClient;
	}

	/**
	 * getVolumeCount 
	 */
	public int getVolumeCount() { 
		// Counts only Volume children; other child types are ignored.
		int count = 0;
		for(Enumeration e = enumerateChildren(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if(o instanceof Volume) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * getVolumeCollection 
	 */
	public Vector getVolumeCollection(VolumeFilterIntf filter) {
		Vector volumes = new Vector();
		for( Enumeration e = enumerateChildren(); e.hasMoreElements(); ) {
			Object o = e.nextElement();
			if (o instanceof Volume) {
				Volume volume = (Volume) o;
				// A null filter accepts every volume; otherwise only volumes the filter accepts
				// are kept, in child order.
				if(filter != null && filter.accept(volume) == false ) {
					continue;
				}
				volumes.addElement(volume);
			}
		}
		return volumes;
	}

	/**
	 * getVolume 
	 */
	public final Volume getVolume(int ID) { 
		// Returns the first Volume whose ID matches, or null when none does.
		for(Enumeration e = enumerateChildren(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if(o instanceof Volume) {
				Volume volume = (Volume) o;
				if(volume.getID() == ID) {
					return volume;
				}
			}
		}
		return null;
	}

	/**
	 * setParent 
	 */
	public void setParent(StorageClient parent, boolean addToParent) {
		// Pass false when this node is already in the parent's child list, so it is not added
		// twice.
		setParent(parent);
		if (addToParent)
			parent.add(this); //add to parent list
	}

	/**
	 * add 
	 */
	public void add(Volume object) {
		// Narrows the base add so that only Volume objects can be added through this type.
		super.add(object);
	}



	/**
	 * compareTo 
	 */
	public int compareTo(Object object) throws ClassCastException {
		// Any two Volumes compare as 0, so sorting leaves their order unchanged.
		if (object instanceof Volumes)
			return 0;
		
		throw new ClassCastException(
			"Object of type " + object.getClass().getName() + " may not be compared to " + this.getClass().getName());
	}

	
	/**
	 * equals 
	 */
	public boolean equals(final Object object) {
		// Past the base check, both the storage client and the parent must be null together or
		// equal.
		if(this == object) return true;
		if (!super.equals(object)) {
			return false;
		}
		Volumes o = (Volumes)object;
		if ((getStorageClient() == null) != (o.getStorageClient()== null)) return false;
		if (getStorageClient() != null && !getStorageClient().equals(o.getStorageClient())) return false;
		if ((getParent() == null) != (o.getParent()== null)) return false;
		if (getParent() != null && !getParent().equals(o.getParent())) return false;
		return true;
	}

	/**
	 * hashCode for Volumes 
	 */
	public int hashCode() {
		// Uses the same fields that equals compares, each null counting as 0, combined with a
		// multiplier of 101.
		int result = 0;
		result ^= super.hashCode();
		result = 101 * result + (getStorageClient() == null ? 0 : getStorageClient().hashCode());
		result = 101 * result + (getParent() == null ? 0 : getParent().hashCode());
		return result;
	}	
	

	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet st = new RaidObjectPropertySet(getDisplayName(), 
				getLargeDisplayIconFilename());

		RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil.nls("treeVolumes"));
		st.addGroup(group);		
		
		// A null filter returns every volume.
		Vector v = getVolumeCollection(null);

		// Sets column headers only when there are rows; the empty case adds one text-only row
		// instead.
		if(!v.isEmpty()){
			group.setDisplayDataSetNames( getDisplayDataSetNames() );
			for( Enumeration e = v.elements(); e.hasMoreElements(); ) {
				Volume volume = (Volume) e.nextElement();
				group.addElement( new Object[]{new StatusString( volume.getDisplayMountPoint(), volume.getOverallStatus() ),
								   volume.getSizeObject().getDisplayStringWithUnit()} );
			}
		}
		else 
			group.addElement( new Object[]{JCRMUtil.nls("ibisVolumesNoVolumes")} );
		
		return st;
	}	

	/**
	 * getDisplayDataSetNames 
	 */
	public String[] getDisplayDataSetNames() {
		// Column headers used by the volume table above.
		return new String[] { JCRMUtil.nls("infoVolumesMountPoint"), JCRMUtil.nls("infoVolumesSize")} ;
	}
	
	public String[] getDisplayDataSetToolTips() {
		return new String[] { JCRMUtil.nls("TTinfoVolumesMountPoint"), JCRMUtil.nls("TTinfoVolumesSize")} ;
	}

	/**
	 * getDisplayName 
	 */
	public String getDisplayName() {
		return JCRMUtil.nls("treeVolumes");
	}	
	

	/**
	 * getWindowDisplayName 
	 */
	public String getWindowDisplayName() {
		Object[] args = { storageClient.getDisplayID() };
		return JCRMUtil.nls("titleGUI") + " " + JCRMUtil.nls("titleVolumesInfo", args);
	}
	

	/**
	 * getDisplayIconFilename 
	 */	 
	public String getDisplayIconFilename(){
		return "config/m_lds.gif";
	}

	/**
	 * getLargeDisplayIconFilename 
	 */	 
	public String getLargeDisplayIconFilename(){
		return "config/l_lds.gif";
	}	

	/**
	 * getActions
	 */ 
	public Vector getActions() {
		// The list is built on the first call and stored with setActions. Later calls return the
		// stored list.
		if (super.getActions() == null) {
			Vector actions = new Vector();
			actions.addElement( new HelpNowAction(this) );
			actions.addElement( new NullAction() );

			actions.addElement( new CreateVolumeAction(this) );
			actions.addElement( new CreateMirrorAction(this) );
			
			actions.addElement(new SnapshotVolumeGroupAction(this));
			actions.addElement(new ReplicaVolumeGroupAction(this));

			actions.addElement( new NullAction() );
			actions.addElement( new PropertiesAction(this) );

			setActions(actions);
			return actions;
		} else
			return super.getActions();
	}


}
