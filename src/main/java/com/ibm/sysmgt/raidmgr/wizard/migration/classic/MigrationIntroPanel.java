/*
 * Offers three mutually exclusive ways to change a logical drive: migration with a chosen option,
 * increasing the logical drive size, or increasing free space. When it is entered with a null
 * panel name, it rebuilds the choices from the wizard's valid type codes (1 = free space, 2 =
 * drive size, 3 = migration) and fills the option combo box. On exit it writes the selected type
 * code and option back into the wizard. A selectionChanged flag records whether any radio button
 * changed since the last entry with a non-null panel name, and the wizard can read it through
 * selectionChanged().
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

class MigrationIntroPanel extends WizardPanel implements Constants
{
    private MigrationWizard   wizard;
    private WizardNavigator   navigator;
    private ButtonGroup       group;
    private JRadioButton      migrateRadio;
    private JRadioButton      increaseLDSizeRadio;
    private JRadioButton      increaseFreeSpaceRadio;
    private JCRMTextArea      migrateText;
    private JCRMTextArea      increaseLDSizeText;
    private JCRMTextArea      increaseFreeSpaceText;
    private JLabel            increaseLDSizeLabel;
    private JLabel            increaseFreeSpaceLabel;
    private JPanel            buttonPanel;
    private JPanel            mainPanel;
    private JPanel            centerPanel;
    private JPanel            comboBoxPanel;

    private Adapter           adapter;
    private LogicalDrive      logicalDrive;
    private JCRMHelpTextArea  helpText;
    private JComboBox         ldmOptionsComboBox;
    /**
     * Starts true, so a query made before any entry reports a change. Any radio item event sets it
     * to true, including selections made in code by enteringPanel.
     */
    private boolean           selectionChanged = true;

    public MigrationIntroPanel(WizardNavigator nav, MigrationWizard w)
    {
        super(nav);
        navigator = nav;
        wizard = w;
        setLayout(new BorderLayout());
        
        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("introPanelHelpLDM"));
        add(helpText, BorderLayout.NORTH);

        
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        
        // Create the border for the button panel
        TitledBorder tBorder = new TitledBorder( JCRMUtil.getNLSString("introPanelLabelLDM"));
        tBorder.setTitlePosition(TitledBorder.TOP);
        tBorder.setTitleJustification(TitledBorder.LEFT);
        CompoundBorder buttonBorder = new CompoundBorder(tBorder,new EmptyBorder(15,15,15,15));

        // Toggling within the button group fires item events for both the deselected and the
        // selected button. Both events only set the flag to true, so the double firing has no
        // extra effect.
        class RadioListener implements ItemListener {
            public void itemStateChanged(ItemEvent event) {
                selectionChanged = true;
            }
        }

        RadioListener radioListener = new RadioListener();
        
        migrateRadio = new JRadioButton();
        migrateRadio.addItemListener(radioListener);
        
        increaseLDSizeRadio = new JRadioButton();
        increaseLDSizeRadio.addItemListener(radioListener);
        
        increaseFreeSpaceRadio = new JRadioButton();
        increaseFreeSpaceRadio.addItemListener(radioListener);
        
        group = new ButtonGroup();
        group.add(migrateRadio);
        group.add(increaseLDSizeRadio);
        group.add(increaseFreeSpaceRadio);
        
        
        migrateText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelMigration"));
        migrateText.setRows(2);
        migrateText.setColumns(40);
        
        increaseLDSizeText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelIncreaseLDSize"));
        increaseLDSizeText.setRows(2);
        increaseLDSizeText.setColumns(40);
        
        increaseFreeSpaceText = new JCRMTextArea(JCRMUtil.getNLSString("introPanelIncreaseFreeSpace"));
        increaseFreeSpaceText.setRows(2);
        increaseFreeSpaceText.setColumns(40);
         
        increaseLDSizeLabel = new JLabel(JCRMUtil.getNLSString("actionIncreaseLDSize"), SwingConstants.LEFT);
        increaseFreeSpaceLabel = new JLabel(JCRMUtil.getNLSString("actionIncreaseFreeSpace"), SwingConstants.LEFT);
        
        ldmOptionsComboBox = new JComboBox();
        ldmOptionsComboBox.setForeground( UIManager.getColor( "controlText" ) );
        ldmOptionsComboBox.setBackground(UIManager.getColor("control"));
        
        buttonPanel = new JPanel();
        buttonPanel.setBorder(buttonBorder);
        
        // Each radio button takes one cell. The combo box or label after it takes the rest of that
        // row (REMAINDER), and the description text then gets its own full row below.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor=GridBagConstraints.WEST;
        buttonPanel.setLayout(gbl);
        gbc.gridwidth=1;
        buttonPanel.add(migrateRadio, gbc);
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        buttonPanel.add(ldmOptionsComboBox, gbc);
        buttonPanel.add(migrateText, gbc);
        
        gbc.gridwidth=1;
        buttonPanel.add(increaseLDSizeRadio, gbc);
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        buttonPanel.add(increaseLDSizeLabel, gbc);
        buttonPanel.add(increaseLDSizeText, gbc);
        
        gbc.gridwidth=1;
        buttonPanel.add(increaseFreeSpaceRadio, gbc);
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        buttonPanel.add(increaseFreeSpaceLabel, gbc);
        buttonPanel.add(increaseFreeSpaceText, gbc);
        
        centerPanel = new JPanel();
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        centerPanel.setLayout(gbl2);
        // Default constraints with REMAINDER keep buttonPanel at its preferred size, centered in
        // centerPanel instead of stretched across it.
        gbc2.gridwidth = GridBagConstraints.REMAINDER;    
        centerPanel.add(buttonPanel, gbc2);
        
        
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        add(mainPanel);
    }
    
    public void enteringPanel(String panel)
    {
        wizard.getLaunch().setHelpContext("helpLDMChangeArray");
        helpText.requestFocus();

	if (panel == null) 
	{
	    // Both vectors hold Integer codes. The types decide which radio buttons are enabled, and
	    // the options fill the migration combo box.
	    Vector ldmTypes = wizard.getValidMigrationTypes();
            Vector ldmOptions = wizard.getValidMigrationOptions();
            
	    // Type 1: increase free space
	    if (ldmTypes.contains(new Integer( 1 )))
	    {
		increaseFreeSpaceRadio.setEnabled(true);
		// The type checks run in the order 1, 2, 3, and each enabled type selects its button, so
		// the last available type ends up selected. For example, with types {1, 2} the drive-size
		// button is selected, and with {1, 2, 3} migration is.
		increaseFreeSpaceRadio.setSelected(true);
		increaseFreeSpaceLabel.setEnabled(true);
	    }
	    else
	    {
               increaseFreeSpaceRadio.setEnabled(false);
               increaseFreeSpaceLabel.setEnabled(false);
	    }

	    // Type 2: increase logical drive size
	    if (ldmTypes.contains(new Integer( 2 )))
	    {
		increaseLDSizeRadio.setEnabled(true);
		increaseLDSizeRadio.setSelected(true);
		increaseLDSizeLabel.setEnabled(true);
	    }
	    else
	    {
		increaseLDSizeRadio.setEnabled(false);
		increaseLDSizeLabel.setEnabled(false);
	    }

	    // Type 3: migration
	    if (ldmTypes.contains(new Integer( 3 )))
	    {
		// The combo box is cleared before it is refilled, so entering the panel again does not
		// duplicate the options.
		ldmOptionsComboBox.removeAllItems();
                
		Enumeration e = ldmOptions.elements();
                while(e.hasMoreElements())
                {
                    // Each int option code becomes its display string here. exitingPanel maps the
                    // chosen string back to a code with the String overload of getMigrationOption.
                    ldmOptionsComboBox.addItem(MigrationWizard.getMigrationOption((( Integer )e.nextElement()).intValue()));
                }
                
               migrateRadio.setEnabled(true);
               migrateRadio.setSelected(true);
               ldmOptionsComboBox.setEnabled(true);
	    }
	    else
	    {
		migrateRadio.setEnabled(false);
                ldmOptionsComboBox.removeAllItems();
                // When migration is unavailable, the disabled combo box still shows the text for
                // option code 0.
                ldmOptionsComboBox.addItem(MigrationWizard.getMigrationOption(0));
		ldmOptionsComboBox.setEnabled(false);
	    }
	}
        else
        {
            // When entered with a non-null panel name, the controls keep their earlier state. The
            // flag is cleared so the wizard can tell whether the user changes the choice from here
            // on.
            selectionChanged = false;
        }

	super.enteringPanel(panel);
    }
    
    public boolean exitingPanel(String panel)
    {
	// The checks follow the wizard's type codes. If no button is selected, the wizard's type and
	// option are left untouched, but the method still returns true.
	if(migrateRadio.isSelected()) 
	{
	    wizard.setMigrationType( 3 );
	    wizard.setMigrationOption(MigrationWizard.getMigrationOption((String)ldmOptionsComboBox.getSelectedItem()));
	}
	else if(increaseLDSizeRadio.isSelected()) 
	{
	    wizard.setMigrationType( 2 );
	    // The two non-migration types always carry option 0.
	    wizard.setMigrationOption(0);
	}
	else if(increaseFreeSpaceRadio.isSelected()) 
	{
	    wizard.setMigrationType( 1 );
	    wizard.setMigrationOption(0);
	}
        return true;
    }

    public boolean selectionChanged()
    {
        return selectionChanged;
    }
    
    public String toString() { return new String("migration intro panel"); }
}
