package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * Thrown by a data processor for an operation it does not support.
 */
public class MethodNotSupportedException extends RuntimeException
{
    static final long serialVersionUID = -3467185394185320466L;

    /**
     * The exception is unchecked, so methods can throw it without declaring it.
     */
    public MethodNotSupportedException()
    {
        super();
    }

    public MethodNotSupportedException(String s)
    {
        super(s);
    }
}
