/*
 * Registers UIDefaults entries whose values resolve to Class objects only when first looked up.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf;

import javax.swing.UIDefaults;

/* Lazily resolves a UI class by name for the UIDefaults table. */

public class PlatformInstantiator implements UIDefaults.LazyValue
{
    private String _className;

    /**
     * Builds the alternating key/value array putDefaults expects, mapping each name to an
     * instantiator for that name; e.g. two names give four entries.
     */
    public static void putInstantiators(UIDefaults table, String[] classes)
    {
        final int length = classes.length;
        Object[] instantiators = new Object[2 * length];

        for(int i = 0; i < length; i++)
        {
            String name = classes[i];
            instantiators[2 * i    ] = name;
            instantiators[2 * i + 1] = new PlatformInstantiator(name);
        }
        table.putDefaults(instantiators);
    }

    public PlatformInstantiator(String className)
    {
        _className = className;
    }

    /**
     * Returns the Class itself, not an instance, or null when it cannot be loaded.
     */
    public Object createValue(UIDefaults table)
    {
        try {
            Class uiClass = Class.forName(_className);
            return uiClass;
        } catch(ClassNotFoundException e) {
	    return null;
        }
    }
}
