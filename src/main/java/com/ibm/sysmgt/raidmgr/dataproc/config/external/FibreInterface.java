/*
 * Describes a fibre channel interface as a channel interface that holds an ordered list of
 * FibrePort objects. Ports are appended with addPort and read back by count, as a copy, or as an
 * enumeration.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  This object encapsulates information about a 
 *  FibreInterface
 */
public class FibreInterface extends ChannelInterface 
                            implements ChannelInterfaceIntf {

  static final long serialVersionUID = -4638433418816619948L;

  //fibre interface types
  public final static int ARBITRATED_LOOP = 1;
  public final static int FABRIC_LOOP = 2;
  public final static int FABRIC = 3;
  public final static int POINT_TO_POINT = 4;
  public final static int UNKNOWN = 5;


  //fibre interface members
  private Vector ports;

  public FibreInterface(int interfaceNumber) {

    // interface type 1 is fibre
    super(1, interfaceNumber);

    ports = new Vector();
  }


  public FibreInterface(int intefaceType, int interfaceNumber){

    super(intefaceType, interfaceNumber);
    ports = new Vector();
  }


  public void addPort(FibrePort port) {

    ports.add( port );
  }


  public int getPortCount() {

    return ports.size();
  }


  /**
   * Returns a shallow clone, so adding or removing ports in the result leaves this interface
   * unchanged, but the FibrePort objects themselves are shared.
   */
  public Vector getPorts() {

    return (Vector) ports.clone(); 
  }


  /**
   * Unlike getPorts, this walks the live list, so ports added during the walk can show up in it.
   */
  public Enumeration enumerationPorts() {

    return this.ports.elements();
  }


}//end class FibreInterface
