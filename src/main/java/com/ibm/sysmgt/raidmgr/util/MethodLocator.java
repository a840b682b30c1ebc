package com.ibm.sysmgt.raidmgr.util;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds a public method of a class by its name and the runtime types of the
 * arguments it is to be called with, so that a call given as a name and an
 * Object[] (a remote call, an XML tag) reaches the right method.
 * <ul>
 * <li>A null argument array matches a method with no parameters.
 * <li>A wrapper argument (Integer, Boolean, ...) matches a parameter of its
 * primitive type as well as a reference parameter it is an instance of.
 * <li>A null argument matches any reference parameter.
 * <li>Among several matching overloads the most specific one is chosen; a
 * primitive parameter is more specific than a reference one.
 * </ul>
 */
public class MethodLocator
{
    private Hashtable methodsByName = new Hashtable();

    /**
     * getMethods gives the public methods, inherited ones included; overloads share one list under
     * their name.
     */
    public MethodLocator(Class c)
    {
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            Vector v = (Vector)methodsByName.get(methods[i].getName());
            if (v == null)
            {
                v = new Vector();
                methodsByName.put(methods[i].getName(), v);
            }
            v.addElement(methods[i]);
        }
    }

    /**
     * Returns the public method called name that accepts args.
     * @exception NoSuchMethodException no method of that name accepts args
     */
    public Method findMethod(String name, Object[] args) throws NoSuchMethodException
    {
        if (args == null)
        {
            // A null array is treated as no arguments.
            args = new Object[0];
        }
        Vector candidates = (Vector)methodsByName.get(name);
        Method best = null;
        if (candidates != null)
        {
            for (int i = 0; i < candidates.size(); i++)
            {
                Method m = (Method)candidates.elementAt(i);
                Class[] types = m.getParameterTypes();
                // A later candidate replaces best only if it is strictly more specific. Between
                // two overloads that cannot be ranked, the one met first stays, which depends on
                // the order of getMethods, an order Java does not specify.
                if (accepts(types, args) &&
                    (best == null || moreSpecific(types, best.getParameterTypes())))
                {
                    best = m;
                }
            }
        }
        if (best == null)
        {
            // The message lists the runtime classes of the arguments, e.g.
            // "setName(java.lang.String, null)".
            StringBuffer sb = new StringBuffer(name).append('(');
            for (int i = 0; i < args.length; i++)
            {
                sb.append(i > 0 ? ", " : "").append(args[i] == null ? "null" : args[i].getClass().getName());
            }
            throw new NoSuchMethodException(sb.append(')').toString());
        }
        return best;
    }

    private static boolean accepts(Class[] types, Object[] args)
    {
        if (types.length != args.length)
        {
            return false;
        }
        for (int i = 0; i < types.length; i++)
        {
            if (args[i] == null)
            {
                // A null cannot be passed as a primitive.
                if (types[i].isPrimitive())
                {
                    return false;
                }
            }
            else if (types[i].isPrimitive())
            {
                // Requires the exact wrapper class, with no widening: an Integer does not match a
                // long parameter.
                if (wrapperOf(types[i]) != args[i].getClass())
                {
                    return false;
                }
            }
            else if (!types[i].isInstance(args[i]))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True if every parameter in a is at least as specific as the one in b and
     * the two lists differ.
     */
    private static boolean moreSpecific(Class[] a, Class[] b)
    {
        boolean differ = false;
        // Both lists have the same length, since both methods accepted the same arguments.
        for (int i = 0; i < a.length; i++)
        {
            if (a[i] == b[i])
            {
                continue;
            }
            differ = true;
            // A primitive in b is never beaten. A primitive in a beats a reference in b. A
            // reference in a must be a subclass of b's; e.g. (int) beats (Object), and (String)
            // beats (Object).
            if (b[i].isPrimitive() || (!a[i].isPrimitive() && !b[i].isAssignableFrom(a[i])))
            {
                return false;
            }
        }
        return differ;
    }

    private static Class wrapperOf(Class primitive)
    {
        if (primitive == Integer.TYPE)   return Integer.class;
        if (primitive == Boolean.TYPE)   return Boolean.class;
        if (primitive == Long.TYPE)      return Long.class;
        if (primitive == Short.TYPE)     return Short.class;
        if (primitive == Byte.TYPE)      return Byte.class;
        if (primitive == Character.TYPE) return Character.class;
        if (primitive == Double.TYPE)    return Double.class;
        if (primitive == Float.TYPE)     return Float.class;
        // Only void is left, and it is never a parameter type.
        return Void.class;
    }
}
