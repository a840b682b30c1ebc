package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.io.Serializable;

/**
 * Result of a storage call: iReturnCode is one of the constants below, and the other fields carry
 * detail from the API and IOCTL layers.
 */
public class StorRet extends StorageData implements StorageReturn, Cloneable, Serializable, Debuggable, XMLSourceIntf
{
	static final long serialVersionUID = -5353715437085549755L;
    /**
     * Zero means success and every failure code is negative, so a nonzero iReturnCode always means
     * failure.
     */
    public static final int SUCCESSFUL            =   0;
    public static final int FAILED_NOT_SUPPORTED  =  -1;
    public static final int FAILED_PARAMETER_CHECK=  -2;
    public static final int FAILED_RESOURCE       =  -3;
    public static final int FAILED_IOCTL          =  -4;
    public static final int FAILED_API            =  -5;
    public static final int FAILED_BUSY           =  -6;
    public static final int FAILED_TIME_OUT       =  -7;
    public static final int FAILED_PARAMETER_LIMIT =  -8;
    public static final int FAILED                =  -9;
    public static final int FAILED_MORE_INFO      = -10;
    public static final int FAILED_NOT_INITIALIZED =-11;
    public static final int FAILED_OBJECT_NOT_FOUND =-12;
    public static final int FAILED_EXCEPTION_THROWN =-13;
    public static final int FAILED_OUTPUT_OVERFLOW = -14;
    public static final int FAILED_DEBUG_OVERFLOW = -15;
     public static final int FAILED_INVALID_COMMAND = -16;

  public int iReturnCode;           // Returned Error Code 
  public int iAPIReturnCode;        // API Command Return Code                                 
  public int iIOCTLReturnCode;      // IOCTL Return Code  
  public int    iRetryNumber;         // number of C/S retry before Success
  public int    iunSignedReturnValue; // can be used by any StorageObject
  public int    iSignedReturnValue;   // can be used by any StorageObject

   public StorRet()
   {
   	super();
  	iReturnCode = 0;           // success as default return value
  	iAPIReturnCode = 0;        // API Command Return Code                                 
  	iIOCTLReturnCode = 0;      // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   /**
    * Unlike the no-argument constructor, these overloads do not call super() explicitly; Java
    * still runs the superclass no-argument constructor implicitly.
    */
   public StorRet(int iReturn)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = 0;        // API Command Return Code                                 
  	iIOCTLReturnCode = 0;      // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public StorRet(int iReturn, int iApiRc)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;        // API Command Return Code                                 
  	iIOCTLReturnCode = 0;      // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }
   
   public StorRet(int iReturn, int iApiRc, int iIoctlRc)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;        // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public StorRet(int iReturn, int iApiRc, int iIoctlRc, int iRetry)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;        // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = iRetry;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }
   
   public StorRet(int iReturn, int iApiRc, int iIoctlRc, int iRetry, int iuRetValue)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;        // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = iRetry;          // number of C/S retry before Success
  	iunSignedReturnValue = iuRetValue;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public StorRet(int iReturn, int iApiRc, int iIoctlRc, int iRetry, int iuRetValue, int iRetValue)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;        // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = iRetry;          // number of C/S retry before Success
  	iunSignedReturnValue = iuRetValue;  // can be used by any StorageObject
  	iSignedReturnValue = iRetValue;    // can be used by any StorageObject
   }

