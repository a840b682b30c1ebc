/*
 * Reports GIF images whose file names are never mentioned in the Java sources. It loads every
 * .java file under one directory and every .gif under another with FileLoader. It then checks each
 * image name against the text of every source. The unmatched names are sorted and printed one per
 * line. The image contents are read, but only their File keys are used.
 */
package com.ibm.sysmgt.raidmgr.debug.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ImageChecker
{
	FileLoader sourceLoader;
	FileLoader imageLoader;
	Hashtable sources;
	Hashtable images;
	Vector unused;

	public ImageChecker(File sourceDir, File imageDir)
	{
		FileLoader sourceLoader = new FileLoader(sourceDir,new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					return name.endsWith(".java");
				}
			});
		FileLoader imageLoader = new FileLoader(imageDir,new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					return name.endsWith(".gif");
				}
			});

		sources = sourceLoader.getFiles();
		images = imageLoader.getFiles();
		unused = new Vector();
		findUnusedImages(unused);
		Collections.sort(unused);

		Enumeration e = unused.elements();
		while(e.hasMoreElements())
			System.out.println(e.nextElement());
	}

	/**
	 * An image counts as used as soon as any source contains its bare file name as a substring.
	 * For example, "a.gif" is found inside text that mentions "data.gif". Names built at runtime
	 * are not found and are reported as unused.
	 */
	private void findUnusedImages(Vector v)
	{
		Enumeration i = images.keys();
		while(i.hasMoreElements())
		{
			File imageFile = (File)i.nextElement();
			String imageName = imageFile.getName();
			Enumeration s;
			boolean found = false;

			s = sources.elements();
			while(s.hasMoreElements())
			{
				String source = (String)s.nextElement();
				if(source.indexOf(imageName) >= 0)
				{
					found = true;
					break;
				}
			}

			// Images are keyed by File, so two images with the same name in different directories
			// can each be listed.
			if(!found)
				v.addElement(imageName);
		}
	}

	public static void main(String[] args)
	{
		// Both directories are required. A wrong argument count prints usage and exits with status
		// 0.
		if(args.length != 2)
		{
			System.out.println("java ImageChecker <sourceDir> <imageDir>");
			System.exit(0);
		}

		File source = new File(args[0]);
		File images = new File(args[1]);

		if(!source.exists())
		{
			System.out.println("sourceDir nonexistent");
			System.exit(0);
		}

		if(!images.exists())
		{
			System.out.println("imageDir nonexistent");
			System.exit(0);
		}

		new ImageChecker(source,images);
	}
}
