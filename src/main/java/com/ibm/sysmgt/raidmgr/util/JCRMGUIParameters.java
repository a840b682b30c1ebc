package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Properties;

/**
 * This class has defaults set in it initially, then takes the values set in the
 * config file and uses them instead.  The default values are created in the OEM Parameters. 
 * It also prints out the current GUI properties.
 * @see     JCRMParameters
 * @see     JCRMOEMParameters
 * @see     String
 */
public final class JCRMGUIParameters extends JCRMParameters
{
	
	//Valid values for the sort type
	public final static int ALPHABETICAL = 0;
	public final static int CHRONOLOGICAL = 1;
	
    //Default values
    private static boolean shouldBeep = false;
    private static boolean showToolBar = true;
    private static boolean showToolTips = true;
    private static boolean showStatusBar = JCRMUtil.getOEMParameters().getOEMType() == 1;
    private static boolean iconified = false;
    private static boolean maximized = false;
    private static int displayUnits = 3;
    private static int sortType = CHRONOLOGICAL;
    public static Dimension screenSize = null;
    private static boolean localOnly = false;
    private static boolean repeatingAlarm = true;
    private static long repeatingAlarmInterval = 300;
    private static long minimumAlarmInterval = 10;
    private static int alarmDuration = 3;
    private static boolean showSystemGroups = true;
    
    //Non default field values
    private static Dimension frameSize;
    private static Point frameLocation;
    private static int mainPanelHeight;
    private static int mainPanelDividerLocation;
    
    //Names of the variables in the config file
    private static final String shouldBeepName = "gui.shouldbeep";
    private static final String sortTypeName = "gui.tree.sort";
    private static final String showToolBarName = "gui.show.toolbar";
    private static final String showToolTipsName = "gui.show.tooltips", showStatusBarName = "gui.show.statusbar";
    private static final String iconifiedName = "gui.frame.iconified";
    private static final String maximizedName = "gui.frame.maximized";
    private static final String frameWidthName = "gui.frame.width", frameHeightName = "gui.frame.height";;
    private static final String frameLocationXName = "gui.frame.location.x", frameLocationYName = "gui.frame.location.y";
    private static final String displayUnitsName = "display.units";
    private static final String localOnlyName = "localOnly";
    private static final String mainPanelHeightName = "mainPanelHeight";
    private static final String mainPanelDividerLocationName = "mainPanelDividerLocation";
    private static final String repeatingAlarmName = "repeatingalarm";
    private static final String repeatingAlarmIntervalName = "repeatingalarminterval";
    private static final String mimimumAlarmIntervalName = "minimumalarminterval";
    private static final String alarmDurationName = "alarmduration";
    private static final String showSystemGroupsName = "gui.show.system.groups";
    
    //Initialize everything before using this class
    static
    {
    	//Always beep unless we're in Applet mode
    	shouldBeep = !JCRMUtil.isAppletMode();
    	    	
    	try
    	{
	    	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	}
    	catch (Error e)
    	{
    		//The toolkit may fail without a usable display, so use an empty size
    		screenSize= new Dimension();
    	}
    	catch (Exception e)
    	{
    		screenSize = new Dimension();
    	}
    }
    
    /**
     * This is the constructor for JCRMGUIParameters.  It is meant for normal
     * applications, and thus, it sets the filename and properties names.
     * It then gets the screen size and uses that to set the location of the frame.
     */
    public JCRMGUIParameters()
    {
    	this("RaidGUI.pps", "Console Properties");
    }
    
