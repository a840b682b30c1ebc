package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * SecureUserInfo stores security information; specifically,
 * the user name, its hashed credentials and the password.
 *
 */
public class SecureUserInfo implements Serializable {

	//static to ensure uniqueness
	static final long serialVersionUID = 1987882073466144848L;

	/**
	 * The user name.
	 */
	private String userName;

	/**
	 * The digested credentials.
	 */
	private byte[] digest;

	/**
	 * The port number.
	 */
	private int portNo = -1;

	AlertListener listener = null;

	private long time1 ;
	private long time2 ;
	private double random1;
	private double random2;

	private String password;

	/**
	 * Creates a SecureUserInfo with hashed credentials.
	 * @param userName The user name.
	 * @param password The password.
	 */
	public SecureUserInfo(String userName, String password,
		int portNo, AlertListener l) {
		// The fields keep the arguments as passed, possibly null; the empty-string substitution
		// below only feeds the digest.
		super();
		this.userName = userName;
		this.portNo = portNo;
		this.listener = l;
		this.password = password;

		if (userName == null) {
			userName = new String("");
		}

		if (password == null) {
			password = new String("");
		}

		// Two chained digests, each with its own timestamp and random salt. All four are kept so
		// verifyUser can rebuild the same chain.
		time1 = System.currentTimeMillis();
		random1 = Math.random();
		byte[] digest1 = Security.makeDigest(userName, password, time1,random1);

		time2 = System.currentTimeMillis();
		random2 = Math.random();
		digest = Security.makeDigest(digest1, time2,random2);
	}

	/**
	 * Gets AlertListener reference.
	 * @return the listener
	 */
	public AlertListener getAlertListener() {
		return this.listener;
	}

	/**
	 * Gets port No. 
	 * @return the portNo
	 */
	public int getPortNo() {
		return this.portNo;
	}

	/**
	 * Gets the user name
	 * @return the user name
	 */
	public String getUserName(){
		return (this.userName);
	}

	/**
	 * Verifies the password that has been passed against the userName and credentials
	 * previously used to create the SecureUserInfo instance.
	 * @param password The password.
	 */
	public boolean verifyUser(String password) {
		// Must mirror the constructor exactly: same salts, same order and same two stages.
		byte[] digest1 = Security.makeDigest(userName, password, time1, random1);
		byte[] digest2 = Security.makeDigest(digest1, time2,random2);

		// Compares the two digests byte for byte.
		return (MessageDigest.isEqual(digest, digest2));
	}

	public String getPassword() {
		return password;
	}

} // end of class SecureUserInfo
