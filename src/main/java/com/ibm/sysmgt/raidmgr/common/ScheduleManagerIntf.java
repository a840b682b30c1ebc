package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's remote schedule manager (agent/ScheduleManagerRMI): the jobs
 * the agent's scheduler runs at their time.
 */
public interface ScheduleManagerIntf extends JCRMRemoteIntf
{
    /**
     * @exception DateExpiredException the job's start time has already passed
     */
    public void addNewJob(Job job)
        throws RemoteException, DateExpiredException;

    /**
     * NotFoundException is thrown when the job is not in the list.
     */
    public void removeJob(Job job)
        throws RemoteException, NotFoundException;

    /**
     * newJob is judged like a new job, so a start time already past gives DateExpiredException.
     * NotFoundException is thrown when oldJob is not scheduled.
     */
    public boolean modifyJob(Job oldJob, Job newJob)
        throws RemoteException, NotFoundException, DateExpiredException;

    /**
     * @return the scheduled Jobs
     */
    public Vector getJobList()
        throws RemoteException;

    public boolean isSchedulerEnabled()
        throws RemoteException;

    /**
     * This turns the scheduler on or off; the job list is not part of this call.
     */
    public void setSchedulerEnabled(boolean enable)
        throws RemoteException;
}
