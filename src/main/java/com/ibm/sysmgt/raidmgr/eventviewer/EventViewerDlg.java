/*
 * A modal dialog shows the details of one event from the event viewer's table, and its Previous
 * and Next buttons step through events by moving the table's selection. The constructor turns the
 * table's selected row into an index into the sorter's event list. `initialize` then builds the
 * widgets through lazy getters, and `displayEvent` fills them from one `RaidEvent`. The
 * troubleshoot button's topic follows the event on show, and when the help panel is open it is
 * reopened at each new event's topic. The dialog listens to the table model so inserted events are
 * picked up, and it removes its listeners when it is closed.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.DateFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Serves as the action listener for its own buttons, the focus listener for itself, and the model
 * listener for the event table. All shown events come from the `eventList` snapshot, indexed by
 * sorted row.
 */
public class EventViewerDlg extends CenteredDialog implements ActionListener,FocusListener,TableModelListener, ListSelectionListener {

	/**
	 * Holds the event most recently passed to `displayEvent`, even when that list entry is null;
	 * `deactivateHelp` reads its event code.
	 */
	private RaidEvent currentEvent;
	private Box buttonBox;
	private JPanel buttonPanel;
	private JButton closeButton;
	private NoFocusTextField dateField;
	private JLabel dateLabel;
	private JTextArea descriptionArea;
	private JCRMTroubleshootButton helpButton;
	private JPanel infoPanel;
	private JPanel JDialogContentPane;
	private JButton nextButton;
	private JButton prevButton;
	private NoFocusTextField sourceField;
	private JLabel sourceLabel;
	private NoFocusTextField timeField;
	private JLabel timeLabel;
	private NoFocusTextField typeField;
	private JLabel typeLabel;
	private JLabel descriptionLabel;
	private BorderLayout JDialogContentPaneBorderLayout;
	private JPanel JPanel1;
	private BorderLayout JPanel1BorderLayout;
	private GridLayout buttonPanelGridLayout;
	/**
	 * Holds the viewer's event table. Its model is cast to `EventViewerSorter` wherever rows are
	 * translated or the list is fetched.
	 */
	EventTable table;
	private EventViewer eventViewer;
	/**
	 * Holds the sorted row computed in the constructor and read only by `initialize`.
	 * `enableButtons`, `nextAction` and `previousAction` declare locals with the same name that
	 * hide this field.
	 */
	private int selRow;
	private BorderLayout dummyPanelBorderLayout;
	private JLabel dummyLabel;
	/**
	 * Holds a snapshot of the sorter's events. `tableChanged` refreshes it only on inserts.
	 */
	private RaidEvent[] eventList;

	/**
	 * Is true between `activateHelp` and `deactivateHelp`; while it is set, `displayEvent`
	 * re-points the open help at each new event.
	 */
	private boolean helpActivated;

	private static JCRMImageIcon infoIcon = JCRMImageIcon.getIcon("s_info.gif");
	private static JCRMImageIcon alertIcon = JCRMImageIcon.getIcon("s_alert.gif");	
	private static JCRMImageIcon errorIcon = JCRMImageIcon.getIcon("s_error.gif");
	private static JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("s_blank.gif");

