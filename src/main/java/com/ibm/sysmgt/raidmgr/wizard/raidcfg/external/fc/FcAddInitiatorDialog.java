/*
 * Modal prompt for a Fibre Channel initiator's WWN and port name, built in one private
 * constructor. It is reached through an add form with empty fields or a modify form that shows an
 * existing entry with the WWN locked. Callers show it with setVisible(true), then read getCanceled
 * and, when not canceled, getWWN and getInitiatorPortName, which return the trimmed field text. OK
 * and Cancel only set the canceled flag and hide the dialog, leaving all validation to the caller.
 * Because getWWN records its result in wwnText, Cancel restores the fields to the last WWN read
 * rather than to the first one shown.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.HexWWNTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/** dialog to prompt the user to add an initiator */
public class FcAddInitiatorDialog extends CenteredDialog implements Constants
{

   private HexWWNTextField wwnNameField;
   private JCRMTextField   initiatorPortNameField;
   private JButton         okButton;
   private JButton         cancelButton;
   /**
    * These are the values the fields are reset to when the user cancels. wwnText also takes each
    * result of getWWN.
    */
   private String          wwnText;
   private String          initiatorPortNameText;
   /**
    * Package-private and false until a button or a window close sets it; callers read it through
    * getCanceled.
    */
   boolean                 canceled;


   /**
    * Constructor used to modify the selected initiator 
    */
   public FcAddInitiatorDialog(
         Adapter adapter, 
         String wwn,
         String initiatorPortName,
         int port )
   {
      // The modify form locks the WWN field, which also makes setFocus send focus to the port name
      // field instead.
      this( adapter, wwn, initiatorPortName, port, 
            JCRMUtil.getNLSString( "fcModifyInitiatorsDialogTitle" ),
            "fcModifyInitiatorsDialogInstructions" );
      wwnNameField.setEditable( false );
      wwnNameField.setEnabled( false );
   }
   
   
   /**
    * Constructor used to add an initiator.
    */
   public FcAddInitiatorDialog(
         Adapter adapter )
   {
      this( adapter, null, null,
            0, JCRMUtil.getNLSString( "fcAddInitiatorsDialogTitle" ), 
            "fcAddInitiatorsDialogInstructions" );
   }
   
   
   /**
    * Constructor
    */
   private FcAddInitiatorDialog(
      Adapter adapter, 
      String wwn,
      String initiatorPortName,
      int port,
      String dialogHeading, 
      String instructions )
   {
      // The owner frame comes from the launch object stored on the adapter's RAID system. The
      // third argument true asks for a modal dialog, which callers rely on when they read
      // getCanceled right after setVisible(true).
      super( ((Launch) adapter.getRaidSystem().getGUIfield(
         "launch" )).getFrame(), dialogHeading, true );

      wwnText = wwn;
      initiatorPortNameText = initiatorPortName;
   
      JPanel contentPanel = new JPanel();
      setContentPane( contentPanel );
      contentPanel.setLayout( new BorderLayout() );
   
      Box headerBox = Box.createVerticalBox();
      // instructions is a resource key looked up here, unlike dialogHeading, which arrives already
      // translated.
      headerBox.add( new MultiLineLabel( JCRMUtil.getNLSString( instructions ), this ) );
      headerBox.add( Box.createVerticalStrut( 10 ) );
      contentPanel.add( headerBox, BorderLayout.NORTH );
   
      // panel with WWN and initiator port name text fields
      JPanel inputPanel = new JPanel();
      inputPanel.setBorder( new CompoundBorder( new EtchedBorder(),
                                                new EmptyBorder( 10, 10, 10, 10 ) ) );
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      inputPanel.setLayout( gridbag );
      constraints.ipadx = 5;
      constraints.ipady = 5;
      // wwn name label
      JLabel wwnNameLabel = new JLabel( JCRMUtil.getNLSString( "fcWWN" ) );
      // Each row is a label with RELATIVE width and no stretch, followed by a field that ends the
      // row with REMAINDER and takes all the extra width.
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 0;
      gridbag.setConstraints( wwnNameLabel, constraints );
      inputPanel.add( wwnNameLabel );
      // wwn name text field
      wwnNameField = new HexWWNTextField( 23 );
      wwnNameField.setText( wwnText );
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1;
      gridbag.setConstraints( wwnNameField, constraints );
      inputPanel.add( wwnNameField );
      wwnNameLabel.setLabelFor( wwnNameField );
      // initiator port label
      constraints.insets = new Insets( 10, 0, 0, 0 );
      JLabel initiatorPortLabel = new JLabel( JCRMUtil.getNLSString( "externalConfigInitiatorsAlias" ) );
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 0;
      gridbag.setConstraints( initiatorPortLabel, constraints );
      inputPanel.add( initiatorPortLabel );
      // initiator port name text field
      initiatorPortNameField = new JCRMTextField(
         ((NimitzStorageEnclosure) adapter).getMaxFriendlyNameSize() );
      initiatorPortNameField.setText( initiatorPortNameText );
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1;
      gridbag.setConstraints( initiatorPortNameField, constraints );
      inputPanel.add( initiatorPortNameField );
      initiatorPortLabel.setLabelFor( initiatorPortNameField );
      contentPanel.add( inputPanel, BorderLayout.CENTER );
   
      // panel with ok and cancel buttons
      JPanel buttonPanel = new JPanel();
      okButton = new JButton( JCRMUtil.getNLSString( "externalOK" ) );
      okButton.addActionListener(
            new ActionListener()
            {
               public void actionPerformed( ActionEvent evt )
               {
                  canceled = false;
                  setVisible( false );
               }
            }
            );
      buttonPanel.add( okButton );
      cancelButton = new JButton( JCRMUtil.getNLSString( "externalCancel" ) );
      cancelButton.addActionListener(
            new ActionListener()
            {
               public void actionPerformed( ActionEvent evt )
               {
                  // Cancel puts back the stored values, so a later showing starts from them rather
                  // than from the discarded edits.
                  wwnNameField.setText( wwnText );
                  initiatorPortNameField.setText( initiatorPortNameText );
                  canceled = true;
                  setVisible( false );
               }
            }
            );
      buttonPanel.add( cancelButton );
      
      JCRMHelpButton helpButton = this.getHelpButton();
      helpButton.setHelpTopicID("helpFcAddInitiator");
      buttonPanel.add(helpButton);
      
      
      contentPanel.add( buttonPanel, BorderLayout.SOUTH );
   
      // when the dialog gains focus, focus goes to the first editable text field
      addFocusListener(
            new FocusAdapter()
            {
               public void focusGained( FocusEvent e )
               {
                  setFocus();
               }
            }
            );
   
      // Closing the window counts as cancel, so callers see the same result as from the Cancel
      // button.
      addWindowListener(
            new WindowAdapter()
            {
               public void windowClosing( WindowEvent e )
               {
                  canceled = true;
                  setVisible( false );
               }
            }
            );
   
      // The fixed preferred size is set before pack, so pack sizes the dialog around it.
      contentPanel.setPreferredSize( new Dimension( 400, 200 ) );
      validate();
      pack();
   }


