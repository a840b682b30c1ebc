package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The readme panel contains the readme text.
 */ 
public class ReadmePanel extends InstallPanel {

	/**
	 * Shows the readme text read-only; a missing or unreadable file shows a localized notice
	 * instead.
	 */
	public ReadmePanel(InstallNavigator navigator, File readme) {
		super(navigator);
		setLayout(new BorderLayout());

		// Start out with some defaults in case the readme can't be found
		String readme_string = "";

		// read the readme into a string
		try {
			// Buffer is sized from the byte length and filled by a single read, as in the license
			// panel.
			char[] input = new char[(int)readme.length()];
			FileReader reader = new FileReader(readme);
			reader.read(input);
			readme_string = new String(input);
		} catch (Exception e) {
			readme_string = JCRMUtil.getNLSString("installNoReadme");
		}

		// create text area
		JTextArea text = new JTextArea(readme_string);
		text.setFont(new Font("Courier", Font.PLAIN, 12));
		text.setEditable(false);

		// add text to a scrollpane that fills up the space
		JScrollPane scrollpane = new JScrollPane(text);
		add(scrollpane, BorderLayout.CENTER);

		// validate layout
		validate();
	}

	public String toString() {
		return new String("readme panel");
	}
}
