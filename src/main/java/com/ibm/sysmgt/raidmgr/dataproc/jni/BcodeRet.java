package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

/**
 * Return codes of a Bcode call, with their NLS descriptions.
 */
public class BcodeRet extends StorRet implements XMLSourceIntf
{
	static final long serialVersionUID = 5975842527136513129L;
    
	/**
 	* Constructor
	*/
    public  BcodeRet(){

    }

    	/**
 	* Constructor    
    * @param iReturn            return code
	*/
    public BcodeRet(int iReturn){
      super(iReturn);
    }


	/**
 	* This method sets data in the object
	* @param iReturn        generic return
	*/
    public void SetValues(int iReturn)
    {
        super.SetValues(iReturn);
    }

	/**
 	* Returns the string equivalent of the return codes
	*/
    public String getReturnCodeString()
    {
        Object[] args = new Object[1];
        args[0] = new Integer(this.iReturnCode);
        // Only the main return code is passed to the message, so the API and IOCTL codes never
        // appear in the text.
        return JCRMUtil.makeNLSString("bcodeReturnCodes", args);
    }

 	/**
    * Returns the string NLS equivalent of the return codes
    * @return error string 
    */
    public NLSString getReturnCodeNLSString()
    {
        Object[] args = new Object[1]; 
        args[0] = new Integer(this.iReturnCode);
        return new NLSString("bcodeReturnCodes", args);
    }
    
	/**
 	* This method returns BcodeRet data in a string
 	* @return  readable string of BcodeRet data.
 	*/  
    public String toDebugString()
    {
        StringBuffer buf= new StringBuffer();
        
        
        String sep = System.getProperty("line.separator");
        
        //Append the data from the parent class
        buf.append(super.toDebugString());
        
        buf.append(sep);
        
        // Trimming removes the trailing separator just appended, so the result ends with the
        // parent's text.
        return buf.toString().trim();
    }
    
    /**
     * @see XMLSourceIntf#toXML(boolean, boolean)
     */
    public String toXML(boolean includeSchemaHeader, boolean verbose) {
    	StringBuffer buf = new StringBuffer(256);
    	if (includeSchemaHeader) buf.append("<?xml version=\"1.0\" ?>");
        // The description is the formatted return code text, so the XML output depends on the
        // current NLS messages.
        buf.append("<ac:ret xsi:type=\"o:BcodeRet\">");
        	buf.append(XMLUtilities.makeStringArg("description", getReturnCodeString()));
        buf.append("</ac:ret>");
    	return buf.toString();
    }
}
