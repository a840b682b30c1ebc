package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentRemote;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.util.BrowserLauncher;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTextArea;

/** 
 * This dialog is displayed if it is detected when a GUI is connected to an agent that the 
 * adapter card(s) managed by that agent has not been registered.
**/

public class RegistrationDialog extends CenteredDialog implements ActionListener
{
  private URL browserURL = null; // the URL of the web page to open in a web browser
  private ManagedSystem   sys = null;
  private AgentGUIManagerIntf mgr = null;
  /**
   * Both counts stay zero when the agent cannot be queried, so showIfRequired then shows nothing.
   */
  private int registered = 0; // the number of cards registered
  private int actual = 0;     // the actual number of cards detected

  private JButton     okButton;
  private JButton     cancelButton;
  private JTextArea   textArea;


  public RegistrationDialog(Launch l, ManagedSystem sys)
  {
    super(l, JCRMUtil.makeNLSString("regDialogCaption", null), true);
    this.sys = sys;
    // Returning early leaves browserURL null, which makes showIfRequired a no-op.
    if ((sys == null) ||
        (l == null  )) return;
    
    okButton        = new JButton(JCRMUtil.getNLSString("regDialogNow"));
    cancelButton    = new JButton(JCRMUtil.getNLSString("regDialogLater"));
    textArea        = new JTextArea();
    textArea.setSize(425, 500);

    Panel panel = new Panel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    getContentPane().setLayout(gridbag);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5,5,5,5);

    int r = 0;
    addIt(0,0,5,5,0,0,textArea,gridbag,gbc,panel);
    addIt(1,1,1,1,0,0,okButton,gridbag,gbc,panel);
    // The panel has no layout set, so the GridBag constraints given to these components do not
    // position them; the Panel's default layout does.
    addIt(2,4,1,1,0,0,cancelButton,gridbag,gbc,panel);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    // get necessary information for registration:
    // 1) the agent manager used to query and update the registration state

    GUIManagementAgent guiManagementAgent = sys.getGUIManagementAgent();
    // Registration is only supported through a remote agent; any other agent leaves the dialog
    // unshown.
    if(guiManagementAgent == null) return;

    if(guiManagementAgent instanceof GUIManagementAgentRemote)
      mgr = ((GUIManagementAgentRemote)guiManagementAgent).getAgentGUIManager();
    else return;

    if(mgr == null) return;

    // 2) the number of adapter cards that are actually attached that may be registered
    // 3) the number of adapter cards that have already been registered,
    //    retrieved from the agent properties (agent.hardware.registered)

    getAgentRegistrationState();
    // Read only after the agent checks pass, so a non-null URL marks a fully built dialog.
    browserURL = JCRMUtil.getOEMParameters().getRegistrationURL();

    String sep = System.getProperty("line.separator");

    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setText("");
    textArea.append(JCRMUtil.makeNLSString("regDialogExplain1", new Object[] {
                    new Integer(actual - registered) , sys.getHostname()}));
    textArea.append(sep);
    textArea.append(sep);
    textArea.append(JCRMUtil.getNLSString("regDialogExplain2"));
    textArea.setEditable(false);
    textArea.setFont(new Font("SansSerif", Font.PLAIN, 12));

    // The layout set here replaces the GridBag layout set on the content pane above; only the
    // panel is added to the content pane.
    getContentPane().setSize(400, 600);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.NORTH);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton) {
      setVisible(false);
      BrowserLauncher.go(browserURL);
      // Records every card as registered once the browser is opened, whether or not the user
      // completes the web form.
      flagControllersAsRegistered();
      dispose();
    } else {
      setVisible(false);
      dispose();
    }
  }


  private void getAgentRegistrationState()
  {
    actual = 0;
    registered = 0;
    try {
      // Any failure, including a missing or non-numeric property, leaves registered at 0. If this
      // happens after actual has been set, the dialog will show.
      Properties ap = (Properties)mgr.invokeMethod("getAgentProperties", null);

      if (ap == null) return;

      RaidSystem system = sys.getGUIDataProc().getCachedConfig();
      // No cached configuration counts as zero cards.
      actual = system == null ? 0 : system.getAdapterCount();

      String sRegCount = ap.getProperty("agent.hardware.registered");
      registered = Integer.parseInt(sRegCount);
    } catch(Exception e) {}
  }

  public void showIfRequired()
  {
    if((sys == null) ||
       (browserURL == null)) return; //bad things have happened in cstr

    // Shows only when some detected cards are unregistered; equal counts, or more registered than
    // detected, keep it hidden.
    if(registered < actual)
      setVisible(true);
  }

  private void flagControllersAsRegistered()
  {
    try {
      // Stores the current count of detected cards, so adding more cards later makes registered
      // less than actual again.
      Object[] args = {"agent.hardware.registered",
                       (new Integer(actual)).toString()};
      mgr.invokeMethod("setAgentProperty", args);
    } catch(Exception e) {}
  }

  /**
   * Changes the shared gbc object in place, so any field not set here carries over between calls.
   */
  private static void addIt(int x, int y, int w, int h, int weightx,
                            int weighty, Component it, GridBagLayout gbl,
                            GridBagConstraints gbc, Panel panel)
  {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridheight = h;
    gbc.gridwidth = w;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbl.setConstraints(it, gbc);
    panel.add(it);
 }
}
