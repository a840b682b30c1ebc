package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.DataValue;

import java.io.Serializable;

/**
 * An attribute is a piece of information that can be looked up in an inventory. Examples of
 * attributes are Name, Uuid, and Model. Attributes are encoded as key/value pairs
 */
public class Attribute implements Serializable {

    /**
     * Serialized form id; DirectorEventLog declares the same number, so the id alone does not tell
     * the two classes apart.
     */
    static final long serialVersionUID = -5211320047777772185L;

    /**
     * the unique identifier for this Attribute
     */
    private String id;

    /**
     * The label displayed to the user
     */
    private String label;

    /**
     * The value associated with the Attribute
     */
    private DataValue value;

    private String stringValue;

    /**
     * Leaves every field null, including stringValue, which the public constructors never leave
     * null unless null is passed.
     */
    protected Attribute() {
    } // for subclasses

    /**
     * @param id  unique identifier
     * @param label label
     * @param value value
     */
    public Attribute( String id, String label, DataValue value) {
        // Defaults the string form to empty rather than null, so getStringValue returns "" until
        // it is set.
        this( id, label, value, "");
    }

    /**
     * @param id  unique identifier
     * @param label label
     * @param value value
     * @param stringValue a string representation of the value
     */
    public Attribute( String id, String label, DataValue value, String stringValue) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.stringValue = stringValue;
    }


    /**
     * @return unique identifier
     */
    public String getId() {
        return id;
    }

    /**
     * @param newId unique identifier
     */
    public void setId(String newId) {
        this.id = newId;
    }

    /**
     * @return label (user visible)
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param newLabel  label
     */
    public void setLabel(String newLabel) {
        this.label = newLabel;
    }

    /**
     * @return value
     */
    public DataValue getValue() {
        return value;
    }

    /**
     * @param value value
     */
    public void setValue( DataValue value) {
        this.value = value;
    }

    /**
     * @return stringValue
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * @param stringValue stringValue
     */
    public void setStringValue( String stringValue) {
        this.stringValue = stringValue;
    }

    public String toString() {
        // stringValue is not part of the text, so two attributes that differ only in stringValue
        // print the same.
        return "Attr(id="+id+" label="+label+" value="+value+")";
    }

}
