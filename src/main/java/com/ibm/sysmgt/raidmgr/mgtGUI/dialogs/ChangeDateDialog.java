/*
 * Modal dialog that shows a storage enclosure's NTP server name (read-only) and a calendar panel
 * preset to the enclosure's current time and time zone. On OK, actionPerformed copies the chosen
 * time in milliseconds, the time zone ID and the NTP server text into fields and disposes the
 * dialog. Cancel disposes without copying anything, so the getters return 0 and null. Callers read
 * the getters once the dialog has closed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMCalendarPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
A modal dialog to change date and time on a storage enclosure.

Extends CenteredDialog to force centering of the dialog over the application.  

@see ActionListener
@see CenteredDialog
*/
public class ChangeDateDialog extends CenteredDialog implements ActionListener
{
	private NimitzStorageEnclosure			enclosure;
	private JCRMCalendarPanel				calendarPanel;
	
	private long 							dateTime;
	private String							timeZone;
	private JCRMTextField					ntpServerAddressField;
	private String							ntpServer;

	/**
	* Dialog constructor.
	*@param c Calling Component used for centering the dialog.
	*@param enclosure Storage Enclosure.
	*/
    public ChangeDateDialog(Component c, NimitzStorageEnclosure enclosure)
    {
		// Passing true makes the dialog modal; init then builds all content from the enclosure's
		// current settings.
		super(c, JCRMUtil.getNLSString("changeDateTitle"), true);
		this.enclosure = enclosure;
		init(enclosure); 
	}

	/**
	* Initialize the dialog.
	*/
	private void init(NimitzStorageEnclosure enclosure)
	{
    	JPanel mainPanel = new JPanel();
    	// Replaces the inherited content pane, so the layout hangs off mainPanel's BorderLayout:
    	// instructions north, inputs center, buttons south.
    	setContentPane(mainPanel);
    	mainPanel.setLayout(new BorderLayout());

	    JPanel instructionPanel = new JPanel(new BorderLayout());
		JPanel labelPanel = new JPanel();
	    labelPanel.add(new JLabel(JCRMUtil.getNLSString("changeDateInstruction")));
  	    instructionPanel.add(labelPanel);
   		mainPanel.add(instructionPanel, BorderLayout.NORTH);

    	JPanel buttonPanel = new JPanel();
    	buttonPanel.setLayout(new FlowLayout());

		JCRMHelpButton buttonHelp = getHelpButton();
    	// Both buttons report to this dialog's actionPerformed, which tells them apart by event
    	// source.
    	getOKButton().addActionListener(this);
    	getCancelButton().addActionListener(this);
    	buttonPanel.add(getOKButton());
    	buttonPanel.add(getCancelButton());
    	buttonPanel.add(buttonHelp);
		buttonHelp.setHelpTopicID("helpChangeDate");

    	mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JPanel inputPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
   	    GridBagConstraints constraints = new GridBagConstraints();
   	    inputPanel.setLayout(gridbag);
	    constraints.ipadx = 5;
   	    constraints.ipady = 5;
   	    constraints.weightx = 0.0;

   	    constraints.anchor = GridBagConstraints.WEST;

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		JLabel ntpServerLabel = new JLabel(JCRMUtil.getNLSString("infoNTPServer"));
		constraints.insets = new Insets(0,5, 0 ,5);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(ntpServerLabel,constraints);
		inputPanel.add(ntpServerLabel);

		ntpServerAddressField = new JCRMTextField();
		ntpServerAddressField.setColumns(15);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ntpServerAddressField,constraints);
   	    ntpServerLabel.setLabelFor(ntpServerAddressField);

		ntpServerAddressField.setText(enclosure.getNtpServerName());
		inputPanel.add(ntpServerAddressField);

		// The field is disabled, so the server name returned on OK is the one loaded from the
		// enclosure above.
		ntpServerAddressField.setEditable(false);
		ntpServerAddressField.setEnabled(false); 

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.get(Calendar.YEAR);
		// The enclosure's time, read as epoch milliseconds, replaces the calendar's default of the
		// current time before the panel is built from it.
		calendar.setTime(new Date(enclosure.getTimeDate()));
		calendarPanel = new JCRMCalendarPanel(calendar);
		calendarPanel.setTimeZone(enclosure.getTimeZone());
		calendarPanel.setTimeZoneComboBoxVisible(true);
		inputPanel.add(calendarPanel);
		constraints.insets = new Insets(10,5, 0 ,5);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// Setting constraints after add still takes effect, because GridBagLayout reads them only
		// when validate and pack lay out the panel.
		gridbag.setConstraints(calendarPanel,constraints);

    	mainPanel.add(inputPanel, BorderLayout.CENTER);
		validate();
        pack();
    }

	/**
	 * Stays 0 until OK is pressed.
	 */
	public long getTimeDate()
	{
	 	return dateTime; 
	}

	/**
	 * Null unless OK was pressed.
	 */
	public String getTimeZone()
	{	
    	return timeZone;
	}

	public String getNtpServer()
	{	
    	return ntpServer;
	}

    /*
    * Stores the chosen values on OK and closes the dialog on OK or Cancel.
    */
    public void actionPerformed(ActionEvent e)
    {
		// Only the OK path copies values out of the panel.
		if(e.getSource() == getOKButton())
		{			
			//selected time in milliseconds
			dateTime = calendarPanel.getTime().getTime().getTime();

			//selected time zone id
			timeZone = calendarPanel.getTimeZone().getID(); 
			ntpServer = ntpServerAddressField.getText();
			dispose();
		}
		else if(e.getSource() == getCancelButton())
		{
			dispose();
		}
	}
}
