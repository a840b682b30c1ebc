/*
 * Builds and maintains a Swing form for editing the volume held by a VolumeTabDetail: RAID level,
 * size, label, mount point, file system type with quick format, and, behind a clickable arrow,
 * partition type, size display unit and authentication method. The constructor creates only the
 * two arrow labels. init() must then create the controls, give all row labels one width and lay
 * them out two to a row. Listeners write each choice straight into the NewVolume, while update()
 * pulls size, instruction text and RAID icon back from it. Toggling the advanced section rebuilds
 * the whole panel through init(), driven by a static flag shared by every instance.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel that shows the settings of the volume held by a detail object,
 * with an expandable section for advanced settings. <p>
 * 
 * @see VolumeTabDetail
 */
@SuppressWarnings("unchecked")
public class VolumeTabSettingsDetailPanel
extends JPanel
implements Constants
{
    /**
     * Both arrow labels are built once in the constructor and survive every rebuild by init(), so
     * their key bindings, focus listeners and mouse adapter stay attached; initLayout adds
     * whichever one matches advancedOpen.
     */
    private ArrowLabel closedArrow;
    /**
     * Left at package access because the mouse adapter and the Enter action compare the event
     * source against it to decide whether to open or close the section.
     */
    ArrowLabel openArrow;

    /**
     * Row holding the status icon and instruction text; recreated on each initComponents and
     * filled with its children in initLayout.
     */
    private Box instructionPanel;
    private JLabel arrowCheckLabel;
    private JCRMMultiLineLabel instructionLabel;

    private JLabel raidLevelIconLabel;

    private JLabel sizeLabel;
    private JCheckBox quickFormatCheckBox;
    private NumericTextField sizeTextField;
    private JCRMTextField nameTextField;
    private JComboBox mountPointComboBox;
    private JComboBox partitionTypeComboBox;
    private JComboBox fileSystemTypeComboBox;
    private JComboBox displayUnitChoice;
    private JComboBox authMethodComboBox;

    /**
     * Each choices array runs parallel to its combo box: entry i is the code shown at combo index
     * i, and the listeners map the selected index back through it before writing to the volume.
     */
    private int[] partitionTypeChoices;
    private int[] fileSystemTypeChoices;
    private int[] authMethodChoices;

    /**
     * Alternating label/control pairs for the always-visible rows; initLayout consumes two
     * elements per row.
     */
    private Vector components;

    /**
     * Static, so the open or closed state of the advanced section is shared by every instance of
     * this panel and survives the rebuilds done by handleArrowEvent.
     */
    static boolean advancedOpen = false;

    /**
     * Set when the user's typed size is accepted by the volume; it tells the next updateSizeFields
     * call to keep the typed text rather than overwrite it.
     */
    private boolean sizeFieldEdited;

    /**
     * Header rows (instruction line and advanced arrow) get 10 pixels above and below; line items
     * are indented 16 pixels from the left.
     */
    private static Insets headerInsets =  new Insets(10, 0, 10, 0);
    private static Insets lineItemInsets = new Insets(2, 16, 2, 0);

    /**
     * Holds value of property detail.
     */
    protected VolumeTabDetail detail;

    /**
     * Supplies the valid choices offered for the volume.
     */
    protected StorageClient storageClient;

    /**
     * Every row label, widened to a common width by coerceLabelSizes so the controls in the second
     * column line up.
     */
    protected Vector labels;
    /**
     * Label/control pairs laid out only while advancedOpen is true.
     */
    protected Vector advancedComponents;

    
    /** 
     * Public constructor that initializes the panel using a detail object.
     * 
     * @param   detailIN                        the detail object
     */
    public VolumeTabSettingsDetailPanel(VolumeTabDetail detailIN)
    {
        detail = detailIN;
        // Read once here; the choice lists offered in initComponents all come from this client.
        storageClient = detail.getStorageClient();
        
        // Only the arrows are created here; callers must still call init() before the panel shows
        // any controls.
        initFields();
    }


    /**
     * Creates the open and closed arrow labels of the advanced settings.
     */
    private void initFields()
    {
        closedArrow = new ArrowLabel(
            this, 
            JCRMUtil.nls("pWizardAdvancedSettings"), 
            JCRMImageIcon.getIcon("plaf/TreeClosedArrow.gif"), 
            SwingConstants.LEFT);
        openArrow = new ArrowLabel(
            this, 
            JCRMUtil.nls("pWizardAdvancedSettings"), 
            JCRMImageIcon.getIcon("plaf/TreeOpenArrow.gif"), 
            SwingConstants.LEFT);
        
        // One adapter serves both arrows; it tells them apart by the event's component.
        ArrowMouseAdapter mouseAdapter = new ArrowMouseAdapter(this);
        closedArrow.addMouseListener(mouseAdapter);        
        openArrow.addMouseListener(mouseAdapter);        
    }

    
    /**
     * Refreshes the panel from the volume of the detail object.
     */
    public void update()
    {
        // Refreshes from the current volume; the size and RAID icon helpers do nothing while their
        // controls have not been created.
        updateSizeFields();
        updateInstructionLabel();
        updateRaidLevelIconLabel();
    }
   

    /**
     * Initializes and layouts the panel.<p>
     */
    public void init()
    {
        // Order matters: labels must exist before coerceLabelSizes measures them, and their widths
        // must be fixed before initLayout hands them to the grid.
        initComponents();
        coerceLabelSizes(labels);
        initLayout();
    }


    /**
     * Initializes the components to default states.<p>
     */
    protected void initComponents()
    {
        // Fresh vectors on every call, so a rebuild from handleArrowEvent does not append a second
        // set of rows.
        labels = new Vector();
        components = new Vector();
        advancedComponents = new Vector();

        Volume volume = detail.getVolume();
        // Casting null yields null, so the early return below still works when the detail holds no
        // volume.
        final NewVolume newVolume = (NewVolume)volume;
        
        instructionPanel = Box.createHorizontalBox();
        arrowCheckLabel = new JLabel();
        instructionLabel = new JCRMMultiLineLabel(" ", 0, 0);
        // The instruction row is built before the volume check so it is present even when no
        // volume is set.
        updateInstructionLabel();

        if (!isRaidLevelSet())
        {
            // With no volume only the instruction row exists; initLayout tests the same condition
            // and stops after that row.
            return;
        }

        //  *******************************************************************
        //  RAID LEVEL CONFIGURATION:
        //  *******************************************************************
        JLabel raidLevelLabel =
                new JLabel(JCRMUtil.nls("pWizardRaidLevel"));

        labels.addElement(raidLevelLabel);

        raidLevelIconLabel =
                new JLabel(RaidLevel.getRaidString(volume.getRaidLevel()));
        updateRaidLevelIconLabel();

        components.addElement(raidLevelLabel);
        components.addElement(raidLevelIconLabel);

        //  *******************************************************************
        //  SIZE CONFIGURATION:
        //  *******************************************************************
        
        RaidObjectSize volumeSizeObj = volume.getSizeObject();

        sizeTextField = null;

        Object[] sizeArg = { volumeSizeObj.getDisplayUnit() };
        sizeLabel = new JLabel(JCRMUtil.nls("pWizardSize", sizeArg));

        labels.addElement(sizeLabel);

        sizeTextField = new NumericTextField();
        // Allows three digits after the decimal point when the field is in decimal mode.
        sizeTextField.setPrecision(3);

        // A display parameter of -1 or 0 puts the field in whole-number mode; any other value lets
        // it accept decimals.
        if((volumeSizeObj.getDisplayParm()!=-1) &&
            (volumeSizeObj.getDisplayParm()!=0))
        {
            sizeTextField.setToDecMode();
        }
        else
        {
            sizeTextField.setToIntMode();
        }

        // Fills in the label text, capacity and value now that both size controls exist; calls
        // made before this point did nothing.
        updateSizeFields();
        
        sizeTextField.setColumns(10);
        
        sizeTextField.addChangeListener(
           new ChangeListener()
           {
               public void stateChanged(ChangeEvent evt)
               {
                   // setTemporarySize decides whether the typed text is acceptable; only then is
                   // the edit flagged and the detail notified, so rejected input changes nothing.
                   if (newVolume != null &&
                       newVolume.setTemporarySize(
                               sizeTextField.getText(), 
                               newVolume.getSizeObject().getDisplayParm()))
                   {
                       sizeFieldEdited = true;
                       // The event's source is the volume being edited, so the detail can tell
                       // which volume changed.
                       detail.stateChanged(new ChangeEvent(newVolume));
                   }
               }
           });

        components.addElement(sizeLabel);
        components.addElement(sizeTextField);


        //  *******************************************************************
        //  NAME CONFIGURATION:
        //  *******************************************************************
        JLabel nameLabel = new JLabel(JCRMUtil.nls("pWizardLabel"));

        labels.addElement(nameLabel);

        nameTextField =
                new JCRMTextField(volume.getLabel())
                {
                    // Characters outside this range are refused as they are typed, so each
                    // accepted character encodes to one UTF-8 byte.
                    protected boolean passesCharFilter(char c)
                    {
                        /*
                         * Allowed: printable ASCII characters from ' ' to '~'
                         */
                        if (c >= ' ' && c <= '~')
                            return true;
                        else
                            return false;
                    }

                    // pasting into the name field is disabled
                    public void paste()
                    {
                    }
                };
        nameTextField.setColumns(10);
        // Only volumes that do not exist yet can be renamed.
        nameTextField.setEnabled(!volume.exists());

        nameTextField.addChangeListener(
            new ChangeListener()
            {
                public void stateChanged(ChangeEvent evt)
                {
                    int caretPosition = nameTextField.getCaretPosition();
                    String text = nameTextField.getText();
                    
                    // Limit volume name to 15 UTF-8 bytes
                    int byteLimit = 15;
                    try
                    {
                        // Trims from the end until the UTF-8 encoding fits; for example the
                        // 17-character name ABCDEFGHIJKLMNOPQ is 17 bytes and loses two characters
                        // to become ABCDEFGHIJKLMNO. Multi-byte characters count by their encoded
                        // size, so fewer of them fit.
                        while (text.getBytes("UTF-8").length > byteLimit)
                        {
                            text = text.substring(0, text.length() - 1);
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        // this should not be possible
                        JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
                    }
                    
                    // setText will reset the cursor to zero, so record the position and reset it
                    nameTextField.setText(text);
                    // Clamps the caret to the shortened text: a caret at 17 before the trim above
                    // lands at 15.
                    nameTextField.setCaretPosition(Math.min(caretPosition, text.length()));
                    
                    // The volume always receives the trimmed text, never the raw input.
                    volume.setLabel(text);
                }
            });

        labels.addElement(nameLabel);

        components.addElement(nameLabel);
        components.addElement(nameTextField);

        //  ***************************************************************
        //  Mount point:
        //  ***************************************************************

        JLabel mountPointLabel =
                new JLabel(JCRMUtil.nls("pWizardMountPoint"));

        mountPointComboBox =
                new JComboBox(storageClient.getAvailableMountPoints());

        // Preselects the volume's current drive letter; for a non-editable combo box a value
        // absent from the list leaves the selection unchanged.
        mountPointComboBox.setSelectedItem(volume.getDriveLetter());

        mountPointComboBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    // A combo box fires DESELECTED for the old item as well as SELECTED for the
                    // new one; acting only on SELECTED writes once per change.
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        newVolume.setDriveLetter(
                            (String)mountPointComboBox.getSelectedItem());
                    }
                }
            });

        labels.addElement(mountPointLabel);
        components.addElement(mountPointLabel);
        components.addElement(mountPointComboBox);

        //  ***************************************************************
        //  File system type
        //  ***************************************************************
        JLabel fileSystemTypeLabel =
                new JLabel(JCRMUtil.nls("pWizardFileSystemType"));

        labels.addElement(fileSystemTypeLabel);

        fileSystemTypeChoices =
                storageClient.getValidFileSystemTypesFor(newVolume);
        Vector fileSystemTypeValues = new Vector();
        int selectedIndex = 0;

        // Builds the display strings and finds the index whose code matches the volume's current
        // file system type; with no match index 0 stays selected, and with several matches the
        // last wins.
        for (int i=0; i<fileSystemTypeChoices.length; i++)
        {
            switch (fileSystemTypeChoices[i])
            {
                case 0:
                    fileSystemTypeValues.addElement(
                        JCRMUtil.nls("volumeFileSystemNTFS"));
                    break;
                case 2:
                    fileSystemTypeValues.addElement(
                        JCRMUtil.nls("volumeFileSystemNone"));
                    break;
            }

            if (newVolume.getFileSystemType() == fileSystemTypeChoices[i])
            {
                selectedIndex = i;
            }
        }

        fileSystemTypeComboBox = new JComboBox(fileSystemTypeValues);

        // Selected before the listener is attached, so setting the initial value writes nothing
        // back to the volume.
        fileSystemTypeComboBox.setSelectedIndex(selectedIndex);

        fileSystemTypeComboBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        newVolume.setFileSystemType(
                            fileSystemTypeChoices[
                                fileSystemTypeComboBox.getSelectedIndex()]);
                    }
                }
            });

        //Add Quick Format Checkbox
        quickFormatCheckBox = new JCheckBox(JCRMUtil.nls("pWizardQuickFormat"));
        quickFormatCheckBox.setFont(quickFormatCheckBox.getFont().deriveFont(Font.PLAIN));
        quickFormatCheckBox.setSelected(newVolume.isQuickFormat());
        // Fires on both check and uncheck and copies the current state either way.
        quickFormatCheckBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    newVolume.setIsQuickFormat(quickFormatCheckBox.isSelected());
                }
            });

        // The file system combo and the quick format box share one grid cell: combo on the left, a
        // blank spacer label in the middle, check box on the right.
        JPanel fsAndCheckBoxPanel = new JPanel(new BorderLayout());
        fsAndCheckBoxPanel.add(fileSystemTypeComboBox, BorderLayout.WEST);
        fsAndCheckBoxPanel.add(new JLabel("     "), BorderLayout.CENTER);
        fsAndCheckBoxPanel.add(quickFormatCheckBox, BorderLayout.EAST);
        
        components.addElement(fileSystemTypeLabel);
        components.addElement(fsAndCheckBoxPanel);

        //  ***************************************************************
        //  Partition type
        //  ***************************************************************
        JLabel partitionTypeLabel =
                new JLabel(JCRMUtil.nls("pWizardPartitionType"));

        labels.addElement(partitionTypeLabel);

        partitionTypeChoices =
                storageClient.getValidPartitionTypesFor(newVolume);
        Vector partitionTypeValues = new Vector();
        
        selectedIndex = 0;

        // Same match-and-default logic as the file system list, applied to the partition type
        // codes.
        for (int i=0; i<partitionTypeChoices.length; i++)
        {
            switch (partitionTypeChoices[i])
            {
                case 0:
                    partitionTypeValues.addElement(
                        JCRMUtil.nls("diskPartitionTypeMBR"));
                    break;
                case 1:
                    partitionTypeValues.addElement(
                        JCRMUtil.nls("diskPartitionTypeGPT"));
                    break;
            }

            if (newVolume.getPartitionType() == partitionTypeChoices[i])
            {
                selectedIndex = i;
            }
        }

        partitionTypeComboBox = new JComboBox(partitionTypeValues);

        partitionTypeComboBox.setSelectedIndex(selectedIndex);

        partitionTypeComboBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        newVolume.setPartitionType(
                            partitionTypeChoices[
                                partitionTypeComboBox.getSelectedIndex()]);
                    }
                }
            });
        // Partition type is an advanced setting, laid out only while the section is open.
        advancedComponents.addElement(partitionTypeLabel);
        advancedComponents.addElement(partitionTypeComboBox);

        //  ***************************************************************
        // Display unit for size
        //  ***************************************************************
        JLabel displayUnitLabel =
              new JLabel(JCRMUtil.nls("optDisplayUnitSelection"));

        // Item order matters: the selected index is stored directly as the display unit, so the
        // three items stand for units 0, 1 and 2.
        displayUnitChoice = new JComboBox();
        displayUnitChoice.addItem(JCRMUtil.nls("megaBytes"));
        displayUnitChoice.addItem(JCRMUtil.nls("gigaBytes"));
        displayUnitChoice.addItem(JCRMUtil.nls("teraBytes"));

        int currentUnit = JCRMUtil.getGUIParameters().getDisplayUnits();

        // unit 3 is not offered in the list; fall back to unit 1
        if (currentUnit != 3)
        {
          // The stored unit is used directly as the list index, which requires it to be 0, 1 or 2
          // here.
          displayUnitChoice.setSelectedIndex(currentUnit);
        }
        else
        {
          // Also stores 1 so the saved setting matches what the list shows.
          JCRMUtil.setDisplayUnits(1);
          displayUnitChoice.setSelectedIndex(1);
        }

        displayUnitChoice.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        // The new index becomes the display unit, then the size field's mode
                        // follows it by the same rule as at construction: if the unit reads back
                        // as 0, as after choosing the first item, the field takes whole numbers; 1
                        // or 2 give decimals.
                        JCRMUtil.setDisplayUnits(displayUnitChoice.getSelectedIndex());
                        if ((JCRMUtil.getGUIParameters().getDisplayUnits()!=-1) && (JCRMUtil.getGUIParameters().getDisplayUnits()!=0))
                        {
                          sizeTextField.setToDecMode();
                        }
                        else
                        {
                          sizeTextField.setToIntMode();
                        }

                        // Notifies the detail so sizes can be shown again in the new unit.
                        detail.stateChanged(new ChangeEvent(newVolume));
                    }
                }
            });

      labels.addElement(displayUnitLabel);

      advancedComponents.addElement(displayUnitLabel);
      advancedComponents.addElement(displayUnitChoice);

      //  ***************************************************************
      //  Authentication method
      //  ***************************************************************
      JLabel authMethodLabel =
              new JLabel(JCRMUtil.nls("pWizardAuthMethod"));

      labels.addElement(authMethodLabel);

      authMethodChoices =
              storageClient.getValidAuthenticationMethodsFor(newVolume);
      
      Vector authenticationMethodValues = new Vector();

      selectedIndex = 0;

      // Same matching as the other lists, over the authentication method codes.
      for (int i=0; i<authMethodChoices.length; i++)
      {
          switch (authMethodChoices[i])
          {
              case 0:
                  authenticationMethodValues.addElement(
                      JCRMUtil.nls("authenticationMethodNone"));
                  break;
                  
              case 2:
                  authenticationMethodValues.addElement(
                      JCRMUtil.nls("authenticationMethodChap"));
                  break;
          }

          if (newVolume.getAuthMethod() == authMethodChoices[i])
          {
              selectedIndex = i;
          }
      }

      authMethodComboBox = new JComboBox(authenticationMethodValues);

      authMethodComboBox.setSelectedIndex(selectedIndex);

      authMethodComboBox.addItemListener(
          new ItemListener()
          {
              public void itemStateChanged(ItemEvent evt)
              {
                  if (evt.getStateChange() == ItemEvent.SELECTED)
                  {
                      newVolume.setAuthMethod(
                          authMethodChoices[
                              authMethodComboBox.getSelectedIndex()]);
                  }
              }
          });

      // Authentication method is also shown only while the advanced section is open.
      advancedComponents.addElement(authMethodLabel);
      advancedComponents.addElement(authMethodComboBox);
    }


    /**
     * Makes every label in the vector as wide as the widest one while keeping each label's own
     * height; for preferred widths 60, 85 and 72 all three become 85. Because the width is pinned
     * as the preferred size, later text changes on these labels do not change it.
     */
    protected void coerceLabelSizes(Vector labels)
    {
        int maxWidth = 0;

        for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
            JLabel label = (JLabel) e.nextElement();
            Dimension d = label.getPreferredSize();
            if (d.width > maxWidth) {
                maxWidth = d.width;
            }
        }
        for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
            JLabel label = (JLabel) e.nextElement();
            label.setPreferredSize(new Dimension(maxWidth,
                    label.getPreferredSize().height));
        }
    }


    /**
     * Lays the panel out as a GridBag column: the instruction row across the full width, then
     * two-column rows from components, the advanced arrow, the advanced rows when open, and a
     * filler last. It starts with removeAll so a rebuild replaces the previous layout.
     */
    private void initLayout()
    {
        removeAll();
        setBorder(new EmptyBorder(10, 10, 10, 10));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        setLayout(gridbag);

        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;

        // instructionPanel is new after each initComponents, so its children are added once per
        // build.
        instructionPanel.add(arrowCheckLabel);
        instructionPanel.add(Box.createHorizontalStrut(4));
        instructionPanel.add(instructionLabel);
        instructionPanel.add(Box.createHorizontalGlue());
        constraints.insets = headerInsets;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(instructionPanel, constraints);
        add(instructionPanel);

        // Resets fill so the rows below keep their preferred sizes instead of stretching like the
        // instruction row.
        constraints.fill = GridBagConstraints.NONE; //ie, the default setting

        if (!isRaidLevelSet())
        {
            // add a blank component after the instructionLabel so they don't
            // get added to the same grid cell
            JLabel buffer = new JLabel("");
            // The filler takes all spare height, which keeps the instruction row at the top.
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(buffer, constraints);
            add(buffer);
            return;
        }

        // Takes two elements per pass: the first gets RELATIVE width and is right-aligned against
        // the second, which ends the row with REMAINDER and takes the extra width. The 10 elements
        // built in initComponents make 5 rows; a trailing unpaired element is not added.
        for (Enumeration e = components.elements();
                e.hasMoreElements();
                /* loop body will break before final increment */)
        {
            JComponent c = (JComponent)e.nextElement();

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

            c = (JComponent)e.nextElement();

            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(c, constraints);
            add(c);
        }

        // The arrow row spans the full width and shows the open or closed image matching the
        // static flag.
        ArrowLabel curr = advancedOpen ? openArrow : closedArrow;

        constraints.insets = headerInsets;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(curr, constraints);
        add(curr);

        if (advancedOpen)
        {
            // Same pairing as above; the 6 advanced elements make 3 rows.
            for (Enumeration e = advancedComponents.elements();
                    e.hasMoreElements();
                    /* loop body will break before final increment */)
            {
                JComponent c = (JComponent)e.nextElement();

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

                c = (JComponent)e.nextElement();

                constraints.weightx = 1.0;
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.anchor = GridBagConstraints.WEST;
                gridbag.setConstraints(c, constraints);
                add(c);
            }
        }

        // add a blank component after the advanced options so they don't get
        // added to the same grid cell
        JLabel buffer = new JLabel("");
        // The filler soaks up spare height, so all rows above stay packed at the top.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(buffer, constraints);
        add(buffer);
    }


    /**
     * Chooses text and icon in priority order: no volume asks for a RAID level with a stop icon;
     * an existing volume clears both; a new volume without an array reports that none is
     * available; otherwise it asks for an enclosure, showing a check once one is chosen and a
     * blinking arrow until then.
     */
    private void updateInstructionLabel()
    {
        Volume volume = detail.getVolume();
        NewVolume newVolume = (volume instanceof NewVolume) ?
            (NewVolume)volume : null;

        if (!isRaidLevelSet())
        {
            instructionLabel.setText(
              JCRMUtil.nls("pWizardSelectRaidLevel2"));
            arrowCheckLabel.setIcon(
                JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
        }
        else if (volume.exists())
        {
            instructionLabel.setText(" ");
            arrowCheckLabel.setIcon(null);
        }
        else if (newVolume.getArray() == null)
        {
            instructionLabel.setText(
                JCRMUtil.nls("pWizardNoArraysAvailable"));
            arrowCheckLabel.setIcon(
                JCRMImageIcon.getIcon("wizard/icon-stop-blink.gif"));
        }
        else
        {

            instructionLabel.setText(
                JCRMUtil.nls("pWizardSelectEnclosure"));

            if (newVolume != null && newVolume.getEnclosure() != null)
            {
                arrowCheckLabel.setIcon(
                        JCRMImageIcon.getIcon("wizard/icon-check.gif"));
            }
            else
            {
                arrowCheckLabel.setIcon(
                        JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
            }
        }

        // A change in text length can change the row's size, so both the panel and the instruction
        // box are revalidated before repainting.
        invalidate();
        instructionPanel.invalidate();
        validate();
        instructionPanel.validate();
        repaint();
    }


    private void updateRaidLevelIconLabel()
    {
        Volume volume = detail.getVolume();

        // Skips work before initComponents has made the label, or when there is no volume.
        if (volume == null || raidLevelIconLabel == null)
        {
            return;
        }
        
        // The icon combines the volume's base image with its overlay images; the tooltip is
        // cleared each time.
        raidLevelIconLabel.setIcon(
            new JCRMOverlayIcon(volume.getDisplayIconFilename(),
                volume.getOverlayDisplayIconFilenames()));
        raidLevelIconLabel.setToolTipText(null);
    }


    private void updateSizeFields()
    {
        Volume volume = detail.getVolume();
        
        // Both controls exist only after initComponents reached the size section, so this is a
        // no-op before init and when no volume is set.
        if (sizeLabel != null && sizeTextField != null)
        {
            RaidObjectSize volumeSizeObj = volume.getSizeObject();
            sizeLabel.setText(
                JCRMUtil.nls(
                    "pWizardSize", new Object[] { volumeSizeObj.getDisplayUnit() }));

            // The capacity given to the field comes from the volume's largest possible size,
            // rounded in the display unit.
            double capacity = ((NewVolume)volume).getMaxPossibleSizeObject().
                getRoundedUnitBytes();
            sizeTextField.setCapacity(capacity);

            // After an accepted keystroke the typed text is kept; otherwise the volume's formatted
            // display value replaces it.
            if (!sizeFieldEdited)
            {
                sizeTextField.setText(volumeSizeObj.getDisplayValue());
            }

            // Cleared on every call, so a flagged edit protects the typed text for one refresh
            // only.
            sizeFieldEdited = false;
        }
    }


    /**
     * The only test is whether the detail holds a volume at all; the RAID level itself is not
     * read.
     */
    public boolean isRaidLevelSet()
    {
        Volume volume = detail.getVolume();

        if (volume == null)
        {
            return false;
        }

        return true;
    }

    
    /**
     * Handle changing between the open and closed arrow.<p>
     */
    final void handleArrowEvent()
    {
        // Rebuilds every control from the current volume and the static flag, which is how the
        // advanced rows appear or disappear.
        init();
        // The parent is revalidated too because the panel's preferred height changes with the
        // section.
        getParent().invalidate();
        invalidate();
        getParent().validate();
        validate();
        repaint();

        // The arrow now shown is the same object as before the rebuild, so focus returns to it and
        // keyboard users can keep toggling.
        if (advancedOpen)
        {
            openArrow.requestFocus();
        }
        else
        {
            closedArrow.requestFocus();
        }
    }

    
    //  inner classes
    static class ArrowMouseAdapter
    extends MouseAdapter
    {
        private final VolumeTabSettingsDetailPanel panel;

        ArrowMouseAdapter(VolumeTabSettingsDetailPanel panel)
        {
            this.panel = panel;
        }


        public void mousePressed(MouseEvent me)
        {
            // Toggles: a press on the open arrow closes the section, a press on the closed arrow
            // opens it.
            advancedOpen = me.getComponent() != panel.openArrow;
            panel.handleArrowEvent();
        }

    }


    /**
      * Label that opens and closes the advanced settings. It adds key
      * bindings for the arrow, enter and space keys and draws a border
      * around the label while it has focus.
      */
    static class ArrowLabel
        extends JLabel
        implements FocusListener
    {
        final VolumeTabSettingsDetailPanel panel;

        public ArrowLabel(
            VolumeTabSettingsDetailPanel panel, String text, Icon icon,
            int horiztontalAlignment)
        {
            super(text, icon, horiztontalAlignment);
            this.panel = panel;

            // Bindings and the focus listener are set up once per label, in the constructor.
            addDefaultKeyBindings();
            addFocusListener(this);
        }


        /**
         * The label is a focus stop whenever it is enabled, which the focused-state key bindings
         * below depend on.
         */
        public boolean isFocusTraversable()
        {
            return isEnabled();
        }


        /**
         * The focus border is drawn first around the full component bounds, then the label is
         * painted after it.
         */
        public void paint(Graphics g)
        {
            if (hasFocus())
            {
                g.setColor(JCRMColorManager.getColor("selectionBorder"));
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }

            super.paint(g);
        }


        private void addDefaultKeyBindings()
        {
            // Down always opens and up always closes, whichever arrow has focus.
            Action downArrowAction =
                new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        advancedOpen = true;
                        panel.handleArrowEvent();
                    }
                };

            Action upArrowAction =
                new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        advancedOpen = false;
                        panel.handleArrowEvent();
                    }
                };


            // Enter and space toggle by the same rule as a mouse press, comparing the source with
            // the open arrow.
            Action enterAction =
                new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        advancedOpen = (Component)e.getSource() != panel.openArrow;
                        panel.handleArrowEvent();
                    }
                };

            // down arrow
            addKeyBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                "downArrowAction", downArrowAction);

            // up arrow
            addKeyBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                "upArrowAction", upArrowAction);

            // enter
            addKeyBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "enterAction", enterAction);

            // space
            addKeyBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
                "spaceAction", enterAction);
        }
        
        /**
         * Adds a key binding mapping from a key stroke to an action.
         *
         * @param ks KeyStroke
         * @param actionName String
         * @param action Action
         */
        public void addKeyBinding(KeyStroke ks, String actionName, Action action)
        {
            // getInputMap() returns the WHEN_FOCUSED map, so these keys act only while the label
            // has focus.
            this.getInputMap().put(ks, actionName);
            this.getActionMap().put(actionName, action);
        }

        /**
         * Removes a key binding mapping.
         *
         * @param ks KeyStroke
         * @param actionName String
         */
        public void removeKeyBinding(KeyStroke ks, String actionName )
        {
            // Removes both halves of the binding; the name must match the one given to
            // addKeyBinding.
            this.getInputMap().remove(ks);
            this.getActionMap().remove(actionName);
        }

        /**
         * Repainting on focus gain and loss makes paint() show or hide the border.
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
}
