/*
 * Hosts a step-by-step wizard inside a Swing panel for changing an existing array's migration
 * layout, driven by a set of logical-drive migration actions. The constructor builds the
 * navigator, then init must run before any panel is used. init locates the array in the data
 * processor's config, gathers the distinct migration types and options from the actions, and
 * decides whether the intro step can be skipped. It ends by resetting the navigator with this
 * object as its configurator. The panels share state through the getters and setters here: the
 * chosen type and option, the migrated array, and the schedule.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LDMActionIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.migration.MigrationWizardIntf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class MigrationWizard extends JPanel implements
    WizardConfigurator, Constants, MigrationWizardIntf
{
    /**
     * Created once in the constructor and handed to panels through getNavigator.
     */
    private WizardNavigator navigator;
    private GUIDataProc dp;
    /**
     * Set by init from the array found in the config; every later method assumes it is non-null.
     */
    private Adapter adapter;
    /**
     * The array taken from dp's config, not the array passed to init, so changes land on the
     * config copy.
     */
    private BasicArray array;
   
    private Launch launch;
    private HelpProviderIntf helpProvider;
    
    /**
     * Stays 0 until init preselects a single type or a panel calls the setter;
     * arrayDriveCountMustIncrease treats 0 as true.
     */
    private int ldmType=0;
    private int ldmOption=0;
    
    /**
     * Distinct migration types taken from the actions, in first-seen order.
     */
    private Vector ldmTypes;
    /**
     * Distinct options, collected only from actions whose type is 3.
     */
    private Vector ldmOptions;
    
    /**
     * Null until createMigratedBasicArray runs on an array whose type is 1.
     */
    private MigratedBasicArray migratedBasicArray;
    
    /**
     * Frame title saved by init so terminateAction can restore it after init retitles the frame.
     */
    private String title;
    
    private LDMActionIntf[] actions;
    private boolean skipIntro;
    
    private boolean isScheduled;
    private Date scheduledDate;
    
    public MigrationWizard(Launch launch)
    {
        // BorderLayout so the navigator added under "Center" fills the panel.
        super(new BorderLayout());
        this.launch = launch;
        // Launch serves as the help provider, so help requests go back to the launching window.
        helpProvider = launch;

        setBorder(
            new CompoundBorder(
                BorderFactory.createLineBorder(Color.gray,3),
                BorderFactory.createLoweredBevelBorder()));

        setMinimumSize(new Dimension(1,1));
        
        navigator = new WizardNavigator(this);
        navigator.setOpaque(false);
        navigator.setHelpAvailable();

        add("Center",navigator);
    }
    
    
    /**
     * Returns false, leaving the navigator untouched, when the config, matching array or adapter
     * is missing, when no actions are given, or when autoconfiguration fails. Example: actions
     * with types 3, 3 and 1 give ldmTypes [3, 1], so the intro is forced on.
     */
    public boolean init(
        GUIDataProc dpIN, BasicArray arrayIN, 
            LDMActionIntf[] actionsIN, boolean skipIntroIN
        )
    {
        // Saved before the title is replaced below.
        title = ((JFrame)launch.getFrame()).getTitle();

        dp = dpIN;
        actions = actionsIN;
        skipIntro = skipIntroIN;
        
        RaidSystem newConfig = dp.getConfig();
        if (newConfig == null)
        {
            JCRMUtil.ErrorLog(
                "Failed to initialize migration wizard, got a null config.");
            return false;
        }
        
        // getChild fills matches with config entries matching arrayIN; only the first is used.
        Vector matches = new Vector();
        newConfig.getChild(arrayIN, matches);
        if (matches.isEmpty())
        {
            JCRMUtil.ErrorLog(
                "Failed to initialize migration wizard, no matching array in the new config.");
            return false;
        }
        else
        {
            array = (BasicArray)matches.firstElement();
        }
        adapter = array.getAdapter();
        if (adapter == null)
        {
            JCRMUtil.ErrorLog(
                "Failed to initialize migration wizard, got a null adapter.");
            return false;
        }
        
        Object[] args = { adapter.getAdapterTypeName() };
        ((JFrame)launch.getFrame())
            .setTitle(new StringBuffer()
                .append(JCRMUtil.getNLSString("titleGUI"))
                .append(JCRMUtil.makeNLSString("titleConfigPanels", args))
                .toString());
        
        ldmTypes = new Vector();
        for (int loop=0;loop<actions.length;loop++)
        {
            LDMActionIntf action = actions[loop];
            Integer type = new Integer(action.getMigrationType());
            // Integer.equals compares values, so repeated types are stored once.
            if (!ldmTypes.contains(type))
            {
                ldmTypes.addElement(type);
            }
        }
        
        ldmOptions = new Vector();
        for (int loop=0;loop<actions.length;loop++)
        {
            LDMActionIntf action = actions[loop];
            // Options only matter for type 3, so other actions add nothing here.
            if (action.getMigrationType() == 3)
            {
                Integer option = new Integer(action.getMigrationOption());
                if (!ldmOptions.contains(option))
                {
                    ldmOptions.addElement(option);
                }
            }
        }
        
        if (ldmTypes.isEmpty())
        {
            return false;
        }
        else if (ldmTypes.size() > 1)
        {
            // With several types the user must choose one, so the intro cannot be skipped.
            skipIntro = false;
        }
        else // ldmTypes.size() == 1
        {
            if (skipIntro)
            {
                // One type and no intro, so the type is fixed here. For type 3, ldmOptions holds
                // at least the option of that type-3 action.
                ldmType = ((Integer)ldmTypes.firstElement()).intValue();
                if (ldmType == 3)
                {
                    ldmOption = ((Integer)ldmOptions.firstElement()).intValue();
                }
                // Short-circuit: autoconfig runs only for type 3 with option 4 or 7. Example:
                // option 4 on a two-drive array makes autoconfig fail, so init returns false.
                if (arrayDriveCountMustIncrease() || autoconfig())
                {
                    ;
                }
                else
                {
                    return false;
                }
            }
        }
        
        // Reset only after type, option and skipIntro are final, because the panel list depends on
        // them.
        navigator.reset(this);
        return true;
    }


    // @return true if the #drives in the array after migration is more than
    // the #drives in the array before migration. Migration options 4 and 7
    // don't add drives to the array.
    boolean arrayDriveCountMustIncrease()
    {
        if (    ldmType == 3 
             && (    ldmOption == 4
                  || ldmOption == 7) )
        {
            return false;
        }
        else
        {
            return true;        
        }
    }
        

    public void setUpPanelList(WizardNavigator nav)
    {        
        if (skipIntro == false)
        {
            MigrationIntroPanel intro = new MigrationIntroPanel(nav, this);
            nav.addPanel(intro,"intro"); //$NON-NLS-1$
        }
        
        // With the intro shown, ldmType may still be 0 here, which counts as increasing, so the
        // drive-selection panel is added.
        if (arrayDriveCountMustIncrease())
        {
            MigrationArrayPanel arrays = new MigrationArrayPanel(nav,this);
            nav.addPanel(arrays,"arrays"); //$NON-NLS-1$
        }
        
        MigrationSummaryPanel summary = new MigrationSummaryPanel(nav, this);
        nav.addPanel(summary, "summary"); //$NON-NLS-1$
        // The summary and schedule panels each get their own apply action.
        summary.addAction(new MigrationApplyAction(this), 2);
        
        MigrationSchedulePanel schedule = new MigrationSchedulePanel(nav, this);
        nav.addPanel(schedule, "schedule"); //$NON-NLS-1$
        schedule.addAction(new MigrationApplyAction(this), 2);
    }


    public void panelChanged(WizardNavigator nav)
    {
        repaint();
    }


    public boolean cancelConfirmAction(WizardNavigator nav) 
    {
        int yesNo = 
            JCRMDialog.showConfirmDialog(
                this, 
                JCRMUtil.getNLSString("cancelConfigPanels"), //$NON-NLS-1$
                JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$ 
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
        // Any answer other than Yes, including closing the dialog, keeps the wizard open.
        return (yesNo == JOptionPane.YES_OPTION);
    }


    public void cancelCommitAction(WizardNavigator nav) {
        terminateAction(nav);
    }


    /**
     * Ends the wizard through Launch and puts back the title saved by init.
     */
    public void terminateAction(WizardNavigator nav) 
    {
        launch.endMigrationWizard();
        ((JFrame)launch.getFrame()).setTitle(title);
    }


    public void helpAction(WizardNavigator nav) 
    {
        String helpID = helpProvider.getHelpContext();
        // Falls back to the general contents topic when no context is set.
        if (helpID == null || helpID.length() == 0)
        {
            helpID = "helpContents"; //$NON-NLS-1$
        }
        helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
    }


    // access to common data
    public Launch getLaunch() { return launch; }
    public GUIDataProc getDP() { return dp; }
    public Adapter getAdapter() { return adapter; }
    public Array getArray() { return array; }
    public int getMigrationType() { return ldmType; } 
    public int getMigrationOption() { return ldmOption; }
    public void setMigrationType(int ldmTypeIN) { ldmType = ldmTypeIN; }
    public void setMigrationOption(int ldmOptionIN) { ldmOption = ldmOptionIN; }
    public WizardNavigator getNavigator() { return navigator; }
    
    public Vector getValidMigrationTypes() 
    { 
        // Shallow copy, so callers can reorder or trim the list without changing the wizard's own.
        return (Vector)ldmTypes.clone();
    }
    
    
    public Vector getValidMigrationOptions() 
    { 
        return  (Vector)ldmOptions.clone();
    }
    
    
    /**
     * Builds the migrated array without a drive-selection step for the two type-3 options that add
     * no drives. Any other combination changes nothing and returns true.
     */
    boolean autoconfig()
    {
        if (    ldmType == 3 
             && ldmOption == 4 )
        {
            Vector drives = array.getPhysicalDeviceCollectionInStripeOrder();
            // The error message ties this option to RAID 5, which needs at least three drives.
            if (drives.size() < 3)
            {
                JCRMUtil.ErrorLog(
                    "Failed to autoconfig migration wizard, Raid5 with less than 3 drives.");
                return false;
            }
            
            // Leave the last drive in stripe order out of the migrated array
            // and mark the removed drives as ready.
            drives.setSize(drives.size()-1);
            createMigratedBasicArray(drives);
            // Each removed drive is looked up on the adapter by its DeviceID and every matching
            // hard drive is flagged as newly ready.
            Enumeration e = migratedBasicArray.getRemovedDriveIDs().elements();
            while (e.hasMoreElements())
            {
                DeviceID id = (DeviceID)e.nextElement();
                Enumeration e2 = 
                    adapter.getPhysicalDeviceCollection(
                        new PhysicalDevice_DeviceIDFilter(id)).elements();
                while (e2.hasMoreElements())
                {
                    HardDrive drive = (HardDrive) e2.nextElement();
                    drive.setNewReady(true);
                }
            }
        }
        else if (    ldmType == 3 
                  && ldmOption == 7 )
        {
            // All current drives are kept, since this option removes none.
            createMigratedBasicArray(array.getPhysicalDeviceCollection(null));
        }
        
        return true;
    }
    
    
    /**
     * Lower bound of drives the user must add. Type 1, type 2, and type 3 with options 3 or 5 need
     * one; everything else needs none.
     */
    public int getMinimumNumberOfAdditionalDrives() 
    {
        if (ldmType == 1)
        {
            return 1;
        }
        else if (ldmType == 2)
        {
            return 1;
        }
        else if (ldmType == 3)
        {
            switch (ldmOption)
            {
                case 3: 
                    return 1;
                case 4: 
                    return 0;
                case 5: 
                    return 1;
                case 7: 
                    return 0;
                default:
                    return 0;
            }
        }
        else
        {
            return 0;
        }
    }
    
    
    public int getMaximumNumberOfAdditionalDrives() 
    {
        // Current drive count, used to find the room left below the per-array maximum.
        int driveCount = array.getPhysicalDeviceCollection(null).size();
        
        // A RAID array may have a theoretical maximum of number of physical 
        // disk drives (regardless of the physical disk drive size and LD size.)
        // 
        // A adapter may have a artificial maximum of number of physical disk 
        // drives per array.
        int maxAdditionalTheoretical = 
            adapter.getMaxPhysicalDrivesPerArray() - driveCount;
        // Example: a per-array maximum of 16 with 5 drives present leaves 11; an adapter limit of
        // 3 additional drives cuts this to 3.
        int maxAdditionalArtificial = 
            Math.min(maxAdditionalTheoretical, 
                adapter.getMaxAdditionalPhysicalDrivesPerArray());
        
        // For type 2 the logical drives must also stay under the adapter's
        // data space limit.
        if (ldmType == 1)
        {
            return maxAdditionalArtificial;
        }
        else if (ldmType == 2)
        {
            return Math.min(maxAdditionalArtificial,
                getMaxAdditionalDrivesUnderLogicalDriveLimit());
        }
        else if (ldmType == 3)
        {
            // Type 3 returns the same values as the minimum, so the count is fixed for each
            // option.
            switch (ldmOption)
            {
                case 3: 
                    return 1;
                case 4: 
                    return 0;
                case 5: 
                    return 1;
                case 7: 
                    return 0;
                default:
                    return 0;
            }
        }
        else
        {
            return 0;
        }
    }
    
    
    public void createMigratedBasicArray(Vector drives)
    {
        // Only arrays of type 1 are handled; for any other type the field keeps its previous
        // value.
        if (array.getType() == 1)
        {
            migratedBasicArray = 
                new MigratedBasicArray(adapter, array, drives, ldmType, ldmOption);
        }
    }
    public MigratedBasicArray getMigratedBasicArray() { return migratedBasicArray; }      
    
    
    /**
     * Tries 1, 2, ... up to the adapter's additional-drive limit, scaling every logical drive's
     * data space to the larger drive count. It returns the largest count at which no logical drive
     * exceeds adapter limit 11, or 0 if even one added drive breaches it.
     */
    private int getMaxAdditionalDrivesUnderLogicalDriveLimit()
    {
        int maxAdditionalDrives = 0;
        Vector logicalDrives = array.getLogicalDriveCollection(null);
        for (int loop=1;loop<=adapter.getMaxAdditionalPhysicalDrivesPerArray();loop++)
        {   
            Enumeration e = logicalDrives.elements();
            while (e.hasMoreElements())
            {
                LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
                long oldHardDriveCount = array.getHardDriveCount();
                long newHardDriveCount = oldHardDriveCount + loop;
                long newDataSpace;
                switch (logicalDrive.getRaidLevel()) 
                {
                    // Levels 5 and 94 scale by (new-1)/(old-1). Example: 400 on 5 drives with one
                    // added gives 400*5/4 = 500.
                    case 5:
                    case 94:
                        newDataSpace = 
                            logicalDrive.getDataSpace() 
                                * (newHardDriveCount-1) / (oldHardDriveCount-1);
                        break;
                    default:
                        // Other levels scale by new/old. Example: 400 on 5 drives with one added
                        // gives 400*6/5 = 480.
                        newDataSpace = 
                            logicalDrive.getDataSpace() 
                                * newHardDriveCount / oldHardDriveCount;
                        break;
                }
                if (newDataSpace > adapter.getLimit(11))
                {
                    return maxAdditionalDrives; // return previously validated num of disks
                }
            }
            // Set only after every logical drive passes the check, so a failure of any of them at
            // the next count returns this one.
            maxAdditionalDrives = loop;
        }
        return maxAdditionalDrives;
    }
    
    /**
     * Matches against the localized labels, so the result depends on the current NLS strings.
     * Unmatched text gives 0, and a null argument throws NullPointerException at equals.
     */
    public static final int getMigrationOption(String optionString)
    {
        if (optionString.equals(JCRMUtil.getNLSString("actionChangeRaidLevel05")))
        {
            return 3;
        }
        else if (optionString.equals(JCRMUtil.getNLSString("actionChangeRaidLevel15")))
        {
            return 5;
        }
        else if (optionString.equals(JCRMUtil.getNLSString("actionChangeRaidLevel50")))
        {
            return 4;
        }
        else if (optionString.equals(JCRMUtil.getNLSString("actionChangeRaidLevel5E5")))
        {
            return 7;
        }
        else
        {
            return 0;
        }
    }
    
    
    /**
     * Reverse of the string lookup above; unknown options get the generic change-level label.
     */
    public static final String getMigrationOption(int option)
    {
        switch (option)
        {
            case 3:
                return JCRMUtil.getNLSString("actionChangeRaidLevel05");
            case 4:
                return JCRMUtil.getNLSString("actionChangeRaidLevel50");
            case 5:
                return JCRMUtil.getNLSString("actionChangeRaidLevel15");
            case 7:
                return JCRMUtil.getNLSString("actionChangeRaidLevel5E5");
            default:
                return JCRMUtil.getNLSString("actionChangeRaidLevel");
        }
    }
    
    
    /**
     * Only stored here; read back through isScheduled and getDate.
     */
    public void setScheduled(boolean scheduled)
    {
        this.isScheduled = scheduled;
    }
    
    public void setDate(Date date)
    {
        this.scheduledDate = date;
    }
    
    public Date getDate()
    {
        return this.scheduledDate;
    }
    
    public boolean isScheduled()
    {
        return this.isScheduled;
    }
    
    public boolean isSkipIntro()
    {
        return this.skipIntro;
    }
}
