/*
 * Builds the wizard panel where the user picks a RAID level code for the logical drive held by a
 * ContainerTabDetail. The constructor first collects the allowed level codes, either from the
 * adapter's migration queries or from its feature checks. It then creates one radio button per
 * code and lays them out in a scroll pane, with some levels behind an "advanced" section that the
 * arrow labels expand and collapse through the shared advancedOpen flag. When a button is picked,
 * actionPerformed either checks the adapter's resources for a new container or, in morph mode,
 * sets the level on the existing drive, and then hands the result back to the detail.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewRaidVolume;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ContainerTabRaidLevelPanel extends JPanel implements Constants, ActionListener
{

    //instance data
    private ContainerTabDetail detail;
    /**
     * Read once from the detail at construction; actionPerformed reads the adapter from the detail
     * again instead of using this field.
     */
    private Adapter adapter;
    /**
     * Holds every level button plus hiddenButton, so at most one is selected; selecting
     * hiddenButton is the only way to leave no visible button chosen.
     */
    private ButtonGroup buttonGroup;
    /**
     * Buttons for level codes 0, 1 and 5, which are always laid out; advancedButtons holds every
     * other code and is laid out only while advancedOpen is true.
     */
    private Vector simpleButtons;
    private Vector advancedButtons;
    /**
     * Maps each level button to its Integer level code; reverseButtonMap is the inverse and is
     * used to reselect the previous level after a failed resource check.
     */
    private Hashtable buttonMap;
    private Hashtable reverseButtonMap;
    /**
     * Only buttons for levels that are supported but not keyed get an entry (the lock icon); a
     * lookup for any other button returns null, which leaves its description without an icon.
     */
    private Hashtable buttonIcon;
    private Hashtable buttonDescription;
    private JLabel instructionLabel;
    private JLabel advancedLabel;
    private ArrowLabel closedArrow;
    /**
     * openArrow and advancedOpen are package-private because ArrowMouseAdapter and the ArrowLabel
     * key actions read and write them directly.
     */
    ArrowLabel openArrow;
    /**
     * True while the advanced section is expanded; initComponents also sets it when the drive's
     * current level belongs to an advanced button, so that selection is visible.
     */
    boolean advancedOpen = false;
    /**
     * Chooses between two paths: the migration queries with the level set directly on the existing
     * drive, or the adapter feature checks with a resource check for a new container.
     */
    private boolean morph;
    /**
     * Level codes the adapter allows outright; raidLevelsNotKeyed holds codes reported as
     * supported but not keyed, which are shown with a lock icon.
     */
    private Vector raidLevels;
    private Vector raidLevelsNotKeyed;
    private JRadioButton hiddenButton;
    /**
     * Level code of the last button picked; it stays 0 until the first selection.
     */
    private int newRaidLevel;
    private static Insets headerInsets = new Insets( 10, 0, 10, 0 );
    private static Insets lineItemInsets = new Insets( 0, 16, 0, 0 );

    /**
     * The init calls must run in this order: initComponents reads the level lists built by
     * initRaidLevels, and initLayout needs the buttons and the advancedOpen value that
     * initComponents sets.
     */
    public ContainerTabRaidLevelPanel( ContainerTabDetail detailIN )
    {
        detail = detailIN;
        adapter = detail.getAdapter();
        morph = detail.isMorph();
        initFields();
        initRaidLevels();
        initComponents();
        initLayout();
        initFocus();
    }

    private void initFields()
    {
        // Both labels carry the same text and differ only in their icon; initLayout adds just one
        // of them, chosen by advancedOpen.
        closedArrow = new ArrowLabel( this, JCRMUtil.getNLSString( "cWizardAdvancedSettings" ), JCRMImageIcon.getIcon( "plaf/TreeClosedArrow.gif" ), SwingConstants.LEFT );
        openArrow = new ArrowLabel( this, JCRMUtil.getNLSString( "cWizardAdvancedSettings" ), JCRMImageIcon.getIcon( "plaf/TreeOpenArrow.gif" ), SwingConstants.LEFT );
        // One listener serves both labels; it works out which arrow was pressed by comparing the
        // event's component with openArrow.
        ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter( this );
        closedArrow.addMouseListener( mouseAdapter );
        openArrow.addMouseListener( mouseAdapter );
    }

    /**
     * Fills raidLevels and raidLevelsNotKeyed afresh, so building the panel again rebuilds both
     * lists.
     */
    private void initRaidLevels()
    {
        raidLevels = new Vector();
        raidLevelsNotKeyed = new Vector();
        if( morph )
        {
            // In morph mode the adapter decides, based on the detail's current drive, which target
            // levels are allowed and which need a key.
            int levels[]
                = adapter.getValidRaidLevelsForMigration( detail
                    .getLogicalDrive() );
            for( int loop = 0; loop < levels.length; loop++ )
                raidLevels.add( new Integer( levels[loop] ) );
            int levelsNotKeyed[]
                = adapter.getRaidLevelsForMigrationNotKeyed( detail
                    .getLogicalDrive() );
            for( int loop = 0; loop < levelsNotKeyed.length; loop++ )
                raidLevelsNotKeyed.add( new Integer( levelsNotKeyed[loop] ) );
        }
        else
        {
            // adapter feature codes mapped to RAID level codes
            if( adapter.supports( 8 ) )
                raidLevels.add( new Integer( 0 ) );
            if( adapter.supports( 9 ) )
                raidLevels.add( new Integer( 1 ) );
            // For the four checks with an else-if branch, a level whose feature is supported but
            // not keyed goes into raidLevelsNotKeyed instead. For example, if supports(10) is
            // false and supportedButNotKeyed(10) is true, code 11 becomes a locked button.
            if( adapter.supports( 10 ) )
                raidLevels.add( new Integer( 11 ) );
            else if( adapter.supportedButNotKeyed( 10 ) )
                raidLevelsNotKeyed
                    .add( new Integer( 11 ) );
            if( adapter.supports( 42 ) )
                raidLevels.add( new Integer( 4 ) );
            if( adapter.supports( 11 ) )
                raidLevels.add( new Integer( 5 ) );
            if( adapter.supports( 29 ) )
                raidLevels.add( new Integer( 52 ) );
            else if( adapter.supportedButNotKeyed( 29 ) )
                raidLevelsNotKeyed
                    .add( new Integer( 52 ) );
            if( adapter.supports( 100 ) )
                raidLevels.add( new Integer( 6 ) );
            else if( adapter.supportedButNotKeyed( 100 ) )
                raidLevelsNotKeyed
                    .add( new Integer( 6 ) );
            if( adapter.supports( 20 ) )
                raidLevels.add( new Integer( 110 ) );
            if( adapter.supports( 22 ) )
                raidLevels.add( new Integer( 150 ) );
            if( adapter.supports( 119 ) )
                raidLevels.add( new Integer( 160 ) );
            else if( adapter.supportedButNotKeyed( 119 ) )
                raidLevelsNotKeyed
                    .add( new Integer( 160 ) );
            if( adapter.supports( 65 ) )
                raidLevels.add( new Integer( 9 ) );
            if( adapter.supports( 78 ) )
                raidLevels.add( new Integer( 10 ) );
            if( adapter.supports( 79 ) )
                raidLevels.add( new Integer( 12 ) );
        }
    }

    /**
     * Integer.equals compares values, so a fresh Integer finds a matching entry in the Vector.
     */
    private boolean isRaidLevelOK( int raidLevel )
    {
        return raidLevels.contains( new Integer( raidLevel ) );
    }

    private boolean isRaidLevelOKButNotKeyed( int raidLevel )
    {
        return raidLevelsNotKeyed.contains( new Integer( raidLevel ) );
    }

    /**
     * Counts only the keyed levels; codes in raidLevelsNotKeyed are not included.
     */
    public int getRaidLevelCount()
    {
        return raidLevels.size();
    }

    /**
     * Builds the buttons, gives them a common width, preselects the drive's current level, and
     * creates the instruction label. The order of the blocks below fixes the display order within
     * each section.
     */
    private void initComponents()
    {
        simpleButtons = new Vector( 8 );
        advancedButtons = new Vector( 8 );
        buttonMap = new Hashtable( 8 );
        reverseButtonMap = new Hashtable( 8 );
        buttonIcon = new Hashtable( 4 );
        buttonDescription = new Hashtable( 8 );
        buttonGroup = new ButtonGroup();
        // hiddenButton is never added to the layout; selecting it clears the visible selection,
        // because a ButtonGroup cannot otherwise deselect all of its buttons.
        hiddenButton = new JRadioButton();
        buttonGroup.add( hiddenButton );

        // Each block runs only when its code is in raidLevels. In this list only codes 11, 52, 6
        // and 160 have a not-keyed branch, so other codes in raidLevelsNotKeyed get no button.
        if( isRaidLevelOK( 0 ) )
        {
            JRadioButton raid0 = new JRadioButton( RaidLevel
                .getRaidString( 0 ) );
            simpleButtons.addElement( raid0 );
            buttonMap.put( raid0, new Integer( 0 ) );
            reverseButtonMap.put( new Integer( 0 ), raid0 );
            buttonDescription.put( raid0, JCRMUtil
                .getNLSString( "cWizardRaid0" ) );
            buttonGroup.add( raid0 );
        }
        if( isRaidLevelOK( 1 ) )
        {
            JRadioButton raid1 = new JRadioButton( RaidLevel
                .getRaidString( 1 ) );
            simpleButtons.addElement( raid1 );
            buttonMap.put( raid1, new Integer( 1 ) );
            reverseButtonMap.put( new Integer( 1 ), raid1 );
            buttonDescription.put( raid1, JCRMUtil
                .getNLSString( "cWizardRaid1" ) );
            buttonGroup.add( raid1 );
        }
        if( isRaidLevelOK( 11 ) )
        {
            JRadioButton raid1e = new JRadioButton( RaidLevel
                .getRaidString( 11 ) );
            advancedButtons.addElement( raid1e );
            buttonMap.put( raid1e, new Integer( 11 ) );
            reverseButtonMap.put( new Integer( 11 ), raid1e );
            buttonDescription.put( raid1e, JCRMUtil
                .getNLSString( "cWizardRaid1E" ) );
            buttonGroup.add( raid1e );
        }
        else if( isRaidLevelOKButNotKeyed( 11 ) )
        {
            JRadioButton raid1e = new JRadioButton( RaidLevel
                .getRaidString( 11 ) );
            advancedButtons.addElement( raid1e );
            buttonMap.put( raid1e, new Integer( 11 ) );
            reverseButtonMap.put( new Integer( 11 ), raid1e );
            buttonIcon.put( raid1e, JCRMImageIcon
                .getIcon( "config/s_lock_on.gif" ) );
            buttonDescription.put( raid1e, JCRMUtil.nls( "cWizardRaid1E" ) );
            buttonGroup.add( raid1e );
        }
        if( isRaidLevelOK( 4 ) )
        {
            JRadioButton raid4 = new JRadioButton( RaidLevel
                .getRaidString( 4 ) );
            advancedButtons.addElement( raid4 );
            buttonMap.put( raid4, new Integer( 4 ) );
            reverseButtonMap.put( new Integer( 4 ), raid4 );
            buttonDescription.put( raid4, JCRMUtil
                .getNLSString( "cWizardRaid4" ) );
            buttonGroup.add( raid4 );
        }
        if( isRaidLevelOK( 5 ) )
        {
            JRadioButton raid5 = new JRadioButton( RaidLevel
                .getRaidString( 5 ) );
            simpleButtons.addElement( raid5 );
            buttonMap.put( raid5, new Integer( 5 ) );
            reverseButtonMap.put( new Integer( 5 ), raid5 );
            buttonDescription.put( raid5, JCRMUtil
                .getNLSString( "cWizardRaid5" ) );
            buttonGroup.add( raid5 );
        }
        if( isRaidLevelOK( 52 ) )
        {
            JRadioButton raid5ee = new JRadioButton( RaidLevel
                .getRaidString( 52 ) );
            advancedButtons.addElement( raid5ee );
            buttonMap.put( raid5ee, new Integer( 52 ) );
            reverseButtonMap
                .put( new Integer( 52 ), raid5ee );
            buttonDescription.put( raid5ee, JCRMUtil
                .getNLSString( "cWizardRaid5EE" ) );
            buttonGroup.add( raid5ee );
        }
        else if( isRaidLevelOKButNotKeyed( 52 ) )
        {
            JRadioButton raid5ee = new JRadioButton( RaidLevel
                .getRaidString( 52 ) );
            advancedButtons.addElement( raid5ee );
            buttonMap.put( raid5ee, new Integer( 52 ) );
            reverseButtonMap
                .put( new Integer( 52 ), raid5ee );
            buttonIcon.put( raid5ee, JCRMImageIcon
                .getIcon( "config/s_lock_on.gif" ) );
            buttonDescription.put( raid5ee, JCRMUtil.nls( "cWizardRaid5EE" ) );
            buttonGroup.add( raid5ee );
        }
        if( isRaidLevelOK( 6 ) )
        {
            JRadioButton raid6 = new JRadioButton( RaidLevel
                .getRaidString( 6 ) );
            advancedButtons.addElement( raid6 );
            buttonMap.put( raid6, new Integer( 6 ) );
            reverseButtonMap.put( new Integer( 6 ), raid6 );
            buttonDescription.put( raid6, JCRMUtil
                .getNLSString( "cWizardRaid6" ) );
            buttonGroup.add( raid6 );
        }
        else if( isRaidLevelOKButNotKeyed( 6 ) )
        {
            JRadioButton raid6 = new JRadioButton( RaidLevel
                .getRaidString( 6 ) );
            advancedButtons.addElement( raid6 );
            buttonMap.put( raid6, new Integer( 6 ) );
            reverseButtonMap.put( new Integer( 6 ), raid6 );
            buttonIcon.put( raid6, JCRMImageIcon
                .getIcon( "config/s_lock_on.gif" ) );
            buttonDescription.put( raid6, JCRMUtil.nls( "cWizardRaid6" ) );
            buttonGroup.add( raid6 );
        }
        if( isRaidLevelOK( 110 ) )
        {
            JRadioButton raid10 = new JRadioButton( RaidLevel
                .getRaidString( 110 ) );
            advancedButtons.addElement( raid10 );
            buttonMap.put( raid10, new Integer( 110 ) );
            reverseButtonMap.put( new Integer( 110 ), raid10 );
            buttonDescription.put( raid10, JCRMUtil
                .getNLSString( "cWizardRaid10" ) );
            buttonGroup.add( raid10 );
        }
        if( isRaidLevelOK( 150 ) )
        {
            JRadioButton raid50 = new JRadioButton( RaidLevel
                .getRaidString( 150 ) );
            advancedButtons.addElement( raid50 );
            buttonMap.put( raid50, new Integer( 150 ) );
            reverseButtonMap.put( new Integer( 150 ), raid50 );
            buttonDescription.put( raid50, JCRMUtil
                .getNLSString( "cWizardRaid50" ) );
            buttonGroup.add( raid50 );
        }
        if( isRaidLevelOK( 160 ) )
        {
            JRadioButton raid60 = new JRadioButton( RaidLevel
                .getRaidString( 160 ) );
            advancedButtons.addElement( raid60 );
            buttonMap.put( raid60, new Integer( 160 ) );
            reverseButtonMap.put( new Integer( 160 ), raid60 );
            buttonDescription.put( raid60, JCRMUtil
                .getNLSString( "cWizardRaid60" ) );
            buttonGroup.add( raid60 );
        }
        else if( isRaidLevelOKButNotKeyed( 160 ) )
        {
            JRadioButton raid60 = new JRadioButton( RaidLevel
                .getRaidString( 160 ) );
            advancedButtons.addElement( raid60 );
            buttonMap.put( raid60, new Integer( 160 ) );
            reverseButtonMap.put( new Integer( 160 ), raid60 );
            buttonIcon.put( raid60, JCRMImageIcon
                .getIcon( "config/s_lock_on.gif" ) );
            buttonDescription.put( raid60, JCRMUtil.nls( "cWizardRaid60" ) );
            buttonGroup.add( raid60 );
        }
        if( isRaidLevelOK( 9 ) )
        {
            JRadioButton simpleVolume = new JRadioButton( RaidLevel
                .getRaidString( 9 ) );
            advancedButtons.addElement( simpleVolume );
            buttonMap.put( simpleVolume, new Integer( 9 ) );
            reverseButtonMap.put( new Integer( 9 ),
                simpleVolume );
            buttonDescription.put( simpleVolume, JCRMUtil
                .getNLSString( "cWizardSimpleVolume" ) );
            buttonGroup.add( simpleVolume );
        }
        if( isRaidLevelOK( 10 ) )
        {
            JRadioButton spannedVolume = new JRadioButton( RaidLevel
                .getRaidString( 10 ) );
            advancedButtons.addElement( spannedVolume );
            buttonMap.put( spannedVolume, new Integer(
                10 ) );
            reverseButtonMap.put( new Integer( 10 ),
                spannedVolume );
            buttonDescription.put( spannedVolume, JCRMUtil
                .getNLSString( "cWizardSpannedVolume" ) );
            buttonGroup.add( spannedVolume );
        }
        if( isRaidLevelOK( 12 ) )
        {
            JRadioButton raidVolume = new JRadioButton( RaidLevel
                .getRaidString( 12 ) );
            advancedButtons.addElement( raidVolume );
            buttonMap.put( raidVolume, new Integer( 12 ) );
            reverseButtonMap.put( new Integer( 12 ),
                raidVolume );
            buttonDescription.put( raidVolume, JCRMUtil
                .getNLSString( "cWizardRaidVolume" ) );
            buttonGroup.add( raidVolume );
        }

        // uniform button width to allow for insets uniformity
        int maxWidth = 0;
        // Every button gets the widest preferred width across both sections. For example, widths
        // of 60 and 70 in the simple section and 90 in the advanced section all become 90, so the
        // description column lines up.
        for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
        {
            JRadioButton button = (JRadioButton) e.nextElement();
            Dimension d = button.getPreferredSize();
            if( d.width > maxWidth )
                maxWidth = d.width;
        }
        for( Enumeration e = advancedButtons.elements(); e.hasMoreElements(); )
        {
            JRadioButton button = (JRadioButton) e.nextElement();
            Dimension d = button.getPreferredSize();
            if( d.width > maxWidth )
                maxWidth = d.width;
        }
        for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
        {
            JRadioButton button = (JRadioButton) e.nextElement();
            button.setPreferredSize( new Dimension( maxWidth, button
                .getPreferredSize().height ) );
        }
        for( Enumeration e = advancedButtons.elements(); e.hasMoreElements(); )
        {
            JRadioButton button = (JRadioButton) e.nextElement();
            button.setPreferredSize( new Dimension( maxWidth, button
                .getPreferredSize().height ) );
        }

        // Records whether the drive's current level matched a button; this decides the instruction
        // icon and the migration flag below.
        boolean setSelection = false;
        if( detail.getLogicalDrive() != null )
        {
            LogicalDrive ld = detail.getLogicalDrive();
            for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                if( ld.getRaidLevel() == ( (Integer) buttonMap.get( button ) )
                    .intValue() )
                {
                    button.setSelected( true );
                    setSelection = true;
                }
            }
            for( Enumeration e = advancedButtons.elements(); e
                .hasMoreElements(); )
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                // A match among the advanced buttons also sets advancedOpen, so the selected level
                // is visible when the panel first appears.
                if( ld.getRaidLevel() == ( (Integer) buttonMap.get( button ) )
                    .intValue() )
                {
                    button.setSelected( true );
                    setSelection = true;
                    advancedOpen = true;
                }
            }
            // Tells a migration drive that its level is already chosen when one of the buttons
            // matched it.
            if( setSelection && ld instanceof MigrationContainer )
                ( (MigrationContainer) ld ).raidLevelSet = true;
        }
        // An existing drive outside morph mode keeps its level, so every button is disabled,
        // although the matching one stays selected.
        if( detail.getLogicalDrive() != null && detail.getLogicalDrive().exists() && !morph )
        {
            for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                button.setEnabled( false );
            }
            for( Enumeration e = advancedButtons.elements(); e
                .hasMoreElements(); )
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                button.setEnabled( false );
            }
        }

        // Calling setSelected does not fire ActionEvents, so the preselection above never runs the
        // resource check in actionPerformed.
        for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
            ( (JRadioButton) e.nextElement() ).addActionListener( this );
        for( Enumeration e = advancedButtons.elements(); e.hasMoreElements(); )
            ( (JRadioButton) e.nextElement() ).addActionListener( this );
        // an existing drive outside of migration cannot change its level,
        // so no instruction is shown
        if( detail.getLogicalDrive() != null && detail.getLogicalDrive().exists() && !morph )
            instructionLabel = new JLabel( " " );
        else
        {
            // The icon shows a check when a level is already selected and a blinking arrow when
            // the user still has to choose one.
            instructionLabel = new JLabel( JCRMUtil
                .getNLSString( "cWizardSelectRaidLevel" ) );
            instructionLabel.setIcon( JCRMImageIcon.getIcon( setSelection ? "wizard/icon-check.gif"
                : "wizard/icon-arrow-blink.gif" ) );
        }

    }

    /**
     * Called from the constructor and again from handleArrowEvent; removeAll drops the previous
     * scroll pane so that each call rebuilds the whole view with the current advancedOpen value.
     */
    private void initLayout()
    {
        removeAll();
        setLayout( new BorderLayout() );
        Insets headerInsets = new Insets( 10, 0, 10, 0 );
        Insets lineItemInsets = new Insets( 0, 16, 0, 0 );

        JPanel scrollPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        scrollPanel.setLayout( gridbag );

        constraints.weightx = 0.0;
        constraints.weighty = 0.0;

        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = headerInsets;
        constraints.weightx = 1.0;
        // REMAINDER puts the instruction label on a row of its own.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints( instructionLabel, constraints );
        scrollPanel.add( instructionLabel );

        for( Enumeration e = simpleButtons.elements(); e.hasMoreElements(); )
        {
            JRadioButton button = (JRadioButton) e.nextElement();
            constraints.insets = lineItemInsets;
            constraints.weightx = 0.0;
            // RELATIVE places the button next to last in its row, and the description that follows
            // with REMAINDER ends the row, giving one row per level.
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            gridbag.setConstraints( button, constraints );
            scrollPanel.add( button );
            JLabel description = new JLabel( (String) buttonDescription
                .get( button ) );
            constraints.insets = lineItemInsets;
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints( description, constraints );
            scrollPanel.add( description );
        }

        if( !advancedButtons.isEmpty() )
        {
            // Only the arrow matching the current state is added; the other label stays outside
            // the component tree until the next rebuild.
            advancedLabel = advancedOpen ? openArrow
                : closedArrow;
            constraints.insets = headerInsets;
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints( advancedLabel, constraints );
            scrollPanel.add( advancedLabel );

            if( advancedOpen )
            {
                for( Enumeration e = advancedButtons.elements(); e
                    .hasMoreElements(); )
                {
                    JRadioButton button = (JRadioButton) e.nextElement();
                    constraints.insets = lineItemInsets;
                    constraints.weightx = 0.0;
                    constraints.gridwidth = GridBagConstraints.RELATIVE;
                    gridbag.setConstraints( button, constraints );
                    scrollPanel.add( button );
                    JLabel description = new JLabel( (String) buttonDescription
                        .get( button ) );
                    // Gives a null icon for keyed levels, so only not-keyed levels show the lock.
                    description.setIcon( (JCRMImageIcon) buttonIcon
                        .get( button ) );
                    constraints.insets = lineItemInsets;
                    constraints.weightx = 1.0;
                    constraints.gridwidth = GridBagConstraints.REMAINDER;
                    gridbag.setConstraints( description, constraints );
                    scrollPanel.add( description );
                }
            }
        }

        // This empty filler takes all the extra vertical space (weighty 1.0), which keeps the rows
        // packed at the top of the scroll panel.
        JLabel buffer = new JLabel( "" );
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints( buffer, constraints );
        scrollPanel.add( buffer );
        JScrollPane scrollPane = new JScrollPane( scrollPanel );
        scrollPane.setBorder( null );
        // Removes the scroll pane's own border and uses empty viewport padding for a 10-pixel
        // margin on every side.
        scrollPane.setViewportBorder( new EmptyBorder( 10, 10, 10, 10 ) );
        add( scrollPane, BorderLayout.CENTER );
    }

    /**
     * Moves focus to the instruction label rather than to a button.
     */
    private void initFocus()
    {
        instructionLabel.requestFocus();
    }

    /**
     * True unless the last picked level is in raidLevelsNotKeyed; before any pick it answers for
     * level code 0.
     */
    public boolean isSelectedRaidLevelKeyed()
    {
        return !raidLevelsNotKeyed.contains( new Integer( newRaidLevel ) );
    }

    /**
     * Runs when a level button is clicked. It records the level, builds or updates the drive, and
     * either commits it to the detail or reverts the selection and shows a warning.
     */
    public void actionPerformed( ActionEvent e )
    {
        // Returns at once if the source is hiddenButton, which has no entry in buttonMap.
        if( e.getSource() == hiddenButton )
            return;
        newRaidLevel = ( (Integer) buttonMap.get( e.getSource() ) )
            .intValue();

        LogicalDrive newLD = null;
        boolean resourcesAvailable = false;
        Adapter adapter = detail.getAdapter();
        LogicalDrive oldLD = detail.getLogicalDrive();

        // Outside morph mode a fresh container is built for the chosen level; code 12 uses
        // NewRaidVolume and every other code uses NewContainer.
        if( !morph )
        {
            if( newRaidLevel == 12 )
                newLD = new NewRaidVolume( adapter,
                    2 );
            else
                newLD = new NewContainer( adapter,
                    2, newRaidLevel );
            // check resources as follows:
            if( oldLD != null )
                adapter.getLogicalDrivesContainer().remove( oldLD );
            // The old drive is taken out of the adapter's drive container before
            // canSupportAdditionOf, so its own resources are not counted against the new drive. It
            // is reattached right after, on both the success and the failure path.
            resourcesAvailable = adapter.canSupportAdditionOf( newLD );
            if( oldLD != null )
                oldLD.setParent( adapter.getLogicalDrivesContainer(), true );
        }
        else
        {
            // In morph mode there is no resource check. The level is written straight into the
            // existing drive, which must be a NewContainer for the cast to succeed.
            resourcesAvailable = true;
            newLD = oldLD;
            ( (NewContainer) newLD ).setRaidLevel( newRaidLevel );
        }
        // On success the new drive replaces the detail's drive; in morph mode it is the same
        // object.
        if( resourcesAvailable )
        {
            detail.setLogicalDrive( newLD );
            instructionLabel.setIcon( JCRMImageIcon
                .getIcon( "wizard/icon-check.gif" ) );
        }
        else
        {
            // On failure the button for the old drive's level is reselected if one exists;
            // otherwise hiddenButton clears the selection and the instruction goes back to the
            // blinking arrow.
            if( oldLD != null )
            {
                JRadioButton button = (JRadioButton) reverseButtonMap
                    .get( new Integer( oldLD.getRaidLevel() ) );
                if( button != null )
                    button.setSelected( true );
                instructionLabel.setIcon( JCRMImageIcon
                    .getIcon( "wizard/icon-check.gif" ) );
            }
            else
            {
                hiddenButton.setSelected( true );
                instructionLabel.setIcon( JCRMImageIcon
                    .getIcon( "wizard/icon-arrow-blink.gif" ) );
            }
            // The warning appears after the selection is reverted, so the dialog shows the
            // restored state behind it.
            JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString( "cWizardInsufficientResources" ), JCRMUtil.getNLSString( "warning" ), JOptionPane.WARNING_MESSAGE );
        }
    }

    /**
     * Returns fixed text whatever the panel's state.
     */
    public String toString()
    {
        return new String( "raid level panel" );
    }

    /**
     * Rebuilds the layout for the new advancedOpen value and then revalidates and repaints. Focus
     * moves to the arrow now on screen, because the previous arrow label was removed by
     * initLayout.
     */
    final void handleArrowEvent()
    {
        initLayout();
        invalidate();
        validate();
        repaint();
        if( advancedOpen )
            openArrow.requestFocus();
        else
            closedArrow.requestFocus();
    }

    /**
     * Mouse handler shared by both arrow labels.
     */
    static class ArrowMouseAdapter extends MouseAdapter
    {
        private final ContainerTabRaidLevelPanel panel;

        ArrowMouseAdapter( ContainerTabRaidLevelPanel panel )
        {
            this.panel = panel;
        }

        /**
         * Pressing the closed arrow opens the section, because its component is not openArrow;
         * pressing the open arrow closes it.
         */
        public void mousePressed( MouseEvent me )
        {
            panel.advancedOpen = ( me.getComponent() != panel.openArrow );
            panel.handleArrowEvent();
        }
    }

    /**
     * Focusable label that acts as the expand/collapse toggle, with keyboard bindings and a focus
     * outline.
     */
    static class ArrowLabel extends JLabel implements FocusListener
    {
        final ContainerTabRaidLevelPanel panel;

        public ArrowLabel( ContainerTabRaidLevelPanel panel, String text,
            Icon icon, int horizontalAlignment )
        {
            super( text, icon, horizontalAlignment );
            this.panel = panel;
            addDefaultKeyBindings();
            addFocusListener( this );
        }

        /**
         * Lets the label join focus traversal while it is enabled, so the keys bound below can
         * reach it.
         */
        public boolean isFocusTraversable()
        {
            return isEnabled();
        }

        /**
         * Draws a one-pixel border in the selectionBorder color while focused, before the label
         * paints its text and icon.
         */
        public void paint( Graphics g )
        {
            if( hasFocus() )
            {
                g.setColor( JCRMColorManager.getColor( "selectionBorder" ) );
                g.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );
            }
            super.paint( g );
        }

        /**
         * Down always opens the section and Up always closes it; Enter and Space share one action
         * that toggles the same way a mouse press does.
         */
        private void addDefaultKeyBindings()
        {
            // set up actions
            AbstractAction downArrowAction = new AbstractAction()
            {
                public void actionPerformed( ActionEvent e )
                {
                    panel.advancedOpen = true;
                    panel.handleArrowEvent();
                }
            };
            AbstractAction upArrowAction = new AbstractAction()
            {
                public void actionPerformed( ActionEvent e )
                {
                    panel.advancedOpen = false;
                    panel.handleArrowEvent();
                }
            };
            AbstractAction enterAction = new AbstractAction()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // Toggles based on which label fired: the closed arrow opens the section and
                    // the open arrow closes it.
                    panel.advancedOpen = ( (Component) e.getSource() != panel.openArrow );
                    panel.handleArrowEvent();
                }
            };
            // CREATE BINDINGS
            addKeyBinding( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0 ),
                "downArrowAction", downArrowAction );
            addKeyBinding( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ),
                "upArrowAction", upArrowAction );
            addKeyBinding( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ),
                "enterAction", enterAction );
            addKeyBinding( KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0 ),
                "spaceAction", enterAction );
        }

        /**
         * Convenience method for adding functional key bindings.
         */
        public void addKeyBinding( KeyStroke ks, String actionName,
            Action action )
        {
            // getInputMap() with no argument is the focused-component map, so these keys act only
            // while this label has focus.
            getInputMap().put( ks, actionName );
            getActionMap().put( actionName, action );
        }

        /**
         * Convenience method for removing functional key bindings.
         */
        public void removeKeyBinding( KeyStroke ks, String actionName )
        {
            // Removes both the key mapping and its action, so the action name can be bound again
            // later.
            getInputMap().remove( ks );
            getActionMap().remove( actionName );
        }

        /**
         * Repaints on focus gain and loss so the outline drawn in paint appears and disappears.
         */
        public void focusGained( FocusEvent e )
        {
            repaint();
        }

        public void focusLost( FocusEvent e )
        {
            repaint();
        }
    }
}
