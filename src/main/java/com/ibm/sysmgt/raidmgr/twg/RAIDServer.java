package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Relays RAID agent requests between a local service node named RAID_Server and a client's task
 * activation. serverActivate creates the node, registers this object as its default listener and
 * publishes events on it; run processes commands, and close or serverDeactivate shuts the node.
 * CommandReceived reads an activation ID, stores the matching activation in act, and forwards the
 * request through invokeMethod, supportsMethod, addEvent or getEvents. Each builds a new Command
 * and sends it synchronously through sendMethodRequest, which turns the reply's return code and
 * output parameter into a result or an exception.
 */
public class RAIDServer implements TWGTaskServer, CommandReceivedListener, RAIDConstants {

   public static final String RAID_SVCNODE_NAME = "RAID_Server";
   /**
    * CommandReceived sets these codes on incoming commands, and sendMethodRequest reads the same
    * values in client replies.
    */
   public static final int RC_EXECUTED_OK = 0;
   public static final int RC_BAD_METHOD = 1;
   public static final int RC_EXCEPTION_THROWN = 2;

   /**
    * Static, so all instances share one node; run clears it after command processing ends, and
    * close checks for null.
    */
   private static ServiceNode sn;
   /**
    * Set by each CommandReceived call and read by sendMethodRequest, so a forwarded request goes
    * to the activation of the command being handled.
    */
   RAIDTaskActivation act = null;
   private static final Logger logger = Logger.getLogger(RAIDServer.class);



   public RAIDServer() {
      JCRMLogger.setup();
   }
   
   /**
    * invoke an agent method.
    *
    * @param  methodName 
    * @param  args 
    */
   public Object invokeMethod(String methodName, Object[] args) throws RemoteException, NoSuchMethodException {
   	// Layout sent to the client: object 0 is the method name, and object 1 is a Vector of the
   	// arguments, which is empty when args is null.
   	Command cmd = new Command(RAIDConstants.INVOKE_METHOD);
   	addObjectParm(cmd, methodName);
   	addObjectParms(cmd, args);
   	return sendMethodRequest(cmd);
   }

   /**
    * see if an agent method is supported.
    *
    * @param  methodName 
    * @param  args 
    */
   public Object supportsMethod(String methodName, Object[] args) throws RemoteException, NoSuchMethodException {
   	Command cmd = new Command(RAIDConstants.SUPPORTS_METHOD);
   	addObjectParm(cmd, methodName);
   	addObjectParms(cmd, args);
   	return sendMethodRequest(cmd);
   }

	/**
	 * add an event to the queue.
	 * 
	 * @param  evt 
	 */
	public void addEvent(RaidEvent evt, long actID) throws RemoteException, NoSuchMethodException {
		Command cmd = new Command(RAIDConstants.ADD_EVENT);
		addObjectParm(cmd, evt);
		// The activation ID is boxed as a Long so it can travel as a serialized object parameter.
		addObjectParm(cmd, new Long(actID));		
		sendMethodRequest(cmd);
	}

	/**
	 * get events from the queue.
	 * 
	 * @param  sendCurrentEvents 
	 * @return vector of events
	 */
	public Vector getEvents(Boolean sendCurrentEvents, long actID) throws RemoteException, NoSuchMethodException {
		Command cmd = new Command(RAIDConstants.GET_EVENTS);
		addObjectParm(cmd, sendCurrentEvents);
		addObjectParm(cmd, new Long(actID));
		// The cast expects the client to answer with a Vector; a null reply, from a missing
		// activation or an empty output parameter, is returned as null.
		return (Vector)sendMethodRequest(cmd);
	}

