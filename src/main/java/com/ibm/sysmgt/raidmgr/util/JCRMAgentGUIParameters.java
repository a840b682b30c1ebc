/*
 * Keeps the agent console's window settings (toolbar and status bar visibility, iconified flag,
 * frame size and location) in static fields shared by every instance, and maps them to and from
 * seven named properties. A static initializer picks default size and position from the screen.
 * The constructor calls the superclass's loadParameters, while updateFieldsFromProperties and
 * updatePropertiesFromFields convert between the fields and the properties table. Most setters
 * write back at once through saveParameters.
 */
package com.ibm.sysmgt.raidmgr.util;

/**
 * This class reads any parameters specific to the agent GUI application
 * from a properties file.
 */

public final class JCRMAgentGUIParameters extends com.ibm.sysmgt.raidmgr.util.JCRMParameters {
	///////////////////////////////////////////////////////////////////////////////
	// Public static final constants
	///////////////////////////////////////////////////////////////////////////////
	public static final java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	///////////////////////////////////////////////////////////////////////////////
	// Private static variables
	///////////////////////////////////////////////////////////////////////////////
	private static boolean showToolBar = true;
	private static boolean showStatusBar = true;
	private static boolean iconfied = false;
	/**
	 * Shared by all instances; updateFieldsFromProperties changes its width and height in place,
	 * so a reference already returned by getFrameSize also sees the loaded values.
	 */
	private static java.awt.Dimension frameSize ;
	private static java.awt.Point frameLocation;
	///////////////////////////////////////////////////////////////////////////////
	// Private static final constants
	///////////////////////////////////////////////////////////////////////////////
	private static final String showToolBarName = "agent.show.toolbar";
	private static final String showStatusBarName = "agent.show.statusbar";
	private static final String iconfiedName = "agent.frame.iconfied";
	/**
	 * Size and location are stored as four separate integer keys rather than as one composite
	 * value.
	 */
	private static final String frameWidthName = "agent.frame.width";
	private static final String frameHeightName = "agent.frame.height";
	private static final String frameLocationXName = "agent.frame.location.x";
	private static final String frameLocationYName = "agent.frame.location.y";
	static {
		// Any OS code other than 2 gets a fixed 800x450 frame; code 2 gets 750x550, clamped to the
		// screen.
		if (JCRMOS.getOS() != 2) {
			frameSize = new java.awt.Dimension(800, 450);
		}
		else {
			// On a 1024x768 screen this gives 750x550; on a 640x480 screen it gives 640x480.
			frameSize = new java.awt.Dimension(java.lang.Math.min(750, screenSize.width), java.lang.Math.min(550, screenSize.height));
		}
		// Centers the frame using integer division; for example, 800x450 on a 1024x768 screen
		// gives x = 512 - 400 = 112 and y = 384 - 225 = 159.
		frameLocation = new java.awt.Point(screenSize.width/2 - frameSize.width/2, screenSize.height/2 - frameSize.height/2);
	}
	///////////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////////
	/** 
	 * Use when using the default properties file name "RaidGUIA.pps".
	 */
	public JCRMAgentGUIParameters() {
		this("RaidGUIA.pps", "Agent Console Properties");
	}
	/** 
	 * Use when using a properties file name different from the default. 
	 */
	public JCRMAgentGUIParameters(java.lang.String propertiesFilename, java.lang.String propertiesFileHeader) {
		super(propertiesFilename, propertiesFileHeader);
		// Runs after the superclass constructor, by which point the static defaults already hold
		// their initial values.
		loadParameters(); //super class method
	}
	///////////////////////////////////////////////////////////////////////////////
	// Get and set methods for any unique fields
	///////////////////////////////////////////////////////////////////////////////
	public java.awt.Point getFrameLocation() {
		return frameLocation;
	}
	public java.awt.Dimension getFrameSize() {
		return frameSize;
	}
	public boolean getIconfied() {
		return iconfied;
	}
	public boolean getShowStatusBar() {
		return showStatusBar;
	}
	public boolean getShowToolBar() {
		return showToolBar;
	}
	///////////////////////////////////////////////////////////////////////////////
	// Parameter processing methods
	///////////////////////////////////////////////////////////////////////////////
	protected void setDefaults(java.util.Properties defaultProp) {
		// Default values come from the current static fields rather than fixed literals, so they
		// match whatever the fields hold when this runs.
		defaultProp.put(showToolBarName, new Boolean(showToolBar).toString());
		defaultProp.put(showStatusBarName, new Boolean(showStatusBar).toString());
		defaultProp.put(iconfiedName, new Boolean(iconfied).toString());
		defaultProp.put(frameWidthName, new Integer(frameSize.width).toString());
		defaultProp.put(frameHeightName, new Integer(frameSize.height).toString());
		defaultProp.put(frameLocationXName, new Integer(frameLocation.x).toString());
		defaultProp.put(frameLocationYName, new Integer(frameLocation.y).toString());
	}
	public void setFrameLocation(java.awt.Point loc) {
		// Stores the caller's Point object itself, so later changes to that object also change
		// what the next save writes.
		frameLocation = loc;
		saveParameters();
	}
	public void setFrameSize(java.awt.Dimension size) {
		frameSize = size;
		saveParameters();
	}
	/**
	 * Unlike the other setters, this does not call saveParameters; the value reaches the file only
	 * when a later save runs.
	 */
	public void setIconfied(boolean iconfied) {
		JCRMAgentGUIParameters.iconfied = iconfied;
	}
	public void setShowStatusBar(boolean showStatusBar) {
		JCRMAgentGUIParameters.showStatusBar = showStatusBar;
		saveParameters();
	}
	public void setShowToolBar(boolean showToolBar) {
		JCRMAgentGUIParameters.showToolBar = showToolBar;
		saveParameters();
	}
	public String toString() {
		return new StringBuffer("[")
			.append(showToolBar)
			.append(",")
			.append(showStatusBar)
			.append(",")
			.append(iconfied)
			.append(",")
			.append(frameSize)
			.append(",")
			.append(frameLocation)
			.append("]")
			.toString();
	}
	protected void updateFieldsFromProperties() {
		// The first malformed number jumps to the catch, so that key and every key read after it
		// keep their previous values; for example, a bad width leaves height and both location
		// values unchanged.
		try {
			String strVal = properties.getProperty(showToolBarName);
			// Boolean(String) yields true only for "true" in any letter case, so any other text
			// sets the flag to false.
			if (strVal != null) showToolBar = new Boolean(strVal).booleanValue();
			strVal = properties.getProperty(showStatusBarName);
			if (strVal != null) showStatusBar = new Boolean(strVal).booleanValue();
			strVal = properties.getProperty(iconfiedName);
			if (strVal != null) iconfied = new Boolean(strVal).booleanValue();
			strVal = properties.getProperty(frameWidthName);
			if (strVal != null) frameSize.width = Integer.parseInt(strVal);
			strVal = properties.getProperty(frameHeightName);
			if (strVal != null) frameSize.height = Integer.parseInt(strVal);
			strVal = properties.getProperty(frameLocationXName);
			if (strVal != null) frameLocation.x = Integer.parseInt(strVal);
			strVal = properties.getProperty(frameLocationYName);
			if (strVal != null) frameLocation.y = Integer.parseInt(strVal);
		}
		catch (NumberFormatException nfe) {
			// Malformed numeric values are ignored
		}
	}
	protected void updatePropertiesFromFields() {
		// All seven keys are overwritten from the static fields, so the saved table always
		// reflects the current in-memory settings.
		properties.put(showToolBarName, new Boolean(showToolBar).toString());
		properties.put(showStatusBarName, new Boolean(showStatusBar).toString());
		properties.put(iconfiedName, new Boolean(iconfied).toString());
		properties.put(frameWidthName, new Integer(frameSize.width).toString());
		properties.put(frameHeightName, new Integer(frameSize.height).toString());
		properties.put(frameLocationXName, new Integer(frameLocation.x).toString());
		properties.put(frameLocationYName, new Integer(frameLocation.y).toString());
	}
}
