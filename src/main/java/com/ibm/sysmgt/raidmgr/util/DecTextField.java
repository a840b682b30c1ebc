package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.text.NumericTextField;

/**
 * Numeric text field which initializes to decimal scale.
 *
 */
public class DecTextField extends NumericTextField
{
    /**
     * Create a decimal NumericTextField with a given capacity and precision.
     * @param capacity The capacity of the field.
     * @param precision The precision of the field.
     */
    public DecTextField(double capacity, int precision) {
        super();
        setCapacity(capacity);
        setPrecision(precision);
        // Set last, after capacity and precision are in place.
        setToDecMode();
    }
}
