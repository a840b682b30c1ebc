package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileClearEventLogAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveAgentLogAction;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public final class EventViewerFrame extends JFrame 
{	
	//
	// Program launcher
	//
	private Launch launch;

	//
	// Raid Management Agent
	//
	private GUIManagementAgent agent;
	private GUIDataProc	dp;

	//
	// Our frame
	//
	private JFrame frame;

	//
	// This panel will contain the event list
	//
	private EventViewer eventViewer;

	//
	// File menu actions
	//
	private FileClearEventLogAction	clearEventAction; // Clear errors
	private AbstractRaidAction							fileSaveLog;
	
	
	//
	// Location and size of this frame
	//
	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private Dimension frameSize;
	private Point frameLocation;
	
	
	//===============================================================================================
	// 
	//  EventViewerFrame constructor
	//
	//===============================================================================================
	public EventViewerFrame( Launch launchIN, GUIManagementAgent agentIN, char[] buffer, String title )
	{
		super( title );
		this.launch = launchIN;
		this.agent = agentIN;
		
		//
		// Initialize location and size of agents frame.
		//
		this.frameSize =
			 ( JCRMOS.getOS() != '\u0002' )     
			        ? new Dimension(800,400)         
					: new Dimension(Math.min(800,this.screenSize.width),Math.min(400,this.screenSize.width));
					
		this.frameLocation = new Point( this.screenSize.width / 2 - this.frameSize.width / 2,
										this.screenSize.height / 2 - this.frameSize.height / 2 );
		
		//
		// Custom icon.
		// 
		String path = ( JCRMOS.getOS() == '\u0003' ) ? "oem/RaidManS.gif" : "oem/RaidMan.gif";
		ImageIcon icon = JCRMImageIcon.getIcon( path );
		this.setIconImage( icon.getImage() );
		
		//
		// Setup frame's size, and location
		//
		this.setSize( this.frameSize );
		this.setLocation( this.frameLocation );
		
		//
		// Add our EventViewer, a JPanel, to our Frame.
		// Use the viewer for the type of agents we have.
		// Additionally, if EventViewerFrame being used for SAN agent,
		// setup up tools to support being able to delete the log.
		//
	    EventTableModel eventTableModel = null;
		
    	if ( this.agent instanceof GUIManagementAgentXmlRpc )
    	{
    		// Set title of frame and aggregate log loaded on server.
    		this.setTitle( JCRMUtil.getNLSString( "managementStationEventLog" ) );
	    	this.dp = this.agent.getGUIDataProc();
    		eventTableModel = new SanEventTableModel( this.dp.getAllEvents(), this, this.agent );
    		
    		this.fileSaveLog = new FileSaveAgentLogAction( this.launch, this, ((SanEventTableModel)eventTableModel).getSanEvents() );
    	}
    	else
    	{
    		// Just display errors that came in when the agent console was launched.
    		eventTableModel = new AgentEventTableModel( buffer, this, this.agent );
    		this.fileSaveLog = new FileSaveAgentLogAction( this.launch, this, ((AgentEventTableModel)eventTableModel).getBuffer() );
    	}
    	
    	this.eventViewer = new EventViewer( eventTableModel );

		//
		// Put the EventViewer on the frame
		//
		this.getContentPane().add( this.eventViewer );
		
		//
		// Create the menu.
		//
		JCRMMenu fileMenu = new JCRMMenu( JCRMUtil.getNLSString("fileMenu") );
		fileMenu.setMnemonic( JCRMUtil.getNLSString("fileMenuShortcut").charAt(0) );

		//
		// Clear Errors Action
		//
		this.clearEventAction = new FileClearEventLogAction( this, this.agent );
		this.clearEventAction.putValue( AbstractRaidAction.NAME, JCRMUtil.getNLSString("eventViewerActionClear") );
		this.clearEventAction.setEnabled( this.eventViewer.getTableModel().getEventCount() > 0);
		
		//
		// Action that closes this frame.
		//
		ExitAction exitAction = new ExitAction(this);
		if( this.clearEventAction.isValidInContext() )
		{
			this.clearEventAction.addTo( fileMenu );
		}
		
		this.fileSaveLog.addTo( fileMenu );
		
		fileMenu.addSeparator();
		exitAction.addTo( fileMenu );
						
		//
		// Add a menu listener to update clear/save log as menu is
		// displayed.
		//
		fileMenu.addMenuListener( new MenuListener()
									{
										public void menuSelected(MenuEvent e) 
										{							
											EventViewerFrame.this.clearEventAction.setEnabled( EventViewerFrame.this.eventViewer.getTableModel().getEventCount() > 0);
											EventViewerFrame.this.fileSaveLog.setEnabled( EventViewerFrame.this.eventViewer.getTableModel().getEventCount() > 0);
										}
										public void menuDeselected(MenuEvent e) { }
										public void menuCanceled(MenuEvent e) { }
									}
								);
		//
		// Create the menu bar.
		//
		JMenuBar menubar = new JMenuBar();
		menubar.add(fileMenu);
		this.setJMenuBar(menubar);

		//
		// Add close event listener.
		//
		this.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent evt )
			{ 	
				EventViewerFrame.this.setVisible(false);
				EventViewerFrame.this.dispose();
			}
		});
		
		this.frame = this;
		
	}     // end EventViewerFrame constructor
	
//===============================================================================================
// 
//  clearSanEvents
//
//===============================================================================================
public void clearSanEvents()
{
	if ( this.dp != null )
	{
		this.dp.clearEventLog();
	}
}
	
//===============================================================================================
// 
//  getFrame
//
//===============================================================================================
public JFrame getFrame()
{
	return this.frame;
}

//===============================================================================================
// 
//  getEventViewer
//
//===============================================================================================
public EventViewer getEventViewer()
{
    return this.eventViewer;
}


//===============================================================================================
//
// Closes the frame.
//
//===============================================================================================
static class ExitAction extends AbstractRaidAction 
{
	private final EventViewerFrame owner;
	
	ExitAction( EventViewerFrame owner )
	{
		super( "agentFileClose" );
		this.owner = owner;
		this.putValue("JCRMMnemonicKey", new Character( JCRMUtil.getNLSString("agentFileCloseShortcut").charAt(0) ));
	}
	
	public void actionPerformedImpl(ActionEvent event)
	{
		this.owner.setVisible( false );
		this.owner.dispose();
	}

}


} // end class
