package com.ibm.sysmgt.raidmgr.util;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class wraps a set of change listeners and provides the fireChange()
 * methods to fire change events.  
 * 
 * A class can delegate addChangeListener(), removeChangeListener(),
 * getChangeListeners() and removeAllChangeListeners() to an instance
 * of this class.
 * 
 * This class offers two versions of the fireChange() method:
 *   - fireChange(): a new ChangeEvent object with the managing object as
 *                   its source is constructed whenever fireChange() is 
 *                   called.
 *   - fireChange(event): the caller supplies the ChangeEvent object, and
 *                   this method fires it to all listeners.
 * 
 */
public class ChangeSupport
{
   /**
    * Created lazily on the first add, so null means no listener was ever added; every reader
    * checks for null and treats it as empty.
    */
   private Vector listeners;
   private Object source;
   
   /**
    * Constructor.  This constructor MUST be told what object is managing these
    * listeners, since change events created by fireChange() use it as source.
    * @param source the object managing all the change listeners
    */
   public ChangeSupport(Object source)
   {
      // Ensure it isn't null.
      if (source == null)
      {
         // Rejected here so that fireChange() never builds a ChangeEvent with a null source.
         throw new NullPointerException();
      }
      
      this.source = source;
   }

   /**
    * This method adds the given listener to the set of registered change
    * listeners.
    * @param listener the object to register as a new change listener
    */
   public synchronized void addChangeListener(ChangeListener listener)
   {
      if (listeners == null)
      {
         listeners = new Vector();
      }
      
      // Duplicates are not filtered, so a listener added twice is notified twice per fire and must
      // be removed twice.
      listeners.addElement(listener);
   }

   /**
    * This method removes the given listener from the set of registered change
    * listeners.
    * @param listener the object to remove as a change listener
    */
   public synchronized void removeChangeListener(ChangeListener listener)
   {
      if (listeners == null)
      {
         return;
      }
      
      // Removes only the first matching entry, compared with equals().
      listeners.removeElement(listener);
   }

   /**
    * This method removes all registered listeners and returns a copy of the
    * list of listeners that were removed.
    * @return a copy of the set of previously registered change listeners 
    */
   public synchronized Vector removeAllChangeListeners()
   {
      if (listeners == null)
      {
         return new Vector();
      }
      else
      { 
         // The clone is taken before the clear, so the caller gets the listeners as they were; the
         // internal Vector itself stays allocated and empty.
         Vector removed = (Vector)listeners.clone();
         listeners.removeAllElements();
         
         return removed;
      }
   }

   /**
    * This method returns a copy of the list of listeners currently 
    * registered, so the internal list can't be tampered with.
    * @return a copy of the set of registered change listeners 
    */
   public synchronized Vector getChangeListeners()
   {
      if (listeners == null)
      {
         // A fresh empty Vector rather than null, so callers can iterate without a null check.
         return new Vector();
      }
      else
      {
         return (Vector)listeners.clone();
      }
   }

   /**
    * Notifies all the change listeners that the source object
    * has changed, using a newly created ChangeEvent.
    */
   public void fireChange()
   {
      Vector targets = null;
      
      // Only the snapshot is taken under the lock, so listeners run unlocked and may add or remove
      // listeners, or fire again, without deadlock or a ConcurrentModification on the live list.
      synchronized(this)
      {
         if (listeners != null)
         {
            targets = (Vector)listeners.clone();
         }
      }
      
      // One event object is shared by every listener in this round.
      ChangeEvent e = new ChangeEvent(source);
      
      if (targets != null)
      {
         // A listener removed during this loop still gets this event, because the loop walks the
         // snapshot. An exception from a listener stops delivery to the rest.
         for (int i = 0; i < targets.size(); i++)
         {
            ChangeListener target = (ChangeListener)targets.elementAt(i);
            target.stateChanged(e);
         }
      }
   }
   
   /**
    * Notifies all the change listeners that the source object
    * has changed.
    * 
    * The <tt>ChangeEvent</tt> object could be created each time this method
    * is called, or a class could maintain one and pass it in.  Either way, 
    * this method is accepting a <tt>ChangeEvent</tt> object to send in, but
    * the source of the event is up to the caller.  
    * 
    * @param event the event object to send.  If this is the same object being 
    *              sent each time, someone receiving this event should note 
    *              that they must ask for the current state, rather than a 
    *              distinct set of values.  
    */
   public void fireChange(ChangeEvent event)
   {
      Vector targets = null;
      
      synchronized(this)
      {
         if (listeners != null)
         {
            // Same snapshot rule as fireChange(); the event is passed on as given, even if null.
            targets = (Vector)listeners.clone();
         }
      }

      if (targets != null)
      {
         for (int i = 0; i < targets.size(); i++)
         {
            ChangeListener target = (ChangeListener)targets.elementAt(i);
            target.stateChanged(event);
         }
      }
   }
   
   /**
    * This method returns true if this object has any listeners, or false if it 
    * doesn't.
    * @return true if this class has listeners
    */
   public synchronized boolean hasListeners()
   {
      return ((listeners != null) && (!listeners.isEmpty()));
   }
}
