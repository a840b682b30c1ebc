/*
 * Lays out a copy settings tab as two equal columns: a scrollable settings detail panel on the
 * left and an enclosure table panel on the right, both made by subclass factory methods. The
 * settings panel is created in the constructor, while the enclosure panel is created on the first
 * getEnclosureTablePanel call, so init must run before update, which uses both fields directly.
 * init sets up both children from the shared CopyTabDetail and then rebuilds the layout; update
 * refreshes the settings and rebuilds the enclosure table.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public abstract class CopyTabSettingsPanel
extends JPanel
{

	protected CopyTabSettingsDetailPanel settings;
	protected CopyTabSettingsEnclosureTablePanel enclosureTablePanel;

	protected CopyTabDetail detail;
	protected FocusListener focusListener;

	public CopyTabSettingsPanel(
	CopyTabDetail detailIN,
	FocusListener focusListener) 
	{
		detail = detailIN;
		this.focusListener = focusListener;
		// One row and two equal cells, filled in add order: settings first, then enclosures.
		setLayout( new GridLayout( 1, 2 ));
		initFields();
	}

	protected abstract String getHelpText();
	protected abstract String getHelpContext();
	protected abstract String getAccessibleName();

	protected abstract CopyTabSettingsDetailPanel newSettingsPanel(CopyTabDetail detail);
	protected abstract CopyTabSettingsEnclosureTablePanel newEnclosureTablePanel(
	CopyTabDetail detail,
	
	FocusListener focusListener);

	protected void initFields()
	{
		// Creates the settings panel early; the returned reference is not needed.
		getSettingsPanel();
	}

	public void update()
	{
		settings.update();
		// Rebuilds the enclosure table from the detail's current volume.
		enclosureTablePanel.init(detail);

	}

	public void init()
	{
		initComponents();
		initLayout();
	}

	protected void initComponents()
	{
		getEnclosureTablePanel();

		// Creates the enclosure panel if needed before initializing it, then initializes the
		// settings.
		enclosureTablePanel.init(detail);
		settings.init();
	}

	protected void initLayout()
	{
		// Lets init run more than once without adding a second pair of columns.
		removeAll();

		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		
		JScrollPane scrollPane = new JScrollPane(getSettingsPanel());
		// Leaves 5 pixels at the bottom and right to separate the settings from the table.
		scrollPane.setBorder(new EmptyBorder(0,0,5,5));
		scrollPane.setViewportBorder( null );
		
		leftPanel.add(scrollPane, BorderLayout.CENTER);
		
		add(leftPanel);
		add(getEnclosureTablePanel());
	}

	protected JPanel getSettingsPanel()
	{
		// Created on first use and reused after that.
		if( settings == null )
			settings = newSettingsPanel(detail);
		return settings;
	}

	protected JPanel getEnclosureTablePanel()
	{
		if( enclosureTablePanel == null )
			enclosureTablePanel =newEnclosureTablePanel(detail,focusListener);
		return enclosureTablePanel;
	}

}
