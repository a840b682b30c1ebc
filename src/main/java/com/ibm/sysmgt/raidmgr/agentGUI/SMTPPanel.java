/*
 * Swing panel for SMTP notification hosts: a recipient table above an event viewer in a vertical
 * split, with the panel listening to the table's selection. The full constructor builds the
 * actions once. setActionsMenuItems and setToolBarItems later place those actions into the frame's
 * Actions menu and tool bar, so they depend on the full constructor having run. valueChanged turns
 * actions on and off from the number of selected rows and from the SMTP manager's server address
 * and messages-enabled flag. refreshSMTPHostList reloads the table model from the manager's
 * recipient list.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddSMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteSMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSMTPMessagesAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPServerAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestMessageAction;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SMTPEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * This class implements the SMTP Panel.
 */
public class SMTPPanel extends JPanel implements ListSelectionListener
{
	/**
	 * Owning frame; it supplies the SMTP manager that every server query in this panel goes
	 * through.
	 */
	protected ManagementAgentGUI			mainFrame;
	protected SMTPTableModel				tableModel;
	protected JTable						smtpTable = null;
	protected JScrollPane					smtpTablePane;
	protected JCRMPopupMenu					theSmtpPopup;

	protected EnableSMTPMessagesAction		enableSMTPMessagesAction;
	
	protected DeleteSMTPHostAction			theDelAction;
	protected AddSMTPHostAction				theAddAction;
	protected ModifySMTPHostAction			theModifyAction;
	protected ModifySMTPServerAction		theModifyServerAction;
	protected SendTestMessageAction			theSendTestAction;
	protected HelpCurrentTopicAction		theHelpAction;
	protected LastEventDetailAction			theLastEventDetailAction;
	/**
	 * Lower half of the split; its popup menu is also hidden by hideMenuPopups.
	 */
	EventViewer								eventViewer;
	private SMTPEventTableModel				eventTableModel;

	/**
	 * constructor
	 */
	public SMTPPanel()
	{
	}
	
	/**
	 * constructor
	 * @param model
	 * @param smtpev
	 * @param smtpetm
	 * @param frm
	 */
	public SMTPPanel( SMTPTableModel model, EventViewer smtpev, SMTPEventTableModel smtpetm, ManagementAgentGUI frm )
	{
		// The fields are set before any component is built, because buildMenuAndToolBar and the
		// split pane read them.
		tableModel = model;
		eventViewer = smtpev;
		eventTableModel = smtpetm;
		mainFrame = frm;
		setLayout(new BorderLayout());
		
		smtpTable = new SMTPTable(tableModel);

		smtpTablePane = new JScrollPane(smtpTable);
		smtpTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		smtpTablePane.getViewport().setBackground(UIManager.getColor("window"));
		// A 1x1 minimum lets the split divider shrink the table pane almost completely.
		smtpTablePane.setMinimumSize(new Dimension(1, 1));
		smtpTablePane.setPreferredSize(new Dimension(600, 200));
		setBackground(UIManager.getColor("window"));
		smtpTablePane.setBackground(UIManager.getColor("window"));
		
		// On its first paint the split pane puts the divider at half its height, once its size is
		// known, then asks for a repaint and skips drawing; later paints draw normally.
		JSplitPane splitPane = new JSplitPane ( JSplitPane.VERTICAL_SPLIT,
				                                smtpTablePane, eventViewer )
		                                {	          
		                                      boolean firstPaint = true;
		                                  	  public void paint (Graphics g)
		                                  	  {
		                                  	  	  if (firstPaint)
		                                  	  	  {
		                                  	  	  	  setDividerLocation (0.5);
		                                  	  	  	  firstPaint = false;
		                                  	  	  	  this.repaint();	
		                                  	  	  }  
		                                  	  	  else 
		                                  	  	      super.paint (g);
		                                  	  }
		                                }; 
		add (splitPane, BorderLayout.CENTER);
		
		
		// The panel listens to its own table's selection, which drives action enabling in
		// valueChanged.
		smtpTable.getSelectionModel().addListSelectionListener (this);

		// One listener instance serves both the scroll pane and the table.
		SMTPPanelMouseListener listener = new SMTPPanelMouseListener(this);

		smtpTablePane.addMouseListener(listener);
		smtpTable.addMouseListener(listener);
		
		// Must follow table creation, because the last-event detail action is given smtpTable.
		buildMenuAndToolBar();
		eventViewer.getEventTable().getAccessibleContext().setAccessibleName(
				                    JCRMUtil.getNLSString("smtpEventViewerDesc"));
		
	}

