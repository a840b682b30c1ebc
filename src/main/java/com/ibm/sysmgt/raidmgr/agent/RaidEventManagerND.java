/*
 * Fans RAID events out to polling clients and forwards director events to a background sender.
 * Each client gets an event holder in clientEventTable, keyed by its return address joined to a
 * Long from the command. The holder is created on the client's first getEvents call and drained on
 * every later call. addClientEvent and addEvent append to the holders. Any DirectorRaidEvent also
 * goes onto eventQueue, which the thread started in the constructor empties in first-in, first-out
 * order, sending each event to the agent's service node.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.TimedCacheHashtable;
import com.syrerio.twg.libs.Command;

import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

public class RaidEventManagerND implements Runnable, RAIDBaseEventConstants
{
   public static final int MAX_TIME_BETWEEN_COMMANDS = 60000;
   private ManagementAgent agent;
   /**
    * Maps each client key to the Vector that holds that client's undelivered events.
    */
   private TimedCacheHashtable clientEventTable;
   /**
    * Shared between the adding threads and the dispatcher thread, and guarded by synchronizing on
    * the Vector itself.
    */
   protected Vector eventQueue = new Vector(5);

   public RaidEventManagerND(ManagementAgent agent)
   {
      this.agent = agent;
      clientEventTable = new TimedCacheHashtable(60000L);
      /* fire up the dispatcher */
      new Thread(agent.getThreadGroup(), (Runnable)this, "RaidMan:Agent:ITDirectorEventDispatcher").start();
   }


   /****************************************************************
    * Logs an event sent by a client and adds it to the holders of
    * all other clients.  If it is a DirectorRaidEvent, it is also
    * queued for the dispatcher thread.
    ****************************************************************/
   public void addClientEvent(Command cmd)
      throws ObjectStreamException, ClassNotFoundException
   {
      //The client will send the key based off of IP address & port.
      RaidEvent evt = (RaidEvent)cmd.GetObjectFromInputParm(0);

      // The event is logged once here, before it is fanned out, whatever number of clients are
      // registered.
      agent.getNotificationManager().logEvent(evt);

      //Combine the IP Address & Port Number.. this will be unique
      String newKey = new StringBuffer().append(cmd.ReturnAddress()).append((Long)cmd.GetObjectFromInputParm(1)).toString();

      // The holder whose key matches the sender is skipped, so a client never receives its own
      // event back.
      Enumeration keys = clientEventTable.keys();
      while(keys.hasMoreElements())
      {
         String key = (String)keys.nextElement();
         Vector eventHolder = (Vector)clientEventTable.get(key);
         if (eventHolder != null && !newKey.equals(key))
            eventHolder.addElement(evt);
      }

      if (evt instanceof DirectorRaidEvent)
         addDirectorEvent((DirectorRaidEvent)evt);
   }

   /**
    * notifyAll wakes the dispatcher thread blocked in run; the add and the notify share one lock,
    * so a wakeup cannot be missed.
    */
   private void addDirectorEvent(DirectorRaidEvent evt)
   {
      synchronized(eventQueue)
      {
         eventQueue.addElement(evt);
         eventQueue.notifyAll();
      }
   }

   public void addEvent(Object evt)
   {
      Enumeration keys = clientEventTable.keys();
      while(keys.hasMoreElements())
      {
         Vector eventHolder = (Vector)clientEventTable.get(keys.nextElement());
         if (eventHolder != null)
            eventHolder.addElement(evt);
      }
      if (evt instanceof DirectorRaidEvent)
         addDirectorEvent((DirectorRaidEvent)evt);
   }

   /**
    * Builds the same key as addClientEvent, with no separator: address text "host" and Long 4000
    * give "host4000". The first call only registers an empty holder, so events added before it are
    * not delivered to that client.
    */
   public Vector getEvents(Command cmd)
     throws ObjectStreamException, ClassNotFoundException
   {
      Boolean sendCurrentEvents = (Boolean)cmd.GetObjectFromInputParm(0);
      String key = new StringBuffer().append(cmd.ReturnAddress()).append((Long)cmd.GetObjectFromInputParm(1)).toString();

      Vector holder = (Vector)clientEventTable.get(key);

      Vector eventVec = null;

      if (holder == null)
      {
         clientEventTable.put(key, new Vector());
      }


      // When current events are requested, the monitor's snapshot replaces the queued events. The
      // snapshot is ordered information, warning, fatal, progress, progress status, then internal.
      // The result is null when the snapshot count is 0.
      if (sendCurrentEvents.booleanValue())
      {
         EventCollection evts = agent.getRaidMonitor().getCurrentEvents();
         if (evts.getTotalEventCount() > 0)
         {
            int i;
            eventVec = new Vector();

            for (i = 0; i < evts.getInformationEventCount(); ++i)
               eventVec.addElement(evts.getInformationEvent(i));
            for (i = 0; i < evts.getWarningEventCount(); ++i)
               eventVec.addElement(evts.getWarningEvent(i));
            for (i = 0; i < evts.getFatalEventCount(); ++i)
               eventVec.addElement(evts.getFatalEvent(i));
            for (i = 0; i < evts.getProgressEventCount(); ++i)
               eventVec.addElement(evts.getProgressEvent(i));
            for (i = 0; i < evts.getProgressStatusEventCount(); ++i)
               eventVec.addElement(evts.getProgressStatusEvent(i));
            for (i = 0; i < evts.getInternalEventCount(); ++i)
               eventVec.addElement(evts.getInternalEvent(i));
         }

         if (holder != null && !holder.isEmpty())
            holder.removeAllElements();

      }
      else
      {
         if (holder != null)
         {
            if (holder.isEmpty())
               eventVec = null;
            else
            {
               // A clone is returned before the holder is cleared, so the caller keeps the events
               // while the holder starts empty for the next poll.
               eventVec = (Vector)holder.clone();
               holder.removeAllElements();
            }
         }
      }

      return eventVec;
   }

   public void run()
   {
      DirectorRaidEvent event = null;

      while(true)
      {
         event = null;
         synchronized(eventQueue)
         {
            // A while loop rather than an if re-checks the queue after every wakeup or interrupt,
            // so elementAt(0) is only reached when an element exists.
            while(eventQueue.size() == 0)
            {
               try
               {
                  eventQueue.wait();
               }
               catch(InterruptedException e)
               {
               }
            }
            event = (DirectorRaidEvent)
                     eventQueue.elementAt(0);
            eventQueue.removeElementAt(0);
         }
         // Sending happens outside the lock, so a slow send does not block threads adding to the
         // queue.
         if (event != null)
            event.sendTWGBaseEvent(agent.getServiceNode() );
      }
   }
}
