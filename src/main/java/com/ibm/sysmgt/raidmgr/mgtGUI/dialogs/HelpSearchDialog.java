package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * HelpSearchDialog asks the user for a help search string.
 * <P>To use:<br>
 *          <code>HelpSearchDialog hsd=new HelpSearchDialog(parent_component);</code><br>
 *          <code>String search_string=hsd.getSearchString();</code><br>
 *          <code></code><br><br>
 *
 */

public class HelpSearchDialog extends CenteredDialog
{
  // Search Dialog modes
  public static final int SEARCH_FOCUS = 1;
 
  public static final int DEFAULT_FOCUS = SEARCH_FOCUS;
  private static final int NUM_COLS = 20;

  private JComboBox searchBox;
  private Component component;
  static final String SEARCH = "search";
  static final String CANCEL = "cancel";

  private JButton searchButton;


  private String theSearchString = "";
   
  private static Logger logger = Logger.getLogger(HelpSearchDialog.class);

  public HelpSearchDialog(Component c){
    // This is a modal dialog box
    super(c,JCRMUtil.getNLSString("helpSearchTitle"), true);

    component = c;
    
    // Create a new Content Pane
    JPanel contentPanel;
    contentPanel = new JPanel();
    setContentPane(contentPanel);

    contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    // Create the item pane
    contentPanel.setLayout(new GridLayout(3, 1, 10, 10));
    JLabel text = new JLabel(JCRMUtil.getNLSString("helpSearchLabel"));
    contentPanel.add(text);

    Box box = Box.createHorizontalBox();

    searchBox = new JComboBox();
    searchBox.setEditable(true);
    searchBox.setEnabled(true);
    searchBox.setRequestFocusEnabled(true);
    searchBox.setMaximumRowCount(10);
    
    Box.createHorizontalGlue();
    box.add(searchBox);
    Box.createHorizontalGlue();

    text.setLabelFor(searchBox);


    contentPanel.add(box);

    // create the listener, search button and Cancel and Help Buttons
    SearchListener listener=new SearchListener(this);
    Box button_box=Box.createHorizontalBox();

    button_box.add(Box.createHorizontalGlue());
    searchButton=new JButton(JCRMUtil.getNLSString("helpSearchButtonSearch"));
    searchButton.setMnemonic(
        JCRMUtil.getNLSString("searchAltKey").charAt(0));
    searchButton.addActionListener(listener);
    // Starts disabled; KL.keyReleased enables it once the editor holds text.
    searchButton.setEnabled(false);
    searchButton.setActionCommand(SEARCH);
    button_box.add(searchButton);

    // just add struts between the buttons
    button_box.add(Box.createHorizontalStrut(10));

    getCancelButton().addActionListener(listener);
    getCancelButton().setActionCommand(CANCEL);
    button_box.add( getCancelButton());
    button_box.add(Box.createHorizontalStrut(10));


    getHelpButton().setHelpTopicID("helpSearchHelp");
    button_box.add(getHelpButton());
    button_box.add(Box.createHorizontalGlue());

    contentPanel.add(button_box);


    pack();

    // The window close box is routed through Cancel, so closing the window also sets the result to
    // null.
    addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
            getCancelButton().doClick();
        }
    });

    // The listener goes on the editor component, because key events reach the editor and not the
    // combo box itself.
    searchBox.getEditor().getEditorComponent().addKeyListener(new KL());
  }


  public void setSearchString(String s){
    theSearchString = s;
  }

   // Show the Search Dialog in the default mode and return the selected string
  public String getSearchString() {
    // Blocks until the dialog is hidden, because the dialog is modal; the result is whatever a
    // button handler left in theSearchString.
    return getSearchString(DEFAULT_FOCUS);
  }
  
  // Show the Search Dialog in the specified mode and return the selected string
  public String getSearchString(int focusOn) {
    // Focus on the correct button
    switch (focusOn) {
      case SEARCH_FOCUS:
	searchBox.getEditor().getEditorComponent().requestFocus();
        break;
      default:
        break;
    }
    // Show the dialog
    setVisible(true);

    // Returns null after Cancel, Escape or closing the window; otherwise the last validated entry,
    // or the value from an earlier search if the dialog is reused.
    return theSearchString;
  }

  /**
   * Validates the search string and saves it
   * @return true if the string is valid, and false otherwise
   */
  boolean validateSearchString(){
    // Reads the editor text rather than the selected item, so text typed but never committed to
    // the list is still seen.
    String enteredValue = (String)searchBox.getEditor().getItem();
    logger.debug("search ["+enteredValue+"]");
    // An empty entry shows an error and keeps the dialog open, and theSearchString keeps its
    // earlier value.
    if (enteredValue == null || enteredValue.equals("")){
      invalidSearchStringErrorDialog(JCRMUtil.getNLSString("helpSearchNullString"));
      return false;
    }
    theSearchString = enteredValue;
    return true;
  }

  /**
   * updates the list of strings in search box
   */
  public void updateSearchBox(){
    int k;
    boolean flag = false;
    
    // Matching ignores case, so "Raid" and "raid" share one history entry and the first spelling
    // entered is the one kept.
    int s = searchBox.getItemCount();
    outer:
    for (k=0; k<s;k++)
      if (searchBox.getItemAt(k).toString().equalsIgnoreCase(theSearchString)){
        flag = true;
        break outer;
      }

     if (!flag)
       searchBox.addItem(theSearchString);

     searchBox.setSelectedItem(theSearchString);
     // Selects the text so the next search can replace the previous one by simply typing.
     searchBox.getEditor().selectAll();
  }
  
  /**
   * Hides the help search dialog
   */
  public void close(){
    // Closes any open drop-down first, so no popup is left on screen after the dialog hides.
    searchBox.hidePopup();
    setVisible(false);
  }


  /**
   * Pops up an error dialog box
   */
  void invalidSearchStringErrorDialog(String errorMsg){
    String title = JCRMUtil.getNLSString("helpSearchTitle");
    JCRMDialog.showMessageDialog(component, errorMsg, title, JOptionPane.ERROR_MESSAGE);
    return;
  }


  /**
   *  Action listener to handle events dispatched by the search and cancel buttons
   */
  class SearchListener implements ActionListener{
    HelpSearchDialog theDialog;

    public SearchListener(HelpSearchDialog theDialog){
      this.theDialog = theDialog;
    }

    /**
     * Handle events from the search and cancel buttons
     * @param theEvent used to identify the button pressed
     */
    public void actionPerformed(ActionEvent theEvent){
      String actionCommand = theEvent.getActionCommand();

      if (actionCommand.equals(SEARCH)) {
        if (theDialog.validateSearchString()){
          // the string is valid
          theDialog.updateSearchBox();
          theDialog.close();
        }
      }
      else if (actionCommand.equals(CANCEL)) {
        // Null is the cancel signal that getSearchString hands back to the caller.
        theDialog.setSearchString(null);
        theDialog.close();
      }
    }
  }
  class KL implements KeyListener{
    public void keyPressed(KeyEvent e){
      int keyCode = e.getKeyCode();

      if (keyCode == KeyEvent.VK_ENTER){
        searchButton.doClick();
        // Clears the key code so the Enter press is not also handled by the combo box or by the
        // dialog's default button after the search has run.
        e.setKeyCode(0);
      }
      else if (keyCode == KeyEvent.VK_ESCAPE){
        getCancelButton().doClick();
      }
    }

    public void keyTyped(KeyEvent e){
    }
    
    public void keyReleased(KeyEvent e){
      String enteredValue = (String)searchBox.getEditor().getItem();
      // Follows every key release, so Search is enabled exactly when the editor text is non-empty
      // at that moment.
      searchButton.setEnabled(enteredValue.length() > 0);
    }
  }
}
