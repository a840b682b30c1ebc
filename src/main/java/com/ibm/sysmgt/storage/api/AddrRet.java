package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class AddrRet implements
  Cloneable, Serializable, Debuggable {

  static final long serialVersionUID = -5173835947184187970L;

  private StorRet sRet; // completion status

  private StorAddr sAddr; // stor address info

  public AddrRet() {
    // The StorRet built here is thrown away at once; both fields start null, and toDebugString
    // allows for that.
    sRet = new StorRet();
    sRet = null;
    sAddr = new StorAddr();
    sAddr = null;
  }

  /**
   * method setRet
   * set the stor ret info
   * @param sRetIN    A param of type StorRet
   */
  public void setRet(StorRet sRetIN) {
    sRet = sRetIN;
  }

  /**
   * method setAddr
   * set the stor address
   * @param sAddrIN    A param of type StorAddr
   */
  public void setAddr(StorAddr sAddrIN) {
    sAddr = sAddrIN;
  }

  /**
   * method getRet
   * get the stor ret info
   * @return sRet
   */
  public StorRet getRet() {
    return sRet;
  }

  /**
   * method getAddr
   * get the stor address
   * @return sAddr
   */
  public StorAddr getAddr() {
    return sAddr;
  }


  /**
  * Generate a default string representation suitable for debugging as a <code>String</code>.
  */
  public String toDebugString()
  {
    StringBuffer buf = new StringBuffer();
    String sep = System.getProperty("line.separator");

    buf.append("AddrRet").append(sep);
    // Null parts are printed as placeholder text, so the debug output works before setRet and
    // setAddr are called.
    buf.append((sRet == null ? "null StorRet" : sRet.toDebugString())).append(sep);
    buf.append((sAddr == null ? "null StorAddr" : sAddr.toDebugString()));
    return buf.toString().trim();
  }
}
