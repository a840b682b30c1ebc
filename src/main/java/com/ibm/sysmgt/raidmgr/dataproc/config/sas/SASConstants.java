/*
 * Shared integer codes for SAS device types, link rates and routing attributes; classes such as
 * SASID implement this interface to use them unqualified.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.sas;

/**
 * Interface for SAS constants.
 *
 *
 */
public interface SASConstants {

	// device/expander types
	public final static int SAS_NO_DEVICE = 0;
	public final static int SAS_END_DEVICE = 1;
	/**
	 * SASID treats a phy attached to either expander type (2 or 3) as an expander link when
	 * grouping devices.
	 */
	public final static int SAS_EDGE_EXPANDER_DEVICE = 2;
	public final static int SAS_FANOUT_EXPANDER_DEVICE = 3;
	
	// port/link rates
	public final static int SAS_NEG_RATE_UNKNOWN = 0;
	public final static int SAS_NEG_RATE_PHY_DISABLED = 1;
	public final static int SAS_NEG_RATE_FAILED = 2;
	public final static int SAS_NEG_RATE_SATA_SPINUP_HOLD = 3;
	public final static int SAS_NEG_RATE_15 = 8;
	public final static int SAS_NEG_RATE_30 = 9;

	public final static short SAS_PRG_RATE_NOT_PROGRAMMABLE = 0;
	/**
	 * Programmed and hardware rates reuse the negotiated-rate codes, so all three compare
	 * directly; the int constants narrow to short because they are compile-time values that fit.
	 */
	public final static short SAS_PRG_RATE_15 = SAS_NEG_RATE_15;
	public final static short SAS_PRG_RATE_30 = SAS_NEG_RATE_30;

	public final static short SAS_HW_RATE_15 = SAS_NEG_RATE_15;
	public final static short SAS_HW_RATE_30 = SAS_NEG_RATE_30;
	
	// SAS SMP routing attribute values
	public final static int SAS_ROUTE_DIRECT = 0;
	public final static int SAS_ROUTE_SUBTRACTIVE = 1;
	public final static int SAS_ROUTE_TABLE = 2;
}
