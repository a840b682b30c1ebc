/*
 * Builds a login screen with user name and password fields, Login and Clear buttons, and OEM
 * artwork, in one of two layouts chosen by the OEM look-and-feel setting. Every widget, the
 * failure dialog and the Launch reference are static, so each new instance replaces what earlier
 * instances and their listeners use. Login, or Enter in either field, blocks input and passes the
 * credentials to LoginHelper. It then either switches Launch to the RAID panel or unblocks input
 * and shows the invalid-login dialog. Clear empties both fields and returns focus to the user
 * name.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public final class HeronGuardedEntrance extends JPanel
{
        private static Launch launch;

        private static JLabel splash;
        private static JLabel description;
        private static JLabel userLabel;
        private static JLabel passLabel;
        private static JCRMTextField userBox;
        private static JPasswordField passBox;

        private static JButton loginButton;
        private static JButton clearButton;

        private static JLabel banner;
        private static OpFailedDialog failed;
        private static Panel panel;
    
        public HeronGuardedEntrance(final Launch launchReference)
        {
                // Writes the static field through an instance. This must come before the failure
                // dialog is built, because the dialog reads it.
                this.launch = launchReference;
            
                setBackground(Color.white);
                
                // addIt adds components into this static panel, so the panel must exist before any
                // addIt call.
                panel = new Panel();
                panel.setBackground(Color.white);

                description = new JLabel(JCRMUtil.getNLSString("ibisSystemLogin"));
                userLabel = new JLabel(JCRMUtil.getNLSString("ibisUsernamePrompt")+"  ");
                passLabel = new JLabel(JCRMUtil.getNLSString("ibisPasswordPrompt")+"  ");

                userBox = new JCRMTextField();
                passBox = new JPasswordField();

                loginButton = new JButton(JCRMUtil.getNLSString("ibisLoginButton"));
                clearButton = new JButton(JCRMUtil.getNLSString("ibisClearButton"));

                splash = new JLabel();
                banner = new JLabel();

                failed = new OpFailedDialog
                    (launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
       
                splash.setMaximumSize (new Dimension (339,246));
                userBox.setMinimumSize (new Dimension (100,25));
                passBox.setMinimumSize (new Dimension (100,25));
                userBox.setColumns (25);
                passBox.setColumns (25);
                userBox.setFont(new Font("Monospaced", Font.PLAIN, 12));
                passBox.setFont(new Font("Monospaced", Font.PLAIN, 12));
                userLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
                passLabel.setFont(new Font("Dialog", Font.PLAIN, 12));

                description.setFont(new Font("Dialog", Font.BOLD, 14));

                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints gbc = new GridBagConstraints();

                panel.setLayout(gridbag);
                gbc.anchor = GridBagConstraints.WEST;
                // The anchor and insets set here stay in force for every addIt call, which only
                // overwrites position, span and weights.
                gbc.insets = new Insets(5,5,5,5);

                // r is passed as a gridwidth or gridheight. Its value 0 equals
                // GridBagConstraints.REMAINDER, so userBox, passBox and description each end their
                // row and splash ends its column.
                int r = 0; //r is "0" for one-row
                int c = 10;

                // A look-and-feel value of 1 selects the banner layout, placed at the top of a
                // BorderLayout. Any other value puts the splash image above a single row of
                // labels, fields and buttons.
                if (JCRMUtil.getOEMParameters().getLookAndFeel()==1) { 
                    
                    //User & Passwd horizontal line are one row
                    banner.setIcon(JCRMImageIcon.getIcon("oem/ibis_asmbe.gif")); 

                    splash.setIcon(JCRMImageIcon.getIcon("oem/ibis_entrance.gif")); 
                    
                    userBox.setMinimumSize (new Dimension (100,25));
                    passBox.setMinimumSize (new Dimension (100,25));
                    userBox.setColumns (25);
                    passBox.setColumns (25);

                    // Only the two text fields get a weightx of 1, so they absorb the extra width;
                    // the banner spans six columns across row 0.
                    addIt(4,3,r,1,1, 0, userBox,gridbag,gbc);
                    addIt(4,4,r,1,1, 0, passBox,gridbag,gbc);
                    addIt(4,6,1,1, 0,0, loginButton,gridbag,gbc);
                    addIt(5,6,1,1, 0,0, clearButton,gridbag,gbc);

                    addIt(0,0,6,1, 0,0, banner,gridbag,gbc);

                    addIt(2,0,1,r, 0, 0,splash,gridbag,gbc);
                    addIt(3,2,r,1, 0,0,description,gridbag,gbc);
                    addIt(3,3,1,1, 0, 0,userLabel,gridbag,gbc);
                    addIt(3,4,1,1, 0, 0,passLabel,gridbag,gbc);

                     setLayout(new BorderLayout());
                     add(panel, BorderLayout.NORTH);           
                } else {
                    // These replace the 25-column sizes set earlier with 20 columns and a 20-pixel
                    // minimum height.
                    userBox.setMinimumSize (new Dimension (100,20));
                    passBox.setMinimumSize (new Dimension (100,20));
                    userBox.setColumns (20);
                    passBox.setColumns (20);
                    splash.setIcon(JCRMImageIcon.getIcon("oem/splash.gif"));

                    // The splash covers columns 5 to 14 and rows 0 to 7. The user label, user box,
                    // password label, password box, Login and Clear then sit left to right in
                    // columns 8 to 13 of row 10.
                    addIt(5,0,10,8, 0,0,splash,gridbag,gbc);

                    addIt(9,10,1,1, 0,0, userBox,gridbag,gbc);
                    addIt(11,10,1,1, 0,0, passBox,gridbag,gbc);
                    addIt(12,10,1,1, 0,0, loginButton,gridbag,gbc);
                    addIt(13,10,1,1, 0,0, clearButton,gridbag,gbc);
                    addIt(8,10,1,1, 0,0, userLabel,gridbag,gbc);
                    addIt(10,10,1,1, 0,0, passLabel,gridbag,gbc);

                    panel.setSize(new Dimension(600,350));
                    // No layout is set in this branch, so the panel is added under JPanel's
                    // default FlowLayout.
                    add(panel);

                }
        // listener stuff
        
                ActionListener loginListener = new ActionListener() {

                    public void actionPerformed(ActionEvent ae) {
                            // Input stays blocked while LoginHelper runs on the event thread, and
                            // it is released on both outcomes.
                            launch.blockInput(true);
                            boolean connected = LoginHelper.doLoginToApplet(
                                launch,userBox.getText(), new String (passBox.getPassword()));
                            if (connected) {
                                // On success, input is released only after the screen switch and
                                // menu bar change, and the registration popup comes last.
                                launch.switchFromWizardPanel("raidpanel", true, true, true);
                                launch.setMenuBarVisible(true);
                                launch.blockInput(false);
                                LoginHelper.showRegistrationPopup();
                            }
                            else {
                                launch.blockInput(false);
                                fail();
                            }
                    }
                };


                ActionListener clearListener = new ActionListener() 
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        userBox.setText("");
                        passBox.setText("");
                        userBox.requestFocus();
                    }
                };

                loginButton.addActionListener(loginListener);
                // Enter in either text field fires the same login as the button.
                userBox.addActionListener(loginListener);
                passBox.addActionListener(loginListener);
                clearButton.addActionListener(clearListener);
        }

        /**
         * Reuses the single failure dialog made in the constructor for every failed attempt.
         */
        private static void fail ()
        {
                failed.show();
        }

        /**
         * Sets position (x, y), span (w, h) and weights (wx, wy) on the shared constraints, then
         * adds the component to the static panel. GridBagLayout copies the constraints in
         * setConstraints, so reusing gbc across calls is allowed.
         */
        private static void addIt(int x, int y, int w, int h, int wx, int wy, Component it, GridBagLayout gbl, GridBagConstraints gbc)
        {
                gbc.gridx = x;
                gbc.gridy = y;
                gbc.gridheight = h;
                gbc.gridwidth = w;
                gbc.weightx = wx;
                gbc.weighty = wy;
                gbl.setConstraints(it, gbc);
                panel.add(it);
        }

}
