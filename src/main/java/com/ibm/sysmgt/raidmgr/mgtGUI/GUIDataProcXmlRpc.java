/*
 * Acts as the GUI's data processor over an XML-RPC management agent: each request is handed to one
 * of three builders (command, configuration, event) that share that agent, and the outcome is
 * turned into a status object for the caller. Most methods are synchronized on the instance. Most
 * first check isDataprocValid() and route any exception through detectDataProcException, which
 * logs it and reports whether a DataProcException was found. getConfig rebuilds the configuration,
 * caches the original under a separate lock and hands back a clone. Several mutating calls run
 * getConfig afterwards so the cache reflects the change.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzCommandBuilder;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzConfigBuilder;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEventBuilder;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.jni.NimitzRet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningScheduleParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageClientParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Every builder and agent field is transient. readObject restores only the config lock, so after
 * deserialization the builders stay null until init() runs again.
 */
public class GUIDataProcXmlRpc
extends GUIDataProc
{
    final static long serialVersionUID = -4004788990211426272L;    
    /**
     * The three builders are always created together in init() over the same managementAgent, so
     * they share its session.
     */
    private transient NimitzEventBuilder eventBuilder;
    private transient GUIManagementAgentXmlRpc managementAgent;
    private transient NimitzConfigBuilder configBuilder;
    private transient NimitzCommandBuilder commandBuilder;
    /**
     * Shared result slot for the methods that start from the network-failure sentinel. Each of
     * them writes and returns it while holding the instance lock, so another synchronized method
     * cannot swap the value between the write and the return.
     */
    private transient NimitzRet lastNimitzRet = null;
    
    /**
     * Shared static sentinels handed out by reference. Every caller that gets one receives the
     * same object, so callers should only read it. nimitzNetworkFailure covers "dataproc invalid
     * or a non-DataProcException failure"; nimitzDataProcException covers a detected
     * DataProcException.
     */
    private static NimitzRet nimitzNetworkFailure = new NimitzRet(-10, -99);
    private static NimitzRet nimitzDataProcException = new NimitzRet(-10, -98);
    /**
     * A separate monitor, so getCachedConfig and clearCachedDataproc can touch cachedConfig
     * without waiting for the instance lock that a long getConfig holds.
     */
    private transient Object cachedConfigLocker = new Object();
    
	private static Logger logger = Logger.getLogger(GUIDataProcXmlRpc.class);
	/**
	 * Substring looked for in exception messages by deleteLogDrv to pick out the "volume in use"
	 * case.
	 */
	private final String driveInUse = "Unable to reserve open volume";
    
	
	/**
	 * init() reads the agent back through getGUIManagementAgent() after super() has stored it. Any
	 * agent that is not a GUIManagementAgentXmlRpc fails the cast there.
	 */
	public GUIDataProcXmlRpc(GUIManagementAgent guiAgentIN) {
		super(guiAgentIN);
		logger.debug("GUIDataProcXmlRpc init");
		init();
	}
	/**
	 * Calling this again replaces all three builders with new ones bound to the agent's current
	 * value.
	 */
	public void init() {
        managementAgent =  (GUIManagementAgentXmlRpc)getGUIManagementAgent();        
		configBuilder = new NimitzConfigBuilder(managementAgent);
		eventBuilder = new NimitzEventBuilder(managementAgent);					
		commandBuilder = new NimitzCommandBuilder(managementAgent);	
	}

	private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException
	{
	    in.defaultReadObject();
	    // Initializers of a Serializable class's fields do not run during deserialization, so
	    // without this line the lock would be null and the synchronized blocks on it would throw
	    // NullPointerException.
	    cachedConfigLocker = new Object();
	}

	/**
	 * Unlike most calls, there is no isDataprocValid() check. It returns the builder's table, or
	 * null if the call throws.
	 */
	public synchronized Hashtable addEnclosure(String ipAddress, String password)
	{
	    Hashtable returnHashtable = null;
		try {
			returnHashtable = commandBuilder.addEnclosure(ipAddress, password);
		} catch (Exception ex) {
			detectDataProcException(ex, "addEnclosure():");
		}
		return returnHashtable;
	}

	/**
	 * No builder is called. When dataproc is valid the result is a new NimitzRet(-1); otherwise it
	 * is the network-failure sentinel. The catch branch can only run if that constructor throws.
	 */
	public synchronized StorRet addiScsiACLEntry(StorageControllerParms parms, String initiatorIqn, int accessRights, String targetIqn)
	{
	    lastNimitzRet = nimitzNetworkFailure; 
	    boolean rvalue = false;
	    if (isDataprocValid()) {
	         try {
	             lastNimitzRet = new NimitzRet(-1);
	         } catch (Exception ex) {
	             rvalue = detectDataProcException(ex, "addiScsiACLEntry():");
	         }
	     }
	     if (rvalue) {
	         lastNimitzRet = nimitzDataProcException;
	     }
	     return lastNimitzRet;
	}
	
	/**
	 * The builder is called even when dataproc is invalid. On any exception the fresh NimitzRet(0)
	 * gets iReturnCode -9, so callers see 0 or -9 and never the sentinels.
	 */
	public synchronized StorRet addUserAccount(NimitzUserAccount userAccount)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			commandBuilder.addUser(userAccount);
		} catch (Exception ex) {
			detectDataProcException(ex, "addUserAccount():");
			ret.iReturnCode = -9;
		}
		return ret;
	}

	/**
	 * The preset result pairs the network-failure status with a Progress whose bOpcode is -1. It
	 * is returned unchanged when dataproc is invalid or the builder throws a
	 * non-DataProcException. A throw happens before pRet is reassigned, so on a DataProcException
	 * the preset object gets the other sentinel.
	 */
	public synchronized ProgressRet checkProgress(LogicalDriveParms parms)
	{
	    ProgressRet pRet = new ProgressRet();
		pRet.setRet(nimitzNetworkFailure);
	    boolean rvalue = false;
        Progress progress = new Progress();
        progress.bOpcode = -1;
        pRet.setProgress(progress);
		if (isDataprocValid()) {
			try {
				pRet = commandBuilder.checkProgress(parms);
			} catch (Exception ex) {
				rvalue = detectDataProcException(ex, "checkProgress(LogicalDriveParms):");
			}
		}
		if (rvalue) {
			pRet.setRet(nimitzDataProcException);
	    }
		return pRet;
	}

	/**
	 * Makes no remote call: it always reports status 0 with bOpcode -1, the same "no operation"
	 * progress value that the other overload presets.
	 */
	public synchronized ProgressRet checkProgress(int adapterID)
	{
        ProgressRet pRet = new ProgressRet();
        pRet.setRet(new StorRet(0));
        Progress progress = new Progress();
        progress.bOpcode = -1;
        pRet.setProgress(progress);
        return pRet;
	}

	/**
	 * Once the cache is cleared, the next getNumAdapters, getOperatingSystem or
	 * getOperatingSystemVersion call triggers a full getConfig.
	 */
	void clearCachedDataproc() {
		synchronized (cachedConfigLocker) {
			cachedConfig = null;
		}
	}

	/**
	 * Returns 0 both on success and when dataproc is invalid (nothing is attempted). Only a thrown
	 * exception gives -9.
	 */
	public synchronized StorRet clearEventLog()
	{
		NimitzRet ret = new NimitzRet(0);
	    if (isDataprocValid()) {
			try {
				eventBuilder.clearEventLog();
			} catch (Exception ex) {
				detectDataProcException(ex, "clearEventLog():");
				ret.iReturnCode = -9;
			}
	    }
		return ret;
	}

	/**
	 * The refresh runs only after the builder call succeeds. getConfig catches its own exceptions,
	 * so a failed refresh still leaves iReturnCode 0.
	 */
	public synchronized StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
	{
		NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.createAssignedHotSpare(parms);
				getConfig();
			} catch (Exception ex) {
				detectDataProcException(ex, "createAssignedHotSpare():");
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}

	/**
	 * Result selection: start with the network-failure sentinel, then replace it with the
	 * builder's own return. If the builder throws a DataProcException (directly or inside
	 * RemoteException.detail), rvalue is true and the DataProcException sentinel is returned. Any
	 * other exception leaves the network-failure sentinel. Example: dataproc valid and the builder
	 * throws a RemoteException wrapping a DataProcException, giving nimitzDataProcException.
	 */
	public synchronized StorRet createLogDrv(LogicalDriveParms parms)
	{
	    lastNimitzRet = nimitzNetworkFailure;
	    boolean rvalue = false;
	    if (isDataprocValid()) {
	        try {
	            lastNimitzRet = commandBuilder.createLogDrv(parms);
	        } catch (Exception ex) {
	            rvalue = detectDataProcException(ex, "createLogDrv():");
	        }
	    }
	    if (rvalue) {
	        lastNimitzRet = nimitzDataProcException;
	    }
        return lastNimitzRet;
	}

	/**
	 * Same sentinel-based result selection as createLogDrv.
	 */
	public synchronized StorRet createHldLogDrv(LogicalDriveParms parms)
	{
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.createHldLogDrv(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "createHldLogDrv():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
	
	/**
	 * Returns 0/-9 only. The builder's own return value, if any, is not passed on.
	 */
	public synchronized StorRet createRemoteMirror(LogicalDriveParms managerParms, LogicalDriveParms remoteParms)
	{
		NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.createRemoteMirror(managerParms, remoteParms);
			} catch (Exception ex) {
				detectDataProcException(ex, "createRemoteMirror():");
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}

    /**
     * Returns 0 when dataproc is invalid as well, because the call is simply skipped.
     */
    public synchronized StorRet breakRemoteMirror(LogicalDriveParms remoteParms)
	{
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.breakRemoteMirror(remoteParms);
            } catch (Exception ex) {
                detectDataProcException(ex, "breakRemoteMirror():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
	/**
	 * The config is refreshed after a successful delete, so the cache no longer lists the removed
	 * arrays.
	 */
	public synchronized StorRet deleteAllArrays(int adapterID)
	{
		NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.deleteAllArrays(adapterID);
				getConfig();
			} catch (Exception ex) {
				detectDataProcException(ex, "deleteAllArrays():");
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}

	/**
	 * Same as deleteAllArrays, for a single array identified by adapter and array ID.
	 */
	public synchronized StorRet deleteArray(int adapterID, int arrayID)
	{
		NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.deleteArray(adapterID, arrayID);
				getConfig();
			} catch (Exception ex) {
				detectDataProcException(ex, "deleteArray():");
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}
	
	
	/**
	 * Sentinel-based result as in createLogDrv. The builder's returned status is passed through on
	 * success.
	 */
	public synchronized StorRet deleteDiagnosticsFile(StorageControllerParms parms, String fileName)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.deleteDiagnosticsFile(parms, fileName);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "deleteDiagnosticsFile():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
	/**
	 * iReturnCode is -9 for every exception. iAPIReturnCode 16 is set additionally only for the
	 * drive-in-use message.
	 */
	public synchronized StorRet deleteLogDrv(int adapterID, int ldNumIN)
	{
		NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.deleteLogDrv(adapterID, ldNumIN);
			} catch (Exception ex) {
			    // Example: a message containing "Unable to reserve open volume" yields
			    // iAPIReturnCode 16 and iReturnCode -9, and detectDataProcException is skipped, so
			    // that case is not logged. A null message falls through to the normal logging
			    // path.
			    if(ex.getMessage() !=null && ex.getMessage().indexOf(driveInUse) >= 0){
			         ret.iAPIReturnCode = 16;
			    }else{
			        detectDataProcException(ex, "deleteLogDrv():");
			    }
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}

	/**
	 * Returns an empty Vector when dataproc is invalid or the call fails, so callers cannot tell
	 * "none found" from an error.
	 */
	public synchronized Vector discoverInitiators(StorageControllerParms parms) {
	    Vector initiators = new Vector();
	    if (isDataprocValid()) {
	        try {
	            initiators = commandBuilder.discoverInitiators(parms);
	        } catch (Exception ex) {
	            detectDataProcException(ex, "discoverInitiators():");
	        }
	    }
	    return initiators;
	}
	
	/**
	 * Only reports whether the builder call threw (-9) or not (0).
	 */
	public synchronized StorRet downloadImageToController(StorageControllerParms parms) {
	    NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.downloadImageToController(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "downloadImageToController():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
	}
	
	
	/**
	 * No validity check, so the key is sent even when dataproc is marked invalid.
	 */
	public synchronized StorRet addFeatureKey(AdapterParms parms, String featureKey)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			commandBuilder.addFeatureKey(parms, featureKey);
		} catch (Exception ex) {
			detectDataProcException(ex, "addFeatureKey():");
			ret.iReturnCode = -9;
		}
		return ret;
	}

	/**
	 * Sentinel-based result as in createLogDrv, without a config refresh afterwards.
	 */
	public synchronized StorRet failBack(StorageControllerParms parms)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.failBack(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "failBack():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    
    /**
     * Fixed answer: this variant reports polling as always enabled.
     */
    public synchronized boolean getAdapterPollingEnabled()
    {
        return true;
    }
    
    /**
     * return the cached RaidSystem object without ever calling dataproc to get an updated RaidSystem.
     */
    public RaidSystem getCachedConfig() {
		// Does not take the instance lock, so it never waits for a running getConfig. The object
		// returned is the one getConfig cached, not the clone that getConfig hands back.
		synchronized (cachedConfigLocker) {
			return cachedConfig;
		}
	}

    /**
     * Builds a new RaidSystem, clones it, tags both copies with GUI fields, updates the adapter
     * count and server/OS fields, caches the original and returns the clone. Returns null when
     * dataproc is invalid or any step throws. Because the cache and the caller hold different
     * objects, changes the caller makes to its copy do not reach getCachedConfig().
     */
    public synchronized RaidSystem getConfig() {
        if (SwingUtilities.isEventDispatchThread()) {
            // The Throwable is logged only to record the caller's stack. Execution continues, and
            // the event thread then blocks on the instance lock and the remote build.
            logger.warn("getConfig() called on the EventDispatchThread", new Throwable());
        }
    	
        // Reset first so the count reads 0 whenever the build fails or dataproc is invalid.
        theNumberOfAdapters = 0;
        RaidSystem clone = null;
        
        if (isDataprocValid() ) {
            try {
                RaidSystem newConfig = configBuilder.buildConfig();

                // The clone is cast to SAN. A RaidSystem of another type raises
                // ClassCastException, which lands in the generic catch and invalidates dataproc.
                clone = (SAN)newConfig.clone();
                // The GUI fields are written to both copies because the cache keeps the original
                // and the caller gets the clone. They are written only when the managed system
                // reports a managed-systems list.
                if(getManagedSystem().getManagedSystems() != null) {

                    newConfig.setGUIfield("dp", this);                
                    newConfig.setGUIfield("launch",  theGUIManagementAgent.getLaunch());
                    newConfig.setGUIfield("connection", new Integer(2));
                    newConfig.setLocalSystem(getManagedSystem().getSystemType() == 1);
                    newConfig.setSelectedType(true, 1); 
                    
                    clone.setGUIfield("dp", this);                
                    clone.setGUIfield("launch",  theGUIManagementAgent.getLaunch());
                    clone.setGUIfield("connection", new Integer(2));
                    clone.setLocalSystem(getManagedSystem().getSystemType() == 1);
                    clone.setSelectedType(true, 1);
                }
                // The adapter count is the number of children of the built configuration.
                theNumberOfAdapters = newConfig.getChildCount();
                theServerName = theDataproc.getServerName();  
                theOperatingSystem = theDataproc.getOperatingSystem();
                theOperatingSystemVersion = theDataproc.getOperatingSystemVersion();
				
				// Only the cache write is guarded by the config lock, so getCachedConfig sees
				// either the old or the new object, never a partial assignment.
				synchronized (cachedConfigLocker) {
					cachedConfig = newConfig;
				}
				invalidConfig = newConfig; // by default assume that the next invalidation occurs at this configuration
            } catch (DataProcException dpe) {
				JCRMUtil.ErrorLog("GUIDataProc.getConfig(): Caught DataProcException: " + dpe.getMessage());
            } catch (Exception ex) {
				JCRMUtil.ErrorLog("GUIDataProc.getConfig(): Caught exception: " + ex);
				invalidateDataproc(true, ex); // signal that the connection to dataproc has failed
            }
            
        }
        // Returns null unless the build succeeded, even when the cache still holds an earlier
        // configuration.
        return clone;
    }
  
    
    /**
     * Returns 0 both when dataproc is invalid and when the call fails, so 0 cannot be told apart
     * from a real time value of 0.
     */
    public synchronized long getCurrentTime(StorageControllerParms parms) {
        if (isDataprocValid()) {
            try {
                return commandBuilder.getCurrentTime(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "getCurrentTime():");
                return 0;
            }
		}
		else {
            return 0;
        }
    }
    
    /**
     * Fixed answer: logging is always reported as enabled here.
     */
    public synchronized boolean getDataProcLoggingEnabled()
    {
        return true;
    }
    
    /**
     * Returns an empty string on invalid dataproc or failure; otherwise it returns the builder's
     * result.
     */
    public synchronized String getDiagnostics(StorageControllerParms parms, String localIP, String fileName)
	{
	    String url = "";
		if (isDataprocValid()) {
			try {
				url = commandBuilder.getDiagnostics(parms, localIP, fileName);
			} catch (Exception ex) {
				detectDataProcException(ex, "getDiagnostics():");
			}
		}
	    return url;
	}
	
	/**
	 * Empty Vector on invalid dataproc or failure, as with getEvents.
	 */
	public synchronized Vector getAllEvents()
	{
		Vector events = new Vector();
		if (isDataprocValid()) {
			try {
				events = eventBuilder.getAllEvents();
			} catch (Exception ex) {
				detectDataProcException(ex, "getAllEvents():");
			}
		}
		return events;
	}

	/**
	 * No validity check. Failures are logged and turned into an empty Vector.
	 */
	public synchronized Vector getEmailEventConfiguration()
	{
		try {
			return eventBuilder.getEmailEventConfiguration();
		} catch (Exception ex) {
			detectDataProcException(ex, "getEmailEventConfiguration():");
			return new Vector();
		}
	}
	
	/**
	 * The flag is passed to the event builder unchanged. Errors give an empty Vector.
	 */
	public synchronized Vector getEvents(boolean requestCurrentEvents)
	{
	    Vector events = new Vector();
		if (isDataprocValid()) {
			try {
				events = eventBuilder.getEvents(requestCurrentEvents);
			} catch (Exception ex) {
				detectDataProcException(ex, "getEvents():");
			}
	    }
		return events;
	}
    
	/**
	 * Unlike the other Vector getters, this one returns null, not an empty Vector, when dataproc
	 * is invalid or the call fails.
	 */
	public synchronized Vector getImageUpgradeProgress(StorageControllerParms parms) {
	    Vector upgradeProgress = null;
	    if (isDataprocValid()) {
            try {
                upgradeProgress = commandBuilder.getImageUpgradeProgress(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "getImageUpgradeProgress():");
            }
        }
        return upgradeProgress;
	}
	
	/**
	 * The configuration stored here by getConfig is the same object as cachedConfig right after a
	 * successful build. clearCachedDataproc does not reset it.
	 */
	public synchronized RaidSystem getInvalidConfig() {
		return invalidConfig;
	}
	
    /**
     * Returns an empty string when dataproc is invalid or the lookup fails.
     */
    public synchronized String getIqnFromAlias(AdapterParms parms, String alias)
    {
        String iqn = "";
        if (isDataprocValid()) {
            try {
                iqn = commandBuilder.getIqnFromAlias(parms, alias);
            } catch (Exception ex) {
                detectDataProcException(ex, "getIqnFromAlias():");
            }
		}
		return iqn;
    }

	/**
	 * Loads only while the cache is empty. After a successful load the stored count is reused
	 * until clearCachedDataproc runs. If the load fails, getConfig has already set the count to 0.
	 */
	public synchronized int getNumAdapters()
	{
	    if (isDataprocValid() && cachedConfig == null) {
	        getConfig();
	    }
		return theNumberOfAdapters;
	}

	/**
	 * Uses the same lazy load as getNumAdapters. The value is whatever the last successful
	 * getConfig stored.
	 */
	public synchronized String getOperatingSystem()
	{
		if (isDataprocValid() && cachedConfig == null) {
			getConfig();
		}
		return theOperatingSystem;
	}

	/**
	 * Uses the same lazy load as getNumAdapters.
	 */
	public synchronized String getOperatingSystemVersion()
	{
		if (isDataprocValid() && cachedConfig == null) {
			getConfig();
		}
		return theOperatingSystemVersion;
	}
	
	/**
	 * Returns the name of the server being managed, or the localized "unknown"
	 * string if the managed server's name is not known.
	 * 
	 * @return the name of the managed server
	 */
	public String getServerName() { 
	    // Not synchronized. Falls back to the managed system's name and keeps it in theServerName;
	    // a later successful getConfig overwrites it with the dataproc's server name.
	    if ((theServerName == null) && (getManagedSystem() != null)){
            theServerName = getManagedSystem().getManagedSystemName();           
        }	    
	    return  (theServerName != null) ? theServerName : JCRMUtil.getNLSString("unknown");   
	}
	
	/**
	 * Unlike its email counterpart, this method prints the stack trace directly and does not use
	 * detectDataProcException. There is no validity check.
	 */
	public synchronized Vector getSnmpTrapConfiguration()
	{
		try {
			return eventBuilder.getSnmpTrapConfiguration();
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Vector();
		}
	}


	/**
	 * Sentinel-based result as in createLogDrv.
	 */
	public synchronized StorRet identifyLogicalDrive(int adapterID, int virtDevID, short optionIN)
	{
	    lastNimitzRet = nimitzNetworkFailure;
	    boolean rvalue = false;
	    if (isDataprocValid()) {
            try {
				lastNimitzRet = commandBuilder.identifyLogicalDrive(adapterID, virtDevID, optionIN);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "identifyLogicalDrive():");
            }
		}
	    if (rvalue) {
	        lastNimitzRet = nimitzDataProcException;
	    }
		return lastNimitzRet;
	}

	/**
	 * Sentinel-based result as in createLogDrv, for a single physical device.
	 */
	public synchronized StorRet identifyPhysicalDrive(DeviceID device, short optionIN)
	{
	    lastNimitzRet = nimitzNetworkFailure;
	    boolean rvalue = false;
	    if (isDataprocValid()) {
	        try {
				lastNimitzRet = commandBuilder.identifyPhysicalDrive(device, optionIN);
	        } catch (Exception ex) {
	            rvalue = detectDataProcException(ex, "identifyPhysicalDrive():");
	        }
	    }
	    if (rvalue) {
	        lastNimitzRet = nimitzDataProcException;
	    }
		return lastNimitzRet;
	}

	/**
	 * Sentinel-based result as in createLogDrv, stopping identification on the given adapter.
	 */
	public synchronized StorRet identifyStop(int adapterID)
	{
	    lastNimitzRet = nimitzNetworkFailure;
	    boolean rvalue = false;
	    if (isDataprocValid()) {
	        try {
				lastNimitzRet = commandBuilder.identifyStop(adapterID);
	        } catch (Exception ex) {
	            rvalue = detectDataProcException(ex, "identifyStop():");
	        }
	    }
	    if (rvalue) {
	        lastNimitzRet = nimitzDataProcException;
	    }
		return lastNimitzRet;
	}

	/**
	 * The boolean selects import or export inside the builder. There is no validity check, and the
	 * result is 0 or -9.
	 */
	public synchronized StorRet importExportPool(ArrayParms parms, boolean importPool)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			commandBuilder.importExportPool(parms, importPool);
		} catch (Exception ex) {
			detectDataProcException(ex, "importExportPool():");
			ret.iReturnCode = -9;
		}
		return ret;
	}
	
    /**
     * No rvalue tracking: any exception, a DataProcException included, returns the network-failure
     * sentinel. lastNimitzRet takes the builder's result before the refresh, and the refresh
     * catches its own failures.
     */
    public synchronized StorRet increaseVirtDevSize(LogicalDriveParms parms)
	{
        lastNimitzRet = nimitzNetworkFailure;
	    if (isDataprocValid()) {
			try {
				lastNimitzRet = commandBuilder.increaseVirtDevSize(parms);
				getConfig();
			} catch (Exception ex) {
				detectDataProcException(ex, "increaseVirtDevSize():");
			}
		}
        return lastNimitzRet;
	}

	/**
	 * Makes no remote call and always returns status 0.
	 */
	public synchronized StorRet initializeVirtDev(int adapterID, int virtDevID)
	{
        return new StorRet(0);
	}
	
    /**
     * Returns false both when disabled and when the state cannot be read.
     */
    public synchronized boolean isEmailEnabled()
    {
		if (isDataprocValid()) {
			try {
				return eventBuilder.isEmailEnabled();
			} catch (Exception ex) {
				detectDataProcException(ex, "isEmailEnabled():");
				return false;
			}
		}
		return false;
    }

    /**
     * Same rules as isEmailEnabled, for SNMP.
     */
    public synchronized boolean isSnmpEnabled()
    {
		if (isDataprocValid()) {
			try {
				return eventBuilder.isSnmpEnabled();
			} catch (Exception ex) {
				detectDataProcException(ex, "isSnmpEnabled():");
				return false;
			}
		}
		return false;
    }

    /**
     * Like increaseVirtDevSize, every exception yields the network-failure sentinel, but there is
     * no config refresh. Log lines use the "modifyArrays():" context.
     */
    public synchronized StorRet modifyArray(ArrayParms parms, int newRaidLevel, int stripeSize, Vector driveIDs)
    {
        lastNimitzRet = nimitzNetworkFailure;
        if (isDataprocValid()) {
			try {
				lastNimitzRet = commandBuilder.modifyArray(parms, newRaidLevel, stripeSize, driveIDs);
			} catch (Exception ex) {
				detectDataProcException(ex, "modifyArrays():");
			}
		}
        return lastNimitzRet;
    }
    
    /**
     * No validity check. Returns 0 or -9.
     */
    public synchronized StorRet modifyJob(Job modifiedJob)
    {
        NimitzRet ret = new NimitzRet(0);
        try {
            commandBuilder.modifyJob(modifiedJob);
        } catch (Exception ex) {
            detectDataProcException(ex, "modifyJob():");
            ret.iReturnCode = -9;
        }
        return ret;
    }

    /**
     * Sentinel-based result. The config is refreshed only after the builder call returns normally.
     */
    public synchronized StorRet modifyTargetInfo(LogicalDriveParms parms) {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.modifyTargetInfo(parms);
                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "modifyTargetInfo():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    
    
    /**
     * No validity check. Returns 0 or -9.
     */
    public synchronized StorRet modifyUserPassword(NimitzUserAccount userAccount)
    {
        NimitzRet ret = new NimitzRet(0);
        try {
            commandBuilder.modifyUserPassword(userAccount);
        } catch (Exception ex) {
            detectDataProcException(ex, "modifyUserPassword():");
            ret.iReturnCode = -9;
        }
        return ret;
    }

    
    /**
     * Sentinel-based result with a refresh after a successful move.
     */
    public synchronized StorRet moveArray(ArrayParms parms)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.moveArray(parms);
                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "moveArray():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

    /**
     * The refresh runs right after the reboot request returns, so it captures whatever the
     * controller reports at that moment.
     */
    public synchronized StorRet rebootController(StorageControllerParms parms)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.rebootController(parms);
                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "rebootController():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet restartEnclosure(AdapterParms parms)
	{
        NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
		    try {
				commandBuilder.restartEnclosure(parms);
		    } catch (Exception ex) {
		        detectDataProcException(ex, "restartEnclosure():");
		        ret.iReturnCode = -9;
		    }
		}
        return ret;
	}
	
	/**
	 * No validity check. Returns 0 or -9.
	 */
	public synchronized StorRet removeEnclosure(StorageControllerParms parms)
    {
        NimitzRet ret = new NimitzRet(0);
        try {
            commandBuilder.removeEnclosure(parms);
        } catch (Exception ex) {
            detectDataProcException(ex, "removeEnclosure():");
            ret.iReturnCode = -9;
        }
        return ret;
    }
    
	/**
	 * No validity check. The job is identified only by its name string.
	 */
	public synchronized StorRet removeJob(String jobName)
    {
        NimitzRet ret = new NimitzRet(0);
        try {
            commandBuilder.removeJob(jobName);
        } catch (Exception ex) {
            detectDataProcException(ex, "removeJob():");
            ret.iReturnCode = -9;
        }
        return ret;
    }
    
	/**
	 * No validity check. Log lines from this method carry the "removeEnclosure():" context.
	 */
	public synchronized StorRet removeStorageClient(StorageClientParms parms)
    {
        NimitzRet ret = new NimitzRet(0);
        try {
            commandBuilder.removeStorageClient(parms);
        } catch (Exception ex) {
            detectDataProcException(ex, "removeEnclosure():");
            ret.iReturnCode = -9;
        }
        return ret;
    }
	
	/**
	 * No validity check. Returns 0 or -9.
	 */
	public synchronized StorRet removeUserAccount(NimitzUserAccount userAccount)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			commandBuilder.removeUser(userAccount);
		} catch (Exception ex) {
			detectDataProcException(ex, "removeUserAccount():");
			ret.iReturnCode = -9;
		}
		return ret;
	}

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet rollbackSnapshot(LogicalDriveParms parms)
	{
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.rollbackSnapshot(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "rollbackSnapshot():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
	/**
	 * Returns 0 or -9. No config refresh follows the scan.
	 */
	public synchronized StorRet scanForDrives(RescanParms parms)
	{
	    NimitzRet ret = new NimitzRet(0);
		if (isDataprocValid()) {
			try {
				commandBuilder.scanForDrives(parms);
			} catch (Exception ex) {
				detectDataProcException(ex, "scanForDrives():");
				ret.iReturnCode = -9;
			}
		}
		return ret;
	}

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet selectBootImage(StorageControllerParms parms, int bootPosition) {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.selectBootImage(parms, bootPosition);
            } catch (Exception ex) {
                detectDataProcException(ex, "selectBootImage():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
	/**
	 * Returns 0 or -9, and 0 when dataproc is invalid.
	 */
	public synchronized StorRet sendTestEvent(String toEmail, int eventType)
	{
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                eventBuilder.sendTestEvent(toEmail, eventType);
            } catch (Exception ex) {
                detectDataProcException(ex, "sendTestEvent():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
	}

    /**
     * The time value and zone string are forwarded unchanged. Returns 0 or -9.
     */
    public synchronized StorRet setControllerTimeDate(StorageControllerParms parms, long timeDate, String timeZone)
	{
      NimitzRet ret = new NimitzRet(0);
      if (isDataprocValid()) {
          try {
              commandBuilder.setControllerTimeDate(parms, timeDate, timeZone);
          } catch (Exception ex) {
              detectDataProcException(ex, "setControllerTimeDate():");
              ret.iReturnCode = -9;
          }
      }
      return ret;
	}
	
	/**
	 * The rate is forwarded unchanged, with no range check here. Returns 0 or -9.
	 */
	public synchronized StorRet setDataScrubbingRate(StorageControllerParms parms, short rate)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.setDataScrubbingRate(parms, rate);
            } catch (Exception ex) {
                detectDataProcException(ex, "setDataScrubbingRate():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setEmailEnabled(boolean setEnabled)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                eventBuilder.setEmailEnabled(setEnabled);
            } catch (Exception ex) {
                detectDataProcException(ex, "setEmailEnabled():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

	/**
	 * No validity check. The records Vector is passed through as is.
	 */
	public synchronized StorRet setEmailEventConfiguration(Vector nimitzEmailRecords)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			eventBuilder.setEmailEventConfiguration(nimitzEmailRecords);
		} catch (Exception ex) {
			detectDataProcException(ex, "setEmailEventConfiguration():");
			ret.iReturnCode = -9;
		}
		return ret;
	}
	
    /**
     * Always refreshes the config afterwards; use the three-argument form to skip the refresh.
     */
    public synchronized StorRet setPhysDevState(DeviceID device, short stateIN)
	{
		return setPhysDevState(device, stateIN, true);
	}
	
    /**
     * Sentinel-based result as in createLogDrv. Passing getConfig=false lets callers batch several
     * state changes and refresh once at the end.
     */
    public synchronized StorRet setPhysDevState(DeviceID device, short stateIN, boolean getConfig)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
				lastNimitzRet = commandBuilder.setPhysDevState(device, stateIN);
				if (getConfig)
	                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "setPhysDevState():");
            }
		}
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
		return lastNimitzRet;
    }

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setRadiusAuthentication(LogicalDriveParms parms)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.setRadiusAuthentication(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "setRadiusAuthentication():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setReadAheadModeArray(int adapterID, int arrayID, short modeIN)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.setReadAheadModeArray(adapterID, arrayID, modeIN);
            } catch (Exception ex) {
                detectDataProcException(ex, "setReadAheadModeArray():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
    
    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setSnmpEnabled(boolean setEnabled)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                eventBuilder.setSnmpEnabled(setEnabled);
            } catch (Exception ex) {
                detectDataProcException(ex, "setSnmpEnabled():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

   

	/**
	 * No validity check. The records Vector is passed through as is.
	 */
	public synchronized StorRet setSnmpTrapConfiguration(Vector nimitzSnmpRecords)
	{
		NimitzRet ret = new NimitzRet(0);
		try {
			eventBuilder.setSnmpTrapConfiguration(nimitzSnmpRecords);
		} catch (Exception ex) {
			detectDataProcException(ex, "setSnmpTrapConfiguration():");
			ret.iReturnCode = -9;
		}
		return ret;
	}

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setWritePolicy(int adapterID, int virtDevID, short writeMethodIN)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.setWritePolicy(adapterID, virtDevID, writeMethodIN);
            } catch (Exception ex) {
                detectDataProcException(ex, "setWritePolicy():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

    /**
     * Sentinel-based result with a refresh after the shutdown request returns.
     */
    public synchronized StorRet shutDownController(StorageControllerParms parms)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.shutDownController(parms);
                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "shutDownController():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet shutdownEnclosure(AdapterParms parms)
    {
        NimitzRet ret = new NimitzRet(0);
        if (isDataprocValid()) {
            try {
                commandBuilder.shutdownEnclosure(parms);
            } catch (Exception ex) {
                detectDataProcException(ex, "shutdownEnclosure():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

    /**
     * Sentinel-based result with a refresh after a successful synchronize request.
     */
    public synchronized StorRet synchronizeArray(ArrayParms parms)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.synchronizeArray(parms);
                getConfig();
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "synchronizeArray():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

    /**
     * Sentinel-based result as in createLogDrv, with no refresh.
     */
    public synchronized StorRet updateAccessControlDirectory(StorageControllerParms parms, AccessControlDirectory directory)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.updateAccessControlDirectory(parms, directory);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "updateAccessControlDirectory():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    /**
     * Sentinel-based result as in createLogDrv, with no refresh.
     */
    public synchronized StorRet updateInitiatorMap(StorageControllerParms parms, InitiatorMap map)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.updateInitiatorMap(parms, map);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "updateInitiatorMap():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    /**
     * Sentinel-based result as in createLogDrv, with no refresh.
     */
    public synchronized StorRet updateTargetUserAccounts(StorageControllerParms parms, UserAccounts userAccounts)
    {
        lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.updateTargetUserAccounts(parms, userAccounts);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "updateTargetUserAccounts():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    

    /**
     * Defaults to false when dataproc is invalid or the call fails, so an error reads the same as
     * an invalid IQN.
     */
    public synchronized Boolean validateIqn(AdapterParms parms, String iqn) {
		Boolean valid = new Boolean(false);
        if (isDataprocValid()) {
            try {
				valid = commandBuilder.validateIqn(parms, iqn);
            } catch (Exception ex) {
                detectDataProcException(ex, "validateIqn():");
            }
        }
        return valid;
    }

    /**
     * Returns null when dataproc is invalid or the call throws. In this method exceptions are
     * neither logged nor passed to detectDataProcException.
     */
    public synchronized String uploadImage(StorageControllerParms parms, String localIP) {
        String url = null;
        if (isDataprocValid()) {
            try {
                url = commandBuilder.uploadImage(parms, localIP);
            } catch (Exception ex) {
                return url;
            }
        }
        return url;
    }
    
    /**
     * All network fields are forwarded unchanged. Returns 0 or -9.
     */
    public synchronized StorRet setNetworkDetails(StorageControllerParms parms, String hostname, String domainname, String DNS1, String DNS2, String defaultGateway) {
    	NimitzRet ret = new NimitzRet(0);
    	if (isDataprocValid()) {
            try {
                commandBuilder.setNetworkDetails(parms, hostname, domainname, DNS1, DNS2, defaultGateway);
            } catch (Exception ex) {
                detectDataProcException(ex, "setNetworkDetails():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

    /**
     * Forwards every port setting in the same order to the builder. Returns 0 or -9, and 0 when
     * dataproc is invalid.
     */
    public synchronized StorRet setEthernetPortConfig(
    		StorageControllerParms parms,
    		int interfaceNumber,
    		boolean isLocallyOwned,
    		boolean vlanEnabled,
    		int vlanID,
    		boolean dhcpEnabled,
    		String ipAddress,
    		String subnetMask,
    		String broadcastAddress,
    		String mtuSize,
    		String etherphySpeed) {

    	NimitzRet ret = new NimitzRet(0);
    	if (isDataprocValid()) {
            try {
                commandBuilder.setEthernetPortConfig(parms, interfaceNumber, isLocallyOwned, vlanEnabled, vlanID, dhcpEnabled, ipAddress, subnetMask, broadcastAddress, mtuSize, etherphySpeed);
            } catch (Exception ex) {
                detectDataProcException(ex, "setEthernetPortConfig():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet setControllerNtpServer(StorageControllerParms parms, String ntpServer) {
        NimitzRet ret = new NimitzRet(0);
    	if (isDataprocValid()) {
            try {
                commandBuilder.setControllerNtpServer(parms, ntpServer);
            } catch (Exception ex) {
                detectDataProcException(ex, "setControllerNtpServer():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }

    /**
     * The builder call has no try block, so any unchecked exception it throws reaches the caller;
     * otherwise the result is always 0.
     */
    public synchronized StorRet downgradeToSingleController(StorageControllerParms parms) {
        NimitzRet ret = new NimitzRet(0);
    	if (isDataprocValid()) {
    		commandBuilder.downgradeToSingleController(parms);
        }
        return ret;
    }
    
    /**
     * Returns 0 or -9, and 0 when dataproc is invalid.
     */
    public synchronized StorRet removeFlashCopyAgent(String ipAddress, Integer port) {
    	NimitzRet ret = new NimitzRet(0);
    	if (isDataprocValid()) {
            try {
                commandBuilder.removeFlashCopyAgent(ipAddress, port);
            } catch (Exception ex) {
                detectDataProcException(ex, "removeFlashCopyAgent():");
                ret.iReturnCode = -9;
            }
        }
        return ret;
    }
 
    /**
     * Sentinel-based result as in createLogDrv.
     */
    public synchronized StorRet createVolume(VolumeParms parms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.createVolume(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "createVolume():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    /**
     * Sentinel-based result as in createLogDrv.
     */
    public synchronized StorRet deleteVolume(VolumeParms parms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.deleteVolume(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "deleteVolume():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

    /**
     * Sentinel-based result as in createLogDrv.
     */
    public synchronized StorRet extendVolume(VolumeParms parms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.extendVolume(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "extendVolume():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    /**
     * Sentinel-based result. Both the source and the target parameters go to the builder.
     */
    public synchronized StorRet reassignVolume(VolumeParms parms, VolumeParms toParms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.reassignVolume(parms, toParms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "reassignVolume():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    /**
     * Sentinel-based result as in createLogDrv.
     */
    public synchronized StorRet createSnapshot(ProvisioningScheduleParms parms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.createSnapshot(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "createSnapshot():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }
    
    /**
     * Sentinel-based result as in createLogDrv.
     */
    public synchronized StorRet createReplica(ProvisioningScheduleParms parms) {
    	lastNimitzRet = nimitzNetworkFailure;
        boolean rvalue = false;
        if (isDataprocValid()) {
            try {
                lastNimitzRet = commandBuilder.createReplica(parms);
            } catch (Exception ex) {
                rvalue = detectDataProcException(ex, "createReplica():");
            }
        }
        if (rvalue) {
            lastNimitzRet = nimitzDataProcException;
        }
        return lastNimitzRet;
    }

	/**
	 * Logs the failure with the caller's context and returns true only when a DataProcException is
	 * found, either directly or at any depth of nested RemoteException.detail. Example: a
	 * RemoteException whose detail is a RemoteException whose detail is a DataProcException takes
	 * two loop passes, then returns true.
	 */
	private boolean detectDataProcException(Exception e, String context) {
		if (e instanceof DataProcException) {
			JCRMUtil.ErrorLog("GUIDataProcXmlRpc." + context + " Caught DataProcException: " + e.getMessage());
			return true;
		}
		Exception ex = e;
		
		// Each pass moves one level down the detail chain. The loop ends at a null detail, a
		// DataProcException, or the first detail that is not a RemoteException.
		while (ex instanceof RemoteException) { // drill in for a dataproc exception
			RemoteException re = (RemoteException)ex;
			if (re.detail == null) {
				JCRMUtil.ErrorLog("GUIDataProcXmlRpc." + context + " Caught exception: " + ex);
				return false;
			}
			else if (re.detail instanceof DataProcException) {
				JCRMUtil.ErrorLog("GUIDataProcXmlRpc." + context + " Caught DataProcException: " + re.detail.getMessage());
				return true;
			}
			else {
				ex = (Exception)re.detail;
			}
		}
		
		// This is false only when the incoming exception was null, since null matches neither
		// instanceof test, so a null input returns false without logging.
		if (ex instanceof Exception) {
			JCRMUtil.ErrorLog("GUIDataProcXmlRpc." + context + " Caught exception: " + ex+" ");
			ex.printStackTrace();
			return false;
		}
		else {
			return false;
		}
	}
    
    // invalidate has to be explicitly overridden because the XML/RPC version also clears the sessionID variable
	synchronized void invalidateDataproc() {
		managementAgent.clearSessionID();
		super.invalidateDataproc();
	}

	/**
	 * Each overload clears the agent's session before handing over to the superclass. getConfig
	 * uses the two-argument form when a build fails.
	 */
	synchronized void invalidateDataproc(boolean sendEvent) {
		managementAgent.clearSessionID();
		super.invalidateDataproc(sendEvent);
	}

	synchronized void invalidateDataproc(boolean sendEvent, Exception ex) {
		managementAgent.clearSessionID();
		super.invalidateDataproc(sendEvent, ex);
	}
	
	/**
	 * Callers that use the builder directly bypass the validity checks and the exception handling
	 * in this class.
	 */
	public synchronized NimitzCommandBuilder getCommandBuilder() {
		return commandBuilder;
	}
}
