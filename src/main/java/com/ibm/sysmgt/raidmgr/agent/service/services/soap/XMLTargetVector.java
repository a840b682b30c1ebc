/*
 * Collects each setField value in arrival order, ignores the field name, and always reports itself
 * complete.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.util.Vector;

public class XMLTargetVector 
	extends Vector 
	implements XMLTargetIntf
{
	XMLTargetVector()
	{}
	
	public void setField(String field, Object value)
	{
		addElement(value);
	}
	
	public boolean isFullyInitialized()
	{
		return true;
	}
}
