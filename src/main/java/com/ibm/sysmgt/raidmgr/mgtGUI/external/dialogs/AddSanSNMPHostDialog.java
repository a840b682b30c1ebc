/*
 * Shows a dialog for entering one SNMP trap destination and, on Add, stores it as the only record
 * in the SAN configuration's trap list. The constructor builds a left panel and a right panel. The
 * left panel holds the host, port, community, SNMP version and event-level check boxes; the right
 * panel holds the SNMPv3 credentials. The version combo box decides which of the two sets of
 * fields is shown. Callers can preload fields through the setters before showing the dialog. When
 * Add is pressed, addHost checks the input, replaces the trap records, refreshes the owning
 * panel's host table and disables the panel's Add action. Hiding the dialog resets the port and
 * clears the host name.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpV3Info;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSNMPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * An extension of the <code>CenteredDialog</code> class
 * used to display an Add SNMP Host dialog on the
 * screen.
 *
 */
public class AddSanSNMPHostDialog extends CenteredDialog
{
  /* default SNMP port */
  public final int DEFAULT_SNMP_PORT = 162;

  /* SNMP panel from which this dialog was invoked */
  private SNMPPanel snmpPanel;

  /* GUI components */
  private JButton         addButton;
  /**
   * Cancel closes the dialog without touching the trap configuration; only addHost writes records.
   */
  private JButton         cancelButton;
  private JCRMTextField   hostnameField;
  private IntTextField    portNoField;
  /**
   * The community label is kept as a field, like the SNMPv3 labels below, so setRightPanelVisible
   * can hide it together with its text field.
   */
  private JLabel          communityLabel;
  private JCRMTextField   communityField;
  /**
   * The selected index plus one is the SNMP version number: entries 0, 1 and 2 stand for versions
   * 1, 2 and 3, and addHost relies on this order.
   */
  private JComboBox       snmpVersionComboBox;
  /**
   * Three event-level boxes, all unchecked at first; addHost refuses to store a host unless at
   * least one is selected.
   */
  private JCheckBox       informationCheckBox;
  private JCheckBox       warningCheckBox;
  private JCheckBox       fatalCheckBox;
  /**
   * The SNMPv3 labels and inputs from here down are shown only while version 3 is selected, and
   * otherwise hidden by setRightPanelVisible.
   */
  private JLabel          usernameLabel;
  private JTextField  usernameField;
  private JLabel    privacyMethodLabel;
  /**
   * Holds localized strings; addHost passes the selected string itself, not an index, to
   * NimitzSnmpV3Info.
   */
  private JComboBox privacyMethodComboBox;
  private JLabel    privacyPasswordLabel;
  private JPasswordField privacyPasswordField;
  private JLabel    authenticationMethodLabel;
  private JComboBox authenticationMethodComboBox;
  private JLabel    authenticationPasswordLabel;
  private JPasswordField authenticationPasswordField;
  private JLabel   contextEngineLabel;
  private JTextField contextEngineField;
  private JLabel   contextNameLabel;
  private JTextField contextNameField;
  private JLabel    securityLevelLabel;
  /**
   * Its entries are ordered: no authentication or privacy, then authentication and privacy, then
   * authentication only; setSecurityLevel selects by matching text.
   */
  private JComboBox securityLevelComboBox;

