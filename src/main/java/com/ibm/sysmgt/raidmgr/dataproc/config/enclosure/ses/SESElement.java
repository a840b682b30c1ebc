/*
 * Base for every enclosure element, storing a type code, a raw status word and a descriptor, all
 * fixed at construction. It also decodes the status bits common to every kind. Each subclass
 * passes its TYPE_ constant up and masks the protected status field to decode its own bits. The
 * meaning of a status word therefore depends on which subclass reads it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

import java.io.Serializable;

public class SESElement implements Serializable
{
    static final long serialVersionUID = 1190583597101410369L;
    public final static int TYPE_UNSPECIFIED = 0x00;
    public final static int TYPE_DEVICE = 0x01;
    public final static int TYPE_POWER_SUPPLY = 0x02;
    public final static int TYPE_FAN = 0x03;
    public final static int TYPE_TEMPERATURE_SENSOR = 0x04;
    public final static int TYPE_DOOR_LOCK = 0x05;
    public final static int TYPE_SPEAKER = 0x06;
    public final static int TYPE_ES_CONTROLLER_ELECTRONICS = 0x07;
    public final static int TYPE_SCC_CONTROLLER_ELECTRONICS = 0x08;
    public final static int TYPE_NONVOLATILE_CACHE = 0x09;
    public final static int TYPE_UNINTERRUPTIBLE_POWER_SUPPLY = 0x0b;
    public final static int TYPE_DISPLAY = 0x0c;
    public final static int TYPE_KEY_PAD = 0x0d;
    public final static int TYPE_ENCLOSURE = 0x0e;
    public final static int TYPE_SCSI_PORT_TRANSCEIVER = 0x0f;
    public final static int TYPE_LANGUAGE = 0x10;
    public final static int TYPE_COMMUNICATION_PORT = 0x11;
    public final static int TYPE_VOLTAGE_SENSOR = 0x12;
    public final static int TYPE_CURRENT_SENSOR = 0x13;
    public final static int TYPE_SCSI_TARGET_PORT = 0x14;
    public final static int TYPE_SCSI_INITIATOR_PORT = 0x15;
    public final static int TYPE_SIMPLE_SUBENCLOSURE = 0x16;
    public final static int TYPE_ARRAY_DEVICE = 0x17;
    
    public final static int STATUS_UNSUPPORTED = 0;
    public final static int STATUS_OK = 1;
    public final static int STATUS_CRITICAL = 2;
    public final static int STATUS_NONCRITICAL = 3;
    public final static int STATUS_UNRECOVERABLE = 4;
    public final static int STATUS_NOT_INSTALLED = 5;
    public final static int STATUS_UNKNOWN = 6;
    public final static int STATUS_NOT_AVAILABLE = 7;
	
    private final int type;
    /**
     * Raw status bits as received; subclasses mask this field directly, so every decoder shares
     * its layout.
     */
    protected final long status;
    protected final String descriptor;
    
    public SESElement(int typeIN, long statusIN, String descriptorIN)
    {
        this.type = typeIN;
        this.status = statusIN;
        this.descriptor = descriptorIN;
    }
    
    public final int getType()
    {
        return this.type;
    }

    public final long getStatus()
    {
        return this.status;
    }

    public final int getElementStatus()
    {
        return (int) (this.status & 0xF);
    }
    
    
    public final boolean isFailurePredicted()
    {
        return (this.status & 0x40) != 0;
    }
    
    public final boolean isSwapped()
    {
        return (this.status & 0x10) != 0;
    }
    
    public final String getDescriptor()
    {
        return (this.descriptor != null ? this.descriptor : "");
    }
}
