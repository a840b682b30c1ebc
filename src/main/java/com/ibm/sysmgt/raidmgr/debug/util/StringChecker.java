/*
 * Lists keys of the RaidNLS resource bundle that never appear as a quoted string literal in the
 * Java sources under a directory. Sources are loaded through FileLoader with a .java filter. Each
 * key is searched in every source text. Keys with no match are sorted and printed one per line.
 */
package com.ibm.sysmgt.raidmgr.debug.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class StringChecker
{
	ResourceBundle strings;
	FileLoader sourceLoader;
	Hashtable sources;
	Vector unused;

	public StringChecker(File sourceDir)
	{
		strings = ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.msg.RaidNLS");
		FileLoader sourceLoader = new FileLoader(sourceDir,new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					return name.endsWith(".java");
				}
			});
		sources = sourceLoader.getFiles();
		unused = new Vector();
		findUnusedStrings(unused);
		Collections.sort(unused);

		Enumeration e = unused.elements();
		while(e.hasMoreElements())
			System.out.println(e.nextElement());
	}

	private void findUnusedStrings(Vector v)
	{
		// getKeys also returns keys inherited from parent bundles, so those are checked too.
		Enumeration i = strings.getKeys();
		while(i.hasMoreElements())
		{
			String string = (String)i.nextElement();
			Enumeration s;
			boolean found = false;

			s = sources.elements();
			while(s.hasMoreElements())
			{
				String source = (String)s.nextElement();
				// The key is wrapped in double quotes, so "yes" matches only the literal "yes",
				// not "yesNo". A key assembled by string concatenation at runtime never matches
				// and is reported as unused.
				if(source.indexOf("\"" + string + "\"") >= 0)
				{
					found = true;
					break;
				}
			}

			if(!found)
				v.addElement(string);
		}
	}

	public static void main(String[] args)
	{
		if(args.length != 1)
		{
			System.out.println("java StringChecker <sourceDir>");
			System.exit(0);
		}

		File source = new File(args[0]);

		if(!source.exists())
		{
			System.out.println("sourceDir nonexistent");
			System.exit(0);
		}

		new StringChecker(source);
	}
}
