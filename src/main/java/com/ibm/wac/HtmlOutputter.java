/*
 * Renders a component tree as an HTML page whose rows live in one four-column table, driven by a
 * traversal that calls begin, then level, object and group callbacks, then end. begin writes the
 * optional head section from _headSection, a legend and the table header, all of which end closes.
 * The object callbacks leave the object cell and row open, and beginGroup closes them, while
 * identifyGroupMember and endGroup set and clear _currentMember, which identifyObject shows as the
 * member index. Component and AccessibleContext properties are fetched by reflection from getter
 * names and written as nested name/value tables, each value in a span whose class matches a style
 * from defaultHeader.
 */
package com.ibm.wac;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRelation;
import javax.accessibility.AccessibleRelationSet;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * An <code>Outputter</code> to render a component tree as HTML.
 *
 */
public class HtmlOutputter extends BaseOutputter {

	// constructors
	/**
	 * Instantiates a new <code>HtmlOutputter</code>
	 * with no prescribed <code>head</code> section.
	 */
	public HtmlOutputter () {
	}
	
	/**
	 * Instantiates a new <code>HtmlOutputter</code>
	 * with a prescribed <code>head</code> section.
	 */
	public HtmlOutputter (String headSection) {
		// begin prints this verbatim right after the html tag; a null value, as left by the
		// no-argument constructor, makes begin skip the head section.
		_headSection = headSection;
	}
	
	/**
	* Returns a string that can be used as the <code>head</code>
	* section in the generated HTML.
	*/
	public static String defaultHeader (String title) {
		// These four span classes are the ones addGetterWorker writes: ok, warning and error style
		// a property value, and execution marks a getter call that threw.
		String styleOk = "span.ok        {color: #0000FF; font: bold; }";
		String styleWarning = "span.warning   {color: #DDCC00; font: bold; }";
		String styleError = "span.error     {color: #FF0000; font: bold italic; }";
		String styleExec = "span.execution {color: #FF00FF; font: bold italic; }";
		String styleBody = 
			new StringBuffer()
				.append(styleOk).append('\n')
				.append(styleWarning).append('\n')
				.append(styleError).append('\n')
				.append(styleExec).append('\n')
				.toString();
		
		String sectStyle = 
			new StringBuffer()
			.append("<style type=\"text/css\">\n")
			.append(styleBody)
			.append("</style>\n")
			.toString();
		String sectTitle = 
			new StringBuffer()
				.append("<title>")
				.append(title)
				.append("</title>\n")
				.toString();
		
		// The result is <head>, then the title, then the style block, then </head>, each ending in
		// a newline, ready to pass to the one-argument constructor.
		return 
			new StringBuffer()
			.append("<head>\n")
			.append(sectTitle)
			.append(sectStyle)
			.append("</head>\n")
			.toString();
	}

	public void recommendEol (int level, PrintWriter pw) {
		final String indenter = "";
		pw.println(indenter + "<br/>");
	}

	// index of the group member currently being output, or -1 if none
	protected int _currentMember = -1;
	
	// methods to traverse/output a graph
	public void begin (PrintWriter pw) {
		// Must be called once before any other output method, since it opens the html, body and
		// outer table that end later closes.
		pw.println("<html>");
		
		if (_headSection != null)
			pw.println(_headSection);
		
		pw.println("<body bgcolor=\"#DDDDDD\">");
		
		pw.println("<p>");
		pw.println("<b>Note:</b>  Format of the object descriptor: {*}class:id-name<br>");
		pw.println("<sl>");
		pw.println("<li><q>*</q> indicates the object implements the <i>javax.accessibility.Accessible</i> interface.</li>");
		pw.println("<li><i>class</i> is the class name of the object.</li>");
		pw.println("<li><i>id</i> is a numeric id for the class (i.e., the hash code).</li>");
		pw.println("<li><i>name</i> is the assigned name of the object (if any).</li>");
		pw.println("</sl>");
		pw.println("</p>");
		
		pw.println("<table border=\"3\" width=\"100%\">");
		pw.println("<caption align=\"top\">Component Tree</caption>");
		pw.println("<tr><th>Level</th><th>Index</th><th>Object</th><th>Comments</th></tr>");
	}

