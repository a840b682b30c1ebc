/*
 * Assigns each adapter a unified ID, keyed by the pair of its adapter-specific ID and the
 * AbstractDataProc that owns it, and maps between the two. One lazily built instance holds the
 * mapping list and two counters: internal adapters get IDs from 0 upward and external ones from
 * 100 upward. Registering a known pair returns its existing ID. Only the highest ID in a range can
 * be released, so the counter can step back and the next registration reuses it.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

class DataProcMapper
{

// constants
    public final static int INTERNAL = 0;
    public final static int EXTERNAL = 1;

// static fields and methods
    private static DataProcMapper instance;

    /**
     * Creates the instance on the first call, so every later caller shares its mappings and
     * counters.
     */
    static DataProcMapper getInstance()
    {
        if(instance == null)
            instance = new DataProcMapper();

		return(instance);
    }

// instance fields and methods
    private Vector maps;
    /**
     * Each counter holds the next ID to hand out in its range.
     */
    private int internalControllerSequence = 0;
    private int externalControllerSequence = 100;

    private DataProcMapper()
    {
		maps = new Vector();
    }

    /**
     * Matching compares dataProc by reference. Any sequenceType other than INTERNAL draws from the
     * external counter. For example, with no mappings, two internal registrations get 0 and 1,
     * then an external one gets 100.
     */
    int registerAdapter(int specificID, AbstractDataProc dataProc, int sequenceType)
    {
		DataProcMap map;
		int unifiedID;
        Enumeration e = maps.elements();

        while(e.hasMoreElements())
        {
            map = (DataProcMap) e.nextElement();
            if(map.specificID == specificID && map.dataProc == dataProc)
            {
                // already in there
                unifiedID = map.unifiedID;
                return(unifiedID);
            }
        }

        if(sequenceType == INTERNAL)
            unifiedID = internalControllerSequence++;
        else
            unifiedID = externalControllerSequence++;

        maps.addElement(new DataProcMap(unifiedID, specificID, dataProc));
        return(unifiedID);
    }

    void unregisterAdapter(int unifiedID, int sequenceType)
    {
		int specificID;
		AbstractDataProc dataProc;
		
		// Releasing only the top ID keeps each range free of gaps. With internal IDs 0, 1 and 2,
		// releasing 1 is ignored, while releasing 2 removes it and the next internal registration
		// gets 2 again.
		if(!isHighestID(unifiedID, sequenceType))
		{
			// you can only unregister the highest ID
			return;
		}

		// If no mapping has this ID, these are -1 and null, so nothing below matches and no
		// counter changes.
		specificID = getSpecificID(unifiedID);
		dataProc = getDataProc(unifiedID);

		DataProcMap map;
		Iterator iter = maps.iterator();
		while(iter.hasNext())
		{
			map = (DataProcMap) iter.next();
			if(map.unifiedID == unifiedID && map.specificID == specificID &&
				map.dataProc == dataProc)
			{
				iter.remove();
				// A sequenceType other than INTERNAL or EXTERNAL removes the mapping but leaves
				// both counters unchanged.
				if(sequenceType == INTERNAL)
					internalControllerSequence--;
				else if(sequenceType == EXTERNAL)
					externalControllerSequence--;
			}
		}
    }

    /**
     * Returns -1 if the pair was never registered or has been released.
     */
    int getUnifiedID(int specificID, AbstractDataProc dataProc)
    {
		DataProcMap map;
        Enumeration e = maps.elements();

        while(e.hasMoreElements())
        {
            map = (DataProcMap) e.nextElement();
            if(map.specificID == specificID && map.dataProc == dataProc)
            {
                // found it
                return(map.unifiedID);
            }
        }

        // not in our list
        return(-1);
    }

    /**
     * Answers from the first mapping with this unified ID, in insertion order.
     */
    int getSpecificID(int unifiedID)
    {
		DataProcMap map;
        Enumeration e = maps.elements();

        while(e.hasMoreElements())
        {
            map = (DataProcMap) e.nextElement();
            if(map.unifiedID == unifiedID)
            {
                // found it
                return(map.specificID);
            }
        }

        // not in our list
        return(-1);
    }

    AbstractDataProc getDataProc(int unifiedID)
    {
		DataProcMap map;
        Enumeration e = maps.elements();

        while(e.hasMoreElements())
        {
            map = (DataProcMap) e.nextElement();
            if(map.unifiedID == unifiedID)
            {
                // found it
                return(map.dataProc);
            }
        }

        // not in our list
        return(null);
    }
	
	/**
	 * True when no mapping in the same range (below 100 for INTERNAL, 100 and up for EXTERNAL) has
	 * a larger ID; the ID itself need not be registered. An ID outside its type's range gives
	 * false, and any other sequenceType gives true.
	 */
	boolean isHighestID(int unifiedID, int sequenceType)
	{
		boolean highest = true;
		
		if(sequenceType == INTERNAL)
		{
			if(unifiedID >= 100)
				return(false); // internal unifiedIDs are lower than 100
			
			DataProcMap map;
	        Enumeration e = maps.elements();

    	    while(e.hasMoreElements())
	        {
    	        map = (DataProcMap) e.nextElement();
        	    if((map.unifiedID < 100) && (map.unifiedID > unifiedID))
				{
					// there is a higher internal controller ID than this one
					highest = false;
    	        }
	        }
			return(highest);
		} else if(sequenceType == EXTERNAL)
		{
			if(unifiedID < 100)
				return(false); // external unifiedIDs are 100 or higher
			
			DataProcMap map;
	        Enumeration e = maps.elements();

    	    while(e.hasMoreElements())
	        {
    	        map = (DataProcMap) e.nextElement();
        	    if((map.unifiedID >= 100) && (map.unifiedID > unifiedID))
				{
					// there is a higher external controller ID than this one
					highest = false;
    	        }
	        }
			return(highest);
		}
		return(highest);
	}

// internal class DataProcMap
    class DataProcMap
    {
		int unifiedID;
		int specificID;
		AbstractDataProc dataProc;

		DataProcMap(int unified, int specific, AbstractDataProc dp)
		{
    		unifiedID = unified;
			specificID = specific;
			dataProc = dp;
		}
    }
}
