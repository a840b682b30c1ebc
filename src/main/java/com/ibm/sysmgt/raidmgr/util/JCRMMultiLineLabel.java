package com.ibm.sysmgt.raidmgr.util;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A label whose text may hold several lines, separated by '\n'. Each line is
 * aligned LEFT (0), CENTER (1) or RIGHT (2) within the label, and the label
 * keeps an empty margin of the given width (left and right) and height (top
 * and bottom) around the text. getText returns the text as it was set.
 */
public class JCRMMultiLineLabel extends JLabel
{
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private String text;
    private int alignment = LEFT;

    public JCRMMultiLineLabel(String text, int marginWidth, int marginHeight, int alignment)
    {
        super();
        // Set before setText below, which reads it to choose the div alignment of multi-line text.
        this.alignment = alignment;
        setBorder(new EmptyBorder(marginHeight, marginWidth, marginHeight, marginWidth));
        setHorizontalAlignment(alignment == CENTER ? SwingConstants.CENTER
                               : alignment == RIGHT ? SwingConstants.RIGHT : SwingConstants.LEFT);
        setText(text);
    }

    public JCRMMultiLineLabel(String text, int marginWidth, int marginHeight)
    {
        this(text, marginWidth, marginHeight, LEFT);
    }

    public JCRMMultiLineLabel(String text, int alignment)
    {
        this(text, 0, 0, alignment);
    }

    public String getText()
    {
        return text;
    }

    /**
     * Shows each line of text on a line of its own.
     */
    public void setText(String text)
    {
        // Keeps the text as given, so getText returns it rather than the HTML built below.
        this.text = text;
        // Null or single-line text goes to JLabel unchanged, with no HTML wrapping.
        if (text == null || text.indexOf('\n') == -1)
        {
            super.setText(text);
            return;
        }
        StringBuffer html = new StringBuffer("<html><div align=\"");
        html.append(alignment == CENTER ? "center" : alignment == RIGHT ? "right" : "left").append("\">");
        // Escapes the text's own '<', '>' and '&' so they show as characters and not as markup;
        // e.g. "a<b\nc" becomes "a&lt;b<br>c".
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '\n': html.append("<br>"); break;
                case '<':  html.append("&lt;"); break;
                case '>':  html.append("&gt;"); break;
                case '&':  html.append("&amp;"); break;
                default:   html.append(c); break;
            }
        }
        super.setText(html.append("</div></html>").toString());
    }
}
