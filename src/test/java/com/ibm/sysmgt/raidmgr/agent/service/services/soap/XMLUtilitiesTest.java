package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class XMLUtilitiesTest
{
	@Test
	public void soapArgumentsAreTypedAndDatesAreGMT()
	{
		assertEquals("<as:n xsi:type=\"xsd:int\">7</as:n>", XMLUtilities.makeIntArg("n", 7));
		assertEquals("<as:d xsi:type=\"xsd:dateTime\">1970-01-01T00:00:00Z</as:d>",
			XMLUtilities.makeDateArg("d", new Date(0)));
		assertTrue(XMLUtilities.isValidQName("a:b"));
		assertFalse(XMLUtilities.isValidQName(":ab"));
		assertFalse(XMLUtilities.isValidQName("ab:"));
	}
}
