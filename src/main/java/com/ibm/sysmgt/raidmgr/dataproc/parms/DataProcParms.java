/*
 * Base class for the parameter objects, holding the adapter ID that every subclass shares and
 * supplying equality and hashing on it. It also handles the adapterID name in setField, which
 * subclasses call for any name they don't handle themselves. Subclasses chain setField and
 * isFullyInitialized to these versions, and all of them but DeviceParms also chain equals and
 * hashCode.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * Parm base class.
 *
 */

public abstract class DataProcParms
implements Serializable, Debuggable, XMLTargetIntf
{
    /** serialVersionUID */
    static final long serialVersionUID = 4141731118990477242L;


    //---------------------------------------------------------------------
    // Statics
    //---------------------------------------------------------------------

    public static int PRIME = 103;


    //---------------------------------------------------------------------
    // Private data
    //---------------------------------------------------------------------

    private int adapterID;

    //---------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------

    /**
     * Default contructor
     */
    public DataProcParms()
    {
        // -1 marks the adapter as unset, which isFullyInitialized rejects.
        adapterID = -1;
    }


    /**
     * Constructor
     */
    public DataProcParms(int adapterIDIN)
    {
        adapterID = adapterIDIN;
    }


    //---------------------------------------------------------------------
    // Accessors
    //---------------------------------------------------------------------

    /**
     * @return int
     */
    public final int getAdapterID()
    {
        return adapterID;
    }
    

    public void setAdapterID(int adapterIDIN)
    {
        adapterID = adapterIDIN;
    }

    //---------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------

    /**
     * Tests for equality.
     *
     * @param object
     * @return boolean
     */
    public boolean equals(Object object)
    {
      if (this == object)
	  return true;

      if (object == null)
	  return false;

      // This is an exact class match, not instanceof, so a ContainerParms and a DiskSetParms for
      // the same adapter are never equal, and casts made after this check succeed.
      if (object.getClass() != this.getClass())
	  return false;

      DataProcParms them = (DataProcParms)object;

      if (this.getAdapterID() != them.getAdapterID())
	  return false;

      return true;
    }


    /**
     * Returns a hash code value for the object.
     */
    public int hashCode()
    {
      // For adapter 2 this gives 103 * 103 + 2 = 10611; subclasses continue hashing from this
      // value.
      int result = PRIME;
      result = PRIME * result + getAdapterID();
      return result;
    }

    /**
     * @param fieldIN
     * @param valueIN
     */
    public void setField(String fieldIN, Object valueIN)
    {
        if (fieldIN.equalsIgnoreCase("adapterID"))
        {
            // Writes the field directly, so this path does not run an override of setAdapterID
            // such as the one in ContainerParms.
            adapterID = ((Integer)valueIN).intValue();
        }
        else
        {
            // Reached for any name that no class in the chain recognised, including a misspelt
            // one.
            throw new IllegalArgumentException(fieldIN + ":" + valueIN);
        }
    }

    /**
     * Is this fully initialized?
     * @return true if it is, false otherwise
     */
    public boolean isFullyInitialized()
    {
        return (adapterID >= 0);
    }
}
