/*
 * Groups an adapter's physical drives under Channel children in the RAID object tree and answers
 * drive queries for the whole group. Lookups scan the children for Channel instances, and device
 * queries pass the filter to each channel and join the results. Devices are added through
 * add(PhysicalDevice), which creates a matching channel on demand. The remaining methods supply
 * tree labels, icons, a property table and a context-menu action list, which is built once and
 * then cached. Equality and hashing combine the base object's state with the adapter and the
 * parent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

public class PhysicalDrives extends RaidObject implements PhysicalDeviceCollectionIntf, Constants 
{
    static final long serialVersionUID = 6062256947778763625L;
    private final String[] headers = {JCRMUtil.getNLSString("infoPhysDrivesName"), JCRMUtil.getNLSString("infoPhysDrivesValue")};
    /**
     * Owning adapter, used to build the actions and the window title; equals and hashCode allow it
     * to be null.
     */
    private Adapter adapter = null;

    private static Logger logger = Logger.getLogger(PhysicalDrives.class);


    public PhysicalDrives(Adapter adapterIN)
    {
    	adapter = adapterIN;
    }


    public final Adapter getAdapter()
    {
    	return(adapter);
    }


    /**
     * Linear scan over the channel children that returns the first channel whose ID matches, or
     * null if none does.
     */
    public Channel getChannel(int ID)
    {
	Enumeration e = enumerateChannels();
    
	while (e.hasMoreElements())
	{   Channel channel = (Channel) e.nextElement();
	
	    if (channel.getID() == ID)
		return(channel);
	}

    	return(null);
    }


    /**
     * A new Vector is filled on each call, so children that are not channels never appear and
     * callers iterate over a separate list.
     */
    public Enumeration enumerateChannels()
    {
	Vector channels = new Vector();
	Enumeration e = enumerateChildren();
    
	while (e.hasMoreElements())
	{   Object object = e.nextElement();

	    if ((object instanceof Channel))
		channels.addElement(object);
	}

	return(channels.elements());
    }


    /**
     * Counts the same children enumerateChannels would return, without building a list.
     */
    public int getChannelCount()
    {
	int count = 0;
	Enumeration e = enumerateChildren();
	while (e.hasMoreElements())
	{   Object object = e.nextElement();

	    if ((object instanceof Channel))
		count++;
	}

	return(count);
    }


    /**
     * Joins each channel's filtered ID list in channel order, so the result is empty when there
     * are no channels; 50 only sets the starting capacity.
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
    {
		Vector drives = new Vector(50);
		Enumeration channels = enumerateChannels();

		while (channels.hasMoreElements())
	    {   Channel channel = (Channel) channels.nextElement();
			Enumeration channelDrives = channel.getPhysicalDeviceIDCollection(filter).elements();
	
			while (channelDrives.hasMoreElements())
			    drives.addElement(channelDrives.nextElement());
		}
	
		return(drives);
    }

	
    /**
     * Same joining as getPhysicalDeviceIDCollection, but it collects the device objects rather
     * than their IDs.
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
    {
		Vector drives = new Vector(50);
		Enumeration channels = enumerateChannels();

		while (channels.hasMoreElements())
		{   Channel channel = (Channel) channels.nextElement();
			Enumeration channelDrives = channel.getPhysicalDeviceCollection(filter).elements();
	
			while (channelDrives.hasMoreElements())
			    drives.addElement(channelDrives.nextElement());
		}
	
		return(drives);
    }


	/**
	 * Always links this node to the parent; it joins the parent's children only when addToParent
	 * is true.
	 */
	public void setParent(Adapter parent, boolean addToParent)
	{ setParent((RaidObject)parent);
	  if (addToParent) parent.add(this);
	}


	public void setParent(Array parent, boolean addToParent)
	{ setParent((RaidObject)parent);
	  if (addToParent) parent.add(this);
	}


    public Vector getActions()
    {
    	RaidObject parent = getParent();

	// The action list is built on the first call and stored with setActions, so later calls return
	// the stored list even if the parent has changed since.
	if (super.getActions() == null)
	{	Vector actions = new Vector();

		actions.addElement(new HelpNowAction(this));
		actions.addElement(new NullAction());

		// identify mode depends on whether the drives belong to an array, a spanned array or the whole adapter
		if (parent instanceof BasicArray)
		    actions.addElement(new IdentifyDriveAction(adapter, 3, ((BasicArray)parent).getID()));
		else if (parent instanceof SpannedArray)
		    actions.addElement(new IdentifyDriveAction(adapter, 14, ((SpannedArray)parent).getID()));
		else
		{
		    // Whole-adapter drive groups offer a scan action only when adapter.supports(106) is
		    // true.
		    if (adapter.supports(106))
		    	actions.addElement(new ScanDrivesAction(adapter, false));

	    	actions.addElement(new IdentifyDriveAction(adapter, 2));
		}

                actions.addElement(new PropertiesAction(this));
                setActions(actions);
                return(actions);
        }
        else
	    return(super.getActions());
    }


    /**
     * Adds one row per channel to a single group: a label built from the channel's display ID,
     * paired with that channel's physical drive count as text.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
	RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), "l_phdrs.gif");
	RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("treePhysicalDrives"));

	set.addGroup(group);
	set.setDisplayDataSetNames(getDisplayDataSetNames());

	Enumeration children = enumerateChannels();

	while (children.hasMoreElements())
	{   Channel channel = (Channel)children.nextElement();
	    Object[] args = {channel.getDisplayID()};
	    Object[] data = {new ToolTipString("infoPhysDrivesNumber", args), String.valueOf(channel.getPhysicalDriveCount())};

	    group.addElement(data);
	}

	return(set);
    }


    public String[] getDisplayDataSetNames()
    {
    return(new String[]{JCRMUtil.getNLSString("infoPhysDrivesName"), JCRMUtil.getNLSString("infoPhysDrivesValue")});
    }


    public String[] getDisplayDataSetToolTips()
    {
    return(new String[]{JCRMUtil.getNLSString("TTinfoPhysDrivesName"), JCRMUtil.getNLSString("TTinfoPhysDrivesValue")});
    }


    /**
     * Only a BasicArray parent adds its display ID to the label; any other parent, including a
     * SpannedArray, gets the generic name.
     */
    public String getDisplayName()
    {
        if ((getParent() instanceof BasicArray))
        	return(JCRMUtil.getNLSString("treePhysDrivesInArray") + ' ' + getParent().getDisplayID());
        else
            return(JCRMUtil.getNLSString("treePhysicalDrives"));
    }


    public String getWindowDisplayName()
    {
	Object[] args = {adapter.getDisplayID()};
	return(JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titlePhysicalDrivesInfo", args));
    }


    public String getDisplayIconFilename()
    {
	// Look-and-feel setting 1 overrides the status icons entirely.
	if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
	    return("config/s_array.gif");

	// Statuses 1 to 3 pick their matching icon; any other status falls back to the status-1 icon.
	switch (getOverallStatus())
	{
		case 1:
		    return("s_phdrs1.gif");

		case 2:
                    return("s_phdrs2.gif");

		case 3:
                    return("s_phdrs3.gif");

		default:
		    return("s_phdrs1.gif");
        }

    }


    public String getHelpContext()
    {
	return("helpAdapter");
    }


    protected String getXMLQName()
    {
	return("ac:physicalDrives");
    }


    protected String getXMLQType()
    {
	return("o:PhysicalDrives");
    }


	protected void add(Channel channel)
	{ super.add(channel);
	}


    protected void add(PhysicalDevice device)
    {
		// A null device is logged with a stack trace and ignored rather than thrown.
		if (device == null)
		{	logger.error("Cannot add a null PhysicalDevice to a PhysicalDrives container", new Throwable());
			return;
		}

		// channel not present yet: attach the device to an empty copy of its channel
		if (!(cloneChildrenVector().contains(device.getChannel())))
		{   Channel newChannel = (Channel)device.getChannel().emptyClone();
	    	newChannel.setParent(this, true);
	    	device.setParent(newChannel, true);
		}
		else
	    	device.setParent(getChannel(device.getChannelID()), true);
    }


    /**
     * Orders this node after Arrays, LogicalDrives and HotSpareDrives siblings and level with any
     * other PhysicalDrives; other types throw ClassCastException.
     */
    public int compareTo(Object object) throws ClassCastException
    {
	if ((object instanceof Arrays))
	    return(1);
	else if ((object instanceof LogicalDrives))
	    return(1);
	else if ((object instanceof HotSpareDrives))
	    return(1);
	else if ((object instanceof PhysicalDrives))
	    return(0);
	else
	    throw new ClassCastException("Object of type "+object.getClass().getName()+" may not be compared to "+getClass().getName());
    }


	public boolean equals(Object object)
	{
		if (this == object)		return true;
		if (!(super.equals(object)))			return false;

		// The cast is reached only after super.equals has returned true for the object.
		PhysicalDrives drives = (PhysicalDrives)object;

    if (((adapter == null)?1:0) != ((drives.adapter == null)?1:0))	return false;
    if ((adapter != null) && (!adapter.equals(drives.adapter)))	return false;

	if (((getParent() == null)?1:0) != ((drives.getParent() == null)?1:0)) return false;
	if ((getParent() != null) && (!getParent().equals(drives.getParent()))) return false;

		return true;
	}


	public int hashCode()
	{
		int result = 0;

		// Mixes in the same adapter and parent used by equals, with multiplier 101, so equal
		// objects hash alike.
		result ^= super.hashCode();
		result = 101 * result + ((adapter == null)?	0: adapter.hashCode());
		result = 101 * result + ((getParent() == null)?	0: getParent().hashCode());

		return result;
	}
}
