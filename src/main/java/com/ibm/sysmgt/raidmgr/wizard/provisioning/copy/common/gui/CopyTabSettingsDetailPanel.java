/*
 * Builds the Swing settings panel for a copy volume being created in a wizard tab. It shows a
 * header with help text and, once the owning detail has a volume, rows for RAID level, parent
 * name, size (as a text field and a percentage slider) and a collapsible advanced section with
 * client, label, mount point and read/write settings. The constructor only creates the two arrow
 * labels; init() must then build the components and the layout, and it is re-run whenever an arrow
 * toggles the advanced section. Edits are written into the NewCopy and reported to the owning
 * CopyTabDetail. update() resynchronizes the size widgets using two one-shot edit flags, while the
 * expanded state is a static shared by all instances.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclasses supply the help text key and the help context and accessible name strings, and
 * everything else is built here.
 */
public abstract class CopyTabSettingsDetailPanel extends JPanel implements Constants {

	/**
	 * Only the arrow labels are created here; the settings widgets stay null until init() is
	 * called.
	 */
	public CopyTabSettingsDetailPanel( CopyTabDetail detailIN ) {
		super();
		detail = detailIN;
		initFields();
	}

	/**
	 * The returned value is used as a message key, passed through JCRMUtil.nls in
	 * updateInstructionLabel.
	 */
	protected abstract String getHelpText() ;

	protected abstract String getHelpContext() ;

	protected abstract String getAccessibleName() ;

