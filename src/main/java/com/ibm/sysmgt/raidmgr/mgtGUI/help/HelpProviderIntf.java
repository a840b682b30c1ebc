package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.Frame;
import java.net.URL;

/**
 * A window that can show help: it owns a HelpBrowser, shows and hides it, and tells the help
 * system which topic belongs to its current context.
 */
public interface HelpProviderIntf {
    /** Shows the help page at url in the current view. */
    public void activateHelp(URL url);

    /** Shows the help page named by url in the view it names. */
    public void activateHelp(HelpURL url);

    /** Hides the help browser again. */
    public void deactivateHelp();

    /** Blocks input while a help page loads. */
    public void setHelpLoading(boolean loading);

    /** Returns the help topic ID of the current context. */
    public String getHelpContext();

    /** Returns the frame the help belongs to. */
    public Frame getFrame();
}
