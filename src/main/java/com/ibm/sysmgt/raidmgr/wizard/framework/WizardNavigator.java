/*
 * A Swing container that stacks wizard panels as cards, with Back, Next, Cancel and optional Help
 * buttons beneath them. The configurator fills the panel list through addPanel, and the order of
 * those calls decides what Back and Next reach. Showing a panel makes it current, restores the
 * default buttons and calls its enteringPanel with the previous panel's name. It then notifies the
 * configurator and sets focus. Button presses go through actionPerformed, which asks the current
 * panel's exitingPanel before moving and hands Cancel and Help to the configurator.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.DialogThrowableHandler;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.ThrowableHandlerIF;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WizardNavigator extends JPanel
                             implements ActionListener, WizardConstants
{

    private JButton back;               // Buttons
    private JButton next;
    private JButton cancel;
    private JButton help;
    private Box     buttonBox;
    private CardLayout cards;

    private JPanel cardPanel;           // Container for wizard panels
    private JPanel buttonPanel;         // Container for wizard buttons
    private JPanel substituteNavigationPanel; // Replaces the Next buttons, etc. if its useful.

    /**
     * panelList fixes the navigation order, while panelNames maps each panel object to the card
     * name it was added under. Lookups by name therefore scan the table.
     */
    private Vector       panelList  = new Vector();         // List of all panels
    private Hashtable    panelNames = new Hashtable();      // Maps panels to panel names
    private WizardPanel  currentPanel;                      // Currently visible panel
    private Properties   properties;                        // Properties used for running wizard
    private WizardConfigurator config;                      // Current configurator in use
    /**
     * Any exception raised while handling a button press goes to this handler instead of escaping
     * the event thread.
     */
    private ThrowableHandlerIF throwableHandler = new DialogThrowableHandler();

    public WizardNavigator(WizardConfigurator wc)
    {
        this(wc,null);
    }

    public WizardNavigator(WizardConfigurator wc, String properties_filename)
    {
        super(new BorderLayout());

        config = wc;

// Load the properties for this wizard
        properties =
            new WizardProperties(properties_filename).getProperties();

// Container for all of the wizard panels
        cardPanel = new JPanel();
        cards     = new CardLayout();
        cardPanel.setLayout(cards);

        // Panels reach panelList only through addPanel, so the configurator adds them during this
        // call. The first and last panels are then flagged so that enteringPanel disables Back and
        // Next on them. An empty list sets no flags, and no panel is current until something shows
        // one.
        config.setUpPanelList(this);
        if ( !(panelList.isEmpty()) ) {
            ((WizardPanel)panelList.firstElement()).setFirstPanel(true);
            ((WizardPanel)panelList.lastElement()).setLastPanel(true);
        }

        add(cardPanel,BorderLayout.CENTER);

// Setup buttons
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonBox   = Box.createHorizontalBox();

        // Labels come from the localized string table. setButtonTextDefaults reloads the same
        // keys.
        back = new JButton ( JCRMUtil.getNLSString("back") );
        back.addActionListener(this);
        buttonBox.add(back);

        next = new JButton ( JCRMUtil.getNLSString("next") );
        next.addActionListener(this);
        buttonBox.add(next);

        // A 10-pixel gap separates Cancel from Back and Next. setHelpAvailable adds a matching gap
        // before Help.
        buttonBox.add(Box.createHorizontalStrut(10));

        cancel = new JButton ( JCRMUtil.getNLSString("cancel") );
        cancel.addActionListener(this);
        buttonBox.add(cancel);

        buttonBox.setBackground(JCRMColorManager.getColor("desktop"));
        // Placing the box in the EAST slot keeps the buttons at the right edge of the bottom
        // strip.
        buttonPanel.add(buttonBox,BorderLayout.EAST);
        buttonPanel.setBorder(new EmptyBorder(5,5,5,5));

        buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.setBackground(JCRMColorManager.getColor("desktop"));
        add(buttonPanel,BorderLayout.SOUTH);

    }

    /**
     * Ending the wizard is left to the configurator. WizardAdvanceAction calls this when there is
     * no next panel.
     */
    public void terminate()
    {
        config.terminateAction(this);
    }

    /**
     * All three panel stores are cleared before the new configurator refills them, otherwise stale
     * cards and names would remain. The list must then hold at least one panel, because
     * firstElement throws NoSuchElementException on an empty Vector.
     */
    public void reset(WizardConfigurator wc)
    {
    // Reset the panels so that the navigator can be reused.
        config = wc;
        cardPanel.removeAll();
        panelList.removeAllElements();
        panelNames.clear();
        config.setUpPanelList(this);

        ((WizardPanel)panelList.firstElement()).setFirstPanel(true);
        ((WizardPanel)panelList.lastElement()).setLastPanel(true);
        // panelNames was just cleared, so the old current panel maps to no name and the first
        // panel's enteringPanel receives null.
        showPanel(getFirstPanel());
    }

    /**
     * Puts newPanel in the SOUTH slot in place of either a previous substitute or the button
     * panel. Passing null leaves the slot empty. The swap lasts only until the next panel change,
     * because both show paths call restoreDefaultNavigationPanel.
     */
    public void replaceDefaultNavigationPanel(JPanel newPanel)
    {
        if (substituteNavigationPanel != null && isAncestorOf(substituteNavigationPanel)) {
            remove(substituteNavigationPanel);
        }

        if (isAncestorOf(buttonPanel)) {
            remove(buttonPanel);
        }

        substituteNavigationPanel = newPanel;

        if (substituteNavigationPanel != null) {
            add(substituteNavigationPanel, BorderLayout.SOUTH);
        }
    }

    private void restoreDefaultNavigationPanel()
    {
        if (substituteNavigationPanel != null && isAncestorOf(substituteNavigationPanel)) {
            remove(substituteNavigationPanel);
        }

        if (!isAncestorOf(buttonPanel)) {
            add(buttonPanel, BorderLayout.SOUTH);
        }

        substituteNavigationPanel = null;
    }

    /**
     * The null checks let this run before the constructor has created the child panels.
     */
    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);
        if (cardPanel != null) {
            cardPanel.setOpaque(opaque);
        }
        if (buttonPanel != null) {
            buttonPanel.setOpaque(opaque);
        }
    }

    /**
     * Help is added only once, and later calls do nothing. Until then, index 4 in the button
     * setters is ignored.
     */
    public void setHelpAvailable()
    {
        if (help == null)
        {
            buttonBox.add(Box.createHorizontalStrut(10));
            help = new JButton ( JCRMUtil.getNLSString("help") );
            help.addActionListener(this);
            buttonBox.add(help);
        }
    }

    public String getProperty(String key)
    {
        return properties.getProperty( key );
    }

    public boolean getBooleanProperty(String key)
    {
        // new Boolean(String) is true only for "true" in any letter case. A missing key gives null
        // and so gives false.
        return new Boolean(properties.getProperty(key)).booleanValue();
    }

    public void setProperty(String key, String value)
    {
        // Properties is a Hashtable, so a null key or value throws NullPointerException.
        properties.put( key, value );
    }

    /**
     * The name becomes the CardLayout card name and the key that getPanelByName and
     * showPanelByName look up.
     */
    public void addPanel(WizardPanel p, String pname)
    {
        cardPanel.add(p, pname);
        panelList.addElement( p );
        panelNames.put( p, pname );
    }

    /**
     * Button codes are 1 back, 2 next, 3 cancel and 4 help, the same as in setButtonFocus and
     * setButtonText. Any other value is ignored.
     */
    public void setButtonEnabled(int button, boolean enabled)
    {
        switch (button)
        {
        case 1: // back
            back.setEnabled(enabled);
            break;
        case 2: // next
            next.setEnabled(enabled);
            break;
        case 3: // cancel
            cancel.setEnabled(enabled);
            break;
        case 4: // help
            if (help != null)
                help.setEnabled(enabled);
            break;
        }
    }

    public void setButtonFocus(int button)
    {
        switch (button)
        {
        case 1: // back
            back.grabFocus();
            break;
        case 2: // next
            next.grabFocus();
            break;
        case 3: // cancel
            cancel.grabFocus();
            break;
        case 4: // help
            if (help != null)
                help.grabFocus();
            break;
        }
    }

    public void setButtonText(int button, String text)
    {
        switch (button)
        {
        case 1: // back
            back.setText(text);
            break;
        case 2: // next
            next.setText(text);
            break;
        case 3: // cancel
            cancel.setText(text);
            break;
        case 4: // help
            if (help != null)
                help.setText(text);
            break;
        }
    }

    /**
     * WizardPanel.enteringPanel calls this, so labels changed by one panel return to their
     * defaults when another panel is shown.
     */
    public void setButtonTextDefaults()
    {
        next.setText( JCRMUtil.getNLSString("next") );
        back.setText( JCRMUtil.getNLSString("back") );
        cancel.setText( JCRMUtil.getNLSString("cancel") );
        if (help != null)
        {
            help.setText( JCRMUtil.getNLSString("help") );
        }
    }

    /**
     * A null panel is ignored, which is how Back on the first panel or Next on the last does
     * nothing. No exit check happens here, so callers must run exitingPanel first.
     */
    protected void showPanel(WizardPanel p)
    {

        if (p != null) {
            // The previous name must be read before currentPanel is overwritten.
            String prevPanelName = (currentPanel == null) ? null: (String)panelNames.get(currentPanel);
            currentPanel = p;
            restoreDefaultNavigationPanel();
            cards.show(cardPanel, (String)panelNames.get(currentPanel));
            // The configurator is notified only after the panel has set its button states and
            // started its enter actions.
            currentPanel.enteringPanel(prevPanelName);
            config.panelChanged(this);
            // Relayout and repaint are forced because the bottom navigation area may have just
            // been swapped back.
            this.invalidate();
            this.validate();
            this.repaint();
            currentPanel.initFocus();
        }
    }

    /**
     * Jumps to any named panel. With doExitActions true, the current panel's exitingPanel can veto
     * the move, and currentPanel must be non-null. With false, the exit step is skipped entirely.
     * An unknown name does nothing.
     */
    public void showPanelByName(String nextPanelName, boolean doExitActions)
    {
        WizardPanel nextPanel = getPanelByName(nextPanelName);

        if (nextPanel != null
            && ( (doExitActions && currentPanel.exitingPanel( nextPanelName )) || doExitActions == false) )
        {
            String prevPanelName = (currentPanel == null) ? null: (String)panelNames.get(currentPanel);
            currentPanel = nextPanel;
            restoreDefaultNavigationPanel();
            cards.show(cardPanel, nextPanelName);
            currentPanel.enteringPanel(prevPanelName);
            config.panelChanged(this);
            this.invalidate();
            this.validate();
            this.repaint();
            currentPanel.initFocus();
        }
    }


    /**
     * Scans every mapping and returns the panel whose name equals the argument, or null if none
     * does, including for a null name. If two panels share a name, Hashtable enumeration order
     * decides which one is returned.
     */
    public WizardPanel getPanelByName(String nextPanelName)
    {
        WizardPanel panel = null;
        String      panelName;

        for (Enumeration panels = panelNames.keys();panels.hasMoreElements();) {
            panel       = (WizardPanel)panels.nextElement();
            panelName   = (String)panelNames.get(panel);
            if (panelName.equals(nextPanelName)) {
                break;
            }

            // Clearing the variable on every miss makes a loop that ends without a match return
            // null instead of the last panel examined.
            panel = null;
        }

        return panel;
    }

