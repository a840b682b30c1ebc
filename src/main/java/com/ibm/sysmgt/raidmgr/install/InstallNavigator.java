/*
 * Builds a wizard-style internal frame that shows install panels one at a time in a CardLayout,
 * with Back, Next and Exit buttons along the bottom. ConfigNavigator.setUpPanelList registers the
 * panels through addPanel during construction. After that the first and last panels are flagged
 * and the first one is shown. Back and Next first ask the current panel's exitingPanel whether it
 * may be left, then step one place in registration order through showPanel, which switches the
 * card and calls the new panel's enteringPanel.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class InstallNavigator extends JInternalFrame implements ActionListener
 {
    /**
     * These labels also serve as action commands: a JButton with no explicit command reports its
     * text, so actionPerformed compares against these same strings.
     */
    String BACK = JCRMUtil.getNLSString("back");
    String NEXT = JCRMUtil.getNLSString("next");
    String EXIT = JCRMUtil.getNLSString("fileExit");

    JButton back;
    JButton next;
    JButton exit;

    private CardLayout cards;

    private JPanel cardPanel;


    private Vector panelList = new Vector();
    private Hashtable  panelNames = new Hashtable();
    private InstallPanel currentPanel = null;


    public InstallNavigator()
    {
        // Resizable and maximizable but neither closable nor iconifiable, so the frame has no
        // close control of its own.
        super(JCRMUtil.getNLSString("installWelcome"), true, false, true, false);


        getContentPane().setLayout(new BorderLayout());

        cardPanel = new JPanel();
        cards = new CardLayout();
        cardPanel.setLayout(cards);

        // At least one panel must be registered by now, because firstElement and lastElement throw
        // on an empty Vector. With exactly one panel it is both first and last, so Back and Next
        // are both disabled.
        ConfigNavigator.setUpPanelList(this);

        ((InstallPanel)panelList.firstElement()).setFirstPanel(true);
        ((InstallPanel)panelList.lastElement()).setLastPanel(true);

        getContentPane().add(cardPanel, BorderLayout.CENTER);


        JPanel buttonPanel = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        buttonPanel.setLayout(gridbag);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;

        // make it so that a component is last in a row
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Center the buttons in the button panel
        c.anchor = GridBagConstraints.CENTER;

        Box button_box = Box.createHorizontalBox();

        // Enter on a focused button sends that button's label to actionPerformed, as a click
        // would. If no button has focus, the command is an empty string, which matches no branch
        // there, and the event is not consumed.
        KeyAdapter myKeyAdapter = new KeyAdapter()
        {
            public void keyPressed (KeyEvent e)
            {
                if (e.getKeyCode() == e.VK_ENTER)
                {
                    String command = "";

                    if (back.hasFocus())
                    {
                        command = BACK;
                        e.consume();
                    }
                    else if (next.hasFocus())
                    {
                        command = NEXT;
                        e.consume();
                    }
                    else if  (exit.hasFocus())
                    {
                        command = EXIT;
                        e.consume();
                    }

                    actionPerformed(new ActionEvent(e.getSource(), e.getID(), command));
                }
            }
        };

        back = new JButton(BACK);
        back.addActionListener(this);
        back.addKeyListener(myKeyAdapter);
        button_box.add(back);
        button_box.add(Box.createHorizontalStrut(10));


        next = new JButton(NEXT);
        next.addActionListener(this);
        next.addKeyListener(myKeyAdapter);
        button_box.add(next);
        button_box.add(Box.createHorizontalStrut(50));
   
        exit = new JButton(EXIT);
        exit.addActionListener(this);
        exit.addKeyListener(myKeyAdapter);
        button_box.add(exit);

        gridbag.setConstraints(button_box, c);
        buttonPanel.add(button_box);
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Showing the first panel triggers its enteringPanel, which disables Back. pack then sizes
        // the frame from getPreferredSize.
        showPanel(this.getFirstPanel());
        pack();
    }


    /**
     * The panel-to-name map is how showPanel finds the card, so a panel can only be shown after it
     * has been added here.
     */
    public void addPanel(InstallPanel p, String pname)
    {
        cardPanel.add(p, pname);
        panelList.addElement(p);
        panelNames.put(p, pname);
    }


    public void enableBackButton(boolean enabled)
    {
        back.setEnabled(enabled);
    }


    public void enableNextButton(boolean enabled)
    {
        next.setEnabled(enabled);
    }


    /**
     * A null panel is ignored, so Back on the first panel or Next on the last leaves the view
     * unchanged. Re-validating lays out the new card before enteringPanel updates the buttons.
     */
    public void showPanel(InstallPanel p)
    {
        if (p != null)
        {
            currentPanel = p;
            cards.show(cardPanel, (String)panelNames.get(currentPanel));
            this.invalidate();
            this.validate();

            // notify the new panel that it is entering the view so it may
            // initialize itself
            currentPanel.enteringPanel();
        }
    }


    public InstallPanel getFirstPanel()
    {
        return ((panelList.size() > 0 ) ? (InstallPanel)panelList.firstElement() : null);
    }


    /**
     * Returns null at index 0, which showPanel treats as no move.
     */
    public InstallPanel getPreviousPanel()
    {
        int index = panelList.indexOf(currentPanel);
        return ((index == 0) ? null : (InstallPanel)panelList.elementAt(index - 1));
    }


    public InstallPanel getCurrentPanel()
    {
        return currentPanel;
    }


    /**
     * With four panels, an index of 3 equals size minus 1, so this returns null.
     */
    public InstallPanel getNextPanel()
    {
        int index = panelList.indexOf(currentPanel);
        return ((index == panelList.size() - 1) ? null : (InstallPanel)panelList.elementAt(index + 1));
    }


    public InstallPanel getLastPanel()
    {
        return ((panelList.size() > 0 ) ? (InstallPanel)panelList.lastElement() : null);
    }


    /**
     * Both Back and Next call exitingPanel before moving, so exit actions start even when there is
     * no neighbour to move to. Exit ends the JVM with status -1 without any check.
     */
    public void actionPerformed(ActionEvent ae)
    {
        String command = ae.getActionCommand();

        if (command.equals(BACK))
        {
             // if we are allowed to leave the current page then do so
             if (getCurrentPanel().exitingPanel())
             {
                showPanel(getPreviousPanel());
             }
        }
        else if (command.equals(NEXT))
        {
            // if we are allowed to leave the current page then do so
            if (getCurrentPanel().exitingPanel())
            {
                showPanel(getNextPanel());
            }
        }
        else if (command.equals(EXIT))
        {
            System.exit(-1);
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(800,600);
    }
}