	/**
	 * Flushing here makes sure the whole page reaches the writer's target even if the caller never
	 * flushes.
	 */
	public void end (PrintWriter pw) {
		pw.println("</table>");
		pw.println("</body>");
		pw.println("</html>");
		
		pw.flush();	// someone should do this
	}

	public void beginLevel (int level, PrintWriter pw) {
		final String indenter = "";
		pw.println(indenter + "<tr><!-- beginLevel " + level + "-->");
	}

	public void endLevel (int level, PrintWriter pw) {
		final String indenter = "";
		pw.println(indenter + "</tr><!-- endLevel " + level + "-->");
		
		pw.flush();	// someone should do this
	}

	public void outputObject (int level, Object o, PrintWriter pw) {
		final String indenter = "";
		// The Index cell is always blank here, unlike identifyObject, which fills it from
		// _currentMember.
		pw.println(indenter + "<td align=\"right\" valign=\"top\">" + level + "</td><td align=\"right\" valign=\"top\">&nbsp;</td>");
		pw.println(indenter + "<td align=\"center\"><b><i>" + o.getClass().getName() + "</i></b>");
		
		// identify the parent object (if any)
		if (o instanceof Component) {
			// Only AWT components have a parent to report; a component with no parent adds no
			// parent line.
			Container parent = ((Component)o).getParent();
			if (parent != null) {
				pw.println(indenter + "in&nbsp;<b><i>" + AccessibleUtils.formatClassToken(parent) + "</i></b>");
				pw.println(indenter + "<br/>");
			}
		}
		pw.println(indenter + "<br/>");
		
		// emit the <td> that will be closed elsewhere...
		pw.println(indenter + "<td>");
	}

	public void identifyObject (int level, Object o, PrintWriter pw) {
		final String indenter = "";
		// The index shows a blank when _currentMember is -1, which is the case outside any group;
		// the object cell opened here is left open for the parent line and for whatever follows.
		pw.println(indenter + "<td align=\"right\" valign=\"top\">" + level + "</td><td align=\"right\" valign=\"top\">" + 
			(_currentMember != -1 ? Integer.toString(_currentMember) : "&nbsp;") +
			"</td>" + 
			"<td>");
		pw.println(indenter + "<b><i>" + ((o instanceof Accessible) ? "*" : "") + AccessibleUtils.formatClassToken(o) + "</i></b>");
		pw.println(indenter + "<br/>");
		
		// identify the parent object (if any)
		if (o instanceof Component) {
			Container parent = ((Component)o).getParent();
			if (parent != null) {
				pw.println(indenter + "in&nbsp;<b><i>" + AccessibleUtils.formatClassToken(parent) + "</i></b>");
				pw.println(indenter + "<br/>");
			}
		}
	}

		/**
		 * Markup for the head section, or null when none was given.
		 */
		protected String _headSection;

	
	/**
	 * Decides the style for a missing text value: for buttons, labels and text components a null
	 * text is flagged as a warning, and for any other component it is ok.
	 */
	protected boolean supportsText (final Component c) {
		return (c instanceof AbstractButton)
			|| (c instanceof JLabel)
			|| (c instanceof JTextComponent);
	}
	
	/**
	 * Shows a mnemonic as its code and its character, e.g. Integer 65 gives "65&nbsp;=&nbsp;'A'".
	 * A non-Integer value shows "?" for the character.
	 */
	protected Mapper _mnemonicMapper = new  Mapper() {
		public String map (Object o) {
			return fixObject(o).toString() + "&nbsp;=&nbsp;" + ((o instanceof Integer) ? "'" + (char)((Integer)o).intValue() + "'" : "?");
		}
		
	};

	public void outputComponent (int level, Component c, PrintWriter pw) {
		final String indenter = "";
		StringBuffer sb = new StringBuffer();
		
		sb.append("<table border=\"1\" width=\"100%\"><tr><th>Name</th><th>Value</th><tr>\n");
		sb.append("</caption align=\"top\">Component Fields</caption>\n");
		addGetter(sb, c, "name", "warning");
		addGetter(sb, c, "text", supportsText(c) ? "warning" : "ok");
		addGetter(sb, c, "toolTipText", "warning");
		addGetter(sb, c, "value", "ok");
		if (c instanceof AbstractButton)
			addGetter(sb, c, "mnemonic", "warning", _mnemonicMapper);
		// A label's displayed mnemonic is only flagged as a warning when missing if the label is
		// set as the label for another component.
		if (c instanceof JLabel)
			addGetter(sb, c, "displayedMnemonic", ((JLabel)c).getLabelFor() != null ? "warning" : "ok", _mnemonicMapper);
		sb.append("</table>\n");

		pw.println(indenter + sb.toString());
	}

