package com.ibm.sysmgt.raidmgr.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The writer the saves on CD use: its lines end in "\r\n", and with autoflush on each line
 * reaches the stream below as it is written.
 */
public class PrintWriterLinuxCDTest
{
    @Test
    public void linesReachTheStreamAtOnceWithAutoflush()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriterLinuxCD stream = new PrintWriterLinuxCD(bytes, true);
        stream.println("a");
        stream.println((Object) "b");
        stream.println();
        assertEquals("a\r\nb\r\n\r\n", bytes.toString());

        StringWriter text = new StringWriter();
        PrintWriterLinuxCD writer = new PrintWriterLinuxCD(new java.io.BufferedWriter(text), true);
        writer.println("c");
        assertEquals("c\r\n", text.toString());
    }
}
