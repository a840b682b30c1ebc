/*
 * Applies one external array migration that a configuration wizard has built, and supplies the
 * review-table rows and column headers that describe it. The constructor caches the wizard's
 * launch, data processor and adapter, and later calls use them. apply delegates to modifyArrays,
 * which sends the wizard's migration array to the data processor and raises an error alert on a
 * nonzero return code. apply raises a success alert only when no error was counted.
 * getDisplayDataSet keeps only the migration arrays from the adapter's array collection and turns
 * each one into a row that matches the headers built at construction.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

public class ExternalMigrationConfig implements ConfigIntf, Constants
{

   private AbstractConfigWizard wizard;
   private Launch               launch;
   private GUIDataProc          dp;
   protected Adapter            adapter;

   public ExternalMigrationConfig( AbstractConfigWizard wizardIN )
   {
      super();
      wizard = wizardIN;
      launch = wizard.getLaunch();
      dp = wizard.getDP();
      adapter = wizard.getAdapter();
   }

   public int getType()
   {
      return 2;
   }

   protected Adapter getAdapter()
   {
      return adapter;
   }

   public AbstractConfigWizard getWizard()
   {
      return wizard;
   }

   public int apply()
   {
      // The result is the number of failed operations, so 0 means the migration request succeeded.
      int errorCount = 0;
      errorCount += modifyArrays();

      // The success alert is raised only on a zero count, and its only argument is the adapter's
      // event ID.
      if (errorCount == 0)
      {
         Object[] args = { adapter.getEventID() };
         launch.getManagedSystems().localClientGeneratedAlert( new ClientRaidEvent( dp.getServerName(),
                                                                                    1,
                                                                                    "reviewTableSuccess",
                                                                                    args,
                                                                                    null,
                                                                                    adapter.getID(),
                                                                                    false ) );
      }

      return errorCount;
   }

   private int modifyArrays()
   {
      int errorCount = 0;
      StorRet ret;

      // The wizard's current array must be a NewExternalMigrationArray, or this cast throws
      // ClassCastException.
      NewExternalMigrationArray newArray = (NewExternalMigrationArray) wizard.getArray();
      // A single modifyArray call carries everything: parms built from the adapter and array IDs,
      // the target RAID level, the stripe size, and the device IDs of the current members.
      ret = dp.modifyArray( newArray.getArrayParms(), newArray.getRaidLevel(), newArray.getStripeSize(), newArray
         .getDeviceIDs() );
      // Any nonzero code counts as exactly one error, so this method returns 0 or 1. The alert
      // pairs the array's event ID with the readable return-code string.
      if (ret.iReturnCode != 0)
      {
         Object[] args = { wizard.getArray().getEventID(), ret.getReturnCodeString() };
         launch.getManagedSystems().localClientGeneratedAlert( new ClientRaidEvent( dp.getServerName(),
                                                                                    4,
                                                                                    "guiEventErrLDM",
                                                                                    args,
                                                                                    null,
                                                                                    adapter.getID(),
                                                                                    false ) );
         errorCount++;
      }

      return errorCount;
   }

   public int getDefinedObjectCount()
   {
      return 0;
   }

   public Vector getDisplayDataSet()
   {
      Vector v = new Vector();

      Vector arrays = adapter.getArrayCollection( null );

      // This filters the vector that getArrayCollection returned, so the loop below sees only
      // migration arrays.
      for (Iterator iter = arrays.iterator(); iter.hasNext();)
      {
         if (!(iter.next() instanceof NewExternalMigrationArray)) // keep only the migration arrays
            iter.remove();

      }

      NewExternalMigrationArray newArray;
      String size, newSize;
      Enumeration e = arrays.elements();
      JLabel raidLevelLabel, newRaidLevelLabel;
      while (e.hasMoreElements())
      {
         newArray = (NewExternalMigrationArray) e.nextElement();
         // The source of each migration array is assumed to be a NimitzStoragePool. Its RAID level
         // fills the current column, and the icon combines the source's base and overlay images.
         raidLevelLabel = new JLabel( RaidLevel.getRaidString( ((NimitzStoragePool)newArray.getSource()).getRaidLevel() ) );
         raidLevelLabel.setIcon( new JCRMOverlayIcon( newArray.getSource().getDisplayIconFilename(), newArray
            .getSource().getOverlayDisplayIconFilenames() ) );
         newRaidLevelLabel = new JLabel( RaidLevel.getRaidString( newArray.getRaidLevel() ) );
         newRaidLevelLabel.setIcon( new JCRMOverlayIcon( newArray.getDisplayIconFilename(), newArray
            .getOverlayDisplayIconFilenames() ) );
         size = newArray.getSource().getSizeObject().getDisplayStringWithUnit();
         // The new size comes from getMaxPossibleSize, so an array that is not fully configured
         // shows a size of 0.
         newSize = new RaidObjectSize( newArray.getMaxPossibleSize() ).getDisplayStringWithUnit();
         // The element order (current level, new level, size, new size) must match the order of
         // headers.
         v.addElement( new Object[] { raidLevelLabel, newRaidLevelLabel, size, newSize } );
      }

      return v;
   }

   /**
    * The headers are resolved through NLS lookup once per instance, in the same order as the row
    * elements above.
    */
   private final String[] headers = { JCRMUtil.getNLSString( "reviewTableCurrentRAID" ),
      JCRMUtil.getNLSString( "reviewTableNewRAID" ), JCRMUtil.getNLSString( "reviewTableSize" ),
      JCRMUtil.getNLSString( "reviewTableNewSizeUnits" ) };

   public String[] getDisplayDataSetNames()
   {
      // Callers get a copy, so they cannot change the shared headers array.
      String[] headersCopy = new String[headers.length];
      System.arraycopy( headers, 0, headersCopy, 0, headers.length );

      return headersCopy;
   }

}
