package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * This class is used to store adapter, hard drive, device, and drive event 
 * information.  
 */
public class DDDObject
    implements Serializable, Comparable
{
    static final long serialVersionUID = 6916065691349118066L;
    public static final boolean DDDDebug = false;
    
    int      adapterID;     // adapter ID with this drive
    byte     chId;          // channel ID
    byte     scsiId;        // scsi ID
    String   serialNum;     // serial num
    String   failureCode;   // Failure code
    String   eventKey;      // What the event is
    Date     theDate;       // When the failure happened.
    /**
     * Eight blanks by default, so getString() prints a fixed-width column even when no correlation
     * ID was supplied.
     */
    String   correlationID = "        ";  // A fixed field describing the adapter port at the time of event
    

    /**
     * This constructor keeps the blank default correlation ID.
     */
    public DDDObject(int adapterIDIN, // adapterID with this drive
                    byte chIdIN,      // ch ID
                    byte scsiIdIN,    // scsi ID
                    String serialIN,  // serial num
                    String failureCodeIN, // Failure code
                    Date    theDateIN,    // Date of failure
                    String  eventKeyIN)
    {
       adapterID = adapterIDIN; 
       chId = chIdIN;
       scsiId = scsiIdIN;
       serialNum = serialIN; 
       failureCode = failureCodeIN;
       eventKey = eventKeyIN;
       theDate = theDateIN;
       
    }

    
    public DDDObject(int adapterIDIN, // adapterID with this drive
                    byte chIdIN,      // ch ID
                    byte scsiIdIN,    // scsi ID
                    String serialIN,  // serial num
                    String failureCodeIN, // Failure code
                    Date   theDateIN,     // Date of failure
                    String eventKeyIN,// Event 
                    String correlationIDIN)
    {
      adapterID   = adapterIDIN; 
      chId        = chIdIN;
      scsiId      = scsiIdIN;
      serialNum   = serialIN; 
      failureCode = failureCodeIN;
      eventKey    = eventKeyIN;
      theDate     = theDateIN;
      // A null here is stored as is and prints as "null" in getString().
      correlationID = correlationIDIN;
    }

    public byte getSCSIId()
    {
        return scsiId;
    }
    
    public byte getChannelId()
    {
        return chId;
    }
    
    public String getFailureCode()
    { 
        return failureCode; 
    }

    public Date  getDate()
    {
        return theDate;
    }
    
    public String getEventKey()
    {
        return eventKey;
    }
  
    /**
     * Builds the NLSString for this event.  ServeRAID adapters use the
     * drive's FRU number as second argument, others its replacement ID.
     * 
     * @param adapter The adapter the drive associated with this event is 
     *        attached to.
     * @param drive   The drive associated with this event.
     * @return        An NLSString that represents the event.
     */
    public NLSString getEventNLSString(Adapter adapter, HardDrive drive)
    {
        NLSString eventDetail = null;
        
        // ServeRAID adapters take the FRU number as the second message argument; every other
        // adapter takes the replacement ID.
        if (adapter instanceof ServeRaidAdapter)
        {
            Object[] args = { drive.getEventID(), drive.getFruNumber() };
            
            eventDetail = new NLSString(eventKey, args);
        }
        else
        {
            Object[] args = { drive.getEventID(), drive.getReplacementID() };
            
            eventDetail = new NLSString(eventKey, args);
        }
        
        return eventDetail;
    }
    
    /**
     * Return true if this event is for the given drive.
     * @param drive Return true if this event is for this drive.
     */
    public boolean matches(HardDrive drive)
    {
        // Channel, device ID and serial number must all match; the serial is compared exactly,
        // without the trim used in getString().
        return ((drive.getChannelID() == chId) &&
                (drive.getDeviceID() == scsiId) &&
                (drive.getSerialNumber().equals(serialNum)));
    }
    
    public String getString(RaidSystem system)
    {
        //
        // See if we can get a PhysicalDevice
        //
        Vector drives = system.getPhysicalDeviceCollection(
                new PhysicalDevice_DeviceIDFilter(new DeviceID(adapterID,
                    chId, scsiId)));
        String fru = null;
        PhysicalDevice drive = null;
        // With no matching device the message is formatted with no arguments.
        Object[] args = new Object[0];
        
        if (!drives.isEmpty())
        {
            // Used when the device at this address has a different serial, meaning the drive was
            // replaced after the event.
            fru = JCRMUtil.getNLSString("fruNotAvailable");
            // Only the first device at this adapter/channel/SCSI address is considered.
            drive = (PhysicalDevice)drives.firstElement();
            if (drive.getSerialNumber().trim().equals(serialNum.trim()))
            {
                fru = drive.getFruNumber();
            }

            Object[] eventArgs = { 
                    drive.getEventID(), 
                    fru };
            args = eventArgs;
        }

        DateFormat df = DateFormat.getDateTimeInstance(
                DateFormat.LONG, DateFormat.LONG);

        StringBuffer eventStringBuf = new StringBuffer();

        // A null date is allowed here, unlike in compareTo().
        if(theDate!=null)
            eventStringBuf.append(df.format(theDate));
        else
            eventStringBuf.append(JCRMUtil.makeNLSString("fileSaveDDDNoDate", null));

        // Tab-separated fields: date, serial, correlation ID, then failure code and message joined
        // by a colon.
        eventStringBuf.append("\t").append(serialNum);
        eventStringBuf.append("\t").append(correlationID);
        eventStringBuf.append("\t").append(failureCode).append(":");
        eventStringBuf.append(JCRMUtil.makeNLSString(
                    eventKey, args));
        
        return eventStringBuf.toString();
    }

    /**
     * Compares this DDDObject with the specified object for order by date.
     * @param obj the Object to compare against
     * @return -1 if the argument is not a DDDObject; otherwise the result of
     * comparing this object's date with the argument's date.
     */
    public int compareTo(Object obj)
    {
        if (!(obj instanceof DDDObject))
        {
            // A non-DDDObject always sorts as smaller, which is not symmetric; sorted lists should
            // hold DDDObjects only.
            return -1;
        }

        DDDObject dddObj = (DDDObject)obj;
        // Throws if either date is null.
        return theDate.compareTo(dddObj.getDate());
    }
    
}
