package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Option pane UI of this look and feel: a transparent pane, so the dialog's striped or plain
 * background shows through.
 */
public class HeronOptionPaneUI extends BasicOptionPaneUI
{
    public static ComponentUI createUI(JComponent c)
    {
        // A new instance per pane, since the basic UI keeps the pane it is installed on.
        return new HeronOptionPaneUI();
    }

    protected void installDefaults()
    {
        super.installDefaults();
        // Set after the superclass defaults, so they cannot make the pane opaque again.
        optionPane.setOpaque(false);
    }
}
