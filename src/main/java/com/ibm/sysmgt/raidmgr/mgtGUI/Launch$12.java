/*
 * Window listener for the Launch frame: it restores focus on activation, sends closing through the
 * file-exit action and records the iconified state in the GUI parameters.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

//windowListener calls these methods for us
class Launch$12 extends WindowAdapter
{

    private final Launch launch;

    Launch$12(Launch launch)
    {
        this.launch = launch;
    }
        public void windowActivated(WindowEvent e)
	{
 		launch.initFocus();
	}
	public void windowClosing(WindowEvent evt)
	{
		//do the same thing - use FileExitAction
		((FileExitAction) launch.fileExit).exit();
	}

	public void windowDeiconified(WindowEvent evt) {
		JCRMUtil.getGUIParameters().setIconified(false);
	}

	public void windowIconified(WindowEvent evt) {
		// With cdVersion set, the frame's native peer is removed, recreated and raised before the
		// iconified flag is recorded.
		if (Launch.cdVersion &&
			evt.getSource() instanceof JFrame)
		{
			JFrame f = (JFrame)evt.getSource();
			f.removeNotify();
			f.addNotify();
			f.toFront();
		}
		
		JCRMUtil.getGUIParameters().setIconified(true);
		// Closes open menus and popups so none stay showing once the frame is iconified.
		launch.closeAllMenus();
		launch.closeAllPopupMenus(launch.mainPanel);
	}
}
