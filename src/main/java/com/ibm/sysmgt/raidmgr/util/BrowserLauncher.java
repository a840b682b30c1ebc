package com.ibm.sysmgt.raidmgr.util;

import java.net.URL;

/**
 *  A simple utility class to launch a URL in the default browser
 */
public class BrowserLauncher {
  //
  // On Windows, let the system start its default browser.
  // Elsewhere try to run Netscape...if that fails then try Mozilla.
  //

  public static void go(URL browserURL) {
    // Let the OS choose the proper browser
    if (JCRMOS.getOS() == '\u0001') {
      try {
        Runtime.getRuntime().exec(new String[] {
                                  "rundll32",
                                  "url.dll,FileProtocolHandler",
                                  browserURL.toString()});
      }
      catch (Exception e) {
        // Give up
        return;
      }
    }
    else {
      Process process = null;

      try {
        String[] browser = {"netscape", "-remote", "openURL(" +
            browserURL.toString() + ")"};
        process = Runtime.getRuntime().exec(browser);
        // A non-zero exit value means an error occurred.
        if ( (process.waitFor()) != 0) {
          // The process was running Netscape, however, netscape
          // isn't running. Run netscape and pass in the URL.
          browser = new String[] {"netscape", browserURL.toString()};
          process = Runtime.getRuntime().exec(browser);
        }
      }
      catch (Exception e) {
        try {
          String[] browser = {"mozilla", browserURL.toString()};
          process = Runtime.getRuntime().exec(browser);
        }
        catch (Exception e2) {
          return; // give up
        }
      }
    }
  }
}
