/*
 * Shows a job's description read-only and lets the user pick a recurring interval and a new start
 * date and time, then writes those choices back into the same Job object when OK is pressed. The
 * constructor builds the widgets first and then wires the listeners, which need the calendar,
 * combo box and OK button to exist already. The OK and Cancel listeners record which button was
 * used in selectedOption and hide the dialog, and showDialog returns that value once setVisible
 * returns. A listener on the calendar keeps OK enabled only while the chosen time is complete and
 * passes the calendar panel's validation.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Scheduler;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Lets the user change the scheduled start time and the recurring
 * interval of a job.
 */
public class ModifySanJobDialog extends CenteredDialog {
    
    /**
     * Values returned by showDialog; selectedOption starts at 0, which matches neither, so 0 means
     * the dialog closed without either button being pressed.
     */
    public static final int OK_OPTION = 1;
    public static final int CANCEL_OPTION = 2;
    
    /**
     * The job being edited; the OK listener changes it in place, so getModifiedJob returns the
     * caller's own object.
     */
    Job newJob;
    
    JCRMTextField description;
    JCRMCalendarPanel calendar;
    JComboBox recurringCombo;
    
    private int selectedOption;
    
    public ModifySanJobDialog(Job newJob, Component c, String title, boolean modal) {
        super(c, title, modal);
        this.newJob = newJob;
        
        // buildGUI must come first because addListeners attaches to the calendar panel, which is
        // only created in buildGUI.
        buildGUI();
        addListeners();
    }

    private void buildGUI()
    {
        JLabel descriptionLabel = new JLabel(JCRMUtil.getNLSString("scheduleDescriptionLabel"));        

        // create the display TextField and set properties
        description = new JCRMTextField();
        description.setColumns(32);
        description.setMargin(new Insets(1,5,1,5));
        description.setText(newJob.getDescription().toString());
        description.setCaretPosition(0);
        // The description is display only; nothing in this dialog changes it.
        description.setEditable(false);

        JLabel recursLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
        
        //create the recurring interval combo box
        Object [] items = {JCRMUtil.getNLSString("never"),
			               JCRMUtil.getNLSString("daily"),
			               JCRMUtil.getNLSString("weekly"),
			               JCRMUtil.getNLSString("monthly")};
        recurringCombo = new JComboBox(items);
        // The job's interval is used directly as the combo index and stored back the same way, so
        // 0 is never, 1 daily, 2 weekly and 3 monthly; the item order must keep this mapping.
        recurringCombo.setSelectedIndex(newJob.getRecurringInterval());
        // A job that cannot recur keeps its current interval, because the disabled combo still
        // reports the preselected index on OK.
        recurringCombo.setEnabled(newJob.isAbleToRecurr());

		// add label, textfield, and combo box to a panel
        JPanel descriptionPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 0;
        c.gridy = 0;
        descriptionPanel.add(descriptionLabel, c);
        c.gridy = 1;
        descriptionPanel.add(description, c);
        c.gridy = 2;
        descriptionPanel.add(recursLabel, c);
        c.gridy = 3;
        descriptionPanel.add(recurringCombo, c);

        descriptionPanel.setBorder(new EmptyBorder(0,0,15,0));

        // start and date field
        Calendar cal = Calendar.getInstance();
        cal.setTime(newJob.getScheduledStartTime());
        
        calendar = new JCRMCalendarPanel(cal);

        // OK starts disabled for a job flagged rogue by time; it is enabled again only after the
        // calendar listener accepts a new time.
        getOKButton().setEnabled(!newJob.isRogue(Scheduler.ROGUE_TIME));
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());

		// add the subpanels to the dialog
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(descriptionPanel, BorderLayout.NORTH);
        mainPanel.add(calendar, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));

        getContentPane().add(mainPanel);
        setResizable(false);
        pack();
    }//end buildGui()
        
    
    /**
     * Returns OK_OPTION or CANCEL_OPTION as stored by a button listener before the dialog was
     * hidden.
     */
    public int showDialog() {
        super.setVisible(true);
        
        return selectedOption;
    }
    
    public Job getModifiedJob() { return newJob; }
        
    private void addListeners() {
       
        getOKButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                selectedOption = OK_OPTION;
                // Values are copied only on OK; Cancel leaves the job untouched. The rogue flag is
                // cleared so the rescheduled job is no longer treated as rogue.
                newJob.setScheduledStartTime(calendar.getTime().getTime());
                newJob.setRecurringInterval(recurringCombo.getSelectedIndex());
                newJob.setRogue(false);
                ModifySanJobDialog.this.setVisible(false);
            }
        });
        
        getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                selectedOption = CANCEL_OPTION;
                ModifySanJobDialog.this.setVisible(false);
            }
        });
        
        //enable OK only while a complete and valid time is selected
        calendar.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent ae){
                // An empty hour or minute field means the time is incomplete, so OK is disabled.
                if((calendar.getHour().equals(""))||(calendar.getMinute().equals(""))){
                    getOKButton().setEnabled(false);
                    return;
                }
                try {
                    // An hour below 1, such as "0", disables OK; a non-numeric hour is not
                    // rejected here and falls through to the validation below.
                    int h = Integer.parseInt(calendar.getHour());
                    if(h < 1){
                        getOKButton().setEnabled(false);
                        return;
                    }
                }
                catch (NumberFormatException nfe){}
                Date selectedTime = calendar.getTime().getTime();
                // For a complete time, validateSelectedTime alone decides whether OK is enabled.
                getOKButton().setEnabled(JCRMCalendarPanel.validateSelectedTime(selectedTime));
                return;
           }
        });
    }
}
