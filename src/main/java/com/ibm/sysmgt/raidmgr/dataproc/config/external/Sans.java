package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.RemoveSanActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UpdateExternalControllersAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTreeRoot;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class describing all the systems contained in a launch point.
 * 
 */

public class Sans extends RaidObject implements Constants, RaidSystemCollectionIntf {
	
	/**
	 * Fixed stream version for serialized Sans objects.
	 */
	static final long serialVersionUID = 6904653418738581265L;
	/*--------------------------------------------------------------------------
     *
     * Declare class attributes
     *
     *--------------------------------------------------------------------------
     */

	private Launch launch;
	/**
	 * Strings are looked up once per instance when it is built, so a later change of locale is not
	 * reflected in these headers.
	 */
	private final String[] headers = {
		JCRMUtil.getNLSString("infoManagementStationsName"), 
		JCRMUtil.getNLSString("infoManagementStationsValue")
		};
    
	/*--------------------------------------------------------------------------
     *
     * Declare constructors
     *
     *--------------------------------------------------------------------------
     */

	public Sans(Launch launchIN) {
		launch = launchIN;
	}

	/**
	 * Returns the Launch object associated with this launch point.
	 * @return The Launch object associated with this launch point, or
	 * <code>null</code> if there is no Launch object associated with this
	 * launch point.
	 */
	public Launch getLaunch()
	{
		return launch;
	}
    /*--------------------------------------------------------------------------
     *
     * Declare specific methods
     *
     *--------------------------------------------------------------------------
     */
     
