package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class FlashManFlashThread extends Thread implements FlashManConstants {

	private FlashManController controller;
	private FlashManFlashPanel panel;
	private FlashManWizard wizard;
	private String ID;
	private String baseCommand;

	// Flag used to signal the thread to stop
	private boolean runnable;

	/**
	  * Create a thread that will take image files and "flash" them
	  * onto the specified controller.  Also handles reset and erase
	  * functions.
	  *
	  * @param c the controller to flash
	  * @param p the progress panel to get updates on the function of
	  * this thread
	  * @param w the wizard running the flash
	  */
	public FlashManFlashThread(FlashManController c,
			FlashManFlashPanel p,
			FlashManWizard w) {
		controller = c;
		panel = p;
		wizard = w;
		ID = Integer.toString(controller.getID());
		setPriority(Thread.MIN_PRIORITY);
		// OS 1 is Windows, OS 6 is Linux
		if (JCRMOS.getOS() == '\u0001') {
			if (JCRMOS.getOsName().equalsIgnoreCase("Windows NT") ||
					JCRMOS.getOsName().equalsIgnoreCase("Windows 2000")) {
				baseCommand = "cmd.exe /c ipssend.exe";
			} else {
				baseCommand = "start /min /w command.com /c ipssend.exe";
			}
		} else if (JCRMOS.getOS() == '\u0006') {
			baseCommand = "./flash/ipssend";
		}
	}

	FlashManController getController() {
		return controller;
	}

	/**
	  * For each selected update, invoke ipssend to flash the
	  * code image and check for the results.  If the user has opted
	  * to erase the events on the controller, do so as well.
	  */
	public void run() {
		Process process = null;
		String filename;
		File dataFile;
		String command;

		runnable = true;

		// If we're going to flash the firmware, then reset the card
		// after flashing the firmware.
		if (controller.getUpdate(4)) {

			filename = new StringBuffer().append("fw").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			command = new StringBuffer()
			.append(baseCommand).append(" romupdate ").append(ID).append(" fw ")
			.append(controller.getCodeImage(4))
			.append(" > ").append(filename).toString();

			try {
				// Run romupdate
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				panel.setFlashInProgress(controller, 2);
				String[] args = { "romupdate", ID, "fw", 
					controller.getCodeImage(4),
					">", filename };
				wizard.sendIpssendCommand(process, dataFile, args);
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("Firmware flash failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				return;
			}

			// Reset the controller
			if(!resetController()) {
				return;
			}
		}

		if (!runnable) {
			return;
		}


		if (controller.getUpdate(3)) {

			// Update the bootblock
			filename = new StringBuffer().append("bb").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			command = new StringBuffer()
			.append(baseCommand).append(" romupdate ").append(ID).append(" fw ")
			.append(controller.getCodeImage(3))
			.append(" > ").append(filename).toString();

			try {
				// Run romupdate
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				panel.setFlashInProgress(controller, 3);
				String[] args = { "romupdate", ID, "fw",
					controller.getCodeImage(3),
					">", filename };
				wizard.sendIpssendCommand(process, dataFile, args);
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("Bootblock flash failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				return;
			}
		}

		if (!runnable) {
			return;
		}

		if (controller.getUpdate(2)) {

			filename = new StringBuffer().append("fw").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			command = new StringBuffer()
			.append(baseCommand).append(" romupdate ").append(ID).append(" fw ")
			.append(controller.getCodeImage(2))
			.append(" > ").append(filename).toString();

			try {
				// Run romupdate
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				panel.setFlashInProgress(controller, 2);
				String[] args = { "romupdate", ID, "fw",
					controller.getCodeImage(2),
					">", filename };
				wizard.sendIpssendCommand(process, dataFile, args);
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("Firmware flash failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				return;
			}
		}

		if (!runnable) {
			return;
		}

		// Reset before the BIOS update if the controller requires it
		if (controller.getResetBeforeUpdate(1)) {
			if (!resetController()) {
				return;
			}
		}

		if (!runnable) {
			return;
		}

		if (controller.getUpdate(1)) {

			// Show a warning dialog on Linux so the user has something
			// in front of them while the BIOS is flashed.
			filename = new StringBuffer().append("bios").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			Object[] stringArgs = { new Integer(controller.getID()) };
			String dialogWarningString = JCRMUtil.makeNLSString("flashManBIOSFreezeDetail", stringArgs);
			final FlashManWarningDialog d = new FlashManWarningDialog(
					panel,
					JCRMUtil.getNLSString("flashManBios"),
					dialogWarningString,
					false,
					controller);
			try {
				Runnable showDialog = new Runnable() {
					public void run() {
						if ((JCRMOS.getOS() == '\u0006') &&
								!controller.flashesBios()) {
							d.setVisible(true);
						}
					}
				};
				SwingUtilities.invokeAndWait(showDialog);
				if (JCRMOS.getOS() == '\u0006') {
					wizard.setGlobalCursor(Cursor.WAIT_CURSOR);
					d.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}

				command = new StringBuffer()
				.append(baseCommand).append(" romupdate ").append(ID).append(" bios ")
				.append(controller.getCodeImage(1))
				.append(" > ").append(filename).toString();
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				panel.setFlashInProgress(controller, 1);
				String[] args = { "romupdate", ID, "bios",
					controller.getCodeImage(1),
					">", filename };
				// On Linux, give the dialog time to appear before the
				// blocking ipssend call.
				if (JCRMOS.getOS() == '\u0006') {
					Thread.sleep(500);
				}
				wizard.sendIpssendCommand(process, dataFile, args);
				if (JCRMOS.getOS() == '\u0006') {
					wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
					d.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					d.setVisible(false);
				}
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("BIOS flash failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				if (JCRMOS.getOS() == '\u0006') {
					wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
					d.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					d.setVisible(false);
				}
				return;
			}
		}

		if (!runnable) {
			return;
		}

		if (controller.getErase(1)) {

			filename = new StringBuffer().append("ebios").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			command = new StringBuffer()
			.append(baseCommand).append(" romupdate ").append(ID).append(" bios erase")
			.append(" > ").append(filename).toString();

			try {
				// Run romupdate
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				String[] args = { "romupdate", ID, "bios erase", ">", filename };
				wizard.sendIpssendCommand(process, dataFile, args);
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("BIOS erasure failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				return;
			}
		}

		if (!runnable) {
			return;
		}

		if (!controller.isDL() && !wizard.getBooleanProperty("noBIOS") &&
				!wizard.getBooleanProperty("singleDL")) {
			filename = new StringBuffer().append("erase").append(ID).append(".dat").toString();
			dataFile = new File(wizard.ramFilesDir, filename);
			if (dataFile.exists()) {
				dataFile.delete();
			}
			command = new StringBuffer()
			.append(baseCommand).append(" eraseevent ").append(ID).append(" all > ")
			.append(filename).toString();

			try {
				// Run eraseevent
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append(command).append("\n").toString());
				String[] args = { "eraseevent", ID, "all", ">", filename };
				wizard.sendIpssendCommand(process, dataFile, args);
				if (!checkResult(filename)) {
					panel.setFlashFailed(controller);
					return;
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("Erase events failed : ").append(e)
						.append("\n").toString());
				panel.setFlashFailed(controller);
				return;
			}
		}

		wizard.appendDebugText(new StringBuffer().append("Flash complete on controller ")
				.append(ID).append("\n").toString());
		panel.setFlashComplete(controller);
	}

	/**
	  * While invoking the IPSSend reset command, present a dialog
	  * because on Linux systems the reset command freezes the
	  * application.
	  */
	private boolean resetController() {
		Process process = null;
		boolean retval = true;
		String command;
		File dataFile;
		String filename = new StringBuffer().append("reset").append(ID).append(".dat").toString();
		dataFile = new File(wizard.ramFilesDir, filename);
		if (dataFile.exists()) {
			dataFile.delete();
		}

		Object[] stringArgs = { new Integer(controller.getID()) };
		String dialogWarningString = JCRMUtil.makeNLSString("flashManResetFreezeDetail", stringArgs);
		final FlashManWarningDialog d = new FlashManWarningDialog(
				panel,
				JCRMUtil.getNLSString("flashManResetting"),
				dialogWarningString,
				false,
				controller);
		try {
			// The dialog is only shown on Linux
			Runnable showDialog = new Runnable() {
				public void run() {
					if (JCRMOS.getOS() == '\u0006') {
						d.setVisible(true);
					}
				}
			};
			SwingUtilities.invokeAndWait(showDialog);
			if (JCRMOS.getOS() == '\u0006') {
				wizard.setGlobalCursor(Cursor.WAIT_CURSOR);
				d.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			command = new StringBuffer()
			.append(baseCommand).append(" reset ").append(ID).append(" controller > ")
			.append(filename).toString();

			wizard.appendDebugText(new StringBuffer()
					.append("C").append(ID).append(": ").append(command).append("\n").toString());
			panel.setFlashResetting(controller);
			String[] args = { "reset", ID, "controller", ">", filename };
			// On Linux, give the dialog time to appear before the
			// blocking ipssend call.
			if (JCRMOS.getOS() == '\u0006') {
				Thread.sleep(500);
			}
			wizard.sendIpssendCommand(process, dataFile, args);

			if (!checkResult(filename)) {
				panel.setFlashFailed(controller);
				retval = false;
			}
		} catch (Exception e) {
			wizard.appendDebugText(new StringBuffer()
					.append("C").append(ID).append(": ").append("Controller reset failed : ").append(e)
					.append("\n").toString());
			panel.setFlashFailed(controller);
			retval = false;
		} finally {
			if (JCRMOS.getOS() == '\u0006') {
				wizard.setGlobalCursor(Cursor.DEFAULT_CURSOR);
				d.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				d.setVisible(false);
			}
		}
		return retval;
	}

	/**
	  * After sending an Ipssend command and redirecting output to a
	  * file, read in the file and parse the resulting data.
	  */
	private boolean checkResult(String filename) {

		try {
			File resultFile = new File(wizard.ramFilesDir, filename);
			StringBuffer result = new StringBuffer(512);

			if (!resultFile.exists()) {
				wizard.appendDebugText(new StringBuffer()
						.append("C").append(ID).append(": ").append("ipssend result file '")
						.append(filename)
						.append("' does not exist").append("\n\n").toString());
				return false;
			}
			BufferedReader in = new BufferedReader(new FileReader(resultFile));
			String lineRead = null;
			while ((lineRead = in.readLine()) != null) {
				result.append(lineRead).append(System.getProperties().getProperty("line.separator"));
			}
			in.close();
			resultFile.delete();
			if (result.toString().toLowerCase().indexOf("command completed successfully") >= 0) {
				return true;
			}

			wizard.appendDebugText(new StringBuffer()
					.append("C").append(ID).append(": ").append("ipssend result:\n").append(result)
					.append("\n\n").toString());
			return false;
		} catch (IOException e) {
			wizard.appendDebugText(new StringBuffer()
					.append("C").append(ID).append(": ").append("Check result failed : ").append(e)
					.append("\n").toString());
			return false;
		}
	}

	/**
	  * Stop the thread from flashing and set it up for destruction
	  */
	void stopThread() {
		runnable = false;
	}
}