	/**
	 * The same event date fills two fields: the short date format for the date field and the long
	 * time format for the time field.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	private static DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);

public EventViewerDlg(EventViewer eventViewer) {

	// The owner is the frame that holds the table, and the title stays empty until `initialize`
	// sets it from the table model type.
	super(JCRMDialog.getFrameForComponent(eventViewer.getEventTable()),"");

	this.eventViewer = eventViewer;
	table = eventViewer.getEventTable();
	// `getSelectedRow` returns a view row, which the sorter maps to the index used with
	// `eventList`.
	selRow = ((EventViewerSorter)table.getModel()).getSortedRow(table.getSelectedRow());
	eventList = ((EventViewerSorter)table.getModel()).getEventList();
	setModal(true);

	// On window close, the dialog detaches from the table model, the selection model, its three
	// buttons and its own focus events.
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
			table.getModel().removeTableModelListener(EventViewerDlg.this);
			table.getSelectionModel().removeListSelectionListener(EventViewerDlg.this);
			getcloseButton().removeActionListener(EventViewerDlg.this);		
			getprevButton().removeActionListener(EventViewerDlg.this);		
			getnextButton().removeActionListener(EventViewerDlg.this);		
			removeFocusListener(EventViewerDlg.this);
		}
	});

	// Registers before `initialize` so that `tableChanged` can refresh `eventList` and the buttons
	// while the dialog is open.
	table.getModel().addTableModelListener(this);
	
	// The widgets are built and the first event is filled in before `pack`, so the dialog is sized
	// to the real content.
	initialize();
	pack();
}

	public void actionPerformed(java.awt.event.ActionEvent e) {

		// Each source is a distinct button, so at most one of these three tests matches.
		if (e.getSource() == getcloseButton())
			closeAction(e);

		if (e.getSource() == getprevButton())
			previousAction(e);

		if (e.getSource() == getnextButton())
			nextAction(e);

	}

	/**
	 * Hides the dialog through the overridden `setVisible`, so the viewer is told, and then stops
	 * listening to the table model.
	 */
	private void closeAction(java.awt.event.ActionEvent event) {
	try {
		setVisible(false);
		table.getModel().removeTableModelListener(this);
	} catch (Exception Exc) {
		handleException(Exc);
	}
	}

	private void displayEvent(int row) {

		// An index outside the list returns at once and leaves `currentEvent` and every field
		// unchanged.
		if (row < 0 || row > eventList.length-1)
			return;

		RaidEvent evt = eventList[row];

		// `currentEvent` is set before the null test, so a null entry clears it while the fields
		// keep the previous event's text.
		currentEvent = evt;

		if (evt == null)
			return;

		getdateField().setText(df.format(evt.getEventDate()));
		gettimeField().setText(tf.format(evt.getEventDate()));
		getsourceField().setText(evt.getServerName());

		// Maps the numeric type to a localized word: 1 is info, 8 is progress, 2 is warning and 4
		// is error. Any other code, for example 3, shows the "unknown" string.
		String type;
		if (evt.getEventType() == 1)
			type = JCRMUtil.getNLSString("eventViewerInfo");
		else if (evt.getEventType() == 8)
			type = JCRMUtil.getNLSString("eventViewerProgress");
		else if (evt.getEventType() == 2)
			type = JCRMUtil.getNLSString("eventViewerWarning");
		else if (evt.getEventType() == 4)
			type = JCRMUtil.getNLSString("eventViewerError");
		else
			type = JCRMUtil.getNLSString("unknown");

		gettypeField().setText(type);
		try
		{
			// Agent and SAN models always show the raw event string, as do events without a key.
			// Other models build localized text from the key and its arguments.
			if((eventViewer.getTableModel() instanceof AgentEventTableModel) || (eventViewer.getTableModel() instanceof SanEventTableModel) || evt.getEventKey() == null)
				getdescriptionArea().setText(evt.getEventString());
			else
				getdescriptionArea().setText(JCRMUtil.makeNLSString(evt.getEventKey(), evt.getEventKeyArgs()));
		}
		catch (NullPointerException e)
		{
			// A `NullPointerException` raised anywhere in the lookup falls back to the raw event
			// string.
			getdescriptionArea().setText(evt.getEventString());
		}
		// The troubleshoot topic is the event code when help has a page for it. Otherwise the
		// topic falls back to "eventOK", so `helpURL` is never left null.
		URL helpURL = HelpSystem.getURLFromTroubleID(evt.getEventCode());
		if(helpURL!=null)
		{
			helpButton.setTroubleshootTopicID(evt.getEventCode());
		} else
		{
			helpURL = HelpSystem.getURLFromTroubleID("eventOK");
		    helpButton.setTroubleshootTopicID("eventOK");
		}
		// While the help panel is open, it is reopened at the new event's page as the user steps
		// with Previous and Next.
		if(helpActivated)
		{
		    activateHelp(helpURL);
		}

		// In the Coyote environment, help is disabled for the
		// opFailedLoginError event.
		if((JCRMUtil.isCoyoteEnvironment())){
    		// This runs after the help setup above, so for this event key in that environment the
    		// button ends disabled.
    		if(evt.getEventKey() != null && evt.getEventKey().equals("opFailedLoginError")){
    			helpButton.setEnabled(false); 
    		}    
		}
	}

