/*
 * Checks the XMLUtilities builders of typed SOAP arguments, including escaping of &, < and >, a
 * Date of 0 written as 1970-01-01T00:00:00Z in GMT, and the QName check. A second test parses a
 * whole request whose string argument holds &amp; and expects one argument with the entity
 * resolved.
 */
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
		assertEquals("<as:s xsi:type=\"xsd:string\">Disks &amp; &lt;spares&gt;</as:s>", XMLUtilities.makeStringArg("s", "Disks & <spares>"));
		assertEquals("<as:d xsi:type=\"xsd:dateTime\">1970-01-01T00:00:00Z</as:d>",
			XMLUtilities.makeDateArg("d", new Date(0)));
		assertTrue(XMLUtilities.isValidQName("a:b"));
		// A colon at either end leaves one part empty, so both names are rejected.
		assertFalse(XMLUtilities.isValidQName(":ab"));
		assertFalse(XMLUtilities.isValidQName("ab:"));
	}

	@Test
	public void aStringArgumentWithAnEntityIsOneArgument() throws Exception
	{
		String xml = "<?xml version='1.0' ?><env:Envelope xmlns:env=\"http://www.w3.org/2002/12/soap-envelope\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><env:Body>"
			+ "<m:getConfig xmlns:m=\"http://www.welralin.com/soap/v1/method\" xmlns:as=\"http://www.welralin.com/soap/v1/argSimple\">"
			+ "<as:name xsi:type=\"xsd:string\">Disks &amp; spares</as:name></m:getConfig></env:Body></env:Envelope>";
		// The entity has to be resolved inside one argument, Disks & spares, rather than giving
		// several.
		Object[] args = new SOAPRequestParser().parse(xml).getArgs();
		assertEquals(1, args.length);
		assertEquals("Disks & spares", args[0]);
	}
}
