package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

//===============================================================
// HotSwapWizard
//===============================================================

/**
 * Wizard curstomized for hot swap support.<p>
 *
 */

public class HotSwapWizard extends JPanel implements WizardConfigurator {

   
   /** Background image */
   private Image backgroundImage = null;

   /** This class draws all the panels and manages their display */
   private WizardNavigator navigator;

   /** Top level frame */
   private Launch launch;

   
   /** Adapter number for this replace controller operation */
   private int adapterNum = -1;
   /** Slot number for this replace controller operation */
   private int slotNum = -1;
   
   /** Device cursor */
   private Cursor cursor;
   
   /** Flag to keep track of clustering support **/
   private boolean clustering = true;
   
   /** Failover Info **/
   private FailoverInfo failoverInfo = null;
   
   /** Check for hot swap slots **/
   private boolean haveHotSlots = true;

   /** Data Proc object **/
   private GUIDataProc DP = null;

   
   /** process adapter without replacement controller config */ 
   	private boolean stopWithNullConfig = false;
   	
   	/** log4j logger */
	private static Logger logger =
		Logger.getLogger(HotSwapWizard.class);
	
//---------------------------------------------------------------
   /**
    * Constructor for top level hot swap wizard panel.  The adapter and
	* slot for the hot swap operation are set later through init.
	*
	* @param  l		Top level frame
    */
//--------------------------------------------------------------
   public HotSwapWizard(Launch l) {
      // Panel layout is fixed: the title sits in North and the navigator in Center, drawn over the
      // background painted by paintComponent.
      super(new BorderLayout());
      launch = l;

      //create a border for the whole wizard.  Use a lowered bevel inside
      //a line
      setBorder(new CompoundBorder(
         BorderFactory.createLineBorder(Color.gray, 3),
         BorderFactory.createLoweredBevelBorder()));
      // A 1x1 minimum lets the enclosing container shrink this panel freely.
      setMinimumSize(new Dimension(1, 1));

      //wire in the background image
      JCRMImageIcon icon = JCRMImageIcon.getIcon("clouds.gif");
      backgroundImage = icon.getImage();

      //create the title
      JLabel title = new JLabel(JCRMUtil.getNLSString("hotSwapTitle"), JLabel.CENTER);
      Font f = title.getFont();
      title.setFont(new Font(f.getName(), f.getStyle(), 24));
      title.setBorder(new EmptyBorder(20, 20, 20, 20));
      title.setForeground(Color.black);
      add("North", title);

      //create navigator
      navigator = new WizardNavigator(this);
      // The navigator is transparent so the background image shows through it.
      navigator.setOpaque(false);
      add("Center", navigator);

   }

   
   /**
    * Returns false after showing an error dialog when failover info is missing or the hot swap
    * flag cannot be set. Fields are stored first because the navigator reset and the actions read
    * them back through the getters.
    */
   public boolean init(GUIDataProc DP, int adaptNum, int slotId, boolean stopWithNullConfig)
   {
   	this.DP = DP;
	this.adapterNum = adaptNum;
	this.slotNum = slotId;
   	this.stopWithNullConfig = stopWithNullConfig;
   	
      	// Get failover information for node
        failoverInfo = DP.getFailoverInfo(adapterNum);
        if(failoverInfo != null)    	{
       	   // Any nonzero cluster bit counts as clustering; the value is used when the panel list
       	   // is built, so it is set before navigator.reset.
       	   clustering = (failoverInfo.lClusterBit != 0);
           logger.debug("HotSwapWizard clustering:" + failoverInfo);     
           // Resetting here rebuilds the panels through setUpPanelList with the clustering value
           // just read.
           navigator.reset(this);
           
           // Without hot slots the wizard still succeeds but the hot swap flag is never set.
           if(haveHotSlots() == false)  {
           	return true;
           }
           
           // Set the hotswap state flag for this adapter
           StorRet result = DP.setHotSwapState(adapterNum, slotNum, true);
           // A nonzero return code means the flag was not set; the user sees the dialog and the
           // wizard does not start.
           if(result.iReturnCode != 0)	{
           	JCRMDialog.showMessageDialog(launch,
           	JCRMUtil.getNLSString("hotSwapFailedSetFlags"),
           	JCRMUtil.getNLSString("error"),
        		0);
                return(false);
           }
           return true;                
        } else {
        	JCRMDialog.showMessageDialog(launch,
        	JCRMUtil.getNLSString("hotSwapNoFailoverInfo"),
          	JCRMUtil.getNLSString("error"),
       		0);
       		
       	return(false);
        }
      
   }
   
