/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.io.UnsupportedEncodingException;

/**
 * Little-endian (Intel order) reads and writes on byte arrays.
 */
public class IntelByteBuffer
{
  private IntelByteBuffer()
  {
  }

  public static int ReadSHORT(byte[] buf, int off)
  {
    return (buf[off] & 0xff) | ((buf[off + 1] & 0xff) << 8);
  }

  public static long ReadULONG(byte[] buf, int off)
  {
    return ((long) ReadSHORT(buf, off)) | (((long) ReadSHORT(buf, off + 2)) << 16);
  }

  public static long ReadLong64(byte[] buf, int off)
  {
    return ReadULONG(buf, off) | (ReadULONG(buf, off + 4) << 32);
  }

  public static void WriteSHORT(byte[] buf, int val, int off)
  {
    buf[off] = (byte) val;
    buf[off + 1] = (byte) (val >> 8);
  }

  public static void WriteLONG(byte[] buf, long val, int off)
  {
    WriteSHORT(buf, (int) val, off);
    WriteSHORT(buf, (int) (val >> 16), off + 2);
  }

  public static void WriteLong64(byte[] buf, long val, int off)
  {
    WriteLONG(buf, val, off);
    WriteLONG(buf, val >> 32, off + 4);
  }

  /** Reads a zero-terminated string; the end of the array also ends it. */
  public static String ReadASCIIZ(byte[] buf, int off)
  {
    int end = off;
    while (end < buf.length && buf[end] != 0)
    {
      end++;
    }
    try
    {
      return new String(buf, off, end - off, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return new String(buf, off, end - off);
    }
  }

  /** Bytes of the string with its terminating zero. */
  static byte[] ASCIIZBytes(String s)
  {
    byte[] b;
    try
    {
      b = (s == null ? "" : s).getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      b = s.getBytes();
    }
    byte[] z = new byte[b.length + 1];
    System.arraycopy(b, 0, z, 0, b.length);
    return z;
  }
}
