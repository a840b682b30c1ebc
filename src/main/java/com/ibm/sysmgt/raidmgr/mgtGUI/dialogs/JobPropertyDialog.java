package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 ***********************************************************************************
 *
 *  JobPropertyDialog.java displays information about a particular job in the
 *  scheduler.
 *
 ***********************************************************************************
 **/
public class JobPropertyDialog extends CenteredDialog
{
    private Job job; //The job that this property dialog concerns.

    /**
     * Builds and packs the whole view once, from the job's state at construction time. Later
     * changes to the job are not reflected until a new dialog is created.
     */
    public JobPropertyDialog(Job job, JPanel parent, boolean modal)
    {
        super(parent,JCRMUtil.getNLSString("scheduleJobProperties"),modal);
        this.job = job;

        buildGUI();
        addListeners();
     }


    /**-----------------------------------------------------------------------------------
       Set up the components and layouts.
      ----------------------------------------------------------------------------------**/
    private void buildGUI()
    {
        //Date format to use when showing dates of job-related events
        SimpleDateFormat df = new
            SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0));

        // Recurring intervals 1 to 4 map to daily, weekly, monthly and debug. Any other value,
        // including 0, keeps the "never" text.
        String recurring = JCRMUtil.getNLSString("never");
        switch (job.getRecurringInterval())
        {
            case 1:
                recurring = JCRMUtil.getNLSString("daily");
                break;
            case 2:
                recurring = JCRMUtil.getNLSString("weekly");
                break;
            case 3:
                recurring = JCRMUtil.getNLSString("monthly");
                break;
            case 4:
                recurring = JCRMUtil.getNLSString("debug");
                break;
            default:
                break;
            };

        //***********************************************************************
        //**** Create the panel *****
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(1,5,1,5);

        JLabel jobDesc = new JLabel(JCRMUtil.getNLSString("scheduleDescriptionLabel"));

        //The job description field.
        JobTextField jobDescField = new JobTextField(this,job.getDescription().toString());

        //The job's ID label and field.
        JLabel jobID = new JLabel(JCRMUtil.getNLSString("scheduleJobID"));
        // Every row shares c and pairs a one-cell label with a REMAINDER field, so each label and
        // value sit on their own line. Resetting gridwidth before each add is what keeps the two
        // columns aligned.
        JobTextField jobIDField = new JobTextField(this, Integer.toString(job.getID()));

        //Add the description field to the main panel.
        c.gridwidth = 1;
        mainPanel.add(jobDesc, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(jobDescField, c);

        //Add the job id field to the main panel.
        c.gridwidth = 1;
        mainPanel.add(jobID,c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(jobIDField,c);

        // A blank full-width label acts as a vertical spacer between the identity rows and the
        // state rows.
        mainPanel.add(new JLabel(" "),c);

        //***** Have the appropriate fields added to the view depending on the state of the job *****
        //***** Scheduled (state 0) or error (state 3) *****
        if(((job.getJobState()==0)) ||
            (job.getJobState()==3))
        {
            //Create a new label for the job status, and a field for the actual value.
            JLabel status = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));

            JobTextField statusField = null;
            // The enclosing test admits only states 0 and 3, so statusField is always assigned
            // before it is added below.
            if(job.getJobState()==0)
                statusField = new
                    JobTextField(this,JCRMUtil.getNLSString("scheduleStateScheduled"));

           else if(job.getJobState()==3)
                statusField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateError"));

            //Create the labels and fields for displaying the time of the scheduled job.
            JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
            JobTextField recurringField = new JobTextField(this,recurring);

            JLabel startTime = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTime"));
            // Scheduled and error jobs show the planned start time. The running and finished
            // branches show the actual start time instead.
            JobTextField startTimeField = new JobTextField(this,df.format(job.getScheduledStartTime()));

            //Add the job status field to the main panel.
            c.gridwidth = 1;
            mainPanel.add(status,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(statusField, c);

            c.gridwidth = 1;
            mainPanel.add(recurringLabel,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(recurringField,c);

            //Add the start time field to the main panel.
            c.gridwidth = 1;
            mainPanel.add(startTime,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(startTimeField,c);

            //If the job has already recurred, show the time of last finishing.
            if(job.getRecurringCount()>0)
            {
                // A last-finish time only exists once the job has run at least once, hence the
                // recurring-count check.
                JLabel finishTime = new JLabel(JCRMUtil.getNLSString("scheduleJobLastFinishTime"));
                JobTextField finishTimeField = new JobTextField(this,df.format(job.getFinishTime()));

                c.gridwidth = 1;
                mainPanel.add(finishTime,c);
                c.gridwidth = GridBagConstraints.REMAINDER;
                mainPanel.add(finishTimeField,c);
            }

            //Add the error machinery
            //****
            if(job.isRogue())
            {
                // Only a job reporting isRogue() gets the error rows. A state-3 job that is not
                // rogue shows just its status.
                c.gridwidth = GridBagConstraints.REMAINDER;
                mainPanel.add(new JLabel(" "),c);

                JLabel errorDesc = new JLabel(JCRMUtil.getNLSString("scheduleJobErrorDescription"));
                JCRMTextArea errorDescArea = new JCRMTextArea(job.getErrorDescription().toString());
                errorDescArea.setLineWrap(true);
                errorDescArea.setWrapStyleWord(true);
                errorDescArea.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
                errorDescArea.setOpaque(true);
                // Copies the background of a read-only field, so the error text looks like the
                // other value fields.
                errorDescArea.setBackground(startTimeField.getBackground());
                errorDescArea.setEditable(false);

                //Add the error description area to the main panel
                c.gridwidth = 1;
                mainPanel.add(errorDesc,c);
                c.gridwidth = GridBagConstraints.REMAINDER;
                mainPanel.add(errorDescArea,c);
            }
        }

        //***** Job running *****
        else if(job.getJobState()==1)
        {
            JLabel status = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
            JobTextField statusField = new JobTextField(this, JCRMUtil.getNLSString("scheduleStateRunning"));

            JLabel startTime = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTimeShort"));
            JobTextField startTimeField = new  JobTextField(this,df.format(job.getActualStartTime()));

            //Recurring
            JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
            JobTextField recurringField = new JobTextField(this,recurring);

            //Add the job status field to the main panel.
            c.gridwidth = 1;
            mainPanel.add(status,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(statusField,c);

            c.gridwidth = 1;
            mainPanel.add(recurringLabel,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(recurringField, c);

            //Add the actual start time field to the main panel.
            c.gridwidth = 1;
            mainPanel.add(startTime,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(startTimeField, c);
        }

        //***** Job finished *****
        else if(job.getJobState()==2)
        {
            //Create a new label for the job status, and a field for the actual value.
            JLabel status = null; JobTextField statusField = null;

            if(job.getErrorSeverity()==0)
            {
                status = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
                statusField = new JobTextField(this,JCRMUtil.getNLSString("scheduleStateComplete"));
            }

            else {
                status = new JLabel(JCRMUtil.getNLSString("scheduleJobStatus"));
                statusField = new JobTextField(this,JCRMUtil.getNLSString("scheduleStateError"));
            }

            //Job's start time
            JLabel startTime = new JLabel(JCRMUtil.getNLSString("scheduleJobStartTimeShort"));
            JobTextField startTimeField = new JobTextField(this,df.format(job.getActualStartTime()));

            //Job's finish time
            JLabel finishTime = new JLabel(JCRMUtil.getNLSString("scheduleJobFinishTime"));
            JobTextField finishTimeField = new JobTextField(this,df.format(job.getFinishTime()));

            //Recurring
            JLabel recurringLabel = new JLabel(JCRMUtil.getNLSString("recurring"));
            JobTextField recurringField = new JobTextField(this, recurring);

            //Add the job status field to the main panel.
            c.gridwidth=1;
            mainPanel.add(status,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(statusField,c);

            c.gridwidth = 1;
            mainPanel.add(recurringLabel,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(recurringField, c);

            //Add the actual start time field to the main panel.
            c.gridwidth = 1;
            mainPanel.add(startTime,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(startTimeField, c);

            //Add the actual finish time to the main panel.
            c.gridwidth = 1;
            mainPanel.add(finishTime,c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(finishTimeField, c);

            //Add the error machinery
            //****
            if(job.getErrorSeverity()!=0)
            {
                //Error description label and field.
                c.gridwidth = GridBagConstraints.REMAINDER;
                mainPanel.add(new JLabel(" "),c);

                JLabel errorDesc = new JLabel(JCRMUtil.getNLSString("scheduleJobErrorDescription"));
                JCRMTextArea errorDescArea = new JCRMTextArea(job.getErrorDescription().toString());
                errorDescArea.setLineWrap(true);
                errorDescArea.setWrapStyleWord(true);
                errorDescArea.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
                errorDescArea.setOpaque(true);
                // Matched to the field background, as in the scheduled branch, so both error
                // layouts look alike.
                errorDescArea.setBackground(startTimeField.getBackground());
                errorDescArea.setEditable(false);

                //Add the error description area to the main panel
                c.gridwidth = 1;
                mainPanel.add(errorDesc,c);
                c.gridwidth = GridBagConstraints.REMAINDER;
                mainPanel.add(errorDescArea,c);
            }
        }

        //******************************************************************
        //**** Create the button panel *****
        JPanel buttonPanel = new JPanel();

        //Just want the OK button here.
        buttonPanel.add(getOKButton());

        //Put the entire main panel in a scroll pane.
        JScrollPane scrollPane = new JScrollPane(mainPanel);

        //Add the stuff to the overall dialog
        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(scrollPane,BorderLayout.CENTER);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);

        // pack() comes after all rows are added, so the dialog is sized to the branch that was
        // actually built.
        pack();
    }

    /**--------------------------------------------------------------------------------
     * Add the action listeners to the components in this dialog.
     *------------------------------------------------------------------------------**/
    private void addListeners()
    {
        //Ok button - hide this dialog.
        getOKButton().addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e)
            {
                // Hides the dialog rather than disposing it, so the caller may show it again or
                // dispose it.
                setVisible(false);
            }
        });
    }

    //****************************************************************************
    //The following class is a text field that is not editable but
    //is grey colored in order to resemble a label. This text field
    //will be used in the panels above to show specific properties of
    //the job
    //****************************************************************************
    private static class JobTextField extends JCRMTextField
    {
        private final JobPropertyDialog dialog;

        JobTextField(JobPropertyDialog dialog,String defaultText)
        {
            super(defaultText);
            this.dialog = dialog;
            // Takes the dialog's background at construction time. A later change to the dialog
            // background is not picked up.
            setBackground(dialog.getBackground());
            setEditable(false);
            // Stays enabled even though it is read-only, so the text keeps its normal colour and
            // can still be selected.
            setEnabled(true);
            setMargin(new Insets(0,2,0,2));
        }
   }
}
