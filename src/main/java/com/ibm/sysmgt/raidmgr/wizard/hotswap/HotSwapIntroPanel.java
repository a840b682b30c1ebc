/*
 * Static introduction panel that shows the hotSwapIntro text with the next-button label filled in;
 * it has no behaviour beyond toString.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

public
class HotSwapIntroPanel
	extends HotSwapWizardPanel
{

	public
	HotSwapIntroPanel(WizardNavigator nav)
	{
		super(nav);
		setOpaque(false);
		Object[] obj = { JCRMUtil.getNLSString("next") }; 
        setText(JCRMUtil.makeNLSString("hotSwapIntro",obj));
		validate();
	}

	public String
	toString()
	{
		return(new String("hotswap intro panel"));
	}
}
