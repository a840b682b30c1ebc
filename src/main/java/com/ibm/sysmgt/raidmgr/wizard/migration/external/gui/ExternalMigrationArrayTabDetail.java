/*
 * A migration-flavoured tab detail reuses the external array card logic with the superclass flag
 * set to true. It picks a start card by how many RAID levels are offered and maps each card to a
 * migration help topic.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArrayIntf;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui.ExternalArrayTabDetail;

class ExternalMigrationArrayTabDetail extends ExternalArrayTabDetail
{
    ExternalMigrationArrayTabDetail( Array arrayIN )
    {
        super(arrayIN, true);
    } // ExternalMigrationArrayTabDetail

    public void setArray(Array arrayIN)
    {
        ((NewExternalArrayIntf)getArray()).init();
        raidMembersPanel.init();
    } // setArray

    protected void showRaidMembers()
    {
        super.showRaidMembers();
    } // showRaidMembers

    /**
     * With no array it opens the RAID level card. If the adapter lacks support 6, or only one RAID
     * level is listed, it jumps straight to the members card.
     */
    protected void showMostAppropriate()
    {
        if(array == null)
            this.showRaidLevel();
        else if(!array.getAdapter().supports(6))
            this.showRaidMembers();
        else if(raidLevelPanel.getRaidLevelCount() > 1)
            this.showRaidLevel();
        else
            this.showRaidMembers();
    } // showMostAppropriate

    public String toString()
    {
        return "external migration array tab detail";
    }

    /**
     * Any card other than "raidLevel" is treated as the members card for help.
     */
    public String getHelpContext()
    {
        if(this.currentCard.equals("raidLevel"))
            return "helpExternalMigrationRaidLevel";
        else
            return "helpExternalMigrationRaidMembers";
    }
}
