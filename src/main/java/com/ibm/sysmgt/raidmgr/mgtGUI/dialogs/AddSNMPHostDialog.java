/*
 * Collects an SNMP target host, port and community string in a modal dialog and registers it with
 * the SNMP manager supplied by the caller. Enter in any of the three text fields and the Add
 * button all run addHost, then put focus back on the host name field with its text selected.
 * addHost checks the host text and the port range, resolves the host through InetAddress, checks
 * the resulting address with JCRMNet, and sends an SNMPHost built from the resolved name and
 * address. Duplicates and remote failures are reported in dialogs. setVisible packs the dialog
 * when showing it and resets the port to 162 on every call.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/*******************************
* Dialog used to add an SNMP host
* to the SNMP manager
*******************************/
public class AddSNMPHostDialog extends CenteredDialog
{

   /**
    * The standard SNMP trap port, placed in the port field when the dialog is built and again on
    * every setVisible call.
    */
   public final int DEFAULT_SNMP_PORT = 162;
   private JButton addButton;

   private JPanel CenteredDialogContentPane;

   private JCRMTextField hostnameField;

   private JCRMMultiLineLabel hostnameLabel;

   private JLabel portNoLabel;

   private IntTextField portNoField;

   private JLabel communityLabel;

   private JCRMTextField communityField;

   private JLabel notficationLevelLabel ;

   /**
    * Owning panel, used only to reach its agent GUI when the manager call throws RemoteException.
    */
   private SNMPPanel snmpPanel;
   /**
    * Receives every host added here; set once by the constructor.
    */
   private SNMPManagerIntf SNMPManager = null;


   /**
    * Always builds a modal dialog.
    */
   public AddSNMPHostDialog(SNMPPanel panel, SNMPManagerIntf mgr)
   {
         this(panel, mgr, true);
   }


