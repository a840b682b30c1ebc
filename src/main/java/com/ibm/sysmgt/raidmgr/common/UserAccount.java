package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.Permission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/** 
 *
 * The UserAccount class is used to store all the information about a particular
 * account held within the User Account Manager. These accounts can be used
 * to gain access to RAID Manager.
 *
 */
public class UserAccount implements Serializable, Comparable, Permission
{
	/**
	 * Changing this value makes previously saved account files unreadable, because Java
	 * serialization checks it when loading.
	 */
	static final long serialVersionUID = 1169276488253367203L;
	
	private String fieldLoginName;
	private String fieldFullName;
	private String fieldDescription;
	private String fieldPassword;
	/**
	 * Both constructors overwrite this, so -1 only remains if no constructor has run.
	 */
	private int fieldPermission = -1;	//unknown level
	private Date dateCreated;
	private Date dateModified;
	private boolean deleted = false;
	/**
	 * New accounts start as MODIFIED. Only setChangeStatus moves them to UNMODIFIED.
	 */
	private int changeStatus = MODIFIED;

    public static final int UNMODIFIED = 0;
    public static final int MODIFIED = 1;
	
	/**
	 * Constructor must take the unique string identifer as the network login 
	 * name for this account as well as the full name of the user that is 
	 * associated with this account, a description field, and a password. The
	 * default permission level is 1.
	 *
	 */
	public UserAccount(String loginName, String fullName, String descrip, 
		String passwd) 
	{
		this(loginName, fullName, descrip, passwd, 1);
	}
	
	/**
	 * Constructor must take the unique string identifer as the network login 
	 * name for this account as well as the full name of the user that is 
	 * associated with this account, a description field, and a password. Also,
	 * an initial permission must be specified.
	 *
	 */
	public UserAccount(String loginName, String fullName, String descrip, 
		String passwd, int permission) 
	{
		setLoginName(loginName);
		setFullName(fullName);
		setDescription(descrip);
		setPassword(passwd);
		setPermission(permission);
		dateCreated = new Date(System.currentTimeMillis());
		dateModified = dateCreated;
	}

	/**
	 * Method is used to create a new UserAccount object out of an old
	 * mgtagent UserAccount object by copying its fields.
	 *
	 */
	public static UserAccount constructFromPriorForm(
		com.ibm.sysmgt.raidmgr.mgtagent.UserAccount account)
	{
		// The creation and modified dates are set to now rather than copied, and the change status
		// starts as MODIFIED.
		return new UserAccount(account.getLoginName(), account.getFullName(),
			account.getDescription(), account.getPassword(), 
			account.getPermission());
	}
	
	/**
	 * The getDescription method will return the free-form description field
	 * for this account. The description may contain any
	 * type of information that an administrator feels is valuable.
	 *
	 */	
	public String getDescription()
	{
		return fieldDescription;
	}
	
	/**
	 * The getFullName method will return the full name field for this
	 * account. The String returned from this method may contain any
	 * type of characters including letters, special characters, and spaces.
	 *
	 */	
	public String getFullName()
	{
		return fieldFullName;
	}

	/**
	 * The getLoginName method will return the login name for this account.
	 * The login name is the unique identifier for each account.
	 *
	 */		
	public String getLoginName()
	{
		return fieldLoginName;
	}

	/**
	 * The getPassword method will return a copy of the password string for
	 * this account.
	 *
	 */	
	public String getPassword()
	{
		return new String(fieldPassword);
	}
	
	/**
	 * The getPermission method will return the logical access or permission
	 * level specified for this account.
	 *
	 * @see com.ibm.sysmgt.raidmgr.util.Permission
	 */	
	public int getPermission()
	{
		return fieldPermission;
	}

	/**
	 * The modify method copies the field values of the specified account
	 * into the current object. A null argument is ignored.
	 *
	 */	
	public void modify(UserAccount newValue)
	{
        if(newValue == null)
            return;
        setLoginName(newValue.getLoginName());
        setFullName(newValue.getFullName());
        setDescription(newValue.getDescription());
        setPassword(newValue.getPassword());
        setPermission(newValue.getPermission());
        // Order matters here. This sets the modified date to the other account's creation date,
        // and setDeleted below replaces it with the current time unless the incoming account is
        // deleted.
        dateModified = newValue.getDateCreated();
        setDeleted(newValue.isDeleted());
	}

