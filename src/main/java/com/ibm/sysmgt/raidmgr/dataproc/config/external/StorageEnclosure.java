package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.StorageControllerFilterIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Abstract enclosure modelled as an Adapter whose children include its StorageController objects;
 * status, naming and lookup helpers all work over those children.
 */
public abstract class StorageEnclosure extends Adapter { 

	static final long serialVersionUID = -6670833668549973731L;
	public final static int CONTROLLER_ENCLOSURE = -1;
    private ProductInfo productInfo;
    private StorageComponents storageComponents;
    private Vector hostList;

    /**
     * constructor, uses the <code>Adapter</code> parameters
     *
     * @param systemIN system this enclosure belongs to
     * @param adapterTypeIN adapter type
     * @param adapterIDIN adapter id
     * @param adapterStatusIN initial status of adapter
     */
    public StorageEnclosure ( RaidSystem systemIN, int adapterTypeIN,
                              int adapterIDIN, int adapterStatusIN, AdapterLimits limitsIN, ProductInfo productInfoIN, 
                              StorageComponents storageComponentsIN )
    {
      // The three strings and the zero are passed as empty and zero because an enclosure takes its
      // identity from its controllers and product info, not from these Adapter fields.
      super( systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN, 
             "", "", "", 0, limitsIN );
      productInfo       = productInfoIN; 
      storageComponents = storageComponentsIN;
    }


    /**
     * @return the product info
     */
    public final ProductInfo getProductInfo() 
    {
      return productInfo;
    }

    public final StorageComponents getStorageComponents() 
    {
      return storageComponents;
    }

    /**
     * Builds a fresh Vector on each call, so the enumeration is a snapshot; children added or
     * removed afterwards are not reflected in it.
     */
    public Enumeration enumerateControllers() {
      Vector controllers = new Vector();

      Enumeration e = enumerateChildren();
      Object object;
      while (e.hasMoreElements()) { object = e.nextElement();
        if ( object instanceof StorageController ) {
          controllers.addElement(object);
        }
      }

      return controllers.elements();
    }  //  end enumerateControllers()

    /**
     *  Returns the status of the enclosure as a String
     *  Checks all controllers in this enclosure.
     *
     *    Enclosure ok if
     *      getStatus() is 0  (Equiv to 'Optimal')
     *
     **/
    public String getEnclosureDisplayStatus () {
        // Starts from the enclosure's own status; any controller with a nonzero status forces it
        // to 2, so one failed controller makes the whole enclosure read as critical.
        int status = getStatus();
        StorageController controller;

        for ( Enumeration e = enumerateControllers();
              e.hasMoreElements(); )
        {
          controller = (StorageController)e.nextElement();

            if ( controller.getStatus() != 0 ) {
              status = 2;
            }
        }

        // Only 0 maps to optimal; every other value, including an own status of 1, shows as
        // critical.
        switch ( status ) {
            case 0:
                return JCRMUtil.getNLSString( "valueEnclosureOptimal" );

            default:
                return JCRMUtil.getNLSString( "valueEnclosureCritical" );

        } // end switch
    } // end getEnclosureDisplayStatus()

    

    /**
     *  Returns a collection of controllers.  A controller collection is just
     *  a collection of controllers.  If the parameter is set to null then
     *  all controllers will be returned.  If the parameter is non-null
     *  then the supplied filter will be applied to the output.
     *
     *
     * @param   filter  the filter used to control output
     *
     * @return  a vector of filtered controllers
     */
    public Vector getControllerCollection ( StorageControllerFilterIntf filter ) {
        // A null filter accepts every controller, so getControllerCollection(null) returns all of
        // them in child order.
        Vector controllers = new Vector();

        for ( Enumeration e = enumerateControllers();
              e.hasMoreElements(); )
        {
            StorageController controller = (StorageController)e.nextElement();

            if ( filter != null ) {
                if ( !filter.accept( controller ) ) {
                    continue;
                }
            }

            controllers.addElement( controller );
        }

        return controllers;

    } // end getControllerCollection()

