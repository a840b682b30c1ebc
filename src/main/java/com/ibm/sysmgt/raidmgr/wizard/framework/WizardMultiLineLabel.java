package com.ibm.sysmgt.raidmgr.wizard.framework;

import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;

/**
 * The wizards' multi-line label: text broken at each newline, with margins of 10 unless given.
 * Alignment: 0 left, 1 centre, 2 right.
 */
public class WizardMultiLineLabel extends JCRMMultiLineLabel
{
    public WizardMultiLineLabel(String text, int alignment)
    {
        this(text, 10, 10, alignment);
    }

    public WizardMultiLineLabel(String text, int marginWidth, int marginHeight, int alignment)
    {
        super(text, marginWidth, marginHeight, alignment);
    }
}
