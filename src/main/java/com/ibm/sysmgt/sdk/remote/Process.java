package com.ibm.sysmgt.sdk.remote;

import java.util.List;

/**
 * pid and moid together locate a process; findById and terminate both take the pair. Keep
 * serialVersionUID fixed so serialized instances still deserialize.
 */
public class Process implements java.io.Serializable
{
    static final long serialVersionUID = -5211320047767372185L;

    public static final int PROC_PRIORITY_IDLE  = 1;
    public static final int PROC_PRIORITY_LOW   = 2;
    public static final int PROC_PRIORITY_BACKGROUND  = 3;
    public static final int PROC_PRIORITY_NORMAL      = 4;
    public static final int PROC_PRIORITY_FOREGROUND  = 5;
    public static final int PROC_PRIORITY_HIGH        = 6;
    public static final int PROC_PRIORITY_SERVER      = 7;
    public static final int PROC_PRIORITY_TIME_CRIT   = 8;
    public static final int PROC_PRIORITY_REAL_TIME   = 9;
    public static final int PROC_PRIORITY_UNKNOWN     = -1;

    public static final int PROC_TYPE_APPLICATION = 1;

    private long moid;
    private long pid;
    private String name;
    private String user;
    private Integer threadcount;
    private Integer priority;
    private Boolean monitored;
    private Long memoryusage;
    private Long parentId;
    private String CPUTime;
    private String executableVersion;
    private String executableDescription;
    private String executableDate;
    private String command;

    /**
     * Unlike the public constructor, this one leaves priority and monitored null.
     */
    protected Process()
    {
    }

    /**
     * Optional fields start null. Priority starts at PROC_PRIORITY_UNKNOWN and monitored at false.
     */
    public Process(long pid, long moid)
    {
        this.pid = pid;
        this.moid = moid;
        name = null;
        user = null;
        threadcount = null;
        priority = new Integer(PROC_PRIORITY_UNKNOWN);
        monitored = new Boolean(false);
        memoryusage = null;
        parentId = null;
        CPUTime = null;
        executableVersion = null;
        executableDate = null;
        executableDescription = null;
        command = null;
    }
    
    /**
     * moid selects the managed system whose processes are listed.
     */
    public static List getAllProcesses(LoginSession s, long moid)
           throws ServerCommunicationException, RequestFailedException
    {
        java.util.Vector v = (java.util.Vector) s.remoteSdkRequest("Process", "GetAllProcesses", new Long(moid));
        return v;
    }
    
    /**
     * Takes the ids from proc and ms, so neither may be null.
     */
    public static Boolean terminate(LoginSession session, Process proc, ManagedSystem ms)
            throws ServerCommunicationException, RequestFailedException
    {
        return terminate(session, proc.getPid(), ms.getOid(), PROC_PRIORITY_IDLE);
    }
    
