package com.ibm.sysmgt.raidmgr.util;

import java.util.Vector;

/** A class that runs tasks (implementations of the Runnable interface) that
 *  are passed to it via a common <code>Vector</code> used to store tasks.
 * <p>
 *  It is best not to create these yourself unless you only want to use one
 *  thread.  What you probably want to do is instantiate a <code>ThreadPool</code>,
 *  and add tasks to it.  It will create <code>ThreadPoolWorker</code>s each with
 *  a reference to the common task <code>Vector</code>.  The <code>ThreadPoolWorker</code>s
 *  will remove tasks as they are added, so you can finer-tune the number of
 *  threads running, and don't have to worry about writing the code to add
 *  the tasks to the <code>Vector</code>.
 * <p>
 *  The usage below for instantiation is shown for completeness, and if for 
 *  some reason you do not want to use a <code>ThreadPool</code>.  The predefined
 *  list of tasks can actually be an empty <code>Vector</code>.  It will then wait
 *  until a <code>Runnable</code> object has been added to the <code>Vector</code> 
 *  before running.
 * <p>
 *  Usage example:
 *
 *<pre>
 *  Vector taskList = new Vector(10);
 *
 *  Runnable runnable = new Runnable()
 *  { 
 *    public void run()
 *    { 
 *      for(int i=50; i>0; i--)
 *      {
 *        System.err.println("Running " + Thread.currentThread().getName() + ", " + i);
 *      }
 *    }
 *  };
 *
 *  ThreadPoolWorker worker = new ThreadPoolWorker("MyWorker", taskList);
 *  worker.start();
 *  
 *  System.err.println("Adding task to worker.");
 *  synchronized(taskList)
 *  {
 *      taskList.addElement(runnable);
 *      taskList.notifyAll();
 *  }
 *</pre>
 *
 */
public class ThreadPoolWorker extends Thread
{
    /**
     * volatile so a stopRun from another thread is seen at the outer loop test without holding the
     * lock.
     */
    private volatile boolean shouldRun;
   
    private Vector taskList;

    /** Creates a <code>ThreadPoolWorker</code>.  You must pass in a list of 
     *  tasks for it to run. It will get tasks to run from the same Vector.
     *<p>
     *  If you give the <code>ThreadPoolWorker</code> an empty <code>Vector</code>, 
     *  it will wait patiently until you add elements, at which point it try to 
     *  pull a <code>Runnable</code> object from it.
     *</p>
     *
     *  @param  taskList  A list of tasks (implementations of the Runnable interface) 
     *              to run.
     *
     *  @exception  IllegalArgumentException if you pass it a null object
     */
    public ThreadPoolWorker(String name, Vector taskList)
    {
        super(name);
        this.shouldRun = true;
        // The task list is also the monitor used for waiting, so it cannot be null.
        if(taskList == null)
            throw new IllegalArgumentException();
        this.taskList = taskList;
    }
    /** Creates a <code>ThreadPoolWorker</code>.  You must pass in a list of 
     *  tasks for it to run. It will get tasks to run from the same 
     *  <code>Vector</code>.
     *<p>
     *  If you give the <code>ThreadPoolWorker</code> an empty <code>Vector</code>, 
     *  it will wait patiently until you add elements, at which point it try to 
     *  pull a <code>Runnable</code> object from it.
     *</p>
     *
     *  @param  taskList  A list of tasks (implementations of the Runnable interface) 
     *              to run.
     *
     *  @exception  IllegalArgumentException if you pass it a null object
     */
    public ThreadPoolWorker(ThreadGroup tg, String name, Vector taskList)
    {
        super(tg, name);
        this.shouldRun = true;
        if(taskList == null)
            throw new IllegalArgumentException();
        this.taskList = taskList;
    }
    /** Retrieves a task from the <code>Vector</code> and asynchronously runs
     *  it.
     *
     */
    public void run()
    {
        while(this.shouldRun)
        {
            Runnable task = null;

            synchronized(this.taskList)
            {
                // The wait sits in a loop because notifyAll wakes every worker and another may
                // take the task first. Interrupts are swallowed; only stopRun or a new task ends
                // the wait.
                while(this.taskList.size() == 0 && this.shouldRun)
                {
                    try
                    {
                        this.taskList.wait(); // Check for work
                    }
                    catch(final InterruptedException e) {}
                }
                // The list can be empty here only after stopRun. If tasks remain when stopped, one
                // more is taken and run before the loop exits.
                if(this.taskList.size() == 0)
                    break;
                // Tasks are taken from index 0, so they run in the order they were added.
                task = (Runnable)this.taskList.elementAt(0); // Pick one out
                this.taskList.removeElementAt(0);
            }

            // Runs outside the lock so other workers can dequeue and addTask is not blocked while
            // it executes.
            if (task != null)
            {
                try
                {
                    task.run();     // Run the task.
                }
                catch(final RuntimeException e)
                {
                    // Only RuntimeException is caught; an Error ends this worker thread.
                    e.printStackTrace();
                }
            }
        }
    }
    /** Sets a flag (which can be continiously checked) to start execution. */
    public void start()
    {
        // Resets the flag, so a stopRun called before start has no effect.
        this.shouldRun = true;
        super.start();
    }
    /** Sets a flag (which can be continiously checked) to stop execution. */
    public void stopRun()
    {
        synchronized(this.taskList)
        {
            // Set under the list lock so a worker between its empty check and its wait cannot miss
            // the wakeup.
            this.shouldRun = false;
            this.taskList.notifyAll();
        }
    }
}
