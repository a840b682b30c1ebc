package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import javax.swing.JButton;

/**
 * <code>HeronJButton</code> is the icon-only JButton of the panel headers. Like
 * <code>HeronJToggleButton</code>, its label names it for accessibility and determines its
 * equivalence; the label of an Action set on it is not shown.
 */
class HeronJButton extends JButton
{
    private String label;

    /**
     * @throws NullPointerException if <code>labelIN</code> is <code>null</code>.
     */
    HeronJButton(String labelIN) throws NullPointerException
    {
        // Checked up front because equals and hashCode use the label without testing it for null.
        if (labelIN == null) {
            throw new NullPointerException("Label is used to determine equivalence and must not be null");
        }
        this.label = labelIN;
        setHideActionText(true);
        getAccessibleContext().setAccessibleName(labelIN);
    }

    public String getLabel()
    {
        return this.label;
    }

    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        // Requiring the exact class keeps equals symmetric with subclasses; two buttons with the
        // same label are equal, so a collection keeps only one of them.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return label.equals(((HeronJButton)obj).getLabel());
    }

    public int hashCode()
    {
        // The hash follows the label so that it stays consistent with equals.
        return label.hashCode();
    }
}
