/*
 * Groups three sub-actions under one composite action. Each sub-action asks for a file in a save
 * dialog and writes the accessibility description of the launch window's content pane to it as
 * HTML, text or XML. The sub-actions reach the shared Launch through their owner. Each blocks
 * input when it starts and releases it in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.wac.AccessibleUtils;
import com.ibm.wac.HtmlOutputter;
import com.ibm.wac.TextOutputter;
import com.ibm.wac.XmlOutputter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

public class AccessibilityOutputActions extends CompositeRaidAction
{

	/**
	 * These codes also index formatDescription. They start at 1, so entry 0 there is a label that
	 * no sub-action uses.
	 */
	public static final int HTML = 1;
	public static final int TEXT = 2;
	public static final int XML = 3;
	
	/**
	 * A constant true, so the composite and every sub-action are always enabled and valid in
	 * context.
	 */
	private static final boolean isValid=true;
	public static String[] formatDescription = {"Default Format -> HTML", "debugAccessOutputHtml",
												"debugAccessOutputText", "debugAccessOutputXml"};

	Launch launch;

	public AccessibilityOutputActions(Launch l)
	{
		super("debugAccessOutput");
		launch= l;
		addSubAction(new AccessibilityOutputAction(this, HTML));
		addSubAction(new AccessibilityOutputAction(this, TEXT));
		addSubAction(new AccessibilityOutputAction(this, XML));
		setEnabled(isValid);
		setValidInContext(isValid);
	}

	static class AccessibilityOutputAction extends AbstractRaidAction
	{
		private int format;
		private final AccessibilityOutputActions owner;

		public AccessibilityOutputAction (AccessibilityOutputActions owner, int formatIn)
		{
			// formatIn picks the label, so it must lie from 0 to 3; for example TEXT (2) gives
			// "debugAccessOutputText".
			super(formatDescription[formatIn]);
			this.owner=owner;
			format=formatIn;
			setAsynchronous(true);			
			setEnabled(isValid);
			setValidInContext(isValid);
		}

		protected void actionPerformedImpl(ActionEvent evt) throws IOException
		{
			// Input stays blocked here even when the dialog is cancelled; only finallyImpl
			// releases it.
			owner.launch.blockInput(true);
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = chooser.showSaveDialog(owner.launch.getFrame());
			// Cancelling or closing the dialog writes nothing.
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				switch (format) {
				case HTML:
					// The PrintWriter flushes automatically on println. A file that cannot be
					// opened raises an IOException, which leaves this method.
					AccessibleUtils.output(owner.launch.getContentPane(), new PrintWriter(new FileOutputStream(file),true),
						new HtmlOutputter(HtmlOutputter.defaultHeader("Accessibility Output")));
					break;
				case TEXT:
					AccessibleUtils.output(owner.launch.getContentPane(), new PrintWriter(new FileOutputStream(file),true),
						new TextOutputter());
					break;
				case XML:
					AccessibleUtils.output(owner.launch.getContentPane(), new PrintWriter(new FileOutputStream(file),true),
						new XmlOutputter(XmlOutputter.defaultHeader("Accessibility Output")));
					break;
				// The constructor only builds sub-actions for the three known formats, so this
				// HTML fallback covers any other code.
				default:
					AccessibleUtils.output(owner.launch.getContentPane(), new PrintWriter(new FileOutputStream(file),true),
						new HtmlOutputter(HtmlOutputter.defaultHeader("Accessibility Output")));
					break;
				}
			}			
		}
		
		protected void finallyImpl()
		{
			owner.launch.blockInput(false);
		}
	}
}
