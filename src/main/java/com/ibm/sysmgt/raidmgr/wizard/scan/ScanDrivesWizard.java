/*
 * Scans one adapter, or one channel of it, for drives that appeared or disappeared. The work runs
 * in a background run() while a Swing panel shows progress. The constructor records the adapter ID
 * and a channel ID, with 99 standing for every channel, then builds the panel. run() fetches the
 * full configuration through the GUIDataProc from the Launch, rewrites each matching device's
 * state, counts additions and removals in shared fields and shows them on labels. The cancel
 * button sets a stop flag that run() polls between devices, and endScan() turns that flag into
 * alert events carrying the counts.
 */
package com.ibm.sysmgt.raidmgr.wizard.scan;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The class handles the details of the wizard.  It uses GUIDataProc
 * to communicate with the raid backend.
 */
public class ScanDrivesWizard
		extends JPanel
		implements Runnable, ActionListener
{
	private Launch launch;
	/**
	 * Set by the cancel action and read by run() and removeEnclosureDevices() through endScan();
	 * once true, the scan returns at its next check.
	 */
	private boolean stop;
	private Adapter adapter;
	private Channel channel;
	private int adapterID, channelID;
	private GUIDataProc dp;
	/**
	 * Counts of drives found and drives dropped in the current run; run() resets them and
	 * endScan() reports them.
	 */
	private int numRemoved = 0, numAdded = 0;
	private JProgressBar progress;
	JButton cancelButton;
	JButton doneButton;
	private JLabel label;
	private JLabel lrem;
	private JLabel ladd;

	//For layout purposes, put things in a panel
	//under a GridBagLayout.

	public ScanDrivesWizard( Launch launch, Adapter adapterIN, Channel channelIN )
	{
		super( new GridBagLayout() );
		this.launch = launch;
		adapter = adapterIN;
		channel = channelIN;
		adapterID = adapter.getID();
		// A null channel means the whole adapter; 99 marks that case, and run() and
		// removeEnclosureDevices() then accept every channel.
		channelID = (channel==null) ? 99 : channel.getID();
		dp = launch.getDP();
		setupGUI();
	}

	public void run()
	{
		numRemoved = 0; numAdded = 0;
		StorRet ret = new StorRet();
		Vector vPhyDev = new Vector( 60 );
		Adapter ad = null;
		int numChan = 0;
		// Without a configuration nothing can be scanned: the failure dialog names the adapter,
		// and clicking cancel sets stop and ends the scan through Launch.
		RaidSystem system = dp.getConfigAll();
		if( system == null ) {
			Object[] arg = { adapter.getEventID() };
			OpFailedDialog fd = new OpFailedDialog( launch, "opFailedController1", arg, null );
			fd.show();
			this.cancelButton.doClick();
			return;
		}
		Enumeration adapters = system.enumerateAdapters();
		while( adapters.hasMoreElements() )
		{
			if( endScan(stop) )
				return;
			ad = (Adapter) adapters.nextElement();
			// Only the adapter with the stored ID is used; its devices are copied into vPhyDev so
			// the loop below works on a fixed list, and ad keeps pointing at that adapter after
			// the break.
			if( ad.getID() == adapterID )
			{
				Enumeration devices = ad.getPhysicalDeviceCollection( null ).elements();
				while( devices.hasMoreElements() )
				{
					vPhyDev.addElement( devices.nextElement() );
				}
				numChan = ad.getChannelCount();
				break;
			}
		}
		// Divisor for the progress bar: with all channels it is the device count plus one, so 9
		// devices give 10 and the bar stays short of full until the final setValue; for one
		// channel it comes from the adapter's limit 5 plus 2.
		int totalnum = (channelID==99) ? vPhyDev.size() + 1 : ad.getLimit(5) + 2;
		int index = 0;
		PhysicalDevice dev = null;
		// Polling stays off while states are rewritten; each return from here on turns it back on.
		dp.setAdapterPollingEnabled(false);
		Enumeration physDevs = vPhyDev.elements();
		while( physDevs.hasMoreElements() )
		{
			if( endScan(stop) ) {
				dp.setAdapterPollingEnabled(true);
				return;
			}
			dev = (PhysicalDevice) physDevs.nextElement();
			if( (channelID==99) || channelID == dev.getChannelID() )
			{
				// A device in state 129 is written to 0 and back to 129; it is counted as removed
				// only when the first write works and the second fails, so a drive that accepts
				// both writes is left as it was.
				if( dev.getState() == 129 )
				{
					ret = dp.setPhysDevState(
							new DeviceID(adapterID, dev.getChannelID(), dev.getDeviceID()),
							(short) 0 );
					if( ret.iReturnCode == 0 )
					{
						ret = dp.setPhysDevState(
								new DeviceID(adapterID, dev.getChannelID(), dev.getDeviceID()),
								(short) 129 );
						if( ret.iReturnCode != 0 )
						{
							numRemoved++;
							Object[] args = new Object[] { new Integer(numRemoved) };
							String s2 = JCRMUtil.makeNLSString("scanNumRemoved", args);
							lrem.setText(s2);
						}
					}
					// On a paired ServeRaidAdapter the same two writes go to the partner, found as
					// the adapter whose cluster partner ID equals this adapter's host ID; only the
					// first match is used and its return codes are ignored.
					if( ad instanceof ServeRaidAdapter ) {
						if( ((ServeRaidAdapter)ad).getPairCount() != 0 ) {
							Enumeration partnerAdapters = system.enumerateAdapters();
							while( partnerAdapters.hasMoreElements() )
							{
								Adapter partnerAdapter = (Adapter)partnerAdapters.nextElement();
								if( (partnerAdapter instanceof ServeRaidAdapter) && ((ServeRaidAdapter)partnerAdapter).getClusterPartnerID().equals( ((ServeRaidAdapter)ad).getHostID() ) ) {
									dp.setPhysDevState(
											new DeviceID(partnerAdapter.getID(), dev.getChannelID(), dev.getDeviceID()),
											(short) 0 );
									dp.setPhysDevState(
											new DeviceID(partnerAdapter.getID(), dev.getChannelID(), dev.getDeviceID()),
											(short) 129 );
									break;
								}
							}
						}
					}
				}
				else if( dev.getState() == 0 )
				{
					ret = dp.setPhysDevState(
							new DeviceID(adapterID, dev.getChannelID(), dev.getDeviceID()),
							(short) 129 );
					if( ret.iReturnCode == 0 )
					{
						numAdded++;
						Object[] args = new Object[] { new Integer(numAdded) };
						String s1 = JCRMUtil.makeNLSString("scanNumFound", args);
						ladd.setText(s1);
					}
					else
						dp.setPhysDevState( new DeviceID(adapter.getID(), dev.getChannelID(), dev.getDeviceID()), (short) 1 );
					// As above, the partner adapter gets the same 129 write, whether or not the
					// local write succeeded.
					if( ad instanceof ServeRaidAdapter ) {
						if( ((ServeRaidAdapter)ad).getPairCount() != 0 ) {
							Enumeration partnerAdapters = system.enumerateAdapters();
							while( partnerAdapters.hasMoreElements() )
							{
								Adapter partnerAdapter = (Adapter)partnerAdapters.nextElement();
								if( (partnerAdapter instanceof ServeRaidAdapter) && ((ServeRaidAdapter)partnerAdapter).getClusterPartnerID().equals( ((ServeRaidAdapter)ad).getHostID() ) ) {
									dp.setPhysDevState(
											new DeviceID(partnerAdapter.getID(), dev.getChannelID(), dev.getDeviceID()),
											(short) 129 );
									break;
								}
							}
						}
					}
				}
				// index counts only devices on the chosen channel, yet the bar is updated after
				// every device; for example, 5 matched with totalnum 10 gives 50.
				index++;
			}
			int val = (index * 100 / totalnum);
			progress.setValue( val );
			if( endScan( stop ) ) {
				dp.setAdapterPollingEnabled(true);
				return;
			}
		}
		// Enclosure cleanup runs before the bar is filled and Done is enabled, while polling is
		// still off.
		removeEnclosureDevices();
		progress.setValue(progress.getMaximum());
		label.setText(JCRMUtil.getNLSString("scanExitInstruction"));
		doneButton.setEnabled(true);
		cancelButton.setEnabled(false);
		doneButton.requestFocus();
		dp.setAdapterPollingEnabled(true);
	}

	/**
	 * Returns its argument unchanged. When it is true, it first posts one alert for added drives
	 * and one for removed drives, each only if its count is nonzero and with a singular or plural
	 * key, then an event with code 9 and no message. Each call with true posts these again.
	 */
	private boolean endScan( boolean stop )
	{
		if( stop )
		{
			//messages to queue
			if( numAdded > 0 )
			{
				Object[] args = new Object[] { new Integer(numAdded), adapter.getEventID() };
				String eventKey = (numAdded==1) ? "guiEventInfFoundNewReady" : "guiEventInfFoundNewReadys";
				String s = JCRMUtil.makeNLSString(eventKey, args);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventKey, args, s, adapterID ) );
			}
			if( numRemoved > 0 )
			{
				Object[] args = new Object[] { new Integer(numRemoved), adapter.getEventID() };
				String eventKey = (numRemoved==1) ? "guiEventInfFoundNewRemoved" : "guiEventInfFoundNewRemoveds";
				String s = JCRMUtil.makeNLSString(eventKey, args);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventKey, args, s, adapterID ) );
			}
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 9, null, null, null, 0, false ) );
		}
		return stop;
	}

	/**
	 * Refetches the configuration and, on the scanned adapter, looks at selected channels that
	 * report no non-empty drives but do report containsAnySAFTEDevice. Each enclosure there is
	 * written to 0 then 1, and the result is true if any enclosure took the first write but
	 * refused the second. Returns false at once when the configuration or adapter is missing or
	 * the scan was stopped.
	 */
	private boolean removeEnclosureDevices()
	{
		boolean removed = false;
		Adapter adapter = null, ad;
		RaidSystem system = dp.getConfigAll();
		if( system == null ) return false;
		Enumeration adapters = system.enumerateAdapters();
		while( adapters.hasMoreElements() )
		{
			ad = (Adapter) adapters.nextElement();
			if( ad.getID() == this.adapterID )
			{
				adapter = ad;
				break;
			}
		}
		if( adapter == null ) return false;
		if( endScan( stop ) ) return false;
		StorRet ret = null;
		PhysicalDevice dev = null;
		Enumeration channels = adapter.enumerateChannels();
		Channel channel = null;
		Enumeration enclosures = null;
		while( channels.hasMoreElements() )
		{
			channel = (Channel) channels.nextElement();
			if( (this.channelID==99) || (channel.getID() == channelID) ) {
				if( channel.getNonEmptyDriveCount() == 0  )
				{
					if( channel.containsAnySAFTEDevice() )
					{
						enclosures = channel.getEnclosures();
						while( enclosures.hasMoreElements() )
						{
							dev = (PhysicalDevice) enclosures.nextElement();
							ret = dp.setPhysDevState(
									new DeviceID(this.adapterID, dev.getChannelID(), dev.getDeviceID()),
									(short) 0 );
							if( ret.iReturnCode == 0 )
							{
								ret = dp.setPhysDevState(
										new DeviceID(this.adapterID, dev.getChannelID(), dev.getDeviceID()),
										(short) 1 );
								if( ret.iReturnCode != 0 )
								{
									removed = true;
								}
							}

							// Stop is checked after each enclosure so cancelling ends the cleanup
							// at once, returning whatever removed holds so far.
							if( endScan( stop ) ) return removed;
						}
					}
				}
			}
		}
		return removed;
	}

	void setupGUI()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);

		JPanel progressPanel = new JPanel();
		progressPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(10,10,10,10)));
		progressPanel.setLayout( new GridLayout(5, 1, 5, 5) );
		progress = new JProgressBar();
		// The bar runs from 0 to 99; run() sets values from index*100/totalnum and at the end sets
		// the maximum.
		progress.setMaximum(99);
		progress.setMinimum(0);
		JPanel progressPane = new JPanel(new BorderLayout());
		progressPane.add(new JLabel(" 0% "), BorderLayout.WEST);
		progressPane.add(progress, BorderLayout.CENTER);
		progressPane.add(new JLabel(" 100% "), BorderLayout.EAST);
		progressPanel.add(progressPane);

		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(32));
		label = new JLabel(JCRMUtil.getNLSString("scanInstruction"));
		box.add(label);
		progressPanel.add(box);

		Box updatep1 = Box.createHorizontalBox();
		Box updatep2 = Box.createHorizontalBox();
		// Both counter labels start at zero; run() replaces these texts with the running counts.
		Object[] args = new Object[] { new Integer(0) };
		String s1 = JCRMUtil.makeNLSString("scanNumFound", args);
		String s2 = JCRMUtil.makeNLSString("scanNumRemoved", args);
		ladd = new JLabel(s1);
		lrem = new JLabel(s2);
		updatep1.add(Box.createHorizontalStrut(32));
		updatep1.add(ladd);
		updatep2.add(Box.createHorizontalStrut(32));
		updatep2.add(lrem);
		progressPanel.add(updatep1);
		progressPanel.add(updatep2);
		progressPanel.setPreferredSize(new Dimension(progressPanel.getPreferredSize().width + 20, progressPanel.getPreferredSize().height));

		JPanel buttonPanel = new JPanel();
		cancelButton = new JButton(JCRMUtil.getNLSString("scanCancelButton"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		cancelButton.setMnemonic(JCRMUtil.getNLSString("cancelAltKey").charAt(0));
		doneButton = new JButton(JCRMUtil.getNLSString("scanDoneButton"));
		doneButton.setActionCommand("done");
		doneButton.addActionListener(this);
		doneButton.setMnemonic(JCRMUtil.getNLSString("doneAltKey").charAt(0));
		// Done stays disabled until run() finishes, when Cancel is disabled instead; the Escape
		// handler relies on this to pick the button.
		doneButton.setEnabled(false);
		buttonPanel.add(doneButton);
		buttonPanel.add(cancelButton);

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 3;
		add(progressPanel, c);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 3;
		c.gridheight = 3;
		add(buttonPanel, c);

		//Add a focus listener to the panel.
		addFocusListener( new FocusAdapter()
		{
			// Focus given to the panel is passed on to the cancel button.
			public void focusGained(FocusEvent evt )
			{
				System.out.println( "Focus gained" );
				cancelButton.requestFocus();
			}
		} );

		//Add a key listener for the esc key to call either the cancel or done accordingly
		addKeyListener( new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				System.out.println("Key released " + e);
				// Escape presses whichever of the two buttons is enabled: Cancel while scanning,
				// Done afterwards.
				if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
				{
					if( cancelButton.isEnabled() )
						cancelButton.doClick();
					else
						doneButton.doClick();
				}
			}
		});
	}
	/**
	 * Cancel sets stop, so the running scan reports its counts at its next check and returns. Done
	 * calls endScan(true) directly to post the counts, because run() has already finished by the
	 * time Done is enabled. Both then hand control back to Launch.
	 */
	public void actionPerformed( ActionEvent e )
	{
		if( e.getActionCommand().equals("cancel") )
		{
			//Cancel background thread.
			stop = true;
			launch.endScanForNew();
		}
		else if( e.getActionCommand().equals("done") )
		{
			//Close
			endScan( true );
			launch.endScanForNew();
		}
	}
}
