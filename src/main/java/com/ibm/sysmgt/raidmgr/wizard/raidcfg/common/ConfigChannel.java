/*
 * Channel node for the configuration tree that also records an array ID, with display text, icon
 * and XML built for a SCSI bus. Names come from NLS templates filled with display IDs. The
 * property set holds only the display name and large icon, and the display data set names and
 * tooltips are empty. emptyClone rebuilds a node from the stored adapter, channel ID and array ID,
 * and hashCode returns 0 for every instance.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ConfigChannel extends Channel implements Constants, ConfigRaidTreeRoot {
    Adapter adapter;
    int channelID;
    int arrayID;

    public ConfigChannel( Adapter adapterIN, int channelIDIN, int arrayIDIN) {
        super( adapterIN, channelIDIN);

        adapter = adapterIN;
        channelID = channelIDIN;
        arrayID = arrayIDIN;
    }

    public int getType() {
        // The type is fixed at 1 regardless of the channel's contents.
        return 1;
    }

    public int getArrayID() {
        return arrayID;
    }

    public boolean remove( PhysicalDevice object) {
        return super.remove( object);
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet set = new RaidObjectPropertySet( getDisplayName(), getLargeDisplayIconFilename());
        return set;
    }

    public String[] getDisplayDataSetNames() {
        return new String[ 0];
    }

    public String[] getDisplayDataSetToolTips() {
        return new String[ 0];
    }

    public String getDisplayName() {
        Object[] args = { getDisplayID()};

        return JCRMUtil.makeNLSString("treeChannel",args);
    }

    public String getWindowDisplayName() {
        // The channel's display ID goes first and the adapter's second into
        // "titleChannelInformation", after the "titleGUI" text and a space.
        Object[] args = { getDisplayID(), getAdapter().getDisplayID()};

        return JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleChannelInformation",args);
    }

    public String getDisplayIconFilename() {
        // Look-and-feel 1 always uses the icon under config/. Otherwise overall status 2 or 3
        // picks its own icon, and any other status falls back to s_scsi1.gif.
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
            return "config/s_scsi.gif";
        } else {
            // split the bus icons by overall status
            switch(getOverallStatus()) {
                case 2:
                    return "s_scsi2.gif";
                case 3:
                    return "s_scsi3.gif";
                default:
                    return "s_scsi1.gif";
            }
        }
    }

    public String toXML(boolean includeHeader, boolean recurse) {
        StringBuffer xml = new StringBuffer();

        // Children are written with includeHeader false, so only the outermost call emits an XML
        // declaration. With both flags false, the result is the CHANNEL start tag and end tag,
        // each followed by SEP.
        if ( includeHeader) {
            xml.append( "<?xml version='1.0' encoding='UTF-8'?>").append( RaidObject.SEP);
        }

        xml.append( "<CHANNEL busType='scsi'>").append( RaidObject.SEP);

        if ( recurse) {
            RaidObject[] children = getChildren();

            for ( int i = 0; i < children.length; i++) {
                xml.append( children[ i].toXML( false, true)).append( RaidObject.SEP);
            }
        }

        xml.append( "</CHANNEL>").append( RaidObject.SEP);
        return xml.toString();
    }

    public RaidObject emptyClone() {
        ConfigChannel channel = new ConfigChannel(adapter, channelID, arrayID);
        return channel;
    }

    public int hashCode()
    {
        int result = 0;

        return result;
    }
}
