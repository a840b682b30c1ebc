/*
 * Edits an existing scheduled Job in place. buildGUI fills a description field, a recurrence combo
 * box and a calendar panel from the job, and addListeners wires the buttons and the calendar. The
 * OK handler writes every field back into that same Job object and clears its rogue flag, then
 * hides the dialog. The calendar listener keeps OK enabled only while the chosen hour and time
 * pass the checks, so callers read getModifiedJob only after showDialog returns OK_OPTION.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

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

public class ModifyJobDialog extends CenteredDialog {

    /**
     * Results returned by showDialog; the field stays 0, matching neither constant, when no button
     * handler ran.
     */
    public static final int OK_OPTION = 1;
    public static final int CANCEL_OPTION = 2;

    /**
     * The caller's Job itself, not a copy; OK changes it directly, and getModifiedJob returns this
     * same reference.
     */
    Job newJob;
    JCRMTextField description;
    JCRMCalendarPanel calendar;
    JComboBox recurringCombo;

    private int selectedOption;

    public ModifyJobDialog(Job job,Component c, String title, boolean modal) {
        super(c,title,modal);
        this.newJob = job;
        // buildGUI must come first, because addListeners registers on the calendar panel that
        // buildGUI creates; otherwise calendar is still null.
        buildGUI();
        addListeners();
    }

    private void buildGUI() {
        JLabel descriptionLabel = new JLabel(JCRMUtil.getNLSString("scheduleDescriptionLabel"));
        description = new JCRMTextField();
        description.setColumns(30);
        description.setMargin(new Insets(1,5,1,5));
        description.setText(newJob.getDescription().toString());

        JLabel recursLabel = new JLabel(JCRMUtil.getNLSString("recurring"));

        Object[] items = {
            JCRMUtil.getNLSString("never"),
            JCRMUtil.getNLSString("daily"),
            JCRMUtil.getNLSString("weekly"),
            JCRMUtil.getNLSString("monthly")
        };
        recurringCombo = new JComboBox(items);
        // The combo index is the job's interval number, in the order never, daily, weekly,
        // monthly, so an interval of 2 selects weekly. The same index is stored back on OK.
        recurringCombo.setSelectedIndex(newJob.getRecurringInterval());
        // For a job that cannot recur the box is disabled, so OK writes back the interval it
        // started with.
        recurringCombo.setEnabled(newJob.isAbleToRecurr());

        JPanel descriptionPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        descriptionPanel.add(descriptionLabel,c);
        c.gridy = 1;
        descriptionPanel.add(description,c);
        c.gridy = 2;
        descriptionPanel.add(recursLabel,c);
        c.gridy = 3;
        descriptionPanel.add(recurringCombo,c);
        descriptionPanel.setBorder(new EmptyBorder(0,0,15,0));

        Calendar cal = Calendar.getInstance();
        cal.setTime(newJob.getScheduledStartTime());

        calendar = new JCRMCalendarPanel(cal);

        // A job flagged rogue for its time opens with OK disabled. Only the calendar listener can
        // enable OK again, once a valid time is picked.
        getOKButton().setEnabled(!newJob.isRogue(Scheduler.ROGUE_TIME));

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(descriptionPanel,BorderLayout.NORTH);
        mainPanel.add(calendar,BorderLayout.CENTER);
        mainPanel.add(buttonPanel,BorderLayout.SOUTH);
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        getContentPane().add(mainPanel);
        setResizable(false);
        pack();

    }

    /**
     * On a modal dialog setVisible blocks until a handler hides it, and then the option it set is
     * returned.
     */
    public int showDialog() {
        super.setVisible(true);
        return selectedOption;
    }

    public Job getModifiedJob() {
        return newJob;
    }

    private void addListeners() {
        getOKButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedOption = OK_OPTION;
                newJob.setScheduledStartTime(calendar.getTime().getTime());
                newJob.setDescription(new String(description.getText().trim()));
                newJob.setRecurringInterval(recurringCombo.getSelectedIndex());
                // Saving a new start time clears the rogue state that disabled OK in buildGUI.
                newJob.setRogue(false);
                setVisible(false);
            }
        });
        getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedOption = CANCEL_OPTION;
                setVisible(false);
            }
        });
        calendar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty hour or minute disables OK, so a time that is not fully entered cannot
                // be saved.
                if(calendar.getHour().equals("") || calendar.getMinute().equals("")) {
                    getOKButton().setEnabled(false);
                } else {
                    try {
                        int hour = Integer.parseInt(calendar.getHour());
                        // Hour 0 or below disables OK. A non-numeric hour skips this check and is
                        // left to validateSelectedTime.
                        if(hour < 1) {
                            getOKButton().setEnabled(false);
                            return;
                        }
                    } catch (NumberFormatException ex){}

                    Date selectedTime = calendar.getTime().getTime();
                    getOKButton().setEnabled(JCRMCalendarPanel.validateSelectedTime(selectedTime));
                }
            }
        });
    }
}
