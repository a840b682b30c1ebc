/*
 * Forwards GUI storage-management requests to a DataProcIntf supplied by a GUIManagementAgent,
 * packing each request's arguments (primitives boxed) into an Object array and passing the
 * operation name to invokeMethod(). Command wrappers preset the shared networkFailure StorRet,
 * return the dataproc's own result on success, and return dataProcException when
 * detectDataProcException recognises a DataProcException. Many then call getConfig() so
 * cachedConfig, the adapter count and server details follow the change. Other failures go through
 * invalidateDataproc(), which clears the cache and reference, may post a communication-failure
 * alert and updates the managed system's status; validateDataproc() must run before calls succeed
 * again.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Maps the GUI's dataproc calls onto the invokeMethod() interface of the dataproc obtained from
 * the GUI management agent.
 */
public class GUIDataProc extends AbstractDataProc implements Serializable {
   /**
    * Fixes the serialization identity. theDataproc, cachedConfig, lastStorRet, dataprocBlocked and
    * theNumberOfAdapters are transient, so a deserialized copy starts with no dataproc, reports
    * itself invalid from every wrapper, and needs validateDataproc() before any call reaches the
    * dataproc.
    */
   static final long serialVersionUID = 6355387657135358335L;
    /**
     * Codes carried by the two shared failure StorRet objects below: -99 goes with networkFailure,
     * returned when no usable dataproc exists or the call failed in some other way, and -98 with
     * dataProcException, returned when the dataproc rejected the call with a DataProcException.
     */
    public static final int STORRET_COMM_FAIL = -99;
    public static final int STORRET_DATAPROC_EXCEPTION = -98;
    /**
     * Result of the most recent StorRet command on this instance. Each command resets it to
     * networkFailure before calling, so a stale success from an earlier command is never returned
     * by a later call that fails.
     */
    protected transient StorRet lastStorRet = null;
    /**
     * Static, shared by every instance and handed to callers by reference, so callers can compare
     * results against these objects; a change made through one returned value would appear in
     * every later failure result.
     */
    protected static StorRet networkFailure = new StorRet(-10, STORRET_COMM_FAIL);
    protected static StorRet dataProcException = new StorRet(-10, STORRET_DATAPROC_EXCEPTION);
    /**
     * The dataproc every wrapper calls. It is null after invalidation, and while dataprocBlocked
     * is set it is held but treated as unusable by every wrapper except forceSupportsMethod().
     */
    transient DataProcIntf theDataproc = null;
    /**
     * Last configuration fetched by getConfig(), or null when it must be fetched again.
     * getCachedConfig(), getNumAdapters() and the operating-system getters refetch lazily when
     * they find null here.
     */
    transient RaidSystem cachedConfig = null;
    /**
     * Filled from the dataproc by getConfig(); theServerName may instead come from the managed
     * system name in getServerName(). Invalidation does not clear these, so the values from the
     * last successful fetch remain visible.
     */
    String theServerName = null;
    String theOperatingSystem = null;
    String theOperatingSystemVersion = null;
    transient int theNumberOfAdapters = 0;
    String theDeviceDrvrVers = null;
    /**
     * When true, each isDataprocValid() call, and therefore each wrapper, prints a stack trace to
     * standard output, showing which GUI path reached the dataproc.
     */
    private boolean debugPassthroughCalls = false;
    /**
     * Set once a Coyote connection-failure or incompatibility event has been built, so repeated
     * failures don't produce it again; only setCoyoteAgentConnection(true) clears it.
     */
    private boolean coyoteConnectionEventThrown = false;

    // the agent that supplies the dataproc.
    GUIManagementAgent theGUIManagementAgent;

   /**
    * Set by tentativelyValidateDataproc(). While true, isDataprocValid() returns false even though
    * theDataproc holds a reference, so wrappers behave as if disconnected and invalidation is
    * skipped, until validateDataproc() clears it.
    */
   transient boolean dataprocBlocked = false;
   /**
    * Holds the last successfully fetched configuration. Unlike cachedConfig it is never cleared by
    * invalidation, so getInvalidConfig() can still offer the last known state after the dataproc
    * is lost.
    */
   RaidSystem invalidConfig = null;

   private static Logger logger = Logger.getLogger(GUIDataProc.class);

   /**
    * Standard constructor.
    * @param guiAgentIN GUIManagementAgent
    */
   public GUIDataProc(GUIManagementAgent guiAgentIN) {
      // The dataproc is requested at once through validateDataproc(), so a new instance is ready
      // to use unless the agent returns null.
      logger.debug("GUIDataproc init");
      theGUIManagementAgent = guiAgentIN;
      validateDataproc();
   }

   /**
    * Switches on the stack-trace tracing performed in isDataprocValid().
    */
   public void setDebugPassthroughCallsEnabled(boolean b) {
   	this.debugPassthroughCalls = b;
   }

   /**
    * This method determines if the target dataproc manager is still alive.  If so, then does nothing.
    * If not, then it obtains the manager from the GUI agent.
    */
   public synchronized void validateDataproc() {
      // A blocked reference counts as invalid here, so a blocked dataproc is replaced by a fresh
      // one from the agent rather than simply unblocked.
      if (!isDataprocValid()) theDataproc = theGUIManagementAgent.getActualDataProc();
      // Clearing the flag afterwards makes whatever reference is now held usable; a null reference
      // still fails the null check in isDataprocValid().
      dataprocBlocked = false;
   }
   /**
    * Fetches a replacement only when the current one is invalid, and then blocks it: the reference
    * is held but wrappers treat it as unusable until validateDataproc() confirms it. When the
    * current dataproc is already valid nothing changes and no block is set.
    */
   public synchronized void tentativelyValidateDataproc() {
      if (!isDataprocValid()) {
         theDataproc = theGUIManagementAgent.getActualDataProc();
         dataprocBlocked = true;
      }
   }

   /**
    * Determines if the dataproc reference is still alive.
    * @return boolean
    */
   public boolean isDataprocValid() {
      // Runs on every wrapper call, because each wrapper tests validity before touching the
      // dataproc.
      if (debugPassthroughCalls) {
      	System.out.println("GUIDataProc: Call to DataProc");
      	new Throwable().printStackTrace();
      	System.out.println("------------------------------------------------");
      	System.out.println("");
      }
      // Valid means a reference is present and not blocked.
      return !dataprocBlocked && theDataproc != null;
   }

