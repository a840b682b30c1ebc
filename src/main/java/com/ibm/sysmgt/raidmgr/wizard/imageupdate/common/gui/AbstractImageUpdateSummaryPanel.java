package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
   Panel used to review the options chosen. The chosen options
   are displayed to the user in a table.
*/
public abstract class AbstractImageUpdateSummaryPanel extends WizardPanel {

    protected AbstractImageUpdateWizard wizard = null;
    private WizardNavigator navigator = null;
    protected TriStateTreeTableModel tableModel;
    /**
     * Built in init and later replaced by setWarningPanel, so the warning lasts only until init
     * runs again on the next entry.
     */
    private JPanel titlePanel;

    /**
       Constructor
     */
    public AbstractImageUpdateSummaryPanel(WizardNavigator nav, AbstractConfigWizard w) {
        super(nav);
	    this.navigator = nav;
        this.wizard = (AbstractImageUpdateWizard)w;
    }


    /**
     *   Create the background panel and table for the review table
     */
    public void init() {
        // init is public and runs on every entry; clearing first keeps components from being added
        // twice.
        this.removeAll();
        this.setLayout(new BorderLayout());
        this.setBackground(UIManager.getColor("desktop"));
        //Add help text
        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("imageUpdateSummaryPanelHelpText"));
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
        JLabel descriptionLabel = new JLabel(JCRMUtil.nls("imageUpdateSummaryPanelHelpText"));
        descriptionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        titlePanel = new JPanel(new BorderLayout());
        titlePanel.add(descriptionLabel, BorderLayout.WEST);
        constraints.insets = descriptionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(titlePanel, constraints);
        centerPanel.add(titlePanel);
        //Add controllers table
        JScrollPane tablePane = new JScrollPane (createTable());
        tablePane.setBorder(new LineBorder(Color.black, 1));
        constraints.insets = instructionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The table spans seven rows against the buffer's two, so the review table takes most of
        // the height.
        constraints.gridheight = 7;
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
    }  // init

    protected abstract JTable createTable();

    /**
       Return the help context id for this panel.
     */
    protected String getHelpContext() {
        return "helpRomUpdateSummary";
    } // getHelpContext()

    /**
     * Puts a large caution banner with an icon on each side in place of the description, shown
     * once the update is confirmed.
     */
    private void setWarningPanel() {
        Box titleBox = Box.createHorizontalBox();
        titleBox.add(Box.createHorizontalGlue());
        // One icon object is shared by both labels; separate labels are needed because a component
        // can have only one parent.
        JCRMImageIcon caution = JCRMImageIcon.getIcon("plaf/l_alert.gif");
        JLabel cautionLabel = new JLabel(caution);
        JLabel cautionLabel2 = new JLabel(caution);
        titleBox.add(cautionLabel);
        titleBox.add(Box.createHorizontalStrut(15));
        JLabel title = new JLabel(JCRMUtil.nls("imageUpdateSummaryPanelNoPowerOff"));
        title.setHorizontalAlignment(JLabel.CENTER);
        title.setOpaque(false);
        title.setForeground(Color.black);
        Font f = title.getFont();
        // Keeps the font's name and style and only raises the size to 22 points so the banner
        // stands out.
        title.setFont(new Font(f.getName(), f.getStyle(), 22));
        titleBox.add(title);
        titleBox.add(Box.createHorizontalStrut(15));
        titleBox.add(cautionLabel2);
        titleBox.add(Box.createHorizontalGlue());
        titlePanel.removeAll();
        titlePanel.add(titleBox);
    } // setWarningPanel()

    /**
       Override WizardPanel's enteringPanel to update the help context
    */
    public void enteringPanel(String prevPanelName) {
        init();
        wizard.getLaunch().setHelpContext(getHelpContext());
        // The Next button, index 2, is relabelled Apply; exitingPanel restores the default labels
        // when the user goes back.
        this.navigator.setButtonText(2, JCRMUtil.getNLSString("reviewTableApplyButton"));
    } // enteringPanel

    /**
       Override WizardPanel's exitingPanel so that the wizard completes when
       the user presses the Apply button.
     */
    public boolean exitingPanel(String nextPanelName) {
        // A null next panel name is taken as the Apply press that finishes the wizard; any other
        // name is treated as going back.
        if (nextPanelName == null) {
            // Ask the user to confirm updating the flash ROM with the selected image.
            // If not confirmed, stay on this panel so selections can be changed.
            ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(),
                    "imageUpdateSummaryPanelConfirmUpdate");
            // If the user cancels the confirmation, the panel stays open and nothing changes.
            if (dialog.show()) {
                setWarningPanel();
                // Navigation buttons 1 to 3 are disabled after confirmation so the user cannot
                // leave or press Apply again during the update.
                this.navigator.setButtonEnabled(1, false);
                this.navigator.setButtonEnabled(2, false);
                this.navigator.setButtonEnabled(3, false);
                return super.exitingPanel(nextPanelName);
            } else {
                return false;
            }
        } else {
            navigator.setButtonTextDefaults();
            // Any non-Apply exit goes back to the controller chooser, whatever panel was asked
            // for, and false stops the framework's own navigation.
            navigator.showPanelByName("controllerChooser", false);
           return false;
        }
    } // exitingPanel


    /**
     * @return the model of the summary table
     */
    public TriStateTreeTableModel getTableModel() {
        return this.tableModel;
    }

    public String toString() {
        return "image update summary panel";
    }

}
