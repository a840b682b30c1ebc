/*
 * Builds and refreshes the RAID-settings tab of the container wizard for the logical drive that
 * ContainerTabDetail holds. init() creates the widgets from the drive's and the adapter's
 * capabilities (initComponents) and then lays them out (initLayout). update() refreshes sizes,
 * stripe sizes, sub-array counts, the instruction row and the icon in place, and it relies on
 * widgets that init() creates, so init() must run first. Control listeners write the user's
 * choices back to the drive and several of them notify detail.stateChanged. The static
 * advancedOpen flag is toggled by ArrowLabel keys and ArrowMouseAdapter clicks; it decides whether
 * the advancedComponents pairs are laid out, and each toggle calls init() again to rebuild every
 * widget.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Panel that contains RAID settings for a new container.

class ContainerTabRaidSettingsPanel extends JPanel implements Constants
{
    /**
     * Source of the logical drive, adapter and morph flag, and the sink for stateChanged
     * notifications from the listeners below.
     */
    private ContainerTabDetail detail; // enclosing ContainerTabDetail class
    /**
     * Cached once at construction; every capability check and list of valid values in this panel
     * is asked of this adapter.
     */
    private Adapter adapter; // the current adapter
    /**
     * Only one of the two arrow labels is in the layout at a time. openArrow is package-visible so
     * the key and mouse handlers can test whether an event came from it.
     */
    private ArrowLabel closedArrow;
    ArrowLabel openArrow;
    private Box instructionPanel;
    private JLabel arrowCheckLabel;
    private JCRMMultiLineLabel instructionLabel;
    private JLabel advancedLabel;
    
    private JLabel raidLevelLabel;
    private JLabel raidLevelIconLabel;
    private JLabel nameLabel;
    private JLabel oldSizeLabel; 
    private JLabel oldSizeValueLabel;
    private JLabel sizeLabel;
    private JLabel subArraysLabel;
    private JLabel displayUnitLabel;
    private JLabel stripeSizeLabel;
    private JLabel writeCacheLabel;
    private JLabel readCacheLabel;
    private JLabel initMethodLabel;
    private JLabel initPriorityLabel;

    private JCRMTextField nameTextField;
    private NumericTextField sizeTextField;
    private JComboBox stripeSizeChoice;
    private JComboBox subArraysChoice;
    private JComboBox writeCacheChoice;
    private JComboBox readCacheChoice;
    private JComboBox displayUnitChoice;
    private JComboBox initMethodChoice;
    private JComboBox initPriorityChoice;
    
    /**
     * Each of these arrays is read back by the matching listener through the combo box's selected
     * index, so its items are added in array order.
     */
    private int [] writeCacheModes;
    private int [] readCacheModes;
    private int [] initMethods;
    private int [] initPriorities;

    /**
     * Holds alternating prompt/control pairs in the order initLayout adds them as rows when the
     * advanced section is open.
     */
    private Vector advancedComponents;

    /**
     * Static, so every panel instance shares one open/closed state, and the state survives the
     * rebuild that each toggle causes.
     */
    static boolean advancedOpen = false;
    
    /**
     * Taken from detail.isMorph(). When true, the panel shows the old size and a "new size"
     * prompt, and it does not build the cache or initialization controls.
     */
    private boolean morph;

    private JPanel settingsPanel;

    /**
     * Set by the size field's listener after an accepted edit, then read and cleared by
     * updateSizeFields.
     */
    private boolean sizeFieldEdited; // true if user edits the size field
    
    private static Insets headerInsets = new Insets(10, 0, 10, 0);
    private static Insets lineItemInsets = new Insets(2, 16, 2, 0);
    
    /**
     * Constructs a settings panel for the given detail and creates the
     * advanced settings arrow labels.
     */
    public
    ContainerTabRaidSettingsPanel(ContainerTabDetail detailIN)
    {
	detail = detailIN;
	adapter = detail.getAdapter();
	morph = detail.isMorph();
	// Only the two arrow labels are created here; the settings widgets and the instruction row
	// exist only after init().
	initFields();
    } // constructor

    private void
    initFields()
    {
	closedArrow = new ArrowLabel(this, JCRMUtil.nls("cWizardAdvancedSettings"), 
	    JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), SwingConstants.LEFT);

	openArrow = new ArrowLabel(this, JCRMUtil.nls("cWizardAdvancedSettings"), 
	    JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), SwingConstants.LEFT);

	// A single adapter serves both arrows; it decides the new state by checking which arrow was
	// pressed.
	ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);

	closedArrow.addMouseListener(mouseAdapter);
	openArrow.addMouseListener(mouseAdapter);
    }

    // called when the adapter has changed state.
    
    void
    update()
    {
	// Refreshes the existing widgets without rebuilding them. Each callee either null-checks its
	// widget or returns early when no RAID level is set.
	updateSizeFields();
	updateStripeSizeField();
	updateSubArraysChoice();
	updateInstructionLabel();
	updateRaidLevelIconLabel();
    }

    // called when a detail change has occurred.

    void
    init()
    {
	// initComponents replaces every widget field and initLayout then adds those new objects, so
	// the two must run in this order.
	initComponents();
	initLayout();
    }

    // initialize components

    private void    
    initComponents()
    {
	// Collects every prompt label so their widths can be equalized at the end of this method.
	Vector labels = new Vector();
	advancedComponents = new Vector();

	final LogicalDrive ld = detail.getLogicalDrive();
	// Each cast yields null when the drive is not of that type; the sections below test these to
	// decide which controls to build.
	final NewContainer nc = (ld instanceof NewContainer) ? (NewContainer) ld : null;
	MigrationContainer mc = (ld instanceof MigrationContainer) ? (MigrationContainer) ld: null;
	final NewContainerIntf ncIntf = (ld instanceof NewContainerIntf) ? 
	    (NewContainerIntf) ld: null;

	instructionPanel = Box.createHorizontalBox();

	arrowCheckLabel = new JLabel();

	instructionLabel = new JCRMMultiLineLabel(" ", 0, 0);

	// Set before the RAID-level check so that the prompt to pick a level appears even when nothing
	// else is built.
	updateInstructionLabel();

	if (!isRaidLevelSet()) { // Must select a RAID level before anything else
	    return;
	}

	// RAID Level

	raidLevelLabel = new JLabel(JCRMUtil.nls("cWizardRaidLevel"));
	
	labels.addElement(raidLevelLabel);

	raidLevelIconLabel = new JLabel(RaidLevel.getRaidString(ld.getRaidLevel()));
	updateRaidLevelIconLabel();

	// Name
	
	nameTextField = null;

	boolean nameSupported = false;
	// Whether a name can be entered depends on the RAID level: level 9 checks adapter capability
	// 95, and every other level checks 47.
	switch (ld.getRaidLevel()) {
	case 9:
	nameSupported = adapter.supports(95);
	break;
	default:
	nameSupported = adapter.supports(47);
	break;
	}

	if (nameSupported) {

	    nameLabel = new JLabel(JCRMUtil.nls("cWizardName"));
	    labels.addElement(nameLabel);

	    // Text field that accepts printable ASCII only, with paste disabled
	    
	    nameTextField = new JCRMTextField(ld.getLogicalDriveName()) {
		    protected boolean passesCharFilter(char c) {return c >= ' ' && c <= '~';}
		    public void paste() {}
		};

	    nameTextField.setColumns(10);
	    // A drive that already exists keeps its name read-only.
	    nameTextField.setEnabled(!ld.exists());

	    nameTextField.addChangeListener(new ChangeListener() {

		    public void stateChanged(ChangeEvent evt) {
			
			// Saved because setText below can move the caret.
			int caretPosition = nameTextField.getCaretPosition();
			
			String text = nameTextField.getText();
			    
			try  {
			    int limit = adapter.getMaxNameSize();
			    // Drops characters from the end until the UTF-8 byte length fits the adapter
			    // limit. For ASCII text each character is one byte, so with a limit of 15, a
			    // 17-character name loses its last 2 characters.
			    while (text.getBytes("UTF-8").length > limit)
				text = text.substring(0,text.length()-1);
			}
			catch (UnsupportedEncodingException ex) {
			    JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}

			nameTextField.setText(text);
			
			// Clamps the caret to the trimmed text. For example, a caret at 17 in a name cut to 15
			// characters moves to 15.
			nameTextField.setCaretPosition(Math.min(caretPosition,
				text.length()));

			// The drive receives the name on every change, so it always holds the trimmed text.
			ld.setLogicalDriveName(text);
		    } // stateChanged
		});
	}
	
	// Display Units
	
	displayUnitLabel = new JLabel(JCRMUtil.nls("optDisplayUnitSelection"));
	displayUnitChoice = new JComboBox();

	// The item order fixes the indices that setDisplayUnits takes and getDisplayUnits returns: 0
	// megabytes, 1 gigabytes, 2 terabytes.
	displayUnitChoice.addItem(JCRMUtil.nls("megaBytes"));
	displayUnitChoice.addItem(JCRMUtil.nls("gigaBytes"));
	displayUnitChoice.addItem(JCRMUtil.nls("teraBytes"));
	
	// Any stored unit other than 3 is used directly as the list index. When it is 3, a migration
	// takes the source drive's unit and every other case falls back to index 1; both store that
	// unit globally.
	int currentUnit = JCRMUtil.getGUIParameters().getDisplayUnits();
	if (currentUnit != 3) {
	    displayUnitChoice.setSelectedIndex(currentUnit);
	}
	else if (morph && mc!= null) {
	    RaidObjectSize sourceSizeObj = mc.getSource().getDataSpaceSizeObject(); // old ld
	    int unit = sourceSizeObj.getDisplayParm();
	    JCRMUtil.setDisplayUnits(unit);
	    displayUnitChoice.setSelectedIndex(unit);
	}
	else {
	    JCRMUtil.setDisplayUnits(1);
	    displayUnitChoice.setSelectedIndex(1);
	}

	// Stores the chosen index globally and switches the size field to integer mode for units -1 or
	// 0 and to decimal mode otherwise. It then notifies detail with nc as the source, which is
	// null when the drive is not a NewContainer.
	displayUnitChoice.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent evt) {
		    if (evt.getStateChange() == ItemEvent.SELECTED) {
			JCRMUtil.setDisplayUnits(displayUnitChoice.getSelectedIndex());
			int units = JCRMUtil.getGUIParameters().getDisplayUnits();
			if (units == -1 || units == 0)
			    sizeTextField.setToIntMode();
			else
			    sizeTextField.setToDecMode();
			detail.stateChanged(new ChangeEvent(nc));
		    }
		}
	    });

	// This prompt goes into labels for width matching and, with its control, into the advanced
	// pairs.
	labels.addElement(displayUnitLabel);
	
	advancedComponents.addElement(displayUnitLabel);
	advancedComponents.addElement(displayUnitChoice);

	// Old size
	
	oldSizeValueLabel = null;
	// The read-only old-size row exists only when migrating.
	if (morph && mc!= null) {
	    RaidObjectSize sourceSizeObj = mc.getSource().getDataSpaceSizeObject(); // old ld
	    
	    oldSizeLabel = new JLabel(JCRMUtil.nls("cWizardOldSize",
		new Object [] { sourceSizeObj.getDisplayUnit() }));

	    labels.addElement(oldSizeLabel);

	    oldSizeValueLabel = new JLabel(sourceSizeObj.getDisplayString());
	    
	    advancedComponents.addElement(oldSizeLabel);
	    advancedComponents.addElement(oldSizeValueLabel);
	}

	// Target Size

	RaidObjectSize targetSizeObj = ld.getDataSpaceSizeObject();	

	sizeTextField = null;

	Object [] sizeArg = { targetSizeObj.getDisplayUnit() };

	// The prompt embeds the unit name of the target size, so updateSizeFields rewrites it whenever
	// the unit changes.
	sizeLabel = new JLabel(JCRMUtil.nls(morph ? "cWizardNewSize" : "cWizardSize",
	    sizeArg));

	labels.addElement(sizeLabel);

	sizeTextField = new NumericTextField();

	sizeTextField.setPrecision(3);

	// Same integer/decimal rule as the display-unit listener, driven by the target size's current
	// unit.
	int units = targetSizeObj.getDisplayParm();
	if (units == -1 || units == 0)
	    sizeTextField.setToIntMode();
	else
	    sizeTextField.setToDecMode();
	
	sizeTextField.setText(targetSizeObj.getDisplayValue());

	sizeTextField.setColumns(10);

	// Sets the enable state now; updateSizeFields then sets the capacity limit and applies the
	// enable rules again.
	setSizeFieldEnabled();

        updateSizeFields(); // to set the capacity limit.
	    
	sizeTextField.addChangeListener(new ChangeListener() {
		    public void stateChanged(ChangeEvent evt) {

			// Only a NewContainer takes typed sizes. An accepted value marks the field as edited
			// so the next updateSizeFields keeps the typed text, and then notifies detail.
			if (nc != null &&
			    nc.setTemporaryDataSpace(sizeTextField.getText(),
				nc.getDataSpaceSizeObject().getDisplayParm())) {

			    sizeFieldEdited = true;
			    detail.stateChanged(new ChangeEvent(nc));
			}
		    }
		});

	advancedComponents.addElement(sizeLabel);
	advancedComponents.addElement(sizeTextField);

	// Sub-arrays

	subArraysChoice = null;

	// The sub-array count is offered only for hierarchical RAID levels. For a migration it is also
	// withheld when only stripe-size changes are allowed.
	boolean showSubArraysChoice;
	if (mc == null) {
	    showSubArraysChoice = nc != null && RaidLevel.isHierarchical(nc.getRaidLevel());
	}
	else {
	    showSubArraysChoice = ! mc.allowStripeSizeChangesOnly() && RaidLevel.isHierarchical(nc.getRaidLevel());
	}

	if (showSubArraysChoice) {
	    subArraysLabel = new JLabel(JCRMUtil.nls("cWizardSubArrayCount"));
	    
	    labels.addElement(subArraysLabel);

	    subArraysChoice = new JComboBox();
	    
	    // The listener is attached before updateSubArraysChoice fills the list; that method
	    // detaches the listeners while it adds items and reattaches them afterwards.
	    subArraysChoice.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
			    nc.setSubArrayCount
				(Integer.parseInt((String) subArraysChoice.getSelectedItem()), true);
			    detail.stateChanged(new ChangeEvent(nc));
			}
		    }
		});

	    updateSubArraysChoice();

	    advancedComponents.addElement(subArraysLabel);
	    advancedComponents.addElement(subArraysChoice);
	}

	// Stripe size
	
	stripeSizeChoice = null;

	// A stripe-size row exists only for a NewContainer whose stripe size can change and for which
	// the adapter returns at least one size.
	if (nc != null && nc.canChangeStripeSize()) { 

	    int [] stripeSizes = adapter.getValidStripeUnitSizesFor(ld);

	    if (stripeSizes.length > 0) {
		Object [] stripeSizeArg = { JCRMUtil.nls("kiloBytes") };
		    
		stripeSizeLabel = new JLabel(JCRMUtil.nls("cWizardStripeSize", stripeSizeArg));
		
		labels.addElement(stripeSizeLabel);
		
		Vector stripeValues = new Vector();
		String selectedItem = "";
		// Builds the items as decimal strings. If the drive's current size is not among them,
		// selectedItem stays "", and JComboBox.setSelectedItem leaves an uneditable list's
		// selection unchanged for an item it does not hold.
		for (int loop = 0; loop < stripeSizes.length; loop++) {
		    stripeValues.add(Integer.toString(stripeSizes[loop]));
		    if (ld.getStripeSize() == stripeSizes[loop]) {
			selectedItem = (String) stripeValues.elementAt(stripeValues.size()-1);
		    }
		}
		stripeSizeChoice = new JComboBox(stripeValues);
		stripeSizeChoice.setSelectedItem(selectedItem);
	    
		// With fewer than two sizes, or without adapter capability 76, the list is shown but
		// cannot be changed.
		if (stripeValues.size() < 2 || !adapter.supports(76)) {
		    stripeSizeChoice.setEnabled(false);
		}

		stripeSizeChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
			    if (evt.getStateChange() == ItemEvent.SELECTED) {
				// Writes the new stripe size straight to the drive; unlike the sub-array listener,
				// it does not notify detail.
				nc.setStripeSize(Integer.parseInt
				    ((String) stripeSizeChoice.getSelectedItem()));
			    }
			}
		    });

		advancedComponents.addElement(stripeSizeLabel);
		advancedComponents.addElement(stripeSizeChoice);
	    }
	}

	// Write Cache

	writeCacheChoice = null;

	// The write-cache row requires a NewContainerIntf drive and adapter capability 50, and it is
	// skipped when migrating.
	if ((ncIntf != null) && (adapter.supports(50)) && (!morph)) {

	    writeCacheLabel = new JLabel(JCRMUtil.nls("cWizardWriteCache"));
	    
	    labels.addElement(writeCacheLabel);
	    
	    Vector writeCacheValues = new Vector();
	    // Stays 0, the first offered mode, when the drive's current mode is not in the list.
	    int selectedIndex = 0;

	    writeCacheModes = adapter.getValidWriteCacheModesFor(ld);
	    
	    for (int loop = 0; loop < writeCacheModes.length; loop++) {
		// Only modes 0, 1 and 2 add an item. The listener maps the selected index straight into
		// writeCacheModes, which matches only while every returned mode is one of these.
		switch(writeCacheModes[loop]) {
		case 0:
		writeCacheValues.add(JCRMUtil.nls("infoLogDriveWriteThru"));
		    break;
		case 1:
		writeCacheValues.add(JCRMUtil.nls("infoLogDriveWriteBack"));
		    break;
		case 2:
		writeCacheValues.add(JCRMUtil.nls("infoLogDriveWriteBackWhenProtected"));
		    break;
		}

		if (ld.getWriteCacheMode() == writeCacheModes[loop]) {
		    selectedIndex = loop;
		}
	    }
	    
	    writeCacheChoice = new JComboBox(writeCacheValues);
	    writeCacheChoice.setSelectedIndex(selectedIndex);
            
	    writeCacheChoice.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
			    // The drive is updated before any confirmation, so a declined dialog below must
			    // set it back.
			    ncIntf.setWriteCacheMode(writeCacheModes[writeCacheChoice.
				    getSelectedIndex()]);

			    // Confirm write back when batteries are expected but not installed
			    
			    if (writeCacheModes[writeCacheChoice.
				    getSelectedIndex()] == 1
				&& !adapter.isBatteryCacheInstalled()
				&& JCRMUtil.getOEMParameters().hasBatteries()) {
				
				// A result of 0 counts as acceptance. Any other result sets the drive to mode 0
				// and selects that entry; the loop keeps the last match, or index 0 if mode 0 is
				// absent. Reselecting re-enters this listener with mode 0, which does not bring up
				// the dialog again.
				int result = JCRMDialog.showConfirmDialog(ContainerTabRaidSettingsPanel.this,
				    JCRMUtil.nls("confirmChgWriteCache"), JCRMUtil.nls("confirm"),
				    0, 1, 2);

				if (result != 0) {
				    ncIntf.setWriteCacheMode(0);
				    int writeThroughIndex = 0; // look it up
				    for (int loop = 0; loop < writeCacheModes.length; loop++) {
					if (writeCacheModes[loop] == 0) {
					    writeThroughIndex = loop;
					}
				    }
				    writeCacheChoice.setSelectedIndex(writeThroughIndex);
				}
			    }
			}
		    }
		});

	    // A single option is shown but locked.
	    if (writeCacheValues.size() < 2) {
		writeCacheChoice.setEnabled(false);
	    }

	    advancedComponents.addElement(writeCacheLabel);
	    advancedComponents.addElement(writeCacheChoice);
	}

	// Read Cache

	readCacheChoice = null;

	if ((ncIntf != null) && (adapter.supports(80)) && (!morph)) {

	    readCacheLabel = new JLabel(JCRMUtil.nls("cWizardReadCache"));
	    
	    labels.addElement(readCacheLabel);
	    
	    Vector readCacheValues = new Vector();
	    int selectedIndex = 0;

	    // The read-cache modes are fixed rather than asked of the adapter: index 0 is mode 0
	    // (enabled) and index 1 is mode 1 (disabled).
	    readCacheModes = new int[] {0, 1};
	    
	    for (int loop = 0; loop < readCacheModes.length; loop++) {
		switch(readCacheModes[loop]) {
		case 0:
		readCacheValues.add(JCRMUtil.nls("enabled"));
		    break;
		case 1:
		readCacheValues.add(JCRMUtil.nls("disabled"));
		    break;
		}

		if (ld.getReadCacheMode() == readCacheModes[loop]) {
		    selectedIndex = loop;
		}
	    }
	    
	    readCacheChoice = new JComboBox(readCacheValues);
	    readCacheChoice.setSelectedIndex(selectedIndex);
            
	    readCacheChoice.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
			    ncIntf.setReadCacheMode(readCacheModes[readCacheChoice.
				    getSelectedIndex()]);
			}
		    }
		});

	    if (readCacheValues.size() < 2) {
		readCacheChoice.setEnabled(false);
	    }

	    advancedComponents.addElement(readCacheLabel);
	    advancedComponents.addElement(readCacheChoice);
	}

	// Init Method
	
	initMethodChoice = null;

	// Built only for a new, non-migrating NewContainer, and only when the adapter returns at least
	// one method. Otherwise initMethodChoice stays null, and that also suppresses the priority
	// row.
	if ((nc != null) && !morph) {

	    initMethodLabel = new JLabel(JCRMUtil.nls("cWizardInitMethod"));
	    
	    labels.addElement(initMethodLabel);
	    
	    Vector initMethodValues = new Vector();
	    int selectedIndex = 0;

	    initMethods = adapter.getValidInitMethodsFor(nc);

	    if (initMethods.length > 0) {
		for (int loop = 0; loop < initMethods.length; loop++) {
		    switch(initMethods[loop]) {
		    case 0:
			initMethodValues.add(JCRMUtil.nls("cWizardInitSync"));
			break;
		    case 1:
			initMethodValues.add(JCRMUtil.nls("cWizardInitClear"));
			break;
		    case 2:
			initMethodValues.add(JCRMUtil.nls("cWizardInitQuick"));
			break;
		    case 3:
			initMethodValues.add(JCRMUtil.nls("cWizardInitNone"));
			break;
		    }
		    
		    if (nc.getInitMethod() == initMethods[loop]) {
			selectedIndex = loop;
		    }
		}
            
		initMethodChoice = new JComboBox(initMethodValues);
		initMethodChoice.setSelectedIndex(selectedIndex);
		
		if (initMethodValues.size() < 2) {
		    initMethodChoice.setEnabled(false);
		}

		initMethodChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
			    if (evt.getStateChange() == ItemEvent.SELECTED) {
				int initMethod =
				    initMethods[initMethodChoice.getSelectedIndex()];

				nc.setInitMethod(initMethod);

				// Method 2 forces priority 0 in both the drive and the list and locks the list;
				// any other method unlocks it without rebuilding its items.
				if (initMethod == 2) {
				    nc.setInitPriority(0);
				    initPriorityChoice.setSelectedIndex(0);
				    initPriorityChoice.setEnabled(false);
				}
				else {
				    initPriorityChoice.setEnabled(true);
				}
			    }
			}
		    });

		advancedComponents.addElement(initMethodLabel);
		advancedComponents.addElement(initMethodChoice);
	    }
	}

	// Init Priority

	initPriorityChoice = null;

	if ((nc != null) && (initMethodChoice != null) && !morph) {
	    initPriorityLabel = new JLabel(JCRMUtil.nls("cWizardInitPriority"));
	    
	    labels.addElement(initPriorityLabel);
	    
	    Vector initPriorityValues = new Vector();
	    int selectedIndex = 0;

	    // When the current method is 2, only priority 0 is offered and it is stored in the drive;
	    // otherwise the adapter's list is used.
	    if (initMethods[initMethodChoice.getSelectedIndex()] == 2) {
		nc.setInitPriority(0);
		initPriorities = new int [] { 0 };
	    }
	    else {
		initPriorities = adapter.getValidInitPrioritiesFor(nc);
	    }

	    for (int loop = 0; loop < initPriorities.length; loop++) {
		switch(initPriorities[loop]) {
		case 0:
		initPriorityValues.add(JCRMUtil.nls("infoControllerHigh"));
		    break;
		case 1:
		initPriorityValues.add(JCRMUtil.nls("infoControllerMedium"));
		    break;
		case 2:
		initPriorityValues.add(JCRMUtil.nls("infoControllerLow"));
		    break;
		}

		// The selection stays at index 0 when the drive's priority is not offered.
		if (nc.getInitPriority() == initPriorities[loop]) {
		    selectedIndex = loop;
		}
	    }
            
	    initPriorityChoice = new JComboBox(initPriorityValues);
	    initPriorityChoice.setSelectedIndex(selectedIndex);
	    
	    if (initPriorityValues.size() < 2) {
		initPriorityChoice.setEnabled(false);
	    }

	    initPriorityChoice.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
			    nc.setInitPriority(initPriorities[initPriorityChoice.
				    getSelectedIndex()]);
			}
		    }
		});

	    advancedComponents.addElement(initPriorityLabel);
	    advancedComponents.addElement(initPriorityChoice);
	}

	//  Set the maximum width all prompt label components to the maximum in the group.

	int maxWidth = 0;

	// Two passes: the first finds the widest preferred width, and the second gives every prompt
	// that width so the controls line up. For example, widths 60, 85 and 72 all become 85, and
	// each label keeps its own height.
	for (Enumeration e = labels.elements();e.hasMoreElements();) {
	    JLabel label = (JLabel) e.nextElement();

	    Dimension d = label.getPreferredSize();
	    if (d.width > maxWidth) maxWidth = d.width;
      	}

	for (Enumeration e = labels.elements();e.hasMoreElements();) {
	    JLabel label = (JLabel) e.nextElement();

	    label.setPreferredSize(new 
	    	Dimension(maxWidth,label.getPreferredSize().height));
	}
    } // initComponents

    // initialize layout

    private void
    initLayout()
    {
	detail.getLogicalDrive();

	// Clears the previous build so that repeated init calls do not stack rows.
	removeAll();

	setBorder(new EmptyBorder(10, 10, 10, 10));
    
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	setLayout(gridbag);

	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.anchor = GridBagConstraints.WEST;

	// instructionPanel is a fresh Box from initComponents on every build, so adding its children
	// here does not duplicate them.
	instructionPanel.add(arrowCheckLabel);
	instructionPanel.add(Box.createHorizontalStrut(4));
	instructionPanel.add(instructionLabel);
	instructionPanel.add(Box.createHorizontalGlue());

	constraints.insets = headerInsets;
	constraints.weightx = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(instructionPanel, constraints);
	add(instructionPanel);

	constraints.fill = GridBagConstraints.NONE;

	// With no RAID level, a filler with weighty 1 takes the remaining space so the instruction row
	// stays at the top.
	if (!isRaidLevelSet()) {
	    JLabel buffer = new JLabel(""); 

	    constraints.weightx = 1.0;
	    constraints.weighty = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(buffer, constraints);
	    add(buffer);

	    return;
	}
	
	// Each row uses two cells: the prompt (RELATIVE, anchored east) and the control (REMAINDER,
	// anchored west, weightx 1), which takes the extra width.
	constraints.insets = lineItemInsets;
	constraints.weightx = 0.0;
	constraints.gridwidth = GridBagConstraints.RELATIVE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(raidLevelLabel, constraints);
	add(raidLevelLabel);

	constraints.weightx = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(raidLevelIconLabel, constraints);
	add(raidLevelIconLabel);

	if (nameTextField != null) {
	    constraints.insets = lineItemInsets;
	    constraints.weightx = 0.0;
	    constraints.gridwidth = GridBagConstraints.RELATIVE;
	    constraints.anchor = GridBagConstraints.EAST;
	    gridbag.setConstraints(nameLabel, constraints);
	    add(nameLabel);

	    constraints.weightx = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.anchor = GridBagConstraints.WEST;
	    gridbag.setConstraints(nameTextField, constraints);
	    add(nameTextField);
	}

	advancedLabel = advancedOpen ? openArrow : closedArrow;

	constraints.insets = headerInsets;
	constraints.weightx = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(advancedLabel, constraints);
	add(advancedLabel);

	if (advancedOpen) {
	    // Takes two elements per iteration, prompt then control. Six elements give three rows, and
	    // a final element with no partner is dropped by the break.
	    for (Enumeration e = advancedComponents.elements(); e.hasMoreElements();) {
		JComponent c = (JComponent) e.nextElement();

		if (!e.hasMoreElements()) break;

		constraints.insets = lineItemInsets;
		constraints.weightx = 0.0;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(c, constraints);
		add(c);

		c = (JComponent) e.nextElement();

		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(c, constraints);
		add(c);
	    }
	}

	// The trailing filler with weighty 1 pushes all the rows to the top of the panel.
	JLabel buffer = new JLabel("");

	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(buffer, constraints);
	add(buffer);
    } // initLayout

