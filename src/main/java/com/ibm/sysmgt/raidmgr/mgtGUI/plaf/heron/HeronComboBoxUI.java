/*
 * Combo box UI that adds keyboard bindings on top of the basic ones and binds Delete in an
 * editable text editor.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class HeronComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI( JComponent c ) {
	return new HeronComboBoxUI();
    }

    /**
     * Runs after the superclass bindings so these entries replace any for the same keys: Up and
     * Down step the selection, while Space, Enter and Alt with Up or Down toggle the popup.
     */
    protected void installKeyboardActions() {
	super.installKeyboardActions();

    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN,
            0 ), "selectNext" );
    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ),
            "selectPrevious" );
    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_SPACE,
            0 ), "togglePopup" );
    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN,
            KeyEvent.ALT_MASK ), "togglePopup" );
    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_UP,
            KeyEvent.ALT_MASK ), "togglePopup" );
    comboBox.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,
            0 ), "togglePopup" );

	// Only an editor backed by a JTextField gets Delete bound to delete-next, removing the
	// character after the caret.
	ComboBoxEditor editor = comboBox.getEditor();
	Component c = editor.getEditorComponent();
	if ( c instanceof JTextField ) {
	    JTextField tf = (JTextField) c;
	    InputMap iMap = tf.getInputMap();
	    tf.getActionMap();
	    iMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ),
		"delete-next" );
	}
    }

}
