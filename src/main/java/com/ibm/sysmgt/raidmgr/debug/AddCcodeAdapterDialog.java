/*
 * Offers adapter types that depend on the OEM type, and turns the base dialog's panels into the
 * result the caller reads. A static block maps display names to numeric type codes, and the sorted
 * keys become the combo entries. The constructor registers this class for every button and for the
 * combo, then selects the last entry. Each combo change switches the card and sets which panels
 * and ports are enabled and checked. OK collects channel and drive entries only from the card for
 * the current protocol.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

public class AddCcodeAdapterDialog extends AddAdapterDialog implements ActionListener, Constants {
	/**
	 * Maps a display name to an adapter type code; as a TreeMap its keys come out sorted, which
	 * fixes the combo order and which entry is last.
	 */
	private static TreeMap nameTable = new TreeMap();
	private static Object [] flavors;
	
	// The offered adapter types depend on the OEM type.
	static {
		switch (JCRMUtil.getOEMParameters().getOEMType()) {
			case 1:
				nameTable.put("ServeRAID-7t", new Integer(1285));
				break;
			case 2:
				nameTable.put("ASR-2120S (Crusader)", new Integer(1281));
				nameTable.put("ASR-2220S (Vulcan)", new Integer(1282));
				nameTable.put("PERC320 (Vulcan for Dell)", new Integer(1283));
				nameTable.put("AAR-2410SA (Jaguar)", new Integer(1284));
				nameTable.put("ServeRAID-7t (Jaguar for IBM)", new Integer(1285));
				nameTable.put("CERC SATA1.5/6ch (Dell SATA)", new Integer(1286));
				nameTable.put("AAR-2810SA (Corsair 8)", new Integer(1287));
				nameTable.put("AAR-21610SA (Corsair 16)", new Integer(1288));
				nameTable.put("ASR-2230S (Lancer)", new Integer(1290));
				break;
			case 3:
				nameTable.put("PERC320", new Integer(1283));
				nameTable.put("CERC SATA1.5/6ch", new Integer(1286));
				break;
			default:
				nameTable.put("ASR-2120S", new Integer(1281));
				nameTable.put("ASR-2220S", new Integer(1282));
				break;
		}

		
		// Built once here, because the base constructor calls getFlavors before this class's
		// constructor body runs.
		flavors = nameTable.keySet().toArray();
	}
	
	public AddCcodeAdapterDialog(Launch l) {
		// Two SCSI channels are built, so channel3 and channel4 stay null and are not used here.
		super(l, 2);
		
		flavor.addActionListener(this);
		
		ok.addActionListener(this);
		cancel.addActionListener(this);
		clear.addActionListener(this);
		fill.addActionListener(this);
		check.addActionListener(this);
		uncheck.addActionListener(this);

		// Listeners must be registered first: setSelectedItem fires an action event that runs the
		// flavor branch and sets the channels' enabled flags. Without it, ChannelPanel.enabled
		// stays false and OK would report no channels.
		flavor.setSelectedItem(flavors[flavors.length - 1]);
	}
	
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == ok) {
			result	= new Hashtable();
			
			Vector c = new Vector();
			Vector v = new Vector();
			
			// Only the panels of the current protocol are read, so drives set on hidden cards are
			// ignored.
			switch (getProtocol()) {
				case 1:
					channel1.addChannel(c);
					channel1.addDrives(v);
					channel2.addChannel(c);
					channel2.addDrives(v);
					break;
				case 2:
					sataChannel1.addChannel(c);
					sataChannel1.addDrives(v);
					sataChannel2.addChannel(c);
					sataChannel2.addDrives(v);
					break;
				case 5:
					sasChannel.addChannel(c);
					sasChannel.addDrives(v);
					break;
			}
			
			result.put("channels", c);
			result.put("drives", v);
			result.put("type", nameTable.get(flavor.getSelectedItem()));
			setVisible(false);
		}
		else if (evt.getSource() == cancel) {
			// After cancel, callers see null from getResult.
			result = null;
			setVisible(false);
		}
		else if (evt.getSource() == clear) {
			// Clear, fill, check and uncheck act on all five panels, hidden ones too; check still
			// leaves non-member drives clear.
			channel1.clear();
			channel2.clear();
			sataChannel1.clear();
			sataChannel2.clear();
			sasChannel.clear();
		}
		else if (evt.getSource() == fill) {
			channel1.fill();
			channel2.fill();
			sataChannel1.fill();
			sataChannel2.fill();
			sasChannel.fill();
		}
		else if (evt.getSource() == check) {
			channel1.setChecked(true);
			channel2.setChecked(true);
			sataChannel1.setChecked(true);
			sataChannel2.setChecked(true);
			sasChannel.setChecked(true);
		}
		else if (evt.getSource() == uncheck) {
			channel1.setChecked(false);
			channel2.setChecked(false);
			sataChannel1.setChecked(false);
			sataChannel2.setChecked(false);
			sasChannel.setChecked(false);
		}
		else if (evt.getSource() == flavor) {
			// Each case calls enableMembers before setEnabled and setChecked, since those two
			// apply the members list when they are called. Codes mapped to SATA enable ports 0..3,
			// 0..5 or 0..7 on the first panel, and 8..15 or none on the second. Any code not
			// listed gets one SCSI channel, with the second disabled through an empty members
			// list.
			switch ((Integer) nameTable.get(flavor.getSelectedItem())) {
				case 1282:
				case 1283:
				case 1289:
				case 1290:
					setProtocol(1);
					channel1.enableMembers(null);
					channel1.setEnabled(true);
					channel1.setChecked(true);
					channel2.enableMembers(null);
					channel2.setEnabled(true);
					channel2.setChecked(true);
					break;
				case 1284:
				case 1285:
					setProtocol(2);
					sataChannel1.enableMembers(getPortsVector(0,3));
					sataChannel1.setEnabled(true);
					sataChannel1.setChecked(true);
					sataChannel2.enableMembers(new Vector());
					sataChannel2.setEnabled(false);
					sataChannel2.setChecked(false);
					break;
				case 1286:
					setProtocol(2);
					sataChannel1.enableMembers(getPortsVector(0,5));
					sataChannel1.setEnabled(true);
					sataChannel1.setChecked(true);
					sataChannel2.enableMembers(new Vector());
					sataChannel2.setEnabled(false);
					sataChannel2.setChecked(false);
					break;
				case 1287:
					setProtocol(2);
					sataChannel1.enableMembers(getPortsVector(0,7));
					sataChannel1.setEnabled(true);
					sataChannel1.setChecked(true);
					sataChannel2.enableMembers(new Vector());
					sataChannel2.setEnabled(false);
					sataChannel2.setChecked(false);
					break;
				case 1288:
					setProtocol(2);
					sataChannel1.enableMembers(getPortsVector(0,7));
					sataChannel1.setEnabled(true);
					sataChannel1.setChecked(true);
					sataChannel2.enableMembers(getPortsVector(8,15));
					sataChannel2.setEnabled(true);
					sataChannel2.setChecked(true);
					break;
				default:
					setProtocol(1);
					channel1.enableMembers(null);
					channel1.setEnabled(true);
					channel1.setChecked(true);
					channel2.enableMembers(new Vector());
					channel2.setEnabled(false);
					channel2.setChecked(false);
					break;
			}
		}
	}
	
	Object [] getFlavors() {
		return flavors;
	}
}
