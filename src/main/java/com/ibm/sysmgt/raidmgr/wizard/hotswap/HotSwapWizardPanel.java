package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.Color;

//===============================================================
// HotSwapWizardPanel
//===============================================================

/**
 * Base class for all hot swap wizard panels.  Includes the panel
 * background and text area.<p>
 *
 */

public abstract class HotSwapWizardPanel extends WizardPanel
{

   /** Text to display under wizard title */
   private WizardMultiLineLabel text;

   /**
    * Every hot swap panel gets a transparent, black multi-line label added at construction, so the
    * wizard background shows behind the text.
    */
   public HotSwapWizardPanel(WizardNavigator nav)
   {
      super(nav);
      // The label starts empty; subclasses fill it through setText.
      text = new WizardMultiLineLabel("", 1);
      text.setOpaque(false);
      text.setForeground(Color.black);
      add(text);
   }


  
   //---------------------------------------------------------------
   // setText
   //---------------------------------------------------------------
   /** Set the text to show under the title */
   protected void setText(String s) {
      text.setText(s);
   }

}
