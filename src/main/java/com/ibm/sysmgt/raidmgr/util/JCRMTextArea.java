package com.ibm.sysmgt.raidmgr.util;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * A read-only text area used as a multi-line label: it wraps at word
 * boundaries, takes the label font and lets its container's background show.
 */
public class JCRMTextArea extends JTextArea
{
    public JCRMTextArea()
    {
        super();
        init();
    }

    public JCRMTextArea(String text)
    {
        super(text);
        init();
    }

    private void init()
    {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        // A new JLabel supplies the look and feel's label font, so the area matches the labels
        // around it.
        setFont(new JLabel().getFont());
    }
}
