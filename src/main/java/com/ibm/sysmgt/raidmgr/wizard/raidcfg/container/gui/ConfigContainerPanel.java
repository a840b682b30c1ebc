package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Renders a JTabbedPane containing instances of <code>ContainerTabDetail</code> which are
 * shown depending on the tabbed pane's selected index.  This class also renders the help text
 * at the top of this panel, a button to add a new LD and the navigation buttons at the same level.
 */

class ConfigContainerPanel extends WizardPanel implements Constants,
	ContainerChangeListener, ChangeListener, ActionListener
{
	private ContainerConfigWizard wizard;
	private WizardNavigator navigator;

	private Adapter adapter;
	private JCRMHelpTextArea helpText;
	private JTabbedPane tabs;
	private JPanel buttonPanel;

	private JButton createButton;
	private JButton backButton;
	private JButton nextButton;
	private JButton cancelButton;
	private JButton helpButton;

	public ConfigContainerPanel(WizardNavigator nav, ContainerConfigWizard w)
	{
		super(nav);

		navigator = nav;
		wizard = w;
		setLayout( new BorderLayout() );
		setBackground(JCRMColorManager.getColor("desktop"));

		helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
		helpText.setBackground( UIManager.getColor("window") );
		add(helpText, BorderLayout.NORTH);

		tabs = new JTabbedPane();
		tabs.addChangeListener(this);
		add(tabs, BorderLayout.CENTER);

		// create the LD button and back/next/cancel/help buttons
		buttonPanel = new JPanel();
		buttonPanel.setLayout( new BorderLayout() );
		Box buttonBox = Box.createHorizontalBox();

		createButton = new JButton(JCRMUtil.getNLSString("cWizardAddLD"));
		createButton.addActionListener(this);
		buttonBox.add(createButton);

		buttonBox.add(Box.createHorizontalGlue());

		backButton = new JButton(JCRMUtil.getNLSString("back"));
		backButton.addActionListener(this);
		buttonBox.add(backButton);

		nextButton = new JButton(JCRMUtil.getNLSString("next"));
		nextButton.addActionListener(this);
		buttonBox.add(nextButton);

		buttonBox.add(Box.createHorizontalStrut(10));

		cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
		cancelButton.addActionListener(this);
		buttonBox.add(cancelButton);

		buttonBox.add(Box.createHorizontalStrut(10));

		helpButton = new JButton(JCRMUtil.getNLSString("help"));
		helpButton.addActionListener(this);
		buttonBox.add(helpButton);

		buttonBox.setBackground(JCRMColorManager.getColor("desktop"));
		buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		buttonPanel.setBackground(JCRMColorManager.getColor("desktop"));

		buttonPanel.add(buttonBox, BorderLayout.CENTER);

	}

	private void init(boolean addNewTab)
	{
		// The listener is detached while tabs are rebuilt so removeAll and the re-adds don't fire
		// stateChanged on a half-built pane; it is re-attached before handleNewTab so a new tab's
		// selection is handled normally.
		tabs.removeChangeListener(this);

		tabs.removeAll();

		// Tabs are rebuilt from the adapter on every entry, so each detail gets this panel as its
		// listener afresh.
		Vector details = ContainerTabDetailFactory.getDetailTabs(wizard.getAdapter(), false);

		for (int index=0; index< details.size(); index++)
		{
			ContainerTabDetail detail  = (ContainerTabDetail) details.elementAt(index);
			detail.addContainerChangeListener(this);

			tabs.add(detail, index);
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}

		int tabCount = tabs.getTabCount();
		if (tabCount > 0)
		{
			// The last tab is selected, and the detail is refreshed by hand because the change
			// listener is detached here.
			tabs.setSelectedIndex(tabCount-1);
			ContainerTabDetail detail = (ContainerTabDetail) tabs.getSelectedComponent();

			if (detail != null) {
				detail.showMostAppropriate();
				wizard.getLaunch().setHelpContext( detail.getHelpContext() );
			}
		}

		tabs.addChangeListener(this);


		// With no tabs at all, a new empty tab is offered even when returning from a panel other
		// than intro.
		if (addNewTab || tabCount == 0)
			handleNewTab();
	}

	/**
	*	<code>WizardPanel</code> overrides default <code>enteringPanel</code>.
	*
	*	It replaces the navigator's default buttons with this panel's buttons
	*	and rebuilds the tabs from the adapter; a new tab is added when coming
	*	from the intro panel.
	*
	*	@param panel name of the wizard panel being entered from
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*/
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);
		navigator.replaceDefaultNavigationPanel(buttonPanel);

		adapter = wizard.getAdapter();

		// Only arriving from the intro panel forces a new tab; coming back from the summary keeps
		// the existing ones.
		if ( panel.equals( "intro" ) ) {
			init(true);
		}
		else {
			init(false);
		}

		// update the help text
		helpText.setText(JCRMUtil.getNLSString("cWizardContainerHelp"));
		helpText.requestFocus();
	}

	/**
	*	<code>WizardPanel</code> overrides default <code>exitingPanel</code>.
	*	Going back to the intro panel discards all changes after confirmation;
	*	going on to the summary panel first checks every new logical drive.
	*
	*	@param panel WizardPanel name that this panel is leaving for
	*	@return boolean <code>true</code> if advancing to <code>panel</code> is allowed
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*/
	public boolean exitingPanel(String panel)
	{
		super.exitingPanel(panel);

		// With an empty pane no tab is selected and this is null; going back then skips the tab's
		// own step, while the calls on the way to the summary would throw.
		ContainerTabDetail detail = (ContainerTabDetail) tabs.getSelectedComponent();

		if ( panel.equals("intro") )
		{
			// back() and next() returning true means the detail consumed the step internally, so
			// the wizard stays on this panel.
			if (detail != null && detail.back())
			{
				wizard.getLaunch().setHelpContext( detail.getHelpContext() );
				return false;
			}

			int answer = JCRMDialog.showConfirmDialog(
				this, JCRMUtil.getNLSString("arrayPanelBack"),
				JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);

			if (answer == JOptionPane.YES_OPTION)
			{
				wizard.removeAllChanges();
				return true;
			}
			else {
				return false;
			}
		}

		else if (panel.equals( "summary" ) )
		{
			if ( !detail.isSelectedRaidLevelKeyed() )
			{
			 	JCRMDialog.showMessageDialog( wizard.getLaunch(),
					JCRMUtil.nls("featureKeyRequired"), JCRMUtil.nls("info"),
					JOptionPane.INFORMATION_MESSAGE);

				return false;
			}

			if (detail.next())
			{
				wizard.getLaunch().setHelpContext( detail.getHelpContext() );
				return false;
			}

			Adapter adapter = wizard.getAdapter();

			// trim whitespace from the logical drive names
			Enumeration e = adapter.enumerateLogicalDrives();
			while ( e.hasMoreElements() )
			{
				LogicalDrive ld = (LogicalDrive) e.nextElement();
				// Names are trimmed before the uniqueness check below, so names that differ only
				// in surrounding whitespace count as duplicates.
				ld.setLogicalDriveName( ld.getLogicalDriveName().trim() );
			}

			Vector newLogicalDrives = adapter.getLogicalDriveCollection(null);

			// check the logical drives in reverse order
			Collections.reverse( newLogicalDrives );


			e = newLogicalDrives.elements();
			while ( e.hasMoreElements() )
			{
				LogicalDrive ld = (LogicalDrive) e.nextElement();

				if ( ld instanceof NewContainerIntf )
				{
					if ( !((NewContainerIntf)ld).isFullyConfigured() )
					{
						Object[] arg = { new Integer(ld.getAdjustedID()) };

						JCRMDialog.showMessageDialog(
							this, JCRMUtil.makeNLSString("cWizardLDNotDone", arg),
							JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
						return false;
					}
					else if ( !((NewContainerIntf)ld).hasUniqueName() )
					{
						Object[] arg = { new Integer(ld.getAdjustedID()) };

						JCRMDialog.showMessageDialog(
							this, JCRMUtil.makeNLSString("cWizardLDNameUsed", arg),
							JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
						return false;
					}
					else if ( ((NewContainerIntf)ld).getDataSpace() < adapter.getLimit( 15 ) )
					{
						Object[] arg ={
							new Integer(ld.getAdjustedID()),
							new Integer( adapter.getLimit( 15 ) ) };

						JCRMDialog.showMessageDialog(
							this, JCRMUtil.makeNLSString("cWizardLDNoSize", arg),
							JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	*	Nothing needs to be done in this panel when the wizard is cancelled.
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*/
	public void cancellingPanel() {}


	/**
	*	<code>ContainerChangeListener</code> implementation of <code>containerAdded</code>.
	*
	*	<p>Updates the title and icon of the tab holding the detail.
	*	@param detail ContainerTabDetail added to JTabbedPane
	*/
	public void containerAdded(ContainerTabDetail detail)
	{
		int index = tabs.indexOfComponent(detail);
		if (index >= 0)
		{
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}
	}


	/**
	*	<code>ContainerChangeListener</code> implementation of <code>containerDeleted</code>.
	*	Called when container is deleted and needs to be removed from JTabbedPane.
	*
	*	<p>If JTabbedPane is left empty (which occurs when last container removed from config),
	*	"new container" tab is added automatically.
	*	Otherwise, when a tab is removed (by deleting a logical drive), the ContainerTabDetail
	*	at the end of the collection is made the "current tab".
	*
	*	@see com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel
	*	@param detail ContainerTabDetail to be removed.
	*/
	public void containerDeleted(ContainerTabDetail detail)
	{
		tabs.remove(detail);

		if ( tabs.getTabCount() == 0 ) {
			handleNewTab();
		}
		else {
			tabs.setSelectedIndex( tabs.getTabCount() - 1 );
			detail = (ContainerTabDetail) tabs.getSelectedComponent();

			if (detail != null) {
				detail.showMostAppropriate();
				wizard.getLaunch().setHelpContext( detail.getHelpContext() );
			}
		}
	}


	/**
	*	<code>ContainerChangeListener</code> implementation of <code>containerModified</code>.
	*	@param detail ContainerTabDetail modified
	*/
	public void containerModified(ContainerTabDetail detail) {}

	/**
	 * Selects an existing unfinished tab if there is one, otherwise adds a new tab only if the
	 * adapter can take another logical drive.
	 */
	public void handleNewTab()
	{
		int tabCount = tabs.getTabCount();

		// if there is still a "new" detail around, select it
		for (int index=0; index < tabCount; index++)
		{
			ContainerTabDetail detail = (ContainerTabDetail) tabs.getComponentAt(index);
			// A detail with no logical drive is the "new" tab; at most one is kept, so pressing
			// Add LD repeatedly reselects it.
			if (detail.getLogicalDrive() == null)
			{
				tabs.setSelectedIndex(index);
				wizard.getLaunch().setHelpContext( detail.getHelpContext() );
				return;
			}
		}

		// Each check below shows its own warning and returns without adding a tab.
		boolean hasLDSlot = adapter.hasLogicalDriveSlotAvailable();

		// without a free LD slot, the adapter must support feature 92
		if ( !hasLDSlot && !adapter.supports( 92 ) )
		{
			JCRMDialog.showMessageDialog(
				this, JCRMUtil.getNLSString("cWizardLDLimited"),
				JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		// without a free PD slot, the adapter must support feature 79 or 92
		boolean hasPDSlot = adapter.getMaxAdditionalConfiguredDrives() > 0;

		if ( !hasPDSlot &&
			 !adapter.supports( 79 ) &&
			 !adapter.supports( 92 ) )
		{
			JCRMDialog.showMessageDialog(
				this, JCRMUtil.getNLSString("cWizardPDLimited"),
				JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		// without ready drives, the adapter must support feature 79
		boolean hasRDY = adapter.getReadyDriveCount() > 0;
		if ( !hasRDY && !adapter.supports( 79 ) )
		{
			JCRMDialog.showMessageDialog(this,
				JCRMUtil.getNLSString("cWizardNoReady"),
				JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		ContainerTabDetail newDetail = new ContainerTabDetail( adapter );
		newDetail.addContainerChangeListener(this);

		// tabCount was read before the loop, and the loop returned on any match, so it is still
		// the index of the next tab.
		tabs.add(newDetail, tabCount);
		tabs.setTitleAt(
			tabCount, newDetail.getTabLabel().getText());
		tabs.setIconAt(
			tabCount, newDetail.getTabLabel().getIcon());
		tabs.setSelectedIndex( tabs.getTabCount()-1 );
		wizard.getLaunch().setHelpContext( newDetail.getHelpContext() );
	}

	/**
	*	<code>ChangeListener</code> implementation of <code>stateChanged</code>.
	*	When the tab selection changes, the Adapter's logical drives are highlighted,
	*	the chunk sizes of all new containers are committed and the selected detail
	*	is refreshed.
	*	@param evt ChangeEvent emitted
	*/
	public void stateChanged(ChangeEvent evt)
	{
		// Runs on every selection change, including those made programmatically by
		// setSelectedIndex.
		adapter.setHighlightedType(true, 1);

		int tabCount = tabs.getTabCount();
		for (int index=0; index < tabCount; index++)
		{
			ContainerTabDetail detail = (ContainerTabDetail) tabs.getComponentAt(index);
			LogicalDrive ld = detail.getLogicalDrive();

			// Chunk sizes are committed for every new container, not only the one being left.
			if ( ld instanceof NewContainer )
				((NewContainer)ld).commitChunkSizes();
		}

		ContainerTabDetail detail = (ContainerTabDetail) tabs.getSelectedComponent();
		if (detail != null) {
			detail.showMostAppropriate();
			wizard.getLaunch().setHelpContext( detail.getHelpContext() );
		}
	}

	public String toString() {
		return new String("config container panel");
	}


	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == backButton)
		{
			// exitingPanel decides whether leaving is allowed and may show dialogs; the navigation
			// only happens if it returns true.
			if ( exitingPanel(navigator.getPreviousPanelName()) ) {
				navigator.showPanelByName( navigator.getPreviousPanelName(), false );
			}
		}
		else if (evt.getSource() == nextButton)
		{
			if ( exitingPanel( navigator.getNextPanelName() ) ) {
				navigator.showPanelByName( navigator.getNextPanelName(), false );
			}
		}
		else if (evt.getSource() == cancelButton)
		{
			if ( wizard.cancelConfirmAction(navigator) )
			{
				cancellingPanel();
				wizard.cancelCommitAction(navigator);
			}
		}
		else if (evt.getSource() == helpButton) {
			wizard.helpAction(navigator);
		}
		else if (evt.getSource() == createButton) {
			handleNewTab();
		}
	}

}
