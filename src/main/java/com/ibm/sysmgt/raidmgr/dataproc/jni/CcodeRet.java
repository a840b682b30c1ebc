package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 * Return codes of a Ccode call, with their NLS descriptions.
 */
public class CcodeRet extends StorRet implements Debuggable, XMLSourceIntf
{
    /**
     * Constructor with no inputs
     */
    public  CcodeRet(){

    }


	/**
 	 * Constructor
	 * @param iReturn
	 */
    public CcodeRet(int iReturn){
        super(iReturn);
    }


	/**
 	 * Constructor
	 * @param iReturn
	 * @param iApiRc
	 */
    public CcodeRet(int iReturn, int iApiRc){
        super( iReturn, iApiRc );
    }


	/**
 	 * This method sets data in the object
	 * @param iReturn
	 */
    public void SetValues(int iReturn)
    {
        super.SetValues(iReturn);
    }

	/**
 	 * Returns the string equivalent of the return codes
	 * @return string equivalent of the return codes
	 */
    public String getReturnCodeString()
    {
        Object[] args = new Object[4];
        // The API return code picks a message key by suffix, so every API code shown needs its own
        // "ccodeApi" entry.
        args[0] = JCRMUtil.getNLSString( "ccodeApi" + this.iAPIReturnCode );
        args[1] = new Integer(this.iReturnCode);
        // The API and IOCTL codes are also shown in hex; a negative code prints as its 32-bit
        // two's complement, e.g. -1 gives 0xffffffff.
        args[2] = new String( "0x" + Integer.toHexString(this.iAPIReturnCode) );
        args[3] = new String( "0x" + Integer.toHexString(this.iIOCTLReturnCode) );
        return JCRMUtil.makeNLSString("ccodeReturnCodes", args);
    }

 	/**
 	* Returns the string NLS equivalent of the return codes
 	* @return error string 
 	*/
    public NLSString getReturnCodeNLSString()
    {
        // Builds the same four arguments as getReturnCodeString so the plain and NLS forms always
        // match; change both together.
        Object[] args = new Object[4];
        args[0] = JCRMUtil.getNLSString( "ccodeApi" + this.iAPIReturnCode );
        args[1] = new Integer(this.iReturnCode);
        args[2] = new String( "0x" + Integer.toHexString(this.iAPIReturnCode) );
        args[3] = new String( "0x" + Integer.toHexString(this.iIOCTLReturnCode) );
        return new NLSString("ccodeReturnCodes", args);
    }


    /**
     * This method returns Ccode data in a string
     * @return  readable string of Ccode data.
     */  
    public String toDebugString()
    {
        StringBuffer buf= new StringBuffer();
        
        
        String sep = System.getProperty("line.separator");
        
        //Append the data from the parent class
        buf.append(super.toDebugString());
        
        buf.append(sep);
        
        // The separator appended above is trimmed off again, so nothing follows the parent's debug
        // text.
        return buf.toString().trim();
    }

    /**
     * @see XMLSourceIntf#toXML(boolean, boolean)
     */
    public String toXML(boolean includeSchemaHeader, boolean verbose) {
    	StringBuffer buf = new StringBuffer(256);
    	if (includeSchemaHeader) buf.append("<?xml version=\"1.0\" ?>");
        // The type attribute names this class so a reader of the XML can tell which kind of return
        // it got.
        buf.append("<ac:ret xsi:type=\"o:CcodeRet\">");
        	buf.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        buf.append("</ac:ret>");
    	return buf.toString();
    }
        
}