	public boolean CommandReceived(ServiceNode sn, Command cmd) {
		// Input parameter 0 of every incoming command holds the activation ID as 64 bits at offset
		// 0; the request's objects start at index 1.
		long actID = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
		// If this lookup yields null, sendMethodRequest later returns null without contacting any
		// client.
		act = RAIDTaskActivation.findActivation(actID);
		java.io.Serializable result = null;
		int rc = RC_EXECUTED_OK;
		logger.debug("CommandReceived in Server");
		logger.debug("actID = " + actID + ", act = " + act);

		try {
			switch ((int)cmd.CommandCode()) {
				case RAIDConstants.ADD_EVENT :
					logger.debug("ADD_EVENT");
					addEvent((RaidEvent)cmd.GetObjectFromInputParm(1), actID);
					break;
				case RAIDConstants.GET_EVENTS :
					logger.debug("GET_EVENTS");
					result = getEvents((Boolean)cmd.GetObjectFromInputParm(1), actID);
					break;

				case RAIDConstants.INVOKE_METHOD :
				case RAIDConstants.SUPPORTS_METHOD :
					String name = (String)cmd.GetObjectFromInputParm(1);
					Vector argv = (Vector)cmd.GetObjectFromInputParm(2);
					Object[] args = null;
					// An empty argument Vector becomes a null args array, so null sent by the
					// caller arrives as null; a Vector holding "a" and 3 becomes an Object[2].
					if (!(argv.isEmpty())) {
						args = new Object[argv.size()];
						argv.copyInto(args);
					}
					if ((int)cmd.CommandCode() == RAIDConstants.INVOKE_METHOD) {
						logger.debug("INVOKE_METHOD : " + name + "(" + argv + ")");
						// The result must be Serializable to be attached; a result that is not
						// fails this cast and is reported as RC_EXCEPTION_THROWN.
						result = (Serializable)invokeMethod(name, args);
					} else {
						logger.debug("SUPPORTS_METHOD : " + name + "(" + argv + ")");
						result = (Serializable)supportsMethod(name, args);
					} //end else
					break;

				default :
					logger.error("RC_BAD_METHOD");
					rc = RC_BAD_METHOD;
					break;
			} //end switch cmd
			// A null result, as from ADD_EVENT, adds no output parameter; sendMethodRequest treats
			// an empty output parameter 0 as no result.
			if (result != null) {
				logger.debug("returning: " + result);
				cmd.AddObjectAsOutputParm(result);
			}
		} catch (Exception gen_except) {
			// Any failure, including a ClassCastException from a mismatched parameter, is returned
			// as the exception object itself, or as a RemoteException with its text when it cannot
			// be serialized.
			rc = RC_EXCEPTION_THROWN;
			logger.error("RAIDServer: Exception caught during processing: " + gen_except.getMessage(), gen_except);
			try {
				cmd.AddObjectAsOutputParm(gen_except);
			} catch (NotSerializableException snx) {
				try {
					cmd.AddObjectAsOutputParm(new RemoteException(gen_except.toString()));
				} catch (NotSerializableException snx1) {
					logger.error("RAIDServer: DataProcBase AddObjectAsOutputParm: " + snx.getMessage(), snx);
				}
			}
		} //end try/catch
		// The return code is set on every path and true is always returned, so errors reach the
		// caller only through the code and the output parameter.
		cmd.SetReturnCode(rc);
		return true;
	} //end CommandReceived

	public void run() {
		try {
			// Deregistration and Close run only if ProcessCommands returns without throwing; sn is
			// cleared either way.
			sn.ProcessCommands();
			sn.DeregisterDefaultCommandListener();
			sn.Close();
		} catch (ServiceNodeClosedException e) {
			logger.error("RAIDServer: Exception in RAID Server: " + e.getMessage(), e);
		} catch (ServiceNodeException e) {
			logger.error("RAIDServer: Exception in RAID Server: " + e.getMessage(), e);
		} catch (InterruptedException e) {
			logger.error("RAIDServer: Exception in RAID Server: " + e.getMessage(), e);
		}
		sn = null;
	} //end run

	public boolean serverActivate(TWGTask task) {
		boolean result = false;
		try {
			sn = new ServiceNode(RAID_SVCNODE_NAME, false);
			// A false result from Create is logged, but setup continues and false is returned; if
			// an exception follows a successful Create, true is still returned.
			result = sn.Create();
			if (!result) {
				logger.error("RAIDServer: Local service node create failed.");
			}
			RAIDTaskActivation.setServiceNode(sn);
			sn.RegisterDefaultCommandListener((CommandReceivedListener)this);
			RAIDBaseEvent.publishEvents(sn);
		} catch (BadServiceNodeImplException snix) {
			logger.error("RAIDServer: Exception encountered while creating service node: " + snix.getMessage(), snix);
		} catch (ServiceNodeClosedException sncx) {
			logger.error("RAIDServer: Exception encountered while creating service node: " + sncx.getMessage(), sncx);
		} catch (ServiceNodeException snx) {
			logger.error("RAIDServer: Exception encountered while creating service node: " + snx.getMessage(), snx);
		}
		return result;
	} //end serverActivate

	public void serverDeactivate() {
		logger.debug("serverDeactivate() called");
		close();
	} //end serverDeactivate

	public int subtaskActivate(TWGTaskActivation act) {
		// Only the subtask ID RAIDSubtask creates a RAIDTaskActivation and returns RETURN_OKAY
		// (0); any other ID returns RETURN_UNRECOGNIZED_COMMAND_CODE (1).
		int result = RETURN_UNRECOGNIZED_COMMAND_CODE;
		String subtaskID = act.getSubtask().getID();
		if (subtaskID.equals("RAIDSubtask")) {
			new RAIDTaskActivation(act);
			result = RETURN_OKAY;
		} else {
			logger.error("RAIDServer: Unrecognized subtask ID.");
		}
		return result;
	} //end subtaskActivate

	public void subtaskDeactivate(TWGTaskActivation act) {
		try {
			RAIDTaskActivation.deleteActivation(act.ObjectID());
		} catch (InvalidObjectIDException e) {
			logger.error("RAIDServer: Exception caught during subtaskDeactivate: " + e.getMessage(), e);
		}
	} //end subtaskDeactivate

