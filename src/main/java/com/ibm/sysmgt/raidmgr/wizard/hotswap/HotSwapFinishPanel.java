/*
 * Last wizard panel: it shows the success text and leaves button 2, labelled with the finish
 * string, as the only enabled button. On leaving, it clears the slot's hot swap state through the
 * data provider, terminates the wizard itself and returns false.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

public
class HotSwapFinishPanel
	extends HotSwapWizardPanel
    implements WizardConstants
{

	private HotSwapWizard wizard;
	
	public
	HotSwapFinishPanel(WizardNavigator nav, HotSwapWizard w)
	{
		super(nav);
		wizard = w;
		setOpaque(false);
		// The finish label is wrapped in quotes so the success text names the button exactly as
		// setButtonText labels it.
		Object[] obj = { new StringBuffer().append("'").append(JCRMUtil.getNLSString("finish")).append("'").toString() }; 
        setText(JCRMUtil.makeNLSString("hotSwapSuccess",obj));
		validate();
	}

	public void
	enteringPanel(String prevPanelName)
	{    
		super.enteringPanel(prevPanelName);
		navigator.setButtonEnabled(1, false);
		navigator.setButtonEnabled(2, true);
		navigator.setButtonText(2, JCRMUtil.getNLSString("finish"));
		navigator.setButtonEnabled(3, false);
	}

	public boolean
	exitingPanel(String nextPanelName)
	{    
		// The adapter and slot numbers come from the wizard, so the state cleared is that of the
		// slot the wizard worked on.
		wizard.getDP().setHotSwapState(wizard.getAdapterNumber(),wizard.getSlotNumber(), false);
		navigator.terminate();
		return(false);
	}

	public String
	toString()
	{
		return(new String("hotswap finish panel"));
	}
}