	private void buildMenuAndToolBar()
	{	
		
		// Build actions
		boolean smtpTrapsEnabled = false;
		// If the manager call throws, the flag stays false and the enable-messages action starts
		// with false.
		try {
			smtpTrapsEnabled = mainFrame.getSMTPManager().isSMTPMessagesEnabled();
		} catch (Exception e)
		{}
		theDelAction = new DeleteSMTPHostAction(this);
		// Row-based actions start disabled because no row is selected yet; valueChanged enables
		// them later.
		theDelAction.setEnabled(false);
		theAddAction = new AddSMTPHostAction(this);
		theSendTestAction = new SendTestMessageAction(this);
		theSendTestAction.setEnabled(false);
		theLastEventDetailAction = new LastEventDetailAction(smtpTable, "eventViewerLastEvent");
		theLastEventDetailAction.setEnabled(false);
		theModifyAction = new ModifySMTPHostAction(this);
		theModifyAction.setEnabled(false);
		theHelpAction = new HelpCurrentTopicAction(mainFrame);
		theModifyServerAction = new ModifySMTPServerAction(this);
		theModifyServerAction.setEnabled(true);
		// Build popup menu
		theSmtpPopup = new JCRMPopupMenu();
		theAddAction.addTo(theSmtpPopup);
		theDelAction.addTo(theSmtpPopup);
		theModifyAction.addTo(theSmtpPopup);
		theSmtpPopup.addSeparator();
		theSendTestAction.addTo (theSmtpPopup);
		enableSMTPMessagesAction = new EnableSMTPMessagesAction(mainFrame, smtpTrapsEnabled);	
	}
	
	public EnableSMTPMessagesAction getEnableSMTPMessagesAction()
	{
		return enableSMTPMessagesAction;
	}

	/**
	 * Refreshes the SMTP Host list by getting a new one off the server
	 * and repainting the table.
	 */
	public void refreshSMTPHostList() 
	{
		try {
			// After reloading, the selection is cleared; if rows were selected this fires
			// valueChanged with zero rows. A RemoteException leaves the table as it was.
			tableModel.refreshSMTPHostList ( getSMTPManager().getEmailRecipientList() );
			smtpTable.clearSelection();
		} catch (RemoteException e)
		{
					
		}
	}
	/**
	 * returns the SMTPManager
	 * @return
	 */
	public SMTPManagerIntf getSMTPManager()
	{
		return mainFrame.getSMTPManager();
	}
	
	public EventTableModel getEventTableModel()
	{
		return eventTableModel;
	}
	public EventViewer getEventViewer()
    {
	   return eventViewer; 	
    }
	public JCRMPopupMenu getPopupMenu() 
	{
		return theSmtpPopup;
	}

	public JTable getSMTPTable() 
	{
		return smtpTable;
	}

	public JScrollPane getSMTPTablePane() 
	{
		return smtpTablePane;
	}

	public ManagementAgentGUI getAgentGUI() 
	{
		return mainFrame;
	}
	
	/**
	 * gets the SMTPTableModel
	 * @return
	 */
	public SMTPTableModel getTableModel()
	{
		return tableModel;	
	}
	
	
	public void hideMenuPopups() 
	{
        // Hides this panel's popup and also the event viewer's popup.
        if (theSmtpPopup.isVisible())
        	theSmtpPopup.setVisible(false);
        getEventViewer().getPopupMenu().setVisible(false);
	}

