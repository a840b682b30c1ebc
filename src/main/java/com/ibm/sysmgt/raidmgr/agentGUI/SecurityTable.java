/*
 * Builds the account table of the security panel from a SecurityTableModel, gives it an accessible
 * name, and swaps in a header that shows one tooltip per column, taken from the model.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * The table of user accounts shown by the security panel.
 */
public class SecurityTable extends JCRMTable {

    public SecurityTable(SecurityTableModel model) {
        super(model);

        getAccessibleContext().setAccessibleName(
                JCRMUtil.getNLSString("secTitleAbbrev"));

        JCRMToolTipHeader header = new JCRMToolTipHeader(this.getColumnModel());
        header.setToolTipStrings(model.getHeaderToolTips());
        header.setToolTipText(""); //enable tooltip
        setTableHeader(header);
    }
}
