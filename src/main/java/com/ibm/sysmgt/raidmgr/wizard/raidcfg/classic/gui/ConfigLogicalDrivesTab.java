/*
 * Builds and runs one tab of a RAID configuration wizard, where the user defines logical drives on
 * a single array. The left side shows a pie chart and a space table, and the right side shows a
 * scrolling grid with one detail row per logical drive, fixed column headers, and Add and
 * Replicate buttons. Creating or removing a drive updates both the row list and the array, then
 * calls each registered ConfigDriveDefinitionListener with a change code. Free space is the
 * array's available size minus the space used by existing and planned drives. The constructor
 * builds nothing, so init() must run first, and updateInterface() does nothing until it has.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as its own ActionListener for the Add and Replicate buttons; actionPerformed returns at
 * once for any other event source.
 */
public class ConfigLogicalDrivesTab extends JPanel implements Constants, ActionListener
{

    /**
     * Holds one ConfigLogicalDriveDetail per grid row, in display order. Element 0 supplies the
     * RAID level for new spanned drives, and the last element supplies the size used by replicate.
     */
    protected Vector logicalDriveDetails = new Vector();
    /**
     * Called in registration order by notifyDriveDefinitionListeners; the left pie chart and each
     * space table register here.
     */
    private Vector driveDefinitionListeners = new Vector();

    private AbstractConfigWizard wizard;

    private JButton addLogicalDriveButton;
    private JButton replicateLogicalDriveButton;
    private JComboBox replicateLogicalDriveBox;
    protected JScrollPane scrollPane;
    /**
     * Whether this is a BasicArray or a SpannedArray decides which drive class actionPerformed
     * creates and how addDetail adds it and removeDetail removes it.
     */
    private Array tabArray;
    protected Adapter adapter;

    protected JPanel leftPanel;
    protected JPanel rightPanel;
    protected JPanel detailPanel;
    protected JSplitPane splitPane;
    /**
     * Shared grid position for detail rows. Each drawDetail call moves gridy down one row, and
     * only updateDetailPanel() resets it, so an incremental draw always appends below the last row
     * drawn.
     */
    private GridBagConstraints detailConstraints = new GridBagConstraints();

    /**
     * Set by addDetail and removeDetail, and cleared by ScrollAdjustmentListener after one jump to
     * the bottom.
     */
    private boolean scrollToBottom = true;
    /**
     * Set only at the end of init(); updateInterface returns at once while this is false.
     */
    private boolean initialized = false;
    /**
     * Shared preferred size for header labels and non-button row cells, so header columns and row
     * columns get the same widths.
     */
    protected Dimension preferredDimension = new Dimension(50, 20);
    private ConfigLogicalDrivesPanel configLogicalDrivesPanel;

    /**
     * These three cached size objects are created on first use and then updated in place, so
     * repeated getter calls return the same instance.
     */
    private RaidObjectSize minSizeObj;
    private RaidObjectSize totalUsedSpaceSizeObj;
    private RaidObjectSize freeSpaceSizeObj;

//
//
//      constructor
//
    public ConfigLogicalDrivesTab(AbstractConfigWizard wizard, Array array, Adapter ad)
    {
        // BorderLayout lets the split pane added in init() fill the whole tab.
        super(new BorderLayout());
        this.wizard = wizard;
        this.tabArray = array;
        this.adapter = ad;
    }

    /**
     * The left panel is built first so its pie chart and space table are registered as listeners
     * before the final notify. initialized is set before notify so listeners that call back into
     * updateInterface see a fully built tab.
     */
    public void init()
    {
        createLeftPanel();
        createRightPanel();
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        add(splitPane);
        setVisible(true);
        initialized = true;
        notifyDriveDefinitionListeners(0);
    }


    /**
     * Needs init() to have run, because addLogicalDriveButton is only created in createRightPanel;
     * it always returns true.
     */
    boolean initFocus()
    {
        addLogicalDriveButton.requestFocus();
        return true;
    }

    private void createLeftPanel()
    {
        // The anonymous subclass overrides getInsets to give a 5-pixel margin on three sides and
        // 10 pixels at the bottom.
        leftPanel = new JPanel(new BorderLayout())
        {
            public Insets getInsets()
            {
                return new Insets(5, 5, 10, 5);
            }
        };
        // pieChart is a field declared near the end of the class; it is registered as a
        // drive-definition listener below.
        pieChart = new ConfigPieChart(this);
        leftPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        leftPanel.setMinimumSize(new Dimension(200, 1));
        leftPanel.setPreferredSize(new Dimension(140, 280));
        JTable arraySpaceTable = getArraySpaceTable();
        leftPanel.add(pieChart, BorderLayout.CENTER);
        leftPanel.add(arraySpaceTable, BorderLayout.SOUTH);
        // The cast relies on getArraySpaceTable always building its table on a
        // ConfigArraySpaceTableModel.
        addDriveDefinitionListener((ConfigArraySpaceTableModel) (arraySpaceTable.getModel()));
        addDriveDefinitionListener(pieChart);
    }



