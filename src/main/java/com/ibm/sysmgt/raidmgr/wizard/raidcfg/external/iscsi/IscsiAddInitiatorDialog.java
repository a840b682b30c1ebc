/*
 * Shows a modal dialog that collects an iSCSI initiator's IQN, alias and three optional flags. It
 * serves either a new initiator or, through the six-value constructor, an existing one whose IQN
 * field is locked. Both public constructors funnel into the private one, which stores the starting
 * values, builds the content pane with getPanel and then attaches listeners to the buttons and
 * text fields that getPanel created. Clicking an advanced-options arrow flips the static
 * advancedOpen flag and rebuilds the whole content pane; getPanel reuses any component already
 * created, so typed text, checkbox states and listeners survive the rebuild. Callers read
 * getCanceled and the getters after the modal setVisible(true) call returns.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMAliasTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMLowerCaseTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class IscsiAddInitiatorDialog extends CenteredDialog implements Constants
{
    /**
     * Two labels with the same text but different arrow icons; getPanel recreates both on every
     * build and puts only one of them into the layout, as advancedLabel.
     */
    private JLabel closedArrow;
    private JLabel openArrow;
    private JLabel advancedLabel;
    /**
     * Static, so the expanded or collapsed state of the advanced section is shared by every
     * instance of this dialog and carries over to the next one opened; it starts collapsed.
     */
    private static boolean advancedOpen=false;
    
    private JCRMAliasTextField aliasNameField;
    private JCRMLowerCaseTextField iqnNameField;
    private JCheckBox seperateStatusPduCheckBox;
    private JCheckBox pduAlignmentCheckBox;
    private JCheckBox iScsiPingCheckBox;
    private JButton okButton;
    private JButton cancelButton;
    private JCRMHelpButton helpButton;
    /**
     * Package-visible and false until something sets it; OK and Enter write false, while Cancel,
     * Escape and closing the window write true.
     */
    boolean canceled;
    
    /**
     * The adapter passed to the constructors, cast to this enclosure type; it supplies the maximum
     * alias length.
     */
    private NimitzStorageEnclosure adapter;
    private String alias;
    private String iqn;
    /**
     * A resource key, not the text itself; getPanel resolves it on every build, and the key chosen
     * by the constructor decides whether add or modify wording is shown.
     */
    private String instructions;
    /**
     * The three flag getters return these starting values for as long as the matching checkboxes
     * have never been created.
     */
    private boolean statusPduEnabled;
    private boolean pduAlignmentEnabled;
    private boolean iScsiPingEnabled;
    
    /**
     * Opens the dialog on an existing initiator: the fields start with the given values and the
     * IQN cannot be changed.
     */
    public IscsiAddInitiatorDialog(Adapter adapter, String alias, String iqn, 
    	boolean statusPduEnabled, boolean pduAlignmentEnabled, boolean iScsiPingEnabled)
    {
        this(adapter, 
             alias, iqn, 
             statusPduEnabled, pduAlignmentEnabled, iScsiPingEnabled, 
             JCRMUtil.getNLSString("iscsiModifyInitiatorsDialogTitle"), 
            "iscsiModifyInitiatorsDialogInstructions");
        // Runs after the shared constructor has built the field; because the field is then not
        // editable, setFocus skips it and puts focus on the alias field instead.
        iqnNameField.setEditable(false);
        iqnNameField.setEnabled(false);
    }
    
    /**
     * Opens an empty dialog for a new initiator, with only the iSCSI ping flag on by default.
     */
    public IscsiAddInitiatorDialog(Adapter adapter)
    {
        this(adapter, null, null, 
             false, false, true, 
             JCRMUtil.getNLSString("iscsiAddInitiatorsDialogTitle"), 
            "iscsiAddInitiatorsDialogInstructions");
    }
    
    /**
     * Takes the dialog title already resolved but the instructions as a key. An adapter that is
     * not a NimitzStorageEnclosure, or a raid system whose "launch" field is not a Launch, fails
     * here with ClassCastException.
     */
    private IscsiAddInitiatorDialog(Adapter adapter, String alias, String iqn,
            boolean statusPduEnabled, boolean pduAlignmentEnabled, boolean iScsiPingEnabled, 
            String dialogHeading, String instructions)
    {
        super(((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame(), dialogHeading, true);
        
        this.adapter = (NimitzStorageEnclosure)adapter;
        this.alias = alias;
        this.iqn = iqn;
        this.statusPduEnabled = statusPduEnabled;
        this.pduAlignmentEnabled = pduAlignmentEnabled;
        this.iScsiPingEnabled = iScsiPingEnabled;
        this.instructions = instructions;
        
        JPanel panel = new JPanel(new BorderLayout());
        // getPanel must run before the listener setup below, because it is what creates okButton,
        // cancelButton and both text fields.
        setContentPane(getPanel());
        
        // If OK button is pressed then operation should be canceled to false
        // and the dialog box should be hidden.
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                canceled = false;
                setVisible(false);
            }
        });
        
        // If cancel button is pressed then operation should be canceled to true
        // and the dialog box should be hidden.
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                canceled = true;
                setVisible(false);
            }
        });
        
        // Whenever the dialog window itself gains focus, the focus is passed on to the first
        // editable text field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {setFocus();}
        });
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                canceled = true;
                setVisible(false);
            } 
        });
        
        // Enter and Escape in the text field act like clicking OK and Cancel, so the same canceled
        // flag is set and the dialog hides.
        iqnNameField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            
            public void keyPressed(KeyEvent e) 
            {
                int keyCode = e.getKeyCode();
                
                switch(keyCode)
                {
                    case(KeyEvent.VK_ENTER):
                        okButton.doClick();
                        break;
                        
                    case(KeyEvent.VK_ESCAPE):
                        cancelButton.doClick();
                        break;
                        
                    default:
                        break;
                 }
            }
            
            public void keyReleased(KeyEvent e) {}
        });
        
        // Same handling for the alias field, so Enter or Escape works from either field.
        aliasNameField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            
            public void keyPressed(KeyEvent e) 
            {
                int keyCode = e.getKeyCode();
                
                switch(keyCode)
                {
                    case(KeyEvent.VK_ENTER):
                        okButton.doClick();
                        break;
                        
                    case(KeyEvent.VK_ESCAPE):
                        cancelButton.doClick();
                        break;
                        
                    default:
                        break;
                 }
            }
            
            public void keyReleased(KeyEvent e) {}
        });
        
        validate();
        // Sizes the window to the preferred size getPanel set: 400 by 200 when collapsed, 400 by
        // 300 when expanded.
        pack();
    }
    
    /**
     * Creates the main dialog panel.
     *
     * @return  JPanel    the created dialog panel
     */
    private JPanel getPanel()
    {
        // Called once from the constructor and again on each arrow click. Each call builds fresh
        // panels and arrow labels, but every text field, checkbox and button is created only while
        // still null, so later calls place the existing components, with their contents and
        // listeners, into the new layout.
        JPanel mainPanel = new JPanel(new BorderLayout());
        
        Box headerBox = Box.createVerticalBox();
        headerBox.add(new MultiLineLabel(JCRMUtil.getNLSString(this.instructions), this));
        headerBox.add(Box.createVerticalStrut(10));
        mainPanel.add(headerBox, BorderLayout.NORTH);
        
        closedArrow = new JLabel(JCRMUtil.getNLSString("externalConfigAdvancedOptions"), 
                JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), SwingConstants.LEFT);
        openArrow = new JLabel(JCRMUtil.getNLSString("externalConfigAdvancedOptions"), 
                JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), SwingConstants.LEFT);
        // One listener serves both arrows; it tells them apart by comparing the pressed component
        // with dialog.openArrow, which is the label created by this same call.
        ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
        closedArrow.addMouseListener(mouseAdapter);
        openArrow.addMouseListener(mouseAdapter);

        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(new EmptyBorder(10,10,10,10));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        // One constraints object is reused for every component, so each block below resets the
        // values it needs; the insets set before the alias row carry on to every later row, the
        // checkboxes included.
        constraints.ipadx = 5;  
        constraints.ipady = 5;
        
        JLabel iqnLabel;
        iqnLabel = new JLabel(JCRMUtil.getNLSString("iscsiAddInitiatorsDialogIqn"));
        // RELATIVE makes the label the next-to-last cell of its row and REMAINDER on the field
        // ends the row, giving one label-field pair per row.
        constraints.gridwidth=GridBagConstraints.RELATIVE;
        constraints.fill=GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        gridbag.setConstraints(iqnLabel,constraints);
        inputPanel.add(iqnLabel);
        // Filled from iqn only on the first build; a rebuild keeps whatever the user has typed.
        if (iqnNameField == null) 
        {
            iqnNameField = new JCRMLowerCaseTextField();
            iqnNameField.setText(iqn);
        }
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(iqnNameField,constraints);
        inputPanel.add(iqnNameField);
        iqnLabel.setLabelFor(iqnNameField);
        
        constraints.insets = new Insets(10, 0, 0, 0);
        
        JLabel aliasLabel;
        aliasLabel = new JLabel(JCRMUtil.getNLSString("externalConfigInitiatorsAlias"));
        constraints.gridwidth=GridBagConstraints.RELATIVE;
        constraints.fill=GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        gridbag.setConstraints(aliasLabel,constraints);
        inputPanel.add(aliasLabel);
        if (aliasNameField == null) 
        {
            // The enclosure's maximum friendly-name size is handed to the alias field here.
            aliasNameField = new JCRMAliasTextField(adapter.getMaxFriendlyNameSize());
            aliasNameField.setText(alias);
        }
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(aliasNameField,constraints);
        inputPanel.add(aliasNameField);
        aliasLabel.setLabelFor(aliasNameField);
        
        // The open arrow is shown while the advanced section is expanded, the closed one
        // otherwise.
        advancedLabel = advancedOpen?openArrow:closedArrow;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(advancedLabel,constraints);
        inputPanel.add(advancedLabel);
        
        // The checkboxes are created the first time the section is expanded and then kept.
        // Collapsing it again removes them from the layout, but the getters still read their
        // states.
        if(advancedOpen)
        {
            // Plain-style copy of the dialog's own font, applied to each checkbox only when it is
            // first created.
            Font font = new Font(getFont().getName(), Font.PLAIN , getFont().getSize());
            if (seperateStatusPduCheckBox == null) 
            {
                seperateStatusPduCheckBox = new JCheckBox(JCRMUtil.getNLSString("iscsiAddInitiatorsDialogSeperateStatusPdu"));
                seperateStatusPduCheckBox.setSelected(this.statusPduEnabled);
                seperateStatusPduCheckBox.setFont(font);
            }
            constraints.gridwidth=GridBagConstraints.REMAINDER;
            constraints.fill=GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0.0;
            gridbag.setConstraints(seperateStatusPduCheckBox,constraints);
            inputPanel.add(seperateStatusPduCheckBox);
            
            if (pduAlignmentCheckBox == null) 
            {
                pduAlignmentCheckBox = new JCheckBox(JCRMUtil.getNLSString("iscsiAddInitiatorsDialogPduAlignment"));
                pduAlignmentCheckBox.setSelected(this.pduAlignmentEnabled);
                pduAlignmentCheckBox.setFont(font);
            }
            constraints.gridwidth=GridBagConstraints.REMAINDER;
            constraints.fill=GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            gridbag.setConstraints(pduAlignmentCheckBox,constraints);
            inputPanel.add(pduAlignmentCheckBox);
            
            if (iScsiPingCheckBox == null) 
            {
                iScsiPingCheckBox = new JCheckBox(JCRMUtil.getNLSString("iscsiAddInitiatorsDialogIscsiPing"));
                iScsiPingCheckBox.setSelected(this.iScsiPingEnabled);
                iScsiPingCheckBox.setFont(font);
            }
            constraints.gridwidth=GridBagConstraints.REMAINDER;
            constraints.fill=GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            gridbag.setConstraints(iScsiPingCheckBox,constraints);
            inputPanel.add(iScsiPingCheckBox);
        }
        
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(inputPanel, BorderLayout.NORTH);
        
        mainPanel.add(contentPanel, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        // The buttons are created once, so the listeners the constructor attached stay in effect
        // across rebuilds.
        if (okButton == null) 
        { okButton = new JButton(JCRMUtil.getNLSString("externalOK")); }
        buttonPanel.add(okButton);
        if (cancelButton == null) 
        { cancelButton = new JButton(JCRMUtil.getNLSString("externalCancel")); }
        buttonPanel.add(cancelButton);
        if (helpButton == null)
        {
            helpButton = getHelpButton();
        }
        // Reapplied on every build, including to a help button kept from an earlier build.
        helpButton.setHelpTopicID("helpIscsiAddInitiator");
        buttonPanel.add(helpButton);

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        // The taller size leaves room for the three checkbox rows.
        if(advancedOpen)
        {
            mainPanel.setPreferredSize(new Dimension(400, 300));
        }
        else
        {
            mainPanel.setPreferredSize(new Dimension(400, 200));
        }
        
        return mainPanel;
    }
    
    /**
     * Returns the alias name entered by the user.
     *
     * @return  String     the alias name entered by the user
     */
    public String getAliasName()
    {
        // Trimmed, so leading or trailing spaces never reach the caller.
        return aliasNameField.getText().trim();
    }
    
    /**
     * Returns the iqn name entered by the user.
     *
     * @return  String     the iqn name entered by the user
     */
    public String getIqn()
    {
        // Trimmed the same way; in modify mode the field is disabled, so this gives back the
        // starting IQN.
        return iqnNameField.getText().trim();
    }
    
    /**
     * Returns the status of the seperate status pdu checkbox.
     *
     * @return  boolean    if seperate status pdu is enabled
     */
    public boolean getSeperateStatusPduEnabled()
    {
        // Falls back to the constructor value when the advanced section was never expanded, so the
        // checkbox was never built.
        return (this.seperateStatusPduCheckBox != null)? seperateStatusPduCheckBox.isSelected(): statusPduEnabled;
    }
    
    /**
     * Returns the status of the pdu alignment checkbox.
     *
     * @return  boolean    if pdu alignment is enabled
     */
    public boolean getPduAlignmentEnabled()
    {
        return (this.pduAlignmentCheckBox != null)?pduAlignmentCheckBox.isSelected():pduAlignmentEnabled;
    }
    
    /**
     * Returns the status of the iScsi ping checkbox.
     *
     * @return  boolean    if iSCSI ping is enabled
     */
    public boolean getiScsiPingEnabled()
    {
        return (this.iScsiPingCheckBox != null)?iScsiPingCheckBox.isSelected():iScsiPingEnabled;
    }
    
    /**
     * Clears fields of the dialog.
     */
    public void clearFields()
    {
        // Resets only the two text fields; the checkboxes and the canceled flag keep their values.
        if(aliasNameField != null)
        {
            aliasNameField.setText("");
        }

        if(iqnNameField != null)
        {
            iqnNameField.setText("");
        }
    }
    
    /**
     * Returns the boolean value if dialog canceled.
     *
     * @return  The boolean value of dialog canceled.
     */
    public boolean getCanceled()
    {
        // Meaningful once the modal dialog is hidden: true means Cancel, Escape or window close,
        // and false means OK or Enter.
        return canceled;
    }
    
    /**
     * Overrides the setVisible method of super class and
     * sets the initial focus to the first editable field.
     */
    public void setVisible(boolean b) 
    {
        // Runs setFocus before showing, so the caret sits at the end of the first editable field;
        // it also runs when the dialog is hidden.
        setFocus();
        super.setVisible(b);
    }
    
    /**
     * Sets the focus on the dialog.
     * The focus has to be set only on editable field.
     */
    final void setFocus()
    {
        // Picks the IQN field in add mode and the alias field when the IQN is locked; if neither
        // is editable, focus is left alone.
        if (iqnNameField.isEditable())
        {
            iqnNameField.requestFocus();
            iqnNameField.setCaretPosition(iqnNameField.getText().length());
        }
        else if (aliasNameField.isEditable())
        {
            aliasNameField.requestFocus();
            aliasNameField.setCaretPosition(aliasNameField.getText().length());
        }
    }
    
    /**
     * Toggles the advanced section when either arrow label is pressed.
     */
    static class ArrowMouseAdapter extends MouseAdapter
    {
        /**
         * The dialog whose content pane is rebuilt; the class is static, so it reaches that
         * dialog's members only through this field.
         */
        private final IscsiAddInitiatorDialog dialog;
        
        ArrowMouseAdapter(IscsiAddInitiatorDialog dialog)
        {
            this.dialog = dialog;
        }

        public void mousePressed(final MouseEvent me)
        {
            // Pressing the open arrow gives false and collapses the section, while pressing the
            // closed arrow gives true and expands it. The flag is static, so this also sets the
            // starting state for dialogs built later.
            advancedOpen = !(me.getComponent() == dialog.openArrow);
            // Replaces the whole content pane; validate and pack then resize the window to the new
            // preferred height.
            dialog.setContentPane(dialog.getPanel());

            dialog.validate();
            dialog.pack();
        }
    }

}
