/*
 * Lets several processes share one log writer over RMI. The process initialized as local writer
 * binds this object in the registry under a fixed name; every other process looks that name up,
 * keeps the reference in the static remoteFactory and hands it, with a shared access key, to
 * TWGRemoteLogDefaultImpl. The key travels through a file in the temporary data directory, and
 * remoteOpen serves only callers presenting the same bytes. initialize must run before create,
 * remoteOpen or updateParms, since they rely on the registry, key and role it sets.
 */
package com.syrerio.twg.log;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Default RMI Enabled TWGRemoteLog server implementation factory.
 */

public class TWGRemoteLogDefaultImplFactory extends UnicastRemoteObject implements TWGRemoteLogFactory, TWGRemoteLogOpen, TWGLogParmListener
{
    /**
     * Static, so the role set by the latest initialize applies to every instance in the process.
     */
    static boolean localWriter;
    static Registry rmiRegistry;
    /**
     * Remote logs made by create, keyed by log name; remoteOpen serves from here before building a
     * new log.
     */
    static Hashtable logs = new Hashtable();

    /**
     * Reference used by all clients to open remote logs.
     */
    static TWGRemoteLogOpen remoteFactory;
    /**
     * Well known name used by clients to obtain a reference to remoteFactory from the RMI registry.
     */
    static final String FACTORY_NAME = "TWGRemoteLogFactory";

    /**
     * Written by the local writer's process and read by the others so that both sides hold the
     * same key bytes.
     */
    public static final String FILENAME_LOG_KEY = TWGEnvironment.getTempDataDirectory() + File.separator + "log.key";  
    public static final int LOG_KEY_LEN = 16;

    TWGLogImpl log;
    TWGRemoteLogEnqueue remoteLog;
    boolean ending;

    /**
     *
     * Indicates if instance is registered for parm updates.
     */
    boolean registeredForParmUpdates;
    String rmi_name;
    byte[] localkey;
    int localkeylen;

    /**
     * Listeners that accepted an initial parameter push; one that later fails a push is dropped.
     */
    Vector parmListeners = new Vector();

    public boolean isPrepend4()
    {
	return false;
    }

    public TWGRemoteLogDefaultImplFactory() throws RemoteException
    {
    }

    /**
     * Expects a non-null key; it is rejected on any length difference or at the first differing
     * byte.
     */
    private final boolean checkKey(byte[] key)
    {
	if (key.length != localkeylen)
	    return(false);
	for (int i = 0; i < localkeylen; i++)
	    if (localkey[i] != key[i])
		return(false);
	return(true);
    }

    /**
     * Garbage collection of the factory unbinds and unexports it through close.
     */
    public void finalize() throws Throwable
    {
	close();
	super.finalize();
    }

    /**
     * Exceptions from unbinding are ignored, so close still proceeds for a client or an already
     * closed factory; forced unexport succeeds even while calls are pending or in progress.
     */
    public void close()
    {
	try {
	    rmiRegistry.unbind( rmi_name );
	} catch (Exception e) {
	    ; // Ignore.
	}

	TWGOutput.println("TWGRemoteLogDefaultImplFactory.close: deregistered " + rmi_name);

	try {
	    UnicastRemoteObject.unexportObject( this, true );
	} catch (NoSuchObjectException e) {
	    // Ignore.
	}
    }

