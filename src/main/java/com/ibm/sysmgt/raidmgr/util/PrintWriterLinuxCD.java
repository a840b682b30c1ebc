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
	private boolean autoFlush;

	public PrintWriterLinuxCD(OutputStream o) {
		super(o);
	}

	public PrintWriterLinuxCD(OutputStream o, boolean b) {
		super(o,b);
		autoFlush = b;
	}

	public PrintWriterLinuxCD(Writer w) {
		super(w);
	}
	
	public PrintWriterLinuxCD(Writer w, boolean b) {
		super(w,b);
		autoFlush = b;
	}

	/**
	 * Only these three println overloads are replaced; the others end their lines through
	 * println(). With autoflush on, each line is flushed as PrintWriter's are.
	 */
	public void println(String s) {
		super.print(s);
		super.print ('\r');
		super.print ('\n');
		if (autoFlush) flush();
	}
	
	public void println(Object o) {
		super.print(o);
		super.print ('\r');
		super.print ('\n');
		if (autoFlush) flush();
	}
	
	public void println()
	{
		super.print ('\r');
		super.print ('\n');
		if (autoFlush) flush();
	}
}
