/*
 * Serializable value holding a battery's temperature, an abnormal-temperature flag and its charge
 * percentage, compared and hashed by all three fields. It is filled from explicit values, from a
 * storage API data record, or from an adapter type that maps to fixed defaults. toDebugString
 * renders it as labelled lines.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.ExtendedBatteryData;

import java.io.Serializable;

public class ExtendedBatteryInfo implements Serializable, Debuggable, Constants {

	static final long serialVersionUID = -886942835306849307L;

	private int temperature;
	private boolean abnormalTemperature;
	private int percentCharged;

	public ExtendedBatteryInfo() {}

	public ExtendedBatteryInfo(int temperatureIN, boolean abnormalTemperatureIN, int percentChargedIN) {
		this.temperature = temperatureIN;
		this.abnormalTemperature = abnormalTemperatureIN;
		this.percentCharged = percentChargedIN;
	}

	public ExtendedBatteryInfo(ExtendedBatteryData data) {
		// A null record leaves every field at its default of zero or false.
		if (data != null) {
			temperature = data.iTemperature;
			// Any nonzero flag value counts as abnormal.
			abnormalTemperature = data.iAbnormalTemperature != 0;
			percentCharged = data.iPercentCharged;
		}
	}

	// Adapter types 14, 15 and 16 report fixed default battery values.
	public ExtendedBatteryInfo(int adapterType) {
		switch (adapterType) {
			case 14:
			case 15:
			case 16:
				temperature = 30;
				abnormalTemperature = false;
				percentCharged = 100;
				break;

			// Any other adapter type keeps the zero and false field defaults.
			default:
				break;
		}
	}

	public int getTemperature() {
		return this.temperature;
	}

	public boolean isTemperatureAbnormal() {
		return this.abnormalTemperature;
	}

	public int getPercentCharged() {
		return this.percentCharged;
	}

	/* 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object object) {
		if (this == object) {
		    return true;
		}
		if (object == null) {
		    return false;
		}
		// Requires the exact same class, so an instance of a subclass never equals an instance of
		// this class.
		if (object.getClass() != this.getClass()) {
		    return false;
		}
		
		final ExtendedBatteryInfo batteryInfo = (ExtendedBatteryInfo) object;
		
		if (this.temperature != batteryInfo.temperature) {
		    return false;
		}
		if (this.abnormalTemperature != batteryInfo.abnormalTemperature) {
		    return false;
		}
		if (this.percentCharged != batteryInfo.percentCharged) {
		    return false;
		}
		
		return true;
	}

	/* 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from the same fields as equals, so equal objects hash alike; for example, 30
		// degrees, normal and 100 percent gives (30*101+0)*101+100 = 306130.
		int result = 0;
		final int PRIME = 101;
		result = PRIME * result + this.temperature;
		result = PRIME * result + (this.abnormalTemperature ? 1 : 0);
		result = PRIME * result + this.percentCharged;
		
		return result;
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
	 */
	public String toDebugString()
	{
		StringBuffer buffer = new StringBuffer();
		String sep = System.getProperty("line.separator");
		
		buffer.append("ExtendedBatteryInfo").append(sep);
		buffer.append("Temperature:   ").append(String.valueOf(this.temperature)).append(sep);
		buffer.append("Abnormal Temp: ").append(String.valueOf(this.abnormalTemperature)).append(sep);
		buffer.append("% charged:     ").append(String.valueOf(this.percentCharged)).append(sep);
		
		// trim drops the line separator left after the last line.
		return buffer.toString().trim();
	}
}
