/*
 * Keeps a subclass's settings in a Properties file in the directory from JCRMUtil.getPPSDirectory,
 * with in-memory defaults behind it. loadParameters fills the defaults through setDefaults, reads
 * the file over them, then copies the values into subclass fields. saveParameters goes the other
 * way: fields into properties, then to disk. properties stays null until loadParameters runs, so
 * it must be called before getProperties, setProperty or saveParameters.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/******************************************************************************
* Purpose: Supports system-wide properties in a common format.                 *
*                                                                            *
*******************************************************************************/

public abstract class JCRMParameters {
      protected String propertiesFilename;
      protected String propertiesFileHeader;
      protected Properties properties = null;
     public JCRMParameters(String propertiesFilename,
                         String propertiesFileHeader) {

       this.propertiesFilename = propertiesFilename;
       this.propertiesFileHeader = propertiesFileHeader;


     }
     protected abstract void updatePropertiesFromFields();

     protected abstract void updateFieldsFromProperties();

     protected abstract void setDefaults(Properties defaultProperties);

     protected void loadParameters() {
       FileInputStream in = null;
       Properties defaultProperties = new Properties();
       setDefaults(defaultProperties);

       // Keys missing from the file fall back to these defaults on getProperty, but the defaults
       // are not table entries, so store writes only keys that were read or set.
       this.properties = new Properties(defaultProperties);
       try {
         in = new FileInputStream(new File(JCRMUtil.getPPSDirectory(),
                                    this.propertiesFilename));
         // A missing or unreadable file is ignored, leaving the defaults plus whatever was read
         // before any failure.
         this.properties.load(in);
      } catch( FileNotFoundException e) {
        in = null;
      } catch( Exception e) {
        // catches all exception thrown by load
      } finally {
        if(in != null) {
          try {
            in.close();
          } catch(IOException e) {
            // ignore this exception
          }
          in = null;
        }
      }
       logger.debug("Just got properties: "+this.propertiesFileHeader);
       logger.debug(this.toString());
       updateFieldsFromProperties();
     }

    public void saveParameters() {
      updatePropertiesFromFields();
      logger.debug("Just set properties: "+this.propertiesFileHeader);
      logger.debug(this.toString());
      FileOutputStream out = null;
      try {
        out = new FileOutputStream(new File(JCRMUtil.getPPSDirectory(),
                                   this.propertiesFilename));
        // A failed write is swallowed; the in-memory values stay in effect but will not survive a
        // reload.
        this.properties.store(out, this.propertiesFileHeader);
      } catch (IOException e) {
        // properties saving to disk has failed, use properties anyway
      } finally {
        if(out != null) {
          try {
            out.close();
          } catch(IOException e) {
            // ignore this exception
          }
          out = null;
        }
      }
    }

    public Properties getProperties(){
      // Returns a copy so that edits by callers reach neither the stored settings nor the file.
      return (Properties) this.properties.clone();
     }

    public Object setProperty(String key, String value) {
      Object previous = this.properties.setProperty(key, value);
      // Fields must be refreshed first because saveParameters copies fields back into properties;
      // skipping this step would overwrite the new value with the old field.
      updateFieldsFromProperties();
      saveParameters();
      return previous;
    }

    private static Logger logger =  Logger.getLogger(JCRMParameters.class);
}
