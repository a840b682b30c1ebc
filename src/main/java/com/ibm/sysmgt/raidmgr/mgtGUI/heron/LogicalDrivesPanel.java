/*
 * Builds the panel for an adapter's group of logical drives on top of PseudoTreePanel. It adds a
 * header label, wired to the base class's mouse adapter and key bindings, whose text carries the
 * adapter's logical drive count. It also adds a separate label for the no-drives case, then
 * finishes with the base class's doSavedLayout step.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class LogicalDrivesPanel extends PseudoTreePanel 
{
	//======================================================================
	// Constructors
	//======================================================================
	public LogicalDrivesPanel( LogicalDrives logicalDrives,
					   FocusListener focusListener)
	{
		// superclass
		super( logicalDrives, focusListener);

		// label
		Object[] args = { Integer.toString(logicalDrives.getAdapter().getLogicalDriveCount())};
		parentLabel = new HeronLabel(logicalDrives,focusListener);
		parentLabel.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2));
		// The count is passed as a string argument, so an adapter with 3 logical drives gives args
		// {"3"} to the ibisLogicalDrivesLabel message.
		parentLabel.setText(JCRMUtil.makeNLSString("ibisLogicalDrivesLabel", args));
		parentLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		parentLabel.addMouseListener(labelMouseAdapter);
		addDefaultKeyBindings(parentLabel);
		
		// "no drives" label
		emptyLabel = new JLabel();
		emptyLabel.setText( JCRMUtil.getNLSString( "ibisLogicalDrivesNoDevices"));
		emptyLabel.setIcon( JCRMImageIcon.getIcon( "blank.gif"));
		emptyLabel.setFont( UIManager.getFont( "Button.font"));

		// now do the tail end of the layout processing
		//
		doSavedLayout( null);
		
	} // end Constructor


} // end class LogicalDrivesPanel
