/*
 * Reads an adapter's DDD event log through the data-processing interface and decodes its
 * fixed-size records into DDDObject entries. Each entry gets an agent event key, looked up in a
 * table of fail-code masks. getDDDLog fills the entry vector, and contains searches that same
 * vector, so getDDDLog must run first. The mask table is static: every constructor rebuilds it,
 * and all instances share it.
 */
package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class DDDEventLogParser {

	/**
	 * Source of the log, used only by getDDDLog; the no-arg constructor leaves it unset, which
	 * suits callers that only call formatDDDLogs with their own vector.
	 */
	DataProcIntf dp;
	/**
	 * Entries decoded by the last getDDDLog call, in log order; contains scans this vector.
	 */
	Vector DDDEntries;
	public static final int RESERVED_SIZE=100;
	public static final int MAX_BUFFER_SIZE=4096;
	public static final int ENTRY_SIZE=4;
	private static final short DDD_EVENT_TYPE = 9;
	private static final int EACH_DDD_EVENT_SIZE = 56;	
	/**
	 * Keys are eight-character fail codes in which x stands for any hex digit; values are agent
	 * event keys.
	 */
	public static Hashtable failureEventKeyMap;
	public static final String newLine = System.getProperty("line.separator");
	
	public DDDEventLogParser(DataProcIntf dataproc)
	{
		dp = dataproc;
		DDDEntries = new Vector();
		initEventKeyMap();
	}


	public DDDEventLogParser()
	{
		initEventKeyMap();
	}

	// Maps firmware fail codes (x = any hex digit) to agent event keys
	void initEventKeyMap()
	{
		failureEventKeyMap = new Hashtable();
		failureEventKeyMap.put("1001xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("100103xx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("100105xx", "agentEventErrDDDInternalHW");
		failureEventKeyMap.put("1002xxxx", "agentEventErrDDDAdInternal");
		failureEventKeyMap.put("10F3xxxx", "agentEventErrDDDSCSI1");
		failureEventKeyMap.put("10Fxxxxx", "agentEventErrDDDSCSI2");
		failureEventKeyMap.put("10F4xxxx", "agentEventErrDDDSCSI3");
		
		
		failureEventKeyMap.put("10030001", "agentEventErrDDDDriveNotBelong1");
		failureEventKeyMap.put("1003F20F", "agentEventErrDDDIOSubSystem3");
		failureEventKeyMap.put("1003FB0F", "agentEventErrDDDSCSIBusParity");
		failureEventKeyMap.put("1003FE0F", "agentEventErrDDDSCSIChanNotOperational");
		failureEventKeyMap.put("1003xx04", "agentEventErrDDDIOSubSystem2");
		failureEventKeyMap.put("1003xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("10DDxxxx", "agentEventErrDDDAdInternal");
		failureEventKeyMap.put("10DExxxx", "agentEventErrDDDSCSIErrUnknown");
		failureEventKeyMap.put("10EUxxxx", "agentEventErrDDDSCSIBusTest");

		failureEventKeyMap.put("4001xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4002xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("40020002", "agentEventErrDDDUnknownDriveInCluster"); 
		failureEventKeyMap.put("40020003", "agentEventErrDDDUnknownDriveFound"); 
		failureEventKeyMap.put("40020004", "agentEventErrDDDUserAcceptedInitChange");
		failureEventKeyMap.put("40020005", "agentEventErrDDDUserMarked");
		failureEventKeyMap.put("4003xxxx", "agentEventErrDDDDriveAddedToSystem");
		failureEventKeyMap.put("4005xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4010xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("4051xxxx", "agentEventErrDDDDriveNotFound");
		failureEventKeyMap.put("4094xxxx", "agentEventErrDDDIOSubSystem1");
		failureEventKeyMap.put("40940002", "agentEventErrDDDDriveNotPartOfCluster");
		failureEventKeyMap.put("40940003", "agentEventErrDDDDriveNotBelong2");

		
	}
	
	public boolean getDDDLog(Adapter adapter)
	{
		// Clearing first means a failed or empty read leaves no stale entries and makes the method
		// return false.
		DDDEntries.removeAllElements();
		if(adapter != null)
		{
			Object [] adId={ adapter.getDisplayID() };
			Object[] args = {new Integer(adapter.getID()), new Integer(3992), new Short(DDD_EVENT_TYPE)};
			StorRet ret;
			ByteBlkRet rc = null;
			try 
			{
				rc = (ByteBlkRet) dp.invokeMethod("getAdapterEventLog", args);
			}
			catch(Exception e)
			{
				JCRMUtil.AgentErrorLog("DDDEventLogParser encountered an exception " +e);
				return false;
			}
			// A nonzero return code skips decoding, so the vector stays empty and the result is
			// false.
			ret = rc.getRet();
			if(ret.iReturnCode==0)
			{
				byte[] bytes = rc.getBlock().getBytesXferred();
				if(bytes.length >0)
				{
					formatDDDLogs(bytes, DDDEntries,adapter);
				} 
			}
		}
		return (DDDEntries.size()>0);
	}


	public void formatDDDLogs(byte[] bytes, Vector vec,Adapter adapter)
	{
	  	String s = new String("");
	  	String numEntriesString = "";
	  	// The first four bytes are a big-endian entry count, e.g. 00 00 00 02 gives "00000002",
	  	// which is 2.
	  	for(int j = 0; j < ENTRY_SIZE; j++)
	  	{
	  		s = Integer.toHexString(bytes[j] & 0xFF);
	  		if(s.length() != 2) 
	  			s = '0'+s;
	  		numEntriesString += s;
	  	}
	  	
	  	try
	  	{ 
	  		// A count above 0x7FFFFFFF makes parseInt throw; the catch below logs it and no
	  		// entries are added.
	  		int numEntries = Integer.parseInt(numEntriesString, 16);
	  		s = "";
	  		StringBuffer output = new StringBuffer();
	  		// Header is a 4-byte big-endian count; records follow at offset 4, each 56 bytes. The
	  		// bound is numEntries*56+4, so each of the numEntries records is read.
	  		for(int j = ENTRY_SIZE; j < ((numEntries * EACH_DDD_EVENT_SIZE) + ENTRY_SIZE); j+=EACH_DDD_EVENT_SIZE)
	  		{
  				//byte just after resource id
  				byte chId = bytes[j+1];
  				// The channel and SCSI ids are kept as raw signed bytes for DDDObject.
  				byte scsiId = bytes[j+2];
  				//0xFFFFFFFF or secs since bootime
  				String timeOffset = toHexAndPad(bytes, (j+4), (j+4 + 4));
  	  			Date theDate = null;

  	  			/*
  	  			 * 0xFFFFFFFF means no timestamp is available
				 */
  				if(!timeOffset.equalsIgnoreCase("FFFFFFFF"))
  				{
  					// The hex round-trip leaves each field equal to its unsigned byte value.
  					int second = Integer.parseInt(  Integer.toHexString(bytes[j+8] & 0xFF),16); //byte 8
  					int minute = Integer.parseInt( Integer.toHexString(bytes[j+9] & 0xFF),16); //byte 9
  					int hr     = Integer.parseInt( Integer.toHexString(bytes[j+10] & 0xFF),16); //byte 10
  					int date   = Integer.parseInt( Integer.toHexString(bytes[j+12] & 0xFF),16); //byte 12
  					int month  = Integer.parseInt( Integer.toHexString(bytes[j+13] & 0xFF),16); //byte 13
  					String yearS = new String();
  					// The year is stored as century then year within it, e.g. 20 and 7 give 2007.
  					int year = bytes[j+14] * 100 + bytes[j+15];
  					yearS = Integer.toString(year);
  					// Calendar months run from zero, hence month - 1.
  					Calendar cal = new GregorianCalendar(Integer.parseInt(yearS.toString()),(month - 1),date,hr,minute,second);
  					theDate = cal.getTime();
  					/*
  					 * add the time offset, scaled by 1.13, to the date
  					 */
  					long offsetTimeInMillis = (long)((Integer.parseInt(timeOffset,16) * 1.13) * 1000); 
  					long time = theDate.getTime();
  					theDate.setTime((time + offsetTimeInMillis));
  					
  				}
  	 			
	  			/** get copy of serial */
	  			String serialNum = "";
			  	// The serial is the eight bytes at record offset 16, each cast straight to a char.
			  	for(int i = j + 16; i < (j+16 + 8); i++)
			  	{
			  		serialNum += (char)bytes[i];
			  	}
			  	// toHexAndPad yields lowercase digits, so the lookup below upper-cases the code to
			  	// match keys such as 1003F20F.
			  	String failCode = toHexAndPad(bytes, (j+40), (j+40 + 4));
			  	String timeStamp = toHexAndPad(bytes, (j+52), (j+52 + 4));
			  	String eventKey =   (String)failureEventKeyMap.get(failCode.toUpperCase());
	                              
			  	if(eventKey == null)
			  	{
	  				String firstFour = failCode.substring(0,4);
					String lastTwo = failCode.substring(failCode.length()-2,failCode.length());
	  				// Masking from the right replaces the trailing 04 first, so 10031204 would
	  				// reach 1003xxxx and never 1003xx04; this check picks the 1003xx04 entry
	  				// instead.
	  				if(firstFour.equals("1003") && lastTwo.equals("04"))
			  		{
			  			eventKey =  (String)failureEventKeyMap.get("1003xx04");
			  		}
			  		else
			  		{
	  				StringBuffer failCodeSearch = new StringBuffer(failCode);
		  			// Trailing digits become x one at a time, and the first mask found in the
		  			// table wins. For example, 10010312 misses as 1001031x and hits as 100103xx.
		  			// Likewise 10F31234 hits 10F3xxxx before it could reach 10Fxxxxx.
		  			for(int i = 0; i < failCodeSearch.length() && eventKey == null; i++)
		  			{
			  			failCodeSearch.setCharAt(failCodeSearch.length() - i - 1,'x');
			  			/*
			  			 *  have to search the hash for this mask
			  			 */
			  			Enumeration e = failureEventKeyMap.keys();
			  			while(e.hasMoreElements())
			  			{
			  				String mappedfailCode = (String)e.nextElement();
			  				if(failCodeSearch.toString().equalsIgnoreCase(mappedfailCode))
			  				{
			  					eventKey = (String)failureEventKeyMap.get(mappedfailCode);
			  					break;
			  				}
				  		}
		  			}
			  		}
	  				// No key is all x, so a code that matches no mask falls through to this
	  				// default.
	  				if(eventKey == null)
	  				{
	  					eventKey = "agentEventErrDefunctDriveFRU";
	  				}
  				} 	
  				
  	  	  			// theDate stays null when the record had the FFFFFFFF no-timestamp marker;
  	  	  			// failCode is kept in lowercase.
  	  	  			DDDObject obj = new DDDObject(adapter.getID(),chId,scsiId,serialNum,failCode,theDate,eventKey,timeStamp);
	  	 			vec.addElement(obj);
	  		}
	  	}
	  	catch(Exception ex)
	  	{
			// Any exception stops decoding, but records already added to vec stay there.
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
	  	}
	}

	/*
	 * Hex string of bytes[start..end), two digits per byte
	 */
	String toHexAndPad(byte[] bytes, int start, int end)
	{
		// Each byte becomes two hex digits, e.g. bytes 0x0A, 0xFF give "0aff".
		StringBuffer concatenatedString = new StringBuffer();
	  	for(int i = start; i < end; i++)
	  	{
	  		String s = Integer.toHexString(bytes[i] & 0xFF);
	  		if(s.length() != 2) 
	  			s = '0'+s;
	  		concatenatedString.append(s);
	  	}
	  	return concatenatedString.toString();

	}
	
	/**
	 * Returns the last entry in log order that matches the drive, or null when none does or
	 * getDDDLog has found nothing.
	 */
	public DDDObject contains(HardDrive drive)
	{
		Vector dddObjects = new Vector();
		
		Enumeration e = DDDEntries.elements();

		while (e.hasMoreElements())
		{
			DDDObject obj = (DDDObject)e.nextElement();
			if(obj.matches(drive))
				dddObjects.addElement(obj);
		}
		if (dddObjects.size()>0)
			return (DDDObject)dddObjects.lastElement();
		else
			return null;
	}
	
}
