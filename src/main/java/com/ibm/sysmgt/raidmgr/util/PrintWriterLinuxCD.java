package com.ibm.sysmgt.raidmgr.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * PrintWriter whose println always ends lines with "\r\n" regardless of the platform line
 * separator.
 */
public class PrintWriterLinuxCD extends PrintWriter
{
	public PrintWriterLinuxCD(OutputStream o) {
		super(o);
	}

	public PrintWriterLinuxCD(OutputStream o, boolean b) {
		super(o,b);
	}

	public PrintWriterLinuxCD(Writer w) {
		super(w);
	}
	
	public PrintWriterLinuxCD(Writer w, boolean b) {
		super(w,b);
	}

	/**
	 * Only these three println overloads are replaced; println with other argument types still
	 * uses the platform separator.
	 */
	public void println(String s) {
		super.print(s);
		super.print ('\r');
		super.print ('\n');
	}
	
	public void println(Object o) {
		super.print(o);
		super.print ('\r');
		super.print ('\n');
	}
	
	public void println()
	{
		super.print ('\r');
		super.print ('\n');
	}
}
