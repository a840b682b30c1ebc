package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
  The SecurityManagerRMI class controls access to the management agent.  One of
  the classes major functions is to keep and maintain a list of the users who
  are allowed access to the Management Agent.

  @see com.ibm.sysmgt.raidmgr.common.UserAccount
*/
public class SecurityManagerRMI implements SecurityManagerIntf
{
	/// File to retrieve account information from
	private static File             securityFile;

	static {
		try { System.loadLibrary("STORUTIL"); } catch (UnsatisfiedLinkError err) {}
		securityFile = new File(new String(JCRMUtil.getSavePath()+File.separator+"RaidSLst.ser"));
	}

	/// A pointer back to the agent
	protected ManagementAgent agent = null;

	/// A pointer to the Manager of the GUI
	private AgentGUIManagerRMI guiManager;

	private MethodLocator locator;

	/// Vector Maintained list of UserAccounts
	protected Vector accountList;

	/** Constructor<br>
	  Creates an instance of the SecurityManagerRMI class.
	*/
	public SecurityManagerRMI ( ManagementAgent agent )
	{
		this.agent = agent;
		this.guiManager = agent.getAgentGUIManager();
		locator = new MethodLocator ( getClass() );

		initAccountList();

	    if ( guiManager != null )
	    {
	        Object [] obj = { JCRMUtil.getAgentParameters().getEnableSecurity()?new NLSString("enabled"):new NLSString("disabled") };
		    guiManager.processAlert ( new RaidEvent ( "",
                                                      1,
                                                      "eventSecurityStarted"  ,
                                                      obj,
                                                      JCRMUtil.makeNLSString ( "eventSecurityStarted" , obj),
                                                      -1  ), 
	                                  2 );
	    }

	}

	public synchronized Object invokeMethod ( String methodName, Object [] args ) throws RemoteException
	{
		Throwable exception = null;
	    Object result = null;
	    try
	    {
	        result = locator.findMethod( methodName, args ).invoke ( this, args );
	        return result;
	    }
	    catch  ( InvocationTargetException e )
	    {
	        exception = e.getTargetException(); // Get actual target exception
	        throw new RemoteException ( "SecurityManagerRMI.invokeMethod("+methodName+")", exception );
	    }
	    catch ( Exception e )
	    {
	        exception = e;
	        throw new RemoteException ( "SecurityManagerRMI.invokeMethod("+methodName+")", exception  );
	    }
	}

 	public boolean supportsMethod ( String methodName, Object [] args ) throws RemoteException
 	{
 		try
 		{
 		    locator.findMethod( methodName, args );
 		    return true;
 		}
 		catch ( Exception e )
 		{
 		    return false;
 		}
 	}

	/** Adds a new user to the list of UserAccounts
	  @param account      The UserAccount object to add to the list.
	  @exception RemoteException    RMI exception.
	  @exception AlreadyInListException  AlreadyInListException exception.
	*/
	public void addUser ( UserAccount account ) throws RemoteException, AlreadyInListException
	{
		if ( account != null && account.getLoginName() != null )
		{
		    if ( getAccount(account.getLoginName()) != null )
		        throw new AlreadyInListException();

			accountList.addElement(account);

	        guiManager.userAdded( account );
			saveAccountList ( securityFile );
		}
	}

	/** Deletes the user from the account list.
	  @param login_n  Login name to search by.
	  @return         Boolean true if successful false if unsuccessful
	  @exception RemoteException   RMI exception.
	  @exception UnknownUserException UnknownUserException
	*/
	public  boolean deleteUser ( String login_n )
	                      throws RemoteException, UnknownUserException
	{
		if ( login_n == null )
			return false;

		UserAccount  account = getAccount(login_n);
		if ( account == null )
			throw new UnknownUserException();

		accountList.removeElement(account);

	    guiManager.userRemoved( account );
		saveAccountList ( securityFile );

		return true;
	}

