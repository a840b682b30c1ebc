package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
* This class contains a JNI return code that can be passed back from the jni methods
* to the calling layer.  The return code consists of the overall return code
* from the jni method as well as the API return code.
*/

public class NimitzRet extends StorRet implements XMLSourceIntf {
    /**
     * Same value as LSIRet's serialVersionUID; serialized forms are still told apart by class.
     */
    static final long serialVersionUID = 5975842527136513129L;

    /**
     * This constant is declared but not read anywhere in this class.
     */
    public static final int  VOLUME_IN_USE         =   0x10;

    /**
     * Runs the no-argument StorRet constructor; this class has no fields of its own beyond the
     * constant.
     */
    public NimitzRet()    {
    }

    /**
     * Constructor
     *
     * Initializes the object with the success/failure return code.
     */
    public NimitzRet(int iPreReturnCode)   {
        super(iPreReturnCode);
    }



    /**
     * Constructor
     *
     * Initializes the object with the given return code values.
     *
     * @param iPreReturnCode	- Pre-translated return code
     * @param iAPIReturnCode	- API return code
     */
    public NimitzRet(int iPreReturnCode, int iAPIReturnCode)   {
        // Only the overloads shown here exist; other StorRet signatures are still inherited as
        // constructors only through these two.
        super(iPreReturnCode, iAPIReturnCode);
    }

    /**
     * Sets the values in the object.
     *
     * All other values are cleared.
     *
     * @param iPreReturnCode - Pre-translated return code
     */
    public void SetValues(int iPreReturnCode)   {
        // Unlike LSIRet, there are no extra fields to clear here.
        super.SetValues(iPreReturnCode);
    }


    /**
     * Gets a plain-text string describing the return code.
     *
     * @return A String containing the description of this return code.
     */
    public String getReturnCodeString() {
        // The message takes the overall code and the API return code, in that order, under
        // "nimitzReturnCodes".
        Object[] aoArgs = new Object[]{
            new Integer(iReturnCode),
            new Integer(iAPIReturnCode)};

        return(JCRMUtil.makeNLSString("nimitzReturnCodes", aoArgs));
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
            new Integer(iAPIReturnCode)};

        return(new NLSString("nimitzReturnCodes", aoArgs));
    }

    /**
     * Gets a String containing all of the return code data
     * from the object, suitable for logging or debug displays.
     *
     * @return a String containing all the return code information.
     */
    public String toDebugString() {
        // Only the base return code text is used; no extra lines are added.
        StringBuffer sbReturnCodeDebugString = new StringBuffer();
        String sLineSeparator = System.getProperty("line.separator");

	    // Get the strings for the base return codes
	    sbReturnCodeDebugString.append(super.toDebugString()).append(sLineSeparator);

        // The trim drops the separator that was added after the base text.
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
            // not read.
            sb.append("<?xml version=\"1.0\" ?>");
        }

        // Add the return value
        sb.append("<ac:ret xsi:type=\"o:NimitzRet\">");
        sb.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        sb.append("</ac:ret>");

        return(sb.toString());
    }
}
