package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
* AgentSettingsPanel  
* Panel for modifying MA configuration settings.
*
*/
public class AgentSettingsPanel 
       extends JPanel
       implements ActionListener 
{
	private ManagementAgentGUI mainFrame;
	private Properties	properties;

	// Action vars
        private HelpCurrentTopicAction     theHelpAction;

	// GUI Elements
	private IntTextField     portNumberField;
	private IntTextField     alarmIntervalField;
	private JCheckBox        logEventsCheckBox;
	private JCheckBox        enableAlarmCheckBox;
	private JCheckBox        enablePopupCheckBox;
	private JButton          refreshButton;
	JButton          applyButton;
	private boolean isRemoteLess = false;

	public AgentSettingsPanel(ManagementAgentGUI frm, Properties p) 
	{
		isRemoteLess = !JCRMUtil.getOEMParameters().hasRemoteAccess();	
		mainFrame=     frm;
		properties=    p;

		this.setLayout(new BorderLayout());

		// Define the Action items
		buildMenuAndToolBar();

		JPanel portPanel = new JPanel();
		JPanel settingsPanel  = new JPanel();
		Border b = BorderFactory.createEtchedBorder();

		Font font = new Font(getFont().getName(), Font.BOLD, getFont().getSize());
		portPanel.setBorder(BorderFactory.createTitledBorder(
		                        b, JCRMUtil.getNLSString("agentPropertiesHeading1"),
		                        TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,font));

		settingsPanel.setBorder(BorderFactory.createTitledBorder(
		                        b, JCRMUtil.getNLSString("agentPropertiesHeading2"),
		                        TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,font));

		// gridbag layout to define components
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		portPanel.setLayout(gridbag);
		settingsPanel.setLayout(gridbag);
		constraints.ipadx = 10;
		constraints.ipady = 5;
		constraints.insets = new Insets(2, 25, 2, 2);
		constraints.weighty = 1;		// extra vertical space OK
		constraints.anchor = GridBagConstraints.WEST;

		JLabel portNumberLabel  = new JLabel(JCRMUtil.getNLSString("agentPropertiesPort")); 
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		gridbag.setConstraints(portNumberLabel, constraints);
		portNumberLabel.setForeground(UIManager.getColor("controlText"));
		portNumberLabel.setFont(getFont());
		if(!isRemoteLess)
		{
			portPanel.add(portNumberLabel);
		}

		portNumberField = new IntTextField(65535);
		portNumberField.setColumns(10);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;		// use extra horizontal space
		gridbag.setConstraints(portNumberField, constraints);
		portPanel.add(portNumberField);
		portNumberField.getAccessibleContext().setAccessibleName(portNumberField.getText()); 
		portNumberLabel.setLabelFor(portNumberField);
		
		if(!isRemoteLess)
		{
			portNumberField.addActionListener(this);
		}

		JLabel osEventLogLabel  = new JLabel(JCRMUtil.getNLSString("agentPropertiesOSLog")); 
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		gridbag.setConstraints(osEventLogLabel, constraints);
		osEventLogLabel.setForeground(UIManager.getColor("controlText"));
		osEventLogLabel.setFont(getFont());
		settingsPanel.add(osEventLogLabel);

		logEventsCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
		gridbag.setConstraints(logEventsCheckBox, constraints);
		settingsPanel.add(logEventsCheckBox);
		osEventLogLabel.setLabelFor(logEventsCheckBox);
		logEventsCheckBox.addActionListener(this);

		JLabel enablePopupLabel  = new JLabel(JCRMUtil.getNLSString("agentPropertiesPopUp")); 
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		gridbag.setConstraints(enablePopupLabel, constraints);
		enablePopupLabel.setForeground(UIManager.getColor("controlText"));
		enablePopupLabel.setFont(getFont());
		if ((JCRMOS.getOS() != '\u0003') &&
			(JCRMOS.getOS() != '\u0004'))
		{
			settingsPanel.add(enablePopupLabel);
		}

		enablePopupCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
		gridbag.setConstraints(enablePopupCheckBox, constraints);
		if ((JCRMOS.getOS() != '\u0003') &&
			(JCRMOS.getOS() != '\u0004'))
		{
			settingsPanel.add(enablePopupCheckBox);
		}
		enablePopupLabel.setLabelFor(enablePopupCheckBox);
		enablePopupCheckBox.addActionListener(this);

		JLabel enableAlarmLabel  = new JLabel(JCRMUtil.getNLSString("agentPropertiesAlarm")); 
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		gridbag.setConstraints(enableAlarmLabel, constraints);
		enableAlarmLabel.setForeground(UIManager.getColor("controlText"));
		enableAlarmLabel.setFont(getFont());
		settingsPanel.add(enableAlarmLabel);

		enableAlarmCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
		gridbag.setConstraints(enableAlarmCheckBox, constraints);
		settingsPanel.add(enableAlarmCheckBox);
		enableAlarmLabel.setLabelFor(enableAlarmCheckBox);
		enableAlarmCheckBox.addActionListener(this);
		
		JLabel alarmIntervalLabel  = new JLabel(JCRMUtil.getNLSString("agentPropertiesAlarmInterval")); 
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		gridbag.setConstraints(alarmIntervalLabel, constraints);
		alarmIntervalLabel.setForeground(UIManager.getColor("controlText"));
		alarmIntervalLabel.setFont(getFont());
		settingsPanel.add(alarmIntervalLabel);

		alarmIntervalField = new IntTextField(86400);
		alarmIntervalField.setColumns(10);
		constraints.ipadx = 40;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;		// use extra horizontal space
		gridbag.setConstraints(alarmIntervalField, constraints);
		settingsPanel.add(alarmIntervalField);
		alarmIntervalField.getAccessibleContext().setAccessibleName(alarmIntervalField.getText()); 
		alarmIntervalLabel.setLabelFor(alarmIntervalField);
		alarmIntervalField.addActionListener(this);

	if(!isRemoteLess)
	{
		this.add(portPanel, BorderLayout.NORTH);
	}
		this.add(settingsPanel, BorderLayout.CENTER);
		JPanel flowPanel2 = new JPanel();

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,2,10,10));
			refreshButton = new JButton(JCRMUtil.getNLSString("agentPropertiesRefresh"));
			refreshButton.addActionListener(this);
			applyButton = new JButton(JCRMUtil.getNLSString("agentPropertiesSaveChanges"));
			applyButton.addActionListener(this);
			applyButton.setEnabled(false);
			buttonPanel.add(refreshButton); 
			buttonPanel.add(applyButton); 
		flowPanel2.add(buttonPanel);
		this.add(flowPanel2, BorderLayout.SOUTH);

		/* support enabling/disabling Apply button */
		KeyAdapter myKeyAdapter = new KeyAdapter()
              {
                  public void keyPressed(KeyEvent evt)
                  {
                      applyButton.setEnabled(true);
                  }
              };
		portNumberField.addKeyListener (myKeyAdapter);
		alarmIntervalField.addKeyListener (myKeyAdapter);

		updateGUIFromProperties();

	}

	
	public void actionPerformed (ActionEvent evt) 
	{

		if (evt.getSource() == refreshButton) {
			updatePropertiesFromAgent();
			updateGUIFromProperties();
			applyButton.setEnabled(false);

		} else if ((evt.getSource() == applyButton) ||
			   (evt.getSource() == portNumberField) ||
			   (evt.getSource() == alarmIntervalField)) {
			if (! updatePropertiesFromGUI()) {
				JCRMDialog.showMessageDialog(mainFrame,
					JCRMUtil.getNLSString("agentPropertiesFailedToChange"),
					JCRMUtil.getNLSString("error"),0);
			} else {
				updatePropertiesFromAgent();
				updateGUIFromProperties();
				applyButton.setEnabled(false);
			}
		} else {
			/* if alarm enable checkbox changed, enable/disable interval edit box */
			if (evt.getSource() == this.enableAlarmCheckBox) {
				alarmIntervalField.setEditable(this.enableAlarmCheckBox.isSelected());
			}
			applyButton.setEnabled(true);
		}

	}   /* actionPerformed */
	
	
	private void buildMenuAndToolBar()
	{
        theHelpAction=        new HelpCurrentTopicAction(mainFrame);
	}

	/**
	 * Callback.  Called to indicate that the MA properties have been updated.
	 */
	public void agentPropertiesModified(Properties p) 
	{
		properties=p;
		updateGUIFromProperties();
	}

	
	/**
	 * Update our local copy of the properties from the agent.
	 */
	private boolean updatePropertiesFromAgent() 
	{
		boolean success = true;

		try {
			properties = (Properties) mainFrame.getGUIManager().invokeMethod("getAgentProperties",null);
		} catch (Exception ex) {
			success = false;
		}

		return success;

	}    /* updatePropertiesFromAgent */

	
	/**
	 * Update GUI from properties.  We set the GUI with the contents of the MA 
	 * properties.  Any further updates made by the user will be compared to these
	 * values to see if an update has actually occurred.
	 */
	private void updateGUIFromProperties() 
	{

		portNumberField.setText(properties.getProperty("agent.startupPortNum"));
		logEventsCheckBox.setSelected(properties.getProperty("agent.enable.logEventsWithOS").equalsIgnoreCase("true"));
		enablePopupCheckBox.setSelected(properties.getProperty("agent.enable.broadcasts").equalsIgnoreCase("true"));
		enableAlarmCheckBox.setSelected(properties.getProperty("agent.enable.alarm").equalsIgnoreCase("true"));
		alarmIntervalField.setText(properties.getProperty("agent.interval.alarm"));

		/* enable/disable alarm interval field based on whether the alarm is enabled */
		alarmIntervalField.setEditable(this.enableAlarmCheckBox.isSelected());

	}

	
	/**
	 * Update properties from the GUI.  We update any MA properties that have
	 * changed as a result of user GUI actions.
	 */
	private boolean updatePropertiesFromGUI() 
	{
		AgentGUIManagerIntf guiManager = mainFrame.getGUIManager();
		mainFrame.blockInput(true);

		boolean success = true;
		try 
		{
			String newPort = portNumberField.getText().trim();
			String oldPort = properties.getProperty("agent.startupPortNum");
			boolean oldLogEvents = properties.getProperty("agent.enable.logEventsWithOS").equalsIgnoreCase("true");
			boolean newLogEvents = logEventsCheckBox.isSelected();
			boolean oldPopupEvents = properties.getProperty("agent.enable.broadcasts").equalsIgnoreCase("true");
			boolean newPopupEvents = enablePopupCheckBox.isSelected();
			boolean newAlarmEnable = enableAlarmCheckBox.isSelected();
			boolean oldAlarmEnable = properties.getProperty("agent.enable.alarm").equalsIgnoreCase("true");
			String newAlarmInterval = alarmIntervalField.getText().trim();
			String oldAlarmInterval = properties.getProperty("agent.interval.alarm");
			
			Object[] args;

			if (! newPort.equals(oldPort)) 
			{
				args = new Object[] { "agent.startupPortNum", newPort };
				guiManager.invokeMethod("setAgentProperty", args);
				JCRMDialog.showMessageDialog(mainFrame, JCRMUtil.getNLSString("agentPropertiesRebootRequired"),
						JCRMUtil.getNLSString("warning"), 2);
			}

			if (newLogEvents != oldLogEvents) 
			{
				args = new Object[] { "agent.enable.logEventsWithOS",
					newLogEvents ? "true" : "false" };
				guiManager.invokeMethod("setAgentProperty", args);
			}

			if (newPopupEvents != oldPopupEvents) 
			{
				args = new Object[] { "agent.enable.broadcasts",
					newPopupEvents ? "true" : "false" };
				guiManager.invokeMethod("setAgentProperty", args);
			}

			if (newAlarmEnable != oldAlarmEnable) 
			{
				args = new Object[] { "agent.enable.alarm",
					newAlarmEnable ? "true" : "false" };
				guiManager.invokeMethod("setAgentProperty", args);
				args = new Object[] { "agent.auto.off.alarm",
					newAlarmEnable ? "true" : "false" };
				guiManager.invokeMethod("setAgentProperty", args);
			}

			if (! newAlarmInterval.equals(oldAlarmInterval)) 
			{
				args = new Object[] { "agent.interval.alarm", newAlarmInterval };
				guiManager.invokeMethod("setAgentProperty", args);
			}

		} 
		catch (RemoteException ex) 
		{
			ex.printStackTrace();
			success = false;
		}

		mainFrame.blockInput(false);
		return success;
	}

	public ManagementAgentGUI getAgentGUI() 
	{
		return mainFrame;
	}

	public void setActionsMenuItems(JCRMMenu actions)
	{
		if ( actions.getMenuComponentCount() > 0 ) actions.removeAll();
	}

	public void setToolBarItems(JCRMToolBar theToolBar)
	{
		theToolBar.removeAll();
		theHelpAction.addTo(theToolBar);
		theToolBar.invalidate();
		theToolBar.validate();
		theToolBar.repaint();
	}

}     /* class AgentSettingsPanel */
