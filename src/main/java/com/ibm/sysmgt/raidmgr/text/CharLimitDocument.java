package com.ibm.sysmgt.raidmgr.text;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that limits the number of characters allowed in the document.
 * Any attempt by the user to exceed the limit (either by typing or pasting
 * text into the document) will result in no text or partial text inserted
 * into the document.
 * 
 */
public class CharLimitDocument extends PlainDocument {
    
    /**
     * The default character limit used when no limit is specified is 512.
     */
    public static final int DEFAULT_CHAR_LIMIT = 512;
    
    
    // The character limit for this document.
    private int charLimit;
    
    
    /**
     * Creates a new <code>CharLimitDocument</code> with the character limit
     * set to the default value of 512 and has no text.
     */
    public CharLimitDocument() {
        this(CharLimitDocument.DEFAULT_CHAR_LIMIT, "");
    }
    
    /**
     * Creates a new <code>CharLimitDocument</code> with the given character
     * limit and has no text.
     * @param charLimit the character limit for this document.  Must be greater
     * than 0.
     * @throws IllegalArgumentException if the charLimit is less than 1.
     */
    public CharLimitDocument(int charLimit) {
        this(charLimit, "");
    }
    
    /**
     * Creates a new <code>CharLimitDocument</code> with the given character
     * limit and initial text.
     * @param charLimit the character limit for this document.  Must be greater
     * than 0.
     * @throws IllegalArgumentException if the charLimit is less than 1.
     */
    public CharLimitDocument(int charLimit, String text) {
        // The limit is set before the initial text goes in, so initial text longer than the limit
        // is cut to fit.
        this.setCharacterLimit(charLimit);
        try {
            // This dispatches to a subclass's insertString before the subclass constructor has
            // run. With empty text it returns at once and touches no subclass fields.
            this.insertString(0, text, null);
        } catch (Exception e) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
    }
    
    /**
     * Removes the text and inserts it again, so it passes through insertString under the current
     * limit and any subclass rules.
     */
    public void resetText() {
        try {
            String newText = this.getText(0, this.getLength());
            this.remove(0, this.getLength());
            this.insertString(0, newText, null);
        } catch (Exception e) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            e.printStackTrace();
        }
    }
    
    /**
     * Sets the character limit for this document.
     * @param charLimit the character limit for this document.
     * @throws IllegalArgumentException if charLimit is less than one.
     */
    public void setCharacterLimit(int charLimit) {
        // Zero or negative limits are rejected before the field changes.
        if (charLimit <= 0) 
            throw new IllegalArgumentException("Character limit must be greater than zero");
        this.charLimit = charLimit;
        this.resetText();
    }
    
    /**
     * Inserts some content into the document.
     * Inserting content causes a write lock to be held while the
     * actual changes are taking place, followed by notification
     * to the observers on the thread that grabbed the write lock.
     * <p>
     * This method is thread safe, although most Swing methods
     * are not.
     *
     * @param offs the starting offset >= 0.
     * @param str the string to insert; does nothing with null/empty strings.
     * @param a the attributes for the inserted content.
     * @exception BadLocationException  the given insert position is not a valid 
     *   position within the document.
     * @see Document#insertString
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) return;
        if ("".equals(str)) return;
        
        // Check the resulting length to make sure it isn't greater than charLimit
        int futureLength = this.getLength() + str.length();
        if (futureLength > this.charLimit) {
            // Keeps only the leading characters that fit, inserted at offs. For example, with
            // limit 5 and 3 characters present, inserting "abcd" gives futureLength 7, so "ab" is
            // inserted.
            str = str.substring(0, str.length() - (futureLength - this.charLimit));
        }
        
        super.insertString(offs, str, a);
    }    
    
}
