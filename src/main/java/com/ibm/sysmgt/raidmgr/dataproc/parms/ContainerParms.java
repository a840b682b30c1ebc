/*
 * Holds the settings for one logical drive on an adapter: its chunk specs, drive ID, RAID level,
 * stripe unit size, sub-array count, name, read and write cache modes, and initialization priority
 * and method. Values arrive through the full constructor or one at a time through setField.
 * setField converts four of them through DataProcConstants and passes unknown names up to
 * DataProcParms. isFullyInitialized then checks that the required values are present. toSimpleXML
 * writes the chunk specs followed by the drive settings as param elements, and setAdapterID also
 * rewrites the adapter ID held by every chunk spec.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Container parms.
 *
 */

public class ContainerParms extends DataProcParms
{
    static final long serialVersionUID = -4986733712286007225L;

//---------------------------------------------------------------------
// Private data
//---------------------------------------------------------------------

    private Vector chunkSpecs;
    /**
     * A negative drive ID, RAID level or stripe unit size means the value is unset, and
     * isFullyInitialized rejects it.
     */
    private int logicalDriveID;
    private int raidLevel;
    private int stripeUnitSize;
    private int subArrayCount;
    private String logicalDriveName;
    private int writeCacheMode;
    private int readCacheMode;
    private int initPriority;
    private int initMethod;

//---------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public ContainerParms()
    {
        // The -1 values make isFullyInitialized report false until real values are set, while a
        // subArrayCount of 0 already passes its >= 0 check. The adapter ID is -1 from the
        // superclass constructor, and chunkSpecs stays null.
        logicalDriveID  = -1;
        raidLevel       = -1;
        stripeUnitSize  = -1;
        subArrayCount   =  0;
        writeCacheMode = 0;
        readCacheMode = 0;
        initPriority = 0;
        // Unlike the cache modes and priority, initMethod has a non-zero default.
        initMethod = 3;
    }

    /**
     * Constructor.
     * 
     * @param adapterIDIN the adapter id
     * @param chunkSpecsIN list of chunk specs
     * @param logicalDriveIDIN the logical drive id
     * @param raidLevelIN the raid level
     * @param stripeUnitSizeIN the stripe size
     * @param subArrayCountIN the number of sub arrays
     * @param logicalDriveNameIN the drive name
     * @param writeCacheModeIN the write cache mode
     * @param readCacheModeIN the read cachemode
     * @param initPriorityIN the initialization priority
     * @param initMethodIN the initialization method
     */
    public ContainerParms(int adapterIDIN, Vector chunkSpecsIN, int logicalDriveIDIN,
            int raidLevelIN, int stripeUnitSizeIN, int subArrayCountIN,
            String logicalDriveNameIN, int writeCacheModeIN,
            int readCacheModeIN, int initPriorityIN, int initMethodIN)
    {
        // Only this object's adapter ID is set here; the chunk specs keep whatever adapter ID they
        // already hold, whereas setAdapterID rewrites them.
        super(adapterIDIN);

        // The vector is kept by reference, so later changes the caller makes through it show up in
        // this object and in getChunkSpecs.
        chunkSpecs = chunkSpecsIN;
        logicalDriveID = logicalDriveIDIN;
        raidLevel = raidLevelIN;
        stripeUnitSize = stripeUnitSizeIN;
        subArrayCount = subArrayCountIN;
        logicalDriveName = logicalDriveNameIN;
        writeCacheMode = writeCacheModeIN;
        readCacheMode = readCacheModeIN;
        initPriority = initPriorityIN;
        initMethod = initMethodIN;
    }

    /**
     * Convert to string.
     * 
     * @return String  the string
     */
    public String toString()
    {
        // A null chunkSpecs or name prints as the word null, and the vector prints each chunk
        // spec's own toString inside brackets.
        return new String ("ContainerParms:adapter " + getAdapterID() +
                           ":chunkSpecs " + chunkSpecs +
                           ":drive " + logicalDriveID +
                           ":raidLevel " + raidLevel +
                           ":stripeUnitSize " + stripeUnitSize +
                           ":subArrayCount " + subArrayCount +
                           ":logicalDriveName " + logicalDriveName+
                           ":writeCacheMode "+ writeCacheMode+
                           ":readCacheMode "+ readCacheMode+
                           ":initPriority " + initPriority+
                           ":initMethod " + initMethod);
    }


