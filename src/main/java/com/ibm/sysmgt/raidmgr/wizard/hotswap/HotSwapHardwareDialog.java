/*
 * Builds, but does not show, a warning dialog holding a wrapping, read-only message inside a
 * caution-icon border, sized to its contents and centred over a given component. getDialog calls
 * setSizeOfComponents to give every nested component its preferred size before pack, then places
 * the dialog using the component's screen location.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class
HotSwapHardwareDialog
{
    public static JDialog
    getDialog( Component c, String title, String message )
    {
		// the input message goes into a wrapping text area

		JTextArea textArea = new JTextArea(message);
		// 35 columns fixes the wrap width; the background and font are copied from the owner so
		// the text reads like a label.
		textArea.setColumns(35);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBackground(c.getBackground());
		textArea.setFont(c.getFont());

		// and then the text area goes into the option pane 
		// which goes into the dialog

    	JOptionPane pane = new JOptionPane(textArea, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION );
    	pane.setBorder( new CompoundBorder(new MatteBorder(JCRMImageIcon.getIcon("caution.gif")), new EmptyBorder(10, 10, 10, 10)) );
    	JDialog dialog = pane.createDialog(c, title);
    
    	Container container = dialog.getRootPane().getLayeredPane();
    	setSizeOfComponents(container);
    	dialog.pack();
    	dialog.setSize(dialog.getPreferredSize());
    
        // center the dialog over the component
        
    	Dimension containerSize = c.getSize();
        Dimension dialogSize    = dialog.getSize();
        Dimension dialogPrefSize= dialog.getPreferredSize();
        
        Dimension offset = new Dimension(
                                    (containerSize.height - dialogSize.height)/2,
                                    (containerSize.width - dialogSize.width)/2 );
        
        Point location = c.getLocationOnScreen();
        location.x += offset.height;
        location.y += offset.width;
        
        dialog.setLocation(location);
        return (dialog);

	}

	private static void
	setSizeOfComponents 	( Container cont ) 
	{
    	// Walks the component tree depth first, setting each component to its preferred size and
    	// recursing into every Container; an exception is printed and the walk goes on.
    	int k = cont.getComponentCount();
    	Component[] comps = cont.getComponents();
    
    	for (int i=0;i<comps.length;i++) 
    	{
    		Component c = comps[i];
    		c.setSize(c.getPreferredSize());
    		try 
    		{
    			Class contClass = Class.forName("java.awt.Container");	
    			if (contClass.isInstance(c)) 
    			{
    				// recurse into nested containers
    				setSizeOfComponents((Container)c);
    			}
    		} 
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    		}
    	}
	}
}
