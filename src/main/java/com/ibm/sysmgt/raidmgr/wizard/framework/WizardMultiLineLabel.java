package com.ibm.sysmgt.raidmgr.wizard.framework;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Label that shows its text on several lines, broken at each newline, inside the given margins.
 * Alignment: 0 left, 1 centre, 2 right.
 */
public class WizardMultiLineLabel extends JComponent
{
    public static final int LEFT   = 0;
    public static final int CENTER = 1;
    public static final int RIGHT  = 2;

    private String text;
    private Vector lines = new Vector();
    private int    marginWidth;
    private int    marginHeight;
    private int    alignment;

    public WizardMultiLineLabel(String text, int alignment)
    {
        this(text, 10, 10, alignment);
    }

    public WizardMultiLineLabel(String text, int marginWidth, int marginHeight, int alignment)
    {
        this.marginWidth  = marginWidth;
        this.marginHeight = marginHeight;
        this.alignment    = alignment;
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
        setText(text);
    }

    public void setText(String text)
    {
        this.text = (text == null) ? "" : text;
        lines.removeAllElements();
        StringTokenizer st = new StringTokenizer(this.text, "\n", true);
        String previous = "\n";
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (!token.equals("\n"))
                lines.addElement(token);
            else if (previous.equals("\n"))
                lines.addElement("");
            previous = token;
        }
        revalidate();
        repaint();
    }

    public String getText()
    {
        return text;
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        Insets in = getInsets();
        int width = 0;
        for (int i = 0; i < lines.size(); i++)
            width = Math.max(width, fm.stringWidth((String)lines.elementAt(i)));
        return new Dimension(width + 2 * marginWidth + in.left + in.right,
                             lines.size() * fm.getHeight() + 2 * marginHeight + in.top + in.bottom);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        Insets in = getInsets();
        int width = getWidth() - in.left - in.right;
        int height = getHeight() - in.top - in.bottom;
        int y = in.top + fm.getAscent() + (height - lines.size() * fm.getHeight()) / 2;
        for (int i = 0; i < lines.size(); i++, y += fm.getHeight()) {
            String line = (String)lines.elementAt(i);
            int x;
            switch (alignment) {
            case CENTER:
                x = in.left + (width - fm.stringWidth(line)) / 2;
                break;
            case RIGHT:
                x = in.left + width - marginWidth - fm.stringWidth(line);
                break;
            default:
                x = in.left + marginWidth;
                break;
            }
            g.drawString(line, x, y);
        }
    }
}
