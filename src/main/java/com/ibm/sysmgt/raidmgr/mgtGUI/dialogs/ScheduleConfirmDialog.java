package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronStripedPanel;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class creates and shows a confirmation dialog that can
 * optionally let the user schedule the job instead.
 */
public class ScheduleConfirmDialog extends CenteredDialog implements Constants
{


    ////////////////////////////////////////////
    //
    // Class Data
    //
    ////////////////////////////////////////////

    public final static int YES_OPTION = 1; 

    public final static int NO_OPTION = 2; 

    private Dimension defaultSize = new Dimension(550, 150);

    private Dimension withCalendarSize = new Dimension(550, 380);

    private Adapter adapter;

    private String message;

    private String title;

    private String helpMessage;

    private String helpTitle;

    /**
     * An icon for displaying dialog
     */
    private Icon icon;

    /**
     * The message field
     */
    private JCRMTextArea messageArea;

    /**
     * The schedule button
     */
    private JButton scheduleButton;

    /**
     * The selected option
     */
    private int selectedOption = NO_OPTION;

    /**
     * The calendar panel
     */
    private JCRMCalendarPanel calendar;

    /**
     * The button panel
     */
    private JPanel buttonPanel;

    /**
     * The calendar panel
     */
    JPanel calendarPanel;

    /**
     * The main panel
     */
    private JPanel mainPanel;

    private JComboBox recurringCombo;

    private boolean showRecurringOption = true;

    /**
     * whether or not the user has scheluded this
     */
    private boolean scheduled = false;

    private JComboBox priorityBox;

    /** the priority setting by the user, default to 0 for high priority */
    int priority = 0;

    ////////////////////////////////////////////
    //
    // Constructors
    //
    ////////////////////////////////////////////


    /**
     * Constructs a confirmation dialog with the specified message and
     * title.
     * @param adpt The Adapter.
     * @param owner frame on which to base the dialog's position
     * @param m  message displayed in the dialog
     * @param t message displayed in the titlebar
     * @param job type of job being scheduled
     * @param scheduling whether the schedule button is offered
     */
    public ScheduleConfirmDialog(Adapter adpt, Frame owner, String m, String t, 
                String job, boolean scheduling)
    {
        this(adpt, owner, m, t, job, scheduling, null);
    }

    /**
     * Constructs a confirmation dialog with the specified message and
     * title.
     * @param adpt - the Adapter.
     * @param owner frame on which to base the dialog's position
     * @param msg  message displayed in the dialog
     * @param t message displayed in the titlebar
     * @param job type of job being scheduled
     * @param scheduling whether the schedule button is offered
     * @param ico - icon to display with the dialog
     */
    public ScheduleConfirmDialog(Adapter adpt, Frame owner, String msg, String t, 
                String job, boolean scheduling, Icon ico)
    {
        super(owner, t, true);
        adapter = adpt;
        message = msg;
        title = t;
        icon = ico;

        Object[] jobParam = { job };
        helpMessage = JCRMUtil.makeNLSString("scheduleConfirmDialogHelp", jobParam);
        helpTitle = JCRMUtil.makeNLSString("scheduleConfirmDialogTitle", jobParam);

        buildGUI( msg, scheduling);
        addListeners();
        this.setResizable(false);
        // Moves the centered dialog up by 85 pixels, presumably so it has room to grow downward
        // when the calendar is added.
        locationOffset = new Dimension(0, -85);
    }


    ////////////////////////////////////////////
    //
    // Public methods
    //
    ////////////////////////////////////////////

    /**
     * Show the dialog
     * @return the selected option (YES_OPTION or NO_OPTION)
     */
    public int showDialog()
    {
        // Because the dialog is modal this blocks until a button hides it; closing the window in
        // any other way leaves the result at NO_OPTION.
        super.setVisible(true);
        return selectedOption;
    }

    public boolean isScheduled()
    {
    	return scheduled;
    }
    /**
     * Get the selected date/time
     * @return the date that the user picked
     */
    public Calendar getDate()
    {
    	// Reads the calendar's current values even if the user never opened it, so check
    	// isScheduled first.
    	return calendar.getTime();
    }

