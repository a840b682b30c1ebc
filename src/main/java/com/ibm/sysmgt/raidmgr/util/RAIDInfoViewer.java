package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;

/**
 * The agent's read-only view of the RAID information, the one reference a
 * login at access level 3 is given (see ReferencesHolder).
 */
public interface RAIDInfoViewer extends Remote
{
}
