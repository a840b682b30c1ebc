package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/**
 * FilteredTextField.
 *
 * <p>Filters so that all input key and char events are first consumed and then
 * simulated if they pass <code>passesXXFilter()</code> and can be accepted by
 * the JTextField's underlying <code>Document</code> now.
 *
 * <p>Subclasses filter by selectively reimplementing (overriding)
 * <code>passesXXFilter()</code> and returning true for those
 * <code>key</code> and <code>char</code> events that are acceptable.
 *
 * <p>The default implementation is to simply return false for
 * everything so that no <code>key</code> or <code>char</code>
 * events actually do anything.
 *
 * <p>This architecture allows blocking as early as possible and
 * relies on JTextField functionality not implemented here
 * (ToolTips, Cut, Copy, Paste, etc...).
 *
 * <p>The main focus of this implementation is to disallow
 * undesireable <code>key</code> or <code>char</code>
 * events from entering the Document to begin with.
 *
 * <p>For example, a <code>NumericTextField</code> should not take
 * <code>key codes</code>. And, <code>char</code>s must be numeric.
 *
 */
public class FilteredTextField extends JTextField implements KeyListener {

/**
 * Snapshot of the text taken at the start of each key event; the handlers edit this copy and write
 * it back with setText, so it must be refreshed before any handler runs.
 */
private String text;
private String left, right;
private int pos;
private int length;
/**
 * Maximum text length accepted by keyTyped; a typed character is refused once the text already has
 * this many characters and nothing is selected.
 */
private int limit;
/**
 * Tracked by hand from VK_SHIFT and VK_CONTROL press and release, because keyPressed consumes
 * those events itself.
 */
private boolean isShiftPressed;
private boolean isControlPressed;

// Subclass filters and checks, and implements filter behavior
// Two types of filterings occur:
//   (1) filter out undesired char and key events that should never be allowed in
//   (2) filter out undesired char and key events that cannot be accepted NOW

/**
 * Filter out undesireable <code>KeyEvent.CHARs</code>.
 * Subclasses implement their filtering knowledge.
 *
 * @return true if the event is acceptable for processing.
 *
 */
boolean passesCharFilter(char key) {
	// Default rejects every character, so a plain FilteredTextField cannot be typed into until a
	// subclass overrides this.
	return false;
}

/**
 * Filter out undesireable <code>KeyEvent.KEYs</code>.
 * Only the editing and navigation keys handled by this class pass.
 * Again, subclasses implement the filtering knowledge. 
 *
 * @return true if the event is acceptable for processing.
 *
 */		
boolean passesKeyFilter(int key) {
	switch (key) {
        	case KeyEvent.VK_BACK_SPACE: 
        	case KeyEvent.VK_ENTER:
		case KeyEvent.VK_LEFT: 
        	case KeyEvent.VK_RIGHT: 
        	case KeyEvent.VK_DELETE:
        	case KeyEvent.VK_SHIFT:
        	case KeyEvent.VK_CONTROL:
        	case KeyEvent.VK_HOME:
        	case KeyEvent.VK_END:

			// Shift and Control must pass so their pressed state gets recorded for selection moves
			// and clipboard shortcuts.
			return true;

		default:
			return false;
	}
}

/**
 * Filter out only the key or character.
 * Note that presumably this filter is more restrictive than
 * <code>passesCharFilter</code> or/and <code>passesKeyFilter</code>.
 * So, this interface is useful when, for example, a char that would be
 * acceptable to validate in, is nevertheless rejected for another reason.
 *
 * @return true if the key or char is acceptable for processing.
 *
 */
boolean canTypeCharNow(char c) { 
	// Default rejects every character; handleChar calls this again after a selection is replaced,
	// so a subclass sees the caret at the selection start.
	return false;
}

boolean canTypeKeyNow(int c) { 
	return false;
}

/** 
 * Creates a <code>FilteredTextField</code> with the given text and length limit.
 */
public FilteredTextField(String tx, int l) {
	super(tx);
	limit = l;

	// The field listens to its own keys; the key handlers are final so subclasses change behaviour
	// only through the filter methods.
	addKeyListener(this);
}

public FilteredTextField(int l) {
	this("", l);
}

public FilteredTextField(String tx) {
	// 512 is the default length limit when none is given.
	this(tx, 512);
}

public FilteredTextField() {
	this("", 512);
}

// The key event processing methods control the input into the
// Document associated with this TextField.
// That is, these methods consume key events so the only
// changes that occur to the text are those that occur as a
// result of explicit action from within the following methods.
// Also, only those key events that pass the appropriate filter (*) are processed.

public final void keyTyped(KeyEvent e) {
	char c = e.getKeyChar();

	// Consume the event so that we can handle the event manually
	e.consume();
        // getText is overridden to turn commas into periods, so the snapshot and every edit made
        // from it store periods.
        text = getText();
        pos = getCaretPosition();
	length = text.length();

	// Filters (1) and (2)	
	if (!passesCharFilter(c) || !canTypeCharNow(c) || e.isAltDown()) {
		return;
	}

	// Screen out in case character would add more than capacity.
	if (getSelectedText() == null && length >= limit) {
		return;
	}

	c = getDisplayChar(c);

	handleChar(c);	
}

public final void keyPressed(KeyEvent e) {
	int k = e.getKeyCode();

	// Consume the event so that we can manually handle the event 
	if (!e.isAltDown())
		e.consume();

        text = getText();
        pos = getCaretPosition();
	length = text.length();
	
	// Handle clipboard operations.
	if (isControlPressed() && k == KeyEvent.VK_C) {
		copy();
	} else if (isControlPressed() && k == KeyEvent.VK_X) {
		cut();
		// Cut and paste change the text without going through handleChar, so the change event has
		// to be fired here.
		fireChangeEvent();
	} else if (isControlPressed() && k == KeyEvent.VK_V) {
		paste();
		fireChangeEvent();
	}

	// Filters (1) and (2)	
	// Check if its ok to type this key now.
	if (!passesKeyFilter(k) || !canTypeKeyNow(k) || e.isAltDown()) {
		return;
	}
	
	switch (e.getKeyCode()) {
		case KeyEvent.VK_BACK_SPACE: handleBackSpace(); break;
		case KeyEvent.VK_DELETE: handleDelete(); break;
		case KeyEvent.VK_LEFT: handleLeft(); break;
		case KeyEvent.VK_RIGHT: handleRight(); break;
		case KeyEvent.VK_HOME: handleHome(); break;
		case KeyEvent.VK_END: handleEnd(); break;
		case KeyEvent.VK_ENTER: handleEnter(); break;
		case KeyEvent.VK_SHIFT: setShiftPressed(true); break;
		case KeyEvent.VK_CONTROL: setControlPressed(true); break;
	}
}

public final void keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
		setShiftPressed(false);
	} else if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
		setControlPressed(false);
	}

	// Every release is consumed, including Alt ones, unlike keyPressed.
	e.consume();
}

