/*
 * Serializable holder for the driver, engine and OS type strings plus OS major and minor numbers,
 * which default to -1.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class SysInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = -3119662013386532115L;
   public String driverVersion = null;
   public String engineVersion = null;
   public String osType = null;
   public int osMajorVersion = -1;
   public int osMinorVersion = -1;
}
