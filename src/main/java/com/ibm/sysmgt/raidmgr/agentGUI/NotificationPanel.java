/*
 * Builds the notification panel of the agent window: a table of notification entries above an
 * event viewer in a vertical split, plus the actions that add, delete, modify and test entries.
 * The constructor calls buildMenuAndToolBar once at its end to create the actions. A caller later
 * places them into its own menu and toolbar through setActionsMenuItems and setToolBarItems. The
 * panel listens to the table's selection and turns each action on or off to match how many rows
 * are selected, while a shared mouse listener handles popups and double-clicks. Entry data comes
 * from the main frame's notification manager and is pushed into the table model by
 * refreshNotificationList.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableNotificationsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyNotificationEntryAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestEventAction;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.NotifyEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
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
 * Registered as the table's selection listener, so each selection change re-evaluates which
 * actions are enabled.
 */
public class NotificationPanel extends JPanel implements ListSelectionListener
{
    /**
     * Owning window; supplies the notification manager used for the enabled flag, the list refresh
     * and getNotificationManager.
     */
    private ManagementAgentGUI  mainFrame;
    private NotificationTableModel   tableModel;
    private JTable                   notifyTable;
    private JScrollPane         notifyTablePane;
 
    /**
     * Popup shown on right-click by the mouse listener; it holds add, delete, modify, a separator
     * and send-test, in that order.
     */
    private JCRMPopupMenu                   theNotifyPopup;
    /**
     * Created last in buildMenuAndToolBar and placed only in the actions menu, not in the popup or
     * the toolbar.
     */
    private EnableNotificationsAction      enableNotificationsAction;
    private DeleteNotificationEntryAction  theDelNEntryAction;
    private AddNotificationEntryAction     theAddNEntryAction;
    private ModifyNotificationEntryAction  theModifyAction;
    private SendTestEventAction            theSendTestEventAction;
    private HelpCurrentTopicAction          theHelpAction;
    private LastEventDetailAction           theLastEventDetailAction;

    /**
     * Lower half of the split pane; its event table is given an accessible name at the end of the
     * constructor.
     */
    private EventViewer                eventViewer;
    private NotifyEventTableModel   eventTableModel;
    
    /**
     * All four arguments are stored before any component is built, because the split pane embeds
     * eventViewer and buildMenuAndToolBar reads mainFrame.
     */
    public NotificationPanel(NotificationTableModel model,
                             EventViewer nev, 
                             NotifyEventTableModel netm,
                             ManagementAgentGUI frm  )
    {
        tableModel = model;
        eventViewer = nev;
        eventTableModel = netm;
        mainFrame = frm;
        setLayout( new BorderLayout() );
        
        // The table must exist before buildMenuAndToolBar, which hands it to the last-event
        // action, and before the selection listener is attached.
        this.notifyTable = new NotificationTable(this.tableModel);
        this.notifyTablePane = new JScrollPane(notifyTable);
        notifyTablePane.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        Color tmpColor = UIManager.getColor( "window" );
        notifyTablePane.getViewport().setBackground( tmpColor );
        // A 1x1 minimum lets the divider shrink the table pane almost to nothing, while the
        // preferred size asks for 600x200 at first layout.
        notifyTablePane.setMinimumSize(new Dimension(1,1));
        notifyTablePane.setPreferredSize(new Dimension(600,200));
        
        this.setBackground(UIManager.getColor("window"));
        this.notifyTablePane.setBackground(UIManager.getColor("window"));
       
        // A proportional divider location is computed from the pane's current size, which is zero
        // until the pane is laid out. Deferring setDividerLocation(.5) to the first paint puts the
        // divider at half the real height. That first paint skips drawing and requests a repaint,
        // after which painting proceeds normally.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, notifyTablePane, eventViewer){
            boolean firstPaint = true;
            public void paint(Graphics g){
                if ( firstPaint ){
                    setDividerLocation(.5);
                    firstPaint = false;
                    repaint();
                }else{
                    super.paint(g);
                }
            }
        };
        add(splitPane, BorderLayout.CENTER);
        // Selection changes call valueChanged, which relies on the action fields that
        // buildMenuAndToolBar sets below.
        notifyTable.getSelectionModel().addListSelectionListener(this);
        
