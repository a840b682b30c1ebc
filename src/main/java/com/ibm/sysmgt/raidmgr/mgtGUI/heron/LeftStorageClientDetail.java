/*
 * Left-hand detail view of a storage client: a header plus a Volumes panel that is rebuilt
 * whenever the user picks a view type. The chosen view type is kept in a static map keyed by the
 * client's class name and hash code, so a new detail built for the same client starts with it.
 * synchronize also copies the view from an older detail. The width is fixed to the volumes column
 * width.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.event.ChangeListener;

/**
******************************************************************************
** The left side Detail view of a Storage Client and its Volumes.
*******************************************************************************/


public class LeftStorageClientDetail extends AbstractStorageClientDetail
                              implements ActionListener {

  /**
   * Shared by all instances; maps a client key to 0 (text view) or 1 (relative cylinder view).
   * Entries are only ever added or replaced.
   */
  private static HashMap           savedViewStates = new HashMap();

  private StorageClient            storageClient;
  private String                   storageClientKey;

  private int                      currentView;
  private LeftStorageClientHeader  header;
  private VolumesPanel             volumesPanel;

  /**
  * Builds the header and the Volumes panel for the given Storage Client.
  */
  public LeftStorageClientDetail(Launch launch,
                    StorageClient storageClientIN,
                    ChangeListener changeListener,
                    FocusListener focusListener) {

    super(launch,
          storageClientIN,
          changeListener,
          focusListener);

    storageClient    = storageClientIN;
    // The key is class name plus "@" plus hashCode, so two clients of one class with equal hash
    // codes share one saved view.
    storageClientKey = new StringBuffer().append(storageClient.getClass().getName())
                                     .append("@")
                                     .append(storageClient.hashCode())
                                     .toString();
    // Defaults to 0 when nothing has been saved for this client.
    currentView      = getSavedViewType(0);

    header = new LeftStorageClientHeader(storageClient, changeListener, focusListener);
    setControls(header);

    buildVolumesPanel();
  }

  private void buildVolumesPanel() {

    // The old panels are removed and a fresh VolumesPanel is made each time; validate then lays it
    // out at once.
    removeAllPanels();

    volumesPanel = new VolumesPanel(storageClient.getVolumesContainer(), focusListener);

    setPanel(volumesPanel);

    invalidate();
    validate();
  }

  void synchronize(AbstractStorageClientDetail oldDetail) {
    if (oldDetail instanceof LeftStorageClientDetail)
      currentView  = ((LeftStorageClientDetail)oldDetail).currentView ;
    super.synchronize(oldDetail);
  }

  void setPeer(AbstractStorageClientDetail peer) {
    super.setPeer(peer);
  }

  private int getSavedViewType(int defaultViewType) {
    Integer i = (Integer)savedViewStates.get(storageClientKey);
    return i != null ? i.intValue() : defaultViewType;
  }
  /**
   * Only the two known commands are stored; any other command leaves the saved value unchanged.
   */
  private void saveViewType(String viewType) {
    if (viewType.equals("textView"))
    {
        savedViewStates.put(storageClientKey, new Integer(0));
    }
    else if (viewType.equals("cylinderViewRelative"))
    {
      savedViewStates.put(storageClientKey, new Integer(1));
    }
  }
  /**
  * Saves the selected view type, rebuilds the Volumes panel and passes
  * the action on to it.
  */
  public void actionPerformed(ActionEvent evt) {
    saveViewType(evt.getActionCommand());
    buildVolumesPanel();
    // The event reaches the newly built panel, not the one that was showing before.
    volumesPanel.actionPerformed(evt);
  }

  /**
  * Refreshes the header controls.
  */
  void updateControls(RaidObject selectedObject, int permission) {
    header.updateControls();
  }
  /**
   * All three size getters keep the superclass height but force the width to the volumes column
   * width.
   */
  public Dimension getMinimumSize() {
    Dimension d = super.getMinimumSize();
    return new Dimension(StorageClientDetailsPanel.getVolumesWidth(), d.height);
  }

  public Dimension getMaximumSize() {
    Dimension d = super.getMaximumSize();
    return new Dimension(StorageClientDetailsPanel.getVolumesWidth(), d.height);
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    return new Dimension(StorageClientDetailsPanel.getVolumesWidth(), d.height);
  }
}
