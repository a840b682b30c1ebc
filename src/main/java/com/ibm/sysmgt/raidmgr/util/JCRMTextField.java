package com.ibm.sysmgt.raidmgr.util;

public class JCRMTextField extends FilteredTextField {

	public JCRMTextField(String name, int textLimitNumber) {
		setTextLimit(textLimitNumber);
		setText(name);
	}
	public JCRMTextField(int textLimitNumber) {
		setTextLimit(textLimitNumber);
	}
	public JCRMTextField(String name ) {
		setText(name);
	}
	public JCRMTextField() {
	}
	
	/**
	 * Return whether a given character is acceptable for typing in this TextField
	 *
     */
	protected boolean passesCharFilter(char c) {
		boolean canTypeChar;
		// Accepts printable ASCII from space through tilde, plus any Unicode letter or digit;
		// control characters are rejected.
		canTypeChar = (c >= 32 && c <= 126) ||
						Character.isLetterOrDigit(c);
		return canTypeChar;
	}
	
	/**
	 * return passed or not passed  
	 */
	boolean canTypeCharNow(char c) {
		// Always accepts, so typing is limited only by the character filter and the text limit.
		return true;
	}

	/**
	 * return passed or not passed  
	 */
	boolean canTypeKeyNow(int code) {
		return true;
	}

}
