/*
 * Shows a RAID system's children as a grid of same-sized icon buttons, three per row. The grid
 * sits in a scroll pane headed by an object header, with an optional connection footer below.
 * initComponents makes one button per child and initLayout places them; both run in the
 * constructor and, in that order, on each configChanged. Pressing a button forwards its child
 * object to the main panel as a change event. A rebuild for an equal system keeps the scroll
 * position.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

public class SystemDetailsPanel extends JPanel
    implements Constants, ActionListener {

    /**
     * Number of buttons in each grid row.
     */
    private final static int ROW_LENGTH = 3;

    Launch launch;
    HeronMainPanel mainPanel;
    JPanel contentPanel;
    RaidSystem raidSystem;
    JScrollPane detailsScrollPane;
    RaidObjectHeader header;
    SystemDetailsFooter footer;
    /**
     * Holds the ObjectIconButtons in child enumeration order. A button's index decides its grid
     * cell.
     */
    Vector allPanels = new Vector();
   
    SystemDetailsPanel(Launch launchIN, HeronMainPanel mainPanelIN,
	RaidSystem raidSystemIN) {
	launch = launchIN;
	mainPanel = mainPanelIN;
	raidSystem = raidSystemIN;

	initComponents();
	initLayout();
    }
    
    public void configChanged(RaidSystem raidSystemIN) {
	if (header != null) {
	    // Closes any popup of the current header before the components are rebuilt.
	    header.closePopup();
	}

	boolean systemChanged = true;
	// A null current system, or one that is not equal by equals, counts as a change.
	if (raidSystem != null && raidSystem.equals(raidSystemIN)) {
	    systemChanged = false;
	}

	raidSystem = raidSystemIN;

	// No old state is carried over here: all buttons are rebuilt from scratch.
	initComponents();

	// Read before initLayout replaces the scroll pane. On the first build the pane is null and the
	// origin is used.
	Point viewPosition = (detailsScrollPane == null) ? new Point(0, 0)
	    : detailsScrollPane.getViewport().getViewPosition();

	initLayout();

	if (!systemChanged) {
	    detailsScrollPane.getViewport().setViewPosition(viewPosition);
	}

	return;
    }
    
    public void actionPerformed(ActionEvent evt) {
	// The cast relies on only ObjectIconButtons registering this listener, as initComponents does.
	ObjectIconButton button = (ObjectIconButton)evt.getSource();
	RaidObject object = button.getObject();
	// The button's RAID object becomes the event source, passing that selection to the main panel.
	mainPanel.stateChanged(new ChangeEvent(object));
    }

    private void initComponents() {
	// A fresh footer on each rebuild. Clearing allPanels means a null system leaves the grid
	// empty.
	footer = new SystemDetailsFooter(raidSystem);

	allPanels.clear();

	if (raidSystem != null) {
	    header = new RaidObjectHeader(raidSystem, mainPanel, mainPanel);
	    // Starts at 10 by 10, then grows to the widest and tallest preferred size seen. For
	    // example, buttons of 80x60 and 100x50 give 100x60.
	    Dimension maxSize = new Dimension(10, 10);
	    Enumeration e = raidSystem.enumerateChildren();
	    while (e.hasMoreElements()) {
		RaidObject object = (RaidObject)e.nextElement();
		JButton button = new ObjectIconButton(this, object);
		button.addActionListener(this);
		Dimension d = button.getPreferredSize();
		maxSize.width = Math.max(maxSize.width, d.width);
		maxSize.height = Math.max(maxSize.height, d.height);
		allPanels.add(button);
	    }

	    // give every button the size of the largest one
	    for (int loop = 0; loop < allPanels.size(); loop++) {
		JComponent c = (JComponent)allPanels.elementAt(loop);
		c.setPreferredSize(maxSize);
	    }
	}
    }

    private void initLayout() {
        removeAll();

	contentPanel = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	// The internal padding adds 10 pixels to each button's width and height. The 10-pixel insets
	// keep buttons apart.
	gbc.ipady = 10;
	gbc.ipadx = 10;
	gbc.insets = new Insets(10, 10, 10, 10);
	contentPanel.setLayout(gbl);

	for (int loop = 0; loop < allPanels.size(); loop++) {
	    JComponent c = (JComponent)allPanels.elementAt(loop);
	    // Worked example: index 4 lands in column 1, row 1. Index 5 lands in column 2, row 1;
	    // since (5+1)%3 is 0 it ends the row with weight 1, so spare width goes to the last
	    // column.
	    gbc.gridx = loop % ROW_LENGTH;
	    gbc.gridy = loop / ROW_LENGTH;
	    if ((loop + 1) % ROW_LENGTH == 0) {
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
	    }
	    else {
		gbc.weightx = 0;
		gbc.gridwidth = 1;
	    }
	    contentPanel.add(c, gbc);
	}
	    
	// add a panel that eats excess space
	gbc.weighty = 1;
	gbc.weightx = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = GridBagConstraints.REMAINDER;
	contentPanel.add(new JPanel(), gbc);	

	detailsScrollPane = new JScrollPane(contentPanel);
	
	detailsScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	detailsScrollPane.setBackground(UIManager.getColor("window"));
	detailsScrollPane.setBorder(null);
	detailsScrollPane.setViewportBorder(null);
	// The object header stays above the grid as the scroll pane's column header.
	detailsScrollPane.setColumnHeaderView(header);

	setLayout(new BorderLayout());
	add(detailsScrollPane, BorderLayout.CENTER);

	if (mainPanel.getLaunch().isNetworkEnabled()) {
	    // The footer is only shown when networking is enabled.
	    add(footer, BorderLayout.SOUTH);
	}

	if (raidSystem != null) {
	    int connectionStatus = ((Integer)raidSystem.getGUIfield(
		"connection")).intValue();
	    // 2 means connected
	    if (connectionStatus != 2) {
		// Any status other than 2 replaces the default cursor over the grid with the disconnected
		// cursor.
		detailsScrollPane.setCursor(HeronMainPanel.disconnectedCursor);
	    }
	}

	return;
    }

    public void handleObjectSelection(RaidObject selection) {
	RaidSystem newRaidSystem = selection.getSystem();
	// This is an identity check, so an equal but distinct system object still rebuilds.
	// configChanged then keeps the scroll position.
	if (newRaidSystem != null && newRaidSystem != raidSystem) {
	    configChanged(newRaidSystem);
	}

    }

    /**
     * A button whose face stacks the object's large overlay icon, its short name and, for adapters
     * that are not storage enclosures, the type and model lines. Equality and hash follow the
     * wrapped object.
     */
    static class ObjectIconButton extends JButton {
	private RaidObject object;
	private JLabel iconLabel;
	private JLabel idLabel;
	private JLabel typeLabel;
	private JLabel modelLabel;
	private final SystemDetailsPanel panel;

	ObjectIconButton(SystemDetailsPanel panel, RaidObject objectIN) {
	    this.panel = panel;

	    object = objectIN;

	    Box box = Box.createVerticalBox();

	    iconLabel =
		new JLabel(
		    new JCRMOverlayIcon(object.getLargeDisplayIconFilename(),
			object.getOverlayDisplayIconFilenames()));
	    iconLabel.setAlignmentX(0.5f);
	    box.add(iconLabel);

	    box.add(Box.createVerticalStrut(10));

	    idLabel = new JLabel(object.getShortDisplayName(),
	    JLabel.CENTER);
	    idLabel.setAlignmentX(0.5f);
	    box.add(idLabel);

	    String name = idLabel.getText();
	    // The accessible name is the short name. For adapters the description becomes name, space,
	    // type label, space, model name.
	    String desc = name;

	    if (object instanceof Adapter &&
		!(object instanceof StorageEnclosure)) {
		typeLabel = new JLabel(((Adapter)object).getTypeLabel(),
		    JLabel.CENTER);
		typeLabel.setAlignmentX(0.5f);
		box.add(typeLabel);
		desc += " " + typeLabel.getText();

		modelLabel = new JLabel(((Adapter)object).getAdapterTypeName(),
		    JLabel.CENTER);
		modelLabel.setAlignmentX(0.5f);
		box.add(modelLabel);
		desc += " " + modelLabel.getText();
	    }

	    add(box);

	    // Focus changes on each button go to the main panel.
	    addFocusListener(panel.mainPanel);

	    getAccessibleContext().setAccessibleName(name);
	    getAccessibleContext().setAccessibleDescription(desc);
	}

	RaidObject getObject() {
	    return object;
	}

	public boolean equals(Object that) {
	    // fast path
	    if (this == that) {
		return true;
	    }

	    // only objects of this class
	    if (that == null || that.getClass() != getClass()) {
		return false;
	    }

	    // a button without an object is never equal
	    if (object == null) {
		return false;
	    }

	    // otherwise, compare the wrapped objects
	    return object.equals(((ObjectIconButton)that).getObject()); 
	}
	
	public int hashCode() {
	    // Matches equals: equal buttons wrap equal objects, and a null object hashes to 0.
	    return (object == null) ? 0 : object.hashCode();
	}
    }
}
