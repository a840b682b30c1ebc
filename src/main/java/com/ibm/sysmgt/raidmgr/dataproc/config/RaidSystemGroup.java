package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DeleteGroupAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RenameGroupAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Groups RAID systems together.  This can be thought of as a collection
 *  of RAID systems. The collection has the properties of its components
  */
public class RaidSystemGroup extends RaidObject
    implements Constants,
               RaidSystemCollectionIntf
{

    static final long serialVersionUID = 9172635505518038701L;

    // CONSTANTS
    public static final int RAID_SYSTEM = 1;
    public static final int SAN = 2;

    /**
     * Holds the group name
     */
    private String  groupName;

    /**
     * Holds group type (raid system or SAN)
     */
    private int groupType;

    /**
     * Launch 
     */
    private transient Launch launch;

    // CONSTRUCTORS
    /**
     * Construct an object to represent a group of RAID System objects.
     *
     * @param groupNameIN the group name.  It should not be <CODE> null</CODE>.
     */
    public RaidSystemGroup(String groupNameIN, Launch launchIN, int groupTypeIN)
    {
        // Trimming here means a null name fails at once with NullPointerException, and names that
        // differ only in outer spaces compare and hash the same.
        groupName = groupNameIN.trim();
        launch = launchIN;
	// The type is stored as given and never checked against RAID_SYSTEM or SAN.
	groupType = groupTypeIN;
    }

    // PUBLIC ACCESSOR METHODS
    public final String getGroupName()
    {

        return groupName;
    }

    public final int getGroupType()
    {

        return groupType;
    }

    public final Launch getLaunch()
    {
	    return launch; 
    }

    /**
     * Only direct RaidSystem children are returned; a null filter accepts every one. The result is
     * a new Vector, so callers may change it.
     */
    public Vector getRaidSystemCollection(RaidSystemFilterIntf filter)
    {
        Vector systems  = new Vector();

        Enumeration e = enumerateChildren();
        Object      o;

        while (e.hasMoreElements()) {
            o = e.nextElement();

            if (o instanceof RaidSystem) {
                if ((filter == null) || filter.accept((RaidSystem)o)) {
                    systems.add(o);
                }
            }
        }

        return systems;
    }

    /**
     * Implements an abstract method in the super class (RaidObject) to
     *  provide the properties for System Group.
     *
     * @return The RaidObjectPropertySet for the system group.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set = new RaidObjectPropertySet(
                                        getDisplayName(),
                                        getLargeDisplayIconFilename());
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("infoSystemGroup"));

        set.addGroup(group);

        group.addElement(
                new Object[] {
                    new ToolTipString("infoSystemGroupName"), groupName
                });
        group.addElement(
                new Object[] {
                    new ToolTipString("infoSystemGroupNumber"), Integer.toString(getChildCount())
                });

	// Get information on the raid systems in this group
        int ok = 0, unknown = 0, critical = 0, fatal = 0;

        Vector v = new Vector();;

	for( Enumeration rsenum = getRaidSystemCollection(null).elements(); rsenum.hasMoreElements(); )
	{
	    RaidSystem s = (RaidSystem) rsenum.nextElement();

	    // The same vector is reused for every system and every status query, so it has to be
	    // emptied before each system is checked.
	    v.clear();

	    // Status 5 is tested first, so a system in that state counts as unknown even when its
	    // children report problems.
	    if( s.getOverallStatus() == 5 ) {
		unknown++;

		continue;
	    }

	    if( s.getOverallStatus() == 3 ) {
		fatal++;

		continue;
	    }

	    // A system whose own status looks fine still counts as fatal if any descendant reports
	    // status 3; this check comes before the critical checks so fatal takes priority.
	    s.getAllChildrenByStatus(3, v);
	    if( ! v.isEmpty() ) {
		fatal++;

		continue;
	    }

	    if( s.getOverallStatus() == 2 ) {
		critical++;

		continue;
	    }

	    // The vector is empty here because the status-3 query found nothing, so only status-2
	    // children are in it.
	    s.getAllChildrenByStatus(2, v);
	    if( ! v.isEmpty() ) {
		critical++;

		continue;
	    }

	    ok++;
	}

        group.addElement(new Object[] {
            new ToolTipString("infoSystemsOK"),
            Integer.toString(ok)});

        group.addElement(new Object[] {
            new ToolTipString("infoSystemsUnknown"),
            Integer.toString(unknown)});

        // Fatal and critical are shown as a single count; any nonzero total gives status 2,
        // otherwise 1. For example, 1 critical and 2 fatal shows "3" with status 2.
        group.addElement(new Object[] {
            new ToolTipString("infoSystemsProblems"),
            new StatusString(Integer.toString(critical + fatal), (critical + fatal > 0) ? 2 : 1)});

	return set;
    }

    public String[] getDisplayDataSetNames()
    {
        return new String[] { JCRMUtil.getNLSString("infoSystemGroupInfo"), JCRMUtil.getNLSString("infoSystemGroupValue")
                            };
    }

    public String[] getDisplayDataSetToolTips()
    {
        return new String[] {
                   JCRMUtil.getNLSString("TTinfoSystemGroupInfo"),
                   JCRMUtil.getNLSString("TTinfoSystemGroupValue")
               };
    }

    /**
     * Get a display name for the System Group.
     *
     * @return The group name.
     */
    public String getDisplayName()
    {
        return groupName;
    }

    public final String getShortDisplayName()
    {
        return groupName;
    }

    public String getWindowDisplayName()
    {
        return new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ").append(JCRMUtil.getNLSString("titleSystemGroupInfo")).toString();
    }

    public String getDisplayIconFilename()
    {
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) {
            return "config/s_mggrp.gif";
        } else {
            // Statuses 2 and 3 both get the problem icon; every other value, including 5, gets the
            // normal icon.
            switch (getOverallStatus())
            {
                case 1 : 
                default :
                   return "s_mggrp1.gif";

                case 2 : 
                case 3 : 
                    return "s_mggrp2.gif";
            }
        }
    }

    public String getLargeDisplayIconFilename()
    {
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) {
            return "config/l_mggrp.gif";
        } else {
            return "l_mggrp1.gif";
        }
    }

    public String getHelpContext()
    {

        return "helpRaidSystemGroup";
    }

    // PUBLIC METHODS
    public void add(RaidSystem object)
    {

        super.add(object);
    }

    public Vector getActions()
    {
        Vector actions;

        // The action list is built on first use and cached through setActions, so later calls
        // return the same Vector.
        if (super.getActions() == null) {
            actions = new Vector(16);

            actions.addElement(new DeleteGroupAction(this, launch));
            actions.addElement(new RenameGroupAction(this, launch));
            actions.addElement(new NullAction());
            actions.addElement(new PropertiesAction(this));

            setActions(actions);
        } else {
            actions = super.getActions();
        }

        return actions;
    }

    /**
     * Compare this System Group to another.
     *
     * @param object
     *
     * @throws ClassCastException Thrown if the object type will not
     *         enable a comparison between the two objects.
     *
     * @return +1 if the object is not a RaidSystemGroup, otherwise the
     *         comparison of the group names.
     */
    public int compareTo(Object object) throws ClassCastException
    {

        if (! (object instanceof RaidSystemGroup)) {
            // A non-group always sorts before this group, and null is treated as a non-group here;
            // this ordering is not symmetric with other types.
            return + 1;
        }

        RaidSystemGroup  group  = (RaidSystemGroup)object;

        return groupName.compareTo(group.groupName);
    }

    /**
     * Checks this System Group object to another to see if they represent the
     *  same Raid System Group.
     *
     * @param object
     *
     * @return true if this == object, or if super.equals(object) and the
     *         group names are equal; false otherwise.
     */
    public boolean equals(Object object)
    {

        if (this == object) {
            return true;
        }

        if (!super.equals(object)) {
            return false;
        }

        // The cast relies on super.equals having already rejected any object that is not a
        // RaidSystemGroup.
        RaidSystemGroup  group  = (RaidSystemGroup)object;

        if (!(groupName.equals(group.groupName))) {
            return false;
        }

        return true;
    }

    /**
     * Get a unique hash for this object.
     *
     * @return The hashCode as follows:
     *
     *         <PRE>
     * int  result = 0;             // to be returned
     *
     *         // Compute a hashcode combining various members, using the prime
     *         // number 101 as multiplier.
     * result ^= super.hashCode();
     * result = result * 101 + groupName.hashCode();
     *
     * return( result );
     *         </PRE>
     */
    public int hashCode()
    {
        int  result = 0;             // to be returned

        // Compute a hashcode combining various members, using the prime
        // number 101 as multiplier.
        result ^=  super.hashCode();
        // Uses the same groupName that equals compares, so groups that are equal always get the
        // same hash.
        result =  (result * 101) + groupName.hashCode();

        return result;
    }

    /**
     * Return a printable string representation of the object.
     *
     * @return The string as follows: "RaidSystemGroup : " + getDisplayName()
     */
    public String toString()
    {

        return new StringBuffer().append("RaidSystemGroup : ").append(getDisplayName()).toString();
    }

}
