/*
 * Maps a model string reported by an enclosure to the class that will handle that enclosure
 * device. Each of the two static methods compares modelIN against fixed strings in a fixed order,
 * ignoring case. It builds the first matching class with all seven arguments passed through
 * unchanged, and falls back to a general class when nothing matches. No state is kept between
 * calls, so the methods can be called in any order. createEnclosure returns an EnclosureDevice,
 * and createSESEnclosure returns an SESEnclosureDevice or a subclass of it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP400;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;

public class EnclosureDeviceFactory
{
    /**
     * Only modelIN decides which class is built; the other six arguments just go to the chosen
     * constructor. modelIN must not be null, because equalsIgnoreCase is called on it before any
     * other check.
     */
    public static EnclosureDevice createEnclosure( Adapter adapterIN, Channel channelIN, int deviceIDIN,
            String vendorIN, String modelIN, String serialNumberIN, String firmwareLevelIN )
    {
        // Every branch of the chain below assigns this, so the method never returns null.
        EnclosureDevice enclosureDevice;

        // The match covers the whole string and ignores only case, so it is not a prefix test. A
        // model with extra trailing characters skips this branch and is tested by the later ones.
        if( modelIN.equalsIgnoreCase( "SCA HSBP M15" ) == true
                || modelIN.equalsIgnoreCase( "SCA HSBP M16" ) == true )
        {
            enclosureDevice = new Enclosure_IntelSC5200( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "DuraStor 312R" ) == true )
        {
            enclosureDevice = new Enclosure_DuraStor312R( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "DuraStor 412R" ) == true )
        {
            enclosureDevice = new Enclosure_DuraStor412R( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "ULTRAbloc" ) == true
                || modelIN.equalsIgnoreCase( "Altos S300" ) == true
                || modelIN.equalsIgnoreCase( "Storage Array 14" ) == true )
        {
            enclosureDevice = new Enclosure_EurologicSC2100( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "AltEvo U320" ) == true
                || modelIN.equalsIgnoreCase( "Evolution U320" ) == true )
        {
            enclosureDevice = new Enclosure_EurologicSC4100( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "EXP400   S320" ) == true )
        {
            // The runs of spaces inside these literals are part of the comparison. A model
            // reported with a different number of spaces fails here and ends in the general
            // branch.
            enclosureDevice = new Enclosure_EXP400( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "ds300    s320" ) == true
                || modelIN.equalsIgnoreCase( "ds400    s320" ) == true
                || modelIN.equalsIgnoreCase( "welralin fc" ) == true
                || modelIN.equalsIgnoreCase( "welralin iscsi" ) == true )
        {
            enclosureDevice = new Enclosure_iSA1500( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "SANbloc 5000" ) == true )
        {
            enclosureDevice = new Enclosure_Enzo( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else if( modelIN.equalsIgnoreCase( "blade    europa" ) == true )
        {
            enclosureDevice = new Enclosure_Blade( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }
        else
        {
            // Any model not listed above gets the general handler, so a new model with its own
            // class needs its own branch before this else.
            enclosureDevice = new Enclosure_GenericSafte( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }

        return enclosureDevice;
    }

    /**
     * The following method is used to create an enclosure device (that in turn contains an
     * enclosureService) that uses SCTER SES type commands to retrieve enclosure information.
     */
    public static SESEnclosureDevice createSESEnclosure( Adapter adapterIN, Channel channelIN,
            int deviceIDIN, String vendorIN, String modelIN, String serialNumberIN, String firmwareLevelIN )
    {
        // Every branch below assigns a new object to this variable, so the initial null is never
        // returned.
        SESEnclosureDevice tempEnclosureDevice = null;

        // This uses the same whole-string, case-insensitive matching as createEnclosure. A null
        // modelIN throws here as well.
        if( modelIN.equalsIgnoreCase( "SAS JBOD" ) == true || modelIN.equalsIgnoreCase( "SANBLOC S50" ) == true )
        {
            tempEnclosureDevice = new Enclosure_EnzoJBOD( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );

        }
        else if( modelIN.equalsIgnoreCase( "ASE-335" ) == true )
        {
            tempEnclosureDevice = new Enclosure_Miramar( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );

        }
        else
        {
            // This is a generic SCTER SES type enclosure. Not necessarily a RAID.
            tempEnclosureDevice = new SESEnclosureDevice( adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                    serialNumberIN, firmwareLevelIN );
        }

        return tempEnclosureDevice;
    }
}
