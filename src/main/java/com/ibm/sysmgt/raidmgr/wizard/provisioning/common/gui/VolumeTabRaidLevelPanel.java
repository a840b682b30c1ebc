/*
 * Shows a wizard tab where the user picks a RAID level for a volume, using radio buttons split
 * into a simple group that is always visible and an advanced group that is revealed by an arrow
 * label. The constructor builds the buttons, the maps between buttons and level codes, and a
 * GridBag layout. Choosing a level builds a candidate volume, asks the storage client whether it
 * can be added, and if so hands it to the detail panel. Clicking or keying the arrow flips
 * advancedOpen and rebuilds the whole layout, so the arrows and buttons share the panel's state
 * with the nested listener classes.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

import java.awt.BorderLayout;
import java.awt.Component;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Radio-button panel for the RAID level of one volume; it listens to its own buttons and pushes
 * each accepted choice back into the owning detail panel.
 */
public class VolumeTabRaidLevelPanel extends JPanel implements Constants,
		ActionListener {

	protected VolumeTabDetail detail;
	private StorageClient storageClient;

	private ButtonGroup buttonGroup;
	/**
	 * Buttons in display order; simple ones always show, advanced ones only while advancedOpen is
	 * true.
	 */
	private Vector simpleButtons, advancedButtons;
	private Hashtable buttonMap; // mapping button -> ((Integer)raid level)
	private Hashtable reverseButtonMap; // mapping ((Integer)raid level)->
										// button
	private Hashtable buttonIcon;
	private Hashtable buttonDescription;
	private ArrowLabel closedArrow;
	/**
	 * Package-private so the nested mouse adapter and key actions can compare an event source
	 * against it to decide the new state.
	 */
	ArrowLabel openArrow;

	private JLabel instructionLabel;
	private JLabel advancedLabel;
	/**
	 * Also set by initComponents when the current volume's level belongs to the advanced group, so
	 * that the selected button is visible on first layout.
	 */
	boolean advancedOpen = false;
	private Vector raidLevels; // include Integers that corresponds to different
								// supported raid levels.
	private int newRaidLevel;
	private boolean snapshot;

	/**
	 * The init calls depend on their order: the arrows from initFields and the advancedOpen value
	 * from initComponents must both exist before initLayout chooses which arrow and rows to add.
	 */
	public VolumeTabRaidLevelPanel(VolumeTabDetail detailIN) {
		super();
		detail = detailIN;
		storageClient = detail.getStorageClient();
		snapshot = detail.isSnapshot();
		initFields();
		initRaidLevels();
		initComponents();
		initLayout();
		initFocus();
	}

	private void initFields() {
		closedArrow = new ArrowLabel(this, JCRMUtil.nls("pWizardAdvancedSettings"),
						JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), JLabel.LEFT);
		openArrow = new ArrowLabel(this, JCRMUtil.nls("pWizardAdvancedSettings"),
						JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), JLabel.LEFT);

		ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
		closedArrow.addMouseListener(mouseAdapter);
		openArrow.addMouseListener(mouseAdapter);
	}

	/**
	 * Fixes the supported level codes; isRaidLevelOK checks against this list, so a code left out
	 * here gets no button.
	 */
	private void initRaidLevels() {
		raidLevels = new Vector();
		raidLevels.add(new Integer(0));
		raidLevels.add(new Integer(1));
		raidLevels.add(new Integer(5));
		raidLevels.add(new Integer(6));
		raidLevels.add(new Integer(110));
		raidLevels.add(new Integer(9));
	}

	/**
	 * Compares by Integer equality through Vector.contains, so a new Integer with the same value
	 * matches.
	 */
	protected boolean isRaidLevelOK(int raidLevel) {
		return raidLevels.contains(new Integer(raidLevel));
	}

	/**
	 * Builds one button per supported level and registers it in both maps, in the description
	 * table and in the single ButtonGroup, which keeps at most one level selected across both
	 * groups.
	 */
	private void initComponents() {
		simpleButtons = new Vector(8);
		advancedButtons = new Vector(8);
		buttonMap = new Hashtable(8);
		reverseButtonMap = new Hashtable(8);
		buttonIcon = new Hashtable(4);
		buttonDescription = new Hashtable(8);

		buttonGroup = new ButtonGroup();

		// Raid level buttons
		if (isRaidLevelOK(0)) {
			JRadioButton raid0 = new JRadioButton(
					RaidLevel.getRaidString(0));
			simpleButtons.addElement(raid0);
			buttonMap.put(raid0, new Integer(0));
			reverseButtonMap.put(new Integer(0), raid0);
			buttonDescription.put(raid0, JCRMUtil.nls("pWizardRaid0"));
			buttonGroup.add(raid0);
		}

		if (isRaidLevelOK(1)) {
			JRadioButton raid1 = new JRadioButton(
					RaidLevel.getRaidString(1));
			simpleButtons.addElement(raid1);
			buttonMap.put(raid1, new Integer(1));
			reverseButtonMap.put(new Integer(1), raid1);
			buttonDescription.put(raid1, JCRMUtil.nls("pWizardRaid1"));
			buttonGroup.add(raid1);
		}

		if (isRaidLevelOK(5)) {
			JRadioButton raid5 = new JRadioButton(
					RaidLevel.getRaidString(5));
			simpleButtons.addElement(raid5);
			buttonMap.put(raid5, new Integer(5));
			reverseButtonMap.put(new Integer(5), raid5);
			buttonDescription.put(raid5, JCRMUtil.nls("pWizardRaid5"));
			buttonGroup.add(raid5);
		}

		// Levels from here on go into the advanced group, which is hidden until the arrow is
		// opened.
		if (isRaidLevelOK(6)) {
			JRadioButton raid6 = new JRadioButton(
					RaidLevel.getRaidString(6));
			advancedButtons.addElement(raid6);
			buttonMap.put(raid6, new Integer(6));
			reverseButtonMap.put(new Integer(6), raid6);
			buttonDescription.put(raid6, JCRMUtil.nls("pWizardRaid6"));
			buttonGroup.add(raid6);
		}

		// Code 110 is shown with the pWizardRaid10 description; reverseButtonMap is keyed by this
		// same code, so a volume whose level is 110 finds this button.
		if (isRaidLevelOK(110)) {
			JRadioButton raid10 = new JRadioButton(
					RaidLevel.getRaidString(110));
			advancedButtons.addElement(raid10);
			buttonMap.put(raid10, new Integer(110));
			reverseButtonMap.put(new Integer(110), raid10);
			buttonDescription.put(raid10, JCRMUtil.nls("pWizardRaid10"));
			buttonGroup.add(raid10);
		}

		if (isRaidLevelOK(9)) {
			JRadioButton simpleVolume = new JRadioButton(
					RaidLevel.getRaidString(9));
			advancedButtons.addElement(simpleVolume);
			buttonMap.put(simpleVolume, new Integer(9));
			reverseButtonMap
					.put(new Integer(9), simpleVolume);
			buttonDescription.put(simpleVolume, JCRMUtil
					.nls("pWizardSimpleVolume"));
			buttonGroup.add(simpleVolume);
		}

		// Maximum width for all buttons
		int maxWidth = 0;
		for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
			JRadioButton button = (JRadioButton) e.nextElement();
			Dimension d = button.getPreferredSize();
			if (d.width > maxWidth)
				maxWidth = d.width;
		}
		for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
			JRadioButton button = (JRadioButton) e.nextElement();
			Dimension d = button.getPreferredSize();
			if (d.width > maxWidth)
				maxWidth = d.width;
		}

		for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
			JRadioButton button = (JRadioButton) e.nextElement();
			button.setPreferredSize(new Dimension(maxWidth, button
					.getPreferredSize().height));

		}
		for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
			JRadioButton button = (JRadioButton) e.nextElement();
			button.setPreferredSize(new Dimension(maxWidth, button
					.getPreferredSize().height));
		}

		// Default radio button
		boolean setSelection = false; // used for instruction label icon
		// Preselects the button whose code equals the volume's level; setSelection later picks the
		// check icon instead of the blinking arrow.
		if (detail.getVolume() != null) {
			Volume volume = detail.getVolume();
			for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
				JRadioButton button = (JRadioButton) e.nextElement();
				if (volume.getRaidLevel() == ((Integer) buttonMap.get(button))
						.intValue()) {
					button.setSelected(true);
					setSelection = true;
				}
			}
			for (Enumeration e = advancedButtons.elements(); e
					.hasMoreElements();) {
				JRadioButton button = (JRadioButton) e.nextElement();
				if (volume.getRaidLevel() == ((Integer) buttonMap.get(button))
						.intValue()) {
					button.setSelected(true);
					setSelection = true;
					// Opening the advanced section here keeps a preselected advanced button from
					// being hidden.
					advancedOpen = true;
				}
			}
		}

		// Disable the buttons if it is existing volume
		if (detail.getVolume() != null && detail.getVolume().exists()) {
			for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();)
				((JRadioButton) e.nextElement()).setEnabled(false);
			for (Enumeration e = advancedButtons.elements(); e
					.hasMoreElements();)
				((JRadioButton) e.nextElement()).setEnabled(false);
		}

		// Listeners are added only after preselection, so the setSelected calls above do not run
		// actionPerformed.
		for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();)
			((JRadioButton) e.nextElement()).addActionListener(this);
		for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();)
			((JRadioButton) e.nextElement()).addActionListener(this);

		// Instruction
		// Blank label if it is existing volume
		if (detail.getVolume() != null && detail.getVolume().exists())
			instructionLabel = new JLabel(" ");
		else {
			instructionLabel = new JLabel(JCRMUtil
					.nls("pWizardSelectRaidLevel"));
			instructionLabel
					.setIcon(JCRMImageIcon
							.getIcon(setSelection ? "wizard/icon-check.gif"
									: "wizard/icon-arrow-blink.gif"));
		}
	}

	/**
	 * Can run again after construction: removeAll clears the previous content so handleArrowEvent
	 * can rebuild with the advanced rows shown or hidden.
	 */
	private void initLayout() {
		removeAll();
		setLayout(new BorderLayout());

		Insets headerInsets = new Insets(10, 0, 10, 0);
		Insets lineItemInsets = new Insets(0, 16, 0, 0);

		// Main panel
		JPanel scrollPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		scrollPanel.setLayout(gridbag);

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		constraints.anchor = GridBagConstraints.WEST; // Left justified
		// Instruction label
		constraints.insets = headerInsets;

		constraints.weightx = 1.0;
		// REMAINDER ends the row, so the instruction label sits alone across the full width.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(instructionLabel, constraints);
		scrollPanel.add(instructionLabel);

		for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
			JRadioButton button = (JRadioButton) e.nextElement();

			constraints.insets = lineItemInsets;
			constraints.weightx = 0.0;
			// RELATIVE places the button next to last in its row and the REMAINDER description
			// then closes the row, giving a two-column list.
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			gridbag.setConstraints(button, constraints);
			scrollPanel.add(button);

			JLabel description = new JLabel((String) buttonDescription
					.get(button));
			constraints.insets = lineItemInsets;
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(description, constraints);
			scrollPanel.add(description);
		}

		// Advanced section
		if (!advancedButtons.isEmpty()) {
			// Only one of the two arrow labels is added at a time, matching the current state.
			advancedLabel = advancedOpen ? openArrow : closedArrow;
			constraints.insets = headerInsets;
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(advancedLabel, constraints);
			scrollPanel.add(advancedLabel);

			if (advancedOpen) {
				for (Enumeration e = advancedButtons.elements(); e
						.hasMoreElements();) {
					JRadioButton button = (JRadioButton) e.nextElement();

					constraints.insets = lineItemInsets;
					constraints.weightx = 0.0;
					constraints.gridwidth = GridBagConstraints.RELATIVE;
					gridbag.setConstraints(button, constraints);
					scrollPanel.add(button);

					JLabel description = new JLabel((String) buttonDescription
							.get(button));
					// Gets its icon from buttonIcon; with no entry for the button the lookup
					// returns null and the label has no icon.
					description.setIcon((JCRMImageIcon) buttonIcon.get(button));
					constraints.insets = lineItemInsets;
					constraints.weightx = 1.0;
					constraints.gridwidth = GridBagConstraints.REMAINDER;
					gridbag.setConstraints(description, constraints);
					scrollPanel.add(description);
				}
			}
		}

		// buffer
		JLabel buffer = new JLabel("");
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buffer, constraints);
		scrollPanel.add(buffer);

		JScrollPane scrollPane = new JScrollPane(scrollPanel);
		scrollPane.setBorder(null);
		scrollPane.setViewportBorder(new EmptyBorder(10, 10, 10, 10)); // to get
																		// extra
																		// padding
																		// in
																		// there
		add(scrollPane, BorderLayout.CENTER);
	}

	private void initFocus() {
		instructionLabel.requestFocus();
	}

	/**
	 * Works out the level from the clicked button through buttonMap, so the source must be one of
	 * this panel's buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		newRaidLevel = ((Integer) buttonMap.get(e.getSource())).intValue();
		Volume newVolume = null;
		boolean resourcesAvailable = false;
		Volume oldVolume = detail.getVolume();
		// Outside snapshot mode a fresh NewVolume is tested; the old volume is taken out of the
		// container during the capacity check, so its own resources count as free, and is then put
		// back.
		if (!snapshot) {
			newVolume = new NewVolume(storageClient, newRaidLevel);
			if (oldVolume != null)
				storageClient.getVolumesContainer().remove(oldVolume);
			resourcesAvailable = storageClient.canSupportAdditionOf(newVolume);
			if (oldVolume != null)
				oldVolume.setParent(storageClient.getVolumesContainer(), true);
		} else {
			// for snapshot, newVolume is same volume
			resourcesAvailable = true;
			newVolume = oldVolume;
			((NewVolume) newVolume).setRaidLevel(newRaidLevel);
		}
		// On success the detail panel gets the new volume first, then rebuilds its array and
		// fields from it, in that order.
		if (resourcesAvailable) {
			// replace old volume with the NewVolume based on new raid level
			detail.setVolume(newVolume);
			// set up the contained array
			detail.setUpArray();
			// set up the detail fields
			detail.setVolumeFields();
			instructionLabel.setIcon(JCRMImageIcon
					.getIcon("wizard/icon-check.gif"));
		} else if (oldVolume != null) {
			// reselect the button of the old raid level
			JRadioButton button = (JRadioButton) reverseButtonMap
					.get(new Integer(oldVolume.getRaidLevel()));
			if (button != null)
				button.setSelected(true);
			instructionLabel.setIcon(JCRMImageIcon
					.getIcon("wizard/icon-check.gif"));
		} else {
			instructionLabel.setIcon(JCRMImageIcon
					.getIcon("wizard/icon-arrow-blink.gif"));
		}
	}

	/**
	 * Rebuilds the layout for the new advancedOpen value and revalidates; focus moves to whichever
	 * arrow is now in the panel, since the other one has been removed.
	 */
	final void handleArrowEvent() {
		initLayout();
		invalidate();
		validate();
		repaint();

		if (advancedOpen)
			openArrow.requestFocus();
		else
			closedArrow.requestFocus();
	}

	/**
	 * One adapter serves both arrows: a press on the closed arrow opens the section and a press on
	 * the open arrow closes it.
	 */
	static class ArrowMouseAdapter extends MouseAdapter {
		private final VolumeTabRaidLevelPanel panel;

		ArrowMouseAdapter(VolumeTabRaidLevelPanel panel) {
			this.panel = panel;
		}

		public void mousePressed(MouseEvent me) {
			panel.advancedOpen = me.getComponent() != panel.openArrow;
			panel.handleArrowEvent();
		}
	}

	/**
	 * Focusable, keyboard-driven label that toggles the advanced section; it draws its own focus
	 * rectangle because a plain JLabel shows none.
	 */
	static class ArrowLabel extends JLabel implements FocusListener {

		final VolumeTabRaidLevelPanel panel;

		public ArrowLabel(VolumeTabRaidLevelPanel panel, String text, Icon icon, int horizontalAlignment) {
			super(text, icon, horizontalAlignment);
			this.panel = panel;
			addDefaultKeyBindings();
			addFocusListener(this);
		}

		/**
		 * Makes the label take part in focus traversal whenever it is enabled.
		 */
		public boolean isFocusTraversable() {
			return isEnabled();
		}

		/**
		 * Paint the label. Focus is shown as a rectangle border.
		 */
		public void paint(Graphics g) {
			// The rectangle is drawn before super.paint, so the label's content is painted over
			// it.
			if (hasFocus()) {
				g.setColor(JCRMColorManager.getColor("selectionBorder"));
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
			super.paint(g);
		}

		/**
		 * Add the default key binding actions.
		 */
		private void addDefaultKeyBindings() {
			// Down always opens and up always closes; Enter and Space toggle according to which
			// arrow fired.
			Action downArrowAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					panel.advancedOpen = true;
					panel.handleArrowEvent();
				}
			};

			Action upArrowAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					panel.advancedOpen = false;
					panel.handleArrowEvent();
				}
			};

			Action enterAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// Same toggle rule as the mouse adapter: the closed arrow opens, the open
					// arrow closes.
					panel.advancedOpen = (Component) e.getSource() != panel.openArrow;
					panel.handleArrowEvent();
				}
			};

			addKeyBinding(
					KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
					"downArrowAction", downArrowAction);
			addKeyBinding(
					KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
					"upArrowAction", upArrowAction);
			addKeyBinding(
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
					"enterAction", enterAction);
			addKeyBinding(
					KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
					"spaceAction", enterAction);
		}

		/**
		 * Add a key binding and corresponding action that will be enabled if
		 * the component has focus.
		 */
		public void addKeyBinding(KeyStroke ks, String actionName, Action action) {
			// getInputMap() without an argument is the WHEN_FOCUSED map, so these keys act only
			// while the label has focus.
			getInputMap().put(ks, actionName);
			getActionMap().put(actionName, action);
		}

		/**
		 * Remove a key binding and corresponding action.
		 */
		public void removeKeyBinding(KeyStroke ks, String actionName) {
			// Takes out the keystroke mapping and the named action separately; the name must match
			// the one used in addKeyBinding.
			getInputMap().remove(ks);
			getActionMap().remove(actionName);
		}

		/**
		 * Repaints on each focus change so that paint adds or drops the focus rectangle.
		 */
		public void focusGained(FocusEvent e) {
			repaint();
		}

		public void focusLost(FocusEvent e) {
			repaint();
		}

	}

}
