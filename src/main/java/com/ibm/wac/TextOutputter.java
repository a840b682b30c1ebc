/*
 * Renders a component tree as plain text, each object starting a new line indented by the
 * inherited indent method. identifyObject starts each object's line, with a star for Accessible
 * objects. outputComponent and outputAccessible append comma-separated name=value lists whose
 * values come from getters resolved by reflection, showing ? when no getter resolves and ?? when
 * the call throws. Groups of members are wrapped in brackets. Most other traversal callbacks write
 * nothing, and end and endLevel only flush the writer.
 */
package com.ibm.wac;

import java.awt.Component;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * An <code>Outputter</code> to render a component tree as plain text.
 * 
 *
 */
public class TextOutputter extends BaseOutputter {
	// methods to traverse/output a graph
	public void begin (PrintWriter pw) {
		// Plain text needs no preamble, so nothing is written before the first object.
		;
	}

	public void end (PrintWriter pw) {
		pw.flush();	// someone should do this
	}

	public void beginLevel (int level, PrintWriter pw) {
		;
	}

	public void endLevel (int level, PrintWriter pw) {
		pw.flush();	// someone should do this
	}
	
	public void beginGroup (int level, PrintWriter pw) {
		// beginGroup prints '[' and endGroup prints ']' at the group's indent, and the members'
		// output appears between them.
		pw.print(indent(level) + '[');
	}

	public void separateGroupMembers (int level, int index, PrintWriter pw) {
		;
	}

	/**
	 * Pads to at least four digits, so 7 formats as 0007.
	 */
	protected static final DecimalFormat _intFormat = new DecimalFormat("0000");
	
	public void identifyGroupMember (int level, int index, PrintWriter pw) {
		;		// noop
	}

	public void endGroup (int level, PrintWriter pw) {
		pw.print(indent(level) + ']');
	}

	public void emptyGroup (int level, PrintWriter pw) {
		;
	}

	public void identifyObject (int level, Object o, PrintWriter pw) {
		// The newline comes before each object rather than after, so every object begins a new
		// line.
		pw.print("\n" + indent(level) + ((o instanceof Accessible) ? "*" : "")
				+ AccessibleUtils.formatClassToken(o));
	}

	public void outputObject (int level, Object o, PrintWriter pw) {
		pw.print(indent(level) + o.getClass().getName());
	}

	public void outputComponent (int level, Component c, PrintWriter pw) {
		final String indenter = indent(level);
		StringBuffer sb = new StringBuffer();
		
		sb.append(indenter);
		sb.append("Component(");
		// The name is read directly rather than by reflection, so a null name prints as null. It
		// is also the first entry, which is why the entries after it use the comma-prefixed N
		// forms.
		sb.append("id=").append(c.getName());
		addGetterN(sb, c, "text");
		addGetterN(sb, c, "toolTipText");
		addGetterN(sb, c, "value");
		addGetterN(sb, c, "mnemonic");
		sb.append(",...");
		sb.append(')');
		
		pw.print(sb.toString());
	}

	public void outputAccessible (int level, Accessible a, PrintWriter pw) {
		final String indenter = indent(level);
		AccessibleContext ac = a.getAccessibleContext();
		
		if (ac != null) {
			StringBuffer sb = new StringBuffer();
	
			sb.append(indenter);
			sb.append("Accessible(");
			addAccessibleGetter(sb, ac, "name");
			addAccessibleGetterN(sb, ac, "role");
			addAccessibleGetterN(sb, ac, "description");
			addAccessibleGetterN(sb, ac, "action");
			addAccessibleGetterN(sb, ac, "value");
			addAccessibleGetterN(sb, ac, "text");
			addAccessibleGetterN(sb, ac, "table");
			addAccessibleGetterN(sb, ac, "relationSet");
			sb.append(",...");
			sb.append(')');
	
			pw.print(sb.toString());
		}
	}

	protected static void addGetter (StringBuffer sb, Component c, String name) {
		sb.append(name).append("=");
		
		String getterName = 
			new StringBuffer()
				.append("get")
				.append(name.substring(0, 1).toUpperCase())
				.append(name.substring(1))
				.toString();
	
		// A getter that can't be resolved prints ?, and one that throws prints ??, which keeps the
		// two cases apart in the output.
		Method m = AccessibleUtils.resolveMethod(c, getterName);
		if (m != null) {
			try {
				sb.append(AccessibleUtils.normalize(AccessibleUtils.invokeMethod(c, m)));
			}
			catch (Exception e) {
				sb.append("??"); 
			}
		}
		else
			sb.append("?");
	}

	protected static void addGetterN (StringBuffer sb, Component c, String name) {
		sb.append(',');
		addGetter(sb, c, name);
	}

	protected static void addAccessibleGetter (StringBuffer sb, AccessibleContext ac, String name) {
		sb.append(name).append("=");
		
		String getterName = 
			new StringBuffer()
				.append("getAccessible")
				.append(name.substring(0, 1).toUpperCase())
				.append(name.substring(1))
				.toString();
	
		Method m = AccessibleUtils.resolveMethod(ac, getterName);
		if (m != null) {
			try {
				sb.append(AccessibleUtils.normalize(AccessibleUtils.invokeMethod(ac, m)));
			}
			catch (Exception e) {
				sb.append("??"); 
			}
		}
		else
			sb.append("?");
	}

	protected static void addAccessibleGetterN (StringBuffer sb, AccessibleContext ac, String name) {
		sb.append(',');
		addAccessibleGetter(sb, ac, name);
	}

	/**
	 * Appends name[i]=value for each index below count, comma separated. On a throw the entries
	 * already written remain and ?? follows them.
	 */
	protected void addAccessibleGetter (StringBuffer sb, AccessibleContext ac, String name, int count) {
		String getterName = 
			new StringBuffer()
				.append("getAccessible")
				.append(name.substring(0, 1).toUpperCase())
				.append(name.substring(1))
				.toString();
		
		Method m = AccessibleUtils.resolveMethod(ac, getterName);
	
		if (m != null) {
			try {
				for (int i = 0; i < count; i++) {
					if (i > 0)
						sb.append(',');
					sb.append(
						new StringBuffer().append(name).append("[").append(i).append("]=")
						.append(AccessibleUtils.invokeMethod(ac, m, new Object[] { new Integer(i) }))
						.toString());
				}
			}
			catch (Exception e) {
				sb.append("??"); 
			}
		}
		else
			sb.append("?");
	}

	protected static void addAccessibleGetterN (StringBuffer sb, AccessibleContext ac, String name, int count) {
		sb.append(',');
		// The static form needs an instance for the non-static method, so it builds a fresh
		// TextOutputter on each call. That method reads no instance state, so the result depends
		// only on the arguments.
		new TextOutputter().addAccessibleGetter(sb, ac, name, count);
	}

}
