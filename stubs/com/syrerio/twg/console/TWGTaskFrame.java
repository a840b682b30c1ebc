/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGTaskActivator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Frame of a console task. The console opens it on a task activation: pInit, then buildView
 * gives the content, shown at getFrameSize. Closing asks verifyOnClose; consoleCancel ends the
 * task with pCleanUp.
 */
public abstract class TWGTaskFrame extends JFrame
{
  private TWGTaskActivator activator = null;
  private JLabel statusPanel = new JLabel(" ");

  public TWGTaskFrame(boolean localTask)
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        if (verifyOnClose(0))
        {
          consoleCancel();
        }
      }
    });
  }

  public TWGTaskActivator getTaskActivator()
  {
    return activator;
  }

  public void setStatusPanel(boolean show)
  {
    statusPanel.setVisible(show);
  }

  /** Opens the task on an activation; false when pInit refuses it. */
  public boolean open(TWGTaskActivator act)
  {
    activator = act;
    if (!pInit())
    {
      return false;
    }
    Container view = buildView();
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(view, BorderLayout.CENTER);
    getContentPane().add(statusPanel, BorderLayout.SOUTH);
    setSize(getFrameSize());
    setVisible(true);
    return true;
  }

  /** Ends the task: pCleanUp, then the frame goes. */
  public void consoleCancel()
  {
    pCleanUp();
    dispose();
  }

  public abstract boolean pInit();

  public abstract Container buildView();

  public void pCleanUp()
  {
  }

  public boolean verifyOnClose(int cancelType)
  {
    return true;
  }

  public Dimension getFrameSize()
  {
    return new Dimension(640, 480);
  }
}
