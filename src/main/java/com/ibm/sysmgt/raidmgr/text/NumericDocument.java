package com.ibm.sysmgt.raidmgr.text;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A document that only allows numerals to be typed into it.  It also
 * permits the use of the backspace operation to delete numerals.  It does
 * not have the intelligence to increment/decrement values.
 * 
 */
public class NumericDocument extends CharLimitDocument {
    
    /**
     * NumericInputVerifier compares modes with the literals 0 and 1, so these values must stay as
     * they are.
     */
    public static final int INTEGER_MODE = 0;
    public static final int DECIMAL_MODE = 1;
    public static final int DEFAULT_MODE = INTEGER_MODE;
    
    /**
     * With the default minimum of 0, the minus sign is always filtered out, because it is kept
     * only when min is below zero.
     */
    public static final double DEFAULT_MIN = 0;
    public static final double DEFAULT_MAX = Double.MAX_VALUE;
    
    public static final int DEFAULT_PRECISION = 3;
    
    
    ///////  Private Members  ///////
    // Current mode of the document.
    private int mode;
    
    // Maximum allowable value.
    private double max;
    
    // Minimum allowable value.
    private double min;
    
    // Precision of the decimal values.
    private int precision;
    
    // Buffer used for filtering.
    private StringBuffer filtered;
        
    // Buffer used for filtering.
    private StringBuffer buffer;
    
    
    
    /**
     * Creates a new <code>NumericDocument</code> set in integer mode.
     */
    public NumericDocument() {
        this(NumericDocument.DEFAULT_MODE,
             NumericDocument.DEFAULT_MIN,
             NumericDocument.DEFAULT_MAX,
             NumericDocument.DEFAULT_PRECISION);
    }
    
    /**
     * Creates a new <code>NumericDocument</code> with the given mode, range
     * and precision.
     * @param max the maximum value allowed for this component.
     */
    public NumericDocument(int mode, double min, double max, int precision) {
        // Initialize member variables.
        this.mode = mode;
        // Nothing is validated here, so min may exceed max. Only setMin and setMax clamp one
        // against the other.
        this.min = min;
        this.max = max;
        this.precision = precision;
        // Both buffers are reused for every insert and cleared at the start of insertString.
        this.filtered = new StringBuffer();
        this.buffer = new StringBuffer();
    }
    
    /**
     * Set the mode of this document.  This sets what kind of values are
     * allowed.  This component can only be set to INTEGER_MODE or
     * DECIMAL_MODE; any other value is ignored.
     * @param m the new mode.
     */
    public void setMode(int m) {
        // Unknown modes are ignored. The text is re-filtered only when the mode actually changes;
        // for example, switching "1.5" to integer mode gives "15".
        switch (m) {
            case NumericDocument.INTEGER_MODE:
                if (this.mode != m) {
                    this.mode = NumericDocument.INTEGER_MODE;
                    this.resetText();
                }
                break;
            case NumericDocument.DECIMAL_MODE:
                if (this.mode != m) {
                    this.mode = NumericDocument.DECIMAL_MODE;
                    this.resetText();
                } 
                break;
        }
    }
    
    /**
     * Retruns the current mode of this document.
     */
    public int getMode() { return this.mode; }
    
    /**
     * Sets the maximum value allowed.  If the current value of the document
     * is larger than this value, the document's text will be set to the new
     * maximum value.
     * @param max the new value of the maximum variable.
     */
    public void setMax(double maximum) {
        // If the current value of this document is larger than this new
        // maximum value, we need to reset the text.
        double oldMax = this.max;
        // max never drops below min; for example, with min 10, setMax(5) makes max 10. Raising max
        // cannot invalidate the text, so it is re-filtered only when max goes down.
        this.max = Math.max(this.min, maximum);
        if (oldMax > this.max) this.resetText();
    }
    
    /**
     * Sets the minimum value allowed.  If the current value of the document
     * is smaller than this value, the document's text will be set to the new
     * minimum value.
     * @param min the new value of the minimum variable.
     */
    public void setMin(double minimum) {
        // If the current value of this document is smaller than this new
        // mininum value, we need to reset the text.
        double oldMin = this.min;
        // min never rises above max. The text is re-filtered only when min goes up.
        this.min = Math.min(this.max, minimum);
        if (oldMin < this.min) this.resetText();
    }    
    
