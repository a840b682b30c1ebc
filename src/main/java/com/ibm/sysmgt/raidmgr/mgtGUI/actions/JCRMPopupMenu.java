package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This subclass of JPopupMenu keeps itself within the screen bounds
 * when shown.
 * It also defines some convenience methods that simplify the user API.
 */

public class JCRMPopupMenu extends JPopupMenu
{
	public JCRMPopupMenu()
	{
		super();
	}

	public JCRMPopupMenu(String label)
	{
		super(label);
	}

	public JMenuItem add(AbstractRaidAction action)
	{
		return action.addTo(this);
	}

	public JMenuItem add(Action action)
	{
		if (action instanceof AbstractRaidAction)
		{
			return ((AbstractRaidAction)action).addTo(this);
		}
		else
		{
			return super.add(action);
		}
	}

	public void show(Component invoker, int x, int y)
	{
		// The popup must be shown before its screen location and size can be read.
		super.show(invoker, x, y);
		int xAdj , yAdj;
		xAdj = 0;
		yAdj= 0;
		
		// Shift the popup back onto the screen if it extends past an edge.
        Point popupLocation = getLocationOnScreen();
		if (popupLocation.y + getSize().height >
			 Toolkit.getDefaultToolkit().getScreenSize().height)
		{
			// Overflow amount, e.g. y 700 plus height 200 on a 768-high screen gives 132 to move
			// up.
			yAdj= popupLocation.y + getSize().height -
				Toolkit.getDefaultToolkit().getScreenSize().height;
		}
		if (popupLocation.x + getSize().width >
			 Toolkit.getDefaultToolkit().getScreenSize().width)
		{
			xAdj= popupLocation.x + getSize().width -
				Toolkit.getDefaultToolkit().getScreenSize().width;
		}
		else if (popupLocation.x < 0)
		{
			xAdj= popupLocation.x;
		}
		setLocation( popupLocation.x - xAdj, popupLocation.y - yAdj);
    }

	JMenuItem superAdd(AbstractRaidAction action)
	{
		return super.add(action);
	}
}
