package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveHostActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UpdateInternalControllersAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTreeRoot;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the managed RAID systems and RAID system groups.
  */
public class RaidSystems extends RaidObject 
    implements Constants,
               RaidSystemCollectionIntf
{
    static final long serialVersionUID = -2231064891265626453L;

    /**
     * Holds launch reference
     */
    private Launch launch;

    /**
     * Holds table column headers
     */
    private final String[]          headers = 
    {
        JCRMUtil.getNLSString("infoSystemsName"), 
	JCRMUtil.getNLSString("infoSystemsValue")
    };

    // CONSTRUCTOR
    /**
     * Construct an object that holds the model information for the application
     * 
     * @param launch a reference to the launch object
     */

    public RaidSystems( Launch launch)
    {

        this.launch = launch;
    }

    // PUBLIC ACCESSOR METHODS	

    public Launch getLaunch()
    {
        return launch;
    }

    /**
     * Systems inside groups are flattened into one list, and the filter is applied inside each
     * group too. A system reachable both directly and through a group appears twice.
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
		    systems.add( o ); 
		}
            } else if (o instanceof RaidSystemGroup) {
                systems.addAll( ((RaidSystemGroup)o)
		    .getRaidSystemCollection(filter));
            }
        }

        return systems;
    }

    /**
     * Overide updateOverallStatus
     * @param recurse if true, update overall status for children
     */

    public void updateOverallStatus(boolean recurse) 
    {
	if (recurse) {
	    // Children are updated first so the status checks below read fresh values.
	    Enumeration e = enumerateChildren();
	    while (e.hasMoreElements()) {
		((RaidObject)e.nextElement()).updateOverallStatus(recurse);
	    }
	}
	// Children with status 3 and status 2 both set this object to 2, so the root never reports 3
	// itself; every other case, including 5 or 4 children, maps to 1.
	if (!getChildrenByStatus(3).isEmpty()) {
	    setOverallStatus(2);
	} else if(!getChildrenByStatus(2).isEmpty()) {
	    setOverallStatus(2);
        } else {
	    setOverallStatus(1);
	}
    }

    /**
     * Implements an abstract method in the super class (RaidObject) to
     *  provide the properties for the systems.
     *
     * @return The RaidObjectPropertySet for the systems object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {

        RaidObjectPropertySet set =
            new RaidObjectPropertySet(getDisplayName(),
                                      getLargeDisplayIconFilename());

        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(getDisplayName());

        set.addGroup(group);

        group.addElement(new Object[] {
            new ToolTipString("infoSystemsNumber"),
            String.valueOf(getChildCount())});

        // get information on the raid systems
        int ok = 0, unknown = 0, critical = 0, fatal = 0;

        Vector v = new Vector();

	// Counts cover systems at top level and inside groups, while infoSystemsNumber above shows
	// only the number of direct children, groups included.
	Enumeration elements = getRaidSystemCollection(null).elements();
	while( elements.hasMoreElements() )
	{
	    RaidSystem s  = (RaidSystem) elements.nextElement();

	    // The shared vector must be emptied before each system, or a leftover hit from the
	    // previous system would be counted again.
	    v.clear();

	    // Checks run in order of priority: unknown, then fatal (own status or any descendant),
	    // then critical; each system is counted once.
	    if( s.getOverallStatus() == 5 )
	    {
		unknown++;

		continue;
	    }

	    if( s.getOverallStatus() == 3 )
	    {
		fatal++;

		continue;
	    }

	    // check for any child objects that have fatal problems
            s.getAllChildrenByStatus(3, v);
            if( ! v.isEmpty() )
	    {
		fatal++;

		continue;
	    }

	    if( s.getOverallStatus() == 2 )
	    {
		critical++;

		continue;
	    }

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

        // For example, 2 critical and 0 fatal shows "2" with status 2; a total of zero shows
        // status 1.
        group.addElement(new Object[] {
            new ToolTipString("infoSystemsProblems"),
            new StatusString(Integer.toString(critical + fatal), (critical + fatal > 0) ? 2 : 1)});

	return set;
    }

    /**
     * Get the names of the display data sets used for this object. 
     * This is used for the RaidObjectPropertyTableModel class.
     *
     * @return array of NLS strings for the keys:
     *
     * <pre>
     *   { infoSystemsName, infoSystemsValue }
     * </pre>
     */
    public String[] getDisplayDataSetNames()
    {

        return new String[] { JCRMUtil.getNLSString("infoSystemsName"), JCRMUtil.getNLSString("infoSystemsValue")
                            };
    }

    /**
     * Get the tool tips for the data sets for this object. 
     *  This is used for the RaidObjectPropertyTableModel class.
     *
     * @return array of NLS strings for the keys:
     *
     * <pre>
     *   { TTinfoSystemsName, TTinfoSystemsValue }
     * </pre>
     */
    public String[] getDisplayDataSetToolTips()
    {

        return new String[] { JCRMUtil.getNLSString("TTinfoSystemsName"), JCRMUtil.getNLSString("TTinfoSystemsValue")
                            };
    }

    /**
     * Get a display name for the systems object.
     *
     * @return the NLS name, depending on external storage support.
     */
    public String getDisplayName()
    {
        // The label depends on the OEM setting, and getWindowDisplayName and the property set
        // title both use it.
        return JCRMUtil.getOEMParameters().hasExternalStorageSupport() ? JCRMUtil.getNLSString("treeDirectAttachedStorage") : 
                                                                   JCRMUtil.getNLSString("treeManagedSystems");
    }

    public String getWindowDisplayName()
    {
        Object[] args = { getDisplayName() };

        return new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ").append(JCRMUtil.makeNLSString("titleManagedSystemsInfo", args)).toString();
    }
    
    public String getDisplayIconFilename() {
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) {
            return "config/s_mgsys.gif";
        } else {
            // Only status 1 gets the normal icon; any other status, including 5, gets the problem
            // icon.
            switch (getOverallStatus())
            {
                case 1 : 
                    return "s_mgsys1.gif";

                default :
                    return "s_mgsys2.gif";
            }
        }
    }

    /**
     * Returns the name of the large display icon for this object.
     *
     * @return The icon file name.
     */
    public String getLargeDisplayIconFilename() {
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) {
	    return "config/l_mgsys.gif";
	} else {
	    return "l_mgsys1.gif";
	}
    }

    /**
     * Get the help context for this object.
     *
     * @return "helpRaidSystems";
     */
    public String getHelpContext()
    {

        return "helpRaidSystems";
    }

    /**
     * Add a RAID system.
     *
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#add(RaidSystem)
     */
    public void add(RaidSystem object)
    {

        // Each peer of the system is added as a sibling directly under this object, not inside the
        // system.
        super.add(object);

        // now add any peers

        Enumeration e = object.enumeratePeers();

        while (e.hasMoreElements()) {
            super.add((RaidObject)e.nextElement());
        }
    }


    /**
     * Add a RAID system group.
     *
     * @param group the group to add
     */
    public void add(RaidSystemGroup group)
    {
	super.add(group);
    }

    public void setParent(JCRMTreeRoot parent, boolean addToParent)
    {
	// The link to the parent is always set; the parent only adds this object to its children when
	// addToParent is true.
	setParent( parent);

	if( addToParent ) {
	    parent.add(this);
	}
    }

    /**
     * Gets the actions for this object.
     *
     * @return A vector of actions as follows:
     *
     * <PRE>
     *    if ( JCRMUtil.getOEMParameters().getOEMType() != 3 ) {
     *       AddHostAction, RemoveHostActions, NullAction,
     *       UpdateInternalControllersAction, NullAction
     *    }
     *    PropertiesAction
     * </PRE>
     */
    public Vector getActions()
    {

        // The list built here is never passed to setActions, so a fresh Vector is made on every
        // call until something else sets the actions.
        if (super.getActions() != null) {
            return super.getActions();
        }

        Vector actions = new Vector();

	    // OEM type 3 gets only the properties action; the host and controller actions and their
	    // separators are left out.
	    if ( JCRMUtil.getOEMParameters().getOEMType() != 3 ) {
        actions.addElement( new AddHostAction(this));

        actions.addElement(new RemoveHostActions(getLaunch()));

	    actions.addElement(new NullAction());

	    actions.addElement(new UpdateInternalControllersAction(this));

	    actions.addElement(new NullAction());
	    }

        actions.addElement(new PropertiesAction(launch));

        return actions;
    }

    /**
     * Compares "this" object with another. Implementation of the
     * Comparable interface.
     *
     * @param object java.lang.Object object to compare to "this"
     *
     * @return 0, since all RaidSystems objects compare as equal.
     *
     * @throws ClassCastException - if the classes of "this" and "object" don't
     * match
     */
    public int compareTo(Object object)
            throws ClassCastException
    {

        if (! (object instanceof RaidSystems)) {
            // A null object causes a NullPointerException from object.getClass() instead of a
            // ClassCastException.
            throw new ClassCastException("Object of type " + object.getClass().getName()
                                         + " may not be compared to " + getClass().getName());
        }

        // these objects are equal, since there is only one Systems object
        return 0;
    }

    /**
     * is equal to
     *
     * @return boolean Flag indicating whether "this" equals the supplied object.
     *
     * @param object a reference to the object to compare to
     */
    public boolean equals(Object object)
    {

        if (this == object) {
            return true;
        }

        if (!super.equals(object)) {
            return false;
        }

        // Only the checks in super.equals decide equality; this class has no fields of its own to
        // compare.
        RaidSystems  systems  = (RaidSystems)object;

        return true;
    }

    /**
     * Get the hash code for this object. The hash code is used to insert the
     * object into a hash table.
     *
     * @return int the numeric hash code
     */
    public int hashCode()
    {
        int  result = 0;

        // that's all we have for RaidSystems object

        result ^= super.hashCode();

        return result;
    }

    /**
     * Return a printable string representation of the object (for debugging).
     *
     * @return java.lang.String - a printable form of the object
     */
    public String toString()
    {

        return new StringBuffer().append("Systems : ").append(getDisplayName()).toString();
    }

}
