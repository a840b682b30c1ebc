/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;


/**
 * Asks the server node (SERVER_NODE) for an attribute of an object: input parm 0 the object
 * id (8 bytes), 1 the attribute name; the answer comes back as output parm 0.
 */
public class TWGGetAttributeCommand extends Command
{
  public static final String SERVER_NODE = "TWGServer";
  public static final long GET_ATTRIBUTE_CODE = 0x2031;

  public TWGGetAttributeCommand(long moid, String attribute)
  {
    super(GET_ATTRIBUTE_CODE);
    SetDestinationAddress(SERVER_NODE);
    byte[] id = new byte[8];
    IntelByteBuffer.WriteLong64(id, moid, 0);
    AttachInputParm(id);
    AttachInputParm(attribute.getBytes());
  }

  /** The attribute's value; null when the server did not answer it. */
  public DataValue getAttributeValue(long moid, String attribute)
  {
    if (ReturnCode() != 0 || NumOutputParms() == 0 || IntelByteBuffer.ReadLong64(InputParm(0), 0) != moid
        || !attribute.equals(new String(InputParm(1))))
    {
      return null;
    }
    try
    {
      return (DataValue) GetObjectFromOutputParm(0);
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
