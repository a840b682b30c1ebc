/*
 * Shows the adapter's physical drives in the new-container wizard and lets a ctrl-click mark or
 * unmark a drive as a new hot spare. The constructor builds one panel per ordinary channel and one
 * per SAS or SATA display group, then stacks them in a scroll pane. Only init hands those panels
 * the wizard detail as their change listener. A two-card header swaps the view controls for an
 * error message, and a one-shot 3000 ms timer calls actionPerformed to swap it back.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.AbstractPhysicalDevicePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.ChannelPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SASDevicesPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SASGroup;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SATADevicesPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SATAGroup;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import org.apache.log4j.Logger;

/**
 * Description: <a Physical device selection panel for the New Container Wizard>
 */
class ContainerTabDevicesPanel
		extends JPanel
		implements Constants, ActionListener, PropertyChangeListener {
	private static final int WIDTH_ADJUSTMENT = 60;
	private static final int UNIT_WIDTH          = 30;
	
	private static final Logger logger = Logger.getLogger(ContainerTabDevicesPanel.class);
	
	/**
	 * Stays null until init runs, so init must be called before any ctrl-click reaches
	 * propertyChange.
	 */
	private ContainerTabDetail      detail;
	private Adapter                 adapter;
	/**
	 * Holds every channel, SAS-group and SATA-group panel in creation order; initLayout stacks
	 * them in this order and init rewires their listeners.
	 */
	private Vector         			devicePanels;
	private JLabel                  devicesLabel;
	private JLabel                  errorLabel;
	private CylinderViewControlPanel controls;
	private JScrollPane             scrollPane;
	private JPanel                  devicePanel;
	private JPanel                  headerPanel;
	/**
	 * Switches headerPanel between the "controls" card (label plus view controls) and the "error"
	 * card.
	 */
	private CardLayout              headerLayout;
	private Timer                   errorTimer;
	
	public ContainerTabDevicesPanel(Adapter adapterIN, FocusListener focusListener) {
		adapter = adapterIN;
		setLayout(new BorderLayout());
		// initComponents must run first, because initLayout places the controls and devicePanels
		// that it creates.
		initComponents(focusListener);
		initLayout();
		// The timer fires once, 3000 ms after the latest showError, and its event goes to
		// actionPerformed.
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
				
			// Each panel drops its earlier change listeners and reports only to the new detail, so
			// calling init again with another detail leaves no stale listener; this happens only
			// when the detail has a logical drive.
			for(Enumeration e = devicePanels.elements();e.hasMoreElements();) {
				AbstractPhysicalDevicePanel devicePanel = (AbstractPhysicalDevicePanel)e.nextElement();
				devicePanel.removeAllChangeListeners();
				devicePanel.addChangeListener(detail);
				devicePanel.invalidate();
				devicePanel.validate();
			}
		}
		
		// Every init starts on the controls card and stops any pending error timeout.
		clearError();
		
		invalidate();
		validate();
		repaint();
	}
	
	private void initComponents(FocusListener focusListener) {
		devicesLabel = new JLabel(JCRMUtil.getNLSString("ibisPhysicalDevices"));
		errorLabel   = new JLabel(JCRMImageIcon.getIcon("s_error.gif"));
		
		headerPanel  = new JPanel();
		headerLayout = new CardLayout();
		headerPanel.setLayout(headerLayout);
		
		// Built before the channel loop because each device panel registers as one of its action
		// listeners.
		controls = new CylinderViewControlPanel(adapter.hasEnclosures());
		
		devicePanels  = new Vector();
		boolean sasPanels  = false;
		boolean sataPanels = false;
		// SAS and SATA channels are shown per display group below, all others get a panel per channel
		for(Enumeration e = adapter.enumerateChannels(); e.hasMoreElements(); )
		{
			Channel c = (Channel)e.nextElement();
			// Type 5 and type 2 channels only set flags here; their drives are shown once per
			// display group after the loop, so a group covering several channels gets a single
			// panel.
			if(c.getType() == 5)
			{
				sasPanels = true;
			}
			else if(c.getType() == 2)
			{
				sataPanels = true;
			} else {
				ChannelPanel channelPanel = new ChannelPanel(c, focusListener) {
						// Left empty so labels keep their full text.
						protected void trimToFit(JLabel label, int maxWidth) {
							// labels are not trimmed here
						}
						
						protected void repaintFromTop() {
							ContainerTabDevicesPanel.this.validate();
							ContainerTabDevicesPanel.this.repaint();
						}
						
						// Records the new view, resets state to 0 and lays the panel out again;
						// repaintFromTop then revalidates this whole outer panel so the scroll
						// pane picks up the new size.
						protected void setViewType(int view) {
							currentView = view;
							state.set(0);
							invalidate();
							validate();
							repaintFromTop();
						}
						
						// Fixes the row length at 8.
						protected int rowLength() {
							return 8;
						}
				};
				
				// Ctrl-clicks on a drive or chunk arrive in propertyChange.
				channelPanel.addPropertyChangeListener("PseudoTreePanel.CntrlClickPropertyChange",this);
				controls.addActionListener(channelPanel);
				devicePanels.addElement(channelPanel);
			}
		}
		
		if(sasPanels)
		{
			Hashtable sasDisplayGroups = SASChannel.getSASDisplayGroups(adapter);
			// Hashtable keys enumerate in no defined order, so the order of the group panels is
			// not fixed.
			for(Enumeration f = sasDisplayGroups.keys(); f.hasMoreElements(); ) {
					String groupName = (String)f.nextElement();
					SASGroup group = new SASGroup(adapter, groupName, (Collection)sasDisplayGroups.get(groupName));
					// Overrides the same four methods as the channel panels above, with the same
					// bodies.
					SASDevicesPanel sasPanel = new SASDevicesPanel(group, focusListener) {
					protected int rowLength() {
						return 8;
					}
					
					protected void trimToFit(JLabel label, int maxWidth) {
						// labels are not trimmed here
					}
					
					protected void repaintFromTop() {
						ContainerTabDevicesPanel.this.validate();
						ContainerTabDevicesPanel.this.repaint();
					}
					
					protected void setViewType(int view) {
						currentView = view;
						state.set(0);
						invalidate();
						validate();
						repaintFromTop();
					}
					};
					sasPanel.addPropertyChangeListener("PseudoTreePanel.CntrlClickPropertyChange",this);
					controls.addActionListener(sasPanel);
					devicePanels.addElement(sasPanel);
			}
		}
		
		if(sataPanels)
		{
			Hashtable sataDisplayGroups = SATAChannel.getSATADisplayGroups(adapter);
			for(Enumeration f = sataDisplayGroups.keys(); f.hasMoreElements(); ) {
					String groupName = (String)f.nextElement();
					SATAGroup group = new SATAGroup(adapter, groupName, (Collection)sataDisplayGroups.get(groupName));
					// Same overrides as the SAS group panels, applied to each SATA display group.
					SATADevicesPanel sataPanel = new SATADevicesPanel(group, focusListener) {
					protected int rowLength() {
						return 8;
					}
					
					protected void trimToFit(JLabel label, int maxWidth) {
						// labels are not trimmed here
					}
					
					protected void repaintFromTop() {
						ContainerTabDevicesPanel.this.validate();
						ContainerTabDevicesPanel.this.repaint();
					}
					
					protected void setViewType(int view) {
						currentView = view;
						state.set(0);
						invalidate();
						validate();
						repaintFromTop();
					}
					};
					sataPanel.addPropertyChangeListener("PseudoTreePanel.CntrlClickPropertyChange",this);
					controls.addActionListener(sataPanel);
					devicePanels.addElement(sataPanel);
			}
		}
	}
	
	private void initLayout() {
		removeAll();
		
		Box controlHeader = Box.createHorizontalBox();
		controlHeader.add(devicesLabel);
		controlHeader.add(Box.createHorizontalGlue());
		controlHeader.add(controls);
		headerPanel.add(controlHeader, "controls");
		
		Box errorHeader = Box.createHorizontalBox();
		errorHeader.add(errorLabel);
		errorHeader.add(Box.createHorizontalGlue());
		headerPanel.add(errorHeader, "error");
		
		add(headerPanel, BorderLayout.NORTH);
		
		headerLayout.show(headerPanel, "controls");
		
		GridBagLayout         gridbag = new GridBagLayout();
		GridBagConstraints  gbc = new GridBagConstraints();
		
		devicePanel = new JPanel();
		devicePanel.setLayout(gridbag);
		
		// Each device panel takes column 0 and the next free row, anchored top-left and not
		// stretched; ipadx and ipady add 8 and 6 pixels of internal padding.
		gbc.gridx      = 0;
		gbc.gridy      = GridBagConstraints.RELATIVE;
		gbc.weightx    = 1;
		gbc.weighty    = 0;
		gbc.gridheight = 1;
		gbc.gridwidth  = 1;
		gbc.anchor     = GridBagConstraints.NORTHWEST;
		gbc.fill       = GridBagConstraints.NONE;
		gbc.ipadx      = 8;
		gbc.ipady      = 6;
		
		for(Enumeration e = devicePanels.elements();e.hasMoreElements();) {
			JComponent c = (JComponent)e.nextElement();
			gridbag.setConstraints(c,gbc);
			devicePanel.add(c);
		}
		
		// The blank label takes all remaining rows and columns with weighty 1, so it absorbs the
		// spare height and the device panels stay packed at the top.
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
		
		scrollPane = new JScrollPane(devicePanel);
		scrollPane.setViewportBorder(new EmptyBorder(10,10,10,10));
		add(scrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * restart resets the 3000 ms countdown, so a second error keeps its message up for the full 3
	 * seconds after its own call.
	 */
	void showError(String s) {
		errorLabel.setText(s);
		headerLayout.show(headerPanel, "error");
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
	
	public void propertyChange(PropertyChangeEvent evt) {
		logger.debug("propertyChange() " + evt.getPropertyName() + " " 
				+ evt.getNewValue().toString());
		// Ctrl-clicks are ignored in morph mode, and other property names are ignored as well.
		if(!detail.isMorph() && "PseudoTreePanel.CntrlClickPropertyChange".equals(evt.getPropertyName())) {
			Object  o = evt.getNewValue();
			HardDrive hd = null;
			if(o instanceof HardDrive)
				hd = (HardDrive)o;
			else if(o instanceof Chunk) {
				Chunk chunk = (Chunk)o;
				hd = chunk.getTarget();
			}
			else
				return;
			// The click toggles the flag. A drive already marked is unmarked, and an unmarked
			// drive is marked only if it passes isValidNewHotSpare. Either change sends
			// stateChanged with the logical drive as its source. A failed check shows error string
			// 1 instead.
			if(hd.getNewHotspare()) {
				hd.setNewHotspare(false);
				detail.stateChanged(new ChangeEvent(detail.getLogicalDrive()));
			}
			else if(isValidNewHotSpare(hd)) {
				hd.setNewHotspare(true);
				detail.stateChanged(new ChangeEvent(detail.getLogicalDrive()));
			}
			else
				showError(NewContainer.getErrorString(1));
		}
	}
	
	/**
	 * Passes only if the drive's state equals 129, it is not flagged new-online, and a
	 * SetToHotSpareAction built for it is both valid in context and enabled.
	 */
	private boolean isValidNewHotSpare(HardDrive hd) {
		SetToHotSpareAction action = new SetToHotSpareAction(hd);
		return hd.getState() == 129 && !hd.getNewOnline()
		       && (action.isValidInContext()) && action.isEnabled();
	}
}
