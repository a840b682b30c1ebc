/*
 * Parameter object that names only an adapter, adding no fields of its own to DataProcParms. Its
 * equality and hash code therefore come straight from the superclass. toString and toDebugString
 * print just the adapter ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Class used to pass normalized adapter input parameters to the Java
 * RAID proxy layer.
 */
public class AdapterParms
    extends DataProcParms
{

////////////////////////////////////////////////////////////////////////////////
//
// constructors
//
////////////////////////////////////////////////////////////////////////////////

    public AdapterParms()
    {
    }

    /**
     * Passes the adapter ID to the superclass constructor; it is read back later through
     * getAdapterID.
     */
    public AdapterParms(
        int adapterID)
    {
        super(adapterID);
    }

////////////////////////////////////////////////////////////////////////////////
//
// Object overrides
//
////////////////////////////////////////////////////////////////////////////////

    public String toString()
    {
        return(new String("AdapterParms:adapter "+getAdapterID()));
    }

    public boolean equals(
        Object object)
    {
        // Past the identity check the result is whatever super.equals returns, because this class
        // has no fields of its own to compare.
        if (object==this)return(true);
        if (!super.equals(object))return(false);
        AdapterParms other = (AdapterParms)object;
        return(true);
    }

    public final int hashCode()
    {
        // XOR-ing 0 with super.hashCode() leaves that value unchanged, so objects that
        // super.equals treats as equal get equal hashes. Because the method is final, subclasses
        // cannot change this.
        int result = 0;
        result ^= super.hashCode();
        return(result);
    }

////////////////////////////////////////////////////////////////////////////////
//
// DataProcParms overrides
//
////////////////////////////////////////////////////////////////////////////////

    /**
     * Dumps debug information to a <code>String</code>
     * @return
     * a <code>String</code> of debug information about this
     * object
     */
    public String toDebugString()
    {
        // Unlike TProgress, the output is not trimmed, so it ends with a line separator.
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");
        buffer.append("AdapterParms").append(sep);
        buffer.append("adapterID : "+getAdapterID()+sep);
        return(buffer.toString());
    }

////////////////////////////////////////////////////////////////////////////////
//
// data
//
////////////////////////////////////////////////////////////////////////////////

    final static long serialVersionUID = -3124555829170092782L;

}
