package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

/**
 * The JCRMLogger class simply initiates and manages the loggers for all the packages using the Log4j logging utility.
 */
public class JCRMLogger implements Constants
{
	public static final File configFile = new File(JCRMUtil.getPPSDirectory(), "Logger.pps");

	//useful variable names
	public static final PatternLayout defaultLayout = new PatternLayout("%d{DATE} [%t] %-5p %C{1}.%M:%L - %m%n");

	//loggers
	private static Logger raidmgrLogger     = Logger.getLogger("com.ibm.sysmgt.raidmgr");
	private static Logger agentLogger       = Logger.getLogger("com.ibm.sysmgt.raidmgr.agent");
	private static Logger commonLogger      = Logger.getLogger("com.ibm.sysmgt.raidmgr.common");
	private static Logger dataprocLogger    = Logger.getLogger("com.ibm.sysmgt.raidmgr.dataproc");
	private static Logger mgtGUILogger      = Logger.getLogger("com.ibm.sysmgt.raidmgr.mgtGUI");
	private static Logger IPCDataProcProxyLogger = Logger.getLogger("com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy");
	private static Logger nimitzLogger = Logger.getLogger("com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz");
	
	//flags
	private static boolean alreadySetup = false;

	/**
	 * Setup methods which will configure and start the loggers
	 */
	public static synchronized void setup()
	{
		if ( !alreadySetup )
		{
			// The flag is set before any configuration runs, so a failed setup is not retried on
			// later calls.
			alreadySetup = true;
			
			// Without Logger.pps, the built-in rules below apply. Otherwise the file alone decides
			// levels and appenders.
			if ( !configFile.exists() )
			{
				Logger root = Logger.getRootLogger();
				root.setLevel(Level.WARN);
				
				try
				{
					//guiAppender: custom named log for client;  initialized to append, max of 1 back up & 5MB file size
					RollingFileAppender guiAppender = new RollingFileAppender(defaultLayout, new File(JCRMUtil.getLogDirectory(), "RaidErr.log").getAbsolutePath(), true);
					guiAppender.setMaxBackupIndex(1);
					guiAppender.setMaxFileSize("5MB");
					
					//agentAppender: custom named log for common, agent and dataproc;  initialized to append, max of 1 back up & 5MB file size
					RollingFileAppender agentAppender = new RollingFileAppender(defaultLayout, new File(JCRMUtil.getLogDirectory(), "RaidErrA.log").getAbsolutePath(), true);
					agentAppender.setMaxBackupIndex(1);
					// Each log rolls at 5MB and keeps one backup, so each uses at most about 10MB
					// on disk.
					agentAppender.setMaxFileSize("5MB");
					
					//raidmgrLogger and its children without their own appender write to the client log
					raidmgrLogger.addAppender(guiAppender);
					//common, dataproc and agent write only to the agent log
					commonLogger.setAdditivity(false);
					// One appender is shared by common, dataproc and agent, so all three write
					// into the same RaidErrA.log.
					commonLogger.addAppender(agentAppender);
					dataprocLogger.setAdditivity(false);
					dataprocLogger.addAppender(agentAppender);
					agentLogger.setAdditivity(false);
					agentLogger.addAppender(agentAppender);
					
					// The proxy logger sits under dataproc. Turning off additivity keeps its
					// output out of the agent log and sends it to the client log instead.
					IPCDataProcProxyLogger.setAdditivity(false);
					IPCDataProcProxyLogger.addAppender(guiAppender);
					
					// The same applies here: this dataproc descendant is redirected to the client
					// log.
					nimitzLogger.setAdditivity(false);
					nimitzLogger.addAppender(guiAppender);
				}
				catch (IOException ex)
				{
					System.err.println("Error configuring built-in log4j rules");
				}
			}
			else
				PropertyConfigurator.configureAndWatch(configFile.getAbsolutePath(), 15000);
		}
	}
	
	/**
	 * Method to obtain the gui logger
	 * 
	 * @return Logger reference for the gui
	 */
	public static Logger guiLogger()
	{
		Logger guiLogger;
		
		// The field is set when the class loads. The root-logger fallback covers the case where it
		// is null.
		if ( mgtGUILogger != null )
			guiLogger = mgtGUILogger;
		else
			guiLogger = Logger.getRootLogger();
		
		return guiLogger;
	}
	
	/**
	 * Method to obtain the agent logger
	 * 
	 * @return Logger reference for the agent
	 */
	public static Logger agentLogger()
	{
		Logger agentLogger;
		
		if ( JCRMLogger.agentLogger != null )
			agentLogger = JCRMLogger.agentLogger;
		else
			agentLogger = Logger.getRootLogger();
		
		return agentLogger;
	}
}