    /**
     * Update all registered listeners with new log parameters.
     */
    public void updateParms()
    {
	// The writer pushes its own current values; a client instead registers itself with the
	// writer's factory, which then pushes values to it.
	if (localWriter) {
	    boolean sysout = TWGRas.getSysout();
	    long components = TWGRas.getComponents();
	    int types = TWGRas.getTypes();
	    // Iterate over a copy, since failing listeners are removed.
	    Enumeration enumeration = ((Vector) parmListeners.clone()).elements();
	    while (enumeration.hasMoreElements()) {
		TWGLogParmListener listener = (TWGLogParmListener) enumeration.nextElement();
		try {
		    listener.updateLogParms( sysout, components, types );
		} catch (RemoteException e) {
		    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.updateParms: error updating log parms", e );
		    parmListeners.removeElement( listener );
		} catch (ServerNotActiveException e) {
		    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.updateParms: error updating log parms", e );
		    parmListeners.removeElement( listener );
		}
	    }
	} else {
	    if (!registeredForParmUpdates) {
		// Set before the call, so a failed registration is logged and not retried by later calls.
		registeredForParmUpdates = true;
		try {
		    remoteFactory.registerLogParmListener( this );
		} catch (RemoteException e) {
		    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.updateParms: error updating log parms", e );
		} catch (ServerNotActiveException e) {
		    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.updateParms: error updating log parms", e );
		} catch (TWGRemoteLogException e) {
		    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.updateParms: error updating log parms", e );
		} 
	    }
	}
    }

    /**
     * Register a parm listener.
     * @param listener listener to be updated with log parameters
     */
    public void registerLogParmListener(TWGLogParmListener listener) throws RemoteException, ServerNotActiveException, TWGRemoteLogException
    {
	TWGRas.entryExit( 4194304L, "TWGRemoteLogDefaultImplFactory.registerLogParmListener: listener = " + listener );
	try {
	    // The listener gets the current values first and is added only if that call succeeds; a
	    // failure is logged and not passed to the caller.
	    listener.updateLogParms( TWGRas.getSysout(), TWGRas.getComponents(), TWGRas.getTypes() );
	    parmListeners.addElement( listener );
	} catch (RemoteException e) {
	    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.registerLogParmListener: error updating log parms", e );
	} catch (ServerNotActiveException e) {
	    TWGRas.error( 4194304L, "TWGRemoteLogDefaultImplFactory.registerLogParmListener: error updating log parms", e );
	}
    }

    public void updateLogParms(boolean sysout, long components, int types) throws RemoteException, ServerNotActiveException
    {
	TWGRas.entryExit( 4194304L, "TWGRemoteLogDefaultImplFactory.updateLogParms: sysout = " + sysout + " components = " + components + " types = " + types );
	try {
	    // Applies values pushed by the writer to this process's TWGRas settings.
	    TWGRas.updateParms( sysout, components, types );
	} catch (NullPointerException e) {
	    TWGOutput.println("TWGRemoteLogDefaultImplFactory.updateLogParms: exception = " + e);
	    e.printStackTrace();
	}
    }

