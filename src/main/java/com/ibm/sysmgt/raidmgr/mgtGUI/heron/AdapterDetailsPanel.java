/*
 * Shows the currently selected adapter as a scrollable grid of paired left and right detail
 * panels, with a shared header above and an optional system footer below. Whenever the adapter or
 * its configuration changes, the panel list is rebuilt first and the layout second. If the same
 * adapter is still shown, the new detail panels copy state from the old ones and the scroll
 * position is kept. The width of the physical devices column is held in one static value shared by
 * all instances, which is updated from divider moves.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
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
import javax.swing.UIManager;

/**
 * Panel that shows the details of the selected adapter.
 */

public class AdapterDetailsPanel extends JPanel implements PropertyChangeListener, Constants {
    Launch launch;
    HeronMainPanel mainPanel;
    AdapterDetailsHeader header;
    SystemDetailsFooter footer;
    JPanel contentPanel;
    Adapter adapter;
    JScrollPane detailsScrollPane;
    /**
     * Left and right panels at the same index make up one row in initLayout.
     */
    Vector leftPanels = new Vector();
    Vector rightPanels = new Vector();
    /**
     * Maps the adapter's display tree path plus "_left" or "_right" to its detail panel, which
     * lets old and new panels be matched by key in synchronize.
     */
    Hashtable allPanels = new Hashtable();
    /**
     * Static, so one divider move affects every instance; starts at 300 until a divider change
     * arrives.
     */
    static int physicalDevicesWidth = 300;

    /**
     * Creates a new AdapterDetailsPanel
     */
    AdapterDetailsPanel(Launch launchIN, HeronMainPanel mainPanelIN, Adapter adapterIN) {
        launch = launchIN;
        mainPanel = mainPanelIN;
        adapter = adapterIN;
        header = new AdapterDetailsHeader(this);
        initComponents();
        initLayout();
    }

    public void configChanged(RaidObject selection) {
        Adapter newAdapter = selection.getAdapter();
        boolean adapterChanged = true;

        // A storage controller is shown through its storage enclosure, so the enclosure is both
        // what gets compared and what gets stored.
        if (newAdapter instanceof StorageController) {
            newAdapter = ((StorageController) newAdapter).getStorageEnclosure();
        }

        // Uses equals rather than identity, so a rebuilt object that counts as the same adapter
        // still keeps panel state and scroll position.
        if ((adapter != null) && (adapter.equals(newAdapter))) {
            adapterChanged = false;
        }

        adapter = newAdapter;


        // The copy is needed because initComponents clears allPanels before it fills it again.
        Hashtable oldPanels = (Hashtable) allPanels.clone();

        initComponents();
        if (!adapterChanged) {
            synchronize(oldPanels);
        }

        // The position has to be read from the old scroll pane before initLayout replaces it. The
        // first time, when there is no pane yet, it falls back to the origin.
        Point viewPosition = (detailsScrollPane == null ? new Point(0, 0) : detailsScrollPane.getViewport().getViewPosition());

        initLayout();

        if (!adapterChanged) {
            detailsScrollPane.getViewport().setViewPosition(viewPosition);
        }
    }

    /**
     * Only keys found in both the old and the new map are synchronized. Panels that exist on just
     * one side are left alone.
     */
    private void synchronize(Hashtable oldPanels) {

        Enumeration oldKeys = oldPanels.keys();

        while (oldKeys.hasMoreElements()) {
            String oldKey = (String) oldKeys.nextElement();
            AbstractAdapterDetail oldDetail = (AbstractAdapterDetail) oldPanels.get(oldKey);
            AbstractAdapterDetail newDetail = (AbstractAdapterDetail) allPanels.get(oldKey);

            if ((oldDetail != null) && (newDetail != null)) {
                newDetail.synchronize(oldDetail);
            }
        }
    }

