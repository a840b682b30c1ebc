/*
 * Tree panel for a storage enclosure's controllers. It shows a plain heading with the controller
 * count and a label for when there are no devices, and is laid out once both labels are set. On
 * synchronize it copies the old panel's visibility before the base class does its own
 * synchronizing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class StorageControllerPanel extends PseudoTreePanel
{
    public StorageControllerPanel(StorageEnclosure storageEnclosure, FocusListener listener)
    {
        super(storageEnclosure, listener);
		Object[] args = new Object[]
		{
		    new Integer(storageEnclosure.getControllerCount())
		};
		// A plain JLabel with no mouse handler or key bindings, unlike the clickable heading of
		// other tree panels.
		basicParentLabel = new JLabel();
		basicParentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		basicParentLabel.setText(JCRMUtil.makeNLSString("ibisControllerLabel", args));
		basicParentLabel.setHorizontalTextPosition(JLabel.LEFT);
		emptyLabel = new JLabel();
		emptyLabel.setText(JCRMUtil.getNLSString("ibisChannelNoDevices"));
		emptyLabel.setIcon(JCRMImageIcon.getIcon("blank.gif"));
		emptyLabel.setFont(UIManager.getFont("Button.font"));
		doSavedLayout(null);
    }

    public void synchronize(PseudoTreePanel oldPanel) {
	if (oldPanel instanceof StorageControllerPanel) {
	    
	// Visibility is copied only from another StorageControllerPanel. Any panel is still passed on
	// to the base class.
	setVisible(((StorageControllerPanel)oldPanel).isVisible());
	}
	super.synchronize(oldPanel);

	return;
    }
	
}
