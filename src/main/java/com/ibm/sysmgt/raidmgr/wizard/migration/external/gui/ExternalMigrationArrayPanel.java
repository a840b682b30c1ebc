/*
 * The first page of the external migration wizard lets the user edit the single array held by the
 * wizard, using one tab that holds stepped cards. On a first entry (null name) it rebuilds that
 * tab. After that, Back and Next presses move between the tab's cards before the wizard is allowed
 * to change page. Leaving toward the summary is allowed only once the tab has no further card to
 * show. Every NewExternalMigrationArray on the wizard's adapter must also be fully configured and
 * within its size limits. The wizard's help context is refreshed to match the card that is
 * visible.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui.ExternalArrayTabDetail;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

class ExternalMigrationArrayPanel extends WizardPanel implements Constants
{
    /**
     * Places the help text at the top and an empty tab pane in the centre. The pane gets its
     * single tab only when init runs from enteringPanel.
     */
    public ExternalMigrationArrayPanel( WizardNavigator navigatorIN, AbstractConfigWizard wizardIN )
    {
        super(navigatorIN);
        navigator = navigatorIN;
        wizard = wizardIN;

        this.setLayout(new BorderLayout());
        this.setBackground(JCRMColorManager.getColor("desktop"));

        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
        helpText.setBackground(UIManager.getColor("window"));
        this.add(helpText, BorderLayout.NORTH);

        tabs  = new JTabbedPane();
        this.add(tabs, BorderLayout.CENTER);
    } 

    /**
     * Builds one ExternalMigrationArrayTabDetail for the wizard's current array. It copies that
     * detail's label text and icon onto the tab header and points the wizard's help at the
     * detail's first card.
     */
    private void init()
    {
        // Clears any earlier tab so that re-entering the page leaves exactly one tab, which keeps
        // index 0 in the next two calls valid.
        tabs.removeAll();

        ExternalMigrationArrayTabDetail detail = new ExternalMigrationArrayTabDetail(wizard.getArray());
        tabs.add(detail);

        tabs.setTitleAt(0, detail.getTabLabel().getText());
        tabs.setIconAt(0, detail.getTabLabel().getIcon());

        wizard.getLaunch().setHelpContext(detail.getHelpContext());
    } // init

    /**
     * A null name gets a freshly built tab with navigator button 1 disabled. Any other name keeps
     * the existing tab, shows its members card again, syncs help and enables button 1.
     */
    public void enteringPanel(String panelNameIN)
    {
        super.enteringPanel(panelNameIN);

        helpText.setText(JCRMUtil.getNLSString("externalMigrationIntroMigrationHelp"));
        helpText.requestFocus();

        if(panelNameIN == null)
        {
            init();
            navigator.setButtonEnabled(1, false);
        } // if panelNameIN == null
        else
        {
            // The selected component is the one detail added by init. The null check covers a pane
            // that has no tab yet.
            ExternalMigrationArrayTabDetail detail = (ExternalMigrationArrayTabDetail)tabs.getSelectedComponent();

            if(detail != null)
            {
                detail.showRaidMembers();
                wizard.getLaunch().setHelpContext(detail.getHelpContext());
            } // if detail != null

            navigator.setButtonEnabled(1, true);
        } // else
    } // enteringPanel

    /**
     * Card steps inside the tab come first. A Back press or a move to "summary" returns false
     * while the tab can still step, so the navigator keeps this page in view.
     */
    public boolean exitingPanel(String panelNameIN)
    {
        super.exitingPanel(panelNameIN);

        ExternalArrayTabDetail detail = (ExternalArrayTabDetail)tabs.getSelectedComponent();

        // A null panel name means Back; if the tab had an earlier card to step back to, the page
        // stays put and Back is disabled again. Otherwise a null name is let through: this is the
        // first page, so there is no page to go back to.
        if(panelNameIN == null && detail.back())
        { // Back button
            navigator.setButtonEnabled(1, false);
            wizard.getLaunch().setHelpContext(detail.getHelpContext());
            return false;
        } // if panelNameIN == null && detail.back()
        else if(panelNameIN != null && panelNameIN.equals("summary"))
        {
            // When next() reports that it moved to a further card, the page stays and button 1 is
            // enabled so the user can step back.
            if(detail.next())
            {
                navigator.setButtonEnabled(1, true);
                wizard.getLaunch().setHelpContext(detail.getHelpContext());
                return false;
            } // if detail.next()
            else
            { // One last sanity check that all arrays are done
                // Only arrays of the migration type are checked. The first failing array shows one
                // warning naming its display ID and stops the move, so later arrays are reported
                // on a later attempt.
                Adapter            adapter = wizard.getAdapter();
                Array              array   = null;

                for(Enumeration e = adapter.getArrayCollection(null).elements(); e.hasMoreElements();)
                {
                    array = (Array)e.nextElement();

                    if(array instanceof NewExternalMigrationArray)
                    {
                        if(!((NewExternalMigrationArray)array).isFullyConfigured())
                        { // not fully configured
                            Object[] arg = {array.getDisplayID()};
                            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("externalMigrationArrayNotDone", arg), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
                            return false;
                        } // if not fully configured
                        else if(!((NewExternalMigrationArray)array).isLargeEnough())
                        { // too small
                            Object[] arg = {array.getDisplayID()};
                            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("externalMigrationArrayTooSmall", arg), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
                            return false;
                        } // else if too small
                        else if(((NewExternalMigrationArray)array).isTooLarge())
                        { // too large
                            Object[] arg = {array.getDisplayID()};
                            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("externalMigrationArrayTooLarge", arg), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
                            return false;
                        } // else if too large
                    } // if category of NewExternalMigrationArray
                } // for all arrays
                
                // Every migration array passed all three checks, so the navigator may go on to the
                // summary.
                return true;
            } // else all arrays configured
        } // else if panelNameIN.equals(summary)
        else
            return true;
    } //exitingPanel

    public String toString()
    {
        return "external migration array panel";
    }

    private AbstractConfigWizard wizard;
    private WizardNavigator      navigator;
    private JCRMHelpTextArea     helpText;
    private JTabbedPane          tabs;
}
