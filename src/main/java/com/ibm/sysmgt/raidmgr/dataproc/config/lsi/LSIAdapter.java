/*
 * Models one LSI RAID controller on top of the generic Adapter. Its state includes an
 * unattended-mode flag, feature counts, initiator IDs, a running-task Progress, an optional paired
 * co-adapter and an optional sorted set of SAS phys. Capability answers come from fixed switch
 * tables, and only a few of them read the feature counts or the unattended flag. Several counts
 * and slot checks also take the co-adapter's drives into account. The same state drives the GUI
 * side: the cached action list, the property groups, the display names, XML output, empty clones
 * and change detection.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public
    class           LSIAdapter
    extends         Adapter
    implements      Constants
{
    static final long serialVersionUID = 2600801454332196552L;

//*****************************************************************************
// Public CIM Class Names
//*****************************************************************************

    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_LSIController";
    public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";

    public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_LSIBIOS";
    public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_LSIFirmware";
    public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_LSIDriver";

//*****************************************************************************
// Private Fields
//*****************************************************************************
    private boolean                 unattended;
    /**
     * NLS key chosen once in the constructor from the adapter type; getAdapterTypeName, toString
     * and the property set turn it into display text.
     */
    private String adapterTypeKey;
    /**
     * Read by supports for feature numbers 8, 9 and 10, which dereference it directly, so it must
     * be non-null before those are queried. emptyClone passes the same object on.
     */
    private LSIAdapterFeatures      features;
    private InitiatorIDs            initiatorIDs;
    /**
     * Null means no running task; getBlockerAction and getXMLElements read it, and setProgress
     * replaces it.
     */
    private Progress  progress;

    /**
     * Paired adapter whose logical drives block logical drive creation here and mark this adapter
     * as configured. Its physical devices are also counted in getConfiguredDriveCount.
     */
    private LSIAdapter coAdapter;
    /**
     * Stays null until the first addPhy; while null, getPhys yields an empty iterator and the
     * property set has no phys group.
     */
    private TreeSet sasPhys = null;
    /**
     * When set, getDisplayName returns it unchanged instead of building a name from the status.
     */
    private String displayName = null;

//*****************************************************************************
// Constructors
//*****************************************************************************
    public
        LSIAdapter(
                      RaidSystem                                systemIN,
                      int             adapterTypeIN,
                      int            adapterIDIN,
                      int            adapterStatusIN,
                      String			biosVersionIN,
                      String         firmwareVersionIN,
                      String         driverVersionIN,
                      int physicalSlotIN,
                      boolean                                   unattendedIN,
                      LSIAdapterFeatures                       featuresIN,
                      InitiatorIDs                             initiatorIDsIN,
                      Progress               progressIN,
                      AdapterLimits               limitsIN
                  )
    {
        // The base class receives the identity, status, versions, slot and limits. This class
        // keeps only the extra fields assigned below.
        super(systemIN, adapterTypeIN, adapterIDIN,
        		adapterStatusIN, biosVersionIN, firmwareVersionIN,
        		driverVersionIN, physicalSlotIN, limitsIN);
        unattended = unattendedIN;
        initiatorIDs = initiatorIDsIN;
        progress = progressIN;
        features = featuresIN;

        // Maps the numeric type to a key; for example 258 gives "infoControllerLSI1030", and any
        // type other than 257, 258 or 259 gives the unknown key.
        switch (adapterTypeIN)
        {
        	case 257:
	    	    adapterTypeKey = "infoControllerLSI1020";
	    	    break;
        	case 258:
		    adapterTypeKey = "infoControllerLSI1030";
		    break;
        	case 259:
		    adapterTypeKey = "infoControllerLSI1064";
		    break;
		default:
	    	    adapterTypeKey = "infoControllerLSIUnknown";
	    	    break;
        }
        // The four containers are created last and each is given this adapter, so they are built
        // after all fields are set.
        setArraysContainer(new LSIArrays(this));
        setLogicalDrivesContainer(new LSILogicalDrives(this));
        setHotSpareDrivesContainer(new LSIHotSpareDrives(this));
        setPhysicalDrivesContainer(new LSIPhysicalDrives(this));
    }


