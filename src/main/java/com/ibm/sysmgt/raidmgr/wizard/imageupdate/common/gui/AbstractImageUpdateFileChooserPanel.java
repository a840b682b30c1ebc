package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileSelectorDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
   The file chooser panel, used to display the file selector for the
   image files to be updated to the flash ROM.
*/
public abstract class AbstractImageUpdateFileChooserPanel extends WizardPanel implements ActionListener {
    /**
     * A wizard object that will be used to notify the wizard of any
     * changes made to this panel.
     */
    private AbstractImageUpdateWizard wizard = null;
    private WizardNavigator navigator = null;

    /** Button used to add a file to the Files list. */
    private JButton addButton;
    /** Button used to remove a file from the Files list. */
    private JButton removeButton;

    private JLabel descriptionLabel;

    /** List of files selected in the file chooser dialog */
    private JList fileList;
    /** ListModel for the fileList */
    private ImageUpdateFileListModel fileListModel;
    /** Underlying Vector of files that contains the currently selected files in the fileList */
    private Vector vFiles = new Vector();

    /** FileSelectorDialog used to select the image files */
    protected FileSelectorDialog fileSelector;

    /**
     * Create and lay out the file chooser panel.
     */
    public AbstractImageUpdateFileChooserPanel(WizardNavigator nav, AbstractConfigWizard w) {
        super(nav);
        this.navigator = nav;
        this.wizard = (AbstractImageUpdateWizard)w;
        this.setLayout(new BorderLayout());
        this.setBackground(UIManager.getColor("desktop"));
        //Add help text
        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("imageUpdateFileChooserPanelHelpText"));
        add(helpText, BorderLayout.NORTH);
        //Main panel
        JPanel centerPanel = new JPanel();
        centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        //Defaults
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        Insets descriptionInsets = new Insets(10, 0, 20, 0);
        Insets instructionInsets = new Insets(2, 10, 2, 10);
    	//Add description text
        descriptionLabel = new JLabel(JCRMUtil.getNLSString("imageUpdateFileChooserPanelDescription"));
        descriptionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        constraints.insets = descriptionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(descriptionLabel, constraints);
        centerPanel.add(descriptionLabel);
        //Add file instruction label
        JLabel fileLabel = new JLabel(JCRMUtil.getNLSString("imageUpdateFileChooserPanelFileLabel"));
        constraints.insets = instructionInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(fileLabel, constraints);
        centerPanel.add(fileLabel);
        //Add files list
        fileList = new JList();
        // The model is built over vFiles, and updateFiles is called after every change, so the
        // list stays in step with what getImageFiles returns.
        fileListModel = new ImageUpdateFileListModel(vFiles);
        fileList.setModel(fileListModel);
        JScrollPane fileListScrollPane = new JScrollPane(fileList);
        fileListScrollPane.setBorder(new LineBorder(Color.black, 1));
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The list spans six rows, the button row one and the buffer two, so the list takes most
        // of the vertical space.
        constraints.gridheight = 6;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        gridbag.setConstraints(fileListScrollPane, constraints);
        centerPanel.add(fileListScrollPane);
        //Add button panel
        Box buttonBox = Box.createHorizontalBox();
        addButton = new JButton(JCRMUtil.getNLSString("imageUpdateFileChooserPanelAddButton"));
        // The side padding sets the button width; the setSize call after it is normally replaced
        // by the layout manager.
        addButton.setBorder(new EmptyBorder(2, 27, 2, 27));
        addButton.setSize(new Dimension(300, 30));
        addButton.addActionListener(this);
        buttonBox.add(addButton);
        removeButton = new JButton(JCRMUtil.getNLSString("imageUpdateFileChooserPanelRemoveButton"));
        removeButton.setBorder(new EmptyBorder(2, 15, 2, 15));
        removeButton.addActionListener(this);
        // The seven-pixel strut keeps a gap between the Add and Remove buttons.
        buttonBox.add(Box.createHorizontalStrut(7));
        buttonBox.add(removeButton);
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(buttonBox);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        gridbag.setConstraints(buttonPanel, constraints);
        centerPanel.add(buttonPanel);
        // Add a blank label so that we have space at the bottom not
        // used yet by the file list in constraints to keep the list
        // from spreading.
        JLabel buffer = new JLabel(" ");
        // The buffer reuses the button row's constraints of no fill and zero weight, changing only
        // its height.
        constraints.gridheight = 2;
        gridbag.setConstraints(buffer, constraints);
        centerPanel.add(buffer);
        add(centerPanel, BorderLayout.CENTER);
    }  // Constructor()

    /**
       When entering the panel, enable the next button and make sure the file selector is created.
    */
    public void enteringPanel(String prevPanelName) {
        // The Next button is enabled on each entry; checking happens on exit rather than by
        // disabling navigation.
        navigator.setButtonEnabled(1, true);
        // Subclasses build their FileSelectorDialog here, and the Add button depends on
        // fileSelector being set before it is pressed.
        createFileSelector();
        wizard.getLaunch().setHelpContext(getHelpContext());
    } // enteringPanel()

    /**
       Check the files to be updated each time the user leaves the panel, unless returning to the intro page.
    */
    public boolean exitingPanel(String nextPanelName) {
        //No verification needs to be done when return to the intro page
        if (nextPanelName.equals("intro")) {
            return true;
        }

        //Pass all ROM update files to image verifier
        int status = wizard.checkImageFiles(getImageFiles());
        if (status != 0) {
            displayStatusDialog(status);
            return false;
        }
        //ROM update files are not applicable to the controllers on which they are to be updated
        if (!isImageApplicable()) {
            displayStatusDialog(200);
            return false;
        }
        return true;
    } // exitingPanel()

    /**
       Create the FileSelectorDialog that will be used to select a file for update.
     */
    protected abstract void createFileSelector();

    protected abstract boolean isImageApplicable();

    /**
       Return the help context id for this panel.
     */
    protected String getHelpContext() {
        return "helpRomUpdateFileSelect";
    } // getHelpContext()

    /**
     * @return the currently selected image file names
     */
    public Vector getImageFiles() {
        // The live Vector is returned, not a copy, so callers see and can change the panel's
        // current list.
        return this.vFiles;
    }

    /**
     * Codes 1 to 9 and 100 come from checkImageFiles and 200 from the applicability check; any
     * other code leaves messageText null.
     */
    private void displayStatusDialog(int status) {
        String messageText = null;
        switch (status) {
            case 1:
                messageText = JCRMUtil.nls("imageUpdateVerifierNoFilesSelected");
                break;
            case 2:
                messageText = JCRMUtil.nls("imageUpdateVerifierTooManyFiles");
                break;
            case 3:
                messageText = JCRMUtil.nls("imageUpdateVerifierBadImageName");
                break;
            case 4:
                messageText = JCRMUtil.nls("imageUpdateVerifierInvalidFile");
                break;
            case 5:
                messageText = JCRMUtil.nls("imageUpdateVerifierInconsistentFileSet");
                break;
            case 6:
                messageText = JCRMUtil.nls("imageUpdateVerifierIncompleteFileSet");
                break;
            case 7:
                messageText = JCRMUtil.nls("imageUpdateVerifierMultiimageUnsupported");
                break;
            case 8:
                messageText = JCRMUtil.nls("imageUpdateVerifierChecksumInvalid");
                break;
            case 9:
                messageText = JCRMUtil.nls("imageUpdateVerifierInvalidNamingScheme");
                break;
            case 100:
                messageText = JCRMUtil.nls("imageUpdateVerifierError");
                break;
            case 200:
                messageText = JCRMUtil.nls("imageUpdateVerifierInapplicableImage");
                break;
        }
        JCRMDialog.showMessageDialog(
            wizard.getLaunch(),
            messageText,
            JCRMUtil.nls("error"),
            JOptionPane.ERROR_MESSAGE);
    }

    public String toString() {
        return "image update file chooser panel";
    }


    /**
       Action events here are add file and remove file button presses.
    */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == addButton) {
            // fileSelector must have been created by createFileSelector in enteringPanel before
            // this button can be used.
            int returnValue = fileSelector.showDialog();
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File[] selectedFiles = fileSelector.getFileChooser().getSelectedFiles();
                for (int i = 0; i < selectedFiles.length; i++) {
                    // A path already in the list is not added again, so choosing the same file
                    // twice keeps a single entry.
                    if (!vFiles.contains(selectedFiles[i].toString())) {
                        vFiles.addElement(selectedFiles[i].toString());
                    }
                }
                fileListModel.updateFiles(vFiles);
            }
        } else if (evt.getSource() == removeButton) {
            // Removing from an empty list does nothing and returns before the icon update below.
            if (vFiles.isEmpty()) {
                return;
            }
            Object[] objectsToRemove = fileList.getSelectedValues();
            for (int i = 0; i < objectsToRemove.length; ++i) {
                // removeElement removes only the first match, which is enough because the add step
                // never stores duplicates.
                vFiles.removeElement(objectsToRemove[i]);
            }
            fileListModel.updateFiles(vFiles);
            // The first row is selected again after a removal so the next Remove press has a
            // target.
            fileList.setSelectedIndex(0);
        }
        // Update the description icon depending on whether any files are listed
        descriptionLabel.setIcon((fileListModel.getSize() == 0)
                ? JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif")
                : JCRMImageIcon.getIcon("wizard/icon-check.gif"));
    } // actionPerformed()
}