    /**
     * Any exception during invoke is printed and not rethrown, so the caller gets false. That is
     * the same result as a negative server answer or a missing return value.
     */
    public static Boolean terminate(LoginSession session, long pid, long moid, int type)
            throws ServerCommunicationException, RequestFailedException
    {
        // Stays false when the server returns no value or the call fails.
        Boolean result = new Boolean(false);

        Call c = session.createCall();
        c.setTargetObjectURI("Process");
        c.setMethodName("TerminateProcess");
        java.util.Vector params = new java.util.Vector();
        // pid is added before moid, the same order findById uses.
        params.add(new Long(pid));
        params.add(new Long(moid));
        params.add(new Long(PROC_PRIORITY_IDLE));
        c.setParams(params);
        
        try
        {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null)
                result = (Boolean) p.getValue();
        } 
        catch (Exception e)
        {
            System.out.println("Exception "+e);
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * Returns null when the server sends no value or when any exception is thrown. Exceptions are
     * printed, never rethrown.
     */
    public static Process findById(LoginSession session, long pid, long moid)
                          throws ServerCommunicationException, RequestFailedException
    {
        Process process = null;
        
        Call c = session.createCall();
        c.setTargetObjectURI("Process");
        c.setMethodName("FindById");
        java.util.Vector params = new java.util.Vector();
        params.add(new Long(pid));
        params.add(new Long(moid));
        c.setParams(params);
        
        try
        {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if (p != null)
                process = (Process) p.getValue();
        } 
        catch (Exception e)
        {
            System.out.println("Exception "+e);
            e.printStackTrace();
        }

        return process;
    }

    /**
     * Returns the moid.
     * @return long
     */
    public long getMoid()
    {
        return moid;
    }

    /**
     * Sets the moid.
     * @param moid The moid to set
     */
    public void setMoid(long moid)
    {
        this.moid = moid;
    }

    /**
     * Returns the pid.
     * @return long
     */
    public long getPid()
    {
        return pid;
    }

    /**
     * Sets the pid.
     * @param pid The pid to set
     */
    public void setPid(long pid)
    {
        this.pid = pid;
    }

    /**
     * Returns the name.
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Returns the user.
     * @return String
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Sets the user.
     * @param user The user to set
     */
    public void setUser(String user)
    {
        this.user = user;
    }

    /**
     * Returns the parentId.
     * @return Long
     */
    public Long getParentId()
    {
        return parentId;
    }

    /**
     * Sets the parentId.
     * @param parentId The parentId to set
     */
    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    /**
     * Returns the threadcount.
     * @return Integer
     */
    public Integer getThreadcount()
    {
        return threadcount;
    }

    /**
     * Sets the threadcount.
     * @param threadcount The threadcount to set
     */
    public void setThreadcount(Integer threadcount)
    {
        this.threadcount = threadcount;
    }

    /**
     * Returns the priority.
     * @return Integer
     */
    public Integer getPriority()
    {
        return priority;
    }

    /**
     * Sets the priority.
     * @param priority The priority to set
     */
    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    /**
     * Returns the monitored.
     * @return Boolean
     */
    public Boolean getMonitored()
    {
        return monitored;
    }

    /**
     * Sets the monitored.
     * @param monitored The monitored to set
     */
    public void setMonitored(Boolean monitored)
    {
        this.monitored = monitored;
    }

    /**
     * Returns the memoryusage.
     * @return Long
     */
    public Long getMemoryusage()
    {
        return memoryusage;
    }

    /**
     * Sets the memoryusage.
     * @param memoryusage The memoryusage to set
     */
    public void setMemoryusage(Long memoryusage)
    {
        this.memoryusage = memoryusage;
    }

    /**
     * Returns the CPUTime.
     * @return String
     */
    public String getCPUTime()
    {
        return CPUTime;
    }

    /**
     * Sets the CPUTime.
     * @param CPUTime The CPUTime to set
     */
    public void setCPUTime(String CPUTime)
    {
        this.CPUTime = CPUTime;
    }

    /**
     * Returns the executableVersion.
     * @return String
     */
    public String getExecutableVersion()
    {
        return executableVersion;
    }

    /**
     * Sets the executableVersion.
     * @param executableVersion The executableVersion to set
     */
    public void setExecutableVersion(String executableVersion)
    {
        this.executableVersion = executableVersion;
    }

    /**
     * Returns the executableDate.
     * @return String
     */
    public String getExecutableDate()
    {
        return executableDate;
    }

    /**
     * Sets the executableDate.
     * @param executableDate The executableDate to set
     */
    public void setExecutableDate(String executableDate)
    {
        this.executableDate = executableDate;
    }

    /**
     * Returns the executableDescription.
     * @return String
     */
    public String getExecutableDescription()
    {
        return executableDescription;
    }

    /**
     * Sets the executableDescription.
     * @param executableDescription The executableDescription to set
     */
    public void setExecutableDescription(String executableDescription)
    {
        this.executableDescription = executableDescription;
    }

    /**
     * Returns the command.
     * @return String
     */
    public String getCommand()
    {
        return command;
    }

    /**
     * Sets the command.
     * @param command The command to set
     */
    public void setCommand(String command)
    {
        this.command = command;
    }
    
    /**
     * Only pid and moid are shown; all other fields are left out.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Process (");
        sb.append("pid=").append(pid).append(" ");
        sb.append("moid=").append(moid).append(")");
        return sb.toString();
    }
}
