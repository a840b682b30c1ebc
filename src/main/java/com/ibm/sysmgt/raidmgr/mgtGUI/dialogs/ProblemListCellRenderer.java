package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The ProblemListCellRenderer draws "problem items" in problem lists. It extends
 * the DefaultListCellRenderer, picks an icon from the item's type and shows the
 * item's description as text.
 */
public class ProblemListCellRenderer extends DefaultListCellRenderer
{
	/**
	 * Constructor.
	 */ 
	public ProblemListCellRenderer()
	{
		super();
	} // End of Constructor

	/**
	 * Renders the component.
	 * @param problemList List to be rendered.
	 * @param obj The ProblemListItem to render.
     * @param index Index of this item in the list.
     * @param selected Whether this particular item is selected.
     * @param hasFocus Whether this list actually has the user's focus.
     * @returns A reference to this object which derives from a Component.
	 */
	public Component getListCellRendererComponent(
		JList problemList,
		Object obj,
		int index,
		boolean selected, 
		boolean hasFocus) 
	{
		// The superclass sets colors, font and border for the selected and focus states first. The
		// icon and text are then overridden.
		super.getListCellRendererComponent(problemList, obj, index, selected, hasFocus);

    
		// Every list element must be a ProblemListItem, or this cast throws. Types 1 and 8 share
		// the info icon, and any unlisted type gets a blank icon.
		switch (((ProblemListItem)obj).getType())
		{
			case 1:
			case 8:
				setIcon(JCRMImageIcon.getIcon("s_info.gif"));
				break;
			case 2:
				setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
				break;
			case 4:
				setIcon(JCRMImageIcon.getIcon("s_error.gif"));
				break;
			default:
				setIcon(JCRMImageIcon.getIcon("s_blank.gif"));
				break;
		}
		setText(((ProblemListItem)obj).getDescription());
		// The same renderer instance is reused for every cell, so each call must set both the icon
		// and the text.
		return this;
	} // End of getComponent
}
