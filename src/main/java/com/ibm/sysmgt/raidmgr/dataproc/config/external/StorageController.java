package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;

/* StorageController is an Adapter representing a controller
 * of an external storage enclosure.
 */

public abstract class StorageController extends Adapter
{

  static final long serialVersionUID = 8618997583892197288L;

  public static final boolean PASSIVE_CONTROLLER = false;
  public static final boolean ACTIVE_CONTROLLER  = true;

  public StorageController(RaidSystem systemIN, int adapterTypeIN,
                                 int adapterIDIN, int adapterStatusIN,
                                 AdapterLimits limitsIN,
                                 ProductInfo productInfoIN,
                                 CodeVersion codeVersionIN, 
                                 int utilityPriorityIN)
  {
    // Name-style fields are blank and the numeric one is zero at this level; product and code
    // version data are kept in this class instead.
    super(systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN,
          "", "", "", 0, limitsIN);

    // Controller Utility Priority: 0 high, 1 medium, 2 low
    switch(utilityPriorityIN)
    {
      case 0:
      {
        utilityPriorityKey = "infoControllerHigh";
        break;
      }
      case 1:
      {
        utilityPriorityKey = "infoControllerMedium";
        break;
      }
      case 2:
      {
        utilityPriorityKey = "infoControllerLow";
        break;
      }
      // Any value outside 0 to 2 gets the key "error", while the raw number is still stored in
      // utilityPriority.
      default:
      {
        utilityPriorityKey = "error";
        break;
      }
    }
    productInfo = productInfoIN;
    codeVersion = codeVersionIN;
    utilityPriority = utilityPriorityIN;
  }

  public final CodeVersion getCodeVersion() { return codeVersion; }
  public final ProductInfo getProductInfo() { return productInfo; }

  /** Set the ProductInfo data of the controller.
    * @param productInfoIN Product info to be set */
  public void setProductInfo(ProductInfo productInfoIN)
  {
    productInfo = productInfoIN;
    return;
  }

  // Properties
  private final String[] headers = { JCRMUtil.getNLSString("infoControllerName"),
                                     JCRMUtil.getNLSString("infoControllerValue")};
  private CodeVersion codeVersion;
  private ProductInfo productInfo;
  private StorageEnclosure enclosure;
  private int utilityPriority;
  private String utilityPriorityKey;
  private IpHostInformation ipHostInformation;

  public abstract int getNextFreeLUN();
  public abstract boolean[] getLunTable();
  public abstract int getControllerLocation();

  /** Sets the ip host information.
      @param hostInformation host information for ip
      */
  public void setIpHostInformation( IpHostInformation hostInformation ) {
      ipHostInformation = hostInformation;
  }
  
  /** Returns the IP based host information.
      */ 
  public IpHostInformation getIpHostInformation() {
      return ipHostInformation;
  }
  
  /** @param objectIN an association that describes something to be associated with. */
  public void setAssociation(RaidObject objectIN)
  {
    // After the base association, the controller is also highlighted when the object belongs to an
    // array owned by this controller. The casts assume every such array implements
    // StorageArrayIntf.
    super.setAssociation(objectIN);

    if (objectIN instanceof LogicalDrive)
    {
      LogicalDrive logicalDrive = (LogicalDrive) objectIN;
      if (((StorageArrayIntf) logicalDrive.getArray()).getController().equals(this))
      {
        setHighlightedType(false, 2);
      }
    }

    else if (objectIN instanceof Array)
    {
      if (((StorageArrayIntf) objectIN).getController().equals(this))
      {
        setHighlightedType(false, 2);
      }
    }

    else if (objectIN instanceof HardDrive)
    {
      HardDrive harddrive = (HardDrive) objectIN;

      // A hard drive outside any array is skipped, since there is no owning controller to compare
      // against.
      if(harddrive.getArray() != null)
      {
          if (((StorageArrayIntf) harddrive.getArray()).getController().equals(this))
          {
             setHighlightedType(false, 2);
          }
      }
    }

    else if (objectIN instanceof Chunk)
    {
      Chunk chunk = (Chunk) objectIN;
      // Unlike the hard drive branch, the array is not checked for null here, so a chunk whose
      // target has no array throws NullPointerException.
      HardDrive harddrive = chunk.getTarget();

      if (((StorageArrayIntf) harddrive.getArray()).getController().equals(this))
      {
        setHighlightedType(false, 2);
      }
    }
  }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet raidObjectPropertySet = new RaidObjectPropertySet(getDisplayName(), getDisplayIconFilename());
        RaidObjectPropertyGroup raidObjectPropertyGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        raidObjectPropertySet.addGroup(raidObjectPropertyGroup);

