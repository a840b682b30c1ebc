/*
 * Wraps one console task activation and keeps it in a static table keyed by the activation's
 * object ID, so static lookups can find it later. Commands are sent to the RAID_Service on the
 * activation's first client. The destination is built from the IPC path in that client's native
 * address entry. Asynchronous sends and postponed replies go through the shared static node given
 * to setServiceNode, so that call must happen first. Synchronous sends use a node created by each
 * instance in its constructor.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGLocalManagedObject;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import org.apache.log4j.Logger;

class RAIDTaskActivation implements RAIDConstants {

  /**
   * Shared by every instance and null until setServiceNode is called. While it is null,
   * sendAsynchToClient logs an error and returns false.
   */
  static ServiceNode sn =  null;
  /**
   * Per-instance node, so a blocking SendCommand from one activation does not go through the
   * shared node. It stays null only if the constructor throws before assignment.
   */
  private ServiceNode sn2 = null; // For use in synchronous calls.

  /**
   * Registry of live instances, keyed by the TWGTaskActivation's ObjectID(). That is not the
   * server activation ID that getActID returns.
   */
  private static LongKeyTable activations = new LongKeyTable();
  
  /**
   * A single parser shared by all instances. Each send reloads it with initAddressEntry before
   * reading the IPC path.
   */
  private static TWGNativeAddressEntryShadow nativeAddrShadow = new TWGNativeAddressEntryShadow();

  TWGTaskActivation act;
  /**
   * The activation's first client. Its address entry record decides where every command from this
   * instance is sent.
   */
  TWGLocalManagedObject lmo;
  String consoleAddress = null;

  private static Logger logger = Logger.getLogger(RAIDTaskActivation.class);
  RAIDTaskActivation(TWGTaskActivation act) {

    this.act = act;

    Object[] obj = act.getClients().getAllClients();

    // Only element 0 is used, so the activation is expected to have at least one client.
    lmo = (TWGLocalManagedObject) obj[0];

    try {
      // The instance is registered before its synchronous node exists. If the ID is rejected, the
      // error is logged and construction continues unregistered.
      activations.InsertObject(act.ObjectID(), this);
    } catch (InvalidObjectIDException e) {
    	logger.error("RAIDTaskActivation: "+e.getMessage(), e);
    }//end of catch

	try {
		sn2 = new ServiceNode();
		// When Create returns false, sn2 is still non-null, so sendSyncToClient will go on to try
		// sending through it.
		if (sn2.Create()) {
			logger.debug("Local service node created, name = " + sn2.Name());
		} else {
			logger.debug("Local service node create failed.");
		}
	} catch (BadServiceNodeImplException snix) {
		logger.debug("RAIDTaskActivation: " +
				"BadServiceNodeImplException creating local service node", snix);
	} catch (ServiceNodeClosedException sncx) {
		logger.debug("RAIDTaskActivation: " +
				"ServiceNodeClosedException creating local service node", sncx);
	} catch (ServiceNodeException snx) {
		logger.debug("RAIDTaskActivation: " +
				"ServiceNodeException creating local service node", snx);
	}
  }

  /**
   * Looks up the instance registered under the given activation object ID in the static table.
   */
  public static final RAIDTaskActivation findActivation(long actID) {
    return (RAIDTaskActivation) activations.FindObject(actID);

  }

  /**
   * Removes the entry and sets its act to null, so the removed instance no longer refers to the
   * activation.
   */
  public static final void deleteActivation(long actID) {
    RAIDTaskActivation myAct = (RAIDTaskActivation) activations
        .RemoveObject(actID);
    if (myAct != null)
      myAct.act = null;
  }

  public static void setServiceNode(ServiceNode SN) {
    sn = SN;
  }

  public final long getActID() {
    return act.getServerActID();
  }

  /**
   * Returns false when the shared node is unset, the client has no address entry, or the send
   * throws. An address-format error is only logged and leaves rc true.
   */
  public final boolean sendAsynchToClient(Command cmd) {
	boolean rc = true;

	if (sn != null) {
		byte[] addrEntry = lmo.getAddressEntryRecord();
    
		if (addrEntry != null) {
			try {
				// Parses the whole record, from offset 0 for its full length, into the shared
				// shadow.
				nativeAddrShadow.initAddressEntry(addrEntry, 0, addrEntry.length);

				String ipcPath = nativeAddrShadow.getIPCPath();

				// Example: an IPC path p gives the destination "p::RAID_Service", the same service
				// name RAIDSubagent registers under.
				cmd.SetDestinationAddress(ipcPath + "::RAID_Service");

				try {
					sn.SendAsynchCommand(cmd);
				} catch (ServiceNodeClosedException sncx) {
					rc = false;
					logger.error("RAIDTaskActivation: ServiceNodeClosedException "
							+ "while sending command: " + sncx);
				} catch (ServiceNodeException snx) {
					rc = false;
					logger.error("RAIDTaskActivation: ServiceNodeException "
							+ "while sending command: " + snx);
				} catch (InterruptedException ix) {
					rc = false;
					logger.error("RAIDTaskActivation: InterruptedException "
							+ "while sending command: " + ix);
				}//end of try-catch

			} catch (AddressEntryFormatException aefx) {
				logger.error("RAIDTaskActivation: AddressEntryFormatException "
						+ "while sending command: " + aefx);
			}//end of try-catch

		} else {
			logger.error("RAIDTaskActivation: Client's address entry is null "
					+ "while sending command: ");
			rc = false;
		}//end of if-else

	} else {
		logger.error("RAIDTaskActivation: Service node has not been "
				+ "initialized.");
		rc = false;
	}//end of if-else

	return rc;
  }

  /**
   * Same destination logic as sendAsynchToClient, but it uses this instance's own node and the
   * blocking SendCommand. The missing-node and missing-address cases are logged only at debug
   * level.
   */
  public final boolean sendSyncToClient(Command cmd) {
	boolean rc = true;

	if (sn2 != null) {
		byte[] addrEntry = lmo.getAddressEntryRecord();
	
		if (addrEntry != null) {
			
			try {
				nativeAddrShadow.initAddressEntry(addrEntry, 0, addrEntry.length);
	
				String ipcPath = nativeAddrShadow.getIPCPath();
	
				cmd.SetDestinationAddress(ipcPath + "::RAID_Service");
	
				try {
					sn2.SendCommand(cmd);
				} catch (ServiceNodeClosedException sncx) {
					rc = false;
					logger.error("RAIDTaskActivation: sendSyncToClient: " +
							"ServiceNodeClosedException: " + sncx);
				} catch (ServiceNodeException snx) {
					rc = false;
					logger.error("RAIDTaskActivation: sendSyncToClient: " +
							"ServiceNodeException: " + snx);
				} catch (InterruptedException ix) {
					rc = false;
					logger.error("RAIDTaskActivation: sendSyncToClient: " +
							"InterruptedException: " + ix);
				}//end of inner try-catch
	
			} catch (AddressEntryFormatException aefx) {
				logger.error("RAIDTaskActivation: sendSyncToClient: " +
						"AddressEntryFormatException: " + aefx);
			}//end of outer try-catch
	
		} else {
			logger.debug("Client's address entry is null.");
			rc = false;
		}//end of if-else

	} else {
		logger.debug("Service node has not been initialized.");
		rc = false;
	}//end of if-else

	return rc;
  }//end of sendSyncToClient()

  /**
   * Passes back the shared node's own result, or false if it throws. It needs setServiceNode to
   * have been called, because sn is used without a null check.
   */
  public final boolean sendPostponedReply(Command cmd) {
	boolean rc = true;

	try {
		rc = sn.SendPostponedReply(cmd);
	} catch (ServiceNodeClosedException sncx) {
		rc = false;
		logger.debug("ServiceNodeClosedException while sending " +
				"postponed reply to console", sncx);
	} catch (ServiceNodeException snx) {
		rc = false;
		logger.debug("ServiceNodeException while sending " +
				"postponed reply to console", snx);
	}

	return rc;
  }//end of sendPostponedReply

  
}