//*****************************************************************************
// Public Methods
//*****************************************************************************

    public final void
        setFeatures(
                       LSIAdapterFeatures                       featuresIN
                   )
    {
        features = featuresIN;
    }

    public final void
		addPhy(SASPhy phy)
	{
		// The set is created lazily. TreeSet keeps phys in their natural order, so SASPhy must be
		// comparable, and a phy that compares equal to one already present is not added again.
		if (sasPhys == null) sasPhys = new TreeSet();
		sasPhys.add(phy);
	}

	public Iterator getPhys()
	{
		if (sasPhys == null)
		{
			// A fresh empty set stands in when no phy was ever added, so callers never get null.
			return new TreeSet().iterator();
		}
		// The unmodifiable view makes the iterator's remove throw, so callers cannot drop phys
		// from this adapter.
		return Collections.unmodifiableSortedSet(sasPhys).iterator();
	}

	public final void
       setCoAdapter(LSIAdapter coAdapterIN)
	{
		coAdapter = coAdapterIN;
	}

	public final String
	getAdapterTypeKey()
	{
		return adapterTypeKey;
	}

	public final String
	getAdapterTypeName()
	{
		return JCRMUtil.getNLSString(adapterTypeKey);
	}

	public String
	getManufacturer()
	{
		return JCRMUtil.getNLSString("manufacturerLSI");
	}

    /**
     * Fixed answer table. Only 8, 9 and 10 depend on state, each true when the matching feature
     * count is above zero. Any number not listed, for example 23 or 30, falls to the default and
     * returns false.
     */
    public boolean
        supports(
              int                                                    feature
             ) {
        switch (feature)
        {
            case 1 :
                return (false);

            case 2 :
                return (true);

            case 3 :
                return (true);

            case 4 :
                return (false);

            case 5 :
                return (false);

            case 6 :
                return (false);

            case 7 :
                return (false);

            case 8 :
                return features.raid0 > 0;

            case 9 :
                return features.raid1 > 0;

            case 10 :
                return features.raid1E > 0;

            case 11 :
                return (false);

            case 12 :
                return (false);

            case 13 :
                return (true);

            case 14 :
                return (false);

            case 15 :
                return (false);

            case 16 :
                return (false);

            case 17 :
                return (false);

            case 18 :
                return (false);

            case 19 :
                return (false);

            case 20 :
                return (false);

            case 21 :
                return (false);

            case 22 :
                return (false);

            case 24 :
                return (true);

            case 25 :
                return (false);

            case 26 :
                return (false);

            case 27 :
                return (false);

            case 28 :
                return (true);

            case 29 :
                return (false);

            case 31 :
                return (true);

            case 32 :
                return (false);

            case 43 :
                return (true);

            case 44 :
                return (true);

            case 49 :
                return (true);

            case 50 :
                return (true);

            case 51 :
                return (true);

            case 61 :
                return (true);

            case 77 :
                return (true);

            case 105 :
                return (false);

            case 106 :
                return (false);

            case 107 :
                return (false);

            case 110 :
                return (true);

            case 112 :
                return (false);

            case 113 :
                return (true);

            default :
                return (false);
        }
    }

    public boolean
        hasEnabled(
                      int                                                    feature
                  )
    {
        // Only 103 reflects changeable state, the unattended flag; 2, 3 and 101 always report
        // enabled and every other number reports disabled.
        switch (feature)
        {
            case 2 :
                return (true);

            case 3 :
                return (true);

            case 101 :
                return (true);

            case 103 :
                return (unattended);

            default :
                return (false);
        }
    }

    protected void
        setEnabled(
                      int                                                    feature,
                      boolean                                                b
                  )
    {
        // Only feature 103 can be changed; calls with any other number are ignored without error.
        switch (feature)
        {
            case 103 :
                unattended = b;
                break;
        }
    }

    public final InitiatorIDs
        getInitiatorIDs()
    {
        return (initiatorIDs);
    }

    public int
        getMaxPhysicalDrivesPerArray()
    {

        return getLimit(6);
    }

    public int
        getMinPhysicalDrivesPerArray()
    {

        return 2;
    }

    public int
        getMaxLogicalDrivesPerArray()
    {

        return 1;
    }

    public int
        getMaxLogicalDriveSize()
    {

        return 2097151;
    }

    public int
        getMaxArrays()
    {

        return getLimit(2);
    }

    public int
        getMaxLogicalDrives()
    {

        return getLimit(1);
    }

    public int
        getMaxHotSpares()
    {

        return 1;
    }

    public int
        getMaxAdditionalHotSpares()
    {

        // no hot spares without an array or logical drive
        if (getLogicalDriveCount() == 0 && getArrayCount() == 0)
        {
            return 0;
        }
        // The first step caps new drives by free capacity: getLimit(13) minus the configured
        // drives, and no more than the ready drives. The second step also caps by the hot spares
        // still free out of the maximum of 1. For example, 5 ready, a limit of 8 and 6 configured
        // give min(5, 2) = 2. With no spare yet this becomes min(2, 1) = 1.
        int intermediateMin = Math.min(
                                       getReadyDriveCount(), getLimit(13)
                                       - getConfiguredDriveCount());
        int returnMin = Math.min(intermediateMin, getMaxHotSpares()
                                 - getHotSpareDriveCount());
        return returnMin;
    }

    public int
        getMaxAdditionalConfiguredDrives()
    {

        // The same capacity cap as the first step of getMaxAdditionalHotSpares, without the hot
        // spare limit.
        int min = Math.min(getReadyDriveCount(), getLimit(13)
                           - getConfiguredDriveCount());
        return min;
    }

    public boolean
        hasLogicalDriveSlotAvailable()
    {

        // no slot if the co-adapter already holds a logical drive
        if (coAdapter != null && coAdapter.getLogicalDriveCount() > 0)
        { return false; }

        // Compares this adapter's own logical drive count with getLimit(1).
        return getLogicalDriveCount() < getMaxLogicalDrives();
    }

    public boolean
        hasHLogicalDriveSlotAvailable()
    {
        return false;
    }

    public boolean
        isConfigured()
    {

        //configured if it has a logical drive
        if (getLogicalDriveCount() > 0)
        {
            return true;
        }

        //check whether co- adapter has volume
        //
        if (coAdapter != null && coAdapter.getLogicalDriveCount() > 0)
        {
            return true;
        }

        // too few ready drives to create an array: nothing left to configure
        if (getLogicalDriveCount() == 0
                && getReadyDriveCount() < getMinPhysicalDrivesPerArray())
        { return true; }

        //otherwise not configured
        return false;
    }

    public int
        getConfiguredDriveCount()
    {

        int count = 0;
        // The co-adapter's devices are appended to the same Vector, so a pair of adapters reports
        // one combined count.
        Vector v = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(
                                                0));

        if (coAdapter != null)
        {
            v.addAll(coAdapter
                    .getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(
                                                         0)));
        }

        Enumeration e = v.elements();
        while (e.hasMoreElements())
        {
            // Each element is cast, so anything that is not an LSIHardDrive makes this throw
            // ClassCastException.
            LSIHardDrive drive = (LSIHardDrive) e.nextElement();

            //a drive is free if it's not mapped to a device number
            //free drives are not considered to be configured
            if ((drive.getPhysicalDiskNumber() != Integer.MAX_VALUE)
                    || drive.getNewOnline() || drive.getNewHotspare())
            {
                ++count;
            }
        }

        return (count);
    }

    public int
        getLogicalDriveState(
                                int                                       ID,
                                boolean                                      isSLDIndex
                            )
    {
        // The SLD flag is not used; the ID is always looked up as a basic logical drive, and an
        // unknown ID gives state 0.
        LogicalDrive                        drive =
            getBasicLogicalDrive(ID);

        return drive != null ? drive.getState() : 0;
    }

    public final Progress
        getProgress()
    {
        return (progress);
    }

    public final void
        setProgress(
                       Progress                       p
                   )
    {
        progress = p;
    }

    public AbstractRaidAction
        getBlockerAction()
    {

        // if there is a progress action running, return a progress blocker action
        if (progress == null) { return new NullAction(); }

        // A running task yields a blocker action built from it; with no task, a NullAction is
        // returned instead.
        return new ProgressBlockerAction(progress);
    }

    public int[]
        getValidStripeUnitSizesFor(
                                      RaidObject                                raidObject
                                  )
    {

        // Every RAID object gets the single stripe unit size 64.
        int stripeSizes[] = new int[1];
        stripeSizes[0] = 64;
        return (stripeSizes);
    }

    public int[]
        getValidWriteCacheModesFor(
                                      RaidObject                                raidObject
                                  )
    {

         // An empty array for every object, meaning no write cache mode is offered.
         return (new int[]{});
    }
    
    public int
    	getHLogDrvId(int sldId)
    {
    	// Returns -1 for every sldId.
    	return -1;
    }

    public Vector
        getActions()
    {

        // The list is built on the first call and stored with setActions. Later calls return the
        // stored Vector, so a status change after the first call does not change the actions.
        if (super.getActions() == null)
        {
            Vector                              actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());

            // Only status 0 adds the configure, delete, unattended-mode and identify entries.
            // Every other status gets just help and properties, with a NullAction between them.
            if (getStatus() == 0)
            {
                actions.addElement(new ConfigAdapterAction(this, false));
                actions.addElement(new DeleteArraysAction(this));
                actions.addElement(new NullAction());
                actions.addElement(new ToggleUnattendedModeAction(this));
                actions.addElement(new NullAction());
                actions.addElement(new IdentifyDriveAction(this,
                                                           2));
            }

            actions.addElement(new PropertiesAction(this));

            setActions(actions);

            return (actions);
        } else
        {
            return (super.getActions());
        }
    }

    public RaidObjectPropertySet
    getRaidObjectPropertySet()
    {
		  // Always creates the device, versions and status groups in that order. Status 1 fills
		  // only the device number and a not-working status, leaving versions empty. Status -5
		  // adds the model, a bad-config status and each non-empty version. Any other status adds
		  // the full listing: model, versions, feature states, counts and, when phys exist, a phys
		  // group.
		  RaidObjectPropertySet set =
		    new RaidObjectPropertySet
		      (
		        getDisplayName(),
		        getLargeDisplayIconFilename()
		      );

		  //create groups
		  RaidObjectPropertyGroup deviceGroup =
		    new RaidObjectPropertyGroup(JCRMUtil.getNLSString(
		                                                      "device"));
		  RaidObjectPropertyGroup versionsGroup =
			    new RaidObjectPropertyGroup(JCRMUtil.getNLSString(
			                                                      "versions"));
		  RaidObjectPropertyGroup statusGroup =
		    new RaidObjectPropertyGroup(JCRMUtil.getNLSString(
		                                                      "status"));

		  set.addGroup(deviceGroup);
		  	set.addGroup(versionsGroup);
		    set.addGroup(statusGroup);

		  //adapter type
		  deviceGroup.addElement
		   (
		     new Object[]
		       {
		         new ToolTipString("infoDeviceType"),
		         JCRMUtil.getNLSString("adapter")
		       }
		   );

		  if (getStatus() == 1)
		  {
		    // adapter #
		    deviceGroup.addElement(new Object[]
				       {
				         new ToolTipString(
				                  "infoControllerNumber"),
				         getDisplayID()
				         });

		    statusGroup.addElement(
		    new Object[]
		    {
		    new ToolTipString("infoControllerStatus"),
		    new StatusString
		    (JCRMUtil.getNLSString("infoControllerNotWork"), 3)
		    }
		    );
		    
		  } else
		    if (getStatus() == -5)
		    {
		      deviceGroup.addElement
		      (
		      new Object[]
		        {
		          new ToolTipString("infoControllerModel"),
		          getAdapterTypeName()
		        }
		      );
		      
			    statusGroup.addElement(
			    	new Object[]
					    {
						    new ToolTipString("infoControllerStatus"),
						    new StatusString(JCRMUtil.getNLSString("infoControllerBadConfig"), 
						    		2)
					    }
					);
			    
			    // A version row appears only when the string is non-empty, so blank versions leave
			    // no row.
			    if (!getBIOSVersion().equals(""))
			    	versionsGroup.addElement(
				    new Object[]
				    {
				    	new ToolTipString("infoControllerBios"), 
				    	getBIOSVersion()
				    }
				    );
			    
			    if (!getFirmwareVersion().equals(""))
			    	versionsGroup.addElement(
				    new Object[]
				    {
				    	new ToolTipString("infoControllerFirmware"),
				    	getFirmwareVersion()
				    }
			    	);
			    	
			    if (!getDriverVersion().equals(""))
			    	versionsGroup.addElement(
				    new Object[]
				    {
				    	new ToolTipString("infoControllerDeviceDriver"), 
				    	getDriverVersion()
				    }
				    );
		    } else
		    {
		       statusGroup.addElement
		         (
		           new Object[]
		             {
		               new ToolTipString(
		                        "infoControllerStatus"),
		               JCRMUtil.getNLSString("valueControllerOptimal")
		             }
		         );

		      deviceGroup.addElement(new Object[]
			       {
			         new ToolTipString("infoControllerModel"),
			         getAdapterTypeName()
			         }
		         );
		      
		      if (!getBIOSVersion().equals(""))
		    	versionsGroup.addElement(
		    	new Object[]
		    	{ new ToolTipString("infoControllerBios"),
		    	  getBIOSVersion() 
		    	}
		    	);
		      
		      if (!getFirmwareVersion().equals(""))
		    	versionsGroup.addElement( 
		    	new Object[]   
		    	{ new ToolTipString("infoControllerFirmware"),
		          getFirmwareVersion()
		    	}
				);
		      
		      if (!getDriverVersion().equals(""))
		    	versionsGroup.addElement(
		    	new Object[]
				{
				   new ToolTipString("infoControllerDeviceDriver"),
				   getDriverVersion()
				}
				);
		      
		      // These rows show each feature as enabled or disabled using hasEnabled; the 2 and 3
		      // rows appear only when supports says so, which with the current table is always.
		      statusGroup.addElement(
		      new Object[]
		        {
		          new ToolTipString("infoControllerHSR"),
		          (hasEnabled(101) ? 
		          JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))
		        }
		      );
		      
		      if (supports(2))
		      {
			     statusGroup.addElement(
			      new Object[]
			        {
			          new ToolTipString("infoControllerDataScrub"),
			          (hasEnabled(2) ? 
			          JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))
			        }
			      );
		      }

		      if (this.supports(3))
		      {
			      statusGroup.addElement(
			      new Object[]
			        {
			          new ToolTipString("infoControllerAutoSync"),
			          (hasEnabled(3) ? 
			          JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))
			        }
			      );
		      }
		      
		      statusGroup.addElement(
		    		  
		      new Object[]
		        {
		          new ToolTipString("infoControllerUnattend"),
		          (hasEnabled(103) ? 
		          JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))
		        }
		      );

			      statusGroup.addElement(
			      new Object[] 
			        {
			          new ToolTipString("infoControllerArrays"),
			          String.valueOf(getArrayCount())
			        }
			      );

			      statusGroup.addElement(
			      new Object[] 
			        {
			          new ToolTipString("infoControllerLogDrives"),
			          String.valueOf(getLogicalDriveCount())
			        }
			      );

			      statusGroup.addElement(
		          new Object[]
		            {
		              new ToolTipString("infoControllerHotSpares"),
		              String.valueOf(getHotSpareDriveCount())
		            }
		          );

			      statusGroup.addElement(
		          new Object[]
		            {
		              new ToolTipString("infoControllerReadys"),
		        	  String.valueOf(getReadyDriveCount())
		            }
		          );
			      
			      // The phys group is added after the other three. It has one row per phy in
			      // TreeSet order, with the formatted phy id and the negotiated link rate.
			      if (sasPhys != null)
			      {
		              RaidObjectPropertyGroup phyGroup = new RaidObjectPropertyGroup(   
		                                                                      JCRMUtil.nls("phys") );
		              set.addGroup( phyGroup );
		              
			    	  for ( Iterator iter = sasPhys.iterator(); iter.hasNext(); )
			    	  {
			    		  SASPhy phy = (SASPhy)iter.next();
			    		  
		                  String phyString = JCRMUtil.nls("phyID",new String[]{Integer.toString(phy.getPhyID())});
		            	  phyGroup.addElement(
		            	  new String[] { phyString,
			            			  phy.getDisplayNegotiatedLinkRate() }
			            			  );
			    	  }   
			      }
			          }  // end else - not bad config
		          
		     return set;

    } //end getRaidObjectPropertySet()