   public GUIDataProc getDP() { return DP; }
   
   public int getAdapterNumber(){ return adapterNum; }

   public int getSlotNumber(){ return slotNum; }

   public boolean shouldStopWithNullConfig() {
   	return stopWithNullConfig;
   }
   
   public FailoverInfo getFailoverInfo() {
   	return failoverInfo;
   }

  //---------------------------------------------------------------
   // paintComponent
   //---------------------------------------------------------------
   /** Paints background image */
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      Dimension d = getSize();
      // With no image, a light gray fill keeps the background from being left unpainted.
      if(backgroundImage != null)
         g.drawImage(backgroundImage, 0, 0, d.width, d.height, this);
      else {
         g.setColor(Color.lightGray);
         g.fillRect(0, 0, d.width, d.height);
      }
   }

   
   //---------------------------------------------------------------
   // haveHotSlots
   //---------------------------------------------------------------
   /** check for hot swap slots available **/
   public boolean haveHotSlots()
   {
	   return haveHotSlots;
   }
   
   //---------------------------------------------------------------
   // WizardConfigurator Interface Methods
   //---------------------------------------------------------------
   /** Give the navigator the list of panels in this wizard */
   public void setUpPanelList(WizardNavigator nav) {

      //create the panels
      nav.addPanel(new HotSwapIntroPanel(nav), "intro");
      
      // Actions are registered in order: block, power off, then on the configure panel replace,
      // reset, configure, unblock.
      HotSwapPowerOffPanel powerOff =
         new HotSwapPowerOffPanel(nav, this);
	  nav.addPanel(powerOff, "poweroff");
      powerOff.addAction(new HotSwapBlockAction(launch, this, clustering), 1);
      powerOff.addAction(new HotSwapPowerOffAction(launch, this), 1);

      HotSwapConfigurePanel configure =
         new HotSwapConfigurePanel(nav, this);
      nav.addPanel(configure, "configure");
      configure.addAction(new HotSwapReplaceControllerAction(clustering), 1);
      configure.addAction(new HotSwapResetControllerAction(launch, this), 1);
      configure.addAction(new HotSwapConfigureControllerAction(launch, this, clustering), 1);
	  configure.addAction(new HotSwapUnblockAction(launch, this), 1);

	  HotSwapFinishPanel finish =
         new HotSwapFinishPanel(nav, this);
      nav.addPanel(finish, "finish");
   }

   /** Called when the panel has been swapped */
   public void panelChanged(WizardNavigator nav) {
      repaint();
   }

   /** Confirm cancel action */
   public boolean cancelConfirmAction(WizardNavigator nav) {
      int yesNo = JCRMDialog.showConfirmDialog(launch,
         JCRMUtil.getNLSString("hotSwapCancel"),
         JCRMUtil.getNLSString("confirm"), 0,
         1);
      // Only a 0 answer from the dialog confirms the cancel.
      return (yesNo == 0) ? true : false;
   }

    
   /** Shut down of wizard after the user canceled */
   public void cancelCommitAction(WizardNavigator nav) {
	//User canceled so set the adapter to defective
       if(nav.getCurrentPanelName().equals("intro")) {
            boolean slotPowerOn = false;
            StorRet result = DP.getSlotPowerState(adapterNum,slotNum);
            if (result.iReturnCode == 0) {
               slotPowerOn = (result.iSignedReturnValue == 1);
            }
            // If the slot's power is on, reset the hot swap flag
            if(slotPowerOn) {
               DP.setHotSwapState(adapterNum,slotNum,false);
            } else {
               DP.setAdapterDefective(adapterNum);
            }
        } else {
           DP.setAdapterDefective(adapterNum);
        }
     terminateAction(nav);
   }


/** Normal shut down of wizard */
   public void terminateAction(WizardNavigator nav) {
       
        // Ending the wizard then returning to intro leaves it ready for another run.
        launch.endHotSwapWizard(DP,adapterNum,slotNum);
        nav.showPanelByName("intro",false);
   }

   

   /** Help action */
   public void helpAction(WizardNavigator nav) {
   }

}
