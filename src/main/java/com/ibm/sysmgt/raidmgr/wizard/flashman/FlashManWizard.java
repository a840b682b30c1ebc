package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAdvanceAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;

public class FlashManWizard
   extends
      JPanel
   implements
      WizardConfigurator,
      FlashManConstants
{
   private static ResourceBundle raidNls = ResourceBundle.getBundle( "com.ibm.sysmgt.raidmgr.msg.RaidNLS" );

   private Image backgroundImage = null;
   private WizardNavigator navigator;
   private Object launch;
   private HelpProviderIntf helpProvider;
   private Vector config;
   private JCRMFloppyDisk floppy = new JCRMFloppyDisk();
   private boolean isServerGuide;
   private Container frame;

   private boolean standalone; // Standalone application
   private boolean unattended;

   File floppyFiles = null;
   // Points to the floppy mount target.

   File ramFilesDir = null;
   // Points to the root directory of the JCRM RAM disk.


   File ramNewFilesDir = null;
   // Points to the RAM disks "NEW" directory tree.

   File cdJCRMFiles = null;
   // Points to the JCRM CD

   File cdFlashFiles = null;
   // Points to the "flash" directory of the JCRM CD.

   private JFrame debugFrame;
   private JTextArea debugText;


   /**
    * Constructor used when FlashMan is embedded in JCRM+ wizards
    */
   public FlashManWizard(Launch launcher) {
      super(new BorderLayout());
      this.launch = launcher;
      standalone = false;

      setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3),
                                   BorderFactory.createLoweredBevelBorder()));
      setMinimumSize(new Dimension(1,1));

      JCRMImageIcon icon = JCRMImageIcon.getIcon("stripes.gif");
      backgroundImage = icon.getImage();

      navigator = new WizardNavigator(this, "FlashMan.pps");
      navigator.setOpaque(false);
      navigator.setHelpAvailable();
      helpProvider = launcher;
      add(BorderLayout.CENTER, navigator);
      setupDebugWindow();
   }

   /**
    * Constructor used when FlashMan is embedded in a standalone wizard
    */
   public FlashManWizard() {

      super(new BorderLayout());
      standalone = true;

      setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3),
                                   BorderFactory.createLoweredBevelBorder()));
      setMinimumSize(new Dimension(1,1));

      backgroundImage = JCRMImageIcon.getIcon("stripes.gif").getImage();

      navigator = new WizardNavigator(this, null);
      navigator.setOpaque(false);

      add(BorderLayout.CENTER, navigator);

      // Setup initial property values
      setProperty("flashManActive", "false"); // Initialized in init() method
      setProperty("newFeatures", "Features.new");
      setProperty("profile", "Flashman.pro");
      setProperty("forceReboot", "true");
      setProperty("multiThreadFlash", "false");
      setupDebugWindow();
   }

   public boolean init(String ramDrive, String cdDrive, String cdPath,
                       Container frame,
                       boolean isServerGuide,
                       boolean unattended) {

      setProperty("exitCode", String.valueOf(1));
      setProperty("flashManActive", "true");
      setProperty("exitOnCancel", String.valueOf(isServerGuide));
      this.isServerGuide = isServerGuide;
      this.unattended = unattended;
      this.frame = frame;   // For changing global mouse pointer
      floppyFiles = new File(floppy.getMountTarget());
      ramFilesDir = new File(ramDrive);
      ramNewFilesDir = new File(ramDrive, "NEW");
      cdJCRMFiles = new File(cdDrive, cdPath);
      cdFlashFiles = new File(cdJCRMFiles, "flash");

      // Make sure REBOOT.TMP doesn't exist.  The existence of
      // REBOOT.TMP when JCRM exits does a warmboot.
      File reboot_tmp = new File(ramFilesDir, "REBOOT.TMP");
      if (reboot_tmp.exists()) {
         reboot_tmp.delete();
      }

      navigator.reset(this);
	  
	  return true;

   }

   boolean isUnattended() {
      return unattended;
   }

   void setProperty(String key, String value) {
      navigator.setProperty(key, value);
   }

   String getProperty(String key) {
      return (navigator == null)?new String(""):navigator.getProperty(key);
   }

   boolean getBooleanProperty(String key) {
      return (navigator == null)?false:navigator.getBooleanProperty(key);
   }

   void setConfig(Vector v) {
      config = v;
   }

   void setGlobalCursor(int cursorType) {
      frame.setCursor(Cursor.getPredefinedCursor(cursorType));
   }

   Vector getConfig() {
      return config;
   }

   void setBorderColor(Color c) {
      setBorder(new CompoundBorder(BorderFactory.createLineBorder(c, 3),
                                   BorderFactory.createLoweredBevelBorder()));
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      Dimension d = this.getSize();
      bgloop:
      if (backgroundImage != null) {
         if (tileBackgroundImage(g)) break bgloop;
         g.setColor(Color.lightGray);
         g.fillRect(0,0,d.width, d.height);
      }
   }

   protected boolean tileBackgroundImage(Graphics g) {
      int w = backgroundImage.getWidth(this);
      int h = backgroundImage.getHeight(this);
      if (w > 0 && h > 0) {
         int x = getWidth() / w + 1;
         int y = getHeight() / h + 1;
         for(int xloop=0; xloop < getWidth(); xloop += w) {
            for(int yloop=0; yloop < getHeight(); yloop += h) {
               g.drawImage(backgroundImage, xloop, yloop, w, h, this);
            }
         }
         return true;
      }
      return false;
   }

   private void setupDebugWindow() {
      debugFrame = new JFrame(JCRMUtil.getNLSString("flashManDebug"));
      debugText = new JTextArea(20, 50);
      debugFrame.getContentPane().add(new JScrollPane(debugText));
      debugFrame.pack();
      debugFrame.setVisible(false);
   }

   void setDebugWindowVisible(boolean b) {
      debugFrame.setVisible(b);
   }

   void appendDebugText(String s) {
      debugText.append(s);
   }

   void writeDebugTextToFile() {

      BufferedWriter writer;

      try {
         floppy.open();
         writer = new BufferedWriter(new FileWriter(floppyFiles + System.getProperty("file.separator") + "FlashMan.log"));
         StringTokenizer st = new StringTokenizer(debugText.getText(), "\n", true);
         while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.equals("\n"))
               writer.newLine();
            else
               writer.write(token);
         }
         writer.close();
         floppy.close();
      }
      catch (IOException e) {
         appendDebugText("\nFailed to write debug file to floppy\n\n");
      }
   }


   public void setUpPanelList(WizardNavigator nav) {

      if (!standalone) {
         FlashManIntroPanel intro = new FlashManIntroPanel(nav, this);
         nav.addPanel(intro, "intro");
         intro.addAction(
            new FlashManFileCopyAction(this, cdFlashFiles, ramFilesDir, null),
                                          1);
         intro.addAction(
            new FlashManInterrogateControllersAction(this), 1);


         FlashManDebugPanel debug = new FlashManDebugPanel(nav, this);
         nav.addPanel(debug, "debug");


         FlashManStatusPanel status = new FlashManStatusPanel(nav, this);
         nav.addPanel(status, "status");
         status.addAction(
            new FlashManFileReplaceAction(this, floppyFiles, ramFilesDir, null),
                                          1);


         FlashManFlashPanel flash = new FlashManFlashPanel(nav, this);
         nav.addPanel(flash, "flash");
         flash.addAction(
            new FlashManFlashAction(this), 1);

         if (unattended) {
            flash.addAction(new WizardAdvanceAction(nav, false, 4*1000),
                            1);
         }

         if (!unattended) {
            FlashManReadmePanel readme = new FlashManReadmePanel(nav, this);
            nav.addPanel(readme, "readme");
         }
      }


      // FlashMan embedded in a standalone wizard.
      else {
         FlashManIntroPanel intro = new FlashManIntroPanel(nav, this);
         nav.addPanel(intro, "intro");
         intro.addAction(
            new FlashManInterrogateControllersAction(this), 1);

         FlashManDebugPanel debug = new FlashManDebugPanel(nav, this);
         nav.addPanel(debug, "debug");

         FlashManStatusPanel status = new FlashManStatusPanel(nav, this);
         nav.addPanel(status, "status");
         status.addAction(
            new FlashManFileReplaceAction(this, floppyFiles, ramFilesDir, null),
                                          1);


         FlashManFlashPanel flash = new FlashManFlashPanel(nav, this);
         nav.addPanel(flash, "flash");
         flash.addAction(
            new FlashManFlashAction(this), 1);

         if (unattended) {
            flash.addAction(new WizardAdvanceAction(nav, false, 4*1000),
                            1);
         }

         FlashManReadmePanel readme = new FlashManReadmePanel(nav, this);
         nav.addPanel(readme, "readme");

      }

   }

   public JPanel getEmptyNavigationPanel(boolean opaque) {
      JPanel panel = new JPanel();
      panel.setOpaque(opaque);
      return panel;
   }

   public void panelChanged(WizardNavigator nav) {
      repaint();
   }

   public boolean cancelConfirmAction(WizardNavigator nav) {
      int yesNo = JCRMDialog.showConfirmDialog
                     (this,
                      JCRMUtil.getNLSString("flashManCancel"),
                      JCRMUtil.getNLSString("confirm"),
                      2,
                      1);

      return (yesNo == 0);
   }

   public void cancelCommitAction(WizardNavigator nav) {

      if (getBooleanProperty("exitOnCancel")) {
         setProperty("forceReboot", "true");
      }

      setProperty("exitCode", String.valueOf(4));
      terminateAction(nav);
   }

   public void terminateAction(WizardNavigator nav) {

      appendDebugText("Exit codes: 0=SUCCESS, 1=FAILURE, 2=NO_BIOS, 3=NO_UPDATE, 4=CANCEL\n");
      appendDebugText("Exit code = " + getProperty("exitCode") + "\n");

      setProperty("flashManActive", "false");

      // Determine if a reboot will happen and update the REBOOT.TMP
      // file accordingly.
      boolean reboot = getBooleanProperty("forceReboot");
      if (getBooleanProperty("exitNoReboot"))
         reboot = false;

      if (reboot) {
         try {
            FileWriter out = new FileWriter(new File(ramFilesDir, "REBOOT.TMP"));
            out.write(0);
            out.close();
         }
         catch (Exception e) {
            appendDebugText("Failed to create file " + "REBOOT.TMP" + "\n\n");
         }
      }
	  
	  // Write out FlashMan.log file to system directory.
      try {
         FileWriter out = new FileWriter(new File(JCRMUtil.getSavePath(), "FlashMan.log"));
		 BufferedWriter writer = new BufferedWriter(out);
         StringTokenizer st = new StringTokenizer(debugText.getText(), "\n", true);
         while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.equals("\n"))
               writer.newLine();
            else
               writer.write(token);
         }
         writer.close();
         out.close();
      }
      catch (Exception e) {
         // If this fails, oh well...
      }
	  

      if (standalone)
         System.exit(0);
      else
         ((Launch) launch).endFlashManWizard(reboot);
   }

   public void helpAction(WizardNavigator nav) {
      if (helpProvider != null) {
         String helpID = helpProvider.getHelpContext();
         if (helpID == null || helpID.length() == 0) {
            helpID = "helpContents";
         }
         helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
      }
   }
   
   void sendIpssendCommand(Process process, File output, String[] args)
      throws IOException, InterruptedException {
      String command = new String("");
      if (JCRMOS.getOS() == '\u0001') {
         if (JCRMOS.getOsName().equalsIgnoreCase("Windows NT") ||
                  JCRMOS.getOsName().equalsIgnoreCase("Windows 2000")) {
            command = "cmd.exe /c" + " " + "ipssend.exe";
         }
         else
            command = "start /min /w command.com /c" + " " + "ipssend.exe";
         for (int i=0; i<args.length; i++) {
            command = command + " " + args[i];
         }
         process = Runtime.getRuntime().exec(command);
         process.waitFor();
         return;
      }
   	
      if (JCRMOS.getOS() == '\u0006') {
         FileWriter writer = new FileWriter(output);
      	
         command = "./ipssend";
         for(int i=0; i<args.length && !args[i].equals(">"); i++) {
            command = command + " " + args[i];
         }
         appendDebugText("The Command: " + command + "\n");

         process = Runtime.getRuntime().exec(command);
      	
         InputStream in = process.getInputStream();
         for(int nextByte = in.read(); nextByte > 0; nextByte = in.read()) {
            writer.write(nextByte);
         }
         writer.close();
         process.waitFor();
      }
   }
}
