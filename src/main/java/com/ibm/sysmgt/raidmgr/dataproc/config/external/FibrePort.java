/*
 * Holds the state of one fibre channel port: speed, current and configured topology, loop or
 * fabric ID, link state, port ID, node and port names, and AL_PA. Every value is set once by a
 * constructor and only read afterwards, since there are no setters.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

public class FibrePort implements Serializable {

  static final long serialVersionUID = 5789566783186372821L;

  private long portSpeed;
  private int topology;
  private int configuredTopology;
  private int loopId_FabricId;
  private boolean linkState;
  private String portId;
  private String portName;
  private String nodeName;
  private int al_pa;

  /**
   * Watch the parameter order: nodeName comes before portName, the reverse of the getter order.
   */
  public FibrePort(long portSpeed, int topology, int configuredTopology, int loopId_FabricId, boolean linkState, 
                   String portId, String nodeName, String portName, int al_pa) {

    this.portSpeed = portSpeed;
    this.topology = topology;
    this.loopId_FabricId = loopId_FabricId;
    this.portId = portId;
    this.nodeName = nodeName;
    this.portName = portName;
    this.linkState = linkState;
    this.configuredTopology = configuredTopology;
    this.al_pa = al_pa;
  }

  /**
   * For callers with no configured topology or AL_PA: both are filled with Integer.MAX_VALUE, so
   * getConfiguredTopology and getALPA return that value.
   */
  public FibrePort(long portSpeed, int topology, int loopId_FabricId, boolean linkState, 
                   String portId, String nodeName, String portName) {

    this.portSpeed = portSpeed;
    this.topology = topology;
    this.loopId_FabricId = loopId_FabricId;
    this.portId = portId;
    this.nodeName = nodeName;
    this.portName = portName;
    this.linkState = linkState;
    this.configuredTopology = Integer.MAX_VALUE;
    this.al_pa = Integer.MAX_VALUE;
  }

  /**
   * Returns the portSpeed field under the link speed name.
   */
  public long getLinkSpeed() {
    return this.portSpeed;
  }

  public int getTopology() {
    return this.topology;
  }

  public int getConfiguredTopology() {
    return this.configuredTopology;
  }

  public int getLoopId_FabricId() {
    return this.loopId_FabricId;
  }

  /**
   * A boolean here, unlike the int up/down states in EthernetInterface.
   */
  public boolean getLinkState() {
    return this.linkState;
  }

  public String getPortId() {
    return this.portId;
  }
  
  public String getPortName() {
    return this.portName;
  }

  public String getNodeName() {
    return this.nodeName;
  }

  public int getALPA() {
    return this.al_pa;
  }
 
}
