package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import java.io.Serializable;

/**
 * A raw adapter event log entry as the engine hands it to BcodeDataProc.newJniRawEvent. Byte 0
 * holds the event code; the monitor reads the arguments (address, argument type, old and new
 * state) from the bytes after it.
 */
public class BcodeRawEvent implements Serializable
{
	static final long serialVersionUID = -6181958125337706143L;

	private byte[] data;

	public BcodeRawEvent(byte[] dataIN)
	{
		// The array is cloned so that later changes to the caller's buffer do not alter the stored
		// entry; a null array throws here.
		data = dataIN.clone();
	}

	public int getEventCode()
	{
		// An empty entry reports event code 0, because getDataByte returns 0 past the end.
		return getDataByte(0);
	}

	/**
	 * @return the byte at index as an unsigned value, or 0 past the end of the entry.
	 */
	public int getDataByte(int index)
	{
		if (index < 0 || index >= data.length)
			return 0;
		// Masking keeps bytes 0x80 to 0xff positive; byte -1, for example, reads as 255.
		return data[index] & 0xff;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer("Event 0x").append(Integer.toHexString(getEventCode())).append(':');
		for (int i = 0; i < data.length; i++)
		{
			String hex = Integer.toHexString(data[i] & 0xff);
			// Each byte prints as two hex digits, so 0x0a shows as "0a" and not "a".
			buffer.append(' ').append(hex.length() == 1 ? "0" + hex : hex);
		}
		return buffer.toString();
	}
}