//---------------------------------------------------------------------------
//  Navigator actions
//---------------------------------------------------------------------------
    public WizardPanel getFirstPanel()
    {
        return (panelList.size() > 0) ? (WizardPanel)panelList.firstElement() : null;
    }

    public String getFirstPanelName()
    {
        WizardPanel first = getFirstPanel();
        return (first == null ? null : (String)panelNames.get(first));
    }


    public WizardPanel getPreviousPanel()
    {
        // With the current panel at index 2, this returns element 1; with it at index 0, it
        // returns null. It relies on currentPanel being in the list, since indexOf gives -1
        // otherwise and elementAt(-2) throws.
        int index = panelList.indexOf(currentPanel);

        return (index == 0) ? null : (WizardPanel)panelList.elementAt(--index);
    }

    public String getPreviousPanelName()
    {
        WizardPanel prev = getPreviousPanel();
        return (prev == null ? null : (String)panelNames.get(prev));
    }

    public WizardPanel getCurrentPanel()
    {
        return currentPanel;
    }

    public String getCurrentPanelName()
    {
        return (String)panelNames.get(currentPanel);
    }

    public WizardPanel getNextPanel()
    {
        // With three panels and the current one at index 2, index equals size-1 and the result is
        // null. Before any panel is shown, indexOf gives -1, so a non-empty list returns its first
        // panel.
        int index = panelList.indexOf(currentPanel);
        return (index == panelList.size()-1
          ? null : (WizardPanel)panelList.elementAt(++index));
    }

    public String getNextPanelName()
    {
        WizardPanel next = getNextPanel();
        return (next == null ? null : (String)panelNames.get(next));
    }

    public WizardPanel getLastPanel()
    {
        return (panelList.size() > 0) ? (WizardPanel)panelList.lastElement() : null;
    }

    public String getLastPanelName()
    {
        WizardPanel last = getLastPanel();
        return (last == null ? null : (String)panelNames.get(last));
    }


    /********************************************************
     * Handles the back, next, cancel and help buttons.
     *
     * @param ae the event we are processing
     *
     *******************************************************/
    public void actionPerformed(ActionEvent ae)
    {
        try {
            ae.getActionCommand();
            Object source = ae.getSource();

            // Back and Next both let the current panel veto the move through exitingPanel, passing
            // the destination name. showPanel ignores a null destination at either end of the
            // list.
            if ( source.equals(back) ) {                                        /* Back */
                if ( getCurrentPanel().exitingPanel(getPreviousPanelName()) )
                    showPanel(getPreviousPanel());
            } else if ( source.equals(next) ) {                                 /* Next */
                if ( getCurrentPanel().exitingPanel(getNextPanelName()) )
                    showPanel(getNextPanel());
            } else if ( source.equals(cancel) ) {                     /* Cancel */
                // Cancel works in two steps: the configurator first confirms, then the panel's
                // cancel actions start and the configurator commits the cancel.
                if ( config.cancelConfirmAction(this) )
                {
                    getCurrentPanel().cancellingPanel();
                    config.cancelCommitAction(this);
                }
            } else if ( source.equals(help) ) {                                 /* Help */
                config.helpAction(this);
            }
        } catch (Exception ex ) {
            throwableHandler.handleException(ex);
        }

    }

}
