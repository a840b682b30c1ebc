package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeListener;

/**
 * Left half of the adapter detail showing physical devices, either as enclosure panels or as
 * channel, SAS and SATA panels. The chosen view is remembered for each adapter for the life of the
 * JVM.
 */
public class LeftAdapterDetail extends AbstractAdapterDetail implements ActionListener {
    /** map containing view preferences states */
    private static HashMap savedViewStates = new HashMap();
    /**
     * We use adapterKey to save and restore device view preferences between different
     *  adapter viewings
     */
    private String adapterKey;
    /**
     * the type of the current view; initialized from the saved state for
     * "this" adapter, defaulted to 0 (text view when adapter has no enclosures) or
     * 3 (enclosure display when adapter has enclosures) if save state not found
     */
    private int currentView;
    private Adapter adapter;
    private LeftAdapterHeader header;
    private Vector devicePanels;

    /**
     * Creates the left adapter detail
     * @param launch
     * @param adapter
     * @param changeListener
     * @param focusListener
     */
    public LeftAdapterDetail(Launch launch, Adapter adapter, ChangeListener changeListener, FocusListener focusListener) {
        super(launch, adapter, changeListener, focusListener);

        this.adapter = adapter;
        devicePanels = new Vector();

        //
        // get the last view saved state for "this" adapter
        // set the default view state when adapter has enclosures
        //
        adapterKey = adapter.getClass().getName() + "@" + adapter.hashCode();
        // View codes: 0 text, 1 full cylinder, 2 relative cylinder, 3 enclosure (see
        // saveViewType).
        int defaultViewType = adapter.hasEnclosures() ? 3
                : 0;
        currentView = getSavedViewType(defaultViewType);

        //
        // Build all the stuff common for all adapter and for all views
        //
        header = new LeftAdapterHeader(adapter, changeListener, focusListener);
        setControls(header);

        // With status 1 only the header is built, and devicePanels stays empty.
        if (adapter.getStatus() == 1)
            return; // don't build any panels, header display only

        //
        // build the device panels according to whichever view is preferred
        //
        if (adapter.hasEnclosures() && currentView == 3)
            buildEnclosurePanels();
        else
            buildChannelPanels();
    }

    /**
     * build enclosure panels
     */
    private void buildEnclosurePanels() {
        //
        // prior to building the enclosure panels,
        // clean out the existing panels
        //
        removeAllPanels();
        // Panels added here are never put in devicePanels, so actionPerformed forwards nothing to
        // them.
        devicePanels.removeAllElements();

        Enumeration peerGroups = adapter.enumerateEnclosurePeerGroups();
        while (peerGroups.hasMoreElements()) {
            Vector peerGroup = (Vector)peerGroups.nextElement();
            // Only the first device of each peer group is used, giving one panel per group.
            EnclosureDevice ed = (EnclosureDevice)peerGroup.firstElement();
            //look for the enclosure controlled by the port
            Enclosure enclosure = ed.getAdapter().getEnclosure(ed.toDeviceID());
            if (enclosure != null) {
                EnclosurePanel ep = new EnclosurePanel(enclosure, focusListener);
                setPanel(ep);
            } else if (ed.getChannel().getType() == 1) {
                ChannelPanel cp = new ChannelPanel(ed.getChannel(), focusListener);
                setPanel(cp);
            }
        }
        invalidate();
        validate();
    }

