/*
 * Draws a one-line header for a single RaidObject and turns input on it into selection changes and
 * context menus. A mouse press, Space or Enter on the bold label sends the shared changeListener a
 * ChangeEvent whose source is the label's RaidObject. Right-click and Enter build a menu from
 * Launch.getSecureActions in handlePopup. handlePopup stores the menu in lastPopup so that
 * closePopup and isPopupVisible later act on that same menu, and any other mouse release closes
 * it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.PopupMenuSourceIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RaidObjectHeader extends JPanel implements Constants,PopupMenuSourceIntf
{
	//======================================================================
	// Static and Instance Data Members
	//======================================================================
	private RaidObject object;
	private HeronLabel objectLabel;
	private LabelMouseAdapter labelMouseAdapter;
	/**
	 * Holds the most recent menu shown by handlePopup and stays set after that menu hides, so the
	 * other popup methods check isVisible and not just null.
	 */
	private JPopupMenu lastPopup;
	
	/**
	 * Package-private so that the static LabelMouseAdapter can reach it through its header
	 * reference; every selection notification from this header goes here.
	 */
	ChangeListener changeListener;
	
	//======================================================================
	// Constructors
	//======================================================================
	/*-----------------------------------------------------------------------
	 * RaidObjectHeader
	 *-----------------------------------------------------------------------
	 * PURPOSE: 	Constructor
	 * @param RaidObject - The Raid object that this header will be created for
	 *-----------------------------------------------------------------------*/
	RaidObjectHeader( RaidObject objectIN,
				  ChangeListener changeListenerIN,
				  FocusListener focusListener)
	{
		// superclass
		super();
		
		// save stuff
		object = objectIN;
		changeListener=changeListenerIN;
		
		// define panel properties
		setLayout( new BoxLayout(this,BoxLayout.X_AXIS));
		
		// object label
		 objectLabel = new HeronLabel(object,focusListener);
		 
		objectLabel.setBorder( null);
		objectLabel.setFont( objectLabel.getFont().deriveFont( Font.BOLD));
		objectLabel.setText( object.getIbisDisplayName());
		objectLabel.setIcon( new JCRMOverlayIcon(
				                                 object.getDisplayIconFilename(),
				                                 object.getOverlayDisplayIconFilenames()));
		objectLabel.setForeground( UIManager.getColor( "windowText"));
		objectLabel.setBackground( JCRMColorManager.getColor( "desktop"));
		objectLabel.setOpaque(false);
		objectLabel.addMouseListener(new LabelMouseAdapter(this));
		addDefaultKeyBindings(objectLabel);
		// The 10 by 22 rigid area indents the label and sets a floor on the header height under
		// the X-axis BoxLayout, and the glue after the label keeps it at the left.
		add( Box.createRigidArea( new Dimension( 10, 22)));
		add( objectLabel);
		add( Box.createHorizontalGlue());
		setBackground( JCRMColorManager.getColor( "desktop"));
		setBorder( new EtchedBorder());
		
	}

	/**
	 * Reports a fixed width of 3000 whatever the label needs and keeps only the computed height,
	 * so a container that honours preferred size stretches the header well past its contents.
	 */
	public Dimension getPreferredSize() {
	    Dimension d = super.getPreferredSize();
        return new Dimension(3000, d.height);
    }
	
	//======================================================================
	// Inner Classes
	//======================================================================
	static class LabelMouseAdapter extends MouseAdapter {
		private final RaidObjectHeader header;

		LabelMouseAdapter(RaidObjectHeader header) {
			this.header = header;
		}

		public void mousePressed(MouseEvent evt) {
			Component srcObject; // the component that created the event

			srcObject = evt.getComponent();
			// Focus moves to the pressed component before the selection change is sent, for any
			// button.
			srcObject.requestFocus();

			if (srcObject instanceof HeronLabel) {
				HeronLabel label =  (HeronLabel)srcObject;
				// update selections to contain the pseudo tree panel or pseudo
				// tree panel parent (left and right headers)
				header.changeListener.stateChanged(new ChangeEvent(((HeronLabel) srcObject).getRaidObject()));
			}

		}

		public void mouseReleased(MouseEvent evt) {

			// Opens the menu on a single-click release that is either the platform popup trigger
			// or has the right button down, which also covers platforms whose trigger fires on
			// press. Double clicks and left releases close any open menu instead.
			if (evt.getClickCount() == 1
					&& (evt.isPopupTrigger() || (evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)) {
				handlePopup(evt);
			} else {
				// any other release closes the popup
				header.closePopup();
			}
			evt.consume();

		} // end of mouse released event

		public void mouseEntered(MouseEvent evt) {
			Object source = evt.getSource();
			if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				label.setMouseOver(true);
			}
		} // end of mouse entered event

		public void mouseExited(MouseEvent evt) {
			Object source = evt.getSource();
			if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				label.setMouseOver(false);
			}

		} // end of mouse exited event

		private void handlePopup(MouseEvent evt) {
			Object source = evt.getSource();

			if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				header.handlePopup(label, evt.getX(), evt.getY());
			}

		}

	} // end of class LabelMouseAdapter

	final void handlePopup(HeronLabel source, int x, int y) {
		final RaidObject object = source.getRaidObject();
		final Vector actions = Launch.getSecureActions(object);

		// With a null or empty action list no menu is built and lastPopup keeps the previous one.
		if (actions == null || actions.isEmpty())
			return;

		JPopupMenu menu = null;		
		menu=new JCRMPopupMenu();
		final JCRMPopupMenu finalMenu = (JCRMPopupMenu) menu;
		
		// Skip separators at the start and next to each other.
		boolean ismacro = true;
		// ismacro is true at the start and after each added separator (NullAction), and a
		// separator is added only when the item before it was not one. For example, Null, A, Null,
		// Null, B adds A, Null, B. Actions failing isValidInContext are left out without changing
		// this state.
		boolean prev = true;
		for (Enumeration e = actions.elements(); e.hasMoreElements();) {
			final AbstractRaidAction action = (AbstractRaidAction) e.nextElement();
			action.setHelpProvider(null);
			if (action.isValidInContext()) {
				if (action instanceof NullAction) {
					prev = ismacro;
					ismacro = true;
					if (prev)
						continue;
				} else {
					prev = ismacro;
					ismacro = false;
				}
				action.addTo(finalMenu);
			}
		}
		lastPopup = finalMenu;
		finalMenu.show(source, x, y);
	}

	/** Close popup menu; no side effect if popup is not visible.
	 * Hides the popup and its submenus and disposes the window
	 * holding it unless that window is a frame.
	 */
	public void closePopup() {

		Window w = null;
		if (lastPopup == null)
			return;
		if ((lastPopup != null) && (lastPopup.isVisible())) {
			w = SwingUtilities.getWindowAncestor(lastPopup);

			int menuItemCount = lastPopup.getComponentCount();

			// Submenus of top-level JMenu items are hidden before the popup itself, and deeper
			// levels are not visited.
			for (int index = 0; index < menuItemCount; index++) {
				Component c = lastPopup.getComponent(index);
				if (c instanceof JMenu)
					((JMenu) c).setPopupMenuVisible(false);
			}

			lastPopup.setVisible(false);
			// Any ancestor window other than a JFrame is disposed, while a JFrame ancestor, such
			// as the main frame holding a lightweight popup, is left open.
			if ((w != null) && (!(w instanceof JFrame)))
				w.dispose();

		} // end if

	} // end  void closePopup()

	/**  Check if a popup menu is visible on the panel
	 *  @return true if a menu is visible, false otherwise
	 */
	public boolean isPopupVisible() {
		boolean visible = false;
		if (lastPopup != null)
			visible = lastPopup.isVisible();

		return (visible);
	}

	private void addDefaultKeyBindings(HeronLabel label) 
	{
		
		Action enterAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)	
			{
				Object source = e.getSource();
				HeronLabel label = (HeronLabel)source;
				changeListener.stateChanged(
						new ChangeEvent(label.getRaidObject()));
				// Enter both selects the object and opens its menu at offset (5, 5) inside the
				// label, because a key press has no mouse position.
				handlePopup(label,5,5);
			}
		};
		
		label.addKeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction", enterAction);
		
		//Listen for space bar
		Action spaceBarAction = new AbstractAction()
		{			
			public void actionPerformed( ActionEvent evt)
			{
				HeronLabel label = (HeronLabel)evt.getSource();
				// Space selects like a mouse press, except that a HardDrive whose getState() is 0
				// sends no ChangeEvent.
				RaidObject raidObject = label.getRaidObject();
				// hard drives in state 0 are not selected
				if (raidObject instanceof HardDrive && ((HardDrive)raidObject).getState() == 0)
					return;
				changeListener.stateChanged(
						new ChangeEvent(label.getRaidObject()));
			}
		};
	
		label.addKeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"spaceBarAction", spaceBarAction);
	}
}
