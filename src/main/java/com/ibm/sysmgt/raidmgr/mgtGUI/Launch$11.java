package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class Launch$11 extends ComponentAdapter
{

    private final Dimension screenSize;
    private final Launch launch;

       Launch$11(Launch launch, Dimension dimension)
       {
          this.launch = launch;
          screenSize = dimension;
       }

	/**
	 * Enforces a 420x200 minimum, so 300x500 becomes 420x500. The size is saved only if each
	 * dimension is at least 10 pixels short of the screen.
	 */
	public void componentResized(ComponentEvent e)
	{
		int MIN_WIDTH = 420;
		int MIN_HEIGHT = 200;

		if ((launch.frame.getSize().width < MIN_WIDTH)
				|| (launch.frame.getSize().height < MIN_HEIGHT)) {
			int setWidth = Math.max(launch.frame.getSize().width,
					MIN_WIDTH);
			int setHeight = Math.max(launch.frame.getSize().height,
					MIN_HEIGHT);
			launch.frame.setSize(setWidth, setHeight);
		}

		// resize will sometimes happen if it's maximized.
		// we don't really want to keep track of this
		// extension of the frame
		// we want to restore frames to its pre-maximized size
		if (((screenSize.width - launch.frame.getSize().width) < 10)
				|| ((screenSize.height - launch.frame.getSize().height) < 10))
		{
			// do nothing
		} else {
			JCRMUtil.getGUIParameters().setFrameSize(
					launch.frame.getSize());
		}
        // The maximized flag is recorded on every resize, whether or not the size was saved.
        JCRMUtil.getGUIParameters().setMaximized(launch.isFrameMaximized());		
	}

	public void componentMoved(ComponentEvent e)
	{

		// location may be changed if the window is maximized.
		// we don't want this maximized location saved.
		// we want to restore the frame to its pre-maximized location
		if (((screenSize.width - launch.frame.getSize().width) > 10)
				&& ((screenSize.height - launch.frame.getSize().height) > 10)) {
			JCRMUtil.getGUIParameters().setFrameLocation(
					launch.frame.getLocation());
		}
        // The maximized flag is recorded on every move, whether or not the location was saved.
        JCRMUtil.getGUIParameters().setMaximized(launch.isFrameMaximized());
	}
}
