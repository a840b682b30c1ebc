package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ExpressConfigIntf;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Express setup: takes the drives from getDriveGroup and creates at most one new container. Which
 * one depends on how many drives there are and which levels the adapter supports.
 */
public class
IrocConfigExpress extends ContainerConfig implements ExpressConfigIntf
{
	//
	public
	IrocConfigExpress( AbstractConfigWizard wizardIN )
	{
		super( wizardIN );
	}
	
	/************************************************************************************************
	 * inherited concrete methods
	 ************************************************************************************************/
	
	/**
	 * <pre>
	 * Routine used to determine how many new arrays can be/should be
	 * created with the current ready drives and how they should be 
	 * configured. 
	 * </pre>
	 */
	public void
	define()
	{
		Vector thisGroup = getDriveGroup();		
		
		// Groups of 2 and 3 finish with two drives, so the four-drive block below skips them.
		// Groups larger than four are cut down to their first four drives and handled below.
		switch( thisGroup.size() )
		{
			case 0:
			case 1:
				// Not enough available drives to define anything
				break;
			case 2:
				// See if we can define a 2-drive RAID1 array
				if( adapter.supports( 9 ))
					makeNewContainer( thisGroup, 1 );
				else
				// See if we can define a 2-drive RAID0 array
				if( adapter.supports( 8 ))
					makeNewContainer( thisGroup, 0 );
				break;
			case 3:
				// remove the extra drive
				thisGroup.removeElementAt( thisGroup.size( ) - 1 );
				
				// See if we can define a 2-drive RAID1 array
				if( adapter.supports( 9 ))
					makeNewContainer( thisGroup, 1 );
				else
				// See if we can define a 2-drive RAID0 array
				if( adapter.supports( 8 ))
					makeNewContainer( thisGroup, 0 );	
				break;
			case 4:
				break;
			default:
				while ( thisGroup.size() > 4 )
				// remove the extra drive(s)
				thisGroup.removeElementAt( thisGroup.size( ) - 1 );
				break;
				
		}
		
		// With four drives, prefer a RAID10 array; otherwise use the first two drives
		if (thisGroup.size( ) == 4)
		{
			// With four drives and none of features 20, 9 or 8 supported, nothing is created.
			if( adapter.supports( 20 ))
			{
				makeNewContainer( thisGroup, 110 );
			} else
			{
				Vector raid1Drives = new Vector();
				
				if( adapter.supports( 9 ))
				{
					raid1Drives.add( thisGroup.elementAt( 0 ));
					raid1Drives.add( thisGroup.elementAt( 1 ));
					makeNewContainer( raid1Drives, 1 );
				} else
				if( adapter.supports( 8 ))
				{
					raid1Drives.add( thisGroup.elementAt( 0 ));
					raid1Drives.add( thisGroup.elementAt( 1 ));
					makeNewContainer( raid1Drives, 0 );
				}
			}
		}
	}
	
	/************************************************************************************************
	 * helper methods
	 ************************************************************************************************/
		
	/**
	 * Collects the ready drives that may be used for a new logical drive, leaving out
	 * drives with an OS partition and trimming the list to the adapter limits.
	 * @return the usable ready drives, or an empty vector if no more logical drives can be made
	 */
	private Vector
	getDriveGroup()
	{		
		// Only logical drives whose RAID level is not 9 count against getMaxLogicalDrives.
		int familyCount 	= 0,
			totalChunkCount = 0;
		
		// Determine the number of family Logical Disks and total chunk count
		Enumeration e = adapter.enumerateLogicalDrives( );
		
		while( e.hasMoreElements() )
		{
			LogicalDrive ld = ( LogicalDrive ) e.nextElement();
			
			if( ld.getRaidLevel( ) != 9 )
			{
				familyCount++;
				totalChunkCount += ld.getChunkCount();
			}
		}
			
		// Get the max possible number of Family Logical Objects
		int max_RVpossible = adapter.getMaxLogicalDrives() - familyCount; 
		
		// If the adapter can't have any more logical drives, we are finished		
		if( max_RVpossible == 0 )
		{
			// An empty group makes define() create nothing.
			return new Vector();
		}
		
		// Get the Standby Disks
		Vector unconfiguredDrives = adapter.getPhysicalDeviceCollection( 
			new PhysicalDeviceStateFilter( 129 ));
		
		// Remove disks that hold an OS partition		
		Iterator iter = unconfiguredDrives.iterator();
		// Iterator.remove prunes the vector during the walk without a
		// ConcurrentModificationException.
		while ( iter.hasNext() )
		{
			HardDrive hardDrive = (HardDrive) iter.next();
			if ( hardDrive.hasOSPartition() )
			{
				iter.remove();
			}
		}
		
		// Adjust the standby disks returned based on the max physical drives
		while( unconfiguredDrives.size() > adapter.getMaxPhysicalDrivesPerArray( ) )
		{
			// Trimming always drops from the end, so earlier drives are kept.
			unconfiguredDrives.removeElementAt( unconfiguredDrives.size() - 1 );
		}
		
		// Adjust the standby disks returned based on the total number of drives allowed vs. user drives configured
		while( unconfiguredDrives.size() > adapter.getMaxAdditionalConfiguredDrives() )
		{
			// The two caps apply in turn, so the smaller one decides. Example: 6 ready drives, 8
			// per array and 3 additional allowed leaves 3 drives.
			unconfiguredDrives.removeElementAt( unconfiguredDrives.size() - 1 );
		}
		
		return unconfiguredDrives; 
	}
	
	/**
	 * <pre>
	 * Create a new container of the given RAID level from the drives in
	 * this group and attach it to the adapter's logical drives.
	 * </pre>
	 */
	private void 
	makeNewContainer( Vector thisGroup, int raidLevel )
	{	
		NewContainer newContainer = new NewContainer( adapter, getType(), raidLevel );
			
		Enumeration e = thisGroup.elements( );
		while( e.hasMoreElements( ))
		{
			HardDrive drive = ( HardDrive ) e.nextElement( );
			newContainer.addMember( drive );
		}
		
		// Every member is added before the container is attached to the adapter's logical drives.
		newContainer.setParent( adapter.getLogicalDrivesContainer(), true );
	}	
}
