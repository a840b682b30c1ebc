package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentIPC;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.util.BadReturnCodeException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *    This is the communication proxy class for accessing the data processor.
 *    Requests are relayed to the data processor as service node commands.
 */
public class IPCDataProcProxy implements DataProcIntf, RAIDConstants
{
    public static final String 		RAID_SVCNODE_NAME = "RAID_Server";

    public static final int         RC_EXECUTED_OK = 0x0;
    public static final int         RC_BAD_METHOD = 0x1;
    public static final int         RC_EXCEPTION_THROWN = 0x2;

    private String                  agent_ipc_path;
    private GUIManagementAgentIPC   guiAgentIPC = null;
    private ServiceNode             sn = new ServiceNode();
    private String                  serverName;
    private String                  operatingSystem;
    private String                  operatingSystemVersion;
    private String                  version;
    private String			        ipc_path;

	private static Logger logger = Logger.getLogger( IPCDataProcProxy.class );

    /**
     *  Constructor.
     */
    public IPCDataProcProxy( String ipc_path,
                             boolean in_itd_console,
                             GUIManagementAgentIPC guiAgentIPCIN )
    throws ServiceNodeException
    {
    	if (!sn.Create()) {
		    throw new ServiceNodeException("Error creating service node");
	    }
        guiAgentIPC = guiAgentIPCIN;
        this.ipc_path = ipc_path;
    }



    private long getActID() {
        if ( this.guiAgentIPC != null )
            return this.guiAgentIPC.getTaskEnvironment().getActivationID();
        else
            return 0;
    }


    /******************************   DataProcIntf    ********************************************/

    /**
     *  Sends the specified event to the data processor.
     */
    public void addEvent(RaidEvent evt) throws RemoteException {
        Command cmd = new Command(148);

        // Only the "RAID_Server" path gets the activation ID as a leading eight-byte parameter;
        // any other path sends the event as the first parameter.
        if (this.ipc_path.equals("RAID_Server"))
            addLongParm(cmd, getActID());
        addObjectParm(cmd, evt);
        // The "RAID_Service" path takes a trailing Long(0) after the event; "RAID_Server" gets no
        // trailing value, so each path sees its own parameter order.
        if (this.ipc_path.equals("RAID_Service"))
            addObjectParm(cmd,new Long(0));
   		this.sendMethodRequest(cmd);
    }

    /**
     *  Relays the specified administration method to the proxy object.
     */
    public Object invokeMethod(String methodName, Object[] args) throws RemoteException {
        Command cmd = new Command(1000);

        // The activation ID must come before the method name on the "RAID_Server" path, so the
        // server reads parameters in the order ID, name, argument Vector.
        if (this.ipc_path.equals("RAID_Server"))
            addLongParm(cmd, getActID());
        addObjectParm(cmd, methodName);
        // The arguments always travel as one Vector, even when args is null, so the server always
        // finds exactly one parameter after the name.
        addObjectParms(cmd, args);
   		return this.sendMethodRequest(cmd);
    }

    /**
     *  Determines if the specified administration method is supported.
     *  The method name and the Object array containing its parameters
     *  are shipped to the server, which replies with true or false.
     */
    public boolean supportsMethod( String methodName, Object[] args ) throws RemoteException
    {
        Command cmd = new Command( 1001 );

        if (this.ipc_path.equals("RAID_Server"))
            addLongParm( cmd, getActID() );
        addObjectParm( cmd, methodName );
        addObjectParms( cmd, args );

   		Object obj = sendMethodRequest( cmd );
   		// Any reply that is not a Boolean, null included, counts as unsupported.
   		return ( obj instanceof Boolean ? ((Boolean)obj).booleanValue() : false );
    }

    /**
     *  Convenience method.
     */
    public Vector getEvents() throws RemoteException { 
	    return getEvents( false ); 
	}

    /**
     *  Retrieves the events from the data processor.
     */
    public Vector getEvents( boolean requestCurrentEvents ) throws RemoteException
    {
        Command cmd = new Command(143);

        if (this.ipc_path.equals("RAID_Server"))
            addLongParm(cmd, getActID());
        addObjectParm(cmd, new Boolean(requestCurrentEvents));
        // Same trailing Long(0) as addEvent, placed after the flag, for the "RAID_Service" path
        // only.
        if (this.ipc_path.equals("RAID_Service"))
            addObjectParm(cmd,new Long(0));
   		// A null reply (empty output parameter) comes back as null rather than an empty Vector.
   		return (Vector)this.sendMethodRequest(cmd);
    }

