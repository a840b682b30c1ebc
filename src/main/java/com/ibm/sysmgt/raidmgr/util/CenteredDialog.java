package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * <p> Generic centered dialog class.  It is always centered on its parent
 * frame.  In addition, it takes a component and sets its parent frame
 * based on that.
 *
 */
public class CenteredDialog extends JDialog implements HelpProviderIntf {
  protected Frame             frame;
  private Component           component;
  private JPanel              contentPane;
  private JPanel              glassPane;
  private HelpBrowser         helpBrowser;
  private Container           userContentPane;
  private boolean             helpPanelVisible;
  private JCRMHelpButton        helpButton;
  private JButton             okButton;
  private JButton             cancelButton;
  private JButton             yesButton;
  private JButton             noButton;
  protected Dimension locationOffset = new Dimension(0, 0);

  /**
   * <p> Constructor </p>
   * @param c Component that belongs to the desired parent
   * @param title Dialog title
   */
  public CenteredDialog(Component c, String title) {
    this(c, title, false);
  }

  /**
   * <p> Constructor </p>
   * @param c Component that belongs to the desired parent
   * @param title Dialog title
   * @param modal Whether it is modal or not
   */
  public CenteredDialog(Component c, String title, boolean modal) {
    // The parent frame is resolved from the component, and is resolved again on every
    // setVisible(true) so the dialog follows the component's current frame.
    super(JCRMDialog.getFrameForComponent(c), title, modal);
    frame = JCRMDialog.getFrameForComponent(c);
    component = c;
    // Applies the current look and feel to this dialog's components.
    SwingUtilities.updateComponentTreeUI(this);

    addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent evt) {
        char ch = evt.getKeyChar();
        // Escape on key release hides and disposes the dialog.
        if (ch == KeyEvent.VK_ESCAPE) {
          CenteredDialog.this.setVisible(false);
          CenteredDialog.this.dispose();
        }
      }
    });

    // Empty mouse listeners on the glass pane make it consume clicks and motion, so while it is
    // visible the dialog ignores input and shows the wait cursor.
    glassPane = (JPanel) getGlassPane();
    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    glassPane.addMouseListener(new MouseAdapter() {
    });
    glassPane.addMouseMotionListener(new MouseMotionAdapter() {
    });

    userContentPane = new JPanel();
    userContentPane.setLayout(new BorderLayout());
    // A new JPanel is never a JOptionPane, so this branch does not run here; it matters only in
    // setContentPane.
    if (userContentPane instanceof JOptionPane) {
      if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron"))
          makeChildPanelsTransparent(userContentPane);
      }
    }
    if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director")) {
      userContentPane.setBackground(UIManager.getColor("Menu.background"));
    }
    contentPane = new JPanel();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(userContentPane, BorderLayout.CENTER);
    // Installs the outer pane through the superclass because this class's setContentPane replaces
    // only the inner user pane.
    super.setContentPane(contentPane);

    helpButton = new JCRMHelpButton(this);
    addKeyListener(helpButton.getF1KeyAdapter());

    okButton = new JButton(JCRMUtil.nls("ok"));
    // Each mnemonic is the first character of its localized string, so an empty string throws
    // StringIndexOutOfBoundsException.
    okButton.setMnemonic(JCRMUtil.nls("okAltKey").charAt(0));
    yesButton = new JButton(JCRMUtil.nls("yes"));
    yesButton.setMnemonic(JCRMUtil.nls("yesAltKey").charAt(0));
    noButton = new JButton(JCRMUtil.nls("no"));
    noButton.setMnemonic(JCRMUtil.nls("noAltKey").charAt(0));
    cancelButton = new JButton(JCRMUtil.nls("cancel"));
    cancelButton.setMnemonic(JCRMUtil.nls("cancelAltKey").
                             charAt(0));
  }

  /** Get the specific help button for this dialog's parent frame.  By
   *  default enabling/disabling of the help button is taken care of.
   *  @return The button
   */
  protected JCRMHelpButton getHelpButton() {
    return helpButton;
  } //getHelpButton()

  /**
   * <p> Get OK button </p>
   * @return OK button
   */
  public final JButton getOKButton() {
    return okButton;
  } //getOKButton()

  /**
   * <p> Get Cancel button </p>
   * @return Cancel button
   */
  public final JButton getCancelButton() {
    return cancelButton;
  } //getCancelButton()

  /**
   * <p> Get Yes button </p>
   * @return Yes button
   */
  protected final JButton getYesButton() {
    return yesButton;
  } //getYesButton()

  /**
   * <p> Get No button </p>
   * @return No button
   */
  protected final JButton getNoButton() {
    return noButton;
  } //getNoButton()

  /**
   * <p> Set the content pane </p>
   * @param pane the container to be the content pane
   */
  public void setContentPane(Container pane) throws IllegalComponentStateException {
    // Only lightweight containers are accepted; the pane is nested inside a JPanel so the help
    // browser can be added to the south of it.
    if (!(pane instanceof JComponent)){
      throw new IllegalComponentStateException(
          "CenteredDialog accepts only lightweight containers");
    }
    // The previous user pane is removed first so only one component occupies the CENTER region.
    contentPane.remove(userContentPane);
    userContentPane = pane;
    if (userContentPane instanceof JOptionPane) {
      if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron"))
          makeChildPanelsTransparent(userContentPane);
      }
    }
    if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director")) {
      userContentPane.setBackground(UIManager.getColor("Menu.background"));
    }
    contentPane.add(userContentPane, BorderLayout.CENTER);
  }

  /**
   * <p> Get the content pane </p>
   * @return the content pane
   */
  public Container getContentPane() {
    // Callers get the inner user pane, not the outer pane that also holds the help browser.
    return userContentPane;
  } //getContentPane()

  /**
   * Recursively clears opacity on every JComponent descendant; non-Swing components and their
   * children are skipped.
   */
  protected void makeChildPanelsTransparent(Component c) {
    if (!(c instanceof JComponent)) {
      return;
    }
    JComponent jc = (JComponent) c;
    jc.setOpaque(false);
    Component[] children = jc.getComponents();
    for (int i = 0;i < children.length;++i) {
      makeChildPanelsTransparent(children[i]);
    }
  }

  /**
   * <p> Build constraints </p>
   * @param gbc the constraints to build
   * @param gx x coordinate for which to build constraints
   * @param gy y coordinate for which to build constraints
   * @param gw desired grid width
   * @param gh desired grid height
   * @param wx desired x weight
   * @param wy desired y weight
   */
  public static void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw,
                               int gh, int wx, int wy) {

    gbc.gridx = gx;
    gbc.gridy = gy;
    gbc.gridwidth = gw;
    gbc.gridheight = gh;
    // Weights are passed as int, so only whole-number weights can be set.
    gbc.weightx = wx;
    gbc.weighty = wy;
  }

  /**
   * Enable or disable input to the dialog
   * @param busy if true busy cursor is set and all events disabled
   */
  public void setBusy(boolean busy) {
    getGlassPane().setVisible(busy);
  } //setBusy()

  /**
   * <p> Sets the dialogs parent based on the given component's, then sets
   * the dialog visible.</p>
   *
   * @param c the component
   */
  public void setVisible(Component c) {
    //Set the frame..
    frame = JCRMDialog.getFrameForComponent(c);
    setVisible(true);
  }

  /**
   * <p> Set the dialogs visibility.  If it's being set to true, it
   * will first be centered. </p>
   *
   * @param b if true the window is shown, otherwise it is hidden
   */
  public void setVisible(boolean b) {
    //Center the window before setting it to visible.
    if (b == true) {
      if (component != null) {
        frame = JCRMDialog.getFrameForComponent(component);
      }
      // The size is set before centering because the offset uses the dialog's own size. With a
      // 800x600 frame and a 400x300 dialog the offset is (200, 150).
      this.setSize(this.getPreferredSize());
      Dimension df = frame.getSize();
      Dimension dd = getSize();
      Dimension dx = new Dimension( (df.width / 2) - (dd.width / 2),
                                   (df.height / 2) - (dd.height / 2));
      Point p = new Point(0, 0);
      boolean gotLocationOnScreen = false;
      try {
        // Throws when the frame is not showing; the dialog is then centered on the screen instead
        // and locationOffset is not applied.
        p = frame.getLocationOnScreen();
        gotLocationOnScreen = true;
      }
      catch (IllegalComponentStateException e) {
        gotLocationOnScreen = false;
      }

      if (gotLocationOnScreen) {
        p.x += dx.width + locationOffset.width;
        p.y += dx.height + locationOffset.height;
      }
      else {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        p.x += (screen.width / 2) - (dd.width / 2);
        p.y += (screen.height / 2) - (dd.height / 2);
      }
      setLocation(p);
    }

    // pack runs after setLocation, so sizing changes keep the top-left corner computed above.
    pack();
    super.setVisible(b);
  }

  /**
   * <p> Center the dialog on its parent frame.
   * @param limitToScreenHeight if true then the dialog height is
   * limited to maximun screen height
   */
  private void centerDialogToFrame(boolean limitToScreenHeight) {
    Dimension df = frame.getSize();
    Dimension dd = getSize();
    Dimension dx = new Dimension( (df.width / 2) - (dd.width / 2),
                                 (df.height / 2) - (dd.height / 2));

    Point p = new Point(0, 0);
    try {
      p = frame.getLocationOnScreen();

      p.x += dx.width;
      p.y += dx.height;
    }
    catch (IllegalComponentStateException e) {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      p.x += (screen.width / 2) - (dd.width / 2);
      p.y += (screen.height / 2) - (dd.height / 2);
    }

    if (!limitToScreenHeight) {
      setLocation(p);
      return;
    }

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // When limited, a dialog taller than the screen is clipped to the screen height and placed at
    // the top.
    if (dd.height > screen.height) {
      setBounds(p.x, 0, dd.width, screen.height);
    }
    else {
      setLocation(p);
    }
  } //centerDialogToFrame()

  /**
   * <p> Show the help panel using the provided URL </p>
   */
  public void activateHelp(URL url) {
    activateHelp(new HelpURL(url, HelpBrowser.CURRENT));
  }

  /**
   * <p> Show the help panel using the provided Help URL
   * @param url the HelpURL which indicates the location and
   * how the URL is to be displayed
   */
  public void activateHelp(HelpURL url) {
    if (helpBrowser == null) {
      helpBrowser = new HelpBrowser(this);

      CompoundBorder border = new CompoundBorder(new EmptyBorder(5, 0, 0, 0),
                                                 new EtchedBorder());
      helpBrowser.setBorder(new CompoundBorder(border,
                                               helpBrowser.getBorder()));
    }
    helpBrowser.show(url);
    // The help button stays disabled while help is shown; deactivateHelp re-enables it.
    helpButton.setEnabled(false);
    // The browser is added only once; further calls just show the new URL in it.
    if (!helpPanelVisible) {
      contentPane.add(helpBrowser, BorderLayout.SOUTH);
      helpPanelVisible = true;
      pack(); // size the frame to hold the new help panel.
      centerDialogToFrame(true);
      invalidate();
      validateTree();
      repaint();
    }
  }

  /**
   * Deactivate the Help popup browser.
   */
  public void deactivateHelp() {
    // Throws NullPointerException if help was never activated, since the browser is created only
    // in activateHelp.
    helpBrowser.reset();
    contentPane.remove(helpBrowser);
    helpPanelVisible = false;
    helpButton.setEnabled(true);
    pack(); // resize the frame now that the help panel is gone.
    centerDialogToFrame(false);
    repaint();
  }

  /**
   * Activate/Deactivate the wait cursor and
   * mask out the events to the application when help is loading
   *
   * @param loading true if help is loading
   *
   * Need to mask out events to the dialog like clicking the File menu
   */

  public void setHelpLoading(boolean loading) {
    blockInput(loading);
  }

  /**
   * Activate/Deactivate mask the events to the dialog
   *
   * @param block true if events are to be blocked (e.g. typing, mouse clicking etc.)
   *
   */

  public void blockInput(final boolean block) {
    Runnable blocker = new Runnable() {
      public void run() {
        if (block == true) {
          glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          glassPane.setVisible(true);
        }
        else {
          glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          glassPane.setVisible(false);
        }
      }
    };

    // Glass pane changes must happen on the event dispatch thread; invokeAndWait from other
    // threads also blocks the caller until they are applied.
    if (SwingUtilities.isEventDispatchThread()) {
      blocker.run();
    }
    else {
      try {
        SwingUtilities.invokeAndWait(blocker);
      }
      catch (Exception e) {
        JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
      }
    }
  }

  /**
   * <p> Return the help context that should be displayed when the Help button
   * is pressed. Override this function in your own dialog box so that the button
   * actually does something meaningful.</p>
   **/

  public String getHelpContext() {
    // The empty context is the default when a subclass does not override this method.
    return "";
  }

  /** Return the frame used as the current parent container for this dialog
   *  @return The Frame instance for this dialog
   */
  public Frame getFrame() {
    return frame;
  }

}
