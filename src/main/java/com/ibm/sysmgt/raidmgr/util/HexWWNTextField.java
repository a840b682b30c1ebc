package com.ibm.sysmgt.raidmgr.util;

/**
 * A text field for a World Wide Name: takes only hexadecimal digits and the
 * ':' and '-' separators, up to the given length.
 * @see com.ibm.sysmgt.raidmgr.util.FilteredTextField
 */
public class HexWWNTextField extends FilteredTextField
{
    /**
     * @param limit the maximum length of the text
     */
    public HexWWNTextField(int limit)
    {
        super(limit);
    }

    boolean passesCharFilter(char c)
    {
        // Radix 16 takes 0-9 and a-f in either case.
        return Character.digit(c, 16) != -1 || c == ':' || c == '-';
    }

    boolean canTypeCharNow(char c)
    {
        // No rule here depends on the caret or on the text already typed.
        return true;
    }

    boolean canTypeKeyNow(int keyCode)
    {
        return true;
    }
}
