/*
 * Collects the device of every SATAID in a collection as children of one RaidObject parented to an
 * adapter; its name serves as display name, window name and string form.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAID;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;

import java.util.Collection;
import java.util.Iterator;

/**
 * Groups the SATA devices of an adapter under a display name.
 */
public class SATAGroup extends RaidObject {
    
  String name;

  public SATAGroup(Adapter adapterIN, String nameIN, Collection devicesIN) {

    name = nameIN;

    // Every element must be a SATAID, otherwise the cast throws ClassCastException; the parent is
    // set only after all devices are added.
    Iterator iter = devicesIN.iterator();
    while(iter.hasNext()) {
      SATAID sataID = (SATAID)iter.next();
      add(sataID.getDevice());
    }

    setParent(adapterIN);
  }
  
  public int compareTo(Object o)
    throws ClassCastException
  {
    // Delegates to String.compareTo through a raw Comparable, so this succeeds only when o is a
    // String and otherwise throws ClassCastException.
    return ((Comparable)toString()).compareTo(o);
  }
  
  public RaidObjectPropertySet getRaidObjectPropertySet(){
    return null;
  }
  
  public String[] getDisplayDataSetNames(){
    return null;
  }
  
  public String[] getDisplayDataSetToolTips(){
    return null;
  }
  
  public String getDisplayName(){
    return name;
  }
  
  public String getWindowDisplayName(){
    return name;
  }
  
  public String getDisplayIconFilename(){
    return null;
  }
  
  public String toString(){
    return name;
  }
  
  public boolean equals(Object obj){
    if(this == obj){
      return true;
    }
    else if(!super.equals(obj)){
      return false;
    }
    else{
      SATAGroup other = (SATAGroup)obj;
      
      // Equal only when super.equals holds and both the name and the parent are equal.
      return name.equals(other.name) == false ? false : getParent().equals(other.getParent()) == false ? false : true;
    }
    
  }
  
  public int hashCode(){
    int hash = 0;
    
    hash ^= super.hashCode();
    
    // Both the name and the parent must be non-null here; with a super hash of 1, a name hash of 2
    // and a parent hash of 3 the result is (1*101+2)*101+3 = 10406, with int overflow wrapping.
    hash = (hash * 101) + name.hashCode();
    hash = (hash * 101) + getParent().hashCode();
    
    return hash;
  }

}
