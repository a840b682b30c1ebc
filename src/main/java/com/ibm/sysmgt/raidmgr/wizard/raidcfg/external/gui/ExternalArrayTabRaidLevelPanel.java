/*
 * Shows a wizard page of radio buttons for choosing the RAID level of an external array, in both
 * the new-configuration and the migration flow. The constructor fixes the order of setup:
 * initRaidLevels fills the usable and locked level lists from the adapter, initComponents builds
 * one button per listed level with maps between buttons and level numbers, initLayout places them
 * in a scrolling grid, and initFocus focuses the instruction label. A button click reaches
 * actionPerformed, which records the level and, when migrating, writes it into the detail's array.
 * The nested ArrowLabel and ArrowMouseAdapter flip advancedOpen and call handleArrowEvent, which
 * rebuilds the layout to show or hide the advanced levels.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This panel allows the user to select a RAID level. 
 * 
 * It is used both during the new configuration wizard and the migration wizard.
 */
public class ExternalArrayTabRaidLevelPanel extends JPanel implements Constants, ActionListener {
    /**
     * Supplies the adapter, the morph flag and the array being edited; actionPerformed hands the
     * changed array back to it through setArray.
     */
    private ExternalArrayTabDetail detail;
    private Adapter adapter;
    
    /**
     * Holds every level button plus hiddenButton, so at most one of them is selected at any time.
     */
    private ButtonGroup buttonGroup;
    /**
     * Buttons always laid out under the instruction label; initComponents puts only levels 0, 1
     * and 5 here, while advancedButtons are laid out only when advancedOpen is true.
     */
    private Vector simpleButtons;
    private Vector advancedButtons;
   
    /**
     * Maps each level button to its Integer level code; actionPerformed reads the clicked level
     * from it, and reverseButtonMap goes the other way to reselect a button from an array's level.
     */
    private Hashtable buttonMap;
    private Hashtable reverseButtonMap;
    /**
     * Lock icon per button, filled only for levels that are supported but not keyed; for other
     * buttons the lookup yields null, so initLayout sets no icon on their description.
     */
    private Hashtable buttonIcon;
    private Hashtable buttonDescription;
    
    /**
     * Blank when an existing array is shown outside migration; otherwise its icon switches between
     * a check mark and a blinking arrow to show whether a level has been settled.
     */
    private JLabel instructionLabel;
    private JLabel advancedLabel;
    
    /**
     * Two labels with the same text but different arrow icons; initLayout shows only the one
     * matching advancedOpen. openArrow and advancedOpen are package-visible because the nested
     * classes read and write them.
     */
    private ArrowLabel closedArrow;
    ArrowLabel openArrow;
    boolean advancedOpen = false;
    
    /**
     * True when an existing array is being migrated; it decides where the levels come from,
     * whether the buttons stay enabled, and whether a click is accepted.
     */
    private boolean morph;
    
    /**
     * Boxed level codes the user may pick now; raidLevelsNotKeyed holds levels the adapter
     * supports but that still need a key.
     */
    private Vector raidLevels;
    private Vector raidLevelsNotKeyed;

    /**
     * Never added to the layout and given no listener; selecting it clears the visible buttons,
     * since the group keeps only one selection.
     */
    private JRadioButton hiddenButton;
    /**
     * Level code of the last clicked button; it stays 0 until the first click.
     */
    private int newRaidLevel;
    
    /**
     * Header rows get 10 pixels above and below, line items are indented 16 pixels from the left.
     */
    private static Insets headerInsets = new Insets(10, 0, 10, 0);
    private static Insets lineItemInsets = new Insets(0, 16, 0, 0);

    /**
     * Creates a new ExternalArrayTabRaidLevelPanel from an ExternalArrayTabDetail.
     */
    public ExternalArrayTabRaidLevelPanel(ExternalArrayTabDetail detailIN) {
        this.detail = detailIN;
        this.adapter = detail.getAdapter();
        this.morph = detail.isMorph();
        
        // The order matters: the level lists must exist before initComponents asks isRaidLevelOK,
        // and the buttons and instruction label must exist before initLayout adds them and
        // initFocus focuses the label.
        initFields();
        initRaidLevels();
        initComponents();
        initLayout();
        initFocus();
    }

