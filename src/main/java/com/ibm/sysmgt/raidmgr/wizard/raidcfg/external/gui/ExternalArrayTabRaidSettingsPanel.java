/*
 * Shows and edits the settings of the array held by an ExternalArrayTabDetail in a Swing panel: an
 * instruction line with a status icon, the raid level, an optional name, and a collapsible
 * advanced section. The advanced section holds display unit, old and new size, sub-array count,
 * stripe size, cache modes and initialization choices. The constructor only decides whether that
 * section starts open, init() builds the controls from the array and then lays them out, and
 * update() refreshes them after the array changes. Control listeners write the chosen values back
 * into the array object and usually call detail.stateChanged. Two ArrowLabel toggles and the
 * static advancedOpen flag open or close the section, and each toggle rebuilds the whole panel
 * through init().
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArrayIntf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds no array state of its own: every control reads its starting value from detail.getArray()
 * when init() runs.
 */
public class ExternalArrayTabRaidSettingsPanel
    extends JPanel
    implements Constants
{

    // class fields
    private ExternalArrayTabDetail detail;

    /**
     * Adapter of the array, taken once from the detail; all supports(...) checks and lists of
     * valid stripe sizes, cache modes and init choices come from it.
     */
    private Adapter adapter;

    /**
     * The two arrow labels are created once in initFields and survive every rebuild, so their
     * mouse listener and key bindings persist; initLayout picks one of them according to
     * advancedOpen.
     */
    private ArrowLabel closedArrow;

    /**
     * Package-visible because the ArrowLabel enter action compares the event source with it.
     */
    ArrowLabel openArrow;

    /**
     * Horizontal box laid out as status icon, a 4 pixel strut, the instruction text and glue;
     * initComponents creates a new box each time init() runs.
     */
    private Box instructionPanel;

    /**
     * Carries only the status icon (stop, arrow or check) that updateInstructionLabel sets; it has
     * no text.
     */
    private JLabel arrowCheckLabel;

    private JCRMMultiLineLabel instructionLabel;

    /**
     * Set in initLayout to whichever of openArrow or closedArrow matches advancedOpen.
     */
    private JLabel advancedLabel;

    private JLabel raidLevelLabel;

    private JLabel raidLevelIconLabel;

    private JLabel nameLabel;

    private JLabel oldSizeLabel;

    private JLabel oldSizeValueLabel;

    private JLabel sizeLabel;

    private JLabel subArraysLabel;

    private JLabel displayUnitLabel;

    private JLabel stripeSizeLabel;

    private JLabel writeCacheLabel;

    private JLabel readCacheLabel;

    private JLabel initMethodLabel;

    private JLabel initPriorityLabel;

    private JCRMTextField nameTextField;

    private NumericTextField sizeTextField;

    private JComboBox stripeSizeChoice;

    private JComboBox subArraysChoice;

    private JComboBox writeCacheChoice;

    private JComboBox readCacheChoice;

    private JComboBox displayUnitChoice;

    private JComboBox initMethodChoice;

    private JComboBox initPriorityChoice;

    /**
     * The four int arrays below run parallel to the entries of their combo boxes, so a selected
     * index maps straight to the mode or priority code sent to the array.
     */
    private int[] writeCacheModes;

    private int[] readCacheModes;

    private int[] initMethods;

    private int[] initPriorities;

    /**
     * Flat list of label/control pairs for the advanced section, in display order; initLayout
     * consumes it two elements at a time, so each label must be followed by its control.
     */
    private Vector advancedComponents;

    /**
     * Static, so it is shared by every instance of this panel and by both nested listener classes;
     * the constructor resets it from the raid level each time a panel is built.
     */
    static boolean advancedOpen = false;

    /**
     * Copied from detail.isMorph() at construction; when true, cache and initialization controls
     * are left out and the size fields show old and new size.
     */
    private boolean morph;

    private JPanel settingsPanel;

    /**
     * Set when the size field change listener has stored a new value in the array, so that the
     * next updateSizeFields keeps the typed text instead of overwriting it; that update clears it
     * again.
     */
    private boolean sizeFieldEdited;

    /**
     * Header rows (instruction panel, advanced toggle) get 10 pixels above and below, while line
     * items are indented 16 pixels from the left.
     */
    private static Insets headerInsets = new Insets(10, 0, 10, 0);

    private static Insets lineItemInsets = new Insets(2, 16, 2, 0);

    /**
     * Constructor
     */
    public ExternalArrayTabRaidSettingsPanel(ExternalArrayTabDetail detailIN)
    {
        // Only stores references and creates the arrow labels; the controls do not exist until
        // init() is called.
        detail = detailIN;
        adapter = detail.getAdapter();
        morph = detail.isMorph();
        initFields();
        
        // The cast assumes the detail's array is a NimitzStoragePool, and getRaidLevel is called
        // on it without a null check.
        NimitzStoragePool array = (NimitzStoragePool) detail.getArray();

        // Open the advanced settings area for these RAID levels
        switch (array.getRaidLevel()) {
          // Raid level codes 110, 150 and 160 open the advanced section by default; every other
          // code closes it, overriding whatever an earlier panel left in the static flag.
          default:
            advancedOpen = false;
            break;
          case 110:
          case 150:
          case 160:
            advancedOpen = true;
            break;
        }
    }

    /**
     * Both labels show the same localized text and differ only in their arrow icon; one
     * ArrowMouseAdapter instance serves both, telling them apart by the pressed component.
     */
    private void initFields()
    {
        closedArrow = new ArrowLabel(this,
            JCRMUtil.nls("cWizardAdvancedSettings"),
            JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"),
            JLabel.LEFT);
        openArrow = new ArrowLabel(this,
            JCRMUtil.nls("cWizardAdvancedSettings"),
            JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"),
            JLabel.LEFT);

        ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
       
        closedArrow.addMouseListener(mouseAdapter);
        
        openArrow.addMouseListener(mouseAdapter);
    }

    /**
     * Refreshes the existing controls from the array without rebuilding them; each step returns
     * early if its control was not created, so this is safe to call whatever controls the current
     * array allows.
     */
    void update()
    {
        updateSizeFields();
        updateStripeSizeField();
        updateSubArraysChoice();
        updateInstructionLabel();
        updateRaidLevelIconLabel();
    }

    /**
     * Order matters: initLayout places the components that initComponents has just created, and it
     * also reads advancedOpen to decide whether the advanced pairs are shown.
     */
    void init()
    {
        initComponents();
        initLayout();
    }

    /**
     * Creates every control for the current array and fills it from the array's values; which
     * controls appear depends on the array's concrete type, the morph flag and adapter.supports
     * checks. Controls not created stay null, and later code tests for null before touching them.
     */
    private void initComponents()
    {
        // Collects every left-hand label so that all of them can be given the same preferred width
        // at the end.
        Vector labels = new Vector();
        advancedComponents = new Vector();
        NimitzStoragePool array = (NimitzStoragePool) detail.getArray();
        
        // nc, mc and ncIntf are the same array seen through three optional types; each is null
        // when the array is not of that type, and the final copies are captured by the listeners
        // below.
        final NewExternalArray nc = array instanceof NewExternalArray ? 
            (NewExternalArray) array : null;
        
        final NewExternalMigrationArray mc = array instanceof NewExternalMigrationArray ?
            (NewExternalMigrationArray) array : null;
        
        final NewExternalArrayIntf ncIntf = array instanceof NewExternalArrayIntf?
            (NewExternalArrayIntf) array : null;
        
        // create upper panel
        instructionPanel = Box.createHorizontalBox();
        arrowCheckLabel = new JLabel();
        instructionLabel = new JCRMMultiLineLabel(" ", 0, 0);
        // The instruction line is built even when no raid level is chosen, because it then asks
        // the user to pick one.
        updateInstructionLabel();
        
        // Without a raid level nothing else is created; initLayout makes the same check and shows
        // only the instruction line.
        if (!isRaidLevelSet())
        {
            return;
        }
        
        // create raid level field

        raidLevelLabel = new JLabel(JCRMUtil.nls("cWizardRaidLevel"));
        labels.addElement(raidLevelLabel);

        raidLevelIconLabel = new JLabel(RaidLevel.getRaidString(array.getRaidLevel()));
        updateRaidLevelIconLabel();

        // create name field
        nameTextField = null;
        boolean nameSupported = false;
        // Level code 9 asks about a different adapter feature than every other level before a name
        // field is offered.
        switch (array.getRaidLevel())
        {
          case 9:
            nameSupported = adapter.supports(95);
            break;
          
          default:
            nameSupported = adapter.supports(47);
            break;
        }
        if (nameSupported)
        {            
            nameLabel = new JLabel(JCRMUtil.nls("cWizardName"));
            labels.addElement(nameLabel);

            // Starts with the array's current name and is disabled at once, so it only shows the
            // name here.
            nameTextField = new JCRMTextField(array.getArrayName())
            {
                protected boolean passesCharFilter(char c)
                {
                    // Accepts only printable ASCII, 0x20 (space) through 0x7e; any control or
                    // non-ASCII character is rejected.
                    return (c >= 0x20) && (c <= 0x7e);
                }
                
                // Overridden with an empty body so a clipboard paste inserts nothing and cannot
                // bypass the character filter above.
                public void paste ()
                {
                }
            };
            nameTextField.setColumns(10);
            nameTextField.setEnabled(false);
        }

        // create display unit selection
        displayUnitLabel = new JLabel(
            JCRMUtil.nls("optDisplayUnitSelection"));
        // Entry order matters: index 0, 1 and 2 are the unit codes passed to
        // JCRMUtil.setDisplayUnits and read back from the GUI parameters.
        displayUnitChoice = new JComboBox();
        displayUnitChoice.addItem(JCRMUtil.nls("megaBytes"));
        displayUnitChoice.addItem(JCRMUtil.nls("gigaBytes"));
        displayUnitChoice.addItem(JCRMUtil.nls("teraBytes"));

        // A stored unit of 3 has no entry in the list, so a unit is picked instead: the first
        // entry when not migrating, otherwise the unit the source array's size uses; for example a
        // source whose display parameter is 1 makes the list select its second entry.
        int currentUnit = JCRMUtil.getGUIParameters().getDisplayUnits();
        if (currentUnit != 3)
        {
            displayUnitChoice.setSelectedIndex(currentUnit);
        }
        else if (!morph || mc == null)
        {
            JCRMUtil.setDisplayUnits(0);
            displayUnitChoice.setSelectedIndex(0);
        }
        else
        {
            RaidObjectSize sourceSizeObj = mc.getSource().getSizeObject();
            int unit = sourceSizeObj.getDisplayParm();
            JCRMUtil.setDisplayUnits(unit);
            displayUnitChoice.setSelectedIndex(unit);
        }
        // Added after the initial selection, so the setSelectedIndex calls above do not trigger
        // it.
        displayUnitChoice.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // A selection change fires both a DESELECTED and a SELECTED event; acting only on
                // SELECTED handles each change once.
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    // Get selected item
                    JCRMUtil.setDisplayUnits(displayUnitChoice.getSelectedIndex());

                    // Change the size field for the new display units
                    if (JCRMUtil.getGUIParameters().getDisplayUnits() == -1 ||
                        JCRMUtil.getGUIParameters().getDisplayUnits() == 0)
                    {
                        // Display codes -1 and 0 switch the size field to whole numbers, every
                        // other code to decimals; this listener runs only after initComponents has
                        // finished, so sizeTextField is set by then.
                        sizeTextField.setToIntMode();
                    }
                    else // GB or TB
                    {
                        sizeTextField.setToDecMode();
                    }
                    // The event source is nc, which is null for arrays that are not
                    // NewExternalArray.
                    detail.stateChanged(new ChangeEvent(nc));
                }
            }
        });
        // The display unit label joins the width alignment even though its control only appears in
        // the advanced section.
        labels.addElement(displayUnitLabel);
        advancedComponents.addElement(displayUnitLabel);
        advancedComponents.addElement(displayUnitChoice);
        
        // Create old size fields

        oldSizeValueLabel = null;
        // Only a morph of a migration array has a source size to show; its unit text and value
        // come from the source array's size object.
        if (morph && mc != null)
        {
            RaidObjectSize sourceSizeObj = mc.getSource().getSizeObject();
            oldSizeLabel = new JLabel(JCRMUtil.nls("cWizardOldSize", 
                new Object [] {sourceSizeObj.getDisplayUnit()} ));
            labels.addElement(oldSizeLabel);
            
            oldSizeValueLabel = new JLabel(sourceSizeObj.getDisplayString());
            advancedComponents.addElement(oldSizeLabel);
            advancedComponents.addElement(oldSizeValueLabel);
        }        
           
        // create size field
        
        RaidObjectSize targetSizeObj = array.getSizeObject();
        sizeTextField = null;
        // The unit of the array's own size is inserted into the localized size label, which says
        // new size when morphing and plain size otherwise.
        Object [] sizeArg = new Object [] {targetSizeObj.getDisplayUnit()};
        sizeLabel = new JLabel(JCRMUtil.nls(
            morph ? "cWizardNewSize" : "cWizardSize", sizeArg));
        labels.addElement(sizeLabel);        

        sizeTextField = new NumericTextField();
        // Three decimal places are kept for decimal mode; integer mode is used for display codes
        // -1 and 0, the same rule the unit listener applies.
        sizeTextField.setPrecision(3);
        
        if (targetSizeObj.getDisplayParm() == -1 ||
            targetSizeObj.getDisplayParm() == 0)
        {
            sizeTextField.setToIntMode();
        }
        else // GB or TB
        {
            sizeTextField.setToDecMode();
        }
        
        sizeTextField.setText(targetSizeObj.getDisplayValue());
        sizeTextField.setColumns(10);

        // The field must exist before these two calls, since both set its enabled state and
        // updateSizeFields also writes its capacity and text.
        setSizeFieldEnabled();
        updateSizeFields();
        
        sizeTextField.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                // The typed text reaches the array only for NewExternalArray, using the display
                // parameter of the largest possible size; only when setTemporaryDataSpace returns
                // true is the edit recorded and the detail told.
                if (nc != null &&
                    nc.setTemporaryDataSpace(sizeTextField.getText(),
                            nc.getMaxPossibleSizeObject().getDisplayParm()))
                {
                    sizeFieldEdited = true;
                    detail.stateChanged(new ChangeEvent(nc)); 
                }
            }
        });
        
        advancedComponents.addElement(sizeLabel);
        advancedComponents.addElement(sizeTextField);

        // create number of sub arrays field if hierarchical
        subArraysChoice = null;
        boolean showSubArraysChoice;
        // Outside a migration the choice appears for any hierarchical raid level of a
        // NewExternalArray; in a migration it is also hidden when only stripe size changes are
        // allowed.
        if (mc == null)
        {
            showSubArraysChoice = nc != null && RaidLevel.isHierarchical(nc.getRaidLevel());
        }
        else
        {
            showSubArraysChoice = !mc.allowStripeSizeChangesOnly() && RaidLevel.isHierarchical(nc.getRaidLevel());
        }
        if (showSubArraysChoice)
        {
            subArraysLabel = new JLabel(JCRMUtil.nls("cWizardSubArrayCount"));
            labels.addElement(subArraysLabel);
    
            subArraysChoice = new JComboBox();
            // The listener is attached before the combo box is filled, which is why
            // updateSubArraysChoice detaches it while adding items.
            subArraysChoice.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Get selected item
                        nc.setSubArrayCount(Integer.parseInt(
                            (String) subArraysChoice.getSelectedItem()), true);
                        detail.stateChanged(new ChangeEvent(nc));
                    }
                }
            });
            
            updateSubArraysChoice();  // items are added to the combo box here
            advancedComponents.addElement(subArraysLabel);
            advancedComponents.addElement(subArraysChoice);
        }
            
        // create stripe size field
        stripeSizeChoice = null;
        // The field appears only if the array allows stripe size changes and the adapter lists at
        // least one valid size.
        if (nc != null && nc.canChangeStripeSize())
        {
            int[] stripeSizes = adapter.getValidStripeUnitSizesFor(array);
            if (stripeSizes.length > 0)
            {
                Object [] stripeSizeArg =
                    new Object [] {JCRMUtil.nls("kiloBytes")};
                stripeSizeLabel = new JLabel(JCRMUtil.nls("cWizardStripeSize", stripeSizeArg));
                labels.addElement(stripeSizeLabel);
                
                Vector stripeValues = new Vector();
                // If the array's stripe size is not among the valid sizes, selectedItem stays an
                // empty string, which matches no entry, so the combo box keeps its default
                // selection.
                String selectedItem = "";
                for (int loop = 0; loop < stripeSizes.length; loop++)
                {
                    stripeValues.add(Integer.toString(stripeSizes[loop]));
                    
                    if (array.getStripeSize() == stripeSizes[loop])
                    {
                        selectedItem = (String) stripeValues.elementAt(
                            stripeValues.size() - 1);
                    }
                }
    
                stripeSizeChoice = new JComboBox(stripeValues);
                stripeSizeChoice.setSelectedItem(selectedItem);
                // With fewer than two sizes or without adapter support for feature 76 the choice
                // is shown but cannot be changed.
                if (stripeValues.size() < 2 ||
                    !adapter.supports(76))
                {
                    stripeSizeChoice.setEnabled(false);
                }
                // Stores the new stripe size in the array without calling detail.stateChanged,
                // unlike the size and sub-array listeners.
                stripeSizeChoice.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent evt)
                    {
                        if (evt.getStateChange() == ItemEvent.SELECTED)
                        {
                            // Get selected value
                            nc.setStripeSize(Integer.parseInt(
                                (String) stripeSizeChoice.getSelectedItem()));
                        }
                    }
                });
                advancedComponents.addElement(stripeSizeLabel);
                advancedComponents.addElement(stripeSizeChoice);
            }
        }

        // create write cache field
        writeCacheChoice = null;
        // Cache controls are offered only for NewExternalArrayIntf arrays when not morphing, each
        // behind its own adapter feature check.
        if (ncIntf != null &&
            adapter.supports(50) && 
            !morph)
        {
            writeCacheLabel = new JLabel(JCRMUtil.nls("cWizardWriteCache"));
            labels.addElement(writeCacheLabel);
    
            Vector writeCacheValues = new Vector();
            int selectedIndex = 0;
            writeCacheModes = adapter.getValidWriteCacheModesFor(array);
            for (int loop = 0; loop < writeCacheModes.length; loop++)
            {
                // Mode codes 0, 1 and 2 map to write-through, write-back and
                // write-back-when-protected text in the same order as writeCacheModes, keeping
                // index and code aligned.
                switch (writeCacheModes[loop])
                {
                    case 0:
                        writeCacheValues.add(
                            JCRMUtil.nls("infoLogDriveWriteThru"));
                        break;
    
                    case 1:
                        writeCacheValues.add(
                            JCRMUtil.nls("infoLogDriveWriteBack"));
                        break;
    
                    case 2:
                        writeCacheValues.add(
                            JCRMUtil.nls("infoLogDriveWriteBackWhenProtected"));
                        break;
                }
                // If the array's mode matches no entry, selectedIndex stays 0 and the first listed
                // mode is shown.
                if (array.getWriteCacheMode() == writeCacheModes[loop])
                {
                    selectedIndex = loop;
                }
                
            }
    
            writeCacheChoice = new JComboBox(writeCacheValues);
            writeCacheChoice.setSelectedIndex(selectedIndex);
            writeCacheChoice.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {                   
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Get selected value
                        ncIntf.setWriteCacheMode(
                            writeCacheModes[writeCacheChoice.getSelectedIndex()]);
                    
                        // If write back caching was selected without an installed battery,
                        // ask the user to confirm; otherwise fall back to write-through.
                        if (writeCacheModes[writeCacheChoice.getSelectedIndex()] == 1 &&
                            !adapter.isBatteryCacheInstalled() &&
                            JCRMUtil.getOEMParameters().hasBatteries())
                        {
                            // Only a result of 0 keeps write-back; any other answer, including
                            // closing the dialog, falls through to write-through.
                            int result = JCRMDialog.showConfirmDialog(
                                ExternalArrayTabRaidSettingsPanel.this,
                                JCRMUtil.nls("confirmChgWriteCache"),
                                JCRMUtil.nls("confirm"),
                                0,
                                1,
                                2);
                            
                            if(result != 0)
                            {
                                ncIntf.setWriteCacheMode(0);  // write-through
                                
                                // Uses the last entry whose code is 0, or index 0 if none is
                                // listed. Selecting it fires this listener again with mode 0,
                                // which stores write-through once more and skips the dialog.
                                int writeThroughIndex = 0;
                                for(int loop = 0; loop < writeCacheModes.length; loop++)
                                {
                                    if(writeCacheModes[loop] == 0)
                                    {
                                        writeThroughIndex = loop;
                                    }
                                }
                                writeCacheChoice.setSelectedIndex(writeThroughIndex);
                            }
                        }
                    }
                }
            });
            // A single mode is still shown, just disabled, so the user sees the value that will be
            // used.
            if (writeCacheValues.size() < 2)
            {
                writeCacheChoice.setEnabled(false);
            }
            advancedComponents.addElement(writeCacheLabel);
            advancedComponents.addElement(writeCacheChoice);
        }

        // create read cache field
        readCacheChoice = null;
        if (ncIntf != null &&
            adapter.supports(80) && 
            !morph)
        {
            readCacheLabel = new JLabel(JCRMUtil.nls("cWizardReadCache"));
            labels.addElement(readCacheLabel);

            Vector readCacheValues = new Vector();
            int selectedIndex = 0;

            // Read cache modes are fixed here, code 0 shown as enabled and 1 as disabled, rather
            // than asked of the adapter.
            readCacheModes = new int[]{0, 1};
            for (int loop = 0; loop < readCacheModes.length; loop++)
            {
                switch (readCacheModes[loop])
                {
                    case 0:
                        readCacheValues.add(JCRMUtil.nls("enabled"));
                        break;
    
                    case 1:
                        readCacheValues.add(JCRMUtil.nls("disabled"));
                        break;
                }

                // selectedIndex stays 0, the enabled entry, when the array reports a mode outside
                // 0 and 1.
                if (array.getReadCacheMode() == readCacheModes[loop])
                {
                    selectedIndex = loop;
                }
            }

            readCacheChoice = new JComboBox(readCacheValues);
            readCacheChoice.setSelectedIndex(selectedIndex);
            readCacheChoice.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        ncIntf.setReadCacheMode(
                            readCacheModes[readCacheChoice.getSelectedIndex()]);
                    }
                }
            });
            if (readCacheValues.size() < 2)
            {
                readCacheChoice.setEnabled(false);
            }
    
            advancedComponents.addElement(readCacheLabel);
            advancedComponents.addElement(readCacheChoice);
        }

        // create initialization method field
        initMethodChoice = null;
        // The label is added to the width list before the method list is known, so the label is
        // aligned even if an empty list means no combo box is created.
        if (nc != null && !morph)
        {
            initMethodLabel = new JLabel(JCRMUtil.nls("cWizardInitMethod"));
            labels.addElement(initMethodLabel);
            
            Vector initMethodValues = new Vector();
            int selectedIndex = 0;

            // Code 0 is sync, 1 clear, 2 quick and 3 none, following the localized keys below;
            // entries keep the adapter's order.
            initMethods = adapter.getValidInitMethodsFor(nc);
            
            if (initMethods.length > 0)
            {
                for (int loop = 0; loop < initMethods.length; loop++)
                {
                    switch (initMethods[loop])
                    {
                        case 0:
                            initMethodValues.add(
                                JCRMUtil.nls("cWizardInitSync"));
                            break;
        
                        case 1:
                            initMethodValues.add(
                                JCRMUtil.nls("cWizardInitClear"));
                            break;
    
                        case 2:
                            initMethodValues.add(
                                JCRMUtil.nls("cWizardInitQuick"));
                            break;
        
                        case 3:
                            initMethodValues.add(
                                JCRMUtil.nls("cWizardInitNone"));
                            break;
                    }
                    if (nc.getInitMethod() == initMethods[loop])
                    {
                        selectedIndex = loop;
                    }
                }
        
                initMethodChoice = new JComboBox(initMethodValues);
                initMethodChoice.setSelectedIndex(selectedIndex);
                if (initMethodValues.size() < 2)
                {
                    initMethodChoice.setEnabled(false);
                }
                // Stores the method, then keeps the priority choice consistent: quick init (code
                // 2) forces priority 0 and locks the priority combo, any other method unlocks it.
                initMethodChoice.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent evt)
                    {
                        if (evt.getStateChange() == ItemEvent.SELECTED)
                        {
                            int initMethod = initMethods[
                                initMethodChoice.getSelectedIndex()];
                            nc.setInitMethod(initMethod);
        
                            // quick init: priority is fixed to high
                            if (initMethod == 2)
                            {
                                nc.setInitPriority(0);
                                // initPriorityChoice is created further down, but this listener
                                // runs only after initComponents returns, and the priority combo
                                // is always built whenever a method combo exists.
                                initPriorityChoice.setSelectedIndex(0);
                                initPriorityChoice.setEnabled(false);
                            }
                            else
                            {
                                initPriorityChoice.setEnabled(true);
                            }
                        }
                    }
                });
    
                advancedComponents.addElement(initMethodLabel);
                advancedComponents.addElement(initMethodChoice);
            }
        }

        // create initialization priority field
        initPriorityChoice = null;
        // Built only together with the method choice, since its list depends on the method
        // currently selected.
        if (nc != null && initMethodChoice != null && !morph)
        {
            initPriorityLabel = new JLabel(JCRMUtil.nls("cWizardInitPriority"));
            labels.addElement(initPriorityLabel);
            
            Vector initPriorityValues = new Vector();
            int selectedIndex = 0;
            // When quick init is already selected, priority 0 is stored and the list shrinks to
            // that single entry, which disables the combo; otherwise the adapter supplies the
            // valid priorities.
            if (initMethods[initMethodChoice.getSelectedIndex()] == 2)
            {
                nc.setInitPriority(0);
                initPriorities = new int[] {0};
            }
            else
            {
                initPriorities = adapter.getValidInitPrioritiesFor(nc);
            }
            for (int loop = 0; loop < initPriorities.length; loop++)
            {
                // Code 0 shows as high, 1 as medium and 2 as low priority.
                switch (initPriorities[loop])
                {
                    case 0:
                        initPriorityValues.add(
                            JCRMUtil.nls("infoControllerHigh"));
                        break;
    
                    case 1:
                        initPriorityValues.add(
                            JCRMUtil.nls("infoControllerMedium"));
                        break;

                    case 2:
                        initPriorityValues.add(
                            JCRMUtil.nls("infoControllerLow"));
                        break;
                }
                // As with the other lists, a priority not found leaves the first entry selected.
                if (nc.getInitPriority() == initPriorities[loop])
                {
                    selectedIndex = loop;
                }
            }
    
            initPriorityChoice = new JComboBox(initPriorityValues);
            initPriorityChoice.setSelectedIndex(selectedIndex);
            if (initPriorityValues.size() < 2)
            {
                initPriorityChoice.setEnabled(false);
            }
            initPriorityChoice.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        nc.setInitPriority(
                            initPriorities[initPriorityChoice.getSelectedIndex()]);
                    }
                }
            });
    
            advancedComponents.addElement(initPriorityLabel);
            advancedComponents.addElement(initPriorityChoice);
        }
    
        // adjust width for labels
        int maxWidth = 0;
        // Two passes: the first finds the widest preferred label width, the second gives every
        // label that width with its own height, so labels of widths 60, 85 and 72 all become 85
        // wide and the controls line up in one column.
        Enumeration e = labels.elements();
        while (e.hasMoreElements())
        {
            JLabel label = (JLabel) e.nextElement();
            Dimension d = label.getPreferredSize();
            if (d.width > maxWidth)
            {
                maxWidth = d.width;
            }
        }
        e = labels.elements();
        while (e.hasMoreElements())
        {
            JLabel label = (JLabel) e.nextElement();
            label.setPreferredSize(new Dimension(
                maxWidth, label.getPreferredSize().height));
        }
    }

    /**
     * Rebuilds the grid from scratch: removeAll drops the previous children so repeated calls
     * through handleArrowEvent do not stack duplicates. Each row is a label with RELATIVE width
     * anchored east and a control with REMAINDER width anchored west, which ends the row.
     */
    private void initLayout()
    {
        detail.getArray();
        removeAll();
        setBorder(new EmptyBorder(10, 10, 10, 10));
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        
        // add upper tip panel
        instructionPanel.add(arrowCheckLabel);
        // Only these items are added here; the box itself is a fresh object from initComponents,
        // so items from an earlier layout are not repeated.
        instructionPanel.add(Box.createHorizontalStrut(4));
        instructionPanel.add(instructionLabel);
        instructionPanel.add(Box.createHorizontalGlue());

        // Add instruction panel
        constraints.insets = headerInsets;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(instructionPanel, constraints);
        add(instructionPanel);

        // Rows below the instruction panel keep their preferred size instead of stretching across
        // the panel.
        constraints.fill = GridBagConstraints.NONE;

        // Mirrors the early return in initComponents, whose raid level, name and advanced controls
        // do not exist in this case.
        if (!isRaidLevelSet())
        {
            // An empty label with weighty 1.0 takes the remaining vertical space, keeping the
            // visible rows at the top.
            JLabel buffer = new JLabel("");
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(buffer, constraints);
            add(buffer);
            return;
        }

        // add raid level selection

        constraints.insets = lineItemInsets;
        constraints.weightx = 0.0;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(raidLevelLabel, constraints);
        add(raidLevelLabel);

        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(raidLevelIconLabel, constraints);
        add(raidLevelIconLabel);
        
        // add name field 
        if (nameTextField != null)
        {
            constraints.insets = lineItemInsets;
            constraints.weightx = 0.0;
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            constraints.anchor = GridBagConstraints.EAST;
            gridbag.setConstraints(nameLabel, constraints);
            add(nameLabel);
    
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(nameTextField, constraints);
            add(nameTextField);
        }

        // add advanced settings label
        advancedLabel = advancedOpen ? openArrow : closedArrow;
        constraints.insets = headerInsets;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(advancedLabel, constraints);
        add(advancedLabel);

        if (advancedOpen)
        {
            // Consumes advancedComponents in label/control pairs; a trailing element without a
            // partner is skipped by the break, so an odd count never places an unmatched label.
            Enumeration e = advancedComponents.elements();
            while (e.hasMoreElements())
            {
                JComponent c =(JComponent) e.nextElement();
                if (!e.hasMoreElements())
                {
                    break;
                }
                constraints.insets = lineItemInsets;
                constraints.weightx = 0.0;
                constraints.gridwidth = GridBagConstraints.RELATIVE;
                constraints.anchor = GridBagConstraints.EAST;
                gridbag.setConstraints(c, constraints);
                add(c);

                c = (JComponent) e.nextElement();
                constraints.weightx = 1.0;
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.anchor = GridBagConstraints.WEST;
                gridbag.setConstraints(c, constraints);
                add(c);
                
            }
        }
        // add empty panel
        JLabel buffer = new JLabel("");
        // Same filler as in the no-raid-level branch; weighty 1.0 pushes the rows upward.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(buffer, constraints);
        add(buffer);
    } 
    
    /**
     * Starts from enabled and lets each rule only switch it off: the field is editable only for a
     * non-null array, when morphing, when the adapter supports feature 110 or the launch runs in
     * debug mode, when an intf array is fully configured, and when a migration is not limited to
     * stripe size changes.
     */
    private void setSizeFieldEnabled()
    {
        boolean enabled = true;
        
        NimitzStoragePool array = (NimitzStoragePool) detail.getArray();
        
        if (array == null)
        {
            enabled = false;
        }
        
        if (!detail.isMorph())
        {
            enabled = false;
        }
        
        // disable if not supported AND not in debug mode
        boolean debugMode = false;
        // Debug mode is read from the "launch" GUI field of the adapter's system; a missing system
        // or launcher simply means no debug mode.
        RaidSystem system = adapter.getSystem();
        if (system != null)
        {
            Launch launch = (Launch) system.getGUIfield("launch");
            if (launch != null && launch.isDebugMode())
            {
                debugMode = true;
            }
        }
        if (!adapter.supports(110) && !debugMode)
        {
            enabled = false;
        }
        
        // disable if the array is not fully configured
        if (array instanceof NewExternalArrayIntf &&
            !((NewExternalArrayIntf) array).isFullyConfigured())
        {
            enabled = false;
        }
        

        // disable if this migration does stripe size changes only
        if (array instanceof NewExternalMigrationArray)
        {
            NewExternalMigrationArray mc = (NewExternalMigrationArray) array;
            if (mc.allowStripeSizeChangesOnly())
            {
                enabled = false;
            }
        }
        
        sizeTextField.setEnabled(enabled);
    }
    
    /**
     * Picks text and icon in three states: no raid level shows the select-raid-level text with a
     * stop icon; not morphing clears both; morphing an intf array describes the drives to choose
     * and shows stop, arrow or check. A morphing array of another type leaves the label as it was.
     */
    private void updateInstructionLabel()
    {
        NimitzStoragePool array = (NimitzStoragePool) detail.getArray();
        if (!isRaidLevelSet())
        {
            instructionLabel.setText(JCRMUtil.nls("externalMigrationIntroSelectRaidLevel"));
            arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
        }
        else if (!morph)
        {
            instructionLabel.setText(" ");
            arrowCheckLabel.setIcon(null);
        }
        else if (array instanceof NewExternalArrayIntf)
        {
            NewExternalArrayIntf ncIntf = (NewExternalArrayIntf) array;
            boolean sufficientDrives = ncIntf.sufficientReadyDrives();
            if (!sufficientDrives)
            {
                instructionLabel.setText(JCRMUtil.nls("cWizardInsufficientMembers"));
            }
            else
            {
                // min and max come from the array; subArrays defaults to 1 and is read from the
                // array only for the hierarchical cases.
                int minDrives = ncIntf.getMinDrivesAllowed();
                int maxDrives = ncIntf.getMaxDrivesAllowed();
                int subArrays = 1;
                switch(array.getRaidLevel())
                {
                case 9:
                    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMember"));
                    break;
                // Code 110 asks for twice the sub-array count, so 3 sub-arrays ask for 6 members.
                case 110:
                    subArrays = ((NewExternalArray) array).getSubArrayCount();
                    Object [] arg10 = {new Integer(subArrays*2)};
                    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", arg10));
                    break;
                case 150:
                case 160:
                    // When min equals max only that one count is shown; otherwise sub-array count,
                    // minimum and maximum are passed, for example 2, 6 and 16.
                    if (maxDrives == minDrives)
                    {
                        Object [] arg = new Object[] {new Integer(maxDrives)};
                        instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", arg));
                        break;
                    }
                    subArrays = ((NewExternalArray) array).getSubArrayCount();
                    Object [] arg2 = new Object[] {new Integer(subArrays),
                                                  new Integer(minDrives),
                                                  new Integer(maxDrives)};
                    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidx0Members", arg2));
                    break;
                default:
                    // For levels other than 1 and 9 the minimum is wrapped in the localized
                    // or-more phrase, so a minimum of 3 becomes roughly 3 or more inside the
                    // select-members text.
                    Object [] arg = new Object[] {Integer.toString(minDrives)};
                    if (array.getRaidLevel() == 1 ||
                        array.getRaidLevel() == 9)
                    {
                        // don't add 'or more'
                    }
                    else
                    {
                        arg = new Object[] {JCRMUtil.nls("cWizardOrMore", arg)};
                    }
                    
                    instructionLabel.setText(JCRMUtil.nls("cWizardSelectRaidMembers", arg));
                    break;
                }
            }
            
            // Insufficient drives outrank everything, then incomplete configuration shows the
            // arrow, and only a fully configured array gets the check icon.
            if (!sufficientDrives)
            {
                arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
            }
            else if (!ncIntf.isFullyConfigured())
            {
                arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
            }
            else
            {
                arrowCheckLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
            }
        }
        // The new text can change the multi-line label's height, so both this panel and the
        // instruction box are revalidated before repainting.
        invalidate();
        instructionPanel.invalidate();
        validate();
        instructionPanel.validate();
        repaint();
    }
    
    /**
     * Returns without change unless a raid level is set, the array is an intf array, the stripe
     * combo exists and the adapter supports feature 76.
     */
    private void updateStripeSizeField()
    {
        if (!isRaidLevelSet())
        {
            return;
        }
      
        Array array = detail.getArray();
    
        if (!(array instanceof NewExternalArrayIntf))
        {
            return;
        }
    
        if (stripeSizeChoice == null)
        {
            return;
        }
        
        if (!adapter.supports(76))
        {
            return;
        }
        
        // The current stripe size is read before the list is rebuilt because adding the first item
        // selects it and fires the selection listener, which writes that item's value into the
        // array.
        int stripeSize = array.getStripeSize();
        int[] stripeSizes = adapter.getValidStripeUnitSizesFor(array);
        
        if (stripeSizes.length > 0)
        {
            stripeSizeChoice.removeAllItems();
            String selectedItem = "";
            for (int loop = 0; loop < stripeSizes.length; loop++)
            {
                String item = Integer.toString(stripeSizes[loop]);
                stripeSizeChoice.addItem(item);
                if (stripeSize == stripeSizes[loop])
                {
                    selectedItem = item;
                }
            }
            // An empty selectedItem matches no entry, so the first size stays selected; the array
            // then gets back the stripe size captured before the rebuild, undoing what the
            // listener stored.
            stripeSizeChoice.setSelectedItem(selectedItem);
            ((NewExternalArray) array).setStripeSize(stripeSize);
            // Unlike the sub-array choice, this one is re-enabled whenever at least two sizes
            // remain.
            if (stripeSizeChoice.getItemCount() >= 2 && 
                adapter.supports(76))
            {
                stripeSizeChoice.setEnabled(true);
            }
            else
            {
                stripeSizeChoice.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds the list as every count from the array's minimum to its maximum and keeps the
     * array's count selected, repairing the count if it falls outside the range.
     */
    private void updateSubArraysChoice()
    {
        if (!isRaidLevelSet())
        {
            return;
        }
        
        Array array = detail.getArray();
        if (array == null || subArraysChoice == null)
        {
            return;
        }
        if (!(array instanceof NewExternalArray))
        {
            return;
        }
        
        NewExternalArray nc = (NewExternalArray) array;
        int minSubArrays = nc.getMinSubArraysAllowed();
        String minSubArraysStr = Integer.toString(minSubArrays);
        
        int maxSubArrays = nc.getMaxSubArraysAllowed();
        String maxSubArraysStr = Integer.toString(maxSubArrays);
        
        // Clamped at 0 so a maximum below the minimum yields an empty list instead of a negative
        // loop count; min 2 and max 4 give 3 entries, "2", "3" and "4".
        int numSubArrays = Math.max(0, maxSubArrays - minSubArrays + 1);
        
        // check if the entries are already OK
        int itemCount = subArraysChoice.getItemCount();
        // Skips the rebuild when first, last and count already match, which avoids needless
        // selection events on every update().
        if (minSubArraysStr.equals(subArraysChoice.getItemAt(0))
            && maxSubArraysStr.equals(subArraysChoice.getItemAt(itemCount - 1))
            && itemCount == numSubArrays)
        {
            return;
        }
        
        // Clearing only fires a deselection, which the listener ignores; the listeners are then
        // detached so that the automatic selection of the first added item does not overwrite the
        // array's sub-array count.
        subArraysChoice.removeAllItems();
        
        // Temporarily disable the item listener while updating the combo box.
        ItemListener [] ils =
            (subArraysChoice.getListeners(ItemListener.class));
        for (int i = 0; i < ils.length; i++)
        {
            subArraysChoice.removeItemListener(ils[i]);
        }
        
        // Read before the loop, while the array still holds its own value.
        int subArrayCount = nc.getSubArrayCount();
        
        for (int loop = 0; loop < numSubArrays; loop++)
        {
            int count = loop + minSubArrays;
            String strCount = Integer.toString(count);
            subArraysChoice.addItem(strCount);
            if (subArrayCount == count)
            {
                subArraysChoice.setSelectedItem(strCount);
            }
        }
        
        // Re-enable the listener(s)
        for (int i = 0; i < ils.length; i++)
        {
            subArraysChoice.addItemListener(ils[i]);
        }
        
        // do a sanity check
        if (!Integer.toString(nc.getSubArrayCount()).equals(
            (String)subArraysChoice.getSelectedItem())
            && subArraysChoice.getItemCount() > 0)
        {
            subArraysChoice.setSelectedIndex(0);
            nc.setSubArrayCount(Integer.parseInt(
                (String) subArraysChoice.getSelectedItem()), true);
            detail.stateChanged(new ChangeEvent(nc));
        }
                    
        // Disabled with fewer than two entries; this method does not enable it again.
        if (subArraysChoice.getItemCount() < 2)
        {
            subArraysChoice.setEnabled(false);
        }
    
    }
    
    /**
     * Refreshes the unit texts, the capacity limit and, unless the user just edited it, the size
     * text; the array must implement NewExternalArrayIntf once the size field exists, because of
     * the cast below.
     */
    private void updateSizeFields()
    {
        Array array = detail.getArray();
        NewExternalMigrationArray mc = array instanceof NewExternalMigrationArray ?
            (NewExternalMigrationArray) array : null;
        
        // Only update labels and current capacity

        if (oldSizeLabel != null &&
            oldSizeValueLabel != null &&
            morph && mc != null)
        {
            // Update the labels
            RaidObjectSize sourceSizeObj = mc.getSource().getSizeObject();
            oldSizeLabel.setText(JCRMUtil.nls("cWizardOldSize", 
                new Object [] {sourceSizeObj.getDisplayUnit()} ));
            oldSizeValueLabel.setText(sourceSizeObj.getDisplayString());
        }
        
        if (sizeLabel != null &&
            sizeTextField != null)
        {
            // Update the labels
            RaidObjectSize targetSizeObj = array.getSizeObject();
            sizeLabel.setText(JCRMUtil.nls(
                morph ? "cWizardNewSize" : "cWizardSize", 
                new Object [] {targetSizeObj.getDisplayUnit()} ));
            
            // Set capacity
            
            double capacity = ((NewExternalArrayIntf) array).getMaxPossibleSizeObject().
                getRoundedUnitBytes();
            // The field receives the largest possible size in rounded unit bytes as its capacity.
            sizeTextField.setCapacity(capacity);
            
            // Keeps the user's typing for exactly one update after an edit, then clears the flag
            // so later updates show the array's value again.
            if (!sizeFieldEdited)
            {
                sizeTextField.setText(targetSizeObj.getDisplayValue());
            }
            sizeFieldEdited = false;
            
            // Set enabled state
            setSizeFieldEnabled();
        }
    }

    /**
     * Sets an overlay icon built from the array's base and overlay icon file names; skipped before
     * the raid level is chosen or the label built.
     */
    private void updateRaidLevelIconLabel()
    {
        if (!isRaidLevelSet() || raidLevelIconLabel == null)
        {
            return;
        }
        
        Array array = detail.getArray();
        raidLevelIconLabel.setIcon(new JCRMOverlayIcon(
            array.getDisplayIconFilename(), array.getOverlayDisplayIconFilenames()));
        // warn about mixed technologies in the tooltip
        if (array.getInterfaceType() == 6)
        {
            raidLevelIconLabel.setToolTipText(
                JCRMUtil.nls("eventMixedTechWarningArray", 
                new Object [] {array.getEventID()}));
        }
        else
        {
            raidLevelIconLabel.setToolTipText(null);
        }
    }
    
    /**
     * False for a null array or for a migration array whose raidLevelSet flag is clear; every
     * other array counts as having its raid level.
     */
    public boolean isRaidLevelSet()
    {
        Array array = detail.getArray();
        if (array == null)
        {
            return false;
        }
        if ((array instanceof NewExternalMigrationArray) &&
            !((NewExternalMigrationArray) array).raidLevelSet)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Called after advancedOpen has been changed; rebuilds and lays out the whole panel, so the
     * values shown are read again from the array.
     */
    final void handleArrowEvent()
    {
        init();
        getParent().invalidate();
        invalidate();
        getParent().validate();
        validate();
        
        repaint();
        
        // Focus moves to the arrow label that is now visible, keeping the keyboard on the toggle
        // after the rebuild.
        if (advancedOpen)
        {
            openArrow.requestFocus();
        }
        else
        {
            closedArrow.requestFocus();
        }
    }

    /**
     * Focusable toggle label that draws a focus rectangle and binds keys to open or close the
     * panel's advanced section.
     */
    static class ArrowLabel extends JLabel implements FocusListener
    {
        
        final ExternalArrayTabRaidSettingsPanel panel;
        
        public ArrowLabel(
            ExternalArrayTabRaidSettingsPanel panel, 
            String text, 
            Icon icon,
            int horizontalAlignment)
            {
                super (text, icon, horizontalAlignment);
                
                this.panel = panel;
                addDefaultKeyBindings();
                addFocusListener(this);
            }
            
            /**
             * Tab focus reaches the label only while it is enabled.
             */
            public boolean isFocusTraversable ()
            {
                return isEnabled();
            }
            
            public void paint (Graphics g)
            {
                // The border is drawn first and the label's text and icon are painted over it.
                if (hasFocus())
                {
                    g.setColor(JCRMColorManager.getColor("selectionBorder"));
                    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                }
                super.paint(g);
            }
            
            /**
             * Down opens the section, up closes it, and enter or space toggle it: the open label
             * closes and the closed label opens.
             */
            private void addDefaultKeyBindings ()
            {
                Action downArrowAction = new AbstractAction()
                {
                    public void actionPerformed (ActionEvent e)
                    {
                        advancedOpen = true;
                        panel.handleArrowEvent();
                    }
                };
                Action upArrowAction = new AbstractAction()
                {
                    public void actionPerformed (ActionEvent e)
                    {
                        advancedOpen = false;
                        panel.handleArrowEvent();
                    }
                };
                Action enterAction = new AbstractAction()
                {
                    public void actionPerformed (ActionEvent e)
                    {
                        advancedOpen = ((Component) e.getSource()) != panel.openArrow;
                        panel.handleArrowEvent();
                    }
                };
                addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 
                    0), "downArrowAction", downArrowAction);
                addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 
                    0), "upArrowAction", upArrowAction);
                addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 
                    0), "enterAction", enterAction);
                addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 
                    0), "spaceAction", enterAction);
            }
            
            /**
             * Uses the default input map, so the keys act only while this label has focus.
             */
            public void addKeyBinding (KeyStroke ks, String actionName, Action action)
            {   
                getInputMap().put(ks, actionName);
                getActionMap().put(actionName, action);
            }
            
            /**
             * Removes both the key mapping and the named action, undoing addKeyBinding for the
             * same pair.
             */
            public void removeKeyBinding (KeyStroke ks, String actionName)
            {
                getInputMap().remove(ks);
                getActionMap().remove(actionName);
            }
            
            /**
             * Both focus events repaint so the focus rectangle appears or disappears at once.
             */
            public void focusGained(FocusEvent e)
            {
                repaint();
            }
            
            public void focusLost(FocusEvent e)
            {
                repaint();
            }
    }
    
    /**
     * Shared by both arrow labels; pressing the open label closes the section and pressing the
     * closed one opens it.
     */
    static class ArrowMouseAdapter extends MouseAdapter
    {
        private final ExternalArrayTabRaidSettingsPanel panel;
        
        ArrowMouseAdapter(ExternalArrayTabRaidSettingsPanel panel)
        {
            this.panel = panel;
        }
        
        public void mousePressed(MouseEvent me)
        {
            // Reacts on press rather than click, so the toggle happens even if the mouse moves
            // before release.
            advancedOpen = me.getComponent() != panel.openArrow; 
            panel.handleArrowEvent();
        }
    }
}
