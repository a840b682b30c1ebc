package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.Permission;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Most actions in RaidMan derive from this class.<p>
 * In JCR parlance, an action is simply something that one can select from a menu
 * or toolbar. They are encapsulated as Action objects in Swing parlance.
 */
public abstract class AbstractRaidAction extends AbstractAction implements Permission {
    public static final String MNEMONIC_KEY = "JCRMMnemonicKey";

    public static final String ACCELERATOR_KEY = "JCRMAcceleratorKey";

    public static final String LARGE_ICON = "LargeIcon";

    /** A help icon */
    protected static final JCRMImageIcon helpIcon = JCRMImageIcon.getIcon("s_info.gif");

    /** An invisible blank icon */
    protected static final JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("blank.gif");

    /** All exceptions thrown in an action are handled here, unless an action implements custom handling. */
    private static ThrowableHandlerIF throwableHandler = new DialogThrowableHandler();

    /** Run actionPerformedImpl() on a separate thread */
    private boolean runAsynchronously;

    /** Is this action valid in the current context? */
    private boolean validInContext = true;

    /** Empty shell action */
    public AbstractRaidAction() {
        super();
    }

    /** @param nameKey resource name of the label on menus and buttons, etc. */
    public AbstractRaidAction(String nameKey) {
        super(JCRMUtil.getNLSString(nameKey));
    }

    public AbstractRaidAction(String nameKey, String iconFileNameIN) {
        this(nameKey, iconFileNameIN, iconFileNameIN);
    }

