/*
 * Wraps Java reflection so that callers can create objects and call methods by name. Each helper
 * catches any failure, prints it and its stack trace to standard output, and returns null (or -1
 * or false in the typed helpers), so a failure cannot be told apart from a real null result.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/*************************************************************
 * A collection of helper methods that simplify dynamic      *
 * loading of classes and invocation of methods within those *
 * dynamically loaded classes.                               *
 *************************************************************/
public final class JCRMReflect {

    private JCRMReflect() {};

    public static Object getInstance(String packageName, String className, 
                                     Object[] args, Class[] types) {
        Object o = null;
        try {
            // The class name is built as packageName + "." + className, so "a.b" and "C" give
            // "a.b.C".
            Class c =
                Class.forName(packageName + "." + className);

            // With args null, the no-argument constructor is used and types is ignored; otherwise
            // types must exactly match the parameter list of a public constructor.
            if (args == null) {
                o = c.newInstance();
            } else {
                Constructor constructor = c.getConstructor(types);
                o = constructor.newInstance(args);
            }

        } catch(Exception ex){
            System.out.println(ex);
            System.out.println(JCRMUtil.throwableStackTraceToString(ex));
        }
        return o;
    }

    public static Object getInstance(String packageName, 
                                     String className) {
        return getInstance(packageName,className,null,null);
    }

    public static Object invokeMethod(Object object, String methodName, 
                                      Object[] args, Class[] types) {
        Object returnObject = null;
        try{
            String name = object.getClass().getName();
            // getMethod finds only public methods, inherited ones included, of the object's
            // runtime class, matched exactly by name and types.
            Class c = Class.forName(name);
            Method method = c.getMethod(methodName,types);
            returnObject = method.invoke(object,args);
            return returnObject;
        } catch(Exception ex){
            System.out.println(object);
            System.out.println(methodName);
            System.out.println(ex);
            System.out.println(JCRMUtil.throwableStackTraceToString(ex));
        }
        return null;
    }
    
    public static Object invokeMethod(Object object, String methodName) {
        return invokeMethod(object,methodName,null,null);
    }
    
    public static long invokeLongMethod(Object object, String methodName) {
        // -1 means either a failure or a real -1 result; a return value that is not a Long throws
        // ClassCastException here, outside the try, so it reaches the caller.
        Long l = (Long)invokeMethod(object,methodName,null,null);
        return (l == null ? -1 : l.longValue());
    }
    
    public static int invokeIntMethod(Object object, String methodName) {
        Integer i = (Integer)invokeMethod(object,methodName,null,null);
        return (i == null ? -1 : i.intValue());
    }
    
    public static boolean invokeBooleanMethod(Object object, String methodName) {
        Boolean b = (Boolean)invokeMethod(object,methodName,null,null);
        // false is returned both for a failure and for a null result.
        return (b == null ? false : b.booleanValue());
    }

    public static String invokeStringMethod(Object object, String methodName) {
        return (String) invokeMethod(object,methodName,null,null);
    }
    
    public static Object[] invokeObjectArrayMethod(Object object, String methodName) {
        return (Object[])invokeMethod(object,methodName,null,null);
    }
    
    public static byte[] invokeByteArrayMethod(Object object, String methodName) {
        return (byte[])invokeMethod(object,methodName,null,null);
    }
}
