/*
 * Holds the progress of one task as plain integer fields and formats them for debugging. The
 * four-argument constructor fills the type, logical drive, status and percent, while the
 * no-argument constructor leaves every field at zero. The getters only read fields and never
 * change them. toDebugString turns the numeric type and status codes into labels and lists each
 * field on its own line.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

//! Progress in percent of a single task
public class TProgress implements Debuggable
{

// Instance fields and accessors
// --------------------------------------------------------------------------------------------------

    private int type;
    private int logicalDrive;
    private int adapter;
    private int channel;
    private int device;
    private int status;
    private int percent;
    private int taskID;
    private int taskPriority;

    /**
     * Only type, logical drive, status and percent are set here; adapter, channel, device, task ID
     * and priority keep Java's default of 0.
     */
    public TProgress(int typeIN, int logicalDriveIN, int statusIN, int percentIN)
    {
        type            = typeIN;
        logicalDrive    = logicalDriveIN;
        status          = statusIN;
        percent         = percentIN;
    }

    /**
     * Every field stays 0, which toDebugString shows as type "None" and status "None".
     */
    public TProgress()
    {
    }

    public final int getTaskID()         {return(taskID);}
    public final int getType()           {return(type);}
    public final int getLogicalDrive()   {return(logicalDrive);}
    public final int getAdapter()        {return(adapter);}
    public final int getChannel()        {return(channel);}
    public final int getDevice()         {return(device);}
    public final int getStatus()         {return(status);}
    public final int getPercent()        {return(percent);}
    /**
     * Returns the taskPriority field, even though the getter is named getPriority.
     */
    public final int getPriority()       {return(taskPriority);}
    // --------------------------------------------------------------------------------------------------

    public String toDebugString()
    {
        // Builds one labelled line per field, each ending with the platform line separator, after
        // mapping the type and status codes through the two switches below.
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");
        String typeS = "";
        String statusS = "";
        switch (type) {
        case 0:  typeS = "None"; break;
        case 1:  typeS = "Clear (zero init)"; break;
        case 2:  typeS = "Format"; break;
        case 3:  typeS = "Hard drive verify"; break;
        case 4:  typeS = "Verify with fix"; break;
        case 5:  typeS = "Verify no fix"; break;
        case 6:  typeS = "Rebuild drive"; break;
        case 7:  typeS = "Migration"; break;
        // Codes 8 and 12 share this case, so both show as "Snapshot".
        case 8:
        case 12: typeS = "Snapshot"; break;
        case 9:  typeS = "Copyback"; break;
        case 10:  typeS = "Compaction"; break;
        case 11: typeS = "Expansion"; break;
        case 13: typeS = "Secure erase"; break;
        // Any unlisted code keeps its number in the label, so type 20 shows as "Other (20)".
        default: typeS = "Other (" + type + ")";
        }
        switch (status){
        case 0: statusS = "None"; break;
        case 1: statusS = "Complete"; break;
        case 2: statusS = "In progress"; break;
        case 3: statusS = "Failed"; break;
        case 4: statusS = "Paused"; break;
        case 5: statusS = "Aborted"; break;
        default: statusS = "Other (" + status + ")";
        }
        buffer.append("Progress").append(sep);
        buffer.append("Type:          ").append(typeS).append(sep);
        buffer.append("Status:        ").append(statusS).append(sep);
        buffer.append("Adapter:       ").append(adapter).append(sep);
        buffer.append("Logical drive: ").append(logicalDrive).append(sep);
        buffer.append("Channel:       ").append(channel).append(sep);
        buffer.append("Device:        ").append(device).append(sep);
        buffer.append("% Complete:    ").append(percent).append(sep);
        buffer.append("taskID:        ").append(taskID).append(sep); 
        buffer.append("taskPriority:  ").append(taskPriority).append(sep);
        // trim() drops the separator after the taskPriority line, so the result has no trailing
        // line break.
        return buffer.toString().trim();
    }
}
