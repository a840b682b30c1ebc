/*
 * Shows one HTML page at a time in a read-only editor pane inside a scroll pane, loading pages by
 * URL and skipping a reload of the page already shown. The three listeners given to the
 * constructor are attached to every editor pane it builds, so the owner receives hyperlink, key
 * and property-change events from the page. Showing a null URL throws away the editor pane and
 * builds a fresh empty one. A two-line border marks focus; it changes when the scroll pane or its
 * editor pane gains or loses focus. Printing runs the page-setup and print dialogs, scales the
 * pane to the page, and reports failures in a dialog.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.HyperlinkListener;

public class HTMLScrollPane extends JScrollPane
    implements HTMLViewIntf, FocusListener {
    private HTMLEditorPane editorPane;
    private HyperlinkListener hyperlinkListener;
    private KeyListener keyListener;
    private PropertyChangeListener propertyChangeListener;
    private java.net.URL currentURL;
    private Border focusedBorder;
    private Border unfocusedBorder;

    public HTMLScrollPane(HyperlinkListener hyperlinkListenerIN,
                          KeyListener keyListenerIN,
                          PropertyChangeListener propertyChangeListenerIN) {
        super();
        hyperlinkListener = hyperlinkListenerIN;
        keyListener = keyListenerIN;
        propertyChangeListener = propertyChangeListenerIN;
        // The listener fields must be set before this call, because it attaches whichever of them
        // are non-null to the new pane.
        createEditorPane();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        setBackground(UIManager.getColor("window"));
        setMinimumSize(new Dimension(1, 1));
        unfocusedBorder = BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow"));
        // The focused border nests a highlight-coloured line inside the dark unfocused line, so
        // gaining focus adds a second ring rather than replacing the first.
        focusedBorder = new CompoundBorder(unfocusedBorder, BorderFactory.createLineBorder(UIManager.getColor("textHighlight")));
        addFocusListener(this);
    }
    /**
     * Each call builds a new pane and makes it the viewport view, replacing whatever pane was
     * shown before.
     */
    private void createEditorPane() {
        editorPane = new HTMLEditorPane(this);
        editorPane.setEditable(false);
        // Produces a type such as "text/html; charset=" followed by the help system's encoding
        // name.
        editorPane.setContentType(new StringBuffer("text/html; charset=").append(HelpSystem.getInternetCharacterEncoding()).toString());
        editorPane.setBackground(UIManager.getColor("window"));

        if (JCRMUtil.isCoyoteEnvironment()) {
            editorPane.setSelectedTextColor(Color.black);
        }

        if (hyperlinkListener != null)
            editorPane.addHyperlinkListener(hyperlinkListener);
        if (keyListener != null)
            editorPane.addKeyListener(keyListener);
        if (propertyChangeListener != null)
            editorPane.addPropertyChangeListener(propertyChangeListener);
        setViewportView(editorPane);
        editorPane.addFocusListener(this);
    }

    /**
     * Returns true only when the view actually changed. It returns false for a URL whose string
     * equals the current one, and false when setPage throws. Because whole strings are compared,
     * "a.html#x" and "a.html#y" count as different pages and both load.
     */
    public boolean show(URL url) {
        //check to see if the document about to be loaded is the same
        //as the document already being displayed
        if ( (currentURL != null) && (url != null) &&
            (currentURL.toString().equals(url.toString()))) {
            return false;
        }
        boolean retval = false;
        // With null, currentURL is cleared and a fresh empty pane replaces the old one, so the
        // next non-null URL can never match the same-page check.
        if (url == null) {
            currentURL = url;
            createEditorPane();
            retval = true;
        } else {
            try {
                editorPane.requestFocus();
                editorPane.setPage(url);
                // currentURL is only updated after setPage returns, so a failed load leaves the
                // previous page recorded.
                currentURL = url;
                retval = true;
            } catch (Exception e) {
                JCRMUtil.ErrorLog(new StringBuffer("HTMLScrollPane failed to display URL: ").append(url).toString());
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            }
        }
        return retval;
    }

    public java.net.URL getURL() { return currentURL; }
    /**
     * The frame argument is not used.
     */
    public void print(Frame frame) {
        print();
    }
    public void print() {
        try {

            PrinterJob job = PrinterJob.getPrinterJob();
            // The page dialog starts from the help system's stored format. The validated choice is
            // stored back through setPageFormat, and the value that call returns is what the
            // printer uses.
            PageFormat pf = job.pageDialog(HelpSystem.getPageFormat());

            JComponentPrinter jcp =
                new JComponentPrinter(editorPane, HelpSystem.setPageFormat(job.validatePage(pf)));
            jcp.scaleToFitHelpPage();

            job.setPageable(jcp);
            // Printing happens only if the user confirms the print dialog. An exception at any
            // step is logged with its stack trace and shown as an error dialog.
            if (job.printDialog())
                job.print();
          } catch(Exception ex){
              JCRMUtil.ErrorLog(new StringBuffer("Error Printing Help:\n").append(JCRMUtil.throwableStackTraceToString(ex)).toString());

              JCRMDialog.showMessageDialog(editorPane, JCRMUtil.getNLSString("opFailed"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
          }
    }
    public boolean initFocus() {
        editorPane.requestFocus();
        return true;
    }
    public void focusGained(FocusEvent fe) {
        this.setBorder(focusedBorder);
    }
    public void focusLost(FocusEvent fe) {
        this.setBorder(unfocusedBorder);
    }

    /**
     * Keeps a reference to its enclosing scroll pane so that, after jumping to an anchor, it can
     * read the viewport position.
     */
    static class HTMLEditorPane  extends JEditorPane {
        private final HTMLScrollPane scrollPane;

        HTMLEditorPane(HTMLScrollPane scrollPane) {
            this.scrollPane = scrollPane;
        }

        /**
         * The base class scrolls to the anchor first. viewToModel then turns the viewport's
         * top-left point into a document offset, so the caret follows the scroll.
         */
        public void scrollToReference(String reference) {
            super.scrollToReference(reference);

            //move the caret to the top of the visible area
            setCaretPosition(viewToModel(scrollPane.getViewport().getViewPosition()));
        }
    }
}
