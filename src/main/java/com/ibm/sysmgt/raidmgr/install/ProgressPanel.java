package com.ibm.sysmgt.raidmgr.install;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * The progress panel is any panel that wants to show the user that something is
 * in progress.
 */ 
public class ProgressPanel extends InstallPanel {

	private JLabel filename = null;
	private JProgressBar bar = new JProgressBar();
	private int currentValue;

	/**
	 * Shows a file name label above a progress bar, both left aligned on their own rows.
	 */
	public ProgressPanel(InstallNavigator navigator) {
		super(navigator);

		// setup panel and layout
		GridBagLayout	gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(gridbag);

		// create file name label
		filename = new JLabel("");
		filename.setForeground(Color.black);

		// add file name label and progress bar, left aligned
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(filename, constraints);
		add(filename);

		bar.setForeground(Color.blue);
		gridbag.setConstraints(bar, constraints);
		add(bar);

		// validate layout
		validate();
	}

	public void enteringPanel() {
		// Back is always disabled here, so the user cannot go back once work has started.
		frame.enableBackButton(false);
		frame.enableNextButton(!lastPanel);
        new ActionRunner(this, enterActions).start();		
	}

	public void setProgressBarBounds(int min, int max) {
		bar.setMinimum(min);
		bar.setMaximum(max);
	}

	/**
	 * Sets an absolute value and resets the running total used by updateProgress.
	 */
	public void setProgress(int value) {
		currentValue = value;
		bar.setValue(currentValue);
	}

	/**
	 * Adds to the last value set, e.g. setProgress(10) then updateProgress(5) shows 15; the bar
	 * clamps to its bounds.
	 */
	public void updateProgress(int increment) {
		currentValue += increment;
		bar.setValue(currentValue);
	}

	public void setFilename(String name) {
		filename.setText(name);
	}

	public String toString() {
		return new String("progress panel");
	}

}
