/*
 * Holds one device's host, channel, device and LUN address together with its vendor, model,
 * revision and type strings, as a serializable value that OSDriveEntries files under its trimmed
 * model.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

/**
 * <p>This class represents the drive information
 * for a physical device</p>
 */

public class OSDriveEntry implements Serializable
{
	static final long serialVersionUID=-716067208467188721L;
	private int			hostID;

	private int			deviceID;

	private int			channelID;

	private int			lun;

	private String		vendor;
	private String		model;
	private String		revision;
	private String		deviceType;


	// empty constructor
	public OSDriveEntry()
	{
		// The empty constructor sets every string to empty rather than null, so getModel().trim()
		// in OSDriveEntries does not throw for such an entry; the int fields stay 0.
		vendor		= new String();
		model       = new String();
		revision    = new String();
		deviceType  = new String();
	}

	/**
	 * Channel comes before device in the parameter list, unlike the field declaration order.
	 */
	public OSDriveEntry(int hostIDIN,int channelIDIN,int deviceIDIN,int lunIN,String vendorIN,String modelIN,String revisionIN,String deviceTypeIN)
	{
		hostID		= hostIDIN;
		channelID   = channelIDIN;
		deviceID    = deviceIDIN;
		lun         = lunIN;
		vendor		= vendorIN;
		model       = modelIN;
		revision	= revisionIN;
		deviceType  = deviceTypeIN;
	}

	public int getHostID()
	{
		return hostID;
	}

	public int getChannelID()
	{
		return channelID;
	}

	public int getDeviceID()
	{
		return deviceID;
	}

	public int getLun()
	{
		return lun;
	}

	public String getVendor()
	{
		return vendor;
	}

	/**
	 * OSDriveEntries keys entries by this value trimmed, so a model such as " X " is found only
	 * under "X".
	 */
	public String getModel()
	{
		return model;
	}

	public String getRevision()
	{
		return revision;
	}


	public String getDeviceType()
	{
		return deviceType;
	}

	/**
	 * Joins labelled fields into one line, e.g. hostID 0 and channelID 1 start it as "Host id = 0
	 * Channel id = 1"; a null string prints as "null".
	 */
	public String toString()
	{
		StringBuffer buffy = new StringBuffer();
		buffy.append("Host id = " + getHostID() );
		buffy.append(" Channel id = " + getChannelID() );
		buffy.append(" Device id = " + getDeviceID() );
		buffy.append(" Lun = " + getLun() );
		buffy.append(" Vendor = " + getVendor() );
		buffy.append(" Model = " + getModel() );
		buffy.append(" Revision = " + getRevision() );
		buffy.append(" Device type  = " + getDeviceType() );
		return buffy.toString();

	}

}
