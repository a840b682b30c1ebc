package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Holds one adapter's operation state. At most one of rebuild, sync, snapshot and migration status
 * is true. Setting any of them to true clears the other three; setting one to false leaves the
 * others unchanged.
 */
public class AdapterStatus
	implements Constants, Cloneable
{
	private boolean rebuildStatus 			= false;	// flag which indicates rebuild status
	private boolean syncStatus				= false;	// flag which indicates sync status
	private boolean snapshotStatus			= false;	// flag which indicates snapshot status
	private boolean migrationStatus			= false;	// flag which indicates migration status
	private int		rebuildMode;						// rebuild mode
	private int		migrationMode;						// 0=migration, otherwise stand-by
	private int		migrationType;						// 1=IFS, 2=ILDS, 3=RLM
	private int		migrationOption;					// this is the 'Rxx' portion (R05, R50, R15, R5E5)
	private int		adapterStatus 			= 0;	// adapter status
	private int		virtDriveNumber			= Integer.MAX_VALUE; // virtual drive number, invalid By default
	private int		sldVirtDriveNumber		= Integer.MAX_VALUE; // virtual drive number, invalid By default


	//------------------------------------------------------------------------
	//  public constructor
	//------------------------------------------------------------------------
	public AdapterStatus()
	{
		// nothing to do
	}

	public int	getAdapterStatus()			{ return adapterStatus;			}
	public int	getVirtDriveNumber()		{ return virtDriveNumber; 		}
	public int	getSLDVirtDriveNumber()		{ return sldVirtDriveNumber;	}
	public boolean getMigrationStatus()		{ return migrationStatus; 		}
	public int	getMigrationMode()			{ return migrationMode;			}
	public int	getMigrationType()			{ return migrationType;			}
	public int	getMigrationOption()		{ return migrationOption;		}
	public boolean getRebuildStatus()		{ return rebuildStatus; 		}
	public int	getRebuildMode()			{ return rebuildMode;			}
	public boolean getSyncStatus()			{ return syncStatus;			}
	public boolean getSnapshotStatus()		{ return snapshotStatus;		}

	public void setAdapterStatus( int newValue )			{ adapterStatus = newValue; 	}
	public void setVirtDriveNumber( int newValue )		{ virtDriveNumber = newValue; 	}
	public void setSLDVirtDriveNumber( int newValue )	{ sldVirtDriveNumber = newValue; 	}
	public void setMigrationStatus( boolean newValue )
	{
		migrationStatus = newValue;

		//---------------------------------------------------------------------
		//  Only one operation status can be active at a time, so when this
		//  status is set, clear all the others.
		//---------------------------------------------------------------------
		if( migrationStatus )
		{
			rebuildStatus 	= false;
			syncStatus 		= false;
			snapshotStatus 	= false;
		}

	}

	public void setMigrationMode( int mode )	{ migrationMode = mode;	 }
	public void setMigrationType( int type )	{ migrationType = type;	 }
	public void setMigrationOption( int option )	{ migrationOption = option;	 }
	public void setRebuildStatus( boolean newValue )
	{
		rebuildStatus = newValue;

		//---------------------------------------------------------------------
		//  Only one operation status can be active at a time, so when this
		//  status is set, clear all the others.
		//---------------------------------------------------------------------
		if( rebuildStatus )
		{
			migrationStatus 	= false;
			syncStatus 			= false;
			snapshotStatus 		= false;
		}
	}

	public void setRebuildMode( int mode )	{ rebuildMode = mode;	 }

	public void setSyncStatus( boolean newValue )
	{
		syncStatus = newValue;

		//---------------------------------------------------------------------
		//  Only one operation status can be active at a time, so when this
		//  status is set, clear all the others.
		//---------------------------------------------------------------------
		if( syncStatus )
		{
			migrationStatus 	= false;
			rebuildStatus 		= false;
			snapshotStatus 		= false;
		}

	}

	public void setSnapshotStatus( boolean newValue )
	{
		snapshotStatus = newValue;
		if( snapshotStatus )
		{
			migrationStatus 	= false;
			rebuildStatus 		= false;
			syncStatus 			= false;
		}
	}

	/**
	 * True only when both numbers equal the stored ones. With the Integer.MAX_VALUE defaults it is
	 * false unless the caller passes Integer.MAX_VALUE too.
	 */
	public boolean virtDriveNumbersMatch( int controllerVdNumber, int bootableVdNumber )
	{
		return( 	(controllerVdNumber == this.virtDriveNumber) &&
					(bootableVdNumber == this.sldVirtDriveNumber)
				);
	}


	//-----------------------------------------------------------------
	//  clone() 
	//-----------------------------------------------------------------
	public Object clone()
	{

		try
		{
			// All fields are primitives, so the shallow copy is a full copy.
			return super.clone();
		}
		catch( CloneNotSupportedException v )
		{
			// The class implements Cloneable, so this fallback is not reached in practice.
			return new AdapterStatus();
		}
	}

	/**
	 * Returns the suffix for a migration message key. It returns "" for stand-by mode, for unknown
	 * types, and for RLM options other than 3, 4, 5 and 7. Example: mode 0, type 3 and option 0x04
	 * give "50".
	 */
	public String getMigrationKeySuffix()
	{
		// Mode is checked first, so a stand-by migration yields "" whatever its type.
		if( migrationMode != 0x0 ) return( "" );		// mode is stand-by
		if( migrationType == 1 ) return( "IFS" );		// type is IFS
		if( migrationType == 2 ) return( "ILDS" );		// type is ILDS

		if( migrationType == 3 )						// else type is RLM
		{
			switch( migrationOption )
			{
				case 0x03:	return( "05" );				// RLM Option is R05
				case 0x04:	return( "50" );				// RLM Option is R50
				case 0x05:	return( "15" );				// RLM Option is R15
				case 0x07:	return( "5E5" );			// RLM Option is R5E5
			}
		}
		return( "" );
	}

}
