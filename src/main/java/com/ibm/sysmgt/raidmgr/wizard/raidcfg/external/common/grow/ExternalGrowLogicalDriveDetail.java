/*
 * Supplies the row of controls for one logical drive on the grow-size tab. The row holds a
 * read-only ID field and RAID level list, the current data size, an editable additional size, and
 * the computed parity and total sizes. getDetailComponents builds the controls once and returns
 * them in a fixed order for the caller to lay out. Each key release in the additional field
 * recalculates parity and total, writes the new sizes into the drive and makes the owning tab
 * refresh. The field's maximum is the size that the tab's free space allows plus the capacity
 * value that the focus listener stores.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.grow;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DecTextField;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMAliasTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDriveDetail;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ExternalGrowLogicalDriveDetail extends ExternalConfigLogicalDriveDetail implements Constants{
   /**
    * Owning tab: it supplies the display unit and free space and receives the refresh calls. The
    * constructor requires an ExternalGrowLogicalDrivesTab.
    */
   private ExternalGrowLogicalDrivesTab tab;
   private LogicalDrive drive;
   private NumericTextField additionalField;
   /**
    * Amount added to the free-space maximum when the additional field's limit is set; it starts at
    * 0 and takes the field's value on each focus loss.
    */
   private double capacity;

   public ExternalGrowLogicalDriveDetail(ConfigLogicalDrivesTab t, LogicalDrive d){
      super(t, d);
      tab = (ExternalGrowLogicalDrivesTab) t;
      drive = d;
   }

   /**
    * Called to retrieve all the components so that the caller may lay them out.
    * The components of course, are not laid out by this routine which makes the
    * display of this object flexible (ie. in a scrolling panel or statically)
    *
    * @return Vector of all components
    */
   public Vector getDetailComponents() {
      //no detailPanel has yet been defined, so initialize the variables
      if (raidLevelLabel == null) {
         RaidObjectSize dataSpace = drive.getDataSpaceSizeObject();
         RaidObjectSize additionalSpace = drive.getAdditionalSpaceSizeObject();
         RaidObjectSize paritySpace  = drive.getParitySpaceSizeObject();
         // The total is the sum of data, additional and parity space in the drive's raw units,
         // before it is formatted for display.
         RaidObjectSize totalSpace  = new RaidObjectSize(drive.getDataSpace() + drive.getAdditionalSpace() + drive.getParitySpace());
         raidLevelLabel = getLogicalDriveIDPanel();
         raidLevelPulldown = getValidRaidLevelComboBox();
         raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
         ((JLabel)raidLevelPulldown.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);

         raidLevelPulldown.getAccessibleContext().setAccessibleName(JCRMUtil.makeNLSString("logPanelRaidLevelName", new Object[]{drive.getDisplayID()}));
         // The RAID level list is shown but disabled, so the level cannot be changed here.
         setRaidLevelPulldownEnabled(false);
         //display units -1 and 0 use whole numbers, the others use three decimal places
         if (tab.getDisplayUnit() == -1 || tab.getDisplayUnit() == 0) {
            dataField = new IntTextField((int) drive.getDataSpaceSizeObject().getRoundedUnitBytes(tab.getDisplayUnit()));
         }
         else {
            dataField = new DecTextField(
            drive.getDataSpaceSizeObject().getRoundedUnitBytes(tab.getDisplayUnit()),3);
         }
         if (tab.getDisplayUnit() == -1 || tab.getDisplayUnit() == 0) {
            additionalField = new IntTextField((int) drive.getDataSpaceSizeObject().getRoundedUnitBytes(tab.getDisplayUnit()));
         }
         else {
            additionalField = new DecTextField(
                               drive.getDataSpaceSizeObject().getRoundedUnitBytes(tab.getDisplayUnit()),
                                                3);
         }
         // Capacity is reset to 0 before updateCapacity, so the field's first maximum is exactly
         // what the free space allows.
         setCapacity(0);
         updateCapacity();

         // The numbers given to the constructors above are replaced here by the formatted current
         // data and additional sizes.
         dataField.setText(dataSpace.getDisplayValue());
         additionalField.setText(additionalSpace.getDisplayValue());
         // The data field is read-only, with black text on the control background.
         dataField.setEditable(false);
         dataField.setEnabled(false);
         dataField.setDisabledTextColor(Color.black);
         dataField.setBackground(UIManager.getColor("control"));
         dataField.setColumns(5);
         dataField.setHorizontalAlignment(JTextField.RIGHT);
         additionalField.setEditable(true);

         additionalField.setColumns(5);
         additionalField.setHorizontalAlignment(JTextField.RIGHT);

         additionalField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            /**
             * handles key changes on the additional size text field
             * corresponding parity and total changes
             * @param keyEvent
             */
            public void keyReleased(KeyEvent keyEvent) {
                // Every key release, including keys that do not edit the text, recomputes parity
                // and total from the field's current text.
                handleAdditionalField();
            }
         });

         additionalField.addFocusListener(new FocusListener() {

            public void focusLost(FocusEvent e) {
               // On focus loss the field's text becomes the stored capacity, and unparsable text
               // stores 0. On focus gain the maximum is rebuilt from it: text 10 with 40 allowed
               // by free space gives a maximum of 50.
               double capacity = 0;
               try {
                  capacity = Double.parseDouble(additionalField.getText());
               }
               catch (NumberFormatException ex) {
                  capacity = 0;
               }
               setCapacity(capacity);
            }

            public void focusGained(FocusEvent e) {
               updateCapacity();
            }
         });

         // The parity and total fields are display-only and are formatted in the tab's display
         // unit.
         parityField = new JCRMTextField();
         parityField.setText(paritySpace.getDisplayValue(tab.getDisplayUnit()) );
         parityField.setColumns(5);
         parityField.setHorizontalAlignment(JTextField.RIGHT);
         parityField.setEnabled(false);
         parityField.setDisabledTextColor(Color.black);
         parityField.setBackground(UIManager.getColor("control"));

         totalField = new JCRMTextField();
         totalField.setText(totalSpace.getDisplayValue(tab.getDisplayUnit()) );
         totalField.setColumns(5);
         totalField.setHorizontalAlignment(JTextField.RIGHT);
         totalField.setEnabled(false);
         totalField.setDisabledTextColor(Color.black);
         totalField.setBackground(UIManager.getColor("control"));

         // A controller list is built only for storage enclosure adapters, and it is disabled.
         if (adapter instanceof StorageEnclosure) {
            controllerPulldown = getValidControllerComboBox();
            ((JLabel) controllerPulldown.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);
            setControllerPulldownEnabled(false);
         }
      }
      else {
         // Later calls keep the existing fields and only fetch the ID panel again.
         raidLevelLabel = getLogicalDriveIDPanel();
      }

      //make sure all is set up properly just in case values are different from
      //init code in above
      ((JCRMAliasTextField)raidLevelLabel).setEnabled(false);
      ((JCRMAliasTextField)raidLevelLabel).setEditable(false);
      ((JCRMAliasTextField)raidLevelLabel).setBackground(UIManager.getColor("control"));

      // The caller relies on this order: ID, RAID level, data, additional, parity, total,
      // controller.
      Vector v = new Vector();
      v.addElement(raidLevelLabel);
      v.addElement(raidLevelPulldown);
      v.addElement(dataField);
      v.addElement(additionalField);
      v.addElement(parityField);
      v.addElement(totalField);
      v.addElement(controllerPulldown);
      return v;
   }

   private void handleAdditionalField() {
      Array array = drive.getArray();
      // For a spanned array, the device count is taken from its first sub-array.
      if (array instanceof SpannedArray) {
          SpannedArray spannedArray = (SpannedArray) array;
          array = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);
      }
      // Parity is recalculated for data plus additional space at the drive's RAID level. The drive
      // stores the new additional size before the parity and total fields are refreshed.
      int newParity  = RaidLevel.calculateParitySizeFromData(getDataSpace()+getAdditionalSpace(),
                                                             array.getPhysicalDeviceCollection(null).size(),
                                                             getRaidLevel());
      drive.setAdditionalSpace(getAdditionalSpace());
      setParitySpace(newParity);
      setTotalSpace(newParity + getDataSpace() + getAdditionalSpace());
      //update the drive details table so it shows the new size
      tab.updateDetails();
      // Listeners of the tab are notified after the details table has been updated.
      tab.notifyDriveDefinitionListeners(0);
   }

   public int getAdditionalSpace() {
      // The text is parsed in the tab's display unit and then truncated to an int.
      return RaidObjectSize.parse(additionalField.getText(), tab.getDisplayUnit(),0).intValue();
   }

   public void setParitySpace(int space){
      // The drive is updated first, and the field is then refilled from the drive's size object so
      // it shows the same formatted value.
      drive.setParitySpace(space);
      RaidObjectSize paritySpace = drive.getParitySpaceSizeObject();
      parityField.setText(paritySpace.getDisplayValue(tab.getDisplayUnit()) );
   }

   /**
    * sets the capacity that is added to the maximum data size when the
    * additional field's capacity is updated.  pass 0 to ignore it.
    * @param newCapacity
    */
   public void setCapacity(double newCapacity){
      capacity = newCapacity;
   }


   public double getCapacity(){
      return capacity;
   }

   /**
    * sets total capacity in the form of additionalFields maximum value
    */
   public void updateCapacity() {
      //1.  get maximum additional size
      long maxDataSize = 0;
      // The maximum data size comes from the tab's free space, the drive's device count, its RAID
      // level and the size of its smallest drive.
      RaidObjectSize maxSize = new RaidObjectSize(RaidLevel.calculateMaxDataSize(tab.getFreeSpace(),
                                     drive.getPhysicalDeviceCollection(null).size(),
                                     getRaidLevel(),
                                     drive.getSmallestDrive().getSize()));

      //2.  set additionalFields value with the capacity of the maximum size calulated plus
      //    whatever is in currentcapacity.
      maxDataSize = (long) maxSize.getRoundedUnitBytes(tab.getDisplayUnit());
      additionalField.setCapacity(getCapacity() + maxDataSize);
   }

   public String getAdditionalFieldText(){
      return additionalField.getText();
   }

   /**
    * enables or disables editing of the additional size field
    */
   public void enableAdditionalField(boolean value){
      // Enabled and editable are always set together.
      additionalField.setEnabled(value);
      additionalField.setEditable(value);
   }
}
