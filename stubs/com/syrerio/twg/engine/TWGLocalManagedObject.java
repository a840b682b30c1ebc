/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;

/**
 * A managed system as the server sees it, with its native address entry record.
 */
public class TWGLocalManagedObject
{
  private String label;
  private byte[] addressEntry;

  /** @param ipcPath service node path that leads to the system */
  public TWGLocalManagedObject(String label, String ipcPath)
  {
    this.label = label;
    try
    {
      byte[] p = ipcPath.getBytes("UTF-8");
      addressEntry = new byte[p.length + 3];
      IntelByteBuffer.WriteSHORT(addressEntry, TWGNativeAddressEntryShadow.NATIVE_ENTRY, 0);
      System.arraycopy(p, 0, addressEntry, 2, p.length);
    }
    catch (UnsupportedEncodingException e)
    {
      addressEntry = null;
    }
  }

  public byte[] getAddressEntryRecord()
  {
    return addressEntry;
  }

  public String toString()
  {
    return label;
  }
}
