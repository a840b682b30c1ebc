package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/*
 * This class renders a table which displays the current configuration as it exists within
 * the <code>Adapter</code> object.
 */

class ConfigSummaryPanel extends WizardPanel implements Constants
{
	private ContainerConfigWizard wizard;
	private WizardNavigator navigator;
	private Adapter adapter;

	private JCRMHelpTextArea helpText;
	private JTabbedPane tabs;
	private JTable table;
	private JButton modify;
	private JLabel instructionLabel;

	/* used to record that the user took a non-default action on the config summary panel
	 * that should override the behavior of the express wizard going forward */
	private boolean expressConfigModifiedByUser;

	public ConfigSummaryPanel(WizardNavigator nav, ContainerConfigWizard w)
	{
		super(nav);
		navigator = nav;
		wizard = w;
		setLayout( new BorderLayout() );
		setBackground(JCRMColorManager.getColor("desktop"));

		helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
		add(helpText, BorderLayout.NORTH);

		tabs = new JTabbedPane();
		add(tabs, BorderLayout.CENTER);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout() );

		instructionLabel = new JLabel( JCRMUtil.getNLSString("cWizardClickApply" ) );
		instructionLabel.setIcon( JCRMImageIcon.getIcon( "wizard/icon-arrow-blink.gif" ) );
		instructionLabel.setBorder( new EmptyBorder(20, 10, 20, 0) );

		mainPanel.add(instructionLabel, BorderLayout.NORTH);

		table = new JTable();
		table.setDefaultRenderer( String.class, new ConfigSummaryTableCellRenderer() );

		table.setDefaultRenderer( JLabel.class, new ConfigSummaryTableCellRenderer() );
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setIntercellSpacing( new Dimension(0, 0) );
		table.setBackground(
			UIManager.getColor("control") );
		table.setForeground(
			UIManager.getColor("controlText") );
	    table.setShowGrid(false);
	    table.setRowHeight(25);
		table.getAccessibleContext().setAccessibleName( JCRMUtil.getNLSString("configSummaryTable") );

		JScrollPane tableScrollPane = new JScrollPane(table);

