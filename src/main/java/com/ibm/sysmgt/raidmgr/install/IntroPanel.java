/*
 * Builds the installer's opening screen as a single centered column: a localized welcome title, a
 * splash image, and a localized instruction naming the Next button. On entry it enables Back and
 * Next from the panel's inherited first/last flags and then starts an IntroActionRunner over the
 * panel's enter actions.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class IntroPanel extends InstallPanel {

	public IntroPanel(InstallNavigator navigator) {
		super(navigator);

		// setup panel and layout
		GridBagLayout	gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(gridbag);

		// REMAINDER makes every component end its own row, so the three labels stack vertically.
		// The ipady value adds 15 pixels of height to each one.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.ipady = 15;

		// create and add intro title, and centered image
		JLabel intro_label = new JLabel(JCRMUtil.getNLSString("installIntro"));
		intro_label.setForeground(Color.black);
		gridbag.setConstraints(intro_label, constraints);
		add(intro_label);

		// The image label has empty text, so only the icon shows, centered.
		Icon ic = JCRMImageIcon.getIcon("oem/splash.gif");
		JLabel intro_image = new JLabel("", ic, SwingConstants.CENTER);
		gridbag.setConstraints(intro_image, constraints);
		add(intro_image);

		// The localized name of the Next button is substituted into the installProceed message, so
		// the instruction uses the same word as the button.
		Object[] args = {JCRMUtil.getNLSString("next")};
		JLabel ns = new JLabel(JCRMUtil.makeNLSString("installProceed", args));
		ns.setForeground(Color.black);
		gridbag.setConstraints(ns, constraints);
		add(ns);

		// validate layout
		validate();
	}

	public void enteringPanel() {
		frame.enableBackButton(!firstPanel);
		frame.enableNextButton(!lastPanel);
		// The buttons are set before the runner starts. A new runner is started on each entry to
		// the panel.
		new IntroActionRunner(this, enterActions).start();
	}

	public String toString() {
		return new String("intro panel");
	}
}
