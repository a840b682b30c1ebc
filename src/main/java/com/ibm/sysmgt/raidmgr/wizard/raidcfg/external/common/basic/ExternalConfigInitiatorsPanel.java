/*
 * Wizard page that lists the host initiators held in a storage enclosure's access-control
 * directory and lets the user add, delete, modify and, on Fibre Channel front ends, discover them.
 * The constructor builds the fixed layout: help text, the table and the button row. Each call to
 * enteringPanel makes new iSCSI or FC actions for the adapter, hooks them to the buttons and a
 * right-click popup menu, and binds a new table model over the initiator map. exitingPanel removes
 * those action listeners, so entering and leaving must come in pairs. Going back to "intro" first
 * asks for confirmation and then discards all wizard changes.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc.FcAddInitiatorAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc.FcDiscoverInitiatorsAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc.FcModifyInitiatorAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi.IscsiAddInitiatorAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi.IscsiModifyInitiatorAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ExternalConfigInitiatorsPanel
    extends WizardPanel implements Constants {
	
	private ExternalConfigWizard wizard;
	private WizardNavigator nav;
	private JTable initiatorListTable;
	private JScrollPane tableScrollPane;
    private ExternalInitiatorListTableModel initiatorListTableModel; 
	private JCRMHelpTextArea helpText;
	private JButton addInitiatorButton;
	private JButton deleteInitiatorButton;
	private JButton modifyInitiatorButton;
	private JButton discoverInitiatorsButton;
	/**
	 * The four action fields stay null until the first enteringPanel, are recreated on each entry,
	 * and are detached from the buttons in exitingPanel. setButtonState reads them, so it must not
	 * run before an entry.
	 */
	private AbstractRaidAction addInitiatorAction;
	private AbstractRaidAction deleteInitiatorAction;
	private AbstractRaidAction modifyInitiatorAction;
	private AbstractRaidAction discoverInitiatorsAction;

    /** Popup menu for initiator list table */
    JCRMPopupMenu   popupMenu;

	/** Maximum number of initiators that can be created */
    public static final int MAX_INITIATORS = 32;

	public ExternalConfigInitiatorsPanel(WizardNavigator nav,ExternalConfigWizard w) {
		super(nav);		
		this.nav = nav;
		this.wizard = w;
		
		setLayout(new BorderLayout());

		helpText = new JCRMHelpTextArea();
		add(helpText,"North");

		JPanel centerPanel = new JPanel(new BorderLayout());

		initiatorListTable = new JTable();
        initiatorListTable.setRowSelectionAllowed( true );
        initiatorListTable.setColumnSelectionAllowed( false );
        initiatorListTable.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
        initiatorListTable.setIntercellSpacing( new Dimension( 0, 0 ) );
        
        // Set the default renderer for String columns
        initiatorListTable.setDefaultRenderer(String.class, new ExternalTableCellRenderer());
        
		tableScrollPane = new JScrollPane(initiatorListTable);
		centerPanel.add(tableScrollPane);
		
		add(centerPanel);

		JPanel bottomPanel = new JPanel();

		addInitiatorButton = new JButton(JCRMUtil.nls("externalAdd"));
		bottomPanel.add(addInitiatorButton);

		deleteInitiatorButton = new JButton(JCRMUtil.nls("externalDelete"));
		bottomPanel.add(deleteInitiatorButton);

		modifyInitiatorButton = new JButton(JCRMUtil.nls("externalModify"));
		bottomPanel.add(modifyInitiatorButton);

		// The discover button is always created, even when it is not shown. This lets
		// enteringPanel and exitingPanel add and remove its listener on both front-end types.
		discoverInitiatorsButton = new JButton(JCRMUtil.nls("externalDiscover"));
		// only if fc controller
		if (ExternalUtil.isFcFrontEnd(wizard.getAdapter()))
			bottomPanel.add(discoverInitiatorsButton);

		add(bottomPanel,"South");
	}

	/**
	 * Enables modify and delete only when the table has at least one row, so an empty initiator
	 * map turns them off. The add and discover states are left alone. It runs on every table-model
	 * change and once at the end of enteringPanel.
	 */
	private void setButtonState() {
		boolean enabled = initiatorListTable.getRowCount() != 0;
		modifyInitiatorAction.setEnabled(enabled);
		deleteInitiatorAction.setEnabled(enabled);
		modifyInitiatorButton.setEnabled(enabled);
	}

	// Implement abstract WizardPanel methods

	/**
	* @see WizardPanel#enteringPanel
	*/

	public void enteringPanel(String prev) {
		// Picks the help topic from the previous panel: "intro" or no previous panel (null) gives
		// the modify help, and any other name gives the config help.
		if (prev != null)
			wizard.getLaunch().setHelpContext(prev.equals("intro") ? "helpExternalModifyInitiators" : "helpExternalConfigInitiators");
		else
			wizard.getLaunch().setHelpContext("helpExternalModifyInitiators");
			
		// determine controller type and assign appropriate action for add and modify
		if (ExternalUtil.isIscsiFrontEnd(wizard.getAdapter())) {
			// Each action receives the table and the adapter cast to NimitzStorageEnclosure, so
			// this panel assumes that adapter type. Any other type would throw ClassCastException
			// here.
			addInitiatorAction = new IscsiAddInitiatorAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());
			modifyInitiatorAction = new IscsiModifyInitiatorAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());
		} else {
			// Every adapter that is not an iSCSI front end gets the FC add and modify actions.
			addInitiatorAction = new FcAddInitiatorAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());
			modifyInitiatorAction = new FcModifyInitiatorAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());
		}

		deleteInitiatorAction = new ExternalDeleteInitiatorAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());
		// The discover action is built for every front end, but it only reaches the popup menu and
		// a visible button on FC.
		discoverInitiatorsAction = new FcDiscoverInitiatorsAction(initiatorListTable, (NimitzStorageEnclosure)wizard.getAdapter());

		addInitiatorButton.addActionListener(addInitiatorAction);
		deleteInitiatorButton.addActionListener(deleteInitiatorAction);
		modifyInitiatorButton.addActionListener(modifyInitiatorAction);
		discoverInitiatorsButton.addActionListener(discoverInitiatorsAction);

        // Add items to popup menu and add popup listener to table
        popupMenu = new JCRMPopupMenu();
        // The popup is rebuilt on each entry so that its items point at the actions created in
        // this pass.
        addInitiatorAction.addTo( popupMenu );
        deleteInitiatorAction.addTo( popupMenu );
        modifyInitiatorAction.addTo( popupMenu );
        if (ExternalUtil.isFcFrontEnd(wizard.getAdapter()))
        	discoverInitiatorsAction.addTo( popupMenu );        	
        initiatorListTable.addMouseListener( new MouseAdapter() {
            public void mouseReleased( MouseEvent e ) {
                // Only a release with the right (third) mouse button opens the popup, placed at
                // the click point of the component that received the event.
                if ( (e.getModifiers() & e.BUTTON3_MASK) != 0 ) {
                    popupMenu.show( e.getComponent(), e.getX(), e.getY() );
                }
            }   
        } );
        // Need this mouse listener to make empty cells respond
        tableScrollPane.addMouseListener( new MouseAdapter() {
            public void mouseReleased( MouseEvent e ) {
                if ( (e.getModifiers() & e.BUTTON3_MASK) != 0 ) {
                    popupMenu.show( e.getComponent(), e.getX(), e.getY() );
                }
            }   
        } );
		
		// A new model is built over the current initiator map on each entry, so the table shows
		// changes made while away from this panel.
		initiatorListTableModel = new ExternalInitiatorListTableModel(wizard.getAdapter(),((NimitzStorageEnclosure)wizard.getAdapter()).getAccessControlDirectory().getInitiatorMap());
		initiatorListTable.setModel(initiatorListTableModel);
		
        // Catch changes to the table data to update button states
        initiatorListTableModel.addTableModelListener( new TableModelListener() {
            public void tableChanged( TableModelEvent e ) {
                setButtonState();
            }
        } );

		// Sets the initial button state, because the model listener only fires on later changes.
		setButtonState();
		helpText.setText(getHelpText());
		helpText.requestFocus();
		
		// first panel of the wizard, set default state in nav and config class
		if (nav.getFirstPanel() == this) {
			// On the first panel, the navigator button at index 1 is disabled, the mode is set to
			// custom, and a fresh ConfigCustom replaces the wizard's config on every entry.
			navigator.setButtonEnabled(1, false);
			navigator.setProperty("configMode","custom");
			wizard.setConfig(new ConfigCustom(wizard));
		}
		
	}

	/**
	* @see WizardPanel#exitingPanel
	*/
	
	public boolean exitingPanel(String next) {
       	// Moving back to "intro" needs a yes answer. Any other result, such as no or closing the
       	// dialog, returns false and keeps the user here; yes undoes every pending change through
       	// removeAllChanges.
       	if (next.equals("intro")) {		// user hit back button
			int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
				JCRMUtil.nls("arrayPanelBack"),
				JCRMUtil.nls("confirm"),
				JOptionPane.YES_NO_OPTION);
				
			if (answer != JOptionPane.YES_OPTION)
				return false;
				
			wizard.removeAllChanges();
		} 
							
		// Removes the listeners added on entry. Without this, the next entry would stack a second
		// set of actions on each button and one click would run both.
		addInitiatorButton.removeActionListener(addInitiatorAction);
		deleteInitiatorButton.removeActionListener(deleteInitiatorAction);
		modifyInitiatorButton.removeActionListener(modifyInitiatorAction);
		discoverInitiatorsButton.removeActionListener(discoverInitiatorsAction);
		
		return true;
	}
	
	/**
	* @see WizardPanel#toString
	*/
	
	public String toString() { return new String("external config initiators panel");}
	
	/**
	 * Returns the iSCSI help text for iSCSI front ends and the FC text for every other adapter.
	 */
	public String getHelpText() {
		if (ExternalUtil.isIscsiFrontEnd(wizard.getAdapter()))
			return JCRMUtil.nls("iscsiConfigInitiatorsHelp");
		else
			return JCRMUtil.nls("fcConfigInitiatorsHelp");
	}
}
