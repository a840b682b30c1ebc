package com.ibm.sysmgt.raidmgr.util;

/**
 * simple helper class for client GUI modules to query the
 * build version.
 */
class BuildEnvironment {
  private static String buildVersion = "8.20.00";
  private static String developmentalVersion = "8.00.xx";
  private static String buildID = "2904";

  /**
   * The private method to return the build ID; returns
   * an empty string if BUILD_ID is not substituted
   */

  private static String getBuildID() {
    // A value still beginning with "$$" is taken as an unsubstituted placeholder and dropped;
    // otherwise "2904" becomes " (2904)".
    return buildID.startsWith("$$") ? "" : new String(" ("+buildID+")");
  }

  /**
   * build parameter to facilitate in the client software; the method
   * returns a string containing the build version and the build ID,
   * or the developmental version if the build version is not substituted.
   *
   * @return String the version string
   */
  static String getVersion() {
    // Gives "8.20.00 (2904)" with the current values.
    return buildVersion.startsWith("$$")
        ? developmentalVersion
        : buildVersion + getBuildID();
  }
}
