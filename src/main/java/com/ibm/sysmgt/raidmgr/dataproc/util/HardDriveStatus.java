/*
 * Tracks per-drive hard drive state keyed by DeviceID across repeated calls: serial numbers,
 * self-test support, progress and last result, and write-cache support. setDriveSelfTestProgress
 * adds drives to an in-progress list and setDriveSelfTestResult removes them, queuing failures and
 * raising a finished flag when that list empties. The two "SinceLastCheck" getters consume this
 * state, clearing what they report, so each event is seen by one check only.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class maintains hard drive status
 */
public class HardDriveStatus  implements Debuggable, Constants
{
    /**
     * Filled only by isDriveNewOrReplaced; getHardDriveSerialNumber reads it back and returns null
     * for a drive never recorded.
     */
    private Hashtable serialNumbers = new Hashtable();

    private Hashtable selfTestsSupported = new Hashtable();
    private Hashtable selfTestProgress = new Hashtable();
    private Hashtable selfTestLastResult = new Hashtable();
    private Vector selfTestsInProgress = new Vector();
    private Vector selfTestFailures = new Vector();
    private boolean selfTestsFinished = false;
    private Hashtable writeCacheEnableSupported = new Hashtable();


    /**
     *  Returns TRUE if drive is "new" -- in other words, if the drive wasn't
     *  in the hashtable with the same serial number previously
     *  @param drv the drive
     *  @param serialNumber the serial number of the drive to test
     *  @return TRUE if drive is "new", FALSE otherwise
     */
    public boolean isDriveNewOrReplaced(DeviceID drv, String serialNumber)
    {
        // put both stores the new serial and returns the previous one, so the test also updates
        // the record; two calls with the same serial return true, then false.
        Object obj = serialNumbers.put(drv, serialNumber);
        if(obj == null)
            return true;
        else
        {
            String previousSerialNumber = (String)obj;
            if(!previousSerialNumber.equals(serialNumber))
                return true;
        }

        return false;
    }


    /**
     *  Sets whether the drive supports self-tests
     */
    public void setDriveSupportsSelfTests(DeviceID drv, boolean b)
    {
        selfTestsSupported.put(drv, new Boolean(b));
    }

    /**
     *  Returns whether self-tests are supported.
     */
    public boolean getDriveSupportsSelfTests(DeviceID drv)
    {
        // Drives never reported default to unsupported instead of failing on a null cast.
        if(!selfTestsSupported.containsKey(drv))
            return false;

        return ((Boolean)selfTestsSupported.get(drv)).booleanValue();
    }

    public boolean getSelfTestInProgress(DeviceID drv)
    {
        return selfTestsInProgress.contains(drv);
    }

    public void setDriveSelfTestProgress(DeviceID drv, HardDriveSelfTestProgress progress)
    {
        selfTestProgress.put(drv, progress);
        
        // state 48: self-test in progress
        if( progress.getSelfTestState() == 48 && !selfTestsInProgress.contains(drv) )
            selfTestsInProgress.addElement(drv);
            
    }

    public HardDriveSelfTestProgress getDriveSelfTestStatus(DeviceID drv)
    {
        // A drive with no support entry gets a fresh progress object with state -1, while a drive
        // with an entry but no progress set yields null.
        if(!selfTestsSupported.containsKey(drv))
            return new HardDriveSelfTestProgress(-1);
        else
            return (HardDriveSelfTestProgress)selfTestProgress.get(drv);
    }

    public void setDriveSelfTestResult(DeviceID drv, int value)
    {
        // A value of 15 is ignored: nothing is stored and in-progress tracking is left unchanged.
        if(15 == value)
            return;

        selfTestLastResult.put(drv, new Integer(value));

        // results 1 through 7 are failures
        if(value == 1 ||
           value == 2 ||
           value == 3 ||
           value == 4 ||
           value == 5 ||
           value == 6 ||
           value == 7 )
        {
            // No duplicate check, so a drive failing twice before the next check is listed twice.
            selfTestFailures.addElement(drv);
        }

        // Taken before the removal below, so the flag is set only when this call empties a
        // previously non-empty in-progress list.
        boolean selfTestsRunning = !selfTestsInProgress.isEmpty();

        if(selfTestsInProgress.contains(drv))
        {
            selfTestsInProgress.removeElement(drv);
        }

        if(selfTestsInProgress.isEmpty() && selfTestsRunning)
        {
            selfTestsFinished = true;
        }
    }

    public int getLastDriveSelfTestResult(DeviceID drv)
    {
        Integer rtnVal = (Integer) selfTestLastResult.get(drv);

        // 8 is returned when no result has been recorded for the drive.
        return(rtnVal == null) ? 8 : rtnVal.intValue();
    }

    public Vector getSelfTestFailuresReportedSinceLastCheck()
    {
        // The copy is returned and the live list cleared, so each failure goes to one caller only.
        Vector selfTestFailuresCopy = (Vector)selfTestFailures.clone();
        selfTestFailures.removeAllElements();
        return selfTestFailuresCopy;
    }

    public boolean getAllSelfTestsFinishedSinceLastCheck()
    {
        // The list must still be empty, so a test started after the last completion suppresses the
        // report; the flag is reset either way.
        boolean retval = selfTestsFinished && selfTestsInProgress.isEmpty();
        selfTestsFinished = false;
        return retval;
    }

    public String getHardDriveSerialNumber(DeviceID drv)
    {
        String sn = (String) serialNumbers.get(drv);
        return sn;
    }

    public void setDriveSupportsWriteCacheEnable(DeviceID drv, boolean b)
    {
        writeCacheEnableSupported.put(drv, new Boolean(b));
    }

    public boolean getDriveSupportsWriteCacheEnable(DeviceID drv)
    {
        if(!writeCacheEnableSupported.containsKey(drv))
            return false;

        return ((Boolean)writeCacheEnableSupported.get(drv)).booleanValue();
    }


    /**
     * @return string representing object
     *
     */
    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("HardDriveStatus").append(sep);
        return buffer.toString().trim();
    }
}
