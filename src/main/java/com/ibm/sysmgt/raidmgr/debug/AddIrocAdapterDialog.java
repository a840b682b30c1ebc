/*
 * Lets the user pick a simulated adapter type from a list that depends on the OEM setting, then
 * enables the matching channel groups. On OK it packs the chosen groups' channels and drives, plus
 * the numeric type, into the inherited result map. A static block fills a name-to-type map once,
 * when the class loads. The constructor sends every control to actionPerformed and preselects the
 * last name. Choosing a flavor sets the protocol, and the protocol later decides which groups OK
 * reads from.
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

/**
 * Graphical user interface for allowing user to interactively add drives
 * to a simulated array.
 */
public class AddIrocAdapterDialog
    extends AddAdapterDialog
    implements ActionListener, Constants {

    /**
     * Display names for the flavor list, each mapped to a numeric type in the static block. The
     * TreeMap sorts them by this text, so editing a name can change which entry is preselected.
     */
    private static final String IROC_PEBBLE_BEACH_NAME =
        "SCSI HostRAID (A320RAID)";
    private static final String IROC_SNAKE_EYES_NAME =
        "SATA HostRAID (AAR1210)";
    private static final String IROC_VERO_SCSI_NAME =
        "SCSI HostRAID (IBM Vero)";
    private static final String IROC_VERO_SATA_NAME =
        "SATA HostRAID (IBM Vero)";
    private static final String IROC_ROME_SR1_SCSI_NAME =
        "SCSI HostRAID (Dell A320RAID)";
    private static final String IROC_ROME_SR1_SATA2_NAME =
        "SATA HostRAID (Dell AARICH 2-port)";
    private static final String IROC_ROME_SR1_SATA4_NAME =
        "SATA HostRAID (Dell AAR81XX 4-port)";

    /**
     * Construct the dialog for the given launcher and preselect the
     * last available flavor.
     */
    public AddIrocAdapterDialog(Launch DEBUG_Launch) {
        super(DEBUG_Launch, 1);

        // Every control shares this one listener, so actionPerformed tells them apart by event
        // source. Registering before the preselection lets any action event it raises reach the
        // flavor branch.
        flavor.addActionListener(this);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        clear.addActionListener(this);
        fill.addActionListener(this);
        check.addActionListener(this);
        uncheck.addActionListener(this);

        // TreeMap order makes this the alphabetically last name. In the default OEM case the SATA
        // name sorts before the SCSI one, so type 513 is chosen; it falls to the default flavor
        // case and protocol 1. Every OEM case adds at least two names, so the index is never
        // negative.
        flavor.setSelectedItem(flavors[flavors.length-1]);
    }

    /** Event handler. */
    public void actionPerformed(ActionEvent evt) {
        // OK builds a fresh map each time, so an earlier result is replaced rather than merged.
        if (evt.getSource() == ok) {
            result = new Hashtable();
            Vector c = new Vector();
            Vector v = new Vector();
            // Only the groups for the current protocol contribute. A protocol other than 1, 2 or 5
            // adds nothing and leaves both vectors empty, but the type is still stored.
            switch (getProtocol()) {
                case 1:
                    channel1.addChannel(c);
                    channel1.addDrives(v);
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

                default:
                    break;
            }
            result.put("channels",c);
            result.put("drives",v);
            result.put("type",nameTable.get(flavor.getSelectedItem()));
            setVisible(false);
        } else if (evt.getSource() == cancel) {
            // Cancel leaves no map behind, unlike OK.
            result = null;
            setVisible(false);
        } else if (evt.getSource() == clear) {
            // Clear, fill, check and uncheck act on all four groups whatever the protocol,
            // including groups the current flavor has disabled.
            channel1.clear();
            sataChannel1.clear();
            sataChannel2.clear();
            sasChannel.clear();
        } else if (evt.getSource() == fill) {
            channel1.fill();
            sataChannel1.fill();
            sataChannel2.fill();
            sasChannel.fill();
        } else if (evt.getSource() == check) {
            channel1.setChecked(true);
            sataChannel1.setChecked(true);
            sataChannel2.setChecked(true);
            sasChannel.setChecked(true);
        } else if (evt.getSource() == uncheck) {
            channel1.setChecked(false);
            sataChannel1.setChecked(false);
            sataChannel2.setChecked(false);
            sasChannel.setChecked(false);
        } else if (evt.getSource() == flavor) {
            // The cast holds because the list is built from nameTable's own keys, so every
            // selection maps to an Integer.
            switch (((Integer) (nameTable.get(flavor.getSelectedItem()))).intValue()) {
                // Two-port SATA adapters.
                case 514:
                case 517:
                case 519:
                    // The second SATA group is emptied, disabled and unchecked, leaving the first
                    // group as the only SATA source on OK. The two SATA branches differ only in
                    // the port range passed to getPortsVector.
                    setProtocol(2);
                    sataChannel1.enableMembers(getPortsVector(0,1));
                    sataChannel1.setEnabled(true);
                    sataChannel1.setChecked(true);
                    sataChannel2.enableMembers(new Vector());
                    sataChannel2.setEnabled(false);
                    sataChannel2.setChecked(false);
                    break;
                // Four-port SATA adapter.
                case 520:
                    setProtocol(2);
                    sataChannel1.enableMembers(getPortsVector(0,3));
                    sataChannel1.setEnabled(true);
                    sataChannel1.setChecked(true);
                    sataChannel2.enableMembers(new Vector());
                    sataChannel2.setEnabled(false);
                    sataChannel2.setChecked(false);
                    break;
                default:
                    // Every other type, such as 513, 516 or 518, uses protocol 1 and channel1.
                    setProtocol(1);
                    channel1.enableMembers(null);
                    channel1.setEnabled(true);
                    channel1.setChecked(true);
                    break;
            }
        }
    }

    Object[] getFlavors() {
        return flavors;
    }

    /**
     * Its initialiser comes before the static block in the text, so the map exists when the block
     * fills it.
     */
    private static TreeMap nameTable = new TreeMap();
    private static Object[] flavors;

    // First, build the table mapping names to adapter types using only the
    // iROC types this OEM supports. Then build the array of flavorNames the
    // user can select.
    static {
        // The OEM type read at class load fixes the flavor list for every instance of this dialog.
        // For OEM type 3, both SATA names sort ahead of the SCSI one, so type 518 is preselected.
        switch (JCRMUtil.getOEMParameters().getOEMType()) {
            case 1:
                nameTable.put(IROC_VERO_SCSI_NAME,new Integer(516));
                nameTable.put(IROC_VERO_SATA_NAME,new Integer(517));
                break;
            case 2:
                nameTable.put(IROC_PEBBLE_BEACH_NAME,new Integer(513));
                nameTable.put(IROC_SNAKE_EYES_NAME,new Integer(514));
                nameTable.put(IROC_VERO_SCSI_NAME,new Integer(516));
                nameTable.put(IROC_VERO_SATA_NAME,new Integer(517));
                nameTable.put(IROC_ROME_SR1_SCSI_NAME,new Integer(518));
                nameTable.put(IROC_ROME_SR1_SATA2_NAME,new Integer(519));
                nameTable.put(IROC_ROME_SR1_SATA4_NAME,new Integer(520));
                break;
            case 3:
                nameTable.put(IROC_ROME_SR1_SCSI_NAME,new Integer(518));
                nameTable.put(IROC_ROME_SR1_SATA2_NAME,new Integer(519));
                nameTable.put(IROC_ROME_SR1_SATA4_NAME,new Integer(520));
                break;
            // Any OEM type other than 1, 2 or 3 gets only types 513 and 514.
            default:
                nameTable.put(IROC_PEBBLE_BEACH_NAME,new Integer(513));
                nameTable.put(IROC_SNAKE_EYES_NAME,new Integer(514));
                break;
        }

        // Create the array.
        flavors = nameTable.keySet().toArray();
    }
}
