/*
 * Shows, in a modal dialog, the most recent event stored for one row of a notification, SNMP or
 * SMTP table, and lets the user step through neighbouring rows. The constructor keeps the table
 * and its selected row, registers for table model changes and calls initialize. initialize builds
 * the content pane from lazily created components, registers the button and focus listeners, shows
 * the starting row and sets the Previous and Next buttons. The table's own row selection is the
 * shared state: Previous and Next move it by one row, then displayEvent reads the selected row
 * back and enableButtons recomputes both buttons from it. Closing the window or pressing OK
 * removes the model registration.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.agentGUI.SMTPTableModel;
import com.ibm.sysmgt.raidmgr.agentGUI.SNMPTableModel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The dialog itself is the action listener for all three buttons, the focus listener on itself and
 * the listener on the table model, so every registration and removal passes the same instance
 * (LastEventDlg.this).
 */
public class LastEventDlg extends CenteredDialog implements java.awt.event.ActionListener, java.awt.event.FocusListener, TableModelListener {
  private JPanel ivjbuttonPanel = null;
  private JButton ivjcloseButton = null;
  private JCRMTextField ivjdateField = null;
  private JLabel ivjdateLabel = null;
  private JTextArea ivjdescriptionArea = null;
  private JPanel ivjinfoPanel = null;
  private JPanel ivjJDialogContentPane = null;
  private JButton ivjnextButton = null;
  private JButton ivjprevButton = null;
  private JCRMTextField ivjsourceField = null;
  private JLabel ivjsourceLabel = null;
  private JCRMTextField ivjtimeField = null;
  private JLabel ivjtimeLabel = null;
  private JCRMTextField ivjtypeField = null;
  private JLabel ivjtypeLabel = null;
  private JLabel ivjdescriptionLabel = null;
  private BorderLayout ivjJDialogContentPaneBorderLayout = null;
  private JPanel ivjJPanel1 = null;
  private BorderLayout ivjJPanel1BorderLayout = null;
  private JPanel ivjdummyPanel = null;
  private JLabel ivjdummyJLabel1 = null;
  private GridLayout ivjbuttonPanelGridLayout = null;

  /**
   * Source of both data and navigation: displayEvent reads rows from its model, and Previous and
   * Next move its selection. It is set once in the constructor and never replaced.
   */
  private JTable table;
  /**
   * Row selected when the dialog opened, used only by initialize for the first display.
   * enableButtons, nextEvent and previousEvent declare a local of the same name and read the live
   * selection instead, so this field is not updated during navigation.
   */
  private int selRow;
  private BorderLayout ivjdummyPanelBorderLayout = null;
  private JLabel ivjdummyLabel = null;
  private JLabel statusLabel = null;
  private JCRMTextField statusField = null;
  private JLabel targetLabel = null;
  private JCRMTextField targetField = null;

  // setup icons
  private static JCRMImageIcon infoIcon = JCRMImageIcon.getIcon("s_info.gif");
  private static JCRMImageIcon alertIcon = JCRMImageIcon.getIcon("s_alert.gif");
  private static JCRMImageIcon errorIcon = JCRMImageIcon.getIcon("s_error.gif");
  private static JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("s_blank.gif");

