/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Reads a native address entry record: a 2-byte record type (1) followed by the
 * zero-terminated IPC path of the system, the service node path that leads to it.
 */
public class TWGNativeAddressEntryShadow
{
  public static final int NATIVE_ENTRY = 1;
  private String ipcPath = null;

  public synchronized void initAddressEntry(byte[] rec, int off, int len) throws AddressEntryFormatException
  {
    if (len < 3 || IntelByteBuffer.ReadSHORT(rec, off) != NATIVE_ENTRY || rec[off + len - 1] != 0)
    {
      throw new AddressEntryFormatException("not a native address entry");
    }
    ipcPath = IntelByteBuffer.ReadASCIIZ(rec, off + 2);
  }

  public synchronized String getIPCPath()
  {
    return ipcPath;
  }
}
