/*
 * Builds the column header strip for the storage client details view: a bold volumes title on the
 * left and an initially blank bold label on the right, each in an etched, desktop-coloured box.
 * The two boxes sit in a horizontal split pane. Divider moves are reported to the listener passed
 * in, so the owner can track the width of the volumes column.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EtchedBorder;

public class StorageClientDetailsHeader extends JSplitPane {
    /**
     * Minimum width in pixels of the left volumes box. The details panel also uses it as its
     * starting volumes width.
     */
    public static final int MIN_PHYSICAL_WIDTH = 300;
    JLabel volumeLabel;
    JLabel snapshotLabel;
    JPanel volumePanel;
    JPanel snapshotPanel;

    StorageClientDetailsHeader(PropertyChangeListener listener) {
	super(HORIZONTAL_SPLIT);

	setBackground(JCRMColorManager.getColor("desktop"));
	setOpaque(true);

	volumeLabel = new JLabel(JCRMUtil.nls("ibisVolumes"));
	volumeLabel.setFont(volumeLabel.getFont().deriveFont(Font.BOLD));

	volumePanel = new JPanel();
	volumePanel.setBorder(new EtchedBorder());
	volumePanel.setLayout(new BoxLayout(volumePanel, BoxLayout.X_AXIS));
	volumePanel.setBackground(JCRMColorManager.getColor("desktop"));
	// The divider cannot be dragged left of 300 pixels. The height of 1 leaves vertical sizing to
	// the layout.
	volumePanel.setMinimumSize(new Dimension(MIN_PHYSICAL_WIDTH, 1));
	volumePanel.setOpaque(true);
	// This 10 by 22 rigid area indents the title by 10 pixels and holds the strip at 22 pixels
	// high.
	volumePanel.add(Box.createRigidArea(new Dimension(10, 22)));
	volumePanel.add(volumeLabel);
	volumePanel.add(Box.createHorizontalGlue());
	
	snapshotLabel = new JLabel(" ");
	snapshotLabel.setFont(snapshotLabel.getFont().deriveFont(Font.BOLD));

	snapshotPanel = new JPanel();
	snapshotPanel.setBorder(new EtchedBorder());
	snapshotPanel.setLayout(new BoxLayout(snapshotPanel, BoxLayout.X_AXIS));
	snapshotPanel.setBackground(JCRMColorManager.getColor("desktop"));
	snapshotPanel.setMinimumSize(new Dimension(1, 1));
	// A minimum of 1 lets the divider go far right. A preferred width of ten times the minimum
	// (3000 pixels) asks for plenty of room on the snapshot side.
	snapshotPanel.setPreferredSize(new Dimension(MIN_PHYSICAL_WIDTH * 10, 16));
	snapshotPanel.setOpaque(true);
	snapshotPanel.add(Box.createRigidArea(new Dimension(10, 22)));
	snapshotPanel.add(snapshotLabel);
	snapshotPanel.add(Box.createHorizontalGlue());

	setLeftComponent(volumePanel);
	setRightComponent(snapshotPanel);
	setDividerSize(5);
	setBorder(null);
	// With weight 0, any extra width from resizing goes to the snapshot side, so the volumes
	// column keeps its width.
	setResizeWeight(0);	
	resetToPreferredSizes();
	// Added last, so any divider change made while the header is being built is not reported to
	// the listener.
	addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,listener);
    }
}
