/*
 * Models an IDE channel built from a BusInfo record, whose bus number and speed go to the
 * IDEChannel superclass. The record itself is kept for getBusInfo and emptyClone. Actions are
 * built once and cached. The identify action targets an array when the channel's grandparent is an
 * Array, and the channel otherwise. The property set lists every channel on the adapter, not just
 * this one.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.welralin.smpro.dptpm.enjin.BusInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.IDEChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Bcode IDEChannel object
 *		
 */
public class BcodeIDEChannel extends IDEChannel
{
	static final long serialVersionUID = 752765187254565742L;
	private BusInfo info;

    public BcodeIDEChannel(Adapter adapterIN, BusInfo infoIN)
	{
		// The bus number becomes the channel ID, and infoIN must be non-null because it is read
		// before anything else.
		super(adapterIN, infoIN.addrBusNum, infoIN.speed);
		info = infoIN;
	}
    public BusInfo getBusInfo() {return info;}

    public Vector getActions()
    {
        // The list is built only when no cached actions exist, so the parent check below runs once
        // per cache fill.
        if (getCachedActions() == null)
        {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());

            actions.addElement(new ScanDrivesAction(getAdapter(), this, false));

            // When the grandparent is an Array, mode 5 is passed with the channel ID and the
            // array's ID. Otherwise mode 4 is passed with the channel ID alone.
            if (getParent().getParent() instanceof Array)
                actions.addElement(new IdentifyDriveAction(getAdapter(), 5, getID(),
                    ((Array) getParent().getParent()).getID()));

            else
                actions.addElement(new IdentifyDriveAction(getAdapter(), 4, getID()));

            actions.addElement(new PropertiesAction(this));

            setActions(actions);
            return actions;
        }

        else
            return getCachedActions();
    }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());

        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("infoChannels"));
        set.addGroup(group);

        set.setDisplayDataSetNames(getDisplayDataSetNames());

        // Lists every channel of the adapter, casting each to IDEChannel, so a channel of another
        // type would throw ClassCastException. Each row holds the channel's display ID, the fixed
        // IDE100 label and its physical-drive count.
        for (Enumeration e = getAdapter().enumerateChannels(); e.hasMoreElements();)
        {
            IDEChannel channel = (IDEChannel) e.nextElement();
            group.addElement(new Object[]{channel.getDisplayID(), JCRMUtil.getNLSString("infoChannelIDE100"),
               String.valueOf(channel.getPhysicalDriveCount())});
        }

        return set;
    }

	/**
	 * Builds a fresh channel on the same adapter that shares this BusInfo object rather than
	 * copying it.
	 */
	public RaidObject emptyClone()
	{
		return new BcodeIDEChannel(getAdapter(), getBusInfo());
	}

}
