package com.ibm.sysmgt.raidmgr.util;

import java.util.Vector;

/** A class that lets you schedule arbitrary tasks (implementations of the
 *  Runnable interface) to be executed asynchronously, using a thread from a
 *  fixed pool.
 * <p>
 *  Usage example:
 *
 *<pre>
 *  Runnable runnable = new Runnable()
 *  { 
 *    public void run()
 *    { 
 *      for(int i=10; i>0; i--)
 *      {
 *        System.err.println("Running " + Thread.currentThread().getName() + ", " + i);
 *      }
 *    }
 *  };
 *  ThreadPool pool = new ThreadPool(parentGroup, "MyThreadPool", 3);
 *  pool.start();
 *  
 *  try
 *  {
 *      System.err.println("Adding task to ThreadPool.");
 *      pool.addTask(runnable);
 *      Thread.sleep(2);
 *  }
 *  catch(final Exception e)
 *  {
 *  }
 *</pre>
 *
 */

public class ThreadPool extends JCRMThreadGroup
{
    /** A list of the threads to use. */
    private ThreadPoolWorker [] workers;
    /** A list of the tasks to be performed. */
    private Vector taskList;

    /** Creates a thread pool with an empty task queue and one worker
     *  thread.
     *
     *  @param  name  a name for this ThreadPool (ThreadGroup)
     */
    public ThreadPool(ThreadGroup tg, String name)
    {
        this(tg, name, 1);        // Call main constructor
    }
    /** Creates a thread pool with an empty task queue and the number of
     *  worker threads you specify.
     *
     *  @param  numThreads  the number of worker threads to use.
     */
    public ThreadPool(ThreadGroup tg, String name, int numThreads)
    {
        // Workers are created in this group and share taskList, which is also their lock and wait
        // condition. Names run name + " 0", name + " 1", and so on.
        super(tg, name);        // Call ThreadGroup constructor
        this.taskList = new Vector(5);
        // A count of 0 leaves no workers, so queued tasks never run; a negative count throws
        // NegativeArraySizeException.
        this.workers = new ThreadPoolWorker[numThreads];
        for(int i=0; i<this.workers.length; i++)
        {
            this.workers[i] = new ThreadPoolWorker(this,
                                       name + " " + i,
                                       this.taskList);
        }
    }
    /** Creates a thread pool with your pre-defined list of tasks and one
     *  worker thread.
     *
     *  @param  tasks  A predefined list of tasks to perform.
     */
    public ThreadPool(ThreadGroup tg, String name, Vector tasks)
    {
        this(tg, name, tasks, 1);
    }
    /** Creates a thread pool with your pre-defined list of tasks and the
     *  number of worker threads you specify.
     *
     *  @param  tasks  A predefined list of tasks to perform.
     *  @param  numWorkers  The number of worker threads to use.
     */
    public ThreadPool(ThreadGroup tg, String name, Vector tasks, int numWorkers)
    {
        super(tg, name);        // Call ThreadGroup constructor
        // The caller's Vector is shared, not copied; anything adding to it directly must
        // synchronize on it and call notifyAll, as addTask does. A null Vector makes the worker
        // constructor throw IllegalArgumentException when numWorkers is positive.
        this.taskList = tasks;
        this.workers = new ThreadPoolWorker[numWorkers];
        
        for(int i=0; i<this.workers.length; i++)
        {
            this.workers[i] = new ThreadPoolWorker(this,
                                      name + " " + i,
                                       this.taskList);
        }
    }
    /** Adds a task to the Vector that is used to track the tasks.
     *
     *  @param  task  A <code>Runnable</code> task to run.
     */
    public void addTask(Runnable task)
    {
        synchronized(this.taskList)
        {
            this.taskList.addElement(task);     // Add the request to the list
            // notifyAll wakes every idle worker; those that then find the list empty go back to
            // waiting.
            this.taskList.notifyAll();
        }
    }
    /** Returns the list of the worker threads in this thread pool 
     *  (ThreadGroup).
     *
     *  @returns  An array of <code>ThreadPoolWorker</code>s.
     */
    public ThreadPoolWorker [] getThreads()
    {
        // The internal array itself is returned.
        return this.workers;
    }
    /** Removes all tasks from the <code>Vector</code> used to store them. */
    public void removeAllTasks()
    {
        synchronized(this.taskList)
        {
            this.taskList.removeAllElements();
        }
    }
    /** Removes a task from the <code>Vector</code> used to store the tasks.
     *
     *  @param  task  The task to remove from the queue.
     */
    public boolean removeTask(Runnable task)
    {
        synchronized(this.taskList)
        {
            // Returns false if the task was never queued or a worker already took it; a running
            // task cannot be withdrawn.
            return(this.taskList.removeElement(task));
        }
    }
    /** Tells all worker threads to start running. */
    public void start()
    {
        // Thread.start works once per worker, so calling this twice throws
        // IllegalThreadStateException.
        for(int i=0; i<this.workers.length; i++)
            if(this.workers[i] != null)
                this.workers[i].start();
    }
    /** Tells all worker threads to stop running. */
    public void stopRun()
    {
        // Does not wait for workers: a running task finishes first, and tasks still queued stay in
        // the list.
        for(int i=0; i<this.workers.length; i++)
        {
            if(this.workers[i] != null)
                this.workers[i].stopRun();
        }
    }
}
