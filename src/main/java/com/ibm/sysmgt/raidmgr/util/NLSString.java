/*
 * Holds a message key and an optional argument array so that localized text can be produced later.
 * toString builds that text through JCRMUtil.makeNLSString on every call. toDebugString dumps the
 * key and arguments, and descends into any nested NLSString arguments.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

public class NLSString
   implements Serializable
{
	//--------------------------------------------------------------------------
	static final long serialVersionUID = -2456969816411090179L;
	
   private String key;
   private Object[] args;
	
	//--------------------------------------------------------------------------
   
   public NLSString()
   { 
   	// An empty key makes toString return an empty string without doing a lookup.
   	this.key = "";
   }
   
   public NLSString(String keyIN)
   { 
   	this.key = keyIN;
   }
   
	public NLSString(String keyIN, Object[] argsIN)
   { 
   	this.key = keyIN; 
   	this.args = argsIN;
   }

	//--------------------------------------------------------------------------
   
   public String getKey()
   { return this.key; }
   
   public Object[] getArgs()
   { return this.args; }
   
   public String toString()
   { 
   	// A key of only whitespace also counts as empty, so a key of "  " yields "".
   	if (this.key.trim().equals(""))
   		return "";
   	else 
   		return JCRMUtil.makeNLSString(this.key, this.args);  	
   }
   
   //--------------------------------------------------------------------------
   
   public static String toDebugString(NLSString nlsString, int depth)
   {
   	StringBuffer buffer = new StringBuffer();  	
   	
   	buffer.append("recursion depth = " + depth + "\n");         
      buffer.append("nlsString.key = " + nlsString.key + "\n");
      if (nlsString.args != null)
      {
      	buffer.append("nlsString.args.length = " + nlsString.args.length + "\n");
      	for (int i = 0; i < nlsString.args.length; i++)
         {
      		buffer.append("nlsString.args[" + i + "].getClass().getName() = " + nlsString.args[i].getClass().getName() + "\n");
      		// Nested messages are expanded recursively with depth plus one, so each nested level's
      		// dump starts with its own depth line.
      		if (nlsString.args[i] instanceof NLSString)
      			buffer.append(toDebugString((NLSString)nlsString.args[i], depth+1));
      		else
      			buffer.append("nlsString.args[" + i + "] = " + nlsString.args[i] + "\n");
         }
      }
   	
      return buffer.toString();   
   }
   
   //--------------------------------------------------------------------------
   
}
