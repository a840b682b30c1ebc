/*
 * Shows, in a modal dialog, the description of the item selected in a JList whose elements are
 * ProblemListItem objects, and lets the user step through that list. The Previous and Next buttons
 * move the list's own selection by one row. displayEvent then reloads the text area from the newly
 * selected element, and enableButtons works out which of the two buttons can still move. The
 * selection lives only in the passed-in list, so stepping here also moves the highlight in any
 * view that shows that list. Close hides and disposes the dialog.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ClusterErrorInfoDialog extends CenteredDialog implements ListSelectionListener {
    private JTextArea descriptionArea;
    private JButton closeButton;
    private JCRMTroubleshootButton helpButton;
    private JButton nextButton;
    private JButton prevButton;
    /**
     * Shared with the anonymous listeners. When it is null, the constructor shows nothing and the
     * navigation methods and enableButtons return at once.
     */
    JList problemList;

    public ClusterErrorInfoDialog(JList details) {
        super(JCRMDialog.getFrameForComponent(details), JCRMUtil.getNLSString("clusterSetupErrorDetail"));
        problemList = details;

        // Being modal, the dialog blocks the caller of setVisible(true) until Close disposes it.
        setModal(true);
        addWindowListener(new WindowAdapter() {
            public void WindowClosing(WindowEvent evt) {
                problemList.getSelectionModel().removeListSelectionListener(ClusterErrorInfoDialog.this);
            }
        });

        JPanel dialogContentPane = new JPanel()
        {

            // A fixed 10-pixel margin on every side keeps the label, text area and buttons off the
            // dialog edges.
            public Insets getInsets() {
                return new Insets(10, 10, 10, 10);
            }
        };
        dialogContentPane.setLayout(new BorderLayout());
        setContentPane(dialogContentPane);

        JLabel descriptionLabel = new JLabel(JCRMUtil.getNLSString("eventViewerDescription"));

        descriptionLabel.setHorizontalTextPosition(JLabel.LEFT);
        getContentPane().add(descriptionLabel, BorderLayout.NORTH);

        descriptionArea = new JTextArea(5, 40);
        descriptionArea.setName("descriptionArea");
        descriptionArea.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        // Giving the read-only area the dialog's background makes it read as part of the panel
        // rather than as an input field.
        descriptionArea.setBackground(getBackground());
        descriptionArea.setEditable(false);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionLabel.setLabelFor(descriptionArea);
        getContentPane().add(new JScrollPane(descriptionArea), BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel()
        {
            public Insets getInsets() {
                return new Insets(10, 40, 5, 5);
            }
        };
        // Because the row count is nonzero, GridLayout ignores the column argument, so the four
        // buttons get four equal-width cells in one row with 5-pixel horizontal gaps.
        buttonPanel.setLayout(new GridLayout(1, 5, 5, 10));
        buttonPanel.add(getcloseButton());
        buttonPanel.add(getprevButton());
        buttonPanel.add(getnextButton());
        // This call creates helpButton. The F1 key adapter registered further down reads the field
        // directly and would find it null if this line came later.
        buttonPanel.add(gethelpButton());

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // One listener serves all three buttons and branches on the event source; the getters
        // return cached instances, so the identity comparison matches.
        ActionListener buttonListner = new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (e.getSource() == (getcloseButton())) {
                    setVisible(false);
                    dispose();
                } else if (e.getSource() == (getprevButton())) {
                    previousEvent();
                } else if (e.getSource() == (getnextButton())) {
                    nextEvent();
                }
            }

        };

        // F1 pressed on the dialog goes to the troubleshoot button's key adapter, even though that
        // button itself is left disabled.
        addKeyListener(helpButton.getF1KeyAdapter());
        getcloseButton().addActionListener(buttonListner);
        getprevButton().addActionListener(buttonListner);
        getnextButton().addActionListener(buttonListner);

        addFocusListener(new FocusAdapter() {

            // Whenever the dialog window itself gains focus, focus is passed on to Close, so
            // keyboard activation lands on Close.
            public void focusGained(FocusEvent e) {
                getcloseButton().requestFocus();
            }
        });

        // Display the details of the selected item
        if (problemList != null) {
            // With no selection, getSelectedIndex returns -1, which displayEvent rejects, so the
            // text area stays empty.
            displayEvent(problemList.getSelectedIndex());
        }

        // Set the initial conditions (enabling/disabling of buttons)
        enableButtons();
        // Packing after the text and button states are set sizes the window around the 5-row by
        // 40-column text area, the label and the button row.
        pack();

    }

    /**
     * Rows outside 0..size-1 are ignored; for a list of 3, only 0, 1 and 2 update the area, while
     * -1 or a stale index after the model shrank leaves the previous text in place. The element
     * must be a ProblemListItem, or the cast throws ClassCastException.
     */
    private void displayEvent(int row) {

        if ((row < 0) || (row > problemList.getModel().getSize() - 1)) {
            return;
        }

        ProblemListItem row_object;
        row_object = (ProblemListItem) problemList.getModel().getElementAt(row);

        descriptionArea.setText(row_object.getDescription());

    }

    /**
     * Sets the Previous/Next enabled states from the position of the selected row. For a size of 1
     * at row 0, both are disabled; for a size of 4, row 0 disables Previous only, row 3 disables
     * Next only, and rows 1 and 2 enable both. A null list or no selection returns early and
     * leaves the buttons as they were. Every branch moves focus back to Close, including right
     * after a click on Previous or Next.
     */
    private void enableButtons() {

        if (problemList == null) {
            return;
        }
        int selRow;
        selRow = problemList.getSelectedIndex();
        if (selRow == -1) {
            return;
        }
        // Enable or disable PREV/NEXT buttons depending on current row
        if ((selRow == problemList.getModel().getSize() - 1) && (selRow == 0)) {
            // only one event, so disable both prev and next
            getnextButton().setEnabled(false);
            getprevButton().setEnabled(false);

            getcloseButton().requestFocus();
        } else if (selRow == 0) {
            // First row of many, so disable prev
            getnextButton().setEnabled(true);
            getprevButton().setEnabled(false);

            getcloseButton().requestFocus();
        } else if (selRow == problemList.getModel().getSize() - 1) {
            // Last row of many, so disable next
            getnextButton().setEnabled(false);
            getprevButton().setEnabled(true);

            getcloseButton().requestFocus();
        } else {
            // Must be a middle row, so enable both prev and next
            getnextButton().setEnabled(true);
            getprevButton().setEnabled(true);

            getcloseButton().requestFocus();
        }

    }

    /**
     * Created lazily and cached, so the constructor, the listener and enableButtons all share one
     * instance. The mnemonic is the first character of a localized string, which must not be
     * empty, or charAt(0) throws.
     */
    final JButton getcloseButton() {
        if (closeButton == null) {
            closeButton = new JButton(JCRMUtil.getNLSString("eventViewerOKButton"));
            closeButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerOKTooltip", null));
            closeButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerOKShortcut", null).charAt(0));
        }
        return closeButton;
    }

    /**
     * Starts disabled; the dialog uses only its F1 key adapter.
     */
    private JCRMTroubleshootButton gethelpButton() {
        if (helpButton == null) {
            helpButton = new JCRMTroubleshootButton(this);
            helpButton.setEnabled(false);
        }
        return helpButton;
    }

    private JButton getnextButton() {
        if (nextButton == null) {
            nextButton = new JButton();
            nextButton.setToolTipText(JCRMUtil.makeNLSString("eventViewerNextTooltip", null));
            nextButton.setMnemonic(JCRMUtil.makeNLSString("eventViewerNextButtonS", null).charAt(0));
            nextButton.setText(JCRMUtil.makeNLSString("eventViewerNextButton", null));
        }
        return nextButton;
    }

    private JButton getprevButton() {
        if (prevButton == null) {
            prevButton = new JButton(JCRMUtil.getNLSString("eventViewerPrevButton"));
            prevButton.setName("prevButton");
            prevButton.setToolTipText(JCRMUtil.getNLSString("eventViewerPrevTooltip"));
            prevButton.setMnemonic(JCRMUtil.getNLSString("eventViewerPrevButtonS").charAt(0));
        }
        return prevButton;
    }

    /**
     * Moves the selection down one row unless it is already on the last row. In that case the
     * display and button refresh still run, so the same item is shown again. With no selection, -1
     * < size-1 holds, so row 0 becomes selected; with an empty list nothing changes.
     */
    private void nextEvent() {
        if (problemList == null) {
            return;
        }
        int selRow;
        selRow = problemList.getSelectedIndex();
        if (selRow < problemList.getModel().getSize() - 1) {
            problemList.setSelectedIndex(selRow + 1);
        }
        displayEvent(problemList.getSelectedIndex());
        // Scrolls the list, when it sits in a scroll pane, so the new selection is in view.
        problemList.ensureIndexIsVisible(problemList.getSelectedIndex());

        enableButtons();
    }

    /**
     * Mirrors nextEvent: it moves up one row unless the selection is at row 0 or absent (-1),
     * where the selection stays as it is and the current text is simply shown again.
     */
    private void previousEvent() {
        if (problemList == null) {
            return;
        }
        int selRow;
        selRow = problemList.getSelectedIndex();
        if (selRow > 0) {
            problemList.setSelectedIndex(selRow - 1);
        }
        displayEvent(problemList.getSelectedIndex());
        problemList.ensureIndexIsVisible(problemList.getSelectedIndex());

        enableButtons();
    }

    /**
     * Keeps Previous/Next in step with selection changes made elsewhere; the description text is
     * not refreshed here.
     */
    public void valueChanged(ListSelectionEvent event) {
        enableButtons();
    }

}
