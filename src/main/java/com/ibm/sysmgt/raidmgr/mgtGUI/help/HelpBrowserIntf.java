package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.event.HyperlinkListener;

/**
 * The help browser as its tool bar and views see it: navigation callbacks, and the listeners an
 * HTML view hands its link, key and loading events to.
 */
public interface HelpBrowserIntf extends HyperlinkListener, KeyListener, PropertyChangeListener {
    public void show(HelpURL url);

    public void show(URL url);

    public void reset();

    public void back();

    public void next();

    public void close();

    public void print();
}
