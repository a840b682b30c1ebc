/*
 * Holds a login name, full name, description, password and integer permission for one account, and
 * serializes them. The password is held as plain text in memory but written to the stream
 * Base64-encoded, and it is decoded again on read. modify copies every field from another account,
 * and toString shows the account without its password or permission.
 */
package com.ibm.sysmgt.raidmgr.mgtagent;

import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.Permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Represents a user account and its associated password and permission level.
 */
public class UserAccount
    implements Serializable, Permission
{
    static final long serialVersionUID = 1169276488253367203L;
    private String    fieldLoginName;
    private String    fieldFullName;
    private String    fieldDescription;
    private String    fieldPassword;
    /**
     * Stays -1 only until a constructor runs, since both constructors set it.
     */
    private int       fieldPermission = -1;

    public UserAccount(String loginName, String fullName, String descrip, String passwd)
    {
        setLoginName(loginName);
        setFullName(fullName);
        setDescription(descrip);
        setPassword(passwd);
        // The four-argument constructor always assigns permission 1.
        setPermission(1);
    }

    public UserAccount(String loginName, String fullName, String descrip, String passwd, int permission)
    {
        setLoginName(loginName);
        setFullName(fullName);
        setDescription(descrip);
        setPassword(passwd);
        setPermission(permission);
    }

    public String getDescription()
    {
        return fieldDescription;
    }

    public String getFullName()
    {
        return fieldFullName;
    }

    public String getLoginName()
    {
        return fieldLoginName;
    }

    /**
     * Returns a new String built from the stored password, so it requires that a non-null password
     * has been set.
     */
    public String getPassword()
    {
        return new String(fieldPassword);
    }

    public int getPermission()
    {
        return fieldPermission;
    }

    /**
     * A null argument leaves the account unchanged; otherwise all five fields, password included,
     * are overwritten.
     */
    public void modify(UserAccount newValue)
    {
        if( newValue == null )
            return;
        setLoginName(newValue.getLoginName());
        setFullName(newValue.getFullName());
        setDescription(newValue.getDescription());
        setPassword(newValue.getPassword());
        setPermission(newValue.getPermission());
    }

    /**
     * After default deserialization the password field holds the Base64 text written by
     * writeObject, so it is decoded back into plain text here.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        String encoded = new String(fieldPassword);
        fieldPassword = new String(Base64.decode(encoded));
    }

    public void setDescription(String description)
    {
        fieldDescription = description;
    }

    public void setFullName(String fullName)
    {
        fieldFullName = fullName;
    }

    public void setLoginName(String loginName)
    {
        fieldLoginName = loginName;
    }

    public void setPassword(String password)
    {
        fieldPassword = password;
    }

    public void setPermission(int permission)
    {
        fieldPermission = permission;
    }

    public String toString()
    {
        return (new StringBuffer()).append(getLoginName()).append(" - ").append(getFullName()).append(" - ")
                .append(getDescription()).append("\n").toString();
    }

    /**
     * Swaps the plain password for its Base64 encoding only for the duration of
     * defaultWriteObject, then puts the plain value back, so the in-memory object looks unchanged
     * after serialization.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException, ClassNotFoundException
    {
        String decodedPassword = fieldPassword;
        fieldPassword = Base64.encode(fieldPassword.getBytes());
        out.defaultWriteObject();
        setPassword(decodedPassword);
    }
}
