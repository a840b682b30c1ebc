package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Pseudo-tree of physical devices laid out in groups of rows, shown as text labels or, for hard
 * drives, as cylinder panels.
 */
public class AbstractPhysicalDevicePanel extends PseudoTreePanel implements ActionListener, PropertyChangeListener
{	
	/// the amount of width to take out of the available pseudo-tree space to account for borders, insets, & empty space
	protected static final int WIDTH_ADJUSTMENT = 40;
	/// the minimum amount of spaces that can be used to display a drive in the pseudo-tree
	protected static final int UNIT_WIDTH = 30;
	/// map for saving view types beyond the lifetime of objects
	protected static HashMap savedViewStates = new HashMap();
	/**
	 * Field initializer: runs after the PseudoTreePanel constructor, so parentKey must already be
	 * set by then.
	 */
	protected int currentView = getSavedViewType(getDefaultViewType());
	
	/// map of cylinder panels in order to save and reuse them
	protected Hashtable cylinders = new Hashtable(16);
	/// logger for this class
	static Class loggerClass;
	/**
	 * Looks the class up by name once and caches it in loggerClass.
	 */
	private static final Logger logger = Logger.getLogger((loggerClass == null) ? (loggerClass = classForName("com.ibm.sysmgt.raidmgr.mgtGUI.heron.AbstractPhysicalDevicePanel")) : loggerClass);

	public AbstractPhysicalDevicePanel(RaidObject parent, FocusListener focusListener)
	{
		super(parent, focusListener);	
			parentLabel = new HeronLabel(parent, focusListener);
		
		emptyLabel = new JLabel();
		emptyLabel.setText(JCRMUtil.getNLSString("ibisChannelNoDevices"));
		emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
		emptyLabel.setFont(UIManager.getFont("Button.font"));
		// Lays out immediately so the panel shows the parent label before any later refresh.
		doSavedLayout(null);
	}
	
	/**
	 * Number of drive cells per row; with a width of 340, (340 - 40) / 30 = 10.
	 */
	protected int rowLength()
	{
		return (AdapterDetailsPanel.getPhysicalDevicesWidth() - WIDTH_ADJUSTMENT) / UNIT_WIDTH;
	}
	
	public void synchronize(PseudoTreePanel oldPanel)
	{
		super.synchronize(oldPanel);
	}
	
	/**
	 * Gets the view type stored in the map. If it doesn't exist,
	 * returns the default view type
	 * @param defaultViewType	the default view type associated with the panel
	 * @return the type of view type associated with the panel
	 */
	protected int getSavedViewType(int defaultViewType)
	{
		Integer viewType = (Integer)savedViewStates.get(parentKey);
		return (viewType != null) ? viewType.intValue() : defaultViewType;
	}
	
	/**
	 * Returns the default view type of the panel
	 * @return the default view type of the panel
	 */
	protected int getDefaultViewType()
	{
		return AbstractAdapterDetail.TEXT_VIEW;
	}
		
	/**
	 * Reformats the look of the panel to correspond with the new view type
	 * Sets the current and saved view state to make sure new instances of the panel are correct
	 * @param view	the new view type
	 */
	protected void setViewType(int view)
	{
		savedViewStates.put(parentKey, new Integer(view));
		currentView = view;
		// Changing the view clears group state bit 0 so the layout is rebuilt from a known
		// open/closed state.
		state.set(0);
		
		invalidate();
		validate();
		repaintFromTop();
	}
	
	/**
	 * Reacts to button actions issued from the panel
	 * @param evt	ActionEvent	the event associated with the button action
	 */
	public void actionPerformed(ActionEvent evt) 
	{
		if (evt.getActionCommand().equals("cylinderViewFull"))
		{	
			setViewType(AbstractAdapterDetail.CYLINDER_VIEW_FULL_SIZE);
		} 
		else if (evt.getActionCommand().equals("cylinderViewRelative"))
		{
			setViewType(AbstractAdapterDetail.CYLINDER_VIEW_RELATIVE_SIZE);
		}
		else if (evt.getActionCommand().equals("enclosureView"))
		{
			setViewType(AbstractAdapterDetail.ENCLOSURE_VIEW);
		}
		else
		{
			setViewType(AbstractAdapterDetail.TEXT_VIEW);
		}
	}
	
