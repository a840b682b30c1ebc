package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that asks how much to grow a volume by. The read-only field shows the free space of
 * the array under the volume's first disk, and the editable field starts at that same value.
 */
public class ExtendVolumeDialog extends CenteredDialog implements
                                               ActionListener
{
	//Private variables
	private RaidObjectSize  volumeSizeObj; //Size of the volume
	private NumericTextField extendByTextField; //Size the volume is to be extended by
	
	/**
	 * Starts true, so closing the window by any path other than the OK action reads as a cancel.
	 */
	private boolean canceled = true;

	//Constructor. Sets the volume size, and initializes dialog object
	public ExtendVolumeDialog ( Component parent, Volume volume )
	{   
		//Super constructor
		super( parent, JCRMUtil.nls("extendVolumeDialogTitle"), true );

		// The volume's size object fixes the display unit and parse parameter for both fields and
		// for getExtendBySize.
		volumeSizeObj = volume.getSizeObject();
		//Initialize dialog object
		init(volume);
	}

	//Init method. Initializes dialog box object
	private void init(Volume volume) 
	{
		//Create the main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder( new EmptyBorder(10, 10, 10, 10));
		setContentPane( mainPanel );
		mainPanel.setLayout(new BorderLayout());

		//First Section North: Instruction Panel-----------------------------
		JPanel instructionPanel = new JPanel(new BorderLayout());

		JPanel labelPanel = new JPanel();
		labelPanel.add(new JLabel(JCRMUtil.nls("extendVolumeInstruction")));
		instructionPanel.add(labelPanel);

		mainPanel.add(instructionPanel, "North");

		//Third Section South: OK and Cancel buttons -----------
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		getOKButton().addActionListener(this);
		getCancelButton().addActionListener(this);

		buttonPanel.add(getOKButton());
		buttonPanel.add(getCancelButton());

		//Add Help Button
		buttonPanel.add(getHelpButton());
		getHelpButton().setHelpTopicID("helpExtendVolume");

		mainPanel.add(buttonPanel,"South");

		//Second Section Center--------------------------------
		JPanel inputPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints  constraints  = new GridBagConstraints();
		inputPanel.setLayout( gridbag );
		constraints.ipadx = 5;
		constraints.ipady = 5;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;

		//Setup constraints to work for the right side of panel
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		// Both labels are formatted with the volume's display unit, so the values shown must be in
		// that unit too.
		Object[] args = { volumeSizeObj.getDisplayUnit() };

		JLabel availableLabel = new JLabel( JCRMUtil.nls("extendVolumeAvailableLabel", args) );				
		constraints.insets = new Insets (0,5,0,5);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(availableLabel, constraints);
		inputPanel.add(availableLabel);

		NumericTextField availableTextField = new NumericTextField(); 
		// A display parameter of -1 or 0 switches the field to whole numbers only; any other value
		// allows decimals.
		if (volumeSizeObj.getDisplayParm() == -1 || volumeSizeObj.getDisplayParm() == 0)
		{
			availableTextField.setToIntMode(); //Enforce Integer only
		}
		else //else enforce decimals
		{
			availableTextField.setToDecMode(); //Enforce decimals
		}
		availableTextField.setPrecision(3);
		// This field is read-only, so the free-space figure is for reference and can't be edited.
		availableTextField.setText(getMaxAvailableSpaceString(volume));
		availableTextField.setEditable(false);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(availableTextField, constraints);
		availableLabel.setLabelFor(availableTextField);
		inputPanel.add(availableTextField);

		JLabel extendByLabel = new JLabel( JCRMUtil.nls("extendVolumeExtendByLabel", args) );				
		constraints.insets = new Insets (0,5,0,5);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(extendByLabel, constraints);
		inputPanel.add(extendByLabel);

		extendByTextField = new NumericTextField(); 
		if (volumeSizeObj.getDisplayParm() == -1 || volumeSizeObj.getDisplayParm() == 0)
		{
			extendByTextField.setToIntMode(); //Enforce Integer only
		}
		else //else enforce decimals
		{
			extendByTextField.setToDecMode(); //Enforce decimals
		}
		extendByTextField.setPrecision(3);
		extendByTextField.setText(getMaxAvailableSpaceString(volume));
		// Sets the capacity to the array's free space in rounded unit bytes, while the text above
		// uses the display string. Keep the two in step if either source changes.
		extendByTextField.setCapacity(getMaxAvailableSpaceDouble(volume));

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(extendByTextField, constraints);
		extendByLabel.setLabelFor(extendByTextField);
		inputPanel.add(extendByTextField);

		mainPanel.add(inputPanel, "Center");   

		//Final set up
		validate();
		pack();
	}

	//Gets the total free space on the array
	private String getMaxAvailableSpaceString(Volume volume)
	{
		// Assumes the volume has at least one disk and that all its disks share one array. An
		// empty disk list makes firstElement throw.
		Disk disk = (Disk) volume.getDisks().firstElement();
		return disk.getLogicalDrive().getArray().getFreeSpaceSizeObject().getDisplayString();
	}

	//Gets the total free space on the array
	private double getMaxAvailableSpaceDouble(Volume volume)
	{
		Disk disk = (Disk) volume.getDisks().firstElement();
		return disk.getLogicalDrive().getArray().getFreeSpaceSizeObject().getRoundedUnitBytes();
	}

	//If the user chose to cancel or not
	public boolean isCanceled()
	{
		return canceled;
	}
	//Gets the size the volume is to be extended by
	public int getExtendBySize()
	{
		// Converts the text back using the volume's display parameter and truncates it to an int,
		// so a decimal entry loses its fraction here.
		int sizeMB = RaidObjectSize.parse(extendByTextField.getText(),volumeSizeObj.getDisplayParm(),0).intValue();
		return sizeMB;
	}

	//Implemented for Actionlistener
	public void actionPerformed( ActionEvent e )
	{
		// Any source other than Cancel, including OK, clears the cancel flag before the dialog
		// closes.
		if( e.getSource() != getCancelButton() )
		{
			canceled = false;
		}
		dispose();
	}
}