    /**
     * Tests for equality.
     *
     * @param object
     */
    public boolean equals(Object object)
    {
        if (object == this)
            return true;

        // super.equals returns false for null, for any object whose class is not exactly
        // ContainerParms and for a different adapter ID, so the cast below cannot fail.
        if (!super.equals(object))
            return false;

        ContainerParms them = (ContainerParms)object;

        // Chunk specs take no part in the comparison, and hashCode leaves them out as well, which
        // keeps the two consistent.
        if (logicalDriveID != them.logicalDriveID)
            return false;
        if (raidLevel != them.raidLevel)
            return false;
        if (stripeUnitSize != them.stripeUnitSize)
            return false;
        if (subArrayCount != them.subArrayCount)
            return false;
        // Two unset names, the state after the no-argument constructor, compare equal.
        if (logicalDriveName == null ? them.logicalDriveName != null : !logicalDriveName.equals(them.logicalDriveName))
            return false;
        if (writeCacheMode != them.writeCacheMode)
            return false;
        if (readCacheMode != them.readCacheMode)
            return false;
        if (initPriority != them.initPriority)
            return false;
        if (initMethod != them.initMethod)
            return false;

        return true;
    }


    /**
     * Hash code.
     */
    public final int hashCode()
    {
        int result = 0;

        // Starts from the base hash of the adapter ID, then folds in each compared field in the
        // same order as equals, multiplying by PRIME at each step; int overflow wraps silently.
        // For adapter 0 the start value is 10609, and a drive ID of 1 gives 10609 * 103 + 1 =
        // 1092728.
        result ^= super.hashCode();
        result = (PRIME * result) + logicalDriveID;
        result = (PRIME * result) + raidLevel;
        result = (PRIME * result) + stripeUnitSize;
        result = (PRIME * result) + subArrayCount;
        // An unset name contributes zero.
        result = (PRIME * result) + (logicalDriveName == null ? 0 : logicalDriveName.hashCode());
        result = (PRIME * result) + writeCacheMode;
        result = (PRIME * result) + readCacheMode;
        result = (PRIME * result) + initPriority;
        result = (PRIME * result) + initMethod;

        return result;
    }

    /**
     * @return Vector
     */
    public final Vector getChunkSpecs()
    {
        // Returns the stored vector itself, so changes made to it alter this object.
        return chunkSpecs;
    }


    /**
     * @return int
     */
    public final int getLogicalDriveID()
    {
        return logicalDriveID;
    }


    /**
     * @return int
     */
    public final int getRaidLevel()
    {
        return raidLevel;
    }
    
    /**
     * @param raidLevelIN RAID level
     * 
     */
    public final void setRaidLevel(int raidLevelIN)
    {
        // Stores the value as given, with no DataProcConstants conversion, unlike the raidLevel
        // branch of setField.
        raidLevel = raidLevelIN;
    }

    /**
     * @return int
     */
    public final int getStripeUnitSize()
    {
        return stripeUnitSize;
    }


    /**
     * @return int
     */
    public final int getSubArrayCount()
    {
        return subArrayCount;
    }


    /**
     * @return String
     */
    public final String getLogicalDriveName()
    {
        return logicalDriveName;
    }

    public final int getWriteCacheMode()
    {
        return writeCacheMode;
    }
    
    public final void setWriteCacheMode(int modeIN)
    {
        // Stored unconverted, whereas setField passes a cache mode through DataProcConstants
        // first.
        writeCacheMode = modeIN;
    }
    
    public final int getReadCacheMode()
    {
        return readCacheMode;
    }
    
    public final void setReadCacheMode(int modeIN)
    {
        readCacheMode = modeIN;
    }