	/**
	 * Increases the height of the SMTP table pane by a given increment.
	 * @param inc Increment in height
	 */
	public void increaseTableHeight(int inc) 
	{
		// Component.getSize returns a new Dimension, so the changed copy must be set back to take
		// effect; 200 high plus an increment of 50 becomes 250.
		Dimension d = smtpTablePane.getSize();

		d.height += inc;
		smtpTablePane.setSize( d );
	}
	
	/**
	 * Fills the Actions menu with the SMTP host and server actions.
	 */
	public void setActionsMenuItems(JCRMMenu actions)
	{
		// Old entries are removed first so repeated calls do not add duplicates.
		if (actions.getMenuComponentCount() > 0 )
			actions.removeAll();
		theAddAction.addTo(actions);
		theDelAction.addTo(actions);
		theModifyAction.addTo(actions);
		actions.addSeparator();
		theSendTestAction.addTo (actions);
		theModifyServerAction.addTo (actions);
		actions.addSeparator();
		enableSMTPMessagesAction.addTo(actions);
	}
	
	public void setToolBarItems(JCRMToolBar theToolBar)
	{
		// The tool bar holds add, delete, modify, a separator and help; invalidate, validate and
		// repaint then lay it out and draw it again.
		theToolBar.removeAll();
		theAddAction.addTo(theToolBar);
		theDelAction.addTo(theToolBar);	
		theModifyAction.addTo (theToolBar);
		theToolBar.addSeparator();
		theHelpAction.addTo(theToolBar);
			
		theToolBar.invalidate();
		theToolBar.validate();
		theToolBar.repaint();
	}
	
	public void valueChanged(ListSelectionEvent event)
	{
	
		int[] selectedRows = smtpTable.getSelectedRows();
		int rowLength = selectedRows.length;
		boolean SMTPServerSet = false;
		try {
			// The server counts as set when its address is non-empty after trimming; if either
			// manager call throws, that flag stays false.
			SMTPServerSet = !(mainFrame.getSMTPManager().
					                     getSMTPServerInfo().
					                     getSmtpServerAddress().trim().equals(""));
		} catch (RemoteException e) {}	
		boolean smtpTrapsEnabled = false;
		try {
			smtpTrapsEnabled = mainFrame.getSMTPManager().isSMTPMessagesEnabled();
		} catch (Exception e)
		{}
		
			// With no selection, row actions are off and only add and the server action stay
			// usable.
			if ( rowLength == 0 )
			{          
				    theLastEventDetailAction.setEnabled(false);
					theDelAction.setEnabled(false);
					if (theModifyAction.isEnabled())
						theModifyAction.setEnabled(false);
					if (theModifyServerAction.isEnabled())
						theModifyServerAction.setEnabled(true);
					if (theSendTestAction.isEnabled())
						theSendTestAction.setEnabled(false);
					if (!theAddAction.isEnabled())
						theAddAction.setEnabled (true);
					
			}
			else if (rowLength == 1)
			{
					theLastEventDetailAction.setEnabled(true);
					if (!theDelAction.isEnabled())
						theDelAction.setEnabled(true);	
					if (!theModifyAction.isEnabled())
						theModifyAction.setEnabled(true);
					if (!theModifyServerAction.isEnabled())
						theModifyServerAction.setEnabled(true);
					if (!theSendTestAction.isEnabled() && SMTPServerSet && smtpTrapsEnabled)
						theSendTestAction.setEnabled(true);	
					if (!theAddAction.isEnabled())
						theAddAction.setEnabled (true);
			}
			else
			{
					theLastEventDetailAction.setEnabled(false);
					if (!theDelAction.isEnabled())
						theDelAction.setEnabled(true);	
					if (theModifyAction.isEnabled())
						theModifyAction.setEnabled(false);
					if (theModifyServerAction.isEnabled())
						theModifyServerAction.setEnabled(true);
					if (theSendTestAction.isEnabled())
						theSendTestAction.setEnabled(false);
					if (theAddAction.isEnabled())
						theAddAction.setEnabled (false);
			}

	}	
}
