/*
 * Holds one controller's reported identity and code levels, fixed at construction, plus a
 * changeable flash plan: which code types to update or erase, the image names, the new levels and
 * the progress state. The integer code type picks a field in each accessor, and an unmatched type
 * gives "" or false. setUpdate and setErase reset flash_status to 1 when anything is pending and
 * to 0 otherwise. setUpdateStatus overwrites both flash_status and flash_type with progress
 * values. getUpdateStatus and getUpdateColor turn the status prefix, the unsupported and unknown
 * flags, and then flash_status into a localized label and a colour.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;

public class FlashManController implements FlashManConstants {
    private final int ID, slot;
    private final String type, status;
    private final String bios_level, firmware_level, bootblock_level;
    private final boolean efi_aware;

    /**
     * Pending-work flags, one per code type, changed only through setUpdate, cancelUpdates and
     * setErase.
     */
    private boolean update_bios = false, update_firmware = false, update_bootblock = false;
    private boolean update_non_efi_firmware = false;
    private boolean erase_bios = false;
    private boolean reset_before_bios_update = false;

    /**
     * Null until setCodeImages is called.
     */
    private String bios_image, firmware_image, bootblock_image, non_efi_firmware_image;

    private String new_bios_level, new_firmware_level, new_bootblock_level;

    private boolean unsupported = false;
    private boolean unknown = false;
    /**
     * 0 means nothing pending; the other values follow the status list above getUpdateStatus.
     */
    private int flash_status = 0;
    /**
     * Read only when flash_status is 2 or 6, to pick which code the label names.
     */
    private int flash_type = 0;
    private Color status_color;
    /**
     * Shared (0, 127, 0) colour used for the successful and idle states.
     */
    private static Color darkGreen = new Color(0, 127, 0);

    public FlashManController(int ID,
                              String type,
                              String status,
                              String bios_level,
                              String firmware_level,
                              String bootblock_level,
                              int slot,
                              boolean efi_aware)
    {
        this.ID = ID;

        this.type = type;
        this.status = status;

        this.bios_level = bios_level;
        this.firmware_level = firmware_level;
        this.bootblock_level = bootblock_level;

        this.slot = slot;
        this.efi_aware = efi_aware;

        // Any "?" in the type string marks the controller unknown. type must not be null.
        if(type.indexOf("?") >= 0){
            unknown = true;
        }
    }

    public int getID() {
        return ID;
    }

    public int getSlot() {
        return slot;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True when the reported BIOS level is a real, known level.
     */
    public boolean hasBIOS() {
        // An empty level, "0.00.00", or any level containing "?" counts as no BIOS. bios_level
        // must not be null.
        return
            !bios_level.equals("") && !bios_level.equals("0.00.00") && bios_level.indexOf("?") < 0;
    }

    public boolean isDL() {
        // The prefix check ignores case, so both "DL" and "dl" match.
        return status.toUpperCase().startsWith("DL");
    }

    public boolean supportsEFI() {
        // False until setCodeImages supplies a non-empty non-EFI firmware image name.
        return (non_efi_firmware_image != null) && (non_efi_firmware_image.length() > 0);
    }

    public boolean isEFIAware() {
        return efi_aware;
    }

    // Code types: 1 = BIOS, 2 = firmware, 3 = bootblock, 4 = non-EFI firmware.
    public String getCodeLevel(int type) {
        // Type 4 has no reported level kept here, so it falls to the default "".
        switch (type) {
            case 1:
                return bios_level;

            case 2:
                return firmware_level;

            case 3:
                return bootblock_level;

            default:
                return "";
        }
    }

    public boolean getUpdate(int type) {
        switch (type) {
            case 1:
                return update_bios;

            case 2:
                return update_firmware;

            case 3:
                return update_bootblock;

            case 4:
                return update_non_efi_firmware;

            default:
                return false;
        }
    }

    public boolean getAnyUpdate() {
        // A pending BIOS erase alone also makes this true.
        return
            update_bios || update_firmware || update_bootblock || erase_bios
            || update_non_efi_firmware;
    }

    public void setUpdate(int type, boolean b) {
        switch (type) {
            case 1:
                update_bios = b;
                break;

            case 2:
                update_firmware = b;
                break;

            case 3:
                update_bootblock = b;
                break;

            case 4:
                update_non_efi_firmware = b;
                break;

            default:
                break;
        }
        // Resets progress: for example, setUpdate(2, true) gives 1, and a later setUpdate(2,
        // false) with nothing else pending gives 0, replacing any value set by setUpdateStatus.
        this.flash_status = (getAnyUpdate() || getAnyErasure()) ? 1 : 0;
    }

    /**
     * Clears only the four update flags; erase_bios and flash_status keep their values.
     */
    public void cancelUpdates() {
        update_bios = false;
        update_firmware = false;
        update_bootblock = false;
        update_non_efi_firmware = false;
    }

    public void setErase(int type, boolean b) {
        switch (type) {
            case 1:
                // Only type 1 (BIOS) can be erased; other types change nothing but still recompute
                // flash_status.
                erase_bios = b;
                break;

            default:
                break;
        }
        this.flash_status = (getAnyUpdate() || getAnyErasure()) ? 1 : 0;
    }

    public boolean getErase(int type) {
        switch (type) {
            case 1:
                return erase_bios;

            default:
                return false;
        }
    }

    public boolean getAnyErasure() {
        return erase_bios;
    }

    public void setResetBeforeUpdate(int type, boolean b) {
        switch (type) {
            case 1:
                // OR-assignment: once true, a later call with false leaves it true, and no method
                // here clears it.
                reset_before_bios_update |= b;
                break;

            default:
                break;
        }
    }

    public boolean getResetBeforeUpdate(int type) {
        switch (type) {
            case 1:
                return reset_before_bios_update;

            default:
                return false;
        }
    }

    public String getCodeImage(int type) {
        switch (type) {
            case 1:
                return bios_image;

            case 2:
                return firmware_image;

            case 3:
                return bootblock_image;

            case 4:
                return non_efi_firmware_image;

            default:
                return "";
        }
    }

    /**
     * Stored exactly as given; a null name is accepted and then returned by getCodeImage.
     */
    public void setCodeImages(
        String bios_image,
        String firmware_image,
        String bootblock_image,
        String non_efi_firmware_image)
    {
        this.bios_image = bios_image;
        this.firmware_image = firmware_image;
        this.bootblock_image = bootblock_image;
        this.non_efi_firmware_image = non_efi_firmware_image;
    }

    public void setNewCodeLevels(String new_bios_level,
                                 String new_firmware_level,
                                 String new_bootblock_level)
    {
        this.new_bios_level = new_bios_level;
        this.new_firmware_level = new_firmware_level;
        this.new_bootblock_level = new_bootblock_level;
    }

    public String getNewCodeLevel(int type) {
        switch (type) {
            case 1:
                return new_bios_level;

            case 2:
                return new_firmware_level;

            case 3:
                return new_bootblock_level;

            default:
                return "";
        }
    }

    public void setUnsupported(boolean b) {
        unsupported = b;
    }

    public boolean getUnsupported() {
        return unsupported;
    }

    public boolean isUnknown(){
        return unknown;
    }

    /**
     * The type argument is not used; only a status starting with "DIS" or "BAD" (any case) or an
     * unknown type blocks erasing.
     */
    public boolean canErase(int type){

        if(getStatus().toUpperCase().startsWith("DIS") ||
           getStatus().toUpperCase().startsWith("BAD") ||
           isUnknown())
        {
            return false;
        }
        else{
            return true;
        }
    }

    public Color getUpdateColor() {
        // The checks run in order, so BAD wins over DIS and both win over the flags. Red marks bad
        // controllers and status 5, dark green marks status 4 and any unlisted value such as 0,
        // and the rest are black.
        if (status.toUpperCase().startsWith("BAD")) {
            return Color.red;
        }
        else if (status.toUpperCase().startsWith("DIS")) {
            return Color.black;
        }
        else if(unsupported){
            return Color.black;
        }
        else if(unknown){
            return Color.black;
        }
        else{
            if (flash_status == 1){
                return Color.black;
            }

            else if (flash_status == 2){
                return Color.black;
            }

            else if (flash_status == 6){
                return Color.black;
            }

            else if (flash_status == 7){
                return Color.black;
            }

            else if (flash_status == 3){
                return Color.black;
            }

            else if (flash_status == 4){
                return darkGreen;
            }

            else if (flash_status == 5){
                return Color.red;
            }

            else{
                return darkGreen;
            }
        }
    }

    // Flash status: 1 = update pending, 2 = flashing, 3 = clearing event logs,
    // 4 = successful, 5 = failed, 6 = erasing, 7 = resetting.
    public String getUpdateStatus() {
        // Uses the same precedence as getUpdateColor. In status 2, type 4 reuses the firmware
        // label; status 6 names only a BIOS erase; status 0 and any unlisted value give the "ok"
        // text.
        if (status.toUpperCase().startsWith("BAD")) {
            return JCRMUtil.getNLSString("flashManBad");
        }
        else if (status.toUpperCase().startsWith("DIS")) {
            return JCRMUtil.getNLSString("flashManDisabled");
        }
        else if(unsupported){
            return JCRMUtil.getNLSString("flashManUnsupported");
        }
        else if(unknown){
            return JCRMUtil.getNLSString("flashManUnknown");
        }
        else{

            if (flash_status == 1){
                return JCRMUtil.getNLSString("flashManUpdate");
            }

            else if (flash_status == 2){
                switch (flash_type) {
                    case 1:
                        return JCRMUtil.getNLSString("flashManBios");

                    case 2:
                        return JCRMUtil.getNLSString("flashManFirmware");

                    case 3:
                        return JCRMUtil.getNLSString("flashManBootblock");

                    case 4:
                        return JCRMUtil.getNLSString("flashManFirmware");

                    default:
                        return new String("");
                }
            }
            else if (flash_status == 6){
                switch (flash_type) {
                    case 1:
                        return JCRMUtil.getNLSString("flashManBiosErasing");

                    default:
                        return new String("");
                }
            }
            else if (flash_status == 7){
                return JCRMUtil.getNLSString("flashManResetting");
            }
            else if (flash_status == 3){
                return JCRMUtil.getNLSString("flashManClearingEventLogs");
            }
            else if (flash_status == 4){
                return JCRMUtil.getNLSString("flashManSuccessful");
            }
            else if (flash_status == 5){
                return JCRMUtil.getNLSString("flashManFailed");
            }
            else{
                return JCRMUtil.getNLSString("ok");
            }
        }
    }

    /**
     * Both values are stored unchecked, and the next setUpdate or setErase call replaces
     * flash_status with 0 or 1.
     */
    public void setUpdateStatus(int status, int type) {
        flash_status = status;
        flash_type = type;
    }

    public String toString() {
        // Space-separated fields: ID 2 in slot 3 with EFI support ends in "... slot 3 efi:true".
        return new String(((new StringBuffer()).append(ID)).append(" ").append(type).append(" ").append(status).append(" ").append(bios_level).append(" ").append(firmware_level).append(" ").append(bootblock_level).append(" slot ").append(slot).append(" efi:").append(efi_aware).toString());
    }

    public boolean flashesBios() {
        // Returns false only for an exact, case-sensitive match with one of the seven names
        // listed; every other type, unknown ones included, returns true.
        if(type.equals("ServeRAID")){
            return false;
        }
        else if(type.equals("ServeRAID1C1")){
            return false;
        }
        else if(type.equals("ServeRAID II")){
            return false;
        }
        else if(type.equals("ServeRAID2C2")){
            return false;
        }
        else if(type.equals("ServeRAID-3H")){
            return false;
        }
        else if(type.equals("ServeRAID-3L")){
            return false;
        }
        else if(type.equals("ServeRAID-4H")){
            return false;
        }
        else{
            return true;
        }
    }
}
