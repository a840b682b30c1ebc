package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLConstants;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** Progress information for a storage task.
 *
 *  This class has public fields.
 *
 *  @see               com.ibm.sysmgt.raidmgr.util.Constants
 */
public class Progress implements Cloneable, Serializable, Debuggable, Constants, XMLConstants, XMLSourceIntf
{
    static final long serialVersionUID = -3005685229428096514L;
    public byte bOpcode;

    /**
     * The logical drive ID.  Integer.MAX_VALUE means it is unset and bVirtDrive is used instead.
     */
    private int virtDrive = Integer.MAX_VALUE;

    /**
     * The ID of the logical drive for which progress is reported, as a byte.
     */
    private byte bVirtDrive = -1;


    public byte bCheckOption;
    public byte bStatus;
    public byte bPercentComplete;
    public byte bSLDVirtDrive;
    public byte bSubOpcodeQualifier;
    public short bChannels;
    public short bScsiIDs;

    /**
     * The channel for which progress is being reported.  Only applicable when this is progress information for a target
     *
     * Note that there is an assumption that the binding of this to bOpCode has been checked
     *  by means external to this class, and that it will appropriate to use these fields
     *  without checking that bOpCode is set to a task type that these fields make sense for.
     */
    private int channelID = Integer.MAX_VALUE;

    /**
     * The target ID for which progress is being reported.  Only applicable when this is progress information for a target
     *
     * Note that there is an assumption that the binding of this to bOpCode has been checked
     *  by means external to this class, and that it will appropriate to use these fields
     *  without checking that bOpCode is set to a task type that these fields make sense for.
     */
    private int targetID = Integer.MAX_VALUE;

    /**
     * The array for which progress is being reported.
     *
     * Note that there is an assumption that the binding of this to bOpCode has been checked
     *  by means external to this class, and that it will appropriate to use these fields
     *  without checking that bOpCode is set to a task type that these fields make sense for.
     */
    private int arrayID = Integer.MAX_VALUE;

    private int adapterID = Integer.MAX_VALUE;

    /**
     * Priority of the task for which progress is being reported.
     */
    public int taskPriority;

    /**
     * id of the task for which progress is being reported.
     */
    public int taskID = Integer.MAX_VALUE;

    public static final String NO_PROGRESS = " ";

    /** Get the ID of the logical drive for which progress is being reported.
     * @return the logical drive ID
     */
    public int getLogicalDriveID()
    {
        //fall back to the byte ID when the int ID is unset
        if (virtDrive!=Integer.MAX_VALUE)
        {
            return virtDrive;
        }
        else
        {
            // Widening keeps the sign, so the default byte -1 comes back as -1 rather than 255.
            return (int)bVirtDrive;
        }
    }


    public int getPercentComplete()
    {
        return bPercentComplete;
    }

    public int getAdapterID()
    {
        return adapterID;
    }

    /**
     * Set the adapter ID which this progress corresponds to.
     * @param adapterID int ID to set for this progress object
     */
    public void setAdapterID(int adapterID)
    {
        this.adapterID = adapterID;
    }

    /**
     * Set the array ID which this progress corresponds to.
     * @param arrayID int ID to set for this progress object
     */
    public void setArrayID(int arrayID)
    {
        this.arrayID = arrayID;
    }

    /**
     * Set the logical drive id which this progress corresponds to.
     * @param ldID int ID to set for this progress object
     */
    public void setLogicalDriveID(int ldID)
    {
        virtDrive = ldID;
        // Values up to 0x7F fit a signed byte, so only they also update bVirtDrive. Larger IDs
        // leave bVirtDrive at its previous value, which getLogicalDriveID ignores because
        // virtDrive is then set.
        if (ldID<=0x7F)
        {
            bVirtDrive = (byte)ldID;
        }
    }

    /**
     * Get the array ID which this progress corresponds to.
     * @return the array ID, if assigned.  Integer.MAX_VALUE is unassigned
     */
    public int getArrayID()
    {
        return arrayID;
    }

