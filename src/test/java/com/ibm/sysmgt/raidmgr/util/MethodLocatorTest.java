package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * MethodLocator's choice among overloads, which every call by name (remote
 * managers, data processors, XML parsers) goes through.
 */
public class MethodLocatorTest
{
    public static class Target
    {
        public String set(int i)            { return "int"; }
        public String set(Object o)         { return "Object"; }
        public String set(String s)         { return "String"; }
        public String set(int a, boolean b) { return "int,boolean"; }
        public String get()                 { return "none"; }
        public String take(long l)          { return "long"; }
    }

    /**
     * Finds the overload for the arguments' runtime types, then invokes it on a new Target; invoke
     * unboxes Integer and Boolean for primitive parameters, and the returned string names the
     * overload that was chosen.
     */
    private static String call(String name, Object[] args) throws Exception
    {
        Method m = new MethodLocator(Target.class).findMethod(name, args);
        return (String)m.invoke(new Target(), args);
    }

    @Test
    public void wrappersReachPrimitivesAndTheMostSpecificOverloadWins() throws Exception
    {
        // a boxed argument prefers the primitive parameter over Object
        assertEquals("int", call("set", new Object[] { new Integer(3) }));
        assertEquals("int,boolean", call("set", new Object[] { new Integer(1), Boolean.TRUE }));
        // String beats Object; anything else falls to Object
        assertEquals("String", call("set", new Object[] { "x" }));
        assertEquals("Object", call("set", new Object[] { new java.util.Date() }));
    }

    @Test
    public void nullArgumentsMatchNoArgumentsOrReferenceParameters() throws Exception
    {
        // A null argument array means no arguments, and only get() takes none.
        assertEquals("none", call("get", null));
        // a null element never matches the int parameter; among the reference ones String is
        // the most specific
        assertEquals("String", call("set", new Object[] { null }));
    }

    @Test
    public void noMatchingOverloadIsNoSuchMethod() throws Exception
    {
        MethodLocator locator = new MethodLocator(Target.class);
        // Paired by index with names: take(long) must refuse an Integer, and no set overload takes
        // two Strings. Both arrays must stay the same length.
        Object[][] bad = { { new Integer(1) }, { "x", "y" } };
        String[] names = { "take", "set" };
        for (int i = 0; i < bad.length; i++)
        {
            try
            {
                locator.findMethod(names[i], bad[i]);
                fail(names[i] + " should not match");
            }
            catch (NoSuchMethodException expected)
            {
            }
        }
        try
        {
            // No method of that name exists at all, so even no arguments must fail.
            locator.findMethod("missing", null);
            fail("missing should not match");
        }
        catch (NoSuchMethodException expected)
        {
        }
    }
}
