/*
 * Base class for one page of the install wizard, holding a back-reference to its InstallNavigator
 * and two lists of InstallAction objects started when the page is entered or left. The navigator
 * sets the first and last flags, which enteringPanel turns into the Back and Next button states.
 */
package com.ibm.sysmgt.raidmgr.install;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public abstract class InstallPanel extends JPanel
 {
    public static final int ENTERING = 1;
    public static final int EXITING = 2;

    protected boolean firstPanel = false;
    protected boolean lastPanel = false;
    protected InstallNavigator frame;

    protected Vector enterActions;
    protected Vector exitActions;

    public InstallPanel(InstallNavigator c)
    {
        frame = c;
        setBorder(new CompoundBorder(new EtchedBorder(),
        new EmptyBorder(5, 5, 5, 5)));

        enterActions = new Vector();
        exitActions = new Vector();
    }


    public void enteringPanel()
    {
        // first panel?
        frame.enableBackButton(!firstPanel);

        // last panel?
        frame.enableNextButton(!lastPanel);

        new ActionRunner(this, enterActions).start();
    }


    /**
     * Starts the exit actions and returns true whatever they do, so the navigator always moves on
     * unless a subclass overrides this.
     */
    public boolean exitingPanel()
    {
        new ActionRunner(this, exitActions).start();
        return true;
    }


    public void setFirstPanel(boolean b)
    {
        firstPanel = b;
    }

    public void setLastPanel(boolean b)
    {
        lastPanel = b;
    }


    public void addAction(InstallAction action, int type)
    {
        switch (type)
        {
        case ENTERING:
              enterActions.addElement(action);
              break;
        case EXITING:
              exitActions.addElement(action);
              break;

        // other types are ignored
        default:
              break;
        }


    }
 }
