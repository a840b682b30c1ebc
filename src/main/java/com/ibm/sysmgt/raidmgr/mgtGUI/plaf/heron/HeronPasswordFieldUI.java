/*
 * Keeps password fields editable and navigable from the keyboard. After the basic UI installs, it
 * fills in bindings for Delete, Backspace, Left and Right. A key is bound to the standard
 * text-editing action name only when its current binding resolves to no action in the component's
 * action map. Any working binding is left in place.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.JTextComponent;

public class HeronPasswordFieldUI extends BasicPasswordFieldUI
{

    /**
     * Returns the <code>PasswordFieldUI</code>
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new HeronPasswordFieldUI();
    }

    /**
     * Set the customized preferences into the text component <code>c</code>.
     */
    public void installUI(JComponent c)
    {
        super.installUI(c);
        if (c instanceof JTextComponent)
        {
            installAdditionalKeyboardActions(c);
        }
    }

    /**
     * Sets necessary key bindings and actions for DEL, BS, left and right
     * arrows.
     */
    protected void installAdditionalKeyboardActions(JComponent c)
    {

        // getInputMap() with no argument returns the WHEN_FOCUSED map, so these bindings apply
        // only while the field has focus.
        InputMap inMap = c.getInputMap();
        ActionMap aMap = c.getActionMap();
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        // Checking the resolved action rather than the input map alone also repairs keys that are
        // bound to a name with no matching action.
        if (aMap.get(inMap.get(key)) == null)
        {
            inMap.put(key, "delete-next");
        }

        key = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0);
        if (aMap.get(inMap.get(key)) == null)
        {
            // c.getInputMap() is the same map as inMap, so this writes to the map that was just
            // checked.
            c.getInputMap().put(key, "delete-previous");
        }
        key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        if (aMap.get(inMap.get(key)) == null)
        {
            c.getInputMap().put(key, "caret-backward");
        }
        key = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        if (aMap.get(inMap.get(key)) == null)
        {
            c.getInputMap().put(key, "caret-forward");
        }
    }
}
