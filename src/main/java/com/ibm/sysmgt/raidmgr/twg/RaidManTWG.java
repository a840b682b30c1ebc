package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGTaskActivator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Console task frame that hosts the RaidMan GUI for one managed system. The engine calls pInit,
 * then buildView, and calls pCleanUp at shutdown.
 */
public class RaidManTWG extends TWGTaskFrame {
    private static final boolean LOCAL_DEBUG = false;
    
    private long actID = 0;
    
    private TWGTaskActivator ivTaskActivator = null;
    private TaskEnvironmentTWG taskEnvironment;
    private static Logger logger = Logger.getLogger(RaidManTWG.class);
    
    static {
        JCRMLogger.setup();
    }

    public RaidManTWG() {
        super(/* a local task */true);
    }
    
    /**
	 * The tivoli server calls this method prior to building the RaidMan UI in
	 * the buildView method. This method performs any pre-initialization
	 * required by the Launch class.
	 * 
	 * @inheritDoc
	 */
	public boolean pInit() {
    
        // Has the raidman GUI already been launched against a different system
        // and either the configuration or hotswap wizards are active, then
        // warn and cancel the open task.
        Launch jcrm = Launch.getRaidMan();
        // && binds tighter than ||, so each test is guarded against a null instance. Returning
        // false here cancels opening the task.
        if (jcrm != null && jcrm.isInConfigurationMode() || 
            jcrm != null && jcrm.isInHotSwapWizard())
        {
            JCRMDialog.showMessageDialog( 
                this,
                JCRMUtil.getNLSString("directorPreviousConfig"),
                JCRMUtil.getNLSString("warning"),
                JOptionPane.WARNING_MESSAGE);
            
            return false;
        }

        // Kept because buildView builds the task environment from these values.
        ivTaskActivator = getTaskActivator();
        actID = ivTaskActivator.getEngActID();
        setStatusPanel(false);
        
        // if we are launching against this system... see if we can launch
        long moid = getTaskActivator().getMoid().GetValue(0);
        // The object ID is the first value of the activator's moid.
        TWGConObject obj = TWGConObject.FindObject(moid);
        TWGConManagedObject conMO = null;
        
        /* determine if we are launching to an smis target */
        boolean isSmisTarget = 
        obj.getBaseClassName().equals("com.ibm.sysmgt.storage.smis.SmisManagedObject");
        /* store the result for later use */
        JCRMUtil.setDirectorWithNetworking(isSmisTarget);
        
        // Only managed objects carry a state and an access flag; other console objects skip both
        // checks.
        if (obj instanceof TWGConManagedObject)
        	conMO = (TWGConManagedObject) obj;
        
        if (conMO != null) {
        	int state = conMO.getState();
        	// states in which the system is not online
    		if (state == 2  || 
    			state == 3	){

    			logger.error("User tried to launch against a system that is not online.");
    			JCRMDialog.showMessageDialog(this, 
    					JCRMUtil.getNLSString("directorErrorLaunchOffline"),
						JCRMUtil.getNLSString("error"),
						JOptionPane.ERROR_MESSAGE);
    			
    			return false;
    		}
    		
            if (conMO.isAccessDenied()) {
            	logger.error("User tried to launch against a locked system.");
				JCRMDialog.showMessageDialog(this, 
											 JCRMUtil.getNLSString("directorErrorLaunchLocked") ,  
											 JCRMUtil.getNLSString("error"),
											 JOptionPane.ERROR_MESSAGE);
				return false;
            }
        }

        return true;

    }

    /**
	 * The tivoli server calls this method at frame shutdown. The Launch's
	 * saveManagedSystems method is called to save any outstanding changes
	 * in the systems list prior to the ui shutting down.
	 *  
	 */
	public void pCleanUp() {
        
        if (Launch.getRaidMan() != null) {
            // Saving runs before destroy so pending list changes are written while the instance
            // still exists.
            Launch.getRaidMan().saveManagedSystems();
            Launch.getRaidMan().destroyRaidMan();
        }
    }

	public void serverTaskEnded() {
	}
 
    /**
     * Inherited from frame. Allows a task to prompt the user when the frame is
     * being destroyed. The verifyOnClose() method is called when the user
     * closes the frame. The return values is used to verify if the user really
     * wants to kill the task. If the value returned is TRUE then the task will
     * be killed. If the value returned is FALSE the close operation is canceled
     * and the task will not be killed.
     */
    public boolean verifyOnClose( int cancelType)
    {
        if (Launch.getRaidMan() != null)
            return Launch.getRaidMan().confirmExit();
        // With no GUI instance there is nothing to confirm, so the close goes ahead.
        return true;
    }

    /**
     * Inherited from TWGTaskFrame
     */
    public Container buildView()
    {
    	// to avoid compiler problems in references below to this pointer 
        final RaidManTWG raidManTWG = this;
        
        // Add main jpanel
        final JPanel p = new JPanel(new BorderLayout());
        
        // Add glass pane
        final JPanel glassPane = (JPanel)getRootPane().getGlassPane();
    	
    	// The empty listeners make the visible glass pane absorb mouse input, which blocks the
    	// frame until the launch thread hides the pane.
    	glassPane.addMouseListener(new MouseAdapter() { });
		
		glassPane.addMouseMotionListener(new MouseMotionAdapter() { });
		
		glassPane.setCursor(Cursor.getPredefinedCursor(
								Cursor.WAIT_CURSOR));
	   
		glassPane.setVisible(true);

        // Get Task Environment with activation id's and TWGTaskActivator.
        taskEnvironment = 
            new TaskEnvironmentTWG(ivTaskActivator,actID);
        
        // Launch in thread
        final Thread t = new Thread(new Runnable() {
            public void run() {
                // Waits on launchLock while an earlier instance still exists; that instance is
                // told to exit before this thread starts. The finally block creates the new
                // instance even if the wait is interrupted.
                synchronized(Launch.launchLock) {
                    try {
                        if (Launch.getRaidMan() != null) {
                            Launch.launchLock.wait();
                        }
                    } catch (InterruptedException e) {
                    } finally {
                        Launch jcrm = Launch.createRaidMan(taskEnvironment, raidManTWG);
                        p.add(jcrm, BorderLayout.CENTER);
                        p.validate();

                        glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    	glassPane.setVisible(false);
                    }
                }
            }
        });
        
        // Exit any previous running instance of Raidman.
        if(Launch.getRaidMan() != null)
            ((FileExitAction)Launch.getRaidMan().
                    getFileExit()).exit();
        
        // Start launch
        t.start();
        setTitle(JCRMUtil.getNLSString("titleGUI"));
        
		// Set JCRM gif for RaidMan frame gif
        ImageIcon icon = JCRMImageIcon.getIcon("oem/RaidMan.gif");
        setIconImage(icon.getImage());
        return p;
    }

    /**
     * Inherited from frame. The getFrameSize method allows the task to specify a
     * default size for the frame.
     */
    public Dimension getFrameSize() {
        // Default frame size is 640 by 480 pixels.
        Dimension xDimension = new Dimension(640, 480);     
        return xDimension;
    }
}
