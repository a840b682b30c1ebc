/*
 * Base Swing panel for image update wizards. It places a WizardNavigator in its center; subclasses
 * supply the page list through setUpPanelList and must assign the protected verifier. init has to
 * run before the wizard is used: it records the systems root, creates a fresh save directory name,
 * builds the navigator and replaces the frame title. Pages then share state through the getters:
 * the chosen image files, the controllers to update and the save directory. Cancel and terminate
 * restore the saved title and hand the shutdown to the launch object on a separate thread.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.AbstractImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

/**
 *
 *
 * This is the base wizard panel for image updates.
 *
 *
 *
 * It contains the navigator, placed in the "Center" position of this panel.
 * The navigator holds the panels and has the cancel, help, forward, backward and commit buttons.
 *
 *
 */

public abstract class AbstractImageUpdateWizard extends AbstractConfigWizard
    implements WizardConfigurator, Constants
{

    private WizardNavigator navigator;
    private HelpProviderIntf helpProvider;

    private RaidObject systemsRoot;
    /**
     * Created once per wizard and not cleared by init, so entries stay across repeated init calls
     * until clearControllers runs; the Vector also accepts the same adapter twice.
     */
    private Vector controllersToUpdate = new Vector();
    private Vector imageFiles;
    private String saveDirectory;

    protected AbstractImageVerifier verifier;


    public AbstractImageUpdateWizard(Launch launch)
    {
        super(launch);

        setLayout(new BorderLayout());
        // The launch object also serves as the help provider, so helpAction asks it for the
        // current context and activates help through it.
        helpProvider = launch;
        setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3), BorderFactory.createLoweredBevelBorder()));
        setMinimumSize(new Dimension(1, 1));

    }

    public boolean init(RaidObject systemsRootIN)
    {
     // initialize the top level panel
        systemsRoot = systemsRootIN;

        // this identifies the directory where images selected for this
        // wizard are to be saved
        saveDirectory = Long.toString(new Date().getTime());

        // Drops any earlier navigator, so a second init call starts from one new navigator instead
        // of stacking panels.
        removeAll();

        // create the navigation panel of the wizard
        navigator = new WizardNavigator(this);

        navigator.setHelpAvailable();
        add("Center", navigator);

        // to set image wizard title
        JFrame frame = (JFrame)getLaunch().getFrame();
        // The old title is kept in the inherited title field so terminateAction and cancelAction
        // can put it back; with no frame, that field is left as it was.
        if(frame != null)
        {
            title = ((JFrame)getLaunch().getFrame()).getTitle();
            ((JFrame)getLaunch().getFrame()).setTitle(new StringBuffer().append(JCRMUtil.nls("titleGUI")).append(JCRMUtil.nls("imageUpdateWizardTitle")).toString());
        }

        navigator.reset(this);

        return true;
    }




    /**
     * Setup the panel list in the navigator.
     */

   public abstract void setUpPanelList(WizardNavigator nav);



    /**
     * The files are stored before verifying, so getImageFiles returns them even when verification
     * reports a problem; the verifier must already be set by a subclass.
     */
    public int checkImageFiles(Vector imageFiles)
    {
        this.imageFiles = imageFiles;

        return verifier.verify(imageFiles);
    }



    public Vector getImageFiles()
    {
        return imageFiles;
    }


    public void panelChanged(WizardNavigator nav)
    {
        repaint();
    }

    public boolean cancelConfirmAction(WizardNavigator nav)
    {
        int result = JCRMDialog.showConfirmDialog(this, JCRMUtil.getNLSString("cancelImageUpdate"),JCRMUtil.getNLSString("confirm"),
                0, 1);


        // Only a dialog result of 0 confirms the cancel; any other result keeps the wizard open.
        return result == 0;
    }

    public void cancelCommitAction(WizardNavigator nav)
    {
        // Cancelling from the commit step takes the same path as a normal cancel.
        cancelAction(nav);
    }

    public void terminateAction(WizardNavigator nav)
    {
        JFrame frame = (JFrame)getLaunch().getFrame();
        if(frame != null)
        {
            frame.setTitle(title);
        }

        // The launch call runs on a new thread, so this method returns to the navigator before the
        // wizard is shut down.
        new Thread(new Runnable()
        {
            public void run()
            {
                getLaunch().endImageUpdateWizard();
            }
        }).start();
    }



    public void cancelAction(WizardNavigator nav)
    {
        JFrame frame = (JFrame)getLaunch().getFrame();
        if(frame != null)
        {
            frame.setTitle(title);
        }

        new Thread(new Runnable()
        {
            public void run()
            {
                getLaunch().cancelImageUpdateWizard();
            }
        }).start();
    }


    public void helpAction(WizardNavigator nav)
    {
        String helpID = helpProvider.getHelpContext();


        // A null or empty context falls back to the general help contents entry.
        if (helpID == null || helpID.length() == 0)
            helpID = "helpContents";

        helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
    }

    public WizardNavigator getNavigator()
    {
        return navigator;
    }

    public AbstractImageVerifier getImageVerifier()
    {
        return verifier;
    }


    public String getSaveDirectory()
    {
        return saveDirectory;
    }


    public RaidObject getSystemsRoot()
    {
        return systemsRoot;
    }



    public void addController(Adapter adapter)
    {
        controllersToUpdate.addElement(adapter);
    }


    /**
     * Returns the live vector, not a copy, so additions and clearControllers are seen by every
     * holder.
     */
    public Vector getControllersToUpdate()
    {
        return controllersToUpdate;
    }


    public void clearControllers()
    {
        controllersToUpdate.clear();
    }
}
