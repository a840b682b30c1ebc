package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * ListenerRecordDialog displays a dialog to the user allowing him to 
 * specify the hostname and port number of a machine on which a ServeRAID
 * Notification Listener is running. It validates the hostname by performing
 * a name lookup and then adds the listener record to the notification manager.<p>
 */
public class ListenerRecordDialog extends CenteredDialog
{

    private javax.swing.JButton addButton;
    private JPanel CenteredDialogContentPane;
    private JCRMTextField hostnameField;
    private JCRMMultiLineLabel hostnameLabel;
    private JLabel portNoLabel;
    private IntTextField portNoField;
    private JLabel notficationLevelLabel;
    private JComboBox notificationLevelBox;
    private NotificationManager listMgr;
    private NotificationPanel notifyPanel;

    /**
     * Create a modal instance of this dialog.
     *
     * @param parent The <code>NotificationPanel</code> that owns this dialog.
     * @param mgr The <code>NotificationManager</code> to which new listener
     *            records are added.
     */
    public ListenerRecordDialog(NotificationPanel parent, NotificationManager mgr)
    {
        this(parent, mgr, true);
    }


    private ListenerRecordDialog(NotificationPanel parent, NotificationManager mgr, boolean isFloating)
    {
        super(parent, JCRMUtil.getNLSString("notActionAddHost"), isFloating);

        final Frame frame = JOptionPane.getFrameForComponent(this);

        notifyPanel = parent;
        listMgr = mgr;

        // MAIN PANEL - JPanel with GridBagLayout
        //       BUTTON PANEL - JPanel with GridLayout
        // Label        MAIN PANEL hostname
        // Text Field   MAIN PANEL
        // Label        MAIN PANEL port number
        // Text Field   MAIN PANEL
        // Button       BUTTON PANEL Add
        // Button       BUTTON PANEL Cancel
        // Button       BUTTON PANEL Help
        JPanel contentPanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(5, 5, 5, 5);
            }
        };

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        contentPanel.setLayout(gridbag);

        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;

        hostnameLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("notAddHostHostname"), 0, 0, 0);
        // RELATIVE puts each label next-to-last in its row and REMAINDER ends the row with the
        // field, giving a two-column form. Only the fields take extra width, through weightx 1.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        gridbag.setConstraints(hostnameLabel, constraints);
        hostnameLabel.setForeground(UIManager.getColor("controlText"));
        hostnameLabel.setFont(getFont());
        contentPanel.add(hostnameLabel);

        hostnameField = new JCRMTextField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        gridbag.setConstraints(hostnameField, constraints);
        // Enter in the host field, Enter in the port field and the Add button all run addListener.
        // Focus then returns to the selected host text, ready for the next entry.
        hostnameField.addActionListener(new ActionListener()
        {                 //user can just hit enter key if done with hostname text field
            public void actionPerformed(ActionEvent evt)
            {
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        });
        contentPanel.add(hostnameField);

        hostnameField.getAccessibleContext().setAccessibleName(hostnameLabel.getText());

        portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"), JLabel.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        portNoLabel.setForeground(UIManager.getColor("controlText"));
        portNoLabel.setFont(getFont());
        gridbag.setConstraints(portNoLabel, constraints);
        contentPanel.add(portNoLabel);

        portNoField = new IntTextField(65536);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        portNoField.setText(String.valueOf(JCRMUtil.getAgentParameters().getStartupPortNum()));
        gridbag.setConstraints(portNoField, constraints);
        contentPanel.add(portNoField);
        portNoLabel.setLabelFor(portNoField);
        portNoField.addActionListener(new ActionListener()
        {                 //user can just hit enter key if done with port number text field
            public void actionPerformed(ActionEvent evt)
            {
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        });


        JPanel buttonPanel = new JPanel();
        // A single row of three equal-width cells keeps the Add, Cancel and Help buttons the same
        // size.
        buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));

        addButton = new javax.swing.JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
        addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
        // The mnemonic is the first character of the localized shortcut string, so that string
        // must not be empty.
        addButton.setMnemonic(JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addListener();
                hostnameField.requestFocus();
                hostnameField.selectAll();
            }
        });

        buttonPanel.add(addButton);

        //CLOSE (CANCEL) BUTTON
        getCancelButton().setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
        getCancelButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Cancel hides and disposes the dialog, then hands focus back to the owning frame
                // captured in the constructor.
                setVisible(false);
                transferFocus();
                dispose();

                frame.requestFocus();
            }

        });
        buttonPanel.add(getCancelButton());

        //HELP BUTTON
        getHelpButton().setHelpTopicID("helpAddSystem");
        buttonPanel.add(getHelpButton());

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
        // The button row keeps its preferred size and sits at the right edge instead of
        // stretching.
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel, constraints);
        contentPanel.add(buttonPanel);

        // add main panel to dialog
        Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
        contentPanel.setBorder(b);
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // move focus to the hostname field whenever the dialog gains focus
        addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                hostnameField.requestFocus();
            }

            public void focusLost(FocusEvent e)
            {
            }
        });
    }

    // Validates the port number, resolves the entered hostname to an IP address
    // and adds the resulting listener record. Otherwise provide directions to the
    // user to supply a valid hostname, IP address or port number.
    private void addListener()
    {
        final Frame frame = JOptionPane.getFrameForComponent(this);
        // The wait cursor set here must be restored to the default cursor before every return
        // below, or it stays on after a rejected entry.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


        // Empty or whitespace-only host text is rejected before any lookup or port parsing.
        if (hostnameField.getText().trim().length() == 0)
        {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notAddHostInvalidHost"),
                    JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            hostnameField.requestFocus();

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        String newHost = hostnameField.getText();
        String hostIP = null;

        int portNo = JCRMUtil.getAgentParameters().getStartupPortNum();
        try
        {
            // parseInt throws on empty or non-numeric text and on values outside the int range;
            // all of these get the same port range message.
            portNo = Integer.parseInt(portNoField.getText());
        }
        catch (NumberFormatException ne)
        {
            Object[] arg =
                {new Integer(0), new Integer(65535)};
            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
                    JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            portNoField.requestFocus();
            portNoField.selectAll();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // parseInt accepts negative and large numbers, so the 0 to 65535 range needs this separate
        // check. Both ends are inclusive, so 0 and 65535 pass and 65536 fails.
        if ((portNo < 0) || (portNo > 65535))
        {
            // If this snippet is hit, we know the supplied number is out of range.
            Object[] arg =
                {new Integer(0), new Integer(65535)};
            JCRMDialog.showMessageDialog(this, JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
                    JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            hostnameField.transferFocus();
            portNoField.requestFocus();
            portNoField.selectAll();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // Perform inet host name to IP address resolution
        java.net.InetAddress inetAddress = null;
        boolean validIP = false;
        try
        {
            // getByName accepts either a host name or a literal IP address. newHost is replaced by
            // the name from the resolved address, so the record stores that name rather than the
            // typed text.
            inetAddress = java.net.InetAddress.getByName(newHost);
            hostIP = inetAddress.getHostAddress();
            newHost = inetAddress.getHostName();
        }
        catch (UnknownHostException exp)
        {
            OpFailedDialog dlg = new OpFailedDialog((JFrame) frame, "opFailedHostUnknown", new Object[]{newHost},
                    "opFailedHostUnknown2");

            dlg.show();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // Validate IP is in a valid form
        if ((hostIP == null) || (!JCRMNet.isValidIpAddress(hostIP)))
        {
            OpFailedDialog dlg = new OpFailedDialog((JFrame) frame, "notAddHostHostNotFound", null);
            dlg.show();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }


        // The record holds both the numeric address and the host name, together with the validated
        // port.
        AlertListenerRecord rec = new AlertListenerRecord(hostIP, newHost, portNo);
        try
        {
            listMgr.addAlertListener(rec);
        }
        catch (java.rmi.RemoteException re)
        {
            notifyPanel.getAgentGUI().showRemoteErrorDialog();
        }
        catch (AlreadyInListException aexp)
        {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("notAddHostInList"),
                    JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
        }
        // The host field is cleared after success, a duplicate or a remote error. The port is
        // kept, so several hosts on the same port can be entered in a row.
        hostnameField.setText("");
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
    }


    /**
     * Packing only when shown sizes the dialog to its current contents. The port field is reset to
     * the agent startup port on both show and hide, and the host field is cleared each time the
     * dialog opens.
     */
    public void setVisible(boolean flag)
    {
        if (flag == true)
        {
            pack();
        }
        super.setVisible(flag);
        // refresh the port field from the agent's startup port number
        portNoField.setText(String.valueOf(JCRMUtil.getAgentParameters().getStartupPortNum()));

        if (flag == true)
        {
            hostnameField.requestFocus();
            hostnameField.setText("");
        }
    }
}
