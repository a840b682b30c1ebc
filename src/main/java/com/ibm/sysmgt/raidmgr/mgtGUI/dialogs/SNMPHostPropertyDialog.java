/*
 * A modal dialog edits one SNMP host entry: hostname, IP address, port and community string. The
 * caller fills the fields through the setters, and setIPAddress and setPortNo also record the old
 * address and port of the entry being edited. Pressing Enter in any text field, or clicking OK,
 * runs modifyHost. It validates the IP and port, then looks up both the old and new records in the
 * panel's table model. It rejects an address/port pair that already belongs to another record, and
 * otherwise asks the manager to replace the old record with the new one.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.SNMPTableModel;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * This class creates and displays a modal dialog to modify
 * the hostname or IP address of the specified host machine 
 * 
 */
public class SNMPHostPropertyDialog extends CenteredDialog 
{
    private JPanel        	CenteredDialogContentPane;
    private JCRMTextField	hostnameField;
    private JLabel			hostnameLabel;
    private JCRMTextField	ipAddressField;
    private JLabel			ipAddressLabel;
    private JLabel			portNoLabel;
    private IntTextField	portNoField;
    private JLabel          communityLabel;
    private JCRMTextField   communityField;
    private SNMPPanel   	snmpPanel;
    private SNMPManagerIntf     snmpMgr;
    /**
     * Together with oldPortNo, this is the key of the record being edited, set only by
     * setIPAddress and setPortNo; modifyHost uses it to find the original record even after the
     * user has changed the IP and port fields.
     */
    private String          oldIpAddress;
    private int             oldPortNo;

	/**
	 * Constructor
	 */
	public SNMPHostPropertyDialog(SNMPPanel parent, SNMPManagerIntf mgr) {
		// Always builds a modal dialog.
		this(parent, mgr, true);
	}

