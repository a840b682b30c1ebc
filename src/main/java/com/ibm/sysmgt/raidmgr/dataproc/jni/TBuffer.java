package com.ibm.sysmgt.raidmgr.dataproc.jni;

public class TBuffer   {
    /*
     * This is simply a buffer container for the jni interface layer that is passed by reference into the jni.
     * We can refer to this data after the JNI returns.
     */
    private byte[] buffer;

    /**
     * Zero is a valid size; a negative size throws NegativeArraySizeException.
     */
    public TBuffer(int bufferSizeIN) throws NegativeArraySizeException {
        this.buffer = new byte[bufferSizeIN];
    }

    public int getSize() {
        // The -1 branch is never reached here, since both the constructor and setSize always
        // assign a new array.
        return buffer == null ? -1 : buffer.length;
    }

    /**
     * Replaces the array with a new zero-filled one of the new size, so the old contents are not
     * kept.
     */
    public void setSize(int sizeIN) throws NegativeArraySizeException {
        this.buffer = new byte[sizeIN];
    }

    /*
     * Gives access to the raw bytes of the buffer
     */
    public final byte[] getBytes() {
        // Returns the internal array itself, not a copy, so native code and callers can read its
        // contents after the JNI call returns.
        return( this.buffer );
    }
}
