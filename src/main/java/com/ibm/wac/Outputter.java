package com.ibm.wac;

import java.awt.Component;
import java.io.PrintWriter;

import javax.accessibility.Accessible;

/**
 * Defines an output handler for a component tree.
 * 
 */
public interface Outputter {
	/**
	 * Identifies whether or not this <code>Outputter</code> is "enabled" or not.
	 * It is expected that the implementation will <i>always</i> return the same
	 * value.
	 */
	public boolean isEnabled ();
	
	// methods to traverse/output a graph
	public void begin (PrintWriter pw);
	public void end (PrintWriter pw);
	public void beginLevel (int level, PrintWriter pw);
	public void endLevel (int level, PrintWriter pw);
	/**
	 * Calls for one object are bracketed by beginObject and endObject at the same level.
	 */
	public void beginObject (int level, Object o, PrintWriter pw);
	public void endObject (int level, Object o, PrintWriter pw);
	public void identifyObject (int level, Object o, PrintWriter pw);
	public void outputObject (int level, Object o, PrintWriter pw);
	public void outputComponent (int level, Component c, PrintWriter pw);
	public void outputAccessible (int level, Accessible a, PrintWriter pw);
	/**
	 * Returns the prefix for the given nesting level; the second form prepends a caller-supplied
	 * prefix.
	 */
	public String indent (int level);
	public String indent (int level, String prefix);
	public void recommendEol (int level, PrintWriter pw);
	/**
	 * beginGroup, then separateGroupMembers and identifyGroupMember for each member, then
	 * endGroup. emptyGroup is used when there are no members.
	 */
	public void beginGroup (int level, PrintWriter pw);
	public void separateGroupMembers (int level, int index, PrintWriter pw);
	public void identifyGroupMember (int level, int index, PrintWriter pw);
	public void endGroup (int level, PrintWriter pw);
	public void emptyGroup (int level, PrintWriter pw);
}
