package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
* This class contains a JNI return code that can be passed back from the jni methods
* to the calling layer.   The return code consists of the overall return code
* from the jni method as well as any additional information retrieved back from lsi
* on the command execution.
*/

public class LSIRet extends StorRet implements XMLSourceIntf {
    /**
     * These seven fields carry the LSI command status beside the base return codes; every
     * constructor and SetValues overload writes all seven, so an object reused through SetValues
     * never keeps detail from an earlier call.
     */
    public int  iIOCStatus;
    /**
     * The only long field, so it can hold a value wider than the int fields; the debug string
     * prints it as a signed decimal.
     */
    public long lIOCLogInfo;
    public int  iSCSIState;
    public int  iSCSIStatus;
    public int  iSenseDataErrorCode;
    public int  iSenseKey;
    public int  iSenseCode;

    /**
     * This is the same serialVersionUID value NimitzRet declares; the two classes are distinct
     * types, so sharing the number does not make their serialized forms interchangeable.
     */
    static final long serialVersionUID = 5975842527136513129L;



 /**
  * Leaves the seven LSI fields at the Java default of zero and runs the no-argument StorRet
  * constructor.
  */
 public LSIRet()    {
    }

    /**
     * Constructor
     *
     * Initializes the object with the success/failure return code.
     */
    public LSIRet(int iPreReturnCode)   {
        // Only the pre-translated code goes to StorRet; the LSI detail fields start at zero.
        super(iPreReturnCode);
        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }



    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode	- Pre-translated return code
     * @param iAPIReturnCode	- API return code
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode)   {
        // Zeroing the LSI fields here keeps the state the same as the field defaults, so a caller
        // can read them without checking which constructor built the object.
        super(iPreReturnCode, iAPIReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }



    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode	- Pre-translated return code
     * @param iAPIReturnCode	- API return code
     * @param iIoctlReturnCode	- Ioctl return code
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode)   {
        // Same pattern as the shorter constructors: base codes go to StorRet, LSI detail starts at
        // zero.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions)   {
        // The retry count is passed straight to StorRet; this class never reads it.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode)   {
        // From this overload on, each longer constructor adds one argument in a fixed order; the
        // LSI fields it does not receive stay zero.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode)   {
        // This and all longer constructors pass the same six values to StorRet, so the base part
        // is built the same way whatever LSI detail follows.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN)   {
        // The LSI detail is filled left to right: IOCStatus, IOCLogInfo, SCSIState, SCSIStatus,
        // SenseDataErrorCode, SenseKey, SenseCode. A caller that has only the later values must
        // still pass the earlier ones, for example zeros.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        // The cast is a no-op because the parameter is already int; the same holds for every cast
        // in these assignments.
        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN)   {
        // Same six base values as the overloads above; only the LSI fields differ.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        // The log info parameter is a long, so a caller passing an int widens it with its sign
        // kept.
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN)   {
        // Same six base values as the overloads above; only the LSI fields differ.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN)   {
        // Same six base values as the overloads above; only the LSI fields differ.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN)   {
        // Same six base values as the overloads above; only the LSI fields differ.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     * @param iSenseKeyIN			- SenseKey value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN, int iSenseKeyIN)   {
        // Same six base values as the overloads above; only the LSI fields differ.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = iSenseKeyIN;
        iSenseCode = 0;
    }

    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     * @param iSenseKeyIN			- SenseKey value
     * @param iSenseCodeIN			- SenseCode value
     */
    public LSIRet(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN, int iSenseKeyIN, int iSenseCodeIN)   {
        // The full overload: every LSI field comes from an argument and none is zeroed.
        super(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = iSenseKeyIN;
        iSenseCode = iSenseCodeIN;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode - Pre-translated return code
     */
    public void SetValues(int iPreReturnCode)   {
        // Resets the object for reuse: the base part is set through StorRet and every LSI field is
        // cleared, so no detail from an earlier command is left behind.
        super.SetValues(iPreReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }


    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode	- Pre-translated return code
     * @param iAPIReturnCode	- API return code
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode)   {
        // As with the constructors, the LSI fields not passed in are set to zero, never left as
        // they were.
        super.SetValues(iPreReturnCode, iAPIReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode)   {
        // Clears all LSI detail after updating the base codes.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions)   {
        // Clears all LSI detail after updating the base codes.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode)   {
        // Clears all LSI detail after updating the base codes.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode)   {
        // This overload takes all six base values; the LSI fields are still all cleared.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = 0;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN)   {
        // From here on the LSI fields are filled left to right in the same order as the
        // constructors; any field past the last argument is set to zero.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = (long)0;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN)   {
        // Same base update as the overloads above; only the LSI fields differ.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = 0;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN)   {
        // Same base update as the overloads above; only the LSI fields differ.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = 0;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN)   {
        // Same base update as the overloads above; only the LSI fields differ.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = 0;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN)   {
        // Same base update as the overloads above; only the LSI fields differ.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = 0;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     * @param iSenseKeyIN			- SenseKey value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN, int iSenseKeyIN)   {
        // Same base update as the overloads above; only the LSI fields differ.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = iSenseKeyIN;
        iSenseCode = 0;
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode		- Pre-translated return code
     * @param iAPIReturnCode		- API return code
     * @param iIoctlReturnCode		- Ioctl return code
     * @param iRetryUnitAttentions	- Retry Unit Attentions count
     * @param iuAPIReturnCode		- Unflattened API return code
     * @param iuIoctlReturnCode		- Unflattened Ioctl return code
     * @param iIOCStatusIN			- IOCStatus value
     * @param lIOCLogInfoIN			- IOCLogInfo value
     * @param iSCSIStateIN			- SCSIState value
     * @param iSCSIStatusIN			- SCSIStatus value
     * @param iSenseDataErrorCodeIN	- SenseDataErrorCode value
     * @param iSenseKeyIN			- SenseKey value
     * @param iSenseCodeIN			- SenseCode value
     */
    public void SetValues(int iPreReturnCode, int iAPIReturnCode, int iIoctlReturnCode,
            int iRetryUnitAttentions, int iuAPIReturnCode, int iuIoctlReturnCode,
            int iIOCStatusIN, long lIOCLogInfoIN, int iSCSIStateIN, int iSCSIStatusIN,
            int iSenseDataErrorCodeIN, int iSenseKeyIN, int iSenseCodeIN)   {
        // The full overload: every LSI field is set from an argument.
        super.SetValues(iPreReturnCode, iAPIReturnCode, iIoctlReturnCode, iRetryUnitAttentions,
            iuAPIReturnCode, iuIoctlReturnCode);

        iIOCStatus = iIOCStatusIN;
        lIOCLogInfo = lIOCLogInfoIN;
        iSCSIState = iSCSIStateIN;
        iSCSIStatus = iSCSIStatusIN;
        iSenseDataErrorCode = iSenseDataErrorCodeIN;
        iSenseKey = iSenseKeyIN;
        iSenseCode = iSenseCodeIN;
    }



    /**
     * Gets a plain-text string describing the return code.
     *
     * @return A String containing the description of this return code.
     */
    public String getReturnCodeString() {
        // The message arguments are, in order, the overall code, IOCStatus, SCSIState and
        // SCSIStatus; the "lsiReturnCodes" text refers to them by position, so reordering them
        // changes the message. Log info and the sense fields are not part of it.
        Object[] aoArgs = new Object[]{
            new Integer(iReturnCode),
            new Integer(iIOCStatus),
            new Integer(iSCSIState),
            new Integer(iSCSIStatus)};

        // The text is built at once from the "lsiReturnCodes" key with these arguments.
        return(JCRMUtil.makeNLSString("lsiReturnCodes", aoArgs));
    }

    /**
     * Gets a NLSString describing the return code.
     *
     * @return An NLSString containing the description of this return code.
     */
    public NLSString getReturnCodeNLSString() {
        // Keep this array the same as in getReturnCodeString so both forms describe the code
        // alike.
        Object[] aoArgs = new Object[]{
            new Integer(iReturnCode),
            new Integer(iIOCStatus),
            new Integer(iSCSIState),
            new Integer(iSCSIStatus)};

        // This keeps the key and arguments unformatted in an NLSString, so the text can be built
        // later.
        return(new NLSString("lsiReturnCodes", aoArgs));
    }

    /**
     * Gets a String containing all of the return code data
     * from the object, suitable for logging or debug displays.
     *
     * @return a String containing all the return code information.
     */
    public String toDebugString() {
        // The LSI fields are added only when the overall code is nonzero, so a successful result
        // shows just the base lines.
        StringBuffer sbReturnCodeDebugString = new StringBuffer();
        String sLineSeparator = System.getProperty("line.separator");

        // Get the strings for the base return codes
        sbReturnCodeDebugString.append(super.toDebugString()).append(sLineSeparator);

        // Add on the LSI-style jni return codes
        if (iReturnCode != 0)     {
            // The field values are printed in decimal.
            sbReturnCodeDebugString.append("IOCStatus return value:          " + iIOCStatus + sLineSeparator);
            sbReturnCodeDebugString.append("IOCLogInfo return value:         " + lIOCLogInfo + sLineSeparator);
            sbReturnCodeDebugString.append("SCSIState return value:          " + iSCSIState + sLineSeparator);
            sbReturnCodeDebugString.append("SCSIStatus return value:         " + iSCSIStatus + sLineSeparator);
            sbReturnCodeDebugString.append("SenseDataErrorCode return value: " + iSenseDataErrorCode + sLineSeparator);
            sbReturnCodeDebugString.append("SenseKey return value:           " + iSenseKey + sLineSeparator);
            sbReturnCodeDebugString.append("SenseCode return value:          " + iSenseCode + sLineSeparator);
        }

        // The trim removes the trailing line separator, and also the one after the base text when
        // no LSI lines were added.
        return(sbReturnCodeDebugString.toString().trim());
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf#toXML(boolean, boolean)
     */
    public String toXML(boolean bAddEnvelope, boolean bIncludeNamespace)     {
        // Create a buffer to work with
        StringBuffer sb = new StringBuffer(256);

        // The start of the xml
        if (bAddEnvelope) {
            // The declaration is written only when an envelope is asked for; bIncludeNamespace is
            // not read, and the ac: and xsi: prefixes are always written.
            sb.append("<?xml version=\"1.0\" ?>");
        }

        // Add the return value
        sb.append("<ac:ret xsi:type=\"o:LSIRet\">");
        // Only the description text goes into the XML; the numeric codes appear in it just as far
        // as getReturnCodeString includes them.
        sb.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        sb.append("</ac:ret>");

        // Returns the XML fragment built above.
        return(sb.toString());
    }
}
