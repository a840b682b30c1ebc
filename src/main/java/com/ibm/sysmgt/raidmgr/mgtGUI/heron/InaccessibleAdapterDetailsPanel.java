/*
 * Shows the details view for an adapter that cannot be reached. Instead of device panels it clears
 * the left, right and all panel lists and shows one centred text area with a localized message.
 * That message sits in a scroll pane topped by the shared header. initLayout relies on
 * initComponents having created the text area and footer. The footer is added only when networking
 * is enabled, and property changes are ignored.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class InaccessibleAdapterDetailsPanel extends AdapterDetailsPanel {
    // ------------------------ GUI components ----------------------------------
    private JTextArea inaccessibleLabel;

    InaccessibleAdapterDetailsPanel(Launch launchIN, HeronMainPanel mainPanelIN, Adapter adapterIN) {
        super(launchIN, mainPanelIN, adapterIN);
    }

    protected void initComponents() {
        leftPanels.clear();
        rightPanels.clear();
        allPanels.clear();

        // A null adapter gives the footer a null system rather than failing here.
        footer = new SystemDetailsFooter(adapter != null ? adapter.getSystem() : null);

        inaccessibleLabel = new JTextArea(JCRMUtil.nls("externalInaccessibleEnclosure"), 3, 10);
        inaccessibleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    }

    protected void initLayout() {
        // Clearing earlier children keeps a repeated layout from stacking duplicate scroll panes
        // and footers.
        removeAll();
        setToolTipText(null);
        contentPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        //add the inaccessible message
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 0;
        gbc.weighty = 0;

        contentPanel.setLayout(gbl);
        // REMAINDER ends the row after the message; with fill NONE and zero weights it keeps its
        // 3-row by 10-column preferred size, centred.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        contentPanel.add(inaccessibleLabel, gbc);

        //create the scrollpane
        detailsScrollPane = new JScrollPane(contentPanel) {
            // Tooltips appear at the mouse pointer instead of the default offset position.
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
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        // Full weights give the scroll pane all spare space, while the footer's weighty of 0 keeps
        // it at its preferred height.
        gbc.weighty = 1.0;
        add(detailsScrollPane, gbc);

        //adds the footer
        if (mainPanel.getLaunch().isNetworkEnabled()) {
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.SOUTHWEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            gbc.weighty = 0;
            add(footer, gbc);
        }

        // show the disconnected cursor unless the system connection status is 2
        if (adapter != null && adapter.getSystem() != null) {
            // The "connection" field must hold an Integer, or the cast fails.
            int connectionStatus = ((Integer) adapter.getSystem().getGUIfield("connection")).intValue();
            if (connectionStatus != 2) {
                this.setCursor(HeronMainPanel.disconnectedCursor);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
}