//----------------------------------------------------------------------------
// Private Methods
//----------------------------------------------------------------------------

    private void
    setSizeFieldEnabled()
    {
	// Starts enabled, and each rule below can only disable it. The field is locked for an existing
	// drive outside migration, without capability 110 unless debug mode is on, at RAID level 12,
	// for an incompletely configured NewContainerIntf, and for a stripe-size-only migration.
	boolean enabled = true;

	LogicalDrive ld = detail.getLogicalDrive();

	if (ld == null) {
	    enabled = false;
	}

	if (ld.exists() && !detail.isMorph()) {
	    enabled = false;
	}

	boolean debugMode = false;

	RaidSystem system = adapter.getSystem();

	if (system != null) {
	
	    // Debug mode is read from the Launch object stored under "launch" on the adapter's
	    // RaidSystem.
	    Launch launch = (Launch) system.getGUIfield("launch");

	    if (launch != null && launch.isDebugMode()) {
		debugMode = true;
	    }
	}

	// Allow sizing only if the adapter supports it -or- the debug mode is set

	if (!adapter.supports(110) && !debugMode) {
	    enabled = false;
	}

	if (ld.getRaidLevel() == 12) {
	    enabled = false;
	}

	if (ld instanceof NewContainerIntf && !((NewContainerIntf) ld).isFullyConfigured()) {
	    enabled = false;
	}

	MigrationContainer mc;

	if (ld instanceof MigrationContainer ) {
	    mc = (MigrationContainer) ld;
	    
	    if (mc.allowStripeSizeChangesOnly()) enabled = false;
	}

	sizeTextField.setEnabled(enabled);

    }

    private void
    updateInstructionLabel()
    {
	LogicalDrive ld = detail.getLogicalDrive();

	// Picks the instruction text and the status icon. Without a RAID level it asks for one; for an
	// existing drive outside migration it shows nothing; for a new drive it gives member-count
	// guidance by RAID level.
	if (!isRaidLevelSet()) {
	    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidLevel2"));
	    arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
	}
	else if (ld.exists() && !morph) {
	    instructionLabel.setText(" ");
	    arrowCheckLabel.setIcon(null);
	}
	else if (ld instanceof NewContainerIntf) {
	    boolean sufficientDrives;

	    NewContainerIntf ncIntf = (NewContainerIntf) ld;

	    sufficientDrives = ncIntf.sufficientReadyDrives();

	    if (!sufficientDrives) {
		instructionLabel.setText(JCRMUtil.nls("cWizardInsufficientMembers"));
	    }
	    else {
		int minDrives = ncIntf.getMinChunksAllowed();
		int maxDrives = ncIntf.getMaxChunksAllowed();
		int subArrays;

		switch (ld.getRaidLevel()) {

		case 9:
		instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMember"));
		    break;
		case 12:
		instructionLabel.setText(JCRMUtil.nls("cWizardSelectVolumeMembers"));
		    break;
		case 110:
		    
		    // The member count shown is twice the sub-array count; for example, 3 sub-arrays ask
		    // for 6 members.
		    subArrays = ((NewContainer) ld).getSubArrayCount();
		    
		    Object [] arg10 = { new Integer(subArrays * 2) };
		    
		instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", arg10));
		    break;
		case 150:
		case 160:
		    // When the allowed minimum and maximum are equal, the exact count is shown; otherwise
		    // the sub-array count is shown with the range.
		    if (maxDrives == minDrives) {
			Object [] argX0a = { new Integer(maxDrives) };
		    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", argX0a));
		    }
		    else {
			subArrays = ((NewContainer) ld).getSubArrayCount();
			Object [] argX0b = {new Integer(subArrays),
			    new Integer(minDrives),
			    new Integer(maxDrives)};
		    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidx0Members", argX0b));
		    }
		    break;
		default:
		    // The minimum count is shown, and for levels other than 1 and 9 it is wrapped in the
		    // cWizardOrMore text; for example, a minimum of 3 at level 5 passes "3" through that
		    // text first.
		    Object [] arg = { Integer.toString(minDrives) };
		    if (ld.getRaidLevel() != 1 && ld.getRaidLevel() != 9) {
			arg = new Object [] {
			    JCRMUtil.nls("cWizardOrMore", arg) };
		    }
		    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", arg));
		    break;
		}
	    }

	    // Stop icon for too few ready drives, arrow icon while configuration is incomplete, check
	    // icon once it is complete.
	    if (!sufficientDrives) {
		arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
	    }
	    else if (!ncIntf.isFullyConfigured()) {
		arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
	    }
	    else {
		arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
	    }
	}

	// The instruction text can change length, so both the panel and the instruction row are laid
	// out again.
	invalidate();
	instructionPanel.invalidate();
	validate();
	instructionPanel.validate();
	repaint();
    }

    private void
    updateStripeSizeField()
    {
	// Rebuilds the stripe list from the adapter's current valid sizes. It returns early when no
	// level is set, the drive is not a NewContainerIntf, no stripe row was built, or the adapter
	// lacks capability 76.
	if (!isRaidLevelSet()) {
	    return;
	}

	LogicalDrive ld = detail.getLogicalDrive();

	if (!(ld instanceof NewContainerIntf)) {
	    return;
	}

	if (stripeSizeChoice == null) {
	    return;
	}

	if (!adapter.supports(76)) {
	    return;
	}
    
	int stripeSize = ld.getStripeSize();

	int [] stripeSizes = adapter.getValidStripeUnitSizesFor(ld);

	if (stripeSizes.length > 0) {

	    stripeSizeChoice.removeAllItems();

	    String item;
	    String selectedItem = "";
	    
	    for (int loop = 0; loop < stripeSizes.length; loop++) {
		item = Integer.toString(stripeSizes[loop]);
		stripeSizeChoice.addItem(item);
		if (stripeSize == stripeSizes[loop]) {
		    selectedItem = item;
		}
	    }

	    stripeSizeChoice.setSelectedItem(selectedItem);

	    // Restores the size read before the rebuild, since adding items to the emptied list can
	    // select another item and report it to the drive through the item listener.
	    ld.setStripeSize(stripeSize);

	    if (stripeSizeChoice.getItemCount() >= 2 &&
		adapter.supports(76)) {
		stripeSizeChoice.setEnabled(true);
	    }
	    else {
		stripeSizeChoice.setEnabled(false);
	    }
	}
    }

    private void
    updateSubArraysChoice()
    {
	if (!isRaidLevelSet()) {
	    return;
	}

	LogicalDrive ld = detail.getLogicalDrive();

	if (ld != null && subArraysChoice != null && ld instanceof NewContainer) {

	    NewContainer nc = (NewContainer) ld;
	    
	    int minSubArrays = nc.getMinSubArraysAllowed();
	    String minSubArraysStr = Integer.toString(minSubArrays);
	    int maxSubArrays = nc.getMaxSubArraysAllowed();
	    String maxSubArraysStr = Integer.toString(maxSubArrays);
	    // For example, a minimum of 2 and a maximum of 4 give 3 items: "2", "3" and "4". A maximum
	    // below the minimum gives no items.
	    int numSubArrays = Math.max(0, maxSubArrays - minSubArrays + 1);

	    // Leave the sub-array count choice list alone if it already
	    // holds the right values.

	    int itemCount = subArraysChoice.getItemCount();

	    // Skips the rebuild when the first item, the last item and the count already match. On an
	    // empty list getItemAt(0) returns null, so the test fails and the list is built.
	    if (minSubArraysStr.equals(subArraysChoice.getItemAt(0)) &&
		maxSubArraysStr.equals(subArraysChoice.getItemAt(itemCount-1)) &&
		itemCount == numSubArrays) {
		return;
	    }

	    subArraysChoice.removeAllItems();
    
            // Detach the item listeners while the list is rebuilt.

            ItemListener[] ils = subArraysChoice.getListeners(ItemListener.class);
            for (int i = 0; i < ils.length; i++) {
                subArraysChoice.removeItemListener(ils[i]);
            }
	
	    int subArrayCount = nc.getSubArrayCount();
            
	    for (int loop = 0; loop < numSubArrays; loop++) {
		int count = loop + minSubArrays;

		String strCount = Integer.toString(count);
		subArraysChoice.addItem(strCount);

		if (subArrayCount == count) {
		    subArraysChoice.setSelectedItem(strCount);
		}
	    }
	    for (int i = 0; i < ils.length; i++) {
		subArraysChoice.addItemListener(ils[i]);
	    }
            
	    // If the drive's count is not among the items, the first (smallest) count is selected,
	    // written to the drive and announced. For example, a count of 5 with a range of 2–4
	    // becomes 2.
	    if (!Integer.toString(nc.getSubArrayCount()).equals(subArraysChoice.getSelectedItem())
		&& subArraysChoice.getItemCount() > 0) {

		subArraysChoice.setSelectedIndex(0);
		nc.setSubArrayCount
		    (Integer.parseInt((String) subArraysChoice.getSelectedItem()), true);
		detail.stateChanged(new ChangeEvent(nc));
	    }

	    // A single allowed count leaves the list locked.
	    if (subArraysChoice.getItemCount() < 2) {
		subArraysChoice.setEnabled(false);
	    }
	}
    }

    private void
    updateSizeFields()
    {
	LogicalDrive ld = detail.getLogicalDrive();
	MigrationContainer mc = (ld instanceof MigrationContainer ) ?
	    (MigrationContainer) ld: null;

	if (oldSizeLabel != null && oldSizeValueLabel != null && morph && mc != null) {

	    RaidObjectSize sourceSizeObj = mc.getSource().getDataSpaceSizeObject(); // old ld

	    oldSizeLabel.setText(JCRMUtil.nls("cWizardOldSize",
		    	new Object [] { sourceSizeObj.getDisplayUnit() }));

	    oldSizeValueLabel.setText(sourceSizeObj.getDisplayString());
	}

	if (sizeLabel != null && sizeTextField != null) {
	    
	    RaidObjectSize targetSizeObj = ld.getDataSpaceSizeObject();
	    
	    sizeLabel.setText(JCRMUtil.nls(morph ? "cWizardNewSize" : "cWizardSize",
		    new Object [] {targetSizeObj.getDisplayUnit() }));

	    // The largest size the drive can reach, in rounded unit bytes, becomes the field's
	    // capacity limit.
	    double capacity =  
		((NewContainerIntf) ld).getMaxPossibleSizeObject().getRoundedUnitBytes();

	    sizeTextField.setCapacity(capacity);
		
	    // Set the size field value per the current targetDataSpace, except when the
	    // update is the result of the user editing the size field. By leaving the text value
	    // alone, the actual value entered by the user will remain in the field until it
	    // gets reformatted at some later time.  If the user enters a bad value, this preserves
	    // the value in the field so the user can better understand what went wrong.
		
	    if (!sizeFieldEdited) {
		sizeTextField.setText(targetSizeObj.getDisplayValue());
	    }

	    // Cleared on every refresh, so only the refresh right after an edit keeps the typed text.
	    sizeFieldEdited = false;

	    setSizeFieldEnabled();	
	}
    }

    private void
    updateRaidLevelIconLabel()
    {
	if (!isRaidLevelSet()) {
	    return;
	}

	LogicalDrive ld = detail.getLogicalDrive();

	// The icon combines the drive's base icon file with its overlay files.
	raidLevelIconLabel.setIcon(new JCRMOverlayIcon(ld.getDisplayIconFilename(),
		ld.getOverlayDisplayIconFilenames()));

	// Interface type 6 shows a warning tooltip with the drive's event ID; any other type clears
	// the tooltip.
	if (ld.getInterfaceType() == 6) {
	    raidLevelIconLabel.setToolTipText(JCRMUtil.nls("eventMixedTechWarningLD",
			new Object [] { ld.getEventID() })); 
	} else {
	    raidLevelIconLabel.setToolTipText(null);
	}
    }
	
    public boolean
    isRaidLevelSet()
    {
	// A null drive, or a migration whose raidLevelSet flag is false, counts as unset; every other
	// drive counts as set.
	LogicalDrive ld = detail.getLogicalDrive();

	if (ld == null) {
	    return false;
	}
	else if (ld instanceof MigrationContainer && !((MigrationContainer) ld).raidLevelSet) {
	    return false;
	}
	else {
	    return true;
	}
    }

    // Invoked when changes are made to the visible state of the panel.

    final void
    handleArrowEvent()
    {
	// init() replaces every widget, so values carry over only through what the listeners already
	// stored in the drive, which the new widgets read.
	init();

	// Invalidate, validate and repaint so the changes will be reflected
	// visually.

	getParent().invalidate();
	invalidate();
	getParent().validate();
	validate();
	repaint();

	// Focus goes to the arrow now shown, since the other one was removed by the rebuild; this
	// keeps keyboard toggling working.
	if (advancedOpen) {
	    openArrow.requestFocus();
	}
	else {
	    closedArrow.requestFocus();
	}
    }