    public final int getInitPriority()
    {
        return initPriority;
    }
    
    public final void setInitPriority(int priorityIN)
    {
        initPriority = priorityIN;
    }

    public final int getInitMethod()
    {
        return initMethod;
    }
    
    public final void setInitMethod(int methodIN)
    {
        initMethod = methodIN;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#setAdapterID(int)
     */
    public void setAdapterID(int adapterIDIN)
    {   
        // The base adapter ID is set first, then the same ID is pushed into each chunk spec so
        // that they match. With no chunk specs yet, only the base field changes.
        super.setAdapterID(adapterIDIN);
 
        if (chunkSpecs != null)
        {
            ChunkSpec chunk;
            for (Enumeration e = chunkSpecs.elements(); e.hasMoreElements();)
            {
                // Every element must be a ChunkSpec, or the cast throws ClassCastException.
                chunk = (ChunkSpec)e.nextElement();
                chunk.setAdapterID(adapterIDIN);
            }
        }
    }

    /**
     * @param logicalDriveNameIN
     */
    public final void setLogicalDriveName(String logicalDriveNameIN)
    {
        logicalDriveName = logicalDriveNameIN;
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString()
    {
        // Lists one field per line, each ending with the platform line separator, in the same
        // order as toString.
        StringBuffer debugBuf = new StringBuffer();
        String newLine = System.getProperty("line.separator");

        debugBuf.append("ContainerParms").append(newLine);
        debugBuf.append("adapterID        : ").append(getAdapterID()).append(newLine);
        debugBuf.append("chunkSpecs       : ").append(chunkSpecs).append(newLine);
        debugBuf.append("logicalDriveID   : ").append(logicalDriveID).append(newLine);
        debugBuf.append("raidLevel        : ").append(raidLevel).append(newLine);
        debugBuf.append("stripeUnitSize   : ").append(stripeUnitSize).append(newLine);
        debugBuf.append("subArrayCount    : ").append(subArrayCount).append(newLine);
        debugBuf.append("logicalDriveName : ").append(logicalDriveName).append(newLine);
        debugBuf.append("writeCacheMode   : ").append(writeCacheMode).append(newLine);
        debugBuf.append("readCacheMode    : ").append(readCacheMode).append(newLine);
        debugBuf.append("initPriority     : ").append(initPriority).append(newLine);
        debugBuf.append("initMethod       : ").append(initMethod).append(newLine);

        return debugBuf.toString();
    }

    /**
     * @param fieldIN
     * @param valueIN
     */
    public void setField(String fieldIN, Object valueIN)
    {
        // Names are matched ignoring case, so "RAIDLEVEL" selects the raidLevel branch, and a null
        // name throws NullPointerException. The Integer fields need an Integer value: null throws
        // NullPointerException and any other type throws ClassCastException.
        if (fieldIN.equalsIgnoreCase("chunkSpecs"))
        {
            chunkSpecs = (Vector)valueIN;
        }
        else if (fieldIN.equalsIgnoreCase("logicalDriveID"))
        {
            logicalDriveID = ((Integer)valueIN).intValue();
        }
        else if (fieldIN.equalsIgnoreCase("raidLevel"))
        {
            // The incoming RAID level is converted through DataProcConstants before it is stored;
            // the drive ID, stripe size, sub-array count and init method are stored as given.
            raidLevel = DataProcConstants.raidLevel_RaidLibToJCRM(((Integer)valueIN).intValue()); 
        }
        else if (fieldIN.equalsIgnoreCase("stripeUnitSize"))
        {
            stripeUnitSize = ((Integer)valueIN).intValue();
        }
        else if (fieldIN.equalsIgnoreCase("subArrayCount"))
        {
            subArrayCount = ((Integer)valueIN).intValue();
        }
        else if (fieldIN.equalsIgnoreCase("logicalDriveName"))
        {
            logicalDriveName = (String)valueIN;
        }
        else if (fieldIN.equalsIgnoreCase("writeCacheMode"))
        {
            writeCacheMode = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(((Integer)valueIN).intValue());        
        }
        else if (fieldIN.equalsIgnoreCase("readCacheMode"))
        {
            readCacheMode = DataProcConstants.logicalDriveReadCacheMode_RaidLibToJCRM(((Integer)valueIN).intValue());        
        }
        else if (fieldIN.equalsIgnoreCase("initPriority"))
        {
            initPriority = DataProcConstants.taskPriority_RaidLibToJCRM(((Integer)valueIN).intValue());        
        }
        else if (fieldIN.equalsIgnoreCase("initMethod"))
        {
            initMethod = ((Integer)valueIN).intValue();        
        }
        else
        {
            // Any other name goes to DataProcParms, which accepts only adapterID and throws
            // IllegalArgumentException otherwise.
            super.setField(fieldIN, valueIN);
        }
    }

    /**
     * Is this fully initialized?
     * @return true if it is, false otherwise
     */
    public boolean isFullyInitialized()
    {
        // Requires at least one chunk spec, a non-negative drive ID, RAID level, stripe size and
        // sub-array count, and a non-negative adapter ID. The name, cache modes and init settings
        // are not checked. A default-constructed object fails at the first test because its chunk
        // specs are null.
        return (chunkSpecs != null &&
                chunkSpecs.size() > 0 &&
                logicalDriveID >= 0 &&
                raidLevel >= 0 &&
                stripeUnitSize >= 0 &&
                subArrayCount >= 0 &&
                super.isFullyInitialized());
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetIntf#toSimpleXML()
     */
    public String toSimpleXML()
    {
        // 4000 is only the starting capacity; the buffer grows as needed.
        StringBuffer xmlParms = new StringBuffer(4000);
 
        // Chunk specs must be set, because a null vector makes elements() throw
        // NullPointerException; an empty vector yields only the param elements.
        Vector chunkSpecs = this.getChunkSpecs();
        ChunkSpec chunkSpec = null;
        Enumeration e = chunkSpecs.elements(); 
        while(e.hasMoreElements())
        {
            chunkSpec = (ChunkSpec)e.nextElement();
            // Each chunk spec's XML comes first, in vector order, ahead of the seven drive-level
            // param elements.
            xmlParms.append(chunkSpec.toSimpleXML());
        }
        
        // The numeric values need no escaping, since each is an int written in decimal.
        xmlParms.append("<param raidLevel=\"" + this.getRaidLevel() + "\"/>");
        xmlParms.append("<param stripeSize=\"" + this.getStripeUnitSize() + "\"/>");
        xmlParms.append("<param readCache=\"" + this.getReadCacheMode() + "\"/>");
        xmlParms.append("<param writeCache=\"" + this.getWriteCacheMode() + "\"/>");
        xmlParms.append("<param initMethod=\"" + this.getInitMethod() + "\"/>");
        xmlParms.append("<param taskPriority=\"" + this.getInitPriority() + "\"/>");
        // The name is escaped before it goes into the attribute.
        xmlParms.append("<param logicalName=\"" + escapeXml(this.getLogicalDriveName())+ "\"/>");
        
        return xmlParms.toString(); 
       
    }

    private static String escapeXml(String s)
    {
        // A null name is returned unchanged, so the concatenation writes the four characters null
        // into the attribute.
        if (s == null)
            return s;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Replaces the five characters XML reserves with their predefined entities and copies
            // everything else; for example, A<B & C becomes A&lt;B &amp; C.
            switch (c)
            {
                case '&':  buf.append("&amp;");  break;
                case '<':  buf.append("&lt;");   break;
                case '>':  buf.append("&gt;");   break;
                case '"':  buf.append("&quot;"); break;
                case '\'': buf.append("&apos;"); break;
                default:   buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Get the address
     */
    public com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr getAddr()
    {
	// Only the adapter ID comes from this object; the other four TAddr arguments are always
	// Integer.MAX_VALUE.
	return new com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr(getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

}
