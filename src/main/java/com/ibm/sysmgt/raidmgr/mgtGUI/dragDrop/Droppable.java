package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

/**
 * A component that dragged objects can be dropped on.
 */
public interface Droppable {
    /** Takes the objects the component carries; returns true when they were received. */
    public boolean receive(BasicDragComponent comp);

    /** @return true if the objects the component carries may be dropped here */
    public boolean canBeDroppedOn(BasicDragComponent comp);
}
