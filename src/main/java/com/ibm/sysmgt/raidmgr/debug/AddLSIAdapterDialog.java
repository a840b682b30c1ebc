/*
 * Offers a choice between two simulated adapter types and enables one or both channels to suit the
 * choice. On OK it packs both channels' entries and drives, plus the numeric type, into the
 * inherited result map. A static block builds the display list and the name-to-type table once,
 * when the class loads. The constructor routes every control to actionPerformed and preselects the
 * last list entry.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Graphical user interface for allowing user to interactively add drives
 * to a simulated array.
 */
public class AddLSIAdapterDialog
    extends AddAdapterDialog
    implements ActionListener, Constants {

    /**
     * Construct the dialog for the given launcher and preselect the
     * last available flavor.
     */
    public AddLSIAdapterDialog(Launch DEBUG_Launch) {
        super(DEBUG_Launch, 2);

        flavor.addActionListener(this);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        clear.addActionListener(this);
        fill.addActionListener(this);
        check.addActionListener(this);
        uncheck.addActionListener(this);

        // names keeps insertion order, so this picks the second name added, type 258. That type
        // reaches the default case and enables both channels.
        flavor.setSelectedItem(flavors[flavors.length-1]);
    }

    /** Event handler. */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == ok) {
            result = new Hashtable();
            Vector c = new Vector();
            // Both channels are read even when channel2 is disabled. Channel1 is read first, so
            // its entries lead in each vector.
            channel1.addChannel(c);
            channel2.addChannel(c);
            result.put("channels",c);
            Vector v = new Vector();
            channel1.addDrives(v);
            channel2.addDrives(v);
            result.put("drives",v);
            result.put("type",nameTable.get(flavor.getSelectedItem()));
            setVisible(false);
        } else if (evt.getSource() == cancel) {
            // Cancel leaves no map, unlike the OK branch.
            result = null;
            setVisible(false);
        } else if (evt.getSource() == clear) {
            channel1.clear();
            channel2.clear();
        } else if (evt.getSource() == fill) {
            channel1.fill();
            channel2.fill();
        } else if (evt.getSource() == check) {
            channel1.setChecked(true);
            channel2.setChecked(true);
        } else if (evt.getSource() == uncheck) {
            channel1.setChecked(false);
            channel2.setChecked(false);
        } else if (evt.getSource() == flavor) {
            switch (((Integer) (nameTable.get(flavor.getSelectedItem()))).intValue()) {
                // Type 257 is the only type limited to channel1; any other value, including 258,
                // enables both.
                case 257:
                    channel1.setEnabled(true);
                    channel2.setEnabled(false);
                    break;
                default:
                    channel1.setEnabled(true);
                    channel2.setEnabled(true);
                    break;
            }
        }
    }

    Object[] getFlavors() {
        return flavors;
    }

    // First, build the table mapping names to LSI adapter types. Then build
    // the array of flavorNames the user can select.
    static private Vector names = new Vector();
    /**
     * A Hashtable has no order, so the separate names vector sets the list order. Both are filled
     * from the same NLS keys. If two keys resolved to the same text, the table would keep the
     * later type while the list showed that name twice.
     */
    static private Hashtable nameTable;
    static private Object[] flavors;
    static {
        names.addElement(JCRMUtil.getNLSString("infoControllerLSI1020"));
        names.addElement(JCRMUtil.getNLSString("infoControllerLSI1030"));

        nameTable = new Hashtable();
        nameTable.put(JCRMUtil.getNLSString("infoControllerLSI1020"),
                      new Integer(257));
        nameTable.put(JCRMUtil.getNLSString("infoControllerLSI1030"),
                      new Integer(258));

        // Create the array.
        flavors = new Object[names.size()];
        // Fills the array, sized to match, in names order.
        names.copyInto(flavors);
    }
}
