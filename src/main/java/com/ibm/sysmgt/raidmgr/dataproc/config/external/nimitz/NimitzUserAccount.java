/*
 * Holds one device login account as a username, a password, a privilege level and an active flag,
 * all set once in the constructor and read through getters. The serial version is fixed so saved
 * accounts stay readable.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

public class NimitzUserAccount implements Serializable {
    static final long serialVersionUID = -5164048880331540649L;

    /**
     * The operator, admin and manager levels are 1 to 3, but the constructor never checks the
     * value it is given against them.
     */
    public static final int LEVEL_OPERATOR = 1;
    public static final int LEVEL_ADMIN = 2;
    public static final int LEVEL_MANAGER = 3;

    private String username;
    private String password;
    private int privilegeLevel;
    private boolean isActive;

    /**
     * Arguments are stored as given, so a null name or password is kept as null.
     */
    public NimitzUserAccount(String usernameIN, String passwordIN, int privilegeLevelIN, boolean isActiveIN) {
        username = usernameIN;
        password = passwordIN;
        privilegeLevel = privilegeLevelIN;
        isActive = isActiveIN;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getPrivilegeLevel() {
        return privilegeLevel;
    }

    public boolean isActiveAccount() {
        return isActive;
    }

    /**
     * For debugging
     */
    public String toString() {
        // Builds one line such as "Username = x : Password = y : Privilege level = 2 : Is active =
        // true".
        return new StringBuffer().append("Username = ").append(username)
                                .append(" : Password = ").append(password)
                                .append(" : Privilege level = ").append(privilegeLevel)
                                .append(" : Is active = ").append(isActive).toString();
    }


}
