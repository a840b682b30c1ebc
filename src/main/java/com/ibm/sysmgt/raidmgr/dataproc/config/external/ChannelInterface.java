package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * A channel interface of a controller, identified by its type and number.
 */
public class ChannelInterface implements Serializable, Constants, Comparable, ChannelInterfaceIntf
{
    static final long serialVersionUID = 7438199997873629401L;

/**
 * These type codes are not consecutive from FIBRE. ISCSI is 0.
 */
public static final int FIBRE = 1;
public static final int ISCSI = 0;
public static final int UNKNOWN = 2;
public static final int SCSI = 3;
public static final int ETHERNET_MANAGEMENT = 4;

private int interfaceType;
private int interfaceNumber;

public ChannelInterface( int interfaceType, int interfaceNumber )
{
	this.interfaceType = interfaceType;
	this.interfaceNumber = interfaceNumber;
}

public int getInterfaceType()
{
	return interfaceType;
}

public int getInterfaceNumber()
{
	return interfaceNumber;
}

/**
 * Compare this to another object
 *
 * @param object The other object
 * @returns 0 if equal
 * @returns < 0 if this is less than the other object
 * @returns > 0 if this is greather than the other object
 * @exception ClassCastException, if the objects cannot be compared
 */
public int compareTo(Object object) throws ClassCastException
{
	if ( !(object instanceof ChannelInterface) )
		throw new ClassCastException("Object of type " + object.getClass().getName() +
                                     " may not be compared to " + getClass().getName());
    ChannelInterface channelInterface = (ChannelInterface)object;
    // The order uses only the interface number, so channels of different types with the same
    // number compare as equal. The subtraction is fine for small non-negative numbers but can
    // overflow at extremes of int.
    return getInterfaceNumber() - channelInterface.getInterfaceNumber();
}
}
