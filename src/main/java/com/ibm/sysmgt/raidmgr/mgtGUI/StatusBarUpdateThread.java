package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * A background poller that sleeps until asked to check, then polls the selected adapter every
 * theSleepTime ms until its progress completes or polling is turned off, and finally clears the
 * bar on the Swing thread.
 */
class StatusBarUpdateThread implements Runnable, Constants
{
	// 	The status bar that instantiated this thread.
	private StatusBar theStatusBar;
	
	// The data proc whose adapter activity is being watched.
	private GUIDataProc theGUIDataProc;

	// Boolean indicating whether the guiDataProc has changed.
	private boolean theDataProcHasChanged;

	// Object used for the guiDataProc change notification.
	private Object theDataProcMonitor = new Object();

	// The thread.
	private Thread theThread;

	// The number msec to sleep between in between status checks.
	private long theSleepTime = 4000;

	// This controls whether the thread should continue processing.  It gets set
	// to 'false' during system shutdown.
	private boolean threadShouldContinue = true;
	
	// This controls whether the thread should poll for progress activity.
	private boolean shouldPoll = true;
	
	private Launch launch;
	
   /**
     * CTOR.
     */
    public StatusBarUpdateThread(StatusBar statusBar, Launch l)
    {
    	launch = l;
		theStatusBar = statusBar;
		theGUIDataProc = null;
		theDataProcHasChanged = false;
		// The thread joins the launcher's thread group and starts immediately; run() then blocks
		// until setGUIDataProc supplies a non-null data proc.
		theThread = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:StatusBar");
		theThread.start();
    }
	
	public void setGUIDataProc(GUIDataProc guiDataProc)
	{
		synchronized(theDataProcMonitor)
		{
			// A null data proc or the same one again is ignored, so repeated selection changes on
			// one system do not set the flag here; selectionChanged still requests a check
			// directly.
			if(guiDataProc != null && guiDataProc != theGUIDataProc)
			{
				theGUIDataProc = guiDataProc;
				checkForProgressActivity();
			}
		}
	}
	
	public void checkForProgressActivity()
	{
		synchronized(theDataProcMonitor)
		{
			// notify wakes the single waiting worker thread. The flag lets a request made while
			// the worker is busy polling be picked up on its next wait, so it is not lost.
			theDataProcHasChanged = true;  // flag to thread indicating it should do work 
			theDataProcMonitor.notify();
		}          
	}

