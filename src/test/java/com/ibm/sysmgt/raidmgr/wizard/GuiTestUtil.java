package com.ibm.sysmgt.raidmgr.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

/**
 * Helpers for tests that drive the wizards and installers as a user would: waiting, answering the
 * program's modal dialogs and trapping System.exit.
 */
public class GuiTestUtil
{
    /** Turns System.exit into a SecurityException and records the status. */
    public static class ExitTrap extends SecurityManager
    {
        /**
         * Volatile because it is written on the thread that calls exit and read on the test
         * thread. It stays null until exit is called.
         */
        public volatile Integer status;

        public void checkExit(int s)
        {
            status = new Integer(s);
            throw new SecurityException("exit " + s);
        }

        /**
         * Both are empty so every other check passes, including the setSecurityManager(null) in
         * untrapExit; only exit is refused.
         */
        public void checkPermission(Permission p) {}
        public void checkPermission(Permission p, Object context) {}
    }

    public static ExitTrap trapExit()
    {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        return trap;
    }

    public static void untrapExit()
    {
        System.setSecurityManager(null);
    }

    /**
     * Polls every 100 ms. Any result but Boolean.TRUE, null included, counts as not met, and an
     * exception from call ends the wait. The deadline is checked only after a failed poll, so the
     * wait can overrun by one sleep.
     */
    public static void waitFor(Callable condition, long timeoutMs) throws Exception
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            Thread.sleep(100);
        }
    }

    /** The option pane of the first modal dialog the program shows within the time given. */
    public static JOptionPane waitForDialog(long timeoutMs) throws Exception
    {
        // A one-element array because the anonymous Callable cannot assign a local.
        final JOptionPane[] found = new JOptionPane[1];
        waitFor(new Callable() {
            public Object call() {
                // The first showing JDialog that holds an option pane wins, in the order
                // Window.getWindows gives.
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    List panes = find(windows[i], JOptionPane.class);
                    if (windows[i] instanceof JDialog && windows[i].isShowing() && !panes.isEmpty()) {
                        found[0] = (JOptionPane)panes.get(0);
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
        }, timeoutMs);
        return found[0];
    }

    public static String text(JOptionPane pane)
    {
        Object message = pane.getMessage();
        // String.valueOf turns a null message into "null".
        return (message instanceof JTextComponent) ? ((JTextComponent)message).getText() : String.valueOf(message);
    }

    /**
     * Chooses the option at the index given, as a click on that button would, after a pause as a
     * user makes: a modal dialog shown off the event thread may not yet wait when it just appeared.
     */
    public static void answer(final JOptionPane pane, final int option) throws Exception
    {
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // With the standard buttons the value is the option's index as an Integer; with
                // custom options it is the option object. The index must lie within the options.
                pane.setValue(pane.getOptions() == null ? (Object)new Integer(option) : pane.getOptions()[option]);
            }
        });
    }

    /**
     * Clicks, on the event thread, the showing button under c whose text is the NLS text of key;
     * waits up to two minutes for it to be enabled, and returns at once, since
     * the click may open a modal dialog.
     */
    public static void click(final Component c, String key) throws Exception
    {
        final String text = com.ibm.sysmgt.raidmgr.util.JCRMUtil.getNLSString(key);
        final javax.swing.JButton[] button = new javax.swing.JButton[1];
        long end = System.currentTimeMillis() + 120000;
        while (button[0] == null && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    List buttons = find(c, javax.swing.JButton.class);
                    // Walks from the end, so among showing, enabled buttons with the same text,
                    // the last one in component order is taken.
                    for (int i = buttons.size() - 1; i >= 0 && button[0] == null; i--) {
                        javax.swing.JButton b = (javax.swing.JButton)buttons.get(i);
                        if (b.isShowing() && b.isEnabled() && text.equals(b.getText()))
                            button[0] = b;
                    }
                }
            });
            if (button[0] == null)
                Thread.sleep(100);
        }
        if (button[0] == null)
            throw new AssertionError("no button " + text);
        // invokeAndWait here would not return while a modal dialog opened by the click is up.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button[0].doClick();
            }
        });
    }

    /** Waits until the wizard shows the panel of this name. */
    public static void waitForPanel(final WizardNavigator nav, final String panel) throws Exception
    {
        waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(panel.equals(nav.getCurrentPanelName())); } }, 60000);
    }

    /** Picks the file in the file chooser the program opened, as the user does. */
    public static void chooseFile(final File file) throws Exception
    {
        final JFileChooser[] chooser = new JFileChooser[1];
        waitFor(new Callable() { public Object call() {
            Window[] windows = Window.getWindows();
            // Later windows overwrite earlier ones, so the last showing window holding a chooser
            // wins.
            for (int i = 0; i < windows.length; i++)
                if (windows[i].isShowing() && !find(windows[i], JFileChooser.class).isEmpty())
                    chooser[0] = (JFileChooser)find(windows[i], JFileChooser.class).get(0);
            return Boolean.valueOf(chooser[0] != null); } }, 10000);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            chooser[0].setSelectedFiles(new File[] { file });
            chooser[0].approveSelection(); } });
    }

    /**
     * Depth-first, with c itself first. A window's owned windows are not its children and are not
     * searched.
     */
    public static List find(Component c, Class type)
    {
        List list = new ArrayList();
        if (type.isInstance(c))
            list.add(c);
        if (c instanceof Container) {
            Component[] children = ((Container)c).getComponents();
            for (int i = 0; i < children.length; i++)
                list.addAll(find(children[i], type));
        }
        return list;
    }
}
