/*
 * Receives remote calls over RMI and applies them to a local ManagementAgentGUI. Each callback,
 * covering alerts, cleared event logs, notification listeners, user accounts, SNMP hosts, e-mail
 * recipients, scheduled jobs, enable flags and agent properties, forwards to the matching table
 * model, viewer or setter on that GUI. invokeMethod and supportsMethod give callers a name-based
 * reflective route to the same methods. Most table-model updates swallow exceptions, so a failed
 * GUI update is not reported back to the caller.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.CustomRMISocketFactory;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.AgentSettingsPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AgentGUIShim extends UnicastRemoteObject
	implements AgentGUIIntf
{
	/**
	 * This is the GUI every callback forwards to; it is set once in each constructor.
	 */
	ManagementAgentGUI gui;
	/**
	 * Resolves a method name and its arguments against this class, for use by invokeMethod and
	 * supportsMethod.
	 */
	private MethodLocator locator;
	private static Logger logger = Logger.getLogger(AgentGUIShim.class);

	public AgentGUIShim( ManagementAgentGUI gui, int port )
		throws RemoteException
	{
		// Exports the object on the given port using the default RMI socket factories.
		super( port );
		this.gui = gui;
        locator	= new MethodLocator( this.getClass() );
	}

	public AgentGUIShim( ManagementAgentGUI gui, CustomRMISocketFactory socketFactory, int port )
		throws RemoteException
	{
		// The custom factory is passed as the client socket factory, and the JVM's default
		// RMISocketFactory serves as the server socket factory.
		super( port, socketFactory, RMISocketFactory.getDefaultSocketFactory() );
		this.gui = gui;
        locator	= new MethodLocator( this.getClass() );
	}

	/**
	 * Synchronized, so reflective calls through this entry run one at a time on this object;
	 * methods called directly over RMI are not synchronized.
	 */
	public synchronized Object invokeMethod(	String name,
												Object[] args  ) throws RemoteException
	{
		Throwable exception 	= null;
		Object result 			= null;

		try
		{
            result = locator.findMethod( name, args).invoke( this, args );
            return( result );
		}
		catch( InvocationTargetException v )
		{
            // The invoked method's own exception is unwrapped and carried as the cause of the
            // RemoteException. Lookup and access failures take the second branch, with the
            // exception itself as the cause.
            exception = v.getTargetException();
            throw new RemoteException(
                "AgentGUIManagerRMI.invokeMethod(" + name + ")", exception );
		}
		catch( Exception v )
		{
            exception = v;
            throw new RemoteException(
                "AgentGUIManagerRMI.invokeMethod(" + name + ")", exception );
		}
	}

	public boolean supportsMethod( String name, Object[] args )
		throws RemoteException
	{
		try
		{
			// Only the lookup is tried and nothing is invoked; any lookup failure reads as
			// unsupported.
			locator.findMethod(name, args);
		}
		catch (Exception ignore)
		{
			return(false);
		}
		return(true);
	}

	public void processAlert( RaidEvent evt, int type )
		throws RemoteException
	{
		logger.debug( "processAlert" );
		// The type selects the destination: 0 is a console alert, and 1 to 5 go to the notify,
		// security, SNMP, SMTP and schedule event viewers. Any other type is ignored.
		switch (type)
		{
			case 0:
				// console alerts are only accepted from the local host
				try
				{
					// The RMI client's host name must equal the name given by JCRMNet.getHostname,
					// so a call from another host returns before the alert listener sees it. A
					// call not made on an RMI dispatch thread throws ServerNotActiveException and
					// is dropped as well.
					if( !RemoteServer.getClientHost().equals( JCRMNet.getHostname() ) ) return;
				}
				catch (ServerNotActiveException ex)
				{
					return;
				}

				gui.getAlertListener().processAlert( evt );
				logger.debug( "CONSOLE EVENT RECEIVED: " + evt );
				break;

			case 1:
				gui.getNotifyEventViewer().addEvent( evt );
				break;

			case 2:
				gui.getSecurityEventViewer().addEvent( evt );
				break;

			case 3:
				gui.getSNMPEventViewer().addEvent( evt );
				break;

			case 4:
				gui.getSMTPEventViewer().addEvent( evt );
				break;

			case 5:
				gui.getScheduleEventViewer().addEvent( evt );
				break;
		}
	}

	public void eventLogCleared( int type )
		throws RemoteException
	{
		logger.debug( "eventLogCleared" );
		// Uses the same numbering as processAlert but has no console case, so type 0 and unknown
		// types clear nothing.
		switch( type )
		{
			case 1:
				gui.getNotifyEventTableModel().clearEvents();
				break;

			case 2:
				gui.getSecurityEventTableModel().clearEvents();
				break;

			case 3:
				gui.getSNMPEventTableModel().clearEvents();
				break;

			case 4:
				gui.getSMTPEventTableModel().clearEvents();
				break;

			case 5:
				gui.getScheduleEventTableModel().clearEvents();
				break;
		}
	}

	public void listenerAdded( AlertListenerRecord rec )
		throws RemoteException
	{
		logger.debug( "listenerAdded" );
		try
		{
			// Any exception from the table model is swallowed, so the remote caller gets a normal
			// return. The user, host, recipient and job updates below behave the same way.
			gui.getNotificationTableModel().addAlertListener( rec );
		}
		catch (Exception v)
		{
		}
	}

	public void listenerRemoved( AlertListenerRecord rec )
		throws RemoteException
	{
		logger.debug( "listenerRemoved" );
		try
		{
			// The table selection is cleared only when the model reports a removal, so an existing
			// selection is kept when nothing was removed.
			if( gui.getNotificationTableModel().removeAlertListener( rec ) )
			{
				gui.getNotificationPanel().getNotificationTable().clearSelection();
			}
		}
		catch (Exception v)
		{
		}
	}

	public void listenerModified(
		AlertListenerRecord oldRec,
		AlertListenerRecord newRec
	) throws RemoteException
	{
		logger.debug( "listenerModified" );
		try
		{
			gui.getNotificationTableModel().modifyAlertListener( oldRec, newRec );
		}
		catch (Exception v)
		{
		}
	}

	public void setNotificationsEnabled( boolean enable )
		throws RemoteException
	{
		logger.debug( "setNotificationsEnabled" );
		gui.setNotificationsEnabled( enable );
	}

	public void userAdded( UserAccount account )
		throws RemoteException
	{
		logger.debug( "userAdded" );
		try
		{
			gui.getSecurityTableModel().addUser( account );
		}
		catch (Exception v)
		{
		}
	}

	public void userRemoved( UserAccount account )
		throws RemoteException
	{
		logger.debug( "userRemoved" );
		try
		{
			if( gui.getSecurityTableModel().deleteUser( account ) )
			{
				gui.getSecurityPanel().getSecurityTable().clearSelection();
			}
		}
		catch (Exception v)
		{
		}
	}

	public void userModified( UserAccount oldAccount, UserAccount newAccount )
		throws RemoteException
	{
		logger.debug( "userModified" );
		try
		{
			gui.getSecurityTableModel().modifyUser( oldAccount, newAccount );
		}
		catch (Exception v)
		{
		}
	}

	public void setSecurityEnabled( boolean enable )
		throws RemoteException
	{
		logger.debug( "setSecurityEnabled" );
		gui.setSecurityEnabled( enable );
	}

	public void SNMPHostAdded( SNMPHostIntf host )
		throws RemoteException
	{
		logger.debug( "SNMPHostAdded" );
	    try
	    {
		    gui.getSNMPTableModel().addHost( host );
	    }
	    catch( Exception v )
	    {
	    }
	}

	public void SNMPHostRemoved( SNMPHostIntf host )
		throws RemoteException
	{
		logger.debug( "SNMPHostRemoved" );
	    try
	    {
		    if( gui.getSNMPTableModel().removeHost( host ))
		    {
				gui.getSNMPPanel().getSNMPTable().clearSelection();
		    }
	    }
	    catch( Exception v )
	    {
	    }
	}

	public void SNMPHostModified( SNMPHostIntf oldHost, SNMPHostIntf newHost )
		throws RemoteException
	{
		logger.debug( "SNMPHostModified" );
		try
		{
	    	gui.getSNMPTableModel().modifyHost(	oldHost, newHost );
		}
		catch( Exception v )
		{
		}
	}

	public void setSNMPTrapsEnabled( boolean enable )
		throws RemoteException
	{
		logger.debug( "setSNMPTrapsEnabled" );
	    gui.setSNMPTrapsEnabled( enable );
	}

	public void emailRecipientAdded( EmailRecipientIntf host )
		throws RemoteException
	{
		logger.debug( "emailRecipientAdded" );
	    try
	    {
		    gui.getSMTPTableModel().addHost( host );
	    }
	    catch( Exception v )
	    {
	    }
	}

	public void emailRecipientRemoved( EmailRecipientIntf host )
		throws RemoteException
	{
		logger.debug( "emailRecipientRemoved" );
	    try
	    {
		    if( gui.getSMTPTableModel().removeHost( host ))
		    {
				gui.getSMTPPanel().getSMTPTable().clearSelection();
		    }
	    }
	    catch( Exception v )
	    {
	    }
	}

	public void emailRecipientModified( EmailRecipientIntf oldHost, EmailRecipientIntf newHost )
		throws RemoteException
	{
		logger.debug( "emailRecipientModified" );
		try
		{
	    	gui.getSMTPTableModel().modifyHost(	oldHost, newHost );
		}
		catch( Exception v )
		{
		}
	}

	public void setSMTPMessagesEnabled( boolean enable )
		throws RemoteException
	{
		logger.debug( "setSMTPMessagesEnabled" );
	    gui.setSMTPMessagesEnabled( enable );
	}

	public SMTPServerInfoIntf getSMTPServerInfo()
		throws RemoteException
	{
		logger.debug( "getSMTPServerInfo" );
		return( gui.getSMTPServerInfo());
	}

	public void setSMTPServerInfo( SMTPServerInfoIntf info )
		throws RemoteException
	{
		logger.debug( "setSMTPServerInfo" );
	    gui.setSMTPServerInfo( info );
	}

	public void setSchedulerEnabled( boolean enable )
		throws RemoteException
	{
		gui.setSchedulerEnabled( enable );
	}

	public void jobAdded( Job job )
		throws RemoteException
	{
	    try
	    {
		    gui.getScheduleTableModel().addJob( job );
	    }
	    catch( Exception v )
	    {
	    }

	}

	public void jobRemoved( Job job )
		throws RemoteException
	{
	    try
	    {
			gui.getScheduleTableModel().removeJob( job );
		}
	    catch( Exception v )
	    {
	    }

 	}

	public void jobModified( Job oldJob, Job newJob )
		throws RemoteException
	{
	    try
	    {
	    	gui.getScheduleTableModel().modifyJob( oldJob,	newJob );
		}
	    catch( Exception v )
	    {
	    }

	}

	public void jobStateChange( Job job )
		throws RemoteException
	{
	    try
	    {
			// The job argument is not used. Instead, the whole job list is re-read from the GUI's
			// schedule manager and passed to refreshJobList.
			gui.getScheduleTableModel().refreshJobList( gui.getScheduleManager().getJobList() );
		}
	    catch( Exception v )
	    {
	    }

	}

	public void agentPropertiesModified( Properties props )
	{
		//-----------------------------------------------
		//  Notify the Settings Panel so GUI on server
		//  is updated.
    	//-----------------------------------------------
		AgentSettingsPanel settingsPanel = gui.getSettingsPanel();
		// The settings panel can be null, in which case the property change is not shown in the
		// GUI.
		if( settingsPanel != null )
		{
			settingsPanel.agentPropertiesModified( props );
		}
	}
}