    /**
     *  Returns the cached operating system, querying the data processor on first use.
     */
     public String getOperatingSystem()
     {
          // The value is cached only after a successful call; a failure returns the localized
          // "unknown" without caching it, so the next call queries again.
          if ( this.operatingSystem != null )
               return this.operatingSystem;

          try
          {
               // A null reply leaves the field null, so a later call queries again.
               this.operatingSystem = (String)this.invokeMethod( "getOperatingSystem", null );
          }
          catch (Exception e)
          { return JCRMUtil.getNLSString( "unknown" ); }

          return this.operatingSystem;
     }


    /**
     *  Returns the cached operating system version, querying the data processor on first use.
     */
     public String getOperatingSystemVersion()
     {
          if ( this.operatingSystemVersion != null )
               return this.operatingSystemVersion;

          try
          {
               this.operatingSystemVersion = (String)this.invokeMethod( "getOperatingSystemVersion", null );
          }
          catch (Exception e)
          { return JCRMUtil.getNLSString( "unknown" ); }

          return this.operatingSystemVersion;
     }


    /**
     *  Returns the cached server name, querying the data processor on first use.
     */
    public String getServerName()
    {
          if ( this.serverName != null )
               return this.serverName;

          try
          { 
	          this.serverName = (String)this.invokeMethod( "getServerName", null ); 
	      }
          catch (Exception e)
          { return JCRMUtil.getNLSString( "unknown" ); }

          return this.serverName;
    }

    /**
     *  Returns the cached version, querying the data processor on first use.
     */
    public String getVersion()
    {
		if ( version != null ) return version;

		try{
			version = (String)this.invokeMethod("getVersion", null);
		} catch(Exception e) {
			return JCRMUtil.getNLSString( "unknown" );
		}
		return version;
	}


    /****************************  Data Processor Peer Communication  *****************************/


    /**
     *  Sends the method request to the data processor as a service node command.
     *  This method blocks until the requested operation completes.
     */
    private Object sendMethodRequest(Command cmd) throws RemoteException {
        logger.debug( "Return code BEFORE send command = " + cmd.ReturnCode());
        // Timeout in milliseconds: 120000 ms is 2 minutes, and it is set on every send because the
        // same call path serves all commands.
        cmd.SetTimeOut(120000); // 2 min for timeout

        // Issue the service node remote procedure call
        try {
           	// The destination is the path given to the constructor, so one proxy always talks to
           	// one service node name.
           	cmd.SetDestinationAddress(this.ipc_path);
            this.sn.SendCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
            logger.error( "DataProc Service Node Exception", snx );
            // Transport failures are turned into RemoteException so callers deal with a single
            // checked exception type.
            throw new RemoteException( snx.toString() );
        }
        catch (InterruptedException ix)
        {
            logger.error( "DataProc Interrupted Exception", ix );
            throw new RemoteException( ix.toString() );
        }

        // Process the results
        logger.debug( "Return code AFTER send command = " + cmd.ReturnCode());

        // Did the server agent return no errors
        if (cmd.ReturnCode() == RC_EXECUTED_OK)
        {
            // No output parameter.  Nothing to parse.
            if (cmd.OutputParmLength(0) == 0)
                return null;

            try {
                return cmd.GetObjectFromOutputParm(0);
            }
            catch (ObjectStreamException osx)
            {
                logger.error( "DataProc Object Stream exception", osx );
                throw new RemoteException(osx.toString());
            }
            catch (ClassNotFoundException cnf)
            {
                logger.error( "DataProc class not found exception", cnf );
                throw new RemoteException(cnf.toString());
            }
        }

        // The requested method is not supported
        else if (cmd.ReturnCode() == RC_BAD_METHOD)
        {
            logger.error( "DataProc class unsupported method" );
            // An unsupported method surfaces as DataProcException wrapping NoSuchMethodException,
            // as opposed to the RemoteException used when the server itself throws
            // NoSuchMethodException.
            throw new DataProcException( "Unsupported method", new NoSuchMethodException( "Unsupported method" ) );
        }

        // An Exception has been thrown in the server agent code.
        else if (cmd.ReturnCode() == RC_EXCEPTION_THROWN)
        {
            try {
                // On RC_EXCEPTION_THROWN, output parameter 0 holds the serialized exception thrown
                // on the server side; a non-Exception object here would raise ClassCastException.
                Exception x = (Exception)cmd.GetObjectFromOutputParm(0);

                // Check if this is a RemoteException
                if (x instanceof RemoteException)
                    throw (RemoteException)x;

                else if (x instanceof NoSuchMethodException)
                    throw new RemoteException( x.toString(), x );

                else
                {
					logger.error( "DataProc Remote Exception (1) ", x );
                    // Every other server exception is logged and wrapped so the cause stays
                    // attached.
                    throw new DataProcException( x.toString(), x );
                }
            }

            catch (ObjectStreamException osx) {
				logger.error( "DataProc Remote Exception (2).  "+"Error parsing: ", osx );
                throw new RemoteException(osx.toString());
            }
            catch (ClassNotFoundException cnf) {
				logger.error( "DataProc Remote Exception (3).  "+"Error parsing: ",cnf );
                throw new RemoteException(cnf.toString());
            }
        }

        else
        {
            // Return codes other than 0, 1 and 2 are reported in hex, for example 0x1F gives "1f".
            String badRC = Long.toHexString( cmd.ReturnCode() );
            logger.error( "DataProc unknown return code: " + badRC );
            throw new BadReturnCodeException("Bad return code=" + badRC );
        }
    }


