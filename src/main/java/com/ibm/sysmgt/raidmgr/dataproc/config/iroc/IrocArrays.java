package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * Array container node for Iroc adapters, adding its own context-menu actions and XML query type
 * to Arrays.
 */
public class IrocArrays extends Arrays
{
    static final long serialVersionUID = -8058178802964278056L;


    /**
     * Constructor for IrocArrays
     * 
     * @param adapterIN
     */
    public IrocArrays(Adapter adapterIN)
    {
        super(adapterIN);
    }

    /**
     * getActions
     * 
     * This method is used to retrieve the list of actions that are presented to a
     * user when the object is right-clicked.
     * 
     * 
     * @return Vector of actions
     */
    public Vector getActions()
    {
        // Actions are built once and cached, so later changes to the adapter do not rebuild the
        // menu.
        if( getCachedActions() == null )
        {
            Vector actions = new Vector();
            
            actions.addElement(new HelpNowAction(this));
            
            // NullAction entries act as separators between groups of menu items.
            actions.addElement(new NullAction());
            actions.addElement(new ConfigAdapterAction(getAdapter(), false));
            actions.addElement(new DeleteArraysAction(getAdapter()));

            actions.addElement(new NullAction());
            // 12 is the identify target type for arrays
            actions.addElement(new IdentifyDriveAction(getAdapter(), 12));
    
            actions.addElement(new PropertiesAction(this));
            
            
            setActions(actions);

            return(actions);
        }
        else
        {
            return(getCachedActions());
        }
    }
        
    protected String getXMLQType()
    {
        return("o:IrocArrays");
    }
    
	/**
	 * equals
	 * 
	 * Test if an object is an instance of this class and if the data values are the same.
	 * 
	 * @return boolean Equals
	 */
	public boolean equals(Object object)
	{
		if( this==object ) return true;

		if( !super.equals(object) )
		{
			return false;
		}
		// The cast adds no extra checks; equality rests entirely on super.equals.
		IrocArrays obj = (IrocArrays)object;
		
		return(true);
	}

	/**
	 * hashCode
	 * 
	 * Create a hashcode from the values in this Class.
	 * 
	 * @return int Hash code
	 */
	public int hashCode()
	{
        int result = 0;
        // With result starting at 0 the rotate yields 0, so this equals super.hashCode(), keeping
        // it consistent with equals.
        result = ( (result << 1) | ((result >> 31) & 1) ) ^ super.hashCode();

		return(result);
	}
}
