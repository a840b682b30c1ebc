package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.Frame;
import java.net.URL;

/**
 * A view a HelpBrowser shows pages in.
 */
public interface HTMLViewIntf {
    /** Shows url (null clears the view); returns true only when the view changed. */
    public boolean show(URL url);

    /** Returns the URL on show, or null. */
    public URL getURL();

    public void print(Frame frame);

    /** Moves the keyboard focus into the view; returns true when it did. */
    public boolean initFocus();
}
