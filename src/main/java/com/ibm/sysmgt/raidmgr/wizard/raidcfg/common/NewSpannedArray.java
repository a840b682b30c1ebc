package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * This class builds a SpannedArray meant to be used inside wizards.
 */

public class NewSpannedArray extends SpannedArray implements Constants, Cloneable {    
    boolean created = false;
    /**
     * The backoff percentage is stored in tenths of a percent, so 1000 means 100%.
     */
    int backoffPercentage = 0;
    double backoffSize = 0;
    /**
     * Constructor.
     *
     * @param adapterIN   The adapter on which this array will exist.
     * @param arrayIDIN   The ID of this array.
     */
    
    public NewSpannedArray(Adapter adapterIN, int arrayIDIN) {
        super(adapterIN, arrayIDIN);
        // Only enclosures get a generated array name at construction.
        if (getAdapter() instanceof StorageEnclosure) {
            setArrayName(getAdapter().getNextSpannedArrayName());
        }
    }
    /**
     * @return boolean - created boolean.
     */
    public boolean getCreated(){
        return created;
    }
    /**
     * Sets the created boolean true.
     */
    public void setCreated(){
        created = true;
    }        
    /**
     * Sets the stripe size for this array.
     * @param size The stripe size.
     */
    public void setStripeSize(int size) {
        super.setStripeSize( size );
    }
    /**
     * Adds a sub-array (a <code>BasicArray</code> object) to this spanned array.
     * @param array The sub-array to be added.
     */
    public void addArray(BasicArray array) {
        super.addArray( array );
    }
    /**
     * Removes a sub-array (a <code>BasicArray</code> object) from this spanned array.
     * @param array The sub-array to be removed.
     * @return boolean - removed boolean
     */
    public boolean removeArray(BasicArray array) {
        return super.removeArray( array );
    }
    /**
     * Adds a virtual drive to this array.
     * @param hld The virtual drive to be added.
     */
    public void addLogicalDrive(HLogicalDrive hld) {	    
        super.addLogicalDrive( hld );
    }	
    /**
     * Removes all virtual drives from this array.
     */
    public void removeLogicalDrives() {
        super.removeLogicalDrives(); 
    }
    /**
     * Gets the display name for this array.
     * @return String - display name.
     */
    public String getDisplayName() {
        // The displayed number is one-based: ID 0 shows as 1.
        Object args[] = {new Integer(getID() + 1)};
        return JCRMUtil.makeNLSString("newSpannedArray", args);
    }	
	
    /**
	 * Compares this object with the specified object for order.  Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 * 
	 * Spanned arrays are compared by their smallest sub-array ID; basic
	 * arrays are compared by their own ID.
	 *     
	 * @param object	The object against which to compare this object.
	 * @return int		The difference between this array's smallest
	 * 					sub-array ID and the other object's ID.
	 * @throws ClassCastException	When the object is neither a
	 * 					<code>SpannedArray</code> nor a <code>BasicArray</code>.
	 */
	public int compareTo(Object object) throws ClassCastException {
		// Ordering uses the smallest sub-array ID, so a spanned array sorts next to its lowest
		// basic array. The plain subtraction assumes IDs are small enough not to overflow.
		int id = getSmallestSubArrayID();
		
		if (object instanceof SpannedArray) {		
			SpannedArray spannedArray = (SpannedArray)object;
			return id - spannedArray.getSmallestSubArrayID();
		}
		else if (object instanceof BasicArray) {
			return id - ((BasicArray)object).getID();
		}
		else {
			// A null argument throws NullPointerException here rather than ClassCastException.
			throw new ClassCastException( "Object of type " + object.getClass().getName() + " may not be compared to " +
                getClass().getName() );
		}                
	}
    /**
    * Sets the parity backoff percentage for this array (and therefore for the logical drives
    * underneath this array.
    * @param percentage the backoff percentage of the array, in tenths of a percent.
    * @exception IllegalArgumentException if percentage is greater than 100%
    */
    public final void setBackoffPercentage( int percentage ) {
        // Throw an exception if the backoff percentage is above 100%
        if ( percentage > 1000 ) {
            // Only the upper bound is checked; negative values are accepted.
            throw new IllegalArgumentException( "Backoff percentage must be between 0% and 100%" );
        }
        else {
            this.backoffPercentage = percentage;
        }
    }
    /**
     * Sets the parity backoff size for this array (and therefore for the logical drive underneath
     * this array.
     * @param size the backoff size of the array.
     */
    public final void setBackoffSize( int size ) {
        this.backoffSize = size;
    }
    /**
     * Returns the parity backoff percentage of this array.
     * @return double The backoff percentage.
     */    
    public final double getBackoffPercentage() {
        // The value is converted from tenths to percent, so a stored 255 returns 25.5.
        return (double)this.backoffPercentage/10;
    }
    /**
     * Returns the parity backoff size of this array.
     * @return double The backoff size.
     */
    public final double getBackoffSize ()
    {
        return backoffSize ;
    }
    /**
     * Gets the display ID for this array.
     * @return String   The display ID: array name.
     */
    public String getDisplayID() {
        return getArrayName();
    }    
    /**
     * Gets the name for this array.
     * @return String   The array name. 
     */
    public String getArrayName(){
        // An unset or empty name falls back to the superclass display ID. getDisplayID calls this
        // method, so it never returns empty.
        if (super.getArrayName() == null || super.getArrayName().length() == 0) {
            return super.getDisplayID(); 
        }else{
            return  super.getArrayName();	    		
        }
    }
}
