/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.sysmgt.raidmgr.util;

public class StringDB {

}
