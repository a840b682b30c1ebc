/*
 * Shows an AWT message box with read-only text and a single OK button. Clicking OK, pressing Enter
 * on the button, or closing the window all call dispose, which notifies each registered
 * DisposeDialogListener before the window is released. Showing the dialog centers it on the parent
 * frame, or on the screen when the frame's position is unavailable.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class OkDialog extends Dialog implements ActionListener {
	/**
	 * Used for centering in setVisible, which calls frame.getSize without a null check.
	 */
	private Frame frame;
	Button button;
	/**
	 * Listeners are called in the order they were added, and a listener added twice is called
	 * twice.
	 */
	private Vector disposeDialogListeners = new Vector();

	public OkDialog(Frame parent, String title, boolean modal,
			String textString) {
		super(parent, title, modal);

		frame = parent;

		setLayout(new BorderLayout());

		Panel panel = new Panel();

		TextArea text_area = new TextArea(textString, 2, 80,
				TextArea.SCROLLBARS_NONE);
		text_area.setEditable(false);
		panel.add(text_area);
		button = new Button(JCRMUtil.getNLSString("ok"));
		Panel panel2 = new Panel();
		panel2.add(button);

		add(panel, "Center");
		add(panel2, "South");

		button.addActionListener(this);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		button.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				button.requestFocus();
			} // focusGained
		} // FocusAdapter

		);

		button.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				switch (event.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// Enter closes the dialog through dispose, so listeners are notified just as
					// for a click.
					dispose();
					break;
				default:
					break;
				} // switch
			} // keyPressed()
		} // KeyAdapter()

		); // addKeyListener()

		pack();

	} // OkDialog constructor

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// The width is raised to at least 600 while the height is always forced to 130, so 450x200
		// becomes 600x130.
		if (d.getWidth() < 600.0)
			d.width = 600; // keep it from getting too narrow
		d.height = 130;
		return d;
	}

	// Centers the dialog on the frame, or on the screen if the frame is not showing
	public void setVisible(boolean bool) {

		if (bool) {
			Dimension df = frame.getSize(), dd = getSize();
			// This is the offset that centers the dialog on the frame: an 800x600 frame and a
			// 600x130 dialog give (100, 235).
			Dimension dx = new Dimension(df.width / 2 - dd.width / 2, df.height
					/ 2 - dd.height / 2);

			Point p = new Point(0, 0);
			try {
				p = frame.getLocationOnScreen();
				p.x += dx.width;
				p.y += dx.height;
			} catch (java.awt.IllegalComponentStateException e) {
				Dimension dfake = Toolkit.getDefaultToolkit().getScreenSize();
				p.x += (dfake.width / 2) - dd.width / 2;;
				p.y += dfake.height / 2 - dd.height / 2;

			} // catch()

			setLocation(p);
		} //bool

		pack();
		super.setVisible(bool);
	}

	// only if the button is selected we terminate this dialog
	public void actionPerformed(ActionEvent e) {
		dispose();
	}

	public void dispose() {
		// Listeners run before the window is released, and every call to dispose notifies them
		// again.
		this.notifyDisposeDialogListeners();
		super.dispose();
	} // dispose()

	public void addDisposeDialogListener(DisposeDialogListener listener) {
		this.disposeDialogListeners.addElement(listener);
	} // addDisposeDialogListener()

	public void removeDisposeDialogListener(DisposeDialogListener listener) {
		this.disposeDialogListeners.removeElement(listener);
	} // removeDisposeDialogListener()

	public void notifyDisposeDialogListeners() {
		Enumeration listenerEnum = this.disposeDialogListeners.elements();
		while (listenerEnum.hasMoreElements()) {
			DisposeDialogListener listener = (DisposeDialogListener) listenerEnum
					.nextElement();
			listener.disposedDialog();
		} // while
	} // notifyDisposeDialogListeners()

} // Class OkDialog
