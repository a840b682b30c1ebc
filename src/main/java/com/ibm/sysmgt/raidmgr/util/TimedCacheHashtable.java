package com.ibm.sysmgt.raidmgr.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>Hashtable</code> that automatically removes entries (<code>key,value</code> pairs)
 * after the specified amount of time. You must specify the value in milliseconds. The
 * <code>Hashtable</code> uses a timer which it quietly creates to monitor entries
 * in the <code>Hashtable</code>, and remove them after they expire.  Each time the
 * timer fires, expired entries are removed and <code>System.gc()</code> is called.
 *
 *<pre>
 *  int period = 1000; // one second
 *  TimedCacheHashtable t = new TimedCacheHashtable(period);
 *
 *  t.put("key1", myObject);
 *
 *  Thread.sleep(2 * period + 10); // give the timer time to remove the expired entry
 *
 *  if(t.get("key1") != null)
 *  {
 *      System.out.println("Should not get here.");
 *  }
 *</pre>
 */
public class TimedCacheHashtable extends Hashtable implements TimerListener
{
    /**
     * Serves both as the age limit checked in alarmFired and as the period passed to the timer.
     */
    private long expireTime;
    private JCRMTimer timer;

    public TimedCacheHashtable(long expireTime)
    {
        super();
        this.expireTime = expireTime;
        this.timer = new JCRMTimer(this, expireTime);
        this.timer.start();
    }
    
    /**
     * Synchronized on the table itself, the lock Hashtable's own methods use, so puts and gets
     * cannot interleave with the sweep.
     */
    public synchronized void alarmFired()
    {
        Object key = null;
        TimedObject to;
        Enumeration e = super.keys();
        
        while(e.hasMoreElements())
        {
            key = e.nextElement();
            // Values are stored wrapped in TimedObject; only get and put unwrap and wrap them, so
            // other inherited methods such as elements see the wrappers.
            to = (TimedObject)super.get(key);
            if( (to != null) && (to.getAge() > this.expireTime) )
                remove(key);
        }
        System.gc();
    }
    
    public synchronized Object get(Object key)
    {
        TimedObject to = (TimedObject)super.get(key);
        if (to != null)
        {
            return to.getObject();
        }
        return null;
    }
    
    public synchronized Object put(Object key, Object value)
    {
        // A new wrapper is made on every put, so replacing a key's value restarts its age.
        return(super.put(key, new TimedObject(value)));
    }
}
