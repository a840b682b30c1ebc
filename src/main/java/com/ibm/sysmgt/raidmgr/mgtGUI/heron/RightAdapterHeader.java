/*
 * Toolbar panel for an adapter's detail view: four mutually exclusive view toggles (enclosure,
 * text, full and relative cylinder), then spare, create and delete buttons. A toggle click goes
 * through actionPerformed, which records the view in a static map keyed by the adapter's class
 * name and hash code, then forwards the event to registered listeners. The constructor reads that
 * map, so a new header for an adapter with the same key opens on the last chosen view.
 * updateControls must be called with the selected object to aim the spare, create and delete
 * actions at it; the delete button switches among four delete actions by the object's type.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteDiskSetAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteSpannedArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class RightAdapterHeader extends JPanel implements Constants, ActionListener {

    /**
     * Used as both width and height, so every button is a 24x24 square; preferred, minimum and
     * maximum sizes are all set so BoxLayout keeps that size.
     */
    private final static int BUTTON_HEIGHT = 24;
    /**
     * Shared by every header instance: maps adapterKey to one of the four view command strings.
     * Entries are only added or overwritten in this class, so a choice outlives the header that
     * made it.
     */
    private static HashMap savedButtonStates = new HashMap();
    /**
     * These constants serve both as the toggles' action commands and as the values stored in
     * savedButtonStates; getSavedSelectedButton compares them with ==, which holds because only
     * these constant objects are ever stored.
     */
    static final String ENCLOSURE_VIEW = "enclosureView";
    static final String TEXT_VIEW = "textView";
    static final String CYLINDER_VIEW_FULL = "cylinderViewFull";
    static final String CYLINDER_VIEW_RELATIVE = "cylinderViewRelative";

    private Adapter adapter;
    private String adapterKey;
    /**
     * Listeners that receive each toggle event after this header has handled it;
     * RightAdapterDetail.setPeer adds the peer detail here.
     */
    private Vector actionListeners;
    private FocusListener focusListener;
    private HeronJToggleButton enclosureView;
    private HeronJToggleButton textView;
    private HeronJToggleButton cylinderViewFull;
    private HeronJToggleButton cylinderViewRelative;
    /**
     * Last button passed to setSelectedButton; another header reads it through synchronize.
     */
    private HeronJToggleButton selectedButton;
    /**
     * Makes the four toggles exclusive: selecting one deselects the others.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    private HeronJButton spare;
    private HeronJButton create;
    private HeronJButton delete;

    private SetToHotSpareAction hotSpareAction;
    private ConfigAdapterAction configAdapterAction;

    //Delete Actions
    private DeleteLogDriveAction deleteLogDriveAction;
    private DeleteArrayAction deleteArrayAction;
    private DeleteSpannedArrayAction deleteSpannedArrayAction;
    private DeleteDiskSetAction deleteDiskSetAction;

    public static Logger logger = Logger.getLogger(RightAdapterHeader.class.getName());

    RightAdapterHeader(Adapter _adapter, FocusListener f) {

        adapter = _adapter;
        focusListener = f;
        // The static map stores this string rather than the adapter object.
        adapterKey = new StringBuffer().
            append(adapter.getClass().getName()).
            append("@").
            append(adapter.hashCode()).
            toString();

        actionListeners = new Vector();

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Create an enclosure view drivec and add it to the dock
        try {
            enclosureView = new HeronJToggleButton(JCRMUtil.getNLSString("ibisEnclosureView"));
            enclosureView.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronEnclosureView.gif"));
            enclosureView.setIcon(toolBarIcon);
            enclosureView.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            enclosureView.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            enclosureView.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            enclosureView.setActionCommand(ENCLOSURE_VIEW);
            enclosureView.setToolTipText(JCRMUtil.getNLSString("ibisEnclosureView"));
            // Enclosure starts selected when the adapter has enclosures and text starts selected
            // otherwise; the setSelectedButton call at the end of the constructor may replace this
            // with the saved view.
            enclosureView.setSelected(_adapter.hasEnclosures());
            enclosureView.setRolloverEnabled(false);
            enclosureView.setFocusPainted(true);
            // Routes clicks to actionPerformed, which saves the choice and forwards it.
            enclosureView.addActionListener(this);
            buttonGroup.add(enclosureView);
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisEnclosureView) returned null.", npe);
        }

        // Create a text view drivec and add it to the dock
        try {
            textView = new HeronJToggleButton(JCRMUtil.getNLSString("ibisTextDescriptionView"));
            textView.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronTextView.gif"));
            textView.setIcon(toolBarIcon);
            textView.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            textView.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            textView.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            textView.setActionCommand(TEXT_VIEW);
            textView.setToolTipText(JCRMUtil.getNLSString("ibisTextDescriptionView"));
            textView.setSelected(!_adapter.hasEnclosures());
            textView.setRolloverEnabled(false);
            textView.setFocusPainted(true);
            textView.addActionListener(this);
            buttonGroup.add(textView);
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisTextDescriptionView) returned null", npe);
        }

        // Create a cylinder (full) view drivec and add it to the dock
        try {
            cylinderViewFull = new HeronJToggleButton(JCRMUtil.getNLSString("ibisFullSizeCapacityView"));
            cylinderViewFull.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronCylinderViewFull.gif"));
            cylinderViewFull.setIcon(toolBarIcon);
            cylinderViewFull.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewFull.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewFull.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewFull.setActionCommand(CYLINDER_VIEW_FULL);
            cylinderViewFull.setToolTipText(JCRMUtil.getNLSString("ibisFullSizeCapacityView"));
            // The cylinder toggles start unselected; they become selected only through a click, a
            // saved state or synchronize.
            cylinderViewFull.setRolloverEnabled(false);
            cylinderViewFull.setFocusPainted(true);
            cylinderViewFull.addActionListener(this);
            buttonGroup.add(cylinderViewFull);
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisFullSizeCapacityView) returned null", npe);
        }

        // Create a cylinder (relative) view drivec and add it to the dock
        try {
            cylinderViewRelative = new HeronJToggleButton(JCRMUtil.getNLSString("ibisRelativeSizeCapacityView"));
            cylinderViewRelative.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronCylinderViewRelative.gif"));
            cylinderViewRelative.setIcon(toolBarIcon);
            cylinderViewRelative.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewRelative.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewRelative.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            cylinderViewRelative.setActionCommand(CYLINDER_VIEW_RELATIVE);
            cylinderViewRelative.setToolTipText(JCRMUtil.getNLSString("ibisRelativeSizeCapacityView"));
            cylinderViewRelative.setRolloverEnabled(false);
            cylinderViewRelative.setFocusPainted(true);
            cylinderViewRelative.addActionListener(this);
            buttonGroup.add(cylinderViewRelative);
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisRelativeSizeCapacityView) returned null", npe);
        }

        // Create a set global spare button
        try {
            spare = new HeronJButton(JCRMUtil.getNLSString("ibisSpare"));
            spare.addFocusListener(focusListener);
            spare.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            spare.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            spare.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            spare.setRolloverEnabled(false);
            spare.setFocusPainted(true);
            hotSpareAction = new SetToHotSpareAction();
            // The icon is put on the action because setAction takes the button's icon from the
            // action's SMALL_ICON.
            hotSpareAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronSpare.gif"));
            spare.setAction(hotSpareAction);
            
            // Set after setAction, because setAction reconfigures the tooltip from the action's
            // own properties and would overwrite an earlier value.
            spare.setToolTipText(JCRMUtil.getNLSString("ibisSpare"));
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisSpare) returned null", npe);
        }



        try {
            // Create a create button
            create = new HeronJButton(JCRMUtil.getNLSString("ibisCreate"));
            create.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronCreate.gif"));
            create.setIcon(toolBarIcon);
            create.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            create.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            create.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            create.setRolloverEnabled(false);
            create.setFocusPainted(true);
            configAdapterAction = new ConfigAdapterAction();
            configAdapterAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronCreate.gif"));
        // Create always targets this adapter; updateControls sets the same target again.
        configAdapterAction.setTarget(adapter);
        create.setAction(configAdapterAction);
            create.setToolTipText(JCRMUtil.getNLSString("ibisCreate"));
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisCreate)", npe);
        }

        try {
            // Create a delete button
            delete = new HeronJButton(JCRMUtil.getNLSString("ibisDeleteLogicalDrive"));
            delete.addFocusListener(focusListener);
            Icon toolBarIcon = (JCRMImageIcon.getIcon("heronDelete.gif"));
            delete.setIcon(toolBarIcon);
            delete.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            delete.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            delete.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
            delete.setRolloverEnabled(false);
            delete.setFocusPainted(true);
        } catch (NullPointerException npe) {
            logger.error("JCRMUtil.getNLSString(ibisDeleteLogicalDrive) returned null", npe);
        }

        // The four delete actions start with no target; each gets one only when updateControls
        // passes it an object of its matching type.
        deleteLogDriveAction = new DeleteLogDriveAction();
        deleteLogDriveAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronDelete.gif"));
        deleteLogDriveAction.setTarget(null);

        deleteArrayAction = new DeleteArrayAction();
        deleteArrayAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronDelete.gif"));
        deleteArrayAction.setTarget(null);

        deleteSpannedArrayAction = new DeleteSpannedArrayAction();
        deleteSpannedArrayAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronDelete.gif"));
        deleteSpannedArrayAction.setTarget(null);

        deleteDiskSetAction = new DeleteDiskSetAction();
        deleteDiskSetAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronDelete.gif"));
        deleteDiskSetAction.setTarget(null);


        add(Box.createRigidArea(new Dimension(16, 24)));
        // The enclosure toggle is shown only when the adapter has enclosures; otherwise it is
        // still created and grouped but not added to the panel.
        if (adapter.hasEnclosures())
            add(enclosureView);
        add(textView);
        add(cylinderViewFull);
        add(cylinderViewRelative);
        add(Box.createHorizontalStrut(10));

        add(spare);
        add(Box.createHorizontalStrut(10));
        add(create);
        add(delete);

        setBackground(JCRMColorManager.getColor("desktop"));
        setBorder(new LineBorder(UIManager.getColor("window")));

        // Select the enclosure view button by default unless there are no
        // enclosures.  In that case, select the text view button.
        HeronJToggleButton defaultButton = adapter.hasEnclosures() ?
            enclosureView : textView;

        // A saved view for this adapter key takes precedence over the default.
        setSelectedButton(getSavedSelectedButton(defaultButton));
    }

    /**
     * Only the four toggles register this header as their listener, so the cast holds for their
     * events. Each listener then gets the same event in registration order, and the action command
     * identifies the chosen view.
     */
    public void actionPerformed(ActionEvent evt) {

        setSelectedButton((HeronJToggleButton)evt.getSource());

        Enumeration e = actionListeners.elements();
        while (e.hasMoreElements()) {
            ActionListener al = (ActionListener)e.nextElement();
            al.actionPerformed(evt);
        }
    }

    /**
     * Duplicates are not filtered: a listener added twice is called twice per event.
     */
    public void addActionListener(ActionListener al) {
        actionListeners.add(al);
    }

    /**
     * Matches by action command, not by button identity, because the other header owns different
     * button objects. Any command other than the three named ones falls through to the text view.
     * h's constructor has already set its selected button.
     */
    void synchronize(RightAdapterHeader h) {

        HeronJToggleButton selected = h.getSelectedButton();
        if (selected.getActionCommand().equals(CYLINDER_VIEW_RELATIVE))
            setSelectedButton(cylinderViewRelative);
        else if (selected.getActionCommand().equals(CYLINDER_VIEW_FULL))
            setSelectedButton(cylinderViewFull);
        else if (selected.getActionCommand().equals(ENCLOSURE_VIEW))
            setSelectedButton(enclosureView);
        else
            setSelectedButton(textView);
    }

    /**
     * setSelected fires no ActionEvent, so selecting here does not re-enter actionPerformed or
     * forward to listeners, and synchronize between peers cannot loop. Every path that changes the
     * view (click, synchronize or constructor restore) records it in savedButtonStates under this
     * adapter's key.
     */
    private void setSelectedButton(HeronJToggleButton b) {

        b.setSelected(true);
        selectedButton = b;

        if (selectedButton == cylinderViewRelative)
            savedButtonStates.put(adapterKey, CYLINDER_VIEW_RELATIVE);
        else if (selectedButton == cylinderViewFull)
            savedButtonStates.put(adapterKey, CYLINDER_VIEW_FULL);
        else if (selectedButton == enclosureView)
            savedButtonStates.put(adapterKey, ENCLOSURE_VIEW);
        else // selected == textView
            savedButtonStates.put(adapterKey, TEXT_VIEW);

    }

    /**
     * A null entry means nothing has been saved for this key, so the default is returned. Any
     * value other than the three named constants maps to the text view.
     */
    private HeronJToggleButton getSavedSelectedButton(HeronJToggleButton defaultSelectedButton) {
        String savedButtonState = (String)savedButtonStates.get(adapterKey);
        if (savedButtonState == null)
            return defaultSelectedButton;
        else if (savedButtonState == CYLINDER_VIEW_RELATIVE)
            return cylinderViewRelative;
        else if (savedButtonState == CYLINDER_VIEW_FULL)
            return cylinderViewFull;
        else if (savedButtonState == ENCLOSURE_VIEW)
            return enclosureView;
        else // selected == textView
            return textView;
    }

    private HeronJToggleButton getSelectedButton() {
        return selectedButton;
    }

