/*
 * Keeps a Properties table of device names, loaded from the file RaidDev.pps in the JCRMUtil PPS
 * directory when constructed. It answers whether a device is monitored by checking for its key,
 * and can write the table back to the same file with a fixed header line.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class EnvironmentDevices implements Constants {

  private static final String propertiesFilename = "RaidDev.pps";
  private static final String propertiesFileHeader =
      "IBM Netfinity Raid Enclosure Environmental Devices";

  protected Properties properties = null;

  public EnvironmentDevices() {
    loadParameters();
  }

  private void loadParameters() {
    FileInputStream in = null;
    properties = new Properties();

    // A missing or unreadable file leaves the table empty, so monitorEnabled then returns false
    // for every name; read errors are not reported.
    try {
      in = new FileInputStream(new File(JCRMUtil.getPPSDirectory(),
                                        propertiesFilename));
      properties.load(in);
    }
    catch (FileNotFoundException fnfe) {
      in = null;
    }
    catch (IOException ioe) {
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException ioe) {
        }
        in = null;
      }

    }
  }

  public boolean monitorEnabled(String deviceName) {
    boolean monitorEnabled = false;
    // Only the presence of the key counts, whatever its value.
    String strVal = properties.getProperty(deviceName);
    if(strVal != null)
      monitorEnabled = true;

    return monitorEnabled;
  }

  public void saveParameters() {
    FileOutputStream out = null;

      try {
        // Overwrites the file with the current table; a write failure is ignored and the stream is
        // still closed.
        out = new FileOutputStream(new File(JCRMUtil.getPPSDirectory(),
                                            propertiesFilename));
        properties.store(out, propertiesFileHeader);
      }
      catch (IOException ioe) {
      }
      finally {
        if (out != null) {
          try {
            out.close();
          }
          catch (IOException ioe) {
          }
          out = null;
        }
      }
  }
}
