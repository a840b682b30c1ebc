/*
 * Shows the wizard's opening screen with a logo, title, status text and a 45-step progress bar,
 * and provides callbacks for the stages of controller interrogation and image copying. When the
 * panel is entered with the flashManActive property set, it starts itself as a timer thread that
 * moves the bar forward once a second, and it starts a WizardActionRunner over enterActions. The
 * completion and failure callbacks record an exit code or pick the next panel. Hidden key chords
 * and a click on the logo set debugPanelActivated, which sends those exits to the "debug" panel
 * instead of the status panel or termination.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class FlashManIntroPanel extends WizardPanel
  implements WizardConstants, Runnable, FlashManConstants
{
  private FlashManWizard wizard;
  private WizardNavigator navigator;
  private WizardMultiLineLabel progressLabel;
  private JProgressBar progressBar;
  /**
   * Started by enteringPanel only when flashManActive is set, so it can still be null. The failure
   * callbacks cancel it only when it exists.
   */
  private WizardActionRunner enterRunner = null;
  /**
   * Set by the key and mouse adapters and cleared on each entry to the panel; while true, both
   * completion and failure go to the "debug" panel.
   */
  private boolean debugPanelActivated = false;
  private Thread timer = null;
  /**
   * Polled by the timer loop in run(); either interrogation callback sets it, so the bar stops
   * moving before the 45 seconds run out.
   */
  private boolean interrogationComplete = false;

  public FlashManIntroPanel(WizardNavigator navigator, FlashManWizard wizard)
  {
    super(navigator);
    this.navigator = navigator;
    this.wizard = wizard;

    setOpaque(false);

    Box box0 = Box.createVerticalBox();
    Box box1 = Box.createHorizontalBox();
    Box box2 = Box.createVerticalBox();

    box1.add(Box.createHorizontalGlue());
    JCRMImageIcon logo = JCRMImageIcon.getIcon("flashman.gif");
    JLabel iconLabel = new JLabel(logo);
    iconLabel.setOpaque(true);
    iconLabel.setBackground(Color.lightGray);
    iconLabel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(5, 5, 5, 5)));
    box1.add(iconLabel);
    box1.add(Box.createHorizontalStrut(75));

    WizardMultiLineLabel title = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManTitle"), 10, 10, 1);
    title.setOpaque(false);
    Font f = title.getFont();
    title.setFont(new Font(f.getName(), f.getStyle(), 24));
    box2.add(title);

    progressLabel = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManCopyingFiles"), 1);
    progressLabel.setOpaque(false);
    progressLabel.setForeground(Color.blue);
    box2.add(progressLabel);

    progressBar = new JProgressBar();
    progressBar.setForeground(Color.blue);
    box2.add(progressBar);
    box1.add(box2);

    box1.add(Box.createHorizontalGlue());
    box0.add(box1);

    box0.add(Box.createVerticalStrut(20));
    WizardMultiLineLabel description = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManDescription"), 10, 10, 1);
    description.setOpaque(false);
    f = description.getFont();
    description.setFont(new Font(f.getName(), Font.BOLD, 14));
    description.setBorder(new EmptyBorder(50, 50, 50, 50));
    box0.add(description);

    add(box0); 

    progressBar.setMinimum(0);
    // The 45 matches run(), which sets the value to 0, 1, 2 and so on about once a second for at
    // most 45000 ms.
    progressBar.setMaximum(45);  

    // add a key listener to decide if we should activate the debug panel
    addKeyListener(new FlashManIntroPanel.panelKeyAdapter(this));

    // add a mouse listener to decide if we should activate the debug panel
    iconLabel.addMouseListener(new FlashManIntroPanel.iconMouseAdapter(this));
  }

  void setDelayProgress( int sec )
  {
    progressBar.setValue( sec );
  }

  void setFileCopyStarting()
  {
    progressLabel.setText(JCRMUtil.getNLSString("flashManCopyingFiles"));
  }

  void incrementFileCopyCount()
  {
  }

  /**
   * Cancels any running enter runner first. Unless the wizard is unattended, it shows the error in
   * a modal dialog. It records exitCode 1, then terminates or switches to "debug".
   */
  void setFileCopyFailed()
  {    
    if (enterRunner != null)
    {
      enterRunner.cancel();
    }

    if (!wizard.isUnattended())
    {
      JOptionPane optionPane = new JOptionPane( JCRMUtil.getNLSString("flashManNoImageFile"), JOptionPane.ERROR_MESSAGE );
      JDialog dialog = optionPane.createDialog(this, JCRMUtil.getNLSString("flashManTitleAbbrev"));
      dialog.setModal(true);
      dialog.setVisible(true);
      
      try
      {
        Thread.sleep(6000);
      }
      catch (InterruptedException e)
      {
      }

      if ( dialog.isVisible() ) dialog.setVisible(false);
      dialog.dispose();
    }

    wizard.setProperty("exitCode",String.valueOf(1));

    if (!debugPanelActivated)
    {
      navigator.terminate();
    }
    else
    {
      navigator.showPanelByName("debug", false);
    }
  }

  void setFileCopyComplete()
  {
  }

  /**
   * Runs the same exit sequence as setFileCopyFailed, but with a warning message and a longer
   * pause. It first sets interrogationComplete so the timer loop ends, and it logs the failure to
   * the debug text.
   */
  void setInterrogationFailed()
  {
    interrogationComplete = true;
    wizard.appendDebugText("Interrogation failed\n\n");

    if (enterRunner != null)
    {
      enterRunner.cancel();
    }
 
    if (!wizard.isUnattended())
    {
      JOptionPane optionPane = new JOptionPane( JCRMUtil.getNLSString("flashManNoControllers2"), JOptionPane.WARNING_MESSAGE );
      JDialog dialog = optionPane.createDialog(this, JCRMUtil.getNLSString("flashManTitleAbbrev"));
      dialog.setModal(true);
      dialog.setVisible(true);
      
      try
      {
        Thread.sleep(10000);
      }
      catch (InterruptedException e)
      {
      }

      if ( dialog.isVisible() ) dialog.setVisible(false);
      dialog.dispose();
    }

    wizard.setProperty("exitCode",String.valueOf(1));

    if (!debugPanelActivated)
    {
      navigator.terminate();
    }
    else
    {
      navigator.showPanelByName("debug", false);
    }
  }

  /**
   * Shows the interrogation message and logs it, then blocks the calling thread for three seconds
   * before returning.
   */
  void setInterrogationStarting()
  {
    progressLabel.setText(JCRMUtil.getNLSString("flashManInterrogating"));
    wizard.appendDebugText("Interrogation starting\n\n");

    try
    {
      Thread.sleep(3000);
    }
    catch (InterruptedException e)
    {
    }
   }

  /**
   * Marks interrogation as done, which stops the timer loop, then moves to "status", or to "debug"
   * after a debug chord or a click on the logo.
   */
  void setInterrogationComplete()
  {
    interrogationComplete = true;
    wizard.appendDebugText("\nInterrogation complete\n\n");

    if (!debugPanelActivated)
    {  
      // go on to the status panel
      navigator.showPanelByName("status", false);
    }
    else
    {
      navigator.showPanelByName("debug", false);
    }
  }

  /**
   * Both flags are reset here so state from an earlier visit does not carry over. Buttons 1 to 3
   * are disabled. The panel takes focus so that panelKeyAdapter receives key presses.
   */
  public void enteringPanel(String oldPanel)
  {
    interrogationComplete = false;
    debugPanelActivated = false;
    navigator.setButtonTextDefaults();
    navigator.setButtonEnabled(1, false);
    navigator.setButtonEnabled(2, false);
    navigator.setButtonEnabled(3, false);
    requestFocus();

    if (wizard.getBooleanProperty("flashManActive"))
    {
      timer = new Thread(this);
      timer.start();
      enterRunner = new WizardActionRunner(this, enterActions);
      enterRunner.start();
    }
  }

  /**
   * Loops until interrogationComplete is set or 45000 ms of wall-clock time have passed, stepping
   * the bar by one with a one-second sleep between steps. An interruption is ignored and the loop
   * goes on.
   */
  public void run()
  {
     long now = new Date().getTime();
     long then = now + (45000);
     int i=0;
     while ((!interrogationComplete) && (now < then))
     {
        setDelayProgress(i++);
        try
        {
          Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }
        now = new Date().getTime();
     }
  }

  public String toString()
  {
    return new String("flashman intro panel");
  }

  //****************************************************************************
  // PANEL KEY LISTENER ADAPTER
  //****************************************************************************

  static class panelKeyAdapter extends KeyAdapter
  {
    private final FlashManIntroPanel panel;

    panelKeyAdapter(FlashManIntroPanel panel)
    {
      this.panel = panel;
    }

    /**
     * Acts only while the navigator's current panel is "intro". Ctrl+D turns on debug mode with a
     * red border and privilegedDebug. Alt+D turns on debug mode with a blue border. Alt+F sets
     * forceUpdates, which FlashManProfile reads to update BIOS and firmware at any level. Alt+L
     * sets replaceFiles. Ctrl is tested first, so Ctrl+Alt+D takes the red path.
     */
    public void keyPressed(KeyEvent evt)
    {
      if (panel.navigator.getCurrentPanelName().equals("intro"))
      {
        if (KeyEvent.getKeyText(evt.getKeyCode()).equalsIgnoreCase("D") && evt.isControlDown())  // Ctrl + D - activate debug panel - blood Red border
        {
          panel.debugPanelActivated = true;
          panel.wizard.setBorderColor(Color.red);
          panel.wizard.setProperty("privilegedDebug", "true");
        }
        else
        {
          if (KeyEvent.getKeyText(evt.getKeyCode()).equalsIgnoreCase("D") && evt.isAltDown())  // Alt + D - activate Debug panel - blue border
          {
            panel.debugPanelActivated = true;
            panel.wizard.setBorderColor(Color.blue);
          }
          else
          {
           if (KeyEvent.getKeyText(evt.getKeyCode()).equalsIgnoreCase("F") && evt.isAltDown())  // Alt + F - activate force updates - blue border
            {
              panel.wizard.setProperty("forceUpdates","true");
              panel.wizard.setBorderColor(Color.blue);
            }
            else
            {
              if (KeyEvent.getKeyText(evt.getKeyCode()).equalsIgnoreCase("L") && evt.isAltDown())  // Alt + L - activate replace files - blue border
              {
                panel.wizard.setProperty("replaceFiles","true");
                panel.wizard.setBorderColor(Color.blue);
              }
            }
          }
        }
      }
    }
  }

  //****************************************************************************
  // ICON MOUSE LISTENER ADAPTER
  //****************************************************************************

  static class iconMouseAdapter extends MouseAdapter
  {
    private final FlashManIntroPanel panel;

    iconMouseAdapter(FlashManIntroPanel panel)
    {
      this.panel = panel;
    }

    /**
     * Any click on the logo turns on debug mode. Holding Ctrl also sets privilegedDebug and a red
     * border; otherwise the border turns blue. Unlike the key adapter, this does not check the
     * current panel name.
     */
    public void mouseClicked(MouseEvent evt)
    {
      // if mouse is clicked on logo, activate debug panel
      panel.debugPanelActivated = true;
      if (evt.isControlDown())  // Ctrl - blood Red border, privileged debug
      {
        panel.wizard.setBorderColor(Color.red);
        panel.wizard.setProperty("privilegedDebug", "true");
      }
      else   // Blue border for everything else
      {
        panel.wizard.setBorderColor(Color.blue);
      }
    }
  }
}
