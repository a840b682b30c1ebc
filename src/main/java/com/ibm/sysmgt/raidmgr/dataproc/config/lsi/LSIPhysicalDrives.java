package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * This class extends <code>PhysicalDrives</code> to provide the
 * LSIPhysicalDrives specific behavior.
 */
public class LSIPhysicalDrives extends PhysicalDrives {
    /**
     * <code>serialVersionUID</code> The serial version UID.
     */
    static final long serialVersionUID = -443369650593640078L;

    /**
     * Constructor
     * 
     * @param adapterIN
     *            Adapter of the controller.
     */
    public LSIPhysicalDrives(Adapter adapterIN) {
        super(adapterIN);
        return;
    }

    /**
     * To get LSIPhysicalDrive container attribute.
     * 
     * @return java.lang.String - exact type of the class.
     */
    protected String getXMLQType() {
        // Must name this exact class; the other LSI containers use their own strings.
        return "o:LSIPhysicalDrives";
    }

    /**
     * This method returns list of actions that can be performed on this
     * LSIPhysicalDrives objects.
     * 
     * @return Vector if AWT Action. The elements are <code>Action</code>
     *         objects.
     */
    public Vector getActions() {
        // parent is read once and decides which identify action is added on the first build.
        RaidObject parent = this.getParent();
        // Actions are cached through setActions, so a parent change after the first call does not
        // change the returned list.
        if (super.getActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // Under an array, identify also gets the array's ID; the cast requires the parent to
            // be a BasicArray.
            if (parent instanceof com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray) {
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                3,
                                ((BasicArray) parent).getID()));
            } else {
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                2));
            }
            // Properties is always appended last.
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        } else {
            return super.getActions();
        }
    }

    /**
     * Compares this object with the specified object for equality.
     * 
     * @param object
     *            <code>Object</code> to compare to.
     * @return <code>true</code> if the objects are equal, <code>false</code>
     *         otherwise.
     */
    public boolean equals(Object object) {
        boolean result = false;
        do {
            if (this == object) {
                result = true;
                break; // break out of loop without changing result to false
            }
            // All equality rests on super.equals; no LSI-specific state is compared.
            if (!super.equals(object)) {
                break;
            }
            PhysicalDrives drives = (PhysicalDrives) object;
            result = true;
        } while (false);
        return result;
    }

    /**
     * Returns a hashcode for this object.  This hashcode should not be trusted
     * to be a unique representation of the object.
     * @return int a hashed value for this object.
     */
    public int hashCode() {
        int result = 0;
        // XOR with 0 returns the superclass hash unchanged, matching equals.
        result ^= super.hashCode();
        return result;
    }
}