	/**
	 * Constructor
	 * @param parent - The SNMP panel that holds the host table
	 * @param mgr - The SNMP manager that applies the modification
	 * @param modal - set to true to create a modal dialog
	 */
	private SNMPHostPropertyDialog(SNMPPanel parent, SNMPManagerIntf mgr, boolean modal) {
		super(parent, JCRMUtil.getNLSString("notModHostTitle"), modal);
                this.snmpPanel = parent;
                this.snmpMgr = mgr;

        // Shared by OK and by Enter in every text field; the dialog hides only when modifyHost
        // returns true, so a failed check leaves it open with focus on the field to correct.
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (modifyHost()) {
                   setVisible(false);
                }
            } 
        }; 

        JPanel panel = new JPanel() {
            public Insets getInsets() {
                return new Insets(5, 5, 5, 5); 
            }
        };
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        panel.setLayout(gridbag);

        // intialize GridBagLayout parameters
        c.ipadx = 10; 
        c.ipady = 5; 
        c.insets = new Insets(2, 2, 2, 2); 
        c.weighty = 1;
    	c.anchor = GridBagConstraints.WEST;

        // Hostname Label
        hostnameLabel = new JLabel (JCRMUtil.getNLSString("notHostname"),
                                    JLabel.LEFT);
        // RELATIVE makes each label the next-to-last cell of its row and the field's REMAINDER
        // ends the row, so every label/field pair is one row; weightx 0 for labels and 1 for
        // fields gives all extra width to the fields.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        gridbag.setConstraints(hostnameLabel, c);

		hostnameLabel.setForeground(UIManager.getColor("controlText"));
		hostnameLabel.setFont(getFont());
        panel.add(hostnameLabel);

        // Hostname Field
        hostnameField = new JCRMTextField();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        gridbag.setConstraints(hostnameField, c);


        hostnameField.addActionListener(al);
        panel.add(hostnameField);
		hostnameLabel.setLabelFor(hostnameField);

        // IP Address Label
        ipAddressLabel = new JLabel(JCRMUtil.getNLSString("notIPAddress"),
                                    JLabel.LEFT);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        gridbag.setConstraints(ipAddressLabel, c);

		ipAddressLabel.setForeground(UIManager.getColor("controlText"));
		ipAddressLabel.setFont(getFont());
        panel.add(ipAddressLabel);

        // IP Address Field
        ipAddressField = new JCRMTextField();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;

        ipAddressField.addActionListener(al);
        gridbag.setConstraints(ipAddressField, c);
        panel.add(ipAddressField);
		ipAddressLabel.setLabelFor(ipAddressField);

        // port no Label
        portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"),
                                 JLabel.LEFT);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
		portNoLabel.setForeground(UIManager.getColor("controlText"));
		portNoLabel.setFont(getFont());
        gridbag.setConstraints(portNoLabel, c);
        panel.add(portNoLabel);

        // port no Field
        portNoField = new IntTextField(65536);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        // The port starts at the agent's startup port until setPortNo overwrites it.
        portNoField.setText(String.valueOf(JCRMUtil.getAgentParameters().getStartupPortNum()));
        portNoField.addActionListener(al); 
        gridbag.setConstraints(portNoField, c);
        panel.add(portNoField);
		portNoLabel.setLabelFor(portNoField);

        // community Label
        communityLabel = new JLabel(JCRMUtil.getNLSString("snmpCommunity"),
                                 JLabel.LEFT);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        communityLabel.setForeground(UIManager.getColor("controlText"));
        communityLabel.setFont(getFont());
        gridbag.setConstraints(communityLabel, c);
        panel.add(communityLabel);

        // community Field
        communityField = new JCRMTextField(JCRMUtil.getNLSString("snmpPublic"));
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        communityField.setForeground(getForeground());
        communityField.setFont(getFont()); 

        communityField.addActionListener(al);
        gridbag.setConstraints(communityField, c);
        panel.add(communityField);
        communityLabel.setLabelFor(communityField);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new GridLayout(1,3,10,10));

        // OK button
		getOKButton().setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
		getOKButton().addActionListener(al);
        buttonsPanel.add(getOKButton());

        // Cancel button
		getCancelButton().setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
		getCancelButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});

		buttonsPanel.add(getCancelButton());

		// Help button
		getHelpButton().setHelpTopicID("helpModifySNMPSystem");
		buttonsPanel.add(getHelpButton());
        
        // The button panel takes a row of its own, anchored east so the buttons sit at the right
        // edge without stretching.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonsPanel, c);
        panel.add(buttonsPanel);
        Border border = new SoftBevelBorder(SoftBevelBorder.LOWERED);
        panel.setBorder(border);

        getContentPane().add(panel, BorderLayout.CENTER);

		// focus listener
		this.addFocusListener(new FocusAdapter() {
			// Whenever the dialog window itself gains focus, focus is passed on to the OK button.
			public void focusGained(FocusEvent e) {
			getOKButton().requestFocus();
		}
    
    	public void focusLost(FocusEvent e) {} });
	}

    /**
     * Only the IP, hostname and port fields are toggled; the community field stays editable.
     */
    public void enableFields(boolean state) {
        ipAddressField.setEnabled(state);
        hostnameField.setEnabled(state);
        portNoField.setEnabled(state);
    }

    /**
     * modify the host item after it has been edited
     */
    private boolean modifyHost() {
        String newHost = hostnameField.getText();
        String hostIP = ipAddressField.getText();

        // Only the IP address is checked here; the hostname text goes into the new record exactly
        // as typed.
        if (!JCRMNet.isValidIpAddress(hostIP)) {
              JCRMDialog.showMessageDialog(this,
                    JCRMUtil.getNLSString("notAddHostHostNotFound"),
                    JCRMUtil.getNLSString("error"),
                    JOptionPane.ERROR_MESSAGE);
		      // Focus goes back to the dialog and then to the IP field so the user can correct the
		      // entry.
		      requestFocus();
		      ipAddressField.requestFocus();
              return false;
        }

        int portNo = JCRMUtil.getAgentParameters().getStartupPortNum();

        try
        {
            // Empty or non-numeric text such as "" or "16a", and numbers too large for an int,
            // fail here and get the same 0 to 65535 message as the range check below.
            portNo = Integer.parseInt(portNoField.getText());
        }
        catch (NumberFormatException ne)
        {
            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] {new Integer(0), new Integer(65535)}));

		    requestFocus();
		    portNoField.requestFocus();
            return false;
		}

        // Catches values that parse but are no valid port, e.g. "-1" or "70000".
        if ((portNo < 0) || (portNo > 65535))
        {
            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", new Object[] {new Integer(0), new Integer(65535)}));
		    hostnameField.transferFocus();
		    portNoField.requestFocus();
            return false;
        }


        SNMPTableModel model = snmpPanel.getTableModel();

            SNMPHost newRec = new SNMPHost(newHost, hostIP, portNo, communityField.getText());
            // The old record is found by the key saved from the setters, and the possible clash by
            // the key just typed.
            SNMPHostIntf oldRec = model.getRecord(oldIpAddress, oldPortNo);
            SNMPHostIntf rec = model.getRecord(newRec.getAddress(), newRec.getPort());

            if (rec != null && rec != oldRec) {
                JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("snmpModHostExists"));
                hostnameField.transferFocus();
		        portNoField.requestFocus();
                return false;
            }

            // A remote failure shows the agent GUI's error dialog, and a NotFoundException reloads
            // the host list; in both cases modifyHost still returns true, so the dialog closes.
            try {
                snmpMgr.modifySNMPHost(oldRec, newRec); 
            } catch (RemoteException re) {
                snmpPanel.getAgentGUI().showRemoteErrorDialog();
            } catch (NotFoundException nfe) {
                snmpPanel.refreshSNMPHostList();
            } 
        return true;
    }

    /**
     * fill the community field with given value
     */
    public void setCommunity(String comm) {
        communityField.setText(comm);
    }

    /**
     * fill the hostname field with a given value
     */
    public void setHostname(String str) {
        hostnameField.setText(str);
    }
    
    /**
     * fill the ip address field with a given value
     * and set it as oldIpAddress for mod event.
     */
    public void setIPAddress(String str) {
        ipAddressField.setText(str);
        oldIpAddress = str;
    }

    /**
     * fill the portNo field with a given value
     * and set it as oldPortNo for mod event.
     */
    public void setPortNo(String str) {
        portNoField.setText(str);
        // Integer.valueOf throws NumberFormatException on non-numeric text, so callers must pass a
        // numeric string; the parsed value becomes the old port used to find the original record.
        oldPortNo = Integer.valueOf(str).intValue();
    }

    /**
     * show or hide the dialog
     */
    public void setVisible(boolean raise) {
		super.setVisible(raise);
    }
}
