package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.EventDetailAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel showing one EventTableModel through a sortable table, with a popup for clear and detail.
 * When built with hideGUI, only the model is used and no Swing components exist.
 */
public class EventViewer extends JPanel implements ListSelectionListener
{
	//
    // Should we grow event list so that the event added
    // last is at top of panel?
    //
    private boolean growListUp = true;
    
    //
    // Should we alert user, by beeping, when a new error is added?
    //
    private boolean alertUser = true;
    
    //
    // Are there any other dialogs over this in the z-order?
    //
    private boolean dialogVisible;
    
    //
    // These members are required for the various pieces that
    // make up this class.
    //
    EventTableModel			eventTableModel;
    EventTable				eventTable;
    private JScrollPane		scrollPane;
    private EventViewerSorter sorter;
    
    ///The popup menu.
    JCRMPopupMenu			thePopupMenu;
    
    //
    //  Event viewer edit actions,
    //
    //  These are commands that do not change between viewer's--
    //  The commands are always the same.  The only things 
    //  that vary between viewers are the log being operated on
    //  and the labels for the commands.
    //
    private AbstractRaidAction		theClearEventAction;
    JMenuItem						theClearEventItem;
    private AbstractRaidAction		theEventDetailAction;
    private boolean					hideGUI;
    
    /**
     * Creates a viewer that grows the list up.
     */
    public EventViewer( EventTableModel eventTableModel )
    {
    	this( eventTableModel, true );
    }
    
    public EventViewer( EventTableModel eventTableModel, boolean growListUp )
    {
    	this( eventTableModel, growListUp, false );
    }
    
    public EventViewer( EventTableModel eventTableModel, boolean growListUp, boolean hideGUI )
    {
    	// Save off the args.
		this.eventTableModel = eventTableModel;
		
		// Save local copy of growListUp.
		this.growListUp = growListUp;
		
		// Save the hidden flag.
		this.hideGUI		= hideGUI;
		
		
		// If the GUI is hidden, then obviously we don't need to layout a panel, tables, etc.
		// In this case, we're trying to minimize overhead.  Hence, logic in this
		// class that requires the GUI will consult this flag and avoid GUI operations, 
		// such as layout, or sorting.
		if ( hideGUI )
		{
			// eventTable, sorter, scrollPane and the actions stay null from here on, so every GUI
			// path must check hideGUI first.
			return;
		}

	
		/*
		 * Create the layout.
		 */
		this.setLayout( new BorderLayout() );

		/*
		 * Create the sort model.
		 */
		this.sorter = new EventViewerSorter( eventTableModel );

		/*
		 * Create the table model/table and table header.
		 */
		this.eventTable = new EventTable( this.sorter );
		// Replaces the default header so each column shows the model's tool tip. Setting an empty
		// tool tip text registers the header with the tool tip manager.
		JCRMToolTipHeader	header = new JCRMToolTipHeader( this.eventTable.getColumnModel() );
		header.setToolTipStrings( this.eventTableModel.getHeaderToolTips() );
		header.setToolTipText( "" );
		this.eventTable.setTableHeader( header );

		/*
		 * Set the sort model.
		 */
		this.sorter.addTableSortListeners( this.eventTable );

		/*
		 * Create the scroll pane.
		 */
		this.scrollPane = new JScrollPane( this.eventTable );
		this.scrollPane.getViewport().setBackground( UIManager.getColor( "window" ) );
		this.scrollPane.setBackground( UIManager.getColor( "window" ) );
		this.setBackground( UIManager.getColor( "window" ) );

		// This alleviates a GUI layout problem - without this, the panel
		// likes to be bigger than it should be, and it affects the layout
		// in the containing window.
		this.setMinimumSize( new Dimension( 1, 1 ) );
		// Added last so the scroll pane is fully configured before it joins the layout.
		this.add( this.scrollPane, BorderLayout.CENTER );
		
		/*
		 * Setup menus.
		 */
		this.buildMenuItems();

		//
		// Add Listeners.  This is done last because some of the listeners
		// may refer to objects that are created by the above methods.  We want
		// to be sure that we don't add any listeners until all objects inside
		// this object have been created.
		//
		this.addListeners();

    }
    
