/*
 * Shows, in the new-container wizard, the logical drives that the adapter reports as valid
 * RAID-volume members, all inside one LogicalDrivesPanel in a scroll pane. It follows the same
 * sequence as the physical-device panel: the constructor builds and lays out the components, and
 * init later attaches the wizard detail as the panel's change listener. Its header has an error
 * card, cleared by a one-shot 3000 ms timer, but no view controls.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.LogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * Description: <a Logical device selection panel for the New Container Wizard>
 */
class ContainerTabLogicalDevicesPanel
		extends JPanel
		implements Constants, ActionListener {
	/**
	 * Stays null until init runs.
	 */
	private ContainerTabDetail      detail;
	private Adapter                 adapter;
	private LogicalDrivesPanel      ldPanel;
	private JLabel                  devicesLabel;
	private JLabel                  errorLabel;
	private JPanel                  headerPanel;
	private CardLayout              headerLayout;
	private Timer                   errorTimer;
	
	public ContainerTabLogicalDevicesPanel(Adapter adapterIN, FocusListener focusListener) {
		adapter = adapterIN;
		setLayout(new BorderLayout());
		initComponents(focusListener);
		// initComponents must run first, because initLayout places the ldPanel that it creates.
		initLayout();
		errorTimer = new Timer(3000, this);
		errorTimer.setRepeats(false);
	}
	
	void init(ContainerTabDetail detailIN) {
		detail  = detailIN;
		adapter = detail.getAdapter();
		adapter.setHighlightedType(true, 1);
		
		if(detail.getLogicalDrive() != null)   // Enable new LogicalDrive highlighting
		{
			if(detail.getLogicalDrive() instanceof NewContainerIntf)
				((NewContainerIntf)detail.getLogicalDrive()).doHighlight();
				
			// Replaces any earlier listeners so that only the current detail receives selection
			// changes; this happens only when the detail has a logical drive.
			ldPanel.removeAllChangeListeners();
			ldPanel.addChangeListener(detail);
			ldPanel.invalidate();
			ldPanel.validate();
		}
		
		// Every init starts on the controls card and stops any pending error timeout.
		clearError();
		
		invalidate();
		validate();
		repaint();
	}
	
	private void initComponents(FocusListener focusListener) {
		devicesLabel = new JLabel(JCRMUtil.getNLSString("ibisLogicalDevices"));
		errorLabel   = new JLabel(JCRMImageIcon.getIcon("s_error.gif"));
		
		headerPanel  = new JPanel();
		headerLayout = new CardLayout();
		headerPanel.setLayout(headerLayout);
		
		// Only drives returned by getValidRaidVolumeMembers are copied into the collection, so
		// nothing else can be selected; an empty list yields an empty panel.
		Vector ldList = adapter.getValidRaidVolumeMembers();
		LogicalDrives lds = new LogicalDrives(adapter);
		for(Enumeration e = ldList.elements(); e.hasMoreElements();)
			lds.add((LogicalDrive)e.nextElement());
		ldPanel = new LogicalDrivesPanel(lds, focusListener) {
			// Revalidates this whole outer panel so the scroll pane follows size changes inside
			// ldPanel.
			protected void repaintFromTop() {
				ContainerTabLogicalDevicesPanel.this.validate();
				ContainerTabLogicalDevicesPanel.this.repaint();
			}
		};
	}
	
	private void initLayout() {
		removeAll();
		
		// Unlike the physical panel, the controls card holds only the label.
		Box controlHeader = Box.createHorizontalBox();
		controlHeader.add(devicesLabel);
		controlHeader.add(Box.createHorizontalGlue());
		headerPanel.add(controlHeader, "controls");
		
		Box errorHeader = Box.createHorizontalBox();
		errorHeader.add(errorLabel);
		errorHeader.add(Box.createHorizontalGlue());
		headerPanel.add(errorHeader, "error");
		
		add(headerPanel, BorderLayout.NORTH);
		
		headerLayout.show(headerPanel, "controls");
		
		GridBagLayout         gridbag = new GridBagLayout();
		GridBagConstraints  gbc = new GridBagConstraints();
		
		JPanel devicePanel = new JPanel();
		devicePanel.setLayout(gridbag);
		
		// ldPanel sits top-left in column 0 without stretching; the blank label added next takes
		// all leftover space with weighty 1.
		gbc.gridx      = 0;
		gbc.gridy      = GridBagConstraints.RELATIVE;
		gbc.weightx    = 1;
		gbc.weighty    = 0;
		gbc.gridheight = 1;
		gbc.gridwidth  = 1;
		gbc.anchor     = GridBagConstraints.NORTHWEST;
		gbc.fill       = GridBagConstraints.NONE;
		
		gridbag.setConstraints(ldPanel,gbc);
		devicePanel.add(ldPanel);
		
		gbc.gridx      = GridBagConstraints.RELATIVE;
		gbc.gridy      = GridBagConstraints.RELATIVE;
		gbc.weightx    = 0;
		gbc.weighty    = 1;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbc.fill       = GridBagConstraints.BOTH;
		JLabel buffer = new JLabel(" ");
		gridbag.setConstraints(buffer,gbc);
		devicePanel.add(buffer);
		
		JScrollPane scrollPane = new JScrollPane(devicePanel);
		scrollPane.setViewportBorder(new EmptyBorder(10,10,10,10));
		add(scrollPane, BorderLayout.CENTER);
	}
	
	void showError(String s) {
		errorLabel.setText(s);
		headerLayout.show(headerPanel, "error");
		// restart resets the 3000 ms countdown on each new error.
		errorTimer.restart();
	}
	
	private void clearError() {
		headerLayout.show(headerPanel, "controls");
		errorTimer.stop();
	}
	
	/**
	 * Triggered by the error timer, which returns the header to the controls card.
	 */
	public void actionPerformed(ActionEvent evt) {
		clearError();
	}
}