    /**
     * This is the constructor for JCRMGUIParameters.  It is meant as a way to override
     * the normal constructor's settings
     * @param propertiesFilename the complete path name of the properties
     * file used by the parameters
     * @param propertiesFileHeader the name of the properties file printed
     * into the properties file at the beginning
     */
    public JCRMGUIParameters(String propertiesFilename, String propertiesFileHeader)
    {
    	super(propertiesFilename, propertiesFileHeader);
    
    	if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
    	{
	    	frameSize = new Dimension(Math.min(800, screenSize.width), Math.min(600, screenSize.height));
	    	mainPanelHeight = Math.max(270, (int)(frameSize.height * 0.65));
    	}
    	else
    	{
    	    //Default frame size depends on the operating system
    		if (JCRMOS.getOS() == '\u0002')
    		{
    	    	frameSize = new Dimension(Math.min(800, screenSize.width), Math.min(600, screenSize.height));    			
    		}
    		else if (JCRMOS.getOS() == '\u0006' && Launch.isInCDMode() && !Launch.isServerGuide())
    		{
    			frameSize = new Dimension(638,471);
    		}
    		else
    		{
    			frameSize = new Dimension(640,480);
    		}
    		mainPanelHeight = Math.max(((JCRMOS.getOS() != '\u0002') ? 270 : 282), (int)(frameSize.height * 0.50));
    	}
    	if (JCRMOS.getOS() == '\u0006' && Launch.isInCDMode() && !Launch.isServerGuide())
    		frameLocation = new Point(5,22);
    	else
	    	frameLocation = new Point((screenSize.width / 2) - (frameSize.width / 2), (screenSize.height / 2) - (frameSize.height / 2));
    	mainPanelDividerLocation = (int) (frameSize.width * 0.25);
    	
    	loadParameters();
    }
    
    /**
     * Returns the length of time, in seconds, to sound a severe alarm
     * @return the length of time, in seconds, to sound a severe alarm
     */
    public int getAlarmDuration() { return alarmDuration; }

    /**
     * Returns the value of localOnly property.
     * @return the value of localOnly.
     */
    public boolean getLocalOnly() { return localOnly; }

    /**
     * Returns the value of frameLocation property.
     * @return the location of the main frame.
     */
    public Point getFrameLocation() { return frameLocation; }
    
    /**
     * Returns the value of frameSize property.
     * @return the size of the main frame.
     */
    public Dimension getFrameSize() { return frameSize; }
    
    /**
     * Returns true if the main frame should be iconified
     * @return true if the main frame should be iconified.
     */
    public boolean getIconified() { return iconified; }

    /**
     * Returns true if the main frame should be maximized
     * @return true if the main frame should be maximized.
     */
    public boolean getMaximized() { return maximized; }

    /**
     * Returns the height of the main panel.
     * @return the height of the main panel.
     */
    public int getMainPanelHeight() { return mainPanelHeight; }

    /**
     * Returns the value of the divider between the panes in the main frame.
     * @return the location of the divider.
     */
    public int getMainPanelDividerLocation() { return mainPanelDividerLocation; }

    /**
     * Returns the value of the smallest alarm interval allowed before sounding
     * an alarm again
     * @return the minimum length of time, in seconds, between alarms. 
     */
    public long getMinimumAlarmInterval() { return minimumAlarmInterval; }

    /**
     * Returns the value of flag whether an alarm should be repeated.
     * @return true if an alarm should be repeated.
     */
    public boolean getRepeatingAlarm() { return repeatingAlarm; }

    /**
     * Returns the length of time between repeating alarms.
     * @return the length of time between repeating alarms.
     */
    public long getRepeatingAlarmInterval() { return repeatingAlarmInterval; }
    
    /**
     * Returns the value of flag whether the GUI should beep.
     * @return true if the GUI should beep.
     */
    public boolean getShouldBeep() { return shouldBeep; }
    
    /**
     * Returns the value of types of the sorting.
     * @return type of the sorting.
     */
    public int getSortType() { return sortType; }
    
    /**
     * Returns the value of flag whether the status bar should be shown in the GUI.
     * @return true if the status bar should be shown in the GUI.
     */
    public boolean getShowStatusBar() { return showStatusBar; }
    
    /**
     * Returns the value of flag whether the tool bar should be shown in the GUI.
     * @return true if the tool bar should be shown in the GUI.
     */
    public boolean getShowToolBar() { return showToolBar; }
    
    /**
     * Returns the value of flag whether the tool tips should be shown in the GUI.
     * @return true if the tool tips should be shown in the GUI.
     */
    public boolean getShowToolTips() { return showToolTips; }

