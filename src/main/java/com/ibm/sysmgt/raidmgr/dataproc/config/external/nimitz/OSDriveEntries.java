package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>This class represents a collection of OSDriveEntries
 * object @see OSDriveEntry
 */
public class OSDriveEntries implements Serializable {

    static final long serialVersionUID=6079677786010104064L;
	/**
	* Hashtable that holds OSDriveEntry objects
	*/
	private Hashtable		table = new Hashtable();
	
	/**
	 *  This method returns a OSDriveEntry object with the specified model
	 *  @return OSDriveEntry -- OSDriveEntry object associated with the model passed in, or null
     */
	public OSDriveEntry getOSDriveEntry(String modelIN) {
		// Keys are stored trimmed, so a lookup with surrounding spaces returns null; a null model
		// throws from the Hashtable.
		if (table.containsKey(modelIN)) {
			return (OSDriveEntry) table.get(modelIN);
		} else {
			return null;
		}
	}
	
	
	/**
	 *  This method stores the OSDriveEntry object
	 */
	public void setOSDriveEntry(OSDriveEntry entryIN) 
	{
		//trim Getmodel() to remove  leading and trailing white spaces to make a valid key .
		table.put( entryIN.getModel().trim(), entryIN ) ;
	}

	/**
	 *  This method returns an enumeration over the elements of the list.
	 *
	 *  @return Enumeration -- enumeration of the OSDriveEntry's inside of this list.
	 */
	public Enumeration enumerateEntries() 
	{
		// Enumeration order follows the Hashtable and is not the order in which entries were
		// added.
		return table.elements() ; 
	}


	
}
