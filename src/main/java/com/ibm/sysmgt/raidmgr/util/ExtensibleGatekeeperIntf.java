package com.ibm.sysmgt.raidmgr.util;

/**
 * A gatekeeper whose further services are called by name (see MethodLocator).
 */
public interface ExtensibleGatekeeperIntf extends GatekeeperIntf, JCRMRemoteIntf
{
}