   /**
    * Trims the WWN text and deletes every colon and dash, so " 20-00-00-E0-8B-01-02-03 " becomes
    * 200000E08B010203. The result is also stored in wwnText, which Cancel restores.
    */
   public String getWWN()
   {
      StringBuffer wwn = new StringBuffer( wwnNameField.getText().trim() );
      
      for (int i=0; i<wwn.length(); i++)
      {
         char c = wwn.charAt( i );
         if (( c == ':' ) || ( c == '-'))
         {
            wwn.delete( i, i+1 );
            // recheck the character that moved into this position
            i--;
         }
      }
      
      wwnText = wwn.toString();
      return wwnText;
   }


   public String getInitiatorPortName()
   {
      String initiatorPortName = initiatorPortNameField.getText().trim();
      
      // A blank name comes back as null, not as an empty string.
      return (initiatorPortName.length() == 0 ? null : initiatorPortName);
   }

   /**
    * Used after a successful add so the reused dialog opens empty. wwnText and
    * initiatorPortNameText are left unchanged.
    */
   public void clearFields()
   {
      wwnNameField.setText( "" );
      initiatorPortNameField.setText( "" );
   }

   public boolean getCanceled()
   {
      return canceled;
   }


   /**
    * Focus is requested before the dialog is shown, because for a modal dialog
    * super.setVisible(true) returns only after the dialog is hidden.
    */
   public void setVisible( boolean visible )
   {
      setFocus();
      super.setVisible( visible );
   }


   /** Sets focus to the first editable text field. */
   final void setFocus()
   {
      // The WWN field is editable only in the add form. The caret goes to the end of any text
      // already there.
      if (wwnNameField.isEditable() )
      {
         wwnNameField.requestFocus();
         wwnNameField.setCaretPosition( wwnNameField.getText().length() );
      }
      else
      {
         initiatorPortNameField.requestFocus();
      }
   }

}