   /**
    * This method is invoked by the invalidateDataproc() method in a Coyote environment.  It drops the
    * dataproc and prepares an event to inform of the failure.
    * @param ex Exception
    * @return ClientRaidEvent
    */
   private ClientRaidEvent invalidateCoyoteDataproc(Exception ex) {
      // Stays null when there is no dataproc to drop or when a connection event has already been
      // built.
      ClientRaidEvent remoteCommError = null;
      String localSystemName = getManagedSystem().getManagedSystemName();
      // The field is nulled before the remote version query, so the re-entrant
      // invalidateDataproc() reached from sendConnectionFailedEvent() stops at its validity check;
      // the query uses the local copy instead.
      if (theDataproc != null) {
         DataProcIntf dataproc = theDataproc;
         theDataproc = null;
         try {
            // A RemoteException whose detail is NoSuchMethodException means the remote side lacks
            // a method that was called; this is reported as a version mismatch naming the remote
            // side, and pinging of managed systems stops.
            if (ex != null && ex instanceof RemoteException &&
                ((RemoteException)ex).detail instanceof NoSuchMethodException) {
               Object args[] = { getServerName(), JCRMUtil.getNLSString("remote"),
                                 Constants.JCRM_USER_VERSION };
               remoteCommError = new ClientRaidEvent(localSystemName, 4,
                                                     "opFailedIncompatible1", args, null, 0, false);
               // Setting the flag here also keeps any later failure from replacing this
               // incompatibility event with a plain connection event.
               theGUIManagementAgent.getLaunch().getManagedSystems().stopPingThread();
               coyoteConnectionEventThrown = true;
            } else {
               // getVersion() is itself a remote call, so a lost connection throws here and is
               // handled by the generic catch below.
               String remoteVersion = dataproc.getVersion();
               // The text after the first '*' is taken as a compatibility level and compared with
               // 700. For "7.1*650": compat is "650", remoteVersion becomes "7.1", compare is
               // 700-650=50, so the event names the remote side with the local JCRM_USER_VERSION.
               // For "7.1*800": compare is -100, so it names the local side with remote version
               // "7.1".
               String compatVersion = remoteVersion.substring(remoteVersion.indexOf("*") + 1);
               if (!compatVersion.equals("700")) {
                  remoteVersion = remoteVersion.substring(0, remoteVersion.indexOf("*"));
                  // A non-numeric compatibility part makes Integer.valueOf throw
                  // NumberFormatException, which the generic catch treats as a connection failure.
                  int compare = Integer.valueOf("700").intValue() - Integer.valueOf(compatVersion).intValue();
                  Object[] args = {getServerName(), (compare < 0 ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote")), (compare < 0 ? remoteVersion : Constants.JCRM_USER_VERSION)};
                  remoteCommError = new ClientRaidEvent(localSystemName, 4,
                                                        "opFailedIncompatible1", args, null, 0, false);
               } else {
                  // Equal compatibility levels mean the failure was a plain connection loss,
                  // reported at most once until the flag is reset.
                  if (!coyoteConnectionEventThrown) {
                     remoteCommError = sendConnectionFailedEvent(null, localSystemName);
                  }
               }
            }
         } catch (StringIndexOutOfBoundsException sioobe) {
            if (!coyoteConnectionEventThrown) {
               remoteCommError = sendConnectionFailedEvent(sioobe, localSystemName);
            }
         } catch (Exception connectionLostException) {
            if (!coyoteConnectionEventThrown) {
               remoteCommError = sendConnectionFailedEvent(connectionLostException, localSystemName);
            }
         }
      }
      return remoteCommError;
   }

   /**
    * This method is called from invalidateCoyoteDataproc() when we think we have detected a connection
    * failure between the GUI and Coyote.
    * @param e An exception.  Can be null.
    * @param localSystemName The local system's name.
    * @return Returns a ClientRaidEvent to notify the user and be logged into the local system.
    */
   private ClientRaidEvent sendConnectionFailedEvent(Exception e, String localSystemName) {
      // The flag is set before any cleanup so that a nested failure during the steps below cannot
      // build a second event.
      coyoteConnectionEventThrown = true;
      // The event is only built here; invalidateDataproc() decides whether it is posted.
      ClientRaidEvent remoteCommError = new ClientRaidEvent(localSystemName, 4, "opFailedLoginError", null, null, 0, false);

      if (e != null) logger.error("GUIDataProc: " + e.toString(), e);
      // Popup menus are closed and the system status changed before all views are refreshed, so
      // the refresh shows the new status.
      getManagedSystem().getLaunch().closeAllPopupMenus();
      // theDataproc is already null at this point, so this call returns at its validity check
      // instead of recursing back into invalidateCoyoteDataproc().
      invalidateDataproc(true);
      getManagedSystem().setSystemStatus(5);
      logger.error("NORMAL->UNKNOWN refreshAllViews");
      theGUIManagementAgent.getLaunch().refreshAllViews(true);
      return remoteCommError;
   }

   /**
    * Clears the reference to the Dataproc so that it can be garbage collected, and
    * marks the managed system's status accordingly.
    */
   synchronized void invalidateDataproc() {
      // Shorthand for an invalidation that posts its event and has no exception to inspect.
      invalidateDataproc(true,null);
   }

   synchronized void invalidateDataproc(boolean sendEvent) {
      invalidateDataproc(true, null);
   }

   /**
    * The validity check makes invalidation happen once per dataproc: later calls, and calls while
    * the dataproc is blocked, return without an event, status change or cache clearing.
    */
   synchronized void invalidateDataproc(boolean sendEvent, Exception ex) {
      if (!isDataprocValid()) return;
      // Clearing the cache and the count forces getCachedConfig() and getNumAdapters() to fetch
      // again once a new dataproc is obtained.
      cachedConfig = null;
      theNumberOfAdapters = 0;
      ClientRaidEvent remoteCommError = null;
      // In a Coyote environment the event, and the dropping of the reference, come from
      // invalidateCoyoteDataproc(); ex lets it recognise a missing remote method.
      if (JCRMUtil.isCoyoteEnvironment()) {
         remoteCommError = invalidateCoyoteDataproc(ex);
      } else if (!Launch.isInCDMode()) {
         Object[] msgArgs = new Object[1];
         // The event is attributed to the local managed system's server name, while the
         // unreachable system's name goes into the message arguments when the OEM parameters offer
         // remote access.
         String localSystemName = getManagedSystem().getManagedSystems().findLocalManagedSystem().
                 getGUIDataProc().getServerName();
         msgArgs[0] = getServerName();
         if (JCRMUtil.getOEMParameters().hasRemoteAccess()) {
      		remoteCommError = new ClientRaidEvent(localSystemName, 4, "eventCommFailure", msgArgs, null, 0, false);
      	} else {
      		remoteCommError = new ClientRaidEvent(localSystemName, 4, "eventCommFailure1", null, null, 0, false);
      	}
      }
      // The alert is posted only when this dataproc still belongs to a listed managed system, so
      // invalidating a dataproc whose system has been removed stays silent.
      if (sendEvent && remoteCommError != null && getManagedSystem().getManagedSystems().findManagedSystemForDataProc(this) != null) {
         getManagedSystem().getManagedSystems().localClientGeneratedAlert(remoteCommError);
      }
      // The status changes whether or not an event was built or posted.
      getManagedSystem().setSystemStatus(5);
      // Dropping the reference lets the old proxy be released; in the Coyote path it has already
      // been nulled.
      theDataproc = null;
   }

   /**
    * Returns a pointer to the ManagedSystem which owns this dataproc.
    * @return ManagedSystem
    */
   public ManagedSystem getManagedSystem() {
      return theGUIManagementAgent.getManagedSystem();
   }

   /**
    * Returns the access level.
    * @return int
    */
   public int getAccessLevel() {
      return theGUIManagementAgent.getAccessLevel();
   }

   /**
    * Kills a pending task on a logical drive
    * @param rParms LogicalDriveParms
    * @param taskID int
    * @return StorRet
    */
   public synchronized StorRet abortTask(LogicalDriveParms rParms, int taskID) {
      // StorRet wrappers share this pattern: preset networkFailure so an unusable dataproc returns
      // it untouched, replace it with the dataproc's result, and on an exception let
      // detectDataProcException decide. A true result swaps in dataProcException; false leaves
      // networkFailure, after the dataproc has been invalidated.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms, new Integer(taskID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("abortTask", args);
            // getConfig() can be called from inside this synchronized method because Java monitors
            // are reentrant, and it handles its own exceptions, so a failed refresh never changes
            // the StorRet returned here.
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "abortTask():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Blocks a bad adapter.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet blockBadAdapter(int adapterID) {
      // No configuration refresh follows this command, so cachedConfig keeps what it held before.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("blockBadAdapter", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "blockBadAdapter():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Checks the progress of a FlashCopy operation.
    * @param adapterID int
    * @return FlashCopyProgressRet
    */
   public synchronized FlashCopyProgressRet checkFlashCopyProgress(int adapterID) {
      // On success the dataproc's own object replaces this default; after a DataProcException the
      // default is returned with its ret switched to dataProcException.
      FlashCopyProgressRet pRet = new FlashCopyProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            pRet = (FlashCopyProgressRet) theDataproc.invokeMethod("checkFlashCopyProgress", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "checkFlashCopyProgress():");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }

   /**
    * Each checkProgress overload sends the same remote name; the dataproc can only tell them apart
    * by the argument in args, here a boxed adapter number.
    */
   public synchronized ProgressRet checkProgress(int adapterID) {
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      // A default Progress with opcode -1 is attached so that callers receive a Progress even when
      // the dataproc is unusable or the call throws.
      Progress progress = new Progress();
      progress.bOpcode = -1;
      pRet.setProgress(progress);
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "checkProgress(adapterID):");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }

   /**
    * Same defaults and remote name as the adapter overload, with the array parameters as the only
    * argument.
    */
   public synchronized ProgressRet checkProgress(ArrayParms rParms) {
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      Progress progress = new Progress();
      progress.bOpcode = -1;
      pRet.setProgress(progress);
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "checkProgress(ArrayParms):");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }

   /**
    * Logical-drive form; identical apart from the argument object and the log label.
    */
   public synchronized ProgressRet checkProgress(LogicalDriveParms rParms) {
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      Progress progress = new Progress();
      progress.bOpcode = -1;
      pRet.setProgress(progress);
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "checkProgress(LogicalDriveParms):");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }

   /**
    * Physical-device form, built the same way as the other checkProgress overloads.
    */
   public synchronized ProgressRet checkProgress(DeviceParms rParms) {
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      Progress progress = new Progress();
      progress.bOpcode = -1;
      pRet.setProgress(progress);
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            pRet = (ProgressRet) theDataproc.invokeMethod("checkProgress", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "checkProgress(DeviceParms):");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }


