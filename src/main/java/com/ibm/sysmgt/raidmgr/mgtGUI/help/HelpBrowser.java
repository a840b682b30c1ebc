/*
 * A help panel with a toolbar above a card panel of named HTML views; it keeps back and forward
 * history across those views. Whenever a view reports that it loaded a new page, show pushes the
 * page being left onto the back stack and clears the forward stack. back and next move entries
 * between the two stacks, and each entry pairs a URL with the view that showed it. URLs flagged as
 * not cached go into a list and are never pushed into history. The panel listens to its default
 * HTML pane, so link clicks feed show, Alt+arrow keys feed back/next, and page-load events drive
 * the provider's loading flag.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HelpBrowser extends JPanel implements HelpBrowserIntf {
    /**
     * DEFAULT names the card of the built-in HTML pane and is the fallback for unknown names.
     * CURRENT is a reserved name that getViewForName resolves to whichever view is showing.
     */
    public static String DEFAULT = "default";
    public static String CURRENT = "current";
    /**
     * The stacks hold HelpURL entries.
     */
    private Stack backURLs;
    private Stack nextURLs;
    private HelpToolBar toolbar;
    private HelpProviderIntf provider;
    private Hashtable htmlViews;
    private JPanel cardPanel;
    private CardLayout cardLayout;
    private HTMLViewIntf currentView;
    /**
     * Holds the URLs of pages shown from HelpURLs whose cache flag was off. Every push onto either
     * history stack checks this list first.
     */
    private Vector noCacheURLs;

    public HelpBrowser(HelpProviderIntf provider) {
        super();
        this.provider = provider;
        htmlViews = new Hashtable(8);
        noCacheURLs = new Vector();
        setLayout(new BorderLayout());
        backURLs = new Stack();
        nextURLs = new Stack();
        toolbar = new HelpToolBar(this);
        // Called before any page is shown, so back and next start disabled on the empty stacks.
        updateToolBar();
        add(toolbar, BorderLayout.NORTH);

        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        add(cardPanel, BorderLayout.CENTER);

        //add our default view (HTML) as a 'default' card
        HTMLScrollPane htmlPane = new HTMLScrollPane(this, this, this);
        // The pane receives this panel as its hyperlink, key and property-change listener, which
        // is how its events reach the methods below.
        htmlPane.setPreferredSize(new Dimension(480, 180));
        addView(htmlPane, DEFAULT);
        // currentView is null until this call, and show, back, next and print all read it, so the
        // constructor must make it.
        switchToView(htmlPane);
        setBorder(new LineBorder(HelpSystem.getHelpColor(), 5));
    }

    /**
     * Returns false when there is no current view or it is not a Component. Otherwise it forwards
     * to the view and reports true whatever the view returns.
     */
    public boolean initFocus() {
        //send the inner view the init focus message
        if ((currentView != null) && (currentView instanceof Component)) {
            currentView.initFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only JComponents are accepted because each view becomes a card in the card panel under the
     * given name.
     */
    public void addView(HTMLViewIntf component, String name) {
        if (! (component instanceof JComponent)) {
            throw new IllegalArgumentException("Only JComponents may be added to a HelpBrowser");
        }
        htmlViews.put(name, component);
        cardPanel.add( (JComponent)component, name);
    }

    /**
     * Reverse lookup by identity. A view that was never registered maps to DEFAULT, so the default
     * card is shown even though currentView is set to that view.
     */
    private String getNameForView(HTMLViewIntf view) {

        for (Enumeration e = htmlViews.keys(); e.hasMoreElements(); ) {
            String name = (String)e.nextElement();
            if (view == htmlViews.get(name)) {
                return name;
            }
        }
        return DEFAULT; //fall it into its default view category
    }

    /**
     * CURRENT is matched ignoring case. Any name not in the map falls back to the default view.
     */
    private HTMLViewIntf getViewForName(String name) {
        if (name.equalsIgnoreCase(CURRENT))
            return currentView;
        Object obj = htmlViews.get(name);
        return (obj != null) ? (HTMLViewIntf)obj : (HTMLViewIntf)htmlViews.get(DEFAULT);
    }

    private void switchToView(HTMLViewIntf view) {
        if (currentView == view) {
            return;
        }
        cardLayout.show(cardPanel, getNameForView(view));
        currentView = view;
    }

    /**
     * Example: while page A shows, a new page loads in the default view. A is pushed with its old
     * view, the forward stack is cleared, and the card switches. If the view returns false (same
     * page or failed load), history is left alone, but the close button is still enabled for a
     * non-null URL.
     */
    public void show(HelpURL newURL) {
        //first, determine if the new URL should be added to the noCacheURLs list
        if (!newURL.getCache()) {
            if (!noCacheURLs.contains(newURL)) {
                noCacheURLs.addElement(newURL.getURL());
            }
        }

        // Read before view.show replaces it. The back entry pairs this URL with the old view even
        // when the new page opens in a different view.
        URL currentURL = currentView.getURL();
        HTMLViewIntf view = getViewForName(DEFAULT);
        // An explicit view object wins over a view name; with neither, the default view is used.
        if (newURL.specifiesView()) {
            if (newURL.getView() != null) {
                view = newURL.getView();
            } else {
              view = getViewForName(newURL.getViewName());
            }
        }
        if (view.show(newURL.getURL())) {
            nextURLs.removeAllElements();
            if (currentURL != null) {
                if (! noCacheURLs.contains(currentURL)) {
                    backURLs.push(new HelpURL(currentURL, currentView));
                }
            }
            switchToView(view);
            updateToolBar();
        }
        //also, whenever something has been set at all, enable the close button
        if (newURL.getURL() != null) {
            // Slot 4 is the close button.
            toolbar.setEnabled(4, true);
        }
    }

    /**
     * Loads into the current view without switching cards, with the same history rules as the
     * HelpURL form.
     */
    public void show(URL newURL) {
        URL currentURL = currentView.getURL();
        if (currentView.show(newURL)) {
            nextURLs.removeAllElements();
            if (currentURL != null)
                if (! noCacheURLs.contains(currentURL)) {
                    backURLs.push(new HelpURL(currentURL, currentView));
            }
            updateToolBar();
        }
        //also, whenever something has been set at all, enable the close button
        if (newURL != null) {
            toolbar.setEnabled(4, true);
        }
    }

    /**
     * Each view shown null drops its page; HTMLScrollPane builds a fresh pane. The no-cache list
     * is kept.
     */
    public void reset() {
        //go through all the HTMLViews and tell them to go show (null)
        //as a URL
        for (Enumeration e = htmlViews.elements(); e.hasMoreElements(); ) {
            ((HTMLViewIntf)e.nextElement()).show( (URL)null);
        }
        backURLs.removeAllElements();
        nextURLs.removeAllElements();
        updateToolBar();
    }
    /**
     * Slot 1 (back) and slot 2 (next) are enabled only while their stacks hold entries.
     */
    private void updateToolBar() {
        toolbar.setEnabled(1, !backURLs.isEmpty());
        toolbar.setEnabled(2, !nextURLs.isEmpty());
    }
    /* Methods that make up the callbacks for the HelpToolBar */
    public void back() {
        // Example: with back stack [A] while on B, B is pushed onto the next stack, A is popped
        // and reshown in its recorded view, and the back button disables. The view's show result
        // is ignored.
        if (!backURLs.isEmpty()) {
            //Push current URL onto the next stack
            if (! noCacheURLs.contains(currentView.getURL())) {
                nextURLs.push(new HelpURL(currentView.getURL(), currentView));
            }

            HelpURL helpURL = (HelpURL)backURLs.pop();
            helpURL.getView().show(helpURL.getURL());
            switchToView(helpURL.getView());
            updateToolBar();
        }
    }
    /**
     * Mirrors back, moving the current page to the back stack and replaying the top forward entry.
     */
    public void next() {
        if (!nextURLs.isEmpty()) {
            //Push current URL onto the previous stack
            if (!noCacheURLs.contains(currentView.getURL())) {
                backURLs.push(new HelpURL(currentView.getURL(), currentView));
            }

            HelpURL helpURL = (HelpURL)nextURLs.pop();
            helpURL.getView().show(helpURL.getURL());
            switchToView(helpURL.getView());
            updateToolBar();
        }
    }
    /**
     * The close button stays disabled until a later show with a non-null URL turns it back on.
     */
    public void close() {
        provider.deactivateHelp();

        //also, when Help closes, disable the close button
        toolbar.setEnabled(4, false);
    }
    public void print() {
        // The provider's loading flag brackets the print call, which runs the page and print
        // dialogs before returning.
        provider.setHelpLoading(true);
        currentView.print(provider.getFrame());
        provider.setHelpLoading(false);
    }
    /**
     * Only writes a message to standard output.
     */
    public void detach() {
        System.out.println("Detach!");
    }

    //Methods from HyperlinkListener Interface
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Frame links go to the document. Non-http URLs are shown directly. "#anchor" descriptions
        // are rebuilt against the current page, and other descriptions are loaded as URLs, or
        // under the launching host's /help/ path in applet mode.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
            if (e instanceof HTMLFrameHyperlinkEvent) {
                //check to see if it's a link to a frame and act accordingly
                HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
                HTMLDocument doc = (HTMLDocument)pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
              } else {
                  // A null URL goes to the else branch, where only the description is used.
                  if ((e.getURL() != null) &&(e.getURL().getProtocol().toLowerCase().startsWith("http")) == false) {
                      show(e.getURL());                                         //non-http link, e.g. a local html file
                  }
                  else {
                      if ((e.getDescription() != null) && (e.getDescription().startsWith("#"))) {
                          //anchor in the current page: strip any old anchor and append the new one
                          URL currentPage =  pane.getPage();
                          String urlString = currentPage.toString();
                          // Example: page "file:/h/a.html#old" with description "#new" is cut to
                          // "file:/h/a.html" and becomes "file:/h/a.html#new".
                          if (urlString.indexOf('#') > 0) {
                              urlString = urlString.substring(0, (urlString.indexOf('#')));
                          }
                          urlString = new StringBuffer(urlString).append(e.getDescription()).toString();
                          try {
                              show(new URL(urlString));
                          } catch (java.net.MalformedURLException ex) {
                              JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
                          }
                      }else {
                          if ((e.getDescription() != null) && (e.getDescription().length() > 0)) {
                              URL currentPage =  pane.getPage();
                              if (currentPage != null) {
                                  // show pushes the current page onto the back stack itself once
                                  // the new page loads.
                                  nextURLs.removeAllElements();
                                  // Forward history is dropped as soon as the link is clicked,
                                  // before it is known whether the load succeeds.
                                  updateToolBar();
                              }
                              try {
                                  if(JCRMUtil.isAppletMode() == false) {
                                    show(new URL(e.getDescription()));
                                  }
                                  else {
                                    show(new URL(new StringBuffer("http://").append(JCRMUtil.getLaunchingHost()).append(":").append(JCRMUtil.getWebServerPort()).append("/help/").append(e.getDescription()).toString()));
                                  }
                              } catch (MalformedURLException ex) {
                                  JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
                              }
                          }
                      }

                  }

            }
        }
    }

    //Methods from KeyListener Interface
    public void keyPressed(KeyEvent e) {
        // Alt+Right goes forward and Alt+Left goes back; all other keys are ignored.
        if (e.isAltDown()) {
            if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                next();
            } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                back();
            }
        }
    }

    public void keyReleased(KeyEvent e) {
        //NO-OP
    }

    public void keyTyped(KeyEvent e) {
        //NO-OP
    }

    //Methods of PropertyChangeListener Interface
    //Right now only looking for document loading/loaded
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        // A "document" change marks the start of loading and a "page" change marks its end.
        if (evt.getPropertyName().equals("document")) {
            provider.setHelpLoading(true);
        } else if (evt.getPropertyName().equals("page")) {
            provider.setHelpLoading(false);
        }
    }

}
