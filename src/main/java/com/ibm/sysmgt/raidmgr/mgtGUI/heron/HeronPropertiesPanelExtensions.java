/*
 * Builds read-only Swing property panels for hard drives, storage enclosures and virtual disks,
 * each a JTable inside a JScrollPane inside a BorderLayout JPanel. Every public builder casts the
 * given RaidObject to the type it expects, sizes an Object[][] from one of that object's
 * collections, and fills one row per element. It then picks localized headers through JCRMUtil and
 * applies the same styling to the table. That styling installs a RaidInfoTableCellRenderer for
 * Object cells, keyed by a Class reference cached in a shared static field that classForName fills
 * on first use. The builders share no other state and can be called in any order.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.MirrorInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidInfoTableCellRenderer;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

/**
 * This class is an extension class for PropertiesPanel.  This class contains all 
 * displays for nimitz type content panels.
*/
public class HeronPropertiesPanelExtensions 
{
	/**
	 * Cached Class for java.lang.Object, null until a builder first needs it; each builder's
	 * ternary loads it once through classForName and then reuses it as the key for
	 * setDefaultRenderer.
	 */
	static Class class$java$lang$Object;
    /**
    * <code>buildHDCapacityPanel</code> builds a sector diagram for the nimitz.
    * @param raidObject - the hard drive
    * @return JPanel - the new capacity panel
    */
    public static JPanel buildHDCapacityPanel(RaidObject raidObject)        
	{
	    JPanel capPanel = new JPanel();        
	    capPanel.setLayout(new BorderLayout());        
	    
	    // The cast throws ClassCastException if the caller passes any RaidObject that is not a
	    // HardDrive.
	    HardDrive harddrive = (HardDrive) raidObject;
	    
	    int numEntries = 0;        
	    int sectorNumber = 0;
	    RaidObjectSize capacity = new RaidObjectSize();        
	    
	    long used = 0;
	    long available = 0;
	    // used, available and capacityInBlocks are all counted in sectors, not bytes;
	    // capacityInBlocks collects the meta chunks and is shown as the reserved total.
	    long capacityInBlocks = 0;
	    long capacityInSectors = 0;                        
	    
	    // Chunk rows list allocated chunks first, then reserved space, then spare space, in the
	    // order these collections return them.
	    Vector v = harddrive.getChunks();
	    v.addAll(harddrive.getReservedSpace());
	    v.addAll(harddrive.getSpareSpace());
	    
		// Count chunks
	    numEntries = 0;
		// This first pass only counts elements, so the table array can be sized before the second
		// pass fills it.
		Enumeration listOfChunkElements = v.elements();	
		while( listOfChunkElements.hasMoreElements() ) {
			numEntries++;
			listOfChunkElements.nextElement();		
		}
		
		// With n chunks, rows 0 to n-1 hold chunks, row n stays blank as a spacer, and rows n+1 to
		// n+4 hold the reserved, used, unused and total summaries; for n = 3 that makes 8 rows,
		// with the summaries at rows 4 to 7.
		Object[][] tableData = new Object[numEntries+5][6];
		
		// Fill chunk data
	    sectorNumber = 0;
		Enumeration listOfChunks = v.elements();	
		while( listOfChunks.hasMoreElements() ) {
			Chunk chunk = (Chunk)listOfChunks.nextElement();
			// Column 0 labels the row by its running index, not by any id taken from the chunk.
			tableData[sectorNumber][0] = JCRMUtil.makeNLSString("sectorNumber",new Object[]{new Integer(sectorNumber)});
			tableData[sectorNumber][1] = new Long(chunk.getLongStartSector());
			tableData[sectorNumber][2] = new Long(chunk.getLongEndSector());
			tableData[sectorNumber][3] = new Long(chunk.getLongSectorCount());
			// Sizes assume 512-byte sectors, so 2048 sectors become 1,048,576 bytes; the same
			// RaidObjectSize is reused for every row, so its display string must be read right
			// after each setBytes.
			capacity.setBytes(chunk.getLongSectorCount() * 512);
			tableData[sectorNumber][4] = capacity.getDisplayStringWithUnit();
            // Type codes map to localized labels: 0 data (with its RAID level), 1 meta, 2 free, 3
            // spare, 5 legacy, and any other code unknown.
            int chunkType = chunk.getType();
            switch( chunkType ) {
                case 0:
                    tableData[sectorNumber][5] = JCRMUtil.makeNLSString("chunkTypeData", new Object[]{RaidLevel.getString(chunk.getRaidLevel())});
                    break;
                case 1:
                    tableData[sectorNumber][5] = JCRMUtil.getNLSString("chunkTypeMeta");
                    break;
                case 2:
                    tableData[sectorNumber][5] = JCRMUtil.getNLSString("chunkTypeFree");
                    break;
                case 3:
                    tableData[sectorNumber][5] = JCRMUtil.getNLSString("chunkTypeSpare");
                    break;
                case 5:
                    tableData[sectorNumber][5] = JCRMUtil.getNLSString("chunkTypeLegacy");
                    break;
                default:
                    tableData[sectorNumber][5] = JCRMUtil.getNLSString("chunkTypeUnknown");
                    break;
            }           
            // A second switch sorts the same chunk into the totals: meta sectors go to the
            // reserved total, free sectors are skipped, and data, spare, legacy and unknown types
            // all count as used.
            switch( chunkType ) {
                case 0:
                    used += chunk.getLongSectorCount();
                    break;
                case 1:
                    capacityInBlocks += chunk.getLongSectorCount();
                    break;
                case 2:
                    break;
                case 3:
                    used += chunk.getLongSectorCount();
                    break;
                default:
                    used += chunk.getLongSectorCount();
                    break;
            }
			// sectorNumber doubles as the row index, so after the loop it equals the chunk count.
			sectorNumber++;
		}
		
		// with no chunks the summary rows start at the first row
		if(sectorNumber == 0)
		{
		    // Setting -1 makes sectorNumber+1 resolve to row 0, so the four summary rows fill rows
		    // 0 to 3 of the five-row array.
		    sectorNumber = -1;
		}
		
		// add calculated entries
		capacityInSectors = harddrive.getLongSectorCount();
		// Unused space is what remains of the drive's sector count after used and reserved
		// sectors; a 10000-sector drive with 6000 used and 500 reserved shows 3500 unused, and a
		// negative result is shown as zero.
		available = capacityInSectors - used - capacityInBlocks;
		if(available < 0)
		    available = 0;
		if(capacityInSectors < 0)
		    capacityInSectors = 0;
		if(used < 0)
		    used = 0;
		if(capacityInBlocks < 0)
		    capacityInBlocks = 0;
		// Summary rows put empty strings in the start, end and type cells and fill only the label,
		// block count and formatted size.
		tableData[sectorNumber+1][0] = JCRMUtil.getNLSString("sectorReserved");
		tableData[sectorNumber+1][1] = "";
		tableData[sectorNumber+1][2] = "";
		tableData[sectorNumber+1][3] = new Long(capacityInBlocks);
		capacity.setBytes(capacityInBlocks * 512);
		tableData[sectorNumber+1][4] = capacity.getDisplayStringWithUnit();
		tableData[sectorNumber+1][5] = "";
		tableData[sectorNumber+2][0] = JCRMUtil.getNLSString("sectorUsed");
		tableData[sectorNumber+2][1] = "";
		tableData[sectorNumber+2][2] = "";
		tableData[sectorNumber+2][3] = new Long(used);
		capacity.setBytes(used * 512);
		tableData[sectorNumber+2][4] = capacity.getDisplayStringWithUnit();
		tableData[sectorNumber+2][5] = "";
		tableData[sectorNumber+3][0] = JCRMUtil.getNLSString("sectorUnused");
		tableData[sectorNumber+3][1] = "";
		tableData[sectorNumber+3][2] = "";
		tableData[sectorNumber+3][3] = new Long(available);
		capacity.setBytes(available * 512);
		tableData[sectorNumber+3][4] = capacity.getDisplayStringWithUnit();
		tableData[sectorNumber+3][5] = "";
		
		tableData[sectorNumber+4][0] = JCRMUtil.getNLSString("sectorTotal");
		tableData[sectorNumber+4][1] = "";
		tableData[sectorNumber+4][2] = "";
		tableData[sectorNumber+4][3] = new Long(Math.max(0,capacityInSectors));
		capacity.setBytes(capacityInSectors * 512);
		tableData[sectorNumber+4][4] = capacity.getDisplayStringWithUnit();
		tableData[sectorNumber+4][5] = "";
    
		// The first header is a single space, so the row-label column has a blank title.
		Object[] tableCols = {" ",JCRMUtil.getNLSString("sectorStart"),
								  JCRMUtil.getNLSString("sectorEnd"),
								  JCRMUtil.getNLSString("sectorBlocks"),
								  JCRMUtil.getNLSString("sectorSize"),
								  JCRMUtil.getNLSString("sectorType")
		                      };                                          
		JTable table = new JTable(tableData, tableCols);
		
		// Disabling the table blocks selection and editing, so the panel is display-only.
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    // Zero spacing goes with the hidden grid, so cells sit flush with no gaps between them.
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    // Registering the renderer for Object makes it draw every cell, because a JTable built
	    // from arrays reports Object as the class of each column.
	    table.setDefaultRenderer(class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		capPanel.add(scrollPane,BorderLayout.CENTER);
		// The 5-pixel top border in the look-and-feel "control" color, together with the matching
		// pane and viewport backgrounds, makes the empty areas blend with the surrounding panel.
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
	}
	
    /**
     * Shows one row per entry in the enclosure's initiator map, with its friendly name and WWN;
     * rows are sized from the map's size, so the enumeration must yield no more entries than that.
     */
    public static JPanel buildStorageEnclosureInitiatorsPanel(RaidObject raidObject)
    {
        JPanel capPanel = new JPanel();
        capPanel.setLayout(new BorderLayout());

        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)raidObject;

        int tableEntry = 0;
        int i = enclosure.getAccessControlDirectory().getInitiatorMap().size();

        Object[][] tableData = new Object[i][2];
        Object[] tableCols = null;

        Enumeration en1 = enclosure.getAccessControlDirectory().getInitiatorMap().enumerateInitiatorMap();

        while (en1.hasMoreElements())
        {
            // Get the next initiator
            BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)en1.nextElement();
            tableData[tableEntry][0] = entry.getFriendlyName();
            // The WWN goes in the second column whatever the interface type; only its header
            // changes below, to port name for type 1 and IQN for type 0.
            tableData[tableEntry][1] = entry.getWWN();
            tableEntry++;
        }
        
