package com.ibm.sysmgt.raidmgr.wizard.flashman;

/**
 * Shared by the flash tool's classes. Code types are numbered 1 = BIOS, 2 = firmware,
 * 3 = bootblock, 4 = non-EFI firmware, and flash states 1 to 7 as FlashManController lists them.
 */
public interface FlashManConstants
{
}
