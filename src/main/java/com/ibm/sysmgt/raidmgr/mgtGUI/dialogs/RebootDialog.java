/*
 * Modal confirmation offering shutdown, reboot or a return to the application. showDialog blocks
 * until a button handler hides the dialog, then returns the choice that handler recorded in
 * userSelection. Reboot and Cancel only record the choice and hide; Reboot also writes an ".eject"
 * marker file in the working directory when the checkbox is ticked. Shutdown runs /bin/sync twice,
 * writes the ".eject" marker if ticked, then writes the ".halt" marker. It then calls
 * launch.destroyRaidMan and exits the JVM, so showDialog never returns SHUTDOWN.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class RebootDialog extends CenteredDialog {

    // Constants used to indicate the user response
    public static int           CANCEL       = 0;
    public static int           REBOOT       = 1;
    public static int           SHUTDOWN     = 2;

    private JButton             shutdownButton;
    private JButton             rebootButton;
    private JButton             cancelButton;
    private JCheckBox           ejectBox;

    /**
     * Set to CANCEL in the constructor, so closing the window without pressing a button makes
     * showDialog return CANCEL.
     */
    private int                 userSelection;
    private Launch              launch;

    public RebootDialog(Launch l) {
        // pass in title, add the buttons
        super(l.getFrame(),
              JCRMUtil.getNLSString("titleGUI"),
              true);
        userSelection         = CANCEL;
        launch                = l;
        buildGUI();
        setResizable(false);
        pack();
    }

    private void buildGUI() {
        JPanel      textPanel;
        JTextArea   textArea;
        JPanel      buttonPanel;
        ActionListener shutdownAction;
        ActionListener rebootAction;
        ActionListener cancelAction;

        // Build the text panel for dialog

        textPanel              = new JPanel();
        // The non-focusable subclass keeps the read-only message out of keyboard focus, leaving
        // focus to the buttons and checkbox.
        textArea               = new nonFocusableJTextArea( JCRMUtil.getNLSString("confirmExitCDReboot"),
                                                            12,
                                                            40);

        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);

        // Copying the panel background makes the read-only text area look like a plain label.
        textArea.setBackground(textPanel.getBackground());
        textPanel.setLayout(new BorderLayout());
        textPanel.setBorder(new EmptyBorder(10,10,10,10));
        textPanel.add(textArea, BorderLayout.CENTER);

        // Button panel

        buttonPanel            = new JPanel();
        shutdownButton         = new JButton(JCRMUtil.getNLSString("shutdown"));
        rebootButton           = new JButton(JCRMUtil.getNLSString("reboot"));
        cancelButton           = new JButton(JCRMUtil.getNLSString("returnToServeRaid"));

        buttonPanel.add(shutdownButton);
        buttonPanel.add(rebootButton);
        buttonPanel.add(cancelButton);

        // Other options

        JPanel ejectPanel      = new JPanel();
        // Starts checked, so both Reboot and Shutdown write the eject marker unless the user
        // unticks it.
        ejectBox               = new JCheckBox(JCRMUtil.getNLSString("ejectCDROM"), true);
        ejectPanel.add(ejectBox);

        // Action Listeners

        shutdownAction         = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection  = SHUTDOWN;
                //Sync twice to flush the buffers
                try{
                    // A failing exec is ignored, so the shutdown sequence continues even if sync
                    // cannot be started.
                    Process p  = Runtime.getRuntime().exec("/bin/sync");
                    p          = Runtime.getRuntime().exec("/bin/sync");
                }
                catch(IOException ex){
                   // nothing can be done if the sync fails
                }
                // The marker files must be written before destroyRaidMan and System.exit.
                // Otherwise they would not exist when the process ends.
                setCDROMEject(ejectBox.isSelected());
                setCDROMHalt();
                launch.destroyRaidMan();
                //Ensure the JVM goes away
                System.exit(0);
            }
        };

        rebootAction           = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection  = REBOOT;
                setCDROMEject(ejectBox.isSelected());
                // Hiding the modal dialog releases the blocked setVisible call in showDialog,
                // which then returns REBOOT.
                setVisible(false);
            }
        };

        cancelAction           = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                userSelection  = CANCEL;
                setVisible(false);
            }
        };

        shutdownButton.addActionListener(shutdownAction);
        rebootButton.addActionListener(rebootAction);
        cancelButton.addActionListener(cancelAction);

        // Build the dialog

        this.getContentPane().add(textPanel, BorderLayout.NORTH);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        this.getContentPane().add(ejectPanel, BorderLayout.WEST);

    }

    public int showDialog() {
        // Blocks here because the dialog was created modal (true passed to the superclass).
        // userSelection is read only after a handler hides it.
        setVisible(true);
        return userSelection;
    }

    static class nonFocusableJTextArea extends JTextArea {
        nonFocusableJTextArea(String message, int rows, int cols) {
            super(message, rows, cols);
            setRequestFocusEnabled(false);
        }
        /**
         * Returning false here, on top of setRequestFocusEnabled(false), also removes the area
         * from focus traversal.
         */
        public boolean isFocusable() {
         return false;
        }
    }

    private void setCDROMEject(boolean state){
        if(state){
            PrintWriter writer;
            try{
                // The relative name places the file in the process's working directory, and an
                // existing file is truncated. Autoflush makes println write the line out
                // immediately.
                writer = new PrintWriter(new FileOutputStream(".eject"), true);
                writer.println("eject");
            }
            catch(IOException ex){
                // again-- what can be done?
            }
        }
    }

    private void setCDROMHalt(){
        PrintWriter         writer;
        try{
            // Same pattern as the eject marker: ".halt" is written in the working directory.
            // Errors are ignored so shutdown still proceeds.
            writer = new PrintWriter(new FileOutputStream(".halt"),true);
            writer.println("halt");
        }
        catch(IOException ex){
            // again-- what can be done?
        }
    }
}
