package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMAliasTextField;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDriveDetail;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Detail row for one logical drive in the remote mirror wizard. It has no remove button, and its
 * data size cannot be edited.
 */
public class ExternalRemoteMirrorLogicalDriveDetail
    extends ConfigLogicalDriveDetail implements Constants
{
    private LogicalDrive drive;
    private boolean newMirrorArray;
    private int neededSpace;

    /**
     * Constructor
     */
    public ExternalRemoteMirrorLogicalDriveDetail(ConfigLogicalDrivesTab t, LogicalDrive d,
                                           boolean newMirrorArrayIN, int neededSpaceIN)
    {
    	super(t, d);
        drive = d;
        newMirrorArray = newMirrorArrayIN;
        neededSpace = neededSpaceIN;
    }

    /**
     * Returns the various components that will be added to the detailPanel.
     * This not only gets the components from the super class, but
     * it also adds any details that are required by this particular Logical Drive.
     */
    public Vector getDetailComponents()
    {
        // get the super's stuff
        Vector v = super.getDetailComponents();

        // remove the removeButton from the components
        // doesn't apply here
        v.removeElement(v.lastElement());

        // Fix the dataField to the neededSpace, but only for
        // logical drives that are being created.
        if((drive instanceof NewDriveInterface) && (drive.getDataSpace() > neededSpace))
        {
            setDataSpace(neededSpace);
            handleDataField();
        }
        // The data field is locked for every drive, new or existing.
        dataField.setEditable(false);
        dataField.setEnabled(false);
        dataField.setBackground(UIManager.getColor("control"));

        // record the drive name as the user types it
        if (adapter instanceof StorageEnclosure)
        {
            raidLevelLabel.addKeyListener(new KeyListener()
            {
                public void keyTyped(KeyEvent e) {}
                public void keyPressed(KeyEvent e) {}
                // keyReleased is used so that the field text already includes the key just typed,
                // and the name is stored after every key.
                public void keyReleased(KeyEvent e)
                {
                    handleRaidLevelLabel();
                }
                public void handleEvent(Event evt) { }
            });
        }
        
        // Existing drives cannot be renamed or reconfigured.
        if(!(drive instanceof NewBasicLogicalDrive) &&
           !(drive instanceof NewHLogicalDrive))
        {
            ((JCRMAliasTextField)raidLevelLabel).setEnabled(false);
            ((JCRMAliasTextField)raidLevelLabel).setEditable(false);
            ((JCRMAliasTextField)raidLevelLabel).setBackground(UIManager.getColor("control"));
            raidLevelPulldown.setEnabled(false);
            stripeSizePulldown.setEnabled(false);
            controllerPulldown.setEnabled(false);
        }

        // When the mirror array is not new, the RAID, stripe and controller choices stay fixed
        // even for a new drive. Only the name stays editable.
        if(!newMirrorArray)
        {
            raidLevelPulldown.setEnabled(false);
            stripeSizePulldown.setEnabled(false);
            controllerPulldown.setEnabled(false);
        }

        return v;
    }
    
    /**
     * Gets the component that will represent the LogicalDrive's ID on the left
     * edge.  This needs to be a JCRMAliasTextField so that the changes can be
     * recorded when the user sets the alias.
     */
    protected JComponent getLogicalDriveIDPanel()
    {
        JCRMAliasTextField textField = new JCRMAliasTextField(getLogicalDrive().getLogicalDriveName());
        textField.setColumns(5);
        // The alias may have at most 15 characters. The 5 columns only set the field's display
        // width.
        textField.setTextLimit(15); // max char limit for alias
        textField.setHorizontalAlignment(JCRMAliasTextField.RIGHT);
        return textField;
    }        
    
    /**
     * Stores the text of the name field as the drive's temporary name.
     */
    private void handleRaidLevelLabel()
    {
        ((NewDriveInterface)drive).setTemporaryLogicalDriveName(((JCRMAliasTextField)raidLevelLabel).getText());
    }
}
