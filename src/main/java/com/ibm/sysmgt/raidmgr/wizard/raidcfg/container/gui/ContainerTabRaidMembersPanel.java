/*
 * Builds a two-column panel for one container: on the left a scrolling RAID settings panel sits
 * above a remove or revert button, and on the right is a member-device panel. init() checks the
 * detail's logical drive to choose between logical devices (RAID level 12) and physical devices.
 * It then creates or reuses the matching device panel and rebuilds the layout. update() and
 * showError() delegate to whichever panel init() chose. The two device panels are static, so all
 * instances share them until reset() clears them.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ContainerTabRaidMembersPanel extends JPanel
	implements Constants, ActionListener, ChangeListener
{
	private  ContainerTabDetail            detail;
	private  ContainerTabRaidSettingsPanel settings;
	private  JPanel                        devices;
	private  boolean                       raidVolume;
	private  JButton                       button;
	/**
	 * Created lazily in initComponents; update() and showError() dereference them, so init() must
	 * run first, including after reset().
	 */
	private  static ContainerTabDevicesPanel        physicalDevices;
	private  static ContainerTabLogicalDevicesPanel logicalDevices;
	private   FocusListener focusListener;


	public ContainerTabRaidMembersPanel(ContainerTabDetail detailIN, FocusListener focusListener)
	{
		this.detail = detailIN;
		this.focusListener = focusListener;
		setLayout(new GridLayout(1, 2));
		initFields();
	}

	/**
	 * The next init() then builds fresh device panels for its own adapter and focus listener.
	 */
	public static void reset()
	{
		physicalDevices = null;
		logicalDevices  = null;
	}

	private void initFields()
	{
		settings = new ContainerTabRaidSettingsPanel(detail);
	}

	public void update()
	{
		settings.update();

		if (raidVolume)
		{
			logicalDevices.init(detail);
		}
		else
		{
			physicalDevices.init(detail);
		}
	}

	public void init()
	{
		if (detail.getLogicalDrive() == null)
		{
			raidVolume = false;
		}
		else
		{
			raidVolume = detail.getLogicalDrive().getRaidLevel() == 12;
		}

		initComponents();
		initLayout();
	}

	private void initComponents()
	{
		if (raidVolume)
		{
			if (logicalDevices == null)
			{
				logicalDevices = new ContainerTabLogicalDevicesPanel(detail.getAdapter(), focusListener);
			}
			logicalDevices.init(detail);
			devices = logicalDevices;
		}
		else
		{
			if (physicalDevices == null)
			{
				physicalDevices = new ContainerTabDevicesPanel(detail.getAdapter(), focusListener);
			}
			physicalDevices.init(detail);
			devices = physicalDevices;
		}

		// Built only on the first init(), so later calls keep the same label and listener, and the
		// morph check happens once.
		if (button == null)
		{
			if (detail.isMorph() == true)
			{
				button = new JButton(JCRMUtil.getNLSString("cWizardRevertLD"));

				LogicalDrive ld = detail.getLogicalDrive();
				if (ld != null && ld instanceof MigrationContainer)
				{
					((MigrationContainer)ld).addChangeListener(this);
				}
				// Revert starts disabled until stateChanged hears from the migration container.
				button.setEnabled(false);
			}
			else
			{
				button = new JButton(JCRMUtil.getNLSString("cWizardRemoveLD"));
			}

			button.addActionListener(this);
		}
		settings.init();
	}

	private void initLayout()
	{
		// The shared device panel may still sit in a container from an earlier layout, possibly
		// another instance; it is detached here, and that container is revalidated and repainted
		// at the end.
		Container parent = devices.getParent();
		if (parent != null)
		{
			parent.remove(devices);
			parent.invalidate();
		}

		removeAll();
		JPanel  leftPanel  = new JPanel();
		leftPanel.setLayout(  new BorderLayout());

		JScrollPane scrollPane = new JScrollPane(settings);
		scrollPane.setBorder(new EmptyBorder(0,0,5,5));
		scrollPane.setViewportBorder(null);

		leftPanel.add(scrollPane,  BorderLayout.CENTER);

		if (button != null)
		{
			Box box = Box.createHorizontalBox();
			box.add(Box.createHorizontalStrut(4));
			box.add(button);
			box.add(Box.createHorizontalGlue());
			leftPanel.add(box, BorderLayout.SOUTH);
		}
		add(leftPanel);
		add(devices);

		if (parent != null)
		{
			parent.validate();
			parent.repaint();
		}
	}

	void showError(String s)
	{
		if (raidVolume)
		{
			logicalDevices.showError(s);
		}
		else
		{
			physicalDevices.showError(s);
		}
	}

	public void actionPerformed(ActionEvent evt)
	{
		// In morph mode the current drive is passed back in, under the revert label; otherwise the
		// drive is set to null, under the remove label.
		if (detail.isMorph())
		{
			detail.setLogicalDrive(detail.getLogicalDrive());
		}
		else
		{
			detail.setLogicalDrive(null);
		}
	}

	public void stateChanged(ChangeEvent evt)
	{
		try
		{
			MigrationContainer mc = (MigrationContainer)evt.getSource();
			// && binds tighter than ||, so a size change counts only when the RAID level is
			// unchanged, while member, stripe-size or sub-array changes always enable the button.
			button.setEnabled(mc.sourceTargetMembersChanged()             ||  
					!mc.sourceTargetRaidLevelChanged() && mc.sourceTargetSizeChanged() ||  
					mc.sourceTargetStripeSizeChanged() ||
					mc.sourceTargetSubArrayCountChanged());
		}
		catch (Exception e)
		{
			// A failed cast or query is logged and leaves the button as it was.
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
	}
}
