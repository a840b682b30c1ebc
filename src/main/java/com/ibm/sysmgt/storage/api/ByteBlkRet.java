package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class ByteBlkRet implements
  Cloneable, Serializable, Debuggable {

  static final long serialVersionUID = 3819765936524012100L;

  // Return Status
  private StorRet sRet;

  // Return ByteBlk buffer
  private ByteBlk byteBlkBuf;

  public ByteBlkRet() {
    // The StorRet made here is discarded at once; both fields start null.
    sRet = new StorRet();
    sRet = null;
    byteBlkBuf = null;
  }

  /**
   * method setRet
   * set the stor ret
   * @param sRetIN    A param of type StorRet
   */
  public void setRet(StorRet sRetIN) {
    sRet = sRetIN;
  }

  /**
   * method setBlock
   * set the  block of bytes
   * @param inBlock    A param of type ByteBlk
   */
  public void setBlock(ByteBlk inBlock) {
    byteBlkBuf = inBlock;
  }

  /**
   * method getRet
   * get the stor ret
   * @return StorRet
   */
  public StorRet getRet() {
    return sRet;
  }

  /**
   * method getBlock
   * get the block of bytes
   * @return ByteBlk
   */
  public ByteBlk getBlock() {
    return byteBlkBuf;
  }


  /**
  * Generate a default string representation suitable for debugging as a <code>String</code>.
  */
  public String toDebugString()
  {
    StringBuffer buf = new StringBuffer();
    String sep = System.getProperty("line.separator");

    buf.append("ByteBlkRet").append(sep);
    buf.append((sRet == null ? "null StorRet" : sRet.toDebugString())).append(sep);
    // Null parts are printed as placeholders so the debug string can be built at any point.
    buf.append((byteBlkBuf == null ? "null ByteBlk" : byteBlkBuf.toDebugString()));
    return buf.toString().trim();
  }

}
