package com.ibm.sysmgt.storage.api;

/**
*   This object represents the controllerID and moid association for
*   a controller.
*   
*   The controllerID is the index into the iAdapIndex.  The value
*   of the iAdapIndex is the moid. 
*	 This means that the index into this array is controllerID and the
*   value at this index is the moid.  
*
*/
public class AdapterIndex extends StorageData implements Cloneable
{
	/**
	 * iAdapCount is not tied to the array length and is not set by the constructor, so it stays 0
	 * until assigned.
	 */
	public int iAdapCount;
	public int[] iAdapIndex;
 	
 	public AdapterIndex(int maxControllersIN)
 	{	
 		// Every slot starts at 0, so valid controller IDs run from 0 to maxControllersIN minus 1.
 		// A negative size throws NegativeArraySizeException.
 		iAdapIndex = new int[maxControllersIN];
	}
}