  /**
   * Get the number of controllers under the storage enclosure object
   * 
   * @return number of controllers in the enclosure
   */
  public int getControllerCount()
  {
     // Counts the same StorageController children as enumerateControllers; other child types are
     // not counted.
     Vector controllers = new Vector();
     Object object;

     Enumeration e = enumerateChildren();
     while (e.hasMoreElements()) { object = e.nextElement();
       if ( object instanceof StorageController ) {
           controllers.addElement( object );
       }
     }

     return controllers.size();
  }

    /**
     * Updates the overall status from the children and then lets the
     * storage components of the enclosure raise it to error.
     *
     *  @param recurse tells us to check our children objects too
     */
    public void updateOverallStatus( boolean recurse ) {

        // Children are refreshed first so that the status checks below read their updated overall
        // status rather than stale values.
        if ( recurse ) {

            Enumeration e = enumerateChildren();
            RaidObject child;
            while (e.hasMoreElements()) { child = (RaidObject)e.nextElement();
                child.updateOverallStatus( recurse );
              }
        }

        // 1 = ok, 3 = error
        if ( getChildCount() == 0 )
            setOverallStatus( 1 );
        else if (
          getChildrenByStatus( 3 ).size() == getChildCount() )
          setOverallStatus( 3 );
        else if ( getChildrenByStatus( 1 ).size() == getChildCount() )
          setOverallStatus( 1 );
        else
          setOverallStatus( 3 );

        // Do the test again after the policy is applied. This causes
        // components like processor to affect the overall status of
        // the adapter.

        StorageComponent component;
        // This pass runs after the child-based result, so a component in error (3) can only raise
        // the enclosure to error, never lower it back to ok.
        for ( Enumeration e = getStorageComponents().getComponents();
              e.hasMoreElements(); )
           {
          component = (StorageComponent)e.nextElement();

          if ( component.getOverallStatus() == 3 ) {
            setOverallStatus( 3 );
            break;
          }
        }
    }

    /**
     *  Returns a vector of controllers that are working.  A vector is returned
     *  rather than an enumeration because the client may want to know the
     *  size of the collection.
     *
     * @return  vector of working controllers
     */

    public Vector getWorkingControllers() {
        // Returns a Vector rather than an Enumeration so callers can read the size; only
        // controllers with status 0 are included.
        Vector controllers = new Vector();

        for ( Enumeration e = enumerateControllers();
              e.hasMoreElements(); )
        {
            StorageController controller = (StorageController)e.nextElement();
            if ( controller.getStatus() == 0 ) {
                controllers.addElement( controller );
            }
        }

        return controllers;

    } // end getWorkingControllers()

    /**
     * Returns the first working controller within the enclosure.
     *
     * @return first working controller within the enclosure or null if none works
     *
     */
    public StorageController getAWorkingController() {
        StorageController controller;

        for ( Enumeration e = enumerateControllers();
              e.hasMoreElements(); )
        {
            controller = (StorageController)e.nextElement();

            // Returns the first controller in child order with status 0, so the result depends on
            // the order the controllers were added.
            if ( controller.getStatus() == 0 ) {
                return controller;
            }
        }

        return null;

    } // end getAWorkingController()

    /**
     *  Returns the number of working controllers
     */
    public int getNumberOfWorkingControllers() {
        int counter = 0;

        for ( Enumeration e = enumerateControllers();
              e.hasMoreElements(); )
        {
            StorageController controller = (StorageController)e.nextElement();

            if ( controller.getStatus() == 0 ) {
                counter++;
            }
        }

        return counter;

    } // end getNumberOfWorkingControllers()

    
    /**
     * Gets the backoff size for the enclosure that impacts the Array builder options.
     * 
     * @return backoff size
     */
    public abstract int getBackoffSize();


    /**
     * Returns a Hashtable of array names
     * Hashtable indexed by name.
     * Elements are the name.
     *
     * @return A Hashtable containing array names.
     */
    public Hashtable getArrayNames() {
        Hashtable arrayNames = new Hashtable();

        for ( Enumeration e = enumerateArrays();
              e.hasMoreElements(); )
        {
            Array array = (Array)e.nextElement();
            // Null and empty names are skipped; the key and value are the same string, so
            // duplicate names collapse into a single entry.
            if ( array.getArrayName() != null &&
                 !array.getArrayName().equals( "" ) )
            {
                arrayNames.put( array.getArrayName(), array.getArrayName() );
            }
        }

        return arrayNames;
    } // end getArrayNames()

