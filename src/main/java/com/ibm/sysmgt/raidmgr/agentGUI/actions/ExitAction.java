/*
 * Closes the agent window, both from the menu command and from the window's close button. It also
 * records the iconified state in the shared agent GUI parameters. exit() hides the menu popups,
 * saves the parameters, detaches the agent GUI, then hides and disposes the frame.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ExitAction extends AbstractRaidAction implements WindowListener {

    ManagementAgentGUI frame;

    public ExitAction(ManagementAgentGUI f) {
        super("fileClose");
        // The mnemonic comes from a separate shortcut key, not from the label text.
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileCloseShortcut").charAt(0)));
        frame = f;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        exit();
    }

    public void exit() {
        frame.hideMenuPopups();
        // Saving comes before dispose, so the iconified flag kept by windowIconified and
        // windowDeiconified is stored as it is at closing.
        JCRMUtil.getAgentGUIParameters().saveParameters();
        frame.removeAgentGUI();
        frame.setVisible(false);
        frame.dispose();
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // The close button runs the same exit sequence as the menu command.
        exit();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
        JCRMUtil.getAgentGUIParameters().setIconfied(false);
    }

    public void windowIconified(WindowEvent evt) {
        JCRMUtil.getAgentGUIParameters().setIconfied(true);
    }

    public void windowOpened(WindowEvent e) {
    }

}