	/**
	 * Disables the troubleshoot button while help is shown and records that help is open, so
	 * `displayEvent` follows later events into the help panel.
	 */
	public void activateHelp(URL url)
	{
		helpButton.setEnabled(false);
		super.activateHelp(url);
		helpActivated = true;
	}

	/**
	 * Restores the topic with the same lookup and fallback as `displayEvent`. It reads
	 * `currentEvent`, so an event must have been displayed first.
	 */
	public void deactivateHelp()
	{
		// reset the troubleshoot topic to the current event's context help
		URL helpURL = HelpSystem.getURLFromTroubleID(currentEvent.getEventCode());
		if(helpURL!=null)
		{
			helpButton.setTroubleshootTopicID(currentEvent.getEventCode());
		} else
		{
			helpButton.setTroubleshootTopicID("eventOK");
		}
		super.deactivateHelp();
		helpActivated = false;
	}

	/**
	 * Private wrapper that disposes the dialog and routes any exception to `handleException`.
	 */
	private void dispose(java.awt.event.ActionEvent event) {
	try {
		dispose();
	} catch (Exception Exc) {
		handleException(Exc);
	}
	}

	/**
	 * Sets Previous and Next from the table's selected view row and row count. With one row, both
	 * are disabled. With row 0 of 5, only Next is enabled. With row 4 of 5, only Previous is
	 * enabled. Any row in between enables both.
	 */
	private void enableButtons() {

		if (table == null)
			return;

		int selRow = table.getSelectedRow();
		// With no selection, the buttons keep their current state and focus is not moved.
		if (selRow == -1) return;

		if ((selRow == (table.getRowCount()-1)) && (selRow == 0)) {
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(false);
			// Every branch ends by focusing Close, since a button it just disabled may have held
			// focus.
			getcloseButton().requestFocus();
			return;
		}

		if (selRow == 0) {
			getnextButton().setEnabled(true);
			getprevButton().setEnabled(false);
			getcloseButton().requestFocus();
			return;
		}

		if (selRow == (table.getRowCount()-1)) {
			getnextButton().setEnabled(false);
			getprevButton().setEnabled(true);
			getcloseButton().requestFocus();
			return;
		}

		getnextButton().setEnabled(true);
		getprevButton().setEnabled(true);
		getcloseButton().requestFocus();
	}

	/**
	 * Focus that lands on the dialog itself is passed to Close; the fields and description area
	 * refuse focus, so only buttons can hold it.
	 */
	public void focusGained(FocusEvent e) {
		if (e.getSource() == this)
			getcloseButton().requestFocus();
	}

	public void focusLost(FocusEvent e) {
	}

