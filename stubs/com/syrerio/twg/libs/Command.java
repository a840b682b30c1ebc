/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * A command sent between service nodes: code, destination, input and output parms (byte
 * arrays, or serialized objects) and the return code set by the receiver.
 */
public class Command
{
  /** Return codes set by the service node itself. */
  public static final long CMDRET_SEND_FAILED = 0xFFFF0000L;
  public static final long CMDRET_SEND_TIMEOUT = 0xFFFF0002L;
  public static final long CMDRET_SERVICEFAILED = 0xFFFF0003L;

  private long code;
  private long returnCode = 0;
  private String destination = "";
  private String returnAddress = "";
  private int timeout = 0;
  long id = 0;
  int flags = 0;
  private Vector inputParms = new Vector();
  private Vector outputParms = new Vector();
  boolean replied = false;

  public Command(long code)
  {
    this.code = code;
  }

  public long CommandCode()
  {
    return code;
  }

  public void SetDestinationAddress(String dest)
  {
    destination = dest;
  }

  public String ReturnAddress()
  {
    return returnAddress;
  }

  public long ReturnCode()
  {
    return returnCode;
  }

  public void SetReturnCode(long rc)
  {
    returnCode = rc & 0xFFFFFFFFL;
  }

  public void SetTimeOut(int ms)
  {
    timeout = ms;
  }

  public int TimeOut()
  {
    return timeout;
  }

  public void AttachInputParm(byte[] parm)
  {
    inputParms.addElement(parm);
  }

  public byte[] InputParm(int i)
  {
    return (byte[]) inputParms.elementAt(i);
  }

  public void AddObjectAsInputParm(Object obj) throws NotSerializableException
  {
    inputParms.addElement(serialize(obj));
  }

  public Object GetObjectFromInputParm(int i) throws ObjectStreamException, ClassNotFoundException
  {
    return deserialize(InputParm(i));
  }

  public void AddObjectAsOutputParm(Object obj) throws NotSerializableException
  {
    outputParms.addElement(serialize(obj));
  }

  public Object GetObjectFromOutputParm(int i) throws ObjectStreamException, ClassNotFoundException
  {
    return deserialize((byte[]) outputParms.elementAt(i));
  }

  /** Length of an output parm; 0 when there is no such parm. */
  public int OutputParmLength(int i)
  {
    return i < outputParms.size() ? ((byte[]) outputParms.elementAt(i)).length : 0;
  }

  public int NumOutputParms()
  {
    return outputParms.size();
  }

  public String toString()
  {
    return getClass().getName() + "[code=" + code + " dest=" + destination + " rc=0x" + Long.toHexString(returnCode) + "]";
  }

  private static byte[] serialize(Object obj) throws NotSerializableException
  {
    try
    {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream oo = new ObjectOutputStream(bo);
      oo.writeObject(obj);
      oo.close();
      return bo.toByteArray();
    }
    catch (NotSerializableException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw new NotSerializableException(e.toString());
    }
  }