    public AbstractRaidAction(String nameKey, Object[] params, String iconFileNameIN) {
        super(JCRMUtil.makeNLSString(nameKey, params));
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon(iconFileNameIN));
        putValue(LARGE_ICON, JCRMImageIcon.getIcon(iconFileNameIN));
    }

    public AbstractRaidAction(String nameKey, String smallIconFileName, String largeIconFileName) {
        super(JCRMUtil.getNLSString(nameKey));
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon(smallIconFileName));
        putValue(LARGE_ICON, JCRMImageIcon.getIcon(largeIconFileName));
    }

    /**
    * Events destined for this action come here...
    */
    public final void actionPerformed(final ActionEvent e) {
        // Help mode wins over running the action, but only when the action has a non-empty help
        // context; otherwise it runs as usual.
        if (isInHelpMode() && getHelpContext().length() > 0) {
            helpProvider.activateHelp(HelpSystem.getURLFromID(getHelpContext()));
        } else {
            // Synchronous runs happen on the caller's thread, normally the event-dispatch thread,
            // so a long action blocks the UI.
            if (!runAsynchronously) {
                doAction(e);
            } else {
                //Create and start a separate thread to do the work
                Thread asyncAction = new Thread(
                    new Runnable() {
                        public void run() {
                            doAction(e);
                        }
                    },
                    new StringBuffer().append("RaidMan:Console:").append(getClass().getName()).append(new String(":actionPerformed")).toString()
                );
                // One below normal priority, so background work yields to the UI thread.
                asyncAction.setPriority(Thread.NORM_PRIORITY - 1);
                asyncAction.start();
            }
        }
    }

    /**
     * Do the implementation of this action. DO NOT wrap this call in a try/catch
     * block -- just let exceptions throw! This method is NOT guaranteed to be
     * called on the event-dispatcher thread, so make explicit calls to
     * SwingUtilities.invokeAndWait() if necessary.
     */
    protected abstract void actionPerformedImpl(ActionEvent e) throws Exception;

    /**
    * Add this action and all of the associated information to a menu
    */
    public JMenuItem addTo(JCRMMenu menu) {
        //restore enabled state to current value based on permission
        setEnabled(savedEnabled);

        //Clear the tooltip on the returned menuItem
        JMenuItem menuItem = menu.superAdd(this);
        // The item takes the action's SHORT_DESCRIPTION as a tooltip; menus show none.
        menuItem.setToolTipText(null);

        if (getValue(MNEMONIC_KEY) != null) {
            // MNEMONIC_KEY must hold a Character, as set by setMnemonic; any other type throws
            // ClassCastException here.
            menuItem.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
        }

        if (getValue(ACCELERATOR_KEY) != null) {
            menuItem.setAccelerator((KeyStroke)getValue(ACCELERATOR_KEY));
        }

        if (isInHelpMode()) {
            // In help mode enabled items show the help icon and disabled ones a blank icon of the
            // same size, keeping labels aligned.
            menuItem.setIcon(isEnabled() ? helpIcon : blankIcon);
        } else {
            //Ensure icon, if one exists
            if (getValue(Action.SMALL_ICON) != null) {
                menuItem.setIcon((Icon)getValue(Action.SMALL_ICON));
            }
        }

        return menuItem;
    }

    /**
     * Add this action and all of the associated information to a popup menu
    */
    public JMenuItem addTo(JCRMPopupMenu menu) {
        //restore enabled state to current value based on permission
        setEnabled(savedEnabled);

        //Clear the tooltip on the returned menuItem
        JMenuItem menuItem = menu.superAdd(this);
        menuItem.setToolTipText(null);

        // Popup items get a mnemonic but never an accelerator.
        if (getValue(MNEMONIC_KEY) != null) {
            menuItem.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
        }

        if (isInHelpMode()) {
            menuItem.setIcon(isEnabled() ? helpIcon : blankIcon);
        } else {
            //Ensure icon, if one exists
            if (getValue(Action.SMALL_ICON) != null) {
                menuItem.setIcon((Icon)getValue(Action.SMALL_ICON));
            }
        }

        return menuItem;
    }

    /**
     * Add this action and all of the associated information to a toolbar
     */
    public Object addTo(AbstractJCRMToolBar toolbar) {
        //restore enabled state to current value based on permission
        setEnabled(savedEnabled);

        // superAdd lets the toolbar register the action and build its own button type.
        JButton button = toolbar.superAdd(this);

        //Do some futzing with the button
        customizeButton(button);

        return button;
    }

    public String toString() {
        return new StringBuffer("AbstractRaidAction: ").append(getValue(NAME)).toString();
    }

    /**
     * Changes an action that's been applied to a JButton into something that's more "pretty"
     * Call this method when trying to attach this action to a JToolBar using "javax.swing.JToolBar#add(javax.swing.Action)"
     */
    protected void customizeButton(JButton b) {
        // Look-and-feel 1 selects the Heron style with text beside the icon; any other value gives
        // the icon-only classic button.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
            doHeronButton(b);
        } else {
            doClassicButton(b);
        }
    }

    private void doClassicButton(JButton b) {
        b.setMargin(new Insets(2,2,2,2));

        if (getValue(SHORT_DESCRIPTION) != null) {
            b.setToolTipText((String)getValue(SHORT_DESCRIPTION));
        } else {
            b.setToolTipText((String)getValue(NAME));
        }
        if (getValue(LARGE_ICON) != null) {
            b.setIcon((Icon)getValue(LARGE_ICON));
        }

        // Classic buttons are icon only; the label moves into the tooltip.
        b.setText(null);
    }

    private void doHeronButton(JButton b) {
        b.setMargin(new Insets(2,2,2,2));

        //SHORT_DESCRIPTION is preferred for the label text
        if (getValue(SHORT_DESCRIPTION) != null) {
            b.setText((String)getValue(SHORT_DESCRIPTION));
        } else if (getValue(NAME) != null) {
            b.setText((String)getValue(NAME));
        } else {
            b.setText(null);
        }

        //NAME is preferred for the tooltip text
        if (getValue(NAME) != null) {
            b.setToolTipText((String)getValue(NAME));
        } else if (getValue(SHORT_DESCRIPTION) != null) {
            b.setToolTipText((String)getValue(SHORT_DESCRIPTION));
        } else {
            b.setToolTipText(null);
        }

        if (getValue(SMALL_ICON) != null) {
            b.setIcon((Icon)getValue(SMALL_ICON));
            // Keeps the label visible next to the icon even though the button is driven by an
            // action.
            b.putClientProperty("hideActionText", Boolean.FALSE);
        }

        //Heron specific
        b.setHorizontalTextPosition(SwingConstants.RIGHT);
        b.setVerticalTextPosition(SwingConstants.CENTER);

        b.setContentAreaFilled(false);
        b.setFocusPainted(true);
        b.setRolloverEnabled(true);
    }

    /**
     * Every Throwable, Errors included, goes to the handler, and finallyImpl runs either way, on
     * whichever thread ran the action.
     */
    private void doAction(ActionEvent e) {
        try {
            actionPerformedImpl(e);
        } catch (Throwable t) {
            handleThrowable(t);
        } finally { 
        	  finallyImpl(); 
        }
    }

    /**
    * Called after actionPerformedImpl() finishes, whether or not it threw.
    */
    protected void finallyImpl() {}

    /**
     * Passes a throwable raised by the action to the matching method of the default handler
     */
    protected void handleThrowable(Throwable t) {
        // Any Throwable that is neither an Exception nor one of the listed Errors is cast to
        // Error; in practice all other Throwables are Errors.
        if (t instanceof Exception) {
            throwableHandler.handleException((Exception)t);
        } else if (t instanceof OutOfMemoryError) {
            throwableHandler.handleOutOfMemoryError((OutOfMemoryError)t);
        } else if (t instanceof ExceptionInInitializerError) {
            throwableHandler.handleExceptionInInitializerError((ExceptionInInitializerError)t);
        } else if (t instanceof NoClassDefFoundError) {
            throwableHandler.handleNoClassDefFoundError((NoClassDefFoundError)t);
        } else if (t instanceof UnsatisfiedLinkError) {
            throwableHandler.handleUnsatisfiedLinkError((UnsatisfiedLinkError)t);
        } else if (t instanceof StackOverflowError) {
            throwableHandler.handleStackOverflowError((StackOverflowError)t);
        } else {
            throwableHandler.handleOtherError((Error)t);
        }
    }

    /**
     * Call this method to run the action on a separate thread. The exact thread
     * used is implementation-dependant, and callers should not assume anything
     * about the thread on which the action is to be run.
     */
    public void setAsynchronous(boolean ra) {
        this.runAsynchronously = ra;
    }

    /**
     * This convenience method sets the default ExceptionHandler used in the actionPerformed() method.
     */
    public static void setDefaultExceptionHandler(ThrowableHandlerIF newHandler) {
        if (newHandler == null) {
            // Rejected at once, so actionPerformed never finds a null handler later.
            throw new NullPointerException("Default throwable handler cannot be null");
        }

        throwableHandler = newHandler;
    }

    /**
     * This convenience method sets the "JCRMMnemonicKey" property
     */
    public void setMnemonic(String mnemonicStringKey) {
        // Only the first character of the localized string is used; an empty string throws
        // StringIndexOutOfBoundsException.
        putValue(MNEMONIC_KEY, new Character(JCRMUtil.getNLSString(mnemonicStringKey).charAt(0)));
    }

    /**
     * This field maps to "ShortDescription" when rendering on a JButton
     * @param textKey name of the label on menus and buttons, etc.
     */
    public void setToolTipText(String textKey) {
        // Takes a resource key, not display text.
        putValue(SHORT_DESCRIPTION, JCRMUtil.getNLSString(textKey));
    }

    public boolean isValidInContext() {
        return validInContext;
    }

    public void setValidInContext(boolean validInContextIN) {
        this.validInContext = validInContextIN;
    }

    private HelpProviderIntf helpProvider;

    public void setHelpProvider(HelpProviderIntf helpProviderIN) {
        helpProvider = helpProviderIN;
    }

    protected String getHelpContext() {
        return "";
    }

    protected boolean isInHelpMode() {
        return helpProvider != null;
    }

    /**
     * Both start at 1, the level that permits everything, so a new action is enabled until a lower
     * permission is set.
     */
    private int minimumPermission = 1;
    private int currentPermission = 1;
    /**
     * The state callers asked for, kept apart from the shown state so it can be restored when
     * permission changes.
     */
    private boolean savedEnabled = true;

    protected void setMinimumPermission(int permission) {
        minimumPermission = permission;
    }

    public int getMinimumPermission() {
        return minimumPermission;
    }

    public void setCurrentPermission(int permission) {
        currentPermission = permission;
        // Reapplies the requested state under the new permission.
        setEnabled(savedEnabled);
    }

    /**
     * Disabling is always honoured; enabling only works when the permission allows it.
     */
    public void setEnabled(boolean e) {
        savedEnabled = e;
        if (e && !isPermissible()) {
            super.setEnabled(false);
        } else {
            super.setEnabled(e);
        }
    }

    /**
     * @return whether the current permission allows this action's minimum permission
     */
    private boolean isPermissible() {
        // Level order is 1, 2, 3, -1, from most to least privileged. An action passes only if its
        // minimum is at or past the current level: current 2 permits minimum 2, 3 or -1 but not 1.
        // An unknown current level permits nothing.
        boolean permissible = false;
        switch (currentPermission) {

            case 1:
                permissible = true;
                break;

            case 2:
                if (minimumPermission == 1) {
                    permissible = false;
                } else {
                    permissible = true;
                }
                break;

            case 3:
                if (minimumPermission == 1
                        || minimumPermission == 2) {
                    permissible = false;
                } else {
                    permissible = true;
                }
                break;

            case -1:
                if (minimumPermission == 1
                        || minimumPermission == 2
                        || minimumPermission == 3) {
                    permissible = false;
                } else {
                    permissible = true;
                }
                break;

            default:
                permissible = false;
                break;
        }
        return permissible;
    }
}
