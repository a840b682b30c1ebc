/*
 * Builds the menu for adding Ccode hard drives that are not yet in a disk set to one, either for a
 * single drive or for a channel's drives. The constructors gather the candidate drives in
 * additions. They add one SetDiskSetAction per existing DiskSet, a NullAction when any exist, and
 * a NewDiskSetAction. When run, both kinds of sub-action expand additions through do_drives to
 * every drive linked by shared logical drives and drop drives already in a disk set. They ask for
 * confirmation if extra drives were pulled in, refuse drives on non-clustered SCSI channels, and
 * then send a DiskSetParms request through GUIDataProc.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveChunkFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.NewDiskSetDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class AddToDiskSetActions extends CompositeRaidAction implements Constants
{
	/**
	 * Sub-action that adds the collected drives to one existing disk set. It is enabled only when
	 * that disk set's cluster state is 1.
	 */
	static class SetDiskSetAction extends AbstractRaidAction
	{
		final DiskSet diskSet;
		/**
		 * Menu item created by addTo; it stays null until the action is placed in a menu.
		 */
		JMenuItem item;
		private final AddToDiskSetActions outer;

		SetDiskSetAction(AddToDiskSetActions outer, DiskSet diskSetIN)
		{
			this.outer = outer;
			setAsynchronous(true);
			diskSet = diskSetIN;
			putValue(AbstractRaidAction.NAME, diskSet.getArrayName());
			setEnabled(diskSet.getClusterState() == 1);
		}

		protected void actionPerformedImpl(ActionEvent ev)
		{
			outer.launch.blockInput(true);
			// The set grows from additions to every drive reachable through shared logical drives.
			// It then keeps only drives whose disk-set ID is Integer.MAX_VALUE, the value this
			// class treats as not yet in a disk set.
			HashSet set = new HashSet();
			outer.do_drives(set,outer.additions);
			for(Iterator iter=set.iterator();iter.hasNext();)
				if(((CcodeHardDrive)iter.next()).getDiskSetID() != Integer.MAX_VALUE)
					iter.remove();
			// Every addition is unassigned, so a larger set means drives the user did not pick
			// will be moved too. For example, one picked drive whose logical drive also spans
			// another unassigned drive gives a set of 2 against 1 addition, and the user must
			// confirm.
			if(set.size() > outer.additions.size())
				if(JCRMDialog.showConfirmDialog(outer.launch,
					JCRMUtil.getNLSString("confirmCreateDiskSet"),
					JCRMUtil.getNLSString("confirm"),
					JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,2) != JOptionPane.YES_OPTION)
					return;
			// Any collected drive on a non-clustered SCSI channel aborts the whole request with an
			// error before anything is sent.
			for(Iterator iter=set.iterator();iter.hasNext();)
			{
				Channel channel = ((CcodeHardDrive)iter.next()).getChannel();
				if(channel instanceof CcodeSCSIChannel)
					if(!((CcodeSCSIChannel)channel).isClustered())
					{
						JCRMDialog.showMessageDialog(outer.launch,
							JCRMUtil.getNLSString("diskSetCannotCreate"),
							JCRMUtil.getNLSString("error"),
							JOptionPane.ERROR_MESSAGE);
						return;
					}
			}

			Vector deviceIDs = new Vector();
			for(Iterator iter=set.iterator();iter.hasNext();)
				deviceIDs.add(((PhysicalDevice)iter.next()).toDeviceID());
			// The request carries the target disk set's ID and the device IDs of the whole
			// expanded set, not just the additions.
			DiskSetParms parms = new DiskSetParms(outer.adapter.getID(),
							3,
							diskSet.getID(),
							deviceIDs,
							false,
							"",0);
			StorRet ret = outer.dp.diskSetAction(parms);
			Object[] args = {diskSet.getEventID()};
			if(!OpFailedDialog.checkRC(ret, outer.launch, "guiEventErrAddToDiskSet",
					null, "guiEventErrAddToDiskSet", args, outer.dp,
					outer.adapter.getAdjustedID()))
			{
				Object args1[] = {diskSet.getEventID()};
				String s2 = JCRMUtil.makeNLSString("guiEventInfAddToDiskSet",args1);
				outer.dp.getManagedSystem().clientGeneratedAlert(
					new ClientRaidEvent(outer.dp.getServerName(),1,
					"guiEventInfAddToDiskSet", args1,
					s2, outer.adapter.getID() ));
				outer.launch.refreshAllViews(false);
			}
		}
		protected void finallyImpl()
		{
			outer.launch.blockInput(false);
		}
		/**
		 * Marks the radio item selected only when every addition has the same disk-set ID and that
		 * ID equals this disk set's ID. A selected item is then disabled, so the drives' current
		 * set cannot be picked again.
		 */
		private void setSelected()
		{
			boolean selected = false;
			if(!outer.additions.isEmpty())
			{
				int firstDiskSetID = ((CcodeHardDrive)outer.additions.firstElement()).getDiskSetID();
				boolean uniformDiskSet = true;
				for(Enumeration e=outer.additions.elements();e.hasMoreElements();)
				{
					CcodeHardDrive d = (CcodeHardDrive)e.nextElement();
					if(d.getDiskSetID() != firstDiskSetID)
					{
						uniformDiskSet = false;
						break;
					}
				}
				if(uniformDiskSet)
					selected = diskSet.getID() == firstDiskSetID;
			}
			if(item != null)
				item.setSelected(selected);
			item.setEnabled(isEnabled());
			if(selected)
				item.setEnabled(false);
		}
		/**
		 * Builds a radio-button item so that setSelected can mark the drives' current disk set. In
		 * help mode the item's icon reflects whether the action is enabled.
		 */
		public JMenuItem addTo(JCRMMenu menu)
		{
			item = new JRadioButtonMenuItem((String)getValue(NAME));
			if(isInHelpMode())
				item.setIcon(isEnabled() ? helpIcon : blankIcon);
			menu.add(item);
			setSelected();
			item.addActionListener(this);
			return item;
		}
		public String getHelpContext()
		{
			return "";
		}
	}

	/**
	 * Sub-action that asks for a name in NewDiskSetDialog and creates a new disk set from the
	 * expanded drive set. Cancelling returns before any drive is collected.
	 */
	static class NewDiskSetAction extends AbstractRaidAction
	{
		private final AddToDiskSetActions outer;

		NewDiskSetAction(AddToDiskSetActions outer)
		{
			this.outer = outer;
			setAsynchronous(true);
			putValue(AbstractRaidAction.NAME, JCRMUtil.getNLSString("actionNewDiskSet"));
		}

		protected void actionPerformedImpl(ActionEvent ev)
		{
			outer.launch.blockInput(true);
			NewDiskSetDialog dialog = new NewDiskSetDialog(outer.launch);
			dialog.setVisible(true);
			if(dialog.isCanceled())
				return;
			HashSet set = new HashSet();
			outer.do_drives(set,outer.additions);
			for(Iterator iter=set.iterator();iter.hasNext();)
				if(((CcodeHardDrive)iter.next()).getDiskSetID() != Integer.MAX_VALUE)
					iter.remove();
			if(set.size() > outer.additions.size())
				if(JCRMDialog.showConfirmDialog(outer.launch,
					JCRMUtil.getNLSString("confirmCreateDiskSet"),
					JCRMUtil.getNLSString("confirm"),
					JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,2) != JOptionPane.YES_OPTION)
					return;
			for(Iterator iter=set.iterator();iter.hasNext();)
			{
				Channel channel = ((CcodeHardDrive)iter.next()).getChannel();
				if(channel instanceof CcodeSCSIChannel)
					if(!((CcodeSCSIChannel)channel).isClustered())
					{
						JCRMDialog.showMessageDialog(outer.launch,
							JCRMUtil.getNLSString("diskSetCannotCreate"),
							JCRMUtil.getNLSString("error"),
							JOptionPane.ERROR_MESSAGE);
						return;
					}
			}

			Vector deviceIDs = new Vector();
			for(Iterator iter=set.iterator();iter.hasNext();)
				deviceIDs.add(((PhysicalDevice)iter.next()).toDeviceID());
			// Integer.MAX_VALUE, the same value that marks unassigned drives, is passed as the
			// disk-set ID. The name is the one entered in the dialog.
			DiskSetParms parms = new DiskSetParms(outer.adapter.getID(),
							1,
							Integer.MAX_VALUE,
							deviceIDs,
							false,
							dialog.getDiskSetName(),0);
			StorRet ret = outer.dp.diskSetAction(parms);
			// The events here use the adapter's event ID rather than a disk set's.
			Object[] args = {outer.adapter.getEventID()};
			if(!OpFailedDialog.checkRC(ret, outer.launch, "guiEventErrCreateDiskSet",
					null, "guiEventErrCreateDiskSet", args, outer.dp,
					outer.adapter.getAdjustedID()))
			{
				Object args1[] = {outer.adapter.getEventID()};
				String s2 = JCRMUtil.makeNLSString("guiEventInfCreateDiskSet",args1);
				outer.dp.getManagedSystem().clientGeneratedAlert(
					new ClientRaidEvent(outer.dp.getServerName(),1,
					"guiEventInfCreateDiskSet", args1,
					s2, outer.adapter.getID() ));
				outer.launch.refreshAllViews(false);
			}
		}
		protected void finallyImpl()
		{
			outer.launch.blockInput(false);
		}
		public String getHelpContext()
		{
			return "helpCreateDiskSetAction";
		}
	}

	private Launch launch;
	private Adapter adapter;
	private GUIDataProc dp;
	/**
	 * Drives to be placed in a disk set. Both sub-actions read this list only when they run, so
	 * they see any filtering the constructor applied after creating them.
	 */
	private Vector additions = new Vector();

	/**
	 * A drive already in a disk set makes the action invalid and leaves it with no sub-actions.
	 * Otherwise validity requires a clustered CcodeSCSIChannel and a drive state outside the
	 * values listed below.
	 */
	public AddToDiskSetActions(CcodeHardDrive drive)
	{
		super("actionAddToDiskSet", "blank.gif");
		adapter = drive.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		if(drive.getDiskSetID() != Integer.MAX_VALUE)
		{
			setValidInContext(false);
			return;
		}
		additions.add(drive);

		boolean haveExistingDiskSets = false;
		/* one action per existing disk set */
		Vector v = adapter.getArrayCollection(null);
		for(Iterator iter=v.iterator();iter.hasNext();)
		{
			Array array = (Array)iter.next();
			if(array instanceof DiskSet)
			{
				haveExistingDiskSets = true;
				addSubAction(new SetDiskSetAction(this, (DiskSet)array));
			}
		}
		if(haveExistingDiskSets)
			addSubAction(new NullAction());
		/* make the "New Disk Set..." action */
		addSubAction(new NewDiskSetAction(this));

		boolean valid = true;

		// The else below pairs with the inner if, so the state switch runs only for a drive on a
		// clustered SCSI channel.
		Channel channel = drive.getChannel();
		if( !(channel instanceof CcodeSCSIChannel) )
			valid = false;
		else
			if( !((CcodeSCSIChannel)channel).isClustered())
				valid = false;
		else
		{
			/* drive states that can't be added to a disk set */
			switch(drive.getState())
			{
			case 0:
			case 1:
			case 4:
			case 5:
			case 8:
			case 253:
			case 254:
				valid = false;
				break;
			}
		}
		setValidInContext(valid);


	}

	/**
	 * Collects the channel's devices that match PhysicalDeviceTypeFilter(0) and keeps only the
	 * unassigned ones. If none are left, the action is invalid and gets no sub-actions.
	 */
	public AddToDiskSetActions(CcodeSCSIChannel channel)
	{
		super("actionAddToDiskSet", "blank.gif");
		adapter = channel.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		additions.addAll(channel.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)));
		for(Iterator iter=additions.iterator();iter.hasNext();)
			if(((CcodeHardDrive)iter.next()).getDiskSetID() != Integer.MAX_VALUE)
				iter.remove();
		if(additions.isEmpty())
		{
			setValidInContext(false);
			return;
		}

		boolean haveExistingDiskSets = false;
		/* one action per existing disk set */
		Vector v = adapter.getArrayCollection(null);
		for(Iterator iter=v.iterator();iter.hasNext();)
		{
			Array array = (Array)iter.next();
			if(array instanceof DiskSet)
			{
				haveExistingDiskSets = true;
				addSubAction(new SetDiskSetAction(this, (DiskSet)array));
			}
		}
		if(haveExistingDiskSets)
			addSubAction(new NullAction());
		/* make the "New Disk Set..." action */
		addSubAction(new NewDiskSetAction(this));

		boolean valid = true;

		if( !channel.isClustered() )
			valid = false;

		// Validity depends only on clustering. Drives in the excluded states are removed
		// afterwards and affect only enablement. For example, a clustered channel whose sole
		// unassigned drive is in state 8 stays valid but disabled.
		setValidInContext(valid);

		for(Iterator iter=additions.iterator();iter.hasNext();)
			/* drop drives whose state can't be added to a disk set */
			switch(((HardDrive)iter.next()).getState())
			{
			case 0:
			case 1:
			case 4:
			case 5:
			case 8:
			case 253:
			case 254:
				iter.remove();
			}
		setEnabled(!additions.isEmpty());
	}

	/**
	 * Seeds the closure from each drive in drives. The one set is shared across all of them, so a
	 * drive reachable from several seeds is visited once.
	 */
	private void do_drives(HashSet set,Vector drives)
	{
		for(Enumeration e=drives.elements();e.hasMoreElements();)
			do_drive(set,(HardDrive)e.nextElement());
	}
	/**
	 * Adds the drive, then for each of its chunks finds the logical drives using that chunk and
	 * recurses into their physical devices not yet in the set. Adding before recursing, plus the
	 * contains check, stops cycles. For example, if A and B share L1 and B and C share L2,
	 * starting from A yields {A, B, C}. Each such device is cast to HardDrive.
	 */
	private void do_drive(HashSet set,HardDrive drive)
	{
		set.add(drive);
		for(Enumeration e=drive.enumerateChunks();e.hasMoreElements();)
		{
			Chunk chunk = (Chunk)e.nextElement();
			for(Enumeration e2=adapter.getLogicalDriveCollection(new LogicalDriveChunkFilter(chunk)).elements();e2.hasMoreElements();)
				for(Enumeration e3=((LogicalDrive)e2.nextElement()).getPhysicalDeviceCollection(null).elements();e3.hasMoreElements();)
				{
					HardDrive PD = (HardDrive)e3.nextElement();
					if(!set.contains(PD))
						do_drive(set,PD);
				}
		}
	}
}
