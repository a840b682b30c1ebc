package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The mapping between the adapter IDs the clients see and the IDs of each data processor, which
 * every adapter call of MasterDataProc goes through.
 */
public class DataProcMapperTest
{
	@Test
	public void unifiedIDsAndRemovalOfTheHighest()
	{
		// The mapper is a singleton, so the expected 0, 1 and 100 hold only while nothing else in
		// this JVM has registered with it.
		DataProcMapper mapper = DataProcMapper.getInstance();
		// Empty anonymous subclasses give two distinct data processors, and the checks below
		// compare them by identity.
		AbstractDataProc first = new AbstractDataProc() {};
		AbstractDataProc second = new AbstractDataProc() {};

		// internal adapters count from 0, external ones from 100, each in the order registered
		assertEquals(0, mapper.registerAdapter(0, first, DataProcMapper.INTERNAL));
		assertEquals(1, mapper.registerAdapter(0, second, DataProcMapper.INTERNAL));
		assertEquals(100, mapper.registerAdapter(1, second, DataProcMapper.EXTERNAL));
		// registering again gives the same ID
		assertEquals(1, mapper.registerAdapter(0, second, DataProcMapper.INTERNAL));

		// Unified 1 is the second processor's internal adapter 0.
		assertEquals(0, mapper.getSpecificID(1));
		assertEquals(1, mapper.getSpecificID(100));
		assertSame(second, mapper.getDataProc(1));
		assertEquals(100, mapper.getUnifiedID(1, second));
		// An unknown unified ID gives -1.
		assertEquals(-1, mapper.getSpecificID(7));

		// an external ID is never the highest internal one, and the reverse
		assertFalse(mapper.isHighestID(100, DataProcMapper.INTERNAL));
		assertFalse(mapper.isHighestID(1, DataProcMapper.EXTERNAL));
		assertFalse(mapper.isHighestID(0, DataProcMapper.INTERNAL));
		assertTrue(mapper.isHighestID(1, DataProcMapper.INTERNAL));

		// only the highest ID is unregistered, and its number is handed out again
		mapper.unregisterAdapter(0, DataProcMapper.INTERNAL);
		assertSame(first, mapper.getDataProc(0));
		// 100 is external, so unregistering it as internal changes nothing.
		mapper.unregisterAdapter(100, DataProcMapper.INTERNAL);
		assertSame(second, mapper.getDataProc(100));
		mapper.unregisterAdapter(1, DataProcMapper.INTERNAL);
		assertEquals(-1, mapper.getSpecificID(1));
		// The specific ID 5 does not matter: the freed number 1 is handed out again.
		assertEquals(1, mapper.registerAdapter(5, first, DataProcMapper.INTERNAL));
	}
}
