package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * ICP specific subclass of class "PhysicalDrives".
 */
public class ICPPhysicalDrives extends PhysicalDrives
{
    //~ Static variables/initializers ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 4144194862142946047L;

    //~ Constructors /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public ICPPhysicalDrives( final Adapter adapterIN )
    {
        super( adapterIN );
    } // ctor

    //~ Methods //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //
    // Graphical User Interface methods
    //
    /**
     * Return a vector of Actions that can be invoked on this Raid device(physical drives). Note that a RAID object(i.e. this
     * object) can be associated with multiple actions.
     * 
     * @return vector of Actions
     */
    public Vector getActions()
    {
        if( this.getCachedActions() == null )
        {
            Vector actions = new Vector();

            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            // Code 2 selects identifying across all physical drives on the adapter.
            actions.addElement( new IdentifyDriveAction( this.getAdapter(), 2 ) );
            actions.addElement( new PropertiesAction( this ) );

            // add actions to Cached Actions
            this.setActions( actions );

            return actions;
        } // if

        return this.getCachedActions();
    } // getActions

    /**
     * Get the XML query element type string.
     */
    protected String getXMLQType()
    {
        return "o:ICPPhysicalDrives";
    }

    /**
     * Compares two ICPPhysicalDrives objects.  Compares the super.  Nothing specific here.
     * 
     * @params object the object to compare to this one.
     * @return true if the two objects are equal; false otherwise.
     */
    public boolean equals( Object objectIN )
    {
        if( this == objectIN )
            return true;

        if( !super.equals( objectIN ) )
            return false;

        // The result is unused; equality depends only on super.equals.
        PhysicalDrives compareRaidObject = (PhysicalDrives)objectIN;

        return true;
    }

    /**
     * Returns a hash code value.  XOR of the super's hash code.
     */
    public int hashCode()
    {
        int hashCode = 0;

        // XOR with 0 leaves the value unchanged, so the hash matches super.hashCode().
        hashCode ^= super.hashCode();

        return hashCode;
    }

} // ICPPhysicalDrives