	/**
	 * Formats a relation set as 'key => {target, target}' entries separated by '; '. For example,
	 * two relations with one and two targets give 'k1 => {a}; k2 => {b, c}'. A null set is
	 * returned as null, which StringBuffer.append then writes as the text null.
	 */
	protected Mapper _relationSetMapper = new Mapper() {
		public String map(Object o) {
			if (o == null)
				return (String)o;
			
			StringBuffer sb = new StringBuffer();
			AccessibleRelationSet arSet = (AccessibleRelationSet)o;
			AccessibleRelation[] ars = arSet.toArray();
			if (ars.length > 0) {
				for (int i = 0; i < ars.length; i++) {
					AccessibleRelation ar = ars[i];
					Object[] targets = ar.getTarget();
					
					if (i > 0)
						sb.append("; ");
					
					sb.append(ar.getKey());
					sb.append(" => {");
					if (targets != null)
						for (int j = 0; j < targets.length; j++) {
							Object target = targets[j];
							
							if (j > 0)
								sb.append(", ");
							
							sb.append(AccessibleUtils.formatClassToken(target));
						}
					sb.append("}");
				}
			}
			else
				sb.append("-- empty AccessibleRelationSet --");
				
			return sb.toString();
		}
	};
	
	/**
	 * Writes nothing at all when the Accessible has no context.
	 */
	public void outputAccessible (int level, Accessible a, PrintWriter pw) {
		final String indenter = "";
		AccessibleContext ac = a.getAccessibleContext();
		
		if (ac != null) {
			StringBuffer sb = new StringBuffer();
	
			sb.append("<table border=\"1\" width=\"100%\"><tr><th>Name</th><th>Value</th><tr>\n");
			sb.append("</caption align=\"top\">AccessibleContext Fields</caption>\n");
			// A missing accessible name or role takes the error style, the strongest one, while
			// most other missing properties are only warnings.
			addAccessibleGetter(sb, ac, "name", "error");
			addAccessibleGetter(sb, ac, "role", "error");
			addAccessibleGetter(sb, ac, "stateSet", "warning");
			addAccessibleGetter(sb, ac, "indexInParent", "ok");
			addAccessibleGetter(sb, ac, "description", "warning");
			addAccessibleGetter(sb, ac, "action", "warning");
			addAccessibleGetter(sb, ac, "value", "warning");
			addAccessibleGetter(sb, ac, "text", "warning");
			addAccessibleGetter(sb, ac, "editableText", "warning");
			addAccessibleGetter(sb, ac, "table", "warning");
			addAccessibleGetter(sb, ac, "icon", "warning");
			addAccessibleGetter(sb, ac, "relationSet", "warning", _relationSetMapper);
			addAccessibleGetter(sb, ac, "childrenCount", "warning");
			sb.append("</table>\n");
	
			pw.println(indenter + sb.toString());
		}
	}

	protected static void addGetter (StringBuffer sb, Component c, String name, String style) {
		addGetter(sb, c, name, style, null);
	}
	
	protected static void addGetter (StringBuffer sb, Component c, String name, String style, Mapper mapper) {
		addGetterWorker(buildGetterName("get", name), sb, c, name, style, mapper);
	}

	protected static void addAccessibleGetter (StringBuffer sb, AccessibleContext ac, String name, String style) {
		// The null literal selects the Mapper overload, since null cannot convert to the int count
		// of the other five-argument form.
		addAccessibleGetter(sb, ac, name, style, null);
	}

	protected static void addAccessibleGetter (StringBuffer sb, AccessibleContext ac, String name, String style, Mapper mapper) {
		addGetterWorker(buildGetterName("getAccessible", name), sb, ac, name, style, mapper);
	}

