package com.ibm.wac;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.accessibility.Accessible;

/**
 * Walks a component tree and hands each component, with its accessible
 * context, to an <code>Outputter</code>; and the reflection helpers the
 * outputters read the properties with.
 */
public final class AccessibleUtils {

	private AccessibleUtils () {
	}

	/**
	 * Writes the tree under root to pw in the outputter's format.
	 */
	public static void output (Component root, PrintWriter pw, Outputter outputter) {
		// A disabled outputter writes nothing at all, not even begin or end.
		if (!outputter.isEnabled())
			return;
		outputter.begin(pw);
		outputNode(0, root, pw, outputter);
		outputter.end(pw);
	}

	private static void outputNode (int level, Component c, PrintWriter pw, Outputter outputter) {
		outputter.beginLevel(level, pw);
		outputter.beginObject(level, c, pw);
		outputter.identifyObject(level, c, pw);
		outputter.recommendEol(level, pw);
		outputter.outputComponent(level, c, pw);
		if (c instanceof Accessible) {
			outputter.recommendEol(level, pw);
			outputter.outputAccessible(level, (Accessible)c, pw);
		}
		// A non-container counts as childless, so emptyGroup is its only group call.
		Component[] children = (c instanceof Container) ? ((Container)c).getComponents() : new Component[0];
		if (children.length == 0)
			outputter.emptyGroup(level, pw);
		else {
			outputter.recommendEol(level, pw);
			outputter.beginGroup(level, pw);
			for (int i = 0; i < children.length; i++) {
				// Both calls come before the child's outputNode, so the child's identifyObject can
				// pick up its index.
				outputter.separateGroupMembers(level + 1, i, pw);
				outputter.identifyGroupMember(level + 1, i, pw);
				outputNode(level + 1, children[i], pw, outputter);
			}
			outputter.recommendEol(level, pw);
			outputter.endGroup(level, pw);
		}
		outputter.endObject(level, c, pw);
		outputter.endLevel(level, pw);
	}

	/**
	 * @return "class:id-name": the class name, the hash code and the
	 *         component's name (empty if none)
	 */
	public static String formatClassToken (Object o) {
		if (o == null)
			return "null";
		String name = (o instanceof Component) ? ((Component)o).getName() : null;
		// The identity hash tells apart same-named instances, e.g. "javax.swing.JButton:1234-OK".
		return o.getClass().getName() + ":" + System.identityHashCode(o) + "-" + (name != null ? name : "");
	}

	/**
	 * Finds the public method called name of o, as declared by the nearest
	 * public class of o, so that it can be invoked; the one with the fewest
	 * parameters when there are several.
	 * @return the method, or null if o has none of that name
	 */
	public static Method resolveMethod (Object o, String name) {
		// o must not be null. Non-public classes are skipped; their Method objects could not be
		// invoked from here.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			if (!Modifier.isPublic(c.getModifiers()))
				continue;
			Method found = null;
			Method[] methods = c.getMethods();
			// Ties in parameter count keep the first method found.
			for (int i = 0; i < methods.length; i++)
				if (methods[i].getName().equals(name)
					&& (found == null || methods[i].getParameterTypes().length < found.getParameterTypes().length))
					found = methods[i];
			// Returns at the first public class even when it has no such method; superclasses
			// beyond it are not searched.
			return found;
		}
		return null;
	}

	public static Object invokeMethod (Object o, Method m) throws Exception {
		// Works only for methods without parameters; otherwise invoke throws.
		return invokeMethod(o, m, new Object[0]);
	}

	public static Object invokeMethod (Object o, Method m, Object[] args) throws Exception {
		// An exception thrown by the target arrives wrapped in InvocationTargetException.
		return m.invoke(o, args);
	}

	/**
	 * Makes a value printable: an array becomes "[a, b, ...]"; anything else is
	 * returned as it is.
	 */
	public static Object normalize (Object o) {
		// Only object arrays; primitive arrays such as int[] are not Object[] and are returned
		// unchanged. {"a", null} gives "[a, null]".
		if (o instanceof Object[]) {
			Object[] a = (Object[])o;
			StringBuffer sb = new StringBuffer("[");
			for (int i = 0; i < a.length; i++) {
				if (i > 0)
					sb.append(", ");
				sb.append(a[i]);
			}
			return sb.append(']').toString();
		}
		return o;
	}
}
