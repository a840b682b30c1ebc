package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

/**
 * An object a user can pick up and drag out of a DraggableSourceObject.
 */
public interface Draggable {
    /** @return true if the object may be dragged now */
    public boolean isDraggable();

    /** @return the image file shown while the object is dragged */
    public String getDragIconFilename();

    /** @return the label shown while the object is dragged */
    public String getName();
}
