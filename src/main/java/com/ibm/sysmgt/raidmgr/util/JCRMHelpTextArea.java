package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronLookAndFeel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class is a Help text area component.  Its coloring depends on the current
 * look and feel, and it paints a striped texture under the Heron look and feel.
 * The different properties in UIManager that are used are:
 * <ul>
 *	<li>activeCaption
 *	<li>activeCaptionText
 *	<li>textHighlight
 *	<li>window
 * </ul>
 */
public class JCRMHelpTextArea extends JCRMTextArea implements FocusListener
{
	
	//Foreground Color
	private Color foreground;
	//Background Color
	private Color background;
	//Border for component with focus
	private Border focusedBorder;
	//Border for component without focus
	private Border unfocusedBorder;
	
	/**
	 * Constructs an empty help text area
	 * 
	 */
	public JCRMHelpTextArea()
	{
		super();
		
		init();
	}
	
	/**
	 * Constructs a new TextArea with the specified text displayed 
	 * @param text the text to be displayed
	 */
	public JCRMHelpTextArea(String text)
	{
		super(text);
		
		init();
	}
	
	/*
	 * Sets the colors, borders, focus listener and cursor
	 */
	private void init()
	{
		//Setting colors based on the type of the look and feel
		String lookAndFeelID = UIManager.getLookAndFeel().getName();
		// Only these look and feels get explicit colors. Under any other, such as Heron, both
		// fields stay null and the setters below receive null.
		if (lookAndFeelID.equals("Windows") || lookAndFeelID.equals("Director"))
		{
			foreground = UIManager.getColor("activeCaption").brighter();
			background = UIManager.getColor("activeCaptionText");
		}
		else if (lookAndFeelID.equals("Metal"))
		{
			MetalLookAndFeel metal = (MetalLookAndFeel)UIManager.getLookAndFeel();
			foreground = MetalLookAndFeel.getSystemTextColor();
			background = MetalLookAndFeel.getWindowBackground();
		}
		else if(lookAndFeelID.indexOf("Motif") >0)
		{
			foreground = UIManager.getColor("activeCaption").brighter();
			background = UIManager.getColor("activeCaptionText");
		}
		
		// Null colors are passed through rather than skipped, so the component falls back to
		// whatever the look and feel supplies.
		setForeground(foreground);
		setBackground(background);
		
		//Setting Border for Components with focus and without focus
		focusedBorder = new CompoundBorder (
								BorderFactory.createLineBorder(UIManager.getColor("textHighlight")),
								BorderFactory.createEmptyBorder(4, 14, 4, 14));
		// Both borders use the same 4/14 padding, so toggling focus changes only the line color
		// and never shifts the text.
		unfocusedBorder = new CompoundBorder (
								BorderFactory.createLineBorder(UIManager.getColor("window")),
								BorderFactory.createEmptyBorder(4, 14, 4, 14));
		
		//Adding focus listener and setting border to off
		addFocusListener(this);
		// The area starts unfocused; focusGained and focusLost switch between the two borders
		// after that.
		setBorder(unfocusedBorder);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/*
	 * Sets the border to the focusedBorder
	 */
	public void focusGained(FocusEvent fe)
	{
		setBorder(focusedBorder);
	}
	
	/*
	 * Sets the border to the unfocusedBorder
	 */
	public void focusLost(FocusEvent fe)
	{
		setBorder(unfocusedBorder);
	}
	
	/**
	 * Overrides Component's paint method to paint custom texture (Heron only) for 
	 * the background before painting the component itself 
	 * @param g the specified Graphics window
	 */
	public void paint(Graphics g)
	{
		// The texture is filled before super.paint so the component's own painting draws on top of
		// it. Under other look and feels, only the normal painting runs.
		if (UIManager.getLookAndFeel().getName().equals("Heron") )
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.setPaint(HeronLookAndFeel.getStripedTexture());
			g2d.fill(getBounds());
		}
		
		super.paint(g);
	}

}
