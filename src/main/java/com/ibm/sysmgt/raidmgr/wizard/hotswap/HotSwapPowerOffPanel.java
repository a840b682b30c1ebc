/*
 * Wizard panel for the power-off step. On entry it starts the panel's enterActions on a
 * WizardActionRunner, plus a second thread that moves a 0 to 45 progress bar forward about once a
 * second. setPowerOffResult stops that thread through a shared flag, then either swaps the bar for
 * a check and enables button 2, or sends a message to handleError. handleError also serves the
 * block and unblock results: it cancels the runner, then lets the user retry from the intro panel
 * or marks the adapter defective and ends the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

public
class HotSwapPowerOffPanel
	extends WizardPanel
    implements WizardConstants, Runnable
{

	private JLabel powerOff;
	private JLabel powerOffCheck;
	private JProgressBar powerOffBar;
	private JPanel powerOffPanel;

	private HotSwapWizard wizard;
	private WizardActionRunner enterRunner;
	private Thread clearConfigThread;
	/**
	 * Set true on entry and false by setPowerOffResult; run checks it only between one-second
	 * sleeps, so the bar may advance once more after a result arrives.
	 */
	private boolean clearConfigThreadShouldRun;

	public
	HotSwapPowerOffPanel( WizardNavigator nav, HotSwapWizard w )
	{
		super( nav );

		wizard = w;

		setOpaque(false);

		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gridbag);

		powerOff = new JLabel(JCRMUtil.getNLSString("hotSwapPowerOffLabel"));
		powerOff.setForeground(Color.black);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.anchor  = GridBagConstraints.EAST;
		gbc.insets = new Insets(5,5,5,5);
        gridbag.setConstraints(powerOff,gbc);
        add(powerOff);

		powerOffPanel = new JPanel();
        powerOffPanel.setOpaque(false);
        OverlayLayout powerOffOverlay = new OverlayLayout(powerOffPanel);
        powerOffPanel.setLayout(powerOffOverlay);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(powerOffPanel, gbc);

        powerOffBar = new JProgressBar();
        powerOffBar.setAlignmentX( 0.0f );
        powerOffBar.setMinimum(0);
        powerOffBar.setMaximum(45); // 45 seconds for power off
        powerOffCheck = new JLabel(JCRMImageIcon.getIcon("blucheck.gif"), SwingConstants.LEFT);
        powerOffCheck.setAlignmentX( 0.0f );
        powerOffCheck.setVisible( false );
        
        powerOffPanel.add(powerOffBar);
        powerOffPanel.add(powerOffCheck);
        
        add(powerOffPanel);

		validate();
	}

	/**
	 * Cancels the runner before prompting; a YES_OPTION return goes back to the intro panel, while
	 * any other return marks the adapter defective and terminates the wizard.
	 */
	private void handleError( String errorString )
	{
		if ( enterRunner != null )
		{
			enterRunner.cancel();
		}

		int choice = HotSwapErrorDialog.show( this, errorString );

		if ( choice == JOptionPane.YES_OPTION )
		{
			// retry the wizard
			navigator.showPanelByName( "intro", false ); 
		}
		else
		{
			wizard.getDP().setAdapterDefective( wizard.getAdapterNumber() );
			navigator.terminate();
		}
	} 

	public void
	setUnblockResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapUnblockFailed", args );
			handleError( errorString );
		}
	}

	public void
	setBlockResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapBlockFailed", args );
			handleError( errorString );
		}
	}
	
	public void
	setPowerOffResult( StorRet result )
	{
		// Button 3 is re-enabled as soon as any result arrives, before success is checked.
		navigator.setButtonEnabled(3, true);

		// stop the progress thread
		clearConfigThreadShouldRun = false; 

		boolean success = true;
		String errorString = new String("");

		// Without hot slots the return code in the caller's StorRet is overwritten with 0, so any
		// result takes the success branch.
		if (!wizard.haveHotSlots()) {
			// power off failed because the card is not "in a hot
			// swap slot"...

			result.iReturnCode = 0; // pretend everything is a-ok
		}

		switch ( result.iReturnCode )
		{
			case 0:
				// proceed (success case)
				powerOffBar.setVisible(false);
        		powerOffCheck.setVisible(true);
        		navigator.setButtonEnabled(2, true);
        		wizard.repaint();
				break;

			// -10 picks the message from the signed value as in the configure panel; any other
			// nonzero code also yields hotSwapSrvCommError.
			case -10:
				success = false;
				switch ( result.iSignedReturnValue )
				{
					case -1:
						errorString = JCRMUtil.getNLSString( "hotSwapSrvConnectError" );
						break;
					case -3:
						errorString = JCRMUtil.getNLSString( "hotSwapLatchOpen" );
						break;
					case -4:
						errorString = JCRMUtil.getNLSString( "hotSwapSrvParameterError" );
						break;
					default:
						errorString = JCRMUtil.getNLSString( "hotSwapSrvCommError" );
						break;
				}
				break;
			default:
				success = false;
				errorString = JCRMUtil.getNLSString( "hotSwapSrvCommError" );
				break;
		}
		if (!success)
		{
			handleError( errorString );
		}
	}


	public void
	enteringPanel( String prevPanelName )
	{
		//set name and button status
        navigator.setButtonTextDefaults();
        navigator.setButtonEnabled(3,false);

		// create Thread...
		
		enterRunner = new WizardActionRunner( this, enterActions );

		// start Thread
		
		enterRunner.start();

		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, false);
		  
		powerOffCheck.setVisible(false);
		powerOffBar.setVisible(true);
		powerOffBar.setValue(0);

		// The flag is set before the thread starts, so run's loop condition holds on its first
		// check.
		clearConfigThreadShouldRun = true;
		clearConfigThread = new Thread(this);
		clearConfigThread.start();
	}

	public void
	run()
	{
		// fake progress from 0 to 45
        long start = new Date().getTime();
        long target = start + (45 * 1000);
        int count = 0; 
        for (long current = start; current < target && clearConfigThreadShouldRun; current = (new Date().getTime()) )
        {
            try
            {
                Thread.sleep(1000);
                count++;
            }
            catch (InterruptedException e)
            {
            } 
            powerOffBar.setValue(count);
        } 
	}

	public String
	toString()
	{
		return new String("hotswap power off panel");
	}
}