  private static Object deserialize(byte[] b) throws ObjectStreamException, ClassNotFoundException
  {
    try
    {
      ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(b))
      {
        protected Class resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          try
          {
            return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
          }
          catch (ClassNotFoundException e)
          {
            return super.resolveClass(desc);
          }
        }
      };
      return oi.readObject();
    }
    catch (ObjectStreamException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw new StreamCorruptedException(e.toString());
    }
  }

  /** Packs the command into a packet (see CmdPacket for the layout). */
  byte[] ToPacket(boolean reply)
  {
    byte[] dest = IntelByteBuffer.ASCIIZBytes(reply ? returnAddress : destination);
    byte[] ret = IntelByteBuffer.ASCIIZBytes(reply ? destination : returnAddress);
    int len = CmdPacket.HEADER + dest.length + ret.length;
    Vector inputs = reply ? new Vector() : inputParms;
    for (int i = 0; i < inputs.size(); i++)
    {
      len += 4 + ((byte[]) inputs.elementAt(i)).length;
    }
    for (int i = 0; i < outputParms.size(); i++)
    {
      len += 4 + ((byte[]) outputParms.elementAt(i)).length;
    }
    byte[] b = new byte[len];
    IntelByteBuffer.WriteLONG(b, len, 0);
    IntelByteBuffer.WriteLONG(b, code, 4);
    IntelByteBuffer.WriteLONG(b, returnCode, 8);
    IntelByteBuffer.WriteSHORT(b, 0, 12);
    IntelByteBuffer.WriteSHORT(b, CmdPacket.HEADER, 14);
    IntelByteBuffer.WriteSHORT(b, CmdPacket.HEADER + dest.length, 16);
    IntelByteBuffer.WriteSHORT(b, reply ? (flags | CmdPacket.FLAG_REPLY) : flags, 18);
    IntelByteBuffer.WriteLONG(b, id, 20);
    IntelByteBuffer.WriteLONG(b, timeout, 24);
    IntelByteBuffer.WriteSHORT(b, inputs.size(), 28);
    IntelByteBuffer.WriteSHORT(b, outputParms.size(), 30);
    int off = CmdPacket.HEADER;
    System.arraycopy(dest, 0, b, off, dest.length);
    off += dest.length;
    System.arraycopy(ret, 0, b, off, ret.length);
    off += ret.length;
    off = writeParms(b, off, inputs);
    writeParms(b, off, outputParms);
    return b;
  }

  private static int writeParms(byte[] b, int off, Vector parms)
  {
    for (int i = 0; i < parms.size(); i++)
    {
      byte[] p = (byte[]) parms.elementAt(i);
      IntelByteBuffer.WriteLONG(b, p.length, off);
      System.arraycopy(p, 0, b, off + 4, p.length);
      off += 4 + p.length;
    }
    return off;
  }

  /** Fills this command from a packet; a received command, or the reply to this command. */
  void FromPacket(byte[] b, int start)
  {
    code = IntelByteBuffer.ReadULONG(b, start + 4);
    returnCode = IntelByteBuffer.ReadULONG(b, start + 8);
    flags = IntelByteBuffer.ReadSHORT(b, start + 18) & ~CmdPacket.FLAG_REPLY;
    id = IntelByteBuffer.ReadULONG(b, start + 20);
    timeout = (int) IntelByteBuffer.ReadULONG(b, start + 24);
    int nin = IntelByteBuffer.ReadSHORT(b, start + 28);
    int nout = IntelByteBuffer.ReadSHORT(b, start + 30);
    boolean reply = (IntelByteBuffer.ReadSHORT(b, start + 18) & CmdPacket.FLAG_REPLY) != 0;
    if (!reply)
    {
      destination = IntelByteBuffer.ReadASCIIZ(b, start + IntelByteBuffer.ReadSHORT(b, start + 14));
      returnAddress = IntelByteBuffer.ReadASCIIZ(b, start + IntelByteBuffer.ReadSHORT(b, start + 16));
    }
    int off = start + IntelByteBuffer.ReadSHORT(b, start + 16);
    while (b[off] != 0)
    {
      off++;
    }
    off++;
    Vector inputs = new Vector();
    outputParms = new Vector();
    off = readParms(b, off, nin, inputs);
    if (!reply)
    {
      inputParms = inputs;
    }
    readParms(b, off, nout, outputParms);
  }

  private static int readParms(byte[] b, int off, int n, Vector parms)
  {
    for (int i = 0; i < n; i++)
    {
      int len = (int) IntelByteBuffer.ReadULONG(b, off);
      byte[] p = new byte[len];
      System.arraycopy(b, off + 4, p, 0, len);
      parms.addElement(p);
      off += 4 + len;
    }
    return off;
  }

  /** Sets the command's return address before it is sent. */
  void SetReturnAddress(String addr)
  {
    returnAddress = addr;
  }
}
