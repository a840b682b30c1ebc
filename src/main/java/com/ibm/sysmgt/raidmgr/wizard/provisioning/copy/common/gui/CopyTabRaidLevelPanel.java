/*
 * Builds a Swing panel of radio buttons for choosing the RAID level of a volume in a copy wizard.
 * It asks the shared CopyTabDetail which levels are allowed and writes the chosen volume back to
 * it. The constructor runs a fixed order: arrow labels first, then the buttons and their lookup
 * tables, then the layout, then focus. Buttons split into a simple group that is always laid out
 * and an advanced group shown only while advancedOpen is true. The arrow labels' mouse and key
 * handlers flip that flag and rebuild the layout through handleArrowEvent. Choosing a button
 * builds or updates a volume, checks disk resources unless in snapshot mode, and either stores it
 * in the detail or falls back to the previous choice.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This is the provisioning wizard RAID Level panel for the Copy... feature.
 */
public abstract class CopyTabRaidLevelPanel extends JPanel implements Constants, ActionListener {
    /*
     * Fields
     */
    protected CopyTabDetail detail;

    /**
     * Supplies the volumes container and the resource check used in actionPerformed to decide
     * whether a new volume fits.
     */
    private StorageClient storageClient;

    private ButtonGroup buttonGroup;

    private Vector simpleButtons;

    private Vector advancedButtons;

    /**
     * Maps each radio button to its RAID level as an Integer; actionPerformed uses it to turn the
     * event source into a level.
     */
    private Hashtable buttonMap;

    /**
     * Inverse of buttonMap, keyed by level Integer, used to reselect the previous button when a
     * new choice cannot be supported.
     */
    private Hashtable reverseButtonMap;

    private Hashtable buttonIcon;

    /**
     * Holds each button's description text, shown beside it in every layout row.
     */
    private Hashtable buttonDescription;

    private ArrowLabel closedArrow;

    /**
     * Package-private so ArrowMouseAdapter and the key actions can compare the event source
     * against it to decide which way to toggle.
     */
    ArrowLabel openArrow;

    private JLabel instructionLabel;

    private JLabel advancedLabel;

    /**
     * Shared with the inner classes, which set it before calling handleArrowEvent; initLayout
     * reads it to decide whether the advanced rows and the open arrow appear.
     */
    boolean advancedOpen = false;

    private java.util.Vector raidLevels;

    /**
     * Level taken from the most recently chosen button in actionPerformed.
     */
    private int newRaidLevel;

    /**
     * Copied from the detail once; when true, actionPerformed skips the resource check and changes
     * the level of the existing volume in place.
     */
    private boolean snapshot;

    /*
     * Constructors
     */
    public CopyTabRaidLevelPanel(CopyTabDetail detailIN) {
	this.detail = detailIN;
	this.storageClient = detail.getStorageClient();
	this.snapshot = detail.isSnapshot();

	// Order matters: initComponents needs the arrows only indirectly, but initLayout places the
	// arrow labels and reads instructionLabel and advancedOpen, so it must follow both earlier
	// steps, and focus can only go to a label already added.
	initFields();
	initRaidLevels();
	initComponents();
	initLayout();
	initFocus();
    }

    /*
     * Methods
     */

    /*
     * Abstract methods
     */
    protected abstract String getHelpText();

    protected abstract String getHelpContext();

    protected abstract String getAccessibleName();

    /*
     * Protected methods
     */
    protected boolean isRaidLevelOK(int raidLevel) {
	// Delegates to the detail; initComponents creates a button only for levels this accepts, so
	// either button group may end up empty.
	return detail.isRaidLevelOK(raidLevel);
    }