    /*********************************  LOW LEVEL SERVICE NODE ROUTINES  *********************************************/


    /**
     *  Writes the integer into a four byte buffer and then calls Command.AttachInputParm( byte[] ).
     */
    private static void addIntegerParm( Command cmd, int val )
    {
        // WriteLONG stores four bytes in little-endian (Intel) order, starting at offset 0.
        byte[] v = new byte[4]; // Length of integer always 4.

        IntelByteBuffer.WriteLONG( v, val, 0 );
        cmd.AttachInputParm( v );
    }

    /**
     *  Writes the long into an eight byte buffer and then calls Command.AttachInputParm( byte[] ).
     */
    private static void addLongParm( Command cmd, long val )
    {
        byte[] v = new byte[8]; // Length of long always 8.

        // WriteLong64 stores eight bytes in little-endian order; this is how the activation ID is
        // sent.
        IntelByteBuffer.WriteLong64( v, val, 0 );
        cmd.AttachInputParm( v );
    }


    /**
     *  Convenience method.
     *  Converts the NotSerializableException into a RemoteException.
     */
    private static void addObjectParm( Command cmd, Object val ) throws RemoteException
    {
        try { cmd.AddObjectAsInputParm( val ); }
        catch (NotSerializableException nsx)
        { throw new RemoteException( nsx.toString() ); }
    }


    /**
     *  Convenience method.
     *  Wraps the Object[] array inside a Vector for parameter passing
     *  and then passes the information down in as one new combined opaque Object.
     */
    private static void addObjectParms( Command cmd, Object[] array ) throws RemoteException
    {
        Vector v = new Vector();
        // A null array gives an empty Vector, so the server still gets one parameter.
        if (array != null)
            for (int i=0; i<array.length; i++)
                v.addElement( array[i] );
        try { cmd.AddObjectAsInputParm( v ); }
        catch (NotSerializableException nsx)
        { throw new RemoteException(nsx.toString()); }
    }


    /**
     *  Closes the ServiceNode
     */
    public void close()
    {
          if (this.sn != null)
          {
               // Close failures are ignored, and sn is set to null so repeated close calls do
               // nothing. After close, any send would fail on the null sn.
               try { this.sn.Close(); }
               catch (ServiceNodeException snx) {}
               this.sn = null;
          }
    }


    /*********************************  INTERNAL TESTING ROUTINES  **********************************************/


    public static void main( String agrs[] )
    {
        IPCDataProcProxy proxy = null;

        // If creation fails, proxy stays null and the invokeMethod call below throws
        // NullPointerException, which the catch block logs.
        try { proxy = new IPCDataProcProxy( RAID_SVCNODE_NAME, false, null ); }
        catch (ServiceNodeException se)
        {
         	logger.error( "Service Node Exception", se );
      	}

        try {
            // Test call: deleteArray with two Integer(0) arguments, sent as a single Vector
            // parameter.
            Object[] args = new Object[]{ new Integer(0), new Integer(0) };
            StorRet rc = (StorRet)proxy.invokeMethod( "deleteArray", args );
        }
        catch (Exception re)
        {
           	logger.error( "Exception", re );
       	}
    }
}
