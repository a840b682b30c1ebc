/*
 * Wraps the return codes of one Iroc call and can also carry four SCSI-style sense values. The
 * sense key decides the format: when it is zero, the three-code message "irocReturnCodes" is used;
 * otherwise "irocReturnCodesSense" adds the sense key, code and qualifier. The plain text, the
 * deferred NLSString, the debug dump and the XML description all follow that same switch.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 * Return codes of an Iroc call, with optional sense data and NLS descriptions.
 */
public class IrocRet extends StorRet implements XMLSourceIntf
{
	static final long serialVersionUID = -8076892928767765464L;
    
    /**
     * These public fields are set directly by callers after construction. iSenseKey is the only
     * one that selects the message format, and iSenseDataErrorCode appears only in the debug dump.
     */
    public int iSenseDataErrorCode;
    public int iSenseKey;
    public int iSenseCode;
    public int iSenseCodeQualifier;

    /**
     * Constructor
     */
    public  IrocRet(){

    }

    /**
     * Sets the sense fields to zero so that a fresh result takes the three-code message until a
     * sense key is stored.
     */
    public IrocRet(int iReturn){
        super(iReturn);
        this.iSenseDataErrorCode = 0;
        this.iSenseKey = 0;
        this.iSenseCode = 0;
        this.iSenseCodeQualifier = 0;
    }


    /**
     * If iSenseKey is 0 but iSenseCode is nonzero, the sense code is left out of the text. A key
     * of 5 with code 36 and qualifier 0 produces the six-argument sense message.
     */
    public String getReturnCodeString()
    {
        if( iSenseKey == 0 )
        {
            Object[] args = new Object[3]; 
            args[0] = new Integer(iReturnCode);
            args[1] = new Integer(iAPIReturnCode);
            args[2] = new Integer(iIOCTLReturnCode);                
            return JCRMUtil.makeNLSString("irocReturnCodes", args);
        }
        else
        {
            Object[] args = new Object[6]; 
            args[0] = new Integer(iReturnCode);
            args[1] = new Integer(iAPIReturnCode);
            args[2] = new Integer(iIOCTLReturnCode);
            args[3] = new Integer(iSenseKey);
            args[4] = new Integer(iSenseCode);
            args[5] = new Integer(iSenseCodeQualifier);                 
            return JCRMUtil.makeNLSString("irocReturnCodesSense", args);
        }
    }

    /**
     * Uses the same key choice and argument order as getReturnCodeString, but returns an NLSString
     * that holds the key and arguments instead of a formatted string.
     */
    public NLSString getReturnCodeNLSString()
    {
        if( iSenseKey == 0 )
        {
            Object[] args = new Object[3]; 
            args[0] = new Integer(iReturnCode);
            args[1] = new Integer(iAPIReturnCode);
            args[2] = new Integer(iIOCTLReturnCode);                
            return new NLSString("irocReturnCodes", args);
        }
        else
        {
            Object[] args = new Object[6]; 
            args[0] = new Integer(iReturnCode);
            args[1] = new Integer(iAPIReturnCode);
            args[2] = new Integer(iIOCTLReturnCode);
            args[3] = new Integer(iSenseKey);
            args[4] = new Integer(iSenseCode);
            args[5] = new Integer(iSenseCodeQualifier);                 
            return new NLSString("irocReturnCodesSense", args);
        }
    }

    
    /**
     * This method returns IrocRet data in a string
     * @return  readable string of IrocRet data.
     */  
    public String toDebugString()
    {
        StringBuffer buf= new StringBuffer();
        
        
        String sep = System.getProperty("line.separator");
        
        //Append the data from the parent class
        buf.append(super.toDebugString());

        // Sense lines are appended only for a nonzero key, which matches the message switch above.
        if( iSenseKey != 0 )
        {
            buf.append(sep);
            
            buf.append("SenseDataErrorCode return value: " + iSenseDataErrorCode + sep);
            buf.append("SenseKey return value:           " + iSenseKey + sep);
            buf.append("SenseCode return value:          " + iSenseCode + sep);
            buf.append("SenseCodeQualifier return value: " + iSenseCodeQualifier + sep);
        }
        buf.append(sep);
        // trim() removes the trailing separators, so the dump ends with the last data line.
        return buf.toString().trim();
    }

    /**
     * @see XMLSourceIntf#toXML(boolean, boolean)
     */
    public String toXML(boolean includeSchemaHeader, boolean verbose) {
    	StringBuffer buf = new StringBuffer(256);
    	// The XML declaration is written only when the caller asks for the schema header, which
    	// lets this element be embedded in a larger document.
    	if (includeSchemaHeader) buf.append("<?xml version=\"1.0\" ?>");
        buf.append("<ac:ret xsi:type=\"o:IrocRet\">");
        	// The description is taken from getReturnCodeString, so the sense values appear in the
        	// XML only when iSenseKey is nonzero.
        	buf.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        buf.append("</ac:ret>");
    	return buf.toString();
    }
}
