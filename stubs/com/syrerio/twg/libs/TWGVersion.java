/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * Version of the framework library.
 */
public class TWGVersion
{
  private TWGVersion()
  {
  }

  public static int getVersionMajor()
  {
    return 4;
  }

  public static int getVersionMinor()
  {
    return 1;
  }
}
