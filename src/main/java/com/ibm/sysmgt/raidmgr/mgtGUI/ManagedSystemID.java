/*
 * Holds one of two identities, a TWG task environment or an InetAddress, and answers host name,
 * address, equality and hash code from whichever is set, with the task environment taking
 * precedence. ManagedSystem builds these in setManagedSystemID and readObject and compares them in
 * its equals. Two IDs are equal only when both use the same kind and the underlying objects are
 * equal.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Identifies a managed system either by its network address or by its TWG
 * task environment.
 */
public class ManagedSystemID implements Serializable{

    /**
     * Serialization version; changing it makes previously serialized IDs unreadable.
     */
    static final long serialVersionUID = -8503534796556591072L;

    // are we identifying based on inet address or twg
    private final static int BASED_ON_INET = 1;

    private final static int BASED_ON_TWG = 2;

    private InetAddress inetAddress = null;

    // twg attributes
    private TaskEnvironmentTWG taskEnvironmentTWG = null;

    public ManagedSystemID(TaskEnvironmentTWG taskEnvironmentTWG) {
        this.taskEnvironmentTWG = taskEnvironmentTWG;
        this.inetAddress = null;
    }

    public ManagedSystemID(InetAddress inetAddress) {
        this.taskEnvironmentTWG = null;
        this.inetAddress = inetAddress;
    }

    /**
     * Returns the task environment's system name, otherwise the address's host name, and null when
     * neither is set.
     */
    public String getHostName() {
        if (this.taskEnvironmentTWG != null) {
            return this.taskEnvironmentTWG.getSystemName();
        } else {
            if (this.inetAddress != null) {
                return this.inetAddress.getHostName();
            }
        }
        return null;
    }

    /**
     * Returns the task environment's moid string, otherwise the textual IP address.
     */
    public String getHostAddress() {
        if (this.taskEnvironmentTWG != null) {
            return this.taskEnvironmentTWG.getMoidString();
        } else {
            if (this.inetAddress != null) {
                return this.inetAddress.getHostAddress();
            }
        }
        return null;
    }

    public boolean equals(Object compareTo) {
        boolean equal = false;

        if (compareTo == null) {
            equal = false;
        } else if (compareTo == this) {
            equal = true;
        } else if (!(compareTo instanceof ManagedSystemID)) {
            equal = false;
        } else {
            ManagedSystemID compareID = (ManagedSystemID) compareTo;

            // A task-environment ID never equals an address ID.
            if (this.getIDBasedOn() != compareID.getIDBasedOn()) {
                // cant compare taskEnvs to inet's
                equal = false;
            } else if (this.getIDBasedOn() == BASED_ON_TWG
                    && this.taskEnvironmentTWG
                            .equals(compareID.taskEnvironmentTWG)) {
                equal = true;
            } else if (this.getIDBasedOn() == BASED_ON_INET
                    && this.inetAddress.equals(compareID.inetAddress)) {
                equal = true;
            }
        }

        return equal;
    }

    public int hashCode() {
        // Task-environment IDs hash by their moid, address IDs by InetAddress.hashCode, and an ID
        // with neither hashes to 0.
        if (this.taskEnvironmentTWG != null) {
            return Long.valueOf(this.taskEnvironmentTWG.getMoid()).hashCode();
        }
        return (this.inetAddress != null) ? this.inetAddress.hashCode() : 0;
    }

    private int getIDBasedOn() {
        // Without a task environment the ID counts as address-based, even when the address is
        // null.
        if (this.taskEnvironmentTWG != null) {
            return BASED_ON_TWG;
        }
        return BASED_ON_INET;
    }
}
