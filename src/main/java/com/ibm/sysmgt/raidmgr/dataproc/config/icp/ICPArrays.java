package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class ICPArrays extends Arrays
{

  /** Necessary for Serializable. **/
  static final long serialVersionUID = 7588693480690639304L;

  public ICPArrays(Adapter adapterIN)
  {
    super(adapterIN);
  }



  // Builds the action list once and caches it
  public Vector getActions()
  {
    // The list is built only when no cached list exists; later calls return the same Vector, so
    // changes made to it by a caller persist.
    if (getCachedActions() == null)
    {
        Vector actions = new Vector();

        actions.addElement( new HelpNowAction(this) );
        // The NullAction entries sit between groups of real actions, so keep them in place when
        // reordering.
        actions.addElement( new NullAction() );
        actions.addElement( new DeleteArraysAction(getAdapter()) );
        actions.addElement( new NullAction() );
        // The 12 is passed through unchanged to IdentifyDriveAction.
        actions.addElement( new IdentifyDriveAction(getAdapter(), 12) );
        actions.addElement( new PropertiesAction(this) );
        setActions(actions);
        return actions;
    }
    else
    {
        return  getCachedActions();
    }
  }


    /** Returns the XML Qualified type for this class. **/
    protected String getXMLQType() { return("o:ICPArrays"); }


    /** Indicates whether some other object is "equal to" this one. **/
    public boolean equals(Object object) {
        if (this == object) return(true);

        // superclass
        if (!super.equals(object)) return(false);

        // The cast is reached only after super.equals returns true, so no other type gets this far
        // unless the superclass accepts it.
        ICPArrays x = (ICPArrays)object;
        // immediate members
        // none at this level

        return(true);
    }


    public int hashCode()
    {
        // XOR with 0 leaves the superclass hash unchanged, which matches equals adding no fields
        // at this level.
        int hash = 0;

        // superclass
        hash ^= super.hashCode();

        // immediate members
        // none at this level

        return(hash);
    }

}
