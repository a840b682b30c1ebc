/*
 * Passes dialog window events to a JOptionPane. Closing the window sets the pane's value to null,
 * which the property listener in JCRMDialog answers by hiding and disposing the dialog, and the
 * first activation moves focus to the pane's initial value.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class PaneWindowListener extends WindowAdapter {
    /**
     * Set after the first activation, so later reactivations do not reset the focus.
     */
    boolean gotFocus;

    private final JOptionPane thePane;

    PaneWindowListener(JOptionPane pane) {
        super();
        thePane = pane;
        gotFocus = false;
    }

    public void windowClosing(WindowEvent we) {
        // With a null value, showOptionDialog matches no option and returns DEFAULT_OPTION (-1).
        thePane.setValue(null);
    }

    public void windowActivated(WindowEvent we) {
        // Once window gets focus, set initial focus
        if (!gotFocus) {
            Runnable runnable = new Runnable() {
                public void run() {
                    thePane.requestFocus();
                }
            };
            SwingUtilities.invokeLater(runnable);
            thePane.selectInitialValue();
            gotFocus = true;
        }
    }
}
