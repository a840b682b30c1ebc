/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * View of a command packet in a byte buffer. Layout (little-endian, offsets from the start):
 * 0 length, 4 command code, 8 return code, 12 step number, 14 destination address offset,
 * 16 return address offset, 18 flags, 20 command id, 24 timeout, 28 input parm count,
 * 30 output parm count, 32 destination and return address (zero-terminated), then the input
 * and output parms, each a 4-byte length and its bytes.
 */
public class CmdPacket
{
  static final int HEADER = 32;
  static final int FLAG_REPLY = 1;
  static final int FLAG_ASYNCH = 2;

  private byte[] data;
  private int start;

  public CmdPacket(byte[] data, int start)
  {
    this.data = data;
    this.start = start;
  }

  public String ReadASCIIZ(int off)
  {
    return IntelByteBuffer.ReadASCIIZ(data, start + off);
  }

  public int DestAddrOff()
  {
    return IntelByteBuffer.ReadSHORT(data, start + 14);
  }

  public int StepNum()
  {
    return IntelByteBuffer.ReadSHORT(data, start + 12);
  }

  public void SetStepNum(int step)
  {
    IntelByteBuffer.WriteSHORT(data, step, start + 12);
  }

  int Flags()
  {
    return IntelByteBuffer.ReadSHORT(data, start + 18);
  }

  long CommandID()
  {
    return IntelByteBuffer.ReadULONG(data, start + 20);
  }

  /** Number of "::"-separated hops in the destination path. */
  int PathLength()
  {
    String dest = ReadASCIIZ(DestAddrOff());
    int n = 1;
    for (int i = dest.indexOf("::"); i >= 0; i = dest.indexOf("::", i + 2))
    {
      n++;
    }
    return n;
  }
}