    void endThread()
    {
    	try
    	{
    		// The flag is cleared before the interrupt so the worker, woken from wait or sleep,
    		// sees it and returns. join waits at most 5 s so GUI exit cannot hang.
    		threadShouldContinue = false;
	        theThread.interrupt();                         // trigger it to wake
	        theThread.join(5000);                          // wait for it to stop
    	}
    	catch (InterruptedException e) { }
    }

	
	/**
	 * Main update thread.  This is where all the work is done.  Other threads might signal
	 * this thread if it needs to check for progress activity.
	 */
	public void run()
	{
		// Detect any activity on the currently selected adapter and
		// update the progress bars as it occurs.
		
		GUIDataProc currentDataProc = null;

		while(threadShouldContinue == true)
		{
			boolean progressBarDone;
			synchronized(theDataProcMonitor)
			{
				// Wait for something interesting to happen
				while(threadShouldContinue == true && !(theDataProcHasChanged == true && theGUIDataProc != null))
				{
					try
					{
						theDataProcMonitor.wait();
					}
					catch(InterruptedException ex)
					{
						// We might get interrupted when this thread is being shutdown.
						if(threadShouldContinue == false)
							return;
					}
				}
				currentDataProc = theGUIDataProc;
				theDataProcHasChanged = false;
				progressBarDone = false;
			}
			
			// Poll the system for updates while there is (supposedly) something to display.
			while(threadShouldContinue == true && progressBarDone == false)
			{
				// With polling disabled, the loop ends at once and the bar is cleared.
				// setStatusPollingEnabled(true) requests a fresh check.
				if (shouldPoll == true)
				{
					progressBarDone = doProgressBar();
					if(progressBarDone == false)
					{
						// Back off
						try
						{
							Thread.sleep(theSleepTime);
						}
						catch(InterruptedException ex)
						{
							// We might get interrupted when this thread is being shutdown.
							if(threadShouldContinue == false)
								return;
						}
						
					}
				}
				else
					progressBarDone = true;
			}
			
			// This needs to be done on the gui thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					theStatusBar.progressBarDone();
				}
			});
		}
	}
	
	public void setStatusPollingEnabled(boolean poll)
	{
		shouldPoll = poll;
		if (shouldPoll == true)
			checkForProgressActivity();
	}
	
    /**
     * If conditions warrent it, will display a progress bar on the console
     * 
     */
	private boolean doProgressBar()
	{
		boolean isDone = true;
	
		Adapter adapter = launch.getSystemSelector().getSelectedAdapter();
		// With no selected adapter, or an adapter whose type is outside 1..256 on systems
		// supporting capability 4, there is nothing to show, so the result is done.
		if(adapter == null)
			return true;
		
		// Skip adapters whose type is outside the supported range on systems with this capability
	    if( adapter.getRaidSystem().supports(4) &&
	        (adapter.getAdapterType() < 1 || adapter.getAdapterType() >= 257) )
	    {
	        return true;
	    }
		launch.getSystemSelector().getSelectedObject();
		Vector vProgress = new Vector();
		if(adapter != null)
		{
			vProgress = checkForActivityOnAdapter(adapter);
			// Only the first active progress entry is displayed.
			if(vProgress.size() != 0)
			{
				if (adapter instanceof LSIAdapter)
				{
					isDone = displayProgressForAdapter((LSIAdapter)adapter, (Progress)vProgress.elementAt(0));
				}
				else
				{
					isDone = displayProgressForAdapter(adapter, (Progress)vProgress.elementAt(0));
				}
				return isDone;
			}
		}
		return isDone;

	}
	
	/**
	 * This checks to see if the adapter has an active progress
	 * @param adapter
	 * @return 
	 */
	private Vector checkForActivityOnAdapter(Adapter adapter)
	{
		Vector vReturnProgress = new Vector();
		//Check the adapter for progress activity
		GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		if(dp == null)
			return vReturnProgress;
			ProgressRet pRet = dp.checkProgress(adapter.getID());
			StorRet sRet = pRet.getRet();
			// An entry is reported only when the query succeeded (return code 0) and the progress
			// is active; otherwise the empty vector means done.
			if((sRet != null) && (sRet.iReturnCode == 0) &&
			        pRet.getProgress().getActive() )
				vReturnProgress.addElement(pRet.getProgress());
		return vReturnProgress;
	}
	
	
	/**
	 * This displays the progress of the given adapter on the
	 * status bar.  Does NOT support the LSIAdapter class.
	 * 
	 * @param adapter
	 * @param progress
	 * @return true iff there are no more progress bars to display
	 */
	private boolean displayProgressForAdapter(Adapter adapter, Progress progress)
	{
	    boolean returnIsDone = true; 
  
		if(progress.getActive())
		{
			String activityKey = progress.getActivityKey();
			Object[] args = new Object[1];
            
            if(adapter instanceof ServeRaidAdapter) {
                ServeRaidAdapter serveRaidAdapter = (ServeRaidAdapter)adapter; 
                
                try {
                    if( progress.bSLDVirtDrive > 0)
                    {
                        //current LD is in a sub-array - get currect sub-array id
                        int subArrayID = (serveRaidAdapter.getSLDTable().getVirtDrv(progress.getLogicalDriveID()).sUserField >> 5 ) & 0x07;
                        BasicArray ld = serveRaidAdapter.getSubArray( subArrayID );
                        args[0] = ld.getEventID();
                    }
                    else 
                    {
                        // check if a Inf snapshot progress is detected - we need get valid logical drive number from host id table
                        if (activityKey.equals("agentEventInfSnapshotDetected")
                                && serveRaidAdapter.supports(18)
                                && (progress.bSLDVirtDrive == 0) ) {
                            LdTable hldTable = serveRaidAdapter.getHLDTable();
                            LdTable sldTable = serveRaidAdapter.getSLDTable();
                            VirtDrvParms virtDrvParams = sldTable.getVirtDrv(progress.getLogicalDriveID());
                            // The logical drive ID is replaced only when the host table holds a
                            // match; -1 means not found and the original ID is kept.
                            byte hldNumber = (byte) hldTable.contains(virtDrvParams);
                            if (hldNumber != -1) {
                                progress.setLogicalDriveID(hldNumber);
                              }
                            }
                        
                        int progressLDID = progress.getLogicalDriveID();
                        LogicalDrive l = serveRaidAdapter.getLogicalDrive(progressLDID);
                        args[0] = l.getEventID();
                    }
                }
                catch (Exception e) {
                    //ignore - try later 
                    return false;
                }
                
            }
            else //all other adapters
            {
                args[0] = adapter.getLogicalDrive(progress.getLogicalDriveID()).getEventID();
            }
            
			String progressLabel = JCRMUtil.makeNLSString(activityKey, args);

			theStatusBar.updateProgressBar(progressLabel, progress.getPercentComplete());
			returnIsDone = progress.getComplete();
		}

		return returnIsDone;
	}
	
	
	/**
	 * This displays a progress for an LSIAdapter.
	 * 
	 * @param adapter
	 * @param progress
	 * @return true iff the progress has completed.
	 */
	private boolean displayProgressForAdapter(LSIAdapter adapter, Progress progress)
	{
	    boolean returnIsDone = true; 
		if(progress.getActive())
		{
			String activityKey = progress.getActivityKey();
			
			// Only rebuild and synchronize progress is shown for LSI adapters.
			if (activityKey.equals("agentEventInfRebuildDetected") || activityKey.equals("agentEventInfSyncDetected")){
			}

			else
			{
				JCRMUtil.ErrorLog("Unknown progress type for LSIAdapter: " + progress.toDebugString());
				return true;
			}
			
			Object[] args = new Object[1];
            try 
            {
                int logicalDriveID = progress.getLogicalDriveID();
                LogicalDrive l = adapter.getLogicalDrive(logicalDriveID);
                args[0] = l.getEventID();
            }
            catch (Exception e) 
            {
                //ignore - try later 
                return false;
            }
			String progressLabel = JCRMUtil.makeNLSString(activityKey, args);

			theStatusBar.updateProgressBar(progressLabel, progress.getPercentComplete());
			returnIsDone = progress.getComplete();
		}
		
		return returnIsDone;
	}
}
