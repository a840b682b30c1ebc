/*
 * Base class for a wizard page. It holds three lists of actions, each run on a new background
 * thread when the navigator enters, leaves or cancels the page. enteringPanel also sets the
 * default button states from the first and last flags assigned by the navigator. exitingPanel
 * always returns true here, and the navigator treats a false result as a veto on leaving.
 * initFocus gives keyboard focus to the first focusable component found by a depth-first search.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public abstract class WizardPanel extends JPanel
   implements WizardConstants
{

    /**
     * These are the type codes for addAction. Any other value adds nothing.
     */
    public static final int ENTERING  = 1;
    public static final int EXITING   = 2;
    public static final int CANCELLING = 3;

    private  boolean    firstPanel  = false;
    private  boolean    lastPanel   = false;

    protected WizardNavigator  navigator;

    protected Vector           enterActions;
    protected Vector           exitActions;
    protected Vector           cancelActions;

    /**
     * Each runner refers to the latest run of its kind. Every hook call replaces it with a new
     * thread.
     */
    protected WizardActionRunner enterActionRunner;
    protected WizardActionRunner exitActionRunner;
    protected WizardActionRunner cancelActionRunner;

    private static final Logger logger = Logger.getLogger(WizardPanel.class);


    public WizardPanel(WizardNavigator nav)
    {
        this.navigator = nav;
        enterActions   = new Vector();
        exitActions    = new Vector();
        cancelActions  = new Vector();
    }

    public void enteringPanel(String previousPanelName)
    {
        // Set the wizard button defaults (1 = back, 2 = next, 3 = cancel)
        navigator.setButtonTextDefaults();
        navigator.setButtonEnabled(1,   !firstPanel);
        navigator.setButtonEnabled(2,    !lastPanel);
        navigator.setButtonEnabled(3,  true);

        // The actions run off the caller's thread, so enteringPanel returns before they finish.
        enterActionRunner = new WizardActionRunner(this, enterActions);
        enterActionRunner.start();
    }

    public boolean exitingPanel(String nextPanelName)
    {
        exitActionRunner = new WizardActionRunner(this, exitActions);
        // Returning true does not wait for the exit actions, so the navigator may show the next
        // panel while they are still running.
        exitActionRunner.start();

       return true;
    }

    public void cancellingPanel()
    {
        cancelActionRunner = new WizardActionRunner(this, cancelActions);
        cancelActionRunner.start();
    }

    public final void  setFirstPanel(boolean b)
    {
        firstPanel = b;
    }

    public final void  setLastPanel(boolean b)
    {
        lastPanel = b;
    }

    public boolean  isFirstPanel()
    {
        return firstPanel;
    }

    public boolean  isLastPanel()
    {
        return lastPanel;
    }


    /**
     * Actions run in the order they were added to each list.
     */
    public void addAction(WizardAction action, int type)
    {
        switch (type)
        {
        case ENTERING:
            enterActions.addElement(action);
            break;
        case EXITING:
            exitActions.addElement(action);
            break;
        case CANCELLING:
            cancelActions.addElement(action);
            break;
        }
    }
    
    public void initFocus()
    {
        // Children are tried in getComponents order, and the search stops at the first one that
        // accepts focus.
        Component child[] = getComponents();
        
        for (int i=0; i<child.length; i++) {
            if (initFocus(child[i])) {
                logger.debug("WizardPanel.initFocus() success");        	
                return;
            }
        }
        
        logger.debug("WizardPanel.initFocus() failed");
    }
    

    private boolean initFocus(Component c)
    {
        // A component is tested before its children, so a focusable container takes focus itself.
        if (c.isFocusTraversable()) {
            c.requestFocus();
            return true;
        } else if (c instanceof Container) {
            Component child[] = ((Container) c).getComponents();
            
            for (int i=0; i<child.length; i++) {
                if (initFocus(child[i])) {
                    return true;
                }
            }
            
            return false;
        }
        
        return false;
    }
    
}
