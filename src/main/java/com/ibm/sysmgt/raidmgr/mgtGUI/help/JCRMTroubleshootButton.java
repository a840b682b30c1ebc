/*
 * A Swing button that opens a troubleshooting help topic through a help provider. A topic ID is
 * resolved to a URL by HelpSystem, and the button stays enabled only while that URL is non-null. A
 * click, the no-argument actionPerformed, or F1 through the shared key adapter each pass the URL
 * to the provider, doing nothing when either is null.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JButton;

public class JCRMTroubleshootButton extends JButton
		implements	ActionListener {

	HelpProviderIntf provider;
	URL url;

    public JCRMTroubleshootButton(HelpProviderIntf providerIN) {
    	this(providerIN, JCRMUtil.getNLSString("troubleshoot"), JCRMUtil.getNLSString("troubleshootAltKey").charAt(0));
    }

    public JCRMTroubleshootButton(HelpProviderIntf providerIN, String label, char shortCut) {
		super(label);
		provider = providerIN;
		setMnemonic(shortCut);
		setToolTipText(JCRMUtil.getNLSString("troubleshootTooltip"));
		// Starts disabled because no topic URL exists until a setTroubleshootTopicID call finds
		// one.
		setEnabled(false);
		addActionListener(this);
	}
  	
    public void setProvider(HelpProviderIntf provider) {
    	this.provider = provider;
    }

	public boolean setTroubleshootTopicID(String troubleID) {
		url = HelpSystem.getURLFromTroubleID(troubleID);	
		// The returned flag tells the caller whether the ID resolved to a URL.
		setEnabled(url != null);
		return(isEnabled());
	}

	public boolean setTroubleshootTopicID(int troubleID) {
		url = HelpSystem.getURLFromTroubleID(String.valueOf(troubleID));
		setEnabled(url != null);
		return(isEnabled());
	}
	
	public void clearTroubleshootTopicID() {
		url = null;
		setEnabled(false);
	}

	// implementation of ActionListener
	public void actionPerformed(ActionEvent ae) {
		
		if (url != null) {
			if (provider != null)
				provider.activateHelp(url);
		}
	}

	// opens the troubleshooting topic without an event
	public void actionPerformed() {
		
		if (url != null) {
			if (provider != null)
				provider.activateHelp(url);
		}
	}

    /**
     * The button never registers this adapter itself; callers attach it to other components
     * through getF1KeyAdapter.
     */
    private KeyAdapter F1KeyAdapter = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_F1) {

				if (url != null)
					if (provider != null)
						provider.activateHelp(url);
			}
        }
    };
    
    public KeyAdapter getF1KeyAdapter() {
    	return F1KeyAdapter;
    }

}
