/*
 * Abstract wizard step where the user sets a snapshot retention count, a repeat interval and a
 * start time for a scheduled copy. Each combo-box choice goes straight into the
 * CopyProvisioningWizard as soon as it is selected. Calendar edits switch navigator button 2,
 * relabelled Apply on entry, on and off. On exit with a null target, the wizard is marked
 * scheduled with the calendar's start date and buttons 1 to 3 are disabled. Any other target
 * clears scheduling and redirects to the "summary" panel. Subclasses supply only the help text,
 * help context and accessible name.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/** 
 * The ConfigCopySchedulePanel class is the wizard panel for
 * displaying the clock portion of the create copy screen
 */

public abstract class ConfigCopySchedulePanel extends WizardPanel implements Constants {

    /**
     * Receives each schedule setting as soon as the user selects it; it is not read back to
     * initialise the controls.
     */
    protected CopyProvisioningWizard wizard;
    protected WizardNavigator navigator;
	
    private JCRMHelpTextArea helpText;
    private JCRMCalendarPanel calendar;

    /* Schedule setting components */
	private JComboBox retentionCount;
	private JComboBox scheduleType;
	private JLabel retentionCountLabel;
	private JLabel scheduleTypeLabel;
    private JLabel scheduleStartLabel;
	/**
	 * Shared by every row: 2 pixels above and below, and a 16-pixel left indent.
	 */
	private Insets lineItemInsets = new Insets(2, 16, 2, 0);

   /**
    * Gets the context-sensitive help text string.
    *
    * @return help text string
   */
    protected abstract String getHelpText();
    
    /**
    * Gets the context-sensitive help context string.
    *
    * @return help context string
    */
    protected abstract String getHelpContext();

    /**
     * Gets the panel's accessible name
     *
     * @return the panel's accessible name
    */
    protected abstract String getAccessibleName();
    
   /**
     * Constructor for ConfigCopySchedulePanel
     *
     * @param  WizardNavigator
     * @param  CopyProvisioningWizard
     */
    public ConfigCopySchedulePanel(WizardNavigator nav, CopyProvisioningWizard w) {
    
        // buildGUI runs from this constructor and calls the abstract getHelpText, so a subclass
        // override runs before that subclass's own fields are initialised and must not depend on
        // them.
        super(nav);
        
        //--Hold wizard and navigator
        navigator = nav;
        wizard = w;
        
        //--Build GUI and add listeners
        buildGUI();
        // Must follow buildGUI, because addListeners registers on the calendar that buildGUI
        // creates.
        addListeners();
        
    }

    /**
	 * Builds GUI components
     *
	 */
    private void buildGUI() {
    
        this.setLayout(new BorderLayout());
                
        //--Add help text area
        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString(getHelpText()));
        this.add(helpText, BorderLayout.NORTH);
        
        //--Create main settings panel
		JPanel settingsPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		settingsPanel.setLayout(gbl);

        ////////////////////
        //--RETENTION ROW
        ////////////////////
        
   		
		retentionCountLabel = new JLabel(JCRMUtil.nls("snapshotRetentionCount"));
		gbc.insets = lineItemInsets;
		// RELATIVE places the label in the next-to-last cell and REMAINDER on the control ends the
		// row, so each label and control pair forms one two-column row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.WEST;
 		gbl.setConstraints(retentionCountLabel, gbc);
		settingsPanel.add(retentionCountLabel);   
		        