        // create the table columns
        if(enclosure.getHostSideInterfaceType() == 1)
        {
            // create the columns
            tableCols = new Object[] {
                JCRMUtil.getNLSString("initiatorAlias"), 
                JCRMUtil.getNLSString("portName"),
            };
        }
        else if(enclosure.getHostSideInterfaceType() == 0)
        {
            // create the columns
            tableCols = new Object[] {
                JCRMUtil.getNLSString("initiatorAlias"), 
                JCRMUtil.getNLSString("initiatorIQN"),
            };
        }
        
        JTable table = new JTable(tableData, tableCols);
        
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
    }
    
    /**
     * Lists the login name of each user account on the enclosure in a one-column table.
     */
    public static JPanel buildStorageEnclosureiScsiUsersPanel(RaidObject raidObject)
    {
        JPanel capPanel = new JPanel();
        capPanel.setLayout(new BorderLayout());

        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)raidObject;

        int tableEntry = 0;
        int i = enclosure.getUserAccounts().size();

        // The data array has two columns, but the table takes its column count from the single
        // header, so only column 0 is displayed.
        Object[][] tableData = new Object[i][2];

        Enumeration en1 = enclosure.getUserAccounts().enumerateUserAccounts();

        while (en1.hasMoreElements())
        {
            // Get the next user account
            UserAccount entry = (UserAccount)en1.nextElement();
            tableData[tableEntry][0] = entry.getLoginName();
            
            tableEntry++;
        }
        
        // create the columns
        Object[] tableCols = {
            JCRMUtil.getNLSString("iScsiUsers"),
        };
        
        JTable table = new JTable(tableData, tableCols);
        
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
    }
    
    /**
     * Lists the initiators allowed to access this virtual disk; each access control entry carries
     * only a WWN, which is looked up in the enclosure's initiator map to get the friendly name
     * shown beside it.
     */
    public static JPanel buildVirtualDiskAccessControlPanel(RaidObject raidObject)
    {
        JPanel capPanel = new JPanel();
        capPanel.setLayout(new BorderLayout());

        NimitzVirtualDisk virtdisk = (NimitzVirtualDisk)raidObject;

        int tableEntry = 0;
        int i = virtdisk.getAccessControlList().size();

        Object[][] tableData = new Object[i][2];
        Object[] tableCols = null;

        Enumeration en1 = virtdisk.getAccessControlList().enumerateEntries();

        while (en1.hasMoreElements())
        {
            // Get the next initiator
            BaseAccessControlEntry accessentry = (BaseAccessControlEntry)en1.nextElement();
            // The lookup goes through the disk's adapter cast to NimitzStorageEnclosure, while the
            // header choice below reads the interface type from the controller's enclosure.
            NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)virtdisk.getAdapter();
            // The map is keyed by the WWN from the access control entry; the row then shows the
            // map entry's own name and WWN.
            BaseInitiatorMapEntry entry = enclosure.getAccessControlDirectory().getInitiatorMap().getEntry(accessentry.getWWN());
            tableData[tableEntry][0] = entry.getFriendlyName();
            tableData[tableEntry][1] = entry.getWWN();
            tableEntry++;
        }
        
        // create the table columns
        if(((NimitzStorageEnclosure)(virtdisk.getController().getEnclosure())).getHostSideInterfaceType() == 1)
        {
            // create the columns
            tableCols = new Object[] {
                JCRMUtil.getNLSString("initiatorAlias"), 
                JCRMUtil.getNLSString("portName"),
            };
        }
        else if(((NimitzStorageEnclosure)(virtdisk.getController().getEnclosure())).getHostSideInterfaceType() == 0)
        {
            // create the columns
            tableCols = new Object[] {
                JCRMUtil.getNLSString("initiatorAlias"), 
                JCRMUtil.getNLSString("initiatorIQN"),
            };
        }
        
        JTable table = new JTable(tableData, tableCols);
        
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
    }

    /**
     * One row per snapshot child of this virtual disk, showing its display id, its data space, its
     * parent's data space, its snapshot state and the time it was taken.
     */
    public static JPanel buildVirtualDiskSnapshotChildrenPanel(RaidObject raidObject)
    {
        JPanel capPanel = new JPanel();        
        capPanel.setLayout(new BorderLayout());                        
        NimitzVirtualDisk virtdisk = (NimitzVirtualDisk)raidObject;
        
        int i = 0;
        
        i = virtdisk.getSnapshotChildren().size();
         
        Object[][] tableData = new Object[i][5];
        
        int j = 0;                                        

        Enumeration en = virtdisk.getSnapshotChildren().elements();
        
        while(en.hasMoreElements() )
        {
            NimitzVirtualDisk snapshot = (NimitzVirtualDisk)en.nextElement();
            tableData[j][0] = snapshot.getDisplayID();
            tableData[j][1] = new Integer(snapshot.getDataSpace());            
            // Column 2 reads the data space of the snapshot's parent, not of the snapshot itself.
            tableData[j][2] = new Integer(snapshot.getSnapshotParent().getDataSpace());
            tableData[j][3] = snapshot.getSnapshotState();                                    
            // getSnapTime is treated as seconds and scaled to milliseconds for Date, so 1,000,000
            // becomes 1,000,000,000 ms; the long literal keeps the multiplication in long
            // arithmetic.
            tableData[j][4] = new Date(snapshot.getSnapshotInfo().getSnapTime() * 1000L);                                                            
            
            j++;
        }
        
        // create the table columns
        Object[] tableCols = new Object[] {
            JCRMUtil.getNLSString("infoLogDrive"), 
            JCRMUtil.getNLSString("infoLogDriveData"),                        
            JCRMUtil.getNLSString("infoLogDriveVirtual"),
            JCRMUtil.getNLSString("infoLogDriveSnapshotState"),
            JCRMUtil.getNLSString("infoLogDriveDate")
        };
        
        JTable table = new JTable(tableData, tableCols);
        
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
    }        
        
    /**
     * One row per entry in the disk's mirror partner list, giving the partner's enclosure,
     * controller and logical drive, the mirror type, the sync state and, while syncing, the
     * progress.
     */
    public static JPanel buildVirtualDiskMirrorChildrenPanel(RaidObject raidObject)        
	{
        JPanel capPanel = new JPanel();
        capPanel.setLayout(new BorderLayout());

        NimitzVirtualDisk virtdisk = (NimitzVirtualDisk)raidObject;

        int tableEntry = 0;
        int i = virtdisk.getMirrorPartnersInfo().size();

        Object[][] tableData = new Object[i][6];

        Enumeration listOfElements = virtdisk.getMirrorPartnersInfo().elements();
        
        while (listOfElements.hasMoreElements())
        {
            // Get the next MirrorInfo object
            MirrorInfo entry = (MirrorInfo)listOfElements.nextElement();
            tableData[tableEntry][0] = entry.getPartnerEnclosureName();
            // Controller and logical drive ids are boxed as Integer because the table cells hold
            // objects.
            tableData[tableEntry][1] = new Integer(entry.getPartnerControllerID());
            tableData[tableEntry][2] = new Integer(entry.getPartnerLogicalDriveID());
            // The numeric mirror type is turned into display text by StorageBasicLogicalDrive.
            tableData[tableEntry][3] = StorageBasicLogicalDrive.getDisplayLogicalDriveType(entry.getMirrorType());
            tableData[tableEntry][4] = entry.getDisplaySyncState();

            // The percentage cell is filled only while the partner is synchronizing and stays null
            // otherwise; a value of 42 is formatted through the "numberPercent" message with 42 as
            // its argument.
            if( entry.isSynchronizing() )
            {
                tableData[tableEntry][5] = JCRMUtil.makeNLSString("numberPercent",new Object[]{new Integer(entry.getSyncPercentage())});
            }
            
            // increment the entry
            tableEntry++;
        }
        
        // create the columns
        Object[] tableCols = new Object[] {
            JCRMUtil.getNLSString("infoMirrorInfoEnclosure"), 
            JCRMUtil.getNLSString("infoMirrorInfoController"), 
            JCRMUtil.getNLSString("infoMirrorInfoLogDrive"),
            JCRMUtil.getNLSString("infoMirrorInfoType"),
            JCRMUtil.getNLSString("infoMirrorInfoSyncState"),
            JCRMUtil.getNLSString("infoMirrorInfoSyncPercentage"),                                    
        };

        JTable table = new JTable(tableData, tableCols);
        
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
	}
	
    /**
     * Shows a single row for the mirror parent, taken from the first entry of the mirror partner
     * list, so that list is expected to hold at least one entry.
     */
    public static JPanel buildVirtualDiskMirrorParentPanel(RaidObject raidObject)        
	{
		JPanel capPanel = new JPanel();
		capPanel.setLayout(new BorderLayout());

        NimitzVirtualDisk virtdisk = (NimitzVirtualDisk)raidObject;	    
		
		int tableEntry = 0;
		// The table has one row because only the first partner is shown.
		int i = 1;

		Object[][] tableData = new Object[i][4];

        // get the first element
        MirrorInfo entry = (MirrorInfo)virtdisk.getMirrorPartnersInfo().firstElement();            
        tableData[tableEntry][0] = entry.getPartnerEnclosureName();
        tableData[tableEntry][1] = new Integer(entry.getPartnerControllerID());
        tableData[tableEntry][2] = new Integer(entry.getPartnerLogicalDriveID());
        // This panel shows the partner's online state where the children panel shows mirror type
        // and sync progress.
        tableData[tableEntry][3] = entry.getOnlineDisplayState();
		
		// create the columns
		Object[] tableCols = new Object[] {
		    JCRMUtil.getNLSString("infoMirrorInfoEnclosure"), 
		    JCRMUtil.getNLSString("infoMirrorInfoController"), 
		    JCRMUtil.getNLSString("infoMirrorInfoLogDrive"),
		    JCRMUtil.getNLSString("infoMirrorInfoState"),	
		};
		
		JTable table = new JTable(tableData, tableCols);
		
		table.setEnabled(false);
		// Turn off the grid lines.
	    table.setShowGrid(false);
	    table.setIntercellSpacing( new java.awt.Dimension(0,0));
	    table.setDefaultRenderer( class$java$lang$Object==null?(class$java$lang$Object=classForName("java.lang.Object")):class$java$lang$Object, new RaidInfoTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		capPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setBorder( new MatteBorder(5,0,0,0,UIManager.getColor("control")) );
		scrollPane.setBackground(UIManager.getColor("control"));
		scrollPane.getViewport().setBackground(UIManager.getColor("control"));
		
		return capPanel;
	}
	
	/**
	 * Loads a class by name and turns the checked ClassNotFoundException into an unchecked
	 * NoClassDefFoundError, so the inline renderer-key expressions in the builders need no
	 * try/catch.
	 */
	static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }        	
}
