package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Static helpers that wrap JOptionPane in a modal CenteredDialog and return the index of the
 * chosen button in the options array, or DEFAULT_OPTION when nothing matched.
 */
public class JCRMDialog {
    public static final int YES_OPTION = 0;

    public static final int NO_OPTION = 1;

    /**
     * YES_NO_OPTION shares the value 0 with YES_OPTION and OK_OPTION, so what an int means depends
     * on which argument it is passed as.
     */
    public final static int YES_NO_OPTION = 0;

    public static final int OK_OPTION = 0;

    public static final int CANCEL_OPTION = 1;

    /**
     * CANCEL3_OPTION and OK_CANCEL_OPTION both equal 2; getOptionButtons only gives two buttons
     * for 0 and 2, and any other type gets a single "ok" button.
     */
    public static final int CANCEL3_OPTION = 2;

    public final static int OK_CANCEL_OPTION = 2;

    public static final int DEFAULT_OPTION = -1;

    public static final int ERROR_MESSAGE = 0;

    public static final int INFORMATION_MESSAGE = 1;

    public static final int WARNING_MESSAGE = 2;

    public static final int QUESTION_MESSAGE = 3;

    public static final int PLAIN_MESSAGE = -1;

    private static final int NUMBER_OF_COLUMNS = 35;

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype must be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display: YES_NO or OK_CANCEL
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType) {
        JTextArea myArea = new JCRMTextArea(message);
        setProperties(myArea, parentComponent);
        Object[] optionButtons = getOptionButtons(optionType);
        // The chosen index is counted in the optionButtons array, so for YES_NO the result is 0
        // for yes and 1 for no.
        return showOptionDialog(parentComponent, myArea, title,
                optionType, JOptionPane.QUESTION_MESSAGE, null,
                optionButtons, optionButtons[0]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype must be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display: YES_NO or OK_CANCEL
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
        // A non-String message is passed on unwrapped; if it is a String, showOptionDialog wraps
        // it in a text area itself.
        Object[] optionButtons = getOptionButtons(optionType);
        return showOptionDialog(parentComponent, message, title, optionType,
                JOptionPane.QUESTION_MESSAGE, null, optionButtons,
                optionButtons[0]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype needs to be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION. Labels for the button are determined by the
     * two names passed in.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display, YES_NO_OPTION or OK_CANCEL_OPTION
     * @param optionName1
     *                the name of the first button
     * @param optionName2
     *                the name of the second button
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType,
            String optionName1, String optionName2) {
        JTextArea myArea = new JCRMTextArea(message);
        setProperties(myArea, parentComponent);
        // The button labels are looked up as NLS keys, so the caller passes keys rather than
        // display text; the result is 0 for the first button and 1 for the second.
        Object[] optionButtons = new Object[2];
        optionButtons[0] = JCRMUtil.getNLSString(optionName1);
        optionButtons[1] = JCRMUtil.getNLSString(optionName2);
        return showOptionDialog(parentComponent, myArea, title,
                optionType, JOptionPane.QUESTION_MESSAGE, null,
                optionButtons, optionButtons[0]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype needs to be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION. The defaultSelection needs to be
     * CANCEL_OPTION or OK_OPTION. The default selection is the button which
     * will get the initial focus of the dialog.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display: YES_NO or OK_CANCEL
     * @param defaultSelection
     *                the initial value to show
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType,
            int defaultSelection) {
        JTextArea myArea = new JCRMTextArea(message);
        setProperties(myArea, parentComponent);
        Object[] optionButtons = getOptionButtons(optionType);
        // An out-of-range defaultSelection falls back to the first button instead of throwing an
        // index error. For example, 5 with two buttons becomes 0.
        if ((defaultSelection < 0) || (defaultSelection >= optionButtons.length))
            defaultSelection = 0;
        return showOptionDialog(parentComponent, myArea, title,
                optionType, JOptionPane.QUESTION_MESSAGE, null,
                optionButtons, optionButtons[defaultSelection]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype needs to be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION. The defaultSelection needs to be
     * CANCEL_OPTION or OK_OPTION. The default selection is the button which
     * will get the initial focus of the dialog. The messageType can be
     * JCRMDialog.QUESTION_MESSAGE, JCRMDialog.INFORMATION_MESSAGE,
     * JCRMDialog.ERROR_MESSAGE, or JCRMDialog.WARNING_MESSAGE. depending on
     * what icon is wanted
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display: YES_NO or OK_CANCEL
     * @param defaultSelection
     *                the initial value to show
     * @param messageType
     *                the message icon to use
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType,
            int defaultSelection, int messageType) {
        JTextArea myArea = new JCRMTextArea(message);
        setProperties(myArea, parentComponent);
        Object[] optionButtons = getOptionButtons(optionType);
        if ((defaultSelection < 0) || (defaultSelection >= optionButtons.length))
            defaultSelection = 0;
        return showOptionDialog(parentComponent, myArea, title,
                optionType, messageType, null, optionButtons,
                optionButtons[defaultSelection]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * <p>
     * Shows a confirmation dialog with the passed-in title. The result of this
     * method is the user's choice, and is determined by the optionType
     * parameter. The optiontype needs to be one of JCRMDialog.YES_NO_OPTION or
     * JCRMDialog.OK_CANCEL_OPTION. The defaultSelection needs to be
     * JCRMDialog.CANCEL_OPTION or JCRMDialog.OK_OPTION. The default selection
     * is the button which will get the initial focus of the dialog. Labels for
     * the button are determined by the two names passed in. The messageType can
     * be JCRMDialog.QUESTION_MESSAGE, JCRMDialog.INFORMATION_MESSAGE,
     * JCRMDialog.ERROR_MESSAGE, or JCRMDialog.WARNING_MESSAGE. depending on
     * what icon is wanted
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the message string to display
     * @param title
     *                the title bar string
     * @param optionType
     *                the option to display: YES_NO or OK_CANCEL
     * @param defaultSelection
     *                the initial value to show
     * @param messageType
     *                the message icon to use
     * @param optionButton1
     *                the name of the first button
     * @param optionButton2
     *                the name of the second button
     * @see JOptionPane
     */
    public static int showConfirmDialog(Component parentComponent, String message, String title, int optionType,
            int defaultSelection, int messageType, String optionButton1, String optionButton2) {
        JTextArea myArea = new JCRMTextArea(message);
        setProperties(myArea, parentComponent);
        Object[] optionButtons = new Object[2];
        optionButtons[0] = JCRMUtil.getNLSString(optionButton1);
        optionButtons[1] = JCRMUtil.getNLSString(optionButton2);
        if ((defaultSelection < 0) || (defaultSelection >= optionButtons.length))
            defaultSelection = 0;
        return showOptionDialog(parentComponent, myArea, title,
                optionType, messageType, null, optionButtons,
                optionButtons[defaultSelection]);
    }

    /**
     * Returns the localized labels for the given type. Any type other than YES_NO_OPTION (0) or
     * OK_CANCEL_OPTION (2), including -1, gives a single "ok" button.
     */
    private static Object[] getOptionButtons(int type) {
        Object[] buttons;
        if (type == YES_NO_OPTION) {
            buttons = new Object[2];
            buttons[0] = JCRMUtil.getNLSString("yes");
            buttons[1] = JCRMUtil.getNLSString("no");
        } else if (type == OK_CANCEL_OPTION) {
            buttons = new Object[2];
            buttons[0] = JCRMUtil.getNLSString("ok");
            buttons[1] = JCRMUtil.getNLSString("cancel");
        } else {
            buttons = new Object[1];
            buttons[0] = JCRMUtil.getNLSString("ok");
        }
        return buttons;
    }

    /**
     * Wraps the message at 35 columns and uses the parent's font. A null parent makes getFont
     * throw, which is caught, so the default font stays.
     */
    private static void setProperties(JTextArea myArea, Component theParent) {
        myArea.setColumns(NUMBER_OF_COLUMNS);
        try {
            myArea.setFont(theParent.getFont());
        } catch (Exception e) {
            //point is moot 
        }
    }

    /**
     * Shows a modal JCRM-style message box.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the object that makes up the message
     */
    public static void showMessageDialog(Component parentComponent, Object message) {
        showMessageDialog(parentComponent, message, JCRMUtil.getNLSString("info"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a modal JCRM-style message box.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the object that makes up the message
     * @param title
     *                the title for the box
     * @param messageType
     *                the type of box: PLAIN, INFORMATION, QUESTION, WARNING, or
     *                ERROR
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) {
        // PLAIN_MESSAGE (-1) is used here as the option type, which gives a single "ok" button and
        // sends -1 to JOptionPane as DEFAULT_OPTION.
        Object[] optionButtons = getOptionButtons(PLAIN_MESSAGE);
        showOptionDialog(parentComponent, message, title, PLAIN_MESSAGE,
                messageType, null, optionButtons, optionButtons[0]);
    }

    /**
     * Shows a modal JCRM-style message box.
     * 
     * @param parentComponent
     *                the parent window
     * @param message
     *                the object that makes up the message
     * @param title
     *                the title for the box
     * @param optionType
     *                the type of the options in the box: YES_NO or OK_CANCEL
     * @param messageType
     *                the type of box: PLAIN, INFORMATION, QUESTION, WARNING, or
     *                ERROR
     * @param icon
     *                the icon for the box
     * @param options
     *                the option names to display
     * @param initialValue
     *                the default value to display
     * @see JOptionPane
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType,
            int messageType, Icon icon, Object[] options, Object initialValue) {

        Object theMessage = message;
        if (message instanceof String) {
            JTextArea myArea = new JCRMTextArea((String) message);
            setProperties(myArea, parentComponent);
            theMessage = myArea;
        }

        // The pane is not shown through JOptionPane's own dialog; it becomes the content of the
        // CenteredDialog below.
        final JOptionPane thePane = new JOptionPane(theMessage, messageType, optionType, icon, options, initialValue);

        thePane.setInitialValue(initialValue);

        final CenteredDialog theDialog = new CenteredDialog(parentComponent, title, true);
        theDialog.setContentPane(thePane);
        Object object;
        // Help and troubleshoot buttons among the options are tied to this dialog, and their F1
        // key handlers are added to it so F1 works while the dialog has focus.
        for (int loop = 0; options != null && loop < options.length; loop++) {
            object = options[loop];
            if (object instanceof JCRMHelpButton) {
                JCRMHelpButton helpButt = (JCRMHelpButton) object;
                helpButt.setProvider(theDialog);
                theDialog.addKeyListener(helpButt.getF1KeyAdapter());
            } else if (object instanceof JCRMTroubleshootButton) {
                JCRMTroubleshootButton troubleButt = (JCRMTroubleshootButton) object;
                troubleButt.setProvider(theDialog);
                theDialog.addKeyListener(troubleButt.getF1KeyAdapter());
            }
        }

        // Closing the window sets the value to null, so the result below is DEFAULT_OPTION.
        theDialog.addWindowListener(new PaneWindowListener(thePane));

        // Changes the visiblity when the value property is changed
        thePane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (theDialog.isVisible() && (event.getSource() == thePane)
                        && (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY) || event.getPropertyName()
                                .equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    theDialog.setVisible(false);
                    theDialog.dispose();
                }
            }
        });

        // Every component under the layered pane gets its preferred size before pack, so the
        // layout has sizes to work from.
        Container theContainer = theDialog.getRootPane().getLayeredPane();
        setSizeOfComponents(theContainer);
        theDialog.pack();
        center(theDialog, parentComponent);

        // The dialog is shown on the event dispatch thread. Off that thread, invokeAndWait blocks
        // the caller until the modal dialog closes, so getValue below sees the user's choice.
        if (SwingUtilities.isEventDispatchThread()) {
            theDialog.setVisible(true);
        } else {
            Runnable showDialog = new Runnable() {
                public void run() {
                    theDialog.setVisible(true);
                }
            };
            try {
                SwingUtilities.invokeAndWait(showDialog);
            } catch (Exception ex) {
                // If showing fails, the error is logged and the method goes on, which most likely
                // returns DEFAULT_OPTION.
                JCRMUtil.ErrorLog("invokeAndWait() threw:"
                        + JCRMUtil.throwableStackTraceToString(ex));
            }
        }

        thePane.setInitialValue(initialValue);
        Object selectedValue = thePane.getValue();

        // Without options, JOptionPane stores its own Integer result as the value, and that is
        // returned as it is.
        if (options == null) {
            if (selectedValue instanceof Integer)
                return ((Integer) selectedValue).intValue();
            return DEFAULT_OPTION;
        }

        int counter, maxCounter;
        // Buttons are matched with equals, so two options with equal labels both resolve to the
        // first one's index.
        for (counter = 0, maxCounter = options.length; counter < maxCounter; counter++) {
            if (options[counter].equals(selectedValue))
                return counter;
        }

        return DEFAULT_OPTION;
    }

    /**
     * Returns the frame that contains the given component.
     * 
     * @param parentComponent
     *                the parent window
     * @see JOptionPane
     */
    public static Frame getFrameForComponent(Component parentComponent) {
        return JOptionPane.getFrameForComponent(parentComponent);
    }

    /**
     * Centers the dialog over the parent. If the parent is not on screen, getLocationOnScreen
     * throws IllegalComponentStateException and the dialog is centered on the screen instead; a
     * null parent leaves the dialog where it is. The Dimension fields are reused crosswise:
     * dx.height holds the x offset and dx.width the y offset. For example, a parent 800 wide and a
     * dialog 300 wide give x offset 250.
     */
    private static void center(Component dialog, Component parent) {
        try {
            Dimension df = parent.getSize();
            Dimension dd = dialog.getSize();

            Dimension dx = new Dimension((df.height - dd.height) / 2,
                    (df.width - dd.width) / 2);
            Point p = parent.getLocationOnScreen();
            p.x += dx.height;
            p.y += dx.width;
            dialog.setLocation(p);

        } catch (IllegalComponentStateException e) {
            Dimension df = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dd = dialog.getSize();

            Dimension dx = new Dimension((df.height - dd.height) / 2,
                    (df.width - dd.width) / 2);
            Point p = new Point(0, 0);
            p.x += dx.height;
            p.y += dx.width;
            dialog.setLocation(p);

        } catch (NullPointerException npe) {
            //point is moot
        }
    }

    //Set the sizes of all children components
    private static void setSizeOfComponents(Container cont) {
        cont.getComponentCount();
        Component[] comps = cont.getComponents();

        for (int i = 0; i < comps.length; i++) {
            Component c = comps[i];

            c.setSize(c.getPreferredSize());

            try {
                Class contClass = Class.forName("java.awt.Container");
                if (contClass.isInstance(c))
                    setSizeOfComponents((Container) c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
