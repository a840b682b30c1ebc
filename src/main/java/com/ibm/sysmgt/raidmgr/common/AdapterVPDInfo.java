/*
 * Holds an adapter's vital product data, namely card FRU, battery FRU, serial number and part
 * number, as strings. The fields come from explicit values, from an AdapterVPDData record, or from
 * fixed defaults chosen by adapter type. The getters trim each value and substitute the localized
 * "fruNotAvailable" text when a field is null. toDebugString prints the raw, untrimmed fields
 * instead.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterVPDData;

import java.io.Serializable;

//---------------------------------------------------------------------------
//  class AdapterVPDInfo
//
//  purpose: Contains the VPD information for a given adapter
//---------------------------------------------------------------------------
public class AdapterVPDInfo implements Serializable, Debuggable, Constants
{
	/**
	 * Fixed serialization id; changing it stops instances serialized with the current value from
	 * being read back.
	 */
	static final long serialVersionUID = 2884133328304770416L;
	private String FRU;
	private String batteryFRU;
	private String serialNumber;
	private String partNumber;
 		

	//----------------------------------------------------------
	//  Constructor
	//----------------------------------------------------------
	public AdapterVPDInfo()
	{
	}

	//----------------------------------------------------------
	//  Constructor
	//----------------------------------------------------------
	public AdapterVPDInfo( String FRU, String batteryFRU,
						   String serialNumber, String partNumber  )
	{
		this.FRU 			= FRU;
		this.batteryFRU 	= batteryFRU;
		this.serialNumber 	= serialNumber;
		this.partNumber 	= partNumber;
	}

	//----------------------------------------------------------
	//  Constructor
	//----------------------------------------------------------
	public AdapterVPDInfo( AdapterVPDData vpdData )
	{
		// A null record leaves all four fields null, so every getter falls back to the
		// not-available text.
		if( vpdData != null )
		{
			// Values are stored untrimmed. The getters apply String.trim, which strips leading and
			// trailing characters up to and including the space, so "AB12\0\0 " reads back as
			// "AB12".
			FRU 			= new String( vpdData.bCardFru );
			batteryFRU 		= new String( vpdData.bBatteryFru );
			serialNumber 	= new String( vpdData.bSN );
			partNumber 		= new String( vpdData.bPartNum );
		}
	}


	//----------------------------------------------------------
	//  Constructor
	//
	//  purpose: builds an AdapterVPDInfo with default values
	//           for the given adapter type.
	//----------------------------------------------------------
	public AdapterVPDInfo( int adapterType )
	{
		// Types 12 and 13 share one set of values, and types 14, 15 and 16 share another. Any
		// other type matches no case and leaves every field null.
		switch( adapterType )
		{
			case 12:
			case 13:
				FRU 			= "32P0016" ;
				batteryFRU 		= "25P3482";
				serialNumber 	= "12SN3456" ;
				partNumber 		= "32P0035";
				break;

			case 14:
				FRU 			= "02R0985" ;
				batteryFRU 		= "02R0986";
				serialNumber 	= "12SN3456" ;
				partNumber 		= "32P0033";
				break;

			case 15:
			case 16:
				FRU 			= "02R0985" ;
				batteryFRU 		= "02R0986";
				serialNumber 	= "12SN3456" ;
				partNumber 		= "32P0033";
				break;
		}

	}





	//----------------------------------------------------------
	//  public String getFRU()
	//
	//  purpose: return the FRU portion
	//
	//----------------------------------------------------------
	public String getFRU()
	{
		// A field is null only when it was never set or was passed in as null, for example from
		// the no-argument constructor or an unmatched adapter type.
		return(( FRU != null ) ? FRU.trim() : JCRMUtil.getNLSString( "fruNotAvailable" ));
	}

	//----------------------------------------------------------
	//  public String getBatteryFRU()
	//
	//  purpose: return the battery FRU portion
	//
	//----------------------------------------------------------
	public String getBatteryFRU()
	{
		return(( batteryFRU != null ) ? batteryFRU.trim() : JCRMUtil.getNLSString( "fruNotAvailable" ));
	}

	//----------------------------------------------------------
	//  public String getSerialNumber()
	//
	//  purpose: return the Serial number portion
	//
	//----------------------------------------------------------
	public String getSerialNumber()
	{
		return(( serialNumber != null ) ? serialNumber.trim() : JCRMUtil.getNLSString( "fruNotAvailable" ));
	}

	//----------------------------------------------------------
	//  public String getPartNumber()
	//
	//  purpose: return the part number
	//
	//----------------------------------------------------------
	public String getPartNumber()
	{
		return(( partNumber != null ) ? partNumber.trim() : JCRMUtil.getNLSString( "fruNotAvailable" ));
	}

	//------------------------------------------------------------------
	//  toDebugString() -- we do this to quickly see what is in an object,
	//  similar to toString().
	//------------------------------------------------------------------
	public String toDebugString()
	{
		StringBuffer buffer = new StringBuffer();
		// The text uses the platform line separator. A null field appears as "null", and the final
		// trim removes the separator after the last line.
		String newLine 		= System.getProperty( "line.separator" );

		buffer.append( "AdapterVPDInfo" ).append( newLine );
		buffer.append( "Adapter FRU:   " ).append( FRU ).append( newLine );
		buffer.append( "Battery FRU:   " ).append( batteryFRU ).append( newLine );
		buffer.append( "Serial number: " ).append( serialNumber ).append( newLine );
		buffer.append( "Part number:   " ).append( partNumber ).append( newLine );
		return( buffer.toString().trim() );
	}

}