  // setup date and time format objects
  private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString());
  /**
   * Both formatters are built once per class from patterns supplied by JCRMUtil. displayEvent
   * applies each to the same event date, so the date and time fields show two parts of one
   * timestamp.
   */
  private static SimpleDateFormat tf = new SimpleDateFormat(JCRMUtil.getTimeFormatString());

  /**
   * The owner frame is found from the table, and the title starts empty because displayEvent sets
   * it according to the model type. setModal(true) makes setVisible(true) block the caller until
   * the dialog is hidden.
   */
  public LastEventDlg(JTable table) {
    super(JCRMDialog.getFrameForComponent(table), "");

    // setup our nested table object
    this.table = table;
    // Read before initialize runs, because initialize passes it to displayEvent. If nothing is
    // selected this is -1, displayEvent returns at its bounds check, and the fields keep their
    // initial contents ("N/A" for status, empty for the rest).
    this.selRow = table.getSelectedRow();
    setModal(true);

    // remove our listeners when the window closes
    this.addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent evt) {
        // Uses the constructor parameter, which is the same object as the table field, captured by
        // the anonymous class.
        table.getModel().removeTableModelListener(LastEventDlg.this);
        getcloseButton().removeActionListener(LastEventDlg.this);
        getprevButton().removeActionListener(LastEventDlg.this);
        getnextButton().removeActionListener(LastEventDlg.this);
        removeFocusListener(LastEventDlg.this);
      }
    });

    // add a table model listener so we can
    // update fields if table is updated
    table.getModel().addTableModelListener(this);
    // Must come after table and selRow are assigned, because initialize calls
    // displayEvent(selRow), which dereferences the table.
    initialize();
  }

  /**
   * The event source is compared by identity against the button fields. initConnections creates
   * those buttons through their getters before adding this listener, so the fields are set by the
   * time any click arrives.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    Object src = e.getSource();
    if (src == ivjcloseButton) {
      closeAction(e);
    } else if (src == ivjprevButton) {
      previousAction(e);
    } else if (src == ivjnextButton) {
      nextAction(e);
    }
  }

  /**
   * Fills the six text fields with the localized "unknown" text. It picks the description message
   * by model class: SNMP and SMTP models share one message, and every other model, including
   * NotificationTableModel, gets the other. displayEvent calls this when a row has no record or no
   * last event.
   */
  private void clearFields() {
    String unknown = JCRMUtil.getNLSString("unknown");

    ivjdateField.setText(unknown);
    ivjtimeField.setText(unknown);
    ivjsourceField.setText(unknown);
    ivjtypeField.setText(unknown);
    statusField.setText(unknown);
    targetField.setText(unknown);

    // The status field set earlier in displayEvent is overwritten above, so a row without an event
    // always shows "unknown" status, whether or not the record's sent flag was true.
    if ((table.getModel() instanceof SNMPTableModel) ||
        (table.getModel() instanceof SMTPTableModel)) {
      ivjdescriptionArea.setText(JCRMUtil.getNLSString("snmpTrapNeverSent"));
    } else {
      ivjdescriptionArea.setText(JCRMUtil.getNLSString("notEventNeverSent"));
    }
  }

  /**
   * Hides the dialog, which lets the blocked setVisible(true) call in the caller return. It also
   * removes the model listener so later inserts no longer call tableChanged. Any Throwable goes to
   * handleException.
   */
  private void closeAction(java.awt.event.ActionEvent event) {
    try {
      setVisible(false);
            table.getModel().removeTableModelListener(this);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Moves keyboard focus to the OK button whenever the dialog window itself gains focus, so Enter
   * or the mnemonic acts on OK first.
   */
  private void connEtoM1(FocusEvent event)  {
    try {
      getcloseButton().requestFocus();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Shows one table row, or does nothing if the row index is out of range. For example, with 3
   * rows, a row of -1 or 3 returns here and leaves every field as it was, title included.
   */
  private void displayEvent(int row) {
    // check bounds
    if ((row < 0) || (row >= table.getRowCount())) {
      return;
    }

    RaidEvent evt = null;
    String targetName = null;
    boolean lastEventSent = false;

    // get data for current row
    if (table.getModel() instanceof NotificationTableModel) {
      this.setTitle(JCRMUtil.getNLSString("eventViewerLastEvent"));
      AlertListenerRecord rec = ((NotificationTableModel)table.getModel()).getRow(row);

      // A null record means the model has nothing for this row. The fields are cleared rather than
      // showing the previous row's values.
      if (rec == null) {
        clearFields();
        return;
      }

      evt = rec.getLastEvent();
      targetName = rec.getHostname();
      lastEventSent = rec.isLastEventSent();
      statusField.setText(lastEventSent ? JCRMUtil.getNLSString("eventViewerSent") : JCRMUtil.getNLSString("eventViewerNotSent"));
    } else if (table.getModel() instanceof SNMPTableModel) {
      setTitle(JCRMUtil.getNLSString("eventViewerLastTrap"));
      SNMPHostIntf rec = ((SNMPTableModel)table.getModel()).getRow(row);

      // Same null handling as the notification branch; the status field is not set before this
      // return, and clearFields sets it instead.
      if (rec == null) {
        clearFields();
        return;
      }

      evt = rec.getLastEvent();
      targetName = rec.getHostname();
      lastEventSent = rec.isLastTrapSent();

            statusField.setText(lastEventSent ? JCRMUtil.getNLSString("eventViewerSentUDP") : JCRMUtil.getNLSString("eventViewerNotSent"));
        }  else if (table.getModel() instanceof SMTPTableModel) {
            setTitle(JCRMUtil.getNLSString("eventViewerLastMessage"));
            EmailRecipientIntf rec = ((SMTPTableModel)table.getModel()).getRow(row);

            // Same null handling for email recipients.
            if (rec == null) {
                clearFields();
                return;
            }
                evt = rec.getLastEvent();
            targetName = rec.getEmailAddress();
            lastEventSent = rec.isLastEmailSent();

            statusField.setText(lastEventSent ? JCRMUtil.getNLSString("eventViewerSentTCP") : JCRMUtil.getNLSString("eventViewerNotSent"));
        }

    // if no event, clear out fields and return
    if (evt == null) {
      clearFields();
      return;
    }

    // only set event specific data
    ivjdateField.setText(df.format(evt.getEventDate()));
    ivjtimeField.setText(tf.format(evt.getEventDate()));
    ivjsourceField.setText(evt.getServerName());
    targetField.setText(targetName);

    String type;

    // set type text based on event type
    switch (evt.getEventType()) {
    case 1:
      type = JCRMUtil.getNLSString("eventViewerInfo");
      break;
    case 2:
      type = JCRMUtil.getNLSString("eventViewerWarning");
      break;
    case 4:
      type = JCRMUtil.getNLSString("eventViewerError");
      break;
    case 8:
      type = JCRMUtil.getNLSString("eventViewerProgress");
      break;
    case 9:
      type = JCRMUtil.getNLSString("eventViewerInternal");
      break;
    default:
      type = JCRMUtil.getNLSString("unknown");
    }
    ivjtypeField.setText(type);

    // set text message
    String txtMsg = "";
    try {
      // Type 9 always gets a fixed localized text and ignores the event's key and arguments. Every
      // other type builds its text from the event key and its arguments.
      if (evt.getEventType() == 9) {
        txtMsg = JCRMUtil.getNLSString("eventViewerInternalEvent");
      } else {
        txtMsg = JCRMUtil.makeNLSString(evt.getEventKey(), evt.getEventKeyArgs());
      }
      ivjdescriptionArea.setText(txtMsg);
    } catch (Exception e) {
      String eventStr = evt.getEventString();

      if (eventStr == null) {
        eventStr = "";
      }

      ivjdescriptionArea.setText(eventStr);
    }
  }

  /**
   * Wraps dispose() so that any Throwable raised while tearing the window down goes to
   * handleException instead of escaping.
   */
  private void dispose(java.awt.event.ActionEvent event) {
    try {
      dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * enableButtons
   */
  private void enableButtons() {
    // see if table has anything in it
    if (table == null) {
      return;
    }

    int selRow = table.getSelectedRow();

    // if nothing selected, return
    if (selRow == -1) {
      return;
    }

    // The single-row case must be tested first, because row 0 of a one-row table would otherwise
    // match the first-row branch and wrongly enable Next.
    if ((selRow == table.getRowCount()-1) && (selRow==0)) {
      ivjnextButton.setEnabled(false);
      ivjprevButton.setEnabled(false);
    } else if (selRow == 0) {
      ivjnextButton.setEnabled(true);
      ivjprevButton.setEnabled(false);
    } else if (selRow == table.getRowCount()-1) {
      ivjnextButton.setEnabled(false);
      ivjprevButton.setEnabled(true);
    } else {
      ivjnextButton.setEnabled(true);
      ivjprevButton.setEnabled(true);
    }
  }

  /**
   * Only focus gained by the dialog window itself moves focus to OK; focus events from any other
   * source are ignored.
   */
  public void focusGained(FocusEvent e) {
    if (e.getSource() == LastEventDlg.this) {
      connEtoM1(e);
    }
  }

  public void focusLost(FocusEvent e) {
  }

  /**
   * getbuttonPanel property
   */
  private JPanel getbuttonPanel() {
    // Lazily builds a panel with a 5-pixel right inset and puts the close button in it. The field
    // getters call this to borrow the panel's background colour. A Swing component can have only
    // one parent, so when getdummyPanel later adds the close button, the button moves out of this
    // panel.
    if (ivjbuttonPanel == null) {
      try {
        ivjbuttonPanel = new JPanel() {
        public Insets getInsets() {
          return new Insets(1, 1, 1, 5);
        }
      };

      ivjbuttonPanel.setName("buttonPanel");
      ivjbuttonPanel.setLayout(getbuttonPanelGridLayout());
      getbuttonPanel().add(getcloseButton(), getcloseButton().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjbuttonPanel;
  }

  /**
   * getbuttonPanelGridLayout property
   */
  private GridLayout getbuttonPanelGridLayout() {
    // Each call returns a new GridLayout with a 7-pixel gap between columns; the field of the same
    // name is not read or written.
    GridLayout ivjbuttonPanelGridLayout = null;

    try {
      ivjbuttonPanelGridLayout = new GridLayout();
      ivjbuttonPanelGridLayout.setVgap(0);
      ivjbuttonPanelGridLayout.setHgap(7);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    return ivjbuttonPanelGridLayout;
  }

  /**
   * getcloseButton property
   */
  final JButton getcloseButton() {
    // The mnemonic is the first character of the localized OK label, so it stays in step with the
    // button text in every language. The fixed preferred size of 80 by 35 gives the button its
    // shape inside the BoxLayout row.
    if (ivjcloseButton == null) {
      try {
        ivjcloseButton = new JButton();
        ivjcloseButton.setName("closeButton");
        ivjcloseButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerOKTooltip", null));
        ivjcloseButton.setMnemonic(JCRMUtil.makeNLSString("ok", null).charAt(0));
        ivjcloseButton.setText(JCRMUtil.makeNLSString("ok", null));
        ivjcloseButton.setPreferredSize(new Dimension(80, 35));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjcloseButton;
  }

  /**
   * getdateField property
   */
  private JCRMTextField getdateField() {
    // Read-only, 11 columns wide, and tinted with the panel background so it reads like a label.
    // displayEvent and clearFields are the only places that write its text.
    if (ivjdateField == null) {
      try {
        ivjdateField = new JCRMTextField();
        ivjdateField.setName("dateField");
        ivjdateField.setBackground(getbuttonPanel().getBackground());
        ivjdateField.setColumns(11);
        ivjdateField.setEditable(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdateField;
  }

  /**
   * getdateLabel property
   */
  private JLabel getdateLabel() {
    if (ivjdateLabel == null) {
      try {
        ivjdateLabel = new JLabel();
        ivjdateLabel.setName("dateLabel");
        ivjdateLabel.setText(JCRMUtil.makeNLSString("eventViewerDate", null));
        ivjdateLabel.setForeground(UIManager.getColor("controlText"));
        ivjdateLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdateLabel;
  }

  /**
   * getdescriptionArea property
   */
  private JTextArea getdescriptionArea() {
    // Wraps long text at word boundaries. getJDialogContentPane places it inside a scroll pane, so
    // very long messages scroll instead of growing the dialog.
    if (ivjdescriptionArea == null) {
      try {
        ivjdescriptionArea = new JTextArea();
        ivjdescriptionArea.setName("descriptionArea");
        ivjdescriptionArea.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        ivjdescriptionArea.setBackground(getbuttonPanel().getBackground());
        ivjdescriptionArea.setEditable(false);
        ivjdescriptionArea.setLineWrap(true);
        ivjdescriptionArea.setWrapStyleWord(true);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdescriptionArea;
  }

  /**
   * getdescriptionLabel property
   */
  private JLabel getdescriptionLabel() {
    // Placed by getJPanel1 just above the description area, as its caption.
    if (ivjdescriptionLabel == null) {
      try {
        ivjdescriptionLabel = new JLabel();
        ivjdescriptionLabel.setName("descriptionLabel");
        ivjdescriptionLabel.setIconTextGap(0);
        ivjdescriptionLabel.setText(JCRMUtil.makeNLSString("eventViewerDescription", null));
        ivjdescriptionLabel.setForeground(UIManager.getColor("controlText"));
        ivjdescriptionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdescriptionLabel;
  }

  /**
   * getdummyJLabel1 property
   */
  private JLabel getdummyJLabel1() {
    // A label whose only content is ten spaces, so its size comes from that text alone.
    if (ivjdummyJLabel1 == null) {
      try {
        ivjdummyJLabel1 = new JLabel();
        ivjdummyJLabel1.setName("dummyJLabel1");
        ivjdummyJLabel1.setText("          ");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdummyJLabel1;
  }

  /**
   * getdummyLabel property
   */
  private JLabel getdummyLabel() {
    // A label of three spaces, built the same way as dummyJLabel1.
    if (ivjdummyLabel == null) {
      try {
        ivjdummyLabel = new JLabel();
        ivjdummyLabel.setName("dummyLabel");
        ivjdummyLabel.setText("   ");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdummyLabel;
  }

  /**
   * getdummyPanel property
   */
  private JPanel getdummyPanel() {
    if (ivjdummyPanel == null) {
      try {
        // A horizontal BoxLayout (axis 0) with glue in front pushes the prev, next and close
        // buttons to the right. The 20-pixel strut keeps them away from the right edge.
        ivjdummyPanel = new JPanel() {
        public Insets getInsets() {
          return new Insets(5, 5, 5, 5);
        }
      };

      ivjdummyPanel.setName("dummyPanel");
      ivjdummyPanel.setLayout(new javax.swing.BoxLayout(ivjdummyPanel, 0));

      ivjdummyPanel.add(javax.swing.Box.createGlue());
      ivjdummyPanel.add(getprevButton());
      ivjdummyPanel.add(getnextButton());
      // Separates the Previous and Next pair from the OK button.
      ivjdummyPanel.add(javax.swing.Box.createHorizontalStrut(10));

      ivjdummyPanel.add(getcloseButton());
            ivjdummyPanel.add(javax.swing.Box.createHorizontalStrut(20));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjdummyPanel;
  }

  /**
   * getdummyPanelBorderLayout property
   */
  private BorderLayout getdummyPanelBorderLayout() {
    // Returns a new BorderLayout on each call, like the other layout getters, without touching the
    // field of the same name.
    BorderLayout ivjdummyPanelBorderLayout = null;

    try {
      ivjdummyPanelBorderLayout = new BorderLayout();
      ivjdummyPanelBorderLayout.setVgap(0);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    return ivjdummyPanelBorderLayout;
  }

  /**
   * gethelpButton property
   */

  private JButton gethelpButton() {
    return null;
  }

  /**
   * getinfoPanel property
   */
  private JPanel getinfoPanel() {
    // The grid has four columns and three rows: label and value pairs for type and status on row
    // 0, date and time on row 1, and source and target on row 2. The constraint objects are reused
    // across cells, so each cell sets every property it needs before its add call.
    GridBagConstraints constraintsdateLabel = new GridBagConstraints();
    GridBagConstraints constraintsdateField = new GridBagConstraints();
    GridBagConstraints constraintstypeLabel = new GridBagConstraints();
    GridBagConstraints constraintstypeField = new GridBagConstraints();
    GridBagConstraints constraintstimeLabel = new GridBagConstraints();
    GridBagConstraints constraintstimeField = new GridBagConstraints();
    GridBagConstraints constraintssourceLabel = new GridBagConstraints();
    GridBagConstraints constraintssourceField = new GridBagConstraints();

    if (ivjinfoPanel == null) {
      try {
        // The field is assigned before the nested getinfoPanel() calls below, so those calls
        // return this same panel instead of building another one.
        ivjinfoPanel = new JPanel() {
        public Insets getInsets() {
          return new Insets(5, 5, 5, 5);
        }
      };

      ivjinfoPanel.setName("infoPanel");
      ivjinfoPanel.setBorder(new EtchedBorder());
      ivjinfoPanel.setLayout(new GridBagLayout());

      //
      // Severity field.
      //
      constraintssourceField.gridx = 0;
      constraintssourceField.gridy = 0;
      constraintssourceField.gridwidth = 1;
      constraintssourceField.gridheight = 1;
      constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
      constraintssourceField.anchor = GridBagConstraints.WEST;
      constraintssourceField.weightx = 0.0;
      constraintssourceField.weighty = 0.0;
      constraintssourceField.insets = new Insets(5, 0, 0, 0);
      getinfoPanel().add(gettypeLabel(), constraintssourceField);

      constraintssourceField.gridx = 1;
      constraintssourceField.gridy = 0;
      constraintssourceField.gridwidth = 1;
      constraintssourceField.gridheight = 1;
      constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
      constraintssourceField.anchor = GridBagConstraints.WEST;
      constraintssourceField.weightx = 0.0;
      constraintssourceField.weighty = 0.0;
      constraintssourceField.insets = new Insets(5, 5, 0, 0);
      getinfoPanel().add(gettypeField(), constraintssourceField);
      gettypeLabel().setLabelFor(gettypeField());

      // status field
      constraintssourceField.gridx = 2;
      constraintssourceField.gridy = 0;
      constraintssourceField.gridwidth = 1;
      constraintssourceField.gridheight = 1;
      constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
      constraintssourceField.anchor = GridBagConstraints.WEST;
      constraintssourceField.weightx = 0.0;
      constraintssourceField.weighty = 0.0;
      // The 20-pixel left inset separates the second label column from the first label and value
      // pair. Every cell in column 2 uses it.
      constraintssourceField.insets = new Insets(5, 20, 0, 0);
      statusLabel = new JLabel(JCRMUtil.getNLSString("eventViewerStatus"));
      getinfoPanel().add(statusLabel, constraintssourceField);

      // The status and target fields exist only after this method has run. clearFields and
      // displayEvent write to both, so the content pane must be built first, which initialize does
      // before calling displayEvent.
      statusField = new JCRMTextField("N/A");
      statusField.setColumns(11);
      statusField.setEditable(false);
      statusField.setBackground(this.getBackground());

      constraintssourceField.gridx = 3;
      constraintssourceField.gridy = 0;
      constraintssourceField.gridwidth = 1;
      constraintssourceField.gridheight = 1;
      constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
      constraintssourceField.anchor = GridBagConstraints.WEST;
      constraintssourceField.weightx = 0.0;
      constraintssourceField.weighty = 0.0;
      constraintssourceField.insets = new Insets(5, 5, 0, 0);
      getinfoPanel().add(statusField, constraintssourceField);
      statusLabel.setLabelFor(statusField);


      //
      // Date field.
      //
      constraintsdateLabel.gridx = 0;
      constraintsdateLabel.gridy = 1;
      constraintsdateLabel.gridwidth = 1;
      constraintsdateLabel.gridheight = 1;
      constraintsdateLabel.fill = GridBagConstraints.HORIZONTAL;
      constraintsdateLabel.anchor = GridBagConstraints.EAST;
      constraintsdateLabel.weightx = 0.0;
      constraintsdateLabel.weighty = 0.0;
      constraintsdateLabel.insets = new Insets(5, 0, 0, 0);
      getinfoPanel().add(getdateLabel(), constraintsdateLabel);

      constraintsdateField.gridx = 1;
      constraintsdateField.gridy = 1;
      constraintsdateField.gridwidth = 1;
      constraintsdateField.gridheight = 1;
      constraintsdateField.fill = GridBagConstraints.HORIZONTAL;
      constraintsdateField.anchor = GridBagConstraints.CENTER;
      constraintsdateField.weightx = 0.0;
      constraintsdateField.weighty = 0.0;
      constraintsdateField.insets = new Insets(5, 5, 0, 0);
      getinfoPanel().add(getdateField(), constraintsdateField);
      getdateLabel().setLabelFor(getdateField());

      //
      // Time field.
      //
      constraintstypeLabel.gridx = 2;
      constraintstypeLabel.gridy = 1;
      constraintstypeLabel.gridwidth = 1;
      constraintstypeLabel.gridheight = 1;
      constraintstypeLabel.anchor = GridBagConstraints.WEST;
      constraintstypeLabel.weightx = 0.0;
      constraintstypeLabel.weighty = 0.0;
      constraintstypeLabel.insets = new Insets(5, 20, 0, 0);
      getinfoPanel().add(gettimeLabel(), constraintstypeLabel);

      constraintstypeField.gridx = 3;
      constraintstypeField.gridy = 1;
      constraintstypeField.gridwidth = 1;
      constraintstypeField.gridheight = 1;
      constraintstypeField.fill = GridBagConstraints.HORIZONTAL;
      constraintstypeField.anchor = GridBagConstraints.WEST;
      // This is the only cell in the grid with a non-zero weightx, so any extra width from
      // resizing the dialog goes to column 3.
      constraintstypeField.weightx = 1.0;
      constraintstypeField.weighty = 0.0;
      constraintstypeField.insets = new Insets(5, 5, 0, 0);
      getinfoPanel().add(gettimeField(), constraintstypeField);
      gettimeLabel().setLabelFor(gettimeField());

      //
      // Source field.
      //
      constraintssourceLabel.gridx = 0;
      constraintssourceLabel.gridy = 2;
      constraintssourceLabel.gridwidth = 1;
      constraintssourceLabel.gridheight = 1;
      constraintssourceLabel.anchor = GridBagConstraints.WEST;
      constraintssourceLabel.weightx = 0.0;
      constraintssourceLabel.weighty = 0.0;
      // The 7-pixel bottom inset on the last row leaves space above the etched border.
      constraintssourceLabel.insets = new Insets(5, 0, 7, 0);
      getinfoPanel().add(getsourceLabel(), constraintssourceLabel);

      constraintssourceField.gridx = 1;
      constraintssourceField.gridy = 2;
      constraintssourceField.gridwidth = 1;
      constraintssourceField.gridheight = 1;
      constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
      constraintssourceField.anchor = GridBagConstraints.WEST;
      constraintssourceField.weightx = 0.0;
      constraintssourceField.weighty = 0.0;
      constraintssourceField.insets = new Insets(5, 5, 7, 0);
      getinfoPanel().add(getsourceField(), constraintssourceField);
      getsourceLabel().setLabelFor(getsourceField());

      //
      // Target field.
      //
      constraintstimeLabel.gridx = 2;
      constraintstimeLabel.gridy = 2;
      constraintstimeLabel.gridwidth = 1;
      constraintstimeLabel.gridheight = 1;
      constraintstimeLabel.anchor = GridBagConstraints.WEST;
      constraintstimeLabel.weightx = 0.0;
      constraintstimeLabel.weighty = 0.0;
      constraintstimeLabel.insets = new Insets(5, 20, 7, 0);
      // Shows the host name or email address that displayEvent copies from the row's record.
      targetLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerTarget", null));
      getinfoPanel().add(targetLabel, constraintstimeLabel);

      constraintstimeField.gridx = 3;
      constraintstimeField.gridy = 2;
      constraintstimeField.gridwidth = 1;
      constraintstimeField.gridheight = 1;
      constraintstimeField.anchor = GridBagConstraints.CENTER;
      constraintstimeField.fill = GridBagConstraints.HORIZONTAL;
      constraintstimeField.weightx = 0.0;
      constraintstimeField.weighty = 0.0;
      constraintstimeField.insets = new Insets(5, 5, 7, 0);
      targetField = new JCRMTextField();
      targetField.setColumns(11);
      // The background comes from the info panel, which already exists at this point because the
      // field was assigned at the top of this method.
      targetField.setBackground(this.getinfoPanel().getBackground());
      targetField.setEditable(false);
      getinfoPanel().add(targetField, constraintstimeField);
      targetLabel.setLabelFor(targetField);

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjinfoPanel;
  }

  /**
   * getJDialogContentPane property
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(getJDialogContentPaneBorderLayout());
        // The description area fills the centre and grows with the dialog. The grid of fields sits
        // above it, and the buttons below.
        getJDialogContentPane().add(new JScrollPane(getdescriptionArea()), "Center");
        getJDialogContentPane().add(getJPanel1(), "North");
        getJDialogContentPane().add(getdummyPanel(), "South");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjJDialogContentPane;
  }

  /**
   * getJDialogContentPaneBorderLayout property
   */
  private BorderLayout getJDialogContentPaneBorderLayout() {
    BorderLayout ivjJDialogContentPaneBorderLayout = null;

    try {
      ivjJDialogContentPaneBorderLayout = new BorderLayout();
      // The 7-pixel vertical gap separates the top block, the description area and the button row.
      ivjJDialogContentPaneBorderLayout.setVgap(7);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    return ivjJDialogContentPaneBorderLayout;
  }

  /**
   * getJPanel1 property
   */
  private JPanel getJPanel1() {
    // The info grid fills the centre of this panel and the description caption sits at the bottom,
    // so the caption ends up directly above the scrolling description area in the content pane.
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(getJPanel1BorderLayout());
        getJPanel1().add(getdescriptionLabel(), "South");
        getJPanel1().add(getinfoPanel(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjJPanel1;
  }

  /**
   * getJPanel1BorderLayout property
   */
  private BorderLayout getJPanel1BorderLayout() {
    BorderLayout ivjJPanel1BorderLayout = null;

    try {
      ivjJPanel1BorderLayout = new BorderLayout();
      // The 5-pixel vertical gap separates the info grid from the caption below it.
      ivjJPanel1BorderLayout.setVgap(5);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    return ivjJPanel1BorderLayout;
  }

  /**
   * getnextButton property
   */
  final JButton getnextButton() {
    if (ivjnextButton == null) {
      try {
        ivjnextButton = new JButton();
        ivjnextButton.setName("nextButton");
        ivjnextButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerNextTooltip", null));
        // The mnemonic comes from a separate localized key, not from the button text, so
        // translations can choose a different letter.
        ivjnextButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerNextButtonS", null).charAt(0));
        ivjnextButton.setText(JCRMUtil.makeNLSString("eventViewerNextButton", null));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjnextButton;
  }

  /**
   * getPreferredSize property
   */
  public Dimension getPreferredSize() {
    // A fixed size of 404 by 285, whatever the content, so a long description scrolls rather than
    // enlarging the dialog.
    return new Dimension(404, 285);
  }

  /**
   * getprevButton property
   */
  final JButton getprevButton() {
    if (ivjprevButton == null) {
      try {
        ivjprevButton = new JButton();
        ivjprevButton.setName("prevButton");
        ivjprevButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerPrevTooltip", null));
        // As with Next, the mnemonic key is separate from the label key.
        ivjprevButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerPrevButtonS", null).charAt(0));
        ivjprevButton.setText(JCRMUtil.makeNLSString("eventViewerPrevButton", null));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjprevButton;
  }

  /**
   * getsourceField property
   */
  private JCRMTextField getsourceField() {
    if (ivjsourceField == null) {
      try {
        ivjsourceField = new JCRMTextField();
        ivjsourceField.setName("sourceField");
        ivjsourceField.setEditable(false);
        ivjsourceField.setColumns(11);
        ivjsourceField.setBackground(getbuttonPanel().getBackground());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjsourceField;
  }

  /**
   * getsourceLabel property
   */
  private JLabel getsourceLabel() {
    if (ivjsourceLabel == null) {
      try {
        // Unlike the other labels, the text is passed to the constructor instead of set
        // afterwards; the result is the same.
        ivjsourceLabel = new JLabel(JCRMUtil.getNLSString("eventViewerSource"));
        ivjsourceLabel.setName("sourceLabel");
        ivjsourceLabel.setForeground(UIManager.getColor("controlText"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjsourceLabel;
  }

  /**
   * gettimeField property
   */
  private JCRMTextField gettimeField() {
    if (ivjtimeField == null) {
      try {
        ivjtimeField = new JCRMTextField();
        ivjtimeField.setName("timeField");
        ivjtimeField.setEditable(false);
        ivjtimeField.setColumns(11);
        ivjtimeField.setBackground(getbuttonPanel().getBackground());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjtimeField;
  }

  /**
   * gettimeLabel property
   */
  private JLabel gettimeLabel() {
    if (ivjtimeLabel == null) {
      try {
        ivjtimeLabel = new JLabel();
        ivjtimeLabel.setName("timeLabel");
        ivjtimeLabel.setText(JCRMUtil.makeNLSString("eventViewerTime", null));
        ivjtimeLabel.setForeground(UIManager.getColor("controlText"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjtimeLabel;
  }

  /**
   * gettypeField property
   */
  private JCRMTextField gettypeField() {
    if (ivjtypeField == null) {
      try {
        ivjtypeField = new JCRMTextField();
        ivjtypeField.setBackground(getbuttonPanel().getBackground());
        ivjtypeField.setName("typeField");
        ivjtypeField.setEditable(false);
        ivjtypeField.setColumns(11);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjtypeField;
  }

  /**
   * gettypeLabel property
   */
  private JLabel gettypeLabel() {
    if (ivjtypeLabel == null) {
      try {
        ivjtypeLabel = new JLabel();
        ivjtypeLabel.setName("typeLabel");
        ivjtypeLabel.setText(JCRMUtil.makeNLSString("eventViewerType", null));
        ivjtypeLabel.setForeground(UIManager.getColor("controlText"));
        ivjtypeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjtypeLabel;
  }

  /**
   * Every try/catch in this class sends its Throwable here, and the body is empty. The exception
   * is dropped, and the caller carries on with whatever was built before the failure.
   */
  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * helpAction
   */
  private void helpAction(java.awt.event.ActionEvent event) {
    try {
      helpEvent(event);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * helpEvent
   */
  public void helpEvent(ActionEvent actionEvent) {
  }

  /**
   * initConnections
   */
  private void initConnections() {
    // The getters create the buttons if they do not exist yet. The focus listener is added to the
    // dialog itself, and focusGained filters on that source.
    getcloseButton().addActionListener(this);
    getprevButton().addActionListener(this);
    getnextButton().addActionListener(this);
    this.addFocusListener(this);
  }

  /**
   * initialize
   */
  private void initialize() {
    // Order matters here. Setting the content pane creates every field, including statusField and
    // targetField. The listeners come next, then the first display, then the button state, which
    // depends on the selection that display shows.
    this.setName("EventViewerDlg");
        // Closing from the title bar runs the windowClosing listener in the constructor first and
        // then disposes the dialog.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setContentPane(getJDialogContentPane());
    initConnections();

    if (table != null) {
      displayEvent(selRow);
    }

    // Runs after the display so the buttons match the row that opened the dialog. If nothing was
    // selected, the buttons keep their default enabled state.
    enableButtons();
  }

  /**
   * nextAction
   */
  private void nextAction(java.awt.event.ActionEvent event) {
    try {
      nextEvent();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * nextEvent
   */
  private void nextEvent() {
    // Advances the table selection by one row unless it is already on the last row. In either case
    // the selected row is then redisplayed. With 4 rows, selection 2 moves to 3, and selection 3
    // stays at 3. With no selection (-1) and at least two rows, -1 is below the last index, so row
    // 0 becomes selected.
    int selRow = table.getSelectedRow();

    // see if table has anything in it
    if (table == null) {
      return;
    }

    if (selRow < table.getRowCount()-1) {
      table.setRowSelectionInterval(selRow+1,selRow+1);
    }

    // display next row info
    displayEvent(table.getSelectedRow());
    // Scrolls the table behind the modal dialog so the newly selected row stays in view. The cell
    // rectangle includes the intercell spacing.
    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));

    // Recomputed after moving, so Next is disabled once the last row is reached.
    enableButtons();
  }

  /**
   * previousAction
   */
  private void previousAction(java.awt.event.ActionEvent event) {
    try {
      previousEvent();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * previousEvent
   */
  private void previousEvent() {
    // Moves the selection up one row only when it is above 0. At row 0, or with no selection, the
    // selection is unchanged and the same row is redisplayed.
    int selRow = table.getSelectedRow();

    // see if table has anything in it
    if (table == null) {
      return;
    }

    if (selRow > 0) {
      table.setRowSelectionInterval(selRow-1,selRow-1);
    }

    // display previous row info
    displayEvent(table.getSelectedRow());
    // Keeps the table scrolled to the selected row, as in nextEvent.
    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));

    enableButtons();
  }

    /**
     * tableChanged is called whenever the table changes.  Rows being
     * inserted refresh the displayed event and the button state.
     */
    public void tableChanged(TableModelEvent evt) {
        // refresh the display when rows are inserted
        if (evt.getType() == TableModelEvent.INSERT) {
            displayEvent(table.getSelectedRow());
            enableButtons();
        }
    }
}