    /**
     * Initialize anything the UI will need.
     */
    private void initFields() {
        // Both arrow labels are built once so handleArrowEvent can swap them without recreating
        // them or losing their key bindings.
        closedArrow = new ArrowLabel(this, JCRMUtil.getNLSString("cWizardAdvancedSettings"), JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), SwingConstants.LEFT);
        openArrow = new ArrowLabel(this, JCRMUtil.getNLSString("cWizardAdvancedSettings"), JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), SwingConstants.LEFT);
        
        // One adapter serves both labels; it tells them apart by comparing the pressed component
        // with openArrow.
        ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
        this.closedArrow.addMouseListener(mouseAdapter);
        this.openArrow.addMouseListener(mouseAdapter);
    }
    
    /**
     * Determine which RAID levels can be used, either for migrating the
     * current array or as supported by the adapter.
     */
    private void initRaidLevels() {
        this.raidLevels = new Vector();
        this.raidLevelsNotKeyed = new Vector();
        
        // For a migration the adapter decides both lists for this particular array, and the return
        // skips the feature checks below.
        if (this.morph) {
            int[] levels = this.adapter.getValidRaidLevelsForMigration(this.detail.getArray());
            for (int loop = 0; loop < levels.length; loop++) {
                this.raidLevels.add(new Integer(levels[loop]));
            }
            
            int[] levelsNotKeyed = this.adapter.getRaidLevelsForMigrationNotKeyed(this.detail.getArray());
            for (int loop = 0; loop < levelsNotKeyed.length; loop++) {
                this.raidLevelsNotKeyed.add(new Integer(levelsNotKeyed[loop]));
            }

            return;
        }
        
        // Otherwise each level is offered when adapter.supports returns true for its flag number;
        // the order of adds here does not affect button order, which initComponents fixes.
        if (this.adapter.supports(8)) {
            this.raidLevels.add(new Integer(0));
        }
        
        if (this.adapter.supports(9)) {
            this.raidLevels.add(new Integer(1));
        }
        
        // Only levels 11, 52, 6 and 160 have a supportedButNotKeyed fallback, and the else-if
        // means such a level lands in one list at most; for example supports(10) false but
        // supportedButNotKeyed(10) true puts 11 only in raidLevelsNotKeyed.
        if (this.adapter.supports(10)) {
            this.raidLevels.add(new Integer(11));
        } else if (this.adapter.supportedButNotKeyed(10)) {
            this.raidLevelsNotKeyed.add(new Integer(11));
        }
        
        if (this.adapter.supports(42)) {
            this.raidLevels.add(new Integer(4));
        }
        
        if (this.adapter.supports(11)) {
            this.raidLevels.add(new Integer(5));
        }
        
        if (this.adapter.supports(29)) {
            this.raidLevels.add(new Integer(52));
        } else if (this.adapter.supportedButNotKeyed(29)) {
            this.raidLevelsNotKeyed.add(new Integer(52));
        }

        if (this.adapter.supports(100)) {
            this.raidLevels.add(new Integer(6));
        } else if (this.adapter.supportedButNotKeyed(100)) {
            this.raidLevelsNotKeyed.add(new Integer(6));
        }
        
        if (this.adapter.supports(20)) {
            this.raidLevels.add(new Integer(110));
        }
        
        if (this.adapter.supports(22)) {
            this.raidLevels.add(new Integer(150));
        }
        
        if (this.adapter.supports(119)) {
            this.raidLevels.add(new Integer(160));     
        } else if (this.adapter.supportedButNotKeyed(119)) {
            this.raidLevelsNotKeyed.add(new Integer(160));
        }
        
        if (this.adapter.supports(65)) {
            this.raidLevels.add(new Integer(9));
        }     
    }
    
    /**
     * Returns true if the RAID level can be used.
     */
    private boolean isRaidLevelOK(int raidLevel) {
        // Vector.contains compares with equals, so a fresh Integer with the same value matches the
        // stored one.
        return this.raidLevels.contains(new Integer(raidLevel));
    }
    
    
    /**
     * Returns true if the RAID level is supported, but requires a key.
     */
    private boolean isRaidLevelOKButNotKeyed(int raidLevel) {
        return this.raidLevelsNotKeyed.contains(new Integer(raidLevel));
    }
    
    
    
    /**
     * Returns the number of RAID levels that can be used.
     */
    public int getRaidLevelCount() {
        // Counts only the usable list, so locked levels are not included in the result.
        return this.raidLevels.size();
    }
    
    
    /**
     * Create all the panel components.
     */
    private void initComponents() {
        // The capacities are only initial sizes; the vectors and tables grow if more entries are
        // added.
        this.simpleButtons = new Vector(8);
        this.advancedButtons = new Vector(8);
        this.buttonMap = new Hashtable(8);
        this.reverseButtonMap = new Hashtable(8);
        this.buttonIcon = new Hashtable(4);
        
        this.buttonDescription = new Hashtable(8);
        
        // The button group allows only one radio button to be selected at once.
        this.buttonGroup = new ButtonGroup();
        
        // Also allow an invisible RAID level to be selected. 
        this.hiddenButton = new JRadioButton();
        // The hidden button joins the group but not either vector, so it is never sized, laid out,
        // enabled or disabled by the loops below.
        this.buttonGroup.add(this.hiddenButton);
        
        // RAID0
        if (isRaidLevelOK(0)) {
            // Each level block follows the same pattern: create the button with the level's
            // display string, put it in the simple or advanced vector (which decides its section),
            // register it in both maps, store its description and add it to the group.
            JRadioButton raid0 = new JRadioButton(RaidLevel.getRaidString(0));
            this.simpleButtons.addElement(raid0);
            this.buttonMap.put(raid0, new Integer(0));
            this.reverseButtonMap.put(new Integer(0), raid0);
            
            this.buttonDescription.put(raid0, JCRMUtil.getNLSString("cWizardRaid0"));
            
            this.buttonGroup.add(raid0);
        }
        
        // RAID1
        if (isRaidLevelOK(1)) {
            JRadioButton raid1 = new JRadioButton(RaidLevel.getRaidString(1));
            this.simpleButtons.addElement(raid1);
            this.buttonMap.put(raid1, new Integer(1));
            this.reverseButtonMap.put(new Integer(1), raid1);
            this.buttonDescription.put(raid1, JCRMUtil.getNLSString("cWizardRaid1"));
            
            this.buttonGroup.add(raid1);
        }
        
        // RAID1E
        if (isRaidLevelOK(11)) {
            JRadioButton raid1e = new JRadioButton(RaidLevel.getRaidString(11));
            this.advancedButtons.addElement(raid1e);
            this.buttonMap.put(raid1e, new Integer(11));
            this.reverseButtonMap.put(new Integer(11), raid1e);
            this.buttonDescription.put(raid1e, JCRMUtil.getNLSString("cWizardRaid1E"));
            
            this.buttonGroup.add(raid1e);
        } else if (isRaidLevelOKButNotKeyed(11)) {
            JRadioButton raid1e = new JRadioButton(RaidLevel.getRaidString(11));
            this.advancedButtons.addElement(raid1e);
            this.buttonMap.put(raid1e, new Integer(11));
            this.reverseButtonMap.put(new Integer(11), raid1e);
            this.buttonIcon.put(raid1e, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
            this.buttonDescription.put(raid1e, JCRMUtil.nls("cWizardRaid1E"));
            
            this.buttonGroup.add(raid1e);
        }

        // RAID4
        if (isRaidLevelOK(4)) {
            JRadioButton raid4 = new JRadioButton(RaidLevel.getRaidString(4));
            this.advancedButtons.addElement(raid4);
            this.buttonMap.put(raid4, new Integer(4));
            this.reverseButtonMap.put(new Integer(4), raid4);
            this.buttonDescription.put(raid4, JCRMUtil.getNLSString("cWizardRaid4"));
            
            this.buttonGroup.add(raid4);
        }
        
        // RAID5
        if (isRaidLevelOK(5)) {
            JRadioButton raid5 = new JRadioButton(RaidLevel.getRaidString(5));
            this.simpleButtons.addElement(raid5);
            this.buttonMap.put(raid5, new Integer(5));
            this.reverseButtonMap.put(new Integer(5), raid5);
            this.buttonDescription.put(raid5, JCRMUtil.getNLSString("cWizardRaid5"));
            
            this.buttonGroup.add(raid5);
        }
        
        // RAID5EE
        if (isRaidLevelOK(52)) {
            JRadioButton raid5ee = new JRadioButton(RaidLevel.getRaidString(52));
            this.advancedButtons.addElement(raid5ee);
            this.buttonMap.put(raid5ee, new Integer(52));
            this.reverseButtonMap.put(new Integer(52), raid5ee);
            this.buttonDescription.put(raid5ee, JCRMUtil.getNLSString("cWizardRaid5EE"));
            
            this.buttonGroup.add(raid5ee);
        } else if (isRaidLevelOKButNotKeyed(52)) {
            JRadioButton raid5ee = new JRadioButton(RaidLevel.getRaidString(52));
            this.advancedButtons.addElement(raid5ee);
            this.buttonMap.put(raid5ee, new Integer(52));
            this.reverseButtonMap.put(new Integer(52), raid5ee);
            this.buttonIcon.put(raid5ee, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
            this.buttonDescription.put(raid5ee, JCRMUtil.nls("cWizardRaid5EE"));
            
            this.buttonGroup.add(raid5ee);
        }
        
        
        // RAID6
        if (isRaidLevelOK(6)) {
            JRadioButton raid6 = new JRadioButton(RaidLevel.getRaidString(6));
            this.advancedButtons.addElement(raid6);
            this.buttonMap.put(raid6, new Integer(6));
            this.reverseButtonMap.put(new Integer(6), raid6);
            this.buttonDescription.put(raid6, JCRMUtil.getNLSString("cWizardRaid6"));
            
            this.buttonGroup.add(raid6);
        } else if (isRaidLevelOKButNotKeyed(6)) {
            JRadioButton raid6 = new JRadioButton(RaidLevel.getRaidString(6));
            this.advancedButtons.addElement(raid6);
            this.buttonMap.put(raid6, new Integer(6));
            this.reverseButtonMap.put(new Integer(6), raid6);
            this.buttonIcon.put(raid6, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
            this.buttonDescription.put(raid6, JCRMUtil.nls("cWizardRaid6"));
            
            this.buttonGroup.add(raid6);
        }
        
        // RAID10
        if (isRaidLevelOK(110)) {
            JRadioButton raid10 = new JRadioButton(RaidLevel.getRaidString(110));
            this.advancedButtons.addElement(raid10);
            this.buttonMap.put(raid10, new Integer(110));
            this.reverseButtonMap.put(new Integer(110), raid10);
            this.buttonDescription.put(raid10, JCRMUtil.getNLSString("cWizardRaid10"));
            
            this.buttonGroup.add(raid10);
        }
        
        // RAID50
        if (isRaidLevelOK(150)) { 

            JRadioButton raid50 = new JRadioButton(RaidLevel.getRaidString(150));
            this.advancedButtons.addElement(raid50);
            this.buttonMap.put(raid50, new Integer(150));
            this.reverseButtonMap.put(new Integer(150), raid50);
            this.buttonDescription.put(raid50, JCRMUtil.getNLSString("cWizardRaid50"));
            
            this.buttonGroup.add(raid50);
        }
        
        // RAID60
        if (isRaidLevelOK(160)) { 

            JRadioButton raid60 = new JRadioButton(RaidLevel.getRaidString(160));
            this.advancedButtons.addElement(raid60);
            this.buttonMap.put(raid60, new Integer(160));
            this.reverseButtonMap.put(new Integer(160), raid60);
            this.buttonDescription.put(raid60, JCRMUtil.getNLSString("cWizardRaid60"));
            
            this.buttonGroup.add(raid60);
        } else if (isRaidLevelOKButNotKeyed(160)) {
            JRadioButton raid60 = new JRadioButton(RaidLevel.getRaidString(160));
            this.advancedButtons.addElement(raid60);
            this.buttonMap.put(raid60, new Integer(160));
            this.reverseButtonMap.put(new Integer(160), raid60);
            this.buttonIcon.put(raid60, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
            this.buttonDescription.put(raid60, JCRMUtil.nls("cWizardRaid60"));
            
            this.buttonGroup.add(raid60);
        }
        
        // Simple volume
        if (isRaidLevelOK(9)) {
            JRadioButton simpleVolume = new JRadioButton(RaidLevel.getRaidString(9));
            this.advancedButtons.addElement(simpleVolume);
            this.buttonMap.put(simpleVolume, new Integer(9));
            this.reverseButtonMap.put(new Integer(9), simpleVolume);
            this.buttonDescription.put(simpleVolume, JCRMUtil.getNLSString("cWizardSimpleVolume"));
            
            this.buttonGroup.add(simpleVolume);
        }
        
        // Equal widths line the description column up across both sections; for example buttons 60
        // and 85 pixels wide both become 85, keeping each one's own height.
        int maxWidth = 0;
        
        // Determine widest radio button.
        for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            Dimension d = button.getPreferredSize();
            
            if (d.width > maxWidth) {
                maxWidth = d.width;
            }
        }
        
        for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            Dimension d = button.getPreferredSize();
            
            if (d.width > maxWidth) {
                maxWidth = d.width;
            }
        }
        
        // Make them all the same width.
        for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            
            button.setPreferredSize(new Dimension(maxWidth, button.getPreferredSize().height));
        }
        
        for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            
            button.setPreferredSize(new Dimension(maxWidth, button.getPreferredSize().height));
        }
        
        // Records whether a button matched, so the migration array can be told its level was
        // already chosen.
        boolean setSelection = false;
        //  Make the previous selection be selected now
        if (this.detail.getArray() != null) { 
            for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
                JRadioButton button = (JRadioButton)e.nextElement();
                
                // Requires the detail's array to be a NewExternalArray; each button's level code
                // is compared with the array's current level.
                if (((NewExternalArray)this.detail.getArray()).getRaidLevel() == ((Integer)this.buttonMap.get(button)).intValue()) {
                    button.setSelected(true);
                    setSelection = true;
                }
            }
            
            for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
                JRadioButton button = (JRadioButton)e.nextElement();
                
                if (((NewExternalArray)this.detail.getArray()).getRaidLevel() == ((Integer)this.buttonMap.get(button)).intValue()) {
                    button.setSelected(true);
                    setSelection = true;
                    // A match among the advanced buttons starts the panel with the advanced
                    // section expanded, so the selected button is visible.
                    this.advancedOpen = true;
                }
            }
                
            // Only when a button really matched and the array is a migration array is its
            // raidLevelSet flag raised.
            if (setSelection && this.detail.getArray() instanceof NewExternalMigrationArray) {
                ((NewExternalMigrationArray)this.detail.getArray()).raidLevelSet = true;
            }
            
        }
        
        // Disable buttons when an array already exists and this is not a migration.
        if (this.detail.getArray() != null && !this.morph) {
            for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
                JRadioButton button = (JRadioButton)e.nextElement();
                
                button.setEnabled(false);
            }
            
            for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
                JRadioButton button = (JRadioButton)e.nextElement();
                
                button.setEnabled(false);
            }
        }
        
        
        // Register the local event listener.
        for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            
            button.addActionListener(this);
        }
        
        for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            
            button.addActionListener(this);
        }
        
        // Information label above radio buttons.
        if (this.detail.getArray() != null && !this.morph) {
            this.instructionLabel = new JLabel(" ");
        } else {
            this.instructionLabel = new JLabel(JCRMUtil.getNLSString("externalMigrationIntroSelectRaidLevel"));
            // During migration the label starts with the check mark, otherwise with the blinking
            // arrow that asks for a choice.
            this.instructionLabel.setIcon(JCRMImageIcon.getIcon(this.morph ? "wizard/icon-check.gif" : "wizard/icon-arrow-blink.gif"));
        }
    }
    
    
    
    /**
     * Adds the components to the panel.
     */
    private void initLayout() {
        // This method is called again from handleArrowEvent, so the old contents are removed
        // first; without this the components would be added twice.
        this.removeAll();
        this.setLayout(new BorderLayout());
        
        Insets headerInsets = new Insets(10, 0, 10, 0);
        Insets lineItemInsets = new Insets(0, 16, 0, 0);
        
        // Each row is a button followed by its description; the instruction label and the arrow
        // label take whole rows.
        JPanel scrollPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout(); 
        GridBagConstraints constraints = new GridBagConstraints(); 
        scrollPanel.setLayout(gridbag);
        
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;  
        constraints.anchor = GridBagConstraints.WEST;
        
        // Add instruction label
        constraints.insets = headerInsets; // text
        constraints.weightx = 1.0;
        // REMAINDER ends the current row, while RELATIVE below makes the button the next-to-last
        // cell so its description finishes the row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(this.instructionLabel, constraints);
        scrollPanel.add(this.instructionLabel);
        
        // Add simple buttons and descriptions
        for (Enumeration e = this.simpleButtons.elements(); e.hasMoreElements();) {
            JRadioButton button = (JRadioButton)e.nextElement();
            
            constraints.insets = lineItemInsets; // button
            constraints.weightx = 0.0;
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            gridbag.setConstraints(button, constraints);
            scrollPanel.add(button);
            
            JLabel description = new JLabel((String)this.buttonDescription.get(button));

            constraints.insets = lineItemInsets; // text
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(description, constraints);
            scrollPanel.add(description);
        }
        
        // The arrow header appears only when there is at least one advanced button; with none,
        // advancedOpen has no visible effect.
        if (!this.advancedButtons.isEmpty()) {
            // Add advanced label
            this.advancedLabel = this.advancedOpen ? this.openArrow : this.closedArrow;
            constraints.insets = headerInsets; // text
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(this.advancedLabel, constraints);
            scrollPanel.add(this.advancedLabel);
            
            // Add advanced buttons and descriptions
            if (this.advancedOpen) {
                for (Enumeration e = this.advancedButtons.elements(); e.hasMoreElements();) {
                    JRadioButton button = (JRadioButton)e.nextElement();
                    
                    constraints.insets = lineItemInsets; // button
                    constraints.weightx = 0.0;
                    constraints.gridwidth = GridBagConstraints.RELATIVE;
                    gridbag.setConstraints(button, constraints);
                    scrollPanel.add(button);
                    
                    JLabel description = new JLabel((String)this.buttonDescription.get(button));
                    // The icon is null for keyed levels, which leaves the description without an
                    // icon.
                    description.setIcon((JCRMImageIcon)this.buttonIcon.get(button));
                    constraints.insets = lineItemInsets; // text
                    constraints.weightx = 1.0;
                    constraints.gridwidth = GridBagConstraints.REMAINDER;
                    gridbag.setConstraints(description, constraints);
                    scrollPanel.add(description);
                }
            }
        } 
        
        // The empty filler row takes all extra vertical space through weighty 1.0, keeping the
        // rows packed at the top.
        JLabel buffer = new JLabel("");
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER; 

        gridbag.setConstraints(buffer, constraints);
        scrollPanel.add(buffer);
        
        // The scroll pane lets long button lists scroll when the page is short; the viewport
        // border adds a 10-pixel margin.
        JScrollPane scrollPane = new JScrollPane(scrollPanel);
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(new EmptyBorder(10, 10, 10, 10));

        this.add(scrollPane, BorderLayout.CENTER);
    }

    
    /**
     * Puts the initial focus on the instruction label.
     */
    private void initFocus() {
        // Requires the instruction label created in initComponents, which is why this runs last in
        // the constructor.
        this.instructionLabel.requestFocus();  
    }

    
    /**
     * Returns true unless the selected RAID level requires a key.
     */
    public boolean isSelectedRaidLevelKeyed() {
        // Keyed means the level is not in the locked list; before any click newRaidLevel is 0, so
        // the result depends on whether 0 is in that list.
        return !this.raidLevelsNotKeyed.contains(new Integer(this.newRaidLevel));
    }
    
    
    /**
     * Responds to radio button clicks.
     * 
     * @param    evt        A RAID level button was clicked.
     */
    public void actionPerformed(ActionEvent evt) {
        // The hidden button has no entry in buttonMap, so the lookup below would return null if
        // its event came through.
        if (evt.getSource() == this.hiddenButton) {
            // Ignore click on invisible button.
            return;
        }
        
        // The level is stored before the checks so isSelectedRaidLevelKeyed reflects this click
        // even when it is rejected below.
        this.newRaidLevel = ((Integer)this.buttonMap.get(evt.getSource())).intValue();
        

        Array newArray = null;
        boolean resourcesAvailable = false;
        this.detail.getAdapter();
        Array oldArray = this.detail.getArray();
        
        // Only a migration accepts the click; the existing array object is changed in place to the
        // new level.
        if (this.morph) {
            resourcesAvailable = true;
            newArray = oldArray;
            
            ((NewExternalArray)newArray).setRaidLevel(this.newRaidLevel);
        } 

        // Outside migration resourcesAvailable stays false, so the else branch runs for every
        // click.
        if (resourcesAvailable) {
            // All is well.
            this.detail.setArray(newArray);
            this.instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
        } else {
            // With a previous array, its stored level is looked up and that button reselected; a
            // level with no button leaves the selection as it is.
            if (oldArray != null) {
                JRadioButton button = (JRadioButton)this.reverseButtonMap.get(new Integer(((NewExternalArray)oldArray).getRaidLevel()));
                if (button != null) {
                    button.setSelected(true);
                }
                this.instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
            } else {
                // Without a previous array the hidden button is selected, which clears the visible
                // selection and brings back the blinking prompt icon.
                this.hiddenButton.setSelected(true);
                this.instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
            }
            
            // The warning uses this panel as parent, so the dialog is placed over the wizard page.
            JCRMDialog.showMessageDialog(
                    this,
                    JCRMUtil.getNLSString("cWizardInsufficientResources"),
                    JCRMUtil.getNLSString("warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }
    
    
    /**
     * Returns a short name for this panel.
     *
     * @return    String
     */
    public String toString() {
        return "raid level panel";
    }

    /** 
     * Reinitialize & revalidate the panel.
     */
    final void handleArrowEvent() {
        // Rebuilding the layout puts in place whichever arrow label and advanced rows match
        // advancedOpen; the buttons keep their selection because the same button objects are added
        // again.
        initLayout();
        invalidate();
        validate();
        repaint();
        // Set focus back to the updated arrow.
        if (advancedOpen) {
            openArrow.requestFocus();
        } else {
            closedArrow.requestFocus();
        }
    }

    /**
     * Handles user clicking on the advanced configuration arrow label.
     * 
     */
    static class ArrowMouseAdapter extends MouseAdapter {
        /** 
         * The panel on which the mouse adapter was added.
         */
        private final ExternalArrayTabRaidLevelPanel panel;
        
        /**
         * The default constructor
         * @param panel ExternalArrayTabRaidLevelPanel
         */
        ArrowMouseAdapter(ExternalArrayTabRaidLevelPanel panel) {
            // Keeps the panel so a press can change its advancedOpen field and trigger the
            // rebuild.
            this.panel = panel;
        }
        
        /**
         * Expand or collapse panel when the user clicks on an arrow.
         */
        public void mousePressed(MouseEvent me) {
            // Pressing the closed arrow makes this true and expands the section; pressing the open
            // arrow makes it false and collapses it.
            this.panel.advancedOpen = me.getComponent() != this.panel.openArrow;
            this.panel.handleArrowEvent();
        }
    }

    /**
     * Allows expanding / collapsing the "advanced configuration" label with the keyboard.
     */
    static class ArrowLabel extends JLabel implements FocusListener {
        
        /** 
         * The panel on which the keyboard is added.
         */
        final ExternalArrayTabRaidLevelPanel panel;
        
        /**
         * The default constructor
         * 
         * @param panel
         * @param text
         * @param icon
         * @param horizontalAlignment
         */
        public ArrowLabel(ExternalArrayTabRaidLevelPanel panel, String text, Icon icon, int horizontalAlignment) {
            // Key bindings and the focus listener are set up once here and stay with the label
            // across layout rebuilds.
            super(text, icon, horizontalAlignment);
            this.panel = panel;
             
            addDefaultKeyBindings();
            addFocusListener(this);
        }
        
        /**
         * Make the label focus traversable
         */
        public boolean isFocusTraversable() {
            // A plain label is not focus traversable, so this lets Tab reach the arrow while it is
            // enabled.
            return isEnabled();
        }
        
        /**
         * Draw focus border when focused.
         */
        public void paint(Graphics g) {
            // The border rectangle is drawn before the label paints itself, inset by one pixel so
            // its right and bottom edges stay inside the component.
            if (hasFocus()) {
                g.setColor(JCRMColorManager.getColor("selectionBorder"));
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
            super.paint(g);
        }
        
        /**
         * Add up arrow, down arrow, enter and space bindings so that 
         * activation works when the user is using the keyboard.
         */
        private void addDefaultKeyBindings() {
            // Down always expands and Up always collapses, whichever arrow label has focus.
            Action downArrowAction = new AbstractAction () {
                public void actionPerformed(ActionEvent e) {
                    panel.advancedOpen = true;
                    panel.handleArrowEvent();
                }
            };

            Action upArrowAction = new AbstractAction () {
                public void actionPerformed(ActionEvent e) {
                    panel.advancedOpen = false;
                    panel.handleArrowEvent();
                }
            };
            
            Action enterAction = new AbstractAction () {
                public void actionPerformed(ActionEvent e) {
                    // For a key binding the event source is this label, so Enter or Space on the
                    // open arrow collapses and on the closed arrow expands.
                    panel.advancedOpen = e.getSource() != panel.openArrow;
                    panel.handleArrowEvent();
                }
            };
            
            // Each key stroke is bound by name to an action; Enter and Space share the same toggle
            // action.
            addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "downArrowAction", downArrowAction);
            addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "upArrowAction", upArrowAction);
            addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction", enterAction);
            addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceAction", enterAction);
        }

        public void addKeyBinding(KeyStroke ks, String actionName, Action action) {
            // getInputMap without arguments is the focused-component map, so these keys act only
            // while this label has focus.
            getInputMap().put(ks, actionName);
            getActionMap().put(actionName, action);
        }

        /**
         * Undoes addKeyBinding by removing both the key mapping and the named action.
         */
        public void removeKeyBinding(KeyStroke ks, String actionName) {
            getInputMap().remove(ks);
            getActionMap().remove(actionName);
        }
        
        /**
         * Repainting on focus changes adds or removes the border drawn in paint.
         */
        public void focusGained(FocusEvent e) {
            repaint();
        }
        
        public void focusLost(FocusEvent e) {
            repaint();
        }
    }
}
