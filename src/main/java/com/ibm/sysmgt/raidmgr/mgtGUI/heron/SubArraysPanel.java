/*
 * Tree panel listing an adapter's sub-arrays under a heading that shows the sub-array count and
 * reacts to mouse and keys. A placeholder label covers the empty case, and layout runs once both
 * labels are set.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class SubArraysPanel extends PseudoTreePanel
{
    public SubArraysPanel(Arrays arrays, FocusListener listener)
    {
        super(arrays, listener);
	Object[] args = new Object[] {
	    Integer.toString(arrays.getAdapter().getSubArrayCount())
	};
	parentLabel = new HeronLabel(arrays, listener);
	parentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	parentLabel.setText(JCRMUtil.makeNLSString("ibisSubArraysLabel", args));
	// The shared mouse handler and default key bindings make the heading behave like other
	// clickable tree labels.
	parentLabel.addMouseListener(labelMouseAdapter);
	addDefaultKeyBindings(parentLabel);
	emptyLabel = new JLabel();
	emptyLabel.setText(JCRMUtil.getNLSString("ibisSubArraysNoDevices"));
	emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
	emptyLabel.setFont(UIManager.getFont("Button.font"));
	doSavedLayout(null);
    }
}
