package com.ibm.sysmgt.raidmgr.util;

/**
 * A text field for an alias (a friendly name): takes the printable ASCII
 * characters, up to the limit set.
 * @see com.ibm.sysmgt.raidmgr.util.FilteredTextField
 */
public class JCRMAliasTextField extends FilteredTextField
{
    /**
     * @param limit the maximum length of the text
     */
    public JCRMAliasTextField(int limit)
    {
        super(limit);
    }

    /**
     * @param data the alias shown first
     */
    public JCRMAliasTextField(String data)
    {
        super(data);
    }

    boolean passesCharFilter(char c)
    {
        // ' ' through '~' is the 95 printable ASCII characters, space included. Tabs, control
        // characters and non-ASCII letters are refused.
        return c >= ' ' && c <= '~';
    }

    boolean canTypeCharNow(char c)
    {
        return true;
    }

    boolean canTypeKeyNow(int keyCode)
    {
        return true;
    }
}