    /*
     * Private methods
     */
    // Called by {this} constructor.
    private void initFields() {
	// Both labels carry the same text and differ only in icon; initLayout places exactly one of
	// them, matching advancedOpen.
	this.closedArrow = new ArrowLabel(this, JCRMUtil.nls("pWizardAdvancedSettings"), //$NON-NLS-1$
		JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), //$NON-NLS-1$
		SwingConstants.LEFT);
	this.openArrow = new ArrowLabel(this, JCRMUtil.nls("pWizardAdvancedSettings"), //$NON-NLS-1$
		JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), //$NON-NLS-1$
		SwingConstants.LEFT);

	// Add listeners for clicks on either arrow component.
	ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
	// One adapter serves both labels; it tells them apart by the component of the mouse event.
	this.closedArrow.addMouseListener(mouseAdapter);
	this.openArrow.addMouseListener(mouseAdapter);
    }

    // Called by {this} constructor.
    private void initRaidLevels() {
	this.raidLevels = new java.util.Vector();
	this.raidLevels.add(new Integer(0));
	this.raidLevels.add(new Integer(1));
	this.raidLevels.add(new Integer(5));
	this.raidLevels.add(new Integer(6));
	this.raidLevels.add(new Integer(110));
	this.raidLevels.add(new Integer(9));
    }

    // Called by {this} constructor.
    private void initComponents() {
	// The choices will depend on the current state of the array.

	this.simpleButtons = new Vector(8);
	this.advancedButtons = new Vector(8);
	this.buttonMap = new Hashtable(8);
	this.reverseButtonMap = new Hashtable(8);
	this.buttonIcon = new Hashtable(4);
	this.buttonDescription = new Hashtable(8);

	// A single group spans simple and advanced buttons, so selecting any button clears every other
	// one.
	this.buttonGroup = new ButtonGroup();

	// Levels 0, 1 and 5 go into the simple set and 6, 110 and 9 into the advanced set; each block
	// also fills buttonMap, reverseButtonMap and buttonDescription for the same button.
	if (this.isRaidLevelOK(0)) {
	    JRadioButton raid0 = new JRadioButton(RaidLevel.getRaidString(0));
	    simpleButtons.addElement(raid0);
	    this.buttonMap.put(raid0, new Integer(0));
	    this.reverseButtonMap.put(new Integer(0), raid0);
	    this.buttonDescription.put(raid0, JCRMUtil.nls("pWizardRaid0")); //$NON-NLS-1$
	    this.buttonGroup.add(raid0);
	}
	if (this.isRaidLevelOK(1)) {
	    JRadioButton raid1 = new JRadioButton(RaidLevel.getRaidString(1));
	    simpleButtons.addElement(raid1);
	    this.buttonMap.put(raid1, new Integer(1));
	    this.reverseButtonMap.put(new Integer(1), raid1);
	    this.buttonDescription.put(raid1, JCRMUtil.nls("pWizardRaid1")); //$NON-NLS-1$
	    this.buttonGroup.add(raid1);
	}
	if (this.isRaidLevelOK(5)) {
	    JRadioButton raid5 = new JRadioButton(RaidLevel.getRaidString(5));
	    simpleButtons.addElement(raid5);
	    this.buttonMap.put(raid5, new Integer(5));
	    this.reverseButtonMap.put(new Integer(5), raid5);
	    this.buttonDescription.put(raid5, JCRMUtil.nls("pWizardRaid5")); //$NON-NLS-1$
	    this.buttonGroup.add(raid5);
	}
	if (this.isRaidLevelOK(6)) {
	    JRadioButton raid6 = new JRadioButton(RaidLevel.getRaidString(6));
	    advancedButtons.addElement(raid6);
	    this.buttonMap.put(raid6, new Integer(6));
	    this.reverseButtonMap.put(new Integer(6), raid6);
	    this.buttonDescription.put(raid6, JCRMUtil.nls("pWizardRaid6")); //$NON-NLS-1$
	    this.buttonGroup.add(raid6);
	}
	if (this.isRaidLevelOK(110)) {
	    JRadioButton raid10 = new JRadioButton(RaidLevel.getRaidString(110));
	    advancedButtons.addElement(raid10);
	    this.buttonMap.put(raid10, new Integer(110));
	    this.reverseButtonMap.put(new Integer(110), raid10);
	    this.buttonDescription.put(raid10, JCRMUtil.nls("pWizardRaid10")); //$NON-NLS-1$
	    this.buttonGroup.add(raid10);
	}
	if (this.isRaidLevelOK(9)) {
	    JRadioButton simpleVolume = new JRadioButton(RaidLevel.getRaidString(9));
	    advancedButtons.addElement(simpleVolume);
	    this.buttonMap.put(simpleVolume, new Integer(9));
	    this.reverseButtonMap.put(new Integer(9), simpleVolume);
	    this.buttonDescription.put(simpleVolume, JCRMUtil.nls("pWizardSimpleVolume")); //$NON-NLS-1$
	    this.buttonGroup.add(simpleVolume);
	}

	// Line up the RAID selection buttons horizontally.
	int maxWidth = 0;
	// Finds the widest preferred width over both sets and then applies it to every button, so the
	// description column starts at the same x in each row; for widths 60, 72 and 90 all buttons
	// become 90 wide with their own heights kept.
	for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
	    JRadioButton button = (JRadioButton) e.nextElement();
	    Dimension d = button.getPreferredSize();
	    if (d.width > maxWidth) {
		maxWidth = d.width;
	    }
	}
	for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
	    JRadioButton button = (JRadioButton) e.nextElement();
	    Dimension d = button.getPreferredSize();
	    if (d.width > maxWidth) {
		maxWidth = d.width;
	    }
	}
	for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
	    JRadioButton button = (JRadioButton) e.nextElement();
	    button.setPreferredSize(new Dimension(maxWidth, button.getPreferredSize().height));
	}
	for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
	    JRadioButton button = (JRadioButton) e.nextElement();
	    button.setPreferredSize(new Dimension(maxWidth, button.getPreferredSize().height));
	}

	// Select the current RAID level if there's a volume
	boolean setSelection = false;
	// With a volume already in the detail, preselect the button whose level matches it; if no
	// button matches, nothing is selected and setSelection stays false.
	if (this.detail.getVolume() != null) {
	    Volume volume = this.detail.getVolume();

	    for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
		JRadioButton button = (JRadioButton) e.nextElement();
		// A match in the simple set also asks the detail to set up its array for that level.
		if (volume.getRaidLevel() == ((Integer) buttonMap.get(button)).intValue()) {
		    button.setSelected(true);
		    setSelection = true;
		    this.detail.setUpArray();
		}
	    }
	    for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
		JRadioButton button = (JRadioButton) e.nextElement();
		// A match in the advanced set opens the advanced section so the selected button is laid
		// out and visible.
		if (volume.getRaidLevel() == ((Integer) buttonMap.get(button)).intValue()) {
		    button.setSelected(true);
		    setSelection = true;
		    this.advancedOpen = true;
		}
	    }
	}

	// Disable the choices if the volume exists. We selected it above.
	if (this.detail.getVolume() != null && this.detail.getVolume().exists()) {
	    // An existing volume's level cannot be changed here, so every button is disabled while
	    // keeping the selection made above.
	    for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
		((JRadioButton) e.nextElement()).setEnabled(false);
	    }
	    for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
		((JRadioButton) e.nextElement()).setEnabled(false);
	    }
	}

	// Now set up the action listeners that process the RAID selection.
	for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
	    ((JRadioButton) e.nextElement()).addActionListener(this);
	}
	for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
	    ((JRadioButton) e.nextElement()).addActionListener(this);
	}

	// For an existing volume the label shows a blank space with no icon; otherwise it shows the
	// instruction with a check icon if a level was preselected, or a blinking arrow if not.
	if (this.detail.getVolume() != null && this.detail.getVolume().exists()) {
	    // Keep the label non-empty with a blank space.
	    this.instructionLabel = new JLabel(" "); //$NON-NLS-1$
	} else {
	    this.instructionLabel = new JLabel(JCRMUtil.nls("pWizardSelectRaidLevel")); //$NON-NLS-1$
	    this.instructionLabel.setIcon(JCRMImageIcon.getIcon(setSelection ? "wizard/icon-check.gif" : //$NON-NLS-1$
		    "wizard/icon-arrow-blink.gif")); //$NON-NLS-1$
	}
    }

    // Called by {this} constructor and by handleArrowEvent.
    private void initLayout() {
	// Clears prior children because handleArrowEvent calls this again to rebuild the whole scroll
	// pane after a toggle.
	this.removeAll();
	this.setLayout(new BorderLayout());

	// Headers get 10 pixels above and below; button rows are indented 16 pixels with no vertical
	// gap.
	Insets headerInsets = new Insets(10, 0, 10, 0);
	Insets lineItemInsets = new Insets(0, 16, 0, 0);

	JPanel scrollPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	scrollPanel.setLayout(gridbag);

	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.insets = headerInsets;
	constraints.weightx = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(this.instructionLabel, constraints);
	scrollPanel.add(this.instructionLabel);

	for (Enumeration e = simpleButtons.elements(); e.hasMoreElements();) {
	    JRadioButton button = (JRadioButton) e.nextElement();

	    constraints.insets = lineItemInsets;
	    constraints.weightx = 0;
	    // RELATIVE puts the button in the next-to-last cell and REMAINDER then ends the row with
	    // its description, giving two-column rows.
	    constraints.gridwidth = GridBagConstraints.RELATIVE;
	    gridbag.setConstraints(button, constraints);
	    scrollPanel.add(button);

	    JLabel description = new JLabel((String) this.buttonDescription.get(button));

	    constraints.insets = lineItemInsets;
	    constraints.weightx = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(description, constraints);
	    scrollPanel.add(description);
	}

	// The arrow header appears only when at least one advanced level was allowed; otherwise
	// neither arrow label is added.
	if (!advancedButtons.isEmpty()) {
	    this.advancedLabel = this.advancedOpen ? this.openArrow : this.closedArrow;

	    constraints.insets = headerInsets;
	    constraints.weightx = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(this.advancedLabel, constraints);
	    scrollPanel.add(this.advancedLabel);

	    if (this.advancedOpen) {
		for (Enumeration e = advancedButtons.elements(); e.hasMoreElements();) {
		    JRadioButton button = (JRadioButton) e.nextElement();
		    constraints.insets = lineItemInsets;
		    constraints.weightx = 0;
		    constraints.gridwidth = GridBagConstraints.RELATIVE;
		    gridbag.setConstraints(button, constraints);
		    scrollPanel.add(button);

		    JLabel description = new JLabel((String) this.buttonDescription.get(button));
		    description.setIcon((JCRMImageIcon) this.buttonIcon.get(button));

		    constraints.insets = lineItemInsets;
		    constraints.weightx = 1.0;
		    constraints.gridwidth = GridBagConstraints.REMAINDER;
		    gridbag.setConstraints(description, constraints);
		    scrollPanel.add(description);
		}
	    }
	}

	// The empty label takes weighty 1.0, so it absorbs spare vertical space and keeps the rows
	// packed at the top.
	JLabel buffer = new JLabel(""); //$NON-NLS-1$
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(buffer, constraints);
	scrollPanel.add(buffer);

	// Wrapping the grid in a scroll pane lets a small wizard page scroll instead of clipping rows.
	JScrollPane scrollPane = new JScrollPane(scrollPanel);
	scrollPane.setBorder(null);
	scrollPane.setViewportBorder(new EmptyBorder(10, 10, 10, 10));
	this.add(scrollPane, BorderLayout.CENTER);
    }

    // Called by {this} constructor.
    private void initFocus() {
	// Starts keyboard focus on the instruction label.
	this.instructionLabel.requestFocus();
    }

    /*
     * Event processing
     */

    // Called from action on options, to process change.
    public void actionPerformed(final ActionEvent e) {
	// Converts the clicked button to its level through buttonMap; only buttons in that map have
	// this listener.
	this.newRaidLevel = ((Integer) this.buttonMap.get(e.getSource())).intValue();
	Volume newVolume = null;
	boolean resourcesAvailable = false;
	Volume oldVolume = this.detail.getVolume();

	if (!this.snapshot) {
	    // Outside snapshot mode a fresh volume is built for the chosen level and tested against
	    // the storage client.
	    newVolume = new NewVolume(this.storageClient, this.newRaidLevel);

	    // Test for disk availability. Make sure we temporarily get the old
	    // volume out of the way while we do this test.
	    if (oldVolume != null) {
		// The old volume is taken out of the container for the check so its own disks count as
		// free, then reattached whatever the result.
		this.storageClient.getVolumesContainer().remove(oldVolume);
	    }
	    resourcesAvailable = this.storageClient.canSupportAdditionOf(newVolume);
	    if (oldVolume != null) {
		oldVolume.setParent(this.storageClient.getVolumesContainer(), true);
	    }
	}

	else {
	    resourcesAvailable = true; // skip resource check for snapshot.
	    // In snapshot mode no new volume is made; the existing one has its level changed directly.
	    newVolume = oldVolume;
	    ((NewVolume) newVolume).setRaidLevel(this.newRaidLevel);
	}

	// Three outcomes: the new volume fits and is stored with the array rebuilt; it does not fit
	// but an old volume exists, so its button is reselected (picking 5 with an old level 1 that
	// cannot grow reselects 1); or nothing fits and no volume exists, so the blinking arrow
	// returns.
	if (resourcesAvailable) {
	    this.detail.setVolume(newVolume);
	    this.detail.setUpArray();
	    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif")); //$NON-NLS-1$
	} else if (oldVolume != null) {
	    JRadioButton button = (JRadioButton) this.reverseButtonMap.get(new Integer(oldVolume.getRaidLevel()));
	    if (button != null) {
		button.setSelected(true);
	    }
	    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif")); //$NON-NLS-1$
	} else {
	    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif")); //$NON-NLS-1$
	}
    }

    // Called by innerclasses.
    final void handleArrowEvent() {
	// Rebuilds the layout from advancedOpen, then invalidates, validates and repaints so Swing
	// lays out and draws the new scroll pane.
	initLayout();
	this.invalidate();
	this.validate();
	this.repaint();
	if (advancedOpen) {
	    // Focus goes to whichever arrow label is now in the panel, since initLayout removed the
	    // other one.
	    this.openArrow.requestFocus();
	} else {
	    this.closedArrow.requestFocus();
	}
    }

    /*
     * Innerclass
     */
    static class ArrowMouseAdapter extends MouseAdapter {
	private final CopyTabRaidLevelPanel panel;

	ArrowMouseAdapter(CopyTabRaidLevelPanel panel) {
	    this.panel = panel;
	}

	public void mousePressed(MouseEvent me) {
	    // Toggles: a press on the open arrow closes the section, a press on the closed arrow opens
	    // it.
	    panel.advancedOpen = me.getComponent() != panel.openArrow;
	    panel.handleArrowEvent();
	}
    }

    /*
     * Innerclass
     */
    static class ArrowLabel extends JLabel implements FocusListener {
	final CopyTabRaidLevelPanel panel;

	public ArrowLabel(CopyTabRaidLevelPanel panel, String text, Icon icon, int horizontalAlignment) {
	    super(text, icon, horizontalAlignment);
	    this.panel = panel;

	    addDefaultKeyBindings();

	    addFocusListener(this);
	}

	/**
	 * JLabels normally skip focus; returning isEnabled lets these labels take focus so their key
	 * bindings and focus border work.
	 */
	public boolean isFocusTraversable() {
	    return isEnabled();
	}

	/**
	 * The focus rectangle uses the selection border color and is drawn before the label's own text
	 * and icon.
	 */
	public void paint(Graphics g) {
	    // Just draw a border.
	    if (hasFocus()) {
		g.setColor(JCRMColorManager.getColor("selectionBorder")); //$NON-NLS-1$
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	    }

	    super.paint(g);
	}

	private void addDefaultKeyBindings() {
	    // Down always opens the advanced section, up always closes it, and Enter and Space toggle
	    // it by the same source test the mouse adapter uses.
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
		    panel.advancedOpen = e.getSource() != panel.openArrow;
		    panel.handleArrowEvent();
		}
	    };

	    this.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "downArrowAction", downArrowAction); //$NON-NLS-1$
	    this.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "upArrowAction", upArrowAction); //$NON-NLS-1$
	    this.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction", enterAction); //$NON-NLS-1$
	    this.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceAction", enterAction); //$NON-NLS-1$
	}

	public void addKeyBinding(KeyStroke ks, String actionName, Action action) {
	    // getInputMap() with no argument is the WHEN_FOCUSED map, so these keys act only while
	    // this label has focus.
	    this.getInputMap().put(ks, actionName);
	    this.getActionMap().put(actionName, action);
	}

	/**
	 * Undoes addKeyBinding by removing the stroke from the input map and the named action from the
	 * action map.
	 */
	public void removeKeyBinding(KeyStroke ks, String actionName) {
	    this.getInputMap().remove(ks);
	    this.getActionMap().remove(actionName);
	}

	public void focusGained(FocusEvent e) {
	    // Repainting on focus gain and loss makes paint add or drop the focus rectangle.
	    repaint();
	}

	public void focusLost(FocusEvent e) {
	    repaint();
	}
    }
}
