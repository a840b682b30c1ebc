/*
 * Shows a tabbed options dialog for startup, alarm and display settings, filled from an OptionInfo
 * and returning a new OptionInfo when the user accepts. The constructor builds up to three tabs
 * and records each tab's type in tabList by position, so getTabIndexFromType and
 * getTabTypeFromIndex can map between tab positions and the type constants even when the
 * remote-access tab is left out. getOptionInfo shows the dialog and reads the result once it is
 * hidden. onOkAction validates the alarm fields, fills resultOptions, applies the display units
 * and refreshes views before hiding; onCancelAction only hides. Tab switches reach stateChanged,
 * which keeps the help topic in step with the selected tab.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OptionDialog extends CenteredDialog	implements ChangeListener
{
	//Tab types - tabList holds them in the order the tabs are shown
	private static final int REMOTE_ACCESS_TAB	= 0;
	private static final int ALARM_TAB	        = 1;
	private static final int UNITS_TAB          = 2;

	/**
	 * Set by onOkAction and cleared by onCancelAction; getOptionInfo reads it after the dialog is
	 * hidden to choose between resultOptions and null, and it starts false.
	 */
	private boolean wasOkKeyPressed;
	private JCheckBox jcbLocal;
	private JTabbedPane tabbedPane;
	private JCheckBox enableAlarm;
	private JComboBox displayUnitsComboBox;
	private IntTextField jtfAlarmInterval;
	private IntTextField jtfAlarmDuration;
	private Component parentComponent;
    private boolean helpActivated;
    private Launch launch;
    private JComboBox sortComboBox;
    private JCheckBox enableDisplayGroups;

    /**
     * Holds one Integer tab type per tab, in the order the tabs were added, so a position in
     * tabbedPane is also a position here.
     */
    private Vector tabList;

	/**
	 * Shared key handling for the dialog's controls: Enter clicks OK and Escape clicks Cancel, so
	 * the keyboard takes the same path as the buttons.
	 */
	class KL implements KeyListener
		{
		public void keyPressed(KeyEvent e)
		{
			int code = e.getKeyCode();
			
			if (code == KeyEvent.VK_ENTER)
			{
				getOKButton().doClick();
				// Clearing the key code after the click keeps later handling of this same event
				// from acting on Enter again.
				e.setKeyCode(0);
			}
			else if (code == KeyEvent.VK_ESCAPE)
			{
				getCancelButton().doClick();
			}
		}

		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}
	}


	/**
	 * Filled by onOkAction only after both alarm values pass validation; the constructor creates
	 * the initial instance.
	 */
	private OptionInfo resultOptions;


	public OptionDialog(Launch l, OptionInfo newOptions)
	{
		super(l, JCRMUtil.getNLSString("optDlgTitle"), true);

		launch = l;

		// Find out who our parent will be.
		parentComponent = l;

		// Initialize our default return value.
		resultOptions = new OptionInfo();

		// Create the tabbed pane.
		tabbedPane = new JTabbedPane();
        tabbedPane.setPreferredSize(new Dimension(500,170));

        tabbedPane.requestDefaultFocus();

        tabList = new Vector();

        //****************************Startup Options tab **************************************//

		// Create the Startup mode panel.
		JPanel startupPanel = new JPanel();
		startupPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optStartupMode")));

        GridBagLayout gridbag      = new GridBagLayout();
		GridBagConstraints gc      = new GridBagConstraints();
		gc.insets                  = new Insets(10, 10, 10, 10);

		startupPanel.setLayout(gridbag);

		// Create the local-only checkbox.
		jcbLocal = new JCheckBox(JCRMUtil.getNLSString("optLocal"), newOptions.localOnly);

		// The state set here is replaced by the setEnabled call after the checkbox is added, which
		// depends only on Launch.isInCDOrCoyote.
		jcbLocal.setEnabled(!Launch.isInCDOrCoyote() &&
							JCRMUtil.getOEMParameters().getOEMType() == 1);

		buildConstraints(gc, 0, 0, 1, 1, 1, 1);
		gc.fill                    = GridBagConstraints.NONE;
		gc.anchor                  = GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(jcbLocal, gc);
		startupPanel.add(jcbLocal);

        jcbLocal.setEnabled(!(Launch.isInCDOrCoyote()));

        //if this is applet mode or if remote communication is not allwed, don't display this tab
        //nor in the Coyote environment or for an OEM type other than 1
        if(!JCRMUtil.isAppletMode() &&
		   JCRMUtil.getOEMParameters().hasRemoteAccess() &&
		   !JCRMUtil.isCoyoteEnvironment() &&
		   JCRMUtil.getOEMParameters().getOEMType() == 1)
		{
			// The tab and its tabList entry are added together, so when the conditions fail
			// neither exists and the alarm tab becomes position 0.
			tabbedPane.addTab(JCRMUtil.getNLSString("optStartupSet"), startupPanel);
			tabList.add(new Integer(REMOTE_ACCESS_TAB));
		}

        //****************************Alarm tab **************************************//

		// Create the alarm settings panel.
		JPanel prtPanel = new JPanel();
		prtPanel.setLayout(new BorderLayout());

		// Create the option panel.
		JPanel optionPanel = new JPanel();
		optionPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optAlarmOptions")));

		// Set up the GridBagLayout.
		gridbag  = new GridBagLayout();
		gc       = new GridBagConstraints();
		gc.insets = new Insets(10, 10, 10, 10);
		optionPanel.setLayout(gridbag);

		// Create the Enable alarm checkbox.
		enableAlarm = new JCheckBox(JCRMUtil.getNLSString("optAlarmRepeat"));
		enableAlarm.setSelected(newOptions.repeatingAlarm);

		//only enable this button if not in CD mode
		enableAlarm.setEnabled(!(Launch.isInCDMode()));

		buildConstraints(gc, 0, 0, 1, 1, 0, 0);
		gc.fill                    = GridBagConstraints.NONE;
		gc.anchor                  = GridBagConstraints.WEST;
		gridbag.setConstraints(enableAlarm, gc);
		optionPanel.add(enableAlarm);

		// Create the repeat interval label.
		JLabel intervalLabel = new JLabel(JCRMUtil.getNLSString("optAlarmInterval"));
		buildConstraints(gc, 0, 1, 1, 1, 0, 0);
		gridbag.setConstraints(intervalLabel, gc);
		optionPanel.add(intervalLabel);

		// Create the Alarm Interval text field.
		jtfAlarmInterval = new IntTextField(9999);
		// The stored interval is a long; String.valueOf shows it as digits, and onOkAction reads
		// it back with Integer.parseInt.
		jtfAlarmInterval.setText(String.valueOf(newOptions.repeatingAlarmInterval));
		buildConstraints(gc, 1, 1, 1, 1, 1, 0);
		gc.fill                    = GridBagConstraints.BOTH;
		gridbag.setConstraints(jtfAlarmInterval, gc);
		optionPanel.add(jtfAlarmInterval);
		intervalLabel.setLabelFor(jtfAlarmInterval);

		// Create the Alarm Duration label.
		JLabel durationLabel = new JLabel(JCRMUtil.getNLSString("optAlarmDuration"));
		buildConstraints(gc, 0, 2, 1, 1, 0, 0);
		gridbag.setConstraints(durationLabel, gc);
		optionPanel.add(durationLabel);

		// Create the Alarm Duration text field.
		jtfAlarmDuration = new IntTextField(99);
		jtfAlarmDuration.setText(String.valueOf(newOptions.alarmDuration));
		buildConstraints(gc, 1, 2, 1, 1, 1, 0);
		gc.fill                    = GridBagConstraints.BOTH;
		gridbag.setConstraints(jtfAlarmDuration, gc);
		optionPanel.add(jtfAlarmDuration);
		durationLabel.setLabelFor(jtfAlarmDuration);

		// Add the option panel.
		prtPanel.add(optionPanel, BorderLayout.CENTER);

		// Set the initial field states.
		setAlarmOptionFieldState();

		tabbedPane.addTab(JCRMUtil.getNLSString("optAlarmSettings"), prtPanel);
		tabList.add(new Integer(ALARM_TAB));

		//****************************DISPLAY UNITS TAB ***********************************//
		// Create the display units panel.
		JPanel displayPanelParent = new JPanel();
		displayPanelParent.setLayout(new BorderLayout());

		// Create the display options panel.
		JPanel displayPanel = new JPanel();
		displayPanel.setBorder(BorderFactory.createTitledBorder(JCRMUtil.getNLSString("optDisplayOptions")));

		// Set up the GridBagLayout.
		gridbag  = new GridBagLayout();
		gc       = new GridBagConstraints();
		gc.insets = new Insets(10, 10, 10, 10);
		displayPanel.setLayout(gridbag);

		JLabel sortLabel = new JLabel(JCRMUtil.getNLSString("optSortTree"));
		buildConstraints(gc, 0, 0, 1, 1, 0, 0);
		gc.fill                    = GridBagConstraints.NONE;
		gc.anchor                  = GridBagConstraints.WEST;
		gridbag.setConstraints(sortLabel, gc);

		// The sort label and combo box are added only when remote access is available, but the
		// combo box is always created, so onOkAction can read its selection in every case.
		if(JCRMUtil.getOEMParameters().hasRemoteAccess())
		{
			displayPanel.add(sortLabel);
		}

		JLabel displayUnitsLabel = new JLabel(JCRMUtil.getNLSString("optDisplayUnitSelection"));
		buildConstraints(gc, 0, 1, 1, 1, 0, 0);
		gc.fill                    = GridBagConstraints.NONE;
		gc.anchor                  = GridBagConstraints.WEST;
		gridbag.setConstraints(displayUnitsLabel, gc);
		displayPanel.add(displayUnitsLabel);

		Vector sortList = new Vector();
		sortList.add(JCRMUtil.getNLSString("optAlphaSort"));
		sortList.add(JCRMUtil.getNLSString("optChronoSort"));
		sortComboBox = new JComboBox(sortList);
		sortLabel.setLabelFor(sortComboBox);
		sortComboBox.setEnabled(!(Launch.isInCDMode()));

		// sortType must be -1, 0 or 1 or JComboBox throws IllegalArgumentException; by the order
		// of sortList, 0 is alphabetical and 1 chronological.
		sortComboBox.setSelectedIndex(newOptions.sortType);
		sortComboBox.setMaximumSize(new Dimension(200,20));
		buildConstraints(gc, 2, 0, 1, 1, 1, 0);
		gc.fill	= GridBagConstraints.HORIZONTAL;
		gc.anchor	= GridBagConstraints.WEST;
		gridbag.setConstraints(sortComboBox, gc);

		if(JCRMUtil.getOEMParameters().hasRemoteAccess())
		{
			displayPanel.add(sortComboBox);
		}

		// The list order fixes the meaning of displayUnits: 0 megabytes, 1 gigabytes, 2 terabytes,
		// 3 automatic; onOkAction stores the selected index and passes it to
		// JCRMUtil.setDisplayUnits.
		Vector displayUnitList = new Vector();
		displayUnitList.add(JCRMUtil.getNLSString("megaBytes"));
		displayUnitList.add(JCRMUtil.getNLSString("gigaBytes"));
		displayUnitList.add(JCRMUtil.getNLSString("teraBytes"));
		displayUnitList.add(JCRMUtil.getNLSString("optDisplayUnitAuto"));
		displayUnitsComboBox = new JComboBox(displayUnitList);
		displayUnitsLabel.setLabelFor(displayUnitsComboBox);
		displayUnitsComboBox.setSelectedIndex(newOptions.displayUnits);
		displayUnitsComboBox.setMaximumSize(new Dimension(200,20));
		buildConstraints(gc, 2, 1, 1, 1, 1, 0);
		gc.fill	= GridBagConstraints.HORIZONTAL;
		gc.anchor	= GridBagConstraints.WEST;
		gridbag.setConstraints(displayUnitsComboBox, gc);
		displayPanel.add(displayUnitsComboBox);

		// Add the option panel to the top of the display panel.
		displayPanelParent.add(displayPanel, BorderLayout.CENTER);
		tabbedPane.addTab(JCRMUtil.getNLSString("optDisplayOptions"), displayPanelParent);
		tabList.add(new Integer(UNITS_TAB));

		//********************** Button Bar

		JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.add(tabbedPane);
        	Box buttonBar = Box.createHorizontalBox();
 		buttonBar.setBackground(JCRMColorManager.getColor("desktop"));

 		ActionListener okAL = new ActionListener() {
        			public void actionPerformed(ActionEvent e)
        			{
                                        onOkAction();
                        }
                };
		getOKButton().addActionListener(okAL);
		buttonBar.add(getOKButton());

 		ActionListener cancelAL = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                onCancelAction();
            }
        };
        getCancelButton().addActionListener(cancelAL);

        // Sets the help topic for the tab selected at construction time; stateChanged refreshes it
        // on each tab switch.
        getHelpButton().setHelpTopicID(this.getHelpContext());

		// Put the OK, Cancel and Help buttons in a grid panel.
		JPanel dummyPnl = new JPanel();
		dummyPnl.setBackground(JCRMColorManager.getColor("desktop"));
		dummyPnl.setLayout(new GridLayout(1, 3, 10, 15));
		// Adding the OK button here moves it out of buttonBar, because a Swing component has only
		// one parent, so the bar ends up holding the glue and this grid.
		dummyPnl.add(getOKButton());
		dummyPnl.add(getCancelButton());
		dummyPnl.add(getHelpButton());
		dummyPnl.setBorder(new EmptyBorder(5,0, 5,0));

		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(dummyPnl);

		panel.add(buttonBar, BorderLayout.SOUTH);
		panel.setBackground(JCRMColorManager.getColor("desktop"));

		// Use the overall panel as the content pane.
		setContentPane(panel);

			// pack
		pack();

		// Add the listeners to all of the controls.

		tabbedPane.addKeyListener(new KL());
		// Only the tab pane, both checkboxes and the two alarm fields get a KL, so Enter and
		// Escape act from them but not from the combo boxes.
		jcbLocal.addKeyListener(new KL());
		enableAlarm.addKeyListener(new KL());
		jtfAlarmInterval.addKeyListener(new KL());
		jtfAlarmDuration.addKeyListener(new KL());

		// Re-evaluates the alarm fields whenever the checkbox changes, including the setSelected
		// calls onOkAction makes.
		enableAlarm.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e)
					{
						setAlarmOptionFieldState();
					}
				});

		// Whenever the dialog window gains focus, focus is handed to the OK button.
		addFocusListener(
			new FocusAdapter() {
				public void focusGained(FocusEvent evt)
					{
					getOKButton().requestFocus();
					}
			}
		);
		// Registered after all tabs exist, so stateChanged sees only later switches, such as the
		// jump to the alarm tab that onOkAction makes on a validation error.
		tabbedPane.addChangeListener( this );

	}					//end of constructor


	/**
	 * Returns the position of the tab with the given type, or 0 when that tab was not added; for
	 * example ALARM_TAB gives 1 with the remote-access tab present and 0 without it.
	 */
	private int getTabIndexFromType(int tabID) {

	    int value = tabList.indexOf(new Integer(tabID));

	    return (value != -1) ? value : 0;

	}
    /**
     * Maps a tab position back to its type; Vector.elementAt throws ArrayIndexOutOfBoundsException
     * for a negative or too-large index, such as -1 when no tab is selected, and that case yields
     * ALARM_TAB.
     */
    private int getTabTypeFromIndex(int tabIndex) {

        try {
    	    return ((Integer)tabList.elementAt(tabIndex)).intValue();
        }
        catch(ArrayIndexOutOfBoundsException ex) {
           return ALARM_TAB;
        }

    }

	/**
	 * Chooses the help topic from the selected tab's type rather than its position, so the mapping
	 * holds whether or not the remote-access tab is shown.
	 */
	public String getHelpContext()
    {
        switch(getTabTypeFromIndex(tabbedPane.getSelectedIndex())) {

            case 0: return "helpViewOptionsRemoteAccess";
            case 1: return "helpViewOptionsAlarm";
            case 2: return "helpViewOptionsDisplayUnits";
        }

		return new String("helpContents");
    }


    public void stateChanged(ChangeEvent e)
    {
        //before we start make sure that any new help context is set in the help button
        getHelpButton().setHelpTopicID(this.getHelpContext());

        // While help is open, the help button is fired again so the viewer follows the newly
        // selected tab's topic.
        if(helpActivated)
            getHelpButton().actionPerformed();

    }

    /**
     * Records that help is open so stateChanged knows to update it; deactivateHelp clears the flag
     * and returns focus to the tab pane.
     */
    public void activateHelp(URL url)
	{
		helpActivated=true;
		super.activateHelp( url );
    }
    public void deactivateHelp()
	{
		helpActivated=false;
		super.deactivateHelp();
		tabbedPane.requestFocus();
    }

	/**
	 * Reads the result only after setVisible returns: resultOptions if OK passed validation, null
	 * after Cancel, Escape or any other close, since wasOkKeyPressed starts false.
	 */
	public OptionInfo getOptionInfo()
	{
		// Show the dialog.
		setVisible(true);

		// If selections were "accepted" provide the accepted values back to the caller.
		if (wasOkKeyPressed)
		{
			return resultOptions;
		}
		else
		{
			return null;
		}
	}

	private void onCancelAction()
	{
		// Set the Ok status.
		wasOkKeyPressed = false;

		// Hide the dialog.
		setVisible(false);
	}

	/**
	 * Validates before any result field is written: the interval must be at least 10 and the
	 * duration at least 1, with an empty field counted as 0. On failure it shows the alarm tab,
	 * focuses the bad field, turns the alarm on if it was off, shows an error and leaves the
	 * dialog open; for example an interval of 5 with the alarm off switches the checkbox on and
	 * reports the minimum 10.
	 */
	public void onOkAction()
	{
		int alarmInterval     = 0;
		int alarmDuration     = 0;
		String errorStr     = "";
		Object args[]       = null;

		if (jtfAlarmInterval.getText().length() > 0)
		{
			alarmInterval = Integer.parseInt(jtfAlarmInterval.getText());
		}
		if(alarmInterval < 10)
		{
			if (getTabTypeFromIndex(tabbedPane.getSelectedIndex()) != ALARM_TAB)
			{
				tabbedPane.setSelectedIndex(getTabIndexFromType(ALARM_TAB));
			}
			jtfAlarmInterval.requestFocus();
			if (! enableAlarm.isSelected())
			{
				enableAlarm.setSelected(true);
				// setSelected fires the item listener, which leaves both fields disabled when the
				// checkbox is itself disabled, as in CD mode; this call makes the interval field
				// editable anyway.
				jtfAlarmInterval.setEnabled(true);
			}

			args = new Object[1];
			args[0] = new Integer(10);
			errorStr = JCRMUtil.makeNLSString("optIntervalError", args);
			JCRMDialog.showMessageDialog(parentComponent, errorStr,
							   JCRMUtil.getNLSString("error"),
							   JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (jtfAlarmDuration.getText().length() > 0)
		{
			alarmDuration = Integer.parseInt(jtfAlarmDuration.getText());
		}
		if(alarmDuration < 1)
		{
			if (getTabTypeFromIndex(tabbedPane.getSelectedIndex()) != ALARM_TAB)
			{
				tabbedPane.setSelectedIndex(getTabIndexFromType(ALARM_TAB));
			}
			jtfAlarmDuration.requestFocus();
			if (! enableAlarm.isSelected())
			{
				enableAlarm.setSelected(true);
				// As in the interval case, this makes the duration field editable even if the item
				// listener left it disabled.
				jtfAlarmDuration.setEnabled(true);
			}

			args = new Object[2];
			args[0] = new Integer(1);
			args[1] = new Integer(99);
			errorStr = JCRMUtil.makeNLSString("optDurationError", args);
			JCRMDialog.showMessageDialog(parentComponent, errorStr,
							   JCRMUtil.getNLSString("error"),
							   JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(resultOptions == null)
		{
			resultOptions = new OptionInfo();
		}
		// In applet mode localOnly is always stored as false, whatever the checkbox shows.
		resultOptions.localOnly			    = JCRMUtil.isAppletMode() ? false : jcbLocal.isSelected();
		resultOptions.repeatingAlarm		= enableAlarm.isSelected();
		resultOptions.repeatingAlarmInterval = alarmInterval;
		resultOptions.alarmDuration		    = alarmDuration;

		//display Units Options
		resultOptions.displayUnits	        = displayUnitsComboBox.getSelectedIndex();
		resultOptions.sortType			    = sortComboBox.getSelectedIndex();

		// Applies the chosen units at once, then asks launch to refresh its views, both before the
		// dialog is hidden.
		JCRMUtil.setDisplayUnits(resultOptions.displayUnits);

		launch.refreshAllViews(true);

		// Set the Ok status.
		wasOkKeyPressed = true;

		// Hide the dialog.
		setVisible(false);
	}

	/**
	 * Enables both alarm fields only when the repeat checkbox is selected and itself enabled, so
	 * in CD mode they stay disabled whatever the stored setting; it runs once during construction,
	 * after both fields exist, and again on each checkbox change.
	 */
	private void setAlarmOptionFieldState()
	{
		boolean enabled = enableAlarm.isSelected() && enableAlarm.isEnabled();
		jtfAlarmInterval.setEnabled(enabled);
		jtfAlarmDuration.setEnabled(enabled);
	}
} // End of class