	/**
	 * method used to send commands to the client
	 * 
	 * @param  cmd 
	 * @return the object returned by the client, or null
	 */
	private Object sendMethodRequest(Command cmd) throws RemoteException, NoSuchMethodException {
		// Each forwarded request waits up to CONSOLE_COMMAND_TIMEOUT; without an activation the
		// request is not sent and null is returned.
		cmd.SetTimeOut(CONSOLE_COMMAND_TIMEOUT);
		if (act == null) {
			logger.error("RAIDServer: RAIDTaskActivation is null; can not send request to client");
			return null;
		}
		logger.debug("before act.sendSyncToClient()");
		act.sendSyncToClient(cmd);
		logger.debug("after act.sendSyncToClient()");
		logger.debug("return code: " + cmd.ReturnCode());
		Exception ex;
		// Return code 0 with an empty output parameter 0 means no result; otherwise parameter 0 is
		// deserialized, and read failures become RemoteExceptions.
		if (cmd.ReturnCode() == 0) {
			if (cmd.OutputParmLength(0) == 0) {
				return null;
			}
			try {
				return cmd.GetObjectFromOutputParm(0);
			} catch (ObjectStreamException osx) {
				logger.error("RAIDServer: Caught ObjectStreamException parsing output parameter: " + osx.getMessage(), osx);
				throw new RemoteException(osx.toString(), osx);
			} catch (ClassNotFoundException cnf) {
				logger.error("RAIDServer: Caught ClassNotFoundException parsing output parameter: " + cnf.getMessage(), cnf);
				throw new RemoteException(cnf.toString(), cnf);
			}

		} else if (cmd.ReturnCode() == RC_BAD_METHOD) {
			logger.error("RAIDServer: Bad method error from client: " + cmd.ReturnCode());
			throw new NoSuchMethodException("RaidServer: Unsupported method");
		} else if (cmd.ReturnCode() == RC_EXCEPTION_THROWN) {
			try {
				ex = (Exception)cmd.GetObjectFromOutputParm(0);
				logger.error("RAIDServer: Exception Thrown error from client: " + ex.getMessage(), ex);
				throw new RemoteException(ex.toString(), ex);
			} catch (ObjectStreamException osx) {
				logger.error("RAIDServer: Exception Thrown error from client. ObjectStream Exception parsing: " + osx.getMessage(), osx);
				throw new RemoteException(osx.toString(), osx);
			} catch (ClassNotFoundException cnf) {
				logger.error("RAIDServer: Exception Thrown error from client. ClassNotFound Exception parsing: " + cnf.getMessage(), cnf);
				throw new RemoteException(cnf.toString(), cnf);
			}
		} else {
			// Any other code raises a RemoteException with the code in hex; code 255 gives the
			// message "Bad return code = ff".
			logger.error("RAIDServer: Bad return code from client: " + cmd.ReturnCode() + "; in hex: " + Long.toHexString(cmd.ReturnCode()));
			throw new RemoteException("Bad return code = " + Long.toHexString(cmd.ReturnCode()));
		}
	} //end sendMethodRequest

	/**
	 * utility method used to add integer parameters to a Command object
	 * 
	 * @param  cmd 
	 * @param  val 
	 */
	private static void addIntegerParm(Command cmd, int val) {
		// Attaches val as a raw 4-byte parameter written by IntelByteBuffer.WriteLONG at offset 0,
		// not as a serialized object.
		byte[] v = new byte[4];
		IntelByteBuffer.WriteLONG(v, val, 0);
		cmd.AttachInputParm(v);
	}

	/**
	 * utility method used to add java.lang.Object types to a Command object
	 * 
	 * @param  cmd 
	 * @param  val 
	 */
	private static void addObjectParm(Command cmd, Object val) throws RemoteException {
		try {
			cmd.AddObjectAsInputParm(val);
		} catch (NotSerializableException nsx) {
			logger.error("Caught NotSerializableException: " + nsx.getMessage(), nsx);
			// NotSerializableException becomes a RemoteException, so callers handle a single type
			// of remote failure.
			throw new RemoteException(nsx.toString());
		}
	}

	/**
	 * utility method used to add java.lang.Object types to a Command object
	 * 
	 * @param  cmd 
	 * @param  array 
	 */
	private static void addObjectParms(Command cmd, Object[] array) throws RemoteException {
		// A Vector is always added, empty when array is null, so the receiver finds the argument
		// list at a fixed position.
		Vector v = new Vector();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				v.addElement(array[i]);
			}
		}
		try {
			cmd.AddObjectAsInputParm(v);
		} catch (NotSerializableException nsx) {
			logger.error("Caught NotSerializableException: " + nsx.getMessage(), nsx);
			throw new RemoteException(nsx.toString());
		}
	}

	public void close() {
		// Does nothing when no node was created or run has already cleared it; a failure to close
		// is only logged as a warning.
		if (sn != null) {
			try {
				logger.debug("closing the ServiceNode");
				sn.Close();
			} catch (ServiceNodeException snx) {
				logger.warn(snx.getMessage(), snx);
			}
		}
	}

}
