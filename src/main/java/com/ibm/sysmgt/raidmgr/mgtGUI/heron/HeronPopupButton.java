package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** 
 * A button which shows a <code>JCRMPopupMenu</code> holding the valid
 * sub-actions of its composite action.
 * 
 */
public class HeronPopupButton extends JButton implements PopupMenuListener {
	private JCRMPopupMenu popup;
	private CompositeRaidAction actions;
	
	/**
	 * Creates a button with a pop up menu attached to it.
	 * 
	 * @param a the action which will provide the <tt>JCRMPopupMenu</tt>
	 *     contents
	 */
	public HeronPopupButton(CompositeRaidAction a) {
		super(a);
		actions = a;
		popup = new JCRMPopupMenu();
		popup.addPopupMenuListener(this);
		// The model reports pressed, armed and rollover while the popup is open, so the button
		// stays drawn pushed in; it also opens the popup from setPressed.
		setModel(model = new HeronPopupButtonModel(this));
		setEnabled(a.isEnabled());
	}

	private void showPopup() {
		// Pressing while the popup is open closes it instead of rebuilding it, so the button
		// toggles the menu.
		if (popup.isVisible() == false) {
			// The menu is rebuilt on every open so only sub-actions valid in the current context
			// appear.
			popup.removeAll();
			AbstractRaidAction[] action = actions.getSubActions();
			for (int i = 0; i < action.length; i++) {
				if (action[i].isValidInContext()) {
					action[i].addTo(popup);
				}
			}
			
			// With no valid sub-action the popup is not shown, leaving an empty menu hidden.
			if (popup.getComponentCount() > 0) {
				popup.show(this, 0, getHeight());
			}
		}
		else {
			popup.setVisible(false);
			
			// when popup is instantly made invisible (by clicking on the button again)
			// force repaint since the model should now become false
			model.setPressed(false);
		}
	}

	/**
	 * Popup visibility feeds the model's pressed state, so each popup change must repaint the
	 * button.
	 */
	public void popupMenuCanceled(PopupMenuEvent arg0) {
		fireStateChanged();
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
		fireStateChanged();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
		fireStateChanged();
	}

 	private static class HeronPopupButtonModel extends DefaultButtonModel {
		private final HeronPopupButton button;
		
		private HeronPopupButtonModel(HeronPopupButton button) {
			this.button = button;
		}
				
		public boolean isRollover() {
			return  super.isRollover() || button.popup.isVisible();
		}
		
		public boolean isArmed() {
			return super.isArmed() || button.popup.isVisible();
		}
		
		public boolean isPressed() {
			return super.isPressed() || button.popup.isVisible();
		}
		
		/**
		 * Only a press opens the popup; a release just updates the base model.
		 */
		public void setPressed(boolean p) {
			super.setPressed(p);
			if (p) {
				button.showPopup();
			}
		}
	}
}
