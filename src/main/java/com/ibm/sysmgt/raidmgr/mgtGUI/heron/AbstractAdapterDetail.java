/*
 * Lays out, for one RAID object, a single column of pseudo-tree panels and control containers, and
 * keeps the controls in step with whatever node is selected in those panels. Subclasses add panels
 * with setPanel and controls with setControls, and supply highlightNodes and updateControls. When
 * a new detail replaces an old one, synchronize copies each old panel's state into the new panel
 * at the same position, then refreshes the controls for the current selection.
 * handleObjectSelection limits that selection to objects owned by this detail's RAID object.
 * Action events are not handled here but forwarded to the peer given to setPeer.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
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

public abstract class AbstractAdapterDetail extends JPanel implements
		Constants, ActionListener
{
	/**
	 * View modes that the physical device panels switch between and save per parent; the four
	 * values are distinct so they can be compared with ==.
	 */
	public static final int TEXT_VIEW = 0;

	public static final int CYLINDER_VIEW_FULL_SIZE = 1;

	public static final int CYLINDER_VIEW_RELATIVE_SIZE = 2;

	public static final int ENCLOSURE_VIEW = 3;

	private GridBagLayout gridbag;

	private GridBagConstraints gbc;

	private JPanel mainPanel;

	private Launch launch;

	private AbstractAdapterDetail peer;

	/**
	 * PseudoTreePanel instances in the order setPanel added them; that order decides which
	 * selection getSelectedObject reports and how synchronize pairs them with an older detail.
	 */
	private Vector panels = new Vector();

	private RaidObject raidObject;

	private ChangeListener changeListener;

	protected FocusListener focusListener;

	public AbstractAdapterDetail(Launch launch, RaidObject raidObject,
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
		// Column 0 with RELATIVE rows stacks each added component below the previous one; setPanel
		// and setControls change only padding, fill and anchor on this shared constraints object.
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 100;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(mainPanel, gbc);
		// NORTH keeps the stack at its preferred height at the top instead of stretching it over
		// the whole panel.
		add(mainPanel, BorderLayout.NORTH);
	}

	public RaidObject getRaidObject()
	{
		return raidObject;
	}

	abstract void highlightNodes(RaidObject selectedObject);

	abstract void updateControls(RaidObject selectedObject, int accessLevel);

	void synchronize(AbstractAdapterDetail oldDetail)
	{
		//
		// synchronize pseudo trees pairwise, only as far as both details
		// have panels
		//
		int panelCount = Math.min(panels.size(), oldDetail.panels.size());
		// Example: five new panels and three old ones pair indices 0 to 2, and the two extra new
		// panels keep their own state.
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
		// The first updateControls call uses the raw selection; a selection owned by another
		// object is then turned into no selection by handleObjectSelection.
		if (selectedObject != null)
		{
			handleObjectSelection(selectedObject);
		}
	}

	public RaidObject getSelectedObject()
	{
		int panelCount = panels.size();
		// The earlier-added panel wins if several report a selection; the result is null when no
		// panel has one or there are no panels.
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
		// Each field is set again because setControls changes the same shared constraints, and a
		// field left out would carry the last control's value into this panel.
		gbc.ipadx = 20;
		gbc.ipady = 16;
		gbc.fill = gbc.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		mainPanel.add(panel, gbc);
		mainPanel.revalidate();
		// Once recorded, the panel is seen by getSelectedObject and synchronize, and it receives
		// the change listener given to the constructor.
		panels.add(panel);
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

	void setPeer(AbstractAdapterDetail peer)
	{
		this.peer = peer;
	}

	void removeAllPanels()
	{
		Enumeration e = panels.elements();
		while (e.hasMoreElements())
		{
			// Only components recorded through setPanel are removed; containers added with
			// setControls stay in mainPanel.
			mainPanel.remove((JPanel) e.nextElement());
		}
	}

	// forward actions to the peer detail
	public void actionPerformed(ActionEvent evt)
	{
		// setPeer must have been called before any action reaches this detail.
		peer.actionPerformed(evt);
	}

	//
	// update the controls for the selected object, treating objects that
	// belong to another adapter as no selection
	//
	void handleObjectSelection(RaidObject selectedObject)
	{
		//
		// a storage controller belongs to an enclosure rather than an adapter
		//
		RaidObject parentObject;
		// A storage controller is matched by its enclosure rather than by an adapter.
		if (selectedObject instanceof StorageController)
		{
			StorageController controller = (StorageController) selectedObject;
			parentObject = controller.getEnclosure();
		}
		else
		{
			parentObject = selectedObject.getAdapter();
		}

		//
		// If an object from a different adapter has been selected update
		// controls as if the selected object is null
		//
		if ((parentObject != null) && (!parentObject.equals(raidObject)))
		{
			// A selection owned by some object other than raidObject clears the controls, while
			// one with a null owner is treated as belonging here.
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
		// Defaults to 1 when the launcher has no data processor.
		int permission = 1;
		if (dp != null)
		{
			permission = dp.getAccessLevel();
		}
		return permission;
	}
}
