package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 * Return codes of an ICP call, with their NLS descriptions.
 */
public class ICPRet extends StorRet implements XMLSourceIntf
{
	static final long serialVersionUID = 6770039922928554977L;
    
    /**
     * Constructor
     */
    public  ICPRet(){

    }

    public ICPRet(int iReturn){
        super(iReturn);
    }

    /**
     * Returns the string equivalent of the return codes.
     * @return string equivalent of the return code
     */
    public String getReturnCodeString()
    {
        // Main, API and IOCTL codes are passed in that order and printed in decimal, so the
        // "icpReturnCodes" message must expect three arguments.
        Object[] args = new Object[3];
        args[0] = new Integer(this.iReturnCode);
        args[1] = new Integer(this.iAPIReturnCode);
        args[2] = new Integer(this.iIOCTLReturnCode);                
        return JCRMUtil.makeNLSString("icpReturnCodes", args);
    }

 	/**
    * Returns the string NLS equivalent of the return codes
    * @return error string
    */
    public NLSString getReturnCodeNLSString()
    {
        // Must match getReturnCodeString argument for argument, or the plain and NLS texts would
        // differ.
        Object[] args = new Object[3]; 
        args[0] = new Integer(this.iReturnCode);
        args[1] = new Integer(this.iAPIReturnCode);
        args[2] = new Integer(this.iIOCTLReturnCode);                
        return new NLSString("icpReturnCodes", args);
    }



    
    /**
     * This method returns ICPRet data in a string
     * @return  readable string of ICPRet data.
     */  
    public String toDebugString()
    {
        StringBuffer buf= new StringBuffer();
        
        
        String sep = System.getProperty("line.separator");
        
        //Append the data from the parent class
        buf.append(super.toDebugString());
        
        buf.append(sep);
        
        // The trailing separator is trimmed, leaving only the parent's debug text.
        return buf.toString().trim();
    }
    
    /**
     * @see XMLSourceIntf#toXML(boolean, boolean)
     */
    public String toXML(boolean includeSchemaHeader, boolean verbose) {
    	StringBuffer buf = new StringBuffer(256);
    	if (includeSchemaHeader) buf.append("<?xml version=\"1.0\" ?>");
        buf.append("<ac:ret xsi:type=\"o:ICPRet\">");
        	buf.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        buf.append("</ac:ret>");
    	return buf.toString();
    }
}
