package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the status text and percent complete of an image update and notifies listeners through a
 * single property name whenever either changes.
 */
public class ImageUpdateProgress {

	/** Status text to describe the currently executing task. */
	private String statusString;
	
	/** a percentage indicating the percent completeness of the currently executing task */
	private Integer percentComplete;
	
	/** This field manages any listeners that need to be notified of changes to this object. */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/** Constant signalling the property that changed when any part of this object changed. */
	public static final String PROGRESS_PROPERTY = "statusStringProperty";
	
	/**
	 * This constructor creates a new ImageUpdateProgress object and attaches a
	 * property listener to this ImageUpdateProgress object.
	 * 
	 * @param l The application class that listens for changes to the
	 * 		status of an image update operation.
	 */
	public ImageUpdateProgress(PropertyChangeListener l) {
		// The listener is added before the initial values are set; since both start and stay null,
		// PropertyChangeSupport fires no event for them.
		addPropertyChangeListener(l);
		
		setStatusString(null);
		// The cast picks the Integer overload, the only one that accepts null.
		setPercentComplete((Integer)null);		
	}
	
	/**
	 * This constructor creates a new ImageUpdateProgress object based on the
	 * text to display positionally under the progress bar and the percent
	 * complete.
	 * 
	 * @param statusString The text to display positionally under the progress bar.
	 * @param percentComplete The integer amount of percent complete.
	 */
	public ImageUpdateProgress(String statusString, int percentComplete) {
		// No listener can be attached yet, so these setters fire to nobody.
		setStatusString(statusString);
		setPercentComplete(percentComplete);
	}
	
	/**
	 * This constructor creates a new ImageUpdateProgress object based on the
	 * text to display positionally under the progress bar and the percent
	 * complete.
	 * 
	 * @param statusString The text to display positionally under the progress bar.
	 * @param percentComplete The object wrapping the integer amount of percent complete.
	 */
	public ImageUpdateProgress(String statusString, Integer percentComplete) {
		setStatusString(statusString);
		setPercentComplete(percentComplete);
	}
	
	/**
	 * This method sets the status text of this ImageUpdateProgress object.
	 * If the new status string is not equal to the old status string, then
	 * this method will fire a property change event so that the view component
	 * that listens for it will be able to update the view.
	 * 
	 * @param newVal the new status text to set.  May be null.
	 */
	public void setStatusString(String newVal) {
		// save the old status string for the call to firePropertyChange
		String oldStatusString = this.statusString;
		this.statusString = newVal;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// repeating the same text does not notify; null to null does not fire either.
		this.changeSupport.firePropertyChange(PROGRESS_PROPERTY, oldStatusString, this.statusString);
	}
	
	/**
	 * This method sets the percentage of completeness that this ImageUpdateProgress
	 * object has registered.  If this method is passed an integer that is outside
	 * the range [0,100], then this method ignores the change and does not fire
	 * a property change event.
	 * 
	 * If this integer does not differ from the current integer, then no property
	 * change event will be fired.
	 * 
	 * @param newVal the integer denoting the percentage of completeness to which
	 * to update the percentComplete object.
	 */
	public void setPercentComplete(int newVal) {
		// Values outside 0..100 are dropped silently and the previous percentage is kept, e.g. 150
		// or -1 change nothing.
		if ((0 <= newVal) && (newVal <= 100)) {
			Integer oldPercentComplete = this.percentComplete;
			// A new Integer equal to the old one still counts as equal, so setting 40 twice fires
			// only once.
			this.percentComplete = new Integer(newVal);
			this.changeSupport.firePropertyChange(PROGRESS_PROPERTY, oldPercentComplete, this.percentComplete);
		}
	}
	
	/**
	 * This method sets the percentage of completeness that this ImageUpdateProgress
	 * object has registered.  If this method is passed an Integer wrapper object
	 * that contains a primitive value outside the range [0,100], then this method
	 * ignores the change and does not fire a property change event.  A null value
	 * clears the percentage.
	 * 
	 * If this Integer does not differ from the current Integer, then no property
	 * change event will be fired.
	 * 
	 * @param newVal the Integer denoting the percentage of completeness to which
	 * to update the percentComplete object.
	 */
	public void setPercentComplete(Integer newVal) {
		// Null is accepted and clears the percentage, which the getters then report as 0.
		if (newVal == null || ((0 <= newVal.intValue()) && (newVal.intValue() <= 100))) {
			Integer oldPercentComplete = this.percentComplete;
			this.percentComplete = newVal;
			this.changeSupport.firePropertyChange(PROGRESS_PROPERTY, oldPercentComplete, this.percentComplete);
		}
	}
	
	/**
	 * This method retrieves the status text of this ImageUpdateProgress object.
	 * It is worth noting that a null string will never be returned.  Instead,
	 * the empty string is returned.
	 * 
	 * @return The status text of this ImageUpdateProgress object.
	 */
	public String getStatusString() {
		if (this.statusString == null) {
			return "";
		} else {
			return this.statusString;
		}
	}
	
	/**
	 * This method obtains the percentage of completeness that this ImageUpdateProgress
	 * object has registered.
	 * 
	 * @return a string representing the percentComplete in the following format: 
	 * 	"[percentComplete]%"
	 */
	public String getPercentComplete() {
		if (this.percentComplete == null) {
			// An unset percentage reads as "0%", the same as an explicit 0.
			return "0%";
		} else {
			return this.percentComplete.toString() + "%";
		}
	}
	
	/**
	 * This method obtains the actual percentage of completeness that this ImageUpdateProgress
	 * object has registered.
	 * 
	 * @return the percentComplete as an integer, or 0 if none is set
	 */
	public int getPercentCompleteInt() {
		if (this.percentComplete == null) {
			return 0;
		} else {
			return this.percentComplete.intValue();
		}
	}
	
	/**
	 * This method attaches the given PropertyChangeListener to this object to
	 * monitor changes to this object.
	 * 
	 * @param p The property change listener that wants to be notified of changes that occur in this object.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p){
		this.changeSupport.addPropertyChangeListener(p);
	}
	
	/**
	 * This method attaches the given PropertyChangeListener to this object to
	 * monitor changes to the named property.
	 * 
	 * @param p The property change listener that wants to be notified of changes that occur in this object.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener p){
		this.changeSupport.addPropertyChangeListener(propertyName, p);
	}
	
	/**
	 * This method unregisters this PropertyChangeListener from listening to 
	 * changes in this ImageUpdateProgress object.
	 * 
	 * @param p The PropertyChangeListener to unregister from listening to changes.
	 */
	public void removePropertyChangeListener(PropertyChangeListener p){
		this.changeSupport.removePropertyChangeListener(p);
	}
	
	/**
	 * This method unregisters this PropertyChangeListener from listening to 
	 * changes in this ImageUpdateProgress object.
	 * 
	 * @param p The PropertyChangeListener to unregister from listening to changes.
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener p){
		this.changeSupport.removePropertyChangeListener(propertyName, p);
	}
}