	/** Modifies the user within the account list.
	  @param userAcc  The UserAccount importand information contains the login name.
	                  Used to replace the old entry in the user list.
	  @return         Boolean true if successful false if unsuccessful.
	  @exception RemoteException   RMI exception.
	  @exception UnknownUserException UnknownUserException
	*/
	public boolean modifyUser ( UserAccount  userAcc )
						   throws RemoteException, UnknownUserException
	{
 	    if ( userAcc == null || userAcc.getLoginName() == null )
			return false;

		UserAccount oldAcc = getAccount(userAcc.getLoginName());
		if( oldAcc != null )
		{
		    synchronized ( oldAcc )
		    {
    		    guiManager.userModified( oldAcc, userAcc );
    		    oldAcc.modify(userAcc) ;
		    }

		    saveAccountList ( securityFile );
			return true;
		}

	    throw new UnknownUserException();
	}

	/** Get the user information
	  @param login_n  The login name used for looking up information on.
	  @return          Returns a UserAccount object
	*/
	public UserAccount getAccount ( String login_n )
	{
	    Vector listc = (Vector) accountList.clone();
		Enumeration e = listc.elements();
		UserAccount acc = null;
		while( e.hasMoreElements() )
		{
			acc = (UserAccount) e.nextElement();
			if( acc.getLoginName().equalsIgnoreCase(login_n) )
				return acc;
		}

		return null;
	}


	/**
	 * Get the list of UserAccounts
	 */
 	public UserAccount [] getUserList( )
 	{
 	    UserAccount [] accounts;

		synchronized ( accountList )
		{
			accounts = new UserAccount [accountList.size()];
			accountList.copyInto(accounts);
		}

		return accounts;
	}


	/** Set to true, the GUI clients will try to login
	  @param enable       Boolean value true if on false if off.
	  @exception RemoteException   RMI exception.
	*/
	public void setSecurityEnabled ( boolean enable )
		             throws RemoteException
	{
		// update the static version
		JCRMUtil.getAgentParameters().setProperty( "agent.enable.security", new Boolean(enable).toString() );

		guiManager.setSecurityEnabled( enable );
	}

	/** Find out if security is enabled or disabled<br>
	  If set to true, the GUI clients will try to login.
	  @return             Boolean true if on false if off.
	  @exception RemoteException   RMI exception.
	*/
	public boolean  isSecurityEnabled ( )
		             throws RemoteException
	{
		return JCRMUtil.getAgentParameters().getEnableSecurity();
	}

	/** Get a copy of the list of UserAccounts.
	  @return             Vector of UserAccounts.
	  @exception RemoteException   RMI exception.
	*/
	public Vector getUserAccountList () throws RemoteException
	{
    	    Vector list_copy;

	    list_copy = (Vector) accountList.clone();

	    return list_copy;
	}

	/** Get the count of users.
	  @return             Retrieves the number of user's on the list.
	  @exception RemoteException   RMI exception.
	*/
	public int getUserCount () throws RemoteException { return accountList.size(); }

