package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Test helper: starts the agent through ManagementAgent.main, in a fresh working directory whose
 * RaidAgnt.pps names a free port and turns security off (logins from this machine then get every
 * manager, see SecurityManagerRMI.login), and adds simulated classic adapters through the
 * agent's data processor the way the GUI's Simulator menu does.
 */
public class AgentTestSupport
{
	/**
	 * Name the gatekeeper is bound under in the agent's registry.
	 */
	public static final String GATEKEEPER = "IBM ServRAID Gatekeeper";

	/**
	 * Registry port, set by startAgent; 0 until then.
	 */
	public static int port;

	public static File workDir;

	/** Starts the agent once per test JVM, with these settings written into RaidAgnt.pps. */
	public static synchronized void startAgent(Map settings) throws Exception
	{
		// Later calls return at once and their settings are ignored.
		if (workDir != null) return;
		// set before any agent class loads: the logs and the agent's files go to the working
		// directory
		workDir = Files.createTempDirectory("raidagent").toFile();
		System.setProperty("user.dir", workDir.getAbsolutePath());
		// Even ports from 35400 up, with the next one free as well.
		port = freePortPair(35400);
		Properties p = new Properties();
		p.setProperty("agent.startupPortNum", String.valueOf(port));
		p.setProperty("agent.enable.security", "false");
		// Added last, so settings override the two defaults above.
		p.putAll(settings);
		OutputStream out = new FileOutputStream(new File(workDir, "RaidAgnt.pps"));
		p.store(out, "Agent Properties");
		out.close();

		Thread main = new Thread("test:ManagementAgent.main")
		{
			public void run()
			{
				ManagementAgent.main(new String[0]);
			}
		};
		// Daemon, so the agent's thread does not keep the test JVM alive.
		main.setDaemon(true);
		main.start();

		// Up to 60 seconds for the gatekeeper to appear; the last lookup failure is rethrown.
		long end = System.currentTimeMillis() + 60000;
		while (true)
		{
			try
			{
				gatekeeper();
				return;
			}
			catch (Exception e)
			{
				if (System.currentTimeMillis() > end) throw e;
				Thread.sleep(200);
			}
		}
	}

	public static void startAgent() throws Exception
	{
		// No settings beyond the defaults.
		startAgent(new Properties());
	}

	/** The first port from base on where this port and the next (the services port) are free. */
	private static int freePortPair(int base)
	{
		// Steps by 2, at most 500 pairs: 35400/35401, 35402/35403 and on.
		for (int p = base; p < base + 1000; p += 2)
		{
			try
			{
				// Both must bind; a pair free now may still be taken before the agent binds it.
				new ServerSocket(p).close();
				new ServerSocket(p + 1).close();
				return p;
			}
			catch (Exception e)
			{
			}
		}
		throw new IllegalStateException("no free port");
	}

	public static GatekeeperIntf gatekeeper() throws Exception
	{
		// Throws until the agent has bound the name, which startAgent's loop relies on.
		return (GatekeeperIntf) LocateRegistry.getRegistry("localhost", port).lookup(GATEKEEPER);
	}

	/** Logs in from this machine, as a client of the agent does. */
	public static ReferencesHolder login(AlertListener listener) throws Exception
	{
		// Security is off in RaidAgnt.pps, so these credentials need not match an account.
		return gatekeeper().login(new SecureUserInfo("tester", "secret", 0, listener));
	}

	/**
	 * Adds a simulated classic adapter with one channel and the given drive sizes (MB) on it, as
	 * the Simulator menu does, and returns it as the agent's configuration shows it.
	 */
	public static Adapter addServeRaidAdapter(DataProcIntf dp, int[] driveSizes) throws Exception
	{
		// Counted before and after, so exactly one new adapter is required.
		int before = adapterCount(dp);
		Hashtable props = new Hashtable();
		int type = 13;
		props.put("type", new Integer(type));
		props.put("features", new AdapterFeatures(type));
		Vector channels = new Vector();
		channels.addElement(new Integer(0));
		props.put("channels", channels);
		Vector drives = new Vector();
		for (int i = 0; i < driveSizes.length; i++)
			drives.addElement("0:" + i + ":" + driveSizes[i]);
		props.put("drives", drives);
		dp.invokeMethod("addServeRaidAdapter", new Object[] { props });
		RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);
		// Takes the new adapter to be the last one enumerated.
		Adapter last = null;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
			last = (Adapter) e.nextElement();
		if (adapterCount(dp) != before + 1) throw new IllegalStateException("adapter not added");
		return last;
	}

	public static int adapterCount(DataProcIntf dp) throws Exception
	{
		RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);
		int n = 0;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements(); e.nextElement())
			n++;
		return n;
	}

	/** An alert listener on this machine that keeps the events the agent sends it. */
	public static class Listener implements AlertListener
	{
		public final Vector events = new Vector();

		public Listener() throws RemoteException
		{
			// Exported on an anonymous port so the agent can call processAlert back over RMI.
			UnicastRemoteObject.exportObject(this, 0);
		}

		public void processAlert(RaidEvent evt) throws RemoteException
		{
			synchronized (events)
			{
				events.addElement(evt);
				// Wakes waitFor callers to recheck.
				events.notifyAll();
			}
		}

		public void localProcessAlert() throws RemoteException
		{
		}

		/** Waits until an event whose key starts with this one has come, and returns it (null on timeout). */
		public RaidEvent waitFor(String eventKey, long millis) throws InterruptedException
		{
			long end = System.currentTimeMillis() + millis;
			synchronized (events)
			{
				while (true)
				{
					for (Enumeration e = events.elements(); e.hasMoreElements();)
					{
						RaidEvent evt = (RaidEvent) e.nextElement();
						// Prefix match; events without a key are skipped.
						if (evt.getEventKey() != null && evt.getEventKey().startsWith(eventKey)) return evt;
					}
					long left = end - System.currentTimeMillis();
					if (left <= 0) return null;
					// Waits only the time left; on wakeup all events are checked again.
					events.wait(left);
				}
			}
		}
	}
}
