package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Details panel for a passive controller. It shows only a centered label, with no drive panels.
 */
public class PassiveAdapterDetailsPanel extends AdapterDetailsPanel
{
	
	//======================================================================
	// Instance Data Members
	//======================================================================
	private JLabel passiveLabel;
	
	//======================================================================
	// Constructors
	//======================================================================
	/**
	 * Constructs a <b>PassiveAdapterDetailsPanel</b>.
	 * 
	 * @param launchIN
	 *            a <code>Launch</code>
	 * @param mainPanelIN
	 *            the <code>HeronMainPanel</code> that holds this panel
	 * @param adapterIN
	 *            the <code>Adapter</code> shown by this panel
	 */
	PassiveAdapterDetailsPanel(Launch launchIN, HeronMainPanel mainPanelIN, Adapter adapterIN)
	{
		super(launchIN,mainPanelIN,adapterIN);
	}

	/** Initialize panel components.
	 */
	protected void initComponents() 
	{
		
		//clearCollections
		leftPanels.clear();
		// The panel collections are emptied so that no stale drive panels are left over for code
		// that walks them.
		rightPanels.clear();
		allPanels.clear();

		//footer
		footer = new SystemDetailsFooter((adapter != null) ? adapter.getSystem() : null);

		//passive adapter label
		passiveLabel = new JLabel(JCRMUtil.nls("ibisPassiveController"));
		
	} // end initComponents
	
	/** 
	 * Initialize panel layout.
	 */
	protected void initLayout()
	{
		// Any earlier layout is cleared so that calling this again does not add components twice.
		removeAll();
		setToolTipText(null);
		
		// the content panel will contain the label of the passive adapter
		contentPanel = new JPanel();
		{
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = 
					GridBagConstraints.NONE;
			gbc.anchor = 
					GridBagConstraints.CENTER;
			// Zero weights keep the label at its preferred size and centered in the content panel.
			gbc.weightx = 0;
			gbc.weighty = 0;
		
			contentPanel.setLayout( gbl );
		
			gbc.gridwidth =
				GridBagConstraints.REMAINDER;
	
			contentPanel.add( passiveLabel, gbc );
		} // end block for content panel components layout
					
		{
			// the details scroll pane houses the content panel.
			//
			detailsScrollPane = new JScrollPane( contentPanel) {
				public Point getToolTipLocation( MouseEvent event) {
					// Tooltips appear at the mouse pointer rather than at the default place.
					return event.getPoint();
				}
			};
			detailsScrollPane.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
			detailsScrollPane.setBackground( UIManager.getColor( "window"));
			detailsScrollPane.setBorder( null);
			detailsScrollPane.setViewportBorder( null);
			// The column header is the header field, not defined in this class; it stays visible
			// while the content scrolls.
			detailsScrollPane.setColumnHeaderView( header);
		}
		
		// now put it all together
		//
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout( gbl);
		gbc.fill = 
				GridBagConstraints.BOTH;
		gbc.anchor = 
				GridBagConstraints.NORTHWEST;
		gbc.gridwidth =
				GridBagConstraints.REMAINDER;
		gbc.gridheight =
				1;
		gbc.weightx = 
				1;
		gbc.weighty = 
				1;
		add( detailsScrollPane, gbc);
	
		// don't try to add the footer if in local mode
		//
		if ( mainPanel.getLaunch().isNetworkEnabled()) {
			gbc.fill = 
					GridBagConstraints.BOTH;
			gbc.anchor = 
					GridBagConstraints.SOUTHWEST;
			gbc.gridwidth =
					GridBagConstraints.REMAINDER;
			gbc.gridheight =
					GridBagConstraints.REMAINDER;
			gbc.weightx = 
					1;
			gbc.weighty = 
					0;
			add( footer, gbc);
		}
		
		// if our adapter is part of a system that's disconnected
		// set a disconnect cursor.
		//
		if ( adapter != null && adapter.getSystem() != null) {
			// The connection field is cast to Integer, so if it holds some other type this throws
			// ClassCastException. Any value other than 2 sets the disconnected cursor.
			int connectionStatus = ((Integer)adapter.getSystem().getGUIfield("connection")).intValue();
			// 2 means connected
			if (connectionStatus != 2)
				setCursor(HeronMainPanel.disconnectedCursor);
		}
				
	} // end initLayout()

	//======================================================================
	// Property change listener implementation
	//======================================================================

	/**
	 * @param evt -
	 *            PropertyChangeEvent, ignored by this panel
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		// not used
	}// end propertyChange

} // end class PassiveAdapterDetailsPanel