    /**
     * Builds a new table and model on each call. The left panel gets one, and storage-enclosure
     * adapters get a second one in the right panel; each model is registered as a listener
     * separately.
     */
    protected JTable getArraySpaceTable()
    {
        ConfigArraySpaceTableModel arraySpaceModel = new ConfigArraySpaceTableModel(this);
        JTable arraySpaceTable = new JTable(arraySpaceModel);
        arraySpaceTable.setTableHeader(null);
        arraySpaceTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        arraySpaceTable.setOpaque(false);


        // The table is non-opaque, so the Number and Object default renderers are also made
        // non-opaque to let cells show the panel background. If a class lookup fails, the
        // renderers are left as they are.
        try
        {
            DefaultTableCellRenderer rN =
                (DefaultTableCellRenderer) (arraySpaceTable.getDefaultRenderer(Class.forName("java.lang.Number")));
            DefaultTableCellRenderer rO =
                (DefaultTableCellRenderer) (arraySpaceTable.getDefaultRenderer(Class.forName("java.lang.Object")));
            rN.setOpaque(false);
            rO.setOpaque(false);
            arraySpaceTable.setDefaultRenderer(Class.forName("java.lang.Number"), rN);
            arraySpaceTable.setDefaultRenderer(Class.forName("java.lang.Object"), rO);
        }
        catch(ClassNotFoundException e)
        {
        }

        arraySpaceTable.setShowGrid(false);
        arraySpaceTable.setFont(new Font("Dialog", 0, 10));
        arraySpaceTable.setRowSelectionAllowed(false);
        arraySpaceTable.setColumnSelectionAllowed(false);
        arraySpaceTable.setCellSelectionEnabled(false);
        arraySpaceTable.getAccessibleContext().setAccessibleName(tabArray.getShortDisplayName());

        TableColumnModel tcm = arraySpaceTable.getColumnModel();
        tcm.getColumn(2);

        return arraySpaceTable;
    }


