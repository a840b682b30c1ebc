/*
 * Status strip for a RAID system's connection: a bold caption and a label whose text and icon show
 * the connection state, on an etched, desktop-coloured background. Both labels are added only when
 * the OEM parameters allow remote access; otherwise the strip holds only spacing. The state is
 * read once, in the constructor, and only for a non-null system.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class SystemDetailsFooter extends JPanel
    implements Constants {

    private RaidSystem system;
    private JLabel statusLabel;
    private JLabel connectionLabel;

    SystemDetailsFooter(RaidSystem systemIN) {
	system = systemIN;

	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	connectionLabel = new JLabel("");
	connectionLabel.setForeground(UIManager.getColor("textText"));

	statusLabel = new JLabel(JCRMUtil.getNLSString("heronConnectionStatus"));
	statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD));

	// This 10 by 22 rigid area gives a 10-pixel left indent and a fixed 22-pixel height.
	add(Box.createRigidArea(new Dimension(10, 22)));

		if ( JCRMUtil.getOEMParameters().hasRemoteAccess() )
		{
	add(statusLabel);
		}

	add(Box.createHorizontalStrut(10));

	if ( JCRMUtil.getOEMParameters().hasRemoteAccess() )
	{
	    add(connectionLabel);
	}
	
	add(Box.createHorizontalGlue());

	setBackground(JCRMColorManager.getColor("desktop"));
	setBorder(new EtchedBorder());

	// With a null system the connection label keeps its empty text.
	if (system != null) {
	    updateControls();
	}
    }

    /**
     * Needs system to be non-null. Connecting uses the same error icon as not connected, and only
     * the connected case clears the icon.
     */
    void updateControls() {
	int connectionStatus = ((Integer)system.getGUIfield(
	    "connection")).intValue();

	// 0 = not connected, 1 = connecting, otherwise connected
	switch (connectionStatus) {
	case 0:
	    connectionLabel.setText(JCRMUtil.getNLSString("heronNotConnected"));
	    connectionLabel.setIcon(JCRMImageIcon.getIcon("s_error.gif"));
	    break;
	case 1:
	    connectionLabel.setText(JCRMUtil.getNLSString("heronConnecting"));
	    connectionLabel.setIcon(JCRMImageIcon.getIcon("s_error.gif"));
	    break;
	default:
	    connectionLabel.setText(JCRMUtil.getNLSString("heronConnected"));
	    connectionLabel.setIcon(null);
	}

	return;
    }
}
