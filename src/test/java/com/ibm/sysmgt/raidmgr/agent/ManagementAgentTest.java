/*
 * Starts one agent through AgentTestSupport and checks its RMI jobs, each through a client logged
 * in on the gatekeeper. The jobs checked are: the configuration and simulated adapters, events
 * sent to alert listeners and the event log, mail through a local SMTP server on port 25, SNMP
 * trap destinations and user accounts stored in the agent's .ser files, and password checks with
 * security on. All tests share the one agent, so the adapters added by one test stay for the
 * others. Each test therefore uses the adapter that it added itself, and undoes any settings
 * change it makes.
 */
package com.ibm.sysmgt.raidmgr.agent;

import static org.junit.Assert.*;

import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SNMPHost;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The agent's RMI jobs, each through a client logged in from this machine to the agent that
 * ManagementAgent.main started.
 */
public class ManagementAgentTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		AgentTestSupport.startAgent();
	}

	@Test
	public void servesTheConfigurationOverRmi() throws Exception
	{
		GatekeeperIntf gatekeeper = AgentTestSupport.gatekeeper();
		// The version string reported by the agent must end in "*700".
		assertTrue(gatekeeper.getVersion().endsWith("*700"));
		ReferencesHolder refs = AgentTestSupport.login(null);
		assertNotNull(refs.getSNMPManager());
		assertNotNull(refs.getSMTPManager());
		assertNotNull(refs.getScheduleManager());
		assertNotNull(refs.getAgentGUIManager());
		DataProcIntf dp = refs.getDataProcessor();

		// The adapter is looked up again by its ID in a fresh getConfig. Other tests add adapters
		// to the same agent, so an adapter count would not tell which adapter this is.
		Adapter added = AgentTestSupport.addServeRaidAdapter(dp, new int[] { 1000, 2000 });
		RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);
		Adapter adapter = system.getAdapter(added.getID());
		assertTrue(adapter.isSimulated());
		int drives = 0;
		for (Enumeration e = adapter.enumerateHardDrives(); e.hasMoreElements(); e.nextElement())
			drives++;
		assertEquals(2, drives);
	}

	@Test
	public void notifiesListenersAndLogsTheEvents() throws Exception
	{
		AgentTestSupport.Listener listener = new AgentTestSupport.Listener();
		DataProcIntf dp = AgentTestSupport.login(listener).getDataProcessor();

		Adapter adapter = AgentTestSupport.addServeRaidAdapter(dp, new int[] { 1000, 1000 });
		// The listener matches by key prefix and waits up to 30 s, because events reach it
		// asynchronously over RMI.
		assertNotNull(listener.waitFor("agentEventInfControllerAdded", 30000));

		// a RAID-1 logical drive over both drives, then one drive goes defunct
		Vector drives = new Vector();
		drives.addElement(new DeviceID(adapter.getID(), 0, 0));
		drives.addElement(new DeviceID(adapter.getID(), 0, 1));
		// The arguments follow the comment above: the adapter ID, the drive list with both drives,
		// and four numbers that the agent interprets. A StorRet code of 0 counts as success here
		// and at the state change.
		Object[] ld = { new Integer(adapter.getID()), new Integer(0), drives, new Integer(0), new Integer(400), new Integer(1), new Integer(0) };
		assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", ld)).iReturnCode);
		Object[] defunct = { new DeviceID(adapter.getID(), 0, 1), new Short((short) 8) };
		assertEquals(0, ((StorRet) dp.invokeMethod("setPhysDevState", defunct)).iReturnCode);

		RaidEvent evt = listener.waitFor("agentEventErrDefunctDrive", 30000);
		assertNotNull(evt);
		// The defunct-drive event must have type 4, and its text must also appear in RaidEvtA.log
		// in the agent's working directory.
		assertEquals(4, evt.getEventType());
		String log = new String(Files.readAllBytes(new File(AgentTestSupport.workDir, "RaidEvtA.log").toPath()));
		assertTrue(log, log.contains(evt.getEventString()));
	}

	@Test
	public void mailsEventsAndTestMessagesThroughTheSmtpServer() throws Exception
	{
		SmtpListener server = new SmtpListener();
		try
		{
			AgentTestSupport.Listener listener = new AgentTestSupport.Listener();
			ReferencesHolder refs = AgentTestSupport.login(listener);
			SMTPManagerIntf smtp = refs.getSMTPManager();
			smtp.setSMTPServerInfo(new SMTPServerInfo("127.0.0.1", "raidagent@localhost", "raidagent@localhost"));
			EmailRecipient recipient = new EmailRecipient("Admin", "admin@localhost", 2);
			smtp.addEmailRecipient(recipient);

			RaidEvent test = new RaidEvent("localhost", 1, "notEventTestEvent", null, JCRMUtil.getNLSString("notEventTestEvent"), Integer.MAX_VALUE);
			smtp.sendEventMessage(recipient, test);
			String mail = server.waitForMail(JCRMUtil.getNLSString("notEventTestEvent"), 30000);
			assertNotNull(mail);
			// The agent's mail must carry the recipient address right after "To:", with no space.
			assertTrue(mail, mail.contains("To:admin@localhost"));

			// a changed agent setting raises a configuration-change event (type 10, no message),
			// which is not mailed; an event the agent raises itself becomes a whole mail
			refs.getAgentGUIManager().setAgentProperty("agent.enable.smtpmessages", "true");
			Adapter adapter = AgentTestSupport.addServeRaidAdapter(refs.getDataProcessor(), new int[] { 1000 });
			// The expected mail text is the NLS message for a controller-added event, filled in
			// with the new adapter's event ID.
			String added = JCRMUtil.makeNLSString("agentEventInfControllerAdded", new Object[] { adapter.getEventID() });
			mail = server.waitForMail(added, 30000);
			assertNotNull(mail);
			assertTrue(mail, mail.contains(JCRMUtil.makeNLSString("smtpTime", null)));
			boolean refreshed = false;
			// A clone is enumerated because the listener's RMI thread may add events while the
			// loop runs.
			for (Enumeration e = ((Vector) listener.events.clone()).elements(); e.hasMoreElements();)
				refreshed |= ((RaidEvent) e.nextElement()).getEventType() == 10;
			assertTrue(refreshed);
			// Every mail must have ended with the "." line. The list of broken mails is the
			// failure message, so it shows what was cut off.
			assertEquals(server.broken.toString(), 0, server.broken.size());
			for (Enumeration e = refs.getAgentGUIManager().getSMTPEvents().elements(); e.hasMoreElements();)
				assertNotEquals("smtpFailedToConnect", ((RaidEvent) e.nextElement()).getEventKey());
			// Removed so that events raised by later tests are not mailed to this recipient.
			smtp.removeEmailRecipient(recipient);
		}
		finally
		{
			server.close();
		}
	}

	@Test
	public void keepsTheSnmpTrapDestinations() throws Exception
	{
		SNMPManagerIntf snmp = AgentTestSupport.login(null).getSNMPManager();
		SNMPHost host = new SNMPHost("localhost", "127.0.0.1", 10162, "public");
		snmp.addSNMPHost(host);
		try
		{
			// Adding an equal host a second time must throw AlreadyInListException.
			snmp.addSNMPHost(host);
			fail("added twice");
		}
		catch (AlreadyInListException e)
		{
		}
		assertTrue(snmp.modifySNMPHost(host, new SNMPHost("localhost", "127.0.0.1", 10162, "private")));
		Vector hosts = snmp.getSNMPHostList();
		// Finding the entry by the original host object works only if hosts still match after
		// their community changes. The next assertion checks that RaidSNMP.ser holds the same list
		// as the manager.
		assertEquals("private", ((SNMPHostIntf) hosts.elementAt(hosts.indexOf(host))).getCommunity());
		assertEquals(hosts, readVector("RaidSNMP.ser"));

		snmp.removeSNMPHost(host);
		assertFalse(snmp.getSNMPHostList().contains(host));
		assertFalse(readVector("RaidSNMP.ser").contains(host));
		try
		{
			snmp.removeSNMPHost(host);
			fail("removed twice");
		}
		catch (NotFoundException e)
		{
		}
	}

	@Test
	public void keepsTheUserAccountsAndTheSecuritySetting() throws Exception
	{
		SecurityManagerIntf security = (SecurityManagerIntf) AgentTestSupport.login(null).getSecurityManager();
		security.addUser(new UserAccount("jdoe", "John Doe", "operator", "pw1"));
		try
		{
			// Differs from "jdoe" only in case and must still be rejected, so login names are
			// compared without regard to case.
			security.addUser(new UserAccount("JDOE", "Other", "", "pw"));
			fail("login names are unique");
		}
		catch (AlreadyInListException e)
		{
		}
		assertTrue(security.modifyUser(new UserAccount("jdoe", "John Q. Doe", "operator", "pw2")));
		UserAccount stored = find(readVector("RaidSLst.ser"), "jdoe");
		assertEquals("John Q. Doe", stored.getFullName());
		assertNotNull(find(security.getUserAccountList(), "jdoe"));

		assertTrue(security.deleteUser("jdoe"));
		assertNull(find(security.getUserAccountList(), "jdoe"));
		assertNull(find(readVector("RaidSLst.ser"), "jdoe"));

		// Off at first, because startAgent writes agent.enable.security=false.
		assertFalse(security.isSecurityEnabled());
		security.setSecurityEnabled(true);
		assertTrue(security.isSecurityEnabled());
		security.setSecurityEnabled(false);
		assertFalse(security.isSecurityEnabled());
	}

	@Test
	public void checksLoginsFromAnotherMachineAgainstTheAccountsWithSecurityOn() throws Exception
	{
		// the native library's stand-in reads the accounts from the working directory
		Files.write(new File("STORUTIL.accounts").toPath(), "admin:good:1\n".getBytes());
		ReferencesHolder refs = AgentTestSupport.login(null);
		SecurityManagerIntf security = (SecurityManagerIntf) refs.getSecurityManager();
		security.setSecurityEnabled(true);
		try
		{
			// The password "good" matches the account line written above, and its last field
			// matches the expected access level of 1.
			assertEquals(1, AgentTestSupport.gatekeeper().login(new SecureUserInfo("admin", "good", 0, null)).getAccessLevel());
			try
			{
				AgentTestSupport.gatekeeper().login(new SecureUserInfo("admin", "bad", 0, null));
				fail("a wrong password gets in");
			}
			catch (InvalidPasswordException e)
			{
			}
			Vector events = refs.getAgentGUIManager().getSecurityEvents();
			// The failed login must leave eventSecurityUnknown as the first security event.
			assertEquals("eventSecurityUnknown", ((RaidEvent) events.firstElement()).getEventKey());
		}
		finally
		{
			// Turned off again so that the logins of the other tests are not checked against
			// accounts.
			security.setSecurityEnabled(false);
		}
	}

	/**
	 * Returns the account with exactly this login name, or null if none has it.
	 */
	private static UserAccount find(Vector accounts, String login)
	{
		for (Enumeration e = accounts.elements(); e.hasMoreElements();)
		{
			UserAccount account = (UserAccount) e.nextElement();
			if (account.getLoginName().equals(login)) return account;
		}
		return null;
	}

	private static Vector readVector(String file) throws Exception
	{
		// Reads the Vector that the agent serialized into its working directory, so the tests
		// check what is on disk and not only what the RMI call returns.
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(new File(AgentTestSupport.workDir, file))));
		try
		{
			return (Vector) in.readObject();
		}
		finally
		{
			in.close();
		}
	}

	/** A small SMTP server on 127.0.0.1:25 that keeps the mails. */
	static class SmtpListener extends Thread
	{
		/**
		 * Serves one connection at a time. The loop ends when close makes accept fail and isClosed
		 * turns true.
		 */
		private final ServerSocket socket;

		/**
		 * Guarded by its own monitor: run adds to it and notifies, and waitForMail scans it and
		 * waits.
		 */
		private final Vector mails = new Vector();

		/** The text of the mails whose session ended before the end of the mail. */
		final Vector broken = new Vector();

		SmtpListener() throws Exception
		{
			socket = new ServerSocket();
			socket.setReuseAddress(true);
			socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 25));
			setDaemon(true);
			start();
		}

		public void run()
		{
			while (!socket.isClosed())
			{
				try
				{
					Socket s = socket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					// Greets with 220 and answers every line with 250, except DATA. After DATA it
					// sends 354, collects lines up to a lone "." line, and then answers that with
					// 250.
					out.print("220 localhost\r\n");
					out.flush();
					String line;
					while ((line = in.readLine()) != null)
					{
						if (line.startsWith("DATA"))
						{
							out.print("354 go ahead\r\n");
							out.flush();
							StringBuffer mail = new StringBuffer();
							while ((line = in.readLine()) != null && !line.equals("."))
								mail.append(line).append('\n');
							// A null line means the client closed the connection before the "."
							// line. The partial mail is recorded as broken and is still kept.
							if (line == null)
								broken.addElement(mail.toString());
							synchronized (mails)
							{
								mails.addElement(mail.toString());
								mails.notifyAll();
							}
						}
						out.print("250 ok\r\n");
						out.flush();
					}
					s.close();
				}
				catch (Exception e)
				{
				}
			}
		}

		/** Waits for a mail whose text contains the given string. */
		String waitForMail(String text, long millis) throws InterruptedException
		{
			// Scans all mails again on each wake-up. Returns null once the remaining time is 0 or
			// less, so wait is only ever called with a positive time.
			long end = System.currentTimeMillis() + millis;
			synchronized (mails)
			{
				while (true)
				{
					for (Enumeration e = mails.elements(); e.hasMoreElements();)
					{
						String mail = (String) e.nextElement();
						if (mail.contains(text)) return mail;
					}
					long left = end - System.currentTimeMillis();
					if (left <= 0) return null;
					mails.wait(left);
				}
			}
		}

		void close() throws Exception
		{
			// Closing the socket makes the blocked accept in run throw, which ends the loop.
			socket.close();
		}
	}
}
