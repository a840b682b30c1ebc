package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The status panel showing which updates FlashMan will perform on the
 * controllers.
 */
class FlashManStatusPanel extends FlashManTablePanel implements WizardConstants,
Runnable, FlashManConstants
{

	/**
	 * Construct a new FlashManStatusPanel.
	 */

	public FlashManStatusPanel(WizardNavigator navigator, FlashManWizard flashWizard)
	{

		super(navigator, flashWizard);

		setOpaque(false);
		//setting the layout manager for the panel to border
		setLayout(new BorderLayout());
		Object[] buttonArgs = {new String(JCRMUtil.getNLSString("flashManUpdate")), new String(JCRMUtil.getNLSString("cancel"))};

		//we construct a multi-line label component for the top of the panel
		title = wizard.isUnattended() ? new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManActionPlanUnattended"), 10, 10, 1) : new WizardMultiLineLabel(JCRMUtil.makeNLSString("flashManActionPlan", buttonArgs), 10, 10, 1);
		title.setOpaque(false);

		Font titleFont = title.getFont();
		title.setFont(new Font(titleFont.getName(), Font.BOLD, 14));
		add(title, BorderLayout.NORTH);

		//We make a table component in the center of the panel
		table = new JTable();
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		JScrollPane scrollpane = new JScrollPane(table);
		scrollpane.setOpaque(false);
		scrollpane.getViewport().setOpaque(false);
		scrollpane.setColumnHeaderView(table.getTableHeader());
		add(scrollpane, BorderLayout.CENTER);
	}


	/**
	 * After the super method, disables the navigator buttons and waits for the
	 * enter action thread to finish.  Then marks each controller for updates
	 * from the profile and builds the table.  If there is nothing to do, or a
	 * BIOS update has no BIOS present, or the wizard runs unattended, a
	 * worker thread is started to handle that case; otherwise the NEXT and
	 * CANCEL buttons are re-enabled.
	 */

	public void enteringPanel(String prevPanelName)
	{

		super.enteringPanel(prevPanelName);

		navigator.setButtonTextDefaults();
		navigator.setButtonText(2, JCRMUtil.getNLSString("flashManUpdate"));
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, false);
		navigator.setButtonEnabled(3, false);

		try
		{
			// Wait for the enter action thread so the controller list is complete before profile
			// marking reads it; an interrupt is ignored and the panel carries on.
			enterActionRunner.join();
		}
		catch (InterruptedException e) {}

		FlashManProfile profile = null;
		try
		{
			profile = new FlashManProfile(new File(wizard.ramFilesDir, wizard.getProperty("profile")), wizard);
		}
		catch (IOException e)
		{
			// If the profile file cannot be read, fall back to a profile built from the wizard
			// alone so marking still runs.
			profile = new FlashManProfile(wizard);
		}
		Vector config = wizard.getConfig();
		boolean anyUpdates = false, anyBIOSUpdates = false, anyBIOSPresent = false, anyDL = false;
		Enumeration elements = config.elements();

		while (elements.hasMoreElements())
		{
			FlashManController controller = (FlashManController)elements.nextElement();
			profile.markControllerForUpdates(controller);
			if (controller.getAnyUpdate()) anyUpdates = true;
			if (controller.hasBIOS()) anyBIOSPresent = true;
			if (controller.getUpdate(1)) anyBIOSUpdates = true;
			if (controller.isDL()) anyDL = true;
		}

		if (wizard.getBooleanProperty("debugMode"))
			wizard.writeDebugTextToFile();

		// A BIOS update with no controller holding a BIOS is handed to the worker thread, which
		// keeps only one BIOS update before flashing.
		if (anyBIOSUpdates && !anyBIOSPresent)
		{
			// The thread name selects the branch taken in run, so it must match the names tested
			// there.
			Thread thread = new Thread(this, "noBIOS");
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			return;
		}

		boolean anyErasures = false;
		// Single BIOS mode can turn BIOS updates into erasures, so its result counts as work to do
		// even when no update was marked.
		if (wizard.getBooleanProperty("singleBIOS"))
			anyErasures = setUpSingleBIOSMode();

		setUpTable();

		// Debug mode keeps the panel open even with nothing to update so the table can be
		// inspected.
		if (!anyUpdates && !anyErasures && !wizard.getBooleanProperty("debugMode"))
		{
			Thread thread = new Thread(this, "noUpdates");
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			return;
		}

		if (wizard.isUnattended())
		{
			Thread thread = new Thread(this, "unattended");
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			return;
		}

		// Buttons 2 and 3 stay disabled on every path that starts a worker thread; only the
		// interactive path re-enables them.
		navigator.setButtonEnabled(2, true);
		navigator.setButtonEnabled(3, true);
	}


	public void run()
	{
		// Branches are chosen by thread name; a thread named otherwise does nothing here.
		if (Thread.currentThread().getName().equals("noUpdates"))
		{
			if (!wizard.isUnattended())
			{
				JOptionPane optionPane = new JOptionPane(JCRMUtil.getNLSString("flashManNoUpdateRequired"), JOptionPane.INFORMATION_MESSAGE);
				JDialog dialog = optionPane.createDialog(this, JCRMUtil.getNLSString("flashManTitleAbbrev"));
				// The dialog is non-modal so this thread can hide it after six seconds without
				// user input.
				dialog.setModal(false);
				dialog.setVisible(true);
				try
				{
					Thread.sleep(6000);
				}
				catch (InterruptedException e) {}
				dialog.setVisible(false);
			}
			// Exit code 3 marks a run that ended with no updates required.
			wizard.setProperty("exitCode", String.valueOf(3));
			// Terminate on the event dispatch thread
			SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					navigator.terminate();
				}
			});
		}
		else if (Thread.currentThread().getName().equals("noBIOS"))
		{
			wizard.setProperty("noBIOS", "true");
			Vector config = wizard.getConfig();
			boolean BIOSUpdateSet = false;
			Enumeration elements = config.elements();

			while (elements.hasMoreElements())
			{
				FlashManController controller = (FlashManController)elements.nextElement();
				// Only the first controller with a BIOS update keeps it; every other controller
				// has all updates cancelled.
				if (BIOSUpdateSet || !controller.getUpdate(1))
					controller.cancelUpdates();
				else
				{
					controller.cancelUpdates();
					controller.setUpdate(1, true);
					BIOSUpdateSet = true;
				}
			}
			navigator.showPanelByName("flash", false);
		}
		else if (Thread.currentThread().getName().equals("singleDL"))
		{
			wizard.setProperty("singleDL", "true");
			Vector config = wizard.getConfig();
			Enumeration elements = config.elements();

			while (elements.hasMoreElements())
			{
				FlashManController controller = (FlashManController)elements.nextElement();
				controller.cancelUpdates();
			}
			// Guard against an empty configuration before reading the first controller.
			if (config.size() > 0)
			{
				((FlashManController)config.firstElement()).setUpdate(1, true);
				((FlashManController)config.firstElement()).setUpdate(2, true);
			}
			navigator.showPanelByName("flash", false);
		}
		else if (Thread.currentThread().getName().equals("unattended"))
		{
			try
			{
				// Pause four seconds so the action plan is visible before an unattended run moves
				// on.
				Thread.sleep(4000);
			}
			catch (InterruptedException e) {}
			navigator.showPanelByName("flash", false);
		}
	}


	/**
	 * This method does the setup for single BIOS mode.  The first controller
	 * that has a BIOS or a BIOS update is left as it is.  On every other
	 * controller whose BIOS can be erased, the BIOS update is turned into an
	 * erasure.  Returns whether any erasures were set.
	 */

	private boolean setUpSingleBIOSMode()
	{
		boolean anyErasures = false;
		boolean firstBIOSIdentified = false;
		Enumeration elements = wizard.getConfig().elements();

		while (elements.hasMoreElements())
		{
			FlashManController controller = (FlashManController)elements.nextElement();
			// A controller is skipped as the kept BIOS only while no earlier one has a BIOS or
			// BIOS update; once one is found, all later erasable controllers get an erasure.
			if (firstBIOSIdentified || (!controller.hasBIOS() && !controller.getUpdate(1)))
			{
				if (controller.canErase(1))
				{
					controller.setUpdate(1, false);
					controller.setErase(1, true);
					anyErasures = true;
				}
			}
			else
				firstBIOSIdentified = true;
		}
		return anyErasures;
	}


	public String toString()
	{
		return new String("flashman status panel");
	}
}
