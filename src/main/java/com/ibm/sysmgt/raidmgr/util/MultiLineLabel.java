/*
 * A read-only, word-wrapping text area made to look like a label in a dialog, using the dialog's
 * content pane background and a default JLabel font, and never taking focus.
 */
package com.ibm.sysmgt.raidmgr.util;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class MultiLineLabel extends JTextArea {
	
	
		public MultiLineLabel(String text, JDialog thisDialog) {
				super (text);
				setBackground(thisDialog.getContentPane().getBackground());
				setFont(new JLabel().getFont());
				setLineWrap(true);
				setWrapStyleWord(true);
				setEditable(false);
				
				setBorder(new EmptyBorder(5,5,5,5));
		}

	public boolean isFocusable() {
			return false;
	}	

}
