/*
 * Shows the hot swap failure prompt: the caller's message followed by a hotSwapError line built
 * from the retry and cancel labels, with retry and cancel as the choices and retry as the default.
 * It returns whatever JCRMDialog.showOptionDialog returns; both panels' handleError treat
 * YES_OPTION as retry.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class
HotSwapErrorDialog 
{
	public static int
	show ( Component c, String string )
	{
		// pick the strings off to pass to JCRMDialog, and add the 
		// "hot swap error" phrase to the message
	
		Object[] args = { new String(JCRMUtil.getNLSString("retry")), new String(JCRMUtil.getNLSString("cancel")) }; 
		// The blank line separates the caller's message from the appended instruction.
		String append = new StringBuffer().append("\n\n").append(JCRMUtil.makeNLSString("hotSwapError", args)).append("\n").toString();
		string = new StringBuffer().append(string).append(append).toString();
		return JCRMDialog.showOptionDialog(
										c, 
										string,
										JCRMUtil.getNLSString("error"),
										JOptionPane.DEFAULT_OPTION, 
										JOptionPane.WARNING_MESSAGE, null,
										new Object[]{JCRMUtil.getNLSString("retry"),JCRMUtil.getNLSString("cancel")},
										JCRMUtil.getNLSString("retry") );
	}

}
