/*
 * Lays out a panel listing the volumes of a parent object as groups in a GridBagLayout, each drawn
 * open or closed according to state, with an arrow label at the start of each group. A closed
 * group shows rows of compact labels, while an open group shows one entry per child. The flat view
 * gives each open child a full, width-trimmed label; the relative cylinder view pairs each volume
 * of positive size with a cached VolumeCylinderPanel. The chosen view is stored per parentKey in a
 * static map, and actionPerformed switches views and forces a relayout. Property changes from the
 * cylinders are re-fired from this panel.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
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

public class VolumesPanel
	extends PseudoTreePanel
	implements ActionListener, PropertyChangeListener {
    protected static final int WIDTH_ADJUSTMENT = 40;
    protected static final int UNIT_WIDTH = 30;
    /**
     * Maps parentKey to the last view number chosen; being static, it is shared by every
     * VolumesPanel and outlives each one, so a new panel for the same key starts in the last
     * chosen view.
     */
    protected static HashMap savedViewStates =
	    new HashMap(); // static and persistent
    /**
     * Field initializers run after the superclass constructor, so the saved-view lookup uses
     * parentKey as the superclass left it, falling back to 0 (flat) when nothing is saved.
     */
    protected int currentView = 
                getSavedViewType(getDefaultViewType());
                                  
    // stash the cylinders in a hashtable so they can keep their earned values 
    protected Hashtable cylinders = new Hashtable(16); // a little space
    
    private static final Logger logger = 
                 Logger.getLogger(VolumesPanel.class);
    
    public VolumesPanel(Volumes volumes, FocusListener focusListener) {
        super(volumes, focusListener);
        // The single message argument is the child count, e.g. "3" for three volumes, inserted
        // into the localized heading.
        Object[] args = { Integer.toString(volumes.getChildCount()) };
        parentLabel = new HeronLabel(volumes, focusListener);
        parentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        parentLabel.setText(JCRMUtil.nls("ibisVolumesLabel", args));
        parentLabel.setHorizontalTextPosition(JLabel.LEFT);
        parentLabel.addMouseListener(labelMouseAdapter);
        addDefaultKeyBindings(parentLabel);
        
        emptyLabel = new JLabel();
        emptyLabel.setText(JCRMUtil.nls("ibisVolumesNoVolumes"));
        emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
        emptyLabel.setFont(UIManager.getFont("Button.font"));
    
        doSavedLayout(null); // this will doEmptyLayout if no children
    }
    
    protected int getSavedViewType(int defaultViewType) {
        Integer viewType = 
		           (Integer) savedViewStates.get(parentKey);
        return viewType != null ? 
                   viewType.intValue() : defaultViewType;
    }
    
    protected int getDefaultViewType() {
    	return 0; // flat view
    }
    
    /**
     * Records the view both in the shared map and in this panel, calls state.set(0), then
     * invalidates, validates and repaints from the top so the layout is rebuilt in the new view.
     */
    protected void setViewType(int view) {
        savedViewStates.put(parentKey, new Integer(view));
        currentView = view;
        state.set(0);
        invalidate();
        validate();
        repaintFromTop();
    }
    
    /**
     * Only the command "cylinderViewRelative" selects view 1; any other command, including an
     * unknown one, falls back to the flat view 0.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand()
	                .equals("cylinderViewRelative")) {
            setViewType(1); // relative cylinder view
        } else {
            setViewType(0); // flat view
        }
    }
    
    /**
     * Rebuilds every child component from scratch: row 0 holds the parent label, then each group
     * adds its arrow in column 0 followed by its rows. The one GridBagConstraints is reused for
     * every add, so gridwidth, gridx and gridy are set again before each setConstraints call. Each
     * placed label is also recorded in mapper against its group index.
     */
    protected void doTreeLayout() {
        if (getRaidObjectParent().getChildCount() == 0) {
	   doEmptyLayout();
	   return;
	}
        removeAll();
        arrows.removeAllElements();
        
        int childCount = getRaidObjectParent().getChildCount();
        int rowLength = rowLength();
        int rowsInGroup = rowsInGroup();
        // Each group holds rowLength*rowsInGroup children, rounded up; e.g. 25 children with
        // rowLength 4 and rowsInGroup 2 give 8 per group and ceil(25/8) = 4 groups.
        int numGroups = 
	  (int) Math.ceil((double)childCount/((double)(rowLength*rowsInGroup)));
        
        int row = 0;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.ipady = 2;
        gbc.ipadx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        
        // parent label
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        
	// Uses basicParentLabel when no parentLabel is set. The width limit is the volumes width less
	// both ipadx sides and WIDTH_ADJUSTMENT, e.g. 400 - 4 - 40 = 356.
	if (parentLabel == null) {
            gbl.setConstraints(basicParentLabel, gbc);
            trimToFit(basicParentLabel, StorageClientDetailsPanel.
				getVolumesWidth() - gbc.ipadx*2 - WIDTH_ADJUSTMENT);
	    add(basicParentLabel);
	} else {
            gbl.setConstraints(parentLabel, gbc);
            trimToFit(parentLabel, StorageClientDetailsPanel.
				getVolumesWidth() - gbc.ipadx*2 - WIDTH_ADJUSTMENT);
	    add(parentLabel);
	}
    
        row++;
        
        for (int groupLoop=0; groupLoop<numGroups; groupLoop++) {
            boolean open = state.get(groupLoop);
    	    
            // make arrow button
    	    JCRMImageIcon icon = open ? openIcon : closedIcon;
            JLabel arrow = new JLabel(icon);
	    arrow.getAccessibleContext().setAccessibleName(icon.getDescription());
	    arrow.getAccessibleContext().setAccessibleDescription(
                                              icon.getDescription());
            arrow.addMouseListener(arrowMouseAdapter);
            arrow.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
            arrows.add(arrow);
    	
            // put in arrow
            gbc.gridwidth = 1;
            gbc.gridx = 0;
            gbc.gridy = row;
            gbl.setConstraints(arrow, gbc);
            add(arrow);
            
            // A closed group shows rowsInGroup() rows of compact labels, one per grid column from
            // column 1, and each of those rows advances row once.
            if (!open) {
        	// get closed labels
   	        for (int rowLoop=0; rowLoop<rowsInGroup(); rowLoop++) {
        	    Vector rowLabels = getClosedRowLabels(groupLoop, rowLoop);
                    for (int loop=0; loop<rowLabels.size(); loop++) {
                        JLabel label = (JLabel) rowLabels.elementAt(loop);
            
                        // add label to gridbag
     		        gbc.gridwidth = 1;
        	        gbc.gridx = loop+1;
        	        gbc.gridy = row;
        	        gbl.setConstraints(label, gbc);
        	        add(label);
                        
			// also add label to mapper
			mapper.put(((HeronLabel)label).getRaidObject(), 
			           new Integer(groupLoop));
                    }
                    row++;
                }
            } else {
        	// get open labels
        	Vector group = getGroup(groupLoop);
        	Enumeration e = group.elements();
        	while (e.hasMoreElements()) {
        	    RaidObject child = (RaidObject)e.nextElement();
        	    
        	    // Flat view: one full label per child, spanning the rest of the row.
        	    if (currentView == 0) { // flat view
        	        JLabel label = getOpenLabel(child);

                        // add label to gridbag
     		        gbc.gridwidth = GridBagConstraints.REMAINDER;
        	        gbc.gridx = 1;
        	        gbc.gridy = row;
        	        gbl.setConstraints(label, gbc);
                        // gbc.ipadx * 4 is not quite magic
		        // 1 for right 1 for left, 2 for the BoxLayout spacers
			// on both sides
        	        trimToFit(label, StorageClientDetailsPanel.
				getVolumesWidth() - gbc.ipadx*4 - WIDTH_ADJUSTMENT - 
				(int) arrow.getPreferredSize().getWidth() - 5);
        	        add(label);
        	        
        	        // mapper
			mapper.put(((HeronLabel)label).getRaidObject(), 
			           new Integer(groupLoop));
        	        
        	        row++;
        	    } else {
        	        // Cylinder view: only Volume children with a size above zero get a cylinder;
        	        // all others, including zero-size volumes, get the same full trimmed label as
        	        // in flat view.
        	        if (child instanceof Volume && ((Volume)child).getSize()>0) {
        	            JLabel label = getClosedLabel(child);
        	            
        	            // make cylinder
        	            Volume volume = (Volume) child;
        	            VolumeCylinderPanel cylinder = 
                                      (VolumeCylinderPanel)
				      cylinders.get(volume);
        	            // Cylinders are created once per Volume, scaled against the storage
        	            // client's largest volume, and cached so later layouts reuse them and only
        	            // update their view type. The panel registers for control-click changes on
        	            // each new cylinder so it can re-fire them.
        	            if (cylinder==null) {
        	        	cylinder = new VolumeCylinderPanel(volume, 
			                 volume.getStorageClient().getLargestVolume(), 
					 currentView, getChangeListeners());
		        	cylinder.addPropertyChangeListener(
				 "PseudoTreePanel.CntrlClickPropertyChange", this);
                    	        cylinders.put(volume, cylinder);
        	            } else {
        	        	cylinder.setViewType(currentView);
        	            }
            
                            // add label to gridbag
     		            gbc.gridwidth = 1;
        	            // The compact label sits in column 1, and the cylinder takes the rest of
        	            // the row from column 2.
        	            gbc.gridx = 1;
        	            gbc.gridy = row;
        	            gbl.setConstraints(label, gbc);
        	            add(label);
        	        
        		    // also add label to mapper
       			    mapper.put(((HeronLabel)label).getRaidObject(), 
				       new Integer(groupLoop));
                
        	            // add cylinder
        	            gbc.gridwidth = GridBagConstraints.REMAINDER;
        	            gbc.gridx = 2;
        	            gbc.gridy = row;
        	            gbl.setConstraints(cylinder, gbc);
        	            add(cylinder);
        	        
        	            row++;
        	        } else {
        	            JLabel label = getOpenLabel(child);

                            // add label to gridbag
     		            gbc.gridwidth = GridBagConstraints.REMAINDER;
        	            gbc.gridx = 1;
        	            gbc.gridy = row;
        	            gbl.setConstraints(label, gbc);
        	            trimToFit(label, StorageClientDetailsPanel.
				getVolumesWidth() - gbc.ipadx * 4 - WIDTH_ADJUSTMENT - 
				(int) arrow.getPreferredSize().getWidth() - 5);
        	            add(label);
        	        
        		    // also add label to mapper
			    mapper.put(((HeronLabel)label).getRaidObject(), 
			               new Integer(groupLoop));
        	        
        	            row++;
        	        }
        	    }
        	}
            }
        }
    }
    
    protected void doEmptyLayout() {
    }
    
    /**
     * Clears any earlier preferred size so the label is measured at its natural width, then caps
     * only the width; e.g. a 300 x 18 label with maxWidth 250 becomes 250 x 18, while a 200-wide
     * label keeps its natural size.
     */
    protected void trimToFit(JLabel label, int maxWidth) {
        label.setPreferredSize(null); // start from scratch
	Insets insets = new Insets(0, 0, 0, 0);
	insets = getInsets(insets); // this panel's
		
	if (label.getPreferredSize().getWidth() > maxWidth) {
	    Dimension d = 
	            new Dimension(maxWidth,
	    		      (int) label.getPreferredSize().getHeight());
            logger.debug("trimming label " + label.getText() +
	    		 " setting Dimension " + d);
            label.setPreferredSize(d);
	}
    }
 
    /**
     * Relays each cylinder event as this panel's own property change with the same name and
     * values, so listeners on the panel see cylinder control-clicks; as with any
     * firePropertyChange, nothing is sent when old and new values are equal and non-null.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	firePropertyChange(evt.getPropertyName(),
		evt.getOldValue(),
		evt.getNewValue());
    }
    
}
