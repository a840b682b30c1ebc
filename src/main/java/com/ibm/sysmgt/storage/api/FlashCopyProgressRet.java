package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class FlashCopyProgressRet implements
  Cloneable, Serializable, Debuggable {

  static final long serialVersionUID = -8796126687280645925L;

  // Return Status
   private StorRet sRet;

   private FlashCopyStatus fcStatus; // flashcopy progress info


   public FlashCopyProgressRet() {
      // The StorRet made here is thrown away at once; both fields start null.
      sRet = new StorRet();
      sRet = null;
      fcStatus = null;
   }

   /**
    * method setRet
    * set the result of stor return
    * @param sRetIN    A param of type StorRet
    */
   public void setRet(StorRet sRetIN) {
      sRet = sRetIN;
   }

   /**
    * method setProgress
    * set the flash copy status progress
    * @param statusIN    A param of type FlashCopyStatus
    */
   public void setProgress(FlashCopyStatus statusIN) {
      fcStatus = statusIN;
   }

   /**
    * method getRet
    * get the stor ret result
    * @return sRet
    */
   public StorRet getRet() {
      return sRet;
   }

   /**
    * method getFlashCopyStatus
    * get the flash copy status of data
    * @return fcStatus
    */
   public FlashCopyStatus getFlashCopyStatus() {
      return fcStatus;
   }


   /**
    * Generate a default string representation suitable for debugging as a <code>String</code>.
    * @return String a debug <code>String</code>
    */
   public String toDebugString() {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");

      buf.append("FlashCopyProgressRet").append(sep);
      // Null parts print as placeholder text, so the output is valid before the setters are
      // called.
      buf.append((sRet == null ? "null StorRet" : sRet.toDebugString())).append(sep);
      buf.append((fcStatus == null ? "null FlashCopyStatus" : fcStatus.toDebugString()));
      // trim() removes the trailing whitespace left by the nested debug strings.
      return buf.toString().trim();
   }

}