        // status 4: controller missing
        if(getStatus() != 4)
        {
            raidObjectPropertyGroup.addElement(new Object[] {new ToolTipString("infoEnclosureNumber"), String.valueOf(getEnclosure().getID())});
            raidObjectPropertyGroup.addElement(new Object[] {new ToolTipString("infoControllerProductId"), getProductInfo().getProductId()});
            raidObjectPropertyGroup.addElement(new Object[] {new ToolTipString("infoControllerManufacturer"), getProductInfo().getManufacturer()});
            raidObjectPropertyGroup.addElement(new Object[] {new ToolTipString("infoControllerSerialNumber"), getProductInfo().getSerialNumber()});
        }
        return raidObjectPropertySet;
    }

    public String[] getDisplayDataSetNames()
    {
      return headers;
    }

    public String getWindowDisplayName()
    {
      Object[] parameters = {getDisplayID()};
      return JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleControllerInfo", parameters);
    }

    /* @return str name of icon (path reference to file) in the system. */
    public String getDisplayIconFilename() {
      // Status 3 shows the standby icon and 4 the empty icon; every other status shows the normal
      // controller icon.
      switch(getStatus())
      {
        case 3:
        {
          return "config/m_controller_standby.gif";
        }
        case 4:
        {
          return "config/m_controller_empty.gif";
        }
        default:
        {
          return "config/m_controller.gif";
        }
     }
    }

    public String getDisplayIconFilename(int iconType)
    {
       switch(iconType)
       {
           case 2:
              // Icon type 2 chooses the horizontal small icon, which still tells the empty case
              // apart from the others.
              return (getStatus() == 4) ? "config/s_controller_empty_horizontal.gif" : "config/s_controller_horizontal.gif";

           default:
              return getDisplayIconFilename();
       }
    }

    public NLSString getEventID() {
      Object[] parameters = { getEnclosure().getDisplayID(), getDisplayID()};
      return( new NLSString("eventArgEnclosureController", parameters));
    }

  /**
   * Stores the enclosure both through the base setParent and in this class's own field; when
   * addToParentIN is set it also adds this controller to the enclosure's children.
   */
  public void setParent( StorageEnclosure enclosureIN, boolean addToParentIN ) {
     setParent( enclosureIN );
     this.enclosure = enclosureIN;
     if( addToParentIN ) {
        enclosureIN.add( this );
     }     
  }
  public StorageEnclosure getEnclosure() { return enclosure; }

    /** @return textual version of the controller utilitypriority. */
  public final String getUtilityPriorityKey() { return utilityPriorityKey; }
    /**
     * @return int version of the controllers utility priority.
     */
  public final int getUtilityPriority() { return utilityPriority; }

    /** @return ordinate location of the controller in the enclosure 
     * just the ordinal number representing its device id in the subsystem. */
  public int getIndex() { return this.getID(); }

  /**
   * @return size of controllers backoff safe storage.*/
  public abstract int getBackoffSize();
  /**
   * @return boolean indicating whether the controller can be a stand alone configuration with one or more arraysi.e. One single controller configuration.*/
  public abstract boolean isStandAlone();

    /**
     * Returns the proper descriptor for what these cache policies are based on
     * the controller settings.
     * @param cachePolicyIN cachepolicy value as dictated by the System API.
     * @return String containing the nls string equivalent of the cache policy requested.*/
  public static String getDisplayCachePolicy(int cachePolicyIN)
  {
    // Code 2 is not mapped and falls through to "unknown", the same as any other value not listed.
    switch(cachePolicyIN)
    {
      case 0:
      {
        return JCRMUtil.getNLSString("infoControllerDiskCacheWriteThrough");
      }
      case 1:
      {
        return JCRMUtil.getNLSString("infoControllerDiskCacheWriteBack");
      }
      case 3:
      {
        return JCRMUtil.getNLSString("infoControllerDiskCacheNoChange");
      }
      default:
      {
        return JCRMUtil.getNLSString("unknown");
      }
    }
  }

  public boolean equals(Object object)
  {
    if(this == object)
    {
      return true;
    }

    // The base check runs first, which is what makes the cast below depend on it rejecting objects
    // of other types.
    if( !super.equals(object))
    {
      return false;
    }

    StorageController controllerIN = (StorageController) object;
    if(getID() != controllerIN.getID())
    {
      return false;
    }
    // Two controllers are equal when both have no enclosure, but not when only one of them has
    // one.
    if((enclosure==null) != (controllerIN.enclosure==null))
    {
      return false;
    }
    if((enclosure != null) && (!enclosure.equals(controllerIN.enclosure)))
    {
      return false;
    }
    return true;
  }

  /** @return the class name of the wizard used to configure the hardware of this StorageController. */
  public String getConfigWizardName()
  {
    return("com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigWizard");
  }

  /** Compare this object with the specified object for order.  Returns a
    * negative integer, zero, or a positive integer as the key is less than,
    * equal to, or greater than the specified object.
    * @param object object to compare to
    * @return < 0 if less than, 0 if equal, > 0 if greater
    * @exception ClassCastException if the specified object's type prevents
    *      it from being compared to this Object. */
  public int compareTo(Object object) throws ClassCastException 
  {
    if( !(object instanceof StorageController)) {
      // A null argument would throw NullPointerException here rather than ClassCastException.
      throw new ClassCastException("Object of type "+object.getClass().getName()+" may not be compared to "+getClass().getName());
    }
    StorageController controllerIN = (StorageController) object;
    // Ordering is by ID alone, without the enclosure, so controllers in different enclosures that
    // share an ID compare as 0 even though equals says they differ. The subtraction can overflow
    // only for IDs that are very far apart.
    int difference = getID()-controllerIN.getID();
    return( difference );
  }

  /**
   * Returns the hash code for this StorageController.
   * @return int code for this StorageController.
   */
  public int hashCode()
  {
    int hashCode = 0;

    hashCode ^= super.hashCode();
    // Combines the same fields that equals compares. For example, with a base hash of 1, ID 2 and
    // no enclosure: 101*1+2 = 103, then 101*103+0 = 10403.
    hashCode = 101 * hashCode + getID();
    hashCode = 101 * hashCode + (enclosure == null ? 0 : enclosure.hashCode());

    return hashCode;
  }

}
