/*
 * Holds one fibre channel access control entry: the WWN, friendly name, LUN, access rights and
 * active flag go to the base class, and this class adds the fibre port the entry applies to and an
 * ACE type. The port is fixed at construction, while the type is set afterwards through
 * setAceType.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

public class FcAccessControlEntry extends  BaseAccessControlEntry
                                  implements Serializable, Comparable
{
    
    static final long serialVersionUID = -8500487622200231029L;
    
    /**
     * The fibre port A
     */
     public static final int FIBRE_PORT_A = 0;
   
    /**
     * The fibre port B
     */
    
    public static final int FIBRE_PORT_B = 1;
    
    /**
     * The fibre port A_B
     */
    
    public static final int FIBRE_PORT_A_B = 2;

    /**
     * A global ACE (works with all FC ports)
     */
    public final static int ACE_TYPE_GLOBAL = 1;
    
    /**
     * Only works with one port
     */
    public final static int ACE_TYPE_FC = 2;
    
    /**
     * One of FIBRE_PORT_A, FIBRE_PORT_B or FIBRE_PORT_A_B in practice, though any int passed in is
     * stored as given.
     */
    private int portAccess;
    /**
     * Stays 0, which matches neither ACE_TYPE_GLOBAL nor ACE_TYPE_FC, until setAceType is called.
     */
    private int aceType;
    
    /**
     * Defaults the entry to port A and to active.
     */
    public FcAccessControlEntry(String wwn, String friendlyName, int LUN, int accessRights) {
 
      this(wwn, friendlyName, LUN, accessRights, FIBRE_PORT_A, true);
    }

    public FcAccessControlEntry(String wwn, String friendlyName, int LUN, int accessRights, int portAccess, boolean active) {
 
      
      super( wwn, friendlyName, LUN, accessRights, active);
      this.portAccess = portAccess;
    }

    public int portAccess() {
      return portAccess;
    }

    public int getAceType() {
      return this.aceType;
    }
  
    public void setAceType(int type) {
      this.aceType = type;
    }
  
    public String toString() {
      return new StringBuffer("WWN ").append(this.getWWN()).append("LUN ").append(this.getLUN()).append("port access ").append(this.portAccess()).append(" : AccessRights = ").append(this.getAccessRights()).toString();
    }
}
