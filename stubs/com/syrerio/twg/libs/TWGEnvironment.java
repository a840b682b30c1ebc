/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.io.File;

/**
 * Directories of the framework installation, all under the directory named by the setting
 * twg.code.base (the working directory when it is not set).
 */
public class TWGEnvironment
{
  public static final String CODE_BASE_PROPERTY = "twg.code.base";

  private TWGEnvironment()
  {
  }

  /** The directory under the installation, made when missing. */
  private static String dir(String sub)
  {
    File d = new File(System.getProperty(CODE_BASE_PROPERTY, System.getProperty("user.dir")), sub);
    d.mkdirs();
    return d.getPath();
  }

  public static String getDataDirectory()
  {
    return dir("data");
  }

  public static String getTempDataDirectory()
  {
    return dir("data" + File.separator + "tmp");
  }

  public static String getLogDirectory()
  {
    return dir("log");
  }

  public static String getClassesDirectory()
  {
    return dir("classes");
  }

  public static boolean isWindows()
  {
    return File.separatorChar == '\\';
  }

  /** Loads a native library; false when it cannot be loaded. */
  public static boolean loadLibrary(String name)
  {
    try
    {
      System.loadLibrary(name);
      return true;
    }
    catch (Throwable t)
    {
      return false;
    }
  }
}