    /**
     * Add a row to the event list.
     */
    public void addEvent( RaidEvent incomingEvent )
    {
    	
    	//
    	// Should the newest error be at top of list or bottom?
    	//
		if ( this.growListUp )
		{
		    //
		    // Add event to viewer
		    //
		    this.eventTableModel.insertEvent( incomingEvent );
		}
		else
		{
		    //
		    // Add event to viewer
		    //
		    this.eventTableModel.addEvent( incomingEvent );
		}
		
		// If the GUI is hidden, then obviously we don't need to layout a panel, tables, etc.
		// In this case, we're trying to minimize overhead.  Hence, logic in this
		// class that requires the GUI will consult this flag and avoid GUI operations, 
		// such as layout, or sorting.
		if ( this.hideGUI )
		{
			// With the GUI hidden, eventTable and the actions were never built, so everything
			// below would fail.
			return;
		}
    	
		/*
		 * Try to ensure the selected table data is selected after the event is added.
		 */
		final int selectedRow = this.eventTable.getSelectedRow();

		//
		// If the clear error action button hasn't been enabled, then ...
		//
		if ( this.eventTableModel.getEventCount() > 1 )
		{
			// The action is only turned on here, never off; clearing is expected to disable it
			// again.
			if ( !this.theClearEventAction.isEnabled() )
			{
	
	    		this.theClearEventAction.setEnabled( true );
			}
		}
	
		// Should we issue an audible alert when an error comes in?
		if ( this.isAlertUser( incomingEvent ) )
		{
		    Toolkit.getDefaultToolkit().beep();
		}
		
		// Runs after the current event is dispatched, so the new row is already in the table
		// before the selection is reset.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
			    EventViewer.this.eventTable.clearSelection();
		
			    // With no dialog open, the selection jumps to row 0, which is the newest event
			    // when the list grows up.
			    if ( !EventViewer.this.dialogVisible )
			    {
				    if (  EventViewer.this.eventTableModel.getRowCount() > 0 )
					{
						EventViewer.this.eventTable.setRowSelectionInterval( 0, 0 );
					}
		    	}
		    	else 
		    	{
					if ( EventViewer.this.growListUp )
					{
                        // With a dialog open, an insert at the top pushes the shown event down one
                        // row, so the selection follows it to keep the dialog on the same event.
                        // selectedRow was captured before the insert; -1 (nothing selected)
                        // becomes row 0.
                        if ( ( selectedRow + 1 ) < EventViewer.this.eventTableModel.getRowCount())
                        {
                            EventViewer.this.eventTable.setRowSelectionInterval( selectedRow + 1, 
                                                                                 selectedRow + 1 );
                        }
					}
					else
					{
            			// Appending at the bottom leaves existing rows in place, so the old index
            			// still names the same event. selectedRow of -1 here is passed through
            			// unchanged.
            			EventViewer.this.eventTable.setRowSelectionInterval( selectedRow, selectedRow );
					}
	    		}
			}
		});

    }
    
	/**
	 * Add listeners to components.
	 */
	private void addListeners()
	{
		// Shift+F10 opens the detail dialog for the selected row, the keyboard twin of a
		// double-click.
		AbstractAction	anAction = new AbstractAction()
		  		{
			   		public void actionPerformed( ActionEvent e )
					{
						// Don't do anything if there aren't any rows.
						if ( EventViewer.this.eventTable.getSelectedRow() == -1 )
						{
							return;
						}


						//
						// Create dialog and add listeners.
						//
						EventViewerDlg dlg = null;

						try
						{
							// If construction throws, dlg stays null and the listener registration
							// below gets null.
							dlg = new EventViewerDlg( EventViewer.this );
						}
						catch( ArrayIndexOutOfBoundsException exc )
						{
							JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString(exc) );
						}

						//
						// We want to be notified when the table selection changes so we can change
						// the contents of the dialog.  This allows user to leave dialog visible
						// and move up/down on events seeing their details.
						//
						EventViewer.this.eventTable.getSelectionModel().addListSelectionListener( dlg );

						dlg.setVisible( true );
						// setVisible blocks only if the dialog is modal; dispose then frees it
						// once it closes.
						dlg.dispose();

					}	// actionPerformed()
   	  			 };
   	  			 
   		KeyStroke aKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_F10, KeyEvent.SHIFT_MASK );
		String aStringKey = "shift+F10_Action";
		this.eventTable.getInputMap().put( aKeyStroke, aStringKey );
		this.eventTable.getActionMap().put( aStringKey, anAction );

		//
		// The double click mouse adapter
		//
		MouseListener ml = new MouseAdapter()
		{
			public void mouseReleased( MouseEvent ev )
			{
				int row = EventViewer.this.eventTable.rowAtPoint( ev.getPoint() );
				int m = ev.getModifiers();
				//  Right mouse button shows the popup menu.
				if( ( m & MouseEvent.BUTTON3_MASK ) != 0 )
				{
					// The popup label is reset on each right click to match the log type. Models
					// not listed keep whatever text was last set.
					if ( EventViewer.this.theClearEventItem == null )
					{
						// No clear item was added to the popup, so there is no label to set.
					}
					else if ( EventViewer.this.eventTableModel instanceof GUIEventTableModel )
					{
						EventViewer.this.theClearEventItem.setText( JCRMUtil.getNLSString("eventViewerClearConfig") );
					} 
					else if ( EventViewer.this.eventTableModel instanceof NotifyEventTableModel )
					{
						EventViewer.this.theClearEventItem.setText( JCRMUtil.getNLSString("eventViewerClearNotify") );
					} 
					else if ( EventViewer.this.eventTableModel instanceof SecurityEventTableModel )
					{
						EventViewer.this.theClearEventItem.setText( JCRMUtil.getNLSString("eventViewerClearSecure") );
					}
					else if ( EventViewer.this.eventTableModel instanceof SNMPEventTableModel )
					{
						EventViewer.this.theClearEventItem.setText( JCRMUtil.getNLSString("eventViewerClearSnmp") );
					}
					EventViewer.this.thePopupMenu.show( ev.getComponent(), ev.getX(), ev.getY() );
					return;
				}

				// A single click on empty space below the rows clears the selection; a single
				// click on a row leaves the table's own selection handling alone.
				if( ev.getClickCount() < 2 )
				{
					if( row == -1 )
					{
						EventViewer.this.eventTable.clearSelection();
					} 
					return;
				}

				// Don't do anything if there aren't any rows.
				if ( row == -1 )
				{
				    return;
				}


				//
				// Create dialog and add listeners.
				//
				EventViewerDlg dlg = new EventViewerDlg( EventViewer.this );

				//
				// We want to be notified when the table selection changes so we can change
				// the contents of the dialog.  This allows user to leave dialog visible
				// and move up/down on events seeing their details.
				//
				EventViewer.this.eventTable.getSelectionModel().addListSelectionListener( dlg );

				dlg.setVisible( true );
				dlg.dispose();

				return;

			}	// mouseReleased()

		};	// double-click mouse listener

		//
		// Listen for the mouse adapter.
		//
		this.eventTable.addMouseListener( ml );

		//
		// Listen for selection on the table so we can enable/disable
		// (mostly enable) the details button.
		//
		this.eventTable.getSelectionModel().addListSelectionListener( this );

		//
		// Listen for right mouse on scroll pane.  Need this here because
		// if there are no messages, then it's possible to obtain right
		// mouse button action on the scroll pane, and this will allow a
		// delete menu item to show up (albeit a disabled one).
		//
		this.scrollPane.addMouseListener( ml );
	}
	
	/**
	 * Build menu items etc.
	 */
	private void buildMenuItems()
	{
		//=========================================================
		// The popup menu content.
		//
		this.thePopupMenu = new JCRMPopupMenu();
		//          
		// Clear Error Item
		//
		this.theClearEventAction = this.eventTableModel.getClearEventAction();
		// When the clear action is not valid in context, theClearEventItem stays null, and the
		// right-click handler skips setting its text.
		if( this.theClearEventAction.isValidInContext() )
		{
			this.theClearEventItem = this.thePopupMenu.add( this.theClearEventAction );
			this.theClearEventItem.setText( JCRMUtil.makeNLSString( "eventViewerActionClear",null ) );
		}

		//
		// Detail Item
		//
		if ( this.eventTableModel instanceof NotifyEventTableModel )
		{
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerNotifyDetail", "eventViewerDetailS" );
		} 
		else if ( this.eventTableModel instanceof SecurityEventTableModel )
		{
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerSecureDetail", "eventViewerDetailS" );
		} 
		else if ( this.eventTableModel instanceof SNMPEventTableModel )
		{
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerSnmpDetail", "eventViewerDetailS" );
		}
		else if ( this.eventTableModel instanceof SMTPEventTableModel )
		{
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerSmtpDetail", "eventViewerDetailS" );
		}
		else if ( this.eventTableModel instanceof ScheduleEventTableModel )
		{
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerScheduleDetail", "eventViewerDetailS" );
		}
		else
		{
			// Any model not matched above gets the configuration detail label.
			this.theEventDetailAction = new EventDetailAction( this, "eventViewerConfigDetail", "eventViewerDetailS" );
		}
		JMenuItem	mi = this.theEventDetailAction.addTo( this.thePopupMenu );
		// Starts disabled; valueChanged enables it only when exactly one row is selected.
		this.theEventDetailAction.setEnabled( false );
		if ( this.eventTableModel instanceof GUIEventTableModel ||
			 this.eventTableModel instanceof AgentEventTableModel ||
		     this.eventTableModel instanceof SanEventTableModel
		    )
		{
			// Menu items for these three model types show text without an icon.
			mi.setIcon( null );
		}
	}
	
	/**
	 * Clear the event list.
	 */
	public void clearEvents()
	{
		this.eventTableModel.clearEvents();		
		if ( !this.hideGUI )
		{
			this.eventTable.clearSelection();
		}
	}
	
	/**
	 * Returns the Action to clear the event model.
	 */
	public AbstractRaidAction getClearEventAction()
	{
		return this.theClearEventAction;
	}

	/**
	 * Returns the menuItem to clear the event model.
	 * This needs to be made to match the tab name for the event viewer.
	 */
	public JMenuItem getClearEventItem()
	{
		return this.theClearEventItem;
	}

	/**
	 * Return the Action to display the details of the selected event.
	 */
	public EventDetailAction getEventDetailAction()
	{
		return (EventDetailAction)this.theEventDetailAction;
	}

	/**
	 * Return the EventTable
	 */
	public EventTable getEventTable()
	{
		return this.eventTable;
	}
	
	/**
	 * Return the table model that holds the event data.
	 */
	public EventTableModel getTableModel()
	{
		return this.eventTableModel;
	}
	
	/**
	* Return the viewer's JPopup menu.
	*/
	public JPopupMenu getPopupMenu()
	{
	    return this.thePopupMenu;
	}
	
    private boolean isAlertUser( RaidEvent event )
    {
    	if ( JCRMUtil.isAppletMode() )
    	{
    		// Never beep in applet mode.
    		return false;
    	}
    	
        // Beeps for event type 4 when alerting is on; an event keyed notEventTestEvent beeps even
        // with alerting off. In applet mode neither beeps.
        if ( this.alertUser && 
             (event.getEventType() == 4) )
        {
            return true;    
        }
        else if ( (event.getEventKey() != null) && event.getEventKey().equals( "notEventTestEvent" ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Is the event grow list up feature turned on?
     */
    public boolean isGrowListUp()
    {
        return this.growListUp;
    }
    
    
    /**
     * Call with true when you have a dialog visible over the event viewer panel.
     * It will force the selection to remain at the event being displayed in the dialog.
     */
    public void setDialogVisible( boolean flag )
    {
        this.dialogVisible = flag;
    }
    
    /**
     * Turn the grow list up feature on or off?
     * 
     * @param flag True to have newest error added to top of list.  False to have
     * newest error added to bottom of list.
     */
    public void setGrowListUp( boolean flag )
    {
        this.growListUp = flag;
    }
	
    /**
     *
     * Table selection listener.
     *
     */
    public void valueChanged( ListSelectionEvent anEvent )
    {
    	//
        // Enable/disable "View Detail" button.
        //
        int	rowLength = this.eventTable.getSelectedRows().length;
        // A multi-row or empty selection disables detail, because the dialog shows one event.
        this.getEventDetailAction().setEnabled( rowLength == 1 );
    }
}
