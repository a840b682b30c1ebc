package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import javax.swing.JToggleButton;

/**
 * <code>HeronJToggleButton</code> is a JToggleButton that overrides <code>
 * java.lang.Object.equals(Object)</code> so that its label determines its equivalence.
 */
class HeronJToggleButton extends JToggleButton
{
    private String label;


    /**
     * Allows construction this object by only passing in a label.
     *
     * @throws NullPointerException if <code>labelIN</code> is <code>null</code>.
     */
    HeronJToggleButton(String labelIN) throws NullPointerException
    {
        // A null label would break equals and hashCode, so it is refused here.
        if (labelIN == null) {
            throw new NullPointerException("Label is used to determine equivalence and must not be null");
        }

        this.label = labelIN;

            // AccessibleName is set to the label
        getAccessibleContext().setAccessibleName(labelIN);
    }

    /**
     * Returns the label for the toggle button.
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * Two <code>HeronJToggleButton</code> objects of the same class are equal if they have equal labels.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
                return true;
        }
        // The exact class is compared, so a subclass instance never equals this one, keeping
        // equals symmetric.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        return label.equals(((HeronJToggleButton)obj).getLabel());
    }

    /**
     * The hash code is derived from the label, consistent with equals.
     * JavaDocs specifically say that if a class overrides equals, then it needs to override hashCode.
     */
    public int hashCode()
    {
        // Equal labels give equal hash codes, so buttons can be used as keys in hash-based
        // collections.
        return label.hashCode();
    }
}
