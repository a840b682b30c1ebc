/*
 * Builds a modal dialog for editing an adapter's host and partner controller IDs, each channel's
 * initiator ID (6 or 7) and each logical drive's shared or non-shared merge group, then writes
 * changed values through GUIDataProc when OK is pressed. The constructor reads current values from
 * the ServeRaidAdapter, sorts the logical drives by ID and builds one row per drive; every
 * per-drive array is indexed by the drive's position in that sorted vector. Key and item listeners
 * keep the merge group rows enabled only while clustering is on and the two controller IDs differ,
 * and they recompute non-shared merge groups as 200 plus the initiator ID of the channel holding
 * the drive's first physical device. The indexIsFree table records which shared merge group
 * numbers are taken, so a newly shared drive gets an unused number. OK runs as an asynchronous
 * action behind a wait-cursor glass pane, and its finallyImpl disposes the dialog and unblocks
 * input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 *	Dialog for setting up cluster options: the host and partner controller IDs,
 *	the channel initiator IDs and the merge groups of the logical drives.
 *	Non-shared merge group IDs are derived from the channel initiator IDs.
 */
public class ClusterSetup
                          extends CenteredDialog implements
                                                Constants
{
	/**
	 * Indexed directly by shared merge group number, 0 to getLimit(1). A false entry means some
	 * row holds that number. Slot 0 starts out taken, and getNextAvailableMergeID never looks at
	 * it.
	 */
	private boolean[] indexIsFree;
	/**
	 * Logical drives copied from the adapter and sorted ascending by getID. Row i of every
	 * per-drive array, and parameter i of the per-drive helpers, refers to element i of this
	 * vector.
	 */
	private Vector    vLogDrvs = new Vector();
  private GUIDataProc dp;
  private Launch launch;
  ServeRaidAdapter adapter;
  /**
   * Number of logical drives reported by the adapter. It is the length of the check box and text
   * field arrays and the bound of every per-row loop.
   */
  private int nLds;
  private JComboBox[] initiatorComboBox;
  private JCheckBox[] sharedCheckBox;
  private JCheckBox[] nonSharedCheckBox;
  private IntTextField[] mergeGroupTextField;
  JCRMTextField hostIdTextField,
		    	partnerIdTextField;
  /**
   * Starts from adapter.hasEnabled(4) and is toggled as the partner ID field gains or loses text.
   * keyReleased consults it to decide whether to re-enable the merge group rows.
   */
  boolean clusterEnabled;
  private boolean nonSharedMergeGroupHasBeenSet = false;

  /**
   * Shared by the host and partner ID fields. keyTyped tracks clustering from the partner field
   * alone, while keyReleased normalises both fields and validates them as a pair.
   */
  KeyListener controllerIdListener = new KeyAdapter() {
  	public void keyTyped(KeyEvent e) {
    	// A letter or digit turns clustering on and enables the rows, once. Any other key turns it
    	// off when the partner field's text is blank at that moment.
    	if (e.getSource() == partnerIdTextField)
	    {
	   		if (Character.isLetterOrDigit(e.getKeyChar()))
	   		{
	   			if (clusterEnabled)
	   				return;
	   			else
	   			{
		   			enableMergeGroups();
		    		clusterEnabled = true;
	   			}
	   		}
	   		else
	   		{
	   			String partnerId = partnerIdTextField.getText();
	   			if (partnerId.trim().length() == 0)
	   			{
	   				if (!clusterEnabled)
		   				return;
		   			else
		   			{
		   				disableMergeGroups();
		    			clusterEnabled = false;
		   			}
	   			}
	   		}
   		}
  	}
	   
  	// Cuts each field to at most 12 characters and strips surrounding spaces, so "  ABC  " becomes
  	// "ABC". It then compares the two IDs, so the result reflects both fields after every key
  	// release in either one.
  	public void keyReleased(KeyEvent e) {
	  	String hostId = hostIdTextField.getText();
	   	// first, make sure that the contents are the right legth (12)
	   	if (hostId.length() > 12)
	   		hostId = hostId.substring(0, 12);
	   	hostId = hostId.trim();
	   	// Writes the text back only when normalising changed it, so an untouched field is not
	   	// reset.
	   	if (!hostId.equals(hostIdTextField.getText()))
	   		hostIdTextField.setText(hostId);
	   	String partnerId = partnerIdTextField.getText();
	   	if (partnerId.length() > 12)
	   		partnerId = partnerId.substring(0, 12);
	   	partnerId = partnerId.trim();
	   	if (!partnerId.equals(partnerIdTextField.getText()))
	   		partnerIdTextField.setText(partnerId);
	   	// second, check to see if they're the same
	   	if (hostId.equals(partnerId))
	   	{
	   		// if so, disable the merge groups and the ok button
	   		disableMergeGroups();
	   		getOKButton().setEnabled(false);
	   	}
	   	else
	   	{
	   		// if not, enable the ok button
	   		getOKButton().setEnabled(true);
	   		if (clusterEnabled)
	   			enableMergeGroups();
	   	}
  	}
  };

	/**
	 * Runs onOkAction as an AbstractRaidAction. actionPerformedImpl blocks input on the main
	 * window and covers this dialog with a wait-cursor glass pane before any adapter calls.
	 * finallyImpl disposes the dialog and releases the block.
	 */
	static class OKListener
								extends AbstractRaidAction
	{
	    private final ClusterSetup dialog;

	    OKListener(ClusterSetup dialog)
	    {
			this.dialog = dialog;
			// Marks the action as asynchronous in AbstractRaidAction, so the adapter writes in
			// onOkAction go through that class's asynchronous path.
			setAsynchronous(true);
	   	}

		protected void actionPerformedImpl(ActionEvent ae)
		{
			dialog.launch.blockInput(true);
  
		    JPanel glassPane = (JPanel)dialog.getGlassPane();

		    // Empty mouse and motion adapters are enough: a glass pane with mouse listeners
		    // receives the mouse events, so clicks and drags never reach the controls underneath
		    // while OK is working.
		    glassPane.addMouseListener(
		    		new MouseAdapter() {   });
		    glassPane.addMouseMotionListener(
		    		new MouseMotionAdapter() {   });

		    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    glassPane.setVisible(true);
		    
		    dialog.onOkAction();
		}

		protected void finallyImpl()
		{
	    	dialog.dispose();
	    	dialog.launch.blockInput(false);
		}
		
	}
	/**
	 * One instance serves the OK button and Enter in both ID text fields, so every route into
	 * onOkAction shares the same blocking and disposal.
	 */
	OKListener okListener = new OKListener(this);

  /**
   * Creates the cluster setup dialog.
   */
  public ClusterSetup(Launch launchIN, ServeRaidAdapter adapterIN)
  {
    // Created with an empty title, which is set below once the adapter's adjusted ID is available
    // for the localized header.
    super(launchIN, "", true);

    launch  = launchIN;
    adapter = adapterIN;
    // Sized getLimit(1)+1 so merge group numbers index it without offset. For example, a limit of
    // 8 gives slots 0 to 8, with 1 to 8 initially free.
    indexIsFree = new boolean[adapter.getLimit(1)+1];
   	indexIsFree[0] = false;
   	for (int i = 1; i<adapter.getLimit(1)+1; i++)
   	{
   		indexIsFree[i] = true;
   	}

    Object[] arg = { new Integer(adapter.getAdjustedID()) };
    setTitle(JCRMUtil.makeNLSString("clusterHeader", arg));
    // The GUIDataProc is stored as a GUI field on the raid system. Without it no adapter write
    // could be made, so construction fails with IllegalArgumentException.
    dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    if (dp == null) {
      throw new IllegalArgumentException("GUIDataProc reference is null in ClusterSetup");
    }

    clusterEnabled = adapter.hasEnabled(4);

    nLds = adapter.getLogicalDriveCount();
    Enumeration e = adapter.enumerateLogicalDrives();
    while (e.hasMoreElements()) 
    {
      vLogDrvs.addElement(e.nextElement());
    }
    // Sorting fixes the row order by drive ID, and every later loop over vLogDrvs relies on that
    // same order.
    bubbleSort(vLogDrvs);

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

    Border b = BorderFactory.createEtchedBorder();

    JPanel northPanel = new JPanel();
    northPanel.setLayout(new GridLayout(1, 2));

//*****************
//Controller ID panel
//*****************
    JPanel idPanel = new JPanel();
    JLabel hostIdLabel = new JLabel(JCRMUtil.makeNLSString("clusterHostLabel", null));
    JLabel partnerIdLabel = new JLabel(JCRMUtil.makeNLSString("clusterPartnerLabel", null));
    // Twelve columns match the 12-character limit that keyReleased enforces. The stored IDs are
    // trimmed before display.
    hostIdTextField = new JCRMTextField(adapter.getHostID().trim(), 12);
    partnerIdTextField = new JCRMTextField(adapter.getClusterPartnerID().trim(), 12);

//	mnemonics
		hostIdLabel.setLabelFor(hostIdTextField);
		partnerIdLabel.setLabelFor(partnerIdTextField);

	hostIdTextField.addActionListener(okListener);
    partnerIdTextField.addActionListener(okListener);
				// Outside CD mode both ID fields are read-only and grey. onOkAction also writes
				// host, partner and initiator IDs only in CD mode.
				if (!Launch.isInCDMode()) 
        { 
			hostIdTextField.setEnabled(false);
		    hostIdTextField.setEditable(false); 
		    hostIdTextField.setBackground(getBackground()); 

			partnerIdTextField.setEditable(false);
		    partnerIdTextField.setEnabled(false);
		    partnerIdTextField.setBackground(getBackground());
        }

    hostIdTextField.addKeyListener(controllerIdListener);
    partnerIdTextField.addKeyListener(controllerIdListener);

    idPanel.setBorder(BorderFactory.createTitledBorder(b,
    		JCRMUtil.makeNLSString("clusterControllerLabel", null),
    		TitledBorder.CENTER, TitledBorder.TOP));

    GridBagLayout      gridbag      = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.ipadx = 10;

//	add ibmsr components
    idPanel.setLayout(gridbag);

    // Row 0's text field gets weightx 1, so the whole text column stretches when the panel widens.
    // The other cells keep weight 0.
    buildConstraints(constraints, 0, 0, 1, 1, 0, 0);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(hostIdLabel, constraints);
    idPanel.add(hostIdLabel);

    buildConstraints(constraints, 1, 0, 1, 1, 1, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(hostIdTextField, constraints);
    idPanel.add(hostIdTextField);

    buildConstraints(constraints, 0, 1, 1, 1, 0, 0);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(partnerIdLabel, constraints);
    idPanel.add(partnerIdLabel);

    buildConstraints(constraints, 1, 1, 1, 1, 0, 0);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(partnerIdTextField, constraints);
    idPanel.add(partnerIdTextField);

    northPanel.add(idPanel);

//*****************
//Channel Initiator panel
//*****************
    ItemListener itemListener = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        resetChannelInitiatorID(e);
      }
    };
    int nChs = adapter.getChannelCount();
    JPanel initiatorPanel    = new JPanel();
    JLabel[] initiatorLabel  = new JLabel[nChs];
    initiatorComboBox        = new JComboBox[nChs];
    GridBagLayout gridbag1 = new GridBagLayout();
    initiatorPanel.setLayout(gridbag1);
    initiatorPanel.setBorder(BorderFactory.createTitledBorder(b,
    		JCRMUtil.makeNLSString("clusterInitiatorLabel", null),
    		TitledBorder.CENTER, TitledBorder.TOP));
    for (int chindex = 0; chindex < nChs; chindex++) 
    {
      initiatorComboBox[chindex] = new JComboBox();

      if (!Launch.isInCDMode()) 
      {
      	initiatorComboBox[chindex].setEnabled(false);
      	initiatorComboBox[chindex].setEditable(false);
        initiatorComboBox[chindex].setBackground(getBackground());
      }
      // Only the values 6 and 7 are offered, so a combo index always equals the initiator ID minus
      // 6.
      for (int j = 6; j < 8; j++) {
        initiatorComboBox[chindex].addItem(String.valueOf(j));
      }
      Object[] args = { new Integer(chindex + 1) };
      initiatorLabel[chindex] = new JLabel(JCRMUtil.makeNLSString("clusterChannel", args));
//	  mnemonics
			initiatorLabel[chindex].setLabelFor(initiatorComboBox[chindex]);

//    add ibmsr comps
      buildConstraints(constraints, 0, chindex, 1, 1, 0, 0);
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST; 
      gridbag1.setConstraints(initiatorLabel[chindex], constraints);
      initiatorPanel.add(initiatorLabel[chindex]);
      
      // As in the ID panel, only the first row carries horizontal weight, which widens the combo
      // column for all rows.
      if (chindex == 0)
          buildConstraints(constraints, 1, chindex, 1, 1, 1, 0);
      else
          buildConstraints(constraints, 1, chindex, 1, 1, 0, 0);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.WEST;
      gridbag1.setConstraints(initiatorComboBox[chindex], constraints);
      initiatorPanel.add(initiatorComboBox[chindex]);
       
      // The combo is set to the channel's current initiator ID only when it is 6 or 7. Any other
      // ID leaves the first item, "6", selected. The item listener is added after this, so the
      // initial selection does not trigger resetChannelInitiatorID.
      int id = ((SCSIChannel)adapter.getChannel(chindex)).getInitiatorID();
      if (id > 5 && id < 8) 
      {
        initiatorComboBox[chindex].setSelectedIndex(id - 6);
      }
      initiatorComboBox[chindex].addItemListener(itemListener);
    }

    northPanel.add(initiatorPanel);

//**************
//Merge Group panel
//**************
    JPanel mergePanel    = new JPanel();
    JLabel[] logicalDriveLabel  = new JLabel[nLds];
    // With no logical drives the merge panel gets no grid, header or border and stays empty. The
    // loops below then run zero times.
    if (nLds != 0) {
      mergePanel.setLayout(new GridLayout(nLds+1,4));
      mergePanel.setBorder(BorderFactory.createTitledBorder(b,
    		JCRMUtil.makeNLSString("clusterMergeGroupLabel", null),
    		TitledBorder.CENTER, TitledBorder.TOP));
     	mergePanel.add(new JLabel());
     	mergePanel.add(new JLabel(JCRMUtil.makeNLSString("clusterShared", null)));
     	mergePanel.add(new JLabel(JCRMUtil.makeNLSString("clusterNonShared", null)));
     	mergePanel.add(new JLabel(JCRMUtil.makeNLSString("clusterMergeGroup", null)));
    }

    // Finds the row whose shared or non-shared box fired, by object identity, and passes that box
    // and row index to setMergeGroup.
    ActionListener listenerMergeGroup =
    		new ActionListener() {
  			public void actionPerformed(ActionEvent evt) {
			    Object o = evt.getSource();
			    for (int i = 0; i < nLds; i++) 
			    {
			      if (o == sharedCheckBox[i] || o == nonSharedCheckBox[i]) 
			      {
			        setMergeGroup(o, i);
                                break;
			      }
			    }
			  }
    };
    sharedCheckBox     = new JCheckBox[nLds];
    nonSharedCheckBox  = new JCheckBox[nLds];
    mergeGroupTextField = new IntTextField[nLds];

    for (int i = 0; i < nLds; i++) 
    {
      Object[] arg1 = new Object[1];
      LogicalDrive logDrv = (LogicalDrive)vLogDrvs.elementAt(i);
      arg1[0] = new Integer(logDrv.getAdjustedID());
      logicalDriveLabel[i] = new JLabel(JCRMUtil.makeNLSString("clusterLogicalDrive", arg1));
      sharedCheckBox[i]    = new JCheckBox();
      nonSharedCheckBox[i] = new JCheckBox();
      int digitCount = Integer.toString(adapter.getLimit(1)).length();
      mergeGroupTextField[i] = new IntTextField(99);
      // Filters keystrokes typed into this row's merge group field before they reach the field.
      mergeGroupTextField[i].addKeyListener(new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
          char c = e.getKeyChar();
          if ((c == KeyEvent.VK_BACK_SPACE) && (c <= '0' || c > ('0'+adapter.getLimit(1)))) {
            e.consume();
          }
        }
      });
      mergePanel.add(logicalDriveLabel[i]);
      mergePanel.add(sharedCheckBox[i]);
      mergePanel.add(nonSharedCheckBox[i]);
      mergePanel.add(mergeGroupTextField[i]);

