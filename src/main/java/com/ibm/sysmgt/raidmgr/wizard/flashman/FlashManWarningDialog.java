/*
 * Builds a centered warning dialog. Its panel has a caution-icon tiled border, a large black
 * notice label at the top, and the caller's contents in a wrapped, read-only text area below.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Warning dialog layout for FlashMan.
 */

public class FlashManWarningDialog extends CenteredDialog
{

/**
	 * Keeps the layout of the warning dialog for flashman
	 */
	public FlashManWarningDialog(Component owner, String title, String contents, boolean modal, FlashManController controller)
	{
		super(owner, title, modal);

		// Set up the 2 parts of the dialog and add them
		JPanel mainPanel = new JPanel(new BorderLayout());
		// The matte border tiles the caution image around the panel edge, and the inner empty
		// border keeps the content 10 pixels clear of it.
		mainPanel.setBorder(
			new CompoundBorder(
				new MatteBorder(JCRMImageIcon.getIcon("caution.gif")),
				new EmptyBorder(10, 10, 10, 10)));
		mainPanel.setPreferredSize(new Dimension(500, 200));

		JPanel freezePanel = new JPanel();
		JLabel freezeLabel = new JLabel(JCRMUtil.getNLSString("flashManServerFreeze"));
		freezeLabel.setForeground(Color.black);
		Font labelFont = freezeLabel.getFont();
		freezeLabel.setFont(new Font(labelFont.getName(), labelFont.getStyle(), 18));
		freezePanel.add(freezeLabel);

		// Thirty-five columns set the text area's preferred width, and word wrapping breaks long
		// contents between words.
		JTextArea nowFlashing = new JTextArea(contents);
		nowFlashing.setColumns(35);
		nowFlashing.setEditable(false);
		nowFlashing.setLineWrap(true);
		nowFlashing.setWrapStyleWord(true);
		// Using the dialog's background makes the text area look like a plain label rather than an
		// input field.
		nowFlashing.setBackground(getBackground());
		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.add(nowFlashing);

		mainPanel.add(freezePanel, BorderLayout.NORTH);
		// With no constraint, BorderLayout puts infoPanel in the center, so it fills the space
		// left below the notice.
		mainPanel.add(infoPanel);

		getContentPane().add(mainPanel);
	}
}
