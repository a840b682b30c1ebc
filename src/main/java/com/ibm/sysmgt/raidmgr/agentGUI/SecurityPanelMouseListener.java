package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.UserPropertiesDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Handles the MouseListener interface for the Security panel. Specifically, this
* handles the interface for popup windows.
*/
public class SecurityPanelMouseListener extends MouseAdapter {
    SecurityPanel tablePanel;

    /**
     * The constructor for the class.
     *
     * @param tablePanel A reference to the handler for the calls.
     */
    public SecurityPanelMouseListener(SecurityPanel tablePanel) {
        this.tablePanel = tablePanel;
    }

    /**
     * Handles double mouse clicks on a row. The user
     * properties dialog will be displayed.
     *
     * @param ev The mouse event that occurred.
     */
    @Override
    public void mouseClicked(MouseEvent ev) {
        int row = tablePanel.getSecurityTable().rowAtPoint(ev.getPoint());

        // Each click of a double click also reaches the earlier listeners; only the count of two
        // or more opens the dialog.
        if (ev.getClickCount() >= 2) {
            if (row == -1) {
                return;
            }

            // two clicks will pop up the user properties dialog box
            UserPropertiesDialog dlg = new UserPropertiesDialog(tablePanel, tablePanel.getSecurityManager());
            dlg.setVisible(true);
            dlg.dispose();
        }
    }

    /**
     * Ensures that the right mouse button will cause
     * the popup windows to be displayed.
     *
     * @param ev The mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent ev) {
        int row = tablePanel.getSecurityTable().rowAtPoint(ev.getPoint());
        int m = ev.getModifiers();

        // A right button release shows the popup even over an empty area.
        if ((m & InputEvent.BUTTON3_MASK) != 0) {

            // the third mouse button will launch the popup menu.
            tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
            return;
        } else if (ev.getClickCount() == 2) {
            return;
        } else if (row == -1) {
            // A release outside every row clears the selection, which disables delete and modify
            // through valueChanged.
            tablePanel.getSecurityTable().clearSelection();
        }
    }
}
