package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

/**
 * Draws one volume as a flat bar whose length is scaled against the largest volume. Hovering over
 * the bar shows the volume's display name.
 */
public class VolumeCylinderPanel extends JPanel implements Constants
{
//---------------------------------------------------------------------------------------------
// constants
//---------------------------------------------------------------------------------------------

static public int HEIGHT = 12;            // Total height of the cylinder
static public int LEFT_PAD = 2;         // Blank space on left
static public int CAP_WIDTH = 6;    // Width of end caps

/**
 * Subtracted from the shared volumes width to give the longest possible bar. For example, a width
 * of 300 gives a bar of at most 225 pixels.
 */
public static final int WIDTH_ADJUSTMENT = 75;

public static final int FULL_SIZE = 1;

public static final int RELATIVE_SIZE = 2;

//---------------------------------------------------------------------------------------------
// static-initialized variables
//---------------------------------------------------------------------------------------------

private static Color backgroundColor;
private static Color borderColor;
private static BasicStroke solidLine;
/**
 * The colors are static and shared by all panels. This flag makes initColors create them only for
 * the first panel built.
 */
private static boolean colorsInitialized;

//---------------------------------------------------------------------------------------------
// instance variables
//---------------------------------------------------------------------------------------------

private Volume volume;
private Volume largestVolume;
private long volumeSize;        // Storage capacity of volume.
private long largestVolumeSize;
private int type;                                       // Viewing type, FULL_SIZE or RELATIVE_SIZE
private GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);          // Reusable polygon object

//---------------------------------------------------------------------------------------------
// constructor
//---------------------------------------------------------------------------------------------

public VolumeCylinderPanel(
 Volume volumeIN,
 Volume largestVolumeIN,
 int typeIN,
 ChangeSupport changeListenersIN)
    {
        super();
        // The empty string registers the panel with the tooltip manager. The actual text comes
        // from getToolTipText(MouseEvent).
        setToolTipText("");         // Enable tooltips, but don't display initial text.
        volume = volumeIN;
        largestVolume = largestVolumeIN;
        // Both volumes must be non-null here. Their sizes are read only once, so a later size
        // change shows only in a newly built panel.
        volumeSize = volume.getSize();
        largestVolumeSize = largestVolume.getSize();
        // Any value other than 1 becomes RELATIVE_SIZE.
        type = (typeIN == 1) ? FULL_SIZE : RELATIVE_SIZE;
        initColors(); // Static colors
    }

//---------------------------------------------------------------------------------------------
// private methods
//---------------------------------------------------------------------------------------------

// Inititalize colors

private void initColors()
    {
        if( !colorsInitialized )
        {
            backgroundColor = new Color(0xC5D7EB);
            borderColor = Color.black;
            solidLine = new BasicStroke(1);
            colorsInitialized = true;
        }
    }

//---------------------------------------------------------------------------------------------
// public methods
//---------------------------------------------------------------------------------------------

/**
* Change the viewing mode of the segment.
*
* @param  typeIN       The new viewing type.
*/

void setViewType(
 int typeIN )
    {
        type = (typeIN == 1) ? FULL_SIZE : RELATIVE_SIZE;
    }

/**
* Display the minimum size of the bar, which is prefWidth x prefHeight
*
* @return  The minimum size.
*/

public Dimension getMinimumSize()
    {
        // Minimum, maximum and preferred sizes are all the bar width plus 3 by HEIGHT, so layouts
        // keep the bar at one fixed size.
        return new Dimension( width() + 3, HEIGHT );
    }

public Dimension getMaximumSize()
    {
        return new Dimension( width() + 3, HEIGHT );
    }

/**
* Display the preferred size of the bar, which  is prefWidth x prefHeight
*
* @return  The preferred size.
*/

public Dimension getPreferredSize()
    {
        return new Dimension( width() + 3, HEIGHT );
    }

/**
* Dimensions
* This determines how the cylinder is displayed.
*
*/
private int width()
    {
    	// Every bar follows the static volumes width of StorageClientDetailsPanel. The result is
    	// negative when that width is below 75.
    	return StorageClientDetailsPanel.getVolumesWidth() - WIDTH_ADJUSTMENT;
    }

/**
 * Maps a percentage from 0 to 100 along the bar to a pixel x. Example: width 225 and a 50 GB
 * volume against a 100 GB largest volume give a relative width of 112.5. Then x(0) is 2 and x(100)
 * is 2 + 110.5, rounded to 113.
 */
private int getX( double x )
    {
        double maxRelativeDataWidth = width();
        double relativeDataWidth=0;

        relativeDataWidth = maxRelativeDataWidth;       // By default the data fills the entire cylinder.

        // scale to the size of the largest volume
        if (largestVolume!=null)
        { relativeDataWidth   = maxRelativeDataWidth * volumeSize / largestVolumeSize;
        }

        double dataStart=0,
                dataEnd=0;
        // Every view type takes this branch, so x depends only on the sizes and the width.
        switch( type )
        {
        default:
            dataStart = LEFT_PAD;
            dataEnd = relativeDataWidth;
            double dataWidth = dataEnd - dataStart; // may be negative
            double X = dataStart + (x * dataWidth/(double)100);
            return (int)(Math.round(X));
        }
    }

