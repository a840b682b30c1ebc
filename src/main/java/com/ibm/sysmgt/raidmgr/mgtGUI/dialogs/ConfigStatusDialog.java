/*
 * Shows a non-modal progress window with a clock icon, a title line, a wrapping status text and a
 * progress bar, which a long-running task can update from any thread. Each public setter stores
 * its value through a synchronized accessor, then calls updateDialog. updateDialog runs doPass on
 * the Swing event thread, either directly or through invokeAndWait, which blocks the caller until
 * the components show the stored values. Construction builds the components the same way through
 * setupPass. The window's close button does nothing, so the window stays up until code holding it
 * hides or disposes it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class ConfigStatusDialog extends CenteredDialog {

    /**
     * These values are kept between refreshes. They are read and written only through the
     * synchronized accessors below, because setters may run on a worker thread while doPass reads
     * the values on the event thread.
     */
    private int maximumProgress;
    private int currentProgress;
    private String label;
    private String title;

    private JTextArea statusInfo;
    private JLabel titleLabel;
    private JProgressBar progress;

    private void setupDialog() {

        // On the event thread the pass runs inline, since invokeAndWait throws an Error when
        // called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            setupPass.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(setupPass);
            } catch (Exception ex) {
                // An interrupt, or an exception thrown inside the pass, is logged and swallowed.
                // The constructor still returns, though the components may not have been built.
                JCRMUtil.ErrorLog("updateDialog:invokeAndWait() threw:" + JCRMUtil.throwableStackTraceToString(ex));
            }
        }

    }

    /**
     * As an instance field initializer, this is already assigned when the constructor body calls
     * setupDialog right after super returns.
     */
    private Runnable setupPass = new Runnable() {
        public void run() {
            init();
            // This replaces the title given to the superclass constructor, so the window shows the
            // intro message rather than configStatusTitle.
            setTitle(JCRMUtil.nls("configStatusIntroMessage"));
            // The window's close request is ignored, so the user cannot dismiss the progress
            // display.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
    };

    /**
     * Pushes the stored values to the components, with the same event-thread handling as
     * setupDialog. If a refresh fails it is logged and skipped, and the stored values wait for the
     * next call.
     */
    private void updateDialog() {

        if (SwingUtilities.isEventDispatchThread()) {
            doPass.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(doPass);
            } catch (Exception ex) {
                JCRMUtil.ErrorLog("updateDialog:invokeAndWait() threw:" + JCRMUtil.throwableStackTraceToString(ex));
            }
        }

    }

    private Runnable doPass = new Runnable() {
        public void run() {
            // The maximum is set before the value because the bar's model clamps the value to its
            // current range. Going from a maximum of 100 to max 200 and value 150, the reverse
            // order would show 100. Until setProgressMaximum is called, the stored maximum is 0,
            // so increments show as 0.
            progress.setMaximum(getMaximumProgress());
            // Shows the string set through setTitleLabel, or the window title until one is set.
            titleLabel.setText((getTitleString() != null) ? getTitleString() : getTitle());
            statusInfo.setText(getLabel());
            progress.setValue(getCurrentProgress());
        }
    };

    private synchronized void setMaximumProgress(int progress) {
        this.maximumProgress = progress;
    }

    private synchronized int getMaximumProgress() {
        return maximumProgress;
    }

    private synchronized void setCurrentProgress(int progress) {
        this.currentProgress = progress;
    }

    private synchronized int getCurrentProgress() {
        return currentProgress;
    }

    private synchronized void setLabel(String label) {
        this.label = label;
    }

    private synchronized String getLabel() {
        return label;
    }

    private synchronized void setTitleString(String label) {
        this.title = label;
    }

    private synchronized String getTitleString() {
        return title;
    }

    public ConfigStatusDialog(Component owner) {

        // false makes the dialog non-modal, so showing it does not block the thread that drives
        // the updates.
        super(owner, JCRMUtil.nls("configStatusTitle"), false);
        setupDialog();
    }

    /**
     * Runs on the event thread through setupPass. It creates titleLabel, statusInfo and progress,
     * which doPass dereferences, so no update can come before it.
     */
    private void init() {

        JPanel mainPanel = new JPanel();
        setContentPane(mainPanel);
        mainPanel.setLayout(new BorderLayout());

        mainPanel.add(buildTitlePanel(), BorderLayout.NORTH);
        mainPanel.add(buildStatusInfoPanel(), BorderLayout.CENTER);
    }

    private JPanel buildTitlePanel() {

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.ipadx = 5;
        constraints.ipady = 5;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(gridbag);

        JLabel imageLabel = new JLabel(" ");
        imageLabel.setIcon(JCRMImageIcon.getIcon("clock.gif"));
        constraints.insets = new Insets(10, 20, 5, 0);
        // RELATIVE makes the icon the next-to-last cell of its row and REMAINDER makes the label
        // the last, so the two sit side by side in one row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(imageLabel, constraints);
        titlePanel.add(imageLabel);

        // getTitleString is still null during construction, so the label starts blank until the
        // first update fills it in.
        titleLabel = new JLabel(getTitleString());
        constraints.insets = new Insets(10, 5, 5, 20);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(titleLabel, constraints);
        titlePanel.add(titleLabel);

        return (titlePanel);
    }

    private JPanel buildStatusInfoPanel() {

        // Three rows by 30 columns sets the preferred size, and word wrapping keeps long status
        // messages within that width.
        statusInfo = new JTextArea(" ", 3, 30);
        statusInfo.setEditable(false);
        statusInfo.setFont(new Font("SansSerif", Font.PLAIN, 12));
        statusInfo.setLineWrap(true);
        statusInfo.setWrapStyleWord(true);

        progress = new JProgressBar();
        // With string painting on, the bar draws its percentage text.
        progress.setStringPainted(true);

        JPanel statusInfoPanel = new JPanel(new BorderLayout());
        statusInfoPanel.add(statusInfo, BorderLayout.NORTH);
        statusInfoPanel.add(progress, BorderLayout.SOUTH);
        statusInfoPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        return (statusInfoPanel);
    }

    /**
     * Sets the informational text to be displayed.
     *
     * @param[in] info The text to display.
     **/
    public void setInfoLabel(String info) {
        setLabel(info);
        updateDialog();
    }

    /**
     * Advances the progress bar to the next increment.
     **/
    public void increment() {
        // Reads the stored count, stores one more, then refreshes; after setProgressMaximum(5),
        // five calls starting from 0 fill the bar.
        setCurrentProgress(getCurrentProgress() + 1);
        updateDialog();
    }

    /**
     * Sets the informational text to be displayed and advances the progress
     * bar to the next increment.
     *
     * @param[in] info The text to display.
     **/
    public void setInfoLabelAndIncrement(String info) {
        // Both values are stored before the single refresh, so the text and the bar change
        // together in one pass.
        setLabel(info);
        setCurrentProgress(getCurrentProgress() + 1);
        updateDialog();
    }

    /**
     * Sets the current position of the progress bar.
     *
     * @param[in] value The position of the progress bar.
     **/
    public void setProgressValue(int value) {
        setCurrentProgress(value);
        updateDialog();
    }

    /**
     * Sets the maximum position of the progress bar.
     *
     * @param[in] max The max position of the progress bar.
     **/
    public void setProgressMaximum(int max) {
        setMaximumProgress(max);
        updateDialog();
    }

    /**
     * Sets the title label to be displayed.
     *
     * @param[in] label The text to display.
     **/
    public void setTitleLabel(String label) {
        setTitleString(label);
        updateDialog();
    }
}