    /**
     * Returns the units the GUI displays disk space in
     * @return the units the GUI displays disk space in
     */
    public int getDisplayUnits() { return displayUnits; }
    
    /**
     * Returns the port we're attached to now (if applet), 
     * or the port we started on (if not applet)
     * @return the port we're attached to
     */
    public int getStartupPortNum()
    {
    	if (JCRMUtil.isAppletMode())
    		return JCRMUtil.getLaunchingPort() - 1;
    	else
    		return JCRMUtil.getAgentParameters().getStartupPortNum();
    }
    
    /**
     * Returns the value of flag whether the system groups should be shown in the GUI.
     * @return true if the system groups should be shown in the GUI.
     */
    public boolean getShowSystemGroups() { return showSystemGroups; }
    
    /**
     * Sets the value of alarmDuration property.
     * @param ii the new duration to sound a severe alarm.
     */
    public void setAlarmDuration(int ii) { alarmDuration = ii; }

    /**
     * Sets the value of localOnly property.
     * @param b the new value of localOnly.
     */
    public void setLocalOnly(boolean b) { localOnly = b; } 

    /**
     * Sets the default values for this parameters.
     * @param defaultProp the properties file to set with these defaults
     */
    protected void setDefaults(Properties defaultProp)
    {
    	defaultProp.put(shouldBeepName, (new Boolean(shouldBeep)).toString());
    	defaultProp.put(sortTypeName, (new Integer(sortType)).toString());
    	defaultProp.put(showToolBarName, (new Boolean(showToolBar)).toString());
    	defaultProp.put(showToolTipsName, (new Boolean(showToolTips)).toString());
    	defaultProp.put(showStatusBarName, (new Boolean(showStatusBar)).toString());
    	defaultProp.put(iconifiedName, (new Boolean(iconified)).toString());
    	defaultProp.put(maximizedName, (new Boolean(maximized)).toString());
    	defaultProp.put(displayUnitsName, (new Integer(displayUnits)).toString());
    	defaultProp.put(frameWidthName, (new Integer(frameSize.width)).toString());
    	defaultProp.put(frameHeightName, (new Integer(frameSize.height)).toString());
    	defaultProp.put(frameLocationXName, (new Integer(frameLocation.x)).toString());
    	defaultProp.put(frameLocationYName, (new Integer(frameLocation.y)).toString());
    	defaultProp.put(localOnlyName, (new Boolean(localOnly)).toString());
    	defaultProp.put(mainPanelHeightName, (new Integer(mainPanelHeight)).toString());
    	defaultProp.put(mainPanelDividerLocationName, (new Integer(mainPanelDividerLocation)).toString());
    	defaultProp.put(repeatingAlarmName, (new Boolean(repeatingAlarm)).toString());
    	defaultProp.put(repeatingAlarmIntervalName, (new Long(repeatingAlarmInterval)).toString());
    	defaultProp.put(mimimumAlarmIntervalName, (new Long(minimumAlarmInterval)).toString());
    	defaultProp.put(alarmDurationName, (new Integer(alarmDuration)).toString());
    }

    /**
     * Sets the value of frameLocation property.
     * @param loc the new location of the main frame.
     */
    public void setFrameLocation(Point loc) { frameLocation = loc; }
    
    /**
     * Sets the value of frameSize property.
     * @param size the new size of the main frame.
     */
    public void setFrameSize(Dimension size) { frameSize = size; }

    /**
     * Returns size limited to the screen, to be stored as the frame size. A hidden frame
     * (hidden true) that reports an empty size keeps the stored frame size.
     */
    public Dimension readjustDimension(Dimension size, boolean hidden) {
        if (hidden && (size.width <= 0 || size.height <= 0)) return frameSize;
        int width = (screenSize.width > 0) ? Math.min(size.width, screenSize.width) : size.width;
        int height = (screenSize.height > 0) ? Math.min(size.height, screenSize.height) : size.height;
        return new Dimension(width, height);
    }
    
    /**
     * Sets the value of iconified property.
     * @param b the new value of iconified.
     */
    public void setIconified(boolean b) { iconified = b; }
    
