package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import java.awt.Point;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Several methods have been overloaded to simplify the programmers
 * interface.<br>The setEnabled() methods have
 * been overloaded so that "disabled" means disabled!
 */
public class JCRMMenu extends JMenu
{
	/**
	 * While this stack is non-empty the menu is in the saved/disabled state, and setEnabled()
	 * calls are ignored; it never holds more than one entry.
	 */
	private Stack enabledStack= new Stack();
	/**
	 * Kept so restoreState() can put the mnemonic back after saveStateAndDisable() cleared it.
	 */
	private char mnemonic;

	public JCRMMenu()
	{
		super();
	}
	
	public JCRMMenu(String s)
	{
		super(s);
	}
	
	public JCRMMenu(String s, boolean b)
	{
		super(s,b);
	}

	public void setMnemonic(char mnemonicIN)
	{
		mnemonic= mnemonicIN;
		super.setMnemonic(mnemonicIN);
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

	JMenuItem superAdd(AbstractRaidAction action)
	{
		return super.add(action);
	}

	/**
	 * This method saves the current enabled value of this menu.
	 * Then it disables the menu.
	 */

	public boolean saveStateAndDisable()
	{
		// Only the first call saves; a second call without a restore keeps the original state
		// rather than saving "disabled".
		if (enabledStack.isEmpty())
		{
			enabledStack.push(new Boolean(isEnabled()));
			// The mnemonic is cleared so its key cannot open the disabled menu.
			super.setMnemonic((char)0);
			super.setEnabled(false);
		}
		// Returns the enabled state from before the first disable, not the current one.
		return ((Boolean)enabledStack.peek()).booleanValue();
	}

	/**
	 * Restore the enabled state saved by saveStateAndDisable().
	 */
	public void restoreState()
	{
		if (! enabledStack.isEmpty())
    	{
			super.setEnabled(((Boolean)enabledStack.pop()).booleanValue());
		}
		else
		{
			// With nothing saved the menu is simply enabled.
			super.setEnabled(true);
		}
		super.setMnemonic(isEnabled() ? mnemonic : (char)0);
	}

	public JCRMMenu getEmptyClone()
	{
		JCRMMenu newMenu= new JCRMMenu(getText());
		newMenu.setMnemonic(mnemonic);
		newMenu.setIcon(getIcon());
		newMenu.setEnabled(isEnabled());
		// The copy shares the saved state, so a disabled original yields a clone that also ignores
		// setEnabled().
		newMenu.enabledStack= (Stack)enabledStack.clone();

		return newMenu;
	}

	/**
	 * Override this so that popup menus are always displayed with a positive x value.
	 */

	public void setPopupMenuVisible(boolean b)
	{
		super.setPopupMenuVisible(b);
		JPopupMenu popup= getPopupMenu();
		if ( (popup!= null) && popup.isVisible() )
		{
			Point popupLocation = popup.getLocationOnScreen();
			// Only the left edge is corrected; a popup running past the right or bottom edge is
			// left as is.
			if (popupLocation.x < 0)
			{
				popup.setLocation(0, popupLocation.y);
			}
		}
	}

	public String toString()
	{
		return (new String("JCRMMenu: "+getText()));
	}
	
	public void setEnabled(boolean b)
	{
		// Ignored while a state is saved, so callers cannot re-enable a menu that
		// saveStateAndDisable() disabled.
		if (enabledStack.isEmpty())
		{
			super.setEnabled(b);
		}
	}
}
