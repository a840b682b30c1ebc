/*
 * Builds, once at construction, the list of enclosures attached to an adapter. Each non-empty peer
 * group whose first device reports valid slot info is wrapped as an Enclosure. The list is not
 * rebuilt later, so the count and enumeration reflect the adapter's state when this object was
 * created.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Enclosures implements Serializable
{
	static final long serialVersionUID = 4191066455512640374L;

	Adapter adapter;
	Vector enclosures;

	public Enclosures(Adapter adapterIN)
	{
		enclosures = new Vector();
		adapter = adapterIN;

		// Only the first device of each group is checked. Null or empty groups are skipped, and a
		// group whose first device fails is left out entirely.
		Enumeration peerGroups = adapter.enumerateEnclosurePeerGroups();
		while (peerGroups.hasMoreElements())
		{
			Vector peerGroup = (Vector) peerGroups.nextElement();
			if (peerGroup != null && peerGroup.size() != 0)
			{
				EnclosureDevice enclosureDevice = (EnclosureDevice) peerGroup.firstElement();
				if (enclosureDevice.hasValidSlotInfo())
				{
					enclosures.add(new Enclosure(peerGroup));
				}
			}
		}
	}

	public final Adapter getAdapter()
	{
		return (adapter);
	}

	public int getEnclosureCount()
	{
		return (enclosures.size());
	}

	public Enumeration enumerateEnclosures()
	{

		// Enumerates the backing Vector itself, yielding the groups in the order the constructor
		// added them.
		return (enclosures.elements());
	}
}
