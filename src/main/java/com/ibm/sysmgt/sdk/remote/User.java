/*
 * Holds a user id and password pair and matches them by exact, case-sensitive string equality.
 */
package com.ibm.sysmgt.sdk.remote;

public class User
{
	private String id;
	private String password;

	public User(String name, String pw) {
		id = name;
		password = pw;
	}

	public String getId() {
		return id;
	}


	public String getPassword() {
		return  password;
	}


	public boolean isUser ( String user, String password ) {
		if ( id.equals(user) && this.password.equals(password)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Takes a User, so it overloads Object.equals; collections and equals(Object) callers do not
	 * use it. A null argument or null id throws NullPointerException.
	 */
	public boolean equals ( User u ) {
		if ( id.equals( u.id ) &&
			 password.equals( u.password ) ) {
			return true;
		}
		else {
			return false;
		}
	}

}