    /**
     * Builds the detail panels and does not place them, so initLayout must run afterwards. With a
     * null adapter every list stays empty and the footer gets a null system.
     */
    protected void initComponents() {

        leftPanels.clear();
        rightPanels.clear();
        allPanels.clear();
        footer = new SystemDetailsFooter((adapter != null ? adapter.getSystem() : null));

        if (adapter != null) {
            LeftAdapterDetail left = new LeftAdapterDetail(launch, adapter, mainPanel, mainPanel);
            RightAdapterDetail right = new RightAdapterDetail(launch, adapter, mainPanel, mainPanel);

            // Each half holds a reference to its partner.
            left.setPeer(right);
            right.setPeer(left);

            leftPanels.add(left);
            rightPanels.add(right);
            allPanels.put(adapter.getDisplayTreePath() + "_left", left);
            allPanels.put(adapter.getDisplayTreePath() + "_right", right);
        }
    }

    /**
     * Discards all children and builds a new content panel and scroll pane every time. For this
     * reason, callers that want to keep the scroll position must read it before this call.
     */
    protected void initLayout() {
        removeAll();
        setToolTipText(null);

        contentPanel = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 0;

        contentPanel.setLayout(gbl);

        // Only complete pairs get a row. An extra panel on either side is not shown.
        int count = Math.min(leftPanels.size(), rightPanels.size());

        for (int i = 0; i < count; i++) {
            AbstractAdapterDetail left = (AbstractAdapterDetail) leftPanels.elementAt(i);
            AbstractAdapterDetail right = (AbstractAdapterDetail) rightPanels.elementAt(i);

            // The left cell keeps its preferred width and the right cell ends the row and takes
            // all extra width.
            gbc.weightx = 0;
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            contentPanel.add(left, gbc);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            contentPanel.add(right, gbc);
        }

        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        // An empty filler with vertical weight 1 takes up the spare height, so the rows stay at
        // the top.
        contentPanel.add(new JPanel(), gbc);

        detailsScrollPane = new JScrollPane(contentPanel) {
            // Tooltips appear at the mouse point rather than at the default place.
            public Point getToolTipLocation(MouseEvent event) {
                return event.getPoint();
            }
        };

        detailsScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        detailsScrollPane.setBackground(UIManager.getColor("window"));
        detailsScrollPane.setBorder(null);
        detailsScrollPane.setViewportBorder(null);
        detailsScrollPane.setColumnHeaderView(header);

        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = 0;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        add(detailsScrollPane, gbc);

        // The footer is added only when networking is enabled for the launch.
        if (mainPanel.getLaunch().isNetworkEnabled()) {
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.SOUTHWEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weightx = 1;
            gbc.weighty = 0;
            add(footer, gbc);
        }

        if ((adapter != null) && (adapter.getSystem() != null)) {
            int connectionStatus = ((Integer) adapter.getSystem().getGUIfield("connection")).intValue();

            // Any connection value other than 2 switches the pane to the disconnected cursor.
            if (connectionStatus != 2) {
                detailsScrollPane.setCursor(HeronMainPanel.disconnectedCursor);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("dividerLocation".equals(evt.getPropertyName())) {
            int newWidth = ((Integer) evt.getNewValue()).intValue();

            // A refresh happens only on a real change. For example, a move from 300 to 350 stores
            // 350 and refreshes, and a second event with 350 does nothing.
            if (newWidth != physicalDevicesWidth) {
                physicalDevicesWidth = newWidth;
                mainPanel.refresh();
            }
        }
    }

    public static int getPhysicalDevicesWidth() {
        return physicalDevicesWidth;
    }

    public void handleObjectSelection(RaidObject selection) {
        Adapter newAdapter = selection.getAdapter();

        if (newAdapter != null) {
            // Compared by reference, unlike the equals check in configChanged.
            if (newAdapter != adapter) {
                configChanged(newAdapter);
            }
        }

        // Every selection goes to both halves of each complete pair, whether or not the adapter
        // changed.
        int count = Math.min(leftPanels.size(), rightPanels.size());

        for (int i = 0; i < count; i++) {
            AbstractAdapterDetail left = (AbstractAdapterDetail) leftPanels.elementAt(i);
            AbstractAdapterDetail right = (AbstractAdapterDetail) rightPanels.elementAt(i);

            left.handleObjectSelection(selection);
            right.handleObjectSelection(selection);
        }
    }
}
