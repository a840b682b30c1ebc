/*
 * Builds a modal dialog for laying out a simulated adapter: an adapter type picked from a combo
 * box, channels of drive IDs with a size for each drive, and a default size used to prefill them.
 * The constructor stacks three channel layouts (SCSI, SATA, SAS) in a CardLayout, and setProtocol
 * picks the visible one. Subclasses supply the type list through getFlavors, wire the buttons and
 * store the collected data in result. Each DriveIDPanel reads the shared DriveSizeSelector for its
 * size, and each ChannelPanel can narrow which IDs count through an optional members list.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public abstract class AddAdapterDialog extends CenteredDialog implements Constants {
	/**
	 * SCSI device IDs offered on each channel; 7 is absent, so each SCSI channel shows 14 devices.
	 */
	private static int scsiIDs[] = { 0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14 };
	private static int sataIDs1[] = { 0, 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * IDs for the second SATA panel; because each panel's first ID becomes the drive offset, these
	 * are reported as 0..7.
	 */
	private static int sataIDs2[] = { 8, 9, 10, 11, 12, 13, 14, 15 };
	/**
	 * Preset sizes shown as radio buttons, set once by the static block below before any dialog is
	 * built.
	 */
	private static int sizes[];
	
	Launch launch;
	JButton ok, cancel, clear, fill, check, uncheck;
	JComboBox flavor;
	ChannelPanel channel1, channel2, channel3, channel4;
	ChannelPanel sataChannel1, sataChannel2;
	ChannelPanel sasChannel;
	DriveSizeSelector sizeSelector;
	/**
	 * Stays null until a subclass stores the collected data in it; callers read it through
	 * getResult after the dialog closes.
	 */
	Hashtable result;
	
	CardLayout cards;
	JPanel channels;
	JPanel scsiChannels;
	JPanel sataChannels;
	JPanel sasChannels;
	/**
	 * Code of the visible channel card, kept in step with the CardLayout by setProtocol.
	 */
	private int protocol;

	// The preset drive sizes depend on the OEM type.
	static {
		// Any OEM type other than the two listed gets the second set of sizes.
		switch (JCRMUtil.getOEMParameters().getOEMType()) {
			case 3:
			case 10:
				sizes = new int[] { 4291, 8678, 69999 };
				break;
			default:
				sizes = new int[] { 17357, 34715, 70006 };
				break;
		}
	}

	AddAdapterDialog(Launch l, int maxChannels) {
		super(l, JCRMUtil.getNLSString("debugAddTitle"), true);
		

		this.launch = l;
		// The selector must exist before any ChannelPanel is made, because every DriveIDPanel
		// constructor reads its selected size to prefill its field; with the alternate button
		// selected by default, that first value is 10000.
		sizeSelector = new DriveSizeSelector(this);
		
		JPanel choices = new JPanel();
		
		// getFlavors runs here, inside the superclass constructor, so a subclass must have its
		// list ready before its own constructor body runs, for example in a static field.
		flavor = new JComboBox(getFlavors());
		
		choices.add(new JLabel(JCRMUtil.getNLSString("debugAddAdapterType")));
		choices.add(flavor);
		
		channels = new JPanel();
		cards = new CardLayout();
		channels.setLayout(cards);
		scsiChannels = new JPanel();
		// One column per SCSI channel; panels beyond maxChannels are never created and their
		// fields stay null.
		scsiChannels.setLayout(new GridLayout(1, maxChannels));

		scsiChannels.add(channel1 = new ChannelPanel(this, 1, scsiIDs, 1));
		if (maxChannels >= 2) scsiChannels.add(channel2 = new ChannelPanel(this, 2, scsiIDs, 1));
		if (maxChannels >= 3) scsiChannels.add(channel3 = new ChannelPanel(this, 3, scsiIDs, 1));
		if (maxChannels >= 4) scsiChannels.add(channel4 = new ChannelPanel(this, 4, scsiIDs, 1));
		
		sataChannels = new JPanel();
		sataChannels.setLayout(new GridLayout(1, 1));
		sataChannels.add(sataChannel1 = new ChannelPanel(this, 1, sataIDs1, 2));
		sataChannels.add(sataChannel2 = new ChannelPanel(this, 2, sataIDs2, 2));

		sasChannels = new JPanel();
		sasChannels.setLayout(new GridLayout(1, 1));
		// The SAS card reuses the first SATA ID list.
		sasChannels.add(sasChannel = new ChannelPanel(this, 1, sataIDs1, 5));
		
		channels.add(scsiChannels, "scsi");
		channels.add(sataChannels, "sata");
		channels.add(sasChannels, "sas");
		// Starts on the SCSI card, with protocol set to match so getProtocol agrees with what is
		// shown.
		cards.show(channels, "scsi");
		protocol = 1;
		
		JPanel buttons = new JPanel();
		buttons.setBorder(new EmptyBorder(0,50,0,0));
		GridLayout buttonLayout = new GridLayout(3, 2);
		buttonLayout.setHgap(10);
		buttonLayout.setVgap(10);
		buttons.setLayout(buttonLayout);
		buttons.add(clear = new JButton(JCRMUtil.getNLSString("debugAddAdapterClear")));
		buttons.add(fill = new JButton(JCRMUtil.getNLSString("debugAddAdapterFill")));
		buttons.add(uncheck = new JButton(JCRMUtil.getNLSString("debugAddAdapterUncheckAll")));
		buttons.add(check = new JButton(JCRMUtil.getNLSString("debugAddAdapterCheckAll")));
		buttons.add(ok = new JButton(JCRMUtil.getNLSString("ok")));
		buttons.add(cancel = new JButton(JCRMUtil.getNLSString("cancel")));
		
		JPanel controls = new JPanel();
		controls.add(sizeSelector);
		controls.add(buttons);
		
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout());
		content.add(choices, BorderLayout.NORTH);
		content.add(channels);
		content.add(controls, BorderLayout.SOUTH);

		ok.setBackground(Color.green);
		cancel.setBackground(Color.red);

		setContentPane(content);
		pack();
	}
	
	public Hashtable getResult() {
		return result;
	}
	
	// 1 = SCSI, 2 = SATA, 5 = SAS
	protected final void setProtocol(int protocolIN) {
		this.protocol = protocolIN;
		switch (protocol) {
			case 1:
				cards.show(channels, "scsi");
				break;
			case 2:
				cards.show(channels, "sata");
				break;
			case 5:
				cards.show(channels, "sas");
				break;
		}
	}

	protected final int getProtocol() {
		return protocol;
	}
	
	abstract Object [] getFlavors();

	/**
	 * Radio buttons for each preset size, plus a last button tied to a free text field; the
	 * selected one gives the size used to prefill and refill drive fields.
	 */
	static class DriveSizeSelector extends JPanel {
		JRadioButton buttons[];
		ButtonGroup group;
		JCRMTextField textSize;
		private final AddAdapterDialog dialog;
		
		DriveSizeSelector(AddAdapterDialog dialog) {
			this.dialog = dialog;
			// One extra slot for the alternate button that goes with textSize.
			buttons = new JRadioButton[sizes.length + 1];
			group = new ButtonGroup();
			textSize = new JCRMTextField("10000");
			textSize.setColumns(6);
			
			String title = JCRMUtil.getNLSString("debugAddAdapterDefaultSize");
			setBorder(new CompoundBorder(new TitledBorder(new LineBorder(Color.black), title, 
					TitledBorder.CENTER, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));

			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.anchor = GridBagConstraints.WEST;
			setLayout(gbl);

			for (int loop = 0; loop < sizes.length; loop++) {
				buttons[loop] = new JRadioButton(Integer.toString(sizes[loop]));
				gbl.setConstraints(buttons[loop], gbc);
				group.add(buttons[loop]);
				add(buttons[loop]);
			}
			
			buttons[sizes.length] = new JRadioButton();
			// RELATIVE puts the alternate button and the text field on one row, and the REMAINDER
			// set after it ends that row.
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gbl.setConstraints(buttons[sizes.length], gbc);
			group.add(buttons[sizes.length]);
			add(buttons[sizes.length]);
			buttons[sizes.length].setSelected(true);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbl.setConstraints(textSize, gbc);
			add(textSize);
		}
		
		/**
		 * Returns the chosen preset parsed from its label, or else the number in the text field;
		 * negative text parses and is returned as is.
		 */
		int getSelectedDriveSize() {
			// Iterate across the buttons looking for the one that is selected.
			// The last one is the "alternate" one with added text field.
			for (int loop = 0; loop < sizes.length; loop++) {
				if (buttons[loop].isSelected()) {
					return Integer.parseInt(buttons[loop].getText());
				}
			}
			
			// If the loop in unsuccessful, then the last button must be selected and
			// we must construct a value from the text field.
			
			int size = 0;
			
			try {
				size = Integer.parseInt(textSize.getText());
			}
			catch (NumberFormatException e) {
				// Text that is not an integer, including an empty field, is replaced with 0 and
				// returns 0 with a beep; DriveIDPanel.addDrive later skips a size of 0.
				textSize.setText("0");
				Toolkit.getDefaultToolkit().beep();
				size = 0;
			}

			return size;
		}
	}
	
	/**
	 * One titled column of DriveIDPanels for a channel; members, when set, limits which IDs can be
	 * enabled and checked, and enabled decides whether addChannel reports the channel.
	 */
	static class ChannelPanel extends JPanel {
		boolean enabled;
		int channel;
		DriveIDPanel drives[];
		int IDs[];
		/**
		 * Integer IDs allowed on this channel; null means every entry of IDs.
		 */
		Vector members;
		int protocol;
		private final AddAdapterDialog dialog;
		
		ChannelPanel(AddAdapterDialog dialog, int channelIN, int IDsIN[], int protocolIN) {
			this.dialog = dialog;
			members = null;
			channel = channelIN;
			IDs = IDsIN;
			protocol = protocolIN;
			drives = new DriveIDPanel[IDs.length];
			setLayout(new GridLayout(IDs.length, 2));

			String title = "";
			switch (protocol) {
				case 1:
					// SCSI panels are titled with their one-based channel number; SATA and SAS
					// panels get a fixed title.
					Object [] args = {new Integer(channel)};
					title = JCRMUtil.nls("debugAddAdapterChannel", args);
					break;
				case 2:
					title = JCRMUtil.nls("debugAddAdapterPorts");
					break;
				case 5:
					title = JCRMUtil.nls("debugAddAdapterSAS");
					break;
			}
			
			for (int loop = 0; loop < IDs.length; loop++) {
				// IDs[0] is passed as each drive's offset, so drives are reported relative to the
				// panel's first ID.
				add(drives[loop] = new DriveIDPanel(dialog, channel, IDs[loop], IDs[0]));
			}

			setBorder(new CompoundBorder(new TitledBorder(new LineBorder(Color.black), title, 
					TitledBorder.CENTER, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));
		}
		
		public void setChecked(boolean b) {
			for (int loop = 0; loop < IDs.length; loop++) {
				drives[loop].setChecked(b);
			}
			// b goes to every drive first, then non-members are forced clear, so checking a panel
			// whose members list is empty leaves every box clear.
			if (members != null) {
				for (int loop = 0; loop < IDs.length; loop++) {
					if (!members.contains(new Integer(IDs[loop]))) { 
						drives[loop].setChecked(false);
					}
				}
			}
		}
		
		public void setEnabled(boolean b) {
			// Remembered for addChannel; a channel is reported only when this was last set true.
			enabled = b;
			for (int loop = 0; loop < IDs.length; loop++) {
				drives[loop].setEnabled(b);
			}
			// Non-members stay disabled, and addDrive skips any drive whose box is disabled.
			if (members != null) {
				for (int loop = 0; loop < IDs.length; loop++) {
					if (!members.contains(new Integer(IDs[loop]))) { 
						drives[loop].setEnabled(false);
					}
				}
			}
		}
		
		void addDrives(Vector v) {
			for (int loop = 0; loop < IDs.length; loop++) {
				drives[loop].addDrive(v);
			}
		}
		
		void addChannel(Vector c) {
			switch (protocol) {
				case 1:
					// SCSI channels are reported as a zero-based Integer; for example, channel1
					// adds 0.
					if (enabled) c.addElement(new Integer(channel - 1));
					break;
				case 2:
					// The port count is the size of members when set; a first SATA panel limited
					// to ports 0..3 adds "sata:0:0:4:150", and a second panel with ports 8..15
					// adds "sata:1:8:8:150". SAS panels add no channel entry.
					int numPorts = members != null ? members.size() : IDs.length;
					if (enabled) c.addElement(new String("sata:" + (channel - 1) + ":" + IDs[0] + ":" + numPorts + ":" + 150));
					break;
			}
		}
		
		void clear() {
			for (int loop = 0; loop < IDs.length; loop++) {
				drives[loop].clear();
			}
		}
			
		void fill() {
			for (int loop = 0; loop < IDs.length; loop++) {
				drives[loop].fill();
			}
		}

		/**
		 * Only stores the list; it takes effect at the next setEnabled or setChecked call.
		 */
		void enableMembers(Vector v) {
			members = v;
		}
	}

	static class DriveIDPanel extends JPanel implements ItemListener {
		int channel;
		int device;
		/**
		 * IDs[0] of the owning panel, subtracted from device when reporting.
		 */
		int offset;
		JCRMTextField sizeField;
		JCheckBox enabled;
		private final AddAdapterDialog dialog;
		
		DriveIDPanel(AddAdapterDialog dialog, int channelIN, int deviceIN, int offsetIN) {
			this.dialog = dialog;
			sizeField = new JCRMTextField(Integer.toString(this.dialog.sizeSelector.getSelectedDriveSize()));
			channel = channelIN;
			device = deviceIN;
			offset = offsetIN;
			
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			Object [] args = {new Integer(device)};
			String label = JCRMUtil.makeNLSString("debugAddAdapterDevice", args);
			sizeField.setColumns(5);
			add(enabled = new JCheckBox(label, true));
			add(Box.createHorizontalGlue());
			add(sizeField);
			enabled.addItemListener(this);
		}
		
		public void setChecked(boolean b) {
			enabled.setSelected(b);
		}

		public void setEnabled(boolean b) {
			// Toggles only the check box and the size field.
			enabled.setEnabled(b);
			sizeField.setEnabled(b);
		}
		
		public void itemStateChanged(ItemEvent evt) {
			// Checking the box refreshes the size from the current default; unchecking keeps the
			// typed value.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				sizeField.setText(Integer.toString(dialog.sizeSelector.getSelectedDriveSize()));
			}
		}
		
		/**
		 * Adds "channel:device:size" with a zero-based channel and an offset-relative device;
		 * device 10 on the second SATA panel (offset 8) with size 34715 gives "1:2:34715". Drives
		 * that are unchecked, disabled, empty, unparsable or not positive are skipped.
		 */
		void addDrive(Vector v) {
			if (enabled.isSelected() && enabled.isEnabled()) {
				int size = 0;
				try {
					size = Integer.parseInt(sizeField.getText());
				}
				catch (NumberFormatException e) {}
				if (size > 0) {
					v.addElement(new String(channel - 1 + ":" + (device - offset) + ":" + Integer.toString(size)));
				}
			}
		}
		
		void clear() {
			// Empty text makes addDrive skip this drive until it is filled again.
			sizeField.setText("");
		}
		
		void fill() {
			sizeField.setText(Integer.toString(dialog.sizeSelector.getSelectedDriveSize()));
		}
	}
	
	/**
	 * Builds Integers from start to stop inclusive for enableMembers; a start greater than stop
	 * gives an empty vector, which leaves every drive on that panel unchecked and disabled.
	 */
	protected Vector getPortsVector(int start, int stop) {
		Vector v = new Vector();
		for (int loop = start; loop <= stop; loop++) {
			v.add(new Integer(loop));
		}
		return v;
	}
}
