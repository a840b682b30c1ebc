package com.ibm.sysmgt.raidmgr.util;

import java.io.IOException;

/**
 * controls a floppy disk
 */
public class JCRMFloppyDisk {

    public static final int READY = 0;

    public static final int NOT_READY = -1;

    private int status;

    private String floppyDirectory;

    private String mountTarget;

    /**
     * Creates a floppy disk using the default device and mount point of the
     * current platform.
     */
    public JCRMFloppyDisk() {
        // Unix-style device and mount point on this OS code
        if (JCRMOS.getOS() == '\u0006') {
            this.floppyDirectory = "/dev/fd0";
            this.mountTarget = "/mnt/floppy/";
        } else {
            this.floppyDirectory = "A:\\";
            this.mountTarget = "A:\\";
        }
    }

    public JCRMFloppyDisk(String pathname) {
        this.floppyDirectory = pathname;
        if (JCRMOS.getOS() == '\u0006') {
            this.mountTarget = "/mnt/floppy/";
        } else {
            this.mountTarget = "A:\\";
        }
    }

    public JCRMFloppyDisk(String pathname, String mountTarget) {
        this.floppyDirectory = pathname;
        this.mountTarget = mountTarget;
    }

    /**
     * opens (mounts) the floppy; returns 0 on success, otherwise the mount
     * exit code or -1
     */
    public int open() {
        if (JCRMOS.getOS() == '\u0006') {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("mountfloppy");
                p.waitFor();
            } catch (IOException e) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            } catch (InterruptedException e) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            }
            if (p == null || p.exitValue() != 0) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            }
        }
        this.status = READY;
        return 0;
    }

    /**
     * closes (unmounts) the floppy
     */
    public int close() {
        if (JCRMOS.getOS() == '\u0006') {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("umount " + this.mountTarget);
                p.waitFor();
            } catch (IOException e) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            } catch (InterruptedException e) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            }
            if (p == null || p.exitValue() != 0) {
                this.status = NOT_READY;
                return (p != null) ? p.exitValue() : -1;
            }
        }
        this.status = NOT_READY;
        return 0;
    }

    /**
     * @return Returns the mountTarget.
     */
    public String getMountTarget() {
        return mountTarget;
    }

    /**
     * @return Returns the floppyDirectory.
     */
    public String getFloppyDirectory() {
        return floppyDirectory;
    }
}