	final JButton getcloseButton() {
	if (closeButton == null) {
		try {
			closeButton = new JButton();
			closeButton.setName("closeButton");
			closeButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerOKTooltip", null));
			// The mnemonic is the first character of the localized shortcut string. An empty
			// string throws there, so the remaining setter is skipped and `handleException` is
			// called.
			closeButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerOKShortcut",null).charAt(0));
			closeButton.setText(JCRMUtil.makeNLSString("eventViewerOKButton", null));
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return closeButton;
	}

	private NoFocusTextField getdateField() {
	if (dateField == null) {
		try {
			dateField = new NoFocusTextField(EventViewerDlg.this);
			dateField.setName("dateField");
			// Placeholder text only; `displayEvent` overwrites it with the formatted event date.
			dateField.setText("02/24/1999");
			// Calls back into `getinfoPanel`. That is safe from recursion only because
			// `getinfoPanel` assigns `infoPanel` before building its children.
			dateField.setBackground(getinfoPanel().getBackground());
			dateField.setColumns(10);
			dateField.setEditable(false);
			dateField.setEnabled(true);			
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return dateField;
	}

	private JLabel getdateLabel() {
	if (dateLabel == null) {
		try {
			dateLabel = new JLabel();
			dateLabel.setName("dateLabel");
			dateLabel.setText(JCRMUtil.makeNLSString("eventViewerDate", null));
			dateLabel.setForeground(UIManager.getColor("controlText"));
			dateLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return dateLabel;
	}

	private JTextArea getdescriptionArea() {
	if (descriptionArea == null) {
		try {
			// Four rows high with no fixed column count. Overriding `isFocusable` keeps the
			// read-only text out of the focus cycle.
			descriptionArea = new JTextArea(4,0) {
				public boolean isFocusable() {
					return false;
				}
			};
			descriptionArea.setName("descriptionArea");
			descriptionArea.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			descriptionArea.setBackground(getinfoPanel().getBackground());
			descriptionArea.setEditable(false);
			descriptionArea.setLineWrap(true);
			descriptionArea.setWrapStyleWord(true);
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return descriptionArea;
	}

	private JLabel getdescriptionLabel() {
	if (descriptionLabel == null) {
		try {
			descriptionLabel = new JLabel();
			descriptionLabel.setName("descriptionLabel");
			descriptionLabel.setIconTextGap(0);
			descriptionLabel.setText(JCRMUtil.makeNLSString("eventViewerDescription", null));
			descriptionLabel.setForeground(UIManager.getColor("controlText"));
			descriptionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			descriptionLabel.setLabelFor(getdescriptionArea());
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return descriptionLabel;
	}

	private JButton gethelpButton() {
	if (helpButton == null) {
		try {
			// `displayEvent`, `activateHelp`, `deactivateHelp` and `initialize` use the
			// `helpButton` field directly, so this getter must run before any of them.
			helpButton = new JCRMTroubleshootButton(this);
			helpButton.setName("helpButton");
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return helpButton;
	}

	private JPanel getinfoPanel() {

	// These constraint objects are created on every call but are used only on the first call, when
	// the panel is built.
	GridBagConstraints constraintsdateLabel = new GridBagConstraints();
	GridBagConstraints constraintsdateField = new GridBagConstraints();
	GridBagConstraints constraintstypeLabel = new GridBagConstraints();
	GridBagConstraints constraintstypeField = new GridBagConstraints();
	GridBagConstraints constraintstimeLabel = new GridBagConstraints();
	GridBagConstraints constraintstimeField = new GridBagConstraints();
	GridBagConstraints constraintssourceLabel = new GridBagConstraints();
	GridBagConstraints constraintssourceField = new GridBagConstraints();

	if (infoPanel == null) {
		try {
			// The panel is stored in the field before any child is added. Nested `getinfoPanel`
			// calls from the field getters (for their background) then get this panel back instead
			// of building another.
			infoPanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(5,5,5,5);
				}
			};
			infoPanel.setName("infoPanel");
			infoPanel.setBorder(new EtchedBorder());
			infoPanel.setLayout(new GridBagLayout());

			// The variable names do not match what they place. Row 0 holds the type label and
			// field at columns 0 and 1, then the source label and field at columns 2 and 3. Row 1
			// holds the date label and field, then the time label and field.
			constraintsdateLabel.gridx = 0;
			constraintsdateLabel.gridy = 0;
			constraintsdateLabel.gridwidth = 1;
			constraintsdateLabel.gridheight = 1;
			constraintsdateLabel.fill = GridBagConstraints.HORIZONTAL;
			constraintsdateLabel.anchor = GridBagConstraints.EAST;
			constraintsdateLabel.weightx = 0.0;
			constraintsdateLabel.weighty = 0.0;
			constraintsdateLabel.insets = new Insets(10,0,0,0);
			getinfoPanel().add(gettypeLabel(), constraintsdateLabel);

			constraintsdateField.gridx = 1;
			constraintsdateField.gridy = 0;
			constraintsdateField.gridwidth = 1;
			constraintsdateField.gridheight = 1;
			constraintsdateField.fill = GridBagConstraints.HORIZONTAL;
			constraintsdateField.anchor = GridBagConstraints.CENTER;
			constraintsdateField.weightx = 0.0;
			constraintsdateField.weighty = 0.0;
			constraintsdateField.insets = new Insets(10,5,0,0);
			getinfoPanel().add(gettypeField(), constraintsdateField);
			gettypeLabel().setLabelFor(gettypeField());

			constraintstypeLabel.gridx = 2;
			constraintstypeLabel.gridy = 0;
			constraintstypeLabel.gridwidth = 1;
			constraintstypeLabel.gridheight = 1;
			constraintstypeLabel.anchor = GridBagConstraints.WEST;
			constraintstypeLabel.weightx = 0.0;
			constraintstypeLabel.weighty = 0.0;
			constraintstypeLabel.insets = new Insets(10,20,0,0);
			// The source label and field are added only when the OEM parameters report remote
			// access. The `setLabelFor` link below is made either way.
			if (JCRMUtil.getOEMParameters().hasRemoteAccess())
				getinfoPanel().add(getsourceLabel(), constraintstypeLabel);

			constraintstypeField.gridx = 3;
			constraintstypeField.gridy = 0;
			constraintstypeField.gridwidth = 1;
			constraintstypeField.gridheight = 1;
			constraintstypeField.fill = GridBagConstraints.HORIZONTAL;
			constraintstypeField.anchor = GridBagConstraints.WEST;
			// The only column with non-zero horizontal weight, so it takes any extra width when
			// the source field is present.
			constraintstypeField.weightx = 1.0;
			constraintstypeField.weighty = 0.0;
			constraintstypeField.insets = new Insets(10,5,0,0);
			if (JCRMUtil.getOEMParameters().hasRemoteAccess())
				getinfoPanel().add(getsourceField(), constraintstypeField);
			getsourceLabel().setLabelFor(getsourceField());

			constraintstimeLabel.gridx = 0;
			constraintstimeLabel.gridy = 1;
			constraintstimeLabel.gridwidth = 1;
			constraintstimeLabel.gridheight = 1;
			constraintstimeLabel.anchor = GridBagConstraints.WEST;
			constraintstimeLabel.weightx = 0.0;
			constraintstimeLabel.weighty = 0.0;
			constraintstimeLabel.insets = new Insets(5,0,7,0);
			getinfoPanel().add(getdateLabel(), constraintstimeLabel);

			constraintstimeField.gridx = 1;
			constraintstimeField.gridy = 1;
			constraintstimeField.gridwidth = 1;
			constraintstimeField.gridheight = 1;
			constraintstimeField.fill = GridBagConstraints.HORIZONTAL;
			constraintstimeField.anchor = GridBagConstraints.WEST;
			constraintstimeField.weightx = 0.0;
			constraintstimeField.weighty = 0.0;
			constraintstimeField.insets = new Insets(5,5,7,0);
			getinfoPanel().add(getdateField(), constraintstimeField);
			getdateLabel().setLabelFor(getdateField());

			constraintssourceLabel.gridx = 2;
			constraintssourceLabel.gridy = 1;
			constraintssourceLabel.gridwidth = 1;
			constraintssourceLabel.gridheight = 1;
			constraintssourceLabel.anchor = GridBagConstraints.WEST;
			constraintssourceLabel.weightx = 0.0;
			constraintssourceLabel.weighty = 0.0;
			constraintssourceLabel.insets = new Insets(5,20,7,0);
			getinfoPanel().add(gettimeLabel(), constraintssourceLabel);

			constraintssourceField.gridx = 3;
			constraintssourceField.gridy = 1;
			constraintssourceField.gridwidth = 1;
			constraintssourceField.gridheight = 1;
			constraintssourceField.fill = GridBagConstraints.HORIZONTAL;
			constraintssourceField.anchor = GridBagConstraints.WEST;
			constraintssourceField.weightx = 0.0;
			constraintssourceField.weighty = 0.0;
			constraintssourceField.insets = new Insets(5,5,7,0);
			getinfoPanel().add(gettimeField(), constraintssourceField);
			gettimeLabel().setLabelFor(gettimeField());
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return infoPanel;
	}

	final JButton getnextButton() {
	if (nextButton == null) {
		try {
		nextButton = new JButton();
		nextButton.setName("nextButton");
		nextButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerNextTooltip", null));
		nextButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerNextButtonS",null).charAt(0));
		nextButton.setText(JCRMUtil.makeNLSString("eventViewerNextButton",null));
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return nextButton;
	}

	final JButton getprevButton() {
	if (prevButton == null) {
		try {
		prevButton = new JButton();
		prevButton.setName("prevButton");
		prevButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerPrevTooltip", null));
		prevButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerPrevButtonS",null).charAt(0));
		prevButton.setText(JCRMUtil.makeNLSString("eventViewerPrevButton",null));
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return prevButton;
	}

	private NoFocusTextField getsourceField() {
	if (sourceField == null) {
		try {
			sourceField = new NoFocusTextField(EventViewerDlg.this);
			sourceField.setName("sourceField");
			sourceField.setEnabled(true);
			sourceField.setEditable(false);
			sourceField.setColumns(20);
			sourceField.setBackground(getinfoPanel().getBackground());
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return sourceField;
	}

	private JLabel getsourceLabel() {
	if (sourceLabel == null) {
		try {
			// The label above the source value depends on the table model: source, host name for
			// notify events, or user name for security events. Any other model gets the source
			// text.
			if (eventViewer.getTableModel() instanceof GUIEventTableModel)
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerSource", null));
			else if (eventViewer.getTableModel() instanceof NotifyEventTableModel)
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("notHostname", null));
			else if (eventViewer.getTableModel() instanceof SecurityEventTableModel)
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("secUsername", null));
			else	
				sourceLabel = new JLabel(JCRMUtil.makeNLSString("eventViewerSource", null));

			sourceLabel.setName("sourceLabel");
			sourceLabel.setForeground(UIManager.getColor("controlText"));
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return sourceLabel;
	}

	private NoFocusTextField gettimeField() {
	if (timeField == null) {
		try {
			timeField = new NoFocusTextField(EventViewerDlg.this);
			timeField.setName("timeField");
			timeField.setEditable(false);
			timeField.setColumns(10);
			timeField.setBackground(getinfoPanel().getBackground());
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return timeField;
	}

	private JLabel gettimeLabel() {
	if (timeLabel == null) {
		try {
			timeLabel = new JLabel();
			timeLabel.setName("timeLabel");
			timeLabel.setText(JCRMUtil.makeNLSString("eventViewerTime", null));
			timeLabel.setForeground(UIManager.getColor("controlText"));
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return timeLabel;
	}

	private NoFocusTextField gettypeField() {
	if (typeField == null) {
		try {
			typeField = new NoFocusTextField(EventViewerDlg.this);
			typeField.setText(JCRMUtil.getNLSString("info"));
			typeField.setName("typeField");
			typeField.setEditable(false);
			typeField.setColumns(15);
			// Takes the dialog's background, while the other read-only fields copy the info
			// panel's background.
			typeField.setBackground(getBackground());
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return typeField;
	}

	private JLabel gettypeLabel() {
	if (typeLabel == null) {
		try {
			typeLabel = new JLabel();
			typeLabel.setName("typeLabel");
			typeLabel.setText(JCRMUtil.makeNLSString("eventViewerType", null));
			typeLabel.setForeground(UIManager.getColor("controlText"));
			typeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		} catch (Exception Exc) {
			handleException(Exc);
		}
	}
	return typeLabel;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	public void helpEvent(java.awt.event.ActionEvent actionEvent) {

	}

	private void initialize() {
	setName("EventViewerDlg");
	// The title is chosen by the table model type, with the configuration detail title as the
	// fallback.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	if (eventViewer.getTableModel() instanceof NotifyEventTableModel) 
	    setTitle(JCRMUtil.getNLSString("eventViewerNotifyDetail"));
	else if (eventViewer.getTableModel() instanceof SecurityEventTableModel)
	    setTitle(JCRMUtil.getNLSString("eventViewerSecureDetail"));
	else if (eventViewer.getTableModel() instanceof SNMPEventTableModel)
	    setTitle(JCRMUtil.getNLSString("eventViewerSnmpDetail"));
	else if (eventViewer.getTableModel() instanceof SMTPEventTableModel)
	    setTitle(JCRMUtil.getNLSString("eventViewerSmtpDetail"));
	else if (eventViewer.getTableModel() instanceof ScheduleEventTableModel)
	    setTitle(JCRMUtil.getNLSString("eventViewerScheduleDetail"));
	else 	
	    setTitle(JCRMUtil.getNLSString("eventViewerConfigDetail"));

	JPanel1 = new JPanel();
	BorderLayout JPanel1BorderLayout = new BorderLayout();
	JPanel1BorderLayout.setVgap(5);
	JPanel1.setLayout(JPanel1BorderLayout);
	// The description label sits below the info grid, which puts it directly above the description
	// area in the content pane's center.
	JPanel1.add(getdescriptionLabel(),BorderLayout.SOUTH);
	JPanel1.add(getinfoPanel(),BorderLayout.CENTER);

	buttonBox = Box.createHorizontalBox();
	buttonBox.add(Box.createHorizontalGlue());
	buttonBox.add(getprevButton());
	buttonBox.add(getnextButton());
	buttonBox.add(Box.createHorizontalStrut(10));
	buttonBox.add(getcloseButton());
	buttonBox.add(Box.createHorizontalStrut(10));
	buttonBox.add(gethelpButton());

	buttonPanel = new JPanel();
	buttonPanel.setLayout(new BorderLayout());
	buttonPanel.add(buttonBox,BorderLayout.EAST);

	JDialogContentPane = new JPanel();
	BorderLayout JDialogContentPaneBorderLayout = new BorderLayout();
	JDialogContentPaneBorderLayout.setVgap(7);
	JDialogContentPane.setLayout(JDialogContentPaneBorderLayout);	
	// The description area sits in a scroll pane in the center, so long wrapped text scrolls
	// instead of growing the dialog.
	JDialogContentPane.add(new JScrollPane(getdescriptionArea()),BorderLayout.CENTER);
	JDialogContentPane.add(JPanel1,BorderLayout.NORTH);
	JDialogContentPane.add(buttonPanel,BorderLayout.SOUTH);
		
	setContentPane(JDialogContentPane);

	getcloseButton().addActionListener(this);		
	getprevButton().addActionListener(this);		
	getnextButton().addActionListener(this);		
	addFocusListener(this);
	addKeyListener(helpButton.getF1KeyAdapter());

	// Fills the fields only after every widget and the help button exist, then sets the navigation
	// buttons for the current selection.
	if (table != null)
		displayEvent(selRow);

	enableButtons();
	}

	private void nextAction(java.awt.event.ActionEvent event) {
	try {
		// Uses the table's selected view row. When it is not the last row, the next view row is
		// selected and `selRow` becomes the sorter's next sorted row. For example, with view row 2
		// of 6, row 3 is selected and the event at `getNextSortedRow(2)` is shown. On the last row
		// the selection stays put and `displayEvent` gets the unchanged index.
		int selRow = table.getSelectedRow();
		if (table == null)
			return;

		if (selRow < (table.getRowCount()-1)) {
			table.setRowSelectionInterval(selRow+1,selRow+1);
			selRow = ((EventViewerSorter)table.getModel()).getNextSortedRow(selRow);
		}

		displayEvent(selRow);
		// Scrolls the table so the newly selected row is visible behind the dialog.
		table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),0,true));
		enableButtons();
	} catch (Exception Exc) {
		handleException(Exc);
	}
	}

	private void previousAction(java.awt.event.ActionEvent event) {
	try {
		// Mirrors `nextAction`: it moves the selection up one view row and shows the event at the
		// sorter's previous sorted row. On row 0 nothing moves.
		int selRow = table.getSelectedRow();
		if (table == null)
			return;

		if (selRow > 0) {
			table.setRowSelectionInterval(selRow-1,selRow-1);
			selRow = ((EventViewerSorter)table.getModel()).getPrevSortedRow(selRow);
		}

		displayEvent(selRow);
		table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),0,true));
		enableButtons();
	} catch (Exception Exc) {
		handleException(Exc);
	}
	}

	/**
	 * The viewer is told first because the dialog is modal, and `super.setVisible(true)` does not
	 * return until the dialog is hidden.
	 */
	public void setVisible(boolean show) {
		eventViewer.setDialogVisible(show);
		super.setVisible(show);
	}

	public void tableChanged(TableModelEvent evt) {
		// Only inserts refresh the snapshot and button states; updates and deletes are ignored
		// here.
		if (evt.getType() == TableModelEvent.INSERT) {
			eventList = ((EventViewerSorter)table.getModel()).getEventList();
			enableButtons();
		}
	}

	/**
	 * Recomputes Previous and Next whenever the table's selection changes.
	 */
	public void valueChanged(ListSelectionEvent event) {
		enableButtons();
	}

	/**
	 * A read-only text field that never accepts focus, which keeps keyboard focus on the dialog's
	 * buttons. The owner is stored but not read here.
	 */
	private static class NoFocusTextField extends JTextField
	{
	    private final EventViewerDlg owner;

	    private NoFocusTextField(EventViewerDlg owner)
	    {
		this.owner = owner;
	    }

	    public boolean isFocusable()
	    {
		return false;
	    }
	}
}
