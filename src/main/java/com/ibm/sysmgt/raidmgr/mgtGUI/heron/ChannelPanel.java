/*
 * Builds the raid tree label for a channel, using different label text for each of the three
 * channel type codes. Each label shows the channel's identity, its speed and the number of its
 * physical devices. A further method picks a default view code, based on whether the parent
 * channel has an enclosure device known to its adapter.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;

/**
 * General panel for a Channel object used as part of the raid tree.
 */

public class ChannelPanel extends AbstractPhysicalDevicePanel implements ActionListener {
    /**
     * Constructs an instance of the ChannelPanel for the given Channel.
     *
     * @param object        The Channel to use as the source for the information
     *                      to display.
     * @param focusListener Listener to dispatch focus events to.
     */
    public ChannelPanel(Channel object, FocusListener focusListener) {
        super(object, focusListener);

        // Any type other than 1, 2 or 3 leaves the label text as the superclass set it.
        if (object.getType() == 1) {
            String speed = "";

            // Feature 28 is checked before 24, so an adapter that supports both gets the 320MB
            // text. If it supports neither, the speed is an empty string.
            if (object.getAdapter().supports(28)) {
                speed = JCRMUtil.getNLSString("ibisChannelSpeed320MB");
            } else if (object.getAdapter().supports(24)) {
                speed = JCRMUtil.getNLSString("ibisChannelSpeed160MB");
            }

            // The device count is the size of the collection returned for a null filter.
            Object args[] = {object.getDisplayID(), speed, String.valueOf(object.getPhysicalDeviceCollection(null).size())};

            parentLabel.setText(JCRMUtil.makeNLSString("ibisChannelLabel", args));
        } else if (object.getType() == 2) {
            // The cast assumes that type 2 is always backed by a SATAChannel.
            SATAChannel sc = (SATAChannel) object;
            Object args[] = {
                String.valueOf(sc.getStartPort()),
                        String.valueOf(sc.getEndPort()),
                        Channel.mapTransferSpeed(sc.getTransferSpeed()),
                        String.valueOf(object.getPhysicalDeviceCollection(null).size())
            };

            parentLabel.setText(JCRMUtil.makeNLSString("ibisChannelLabelSATA", args));
        } else if (object.getType() == 3) {
            Object args[] = {object.getDisplayID(), JCRMUtil.getNLSString("infoChannelIDE100"), String.valueOf(object.getPhysicalDeviceCollection(null).size())};

            parentLabel.setText(JCRMUtil.makeNLSString("ibisChannelLabelIDE", args));
        }

        parentLabel.addMouseListener(labelMouseAdapter);
        parentLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addDefaultKeyBindings(parentLabel);

        doSavedLayout(null);

    }

    /**
     * Looks at the parent raid object, not at this channel.
     */
    protected int getDefaultViewType() {
        RaidObject parent = getRaidObjectParent();

        if (parent instanceof Channel) {
            Channel channel = (Channel) parent;
            EnclosureDevice enclosureDevice = null;

            try {
                // Takes the first device that matches type filter 3. If the collection is empty,
                // or the element is not an EnclosureDevice, the exception is swallowed and the
                // value stays null.
                enclosureDevice = (EnclosureDevice) channel.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).firstElement();
            } catch (Exception e) {
            }

            if (enclosureDevice == null) {
                return 0;
            }

            // Returns 3 only when the adapter resolves that device's ID to an enclosure. Otherwise
            // the result falls through to 0.
            Enclosure enclosure = channel.getAdapter().getEnclosure(enclosureDevice.toDeviceID());

            if (enclosure != null) {
                return 3;
            }
        }

        return 0;
    }
}
