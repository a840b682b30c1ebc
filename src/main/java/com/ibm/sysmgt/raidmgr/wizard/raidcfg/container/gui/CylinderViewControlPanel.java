/*
 * Shows a view label followed by a row of four fixed-size icon toggle buttons: enclosure, text,
 * full-size capacity and relative-size capacity. The buttons share one ButtonGroup, so pressing
 * one deselects the others. The panel listens to each button and records which one was pressed. It
 * then forwards the same ActionEvent to every registered listener, which can tell the views apart
 * by the action command set on each button.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

public class CylinderViewControlPanel extends JPanel implements ActionListener
{
	private JToggleButton enclosureView;
	private JToggleButton textView;
	private JToggleButton cylinderViewFull;
	private JToggleButton cylinderViewRelative;
	private JToggleButton selectedButton;

	/**
	 * Listeners are called in registration order; one added twice receives each event twice.
	 */
	private Vector       actionListeners      = new Vector();
	private ButtonGroup  group                = new ButtonGroup();

	private boolean hasEnclosures;

	public CylinderViewControlPanel(boolean hasEnclosures)
	{
		super();
		this.hasEnclosures = hasEnclosures;
		init();
	}

	public void addActionListener(ActionListener listenerIN)
	{
		// Null is ignored so forwarding never hits a null entry.
		if (listenerIN != null)
		{
			actionListeners.addElement(listenerIN);
		}
	}

	public void removeActionListener(ActionListener listenerIN)
	{
		// Removing an unregistered listener does nothing; removeElement drops only the first
		// match.
		actionListeners.removeElement(listenerIN);
	}

	private void init()
	{
		GridBagLayout      gridBag     = new GridBagLayout();
		setLayout(gridBag);

		GridBagConstraints gbc         = new GridBagConstraints();
		// The label spans three cells; with default relative placement each button then follows on
		// the same row, one cell wide.
		gbc.gridwidth                  = 3;

		JLabel viewLabel = new JLabel(JCRMUtil.getNLSString("ibisView"), JLabel.LEFT);
		viewLabel.setBorder(new EmptyBorder(0, 0, 0, 8));
		add(viewLabel, gbc);

		gbc.gridwidth = 1;

		enclosureView = new JToggleButton();
		Icon enclosureViewIcon = com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("enclosureView.gif");
		enclosureView.setIcon(enclosureViewIcon);
		enclosureView.setPreferredSize(new Dimension(24, 17));
		enclosureView.setMaximumSize(new Dimension(24, 17));
		enclosureView.setMinimumSize(new Dimension(24, 17));
		enclosureView.setActionCommand("enclosureView");
		enclosureView.addActionListener(this);
		enclosureView.setToolTipText(JCRMUtil.getNLSString("ibisEnclosureView"));
		enclosureView.setFocusPainted(true);
		enclosureView.setRolloverEnabled(false);
		// The enclosure button is created and grouped but stays hidden, so it cannot be clicked.
		enclosureView.setVisible(false);
		group.add(enclosureView);
		add(enclosureView, gbc);

		textView = new JToggleButton();
		Icon textViewIcon = com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("textView.gif");
		textView.setIcon(textViewIcon);
		textView.setPreferredSize(new Dimension(24, 17));
		textView.setMaximumSize(new Dimension(24, 17));
		textView.setMinimumSize(new Dimension(24, 17));
		textView.setActionCommand("textView");
		textView.addActionListener(this);
		textView.setToolTipText(JCRMUtil.getNLSString("ibisTextDescriptionView"));
		textView.setFocusPainted(true);
		textView.setRolloverEnabled(false);
		group.add(textView);
		add(textView, gbc);

		cylinderViewFull = new JToggleButton();
		cylinderViewFull.setIcon( com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("cylinderViewFull.gif"));
		cylinderViewFull.setPreferredSize(new Dimension(24, 17));
		cylinderViewFull.setMaximumSize(new Dimension(24, 17));
		cylinderViewFull.setMinimumSize(new Dimension(24, 17));
		cylinderViewFull.setActionCommand("cylinderViewFull");
		cylinderViewFull.addActionListener(this);
		cylinderViewFull.setToolTipText(JCRMUtil.getNLSString("ibisFullSizeCapacityView"));
		cylinderViewFull.setFocusPainted(true);
		cylinderViewFull.setRolloverEnabled(false);
		group.add(cylinderViewFull);
		add(cylinderViewFull, gbc);

		cylinderViewRelative = new JToggleButton();
		cylinderViewRelative.setIcon( com.ibm.sysmgt.raidmgr.images.JCRMImageIcon.getIcon("cylinderViewRelative.gif"));
		cylinderViewRelative.setPreferredSize(new Dimension(24, 17));
		cylinderViewRelative.setMaximumSize(new Dimension(24, 17));
		cylinderViewRelative.setMinimumSize(new Dimension(24, 17));
		cylinderViewRelative.setActionCommand("cylinderViewRelative");
		cylinderViewRelative.addActionListener(this);
		cylinderViewRelative.setToolTipText(JCRMUtil.getNLSString("ibisRelativeSizeCapacityView"));
		cylinderViewRelative.setFocusPainted(true);
		cylinderViewRelative.setRolloverEnabled(false);
		group.add(cylinderViewRelative);
		add(cylinderViewRelative, gbc);
		// Text view is the recorded choice until a button is pressed.
		selectedButton = textView;
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Only the toggle buttons above register this listener, so the cast holds; the selection
		// is updated before any listener runs.
		selectedButton = (JToggleButton) evt.getSource();
		for (Enumeration e = actionListeners.elements(); e.hasMoreElements(); )
		{
			Object o = e.nextElement();
			( (ActionListener) o).actionPerformed(evt);
		}
		repaint();
	}

}