 /**
  * Constuctor.
  * @param   SNMPPanel panelIN
  * @param   boolean isModal
  */
  public AddSanSNMPHostDialog(SNMPPanel panelIN, boolean isModal)
  {
    super(panelIN, JCRMUtil.getNLSString("notActionAddHost"), isModal);

    // addHost later casts this panel to SanSNMPPanel and its agent GUI to SanConfigGUI, so a plain
    // SNMPPanel of another kind fails with a ClassCastException when Add is pressed.
    snmpPanel = panelIN;

    // The anonymous subclass gives the main panel a fixed 5-pixel margin on every side by
    // overriding getInsets.
    JPanel mainPanel = new JPanel()
      {
        public Insets getInsets(){ return new Insets(5,5,5,5); }
      };
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    mainPanel.setLayout(gridbag);

    // One constraints object is reused for every child added below; its values carry over between
    // calls, so each later step only changes the fields that differ.
    constraints.ipadx = 10;
    constraints.ipady = 5;
    constraints.insets = new Insets(2,2,2,2);
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;

    JPanel leftPanel = createLeftPanel();
    // RELATIVE makes the left panel the next-to-last cell of the row, and REMAINDER on the right
    // panel closes it, so the two sit side by side.
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(leftPanel, constraints);
    mainPanel.add(leftPanel);

    JPanel rightPanel = createRightPanel();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // The right panel is anchored to the top so that, when it is shorter than the left panel, its
    // fields line up with the top of the dialog.
    constraints.anchor = GridBagConstraints.NORTH;
    gridbag.setConstraints(rightPanel, constraints);
    mainPanel.add(rightPanel);

    // add/cancel/help buttons
    JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridLayout(1,3,10,10));

