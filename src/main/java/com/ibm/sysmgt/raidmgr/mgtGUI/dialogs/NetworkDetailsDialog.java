package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Displays a dialog that allows the user to configure networking.
 */
public final class NetworkDetailsDialog extends CenteredDialog
                                        implements ActionListener, KeyListener {

    private final static int NUM_COLS = 10;
    private static JCRMTextField hostnameField;
    private static JCRMTextField domainField;
    private static JCRMTextField dns1Field;
    private static JCRMTextField dns2Field;
    private static JCRMTextField defaultGatewayField;
    private static String  hostname;
    private static String  domainname;
    private static String  dns1;
    private static String  dns2;
    private static String  defaultGateway;
    private boolean cancelled;
    private static final String OK     = "O";
    private static final String CANCEL = "C";
    private JButton okButton;
    JButton cancelButton;
    private static JCRMHelpButton helpButton;
    private Launch launch;
    private Component component;

    private static Logger logger = Logger.getLogger(NetworkDetailsDialog.class);


    public NetworkDetailsDialog(Component c) {
        super(c, JCRMUtil.getNLSString("networkDetailsTitle"), true);

        this.component = c;

        JPanel contentPanel = new JPanel();
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());

        JPanel inputPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        constraints.ipadx = 5;
        constraints.ipady = 5;
        constraints.weightx = 0;

        JLabel hostnameLabel = new JLabel(JCRMUtil.getNLSString("infoHostName"));
        constraints.insets = new Insets(10, 5, 0, 5);
        constraints.gridwidth  = GridBagConstraints.RELATIVE;
        constraints.anchor     = GridBagConstraints.WEST;
        constraints.weightx    = 0;
        constraints.weighty    = 0;
        gridbag.setConstraints(hostnameLabel, constraints);
        inputPanel.add(hostnameLabel);

        hostnameField = new JCRMTextField(255);
        hostnameField.setColumns(NUM_COLS);
        constraints.gridwidth  = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(hostnameField, constraints);
        hostnameLabel.setLabelFor(hostnameField);
        inputPanel.add(hostnameField);

        JLabel domainLabel = new JLabel(JCRMUtil.getNLSString("infoDomainName"));
        constraints.insets = new Insets(0, 5, 0, 5);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(domainLabel, constraints);
        inputPanel.add(domainLabel);

        domainField = new JCRMTextField();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;     //end row
        gridbag.setConstraints(domainField, constraints);
        domainLabel.setLabelFor(domainField);
        inputPanel.add(domainField);

        JLabel dns1Label = new JLabel(JCRMUtil.getNLSString("infoDNS1"));
        constraints.insets = new Insets(0, 5, 0, 5);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(dns1Label, constraints);
        inputPanel.add(dns1Label);

        dns1Field = new JCRMTextField();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;     //end row
        gridbag.setConstraints(dns1Field, constraints);
        dns1Label.setLabelFor(dns1Field);
        inputPanel.add(dns1Field);

        JLabel dns2Label = new JLabel(JCRMUtil.getNLSString("infoDNS2"));
        constraints.insets = new Insets(0, 5, 0, 5);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(dns2Label, constraints);
        inputPanel.add(dns2Label);

        dns2Field = new JCRMTextField();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;     //end row
        gridbag.setConstraints(dns2Field, constraints);
        dns2Label.setLabelFor(dns2Field);
        inputPanel.add(dns2Field);

        JLabel defaultGatewayLabel = new JLabel(JCRMUtil.getNLSString("infoDefaultGateway"));
        constraints.insets = new Insets(0, 5, 0, 5);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(defaultGatewayLabel, constraints);
        inputPanel.add(defaultGatewayLabel);

        defaultGatewayField = new JCRMTextField();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;     //end row
        gridbag.setConstraints(defaultGatewayField, constraints);
        defaultGatewayLabel.setLabelFor(defaultGatewayField);
        inputPanel.add(defaultGatewayField);

        contentPanel.add(inputPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton = new JButton(JCRMUtil.getNLSString("ok"));
		okButton.setMnemonic(JCRMUtil.getNLSString("okAltKey").charAt(0));
        okButton.addActionListener(this);
        okButton.setEnabled(JCRMOS.getOS() == '\u0002');
        okButton.setActionCommand(OK);
        buttonPanel.add(okButton);

        cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
		cancelButton.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand(CANCEL);
        buttonPanel.add(cancelButton);

        helpButton =  getHelpButton();
        helpButton.setHelpTopicID("helpConfigureNetworkDetails");
        buttonPanel.add(helpButton);

        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        validate();
        pack();

        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {

                setOkButtonState();

            }
       });

       addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
                cancelButton.doClick();
           }
        });

        // Add listeners for key events on the widget's TextFields.
        hostnameField.addKeyListener(this);
        domainField.addKeyListener(this);
        dns1Field.addKeyListener(this);
        dns2Field.addKeyListener(this);
        defaultGatewayField.addKeyListener(this);

        setOkButtonState();

    }

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        setOkButtonState();

        switch(keyCode) {
            case 10:
                okButton.doClick();
                    // Clear the key code so parent components do not act
                    // on the key as well.
                e.setKeyCode(0);
                break;

            case KeyEvent.VK_ESCAPE:
                cancelButton.doClick();
                break;

            default:
                break;

        }
    }

    public void keyReleased(KeyEvent e) {

    }

    public void keyTyped(KeyEvent e) {

    }

    public void setHostname(String hostname) {
        hostnameField.setText(hostname);
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    public void setDomainname(String domainname) {
        domainField.setText(domainname);
        this.domainname = domainname;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDNS1(String dns1) {
        dns1Field.setText(dns1);
        this.dns1 = dns1;
    }

    public String getDNS1() {
        return dns1;
    }

    public void setDNS2(String dns2) {
        dns2Field.setText(dns2);
        this.dns2 = dns2;
    }

    public String getDNS2() {
        return dns2;
    }

    public void setDefaultGateway(String dfg) {
        defaultGatewayField.setText(dfg);
        this.defaultGateway = dfg;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public void actionPerformed(ActionEvent theEvent) {
        ActionEvent event = theEvent;
        if(event.getActionCommand() == OK) {
            if(validateHostname() && validateDomain() && validateDNS1() && validateDNS2() && validateDefaultGateway()) {
                cancelled = false;
                setVisible(false);
            }
        } else if (event.getActionCommand() == CANCEL) {
            hostname = null;
            domainname = null;
            dns1 = null;
            dns2 = null;
            defaultGateway = null;
            cancelled = true;
            setVisible(false);
        }

        component.update(component.getGraphics());
    }

    private boolean validateHostname() {
        String enteredValue = null;
        enteredValue = hostnameField.getText();
        logger.debug(new StringBuffer().append("host [").append(enteredValue).append("]").toString());

        if( (enteredValue != null) && !enteredValue.equals("") &&
            !enteredValue.equalsIgnoreCase("localhost") ) {
            // Accepted; stored below.
        } else {
            invalidInfoErrorDialog(JCRMUtil.getNLSString("networkDetailsErrorHostRequired"));
            hostnameField.requestFocus();
            return false;
        }

        hostname = enteredValue;
        return true;

    }

    private boolean validateDomain() {
        String enteredValue = null;
        enteredValue = domainField.getText();
        logger.debug(new StringBuffer().append("domain [").append(enteredValue).append("]").toString());

        if(enteredValue == null || enteredValue.equals(""))
        {
            invalidInfoErrorDialog(JCRMUtil.getNLSString("networkDetailsErrorDomainRequired"));
            domainField.requestFocus();
            return false;
        }

        domainname = enteredValue;
        return true;
    }

    private boolean validateDNS1() {
        String  enteredValue = null;
        enteredValue = dns1Field.getText();
        logger.debug(new StringBuffer().append("dns1 [").append(enteredValue).append("]").toString());

        if(enteredValue == null || enteredValue.equals(""))
        {
            // Ok to not specify dns1
            dns1 = "";
            return true;
        }

        if(!validateIPv4(enteredValue))
        {
            invalidInfoErrorDialog(JCRMUtil.getNLSString("networkDetailsErrorIPv4Required"));
            dns1Field.requestFocus();
            return false;
        }

        dns1 = enteredValue;
        return true;
    }

    private boolean validateDNS2() {
        String  enteredValue = null;
        enteredValue = dns2Field.getText();
        logger.debug(new StringBuffer().append("dns2 [").append(enteredValue).append("]").toString());

        if(enteredValue == null || enteredValue.equals(""))
        {
            // Ok to not specify dns2
            dns2 = "";
            return true;
        }

        if(!validateIPv4(enteredValue))
        {
            invalidInfoErrorDialog(JCRMUtil.getNLSString("networkDetailsErrorIPv4Required"));
            dns2Field.requestFocus();
            return false;
        }

        dns2 = enteredValue;
        return true;
    }

    private boolean validateDefaultGateway() {
        String  enteredValue = null;
        enteredValue = defaultGatewayField.getText();
        logger.debug(new StringBuffer().append("default gateway [").append(enteredValue).append("]").toString());

        if(enteredValue == null || enteredValue.equals(""))
        {
            // Ok to not specify default gateway
            defaultGateway = "";
            return true;
        }

        if(!validateIPv4(enteredValue))
        {
            invalidInfoErrorDialog(JCRMUtil.getNLSString("networkDetailsErrorNameAddrRequired"));
            defaultGatewayField.requestFocus();
            return false;
        }

        defaultGateway = enteredValue;
        return true;
    }

    private boolean validateIPv4(String enteredValue) {
        int acc = -1;
        int digits = 0;

        for(int i = 0; i < enteredValue.length(); i++) {
            char c = enteredValue.charAt(i);
            if((c == '.')) {
                if(++digits > 3 || acc > 255 || acc == -1) {
                    break;
                }
                acc = -1;
            } else if((c >= '0') && (c <= '9')) {
                if(acc == -1) {
                    acc = 0;
                }
                acc = acc * 10 + ((int)c - 48);
            }
            else
                return false;
        }

        if(digits != 3 || acc > 255 || acc < 0) {
            return false;
        }
        return true;
    }

    private void invalidInfoErrorDialog(String errorMsg)  {
        String title = JCRMUtil.getNLSString("networkDetailsTitle");

        JCRMDialog.showMessageDialog(null, errorMsg, title, 0);
    }

    final void setOkButtonState() {

        if (hostnameField != null && hostnameField.getText().length() > 0 &&
             domainField != null && domainField.getText().length() > 0) {
            okButton.setEnabled(true);

        } else {

            if (JCRMOS.getOS() == '\u0002') {
                okButton.setEnabled(true);

            } else {
                okButton.setEnabled(false);

            }
        }

    }
}
