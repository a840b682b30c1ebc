package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 This is the main panel for creating logical drives using mirrored arrays for an External adapter.  It extends the classic
 version of this panel, and changes it slightly for external adapters.
 */
public class ExternalConfigLogicalDrivesPanel extends ConfigLogicalDrivesPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Private Member Variables
	///////////////////////////////////////////////////////////////////////////
	private WizardNavigator		nav;
	/**
	 * Kept separately from the superclass so this class can reach the wizard's adapter and launch
	 * object directly.
	 */
	private AbstractConfigWizard	wizard;
	private Adapter			adapter;

	/**
	 Creates a new ExternalConfigLogicalDrivesPanel.
	 */
	public ExternalConfigLogicalDrivesPanel(WizardNavigator nav, AbstractConfigWizard configWizard)
	{
		// The superclass builds the tabs, which call createLogicalDriveTab, so the wizard field is
		// still null during this call.
		super(nav, configWizard);
		wizard = configWizard;
		this.nav = nav;
	}

	/**
	 If this is the first panel, the user has not yet been in config custom mode and needs to get set up as such,
	 and the back button is disabled.  Otherwise, just enable the back button since we know that this is not our
	 first panel.
	 */
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);

		// The adapter is cached here rather than in the constructor, so backoffResize uses the
		// adapter current at panel entry.
		adapter = wizard.getAdapter();

		// As the first panel the wizard has no earlier step, so Back is disabled and custom mode
		// with a fresh ConfigCustom is set up here.
		if(nav.getFirstPanel() == this)
		{
			nav.setButtonEnabled(1, false);
			nav.setProperty("configMode", "custom");
			wizard.setConfig(new ConfigCustom(wizard));
		}
		else
		{
			nav.setButtonEnabled(1, true);
		}
		
		// The help context is set on every entry because other panels replace it.
		wizard.getLaunch().setHelpContext("helpExternalLogicalDriveCreator");
	}
	
	/**
	 Before exiting this panel, we need to verify that the logical drives that we are creating are not too large.
	 Mirrored array logical drives cannot be too large, and thus, the sizes must be adjusted to reflect the largest
	 drive sizes for each mirror.
	 If we are backing out to the intro panel, then the changes should be undone.  Also, if we are not going to the
	 spanned arrays panel, we need to make sure that access control lists are constructed for the new drives.
	 */
	public boolean exitingPanel(String panel)
	{
		// Going back to the intro panel deletes all changes, so confirm first
		if(panel.equals("intro"))
		{
			// Any answer other than 0 (for example, closing the dialog) cancels the move and
			// leaves every change in place.
			int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("arrayPanelBack"),
								  JCRMUtil.getNLSString("confirm"), 0);
			if(answer != 0)
			{
				return false;
			}
			
			wizard.removeAllChanges();
		}
				
		// The sizes are clamped before validation, so validateDriveSizes checks the adjusted
		// values and not the values the user typed.
		backoffResize();
		
		if(!validateDriveSizes())
		{
			return false;
		}
		
		if(!validateDriveNames())
		{
			return false;
		}
		
		nav.setButtonEnabled(1, true);

		if(!panel.equals("spannedArrays"))
		{
			// This cast assumes an external adapter; any other adapter type throws
			// ClassCastException here.
			NimitzStorageEnclosure adapter = (NimitzStorageEnclosure) wizard.getAdapter();
			AccessControlDirectory directory = adapter.getAccessControlDirectory();
			
			// The entries are collected first and deleted afterwards, so the directory is not
			// changed while it is being enumerated.
			Vector newLists 	 = new Vector();
			Enumeration directoryLists = directory.enumerateAccessControlLists();
			while(directoryLists.hasMoreElements())
			{
				AccessControlList tempList = (AccessControlList) directoryLists.nextElement();
				if(tempList.getVirtualDisk() instanceof NewBasicLogicalDrive || 
				   tempList.getVirtualDisk() instanceof NewHLogicalDrive)
				{
					newLists.add(tempList);
				}
			}

			Enumeration newListsEnum = newLists.elements();
			while(newListsEnum.hasMoreElements())
			{
				directory.deleteDirectoryEntry((AccessControlList) newListsEnum.nextElement());
			}
			
			// The access lists of all new drives are added again after the stale ones are removed,
			// so each new drive has exactly one directory entry for its current list.
			Enumeration drives = adapter.enumerateLogicalDrives();

			while(drives.hasMoreElements())
			{
				LogicalDrive logicalDrive = (LogicalDrive) drives.nextElement();
				if(logicalDrive instanceof NewBasicLogicalDrive || logicalDrive instanceof NewHLogicalDrive)
				{
					AccessControlList list = ((VirtualDiskIntf)logicalDrive).getAccessControlList();
					adapter.getAccessControlDirectory().addDirectoryList(list);
				}

				// A drive still holding the placeholder ID gets a real one
				if(logicalDrive.getID() == adapter.getLimit(1))
				{
					if(logicalDrive instanceof NewBasicLogicalDrive)
					{
						((NewBasicLogicalDrive)logicalDrive).assignID();
					}
					else
					{
						((NewHLogicalDrive)logicalDrive).assignID();
					}
				}
			}
			// The sort runs after new IDs are assigned, so the order reflects the final IDs.
			adapter.getRaidSystem().sortAllChildren();
			return true;
		}
		
		// This is reached only when heading to spannedArrays. With no uncreated arrays of filter
		// type 2, the user is redirected to the arrays panel, and this exit returns false.
		Vector spannedArrays = wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false)));
		if(spannedArrays.size() == 0)
		{
			nav.showPanelByName("arrays", false);
			return false;
		}
		else
		{
			return true;
		}	
	}
	
	/**
	 When constructing logical drive tabs for mirrored drives, use external version (no null optimizer required)
	 */
	protected void createLogicalDriveTab(Array array)
	{
		// The wizard field has been set by the time tabs are created after construction. The tab
		// name doubles as the lookup key, so arrays with duplicate names would share one index.
		ConfigLogicalDrivesTab newTab = new ExternalConfigLogicalDrivesTab(wizard, array, wizard.getAdapter());
		newTab.setPanel(this);       
			 
		driveTabs.addElement(newTab);
		arrayTabs.addTab(array.getArrayName(), null, newTab, array.getArrayName());
		arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(array.getArrayName()), null);
		arrayTabs.setForegroundAt(arrayTabs.indexOfTab(array.getArrayName()), null);		
	}
	
	/**
	 Invalid names are "" or the adjusted ID.  Validate this by checking that no name matches either of them
	 and that no two names are equal to one another.
	 */
	private boolean validateDriveNames()
	{
		Enumeration logicalDrives = wizard.getAdapter().enumerateLogicalDrives();
		while(logicalDrives.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive) logicalDrives.nextElement();
			// A name equal to the drive's adjusted ID as a decimal string counts as unnamed. For
			// example, adjusted ID 3 makes the name "3" invalid.
			if(logicalDrive.getLogicalDriveName().equals((new Integer(logicalDrive.getAdjustedID())).toString())
			   || logicalDrive.getLogicalDriveName().equals(""))
			{
				JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("externalLogPanelNoBlankNames"),
												  JCRMUtil.getNLSString("error"), 0);
				return false;
			}
		}
		
		// We know that no drive name was equal to the adjusted ID.  Now we just need to check if there are any duplicates
		Hashtable runningNames = new Hashtable();
		Enumeration allDrives = wizard.getAdapter().enumerateLogicalDrives();
		while(allDrives.hasMoreElements())
		{
			LogicalDrive drive = (LogicalDrive) allDrives.nextElement();
			// The comparison is exact and case sensitive, so "Data" and "data" are not treated as
			// duplicates.
			if(runningNames.containsKey(drive.getLogicalDriveName()))
			{
				JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("externalLogPanelDuplicates"),
								  JCRMUtil.getNLSString("error"), 0);
				return false;
			}
			
			runningNames.put(drive.getLogicalDriveName(), drive.getLogicalDriveName());
		}
		
		return true;
	}

	/**
	 Logical drives must balance across mirrors.  Because of this, we need to lower any drives that are too large
	 and recalculate their data and parity space.
	 */
	private void backoffResize()
	{
		Enumeration logicalDrives = wizard.getAdapter().enumerateLogicalDrives();
		while(logicalDrives.hasMoreElements())
		{
			LogicalDrive drive = (LogicalDrive) logicalDrives.nextElement();
			int raidLevel = drive.getRaidLevel();
			Array array = drive.getArray();
			// The array is given the backed-off size whether or not the drive shrinks. Drives that
			// fit keep their data and parity space.
			int size = RaidLevel.backoffResize(drive, raidLevel);			
			if((drive.getParitySpace() + drive.getDataSpace()) > size)
			{
				int newData = (int) RaidLevel.calculateMaxDataSize(size,
								 array.getPhysicalDeviceCollection(null).size(),
								 raidLevel);
				// The data size is capped at adapter limit 11 before parity is derived, so parity
				// always matches the capped data size.
				newData = Math.min(newData, adapter.getLimit(11));
				int newParity = RaidLevel.calculateParitySizeFromData(newData,
								array.getPhysicalDeviceCollection(null).size(),
								raidLevel);
			
				drive.setDataSpace(newData);
				drive.setParitySpace(newParity);
			}				
			array.setSize(size);
		}		
	}
	
	/**
	 Return the help text
	 */
	public String getHelpText()
	{
		return JCRMUtil.getNLSString("externalLogPanelHelp");
	}
}