/**
 * Each call sets the permission and target on spare and create, then chooses the delete action by
 * the runtime type of ro. The first matching instanceof wins, so if one of these types extends
 * another the earlier test decides. An object of none of these types, including null, falls to the
 * logical drive delete action. Each branch sets the tooltip after setAction, because setAction
 * resets it.
 */
void updateControls(RaidObject ro, int _application) {

    hotSpareAction.setCurrentPermission(_application);
    hotSpareAction.setTarget(ro);

    configAdapterAction.setCurrentPermission(_application);
    configAdapterAction.setTarget(adapter);
    
    if(ro instanceof BasicArray) {
        delete.setAction(deleteArrayAction);
        deleteArrayAction.setCurrentPermission(_application);
        deleteArrayAction.setTarget(ro);

        delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteArray"));
    } else if(ro instanceof SpannedArray) {
        delete.setAction(deleteSpannedArrayAction);
        deleteSpannedArrayAction.setCurrentPermission(_application);
        deleteSpannedArrayAction.setTarget(ro);

        delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteSpannedArray"));
    } else  if(ro instanceof DiskSet) {        
        delete.setAction(deleteDiskSetAction);
        deleteDiskSetAction.setCurrentPermission(_application);
        deleteDiskSetAction.setTarget(ro);

        delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteDiskSet"));
    } else  if(ro instanceof LogicalDrive){        
        delete.setAction(deleteLogDriveAction);
        deleteLogDriveAction.setCurrentPermission(_application);
        deleteLogDriveAction.setTarget(ro);

        delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteLogicalDrive"));
    } else {
        delete.setAction(deleteLogDriveAction);
        deleteLogDriveAction.setCurrentPermission(_application);
        deleteLogDriveAction.setTarget(ro);

        delete.setToolTipText(JCRMUtil.getNLSString("ibisDeleteLogicalDrive"));
    }        
}


/**
 * Looks up a class by name and turns the checked ClassNotFoundException into an unchecked
 * NoClassDefFoundError that keeps the same message.
 */
static Class class$(String s)
{
    try
    {
        return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
}

static Class classRightAdapterHeader;

}
