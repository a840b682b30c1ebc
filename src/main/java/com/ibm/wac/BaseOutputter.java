package com.ibm.wac;

import java.io.PrintWriter;

/**
 * The parts common to the <code>Outputter</code>s: always enabled, two spaces
 * of indentation per level, a plain line end, and no output around an object.
 */
public abstract class BaseOutputter implements Outputter {

	public boolean isEnabled () {
		return true;
	}

	public void beginObject (int level, Object o, PrintWriter pw) {
		;
	}

	public void endObject (int level, Object o, PrintWriter pw) {
		;
	}

	/**
	 * Two spaces per level: level 3 gives six spaces, level 0 or less none.
	 */
	public String indent (int level) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++)
			sb.append("  ");
		return sb.toString();
	}

	public String indent (int level, String prefix) {
		return prefix + indent(level);
	}

	public void recommendEol (int level, PrintWriter pw) {
		// Always ends the line; a compact format would override this.
		pw.println();
	}
}
