/*
 * Checks that exactly one image file was chosen and parses its header, storing the architecture,
 * platform, and boot image name, build date and version for later callers. verify reads a 14-byte
 * magic name and skips 10 version bytes. It then walks a sequence of little-endian tags until end
 * of file or the first unknown tag, returning 0 on success or a code from 1 to 4 that names the
 * stage that failed. Every read goes through one shared stream and the shared input buffer, so the
 * helper methods only make sense in the order verify calls them.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.AbstractImageVerifier;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ExternalImageVerifier extends AbstractImageVerifier {

    //  Image file layout sizes
    public static final String MAGIC_FILE_NAME = "EL_FLASH_IMAGE";
    public static final int MAGIC_FILE_NAME_SIZE = 14;
    public static final int MAGIC_FILE_VERSION_SIZE = 10;
    public static final int INT_SIZE = 4;
    public static final int CRC_SIZE = 16;
    public static final int FIRMWARE_LABEL_SIZE = 512;

     //  Boot sector tags
    public static final int TAG_MAGIC_CRC = 0;
    public static final int TAG_LABEL = 1;
    public static final int TAG_IMAGE1_CRC = 5;
    public static final int TAG_IMAGE2_CRC = 6;
    public static final int TAG_WHOLE_IMAGE_CRC = 7;
    public static final int TAG_ARCHITECTURE = 15;
    public static final int TAG_PLATFORM = 16;

    private String pathToFile;
    private FileInputStream inputStream;
    private byte[] input;
    private boolean atEndOfFile;
    private String arch;
    private String platform;
    private String bootImageVersion;
    private String bootImageBuildDate;
    private String bootImageName;
    private static Logger logger = Logger.getLogger(ExternalImageVerifier.class);

    /**
     * Codes: 1 for an empty list or a missing file, 2 for more than one file, 3 for a wrong magic
     * name, and 4 when tag parsing throws or the stream fails to close.
     */
    public int verify (Vector imageFiles) {

        if ( imageFiles.isEmpty() ) {
            return 1;
        }
        if ( imageFiles.size() > 1 ) {
            return 2;
        }
        pathToFile = (String)imageFiles.firstElement();

        try {
            inputStream = new FileInputStream(pathToFile);
        } catch (FileNotFoundException ex) {
            return 1;
        }

        if ( !isMagicFileNameValid() ) {
            return 3;
        }

        skipMagicVersionInfo();

        if ( !getFirmwareInfo() ) {
            return 4;
        }

        //  close stream
        try {
            inputStream.close();
            return 0;
        } catch (IOException ex) {
            return 4;
        }
    }

    /**
     * Compares the first 14 bytes, decoded in the platform's default charset, with
     * MAGIC_FILE_NAME. A shorter file leaves zero bytes in the buffer and so fails the match.
     */
    private boolean isMagicFileNameValid () {
        input = new byte[MAGIC_FILE_NAME_SIZE];
        try {
            inputStream.read(input);
        } catch (IOException ex) {
            JCRMUtil.ErrorLog(JCRMUtil.nls("imageUpdateVerifierInvalidFile"));
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            return false;
        }
        String magicFileName = new String(input);
        if ( magicFileName.equals(MAGIC_FILE_NAME) ) {
            return true;
        }
        //  The file does not appear to be a valid image
        JCRMUtil.ErrorLog(JCRMUtil.nls("imageUpdateVerifierInvalidFile"));
        return false;
    }

    /**
     * Read failures here are only logged; verify goes on to tag parsing either way.
     */
    private void skipMagicVersionInfo () {
        input = new byte[MAGIC_FILE_VERSION_SIZE];
        try {
            inputStream.read(input);
        } catch (IOException ex) {
            JCRMUtil.ErrorLog(JCRMUtil.getNLSString("imageUpdateVerifierInvalidFile"));
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
        }
    }

    /**
     * Each tag is a 4-byte int. CRC tags are followed by 16 bytes. The value tags carry their
     * size, their bytes, and then a 16-byte CRC. The first unknown tag ends parsing successfully,
     * and so does end of file.
     */
    private boolean getFirmwareInfo () {

        try {
            atEndOfFile = false;
            int tag = getNextTag();
            while ( !atEndOfFile ) {

                logger.debug("next tag value: " + tag);

                //  Discard our tags we don't care about
                if ( tag == TAG_WHOLE_IMAGE_CRC ||
                        tag == TAG_MAGIC_CRC ||
                        tag == TAG_IMAGE1_CRC ||
                        tag == TAG_IMAGE2_CRC ) {
                    // CRC tags carry no size field, so a fixed 16 bytes is skipped.
                    byte[] discardedValue = new byte[CRC_SIZE];
                    inputStream.read(discardedValue);

                } else if ( tag == TAG_ARCHITECTURE ) {
                    handleArchitectureTag();

                } else if ( tag == TAG_PLATFORM ) {
                    handlePlatformTag();

                } else if ( tag == TAG_LABEL ) {
                    handleLabelTag();

                } else {
                    // Parsing stops at an unknown tag instead of guessing its length, and whatever
                    // was read before it counts as the result.
                    return true;
                }
                tag = getNextTag();
            }
            return true;

        } catch (IOException ex) {
            JCRMUtil.ErrorLog(JCRMUtil.getNLSString("imageUpdateVerifierInvalidFile"));
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            return false;
        }
    }

    /**
     * Sets atEndOfFile when the read returns -1, and the loop in getFirmwareInfo checks that flag
     * before using the value. For example, the bytes 10 00 00 00 give 16, which is TAG_PLATFORM.
     */
    private int readInt () {
        input = new byte[INT_SIZE];
        try {
            if ( inputStream.read(input) < 0 ) {
                atEndOfFile = true;
            }
        } catch (IOException ex) {
            logger.debug(JCRMUtil.throwableStackTraceToString(ex));
        }
        // The four bytes are read with the low-order byte first.
        return (input[0] & 0xFF) | ((input[1] & 0xFF) << 8) |
                ((input[2] & 0xFF) << 16) | ((input[3] & 0xFF) << 24);
    }

    private int getNextTag () {
        return readInt();
    }

    /**
     * Reads a size, then that many bytes as the architecture text, then skips the 16-byte CRC.
     * Read errors are only logged at debug level.
     */
    private void handleArchitectureTag () {
        int size = readInt();
        input = new byte[size];
        try {
            inputStream.read(input);
            //  Discard the DUMMY TAG CRC
            inputStream.read(new byte[CRC_SIZE]);
        } catch (IOException ex) {
            logger.debug(JCRMUtil.throwableStackTraceToString(ex));
        }
        String arch = new String(input);
        setArch(arch);
        logger.debug("architecture flag set to: " + arch);
    }

    private void handlePlatformTag () {
        int size = readInt();
        input = new byte[size];
        try {
            inputStream.read(input);
            //  Discard the DUMMY TAG CRC
            inputStream.read(new byte[CRC_SIZE]);
        } catch (IOException ex) {
            logger.debug(JCRMUtil.throwableStackTraceToString(ex));
        }
        String platform = new String(input);
        setPlatform(platform);
        logger.debug("platform value: " + platform);
    }

    /**
     * The label text is split on both '[' and ']', so "[name][date][1.0]" yields name, date and
     * 1.0 in that order. If a token is missing, assignment stops there and the remaining fields
     * keep their earlier values.
     */
    private void handleLabelTag () {
        int size = readInt();
        input = new byte[size];
        try {
            inputStream.read(input);
            //  Discard the DUMMY TAG CRC
            inputStream.read(new byte[CRC_SIZE]);
        } catch (IOException ex) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
        }
        String labelInfo = new String(input);
        logger.debug("label value: " + labelInfo);
        StringTokenizer s = new StringTokenizer(labelInfo, "][");
        //  Expect the string of the following format
        //  [<boot image name>][<boot image build date>][<boot image version>]
        try {
            setBootImageName(s.nextToken());
            setBootImageBuildDate(s.nextToken());
            setBootImageVersion(s.nextToken());
        } catch (NoSuchElementException ex) {
             logger.debug(JCRMUtil.throwableStackTraceToString(ex));
        }
    }

    /**
     * These setters are protected, so a subclass can override how each parsed value is stored.
     */
    protected void setArch (String archIN) {
        arch = archIN;
    }

    protected void setPlatform (String platformIN) {
        platform = platformIN;
    }

    protected void setBootImageName (String nameIN) {
        bootImageName = nameIN;
    }

    protected void setBootImageBuildDate (String dateIN) {
        bootImageBuildDate = dateIN;
    }

    protected void setBootImageVersion (String versionIN) {
        bootImageVersion = versionIN;
    }

    public String getArch () {
        return arch;
    }

    public String getPlatform () {
        return platform;
    }

    public String getBootImageName () {
        return bootImageName;
    }

    public String getBootImageBuildDate () {
        return bootImageBuildDate;
    }

    public String getBootImageVersion () {
        return bootImageVersion;
    }
}