	/**
	  Available for clients to log in to the management agent.  Clients must pass
	  in a SecureUserInfo Object which contains their name and password information.
	  @param secureUserInfo  the user information
	  @return a reference Holder is returned
	  @exception RemoteException   RMI exception.
	  @exception UnknownUserException UnknownUserException
	  @exception InvalidPasswordException InvalidPasswordException
	*/
	public ReferencesHolder login(SecureUserInfo  secureUserInfo)
	                  throws RemoteException, UnknownUserException, InvalidPasswordException
	{
		if (secureUserInfo == null)
			throw new IllegalArgumentException();
		
    String agentName = "";
		String clientIPAddressStrings = new String();
		String agentIPAddressStrings = new String();
    boolean gotRMIClientInfo = false;
    boolean gotLocalHostInfo = false;
		boolean localGUILogin = false;

    InetAddress [] clientIPAddressList= { null };
    InetAddress [] agentIPAddressList = { null };


		int accessLevel =  isSecurityEnabled()?-1:1;

		String ipAddress;
		String clientName;

		// try to get address/hostname of RMI client
		try
		{
		    InetAddress add = InetAddress.getByName(RemoteServer.getClientHost());
			ipAddress = add.getHostAddress();
			clientName = add.getHostName();
			
			clientIPAddressList = InetAddress.getAllByName( clientName );
			for( int loop = 0; loop < clientIPAddressList.length; loop++ )
				clientIPAddressStrings = clientIPAddressStrings + clientIPAddressList[loop].toString();
      gotRMIClientInfo = true;
		}
		catch ( Exception e )
		{
		    JCRMUtil.AgentErrorLog( "Security Manager could not get address/hostname of RMI client"+e );
			clientName = JCRMUtil.getNLSString("Unknown");
			ipAddress  = JCRMUtil.getNLSString("Unknown");
		}


		// try to get address of 'this' host
		String agentIPAddress;
		try
		{
			agentIPAddress = JCRMNet.getHostAddress();
			agentName = JCRMNet.getHostName();
			
			agentIPAddressList = JCRMNet.getAll();
			for( int loop = 0; loop < agentIPAddressList.length; loop++ )
				agentIPAddressStrings = agentIPAddressStrings + agentIPAddressList[loop].toString();
			gotLocalHostInfo = true;
		}
		catch ( Exception e )
		{
		    JCRMUtil.AgentErrorLog( "Security Manager could not get address of local host"+e );
			agentIPAddress  = "";
		}


		// check for localGUILogin
    if ( secureUserInfo.getUserName().equals("localConsole") &&
         secureUserInfo.getPassword().equals("raid5") )
    {
       localGUILogin = false;
       
       if ( gotRMIClientInfo && gotLocalHostInfo )
       {  
        // the client counts as local only if it shares an address with the agent,
        // unless the agent is bound to a loopback address
        localGUILogin = false;
        if ( !JCRMNet.getDynamicHostAddress().startsWith("127.") )
        {
          for( int list1 = 0; list1 < agentIPAddressList.length; list1++ )
        	for( int list2 = 0; list2 < clientIPAddressList.length; list2++ )
          	  if( agentIPAddressList[list1].equals(clientIPAddressList[list2]) )
        		localGUILogin= true;
        }
        else
        {
        	localGUILogin= true;
        }
       }      
    }


    if ( (secureUserInfo.getUserName().equals("localConsole"))&&(!localGUILogin) )
    {
     	StringBuffer buffer = new StringBuffer ( "SecurityManagerRMI:failed local GUI login:" );
     	
     	buffer.append("\nclient: "+ipAddress+"  agent: "+agentIPAddress);
     	buffer.append("\nclient: "+clientName+"  agent: "+agentName);
      buffer.append("\nlist of client addresses: "+clientIPAddressStrings);
     	buffer.append("\nlist of agent addresses: "+agentIPAddressStrings);
      buffer.append("\nraid5 password verified: "+secureUserInfo.verifyUser("raid5") );
     	
     	JCRMUtil.AgentErrorLog ( buffer.toString() );
    }	


		if ( localGUILogin )
		{
			if ( JCRMUtil.getOEMParameters().getAuthType() == 2 )
			{
				((NotificationManagerRMI)agent.getNotificationManager()).addAlertListenerForLogin( ipAddress, secureUserInfo.getPortNo(), secureUserInfo.getAlertListener() );

				ReferencesHolder    refs;
				refs = new ReferencesHolder( agent.getSecurityManager (),
							       ((NotificationManagerRMI)(agent.getNotificationManager ())),
							       agent.getDataProcessor () );

				refs.setAccessLevel( 1 );

				refs.setAgentGUIManager   ( agent.getAgentGUIManager   () );
				refs.setSNMPManager       ( agent.getSNMPManager       () );
				refs.setSMTPManager       ( agent.getSMTPManager       () );
				refs.setScheduleManager   ( agent.getScheduleManager   () );

				return refs;
			}

			return new ReferencesHolder();
		}

		if ( !localGUILogin && isSecurityEnabled() )
		{
			boolean remoteless = !JCRMUtil.getOEMParameters().hasRemoteAccess();
			boolean itsAllGood = false;

			// authenticate against the operating system
			if( JCRMUtil.getOEMParameters().getAuthType() == 1 )
			{
				String Domain_NWStorageAdminGroup = new String("---");
				if ( JCRMOS.getOS() == '\u0004' )
					Domain_NWStorageAdminGroup = JCRMUtil.getAgentParameters().getNWStorageAdminGroup();

				int rc =  ManagementAgent.authenticateUser ( secureUserInfo.getUserName(), secureUserInfo.getPassword(), Domain_NWStorageAdminGroup );
	            itsAllGood = rc > 0;
				accessLevel = rc;
			}

			// use the local database
			if( JCRMUtil.getOEMParameters().getAuthType() == 2 )
			{
			    UserAccount acc = getAccount(secureUserInfo.getUserName());
				if ( acc == null )
				{
				    Object [] obj = { clientName };
				    guiManager.processAlert ( new RaidEvent ( secureUserInfo.getUserName() , 2 ,
					   "eventSecurityUnknown" , obj ,
					   JCRMUtil.makeNLSString ( "eventSecurityUnknown" , obj), -1 ),
					   2 );
				}

				if( acc != null && secureUserInfo.verifyUser( acc.getPassword() ) )
				{
					itsAllGood = true;
					accessLevel = 1;
				}

			}

			if ( itsAllGood == false )
			{
			    Object [] obj = { clientName };
			guiManager.processAlert ( new RaidEvent ( secureUserInfo.getUserName() , 2 ,
				   "eventSecurityUnknown" , obj ,
				   JCRMUtil.makeNLSString ( "eventSecurityUnknown" , obj), -1 ),
				   2 );
		        if ( ManagementAgent.isVerbose ( ) )
		    	{
		    	    System.out.println ( new Date() + " --> " +
		    		JCRMUtil.makeNLSString ( "eventSecurityUnknown" , obj) );
	    		}

				throw new InvalidPasswordException();
			}
		}

	    	((NotificationManagerRMI)agent.getNotificationManager()).addAlertListenerForLogin( ipAddress, secureUserInfo.getPortNo(), secureUserInfo.getAlertListener() );

		// we have passed the login criteria

		String userName = localGUILogin?JCRMUtil.getNLSString(secureUserInfo.getUserName()):secureUserInfo.getUserName();

		{ // create new scope to allow duplication of vars in different scopes
    		if ( isSecurityEnabled() )
			{
			    Object [] obj = { userName, clientName };
		        guiManager.processAlert ( new RaidEvent ( userName , 1 ,
			       "eventSecurityLoginUser" , obj ,
			       JCRMUtil.makeNLSString ( "eventSecurityLoginUser" , obj), -1 ),
			       2 );
		    RaidEvent evt = new RaidEvent ( JCRMNet.getHostname() , 1 ,
			       "eventSecurityLoginUser" , obj ,
			       JCRMUtil.makeNLSString ( "eventSecurityLoginUser" , obj), -1 );

				if(userName == null || userName.length()==0) userName = JCRMUtil.getNLSString("unknown");	
			   guiManager.processAlert ( new RaidEvent ( userName , 1 ,
				  "eventSecurityLogin" , obj ,
				  JCRMUtil.makeNLSString ( "eventSecurityLogin" , obj), -1 ),
			      2 );
		    evt = new RaidEvent ( JCRMNet.getHostname() , 1 ,
				       "eventSecurityLogin" , obj ,
				       JCRMUtil.makeNLSString ( "eventSecurityLogin" , obj), -1 );

			if ( ManagementAgent.isVerbose ( ) )
			{
			    System.out.println ( new Date() + " --> " + evt.getEventString() );
			}
			}
		} // end block scope


		ReferencesHolder    secObj;
		secObj = new ReferencesHolder( agent.getSecurityManager (),
					       ((NotificationManagerRMI)(agent.getNotificationManager ())),
					       agent.getDataProcessor () );

  		secObj.setAccessLevel( accessLevel );


		secObj.setAgentGUIManager   ( agent.getAgentGUIManager   () );
		secObj.setSNMPManager       ( agent.getSNMPManager       () );
		secObj.setSMTPManager       ( agent.getSMTPManager       () );
		secObj.setScheduleManager   ( agent.getScheduleManager   () );

		return secObj;
	}

