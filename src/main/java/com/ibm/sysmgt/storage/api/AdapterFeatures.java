/*
 * Records which features a storage adapter supports as public integer levels, mostly in pairs
 * whose names end in RelLevel/RL and TstLevel/TL. The int constructor fills the levels from a
 * fixed table keyed by adapter type, and any type without its own case falls to a default row. The
 * no-argument constructor leaves every level at 0 for callers to set. readObject zeroes four
 * fields before default deserialization. toDebugString prints a fixed subset of the fields, one
 * per line.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
* 	This object represents an adapter feature.  This object has multiple integer representations
*	for different adapter features.  Each integer indicates whether or not a particular
*	feature is supported and whether it is fully programmable.
*/

public class AdapterFeatures extends StorageData
	implements Cloneable, Serializable, Constants, Debuggable
{
	/**
	 * Kept fixed so that streams written by versions of the class with fewer or more fields still
	 * deserialize; readObject depends on this for the fields such a stream lacks.
	 */
	static final long serialVersionUID = 2736415102346237036L;

	/**
	 * Callers read and write these public fields directly; any level that a constructor does not
	 * assign stays 0.
	 */
	public int iPosRelLevel;  //1 battery cache
	public int iPosTstLevel; 
	public int iBBCacheRelLevel;  //3 battery backed cache
	public int iBBCacheTstLevel; 
	public int iResv1;	    //5
	public int iPlatformValid;   
	public int iAdapType;       	//7
	public int iHARelLevel; 		//8 clustering
	public int iHATstLevel;
	public int iBiosDisCacheRL;   //10
	public int iBiosDisCacheTL;
	public int iHardDrvFRU;		//12
	public int iOSSRelLevel; //13 optimal scsi
	public int iOSSTstLevel;
	public int iIdDrvRL;		// 15
	public int iIdDrvTL;
	public int iFCRelLevel;    //17 flashcopy
	public int iFCTstLevel;
	public int iU16DrvRelLvl;   //19  large stripe  
	public int iU16DrvTstLvl;
	public int iResv2; 	//21
	public int iLDMRelLevel;  //22  logical drive migration
	public int iLDMTstLevel;
	public int iOSIRelLevel;  //24 optimal scsi interconnect
	public int iOSITstLevel;	
	public int iHSRRelLevel;    //26 hotspare redundancy
	public int iHSRTstLevel;
	public int iDSCRelLevel; //28
	public int iDSCTstLevel;
	public int iAutoSyncRL; 	//30
	public int iAutoSyncTL;
	public int iAdapRARL; //32 and 33
	public int iAdapRATL; 
	public int iR5ERelLevel;    //34 raid 5e
	public int iR5ETstLevel;
	public int iELFRelLevel; //36  Elf error logger
	public int iELFTstLevel;
	public int iFFDCRelLevel; 	//38
	public int iFFDCTstLevel;
	public int ilRealTimeRL;    //40
	public int ilRealTimeTL;
	public int iU160RelLevel; //42   ultra 160 scsi
	public int iU160TstLevel;
	public int iResv4;  	   //44
	public int iVarMaxCmdRL;    //45
	public int iVarMaxCmdTL;
	public int iHldRL;
	public int iHldTL;	//48
	public int iResv5; 	//49	
	public int iSSStatsRL;    //50
	public int iSSStatsTL;
	public int iResv6; 	//52	
	public int iAdapterFRURL;   //53 adapter fru's 
	public int iAdapterFRUTL;
	public int iVendorID;	    //55
	/**
	 * Only the constructor row for adapter types 15 and 16 assigns iDeviceID and iRevisionID;
	 * every other row leaves both at 0.
	 */
	public int iDeviceID;    //for next generation adapters  	
	public int iRevisionID;
	public int iCopyBackRL;	//59
	public int iR5EERelLevel;
	public int iR5EETstLevel;
	
	/**
	 * Every feature level stays at 0 until the caller assigns the public fields.
	 */
	public AdapterFeatures()
	{	
	}

	/**
	 * Zeroes the four fields before defaultReadObject, so a stream that lacks them leaves them at
	 * 0. Fields that are present in the stream overwrite these values, so the order of the two
	 * steps matters.
	 */
	private void readObject(ObjectInputStream in)
    	throws IOException, ClassNotFoundException
	{
		// we may have stale data in our persistent store...  initialize this:
		iAdapterFRURL = 0;
		iAdapterFRUTL = 0;
		iR5EERelLevel = 0;
		iR5EETstLevel = 0;
		
		in.defaultReadObject();
    }

	/**
	*	@param adapterType the adapter type whose feature levels are set
	*/	
	public AdapterFeatures(int adapterType)
	{		
		// Every case assigns the same 18 fields. Cases 12/13, 14 and 15/16 also set iAdapterFRURL
		// and iR5EERelLevel, cases 14 and 15/16 set iR5EETstLevel, and only 15/16 sets iDeviceID
		// and iRevisionID. All other fields stay 0. For example, adapterType 7 matches no case and
		// takes the default row, giving iR5ERelLevel 1, iFCRelLevel 2 and iCopyBackRL 0.
		switch(adapterType) {
			case 1:
			// Types 1 and 3 share a row whose only nonzero level is iLDMRelLevel = 1.
			case 3:
				iPosRelLevel = 0;
				iDSCRelLevel = 0;
				iAutoSyncRL = 0;
				iHARelLevel = 0;
				iOSSRelLevel = 0;
				iLDMRelLevel = 1;  
				iAdapRARL = 0;   
				iR5ERelLevel = 0;   
				iIdDrvRL = 0;
				iFCRelLevel = 0;
				iU16DrvRelLvl = 0;     
				iFFDCRelLevel = 0; 
				iBBCacheRelLevel   = 0;
				iHldRL             = 0;
				iU160RelLevel      = 0;
				iSSStatsTL         = 0;
				ilRealTimeRL       = 0;	
				iCopyBackRL	   	   = 0;
			break;
			// Same as types 1/3, but iPosRelLevel, iDSCRelLevel, iAutoSyncRL and iHARelLevel are
			// set to 1.
			case 2:
				iPosRelLevel = 1;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 1;
				iOSSRelLevel = 0;
				iLDMRelLevel = 1;  
				iAdapRARL = 0;   
				iR5ERelLevel = 0;   
				iIdDrvRL = 0;
				iFCRelLevel = 0;
				iU16DrvRelLvl = 0;     
				iFFDCRelLevel = 0; 
				iBBCacheRelLevel   = 0;
				iHldRL             = 0;
				iU160RelLevel      = 0;
				iSSStatsTL         = 0;
				ilRealTimeRL       = 0;
				iCopyBackRL 	   = 0;
			break;
			// Same as type 2, but iPosRelLevel and iHARelLevel go back to 0.
			case 4:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 0;
				iOSSRelLevel = 0;
				iLDMRelLevel = 1;  
				iAdapRARL = 0;   
				iR5ERelLevel = 0;   
				iIdDrvRL = 0;
				iFCRelLevel = 0;
				iU16DrvRelLvl = 0;     
				iFFDCRelLevel = 0; 
				iBBCacheRelLevel   = 0;
				iHldRL             = 0;
				iU160RelLevel      = 0;
				iSSStatsTL         = 0;
				ilRealTimeRL       = 0;	
				iCopyBackRL 	   = 0;
		    break;
			// First row with iHARelLevel and iFCRelLevel at 2. iOSSRelLevel, iAdapRARL,
			// iR5ERelLevel, iIdDrvRL, iU16DrvRelLvl, iFFDCRelLevel and ilRealTimeRL are 1, and the
			// cache, iHldRL, iU160RelLevel and statistics levels stay 0.
			case 5:
				iPosRelLevel = 1;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;  
				iAdapRARL = 1;   
				iR5ERelLevel = 1;   
				iIdDrvRL = 1;
				iFCRelLevel = 2;
				iU16DrvRelLvl = 1;     
				iFFDCRelLevel = 1; 
				iBBCacheRelLevel   = 0;
				iHldRL             = 0;
				iU160RelLevel      = 0;
				iSSStatsTL         = 0;
				ilRealTimeRL       = 1;	
				iCopyBackRL 	   = 0;
			break;
			// Same as type 5 except iPosRelLevel and iU16DrvRelLvl, which are 0.
			case 6:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;  
				iAdapRARL = 1;   
				iR5ERelLevel = 1;   
				iIdDrvRL = 1;
				iFCRelLevel = 2;
				iU16DrvRelLvl = 0;     
				iFFDCRelLevel = 1; 
				iBBCacheRelLevel   = 0;
				iHldRL             = 0;
				iU160RelLevel      = 0;
				iSSStatsTL         = 0;
				ilRealTimeRL       = 1;
				iCopyBackRL 	   = 0;
			break;
			// Builds on type 5 with iPosRelLevel at 0, iBBCacheRelLevel, iHldRL, iU160RelLevel and
			// iSSStatsTL at 1, and ilRealTimeRL raised to 2.
			case 8:
			case 10:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;  
				iAdapRARL = 1;   
				iR5ERelLevel = 1;   
				iIdDrvRL = 1;
				iFCRelLevel = 2;
				iU16DrvRelLvl = 1;     
				iFFDCRelLevel = 1; 
				iBBCacheRelLevel   = 1;
				iHldRL             = 1;   //raid 10
				iU160RelLevel      = 1;
				iSSStatsTL         = 1;
				ilRealTimeRL       = 2;
				iCopyBackRL 	   = 0;
			break;
			// Same as types 8/10 except iU16DrvRelLvl, which is 0.
			case 9:
			case 11:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;
				iAdapRARL = 1;   
				iR5ERelLevel = 1;   
				iIdDrvRL = 1;
				iFCRelLevel = 2; 
				iU16DrvRelLvl = 0;     
				iFFDCRelLevel = 1; 
				iBBCacheRelLevel   = 1;
				iHldRL             = 1;   //raid 10
				iU160RelLevel      = 1;
				iSSStatsTL         = 1;
				ilRealTimeRL       = 2;
				iCopyBackRL 	   = 0;
			break;
			// Differs from types 8/10 in iR5ERelLevel = 0, iFFDCRelLevel = 2 and iU160RelLevel =
			// 2. It is the first row to set iAdapterFRURL = 1, and it sets iR5EERelLevel
			// explicitly to 0.
			case 12:
			case 13:	
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;
				iAdapRARL = 1;
				iR5ERelLevel = 0;   
				iIdDrvRL = 1;
				iFCRelLevel = 2;
				iU16DrvRelLvl = 1;
				iFFDCRelLevel = 2;
				iBBCacheRelLevel   = 1;
				iHldRL             = 1;   //raid 10 logical drive expansion  
				iU160RelLevel      = 2;
				iSSStatsTL         = 1;
				ilRealTimeRL       = 2;
				iAdapterFRURL      = 1;
				iR5EERelLevel      = 0;
				iCopyBackRL 	   = 0;  
			break;
			// Same as types 12/13 except iBBCacheRelLevel = 3, iR5EERelLevel and iR5EETstLevel =
			// 1, and iCopyBackRL = 1.
			case 14:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;
				iAdapRARL = 1;   
				iR5ERelLevel = 0;   
				iIdDrvRL = 1;
				iFCRelLevel = 2; 
				iU16DrvRelLvl = 1;     
				iFFDCRelLevel = 2; 
				iBBCacheRelLevel   = 3;  //compression, directpath,2GB mem
				iHldRL             = 1;   //raid 10
				iU160RelLevel      = 2;   //spinup
				iSSStatsTL         = 1;
				ilRealTimeRL       = 2;
				iAdapterFRURL      = 1;
				iR5EERelLevel      = 1;	
				iR5EETstLevel	   = 1;
				iCopyBackRL 	   = 1;
			break;		
			// Matches the type 14 row value for value, then also assigns iDeviceID and
			// iRevisionID.
			case 15:
			case 16:
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;
				iAdapRARL = 1;   
				iR5ERelLevel = 0;   
				iIdDrvRL = 1;
				iFCRelLevel = 2; 
				iU16DrvRelLvl = 1;     
				iFFDCRelLevel = 2; 
				iBBCacheRelLevel   = 3;  //cacha mirroring,directpath,2GB mem
				iHldRL             = 1;   //raid 10
				iU160RelLevel      = 2;   //spinup
				iSSStatsTL         = 1;
				ilRealTimeRL       = 2;
				iAdapterFRURL      = 1;
				iR5EERelLevel      = 1;	
				iR5EETstLevel	   = 1;
				iDeviceID		   = 0x800F;
				iRevisionID		   = 2;
				iCopyBackRL        = 1;		
			break;
			// Matches the types 8/10 row except iSSStatsTL, which is 0.
			default: //use new adapter
				iPosRelLevel = 0;
				iDSCRelLevel = 1;
				iAutoSyncRL = 1;
				iHARelLevel = 2;
				iOSSRelLevel = 1;
				iLDMRelLevel = 1;
				iAdapRARL = 1;
				iR5ERelLevel = 1;
				iIdDrvRL = 1;
				iFCRelLevel = 2;
				iU16DrvRelLvl = 1;
				iFFDCRelLevel = 1;
				iBBCacheRelLevel   = 1;
				iHldRL             = 1;   //raid 10  //logical drive expansion  
				iU160RelLevel      = 1;   
				iSSStatsTL         = 0;
				ilRealTimeRL       = 2;
				iCopyBackRL 	   = 0;			
			break;	
		}
	}

	/**
	 * Emits 23 labelled lines in fixed order. Most TstLevel/TL fields, iPlatformValid, iAdapType,
	 * iVendorID and the iResv fields are left out, while iSSStatsTL and iR5EETstLevel are printed.
	 * The final trim removes the trailing separator.
	 */
	public String toDebugString() 
	{
		StringBuffer buffer = new StringBuffer();
		// Uses the platform line separator, so the output's line endings depend on the JVM's
		// system.
		String sep = System.getProperty("line.separator");
		buffer.append("AdapterFeatures").append(sep);
		buffer.append("Battery cache:                 ").append(iPosRelLevel).append(sep);
		buffer.append("Data scrubbing:                ").append(iDSCRelLevel).append(sep);
		buffer.append("Auto sync:                     ").append(iAutoSyncRL).append(sep);
		buffer.append("Clustering:                    ").append(iHARelLevel).append(sep);
		buffer.append("Optimal scsi:                  ").append(iOSSRelLevel).append(sep);
		buffer.append("Logical drive migration:       ").append(iLDMRelLevel).append(sep);  
		buffer.append("Adaptive read ahead:           ").append(iAdapRARL).append(sep);   
		buffer.append("Raid 5E:                       ").append(iR5ERelLevel).append(sep);   
		buffer.append("Identify drive:                ").append(iIdDrvRL).append(sep);
		buffer.append("Flashcopy:                     ").append(iFCRelLevel).append(sep);
		buffer.append("Large stripes on large arrays: ").append(iU16DrvRelLvl).append(sep);     
		buffer.append("First failure data capture:    ").append(iFFDCRelLevel).append(sep);
		buffer.append("Battery backed cache:          ").append(iBBCacheRelLevel).append(sep);
		buffer.append("Raid x0:                       ").append(iHldRL).append(sep);
		buffer.append("Ultra 160 scsi:                ").append(iU160RelLevel).append(sep);
		buffer.append("Subsystem Statistics:          ").append(iSSStatsTL).append(sep);
		buffer.append("Real time stamp:               ").append(ilRealTimeRL).append(sep);
		buffer.append("Adapter FRU reporting          ").append(iAdapterFRURL).append(sep);
		buffer.append("Raid 5EE:                      ").append(iR5EERelLevel).append(sep);
		buffer.append("Raid 5EE (test):               ").append(iR5EETstLevel).append(sep);				
		buffer.append("Device ID:                     ").append(iDeviceID).append(sep);		
		buffer.append("Revision ID:                   ").append(iRevisionID).append(sep);				
		buffer.append("Copyback:                      ").append(iCopyBackRL).append(sep);				
		return buffer.toString().trim();
	}	
	  
}
