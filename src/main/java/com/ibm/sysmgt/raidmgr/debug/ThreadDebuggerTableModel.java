package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Thread Debugger table model.
 *
 */
class ThreadDebuggerTableModel
	extends AbstractTableModel
{
	/**
	 * Holds Thread objects captured by the last refresh; it is rebuilt from scratch on every
	 * refresh.
	 */
	Vector threads;
    
    /**
     * Headers for the table.
     */
    String[] headers = { JCRMUtil.getNLSString("debugThreadsThread"),
    		 JCRMUtil.getNLSString("debugThreadsThreadGroup"),
    		 JCRMUtil.getNLSString("debugThreadsPriority"),
    		 JCRMUtil.getNLSString("debugThreadsAlive"),
    		 JCRMUtil.getNLSString("debugThreadsInterrupted")
    		};

    String yes = JCRMUtil.getNLSString("yes");
    
    String no = JCRMUtil.getNLSString("no");

    /**
     * The class of each column in the table.
     */
    Class[] columnClasses =  {stringClass == null ?( stringClass = loadClassByName("java.lang.String")) :stringClass,
    						      stringClass == null ?( stringClass = loadClassByName("java.lang.String")) :stringClass,
				                  integerClass == null ?( integerClass = loadClassByName("java.lang.Integer")) :integerClass,
				                  stringClass == null ?( stringClass = loadClassByName("java.lang.String")) :stringClass,
				                  stringClass == null ?( stringClass = loadClassByName("java.lang.String")) :stringClass};

    static Class stringClass;

    static Class integerClass;

    /**
     * ThreadDebuggerTableModel constructor.
     * 
     * @param None.
     * 
     * @throws None.
     * 
     */
    ThreadDebuggerTableModel()
    {
    	threads = new Vector();
    	// Fills the table right away so a new model is never empty.
    	refresh();
    }

    public void refresh()
    {
    	// zap threads
    	threads.removeAllElements();

        // enumerate all our threads
        Thread[] th;
        // Climbs to the root group so that threads outside this thread's own group are listed too.
        ThreadGroup tg = Thread.currentThread().getThreadGroup();
        for (;;) {
            ThreadGroup parent = tg.getParent();
            if (parent == null)
                break;
            tg = parent;
        }
        // Twice the active count leaves room for threads started between counting and enumerating;
        // enumerate silently drops any that do not fit.
        th = new Thread[tg.activeCount() * 2];
        tg.enumerate(th, true);
        // enumerate fills the array from index 0, so the first null marks the end of the live
        // entries.
        for (int i = 0; i < th.length; i++) {
            if (th[i] == null)
                break;
            threads.addElement(th[i]);
        }

   		// Signals a full reload, since both row count and contents may have changed.
   		fireTableDataChanged();
    }

    public Vector getThreads() 
    {
    	// Returns a copy so callers cannot change the rows the table shows.
    	return (Vector)threads.clone();
    }

    /**
     * getRowCount method.
     *
     * @param None.
     *
     * @return Number of Rows in the table.
     *
     * @throws None.
     *
     */
    public int getRowCount()
    {
        return threads == null ? 0 : threads.size();
    }

    /**
     * getColumnCount method.
     *
     * @return Number of Columns in the table.
     *
     * @throws None.
     *
     */
    public int getColumnCount()
    {
        return headers.length;
    }

    /**
     * getColumnName method.
     *
     * @param col Column index.
     *
     * @return The Name of the specified column.
     *
     * @throws None.
     *
     */
    public String getColumnName(int col)
    {
        return headers[col];
    }

    /**
     * getColumnClass method.
     *
     * @param col Column index.
     *
     * @return The Class of the specified column.
     *
     * @throws None.
     *
     */
    public Class getColumnClass(int col)
    {
        return columnClasses[col];
    }

    public boolean isCellEditable(int row, int col)
    {
        // Only the Integer priority column reports itself editable; no setValueAt is provided, so
        // edits are not stored.
        return !getColumnClass(col).equals(stringClass == null ?( stringClass = loadClassByName("java.lang.String")) :stringClass);
    }

    /**
     * getValueAt method.
     *
     * @param row Row index.
     *
     * @param col Column index.
     *
     * @return The value at the indexed row/column.
     *
     * @throws None.
     *
     */
    public Object getValueAt(int row, int col)
    {
    	// The row is a model index; it may be out of range if the table asks for a row after a
    	// refresh shrank the list.
    	Thread t = (Thread) threads.elementAt(row);
        if (t == null)
            return "null";

        String t_name = t.getName();

        ThreadGroup tgroup = t.getThreadGroup();
        // A thread that has died has no group, so an empty name is shown.
        String t_group = tgroup == null ? "" : tgroup.getName();

        switch (col) {
            case 0: 
                return t_name;
            case 1: 
                return t_group;
            case 2: 
                return new Integer(t.getPriority());
            case 3: 
                return t.isAlive() ? yes : no;
            case 4: 
                return t.isInterrupted() ? yes : no;
            default:
            	return null;
    	}
    }

    /*
     * Reflection version of .class: loads the class with the given name.
     */
    static Class loadClassByName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing core class is turned into an Error so callers need not catch a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
