package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * General panel for the Arrays object used as part of the raid tree.
 */

public class ArraysPanel extends PseudoTreePanel {
    /**
     * Constructs an instance of the ArraysPanel for the given Arrays object.
     *
     * @param object        The Arrays object to use as the source for the information
     *                      to display.
     * @param focusListener Listener to dispatch focus events to.
     */
    public ArraysPanel(Arrays object, FocusListener focusListener) {
        super(object, focusListener);

        // The adapter's array count, as text, fills the "ibisArraysLabel" message. The object must
        // therefore have an adapter.
        Object args[] = {Integer.toString(object.getAdapter().getArrayCount())};

        parentLabel = new HeronLabel(object, focusListener);
        parentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        parentLabel.setText(JCRMUtil.makeNLSString("ibisArraysLabel", args));
        // Places the text to the left of the icon.
        parentLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        parentLabel.addMouseListener(labelMouseAdapter);
        addDefaultKeyBindings(parentLabel);

        emptyLabel = new JLabel();
        emptyLabel.setText(JCRMUtil.getNLSString("ibisArraysNoDevices"));
        emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
        emptyLabel.setFont(UIManager.getFont("Button.font"));

        // Called only once both labels are set up.
        doSavedLayout(null);

    }
}