    /**
     * Sets the value of maximized property.
     * @param b the new value of maximized.
     */
    public void setMaximized(boolean b) { maximized = b; }
    
    /**
     * Sets the value of mainPanelHeight property.
     * @param ii the new height of the main panel.
     */
    public void setMainPanelHeight(int ii) { mainPanelHeight = ii; }
    
    /**
     * Sets the value of mainPanelDividerLocation property.
     * @param ii the new location of the divider between the panes in the main frame.
     */
    public void setMainPanelDividerLocation(int ii) { mainPanelDividerLocation = ii; }
    
    /**
     * Sets the value of minimumAlarmInterval property.
     * @param l the new minimum length of time, in seconds, between alarms.
     */
    public void setMinimumAlarmInterval(long l) { minimumAlarmInterval = l; }
    
    /**
     * Sets the value of repeatingAlarm property.
     * @param b the new value of flag whether an alarm should be repeated.
     */
    public void setRepeatingAlarm(boolean b) { repeatingAlarm = b; }
    
    /**
     * Sets the value of repeatingAlarmInterval property.
     * @param l the new length of time between repeating alarms.
     */
    public void setRepeatingAlarmInterval(long l) { repeatingAlarmInterval = l; }
    
    /**
     * Sets the value of shouldBeep property.
     * @param b the new value of flag whether the GUI should beep.
     */
    public void setShouldBeep(boolean b) { shouldBeep = b; }
    
    /**
     * Sets the type of sorting.
     * @param ii the type of sorting.
     */
    public void setSortType(int ii) { sortType = ii; }
    
    /**
     * Switch the units the GUI displays disk space in.
     * @param ii the new value of units
     */
    public void setDisplayUnits(int ii) { displayUnits = ii; }
    
    /**
     * Turns the status bar on or off.
     * @param b the new status of the status bar
     */
    public void setShowStatusBar(boolean b) { showStatusBar = b; }
    
    /**
     * Turns the tool bar on or off.
     * @param b the new status of the tool bar
     */
    public void setShowToolBar(boolean b) { showToolBar = b; }
    
    /**
     * Turns the tool tips on or off.
     * @param b the new status of the tool tips
     */
    public void setShowToolTips(boolean b) { showToolTips = b; }

    /**
     * Switches the state of displaying system groups.
     * @param b the state of displaying system groups
     */
    public void setShowSystemGroups(boolean b) { showSystemGroups = b; }
    
    /**
     * Returns a String that represents the value of this object.
     * @return a string representation of the receiver
     */
    public String toString()
    {
        return "[" +
        	showSystemGroups + "," +
            shouldBeep + "," +
            showToolBar + "," +
            showToolTips + "," +
            showStatusBar + "," +
            iconified + "," +
            maximized + "," +
            displayUnits + "," +
            frameSize + "," +
            frameLocation + "," +
            localOnly + "," +
            mainPanelHeight + ", " +
            mainPanelDividerLocation + ", " +
            repeatingAlarm + ", " + 
            repeatingAlarmInterval + ", " + 
            minimumAlarmInterval + ", " +
            alarmDuration +
            "]";
    }
    
