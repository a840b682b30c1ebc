package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Connection and credential settings. The user ID and password are serialized only when
 * theSaveUIDandPW is true.
 */
public class LoginInfo implements Serializable{

	
	private String theHostname;

	// The port number to connect to or to start a new server on
	int thePort = JCRMUtil.getAgentParameters().getStartupPortNum();

	// User authentication information.
	String theUserID = null;
	String thePassword = null;
	boolean theSaveUIDandPW = false; //if false, userid and password are not serialized

	static final long serialVersionUID = -1908016686904481506L;
	
	/**
	 * The fixed console credentials are never serialized because the save flag is false.
	 */
	public static LoginInfo getLocalHostLoginInfo( int port ){
		
		// create a login info using localhost info
		LoginInfo info = new LoginInfo();
		info.setHostname(JCRMNet.getHostName());
		info.setPort(port);
		info.setUserID("localConsole");
		info.setPassword("raid5");
		info.setSaveUIDandPW(false);
		
		return info;
	}

	public String getHostname()
	{
		return theHostname;
	}

	public void setHostname(String hostname)
	{
			this.theHostname = hostname;
	}
	public int getPort()
	{
		return this.thePort;
	}
	public void setPort(String port)
	{
		Integer portAsInt = new Integer(port);
		this.setPort(portAsInt.intValue());
	}
	public void setPort(int port)
	{
		this.thePort = port;
	}
	public String getUserID()
	{
		return theUserID;
	}
	public void setUserID(String userID)
	{
			theUserID = userID;
	}
	public String getPassword()
	{
		return thePassword;
	}
	public void setPassword(String password)
	{
			thePassword = password;
	}
	public void setSaveUIDandPW(boolean saveUIDandPW)
	{
		theSaveUIDandPW = saveUIDandPW;
	}
	public boolean isSaveUIDandPW()
	{
		return theSaveUIDandPW;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
	    // The fields are blanked or encoded only for the write and restored afterwards, so the
	    // live object keeps its plain values.
	    String originalUserID = theUserID;
	    String originalPassword = thePassword;
	    if (theSaveUIDandPW == false)
	    {
    		theUserID = null;
    		thePassword = null;
    	}
	    if (thePassword != null)
	    {
		String encodedPassword = Base64.encode(thePassword.getBytes());
			
		thePassword = encodedPassword;
	    }
	    

	    out.defaultWriteObject();

	    theUserID = originalUserID;
	    thePassword = originalPassword;
	}
				
				
				// Override readObject() so the correct initializations
				// can be performed when the object is read back in.
				private void readObject(ObjectInputStream in) throws IOException,
						ClassNotFoundException
					{
						// Read the object from the stream
						in.defaultReadObject();

						// Decodes only when the flag is set, matching writeObject. Afterwards
						// neither the user ID nor the password is null.
						if (theSaveUIDandPW == true && thePassword != null)
						{
								String encodedPassword = new String(thePassword);

								thePassword = new String(Base64.decode(encodedPassword));

						}

						// Ensure UserID and Password are not null (to avoid NullPointerException
						if (thePassword == null)
						{
							// If password is null, make it an empty string.
							thePassword = new String("");
						}

						if (theUserID == null)
						{
							// If userID is null, make it an empty string.
							theUserID = new String("");
						}
					}
	
	public String toString(){
		return theHostname+" "+thePort+" "+theUserID+" "+thePassword;
	}
	
}
