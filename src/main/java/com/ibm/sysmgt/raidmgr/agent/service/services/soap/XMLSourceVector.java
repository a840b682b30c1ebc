/*
 * A Vector that holds only XMLSourceIntf objects and writes itself as an XML array element. The
 * overridden add, set and insert methods check each element's type and throw
 * IllegalArgumentException for anything else, including null. toXML writes an opening tag with the
 * element name, the o:Vector type, the current size and an optional item type. If recursion is
 * asked for, it then appends each element's own XML in index order.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class XMLSourceVector extends Vector implements XMLSourceIntf 
{
	private static final String ILLEGAL_ARGUMENT = "XMLSourceVector may contain only XMLSourceIntf objects.";
	/**
	 * Always a valid qualified name, because the constructor falls back to "ac:array".
	 */
	private String qName;
	private String qObjectType;
	
	public XMLSourceVector(String qNameIN, String qObjectTypeIN)
	{
		// For example, "disks" has no colon, so the element is written as ac:array.
		qName = ( XMLUtilities.isValidQName(qNameIN) ? qNameIN : "ac:array" );
		qObjectType = qObjectTypeIN;
	}
	
	public XMLSourceVector(String qNameIN, String qObjectTypeIN, Collection c)
	{
		// The names are set first; addAll is the override below, so a wrong element throws.
		this(qNameIN, qObjectTypeIN);
		addAll(c);
	}
	
	public String toXML(boolean includeHeader, boolean recurse) 
	{
		StringBuffer buffer = new StringBuffer(512);
		
		if (includeHeader)
		{
			buffer.append("<?xml version=\"1.0\" ?>");
		}
		
		//	array opener
		buffer.append("<" + qName);
		buffer.append(" xsi:type=\"o:Vector\"");
		// The count is written even when recurse is false and no child elements follow.
		buffer.append(" enc:arraySize=\"" + size() + "\""); 
		if (XMLUtilities.isValidQName(qObjectType))
		{
			buffer.append(" enc:itemType=\"" + qObjectType + "\""); 
		}
		buffer.append(">");
		
		//	add contained objects
		if (recurse)
		{
			// Children get includeHeader false, so the XML declaration appears at most once, at
			// the top.
			for (Enumeration e = elements(); e.hasMoreElements(); )
				buffer.append(((XMLSourceIntf)e.nextElement()).toXML(false, true));
		}
		
		//	array closer
		buffer.append("</" + qName + ">");
		
		return buffer.toString();
	}
	
	public void add(int index, Object element)
	{
		if (element instanceof XMLSourceIntf)
			super.add(index, element);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
	
	public boolean addAll(Collection c)
	{
		for (Iterator i = c.iterator(); i.hasNext();)
		{
			// Every element is checked before any is stored, so a rejected collection leaves the
			// vector unchanged.
			if (!(i.next() instanceof XMLSourceIntf))
				throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
		}
		
		return super.addAll(c);
	}
	
	public boolean addAll(int index, Collection c)
	{
		for (Iterator i = c.iterator(); i.hasNext();)
		{
			if (!(i.next() instanceof XMLSourceIntf))
				throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
		}
		
		return super.addAll(index, c);
	}
	
	public void setElementAt(Object obj, int index)
	{
		if (obj instanceof XMLSourceIntf)
			super.setElementAt(obj, index);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
	
	public void insertElementAt(Object obj, int index)
	{
		if (obj instanceof XMLSourceIntf)
			super.insertElementAt(obj, index);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
	
	public void addElement(Object obj)
	{
		if (obj instanceof XMLSourceIntf)
			super.addElement(obj);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
	
	public Object set(int index, Object element)
	{
		if (element instanceof XMLSourceIntf)
			return super.set(index, element);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
	
	public boolean add(Object o)
	{
		if (o instanceof XMLSourceIntf)
			return super.add(o);
		else
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT);
	}
}