   /**
    * Each overload resets any field it does not take to zero, so a reused object keeps no detail
    * from an earlier call.
    */
   public void SetValues(int iReturn)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = 0;        // API Command Return Code                                 
  	iIOCTLReturnCode = 0;      // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public void SetValues(int iReturn, int iApiRc)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;  // API Command Return Code                                 
  	iIOCTLReturnCode = 0;      // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public void SetValues(int iReturn, int iApiRc, int iIoctlRc)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;  // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = 0;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public void SetValues(int iReturn, int iApiRc, int iIoctlRc, int iRetry)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;  // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;    // IOCTL Return Code  
  	iRetryNumber = iRetry;          // number of C/S retry before Success
  	iunSignedReturnValue = 0;  // can be used by any StorageObject
  	iSignedReturnValue = 0;    // can be used by any StorageObject
   }

   public void SetValues(int iReturn, int iApiRc, int iIoctlRc, int iRetry, int iuRetValue)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;         // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;     // IOCTL Return Code  
  	iRetryNumber = iRetry;           // number of C/S retry before Success
  	iunSignedReturnValue = iuRetValue;    // can be used by any StorageObject
  	iSignedReturnValue = 0;           // can be used by any StorageObject
   }

   public void SetValues(int iReturn, int iApiRc, int iIoctlRc, int iRetry, int iuRetValue, int iRetValue)
   {
  	iReturnCode = iReturn;
  	iAPIReturnCode = iApiRc;                 // API Command Return Code                                 
  	iIOCTLReturnCode = iIoctlRc;             // IOCTL Return Code  
  	iRetryNumber = iRetry;                   // number of C/S retry before Success
  	iunSignedReturnValue = iuRetValue;       // can be used by any StorageObject
  	iSignedReturnValue = iRetValue;          // can be used by any StorageObject
   }
   
 	/**
 	 * Splits the API code into two hex bytes for the message. For example, 0x1A05 gives "0x a"
 	 * from bits 8 to 11 and "0x5" from the low byte. Bits above 11 are dropped, so 0x1A05 and
 	 * 0x0A05 print the same way.
 	 */
 	public String  getReturnCodeString()
   {
        // The order of the arguments must match the placeholders of the serveRaidReturnCodes
        // message in the resource bundle.
        Object[] objArgs = new Object[3];
	objArgs[0] = new Integer (iReturnCode);       // Returned Error Code 
	objArgs[1] = new String ("0x" + Integer.toHexString((iAPIReturnCode & 0xF00)>>8));
	objArgs[2] = new String ("0x" + Integer.toHexString(iAPIReturnCode & 0xFF));                
		return JCRMUtil.makeNLSString ("serveRaidReturnCodes",objArgs);
   }
   
	/**
	 * Takes the same arguments as getReturnCodeString, but returns an NLSString instead of a
	 * formatted String.
	 */
	public NLSString  getReturnCodeNLSString()
   {
        Object[] objArgs = new Object[3];
	objArgs[0] = new Integer (iReturnCode);       // Returned Error Code 
	objArgs[1] = new String ("0x" + Integer.toHexString((iAPIReturnCode & 0xF00)>>8));
	objArgs[2] = new String ("0x" + Integer.toHexString(iAPIReturnCode & 0xFF));                
		return new NLSString ("serveRaidReturnCodes",objArgs);
   }
   
    public String toDebugString()
{
    StringBuffer sb = new StringBuffer();
    String sep = System.getProperty("line.separator");
	String iReturnCodeString = "";
	// Any value outside the declared constants prints as UNKNOWN. The numeric value is still
	// appended, so it can still be read.
	switch (iReturnCode)
	{
	case FAILED_INVALID_COMMAND:
	    iReturnCodeString = "FAILED_INVALID_COMMAND";
	    break;
	case FAILED_DEBUG_OVERFLOW:
	    iReturnCodeString = "FAILED_DEBUG_OVERFLOW";
	    break;
	case FAILED_OUTPUT_OVERFLOW:
	    iReturnCodeString = "FAILED_OUTPUT_OVERFLOW";
	    break;
	case FAILED_EXCEPTION_THROWN:
	    iReturnCodeString = "FAILED_EXCEPTION_THROWN";
	    break;
	case FAILED_OBJECT_NOT_FOUND:
	    iReturnCodeString = "FAILED_OBJECT_NOT_FOUND";
	    break;
	case FAILED_NOT_INITIALIZED:
	    iReturnCodeString = "FAILED_NOT_INITIALIZED";
	    break;
	case FAILED_MORE_INFO:
	    iReturnCodeString = "FAILED_MORE_INFO";
	    break;
	case FAILED:
	    // The trailing space inside this label is lost only when it lands at the very end of the
	    // output, where trim removes it.
	    iReturnCodeString = "FAILED ";
	    break;
	case FAILED_PARAMETER_LIMIT:
	    iReturnCodeString = "FAILED_PARAMETER_LIMIT";
	    break;
	case FAILED_TIME_OUT:
	    iReturnCodeString = "FAILED_TIME_OUT";
	    break;
	case FAILED_BUSY:
	    iReturnCodeString = "FAILED_BUSY";
	    break;
	case FAILED_API:
	    iReturnCodeString = "FAILED_API";
	    break;
	case FAILED_IOCTL:
	    iReturnCodeString = "FAILED_IOCTL";
	    break;
	case FAILED_RESOURCE:
	    iReturnCodeString = "FAILED_RESOURCE";
	    break;
	case FAILED_PARAMETER_CHECK:
	    iReturnCodeString = "FAILED_PARAMETER_CHECK";
	    break;
	case FAILED_NOT_SUPPORTED:
	    iReturnCodeString = "FAILED_NOT_SUPPORTED";
	    break;
	case SUCCESSFUL:
	    iReturnCodeString = "SUCCESSFUL";
	    break;	   
	default:
	    iReturnCodeString = "UNKNOWN";
	    break;
	}
    sb.append("StorRet ");
	sb.append(iReturnCodeString + "(" + iReturnCode + ")").append(sep);
	// On success, only the name and code are printed. On any failure, the detail fields are
	// printed too, including those left at zero.
	if(iReturnCode != SUCCESSFUL)
	{
	    sb.append("API return code:       " + iAPIReturnCode + sep);
	    sb.append("IOCTL return code:     " + iIOCTLReturnCode + sep);
	    sb.append("Retry count:           " + iRetryNumber + sep);
	    sb.append("Unsigned return value: " + iunSignedReturnValue + sep);
	    sb.append("Signed return value:   " + iSignedReturnValue + sep);
	}
	// Trimming drops the trailing line separator.
	return sb.toString().trim();
}

	/**
	 * The recurse flag is ignored. The output holds only the localized description, not the
	 * numeric fields.
	 */
	public String toXML(boolean includeHeader, boolean recurse)
	{
	    StringBuffer buf = new StringBuffer(256);
		if (includeHeader) buf.append("<?xml version=\"1.0\" ?>");
		buf.append("<ac:ret xsi:type=\"o:StorRet\">");
		buf.append(XMLUtilities.makeStringArg("description",getReturnCodeString()));
		buf.append("</ac:ret>"); 
		return buf.toString();
	}

}
