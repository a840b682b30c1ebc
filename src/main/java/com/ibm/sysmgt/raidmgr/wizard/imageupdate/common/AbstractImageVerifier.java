package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common;

import java.util.Vector;

public abstract class AbstractImageVerifier 
{
	/**
	 * Return codes for verify. 0 means the image set is usable; the others name a reason for
	 * rejection, with ERROR and IMAGE_NOT_APPLICABLE kept apart from the numbered checks.
	 */
	public static final int GOOD_IMAGE = 0;
	public static final int NO_FILES_SELECTED = 1;
	public static final int TOO_MANY_FILES = 2;
	public static final int BAD_IMAGE_NAME = 3;
	public static final int INVALID_FILE = 4;
	public static final int INCONSISTENT_FILE_SET = 5;
	public static final int INCOMPLETE_FILE_SET = 6;
	public static final int MULTIIMAGE_UNSUPPORTED = 7;
	public static final int CHECKSUM_INVALID = 8;
	public static final int INVALID_NAMING_SCHEME = 9;
	public static final int ERROR = 100;
	public static final int IMAGE_NOT_APPLICABLE = 200;
	
	/**
	 * This method verifies the condition of the set of image files that the user
	 * selected on the filechooser.
	 * 
	 * @param files	Set of image files selected by the user to inspect.
	 * @return		Integer return code corresponding to one of the constants declared above.
	 */
	public abstract int verify(Vector files);

}
