package com.ibm.sysmgt.raidmgr.mgtGUI;

/*
   Implemented by objects that show a pop-up menu.
*/
public interface PopupMenuSourceIntf
{
    /**
     * Closes the pop-up menu shown by this object.
     */
    public void closePopup();

    /**
     * Determines whether the context menu is visible.
     */
    public boolean isPopupVisible();

}
