package com.ibm.sysmgt.raidmgr.text;

import com.ibm.sysmgt.raidmgr.util.ChangeSupport;

import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A numeric text field that only allows numbers to be typed into it,
 * and numbers that are within a given range.  This text field can act
 * in either integer or decimal mode.
 * <br><br>
 * This component also allows for a precision to be set, if this is a
 * decimal-only text field.
 * 
 */
public class NumericTextField extends JTextField implements DocumentListener {

    ///////  Private Members  ///////
    // Change support used to notify change listeners of changes to this component.
    private ChangeSupport changeSupport;
    
    // The actual numeric document for this component.
    private NumericDocument model;
    
    // Determines if this class should forward change events from the document
    // model to this component's change listeners.
    private boolean forwardChangeEvt = true;
    
    
    /**
     * Creates a new <code>NumericTextField</code> set in integer mode.
     */    
    public NumericTextField() {
        // The document model comes from createDefaultModel().
        this.getDocument().addDocumentListener(this);
        // The listener is added after JTextField's constructor has installed the document from
        // createDefaultModel.
        this.setInputVerifier(new NumericInputVerifier());
    }
    
    
    /**
     * Sets the text of this <code>NumericTextField</code>.
     * @param text the new text value.
     */
    public void setText(String text) {
        // Changes made from code are hidden from change listeners, so only user edits fire change
        // events. The flag is set back to true afterwards.
        this.forwardChangeEvt = false;
        super.setText(text);
        this.forwardChangeEvt = true;
    }
    

    /**
     * Sets the maximum value of this numeric text field.
     * @param capacity the new maximum value.
     */    
    public void setCapacity(int capacity) {
        this.forwardChangeEvt = false;
        // The int capacity is widened to double. Only the maximum changes; the minimum stays as it
        // is.
        this.getDoc().setMax(capacity);
        this.forwardChangeEvt = true;
    }
    
    /**
     * Sets the maximum value of this numeric text field.
     * @param capacity the new maximum value.
     */    
    public void setCapacity(double capacity) {
        this.forwardChangeEvt = false;
        this.getDoc().setMax(capacity);
        this.forwardChangeEvt = true;
    }    
    
    /**
     * Sets the precision of this numeric text field.
     * @param precision the number of digits to allow after the period; this value
     * is only used if the text field is in decimal mode.
     */
    public void setPrecision(int precision) {
        this.forwardChangeEvt = false;
        this.getDoc().setPrecision(precision);
        this.forwardChangeEvt = true;
    }
    
    /**
     * Switches this numeric text field to integer mode.
     */
    public void setToIntMode() {
        this.forwardChangeEvt = false;
        this.getDoc().setMode(NumericDocument.INTEGER_MODE);
        this.forwardChangeEvt = true;
    }
    
    /**
     * Switches this numeric text field to decimal mode.
     */
    public void setToDecMode() { 
        this.forwardChangeEvt = false;
        this.getDoc().setMode(NumericDocument.DECIMAL_MODE);
        this.forwardChangeEvt = true;        
    }
    
    /**
     * Returns the current mode of this text field.
     */
    public int getMode() { return this.getDoc().getMode(); }
    
    /**
     * Create the document model for the text field.
     */
    protected Document createDefaultModel() {
        // JTextField's constructor calls this before this class's fields are initialised, hence
        // the lazy getDoc. The model field must keep no initializer, or it would be reset to null
        // after super() and a second document would be created.
        return this.getDoc();
    }
    
    protected NumericDocument getDoc() {
        if (this.model == null) {
            this.model = new NumericDocument();
        } return this.model;
    }
    
    /** 
     * Get the change support object.  Will create the support if 
     * necessary.
     */
    private ChangeSupport getChangeSupport() {
        if (this.changeSupport == null) {
            this.changeSupport = new ChangeSupport(this);
        } return this.changeSupport;
    }
    
    /**
     * Adds a change listener to this component.  The component determines
     * when events are fired.
     * @param l the change listener to add.
     */
    public void addChangeListener( ChangeListener l ) {
        this.getChangeSupport().addChangeListener( l );
    }
    
    /**
     * Removes a change listener from this component.
     * @param l the chagne listener to remove from this component.
     */
    public void removeChangeListener( ChangeListener l ) {
        this.getChangeSupport().removeChangeListener( l );
    }
    
    // Fires a change event to the change listeners.
    private void fireChangeEvent() {
        // While the flag is false, document events are dropped, not queued for later.
        if (this.forwardChangeEvt)
            this.getChangeSupport().fireChange();
    }    
    
    // From the DocumentListener interface.
    public void changedUpdate(DocumentEvent evt) {
        // Every kind of document event maps to the same single change event.
        this.fireChangeEvent();
    }
   
    // From the DocumentListener interface.
    public void insertUpdate(DocumentEvent evt) {
        this.fireChangeEvent();
    }
    
    // From the DocumentListener interface.
    public void removeUpdate(DocumentEvent evt) {
        this.fireChangeEvent();
    }    
}