    public void initialize(boolean lw) throws TWGRemoteLogException
    {
	localWriter = lw;

	rmiRegistry = ServiceNodeLocalImplFactory.getRmiRegistry();

	// The writer deletes the old key file so that a new key is made on each start; clients keep
	// reading the file the writer left.
	if (localWriter) {
	    File file = new File( FILENAME_LOG_KEY );
	    file.delete();
	}

	// Create a key for the local log factory rmi server.
	// Save it to a file so others can access it.

	boolean key_ok = false;

	localkey = new byte[LOG_KEY_LEN];

	try {
	    FileInputStream fi= new FileInputStream( FILENAME_LOG_KEY );
	    fi.read( localkey );
	    fi.close();
	    key_ok = true;
	} catch (IOException iox) {
	    ;
	} 

	if (!key_ok) {
	    TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: generating new remote log access key" );
	    // Random bytes, then the current time written over the start of the array by WriteLong64
	    // at offset 0.
	    new SecureRandom().nextBytes( localkey );

	    IntelByteBuffer.WriteLong64( localkey, System.currentTimeMillis(), 0 );

	    // If the file cannot be written, the key still works in this process, but other processes
	    // cannot read it and make their own key, which this writer's checkKey rejects.
	    try {
		FileOutputStream fo= new FileOutputStream( FILENAME_LOG_KEY );
		fo.write( localkey );
		fo.close();
	    } catch (IOException e) {
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: error creating log key file " + FILENAME_LOG_KEY);
		e.printStackTrace();
	    }
	} 

	// Always LOG_KEY_LEN, since the array is allocated at that size and only filled afterwards.
	localkeylen = localkey.length;

	// Name of the log factory in the RMI registry.

	rmi_name = "LOGFACT:" + FACTORY_NAME;

	// Binding fails if another writer already holds the name, and each failure becomes a
	// TWGRemoteLogException.
	if (localWriter) {
	    try {
		rmiRegistry.bind( rmi_name, this );
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: registered log factory " + rmi_name);
	    } catch (AlreadyBoundException e) {
		String err = "failed to create RMI server " + rmi_name + "; exception = " + e; 
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: " + err);
		throw(new TWGRemoteLogException( err ));
	    } catch (RemoteException e) {
		String err = "failed to create RMI server " + rmi_name + "; exception = " + e; 
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: " + err);
		throw(new TWGRemoteLogException( err ));
	    }
	} else {
	    try {
		remoteFactory = (TWGRemoteLogOpen)rmiRegistry.lookup( rmi_name );
		if (remoteFactory == null) {
		    String err = "failed to lookup log factory: remote object reference is null for " + rmi_name; 
		    TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: " + err );

		    // Dump the registry contents to help diagnose the failure.
		    
		    try {
			// The registry contents are printed before the exception is thrown; a
			// NotBoundException from these lookups reaches the outer handler.
			String[] names = rmiRegistry.list();
			if (names != null) {
			    TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: registry snapshot:" );
			    for (int i = 0; i < names.length; i++)
				TWGOutput.println("  " + names[i] + " bound to " + rmiRegistry.lookup( names[i] ));
			}
		    } catch (RemoteException rx) {
			;
		    }
		    throw(new TWGRemoteLogException( err ));
		}
		else
		    TWGRemoteLogDefaultImpl.initialize( remoteFactory, localkey );
	    } catch (RemoteException e) {
		String err = "failed to lookup log factory; exception = " + e; 
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: " + err);
		throw(new TWGRemoteLogException( err ));
	    } catch (NotBoundException e) {
		String err = "failed to lookup log factory; exception = " + e; 
		TWGOutput.println("TWGRemoteLogDefaultImplFactory.initialize: " + err);
		throw(new TWGRemoteLogException( err ));
	    }
	}
    }

    public TWGRemoteLog create(TWGLogImpl impl) throws TWGRemoteLogException
    {
	TWGRemoteLog rmtlog = null;

	try {
	    // A second log created with the same name replaces the earlier entry in the table.
	    rmtlog = new TWGRemoteLogDefaultImpl( impl );
	    logs.put( impl.name(), rmtlog );
	    return(rmtlog);
	} catch (RemoteException e) {
	    String err = "unable to create remote log; exception = " + e; 
	    TWGOutput.println("TWGRemoteLogDefaultImplFactory.create: " + err);
	    throw(new TWGRemoteLogException( err ));
	}
    }

    /**
     * Open a remote log.
     * @param name name of log
     * @param key access key for this factory's clients 
     * @exception RemoteException if a communication failure occurs
     */
    
    public TWGRemoteLogEnqueue remoteOpen(String name, byte[] key) throws RemoteException, TWGRemoteLogException, ServerNotActiveException
    {
	TWGRemoteLogEnqueue impl = null;

	if (checkKey( key )) {
	    impl = (TWGRemoteLogEnqueue)logs.get( name );
	    if (impl == null) {
		// Not yet in the table: constructing a TWGLog for the name yields a log whose
		// implementation provides the remote log returned.
		TWGLog log = new TWGLog( name );
		impl = (TWGRemoteLogEnqueue)log.getLogImpl().getRemoteLog();
	    }
	    return(impl);
	}

	// getClientHost works only inside an RMI call and otherwise throws ServerNotActiveException,
	// which this method declares.
	TWGOutput.println("TWGRemoteLogDefaultImplFactory.remoteOpen: rejecting RMI client on host " + RemoteServer.getClientHost() + " access to " + rmi_name + "; failed authentication");
	throw(new RemoteException( "RMI client failed authentication" ));
    }
}
