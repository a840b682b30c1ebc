/*
 * Lets the user choose one of fourteen simulated adapter types and enables the first one to four
 * channels the type supports. On OK it packs all four channels' entries and drives, the numeric
 * type and a matching AdapterFeatures object into the inherited result map. Two static tables,
 * built once at class load, map display names to types and types to features; a separate vector
 * fixes the list order. The constructor routes every control to actionPerformed and preselects the
 * last name, and Cancel leaves result null.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterFeatures;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Graphical user interface for allowing user to interactively add drives
 * to a simulated array.
 */
public class AddServeRaidAdapterDialog
    extends AddAdapterDialog
    implements ActionListener, Constants {

    /**
     * Construct the dialog for the given launcher and preselect the
     * last available flavor.
     */
    public AddServeRaidAdapterDialog(Launch DEBUG_Launch) {
        super(DEBUG_Launch, 4);

        // All controls share this one listener, so actionPerformed dispatches on the event source.
        flavor.addActionListener(this);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        clear.addActionListener(this);
        fill.addActionListener(this);
        check.addActionListener(this);
        uncheck.addActionListener(this);

        // names is filled in order, so this selects the last name added, which maps to type 15. If
        // the selection reaches the flavor branch, the two-channel case then enables channels 1
        // and 2.
        flavor.setSelectedItem(flavors[flavors.length-1]);
    }

    /** Event handler. */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == ok) {
            result = new Hashtable();
            Vector c = new Vector();
            // All four channels are read in order 1 to 4 whether or not they are enabled, so
            // entries appear in channel order within each vector.
            channel1.addChannel(c);
            channel2.addChannel(c);
            channel3.addChannel(c);
            channel4.addChannel(c);
            result.put("channels",c);
            Vector v = new Vector();
            channel1.addDrives(v);
            channel2.addDrives(v);
            channel3.addDrives(v);
            channel4.addDrives(v);
            result.put("drives",v);
            // The type Integer from nameTable is the key into featuresTable. Hashtable compares
            // keys with equals, so the separate Integer objects made for each table still match.
            // For example, the last name gives type 15 and the AdapterFeatures built with 15.
            result.put("features",featuresTable.get(nameTable.get(flavor.getSelectedItem())));
            result.put("type",nameTable.get(flavor.getSelectedItem()));
            setVisible(false);
        } else if (evt.getSource() == cancel) {
            result = null;
            setVisible(false);
        } else if (evt.getSource() == clear) {
            // These four buttons act on every channel, including channels the current flavor has
            // disabled.
            channel1.clear();
            channel2.clear();
            channel3.clear();
            channel4.clear();
        } else if (evt.getSource() == fill) {
            channel1.fill();
            channel2.fill();
            channel3.fill();
            channel4.fill();
        } else if (evt.getSource() == check) {
            channel1.setChecked(true);
            channel2.setChecked(true);
            channel3.setChecked(true);
            channel4.setChecked(true);
        } else if (evt.getSource() == uncheck) {
            channel1.setChecked(false);
            channel2.setChecked(false);
            channel3.setChecked(false);
            channel4.setChecked(false);
        } else if (evt.getSource() == flavor) {
            // Unboxes the type for the selected name. Each list entry is a nameTable key because
            // both come from the same NLS keys, so the lookup and cast succeed.
            switch (((Integer) (nameTable.get(flavor.getSelectedItem()))).intValue()) {
                // Three-channel adapters.
                case 1:
                case 2:
                case 5:
                    channel1.setEnabled(true);
                    channel2.setEnabled(true);
                    channel3.setEnabled(true);
                    channel4.setEnabled(false);
                    break;
                // Single-channel adapters.
                case 3:
                case 6:
                case 9:
                case 11:
                case 13:
                case 16:
                    channel1.setEnabled(true);
                    channel2.setEnabled(false);
                    channel3.setEnabled(false);
                    channel4.setEnabled(false);
                    break;
                // Two-channel adapters.
                case 4:
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                    channel1.setEnabled(true);
                    channel2.setEnabled(true);
                    channel3.setEnabled(false);
                    channel4.setEnabled(false);
                    break;
                // A type listed in no case above, such as 7, enables all four channels.
                default:
                    channel1.setEnabled(true);
                    channel2.setEnabled(true);
                    channel3.setEnabled(true);
                    channel4.setEnabled(true);
                    break;
            }
        }
    }

    Object[] getFlavors() {
        return flavors;
    }

    // First, build the table mapping names to ServeRAID adapter types and the
    // table of their features. Then build the array of flavorNames the
    // user can select.
    static private Vector names = new Vector();
    /**
     * Maps each display name to its numeric type. The values skip 13, so the fourteen names cover
     * types 1 to 12, 14 and 15.
     */
    static private Hashtable nameTable;
    /**
     * Must hold an entry for every type in nameTable. A missing one would make OK put a null value
     * into the Hashtable result, which Hashtable rejects with an exception.
     */
    static private Hashtable featuresTable;
    static private Object[] flavors;
    static {
        // Insertion order here becomes the list order, and the last element added decides the
        // preselection.
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID1"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID2"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID330"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID5500"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID3H"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID3L"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID4H"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID4M"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID4L"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID4MX"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID4LX"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID5"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID6M"));
        names.addElement(JCRMUtil.getNLSString("infoControllerRAID6I"));

        // Built from the same NLS keys as names. If two keys resolved to the same text, the later
        // type would win and the list would show that text twice.
        nameTable = new Hashtable();
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID1"),
                      new Integer(1));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID2"),
                      new Integer(2));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID330"),
                      new Integer(3));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID5500"),
                      new Integer(4));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID3H"),
                      new Integer(5));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID3L"),
                      new Integer(6));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4H"),
                      new Integer(7));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4M"),
                      new Integer(8));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4L"),
                      new Integer(9));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4MX"),
                      new Integer(10));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID4LX"),
                      new Integer(11));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID5"),
                      new Integer(12));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID6M"),
                      new Integer(14));
        nameTable.put(JCRMUtil.getNLSString("infoControllerRAID6I"),
                      new Integer(15));

        // Each AdapterFeatures is built from the same number as its key, one for each type value
        // in nameTable.
        featuresTable = new Hashtable();
        featuresTable.put(new Integer(1),new AdapterFeatures(1));
        featuresTable.put(new Integer(2),new AdapterFeatures(2));
        featuresTable.put(new Integer(3),new AdapterFeatures(3));
        featuresTable.put(new Integer(4),new AdapterFeatures(4));
        featuresTable.put(new Integer(5),new AdapterFeatures(5));
        featuresTable.put(new Integer(6),new AdapterFeatures(6));
        featuresTable.put(new Integer(7),new AdapterFeatures(7));
        featuresTable.put(new Integer(8),new AdapterFeatures(8));
        featuresTable.put(new Integer(9),new AdapterFeatures(9));
        featuresTable.put(new Integer(10),new AdapterFeatures(10));
        featuresTable.put(new Integer(11),new AdapterFeatures(11));
        featuresTable.put(new Integer(12),new AdapterFeatures(12));
        featuresTable.put(new Integer(14),new AdapterFeatures(14));
        featuresTable.put(new Integer(15),new AdapterFeatures(15));

        // Create the array.
        flavors = new Object[names.size()];
        // Fills the array, sized to names, in list order.
        names.copyInto(flavors);
    }
}
