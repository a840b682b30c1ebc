/*
 * Holds one remote alert listener's address, port and notify level, and delivers queued RaidEvent
 * objects to it over RMI. Events reach the bounded queue through addLastEventToQueue, which copies
 * lastEvent. run() then looks up the listener in the RMI registry and offers each queued event
 * through RaidEvent.notifyListener. The delivery setters and modify() clone the record before
 * changing it, so updateTable can hand the GUI manager both the old and the new state. Transient
 * fields are not serialized, so readObject rebuilds the queue.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AlertListenerRecord implements Runnable, Serializable, Cloneable {
    static final long serialVersionUID = 3831701702018097543L;
  /**
   * Pause in milliseconds after a RemoteException during delivery or while reporting a failed
   * connection; an interrupt during the pause ends run at once.
   */
  private static final int WAITING_PERIOD = 10000;  //10 seconds
  /**
   * Queue capacity; once the queue holds ten events, adding another drops the oldest.
   */
  private static final int MAX_EVENTS_IN_QUEUE = 10;
  private String hostname;
  private String ipAddress;
  private int portNo;
  private int notifyLevel;
  private Date lastEventDate;
  private boolean lastEventSent = true;
  private transient AlertListener listener = null;
  private RaidEvent lastEvent;
  /**
   * Set at the start of a delivery attempt in run and cleared at its end; needTryAgain reads it so
   * a second run call does not overlap the first.
   */
  private transient boolean threadRunning;
  private transient Vector unsentEventQueue = new Vector(MAX_EVENTS_IN_QUEUE);
  private transient AgentGUIIntf guiManager = null;
  private Date dateCreated;
  private Date dateModified;
  private boolean deleted = false;
  /**
   * Filled lazily by classForName the first time the logger initializer runs.
   */
  static Class alertListenerRecordClass;

  private static Logger logger =
      Logger.getLogger(alertListenerRecordClass == null ?
                       alertListenerRecordClass =
                       classForName(
      "com.ibm.sysmgt.raidmgr.util.AlertListenerRecord") :
      alertListenerRecordClass);

  static final String dquote = "\"";

  public AlertListenerRecord() {
    this(null, null, 0, 0, null);
  }

  public AlertListenerRecord(String ipAddress, String hostname, int portNo) {
    // Uses notify level 7 and no preset listener.
    this(ipAddress, hostname, portNo, 7,
         null);
  }

  public AlertListenerRecord(String ipAddress, String hostname, int portNo,
                             int notifyLevel) {
    this(ipAddress, hostname, portNo, notifyLevel, null);
  }

  public AlertListenerRecord(String ipAddress, String hostname, int portNo,
                             int notifyLevel, AlertListener listener) {
    this.hostname = hostname;
    this.ipAddress = ipAddress;
    this.portNo = portNo;
    this.notifyLevel = notifyLevel;
    this.listener = listener;
    unsentEventQueue = new Vector(MAX_EVENTS_IN_QUEUE);
    dateCreated = new Date(System.currentTimeMillis());
    dateModified = dateCreated;
  }

  /**
   * Does nothing when lastEvent is null. When full it removes index 0 first, so the eleventh event
   * evicts the first. Adding the same event twice queues it twice.
   */
  public void addLastEventToQueue() {
    if (getLastEvent() != null) {
      if (unsentEventQueue.size() >= MAX_EVENTS_IN_QUEUE) {
        unsentEventQueue.removeElementAt(0);
      }
      unsentEventQueue.addElement(getLastEvent());
    }
  }

  public void emptyEventQueue() {
    unsentEventQueue.removeAllElements();
  }

  public String getHostname() {
    return hostname;
  }

  /**
   * @return String
   */
  public String getIpAddress() {
    return ipAddress;
  }

  public RaidEvent getLastEvent() {
    return lastEvent;
  }

  public Date getLastEventDate() {
    return lastEventDate;
  }

  public AlertListener getListener() {
    return listener;
  }

  public int getNotifyLevel() {
    return notifyLevel;
  }

  public int getPortNo() {
    return portNo;
  }

  public boolean isLastEventSent() {
    return lastEventSent;
  }

  public boolean isThreadRunning() {
    return threadRunning;
  }

  /**
   * The clone is taken before any field changes, so updateTable receives a pre-change snapshot.
   * This record's IP address must be non-null, because equals is called on it.
   */
  public void modify(AlertListenerRecord newRec) {
    AlertListenerRecord oldRec = (AlertListenerRecord)this.clone();
    /* should only set lastEventDate to null if the
     * ipAddress or the port changes
     */
    if (!getIpAddress().equals(newRec.getIpAddress()) ||
        (getPortNo() != newRec.getPortNo())) {
      // A new address or port resets the delivery history, since the old date and sent flag
      // belonged to another endpoint.
      lastEventDate = null;
      lastEventSent = false;
    }
    /* the ones below should be safe to just write */
    hostname = newRec.getHostname();
    ipAddress = newRec.getIpAddress();
    //If this is not null, then we are using an externally
    //supplied listener.  Otherwise use the existing one
    if (newRec.getListener() != null)
      listener = newRec.getListener();
    notifyLevel = newRec.getNotifyLevel();
    portNo = newRec.getPortNo();
    // When newRec is not deleted, the setDeleted call below replaces this value with the current
    // time. The creation date of newRec therefore only stays when newRec is deleted.
    dateModified = newRec.getDateCreated();
    setDeleted(newRec.isDeleted());
    //Update table
    updateTable(oldRec);
  }
  /**
   * @return true unless the delivery thread is already running.
   */

  public boolean needTryAgain() {
     if (isThreadRunning()) {
       return false;
    }
    else {
      return true;
    }
  }

  /**
   * readObject - for deserialization.
   *              Must provide a 'readObject' method for serializable
   *              classes not implementing java.io.Externalizable.
   *              Need to insure the default values for non-persisted
   *              member data is initialized for the deserialized
   *              object(s).
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Transient fields come back at their defaults and field initializers do not run, so the queue
    // is null here until it is recreated.
    in.defaultReadObject();
    if (unsentEventQueue == null) {
      unsentEventQueue = new Vector(MAX_EVENTS_IN_QUEUE);
    }
  }

  /**
   * run - runnable interface method; obtains the remote listener and
   *       sends the queued events to it.
   *
   */
  public void run() {
    logger.debug("ALR started:" + hostname);
    // These locals shadow the hostname and listener fields. The looked-up reference reaches the
    // field only through setListener.
    AlertListener listener;
    Registry registry;
    String    hostname;
    /* need to double check - this method can be in the process
     * of running
     */
    if (!needTryAgain()) {
      setLastEventDate(new Date(), false);
      return;
    }
    threadRunning = true;
    logger.debug("Try to get reference for " + ipAddress);
    hostname = getHostname();
    // Falls back to the IP address when no hostname is set, so the registry lookup always has a
    // host.
    if (hostname == null || hostname.length() == 0) {
      hostname = getIpAddress();
    }
    try {
      registry = LocateRegistry.getRegistry(hostname, getPortNo());
      listener = (AlertListener)registry.lookup("IBM ServRAID New AlertListener");
      setListener(listener);
      logger.debug("Ref sucessfully obtained for " + ipAddress);
    } catch (Exception e) {
      logger.debug("Failed to get reference for " + ipAddress, e);
      // With a GUI manager present, the failure is reported as a RaidEvent carrying host and port.
      // If that report itself fails remotely, the method waits ten seconds.
      if (guiManager != null) {
       Object[] arg = new Object[2];
       arg[0] = hostname;
       arg[1] = new Integer(getPortNo());
       try {
      guiManager.processAlert(new RaidEvent(hostname,
                                            4,
                                            "eventFailedToConnect", arg,
                                            JCRMUtil.makeNLSString
                                            ("eventFailedToConnect",
                                             arg), -1),
                                            1);
       } catch (RemoteException e2) {
           try {
             Thread.sleep(WAITING_PERIOD);
           } catch (InterruptedException ex) {
             return;
           }
       }
     }
      // Records the failed attempt as unsent. Execution then continues, and a listener reference
      // from an earlier run, if any, is still used below.
      setLastEventDate(new Date(), false);
    }

    if ((getListener() != null) && (unsentEventQueue.size() > 0)) {
      // Iterates over a copy so removing delivered events from the live queue does not shift the
      // loop's indices.
      Vector evnts  = (Vector)unsentEventQueue.clone();
      for (int i = 0; i < evnts.size(); i++) {
        try {

          // On true the event leaves the queue and is marked sent. On false it stays and is marked
          // unsent. On RemoteException it stays and the loop pauses before the next event.
          if ( ( (RaidEvent)evnts.elementAt(i)).notifyListener(this)) {
            unsentEventQueue.removeElement(evnts.elementAt(i));
            setLastEventDate(new Date(), true);
          }
          else {
            setLastEventDate(new Date(), false);
          }
        }
        catch (RemoteException re) {
          logger.debug("AlertListener delaying to remote agent: " + re.getMessage());
          try {
            Thread.sleep(WAITING_PERIOD);
          } catch (InterruptedException ex) {
            return;
          }
        }
      }
    }
    threadRunning = false;
  }

  public void setGUIManager(AgentGUIIntf gui) {
    guiManager = gui;
  }

  public void setHostname(String newValue) {
    hostname = newValue;
  }

  public void setIpAddress(String newValue) {
    ipAddress = newValue;
  }

  public void setLastEvent(RaidEvent lastEvent) {
    this.lastEvent = lastEvent;
  }

  public void setLastEventDate(Date date) {
    AlertListenerRecord oldRec = (AlertListenerRecord)this.clone();
    this.lastEventDate = date;
    updateTable(oldRec);
  }

  public void setLastEventDate(Date date, boolean sent) {
    AlertListenerRecord oldRec = (AlertListenerRecord)this.clone();
    this.lastEventDate = date;
    this.lastEventSent = sent;
    updateTable(oldRec);
  }

  public void setLastEventSent(boolean newValue) {
    AlertListenerRecord oldRec = (AlertListenerRecord)this.clone();
    this.lastEventSent = newValue;
    updateTable(oldRec);
  }

  public void setListener(AlertListener newValue) {
    listener = newValue;
  }

  public void setNotifyLevel(int newValue) {
    notifyLevel = newValue;
  }

  /**
   * setPortNo
   *
   * @param portNo
   */
  public void setPortNo(int portNo) {
    this.portNo = portNo;
  }

  /**
   * Two records are equal when IP address and port match. Hostname, notify level and dates are
   * ignored, and a null IP address here throws.
   */
  public boolean equals(Object obj) {
    if (! (obj instanceof AlertListenerRecord))
      return false;

    AlertListenerRecord alr = (AlertListenerRecord)obj;
    return (this.ipAddress.equals(alr.ipAddress) &&
            this.portNo == alr.portNo);
  }


  public String toString() {
    return (new String("[" + hostname + ":" + portNo + ":" +
                       lastEventDate + ":" + lastEvent + "]"));
  }

  public Date getDateCreated() {
     return dateCreated;
  }

  public Date getDateModified() {
      return dateModified;
  }

  /**
   * Marking a record as not deleted also stamps dateModified with the current time. Marking it
   * deleted leaves the date unchanged.
   */
  public void setDeleted(boolean value) {
    this.deleted = value;
    if(!deleted){
      this.dateModified = new Date(System.currentTimeMillis());
    }
  }

  public boolean isDeleted() {
    return deleted;
  }

  /**
   * Object.clone makes a shallow copy that shares the queue, dates and listener with this record.
   * The blank record is only a fallback.
   */
  protected Object clone() {
    Object clone;
    try {
      clone = super.clone();
    }
    catch (CloneNotSupportedException e) {
      clone = new AlertListenerRecord();
    }
    return clone;
  }

  /**
   * Returns true only when a GUI manager exists and listenerModified completed without throwing.
   */
  private boolean updateTable (AlertListenerRecord oldRec){
    if (guiManager != null) {
        try {
            guiManager.listenerModified(oldRec,this);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    return false;
}
  public String toXML(boolean includeHeader) {
     StringBuffer buffer = new StringBuffer();
     if(includeHeader) {
     buffer.append("<?xml version='1.0' encoding='utf-8'?>\n");
     }
     buffer.append("<ALERTLISTENER ");
     buffer.append("hostname=" + dquote + hostname + dquote + " ");
     buffer.append("ipaddress=" + dquote + ipAddress + dquote + " ");
     buffer.append("port=" + dquote + portNo + dquote + " ");
     buffer.append("notifylevel=" + dquote + notifyLevel + dquote + " ");
     buffer.append("></ALERTLISTENER>");
   return buffer.toString();
  }
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error, so it can be
   * called from the static logger initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
