/*
 * Shows a borderless splash window with the OEM splash image, a progress bar under it, and a
 * version string drawn in the image's bottom-right corner, centred on the screen. The constructor
 * loads the image, builds the localized version text, picks its colour by OEM type and sizes the
 * window. paint then draws the image and the text over the content pane.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class JcrmSplashScreen extends JWindow
{
	private ImageIcon image;
	private String versionString;
	private Color versionColor;

	public JcrmSplashScreen()
	{
		setBackground(Color.white);

		image = JCRMImageIcon.getIcon("oem/splash.gif");

// get version string
      Object[] args = {new String(Constants.JCRM_USER_VERSION)};
      versionString = JCRMUtil.nls("aboutBoxString2", args);


// set version string color
      switch (JCRMUtil.getOEMParameters().getOEMType())
      {
         // OEM type 1 gets a dark blue version string; every other type gets white.
         case 1:
		versionColor = new Color(0,0,140);
		break;
	default:
		versionColor = Color.white;
      }

		JProgressBar progress = new JProgressBar(0, 100);
		progress.setBackground(Color.white);

		// setIndeterminate is looked up reflectively, as older JREs lack it
		try
		{
			// The class is resolved once and cached in the static progressBarClass; if the
			// reflective call fails, the bar stays determinate at 0.
			Class c = progressBarClass == null ? (progressBarClass = classForName("javax.swing.JProgressBar")) : progressBarClass;
			Method indeterminateMethod = c.getMethod("setIndeterminate", new Class[]{boolean.class});
			indeterminateMethod.invoke(progress, new Object[]{new Boolean(true)});
		}
		catch (Exception e) //don't really care
		{
			//in 1.3 don't set indeterminate yet
			progress.setValue(0);
		}

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(progress, BorderLayout.SOUTH);

		setContentPane(contentPane);
		// pack lays out the content pane so the progress bar has a real height before it is used
		// in the window size below.
		pack();

		// The window is as wide as the image and as tall as the image plus the bar; for example, a
		// 400x250 image with an 18-pixel bar gives 400x268.
		Dimension frSize = new Dimension(image.getIconWidth(), image.getIconHeight()+progress.getSize().height);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The top-left corner sits half a window back from the screen centre; for example, a
		// 1024x768 screen and a 400x268 window give (312, 250).
		setLocation(screenSize.width / 2 - frSize.width / 2, screenSize.height
				/ 2 - frSize.height / 2);

		setSize(frSize);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		image.paintIcon(this, g, 0, 0);
		g.setColor(versionColor);
		g.setFont(new Font("SansSerif", Font.PLAIN,12));
		FontMetrics fm = g.getFontMetrics();

		Rectangle2D rect = fm.getStringBounds(versionString, g);
		//draw the string right-aligned in the bottom corner of the image, 4 pixels in
		g.drawString(versionString, image.getIconWidth() - 4 -(int)rect.getWidth(), image.getIconHeight() - 4);
	}

	/**
	 * Wraps Class.forName and rethrows a missing class as NoClassDefFoundError, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Caches the JProgressBar class, filled on the first splash construction.
     */
    static Class progressBarClass;
}
