package com.ibm.wac;

import java.awt.Component;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * An <code>Outputter</code> to render a component tree as XML: an
 * <code>object</code> element per component, holding a <code>component</code>
 * and an <code>accessible</code> element with the fields as attributes and a
 * <code>children</code> element with the objects it contains.
 */
public class XmlOutputter extends BaseOutputter {

	/**
	 * Written as is before the root element; null writes nothing.
	 */
	protected String _header;

	// index of the group member currently being output, or -1 if none
	protected int _currentMember = -1;

	/**
	 * Instantiates a new <code>XmlOutputter</code> that writes header (e.g.
	 * <code>defaultHeader</code>) before the tree.
	 */
	public XmlOutputter (String header) {
		_header = header;
	}

	/**
	 * Returns the XML declaration followed by a comment holding title.
	 */
	public static String defaultHeader (String title) {
		// title is not escaped, so it must not contain "--", which XML disallows in a comment.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- " + title + " -->";
	}

	public void begin (PrintWriter pw) {
		if (_header != null)
			pw.println(_header);
		pw.println("<componentTree>");
	}

	public void end (PrintWriter pw) {
		pw.println("</componentTree>");
		// Flushes so the whole tree reaches pw without the caller flushing.
		pw.flush();
	}

	public void beginLevel (int level, PrintWriter pw) {
		;
	}

	public void endLevel (int level, PrintWriter pw) {
		// Flushes after each object, so output already written is in pw if a later child fails.
		pw.flush();
	}

	public void identifyObject (int level, Object o, PrintWriter pw) {
		// index appears only on a group child; the root has none.
		pw.print(indent(level + 1) + "<object token=\"" + escape(AccessibleUtils.formatClassToken(o)) + "\""
				+ (_currentMember != -1 ? " index=\"" + _currentMember + "\"" : "")
				+ " accessible=\"" + (o instanceof Accessible) + "\">");
		// Consumes the index so it labels only the object it was set for.
		_currentMember = -1;
	}

	public void outputObject (int level, Object o, PrintWriter pw) {
		pw.print(indent(level + 1) + "<object class=\"" + escape(o.getClass().getName()) + "\">");
	}

	/**
	 * Closes the element identifyObject opened; beginObject writes nothing.
	 */
	public void endObject (int level, Object o, PrintWriter pw) {
		pw.println(indent(level + 1) + "</object>");
	}

	public void outputComponent (int level, Component c, PrintWriter pw) {
		// Getters are found by name at runtime, e.g. "text" calls getText, so any component class
		// works.
		StringBuffer sb = new StringBuffer(indent(level + 2)).append("<component");
		addAttribute(sb, c, "get", "name");
		addAttribute(sb, c, "get", "text");
		addAttribute(sb, c, "get", "toolTipText");
		addAttribute(sb, c, "get", "value");
		addAttribute(sb, c, "get", "mnemonic");
		// Self-closing and without a line end; the next recommendEol or separator ends the line.
		pw.print(sb.append("/>").toString());
	}

	public void outputAccessible (int level, Accessible a, PrintWriter pw) {
		AccessibleContext ac = a.getAccessibleContext();
		// A null context writes no accessible element at all.
		if (ac != null) {
			StringBuffer sb = new StringBuffer(indent(level + 2)).append("<accessible");
			// The attribute keeps the short name: getAccessibleName gives name="...".
			addAttribute(sb, ac, "getAccessible", "name");
			addAttribute(sb, ac, "getAccessible", "role");
			addAttribute(sb, ac, "getAccessible", "stateSet");
			addAttribute(sb, ac, "getAccessible", "description");
			addAttribute(sb, ac, "getAccessible", "value");
			addAttribute(sb, ac, "getAccessible", "relationSet");
			addAttribute(sb, ac, "getAccessible", "childrenCount");
			pw.print(sb.append("/>").toString());
		}
	}

	public void beginGroup (int level, PrintWriter pw) {
		// Opened without a line end; each child's separator starts its line.
		pw.print(indent(level + 2) + "<children>");
	}

	public void separateGroupMembers (int level, int index, PrintWriter pw) {
		pw.println();
	}

	public void identifyGroupMember (int level, int index, PrintWriter pw) {
		// Kept for the identifyObject call the child makes next.
		_currentMember = index;
	}

	public void endGroup (int level, PrintWriter pw) {
		pw.println(indent(level + 2) + "</children>");
	}

	public void emptyGroup (int level, PrintWriter pw) {
		// Only ends the line; a childless object gets no children element.
		pw.println();
	}

	/**
	 * Adds name="value" with the value of the getter prefix+Name; a getter
	 * that is missing or fails adds nothing.
	 */
	protected static void addAttribute (StringBuffer sb, Object o, String prefix, String name) {
		// name must not be empty; "toolTipText" with "get" resolves getToolTipText.
		Method m = AccessibleUtils.resolveMethod(o, prefix + name.substring(0, 1).toUpperCase() + name.substring(1));
		// resolveMethod picks the fewest parameters, so a nonzero count means no no-argument
		// getter exists.
		if (m == null || m.getParameterTypes().length != 0)
			return;
		try {
			// Arrays become "[a, b]" before escaping.
			Object value = AccessibleUtils.normalize(AccessibleUtils.invokeMethod(o, m));
			if (value != null)
				sb.append(' ').append(name).append("=\"").append(escape(value.toString())).append('"');
		}
		catch (Exception e) {
			// A failing getter drops only its own attribute; the rest of the tree still comes out.
			;
		}
	}

	protected static String escape (String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			default:
				// Control characters become numeric references, e.g. a tab (9) gives "&#9;".
				if (c < ' ')
					sb.append("&#").append((int)c).append(';');
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
