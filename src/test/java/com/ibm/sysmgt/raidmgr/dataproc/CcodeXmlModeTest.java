/*
 * Starts one local agent in a fresh temporary working directory with the ccode XML switch on, then
 * compares ccode adapter counts from getConfigAll before and after each step. The steps are: add a
 * simulated adapter with a mirrored logical drive, serialize it, save the result as ccode.xml, and
 * mark the cached configuration dirty. The adapter read from the file must match the simulated
 * one. The same XML string is then handed to the simulator. Each count builds on the one before,
 * so the steps only hold in this order within the single test.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeConfigSerializer;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XML mode (-Denable.ccode.xml=true): the data processor reads the controllers from a
 * ccode.xml in the working directory, written as CcodeConfigSerializer.toRaidLibXML writes a
 * simulated adapter; the simulator takes the same XML as an adapter description.
 */
public class CcodeXmlModeTest
{
	private static DataProcIntf dp;
	private static File workDir;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		// Both system properties are set before startLocalAgent runs, so the agent that starts
		// sees this empty directory and the XML switch.
		workDir = Files.createTempDirectory("ccodexml").toFile();
		System.setProperty("user.dir", workDir.getAbsolutePath());
		System.setProperty("enable.ccode.xml", "true");
		dp = SimulatedJobsTest.startLocalAgent();
	}

	/**
	 * Counts only the adapters that are CcodeAdapter instances, skipping every other adapter type;
	 * it returns 0 when there are none.
	 */
	private static int ccodeAdapters(RaidSystem system)
	{
		int n = 0;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
			if (e.nextElement() instanceof CcodeAdapter) n++;
		return n;
	}

	@Test
	public void configurationReadFromCcodeXml() throws Exception
	{
		// Nothing has been added or written yet, so no ccode adapter may be present.
		assertEquals(0, ccodeAdapters((RaidSystem)dp.invokeMethod("getConfigAll", null)));

		// a simulated adapter with a logical drive, written out as the raid library XML
		Hashtable p = new Hashtable();
		Vector channels = new Vector();
		channels.addElement(new Integer(0));
		Vector drives = new Vector();
		// Two drives are described so that the two chunk specs below each have a device to sit on.
		drives.addElement("0:0:2000");
		drives.addElement("0:1:2000");
		p.put("channels", channels);
		p.put("drives", drives);
		p.put("type", new Integer(1282));
		dp.invokeMethod("addSimulatedAdapter", new Object[] {new Integer(1280), p});
		RaidSystem system = (RaidSystem)dp.invokeMethod("getConfigAll", null);
		// The test relies on the first enumerated adapter being the one just added, since it is
		// cast to CcodeAdapter further down.
		int a = ((Adapter)system.enumerateAdapters().nextElement()).getID();
		Vector specs = new Vector();
		// Each chunk starts at offset 128 and is 300 * 2048 = 614400 long, one on each of the two
		// drives, giving the mirror its two members.
		specs.addElement(new ChunkSpec(new DeviceID(a, 0, 0), 128L, 300L * 2048, 0, 0));
		specs.addElement(new ChunkSpec(new DeviceID(a, 0, 1), 128L, 300L * 2048, 0, 0));
		StorRet ret = (StorRet)dp.invokeMethod("createLogDrv", new Object[] {new ContainerParms(a, specs, -1, 1, 256, 1, "mirror", 1, 1, 0, 0)});
		// Return code 0 is the only success value accepted.
		assertEquals(0, ret.iReturnCode);
		CcodeAdapter simulated = (CcodeAdapter)((RaidSystem)dp.invokeMethod("getConfigAll", null)).getAdapter(a);
		// This one string is both written to ccode.xml and later passed to the simulator, so both
		// paths are tested on the same XML.
		String xml = new CcodeConfigSerializer().toRaidLibXML(simulated);

		FileWriter out = new FileWriter(new File(workDir, "ccode.xml"));
		out.write(xml);
		out.close();
		// Without this call the next getConfigAll could hand back the configuration cached before
		// ccode.xml existed.
		dp.invokeMethod("setCachedConfigDirty", new Object[] {Boolean.TRUE});
		system = (RaidSystem)dp.invokeMethod("getConfigAll", null);
		// The count is two: the simulated adapter plus the one built from the file.
		assertEquals(2, ccodeAdapters(system));

		CcodeAdapter fromFile = null;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
		{
			Adapter adapter = (Adapter)e.nextElement();
			// Any adapter whose ID differs from the simulated adapter's is taken as the one read
			// from the file.
			if (adapter.getID() != a) fromFile = (CcodeAdapter)adapter;
		}
		assertEquals(simulated.getModel(), fromFile.getModel());
		// The adapter read from the file must carry over both drives and the one logical drive
		// created above.
		assertEquals(2, fromFile.getPhysicalDeviceCollection(null).size());
		assertEquals(1, fromFile.getLogicalDriveCollection(null).size());
		assertEquals(simulated.supports(10), fromFile.supports(10));

		// the simulator takes the same XML as the description of a new adapter
		dp.invokeMethod("addSimulatedAdapter", new Object[] {new Integer(1280), xml});
		// Passing the XML string in place of the parameter table adds a third adapter alongside
		// the two already counted.
		assertEquals(3, ccodeAdapters((RaidSystem)dp.invokeMethod("getConfigAll", null)));
	}
}
