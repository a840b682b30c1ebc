/*
 * Draws one hard drive as a horizontal cylinder bar whose chunks, holes, spares and reserved end
 * caps sit in proportion to their sector ranges, and turns hovers and clicks on it into tool tips
 * and change notifications. Each paint pass rebuilds the clickable regions, storing a copy of each
 * segment outline in a per-kind list and mapping it to its Chunk; getToolTipText and the mouse
 * adapter search those lists in one fixed order. Outlines are built in the one reusable path
 * field, so helpers that return an outline clone it before the next helper resets it. Until the
 * first paint the lists are empty, so clicks do nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public class CylinderPanel extends JPanel implements Constants {

    //------------
    // CONSTANTS
    //------------
    public static int HEIGHT       = 12;
    /**
     * Pixels left blank before the bar starts; getX adds it to every data position and the left
     * end cap is drawn from it.
     */
    public static int LEFT_PAD     = 2;
    /**
     * Width of each end cap; in FULL_SIZE view getX narrows the data range by this much on each
     * side that has a cap, so chunks are placed beside the caps rather than under them.
     */
    public static int CAP_WIDTH    = 6;

    // How much of the possible cylinder width are we actually using at
    // the moment?  Expressed as the amount of space that would be left
    // at the right of the panel if we were drawing cylinders that were
    // the same size as the largest cylinder.
    public static final int WIDTH_ADJUSTMENT = 75;


    //------------------------------
    // INSTANCE VARIABLES - PRIVATE
    //------------------------------
    public static final int FULL_SIZE = 1;
    /**
     * View modes; the constructor and setViewType fold any value other than RELATIVE_SIZE into
     * FULL_SIZE.
     */
    public static final int RELATIVE_SIZE = 2;

    /**
     * Colors and the stroke are static and shared by every panel; initColors fills them once, on
     * the first construction, guarded by colorsInitialized.
     */
    private static Color selectedColor;
    private static Color deselectedColor;
    private static Color highlightedColor;
    /**
     * Hatched paints for LDM source chunks (chunk type 6) in each of the three states, so they
     * stay distinct from plain data chunks in the same state.
     */
    private static TexturePaint selectedLDMSourceColor;
    private static TexturePaint deselectedLDMSourceColor;
    private static TexturePaint highlightedLDMSourceColor;
    private static Color spareColor;
    private static Color backgroundColor;
    private static Color endCapColor1, endCapColor2, endCapColor3;
    private static Color borderColor;
    private static BasicStroke solidLine;
    private static boolean colorsInitialized = false;

    private HardDrive   drive;
    private HardDrive   largestDrive;
    /**
     * Usable sectors, the total minus the reserved count, fixed at construction; every chunk, hole
     * and spare position is taken as a percentage of this value.
     */
    private long        driveSectorCount;
    /**
     * Same measure for the largest drive; getX scales this bar's length by driveSectorCount
     * divided by it when the view is RELATIVE_SIZE.
     */
    private long        largestDriveSectorCount;
    private int         type;
    /**
     * Scratch outline reused by every drawing helper; its contents are only valid until the next
     * helper call resets it.
     */
    private GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    /**
     * Hit regions rebuilt on each paint; getToolTipText and mousePressed search them in the order
     * chunks, holes, spares, end caps, so a point covered by two kinds resolves to the earlier
     * kind.
     */
    private Vector      chunkPaths;
    private Vector      holePaths;
    private Vector      sparePaths;
    private Vector      endCapPaths;
    /**
     * Maps each stored outline object to the Chunk it was drawn for; GeneralPath does not override
     * equals, so lookups succeed only with the same instance held in the lists.
     */
    private Hashtable   pathMap;
    private ChangeSupport changeListeners;

    // flags
    private boolean haveLeftEndCap;
    /**
     * Set once by the constructor from the drive's reserved space; they only shift the data range
     * in getX, while paint draws the caps itself from the same reserved-space list.
     */
    private boolean haveRightEndCap;

    // Chunk lists
    private Vector dataChunks;
    /**
     * Scratch lists refilled on each paint; ldmSourceChunks is appended to dataChunks so LDM
     * source chunks are drawn after, and on top of, ordinary chunks.
     */
    private Vector ldmSourceChunks;

    //------------------------------------------
    // CONSTRUCTORS - PUBLIC, PROTECTED, PRIVATE
    //------------------------------------------

    public CylinderPanel(HardDrive driveIN,
                         HardDrive largestDriveIN,
                         int       typeIN,
                         ChangeSupport changeListenersIN) {
        setToolTipText(""); // required for JPanel to display tool tips
        drive = driveIN;
        largestDrive = largestDriveIN;
        driveSectorCount = (drive.getLongSectorCount() - drive.getReservedSectorCount());
        largestDriveSectorCount = (largestDrive.getLongSectorCount() - largestDrive.getReservedSectorCount());
        type = (typeIN == RELATIVE_SIZE) ? RELATIVE_SIZE : FULL_SIZE;
        changeListeners = changeListenersIN;
        chunkPaths = new Vector(16);
        holePaths = new Vector(16);
        sparePaths = new Vector(8);
        endCapPaths = new Vector(2);
        pathMap = new Hashtable();
        // The adapter reads this panel's path lists directly, so it sees whatever the latest paint
        // left there.
        addMouseListener(new CylinderMouseAdapter(this));
        initColors();

        // A reserved chunk with negative getReserved sits at the left end and a positive one at
        // the right; a value of zero sets neither flag.
        Enumeration e = drive.enumerateReservedSpace();
        while (e.hasMoreElements()) {
            Chunk chunk = (Chunk) e.nextElement();
            if (chunk.getReserved() < 0)        // left end cap
                haveLeftEndCap = true;
            else if (chunk.getReserved() > 0)   // right end cap
                haveRightEndCap = true;
        }

        dataChunks = new Vector();
        ldmSourceChunks =  new Vector();
    }

    //-------------------------------
    // CONSTRUCTOR HELPER METHODS
    //-------------------------------

    private void initColors() {
        // The body runs only for the first panel built; later panels reuse the static values.
        if (!colorsInitialized) {
            selectedColor = new Color(147, 191, 255);
            deselectedColor = new Color(212, 191, 170);
            highlightedColor = new Color(140, 168, 213);
            spareColor = new Color(225, 216, 169);
            backgroundColor = new Color(0xC5,0xD7,0xEB);
            endCapColor1 = new Color(205, 205, 205);
            endCapColor2 = new Color(180, 180, 180);
            endCapColor3 = new Color(129, 129, 129);
            borderColor = Color.black;

            solidLine = new BasicStroke(1.0f);

            // Fully transparent pixels let whatever was painted underneath show through the hatch.
            Color transparentColor = new Color(255,255,255,0);

            // A 3x3 tile with the darker state color in six cells and transparency on the
            // anti-diagonal; TexturePaint repeats it from the origin, forming diagonal stripes.
            BufferedImage bi = new BufferedImage(3,3,BufferedImage.TYPE_INT_ARGB);
            bi.setRGB(0 ,0 ,selectedColor.darker().getRGB());
            bi.setRGB(1 ,0 ,selectedColor.darker().getRGB());
            bi.setRGB(2 ,0 ,transparentColor.getRGB());
            bi.setRGB(0 ,1 ,selectedColor.darker().getRGB());
            bi.setRGB(1 ,1 ,transparentColor.getRGB());
            bi.setRGB(2 ,1 ,selectedColor.darker().getRGB());
            bi.setRGB(0 ,2 ,transparentColor.getRGB());
            bi.setRGB(1 ,2 ,selectedColor.darker().getRGB());
            bi.setRGB(2 ,2 ,selectedColor.darker().getRGB());

            selectedLDMSourceColor = new TexturePaint(bi,new Rectangle2D.Double(0,0,3,3));

            // Same tile pattern, built from the deselected color.
            bi = new BufferedImage(3,3,BufferedImage.TYPE_INT_ARGB);
            bi.setRGB(0 ,0 ,deselectedColor.darker().getRGB());
            bi.setRGB(1 ,0 ,deselectedColor.darker().getRGB());
            bi.setRGB(2 ,0 ,transparentColor.getRGB());
            bi.setRGB(0 ,1 ,deselectedColor.darker().getRGB());
            bi.setRGB(1 ,1 ,transparentColor.getRGB());
            bi.setRGB(2 ,1 ,deselectedColor.darker().getRGB());
            bi.setRGB(0 ,2 ,transparentColor.getRGB());
            bi.setRGB(1 ,2 ,deselectedColor.darker().getRGB());
            bi.setRGB(2 ,2 ,deselectedColor.darker().getRGB());

            deselectedLDMSourceColor = new TexturePaint(bi,new Rectangle2D.Double(0,0,3,3));

            // Same tile pattern, built from the highlighted color.
            bi = new BufferedImage(3,3,BufferedImage.TYPE_INT_ARGB);
            bi.setRGB(0 ,0 ,highlightedColor.darker().getRGB());
            bi.setRGB(1 ,0 ,highlightedColor.darker().getRGB());
            bi.setRGB(2 ,0 ,transparentColor.getRGB());
            bi.setRGB(0 ,1 ,highlightedColor.darker().getRGB());
            bi.setRGB(1 ,1 ,transparentColor.getRGB());
            bi.setRGB(2 ,1 ,highlightedColor.darker().getRGB());
            bi.setRGB(0 ,2 ,transparentColor.getRGB());
            bi.setRGB(1 ,2 ,highlightedColor.darker().getRGB());
            bi.setRGB(2 ,2 ,highlightedColor.darker().getRGB());
            highlightedLDMSourceColor = new TexturePaint(bi,new Rectangle2D.Double(0,0,3,3));

            colorsInitialized = true;
        }
    }


    //----------------------------------------
    // ACCESSOR METHODS (GETTERS and SETTERS)
    //----------------------------------------

    void setViewType(int typeIN) {
        // Only stores the mode; getX reads type on every call, so the new geometry appears on the
        // next paint.
        type = (typeIN == RELATIVE_SIZE) ? RELATIVE_SIZE : FULL_SIZE;
    }

    public Dimension getMinimumSize() {
        // All three sizes are equal, so layouts keep the panel at width() plus 3 pixels by HEIGHT.
        return new Dimension(width() + 3, HEIGHT);
    }

    public Dimension getMaximumSize() {
        return new Dimension(width() + 3, HEIGHT);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width() + 3, HEIGHT);
    }

    //-----------------------------------------
    // UTILITY METHODS - DRAWING AND CALCULATING
    //-----------------------------------------

    /**
     * Given a fixed width (presumably for the panel we are in),
     * calculates the width that we want to use for drawing in this
     * JPanel.  Note that this may not be identical to the size of the
     * JPanel... users of this width should determine how much of the
     * width they actually want to use.
     */
    private int width() {
        // Example: if the physical devices area reports 575 pixels, the bar is given 500.
        return AdapterDetailsPanel.getPhysicalDevicesWidth() - WIDTH_ADJUSTMENT;
    }

    /**
     * Maps a percentage of the drive, 0 to 100, to a whole x pixel inside the data range of the
     * current view.
     */
    private int getX(double x) {

        // current variable value state (temporary variables)
        double maxRelativeDataWidth = width();
        double relativeDataWidth = maxRelativeDataWidth;
        // In some cases, we won't have set the
        // largestDriveSectorCount, and we cannot use this,
        // otherwise we will end up with a divide-by-zero
        if (largestDrive != null) {
            // Example: a 500-sector drive beside a 1000-sector largest drive with width() 500 gets
            // 250 pixels.
            relativeDataWidth = ((maxRelativeDataWidth * driveSectorCount)/largestDriveSectorCount);
        }

        // results of most recent calculation (temporary variables)
        double dataStart   = 0f;
        double dataEnd     = 0f;

        switch (type) {
            case RELATIVE_SIZE:
                // Relative view ignores end caps, so the range runs from LEFT_PAD to the scaled
                // width; in the example above 50 percent gives 2 + 50 * 248 / 100 = 126.
                dataStart   = LEFT_PAD;
                dataEnd     = relativeDataWidth;
                break;

            default:
                // definitions:
                //   left cap == end cap on the left side of the drive (left-justified)
                //   right cap == end cap in middle or end of drive (right-justified)

                // no cap
                dataStart   = LEFT_PAD;
                dataEnd     = width();

                // left cap
                if (haveLeftEndCap)
                    dataStart += CAP_WIDTH;

                // right cap
                if (haveRightEndCap)
                    dataEnd -= CAP_WIDTH;

                break;
        }

        // calculate this starting spot for drawing (within the allocated range)
        double dataWidth = dataEnd - dataStart;
        // Example in FULL_SIZE with both caps and width() 500: the range is 8 to 494, a width of
        // 486, so 50 percent maps to 8 + 243 = 251.
        double X = dataStart + (x * dataWidth)/100f;
        // Rounded to the nearest pixel, so 250.6 becomes 251.
        int X_int = (int)Math.round(X);
        return X_int;
    }


    //-------------------------------
    // DRAWING METHODS
    //-------------------------------

    public void paint(Graphics g) {

        // Antialiasing and the 1-pixel stroke set here apply to everything drawn below.
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(solidLine);

        // clear the clickable regions
        chunkPaths.clear();
        holePaths.clear();
        sparePaths.clear();
        endCapPaths.clear();
        pathMap.clear();

        // put in the background
        paintBackground(g2d);

        // put in end caps
        if (type == FULL_SIZE) {

            GeneralPath path;
            // End caps are drawn and made clickable only in FULL_SIZE; in RELATIVE_SIZE
            // endCapPaths stays empty.
            Enumeration e = drive.enumerateReservedSpace();

            while (e.hasMoreElements()) {
                Chunk chunk = (Chunk) e.nextElement();

                // left end cap
                if (chunk.getReserved() < 0) {
                    path = paintLeftEndCap(g2d);
                    pathMap.put(path, chunk);
                    endCapPaths.add(path);
                }

                // right end cap
                else if (chunk.getReserved() > 0) {
                    path = paintRightEndCap(g2d);
                    pathMap.put(path, chunk);
                    endCapPaths.add(path);
                }
            }
        }

        //
        // populate the data chunks and ldm source chunks vectors
        //
        dataChunks.clear();
        ldmSourceChunks.clear();
        // Chunks of type 6 are set aside and appended after the rest, so they paint over ordinary
        // chunks and, after the reverse below, are hit-tested first.
        Enumeration e = drive.enumerateChunks();
        while (e.hasMoreElements()) {
            Chunk chunk = (Chunk) e.nextElement();
            if (chunk.getType() == 6) { // LDM source chunk
                ldmSourceChunks.add(chunk);
            } else {
                dataChunks.add(chunk);
            }
        }
        // merge the data chunks and ldm source chunks vectors
        dataChunks.addAll(ldmSourceChunks);

        //
        // paint all of the data chunks and ldm source chunks
        //
        Enumeration e1 = dataChunks.elements();
        while (e1.hasMoreElements()) {
            Chunk chunk = (Chunk)e1.nextElement();

            // chunk parameters (temporary variables)
            double startSector   = chunk.getLongStartSector();
            // endSector is the last sector inside the chunk, so 1000 sectors from sector 0 on a
            // 4000-sector drive span 0 to 24.975 percent.
            double endSector     = startSector + chunk.getLongSectorCount() - 1;
            double startPercent  = 100f * startSector/driveSectorCount;
            double endPercent    = 100f * endSector/driveSectorCount;

            boolean ldmSource = chunk.getType() == 6;

            // default colors
            Color color = deselectedColor;
            // Fill may be a hatch while color stays plain, because the brighter and darker edge
            // lines need solid colors.
            Paint fill = (ldmSource ? deselectedLDMSourceColor : color);


            // A selected type of 2 wins over any highlight; otherwise highlighted types 2 or 4 use
            // the highlight color, and every other combination stays deselected.
            if (chunk.getSelectedType() == 2) {
                color = selectedColor;
                fill = (ldmSource ? selectedLDMSourceColor : color);
            } else if (    (chunk.getHighlightedType() == 2)
                           || (chunk.getHighlightedType() == 4) ) {
                color = highlightedColor;
                fill = (ldmSource ? highlightedLDMSourceColor : color);
            }

            // paint the cylinder
            GeneralPath path;
            // paintSegment returns a clone taken before the edge lines reset the scratch path, so
            // the stored region is the full rectangle.
            path = paintSegment(g2d, getX(startPercent), getX(endPercent),
                                fill, color.brighter(), color.darker());

            pathMap.put(path, chunk);
            chunkPaths.add(path);
        }
        // the last painted chunk is on top, so it is hit-tested first
        Collections.reverse(chunkPaths);

        // record hole regions
        Enumeration e2 = drive.enumerateHoles();
        while (e2.hasMoreElements()) {
            Chunk chunk = (Chunk) e2.nextElement();
            double startSector   = chunk.getLongStartSector();
            double endSector     = startSector + chunk.getLongSectorCount() - 1;
            double startPercent  = 100f * startSector/driveSectorCount;
            double endPercent    = 100f * endSector/driveSectorCount;

            // Holes are never painted, so the background shows through, but they still get a
            // rectangle for tool tips and clicks.
            createSegmentPath(getX(startPercent), getX(endPercent));
            // The clone is needed because the next createSegmentPath resets the shared path.
            GeneralPath holePath = (GeneralPath)this.path.clone();
            pathMap.put(holePath, chunk);
            holePaths.add(holePath);
        }

        // paint spares
        Enumeration e3 = drive.enumerateSpares();
        while (e3.hasMoreElements()) {

            // chunk parameters (temporary variables)
            Chunk chunk = (Chunk) e3.nextElement();
            double startSector   = chunk.getLongStartSector();
            double endSector     = startSector + chunk.getLongSectorCount() - 1;
            double startPercent  = 100f * startSector/driveSectorCount;
            double endPercent    = 100f * endSector/driveSectorCount;
            int start = getX(startPercent);
            int stop  = getX(endPercent);
            // Icon anchor halfway along the spare with integer division, so start 100 and stop 151
            // give 125.
            int middle = start + (stop - start)/2;

            createSegmentPath(start, stop);
            GeneralPath sparePath = (GeneralPath)this.path.clone();
            pathMap.put(sparePath, chunk);
            sparePaths.add(sparePath);

            // paint the spare -- but only if we don't have other chunks
            // or holes
            if (chunkPaths.isEmpty() && holePaths.isEmpty()) {
                // The spare color is used when the drive's highlighted type is 3, otherwise the
                // selected color when its selected type is 2; in any other case the spare shows as
                // background.
                if (drive.getHighlightedType() == 3)
                    paintSegment(g2d, start, stop,  spareColor, spareColor.brighter(), spareColor.darker());
                else if (drive.getSelectedType() == 2)
                    paintSegment(g2d, start, stop, selectedColor, selectedColor.brighter(), selectedColor.darker());
            }

            // only draw the spare icon if there is room for it
            if (stop - start > 8) {
                // The icon is chosen by isSpareForAnything and drawn only when the spare is wider
                // than 8 pixels.
                if (chunk.isSpareForAnything())
                    paintSpareIcon(g2d, middle);
                else
                    paintNoSpareIcon(g2d, middle);

            }

        }

        // must do border last to get all of the pieces
        paintBorder(g2d);

    }

    private void paintSpareIcon(Graphics2D g2d, int x) {
        // Drawn at natural size with its left edge at x and top at y 2; the panel as observer lets
        // Swing repaint once the image finishes loading.
        g2d.drawImage(JCRMImageIcon.getIcon("overlay/spare+.gif").getImage(),
                      x, 2, this);
    }

    private void paintNoSpareIcon(Graphics2D g2d, int x) {
        g2d.drawImage(JCRMImageIcon.getIcon("overlay/spare-.gif").getImage(),
                      x, 2, this);
    }


    /**
     * Fills the whole data range, 0 to 100 percent, then adds a lighter line near the top and a
     * darker one near the bottom for the cylinder shading.
     */
    private GeneralPath paintBackground(Graphics2D g2d) {
        int start = getX(0);
        int stop  = getX(100);
        createSegmentPath(start, stop);
        GeneralPath segPath = (GeneralPath)path.clone();
        g2d.setPaint(backgroundColor);
        g2d.fill(path);
        paintHighlight(g2d, start, stop, backgroundColor.brighter());
        paintShadow(g2d, start, stop, backgroundColor.darker());
        return segPath;
    }

    /**
     * Strokes the same full-range rectangle as the background, in black, over whatever segments
     * and caps lie inside it.
     */
    private GeneralPath paintBorder(Graphics2D g2d) {
        int start = getX(0);
        int stop  = getX(100);
        createSegmentPath(start, stop);
        GeneralPath segPath = (GeneralPath)path.clone();
        g2d.setPaint(borderColor);
        g2d.draw(path);
        return segPath;
    }

    //-------------------------
    // DRAWING HELPER METHODS
    //-------------------------

    private GeneralPath paintSegment(Graphics2D g2d, int start, int stop, Paint fill,
                                     Color highlight, Color shadow) {
        // Builds the rectangle in the scratch path and hands it to the second overload for
        // drawing.
        createSegmentPath(start, stop);
        return paintSegment(g2d, path, start, stop, fill, highlight, shadow);
    }

    private GeneralPath paintSegment(Graphics2D g2d, GeneralPath pathIN,
                                     int start, int stop, Paint fill,
                                     Color highlight, Color shadow) {
        // Assigning the argument back keeps later helpers on the same scratch object; from the
        // overload above both are already the same instance.
        path = pathIN;
        // Cloned before paintShadow and the others reset the path, otherwise the returned region
        // would be a single line.
        GeneralPath segPath = (GeneralPath)path.clone();
        g2d.setPaint(fill);
        g2d.fill(path);
        paintShadow(g2d, start, stop, shadow);
        paintRightBoundary(g2d, stop, shadow);
        paintHighlight(g2d, start, stop, highlight);
        return segPath;
    }

    /**
     * Rectangle from start to stop spanning y 0 to 11, which fits within the 12-pixel HEIGHT.
     */
    private void createSegmentPath(int start, int stop) {
        // create path
        path.reset();
        path.moveTo((float)start, 0f);
        path.lineTo((float)stop, 0f);
        path.lineTo((float)stop, 11f);
        path.lineTo((float)start, 11f);
        path.closePath();
    }

    /**
     * Light line at y 2, just inside the top edge.
     */
    private void paintHighlight(Graphics2D g2d, int x1, int x2, Color color) {
        g2d.setPaint(color);
        path.reset();
        path.moveTo((float)x1, 2f);
        path.lineTo((float)x2, 2f);
        g2d.draw(path);
    }

    /**
     * Dark line at HEIGHT - 3, which is y 9 with HEIGHT 12.
     */
    private void paintShadow(Graphics2D g2d, int x1, int x2, Color color) {
        path.reset();
        path.moveTo((float)x1, (float)HEIGHT-3);
        path.lineTo((float)x2, (float)HEIGHT-3);
        g2d.setPaint(color);
        g2d.draw(path);
    }

    /**
     * Vertical dark line one pixel left of stop, from y 1 to 10, marking where this segment ends
     * against the next.
     */
    private void paintRightBoundary(Graphics2D g2d, int x, Color color) {
        path.reset();
        path.moveTo((float)x-1, 1f);
        path.lineTo((float)x-1, 10f);
        g2d.setPaint(color);
        g2d.draw(path);
    }

    /**
     * Occupies LEFT_PAD to LEFT_PAD + 6, exactly the strip getX skips when haveLeftEndCap is set;
     * its bottom-left corner is cut diagonally.
     */
    private GeneralPath paintLeftEndCap(Graphics2D g2d) {

        int x = LEFT_PAD;
        path.reset();
        path.moveTo((float)x, 0f);
        path.lineTo((float)x + 6, 0f);
        path.lineTo((float)x + 6, 11f);
        path.lineTo((float)x + 2, 11f);
        path.lineTo((float)x, 9f);
        path.closePath();

        GeneralPath segPath = (GeneralPath)path.clone();
        // fill
        g2d.setPaint(endCapColor1);
        g2d.fill(path);

        // outline
        g2d.setPaint(borderColor);
        g2d.draw(path);

        // shade
        g2d.setPaint(endCapColor2);
        // Fixed pixel offsets from x add a darker band, a dark bottom edge and two white dots for
        // the cap's shading.
        g2d.fillRect(x + 1, 6, 5, 3);
        g2d.setPaint(endCapColor3);
        g2d.drawLine(x + 1, 9, x + 1, 9);
        g2d.drawLine(x + 2, 10, x + 5, 10);
        g2d.setPaint(Color.white);
        g2d.drawLine(x + 2, 2, x + 2, 2);
        g2d.drawLine(x + 4, 2, x + 4, 2);

        // extra shadow
        g2d.setPaint(borderColor);
        g2d.drawLine(x + 2, 9, x + 5, 9);

        return segPath;
    }

    /**
     * Starts at width() - CAP_WIDTH, matching the end of getX's FULL_SIZE range when a right cap
     * exists; its top-right corner is cut diagonally.
     */
    private GeneralPath paintRightEndCap(Graphics2D g2d) {

        int x = width() - CAP_WIDTH;
        path.reset();
        path.moveTo((float)x, 0f);
        path.lineTo((float)x + 4, 0f);
        path.lineTo((float)x + 6, 2f);
        path.lineTo((float)x + 6, 11f);
        path.lineTo((float)x, 11f);
        path.closePath();

        GeneralPath segPath = (GeneralPath)path.clone();
        // fill
        g2d.setPaint(endCapColor1);
        g2d.fill(path);

        // outline
        g2d.setPaint(borderColor);
        g2d.draw(path);

        // shade
        g2d.setPaint(endCapColor2);
        g2d.fillRect(x + 1, 6, 5, 3);
        g2d.setPaint(endCapColor3);
        g2d.drawLine(x + 1, 10, x + 5, 10);
        g2d.setPaint(Color.white);
        g2d.drawLine(x + 2, 2, x + 2, 2);
        g2d.drawLine(x + 4, 2, x + 4, 2);

        // extra shadow
        g2d.setPaint(borderColor);
        g2d.drawLine(x + 1, 9, x + 5, 9);

        return segPath;

    }


    //------------------------
    // TOOL TIP METHODS
    //------------------------
    public String getToolTipText(MouseEvent evt) {

        // first see if the mouse is over a chunk
        Enumeration keys = chunkPaths.elements();
        // Returns the display name of the first region containing the pointer; chunkPaths was
        // reversed in paint, so the topmost chunk wins.
        GeneralPath path;
        Chunk chunk;
        while (keys.hasMoreElements()) {
            path = (GeneralPath) keys.nextElement();
            if (path.contains(evt.getX(), evt.getY())) {
                chunk = (Chunk) pathMap.get(path);
                return chunk.getDisplayName();
            }
        }

        // then a hole
        Enumeration keys1 = holePaths.elements();
        while (keys1.hasMoreElements()) {
            path = (GeneralPath) keys1.nextElement();
            if (path.contains(evt.getX(), evt.getY())) {
                chunk = (Chunk) pathMap.get(path);
                return chunk.getDisplayName();
            }
        }

        // then a spare
        Enumeration keys2 = sparePaths.elements();
        while (keys2.hasMoreElements()) {
            path = (GeneralPath) keys2.nextElement();
            if (path.contains(evt.getX(), evt.getY())) {
                chunk = (Chunk) pathMap.get(path);
                return chunk.getDisplayName();
            }
        }

        // then an end cap
        Enumeration keys3 = endCapPaths.elements();
        while (keys3.hasMoreElements()) {
            path = (GeneralPath) keys3.nextElement();
            if (path.contains(evt.getX(), evt.getY())) {
                chunk = (Chunk) pathMap.get(path);
                return chunk.getDisplayName();
            }
        }

        // Points outside every region, including the padding and any time before the first paint,
        // fall back to the drive's name.
        return drive.getDisplayName();
    }

    public Point getToolTipLocation(MouseEvent evt) {
        // show the tool tip 20 pixels above the panel
        return new Point(evt.getX(), -20);
    }

    //------------------------------------
    // INNER CLASS
    //------------------------------------

    static class CylinderMouseAdapter extends MouseAdapter {

        /**
         * The nested class reaches the panel's private lists and fields through this reference.
         */
        private final CylinderPanel panel;

        CylinderMouseAdapter(final CylinderPanel panelIN) {
            panel = panelIN;
        }

        /**
         * Same search order as getToolTipText; chunk and hole hits report the chunk, a spare hit
         * reports the whole drive rather than the spare chunk, and end caps report nothing.
         */
        public void mousePressed(MouseEvent evt) {

            // first see if the mouse is over a chunk
            Enumeration keys = panel.chunkPaths.elements();
            GeneralPath path;
            Chunk chunk;
            while (keys.hasMoreElements()) {
                path = (GeneralPath) keys.nextElement();
                if (path.contains(evt.getX(), evt.getY())) {
                    chunk = (Chunk) panel.pathMap.get(path);
                    notifyListeners(chunk, evt);
                    return;
                }
            }

            // then a hole
            Enumeration keys1 = panel.holePaths.elements();
            while (keys1.hasMoreElements()) {
                path = (GeneralPath) keys1.nextElement();
                if (path.contains(evt.getX(), evt.getY())) {
                    chunk = (Chunk) panel.pathMap.get(path);
                    notifyListeners(chunk, evt);
                    return;
                }
            }

            // then a spare
            Enumeration keys2 = panel.sparePaths.elements();
            while (keys2.hasMoreElements()) {
                path = (GeneralPath) keys2.nextElement();
                if (path.contains(evt.getX(), evt.getY())) {
                    // The drive object, not the spare chunk, becomes the event source.
                    notifyListeners(panel.drive, evt);
                    return;
                }
            }

            // do nothing if this was an end cap
        }

        /**
         * Ctrl-click fires a named property change on the panel with the source as new value; any
         * other click sends a ChangeEvent through the shared ChangeSupport.
         */
        private void notifyListeners(Object source, MouseEvent mouseEvent) {
            if (mouseEvent.isControlDown()) {
                // With a null old value, PropertyChangeSupport fires even when the same source is
                // clicked twice in a row.
                panel.firePropertyChange("PseudoTreePanel.CntrlClickPropertyChange", null, source);
            } else {
                ChangeEvent changeEvent = new ChangeEvent(source);
                panel.changeListeners.fireChange(changeEvent);
            }
        }
    }
}