    /**
     * Returns a Hashtable of logical drive names
     * Hashtable indexed by name.
     * Elements are the name.
     *
     * @return A Hashtable containing logical drive names.
     */
    public Hashtable getLogicalDriveNames() {
        Hashtable logicalDriveNames = new Hashtable();

        for ( Enumeration e = enumerateLogicalDrives();
              e.hasMoreElements(); )
        {
            LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
            if ( logicalDrive.getLogicalDriveName() != null &&
                 !logicalDrive.getLogicalDriveName().equals( "" ) )
            {
                logicalDriveNames.put( logicalDrive.getLogicalDriveName(),
                                       logicalDrive.getLogicalDriveName() );
            }
        }

        return logicalDriveNames;
    } // end getLogicalDriveNames()

    /**
     * Returns the controller specified by ID
     *
     * @return    controller or null if ID is not found
     */
    public StorageController getControllerByDisplayID( String displayID ) {
        StorageController controller;
        // Compares with displayID as the argument, so a null displayID finds nothing and returns
        // null instead of throwing.
        for ( Enumeration controllers_itr = getControllerCollection(null).elements();
              controllers_itr.hasMoreElements(); ) {
            controller = (StorageController)controllers_itr.nextElement();
            if ( controller.getDisplayID().equals( displayID ) ) {
              return controller;
            }
        }

        return null;
    } // end getControllerByDisplayID()

    /**
     * Returns the controller specified by ID
     *
     * @return    controller or null if ID is not found
     */
    public abstract StorageController getController( int controllerID );

    /**
     * Returns the controller specified by the index
     *
     * @return    controller or null if index is not found
     */
    public abstract StorageController getControllerByIndex( int index );

    /**
     *  Return the time and date on this enclosure
     *
     *  @return time in milliseconds.
     */
    public abstract long getTimeDate();