	/**
	  Retrieves the users who should have access to the Management Agent from a serialized
	  file on the system.  It looks for the file securityFile and opens it.  If there
	  is a problem finding the file or reading the file it creates a new file which
	  will contain the new list.
	  @see com.ibm.sysmgt.raidmgr.common.UserAccount
	*/
	public void initAccountList ()
	{
	  	ObjectInputStream ois = null;
		try
		{
			ois = new ObjectInputStream ( new FileInputStream ( securityFile ) );

   		    accountList = (Vector) ois.readObject();
		}

		catch ( FileNotFoundException fe )
		{
			accountList = new Vector();
			addDefaultUser ( accountList );
		}
		catch ( ClassCastException cexp )
		{
 			Object [] obj = { securityFile.getName() };
			guiManager.processAlert ( new RaidEvent ( JCRMUtil.getNLSString("secTitle") , 4 ,
				"eventFailedToReadSEC" , obj ,
				JCRMUtil.makeNLSString ( "eventFailedToReadSEC" , obj), -1 ),
				2 );

 			accountList = new Vector();
 			JCRMUtil.AgentErrorLog ( "Security Manager class cast exception, creating a new list." );
		}
		catch ( IOException ioexp )
		{
 			Object [] obj = { securityFile.getName() };
			guiManager.processAlert ( new RaidEvent ( JCRMUtil.getNLSString("secTitle") , 4 ,
				"eventFailedToReadSEC" , obj ,
				JCRMUtil.makeNLSString ( "eventFailedToReadSEC" , obj), -1 ),
				2 );

			accountList = new Vector();
			JCRMUtil.AgentErrorLog ( "Security Manager io exception, creating a new list." );
		}
		catch ( ClassNotFoundException cnexp )
		{
			accountList = new Vector();
			JCRMUtil.AgentErrorLog ( "Security Manager class not found exception, creating a new list." );
		}
		finally
		{
		    try { ois.close(); } catch ( Exception ce ) {}
		    saveAccountList ( securityFile );
		}

		// make sure the complex objects are for 'here'
		if ( accountList.size() > 0 &&
		     (accountList.firstElement() instanceof com.ibm.sysmgt.raidmgr.mgtagent.UserAccount)
		    )
		{
			Vector newList = new Vector ( accountList.size() );
			Enumeration e = accountList.elements();
			while( e.hasMoreElements() )
				newList.addElement(
					UserAccount.constructFromPriorForm(
							(com.ibm.sysmgt.raidmgr.mgtagent.UserAccount) e.nextElement() ) );
			accountList = newList;
			saveAccountList( securityFile );
		}

	}


