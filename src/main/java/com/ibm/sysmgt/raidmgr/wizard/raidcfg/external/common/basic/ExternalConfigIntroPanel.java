/*
 * Builds the first page of a wizard for configuring an external adapter, offering five mutually
 * exclusive tasks: create an array, add a logical drive to an existing array, grow logical drives,
 * modify targets, or modify access control. Each task's radio button is enabled or disabled from
 * the adapter's arrays, drives and front-end type, and the first enabled one is preselected. The
 * page content is rebuilt whenever the panel is entered and whenever the advanced-options arrow is
 * clicked, and the expanded state is kept in a static flag shared by every instance. On leaving,
 * the chosen task decides which follow-on panels are registered with the navigator, always ending
 * in a summary panel that carries the apply action.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.grow.ExternalGrowLogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi.IscsiConfigTargetsPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ExternalConfigIntroPanel
	extends WizardPanel
	implements Constants {

	private ExternalConfigWizard wizard;
	private WizardNavigator navigator;
	/**
	 * Created once in the constructor; its text is refreshed from getHelpText on every entry.
	 */
	private JCRMHelpTextArea helpText;

	private JRadioButton newArrayRadio;
	private JRadioButton newDeviceRadio;
	private JRadioButton growDeviceRadio;
	private JRadioButton modifyTargetRadio;
	private JRadioButton modifyAclRadio;
	/**
	 * Stays null until the first build; its null check decides whether the radio buttons get
	 * created, so the buttons and their selection survive later rebuilds.
	 */
	private ButtonGroup group;

	/**
	 * Replaced by a new combo box on every rebuild; updatePanelList reads the selection from
	 * whichever instance is current.
	 */
	private JComboBox arrayComboBox;

	private JLabel closedArrow;
	private JLabel openArrow;
	private JLabel advancedLabel;

	/**
	 * Static, so the expanded or collapsed state of the advanced options is shared by all
	 * instances and carries over to a newly created panel.
	 */
	private static boolean advancedOpen = false;



	public ExternalConfigIntroPanel(WizardNavigator nav, ExternalConfigWizard w) {
		super(nav);
		navigator = nav;
		wizard = w;

		setLayout(new BorderLayout());

		helpText = new JCRMHelpTextArea();
	}

	/**
	 * removeAll clears the previous tabbed pane and help text before getTabbedPane adds fresh
	 * ones. Navigator button 1 is disabled here and enabled again in exitingPanel.
	 */
	public void enteringPanel(String panel) {
		removeAll();
		add(getTabbedPane(), BorderLayout.CENTER);
		wizard.getLaunch().setHelpContext("helpExternalCustom");
		wizard.getLaunch().updateActionsMenu(null);
		navigator.setButtonEnabled(2, true);
		navigator.setButtonEnabled(1, false);

		helpText.setText(getHelpText());
		helpText.requestFocus();
	}


	private JTabbedPane getTabbedPane() {

		// Side effect: places the help text at the top of this panel itself, outside the returned
		// tabs.
		add(helpText, BorderLayout.NORTH);

		// The two labels share the same text and differ only in the arrow icon; only one of them
		// is placed, chosen from advancedOpen.
		closedArrow = new JLabel(
			JCRMUtil.getNLSString("externalConfigAdvancedOptions"),
			JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"),
			SwingConstants.LEFT);

		openArrow = new JLabel(
			JCRMUtil.getNLSString("externalConfigAdvancedOptions"),
			JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"),
			SwingConstants.LEFT);

		// One listener serves both labels and tells them apart by the component that was pressed.
		ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
		closedArrow.addMouseListener(mouseAdapter);
		openArrow.addMouseListener(mouseAdapter);


		JPanel centerPanel = new JPanel();
		centerPanel.setBorder(new EmptyBorder(10,10,10,10));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		centerPanel.setLayout(gridbag);

		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		Insets headerInsets = new Insets(10,0,10,0);
		Insets lineItemInsets = new Insets(10,16,0,0);
		Insets comboBoxInsets = new Insets(8,0,0,0);

		JLabel instructionLabel = new JLabel(JCRMUtil.getNLSString("externalIntroPanelSelectOption"));
		instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
		gbc.insets = headerInsets;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(instructionLabel, gbc);
		centerPanel.add(instructionLabel);


		// Runs only on the first build for this instance, so enabled states are computed once and
		// a selection made by the user is not lost when the advanced section is toggled.
		if (group == null) {
			newArrayRadio = new JRadioButton(JCRMUtil.getNLSString("externalIntroPanelOption1"));
			newDeviceRadio = new JRadioButton(JCRMUtil.getNLSString("externalIntroPanelOption2"));
			growDeviceRadio = new JRadioButton(JCRMUtil.getNLSString("externalIntroPanelOption3"));
			modifyTargetRadio = new JRadioButton(JCRMUtil.getNLSString("externalIntroPanelOption4"));
			modifyAclRadio = new JRadioButton(JCRMUtil.getNLSString("externalIntroPanelOption5"));

			// Add buttons to the button group
			group = new ButtonGroup();
			group.add(newArrayRadio);
			group.add(newDeviceRadio);
			group.add(growDeviceRadio);
			group.add(modifyTargetRadio);
			group.add(modifyAclRadio);

			if (ExternalUtil.isFcFrontEnd(wizard.getAdapter())) {
				// Hidden rather than removed, so it stays in the button group and in the selection
				// order.
				modifyTargetRadio.setVisible(false);
			}

			// Order matters: selectRadioButton picks the first enabled button in the order they
			// were added, so enabling must come first. Example: if newArrayRadio and
			// newDeviceRadio are disabled but growDeviceRadio is enabled, growDeviceRadio is
			// selected even while the advanced section is collapsed.
			enableRadioButtons();
			selectRadioButton();
		}

		gbc.insets = lineItemInsets;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gridbag.setConstraints(newArrayRadio, gbc);
		centerPanel.add(newArrayRadio);

		gbc.insets = lineItemInsets;
		// RELATIVE makes this the next-to-last cell of its row, so the combo box that follows sits
		// to its right on the same line.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(newDeviceRadio, gbc);
		centerPanel.add(newDeviceRadio);

		arrayComboBox = createArrayComboBox();
		// gbc is reused, so ipadx 20 and fill NONE set here also apply to every component added
		// after this point.
		gbc.ipadx = 20;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = comboBoxInsets;
		gridbag.setConstraints(arrayComboBox, gbc);
		centerPanel.add(arrayComboBox);


		// Shows the arrow that matches advancedOpen; clicking it flips the flag and rebuilds the
		// page.
		advancedLabel = (advancedOpen ? openArrow : closedArrow);
		gbc.weightx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(advancedLabel, gbc);
		centerPanel.add(advancedLabel);

		// The three advanced options are laid out only when expanded; when collapsed they remain
		// in the button group and one of them can still be the selected choice.
		if (advancedOpen) {

			gbc.insets = lineItemInsets;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gridbag.setConstraints(growDeviceRadio, gbc);
			centerPanel.add(growDeviceRadio);

			gbc.insets = lineItemInsets;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gridbag.setConstraints(modifyTargetRadio, gbc);
			centerPanel.add(modifyTargetRadio);

			gbc.insets = lineItemInsets;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			gridbag.setConstraints(modifyAclRadio, gbc);
			centerPanel.add(modifyAclRadio);
		}


		// Empty label with weighty 1 takes up the leftover vertical space so the rows stay packed
		// at the top.
		JLabel buffer = new JLabel(" ");
		gbc.weightx = 1;
		gbc.weighty = 1;
		gridbag.setConstraints(buffer, gbc);
		centerPanel.add(buffer);

		JScrollPane scrollPane = new JScrollPane(centerPanel);
		scrollPane.setBorder(null);

		JTabbedPane tabs = new JTabbedPane();
		tabs.add(JCRMUtil.getNLSString("mainPanelLabel"),scrollPane );
		return tabs;
	}


	/**
	 * A new ConfigCustom replaces the wizard's config on each exit, and the navigator's panel list
	 * is rebuilt from the current selection before the base class handles the exit.
	 */
	public boolean exitingPanel(String panel) {
		navigator.setProperty("configMode", "custom");
		wizard.setConfig(new ConfigCustom(wizard));
		updatePanelList();
		navigator.setButtonEnabled(1, true);
		return super.exitingPanel(panel);
	}


	/**
	 * Fills the combo with names from getAddLogicalDriveArrays and enables it only with two or
	 * more entries. Example: a single qualifying array is listed, selected as the first item
	 * added, and the box is disabled; with none, it is empty and disabled.
	 */
	private JComboBox createArrayComboBox() {
		JComboBox theComboBox = new JComboBox();
		Array array;

		Enumeration e = getAddLogicalDriveArrays(wizard.getAdapter()).elements();
		while (e.hasMoreElements()) {
			array = (Array) e.nextElement();
			// Only list arrays that have free space and room for another logical drive
			theComboBox.addItem(array.getArrayName());
		}
		theComboBox.setEnabled(theComboBox.getItemCount() > 1);
		return theComboBox;
	}




	/**
	 * Clears the navigator's panels for this wizard, adds the ones for the selected task under
	 * fixed keys, then the summary. When no button is selected because every option was disabled,
	 * only the summary is added.
	 */
	private void updatePanelList() {
		navigator.reset(wizard);

		Adapter adapter = wizard.getAdapter();

		// If we are creating a new array, go forward to panels in the create array flow
		if (newArrayRadio.isSelected()) {
			// The create-array flow starts with no arrays set on the wizard and runs through
			// arrays, spanned arrays, logical drives, optional targets, initiators and access
			// control.
			wizard.setArrays(null);

			ExternalConfigBasicArraysPanel arrays =
				new ExternalConfigBasicArraysPanel(navigator, wizard);
			navigator.addPanel(arrays, "arrays");

			ExternalConfigSpannedArraysPanel spannedArrays =
				new ExternalConfigSpannedArraysPanel(navigator, wizard);
			navigator.addPanel(spannedArrays, "spannedArrays");

			ExternalConfigLogicalDrivesPanel defineLogicalDrives =
                     	 	new ExternalConfigLogicalDrivesPanel(navigator, wizard);
			navigator.addPanel(defineLogicalDrives, "defineLogicalDrives");           

			// The targets panel is included only for an iSCSI front end, here and in the add-drive
			// flow.
			if (ExternalUtil.isIscsiFrontEnd(adapter)) {
				IscsiConfigTargetsPanel defineTargets =
					new IscsiConfigTargetsPanel(navigator, wizard);
				navigator.addPanel(defineTargets, "defineTargets");
			}

			ExternalConfigInitiatorsPanel defineInitiators =
				new ExternalConfigInitiatorsPanel(navigator, wizard);
			navigator.addPanel(defineInitiators, "defineInitiators");           

			ExternalConfigAccessControlPanel accessControl =
				new ExternalConfigAccessControlPanel(navigator, wizard);
			navigator.addPanel(accessControl, "accessControl");           
		}

		// If we are adding a logical drive to an existing array, go forward to the logical drives panel
		else if (newDeviceRadio.isSelected()) {
			Vector addLogicalDriveArray = new Vector();
			// Looks up the array by the name currently shown in the combo box and hands the wizard
			// a one-element vector holding it.
			addLogicalDriveArray.addElement(wizard.getAdapter().getArrayByName( (String) arrayComboBox.getSelectedItem()));
			wizard.setArrays(addLogicalDriveArray);

			ExternalConfigLogicalDrivesPanel defineLogicalDrives =
				new ExternalConfigLogicalDrivesPanel(navigator, wizard);
			navigator.addPanel(defineLogicalDrives, "defineLogicalDrives");           

			if (ExternalUtil.isIscsiFrontEnd(adapter)) {
				IscsiConfigTargetsPanel defineTargets =
					new IscsiConfigTargetsPanel(navigator, wizard);
				navigator.addPanel(defineTargets, "defineTargets");
			}

			ExternalConfigInitiatorsPanel defineInitiators =
				new ExternalConfigInitiatorsPanel(navigator, wizard);
			navigator.addPanel(defineInitiators, "defineInitiators");           

			ExternalConfigAccessControlPanel accessControl =
				new ExternalConfigAccessControlPanel(navigator, wizard);
			navigator.addPanel(accessControl, "accessControl");           
		}

		else if (growDeviceRadio.isSelected()) {
			// get the arrays with free space that have a logical drive
			wizard.setArrays(getFreeSpaceArraysWithLogicalDrives(adapter));

			ExternalGrowLogicalDrivesPanel growLogicalDrives =
					new ExternalGrowLogicalDrivesPanel(navigator, wizard);
			navigator.addPanel(growLogicalDrives, "growLogicalDrives");				
		}

		else if (modifyTargetRadio.isSelected()) {
			// Modifying targets registers only the targets panel ahead of the summary.
			IscsiConfigTargetsPanel defineTargets =
					new IscsiConfigTargetsPanel(navigator, wizard);
				navigator.addPanel(defineTargets, "defineTargets");
		}

		else if (modifyAclRadio.isSelected()) {
			ExternalConfigInitiatorsPanel defineInitiators =
				new ExternalConfigInitiatorsPanel(navigator, wizard);
			navigator.addPanel(defineInitiators, "defineInitiators");           

			ExternalConfigAccessControlPanel accessControl =
				new ExternalConfigAccessControlPanel(navigator, wizard);
			navigator.addPanel(accessControl, "accessControl");           
		}

		// Added for every choice; the apply action is attached at position 2 of the summary's
		// actions.
		ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(navigator, wizard);
		navigator.addPanel(summary, "summary");

		summary.addAction(new ConfigApplyAction(wizard), 2);
	}


	public String toString() {
		return new String("external config intro panel");
	}



	/**
	 * Each option's state comes from its own enable helper below, all evaluated against the same
	 * adapter.
	 */
	private void enableRadioButtons() {
		Adapter adapter = wizard.getAdapter();
		newArrayRadio.setEnabled(enableCreateArray(adapter));
		newDeviceRadio.setEnabled(enableCreateLogicalDrive(adapter));
		growDeviceRadio.setEnabled(enableGrowLogicalDrive(adapter));
		modifyTargetRadio.setEnabled(enableModifyTarget(adapter));
		modifyAclRadio.setEnabled(enableModifyAcl(adapter));
	}


	/**
	 * Selects the first enabled button in group order (create array, add drive, grow, targets,
	 * access control) and stops; if none is enabled, nothing is selected.
	 */
	private void selectRadioButton() {
		Enumeration e = group.getElements();
		JRadioButton radioButton;
		while (e.hasMoreElements()) {
			radioButton = (JRadioButton) e.nextElement();
			if (radioButton.isEnabled()) {
				radioButton.setSelected(true);
				return;
			}
		}
	}


	/****************************
	Conditions to disable this option:
		- No drive slots available
		- No ready drives
	********************************/
	private static boolean enableCreateArray(Adapter adapter) {
		if (adapter.hasLogicalDriveSlotAvailable()
				&& adapter.hasReadyDrives() ) {
			return true;
		}
		return false;
	}

	/**********************************************************
	Conditions to disable this option:
		- No arrays with free space
		- Arrays with free space are full of logical drives
	**********************************************************/
	private static boolean enableCreateLogicalDrive(Adapter adapter) {
		// Uses the same list that fills arrayComboBox, so the option is enabled exactly when the
		// combo would have at least one entry.
		return getAddLogicalDriveArrays(adapter).size() != 0;
	}


	/**********************************************************
	Conditions to disable this option:
		- No array with free space exists
		- The array with free space has no logical drive
		- The array with free space has snapshots
	**********************************************************/
	private static boolean enableGrowLogicalDrive(Adapter adapter) {
		// Uses the same list that updatePanelList hands to the wizard for the grow flow, so the
		// option is enabled exactly when that list is non-empty at the time of the check.
		return getFreeSpaceArraysWithLogicalDrives(adapter).size() != 0;
	}

	/**********************************************************
	Conditions to disable this option:
		- Not an iSCSI adapter
		- No LUNs exist yet
	**********************************************************/
	private static boolean enableModifyTarget(Adapter adapter) {
		return ((adapter.getLogicalDriveCount() > 0) && ExternalUtil.isIscsiFrontEnd(adapter));

	}

	/*********************************************************
	Conditions to disable this option:
		- No LUNs exist yet
	*********************************************************/
	private static boolean enableModifyAcl(Adapter adapter) {
		return (adapter.getLogicalDriveCount() > 0);
	}


	/**
	 * Public check that at least one of the five options would be enabled for the adapter; the
	 * checks run left to right and stop at the first true one.
	 */
	public static boolean enableBasicConfiguration(Adapter adapter) {
		return (enableCreateArray(adapter)
			|| enableCreateLogicalDrive(adapter)
			|| enableGrowLogicalDrive(adapter)
			|| enableModifyTarget(adapter)
			|| enableModifyAcl(adapter));
	}


	/**
	 * Collects basic arrays first, then spanned arrays, keeping those with available free space
	 * above zero; this order sets the order of names in arrayComboBox.
	 */
	private static Vector getFreeSpaceArrays(Adapter adapter) {
		Vector arrays = new Vector();
		Array array;
		Enumeration e = adapter.enumerateBasicArrays();
		while (e.hasMoreElements() ) {
			array = (Array) e.nextElement();
			if (array.getAvailableFreeSpace() > 0) {
				arrays.add(array);
			}
		}
		e = adapter.enumerateSpannedArrays();
		while (e.hasMoreElements() ) {
			array = (Array) e.nextElement();
			if (array.getAvailableFreeSpace() > 0) {
				arrays.add(array);
			}
		}
		return arrays;
	}


	/**
	 * Walks every array from enumerateArrays, keeps those with free space and at least one logical
	 * drive, and drops an array as soon as one of its drives is a snapshot child or parent.
	 * Example: an array whose second drive is a snapshot parent is excluded after checking two
	 * drives.
	 */
	private static Vector getFreeSpaceArraysWithLogicalDrives(Adapter adapter) {
		Vector arrays = new Vector();
		Array array;
		LogicalDrive ld;
		boolean anySnapShots;
		Enumeration eald = adapter.enumerateArrays();
		while (eald.hasMoreElements()) {
			array = (Array)eald.nextElement();
			if ((array.getAvailableFreeSpace() > 0) && (array.getLogicalDriveCount() > 0)) {
				anySnapShots = false;
				Enumeration eld = array.enumerateLogicalDrives();
				while (eld.hasMoreElements() ) {
					ld = (LogicalDrive) eld.nextElement();
					if (ld.isSnapshotChild() || ld.isSnapshotParent()) {
						anySnapShots = true;
						break;
					}	
				}
				if (!anySnapShots) {
					arrays.add(array);
				}
			}
		}
		return arrays;
	}


	/**
	 * Keeps only free-space arrays below the adapter's per-array logical drive limit. Example:
	 * with a limit of 8, an array holding 7 drives is kept and one holding 8 is dropped.
	 */
	private static Vector getAddLogicalDriveArrays(Adapter adapter) {
		Vector freeSpaceArrays = getFreeSpaceArrays(adapter);
		Vector addArrays = new Vector();
		Enumeration e = freeSpaceArrays.elements();
		Array array;

		while (e.hasMoreElements() ) {
			array = (Array) e.nextElement();
			if (array.getLogicalDriveCount() < adapter.getMaxLogicalDrivesPerArray()) {
				addArrays.add(array);
			}
		}
		return addArrays;
	}


	/**
	 * Chooses the singular message key when exactly one drive is ready and the plural key
	 * otherwise, including zero; the ready count is passed as the message argument.
	 */
	public String getHelpText() {
		String helpMessage;
		Object args[] = { new Integer(wizard.getAdapter().getReadyDriveCount()) };
		if (wizard.getAdapter().getReadyDriveCount() == 1) {
			helpMessage = JCRMUtil.makeNLSString("externalIntroPanelHelp1", args);
		}
		else {
			helpMessage = JCRMUtil.makeNLSString("externalIntroPanelHelp", args);
		}
		return helpMessage;

	}

	/**
	 * Static nested listener that holds the panel it rebuilds; being nested lets it read the
	 * panel's private arrow labels.
	 */
	static class ArrowMouseAdapter extends MouseAdapter {
		private final ExternalConfigIntroPanel panel;

		ArrowMouseAdapter(ExternalConfigIntroPanel panel) {
			this.panel = panel;
		}

		/**
		 * Pressing the closed arrow sets advancedOpen to true and pressing the open arrow sets it
		 * to false; the panel is then rebuilt and validated so the new layout shows at once.
		 */
		public void mousePressed(MouseEvent me) {
			advancedOpen = (me.getComponent() != panel.openArrow);
			panel.removeAll();
			panel.add(panel.getTabbedPane(), BorderLayout.CENTER);
			panel.validate();
		}
	}
}
