/*
 * Shows the attribute table for one storage client in a scroll pane, with a split-pane header as
 * the column header and an optional connection footer below. initComponents builds a peered
 * left/right pair of detail panels into the row vectors and a keyed table. initLayout then turns
 * the vectors into a grid-bag table; both run in the constructor and again, in that order, in
 * configChanged. When the same storage client is shown again, old panel state and the scroll
 * position are carried over. Moving the header divider updates a static volumes width shared by
 * every instance and asks the main panel to refresh.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

public class StorageClientDetailsPanel extends JPanel
    implements PropertyChangeListener, Constants {

    Launch launch;
    HeronMainPanel mainPanel;
    StorageClientDetailsHeader header;
    SystemDetailsFooter footer;
    JPanel contentPanel;
    StorageClient storageClient;
    JScrollPane detailsScrollPane;
    // left and right panels for the storageClient detail table
    Vector leftPanels = new Vector();
    Vector rightPanels = new Vector();
    /**
     * Maps the tree path plus "_left" or "_right" to each detail panel. synchronize pairs old and
     * new panels only through equal keys.
     */
    Hashtable allPanels = new Hashtable();
    /**
     * Static, so one divider position is shared by every instance. It starts at the header's
     * minimum of 300.
     */
    static int volumesWidth = StorageClientDetailsHeader.MIN_PHYSICAL_WIDTH;
   
    StorageClientDetailsPanel(Launch launchIN, HeronMainPanel mainPanelIN,
	StorageClient storageClientIN) {

	launch = launchIN;
	mainPanel = mainPanelIN;
	storageClient = storageClientIN;

	// The panel passes itself as the divider listener, so propertyChange hears header divider
	// moves. The header is built once here and reused by every later initLayout.
	header = new StorageClientDetailsHeader(this);

	initComponents();
	initLayout();
    }
    
    public void configChanged(RaidObject selection) {
	StorageClient newStorageClient = selection.getStorageClient();

	boolean storageClientChanged = true; 
	// A null current client, or one that is not equal by equals, counts as a change.
	if (storageClient != null && storageClient.equals(newStorageClient)) {
	    storageClientChanged = false;
	}

	storageClient = newStorageClient;

	// build and reset the panel elements
	Hashtable oldPanels = (Hashtable)allPanels.clone(); 
	// The copy above must be taken first, because initComponents clears allPanels. The Hashtable
	// clone is shallow, so it still refers to the old panel objects.
	initComponents();

	// same storage client: carry the old panel state over to the new panels
	if (!storageClientChanged) {
	    synchronize(oldPanels);
	}

	// Read after initComponents but before initLayout, while detailsScrollPane is still the old
	// pane; initLayout replaces it. On the first build the pane is null and the origin is used.
	Point viewPosition = (detailsScrollPane == null) ? new Point(0, 0)
	    : detailsScrollPane.getViewport().getViewPosition();

	initLayout();

	if (!storageClientChanged) {
	    // Only the same client gets its scroll offset back. A different client starts at the
	    // top-left of the new pane.
	    detailsScrollPane.getViewport().setViewPosition(viewPosition);
	}

	return;
    }
    
    /**
     * Hands each old panel to the new panel stored under the same key. Keys found in only one
     * table are skipped, so panels for another tree path get no old state.
     */
    private void synchronize(Hashtable oldPanels) {
	Enumeration oldKeys = oldPanels.keys();
	while (oldKeys.hasMoreElements()) {
	    String oldKey = (String)oldKeys.nextElement(); 
	    AbstractStorageClientDetail oldDetail = 
		(AbstractStorageClientDetail)oldPanels.get(oldKey);
	    AbstractStorageClientDetail newDetail = 
		(AbstractStorageClientDetail)allPanels.get(oldKey);
	    if (oldDetail != null && newDetail != null) {
		newDetail.synchronize(oldDetail);
	    }
	}

	return;
    }

    protected void initComponents() {	// get ready to load new data
        // Cleared first so a rebuild never keeps the previous client's panels. With a null client
        // the vectors stay empty and the table shows only the filler panel.
        leftPanels.clear();
        rightPanels.clear();
        allPanels.clear();

	// A fresh footer is made on each rebuild, for the client's system or for none.
	footer = new SystemDetailsFooter(storageClient != null ? storageClient.getSystem()
	    : null);

	if (storageClient != null) {
	    // build the attributes table
	    LeftStorageClientDetail left =
		new LeftStorageClientDetail(launch, storageClient, mainPanel, mainPanel); 
	    RightStorageClientDetail right =
		new RightStorageClientDetail(launch, storageClient, mainPanel, mainPanel);

	    // Each side is given the other as its peer, so the two halves of the row know each other.
	    left.setPeer(right);
	    right.setPeer(left);
	    leftPanels.add(left);
	    rightPanels.add(right);

	    // keyed by tree path and side so a later configChanged() for the
	    // same storage client can synchronize the new panels with these
	    allPanels.put(storageClient.getDisplayTreePath() + "_left", left);
	    allPanels.put(storageClient.getDisplayTreePath() + "_right", right);
	}
    }

    protected void initLayout() {
        // Drops every child, including the previous scroll pane and footer, before new ones are
        // added.
        removeAll();
	setToolTipText(null);

	contentPanel = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weighty = 0;
	contentPanel.setLayout(gbl);

	int count = Math.min(leftPanels.size(), rightPanels.size()); 
	for (int i = 0; i < count; i += 1) {
	    AbstractStorageClientDetail left = 
		(AbstractStorageClientDetail)leftPanels.elementAt(i);
	    AbstractStorageClientDetail right = 
		(AbstractStorageClientDetail)rightPanels.elementAt(i);

	    // The left cell takes no spare width and ends with RELATIVE. The right cell, with weight 1
	    // and REMAINDER, fills the rest of the row and gets all extra width.
	    gbc.weightx = 0;
	    gbc.gridwidth = GridBagConstraints.RELATIVE;
	    contentPanel.add(left, gbc);

	    gbc.weightx = 1;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    contentPanel.add(right, gbc);
	}
	    
	// add a panel that eats excess space
	gbc.weighty = 1;
	gbc.weightx = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = GridBagConstraints.REMAINDER;
	contentPanel.add(new JPanel(), gbc);	

	// Tooltips are placed at the mouse pointer instead of the default spot.
	detailsScrollPane = new JScrollPane(contentPanel) {
	    public Point getToolTipLocation(MouseEvent event) {
		return event.getPoint();
	    }
	};
	
	detailsScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	detailsScrollPane.setBackground(UIManager.getColor("window"));
	detailsScrollPane.setBorder(null);
	detailsScrollPane.setViewportBorder(null);
	// As the column header, the shared header scrolls sideways with the table but stays fixed when
	// scrolling down.
	detailsScrollPane.setColumnHeaderView(header);

	gbl = new GridBagLayout();
	gbc = new GridBagConstraints();
	setLayout(gbl);
	
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = 1;
	gbc.weightx = 1;
	gbc.weighty = 1;
	add(detailsScrollPane, gbc);

	// The footer is always built but only shown when networking is enabled.
	if (mainPanel.getLaunch().isNetworkEnabled()) {
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.anchor = GridBagConstraints.SOUTHWEST;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.gridheight = GridBagConstraints.REMAINDER;
	    gbc.weightx = 1;
	    gbc.weighty = 0;
	    add(footer, gbc);
	}

	if (storageClient != null && storageClient.getSystem() != null) {
	    int connectionStatus = ((Integer)storageClient.getSystem().getGUIfield(
		"connection")).intValue();
	    // 2 means connected
	    if (connectionStatus != 2) {
		// Any status other than 2 replaces the default cursor over the table with the disconnected
		// cursor.
		detailsScrollPane.setCursor(HeronMainPanel.disconnectedCursor);
	    }
	}

	return;
    }

    /**
     * Static, so other views can read the last divider location without an instance.
     */
    public static int getVolumesWidth() {
	return volumesWidth;
    }

    public void handleObjectSelection(RaidObject selection) {
	StorageClient newStorageClient = selection.getStorageClient();
	// This is an identity check, so an equal but distinct client object still triggers a rebuild.
	// configChanged then sees it as the same client and keeps panel state and scroll position.
	if (newStorageClient != null && newStorageClient != storageClient) {
	    configChanged(newStorageClient);
	}

	int count = Math.min(leftPanels.size(), rightPanels.size()); 
	// Every selection, including one that just caused a rebuild, is passed to both panels of each
	// row.
	for (int i = 0; i < count; i += 1) {
	    AbstractStorageClientDetail left = 
		(AbstractStorageClientDetail)leftPanels.elementAt(i);
	    AbstractStorageClientDetail right = 
		(AbstractStorageClientDetail)rightPanels.elementAt(i);
	    left.handleObjectSelection(selection);
	    right.handleObjectSelection(selection);
	}
    }

    // called when the header divider moves; stores the new volumes width
    // and refreshes the main panel
    public void propertyChange(PropertyChangeEvent evt) {
	String property = evt.getPropertyName();

	if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(property)) {
	    int newWidth = ((Integer)evt.getNewValue()).intValue();
	    // Refreshes only when the width really changed, so repeated events at the same location do
	    // nothing.
	    if (newWidth != volumesWidth) {
		volumesWidth = newWidth;
		mainPanel.refresh();
	    }
	}

	return;
    }
}
