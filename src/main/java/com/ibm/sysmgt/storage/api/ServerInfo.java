/*
 * Serializable holder for a callback server's IP address string and port. It has no setters and no
 * validation, so the getters return exactly what the constructor received.
 */
package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

/**
 * IP address and port number of a server's callback port.
 */

public class ServerInfo implements Serializable {
    static final long serialVersionUID = -6979604515470872670L;

    private String ipAddress;
    private int portNumber;

    public ServerInfo(String ipAddressIN, int portNumberIN) {
        ipAddress = ipAddressIN;
        portNumber = portNumberIN;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public int getPortNumber() {
        return portNumber;
    }
}
