package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.util.Vector;

/**
 * A SOAP request.  This class holds the information extracted from
 * a SOAP message and sent to the destination.  This class is a simple
 * extensible data holder.
 */
public class SOAPRequest implements XMLTargetIntf, Debuggable
{
	/**
	 * Method to be invoked.
	 */
	private String method;

	/**
	 * Resource that is the target of the SOAP request.
	 */
	private String resource;

	/**
	 * Arguments of the request.  These values may be plain Object values
	 * or Debuggable objects.
	 */
	private Vector args;


	/**
	 * Default constructor.
	 */
	SOAPRequest()
	{
		// The method stays null until setMethod runs, so isFullyInitialized reports false until
		// then.
		this(null);
	}


	/**
	 * Constructor.
	 *
	 * @param methodIN name of the method that is represented by the SOAP request
	 */
	SOAPRequest(String methodIN)
	{
		method = methodIN;
		resource = null;

		// Arguments are kept in arrival order; their position is the only thing that binds them to
		// parameters.
		args = new Vector();
	}


	/**
	 * Set the method name for this object.
	 *
	 * @param methodIN method name to be set for this object
	 */
	public void setMethod(String methodIN)
	{
		method = methodIN;
	}


	/**
	 * Return the method name for this object.
	 *
	 * @return method name for this object
	 */
	public String getMethod()
	{
		return method;
	}


	/**
	 * Set the name of the resource that is the target of the SOAP request.
	 *
	 * @param resourceIN resource to be set for this object
	 */
	public void setResource(String resourceIN)
	{
		resource = resourceIN;
	}


	/**
	 * Return the name of the resource that is the target of the SOAP request.
	 */
	public String getResource()
	{
		return resource;
	}


	/**
	 * Return the arguments of this request.
	 */
	public Object[] getArgs()
	{
		// Validate.
		if (args.isEmpty())
		{
			// With no arguments this returns null rather than an empty array, so callers must
			// check for null.
			return null;
		}

		// Convert the Vector full of arguments to an array.
		Object argArray[] = new Object[args.size()];
		// Returns a new array each time, so changes to it do not affect the stored arguments.
		args.copyInto(argArray);
		return argArray;
	}


	/**
	 * Set the value of a field.
	 *
	 * @param fieldName name of the field to set
	 * @param value     value to set for the field
	 */
	public void setField(String fieldName, Object value)
	{
		// Since the arguments all come in a Vector, just add the
		// element to the Vector, ignoring the name.  The name is
		// important only to document the argument, which we already
		// know is a positional argument and not a named argument.
		args.addElement(value);
	}


	/**
	 * Return if this object has been fully initialized.  This may
	 * be used to determine if it is safe to access this object, since
	 * another thread may still be setting the field values.  In general
	 * objects are fully initialized.
	 *
	 * @return      <code>true</code> if the object is fully initialized,
	 *              <code>false</code> otherwise
	 */
	public boolean isFullyInitialized()
	{
		// Only the method name is checked; the resource and the arguments do not count toward
		// initialization.
		return (method != null && method.length() > 0);
	}


	/**
	 * Return a human-readable String corresponding to this object.
	 *
	 * @return a String describing this object.
	 */
	public String toDebugString()
	{
		// Get the newline character.
		StringBuffer buffer = new StringBuffer();
		String sep = System.getProperty("line.separator");

		// Describe this SOAPRequest.
		buffer.append("SOAPRequest").append(sep);

		// Show the method name.
		buffer.append("Method:    ").append(method).append(sep);

		// Show each argument and its value.
		buffer.append("Arg count: ").append(args.size()).append(sep);
		// A null argument would throw NullPointerException at o.toString() below.
		for (int loop = 0; loop < args.size(); loop++)
		{
			// Get the next argument.
			Object o = args.elementAt(loop);

			// Show the argument on this line.
			buffer.append("Arg " + loop + ": ");

			// If this Object is Debuggable, then include its String on
			// a new line.
			if (o instanceof Debuggable)
			{
				// Debuggable output goes on its own line because it may span several lines.
				buffer.append(sep).append(((Debuggable)o).toDebugString());
			}

			// This Object is not Debuggable, so just append its String
			// on this line.
			else
			{
				buffer.append(o.toString());
			}
			buffer.append(sep);
		}

		// Return the String.
		return buffer.toString();
	}
}