	/**
	 * Adds the prefix and capitalises only the first letter: ('get', 'toolTipText') gives
	 * getToolTipText, and ('getAccessible', 'relationSet') gives getAccessibleRelationSet. An
	 * empty name throws StringIndexOutOfBoundsException.
	 */
	protected static String buildGetterName (String prefix, String name) {
		return  prefix + name.substring(0, 1).toUpperCase() + name.substring(1);
	}
	
	/**
	 * Appends one complete table row per property. The row is closed whether the getter was
	 * missing, returned a value or threw.
	 */
	protected static void addGetterWorker (String getterName, StringBuffer sb, Object o, String name, String style, Mapper mapper) {
		sb.append("<tr><td width=\"25%\">").append(name).append("</td><td width=\"*\">");
		
		Method m = AccessibleUtils.resolveMethod(o, getterName);
		if (m != null) {
			try {
				Object ro = AccessibleUtils.normalize(AccessibleUtils.invokeMethod(o, m));
				// The mapper sees the normalized raw value and bypasses fixObject.
				Object ao = (mapper != null) ? mapper.map(ro) : fixObject(ro);
				
				// The class is chosen from the raw value, not the mapped one: any non-null result
				// is ok, and only null takes the caller's style.
				sb.append("<span class=\"").append(ro != null ? "ok" : style).append("\">");
				sb.append(ao);
				sb.append("</span>");
			}
			catch (Exception e) {
				// A getter that throws is reported in the execution style with the exception's
				// text, and the calling method goes on to build its remaining rows.
				sb.append("<span class=\"execution\">-- cannot access value: ").append(e).append(" --</span>");
			}
		}
		else
			sb.append("<span class=\"ok\">-- not available --</span>");
		
		sb.append("</td></tr>\n");			
	}
	
	/**
	 * Calls an indexed getter, such as getAccessibleChild for the name child, for indices 0 to
	 * count-1 and appends 'name[0]=...,name[1]=...' with no table markup. A count of zero or less
	 * appends nothing.
	 */
	protected void addAccessibleGetter (StringBuffer sb, AccessibleContext ac, String name, String style, int count) {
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
				// Entries already written stay in the buffer, so a throw at index 2 leaves two
				// entries followed by ??.
				sb.append("??"); 
			}
		}
		else
			sb.append("?");
	}

	/**
	 * Closes the object cell and row left open by the object callbacks, so each group member
	 * starts on a fresh row.
	 */
	public void beginGroup (int level, PrintWriter pw) {
		final String indenter = "";
		pw.println(indenter + "</td>");
		pw.println(indenter + "</tr>");
	}

	public void separateGroupMembers (int level, int index, PrintWriter pw) {
		final String indenter = "";
		// Index 0 only opens a row, while each later index first closes the previous member's row:
		// members 0, 1 and 2 give <tr>, then </tr><tr>, then </tr><tr>.
		if (index > 0) {
			pw.println(indenter + "</tr>");
			pw.println(indenter + "<!-- separateGroupMembers " + level + "-->");
		}
		
		pw.println(indenter + "<tr>");
	}

	public void identifyGroupMember (int level, int index, PrintWriter pw) {
		// identifyObject reads this to fill the Index column of the member's row.
		_currentMember = index;
	}

	public void endGroup (int level, PrintWriter pw) {
		// Resetting to -1 makes objects outside a group show a blank index again.
		_currentMember = -1;	// done
	}

	public void emptyGroup (int level, PrintWriter pw) {
		final String indenter = "";
		// cell noting that there are no children, leaving the row open
		pw.println(indenter + "<td align=\"left\"  valign=\"top\"><b>No sub components.</b></td>\n");			
	}

	/**
	 * Replaces an empty String with "&nbsp;" so an empty value still renders a visible cell. Null
	 * and non-String values are returned unchanged.
	 */
	protected static Object fixObject (Object o) {
		if ((o != null) && (o instanceof String)) {
			String s = (String)o;
			o = (s.length() > 0) ? s : "&nbsp;";
		}
		
		return o;
	}

	// use mappers to alter the appearance of the values...
	public interface Mapper {
		/**
		 * The returned string is appended as the cell value. It may be null, as the relation set
		 * mapper returns for a null set.
		 */
		public String map (Object o);
	}
}
