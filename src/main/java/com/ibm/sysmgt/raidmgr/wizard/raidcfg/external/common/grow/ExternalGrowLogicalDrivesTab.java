package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.grow;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDrivesTab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard tab for growing the logical drives of one array. Each drive gets a detail row under a
 * fixed header row, and the header order here fixes the column order.
 */
public class ExternalGrowLogicalDrivesTab extends ExternalConfigLogicalDrivesTab implements Constants, WizardConstants
{
    private Array tabArray;
    private AbstractConfigWizard wizard;

    /**
     * Constructor
     */
    public ExternalGrowLogicalDrivesTab(AbstractConfigWizard wizardIN, Array arrayIN, Adapter adapterIN)
    {
        // call the super class constructor
        super(wizardIN, arrayIN, adapterIN);
        wizard   = wizardIN;
        tabArray = arrayIN;
    }
    
    
    /**
     * Build the Grow Logical Drives panel.
     */
    protected void createRightPanel()
    {
        rightPanel = new JPanel(new BorderLayout());
        
        // create the scrollable area
        detailPanel = new JPanel(new GridBagLayout());
        // Called before any detail is added, so the grid of detailPanel is set up when addDetail
        // fills it.
        updateDetailPanel(); // spaces horizontally header and details components
        
        // make special panels to get the size right
        JPanel detailPanelScroll = new JPanel();
        detailPanelScroll.setLayout(new BorderLayout());
        JPanel detailPanelHolder = new JPanel(new BorderLayout());
        // Holding the details at NORTH keeps the rows at their natural height at the top, instead
        // of stretching them to fill the viewport.
        detailPanelHolder.add(detailPanel, BorderLayout.NORTH);
        detailPanelScroll.add(detailPanelHolder);
        
        // make a scrollable area
        scrollPane = new JScrollPane(detailPanelScroll);
        scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1,0,0,0,
                                                                     Color.black));
        scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // A 1x1 minimum lets the scroll pane shrink below its content, so scrollbars appear
        // instead of the layout refusing to shrink.
        scrollPane.setMinimumSize(new Dimension(1,1)); // make micro scrollable
        scrollPane.setPreferredSize(new Dimension(420, 280));
        scrollPane.getVerticalScrollBar().addAdjustmentListener(
                                    new ConfigLogicalDrivesTab.ScrollAdjustmentListener());
        // As the column header view, the header row stays in place while the rows scroll
        // vertically.
        scrollPane.setColumnHeaderView(getHeaderPanel());
        
        // create the log. drive details
        // if the caller had specified a Logical Drive, just use the detail for
        // this that logical drive; otherwise create a detail for all logical drives
        if (wizard.getLogicalDrive() == null)
        {
            // Every drive in the array is cast to NimitzVirtualDisk below, so a drive of any other
            // class throws ClassCastException.
            Enumeration e = tabArray.getLogicalDriveCollection(null).elements();
            while (e.hasMoreElements())
            {
                LogicalDrive drive = (LogicalDrive)e.nextElement();

                // If this is a child snapshot array then don't show the array.
                if(((NimitzVirtualDisk)drive).isSnapshotChild())
                    continue;
                
                // create log detail
                ExternalGrowLogicalDriveDetail detail = new ExternalGrowLogicalDriveDetail(this, drive);
                addDetail(detail, true); // 2nd arg = remove button not needed, yet
            }
        }
        else
        {
            // Only the drive the caller chose gets a row. The snapshot-child check above is not
            // applied here.
            ExternalGrowLogicalDriveDetail detail = new ExternalGrowLogicalDriveDetail(this, wizard.getLogicalDrive());
            addDetail(detail, true); // 2nd arg = remove button not needed, yet
        }
        
        // add everything together
        rightPanel.add(scrollPane, BorderLayout.CENTER);
    }
    
    /**
     * Returns the header panel
     */
    public JPanel getHeaderPanel()
    {
        JPanel headerPanel = new JPanel(new GridBagLayout());
        // One header row: each header takes the next column, and weightx 1.0 shares extra width
        // equally among them.
        GridBagConstraints detailConstraints = new GridBagConstraints();
        detailConstraints.gridx = 0;
        detailConstraints.gridy = 0;
        detailConstraints.gridwidth = 1;
        detailConstraints.gridheight = 1;
        detailConstraints.weightx = 1.0;
        detailConstraints.fill = GridBagConstraints.HORIZONTAL;

        Vector headers = getHeaders();
        Enumeration e = headers.elements();
        while (e.hasMoreElements())
        {
            JComponent c = (JComponent)e.nextElement();
            // Every header gets the same preferredDimension, so the columns have equal width.
            c.setPreferredSize(preferredDimension);
            headerPanel.add(c, detailConstraints);
            detailConstraints.gridx++; // next col
        }
        
        return headerPanel;
    }
    
    /**
    *** Gets the headers for the detailed information panels for logical drives.
    **/
    protected Vector getHeaders()
    {
        JLabel j = new JLabel();
        Font font = new Font(j.getFont().getName(), Font.PLAIN, 11);
        // Column order is drive, RAID, data, additional, parity and total, plus controller only
        // for storage enclosures.
        Vector v = new Vector();

        j = new JLabel(JCRMUtil.getNLSString("logPanelLogDrive"), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);
        
        j = new JLabel( JCRMUtil.getNLSString("logPanelRAIDLabel"), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);
        
        // The display unit goes into each size header, so the sizes are labelled in the unit they
        // are shown in.
        Object[] args = { getDisplayUnitString() };
        j = new JLabel( JCRMUtil.makeNLSString("logPanelDataLabel", args), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);
        
        j = new JLabel(JCRMUtil.makeNLSString("logPanelAdditionalLabel", args), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        j = new JLabel(JCRMUtil.makeNLSString("logPanelParityLabel", args), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        j = new JLabel(JCRMUtil.makeNLSString("logPanelTotalLabel", args), JLabel.CENTER);
        j.setBorder( BorderFactory.createEtchedBorder());
        j.setFont(font);
        v.addElement(j);

        if (adapter instanceof StorageEnclosure)
        {
            j = new JLabel(JCRMUtil.getNLSString("logPanelControllerLabel"), JLabel.CENTER);
            j.setBorder( BorderFactory.createEtchedBorder());
            j.setFont(font);
            v.addElement(j);
        }
        
        return v;
    }
    
    /**
     * Updates the status of the LogicalDriveDetails that have been added to this panel.
     * This basically enables/disables the Additional space fields for the Logical drives.
     */
    public void updateDetails()
    {
        // see if the Additional field should be enabled
        int totalGrowth = 0;
        Enumeration e = logicalDriveDetails.elements();
        while (e.hasMoreElements())
        {
            ExternalGrowLogicalDriveDetail d = (ExternalGrowLogicalDriveDetail)e.nextElement();
            int additional = 0 ;
            // Text that does not parse counts as 0 growth rather than aborting the update for the
            // other rows.
            try
            {
                additional = d.getAdditionalSpace();
            }
            catch(NumberFormatException ex)
            {
                additional = 0;
            }
            totalGrowth += additional;
            
            // if they already have space in the Additional Field 
            // leave it enabled even if free space == 0
            if (d.getAdditionalFieldText().equals("0") && getFreeSpace() == 0)
                d.enableAdditionalField(false);
            else
                d.enableAdditionalField(true);
        }
        
        // enable the Finish button if there's been any growth
        wizard.getNavigator().setButtonEnabled(2, (totalGrowth > 0));
    }
    
    /**
     * Returns the total space used by the logical drives in the array.
     */
    public int getTotalUsedSpace()
    {
        // iterate through each of the Logical Drives
        // and get their total size
        int space = 0;
        // Sums data, parity and additional space of every drive. For example 100 + 20 + 30 for one
        // drive and 50 + 10 + 0 for another gives 210.
        Enumeration e = tabArray.enumerateLogicalDrives();
        while(e.hasMoreElements())
        {
            LogicalDrive drive = (LogicalDrive)e.nextElement();
            space += (drive.getDataSpace() + drive.getParitySpace()
                      + drive.getAdditionalSpace());
        }
        
        return space;
    }

} // end ExternalGrowLogicalDrivesTab
