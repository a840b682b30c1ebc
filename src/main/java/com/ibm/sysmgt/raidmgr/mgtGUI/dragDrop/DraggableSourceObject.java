package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Point;

import javax.swing.RootPaneContainer;

/**
 * A component (a tree or list) whose selected objects can be dragged to its Droppable target.
 */
public interface DraggableSourceObject {
    /** @return the window whose layered pane shows the dragged objects */
    public RootPaneContainer getRootPaneContainer();

    public boolean contains(Point p);

    /** @return true if objects may be dragged from this source now */
    public boolean canDragFrom();

    public void setLastActionDrag(boolean b);

    /** @return this source's location within its window's content pane */
    public Point getRelativeLocation();

    /** @return this source's location on the screen */
    public Point getAbsoluteLocation();

    /**
     * The component that carries this source's objects while they are dragged; the drag code sets
     * it and reads it back.
     */
    public BasicDragComponent getDraggingComponent();

    public void setDraggingComponent(BasicDragComponent comp);

    /**
     * Updates the selection after a mouse release.
     * @param draggableSourceEventType 0 unsuccessful drag, 1 successful drop, 2 simple click
     */
    public boolean updateSelections(int draggableSourceEventType);

    public void setCurrentMousePressedLocation(Point p);

    public void setLastMousePressedLocation(Point p);

    public Point getLastMousePressedLocation();

    public Droppable getTargetObject();
}
