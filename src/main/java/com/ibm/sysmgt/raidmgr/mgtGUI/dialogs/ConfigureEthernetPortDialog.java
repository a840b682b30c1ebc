package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * ConfigureEthernetPortDialog is used as dialog in which the
 *	parameters of ethernet ports are configured.
 */

public final class ConfigureEthernetPortDialog extends CenteredDialog implements ActionListener,
	KeyListener {

	private static final int NUM_COLS = 10;

	private JCheckBox dhcpBox;
	private JCRMTextField ipAddressField;
	private JCRMTextField subnetMaskField;
	private JCRMTextField broadcastAddressField;
	private IntTextField vlanIdField;
	private JCheckBox vlanBox;
	private JComboBox mtuSizeField;
        private JComboBox etherphySpeedField;

	private String ipAddress;
	private String subnetMask;
	private String broadcastAddress;
	private int vlanID;
	private boolean dhcpEnable;
	private boolean vlanEnable;
	private boolean vlanOK;
	private String mtuSize;
	private String etherphySpeed;
	private boolean mgmtPort;

	private boolean cancelled;

	private final String OK = "O";
	private final String CANCEL = "C";
	private final String DHCP = "D";
	private final String VLAN = "V";

	private JButton okButton;
	JButton cancelButton;
	private JCRMHelpButton helpButton;
	private Launch launch;
	private Component component;

	private static Logger logger =
		Logger.getLogger( com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigureEthernetPortDialog.class);

	public ConfigureEthernetPortDialog (
		Component component,
		String titleModifier,
		boolean vlanOK,
		boolean mgmtPort) {

		super (component,
			JCRMUtil.getNLSString ("ethPortConfigTitle") + " " + titleModifier, true);

		this.component = component;
		this.vlanOK = vlanOK;
		this.mgmtPort = mgmtPort;

		JPanel mainPanel = new JPanel();
		setContentPane (mainPanel);
		mainPanel.setLayout (new BorderLayout());

		JPanel inputPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		inputPanel.setLayout (gridbag);
		constraints.ipadx = 5;
		constraints.ipady = 5;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

                JLabel etherphySpeedLabel = new JLabel (JCRMUtil.getNLSString ("infoLinkSpeed"));
                constraints.insets = new Insets (0, 5, 0, 120);
                constraints.gridwidth = GridBagConstraints.RELATIVE;

                gridbag.setConstraints (etherphySpeedLabel, constraints);
                inputPanel.add (etherphySpeedLabel);

                etherphySpeedField = new JComboBox();
                etherphySpeedField.addItem ("AUTO");
                etherphySpeedField.addItem ("10MB");
                etherphySpeedField.addItem ("100MB");
                etherphySpeedField.addItem ("1000MB");
                etherphySpeedField.setSelectedItem ("AUTO");
                constraints.insets = new Insets (0, 5, 0, 5);
                constraints.ipadx = 50;
                constraints.gridwidth = 0;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                gridbag.setConstraints (etherphySpeedField, constraints);
                inputPanel.add (etherphySpeedField);

                constraints.fill = GridBagConstraints.NONE;

		if ( !mgmtPort ) {
                        constraints.ipadx = 0;
			JLabel mtuSizeLabel = new JLabel (JCRMUtil.getNLSString ("infoMtuSize"));
			constraints.insets = new Insets (0, 5, 0, 5);
			constraints.gridwidth = GridBagConstraints.RELATIVE;

			gridbag.setConstraints (mtuSizeLabel, constraints);
			inputPanel.add (mtuSizeLabel);

			mtuSizeField = new JComboBox();
			mtuSizeField.addItem ("1500");
			mtuSizeField.addItem ("9000");
			mtuSizeField.setSelectedItem ("1500");
			constraints.insets = new Insets (0, 5, 0, 5);
			constraints.gridwidth = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints (mtuSizeField, constraints);
			inputPanel.add (mtuSizeField);

			constraints.fill = GridBagConstraints.NONE;
	
			dhcpBox = new JCheckBox (JCRMUtil.getNLSString (
			    "infoDHCPSetting"));
			constraints.insets = new Insets (10, 5, 0, 5);
			constraints.gridwidth = 0;
			gridbag.setConstraints (dhcpBox, constraints);
			dhcpBox.addActionListener (this);
			dhcpBox.setActionCommand (DHCP);
			inputPanel.add (dhcpBox);

			JLabel ipAddressLabel = new JLabel (JCRMUtil.getNLSString (
			    "infoIpAddress"));
			constraints.insets = new Insets (0, 5, 0, 5);
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			gridbag.setConstraints (ipAddressLabel, constraints);
			inputPanel.add (ipAddressLabel);
			ipAddressField = new JCRMTextField ();
			ipAddressField.setColumns (NUM_COLS);
			constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints (ipAddressField, constraints);
			ipAddressLabel.setLabelFor (ipAddressField);
			inputPanel.add (ipAddressField);

			JLabel subnetLabel = new JLabel (JCRMUtil.getNLSString (
			    "infoIpMask"));
			constraints.insets = new Insets (0, 5, 0, 5);
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			gridbag.setConstraints (subnetLabel, constraints);
			inputPanel.add (subnetLabel);
			subnetMaskField = new JCRMTextField ();
			constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints (subnetMaskField, constraints);
			subnetLabel.setLabelFor (subnetMaskField);
			inputPanel.add (subnetMaskField);

			JLabel bcastLabel = new JLabel (JCRMUtil.getNLSString (
			    "infoBroadcastAddress"));
			constraints.insets = new Insets (0, 5, 0, 5);
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			gridbag.setConstraints (bcastLabel, constraints);
			inputPanel.add (bcastLabel);
			broadcastAddressField = new JCRMTextField ();
			constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints (broadcastAddressField, constraints);
			bcastLabel.setLabelFor (broadcastAddressField);
			inputPanel.add (broadcastAddressField);

			if (vlanOK) {
				vlanBox = new JCheckBox (JCRMUtil.getNLSString (
				    "infoVLANEnabled"));
				constraints.insets = new Insets (10, 5, 0, 5);
				constraints.gridwidth = 0;
				gridbag.setConstraints (vlanBox, constraints);
				vlanBox.addActionListener (this);
				vlanBox.setActionCommand (VLAN);
				inputPanel.add (vlanBox);

				JLabel vlanLabel = new JLabel (JCRMUtil.getNLSString (
				    "infoVLANID"));
				constraints.insets = new Insets (0, 5, 0, 5);
				constraints.gridwidth = GridBagConstraints.RELATIVE;
				gridbag.setConstraints (vlanLabel, constraints);
				inputPanel.add (vlanLabel);
				vlanIdField = new IntTextField (65535);
				constraints.fill = GridBagConstraints.HORIZONTAL;
                  		constraints.gridwidth = GridBagConstraints.REMAINDER;
				gridbag.setConstraints (vlanIdField, constraints);
				vlanLabel.setLabelFor (vlanIdField);
				inputPanel.add (vlanIdField);
			}
		}

		mainPanel.add (inputPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout (new FlowLayout (FlowLayout.RIGHT));
		okButton = new JButton (JCRMUtil.getNLSString ("ok"));
		okButton.setMnemonic(JCRMUtil.getNLSString("okAltKey").charAt(0));
		okButton.addActionListener (this);
		okButton.setEnabled (JCRMOS.getOS() == '\u0002');
		okButton.setActionCommand (OK);
		buttonPanel.add (okButton);
		cancelButton = new JButton (JCRMUtil.getNLSString ("cancel"));
		cancelButton.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
		cancelButton.addActionListener (this);
		cancelButton.setActionCommand (CANCEL);
		buttonPanel.add (cancelButton);
		helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpConfigureEthernetPort");
		buttonPanel.add ( helpButton );
		mainPanel.add (buttonPanel, BorderLayout.SOUTH);

		validate();
		pack();
		addKeyListener (
			new KeyAdapter() {
				public void keyReleased (KeyEvent e) {
					setOkButtonState();
				}
			}
		);

		addWindowListener (
			new WindowAdapter() {
				public void windowClosing (WindowEvent e) {
					cancelButton.doClick();
				}
			}
		);

		if ( !mgmtPort ) {
			ipAddressField.addKeyListener (this);
			subnetMaskField.addKeyListener (this);
			broadcastAddressField.addKeyListener (this);
			if (vlanOK) {
				vlanIdField.addKeyListener (this);
			}
		}

		setOkButtonState();
	}

	public void keyPressed (KeyEvent e) {
		int keyCode = e.getKeyCode();
		setOkButtonState();
		switch (keyCode) {
			case KeyEvent.VK_ENTER:
				okButton.doClick();
				e.setKeyCode (0);
				break;
			case KeyEvent.VK_ESCAPE:
				cancelButton.doClick();
				break;
		}
	}

	public void keyReleased (KeyEvent e) {
	}

	public void keyTyped (KeyEvent e) {
	}

	public void setDhcpEnable (boolean enable) {
		dhcpEnable = enable;
		if ( !mgmtPort ) {
			dhcpBox.setSelected (enable);
			ipAddressField.setEditable (!enable);
			ipAddressField.setEnabled (!enable);
			subnetMaskField.setEditable (!enable);
			subnetMaskField.setEnabled (!enable);
			broadcastAddressField.setEditable (!enable);
			broadcastAddressField.setEnabled (!enable);
		}
	}

	public boolean dhcpEnabled() {
		return dhcpEnable;
	}

	public void setIpAddress (String ipAddress) {
		if ( !mgmtPort )
			ipAddressField.setText (ipAddress);
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setSubnetMask (String subnetAddress) {
		if ( !mgmtPort )
			subnetMaskField.setText (subnetAddress);
		this.subnetMask = subnetAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setBroadcastAddress (String bcast) {
		if ( !mgmtPort )
			broadcastAddressField.setText (bcast);
		this.broadcastAddress = bcast;
	}

	public String getBroadcastAddress() {
		return broadcastAddress;
	}

	public void setVlanEnabled (boolean enable) {
		vlanEnable = enable;
		vlanBox.setSelected (enable);
		vlanIdField.setEditable (enable);
		vlanIdField.setEnabled (enable);
	}

	public boolean vlanEnabled() {
		return vlanEnable;
	}

	public void setVlanId (int vlanID) {
		vlanIdField.setText (String.valueOf (vlanID));
		this.vlanID = vlanID;
	}

	public int getVlanId() {
		return vlanID;
	}

	public void setMtuSize (String mtuSize) {
		if ( !mgmtPort )
			mtuSizeField.setSelectedItem (mtuSize);
		this.mtuSize = mtuSize;
	}

	public String getMtuSize() {
		return mtuSize;
	}

	public void setEtherphySpeed (String etherphySpeed) {
		etherphySpeedField.setSelectedItem (etherphySpeed);
		this.etherphySpeed = etherphySpeed;
	}

	public String getEtherphySpeed() {
		return etherphySpeed;
	}

	public boolean getCancelled() {
		return cancelled;
	}

	public void actionPerformed (ActionEvent theEvent) {
		ActionEvent event = theEvent;
		if (event.getActionCommand() == OK) {
			if ( mgmtPort ) {
				if ( validateEtherphySpeed() ) {
					cancelled = false;
					setVisible (false);
				}
			} else {
				if (validateIpAddress() && validateSubnetMask() && validateBroadcastAddress() &&
					validateVlanId() && validateMtuSize() && validateEtherphySpeed()) {
					cancelled = false;
					setVisible (false);
				}
			}
		} else if (event.getActionCommand() == CANCEL) {
			cancelled = true;
			setVisible (false);
		} else if (event.getActionCommand() == DHCP) {
			dhcpEnable = dhcpBox.isSelected();
			ipAddressField.setEditable (!dhcpEnable);
			ipAddressField.setEnabled (!dhcpEnable);
			subnetMaskField.setEditable (!dhcpEnable);
			subnetMaskField.setEnabled (!dhcpEnable);
			broadcastAddressField.setEditable (!dhcpEnable);
			broadcastAddressField.setEnabled (!dhcpEnable);
		} else if (event.getActionCommand() == VLAN) {
			vlanEnable = vlanBox.isSelected();
			vlanIdField.setEditable (vlanEnable);
			vlanIdField.setEnabled (vlanEnable);
		}
		component.update (component.getGraphics());
	}

	private boolean validateIpAddress() {
		String enteredValue = null;
		enteredValue = ipAddressField.getText();
		logger.debug ("ip address [" + enteredValue + "]");
		if (dhcpEnable) {
			if (!validateIPv4 (enteredValue)) {
				ipAddress = "0.0.0.0";
			}
			return true;
		}
		if (enteredValue != null && !enteredValue.equals ("") && validateIPv4 (enteredValue)) {
			ipAddress = enteredValue;
		} else {
			invalidInfoErrorDialog (
				JCRMUtil.getNLSString ("ethPortConfigIpAddressIPv4Required"));
			ipAddressField.requestFocus();
			return false;
		}
		return true;
	}

	private boolean validateSubnetMask() {
		String enteredValue = null;
		enteredValue = subnetMaskField.getText();
		logger.debug ("subnet mask [" + enteredValue + "]");
		if (dhcpEnable) {
			if (!validateIPv4 (enteredValue)) {
				subnetMask = "255.255.255.255";
			}
			return true;
		}
		if (enteredValue != null && !enteredValue.equals ("") && validateIPv4 (enteredValue)) {
			subnetMask = enteredValue;
		} else {
			invalidInfoErrorDialog (
				JCRMUtil.getNLSString ("ethPortConfigSubnetAddressIPv4Required"));
			subnetMaskField.requestFocus();
			return false;
		}
		return true;
	}

	private boolean validateBroadcastAddress() {
		String enteredValue = null;
		enteredValue = broadcastAddressField.getText();
		logger.debug ("broadcast ip [" + enteredValue + "]");
		if (dhcpEnable) {
			if (!validateIPv4 (enteredValue)) {
				broadcastAddress = "0.0.0.255";
			}
			return true;
		}
		if (enteredValue != null && !enteredValue.equals ("") && validateIPv4 (enteredValue)) {
			broadcastAddress = enteredValue;
		} else {
			invalidInfoErrorDialog (
				JCRMUtil.getNLSString ("ethPortConfigBcastAddressIPv4Required"));
			broadcastAddressField.requestFocus();
			return false;
		}
		return true;
	}

	private boolean validateVlanId() {
		String enteredValue = null;
		if (vlanOK) {
			enteredValue = vlanIdField.getText();
			try {
				vlanID = Integer.valueOf (enteredValue).intValue();
			} catch (NumberFormatException nfe) {
				vlanID = 0;
			}
			logger.debug ("vlan id [" + enteredValue + "]");
			if (!vlanEnable) {
				if (vlanID < 1 || vlanID > 65535) {
					vlanID = 1;
				}
				return true;
			}
			if (vlanID < 1 || vlanID > 65535) {
				invalidInfoErrorDialog (
					JCRMUtil.getNLSString ("ethPortConfigVlanIdRequired"));
				vlanIdField.requestFocus();
				return false;
			}
		}
		return true;
	}

	private boolean validateIPv4 (String enteredValue) {
		int acc = -1;
		int dotCount = 0;
		for (int index = 0; index < enteredValue.length(); index++) {
			char c = enteredValue.charAt (index);
			if (c == '.') {
				dotCount++;
				if (dotCount > 3) {
					break;
				} else  {  // check for previous octet
					if (acc > 255 || acc == -1) {
						break;
					} else {
						acc = -1;
					}
				}
			} else if (c >= '0' && c <= '9') {
				if (acc == -1) {
					acc = 0;
				}
				acc = (acc * 10) + (c - '0');
			} else {
				return false;
			}
		}
		if (dotCount == 3 && acc <= 255 && acc >= 0) {
			return true;
		}
		return false;
	}

	private boolean validateMtuSize() {
		mtuSize = (String)mtuSizeField.getSelectedItem();
		logger.debug ("mtuSize [" + mtuSize + "]");
		return true;
	}

	private boolean validateEtherphySpeed() {
		etherphySpeed = (String)etherphySpeedField.getSelectedItem();
		logger.debug ("mtuSize [" + etherphySpeed + "]");
		return true;
	}

	private void invalidInfoErrorDialog (String errorMsg) {
		String title = JCRMUtil.getNLSString ("ethPortConfigTitle");
		JCRMDialog.showMessageDialog (null, errorMsg, title, JOptionPane.ERROR_MESSAGE);
	}

	final void setOkButtonState () {
               okButton.setEnabled (true);
    
	}

}
