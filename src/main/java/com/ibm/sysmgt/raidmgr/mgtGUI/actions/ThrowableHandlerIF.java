/*
 * Declares one handler per failure kind: ordinary exceptions, several specific Error subclasses,
 * and handleOtherError as the catch-all for any other Error, so an implementer can react to each
 * separately.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

/**
 * Interface to handle various exceptions.
 */
public interface ThrowableHandlerIF
{
	public void handleException(Exception e);
	public void handleExceptionInInitializerError(ExceptionInInitializerError e);
	public void handleNoClassDefFoundError(NoClassDefFoundError e);
	public void handleOtherError(Error e);
	public void handleOutOfMemoryError(OutOfMemoryError e);
	public void handleUnsatisfiedLinkError(UnsatisfiedLinkError e);
	public void handleStackOverflowError(StackOverflowError e);
}