   /**
    * Gets the array backoff percentage.
    * @param parms AdapterParms
    * @return IntRet
    */
   public synchronized IntRet getArrayBackoffPercentage(AdapterParms parms) {
      // Value 0 paired with networkFailure is returned when the dataproc is unusable; after a
      // DataProcException the 0 stays and the ret becomes dataProcException.
      IntRet intRet = new IntRet();
      intRet.setRet(networkFailure);
      intRet.setInt(0);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            intRet = (IntRet) theDataproc.invokeMethod("getArrayBackoffPercentage", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getArrayBackoffPercentage():");
         }
      }
      if (rvalue) intRet.setRet(dataProcException);
      return intRet;
   }

   /**
    * Gets the array backoff size for the given array free space.
    * @param parms AdapterParms
    * @param arrayFreeSpace int
    * @return IntRet
    */
   public synchronized IntRet getArrayBackoffSize(AdapterParms parms, int arrayFreeSpace) {
      // The free space is boxed as an Integer and sent with the adapter parameters; the dataproc
      // computes the size.
      IntRet intRet = new IntRet();
      intRet.setRet(networkFailure);
      intRet.setInt(0);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(arrayFreeSpace) };
            intRet = (IntRet) theDataproc.invokeMethod("getArrayBackoffSize", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getArrayBackoffSize():");
         }
      }
      if (rvalue) intRet.setRet(dataProcException);
      return intRet;
   }

   public synchronized String getIqnFromAlias(AdapterParms parms, String alias) {
      // An empty string comes back on any failure; the result of detectDataProcException is
      // ignored, so a rejected alias and a lost connection look the same to the caller.
      String iqn = "";
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, alias };
            iqn = (String) theDataproc.invokeMethod("getIqnFromAlias", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getIqnFromAlias():");
         }
      }
      return iqn;
   }

   public synchronized Boolean validateIqn(AdapterParms parms, String iqn) {
      // False is returned on any failure, which the caller cannot tell apart from an IQN the
      // dataproc judged invalid.
      Boolean valid = new Boolean(false);
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, iqn };
            valid = (Boolean) theDataproc.invokeMethod("validateIqn", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "validateIqn():");
         }
      }
      return valid;
   }

   /**
    * Only the cache is dropped; the dataproc stays valid and the next getCachedConfig() fetches a
    * fresh copy.
    */
   synchronized void clearCachedDataproc() {
      cachedConfig = null;
   }

   /**
    * Clears the configuration information on a physical drive device.
    * @param rParms DeviceID
    * @return StorRet
    */
   public synchronized StorRet clearDeviceRaidConfig(DeviceID rParms) {
      // No refresh follows this call, so a cleared drive shows its old state in cachedConfig until
      // the next getConfig().
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("clearDeviceRaidConfig", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "clearDeviceRaidConfig():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates an HLD logical drive.
    * @param adapterID int
    * @param arrayID int
    * @param logDrvIDs Vector
    * @param ldNumIN int
    * @param ldSizeIN int
    * @return StorRet
    */
   public synchronized StorRet createHldLogDrv(int adapterID, int arrayID, Vector logDrvIDs, int ldNumIN, int ldSizeIN) {
      // Primitives are boxed into args in the order the dataproc expects; the Vector of logical
      // drive IDs is passed as given.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID), logDrvIDs, new Integer(ldNumIN), new Integer(ldSizeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createHldLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createHldLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Create a logical drive, specifying a raid level.
    * @param adapterID int
    * @param arrayID int
    * @param deviceIDs Vector
    * @param ldNumIN int
    * @param ldSizeIN int
    * @param raidLevelIN int
    * @param optionIN int
    * @return StorRet
    */
   public synchronized StorRet createLogDrv(int adapterID, int arrayID, Vector deviceIDs, int ldNumIN, int ldSizeIN, int raidLevelIN, int optionIN) {
      // The remote name createLogDrv is shared with the LogicalDriveParms and ContainerParms
      // overloads below; the dataproc distinguishes them by the number and types of arguments.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID), deviceIDs, new Integer(ldNumIN), new Integer(ldSizeIN), new Integer(raidLevelIN), new Integer(optionIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates an HLD logical drive.
    * @param rParms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet createHldLogDrv(LogicalDriveParms rParms) {
      // Parameter-object form of the call above, sending a single LogicalDriveParms under the same
      // remote name.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createHldLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createHldLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates a logical drive.
    * @param rParms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet createLogDrv(LogicalDriveParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates a logical drive.
    * @param parms ContainerParms
    * @return StorRet
    */
   public synchronized StorRet createLogDrv(ContainerParms parms) {
      // ContainerParms form; it still targets the remote createLogDrv, with one argument of a
      // different type.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates a snapshot.
    * @param parms SnapshotParms
    * @return StorRet
    */
   public synchronized StorRet createSnapshot(SnapshotParms parms) {
      // getConfig() runs once the call returns, whatever StorRet it gave, so cachedConfig is
      // rebuilt from the dataproc after the snapshot request.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createSnapshot", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createSnapshot():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Removes a snapshot.
    * @param parms SnapshotParms
    * @return StorRet
    */
   public synchronized StorRet removeSnapshot(SnapshotParms parms) {
      // Same shape as createSnapshot(), also followed by a refresh.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("removeSnapshot", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "removeSnapshot():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Modifies the target information of a logical drive.
    * @param parms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet modifyTargetInfo(LogicalDriveParms parms) {
      // Target information changes are refreshed into cachedConfig as with the other logical-drive
      // edits.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("modifyTargetInfo", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "modifyTargetInfo():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Modifies a logical drive.
    * @param parms ContainerParms
    * @return StorRet
    */
   public synchronized StorRet modifyLogDrv(ContainerParms parms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("modifyLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "modifyLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Creates or assigns a hot spare to a specific array.
    * @param parms AssignedHotSpareParms
    * @return StorRet
    */
   public synchronized StorRet createAssignedHotSpare(AssignedHotSpareParms parms) {
      // A refresh follows so the hot-spare assignment is read back into cachedConfig.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("createAssignedHotSpare", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "createAssignedHotSpare():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Changes the name of the Logical Drive.
    * @param rParms ChangeNameParms
    * @return StorRet
    */
   public synchronized StorRet changeLogicalDriveName(ChangeNameParms rParms) {
      // ChangeNameParms carries both the target and the new name; the refresh lets cachedConfig
      // show the name the dataproc now reports.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("changeLogicalDriveName", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "changeLogicalDriveName():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Changes the LUN of the Logical Drive.
    * @param parms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet changeLogicalDriveLUN(LogicalDriveParms parms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("changeLogicalDriveLUN", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "changeLogicalDriveLUN():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Adds a fibre host to the Logical Drive.
    * @param parms LogicalDriveParms
    * @param wwn String
    * @return StorRet
    */
   public synchronized StorRet addFibreHost(LogicalDriveParms parms, String wwn) {
      // The WWN string travels unchanged as the second argument; a refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, wwn };
            lastStorRet = (StorRet) theDataproc.invokeMethod("addFibreHost", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "addFibreHost():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Removes a fibre host from the Logical Drive.
    * @param parms LogicalDriveParms
    * @param wwn String
    * @return StorRet
    */
   public synchronized StorRet removeFibreHost(LogicalDriveParms parms, String wwn) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, wwn };
            lastStorRet = (StorRet) theDataproc.invokeMethod("removeFibreHost", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "removeFibreHost():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Changes the LUN zone type of the Logical Drive.
    * @param parms LogicalDriveParms
    * @param zoneType int
    * @return StorRet
    */
   public synchronized StorRet changeLunZoneType(LogicalDriveParms parms, int zoneType) {
      // zoneType is boxed as an Integer; its meaning is left entirely to the dataproc.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(zoneType) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("changeLunZoneType", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "changeLunZoneType():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Changes the array name.
    * @param rParms ChangeNameParms
    * @return StorRet
    */
   public synchronized StorRet changeArrayName(ChangeNameParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("changeArrayName", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "changeArrayName():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Switches the array owner.
    * @param rParms ArrayParms
    * @return StorRet
    */
   public synchronized StorRet switchArrayOwner(ArrayParms rParms) {
      // Refreshed afterwards like the other array changes.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("switchArrayOwner", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "switchArrayOwner():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method deletes all of the arrays on a controller.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet deleteAllArrays(int adapterID) {
      // The refresh that follows rebuilds cachedConfig from the dataproc after every array on the
      // adapter has been targeted.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteAllArrays", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "deleteAllArrays():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Deletes the specified array.
    * @param adapterID int
    * @param arrayID int A physical array number.
    * @return StorRet
    */
   public synchronized StorRet deleteArray(int adapterID, int arrayID) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteArray", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "deleteArray():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Deletes a spanned array.
    * @param adapterID int
    * @param sArrayID int
    * @return StorRet
    */
   public synchronized StorRet deleteSpannedArray(int adapterID, int sArrayID) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(sArrayID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteSpannedArray", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "deleteSpannedArray():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Delete a logical drive from an array.
    * @param adapterID int
    * @param ldNumIN int A virtDevID.
    * @return StorRet
    */
   public synchronized StorRet deleteLogDrv(int adapterID, int ldNumIN) {
      // ldNumIN is the virtual device number, boxed after the adapter number.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(ldNumIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteLogDrv", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "deleteLogDrv():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Delete a logical drive from an array.
    * @param adapterID int
    * @param ldNumIN int
    * @param option short
    * @return StorRet
    */
   public synchronized StorRet deleteLogDrvOption(int adapterID, int ldNumIN, short option) {
      // option is boxed as a Short, matching the short parameter the method receives.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(ldNumIN), new Short(option) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("deleteLogDrvOption", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "deleteLogDrvOption():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Destroys the dataproc DLL object.
    */
   public synchronized void destructDllObject() {
      // No result comes back; failures are only logged, or invalidate the dataproc.
      if (isDataprocValid()) {
         try {
            // invokeMethod gets null rather than an empty array when there are no arguments, as in
            // the other no-argument calls.
            theDataproc.invokeMethod("destructDllObject", null);
         } catch (Exception ex) {
            detectDataProcException(ex, "destructDllObject():");
         }
      }
   }

   /**
    * This method performs an action on a diskset.
    * @param rParms DiskSetParms
    * @return StorRet
    */
   public synchronized StorRet diskSetAction(DiskSetParms rParms) {
   	// Common pattern, with a refresh after the diskset action.
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("diskSetAction", args);
   			getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "diskSetAction():");
         }
   	}
     if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * This method is called to start/abort a self-test on the given hard drives.
   * @param ssd Vector
   * @param control short
   * @param type short
   * @param mode short
   * @return StorRet
   */
   public synchronized StorRet driveSelfTest(Vector ssd, short control, short type, short mode) {
   	// No refresh follows starting or aborting a self-test; its progress can be read through
   	// getDriveSelfTestProgress().
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { ssd, new Short(control), new Short(type), new Short(mode) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("driveSelfTest", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "driveSelfTest():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * This method erases a controller's event log.
    * @param adapterID int
    * @param logType short
    * @return StorRet
    */
   public synchronized StorRet eraseAdapterEventLog(int adapterID, short logType) {
      // The log type is boxed as a Short; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(logType) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("eraseAdapterEventLog", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "eraseAdapterEventLog():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Fails active control to the passive controller.
    * @param adapterActiveID int
    * @return StorRet
    */
   public synchronized StorRet failActiveToPassive(int adapterActiveID) {
      // A refresh follows the failover request, as with the other controller-state changes.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterActiveID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("failActiveToPassive", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "failActiveToPassive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Returns the hot plug PCI slots.
    * @return HotPCISlots
    */
   public synchronized HotPCISlots findHotPCISlots() {
      // Null when the dataproc is unusable or the call fails.
      HotPCISlots slots = null;
      if (isDataprocValid()) {
         try {
            slots = (HotPCISlots) theDataproc.invokeMethod("findHotPCISlots", null);
         } catch (Exception ex) {
            detectDataProcException(ex, "findHotPCISlots():");
         }
      }
      return slots;
   }

   /**
    * This method returns an event log block from the specified controller.
    * @param adapterID int
    * @param inSize int
    * @param logType short
    * @return ByteBlkRet
    */
   public synchronized ByteBlkRet getAdapterEventLog(int adapterID, int inSize, short logType) {
      // inSize passes through unchanged as the requested block size; the block's ret carries
      // networkFailure or dataProcException when no block was obtained.
      ByteBlkRet bRet = new ByteBlkRet();
      bRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(inSize), new Short(logType) };
            bRet = (ByteBlkRet) theDataproc.invokeMethod("getAdapterEventLog", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getAdapterEventLog():");
         }
      }
      if (rvalue) bRet.setRet(dataProcException);
      return bRet;
   }

   /**
    * This method returns an event log from the specified controller.
    * @param parms EventLogParms
    * @return Object the dataproc's result, or a failure StorRet
    */
   public synchronized Object getAdapterEventLog(EventLogParms parms) {
      // The raw result is returned, so a caller must check whether it received a StorRet failure
      // object before casting it.
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            return theDataproc.invokeMethod("getAdapterEventLog", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getAdapterEventLog():");
         }
      }
      // A DataProcException yields dataProcException; an unusable dataproc or any other exception
      // yields networkFailure.
      return (rvalue ? (Object)dataProcException : networkFailure);
   }

   /**
    * This method calls getConfigAll, and returns the regular adapterID
    * associated with the given slotID.
    * @param slotNum int
    * @return int
    */
   public synchronized int getAdapterNumBySlot(int slotNum) {
         	// IDs holds the current adapter's initiator IDs during the loop, and log collects each
         	// one for the error message written when nothing matches.
         	InitiatorIDs IDs = null;
         	StringBuffer log = new StringBuffer("GUIDataProc.getAdapterNumBySlot(" + slotNum + ")\n");

      if (isDataprocValid()) {
         try {
            // The dataproc is called directly rather than through getConfigAll(), so the result
            // gets no GUI fields; only its child count is used.
            RaidSystem system = (RaidSystem) theDataproc.invokeMethod("getConfigAll", null);
         			int numAdapters = system.getChildCount();

         			log.append ("adapters detected: " +numAdapters + "\n");
         			// Adapters are probed by index from 0 to count-1 and the first whose friendly
         			// slot number matches wins. With three adapters and slot 2 on adapter 1, two
         			// getInitiatorIDs calls are made and 1 is returned.
         			for (int adapNum = 0;adapNum < numAdapters;adapNum++) {
         				Object args[] = { new Integer(adapNum) };
         				IDs = (InitiatorIDs) theDataproc.invokeMethod("getInitiatorIDs", args);
         				if (IDs != null) {
         					log.append ("adapNum = " +adapNum + ":" + IDs.toString() + "\n");
         				}
         				// A null IDs, from a dataproc returning nothing for that index, is skipped
         				// rather than compared.
         				if (IDs != null && IDs.bFriendlySlotNumber == slotNum) return adapNum;
         			}
         			// Reached only when no adapter matches; the log then lists every probed
         			// adapter's IDs before -1 is returned.
         			logger.error(log.toString());
         			return -1;
         } catch (Exception ex) {
            // Any failure also ends in -1, after detectDataProcException has logged it.
            detectDataProcException(ex, "getAdapterNumBySlot():");
         }
      }
            else {
                // This else belongs to the validity check, so an unusable dataproc is logged
                // before -1 is returned.
                logger.error("GUIDataProc.getAdapterNumBySlot(): invalid dataproc");
            }
      return -1;
   }

   /**
    * Returns information about the state of the specified BBC.
    * @param adapterID int
    * @return BBCacheInfo
    */
   public synchronized BBCacheInfo getBBCacheInfo(int adapterID) {
      // Null when the dataproc is unusable or the call fails.
      BBCacheInfo info = null;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            info = (BBCacheInfo) theDataproc.invokeMethod("getBBCacheInfo", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getBBCacheInfo():");
         }
      }
      return info;
   }

   /**
    * Returns the cached configuration on the GUIDataProc.
    * @return RaidSystem
    */
   public synchronized RaidSystem getCachedConfig() {
      // Fetches lazily when the cache is empty; still null if that getConfig() fails.
      return (cachedConfig == null) ? getConfig() : cachedConfig;
   }
   /**
    * Not synchronized and never reset to null, so it returns the last good configuration even
    * after invalidation.
    */
   public RaidSystem getInvalidConfig() {
      return invalidConfig;
   }
   /**
    * The dataproc answers with a RaidSystem that becomes the cached configuration as is; the GUI
    * fields, adapter count and server details set by getConfig() are not updated. On failure the
    * previous cache is kept.
    */
   public synchronized void setCachedConfigDirty(boolean dirty) {
      if (isDataprocValid()) {
         try {
            Object args[] = { new Boolean(dirty) };
            cachedConfig = (RaidSystem) theDataproc.invokeMethod("setCachedConfigDirty", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "setCachedConfigDirty");
         }
      }
   }

   /**
    * Gets a full copy of the configuration from the Dataproc.
    * @return RaidSystem
    */
   public synchronized RaidSystem getConfig() {
      // Clearing first means any failure leaves cachedConfig null, so the next getCachedConfig()
      // or getNumAdapters() tries again.
      cachedConfig = null;
      theNumberOfAdapters = 0;
      if (isDataprocValid()) {
         try {
            cachedConfig = (RaidSystem)theDataproc.invokeMethod("getConfig", null);
            // Attaches this object, the launch and a connection value of 2 to the fetched
            // configuration under GUI field keys.
            cachedConfig.setGUIfield("dp", this);
            cachedConfig.setGUIfield("launch", theGUIManagementAgent.getLaunch());
            cachedConfig.setGUIfield("connection", new Integer(2));
            // The configuration is marked local only when the managed system's type is 1.
            cachedConfig.setLocalSystem(getManagedSystem().getSystemType() == 1);
            cachedConfig.setSelectedType(true, 1);
            // Adapters are the configuration's children, so this count is what getNumAdapters()
            // returns until the next fetch.
            theNumberOfAdapters = cachedConfig.getChildCount();
            // Three more remote calls; a failure in any of them reaches the same catch as a failed
            // fetch.
            theServerName = theDataproc.getServerName();
            theOperatingSystem = theDataproc.getOperatingSystem();
            theOperatingSystemVersion = theDataproc.getOperatingSystemVersion();
            // Saved last, after every remote call has succeeded, so getInvalidConfig() keeps only
            // complete fetches.
            invalidConfig = cachedConfig;
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.getConfig(): Caught DataProcException: " + dpe.getMessage(),dpe);
         } catch (Exception ex) {
            logger.error("GUIDataProc.getConfig(): Caught exception: " + ex.getMessage(),ex);
            // Other exceptions invalidate the dataproc, passing the exception on so the Coyote
            // path can classify it; the invalidation also clears cachedConfig again.
            invalidateDataproc(true,ex);
         }
      }
      return cachedConfig;
   }

   /**
    * Gets the configuration of all adapters from the Dataproc.
    * @return RaidSystem
    */
   public synchronized RaidSystem getConfigAll() {
      // Unlike getConfig(), the result is not cached, no adapter count or server details are read,
      // and no selected type is set.
      RaidSystem theConfigAll = null;
      if (isDataprocValid()) {
         try {
            theConfigAll = (RaidSystem)theDataproc.invokeMethod("getConfigAll", null);
            theConfigAll.setGUIfield("dp", this);
            theConfigAll.setGUIfield("launch", theGUIManagementAgent.getLaunch());
            theConfigAll.setGUIfield("connection", new Integer(2));
            theConfigAll.setLocalSystem(getManagedSystem().getSystemType() == 1);
         } catch (Exception ex) {
            detectDataProcException(ex, "getConfigAll():");
         }
      }
      return theConfigAll;
   }


   /**
    * This method returns the device driver version string for the given adapter.
    * @param adapterID int
    * @return String
    */
   public synchronized String getDeviceDriverVersion(int adapterID) {
      // Empty string when the dataproc is unusable or the call fails.
      String driverVersion = "";
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            driverVersion = (String) theDataproc.invokeMethod("getDeviceDriverVersion", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getDeviceDriverVersion():");
         }
      }
      return driverVersion;
   }
   /**
    * This method returns the cluster DLL version string for the given adapter.
    * @param adapterID int
    * @return String
    */
   public synchronized String getClusterDllVersion(int adapterID) {
      // Same empty-string fallback as getDeviceDriverVersion().
      String dllVersion = "";
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            dllVersion = (String) theDataproc.invokeMethod("getClusterDllVersion", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getClusterDllVersion():");
         }
      }
      return dllVersion;
   }
   /**
    * This invokes the Dataproc function to obtain the HardDrive SelfTest Log.
    * @param ssd DeviceID
    * @return ByteBlkRet
    */
   public synchronized ByteBlkRet getDriveSelfTestLog(DeviceID ssd) {
      // Null when no log is obtained, whatever the reason.
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd };
            return (ByteBlkRet) theDataproc.invokeMethod("getDriveSelfTestLog", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getDriveSelfTestLog():");
         }
      }
      return null;
   }
   /**
    * This invokes the Dataproc function to obtain the progress of the HardDrive SelfTest.
    * @param ssd DeviceID
    * @return HardDriveSelfTestProgress
    */
   public synchronized HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID ssd) {
      // A progress object built from -1 is returned when no result is obtained, so callers get a
      // non-null object in that case.
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd };
            return (HardDriveSelfTestProgress) theDataproc.invokeMethod("getDriveSelfTestProgress", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getDriveSelfTestProgress():");
         }
      }
      return new HardDriveSelfTestProgress(-1);
   }
   /**
    * This invokes the Dataproc function to obtain the HardDrive SelfTest results.
    * @param ssd DeviceID
    * @param useCachedValue boolean
    * @return int
    */
   public synchronized int getDriveSelfTestResult(DeviceID ssd, boolean useCachedValue) {
      // Returns 1 when the dataproc is unusable or the call fails. A null answer from the dataproc
      // throws NullPointerException when unboxed, which counts as a failure and invalidates the
      // dataproc.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd, new Boolean(useCachedValue) };
            return ((Integer) theDataproc.invokeMethod("getDriveSelfTestResult", args)).intValue();
         } catch (Exception ex) {
            detectDataProcException(ex, "getDriveSelfTestResult():");
         }
      }
      return 1;
	}
   /**
    * This method determines if a HardDrive supports the self-test feature.
    * @param ssd DeviceID
    * @return boolean
    */
   public synchronized boolean getDriveSelfTestSupported(DeviceID ssd) {
      // False when the dataproc is unusable or the call fails; a null answer is handled like the
      // result above.
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd };
            return ((Boolean) theDataproc.invokeMethod("getDriveSelfTestSupported", args)).booleanValue();
         } catch (Exception ex) {
            detectDataProcException(ex, "getDriveSelfTestSupported():");
         }
      }
      return false;
   }

   /**
    * Get any events that have been recorded on the Network Dataproc Agent.
    * @return Vector
    */
    public synchronized Vector getEvents(boolean requestCurrentEvents) {
      // Events are fetched through the IPC proxy API, not invokeMethod; a dataproc of another
      // class throws ClassCastException here, which is handled as a failure.
      Vector returnVector = new Vector();
      if (isDataprocValid()) {
         try {
         	IPCDataProcProxy ipcDataproc = (IPCDataProcProxy) theDataproc;
            returnVector = ipcDataproc.getEvents(requestCurrentEvents);
         } catch (Exception ex) {
            detectDataProcException(ex, "getEvents():");
         }
      }
      // An empty Vector means either no events or a failed call.
      return returnVector;
   }

   /**
    * This method gets the Failover information.
    * @param adapterID int
    * @return FailoverInfo
    */
   public synchronized FailoverInfo getFailoverInfo(int adapterID) {
      // Null when the dataproc is unusable or the call fails.
      FailoverInfo info = null;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            info = (FailoverInfo) theDataproc.invokeMethod("getFailoverInfo", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getFailoverInfo():");
         }
      }
      return info;
   }
   /**
    * Finds the first virtual device associated with the given array.
    * @param adapterID int
    * @param arrayID int
    * @return AddrRet
    */
   public synchronized AddrRet getFirstVirtDev(int adapterID, int arrayID) {
      // The AddrRet default carries networkFailure and is replaced by the dataproc's object on
      // success.
      AddrRet aRet = new AddrRet();
      aRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID) };
            aRet = (AddrRet) theDataproc.invokeMethod("getFirstVirtDev", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getFirstVirtDev():");
         }
      }
      if (rvalue) aRet.setRet(dataProcException);
      return aRet;
   }

   /**
    * Returns the FlashCopy status of the specified adapter.
    * @param adapterID int
    * @return ProgressRet
    */
   public synchronized ProgressRet getFlashCopyStatus(int adapterID) {
      // Same fallback shape as checkFlashCopyProgress(); unlike checkProgress(), no default
      // Progress is attached.
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            pRet = (ProgressRet) theDataproc.invokeMethod("getFlashCopyStatus", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getFlashCopyStatus():");
         }
      }
      if (rvalue) pRet.setRet(dataProcException);
      return pRet;
   }


   /**
    * Returns the initiator IDs for the given adapter.
    * @param adapterID int
    * @return InitiatorIDs
    */
   public synchronized InitiatorIDs getInitiatorIDs(int adapterID) {
      // Null when the dataproc is unusable or the call fails.
      InitiatorIDs IDs = null;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            IDs = (InitiatorIDs) theDataproc.invokeMethod("getInitiatorIDs", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getInitiatorIDs():");
         }
      }
      return IDs;
   }

   /**
    * Finds the last virtual device associated with the given array.
    * @param adapterID int
    * @param arrayID int
    * @return AddrRet
    */
   public synchronized AddrRet getLastVirtDev(int adapterID, int arrayID) {
      // Mirror of getFirstVirtDev() for the last virtual device in the array.
      AddrRet aRet = new AddrRet();
      aRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID) };
            aRet = (AddrRet) theDataproc.invokeMethod("getLastVirtDev", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getLastVirtDev():");
         }
      }
      if (rvalue) aRet.setRet(dataProcException);
      return aRet;
   }
   /**
    * Fetches the configuration only when the cache is empty; returns 0 when the dataproc is
    * unusable or the fetch fails.
    */
   public synchronized int getNumAdapters() {
      if (isDataprocValid() && cachedConfig == null) getConfig();
      return theNumberOfAdapters;
   }

   /**
    * The fetch only runs on an empty cache; otherwise the value read by the last successful
    * getConfig() is returned, which is null if none has succeeded.
    */
   public synchronized String getOperatingSystem() {
      if (isDataprocValid() && cachedConfig == null) getConfig();
      return theOperatingSystem;
   }
   /**
    * Same lazy fetch as getOperatingSystem().
    */
   public synchronized String getOperatingSystemVersion() {
      if (isDataprocValid() && cachedConfig == null) getConfig();
      return theOperatingSystemVersion;
   }

   /**
    * This method returns a Raid Statistics Block from the specified controller.
    * @param adapterID int
    * @param inSize int
    * @return ByteBlkRet
    */
   public synchronized ByteBlkRet getRaidStatistics(int adapterID, int inSize) {
      // inSize passes through as the requested size; the block's ret reports the failure kind when
      // nothing is returned.
      ByteBlkRet bRet = new ByteBlkRet();
      bRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(inSize) };
            bRet = (ByteBlkRet) theDataproc.invokeMethod("getRaidStatistics", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getRaidStatistics():");
         }
      }
      if (rvalue) bRet.setRet(dataProcException);
      return bRet;
   }

   /**
    * Not synchronized. Falls back to the managed system's name and stores it, so later calls skip
    * the lookup until getConfig() overwrites it with the name the dataproc reports.
    */
   public String getServerName() {
      if (theServerName == null) theServerName = getManagedSystem().getManagedSystemName();
      // The localized "unknown" text is returned only when both sources give null, and it is not
      // stored.
      return (theServerName != null) ? theServerName : JCRMUtil.getNLSString("unknown");
   }

   /**
    * Get the Shared Device Id
    * @param adapterID int
    * @return SharedDevRet
    */
   public synchronized SharedDevRet getSharedDeviceId(int adapterID) {
      // Default carrying networkFailure, replaced by the dataproc's object on success.
      SharedDevRet sDevRet = new SharedDevRet();
      sDevRet.setRet(networkFailure);
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            sDevRet = (SharedDevRet) theDataproc.invokeMethod("getSharedDeviceId", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getSharedDeviceId():");
         }
      }
      if (rvalue) sDevRet.setRet(dataProcException);
      return sDevRet;
   }

   /**
    * Get the Hot Swap Slot Power State
    * @param adapterID int
    * @param LogicalSlotNumberIN int
    * @return StorRet
    */
   public synchronized StorRet getSlotPowerState(int adapterID, int LogicalSlotNumberIN) {
      // No refresh follows; the whole answer is the returned StorRet.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(LogicalSlotNumberIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("getSlotPowerState", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "getSlotPowerState():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }


   /**
    * On success the dataproc's Vector replaces this empty one.
    */
   public synchronized Vector getVirtDevLdTable(int adapterID, int whichTableIN) {
      Vector returnParams = new Vector();
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(whichTableIN) };
            returnParams = (Vector) theDataproc.invokeMethod("getVirtDevLdTable", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "getVirtDevLdTable():");
            // On failure, or with an unusable dataproc, the caller receives a Vector holding a
            // single StorRet(-3) instead of table entries.
            returnParams.addElement(new StorRet(-3));
         }
      } else {
         returnParams.addElement(new StorRet(-3));
      }
      return returnParams;
   }

   /**
    * Returns the write cache setting.
    * @param rParms DeviceID
    * @return int
    */
   public synchronized int getHardDriveWriteCacheEnable(DeviceID rParms) {
      // Returns 1 when no answer is obtained; a null answer fails the unboxing and invalidates the
      // dataproc.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            return ((Integer) theDataproc.invokeMethod("getHardDriveWriteCacheEnable", args)).intValue();
         } catch (Exception ex) {
            detectDataProcException(ex, "getHardDriveWriteCacheEnable():");
         }
      }
      return 1;
   }

   /**
    * This method enables or disables hot swap rebuild.
    * @param adapterID int The identifier of the adapter to modify.
    * @param enabledIN boolean If true, hot swap rebuild is enabled; otherwise it is disabled.
    * @return StorRet Indicates success or failure.
    */
   public synchronized StorRet hotSwapRebuild(int adapterID, boolean enabledIN) {
      // The flag is boxed as a Boolean; a refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Boolean(enabledIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("hotSwapRebuild", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "hotSwapRebuild():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Identifies a logical drive.
    * @param adapterID int
    * @param virtDevID int
    * @param optionIN short
    * @return StorRet
    */
   public synchronized StorRet identifyLogicalDrive(int adapterID, int virtDevID, short optionIN) {
      // Three boxed arguments; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID), new Short(optionIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyLogicalDrive", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "identifyLogicalDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Identifies a physical drive.
    * @param device DeviceID
    * @param optionIN short
    * @return StorRet
    */
   public synchronized StorRet identifyPhysicalDrive(DeviceID device, short optionIN) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { device, new Short(optionIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyPhysicalDrive", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "identifyPhysicalDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Starts a task on a hard drive.
    * @param physDrive DeviceID
    * @param taskType int
    * @return StorRet
    */
   public synchronized StorRet startHardDriveTask(DeviceID physDrive, int taskType) {
      // A refresh follows starting the task, so cachedConfig is rebuilt from the dataproc.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { physDrive, new Integer(taskType) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("startHardDriveTask", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "startHardDriveTask():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Stops any ongoing identification.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet identifyStop(int adapterID) {
      // Only the adapter number is sent; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("identifyStop", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "identifyStop():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Commands Dataproc to set a host channel configuration parameter.
    * @param parms HostChannelParms
    * @return StorRet
    */
   public StorRet setHostChannelConfig(HostChannelParms parms) {
   	// Single parameter object; no refresh follows.
   	lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
	         Object args[] = { parms };
	         lastStorRet = (StorRet) theDataproc.invokeMethod("setHostChannelConfig", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setHostChannelConfig():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Increases size of selected Array.
    * @param adapterID int
    * @param virtDevID short
    * @param deviceIDs Vector
    * @return StorRet
    */
   public synchronized StorRet increaseArraySize(int adapterID, short virtDevID, Vector deviceIDs) {
      // virtDevID is boxed as a Short and the added devices go as a Vector; the refresh rebuilds
      // cachedConfig afterwards.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(virtDevID), deviceIDs };
            lastStorRet = (StorRet) theDataproc.invokeMethod("increaseArraySize", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "increaseArraySize():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Increases the size of a logical drive.
    * @param adapterID int
    * @param virtDevID short
    * @param deviceIDs Vector
    * @return StorRet
    */
   public synchronized StorRet increaseVirtDevSizes(int adapterID, short virtDevID, Vector deviceIDs) {
      // Same argument layout as increaseArraySize(), under a different remote name.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(virtDevID), deviceIDs };
            lastStorRet = (StorRet) theDataproc.invokeMethod("increaseVirtDevSizes", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "increaseVirtDevSizes():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Increases the size of a logical drive.
    * @param rParms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet increaseVirtDevSize(LogicalDriveParms rParms) {
      // Exceptions are handled inline rather than through detectDataProcException: only a
      // DataProcException thrown directly yields dataProcException, while a RemoteException is not
      // unwrapped, so even one carrying a DataProcException invalidates the dataproc and leaves
      // networkFailure.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("increaseVirtDevSize", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.increaseVirtDevSize(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.increaseVirtDevSize(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Initializes a physical drive.
    * @param rParms DeviceParms
    * @return StorRet
    */
   public synchronized StorRet initializeHardDrive(DeviceParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("initializeHardDrive", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "initializeHardDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Common pattern, with a refresh after the initialization request.
    */
   public synchronized StorRet initializeVirtDev(int adapterID, int virtDevID) {
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
   		Object args[] = { new Integer(adapterID), new Integer(virtDevID) };
   		lastStorRet = (StorRet) theDataproc.invokeMethod("initializeVirtDev", args);
   		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "initializeVirtDev():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * This method checks to see if the current device on a channel is responding.
    * @param rParms DeviceID
    * @return StorRet
    */
   public synchronized StorRet isDeviceResponding(DeviceID rParms) {
      // No refresh follows; the answer lies entirely in the returned StorRet.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("isDeviceResponding", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "isDeviceResponding():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Kills the other controller.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet killOtherController(StorageControllerParms parms) {
      // Refreshed after the request to disable the other controller returns.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("killOtherController", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "killOtherController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method performs a controller rescan.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet controllerRescan(StorageControllerParms parms) {
      // A rescan is followed by a refresh so cachedConfig is rebuilt from what the dataproc now
      // reports.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("controllerRescan", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "controllerRescan():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Merges a logical drive.
    * @param adapterID int
    * @param mergeGroupID short
    * @param selfIN boolean
    * @return StorRet
    */
   public synchronized StorRet mergeLogicalDrive(int adapterID, short mergeGroupID, boolean selfIN) {
      // Defaults to refreshing the configuration afterwards.
      return mergeLogicalDrive(adapterID, mergeGroupID, selfIN, true);
   }
   /**
    * With getConfig false the cache keeps its old contents until some later getConfig() call.
    */
   public synchronized StorRet mergeLogicalDrive(int adapterID, short mergeGroupID, boolean selfIN, boolean getConfig) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(mergeGroupID), new Boolean(selfIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("mergeLogicalDrive", args);
            if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "mergeLogicalDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Modifies array RAID level.
    * @param adapterID int
    * @param arrayID int
    * @param newRaidLevelIN short
    * @param deviceIDs Vector
    * @return StorRet
    */
   public synchronized StorRet modifyArrayRaidLevel(int adapterID, int arrayID, short newRaidLevelIN, Vector deviceIDs) {
      // The new RAID level is boxed as a Short and the devices passed as a Vector; a refresh
      // follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID), new Short(newRaidLevelIN), deviceIDs };
            lastStorRet = (StorRet) theDataproc.invokeMethod("modifyArrayRaidLevel", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "modifyArrayRaidLevel():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Pauses the controller.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet pauseController(StorageControllerParms parms) {
      // Pausing is followed by a refresh, like reboot and shutdown.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("pauseController", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "pauseController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Returns the requested mode page for the specified HardDrive.
    * @param ssd DeviceID
    * @param maxSize int
    * @param modePage int
    * @return ByteBlkRet
    */
   public synchronized ByteBlkRet readDevModePage(DeviceID ssd, int maxSize, int modePage) {
      // The default block carries networkFailure until replaced by the dataproc's block.
      ByteBlkRet bRet = new ByteBlkRet();
      bRet.setRet(networkFailure);
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd, new Integer(maxSize), new Integer(modePage) };
            bRet = (ByteBlkRet) theDataproc.invokeMethod("readDevModePage", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "readDevModePage():");
         }
      }
      if (rvalue) bRet.setRet(dataProcException);
      return bRet;
   }

   /**
    * Resets RaidConfig.
    * @param adapterID int
    * @param factoryDefaultsIN boolean
    * @return StorRet
    */
   public synchronized StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN) {
   	// Defaults to refreshing the configuration afterwards.
   	return resetAdapterRaidConfig(adapterID, factoryDefaultsIN, true);
   }
   /**
    * factoryDefaultsIN is boxed as a Boolean; passing false for getConfig leaves cachedConfig as
    * it was.
    */
   public synchronized StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN, boolean getConfig) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Boolean(factoryDefaultsIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("resetAdapterRaidConfig", args);
            if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "resetAdapterRaidConfig():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Resets the new adapter.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet resetNewAdapter(int adapterID) {
      // No refresh follows resetting the new adapter.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("resetNewAdapter", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "resetNewAdapter():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Reboots a controller.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet rebootController(StorageControllerParms parms) {
      // Refreshes as soon as the reboot request returns.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("rebootController", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "rebootController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Shuts down the controller.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet shutDownController(StorageControllerParms parms) {
      // Shutdown is refreshed the same way as reboot.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("shutDownController", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "shutDownController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the priority that a given task on a logical drive should have.
    * @param parms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet setTaskPriority(LogicalDriveParms parms) {
      // Two overloads share the remote name setTaskPriority; the type of the parameter object is
      // all that separates them.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setTaskPriority", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setTaskPriority():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the priority that a given task on an array should have.
    * @param parms ArrayParms
    * @return StorRet
    */
   public synchronized StorRet setTaskPriority(ArrayParms parms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setTaskPriority", args);
      		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setTaskPriority():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Restores the controller to factory defaults.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet restoreToFactoryDefaults(StorageControllerParms parms) {
      // Refreshed afterwards so cachedConfig is rebuilt after the factory-defaults request.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("restoreToFactoryDefaults", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "restoreToFactoryDefaults():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#addiScsiACLEntry(com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms, java.lang.String, int, java.lang.String)
    */
   public synchronized StorRet addiScsiACLEntry(StorageControllerParms parms, String initiatorIqn, int accessRights, String targetIqn) {
      // The access rights are boxed as an Integer; both IQNs pass as strings, followed by a
      // refresh.
      lastStorRet = networkFailure;
       boolean rvalue = false;
       if (isDataprocValid()) {
          try {
             Object args[] = { parms, initiatorIqn, new Integer(accessRights), targetIqn };
             lastStorRet = (StorRet) theDataproc.invokeMethod("addiScsiACLEntry", args);
             getConfig();
          } catch (Exception ex) {
             rvalue = detectDataProcException(ex, "addiScsiACLEntry():");
          }
       }
       if (rvalue) lastStorRet = dataProcException;
       return lastStorRet;
   }

   /**
    * Six arguments in fixed order: parent parameters, child IQN, boxed LUN, boxed discovery flag,
    * address Vector and boxed async flag.
    */
   public synchronized StorRet addRemoteMirrorChild(LogicalDriveParms parentParms, String childIqn, int childLun, boolean dynamicDiscovery,
         Vector childiscsiAddresses, boolean enableAsync) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parentParms, childIqn, new Integer(childLun), new Boolean(dynamicDiscovery), childiscsiAddresses, new Boolean(enableAsync) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("addRemoteMirrorChild", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "addRemoteMirrorChild():");
         }
      }
      if (rvalue)
         lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method sends a locally-produced event on to the dataproc.
    * @param evt ClientRaidEvent
    * @return boolean
    */
    public synchronized boolean sendEvent(ClientRaidEvent evt) {
      // True means forwarded or deliberately skipped; false means the dataproc was unusable or the
      // forward failed.
      boolean sendWorked = false;
      // kick out if this is a local event that we don't care about
      if ((evt.getEventType() == 9) ||
          (evt.getEventType() == 10) ||
          (evt.getEventType() == 15) ||
          (evt.getEventType() == 14)) return true;

      // events that cannot be mapped to a Director event are not forwarded.
      RaidEvent testEvent = DirectorRaidEvent.mapGUIEvent(evt);
      // Events that are skipped still report true, so callers see them as handled.
      if (testEvent == null) return true;
      if (isDataprocValid()) {
         try {
            // Forwarding uses the IPC proxy's addEvent, so a dataproc of another class fails the
            // cast and is handled as a failure.
            IPCDataProcProxy ipcDataproc = (IPCDataProcProxy) theDataproc;
            ipcDataproc.addEvent(testEvent);
            sendWorked = true;
         } catch (Exception ex) {
            detectDataProcException(ex, "sendEvent():");
         }
      }
      return sendWorked;
   }

   /**
    * Sets the initiator ID of an adapter channel.
    * @param adapterID int
    * @param channelID int
    * @param ID int
    * @return StorRet
    */
   public synchronized StorRet setAdapChanInitID(int adapterID, int channelID, int ID) {
   	// Defaults to refreshing afterwards.
   	return setAdapChanInitID(adapterID, channelID, ID, true);
   }
   /**
    * Channel and ID are boxed after the adapter number in that order; getConfig controls the
    * refresh.
    */
   public synchronized StorRet setAdapChanInitID(int adapterID, int channelID, int ID, boolean getConfig) {
   	lastStorRet = networkFailure;
    	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
   	      Object args[] = { new Integer(adapterID), new Integer(channelID), new Integer(ID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapChanInitID", args);
            if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setAdapChanInitID():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Change the state of a controller to Defective.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet setAdapterDefective(int adapterID) {
      // No refresh follows marking the adapter defective.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterDefective", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setAdapterDefective():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * The call's result is ignored; only failures are logged.
    */
   public synchronized void setAdapterPollingEnabled(boolean poll) {
      if (isDataprocValid()) {
         try {
            Object args[] = { new Boolean(poll) };
            theDataproc.invokeMethod("setAdapterPollingEnabled", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "setAdapterPollingEnabled():");
         }
      }
   }
   /**
    * True is returned when the flag cannot be read.
    */
   public synchronized boolean getAdapterPollingEnabled() {
      if (isDataprocValid()) {
         try {
            return ((Boolean)theDataproc.invokeMethod("getAdapterPollingEnabled", null)).booleanValue();
         } catch (Exception ex) {
            detectDataProcException(ex, "getAdapterPollingEnabled():");
         }
      }
      return true;
   }


   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#setBatteryAge(com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms, int)
    */
   public synchronized StorRet setBatteryAge(StorageControllerParms parms, int value) {
      // Same inline exception handling as increaseVirtDevSize(): a DataProcException wrapped in a
      // RemoteException is not recognised and invalidates the dataproc.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setBatteryAge", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setBatteryAge(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setBatteryAge(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#setDynamicSpareConfig(com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms, int)
    */
   public synchronized StorRet setDynamicSpareConfig(StorageControllerParms parms, int value) {
      // Inline exception handling as in setBatteryAge(), with a refresh after the call.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setDynamicSpareConfig", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setDynamicSpareConfig(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setDynamicSpareConfig(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#recalibrateBattery(com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms)
    */
   public synchronized StorRet recalibrateBattery(AdapterParms parms) {
      // Inline handling as in setBatteryAge(); the refresh runs after the recalibration request
      // returns.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("recalibrateBattery", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.recalibrateBattery(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.recalibrateBattery(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#testAllSpares(com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms)
    */
   public synchronized StorRet testAllSpares(AdapterParms parms) {
      // Inline handling as in setBatteryAge(), with a refresh afterwards.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("testAllSpares", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.testAllSpares(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.testAllSpares(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Enables or disables the controller alarm.
    * @param parms AdapterParms
    * @param value boolean
    * @return StorRet
    */
   public synchronized StorRet setControllerAlarmEnabled(AdapterParms parms, boolean value) {
      // Inline handling; the alarm flag is boxed as a Boolean.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Boolean(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerAlarmEnabled", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setControllerAlarmEnabled(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setControllerAlarmEnabled(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets the alarm setting.
    * @param parms AdapterParms
    * @param value int
    * @return StorRet
    */
   public synchronized StorRet setAlarmON(AdapterParms parms, int value) {
      // Adapter form of setAlarmON; the DeviceParms overload below sends the same remote name.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAlarmON", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setAlarmON(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setAlarmON(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets the alarm setting.
    * @param parms DeviceParms
    * @param value int
    * @return StorRet
    */
   public synchronized StorRet setAlarmON(DeviceParms parms, int value) {
      // Device form of setAlarmON, handled identically.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAlarmON", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setAlarmON(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setAlarmON(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets the controller cache lock.
    * @param parms StorageControllerParms
    * @param value boolean
    * @return StorRet
    */
   public synchronized StorRet setControllerCacheLock(StorageControllerParms parms, boolean value) {
      // Inline handling; the lock flag is boxed as a Boolean.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Boolean(value) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerCacheLock", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setControllerCacheLock(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setControllerCacheLock(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * This method sets the controller's time/date.
    * @param parms StorageControllerParms
    * @param timeDate long
    * @return StorRet
    */
   public synchronized StorRet setControllerTimeDate(StorageControllerParms parms, long timeDate) {
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            // The time and date travel as a boxed Long.
            Object args[] = { parms, new Long(timeDate) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerTimeDate", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setControllerTimeDate(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setControllerTimeDate(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets the drive cache policy for a controller.
    * @param parms StorageControllerParms
    * @param policy int value
    * @return StorRet
    */
   public synchronized StorRet setControllerDriveCachePolicy(StorageControllerParms parms, int policy) {
      // Inline handling; the policy is boxed as an Integer.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(policy) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerDriveCachePolicy", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setControllerDriveCachePolicy(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setControllerDriveCachePolicy(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets logging flag on dataproc agent.
    * @param poll boolean
    */
   public synchronized void setDataProcLoggingEnabled(boolean poll) {
      // Result ignored; only failures are logged or invalidate the dataproc.
      if (isDataprocValid()) {
         try {
            Object args[] = { new Boolean(poll) };
            theDataproc.invokeMethod("setDataProcLoggingEnabled", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "setDataProcLoggingEnabled():");
         }
      }
   }
   /**
    * True is returned when the flag cannot be read.
    */
   public synchronized boolean getDataProcLoggingEnabled() {
      if (isDataprocValid()) {
         try {
            return ((Boolean)theDataproc.invokeMethod("getDataProcLoggingEnabled", null)).booleanValue();
         } catch (Exception ex) {
            detectDataProcException(ex, "getDataProcLoggingEnabled():");
         }
      }
      return true;
   }

   /**
    * This method is called when a hard drive rescan is needed.
    * @param parms RescanParms
    * @return StorRet
    */
   public synchronized StorRet scanForDrives(RescanParms parms) {
   	// No refresh follows a drive scan, so cachedConfig keeps its previous contents until the next
   	// getConfig().
   	lastStorRet = networkFailure;
      boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("scanForDrives", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "scanForDrives():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Sets an adapter RaidConfig from whatever existing information can be read from the connected drives.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet setAdapterRaidConfigFromDevice(int adapterID) {
      // Defaults to refreshing afterwards.
      return setAdapterRaidConfigFromDevice(adapterID, true);
   }
   /**
    * Only the adapter number is sent; getConfig controls the refresh.
    */
   public synchronized StorRet setAdapterRaidConfigFromDevice(int adapterID, boolean getConfig) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterRaidConfigFromDevice", args);
	    		if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setAdapterRaidConfigFromDevice():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets an adapter RaidConfig from the information that can be read from the given drive.
    * @param rParms DeviceID
    * @return StorRet
    */
   public synchronized StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID rParms) {
      // Unlike the adapter-wide form, this one never refreshes.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAdapterRaidConfigFromSpecificDevice", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setAdapterRaidConfigFromSpecificDevice():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets copy back mode.
    * @param adapterID int
    * @param enabledIN boolean
    * @return StorRet
    */
   public synchronized StorRet setCopyBackMode(int adapterID, boolean enabledIN) {
      // Refreshes after the mode change.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Boolean(enabledIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setCopyBackMode", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setCopyBackMode():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets attendance mode.
    * @param adapterID int
    * @param enabledIN boolean
    * @return StorRet
    */
   public synchronized StorRet setAttendanceMode(int adapterID, boolean enabledIN) {
      // Refreshes after the mode change.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Boolean(enabledIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setAttendanceMode", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setAttendanceMode():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Common pattern, with a refresh after the array is brought online.
    */
   public StorRet setArrayOnline(ArrayParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setArrayOnline", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setArrayOnline():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the Bios Mapping mode.
    * @param adapterID int
    * @param mode short
    * @return StorRet
    */
   public synchronized StorRet setBiosMappingMode(int adapterID, short mode) {
      // The mode is boxed as a Short; a refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(mode) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setBiosMappingMode", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setBiosMappingMode():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the cluster partner ID.
    * @param adapterID int
    * @param ID String
    * @return StorRet
    */
   public synchronized StorRet setClusterPartnerId(int adapterID, String ID) {
   	// Defaults to refreshing afterwards.
   	return setClusterPartnerId(adapterID, ID, true);
   }
   /**
    * The ID string is sent unchanged; getConfig controls the refresh.
    */
   public synchronized StorRet setClusterPartnerId(int adapterID, String ID, boolean getConfig) {
      lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), ID };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setClusterPartnerId", args);
   			if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setClusterPartnerId():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Sets the device transfer speed.
    * @param adapterID int
    * @param channelID int
    * @param speedIN int
    * @return StorRet
    */
   public synchronized StorRet setDevXferSpeed(int adapterID, int channelID, int speedIN) {
   	// The speed is boxed along with adapter and channel; a refresh follows.
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(channelID), new Integer(speedIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setDevXferSpeed", args);
   			getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setDevXferSpeed():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Sets the adapter host config ID.
    * @param adapterID int
    * @param ID String
    * @return StorRet
    */
   public synchronized StorRet setHostConfigId(int adapterID, String ID) {
   	// Defaults to refreshing afterwards.
   	return setHostConfigId(adapterID, ID, true);
   }
   public synchronized StorRet setHostConfigId(int adapterID, String ID, boolean getConfig) {
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), ID };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setHostConfigId", args);
   			if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setHostConfigId():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Set the Hot Swap Slot State
    * @param adapterID int
    * @param LogicalSlotNumberIN int
    * @param hotSwapState boolean
    * @return StorRet
    */
   public synchronized StorRet setHotSwapState(int adapterID, int LogicalSlotNumberIN, boolean hotSwapState) {
      // No refresh follows changing the slot's hot-swap state.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(LogicalSlotNumberIN), new Boolean(hotSwapState) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setHotSwapState", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setHotSwapState():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the IT nexus loss time.
    * @param parms DataProcParms
    * @param newValue int
    * @return StorRet
    */
   public synchronized StorRet setITNexusLossTime(DataProcParms parms, int newValue) {
   	// Takes generic DataProcParms with a boxed value; no refresh follows.
   	lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(newValue) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setITNexusLossTime", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setITNexusLossTime():");
         }
   	}
   	if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * Sets merge group ID.
    * @param adapterID int
    * @param virtDevID int
    * @param mergeGroupID short
    * @param sharedDevIN boolean
    * @return StorRet
    */
   public synchronized StorRet setMergeGroupId(int adapterID, int virtDevID, short mergeGroupID, boolean sharedDevIN) {
      // Four arguments: boxed adapter, virtual device, Short merge group and Boolean shared flag.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID), new Short(mergeGroupID), new Boolean(sharedDevIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setMergeGroupId", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setMergeGroupId():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the controller mode.
    * @param parms StorageControllerParms
    * @param mode int
    * @return StorRet
    */
   public synchronized StorRet setControllerMode(StorageControllerParms parms, int mode) {
      // Inline exception handling as in setBatteryAge(), with a refresh afterwards.
      lastStorRet = networkFailure;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, new Integer(mode) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setControllerMode", args);
            getConfig();
         } catch (DataProcException dpe) {
            logger.error("GUIDataProc.setControllerMode(): Caught DataProcException: " + dpe.getMessage(),dpe);
            lastStorRet = dataProcException;
         } catch (Exception ex) {
            logger.error("GUIDataProc.setControllerMode(): Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
         }
      }
      return lastStorRet;
   }

   /**
    * Sets the state of the logical drive.
    * @param logicalDriveParms LogicalDriveParms
    * @param state int
    * @return StorRet
    */
   public synchronized StorRet setLogicalDriveState(LogicalDriveParms logicalDriveParms, int state) {
      // No refresh follows changing the logical drive state.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { logicalDriveParms, new Integer(state) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setLogicalDriveState", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setLogicalDriveState():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the state of a physical drive.
    * @param rParms DeviceID
    * @param stateIN short
    * @return StorRet
    */
   public synchronized StorRet setPhysDevState(DeviceID rParms, short stateIN) {
   	// Defaults to refreshing afterwards.
   	return setPhysDevState(rParms, stateIN, true);
   }
   /**
    * The state is boxed as a Short; getConfig controls the refresh.
    */
   public synchronized StorRet setPhysDevState(DeviceID rParms, short stateIN, boolean getConfig) {
      lastStorRet = networkFailure;
   	boolean rvalue = false;
   	if (isDataprocValid()) {
         try {
            Object args[] = { rParms, new Short(stateIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setPhysDevState", args);
   			if (getConfig) getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setPhysDevState():");
         }
   	}
      if (rvalue) lastStorRet = dataProcException;
   	return lastStorRet;
   }

   /**
    * This method changes an adapter's read-ahead mode to on or off.
    * @param adapterID int
    * @param modeIN boolean
    * @return StorRet
    */
   public synchronized StorRet setReadAheadMode(int adapterID, boolean modeIN) {
      // Adapter-wide read-ahead, sent as a boxed Boolean; the per-drive and per-array forms below
      // take a Short mode.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Boolean(modeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setReadAheadMode", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setReadAheadMode():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Per-logical-drive form with a Short mode.
    */
   public synchronized StorRet setReadAheadModeLD(int adapterID, int virtDevID, short modeIN) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID), new Short(modeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setReadAheadModeLD", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setReadAheadModeLD():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Per-array form with a Short mode.
    */
   public synchronized StorRet setReadAheadModeArray(int adapterID, int arrayID, short modeIN) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(arrayID), new Short(modeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setReadAheadModeArray", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setReadAheadModeArray():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Set Rebuild priority.
    * @param adapterID int
    * @param priorityIN short
    * @return StorRet
    */
   public synchronized StorRet setRebuildPriority(int adapterID, short priorityIN) {
      // Priority boxed as a Short; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(priorityIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setRebuildPriority", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setRebuildPriority():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Set the Shared Device Id
    * @param rParms DeviceID
    * @param optionsIN int
    * @return StorRet
    */
   public synchronized StorRet setSharedDeviceId(DeviceID rParms, int optionsIN) {
      // optionsIN is boxed as an Integer; a refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms, new Integer(optionsIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setSharedDeviceId", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setSharedDeviceId():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Set the Hot Swap Slot Power State
    * @param adapterID int
    * @param LogicalSlotNumberIN int
    * @param slotPowerState boolean
    * @return StorRet
    */
   public synchronized StorRet setSlotPowerState(int adapterID, int LogicalSlotNumberIN, boolean slotPowerState) {
      // No refresh follows a power change.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(LogicalSlotNumberIN), new Boolean(slotPowerState) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setSlotPowerState", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setSlotPowerState():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method changes the stripe slice size of an adapter.
    * @param adapterID int
    * @param sizeIN int
    * @return StorRet
    */
   public synchronized StorRet setStripeSliceSize(int adapterID, int sizeIN) {
      // Adapter-wide stripe size; the per-logical-drive form follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(sizeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setStripeSliceSize", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setStripeSliceSize():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method changes the stripe slice size associated with a logical drive.
    * @param adapterID int
    * @param ldNumIN int A.k.a. VirtualDevice ID.
    * @param sizeIN int
    * @return StorRet
    */
   public synchronized StorRet setStripeSliceSizeLD(int adapterID, int ldNumIN, int sizeIN) {
      // ldNumIN is boxed between the adapter number and the size.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(ldNumIN), new Integer(sizeIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setStripeSliceSizeLD", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setStripeSliceSizeLD():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the write cache setting of a hard drive.
    * @param drive DeviceID
    * @param state int
    * @return StorRet
    */
   public synchronized StorRet setHardDriveWriteCacheEnable(DeviceID drive, int state) {
      // No refresh follows the drive's write-cache change.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { drive, new Integer(state) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setHardDriveWriteCacheEnable", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setHardDriveWriteCacheEnable():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Sets the write policy.
    * @param adapterID int
    * @param virtDevID int
    * @param writeMethodIN short
    * @return StorRet
    */
   public synchronized StorRet setWritePolicy(int adapterID, int virtDevID, short writeMethodIN) {
      // writeMethodIN is boxed as a Short; a refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID), new Short(writeMethodIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("setWritePolicy", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "setWritePolicy():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Synchronizes a logical drive.
    * @param adapterID int
    * @param virtDevID int
    * @param optionIN short
    * @return StorRet
    */
   public synchronized StorRet synchronizeVirtDev(int adapterID, int virtDevID, short optionIN) {
      // Two overloads share the remote name synchronizeVirtDev: this one sends three boxed values,
      // the other a single LogicalDriveParms.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID), new Short(optionIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("synchronizeVirtDev", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "synchronizeVirtDev():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Synchronizes a logical drive.
    * @param rParms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet synchronizeVirtDev(LogicalDriveParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("synchronizeVirtDev", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "synchronizeVirtDev():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method sends an image block to the dataproc.
    * @param parms AdapterParms
    * @param subdirectory String
    * @param filename String
    * @param value ByteBlk
    * @return StorRet
    */
   public synchronized StorRet transferImage(AdapterParms parms, String subdirectory, String filename, ByteBlk value) {
      // The image block is sent with its target subdirectory and file name in one call; a refresh
      // follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, subdirectory, filename, value };
            lastStorRet = (StorRet) theDataproc.invokeMethod("transferImage", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "transferImage():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * This method synchronizes the array
    * @param rParms ArrayParms
    * @return StorRet
    */
   public synchronized StorRet synchronizeArray(ArrayParms rParms) {
      // Refreshed after the array synchronization request.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("synchronizeArray", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "synchronizeArray():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Verifies array integrity.
    * @param rParms ArrayParms
    * @return StorRet
    */
   public synchronized StorRet verifyArray(ArrayParms rParms) {
      // Refreshed after the verify request.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("verifyArray", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "verifyArray():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Removes the previously-applied block on this controller.
    * @param adapterID int
    * @return StorRet
    */
   public synchronized StorRet unblockGoodAdapter(int adapterID) {
      // No refresh follows unblocking the adapter.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("unblockGoodAdapter", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "unblockGoodAdapter():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Removes the previously-applied block on this Virtual Device.
    * @param adapterID int
    * @param virtDevID int
    * @return StorRet
    */
   public synchronized StorRet unblockVirtDev(int adapterID, int virtDevID) {
      // Unblocking a virtual device is followed by a refresh.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Integer(virtDevID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("unblockVirtDev", args);
            getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "unblockVirtDev():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * The switch is boxed as a Boolean; a refresh follows.
    */
   public synchronized StorRet setDataScrubbing(int adapterID, boolean onOff) {
       lastStorRet = networkFailure;
       boolean rvalue = false;
       if (isDataprocValid()) {
          try {
             Object args[] = { new Integer(adapterID), new Boolean(onOff) };
             lastStorRet = (StorRet) theDataproc.invokeMethod("setDataScrubbing", args);
             getConfig();
          } catch (Exception ex) {
             rvalue = detectDataProcException(ex, "setDataScrubbing():");
          }
       }
       if (rvalue) lastStorRet = dataProcException;
       return lastStorRet;
   }

   /**
    * This method enables access to the other controller.
    * @param rParms StorageControllerParms
    * @return StorRet
    */
   public StorRet unkillOtherController(StorageControllerParms rParms) {
      // Counterpart of killOtherController(), likewise refreshed afterwards.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("unkillOtherController", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "unkillOtherController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Un-merges a logical drive.
    * @param adapterID int
    * @param mergeGroupID short
    * @param selfIN boolean
    * @return StorRet
    */
   public synchronized StorRet unMergeLogicalDrive(int adapterID, short mergeGroupID, boolean selfIN) {
      // Unlike mergeLogicalDrive(), no refresh follows and there is no getConfig flag.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID), new Short(mergeGroupID), new Boolean(selfIN) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("unMergeLogicalDrive", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "unMergeLogicalDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Unpauses the controller.
    * @param parms StorageControllerParms
    * @return StorRet
    */
   public synchronized StorRet unpauseController(StorageControllerParms parms) {
      // Refreshed after unpausing.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("unpauseController", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "unpauseController():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Verifies a logical drive.
    * @param rParms LogicalDriveParms
    * @return StorRet
    */
   public synchronized StorRet verifyLogicalDrive(LogicalDriveParms rParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { rParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("verifyLogicalDrive", args);
	    		getConfig();
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "verifyLogicalDrive():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Writes the specified mode page to the specified HardDrive.
    * @param ssd DeviceID
    * @param value ByteBlk
    * @param modePage int
    * @return StorRet
    */
   public synchronized StorRet writeDevModePage(DeviceID ssd, ByteBlk value, int modePage) {
      // Write counterpart of readDevModePage(); it returns a plain StorRet and does no refresh.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { ssd, value, new Integer(modePage) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("writeDevModePage", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "writeDevModePage():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#updateInitiatorMap(com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms, com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap)
    */
   public synchronized StorRet updateInitiatorMap(StorageControllerParms parms, InitiatorMap map) {
      // The map object is sent as given; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, map };
            lastStorRet = (StorRet) theDataproc.invokeMethod("updateInitiatorMap", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "updateInitiatorMap():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#updateAccessControlDirectory(com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms, com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory)
    */
   public synchronized StorRet updateAccessControlDirectory(StorageControllerParms parms, AccessControlDirectory accessControlDirectory) {
      // The directory object is sent as given; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, accessControlDirectory };
            lastStorRet = (StorRet) theDataproc.invokeMethod("updateAccessControlDirectory", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "updateAccessControlDirectory():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Updates the target user accounts.
    * @param parms StorageControllerParms
    * @param userAccounts UserAccounts
    * @return StorRet
    */
   public synchronized StorRet updateTargetUserAccounts(StorageControllerParms parms, UserAccounts userAccounts) {
      // The accounts object is sent as given; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, userAccounts };
            lastStorRet = (StorRet) theDataproc.invokeMethod("updateTargetUserAccounts", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "updateTargetUserAccounts():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * Only the adapter number is sent; no refresh follows.
    */
   public synchronized StorRet rollbackBootImage(int adapterID) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { new Integer(adapterID) };
            lastStorRet = (StorRet) theDataproc.invokeMethod("rollbackBootImage", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "rollbackBootImage():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * No refresh follows the rollback request.
    */
   public synchronized StorRet rollbackSnapshot(LogicalDriveParms virtDevParms) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { virtDevParms };
            lastStorRet = (StorRet) theDataproc.invokeMethod("rollbackSnapshot", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "rollbackSnapshot():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * The serial number, subdirectory and first file name pass as strings; no refresh follows.
    */
   public synchronized StorRet flashImage(DeviceParms deviceParms, String serialNumber, String subdirectory, String firstFileName) {
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { deviceParms, serialNumber, subdirectory, firstFileName };
            lastStorRet = (StorRet) theDataproc.invokeMethod("flashImage", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "flashImage():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /* (non-Javadoc)
    * @see com.ibm.sysmgt.raidmgr.dataproc.AbstractDataProc#addFeatureKey(com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms, java.lang.String)
    */
   public synchronized StorRet addFeatureKey(AdapterParms parms, String featureKey) {
      // The key string is passed unchanged; no refresh follows.
      lastStorRet = networkFailure;
      boolean rvalue = false;
      if (isDataprocValid()) {
         try {
            Object args[] = { parms, featureKey };
            lastStorRet = (StorRet) theDataproc.invokeMethod("addFeatureKey", args);
         } catch (Exception ex) {
            rvalue = detectDataProcException(ex, "addFeatureKey():");
         }
      }
      if (rvalue) lastStorRet = dataProcException;
      return lastStorRet;
   }

   /**
    * The properties table is passed as given; the call has no result, and failures are only logged
    * or invalidate the dataproc.
    */
   public synchronized void addServeRaidAdapter(Hashtable properties) {
   	if (isDataprocValid()) {
         try {
            Object args[] = { properties };
            theDataproc.invokeMethod("addServeRaidAdapter", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "addServeRaidAdapter():");
         }
   	}
   }

   /**
    * Same handling as addServeRaidAdapter(), under a different remote name.
    */
   public synchronized void addLSIAdapter(Hashtable properties) {
      if (isDataprocValid()) {
         try {
            Object args[] = { properties };
            theDataproc.invokeMethod("addLSIAdapter", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "addLSIAdapter():");
         }
      }
   }

   /**
    * type is boxed and the description passed as an Object.
    */
   public synchronized void addSimulatedAdapter(int type, Object description) {
   	if (isDataprocValid()) {
         try {
   		Object args[] = { new Integer(type), description };
   		theDataproc.invokeMethod("addSimulatedAdapter", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "addSimulatedAdapter():");
         }
   	}
   }

   /**
    * Removal mirrors addSimulatedAdapter(); no result is returned.
    */
   public synchronized void removeSimulatedAdapter(AdapterParms parms) {
   	if (isDataprocValid()) {
         try {
            Object args[] = { parms };
            theDataproc.invokeMethod("removeSimulatedAdapter", args);
         } catch (Exception ex) {
            detectDataProcException(ex, "removeSimulatedAdapter():");
         }
   	}
   }

   /**
    * False when the dataproc is unusable, blocked or fails to answer, so an unreachable dataproc
    * and an unsupported method look alike.
    */
   public synchronized boolean supportsMethod(String name, Object args[]) {
   	boolean result = false;
   	if (isDataprocValid()) {
         try {
   		result = theDataproc.supportsMethod(name, args);
         } catch (Exception ex) {
            detectDataProcException(ex, "supportsMethod():");
         }
   	}
   	return result;
   }

   public synchronized boolean forceSupportsMethod(String name, Object args[]) {
		boolean result = false;
		// Tests only for a reference, skipping the blocked flag and the tracing in
		// isDataprocValid(), so it can query a dataproc held by tentativelyValidateDataproc().
		if (theDataproc != null) {
			try {
				result = theDataproc.supportsMethod(name, args);
			} catch (Exception ex) {
				// If the reference is blocked, the invalidation this may trigger stops at
				// invalidateDataproc's validity check, so the blocked reference is kept.
				detectDataProcException(ex, "supportsMethod():");
			}
		}
		return result;
	}

    /**
     * Only true resets the event flag; false leaves it unchanged.
     */
    public void setCoyoteAgentConnection(boolean status) {
        if (status) {
            coyoteConnectionEventThrown = false;
        }
    }

	/**
    * Returns a pointer to the GUIManagementAgent that controls this dataproc.
    * @return GUIManagementAgent
    */
   public GUIManagementAgent getGUIManagementAgent() {
      return theGUIManagementAgent;
   }

   /**
    * Logs the exception, unwrapping nested RemoteExceptions.  A DataProcException or
    * ClassNotFoundException yields true; any other exception invalidates the dataproc and yields false.
    * @param ex Exception
    * @param method String the calling method's name, used in log messages
    * @return boolean
    */
   private boolean detectDataProcException(Exception ex, String method) {
      // A DataProcException thrown directly keeps the dataproc.
      if (ex instanceof DataProcException) {
         logger.error("GUIDataProc." + method + " Caught DataProcException: " + ex.getMessage(),ex);
         return true;
      }
      // Peels nested RemoteExceptions through their detail. For a RemoteException wrapping another
      // RemoteException that wraps a DataProcException, the second pass returns true and the
      // dataproc stays. For one wrapping an IOException, ex becomes that IOException, the loop
      // ends and the dataproc is invalidated.
      while (ex instanceof RemoteException) {
         RemoteException resultEx = (RemoteException)ex;
         // A RemoteException with no detail is treated as lost communication.
         if (resultEx.detail == null) {
            logger.error("GUIDataProc." + method + " Caught exception: " + ex.getMessage(),ex);
            invalidateDataproc();
            return false;
         }
         if (resultEx.detail instanceof DataProcException) {
            logger.error("GUIDataProc." + method + " Caught DataProcException: " + resultEx.detail.getMessage(), resultEx.detail);
            return true;
         }
         // A ClassNotFoundException returns true like a DataProcException, so callers report
         // dataProcException and the dataproc is kept.
         if (resultEx.detail instanceof ClassNotFoundException) {
            logger.error("GUIDataProc." + method + " Caught ClassNotFoundException: " + resultEx.detail.getMessage(), resultEx.detail);
            return true;
         }
         ex = (Exception)resultEx.detail;
      }
      // Reached with the innermost non-remote exception; this and the null-detail case are the
      // only paths that drop the dataproc, and a null ex skips both and returns false.
      if (ex instanceof Exception) {
         logger.error("GUIDataProc." + method + " Caught exception: " + ex.getMessage(),ex);
         invalidateDataproc();
         return false;
      }
      return false;
   }

}