//	accessible names
      sharedCheckBox[i].getAccessibleContext().setAccessibleName(
      						new StringBuffer()
      						.append(logicalDriveLabel[i].getText())
      							.append(", ")
      							.append(JCRMUtil.makeNLSString("clusterShared", null))
      						.toString());
      nonSharedCheckBox[i].getAccessibleContext().setAccessibleName(
      						new StringBuffer()
      						.append(logicalDriveLabel[i].getText())
      							.append(", ")
      							.append(JCRMUtil.makeNLSString("clusterNonShared", null))
      						.toString());
      mergeGroupTextField[i].getAccessibleContext().setAccessibleName(
      						new StringBuffer()
      						.append(logicalDriveLabel[i].getText())
      							.append(", ")
      							.append(JCRMUtil.makeNLSString("clusterMergeGroup", null))
      						.toString());

      sharedCheckBox[i].addActionListener(listenerMergeGroup);

      nonSharedCheckBox[i].addActionListener(listenerMergeGroup);
    }
    // Initial row state follows the adapter's flag, the same value that initialised
    // clusterEnabled.
    if (adapter.hasEnabled(4))
    	enableMergeGroups();
    else
    	disableMergeGroups();

//***************
//build the dialog
//***************
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getHelpButton().setHelpTopicID("helpConfigCluster");
    buttonPanel.add(getOKButton());
    buttonPanel.add(getCancelButton());
    buttonPanel.add(getHelpButton());

    JPanel allButtonPanel = new JPanel(new BorderLayout());
    allButtonPanel.add(new JLabel(), BorderLayout.WEST);
    allButtonPanel.add(buttonPanel,  BorderLayout.EAST);

    mainPanel.add(northPanel,     BorderLayout.NORTH);
    mainPanel.add(mergePanel,     BorderLayout.CENTER);
    mainPanel.add(allButtonPanel, BorderLayout.SOUTH);

    setContentPane(mainPanel);

		getOKButton().addActionListener(okListener);
    getCancelButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onCancelAction();
      }
    });
		// Whenever the dialog itself gains focus it passes focus to OK, so Enter confirms by
		// default.
		addFocusListener(
			new FocusAdapter() {
				public void focusGained(FocusEvent evt)
				{
					getOKButton().requestFocus();
				}
			}
		);

    // Layout is validated and the window sized to its content only after every panel has been
    // added.
    invalidate();
    validate();
    pack();
  }

	/**
	 * Clears and greys every row. It also marks slots 0 to nLds of indexIsFree free, which hands
	 * previously reserved low numbers back before the next enableMergeGroups reserves the stored
	 * ones again.
	 */
	final void disableMergeGroups()
	{
		for (int ld = 0; ld < nLds; ld++) 
		{
			sharedCheckBox[ld].setEnabled(false);
			sharedCheckBox[ld].setEnabled(false);
			sharedCheckBox[ld].setSelected(false);
			nonSharedCheckBox[ld].setSelected(false);
			nonSharedCheckBox[ld].setEnabled(false);
			mergeGroupTextField[ld].setEditable(false);
			mergeGroupTextField[ld].setEnabled(false);
			mergeGroupTextField[ld].setBackground(getBackground());
			mergeGroupTextField[ld].setText("");
			indexIsFree[ld] = true;
		}
		indexIsFree[nLds] = true;
	}

	/**
	 * Re-enables every row and then applies each drive's stored state. That step may check boxes,
	 * fill numbers, reserve slots and lock controls again.
	 */
	final void enableMergeGroups()
	{
		for (int i = 0; i < nLds; i++) 
		{
			sharedCheckBox[i].setEnabled(true);
			nonSharedCheckBox[i].setEnabled(true);
			mergeGroupTextField[i].setEditable(true);
			mergeGroupTextField[i].setEnabled(true);
			enableMergeGroups((LogicalDrive)vLogDrvs.elementAt(i), i);
		}
	}

	/**
	 * Shows a drive's stored merge group. A value above zero is shown with shared or non-shared
	 * checked according to isShared and is reserved in indexIsFree when it is in range. Zero or
	 * less checks non-shared and derives the number. Later steps lock controls for non-shared
	 * stored groups, for existing drives outside CD mode and for arrays holding several drives.
	 */
	private void enableMergeGroups(LogicalDrive logDrv, int i)
	{
    if (logDrv.getMergeGroup() > 0) 
    {
      if (logDrv.isShared()) 
      {
        sharedCheckBox[i].setSelected(true);
        nonSharedCheckBox[i].setSelected(false);
      }
      else 
      {
        sharedCheckBox[i].setSelected(false);
        nonSharedCheckBox[i].setSelected(true);
      }
      mergeGroupTextField[i].setText(String.valueOf(logDrv.getMergeGroup()));
      // Non-shared numbers such as 206 exceed the table and are not recorded. Only shared numbers
      // up to getLimit(1) are reserved.
      if (logDrv.getMergeGroup() <= adapter.getLimit(1))
      {
	      indexIsFree[logDrv.getMergeGroup()] = false;
      }
    }
    else
    {
      nonSharedCheckBox[i].setSelected(true);
			sharedCheckBox[i].setSelected(false);
			// Recomputes every non-shared row, not just this one, from the current initiator combo
			// selections.
			resetNonMergeGroupIDs();
    }
    // The text field stays editable only for a shared drive or a drive with no stored group. A
    // non-shared drive with a stored group shows a derived, read-only number.
    if (logDrv.isShared() || logDrv.getMergeGroup() <= 0 || sharedCheckBox[i].isSelected())
    {
    } 
    else 
    {
    	mergeGroupTextField[i].setEditable(false);
  		mergeGroupTextField[i].setEnabled(false);
  		mergeGroupTextField[i].setBackground(getBackground());
    }
    // Outside CD mode a drive that already exists on the adapter keeps its merge settings, with
    // every control in its row disabled.
    if (!Launch.isInCDMode() && logDrv.exists()) 
    {
      sharedCheckBox[i].setEnabled(false);
      nonSharedCheckBox[i].setEnabled(false);
      sharedCheckBox[i].setBackground(getBackground());
      nonSharedCheckBox[i].setBackground(getBackground());
      mergeGroupTextField[i].setEditable(false);
      mergeGroupTextField[i].setEnabled(false);
      mergeGroupTextField[i].setBackground(getBackground());
    }
    Array array = logDrv.getArray();
    // When the drive's array holds more than one logical drive, both check boxes and the text
    // field are disabled.
    if (array.getLogicalDriveCount() > 1) 
    {
      sharedCheckBox[i].setEnabled(false);
      nonSharedCheckBox[i].setEnabled(false);
      sharedCheckBox[i].setBackground(getBackground());
      nonSharedCheckBox[i].setBackground(getBackground());
      mergeGroupTextField[i].setBackground(getBackground());
      mergeGroupTextField[i].setEnabled(false);
    }
	}

	/**
	 * Returns the lowest free merge group number starting from 1, or 0 when every slot is taken.
	 * It does not reserve the number, so callers must mark it themselves.
	 */
	private int getNextAvailableMergeID()
	{
		for (int i = 1; i < indexIsFree.length; i++)
			if (indexIsFree[i]) return i;
	

		return 0;

	}

  /**
   * Cancel writes nothing to the adapter. It only closes the dialog.
   */
  private void onCancelAction()
  {
    dispose();
  }

  /**
   * In CD mode it writes the host ID, then the partner ID, then each changed channel initiator ID,
   * stopping at the first failure with an OpFailedDialog. Each success posts a client-side alert.
   * In every mode it then applies each row's merge group and refreshes all views.
   */
  private void onOkAction()
  {
    if (Launch.isInCDMode()) 
    {
    String newHostId = hostIdTextField.getText();
    Object[] argAdNum = { adapter.getEventID() };

    if (!newHostId.equals(adapter.getHostID())) 
    {
      StorRet ret = dp.setHostConfigId(adapter.getID(), newHostId);
      if (ret.iReturnCode != 0) 
      {
      	OpFailedDialog fd = new OpFailedDialog(launch, "guiEventErrSetHostId", argAdNum,
            "guiEventErrSetHostId", ret, dp, adapter.getID());
        fd.show();
        // Returning here skips the partner, channel and merge group writes. Unlike the later
        // failure paths, it also returns without calling refreshAllViews.
        return;
      } 
      else
      {
        // successfully set the new host id; report event on client side
        Object[] args = { newHostId, adapter.getEventID() };
        dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
            dp.getServerName(), 1, "guiEventInfSetHostId", args, JCRMUtil
                .makeNLSString("guiEventInfSetHostId", args), adapter.getID()));
      }
    }

    String newPartnerId = partnerIdTextField.getText();
    if (!newPartnerId.equals(adapter.getClusterPartnerID())) {
      StorRet ret = dp.setClusterPartnerId(adapter.getID(), newPartnerId);
      if (ret.iReturnCode != 0) {
        OpFailedDialog fd = new OpFailedDialog(launch, "guiEventErrSetPartnerId",
        							argAdNum, "guiEventErrSetPartnerId", ret, dp, adapter.getID());
        fd.show();
        launch.refreshAllViews(false);
        return;
      } 
      else
      {
        // successfully set the partner id; report event on client side
        Object[] args = { newPartnerId, adapter.getEventID() };
        dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
            dp.getServerName(), 1, "guiEventInfSetPartnerId", args, JCRMUtil
                .makeNLSString("guiEventInfSetPartnerId", args), adapter.getID()));
      }
    }

    // Set initiatorIds
    Enumeration e = adapter.enumerateChannels();
    while (e.hasMoreElements()) 
    {
      SCSIChannel channel = (SCSIChannel)e.nextElement();
      // Looks up the combo by channel.getID(), which requires channel IDs to match the 0-based
      // positions used when the combos were built.
      int newInitiatorId = Integer.parseInt((String)initiatorComboBox[channel.getID()].getSelectedItem());
      if (newInitiatorId != channel.getInitiatorID()) 
      {
        StorRet ret = dp.setAdapChanInitID(adapter.getID(), channel.getID(), newInitiatorId);
        if (ret.iReturnCode != 0) 
        {
          OpFailedDialog fd = new OpFailedDialog(launch, "guiEventErrSetChannelInitiatorId",
          									argAdNum, "guiEventErrSetChannelInitiatorId", ret, dp, adapter.getID());
          fd.show();
          launch.refreshAllViews(false);
          return;
        } 
        else
        {
          // successfully set the initiator id for the channel; report event on client side
          Object[] args = { new Integer(newInitiatorId), channel.getEventID() };

          dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
              dp.getServerName(), 1, "guiEventInfSetChannelInitiatorId", args,
              JCRMUtil.makeNLSString("guiEventInfSetChannelInitiatorId", args), adapter.getID()));
        }
      }
    }
    }
    // notify records whether at least one drive's merge group was actually written, even if a
    // later drive failed.
    boolean status = false;
    boolean notify = false;
    for (int i = 0; i < nLds; i++) 
    {
      status = onOkAction((LogicalDrive)vLogDrvs.elementAt(i), i);
      if (status) 
        notify = true;
    }
    if (notify && !Launch.isInCDMode()) 
    {
      // The warning is shown only outside CD mode, when some merge group changed and the adapter
      // mode is 2. It is posted to the Swing event thread.
      if (adapter.getAdapterMode() == 2) 
      {
    	SwingUtilities.invokeLater(
    		new Runnable() {
    			public void run() {
    			    JCRMDialog.showMessageDialog(launch, 
    			    								JCRMUtil.makeNLSString("failoverReboot", null),
    			    			                    JCRMUtil.makeNLSString("warning", null), JOptionPane.WARNING_MESSAGE);
    			}
    		});
      }
    }
    launch.refreshAllViews(false);
  }

  /**
   * Returns true only when a changed merge group was written successfully. A row with both boxes
   * disabled is skipped. Text "0" becomes 255 and empty text becomes 0, and the result is compared
   * as a string with the stored value. Shared numbers must lie in 1 to getLimit(1) and non-shared
   * ones in 201 to 200 plus getLimit(5). For example, if getLimit(5) returned 2, only 201 and 202
   * would pass.
   */
  private boolean onOkAction(LogicalDrive logDrv, int i)
  {
     if (!sharedCheckBox[i].isEnabled() && !nonSharedCheckBox[i].isEnabled()) 
     {
        return false;
     }
     String newMergeGroup = mergeGroupTextField[i].getText();
     if (newMergeGroup.equals("0")) 
       newMergeGroup = "255";
     if (newMergeGroup.equals(""))  
       newMergeGroup = "0";
     // The parsed text is narrowed to a short before validation and before it is passed to
     // setMergeGroupId.
     short nmg = (short)Integer.parseInt(newMergeGroup);
     if (!newMergeGroup.equals(String.valueOf(logDrv.getMergeGroup()))) 
     {
        if (nmg != 0)
        {
           // An invalid shared number shows an error on the event thread, refreshes the views and
           // returns false. The caller's loop still goes on to the next drive.
           if (sharedCheckBox[i].isSelected() && nmg > adapter.getLimit(1)) 
           {
	    	  final Object[] arg2 = new Object[3];
	          arg2[0] = new Integer(logDrv.getAdjustedID());
	          arg2[1] = new Integer(1);
	          arg2[2] = new Integer(adapter.getLimit(1));
	    	  SwingUtilities.invokeLater(
	    		  new Runnable() {
	    			  public void run() { 
	    			      JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("clusterErrorShared", arg2),
	    			                 					   JCRMUtil.getNLSString("error"),
	    			                    			   JOptionPane.ERROR_MESSAGE);    
	    			  }
	    		  });
	          launch.refreshAllViews(false);
	          return false;
           } 
           else if (nonSharedCheckBox[i].isSelected() && (nmg > 200 + adapter.getLimit(5) || nmg <= 200))
           {
	    	  final Object[] arg2 = new Object[3];
	          arg2[0] = new Integer(logDrv.getAdjustedID());
	          arg2[1] = new Integer(200 + 1);
	          arg2[2] = new Integer(200 + adapter.getLimit(5));
	    	  SwingUtilities.invokeLater(
	    		  new Runnable() {
	    			  public void run() { 
	    			      JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("clusterErrorNonShared", arg2),
	    			                 JCRMUtil.makeNLSString("error", null), JOptionPane.ERROR_MESSAGE);    
	    			  }
	    		  });
	          launch.refreshAllViews(false);
	          return false;
           }
        }
        StorRet ret;
        // Clearing the group, a value of 0, always passes true for the flag, whatever the check
        // boxes show.
        if (nmg == 0) 
        {
          ret = dp.setMergeGroupId(adapter.getID(), logDrv.getID(), nmg, true);
        }
        else 
        {
          ret = dp.setMergeGroupId(adapter.getID(), logDrv.getID(), nmg, sharedCheckBox[i].isSelected());
        }
        // A failed write reports through OpFailedDialog for this drive only. It returns false, and
        // the loop in onOkAction still processes the remaining drives.
        if (ret.iReturnCode != 0) {
          final Object[] arg3 = { logDrv.getEventID() };
          OpFailedDialog fd =
          	new OpFailedDialog(launch, "guiEventErrSetMergeGroup",
          		arg3, "guiEventErrSetMergeGroup", ret, dp, adapter.getID());
          fd.show();
          launch.refreshAllViews(false);
          return false;
        } else {
          // Successfully set the merge id; generate event on client side
          Object[] args = { new Integer(nmg), logDrv.getEventID() };
          dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
              dp.getServerName(), 1, "guiEventInfSetMergeGroup", args, JCRMUtil
                  .makeNLSString("guiEventInfSetMergeGroup", args), adapter.getID()));
        }
        return true;
      };
      return false;
  }

  /**
   * Reverts a channel initiator ID that clashes with a device ID on the channel,
   * otherwise updates the non-shared merge group IDs.
   */
  private void resetChannelInitiatorID(ItemEvent e)
  {
    // A selection change fires a deselect for the old item and a select for the new one. Ignoring
    // the deselect handles each change once.
    if (e.getStateChange() == ItemEvent.DESELECTED) return;

    int channelID=0;
    // Finds which combo fired by identity. Channel 0 is used if none matches.
    for (int i = 0; i < adapter.getChannelCount(); i++) 
    {
      if (initiatorComboBox[i] == e.getSource()) 
      {
        channelID=i;
        break;
      }
    }

    final int newID = Integer.parseInt(e.getItem().toString());
    Channel ch = adapter.getChannel(channelID);

    // An initiator ID already used by a device on the channel is refused. The combo flips to the
    // other value, for example from 7 back to index 0 ("6"), and that flip fires another select
    // event that checks the new value in turn.
    if ( ch.containsDevicesWithDeviceID(newID) ) 
    {
      final Object[] arg = { new Integer(newID), ch.getDisplayID() };
      SwingUtilities.invokeLater(
    		  new Runnable() {
      			public void run() {
        			JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("clusterInitiatorIdUsed", arg),
                                				JCRMUtil.makeNLSString("error", null), JOptionPane.ERROR_MESSAGE);
                }
      		});
      initiatorComboBox[channelID].setSelectedIndex( (newID==6)?1:0 );
      return;
    }

    // Only an accepted ID reaches this point, and it recomputes every non-shared row's derived
    // number.
    resetNonMergeGroupIDs(); 
  }

  /**
   * For each non-shared row, it takes the channel of the first physical device in the drive's
   * array and shows 200 plus that channel's selected initiator ID. For example, initiator 7 gives
   * 207. An array with no physical devices makes elementAt(0) throw.
   */
  private void resetNonMergeGroupIDs()
  {
    // always sets non-merge group ID of a non-merged logical drive based on channel initiatorID
    for (int i = 0; i < nLds; i++) 
    {
      if (nonSharedCheckBox[i].isSelected()) 
      {
      	LogicalDrive logDrv = (LogicalDrive)vLogDrvs.elementAt(i);
        Vector v = logDrv.getArray().getPhysicalDeviceCollection(null);
        final int channelID = ((PhysicalDevice)v.elementAt(0)).getChannelID();
        String idString = initiatorComboBox[channelID].getSelectedItem().toString();
        int initiatorID = Integer.parseInt(idString);

        // nonMergeGroupID = 200 + theChannelInitiatorID
				mergeGroupTextField[i].setText(String.valueOf(200 + initiatorID));
      }
    }
  }

  /**
   * Resolves the row index to its LogicalDrive in the sorted vector.
   */
  private void setMergeGroup(Object o, int logicalDrive)
	{
		setMergeGroup(o, logicalDrive, (LogicalDrive)vLogDrvs.elementAt(logicalDrive));
	}

	/**
	 * Keeps the shared and non-shared boxes as a pair in which exactly one stays checked. Checking
	 * one clears the other, and unchecking the checked one checks the other again. The merge group
	 * text, its editability and indexIsFree are updated to match.
	 */
	private void setMergeGroup(Object o, int logicalDrive, LogicalDrive logDrv)
	{
    if (o == sharedCheckBox[logicalDrive]) 
    {
      if (sharedCheckBox[logicalDrive].isSelected()) 
      {
        nonSharedCheckBox[logicalDrive].setSelected(false);
        // A drive already stored as shared keeps its stored number. Otherwise slot getID()+1 is
        // tried, showing getAdjustedID, and if that slot is taken the lowest free number is used.
        if (logDrv.isShared() && logDrv.getMergeGroup() > 0) 
        {
          mergeGroupTextField[logicalDrive].setText(String.valueOf(logDrv.getMergeGroup()));
	      if (logDrv.getMergeGroup() < adapter.getLimit(1)+1)
	      {
	          indexIsFree[logDrv.getMergeGroup()] = false;	      	
	      }
          }
          else if ( indexIsFree[logDrv.getID()+1] )
	      {
	      	mergeGroupTextField[logicalDrive].setText(String.valueOf(logDrv.getAdjustedID()));
	      	indexIsFree[logDrv.getID()+1] = false;
	      }	      
	      else
	      {
	      	mergeGroupTextField[logicalDrive].setText(String.valueOf(getNextAvailableMergeID()));
	      	// Nothing changes between the two calls, so this reserves the same number shown above.
	      	// When no slot is free, both calls return 0 and slot 0 is the one marked.
	      	indexIsFree[getNextAvailableMergeID()] = false;
	      }
          mergeGroupTextField[logicalDrive].setEditable(true);
          mergeGroupTextField[logicalDrive].setEnabled(true);
          mergeGroupTextField[logicalDrive].setBackground(UIManager.getColor("window"));
      }
      else if (!nonSharedCheckBox[logicalDrive].isSelected())
      {
      {
      	// when deselecting shared, set the merge group id to be available
      	int id=1;
      		// Text that does not parse leaves id at 1. Only ids above 0 and below getLimit(1) are
      		// considered for release.
      		try{id = Integer.valueOf(mergeGroupTextField[logicalDrive].getText());}catch(NumberFormatException nfe){}
      	if (id > 0 && id < adapter.getLimit(1))
      	{
      		// double check to make sure that only this index has originated this id
      		// and is the only one selected for merging under this id
      		boolean free = true;
      		// The number stays reserved if any other row's text shows the same value. Rows whose
      		// text does not parse are skipped.
      		for (int l = 0; l<nLds; l++)
      		{
      			try
      			{
		      		if ((l != logicalDrive) && (id == Integer.valueOf(mergeGroupTextField[l].getText()).intValue()))
		      		{
		      			free = false;
		      			break;
		      		}
      			}
      			catch (NumberFormatException nfe) {}
      		}
      		if (free)
      			indexIsFree[id] = true;
      	}
      }
      	
        // The row becomes non-shared with the derived 200-based number, and the text field is
        // locked.
        nonSharedCheckBox[logicalDrive].setSelected(true);
        Vector v = logDrv.getArray().getPhysicalDeviceCollection(null);
        final int channelID = ((PhysicalDevice)v.elementAt(0)).getChannelID();
        String idString = initiatorComboBox[channelID].getSelectedItem().toString();
        int initiatorID = Integer.parseInt(idString);
        // nonMergeGroupID = 200 + theChannelInitiatorID
        mergeGroupTextField[logicalDrive].setText(String.valueOf(200 + initiatorID));
        mergeGroupTextField[logicalDrive].setEnabled(false);
        mergeGroupTextField[logicalDrive].setEditable(false);
        mergeGroupTextField[logicalDrive].setBackground(getBackground());
      }
    }
    else if (o == nonSharedCheckBox[logicalDrive]) 
    {
      // Checking non-shared releases the previously shown number in range without scanning other
      // rows. It then clears shared and shows the derived number.
      if (nonSharedCheckBox[logicalDrive].isSelected()) 
      {
      	// when deselecting shared, set the merge group id to be available
      	int id=1;
      		try{id = Integer.valueOf(mergeGroupTextField[logicalDrive].getText());}catch(NumberFormatException nfe){}
      	if (id > 0 && id < adapter.getLimit(1))
      		indexIsFree[id] = true;
        sharedCheckBox[logicalDrive].setSelected(false);
        Vector v = logDrv.getArray().getPhysicalDeviceCollection(null);
        final int channelID = ((PhysicalDevice)v.elementAt(0)).getChannelID();
        String idString = initiatorComboBox[channelID].getSelectedItem().toString();
        final int initiatorID = Integer.parseInt(idString);
        // nonMergeGroupID = 200 + theChannelInitiatorID
				mergeGroupTextField[logicalDrive].setText(String.valueOf(200 + initiatorID));
				mergeGroupTextField[logicalDrive].setEnabled(false);
        mergeGroupTextField[logicalDrive].setEditable(false);
        mergeGroupTextField[logicalDrive].setBackground(getBackground());
      }
      else if(!sharedCheckBox[logicalDrive].isSelected())
      {
        sharedCheckBox[logicalDrive].setSelected(true);
        if ( logDrv.isShared() && logDrv.getMergeGroup() > 0) 
        {
          mergeGroupTextField[logicalDrive].setText(String.valueOf(logDrv.getMergeGroup()));
          if (logDrv.getMergeGroup() < adapter.getLimit(1)+1)
		  {
			  indexIsFree[logDrv.getMergeGroup()] = false;
		  }
        }
        else if ( indexIsFree[logDrv.getID()+1] )
	    {
	        mergeGroupTextField[logicalDrive].setText(String.valueOf(logDrv.getAdjustedID()));
	        indexIsFree[logDrv.getID()+1] = false;
	    }	      
	    else
	    {
	        mergeGroupTextField[logicalDrive].setText(String.valueOf(getNextAvailableMergeID()));
	        indexIsFree[getNextAvailableMergeID()] = false;
	    }
        mergeGroupTextField[logicalDrive].setEnabled(true);
        mergeGroupTextField[logicalDrive].setEditable(true);
        mergeGroupTextField[logicalDrive].setBackground(UIManager.getColor("window"));
      }
    }
  }

  /**
   * Checks non-shared on every row that is not shared. It calls resetNonMergeGroupIDs inside the
   * loop, so every non-shared row is recomputed once per drive.
   */
  private void setNonSharedMergeGroupIDs()
  {
    for (int ld = 0; ld < nLds; ld++) 
    {
    	if (!sharedCheckBox[ld].isSelected())
      	 	nonSharedCheckBox[ld].setSelected(true);
      	resetNonMergeGroupIDs();
    }
  }

  /**
   * Sorts in place, ascending by getID, repeating passes until one pass makes no swap. For
   * example, IDs 2,0,1 become 0,2,1 and then 0,1,2 in the first pass, and a second pass confirms
   * the order. Equal IDs are never swapped, and an empty or one-element vector needs one pass.
   */
  private void bubbleSort(Vector logDrvs)
  {
    boolean sorted = false;
    int count=logDrvs.size();

    while (!sorted) 
    {
      sorted=true;
      for (int i=0; i<count-1; i++) 
      {
        Object obj1 = logDrvs.elementAt(i);
        Object obj2 = logDrvs.elementAt(i+1);
        if ( ((LogicalDrive)obj1).getID() > ((LogicalDrive)obj2).getID() ) 
        {
          logDrvs.setElementAt(obj2, i);
          logDrvs.setElementAt(obj1, i+1);
        sorted = false;
      }
    }
  }
}
}
