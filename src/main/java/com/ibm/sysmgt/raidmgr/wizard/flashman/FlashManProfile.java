/*
 * Holds the firmware update profile: a list of ControllerProfile entries, each naming a controller
 * type with its BIOS, firmware, boot block and non-EFI firmware images, target levels and a reset
 * flag. One constructor starts with an empty list; the other fills the list from the ':'-prefixed
 * lines of a profile file. markControllerForUpdates looks up a controller's type in the list and
 * copies that entry's images and target levels onto the controller. It then picks which code
 * blocks to flash from the controller's status, its current levels and whether the image files
 * exist under wizard.ramFilesDir. Each decision is logged to the wizard's debug text.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

// Flashman Profile- this stores the profile specifying which images are to be installed

public class FlashManProfile implements FlashManConstants {

  /**
   * ControllerProfile entries in file order; a lookup matches a controller by the exact type
   * string.
   */
  Vector profiles;
  FlashManWizard wizard;

  /**
   * Constructor used to create an empty profile and fill it in as controllers are encountered
   */

  public FlashManProfile(FlashManWizard mainwizard)
  {
    profiles = new Vector();
    wizard = mainwizard;

    wizard.appendDebugText("Flashman created empty profile\n\n");
  }

  /**
   * Constructor used to read the profile file
   */

  public FlashManProfile(File profile_file, FlashManWizard mainwizard) throws IOException
  {
    profiles = new Vector();
    wizard = mainwizard;
      
    wizard.appendDebugText("Profile entries\n");
    // Lines without a leading ':' are skipped, so the file can hold other text between entries.
    BufferedReader buffer_reader = new BufferedReader(new FileReader(profile_file));
    String input_line = buffer_reader.readLine();
    while (input_line != null)
    { 
      // a line starting with a ":" signals an entry in the profile
      if (input_line.startsWith(":"))  
      {
        // An entry has 13 comma-separated fields after the colon: type, BIOS image, BIOS level,
        // unused, firmware image, firmware level, unused, boot block image, boot block level,
        // unused, non-EFI firmware image, unused, reset flag. StringTokenizer drops empty fields
        // between adjacent commas, so each field needs text or the later fields shift. Tokens
        // after the thirteenth are ignored.
        StringTokenizer st = new StringTokenizer(input_line.substring(1),",",false);
        try
        {
          String profile_type = st.nextToken().trim();
          String profile_bios_image = st.nextToken().trim();
          String profile_bios_level = st.nextToken().trim();
          st.nextToken(); // skip unused field
          String profile_firmware_image = st.nextToken().trim();
          String profile_firmware_level = st.nextToken().trim();
          st.nextToken(); // skip unused field
          String profile_bootblock_image = st.nextToken().trim();
          String profile_bootblock_level = st.nextToken().trim();
          st.nextToken(); // skip unused field
          String profile_non_efi_firmware_image = st.nextToken().trim();
          st.nextToken(); // skip unused field following non-efi code block
          String profile_force_reset_after_firmware = st.nextToken().trim();

          // The arguments follow the constructor's order, which puts the non-EFI image before the
          // firmware level. Only an "R" flag, in any case, sets force_reset_after_firmware.
          ControllerProfile cp = new ControllerProfile(
                                                       profile_type,
                                                       profile_bios_image, 
                                                       profile_bios_level, 
                                                       profile_firmware_image, 
                                                       profile_non_efi_firmware_image,
                                                       profile_firmware_level,
                                                       profile_bootblock_image, 
                                                       profile_bootblock_level, 
                                                       profile_force_reset_after_firmware.equalsIgnoreCase("R")
                                                      );

          wizard.appendDebugText( cp.toString() + "\n");

          profiles.addElement(cp);
        }
        catch (NoSuchElementException e) 
        {
          // A line with fewer than 13 fields throws here. It is logged and skipped, and parsing
          // goes on with the next line.
          e.printStackTrace();
          wizard.appendDebugText("Profile parsing error" + e.toString() + "\n");
        }
      }
      input_line = buffer_reader.readLine();
    }

    wizard.appendDebugText("End of profile\n\n");
   
  }

  /**
   * Marks a controller for update according to the profile data
   *
   * @param controller the controller to be updated
   */

  public void markControllerForUpdates(FlashManController controller)
  {
    // Becomes true at the first entry whose type matches. If it stays false, the controller is
    // marked unsupported and given empty image names and unknown levels.
    boolean controller_type_found = false;
    
    wizard.appendDebugText("C" + controller.getID() + ": Searching profile for " + controller.getType() + "\n");

    for (Enumeration e = profiles.elements(); e.hasMoreElements(); )
    {
      ControllerProfile cp = ((ControllerProfile)e.nextElement());

      if (controller.getType().equals(cp.type))  // when we find a profile entry for the controller.
      {
        wizard.appendDebugText("C" + controller.getID() + ": Profile match " + cp.type + "\n");        
        controller_type_found = true;

        // record the images and levels associated with this controller

        controller.setCodeImages( cp.bios_image, cp.firmware_image, cp.bootblock_image, cp.non_efi_firmware_image );
        // Images and target levels are copied before the status checks, so disabled, bad and
        // unknown controllers still carry the matched entry's data.
        controller.setNewCodeLevels( cp.bios_level, cp.firmware_level, cp.bootblock_level );

        // detect EFI transition (EFI controller, non-EFI code)
        boolean EFI_transition = controller.supportsEFI() && !(controller.isEFIAware());
        
        // take action based on controller status
        if (controller.getStatus().toUpperCase().startsWith("DIS") || 
            controller.getStatus().toUpperCase().startsWith("BAD") ||
            controller.isUnknown())  
        {
          // no update actions for these controllers
        }
        else
        {
          // A status starting with "DIS" or "BAD" (any case), or an unknown controller, gets no
          // update flags. In DL mode, current levels and image files are not checked. Firmware (2)
          // and BIOS (1) are marked. On an EFI transition, non-EFI firmware (4) and boot block (3)
          // are marked as well, with a reset before BIOS.
          if (controller.getStatus().toUpperCase().startsWith("DL"))  // DL mode
          {
            if( EFI_transition )
            {
                 wizard.appendDebugText("C" + controller.getID() + ": DL mode, efi Transition, setting updates for non-efi FW, BB, plus reset before BIOS\n");

                // on EFI transition, flash non-efi fw and boot block even in DL mode
                controller.setUpdate(4,true);
                controller.setUpdate(3,true);
                controller.setResetBeforeUpdate(1, true);
            }
            wizard.appendDebugText("C" + controller.getID() + ": DL mode, setting updates for FW, BIOS\n");
            controller.setUpdate(2,true);
            controller.setUpdate(1,true); 
          }
          else  // normal operating mode
          {
            // Image names resolve against wizard.ramFilesDir. Index 1 is BIOS, 2 is firmware and 3
            // is boot block, following the setCodeImages order.
            File bios_image_file = new File(wizard.ramFilesDir, controller.getCodeImage(1)); 
            File fw_image_file = new File(wizard.ramFilesDir, controller.getCodeImage(2));
            File bb_image_file = new File(wizard.ramFilesDir, controller.getCodeImage(3));

            // A block is marked when its current level contains "?", has no ".", sorts below the
            // profile level as a plain string, or forceUpdates is set. For example, "7.00" against
            // "7.10" compares '0' with '1' and counts as lower. The image file must also exist;
            // otherwise only a message is logged.
            if ((controller.getCodeLevel(1).indexOf("?") >= 0) ||
                (controller.getCodeLevel(1).indexOf(".") < 0) ||
                (controller.getCodeLevel(1).compareTo(cp.bios_level) < 0) ||
                (wizard.getBooleanProperty("forceUpdates")))   // unknown level or current level is less than profile bios level or forceUpdates flag set
            {
              if (bios_image_file.exists())  
              {               
                controller.setUpdate(1,true);             
                wizard.appendDebugText("C" + controller.getID() + ": setting update for BIOS, reset before BIOS = " + EFI_transition + "\n");
                // if EFI transition, set reset bit before BIOS
                controller.setResetBeforeUpdate(1,EFI_transition);
              }
              else
              {
                wizard.appendDebugText("C" + controller.getID() + ": Cannot update BIOS, " + bios_image_file.getName() + " image file not found." + "\n");
              }
            }

            if ((controller.getCodeLevel(2).indexOf("?") >= 0) ||
                (controller.getCodeLevel(2).indexOf(".") < 0) ||             
                (controller.getCodeLevel(2).compareTo(cp.firmware_level) < 0) ||
                (wizard.getBooleanProperty("forceUpdates")))    // unknown level or current level is less than profile firmware level or forceUpdates flag set
            {
              if (fw_image_file.exists())
              {
                controller.setUpdate(2,true);
                // This replaces the reset-before-BIOS value set in the BIOS step. Once firmware is
                // marked, the profile's R flag decides the reset instead of the EFI transition.
                controller.setResetBeforeUpdate(1, cp.force_reset_after_firmware);
                wizard.appendDebugText("C" + controller.getID() + ": setting update for FW, reset before BIOS = " + controller.getResetBeforeUpdate(1) + "\n");
              }
              else
              {
                wizard.appendDebugText("C" + controller.getID() + ": Cannot update Firmware, " + fw_image_file.getName() + " image file not found." + "\n");
              }
            }

            // Boot block uses the same level tests but ignores forceUpdates.
            if ((controller.getCodeLevel(3).indexOf("?") >= 0) || 
                (controller.getCodeLevel(3).indexOf(".") < 0) ||
                (controller.getCodeLevel(3).compareTo(cp.bootblock_level) < 0))  // unknown level or current level is less than profile bootblock level 
            {
              if (bb_image_file.exists())
              {
                controller.setUpdate(3,true);
                wizard.appendDebugText("C" + controller.getID() + ": setting update for BB \n");
              }
              else
              {
                wizard.appendDebugText("C" + controller.getID() + ": Cannot update Boot Block, " + bb_image_file.getName() + " image file not found." + "\n");
              }
            }

            // Stops at the first matching entry only in normal mode. In DL mode, or for skipped
            // statuses, the scan goes on, so a later entry of the same type can replace the images
            // and levels and add more update flags.
            if (controller_type_found)
            {
              break;
            }
          }
        }
      }
    }

    if (!controller_type_found)
    {
      wizard.appendDebugText("No profile match found\n");
      controller.setUnsupported(true);
      controller.setCodeImages("","","","");
      controller.setNewCodeLevels(JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"),
                                  JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"),
                                  JCRMUtil.getNLSString("flashManUnknownSoftwareLevel"));
    }
  }

  //********************************* INNER CLASSES ***************************************

  /**
   * Inner class representing a profile entry
   */

  class ControllerProfile
  {
    private String type;
    private String bios_level;
    private String firmware_level;
    private String bootblock_level;
    private String non_efi_firmware_image;
    private String bios_image;
    private String firmware_image;
    private String bootblock_image;
    /**
     * True when the entry's last field is "R". It becomes the reset-before-BIOS value when
     * firmware is marked for update in normal mode.
     */
    private boolean force_reset_after_firmware;

    ControllerProfile(String type, String bios_image, String bios_level, String firmware_image, String non_efi_firmware_image, String firmware_level, 
                      String bootblock_image, String bootblock_level, boolean force_reset_after_firmware)
    {
      this.type = type;
      this.bios_level = bios_level;
      this.firmware_level = firmware_level;
      this.bootblock_level = bootblock_level;
      this.non_efi_firmware_image = non_efi_firmware_image;
      this.bios_image = bios_image;
      this.firmware_image = firmware_image;
      this.bootblock_image = bootblock_image;
      this.force_reset_after_firmware = force_reset_after_firmware;
    }

    public String toString()
    {
      // Debug line with the type and the three levels, the non-EFI image only when it is
      // non-empty, then the reset flag.
      String s = new String( type + " " + bios_level + " " + firmware_level + " " + bootblock_level );
      if (non_efi_firmware_image!=null && non_efi_firmware_image.length()>0)
        s = s + " " + non_efi_firmware_image + " (non-efi codeblock)";
      s = s  + " " + force_reset_after_firmware + " (force_reset_after_firmware)";
      return s;
    }

  }

}
