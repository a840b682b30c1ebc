package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * This is the "Raid Arrays" panel and its associated functionality.
 *
 */
public class ConfigBasicArraysPanel
       extends ConfigArraysPanel
       implements ActionListener
{
   private ConfigChannel channel;
   private AbstractConfigWizard wizard;

   // Single-click buttons appear only in express mode.
   private JButton finishedButton;
   private JButton cancelModifyButton;

   // Multi-click buttons appear only in advanced mode.
   private JButton backButton;
   private JButton nextButton;
   private JButton cancelButton;
   private JButton helpButton;

   protected JCheckBox spannedBox = new JCheckBox();
   private JLabel      arrayLabel;


   /**
    * Constructor.
    * @param  nav the wizard navigator
    * @param  w the wizard i.e. the part that gives us the adapter and the launcher
    */
   public ConfigBasicArraysPanel(WizardNavigator nav, AbstractConfigWizard w)
   {
      super(nav, 2);
      wizard = w;
   }


   /** Gets the launcher. */
   public Launch getLaunch() { return wizard.getLaunch(); }

   /** Gets the adapter whose drives define which drives are sent to the tree. */
   public Adapter getAdapter() { return wizard.getAdapter(); }

   /** Gets the string describing the meaning and the usages of the panel. */
   public String getHelpText() { return JCRMUtil.getNLSString("arrayPanelHelp"); }


   /** Gets the tabbed pane, creating it on first use. */
   public ConfigArraysTabbedPane getTabbedPane()
   {
      // Built lazily, so every later call returns the same tabbed pane; getButtonStrings and
      // enableNextButton use the field directly and rely on this having run first.
      if (tabbedPane == null)
      {
         tabbedPane = new ConfigBasicArraysTabbedPane(this, wizard);
      }
      return tabbedPane;
   }


   /*
    * Creates a tree structure whose root is a ConfigChannel containing all
    * unallocated physical disks attached to the local adapter and whose
    * state is ready.
    */
   public void createLeftTree()
   {
      Adapter adapter = getAdapter();
      channel = new ConfigChannel( adapter, 0, 0 );

      /*
       * Make nodes for all drives in the container that are unconfigured.
       */
      Vector readyDrives;
      // Only drives matching the state filter value 129 are candidates; drives already flagged as
      // new online members or new hot spares are skipped below so they are not offered twice.
      readyDrives = adapter.getPhysicalDrivesContainer().getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));
      Enumeration e = readyDrives.elements();
      while (e.hasMoreElements())
      {
         HardDrive hardDrive = (HardDrive)e.nextElement();

         // Add non-residual drive to tree.
         if (!hardDrive.getNewOnline() && !hardDrive.getNewHotspare())
         {
            // Marking the drive draggable and new-ready lets it be moved into an array tab; add()
            // sets new-ready again when a drive comes back.
            hardDrive.setDraggable(true);
            hardDrive.setNewReady(true);
            channel.add(hardDrive);
         }
      }

      // Create the ConfigRaidTree object to display the top 
      // level channel node.
      leftTree = new ConfigRaidTree(null, this);
      RaidTreeModel leftTreeModel = new RaidTreeModel();
      leftTreeModel.setRoot(channel);
      // The channel root is hidden, so the tree rows are the drives themselves and row 0 is the
      // first drive.
      leftTree.setRootVisible(false);
      leftTree.setModel(leftTreeModel);

      leftTree.getAccessibleContext().setAccessibleName(
          JCRMUtil.getNLSString("readyDriveList"));
      // The same channel is both the tree root and the source that exitingPanel counts for
      // leftover ready drives.
      root = channel;
   }


   /**
    * Returns a list of the posible button strings that may show up.
    * <BR>The list is four strings: add sel, add all, remove sel, remove all.
    * <BR>The meaning of those operations is dependent on the currently-chosen array.
    */
   public String[] getButtonStrings()
   {
      String[] buttonStrings = {"", "", "", ""};
      // The displayed array ID selects the wording: 1000 is the hot spare tab, any other value is
      // looked up as an array on the adapter.
      int      array         = tabbedPane.getDisplayedArray();

      // The hot spare tab has no array name, so its strings take no arguments.
      if (array == 1000)
      {
         buttonStrings[0] = (JCRMUtil.getNLSString("arrayPanelAddSelToHsp"));
         buttonStrings[1] = (JCRMUtil.getNLSString("arrayPanelAddAllToHsp"));
         buttonStrings[2] = (JCRMUtil.getNLSString("arrayPanelRemSelFromHsp"));
         buttonStrings[3] = (JCRMUtil.getNLSString("arrayPanelRemAllFromHsp"));
      }
      else
      {
         // The arguments are the same for new and existing arrays; only the add strings differ.
         Object[] args = { getAdapter().getArray(array).getArrayName() };
         // Only the add strings differ for the array still being built; the remove strings are the
         // same for new and existing arrays.
         if (array == tabbedPane.getNewArrayID())
         {
            buttonStrings[0] = (JCRMUtil.makeNLSString("arrayPanelAddSelToNewArray", args));
            buttonStrings[1] = (JCRMUtil.makeNLSString("arrayPanelAddAllToNewArray", args));
         }
         else
         {
            buttonStrings[0] = (JCRMUtil.makeNLSString("arrayPanelAddSelToArray", args));
            buttonStrings[1] = (JCRMUtil.makeNLSString("arrayPanelAddAllToArray", args));
         }
         buttonStrings[2] = (JCRMUtil.makeNLSString("arrayPanelRemSelFromArray", args));
         buttonStrings[3] = (JCRMUtil.makeNLSString("arrayPanelRemAllFromArray", args));
      }

      return buttonStrings;
   }


   /**
    * Determines the validity of the new arrays and hot spares for the controller being used
    * and enables the Finished and Next buttons accordingly.
    * <BR>Returns true iff the buttons were enabled.
    *
    */
   public boolean enableNextButton()
   {
      boolean enable = false;

      // Basic arrays and spanned arrays have different rules.

      if (spannedBox.isSelected()) // spanning
      {
         // A span needs at least two new arrays, so with one or none the buttons stay disabled in
         // spanning mode.
         if (tabbedPane.getNewArrayCount() > 1)
         {
            Adapter adapter = wizard.getAdapter();

            // Determine the minimum number of drives any array in a span can have.
            // Simultaneously determine the maximum number of drives any can have.
            int minHardDriveCount = 0;
            int maxHardDriveCount = 0;

            // The limits build up from the supported feature flags; a later flag may raise the
            // maximum but only sets the minimum if no earlier flag did. For example with only flag
            // 20 the range is 2 to 2, and with flags 20 and 21 it is 2 up to the adapter's
            // per-array maximum.
            if (adapter.supports(19))
            {
               minHardDriveCount = 1;
               maxHardDriveCount = adapter.getMaxPhysicalDrivesPerArray();
            }
            if (adapter.supports(20))
            {
               if (minHardDriveCount == 0) minHardDriveCount = 2;
               if (maxHardDriveCount == 0) maxHardDriveCount = 2;
            }
            if (adapter.supports(21) || 
                adapter.supports(22))
            {
               if (minHardDriveCount == 0) minHardDriveCount = 3;
               maxHardDriveCount = adapter.getMaxPhysicalDrivesPerArray();
            }

            // Spanning is possible once two new arrays have the same drive count
            // within the limits, so we keep the first array seen for each drive count.
            Hashtable hashDriveCount = new Hashtable();

            // Only new (not yet created) basic arrays are compared; existing arrays cannot join a
            // new span here.
            Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false))).elements();
            while(e.hasMoreElements())
            {
               Array array = (Array)e.nextElement();
               int hardDriveCount = array.getHardDriveCount();
               // A hit means an earlier array had the same drive count, so this pair could be
               // spanned if the count is within range. Only the first array per count is stored.
               if (hashDriveCount.get(new Integer(array.getHardDriveCount())) != null)
	       {
                  if (hardDriveCount >= minHardDriveCount && hardDriveCount <= maxHardDriveCount)
		  {
                     enable = true;
                     break;
                  }
               }
               else
               {
                  hashDriveCount.put(new Integer(array.getHardDriveCount()), array);
               }
            }
         }
      }
      else // Not spanning
      {
         if ((tabbedPane.getNewArrayCount() > 0) || (0 != tabbedPane.getHotSpareCount())) enable = true;
      }
      // This check runs in both modes and can override the result above: any new basic array that
      // has drives but fewer than the adapter limit 10 value blocks progress. Empty arrays are
      // ignored because exitingPanel discards them.
      Vector newBasicArrays = getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false)));
      Enumeration e = newBasicArrays.elements();
      while (e.hasMoreElements())
      {
	 Array array = (Array)e.nextElement();
         if(array.getHardDriveCount() > 0 && array.getHardDriveCount() < getAdapter().getLimit(10))
         {
            enable = false;
            break;
         }
      }

      // Adapters without feature 112 may not have hot spares when no basic array exists or is
      // being created.
      if (!getAdapter().supports(112))
      {
         int existingBasicArrays = getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(true))).size();
         if (existingBasicArrays + tabbedPane.getNewArrayCount() == 0 && tabbedPane.getHotSpareCount() > 0)
	 {
            enable = false;
         }
      }

      // The buttons exist in only one mode each, so either may be null.
      if (finishedButton != null) finishedButton.setEnabled(enable);
      if (nextButton     != null) nextButton.setEnabled(enable);

      return enable;
   }


   /**
    * Returns how many objects can be added to the arrayID given, only one at a time.
    * <BR>If the tab is HSP, the returned value is the number of additional hot spares allowed.
    * <BR>If the tab is not HSP, the returned value is the number that can be added to the array right now.
    * <BR>It is up to the caller to test the value repeatedly as it tries to add all objects.
    *
    * @param  arrayID the id of the array that is currently being edited
    * @return how many objects can be added to the array at the moment
    */
   public int getAllowedObjectCountForArray(int arrayID)
   {
      // For the hot spare tab the only limit is how many more hot spares the adapter allows.
      if (arrayID == 1000)
      {
         return (getAdapter().getMaxAdditionalHotSpares());
      }
      else
      {
         // Limited both by the drives per array and by the drives that may still be configured.
         int maxDrivesInArray = getAdapter().getMaxPhysicalDrivesPerArray() - tabbedPane.getArrayObjectCount(arrayID);
         // Clamped at zero in case the array already holds more than the per-array maximum; e.g. a
         // maximum of 16 with 18 drives yields 0, not -2.
         maxDrivesInArray = Math.max(maxDrivesInArray, 0);

	 return (Math.min(maxDrivesInArray, getAdapter().getMaxAdditionalConfiguredDrives()));
      }
   }


   /*
    * Returns true iff a given object can be added to a given array in this adapter.
    * <BR>If the tab is not HSP, try to calculate whether or not adding this
    * <BR>object will cause any problems with the array.
    *
    * @param  object the object that is being tested
    * @param  arrayID the id of the array to which the object might be added
    * @return true iff the object can be added to the array
    */
   public boolean canObjectBeAddedToArray(RaidObject object, int arrayID)
   {
      if (object == null) return false;
      int allowedObjectCount = getAllowedObjectCountForArray(arrayID);

      // Storage enclosures also cap the combined array size, below 2097152 in the units returned
      // by getSize.
      if (wizard.getAdapter() instanceof StorageEnclosure)
      {
        // For enclosures, hot spares are limited only by the allowed count.
        if (arrayID == 1000) return (allowedObjectCount > 0);

        Array baseArray = wizard.getAdapter().getBasicArray(arrayID);
        // An ID with no basic array on the enclosure cannot accept drives.
        if (baseArray == null) return (false);
        Vector drives = new Vector();
        drives.addElement(object);
        int totalSize = getTotalDrivesSize(drives) + baseArray.getSize();
        return (allowedObjectCount > 0 && totalSize < 2097152);
      }
      return (allowedObjectCount > 0);
   }


   /**
    * The usable size of a set of drives is the smallest drive times the count, e.g. drives of 100,
    * 80 and 120 give 80 * 3 = 240. An empty vector gives Integer.MAX_VALUE * 0 = 0.
    */
   private int getTotalArraySize(Vector objects)
   {
        int minimumSize = Integer.MAX_VALUE;
        int numDrives = 0;

        Enumeration e = objects.elements();
        while(e.hasMoreElements())
        {
            HardDrive hardDrive = (HardDrive)e.nextElement();
          minimumSize = (hardDrive.getSize() < minimumSize) ? hardDrive.getSize() : minimumSize;
            numDrives += 1;
        }

      // The product is int arithmetic and can wrap for large sizes or counts.
      return(minimumSize * numDrives);
   }


   /*
    * Returns true iff one or more objects can be added to a given array in this adapter.
    * <BR>If the tab is not HSP, try to calculate whether or not adding one or more
    * <BR>of these objects will cause any problems with the array.
    *
    * @param  objects the objects that are being tested
    * @param  arrayID the id of the array to which the object might be added
    * @return true iff any of the objects can be added to the array
    */
   public boolean canAnyObjectBeAddedToArray(Vector objects, int arrayID)
   {
      if (objects == null) return false;
      int allowedObjectCount = getAllowedObjectCountForArray(arrayID);

     if (wizard.getAdapter() instanceof StorageEnclosure) {
       // For enclosures, hot spares are limited only by the allowed count.
       if (arrayID == 1000) return (allowedObjectCount > 0);

       Array baseArray = wizard.getAdapter().getBasicArray(arrayID);
       if (baseArray == null) return (false);
       // Unlike canObjectBeAddedToArray, this sizes the new drives by the smallest one times the
       // count rather than by summing their sizes.
       int totalSize = getTotalArraySize(objects) + baseArray.getSize();
       return (allowedObjectCount > 0 && totalSize < 2097152);
     }

     return (allowedObjectCount > 0);
   }


   public void enteringPanel(String panel)
   {
      super.enteringPanel(panel);
      // When this panel starts the wizard there is no earlier mode choice, so it forces custom
      // mode and a fresh custom configuration.
      if (navigator.getFirstPanel() == this)
      {
         navigator.setProperty("configMode", "custom");
         wizard.setConfig( new ConfigCustom(wizard) );
      }

     if (wizard.getAdapter() instanceof LSIAdapter)
     {
       wizard.getLaunch().setHelpContext("helpLSI1030BuildArray");
     }
     else if (wizard.getAdapter() instanceof NimitzStorageEnclosure)
     {
       wizard.getLaunch().setHelpContext("helpExternalBuildArray");
     }
     else
     {
       wizard.getLaunch().setHelpContext("helpBuildArray");
     }

      // Express and advanced modes build different button sets; only the buttons of the chosen
      // mode are created, so the others stay null.
      if (navigator.getProperty("configMode").equals("express"))
      {
         // Step 1 of 1:  Create the Express mode panel with its Finished and Cancel buttons.
         JPanel buttonPanel = new JPanel();
         buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

         finishedButton     = new JButton(JCRMUtil.getNLSString("arrayPanelFinished"));
         cancelModifyButton = new JButton(JCRMUtil.getNLSString("arrayPanelCancel"));

         buttonPanel.add(finishedButton);
         buttonPanel.add(cancelModifyButton);

         finishedButton.addActionListener(this);
         cancelModifyButton.addActionListener(this);

         navigator.replaceDefaultNavigationPanel(buttonPanel);
      }
      else
      {
         // Step 1 of 4:  Create the Advanced mode panel with the spanning label and check box.
         //               Place them to the left of the navigation buttons, which we also create here.
         JPanel buttonPanel = new JPanel();
         buttonPanel.setLayout(new BorderLayout());
         Box buttonBox = Box.createHorizontalBox();

         arrayLabel = new JLabel(JCRMImageIcon.getIcon("config/s_span.gif"));
         // The span icon and check box are created hidden and shown in step 4 only if the adapter
         // supports feature 18.
         arrayLabel.setVisible(false);
         buttonBox.add(arrayLabel);

         buttonBox.add(Box.createHorizontalStrut(3));

         spannedBox = new JCheckBox(JCRMUtil.getNLSString("arrayPanelSpannedArrays"),
                                           false);
         spannedBox.setVisible(false);
         // Toggling spanning rechecks the Next button, since spanning uses different validity
         // rules.
         spannedBox.addActionListener(this);

         buttonBox.add(spannedBox);

         buttonBox.add(Box.createHorizontalStrut(10));

         // Step 2 of 4:  Add the Back, Next, Cancel, and Help buttons, in that order.
         backButton = new JButton(JCRMUtil.getNLSString("back"));
         backButton.addActionListener(this);
         buttonBox.add(backButton );

         nextButton = new JButton(JCRMUtil.getNLSString("next"));
         nextButton.addActionListener(this);
         buttonBox.add(nextButton);

         buttonBox.add(Box.createHorizontalStrut(10));

         cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
         cancelButton.addActionListener(this);
         buttonBox.add(cancelButton);

         buttonBox.add(Box.createHorizontalStrut(10));

         helpButton = new JButton(JCRMUtil.getNLSString("help"));
         helpButton.addActionListener(this);
         buttonBox.add(helpButton);

         buttonPanel.add(buttonBox, BorderLayout.EAST);

         buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
         buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         add(buttonPanel, BorderLayout.SOUTH);

         // Step 3 of 4:  Replace the navigator with the just-created main panel and button box.
         navigator.replaceDefaultNavigationPanel(buttonPanel);

         // Step 4 of 4:  Show the spanning box only on adapters that support spanned arrays.
         if (wizard.getAdapter().supports(18))
         {
            spannedBox.setVisible(true);
            // The icon is shown only for look and feel 0; the check box is shown regardless.
            if (JCRMUtil.getOEMParameters().getLookAndFeel() == 0)
            {
               arrayLabel.setVisible(true);
            }

            Vector sArrays = wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(2, 
                                                                                        new ArrayCreatedFilter(false)));
            // Existing new spanned arrays force the box on so returning to this panel keeps
            // spanning mode.
            if (sArrays.size() != 0)             // existing spanned arrays
            {
               spannedBox.setEnabled(true);
               spannedBox.setSelected(true);
               arrayLabel.setEnabled(true);
            }
	    else if ( (tabbedPane.getTotalObjectCount() + getObjectCount()) > 1 ) // More that one drive available to create array with
	    {
               spannedBox.setEnabled(true);
               spannedBox.setSelected(false);
               arrayLabel.setEnabled(true);
	    }
            else                                 // no existing spanned arrays
	    {
               spannedBox.setEnabled(false);
               spannedBox.setSelected(false);
               arrayLabel.setEnabled(false);
            }
         }
      }

      // Set default selection row to the first row.
      if (getObjectCount() > 0) leftTree.setSelectionRow(0);

      // backButton is created only in advanced mode, so reaching this as the first panel in
      // express mode would throw a NullPointerException.
      if (navigator.getFirstPanel() == this)   // Disable Back button only if this is the first panel.
      {
         backButton.setEnabled(false);
      }

      helpText.requestFocus();
   }


   /*
    * Store the user's array configurations and move to the next panel.
    * Exit the wizard if the user has changed his mind.
    */
   public boolean exitingPanel(String panel)
   {
      // If leaving without saving changes and if we had made changes beforehand,
      // then confirm the loss of information.
      if (panel.equals("intro") || panel.equals("introSnapshot") || panel.equals("selectArray"))
      {
         // Going back to the introduction or array selection discards all changes, so the user
         // confirms first if any drive was placed.
         if (tabbedPane.getTotalObjectCount() > 0)
         {
            int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("arrayPanelBack"),
                                                 JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) return false;
         }
         spannedBox.setSelected(false);
         wizard.removeAllChanges();
         navigator.showPanelByName(panel, false);
         // Returns false in every path because this method navigates itself through
         // showPanelByName.
         return false;
      }

      // If there are no new arrays, confirm that only hot spares are being created.
      if (tabbedPane.getNewArrayCount() == 0)
      {
         Object[]        args   = { new Integer(tabbedPane.getHotSpareCount()) };
         ConfirmDialog   dialog;
         // Singular and plural message keys are chosen by the hot spare count.
         if (tabbedPane.getHotSpareCount() == 1)
         {
           dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmHSP", args);
         }
         else
         {
           dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmHSPs", args);
         }

         if (!dialog.show())
         {
           return false;
         }
      }

      // Notify the user that he has not used all his ready drives.
      Vector physicalDrives = channel.getPhysicalDeviceCollection(null);

      if (physicalDrives.size() != 0)
      {
         Object[]         args = { new Integer(physicalDrives.size()) };
         ClientRaidEvent  event;

         if (physicalDrives.size() == 1)
         {
            event = new ClientRaidEvent(wizard.getDP().getServerName(),
                                        2, "eventReadyDriveAvail", args, null,
                                        getAdapter().getID(), false);
            event.setShouldSendEvent(true);
            wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(event);
         }
         else
         {
            event = new ClientRaidEvent(wizard.getDP().getServerName(),
                                        2, "eventReadyDrivesAvail", args, null,
                                        getAdapter().getID(), false);
            event.setShouldSendEvent(true);
            wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(event);
         }
      }

      // Remove any new arrays that have no drives, together with their logical drives.
      Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
      while(e.hasMoreElements())
      {
         Array array = (Array)e.nextElement();
         // New arrays with no capacity are removed along with their logical drives so they are not
         // applied.
         if (array.getSize() <= 0)
         {
            wizard.getAdapter().getArraysContainer().remove(array);
            Enumeration le = array.getLogicalDriveCollection(null).elements();
            while (le.hasMoreElements())
            {
               NewBasicLogicalDrive logicalDrive = (NewBasicLogicalDrive)le.nextElement();
               wizard.getAdapter().removeNewLogicalDrive(logicalDrive);
            }
         }
      }

      // For LSI adapters, a two-drive array holding an OS partition needs the mirror drives chosen.
      if (wizard.getAdapter() instanceof LSIAdapter)
      {
         Enumeration ae = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
         while(ae.hasMoreElements())
         {
            Array         array = (Array)ae.nextElement();
            // The mirror dialog is shown only for new LSI arrays whose type-0 device list has
            // exactly two drives, one with an OS partition.
            Vector        pdds = array.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
            Enumeration   e1 = pdds.elements();

	    boolean hasOSPartition = false;
	    while (e1.hasMoreElements())
	    {
               Object object = e1.nextElement();
	       if(object instanceof LSIHardDrive)
               {
		  LSIHardDrive hDrive = (LSIHardDrive)object;
                  if (hDrive.hasOSPartition())
                  {
                     hasOSPartition = true;
		  }  
               }
            }

	    if (hasOSPartition && pdds.size() == 2)
	    {
               ConfigMirrorDialog dialog = new ConfigMirrorDialog(wizard.getLaunch().getFrame(),
                                                   (LSIAdapter)wizard.getAdapter(), array, pdds);
               dialog.setVisible(true);
               if (dialog.getUserCancelled())
	       {
                  return false;
               }  
               else
	       {
                  LSIHardDrive driveOne = dialog.getDrive(1);
                  LSIHardDrive driveTwo = dialog.getDrive(2);

                  // The secondary drive must not be smaller than the primary.
                  if (driveTwo.getSize() < driveOne.getSize())
		  {
                     JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("arrayPanelSmallerSecondary"), 
                                                  JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
                     return (false);
                  }
	       }
            }
         }
      }

      // We have verified any possible error cases and can start changing the current new config.
      ConfigCustom configCustom = new ConfigCustom(wizard);
      wizard.setConfig(configCustom);
      configCustom.defineHotSpares(tabbedPane.getHotSpares());

      // If there are no arrays then create no logical drives.
      // Instead, disable the controls and apply the hot spares immediately.
      if (tabbedPane.getNewArrayCount() == 0)
      {
         if (backButton       != null) backButton.setEnabled(false);
         if (nextButton       != null) nextButton.setEnabled(false);
         if (cancelButton     != null) cancelButton.setEnabled(false);
         if (buttonAdd        != null) buttonAdd.setEnabled(false);
         if (buttonRemove     != null) buttonRemove.setEnabled(false);
         if (buttonAddAll     != null) buttonAddAll.setEnabled(false);
         if (buttonRemoveAll  != null) buttonRemoveAll.setEnabled(false);
         if (spannedBox       != null) spannedBox.setEnabled(false);
         if (arrayLabel != null) arrayLabel.setEnabled(false);

         ConfigApplyAction apply = new ConfigApplyAction(wizard);
         apply.doAction(this);

         return false;
      }

      // Without spanning, drop any spanned array information, define the logical drives
      // for the basic arrays and skip the spanned arrays panel.
      if (!spannedBox.isSelected())
      {

         // Clean out any spanned array information that may be leftover.
         Vector bArrays = wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false)));

         Enumeration e1 = bArrays.elements();
         while(e1.hasMoreElements())
	 {
            NewBasicArray bArray = (NewBasicArray)e1.nextElement();
            bArray.setSpannedArray(null);
         }
         wizard.getAdapter().removeNewSpannedArrays();

         configCustom.defineBasicLogicalDrives(wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false))));
         // The spanned arrays panel is skipped when spanning is off.
         if (panel.equals("spannedArrays"))
         {
            // With only one logical drive allowed there is nothing to define, so go to the summary.
            if( wizard.getAdapter().getMaxLogicalDrives() == 1 )
               navigator.showPanelByName("summary", false);
            else
	       navigator.showPanelByName("defineLogicalDrives", false);
            return false;
         }
      }


      // Spanning, or any target other than the spanned arrays panel, goes straight to the
      // requested panel.
      navigator.showPanelByName(panel, false);
      return false;
   }


   /**
    * Adds all the objects to the channel.
    * <BR>We don't use the arrayID.
    * @param  objects the RaidObjects (PhysicalDevices) that are being added to the left tree.
    */
   public boolean add(Vector objects, int arrayID)
   {
      Enumeration e = objects.elements();
      while(e.hasMoreElements())
      {
         HardDrive hardDrive = (HardDrive)e.nextElement();
         channel.add(hardDrive);
         hardDrive.setNewReady(true);
      }
      // Children are resorted so returned drives appear in order rather than appended at the end.
      channel.sortChildren();

      RaidTreeModel treeModel = (RaidTreeModel)leftTree.getModel();
      treeModel.setRoot(channel);
      leftTree.updateUI();
      // updateUI resets the tree's look, so the window background color is set again afterwards.
      leftTree.setBackground(UIManager.getColor("window"));

      Enumeration e1 = objects.elements();
      while( e1.hasMoreElements() ){
          RaidObject object = (RaidObject) e1.nextElement();
          // The returned drives are reselected so the user sees where they went.
          TreePath path = treeModel.getPathForNode( object );
          leftTree.addSelectionPath(path);
      }

      updateInterface();

      return true;
   }


   /**
    * Removes all the objects from the channel and selects the next entry.
    * @param  objects the RaidObjects (PhysicalDevices) that are being removed from the left tree.
    */
   public boolean remove(Vector objects)
   {
       /*
        * When removing a drive from an array, the row after the last
        * selected one should be selected.  If there is none, select
        * the first row.
        *
        * Find the next row to be selected (nextFocusableTreePath).
        *
        */
       TreePath nextFocusableTreePath = null;
       
       // The next path is found before removal, while the tree rows still match the selection.
       // When every row is selected no next row is taken.
       if ( leftTree.getSelectionCount() < leftTree.getRowCount() )
           nextFocusableTreePath = leftTree.getPathForRow(leftTree.getMaxSelectionRow() + 1 );

       Enumeration e = objects.elements();
       while(e.hasMoreElements())
       {
          HardDrive hardDrive = (HardDrive)e.nextElement();
          channel.remove(hardDrive);
       }

       leftTree.clearSelection();
       leftTree.updateUI();
       leftTree.setBackground(UIManager.getColor("window"));
       // Selection is restored only if drives remain; an empty tree has no row to select.
       if ( getObjectCount() > 0 )
       {
           leftTree.resetDragParameters();
           if ( nextFocusableTreePath != null )
               leftTree.setSelectionPath(nextFocusableTreePath);
           else
               leftTree.setSelectionRow(0);
       }
       updateInterface();

       return true;
   }


   /** Called when any of the buttons or the spanning box is pushed. */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == finishedButton)      // express only
      {
         navigator.showPanelByName("summary", true);
      }

      else if (e.getSource() == cancelModifyButton && wizard.cancelConfirmAction(navigator)) // express only
      {
         wizard.cancelCommitAction(navigator);
      }

      else if (e.getSource() == backButton)     // advanced only
      {
         // Back and Next both go through exitingPanel, which does the validation and navigation.
         exitingPanel(navigator.getPreviousPanelName());
      }

      else if (e.getSource() == nextButton)     // advanced only
      {
         exitingPanel(navigator.getNextPanelName());
      }

      else if (e.getSource() == cancelButton && wizard.cancelConfirmAction(navigator)) // advanced only
      {
         wizard.cancelCommitAction(navigator);
      }

      else if (e.getSource() == helpButton)     // advanced only
      {
         wizard.helpAction(navigator);
      }

      else if (e.getSource() == spannedBox)         // May change the Next button state.
      {
         enableNextButton();
      }
      else                                      // don't recognize, so pass on the event
      {
         // Unrecognised sources, such as the add and remove buttons, are passed to the superclass.
         super.actionPerformed(e);
      }
   }
}
