/*
 * Serializable value holder for a host name, IP address and port, set once in the constructor and
 * only read back through the getters; the port is a boxed Integer, so it can be null.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

public class NimitzFlashCopyAgent implements Serializable
{
    static final long serialVersionUID = -1411760546261134204L;
    String              hostName;
    String              ipAddress;
    Integer             port;

    public NimitzFlashCopyAgent(String hostName, String ipAddress, Integer port)
    {
        this.hostName  = hostName;
        this.ipAddress = ipAddress;
        this.port      = port;
    }

    public String  getHostName()  { return hostName;  }
    public String  getIpAddress() { return ipAddress; }
    public Integer getPort()      { return port;      }
}
