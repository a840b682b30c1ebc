package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AboutBox;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that shows the About box.
  */
public class HelpAboutAction extends AbstractRaidAction{
    
    /**
     * Either a Launch or the frame from the JFrame constructor; it decides which AboutBox
     * constructor is used.
     */
    private Component parent;
    
    public HelpAboutAction (Launch launch){
        super("helpAbout", "blank.gif");
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpAboutShortcut").charAt(0)));
        parent = launch;
    }
    
    /** The 1 argument constructor for the TWG HelpAboutAction */
    public HelpAboutAction (JFrame twgFrame){
        super("helpAbout", "blank.gif");
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpAboutShortcut").charAt(0)));
        parent = twgFrame;
    }
    
    /**
     * Shows the About box for the parent and disposes of it when it closes.
     */
    protected void actionPerformedImpl (ActionEvent event){
    
        AboutBox aboutBox = null;
        
       // Launch is tested first because a Launch may also be a JFrame.
       if (parent instanceof Launch)
       {
            aboutBox = new AboutBox ((Launch)parent);
        }
        else if (parent instanceof JFrame)
        {
            aboutBox = new AboutBox( (JFrame)parent );
        }
        else
        {
            return;                                     // dunno what this is
        }
            
        // Disposing only after setVisible returns assumes the box is modal.
        aboutBox.setVisible (true);
        aboutBox.dispose ();
    }
}
