/*
 * Lets the user view and change which physical device an adapter shares, chosen by channel and
 * SCSI ID. The constructor reads the current shared address through the raid system's data
 * processor and preselects it. If no device is shared, it preselects the first drive that passes
 * the state filter and keeps the selectors disabled until the checkbox is ticked. onOkAction
 * compares the selections and checkbox with the values read at construction. When anything
 * differs, it checks that a selected device responds, writes the new address and option, then
 * reloads the configuration and refreshes every view. Failures show an error and leave the dialog
 * open.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.ProtocolException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/*
 * Creates the dialog for doing shared device operations
 */
public class ViewShared extends CenteredDialog
{

	private Launch launch;
	private GUIDataProc dp;
	private Adapter adapter;
	JCheckBox sharedCheckBox = new JCheckBox();
	private JComboBox channelComboBox = new JComboBox();
	private JComboBox  idComboBox = new JComboBox();
	/**
	 * Shared option read from the adapter at construction; 0 means no device is shared.
	 */
	private byte option = 0;
	/**
	 * Stays Integer.MAX_VALUE when nothing is shared; no combo index equals it, so in that case OK
	 * always counts as a change.
	 */
	private int channel = Integer.MAX_VALUE;
	private int  id =Integer.MAX_VALUE;
	
	/*
	 * @param l the launch object for the management GUI of raid storage manager
	 * @param adapterIN the adapter whose shared device is shown
	 * @throws ProtocolException 
	 */
	public ViewShared(Launch l, Adapter adapterIN) throws ProtocolException
	{
		super(l, "", true );
		launch = l;
		
		adapter  = adapterIN;
		// The data processor is looked up by the key "dp" on the adapter's raid system; without it
		// no read or write is possible, so construction fails at once.
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		if (dp == null)
		{
			throw new IllegalArgumentException("null GUIDataProc passed to ViewShared object");
		}
		//setup the frame properties
		Object arg[] = {new Integer(adapter.getAdjustedID())};
		this.setTitle(JCRMUtil.makeNLSString("sharedHeader",arg));
		this.setResizable(true);

		
		Container contentPane = this.getContentPane();
		contentPane.setLayout (new BorderLayout());
		Border b = BorderFactory.createEtchedBorder();
		
		sharedCheckBox.setText(JCRMUtil.makeNLSString("sharedViewLabel",null));
		contentPane.add (sharedCheckBox,"North");
		
		JPanel devicePanel = new JPanel();
		JLabel channelLabel = new JLabel(JCRMUtil.makeNLSString("sharedChannel",null));
		JLabel idLabel = new JLabel(JCRMUtil.makeNLSString("sharedScsiId",null));
		channelLabel.setLabelFor(channelComboBox);
		idLabel.setLabelFor(idComboBox);
		GridLayout gl = new GridLayout(2,4);
		devicePanel.setLayout(gl);
		devicePanel.setBorder(BorderFactory.createTitledBorder(b,"",TitledBorder.CENTER,TitledBorder.TOP));
		int i;
		
		// Items display 1-based numbers while the selected index equals the 0-based channel ID;
		// for example, channel ID 0 appears as "1".
		for(i =0;i < adapter.getChannelCount();i++)
		{
			channelComboBox.addItem(String.valueOf(i+1));
		}
		
		// The upper bound is inclusive, so a limit of 15 gives 16 entries, "0" through "15", and
		// each index equals its SCSI ID.
		for(i =0;i <= adapter.getLimit(5);i++)
		{
			idComboBox.addItem(String.valueOf(i));
		}
		
		idComboBox.setMaximumRowCount(3);
		
		//Get the shared device ID
		SharedDevRet sDevRet = dp.getSharedDeviceId(adapter.getID());
		StorRet sRet = sDevRet.getRet();
		// Any nonzero return code aborts construction, since the dialog cannot show a current
		// state.
		if(sRet.iReturnCode != 0)
		{
			throw new RuntimeException ("ViewShared failed to get the shared device ID");
		}
		option = sDevRet.getOption();
		if(option != 0)
		{
			StorAddr addr = sDevRet.getAddr();
			channel = addr.iChannelID;
			id = addr.iPhysDevID;
			sharedCheckBox.setSelected(true);
			// Device and channel IDs are used directly as combo indexes, matching how the lists
			// were filled above.
			idComboBox.setSelectedIndex(id);
			channelComboBox.setSelectedIndex(channel);
		}
		else
		{
			//Not shared, so preselect the first ready drive on the adapter
			Vector readyDrives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));
			// With no drive passing the filter, both combos keep their default first item.
			if(readyDrives.size() >0)
			{
				HardDrive phyDrv =(HardDrive) readyDrives.elementAt(0);
				idComboBox.setSelectedIndex(phyDrv.getDeviceID());
				channelComboBox.setSelectedIndex(phyDrv.getChannelID());
			}
			//do not enable the scroll boxes until the sharedCheckBox is pressed
			idComboBox.setEnabled(false);
			channelComboBox.setEnabled(false);
		}
		
		// Empty labels fill the outer cells of the 2 by 4 grid so each label and combo pair sits
		// in the middle two columns.
		devicePanel.add(new JLabel());
		devicePanel.add(channelLabel);
		devicePanel.add(channelComboBox);
		devicePanel.add(new JLabel());
		devicePanel.add(new JLabel());
		devicePanel.add(idLabel);
		devicePanel.add(idComboBox);
		devicePanel.add(new JLabel());
		
		devicePanel.getAccessibleContext().setAccessibleName(JCRMUtil.makeNLSString("sharedPartnersLocation",null));
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BorderLayout());
		JLabel title = new JLabel(JCRMUtil.makeNLSString("sharedPartnersLocation",null));
		title.setBorder(new EmptyBorder(1,4,1,10));
		
		titlePanel.add(title, "North");
		titlePanel.add(devicePanel, "Center");
		
		contentPane.add(titlePanel,"Center");
		
		//Add buttons to the contentPane
        JPanel buttonPanel = new JPanel();

		getHelpButton().setHelpTopicID("helpViewSharedDrives");
		
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());
		buttonPanel.add(getHelpButton());

        contentPane.add(buttonPanel, "South");
        
		//Add listeners to the OK and cancel buttons
        ActionListener listenerCancel = new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
			    onCancelAction();
			}
        };
		getCancelButton().addActionListener(listenerCancel);
		
		ActionListener listenerOk = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				onOkAction();
			}
		};
		getOKButton().addActionListener(listenerOk);
		
		ActionListener listenerShared = new ActionListener ()
		{
			public void actionPerformed (ActionEvent evt)
			{
				if (sharedCheckBox.isSelected())
				{
					idComboBox.setEnabled(true);
					channelComboBox.setEnabled(true);
				}
				else
				{
					idComboBox.setEnabled(false);
					channelComboBox.setEnabled(false);
				}
			}
		};
		sharedCheckBox.addActionListener(listenerShared);
		// Each focusable control gets its own key listener so Enter and Escape act from any of
		// them.
		sharedCheckBox.addKeyListener(new KL());
		idComboBox.addKeyListener(new KL());
		channelComboBox.addKeyListener(new KL());
		
		// Whenever the dialog window gains focus, focus is handed to the checkbox.
		this.addFocusListener(new FocusAdapter() 
			{
				public void focusGained(FocusEvent evt)
				{
					sharedCheckBox.requestFocus(); 
				}
			} );
		
		this.pack();
	}
	/**
	 * Maps Enter to OK and Escape to Cancel on whichever control has the listener; other keys are
	 * ignored.
	 */
	class KL implements KeyListener
	{
		public void keyPressed(KeyEvent e)
		{
			int keyCode = e.getKeyCode();
			if(keyCode == KeyEvent.VK_ENTER)
			{
				onOkAction();
			}
			else if(keyCode == KeyEvent.VK_ESCAPE)
			{
				onCancelAction();
			}
		}

		public void keyReleased(KeyEvent e){return;};
		public void keyTyped(KeyEvent e){return;};
	 }
		
	private void onOkAction()
	{
		int newId = idComboBox.getSelectedIndex();
		int newChannel = channelComboBox.getSelectedIndex();
		boolean newOption = sharedCheckBox.isSelected();
		boolean changed = false;
		// The option to write starts as the current one and changes only when the checkbox state
		// disagrees with it.
		IVal newOptionVal = new IVal();
		newOptionVal.setInt(option);
		// For example, shared at index channel 1, id 3, and changed to id 4 gives a change, with
		// option still 1.
		if((id != newId)||(channel != newChannel ))
		{
			changed = true;
		}
		if(sharedCheckBox.isSelected() && option == 0)
		{
			changed = true;
			newOptionVal.setInt(1);
		}
		if(!sharedCheckBox.isSelected() && option == 1)
		{
			changed = true;
			newOptionVal.setInt(0);;
		}
		
		if(changed) 
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The response check runs only when sharing is requested; turning sharing off writes
			// without contacting the device.
			if (sharedCheckBox.isSelected())
			{
				StorRet sRet1 = dp.isDeviceResponding(
					new DeviceID(adapter.getID(),newChannel,newId));
				// The dialog stays open, so the user can choose another channel or ID and try
				// again.
				if(sRet1.iReturnCode != 0)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					String errorText = JCRMUtil.makeNLSString("sharedPartnerError",null);
					JCRMDialog.showMessageDialog(launch,
														  errorText,
														  JCRMUtil.makeNLSString
														  ("error",null),
														  JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			//reset the value
			StorRet sRet = dp.setSharedDeviceId(new  DeviceID(adapter.getID(),newChannel,newId),
				  newOptionVal.getInt());
			if(sRet.iReturnCode != 0)
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Object arg1[] = {adapter.getEventID()};
				// The failure dialog names the adapter by its event ID; this dialog stays open.
				OpFailedDialog fd = new OpFailedDialog(launch,"opFailedController1",
				arg1,null);
				fd.show();
				return;
			}
			else   //refresh the launch storage set
			{
				// The configuration is reloaded before the views refresh, so they show the new
				// shared device.
				dp.getConfig();
				launch.refreshAllViews(false);
			}
		}
			               
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));  
		// Reached when nothing changed or the write succeeded; both close the dialog.
		this.dispose();
	}

	private void onCancelAction()
	{
		// Closes without writing anything, also reached through Escape.
		this.dispose();
	}
}