	/**
	   This function adds the default user to the empty accountList.  This should only
	   be called if the security file does not exist on the system.
	   @param accountList the list to add to.
	*/
	private void addDefaultUser(Vector accountList)
	{
	    // Only add the admin user if the list is empty
	    if(accountList.isEmpty())
	    {
			// not for OEM type 1
			if (JCRMUtil.getOEMParameters ().getOEMType() != 1 )
			{
	    			try
	    			{
	    	 			addUser ( new UserAccount ( "Admin",
	    	 			                            "Administrator",
	    	 			                            "Administrator",
	    	 			                            "welralin" ));
	    			}
	    		catch(Exception e)
	    		{
	    		}
			}
	    }
	}

	/**
	  Stores the local list of users that have access to the Management Agent so
	  it can be retrieved at a later time. It serializes the users list into the
	  given file.
	  @param sFile The file which you wish to serialize the information to.  If it
	               is null then RaidSLst.ser in the save path will
		       be used.
	*/
	public void saveAccountList( File sFile )
	{
	    try
	    {
		  	BufferedOutputStream  bos = null;

			if ( sFile == null )
			{
				bos = new BufferedOutputStream (
					new FileOutputStream (
						new String(JCRMUtil.getSavePath()+File.separator+"RaidSLst.ser")));
			}
			else
			{
	 	       		bos = new BufferedOutputStream (new FileOutputStream( sFile )  );
			}
      		ObjectOutputStream oos = new ObjectOutputStream ( bos );
	      	synchronized ( accountList )
      		{
	        	oos.writeObject(accountList);
      		}
			if (bos != null) bos.close();
	    }
	    catch ( IOException ioexp )
	    {
	    }
	}


}
