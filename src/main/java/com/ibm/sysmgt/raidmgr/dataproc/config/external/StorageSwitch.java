/*
 * Represents a switch or hub as a node in the configuration tree, holding an id, a type, a host
 * name and an IP address. It turns these into localized display text, a property sheet, a cached
 * list of actions and an XML element. getDisplayName and getActions check the type against SWITCH,
 * and any other value takes the hub branch. equals, compareTo and hashCode all depend on the id,
 * and compareTo and hashCode also use the type.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LaunchBrowserAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class StorageSwitch extends RaidObject
{
  static final long serialVersionUID = -5850336705929071492L;
  public final static int SWITCH = 1;
  public final static int HUB    = 2;

  /**
   * Column titles returned by getDisplayDataSetNames, built once per instance from localized
   * strings; toolTips below matches them by index.
   */
  private final String[] headers = {
     JCRMUtil.getNLSString( "infoSwitchName" ),
     JCRMUtil.getNLSString( "infoSwitchValue" ) };

  private final String[] toolTips = {
     JCRMUtil.getNLSString( "TTinfoSwitchName" ),
     JCRMUtil.getNLSString( "TTinfoSwitchValue" ) };

  private int    id;
  /**
   * Stored without checking; only SWITCH selects switch wording and actions, so any other value is
   * shown as a hub.
   */
  private int    type;          // Either a Switch or a Hub
  private String hostName;
  private String ipAddress;


  public StorageSwitch( int    id,
                        int    type,
                        String hostName,
                        String ipAddress )
  {
    this.id        = id;
    this.type      = type;
    this.hostName  = hostName;
    this.ipAddress = ipAddress;
  }

  public final int getId()
  {
    return id;
  }

  public final int getType()
  {
    return type;
  }

  public final String getHostName()
  {
    return hostName;
  }

  public final String getIpAddress()
  {
    return ipAddress;
  }

  public String[] getDisplayDataSetNames()
  {
    return headers;
  }

  public String[] getDisplayDataSetToolTips()
  {
    return toolTips;
  }

  public String getWindowDisplayName()
  {
    Object[] args = { getDisplayID() };
    return JCRMUtil.getNLSString("titleGUI") +  ' ' +
        JCRMUtil.makeNLSString( "titleSwitchInfo", args );
  }

  public String getDisplayIconFilename() {
     return "config/s_switch.gif";
  }

  public String getDisplayName() {
     Object[] args = { getHostName() };
     if (getType() == SWITCH)
       return JCRMUtil.makeNLSString( "treeSwitch", args );
     else // Must be a HUB
       return JCRMUtil.makeNLSString( "treeHub", args);
  }

  /**
   * Builds one device group of three rows, each pairing a tooltip-backed label key with its value;
   * the id is turned into a string first.
   */
  public RaidObjectPropertySet getRaidObjectPropertySet()
  {
     RaidObjectPropertySet propertySet = new RaidObjectPropertySet( getDisplayName(), getDisplayIconFilename() );

     RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "device" ) );
     propertySet.addGroup( deviceGroup );

     deviceGroup.addElement( new Object[] { new ToolTipString( "infoSwitchId" ),
                                            String.valueOf( getId() ) } );

     deviceGroup.addElement( new Object[] { new ToolTipString( "infoSwitchHostName" ),
                                            getHostName() } );

     deviceGroup.addElement( new Object[] { new ToolTipString( "infoSwitchIpAddress" ),
                                            getIpAddress() } );

     return( propertySet );
  }


  /**
   * When the base class already holds actions, the cached list is returned unchanged; otherwise a
   * browser launch aimed at the IP address with the SwitchManager.html page, plus a properties
   * action, is stored through setActions and then read back from the cache.
   */
  public Vector getActions()
  {
     if ( super.getActions() != null )
     {
        return getCachedActions();
     }

     Vector actions = new Vector();

     if (getType() == SWITCH)
         actions.addElement( new LaunchBrowserAction( "actionManageSwitch", getIpAddress(), "SwitchManager.html" ) );
     else
         actions.addElement( new LaunchBrowserAction( "actionManageHub", getIpAddress(), "SwitchManager.html" ) );

     actions.addElement( new PropertiesAction( this ) );

     setActions(actions);

     return getCachedActions();
  }

  /**
   * Only the type is written as an attribute; the id, host name and IP address never appear in the
   * XML, and child nodes are added only when fullConfig is true, each without a header.
   */
  public String toXML( boolean includeHeader, boolean fullConfig )
  {
     StringBuffer xml = new StringBuffer();

     if ( includeHeader )
     {
        xml.append( "<?xml version='1.0' encoding='UTF-8'?>" ).append( RaidObject.SEP );
     }

     xml.append( "<STORAGESWITCH type=\"" + getType() + "\">" ).append( RaidObject.SEP );

     if ( fullConfig )
     {
        // This is a placeholder in case we ever have child nodes
        Enumeration e = this.enumerateChildren();
        while (e.hasMoreElements()) { RaidObject child = (RaidObject)e.nextElement();
           xml.append( child.toXML( false, true ) ).append( RaidObject.SEP );
        }
     }

     xml.append( "</STORAGESWITCH>" ).append( RaidObject.SEP );

     return xml.toString();
  }





    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
      if (this == object) return true;
      // The base comparison must agree before ids are checked; type, host name and IP address play
      // no part in equality.
      if (! super.equals(object)) return false;
      StorageSwitch castOther = (StorageSwitch)object;
      if (getId() != castOther.getId()) return false;
      return true;
    }


    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     * @param o
     * @return negative if less than o, 0 if equal to o, and greater than o
     * @throws ClassCastException
     */
    public int compareTo(Object o) throws ClassCastException {
      // Ids decide only within the same type; for example, two switches with ids 7 and 3 give 4.
      // Between a hub and a switch, the hub compares greater, so switches sort first.
      if (o instanceof StorageSwitch ==false) 
        throw new ClassCastException("Object of type "+o.getClass().getName()+" may not be compared to "+this.getClass().getName());
      StorageSwitch castO = (StorageSwitch)o;
      // Type is the most important sort field
      // If these differ just sort by type
      if(castO.getType()==this.getType())
        return this.getId()-castO.getId();
      else if (this.getType()==HUB)
        return 1;
      else
        return -1;
    }


    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
      int hashCode = 0;
      hashCode ^= super.hashCode();
      // Example: with a base hash of 2, id 3 and type 1, the result is 101*2 + 3 + 1 = 206.
      hashCode = 101*hashCode + getId() + getType();
      return hashCode;
    }


}
