package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 ***********************************************************************************
 *
 *  ImageSelectionDialog.java allows the user to choose which firmware image
 *           to use to boot from.
 *
 ***********************************************************************************
 **/
public class ImageSelectionDialog extends CenteredDialog
{
    /**----------------------------------------------------------------------------------
       The main panel.
      ----------------------------------------------------------------------------------**/
    private JPanel mainPanel;

    /**------------------------------------------------------------------------------
       This determines if the OK button (return 'yes') was pressed so that when the
       isOK() method below is called, it will either return true (if OK was pressed) or
       false (if some other button was hit).
      ------------------------------------------------------------------------------**/
    private boolean okPressed=false;

    private JComboBox imageComboBox;    // Main combo box used for the images.

    /**
     * Builds the dialog that shows both boot images of the enclosure's first controller. The
     * enclosure must hold at least one controller, because firstElement() throws on an empty
     * collection.
     */
    public ImageSelectionDialog(Launch parent,
                                NimitzStorageEnclosure theStorageEnclosure)
    {
        super(parent, JCRMUtil.getNLSString("secImageSelectionTitle"), true);

        GridBagLayout gridbag;
        GridBagConstraints constraints;

        // Determine the firmware version/name/build dates that will be displayed in the combo box.
        NimitzStorageController theController =
            (NimitzStorageController)theStorageEnclosure.getControllerCollection(null).firstElement();

        String theFirstLabel;
        String theSecondLabel;

        // Each entry reads "index - name - boot version - build date", for example "1 - NAME -
        // 2.10 - DATE". The leading digit is one-based, while getVersionToBoot() returns a
        // zero-based index.
        theFirstLabel  = "1" + " - " + theController.getBootImage1().getFirmwareName() + " - "
                         + theController.getBootImage1().getFirmwareBootVersion() +
                         " - " + theController.getBootImage1().getFirmwareBuildDate();

        theSecondLabel  = "2" + " - " + theController.getBootImage2().getFirmwareName() + " - "
                          + theController.getBootImage2().getFirmwareBootVersion() +
                          " - " + theController.getBootImage2().getFirmwareBuildDate();

        // Main panel all the pieces will go into.
        mainPanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets( 5, 5, 5, 5 );
            }
        };

        gridbag = new GridBagLayout();
        constraints = new GridBagConstraints();

        mainPanel.setLayout( gridbag );

        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets  = new Insets( 2, 2, 2, 2 );
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;

        // The combo box order fixes the index mapping: index 0 is boot image 1 and index 1 is boot
        // image 2. Reordering this array changes the meaning of getVersionToBoot().
        String[] theImageStrings = new String[]{theFirstLabel,theSecondLabel};

        imageComboBox = new JComboBox(theImageStrings);

        // REMAINDER ends the row, so the combo box and the button panel each get a row of their
        // own.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0;
        gridbag.setConstraints( imageComboBox, constraints );
        mainPanel.add(imageComboBox);

        JPanel buttonPanel = new JPanel();
        // One row of three equal cells, holding OK, Cancel and Help in the order they are added
        // below.
        buttonPanel.setLayout( new GridLayout( 1,3,10,10) );
        // Create the OK button
        getOKButton().addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent evt )
            {
                // The flag is set before dispose(), so a caller that reads isOK() once the modal
                // dialog returns sees true.
                okPressed=true;
                dispose();
            }
        });
        buttonPanel.add( getOKButton() );

        // Create the CANCEL button which aborts the entire dialog.
        getCancelButton().addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent evt )
            {
                // okPressed stays false, so the selection is ignored even though the combo box
                // still has one.
                dispose();
            }
        });
        buttonPanel.add( getCancelButton() );

        getHelpButton().setHelpTopicID("helpSelectImage");
        buttonPanel.add( getHelpButton() );

        // fill NONE with anchor EAST keeps the buttons at their preferred size on the right,
        // instead of stretching them like the combo box row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel,constraints);
        mainPanel.add(buttonPanel);

        Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
        mainPanel.setBorder(b);

        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    /**-------------------------------------------------------------------------------
       Return true if the user clicked OK in this dialog.
       @return boolean.
      ------------------------------------------------------------------------------**/
    public boolean isOK()
    {
        return okPressed;
    }

    /**-------------------------------------------------------------------------------
       Return an integer corresponding to the user's selection in the combox box:
       0 for the first image and 1 for the second.
       @return int
      ------------------------------------------------------------------------------**/
    public int getVersionToBoot()
    {
        // Returns 0 for the first image and 1 for the second. It stays valid after Cancel, so
        // callers must check isOK() first.
        return imageComboBox.getSelectedIndex();
    }

    /**-------------------------------------------------------------------------------
       Return the string contained by the selected combo box.
       @return String
      ------------------------------------------------------------------------------**/
    public String getSelectedVersionString()
    {
        // Returns the full display label built in the constructor, not just the version field.
        return (String)imageComboBox.getSelectedItem();
    }

}
