package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.FibrePort;

/**
 * This class represents the Fibre port information returned on a NIMITZ adapter
 */
public class NimitzFibrePort extends FibrePort
{
    static final long serialVersionUID = -2657011759306308713L;
    private int physicalPort;
    private int virtualPort;

    /**
     * Public constructor to add a port
     */
    public NimitzFibrePort(long portSpeed, int topology, int configuredTopology, int loopId_FabricId, boolean linkState,
                           String portId, String nodeName, String portName, int physicalPort, int virtualPort, int al_pa)
    {
        // The physical and virtual port numbers are the only fields kept here; all other values go
        // to FibrePort.
        super(portSpeed, topology, configuredTopology, loopId_FabricId, linkState, portId, nodeName, portName, al_pa);
        this.physicalPort = physicalPort;
        this.virtualPort = virtualPort;
    }
 /**
     * Method to get the physical port number
     */
    public int getPhysicalPort() { return physicalPort; }
 /**
     * Method to get the virtual port number
     */
    public int getVirtualPort() { return virtualPort; }
}
