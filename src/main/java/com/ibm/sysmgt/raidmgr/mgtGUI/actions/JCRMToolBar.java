/*
 * Adds RAID actions to a toolbar whose background matches the look-and-feel menu colour, and keeps
 * the toolbar's scan-drives, configure-adapter and configure-cluster actions pointed at the
 * current selection. add() records the action, then hands it to action.addTo(this), which may call
 * back into superAdd() to create the button. registerNewAction stores the last action of each of
 * those three kinds in a field, and updateActions later retargets them to the adapter of the
 * selected object. initFocus gives keyboard focus to the first visible, enabled component.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.UIManager;

public class JCRMToolBar extends AbstractJCRMToolBar
{
	private ScanDrivesAction scanDrives;
	private ConfigAdapterAction configAdapter;
	private ConfigClusterAction configCluster;

	public JCRMToolBar()
	{
		super();
		setBackground(UIManager.getColor("Menu.background"));
	}

	public JCRMToolBar(int orientation)
	{
		super(orientation);
		setBackground(UIManager.getColor("Menu.background"));
	}

	/**
	 * Set the focus on the first visible and enabled component, if one exists.
	 * @return <b>true</b> if the focus was set, <b>false</b> otherwise.
	 */

	public boolean initFocus()
	{
		// A hidden toolbar cannot take focus, so this returns false without looking at its
		// components.
		if (! isVisible())
		{
			return false;
		}

		int count = getComponentCount();
		for (int i = 0; i < count; i++)
		{
			Component c = getComponentAtIndex(i);
			if (c.isVisible() && c.isEnabled())
			{
				c.requestFocus();
				return true;
			}
		}
		return false;
	}

	/**
	 * The action is recorded before addTo runs, so updateActions can retarget it however addTo
	 * chooses to show it.
	 */
	public Object add(AbstractRaidAction action)
	{
		registerNewAction(action);
		return action.addTo(this);
	}

	protected JButton superAdd(AbstractRaidAction action)
	{
		registerNewAction(action);
		// Registering here as well means an action that reaches superAdd directly is still
		// tracked; when it comes through add() it is stored twice in the same field, which changes
		// nothing.
		JButton button = (JButton)super.add(action);
		Color bColor = getBackground();
		// Gives the button a plain Color built from the toolbar background's RGB values, so the
		// button matches the bar.
		button.setBackground(new Color(bColor.getRed(), bColor.getGreen(), bColor.getBlue()));
		return button;
	}

	/**
	 * Only source is read; actions and permission are ignored. A null source leaves every target
	 * unchanged. The scan action gets a channel only when the source is itself a Channel,
	 * otherwise null.
	 */
	public void updateActions(RaidObject source, Vector actions, int permission)
	{
		if(configAdapter != null && source != null)
		{
			configAdapter.setTarget(source.getAdapter());
		}
		if(configCluster != null && source != null)
		{
			configCluster.setTarget(source.getAdapter());
		}

		if(scanDrives != null && source != null)
		{
			scanDrives.setTargets(source.getAdapter(), source instanceof Channel ? (Channel)source : null);
		}
	}

	/**
	 * The checks are exclusive and each one overwrites its field, so only the most recently added
	 * action of each kind is retargeted.
	 */
	private void registerNewAction(AbstractRaidAction action)
	{
		if(action instanceof ScanDrivesAction)
		{
			scanDrives = (ScanDrivesAction)action;
		}
		else if(action instanceof ConfigAdapterAction)
		{
			configAdapter = (ConfigAdapterAction)action;
		}
		else if(action instanceof ConfigClusterAction)
		{
			configCluster = (ConfigClusterAction)action;
		}
	}
}
