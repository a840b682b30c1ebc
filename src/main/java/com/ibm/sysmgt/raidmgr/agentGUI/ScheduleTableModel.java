package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

// Table model for the list of scheduled jobs.
// It lists the error severity, the job ID, the start time,
// the state, the recurring interval and the description of each job.
public class ScheduleTableModel extends AbstractTableModel {

    /**
     * Format to use for dates.
     */
    private static SimpleDateFormat df =
            new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(1));

    // These give the various columns on the table
    /**
     * This is the error severity column
     */
    public static final int ERRORICON = 0;
    /**
    * This is the job id column
    */
    public static final int JOB_ID = 1;
    /**
    * This is the time scheduled column
    */
    public static final int START_TIME = 2;
    /**
    * This is the job state column
    */
    public static final int STATE = 3;
    /**
     * This is the recurring interval column
     */
    public static final int RECURRING = 4;
    /**
    * This is the job description column
    */
    public static final int JOB_DESCRIPTION = 5;

    /**
     * The list of headers for the columns.
     * The order of these should match the sequence.
     */
    private static final String headers[] = {
                          "   ", //$NON-NLS-1$
                          JCRMUtil.getNLSString("scheduleTableHeaderID"), //$NON-NLS-1$
                          JCRMUtil.getNLSString("scheduleTableHeaderStartTime"), //$NON-NLS-1$
                          JCRMUtil.getNLSString("scheduleTableHeaderStatus"), //$NON-NLS-1$
                          JCRMUtil.getNLSString("recurring"),
                          JCRMUtil.getNLSString("scheduleTableHeaderDescription") //$NON-NLS-1$
                      };

    /**
     * The list of custom tool tips for the columns.
     * The order of these should match the sequence of the headers.
     */
    private static final String headerToolTips[] = {
                JCRMUtil.getNLSString("scheduleTableHeaderErrorTT"), //$NON-NLS-1$
                JCRMUtil.getNLSString("scheduleTableHeaderIDTT"), //$NON-NLS-1$
                JCRMUtil.getNLSString("scheduleTableHeaderStartTimeTT"),
                JCRMUtil.getNLSString("scheduleTableHeaderStatusTT"), //$NON-NLS-1$
                JCRMUtil.getNLSString("recurring"),
                JCRMUtil.getNLSString("scheduleTableHeaderDescriptionTT") //$NON-NLS-1$
            };

    /**
     * The list of jobs
     */
    protected Vector list = null;

    /**
    * The handle to the EventViewer control.
    */
    private transient EventViewer eventViewer = null;

    /**
     * Cached Class objects for getColumnClass; a race at worst loads the same class twice and
     * stores an equal value.
     */
    static Class imageIconClass; // lazily initialized
    static Class integerClass; // lazily initialized
    static Class stringClass; // lazily initialized

    /**
     * The given Vector is kept rather than copied, so later changes by the caller show up in the
     * table.
     */
    public ScheduleTableModel(Vector list, EventViewer viewer) {
        super();
        this.list = list;
        this.eventViewer = viewer;
    }

    /**
     * Returns the custom tool tips assigned to the various headers.
     *
     * @return An array containing the tool tips for the headers.
     */
    public String[] getHeaderToolTips() {
        return headerToolTips;
    }

    /**
     * Causes the entire list to be replaced, and
     * fires a table changed event.
     * 
     * @param newlist The Vector of Job objects with which to completely
     * 		replace the current list.
     * 
     * @see Job
     */
    public void refreshJobList(Vector newlist) {
        // The new Vector replaces the old one as is; a null here would make getRowCount throw.
        list = newlist;
        // A TableModelEvent built with only the source tells listeners that every row may have
        // changed.
        updateTable(new TableModelEvent(this));
    }

    /**
     * Allows the maintainer to add a Job object to the list, and then fires
     * a table changed event.
     *
     * @param job the Job object representing the job to be added
     * @exception AlreadyInListException thrown if the Job Object is a duplicate
     * 		of one already in the list.
     *
     * @see Job
     */
    public void addJob(Job job) throws AlreadyInListException, DateExpiredException {
        // Check to see if we have this one in the list
        if (getRecord(job) != null)
            throw new AlreadyInListException();

        // The duplicate check above and this add are not done under one lock, so two threads may
        // still add the same job.
        list.addElement(job);
        updateTable(new TableModelEvent(this));
    }

    /**
     * Allows the maintainer to remove a Job object from the list, and then
     * fires a table changed event.
     *
     * @return whether or not the job was actually found and removed.
     *
     * @see Job
     */
    public boolean removeJob(Job job) {
        // If nothing is removed, do nothing.
        if (list.removeElement(job)) {
            updateTable(new TableModelEvent(this));

            return true;
        }

        return false;
    }

    /**
     * Replaces the job object with one matching the one given and then
     * fires a table changed event.
     *
     * @param oldJob the old job to be replaced
     * @param newJob the replacement Job object
     * @return true if the replacement was made
     */
    public boolean modifyJob(Job oldJob, Job newJob) {
        // Locks the list so the search and replacement happen as one step; replaceRecord takes the
        // same lock again, which Java allows on the same thread.
        synchronized (list) {
            return replaceRecord(oldJob, newJob);
        }
    }

    /**
    * Notifies the listeners of the given table event.
    */
    public void fireTableChanged(TableModelEvent e) {
        super.fireTableChanged(e);
    }

    /**
    * Notifies the listeners that the table data has changed.
    */
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case ScheduleTableModel.ERRORICON:
                // Names the columns' classes so JTable picks a matching renderer, for example an
                // icon renderer for column 0.
                return (imageIconClass == null) ? imageIconClass =
                               classForName("com.ibm.sysmgt.raidmgr.images.JCRMImageIcon")
                                                : imageIconClass;
            case ScheduleTableModel.JOB_ID:
                return (integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass;
            case ScheduleTableModel.START_TIME:
                return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass;
            case ScheduleTableModel.STATE:
                return (integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass;
            case ScheduleTableModel.RECURRING:
                return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass;

            case ScheduleTableModel.JOB_DESCRIPTION:
                return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass;
            default:
                return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass; //$NON-NLS-1$
        }

    }

    public int getColumnCount() {
        return headers.length;
    }

    public String getColumnName(int columnIndex) {
        // Any index past the headers gets a generic localized name instead of throwing.
        return (columnIndex < headers.length) ? (headers[columnIndex]) : (JCRMUtil.getNLSString("default")); //$NON-NLS-1$
    }

    /**
     * A convenience method for returning the EventViewer control.
     * 
     * @return EventViewer the EventViewer object for this model
     */
    public EventViewer getEventViewer() {
        return eventViewer;
    }

    /**
     * Returns a copy of the entire list of Job objects.
     * 
     * @return The list of Jobs that is the reason for this model.
     *
     * @see Job
     */
    public Vector getJobList() {
        // A shallow copy: callers may change the Vector freely, but the Job objects are shared.
        return (Vector) list.clone();
    }

    /**
     * Returns the given Job object if an equal one is in the list.
     * 
     * @param job		The job to look for.
     * @return 	Job		The given Job if it was located, otherwise null
     */
    public Job getRecord(Job job) {
        int i, len;

        // clone the list to minimize synchronizing the list
        Vector listc = (Vector) list.clone();

        len = listc.size();
        for (i = 0; i < len; i++) {
            Job tmp = (Job) listc.elementAt(i);

            if (job.equals(tmp)) {
                // Returns the argument, not the element found; the two are only equal, which is
                // all addJob needs.
                return job;
            }
        }
        return null;
    }

    /**
     * Replaces the job object with one matching the one given and then
     * fires a table changed event.
     * 
     * @param oldJob the old job to be replaced
     * @param newJob the replacement Job object
     * @return true if the replacement was made
     */
    public boolean replaceRecord(Job oldJob, Job newJob) {
        int i, len;

        synchronized (list) {
            len = list.size();
            for (i = 0; i < len; i++) {
                Job job = (Job) list.elementAt(i);

                if (job.equals(oldJob)) {
                    // replace this one.
                    list.setElementAt(newJob, i);
                    // Only one element is replaced, so at most one event is posted.
                    updateTable(new TableModelEvent(this));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the object stored at the indicated index. This
     * allows direct access to the Job without having to
     * cast its class type.
     *
     * @param row the index to use
     * @return returns the Job at the indicated row. Using an index
     * 		that is out of range will return null.
     * @see Job
     */
    public Job getRow(int row) {
        synchronized (list) {
            // Out of range rows give null instead of an exception so tool tip and selection code
            // can run while the list changes.
            if (row < 0 || row >= list.size())
                return null;

            return (Job) list.elementAt(row);
        }
    }

    public int getRowCount() {
        return list.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Job job = null;

        // Rows out of range give an empty string, which can happen when the table paints before a
        // posted update arrives.
        if (rowIndex < 0) return ""; //$NON-NLS-1$
        if (rowIndex >= list.size()) return ""; //$NON-NLS-1$

        job = (Job) list.elementAt(rowIndex);

        int severity = job.getErrorSeverity();
        int id = job.getID();
        Date startTime = job.getScheduledStartTime();
        int state = job.getJobState();
        Object desc = job.getDescription();
        int reoccur = job.getRecurringCount();
        int interval = job.getRecurringInterval();

        switch (columnIndex) {
            case ScheduleTableModel.ERRORICON:
                // severity: 1 is a warning, 2 is a fatal error
                switch (severity) {
                    case 2:
                        return JCRMImageIcon.getIcon("s_error.gif");
                    case 1:
                        return JCRMImageIcon.getIcon("s_alert.gif");
                    default:
                        return JCRMImageIcon.getIcon("blank.gif");
                } //$NON-NLS-1$
            case ScheduleTableModel.JOB_ID:
                return new Integer(id);
            case ScheduleTableModel.START_TIME:
                // SimpleDateFormat is not thread safe, so this shared formatter should only be
                // used on the event thread.
                return df.format(startTime);
            case ScheduleTableModel.STATE:
                // state: 0 is scheduled, 1 is running, 2 is complete
                switch (state) {
                    case 0:
                        // A recurring scheduled job, one with a nonzero count, looks up the key
                        // with a trailing asterisk, for example "scheduleStateScheduled*".
                        return JCRMUtil.getNLSString("scheduleStateScheduled" + (reoccur == 0 ? "" : "*"));
                    case 1:
                        return JCRMUtil.getNLSString("scheduleStateRunning");
                    case 2:
                        // A completed job with any nonzero severity is shown as an error rather
                        // than complete.
                        if (severity == 0) {
                            return JCRMUtil.getNLSString("scheduleStateComplete");
                        } else {
                            return JCRMUtil.getNLSString("scheduleStateError");
                        }
                    default:
                        return JCRMUtil.getNLSString("scheduleStateError");
                }
            case ScheduleTableModel.RECURRING:
                switch (interval) {
                    case 0:
                        return JCRMUtil.getNLSString("never");
                    case 1:
                        return JCRMUtil.getNLSString("daily");
                    case 2:
                        return JCRMUtil.getNLSString("weekly");
                    case 3:
                        return JCRMUtil.getNLSString("monthly");
                    default:
                        // Intervals outside 0 to 3 show the "debug" string.
                        return JCRMUtil.getNLSString("debug");
                }
            case ScheduleTableModel.JOB_DESCRIPTION:
                return desc;
            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        //
        // All of the cells are non editable.
        //
        return false;
    }

    // this will post this event to the window event handling thread.
    // this will make the GUI screen updates take place in a separate
    // thread of control and restrict any chance of deadlock.
    // As such, we'll need this to be a Runnable.
    public void updateTable(final TableModelEvent evt) {
        // Listeners are always notified later on the event thread, so callers from other threads
        // never touch Swing directly; the table may briefly show old data until then.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    fireTableChanged(evt);
                }
            }

        );
    }

    /**
     * Returns a Class object needed to make the indicated class instance name.
     *
     * @param className The String representation of the name may contain dots.
     * @return The class that the name represents or throws an error
     * @exception NoClassDefFoundError Thrown if there a problem in
     * 		creating the class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so getColumnClass needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
