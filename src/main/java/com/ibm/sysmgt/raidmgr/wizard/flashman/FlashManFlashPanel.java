/*
 * Shows the wizard page that follows flashing, with a card area above a table of status rows, one
 * per controller. The card area switches between a power-down warning and a completion message.
 * enteringPanel disables navigation and builds the table. In "noBIOS" or "singleDL" mode it starts
 * a thread that runs this class's run method; otherwise it starts the page's enter actions
 * directly. Callers such as the flash action then report each controller through the setFlash
 * methods and finish with setAllOperationsComplete. anyFailures links these calls: setFlashFailed
 * sets it, the completion code and run read it, and each entry to the page clears it.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardActionRunner;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class FlashManFlashPanel extends FlashManTablePanel implements WizardConstants, FlashManConstants, Runnable {

    FlashManWizard wizard;
    JPanel cardPanel;
    CardLayout cards;
    Thread blinkThread = null;
    boolean shouldBlink = false;
    /**
     * Set only by setFlashFailed. It decides the exit code, the save-errors prompt and the final
     * message in run.
     */
    boolean anyFailures = false;

    public FlashManFlashPanel(WizardNavigator nav, FlashManWizard wizard) {
        super(nav, wizard);
        this.wizard = wizard;
        setOpaque(false);
        setLayout(new BorderLayout());

        //
        // put the warning card into the card panel
        //

        cards = new CardLayout();
        cardPanel = new JPanel();
        cardPanel.setLayout(cards);
        cardPanel.setOpaque(false);

        Box titleBox = Box.createHorizontalBox();
        titleBox.add(Box.createHorizontalGlue());
        JCRMImageIcon caution = JCRMImageIcon.getIcon("plaf/l_alert.gif");
        JLabel cautionLabel = new JLabel(caution);
        JLabel cautionLabel2 = new JLabel(caution);
        titleBox.add(cautionLabel);
        // The title field is inherited from the superclass. Its font size is raised to 24 points,
        // keeping the current font name and style.
        title = new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManNoPowerDown"), 10, 10, 1);
        title.setOpaque(false);
        title.setForeground(Color.black);
        Font titleFont = title.getFont();
        title.setFont(new Font(titleFont.getName(), titleFont.getStyle(), 24));
        titleBox.add(title);
        titleBox.add(cautionLabel2);
        titleBox.add(Box.createHorizontalGlue());

        // CardLayout shows the first card added, so the warning is visible until a completion path
        // switches cards.
        cardPanel.add(titleBox, "warning");

        //
        // put the completion card into the card panel
        //

        JPanel completePanel = new JPanel(new BorderLayout());
        completePanel.setOpaque(false);
        Object[] args = {JCRMUtil.getNLSString("next")};
        // An unattended run gets a fixed message. An interactive run gets a message built with the
        // localized "next" label as its argument.
        WizardMultiLineLabel completeLabel = wizard.isUnattended() ?
              new WizardMultiLineLabel(JCRMUtil.getNLSString("flashManCompleteUnattended"), 10, 10, 1) :
              new WizardMultiLineLabel(JCRMUtil.makeNLSString("flashManComplete", args), 10, 10, 1);
        Font completeFont = completeLabel.getFont();
        completeLabel.setFont(new Font(completeFont.getName(), Font.BOLD, 14));
        completePanel.add(completeLabel, "North");

        cardPanel.add(completePanel, "complete");

        add(cardPanel, "North");

        //
        // set up the JTable used to display summary information
        //

        table = new JTable();
        // Row and column selection are both off, so the table only displays status.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        JScrollPane scrollpane = new JScrollPane(table);
        scrollpane.setOpaque(false);
        scrollpane.getViewport().setOpaque(false);
        // Sets the column header on the scroll pane explicitly from the table's own header.
        scrollpane.setColumnHeaderView(table.getTableHeader());

        add(scrollpane, "Center");
    }

    /**
     * Records status code 2 with the given progress value on the controller. The controller's ID
     * is then used as the row index, so each controller's row must sit at the index equal to its
     * ID; for example, ID 3 repaints row 3.
     */
    void setFlashInProgress(FlashManController controller, int prog) {
        controller.setUpdateStatus(2, prog);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * Same update pattern as setFlashInProgress, with status code 3 and progress 0.
     */
    void setFlashClearing(FlashManController controller) {
        controller.setUpdateStatus(3, 0);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * Status code 7 with progress 0, on the row given by the controller's ID.
     */
    void setFlashResetting(FlashManController controller) {
        controller.setUpdateStatus(7, 0);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * Status code 6 with a caller-supplied progress value.
     */
    void setFlashErasing(FlashManController controller, int prog) {
        controller.setUpdateStatus(6, prog);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * Status code 4 with progress 0. It does not touch anyFailures.
     */
    void setFlashComplete(FlashManController controller) {
        controller.setUpdateStatus(4, 0);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * The failure flag is set before the row update, so a later setAllOperationsComplete sees it
     * even if other controllers succeed.
     */
    void setFlashFailed(FlashManController controller) {
        anyFailures = true;
        controller.setUpdateStatus(5, 0);
        model.fireTableRowsUpdated(controller.getID(), controller.getID());
        table.repaint();
    }

    /**
     * Failures take priority over noBIOS. With one failed controller and noBIOS set, the exit code
     * is 1, not 2. It is 0 only when nothing failed and noBIOS is false.
     */
    void setAllOperationsComplete() {
        if (anyFailures) {
            wizard.setProperty("exitCode", String.valueOf(1));
        } else if (wizard.getBooleanProperty("noBIOS")) {
            wizard.setProperty("exitCode", String.valueOf(2));
        } else {
            wizard.setProperty("exitCode", String.valueOf(0));
        }

        // The prompt is skipped in debug mode, since the flash action already writes the debug
        // text to a file after each controller. It is also skipped when unattended, because no one
        // is present to answer it.
        if ((anyFailures) && (!wizard.isUnattended()) && (!wizard.getBooleanProperty("debugMode")) ) {
            int save = JCRMDialog.showConfirmDialog(this,
                                                    JCRMUtil.getNLSString("flashManSaveErrorMessages"),
                                                    JCRMUtil.getNLSString("flashManTitleAbbrev"),
                                                    JOptionPane.OK_CANCEL_OPTION,
                                                    JOptionPane.ERROR_MESSAGE,
                                                    0);
            // Any answer other than OK leaves the debug text unsaved.
            if (save == JOptionPane.OK_OPTION) {
                wizard.writeDebugTextToFile();
            }
        }

        // In noBIOS or singleDL mode the page is finished by run, which shows its own dialogs and
        // then terminates the navigator. Only the other interactive path shows the version warning
        // and re-enables a button.
        if (wizard.isUnattended()) {
            cards.show(cardPanel, "complete");
        } else if (wizard.getBooleanProperty("noBIOS")) {
            // we'll come out through the thread in this case
        } else if (wizard.getBooleanProperty("singleDL")) {
            // we'll come out through the thread in this case
        } else {
            cards.show(cardPanel, "complete");

            JCRMDialog.showMessageDialog(this,
                                         JCRMUtil.getNLSString("flashManVersionWarning"),
                                         JCRMUtil.getNLSString("flashManTitleAbbrev"),
                                         JOptionPane.WARNING_MESSAGE);

            navigator.setButtonEnabled(2, true); // re-enable a navigator button now that flashing is done
        }
    }

    public void enteringPanel(String prevPanelName) {
        anyFailures = false;

        cards.show(cardPanel, "warning");
        // Set on every entry, before any flashing starts, whatever the outcome turns out to be.
        wizard.setProperty("forceReboot", "true");

        // set button text defaults and disable the buttons while we're flashing
        navigator.setButtonTextDefaults();
        // All three buttons are disabled here. Only button 2 is re-enabled later, and only on the
        // plain interactive path of setAllOperationsComplete.
        navigator.setButtonEnabled(1, false);
        navigator.setButtonEnabled(2, false);
        navigator.setButtonEnabled(3, false);

        // set up the table
        setUpTable();

        if (wizard.getBooleanProperty("noBIOS")) {
            // The thread name is how run picks its mode and its alert strings. A thread with any
            // other name makes run do nothing.
            Thread t = new Thread(this, "noBIOS");
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } else if (wizard.getBooleanProperty("singleDL")) {
            Thread t = new Thread(this, "singleDL");
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } else {
            // kick off the thread which will actually do the flashing.  the spawned thread should notify the
            // JTableModel each time it's done flashing so it wakes up and updates the table to reflect status
            enterActionRunner = new WizardActionRunner(this, enterActions);
            enterActionRunner.start();
        }
    }

    public boolean exitingPanel(String nextPanelName) {

        return super.exitingPanel(nextPanelName);
    }

    /**
     * Runs only on the named threads started by enteringPanel. It shows the mode's alert, runs the
     * enter actions, waits for them, reports the result and then ends the wizard.
     */
    public void run() {

        if ((Thread.currentThread().getName().equals("noBIOS")) || (Thread.currentThread().getName().equals("singleDL"))) {
            String alertString = "";
            String alertStringFailed = "";

            if (Thread.currentThread().getName().equals("noBIOS")) {
                alertString = JCRMUtil.getNLSString("flashManNoBIOS");
                alertStringFailed = JCRMUtil.getNLSString("flashManNoBIOSFailed");
            } else if (Thread.currentThread().getName().equals("singleDL")) {
                alertString = JCRMUtil.getNLSString("flashManSingleDL");
                alertStringFailed = JCRMUtil.getNLSString("flashManSingleDLFailed");
            }

            // show the alert for this mode before flashing
            JCRMDialog.showMessageDialog(this,
                                     alertString,
                                     JCRMUtil.getNLSString("flashManTitleAbbrev"),
                                     JOptionPane.WARNING_MESSAGE);

            // kick off the thread which will actually do the flashing.  the spawned thread should notify the
            // JTableModel each time it's done flashing so it wakes up and updates the table to reflect status
            enterActionRunner = new WizardActionRunner(this, enterActions);
            enterActionRunner.start();

            // wait for it to finish
            try {
                // Blocks this thread until the action runner ends. An interrupt skips the wait and
                // goes straight to the result check, which then reads anyFailures as it stands.
                enterActionRunner.join();
            } catch (InterruptedException exc) {
                // do nothing
            }


            // the flash is complete, inform the user if it was successful
            if (anyFailures) {
                JCRMDialog.showMessageDialog(this,
                                         alertStringFailed,
                                         JCRMUtil.getNLSString("flashManTitleAbbrev"),
                                         JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane optionPane = new JOptionPane(JCRMUtil.getNLSString("flashManSuccessful"), JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog = optionPane.createDialog(this, JCRMUtil.getNLSString("flashManTitleAbbrev"));
                dialog.setModal(false);     // display non-modal so that it disappears after a few seconds
                dialog.setVisible(true);
                try {
                    // Leaves the success dialog up for 6000 ms, six seconds, before hiding it and
                    // terminating.
                    Thread.sleep(6000);
                } catch (InterruptedException exc) {
                    // do nothing
                }
                dialog.setVisible(false);
            }

            // exit
            navigator.terminate();
        }
    }

    private void delay(int msec) throws InterruptedException {
        Thread.sleep(msec);
   }

   /**
    * Returns a fixed label rather than any panel state.
    */
   public String toString() {
        return new String("flashman flash panel");
   }
}
