package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.FibreInterface;

/**
 * This class represents the interface information returned on a NIMITZ adapter
 */
public class NimitzFibreInterface extends FibreInterface
{
    static final long serialVersionUID = 1608685792904368453L;
    private String driverVersion;
    private String driverName;
    private String firmwareVersion;

    /**
     * Public constructor to add an interface
     */
    public NimitzFibreInterface(int id, String driverVersion, String driverName, String firmwareVersion)
    {
        // The id goes to the parent class; the three strings are stored as given and may be null.
        super(id);
        this.driverVersion = driverVersion;
        this.driverName = driverName;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Method to get the driverVersion of the adapter
     */
    public String getDriverVersion() { return driverVersion; }
    /**
     * Method to get the name of the the driver used to connect to OS
     */
    public String getDriverName() { return driverName; }
    /**
     * Method to get the firmware version on the HBA
     */
    public String getFirmwareVersion() { return firmwareVersion; }
}