//---------------------------------------------------------------------------------------------
// paint
//---------------------------------------------------------------------------------------------

public void paint( Graphics g )
    {
        Graphics2D g2d = (Graphics2D)g;

        // Antialiasing is turned on before any drawing, so it applies to the fill, the highlight,
        // the shadow and the border.
        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

        g2d.setStroke( solidLine );

        // The background is drawn before the border so the outline lies over the fill and its
        // highlight and shadow lines.
        paintBackground( g2d );
        paintBorder( g2d );
    }

//---------------------------------------------------------------------------------------------
// paintBackground
//---------------------------------------------------------------------------------------------

/**
* Draws the background polygon for the volume, in backgroundColor,
* with a highlight and a shadow line.
*/

private GeneralPath paintBackground(
 Graphics2D g2d )
    {
        int start = getX( 0 );
        int stop = getX( 100 );

        createSegmentPath( start, stop ); // Updates path
        // path is shared and reused: paintHighlight and paintShadow overwrite it. For that reason
        // it is cloned here and filled before those calls.
        GeneralPath segmentPath = (GeneralPath)path.clone(); // Save returned polygon

        g2d.setPaint( backgroundColor );
        g2d.fill( path );

        paintHighlight( g2d, start, stop, backgroundColor.brighter() );
        paintShadow( g2d, start, stop, backgroundColor.darker() );

        return segmentPath;
    }

//---------------------------------------------------------------------------------------------
// paintBorder
//---------------------------------------------------------------------------------------------

/**
* Draws the border around the segment, in borderColor.
*/

private GeneralPath paintBorder(
 Graphics2D g2d )
    {
        int start = getX( 0 );
        int stop = getX( 100 );

        createSegmentPath( start, stop ); // Update the current polygon to start..stop

        GeneralPath segmentPath = (GeneralPath)path.clone(); // Save returned polygon

        g2d.setPaint( borderColor );
        g2d.draw( path );

        return segmentPath;
    }

//---------------------------------------------------------------------------------------------
// createSegmentPath
//---------------------------------------------------------------------------------------------

/**
* This function generates a rectangle representing the mass of this
* volume in the given coordinate range, and stores the point data in
* path.
*
* The following illustrates the origin and size convention for this
* rectangle:
*
* <PRE><BLOCKQUOTE>
* start,0             stop,0
* /------------------------------------------------------------\
* |                                                            |
* |                                                            |
* \------------------------------------------------------------/
* start,11            stop,11
* </BLOCKQUOTE></PRE>
*
* @param  start        The left-edge coordinate of this object.
* @param  stop         The right-edge coordinate of this object.
*/
private void createSegmentPath(
 int start,
 int stop )
    {
        path.reset();

        // moveTo does not begin a new path, but moves to the given point

        path.moveTo( start, 0 );
        path.lineTo( stop, 0 );
        // The rectangle spans y 0 to 11, inside the 12-pixel HEIGHT.
        path.lineTo( stop, 11 );
        path.lineTo( start, 11 );
        path.closePath();
    }

//---------------------------------------------------------------------------------------------
// paintHighlight
//---------------------------------------------------------------------------------------------

private void paintHighlight(
 Graphics2D g2d,
 int x1,
 int x2,
 Color color )
    {
        g2d.setPaint( color );
        path.reset();
        // The highlight runs 2 pixels below the top edge. The shadow runs at HEIGHT - 3, which is
        // y 9.
        path.moveTo( x1, 2 );
        path.lineTo( x2, 2 );
        g2d.draw( path );
    }

//---------------------------------------------------------------------------------------------
// paintShadow
//---------------------------------------------------------------------------------------------

private void paintShadow(
 Graphics2D g2d,
 int x1,
 int x2,
 Color color )
    {
        path.reset();
        path.moveTo( x1, HEIGHT - 3 );
        path.lineTo( x2, HEIGHT - 3 );
        g2d.setPaint( color );
        g2d.draw( path );
    }

//---------------------------------------------------------------------------------------------
// getToolTipText
//---------------------------------------------------------------------------------------------

/**
* Returns the volume's display name as the tooltip. This method
* overrides JComponent.getToolTipText().
*
* @return  The tooltip text.
*/

public String getToolTipText(
 java.awt.event.MouseEvent evt )
    {
        return volume.getDisplayName();
    }

//---------------------------------------------------------------------------------------------
// getToolTipLocation
//---------------------------------------------------------------------------------------------

/**
* Locate the tooltip at the mouse's x position and above the bar.
* This function overrides JComponent.getToolTipLocation().
*
* @return  The location that the tooltip will display at.
*/

public Point getToolTipLocation(
 java.awt.event.MouseEvent evt )
    {
        // A negative y places the tooltip 20 pixels above the top of the panel, at the mouse's x
        // position.
        return new Point( evt.getX(), -20 );
    }
}