public String getDisplayName()
{
	// A value from setDisplayName wins over the status-based name.
	if (displayName != null) return displayName;
	
	Object[] args = { getDisplayID() };
  // Status 0, 1 and -5 each pick a tree label key around the display ID; any other status falls
  // through to an empty string.
  if (getStatus() == 0)
    return (JCRMUtil.makeNLSString(
       "treeController", args));
  else if (getStatus() == 1)
    return (
     JCRMUtil.makeNLSString(
      "treeControllerNotRespond", args));
  else if (getStatus() == -5)
    return (
     JCRMUtil.makeNLSString(
      "treeControllerBadConfig", args));
  return ("");
}

	public final void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

    public String
        getShortDisplayName()
    {

        // Always uses the treeController key, whatever the status, unlike getDisplayName.
        Object                              args[] = new Object[]
        {
            getDisplayID()
        };

        return (JCRMUtil.makeNLSString(
                                       "treeController", args));
    }

    public String
        getHelpContext()
    {

        return "helpLSI1030Adapter";
    }

    protected void
        getXMLElements(
                          HashMap                                   props
                      )
    {
        // The base class elements are added first, then unattended and progress are added under
        // their own keys.
        super.getXMLElements(props);
        props.put(
                  "unattended", XMLUtilities.makeBooleanArg("unattended", unattended));
        props.put(
                  "progress", XMLUtilities.makeObjectArg(progress));
    }

    protected String
        getXMLQType()
    {

        return "o:LSIAdapter";
    }

    public RaidObject
        emptyClone()
    {

        // The clone is built from this adapter's identity, versions, slot and current unattended
        // flag. It shares the same features, initiator IDs, progress and limits objects. Its
        // constructor creates fresh containers.
        LSIAdapter                          adapter =
            new LSIAdapter(
                              getRaidSystem(),
                              getAdapterType(),
                              getID(),
                              getStatus(),
                              getBIOSVersion(),
                              getFirmwareVersion(),
                              getDriverVersion(),
                              getPhysicalSlot(),
                              hasEnabled(103),
                              features,
                              getInitiatorIDs(),
                              getProgress(),
                              getLimits()
                          );

        // Calls remove on the clone with each of this adapter's four containers, in the same order
        // as they were set.
        adapter.remove(getArraysContainer());
        adapter.remove(getLogicalDrivesContainer());
        adapter.remove(getHotSpareDrivesContainer());
        adapter.remove(getPhysicalDrivesContainer());

        return adapter;
    }

    public boolean
        hasChangesRelativeTo(
                                RaidObject                                previous
                            )
    {

        //no point comparing dissimilar objects
        if (!previous.equals(this))
        { return false; }

        LSIAdapter                          prev = (LSIAdapter) previous;

        //test each state component
        if (unattended != prev.unattended)
        { return true; }

        return false;
    }

    public String
        getConfigWizardName()
    {

        return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigWizard";
    }

    public String
        toString()
    {

        // Shows the display ID, the localized type name from adapterTypeKey and the physical slot.
        return "Adapter " + getDisplayID() + " : type=" + JCRMUtil.getNLSString(adapterTypeKey) + 
        																					" : slot=" + getPhysicalSlot();
    }
} // end class
