package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a cataloged Task.
 *
 * A Task is like a common program procedure.
 */

public class Task implements Serializable {
	
	static final long serialVersionUID = 3389815428723796011L;
	private long oid;
	private String idString;
	private String label;
	private boolean isTargetted;
	private boolean scheduled;
	private ArrayList parentIDs;
	private ArrayList parentLabels;
	
	/**
	 * This hidden constructor is only meant to be used by the
	 * corresponding SDK server
	 *
	 * @param taskID
	 * @param id
	 * @param lbl
	 * @param idStringwithparent
	 */
	public Task(long taskID, String id,String lbl,String idStringwithparent )
	{
		this.oid = taskID;
		this.idString = id;
		this.label = lbl;
		// New tasks start as targetted, so only activate(LoginSession, TaskTarget) works until
		// setTargetted(false) is called.
		this.isTargetted = true;
		this.scheduled = false;
		this.parentLabels = new ArrayList();
		//gettin the label of task under heirarchy separated by "]"
		StringTokenizer st = new StringTokenizer(this.label,"]");		
		while(st.hasMoreElements())
		{
			String lab = (String)st.nextElement();
			lab = lab.substring(1);				
			this.parentLabels.add(lab);
			//now take the last label to be the label 
			this.label = lab;
		}
		
		this.parentIDs = new ArrayList();
		//same for id if it is is scheduleid
		st = new StringTokenizer(idStringwithparent,"]");		
		while(st.hasMoreElements())
		{
			String id1 = (String)st.nextElement();
			id1 = id1.substring(1);				
			this.parentIDs.add(id1);
		}		
	}
	
	public void setTargetted(boolean value)
	{
		isTargetted = value;
	}
	
	/**
	 * Returns a List of all available non-interactive Tasks.
	 *
	 * @param session
	 * @return
	 */
	
	public static List getAllTasks(LoginSession session)
		throws ServerCommunicationException,RequestFailedException
	{
		List tasks = (List) session.remoteSdkRequest("Task",
			 "GetAllNonInteractiveTasks",null);
		return tasks;
	}
	/**
	 * Returns a List of all available Tasks
	 * (Interactive only). 
	 *
	 * @param session
	 * @return
	 */
	
	public static List getAllInteractiveTasks(LoginSession session)
		throws ServerCommunicationException,RequestFailedException
	{
		List tasks = (List) session.remoteSdkRequest("Task",
			 "GetAllInteractiveTasks",null);
		return tasks;
	}
	
	/**
	 * Returns a List of all available Tasks
	 * (Including interactive). 
	 *
	 * @param session
	 * @return
	 */
	
	public static List getBothTasks(LoginSession session)
		throws ServerCommunicationException,RequestFailedException
	{
		List tasks = (List) session.remoteSdkRequest("Task",
			 "GetBothTasks",null);
		return tasks;
	}

	/**
	 * Returns a List of all available Tasks for the 
	 * indicated System
	 *
	 * @param s
	 * @param system the ManagedSystem that you want to retrieve the Task list for
	 * @return list of Task elements
	 * @exception ServerCommunicationException, RequestFailedException
	 */
	 
	public static List getTasksForSystem(LoginSession s, ManagedSystem system)
		throws ServerCommunicationException,RequestFailedException
	{
		List tasks = (List) s.remoteSdkRequest("Task",
			 "GetNonInteractiveTasksForSystem",system);
		return tasks;
	}

