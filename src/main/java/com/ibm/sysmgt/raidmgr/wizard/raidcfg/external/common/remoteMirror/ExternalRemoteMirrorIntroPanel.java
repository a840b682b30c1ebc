/*
 * A wizard panel that sets up a remote mirror for the wizard's current logical drive. The user
 * picks a synchronous or asynchronous mirror and types or selects the host name of another
 * enclosure. enteringPanel reads the raid system from the wizard and records the local host name
 * the first time it runs. It then sets up the radio buttons from the drive type and the local
 * enclosure's capabilities, fills the combo box with every other enclosure's host name, and
 * enables navigator button 2 only when that list is not empty. exitingPanel turns the chosen host
 * name back into an enclosure and stores it on the wizard along with the mirror type. A radio
 * click rebuilds the combo box.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ExternalRemoteMirrorIntroPanel extends WizardPanel implements Constants, ActionListener
{
	private AbstractConfigWizard wizard;
    private WizardNavigator navigator;
    private JRadioButton syncRadio;
    private JRadioButton asyncRadio;
    private ButtonGroup group;
    private JComboBox enclosureComboBox;
    private JCRMHelpTextArea helpText;
    /**
     * Set on every entry to the panel and read by the combo box builder, the radio setup and
     * exitingPanel; while it is null, the enclosure list stays empty and exitingPanel returns
     * false.
     */
    private RaidSystem raidSystem;
    /**
     * The host name of the enclosure that holds the drive being mirrored; this enclosure is left
     * out of the combo box. An empty string means the panel has not been entered yet.
     */
    private String localHostName;
    
    /**
    *** Constructor
    **/
    public ExternalRemoteMirrorIntroPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        super(nav);
        navigator = nav;
        wizard = w;
        localHostName = "";

        //------------------------------ Set Layout ---------------------------------
        setLayout(new BorderLayout());
        setBackground(UIManager.getColor("desktop"));

        //----------------------------- Help Area ---------------------------------
        helpText = new JCRMHelpTextArea();
        add(helpText, BorderLayout.NORTH);
        
        //---------------------  Main Area --------------------------------------
        JPanel centerPanel  = new JPanel();
	    centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  gbc     = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        
        gbc.weightx   = 1.0;
        gbc.weighty   = 0.0;
        gbc.fill      = GridBagConstraints.HORIZONTAL;
        gbc.anchor    = GridBagConstraints.WEST;
		
        Insets headerInsets = new Insets(10, 0, 10, 0);
        Insets lineItemInsets = new Insets(10, 16, 0, 0);
        Insets comboBoxInsets = new Insets(8, 15, 0, 0);
        JLabel instructionLabel = new JLabel(JCRMUtil.getNLSString("externalRemoteMirrorIntroPanelSelectOption"));
		instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
        gbc.insets    = headerInsets;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(instructionLabel, gbc);
        centerPanel.add(instructionLabel);

        // The wizard must already hold a logical drive, because its display ID is read here when
        // the panel is built and is shown in both radio labels.
        Object[] args = { wizard.getLogicalDrive().getDisplayID() };
        syncRadio = new JRadioButton(JCRMUtil.makeNLSString("externalRemoteMirrorIntroPanelCreateSyncMirror",
                                                            args),
                                     true);
        syncRadio.addActionListener(this);
        asyncRadio = new JRadioButton(JCRMUtil.makeNLSString("externalRemoteMirrorIntroPanelCreateAsyncMirror",
                                                            args));
        asyncRadio.addActionListener(this);

        // The group makes the two choices exclusive, so selecting one clears the other; sync
        // starts out selected.
        group = new ButtonGroup();
        group.add(syncRadio);
        group.add(asyncRadio);
        
        gbc.insets = lineItemInsets;
        gbc.weightx = 0.0;
        gridbag.setConstraints(syncRadio, gbc);
        centerPanel.add(syncRadio);

		gridbag.setConstraints(asyncRadio, gbc);
        centerPanel.add(asyncRadio);

        JLabel enclosureLabel = new JLabel(JCRMUtil.getNLSString("externalRemoteMirrorIntroPanelSelectEnclosure"));
        enclosureLabel.setFont(asyncRadio.getFont());
        // RELATIVE keeps the label on the same row as the combo box, while the earlier REMAINDER
        // rows each take a full row of their own.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(enclosureLabel, gbc);
        centerPanel.add(enclosureLabel);

        enclosureComboBox = new JComboBox();
        gbc.ipadx = 20;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = comboBoxInsets;
        gridbag.setConstraints(enclosureComboBox, gbc);
        centerPanel.add(enclosureComboBox);

        //---------------------  Set up tabbed interface ------------------
        JLabel buffer = new JLabel(" ");
        // This empty label takes all the spare vertical space, which pushes the controls above it
        // to the top of the panel.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gridbag.setConstraints(buffer, gbc);
        centerPanel.add(buffer);
		
        JScrollPane scrollPane = new JScrollPane(centerPanel);
        scrollPane.setBorder(null);

        JTabbedPane tabs = new JTabbedPane();
        tabs.add(JCRMUtil.getNLSString("mainPanelLabel"), scrollPane);
        add(tabs, BorderLayout.CENTER);
	}

    /**
     * Builds the list from scratch so that repeated calls never add duplicates, and returns the
     * number of choices. For example, with three enclosures of which one is local, two names are
     * added and the box stays enabled; with only one remote enclosure, the box is disabled but the
     * count of 1 is still returned.
     */
    private int createEnclosuresComboBox()
    {
        enclosureComboBox.removeAllItems();
        NimitzStorageEnclosure localEnclosure = (NimitzStorageEnclosure)wizard.getAdapter();
        Enumeration enclosures = raidSystem.enumerateEnclosures();
        while(enclosures.hasMoreElements())
        {
            NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)enclosures.nextElement();
            // Enclosures are matched by host name alone, so any other enclosure that reports the
            // local host name is also left out.
            if(!enclosure.getHostName().equals(localHostName))
                enclosureComboBox.addItem(enclosure.getHostName());
        }

        // Turn off combo box unless there is more than one other enclosure to choose from.
        if(enclosureComboBox.getItemCount() <= 1)
            enclosureComboBox.setEnabled(false);

        return enclosureComboBox.getItemCount();
    }

    public void enteringPanel(String panel)
    {
        wizard.getLaunch().setHelpContext("helpRemoteMirror");

        raidSystem = ((ExternalConfigWizard)wizard).getRaidSystem();
        // Because localHostName starts as an empty string, the mirror manager and the local host
        // name are set only on the first entry, not each time the user comes back to this panel.
        if(localHostName.equals(""))
        {
            ((ExternalConfigWizard)wizard).setMirrorManager(wizard.getAdapter());
            localHostName = ((NimitzStorageEnclosure)wizard.getAdapter()).getHostName();
        }

        // Navigator button 1 is disabled every time this panel is shown. Button 2 is changed below
        // only when a raid system is present.
        navigator.setButtonEnabled(1, false);

        // Enable the next button only if there is another enclosure to choose
        if(raidSystem != null)
        {
            setUpRadioButtons();
            if(createEnclosuresComboBox() > 0)
            {
                // Making the box editable lets the user type a host name that is not in the list;
                // exitingPanel accepts that name only if some enclosure reports it.
                enclosureComboBox.setEditable(true);
                navigator.setButtonEnabled(2, true);
            }
            else
                navigator.setButtonEnabled(2, false);
        }

        helpText.setText(getHelpText());
        wizard.getLaunch().updateActionsMenu(new Vector());
        helpText.requestFocus();
    }

    private void setUpRadioButtons()
    {
        // The drive is cast to NimitzVirtualDisk, so the wizard's logical drive must be one.
        NimitzVirtualDisk drive = (NimitzVirtualDisk)wizard.getLogicalDrive();

        // Enable the mirror types the local enclosure supports.
        if(drive.getLogicalDriveType() == 0)
        {
            Enumeration enclosures = raidSystem.enumerateEnclosures();
            while(enclosures.hasMoreElements())
            {
                NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)enclosures.nextElement();
                if(enclosure.getHostName().equals(localHostName))
                {
                    // Each button is enabled according to whether the local enclosure supports its
                    // capability code. If both codes are supported, async is selected last, so the
                    // button group leaves async as the default.
                    asyncRadio.setEnabled(enclosure.supports(116));
                    syncRadio.setEnabled(enclosure.supports(115));
                    if(enclosure.supports(115))
                        syncRadio.setSelected(true);
                    if(enclosure.supports(116))
                        asyncRadio.setSelected(true);
                }
            }
        }

        // Both mirror types are unavailable for these drive types.
        if((drive.getLogicalDriveType() == 1) || (drive.getLogicalDriveType() == 5) ||
           (drive.getLogicalDriveType() == 2) || (drive.getLogicalDriveType() == 3))
        {
            // These drive types turn both choices off, whatever the enclosure supports. Drive
            // types not tested here leave the buttons as they were.
            syncRadio.setEnabled(false);
            asyncRadio.setEnabled(false);
        }
    }

    public boolean exitingPanel(String panel)
    {
        // The config mode is set before validation, so it stays "custom" even if the panel refuses
        // to be left.
        navigator.setProperty("configMode", "custom");

        // If no enclosure has this host name, the panel is not left. If host names repeat, the
        // last match wins.
        String enclosureName = (String)enclosureComboBox.getSelectedItem();
        NimitzStorageEnclosure selectedEnclosure = null;
        if(raidSystem != null)
        {
            Enumeration enclosures = raidSystem.enumerateEnclosures();
            while(enclosures.hasMoreElements())
            {
                NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)(enclosures.nextElement());
                if(enclosure.getHostName().equals(enclosureName))
                    selectedEnclosure = enclosure;
            }
        }

        if(selectedEnclosure == null)
            return false;

        ((ExternalConfigWizard)wizard).setMirrorFacet(selectedEnclosure);
        // Async is tested first and is stored as type 2, while sync is stored as type 3. If
        // neither button is selected, the mirror type is not changed.
        if(asyncRadio.isSelected())
            ((ExternalConfigWizard)wizard).setRemoteMirrorType(2);
        else if(syncRadio.isSelected())
            ((ExternalConfigWizard)wizard).setRemoteMirrorType(3);

        // Switching the wizard's adapter to the remote enclosure means the panels that follow work
        // on that enclosure and not on the local one. enteringPanel does not reset the local host
        // name, because it is recorded only once.
        wizard.setAdapter(selectedEnclosure);
        return true;
    }

    /**
     * Gets the help text associated with this panel.
     * This method can be used by derived classes with different help text.
     */
    public String getHelpText()
    {
        return JCRMUtil.getNLSString("externalRemoteMirrorIntroPanelHelpText");
    }

    /**
     * Either radio button rebuilds the enclosure list. Both buttons run the same rebuild, so the
     * list does not depend on which one was clicked.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if((evt.getSource() == syncRadio) || (evt.getSource() == asyncRadio ))
            createEnclosuresComboBox();
    }
}
