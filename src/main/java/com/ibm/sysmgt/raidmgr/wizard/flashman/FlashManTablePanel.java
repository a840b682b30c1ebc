package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import javax.swing.JTable;

/**
 * Base of the flash tool's panels that show the table of controllers found.
 */
abstract class FlashManTablePanel extends WizardPanel implements FlashManConstants
{
    protected FlashManWizard       wizard;
    protected WizardMultiLineLabel title;
    protected JTable               table;
    protected FlashManTableModel   model;

    public FlashManTablePanel(WizardNavigator nav, FlashManWizard wizard)
    {
        super(nav);
        this.wizard = wizard;
    }

    /**
     * Fills the table from the wizard's current list of controllers.
     */
    protected void setUpTable()
    {
        // A new model is made on each call, so the table shows the wizard's list as it is now. The
        // renderer is bound to this model, so it is replaced along with it.
        model = new FlashManTableModel(wizard.getConfig());
        table.setModel(model);
        table.setDefaultRenderer(Object.class, new FlashManTableCellRenderer(model));
    }
}