    /**
     * Get the channelID for which progress is being reported.
     *
     * @return the channel ID.  If this is meaningless for this object, returns Integer.MAX_VALUE
     *
     */
    public int getChannelID()
    {
        return channelID;
    }

    /**
     * Get the targetID for which progress is being reported.
     *
     * @return the target ID.  If this is meaningless for this object, returns Integer.MAX_VALUE
     *
     */
    public int getTargetID()
    {
        return targetID;
    }

    /**
     * Get the task priority for this progress.
     *
     * @return the task priority
     *
     */
    public int getTaskPriority()
    {
        return taskPriority;
    }

    /**
     * Set the channelID for which progress is being reported.
     *
     *
     */
    public void setChannelID(int channelID)
    {
        this.channelID = channelID;
    }

    /**
     * Set the targetID for which progress is being reported.
     *
     */
    public void setTargetID(int targetID)
    {
        this.targetID = targetID;
    }

    public boolean equals (Object objIn)
    {
        if (this == objIn)
        {
            return true;
        }
        if (objIn == null)
        {
            return false;
        }
        if (objIn.getClass() != getClass())
        {
            return false;
        }
        Progress other = (Progress)objIn;
        // Only the identity and state fields are compared; percent complete, channel, target,
        // array, task ID and priority are ignored. Two snapshots of the same task at different
        // percentages are therefore equal.
        if (this.adapterID != other.adapterID) return false;
        if (this.bOpcode != other.bOpcode) return false;
        if (this.bVirtDrive != other.bVirtDrive) return false;
        if (this.virtDrive != other.virtDrive) return false;
        if (this.bCheckOption != other.bCheckOption) return false;
        if (this.bStatus != other.bStatus) return false;
        if (this.bSLDVirtDrive != other.bSLDVirtDrive) return false;
        if (this.bSubOpcodeQualifier != other.bSubOpcodeQualifier) return false;
        if (this.bChannels != other.bChannels) return false;
        if (this.bScsiIDs != other.bScsiIDs) return false;

        return true;
    }

