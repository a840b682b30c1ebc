/*
 * A help button that opens one help topic through a provider, either when clicked or when F1 is
 * pressed on a component that has the button's key adapter. The topic URL comes from
 * setHelpTopicID, which enables the button only if the ID resolves to a URL, and clearHelpTopicID
 * disables it again. Every trigger does nothing while the URL or the provider is null.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

public class JCRMHelpButton extends JButton implements ActionListener
{
	HelpProviderIntf provider;
	java.net.URL url;
	private KeyAdapter F1KeyAdapter;

	public JCRMHelpButton(HelpProviderIntf providerIN)
	{
		this(providerIN, JCRMUtil.getNLSString("help"), JCRMUtil.getNLSString("helpAltKey").charAt(0));
	}

	public JCRMHelpButton(HelpProviderIntf providerIN, String label, char shortCut)
	{
		super(label);
		provider = providerIN;
		setMnemonic(shortCut);
		setEnabled(false); //enabled only when valid help id set
		addActionListener(this);
		// The adapter is not registered on this button; callers fetch it with getF1KeyAdapter and
		// add it to the component that should react to F1.
		F1KeyAdapter = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_F1)
				{
					if(url != null && provider != null)
						provider.activateHelp(url);
				}
			}
		};
	}

	public void setProvider(HelpProviderIntf provider) { this.provider = provider; }

	public boolean setHelpTopicID(String ID)
	{
		url = HelpSystem.getURLFromID(ID);
		// The enabled state follows whether the ID resolved, and the return value tells the caller
		// whether the topic is available.
		setEnabled(url != null);
		return(isEnabled());
	}

	public void clearHelpTopicID()
	{
		url = null;
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(url != null && provider != null)
			provider.activateHelp(url);
	}

 /**
  * Lets code open the same help as a click without building an ActionEvent.
  */
 public void actionPerformed()
 {
   if(url != null && provider != null)
       provider.activateHelp(url);
  }


	public KeyAdapter getF1KeyAdapter()	{	return(F1KeyAdapter);	}

	/**
	 * The button is returned disabled if topicID does not resolve to a URL.
	 */
	public static JCRMHelpButton createJCRMHelpButton(HelpProviderIntf provider, String topicID)
	{
		JCRMHelpButton b = new JCRMHelpButton(provider, JCRMUtil.getNLSString("help"), JCRMUtil.getNLSString("helpAltKey").charAt(0));
		b.setHelpTopicID(topicID);
		return(b);
	}
}
