package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzRaidEvent;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerFrame;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

public class FileSaveAgentLogAction extends AbstractRaidAction implements Constants
{
	private Launch launch;
	private EventViewerFrame eventViewer;
	private char[] buffer = null;
	private Vector events = null;

	public FileSaveAgentLogAction(Launch launchIN, EventViewerFrame eventViewerIN, char[] bufferIN)
	{
		super("actionSaveLogFile");
		setAsynchronous(true);
		putValue("JCRMMnemonicKey", new Character( JCRMUtil.getNLSString("actionSaveLogFileShortcut").charAt(0)));
		this.launch = launchIN;
		buffer = bufferIN;
		eventViewer = eventViewerIN;
		setValidInContext(true);
	}


	public FileSaveAgentLogAction(Launch launchIN, EventViewerFrame eventViewerIN, Vector eventsIN)
	{
		super("actionSaveLogFile");
		setAsynchronous(true);
		putValue("JCRMMnemonicKey", new Character( JCRMUtil.getNLSString("actionSaveLogFileShortcut").charAt(0)));
		this.launch = launchIN;
		this.events = eventsIN;
		eventViewer = eventViewerIN;
		setValidInContext(true);
	}

	public void actionPerformedImpl(ActionEvent evt)
	{
		File selFile = null;
		launch.blockInput(true);

		FileBox fileBox = new FileBox("Events.txt", launch);
		boolean done = true;
		do
		{
			done = true;
			int option = fileBox.showSaveDialog(eventViewer.getFrame());
			if (option == JFileChooser.APPROVE_OPTION)
			{
				selFile = fileBox.getSelectedFile();
				if (selFile.exists())
				{
					Object[] args = { new String(selFile.getName()) };
					int selection = JCRMDialog.showConfirmDialog(launch.getFrame(), JCRMUtil.nls( "fileAlreadyExists", args ),
							JCRMUtil.nls( "fileAlreadyExistsTitle" ),
								  2 );
					if (selection != 0)
					{
						done = false;
						continue;
					}
				}
				if (!saveConfig(selFile, false, null))
					JCRMDialog.showMessageDialog(launch.getFrame(),
										JCRMUtil.getNLSString("fileSaveFail"),
										JCRMUtil.getNLSString("titleGUI"),
										0);
			}
		}
		while(!done);
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	public String getHelpContext()
	{
		return "helpFileSaveAgentLogAction";
	}

	boolean saveConfig(File selFile, boolean append, Adapter adapter)
	{
		JCRMUtil.changeJpMsgBundle();
		boolean noErrors = true;
		PrintWriter output = null;
		try
		{
			if (selFile.exists())
			{
				if (!append)
					selFile.delete();
			}

			if (Launch.isInCDMode() && JCRMOS.getOS() == '\u0006')
				output = new PrintWriterLinuxCD(new FileOutputStream(selFile.getAbsolutePath(), true));
			else
				output = new PrintWriter(new FileOutputStream(selFile.getAbsolutePath(), true));

			if (buffer == null) {
				for (Enumeration e = events.elements(); e.hasMoreElements();) {
					NimitzRaidEvent event = (NimitzRaidEvent) e.nextElement();
					output.println(event.toString());
				}
			}
			else
			{
				output.println(buffer);
			}

			if (output.checkError())
				noErrors = false;
		}
		catch (IOException e)
		{
			noErrors = false;
		}
		finally
		{
			try
			{
				output.close();
			}
			catch (Exception e)
			{}
		}

		JCRMUtil.restoreJpMsgBundle();

		return noErrors;
	}
}
