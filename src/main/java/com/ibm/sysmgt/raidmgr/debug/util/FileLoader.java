/*
 * Walks a directory tree from a root and reads each accepted non-directory file fully into a
 * String. It keeps the results in a Hashtable keyed by the File. Directories are always recursed
 * into, so the filter decides only which plain files are loaded. When the caller passes no filter,
 * the loader's own accept method serves as the fallback.
 */
package com.ibm.sysmgt.raidmgr.debug.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.Hashtable;

public class FileLoader
	implements FilenameFilter
{
	Hashtable files;
	FilenameFilter filter;

	public FileLoader(File root, FilenameFilter filterIN)
	{
		files = new Hashtable();
		filter = filterIN != null ? filterIN : this;
		loadFiles(root);
		System.out.println("Files loaded: " + files.size());
	}

	public Hashtable getFiles()
	{
		return files;
	}

	public void loadFiles(File dir)
	{
		System.out.println(dir.getName());
		File[] theFiles = dir.listFiles();
		for(int loop=0; loop<theFiles.length; loop++)
		{
			if(theFiles[loop].isDirectory())
				loadFiles(theFiles[loop]);
			else if(filter.accept(dir,theFiles[loop].getName()))
				loadFile(theFiles[loop]);
		}
	}

	public void loadFile(File file)
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			StringBuffer buffer = new StringBuffer();
			char[] chars = new char[32768];
			int read = 0;

			// read returns -1 at end of file; each pass appends up to 32768 chars.
			while((read = reader.read(chars))>=0)
				buffer.append(chars,0,read);

			// Any exception while reading skips the put, so a file that cannot be read is simply
			// absent from the map.
			files.put(file,buffer.toString());
		}
		catch(Exception ex) {}
		finally
		{
			if(reader != null)
				try { reader.close(); } catch(Exception ex) {}
		}
	}

	public boolean accept(File dir, String name)
	{
		return dir.isDirectory() || name.endsWith(".java");
	}

	public final static void main(String[] args)
	{
		// Loads from the current working directory with the fallback filter and prints only the
		// file count.
		new FileLoader(new File(System.getProperty("user.dir")),null);
	}
}
