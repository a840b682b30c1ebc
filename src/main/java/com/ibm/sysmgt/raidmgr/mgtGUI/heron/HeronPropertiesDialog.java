package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManSelectionChangeListener;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * A property display and editing dialog box for various resources in Heron.
 * 
 */
public class HeronPropertiesDialog extends JDialog
		implements Constants, RaidManSelectionChangeListener {

	/** The initial width of the dialog. */
	public static final int WIDTH = 640;
	/** The initial height of the dialog. */
	public static final int HEIGHT = 320;

	/** The last known bounds of this dialog.  All properties dialogs
	 *  set their bounds to this value.  If null, the dialog will
	 *  center itself on the <code>Launch</code> window.
	 */
	static Rectangle bounds;
	
	Launch launch;

	private RaidObject raidObject;
	private JTabbedPane tabs;

	/**
	 * Creates a modeless <code>JDialog</code> to display and edit various
	 * resources in Heron.
	 * 
	 * @param l the <code>Launch</code> object for Heron
	 */
	public HeronPropertiesDialog(Launch l) {
		super(l.getFrame(),
			  JCRMUtil.getNLSString("properties"),
			  false);

		launch = l;

		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent evt) {
					// Closing the window goes through the system selector so its properties flag
					// matches the dialog.
					launch.getSystemSelector().setPropertiesVisible(false);
				}

				// in applet mode, bring the dialog back to the front when it loses focus
				public void windowDeactivated(WindowEvent evt) {
					if (JCRMUtil.isAppletMode()) toFront();
				}

			});

		// make size stick where user left it:
		// bounds variable is saved whenever user resizes or moves properties window
		addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent evt) {
					// Bounds stay null until the first setVisible, so early layout events from
					// pack do not record a size before the dialog is placed.
					if (bounds != null) {
						bounds = getBounds();
					}
				}

				public void componentMoved(ComponentEvent evt) {
					if (bounds != null) {
						bounds = getBounds();
					}
				}

			});

		// set initial size, correct size will be set in setVisible
		setSize(getPreferredSize());
		pack();
	}

	public void setVisible(boolean visible) {
		// The first time any properties dialog is shown it is centred on the launch window, e.g. a
		// 1000x600 launch at (0,0) gives x = 500 - 320 = 180, y = 300 - 160 = 140.
		if (bounds == null) {
			// bounds has never been set, set to center of launch

			Point p = launch.getLocationOnScreen();
			Dimension size = launch.getSize();
			bounds = new Rectangle(p.x + size.width / 2 - WIDTH/2, p.y + size.height / 2 - HEIGHT/2,
								   WIDTH, HEIGHT);
		}
		// The shared bounds are applied on every show so all properties dialogs open where the
		// user last left one.
		setBounds(bounds);
		super.setVisible(visible);
	}
	
  	/**
 	 * @see com.ibm.sysmgt.raidmgr.mgtGUI.RaidManSelectionChangeListener#selectionChanged(RaidObject)
 	 */
	public void selectionChanged(RaidObject selection) {
		if (selection == null) {
			return;
		}
		
		// Remember the last selected tab so it can be restored when the user
		// selects another object of the same class.
		int tabIndex = -1;
		// The tab index is kept only when the new selection has exactly the same class, since
		// other classes build different tabs.
		if (raidObject != null &&
				tabs != null &&
				(selection.getClass() == raidObject.getClass())) {
			tabIndex = tabs.getSelectedIndex();
		}
		
		// raidObject may be replaced below by a chunk's target, so later same-class checks compare
		// against that target.
		raidObject = selection;
		RaidObjectPropertySet set = raidObject.getRaidObjectPropertySet();

		JPanel contents = new JPanel();
		contents.setBackground(JCRMColorManager.getColor("desktop"));
		contents.setLayout(new BorderLayout());
		contents.setBorder(new EmptyBorder(10, 10, 10, 10));

		// include icon and name
		Box box = Box.createHorizontalBox();
		// Without a property set or icon the contents pane is left as it was, so the previous
		// object's tabs stay on screen.
		if (set != null && set.getDisplayIconFilename() != null) {
			box.add(new JLabel(set.getDisplayName(),
							   JCRMImageIcon.getIcon(set.getDisplayIconFilename()),
							   JLabel.LEFT));
			box.add(Box.createHorizontalGlue());
			contents.add(box, BorderLayout.NORTH);
			
			tabs = new JTabbedPane(JTabbedPane.TOP);
			tabs.setBorder(new EmptyBorder(10, 0, 0, 0));
			
			Enumeration e = set.elements();
			while (e.hasMoreElements()) {
				HeronPropertiesPanel panel;
				RaidObjectPropertyGroup group = (RaidObjectPropertyGroup) e.nextElement();
				// A chunk shows the tabs of its target object; the special panels below are chosen
				// by the target's type.
				if (raidObject instanceof Chunk)
					raidObject = ((Chunk) raidObject).getTarget();
				if (raidObject instanceof HardDrive) {
					HardDrive hd = (HardDrive) raidObject;

					String cap = JCRMUtil.getNLSString("capacity");
					// Special groups are matched by their localized display name, so these keys
					// must match the names the property groups use.
					if (group.getDisplayName().equals(cap)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildHDCapacityPanel(raidObject));
						continue;
					}
				}
				else if (raidObject instanceof NimitzStorageEnclosure) {
					NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) raidObject;
					String initiators, users;
					initiators = JCRMUtil.getNLSString("initiators");
					users = JCRMUtil.getNLSString("iScsiUsers");
					
					if (group.getDisplayName().equals(initiators)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildStorageEnclosureInitiatorsPanel(raidObject));
						continue;
					}
					else
						if (group.getDisplayName().equals(users)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildStorageEnclosureiScsiUsersPanel(raidObject));
						continue;
					}
				}
				else if (raidObject instanceof NimitzVirtualDisk) {
					NimitzVirtualDisk virtualDisk = (NimitzVirtualDisk) raidObject;
					String accessControl, snapshotChildren, mirrorChildren, mirrorParent;
					accessControl = JCRMUtil.getNLSString("accessControl");
					snapshotChildren = JCRMUtil.getNLSString("snapshotChildren");
					mirrorChildren = JCRMUtil.getNLSString("mirrorChildren");
					mirrorParent = JCRMUtil.getNLSString("mirrorParent");
					
					if (group.getDisplayName().equals(accessControl)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildVirtualDiskAccessControlPanel(raidObject));
						continue;
					}
					else
						if (group.getDisplayName().equals(snapshotChildren)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildVirtualDiskSnapshotChildrenPanel(raidObject));
						continue;
					}
					else
						if (group.getDisplayName().equals(mirrorChildren)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildVirtualDiskMirrorChildrenPanel(raidObject));
						continue;
					}
					else
						if (group.getDisplayName().equals(mirrorParent)) {
						tabs.addTab(group.getDisplayName(), HeronPropertiesPanelExtensions.buildVirtualDiskMirrorParentPanel(raidObject));
						continue;
					}
				}
				
				// TODO should really ask each group for a panel
				if (!group.isEmpty()) {
					panel = new HeronPropertiesPanel(this.launch, group, selection);
				} else {
					continue;
				}

				String iconFilename = panel.getDisplayIconFilename();
				if (iconFilename == null) {
					tabs.addTab(group.getDisplayName(), panel);
				} else {
					tabs.addTab(group.getDisplayName(),
								JCRMImageIcon.getIcon(iconFilename),
								panel);
				}
			}
			
			if (tabIndex >= 0) {
				// A different object of the same class can have fewer tabs; an out-of-range index
				// is ignored and the default first tab stays selected.
				try {
					tabs.setSelectedIndex(tabIndex);
				}
				catch (IndexOutOfBoundsException ex) {
					// there may be less tabs after selecting a different object so
					// ignore the last tab selected and select the first tab
				}
			}

			contents.add(tabs, BorderLayout.CENTER);
		} else {
			return;
		}

		// The content pane is replaced only when new tabs were built.
		setContentPane(contents);
	}

	public Dimension getPreferredSize() {
		// The preferred size is fixed; the real size comes from the shared bounds in setVisible.
		return new Dimension(WIDTH, HEIGHT);
	}
}
