package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A tool tip that renders HTML and sizes itself by estimating how the text will wrap. Activating a
 * link opens that page through the help provider.
 */
public class HTMLToolTip extends JToolTip {
    private final int MAX_WIDTH = 200; //pixels
    private final int MAX_LINES = 6;
    MyHTMLEditorKit htmlKit;
    JEditorPane editorPane;
    JScrollPane scrollPane;
    HelpProviderIntf helpProvider;

    /** Factor used by slightlyBrighter: each RGB value of the given color is
     * divided by this factor to get a slightly brighter shade.
     */
    private static final double FACTOR = 0.85;
    /** Creates a new instance of HTMLToolTip */
    public HTMLToolTip(JComponent component, HelpProviderIntf helpProviderIN) {
        super();
        helpProvider = helpProviderIN;
        setComponent(component);
        setLayout(new BorderLayout());
        setBorder(null);
        htmlKit = new MyHTMLEditorKit(this);
        editorPane = new JEditorPane();
        editorPane.addHyperlinkListener(new Hyperactive());
        editorPane.setEditable(false);
        editorPane.setEditorKit(htmlKit);

        editorPane.setBackground(UIManager.getColor("ToolTip.background"));

        Border border = UIManager.getBorder("ToolTip.border");
        setBorder(border);

        add(editorPane, "Center");
    }

    /** The JToolTip UI has determined there is new text to show in the tool tip.
     * We tell our editing pane to render the new HTML text, then calculate
     * and preset a width and height for the tool tip so the text can wrap.
     */
    public void setTipText(String tipText) {
        if (tipText == null) {

            // A 0x0 preferred size keeps an empty tip from appearing when there is no text or the
            // HTML fails to parse.
            setPreferredSize(new Dimension(0, 0));
            return;
        }
        BufferedReader in = new BufferedReader(new StringReader(tipText));

        try {
            // Each tip gets a new document, so the BODY colours set in createDefaultDocument
            // apply. The base URL lets relative images and links resolve.
            editorPane.setDocument(htmlKit.createDefaultDocument());
            ((HTMLDocument)editorPane.getDocument()).setBase(HelpSystem.getBaseURL());
            htmlKit.read(in, editorPane.getDocument(), 0);

        } catch (Exception e) {

            setPreferredSize(new Dimension(0, 0));
            return;
        }

        //I can get the dimensions for the String the Tool Tip will show (but it will be
        //in plain text).
        FontMetrics metrics =
            getFontMetrics(new Font("SansSerif", Font.PLAIN, 11));

        //Since there is no way to wrap text so far, we need to make some
        //assumptions
        int totalWidth = metrics.stringWidth(visibleText(tipText));
        // Width is capped at MAX_WIDTH. For example, text 500 px wide gives rawWidth 200, width
        // 250 and ceil(500/200) = 3 lines.
        double rawWidth = Math.min(totalWidth, MAX_WIDTH);
        int width = (int)rawWidth+50;   //extra horizontal room

        // Empty visible text gives 0/0, which is NaN. Casting NaN to int yields 0 lines, so the
        // height comes only from the extra line and the padding.
        int rawLines = (int)Math.ceil(totalWidth / rawWidth);
        int lines = rawLines+getExtraLineCount();
        // Each line is given 1.25 times the font height. For example, a height of 14 with 4 lines
        // gives 70, plus 18, so 88 px.
        int rawHeight = (int)((metrics.getHeight() * 1.25) * lines);
        int height = rawHeight+18;  //extra vertical room
        setPreferredSize(new Dimension(width, height));
        // Caret position 1 skips offset 0, which sits before the inserted BODY content.
        editorPane.setCaretPosition(1);
    }

