/*
 * Records a fibre channel initiator by WWN and host label together with a port number, and
 * converts that number to and from localized display names.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

public class FcInitiatorMapEntry extends BaseInitiatorMapEntry
                                 implements Serializable, Comparable
{
  static final long serialVersionUID = -4169513261839762465L; 
  private int port;

  public FcInitiatorMapEntry(String wwn, String hostLabel, int port) {

    super(wwn, hostLabel);
    this.port = port;
  }

  /**
   * The host label becomes an empty string.
   */
  public FcInitiatorMapEntry(String wwn, int port) {
    this(wwn, "", port);
  }

  public int getPort() {
    return this.port;
  }

  /**
   * Ports 0, 1 and 2, the same values as FIBRE_PORT_A, FIBRE_PORT_B and FIBRE_PORT_A_B, map to
   * localized names; any other number gives null.
   */
  public String getDisplayPort() {
    switch(port) {

      case 0:
        return JCRMUtil.getNLSString("fcPortA");
      case 1:
         return JCRMUtil.getNLSString("fcPortB");
      case 2:
         return JCRMUtil.getNLSString("fcPortAB");
      default:
        return null;
    }
  }

  /**
   * Reverse of getDisplayPort; the argument must be non-null, and a name that matches none of the
   * three gives Integer.MAX_VALUE.
   */
  public static int getPort(String port) {

    if(port.equals(JCRMUtil.getNLSString("fcPortA")))
      return 0;
    else if(port.equals(JCRMUtil.getNLSString("fcPortB"))) {
      return 1;
    }
    else if(port.equals(JCRMUtil.getNLSString("fcPortAB"))) {
      return 2;
    }
   else
      return Integer.MAX_VALUE;
  }
}