    /**
     * Returns the time zone where the enclosure resides. No guarantee is
     * made that times in event logs are actually for the specified time
     * zone.
     * 
     * @return time zone as time zone or null on error
     */
    public abstract TimeZone getTimeZone();

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getDisplayDataSetNames()
     */
    public String[] getDisplayDataSetNames() {
        // headers is an instance field initialised after the constructor body's super call, so it
        // is built once per object from the NLS strings.
        return headers;
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getTypeLabel()
     */
    public String getTypeLabel()
    {
        return JCRMUtil.getNLSString( "infoEnclosureClass" );
    }
    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getWindowDisplayName()
     */
    public String getWindowDisplayName() {
        Object[] args = { getDisplayID() };
        return JCRMUtil.getNLSString( "titleGUI" ) + ' ' +
            JCRMUtil.makeNLSString( "titleControllerEnclosureInfo", args );
    } // end getWindowDisplayName()

    private final String[] headers = {
        JCRMUtil.getNLSString( "infoControllerEnclosureName" ),
        JCRMUtil.getNLSString( "infoControllerEnclosureValue" ) };

    /**
     * Adds a Controller to the enclosure
     *
     * @param   object  The object to be added as a child
     */
    public void add( StorageController object ) {
        super.add( object );
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getDisplayIconFilename()
     *
     * @return String
     */
    public String getDisplayIconFilename() {

        // Look-and-feel 1 always uses the enclosure icon whatever the status; otherwise the icon
        // follows overall status 1, 2 or 3, and any other value falls back to the status-1 icon.
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) {
            return "config/s_enclosure.gif";
        }

        switch ( getOverallStatus() ) {
            case 1:
                return "s_proc.gif";
            case 2:
                return "s_proc2.gif";
            case 3:
                return "s_proc3.gif";
            default:
                return "s_proc.gif";
        }
    } // end getDisplayIconFilename()

    public String getLargeDisplayIconFilename() {
        return "config/l_enclosure.gif";
    }


    public String getHelpContext() {
        return "helpStorageEnclosure";
    } // end getHelpContext()


    /**
     * Returns the controller specified by ID
     *
     *
     * @param   controllerReferenceIN   reference to controller
     *
     * @return    controller or null if ID is not found
     */
    public abstract StorageController getController(RaidObject controllerReferenceIN);

    /**
     * Gets the enclosure global drive cache policy, as controlled by the capabilities on the 
     * controller. Changing the policy on one controller changes them on all the controllers
     * in the enclosure, thus the property is moved to the enclosure.
     * 
     * @return policy
     */
    public abstract int getGlobalDriveCachePolicy();


  /**
   * Get the localized string used to identify the object in the event logs
   * 
   * @return NLS string that can be used in an event argument
   */
  public NLSString getEventID()
  {
      Object[] args = { getDisplayID() };
      return new NLSString( "eventArgEnclosure", args );
  }
  


    /**
     * Set the tree host list. Used for information only and is enclosure plus controller based. If one controllers has 
     * the host as a partner controller then they will have the same host list. However, if otherwise the host lists will be 
     * different.. The host list should be shared by all tree nodes to reduce resources. 
     * 
     * @param   hostListIN    host list
     * 
     */
    public void setHostList( Vector hostListIN ) {
      hostList = hostListIN;
    }

    /**
     * Get the tree host list. Used for information only and is enclosure plus controller based. If one controllers has 
     * the host as a partner controller then they will have the same host list. However, if otherwise the host lists will be 
     * different.. The host list should be shared by all tree nodes to reduce resources. 
     * 
     * @return      host list
     * 
     */
    public Vector getHostList() {
      return hostList;
    }
   

    /**
     * Gets a vector of managed mirror logical drives that reside on this enclosure. This collection allows the configuration
     * tree object to cross reference the adapter tree object to the enclosure tree object so that logical drives can be referenced.
     * 
     * @return a vector of mirror logical drives that reside on this enclosure
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getMirrorManagers()
     */
    public Vector getMirrorManagers() {
      Vector mirrorManagers = new Vector();
      // Selects basic logical drives of type 4 as mirror managers; getMirrorChildren selects types
      // 5 and 1 from the same set.
      Enumeration logicalDrives = enumerateBasicLogicalDrives();

      StorageBasicLogicalDrive logicalDrive;
      while (logicalDrives.hasMoreElements()) { logicalDrive = (StorageBasicLogicalDrive)logicalDrives.nextElement();
        if ( logicalDrive.getLogicalDriveType() == 4 ) {
          mirrorManagers.add( logicalDrive );
        }
      }

      return mirrorManagers;
    }

  /**
   * Gets a list of mirror children that reside on this enclosure. This collection allows the configuration
   * tree object to cross reference the adapter tree object to the enclosure tree object so that logical drives can be referenced.
   * 
   * @return a vector of mirror children that reside on this enclosure
   * 
   * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getMirrorChildren()
   */
    public Vector getMirrorChildren() {
      Vector mirrorChildren = new Vector();
      Enumeration logicalDrives = enumerateBasicLogicalDrives();

      StorageBasicLogicalDrive logicalDrive;
      while (logicalDrives.hasMoreElements()) { logicalDrive = (StorageBasicLogicalDrive)logicalDrives.nextElement();
        if ( logicalDrive.getLogicalDriveType() == 5 ||
             logicalDrive.getLogicalDriveType() == 1)
        {
          mirrorChildren.add( logicalDrive );
        }
      }

      return mirrorChildren;
    }

    public abstract int getMaxNameSize();

    /**
     * Returns fully qualified class name used for configuration wizard.
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getConfigWizardName()
     */
    public String getConfigWizardName()
    {
      return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigWizard";
    }
    
    
    /**
     * Get the next available array name
     * 
     * @return the next array name
     */
    public String getNextArrayName()
    {
      String name = "Array-";
      // If every candidate is taken, or getLimit(2) is 0 or less, the result is the last value
      // tried, or "Array--1" when the loop never runs, so the name returned may already be in use.
      String newName = name + "-1";
      //format the array name
      for (int i = 0; i < getLimit(2); i++)
      {
        newName = name + (i + 1);
        if (getArrayNames().get(newName) == null)
          break;
      }
      return newName;
    }

    /**
     * This method should generate the default arrayname for a new 
     * spanned array.  
     *
     * @return the generated array name
     */
    public String getNextSpannedArrayName() {

        String name = "S-array-";
        String newName = name + "-1";
        //format the array name
        for (int i = 0; i < getAdapter().getLimit(2); i++) {
            newName = name + (i + 1);
            if ( getArrayNames().get( newName ) == null ) {
                break;

            }
        }
        return newName;
    }
    

    /**
     * Returns a hash table that will display a overlay image to an icon
     * when the icon is displayed in a JTree.
     *
     * @return hash table that maps image positions to overlay image filenames
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#getOverlayDisplayIconFilenames()
     */
    public Map getOverlayDisplayIconFilenames()
    {
      // Copy the base's classes images
      Hashtable overlays = new Hashtable();
      // Copies the base overlays into a new table so the added check mark does not change the map
      // the superclass returns.
      overlays.putAll(super.getOverlayDisplayIconFilenames());

      // Put in new overlays 
      if(getHighlightedType()==4)
        overlays.put( "center right" ,"wizard/icon-check.gif");
      
        // Return the overlay image keys

      return overlays;

    } // end getOverlayDisplayIconFilenames()
    
    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#canSupportAdditionOf(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject)
     * @param obj
     */
     
    public boolean canSupportAdditionOf(RaidObject obj) {

        // Handles the case when an array is selected
        if(obj instanceof NimitzStoragePool) {
            NimitzStoragePool array = (NimitzStoragePool)obj;
            // Make sure there are enough unassigned hard drives
            Vector hardDrives = getPhysicalDeviceCollection(
              new PhysicalDeviceTypeFilter(
                0,
                new PhysicalDeviceStateFilter(
                  129 )));
            // Minimum drive counts: levels 0 and 1 need 2, level 5 needs 3, levels 6 and 110 need
            // 4, level 65 needs at least 1; any other level is refused.
            switch(array.getRaidLevel()) {
                case 0: // Fall through
                case 1:
                  return (hardDrives.size()>=2);
                case 5:
                  return (hardDrives.size()>=3);
                case 6: // Intentional fall through
                case 110:
                  return (hardDrives.size()>=4);
                case 65:
                  return (hardDrives.size()>0);
                default:
                  return false;
            }
        }
        // handle the case where we're unintentionally shown
        return false;
    }

    
    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
      if (this == object) return true;
      // Relies on super.equals to reject other types before the unchecked cast below; equal
      // objects must also share getID(), which hashCode mixes in.
      if (! super.equals(object)) return false;
      StorageEnclosure castOther = (StorageEnclosure)object;
      if (getID() != castOther.getID()) return false;
      return true;
    }


    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#setAssociation(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject)
     */
    public void setAssociation(RaidObject associatedObject) {

      // Highlights this enclosure only when the associated object reports this enclosure as its
      // own.
      if (this.equals(associatedObject.getStorageEnclosure()))
        this.setHighlightedType(false, 2);
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     * @param o
     * @return negative if less than o, 0 if equal to o, and greater than o
     * @throws ClassCastException
     */
    public int compareTo(Object o) throws ClassCastException {
      // Ordering uses the short display name only, so two enclosures can compare as 0 while equals
      // is false.
      if (o instanceof StorageEnclosure ==false) 
        throw new ClassCastException("Object of type "+o.getClass().getName()+" may not be compared to "+this.getClass().getName());
      StorageEnclosure castO = (StorageEnclosure)o;
      
      // Compare by short display name
      return this.getShortDisplayName().compareTo(castO.getShortDisplayName());
    }


    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
      int hashCode = 0;
      hashCode ^= super.hashCode();
      // Combines the superclass hash with the ID, so objects that are equal under equals, sharing
      // both, get the same hash.
      hashCode = 101*hashCode + getID();
      return hashCode;
    }



}
