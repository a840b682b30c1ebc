package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Advanced options panel. The privileged debug controls are revealed
 * by ctrl-clicking the logo.
 */

class FlashManDebugPanel extends WizardPanel implements ActionListener, WizardConstants {
	private WizardNavigator navigator;
	private FlashManWizard wizard;
	private JPanel controls;

	private JCheckBox debugMode;
	private JCheckBox forceUpdates;
	private JCheckBox exitNoReboot;
	private JCheckBox replaceFiles;
	private JCheckBox singleBIOS;

	private JButton commandPrompt;
	private JButton updateCode;

	public FlashManDebugPanel(WizardNavigator nav, FlashManWizard w) {
		super(nav);
		navigator = nav;
		wizard = w;
		setOpaque(false);

		Box box1 = Box.createHorizontalBox();
		box1.add(Box.createHorizontalGlue());

		JCRMImageIcon logo = JCRMImageIcon.getIcon("flashman.gif");
		JLabel iconLabel = new JLabel(logo);
		iconLabel.setOpaque(true);
		iconLabel.setBackground(Color.lightGray);
		iconLabel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(5, 5, 5, 5)));
		box1.add(iconLabel);

		box1.add(Box.createHorizontalStrut(75));

		controls = new JPanel();
		GridLayout grid = new GridLayout(4, 2);
		grid.setHgap(5);
		grid.setVgap(5);
		controls.setLayout(grid);
		TitledBorder titledBorder = new TitledBorder(new LineBorder(Color.darkGray, 2), JCRMUtil.getNLSString("flashManAdvancedOptionsMenu"), TitledBorder.CENTER, TitledBorder.TOP);
		Font f = titledBorder.getTitleFont();
		titledBorder.setTitleFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		controls.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(5, 5, 5, 5)));
		controls.setOpaque(false);

		forceUpdates = new JCheckBox(JCRMUtil.getNLSString("flashManForceUpdates"), false);
		replaceFiles = new JCheckBox(JCRMUtil.getNLSString("flashManUpdateFiles"), false);
		singleBIOS = new JCheckBox(JCRMUtil.getNLSString("flashManSingleBIOS"), false);
		debugMode = new JCheckBox(JCRMUtil.getNLSString("flashManDebugMode"), false);
		commandPrompt = new JButton(JCRMUtil.getNLSString("flashManCommandPrompt"));
		exitNoReboot = new JCheckBox(JCRMUtil.getNLSString("flashManExitNoReboot"), false);
		updateCode = new JButton(JCRMUtil.getNLSString("flashManUpdateCode"));

		controls.add(forceUpdates);
		controls.add(replaceFiles);
		controls.add(singleBIOS);
		controls.add(new JPanel());
		controls.add(debugMode);
		controls.add(commandPrompt);
		controls.add(exitNoReboot);
		controls.add(updateCode);

		box1.add(controls);

		add(box1);

		navigator.setProperty("forceUpdates", "false");
		navigator.setProperty("replaceFiles", "false");
		navigator.setProperty("singleBIOS", "false");
		navigator.setProperty("debugMode", "false");
		navigator.setProperty("exitNoReboot", "false");
		forceUpdates.addActionListener(this);
		replaceFiles.addActionListener(this);
		singleBIOS.addActionListener(this);
		debugMode.addActionListener(this);
		commandPrompt.addActionListener(this);
		exitNoReboot.addActionListener(this);
		updateCode.addActionListener(this);

		iconLabel.addMouseListener(new iconMouseAdapter(this));
	}

	/**
	 * Set the buttons properly when user gets to this screen.
	 */
	public void enteringPanel(String prevPanelName) {
		navigator.setButtonTextDefaults();
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, true);
		navigator.setButtonEnabled(3, true);

		forceUpdates.setSelected(wizard.getBooleanProperty("forceUpdates"));
		replaceFiles.setSelected(wizard.getBooleanProperty("replaceFiles"));

		if (!wizard.getBooleanProperty("privilegedDebug")) {
			debugMode.setVisible(false);
			commandPrompt.setVisible(false);
			exitNoReboot.setVisible(false);
			updateCode.setVisible(false);
		}
	}

	public boolean exitingPanel(String nextPanelName) {
		// Flush the debug text to its file before leaving the panel.
		if (debugMode.isSelected()) {
			wizard.writeDebugTextToFile();
		}

		return super.exitingPanel(nextPanelName);
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		try {
			if (source.equals(commandPrompt) && JCRMOS.getOS() == '\u0001') {
				Runtime.getRuntime().exec("start command.com < con");
			}
			else if (source.equals(commandPrompt) && JCRMOS.getOS() == '\u0006') {
				Runtime.getRuntime().exec("xterm");
			}
			else if (source.equals(replaceFiles)) {
				wizard.setProperty("replaceFiles", (new Boolean(replaceFiles.isSelected())).toString());
			}
			else if (source.equals(singleBIOS)) {
				wizard.setProperty("singleBIOS", (new Boolean(singleBIOS.isSelected())).toString());
			}
			else if (source.equals(forceUpdates)) {
				wizard.setProperty("forceUpdates", (new Boolean(forceUpdates.isSelected())).toString());
			}
			else if (source.equals(exitNoReboot)) {
				wizard.setProperty("exitNoReboot", (new Boolean(exitNoReboot.isSelected())).toString());
			}
			else if (source.equals(updateCode)) {
				JCRMFloppyDisk floppy = new JCRMFloppyDisk();
				floppy.open();

				(new FlashManFileCopier(wizard, wizard.floppyFiles, wizard.ramNewFilesDir, new JarFilter())).copyFiles(false);

				floppy.close();

				wizard.setProperty("forceReboot", "true");

				navigator.terminate();
			}
			else if (source.equals(debugMode)) {
				wizard.setDebugWindowVisible(debugMode.isSelected());
				wizard.setProperty("debugMode", (new Boolean(debugMode.isSelected())).toString());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			wizard.appendDebugText(e.toString() + "\n");
		}
	}

	public String toString() {
		return new String("flashman debug panel");
	}

	static class iconMouseAdapter extends MouseAdapter {
		private final FlashManDebugPanel panel;

		iconMouseAdapter(FlashManDebugPanel panel) {
			this.panel = panel;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.isControlDown()) {
				panel.wizard.setBorderColor(Color.red);
				panel.wizard.setProperty("privilegedDebug", "true");
				panel.debugMode.setVisible(true);
				panel.commandPrompt.setVisible(true);
				panel.exitNoReboot.setVisible(true);
				panel.updateCode.setVisible(true);
			}
		}
	}

	class JarFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return name.toLowerCase().endsWith(".jar");
		}
	}
}
