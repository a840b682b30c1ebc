/*
 * Loads a wizard's settings once, at construction, from an optional properties file and returns
 * the resulting Properties object. A null or empty filename, a missing file or a read error leaves
 * an empty or partly filled object, never null. Failures are only written to the error log.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class WizardProperties
{
    private String      propertiesFilename;
    private Properties  properties         = null;

    public WizardProperties( String filename )
    {
        propertiesFilename = filename;

        loadProperties();
    }

    public Properties getProperties()
    {
        return properties;
    }

    private void loadProperties( )
    {
        // The object is created before the filename check, so getProperties never returns null.
        properties = new Properties();

        if ( propertiesFilename == null || propertiesFilename.equals("") )
            return;

        FileInputStream inStream = null;
        try
        {
            inStream = new FileInputStream( propertiesFilename );
            properties.load(inStream);
        } catch (FileNotFoundException fnfExcp) {
            inStream = null;
            JCRMUtil.ErrorLog( "Failed to load wizard defaults: " + propertiesFilename );
        } catch (IOException ioExcp) {
            JCRMUtil.ErrorLog( "Failed to load wizard defaults: "+ propertiesFilename );
        } finally {
           // The stream is closed only if it was opened, and any error while closing is ignored.
           if (inStream != null)
           {
              try {inStream.close();} catch(IOException ioExcp) {}
              inStream = null;
           }
        }
    }
}
