/*
 * Callbacks that VolumeTabDetail fires when its volume is added, deleted or modified, passing
 * itself as the source.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

public interface VolumeChangeListener {
    public void volumeAdded(VolumeTabDetail source);
    
    public void volumeDeleted(VolumeTabDetail source);
    
    public void volumeModified(VolumeTabDetail source);
}
