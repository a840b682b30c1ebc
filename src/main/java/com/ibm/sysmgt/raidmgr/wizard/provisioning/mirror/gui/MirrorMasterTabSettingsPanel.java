/*
 * Builds the settings tab for a mirror master volume from two child panels, a
 * MirrorMasterTabSettingsDetailPanel and an enclosure table panel, both bound to the inherited
 * detail. Each getter creates its panel once and returns that same instance afterwards, and
 * initComponents and update re-initialise both children from the detail.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabSettingsEnclosureTablePanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabSettingsPanel;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class MirrorMasterTabSettingsPanel extends VolumeTabSettingsPanel
{

    public MirrorMasterTabSettingsPanel(VolumeTabDetail detailIN, FocusListener focusListenerIN)
    {
        super(detailIN, focusListenerIN);
        return;
    }


    public void update()
    {
        // Refreshes the settings panel before reloading the enclosure table.
        settings.update();
        enclosureTablePanel.init(detail);
        return;
    }

    protected void initComponents()
    {
        // Creates the table on first use so the init below never sees null; settings gets no such
        // call, so getSettingsPanel must already have run.
        getEnclosureTablePanel();
        enclosureTablePanel.init(detail);
        settings.init();
    }


    protected JPanel getSettingsPanel()
    {
        if (settings == null) {
            settings = new MirrorMasterTabSettingsDetailPanel(detail);
        }
        return settings;
    }

    protected JPanel getEnclosureTablePanel()
    {
        if (enclosureTablePanel == null) {
            enclosureTablePanel = new VolumeTabSettingsEnclosureTablePanel(detail, focusListener);
        }
        return enclosureTablePanel;
    }


    private MirrorMasterTabSettingsDetailPanel   settings;
    private VolumeTabSettingsEnclosureTablePanel enclosureTablePanel;

}
