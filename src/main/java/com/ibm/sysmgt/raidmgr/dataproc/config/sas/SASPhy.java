/*
 * Holds one SAS phy's settings and link state, which are set once through the constructor and then
 * read through getters. The phy ID and SAS address together act as the phy's identity: equals and
 * hashCode both use them, while compareTo orders phys by phy ID alone.
 * getDisplayNegotiatedLinkRate uses isDeviceAttached first and only then looks at the negotiated
 * rate. isConnectedTo matches two phys by checking that each one's attached ID and address point
 * back at the other.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.sas;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

public class SASPhy implements Serializable, Comparable, SASConstants
{
    /**
     * Multiplier for hashCode; it is used both as the seed and as the step factor.
     */
    private static final int PRIME = 103;

    static final long serialVersionUID = 1525768242353286208L;

    private short phyID;
    private short attachedDeviceType;
    private short negPhyLinkRate;
    private short initiatorProtocols;
    private short targetProtocols;
    private short attachedInitiatorProtocols;
    private short attachedTargetProtocols;
    private String SASaddress;
    private String attachedSASaddress;
    private short attachedPhyID;
    private short progMinPhyLinkRate;
    private short progMaxPhyLinkRate;
    private short hwMinPhyLinkRate;
    private short hwMaxPhyLinkRate;
    private short phyChangeCount;
    private boolean virtualPhy;
    private short pathTimeout;
    private short routingType;

    /**
     * Every argument is stored as given, with no range or null checks; the parameter order here
     * differs from the field declaration order, so callers must follow this signature.
     */
    public SASPhy( short phyIDIN, 
                   String SASaddressIN,
                   short initiatorProtocolsIN, 
                   short targetProtocolsIN, 
                   short attachedPhyIDIN,
                   String attachedSASaddressIN,
                   short attachedInitiatorProtocolsIN, 
                   short attachedTargetProtocolsIN, 
                   short attachedDeviceTypeIN, 
                   short negPhyLinkRateIN,
                   short progMinPhyLinkRateIN, 
                   short progMaxPhyLinkRateIN, 
                   short hwMinPhyLinkRateIN, 
                   short hwMaxPhyLinkRateIN, 
                   short phyChangeCountIN,
                   boolean virtualPhyIN, 
                   short pathTimeoutIN, 
                   short routingTypeIN )
    {
        this.phyID = phyIDIN;
        this.SASaddress = SASaddressIN;
        this.initiatorProtocols = initiatorProtocolsIN;
        this.targetProtocols = targetProtocolsIN;

        this.attachedPhyID = attachedPhyIDIN;
        this.attachedSASaddress = attachedSASaddressIN;
        this.attachedInitiatorProtocols = attachedInitiatorProtocolsIN;
        this.attachedTargetProtocols = attachedTargetProtocolsIN;
        this.attachedDeviceType = attachedDeviceTypeIN;
        this.negPhyLinkRate = negPhyLinkRateIN;
        this.progMinPhyLinkRate = progMinPhyLinkRateIN;
        this.progMaxPhyLinkRate = progMaxPhyLinkRateIN;
        this.hwMinPhyLinkRate = hwMinPhyLinkRateIN;
        this.hwMaxPhyLinkRate = hwMaxPhyLinkRateIN;
        this.phyChangeCount = phyChangeCountIN;
        this.virtualPhy = virtualPhyIN;
        this.pathTimeout = pathTimeoutIN;
        this.routingType = routingTypeIN;
    }

    public short getPhyID()
    {
        return this.phyID;
    }

    public String getSASAddress()
    {
        return this.SASaddress;
    }

    public short getInitiatorProtocols()
    {
        return this.initiatorProtocols;
    }

    public short getTargetProtocols()
    {
        return this.targetProtocols;
    }

    public short getAttachedPhyID()
    {
        return this.attachedPhyID;
    }

    public short getAttachedInitiatorProtocols()
    {
        return this.attachedInitiatorProtocols;
    }

    public short getAttachedTargetProtocols()
    {
        return this.attachedTargetProtocols;
    }

    public String getAttachedSASAddress()
    {
        return this.attachedSASaddress;
    }

    public short getAttachedDeviceType()
    {
        return this.attachedDeviceType;
    }

    public short getNegPhyLinkRate()
    {
        return this.negPhyLinkRate;
    }

    public short getProgMinPhyLinkRate()
    {
        return this.progMinPhyLinkRate;
    }

    public short getProgMaxPhyLinkRate()
    {
        return this.progMaxPhyLinkRate;
    }

    public short getHWMinPhyLinkRate()
    {
        return this.hwMinPhyLinkRate;
    }

    public short getHWMaxPhyLinkRate()
    {
        return this.hwMaxPhyLinkRate;
    }

    public short getPhyChangeCount()
    {
        return this.phyChangeCount;
    }

    public boolean isVirtualPhy()
    {
        return this.virtualPhy;
    }

    public short getPathTimeout()
    {
        return this.pathTimeout;
    }

    public short getRoutingType()
    {
        return this.routingType;
    }

    /**
     * Returns an NLS text for the negotiated rate. When no device is attached, it returns the
     * no-device text whatever negPhyLinkRate holds.
     */
    public String getDisplayNegotiatedLinkRate()
    {
        String result = "";

        if ( !this.isDeviceAttached() )
            result = JCRMUtil.nls( "phyNoDeviceAttached" );
        else
        {
            // Only the values 1, 2, 3, 8 and 9 have their own message key; any other value,
            // including 0, falls to the "unknown" key.
            switch ( this.negPhyLinkRate )
            {
                case 3:
                    result = JCRMUtil.nls( "phySataSpinupHold" );
                    break;

                case 8:
                    result = JCRMUtil.nls( "infoChannelSATA150" );
                    break;

                case 9:
                    result = JCRMUtil.nls( "infoChannelSATA300" );
                    break;

                case 2:
                    result = JCRMUtil.nls( "phyNegFailed" );
                    break;

                case 1:
                    result = JCRMUtil.nls( "phyDisabled" );
                    break;

                default:
                    result = JCRMUtil.nls( "unknown" );
                    break;
            }
        }

        return result;
    }

    public boolean isDeviceAttached()
    {
        // a device type of zero means there is
        // no device attached at this end point

        return ( this.attachedDeviceType != 0 );
    }

    /**
     * Compare this phy to <code>object</code>. One phy is less than another if the phyID is lower. The <code>object</code>  
     * must be an SASPhy.
     */
    public int compareTo( Object object )
        throws ClassCastException
    {
        // Anything that is not an SASPhy is rejected with a message naming both classes; a null
        // argument fails on getClass() instead.
        if ( !( object instanceof SASPhy ) )
            throw new ClassCastException( "Object of type " + object.getClass().getName() +
                                          " may not be compared to " + this.getClass().getName() );

        SASPhy phy = ( SASPhy ) object;
        // Both shorts are widened to int before subtracting, so the difference cannot overflow;
        // for example, IDs 5 and 12 give -7, which orders 5 first. Phys with equal IDs compare as
        // 0 even if their addresses differ.
        return this.phyID - phy.phyID;
    }

    /**
     * Determine whether two SASPhy's have the same phy ID and SAS address.
     */
    public boolean equals( Object object )
    {
        if ( this == object )
            return true;
        if ( object == null )
            return false;
        // The exact class is required, so a subclass instance never equals an SASPhy, even when
        // its ID and address match.
        if ( object.getClass() != getClass() )
            return false;

        SASPhy other = ( SASPhy ) object;
        if ( this.phyID != other.phyID )
            return false;
        // Two null addresses count as equal; otherwise the strings are compared by content.
        if ( this.SASaddress == null ? other.SASaddress != null : !this.SASaddress.equals( other.SASaddress ) )
            return false;

        return true;
    }

    /**
     * The hashcode for an SASPhy is built from the 
     * phy ID and the SAS address.
     *
     * @return the hashcode
     */
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal phys get equal hashes. For example, phy ID
        // 2 gives 103*103+2 = 10611, then 103*10611 + addressHash = 1092933 + addressHash,
        // wrapping on int overflow.
        int result = PRIME;
        result = PRIME * result + this.phyID;
        result = PRIME * result + this.SASaddress.hashCode();
        return result;
    }

    public boolean isConnectedTo( SASPhy other )
    {
        // True only when all four links agree in both directions: this ID equals other's attached
        // ID and the reverse, and this address equals other's attached address and the reverse. A
        // match in one direction only returns false.
        return ( ( this.phyID == other.attachedPhyID ) &&
                 ( this.attachedPhyID == other.phyID ) &&
                 ( this.SASaddress.equals( other.attachedSASaddress ) ) &&
                 ( this.attachedSASaddress.equals( other.SASaddress ) ) );
    }
}