	/**
	 * Both labels carry the same text and share one mouse adapter, which decides what to do by
	 * checking which label was pressed.
	 */
	private void initFields() {
		closedArrow = new ArrowLabel( this, JCRMUtil.nls("pWizardAdvancedSettings"), JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), SwingConstants.LEFT );
		openArrow = new ArrowLabel( this, JCRMUtil.nls("pWizardAdvancedSettings"), JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), SwingConstants.LEFT );
		ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
		closedArrow.addMouseListener(mouseAdapter);
		openArrow.addMouseListener(mouseAdapter);
	}

	/**
	 * updateSizeFields and updateRaidLevelIconLabel return early while their widgets are null, but
	 * updateInstructionLabel dereferences instructionLabel, so init() must have run first.
	 */
	public void update() {
		updateSizeFields();
		updateInstructionLabel();
		updateRaidLevelIconLabel();
	}

	/**
	 * Every call creates fresh widgets and reloads their values from the volume, so nothing typed
	 * into the previous widgets survives unless it was already written to the volume.
	 */
	public void init() {
		initComponents();
		initLayout();
	}

	/**
	 * labels collects the left-column labels for width equalization at the end, and
	 * advancedComponents holds label/field pairs in display order, which initLayout consumes two
	 * at a time.
	 */
	private void initComponents() {
		Vector labels = new Vector();
		advancedComponents = new Vector();
		final NewCopy newVolume = (NewCopy) detail.getVolume();
		final Volume parentVolume = (newVolume == null) ? null : newVolume.getParentVolume();
		// initialize header

		instructionPanel = Box.createHorizontalBox();
		arrowCheckLabel = new JLabel();
		instructionLabel = new JCRMMultiLineLabel(" ", SwingConstants.CENTER, SwingConstants.CENTER);
		updateInstructionLabel();

		// without a volume only the header is shown
		if (!isRaidLevelSet()) {
			return;
		}

		// initialize basic settings
		raidLevelLabel = new JLabel(JCRMUtil.nls("pWizardRaidLevel"));
		labels.addElement(raidLevelLabel);
		raidLevelIconLabel = new JLabel(RaidLevel.getRaidString(newVolume.getRaidLevel()));
		updateRaidLevelIconLabel();
		parentNameLabel = new JLabel(JCRMUtil.nls("pWizardParentLabel"));
		labels.addElement(parentNameLabel);
		// From here on the parent volume is dereferenced directly, so a NewCopy reaching this
		// point must have a parent.
		parentNameTextLabel = new JLabel(parentVolume.getLabel());
		final RaidObjectSize volumeSizeObj = newVolume.getSizeObject();
		sizeTextField = null;
		Object[] sizeArg = {volumeSizeObj.getDisplayUnit()};
		sizeLabel = new JLabel( JCRMUtil.nls("pWizardSize", sizeArg) );
		labels.addElement(sizeLabel);
		sizeTextField = new NumericTextField();
		sizeTextField.setPrecision(3);
		// A display parameter other than -1 or 0 puts the field in decimal mode, and the precision
		// set above then allows up to three decimals.
		if ((volumeSizeObj.getDisplayParm() != -1)
		    && (volumeSizeObj.getDisplayParm() != 0)) {
			sizeTextField.setToDecMode();
		}
		else {
			sizeTextField.setToIntMode();
		}
		sizeTextField.setText(volumeSizeObj.getDisplayValue());
		sizeTextField.setColumns(10);
		sizeSliderField = null;
		sizeSliderLabel = new JLabel( JCRMUtil.nls("pWizardSliderSize") );
		labels.addElement(sizeSliderLabel);
		// The slider expresses the copy's size as a percentage (0 to 100) of the parent volume's
		// size.
		sizeSliderField = new JSlider(0, 100);
		sizeSliderField.setMajorTickSpacing(10);
		sizeSliderField.setPaintTicks(true);
		// Both edit flags are false at this point, so this fills the text and slider from the
		// volume's current size.
		updateSizeFields();
		// The text is accepted only when setTemporarySize returns true; the flag then tells
		// updateSizeFields to treat the text as the source, and further events are ignored until
		// updateSizeFields clears it.
		sizeTextField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				if ((newVolume != null) && (!sizeFieldEdited)) {
					if (newVolume.setTemporarySize(sizeTextField.getText(), newVolume.getSizeObject().getDisplayParm())) {
						sizeFieldEdited = true;
						detail.stateChanged(new ChangeEvent(newVolume));
					}
				}
			}
		});
		// Any slider change marks the slider as the source for the next updateSizeFields pass and
		// notifies the detail once until the flag is cleared.
		sizeSliderField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				if ((newVolume != null) && (!sizeSliderEdited)) {
					sizeSliderEdited = true;
					detail.stateChanged(new ChangeEvent(newVolume));
				}
			}
		});

		// initialize advanced settings
		clientLabel = new JLabel( JCRMUtil.nls("pWizardStorageClient"));
		clientComboBox =  new JComboBox(newVolume.getAllClientNames());
		clientComboBox.setSelectedItem(newVolume.getClientName());
		clientComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Only the SELECTED half of a selection change is handled, so each change is
				// applied once; index 0 is treated as "no client" and disables the fields that
				// depend on a client.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					newVolume.setClientByName((String) clientComboBox.getSelectedItem());
					if (clientComboBox.getSelectedIndex() == 0) {
						nameTextField.setEnabled(false);
						mountPointComboBox.setEnabled(false);
						readWriteCheckBox.setEnabled(false);
					}
					else {
						nameTextField.setEnabled(true);
						mountPointComboBox.setEnabled(true);
						mountPointComboBox.removeAllItems();
						// The mount point list is rebuilt from the newly chosen client's available
						// mount points, and the volume's current drive letter is then selected
						// again if it is in the list.
						if (newVolume.getClient() != null) {
							mountPointComboBox.removeAllItems();
							Vector v = newVolume.getClient().getAvailableMountPoints();
							Enumeration e = v.elements();
							while (e.hasMoreElements()) {
								mountPointComboBox.addItem(e.nextElement());
							}
							mountPointComboBox.setSelectedItem(newVolume.getDriveLetter());
						}
						readWriteCheckBox.setEnabled(true);
					}
				}
			}
		});
		labels.addElement(clientLabel);
		advancedComponents.addElement(clientLabel);
		advancedComponents.addElement(clientComboBox);
		nameTextField = null;
		nameLabel = new JLabel( JCRMUtil.nls("pWizardSnapshotLabel"));
		labels.addElement(nameLabel);
		// Only printable ASCII from space to tilde can be typed, and paste is overridden with an
		// empty body so pasted text never enters the field.
		nameTextField = new JCRMTextField(newVolume.getLabel() ) {
			protected boolean passesCharFilter(char c) {
				if ((c >= ' ') && (c <= '~')) {
					return true;
				}
				return false;
			}
			public void paste() {
			}
		};
		nameTextField.setColumns(10);
		// The label can be edited only for a volume that does not exist yet; the client check
		// below may still disable it.
		nameTextField.setEnabled(!newVolume.exists());
		nameTextField.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				int caretPosition = nameTextField.getCaretPosition();
				String text = nameTextField.getText();

	// check limits
			try {
				// Characters are dropped from the end until the UTF-8 encoding fits 15 bytes; with
				// the character filter each character is one byte, so an 18-character entry
				// becomes its first 15 characters.
				int limit = 15;
				while (text.getBytes("UTF-8").length > limit )
					text = text.substring(0,text.length() - 1);
			}
			catch (UnsupportedEncodingException ex) {
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}

				nameTextField.setText(text);
				// The caret is clamped so that truncation cannot leave it past the end of the
				// shortened text.
				nameTextField.setCaretPosition( Math.min(caretPosition, text.length()) );
				newVolume.setLabel(text);
			}
		});
		labels.addElement(nameLabel);
		advancedComponents.addElement(nameLabel);
		advancedComponents.addElement(nameTextField);
		mountPointLabel = new JLabel(JCRMUtil.nls("pWizardMountPoint"));
		// Without a client there are no mount points to offer, so the combo box starts empty.
		if (newVolume.getClient() == null) {
			mountPointComboBox = new JComboBox();
		}
		else {
			mountPointComboBox = new JComboBox(newVolume.getClient().getAvailableMountPoints());
			mountPointComboBox.setSelectedItem(newVolume.getDriveLetter());
		}
		mountPointComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					newVolume.setDriveLetter((String) mountPointComboBox.getSelectedItem());
				}
			}
		});
		labels.addElement(mountPointLabel);
		advancedComponents.addElement(mountPointLabel);
		advancedComponents.addElement(mountPointComboBox);
		readWriteCheckBoxLabel = new JLabel(JCRMUtil.nls("pWizardReadWrite"));
		labels.addElement(readWriteCheckBoxLabel);
		readWriteCheckBox = new JCheckBox("");
		readWriteCheckBox.setSelected(newVolume.getReadWrite());
		readWriteCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				newVolume.setReadWrite(readWriteCheckBox.isSelected());
		  		}
		});
		advancedComponents.addElement(readWriteCheckBoxLabel);
		advancedComponents.addElement(readWriteCheckBox);
		// This applies the same index-0 rule as the client listener to the initial selection.
		if (clientComboBox.getSelectedIndex() == 0) {
			nameTextField.setEnabled(false);
			mountPointComboBox.setEnabled(false);
			readWriteCheckBox.setEnabled(false);
		}

		// adjust basic settings sizes to look good
		// find max size settings label width
		int maxWidth = 0;
		Enumeration e = labels.elements();
		while (e.hasMoreElements()) {
			JLabel label = (JLabel) e.nextElement();
			Dimension d = label.getPreferredSize();
			if (d.width > maxWidth) {
				maxWidth = d.width;
			}
		}
		// set all settings labels to max width
		e = labels.elements();
		while (e.hasMoreElements()) {
			JLabel label = (JLabel) e.nextElement();
			label.setPreferredSize(new Dimension(maxWidth, label.getPreferredSize().height));
		}
	}

	/**
	 * removeAll is needed because init() rebuilds the panel on every toggle; each settings row is
	 * a label with RELATIVE width anchored east, followed by a field with REMAINDER width that
	 * closes the row.
	 */
	private void initLayout() {
		// initialize panel layout
		removeAll();
		setBorder(new EmptyBorder(10, 10, 10, 10));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(gridbag);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.anchor = GridBagConstraints.WEST;

		// add header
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

		// without a volume only the header and a filler are laid out
		if (!isRaidLevelSet()) {
			JLabel buffer = new JLabel("");
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(buffer, constraints);
			add(buffer);
			return;
		}

		// add basic settings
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
		// parent name
		constraints.insets = lineItemInsets;
		constraints.weightx = 0.0;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(parentNameLabel, constraints);
		add(parentNameLabel);
		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(parentNameTextLabel, constraints);
		add(parentNameTextLabel);
		if (sizeTextField != null) {
			constraints.insets = lineItemInsets;
			constraints.weightx = 0.0;
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			constraints.anchor = GridBagConstraints.EAST;
			gridbag.setConstraints(sizeLabel, constraints);
			add(sizeLabel);
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(sizeTextField, constraints);
			add(sizeTextField);
		}
		if (sizeSliderField != null) {
			constraints.insets = lineItemInsets;
			constraints.weightx = 0.0;
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			constraints.anchor = GridBagConstraints.EAST;
			gridbag.setConstraints(sizeSliderLabel, constraints);
			add(sizeSliderLabel);
			constraints.weightx = 1.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(sizeSliderField, constraints);
			add(sizeSliderField);
		}

		// add advanced settings
		advancedLabel = advancedOpen ? openArrow : closedArrow;
		constraints.insets = headerInsets;
		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(advancedLabel, constraints);
		add(advancedLabel);
		if (advancedOpen) {
			// Components are taken in pairs, so a trailing unpaired component is skipped; the
			// eight current entries give four rows.
			Enumeration e = advancedComponents.elements();
			while (e.hasMoreElements()) {
				JComponent c = (JComponent) e.nextElement();
				if (!e.hasMoreElements() ) {
					// components are laid out in label/field pairs
					break;
				}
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

		// add buffer for consistent look
		JLabel buffer = new JLabel("");
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buffer, constraints);
		add(buffer);
	}

	/**
	 * The check icon is set on every call, and both the panel and the box are revalidated so that
	 * a changed multi-line text gets its new height.
	 */
	private void updateInstructionLabel() {
		instructionLabel.setText(JCRMUtil.nls(getHelpText()));

		arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
		invalidate();
		instructionPanel.invalidate();
		validate();
		instructionPanel.validate();
		repaint();
	}

	/**
	 * The icon combines the volume's display icon with its overlay icons, and the tooltip is
	 * cleared.
	 */
	private void updateRaidLevelIconLabel() {
		Volume volume = detail.getVolume();
		if ((raidLevelIconLabel == null) || (volume == null)) {
			return;
		}
		raidLevelIconLabel.setIcon(new JCRMOverlayIcon(volume.getDisplayIconFilename(), volume.getOverlayDisplayIconFilenames()));
		raidLevelIconLabel.setToolTipText(null);
	}

	/**
	 * The edit flags select how text and slider are synced. With neither set, both come from the
	 * volume's size; with the text edited, the slider follows the new bytes; with the slider
	 * moved, the bytes follow the slider. With both set, no branch runs. Both flags are cleared at
	 * the end so the next edit is detected again.
	 */
	private void updateSizeFields() {
		NewCopy volume = (NewCopy) detail.getVolume();
		if ((sizeLabel == null) || (sizeTextField == null) || (sizeSliderLabel == null) || (sizeSliderField == null)) {
			// size fields not created yet
			return;
		}
		RaidObjectSize volumeSizeObj = volume.getSizeObject();
		sizeLabel.setText( JCRMUtil.nls("cWizardSize", new Object[] {volumeSizeObj.getDisplayUnit()} ));
		if ((!sizeFieldEdited) && (!sizeSliderEdited)) // neither field edited
		{
			// The parent's rounded size in display units becomes the field's capacity.
			double capacity = volume.getParentVolume().getSizeObject().getRoundedUnitBytes();
			sizeTextField.setCapacity(capacity);
			sizeTextField.setText(volumeSizeObj.getDisplayValue());
			volume.setSize(volumeSizeObj.getBytes());

			// The percentage uses integer division, so for example a size of 25 on a parent of 100
			// gives 25, while a size of 0.5 on a parent of 100 gives 0.
			int value = (int)(volumeSizeObj.getBytes() * 100 / volume.getParentVolume().getSize());
			sizeSliderField.setValue(value);
			sizeSliderField.setToolTipText(new StringBuffer().append(new Integer(value)).append("%").toString());
		}
		if (sizeFieldEdited && (!sizeSliderEdited)) /* new size entered */ {
			int value = (int)(volumeSizeObj.getBytes() * 100 / volume.getParentVolume().getSize());
			sizeSliderField.setValue(value);
			sizeSliderField.setToolTipText(new StringBuffer().append(new Integer(value)).append("%").toString());
			sizeSliderField.setValue(value);
		}
		if ((!sizeFieldEdited) && sizeSliderEdited) /* slider moved */ {
			int value = sizeSliderField.getValue() ;
			// Zero is raised to 1% so that dragging to the left end never yields a zero-byte size.
			if (value < 1) {
				value = 1;
			}
			sizeSliderField.setToolTipText(new StringBuffer().append(new Integer(value)).append("%").toString());
			// The int percentage is multiplied by the long parent size before dividing, so 40% of
			// 200,000,000 bytes gives 80,000,000 bytes.
			long bytes = value * volume.getParentVolume().getSize() / 100;
			volume.setSize(bytes);
			volumeSizeObj.setBytes(bytes);
			sizeTextField.setText(volumeSizeObj.getDisplayValue());
		}
		sizeFieldEdited = false;
		sizeSliderEdited = false;
	}

	/**
	 * This returns true whenever the detail has a volume, whatever its RAID level.
	 */
	public boolean isRaidLevelSet() {
		final Volume volume = detail.getVolume();
		if (volume == null) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * The panel is rebuilt, and then the parent and the panel are revalidated so its new height is
	 * laid out. Focus is then moved to the arrow now displayed, so keyboard users can keep
	 * toggling.
	 */
	final void handleArrowEvent() {
		init();
		getParent().invalidate();
		invalidate();
		getParent().validate();
		validate();
		repaint();
		if (advancedOpen) {
			openArrow.requestFocus();
		}
		else {
			closedArrow.requestFocus();
		}
	}



	/**
	 * Provides the volume being configured and receives a ChangeEvent whenever the size or its
	 * slider is edited.
	 */
	protected CopyTabDetail detail;

	private ArrowLabel closedArrow;

	ArrowLabel openArrow;

	private Box instructionPanel;
	private JLabel arrowCheckLabel;
	private JCRMMultiLineLabel instructionLabel;

	private JLabel advancedLabel;

	private JLabel raidLevelLabel;
	private JLabel raidLevelIconLabel;

	private JLabel sizeLabel;
	private JLabel sizeSliderLabel;
	private JLabel parentNameLabel;
	private JLabel parentNameTextLabel;

	private javax.swing.JLabel clientLabel;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JLabel mountPointLabel;

	private javax.swing.JLabel readWriteCheckBoxLabel;

	private javax.swing.JCheckBox readWriteCheckBox;

	private com.ibm.sysmgt.raidmgr.text.NumericTextField sizeTextField;
	private com.ibm.sysmgt.raidmgr.util.JCRMTextField nameTextField;

	private javax.swing.JComboBox mountPointComboBox;
	private javax.swing.JComboBox clientComboBox;
	private javax.swing.JSlider sizeSliderField;

	private Vector advancedComponents;
	/**
	 * Static, so expanding or collapsing in one panel affects every panel that is rebuilt later.
	 */
	static boolean advancedOpen = false;

	/**
	 * One-shot flags, set by the size listeners and cleared at the end of each updateSizeFields
	 * pass.
	 */
	private boolean sizeFieldEdited;
	private boolean sizeSliderEdited;

	/**
	 * Header rows get 10 pixels above and below, and line items are indented 16 pixels with 2
	 * pixels above and below.
	 */
	private static Insets headerInsets = new Insets(10, 0, 10, 0);
	private static Insets lineItemInsets = new Insets(2, 16, 2, 0);

	static class ArrowMouseAdapter extends MouseAdapter {

		private final CopyTabSettingsDetailPanel panel;

		ArrowMouseAdapter(CopyTabSettingsDetailPanel panel) {
			this.panel = panel;
		}

		public void mousePressed(MouseEvent me) {
			// Pressing the open arrow collapses the section and pressing the closed arrow expands
			// it.
			advancedOpen = me.getComponent() != panel.openArrow;
			panel.handleArrowEvent();
		}
	}

	/**
	 * A focusable arrow label that draws a selection-colored border while focused and repaints
	 * when focus changes so that the border appears and disappears.
	 */
	static class ArrowLabel extends JLabel implements FocusListener {

		final CopyTabSettingsDetailPanel panel;

		public ArrowLabel(CopyTabSettingsDetailPanel panel, String text, Icon icon, int horizontalAlignment) {
			super(text, icon, horizontalAlignment);
			this.panel = panel;
			addDefaultKeyBindings();
			addFocusListener(this);
		}

		/**
		 * The label can be reached by keyboard traversal only while it is enabled.
		 */
		public boolean isFocusTraversable() {
			return isEnabled();
		}

		public void paint(Graphics g) {
			if (hasFocus()) {
				g.setColor( JCRMColorManager.getColor("selectionBorder") );
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
			super.paint(g);
		}

		/**
		 * Down always expands and Up always collapses, while Enter and Space toggle using the same
		 * rule as a mouse press; the bindings go in the label's focused input map, so they act
		 * only while the label has focus.
		 */
		private void addDefaultKeyBindings() {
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
					advancedOpen = (Component) e.getSource() != panel.openArrow;
					panel.handleArrowEvent();
				}
			};
			addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "downArrowAction", downArrowAction);
			addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "upArrowAction", upArrowAction);
			addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction", enterAction);
			addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceAction", enterAction);
		}

		public void addKeyBinding(KeyStroke ks, String actionName, Action action) {
			getInputMap().put(ks, actionName);
			getActionMap().put(actionName, action);
		}

		/**
		 * Both the key mapping and its named action are removed.
		 */
		public void removeKeyBinding(KeyStroke ks, String actionName) {
			getInputMap().remove(ks);
			getActionMap().remove(actionName);
		}

		public void focusGained(FocusEvent e) {
			repaint();
		}

		public void focusLost(FocusEvent e) {
			repaint();
		}
	}
}