    /** This method provides an ad-hoc solution to a problem of the Component
     * reserving enough vertical space for the tool tip text.  No extra line is
     * added with the Windows L&F on a 1.3 JDK; otherwise one extra line is added.
     */
    private int getExtraLineCount() {
        if(UIManager.getLookAndFeel().getName().equals("Windows") && System.getProperty("java.version").startsWith("1.3"))
        {
        	return 0;
        }
        return 1;
    }
    /** Give a slightly brighter shade of the given color (divides the values
     * of red, green and blue by a certain factor). If all values are
     * zero, a very dark grey is returned instead.
     */
    private Color slightlyBrighter(Color c) {
        // Channels between 1 and 5 are raised to 6 before dividing. Otherwise r/0.85 truncated
        // barely changes them; for example, 3 becomes 3.
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        //special check for colors near black (really dark RGB) values)
        int minChannel = 6;
        //completely black - we want dark grey instead (for now)
        if (r == 0 && g == 0 && b == 0) {
            return new Color(minChannel, minChannel, minChannel);
        }

        //stuck near black
        if (r > 0 && r < minChannel) {
            r = minChannel;
        }
        if (g > 0 && g < minChannel) {
            g = minChannel;
        }
        if (b > 0 && b < minChannel) {
            b = minChannel;
        }

        //a generally good color
        return new Color(Math.min((int)(r / FACTOR), 255),
                         Math.min((int)(g / FACTOR), 255),
                         Math.min((int)(b / FACTOR), 255));
    }

    /** Remove all embedded HTML formatting commands from this text and return
     * just the text, itself.  Just look for anything inside < and >
     */
    private String visibleText(String htmlText) {
        boolean inTag = false;
        StringTokenizer st = new StringTokenizer(htmlText, "<", true);
        StringBuffer visibleText = new StringBuffer();
        while (st.hasMoreTokens()) {
            // The delimiter switches with the state: outside a tag it splits on '<', inside on
            // '>'. Returning delimiters makes '<' and '>' arrive as their own tokens. A '>' with
            // no opening '<' stays in the visible text.
            String token = (inTag? st.nextToken(">") : st.nextToken("<"));
            if (token.equals("<")) {
                inTag = true;
            } else if (token.equals(">")) {
                inTag = false;
            } else {
                if (!inTag) {
                    visibleText.append(token);
                }
            }
        }
        return visibleText.toString();
    }


    //A listener for views containing links that can be selected

    class Hyperactive implements HyperlinkListener {

    public void hyperlinkUpdate(HyperlinkEvent e) {

        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
                try {


                    //Let the HTMLToolTip's assigned HelpProvider show the
                    //linked page in the overall Help Panel
                    if ((e.getDescription() != null) && (e.getDescription().length() > 0)) {
                        helpProvider.activateHelp(HelpSystem.getURLFromFilename(e.getDescription()));
                    }

                    } catch(Throwable t) {
                        JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(t));
                    }
            }
        }
    }
    static class MyHTMLEditorKit extends HTMLEditorKit {
        private final HTMLToolTip toolTip;

        MyHTMLEditorKit(HTMLToolTip toolTip) {
            this.toolTip = toolTip;
        }

        public Document createDefaultDocument() {
            HTMLDocument document = (HTMLDocument)super.createDefaultDocument();
            // A priority of -1 makes the kit load synchronously, so the document is complete when
            // read returns and the size calculation runs.
            document.setAsynchronousLoadPriority(-1);
            try {

                //Here we set the document's default BODY tag
                //attributes from the ToolTip colors.

                String bg = getHexCode(UIManager.getColor("ToolTip.background"));
                String text = getHexCode(UIManager.getColor("ToolTip.foreground"));
                String link = getHexCode(UIManager.getColor("ToolTip.foreground").brighter());
                // The BODY element's colours come from the tool tip look-and-feel, and links are
                // drawn a brighter shade of the foreground.
                document.insertAfterStart(document.getDefaultRootElement(),
                    new StringBuffer("<body bgcolor=").append(bg).append(" text=").append(text).append(" link=")
                  .append(link).append(">").toString());
            }
            catch(Exception e){
                e.printStackTrace();
            }
            return document;
        }

        private String getHexCode(Color c){
            String r = Integer.toHexString(c.getRed());
            String g = Integer.toHexString(c.getGreen());
            String b = Integer.toHexString(c.getBlue());
            String decode = new StringBuffer("#").append(adjustLength(r)).append(adjustLength(g)).append(adjustLength(b)).toString();

            return decode;
        }
        /**
         * Pads a single hex digit to two characters, so each channel always has two digits. For
         * example, 10 becomes "0a", which keeps "#rrggbb" valid.
         */
        private String adjustLength(String s){
            if (s.length() == 1)
                return new StringBuffer("0").append(s).toString();
            else
               return s;
        }
    }
}
