/*
 * A numeric text field switched to whole-number mode with capacity c.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.text.NumericTextField;

public class IntTextField extends NumericTextField {

public IntTextField(int c) {
	super();
	setCapacity(c);
	setToIntMode();
}
}