		Vector v = new Vector();
		// Items 0 to 8 sit at indexes equal to their values, so the selected index is the count
		// itself; picking 3 sends 3.
		for (int i = 0; i < 9; i++)
			v.addElement(new Integer(i));
		retentionCount = new JComboBox(v);
		retentionCount.setSelectedIndex(0);
		retentionCount.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one, so this filter updates the wizard once per change. Because
				// setSelectedIndex(0) runs before the listener is added, the default is never
				// pushed.
				if (evt.getStateChange() == ItemEvent.SELECTED)
					wizard.setCopyRetentionCount(retentionCount.getSelectedIndex());
			}
		});
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(retentionCount, gbc);
		settingsPanel.add(retentionCount);
		
        ////////////////////
        //--SCHEDULE TYPE
        ////////////////////
        
		scheduleTypeLabel = new JLabel(JCRMUtil.nls("scheduleRecurring"));
		gbc.insets = lineItemInsets;		
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.WEST;
 		gbl.setConstraints(scheduleTypeLabel, gbc);
		settingsPanel.add(scheduleTypeLabel);		

		v = new Vector();
		v.addElement(JCRMUtil.nls("scheduleNever"));
		v.addElement(JCRMUtil.nls("scheduleHourly"));
		v.addElement(JCRMUtil.nls("scheduleDaily"));
		v.addElement(JCRMUtil.nls("scheduleWeekly"));
		v.addElement(JCRMUtil.nls("scheduleMonthly"));
		// The wizard receives the index: 0 never, 1 hourly, 2 daily, 3 weekly, 4 monthly.
		// Reordering these elements changes what each index means.
		scheduleType = new JComboBox(v);
		scheduleType.setSelectedIndex(0);
		scheduleType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED)
					wizard.setScheduleRepeat(scheduleType.getSelectedIndex());
			}
		});
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
 		gbl.setConstraints(scheduleType, gbc);
		settingsPanel.add(scheduleType);    
        
        ////////////////////
        //--SCHEDULE START 
        ////////////////////
 		
		scheduleStartLabel = new JLabel(JCRMUtil.nls("scheduleStartTime"));
        gbc.insets = lineItemInsets;		
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(scheduleStartLabel, gbc);
		settingsPanel.add(scheduleStartLabel);

        //--Create calendar panel
        calendar = new JCRMCalendarPanel(Calendar.getInstance());
        calendar.setBorder(new CompoundBorder(new LineBorder(UIManager.getColor("textHighlight")), new EmptyBorder(5, 5, 5, 5)));    
        gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;		        
        gbl.setConstraints(calendar, gbc);
		settingsPanel.add(calendar);

        //--Add everything to main panel
		this.add(settingsPanel, BorderLayout.CENTER);

    }
    
    /**
	 * Add listeners
     *
     */
    private void addListeners() {
    
        //--Set / unset Apply button when possible
        calendar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A blank hour or minute disables Apply.
                if (calendar.getHour().equals("") || calendar.getMinute().equals(""))
                    navigator.setButtonEnabled(2, false);
                else {
                    try {
                        int hour = Integer.parseInt(calendar.getHour());
                        // An hour below 1, such as 0, disables Apply. A non-numeric hour skips
                        // this check and is judged only by the time validation below.
                        if (hour < 1) {
                            navigator.setButtonEnabled(2, false);
                            return;
                        }
                    } catch (NumberFormatException nfe) {}
                    Date selectedTime = calendar.getTime().getTime();
                    // Apply is enabled exactly when validateSelectedTime accepts the calendar's
                    // chosen Date.
                    navigator.setButtonEnabled(2, JCRMCalendarPanel.validateSelectedTime(selectedTime));
                }
            }
        });

    }

    /**
     * Invoked when this panel is about to be entered.
     *
     * @param  panel name of previous panel in wizard
     */
    public void enteringPanel(String panel) {
	
        // The help context and focus are set before the superclass handles entry.
        wizard.getLaunch().setHelpContext(getHelpContext());
        helpText.requestFocus();
		super.enteringPanel(panel);
		
        //--Relabel Next button as Apply and enable it
		navigator.setButtonText(2, JCRMUtil.getNLSString("reviewTableApplyButton"));
        // Apply is enabled here whatever the calendar holds; only a later calendar action can
        // disable it.
        navigator.setButtonEnabled(2, true);
        calendar.packNicely();
	    	    
    }
    
    /**
	 * Invoked when this panel is about to be exited.
	 */
	public boolean exitingPanel(String panel) {
	    
        // A null target records the schedule and locks navigation; only this branch defers the
        // return value to the superclass.
        if (panel == null) {
            
            //--Update wizard 
            wizard.setIsScheduled(true);
            wizard.setScheduledStartDate(calendar.getTime().getTime());
            
            //--Disable navigation buttons
            navigator.setButtonEnabled(1, false);
            navigator.setButtonEnabled(2, false);
            navigator.setButtonEnabled(3, false);
            
            //--Display defaultButton under User Preferences once all wizard panels have been inspected
            wizard.getLaunch().showUserPreferences(true);
            
            return super.exitingPanel(panel);
            
        } else {
            wizard.setIsScheduled(false);
            // Any named target, Back included, unschedules the copy and shows "summary". Returning
            // false stops the requested transition itself.
            navigator.showPanelByName("summary", false);
            return false;
        }
	    
	}
    
    public String toString() {
        // Fixed description, independent of the subclass or the chosen settings.
        return new String("copy schedule panel");
    }
    
}
