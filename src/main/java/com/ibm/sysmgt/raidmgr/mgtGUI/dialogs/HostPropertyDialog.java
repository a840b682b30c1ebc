/*
 * Modal dialog for editing an existing alert-listener entry (hostname, IP address, port) shown in
 * a NotificationPanel. The caller fills the fields through setHostname, setIPAddress and setPortNo
 * before showing it; the last two also record the old IP and port that identify the record to be
 * replaced. OK, or Enter in any text field, runs modifyListener, which resolves the hostname,
 * validates the IP and port, rejects a key already used by another table row and then asks the
 * NotificationManager to swap the old record for the new one. The dialog hides only when
 * modifyListener returns true, while Cancel simply hides it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class HostPropertyDialog extends CenteredDialog 
{
    private JPanel      CenteredDialogContentPane;
    private JCRMTextField	hostnameField;
    private JLabel          hostnameLabel;
    private JCRMTextField	ipAddressField;
    private JLabel          ipAddressLabel;
    private JLabel		portNoLabel;
    private IntTextField	portNoField;

    /**
     * Supplies the table model used for the duplicate check, plus the remote-error dialog and list
     * refresh used when the modify call fails.
     */
    private NotificationPanel	notifyPanel;
    /**
     * Performs the actual replacement of the old alert-listener record with the edited one.
     */
    private NotificationManager	listMgr;

    // Old values, in case they are modified
    private String              oldIpAddress;
    /**
     * Together with oldIpAddress this is the lookup key of the record being edited; both are set
     * only by setIPAddress and setPortNo, so those must be called before OK is pressed.
     */
    private int		        oldPortNo;

    public HostPropertyDialog(NotificationPanel c, NotificationManager mgr)
    {
	this(c, mgr, true);
    }

    private HostPropertyDialog(NotificationPanel c, NotificationManager mgr, boolean modal)
    {
	// Modal dialog
	super(c, JCRMUtil.getNLSString("notModHostTitle"), modal);
	notifyPanel = c;
	listMgr = mgr;

        // Shared by the OK button and the Enter action of all three text fields, so any of them
        // triggers the same validation; a failed check leaves the dialog open for correction.
        ActionListener listener = new ActionListener() 
	    {
		public void actionPerformed(ActionEvent evt) 
		{
		    if (modifyListener()) 
			setVisible(false);
		}
	    };

	JPanel mainPanel = 
	    new JPanel() {
		// Overridden so the panel always reports a 5-pixel margin on every side.
		public Insets getInsets() {
		    return new Insets(5, 5, 5, 5);
		}
	    };

	GridBagLayout       gridbag = new GridBagLayout();
	GridBagConstraints  constraints = new GridBagConstraints();

	mainPanel.setLayout(gridbag);

	// Label for hostname
	constraints.ipadx = 10;
	constraints.ipady = 5;
	constraints.insets = new Insets(2,2,2,2);
	constraints.weighty = 1.0;
	constraints.anchor = GridBagConstraints.WEST;
	hostnameLabel = new JLabel(JCRMUtil.getNLSString("notHostname"), SwingConstants.LEFT);
	// RELATIVE puts the label in the next-to-last cell and the following REMAINDER field closes
	// the row, so each label and field pair forms one row of the grid.
	constraints.gridwidth = GridBagConstraints.RELATIVE;
	constraints.fill = GridBagConstraints.NONE;
	constraints.weightx = 0.0;

        gridbag.setConstraints(hostnameLabel, constraints);
	hostnameLabel.setForeground (UIManager.getColor ("controlText"));
	hostnameLabel.setFont (getFont ());
	mainPanel.add(hostnameLabel);

	// Text field for hostname
	hostnameField = new JCRMTextField();
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;

        gridbag.setConstraints(hostnameField, constraints);

	hostnameField.addActionListener(listener);
	mainPanel.add(hostnameField);
	hostnameLabel.setLabelFor(hostnameField); 


	// Label for IP address
	ipAddressLabel = new JLabel(JCRMUtil.getNLSString("notIPAddress"), SwingConstants.LEFT);
	constraints.gridwidth = GridBagConstraints.RELATIVE;
	constraints.fill = GridBagConstraints.NONE;
	constraints.weightx = 0.0;

        gridbag.setConstraints(ipAddressLabel, constraints);
	ipAddressLabel.setForeground (UIManager.getColor ("controlText"));
	ipAddressLabel.setFont (getFont ());
	mainPanel.add(ipAddressLabel);

	// Text field for IP address
	ipAddressField = new JCRMTextField();
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;

        gridbag.setConstraints(ipAddressField, constraints);

	ipAddressField.addActionListener(listener);
	mainPanel.add(ipAddressField);
	ipAddressLabel.setLabelFor(ipAddressField); 

	portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"), 
					   SwingConstants.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
	portNoLabel.setForeground (UIManager.getColor ("controlText"));
	portNoLabel.setFont (getFont ());
        gridbag.setConstraints(portNoLabel, constraints);
	mainPanel.add(portNoLabel);

	portNoField = new IntTextField(65536);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;

        // Starts the port at the agent's startup port number; setPortNo overwrites it with the
        // edited record's port.
        portNoField.setText(String.valueOf(JCRMUtil.getAgentParameters().getStartupPortNum()));
        portNoField.addActionListener(listener);

        gridbag.setConstraints(portNoField, constraints);
	mainPanel.add(portNoField);
	portNoLabel.setLabelFor(portNoField);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));

	getOKButton().setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
	getOKButton().addActionListener(listener);
	buttonPanel.add(getOKButton());
	
	getCancelButton().setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
	getCancelButton().addActionListener(
					new ActionListener() 
					{
					    public void actionPerformed(ActionEvent evt) 
					    {
						setVisible(false);
					    }
					});

	buttonPanel.add(getCancelButton());

	getHelpButton().setHelpTopicID("helpModifySystem");

	buttonPanel.add(getHelpButton());

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(buttonPanel, constraints);
	mainPanel.add(buttonPanel);

	Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	mainPanel.setBorder(b);

	getContentPane().add(mainPanel, "Center");

	// Whenever the dialog itself receives focus it hands focus to the OK button.
	addFocusListener(
	    new FocusAdapter() 
	    {
		public void focusGained(FocusEvent e) 
		{
		    getOKButton().requestFocus();
		}
		public void focusLost(FocusEvent e) 
		{}
	    }
	);
    }

    /**
     * Only the three text fields are toggled; the OK, Cancel and Help buttons stay as they are.
     */
    public void enableFields(boolean enable)
    {
        ipAddressField.setEnabled(enable);
        hostnameField.setEnabled(enable);
        portNoField.setEnabled(enable);
    }

    private boolean modifyListener() 
    {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	String newHost = hostnameField.getText();
	try {
	    // getByName resolves the entered text; getHostName returns a name, so an IP literal typed
	    // here may come back as its resolved host name.
	    InetAddress inetAddress = InetAddress.getByName(newHost);
	    newHost = inetAddress.getHostName();
	} 
	catch (UnknownHostException exp) 
	    {
		// The entered text is passed as the message argument, and false keeps the dialog open.
		OpFailedDialog dlg = new OpFailedDialog(
							(JFrame)frame, 
							"opFailedHostUnknown", 
							new Object[] {newHost},
							"opFailedHostUnknown2"
							);
		dlg.show();
		return false;
	    }

        // Validate the address of the host
        String hostIP = ipAddressField.getText();
	// The IP field is validated on its own; it is not compared with the address the hostname
	// resolved to.
	if (!JCRMNet.isValidIpAddress(hostIP)) 
	    {
		// If not a valid host, notify the user and return false
		JCRMDialog.showMessageDialog(
					  this, 
					  JCRMUtil.getNLSString("notAddHostHostNotFound"),
					  JCRMUtil.getNLSString("error"), 
					  JOptionPane.ERROR_MESSAGE);
		requestFocus();
		ipAddressField.requestFocus();
		return false;
	    }

        // Validate the port number
	int             portNo = JCRMUtil.getAgentParameters().getStartupPortNum();

	try 
	    {
		portNo = Integer.parseInt(portNoField.getText());
	    }
	catch (NumberFormatException ne) 
	    {
		JCRMDialog.showMessageDialog(
					  this,
					  JCRMUtil.makeNLSString( "notAddHostInvalidPort",
                                                                  new Object[] { new Integer(0), new Integer(65535)}));
		requestFocus();
		portNoField.requestFocus();
                return false;
	    }

	// Catches numbers that parse but fall outside the port range, e.g. "70000" or "-1".
	if (portNo < 0 || portNo > 65535) 
	    {
		JCRMDialog.showMessageDialog(
					  this,
					  JCRMUtil.makeNLSString( "notAddHostInvalidPort",
                                                                  new Object[] { new Integer(0), new Integer(65535)}));
		hostnameField.transferFocus();
		portNoField.requestFocus();
		return false;
	    }

        AlertListenerRecord    newRec = new AlertListenerRecord(hostIP, newHost, portNo);

	NotificationTableModel      model = notifyPanel.getTableModel();
        // A record found under the new IP and port counts as a conflict only when it differs from
        // the record found under the old key, so when both lookups yield the same record (the port
        // and IP are unchanged), the edit goes through.
        AlertListenerRecord         oldRec = model.getRecord(oldIpAddress, oldPortNo);
        AlertListenerRecord         rec = model.getRecord(newRec.getIpAddress(), 
                                                                  newRec.getPortNo());
        if (rec != null && rec != oldRec) 
        {
	    JCRMDialog.showMessageDialog(this, 
					JCRMUtil.getNLSString("notModHostExists") );
	    hostnameField.transferFocus();
	    portNoField.requestFocus();
	    return false;
	}

        // A remote failure shows an error dialog, and a missing or already present record triggers
        // a list refresh; in every one of these cases the method still returns true and the dialog
        // closes.
        try 
        {
            listMgr.modifyAlertListener(oldIpAddress, oldPortNo, newRec);
	}
        catch (RemoteException e) 
        {
	    notifyPanel.getAgentGUI().showRemoteErrorDialog();
	}
        catch (NotFoundException e)
        {
            // Record was not found. It must have already been removed by
            // someone, so refresh the notification list.
            notifyPanel.refreshNotificationList();
	}
        catch (AlreadyInListException e)
        {
            // Record is already in the list, so refresh the list.
            notifyPanel.refreshNotificationList();
        }
        return true;
    }

    public void setHostname(String hostname)
    {
	hostnameField.setText(hostname);
    }

    public void setIPAddress(String ipAdd)
    {
	ipAddressField.setText(ipAdd);
	oldIpAddress = ipAdd;
    }

    public void setPortNo(String portNo)
    {
	portNoField.setText(portNo);
	// Integer.valueOf throws NumberFormatException when the text is not a decimal integer, so
	// callers must pass a numeric port string.
	oldPortNo = Integer.valueOf(portNo).intValue();
    }

    /**
     * Packing on every show resizes the dialog to fit whatever text the setters put in the fields.
     */
    public void setVisible(boolean show) 
    {
	// Need to call pack() on the dialog, so that the window
	// will size itself correctly.
	if (show) 
	    pack();
	super.setVisible(show);
    }
}
