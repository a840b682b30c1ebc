/*
 * Builds a modal dialog that collects a feature key, showing a supplied license key read-only
 * above the input when one is given. The content pane holds instructions at the top, label and
 * field rows in the center, and OK, Cancel and Help buttons at the bottom. Enter in the key field
 * clicks OK and Escape clicks Cancel. The window listener turns a window close into a Cancel
 * click, so every way out except OK sets the canceled flag. OK and Cancel both dispose the dialog,
 * after which callers read isCanceled() and getFeatureKey().
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class FeatureKeyDialog extends CenteredDialog implements
                                                 ActionListener, 
                                                 KeyListener {
  private static final int   NUM_COLS = 25;
  
  /**
   * Package-private so FeatureKeyDialogFocusListener can select all of its text whenever the field
   * gains focus.
   */
  JCRMTextField featureKeyTextField;
  /**
   * Starts false and only the Cancel action sets it true, so OK leaves it false.
   */
  private boolean canceled;
  
  public FeatureKeyDialog (Component parent, 
                           String    licenseKey)
  {   
    super (parent, JCRMUtil.getNLSString("featureKeyDialogTitle"), true);
    init(licenseKey);
  }
  
  private void init (String licenseKey)
  {
	JPanel mainPanel = new JPanel();
    mainPanel.setBorder( new EmptyBorder(10, 10, 10, 10) );
    setContentPane( mainPanel );
    mainPanel.setLayout(new BorderLayout());
    
	//Setup the instructions frame
	MultiLineLabel helpText;
    helpText = new MultiLineLabel (JCRMUtil.nls("featureKeyDialogInstruction"),this);

    mainPanel.add( helpText, "North");
	
	//Second Section Center--------------------------------
	JPanel centerPanel = new JPanel();
	centerPanel.setBorder( new EmptyBorder(12,12,12,12) );
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    centerPanel.setLayout( gridbag );
    gbc.ipadx = 5;
    gbc.ipady = 5;
    gbc.anchor = GridBagConstraints.WEST;
	// Labels get a 15-pixel gap on their right; text fields use zero insets.
	Insets labelInsets = new Insets( 0, 0, 0, 15 );
	Insets defaultInsets = new Insets (0, 0, 0, 0);

    // With a BorderLayout, adding with no constraint places the panel in the center region.
    mainPanel.add(centerPanel);
		
	// if a license key was passed in, 
	//  add the license key field as disabled.
	if (licenseKey != null) {
		JLabel licenseKeyLabel = new JLabel (JCRMUtil.getNLSString("featureKeyDialogLicenseLabel"));
		// RELATIVE makes the label next-to-last in its row and REMAINDER on the field ends the
		// row, so each label and field pair forms one row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.insets = labelInsets;
		gridbag.setConstraints(licenseKeyLabel, gbc);
		centerPanel.add(licenseKeyLabel);

		// Disabled as well as non-editable, so the license key is shown but cannot be changed or
		// focused for input.
		JCRMTextField licenseKeyTextField = new JCRMTextField (licenseKey);
		licenseKeyTextField.setColumns (NUM_COLS);
		licenseKeyTextField.setEditable (false);
		licenseKeyTextField.setEnabled (false);
		licenseKeyLabel.setLabelFor (licenseKeyTextField);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = defaultInsets;
		gridbag.setConstraints (licenseKeyTextField, gbc);
		centerPanel.add(licenseKeyTextField);
	}

	//Input field for the feature key
    JLabel featureKeyLabel = new JLabel (JCRMUtil.getNLSString("featureKeyDialogFeatureLabel"));
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	gbc.insets = labelInsets;
	gridbag.setConstraints(featureKeyLabel, gbc);
    centerPanel.add(featureKeyLabel);
	
	int textLimit = 30;
	// NUM_COLS only sets the visible width of the field.
	featureKeyTextField = new JCRMTextField(textLimit);
	// set size of field to NUM_COLS
	featureKeyTextField.setColumns (NUM_COLS);
	//Add keylisteners for enter and esc
	featureKeyTextField.addKeyListener( this );
	featureKeyLabel.setLabelFor(featureKeyTextField);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	gbc.insets = defaultInsets;
	gridbag.setConstraints (featureKeyTextField, gbc);
    centerPanel.add(featureKeyTextField);
	//Add Focus listener 
	featureKeyTextField.addFocusListener (new FeatureKeyDialogFocusListener (this));
	//Add Window Listener for close events
	addWindowListener (new FeatureKeyDialogWindowListener (this));
	
	//Third Section South: OK and Cancel buttons -----------
	JPanel buttonPanel = new JPanel();
	// Right alignment keeps the buttons together at the right edge.
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	JCRMHelpButton buttonHelp =  getHelpButton();

	getOKButton().addActionListener(this); 
	getCancelButton().addActionListener(this);
	buttonPanel.add(getOKButton());
	buttonPanel.add(getCancelButton());

	//Set the help Button panel------------------
	buttonPanel.add(buttonHelp);
	buttonHelp.setHelpTopicID("helpAddFeatureKey");

	mainPanel.add(buttonPanel,"South");
  }

  /**
   * Reached only from OK and Cancel; Help is not wired to this listener, so it does not close the
   * dialog.
   */
  public void actionPerformed (ActionEvent e) {
    if (e.getSource() == getCancelButton()) {
      canceled = true;
    }
    dispose();
  }
  
  //Implemented for KeyListener
  public void keyPressed (KeyEvent e) 
  {
    // Default return button action is on OK
    int keyCode = e.getKeyCode();
    switch ( keyCode )
    {
      // The OK click disposes the dialog, and the key code is then cleared so later handling of
      // this event does not see Enter.
      case KeyEvent.VK_ENTER:
               getOKButton().doClick();
               e.setKeyCode(KeyEvent.VK_UNDEFINED);  
               break;
      // Routes through the Cancel button so canceled is set exactly as for a mouse click.
      case KeyEvent.VK_ESCAPE:
               getCancelButton().doClick();
               break;
    }
  }
  
  //Implemented for KeyListener
  public void keyReleased(KeyEvent e) {
  }
  
  //Implemented for KeyListener
  public void keyTyped(KeyEvent e) {
  }
  
  public boolean isCanceled()
  {
    return canceled;
  }
     
  /**
   * Returns the text as typed, with no trimming; meaningful only when isCanceled() is false.
   */
  public String getFeatureKey() {
    return featureKeyTextField.getText();
  }
}