  /**
   * AddSNMPHostDialog - ctor
   */
   private AddSNMPHostDialog (SNMPPanel panel, SNMPManagerIntf mgr,
           boolean modal)
   {

         super(panel, JCRMUtil.getNLSString("notActionAddHost"),
                 modal);

         snmpPanel = panel;

         SNMPManager = mgr;

         // Fixed 5-pixel margin on every side, used by the layout in place of the insets of the
         // bevel border set later.
         JPanel mainPanel = new JPanel()
         {
            public Insets getInsets()
               {
               return new Insets(5,5,5,5);
               }
         };

         GridBagLayout gridbag = new GridBagLayout();

         // Reused for every component; GridBagLayout.setConstraints keeps a copy, so later changes
         // affect only components placed afterwards.
         GridBagConstraints constraints = new GridBagConstraints();

         mainPanel.setLayout(gridbag);

         //initialize the constraints
         constraints.ipadx = 10;
         constraints.ipady = 5;
         constraints.insets = new Insets(2,2,2,2);
         constraints.weighty = 1;
         constraints.anchor = GridBagConstraints.WEST;

         //setup the Host Name Label
         hostnameLabel = new JCRMMultiLineLabel(
                 JCRMUtil.getNLSString("notAddHostHostname"),
                  0, 0, 0);

         // Labels sit in the next-to-last column at natural width; each field after them uses
         // REMAINDER to close the row and takes the extra width.
         constraints.gridwidth = GridBagConstraints.RELATIVE;
         constraints.fill      = GridBagConstraints.NONE;
         constraints.weightx   = 0;
         gridbag.setConstraints(hostnameLabel, constraints);
         hostnameLabel.setForeground(UIManager.getColor("controlText"));
         hostnameLabel.setFont(getFont());
         mainPanel.add(hostnameLabel);

         //setup the hostnameField
         hostnameField = new JCRMTextField();
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.fill      = GridBagConstraints.HORIZONTAL;
         constraints.weightx   = 1;
         gridbag.setConstraints(hostnameField, constraints);
         // Enter in the host name field submits the form like the Add button.
         hostnameField.addActionListener(
                 new ActionListener()
           {
            public void actionPerformed(ActionEvent evt)
            {
               addHost();
               hostnameField.requestFocus();
               hostnameField.selectAll();
            }
           }
         );
         mainPanel.add(hostnameField);
         // The multi-line label is tied to the field only through this accessible name; the other
         // two rows use setLabelFor.
         hostnameField.getAccessibleContext().
               setAccessibleName(hostnameLabel.getText());

         //setup the Port Number Label
         portNoLabel = new JLabel(
                 JCRMUtil.getNLSString("notAddHostPortNumber"),
                        SwingConstants.LEFT);


         constraints.gridwidth = GridBagConstraints.RELATIVE;
         constraints.fill      = GridBagConstraints.NONE;
         constraints.weightx   = 0;
         portNoLabel.setForeground(UIManager.getColor("controlText"));
         portNoLabel.setFont(getFont());
         gridbag.setConstraints(portNoLabel, constraints);
         mainPanel.add(portNoLabel);

         //setup the Port Number Field
         portNoField = new IntTextField(65536);
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.fill      = GridBagConstraints.HORIZONTAL;
         constraints.weightx   = 1;
         // Prefills the port with 162 so a user who only types a host name gets the standard trap
         // port.
         portNoField.setText(String.valueOf(this.DEFAULT_SNMP_PORT));
         gridbag.setConstraints(portNoField, constraints);
         mainPanel.add(portNoField);
         portNoLabel.setLabelFor(portNoField);
         // Enter in the port field also submits, then returns focus to the host name field.
         portNoField.addActionListener(new ActionListener()
           {
            public void actionPerformed(ActionEvent evt)
            {
               addHost();
               hostnameField.requestFocus();
               hostnameField.selectAll();
            }
           }
         );


        // setup the community Label
         communityLabel = new JLabel(
                 JCRMUtil.getNLSString(
                        "snmpCommunity"),
                 SwingConstants.LEFT);

         constraints.gridwidth = GridBagConstraints.RELATIVE;
         constraints.fill      = GridBagConstraints.NONE;
         constraints.weightx   = 0;
         communityLabel.setForeground(UIManager.getColor("controlText"));
         communityLabel.setFont(getFont());
         gridbag.setConstraints(communityLabel, constraints);
         mainPanel.add(communityLabel);

         // setup the community Field
         communityField = new JCRMTextField(
                 JCRMUtil.getNLSString("snmpPublic"));

         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.fill      = GridBagConstraints.HORIZONTAL;
         constraints.weightx   = 1;
         communityField.setForeground(UIManager.getColor("controlText"));
         communityField.setFont(getFont());
         gridbag.setConstraints(communityField, constraints);
         mainPanel.add(communityField);
         communityLabel.setLabelFor(communityField);
         communityField.addActionListener(
                 new ActionListener()
           {
            public void actionPerformed(ActionEvent evt)
            {
               addHost();
               hostnameField.requestFocus();
               hostnameField.selectAll();
            }
           }
         );

         JPanel buttonPanel  = new JPanel();
         // One row of three equal cells with 10-pixel gaps for Add, Cancel and Help.
         buttonPanel.setLayout(new GridLayout(1,3,10,10));

         //setup the add button
         addButton = new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
         addButton.setToolTipText(
                 JCRMUtil.getNLSString("notAddHostAddTooltip"));
         // The localized shortcut string must be non-empty, otherwise charAt(0) throws.
         addButton.setMnemonic(
                 JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
         addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               addHost();
               hostnameField.requestFocus();
               hostnameField.selectAll();
                }
           });
         buttonPanel.add(addButton);

         // Captured by the Cancel listener so focus can be handed back to the owning frame after
         // dispose.
         Frame frame = JOptionPane.getFrameForComponent(this);

         //setup the cancel button
         getCancelButton().setToolTipText(
                 JCRMUtil.getNLSString("notAddHostCancelTooltip"));
         getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               setVisible(false);

                //give my parent back the focus
                transferFocus();
                dispose();
                frame.requestFocus();
                }
           });
         buttonPanel.add(getCancelButton());

         //setup the help button
         getHelpButton().setHelpTopicID( "helpAddSNMPSystem" );
         buttonPanel.add(getHelpButton());

         // Full-width row for the buttons, not stretched and right-aligned by the EAST anchor.
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.fill      = GridBagConstraints.NONE;
         constraints.anchor    = GridBagConstraints.EAST;

         gridbag.setConstraints(buttonPanel, constraints);
         mainPanel.add(buttonPanel);

         // Argument 1 is BevelBorder.LOWERED, a sunken edge.
         Border b = new SoftBevelBorder(1);
         mainPanel.setBorder(b);
         getContentPane().add(mainPanel, BorderLayout.CENTER);

         /*
          * add a focus listener such that when the dialog obtains its focus,
          * it can shift that focus to its proper spot
          */
         this.addFocusListener(
                 new FocusListener()
           {
            public void focusGained(FocusEvent e)
            {
               hostnameField.requestFocus();
            }

            public void focusLost(FocusEvent e)
            {
            }
           }
         );

    //-----------------------------------------------------------------------
   } // end constructor
    //-----------------------------------------------------------------------


   /**
    * addHost - resolves the entered host and adds it to the SNMP manager
    *
    */
   private void addHost()
   {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      Frame frame = JOptionPane.getFrameForComponent(this);

      // A host name made only of spaces is rejected here, before any lookup is tried.
      if (hostnameField.getText().trim().length() == 0)
      {
         JCRMDialog.showMessageDialog(
                    this,
                     JCRMUtil.getNLSString("notAddHostInvalidHost"),
                     JCRMUtil.getNLSString("error"),
                     JOptionPane.ERROR_MESSAGE);

         hostnameField.requestFocus();
         return;
      }

      String newHost = hostnameField.getText();

      String hostIP = null ; /* just for validation checking */

      int portNo = JCRMUtil.getAgentParameters().getStartupPortNum();

      try
      {
         // Any text that is not a plain integer, such as "16a" or an empty field, goes to the
         // catch below and nothing is added.
         portNo = Integer.parseInt(portNoField.getText());
      }
      catch(NumberFormatException ne)
      {
         Object [] arg = {new Integer(0), new Integer(65535)};
         JCRMDialog.showMessageDialog(
              this,
              JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
              JCRMUtil.getNLSString("error"),
              JOptionPane.ERROR_MESSAGE);
         this.requestFocus();
         portNoField.requestFocus();
         portNoField.selectAll();
         return;
      }
      // Parsing alone accepts out-of-range numbers: "70000" and "-1" both parse but are rejected
      // here with the same 0 to 65535 message.
      if (portNo < 0  || portNo > 65535)
      {
         Object [] arg = {new Integer(0), new Integer(65535)};
         JCRMDialog.showMessageDialog(
              this,
              JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
              JCRMUtil.getNLSString("error"),
              JOptionPane.ERROR_MESSAGE);
         // Both port error paths end with focus in the port field and its text selected so the
         // user can retype it.
         hostnameField.transferFocus();
         portNoField.requestFocus();
         portNoField.selectAll();
         return;
      }
      InetAddress inetAddress = null;
      boolean validIP = false;
      try
      {
          inetAddress = InetAddress.getByName(newHost);
          hostIP = inetAddress.getHostAddress();
          newHost = inetAddress.getHostName();
      }
      catch (UnknownHostException exp)
      {
         // A host that cannot be resolved is named in the failure dialog and nothing is sent to
         // the manager.
         OpFailedDialog tmpDlg = new OpFailedDialog ( (JFrame)frame,
                              "opFailedHostUnknown",
                              new Object[]{newHost},
                              "opFailedHostUnknown2");
         tmpDlg.show();
         return;
      }

     // The resolved address must also pass JCRMNet.isValidIpAddress before a host is built.
     if((hostIP == null) || (! JCRMNet.isValidIpAddress(hostIP)) )
     {
         OpFailedDialog dlg =
              new OpFailedDialog((JFrame)frame,  "notAddHostHostNotFound", null);
         dlg.show();
         return;
      }

      // everything was good
      // construct a new host
      SNMPHost rec  = new SNMPHost(inetAddress.getHostName (),
                                      inetAddress.getHostAddress(),
                                      portNo,
                                      communityField.getText());
      try
      {
         // Duplicates raise AlreadyInListException and unreachable managers raise RemoteException;
         // both are reported and the method continues.
         SNMPManager.addSNMPHost(rec);
      }
      catch (AlreadyInListException aexp)
        {
           JCRMDialog.showMessageDialog(this,
                           JCRMUtil.getNLSString("snmpAddHostInList"),
                           JCRMUtil.getNLSString("info"),
                           JOptionPane.INFORMATION_MESSAGE);


        }
       catch (RemoteException ex)
       {
         snmpPanel.getAgentGUI().showRemoteErrorDialog();
       }



      // and clear the host name field
      hostnameField.setText("");
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return;
    }

   /**
    * setVisible - pack the dialog whenever it is made visible
    *
    * @param visible <code>boolean</code>
    *
    */
   public void setVisible(boolean visible)
   {
      // Packs before showing so the dialog fits its components.
      if (visible)
         pack();
      super.setVisible(visible);
      // Runs when hiding as well as showing, so a port typed by the user is replaced by 162 either
      // way.
      portNoField.setText(String.valueOf(this.DEFAULT_SNMP_PORT));
      if (visible)
      {
         // On showing, focus goes to the host name field and its text is cleared.
         hostnameField.requestFocus();
         hostnameField.setText("");
      }
   } // end setVisible

} // end class AddSNMPHostDialog
