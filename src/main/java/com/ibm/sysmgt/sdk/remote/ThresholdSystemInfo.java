/*
 * Holds one system's reading for a threshold: whether data exists, the value, and the alert flag.
 * Threshold reads the value or alert only after checking hasData, so the value is ignored when
 * hasData is false.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.DataValue;

import java.io.Serializable;

public class ThresholdSystemInfo implements Serializable
{
	static final long serialVersionUID = 36861294648908876L;
	private boolean hasData;
	private DataValue value;
	private Boolean hasThresholdAlert;
	
	public ThresholdSystemInfo(boolean hasData, DataValue value, boolean hasThresholdAlert) 
	{
		this.hasData = hasData;
		this.value = value;
		this.hasThresholdAlert = new Boolean(hasThresholdAlert);
	}
	
	public boolean hasData() {
		return hasData;
	}

	public Boolean hasThresholdAlert() {
		return hasThresholdAlert;
	}

	public com.syrerio.twg.libs.DataValue getValue() {
		return value;
	}
	
}