//----------------------------------------------------------------------------
// Inner Classes
//----------------------------------------------------------------------------

    static class ArrowLabel extends JLabel implements FocusListener {
	/**
	 * Back-reference used by the key actions to reach the panel's openArrow and to trigger its
	 * rebuild.
	 */
	final ContainerTabRaidSettingsPanel panel;
	
	public ArrowLabel(ContainerTabRaidSettingsPanel panel, String text, Icon icon,
	    int horizontalAlignment) {
	    
	    super(text, icon, horizontalAlignment);
	    this.panel = panel;
	    addDefaultKeyBindings();
	    addFocusListener(this);
	}
	
	/**
	 * The label can take keyboard focus only while it is enabled.
	 */
	public boolean
	isFocusTraversable() {
	    return isEnabled();
	}

	public void
	paint(Graphics g) {
	    // The one-pixel focus rectangle is drawn inside the bounds before the label paints over
	    // it.
	    if (hasFocus()) {
		g.setColor(JCRMColorManager.getColor("selectionBorder"));
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	    }
	    super.paint(g);
	}

	// Key bindings: the down arrow opens the advanced settings, the up
	// arrow closes them, and Enter or Space toggles them.

        private void
	addDefaultKeyBindings() {
	    Action downArrowAction = new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			advancedOpen = true;
			panel.handleArrowEvent();
		    }
		};
	    Action upArrowAction = new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			advancedOpen = false;
			panel.handleArrowEvent();
		    }
		};
	    Action enterAction = new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
			// Enter and Space toggle the section: on openArrow they close it, and on closedArrow
			// they open it.
			advancedOpen = (Component) e.getSource() != (Component) panel.openArrow;
			panel.handleArrowEvent();
		    }
		};
	    addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "downArrowAction", downArrowAction);
	    addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "upArrowAction", upArrowAction);
	    addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction", enterAction);
	    addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceAction", enterAction);
	}
	
        public void
	addKeyBinding(KeyStroke ks, String actionName, Action action) {
	    // getInputMap() returns the WHEN_FOCUSED map, so these keys act only while this arrow has
	    // focus.
	    getInputMap().put(ks, actionName);
	    getActionMap().put(actionName, action);
	}
	
        public void
	removeKeyBinding(KeyStroke ks, String actionName) {
	    getInputMap().remove(ks);
	    getActionMap().remove(actionName);
	}
	
	/**
	 * Repainting on each focus change draws or erases the focus rectangle in paint().
	 */
	public void focusGained(FocusEvent e) { repaint(); }
	public void focusLost(FocusEvent e) { repaint(); }

    } // ContainerTabRaidSettingsPanel.ArrowLabel

    static class ArrowMouseAdapter extends MouseAdapter {
	private final ContainerTabRaidSettingsPanel panel;
	
	ArrowMouseAdapter(ContainerTabRaidSettingsPanel panel) {
	    this.panel = panel;
	}
	
	public void
	mousePressed(MouseEvent me) {
	    // A press on openArrow closes the section; a press on closedArrow opens it.
	    advancedOpen = me.getComponent() != panel.openArrow;
	    panel.handleArrowEvent();
	}
    }
}
