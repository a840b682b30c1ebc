/*
 * Builds the read-only user account table over a SanSecurityTableModel. It gives the table an
 * accessible name and a header that shows a tooltip for each column, taken from the model.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.table.TableColumnModel;

/**
 * User account table.
 */

public class SanSecurityTable extends JCRMTable
{ 
    /** Creates the table for the given model. */
    public SanSecurityTable(SanSecurityTableModel model)
    {
        super(model);
                      
        TableColumnModel tcm=getColumnModel();

        tcm.getColumn(SanSecurityTableModel.USERNAME); 

        tcm.getColumn(SanSecurityTableModel.DESCRIPTION); 
        getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("secTitleAbbrev"));
        
        // configure table-header with column tool tips text
        JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
        // The model gives one tooltip per column in column index order, so these strings line up
        // with USERNAME and DESCRIPTION.
        header.setToolTipStrings(model.getHeaderToolTips());
        // A non-null tooltip text registers the header with Swing's tooltip manager, so the
        // per-column tips can appear.
        header.setToolTipText("");
        setTableHeader(header);
    }
}
