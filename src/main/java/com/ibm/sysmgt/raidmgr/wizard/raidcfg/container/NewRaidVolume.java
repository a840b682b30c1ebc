package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveNameFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A new RAID volume built by the wizard from existing logical drives.
 */
public class 
NewRaidVolume extends RaidVolume
			  implements Constants,
						 Cloneable,
						 NewContainerIntf
{ 
	// instance data
	private int configType;
	private RaidObjectSize maxSizeObj;

	/**
	 * Takes the lowest free logical drive ID. init() runs after super() so the default name is
	 * built from the ID already set.
	 */
	public
	NewRaidVolume( Adapter adapterIN, int configTypeIN )
	{
		super( 	adapterIN,						// adapter
				adapterIN.getLowestFreeLogicalDriveID(),	// id
				3,
				0,
				0,
				null,
				false,
				0,
				false,
				false,
				false,
				null );

			configType = configTypeIN;
				
			init();
	}
	
	//
	public void
	setID( int newID )
	{
		super.setID( newID );
	}

	public void
	setWriteCacheMode( int mode )
	{
		super.setWriteCacheMode( mode );
	}

	public void
	setReadCacheMode( int mode )
	{
		super.setReadCacheMode( mode );
	}

	public void
	init()
	{
		// destroy() clears the new-volume flag of any current members first. Otherwise a re-init
		// would leave them refused with RV_SLD_IN_USE.
		destroy();
		
		// give this virtual disk a unique name
		setLogicalDriveName( getUniqueName( getAdjustedID() ));
			
		// Set the write cache mode	
		setWriteCacheMode( getAdapter().getDefaultWriteCacheMode()); 
		
		// Set the read cache mode
		setReadCacheMode( 0 );
		
		// Set the initial stripe size
		setStripeSize( 64 );
		
	}

	public void
	destroy()
	{
		// Flags are cleared before removeAll, while the members can still be enumerated.
		Enumeration e = enumerateSubLogicalDrives();
		while (e.hasMoreElements())
		{
			BasicLogicalDrive ld = (BasicLogicalDrive) e.nextElement();
			ld.setNewVolumeMember(false);
		}
		removeAll();		
	}

	private String
	getUniqueName( int id )
	{
		String name = getDefaultName(id);
		
		// New model?
		if ( getAdapter().supports(113) )
		{
			// With feature 113 names are checked on this adapter only. Otherwise they are checked
			// across every adapter of the same type in the system. The ID is raised until the name
			// is unused.
			while ( !getAdapter().getLogicalDriveCollection(new LogicalDriveNameFilter(name, false)).isEmpty() )
			{
				id++;
				name = getDefaultName(id);
			}
			return name;
		}
		
		// Check ServeRAID adapters of the same type.
		RaidSystem system = getAdapter().getRaidSystem();
		for (int i=0; i < system.getAdapterCount(); i++)
		{
			Adapter adapter = system.getAdapter(i);
			if (adapter.getAdapterType() == getAdapter().getAdapterType())
			{
				while ( !adapter.getLogicalDriveCollection(new LogicalDriveNameFilter(name, false)).isEmpty() )
				{
					id++;
					name = getUniqueName(id);
				}
			}
		}
		
		return name;
	}

	private String
	getDefaultName( int id )
	{
		Object [] arg = { new Integer( id )};
		
		return JCRMUtil.makeNLSString( "cWizardDefaultName", arg );
	}

	/**
	 * return the minimum amount of storage space for this RAID Volume
	 */	
	int
	getMinDataSpace()
	{
		return 0; 
	}
	/**
	 * This method is used by the ContainerConfig to determine if the wizard is done  
	 * with the configuration.  
	 */  	 
	public boolean
	isFullyConfigured()
	{
		// Check how many disks have been added, compare this to the
		// min and max number that can form this type of RAID Volume
		
		int memberCount = getSubLogicalDriveCount();
			
		int minDrives = getMinChunksAllowed(),
			maxDrives = getMaxChunksAllowed();
			
		// Valid from 2 members up to the adapter's limit for this volume.
		return ( memberCount >= minDrives )
				&&
			   ( memberCount <= maxDrives ) ? true : false;
	}
	public boolean
	hasUniqueName()
	{
		// One match is tolerated; only a second match fails.
		if ( getAdapter().supports(113) )
		{
			Vector drives = getAdapter().getLogicalDriveCollection( 
					new LogicalDriveNameFilter( getLogicalDriveName(), false ));
		   
			// More than one drive with this name means the name is not unique
			return drives.size() <= 1;
		}
		
		RaidSystem system =  getAdapter().getRaidSystem();
		int totalNameCount = 0;
		
		for ( int i = 0; i < system.getAdapterCount(); i++ )
		{
			Adapter adapter = system.getAdapter( i );
			if ( adapter.getAdapterType() == getAdapter().getAdapterType() )
			{
				int dupNameCount = adapter.getLogicalDriveCollection( 
					new LogicalDriveNameFilter( getLogicalDriveName(), false )).size();
		   
				// Counts are summed over all same-type adapters, so one match on each of two
				// adapters also fails.
				if ( dupNameCount >= 1 )
				{
					totalNameCount += dupNameCount;
				}
			}
		}
		return ( totalNameCount <= 1 );
	}

	public int
	addMember( RaidObject o )
	{
		if ( o instanceof BasicLogicalDrive )
		{
			return addMember(( BasicLogicalDrive ) o );
		} else
		{
			throw new IllegalArgumentException();
		}
	}

	public int
	removeMember( RaidObject o )
	{
		if ( o instanceof BasicLogicalDrive )
		{
			return removeMember(( BasicLogicalDrive ) o );
		} else
		{
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * 	Checks to see if the specified LD is valid and if it can be added to the logical disk.
	 *  If so, it adds the LD specified.
	 */
	private int
	addMember( BasicLogicalDrive ld )
	{
		// Validate that there are sufficient ready drives
		if ( !sufficientReadyDrives() )
		{
			return RV_INSUFFICIENT_READY_MEMBERS;
		}
		
		// Validate the specified LD
		if ( ld == null )
		{
			return RV_SLD_INVALID;
		}
		
		// Has progress?
		if ( ld.hasProgress() )
		{
			return RV_SLD_HAS_PROGRESS;
		}
		
		// Has an OS partition?
		if ( ld.hasOSPartition() )
		{
			return RV_SLD_HAS_PARTITION;
		}
		
		// Already in use?
		if ( ld.getNewVolumeMember() )
		{
			return RV_SLD_IN_USE;
		}
		
		// Validate RAID level, specifically make sure it's the same as any existing RVs we have 
		switch ( ld.getRaidLevel() )
		{
		case 5:
		case 0:
		case 1:
			{
				LogicalDrive firstLD = getSubLogicalDrive( 0 ); 
				if ( firstLD != null && firstLD.getRaidLevel() != ld.getRaidLevel() )
				{
					return RV_SLD_INCORRECT_RAID_LEVEL;
				}
				break;
			}
		default:
			return RV_SLD_INCORRECT_RAID_LEVEL;
		}
		
		// Check to see if the number of member arrays allowed and the max array size allowed have yet to be
		// reached.
		if( getSubLogicalDriveCount() >= getMaxChunksAllowed() )
		{
			return RV_SLD_LIMIT_REACHED;
		}
		// The current members are summed here because getMaxPossibleSize is 0 until the minimum
		// member count is met. Example: members of 100 and 100 with an adapter maximum of 250; adding
		// 100 gives 300, so RV_TOO_LARGE.
		long currentSize = 0;
		Enumeration members = enumerateSubLogicalDrives();
		while ( members.hasMoreElements() )
		{
			currentSize += ( ( LogicalDrive ) members.nextElement() ).getDataSpace();
		}
		if( ( currentSize + ld.getDataSpace() ) > getAdapter().getMaxLogicalDriveSize() )
		{
			return RV_TOO_LARGE;
		}
		
		// Validate interface types  
		int ldType = ld.getInterfaceType();
		int rvType = getInterfaceType();
		
		// A volume of type 5 or 2 accepts only 5 or 2, and mixing the two needs feature 125. A
		// volume of type 6 accepts 5, 2 or 6 but always needs feature 125. Other volume types skip
		// this check.
		if ( rvType == 5 || rvType == 2 )
		{
			if ( ldType != 5 && ldType != 2 )
			{
				return RV_SLD_INVALID;
			} else
			if ( rvType != ldType && !getAdapter().supports( 125 ))
			{
				return NO_MIXED_TECH;
			} 
		} else if ( rvType == 6 )
		{
			if ( ldType != 5 &&
				 ldType != 2 &&
				 ldType != 6 )
			{
				return RV_SLD_INVALID;
			} else
			if ( !getAdapter().supports( 125 ) )
			{
				return NO_MIXED_TECH;
			}
		}
		
		// All checks passed
		// Add the LD to the new Raid volume
		add( ld );	
		ld.setNewVolumeMember( true );
		
		// Take over the member's stripe size
		setStripeSize( ld.getStripeSize() );
				
		// make sure the RV is ready
		updateOverallStatus( false );

		return MEMBERSHIP_CHANGE_OK;
	}
	
	// 	If specified LD is included in the RAID set, it's removed
	private int
	removeMember( BasicLogicalDrive ld )
	{
		if( ld == null )
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}
		
		// Make sure this disk is in this container
		if( !ld.getNewVolumeMember( ))
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}
		
		// Remove it from this container
		if( !remove( ld ))
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}
				
		// Disk is no longer part of this array
		ld.setNewVolumeMember( false );
				
		// make sure the RV is ready
		updateOverallStatus( false );
		
		// 0 is MEMBERSHIP_CHANGE_OK.
		return 0;
	}

	public long
	getMaxPossibleSize()
	{
		// Returns 0 while the member count is outside the min..max range, which also makes
		// getDataSpace 0.
		if ( !isFullyConfigured() )
		{
			return 0;
		}
		
		long maxSize = 0;
		Enumeration e = enumerateSubLogicalDrives();
		while (e.hasMoreElements())
		{ 
			LogicalDrive ld = ( LogicalDrive ) e.nextElement();
			maxSize += ld.getDataSpace();
		}
		
		return maxSize;
	}

	public RaidObjectSize
	getMaxPossibleSizeObject()
	{
		// After the first call the same instance is returned and refreshed, so callers holding it
		// see the new value.
		if( maxSizeObj == null )
		{
			maxSizeObj = new RaidObjectSize( getMaxPossibleSize() );
		} else
		{
			maxSizeObj.setMegaBytes( getMaxPossibleSize() );
		}
		
		return( maxSizeObj );
	}

	public RaidObjectSize
	getDataSpaceSizeObject()
	{
		if( dataSpaceObj == null )
		{
			dataSpaceObj = new RaidObjectSize( getDataSpace() );
		} else
		{
			dataSpaceObj.setMegaBytes( getDataSpace() );
		}
		
		return( dataSpaceObj );
	}

	public RaidObjectSize
	getParitySpaceSizeObject()
	{
		if( paritySpaceObj == null )
		{
			paritySpaceObj = new RaidObjectSize( getParitySpace() );
		} else
		{
			paritySpaceObj.setMegaBytes( getParitySpace() );
		}
		
		return( paritySpaceObj );
	}

	public int
	getDataSpace()
	{
		return( ( int ) getMaxPossibleSize());
	}

	public int
	getMaxChunksAllowed( )
	{
		return getAdapter().getMaxChunksAllowedIn( this );
	}

	public int
	getMinChunksAllowed( )
	{
		return 2;
	}
	
	//
	public boolean
	sufficientReadyDrives()
	{
		// Get all drives currently available to be members of a new RV
		Vector logicalDrivesNotInVolume = getAdapter().getValidRaidVolumeMembers();

		// Remove all current members
		Enumeration e = enumerateSubLogicalDrives();
		while ( e.hasMoreElements() )
		{
			LogicalDrive ld = ( LogicalDrive ) e.nextElement();
			logicalDrivesNotInVolume.remove( ld );
		}
		
		int readyDrives = logicalDrivesNotInVolume.size();
		
		// Calculate the min number of drives we need from ldNotInVolume
		// this is the difference between the minimum chunks allowed and how many
		// subdrives we have.
		int minAdditionalDrives = Math.max( 0, getMinChunksAllowed() - getSubLogicalDriveCount() );
				
		return readyDrives >= minAdditionalDrives;
	}

	public void
	doHighlight()
	{
		setHighlightedType( true,  4 );
		setHighlightedType( false, 1 );
	}
	
	public int
	getInterfaceType( )
	{
		// resetInterfaceType runs before every read. addMember's mixing checks read the volume
		// type through here.
		resetInterfaceType( );
		return super.getInterfaceType();
	}
}