		// this is for the director look and feel
		if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("director"))
			tableScrollPane.getViewport().setBackground(UIManager.getColor("Panel.background"));

		mainPanel.add(tableScrollPane, BorderLayout.CENTER);

		{
			modify = new JButton(JCRMUtil.getNLSString("reviewTableLDsButton"));
			Box buttons = Box.createHorizontalBox();
			buttons.add(Box.createHorizontalGlue());
			buttons.add(modify);
			buttons.add(Box.createHorizontalGlue());
			mainPanel.add(buttons, BorderLayout.SOUTH);

			modify.addActionListener ( new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Recorded so that going back from this panel returns to the containers panel
					// instead of discarding the express configuration.
					expressConfigModifiedByUser = true;
					navigator.showPanelByName( "containers", false );
		 	 	}
		 	});
		}

		tabs.add(JCRMUtil.getNLSString("configSummaryTable"), mainPanel);
	}

	/**
	*	<code>WizardPanel</code> overrides default <code>enteringPanel</code>.
	*
	*	It refreshes the summary table from the wizard's configuration, warns if
	*	there are no changes and updates the navigator's apply button.
	*
	*	@param panel name of the wizard panel being entered from
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*/
	public void enteringPanel(String panel)
	{
		adapter = wizard.getAdapter();
		// Reads the adapter fresh on each entry since the wizard may have replaced it.
		adapter.setHighlightedType(true, 1);

		ConfigSummaryTableModel tableModel = new ConfigSummaryTableModel( wizard.getConfig() );
		table.setModel( tableModel );
		table.sizeColumnsToFit( -1 );

		// help text depends on the config mode; update it
		helpText.setText( getHelpText() );

		wizard.getLaunch().setHelpContext( "helpContainerSummary" );

		boolean anyChanges = false;

		// New logical drives (those not yet created) and new hot spares below are the only changes
		// that enable the apply button.
		Vector v = adapter.getLogicalDriveCollection( new LogicalDriveCreatedFilter(false) );
		if ( !v.isEmpty() )
			anyChanges = true;

		// raise a mixed-technology alert for each new logical drive of
		// interface type 6 on an adapter of interface type 5
		if ( adapter.getInterfaceType() == 5 )
		{
			Enumeration lds = v.elements();
			while ( lds.hasMoreElements() )
			{
				LogicalDrive ld = (LogicalDrive) lds.nextElement();
				if ( ld.getInterfaceType() == 6 )
				{
					ClientRaidEvent event = new ClientRaidEvent(
						wizard.getDP().getServerName(),
						(byte)2,
						"eventMixedTechWarningLD",
						new Object[] { ld.getEventID() },
						null, wizard.getAdapter().getID(), false);

					wizard.getDP().getManagedSystem().clientGeneratedAlert(event);
				}
			}
		}

		Enumeration e = adapter.enumerateHardDrives();
		while ( e.hasMoreElements() )
		{
			HardDrive drive = (HardDrive) e.nextElement();

			if ( drive.getNewHotspare() )
				anyChanges = true;
		}

		// The review button is offered only in express mode.
		modify.setVisible( navigator.getProperty("configMode").equals("express") );

		if (!anyChanges) {
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("cWizardNoChanges"),
				JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
		}

		// Button 2 becomes the apply button and is disabled when there is nothing to apply.
		navigator.setButtonText(2, JCRMUtil.getNLSString("reviewTableApplyButton") );
		navigator.setButtonEnabled(2, anyChanges );
	}

	/**
	*	<code>WizardPanel</code> overrides default <code>exitingPanel</code>.
	*	Applying (no next panel) asks for confirmation first; going back returns
	*	to the containers panel, or in express mode to the intro panel.
	*
	*	@param panel WizardPanel name that this panel is leaving for
	*	@return boolean <code>true</code> if advancing to <code>panel</code> is allowed
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*/
	public boolean exitingPanel(String panel)
	{
		// A null target means apply was pressed; after confirmation all navigation buttons are
		// disabled so the apply can't be started twice.
		if (panel == null)
		{
		 	String confirmStr = "";

			Object[] args = { new Integer(adapter.getAdjustedID() ) };
			confirmStr += JCRMUtil.nls("reviewTableConfirm", args );

			int result = JCRMDialog.showConfirmDialog(
				wizard.getLaunch().getFrame(), confirmStr, JCRMUtil.nls("confirm"),
				JOptionPane.YES_NO_OPTION);

			if ( result != JOptionPane.YES_OPTION )
				return false;

			navigator.setButtonEnabled(1, false);
			navigator.setButtonEnabled(2, false);
			navigator.setButtonEnabled(3, false);

			// show the check icon once the apply is confirmed
			instructionLabel.setIcon( JCRMImageIcon.getIcon( "wizard/icon-check.gif" ) );

			wizard.getLaunch().showUserPreferences(true);

			return super.exitingPanel(panel);
		}

		// Restores the navigator labels changed on entry, since this panel is being left.
		navigator.setButtonTextDefaults();

		// in express mode, unless the user chose to review the logical drives,
		// going back discards all changes and returns to the intro panel
		if (navigator.getProperty("configMode").equals("express") && !expressConfigModifiedByUser)
		{
			wizard.removeAllChanges();
			navigator.showPanelByName("intro", false);
			return false;
		}

		navigator.showPanelByName( "containers", false );
		// Navigation is done here directly, so false is returned to stop the navigator from moving
		// again.
		return false;
	}

	public String getHelpText()
	{
		if ( navigator.getProperty("configMode").equals("express") )
			return JCRMUtil.getNLSString("reviewTableHelpExpress1");

		return JCRMUtil.getNLSString("reviewTableHelpCustom");
	}

	public String toString() {
		return new String("config summary panel");
	}
}
