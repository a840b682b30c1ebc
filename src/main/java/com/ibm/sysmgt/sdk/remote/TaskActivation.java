package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class TaskActivation implements Serializable {

	static final long serialVersionUID = -5211320047777772187L;
	public static final int TASKACTIVATION_STATUS_STARTING		= 0;
	public static final int TASKACTIVATION_STATUS_ACTIVE		= 1;
	public static final int TASKACTIVATION_STATUS_ACTIVE_WITH_ERRORS  
																= 2;
	public static final int TASKACTIVATION_STATUS_WAITING			= 5;
	public static final int TASKACTIVATION_STATUS_WAITING_WITH_ERRORS    
																= 6;	
	public static final int TASKACTIVATION_STATUS_COMPLETE		= -1;
	public static final int TASKACTIVATION_STATUS_COMPLETE_WITH_ERRORS          
																=-2;
	public static final int TASKACTIVATION_STATUS_CLOSED_BY_CONSOLE             
																= -3;
	public static final int TASKACTIVATION_STATUS_CLOSED_BY_TASK_SERVER  = -4;  
	private Task task;
	
	private int status;
	private long jobid;
	private long activationId;
	private Date activationdate;
	private String jobname;
	/**
	 * This hidden constructor is only meant to be used by the
	 * corresponding SDK server
	 *
	 * @param t
	 * @param jobid
	 * @param id
	 * @param activationdate
	 * @param jobname
	 */
 
	public TaskActivation(Task t, long jobid,long id,Date activationdate,String jobname)
	{
		
		this.task = t;
		this.status = TASKACTIVATION_STATUS_STARTING;
		this.jobid = jobid;
		this.activationId = id;
		this.activationdate = activationdate;
		this.jobname=jobname;
	}
	
	/**
	 *
	 * @param s
	 * @param t is the task for which the activations are found
	 * @return
	 */
	 
	public static List findByTask(LoginSession s, Task t)
		throws ServerCommunicationException,RequestFailedException
	{
		Vector v = new Vector();
		try
		{
			List activations = (List) s.remoteSdkRequest("Task",
				 "GetAllTaskActivations",null);
			for (int i=0;i<activations.size();i++)
			{
				TaskActivation tta = (TaskActivation) activations.get(i);
				// Filters on the client side by task oid after fetching every activation.
				if (tta.task.getOid() == t.getOid())
				{
					v.add(tta);
				}
			}
			return v;
		}
		catch(ServerCommunicationException sce)
		{
		    throw sce;
		}
		catch(RequestFailedException rfe)
		{
		    throw rfe;
		}	
	}
	
	/** 
	 * Returns a List of TaskActivations for the indicated System
	 *
	 * @param s
	 * @param sys
	 * @return
	 */

	public static List findBySystem(LoginSession s,ManagedSystem sys)
		throws ServerCommunicationException,RequestFailedException
	{
	    Vector activations=null;
	    try
		{

			// The cast requires the server to return a Vector; any other List type throws
			// ClassCastException.
			activations = (Vector) s.remoteSdkRequest("Task",
				 "GetAllTaskActivationsBySystem",sys);
						
		}
		catch(ServerCommunicationException sce)
		{
		    throw sce;
		}
		catch(RequestFailedException rfe)
		{
		    throw rfe;
		}	
		return activations; 
	}
	/**
	 * String representation of this Task Activation object, in the
	 * form accepted by <code>findById(s,idString)</code>
	 *
	 * @return
	 */
	 
	public String getIDString()
	
	{
		return Long.toString(activationId)+"."+Long.toString(jobid)+"."+Long.toString(task.getOid());
	}



	/**
	 * Tokens are read in the order activation, job, task to match getIDString. A string with fewer
	 * than three parts throws NoSuchElementException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static TaskActivation findById(LoginSession s,String idString)
	throws ServerCommunicationException,RequestFailedException
	{
		StringTokenizer st = new StringTokenizer(idString,".");
		long activationid = (new Long((String)st.nextElement())).longValue();
		long jobid = (new Long((String)st.nextElement())).longValue();
		long taskid = (new Long((String)st.nextElement())).longValue();
		// The arguments are reordered here because the overload takes the job id first and the
		// activation id last.
		return findById(s,jobid,taskid,activationid);
	}

	
	/**
	 * Returns null when no activation matches all three ids.
	 */
	public static TaskActivation findById(LoginSession s,long jobid,long taskid,long id)
		throws ServerCommunicationException,RequestFailedException
	{
		TaskActivation activation = null;

		Long activationid = new Long(id);
		Long taskId = new Long(taskid);

	
		List activations = getAllTaskActivations(s);
		for (int i=0;i<activations.size();i++)
		{
			TaskActivation tta = (TaskActivation) activations.get(i);
			Task t = tta.task;
			if ( (t.getOid() == taskid) && (tta.getActivationId() == id)  && (tta.getJobid() == jobid))
			{

				return tta;
			}
		}		
		return activation;
	}

	/**
	*Returns  a List (never null) of all the available TaskActivations
	*
	*/

	public static List getAllTaskActivations(LoginSession s)
		throws ServerCommunicationException,RequestFailedException
	{
		Vector v = new Vector();
		try
		{

			List activations = (List) s.remoteSdkRequest("Task",
				 "GetAllTaskActivations",null);

			
			for (int i=0;i<activations.size();i++)
			{
			TaskActivation tta = (TaskActivation) activations.get(i);
			v.add(tta);
		    }
		
		}
		catch(ServerCommunicationException sce)
		{
			throw sce;
		}
		catch(RequestFailedException rfe)
		{
			throw rfe;
		}

		return v;
		
	}
	/**
	 * Returns the Task Element that initiated this TaskActivation
	 *
	 * @param s
	 * @return
	 */
	 
	public Task getTask(LoginSession s)
	{
		return this.task;
	}
	/**
	 *Requests the Logging information from the server
	 *related to this TaskActivation.
	 *
	 * @param s
	 * @return List containing the log data and any messages that are
	 * being sent from the server
	 */
	 
	public  List getSystemLog(LoginSession s)
		throws ServerCommunicationException,RequestFailedException
	{
		List logData = (List) s.remoteSdkRequest("Task",
			 "GetLogData",this);
		return logData;
	}
	/**
	 *Cancellation is not performed; always reports success.
	 *
	 * @param s
	 * @return true
	 */
	 
	public boolean cancel(LoginSession s)
	{
		String data [] = { "No Log Data"};
		
		return true;
	}
	/**
	 * Removes the TaskActivation from the Log.
     *
     * @param s
     * @return
     */
     
    public boolean removeTaskActivation(LoginSession s)
		throws ServerCommunicationException,RequestFailedException
    {
		try
		{
			TaskActivation ta = (TaskActivation) s.remoteSdkRequest("Task",
				 "RemoveTaskActivation",this);
			// Both branches return true, so the result does not depend on the server's reply.
			if (ta == null)
				return true;
			else
				return true;
		}
		catch(ServerCommunicationException sce)
		{
		    throw sce;
		}
		catch(RequestFailedException rfe)
		{
		    throw rfe;
		}
    }
    /**
     * Returns the current TaskActivation status.
     *
     * @param s
     * @return
     */
     
    public int getStatus(LoginSession s)
		throws ServerCommunicationException,RequestFailedException
		{
	int status = TaskActivation.TASKACTIVATION_STATUS_STARTING;
			Integer statusInt = null;

		try
		{
		
				statusInt = (Integer) s.remoteSdkRequest("Task",
					 "GetTaskActivationsStatus",this);
		}

				
		catch(ServerCommunicationException sce)
		{
			throw sce;
		}
		catch(RequestFailedException rfe)
		{
			throw rfe;
		}
	// Throws NullPointerException if the server returns no status.
	status = statusInt.intValue();
		return status;
    }

    
    
	
	public long getId() {
		return activationId;
	}

	/**
	 * @param l
	 */
	public void setId(long l) {
		activationId = l;
	}

	
	public String getLabel()
	{	
		// The != test compares references, so only the length check reliably catches an empty
		// name. A null jobname throws here.
		if (jobname!="" && jobname.length()!=0)
		return jobname;
		else
		return this.task.getLabel();
	
	}
	/**
	 * Task Activation string
	 */
	public String toString() {
	return "TaskActivation(task="+getLabel()+" status="
			+ status + " actId=" + activationId + " timestamp=" + activationdate + " jobid :"+this.getJobid()+")";
	}
	public long getJobid() {
		return jobid;
	}

	/**
	 * @param l
	 */
	public void setJobid(long l) {
		jobid = l;
	}

	public long getActivationId() {
		return activationId;
	}

	/**
	 * @param l
	 */
	public void setActivationId(long l) {
		activationId = l;
	}

	public Date getActivationdate() {
		return activationdate;
	}



}
