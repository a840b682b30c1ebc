/*
 * Builds the enclosure picker of a copy settings tab: a tree table of the storage system's
 * enclosures and arrays, with each array row showing its free space, under a header panel that
 * switches cards. The constructor and init both rebuild every component from the CopyTabDetail's
 * current volume, so the tree is rooted by that volume's RAID level and array and by the detail's
 * array filter. When the tree's root node reports a change, stateChanged copies the selected
 * enclosure and array into the volume and passes a ChangeEvent on to the detail. Subclasses supply
 * the help text, help context and accessible name.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.FocusListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class CopyTabSettingsEnclosureTablePanel
extends JPanel
implements Constants, ChangeListener
{

	/**
	 * The tab whose volume this panel edits; init replaces it.
	 */
	protected CopyTabDetail detail;
	/**
	 * The detail's volume; setRaidRoot casts it further to NewCopy, so the detail must hold a
	 * NewCopy.
	 */
	protected NewVolume volume;

	private JLabel enclosureLabel;
	private JLabel errorLabel;

	private EnclosureTreeTableModel tableModel;
	private EnclosureTreeTable table;
	private JScrollPane scrollPane;

	private JPanel headerPanel;
	/**
	 * Switches headerPanel between the cards named "enclosures" and "error".
	 */
	private CardLayout headerLayout;

	public CopyTabSettingsEnclosureTablePanel(
	CopyTabDetail detailIN,
	FocusListener focusListener)
	{
		detail = detailIN;
		volume = (NewVolume)detail.getVolume();
		setLayout(new BorderLayout());
		initComponents();
		initLayout();
	}

	protected abstract String getHelpText();
	protected abstract String getHelpContext();
	protected abstract String getAccessibleName();

	/**
	 * Copies the volume's RAID level into the copy's array RAID level first, then roots the model
	 * at the storage client's RAID system, narrowed by that level, the volume's current array and
	 * the detail's array filter.
	 */
	protected void setRaidRoot(EnclosureTreeTableModel tableModel)
	{
		((NewCopy)volume).setArrayRaidLevel(volume.getRaidLevel());
		tableModel.setRaidRoot(
			detail.getStorageClient().getRaidSystem(),
			volume.getRaidLevel(),
			volume.getArray(),
			detail.getArrayFilter());
	}

	public void init(CopyTabDetail detailIN)
	{
		detail = detailIN;
		volume = (NewVolume)detail.getVolume();
		initComponents();
		initLayout();
	}

	private void initComponents()
	{
		enclosureLabel = new JLabel(JCRMUtil.nls("ibisEnclosures"));
		errorLabel = new JLabel(JCRMImageIcon.getIcon("s_error.gif"));

		headerPanel = new JPanel();
		headerLayout = new CardLayout();
		headerPanel.setLayout(headerLayout);

		// The columns, getters, setters and classes arrays are parallel by index: column 0 is the
		// tree column with no header or accessor, and column 1 reads and writes each node's
		// available space through the named methods.
		String[] columns = {"", JCRMUtil.nls("pWizardAvailableSpace")};
		String[] getters = {"", "getAvailableSpace"};
		String[] setters = {"", "setAvailableSpace"};
		// Each class is resolved by name once and cached in a static field; a missing class
		// surfaces as NoClassDefFoundError from loadClass.
		Class[] classes = {
			treeTableModelClass == null ? treeTableModelClass = loadClass("com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel") : treeTableModelClass,
			stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
			stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass};
		tableModel = new EnclosureTreeTableModel(columns, getters, setters, classes);

		// The root is set here, before free space is written and before the listener is attached
		// to the node that getRoot returns.
		setRaidRoot(tableModel);

		// Getting available space for arrays
		Enumeration e = volume.getEnclosure().enumerateArrays();
		while (e.hasMoreElements())
		{
			Array array = (Array)e.nextElement();
			// Stores each array's free space as display text with its unit, not as a number.
			tableModel.setAvailableSpace(
				new RaidObjectSize(array.getAvailableFreeSpace()).getDisplayStringWithUnit(),
				array);
		}

		((EnclosureTreeTableNode)tableModel.getRoot()).addChangeListener(this);

		// A new table is built around the new model on every init.
		table = new EnclosureTreeTable(tableModel);
		table.expandTree();

		scrollPane = new JScrollPane(table);
	}

	private void initLayout()
	{
		// init adds the components again, so the children of an earlier layout are cleared first
		// to avoid duplicates.
		removeAll();
		
		// Header cards: enclosure label and error icon
		Box enclosureHeader = Box.createHorizontalBox();
		enclosureHeader.add(enclosureLabel);
		enclosureHeader.add(Box.createHorizontalGlue());
		headerPanel.add(enclosureHeader, "enclosures");

		Box errorHeader = Box.createHorizontalBox();
		errorHeader.add(errorLabel);
		errorHeader.add(Box.createHorizontalGlue());
		headerPanel.add(errorHeader, "error");

		add(headerPanel, BorderLayout.NORTH);
		headerLayout.show(headerPanel, "controls");

		add(scrollPane, BorderLayout.CENTER);
		// Children were replaced, so the panel is laid out and painted again.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Order matters: enclosure and array are written into the volume before the detail is told,
	 * and the event's source is the volume, not the table.
	 */
	public void stateChanged(ChangeEvent e)
	{
		volume.setEnclosure(tableModel.getSelectedEnclosure());
		volume.setArray(tableModel.getSelectedArray());
		detail.stateChanged(new ChangeEvent(volume));
	}

	static Class treeTableModelClass;
	static Class stringClass;
	/**
	 * Turns the checked ClassNotFoundException into an Error, so the call can sit inside an
	 * expression with no throws clause.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
