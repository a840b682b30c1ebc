package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contains information about the Raid Configuration Manager Notification Listener element. The
 * information includes the Notification Listener itself and information about the events it is
 * interested in receiving.
 */
class GUINotificationListenerItem {
  private GUIAlertNotificationListener listener = null;
  /**
   * Null means every event is of interest. Otherwise entries are matched by host through
   * isInterestedInHost.
   */
  private Vector interest = null;

  /**
   * Constructor (listener only, interested in everything)
   *
   */
  GUINotificationListenerItem(final GUIAlertNotificationListener newListener)
  {
    this.listener = newListener;
    this.interest = null;
  }

  /**
   * Constructor (singular interest)
   *
   */
  GUINotificationListenerItem(
      final GUIAlertNotificationListener newListener,
      final GUIAlertNotificationInterest notifInterest) {
    this.listener = newListener;
    this.addNotificationInterest(notifInterest);
  }

  /**
   * Constructor (multiple interest objects)
   *
   */
  GUINotificationListenerItem(
      final GUIAlertNotificationListener newListener,
      final GUIAlertNotificationInterest[] notifInterest) {
    this.listener = newListener;
    this.addNotificationInterest(notifInterest);
  }

  /**
   * Returns the Notification Listener
   *
   * @return The Raid Configuration Manager Notification Listener
   */
  public GUIAlertNotificationListener getListener()
  {
    return (this.listener);
  }

  /**
   * Returns true if the Notification Listener is interested in the passed RaidEvent object, and
   * false if it is not interested in the object.
   *
   * @return The Notification Listener's interest in the passed event
   * @param evt The RaidEvent object in question
   */
  public boolean isInterestedInEvent(final RaidEvent evt)
  {
    GUIAlertNotificationInterest interestInHost = null;

    // If no interest, then interested in everything.
    if (this.interest == null) {
      return true;
    }

    // check if interested in this host
    if ((interestInHost = this.findNotificationInterest(evt.getServerName())) == null) {
      // An event from a host with no entry is rejected even when other hosts have entries.
      return false;
    }

    // Determine if interested in this event type or not
    return interestInHost.isInterestedInEventType(evt.getEventType());
  }

  /** Clears all notification interest, so that every event is of interest */
  void addNotificationInterest()
  {
    // Setting null after clearing is what restores accept-all; an empty Vector would reject every
    // event.
    removeNotificationInterest();
    this.interest = null;
  }

  /**
   * Adds notification interest
   *
   * @param newInterest The new notification interest
   */
  void addNotificationInterest(final GUIAlertNotificationInterest newInterest)
  {
    GUIAlertNotificationInterest existingElement = null;

    // Determine if there is an element for that host already
    existingElement = this.findNotificationInterest(newInterest.getHostname());

    // If the interest exists, change the interest level
    if (existingElement != null) {
      // Only the level is copied into the first matching entry; no duplicate entry is added for
      // that host.
      existingElement.setInterestLevel(newInterest.getInterestLevel());
    } else {
      // If the Vector doesn't exist, create it
      if (this.interest == null) {
        this.interest = new Vector();
      }
      // Now add the interest
      this.interest.addElement(newInterest);
    }
  }

  /**
   * Adds notification interest
   *
   * @param newInterest The new notification interest
   */
  void addNotificationInterest(final GUIAlertNotificationInterest[] newInterest)
  {
    // A null array throws NullPointerException, and a null element fails on getHostname.
    for (int i = 0; i < newInterest.length; i++) {
      this.addNotificationInterest(newInterest[i]);
    }
  }

  /** Runs through the list of interest objects and removes them all. */
  void removeNotificationInterest()
  {
    if (this.interest != null) {
      // The Vector is kept, empty and non-null, so afterwards isInterestedInEvent rejects every
      // event.
      this.interest.removeAllElements();
    }
  }

  /**
   * Removes a notification interest
   *
   * @param oldInterest Specifies GUIAlertNotificationInterest to remove from the list
   */
  void removeNotificationInterest(final GUIAlertNotificationInterest oldInterest)
  {
    this.removeNotificationInterest(oldInterest.getHostname());
  }

  /**
   * Removes a list of notification interest(s)
   *
   * @param oldInterest Array of interest(s)
   */
  void removeNotificationInterest(final GUIAlertNotificationInterest[] oldInterest)
  {
    for (int i = 0; i < oldInterest.length; i++) {
      this.removeNotificationInterest(oldInterest[i]);
    }
  }

  /**
   * Removes a notification interest
   *
   * @param oldHost Specifies host whose interest we want to remove
   */
  private void removeNotificationInterest(String oldHost)
  {
    // If the Vector doesn't exist at all, there is nothing to remove
    if (this.interest == null) {
      return;
    }

    // Determine if there is an element for that host already
    GUIAlertNotificationInterest existingElement = this.findNotificationInterest(oldHost);

    // If the interest exists, remove it.
    // done outside of the Enumeration in findNotificationInterest so that the interest
    // is found only once and then removed.
    if (existingElement != null) {
      // Removing the last entry also leaves an empty Vector that rejects everything rather than
      // accepting all.
      this.interest.removeElement(existingElement);
    }
  }

  /**
   * Finds a specific notification interest
   *
   * @param hostname hostname to match
   * @return The GUIAlertNotificationInterest that matches the hostname
   */
  private GUIAlertNotificationInterest findNotificationInterest(String hostname)
  {
    // If the Vector doesn't exist at all, there is nothing to find
    if (this.interest == null) {
      return null;
    }

    GUIAlertNotificationInterest returnInterest = null;
    Enumeration allInterests = this.interest.elements();
    while (allInterests.hasMoreElements()) {
      GUIAlertNotificationInterest checkElement =
          (GUIAlertNotificationInterest) allInterests.nextElement();

      // The first matching entry wins.
      if (checkElement.isInterestedInHost(hostname)) {
        returnInterest = checkElement;
        break;
      }
    }
    return returnInterest;
  }
}