	/**
	 * Get a vector of the SAN objects held by this object, including
	 * those inside system groups.
	 * @param filter selects the SANs to return, or <code>null</code> for all.
	 * @return a vector of SAN objects
	 */
	public Vector getRaidSystemCollection(RaidSystemFilterIntf filter) {
		Vector sans = new Vector();
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
		    Object o = e.nextElement();
			if (o instanceof SAN) {
                // A null filter accepts every SAN.
                if (filter != null && ! filter.accept((SAN)o)) {
                    continue;
                }
				sans.add(o);
			} else if (o instanceof RaidSystemGroup) {
			    sans.addAll(((RaidSystemGroup)o).getRaidSystemCollection(filter));
			}
		}
		return sans;
	}
	
	/**
	 * Override the update overall status method to account for all children.
	 */
	public void updateOverallStatus(boolean recurse) {
		//first update child objects
		if (recurse) {
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements()) {
				((RaidObject)e.nextElement()).updateOverallStatus(recurse);
			}
		}
		//now update ourselves
		if (!getChildrenByStatus(3).isEmpty()) {
			//at least one System is fatal, so system overall is CRITICAL
			setOverallStatus(2);
		} else if (!getChildrenByStatus(2).isEmpty()) {
			//at least one system is critical, so system overall is CRITICAL
			setOverallStatus(2);
		} else {
			//no systems are in error, so system overall is GOOD
			setOverallStatus(1);			
		}		
	}	
	
    /*--------------------------------------------------------------------------
     *
     * Methods from the RaidObject class
     *
     *--------------------------------------------------------------------------
     */
      
	public RaidObjectPropertySet getRaidObjectPropertySet() {
     	RaidObjectPropertySet raidObjectPropertySet = new RaidObjectPropertySet(
     		getDisplayName()
     		, getLargeDisplayIconFilename()
     		);

     	RaidObjectPropertyGroup rmp = new RaidObjectPropertyGroup(getDisplayName());
     	raidObjectPropertySet.addGroup(rmp);
     	rmp.addElement(						//number of systems
     		new Object[] 
     			{ new ToolTipString("infoManagementStationsNumber")
     			, String.valueOf(getChildCount())
     			}
 			);        	

		// Each SAN is counted in exactly one bucket, checked in this order: unknown, fatal itself,
		// any fatal descendant, critical itself, any critical descendant, otherwise ok. For
		// example, a SAN rated good with one fatal descendant counts as fatal.
		int ok = 0;
		int unknown = 0;
		int critical = 0;
		int fatal = 0;
		
		// status values: 5 unknown, 3 fatal, 2 critical, 1 good
		Vector v = new Vector();
		Enumeration e = getRaidSystemCollection(null).elements();
		while (e.hasMoreElements()) {
			SAN s = (SAN)e.nextElement();
			// The vector is reused for every SAN, so it must be emptied before each descendant
			// search.
			v.clear();
			
			if (s.getOverallStatus() == 5) {
				unknown++;
				continue;
			}
				
			if (s.getOverallStatus() == 3) {
				fatal++;
				continue;			
			}
			
			s.getAllChildrenByStatus(3, v);
			if (!v.isEmpty()) {
				fatal++;
				continue;			
			}
			
			if (s.getOverallStatus() == 2) {
				critical++;
				continue;			
			}

			// v is known to be empty here, because a non-empty result from the fatal search
			// already skipped to the next SAN.
			s.getAllChildrenByStatus(2, v);
			if (!v.isEmpty()) {
				critical++;
				continue;			
			}
			
			ok++;
		}
		
      	rmp.addElement(						//number ok
     		new Object[] 
     			{ new ToolTipString("infoManagementStationsOK")
     			, Integer.toString(ok)
     			}
 			);        	
     	rmp.addElement(						//number unknown
     		new Object[] 
     			{ new ToolTipString("infoManagementStationsUnknown")
     			, Integer.toString(unknown)
     			}
 			);        	
     	rmp.addElement(						//number with problems
     		new Object[] 
     			{ new ToolTipString("infoManagementStationsProblems")
     			, new StatusString(Integer.toString(critical + fatal), critical + fatal > 0 ? 2 : 1)
     			}
 			);        	

		return(raidObjectPropertySet);
     }
    
    public String[] getDisplayDataSetNames() {
        String dataSetNames[] = {
			JCRMUtil.getNLSString("infoManagementStationsName"),
			JCRMUtil.getNLSString("infoManagementStationsValue")
			};
        return dataSetNames;
    }

        
    public String[] getDisplayDataSetToolTips() {
        String dataSetToolTips[] = {
            JCRMUtil.getNLSString("TTinfoManagementStationsName"),
            JCRMUtil.getNLSString("TTinfoManagementStationsValue")
            };
        return dataSetToolTips;
    }
    
    public String getDisplayName() {
        return (JCRMUtil.getNLSString("treeNetworkedStorage"));
    }
    
    public String getWindowDisplayName() {
    	Object args[] = {getDisplayName()};
        return(JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleManagementStationsInfo", args));
    }
    
    public String getDisplayIconFilename() {
        // Look and feel 1 uses one icon regardless of status; otherwise only status 1 gets the
        // good icon.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
           return "config/s_mgsys.gif";
        } else {
			switch (getOverallStatus()) {
				case 1: {
					return "s_mgsys1.gif";
				}
				default: {
					return "s_mgsys2.gif";
				}
			}//end switch
		}
    }
    
    public String getLargeDisplayIconFilename() {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
           return "config/l_mgsys.gif";
        } else {
           return "l_mgsys.gif";
        }
    }

    public String getHelpContext() {
        return "helpSans";
    }

	/**
	 * Override the add method to store peers in this structure as well.
	 */ 
	public void add(RaidSystem san) {
		//first add the system, then its peers
		super.add(san);
		Enumeration e = san.enumeratePeers();
		while (e.hasMoreElements()) {
			super.add((RaidObject)e.nextElement());
		}
	}
	
	public void add(RaidSystemGroup group) {
		super.add(group); 
	}
	
	
	/**
	 * This method should be called when creating this object, passing
	 * in the Launch point as the parent object.  Setting the addToParent
	 * parameter to true will add this RaidObject to the parent.
	 * @param parent the parent Launch point object for this object.
	 * @param addToParent defines whether this object should be added to the parent.
	 */
	public void setParent(JCRMTreeRoot parent, boolean addToParent) {
		setParent(parent);
		//this structure allows the parent to be defined here and then decide
		//whether or not this object is added to the parent
		if (addToParent) {
			// Adding is left to the caller's choice, so the parent link can be set without
			// inserting this object into the tree.
			parent.add(this);
		}
	}

    public Vector getActions() {
       // Actions set earlier are reused; the default list is built fresh on each call and not
       // stored.
       if (super.getActions() != null) {
          return(super.getActions());
       }
       Vector actions = new Vector();
       actions.addElement(new AddHostAction(this));
       actions.addElement(new RemoveSanActions(getLaunch()));
       actions.addElement(new NullAction());		
       actions.addElement(new UpdateExternalControllersAction(this));		
       actions.addElement(new NullAction());
       actions.addElement(new PropertiesAction(launch));
       return(actions);
    }
 
	/**
	 * Override the Comparable interface to compare this object to one other specified.
	 *
	 * @param o is the Object to be compared.
	 *
	 * @return always zero, since all Sans objects compare as equal.
	 *
	 * @exception ClassCastException - if the class of o can not be compared to this class.
	 */
	public int compareTo( Object o ) 
		throws ClassCastException
	{
		if (!( o instanceof Sans )) {
			throw new ClassCastException("Object of type " + o.getClass().getName()
												   + " may not be compared to " + getClass().getName());
		}
		int result = 0;
	
		return result;
	}
	
    /*--------------------------------------------------------------------------
     *
     * Serialization and comparison routines
     *
     *--------------------------------------------------------------------------
     */

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// Equality rests entirely on RaidObject.equals; this class adds no fields to the
		// comparison.
		if (!super.equals(object)) {
			return false;
		}
		Sans sans = (Sans) object;
		return true;
	}

	public int hashCode() {
	   	int result = 0;


	   	// Uses only the parent hash, in keeping with equals.
	   	result ^= super.hashCode();            // RaidObject

	    return result;
	}

	public String toString() {
		return "Sans : " + getDisplayName();
	}
}
