/*
 * Paginates a Swing component for Java printing, acting both as the Pageable that reports the page
 * count and format and as the one Printable used for every page. Each page shifts the graphics up
 * by the page index times the page height in component units, clips to that band and paints the
 * whole component, so only that band reaches the paper. Call scaleToFitHelpPage before printing
 * for the scale to apply.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;

/**
 * Prints a component on as many pages of one format as its height takes, top to bottom.
 */
public class JComponentPrinter implements Pageable, Printable {
    private JComponent component;
    private PageFormat pageFormat;
    private double scale = 1.0;

    public JComponentPrinter(JComponent componentIN, PageFormat pageFormatIN) {
        component = componentIN;
        pageFormat = pageFormatIN;
    }

    /** Scales the component down, never up, so its width fits the printable width of a page. */
    public void scaleToFitHelpPage() {
        int width = component.getWidth();
        if (width > 0 && width > pageFormat.getImageableWidth())
            scale = pageFormat.getImageableWidth() / width;
        else
            scale = 1.0;
    }

    public int getNumberOfPages() {
        // Page height in component units. For example, 648 points at scale 0.5 covers 1296 pixels,
        // so a 3000-pixel component needs ceil(2.31) = 3 pages, and a zero-height component still
        // gets 1.
        double pageHeight = pageFormat.getImageableHeight() / scale;
        return Math.max(1, (int) Math.ceil(component.getHeight() / pageHeight));
    }

    public PageFormat getPageFormat(int pageIndex) {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        if (pageIndex >= getNumberOfPages())
            return NO_SUCH_PAGE;
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        g2.scale(scale, scale);
        double pageHeight = pf.getImageableHeight() / scale;
        g2.translate(0, -pageIndex * pageHeight);
        g2.setClip(0, (int) (pageIndex * pageHeight), component.getWidth(), (int) Math.ceil(pageHeight));
        boolean buffered = component.isDoubleBuffered();
        component.setDoubleBuffered(false);
        component.printAll(g2);
        component.setDoubleBuffered(buffered);
        return PAGE_EXISTS;
    }
}
