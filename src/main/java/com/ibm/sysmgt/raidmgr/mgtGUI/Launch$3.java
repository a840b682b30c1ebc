/*
 * Key listener that opens the help page for the Launch window's current help context when F1 is
 * pressed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//handles F1 key
class Launch$3 extends KeyAdapter
{

    private final Launch launch;

       Launch$3(Launch launch)
       {
          this.launch = launch;
       }

   public void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_F1)
        {
			String helpID = launch.getHelpContext();
			// A null or empty context falls back to the general help contents page.
			if (helpID ==null || helpID.length() == 0)
			{
					helpID = "helpContents";
			}
            launch.activateHelp(HelpSystem.getURLFromID(helpID));
        }
    }

}
