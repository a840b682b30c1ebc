/*
 * Turns a RAID configuration that the wizard has built in memory into controller commands, and
 * describes it for the review table. The define methods flag drives and attach new array and
 * logical-drive objects to the adapter's containers. apply then walks those containers in a fixed
 * order, issuing data-processor calls that create, mirror, spare, initialize, synchronize, secure
 * and grow drives, and sums one error per failed item. A created flag on each new drive is shared
 * between the steps, so later create steps skip drives an earlier step made, while initialize and
 * synchronize act only on drives that now carry it. getDisplayDataSet and getDisplayDataSetNames
 * build review rows and headers whose column layout depends on the adapter kind and its features.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.HLogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStatusDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * RAID configuration base/abstract class.
 */
public abstract class Config
implements ConfigIntf, Constants {

	/**
	 * The AbstractConfigWizard that created this object. 
	 */
	private AbstractConfigWizard wizard;

	/**
	 * Reference to the management <code>Launch</code> object.
	 */
	private Launch launch;
	
	/**
	 * Reference to the <code>GUIDataProc</code> object.
	 */
	private GUIDataProc dp;
	
	/**
	 * The Adapter type object that is associated with this configuration.
	 */
	private Adapter adapter;
	
	/**
	 * Array of IDs to use for created arrays. Will be <code>null</code> if
	 * not to be used. Not used for existing arrays.
	 */
	private int[] arrayIds;

	/**
	 * The SLD virtual drive table reflecting Sub Logical Drive status following
	 * an update to the table. This information will be used in 
	 * createHierarchicalLogicalDrivesServeRaid to create the hierarchical logical
	 * drives after their Sub Logical Drives have been created.
	 */
	private LdTable newSldTable;
	
	/**
	 * The dialog that displays our RAID configuration progress.
	 */
	private ConfigStatusDialog configStatusDialog;
	
	
	/**
	 * <code>Logger</code> for logging and debug messages.
	 */
	public static Logger logger = Logger.getLogger(Config.class.getName());

	/**
	 * The headers for the <code>getDisplayDataSet</code> for the Review pane.
	 */
	private final String headers[] = {
		JCRMUtil.getNLSString("reviewTableDrives"), 
		JCRMUtil.getNLSString("reviewTableSize"), 
		JCRMUtil.getNLSString("reviewTableRAID"), 
		JCRMUtil.getNLSString("reviewTableArray"), 
		JCRMUtil.getNLSString("reviewTableHotSpare")
	};

	/**
	 * The headers for the <code>getDisplayDataSet</code> for the Review pane.
	 */
	private final String headers1[] = {
		JCRMUtil.getNLSString("reviewTableDrives"), 
		JCRMUtil.getNLSString("reviewTableType"),  
		JCRMUtil.getNLSString("reviewTableSize"), 
		JCRMUtil.getNLSString("reviewTableRAID"), 
		JCRMUtil.getNLSString("reviewTableArray"), 
		JCRMUtil.getNLSString("reviewTableController"), 
		JCRMUtil.getNLSString("reviewTableHotSpare")
	};

	/**
	 * The headers for the <code>getDisplayDataSet</code> for the Review pane.
	 */
	private final String headers2[] = {
		JCRMUtil.getNLSString("reviewTableDrives"), 
		JCRMUtil.getNLSString("reviewTableType"),  
		JCRMUtil.getNLSString("reviewTableSize"), 
		JCRMUtil.getNLSString("reviewTableRAID"), 
		JCRMUtil.getNLSString("reviewTableArray"), 
		JCRMUtil.getNLSString("reviewTableHotSpare"), 
		JCRMUtil.getNLSString("reviewTableController"), 
		JCRMUtil.getNLSString("reviewTableAccessControl")
	};

	/**
	 * Six-column header set that getDisplayDataSetNames picks for the "europa" platform when
	 * feature 83 is supported; it lines up with the six-element rows getDisplayDataSet builds when
	 * no controller column is shown but an ACL count was computed.
	 */
	private final String headers3[] = {
		JCRMUtil.getNLSString("reviewTableDrives"), 
		JCRMUtil.getNLSString("reviewTableType"),  
		JCRMUtil.getNLSString("reviewTableSize"), 
		JCRMUtil.getNLSString("reviewTableRAID"), 
		JCRMUtil.getNLSString("reviewTableArray"), 
		JCRMUtil.getNLSString("reviewTableHotSpare")
	};

	
	/**
	 * Create the configuration.
	 * 
	 * @param wizardIN The wizard that created this object.
	 */
	Config(AbstractConfigWizard wizardIN) {

		// Launch, data processor and adapter are read from the wizard once here and kept in
		// fields; every later step works against this adapter reference.
		wizard = wizardIN;

		launch = wizard.getLaunch();
		dp = wizard.getDP();
		adapter = wizard.getAdapter();
		// Only storage-enclosure adapters get a progress dialog; for every other adapter
		// configStatusDialog stays null and every progress update in apply and the step methods is
		// skipped by a null check.
		if (adapter instanceof StorageEnclosure) {
			configStatusDialog = new ConfigStatusDialog(launch);
		}
	}

	/**
	 * Get the <code>Config</code> object type.
	 * @return The config type.
	 */
	public abstract int getType();

	
	/**
	 * Get the <code>Adapter</code> for this configuration object.
	 * @return The <code>Adapter</code> object.
	 */
	protected Adapter getAdapter() {
		return adapter;
	}


	/**
	 * Get the <code>AbstractConfigWizard</code> object that owns/controls this configuration.
	 * @return The <code>AbstractConfigWizard</code> object.
	 */
	public AbstractConfigWizard getWizard() {
		return wizard;
	}

	/**
	 * Get the progress dialog, or <code>null</code> if none is used.
	 * @return The <code>ConfigStatusDialog</code>.
	 */
	private ConfigStatusDialog getConfigStatusDialog() {
		return configStatusDialog;
	}
	
	/**
	 * Define a hot spare drive for this configuration.
	 * 
	 * @param hardDrive The <code>HardDrive</code> that is to become a hot spare.
	 */
	void defineHotSpare(HardDrive hardDrive) {
		// The new-hot-spare flag is what createHotSpareDrives, getDefinedHotSpareCount and
		// setupConfigStatusDialog look for, and the hot spare container is what the review table's
		// spare search scans.
		hardDrive.setNewHotspare(true);
		hardDrive.setParent(adapter.getHotSpareDrivesContainer(), true);
	}
	
	/**
	 * Define an online drive for this configuration.
	 * 
	 * @param hardDrive The <code>HardDrive</code> that is to become an online drive.
	 */
	void defineOnline(HardDrive hardDrive) {
		// Only the flag is set here; defineBasicArrays is what adds the drive to its array.
		hardDrive.setNewOnline(true);
	}

	/**
	 * Define the various disk arrays for this configuration.
	 * 
	 * @param driveGroups The collection of <code>HardDrive</code>s to be used 
	 * for the arrays.
	 * @param arrayIds The array of array IDs to use for the arrays.
	 * 
	 * @return The new <code>NewBasicArray</code>s.
	 */
	public Vector defineBasicArrays(Vector driveGroups, int[] arrayIds) {

		// The IDs are kept in the field just for the nested call and cleared afterwards, so a
		// later call to the one-argument overload falls back to adapter-assigned IDs; arrayIds[i]
		// is read for group i, so the table needs at least as many entries as driveGroups.
		this.arrayIds = arrayIds;
		Vector vArrays =  defineBasicArrays(driveGroups);
		this.arrayIds = null;
		return vArrays;
	}

	/**
	 * Define the various disk arrays for this configuration.
	 * 
	 * @param driveGroups The collection of <code>HardDrive</code>s to be used 
	 * for the arrays.
	 * 
	 * @return The new <code>NewBasicArray</code>s.
	 */
	public Vector defineBasicArrays(Vector driveGroups) {
		
		Vector newArrays = new Vector();

		// Each element of driveGroups must itself be a Vector of HardDrive objects holding at
		// least one drive, since element 0 is read to size the array.
		for(int i = 0; i < driveGroups.size(); i++) {
		    Vector driveGroup = (Vector) driveGroups.elementAt(i);
			// The array size is the first drive's size times the drive count, e.g. three drives of
			// 1000 give 3000; unequal drive sizes are not checked here, and the same value is
			// passed for both size arguments of NewBasicArray.
			HardDrive hardDrive = (HardDrive) driveGroup.elementAt(0);
			// the size should equal the size of all hard drives if they are
			// the same						
			int arraySize = hardDrive.getSize() * driveGroup.size();  
			
			int arrayId;
			// With no ID table the adapter supplies a new array ID; with one, the group's position
			// in driveGroups selects the ID.
			if (arrayIds == null) {
				arrayId = adapter.getNewArrayID();
			} else {
				arrayId = arrayIds[i];
			}
			NewBasicArray array = new NewBasicArray(adapter, arrayId, arraySize, arraySize);
			// Marking the array new and attaching it to the arrays container is how
			// getDefinedObjectCount and defineBasicLogicalDrives later recognise it as defined in
			// this session.
			array.setNewArray(true);
			
			Enumeration e = driveGroup.elements();
			while(e.hasMoreElements()) {
				hardDrive = (HardDrive) e.nextElement();
				// Every member drive is flagged as a new online drive before being added to the
				// array.
				defineOnline(hardDrive);
				array.add(hardDrive);
			}
			
			array.setParent(adapter.getArraysContainer(), true);
		
			newArrays.addElement(array);
		}
		
		return newArrays;
	}
	
	/**
	 * Define the various single-span logical drives for this configuration.
	 * 
	 * @param arrays The disk arrays that are to contain the single-span drives.
	 */
	public void defineBasicLogicalDrives(Vector arrays) {
		
		Enumeration e = arrays.elements();
		while(e.hasMoreElements()) {
			Array array = (Array) e.nextElement();
			
			// Only arrays defined in this session get a new logical drive; existing arrays in the
			// Vector are passed over without a drive.
			if (array instanceof NewBasicArray) {
				NewBasicArray newArray = (NewBasicArray) array;
				// Configuration type 1 is used when the navigator property configMode equals
				// "express", 2 otherwise; the property must be set, because equals is called on
				// its value.
				int configType = 
					(wizard.getNavigator().getProperty("configMode").equals("express") ? 
							1 : 2);
				NewBasicLogicalDrive newLogicalDrive = 
					new NewBasicLogicalDrive(adapter, array, configType);
				// The drive is added to its array and also reparented into the adapter's logical
				// drives container, so array-based and adapter-wide queries in the create steps
				// and getDisplayDataSet both find it.
				newArray.add(newLogicalDrive);
				newLogicalDrive.setParent(adapter.getLogicalDrivesContainer(), true);
			}
		}
	}
	
	/**
	 *Define the various spanned logical drives for this configuration.
	 * 
	 * @param spannedArrays A collection of <code>SpannedArray</code> objects that
	 * are to contain the spanned drive definitions.
	 */
	public void defineHierarchicalLogicalDrives(Vector spannedArrays) {
		
		Enumeration e = spannedArrays.elements();
		while(e.hasMoreElements()) {
			// Every element must be a NewSpannedArray; any other type fails this cast.
			NewSpannedArray array = (NewSpannedArray) e.nextElement();
			
			// One new hierarchical logical drive is made per spanned array and linked both to that
			// array and to the adapter's logical drives container.
			NewHLogicalDrive newLogicalDrive = new NewHLogicalDrive(adapter, array);
			array.addLogicalDrive(newLogicalDrive);
			newLogicalDrive.setParent(adapter.getLogicalDrivesContainer(), true);
		}
	}
	
	/**
	 * Apply this configuration to the controller/adapter.
	 * 
	 * @return The number of errors encountered, <code>zero</code> for success.
	 */
	public int apply() {
		// The dialog is sized from the pending work before it is shown, so its progress maximum
		// reflects the steps counted by setupConfigStatusDialog.
		if (getConfigStatusDialog() != null) {
			setupConfigStatusDialog();

			getConfigStatusDialog().setVisible(true);
		}
		
		//check the auto-initialization flag
		boolean initialize = wizard.getAutoInit();
		
		// The count starts from the hot swap step's result and each later step adds its own, so
		// the total counts individual failures across all steps rather than a pass/fail flag.
		int errorCount;
		
		//enable hot swap rebuild if needed
		errorCount = enableHotSwapRebuild();
		
		//set radius authentication
		if (adapter.supports(99)
			&& adapter instanceof NimitzStorageEnclosure)
		{
			// RADIUS setup runs only for this enclosure type with feature 99 supported and
			// host-side interface type 0.
			NimitzStorageEnclosure nimitz = (NimitzStorageEnclosure) adapter;
			if (nimitz.getHostSideInterfaceType()
				== 0)
			{
				errorCount += setRadiusAuthentication();
			}
		}
		
		//create remote mirrors
		if (adapter.supports(115)
			|| adapter.supports(116)
			|| adapter.supports(117))
		{
			// Remote mirrors are created before the basic and spanned create steps;
			// createRemoteMirror sets the created flag on each drive it makes, so those later
			// steps skip them.
			errorCount += createRemoteMirror();
		}

		//create the basic logical drives - for basic arrays
		errorCount += createBasicLogicalDrives();

		//create spanned LDs if supported
		if(adapter.supports(18)) {
			// ServeRAID adapters build spanned drives in two passes, first new spanned arrays,
			// then new drives on spanned arrays that already exist; other adapters with feature 18
			// use one call per new spanned drive.
			if(adapter instanceof ServeRaidAdapter) {
				errorCount += createHierarchicalLogicalDrivesServeRaid();
				errorCount += createHierarchicalLogicalDrivesExistingArray();
			}
			else {
				errorCount += createHierarchicalLogicalDrives();
			}
		}
		
		//create hot spare drives
		errorCount += createHotSpareDrives();

		//initialize the new virtual drives.
		if (! adapter.supports(43))
		{
			// Initialization runs after all create steps because it acts only on drives whose
			// created flag is now set; the step is left out when the adapter reports feature 43.
			errorCount += initializeLogicalDrives(initialize);
		}

		//synchronize the new virtual drives.
		if (! adapter.supports(44)) { 
			// Synchronization likewise only touches drives created above, and is left out for
			// feature 44.
			errorCount += synchronizeLogicalDrives();
		}
		
		//set access control on the virtual drives and target/user info
		if (adapter.supports(83)) {
			// setAccessControl casts the adapter to StorageEnclosure and NimitzStorageEnclosure,
			// so feature 83 must only be reported by that adapter type.
			errorCount += setAccessControl();
		}

		if (adapter.supports(89))
		{
			// Both calls cast the adapter to the enclosure types as well; modifyTargetInfo handles
			// only existing drives whose iSCSI target was edited.
			errorCount += modifyTargetInfo();		
			errorCount += updateTargetUserAccounts();
		}
		
		//grow the logical drives
		if (adapter.supports(91))
		{
			// Growing runs last and only touches drives with nonzero additional space.
			errorCount += growLogicalDrives();
		}

		// The dialog is hidden and disposed whether or not steps failed; failures are reported
		// through alerts, not through the dialog.
		if (getConfigStatusDialog() != null) {
			getConfigStatusDialog().setVisible(false);
			getConfigStatusDialog().dispose();
		}
		
		// The success alert is raised only when every step returned zero errors; each failure has
		// already raised its own alert.
		if (errorCount == 0) {
			Object[] args = { adapter.getEventID() };
			launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(),
					1, "reviewTableSuccess", args,
				null, adapter.getID(), false));
		}

		return errorCount;
	}

	/**
	 * Enable hot swap rebuild if necessary.
	 */
	private int enableHotSwapRebuild() {
		
		StorRet ret = null;
		int errorCount = 0;
	      
		// The call is made only when feature 31 is supported and item 101 is not already enabled;
		// with no call made the count stays 0.
		if ((adapter.supports(31))
			&& (! adapter.hasEnabled(101))) {
			ret = dp.hotSwapRebuild(adapter.getID(), true);
			
			// A nonzero return code raises an error alert carrying the adapter's event ID and the
			// return-code text and counts as one error, the same pattern every step in this class
			// follows.
			if(ret.iReturnCode != 0) {
				Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(),
						4, "guiEventErrHotSwap", args,
						null, adapter.getID(), false));
				errorCount++;
			}
		}

		return errorCount;
	}

	/**
	 * Set up RADIUS authentication, if needed.
	 */
	private int setRadiusAuthentication() {
		
		StorRet ret = null;
		int errorCount = 0;
		LogicalDrive logicalDrive;
		
		// Only type-1 logical drives are scanned; the loop stops after the first new basic drive
		// or existing NimitzVirtualDisk it meets, so at most one RADIUS call is made per apply.
		Vector blds =
			adapter.getLogicalDriveCollection(
				new LogicalDriveTypeFilter(1));
		Enumeration e = blds.elements();
		while(e.hasMoreElements()) {
			logicalDrive = (BasicLogicalDrive) e.nextElement();
			if (logicalDrive instanceof NewBasicLogicalDrive)
			{
				NewBasicLogicalDrive newLogicalDrive =
					(NewBasicLogicalDrive) logicalDrive;
				// Parms identify the drive by adapter, array and drive ID and carry the drive's
				// iSCSI target info to the call.
				LogicalDriveParms parms =
					new LogicalDriveParms(
						adapter.getID(),
						newLogicalDrive.getArray().getID(),
						newLogicalDrive.getID());
				parms.setTargetInfo(newLogicalDrive.getiScsiTarget());
				ret = dp.setRadiusAuthentication(parms);
				if(ret.iReturnCode != 0) {
					Object[] args = { newLogicalDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrCreateLDError", args,
									null, adapter.getID(), false));
					errorCount++;
				}
				// The break ends the scan here whether or not the call succeeded.
				break;
				
			} else if (
				logicalDrive instanceof NimitzVirtualDisk)
			{
				NimitzVirtualDisk existingLogicalDrive =
					(NimitzVirtualDisk) logicalDrive;
				LogicalDriveParms parms =
					new LogicalDriveParms(
						adapter.getID(),
						existingLogicalDrive.getArray().getID(),
						existingLogicalDrive.getID());
				parms.setTargetInfo(existingLogicalDrive.getiScsiTarget());
				ret = dp.setRadiusAuthentication(parms);
				if(ret.iReturnCode != 0) {
					Object[] args = { existingLogicalDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrCreateLDError", args,
									null, adapter.getID(), false));
					errorCount++;
				}
				break;
			}
		}
		
		return errorCount;
	}
	/**
	 * Create the basic drives for this configuration.
	 */
	private int createBasicLogicalDrives() {

		StorRet ret = null;
		int errorCount = 0;
		LogicalDrive logicalDrive;
	    
		// The filter limits the scan to type-1 logical drives, which the cast to BasicLogicalDrive
		// below relies on.
		Vector blds =
			adapter.getLogicalDriveCollection(
				new LogicalDriveTypeFilter(1));
		Enumeration e = blds.elements();
		while(e.hasMoreElements()) {
			logicalDrive = (BasicLogicalDrive) e.nextElement();
			
			if (logicalDrive instanceof NewBasicLogicalDrive) {
				NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) logicalDrive;
				// Drives already created, for example by createRemoteMirror earlier in apply, are
				// skipped so no drive is sent to the controller twice.
				if (!newLogicalDrive.getCreated()) {
					
					int raidLevel = newLogicalDrive.getRaidLevel();
					// Level code 11 is sent to the controller as 1 while the drive object keeps
					// 11; growLogicalDrives and the new-array path of createRemoteMirror apply the
					// same mapping.
					if (raidLevel == 11) {
						raidLevel = 1;
					}
					
					// Each drive about to be created advances the progress bar one step, matching
					// the new-basic-drive count made in setupConfigStatusDialog.
					if (getConfigStatusDialog() != null) {
						Object[] args = { newLogicalDrive.getLogicalDriveName() };			
						getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusCreatingLDs", args));
					}
					
					LogicalDriveParms parms;
				    parms = new LogicalDriveParms(adapter.getID(),
				    	newLogicalDrive.getArrayID(),
				    	newLogicalDrive.getArray().getPhysicalDeviceIDCollection(null),
				    	newLogicalDrive.getID(),
				    	newLogicalDrive.getDataSpace(),
				    	raidLevel,
				    	logicalDrive.getArray().getStripeSize(),
				    	newLogicalDrive.getControllerID(),
				    	newLogicalDrive.getLogicalDriveName(),
				    	newLogicalDrive.getWriteCacheMode());
		    	    parms.setArrayName(newLogicalDrive.getArray().getArrayName());
				    // A snapshot child takes its parent ID from the logical drive the wizard was
				    // started on.
				    if (newLogicalDrive.isSnapshotChild()) {
				    	parms.setSnapshotParentLogicalDriveID(wizard.getLogicalDrive().getID());
				    }
				    // With feature 84 the full parms object is sent, optionally carrying the
				    // access control list (feature 83) and the iSCSI target (feature 89); without
				    // it the positional call is used, which sends no name, stripe size or cache
				    // mode and passes 0 as its last argument.
				    if (adapter.supports(84)) {
				    	if (adapter.supports(83)) {
				    		parms.setAccessControlList(newLogicalDrive.getAccessControlList());
				    	}
				    	if (adapter.supports(89)) {
				    		parms.setTargetInfo(newLogicalDrive.getiScsiTarget());
				    	}
						ret = dp.createLogDrv(parms);
					} else {
						ret =
							dp.createLogDrv(
								adapter.getID(),
								newLogicalDrive.getArrayID(),
					    		newLogicalDrive.getArray().getPhysicalDeviceIDCollection(null),
								newLogicalDrive.getID(),
							    newLogicalDrive.getDataSpace(),
							    raidLevel,
							    0);
					}
				    
				    // On failure the drive keeps created false, which also keeps it out of
				    // initialize and synchronize, and no merge group is set for it.
				    if(ret.iReturnCode != 0) {
						Object[] args = { newLogicalDrive.getEventID(), ret.getReturnCodeString() };
						launch.getManagedSystems().localClientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(),
									4, "guiEventErrCreateLDError", args,
											null, adapter.getID(), false));
						errorCount++;
						continue;
				    }
				    else {
				    	//Must create new blb entries for logical drve
				    	if (adapter instanceof ServeRaidAdapter) {
					        // In adapter mode 2 with this the only drive on its array, a free
					        // merge group from getFreeMergeGroupId is set with the flag true;
					        // otherwise the group is 200 plus the SCSI initiator ID of the channel
					        // of the array's first device, e.g. initiator 7 gives 207, set with
					        // the flag false.
					        ServeRaidAdapter sAdapter = (ServeRaidAdapter)adapter;
					        //always create new merge group for RAID arrays on HA adapters
					        if (sAdapter.getAdapterMode() == 2
					        		&& newLogicalDrive.getArray().getLogicalDriveCollection(null).size() == 1)
					        {
					            //create new merge group
					            int mergeId = getFreeMergeGroupId(adapter, newLogicalDrive.getID());
					            dp.setMergeGroupId(adapter.getID(),newLogicalDrive.getID(),(short)mergeId,true);
					        }
					        else {    //create shared disk
					           //merge ID is 200 + the initiator id 
		                       PhysicalDevice device = (PhysicalDevice) logicalDrive.getArray().getPhysicalDeviceCollection(null).elementAt(0);             
		                       // The cast requires that first device to sit on a SCSIChannel.
		                       int initiatorId = ((SCSIChannel)device.getChannel()).getInitiatorID();                                                 
		                       int mergeId = 200 + initiatorId;
		                       dp.setMergeGroupId(adapter.getID(),newLogicalDrive.getID(),(short)mergeId,false);

				    		}
				    	}
					    // The drive is marked created only after the create call succeeded, which
					    // lets initialize and synchronize tell drives made in this run from ones
					    // that failed.
					    newLogicalDrive.setCreated(true);
					    // The add-drive informational alert is raised here only when the cached
					    // configuration lacks feature 1.
					    if(!dp.getCachedConfig().supports(1)) {
					    	Object[] args =
					    		{
					    			newLogicalDrive.getEventID(),
					    			newLogicalDrive.getDataSpaceSizeObject().getDisplayStringWithUnit(JCRMUtil.getGUIParameters().getDisplayUnits()),
					    			new String(newLogicalDrive.getDisplayRaidLevel())
					    			};
					    	dp.getManagedSystem().clientGeneratedAlert(
					    		new ClientRaidEvent(dp.getServerName(),
					    		1, "eventAddLogDrive", args,
					    			null, adapter.getID(), false));
				    	}
					}					    
			    }
			}
		}

		return errorCount;
	}

	/**
	 * Create the hot spare drives for this configuration.
	 */
	private int createHotSpareDrives() {
		
		StorRet ret = null;
		int errorCount = 0;
	    
		// Drives are first filtered by physical state 129; only those carrying the new-hot-spare
		// flag from defineHotSpare are changed, so spares that were not defined in this session
		// are left alone.
		Enumeration e =
			adapter
				.getPhysicalDeviceCollection(
					new PhysicalDeviceStateFilter(
						129))
				.elements();
		while (e.hasMoreElements()) {
			HardDrive hotSpareDrive = (HardDrive) e.nextElement();
			
			if (hotSpareDrive.getNewHotspare()) {
				if (getConfigStatusDialog() != null) {
					Object[] args = { hotSpareDrive.getShortDisplayName() };			
					getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusCreatingSpares", args));
				}
				
				// The drive's state is set to 133 through the data processor; on failure the error
				// alert is raised and the informational one is skipped.
				ret = dp.setPhysDevState(hotSpareDrive.toDeviceID(), (short) 133);
				if(ret.iReturnCode != 0) {
					Object[] args = { hotSpareDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems().localClientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
									4, "guiEventErrSetToHotSpare", args,
									null, adapter.getID(), false));
					errorCount++;
					continue;
				} else {
					// Fire informational event only if the controller doesn't support new alerts					
					if(!dp.getCachedConfig().supports(1)) {
						Object[] args = { hotSpareDrive.getEventID() };
						launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								1, "guiEventInfSetToHotSpare", args,
								null, adapter.getID(), false));
					}
				}
			}
		}

		return errorCount;
	}

	/**
	 * Initialize the logical drives for this configuration.
	 * 
	 * @param initialize Initialize logical drive flag.
	 */
	private int initializeLogicalDrives(boolean initialize) {
		
		StorRet ret = null;
		int errorCount = 0;
		    
		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements()) {
			// Logical drives with RAID level 1 on LSI adapters are never initialized by this step,
			// whatever the auto-init flag says.
			LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();

			//skip RAID1 initialization if LSI controller
			if (adapter instanceof LSIAdapter &&
			    logicalDrive.getRaidLevel() == 1)
			    continue;
			
			// Only the New* drive classes carry a created flag; every other drive stays false here
			// and is left untouched.
			boolean created = false;
			if (logicalDrive instanceof NewBasicLogicalDrive) {
				created = ((NewBasicLogicalDrive) logicalDrive).getCreated();
			} else if (logicalDrive instanceof NewHLogicalDrive) {
				created = ((NewHLogicalDrive) logicalDrive).getCreated();
			}
			
			// Only new LDs can be initialized - otherwise, no change to the LD
			if (created) {
				// With auto-initialization off, each created drive raises a warning alert instead,
				// which is not counted as an error.
				if (initialize) {
					ret =
						dp.initializeVirtDev(
						adapter.getID(),
						logicalDrive.getID());
					if (ret.iReturnCode != 0) {
						Object[] args = { logicalDrive.getEventID(), ret.getReturnCodeString() };
						launch.getManagedSystems().localClientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(),
										4, "guiEventErrInitLogDrive", args,
										null, adapter.getID(), false));
						errorCount++;
					}
				} else {
					Object[] args = { logicalDrive.getEventID() };
					launch.getManagedSystems().localClientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
									2, "guiEventWrnInitLD", args,
									null, adapter.getID(), false));
				}
			}
		}

		return errorCount;
	}

	/**
	 * Synchronize the logical drives for this configuration.
	 */
	private int synchronizeLogicalDrives() {
		
		StorRet ret = null;
		int errorCount = 0;
	    
		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements()) {
			LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
			
//	 		only new logical drives
			boolean created = false;
			if (logicalDrive instanceof NewBasicLogicalDrive) {
				created = ((NewBasicLogicalDrive) logicalDrive).getCreated();
			} else if (logicalDrive instanceof NewHLogicalDrive) {
				created = ((NewHLogicalDrive) logicalDrive).getCreated();
			}
			
			
//	 		only redundant types
			if (created && 
				((logicalDrive.getRaidLevel() == 5) 	||
			   	 (logicalDrive.getRaidLevel() == 150) 	||
			   	 (logicalDrive.getRaidLevel() == 94) 	||
				 (logicalDrive.getRaidLevel() == 52))) {

			    // Only created drives with level code 5, 150, 94 or 52 reach this point; with
			    // feature 3 each is synchronized with option value -127, without it each raises a
			    // warning alert that is not counted as an error.
			    if (adapter.supports(3)) {
					ret =
						dp.synchronizeVirtDev(
							adapter.getID(),
							logicalDrive.getID(),
							(short) -127);
				    if(ret.iReturnCode != 0) {
						Object[] args = { logicalDrive.getEventID(), ret.getReturnCodeString() };
						launch.getManagedSystems().localClientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(),
										4, "guiEventErrSyncLogDrive", args,
										null, adapter.getID(), false));
						errorCount++;
				    }
			    } else {
					Object[] args = { logicalDrive.getEventID() };
					launch.getManagedSystems().localClientGeneratedAlert(
							new ClientRaidEvent(dp.getServerName(),
									2, "guiEventWrnSyncLD", args,
									null, adapter.getID(), false));
			    }
			}
		}

		return errorCount;
	}

	/**
	 * Get the defined hot spare count.
	 * 
	 * @return The number of configured hot spares.
	 */
	public int getDefinedHotSpareCount() {
		
		// Counts the same drives createHotSpareDrives will change: state-129 drives flagged as new
		// hot spares.
		int definedHotSpareCount = 0;
		
		Enumeration e =
			adapter
				.getPhysicalDeviceCollection(
					new PhysicalDeviceStateFilter(
						129))
				.elements();
		while (e.hasMoreElements()) {
		    HardDrive hotSpareDrive = (HardDrive) e.nextElement();
			
			if (hotSpareDrive.getNewHotspare()) 
			    definedHotSpareCount++;
		}

		return definedHotSpareCount;
	}

	/**
	 * Get the defined array count.
	 * 
	 * @return The number of configured arrays.
	 */
	public int getDefinedObjectCount() {
	    
		// Counts arrays defined in this session, basic or spanned; arrays that already existed on
		// the adapter are not included.
		int definedArrayCount = 0;

		Enumeration e = adapter.getArrayCollection(null).elements();
		while(e.hasMoreElements()) {
		    Array array = (Array) e.nextElement();
			
			if ((array instanceof NewBasicArray) || (array instanceof NewSpannedArray))
			    definedArrayCount++;
		}
		
		return definedArrayCount;
	}
	
	
	/**
	 * Tests whether the hot spare drive is assigned to the logical drive
	 * (or, for storage enclosures, to its parent array).
	 *  
	 * @param logicalDrive The logical drive.
	 * @param hotSpareDrive The hot spare drive to test.
	 * 
	 * @return <code>true</code> if the hot spare drive is assigned, 
	 * <code>false</code> otherwise.
	 */
	private boolean isDedicatedHotSpareAssigned(LogicalDrive logicalDrive, HardDrive hotSpareDrive) {
	    
	    // On storage enclosures spares are assigned at array level, so the test is made against
	    // the drive's array; on other adapters it is made against the logical drive itself.
	    if (adapter instanceof StorageEnclosure) {
	        if (hotSpareDrive.isSpareForObject(logicalDrive.getArray())) {
	            return true;
	        }
	        else {
	            return false;
	        }
	    }
	    if (hotSpareDrive.isSpareForObject(logicalDrive)) {
	        return true;
	    }
	    return false;
	}
	
	

	/**
	 * Get the <code>Vector</code> of <code>String</code> values to display in
	 * the review table.
	 *   
	 * @return <code>Vector</code> of <code>String[]</code>.
	 */
	public Vector getDisplayDataSet() {
		
		// Each row is a String[] whose columns must line up with the headers
		// getDisplayDataSetNames picks for the same adapter: five columns for non-enclosures, and
		// five to eight for enclosures depending on whether a controller and an ACL count are
		// shown.
		Vector v = new Vector();
		StorageController controller = null;
		String aclEntries = null;

		Enumeration logicalDrives = adapter.enumerateLogicalDrives();
		while(logicalDrives.hasMoreElements()) {
			
			LogicalDrive logicalDrive = (LogicalDrive) logicalDrives.nextElement();
			
			String type = JCRMUtil.getNLSString("reviewTableLogical");
				
			// Null entries in the enumeration are skipped without producing a row.
			if (logicalDrive != null) {
				String id;

				// New drives are labeled with the new-logical-drive string: enclosures fill it
				// with the drive name, other adapters with the adjusted ID.
				if ((logicalDrive instanceof NewBasicLogicalDrive)
					|| (logicalDrive instanceof NewHLogicalDrive))
				{
					if (adapter instanceof StorageEnclosure)
					{
						Object[] args2 =
							{
								logicalDrive.getLogicalDriveName() };
						id =
							JCRMUtil.makeNLSString(
								"reviewTableNewLogDrive",
								args2);
							// On the europa platform no controller is shown for new drives, so
							// controller is set to null; otherwise it is looked up by the drive's
							// controller index.
							if (adapter instanceof NimitzStorageEnclosure
								&& ((NimitzStorageEnclosure) adapter)
									.getPlatform().equals("europa"))
							{
							controller = null;
						}
						else
						{
							int controllerID =
								((NewDriveInterface) logicalDrive)
								.getControllerID();
							controller = (
							(StorageEnclosure) adapter)
								.getControllerByIndex(
								controllerID);
								
							}
					}
					else
					{
						Object[] args =
							{
								String.valueOf(
									logicalDrive
										.getAdjustedID())};
						id =
							JCRMUtil.makeNLSString(
								"reviewTableNewLogDrive",
								args);
					}
					
					// The type column defaults to the logical label and is replaced for snapshot
					// children or remote mirrors.
					if (logicalDrive instanceof NewBasicLogicalDrive)
					{
						if (((NewBasicLogicalDrive) logicalDrive)
							.isSnapshotChild())
						{
							type =
								JCRMUtil.getNLSString(
									"reviewTableSnapshotChild");
						} else if (
							((NewBasicLogicalDrive) logicalDrive)
								.isRemoteMirror())
						{
							type =
								JCRMUtil.getNLSString(
									"reviewTableRemoteMirrorChild");
						}
					}
				} else
				{
					// Existing drives show their display ID, or on enclosures their name, and take
					// the controller from their array.
					id =
						logicalDrive
							.getDisplayID();
					if (adapter instanceof StorageEnclosure)
					{
						id = logicalDrive.getLogicalDriveName();
						controller =
							((StorageArrayIntf) logicalDrive.getArray())
								.getController();
					}
				}
				
				// Hot spare column: level codes 94 and 52 show the built-in label, codes 0, 100
				// and 9 keep a plain "no", and every other level searches the hot spare container.
				String hasHotSpare = JCRMUtil.getNLSString("no");
				if (logicalDrive.getRaidLevel() == 94 ||
					logicalDrive.getRaidLevel() == 52) {
					hasHotSpare = JCRMUtil.getNLSString("reviewTablebuiltin");
				}
				else if (logicalDrive.getRaidLevel() != 0 &&
						logicalDrive.getRaidLevel() != 100 &&
						logicalDrive.getRaidLevel() != 9)
				{
					// A spare qualifies only if it is at least as large as the array's smallest
					// drive and is either dedicated to this drive (or its array on enclosures) or
					// global; e.g. with a smallest drive of 500, a global spare of 400 is passed
					// over and one of 600 gives "yes".
					HardDrive smallestDrive = logicalDrive.getArray().getSmallestDrive();
					Enumeration e = 
						adapter.getHotSpareDrivesContainer().getPhysicalDeviceCollection(null).elements();
					while(e.hasMoreElements()) {
						HardDrive hotSpareDrive = (HardDrive) e.nextElement();
						if (hotSpareDrive.getSize() < smallestDrive.getSize()) {
							continue;
						} else if (isDedicatedHotSpareAssigned(logicalDrive, hotSpareDrive)) {
							hasHotSpare = JCRMUtil.getNLSString("yes"); 
							break;
						} else if (hotSpareDrive.isGlobalSpare()) {
							hasHotSpare = JCRMUtil.getNLSString("yes"); 
							break;
						}
					}
					
					// A missing spare for a level that could use one is marked by prefixing the
					// literal "red" to the cell text, which the table receives as part of the
					// string.
					if (hasHotSpare.equals(JCRMUtil.getNLSString("no"))) {
						hasHotSpare = "red" + hasHotSpare;
					}
				}
	
		        	// find out if it is JBOD or RAID0 to get correct display
	    		String raidLevel;
	    		// A single-drive array shows the external-volume label on enclosures and the RAID0
	    		// label elsewhere, instead of its level string.
	    		if (logicalDrive.getArray().getHardDriveCount() == 1){
	    	        if (adapter instanceof StorageEnclosure) {
	    	            raidLevel = JCRMUtil.getNLSString("infoLogDriveExternalVolume");
	    	        }
	    	        else {
	    	            raidLevel = JCRMUtil.getNLSString("reviewTableRAID0");
	    	        }
	    		}
	    		else {
	    			raidLevel = RaidLevel.getString(logicalDrive.getRaidLevel());
	    		}
	    		
	    		// Calculate the number of ACL Entries for display in the review table
				if ((adapter instanceof StorageEnclosure)
					&& adapter
						.supports(
							83))
				{
					// The ACL count is computed only on enclosures supporting feature 83; a count
					// of "0" gets the same "red" prefix as a missing spare.
					aclEntries =
						calculateAclEntries(
							logicalDrive);
					if (aclEntries.equals("0")) {
						aclEntries = "red" + aclEntries;	
					}
				}
	    		
		    	String size = null;
		    	// A drive with additional space is shown as a modification, relabeled with the
		    	// modify string and its current data-space size; otherwise the size is data space
		    	// plus additional space, which is zero on this branch.
		    	if (logicalDrive.getAdditionalSpace() != 0) {
		    		Object[] args = { logicalDrive.getLogicalDriveName() };
		    		id = JCRMUtil.makeNLSString("reviewTableModifyLogDrive", args);
		    		size =  logicalDrive.getDataSpaceSizeObject().getDisplayStringWithUnit();
		    	}
		    	else {
		    		size = (new RaidObjectSize(logicalDrive.getDataSpace() + 
		    			logicalDrive.getAdditionalSpace()).getDisplayStringWithUnit());
		    	}

				// Enclosure rows vary: no controller and no ACL count gives five columns, no
				// controller with an ACL count gives the six-column europa layout, a controller
				// without ACL gives seven, and both give eight with hot spare placed before
				// controller.
				if (adapter instanceof StorageEnclosure)	 
				{
				    if (controller == null)
				    {
				    	if (aclEntries == null)
						{
							v.addElement(
								new String[] {
									id,
									size,
									raidLevel,
									logicalDrive
										.getArray()
										.getDisplayID(),
									hasHotSpare });
						}
				    	else
						{
				        	v.addElement(
								new String[] {
									id,
									type,
									size,
									raidLevel,
				                    logicalDrive.getArray().getArrayName(),
									hasHotSpare });
				    	}
				    } else
				    {
						if (aclEntries == null) 
						{
			        		v.addElement(
								new String[] {
									id,
									type,
									size,
									raidLevel,
									logicalDrive
										.getArray()
										.getArrayName(),
									controller.getDisplayID(),
									hasHotSpare});
						}
						else
						{
				        	v.addElement(
					        		new String[] {
					        			id,
										type,
										size,
										raidLevel,
							        	logicalDrive.getArray().getArrayName(),
										hasHotSpare,
							        	controller.getDisplayID(),
							        	aclEntries });
						}
				    }
				} 
				else
				{
				    // Non-enclosure adapters always get the five-column row matching the base
				    // headers.
				    v.addElement(
				    	new String[] {
				    		id,
							size,
		    				raidLevel,
				    		logicalDrive
							.getArray()
							.getDisplayID(),
							hasHotSpare});

				}
			}
		}
	
		return v;
	}

	/**
	 * Get the <code>String</code> names to display at the top of each column in
	 * the review table.
	 * 
	 * @return The <code>String</code> array of column headers
	 */
	public String[] getDisplayDataSetNames() {
		
		String[] headersCopy;
		// Headers are chosen in step with getDisplayDataSet: base for non-enclosures, headers1 for
		// enclosures without feature 83, headers3 for europa and headers2 for other enclosures
		// with feature 83; a new array is returned so callers cannot change the fields.
		if (adapter instanceof StorageEnclosure) {
		    if (adapter.supports(83)) {
		    if (adapter instanceof NimitzStorageEnclosure &&
			        ((NimitzStorageEnclosure)adapter).getPlatform().equals("europa"))   {
		        headersCopy = new String[headers3.length];
		        System.arraycopy(headers3, 0, headersCopy, 0, headers3.length);
		    }
		    else {  
				headersCopy = new String[headers2.length];
				System.arraycopy(headers2, 0, headersCopy, 0, headers2.length);
		    } }
		    else {
				headersCopy = new String[headers1.length];
				System.arraycopy(headers1, 0, headersCopy, 0, headers1.length);
		    }
		} else {
			headersCopy = new String[headers.length];
			System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		}
		
		return headersCopy;
	}
	
	/**
	 * Get a summary <code>String</code> representation of the this configuration.
	 * 
	 * @return A <code>String</code> representing a summary of this configuration.
	 */
	public String toString() {
		
		String string = "Config Summary ";
		
		// Appends each logical drive's own string form after a two-space separator.
		Enumeration e = adapter.enumerateLogicalDrives();
		while(e.hasMoreElements()) {
			LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
			
			string += "  " + logicalDrive;
		}

		return string;
	}

	/**
	 * Create the spanned drives for this configuration.
	 */
	private int createHierarchicalLogicalDrivesServeRaid() {

		//Assumes that the Sub Logical Drives (SLDs) underlying the hierarchical
		//logical drives are also new and not yet created.

		StorRet rc = null;
		// Returns 0 at once when the adapter has no type-2 arrays whose created flag is false, so
		// no table read is made.
		int errorCount = 0;
		
		//return if no new arrays
		if(adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).size() == 0)
		    return 0;
		
		//get logical drive table
	    Vector ret = dp.getVirtDevLdTable(adapter.getID(), 2);
		// Element 0 of the returned Vector is the StorRet and element 1 the LdTable; a failed read
		// raises one config error and ends the method, since sub-drive slots cannot be picked
		// without the table.
		rc = (StorRet) ret.elementAt(0);
		if(rc.iReturnCode != 0) {
			launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(),
					4, "eventConfigError", null,
					null, adapter.getID(), false));
			errorCount++;
			return errorCount;
		}
		// newSldTable must be loaded before createSubLogicalDrives runs, because
		// createSubLogicalDrive takes its free slots from it.
		newSldTable = (LdTable) ret.elementAt(1);
			
		//iterate through the hierarchical arrays
		int maxSpannedArraySize;
		Enumeration e = adapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).elements();
		while (e.hasMoreElements()) {
		    SpannedArray sArray = (SpannedArray) e.nextElement();
		    
		    //if the logical drive has been created skip
		    NewHLogicalDrive hld = (NewHLogicalDrive) sArray.getLogicalDriveCollection(null).elementAt(0);
		    // Only the first logical drive of each array is checked; if it is created the whole
		    // array is skipped.
		    if(hld.getCreated())
				continue;

		    //create the sub-logical drives for this channel (leg)
			Object obj = createSubLogicalDrives(sArray, hld.getRaidLevel());
			
			// createSubLogicalDrives returns either a StorRet on failure, after removing its
			// partial sub-drives, or the Vector of new sub-drives; a failure counts one error per
			// logical drive on the spanned array.
			if (obj instanceof StorRet) {
				errorCount += postErrorCreatingHLDEvents(sArray, (StorRet) obj);
				continue;
			}

			Vector sldLogicalDrives = (Vector) obj;
			
			
	        //Update the new config
            ret = dp.getVirtDevLdTable(adapter.getID(), 2);
            // The table is read again so the new sub-drive sizes are available; if that read
            // fails, the sub-drives just made are deleted with option 2 and the array counts as
            // failed.
            if(((StorRet) ret.elementAt(0)).iReturnCode != 0) {
                
                //rollback changes
                Enumeration f = sldLogicalDrives.elements();
                while(f.hasMoreElements()) {
	               	LogicalDrive ld = (LogicalDrive) f.nextElement();
                    dp.deleteLogDrvOption(adapter.getID(), ld.getID(), (short) 2);  
                }
				errorCount += postErrorCreatingHLDEvents(sArray, (StorRet) ret.elementAt(0));
				continue;
			}
		

            //
            //create the new hierarchical logical drive
	        //
            newSldTable = (LdTable) ret.elementAt(1);

	        //sum the sizes of the sub logical drives of the spanned array			
            maxSpannedArraySize = 0;
			Vector ids = new Vector();
			Enumeration e1 = sldLogicalDrives.elements();
			while(e1.hasMoreElements()) {
			    LogicalDrive nextSld = (LogicalDrive) e1.nextElement();
			    // Sub-drive sizes come from the refreshed table and are divided by 2048 before
			    // summing, e.g. two sub-drives of 4096000 each give 2000 + 2000 = 4000; their IDs
			    // become the member list of the spanned drive.
			    maxSpannedArraySize +=  (int)(newSldTable.getVirtDrv(nextSld.getID()).lVirtDriveSize/2048L);
				ids.addElement(new Integer(nextSld.getID()));
			}

			int usedSpace = 0;
			Enumeration h = sArray.getLogicalDriveCollection(null).elements();
			while(h.hasMoreElements()) {
				hld = (NewHLogicalDrive) h.nextElement();
				
				if (! (hld instanceof NewHLogicalDrive))
					continue;
				
				int hldMegaByteSize;
				
				//adjust array size
				int maxHldSize = maxSpannedArraySize - usedSpace;
				int hldMegaByteSize2 = hld.getDataSpace();
				if (maxHldSize < hldMegaByteSize2) {
				    hldMegaByteSize = maxHldSize;
				}
				else {
				    hldMegaByteSize = hldMegaByteSize2; 
				}
				LogicalDriveParms parms =
					new LogicalDriveParms(
				    	adapter.getID(),
				    	hld.getArrayID(),
				    	ids,
				    	hld.getID(),
				    	hldMegaByteSize,
				    	hld.getRaidLevel(),
				    	hld.getArray().getStripeSize(),
				    	hld.getControllerID(),
				    	hld.getLogicalDriveName(),
				    	hld.getWriteCacheMode());
			    parms.setArrayName(hld.getArray().getArrayName());
				// With feature 84 the parms form carries name, stripe size and cache mode;
				// otherwise the positional form sends only IDs, member list and size.
				if (adapter.supports(84)) {
					rc = dp.createHldLogDrv(parms);
				} else {
				rc = dp.createHldLogDrv(
					adapter.getID(),
					hld.getArrayID(),
					ids,
					hld.getID(),
					hldMegaByteSize);
				}
				
				// A failed spanned create deletes every sub-drive of this array with option 2 and
				// counts one error per drive on the array.
				if (rc.iReturnCode != 0) {
					Enumeration j = sldLogicalDrives.elements();
					while(j.hasMoreElements()) {
						LogicalDrive ld = (LogicalDrive) j.nextElement();
						dp.deleteLogDrvOption(adapter.getID(), ld.getID(), (short) 2);
					}
					errorCount += postErrorCreatingHLDEvents(sArray, rc);
					continue;
				}
				
				//Must create new blb entries for logical drve
		    	usedSpace += hld.getDataSpace();
		    	if (adapter instanceof ServeRaidAdapter) {
			        // The merge group rule matches createBasicLogicalDrives, except that the
			        // shared-disk initiator ID comes from the channel of the array's smallest
			        // drive.
			        sArray.getHardDriveAt(0).getChannelID();

			        //Always create new merge group for RAID arrays on an HA adapters
			        if (((ServeRaidAdapter)adapter).getAdapterMode() == 2
			        		&& sArray.getLogicalDriveCollection(null).size() == 1)
			        {
			            //create new merge group
			            int nmg = getFreeMergeGroupId(adapter, hld.getID());
				        dp.setMergeGroupId(adapter.getID(),hld.getID(),(short)nmg,true);	        
			        }
					else {    //create shared disk
					   //merge ID is 200 + the initiator id
					   int initiatorID;                           
					   Channel channel = sArray.getSmallestDrive().getChannel();
					   initiatorID = ((SCSIChannel)channel).getInitiatorID();
					   int nmg = 200 + initiatorID;                                                 
					   // create new merge group
					   dp.setMergeGroupId(adapter.getID(),hld.getID(),(short)nmg,false);
					}	        
	           }
		    	hld.setCreated(true);
				if (!dp.getCachedConfig().supports(1)) {
					Object[] args =
						{
							hld.getEventID(),
							hld.getDataSpaceSizeObject().getDisplayStringWithUnit(),
							new String(hld.getDisplayRaidLevel())};
					launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(), 1,
							"eventAddSpanLogDrive", args, null, adapter.getID(), false));
				}
			}
		}

		return errorCount;
	}

	/**
	 * Create the spanned drives for this configuration.
	 */
	private int createHierarchicalLogicalDrives() {

		//Assumes that the Sub Logical Drives (SLDs) underlying the hierarchical
		//logical drives are also new and not yet created.

		StorRet rc = null;
		int errorCount = 0;
		
		//return if no new arrays
		Vector newHLogicalDrives =
			adapter.getLogicalDriveCollection(
				new LogicalDriveTypeFilter(
					2,
					new HLogicalDriveCreatedFilter(false)));
		// Only type-2 logical drives not yet created are fetched; an empty result returns 0 with
		// nothing sent.
		if(newHLogicalDrives.size() == 0)
		    return 0;
		
		Vector sldLogicalDrives = new Vector();
			
		Enumeration e = newHLogicalDrives.elements();
		while (e.hasMoreElements()) {
		    
		    //if the logical drive has been created skip
		    NewHLogicalDrive hld = (NewHLogicalDrive) e.nextElement();
		    
		    if(hld.getCreated())
				continue;

		    SpannedArray sArray = (SpannedArray) hld.getArray();
		    
		    // Member device IDs are gathered from every sub-array of the span and the sub-array
		    // count is passed with them, so the spanned drive is requested in one call with no
		    // separate sub-drive step, unlike the ServeRAID path.
		    Vector deviceIDs = new Vector();
		    Enumeration subArrays = sArray.enumerateArrays();
		    while(subArrays.hasMoreElements()) {
		        Array subArray = (Array) subArrays.nextElement();
		        deviceIDs.addAll(subArray.getPhysicalDeviceIDCollection(null));
		    }
		
			if (getConfigStatusDialog() != null) {
				Object[] args = { hld.getLogicalDriveName() };			
				getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusCreatingLDs", args));
			}

		    LogicalDriveParms parms =
				new LogicalDriveParms(
					adapter.getID(),
					hld.getArrayID(),
			    	deviceIDs,
			    	sArray.getArrayCount(),
			    	hld.getID(),
			    	hld.getDataSpace(),
			    	hld.getRaidLevel(),
					hld.getArray().getStripeSize(),
			    	hld.getControllerID(),
			    	hld.getLogicalDriveName(),
			    	hld.getWriteCacheMode());
			parms.setArrayName(hld.getArray().getArrayName());
		    if (adapter.supports(84)) {
		    	if (adapter.supports(83)) {
		    		parms.setAccessControlList(hld.getAccessControlList());
		    	}
		    	if (adapter.supports(89)) {
		    		parms.setTargetInfo(hld.getiScsiTarget());
		    	}
				rc = dp.createHldLogDrv(parms);
		    } else {
				// Without feature 84 no call is made and a StorRet with code -1 is used, so each
				// such drive is reported as failed.
				rc = new StorRet(-1);
			}
			
			// Errors are counted per drive on the spanned array through
			// postErrorCreatingHLDEvents, not once per request.
			if (rc.iReturnCode != 0) {
				errorCount += postErrorCreatingHLDEvents(sArray, rc);
				continue;
			}
			else {
				//Must create new blb entries for logical drve
			    hld.setCreated(true);
				//Fire informational event only if the controller doesn't support new alerts
				if(!dp.getCachedConfig().supports(1)) {
					Object[] args =
						{
							hld.getEventID(),
							hld.getDataSpaceSizeObject().getDisplayStringWithUnit(),
							new String(hld.getDisplayRaidLevel())};
					launch.getManagedSystems().localClientGeneratedAlert(
					new ClientRaidEvent(dp.getServerName(), 1,
					"eventAddSpanLogDrive", args, null, adapter.getID(), false));
				}
			}
		}

		return errorCount;
	}
	
	/**
	 * Create the spanned drives for this configuration.
	 */
	private int createHierarchicalLogicalDrivesExistingArray() {

		StorRet rc = null;
		int errorCount = 0;
		
		// Handles new spanned drives placed on spanned arrays that already exist; drives whose
		// array is a NewSpannedArray are skipped below.
		Enumeration e = adapter.getLogicalDriveCollection(new LogicalDriveTypeFilter(2)).elements();
		while (e.hasMoreElements()) {
		    
		    HLogicalDrive logicalDrive = (HLogicalDrive) e.nextElement();
			
			if (! (logicalDrive instanceof NewHLogicalDrive))
				continue;
	
			NewHLogicalDrive newLogicalDrive = (NewHLogicalDrive) logicalDrive;
	
			if (newLogicalDrive.getCreated())
				continue;
			
			//only existing spanned arrays
			if (newLogicalDrive.getArray() instanceof NewSpannedArray)
			    continue;
		    
			//create parms
		    LogicalDriveParms parms;
		    SpannedArray array = (SpannedArray) newLogicalDrive.getArray();

		    Vector ids = new Vector();
			array.getSubLogicalDrives();
		    // Member IDs here are the array's existing sub logical drives rather than newly
		    // created ones.
		    Enumeration e1 = array.getSubLogicalDrives().elements();
		    
			while(e1.hasMoreElements()) {
			    BasicLogicalDrive basicLogicalDrive = (BasicLogicalDrive) e1.nextElement();
			    ids.addElement(new Integer(basicLogicalDrive.getID()));
			}
		    parms = new LogicalDriveParms(adapter.getID(),
		    	newLogicalDrive.getArrayID(),
		    	ids,
		    	newLogicalDrive.getID(),
		    	newLogicalDrive.getDataSpace(),
		    	newLogicalDrive.getRaidLevel(),
				newLogicalDrive.getArray().getStripeSize(),
		    	newLogicalDrive.getControllerID(),
		    	newLogicalDrive.getLogicalDriveName(),
		    	newLogicalDrive.getWriteCacheMode());
		    parms.setArrayName(newLogicalDrive.getArray().getArrayName());
		    
		    if (adapter.supports(84)) {
		    	if (adapter.supports(83)) {
		    		parms.setAccessControlList(newLogicalDrive.getAccessControlList());
		    	}
		    	if (adapter.supports(89)) {
		    		parms.setTargetInfo(newLogicalDrive.getiScsiTarget());
		    	}

		    	rc = dp.createHldLogDrv(parms);
		    } else {
				rc = dp.createHldLogDrv(
					adapter.getID(),
				    newLogicalDrive.getArrayID(),
				    ids,
				    newLogicalDrive.getID(),
				    newLogicalDrive.getDataSpace());
			}	    

		    // Unlike the other spanned paths, a failure here counts one error for just this drive.
		    if(rc.iReturnCode != 0) {
			    Object[] args = { newLogicalDrive.getEventID(), rc.getReturnCodeString() };
			    launch.getManagedSystems().localClientGeneratedAlert(
			        new ClientRaidEvent(dp.getServerName(),
			                4, "guiEventErrCreateLDError", args,
			                        null, newLogicalDrive.getAdapterID(), false));
			    errorCount++;
			}
			else {
				//Must create new blb entries for hierarchical logical drive
				if (adapter instanceof ServeRaidAdapter) {
					// Merge groups follow the same rule as in
					// createHierarchicalLogicalDrivesServeRaid, using the smallest drive's channel
					// for shared disks.
					array.getHardDriveAt(0).getChannelID();
					//Always create new merge group for RAID arrays on an HA adapters
					if (((ServeRaidAdapter)adapter).getAdapterMode() == 2
							&& array.getLogicalDriveCollection(null).size() == 1)
					{
					    int nmg = getFreeMergeGroupId(adapter, logicalDrive.getID());
						dp.setMergeGroupId(adapter.getID(),logicalDrive.getID(),(short)nmg,true);	        
					}
					else {    //create shared disk
					   int initiatorID;
					   //merge ID is 200 + the initiator id                           
					   Channel channel = array.getSmallestDrive().getChannel();
					   initiatorID = ((SCSIChannel)channel).getInitiatorID();
					   int nmg = 200 + initiatorID;                                                 
					   //create new merge group
					   dp.setMergeGroupId(adapter.getID(),logicalDrive.getID(),(short)nmg,false);
					}
				}
			    newLogicalDrive.setCreated(true);
				//Fire informational event only if the controller doesn't support new alerts
				if(!dp.getCachedConfig().supports(1)) {
					Object[] args =
						{
							logicalDrive.getEventID(),
							logicalDrive.getDataSpaceSizeObject().getDisplayStringWithUnit(),
							new String(logicalDrive.getDisplayRaidLevel())};
					launch.getManagedSystems().localClientGeneratedAlert(
					        new ClientRaidEvent(dp.getServerName(), 1,
                            "eventAddSpanLogDrive", args, null, adapter.getID(), false));
			    }
			}
		}

		return errorCount;
	}
	
	/**
	 * Creates one sub logical drive per basic array in the span, all the same size, and returns
	 * them as a Vector, or returns the failing StorRet after deleting any sub-drives already made;
	 * the caller tells the two apart with instanceof.
	 */
	private Object createSubLogicalDrives(SpannedArray sArray, int hldRaidLevel) {

		Vector sldDrives = new Vector();
		
	    //size to use for all sub logical drives
		int sldSize;
		// Every leg uses the smallest available size among the span's arrays so all sub-drives
		// match, e.g. legs with 3000 and 2500 free both get 2500.
		sldSize = sArray.getSmallestArrayAvailableSize();
		// The sub-drive level is derived from the spanned drive's level by RaidLevel.getSLDLevel.
		int raidLevel = RaidLevel.getSLDLevel(hldRaidLevel); 
		
	    //create the sub logical drives
	    Enumeration e = sArray.getArrayCollection(null).elements();
	    while(e.hasMoreElements()) {
		    BasicArray array = (BasicArray) e.nextElement();

			//create the sub logical drive based on the size determined previously	
			Object obj = createSubLogicalDrive(array, sldSize, raidLevel);
			
			// On the first failure the sub-drives made so far are deleted with option 2 and the
			// StorRet is handed back for the caller to count.
			if (obj instanceof StorRet) {
				
				//remove new forced updated virt devs from sldTable
				Enumeration e1 = sldDrives.elements();
				while(e1.hasMoreElements()) {
					LogicalDrive ld = (LogicalDrive) e1.nextElement();
			       	dp.deleteLogDrvOption(adapter.getID(), ld.getID(), (short) 2);
				}

				return obj;
			}
				
	        LogicalDrive newSld = (LogicalDrive) obj;
			sldDrives.addElement(newSld);
	    }
	    
	    return sldDrives;
	}

	/**
	 * Create one sub logical drive in the given array.
	 * 
	 * @param array The array to hold the sub logical drive.
	 * @param sldSize The size to use for the sub logical drive.
	 * @param raidLevel The RAID level of the sub logical drive.
	 * @return The new <code>LogicalDrive</code>, or a <code>StorRet</code> on failure.
	 */
	private Object createSubLogicalDrive(BasicArray array, int sldSize, int raidLevel) {

		StorRet rc = null;
		LogicalDrive sldDrive = null;

		//get an available virtual drive slot
		int sldLogicalDriveID = newSldTable.getFreeSlot();
		if(sldLogicalDriveID == -1) {
		    return new StorRet();
		}
		
		//if raid 1 then less then disk count is parity disks, otherwise
		//equal to disk count
		int newArraySize;
		// For levels other than 1 and 11 the parity share from RaidLevel.calculateParitySize is
		// subtracted from sldSize; for 1 and 11 that method's result is used as the size itself.
		if(raidLevel != 1 &&
		   raidLevel != 11) {
    	    newArraySize = sldSize - RaidLevel.calculateParitySize(sldSize, array.getPhysicalDeviceCollection(null).size(), raidLevel);
    	} else {
    	    newArraySize = RaidLevel.calculateParitySize(sldSize, array.getPhysicalDeviceCollection(null).size(), raidLevel);
    	}

		//create the new logical drive
		rc = dp.createLogDrv(
			adapter.getID(),
			array.getID(),
	    	array.getPhysicalDeviceIDCollection(null),
			sldLogicalDriveID,
			newArraySize,
			raidLevel, 
			2);

		// Config was failed
		if(rc.iReturnCode != 0) {
		    // A failed create also issues a delete with option 2 for the slot before the StorRet
		    // is returned.
		    dp.deleteLogDrvOption(adapter.getID(), sldLogicalDriveID, (short) 2);
			return rc;
		}
		//Update the sldTable to reflect the addition of this sld
		newSldTable.getVirtDrv(sldLogicalDriveID).bState = 2;
	
		// The slot is recorded with state 2 in the cached table just above, and a
		// BasicLogicalDrive is built to carry the array and slot ID back to the caller for later
		// size lookup and rollback.
		sldDrive = new BasicLogicalDrive(adapter, array, sldLogicalDriveID, 
			3, 0, 0, 0, null, true, 0, 0, false, 
			false, false, false, null);
		
		return sldDrive;
	}
	
	/**
	 * Posts an error creating HLD event for each LD included in the spanned array.
	 * Returns the number of errors.
	 */
	private int postErrorCreatingHLDEvents(SpannedArray sArray, StorRet rc) {
		int errors = 0;
		// Raises one create-error alert per logical drive on the spanned array and counts each, so
		// one failed spanned create can add several errors.
		Enumeration e = sArray.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements()) {
			LogicalDrive drive = (LogicalDrive) e.nextElement();
			Object[] arg = { drive.getEventID(), rc.getReturnCodeString() };
			launch.getManagedSystems().localClientGeneratedAlert
				(new ClientRaidEvent(dp.getServerName(), 
					4, "guiEventErrCreateLDError", arg,
						null, drive.getAdapterID(), false));
			errors++;
		}
		return errors;
	}
	
	/**
	 * Update the initiator map and access control directory.
	 * @return Number of errors
	 */
	private int setAccessControl() {
		StorRet ret = null;
		int errorCount = 0;
		// Parms address the adapter and a working controller; the casts here and below require an
		// enclosure of the Nimitz type.
		StorageControllerParms parms =
			new StorageControllerParms(adapter.getID(), 
				((StorageEnclosure)adapter).getAWorkingController().getID());
		
		if (getConfigStatusDialog() != null) {
			Object[] args = { ((NimitzStorageEnclosure)adapter).getShortDisplayName() };			
			getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusSettingACL", args));
		}
		
		// Interface type 0 sends the initiator map before the access control directory, type 1
		// sends them in reverse order, and any other type sends nothing; each failed call counts
		// separately, while the dialog advances once for the whole step.
		if (((NimitzStorageEnclosure) adapter).getHostSideInterfaceType() == 0) { 			
			ret = dp.updateInitiatorMap(parms, ((NimitzStorageEnclosure) adapter).getAccessControlDirectory().getInitiatorMap());
			if (ret.iReturnCode != 0) {
				Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrHostList", args,
								null, adapter.getID(), false));
				errorCount++;
			}

			ret = dp.updateAccessControlDirectory(parms, ((NimitzStorageEnclosure) adapter).getAccessControlDirectory());
			if (ret.iReturnCode != 0) {
				Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrAccessControl", args,
								null, adapter.getID(), false));
				errorCount++;
			}
		} else if ((((NimitzStorageEnclosure)adapter).getHostSideInterfaceType() == 1)) {

		    ret = dp.updateAccessControlDirectory(parms, ((NimitzStorageEnclosure)adapter).getAccessControlDirectory());
			if (ret.iReturnCode != 0) {
				Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrAccessControl", args,
								null, adapter.getID(), false));
				errorCount++;
			}
		    ret = dp.updateInitiatorMap(parms, ((NimitzStorageEnclosure) adapter).getAccessControlDirectory().getInitiatorMap());
			if (ret.iReturnCode != 0) {
				Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								4, "guiEventErrHostList", args,
								null, adapter.getID(), false));
				errorCount++;
			}
		}
		return errorCount;
	}
	
	/**
	 * Push modified iSCSI target info of existing logical drives.
	 * @return Number of errors
	 */
	private int modifyTargetInfo() {
		StorRet ret = null;
		int errorCount = 0;
		LogicalDriveParms ldParms;

		
		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements()) {
			LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
			
			// Only existing drives are considered, and only those whose iSCSI target is marked
			// modified; each is resent with its current settings plus the target info.
			if (!(logicalDrive instanceof NewBasicLogicalDrive) && !(logicalDrive instanceof NewHLogicalDrive)) {
				NimitziScsiTarget target = ((VirtualDiskIntf)logicalDrive).getiScsiTarget();							
				if (target.isModified()) {
					ldParms =
						new LogicalDriveParms(
								adapter.getID(),
								logicalDrive.getArrayID(),
								logicalDrive.getArray().getPhysicalDeviceIDCollection(null),
								logicalDrive.getID(),
								logicalDrive.getDataSpace(),
								logicalDrive.getRaidLevel(),
								logicalDrive.getArray().getStripeSize(),
								((VirtualDiskIntf)logicalDrive).getControllerID(),
								logicalDrive.getLogicalDriveName(),
								logicalDrive.getWriteCacheMode());
					ldParms.setArrayName(logicalDrive.getArray().getArrayName());
					ldParms.setTargetInfo(target);

					if (getConfigStatusDialog() != null) {
						Object[] args = { logicalDrive.getLogicalDriveName() };			
						getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusModifyTargets", args));
					}
					// A failure alert here names the adapter rather than the drive.
					ret = dp.modifyTargetInfo(ldParms);
					if (ret.iReturnCode != 0) {
						Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
						launch.getManagedSystems().localClientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(),
										4, "guiEventErrTargetInfo", args,
										null, adapter.getID(), false));
						errorCount++;
					}
				}
			}
		}
		return errorCount;
	}
	
	/**
	 * Update the target user accounts.
	 * @return Number of errors
	 */
	private int updateTargetUserAccounts() {
		StorRet ret = null;
		int errorCount = 0;
		StorageControllerParms parms =
			new StorageControllerParms(adapter.getID(), 
				((StorageEnclosure)adapter).getAWorkingController().getID());
		if (getConfigStatusDialog() != null) {
			Object[] args = { ((NimitzStorageEnclosure)adapter).getShortDisplayName() };			
			getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusUserAcounts", args));
		}
		// All target user accounts of the enclosure go in a single call, counted as one progress
		// step and at most one error.
		ret = dp.updateTargetUserAccounts(parms, ((NimitzStorageEnclosure) adapter).getUserAccounts());
		if (ret.iReturnCode != 0) {
			Object[] args = { adapter.getEventID(), ret.getReturnCodeString() };
			launch.getManagedSystems().localClientGeneratedAlert(
					new ClientRaidEvent(dp.getServerName(),
							4, "guiEventErrUserAccounts", args,
							null, adapter.getID(), false));
			errorCount++;
		}

		return errorCount;
	}
	
	
	/**
	 * Sends a size increase for every logical drive with nonzero additional space, mapping level
	 * 11 to 1 as createBasicLogicalDrives does, and counts one error per failed increase.
	 */
	private int growLogicalDrives() {
		int errorCount = 0;

		LogicalDriveParms ldParms;

		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		StorRet ret;
		while (e.hasMoreElements()) {
			// ret is replaced with a fresh StorRet for each drive, so a drive with no additional
			// space is checked against that new object rather than against the previous drive's
			// result.
			ret = new StorRet();
			LogicalDrive drive = (LogicalDrive) e.nextElement();
			if (drive.getAdditionalSpace() != 0) {
				int raidLevel = drive.getRaidLevel();
				if (raidLevel == 11) {
					raidLevel = 1;
				}
				if (getConfigStatusDialog() != null) {
					Object[] args = { drive.getLogicalDriveName() };			
					getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusGrowLDs", args));
				}
				ldParms = new LogicalDriveParms(adapter.getID(), drive.getArrayID(),
					drive.getArray().getPhysicalDeviceIDCollection(null),
					drive.getID(),
					drive.getDataSpace(),
					raidLevel, 
					drive.getArray().getStripeSize(),
					drive.getAdapterID(),
					drive.getLogicalDriveName(),
					drive.getWriteCacheMode());
				// The parms carry the current data space with the additional amount as a separate
				// value.
				ldParms.setAdditionalSpace(drive.getAdditionalSpace());
				ldParms.setArrayName(drive.getArray().getArrayName());
				ret = dp.increaseVirtDevSize(ldParms);
			}
			if(ret.iReturnCode != 0) {
				Object[] args = { drive.getEventID(), ret.getReturnCodeString() };
				launch.getManagedSystems().localClientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
							4, "guiEventErrGrowLogicalDrive", args,
								null, adapter.getID(), false));
				errorCount++;
			}
		}
		return errorCount;
	}

	/**
	 * Create the remote mirrors for this configuration.
	 * 
	 * @return The number of errors encountered.
	 */
	private int createRemoteMirror() {

		int errorCount = 0;
		StorRet ret = null;
		LogicalDrive logicalDrive;
	    
		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements()) {
			logicalDrive = (LogicalDrive) e.nextElement();
			boolean basicLD;
			boolean isRemoteMirror;
			boolean created = false;
			
			if (logicalDrive instanceof NewBasicLogicalDrive) {
				basicLD = true;
				created = ((NewBasicLogicalDrive) logicalDrive).getCreated();
				isRemoteMirror = ((NewBasicLogicalDrive) logicalDrive).isRemoteMirror();
			} else if (logicalDrive instanceof NewHLogicalDrive) {
				basicLD = false;
				created = ((NewHLogicalDrive) logicalDrive).getCreated();
				isRemoteMirror = ((NewHLogicalDrive) logicalDrive).isRemoteMirror();
			} else {
				continue;
			}
			
			// Only new drives flagged as remote mirrors and not yet created are handled; all other
			// drives fall through untouched.
			if (!created &&
				isRemoteMirror)
			{
				// The wizard must be an ExternalConfigWizard, which supplies the mirror manager
				// enclosure; the manager's data processor comes from its system's "dp" GUI field,
				// so the mirror request goes through the manager rather than this adapter's data
				// processor.
				NimitzStorageEnclosure mirrorManager =
					(NimitzStorageEnclosure) ((ExternalConfigWizard)wizard)
						.getMirrorManager();
				GUIDataProc mirrorManagerDP = (GUIDataProc) mirrorManager.getSystem().getGUIfield("dp");
				NimitzStorageEnclosure mirrorFacet = 
					(NimitzStorageEnclosure) ((ExternalConfigWizard)wizard)
	    				.getMirrorFacet();
				System.out.println(" mirrorManager: "+mirrorManager+" mirrorFacet: "+mirrorFacet+" adapter: "+adapter);
				// The manager-side parms describe the wizard's own logical drive by adapter, array
				// and drive ID plus array and drive names.
				LogicalDriveParms managerParms =
				    new LogicalDriveParms(
		    				mirrorManager.getID(),
		    				wizard.getLogicalDrive().getArray().getID(),
		    				wizard.getLogicalDrive().getID());

				managerParms.setArrayName(wizard.getLogicalDrive().getArray().getArrayName());
				managerParms.setLogicalDriveName(wizard.getLogicalDrive().getLogicalDriveName());
				
				LogicalDriveParms remoteParms;
				// When the mirror target is a new array, the remote parms are full creation parms
				// like those of createBasicLogicalDrives or createHierarchicalLogicalDrives;
				// otherwise they only identify an existing target by IDs and names.
				if (((ExternalConfigWizard)wizard).getNewMirrorArray()) {
				//the mirror target is a new array
					if (basicLD) {
				        NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) logicalDrive;
						int raidLevel = newLogicalDrive.getRaidLevel();
						if (raidLevel == 11) {
							raidLevel = 1;
						}

						if (getConfigStatusDialog() != null) {
							Object[] args = { newLogicalDrive.getLogicalDriveName() };			
							getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusCreatingRemoteMirrorLDs", args));
						}
						
						remoteParms =
						    new LogicalDriveParms(
						    	adapter.getID(),
						    	newLogicalDrive.getArrayID(),
						    	newLogicalDrive.getArray().getPhysicalDeviceIDCollection(null),
						    	newLogicalDrive.getID(),
						    	newLogicalDrive.getDataSpace(),
						    	raidLevel,
						    	logicalDrive.getArray().getStripeSize(),
						    	newLogicalDrive.getControllerID(),
						    	newLogicalDrive.getLogicalDriveName(),
						    	newLogicalDrive.getWriteCacheMode());
				    	    remoteParms.setArrayName(newLogicalDrive.getArray().getArrayName());
					}
					else {
				        NewHLogicalDrive newHierarchialLogicalDrive = (NewHLogicalDrive) logicalDrive;
					    SpannedArray sArray = (SpannedArray) newHierarchialLogicalDrive.getArray();
					    
					    Vector deviceIDs = new Vector();
					    Enumeration subArrays = sArray.enumerateArrays();
					    while(subArrays.hasMoreElements()) {
					        Array subArray = (Array) subArrays.nextElement();
					        deviceIDs.addAll(subArray.getPhysicalDeviceIDCollection(null));
					    }

					    if (getConfigStatusDialog() != null) {
							Object[] args = { newHierarchialLogicalDrive.getLogicalDriveName() };			
							getConfigStatusDialog().setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusCreatingRemoteMirrorLDs", args));
					    }
					    
					    remoteParms = new LogicalDriveParms(
									adapter.getID(),
									newHierarchialLogicalDrive.getArrayID(),
							    	deviceIDs,
							    	sArray.getArrayCount(),
							    	newHierarchialLogicalDrive.getID(),
							    	newHierarchialLogicalDrive.getDataSpace(),
							    	newHierarchialLogicalDrive.getRaidLevel(),
									newHierarchialLogicalDrive.getArray().getStripeSize(),
							    	newHierarchialLogicalDrive.getControllerID(),
							    	newHierarchialLogicalDrive.getLogicalDriveName(),
							    	newHierarchialLogicalDrive.getWriteCacheMode());
						remoteParms.setArrayName(newHierarchialLogicalDrive.getArray().getArrayName());
					}
				}
				else {
				//regular workflow in the Create Remote Mirror wizard
					if(basicLD){
					    NewBasicLogicalDrive newLogicalDrive = (NewBasicLogicalDrive) logicalDrive;
					    remoteParms =
					    	new LogicalDriveParms(
					    		adapter.getID(),
					    		newLogicalDrive.getArrayID(),
					    		newLogicalDrive.getID());
					    remoteParms.setArrayName(newLogicalDrive.getArray().getArrayName());
					    remoteParms.setLogicalDriveName(newLogicalDrive.getLogicalDriveName());
				    }
					else {
					    NewHLogicalDrive newHierarchialLogicalDrive = (NewHLogicalDrive) logicalDrive;
					    remoteParms = new LogicalDriveParms(
								adapter.getID(),
								newHierarchialLogicalDrive.getArrayID(),
								newHierarchialLogicalDrive.getID());
						remoteParms.setArrayName(newHierarchialLogicalDrive.getArray().getArrayName());
						remoteParms.setLogicalDriveName(newHierarchialLogicalDrive.getLogicalDriveName());
					}
				}
			    
				// On success the drive is marked created below, so the basic and spanned create
				// steps that follow in apply skip it.
				ret = mirrorManagerDP.createRemoteMirror(managerParms, remoteParms);
				if (ret.iReturnCode != 0)
				{				
					Object[] args = { logicalDrive.getEventID(), ret.getReturnCodeString() };
					launch.getManagedSystems()
						.localClientGeneratedAlert(
							new ClientRaidEvent(
								dp.getServerName(),
								4,
								"guiEventErrCreateLDError",
								args,
								null,
								adapter.getID(),
								false));				
					errorCount++;
					continue;
				} 
			    if (basicLD) {
			        ((NewBasicLogicalDrive) logicalDrive).setCreated(true);
			    }
			    else {
			        ((NewHLogicalDrive) logicalDrive).setCreated(true);
			    }
			}
		}
	
		return errorCount;
	}

	/**
	 * Get a free merge group id from the given adapter.
	 */
	public static int getFreeMergeGroupId(Adapter adapter, int logDrvId) {

		//create a table of Boolean sharable/free flags
		boolean[] mergeIds = new boolean[8];
	    // Merge groups 1 to 8 map to slots 0 to 7, and every slot starts free.
	    for(int i = 0; i < mergeIds.length; i++) {
	        mergeIds[i] = true;
	    }
	    
	    //mark the merge groups used by shared logical drives as taken
	    Enumeration e = adapter.getLogicalDriveCollection(null).elements();
	    while(e.hasMoreElements()) {
	        LogicalDrive drive = (LogicalDrive) e.nextElement();
	        if (drive.isShared()) {
	            try {
	            	// A shared drive's group marks its slot taken; groups outside 1 to 8 throw and
	            	// are ignored.
	            	mergeIds[drive.getMergeGroup() - 1] = false;		        	
			    } catch(ArrayIndexOutOfBoundsException ex){}
			}
	    }
	     
		//try and use the same merge group as the given logical drive ID
		try {
		    // The group numbered logDrvId + 1 is preferred if free, e.g. drive ID 2 asks for group
		    // 3; drive IDs of 8 or more, or negative ones, throw here and fall through to the
		    // scan.
		    if(mergeIds[logDrvId])
		        return logDrvId + 1;
		} catch(ArrayIndexOutOfBoundsException ex) {
		}
		
		//use the first available merge group
		for(int i = 0; i < mergeIds.length; i++) {
		    // Otherwise the lowest free group is returned: with groups 1 and 3 taken and drive ID
		    // 2, slot 2 is taken, so group 2 is returned; -1 means all eight are taken.
		    if(mergeIds[i])
		        return i + 1;
		}
		
		return -1;
	}

	/**
	 * Count the configuration steps and set the progress dialog maximum.
	 */
	private void setupConfigStatusDialog() {
		if (configStatusDialog == null) {
			return;
		}
		
		int BLDCount = 0;
		int HLDCount = 0;
		int hotSpareCount = 0;
		int accessControlCount = 0;
		int modifyTargetCount = 0;
		int updateTargetUserAccountsCount = 0;
		int growLogicalDriveCount = 0;
		int totalStepCount = 0;
		LogicalDrive logicalDrive;

		Enumeration e =
			adapter.getLogicalDriveCollection(
				new LogicalDriveTypeFilter(1)).elements();
		// The total sums the items for which the step methods advance the dialog: new basic
		// drives, uncreated spanned drives, new hot spares, one access-control step, modified
		// targets, one user-account step and drives to grow.
		while (e.hasMoreElements()) {
			logicalDrive = (BasicLogicalDrive) e.nextElement();
			if (logicalDrive instanceof NewBasicLogicalDrive) {
				BLDCount++;
			}
		}
	
		
		Vector newHLogicalDrives = adapter.getLogicalDriveCollection(new LogicalDriveTypeFilter(2, new HLogicalDriveCreatedFilter(false)));
		
		HLDCount = newHLogicalDrives.size();
			
		// Hot spares are counted with the same state filter and flag that createHotSpareDrives
		// uses.
		e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129)).elements();		
		while (e.hasMoreElements()) {
		    HardDrive hotSpareDrive = (HardDrive) e.nextElement();
			
			if (hotSpareDrive.getNewHotspare()) 
			    hotSpareCount++;
		}
		
		if (adapter.supports(83)) {
			accessControlCount = 1;
		}
		if (adapter.supports(89)) {
				Enumeration e1 = adapter.getLogicalDriveCollection(null).elements();
				while (e1.hasMoreElements()) {
					logicalDrive = (LogicalDrive) e1.nextElement();
					if (!(logicalDrive instanceof NewBasicLogicalDrive) && !(logicalDrive instanceof NewHLogicalDrive)) {
						NimitziScsiTarget target = ((VirtualDiskIntf)logicalDrive).getiScsiTarget();							
						if (target.isModified()) {
							modifyTargetCount++;
						}
					}
				}
			updateTargetUserAccountsCount = 1;
		}
		if (adapter.supports(91)) {
			Enumeration e2 = adapter.getLogicalDriveCollection(null).elements();
			while (e2.hasMoreElements()) {
				LogicalDrive drive = (LogicalDrive) e2.nextElement();
				if (drive.getAdditionalSpace() != 0) {
					growLogicalDriveCount++;
				}
			}
		}
			
		// For example two new basic drives, one spanned drive and one hot spare on an adapter with
		// feature 83 but not 89 or 91 give 2 + 1 + 1 + 1 = 5 steps.
		totalStepCount = (BLDCount +
					   HLDCount +
					   hotSpareCount +
					   accessControlCount +
					   modifyTargetCount +
					   updateTargetUserAccountsCount +
					   growLogicalDriveCount);	
					   												
		logger.debug("BLDCount = " + BLDCount);
		logger.debug("HLDCount = "+ HLDCount);
		logger.debug("hotSpareCount = "+ hotSpareCount);
		logger.debug("accessControlCount = "+ accessControlCount);
		logger.debug("modifyTargetCount = "+ modifyTargetCount);
		logger.debug("updateTargetUserAccountsCount = "+ updateTargetUserAccountsCount);
		logger.debug("growLogicalDriveCount = "+ growLogicalDriveCount);
		logger.debug("totalStepCount = " + totalStepCount);
		
		configStatusDialog.setProgressMaximum(totalStepCount);
	}

	/**
	 * Calculate the number number of Access Control Entries for the display in the review panel.
	 * Given the logicalDrive, and the number of ACL Entries it points to, count the number of entries which are
	 * NOT unrestricted.
	 */
	private String calculateAclEntries(LogicalDrive logicalDrive)
	{
		// Starts from the list's total size and subtracts one for each entry whose friendly name
		// equals the localized unrestricted label, e.g. three entries with one unrestricted give
		// "2"; the drive must implement VirtualDiskIntf.
		int totalSize =
			((VirtualDiskIntf) logicalDrive)
				.getAccessControlList()
				.size();
		Enumeration e =
			((VirtualDiskIntf) logicalDrive)
				.getAccessControlList()
				.enumerateEntries();
		while (e.hasMoreElements())
		{
			BaseAccessControlEntry entry =
				(BaseAccessControlEntry) e.nextElement();

			if (entry.getFriendlyName().equals(JCRMUtil.nls("externalUnrestricted")))
			{
				totalSize -= 1;
			}
		}
		return String.valueOf(totalSize);
	}

	/**
	 * Looks up a class by name, turning a ClassNotFoundException into a NoClassDefFoundError
	 * carrying the same message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
