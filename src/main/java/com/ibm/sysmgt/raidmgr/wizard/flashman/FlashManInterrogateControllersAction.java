package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class FlashManInterrogateControllersAction implements WizardAction, Runnable, FlashManConstants {

	private Thread t;
	private FlashManWizard wizard;
	private Process process;
	private FlashManIntroPanel panel;
	private String ID;

	public FlashManInterrogateControllersAction(FlashManWizard w) {
		wizard = w;
	}
	
	/**
	 * Runs interrogation on a background thread named "action" and returns true at once; the
	 * result reaches the panel later through setInterrogationComplete or setInterrogationFailed.
	 */
	public boolean doAction(WizardPanel panel) {
		this.panel = (FlashManIntroPanel)panel;
		// Start the action going in a new thread
		t = new Thread(this, "action");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();

		// Return true for successful start
		return true;
	}

	public Thread getThread() {
		return t;
	}

/**
 * This method parses the data from IPSSend to determine
 * which controllers are available for flashing.
 */
	public void run () {
		// One run method serves two threads, told apart by name: "action" drives and parses,
		// "ipssend" runs the external command. Renaming either thread breaks the dispatch.
		if (Thread.currentThread().getName().equals("action")) {
			Vector config = new Vector(16);
			panel.setInterrogationStarting();
			ID = new String("");
			try {
				wizard.appendDebugText("Calling ipssend id > flashman.dat");
	
				// Launch ipssend to get id listing
				Thread idThread = new Thread(this, "ipssend");
				idThread.start();
	
				// idThread should be able to complete w/in one minute
				idThread.join(60000);
				if (idThread.isAlive()) {
					wizard.appendDebugText("IPSSend never returned, exiting");
					panel.setInterrogationFailed();
					// Kill the process, in case it was that which was not
					// completing before we timed out on it
					if (process != null) {
						process.destroy();
					}
					return;
				}
	
				// ID holds the full ipssend output written by the "ipssend" thread; it stays empty
				// if the result file never appeared.
				wizard.appendDebugText(new StringBuffer().append(ID).append("\n").toString());
	
				wizard.appendDebugText("Parsing ID data\n");
	
				// Parse the output to configuration and update accordingly
				BufferedReader reader = new BufferedReader(new StringReader(ID));
				String lineRead = null;
				while((lineRead = reader.readLine()) != null) {
					if (lineRead.indexOf("Type:") >= 0) {
						FlashManController controller = parseControllerInfo(lineRead);
						if (controller != null) {
							wizard.appendDebugText(new StringBuffer().append(controller.toString()).append("\n").toString());
							config.addElement(controller);
						} else {
							wizard.appendDebugText("null controller object\n");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				wizard.setConfig(config);
				panel.setInterrogationFailed();
				return;
			}

			// An empty config always ends in failure.
			wizard.setConfig(config);
			if (config.size() > 0) {
				panel.setInterrogationComplete();
			} else {
				panel.setInterrogationFailed();
			}
		} else if (Thread.currentThread().getName().equals("ipssend")) {
			ID = new String("");
			StringBuffer id = new StringBuffer(1024);

			try {
				// Run ipssend
				File dataFile = new File(wizard.ramFilesDir, "flashman.dat");
				// A stale result file is removed first so that old output is never parsed as a new
				// result.
				if (dataFile.exists())
					dataFile.delete();
				String[] args = { "ID", ">", "flashman.dat" };
				wizard.sendIpssendCommand(process, dataFile, args);

				if (dataFile.exists()) {
					BufferedReader in = new BufferedReader(new FileReader(dataFile));
					String lineRead = null;
					while ((lineRead = in.readLine()) != null) {
						id.append(lineRead).append(System.getProperties().getProperty("line.separator"));
					}
					ID = id.toString();
					in.close();
					dataFile.delete();
				}
			} catch (Exception e) {
				wizard.appendDebugText(new StringBuffer().append(e.toString()).append("\n").toString());
			}
		}
	}

	/**
	 * Take a string that represents an entry from ipssend's ID command
	 * and turn it into a controller object that can be used to store
	 * various flash features and configurations.
	 */
	FlashManController parseControllerInfo(String lineRead) {
		String type = "";
		String status = "";
		String bios_level = "";
		String firmware_level = "";
		String bootblock_level = "";
		boolean efi_aware = false;
		int ID = -1;
		int slot = -1;

		// The first space-delimited token is the controller number; later tokens are split on
		// commas, e.g. "1 Type: X, Stat: OK, Slot: 3" gives ID 1 and slot 3.
		StringTokenizer st = new StringTokenizer(lineRead, " ", false);
		if (!st.hasMoreTokens()) {
			return null;
		}
		String token = st.nextToken();
		try {
			ID = Integer.parseInt(token);
		} catch (NumberFormatException e) {
		}

		while (st.hasMoreTokens()) {
			token = st.nextToken(",");
			// Only the Type field is trimmed before the prefix test; the other fields must start
			// right after the comma to match.
			if (token.trim().startsWith("Type:")) {
				type = token.trim().substring(5).trim();
			} else if (token.startsWith("Stat:")) {
				status = token.substring(5).trim();
			} else if (token.startsWith("BVr:")) {
				bios_level = token.substring(4).trim();
			} else if (token.startsWith("FWVr:")) {
				firmware_level = token.substring(5).trim();
			} else if (token.startsWith("BBVr:")) {
				bootblock_level = token.substring(5).trim();
			} else if (token.startsWith("Slot:")) {
				try {
					slot = Integer.parseInt(token.substring(5).trim());
				} catch (NumberFormatException e) {
				}
			} else if (token.startsWith("EFI:")) {
				efi_aware = token.substring(4).trim().equalsIgnoreCase("Y");
			}
		}

		// Default any revision levels that were not reported
		if (bios_level.equals("")) {
			bios_level = "0.00.00";
		}
		if (firmware_level.equals("")) {
			firmware_level = "0.00.00";
		}
		if (bootblock_level.equals("")) {
			bootblock_level = "0.00.00";
		}

		// Lines without a positive leading number yield null and are logged and skipped by the
		// caller.
		if (ID > 0) {
			return new FlashManController(
					ID,
					type,
					status,
					bios_level,
					firmware_level,
					bootblock_level,
					slot,
					efi_aware);

		} else {
			return null;
		}
	}
}