    /**
     * The detail grid sits at NORTH of a holder panel so rows stay packed at the top instead of
     * stretching to fill the viewport. The header panel is the scroll pane's column header, so
     * headers stay fixed while rows scroll.
     */
    protected void createRightPanel()
    {
        rightPanel = new JPanel(new BorderLayout());
        detailPanel = new JPanel(new GridBagLayout());
        // At this point the row list is still empty, so this only clears the grid and resets
        // detailConstraints.
        updateDetailPanel();

        JPanel detailPanelScroll = new JPanel();
        detailPanelScroll.setLayout(new BorderLayout());

        // need a panel to lay out BorderLayout.NORTH
        JPanel detailPanelHolder = new JPanel(new BorderLayout());
        detailPanelHolder.add(detailPanel, BorderLayout.NORTH);
        detailPanelScroll.add(detailPanelHolder);

        scrollPane = new JScrollPane(detailPanelScroll);
        scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));

        scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        scrollPane.setMinimumSize(new Dimension(1, 1));
        scrollPane.setPreferredSize(new Dimension(420, 280));


        // Makes the view jump to the newest row once after addDetail or removeDetail sets the
        // scroll flag.
        scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener());

        scrollPane.setColumnHeaderView(getHeaderPanel());
        Vector logicalDrives = tabArray.getLogicalDriveCollection(null);
        // LogicalDriveTypeComparator puts drives that already exist before new ones, so existing
        // rows are drawn first.
        Collections.sort(logicalDrives, new LogicalDriveTypeComparator());
        LogicalDrive drive;

        Enumeration e = logicalDrives.elements();

        while (e.hasMoreElements())
        {

            drive = (LogicalDrive) e.nextElement();
            // Only new drives get a row unless wizard.getArrays() returns non-null, in which case
            // every drive on the array gets a row.
            if ((drive instanceof NewBasicLogicalDrive) || (drive instanceof NewHLogicalDrive)
                || ((wizard.getArrays()) != null))
            {

                ConfigLogicalDriveDetail detail = getDetail(drive);
                // existing=true keeps addDetail from adding the drive to the array a second time.
                addDetail(detail, true);
                // Starts every row with Delete disabled; updateInterface later sets each row's
                // delete button by its own rules.
                detail.enableDeleteButton(false);
            }
        }

        addLogicalDriveButton = new JButton(JCRMUtil.getNLSString("logPanelAddButton"),
            JCRMImageIcon.getIcon("config/s_ld.gif"));
        replicateLogicalDriveButton = new JButton(JCRMUtil.getNLSString("logPanelReplicateButton"),
            JCRMImageIcon.getIcon("config/s_ld.gif"));
        replicateLogicalDriveBox = new JComboBox();
        // Left empty here; updateReplicateLogicalDriveBox fills it with counts.
        replicateLogicalDriveBox.setPreferredSize(new Dimension(40, 23));

        // The buttons above are always created, so updateInterface can enable or disable them. The
        // add panel is shown only when the adapter allows more than one logical drive per array.
        if (adapter.getMaxLogicalDrivesPerArray() > 1)
        {
            JPanel addPanel = new JPanel(new BorderLayout());
            Box buttonBox = Box.createHorizontalBox();

            buttonBox.add(addLogicalDriveButton);
            addLogicalDriveButton.addActionListener(this);

            if (adapter instanceof StorageEnclosure)
            {

                // Storage-enclosure adapters get a second space table beside the buttons. Its
                // first three columns are set to 50 pixels each.
                JTable arraySpaceTable = getArraySpaceTable();
                arraySpaceTable.setBorder(BorderFactory.createEtchedBorder());

                addPanel.add(arraySpaceTable, BorderLayout.WEST);

                TableColumn column = null;

                for (int i = 0; i < 3; i++)
                {
                    column = arraySpaceTable.getColumnModel().getColumn(i);
                    column.setPreferredWidth(50);
                }

                addDriveDefinitionListener((ConfigArraySpaceTableModel) (arraySpaceTable.getModel()));

                replicateLogicalDriveButton.addActionListener(this);

                buttonBox.add(Box.createHorizontalStrut(20));
                buttonBox.add(replicateLogicalDriveButton);
                buttonBox.add(Box.createHorizontalStrut(1));
                buttonBox.add(new JLabel(JCRMUtil.getNLSString("logPanelReplicateTimes")));
                buttonBox.add(Box.createHorizontalStrut(1));
                JPanel panel = new JPanel();
                panel.add(replicateLogicalDriveBox);
                buttonBox.add(panel);
            }

            JPanel buttonPanel = new JPanel();
            buttonPanel.add(buttonBox);

            addPanel.add(buttonPanel, BorderLayout.CENTER);

            addPanel.setBorder(BorderFactory.createEtchedBorder());

            rightPanel.add(addPanel, BorderLayout.SOUTH);
        }

        rightPanel.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Every row object is made through this method, both for the drives loaded in createRightPanel
     * and for the new ones made in actionPerformed.
     */
    protected ConfigLogicalDriveDetail getDetail(LogicalDrive drive)
    {
        return new ConfigLogicalDriveDetail(this, drive);

    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void setInitialized(boolean initialize)
    {
        initialized = initialize;
    }


    /**
     * Header cells are placed by gridx in the order of this vector, just as drawDetail places row
     * components, so columns line up only if both orders match. The stripe-size column appears
     * only for StorageEnclosure adapters, and the controller column only for a
     * NimitzStorageEnclosure whose platform is not "europa".
     */
    protected Vector getHeaders()
    {
        // This first label only supplies the default font name; every header uses that font,
        // plain, at size 11.
        JLabel j = new JLabel();
        Font font = new Font(j.getFont().getName(), Font.PLAIN, 11);
        Vector v = new Vector();
        j = new JLabel(JCRMUtil.getNLSString("logPanelLogDrive"), SwingConstants.CENTER);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        j = new JLabel(JCRMUtil.getNLSString("logPanelRAIDLabel"), SwingConstants.CENTER);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        if (adapter instanceof StorageEnclosure)
        {
            j = new JLabel(JCRMUtil.getNLSString("logPanelStripeSize"), SwingConstants.CENTER);
            j.setBorder(BorderFactory.createEtchedBorder());
            j.setFont(font);
            v.addElement(j);
        }

        // The unit string comes from the total array size object, so the data, parity and total
        // headers use the same unit as the sizes shown.
        Object args[] =
        {
            getDisplayUnitString()
        };

        j = new JLabel(JCRMUtil.makeNLSString("logPanelDataLabel", args), SwingConstants.CENTER);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        j = new JLabel(JCRMUtil.makeNLSString("logPanelParityLabel", args), SwingConstants.CENTER);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        j = new JLabel(JCRMUtil.makeNLSString("logPanelTotalLabel", args), SwingConstants.CENTER);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        if ( (adapter instanceof NimitzStorageEnclosure) && !((NimitzStorageEnclosure)adapter).getPlatform().equals("europa"))
        {
            j = new JLabel(JCRMUtil.getNLSString("logPanelControllerLabel"), SwingConstants.CENTER);
            j.setBorder(BorderFactory.createEtchedBorder());
            j.setFont(font);
            v.addElement(j);
        }

        return v;
    }


    public void addDriveDefinitionListener(ConfigDriveDefinitionListener listener)
    {
        driveDefinitionListeners.addElement(listener);
    }

    public void removeDriveDefinitionListener(ConfigDriveDefinitionListener listener)
    {
        driveDefinitionListeners.removeElement(listener);
    }

    /**
     * Passes the change code straight to each listener. This class sends 0 after init and after
     * adding drives, and 3 after a removal.
     */
    public void notifyDriveDefinitionListeners(int changeType)
    {

        Enumeration e = driveDefinitionListeners.elements();

        while (e.hasMoreElements())
        {
            ConfigDriveDefinitionListener listener = (ConfigDriveDefinitionListener) e.nextElement();
            listener.driveDefinitionChanged(changeType);
        }
    }

    /**
     * Add creates one drive sized to all free space. Replicate creates as many drives as are
     * selected in the combo box, each the size of the last row. Input is blocked for the whole
     * loop.
     */
    public void actionPerformed(ActionEvent evt)
    {

        if (evt.getSource() != addLogicalDriveButton && evt.getSource() != replicateLogicalDriveButton)
        {
            return;
        }

        int loopCount = 1;
        if(evt.getSource() == replicateLogicalDriveButton)
        {
                // The combo box holds only Integer items, put there by
                // updateReplicateLogicalDriveBox.
                loopCount = ((Integer)replicateLogicalDriveBox.getSelectedItem()).intValue();
        }

        wizard.getLaunch().blockInput(true);

        for (int i = 0; i < loopCount; i++)
        {
            LogicalDrive drive;
            // Each pass adds a drive to the array and a row to the list, so later passes see less
            // free space and a new last row.
            if (tabArray instanceof BasicArray)
            {
                // The "configMode" wizard property selects config type 1 for "express" and 2 for
                // any other value.
                int configType = wizard.getNavigator().getProperty("configMode").equals("express") ? 1
                                                                                                  : 2;
                NewBasicLogicalDrive basicDrive = new NewBasicLogicalDrive(adapter, tabArray, configType);
                // The drive gets an ID before it is attached to the adapter's logical drive
                // container.
                basicDrive.assignID();
                basicDrive.setParent(adapter.getLogicalDrivesContainer(), true);
                drive = basicDrive;
                // When the adapter reports supports(40) and the array already has drives, the new
                // drive takes the first drive's RAID level as a temporary level.
                if (adapter.supports(40) && (tabArray.getLogicalDriveCount() > 0))
                {
                    basicDrive.setTemporaryRaidLevel(tabArray.getFirstLogicalDrive().getRaidLevel());
                }
            }
            else
            {
                // For spanned arrays, the RAID level comes from the first detail row, so that row
                // must exist.
                ConfigLogicalDriveDetail firstDetail = (ConfigLogicalDriveDetail) logicalDriveDetails.elementAt(0);
                NewHLogicalDrive hDrive = new NewHLogicalDrive(adapter, tabArray, firstDetail.getRaidLevel());
                hDrive.assignID();
                hDrive.setParent(adapter.getLogicalDrivesContainer(), true);
                drive = hDrive;
            }

            // Replicate copies the last row's data plus parity space. Because the row just added
            // becomes the new last row, every copy has the original size. For example, if the last
            // row is 300 and 3 copies are chosen, three drives of 300 are added.
            if(evt.getSource() == replicateLogicalDriveButton)
            {
                ((NewDriveInterface) drive).setInitialSizes(getLastDetail().getDataSpace() + getLastDetail().getParitySpace());
            }
            else
            {
                ((NewDriveInterface) drive).setInitialSizes(getFreeSpace());
            }

            ConfigLogicalDriveDetail detail = getDetail(drive);
            addDetail(detail, false);
            detail.setDataFieldSelected(true);
            detail.requestFocus();
        }

        // The box is refilled after adding, because the replicate count depends on the free space
        // and slots left.
        updateReplicateLogicalDriveBox();
        notifyDriveDefinitionListeners(0);
        wizard.getLaunch().blockInput(false);
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // Logical Drive Detail Routines
    //
    ////////////////////////////////////////////////////////////////////////

    public void addDetail(ConfigLogicalDriveDetail detail, boolean existing)
    {
        // Raising the flag makes the scroll listener show the newly appended row.
        setScrollToBottom(true);

        logicalDriveDetails.addElement(detail);

        // Rows for drives already on the array (existing=true) are only displayed. New rows also
        // add their drive to tabArray as a BasicLogicalDrive or HLogicalDrive, depending on the
        // array type.
        if (!existing)
        {
            if (tabArray instanceof BasicArray)
            {
                ((BasicArray) tabArray).add( (BasicLogicalDrive) (detail.getLogicalDrive()));
            }
            else
            {
                ((SpannedArray) tabArray).add( (HLogicalDrive) (detail.getLogicalDrive()));
            }
        }

        // Appends only the last row instead of redrawing the whole grid; this relies on
        // detailConstraints still pointing at the previously drawn row.
        updateDetailPanel(false);
    }

    /**
     * The drive is removed through adapter.removeNewLogicalDrive with a cast to a new drive type,
     * so this method is meant for rows of drives that do not exist yet.
     */
    public void removeDetail(ConfigLogicalDriveDetail detail)
    {
        setScrollToBottom(true);

        logicalDriveDetails.removeElement(detail);
        LogicalDrive driveToRemove = detail.getLogicalDrive();
        if (tabArray instanceof BasicArray)
        {
            adapter.removeNewLogicalDrive((NewBasicLogicalDrive) driveToRemove);
        }
        else
        {
            adapter.removeNewLogicalDrive((NewHLogicalDrive) driveToRemove);
        }

        // Removing a row from the middle shifts every later row, so the whole grid is rebuilt
        // rather than patched.
        updateDetailPanel();
        notifyDriveDefinitionListeners(3);
    }


    /**
     * Returns null on an empty list. getReplicateCount, actionPerformed and updateInterface call
     * methods on the result directly, so they need at least one row.
     */
    private ConfigLogicalDriveDetail getLastDetail()
    {
        int size = logicalDriveDetails.size();
        if (size == 0)
        {
            return null;
        }
        return (ConfigLogicalDriveDetail) logicalDriveDetails.elementAt(size - 1);
    }

    /**
     * Uses its own constraints with the same weightx and fill as the rows, so headers take column
     * widths matching the detail grid.
     */
    public JPanel getHeaderPanel()
    {
        JPanel headerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints detailConstraints = new GridBagConstraints();
        detailConstraints.gridx = 0;
        detailConstraints.gridy = 0;
        // Only takes one cell
        detailConstraints.gridwidth = 1;
        detailConstraints.gridheight = 1;
        // No inner padding
        // Expand to fill width
        detailConstraints.weightx = 1;
        detailConstraints.fill = GridBagConstraints.HORIZONTAL;
        // No anchoring is necessary
        // No insets are required


        Vector headers = getHeaders();
        Enumeration e = headers.elements();
        JComponent c;
        while (e.hasMoreElements())
        {
            c = (JComponent) e.nextElement();
            c.setPreferredSize(preferredDimension);
            headerPanel.add(c, detailConstraints);
            detailConstraints.gridx++;
        }

        // The placeholder sits at the end of the header row, above the rows' delete buttons. It is
        // sized like a Delete button shortened by 6 pixels, the same shrink drawDetail applies to
        // row buttons, so the columns to its left stay aligned.
        if (adapter.getMaxLogicalDrivesPerArray() > 1)
        {
            JButton dummyButton = new JButton(JCRMUtil.getNLSString("logPanelDeleteButton"));
            Dimension d = dummyButton.getPreferredSize();
            Dimension dummyDimension = new Dimension(d.width, d.height - 6);

            JPanel dummyPanel = new JPanel();
            dummyPanel.setPreferredSize(dummyDimension);
            headerPanel.add(dummyPanel, detailConstraints);
        }

        return headerPanel;
    }

    /**
     * true rebuilds every row; false draws only the last row below the rows already shown.
     */
    private void updateDetailPanel(boolean redraw)
    {
        if (redraw)
        {
            updateDetailPanel();
        }
        else
        {
            drawDetail(getLastDetail());
        }
    }

    /**
     * gridy is raised before drawing, so after a reset to 0 the first row lands on gridy 1. For
     * example, after a full redraw of two rows gridy is 2, and the next appended row goes on gridy
     * 3.
     */
    private void drawDetail(ConfigLogicalDriveDetail detail)
    {
        Vector v = detail.getDetailComponents();
        Component c;
        detailConstraints.gridx = 0;
        detailConstraints.gridy++;

        for (Enumeration e1 = v.elements(); e1.hasMoreElements();)
        {
            // fill is reset for each component because a button before it may have switched it to
            // NONE.
            detailConstraints.fill = GridBagConstraints.HORIZONTAL;
            c = (Component) e1.nextElement();

            // Buttons keep their natural width and lose 6 pixels of height; every other component
            // gets the shared preferredDimension.
            if (c instanceof JButton)
            {
                JButton button = (JButton) c;
                detailConstraints.fill = GridBagConstraints.NONE;
                Dimension d = button.getPreferredSize();
                button.setPreferredSize(new Dimension(d.width, d.height - 6));

            }
            else
            {
                ( (JComponent) c).setPreferredSize(preferredDimension);
            }

            detailPanel.add(c, detailConstraints);

            detailConstraints.gridx++;
        }
    }

    /**
     * Removes every component and redraws rows from logicalDriveDetails. The 2-pixel top inset
     * spaces rows apart. This method does not revalidate the panel itself.
     */
    public void updateDetailPanel()
    {
        detailPanel.removeAll();
        detailConstraints.gridx = 0;
        detailConstraints.gridy = 0;
        // Only takes one cell
        detailConstraints.gridwidth = 1;
        detailConstraints.gridheight = 1;
        // No inner padding
        // Expand to fill width
        detailConstraints.weightx = 1;
        detailConstraints.fill = GridBagConstraints.HORIZONTAL;
        // No anchoring is necessary
        detailConstraints.insets = new Insets(2, 0, 0, 0);

        Enumeration e = logicalDriveDetails.elements();
        ConfigLogicalDriveDetail detail;

        while (e.hasMoreElements())
        {
            detail = (ConfigLogicalDriveDetail) e.nextElement();

            drawDetail(detail);
        }

    }

    /**
     * Refreshes button and pulldown states from the current array and rows. The steps are: find
     * the controller ID for enclosures, set Add and Replicate, set each row's controller pulldown
     * and Delete button, then lock or unlock RAID level and stripe size.
     */
    public void updateInterface()
    {

        if (!initialized)
        {
            return;
        }

        int controllerID = 0;
        if (adapter instanceof StorageEnclosure)
        {
            updateReplicateLogicalDriveBox();
            // For enclosures, a new first drive supplies its own controller ID. An existing first
            // drive supplies the ID of its array's controller. The array needs at least one drive.
            LogicalDrive firstLogicalDrive = tabArray.getLogicalDriveAt(0);
            if ( (firstLogicalDrive instanceof NewBasicLogicalDrive) || (firstLogicalDrive instanceof NewHLogicalDrive))
            {
                controllerID = ((NewDriveInterface) firstLogicalDrive).getControllerID();
            }
            else
            {
                controllerID = ((StorageArrayIntf) firstLogicalDrive.getArray()).getController().getID();
            }

        }

        if (hasLogicalDriveSlotAvailable())
        {
            // Add is disabled when free space is at most the minimum drive size or any
            // non-snapshot row is below it. For example, with a minimum of 4, free space of 4
            // disables Add and free space of 5 enables it.
            if (getFreeSpace() <= getMinimumDriveSize() || !validateDriveSizes())
            {
                addLogicalDriveButton.setEnabled(false);
                addLogicalDriveButton.setToolTipText(null);

                replicateLogicalDriveButton.setEnabled(false);
                replicateLogicalDriveButton.setToolTipText(null);

                replicateLogicalDriveBox.setEnabled(false);

            }
            else
            {
                addLogicalDriveButton.setEnabled(true);

                // Replicate is enabled only if one more copy of the last row fits. For example, a
                // last row of 300 with 250 free disables it.
                if((getLastDetail().getDataSpace() + getLastDetail().getParitySpace()) <= getFreeSpace())
                {
                    replicateLogicalDriveButton.setEnabled(true);
                    replicateLogicalDriveBox.setEnabled(true);
                }
                else
                {
                    replicateLogicalDriveButton.setEnabled(false);
                    replicateLogicalDriveBox.setEnabled(false);
                }

            }

        }
        else
        {
            if (addLogicalDriveButton != null)
            {

                addLogicalDriveButton.setEnabled(false);
                addLogicalDriveButton.setToolTipText(null);

                replicateLogicalDriveButton.setEnabled(false);
                replicateLogicalDriveButton.setToolTipText(null);

                replicateLogicalDriveBox.setEnabled(false);
            }
        }

        Enumeration e = enumerateLogicalDriveDetails();
        ConfigLogicalDriveDetail detail;
        while (e.hasMoreElements())
        {
            detail = (ConfigLogicalDriveDetail) e.nextElement();

            // On non-"europa" Nimitz enclosures every row shows the first drive's controller. The
            // controller can be changed only while the array has at most one drive and the row is
            // editable.
            if ( (adapter instanceof NimitzStorageEnclosure) && !((NimitzStorageEnclosure)adapter).getPlatform().equals("europa"))
            {
                detail.setControllerID(controllerID);

                if (getLogicalDriveCount() <= 1 && detail.isEditable())
                {
                    detail.setControllerPulldownEnabled(true);
                }
                else
                {
                    detail.setControllerPulldownEnabled(false);
                }

            }

            // When there is exactly one new drive, Delete is disabled on every row. Rows that are
            // not editable never get Delete.
            if ( (getNewLogicalDriveCount() == 1) || (!detail.isEditable()))
            {
                detail.enableDeleteButton(false);
            }
            else
            {
                detail.enableDeleteButton(true);
            }
        }

        // With more than one row on a spanned array, or on a supports(40) adapter, RAID level and
        // stripe size are locked on every row. This keeps later drives on the settings taken from
        // the first drive.
        if ( (tabArray instanceof SpannedArray) || (adapter.supports(40)))
        {
            ConfigLogicalDriveDetail detail_;
            if (logicalDriveDetails.size() > 1)
            {
                for (int i = 0; i < logicalDriveDetails.size(); i++)
                {
                    detail_ = (ConfigLogicalDriveDetail) logicalDriveDetails.elementAt(i);
                    detail_.setRaidLevelPulldownEnabled(false);
                    detail_.setStripeSizePulldownEnabled(false);
                }
            }
            else if (logicalDriveDetails.size() == 1)
            {
                detail_ = (ConfigLogicalDriveDetail) logicalDriveDetails.elementAt(0);
                LogicalDrive logicalDrive_ = tabArray.getLogicalDriveAt(0);
                if (logicalDrive_ instanceof NewBasicLogicalDrive)
                {
                    NewBasicLogicalDrive newBasicLogicalDrive = (NewBasicLogicalDrive) logicalDrive_;
                    if (newBasicLogicalDrive.getFixedRaidLevel())
                    {
                        detail_.setRaidLevelPulldownEnabled(false);

                    }
                    else
                    {
                        detail_.setRaidLevelPulldownEnabled(true);

                    }

                    if (newBasicLogicalDrive.getFixedController())
                    {
                        detail_.setControllerPulldownEnabled(false);
                    }
                    else
                    {
                        detail_.setControllerPulldownEnabled(true);
                    }
                }
                else if (logicalDrive_ instanceof NewHLogicalDrive)
                {
                    NewHLogicalDrive newHLogicalDrive = (NewHLogicalDrive) logicalDrive_;
                    if (newHLogicalDrive.getFixedRaidLevel())
                    {
                        detail_.setRaidLevelPulldownEnabled(false);
                    }
                    else
                    {
                        detail_.setRaidLevelPulldownEnabled(true);
                    }
                    if (newHLogicalDrive.getFixedController())
                    {
                        detail_.setControllerPulldownEnabled(false);
                    }
                    else
                    {
                        detail_.setControllerPulldownEnabled(true);
                    }

                }

                detail_.setStripeSizePulldownEnabled(true);

                if (!(tabArray instanceof NewBasicArray) && !(tabArray instanceof NewSpannedArray))
                {
                    detail_.setRaidLevelPulldownEnabled(false);
                    detail_.setStripeSizePulldownEnabled(false);
                    detail_.setControllerPulldownEnabled(false);
                }
            }
        }
    }

    /**
     * The do-while always adds at least the item 1, even when getReplicateCount returns 0 or less.
     * For example, a count of 3 gives the items 1, 2 and 3.
     */
    private void updateReplicateLogicalDriveBox()
    {
        replicateLogicalDriveBox.removeAllItems();

        int i = 0;
        do
        {
            replicateLogicalDriveBox.addItem(new Integer(i + 1));
            i++;
        }
        while (i < getReplicateCount());
    }

    /**
     * Slots are the smaller of per-array slots left (max per array minus rows) and the adapter's
     * free slots; this is then capped by how many copies of the last row fit in free space. For
     * example, max 8 and 2 rows gives 6, adapter slots 4 gives 4, and free 1000 with a last row of
     * 300 gives 3, so the result is 3.
     */
    private int getReplicateCount()
    {
        int arrayLogicalDriveSlotsAvailable = adapter.getMaxLogicalDrivesPerArray() - logicalDriveDetails.size();
        int totalLogicalDriveSlotsAvailable = adapter.getLogicalDriveSlotsAvailable();

        int logicalDriveSlotsAvailable;
        if(arrayLogicalDriveSlotsAvailable > totalLogicalDriveSlotsAvailable)
        {
            logicalDriveSlotsAvailable = totalLogicalDriveSlotsAvailable;
        }
        else
        {
            logicalDriveSlotsAvailable = arrayLogicalDriveSlotsAvailable;
        }

        int logicalDriveSpace = getLastDetail().getDataSpace() + getLastDetail().getParitySpace();
        // A last row below the minimum size yields 0 copies, so it is never offered for
        // replication.
        if(logicalDriveSpace < getMinimumDriveSize())
        {
            return 0;
        }

        int logicalDriveSlotsNeeded = getFreeSpace()/logicalDriveSpace;

        return (logicalDriveSlotsNeeded > logicalDriveSlotsAvailable ? logicalDriveSlotsAvailable : logicalDriveSlotsNeeded);
    }

    public Enumeration enumerateLogicalDriveDetails()
    {
        return logicalDriveDetails.elements();
    }

    public Adapter getAdapter()
    {
        return adapter;
    }

    public int getTotalArraySpace()
    {
        return tabArray.getAvailableSize();
    }

    public RaidObjectSize getTotalArraySpaceSizeObject()
    {
        return tabArray.getAvailableSizeObject();
    }

    public int getLogicalDriveCount()
    {
        return tabArray.getLogicalDriveCount();
    }

    /**
     * Counts only drives of the two New types; it is used to decide whether Delete may be enabled.
     */
    public int getNewLogicalDriveCount()
    {
        int newLogicalDriveCount = 0;

        Vector allLogicalDrives = tabArray.getLogicalDriveCollection(null);
        LogicalDrive drive;
        Enumeration e = allLogicalDrives.elements();
        while (e.hasMoreElements())
        {
            drive = (LogicalDrive) e.nextElement();
            if ((drive instanceof NewBasicLogicalDrive) || (drive instanceof NewHLogicalDrive))
            {
                newLogicalDriveCount++;
            }
        }
        return newLogicalDriveCount;
    }

    /**
     * Existing drives are measured by the real sector counts of their chunks. Planned drives count
     * data plus parity at 2048 sectors per unit. The sector total is then divided by 2048 and
     * rounded up, so a total of 4097 sectors gives 3.
     */
    public int getTotalUsedSpace()
    {
        double spaceMB;
        long space = 0;
        LogicalDrive ld;
        Chunk chunk;
        Enumeration e = tabArray.enumerateLogicalDrives();
        while (e.hasMoreElements())
        {
            ld = (LogicalDrive) e.nextElement();
            if (ld.exists())
            {
                Enumeration e2 = ld.enumerateChunks();
                while (e2.hasMoreElements())
                {
                    chunk = (Chunk) e2.nextElement();
                    space += chunk.getLongSectorCount();
                }
            }
            else
            {
                // The multiplication by 2048L is done in long, so large sizes do not wrap when
                // added to the long sector total.
                space += (ld.getDataSpace() + ld.getParitySpace()) * 2048L;
            }
        }

        spaceMB = space / 2048.0;

        return (int) Math.ceil(spaceMB);
    }

    public RaidObjectSize getTotalUsedSpaceSizeObject()
    {
        if (totalUsedSpaceSizeObj == null)
        {
            totalUsedSpaceSizeObj = new RaidObjectSize(getTotalUsedSpace());
        }
        else
        {
            totalUsedSpaceSizeObj.setMegaBytes(getTotalUsedSpace());
        }

        return totalUsedSpaceSizeObj;
    }

    /**
     * Returns 0 when the first drive's RAID level is 94 or 52, the same two levels isArray5Eor5EE
     * tests. Otherwise it returns available minus used, for example 10000 minus 6000 gives 4000.
     * The array must hold at least one drive.
     */
    public int getFreeSpace()
    {
        Vector logicalDrives = tabArray.getLogicalDriveCollection(null);
        int firstRaidLevel = ( ( (LogicalDrive) (logicalDrives.elementAt(0))).getRaidLevel());
        if ( (firstRaidLevel == 94) || (firstRaidLevel == 52))
        {
            return 0;
        }
        int freeSpace = getTotalArraySpace() - getTotalUsedSpace();
        return freeSpace;
    }

    public RaidObjectSize getFreeSpaceSizeObject()
    {
        if (freeSpaceSizeObj == null)
        {
            freeSpaceSizeObj = new RaidObjectSize(getFreeSpace());
        }
        else
        {
            freeSpaceSizeObj.setMegaBytes(getFreeSpace());
        }

        return freeSpaceSizeObj;
    }

    /**
     * Returns false once the array's drive count equals adapter.getLimit(9). Basic arrays then
     * need a free adapter slot, and spanned arrays ask the adapter whether a spanned-drive slot is
     * free.
     */
    private boolean hasLogicalDriveSlotAvailable()
    {
        if (tabArray.getLogicalDriveCount() == adapter.getLimit(9))
        {
            return false;
        }

        if (tabArray instanceof BasicArray)
        {
            if (adapter.getLogicalDriveSlotsAvailable() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return adapter.hasHLogicalDriveSlotAvailable();
        }
    }

    /**
     * Returns -1 when the row is not in the list.
     */
    public int getIndexInDriveDetails(ConfigLogicalDriveDetail detail)
    {
        return logicalDriveDetails.indexOf(detail);
    }

    /**
     * Returns the array's numeric ID, not the Array object.
     */
    public int getArray()
    {
        return tabArray.getID();
    }

    /**
     * The minimum size is the array's hard drive count in the same size units as data and parity;
     * for example, 3 hard drives give a minimum of 3.
     */
    public int getMinimumDriveSize()
    {
        return tabArray.getHardDriveCount();
    }

    public RaidObjectSize getMinimumDriveSizeObject()
    {
        if (minSizeObj == null)
        {
            minSizeObj = new RaidObjectSize(getMinimumDriveSize());
        }
        else
        {
            minSizeObj.setMegaBytes(getMinimumDriveSize());
        }

        return minSizeObj;
    }

    /**
     * Snapshot rows are skipped, and an empty list passes. Any other row whose data plus parity is
     * below the minimum fails.
     */
    public boolean validateDriveSizes()
    {
        ConfigLogicalDriveDetail detail;
        for (int i = 0; i < logicalDriveDetails.size(); i++)
        {
            detail = (ConfigLogicalDriveDetail) logicalDriveDetails.elementAt(i);

            // snapshots are exempt from the minimum size
            if (detail.isSnapshot())
            {
                continue;
            }

            if (detail.getDataSpace() + detail.getParitySpace() < getMinimumDriveSize())
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Reads the first row, so there must be at least one row.
     */
    public boolean isArray5Eor5EE()
    {
        ConfigLogicalDriveDetail detail = (ConfigLogicalDriveDetail) logicalDriveDetails.firstElement();
        if (detail != null)
        {
            return (detail.getRaidLevel() == 94 || detail.getRaidLevel() == 52);
        }
        return false;
    }

    public boolean isBasicArray()
    {
        return (tabArray instanceof BasicArray);

    }

    public boolean isSpannedArray()
    {
        return (tabArray instanceof SpannedArray);
    }

    public void setScrollToBottom(boolean bottom)
    {
        scrollToBottom = bottom;
    }

    public boolean isScrollToBottom()
    {
        return scrollToBottom;
    }

    /**
     * Jumps to the bottom only once per raised flag, and only when the user is not dragging the
     * scroll bar. Every adjustment still revalidates the scroll pane.
     */
    public class ScrollAdjustmentListener implements AdjustmentListener
    {

        public void adjustmentValueChanged(AdjustmentEvent e) {
            JScrollBar vBar = scrollPane.getVerticalScrollBar();
            if ( isScrollToBottom() && !vBar.getValueIsAdjusting() ) {
                vBar.setValue( vBar.getMaximum() );
                setScrollToBottom(false);
            }
            scrollPane.invalidate();
            scrollPane.validate();
        }
    }

    // Sorts existing logical drives before new ones
    private class LogicalDriveTypeComparator implements Comparator
    {
        /**
         * Returns -1 when only the other drive is new and 1 when only this drive is new. Drives of
         * the same kind fall back to LogicalDrive.compareTo. For example, existing compared with
         * new gives -1, so existing drives sort first.
         */
        public int compare(Object ld, Object otherLd)
        {
            LogicalDrive logicalDrive = (LogicalDrive) ld;
            LogicalDrive otherLogicalDrive = (LogicalDrive) otherLd;

            if ( ! (
                (
                    (logicalDrive instanceof NewBasicLogicalDrive) ||
                    (logicalDrive instanceof NewHLogicalDrive)
                ) &&
                (
                    (otherLogicalDrive instanceof NewBasicLogicalDrive) ||
                    (otherLogicalDrive instanceof NewHLogicalDrive)
                )
               )
               &&

                (
                    (otherLogicalDrive instanceof NewBasicLogicalDrive) ||
                    (otherLogicalDrive instanceof NewHLogicalDrive)
                )
               )
            {
                return -1;
            }
            else if ( (
                    (logicalDrive instanceof NewBasicLogicalDrive) ||
                    (logicalDrive instanceof NewHLogicalDrive)
                )
                &&
               !(
                    (otherLogicalDrive instanceof NewBasicLogicalDrive) ||
                    (otherLogicalDrive instanceof NewHLogicalDrive)
                )
               )
            {
                return 1;
            }
            else
            {
                return logicalDrive.compareTo(otherLogicalDrive);
            }
        }
    }


    private ConfigPieChart pieChart;
    private int totalArraySpace;
    private int totalUsedSpace;



    /**
     * Stores the owning panel for getPanel; nothing else in this class reads it.
     */
    public void setPanel(ConfigLogicalDrivesPanel panel)
    {
        configLogicalDrivesPanel = panel;
    }

    public ConfigLogicalDrivesPanel getPanel()
    {
        return configLogicalDrivesPanel;
    }

    /**
     * Both the unit code and the unit string come from the total array size object, so headers and
     * sizes use one unit.
     */
    public int getDisplayUnit()
    {
        return getTotalArraySpaceSizeObject().getDisplayParm();
    }
    public String getDisplayUnitString()
    {
        return getTotalArraySpaceSizeObject().getDisplayUnit();
    }

}