protected void setShiftPressed(boolean b) {
	isShiftPressed = b;
}

protected boolean isShiftPressed() {
	return isShiftPressed;
}

protected void setControlPressed(boolean b) {
	isControlPressed = b;
}

protected boolean isControlPressed() {
	return isControlPressed;
}

// Handler methods

// Handle backspace.
// If text is selected, then removes the selected text,
//	and moves the cursor to the beginning of the text.
// Else if the cursor is not at the beginning of the text,
//	then moves the cursor to the left, and removes a character.
void handleBackSpace() {
	int s, e;

	if (getSelectedText() != null) {
		s = getSelectionStart();
		e = getSelectionEnd();

		left = text.substring(0, s);
		right = text.substring(e, length);

		setText(left + right);
		setCaretPosition(s);
	} else if (pos > 0) {
		// Example: text "abc" with caret at 2 becomes "ac" with the caret at 1.
		left = getText().substring(0, pos - 1);
		right = getText().substring(pos, length);

		setText(left + right);
		setCaretPosition(pos - 1);
	} else {
		return;
	}

	fireChangeEvent();
}

void handleDelete() {
	int s, e;

	if (getSelectedText() != null) {
		s = getSelectionStart();
		e = getSelectionEnd();

		left = text.substring(0, s);
		right = text.substring(e, length);

		setText(left + right);
		setCaretPosition(s);
	} else if (pos < length) {
		left = text.substring(0, pos);
		// Example: text "abc" with caret at 1 becomes "ac" and the caret stays at 1.
		right = text.substring(pos + 1, length);

		setText(left + right);
		setCaretPosition(pos);
	} else {
		return;
	}

	fireChangeEvent();
}

