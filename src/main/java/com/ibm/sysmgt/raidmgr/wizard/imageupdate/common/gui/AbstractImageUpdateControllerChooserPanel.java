package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
   ImageUpdateControllerChooserPanel is the panel used to show
   the user the list of controllers to be updated.
*/
public abstract class AbstractImageUpdateControllerChooserPanel extends WizardPanel implements PropertyChangeListener {
    //Members
    protected AbstractImageUpdateWizard wizard = null;
    private WizardNavigator navigator = null;
    /**
     * Assigned only by subclasses; enteringPanel and exitingPanel read its root and selected
     * adapters, so createTable must set it.
     */
    protected TriStateTreeTableModel tableModel;
    private JLabel descriptionLabel;

    /**
     Constructor
     */
    public AbstractImageUpdateControllerChooserPanel(WizardNavigator nav, AbstractConfigWizard w) {
        super(nav);
        this.navigator = nav;
        this.wizard = (AbstractImageUpdateWizard)w;
    }

    /**
       Create the background panel and table for the controller chooser page.
    */
    private void init() {
        // init runs on every entry to the panel, so the previous contents are removed first to
        // keep components from piling up on repeated visits.
        this.removeAll();
        this.setLayout(new BorderLayout());
        this.setBackground(UIManager.getColor("desktop"));
        //Add help text
        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("imageControllerChooserPanelHelpText"));
        add(helpText, BorderLayout.NORTH);
        //Main panel
        JPanel centerPanel = new JPanel();
        centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        //Defaults
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        Insets descriptionInsets = new Insets(10, 0, 20, 0);
        Insets instructionInsets = new Insets(2, 10, 2, 10);
    	//Add description text
        descriptionLabel = new JLabel(JCRMUtil.getNLSString("imageControllerChooserPanelDescription"));
        descriptionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        constraints.insets = descriptionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(descriptionLabel, constraints);
        centerPanel.add(descriptionLabel);
        //Add controller instruction label
        JLabel controllersLabel = new JLabel(JCRMUtil.getNLSString("imageControllerChooserPanelControllersLabel"));
        constraints.insets = instructionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(controllersLabel, constraints);
        centerPanel.add(controllersLabel);
        //Add controllers table
        JScrollPane tablePane = new JScrollPane (createTable());
        tablePane.setBorder(new LineBorder(Color.black, 1));
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The table spans six rows against the buffer label's two, so the table takes most of the
        // height while some space stays at the bottom.
        constraints.gridheight = 6;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        gridbag.setConstraints(tablePane, constraints);
        centerPanel.add(tablePane);
        // Add a blank label so that we have space at the bottom not
        // used yet by the table in constraints to keep the table
        // from spreading.
        JLabel buffer = new JLabel(" ");
        constraints.gridheight = 2;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        gridbag.setConstraints(buffer, constraints);
        centerPanel.add(buffer);
        add(centerPanel, BorderLayout.CENTER);
    }  // init()

    /**
       Abstract method to create the correct table model for
       image update or repair
    */
    public abstract JTable createTable();

    /**
       Return the help context id for this panel.
     */
    protected String getHelpContext() {
        return "helpRomUpdateControllerSelect";
    }

    /**
       When entering the panel, build the controller table and reset the controller list.
    */
    public void enteringPanel(String prevPanelName) {
        init();
        wizard.getLaunch().setHelpContext(getHelpContext());
        // Clear the controller list so that the user can change the controller list if needed.
        wizard.clearControllers();
        // Update the description icon for the current selection
        propertyChange(new PropertyChangeEvent(this, "ControllerSelectionChanged", null,
                                               new Integer(((TriStateTreeTableNode)tableModel.getRoot()).getTriStateSelection())));
    } // enteringPanel()

    public boolean exitingPanel(String nextPanelName) {
        // Controllers are recorded only when moving on to the summary page; any other destination
        // leaves the list empty, as enteringPanel cleared it.
        if (nextPanelName.equals("summary")) {
            //Save all selected controllers in the controller list
            Enumeration adapters = tableModel.getSelectedAdapters().elements();
            while (adapters.hasMoreElements()) {
                wizard.addController((Adapter)(adapters.nextElement()));
            }

            //If no controllers are selected and user moves forward,
            //return error message
            if (wizard.getControllersToUpdate().isEmpty()) {
                JCRMDialog.showMessageDialog(wizard.getLaunch(),
                                             JCRMUtil.nls("imageControllerChooserPanelNoControllersSelected"),
                                             JCRMUtil.nls("error"),
                                             JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    public String toString() {
        return "image update choose controllers panel";
    }

    /**
       When a tristate selection event is fired (from the tri-state tree table model),
       update the description icon for the new selection state.
    */
    public void propertyChange(PropertyChangeEvent e) {
        // Listen for ControllerSelectionChanged only
        if (!"ControllerSelectionChanged".equals(e.getPropertyName())) return;
        // Events with a null or non-Integer new value are ignored, so a malformed event leaves the
        // icon as it is.
        if (e.getNewValue() == null) return;
        if (!(e.getNewValue() instanceof Integer)) return;
        int newVal = ((Integer)(e.getNewValue()));
        // States 0 and 3 show the blinking arrow and states 1 and 2 show the check; any other
        // value leaves the icon unchanged.
        if ((newVal == 0) ||
            (newVal == 3)) {
            descriptionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        }
        if ((newVal == 2) ||
            (newVal == 1)) {
            descriptionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
        }
    }
    
} // AbstractImageUpdateControllerChooserPanel
