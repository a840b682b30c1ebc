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

/**
 * Title bar split into physical and logical device headers; its divider location is watched to
 * size the physical devices area.
 */
public class AdapterDetailsHeader extends JSplitPane
{	
	// title for the physical devices panel
	JLabel physicalLabel;
	// title for the logical devices panel
	JLabel logicalLabel;
	// container for the physical devices panel
	JPanel physicalPanel;
	// container for the logical devices panel
	JPanel logicalPanel;
	
	/// the minimum width for the physical devices panel
	public static final int MIN_PHYSICAL_WIDTH = 300;
	
	AdapterDetailsHeader(PropertyChangeListener listener)
	{
		super(JSplitPane.HORIZONTAL_SPLIT);
		setBackground(JCRMColorManager.getColor("desktop"));
		setOpaque(true);
		
		physicalLabel = new JLabel(JCRMUtil.getNLSString("ibisPhysicalDevices"));
		physicalLabel.setFont(physicalLabel.getFont().deriveFont(Font.BOLD));
		physicalPanel = new JPanel();
		physicalPanel.setBorder(new EtchedBorder());
		physicalPanel.setLayout(new BoxLayout(physicalPanel, BoxLayout.X_AXIS));
		physicalPanel.setBackground(JCRMColorManager.getColor("desktop"));
		// The 300-pixel minimum stops the divider from shrinking the physical header below usable
		// width.
		physicalPanel.setMinimumSize(new Dimension(MIN_PHYSICAL_WIDTH, 1));
		physicalPanel.setOpaque(true);
		physicalPanel.add(Box.createRigidArea(new Dimension(10, 22)));
		physicalPanel.add(physicalLabel);
		physicalPanel.add(Box.createHorizontalGlue());
		
		logicalLabel = new JLabel(JCRMUtil.getNLSString("ibisLogicalDevices"));
		logicalLabel.setFont(logicalLabel.getFont().deriveFont(Font.BOLD));
		logicalPanel = new JPanel();
		logicalPanel.setBorder(new EtchedBorder());
		logicalPanel.setLayout(new BoxLayout(logicalPanel, BoxLayout.X_AXIS));
		logicalPanel.setBackground(JCRMColorManager.getColor("desktop"));
		logicalPanel.setMinimumSize(new Dimension(1, 1));
		// The large preferred width lets the logical header claim whatever space the split pane
		// can give.
		logicalPanel.setPreferredSize(new Dimension(3000, 16));
		logicalPanel.setOpaque(true);
		logicalPanel.add(Box.createRigidArea(new Dimension(10, 22)));
		logicalPanel.add(logicalLabel);
		logicalPanel.add(Box.createHorizontalGlue());
		
		//add panels to the split pane
		setLeftComponent(physicalPanel);
		setRightComponent(logicalPanel);
		
		setDividerSize(5);
		setBorder(null);
		//give any extra space to the logical devices panel
		setResizeWeight(0);
		resetToPreferredSizes();
		
		//watch for divider location changes to set the physical panel
		addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
	}
}