    public int hashCode()
    {
        final int PRIME = 101;
        int result = 0;

        // Starting from 0, this step yields 0 ^ 101 = 101. Only fields that equals compares are
        // mixed in, so equal objects always hash alike.
        result = PRIME * result ^ PRIME;
        result = PRIME * result + adapterID;
        result = PRIME * result + bOpcode;
        result = PRIME * result + bVirtDrive;
        result = PRIME * result + virtDrive;
        result = PRIME * result + bCheckOption;
        result = PRIME * result + bStatus;
        result = PRIME * result + bSLDVirtDrive;
        result = PRIME * result + bSubOpcodeQualifier;
        result = PRIME * result + bChannels;
        result = PRIME * result + bScsiIDs;

        return result;
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
    {
        // Field initializers do not run during deserialization, so these defaults are set by hand
        // before defaultReadObject. Fields absent from the stream keep these values instead of
        // Java zero defaults, which would read as logical drive 0.
        virtDrive = Integer.MAX_VALUE;
        bVirtDrive = (byte)-1;
        bSubOpcodeQualifier = (byte)0;
        s.defaultReadObject();
    }

    public boolean getActive()
    {
        // Active means in progress, has a bad stripe, or LDM restarted. The other error and "done"
        // codes count as inactive.
        return (this.bStatus == (byte)0x30 ||
            this.bStatus == (byte)0x33 ||
            this.bStatus == (byte)0x34);
    }

    public boolean getComplete()
    {
        // Complete when status is 0x00 or the percentage reaches exactly 100, whatever the status.
        return (this.bStatus == (byte)0x00 || this.getPercentComplete()==100);
    }

    public boolean isActiveAndForeground()
    {
        if (!getActive())
        {
            return false;
        }
        switch (this.bOpcode)
        {
            case 0x02: //format
            case 0x0b: //raid5 expansion
            case 0x01: //clearlogicaldrive
            case 0x0a: //raid5 compaction
            case 0x09: //copyback
            case 0x16: //raid5 restore data feature
            case (byte)0xbb: //logical drive migration
                return true;
            case 0x0f: //verify/fix on
                // Verify counts as foreground only for check options 0x00 and 0x01. The background
                // options 0x80 and 0x81 are handled by isBackgroundSync.
                return (this.bCheckOption == 0x00 || this.bCheckOption == 0x01);
        }
        return false;
    }

    public boolean isBackgroundSync()
    {
        if (!getActive())
        {
            return false;
        }
        switch (this.bOpcode)
        {
            case 0x0f: //verify/fix 0 or 1
                return (this.bCheckOption == (byte)0x80 || this.bCheckOption == (byte)0x81 );

        }
        return false;
    }

    public boolean isBackgroundSyncNoFix()
    {
        if (!getActive())
        {
            return false;
        }
        switch (this.bOpcode)
        {

            case 0x05: //start synchronization no fix
                return true;
        }
        return false;
    }

    public boolean isClear()
    {
        if (!getActive())
        {
            return false;
        }
        switch (this.bOpcode)
        {

            case 0x01: //clearlogicaldrive

                return true;
        }
        return false;
    }

    public boolean isHardDriveVerify()
    {
        if (!getActive())
        {
            return false;
        }
        switch (this.bOpcode)
        {
            case 0x03: // hard drive verify
                return true;
        }
        return false;
    }

    public boolean isRAID5EEAction()
    {
        return (this.bSubOpcodeQualifier == 1 || this.bSubOpcodeQualifier == 2);
    }

    //0:  NONE
    //1:  Compaction
    //2:  Expansion
    //3:  Copyback
    public int getRebuildMode()
    {
        // Copyback is tested before compaction and expansion because 0x16 with qualifier 3 is a
        // copyback sharing the rebuild opcode. A plain 0x16 with no qualifier falls through to the
        // switch and returns 0.
        if (activityIsCopyback())   //must put copybacks before rebuilds, as copybacks may use the rebuild opcode
        {
            return 3;
        }
        else if (activityIsCompaction()) //beware rebuild opcode, tricky
        {
            return 1;
        }
        else if (activityIsExpansion()) //beware rebuild opcode, tricky
        {
            return 2;
        }
        // Reached for opcodes other than 0x09, 0x0a, 0x0b and 0x16. A qualifier of 1, 2 or 3 still
        // sets the mode, so a qualifier left over from another opcode can give a nonzero mode.
        switch (this.bSubOpcodeQualifier)
        {

            case 0x01: // raid5 compacting
                return 1;
            case 0x02: // raid5 expanding
                return 2;
            case 0x03: // copyback
                return 3;
        }
        return 0;
    }
    /**
         * Returns an activity key for this progress object.
         */
    public String getActivityKey()
    {
        // The result is null when the task is not active or no opcode matches, so callers must
        // handle null.
        String activityKey = null;
        if (getActive())
        {       //Rebuild checked first since it can be for expansion or compaction
            // Rebuild is tested first but matches only when getRebuildMode is 0. A 0x16 that is
            // really compaction, expansion or copyback falls through to the later branches. The
            // first match wins, so opcode 0x01 is reported as logical device init before hard
            // drive clear is tried.
            if (activityIsNormalRebuild())
            {
                activityKey = "agentEventInfRebuildDetected";
            }
            else if (activityIsForegroundSync())
            {
                activityKey = "agentEventInfSyncDetected";
            }
            else if (activityIsBackgroundSync())
            {
                activityKey = "agentEventInfSyncDetected";
            }
            else if (activityIsMigration())
            {
                activityKey = "agentEventInfMigrationDetected";
            }
            else if (activityIsCompression())
            {
                activityKey = "agentEventInfCompressionDetected";
            }
            else if (activityIsDecompression())
            {
                activityKey = "agentEventInfDecompressionDetected";
            }
            else if (activityIsCompaction())
            {
                activityKey = "agentEventInfCompactionDetected";
            }
            else if (activityIsExpansion())
            {
                activityKey = "agentEventInfExpansionDetected";
            }
            else if (activityIsCopyback())
            {
                activityKey = "agentEventInfCopyBackDetectedShort";
            }
            else if (activityIsSnapshot())
            {
                activityKey = "agentEventInfSnapshotDetected";
            }
            else if (activityIsSnapshotRollback())
            {
                activityKey = "agentEventInfLogicalSnapshotRollbackInProgress";
            }
            else if (activityIsInitializeLogicalDevice())
            {
                activityKey = "agentEventInfInitDetected";
            }
            else if (activityIsFormat())
            {
                activityKey = "agentEventInfFormatDetected";
            }
            else if (activityIsBackgroundSyncNoFix())
            {
                activityKey = "agentEventInfSyncNoFixDetected";
            }
            else if (activityIsClearHardDrive())
            {
                activityKey = "agentEventInfHDClearDetected";
            }
            else if (activityIsVerifyHardDrive())
            {
                activityKey = "agentEventInfHDSyncDetected";
            }
            else if (activityIsSecureEraseHardDrive())
            {
                activityKey = "agentEventInfHDSecureEraseDetected";
            }
        }
        return activityKey;
    }
    private boolean activityIsNormalRebuild() { return (bOpcode==0x16 && getRebuildMode() ==0); }
    private boolean activityIsForegroundSync() { return (bOpcode==0x0f && (bCheckOption==0x00 || bCheckOption==0x01)); }
    /**
     * Any verify that is not check option 0x00 or 0x01 counts here, including unlisted options.
     */
    private boolean activityIsBackgroundSync() { return (bOpcode==0x0f && !activityIsForegroundSync()); }
    private boolean activityIsSync() { return (bOpcode==0x0f); }
    private boolean activityIsMigration() { return (bOpcode==(byte)0xbb && bCheckOption==0x00); }
    private boolean activityIsCompression() { return (bOpcode==(byte)0xbb && bCheckOption==0x01); }
    private boolean activityIsDecompression() { return (bOpcode==(byte)0xbb && bCheckOption==0x02); }
    private boolean activityIsCompaction() { return (bOpcode==0x0a || (bOpcode==0x16 && bSubOpcodeQualifier==0x01)); }
    private boolean activityIsExpansion() { return (bOpcode==0x0b || (bOpcode==0x16 && bSubOpcodeQualifier==0x02)); }
    private boolean activityIsCopyback() { return (bOpcode==0x09 || (bOpcode==0x16 && bSubOpcodeQualifier==0x03)); }
    private boolean activityIsSnapshot() { return (bOpcode==(byte)0xca); }
    private boolean activityIsSnapshotRollback() { return (bOpcode==0x08); }
    /**
     * Matches only when some logical drive or array identifier differs from its unset default. A
     * clear with just a target set falls through to activityIsClearHardDrive.
     */
    private boolean activityIsInitializeLogicalDevice() { return (bOpcode==0x01 && (bVirtDrive!=-1 || virtDrive!=Integer.MAX_VALUE || bSLDVirtDrive!=-1 || arrayID!=Integer.MAX_VALUE)); }
    private boolean activityIsFormat() { return (bOpcode==0x02); }
    private boolean activityIsClearHardDrive() { return (bOpcode==0x01 && targetID!=Integer.MAX_VALUE); }
    private boolean activityIsBackgroundSyncNoFix() { return (bOpcode==0x05); }
    private boolean activityIsVerifyHardDrive () { return (bOpcode==0x03); }
    private boolean activityIsSecureEraseHardDrive() { return (bOpcode==0x0c); }

    public int getSourceChannel()
    {
        // The low nibble holds the source channel, reported 1-based. For example, bChannels 0x21
        // gives source channel 2 and target channel 3.
        return (bChannels&0x0f) + 1;
    }
    public int getTargetChannel()
    {
        // The high nibble of the low byte holds the target channel. >>> on a promoted short still
        // sign-extends, but the 0x0f mask limits the result to 1..16.
        return (bChannels>>>4&0x0f)+1;
    }
    public int getSourceScsiID()
    {
        // Low nibble is the source ID and high nibble the target ID. For example, 0x53 gives
        // source 3 and target 5. SCSI IDs are not offset.
        return bScsiIDs&0x0f;
    }
    public int getTargetScsiID()
    {
        return bScsiIDs>>>4&0x0f;
    }

    /**
     * if this is a FlashCopy progress only, it returns the source logical drive id.
     *
     * @return The source logical drive id.  0xff indicates a bad result
     */
    public int getFlashCopySource()
    {
        // Returns 0xff (255) when bOpcode equals bVirtDrive. Otherwise the opcode byte is returned
        // sign-extended, so values above 0x7F come out negative.
        return bOpcode!=bVirtDrive?bOpcode:0xff;
    }

    /**
     * if this is a FlashCopy progress only, it returns the target logical drive id.
     *
     * @return The target logical drive id.  0xff indicates a bad result
     */
    public int getFlashCopyTarget()
    {
        return bOpcode!=bVirtDrive?bVirtDrive:0xff;
    }

    public String toDebugString()
    {

        String       opcode          = "", checkOption       = "", status          = "", R5EEType = "";
        StringBuffer debugInfoBuff   = new StringBuffer();
        String       debugInfoString = null;
        String       sep             = System.getProperty("line.separator");

        switch (bOpcode)
        {

            case 0x01:
                opcode = "Clear (zero init)";

                break;

            case 0x02:
                opcode = "Format";

                break;

            case 0x03:
                opcode = "Hard drive verify";

                break;

            case 0x05:
                opcode = "Start synchronization no fix";

                break;

            case 0x09:
                opcode = "Copyback";

                break;

            case 0x0c:
                opcode = "Secure erase";

                break;

            case 0x0a:
            case 0x0b:
            case 0x16:
                opcode = "Rebuild drive";

                break;

            case 0x0f:
                opcode = "Start synchronization";

                break;

            case (byte)0xbb:
                opcode = "Logical drive migration";

                break;

            case (byte)0xca:
                opcode = "Flashcopy";

                break;

            default:
                opcode = "None";

                break;
        }

        switch (bCheckOption)
        {

            case (byte)0x00:
                checkOption = "Foreground, no auto restore";

                break;

            case (byte)0x01:
                checkOption = "Foreground, auto restore";

                break;

            case (byte)0x80:
                checkOption = "Background, auto sync 0";

                break;

            case (byte)0x81:
                checkOption = "Background, auto sync 1";

                break;

            default:
                checkOption = "None";

                break;
        }

        switch (bStatus)
        {

            case (byte)0x00:
                status = "Complete";

                break;

            case (byte)0x30:
                status = "In progress";

                break;

            case (byte)0x31:
                status = "Drive failed";

                break;

            case (byte)0x32:
                status = "Other drive failed";

                break;

            case (byte)0x33:
                status = "Has bad stripe";

                break;

            case (byte)0x34:
                status = "LDM restarted";

                break;

            case (byte)0x35:
                status = "Bad stripe table full";

                break;

            case (byte)0x37:
                status = "Bad parity stripe";

                break;

            case (byte)0x38:
                status = "Other error";

                break;

            case (byte)0x39:
                status = "None in progress";

                break;

            case (byte)0x40:
                status = "In progress, done";

                break;

            case (byte)0x41:
                status = "Drive failed, done";

                break;

            case (byte)0x42:
                status = "Other drive failed, done";

                break;

            case (byte)0x43:
                status = "Has bad stripe, done";

                break;

            case (byte)0x45:
                status = "Bad stripe table full, done";

                break;

            case (byte)0x47:
                status = "Bad parity stripe, done";

                break;

            case (byte)0x48:
                status = "Other error, done";

                break;

            default:
                // Unknown codes show the signed byte value, for example 0x90 prints as "Other
                // (-112)".
                status = new StringBuffer().append("Other (").append(bStatus).append(")").toString();
        }

        switch (getRebuildMode())
        {

            case 1:
                R5EEType = "R5EE compaction";

                break;

            case 2:
                R5EEType = "R5EE expansion";

                break;

            default:
                R5EEType = "Not R5EE";
        }

        debugInfoBuff.append("Progress").append(sep);
        debugInfoBuff.append("AdapterID:    ").append(adapterID).append(sep);
        debugInfoBuff.append("Opcode:       ").append(opcode).append(sep);
        debugInfoBuff.append("bVirtDrive:   ").append(bVirtDrive).append(sep);
        debugInfoBuff.append("VirtDrive:    ").append(virtDrive).append(sep);
        debugInfoBuff.append("Channel:      ").append(channelID).append(sep);
        debugInfoBuff.append("Device:       ").append(targetID).append(sep);
        debugInfoBuff.append("CheckOption:  ").append(checkOption).append(sep);
        debugInfoBuff.append("Status:       ").append(status).append(sep);
        debugInfoBuff.append("% Complete:   ").append(bPercentComplete).append(sep);
        debugInfoBuff.append("SLDVirtDrive: ").append(bSLDVirtDrive).append(sep);
        debugInfoBuff.append("R5EEType:     ").append(R5EEType).append(sep);
        debugInfoBuff.append("taskID:       ").append(taskID).append(sep);
        debugInfoBuff.append("taskPriority: ").append(taskPriority).append(sep);
        debugInfoBuff.append("arrayID:      ").append(arrayID).append(sep);

        debugInfoString = debugInfoBuff.toString();
        // trim removes the trailing line separator left by the last append.
        debugInfoString = debugInfoString.trim();

        return debugInfoString;
    }

    /** Get an XML representation of this object.
     * @return String containing an XML document.
     * @param includeHeader boolean whether to start with an XML header
     * @param recurse boolean whether to recurse to sub-items
     */
    public String toXML(boolean includeHeader, boolean recurse)
    {
        StringBuffer outBuff = new StringBuffer(128);
        if(includeHeader)
        {
            outBuff.append("<?xml version=\"1.0\" ?>");
        }
        outBuff.append("<ac:progress xsi:type=\"o:Progress\">");
        // Opcode, status and priority are mapped to the RAID library's values, while subType and
        // percentComplete are written raw.
        outBuff.append(XMLUtilities.makeIntArg("type", DataProcConstants.taskType_JCRMToRaidLib(bOpcode)));
        outBuff.append(XMLUtilities.makeIntArg("subType", bSubOpcodeQualifier));
        // The logical drive uses the int ID when set and falls back to the byte ID otherwise.
        outBuff.append(XMLUtilities.makeIntArg("logicalDrive", getLogicalDriveID()));
        outBuff.append(XMLUtilities.makeIntArg("status", DataProcConstants.taskState_JCRMToRaidLib(bStatus)));
        outBuff.append(XMLUtilities.makeIntArg("percentComplete", bPercentComplete));
        outBuff.append(XMLUtilities.makeIntArg("priority", DataProcConstants.taskPriority_JCRMToRaidLib(taskPriority)));
        outBuff.append(XMLUtilities.makeIntArg("channel", channelID));
        outBuff.append(XMLUtilities.makeIntArg("device", targetID));
        outBuff.append(XMLUtilities.makeIntArg("taskID", taskID));
        outBuff.append("</ac:progress>");
        return(outBuff.toString());
    }

    public byte getOpcode()
    {
        return bOpcode;
    }

    public void setPercentComplete(byte percentComplete)
    {
        this.bPercentComplete = percentComplete;
    }
}
