package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileReader;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The license panel contains the license text and a check box that allows the user to accept
 * the agreement.
 */ 
public class LicensePanel extends InstallPanel implements ItemListener{

	private JCheckBox accept = new JCheckBox(JCRMUtil.getNLSString("installLicenseAgreement"), false);

	/**
	 * Shows the license text and holds Next disabled until the agreement box is ticked.
	 */
	public LicensePanel(InstallNavigator navigator, File license) {
		super(navigator);
		setLayout(new BorderLayout());

		// Start out with some defaults in case the license can't be found
		String license_string = "";

		// read the license into a string
		try {
			// The buffer is sized from the file length in bytes and filled by one read, so
			// multi-byte text or a short read leaves trailing null chars.
			char[] input = new char[(int)license.length()];
			FileReader reader = new FileReader(license);
			reader.read(input);
			license_string = new String(input);
		} catch (Exception e) {
			// Any failure, including a missing file, shows a localized notice in place of the
			// license text.
			license_string = JCRMUtil.getNLSString("installNoLicense");
		}

		// create text area
		JTextArea text = new JTextArea(license_string);
		// Monospaced font keeps column-aligned license text lined up.
		text.setFont(new Font("Courier", Font.PLAIN, 12));
		text.setEditable(false);

		// add text to a scrollpane that fills up the space
		JScrollPane scrollpane = new JScrollPane(text);
		add(scrollpane, BorderLayout.CENTER);

		// setup panel that holds the accept check box
		JPanel accept_panel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		accept_panel.setLayout(gridbag);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;

		// set constraints
		gridbag.setConstraints(accept, constraints);

		// add check box to layout and to the main panel
		accept_panel.add(accept);
		add(accept_panel, BorderLayout.SOUTH);

		// attach item listener
		accept.addItemListener(this);

		// validate layout
		validate();
	}

	/**
	 * Ticking enables Next except on the last panel; unticking always disables it.
	 */
	public void itemStateChanged(ItemEvent ie) {
		switch(ie.getStateChange()) {
		case ItemEvent.SELECTED:
			if (!lastPanel)
				frame.enableNextButton(true);
			break;
		case ItemEvent.DESELECTED:
			frame.enableNextButton(false);
			break;
		}
	}

	public void enteringPanel() {
		frame.enableBackButton(!firstPanel);
		// Re-entering via Back restores the Next state from the box, so an accepted license stays
		// accepted.
		frame.enableNextButton(accept.isSelected());
	}

	public String toString() {
		return new String("license panel");
	}
}