	/**
	 * Rebuilds the whole panel; row 0 is the parent label and each group adds an arrow row and its
	 * child rows after it.
	 */
	protected void doTreeLayout()
	{
		if (getRaidObjectParent().getChildCount() == 0)
		{
			doEmptyLayout();
			return;	
		}
		
		removeAll();
		arrows.removeAllElements();
		
		int childCount = getRaidObjectParent().getChildCount();
		int rowLength = rowLength();
		int rowsInGroup = rowsInGroup();
		
		//how many groups we need to present all children
		int numGroups = (int)Math.ceil(((double)childCount) / (rowLength * rowsInGroup));
		int row = 0;
				
		GridBagConstraints gbc = new GridBagConstraints();
		
		//format the grid bag constraints
		gbc.ipady = 2;
		gbc.ipadx = 2;
		gbc.anchor = gbc.WEST;
		gbc.gridwidth = gbc.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		
		if (parentLabel == null)
		{
			gbl.setConstraints(basicParentLabel, gbc);
			trimToFit(basicParentLabel, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 2) - WIDTH_ADJUSTMENT);
			add(basicParentLabel);
		}
		else
		{
			gbl.setConstraints(parentLabel, gbc);
			trimToFit(parentLabel, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 2) - WIDTH_ADJUSTMENT);
			add(parentLabel);
		}

		row++;
		
		//for each group, display any necessary arrows and display all children
		for (int groupLoop = 0; groupLoop < numGroups; groupLoop++)
		{
			//determine group state
			boolean open = state.get(groupLoop);

			//determine label icon to display (open or closed)
			JCRMImageIcon icon = (open) ? openIcon : closedIcon;
			
			//create open/close box label
			JLabel arrow = new JLabel(icon);
			// The icon description doubles as the accessible name so screen readers report open or
			// closed.
			arrow.getAccessibleContext().setAccessibleName(icon.getDescription());
			arrow.getAccessibleContext().setAccessibleDescription(icon.getDescription());
			arrow.addMouseListener(arrowMouseAdapter);
			arrow.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
			arrows.add(arrow);
			
			//display the group's open/close icon
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy = row;
			gbl.setConstraints(arrow, gbc);
			add(arrow);
			
			//if the group is open, display each child, else create summary labels
			if (!open)
			{
				
				//each group has rowsInGroup number of rows
				for (int rowLoop = 0; rowLoop < rowsInGroup(); rowLoop++)
				{
					Vector rowLabels = getClosedRowLabels(groupLoop, rowLoop);
					
					//print each label in a given row
					for (int loop = 0; loop < rowLabels.size(); loop++)
					{
						JLabel label = (JLabel)rowLabels.elementAt(loop);
						
						gbc.gridwidth = 1;
						// Column 0 holds the arrow, so labels start at column 1.
						gbc.gridx = loop + 1;
						gbc.gridy = row;
						gbl.setConstraints(label, gbc);
						add(label);
						
						// mapper records each object's group so a selection can locate and open
						// it.
						mapper.put(((HeronLabel)label).getRaidObject(), new Integer(groupLoop));
					}
					
					row++;
				}
			}
			else
			{
				Vector group = getGroup(groupLoop);
				
				Enumeration e = group.elements();
				while (e.hasMoreElements())
				{
					RaidObject child = (RaidObject)e.nextElement();
					
					// Text and enclosure views both use plain open labels; only cylinder views
					// draw drives graphically.
					if ((currentView == AbstractAdapterDetail.TEXT_VIEW) || (currentView == AbstractAdapterDetail.ENCLOSURE_VIEW))
					{
						JLabel label = getOpenLabel(child);
						
						gbc.gridwidth = gbc.REMAINDER;
						gbc.gridx = 1;
						gbc.gridy = row;
						gbl.setConstraints(label, gbc);
						// Extra room is taken for the arrow, its 5-pixel right border and padding
						// on both sides.
						trimToFit(label, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 4) - WIDTH_ADJUSTMENT - (int)arrow.getPreferredSize().getWidth() - 5);
						add(label);
						
						mapper.put(((HeronLabel)label).getRaidObject(), new Integer(groupLoop));
						
						row++;
					}
					else
					{
						// Drives with size 0 have nothing to scale a cylinder against, so they get
						// a text label.
						if (child instanceof HardDrive && ((HardDrive)child).getSize() > 0)
						{
							JLabel label = getClosedLabel(child);
							HardDrive drive = (HardDrive)child;
							CylinderPanel cylinder = (CylinderPanel)cylinders.get(drive);
							//create a cylinder panel if doesn't already exist
							if (cylinder == null)
							{
								// Cylinders are scaled against the adapter's largest drive so
								// relative sizes compare across the adapter.
								cylinder = new CylinderPanel(drive, drive.getAdapter().getLargestHardDrive(), currentView, getChangeListeners());
								// Ctrl-click events from a cylinder are re-fired by propertyChange
								// so listeners of this panel receive them.
								cylinder.addPropertyChangeListener("PseudoTreePanel.CntrlClickPropertyChange", this);
								cylinders.put(drive, cylinder);
							}
							//or set the existing panel's view mode
							else
							{
								cylinder.setViewType(currentView);
							}

							gbc.gridwidth = 1;
							gbc.gridx = 1;
							gbc.gridy = row;
							gbl.setConstraints(label, gbc);
							add(label);
							
							mapper.put(((HeronLabel)label).getRaidObject(), new Integer(groupLoop));

							gbc.gridwidth = gbc.REMAINDER;
							gbc.gridx = 2;
							gbc.gridy = row;
							gbl.setConstraints(cylinder, gbc);
							add(cylinder);
							
							row++;
						}
						else
						{
							JLabel label = getOpenLabel(child);
							
							gbc.gridwidth = gbc.REMAINDER;
							gbc.gridx = 1;
							gbc.gridy = row;
							gbl.setConstraints(label, gbc);
							trimToFit(label, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 4) - WIDTH_ADJUSTMENT - (int)arrow.getPreferredSize().getWidth() - 5);
							add(label);
							
							mapper.put(((HeronLabel)label).getRaidObject(), new Integer(groupLoop));
							
							row++;
						}
					}
				}
			}
		}
	}
	
	//TODO MOVE CONSTRAINT CODE TO ABSTRACT
	protected void doEmptyLayout()
	{
		removeAll();
		arrows.removeAllElements();
		
		GridBagConstraints gbc = new GridBagConstraints();
	
		gbc.ipady = 2;
		gbc.ipadx = 2;

		gbc.anchor = gbc.WEST;
		gbc.gridwidth = gbc.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		
		if (parentLabel == null)
		{
			gbl.setConstraints(basicParentLabel, gbc);
			trimToFit(basicParentLabel, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 2) - WIDTH_ADJUSTMENT);
			add(basicParentLabel);
		}
		else
		{
			gbl.setConstraints(parentLabel, gbc);
			trimToFit(parentLabel, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 2) - WIDTH_ADJUSTMENT);
			add(parentLabel);
		}

		gbc.gridx = 0;
		gbc.gridy = 1;
		trimToFit(emptyLabel, AdapterDetailsPanel.getPhysicalDevicesWidth() - (gbc.ipadx * 2) - WIDTH_ADJUSTMENT);
		add(emptyLabel, gbc);	
	}
	
	/**
	 * Changes the preferred size of a JLabel to make sure it fits within a certain width
	 * @param label		the label to trim
	 * @param maxWidth	the maximum width the label can be trimmed to
	 */
	protected void trimToFit(JLabel label, int maxWidth)
	{
		//make sure a dimension has not been set
		label.setPreferredSize(null);
		
		//fetch the panel insets (not applied to the width)
		Insets insets = new Insets(0, 0, 0, 0);
		insets = getInsets(insets);
		
		//if wider than max, trim
		if (label.getPreferredSize().getWidth() > maxWidth)
		{
			Dimension d = new Dimension(maxWidth, (int)label.getPreferredSize().getHeight());
			logger.debug("trimming label " + label.getText() + " setting Dimension " + d);
			label.setPreferredSize(d);
		}
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Re-fires child cylinder events as if they came from this panel.
		firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}
	/**
	* Provides this class with behavior equivalent to instance.class 
	* @param className the fully qualified name of class
	* @return the Class object for the given class name
	* @exception <code>NoClassDefFoundError</code> if class is not found
	*/
	
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} 
		catch (java.lang.ClassNotFoundException e)
		{
			// Turns the checked exception into an error so it can be used in a static field
			// initializer.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
