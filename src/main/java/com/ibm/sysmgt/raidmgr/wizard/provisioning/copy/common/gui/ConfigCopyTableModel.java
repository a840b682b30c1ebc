/*
 * Supplies a one-column table model of volumes, where each cell is a JLabel with the volume's
 * display name and an overlay icon. Subclasses fill the protected volumeList in buildTable, which
 * the constructor calls after storing the client and before firing a structure change. volumeList
 * is then read for every row count and cell lookup.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

public abstract class ConfigCopyTableModel
    extends AbstractTableModel  {
    public static final int VOLUMENAME = 0;
    /**
     * Only one header is defined, so getColumnCount returns 1 and VOLUMENAME is the only column
     * that yields a label.
     */
    private static final String[] headers = {

		JCRMUtil.nls("snapshotVolume")};
    protected StorageClient client;
    protected Vector volumeList;

    /**
     * buildTable runs inside this constructor, before subclass field initialisers. It can rely
     * only on the client stored here, and it must leave volumeList non-null because getRowCount
     * calls size on it.
     */
    public ConfigCopyTableModel(StorageClient clientIN) {
        super();

        client = clientIN;

        buildTable();
        this.fireTableStructureChanged();
    }

	protected abstract void buildTable();

	public int getColumnCount() {
        return ConfigCopyTableModel.headers.length;
    }

    /**
     * Indexes past the header array fall back to the "default" string, for example index 1.
     */
    public String getColumnName(int columnIndex) {
        if (columnIndex < ConfigCopyTableModel.headers.length) {
            return ConfigCopyTableModel.headers[columnIndex];
        } else {
            return JCRMUtil.nls("default");
        }
    }

    /**
     * Every column reports JLabel, which selects the JLabel renderer that the panels register.
     */
    public Class getColumnClass(int columnIndex) {
        return  JLabel.class;
    }

    public int getRowCount() {
        return volumeList.size();
    }

    /**
     * Returns null for rows at or past the end: with 3 volumes, row 3 gives null.
     */
    public Volume getVolumeAt(int rowIndex) {
        if (rowIndex >= volumeList.size()) {
            return null;
        } else {
            return (Volume) volumeList.elementAt(rowIndex);
        }
    }

	/**
	 * Rows out of range and unknown columns give an empty string instead of a label. A new JLabel
	 * is built on every call.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
        Volume volume = null;
        if ((rowIndex >= 0) && (rowIndex < volumeList.size())) {
            volume = ((Volume) volumeList.elementAt(rowIndex));
        }

        if (volume == null) {
            return "";
        } else {
            switch (columnIndex) {
                case VOLUMENAME:
                    volume.getDisplayName();
                    JLabel label = new JLabel(volume.getDisplayName());
                    label.setIcon(new JCRMOverlayIcon(volume.getDisplayIconFilename(),
                            volume.getOverlayDisplayIconFilenames()));
                    return label;

                default:
                    return "";
            }
        }
    }
}
