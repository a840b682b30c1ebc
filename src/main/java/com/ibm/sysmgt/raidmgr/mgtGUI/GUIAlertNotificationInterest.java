package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

/**
 * GUIAlertNotificationInterest lets a interested party setup specific areas of interest
 * for alerts for a given managed system whose hostname is passed to the constructor.
 * The interest can be constrained by a fixed interest level based on integer constants.
 */

public class GUIAlertNotificationInterest
{
    //==============================================================================
    //Class Private Attributes
    //==============================================================================
    private String hostname;
    /** Get alert events at all interest levels */
    public static final int ALL              = 7;
    /** Get alert events at warning and fatal levels */
    public static final int FATAL_and_WARNING=6;
    /** Get only fatal alert events */
    public static final int FATAL_ONLY       =4;
    /**
     * Always one of ALL, FATAL_and_WARNING or FATAL_ONLY; setInterestLevel maps anything else to
     * ALL.
     */
    private int interestLevel;
    //==============================================================================
    //Class Public Constructors & Finalizers
    //==============================================================================
    /**
     * Constructs a guiAlertNotificationInterest for the given hostname, interested in all levels.
     */
    public GUIAlertNotificationInterest(String newName)
    {
        // Defaults to every level; narrow later with setInterestLevel.
        this.setHostname(newName);
        this.setInterestLevel(ALL);
    }

    //==============================================================================
    //Class Public Inquiries & Actions
    //==============================================================================
    public void setHostname(String newName)
    {this.hostname=newName;}
    public String getHostname()
    {return hostname;}
    /**
     * This method sets the level to be interested in; unknown levels fall back to ALL.
     */
    public void setInterestLevel(int newLevel)
    {
        switch(newLevel)
        {
            case ALL              :
            case FATAL_and_WARNING:
            case FATAL_ONLY       :
                this.interestLevel=newLevel;
                break;
            // An unknown level widens to ALL instead of failing, so a bad value yields more
            // alerts, not fewer.
            default: this.interestLevel=ALL;
        }
    }
    /**
     * This method returns the current interestLevel
     */
    public int getInterestLevel()
    {
        return(this.interestLevel);
    }

    /**
     * Checks interest in both the host and the event type.
     */
    public boolean isInterestedInEvent(RaidEvent evt)
    {
        // Host is checked first, so the type filter only matters for events from the host of
        // interest.
        return(this.isInterestedInHost(evt) && this.isInterestedInEventType(evt));
    }
    /**
     * Checks whether the event's server is the host of interest.
     */
    public boolean isInterestedInHost(RaidEvent evt)
    {
        return(this.isInterestedInHost(evt.getServerName()));
    }
    /**
     * Checks whether the given hostname is the host of interest.
     */
    public boolean isInterestedInHost(String checkHostname)
    {
        // Exact, case-sensitive match; a null hostname here throws NullPointerException.
        return(this.hostname.equals(checkHostname));
    }

    /**
     * Checks whether the event's type matches the interest level.
     */
    public boolean isInterestedInEventType(RaidEvent evt)
    {
        return(this.isInterestedInEventType(evt.getEventType()));
    }
    /**
     * Only types 4 and 2 pass the narrower levels; any other type reaches listeners only at ALL.
     */
    boolean isInterestedInEventType(int raidEventType)
    {
        // event type 4 is fatal, 2 is warning
        switch(this.interestLevel)
        {
            case ALL              : return(true);
            case FATAL_and_WARNING:
                return((raidEventType==4)       ||
                        (raidEventType==2));
            case FATAL_ONLY       :
                return(raidEventType==4);
        }
        // Unreachable while interestLevel stays valid; kept so the method always returns.
        return(false);
    }
}
