/*
 * Sorts a Vector of Comparable objects by adding them one at a time to an unbalanced binary search
 * tree and then reading the tree back in order. Each Sorter node holds one value and builds its
 * left or right child on demand, and getResults walks left, self, right into the caller's Vector.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

public class Sorter {
    private java.lang.Comparable o = null;
    private Sorter left = null;
    private Sorter right = null;

    public void add(java.lang.Comparable newObject) {
        if (o == null) {
            //first object in tree
            o = newObject;
        } else {
            // Values greater than this node go right; equal, null or incomparable ones go left.
            // For example, adding 5, 3, 8 yields 3, 5, 8.
            if (compare(o, newObject)) {
                addRight(newObject);
            } else {
                addLeft(newObject);
            }
        }
    }

    public void addLeft(java.lang.Comparable newObject) {
        if (left == null) {
            left = new Sorter();
        }
        left.add(newObject);
    }

    public void addRight(java.lang.Comparable newObject) {
        if (right == null) {
            right = new Sorter();
        }
        right.add(newObject);
    }

    /**
     * Returns true only when both values are non-null and one sorts strictly before two; a
     * ClassCastException counts as false.
     */
    public boolean compare(java.lang.Comparable one, java.lang.Comparable two) {
        boolean rtn = false;
        if (one != null && two != null) {
            try {
                rtn = one.compareTo(two) < 0;
            } catch (ClassCastException ex) {
                rtn = false;
            }
        }
        return rtn;
    }

    public Vector getResults(Vector v) {
        if (left != null) {
            left.getResults(v);
        }
        // Null values that end up in a node are skipped, so they never appear in the output.
        if (o != null) {
            v.addElement(o);
        }
        if (right != null) {
            right.getResults(v);
        }
        return v;
    }

    public static Vector sort(Vector v) {
        Vector rtn = null;
        Sorter tree = new Sorter();
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            // An element that is not Comparable throws ClassCastException here.
            tree.add((java.lang.Comparable)e.nextElement());
        }
        rtn = new Vector();
        tree.getResults(rtn);
        return rtn;
    }
}
