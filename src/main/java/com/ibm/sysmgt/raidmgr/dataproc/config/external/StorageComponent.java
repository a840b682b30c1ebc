package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a component on an Enclosure.<p>
 */
public class StorageComponent implements Constants, Serializable {
    static final long serialVersionUID = -4324322171543099182L;

	/**
	 * The type codes and status codes share values, such as 1 for both BATTERY and
	 * BATTERY_LOST_AC; do not mix them up.
	 */
	public final static int BATTERY       = 1;
	public final static int FAN           = 2;
	public final static int GBIC          = 3;
	public final static int MINIHUB       = 4;
	public final static int POWER_SUPPLY  = 5;
	public final static int THERMAL_SENSOR= 6;
	public final static int ENVIRONMENTAL_CARD = 7;
	
	public final static int BATTERY_LOST_AC = 1;
	public final static int BATTERY_NEAR_EXPIRATION = 2;
    public final static int FAILED = 3;
    public final static int MAX_TEMPERATURE_EXCEEDED = 4;
    public final static int NOMINAL_TEMPERATURE_EXCEEDED = 5;
    public final static int OPTIMAL = 6;
    public final static int REMOVED = 7;

    private int type;
    private int status;
    private Object reference;

    private Vector gbics = new Vector();

    /**
     *
     * @param    typeIN   The type of the component.
     * @param    statusIN The status of the component.
     * @param    referenceIN   The object that this component is associated with.
     *
     */
    public StorageComponent(int typeIN, int statusIN, Object referenceIN) {
        type = typeIN;
        status = statusIN;
        reference = referenceIN;
    }

     /**
      *
      * Returns the component type.
      *
      * @return the component type.
      *
      */
    public int getType(){
         return type;
    }

      /**
      *
      * Returns the component status.
      *
      * @return component status.
      *
      */
     public int getStatus(){
          return status;
     }

     /**
      * Get the reference object which is associated with this component.
      *
      * @return    the reference object which is associated with this component.
      */
     public Object getReference(){
          return reference;
     }


    /**
     * Appends rather than replaces, so repeated calls build up a list that may hold duplicates.
     */
    public void setGbic(StorageComponent gbic) {
        gbics.addElement(gbic);
    }

    public Enumeration getGbics() {
        return gbics.elements();
    }

     /**
      *
      * Returns a string telling the component status.
      *
      * @return component status.
      *
      */
     public String getDisplayStatus() {
         
         switch (getStatus()) {
         case BATTERY_LOST_AC:
             return JCRMUtil.getNLSString("valueEnclosureBatteryInUse");
         case BATTERY_NEAR_EXPIRATION:
             return JCRMUtil.getNLSString("valueEnclosureBatteryNearExpire");
         case MAX_TEMPERATURE_EXCEEDED:
             return JCRMUtil.getNLSString("valueEnclosureMaxTemperatureExceeded");
         case NOMINAL_TEMPERATURE_EXCEEDED:
             return JCRMUtil.getNLSString("valueEnclosureNominalTemperatureExceeded");
         case OPTIMAL:
             return JCRMUtil.getNLSString("valueComponentOptimal");
         case REMOVED:
             return JCRMUtil.getNLSString("valueComponentRemoved");
         case FAILED:
         default: // unknown status values are reported as failed
             return JCRMUtil.getNLSString("valueComponentFailed");           
         } 
     }


    /**
     * Maps component status to 1, 2 or 3 for overall status: 1 is optimal or removed, 2 is
     * degraded, 3 is failed or over the maximum temperature.
     */
    public int getOverallStatus() {
        switch (getStatus()) {
        case BATTERY_LOST_AC:
            return 2;
        case BATTERY_NEAR_EXPIRATION:
            return 2;
        case MAX_TEMPERATURE_EXCEEDED:
            return 3;
        case NOMINAL_TEMPERATURE_EXCEEDED:
            return 2;
        case OPTIMAL:
            return 1;
        case REMOVED:
            // A removed component counts as status 1 and does not raise the enclosure's status.
            return 1;    
        case FAILED:
        default: // unknown status values are reported as failed
            return 3;
        }
    }

}
