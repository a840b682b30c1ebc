package com.ibm.sysmgt.raidmgr.util;

/**
 * Base64 (RFC 2045) as the stored passwords, the SOAP authentication and the
 * external enclosures' labels use it; the work is done by java.util.Base64.
 */
public final class Base64
{
    private Base64() {}

    /**
     * @return bytes as Base64 text, with no line breaks
     */
    public static String encode(byte[] bytes)
    {
        // Standard alphabet with '=' padding; for example, the bytes 1, 2, 3 give "AQID".
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * @return the bytes of the Base64 text; line breaks in it are ignored
     */
    public static byte[] decode(String text)
    {
        // The MIME decoder skips every character outside the Base64 alphabet, not only line
        // breaks.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
