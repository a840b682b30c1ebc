/*
 * Wizard panel that shows the progress of resetting and configuring a replaced controller, and
 * turns results from background work into progress updates or an error prompt. On entry it starts
 * the panel's enterActions on a WizardActionRunner, disables the navigation buttons and resets two
 * rows, each a label beside a progress bar stacked over a check-mark icon. Callers pass StorRet
 * values or progress counts to the set...Result and set...Progress methods. Nonzero codes go to
 * handleError, which cancels the runner and then either restarts at the intro panel or marks the
 * adapter defective and ends the wizard. setConfigComplete is the success path: it shows the check
 * and enables button 2.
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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

public
class HotSwapConfigurePanel 
	extends WizardPanel
    implements WizardConstants	
{

	private JLabel reset;
	private JLabel initialize;
	private JLabel nvram;

	private JLabel resetCheck;
	private JLabel initializeCheck;
	private JLabel nvramCheck;

	private JProgressBar resetBar;
	private JProgressBar initializeBar;
	private JProgressBar nvramBar;

	private JPanel resetBarPanel, initializeBarPanel, nvramBarPanel;
	
	/**
	 * Runner for enterActions, created in enteringPanel and kept so handleError and
	 * setCacheCardRejected can cancel it; null until the panel is first entered.
	 */
	private WizardActionRunner enterRunner;

	private HotSwapWizard wizard;

	public
	HotSwapConfigurePanel( WizardNavigator nav, HotSwapWizard w )
	{
		super( nav );

		wizard = w;

		setOpaque(false);

		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gridbag);

		reset = new JLabel(JCRMUtil.getNLSString("hotSwapResetLabel"));
		reset.setForeground(Color.black);
        // RELATIVE makes the label the next-to-last cell of its row and REMAINDER on the bar panel
        // ends the row, so each label and its bar form one row, label pushed right and bar pushed
        // left; the shared gbc carries the 5-pixel insets to every later cell.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.anchor  = GridBagConstraints.EAST;
		gbc.insets = new Insets(5,5,5,5);
        gridbag.setConstraints(reset,gbc);
        add(reset);

		resetBarPanel = new JPanel();
        resetBarPanel.setOpaque(false);
        // OverlayLayout stacks the bar and the check label in the same spot; both use alignment 0
        // so they line up on the left edge, and switching visibility swaps which one shows.
        OverlayLayout resetOverlay = new OverlayLayout(resetBarPanel);
        resetBarPanel.setLayout(resetOverlay);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(resetBarPanel, gbc);

        resetBar = new JProgressBar();
        resetBar.setAlignmentX( 0.0f );
        resetBar.setMinimum(0);
        // The reset bar takes values 0 to 45 from setResetProgress and the configure bar below
        // takes 0 to 360 from setConfigProgress; JProgressBar clamps values outside its range.
        resetBar.setMaximum(45);
        resetCheck = new JLabel(JCRMImageIcon.getIcon("blucheck.gif"), SwingConstants.LEFT);
        resetCheck.setAlignmentX( 0.0f );
        resetCheck.setVisible( false );
        
        resetBarPanel.add(resetBar);
        resetBarPanel.add(resetCheck);
        
        add(resetBarPanel);

		initialize = new JLabel(JCRMUtil.getNLSString("hotSwapConfigureLabel"));
		initialize.setForeground(Color.black);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.anchor  = GridBagConstraints.EAST;
        gridbag.setConstraints(initialize,gbc);
        add(initialize);

		initializeBarPanel = new JPanel();
        initializeBarPanel.setOpaque(false);
        OverlayLayout initializeOverlay = new OverlayLayout(initializeBarPanel);
        initializeBarPanel.setLayout(initializeOverlay);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(initializeBarPanel, gbc);

        initializeBar = new JProgressBar();
        initializeBar.setAlignmentX( 0.0f );
        initializeBar.setMinimum(0);
        initializeBar.setMaximum(360);
        initializeCheck = new JLabel(JCRMImageIcon.getIcon("blucheck.gif"), SwingConstants.LEFT);
        initializeCheck.setAlignmentX( 0.0f );
        initializeCheck.setVisible( false );
        
        initializeBarPanel.add(initializeBar);
        initializeBarPanel.add(initializeCheck);
        
        add(initializeBarPanel);

		validate();
	}

	/**
	 * Shared failure path: the runner is cancelled first so no further enter actions run while the
	 * user decides. A YES_OPTION return goes back to the intro panel for a retry; any other return
	 * value marks the adapter defective through the data provider and terminates the wizard.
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
	setPowerOnResult( StorRet result )
	{
		// Success needs iReturnCode 0 and iSignedReturnValue 1; for example code 0 with value 0
		// yields hotSwapPowerOnError. Code -10 picks the message from the signed value (-1, -3 and
		// -4 each have their own key, anything else hotSwapSrvCommError), and any other code
		// yields hotSwapPowerStatusFailed. On success nothing further happens.
		boolean success = true;
		String errorString = new String("");
		
		switch ( result.iReturnCode )
		{
			case 0:
				switch ( result.iSignedReturnValue )
				{
					case 1:
						// success case
						break;
					default:
						success = false;
						errorString = JCRMUtil.getNLSString( "hotSwapPowerOnError" );
						break;
				}
				break;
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
				errorString = JCRMUtil.getNLSString( "hotSwapPowerStatusFailed" );
				break;
		}
		if (!success)
		{
			handleError( errorString );
		}
	}
	
	public void
	setUnblockResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			// Only the numeric return code reaches the user, formatted into the
			// hotSwapUnblockFailed message, and a code of 0 does nothing; the other set...Result
			// methods below follow this same pattern with their own message keys.
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapUnblockFailed", args );
			handleError( errorString );
		}
	}

	public void
	setResetProgress( int value )
	{
		resetBar.setValue(value);
	}

	public void
	setResetResult( StorRet result )
	{
		// On success the bar is hidden and the check shown in its place; repainting the whole
		// wizard makes the swap visible at once.
		if ( result.iReturnCode == 0 )
		{
			// clean up the gui
			resetBar.setVisible(false);
			resetCheck.setVisible(true);
			wizard.repaint();
		}
		else
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapResetFailed", args );
			handleError( errorString );
		}
	}

	public void
	setConfigProgress( int value )
	{
		initializeBar.setValue(value);
	}

	public void
	setNullConfigResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapNullConfigFailed", args );
			handleError( errorString );
		}
	}

	public void
	setImportConfigResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapImportConfigFailed", args );
			handleError( errorString );
		}
	}

	public void
	getInitiatorIDsFailed()
	{
		// No StorRet is passed here, so the message carries no return code.
		String errorString = JCRMUtil.getNLSString( "hotSwapInitIDsFailed" );
		handleError( errorString );
	}

	public void
	setInitiatorIDResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapSetInitIDFailed", args );
			handleError( errorString );
		}
	}

	public void
	setEraseStripeLockTableResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapEraseStripeLocksFailed", args );
			handleError( errorString );
		}
	}

	public void
	setClusterPartnerIdResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapClusterPartnerIDFailed", args );
			handleError( errorString );
		}
	}

	public void
	setHostConfigIdResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			Object[] args = { Integer.toString( result.iReturnCode ) };
			String errorString = JCRMUtil.makeNLSString( "hotSwapHostIDFailed", args );
			handleError( errorString );
		}
	}

	public void
	setStripeSizeResult( StorRet result )
	{
		if ( result.iReturnCode != 0 )
		{
			// Unlike the other results, a failure here shows only the generic error string,
			// without the return code.
			String errorString = JCRMUtil.getNLSString( "error" );
			handleError( errorString );
		}
	}

	public void
	setDiscoveryFailed()
	{
		// No return code exists for this failure, so "0" fills the argument of the
		// import-configuration message.
		Object[] args = { Integer.toString( 0 ) };
		String errorString = JCRMUtil.makeNLSString( "hotSwapImportConfigFailed", args );
		handleError( errorString );
	} 

	public void
	setCacheCardRejected()
	{
		// Cancels the runner and returns to the intro panel without the error dialog and without
		// marking the adapter defective.
		if ( enterRunner != null )
		{
			enterRunner.cancel();
		}
		navigator.showPanelByName( "intro", false ); 

	}
	
	public void
	setConfigComplete()
	{
		// Final step of the configure sequence: the configure bar gives way to its check and
		// button 2 is re-enabled so the user can move on.
		initializeBar.setVisible(false);
        initializeCheck.setVisible(true);
		navigator.setButtonEnabled(2, true);
		wizard.repaint();
	}

	public void
	enteringPanel( String prevPanelName )
	{
		//set name and button status
        navigator.setButtonTextDefaults();
        // Buttons 1, 2 and 3 stay disabled while the enter actions run; button 2 comes back only
        // in setConfigComplete.
        navigator.setButtonEnabled(3,false);

		// create Thread...
		enterRunner = new WizardActionRunner( this, enterActions );

		// start Thread
		enterRunner.start();

		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, false);
		  
		// Visible state is reset on every entry, so a retry from the intro panel starts with empty
		// bars and hidden checks.
		resetCheck.setVisible(false);
		resetBar.setVisible(true);
		resetBar.setValue(0);

		initializeCheck.setVisible(false);

        initializeBar.setVisible(true);
        initializeBar.setValue(0);
	}
	
	public String
	toString()
	{
		return new String("hotswap reset/configure panel");
	}
}
