/*
 * Builds a modal dialog with a caution icon, a message naming the array, and two radio buttons for
 * the first two drives in the given vector, so the user can pick which drive gets raid attribute 1
 * and which gets 2. OK writes the choice back to both drives through updateDrives and then hides
 * the dialog. Cancel only sets the cancelled flag and hides it. Callers show the dialog, check
 * getUserCancelled, and can then find a drive by its attribute with getDrive.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Dialog letting the user choose which of the two mirrored drives is the primary one.
 */
public class ConfigMirrorDialog extends CenteredDialog {

	LSIHardDrive drive1;
	LSIHardDrive drive2;

	JRadioButton button1;
	JRadioButton button2;

	JButton ok;
	JButton cancel;

	/**
	 * Set only by the Cancel listener and never cleared, so a reused dialog keeps reporting true.
	 */
	boolean cancelled;

	ConfigMirrorDialog(Component parent, LSIAdapter adapter, Array array, Vector drives) {
		super(parent, JCRMUtil.getNLSString("warning"), true);

		JPanel contents = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 10, 5, 10);
		contents.setLayout(gbl);

		JCRMImageIcon caution = JCRMImageIcon.getIcon("plaf/l_alert.gif");

		JLabel cautionLabel = new JLabel(caution);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(cautionLabel, gbc);
		contents.add(cautionLabel);

		JCRMTextArea text = new JCRMTextArea(JCRMUtil.makeNLSString("arrayPanelMirrorDialog", new Object[] { array.getDisplayID() }));
		text.setColumns(40);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(text, gbc);
		contents.add(text);

		JPanel choices = new JPanel();

		// Grid to show the radio buttons centered
		choices.setLayout(new GridLayout(2, 1));

		// drives must hold at least two LSIHardDrive elements and only the first two are used;
		// with fewer, Vector.elementAt throws ArrayIndexOutOfBoundsException.
		drive1 = (LSIHardDrive) drives.elementAt(0);
		drive2 = (LSIHardDrive) drives.elementAt(1);

		ButtonGroup buttonGroup = new ButtonGroup();

		// button1 starts selected unless drive1 already has attribute 2; button2 starts selected
		// only when drive2 has attribute 1.
		button1 = new JRadioButton(drive1.getDisplayName(), drive1.getRaidAttribute() != 2);
		button2 = new JRadioButton(drive2.getDisplayName(), drive2.getRaidAttribute() == 1);

		// Center the button1 and button2 text horizontally
		button1.setHorizontalAlignment(SwingConstants.CENTER);
		button2.setHorizontalAlignment(SwingConstants.CENTER);

		// Both buttons can start selected, for example when drive1 has attribute 0 and drive2 has
		// 1. When that happens, ButtonGroup.add deselects button2 because button1 was added first,
		// so button1 wins.
		buttonGroup.add(button1);
		buttonGroup.add(button2);

		choices.add(button1);
		choices.add(button2);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(choices, gbc);
		contents.add(choices);

		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));

		ok = new JButton(JCRMUtil.getNLSString("ok"));
		ok.setToolTipText(JCRMUtil.getNLSString("ok"));
		ok.setMnemonic(JCRMUtil.getNLSString("ok").charAt(0));
		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// The attributes are written before hiding, so a caller that resumes after the
				// modal setVisible call sees the updated drives.
				updateDrives();
				setVisible(false);
			}

		});

		buttonPanel.add(ok);

		cancel = new JButton(JCRMUtil.getNLSString("cancel"));
		cancel.setToolTipText(JCRMUtil.getNLSString("cancel"));
		cancel.setMnemonic(JCRMUtil.getNLSString("cancel").charAt(0));
		cancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cancelled = true;
				setVisible(false);
			}

		});

		buttonPanel.add(cancel);

		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpSetPrimary");
		buttonPanel.add(helpButton);

		gbl.setConstraints(buttonPanel, gbc);
		contents.add(buttonPanel);

		setContentPane(contents);

		pack();
	}

	public boolean getUserCancelled() {
		return cancelled;
	}

	/**
	 * The selected drive gets attribute 1 and the other gets 2, so the two always differ after OK;
	 * getDrive depends on that.
	 */
	private void updateDrives() {
		if (button1.isSelected()) {
			drive1.setRaidAttribute(1);
			drive2.setRaidAttribute(2);
		} else {
			drive1.setRaidAttribute(2);
			drive2.setRaidAttribute(1);
		}
	}

	/**
	 * Returns drive2 whenever drive1 does not match, even if drive2 does not match either. For
	 * example, after OK with button2 chosen, getDrive(1) gives drive2, and getDrive(3) gives
	 * drive2 as well.
	 */
	LSIHardDrive getDrive(int raidAttribute) {
		return drive1.getRaidAttribute() == raidAttribute ? drive1 : drive2;
	}

}
