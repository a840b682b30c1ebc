package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * This class extends <code>LogicalDrives</code> class to provide LSILogicDrives
 * specific data
 * 
 *  
 */
public class LSILogicalDrives extends LogicalDrives {
    /**
     * <code>serialVersionUID</code> The serial version UID.
     */
    static final long serialVersionUID = -8143672455601474559L;

    /**
     * Constructor
     * 
     * @param adapterIN
     *            Adapter of the controller.
     */
    public LSILogicalDrives(Adapter adapterIN) {
        super(adapterIN);
        return;
    }

    /**
     * To get LSILogicalDrive container attribute
     * 
     * @return java.lang.String - exact type of the class
     */
    protected String getXMLQType() {
        // Must name this exact class; each LSI container returns its own "o:" type string.
        return "o:LSILogicalDrives";
    }

    /**
     * This method returns list of actions that can be performed on this
     * LSILogicalDrives objects
     * 
     * @return Vector if AWT Action. The element type is <code>Action</code>
     *         class.
     */
    public Vector getActions() {
        // parent is read once for the instanceof test, but the Array casts below call getParent()
        // again; both refer to the same object only while the parent does not change during this
        // call.
        RaidObject parent = this.getParent();
        // The list is built once and stored with setActions; later calls return the stored Vector,
        // so the parent check below only matters on the first call.
        if (super.getActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // Under an array, the create, delete and identify actions are scoped to that array.
            // The casts to Array and BasicArray both require the parent to be of that type.
            if (parent instanceof com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray) {
                actions.addElement(new CreateLogDriveAction(getAdapter(),
                        (Array) this.getParent(), false));
                actions
                        .addElement(new DeleteLogDriveActions(
                                (Array) this.getParent()));
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                10,
                                ((BasicArray) parent).getID()));
            } else {
                // Without an array parent, the actions work on the whole adapter and carry no
                // array ID.
                actions
                        .addElement(new CreateLogDriveInArrayActions(
                                getAdapter()));
                actions.addElement(new DeleteLogDriveActions(getAdapter()));
                actions.addElement(new NullAction());
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                9));
            }
            // Properties is always the last entry in both branches.
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        } else {
            return super.getActions();
        }
    }

    /**
     * Compares this object with the specified object for equality
     * 
     * @param object
     *            <code>Object</code> to compare to.
     * @return boolean <code>true</code> if the objects are equal. Returns
     *         <code>false</code> if the objects are not equal.
     */
    public boolean equals(Object object) {
        boolean result = false;
        // do/while(false) lets each check break out to the single return.
        do {
            if (this == object) {
                result = true;
                break; // break out of loop without changing result to false
            }
            // Equality is decided entirely by super.equals; this class adds no fields to compare.
            if (!super.equals(object)) {
                break;
            }
            LSILogicalDrives logDrvs = (LSILogicalDrives) object;
            result = true;
        } while (false);
        return result;
    }

    /**
     * Returns a hashcode for this object
     * 
     * @return int a hashed value for this object
     */
    public int hashCode() {
        int result = 0;
        // XOR with 0 returns super.hashCode() unchanged, which keeps it consistent with equals,
        // since equals also defers to super.
        result ^= super.hashCode();
        return result;
    }
}