    /**
     * Set wether or not the dialog should allow for recurring
     * @param enabled - whether or not the dialog should allow for recurring
     */
    public void setRecurringEnabled(boolean enabled)
    {
        showRecurringOption = enabled;
    }
    /**
     * Get the rucurring interval
     * @return the selected index of the recurring option
     */
    public int getRecurringInterval()
    {
    	return recurringCombo.getSelectedIndex();
    }

    /**
     * Get the priority
     * @return priority of operation
     */
    public int getPriority()
    {
    	return priority;
    }


    ////////////////////////////////////////////
    //
    // Private methods
    //
    ////////////////////////////////////////////

    /**
     * Builds the dialogs user interface.
     */
     private void buildGUI(String message, boolean scheduling)
    {
        // create the message field
        messageArea = new JCRMTextArea(message);

        // now, position the icon, and message area
        JPanel messagePanel = new JPanel();
        if (icon != null) 
        {
            messagePanel.setLayout( new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.ipadx = 25;
            
            // This check repeats the enclosing one and is always true at this point.
            if(icon != null){
                messagePanel.add( new JLabel(icon), constraints );
            }
            
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.BOTH; 
            constraints.weightx = 1; // let this panel use as much of the horizontal space in the dialog as it needs
            messagePanel.add( messageArea, constraints);
        } 
        else 
        {
            // just add the message alone
            messagePanel.setLayout( new BorderLayout() );
            messagePanel.add( messageArea);
        }
        // create the calendar
        calendar = new JCRMCalendarPanel(Calendar.getInstance());

        // schedule button
        scheduleButton = new JButton(JCRMUtil.getNLSString("schedule"));

        // create the button panel
        buttonPanel = new JPanel();
        buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(getYesButton());
        buttonPanel.add(getNoButton());

        // Without scheduling the schedule button is never added, so the dialog works as a plain
        // yes/no confirmation.
        if( scheduling == true  )
        {
                buttonPanel.add(scheduleButton);
        }

        // The order here must match the mapping in the priority listener: index 0 high, 1 medium,
        // 2 low.
        Vector vPriority = new Vector();
        vPriority.add(JCRMUtil.getNLSString("actionChgRebuildRateHigh"));
        vPriority.add(JCRMUtil.getNLSString("actionChgRebuildRateMedium"));
        vPriority.add(JCRMUtil.getNLSString("actionChgRebuildRateLow"));
        priorityBox = new JComboBox(vPriority);

        // create priority box
        if (adapter.supports(71))
        {
        buttonPanel.add(new JLabel());
        buttonPanel.add(new JLabel("Priority:"));
        buttonPanel.add(priorityBox);
        }

        // take the message panel and button panel, and add them to the main
        // panel
        if (UIManager.getLookAndFeel().getName().equals("Heron"))
            mainPanel = new HeronStripedPanel(); 
        else 
            mainPanel = new javax.swing.JPanel();

        mainPanel.setLayout( new BorderLayout() );
        mainPanel.add( messagePanel, BorderLayout.NORTH);
        mainPanel.add( buttonPanel, BorderLayout.SOUTH);

        // constrain how big the options pane can get
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        mainPanel.setPreferredSize(defaultSize);

        // if this is the Director look and feel, then set the color of the
        // content pane
        if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
            getContentPane().setBackground(UIManager.getColor("Menu.background"));

       // now add the mainPanel to the dialog's content panels
       getContentPane().add(mainPanel);

       // Child panels are made transparent so the striped or Director background shows through
       // behind them.
       makeChildPanelsTransparent( mainPanel);

       pack();
    }
    /**
     * Show or hide the calendar 
     * @param show - whether to show or hide the calendar
     */
    private void showCalendar(boolean show)
    {
        if( show == true)
        {
            JLabel recursLabel = new JLabel( JCRMUtil.getNLSString("recurring"));
            Object[] recursOption = {
				JCRMUtil.getNLSString("never"),
				JCRMUtil.getNLSString("daily"),
				JCRMUtil.getNLSString("weekly"),
				JCRMUtil.getNLSString("monthly")};
            // The recurring combo is created again every time the calendar is shown, so
            // getRecurringInterval reflects only the most recent opening and fails if the calendar
            // was never opened.
            recurringCombo = new JComboBox( recursOption);
            calendarPanel = new JPanel( new BorderLayout());
            JPanel recursPanel = new JPanel();
            recursPanel.add(recursLabel);
            recursPanel.add(recurringCombo);

            // setRecurringEnabled must be called before the calendar is opened; once it has been
            // shown, changing the flag has no effect.
            if( showRecurringOption == true ) 
            {
                calendarPanel.add(recursPanel, BorderLayout.NORTH);
            }

            calendarPanel.add( calendar , BorderLayout.SOUTH);
            mainPanel.add(calendarPanel, BorderLayout.CENTER);
            
            scheduleButton.setVisible(false);
            getYesButton().setText(JCRMUtil.getNLSString("ok"));
            getNoButton().setText(JCRMUtil.getNLSString("cancel"));
            messageArea.setText(helpMessage);
            setTitle(helpTitle);

            // The preferred size grows from 550x150 to 550x380 to make room for the calendar, and
            // is reset to 550x150 when the calendar is hidden.
            mainPanel.setPreferredSize(withCalendarSize);
            calendar.packNicely();
            invalidate();
            validate();
            // The layout is packed here and again at the end of the method; both run when the
            // calendar is shown.
            pack();
            repaint();
            scheduled = true;
        } 
        else 
        {
            // calendarPanel is only created when the calendar is shown, and this branch is reached
            // only from that state.
            mainPanel.remove(calendarPanel);
            scheduleButton.setVisible(true);        
            getYesButton().setText(JCRMUtil.getNLSString("yes"));
            getYesButton().setEnabled(true);
            getNoButton().setText(JCRMUtil.getNLSString("no"));
            messageArea.setText(message);
            setTitle(title);
            mainPanel.setPreferredSize(defaultSize);
            scheduled = false;
        }

        invalidate();
        validate();
        pack();
        repaint();
    }

    /**
     * Add listeners to UI components 
     */
    private void addListeners()
    {
        getYesButton().addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                // In scheduling mode Yes reads as OK, so YES_OPTION together with isScheduled()
                // true means the job should be scheduled for getDate().
                selectedOption = YES_OPTION;
                setVisible(false);
            }
        });

        getNoButton().addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                // In scheduling mode No reads as Cancel and returns to the plain confirmation
                // instead of closing the dialog.
                if( scheduled == true )
                {
                    showCalendar(!scheduled);
                }
                else
                {
                    selectedOption = NO_OPTION;
                    setVisible(false);
                }
            }
        });

        scheduleButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                    // The first press switches to scheduling mode and hides this button, so in
                    // practice it only ever opens the calendar.
                    showCalendar(!scheduled);
            }
        });

        calendar.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
		        // An hour or minute left blank disables Yes until the time is complete.
		        if( calendar.getHour().equals("")|| calendar.getMinute().equals("") )
                {
                    getYesButton().setEnabled(false);
                }
                else
                {
                    try
                    {
                        int hh = Integer.parseInt(calendar.getHour());
                        // Hours below 1 are refused, which suggests a 1..12 hour field; a
                        // non-numeric hour falls through to the date check instead.
                        if(hh < 1)
                        {
                                getYesButton().setEnabled(false);
                                return;
                        }
                    }catch(NumberFormatException nfe){}
    		        Date dt = getDate().getTime();
			        boolean val = JCRMCalendarPanel.validateSelectedTime(dt);
			        // Yes is enabled only when the calendar accepts the chosen time.
			        getYesButton().setEnabled( val);
                }
            }
        });

        priorityBox.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                String priorityString = (String) priorityBox.getSelectedItem();
                // The selection is compared by its localized text, so these keys must match the
                // ones used to fill priorityBox.
                if( priorityString.equals(JCRMUtil.getNLSString("actionChgRebuildRateHigh")))
                     priority = 0; // priority is high
                else if ( priorityString.equals(JCRMUtil.getNLSString("actionChgRebuildRateMedium")))
                     priority = 1; // priority is medium
                else
                    priority = 2; // priority is low
            }
        });

    }
}
