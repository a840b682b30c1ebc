package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigBasicArraysPanel;

/**
 * Basic arrays page of the remote mirror wizard. It limits how many new arrays may be created.
 */
public class ExternalRemoteMirrorBasicArraysPanel extends ExternalConfigBasicArraysPanel
{
    /**
     * The constructor.
     */
    public ExternalRemoteMirrorBasicArraysPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        // call the default constructor for the super
        super(nav, w);
    }

    /**
     * Calls the super's code.<br>
     */
    public void enteringPanel(String panel)
    {
        super.enteringPanel(panel);
    }
    
    /**
     * Verifies that there are not too many arrays.<br>
     * This panel only allows one new array, or two if the spanned
     * box is selected.
     * Calls the super's code otherwise.
     */
    public boolean exitingPanel(String panel)
    {
        // When the target panel is "selectArray", the count check is skipped and only the
        // superclass check runs.
        if (!panel.equals("selectArray"))
        {        
            boolean spanned = spannedBox.isSelected();
            // The limit is 1 new array, or 2 with spanned selected. So 2 new arrays pass only when
            // spanned, and 3 never pass.
            if (tabbedPane.getNewArrayCount() > (1 + (spanned?1:0)))
            {
            
            JCRMDialog.showMessageDialog(
                this,
                JCRMUtil.getNLSString("externalRemoteMirrorBasicArraysTooManyArrays"),
                JCRMUtil.getNLSString("error"),
                javax.swing.JOptionPane.ERROR_MESSAGE);
            // Returning false keeps the wizard on this page and skips the superclass checks.
            return false;
            }
        }
        
        return super.exitingPanel(panel);
    }
}
