/*
 * Builds a Swing status strip with three bevelled panes: an overall-status icon and message, the
 * display tree path of the selected object, and a progress area. It listens to Launch for alert,
 * selection, configuration and exit events. Selection changes and matching alerts wake a
 * StatusBarUpdateThread, which polls the selected adapter and calls updateProgressBar, then
 * progressBarDone on the GUI thread. The progress widgets are created on the first update and
 * removed when the activity ends, and exiting stops the polling thread.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.Logger;

public class StatusBar
extends JPanel
implements GUIAlertNotificationListener, RaidManGUIExitingListener, RaidManSelectionChangeListener, RaidManConfigChangeListener, Constants
{
	/**
	 * Created and started in the constructor and runs until raidManGUIExiting ends it.
	 */
	private StatusBarUpdateThread theProgressUpdateThread;
	/**
	 * This field and the two labels below are null while no progress is shown; progressBarDone
	 * nulls all three.
	 */
	private JProgressBar theProgressBar = null;
	private JLabel theProgressLabel = null;
	private JLabel theProgressPercent = null;
	private JPanel theProgressPanel = new JPanel();
	private JPanel thePathPanel = null;
	private JLabel thePathLabel = new FocusedJLabel(this);
	private JPanel theStatusPanel = null;
	private JLabel theStatusLabel = new FocusedJLabel(this);
	private String timeDateString;
	private Launch launch;
	private static Logger logger = Logger.getLogger (StatusBar.class);
	
	public StatusBar(Launch l)
	{
		launch = l;
		setLayout(new BorderLayout());
		
		// Create the progress panel
		theProgressPanel = new JPanel() {
			public Dimension getPreferredSize() {
				return new Dimension(40, 22);
			}};
		theProgressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		theProgressPanel.setLayout(new BorderLayout());
		theProgressPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
	
		// Create the path panel
		thePathPanel = new JPanel() {
			public Dimension getPreferredSize() {
				return new Dimension(335, 22);
			}};
		thePathPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		thePathPanel.setLayout(new BorderLayout());
		thePathPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		thePathPanel.add(thePathLabel,BorderLayout.CENTER);
		
		// Create the status panel
		theStatusPanel = new JPanel() {
			public Dimension getPreferredSize() {
				return new Dimension(25, 22);
			}};
		theStatusPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		theStatusPanel.setLayout(new BorderLayout());
		theStatusPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		theStatusPanel.add(theStatusLabel);
		
		// Set minimum sizes for sub-panels
		theProgressPanel.setMinimumSize(new Dimension(1,1));
		thePathPanel.setMinimumSize(new Dimension(1,1));
		// The status pane keeps at least 24 pixels of width when a divider is dragged, while the
		// other panes may shrink to one pixel.
		theStatusPanel.setMinimumSize(new Dimension(24,1));

		// Set up the split panes
		JSplitPane splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, theProgressPanel, null);
		JSplitPane splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, theStatusPanel, thePathPanel);
		// The layout is status and path on the left of the outer divider, and progress on the
		// right.
		final JSplitPane splitPane3 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane2, splitPane1);
		splitPane1.setDividerSize(0);
		splitPane2.setDividerSize(2);
		splitPane3.setDividerSize(5);
		// Each resize moves the outer divider back to 55% of the width, so a position dragged by
		// the user is lost on the next resize.
		this.addComponentListener(new ComponentAdapter() {
		    public void componentResized(ComponentEvent e) {
		        splitPane3.setDividerLocation(0.55);
		    }
		});
		
		// Add the split panes to the component
		add(splitPane3, BorderLayout.CENTER);
		
		// Create the progress/activity update thread
		theProgressUpdateThread = new StatusBarUpdateThread(this, launch);
		launch.addRaidManGUIExitingListener(this);
	}
	
	/**
	 * Can be called when nothing is shown; the panel is only revalidated and repainted if at least
	 * one widget was removed.
	 */
	public void progressBarDone()
	{
		logger.debug("Progress Bar done");
		boolean revalidate = false;
		if (theProgressLabel != null)
		{
			theProgressPanel.remove(theProgressLabel);
			theProgressLabel = null;
			revalidate = true;
		}
		if (theProgressBar != null)
		{
			theProgressPanel.remove(theProgressBar);
			theProgressBar = null;
			revalidate = true;
		}
		if (theProgressPercent != null)
		{
			theProgressPanel.remove(theProgressPercent);
			theProgressPercent = null;
			revalidate = true;
		}
		if (revalidate == true)
		{
			theProgressPanel.invalidate();
			validate();
			repaint();
		}
	}
	
	public void alertNotificationReceived(RaidEvent evt)
	{
		// Only event type 8 is handled, and only when the event's managed system uses the same
		// GUIDataProc as launch.getDP(); all other events are ignored.
		switch(evt.getEventType())
		{
		case 8:
			ManagedSystem systemForEvent = launch.getManagedSystems().findManagedSystemForEvent(evt);
			if (systemForEvent != null && systemForEvent.getGUIDataProc() == launch.getDP()){
				theProgressUpdateThread.checkForProgressActivity();}
			break;
		}
	}
	
	public void configChanged(boolean systemChanged)
	{
    	int problemCount = 0;
    	// The problem count is the number of tree children with status 3 plus those with status 2.
    	problemCount = launch.getManagedSystems().getRaidSystemsForTree().getChildrenByStatus(3).size();
    	problemCount += launch.getManagedSystems().getRaidSystemsForTree().getChildrenByStatus(2).size();
    	setOverallStatus(launch.getManagedSystems().getRaidSystemsForTree().getOverallStatus(), problemCount);
		// The tree path is refreshed only when a system selector exists.
		if(launch.getSystemSelector() != null)
		{
			setTreePath(launch.getSystemSelector().getSelectedObject());
		}
		
	}
	
	public void selectionChanged(RaidObject object)
	{
		// The thread ignores a null or unchanged data proc, so the explicit check below still
		// wakes it after every selection change.
		setGUIDataProc(launch.getDP());
		setTreePath(object);
		theProgressUpdateThread.checkForProgressActivity();
	}

	public void raidManGUIExiting()
	{
		theProgressUpdateThread.endThread();
	}
	
	public void setGUIDataProc(GUIDataProc guiDataProc)
	{
		theProgressUpdateThread.setGUIDataProc(guiDataProc);
	}

	private void setOverallStatus(int status, int problemCount)
	{
		String s = "";
		// Status 1 shows the plain system icon. Any other status adds a warning overlay and a
		// counted message. A count above 1 uses the plural key, while 0 or 1 uses
		// "statusBarProblem1".
		switch(status)
		{
		case 1:
			s = JCRMUtil.getNLSString("statusBarNoProblem");
			theStatusLabel.setIcon(JCRMImageIcon.getIcon("config/s_mgsys.gif"));
			break;
		default:
			Object[] args = {new Integer(problemCount)};
			if(problemCount > 1)
				s = JCRMUtil.makeNLSString("statusBarProblem2", args);
			else
				s = JCRMUtil.makeNLSString("statusBarProblem1", args);
			Hashtable overlays = new Hashtable();
			overlays.put("bottom right", "overlay/warning.gif");
			theStatusLabel.setIcon(new JCRMOverlayIcon("config/s_mgsys.gif", overlays));
			break;
		}
		theStatusLabel.setText(s);
		theStatusLabel.setToolTipText(s);
		theStatusPanel.invalidate();
		validate();
	}
	
	public void setStatusPollingEnabled(boolean poll)
	{
		theProgressUpdateThread.setStatusPollingEnabled(poll);
	}

	public void setTreePath(RaidObject object)
	{
		// A null selection leaves the previous path text in place.
		if (object == null)
			return;
		String path = object.getDisplayTreePath();
		thePathLabel.setText(path);
		thePathLabel.setToolTipText(path);
		thePathPanel.invalidate();
		validate();
	}
	
	public void updateProgressBar(String progressLabel, int percentComplete)
	{
		logger.debug("Update progress.  Label = " + progressLabel + " percent: " +  percentComplete);
		// Construct UI components if necessary
		if (theProgressLabel == null || theProgressBar == null)
		{
			logger.debug("New progress bar");
			theProgressLabel = new FocusedJLabel(this);
			theProgressPercent = new FocusedJLabel(this);
			theProgressBar = new JProgressBar() {
				// Returning false keeps keyboard focus from landing on the bar.
				public boolean isFocusable()
				{
					return false;
				}
			};
			theProgressBar.setRequestFocusEnabled(false);
			theProgressBar.setMinimum(0);
			theProgressBar.setForeground(UIManager.getColor("textHighlight"));
			theProgressBar.setMaximum(100);
			// Setting the preferred, minimum and maximum sizes to the same value fixes the bar at
			// 132x16. The bar sits in WEST, and the label in CENTER takes the rest of the width.
			theProgressBar.setSize(132,16);
			theProgressBar.setPreferredSize(theProgressBar.getSize());
			theProgressBar.setMinimumSize(theProgressBar.getSize());
			theProgressBar.setMaximumSize(theProgressBar.getSize());
			theProgressPanel.add(theProgressLabel, BorderLayout.CENTER);
			theProgressPanel.add(theProgressBar, BorderLayout.WEST);
		}
		// The text is the number, the localized percent sign, a space and the label, and it is
		// used for the label and both tooltips.
		String percent = percentComplete + JCRMUtil.getNLSString("percentSign");
		theProgressLabel.setText(percent + " " + progressLabel);
		// Values below 10 are drawn as 10. For example, 3 percent fills the bar to 10 while the
		// text still reads 3.
		if(percentComplete < 10)
		{
			theProgressBar.setValue(10);  // show that we are doing something
		}
		else
		{
			theProgressBar.setValue(percentComplete);
		}
		theProgressLabel.setToolTipText(percent + " " + progressLabel);
		theProgressBar.setToolTipText(percent + " " + progressLabel);
		theProgressBar.invalidate();		
		validate();
	}

	/**
	 * Status-bar labels that switch to the look-and-feel highlight colours while they have focus
	 * and go back to the normal label colours when they lose it.
	 */
	static class FocusedJLabel extends JLabel
	implements FocusListener
	{
		private final StatusBar statusBar;

		FocusedJLabel(StatusBar statusBar)
		{
			this.statusBar = statusBar;
			addFocusListener(this);
			// The label must be opaque, or the background colour set here and in the focus
			// handlers would not be painted.
			setOpaque(true);
			setBackground(UIManager.getColor("Label.background"));
			setForeground(UIManager.getColor("windowText"));
		}
		
		public void focusGained(FocusEvent fe)
		{
			setBackground(UIManager.getColor("textHighlight"));
			setForeground(UIManager.getColor("textHighlightText"));
		}
		
		public void focusLost(FocusEvent fe)
		{
			setBackground(UIManager.getColor("Label.background"));
			setForeground(UIManager.getColor("windowText"));
		}
	}
}