    /**
     * Sets the precision for this document.  This value indicates the number
     * of decimal points after the period.
     * Note that this value will only be used if the NumericDocument is in
     * decimal mode.
     * @param precision the new precision.
     */
    public void setPrecision(int precision) {
        // Negative precision is ignored. Re-filtering cuts extra decimals; for example, "2.345" at
        // precision 1 becomes "2.3".
        if (precision >= 0) {
            this.precision = precision;
            this.resetText();
        }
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
     * @param offs  the starting offset >= 0
     * @param str  the string to insert; does nothing with null/empty strings
     * @param a the attributes for the inserted content
     * @exception BadLocationException  the given insert position is not a valid 
     *   position within the document
     * @see Document#insertString
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) return;
        if ("".equals(str)) return;
        
        // Clear the buffer and the filter buffer.
        this.buffer.delete(0, this.buffer.length());
        // Clamping calls insertString again, which clears these buffers again. The outer call
        // reads neither buffer after that call.
        this.filtered.delete(0, this.filtered.length());
        
        switch (this.mode) {
            case INTEGER_MODE:
                this.intInsertString(offs, str, a);
                break;
            case DECIMAL_MODE:
                this.decInsertString(offs, str, a);
                break;                
            default:
                throw new IllegalStateException("Invalid mode: " + this.mode);
        }
    } // End Insert String
    
    
    /**
     * <p>This is a private implementation of InsertString.
     * <p>This will handle inserting text if the document is in integer mode.
     * </p>
     * @param offs  the starting offset >= 0
     * @param str  the string to insert; does nothing with null/empty strings
     * @param a the attributes for the inserted content
     * @exception BadLocationException  the given insert position is not a valid 
     *   position within the document
     * @see Document#insertString
     */
    private void intInsertString(int offs, String str, AttributeSet a) throws BadLocationException {
        
        // Process the new string first.
        this.buffer.insert(0, str);
        // Loop through the buffer this.  Remove the bad characters.
        for (int i = 0; i < this.buffer.length(); i++) {
            char c = this.buffer.charAt(i);
            // Only digits are kept, plus a leading '-' that is the first character inserted at
            // offset 0 while min is below zero. For example, typing "1a2" inserts "12".
            if (Character.isDigit(c)) this.filtered.append(c); // Only allow digits in the string.
            else if ((c == '-') && (offs == 0) && (i == 0) && (this.min < 0)) {
                this.filtered.append(c); // Add the negative sign if negative numbers are permitted.
            } // End if c is a numeral
        } // End for loop.
        
        // Clean up the buffer.
        this.buffer.delete(0, this.buffer.length());
        
        
        // Process the new string in appropriately.
        this.buffer.insert(0, this.getText(0, this.getLength()));
        // buffer now holds the whole text as it would read after the insert and is used only for
        // the range check. Only filtered is actually inserted.
        this.buffer.insert(offs, this.filtered.toString());
        
        // Construct the new string.
        // If the string length is zero, just return without doing anything
        // since the combination of text to insert and old text does not
        // produce any text.  This can only really happen if the user
        // accidentally types the backspace key when there is no text
        // in the document.
        if (this.buffer.length() == 0) return;
        // If this is only a minus sign, just go with it.  More data will be
        // coming along which will update the actual value that follows.
        if ((this.buffer.length() == 1) && (this.buffer.charAt(0) == '-')) {
            // A lone "-" cannot be parsed, so it goes in without a range check.
            super.insertString(offs, this.filtered.toString(), a);
        }
        
        else {
            // Verify the new string is within the maximum and minimum ranges.
            int val = 0;
            try {
                // If parsing fails, nothing is inserted. That covers values beyond int range, such
                // as "99999999999", so in integer mode the default max of Double.MAX_VALUE never
                // applies.
                val = Integer.parseInt(this.buffer.toString());
            } catch (Exception e) {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                return;
            } // End try/catch
        
            // Removes all text and replace it with the minimum/maximum value
            // if exceeding the limit.
            if (val < this.min) {
                // An out-of-range value replaces the whole text with the bound, and that bound
                // passes through insertString again. For example, with min 10, typing "5" shows
                // "10"; with max 100, typing "5" after "20" gives "100".
                this.remove(0, this.getLength());
                this.insertString(0, Integer.toString((int) this.min), a);
            }
            else if (val > this.max) {
                this.remove(0, this.getLength());
                this.insertString(0, Integer.toString((int) this.max), a);
            }
            // Otherwise, do the regular inserstion.
            else super.insertString(offs, this.filtered.toString(), a);
        } // End else
    } // End Int Insert String     
    
    
    /**
     * <p>This is a private implementation of InsertString.
     * <p>This will handle inserting text if the document is in double mode.
     * </p>
     * @param offs  the starting offset >= 0
     * @param str  the string to insert; does nothing with null/empty strings
     * @param a the attributes for the inserted content
     * @exception BadLocationException  the given insert position is not a valid 
     *   position within the document
     * @see Document#insertString
     */
    private void decInsertString(int offs, String str, AttributeSet a) throws BadLocationException {
        
        // Get the location of the decimal point.
        int pointIndex = this.getText(0, this.getLength()).indexOf(".");
        
        // Process the new string first.
        this.buffer.insert(0, str);
        // Loop through the buffer this.  Remove the bad characters.
        for (int i = 0; i < this.buffer.length(); i++) {
            // If we are inserting a value outside of the maximum precision,
            // break out of the loop.
            if ((pointIndex != -1) && ((pointIndex + this.precision + 1) == (i + offs))) break;
            char c = this.buffer.charAt(i);
            if (Character.isDigit(c)) this.filtered.append(c); // Only allow digits in the string.
            else if ((c == '-') && (offs == 0) && (i == 0) && (this.min < 0)) {
                this.filtered.append(c); // Add the negative sign if negative numbers are permitted.
            }
            else if ((c == '.') && (pointIndex == -1)) { // Only allow one decimal point.
                // Stored as an absolute position so that the precision check also applies to the
                // rest of this same insert.
                this.filtered.append(c);
                // Save the location of the decimal point.
                pointIndex = offs + i;
            }
        } // End for loop.
        
        // Clean up the buffer.
        this.buffer.delete(0, this.buffer.length());

        // Process the new string in appropriately.
        this.buffer.insert(0, this.getText(0, this.getLength()));
        // As in integer mode, buffer is used only for the range check, and only filtered is
        // inserted.
        this.buffer.insert(offs, this.filtered.toString());
        
        // Construct the new string.
        // If the string length is zero, just return without doing anything.
        // since the combination of text to insert and old text does not
        // produce any text.  This can only really happen if the user
        // accidentally types the backspace key when there is no text
        // in the document.
        if (this.buffer.length() == 0) return;
        // If this is only a minus sign, just go with it.  More data will be
        // coming along which will update the actual value that follows.
        if ((this.buffer.length() == 1) && 
            ((this.buffer.charAt(0) == '-') || this.buffer.charAt(0) == '.'))
            super.insertString(offs, this.filtered.toString(), a);
        else if ((this.buffer.length() == 2) && 
                 (this.buffer.charAt(0) == '-') && (this.buffer.charAt(1) == '.')) 
            super.insertString(offs, this.filtered.toString(), a);        
        else {
            // Verify the new string is within the maximum and minimum ranges.
            double val = 0;
            // Reached only when the text is more than a lone "-", "." or "-". Those three cannot
            // be parsed, so they are inserted unchecked above.
            try {
                val = Double.parseDouble(this.buffer.toString());
            } catch (NumberFormatException e) {
                // Text that won't parse, such as "--1", is dropped silently. Unlike integer mode,
                // nothing is logged.
                return;
            } // End try/catch
        
            // Removes all text and replace it with the minimum/maximum value
            // if exceeding the limit.
            if (val < this.min) {
                this.remove(0, this.getLength());
                // Bounds are inserted in Double.toString form; for example, a max of 100 is
                // written as "100.0".
                this.insertString(0, Double.toString(this.min), a);
            }
            else if (val > this.max) {
                this.remove(0, this.getLength());
                this.insertString(0, Double.toString(this.max), a);
            }
            // Otherwise, do the regular inserstion.
            else super.insertString(offs, this.filtered.toString(), a);
        } // End else
    } // End DecInsert String     
    
    
}
