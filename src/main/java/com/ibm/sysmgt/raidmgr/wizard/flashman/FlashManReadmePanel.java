/*
 * Shows the new-features file named by the wizard's newFeatures property, read from
 * wizard.ramFilesDir, in a read-only monospaced scroll area. When the file can't be read, it shows
 * a localized message instead. The only enabled button is relabelled Finish, and leaving the panel
 * in any direction terminates the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FlashManReadmePanel extends WizardPanel
  implements WizardConstants
{
  FlashManWizard wizard;
  JTextArea text;

  public FlashManReadmePanel(WizardNavigator nav, FlashManWizard w)
  {
    super(nav);

    wizard = w;

    setLayout(new BorderLayout());  

    text = new JTextArea();
    text.setFont( new Font("Courier", Font.PLAIN, 12) );
    text.setEditable(false);
    JScrollPane scrollpane = new JScrollPane(text);
    add(scrollpane, BorderLayout.CENTER);

    validate();
  }

  public void enteringPanel(String old)
  {
    String readme_string = "";

    try
    {
      File readme=new File(wizard.ramFilesDir, wizard.getProperty("newFeatures"));
      // The buffer is sized by the file's length in bytes. Any failure here, including a missing
      // property or file, is logged and replaced by the flashManNoNewFeaturesFile text.
      char[]  input=new char[(int)readme.length()];
      FileReader reader=new FileReader(readme);
      reader.read(input);
      readme_string = new String(input); 
    }
    catch (Exception e)
    {
      wizard.appendDebugText("\nCould not read Features.new file\n" + e + "\n\n");
      readme_string = JCRMUtil.getNLSString("flashManNoNewFeaturesFile");  
    }
 
    text.setText(readme_string);
    // Moving the caret to the start makes the view open at the top of the text.
    text.setCaretPosition(0);

    navigator.setButtonTextDefaults();
    navigator.setButtonText(2, JCRMUtil.getNLSString("finish"));
    navigator.setButtonEnabled(1, false);
    navigator.setButtonEnabled(2, true);
    navigator.setButtonEnabled(3, false);
  }

   public boolean exitingPanel(String next)
  {
    navigator.terminate();
    return true;  
  }

  public String toString()
  {
    return new String("readme panel");
  }

}
