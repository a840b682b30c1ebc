/*
 * Carries a log type and a byte limit for one adapter's event log. -1 in either field marks it as
 * unset, and isFullyInitialized needs both to be non-negative plus an adapter ID. setField
 * converts the log type through DataProcConstants but stores maxBytes as given. Equality and
 * hashing use all three values.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;

/**
 * Event log parms.
 *
 */

public class EventLogParms extends DataProcParms
{
    static final long serialVersionUID = -8109606711385933954L;

//---------------------------------------------------------------------
// Private data
//---------------------------------------------------------------------

    private int logType;
    private long maxBytes;

//---------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------

    /**
     * Constructor
     *
     */
    public EventLogParms()
    {
        logType = -1;
	// With both fields at -1 and the adapter at -1 from the base constructor, the object stays not
	// fully initialized until each value is set.
	maxBytes = -1;
    }

                                                                                
    /**
     * Constructor
     *
     */
    public EventLogParms(int adapterIDIN, int logTypeIN, long maxBytesIN)
    {
        super(adapterIDIN);

        logType = logTypeIN;
        maxBytes = maxBytesIN;
    }


    /**
     * Convert to string.
     *
     */
    public String toString()
    {
        return new String("EventLogParms:adapter " + getAdapterID() +
			  ":logType " + logType +
                          ":maxBytes " + maxBytes );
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
                                                                                
      if (!super.equals(object))
        return false;
            
      // The cast holds because super.equals required exactly this class and the same adapter.
      EventLogParms them = (EventLogParms)object;

      if (logType != them.logType)
        return false;

      if (maxBytes != them.maxBytes)
        return false;
 
      return true;
    }


  /**
   * hash code
   */
    public final int hashCode()
    {
        int result = 0;

        result ^= super.hashCode();
	result = (PRIME * result) + logType;
	// The cast keeps only the low 32 bits of maxBytes, so 4294967297 adds 1, the same as a limit
	// of 1. Equal objects still hash equal, since equal limits have equal bits.
	result = (PRIME * result) + (int)maxBytes;

        return result;
    }

                                                                                
    /**
     * @return int
     */
    public final int getLogType()
    {
        return logType;
    }

    /**
     * @return long
     */
    public final long getMaxBytes()
    {
        return maxBytes;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString()
    {
        StringBuffer debugBuf = new StringBuffer();
        String newLine = System.getProperty("line.separator");

        debugBuf.append("EventLogParms").append(newLine);
        debugBuf.append("adapterID : ").append(getAdapterID()).append(newLine);
        debugBuf.append("logType   : ").append(logType).append(newLine);
        debugBuf.append("maxBytes  : ").append(maxBytes).append(newLine);

        return debugBuf.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#setField(java.lang.String, java.lang.Object)
     */
    public void setField( String fieldIN, Object valueIN )
    {
        if (fieldIN.equalsIgnoreCase("logType"))
        {
            // The incoming type number is converted through DataProcConstants, so getLogType
            // returns the converted value.
            logType = DataProcConstants.logType_RaidLibToJCRM(((Integer)valueIN).intValue());
        }
        else if (fieldIN.equalsIgnoreCase("maxBytes"))
        {
            // maxBytes must arrive as a Long: an Integer here throws ClassCastException, and null
            // throws NullPointerException.
            maxBytes = ((Long)valueIN).longValue();
        }
        else
        {
            super.setField(fieldIN, valueIN);
        }
    }

    /**
     * Is this fully initialized?
     * @return true if it is, false otherwise
     */
    public boolean isFullyInitialized()
    {
        // A maxBytes of 0 passes; only negative values, such as the -1 default, fail.
        return (logType >= 0 && 
                maxBytes >= 0 && 
                super.isFullyInitialized());
    }
}
