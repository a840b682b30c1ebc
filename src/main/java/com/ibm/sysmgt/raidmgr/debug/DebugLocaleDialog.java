package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Display the current information on character encoding for each
 * defined locale and provide a means for administrators to enter
 * new values for each encoding.
 * <p>
 * All state is maintained in the character encoding values inside
 * HelpSystem.
 */

public class DebugLocaleDialog
    extends CenteredDialog {

    /** Number of characters in the text fields for current values. */
    private static final int TEXTFIELDSIZE = 10;

    /** Java character encoding fields for each locale. */
    private Hashtable javaCharacterEncodings = new Hashtable();

    /** Internet character encoding fields for each locale. */
    private Hashtable internetCharacterEncodings = new Hashtable();

    /** Set button to update local values. */
    private JButton set;

    /** Create a new debug dialog box. */
    public DebugLocaleDialog(Launch DEBUG_Launch) {
        // Delegates to the frame-based constructor, using the launcher's frame as owner.
        this(DEBUG_Launch.getFrame());
    }

    /**
     * Create a new debug dialog box.
     *
     * @param  owner              Frame owning this dialog.
     */
    public DebugLocaleDialog(Frame owner) {
        //---------------------------------------------------------------------
        // Let superclass initialize.
        //---------------------------------------------------------------------

        super(owner,JCRMUtil.getNLSString("titleGUI"),true);

        //---------------------------------------------------------------------
        // Perform initial construction.
        //---------------------------------------------------------------------

        buildGUI();

        //---------------------------------------------------------------------
        // Size and place window.
        //---------------------------------------------------------------------

        setResizable(false);
        // pack runs after buildGUI, so the size fits the finished rows. Resizing is off because
        // the grid is built once.
        pack();
    }


    /** Construct the dialog box. */
    private void buildGUI() {
        //---------------------------------------------------------------------
        // Configure the dialog box's container.
        //---------------------------------------------------------------------

        getContentPane().setLayout(new BorderLayout());

        //---------------------------------------------------------------------
        // Create fields for entering the various locales.
        //---------------------------------------------------------------------

        Enumeration e = HelpSystem.getEncodingLocaleNames();
        // One pair of fields is created per locale name reported by HelpSystem. A name that
        // appears twice keeps only the last pair.
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            javaCharacterEncodings.put(key,
                         new JCRMTextField(TEXTFIELDSIZE));
            internetCharacterEncodings.put(key,
                         new JCRMTextField(TEXTFIELDSIZE));
        }
        // Values are loaded only once, at construction. Later changes to HelpSystem made elsewhere
        // are not shown again.
        updateValues();

        //---------------------------------------------------------------------
        // Create the center panel containing the locale table.
        //---------------------------------------------------------------------

        JPanel localePanel = new JPanel();
        // One grid row per locale plus a header row, with three columns. For example, 4 locales
        // give a 5 by 3 grid.
        localePanel.setLayout(new GridLayout(javaCharacterEncodings.size()+1,
                                              3,5,5));
        localePanel.setBorder(new EmptyBorder(10,10,10,10));
        localePanel.add(new JLabel("Locale",JLabel.CENTER));
        localePanel.add(new JLabel("Java VM",JLabel.CENTER));
        localePanel.add(new JLabel("Internet",JLabel.CENTER));
        // Hashtable key order is unspecified, so the rows may not appear in the HelpSystem
        // enumeration order.
        e = javaCharacterEncodings.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            localePanel.add(new JLabel(key,JLabel.CENTER));
            localePanel.add((Component) javaCharacterEncodings.get(key));
            localePanel.add((Component) internetCharacterEncodings.get(key));
        }

        //---------------------------------------------------------------------
        // Create the set button for the bottom of the panel.
        //---------------------------------------------------------------------

        set = new JButton("Set");

        Box buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(set);
        buttonBox.add(Box.createHorizontalGlue());

        //---------------------------------------------------------------------
        // Configure event handlers.
        //---------------------------------------------------------------------

        ActionListener setAction =
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Every locale is written back, changed or not. Values are trimmed, so a blank
                    // field is stored as an empty string.
                    Enumeration e = javaCharacterEncodings.keys();
                    while (e.hasMoreElements()) {
                        String key = (String) e.nextElement();
                        JCRMTextField javaValue =
                            (JCRMTextField) javaCharacterEncodings.get(key);
                        JCRMTextField internetValue =
                            (JCRMTextField) internetCharacterEncodings.get(key);
                        HelpSystem.setCharacterEncoding(key,
                                     javaValue.getText().trim());
                        HelpSystem.setInternetCharacterEncoding(key,
                                     internetValue.getText().trim());
                    }
                    // The dialog only hides and stays constructed. updateValues is not run again,
                    // so fields keep what the user typed.
                    setVisible(false);
                }
            };
        set.addActionListener(setAction);

        //---------------------------------------------------------------------
        // Create the panel describing the current state.
        //---------------------------------------------------------------------

        JPanel currentPanel = new JPanel();
        // These labels show the current default-locale encodings as read at build time. They are
        // not refreshed after Set.
        currentPanel.setLayout(new GridLayout(3,2,5,5));
        currentPanel.setBorder(new EmptyBorder(10,10,10,10));
        currentPanel.add(new JLabel("Current locale:",JLabel.RIGHT));
        currentPanel.add(new JLabel(Locale.getDefault().getDisplayName(),
                          JLabel.LEFT));
        currentPanel.add(new JLabel("Java encoding:",JLabel.RIGHT));
        currentPanel.add(new JLabel(HelpSystem.getCharacterEncoding(),
                          JLabel.LEFT));
        currentPanel.add(new JLabel("Internet encoding:",JLabel.RIGHT));
        currentPanel.add(new JLabel(HelpSystem.getInternetCharacterEncoding(),
                          JLabel.LEFT));

        //---------------------------------------------------------------------
        // Add the components to the dialog box's container.
        //---------------------------------------------------------------------

        getContentPane().add(currentPanel,"North");
        getContentPane().add(localePanel,"Center");
        getContentPane().add(buttonBox,"South");
    }

    /** Reload all text fields from the HelpSystem values. */
    private void updateValues() {
        // Both tables share the same keys, so the internet lookup never misses for a key taken
        // from the Java table.
        Enumeration e = javaCharacterEncodings.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            JCRMTextField javaValue =
                (JCRMTextField) javaCharacterEncodings.get(key);
            JCRMTextField internetValue =
                (JCRMTextField) internetCharacterEncodings.get(key);
            javaValue.setText(HelpSystem.getCharacterEncoding(key));
            internetValue.setText(HelpSystem.getInternetCharacterEncoding(key));
        }
    }
}