void handleLeft() {
	if (pos <= 0) {
		return;
	} 
	if (isShiftPressed()) {
		// moveCaretPosition keeps the mark where it is, so holding Shift extends the selection.
		moveCaretPosition(pos - 1);
	} else {
		setCaretPosition(pos - 1);
 	}
}
		
void handleRight() {
	if (pos >= length) {
		return;
	} 
	if (isShiftPressed()) {
		moveCaretPosition(pos + 1);
	} else {
		setCaretPosition(pos + 1);
	}

}
		
void handleHome() {
	if (pos <= 0) {
		return;
	} 
	if (isShiftPressed()) {
		moveCaretPosition(0);
	} else {
		setCaretPosition(0);
	}
}
		
void handleEnd() {
	if (pos >= length) {
		return;
	} 
	if (isShiftPressed()) {
		moveCaretPosition(length);
	} else {
		setCaretPosition(length);
	}
}
		
void handleEnter() {
	fireActionPerformed();
}

// Add the character and move the cursor to the position after the addition
void handleChar(char c) {
	int s, e;

	// If text is selected, then replace the selection with the character.
	if (getSelectedText() != null) {
		s = getSelectionStart();
		e = getSelectionEnd();

		left = text.substring(0, s);
		right = text.substring(e, length);

		// The caret is collapsed to the selection start before the check, so a refused character
		// still clears the highlight but keeps the text.
		setCaretPosition(s);

		// Don't if the character cannot be typed now.
		if (!canTypeCharNow(c)) {
			return;
		}

		// Update the Document
		setText(left + c + right);
		setCaretPosition(s + 1);

	// Insert the character at the current position
	} else if (length == 0) { 
		setText(text + c);
		setCaretPosition(1);
	} else if (pos < length) { 
		left = text.substring(0, pos);
		right = text.substring(pos, length);

		// Insert the character at the current position
		setText(left + c + right);
		setCaretPosition(pos + 1);
	} else {
		setText(text + c);
		setCaretPosition(pos + 1);
	}
		
	fireChangeEvent();
}

// Helper methods that subclass can implement if necessary.                                  

char getDisplayChar(char c) {
    return c;
}

public void setTextLimit(int l) {
	limit = l;
}

public String getText() {
	// Commas are always reported as periods, so callers parsing decimals see one separator.
	return super.getText().replace(',', '.');
}

public void setText(String tx) {
	super.setText(tx);
}

/**
 * No-op here; subclasses that limit values override it.
 */
public void setCapacity(double c) {
}

// Event handling.

private ChangeSupport changeSupport;
                                                                                
/**
 * Created lazily, so fireChangeEvent can safely run before any listener is added.
 */
private ChangeSupport getChangeSupport() {
	if (changeSupport == null)
		changeSupport = new ChangeSupport(this);
	return changeSupport;
}

public void addChangeListener(ChangeListener l) {
	getChangeSupport().addChangeListener(l);
}

public void removeChangeListener(ChangeListener l) {
	getChangeSupport().removeChangeListener(l);
}

protected void fireChangeEvent() {
	getChangeSupport().fireChange();
}                                                                                
}