    /**
     * build channel panels
     */
    private void buildChannelPanels() {
        //
        // prior to building the channel panels,
        // clean out the existing panels
        //
        removeAllPanels();
        devicePanels.removeAllElements();

        boolean hasSAS = false;
        boolean hasSATA = false;

        //
        // storage controller panel for Nimitz enclosures on the europa platform
        //
        if (adapter instanceof NimitzStorageEnclosure && ((NimitzStorageEnclosure) adapter).getPlatform().equals("europa")) {
            StorageEnclosure europaEnclosure = (StorageEnclosure) adapter;
            StorageEnclosure clonedEnclosure = (StorageEnclosure) europaEnclosure.emptyClone();

            StorageControllerPanel iohPanel = new StorageControllerPanel(clonedEnclosure, focusListener);

            setPanel(iohPanel);
        }

        //
        // determine individual/grouping for PHYSICAL channels
        //
        Enumeration e = adapter.enumerateChannels();
        while (e.hasMoreElements()) {
            Channel c = (Channel)e.nextElement();
            // SAS (5) and SATA (2) channels are not shown one by one. They are only flagged here
            // and shown later as display groups, so several channels can share one panel.
            if (c.getType() == 5) //case of SAS
                hasSAS = true;
            else if (c.getType() == 2) //case of SATA
                hasSATA = true;
            else {
                ChannelPanel cp = new ChannelPanel(c, focusListener);
                setPanel(cp);
                devicePanels.addElement(cp);
            }
        }

        if (hasSAS) {
            Hashtable sasDisplayGroups = SASChannel.getSASDisplayGroups(adapter);
            // Hashtable key order is unspecified, so the order of the group panels is not fixed.
            Enumeration f = sasDisplayGroups.keys();
            while (f.hasMoreElements()) {
                String groupName = (String)f.nextElement();
                SASGroup group = new SASGroup(adapter, groupName, (Collection)sasDisplayGroups.get(groupName));
                SASDevicesPanel sasPanel = new SASDevicesPanel(group, focusListener);
                setPanel(sasPanel);
                devicePanels.addElement(sasPanel);
            }
        }

        if (hasSATA) {
            Hashtable sataDisplayGroups = SATAChannel.getSATADisplayGroups(adapter);
            Enumeration f = sataDisplayGroups.keys();
            while (f.hasMoreElements()) {
                String groupName = (String)f.nextElement();
                SATAGroup group = new SATAGroup(adapter, groupName, (Collection)sataDisplayGroups.get(groupName));
                SATADevicesPanel sataPanel = new SATADevicesPanel(group, focusListener);
                setPanel(sataPanel);
                devicePanels.addElement(sataPanel);
            }
        }

        invalidate();
        validate();
    }

    /**
     * synchronize
     * @param oldDetail
     */
    void synchronize(AbstractAdapterDetail oldDetail) {
        if (oldDetail instanceof LeftAdapterDetail)
            this.currentView = ((LeftAdapterDetail)oldDetail).currentView;
        super.synchronize(oldDetail);
    }

    void setPeer(AbstractAdapterDetail peer) {
        super.setPeer(peer);
    }

    /**
     * get saved view type for "this" adapter or default to the given type
     *
     * @param defaultViewType the default view type
     */
    private int getSavedViewType(int defaultViewType) {
        Integer viewType = (Integer)savedViewStates.get(adapterKey);
        return viewType != null ? viewType.intValue() : defaultViewType;
    }

    /**
     * Saves the (new) view type of "this" adapter
     */
    private void saveViewType(String viewType) {
        // Unknown commands save nothing, but actionPerformed still rebuilds the channel panels for
        // them.
        if (viewType.equals("enclosureView"))
            savedViewStates.put(adapterKey, new Integer(3));
        else if (viewType.equals("textView"))
            savedViewStates.put(adapterKey, new Integer(0));
        else if (viewType.equals("cylinderViewFull"))
            savedViewStates.put(adapterKey, new Integer(1));
        else if (viewType.equals("cylinderViewRelative"))
            savedViewStates.put(adapterKey, new Integer(2));
    }

    /**
     * invoked as the user changes the view type
     *
     * @param evt the event invoked
     */
    public void actionPerformed(ActionEvent evt) {
        //
        // save the current view type of "this" adapter
        //
        saveViewType(evt.getActionCommand());

        // Any command other than "enclosureView", including the cylinder views, rebuilds the
        // channel panels.
        if (evt.getActionCommand().equals("enclosureView"))
            buildEnclosurePanels();
        else
            buildChannelPanels();

        // Forwards the event to the panels just rebuilt so that they apply the new view style.
        // Every element must be an AbstractPhysicalDevicePanel.
        Enumeration e = devicePanels.elements();
        while (e.hasMoreElements())
            ((AbstractPhysicalDevicePanel)e.nextElement()).actionPerformed(evt);
    }

    protected void highlightNodes(RaidObject object) {
        adapter.highlightAssociations(true, object);
    }

    void updateControls(RaidObject selectedObject, int permission) {
        header.updateControls();
    }

    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        // Width is fixed to the shared physical-devices width for the minimum, maximum and
        // preferred size alike; only the height follows the superclass.
        return new Dimension(AdapterDetailsPanel.getPhysicalDevicesWidth(), d.height);
    }

    public Dimension getMaximumSize() {
        Dimension d = super.getMaximumSize();
        return new Dimension(AdapterDetailsPanel.getPhysicalDevicesWidth(), d.height);
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(AdapterDetailsPanel.getPhysicalDevicesWidth(), d.height);
    }
}
