/*
 * Declares what a virtual disk offers callers: its access control list, iSCSI target and
 * controller id, a wizard display name setter, and a data-space-modified flag.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;

public interface VirtualDiskIntf
{
   public AccessControlList getAccessControlList();

   public NimitziScsiTarget getiScsiTarget();

   public int getControllerID();

   public void setWizardDisplayName( String displayName );
   
   public boolean equals(Object object);

   public void setDataSpaceModified(boolean dataSpaceModified);
   public boolean isDataSpaceModified();
}