    addButton = new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
      addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
      addButton.setMnemonic(JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
      // The Add handler closes the dialog only when addHost reports that the record was stored.
      addButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evtIN)
        {
          if (addHost())
          {
            // The dialog is hidden, its focus handed on and its resources released, in that order,
            // before focus goes back to the frame held by the base class.
            AddSanSNMPHostDialog.this.setVisible(false);
            AddSanSNMPHostDialog.this.transferFocus();
            AddSanSNMPHostDialog.this.dispose();

            AddSanSNMPHostDialog.this.frame.requestFocus();
          }
          else
          {
            // When addHost fails, the dialog stays open and the host name text is selected so the
            // user can type over it.
            hostnameField.requestFocus();
            hostnameField.selectAll();
          }
        }
      });
    buttonPanel.add(addButton);

    // The frame is looked up once at construction and made final so the Cancel listener can
    // capture it; JOptionPane returns the dialog's owning Frame or a shared root frame.
    final Frame frame = JOptionPane.getFrameForComponent(this);
    cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
      cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
      cancelButton.setMnemonic(JCRMUtil.getNLSString("notAddHostCancelShortcut").charAt(0));
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evtIN)
        {
          // Hide the window, send focus back to the frame, then dispose of it.
          AddSanSNMPHostDialog.this.setVisible(false);
          AddSanSNMPHostDialog.this.transferFocus();
          AddSanSNMPHostDialog.this.dispose();
          frame.requestFocus();
        }
      });
    buttonPanel.add(cancelButton);

    // The help button comes from the base class; this topic is the default, and
    // setHelpButtonTopicID can replace it later.
    JCRMHelpButton helpButton = getHelpButton();
      helpButton.setHelpTopicID("helpSanAddSNMPSystem");
    buttonPanel.add(helpButton);

    // The button row takes a full row of its own and is right-aligned without stretching; the
    // anchor and fill set here stay in the constraints.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    gridbag.setConstraints(buttonPanel, constraints);
    mainPanel.add(buttonPanel);

    // The version combo box starts on index 0 (SNMPv1), so the SNMPv3 fields start hidden and the
    // community field visible. This call must come after both panels are built, because it touches
    // fields created in each, and it also packs the dialog.
    setRightPanelVisible(false);

    SoftBevelBorder etchedBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // Focus that reaches the dialog itself is passed straight on to the host name field.
    addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent fe)
      { hostnameField.requestFocus(); }
      public void focusLost(FocusEvent fe)
      { /* do nothing */ }
    });
  }


  /**
   * Builds the two-column grid of label and field pairs for host, port, community and version,
   * followed by the check-box group. Each label uses RELATIVE with no stretch, and each field uses
   * REMAINDER with horizontal fill and weight 1, so only the fields widen.
   */
  private JPanel createLeftPanel()
  {
    JPanel   thisPanel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    thisPanel.setLayout(gridbag);

    constraints.ipadx = 10;
    constraints.ipady = 5;
    constraints.insets = new Insets(2,2,2,2);
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;

    // hostname
    JCRMMultiLineLabel hostnameLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("notAddHostHostname"), 0, 0, 0);
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    gridbag.setConstraints(hostnameLabel, constraints);
    hostnameLabel.setForeground(UIManager.getColor("controlText"));
    hostnameLabel.setFont(getFont());
    thisPanel.add(hostnameLabel);

    hostnameField = new JCRMTextField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    gridbag.setConstraints(hostnameField, constraints);
    thisPanel.add(hostnameField);
    hostnameField.getAccessibleContext().setAccessibleName(hostnameLabel.getText());

    // port no
    JLabel portNoLabel = new JLabel(JCRMUtil.getNLSString("notAddHostPortNumber"),
                                    SwingConstants.LEFT);
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    portNoLabel.setForeground(UIManager.getColor("controlText"));
    portNoLabel.setFont(getFont());
    gridbag.setConstraints(portNoLabel, constraints);
    thisPanel.add(portNoLabel);

    // The port starts at the default 162; setVisible resets it to this value again every time the
    // dialog is hidden.
    portNoField = new IntTextField(65536);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    portNoField.setText(
      String.valueOf(DEFAULT_SNMP_PORT));
    gridbag.setConstraints(portNoField, constraints);
    thisPanel.add(portNoField);
    portNoLabel.setLabelFor(portNoField);

    // community
    communityLabel = new JLabel(JCRMUtil.getNLSString("snmpCommunity"),
                                    SwingConstants.LEFT);
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    communityLabel.setForeground(UIManager.getColor("controlText"));
    communityLabel.setFont(getFont());
    gridbag.setConstraints(communityLabel, constraints);
    thisPanel.add(communityLabel);

    // The community field starts with the localized default text; setCommunityField can replace it
    // before the dialog is shown.
    communityField = new JCRMTextField(JCRMUtil.getNLSString("snmpPublic"));
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    communityField.setForeground(UIManager.getColor("controlText"));
    communityField.setFont(getFont());
    gridbag.setConstraints(communityField, constraints);
    thisPanel.add(communityField);
    communityLabel.setLabelFor(communityField);

    // SNMP version
    JLabel snmpVersionLabel = new JLabel(JCRMUtil.getNLSString("snmpVersion"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    snmpVersionLabel.setForeground(UIManager.getColor("controlText"));
    snmpVersionLabel.setFont(getFont());
    gridbag.setConstraints(snmpVersionLabel, constraints);
    thisPanel.add(snmpVersionLabel);

    // SNMP version combo box
    String[] snmpTypes = {JCRMUtil.getNLSString("snmpVersionSNMPv1"),
                          JCRMUtil.getNLSString("snmpVersionSNMPv2"),
                          JCRMUtil.getNLSString("snmpVersionSNMPv3")};
    snmpVersionComboBox = new JComboBox(snmpTypes);
    // The listener compares the selected text with the localized SNMPv3 string rather than
    // checking the index, and toggles the v3 fields to match.
    snmpVersionComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evtIN)
      {
        // Show SNMPv3 options if necessary
        String selectedItem = (String)snmpVersionComboBox.getSelectedItem();
        boolean show = selectedItem.equals(JCRMUtil.getNLSString("snmpVersionSNMPv3"));
        setRightPanelVisible(show);
      }
    });
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    snmpVersionComboBox.setForeground(UIManager.getColor("controlText"));
    snmpVersionComboBox.setFont(getFont());
    gridbag.setConstraints(snmpVersionComboBox, constraints);
    thisPanel.add(snmpVersionComboBox);
    snmpVersionLabel.setLabelFor(snmpVersionComboBox);

    // components for events selection
    JPanel checkBoxesPanel = createCheckBoxesPanel();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(checkBoxesPanel, constraints);
    thisPanel.add(checkBoxesPanel);

    return(thisPanel);
  }


  /**
   * Builds the bordered group of event levels: a heading on a row of its own, then one row per
   * level with the label in the RELATIVE cell and the check box closing the row. The boxes are
   * stored in fields so isSomethingChecked and addHost can read them.
   */
  private JPanel createCheckBoxesPanel()
  {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    panel.setLayout(gridbag);
    panel.setBorder(new EtchedBorder());

    constraints.ipadx = 10;
    constraints.ipady = 5;
    constraints.insets = new Insets(2,2,2,2);
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;

    // select events label
    JLabel selectEventsLabel = new JLabel(
      JCRMUtil.getNLSString("snmpSanSelectEventsLabel"));
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(selectEventsLabel, constraints);
    panel.add(selectEventsLabel);

    // information label
    JLabel informationLabel = new JLabel(
      JCRMUtil.getNLSString("sanInformationLabel"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(informationLabel, constraints);
    panel.add(informationLabel);

    // information check
    informationCheckBox = new JCheckBox();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(informationCheckBox, constraints);
    panel.add(informationCheckBox);

    // warning label
    JLabel warningLabel = new JLabel(
      JCRMUtil.getNLSString("sanWarningLabel"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(warningLabel, constraints);
    panel.add(warningLabel);

    // warning check
    warningCheckBox = new JCheckBox();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(warningCheckBox, constraints);
    panel.add(warningCheckBox);

    // fatal label
    JLabel fatalLabel = new JLabel(
      JCRMUtil.getNLSString("sanFatalLabel"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(fatalLabel, constraints);
    panel.add(fatalLabel);

    // fatal check
    fatalCheckBox = new JCheckBox();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(fatalCheckBox, constraints);
    panel.add(fatalCheckBox);



    return(panel);
  }


  /**
   * Builds the SNMPv3 grid in the same label and field layout as the left panel. Every label and
   * input is stored in a field so setRightPanelVisible can show or hide each one, and the combo
   * boxes hold localized strings that addHost passes through unchanged.
   */
  private JPanel createRightPanel()
  {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    panel.setLayout(gridbag);

    constraints.ipadx = 10;
    constraints.ipady = 5;
    constraints.insets = new Insets(2,2,2,2);
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;

    // user name
    usernameLabel = new JLabel(JCRMUtil.getNLSString("sanUsername"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(usernameLabel, constraints);
    panel.add(usernameLabel);

    usernameField = new JTextField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(usernameField, constraints);
    panel.add(usernameField);
    usernameLabel.setLabelFor(usernameField);

    //privacy method
    privacyMethodLabel = new JLabel(JCRMUtil.getNLSString("sanPrivacyMethod"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(privacyMethodLabel, constraints);
    panel.add(privacyMethodLabel);

    // The order here is the order shown to the user; setPrivacyMethod selects by matching one of
    // these localized strings, not by position.
    String[] privacyMethodStrings = {JCRMUtil.getNLSString("sanPrivacyMethodNoEncryption"),
                                   JCRMUtil.getNLSString("sanPrivacyMethodAES128"),
                                   JCRMUtil.getNLSString("sanPrivacyMethodAES192"),
                                   JCRMUtil.getNLSString("sanPrivacyMethodAES256"),
                                   JCRMUtil.getNLSString("sanPrivacyMethodDES"),
                                   JCRMUtil.getNLSString("sanPrivacyMethodIDEA")};
    privacyMethodComboBox = new JComboBox(privacyMethodStrings);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(privacyMethodComboBox, constraints);
    panel.add(privacyMethodComboBox);
    privacyMethodLabel.setLabelFor(privacyMethodComboBox);

    // privacy password
    privacyPasswordLabel = new JLabel(JCRMUtil.getNLSString("sanPrivacyPassword"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(privacyPasswordLabel, constraints);
    panel.add(privacyPasswordLabel);

    privacyPasswordField = new JPasswordField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(privacyPasswordField, constraints);
    panel.add(privacyPasswordField);
    privacyPasswordLabel.setLabelFor(privacyPasswordField);

    // authentication method
    authenticationMethodLabel = new JLabel(JCRMUtil.getNLSString("sanAuthenticationMethod"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(authenticationMethodLabel, constraints);
    panel.add(authenticationMethodLabel);

    // Authentication Method
    String[] authenticationMethodStrings = {JCRMUtil.getNLSString("sanAuthenticationMethodNoEncryption"),
                                   JCRMUtil.getNLSString("sanAuthenticationMethodHMACMD5"),
                                   JCRMUtil.getNLSString("sanAuthenticationMethodHMACSHA")};
    authenticationMethodComboBox = new JComboBox(authenticationMethodStrings);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(authenticationMethodComboBox, constraints);
    panel.add(authenticationMethodComboBox);
    authenticationMethodLabel.setLabelFor(authenticationMethodComboBox);

    // authentication password
    authenticationPasswordLabel = new JLabel(JCRMUtil.getNLSString("sanAuthenticationPassword"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    // Fill is set twice in a row; only the second value, NONE, is in effect when the label's
    // constraints are stored.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(authenticationPasswordLabel, constraints);
    panel.add(authenticationPasswordLabel);

    authenticationPasswordField = new JPasswordField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(authenticationPasswordField, constraints);
    panel.add(authenticationPasswordField);
    authenticationPasswordLabel.setLabelFor(authenticationPasswordField);

    // context engine
    contextEngineLabel = new JLabel(JCRMUtil.getNLSString("sanContextEngine"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(contextEngineLabel, constraints);
    panel.add(contextEngineLabel);

    contextEngineField = new JTextField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(contextEngineField, constraints);
    panel.add(contextEngineField);
    contextEngineLabel.setLabelFor(contextEngineField);

    // context name
    contextNameLabel = new JLabel(JCRMUtil.getNLSString("sanContextName"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(contextNameLabel, constraints);
    panel.add(contextNameLabel);

    contextNameField = new JTextField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(contextNameField, constraints);
    panel.add(contextNameField);
    contextNameLabel.setLabelFor(contextNameField);

    // security level
    securityLevelLabel = new JLabel(JCRMUtil.getNLSString("sanSecurityLevel"));
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(securityLevelLabel, constraints);
    panel.add(securityLevelLabel);

    // Security Level
    String[] securityLevelStrings = {JCRMUtil.getNLSString("sanSecurityLevelNoAuthenticationOrPrivacy"),
                                   JCRMUtil.getNLSString("sanSecurityLevelAuthenticationAndPrivacy"),
                                   JCRMUtil.getNLSString("sanSecurityLevelJustAuthentication")};
    securityLevelComboBox = new JComboBox(securityLevelStrings);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(securityLevelComboBox, constraints);
    panel.add(securityLevelComboBox);
    securityLevelLabel.setLabelFor(securityLevelComboBox);

    // buffer
    JLabel buffer = new JLabel(" ");
    // The blank label takes the spare weight, so extra space gathers below the real fields instead
    // of spreading them apart.
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    gridbag.setConstraints(buffer, constraints);
    panel.add(buffer);

    return(panel);
  }


  /**
   * Switches between the two field sets: the community pair is shown exactly when the SNMPv3 set
   * is hidden, and the reverse. The pack afterwards resizes the dialog to fit whichever set is now
   * visible.
   */
  private void setRightPanelVisible(boolean visibleIN)
  {
    communityLabel.setVisible(!visibleIN);
    communityField.setVisible(!visibleIN);
    usernameLabel.setVisible(visibleIN);
    usernameField.setVisible(visibleIN);
    privacyMethodLabel.setVisible(visibleIN);
    privacyMethodComboBox.setVisible(visibleIN);
    privacyPasswordLabel.setVisible(visibleIN);
    privacyPasswordField.setVisible(visibleIN);
    authenticationMethodLabel.setVisible(visibleIN);
    authenticationMethodComboBox.setVisible(visibleIN);
    authenticationPasswordLabel.setVisible(visibleIN);
    authenticationPasswordField.setVisible(visibleIN);
    contextEngineLabel.setVisible(visibleIN);
    contextEngineField.setVisible(visibleIN);
    contextNameLabel.setVisible(visibleIN);
    contextNameField.setVisible(visibleIN);
    securityLevelLabel.setVisible(visibleIN);
    securityLevelComboBox.setVisible(visibleIN);
    pack(); //Rearrange the window
  }

  /**
   * True if any of the three event-level boxes is selected; addHost needs this before it stores a
   * record.
   */
  private boolean isSomethingChecked()
  {
    return(informationCheckBox.isSelected() ||
          warningCheckBox.isSelected() ||
          fatalCheckBox.isSelected());
  }

 /**
  * public method
  * sets the display and actual text value for the
  * hostnameField
  * @param String hostnameIN
  */
  public void setHostnameField(String hostnameIN)
  {
    // The text is used as given; it is trimmed only for the emptiness check in addHost, and
    // setVisible(false) clears it again.
    hostnameField.setText(hostnameIN);
    return;
  }

 /**
  * public method
  * sets the display and actual port number
  * @param int portNumberIN
  */
  public void setPortNumber(int portNumberIN)
  {
    // Any int is accepted here; the range is checked only when Add is pressed. For example, 70000
    // is shown but later rejected by addHost.
    portNoField.setText(String.valueOf(portNumberIN));
    return;
  }

 /**
  * public method
  * sets the display and actual community string
  * @param   String communityIN
  */
  public void setCommunityField(String communityIN)
  {
    communityField.setText(communityIN);
    return;
  }

 /**
  * public method
  * sets the information check box state
  * @param   boolean isChecked
  */
  public void setInformationCheck(boolean isChecked)
  {
    informationCheckBox.setSelected(isChecked);
    return;
  }

 /**
  * public method
  * sets the warning check box state
  * @param   boolean isChecked
  */
  public void setWarningCheck(boolean isChecked)
  {
    warningCheckBox.setSelected(isChecked);
    return;
  }

 /**
  * public method
  * sets the fatal check box state
  * @param   boolean isChecked
  */
  public void setFatalCheck(boolean isChecked)
  {
    fatalCheckBox.setSelected(isChecked);
    return;
  }


 /**
  * public method
  * sets the display and actual snmpVersionComboBox string
  * @param   int snmpVersionIN
  */
  public void setSnmpVersion(int snmpVersionIN)
  {
    // Versions 1, 2 and 3 map to indices 0, 1 and 2. The combo box fires its action event on this
    // call, so the listener shows or hides the SNMPv3 fields to match.
    snmpVersionComboBox.setSelectedIndex(snmpVersionIN - 1);
    return;
  }

 /**
  * public method
  * sets the display and actual usernameField string
  * @param   String usernameIN
  */
  public void setUsernameField(String usernameIN)
  {
    usernameField.setText(usernameIN);
    return;
  }

 /**
  * public method
  * sets the display and actual privacyMethodComboBox string
  * @param   String privacyMethodIN
  */
  public void setPrivacyMethod(String privacyMethodIN)
  {
    // The combo box is not editable, so a string that matches none of the localized entries leaves
    // the current selection as it was.
    privacyMethodComboBox.setSelectedItem(privacyMethodIN);
    return;
  }

 /**
  * public method
  * sets the display and actual privacyPasswordField string
  * @param   String privacyPasswordIN
  */
  public void setPrivacyPasswordField(String privacyPasswordIN)
  {
    privacyPasswordField.setText(privacyPasswordIN);
    return;
  }

 /**
  * public method
  * sets the display and actual authenticationMethodComboBox string
  * @param   String authenticationMethodIN
  */
  public void setAuthenticationMethod(String authenticationMethodIN)
  {
    // As with the privacy method, only a string equal to one of the localized entries changes the
    // selection.
    authenticationMethodComboBox.setSelectedItem(authenticationMethodIN);
    return;
  }

 /**
  * public method
  * sets the display and actual authenticationPasswordField string
  * @param   String authenticationPasswordFieldIN
  */
  public void setAuthenticationPasswordField(String authenticationPasswordFieldIN)
  {
    authenticationPasswordField.setText(authenticationPasswordFieldIN);
    return;
  }


 /**
  * public method
  * sets the display and actual contextEngineField string
  * @param   String contextEngineIN
  */
  public void setContextEngineField(String contextEngineIN)
  {
    contextEngineField.setText(contextEngineIN);
    return;
  }


 /**
  * public method
  * sets the display and actual contextNameField string
  * @param   String contextNameFieldIN
  */
  public void setContextNameField(String contextNameFieldIN)
  {
    contextNameField.setText(contextNameFieldIN);
    return;
  }


 /**
  * public method
  * sets the display and actual securityLevelComboBox string
  * @param   String securityLevelIN
  */
  public void setSecurityLevel(String securityLevelIN)
  {
    // Selection works by exact match against the three localized security-level strings.
    securityLevelComboBox.setSelectedItem(securityLevelIN);
    return;
  }



 /**
  * public method
  * sets the display and actual addButton string
  * @param   String textIN
  */
  public void setAddButtonText(String textIN)
  {
    // Changes only the label; the button still runs addHost.
    addButton.setText(textIN);
    return;
  }

 /**
  * private method
  * performs the error checking for hostname, ip, and
  * community.
  * performs the adding of a hostname to NimitzTrapConfiguration
  */
  private boolean addHost()
  {
    // The checks run in a fixed order: empty host, port syntax, port range, name resolution, then
    // event levels. Each failure shows a message and returns false, so nothing is written until
    // all of them pass. A host made only of blanks counts as empty.
    if (hostnameField.getText().trim().length() == 0)
    {
      JCRMDialog.showMessageDialog(this,
        JCRMUtil.getNLSString("notAddHostInvalidHost"),
        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
      hostnameField.requestFocus();
      return(false);
    }

    String newHost = hostnameField.getText();
    String hostIP = null;
    int portNo = JCRMUtil.getAgentParameters().getStartupPortNum();;

    try { portNo = Integer.parseInt(portNoField.getText()); }
    catch(NumberFormatException ne)
    {
      // The bound shown is Short.MAX_VALUE*2+1, that is 32767*2+1 = 65535, so the message states
      // the range 0 to 65535.
      Object[] arg = {new Integer(0), new Integer(Short.MAX_VALUE*2+1)};
      JCRMDialog.showMessageDialog(this,
        JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
      requestFocus();
      portNoField.requestFocus();
      portNoField.selectAll();
      return(false);
    }

    // A port that parses but lies outside 0..65535 fails here; for example, 70000 and -1 both do.
    if (portNo < 0 || portNo > Short.MAX_VALUE*2+1)
    {
      Object[] arg = {new Integer(0), new Integer(Short.MAX_VALUE*2+1)};
      JCRMDialog.showMessageDialog(this,
        JCRMUtil.makeNLSString("notAddHostInvalidPort", arg),
        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
      hostnameField.transferFocus();
      portNoField.requestFocus();
      portNoField.selectAll();
      return(false);
    }

    // Check host name (and set IP)
    InetAddress inetAddress = null;
    boolean validIP = false;
    try
    {
      // getByName resolves a name, or parses a literal address without a lookup. getHostAddress
      // gives the textual IP that is later stored, and getHostName may perform a reverse lookup.
      inetAddress =  InetAddress.getByName(newHost);
      hostIP = inetAddress.getHostAddress();
      newHost = inetAddress.getHostName();
    }
    catch(UnknownHostException exp)
    {
      // The unresolved name is passed as the message argument. The resolution step runs, and can
      // fail, before the event-level check.
      OpFailedDialog dlg =
        new OpFailedDialog((JFrame)frame, "opFailedHostUnknown",
          new Object[] {newHost}, "opFailedHostUnknown2");
      dlg.show();
      return(false);
    }  // end catch

    // make sure at least one of the notification levels is checked
    if (!isSomethingChecked())
    {
      JCRMDialog.showMessageDialog(this,
        JCRMUtil.getNLSString("smtpSanAddHostNoChecks"),
        JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
      return(false);
    }

    // hostIP is set whenever resolution succeeded; JCRMNet then decides whether that text counts
    // as a valid address before anything is written.
    if ((hostIP != null) && JCRMNet.isValidIpAddress(hostIP))
    {

      // replace the existing records with the new host
      Vector nimitzSnmpRecords =
        ((SanConfigGUI)snmpPanel.getAgentGUI()).getGUIDataProc().getSnmpTrapConfiguration();
      // firstElement needs at least one existing record in the configuration, or Vector throws
      // NoSuchElementException. The vector is then emptied, so the record added below becomes the
      // only trap destination.
      NimitzSnmpRecord nimitzSnmpRecord = (NimitzSnmpRecord)nimitzSnmpRecords.firstElement();
      nimitzSnmpRecords.removeAllElements();
      NimitzSnmpV3Info snmpV3Info = null;
      // A v3 info object is built only when index 2 (version 3) is selected; for versions 1 and 2
      // the record gets null. The password characters are copied into Strings.
      if ((snmpVersionComboBox.getSelectedIndex() + 1) == 3)
        snmpV3Info = new NimitzSnmpV3Info((String)authenticationMethodComboBox.getSelectedItem(),
                                           (String)privacyMethodComboBox.getSelectedItem(),
                                           (String)securityLevelComboBox.getSelectedItem(),
                                           usernameField.getText(),
                                           new String(authenticationPasswordField.getPassword()),
                                           new String(privacyPasswordField.getPassword()),
                                           contextNameField.getText(),
                                           contextEngineField.getText());
      // The record stores the resolved IP rather than the typed name. It always reads the
      // community text, even while that field is hidden for version 3. The fatal box's state fills
      // the last three flag arguments.
      nimitzSnmpRecords.addElement(new NimitzSnmpRecord(hostIP, portNo,
                                   communityField.getText(),
                                   (snmpVersionComboBox.getSelectedIndex() + 1),
                                   snmpV3Info,
                                   informationCheckBox.isSelected(),
                                   warningCheckBox.isSelected(),
                                   fatalCheckBox.isSelected(),
                                   fatalCheckBox.isSelected(),
                                   fatalCheckBox.isSelected()));

      ((SanConfigGUI)snmpPanel.getAgentGUI()).getGUIDataProc().setSnmpTrapConfiguration(
        nimitzSnmpRecords);

      // Update host list
      Vector newRecords =
        ((SanConfigGUI)snmpPanel.getAgentGUI()).getGUIDataProc().getSnmpTrapConfiguration();
      ((SanSNMPPanel)snmpPanel).getSanTableModel().refreshSNMPHostList(newRecords);

      // Disable Add button
      ((SanSNMPPanel)snmpPanel).getAddAction().setEnabled(false);
    }
    else  // invalid IP address
    {
      // This branch is reached when the resolved address fails the JCRMNet check; it shows a
      // failure dialog with no message arguments, and the configuration is left untouched.
      OpFailedDialog dlg = new OpFailedDialog((JFrame)frame, "notAddHostHostNotFound",
        null);
      dlg.show();
      return(false);
    }  // end if - else

    // Success is reported only after the configuration has been replaced, the host table refreshed
    // and the panel's Add action disabled.
    return(true);
  }  // end addHost method


 /**
  * public method
  * sets the display and actual HelpButton ID
  * @param String topicID
  */
  public void setHelpButtonTopicID(String topicID)
  {
    // Replaces the topic the constructor set on the same help button.
    getHelpButton().setHelpTopicID(topicID);
    return;
  }

 /**
  * public method
  * overrides set visible to set the focus
  * on the hostname field and set the default port
  * number
  * @param   boolean show
  */
  public void setVisible(boolean show)
  {
    // Packing before showing sizes the dialog for whichever field set the version combo box
    // currently leaves visible.
    if (show) pack();  // rearrange components
    super.setVisible(show);
    // This runs only on hide, so a port set through setPortNumber before showing is kept.
    if (!show) portNoField.setText(String.valueOf(DEFAULT_SNMP_PORT));
    // The host name is cleared when the dialog is hidden, so any value set through
    // setHostnameField before showing remains.
    if (show) { hostnameField.requestFocus(); }
    else hostnameField.setText("");
  }
}
