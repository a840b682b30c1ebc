/*
 * Builds the first level of the pseudo tree for an adapter's arrays: a label whose localized text
 * includes the array count and which takes the inherited mouse and key handling, plus a second
 * label with its own localized text, then lays them out.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class DiskSetsPanel extends PseudoTreePanel {

    /**
     * Creates a panel that will show the first-level in the
     * pseudo tree.
     */

    public DiskSetsPanel(Arrays        parentIN,
                         FocusListener focusListenerIN) {

        super(parentIN, focusListenerIN);

        // The adapter's array count, as text, fills the placeholder in the localized label string.
        Object args[] = {Integer.toString(parentIN.getAdapter().getArrayCount())};
        parentLabel = new HeronLabel(parentIN, focusListenerIN);
        parentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        parentLabel.setText(JCRMUtil.makeNLSString("ibisDiskSetsLabel", args));
        parentLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        parentLabel.addMouseListener(labelMouseAdapter);
        addDefaultKeyBindings(parentLabel);

        emptyLabel = new JLabel();
        emptyLabel.setText(JCRMUtil.getNLSString("ibisDiskSetsNoDevices"));
        emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
        emptyLabel.setFont(UIManager.getFont("Button.font"));

        // Called last, once both labels exist.
        doSavedLayout(null);
    }

}