        // One listener instance serves both the scroll pane and the table, so clicks on the empty
        // area below the rows reach it as well as clicks on rows.
        NotificationPanelMouseListener listener = new NotificationPanelMouseListener(this);
        notifyTablePane.addMouseListener(listener);
        notifyTable.addMouseListener(listener);
        
        buildMenuAndToolBar();
        eventViewer.getEventTable().getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("notEventViewerDesc"));
    }
    /**
    This method creates all of the actions that will be used for this window.
    */
    private void buildMenuAndToolBar(){

                                // Create the view actions for the menu.
                                // the actions are created in a particular order
                                // so that if we add the actons directly to the
                                // popup the menu items will be in the correct place
                                
        boolean notificationsEnabled = false;
        // The enabled flag is read before the actions are built; if the remote query throws, it
        // stays false and the enable action starts in the off state.
        try{
            notificationsEnabled = mainFrame.getNotificationManager().isNotificationsEnabled();
        }catch(Exception ex){}
        // Delete, send-test, last-event and modify start disabled because nothing is selected yet,
        // and valueChanged turns them on later; add stays enabled.
        theDelNEntryAction = new DeleteNotificationEntryAction( this );
        theDelNEntryAction.setEnabled( false );
        
        theAddNEntryAction = new AddNotificationEntryAction( this );
        
        theSendTestEventAction = new SendTestEventAction( this );
        theSendTestEventAction.setEnabled( false );
        
        // Unlike the other actions, this one is bound to the table itself and an NLS key rather
        // than to the panel.
        theLastEventDetailAction = new LastEventDetailAction(notifyTable, "eventViewerLastEvent");
        theLastEventDetailAction.setEnabled(false);
        
        
        theModifyAction = new ModifyNotificationEntryAction( this );
        theModifyAction.setEnabled( false );
        
        theHelpAction = new HelpCurrentTopicAction(mainFrame);

                                // Create the popup menu.
        theNotifyPopup = new JCRMPopupMenu();
        // The order of these addTo calls sets the order of the popup items.
        theAddNEntryAction.addTo( theNotifyPopup );
        theDelNEntryAction.addTo( theNotifyPopup );
        theModifyAction.addTo( theNotifyPopup );
        theNotifyPopup.addSeparator();
        theSendTestEventAction.addTo( theNotifyPopup );

        // Takes the flag read at the top of this method as its initial state.
        enableNotificationsAction = new EnableNotificationsAction(mainFrame, notificationsEnabled);
    }
    
    EnableNotificationsAction getEnableNotificationsAction(){
        return enableNotificationsAction;
    }

    /**
     * Replaces the model's rows with the manager's current list, then clears the selection, which
     * through valueChanged resets the actions to the no-selection state. If the remote call
     * throws, the selection is not cleared.
     */
    public void refreshNotificationList(){
        try{
            tableModel.refreshNotificationList(getNotificationManager().getNotificationList());
            notifyTable.clearSelection();
        }catch(RemoteException ex){
        }
    }
    
    /**
     * Fetched from the main frame on each call rather than stored here.
     */
    public NotificationManagerIntf getNotificationManager()
    {
        return mainFrame.getNotificationManager();
    }
    
    public EventTableModel getEventTableModel(){
        return eventTableModel;
    }
    public EventViewer getEventViewer(){
        return eventViewer;
    }
    public JTable getNotificationTable()
    {
        return this.notifyTable;
    }
    public JScrollPane getNotifyTablePane()
    {
        return this.notifyTablePane;
    }
  
    public JCRMPopupMenu getPopupMenu()
    {
        return this.theNotifyPopup;
    }
    
    public ManagementAgentGUI getAgentGUI()
    {
      return this.mainFrame;
    }
    /**
     This method will get the current table model.
     */
     
    public NotificationTableModel getTableModel()
    {
        return this.tableModel;
    }
    
    /**
     This method will hide all of the popup menus that might be visible.
    <li>Notification Table popup
    */

    public void hideMenuPopups()
    {
            // Only the table popup is checked before hiding; the event viewer's popup is hidden
            // unconditionally.
            if ( this.theNotifyPopup.isVisible() )
            {
                    this.theNotifyPopup.setVisible( false );
            }
            getEventViewer().getPopupMenu().setVisible(false);
    }
    
    /**
     This method will raise the table height by the Y value specified.
     */
     
    public void increaseTableHeight( int y )
    {
            // Works on the scroll pane, not the table itself; for example, a pane 200 high with y
            // = 50 becomes 250, and a negative y shrinks it.
            Dimension      size;
            
                                // Get the size of the table pane.
            size = this.notifyTablePane.getSize();
                                // Raise the height of the table.
            size.height += y;
                                // Reset the size of the table.
            this.notifyTablePane.setSize( size );
    }
   
    
    /**
     This method will set up the menu for the Notification Table panel.
     */

    public void setActionsMenuItems( JCRMMenu actions )
    {
                                // If we already have menu items then they all
                                // need to be removed.
                                
            if ( actions.getMenuComponentCount ( ) > 0 )
            {
                // Clearing first keeps repeated calls from duplicating entries; the result is add,
                // delete, modify, separator, send test, separator, enable notifications.
                actions.removeAll ( );
            }
            this.theAddNEntryAction.addTo( actions );
            this.theDelNEntryAction.addTo( actions );
            this.theModifyAction.addTo( actions );
            actions.addSeparator();
            this.theSendTestEventAction.addTo( actions );
            actions.addSeparator();
            this.enableNotificationsAction.addTo( actions );
    }
    
    
    /**
     This method will set up the shortcut bar for the Notification Table panel.
     */
     
    public void setToolBarItems( JCRMToolBar theToolBar )
    {
        // The toolbar is always cleared, then filled with add, delete, modify, a separator and
        // help, so send-test and enable never appear on it. The invalidate, validate and repaint
        // calls make the changed buttons lay out and draw at once.
        theToolBar.removeAll();

        this.theAddNEntryAction.addTo( theToolBar );
        this.theDelNEntryAction.addTo( theToolBar );
        this.theModifyAction.addTo( theToolBar );
        theToolBar.addSeparator();
        theHelpAction.addTo( theToolBar );
        theToolBar.invalidate();
        theToolBar.validate();
        theToolBar.repaint();
    }
    
    /**
     This method will see what is selected and set sensitivity of the action and
     button items based on what is selected.
     @see javax.swing.event.ListSelectionListener
     @param       event                   Event that occured.
     */
     
    public void valueChanged(ListSelectionEvent event)
    {
        // There are three cases, chosen by the number of selected rows. With none, only add is
        // enabled. With one, add, delete, modify, send test and last-event detail are all enabled.
        // With two or more, only delete stays on; for example, selecting rows 0 and 2 allows a
        // bulk delete but not modify or test. The isEnabled checks skip setEnabled when the state
        // already matches.
        int[] selectedRows = notifyTable.getSelectedRows();
        int rowLength = selectedRows.length;       
        if (rowLength == 0){
            theLastEventDetailAction.setEnabled(false);
            theDelNEntryAction.setEnabled(false);
            if (theModifyAction.isEnabled())
                theModifyAction.setEnabled(false);
            if (theSendTestEventAction.isEnabled())
                theSendTestEventAction.setEnabled(false);
            if (!theAddNEntryAction.isEnabled())
                theAddNEntryAction.setEnabled(true);
        }else if (rowLength == 1){ //single row selected
            theLastEventDetailAction.setEnabled(true);
            getTableModel().getRow(notifyTable.getSelectedRow());
            if (!theDelNEntryAction.isEnabled())
                theDelNEntryAction.setEnabled(true);
            if (!theModifyAction.isEnabled())
                theModifyAction.setEnabled(true);
            if (!theSendTestEventAction.isEnabled())
                theSendTestEventAction.setEnabled(true);
            if (!theAddNEntryAction.isEnabled())
                theAddNEntryAction.setEnabled(true);
        }else { //multiple rows selected
            theLastEventDetailAction.setEnabled(false);
            if (!theDelNEntryAction.isEnabled())
                theDelNEntryAction.setEnabled(true);
            if (theModifyAction.isEnabled())
                theModifyAction.setEnabled(false);
            if (theSendTestEventAction.isEnabled())
                theSendTestEventAction.setEnabled(false);
            if (theAddNEntryAction.isEnabled())
                theAddNEntryAction.setEnabled(false);
        }
    }
   
}
