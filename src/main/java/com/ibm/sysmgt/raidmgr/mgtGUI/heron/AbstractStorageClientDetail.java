/*
 * Shows, for one RAID object, a single column of pseudo-tree panels and control containers, and
 * updates the controls whenever the selection in those panels changes. Subclasses add panels
 * through setPanel and controls through setControls, and implement updateControls. synchronize
 * carries each old panel's state into the new panel at the same index and then refreshes the
 * controls. Selections whose adapter is a different object count as no selection. Action events
 * are passed on to the peer set by setPeer.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public abstract class AbstractStorageClientDetail extends JPanel implements
		Constants, ActionListener
{
	/**
	 * The two view modes, 0 and 1, so they can be compared with ==.
	 */
	public static final int TEXT_VIEW = 0;

	public static final int CYLINDER_VIEW_RELATIVE_SIZE = 1;

	private GridBagLayout gridbag;

	private GridBagConstraints gbc;

	private JPanel mainPanel;

	private Launch launch;

	private AbstractStorageClientDetail peer;

	/**
	 * Panels in the order setPanel added them; getSelectedObject and synchronize both walk this
	 * order.
	 */
	private Vector panels = new Vector();

	private RaidObject raidObject;

	private ChangeListener changeListener;

	protected FocusListener focusListener;

	public AbstractStorageClientDetail(Launch launch, RaidObject raidObject,
		ChangeListener changeListener, FocusListener focusListener)
	{
		this.launch = launch;
		this.raidObject = raidObject;
		this.changeListener = changeListener;
		this.focusListener = focusListener;
		this.setLayout(new BorderLayout());
		this.setBorder(null);
		gridbag = new GridBagLayout();
		gbc = new GridBagConstraints();

		mainPanel = new JPanel();
		mainPanel.setBorder(null);
		mainPanel.setLayout(gridbag);
		// gridx 0 with RELATIVE gridy puts each new component on the row after the last one,
		// giving one column in call order.
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 100;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(mainPanel, gbc);
		// At NORTH the column keeps its preferred height instead of filling the panel.
		add(mainPanel, BorderLayout.NORTH);
	}

	public RaidObject getRaidObject()
	{
		return raidObject;
	}

	abstract void updateControls(RaidObject selectedObject, int accessLevel);

	void synchronize(AbstractStorageClientDetail oldDetail)
	{
		//
		// synchronize pseudo trees pairwise, only as far as both details
		// have panels
		//
		int panelCount = Math.min(panels.size(), oldDetail.panels.size());
		// Only indices both details have are paired; with two new panels and four old ones, only
		// indices 0 and 1 are synchronized.
		for (int loop = 0; loop < panelCount; loop++)
		{
			PseudoTreePanel newPanel = (PseudoTreePanel) panels.elementAt(loop);
			PseudoTreePanel oldPanel = (PseudoTreePanel) oldDetail.panels
				.elementAt(loop);
			newPanel.synchronize(oldPanel);
		}

		//
		// set controls to what is selected
		//
		updateControls(getSelectedObject(), getAccessLevel());

		//
		// refine the controls depending on where the selected object belongs
		//
		RaidObject selectedObject = getSelectedObject();
		// updateControls has already run for the raw selection; this second pass replaces a
		// selection from another adapter with null.
		if (selectedObject != null)
		{
			handleObjectSelection(selectedObject);
		}
	}

	public RaidObject getSelectedObject()
	{
		int panelCount = panels.size();
		// The first non-null selection in panel order is returned; null when no panel has a
		// selection or the list is empty.
		for (int loop = 0; loop < panelCount; loop++)
		{
			PseudoTreePanel panel = (PseudoTreePanel) panels.elementAt(loop);
			RaidObject selectedObject = panel.getSelectedObject();
			if (selectedObject != null)
			{
				return selectedObject;
			}
		}
		return null;
	}

	void setPanel(PseudoTreePanel panel)
	{
		// All four fields are reset because setControls leaves fill BOTH, anchor EAST and zero
		// padding on the shared constraints.
		gbc.ipadx = 20;
		gbc.ipady = 16;
		gbc.fill = gbc.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		mainPanel.add(panel, gbc);
		mainPanel.revalidate();
		panels.add(panel);
		// The listener given to the constructor is attached to each panel added here.
		panel.addChangeListener(changeListener);
	}

	void setControls(Container panel)
	{
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.fill = gbc.BOTH;
		gbc.anchor = GridBagConstraints.EAST;
		mainPanel.add(panel, gbc);
	}

	void setPeer(AbstractStorageClientDetail peer)
	{
		this.peer = peer;
	}

	void removeAllPanels()
	{
		Enumeration e = panels.elements();
		while (e.hasMoreElements())
		{
			// Control containers added by setControls are not in panels and so stay in mainPanel.
			mainPanel.remove((JPanel) e.nextElement());
		}
	}

	// forward actions to the peer detail
	public void actionPerformed(ActionEvent evt)
	{
		// Requires setPeer to have been called first.
		peer.actionPerformed(evt);
	}

	//
	// update the controls for the selected object, treating objects that
	// belong to another adapter as no selection
	//
	void handleObjectSelection(RaidObject selectedObject)
	{
		RaidObject parentObject = selectedObject.getAdapter();

		//
		// If an object from a different adapter has been selected update
		// controls as if the selected object is null
		//
		if ((parentObject != null) && (!parentObject.equals(raidObject)))
		{
			// An adapter that is not raidObject clears the controls; a null adapter counts as this
			// detail's own.
			updateControls(null, getAccessLevel());
		}
		//
		// Otherwise update controls for the selected object
		//
		else
		{
			updateControls(selectedObject, getAccessLevel());
		}
	}

	private int getAccessLevel()
	{
		GUIDataProc dp = launch.getDP();
		// The level is 1 unless the launcher supplies a data processor.
		int permission = 1;
		if (dp != null)
		{
			permission = dp.getAccessLevel();
		}
		return permission;
	}
}