	/**
	 * The readObject method is used internally to un-base64 the password string
	 * when it is read from a persistent file. It is meant to prevent an 
	 * attempted eavesdropper from casually reading the contents of the
	 * database file.
	 *
	 */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
		String tmp = new String(fieldPassword);
		// Fields arrive still Base64 encoded from writeObject. This decode must run after
		// defaultReadObject, which is what fills fieldPassword.
		fieldPassword = new String(Base64.decode(tmp));
    }

    /**
     * The setDescription method sets the description for this account.
     */
	public void setDescription(String description)
	{
		fieldDescription = description;
	}

	/**
	 * The setFullName method sets the full name value for this account.
	 * This method places no restrictions on the name.
	 *
	 */
	public void setFullName(String fullName)
	{
		fieldFullName = fullName;
	}

	/**
	 * The setLoginName method is used to set the network login ID or unique
	 * identifier associated with this user account.
	 *
	 */
	public void setLoginName(String loginName)
	{
		fieldLoginName = loginName;
	}

	/**
	 * The setPassword method is used to set the password field. Arguments
	 * of any size will be accepted.
	 *
	 */
	public void setPassword(String password)
	{
		fieldPassword = password;
	}

    /**
     * The setPermission method sets the logical access or permission level 
     * that is to be associated with this account.
     * 
     * @see com.ibm.sysmgt.raidmgr.util.Permission
     */
    public void setPermission(int permission)
    {
        fieldPermission = permission;
    }

	public Date getDateCreated()
	{
		return dateCreated;
	}

	public Date getDateModified()
	{
		return dateModified;
	}

	public void setDeleted(boolean value)
	{
		deleted = value;
		// Only clearing the deleted flag refreshes the modified date. Marking an account deleted
		// leaves the date as it was.
		if(!deleted)
			dateModified = new Date(System.currentTimeMillis());
	}
	
	public boolean isDeleted()
	{
		return deleted;
	}
	
    public void setChangeStatus(int newStatus)
    {
        changeStatus = newStatus;
    }
    
    public int getChangeStatus()
    {
        return changeStatus;
    }
    
	public String toString()
	{
		return new StringBuffer()
			.append(getLoginName()).append(" - ")
			.append(getFullName()).append(" - ")
			.append(getDescription()).append("\n")
			.toString();
	}
	
	/**
	 * The writeObject method is called automatically by the Java object
	 * serialization system. It must be implemented this way to handle base64
	 * encoding of the password before it is saved to the persistant database
	 * file.
	 *
	 */
    private void writeObject(ObjectOutputStream out) throws IOException, ClassNotFoundException
    {
		String tmp = fieldPassword;
		// The stream must hold the Base64 form, so the field is swapped to the encoded text only
		// for the duration of defaultWriteObject. Both this conversion and the decode in
		// readObject use the platform default charset.
		fieldPassword = Base64.encode(fieldPassword.getBytes());
        out.defaultWriteObject();
		// Restores the plain password so the object in memory is unchanged after being written.
		setPassword(tmp);
    }

	public boolean equals(Object obj)
    {
        if(!(obj instanceof UserAccount))
            return(false);
        
        UserAccount acct = (UserAccount)obj;

        // Accounts are equal when their login names match. No other field is compared.
        return(fieldLoginName.equals(acct.fieldLoginName));
    }
    
	/**
	 * The compareTo method compares two UserAccount objects by their
	 * login names.
	 *
	 */
    public int compareTo(Object object) throws ClassCastException
    {
        if(!(object instanceof UserAccount))
        {
            throw new ClassCastException("Object of type " + 
				object.getClass().getName() + " may not be compared to " +
				getClass().getName());
        }
        
        UserAccount userAccount = (UserAccount) object;
        // Ascending order by login name. The other account is compared against this one and the
        // sign flipped, then the result is reduced to -1, 0 or 1.
        int value = (userAccount.getLoginName()).compareTo(getLoginName());
        
        if(value == 0)
            return 0;
        else if(value > 0)
            return -1;
        else
            return 1;
    }
}
