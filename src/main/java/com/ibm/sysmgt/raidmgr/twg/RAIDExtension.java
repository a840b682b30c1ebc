/*
 * Hooks a RAID task into the task engine's extension lifecycle by subclassing TWGExtension. Only
 * InitClassInstances does real work: it builds a default task from a properties resource unless a
 * task with the checked ID already exists, and turns a creation failure into an init exception.
 * The constructor and the other hooks only log.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * RAID Task Extension class for catching extension start and stop information
 */

public class RAIDExtension extends TWGExtension {

	private static Logger logger = Logger.getLogger(RAIDExtension.class);

	static {
		// Runs once when the class loads, so logging is configured before the constructor or any
		// lifecycle hook writes to logger.
		JCRMLogger.setup();
	}

	public RAIDExtension() {
		logger.debug("RAIDExtension(): id=");
		try {
			// ObjectID can throw InvalidObjectIDException; that is logged through the error log,
			// and construction continues.
			logger.debug(String.valueOf(ObjectID()));
		} catch (InvalidObjectIDException ioidx) {
			JCRMUtil.ErrorLog("RAIDExtension: InvalidObjectIDException: " + ioidx);
		}
		Properties p = getPropertySet();
		p.list(System.out);
		logger.debug("RAIDExtension() done");
	}

	public void InitClassRegistration() throws TWGExtensionInitException {

		logger.debug("RAIDExtension.InitClassRegistration()");

	} //end InitClassRegistration

	public void InitClassInstances() throws TWGExtensionInitException {

		logger.debug("RAIDExtension.InitClassInstances()");

		boolean err = false;
		// The task is built only when no task with this ID exists yet; otherwise this method does
		// nothing but log.
		if (!TWGTask.isTaskID("Netfinity_RAID")) {
			try {
				new TWGDefaultTask("com/ibm/sysmgt/raidmgr/twg/RAIDTask.properties");
			} catch (TWGTaskCreationException e) {
				logger.debug("Task creation exception!!!", e);
				err = true;
			}
		}
		// The creation failure has already been logged with its cause; the thrown exception
		// carries only a fixed message.
		if (err) {
			throw new TWGExtensionInitException("error creating TWGDefaultTask(s)");
		}
	} //end InitClassInstances

	public void InitCompletion() throws TWGExtensionInitException {

		logger.debug("RAIDExtension.InitCompletion()");

		boolean err = false;
		if (err) {
			throw new TWGExtensionInitException();
		}
	} //end InitCompletion

	public void TermBegin() throws TWGExtensionTermException {

		logger.debug("RAIDExtension.TermBegin()");

		boolean err = false;
		if (err) {
			throw new TWGExtensionTermException();
		}
	} //end TermBegin

	public void TermComplete() throws TWGExtensionTermException {

		logger.debug("RAIDExtension.TermComplete()");

		boolean err = false;
		if (err) {
			throw new TWGExtensionTermException();
		}
	} //end TermComplete

}
