package com.ibm.sysmgt.raidmgr.util;

/**
 * Marks the classes that carry a user's access level (permission): user
 * accounts, the references a login returns and the GUI actions that check it.
 * The levels are 1, 2 and 3, from the most to the least privileged; -1 is none.
 */
public interface Permission
{
}