    /**
     * Updates the fields in the JCRMGUIParameters from the Properties.
     */
    protected void updateFieldsFromProperties()
    {
    	try
    	{
	        String strVal = properties.getProperty(showSystemGroupsName);
	        if (strVal != null)
	        	showSystemGroups = (new Boolean(strVal)).booleanValue();
        
	        strVal = properties.getProperty(shouldBeepName);
	        if (strVal != null)
	        	shouldBeep = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(sortTypeName);
	        if (strVal != null)
	        	sortType = Integer.parseInt(strVal);
	        
	        strVal = properties.getProperty(showToolBarName);
	        if (strVal != null)
	        	showToolBar = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(showToolTipsName);
	        if (strVal != null)
	        	showToolTips = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(showStatusBarName);
	        if (strVal != null)
	        	showStatusBar = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(iconifiedName);
	        if (strVal != null)
	        	iconified = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(maximizedName);
	        if (strVal != null)
	        	maximized = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(displayUnitsName);
	        if (strVal != null)
	        	displayUnits = Integer.parseInt(strVal);
	        
	        //Handle Frame Size
	        strVal = properties.getProperty(frameWidthName);
	        if (strVal != null)
	        	frameSize.width = Integer.parseInt(strVal);
	        
	        strVal = properties.getProperty(frameHeightName);
	        if (strVal != null)
	        	frameSize.height = Integer.parseInt(strVal);
	        	
	        //Handle Frame location
	        strVal = properties.getProperty(frameLocationXName);
	        if (strVal != null)
	        	frameLocation.x = Integer.parseInt(strVal);
	        
	        strVal = properties.getProperty(frameLocationYName);
	        if (strVal != null)
	        	frameLocation.y = Integer.parseInt(strVal);
	        
	        strVal = properties.getProperty(localOnlyName);
	        if (strVal != null)
	        	localOnly = (new Boolean(strVal)).booleanValue();
	        
	        strVal = properties.getProperty(mainPanelHeightName);
	        if (strVal != null)
	        	mainPanelHeight = Integer.parseInt(strVal);
	
	        strVal = properties.getProperty(mainPanelDividerLocationName);
	        if (strVal != null)
	        	mainPanelDividerLocation = Integer.parseInt(strVal);
	
	        strVal = properties.getProperty(repeatingAlarmName);
	        if (strVal != null)
	        	repeatingAlarm = (new Boolean(strVal)).booleanValue();
	
	        strVal = properties.getProperty(repeatingAlarmIntervalName);
	        if (strVal != null)
	        	repeatingAlarmInterval = Long.parseLong(strVal);
	
	        strVal = properties.getProperty(mimimumAlarmIntervalName);
	        if (strVal != null)
	        	minimumAlarmInterval = Long.parseLong(strVal);
	
	        strVal = properties.getProperty(alarmDurationName);
	        if (strVal != null)
	        	alarmDuration = Integer.parseInt(strVal);
	
	        //Doublecheck the location of the divider bar
	        mainPanelDividerLocation = Math.min(mainPanelDividerLocation, frameSize.width - 320 - 20);
    	}
    	catch (NumberFormatException e)
    	{
    		JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
    	}
    }
    
    /**
     * Updates the fields in the Properties from the fields of the JCRMGUIParameters.
     */
    protected void updatePropertiesFromFields()
    {
    	properties.put(showSystemGroupsName, (new Boolean(showSystemGroups)).toString());
    	properties.put(shouldBeepName, (new Boolean(shouldBeep)).toString());
    	properties.put(showToolBarName, (new Boolean(showToolBar)).toString());
    	properties.put(showToolTipsName,(new Boolean(showToolTips)).toString());
    	properties.put(showStatusBarName, (new Boolean(showStatusBar)).toString());
    	properties.put(iconifiedName, (new Boolean(iconified)).toString());
    	properties.put(maximizedName, (new Boolean(maximized)).toString());
    	properties.put(displayUnitsName, (new Integer(displayUnits)).toString());
    	properties.put(frameWidthName, (new Integer(frameSize.width)).toString());
    	properties.put(frameHeightName, (new Integer(frameSize.height)).toString());
    	properties.put(frameLocationXName, (new Integer(frameLocation.x)).toString());
    	properties.put(frameLocationYName, (new Integer(frameLocation.y)).toString());
    	properties.put(localOnlyName, (new Boolean(localOnly)).toString());
    	properties.put(mainPanelHeightName, (new Integer(mainPanelHeight)).toString());
    	properties.put(mainPanelDividerLocationName, (new Integer(mainPanelDividerLocation)).toString());
    	properties.put(repeatingAlarmName, (new Boolean(repeatingAlarm)).toString());
    	properties.put(repeatingAlarmIntervalName, (new Long(repeatingAlarmInterval)).toString());
    	properties.put(mimimumAlarmIntervalName, (new Long(minimumAlarmInterval)).toString());
    	properties.put(alarmDurationName, (new Integer(alarmDuration)).toString());

    	properties.put(sortTypeName, (new Integer(sortType)).toString());
    }
}
