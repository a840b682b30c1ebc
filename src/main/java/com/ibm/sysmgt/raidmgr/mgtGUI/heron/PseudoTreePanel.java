/*
 * Draws one RAID object and its children as a collapsible grid: the parent label on the first row,
 * then the children in groups of rowLength() times rowsInGroup(), each group led by an arrow
 * label. A collapsed group shows icon-only labels in rows, an expanded one shows one named label
 * per line. The BitSet state holds which groups are open; arrow clicks and arrow keys change it
 * and call doLayout, which rebuilds every label and stores state in a static map keyed by parent.
 * Clicks, Space and Enter fire ChangeEvents, Ctrl variants fire a property change, and right click
 * or Enter opens an action menu.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.PopupMenuSourceIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public abstract class PseudoTreePanel extends JPanel implements
		Constants, PopupMenuSourceIntf {

	// Class Variables

	private static Logger logger = Logger
			.getLogger(PseudoTreePanel.class);

	/**
	 * Property name fired by handleCntrlClick with a null old value and the clicked RaidObject as
	 * the new value.
	 */
	public static final String CNTRL_CLICK_PROP_CHANGE = "PseudoTreePanel.CntrlClickPropertyChange";

	/**
	 * Number of child labels in one row of a collapsed group; read through rowLength() so
	 * subclasses can change it.
	 */
	private final static int ROW_LENGTH = 8;

	/**
	 * Rows per group, so a group holds ROW_LENGTH * ROWS_IN_GROUP = 16 children by default.
	 */
	private final static int ROWS_IN_GROUP = 2;

	/**
	 * Shared by every panel: maps parentKey to the BitSet of open groups, so a new panel for an
	 * equal key starts with the groups left open. The stored BitSet is the live state object, so
	 * set and clear on state change the saved entry too.
	 */
	private static HashMap savedLayoutStates = new HashMap();

	// Object Variables

	ChangeSupport changeListeners;

	private RaidObject parent;

	/**
	 * Class name plus "@" plus the parent's hashCode; two parents of the same class with equal
	 * hash codes share one saved layout.
	 */
	protected final String parentKey;

	/**
	 * Shown on the first row when set; otherwise basicParentLabel is used.
	 */
	protected HeronLabel parentLabel;

	protected JLabel basicParentLabel;

	/**
	 * Placed on the second row by doEmptyLayout when the parent has no children.
	 */
	protected JLabel emptyLabel;

	protected MouseListener labelMouseAdapter;

	protected MouseListener arrowMouseAdapter;

	protected GridBagLayout gbl;

	protected JPopupMenu lastPopup;

	/**
	 * One arrow label per group, in group order, so an arrow's index is the state bit it toggles.
	 */
	protected Vector arrows;

	/**
	 * Bit n set means group n is expanded; clear bits, including any past the last group, mean
	 * collapsed.
	 */
	protected BitSet state;

	protected JCRMImageIcon closedIcon;

	protected JCRMImageIcon openIcon;

	protected FocusListener focusListener;

	/**
	 * Maps each laid-out child RaidObject to its group index as an Integer; the arrow-key actions
	 * read it to find which group to open or close.
	 */
	protected Hashtable mapper;

	// Public Methods

	public PseudoTreePanel(RaidObject parentIN,
			FocusListener focusListenerIN) {
		super();
		parent = parentIN;
		focusListener = focusListenerIN;
		parentKey = new StringBuffer().append(
				parent.getClass().getName()).append("@").append(
				parent.hashCode()).toString();
		gbl = new GridBagLayout();
		setLayout(gbl);
		closedIcon = JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"); //$NON-NLS-1$
		closedIcon.setDescription(JCRMUtil.nls("expand")); //$NON-NLS-1$
		openIcon = JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"); //$NON-NLS-1$
		openIcon.setDescription(JCRMUtil.nls("collapse")); //$NON-NLS-1$
		arrowMouseAdapter = new ArrowMouseAdapter(this);
		labelMouseAdapter = new LabelMouseAdapter(this);
		arrows = new Vector();
		// All bits clear, so every group starts collapsed until doSavedLayout loads a saved or
		// default state.
		state = new BitSet(128);
		changeListeners = new ChangeSupport(this);
		mapper = new Hashtable();
	}

	protected RaidObject getRaidObjectParent() {
		return parent;
	}

	/**
	 * Carries an older panel's view state into this one: closes its popup, copies the parent's
	 * selected and highlighted types, then for each current child found among the old children by
	 * indexOf copies selection, highlight and identify. Children with no match keep their own
	 * values. Layout then uses the saved state for parentKey, or else the old panel's state object
	 * itself, not a copy.
	 */
	public void synchronize(PseudoTreePanel oldPanel) {
		oldPanel.closePopup();
		parent.setSelectedType(false, oldPanel.parent
				.getSelectedType());
		parent.setHighlightedType(false, oldPanel.parent
				.getHighlightedType());
		Vector oldChildren = oldPanel.parent.cloneChildrenVector();
		Enumeration e = parent.enumerateChildren();
		while (e.hasMoreElements()) {
			RaidObject child = (RaidObject) e.nextElement();
			int oldChildIndex = oldChildren.indexOf(child);
			if (oldChildIndex >= 0) {
				RaidObject oldChild = (RaidObject) oldChildren
						.elementAt(oldChildIndex);
				child.setSelectedType(false, oldChild.getSelectedType());
				child.setHighlightedType(false, oldChild
						.getHighlightedType());
				child.setIdentify(oldChild.getIdentify());
			}
		}
		doSavedLayout(oldPanel.state);
	}

	/**
	 * Returns the parent when its selected type is anything but 1, otherwise the first child in
	 * enumeration order whose selected type is not 1, or null when every child has type 1.
	 */
	public RaidObject getSelectedObject() {
		if (parent.getSelectedType() != 1) {
			return parent;
		}
		Enumeration e = parent.enumerateChildren();
		while (true) {
			if (!e.hasMoreElements()) {
				return null;
			}
			RaidObject child = (RaidObject) e.nextElement();
			if (child.getSelectedType() != 1) {
				return child;
			}
		}
	}

	public final void addChangeListener(ChangeListener listener) {
		changeListeners.addChangeListener(listener);
	}

	public final void removeChangeListener(ChangeListener listener) {
		changeListeners.removeChangeListener(listener);
	}

	public final void removeAllChangeListeners() {
		changeListeners.removeAllChangeListeners();
	}

	public final ChangeSupport getChangeListeners() {
		return changeListeners;
	}

	// Protected Methods

	protected int rowLength() {
		// Read on every layout; an override changes how many children share a collapsed row and so
		// the group size too.
		return ROW_LENGTH;
	}

	protected int rowsInGroup() {
		return ROWS_IN_GROUP;
	}

	// Private Methods

	private void saveState() {
		// Stores the state object itself, so the map keeps whatever BitSet state holds after each
		// layout, including one just replaced by a new BitSet.
		savedLayoutStates.put(parentKey, state);
	}

	/**
	 * Precedence is the saved state for parentKey, then defaultState, then all collapsed. The
	 * chosen BitSet is used directly, not copied.
	 */
	protected void doSavedLayout(BitSet defaultState) {
		BitSet savedState = (BitSet) savedLayoutStates.get(parentKey);
		if (savedState != null) {
			state = savedState;
		} else if (defaultState != null) {
			state = defaultState;
		} else {
			state = new BitSet(128);
		}
		doLayout();
	}

	/**
	 * Used when the parent has no children: clears the panel and the arrows, then puts the parent
	 * label on row 0 across the full width and emptyLabel on row 1.
	 */
	protected void doEmptyLayout() {
		removeAll();
		arrows.removeAllElements();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.ipady = 2;
		gbc.ipadx = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		if (parentLabel == null) {
			gbl.setConstraints(basicParentLabel, gbc);
			add(basicParentLabel);
		} else {
			gbl.setConstraints(parentLabel, gbc);
			add(parentLabel);
		}
		gbc.gridx = 0;
		gbc.gridy = 1;
		add(emptyLabel, gbc);
	}

	// Overriden Methods

	public final void doLayout() {
		// Swing calls doLayout while validating this panel, so each validation rebuilds every
		// label from the parent's current children before GridBagLayout places them; saving
		// afterwards keeps the map in step with state.
		doTreeLayout();
		saveState();
		super.doLayout();
	}

	/**
	 * Rebuilds the grid from scratch. With 20 children and the default 8 by 2, numGroups = ceil(20
	 * / 16) = 2. Group 0 collapsed puts its arrow and children 0 to 7 on row 1 and 8 to 15 on row
	 * 2; group 1 collapsed puts its arrow and children 16 to 19 on row 3, and its second row comes
	 * back empty so row just advances. If group 1 were open, children 16 to 19 would take rows 3
	 * to 6 at column 1.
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
		int numRows = (int) Math.ceil((double) childCount / rowLength);
		int numGroups = (int) Math.ceil((double) childCount
				/ (rowLength * rowsInGroup));
		int row = 0;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.ipady = 2;
		gbc.ipadx = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		if (parentLabel == null) {
			gbl.setConstraints(basicParentLabel, gbc);
			add(basicParentLabel);
		} else {
			gbl.setConstraints(parentLabel, gbc);
			add(parentLabel);
		}
		// Row 0 holds the parent label; groups start on row 1.
		row++;
		for (int groupLoop = 0; groupLoop < numGroups; groupLoop++) {
			// The group index is both the bit in state and this arrow's index in arrows.
			boolean open = state.get(groupLoop);
			JCRMImageIcon icon = open ? openIcon : closedIcon;
			JLabel arrow = new JLabel(icon);
			arrow.getAccessibleContext().setAccessibleName(
					icon.getDescription());
			arrow.getAccessibleContext().setAccessibleDescription(
					icon.getDescription());
			arrow.addMouseListener(arrowMouseAdapter);
			arrow.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
					5));
			arrows.add(arrow);
			// The arrow shares the first row of its group at column 0; child labels start at
			// column 1.
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy = row;
			gbl.setConstraints(arrow, gbc);
			add(arrow);
			if (!open) {
				// Every collapsed group takes rowsInGroup() rows even when its last row has no
				// children.
				for (int rowLoop = 0; rowLoop < rowsInGroup(); rowLoop++) {
					Vector rowLabels = getClosedRowLabels(groupLoop,
							rowLoop);
					for (int loop = 0; loop < rowLabels.size(); loop++) {
						JLabel label = (JLabel) rowLabels.elementAt(loop);
						gbc.gridwidth = 1;
						// Column loop + 1 keeps the labels to the right of the arrow.
						gbc.gridx = loop + 1;
						gbc.gridy = row;
						gbl.setConstraints(label, gbc);
						add(label);
						mapper.put(((HeronLabel) label).getRaidObject(),
								new Integer(groupLoop));
					}
					row++;
				}
			} else {
				Vector groupLabels = getOpenGroupLabels(groupLoop);
				for (int loop = 0; loop < groupLabels.size(); loop++) {
					JComponent label = (JComponent) groupLabels
							.elementAt(loop);
					// Each open label spans the rest of the row so its name text has room.
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.gridx = 1;
					gbc.gridy = row;
					gbl.setConstraints(label, gbc);
					add(label);
					mapper.put(((HeronLabel) label).getRaidObject(),
							new Integer(groupLoop));
					row++;
				}
			}
		}
	}

	/**
	 * Returns up to rowLength() children starting at group * rowLength() * rowsInGroup() + row *
	 * rowLength(); with defaults, group 1 row 1 covers children 24 to 31. Reading stops at the
	 * first index getChildAt rejects with IndexOutOfBoundsException, and what was collected so far
	 * is returned, possibly empty.
	 */
	protected Vector getRow(int group, int row) {
		Vector v = new Vector();
		int start = group * rowLength() * rowsInGroup() + row
				* rowLength();
		int end = start + rowLength();
		try {
			for (int i = start; i < end; i++) {
				v.add(getRaidObjectParent().getChildAt(i));
			}
			return v;
		} catch (IndexOutOfBoundsException ex) {
		}
		return v;
	}

	/**
	 * Collapsed labels carry only an icon with the display name as tooltip, one per child in
	 * getRow order.
	 */
	protected Vector getClosedRowLabels(int group, int row) {
		Vector v = getRow(group, row);
		Vector labels = new Vector();
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			RaidObject child = (RaidObject) e.nextElement();
			labels.add(getClosedLabel(child));
		}
		return labels;
	}

	/**
	 * Like getRow but over the whole group: with defaults, children group * 16 to group * 16 + 15,
	 * cut short at the end of the children.
	 */
	protected Vector getGroup(int group) {
		Vector v = new Vector();
		int start = group * rowLength() * rowsInGroup();
		int end = start + (rowLength() * rowsInGroup());
		try {
			for (int i = start; i < end; i++) {
				v.add(getRaidObjectParent().getChildAt(i));
			}
			return v;
		} catch (IndexOutOfBoundsException ex) {
		}
		return v;
	}

	protected Vector getOpenGroupLabels(int group) {
		Vector v = getGroup(group);
		Vector labels = new Vector();
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			RaidObject child = (RaidObject) e.nextElement();
			labels.add(getOpenLabel(child));
		}
		return labels;
	}

	/**
	 * Open labels show the display name as text, while getClosedLabel uses it only as a tooltip;
	 * both share the mouse adapter, key bindings and focus listener.
	 */
	protected JLabel getOpenLabel(RaidObject child) {
		HeronLabel label = new HeronLabel(child, focusListener);
		label.setIcon(new JCRMOverlayIcon(child
				.getDisplayIconFilename(), child
				.getOverlayDisplayIconFilenames()));
		label.setForeground(UIManager
				.getColor("windowText")); //$NON-NLS-1$
		label.setText(child.getDisplayName());
		label.addMouseListener(labelMouseAdapter);
		addDefaultKeyBindings(label);
		addDefaultArrowKeyBindings(label);
		return label;
	}

	protected JLabel getClosedLabel(RaidObject child) {
		HeronLabel label = new HeronLabel(child, focusListener);
		label.setIcon(new JCRMOverlayIcon(child
				.getDisplayIconFilename(), child
				.getOverlayDisplayIconFilenames()));
		label.setForeground(UIManager
				.getColor("windowText")); //$NON-NLS-1$
		label.setToolTipText(child.getDisplayName());
		label.addMouseListener(labelMouseAdapter);
		addDefaultKeyBindings(label);
		addDefaultArrowKeyBindings(label);
		return label;
	}

	protected void repaintFromTop() {
		// The refresh starts from the top of the hierarchy because we may
		// have resized some elements.
		for (Container p = this; p != null; p = p.getParent()) {
			// Stops at the nearest HeronMainPanel ancestor; with none, no refresh happens.
			if (p instanceof HeronMainPanel) {
				((HeronMainPanel) p).refresh();
				return;
			}
		}
	}

	/**
	 * Builds a fresh menu from Launch.getSecureActions for the label's object and shows it at (x,
	 * y) relative to the label; nothing appears when that list is null or empty. Actions not valid
	 * in context are left out.
	 */
	protected void handlePopup(HeronLabel source, int x, int y) {
		RaidObject object = source.getRaidObject();
		Vector actions = Launch.getSecureActions(object);

		if (actions == null || actions.isEmpty()) {
			return;
		}

		JCRMPopupMenu popup = new JCRMPopupMenu();

		// Starts true so a separator before any real item is dropped; actions A, separator,
		// separator, B give A, separator, B.
		boolean bPrevNull = true;
		Enumeration e = actions.elements();
		while (e.hasMoreElements()) {
			AbstractRaidAction action = (AbstractRaidAction) e
					.nextElement();

			action.setHelpProvider(null);

			if (action.isValidInContext()) {
				// skip separators at the top of the menu and directly
				// after another separator
				if (action instanceof NullAction) {
					if (bPrevNull) {
						continue;
					}
					bPrevNull = true;
				} else {
					bPrevNull = false;
				}

				action.addTo(popup);
			}
		}

		// Kept so closePopup and isPopupVisible can find the menu later.
		lastPopup = popup;
		popup.show(source, x, y);
	}

	/**
	 * Acts only when the last popup is showing; otherwise does nothing.
	 */
	public void closePopup() {
		Window w = null;
		if (lastPopup != null && lastPopup.isVisible()) {
			// close the menu and its open submenus, then dispose of
			// the window holding it unless it is a frame
			w = SwingUtilities.getWindowAncestor(lastPopup);
			int menuItemCount = lastPopup.getComponentCount();
			for (int index = 0; index < menuItemCount; index++) {
				Component c = lastPopup.getComponent(index);
				if (c instanceof JMenu) {
					((JMenu) c).setPopupMenuVisible(false);
				}
			}
			lastPopup.setVisible(false);
			// A popup may live in its own heavyweight window. That window is disposed, but a
			// JFrame or the window holding this panel is never closed this way.
			if (w != null && !(w instanceof JFrame)
					&& w != SwingUtilities.getWindowAncestor(this)) {
				w.dispose();
			}
			return;
		}
	}

	public boolean isPopupVisible() {
		boolean visible = lastPopup != null && lastPopup.isVisible();
		return visible;
	}

	/**
	 * Down and Up open or close the label's own group, Alt+Down and Alt+Up open or close all
	 * groups. Each then rebuilds the layout, revalidates, refreshes from the top and tries to
	 * refocus the label that received the key.
	 */
	protected void addDefaultArrowKeyBindings(HeronLabel label) {
		Action downArrowAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				RaidObject raidObject = ((HeronLabel) e.getSource())
						.getRaidObject();
				// The group comes from mapper, filled by doTreeLayout, so the label's object must
				// have been laid out by this panel.
				Integer group = (Integer) mapper.get(raidObject);
				// Only a closed group changes, so Down on an open group does nothing.
				if (!state.get(group.intValue())) {
					state.set(group.intValue());
					doLayout();
					invalidate();
					validate();
					repaintFromTop();
					restoreFocus(PseudoTreePanel.this, (Component) e
							.getSource());
				}
			}
		};

		Action upArrowAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				RaidObject raidObject = ((HeronLabel) e.getSource())
						.getRaidObject();
				Integer group = (Integer) mapper.get(raidObject);
				if (state.get(group.intValue())) {
					state.clear(group.intValue());
					doLayout();
					invalidate();
					validate();
					repaintFromTop();
					restoreFocus(PseudoTreePanel.this, (Component) e
							.getSource());
				}
			}
		};

		Action altDownArrowAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Sets one bit per arrow, that is one per group in the current layout.
				for (int loop = 0; loop < arrows.size(); loop++) {
					state.set(loop);
				}
				doLayout();
				invalidate();
				validate();
				repaintFromTop();
				restoreFocus(PseudoTreePanel.this, (Component) e
						.getSource());
			}
		};

		Action altUpArrowAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// A new all-clear BitSet collapses every group; doLayout then stores it under
				// parentKey.
				state = new BitSet(128);
				doLayout();
				invalidate();
				validate();
				repaintFromTop();
				restoreFocus(PseudoTreePanel.this, (Component) e
						.getSource());
			}
		};

		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
				"downArrowAction", downArrowAction); //$NON-NLS-1$
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				"upArrowAction", upArrowAction); //$NON-NLS-1$
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
				KeyEvent.ALT_MASK), "altDownArrowAction", //$NON-NLS-1$
				altDownArrowAction);
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
				KeyEvent.ALT_MASK), "altUpArrowAction", altUpArrowAction); //$NON-NLS-1$
	}

	/**
	 * Enter fires a ChangeEvent for the label's object unless it is a HardDrive whose getState()
	 * is 0, then always opens the popup at (5, 5). Space fires the same way without a popup.
	 * Ctrl+Space and Ctrl+Enter both go to handleCntrlClick.
	 */
	protected void addDefaultKeyBindings(HeronLabel label) {
		Action enterAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				Object source = evt.getSource();
				HeronLabel label = (HeronLabel) source;
				RaidObject raidObject = label.getRaidObject();
				if (!(raidObject instanceof HardDrive)
						|| ((HardDrive) raidObject).getState() != 0) {
					changeListeners.fireChange(new ChangeEvent(
							((HeronLabel) source).getRaidObject()));
				}
				handlePopup(label, 5, 5);
			}
		};

		Action spaceBarAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				HeronLabel label = (HeronLabel) evt.getSource();
				RaidObject raidObject = label.getRaidObject();
				if (raidObject instanceof HardDrive
						&& ((HardDrive) raidObject).getState() == 0) {
					return;
				}
				changeListeners.fireChange(new ChangeEvent(label
						.getRaidObject()));
			}
		};

		Action cntrlClickAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				handleCntrlClick(evt.getSource());
			}
		};

		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction", enterAction); //$NON-NLS-1$
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"spaceBarAction", spaceBarAction); //$NON-NLS-1$
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
				InputEvent.CTRL_MASK), "cntrlSpaceBarAction", //$NON-NLS-1$
				cntrlClickAction);
		label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
				InputEvent.CTRL_MASK), "cntrlEnterAction", //$NON-NLS-1$
				cntrlClickAction);
	}

	/**
	 * Depth-first search below parent for a component equal to focusedComponent, requesting focus
	 * on the first match and returning true; returns false for a null target or when nothing
	 * matches. The parameter hides the parent field.
	 */
	protected boolean restoreFocus(Component parent,
			Component focusedComponent) {
		if (focusedComponent == null) {
			return false;
		}
		if (focusedComponent.equals(parent)) {
			parent.requestFocus();
			return true;
		}
		if (parent instanceof Container) {
			Component component[] = ((Container) parent).getComponents();
			for (int i = 0; i < component.length; i++) {
				if (restoreFocus(component[i], focusedComponent)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Ignores sources that are not HeronLabels; otherwise fires CNTRL_CLICK_PROP_CHANGE from this
	 * panel.
	 */
	final void handleCntrlClick(Object source) {
		if (!(source instanceof HeronLabel)) {
			return;
		}
		HeronLabel label = (HeronLabel) source;
		RaidObject raidObject = label.getRaidObject();
		firePropertyChange(CNTRL_CLICK_PROP_CHANGE, null, raidObject);
	}

	/**
	 * Mouse handling for child labels: press selects, release opens or closes the popup, enter and
	 * exit set the hover flag.
	 */
	static class LabelMouseAdapter extends MouseAdapter {

		private final PseudoTreePanel panel;

		LabelMouseAdapter(PseudoTreePanel panel) {
			super();
			this.panel = panel;
		}

		public void mousePressed(MouseEvent evt) {
			Component source = evt.getComponent();
			// Focus is requested before any check, so a HardDrive with state 0 still gets focus
			// although no event fires.
			source.requestFocus();
			if (evt.isControlDown()) {
				panel.handleCntrlClick(evt.getSource());
			} else if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				RaidObject raidObject = ((HeronLabel) source)
						.getRaidObject();
				if (raidObject instanceof HardDrive
						&& ((HardDrive) raidObject).getState() == 0) {
					// Returns before the event is consumed below.
					return;
				}
				panel.changeListeners.fireChange(new ChangeEvent(
						((HeronLabel) source).getRaidObject()));
			}
			evt.consume();
		}

		public void mouseReleased(MouseEvent evt) {
			if (evt.isControlDown()) {
				evt.consume();
				return;
			}
// A single click that is the platform popup trigger or uses the right button opens the menu; any
// other release closes the open popup.
if (evt.getClickCount() == 1
					&& (evt.isPopupTrigger() || (evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
				handlePopup(evt);
			} else {
				panel.closePopup();
			}
			evt.consume();
		}

		public void mouseEntered(MouseEvent evt) {
			Object source = evt.getSource();
			if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				label.setMouseOver(true);
			}
		}

		public void mouseExited(MouseEvent evt) {
			Object source = evt.getSource();
			if (source instanceof HeronLabel) {
				HeronLabel label = (HeronLabel) source;
				label.setMouseOver(false);
			}
		}

		private void handlePopup(MouseEvent evt) {
			Object source = evt.getSource();
			if (source instanceof HeronLabel) {
				panel.handlePopup((HeronLabel) source, evt.getX(), evt
						.getY());
			}
		}
	}

	/**
	 * Toggles the group of the pressed arrow. With Alt held, the click sets every group:
	 * Alt-clicking a closed arrow opens all, an open one closes all. With three groups and only
	 * group 0 open, Alt-click on arrow 2 sets opened, so bits 0, 1 and 2 end up set.
	 */
	static class ArrowMouseAdapter extends MouseAdapter {

		private final PseudoTreePanel panel;

		ArrowMouseAdapter(PseudoTreePanel panel) {
			super();
			this.panel = panel;
		}

		public void mousePressed(MouseEvent me) {
			Component c = me.getComponent();

			boolean opened = false;
			// Matched by identity against arrows, whose index is the group bit.
			for (int loop = 0; loop < panel.arrows.size(); loop++) {
				if (c == panel.arrows.elementAt(loop)) {
					if (panel.state.get(loop)) {
						panel.state.clear(loop);
					} else {
						panel.state.set(loop);
						opened = true;
					}
				}
			}

			if (me.isAltDown()) {
				panel.state = new BitSet(128);
				if (opened) {
					for (int loop = 0; loop < panel.arrows.size(); loop++) {
						panel.state.set(loop);
					}
				}
			}

			// Rebuilds the labels and saves the new state, then refreshes from the top since the
			// panel's size may change.
			panel.doLayout();
			panel.invalidate();
			panel.validate();
			panel.repaintFromTop();
		}
	}
}
