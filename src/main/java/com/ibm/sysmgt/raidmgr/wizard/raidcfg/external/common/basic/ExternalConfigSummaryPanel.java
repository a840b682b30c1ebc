package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.util.Enumeration;
import java.util.Vector;

/**
 This class is the summary panel for creating external arrays.  It extends the classic
 config summary panel class.  For additional notes, see javadoc in the superclass.
 */
public class ExternalConfigSummaryPanel extends ConfigSummaryPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Private Member Variables
	///////////////////////////////////////////////////////////////////////////
	private AbstractConfigWizard		wizard;
	
	/**
	 Creates a new ExternalConfigSummaryPanel
	 */
	public ExternalConfigSummaryPanel(WizardNavigator nav, AbstractConfigWizard configWizard)
	{
		super(nav, configWizard);
		wizard = configWizard;
	}

	/**
	 Set the help context for the external summary panel
	 */
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);
		wizard.getLaunch().setHelpContext("helpExternalSummary");
	}
	
	/**
	 If we are going to a previous screen in custom mode, redirect to the proper panel, removing a new remote
	 mirror drive if there are no new arrays.  Otherwise the parent handles the exit.
	 */
	public boolean exitingPanel(String panel)
	{
		
		// A null panel skips all redirection. This branch assumes the "configMode" property is set
		// and throws NullPointerException otherwise.
		if(panel != null && wizard.getNavigator().getProperty("configMode").equals("custom"))
		{
			NimitzStorageEnclosure adapter = (NimitzStorageEnclosure) wizard.getAdapter();

			// Only the first uncreated drive is examined; the remote-mirror decision rests on it
			// alone.
			Vector newLogicalDrives = adapter.getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
            NewDriveInterface
                    logicalDrive = null;
            if(newLogicalDrives.size() != 0)
            {
                logicalDrive = (NewDriveInterface)newLogicalDrives.firstElement();
            }
			
			if (logicalDrive != null)
			{
				// A remote-mirror drive with no new arrays is discarded, and navigation restarts
				// at array selection.
				if(logicalDrive.isRemoteMirror() && adapter.getArrayCollection(new ArrayCreatedFilter(false)).isEmpty())
				{
					if(newLogicalDrives.firstElement() instanceof NewBasicLogicalDrive)
					{
						adapter.removeNewLogicalDrive(((NewBasicLogicalDrive)newLogicalDrives.firstElement()));
					}
					else
					{
						adapter.removeNewLogicalDrive(((NewHLogicalDrive)newLogicalDrives.firstElement()));
					}
			        
					// Go back to the first array selection panel
    				wizard.getNavigator().showPanelByName("selectArray", false);
    				return true;
				}
				else if (logicalDrive.isRemoteMirror() && !adapter.getArrayCollection(new ArrayCreatedFilter(false)).isEmpty())
				{
					// Go back to the first log drive screen panel
					wizard.getNavigator().showPanelByName("defineLogicalDrives", false);
					return true;
				}
			}

			// If we are going back to the access control panel, and there are no initiators, then we are
			// really going back to the define initiators screen.
			if(panel.equals("accessControl"))
			{
				// With an empty initiator map, the access control panel has nothing to show, so
				// the user is sent to define initiators instead.
				if(adapter.getAccessControlDirectory().getInitiatorMap().size() == 0)
				{
					wizard.getNavigator().showPanelByName("defineInitiators", false);
				}
				else
				{
					wizard.getNavigator().showPanelByName("accessControl", false);
				}
				return true;
			}
			
			if (panel.equals("defineTargets"))
            {
				wizard.getNavigator().showPanelByName("defineTargets", false);
	            return true;
            }
			
		}
		// The superclass handles forward moves, null, and every panel not redirected above.
		return super.exitingPanel(panel);
	}

	/**
	 Create a ConfigSummaryTableCellRenderer, but tell it we are looking at an external
	 layout.
	 */
	public ConfigSummaryTableCellRenderer getConfigSummaryTableCellRenderer()
	{
		return new ConfigSummaryTableCellRenderer(true);
	}
	
	/**
	 Return the key of the confirmation message.  The message depends on whether there are logical drives
	 without access control lists, and whether there is exactly one of them.
	 */
	public String getConfirmKey()
	{
		if(getConfirmArgs() == null)
		{
			return "externalConfigSummaryPanelConfirm";
		}
		else if(getConfirmArgs()[0].toString().equals("1"))
		{
			return "externalConfigSummaryPanelConfirm1";
		}
		else
		{
			return "externalConfigSummaryPanelConfirm2";
		}
	}
	
	/**
	 Return the arguments of the above key--namely, the number of logical drives which exist but
	 do not have any access control.
	 @return null if everyone has access control, the number of drives w/o otherwise
	 */
	public Object[] getConfirmArgs()
	{
		NimitzStorageEnclosure adapter = (NimitzStorageEnclosure) wizard.getAdapter();

		int inaccessibleLogicalDrives = 0;
		Enumeration drives = adapter.enumerateLogicalDrives();
		while(drives.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive) drives.nextElement();
			// This cast assumes every logical drive implements VirtualDiskIntf. Drives with an
			// empty list count as inaccessible.
			if(((VirtualDiskIntf)logicalDrive).getAccessControlList().size() == 0)
			{
				inaccessibleLogicalDrives++;
			}
		}
		
		if(inaccessibleLogicalDrives == 0)
		{
			return null;
		}
		
		// The count is passed as a String so getConfirmKey can compare it against "1".
		Object[] args = { (new Integer(inaccessibleLogicalDrives)).toString() };
		return args;
	}
}
