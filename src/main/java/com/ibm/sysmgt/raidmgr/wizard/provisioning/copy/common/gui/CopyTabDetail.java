/*
 * A panel that flips between a RAID-level card and a volume-settings card through a CardLayout, on
 * behalf of one volume of a storage client. Subclasses supply both card panels and the RAID-level
 * and array acceptance rules. The constructor registers the panels under RAID_LEVEL and
 * VOLUME_SETTINGS and starts on the RAID-level card, and next and back move between the two. As
 * the focus listener, it remembers the last focused component so that stateChanged can give focus
 * back to it after the settings panel refreshes.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public abstract class CopyTabDetail extends JPanel implements FocusListener, ArrayFilterIntf {
	public static final String RAID_LEVEL = "raidLevel";
	public static final String VOLUME_SETTINGS = "volumeSettings";
	protected StorageClient storageClient;
	protected Volume volume;
	private CardLayout cards;
	private JLabel tabLabel;
	protected CopyTabRaidLevelPanel raidLevelPanel;
	protected CopyTabSettingsPanel settingsPanel;
	protected String currentCard;
	private Vector changeListeners;
	private Component focusedComponent;
	private boolean snapshot;

	/**
	 * The volume must be non-null here, because its storage client is read from it at once.
	 */
	public CopyTabDetail(Volume volume, boolean snapshot) {
		this.volume = volume;
		this.storageClient = volume.getStorageClient();
		this.snapshot = snapshot;
		changeListeners = new Vector();
		cards = new CardLayout();
		this.setLayout(cards);
		raidLevelPanel = getCopyTabRaidLevelPanel();
		settingsPanel = getCopyTabSettingsPanel();
		add(raidLevelPanel, RAID_LEVEL);
		add(settingsPanel, VOLUME_SETTINGS);
		// Sets currentCard, which next, back and the help methods read without a null check.
		showMostAppropriate();
	}

	abstract protected CopyTabSettingsPanel getCopyTabSettingsPanel();

	abstract protected CopyTabRaidLevelPanel getCopyTabRaidLevelPanel();

	private void showMostAppropriate() {
		showRaidLevel();
	}

	public abstract boolean isRaidLevelOK(int raidLevel);

	public abstract boolean accept(Array array);

	public abstract ArrayFilterIntf getArrayFilter();

	public StorageClient getStorageClient() {
		return storageClient;
	}

	public Volume getVolume() {
		return volume;
	}

	/**
	 * Throws if the current volume already exists. A null argument detaches and removes the
	 * current volume. A first volume is attached to the client's volumes container. A different
	 * replacement takes over the old volume's ID and label, so the tab keeps its number. The
	 * new-volume cases clear tabLabel so getTabLabel rebuilds it. Passing the same volume does
	 * nothing.
	 */
	protected void setVolume(Volume volume) {
		if (this.volume != null && this.volume.exists()) {
			throw new IllegalStateException("Can't override an existing volume");
		} else if (this.volume != null && volume == null) {
			storageClient.getVolumesContainer().remove(this.volume);
			this.volume = null;
		} else if (this.volume == null && volume != null) {
			volume.setParent(storageClient.getVolumesContainer(), true);
			this.volume = volume;
			tabLabel = null;
		} else if (this.volume != volume) {
			storageClient.getVolumesContainer().remove(this.volume);
			volume.setParent(storageClient.getVolumesContainer(), true);
			int oldID = this.volume.getID();
			String oldName = this.volume.getLabel();
			this.volume = volume;
			this.volume.setID(oldID);
			this.volume.setLabel(oldName);
			tabLabel = null;
		}
	}

	/**
	 * Works on every adapter of the client's RAID system: it drops the first pending new basic
	 * array if there is one, then builds a fresh array at the volume's RAID level. Drives are
	 * added and the array attached only when the adapter can take it.
	 */
	public void setUpArray() {
		Adapter adapter;
		NewExternalArray newArray;
		Enumeration e = storageClient.getRaidSystem().enumerateAdapters();
		while (e.hasMoreElements()) {
			adapter = (Adapter) e.nextElement();
			if (adapter.getAllNewBasicArrays().size() > 0) {
				newArray = (NewExternalArray) adapter.getAllNewBasicArrays().firstElement();
				newArray.destroy();
				adapter.remove(newArray);
				adapter.getArraysContainer().remove(newArray);
			}
			newArray = new NewExternalArray(adapter, 2, this.volume.getRaidLevel());
			if (adapter.canSupportAdditionOf(newArray)) {
				addDrives(newArray, adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129)));
				newArray.setParent(adapter.getArraysContainer(), true);
			}
		}
	}

	private void addDrives(NewExternalArray newArray, Vector availableDrives) {
		// For example, with five available drives, RAID level 1 adds indexes 0 and 1 and level 110
		// adds 0 to 3. Any other level takes all five.
		int raidLevel = newArray.getRaidLevel();
		for (int index = 0; index < availableDrives.size(); index++) {
			// RAID level 1 takes at most two drives, level 110 at most four
			if ((raidLevel == 1 && index == 2) || (raidLevel == 110 && index == 4))
				break;

			newArray.addMember((HardDrive) availableDrives.elementAt(index));
		}
	}

	public void stateChanged(ChangeEvent evt) {
		settingsPanel.update();
		restoreFocus(this);
	}

	/**
	 * Returns false when already on the settings card, so the caller can tell that no move
	 * happened.
	 */
	public boolean next() {
		if (currentCard.equals(RAID_LEVEL)) {
			showVolumeSettings();
			return true;
		} else
			return false;
	}

	public boolean back() {
		if (currentCard.equals(VOLUME_SETTINGS)) {
			showRaidLevel();
			return true;
		} else
			return false;
	}

	public String getDisplayedPanel() {
		return currentCard;
	}

	protected void showRaidLevel() {
		cards.show(this, RAID_LEVEL);
		currentCard = RAID_LEVEL;
	}

	protected void showVolumeSettings() {
		// init runs before the card is shown, so the panel appears with current values.
		settingsPanel.init();
		cards.show(this, VOLUME_SETTINGS);
		currentCard = VOLUME_SETTINGS;
	}

	public JLabel getTabLabel() {
		// The label is built once and then cached. setVolume clears it so the next call shows the
		// new volume's ID, or the "new" text when there is no volume.
		if (tabLabel == null) {
			tabLabel = new JLabel();
			if (volume != null)
				tabLabel.setText(Integer.toString(volume.getAdjustedID()));
			else
				tabLabel.setText(JCRMUtil.nls("new"));
		}
		return tabLabel;
	}

	protected String getHelpText() {
		// The help text is passed through nls, but getHelpContext returns the panel's value as it
		// is.
		if (currentCard.equals(RAID_LEVEL))
			return JCRMUtil.nls(raidLevelPanel.getHelpText());
		else
			return JCRMUtil.nls(settingsPanel.getHelpText());
	}

	public String getHelpContext() {
		if (currentCard.equals(RAID_LEVEL))
			return raidLevelPanel.getHelpContext();
		else
			return settingsPanel.getHelpContext();
	}

	public final boolean isSnapshot() {
		return snapshot;
	}

	public void focusGained(FocusEvent e) {
		focusedComponent = e.getComponent();
	}

	public void focusLost(FocusEvent e) {
		// Clearing the field makes restoreFocus a no-op until some component gains focus again.
		focusedComponent = null;
	}

	/**
	 * Searches the component tree depth-first from the given component for the remembered one and
	 * requests focus on the first match. It returns true once found and false if nothing is
	 * remembered or nothing matches.
	 */
	public boolean restoreFocus(Component component) {
		if (focusedComponent == null)
			return false;
		else if (focusedComponent.equals(component)) {
			component.requestFocus();
			return true;
		} else if (component instanceof Container) {
			Component components[] = ((Container) component).getComponents();
			for (int index = 0; index < components.length; index++)
				if (restoreFocus(components[index]))
					return true;
			return false;
		} else
			return false;
	}
}