	/**
	 * Matches by oid only, so two tasks with different id strings but the same oid count as
	 * duplicates.
	 */
	private static boolean isAlreadyAvailable(List tasks, Task task){
		boolean result=false;
		
		for (int i=0;i<tasks.size();i++){
			Task tk=(Task)tasks.get(i);
			if (task.getOid()==tk.getOid()){
				result=true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns a List of all Tasks available for the
	 * indicated group.
	 *
	 * @param s
	 * @param group
	 * @return List of Task elements
	 */
	public static List getTasksForGroup(LoginSession s,ManagedGroup group)
		throws ServerCommunicationException,RequestFailedException
	{
		List tasks = (List) s.remoteSdkRequest("Task",
			 "GetNonInteractiveTasksForGroup",group);
		return tasks;
	}
	
	/**
	 * Combines oid and idString, for example oid 5 and "abc" give "5.abc".
	 */
	public String getID()
	{
		return ""+oid+"."+idString;
	}

	/**
	 * Returns a Task instance with the indicated id
	 *
	 * @param id
	 * @return
	 */

	public static Task findTask(LoginSession s,long id)
		throws ServerCommunicationException,RequestFailedException
	{
		// This uses the two-argument request form, unlike getAllTasks, which passes a null
		// parameter.
		List tasks = (List) s.remoteSdkRequest("Task",
			 "GetAllNonInteractiveTasks");
	 
	 	// Redundant with the loop below, but returns null early for an empty list; a null list
	 	// would throw here.
	 	if (tasks.size()==0)
	 	{
			return null;
	 	}
		
		for (int i=0;i<tasks.size();i++)
		{
			Task task= (Task)tasks.get(i);
	 		if (task.getOid()==id)
	 		{
	 			return task;
	 		}
		}
	    return null;
	 
	}
	/**
	 * Returns a Task instance with the indicated id and id string
	 *
	 * @param id
	 * @param idString
	 */
		
	public static Task findTask(LoginSession s,long id,String idString)
		throws ServerCommunicationException,RequestFailedException
	{
	
		List tasks = (List) s.remoteSdkRequest("Task",
			 "GetAllNonInteractiveTasks");
	 
	 	
	 	if (tasks.size()==0)
	 	{
	 		return null;
	 	}
	 	
		for (int i=0;i<tasks.size();i++)
		{
			Task task= (Task)tasks.get(i);
	 		// The stored idString must not be null, or equals throws.
	 		if (task.getOid()==id && task.getIdString().equals(idString))
	 		{
	 			return task;
	 		}
		}
	    return null;
	 
	}

	
	/**
	 * Activates the Task on the server.
	 * This method will fail if the task is targetted
	 * @return
	 * @exception InvalidTargetException
	 */
	public TaskActivation activate(LoginSession s)
	 	throws InvalidTargetException,AuthorizationFailureException
	{
		// Only untargetted tasks may run without a target. Any failure during the call is printed
		// and turned into a null return instead of an exception.
		if (isTargetted == false)
		{
			boolean result=false;
			Call c = s.createCall();
			c.setTargetObjectURI("Task");
			c.setMethodName("RunTask");
			Vector params=new Vector();
			params.add(this);
			c.setParams(params);
			try
			{
			 	Response r = c.invoke();    
			 	Parameter p = r.getReturnValue();
				if (p!=null)
				{
			 	    TaskActivation ta = (TaskActivation) p.getValue();
			 		return  ta;
				}
			}
			catch(Exception e)
			{
				System.out.println("DRSDK: Exception "+e);
			 	e.printStackTrace();
			}
			
			       
			return null;
		}
		else
		{
			throw new InvalidTargetException();
		}

	}
	/**
	 * Activates the Task on the server.
	 * This method will fail if the task is not targetted
	 * @param sys
	 * @return TaskActivation activate
	 * @exception InvalidTargetException
	 */
 
	public TaskActivation activate(LoginSession s, TaskTarget sys)
		throws InvalidTargetException,AuthorizationFailureException
	{
		// The target is sent as the second parameter after the task itself; a null response value
		// also returns null.
		if (isTargetted )
		{
			boolean result=false;
			Call c = s.createCall();
			c.setTargetObjectURI("Task");
			c.setMethodName("RunTask");
			Vector params=new Vector();
			params.add(this);
			params.add(sys);
			c.setParams(params);
			try
			{
			 	Response r = c.invoke();
			 	Parameter p = r.getReturnValue();
				if (p!=null)
				{
			 		TaskActivation ta = (TaskActivation) p.getValue();
			 		return  ta;
				}
			 
			}
			catch(Exception e)
			{
			    System.out.println("Exception "+e);
			    e.printStackTrace();
			}
		 
			return null;
		}
		else
		{
			throw new InvalidTargetException();
		}
	}
	
	
	public String getHelp()
	{
		return "";
	}
	
	/**
	 * @param session
	 * @return
	 */
	public boolean isAuthorized(LoginSession session)
	{
		return true;
	}


	
	public boolean isTargetted()
	{
		return isTargetted;
	}
	
	/**
	 * Returns true if a single Activate on this object can operate on one or more 
	 * ManagedSystem.  Returns false if the Activate of this object can operate
	 * on only one ManagedSystem.
	 * @return
	 */
	public boolean supportsMultipleTargets()
	{
		return false;
	}
	
	
		
	public String getLabel() {
		return label;
	}

	public String toString()
	{		
	    return "Task '"+getLabel()+"' IdString="+getIdString()
		+" isTargetted=" +isTargetted+"parent ids :"+getParentIDs()
		+"parent labels here:"+getParentLabels()+"isscheduled :"+isScheduled()+"\n";
		
	}
	public String getIdString() {
		return idString;
	}

	/**
	 * @param string
	 */
	public void setId(String string) {
		this.idString = string;
	}

	public long getOid() {
		return oid;
	}

	/**
	 * @param l
	 */
	public void setOid(long l) {
		oid = l;
	}

	public ArrayList getParentIDs() {
		return parentIDs;
	}

	public ArrayList getParentLabels() {
		return parentLabels;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	/**
	 * @param b
	 */
	public void setScheduled(boolean b) {
		scheduled = b;
	}

}
