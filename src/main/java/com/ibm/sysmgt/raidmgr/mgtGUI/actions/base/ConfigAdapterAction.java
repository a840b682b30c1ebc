/*
 * Adds the "create configuration" action, which launches the configuration wizard for an adapter.
 * Its enabled state is recomputed whenever the target changes. The rules cover: the launcher and a
 * connection of type 2, a free logical-drive slot or capability 92, usable drives, not blocked,
 * and capability 105 or pre-OS mode. Storage enclosures also qualify when an existing array still
 * has free space.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;

public class ConfigAdapterAction extends AbstractRaidAction
{
    private Launch launch;
    private Adapter adapter;

    /**
     * With no target, adapter is null, so setEnabled leaves the action disabled until setTarget
     * supplies one.
     */
    public ConfigAdapterAction()
    {
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("create.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("create.gif"));
        setAsynchronous(true);
        setEnabled();    
    }
    
    /**
     * compositeAction selects the short "New" label. Otherwise the full name, tooltip and array
     * icons are set.
     */
    public ConfigAdapterAction(Adapter adapterIN, boolean compositeAction)
    {
        if (compositeAction)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("actionNew"));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("actionConfigureController"));
            putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("actionConfigureControllerShort"));
            putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("carray_s.gif"));                    
            putValue("LargeIcon", JCRMImageIcon.getIcon("carray_s.gif"));        
        }
        setAsynchronous(true);
        this.adapter = adapterIN;
        
        if (this.adapter != null)
        {
            launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        }
        
        setEnabled();
    }
    
    /**
     * A null target disables the action. launch keeps its previous value but is not used while
     * adapter is null.
     */
    public void setTarget(Adapter adapterIN)
    {
        this.adapter = adapterIN;
        
        if (this.adapter != null)
        {
            launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        }
        
        setEnabled();
    }
    
    /**
     * Every condition must hold. The connection GUI field must be present and be an Integer equal
     * to 2. There must be a free logical-drive slot or capability 92, and ready drives or at least
     * one valid RAID volume member. The adapter must not be blocking all actions, and it needs
     * capability 105 or pre-OS mode.
     */
    private void setEnabled()
    {
        this.setEnabled((adapter != null) && (launch != null) && 
           ((adapter.getRaidSystem().getGUIfield("connection") != null) &&
           ( ( (Integer)adapter.getRaidSystem().getGUIfield("connection") ).intValue() == 2 )) &&
           (adapter.hasLogicalDriveSlotAvailable() || adapter.supports(92)) &&
           (adapter.hasReadyDrives() || (adapter.getValidRaidVolumeMembers().size() > 0)) && 
           !adapter.shouldBlockAllActions() && (adapter.supports(105)||
           Launch.isInPreOSMode()));
        // For enclosures this second call replaces the first result. It adds array free space as a
        // third way to satisfy the drive condition.
        if ( (adapter != null) && (adapter instanceof StorageEnclosure) )
        {
           // Enclosures may also be configured when an existing array still has free space
           this.setEnabled((adapter != null) && (launch != null) &&
           ((adapter.getRaidSystem().getGUIfield("connection") != null) &&
           ( ( (Integer)adapter.getRaidSystem().getGUIfield("connection") ).intValue() == 2 )) &&
           (adapter.hasLogicalDriveSlotAvailable() || adapter.supports(92)) && 
           (adapter.hasReadyDrives() || (adapter.getValidRaidVolumeMembers().size() > 0) || 
           (hasAvailableSpaceInArrays())) && !adapter.shouldBlockAllActions()
           && (adapter.supports(105) || 
           Launch.isInPreOSMode()));
        }
    }
    
    /**
     * Returns true at the first array whose available free space is above 0. If no array has free
     * space, or the adapter has no arrays, it returns false.
     */
    private boolean hasAvailableSpaceInArrays()
    {
       Array array;
       Enumeration arrays = adapter.enumerateArrays();
       while (arrays.hasMoreElements())
       {
          array = (Array)arrays.nextElement();
          if (array.getAvailableFreeSpace() > 0)
          {
             return true;
          }
       }
       
       return false;
    }

    public void actionPerformedImpl(ActionEvent evt)
    {
        // Guarded because the no-argument constructor and setTarget(null) leave both fields unset.
        if ((launch != null) && (adapter != null))
            launch.launchConfigWizard(adapter);
    }
    
    public String getHelpContext()
    {
        return "helpConfigAdapterAction";
    }    
}
