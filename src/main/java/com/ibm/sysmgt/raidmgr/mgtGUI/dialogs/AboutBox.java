package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AboutBox extends CenteredDialog implements ActionListener
{
    /**
     * Also used as the negative restart offset in doScroll, so the text re-enters from the bottom
     * edge of the viewport.
     */
    private static final int VIEWPORT_HEIGHT = 140;
    private static final int VIEWPORT_WIDTH = 400;
    private static final int INITIAL_SCROLL_DELAY = 4000;  // delay before starting scroll (ms)
    private static final int SCROLL_DELAY = 50;     // delay between scroll events (ms)

    Launch launch;
    Timer timer;

    private JTextPane text;
    private JScrollPane copyright_panel;
    /**
     * Y coordinate of the viewport's view position in pixels. It starts at 0 and goes negative
     * after each wrap.
     */
    private int scrollPosition = 0;

    //Construct the dialog
    public AboutBox(Launch launch){
        super(launch, JCRMUtil.makeNLSString( "aboutBoxName", null), true);
        this.launch = launch;
        setUpGUI();
    }

    //Construct the dialog
    public AboutBox(JFrame frame){
        // This constructor leaves launch null, which disables the control-click debug path.
        super(frame, JCRMUtil.makeNLSString( "aboutBoxName", null), true);
        setUpGUI();
    }

    private void setUpGUI(){
        //create the content pane
        JPanel contents = new JPanel();
        setContentPane(contents);
        contents.setLayout(new BorderLayout());
        contents.setBorder(new EtchedBorder());
        contents.setRequestFocusEnabled(false);

        //create the north panel with the header
        JPanel top_panel = new JPanel();
        JLabel banner = new JLabel(JCRMImageIcon.getIcon("oem/about.gif"));
        top_panel.add(banner);

        //create text pane
        text = new JTextPane(){
            // Override so dialog doesn't think that this component is the top focusable
            // component.  Without this, the text pane will receive focus, and we don't want.
            public boolean isFocusCycleRoot(){
                return false;
            }
        };
        // Matching the panel background makes the read-only pane look like part of the dialog
        // rather than an input field.
        text.setBackground(contents.getBackground());
        text.setEditable(false);

        // create text that goes in text pane
        String sep = System.getProperty("line.separator");
        StringBuffer capabilities = new StringBuffer();
        capabilities.append(JCRMUtil.getNLSString("aboutCapability1")).append(sep).append(sep);
        capabilities.append(JCRMUtil.getNLSString("aboutCapability2")).append(sep).append(sep);
        capabilities.append(JCRMUtil.getNLSString("aboutCapability3")).append(sep).append(sep).append(sep);

        // set attributes for capabilities string in text pane
        SimpleAttributeSet capabilitiesAttrs = new SimpleAttributeSet();
        StyleConstants.setAlignment(capabilitiesAttrs, StyleConstants.ALIGN_CENTER);
        StyleConstants.setForeground(capabilitiesAttrs, Color.blue.darker());
        StyleConstants.setFontFamily(capabilitiesAttrs, "SansSerif");
        StyleConstants.setFontSize(capabilitiesAttrs, 18);

        // create copyright string
        StringBuffer copyright = new StringBuffer();
        copyright.append(JCRMUtil.getNLSString("aboutBoxString3")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutBoxString4")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutBoxString5")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutBoxString6")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutBoxString7")).append(sep).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutRSA1")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutRSA2")).append(sep).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutApache1")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutApache2")).append(sep).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutICU1")).append(sep);
        copyright.append(JCRMUtil.getNLSString("aboutICU2")).append(sep);

        // set attributes for copyright string in text pane
        SimpleAttributeSet copyrightAttrs = new SimpleAttributeSet();
        StyleConstants.setAlignment(copyrightAttrs, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(copyrightAttrs, "SansSerif");

        // insert text into text pane
        try{
            Document doc = text.getDocument();
            text.setParagraphAttributes(capabilitiesAttrs, true);
            doc.insertString(doc.getLength(), capabilities.toString(), capabilitiesAttrs);
            text.setParagraphAttributes(copyrightAttrs, true);
            doc.insertString(doc.getLength(), copyright.toString(), copyrightAttrs);
            // Resets the caret to the start so the pane is not left positioned at the end of the
            // inserted text.
            text.setCaretPosition(0);
        }
        catch (BadLocationException e){
            e.printStackTrace();
        }

        // Scrollbars are disabled, so the only movement comes from the timer calling doScroll.
        copyright_panel = new JScrollPane(text,
                                                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        copyright_panel.setPreferredSize(new Dimension(VIEWPORT_WIDTH, VIEWPORT_HEIGHT));
        copyright_panel.setViewportBorder(null);
        copyright_panel.setBorder(null);
        // Backing-store mode buffers the view, which suits the 20-per-second one-pixel repaints.
        copyright_panel.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        //create the south panel status
        Box box = Box.createHorizontalBox();
        box.add(Box.createRigidArea(new Dimension(38, 60)));
        box.add(Box.createHorizontalGlue());
        // The version label comes from the aboutBoxString2 template filled with JCRM_USER_VERSION.
        Object[] args = new Object[]{ new String(Constants.JCRM_USER_VERSION) };
        String versionString = JCRMUtil.makeNLSString("aboutBoxString2", args);
        JLabel status = new JLabel(versionString);
        status.setFont(new Font("SansSerif", Font.PLAIN, 14));
        box.add(status);
        box.add(Box.createHorizontalGlue());
        box.add(getOKButton());
        box.add(Box.createHorizontalStrut(20));
        //add components
        contents.add(top_panel, BorderLayout.NORTH);
        contents.add(copyright_panel, BorderLayout.CENTER);
        contents.add(box,BorderLayout.SOUTH);


        // set accessibility text
        text.getAccessibleContext().setAccessibleName(
            new StringBuffer().append(versionString).append(copyright.toString()).toString());

        pack();
        // DISPOSE_ON_CLOSE makes a window close fire windowClosed, which stops the timer.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);

        getOKButton().addActionListener( this);

        // Together with the text pane's focus override, this keeps keyboard focus on OK so the
        // default key closes the dialog.
        addFocusListener( new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                getOKButton().setSelected(true);
                getOKButton().requestFocus();
            }
        });

        addWindowListener ( new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // The dialog itself is the timer's listener, so each tick arrives at
                // actionPerformed with the timer as source. The first tick comes after 4000 ms,
                // and later ticks every 50 ms.
                timer = new Timer(SCROLL_DELAY, AboutBox.this);
                timer.setInitialDelay(INITIAL_SCROLL_DELAY);
                timer.start();
            }

            public void windowClosed(WindowEvent e) {
                timer.stop();
            }
        });

        // add mouselistener.  Clicking with control key on logo allows debug mode to be turned on
        banner.addMouseListener ( new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.isControlDown()) {
                    // Only the Launch constructor sets launch, so a frame-built About box ignores
                    // control-clicks.
                    if (launch != null) {
                        launch.setDebugMode(true);
                        dispose();
                    }
                }
            }
        });
    }

    /**
     * Any source other than the OK button, meaning timer ticks, advances the scroll. Disposing
     * here leads to windowClosed, which stops the timer.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == getOKButton())
            dispose();
        else
            doScroll();
    }

    /**
     * Advances one pixel per tick until the whole preferred height has passed. It then jumps to
     * minus the viewport height so the text scrolls in again from below.
     */
    private void doScroll() {
        // Example: with a preferred height of 600, the wrap happens after 600 ticks (30 s at 50
        // ms). Position -140 then needs 140 ticks (7 s) before the text's top reaches the
        // viewport's top.
        if (scrollPosition >= text.getPreferredSize().height) {
            scrollPosition = -VIEWPORT_HEIGHT;
            copyright_panel.getViewport().setViewPosition(new Point(0, scrollPosition));
        }
        else
            scrollPosition++;

        // A negative y shifts the text down inside the viewport, leaving blank space above it.
        copyright_panel.getViewport().setViewPosition(new Point(0, scrollPosition));
    }

}
