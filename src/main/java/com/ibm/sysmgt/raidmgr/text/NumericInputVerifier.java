/*
 * Accepts a NumericTextField's text only if it parses in the field's mode (0 integer, 1 decimal)
 * and rewrites it in canonical form, so "007" becomes "7". Any other mode passes, and any
 * exception, including a non-field component, rejects the text.
 */
package com.ibm.sysmgt.raidmgr.text;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class NumericInputVerifier
extends InputVerifier
{

    public boolean verify(JComponent jc)
    {
        try
        {
            NumericTextField textfield = (NumericTextField) jc;
            if(textfield.getMode() == 0)
            {
                int val = Integer.parseInt(textfield.getText());
                textfield.setText(Integer.toString(val));
            }
            else
            if(textfield.getMode() == 1)
            {
                double val = Double.parseDouble(textfield.getText());
                textfield.setText(Double.toString(val));
            }
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
