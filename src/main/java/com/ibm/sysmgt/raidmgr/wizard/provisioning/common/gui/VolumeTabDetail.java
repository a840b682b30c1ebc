/*
 * A card-layout panel that edits one volume in two steps: a RAID-level card, then a settings card.
 * next and back move between the cards, and showMostAppropriate picks a card from whether a volume
 * is present. setVolume is where the volume changes. It sorts each call into deletion, creation,
 * modification or replacement, updates the storage client's volume container and notifies
 * registered listeners. setUpArray and setVolumeFields prepare the backing array and enclosure for
 * a new volume. As a focus listener, it remembers the focused component so stateChanged can give
 * focus back after a change.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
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
import javax.swing.event.ChangeListener;

public class VolumeTabDetail extends JPanel implements ChangeListener,
        FocusListener {

    /**
     * Card names; they are also the values stored in currentCard and returned by
     * getDisplayedPanel.
     */
    public static final String RAID_LEVEL = "raidLevel"; //$NON-NLS-1$

    public static final String VOLUME_SETTINGS = "volumeSettings"; //$NON-NLS-1$

    protected StorageClient storageClient;

    protected Volume volume;

    protected VolumeTabRaidLevelPanel raidLevelPanel;

    protected VolumeTabSettingsPanel settingsPanel;

    /**
     * Set only by showRaidLevel and showVolumeSettings; both constructors call one of them, so it
     * is non-null after construction.
     */
    protected String currentCard;

    /**
     * Built lazily by getTabLabel and reset to null whenever the volume changes, so the next call
     * rebuilds it.
     */
    private JLabel tabLabel;

    private Vector changeListeners;

    /**
     * The last component reporting focus gained through this listener; cleared on focus lost.
     */
    private java.awt.Component focusedComponent;

    /**
     * Set only by the volume constructor; the storage-client constructor leaves it false.
     */
    private boolean snapshot;

    private CardLayout cards;

    /**
     * Tab for a volume not yet chosen: volume stays null and the RAID-level card is shown first.
     */
    public VolumeTabDetail(StorageClient storageClientIN) {
        storageClient = storageClientIN;
        changeListeners = new Vector();
        focusedComponent = null;
        cards = new CardLayout();
        setLayout(cards);

        raidLevelPanel = getVolumeTabRaidLevelPanel();
        settingsPanel = getVolumeTabSettingsPanel();
        add(raidLevelPanel, RAID_LEVEL);
        add(settingsPanel, VOLUME_SETTINGS);

        showRaidLevel();
    }

    /**
     * volumeIN must be non-null, because its storage client is read right away;
     * showMostAppropriate then opens the settings card.
     */
    public VolumeTabDetail(Volume volumeIN, boolean snapshotIN) {
        volume = volumeIN;
        storageClient = volume.getStorageClient();
        snapshot = snapshotIN;
        changeListeners = new Vector();

        cards = new CardLayout();
        setLayout(cards);

        raidLevelPanel = getVolumeTabRaidLevelPanel();
        settingsPanel = getVolumeTabSettingsPanel();
        add(raidLevelPanel, RAID_LEVEL);
        add(settingsPanel, VOLUME_SETTINGS);

        showMostAppropriate();
    }

    /**
     * Factory hooks called from both constructors before the cards are added, so a subclass can
     * supply different panels.
     */
    protected VolumeTabSettingsPanel getVolumeTabSettingsPanel() {
        return new VolumeTabSettingsPanel(this, this);
    }

    protected VolumeTabRaidLevelPanel getVolumeTabRaidLevelPanel() {
        return new VolumeTabRaidLevelPanel(this);
    }

    public StorageClient getStorageClient() {
        return storageClient;
    }

    public Volume getVolume() {
        return volume;
    }

    /**
     * Precondition: the current volume must not already exist, or IllegalStateException is thrown.
     * Passing null for a null volume falls through to the modification branch and fires
     * volumeModified.
     */
    protected void setVolume(Volume volumeIN) {
        if (volume != null && volume.exists()) {
            throw new IllegalStateException("Can't override an existing volume");//$NON-NLS-1$
        }

        // Deletion
        if (volume != null && volumeIN == null) {
            // Deletion detaches the volume from the container before listeners are told.
            storageClient.getVolumesContainer().remove(volume);
            volume = null;
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements()) {

                ((VolumeChangeListener) e.nextElement()).volumeDeleted(this);
            }
            return;
        }
        // Creation
        if (volume == null && volumeIN != null) {
            // The new volume is attached to the container; resetting tabLabel makes getTabLabel
            // show the adjusted ID instead of "new".
            volumeIN.setParent(storageClient.getVolumesContainer(), true);
            volume = volumeIN;
            tabLabel = null; // so it will be recreated with the volume ID
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements()) {

                ((VolumeChangeListener) e.nextElement()).volumeAdded(this);
            }
            return;
        }
        // Modification
        if (volume == volumeIN) {
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements()) {

                ((VolumeChangeListener) e.nextElement()).volumeModified(this);
            }
            return;
        }
        // Replacement
        storageClient.getVolumesContainer().remove(volume);
        volumeIN.setParent(storageClient.getVolumesContainer(), true);
        int oldID = volume.getID();
        String oldName = volume.getLabel();
        volume = volumeIN;
        volume.setID(oldID);
        volume.setLabel(oldName);
        tabLabel = null; // so it will be recreated

        Enumeration e = changeListeners.elements();
        while (e.hasMoreElements()) {
            ((VolumeChangeListener) e.nextElement()).volumeModified(this);
        }
    }

    /**
     * For each adapter: discard its first new basic array if there is one, build a new array for
     * the volume's RAID level, skip the adapter if it cannot take the array, otherwise fill it
     * with matching drives and attach it. Needs a non-null volume.
     */
    public void setUpArray() {
        Enumeration e = storageClient.getRaidSystem().enumerateAdapters();
        while (e.hasMoreElements()) {
            Adapter adapter = (Adapter) e.nextElement();

            if (adapter.getAllNewBasicArrays().size() > 0) {
                NewExternalArray newArray = (NewExternalArray) adapter
                        .getAllNewBasicArrays().firstElement();
                newArray.destroy();
                adapter.remove(newArray);
                adapter.getArraysContainer().remove(newArray);
            }
            NewExternalArray newArray = new NewExternalArray(adapter,
                    2, volume.getRaidLevel());
            if (!adapter.canSupportAdditionOf(newArray)) {
                continue;
            }
            addDrives(newArray, adapter.getPhysicalDeviceCollection(
                    new PhysicalDeviceStateFilter(129)));
            newArray.setParent(adapter.getArraysContainer(), true);
        }
    }

    /**
     * Adds drives in vector order. RAID 1 stops at index 2 and level 110 stops at index 4; other
     * levels take every drive given. For example, five drives at level 1 add indexes 0 and 1 only.
     */
    private void addDrives(NewExternalArray newArray, Vector availableDrives) {
        int raidLevel = newArray.getRaidLevel();
        for (int index = 0; index < availableDrives.size(); index++) {
            // RAID level 1 takes at most two drives, level 110 at most four
            if (raidLevel == 1 && index == 2) {
                return;
            }
            if (raidLevel == 110 && index == 4) {
                return;
            }
            newArray.addMember((HardDrive) availableDrives.elementAt(index));
        }

    }

    public void setVolumeFields() {
        // If no enclosure has an array for the level, the volume keeps the last enclosure visited
        // and a null array; with no enclosures nothing is set.
        Enumeration e = storageClient.getRaidSystem().enumerateEnclosures();
        while (e.hasMoreElements()) {
            StorageEnclosure enclosure = (StorageEnclosure) e.nextElement();
            // Enclosures are visited in order until one has an array for the volume's RAID level;
            // that enclosure and its largest array remain set.
            NewVolume newVolume = (NewVolume) volume;
            newVolume.setEnclosure(enclosure);

            newVolume.setArray(enclosure.getLargestArray(volume.getRaidLevel()));
            if (enclosure.getLargestArray(volume.getRaidLevel()) != null) {
                return;
            }
        }
    }

    /**
     * Duplicates are allowed and each copy is notified; removeVolumeChangeListener removes one
     * occurrence.
     */
    public void addVolumeChangeListener(VolumeChangeListener listener) {
        changeListeners.addElement(listener);
    }

    public void removeVolumeChangeListener(VolumeChangeListener listener) {
        changeListeners.removeElement(listener);
    }

    /**
     * Any change event counts as a modification. Listeners run first, then the settings panel
     * refreshes, then focus goes back to the last focused component.
     */
    public void stateChanged(ChangeEvent evt) {
        Enumeration e = changeListeners.elements();
        while (e.hasMoreElements()) {
            ((VolumeChangeListener) e.nextElement()).volumeModified(this);
        }
        settingsPanel.update();
        restoreFocus(this);
    }

    /**
     * Returns true only when it moves from the RAID-level card to settings; on the settings card
     * it does nothing and returns false.
     */
    public boolean next() {
        if (currentCard.equals(RAID_LEVEL)) {
            showVolumeSettings();
            return true;
        }
        return false;
    }

    public boolean back() {
        if (currentCard.equals(VOLUME_SETTINGS)) {
            showRaidLevel();
            return true;
        }
        return false;
    }

    public String getDisplayedPanel() {
        return currentCard;
    }

    protected void showRaidLevel() {
        cards.show(this, RAID_LEVEL);
        currentCard = RAID_LEVEL;
    }

    /**
     * settingsPanel.init runs every time the settings card is shown, before it becomes visible.
     */
    protected void showVolumeSettings() {
        settingsPanel.init();
        cards.show(this, VOLUME_SETTINGS);
        currentCard = VOLUME_SETTINGS;
    }

    public void showMostAppropriate() {
        if (volume == null) {
            showRaidLevel();
        } else {
            showVolumeSettings();
        }
    }

    /**
     * Text is the volume's adjusted ID, or the "new" text while no volume is set.
     */
    public JLabel getTabLabel() {
        if (tabLabel == null) {
            tabLabel = new JLabel();
            if (volume != null) {
                tabLabel.setText(Integer.toString(volume.getAdjustedID()));
            } else {
                tabLabel.setText(JCRMUtil.nls("new"));
            }
        }
        return tabLabel;
    }

    /**
     * Any card other than RAID_LEVEL gets the settings help text.
     */
    protected String getHelpText() {
        if (currentCard.equals(RAID_LEVEL))
            return JCRMUtil.nls("pWizardRaidLevelHelp");
        else
            return JCRMUtil.nls("pWizardVolumeSettingsHelp");
    }

    /**
     * getHelpContext method for the wizard panel which will feed into the
     * user's browser.
     * 
     * @return String of the help context to be displayed in a browser
     */
    public String getHelpContext() {
        // Any card other than RAID_LEVEL maps to the members help context.
        if (currentCard.equals(RAID_LEVEL)) {
            return "helpContainerRaidLevel";
        } else {
            return "helpContainerRaidMembers"; //$NON-NLS-1$
        }
    }

    public final boolean isSnapshot() {
        return snapshot;
    }

    public void focusGained(FocusEvent e) {
        focusedComponent = e.getComponent();
    }

    public void focusLost(FocusEvent e) {
        focusedComponent = null;
    }

    /**
     * Depth-first search under parent for the remembered component; focus is requested on it and
     * true returned. Returns false if nothing is remembered or it is not found below parent.
     */
    public boolean restoreFocus(java.awt.Component parent) {
        if (focusedComponent == null) {
            return false;
        }

        if (focusedComponent.equals(parent)) {
            parent.requestFocus();
            return true;
        }

        if (parent instanceof Container) {
            java.awt.Component[] component = ((Container) parent)
                    .getComponents();
            for (int i = 0; i < component.length; i++) {
                if (restoreFocus(component[i])) {
                    return true;
                }
            }

        } else {
            return false;
        }
        return false;
    }

}
