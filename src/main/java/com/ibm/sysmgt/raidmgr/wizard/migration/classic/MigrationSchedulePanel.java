/*
 * Lets the user pick a date and time for the change on a calendar. On entry, navigator button 2 is
 * relabelled with the apply text and enabled. The calendar's listener then enables it only for a
 * valid time. Exiting with a null panel name stores the schedule and asks for confirmation using
 * the adapter's display ID. Any other exit clears the scheduled flag and shows the summary panel
 * directly.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.MigrationWizardIntf;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class MigrationSchedulePanel extends WizardPanel implements Constants
{
    
    private MigrationWizardIntf wizard;
    private WizardNavigator navigator;
    private JCRMHelpTextArea helpText;
    private JCRMCalendarPanel calendar;
    /**
    * Constructor
    */
    public MigrationSchedulePanel(WizardNavigator nav, MigrationWizardIntf w)
    {
        super(nav);
        navigator = nav;
        wizard = w;
        
        buildGUI();
        addListeners();
    }

    /**
    * buildGUI - Called by the constructor to build the panel
    */
    private void buildGUI()
    {
        setLayout(new BorderLayout());
        
        this.helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("schedulePanelHelpLDM"));
        this.add(helpText, BorderLayout.NORTH);
    
    
            

        // The calendar starts at the current date and time.
        calendar = new JCRMCalendarPanel(Calendar.getInstance());
        calendar.setBorder(new CompoundBorder(new LineBorder(UIManager.getColor("textHighlight")), new EmptyBorder(5, 5, 5, 5)));
        
        // Center the calendar in an outer panel
        JPanel outerPanel = new JPanel();
        
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.CENTER;
        // A single grid cell with no fill and a centre anchor keeps the calendar at its preferred
        // size in the middle of the outer panel.
        gbc.gridx = 1;
        gbc.gridy = 1;
        
        gbl.setConstraints(calendar, gbc);
        outerPanel.setLayout(gbl);
        outerPanel.add(calendar);
        
        add(outerPanel, BorderLayout.CENTER);

    }
    
    private void addListeners()
    {
	calendar.addActionListener( new ActionListener()
	    {
		public void actionPerformed( ActionEvent event )
		{
		    // An empty hour or minute field always disables button 2.
		    if (!calendar.getHour().equals("") &&
			!calendar.getMinute().equals("")) {
			try 
			{
			    int hour = Integer.parseInt(calendar.getHour());
			    // An hour of 0 or less disables the button. A non-numeric hour is not rejected
			    // here and falls through to validateSelectedTime.
			    if (hour < 1) {
				navigator.setButtonEnabled(2, false);
				    return;
			    }
			}
			catch (NumberFormatException ex) {}
			// The calendar's getTime returns a Calendar, and the second getTime turns it into the
			// Date that is checked.
			Date selectedTime = calendar.getTime().getTime();
			navigator.setButtonEnabled(2, 
						   JCRMCalendarPanel.validateSelectedTime(selectedTime));
		    }
		    else 
		    {
			navigator.setButtonEnabled(2, false);
		    }
		}
	    });
    }
    
    public void enteringPanel(String panel)
    {
        wizard.getLaunch().setHelpContext("helpLDMSchedule");
        helpText.requestFocus();
        
	super.enteringPanel(panel);

        navigator.setButtonText(2, JCRMUtil.getNLSString("reviewTableApplyButton"));
        // The button starts enabled on every entry, whatever the calendar shows, until a calendar
        // action runs the listener's check.
        navigator.setButtonEnabled(2, true);

        calendar.packNicely();

    }
    
    public boolean exitingPanel(String panel)
    {
        if(panel == null)
        {
            wizard.setScheduled(true);
            // The scheduled flag and date are stored before the confirmation dialog, so they stay
            // set in the wizard even if the user declines.
            wizard.setDate(calendar.getTime().getTime());
	    Object[] args = {new Integer(wizard.getAdapter().getDisplayID())};
	    ConfirmDialog dialog = new ConfirmDialog(this.wizard.getLaunch().getFrame(),
						     "reviewTableConfirmScheduleLDM", 
						     args);
	    // If the dialog is declined, the method returns false and the panel stays open.
	    if (!dialog.show()) 
	    {
		return false;
	    } 
	    return super.exitingPanel(panel);
        }
        else
        {
            wizard.setScheduled(false);
            
            // The method asks the navigator to show the summary panel itself and then returns
            // false below.
            navigator.showPanelByName("summary", false);
        }
        return false;
    }

    public String toString() { return new String("migration schedule panel"); }
}
