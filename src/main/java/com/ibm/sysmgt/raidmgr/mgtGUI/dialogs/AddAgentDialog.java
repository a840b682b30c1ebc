package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.apache.log4j.Logger;

/**
 * Dialog used to add an agent by hostname and password.
 */
final public class AddAgentDialog extends CenteredDialog
    implements ActionListener, KeyListener {

    private static final int NUM_COLS = 10;

    private static JCRMTextField hostnameField;
    private static JPasswordField passwordField;
    private static String hostname;
    private boolean cancelled;
    private final static String ADD = "A";
    private final static String CANCEL = "C";
    private JButton addButton;
    JButton cancelButton;
    private static JCRMHelpButton helpButton;
    private Launch launch;
    private Component component;
    private static Logger logger = Logger.getLogger(AddAgentDialog.class);

    public AddAgentDialog(Component parent, String currentHostname, boolean disableHostname) {
        this(parent, currentHostname);
        if (currentHostname != null && disableHostname) {
            hostnameField.setEnabled(false);
            hostnameField.setEditable(false);
        }
    }



    public AddAgentDialog(Component parent, String currentHostname) {
        super(parent, JCRMUtil.getNLSString("addAgentTitle"), true);
        component = parent;
        JPanel contentPanel = new JPanel();
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());
        JPanel inputPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        c.ipadx = 5;
        c.ipady = 5;
        // This prevents the hostname label and password label & fields
        // from horizontally expanding when the window is resized
        c.weightx = 0.0;

        // Set up hostname label
        String text = JCRMUtil.getNLSString("addAgentHostField");
        JLabel label = new JLabel(text);

        c.insets = new Insets(10, 5, 0, 5);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 0;
        gridbag.setConstraints(label, c);
        inputPanel.add(label);

        // Set up hostname text box
        hostnameField = new JCRMTextField(255);
        hostnameField.setColumns(NUM_COLS);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(hostnameField, c);
        label.setLabelFor(hostnameField);
        if (currentHostname != null)
            hostnameField.setText(currentHostname);
        inputPanel.add(hostnameField);

        // Set up password label
        text = JCRMUtil.getNLSString("addAgentPasswordField");
        label = new JLabel(text);
        c.insets = new Insets(0, 5, 10, 5);
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(label, c);
        inputPanel.add(label);

        // Set up password field
        passwordField = new JPasswordField();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(passwordField, c);
        label.setLabelFor(passwordField);
        inputPanel.add(passwordField);

        contentPanel.add(inputPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Create add button
        addButton = new JButton(JCRMUtil.getNLSString("addAgentAddButton"));
        addButton.setMnemonic(JCRMUtil.getNLSString("addAltKey").charAt(0));
        addButton.addActionListener(this);
        addButton.setEnabled(JCRMOS.getOS() == '\u0002');
        addButton.setActionCommand(ADD);
        buttonPanel.add(addButton);

        // Create cancel button
        cancelButton = new JButton(JCRMUtil.getNLSString("addAgentCancelButton"));
        cancelButton.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand(CANCEL);
        buttonPanel.add(cancelButton);

        // Create help button
        helpButton = getHelpButton();
        helpButton.setHelpTopicID("helpSanAddAgent");
        buttonPanel.add(helpButton);

        // Add button panel
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        validate();
        pack();

        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancelButton.doClick();
                }
            });
        hostnameField.addKeyListener(this);
        passwordField.addKeyListener(this);
        setAddButtonState();
    }

    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            // Default option is 'Add' button
            addButton.doClick();
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            break;
        case KeyEvent.VK_ESCAPE:
            // Escape triggers the 'Cancel' button
            cancelButton.doClick();
            break;
        }
     }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
      setAddButtonState();
    }


    // Setter method for displayed hostname.
    public void setHostname(String hostname) {
        hostnameField.setText(hostname);
    }

    public String getHostname() {
        return hostname;
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    // Returns true if the 'Cancel' button was pressed.
    public boolean getCancelled() {
        return cancelled;
    }

    // Action to perform from user pressing button or edit box.
    public void actionPerformed(ActionEvent theEvent) {
         // Add button clicked
         if (theEvent.getActionCommand() == ADD) {
             if (validateHostname()) {
                 cancelled = false;
                 setVisible(false);
             }
         }
         // Cancel button clicked
         else if (theEvent.getActionCommand() == CANCEL) {
             hostname = null;
             cancelled = true;
             setVisible(false);
         }

         // repaint the underlying component
         component.update(component.getGraphics());
    }


    // Validate Command Agent hostname.
    private boolean validateHostname() {
        String enteredValue = null;

        // Retrieve hostname.
        enteredValue = hostnameField.getText();
        logger.debug("host [" + enteredValue + "]");

        // Validate hostname
        if (enteredValue != null && !enteredValue.equals("")) {
            if (enteredValue.equalsIgnoreCase("localhost"))
                enteredValue = JCRMNet.getHostName();

            hostname = enteredValue;
            return true;
        }
        else {
            // Error in hostname
            invalidInfoErrorDialog (JCRMUtil.getNLSString("rmtLoginErrorHostname"));
            return false;
        }
    }


   /**
    * Invokes the error dialog popup when the user enters invalid information
    */
    private void invalidInfoErrorDialog(String errorMsg)
    {
        String title = JCRMUtil.getNLSString("addAgentTitle");
        JCRMDialog.showMessageDialog(null, errorMsg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     *  Handle text and text changed events for the hostname text field.
     */
    private void setAddButtonState()
    {
        if (hostnameField != null && hostnameField.getText().length() > 0) {
            addButton.setEnabled(true);
        }
        else {
            addButton.setEnabled(JCRMOS.getOS() == '\u0002');
        }
    }
}
