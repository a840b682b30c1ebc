package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container;

import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.AbstractImageVerifier;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class verifies images meant for a Container device. It will return a
 * status to its client (in the form of an image verification return code),
 * and also provides the client with the detected firmware version and OEMID
 * of the image via getFirmwareVersion() and getOEMID().
 */
public class ContainerImageVerifier extends AbstractImageVerifier{
    public static final String HEADER_SIGNATURE = "Welralin User Flash Image";
    public static final String FLASH_DIRECTORY_COOKIE = "*** WELRALIN FLASH DIRECTORY *** ";

    public static final int UFI_HEADER_LENGTH = 76;
    public static final int IMAGE_HEADER_LENGTH = 20;
    public static final int FLASH_DIRECTORY_SIZE = 2160;
    
    public static final int FLASH_DIRECTORY_HEADER_SIZE = 112;
    public static final int FLASH_DIRECTORY_VERSION_OFFSET = 0;
    public static final int FLASH_DIRECTORY_VERSION_SUPPORTED = 2;
    public static final int FLASH_DIRECTORY_BUILD_ID_OFFSET = 16;
    public static final int FLASH_DIRECTORY_BUILD_ID_LENGTH = 32;
    public static final int FLASH_DIRECTORY_ENTRIES = 32;
    public static final int FLASH_DIRECTORY_ENTRY_SIZE = 64;
    public static final int FLASH_DIRECTORY_EEPROM_MASK = 0x5000;
    public static final int FLASH_DIRECTORY_ENTRY_TYPE_OFFSET = 0;
    public static final int FLASH_DIRECTORY_ENTRY_OFFSET_OFFSET = 4;
    public static final int FLASH_DIRECTORY_ENTRY_SIZE_OFFSET = 12;

    public static final int EEPROM_OEM_TYPE_OFFSET = 156;

    public static final int OEM_MISSING_00 = 0x00;
    public static final int OEM_WELRALIN = 0x10;
    public static final int OEM_FSC = 0x20;
    public static final int OEM_DWS = 0x30;
    public static final int OEM_DELL = 0x40;
    public static final int OEM_HP = 0x50;
    public static final int OEM_IBM = 0x60;
    public static final int OEM_LEGEND = 0x70;
    public static final int OEM_HITACHI = 0x80;
    public static final int OEM_ESG = 0x90;
    public static final int OEM_MISSING_FF = 0xFF;

    private int oemID;
    private int pciVendorID;
    private int pciSubVendorID;
    private int pciDeviceID;
    private int pciSubDeviceID;
    private String fwVersion;
    
    /**
     * Should be called by our wrapper class (or external caller) to verify an image. 
     * @return Integer return code (0 on success). 
     */
    public int verify(Vector imageFiles){
    	// Return codes: 1 no files, 4 a file is missing or unparsable, 5 files from different
    	// sets, 6 wrong or incomplete chunk set, 9 bad filename, 7 image count not 1, 100 copy
    	// failure, 8 checksum mismatch, 0 success.
    	if (imageFiles.isEmpty()) {
    	    //no files given
    	    return 1;
    	}
    	
    	//########################################################################################
    	//## Create object representations of our UFI files
    	UFIFile ufis[] = new UFIFile[imageFiles.size()];
    	for (int i = 0; i < ufis.length; i++) {
    		ufis[i] = new UFIFile(new File((String)imageFiles.elementAt(i)));
    	}
    	//########################################################################################
    	//## Now that we have the information, perform some comparisons
    	
    	//##########################################################
    	//## Make sure they were all at least parsed ok
    	for (int i = 0; i < ufis.length; i++) {
    		if (!ufis[i].valid) {
    		    //one of the files is missing or not a valid UFI
    			return 4;
    		}
    	}
    	
    	//##########################################################
    	//## Step #4a: verify image pieces are from same set
    	for (int i = 1; i < ufis.length; i++) {
    		if (!ufis[i].isInSameUFISetWith(ufis[0])) {
    		    //files not from same pack
    			return 5;
    		}
    	}
    	
    	//##########################################################
    	//## Step #4b: validate that the set is complete
    	long totalChunks = ufis[0].totalChunks;
    	// Together with the loop below this makes the set exactly chunks 1..totalChunks with no
    	// duplicates: the count matches and every number is present.
    	if (ufis.length != totalChunks) {
    	    //they did not choose the same # of files as totalChunks says
    	    //is required
    	    return 6;
    	}
    		
    	for (long chunkLoop = 1; chunkLoop <= totalChunks; chunkLoop++) {
    		boolean found = false;
    		for(int ufiLoop = 0; ufiLoop < ufis.length; ufiLoop++) {
    			if (ufis[ufiLoop].chunkNumber == chunkLoop) {
    				found = true;
    				break;
    			}
    		}
    		
    		if (!found) {
    		    //they did not choose all the files
    		    return 6;
    		}
    	}
    	
    	// Sorting is done only after completeness is proven, so that index i then holds chunk i+1,
    	// which the filename and data concatenation steps rely on.
    	Arrays.sort(ufis); //sort in case the user entered the files in any order
    	
    	//##########################################################
    	//## Step #5: validate filenames appropriate
    	for (int i = 0; i < ufis.length; i++) {
    		// Chunk i+1 must end in "0" plus its number, e.g. the second chunk in "02.ufi". From
    		// the tenth chunk on this expects "010.ufi".
    		if (!ufis[i].filename.endsWith("0" + String.valueOf(i+1) + ".ufi")) {
    			return 9;
    		}
    	}
    	
    	//##########################################################
    	//## Step #6: validate that the set contains exactly one image
    	// (we only support single-image files at present)
    	if (ufis[0].imageCount != 1) {
    		return 7;
    	}
    	
    	//##########################################################
    	//## Step #7: validate overallChecksum matches actual computed checksum
    	long totalHeaderLength = UFI_HEADER_LENGTH + (ufis[0].imageCount * IMAGE_HEADER_LENGTH);
    	long totalDataLength = 0;
    	for (int i = 0; i < ufis.length; i++) {
    		totalDataLength += (ufis[i].fileSize - totalHeaderLength);
    	}

    	// The lengths are narrowed to int for the array sizes, so the combined data must fit in
    	// one Java array.
    	byte[] combinedData = new byte[(int)totalDataLength];
    	byte[] header = new byte[(int)totalHeaderLength];
    	try {
    		long offset = 0;
    		for (int i = 0; i < ufis.length; i++) {
    			long ufiDataLength = ufis[i].fileSize - totalHeaderLength;
    			System.arraycopy(ufis[i].data, (int)totalHeaderLength, combinedData, (int)offset, (int)ufiDataLength);
    			offset += ufiDataLength;
    		}
    		// Only the first file's header enters the checksum; it includes the stored checksum
    		// field at offset 32 of the UFI header.
    		System.arraycopy(ufis[0].data, 0, header, 0, (int)totalHeaderLength);
    	}
    	catch (Exception ex) {
    		return 100;
    	}

    	//checksum the header of the first file and afterwards
    	//the data itself 
    	int overallChecksum = 0;
    	// The running sum is passed on, so header and data form one 16-bit sum that is compared
    	// with the stored value.
    	overallChecksum = checksum(header, overallChecksum);
    	overallChecksum = checksum(combinedData, overallChecksum);

    	if (overallChecksum != ufis[0].overallChecksum) {
    		return 8;
    	}
 		
    	//##########################################################
    	//## Step #8: extract Flash directory bytes from overall data object
    	byte[] flashDirectoryData = new byte[FLASH_DIRECTORY_SIZE];
    	// Without a Flash directory, the OEM ID becomes -1 and the version null, but the PCI IDs
    	// are still recorded and the image still verifies.
    	if (findFlashDirectory(combinedData, flashDirectoryData)) {
     		//##########################################################
     		//## Step #9a: find the OEMID from within the Flash directory data
     		setOEMID(findOEMType(combinedData, flashDirectoryData));
    		
     		//##########################################################
     		//## Step #9b: find the Version from within the Flash directory data
     		StringBuffer fwVersionBuffer = findVersion(flashDirectoryData);
     		if (fwVersionBuffer.length() > 0) {
    			// Example: version "1.2-4" and build 7550 give "1.2-4 (7550)".
    			fwVersionBuffer.append(" (").append((int) ufis[0].buildNumber).append(")");
    			setFirmwareVersion(fwVersionBuffer.toString());
    		}
    		else {
    			setFirmwareVersion(null);
    		}
    	}
    	else {
    		setOEMID(-1);
    		setFirmwareVersion(null);
    	}

		//##########################################################
		//## All UFI files were checked to be from the same set, so just
    	//## cache the IDs of the first one here.
    	setPCIVendorID((int) ufis[0].vendor);
    	setPCISubVendorID((int) ufis[0].subvendor);
    	setPCIDeviceID((int) ufis[0].device);		
    	setPCISubDeviceID((int) ufis[0].subdevice);		

    	return 0;
    }

    private void setFirmwareVersion(String string) {
        fwVersion = string;
    }
    
    private void setOEMID(int oemID) {
        this.oemID = oemID;
    }

    private void setPCIVendorID(int pciVendorID) {    
        this.pciVendorID = pciVendorID;
    }
   
    private void setPCISubVendorID(int pciSubVendorID) {
        this.pciSubVendorID = pciSubVendorID;
    }

    private void setPCIDeviceID(int pciDeviceID) {    
        this.pciDeviceID = pciDeviceID;
    }

    private void setPCISubDeviceID(int pciSubDeviceID) {    
        this.pciSubDeviceID = pciSubDeviceID;
    }

    public String getFirmwareVersion(){
        return fwVersion;
    }
    
    public int getOEMID(){
        return oemID;
    }
    
    /**
     * Returns the Device's Vendor ID read from the image.
     */
    public int getPCIVendorID() {
    	return pciVendorID;
    }
    
    /**
     * Returns the Device's sub Vendor ID read from the image.
     */
    public int getPCISubVendorID() {
    	return pciSubVendorID;
    }
    
    /**
     * Returns the Device's Device ID read from the image.
     */
    public int getPCIDeviceID() {
    	return pciDeviceID;
    }
    
    /**
     * Returns the Device's sub Device ID read from the image.
     */
    public int getPCISubDeviceID() {
    	return pciSubDeviceID;
    }
    

    /**
     * This attempts to extract the Flash directory from the combined data, and put 
     * the bytes following its cookie into their own array for future analysis.
     * @param combinedData the combined data for the entire UFI set (excluding headers)
     * @param flashDirectoryData a byte array that we will populate with the extracted
     * Flash Directory if it exists. 
     * @return true if a Flash directory was successfully extracted, false if not
     */
	boolean findFlashDirectory(byte[] combinedData, byte[] flashDirectoryData) {
		int directoryIndex = -1;
		try {
            directoryIndex = findIndex(combinedData, FLASH_DIRECTORY_COOKIE.getBytes("UTF8"));
        } catch (Exception ex) {
            return false;
        }

        if (directoryIndex == -1) {
			return false;
		} 
		
		try {
			// The directory is the FLASH_DIRECTORY_SIZE bytes right after the cookie; if fewer
			// bytes follow, the copy throws and no directory is reported.
			System.arraycopy(combinedData, directoryIndex + FLASH_DIRECTORY_COOKIE.length(), flashDirectoryData, 0, FLASH_DIRECTORY_SIZE);
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}

	/**
	 * Goes through the directory looking for an EEPROM image. If an EEPROM image
	 * is found and it is of an appropriate size, we'll extract it and snag the
	 * OEM ID out of it.
	 * @param combinedData the combined data for the entire UFI set (excluding headers)
	 * @param flashDirectoryData a byte array containing the Flash directory
	 * @return -1 if anything goes wrong, otherwise the OEM type found in the EEPROM
	 * image. 
	 */
	int findOEMType(byte[] combinedData, byte[] flashDirectoryData) {
		long eepromOffset = -1;
        long eepromSize = -1;
		
		int index = FLASH_DIRECTORY_HEADER_SIZE;
		for (int i = 0; i < FLASH_DIRECTORY_ENTRIES; i++) {
			long entryType = getLongAtIndex(index + FLASH_DIRECTORY_ENTRY_TYPE_OFFSET, flashDirectoryData);
			// Only bits 12-15 of the type select an EEPROM entry, e.g. 0x5003 matches and 0x4003
			// does not. The first match wins.
			if ((entryType & 0xF000) == FLASH_DIRECTORY_EEPROM_MASK) {
				//we found the entry we want
				eepromOffset = getLongAtIndex(index + FLASH_DIRECTORY_ENTRY_OFFSET_OFFSET, flashDirectoryData);
				eepromSize = getLongAtIndex(index + FLASH_DIRECTORY_ENTRY_SIZE_OFFSET, flashDirectoryData);			
				break;
			} else {
				index += FLASH_DIRECTORY_ENTRY_SIZE;
			}
		}

		// -1 can only come from the initial values here, because getLongAtIndex never returns -1
		// for a 4-byte read of this kind.
		if (eepromOffset == -1 || eepromSize == -1) {
			//didn't find an EEPROM image
			return -1;
		}

		// Sizes above 1 MiB (1048576 bytes) are rejected before allocating the buffer.
		if (eepromSize > 1024 * 1024) {
			return -1; //the buffer is unreasonable, we'll assume it is wrong
		}

		byte[] eepromData = new byte[(int)eepromSize];
		try {
			// The EEPROM offset is relative to the combined data, i.e. after the headers are
			// stripped, not to any single file.
			System.arraycopy(combinedData, (int)eepromOffset, eepromData, 0, (int)eepromSize);
		} catch (Exception ex) {
			return -1;
		}

		// The byte is read unsigned; 0x00 and 0xFF both mean no OEM type is set and are mapped to
		// -1. Any other value is returned as is, even if it has no OEM_ constant.
		int oemType = (eepromData[EEPROM_OEM_TYPE_OFFSET] & 0xFF);
		switch (oemType) {
			case OEM_MISSING_00: 
				oemType = -1;
			break;
			case OEM_MISSING_FF: 
				oemType = -1;
			break;
		};

		return oemType;
	}

	/**
	 * Extracts the firmware version out of the Flash directory, in the form of
	 * version_number.sub_version_number-build_ID.
	 * @param flashDirectoryData a byte array containing the Flash directory
	 * @return the StringBuffer (empty if a version couldn't be extracted for some reason)
	 */
	StringBuffer findVersion(byte[] flashDirectoryData) {
		StringBuffer version = new StringBuffer();
		try {
	        String rawVersion = new String(flashDirectoryData, FLASH_DIRECTORY_BUILD_ID_OFFSET, FLASH_DIRECTORY_BUILD_ID_LENGTH, "UTF8");
            StringTokenizer st = new StringTokenizer(rawVersion, ".");
            // The build ID must split on "." into at least five tokens. Only the first, second and
            // fourth are used, e.g. "1.2.3.4.5" gives "1.2-4".
            if (st.countTokens() < 5) {
                return version;
            }
		    
		    version.append(st.nextToken()).append(".");
		    version.append(st.nextToken()).append("-");
		    st.nextToken(); //skip this
		    version.append(st.nextToken());
		} catch (Exception ex) {
			// Any decoding failure yields an empty buffer, which the caller treats as an unknown
			// version.
			return new StringBuffer();
		}

		return version;
	}

	
    
    /**
     * Returns the index of the first match of the target inside data,
     * or -1 if none was found.
     */
    private int findIndex(byte data[], byte target[]) {
        if(target.length > data.length) 
            return -1;
        
        //accessing data[i+j] near the end of data throws IndexOutOfBoundsException
        try {
	        // A partial match that runs past the end of data throws, and the catch below turns
	        // that into -1. This also ends the search once fewer than target.length bytes remain.
	        for(int i = 0; i < data.length; i++) {
	            boolean found = true;
	            for(int j = 0; j < target.length; j++) {
	                if (data[i+j] != target[j]) {
	                    found = false;
	                    break;
	                }
	            }
	            if (found) {
	                return i;
	            }
	        }
        } catch (IndexOutOfBoundsException ex) {
        	return -1;
        }

        return -1;
    }
    
    private long getLongAtIndex(int index, byte[] data) {
        long retval = 0;
		try {
			// Reads four bytes little-endian, e.g. 0x34 0x12 0x00 0x00 gives 0x1234. Fewer than
			// four bytes left yields 0.
			retval = (data[index] & 0x000000FF)
					| ((data[index + 1] << 8) & 0x0000FF00)
					| ((data[index + 2] << 16) & 0x00FF0000)
					| ((data[index + 3] << 24) & 0xFF000000);
		}
		catch (IndexOutOfBoundsException ex) {
			return 0;
		}
        return retval;
    }
    
    private int checksum(byte[] data, int checksum) {
        int length = data.length;
        for (int i = 0; i < length; i++) {
            //16-bit sum of the bytes taken as unsigned values
            checksum += ((data[i] & 0xFF));
            // The sum wraps at 16 bits, e.g. 0xFFFF + 0x02 gives 0x0001.
            checksum &= 0xFFFF;
        }
        return checksum;
    }

    
    /**
     * This provides a way for us to get information from a single UFI file
     * and perform the appropriate comparisons in our outer class. 
     */
    class UFIFile implements Comparable{
    	//offsets of the fields inside the UFI header
    	private static final int OVERALL_CHECKSUM_OFFSET = 32;
    	private static final int PCI_VENDOR_OFFSET = 40;
    	private static final int PCI_DEVICE_OFFSET = 44;
    	private static final int PCI_SUBVENDOR_OFFSET = 48;
    	private static final int PCI_SUBDEVICE_OFFSET = 52;
    	private static final int OVERALL_LENGTH_OFFSET = 56;
    	private static final int CHUNK_NUMBER_OFFSET = 60;
    	private static final int TOTAL_CHUNKS_OFFSET = 64;
    	private static final int IMAGE_COUNT_OFFSET = 68;
    	private static final int BUILD_NUMBER_OFFSET = 72;
    	
    	String filename;
    	long fileSize;
		long overallChecksum;
		long vendor;
		long device;
		long subvendor;
		long subdevice;
		long overallLength;
		long chunkNumber;
		long totalChunks;
		long imageCount;
		long buildNumber;
		byte[] data;
		boolean valid = false;

    	/**
    	 * valid stays false unless the whole file is read and the signature is found, so a
    	 * missing, unreadable or foreign file is reported by verify as code 4.
    	 */
    	UFIFile(File file){  
    		//open up the file and read it into a buffer
    		if (!file.exists()) { 
    			return;
    		}
    		filename = file.getName();
    		BufferedInputStream bis = null;
    		ByteArrayOutputStream baos = null;
    		
    		int BUF_SIZE = 256*1024;
    		
	    	try{
	    	    bis = new BufferedInputStream(new FileInputStream(file));
	    	    baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[BUF_SIZE];
				int numRead=0;
				while( ( numRead = bis.read( buffer, 0, BUF_SIZE ) ) != -1 ) {
					if (numRead>0) { //just to be safe
						baos.write( buffer, 0, numRead );
					}
				}
				baos.close();
				bis.close();
				fileSize = baos.size();
				data = baos.toByteArray();

				// The signature must start at byte 0; a match anywhere else is rejected.
				if (findIndex(data, HEADER_SIGNATURE.getBytes("UTF8")) != 0) { 
				    //header signature was not in the expected location
					return;
				}

	    		overallChecksum = getLongAtIndex(OVERALL_CHECKSUM_OFFSET, data);
	    		vendor = getLongAtIndex(PCI_VENDOR_OFFSET, data);
	    		device = getLongAtIndex(PCI_DEVICE_OFFSET, data);
	    		subvendor = getLongAtIndex(PCI_SUBVENDOR_OFFSET, data);
	    		subdevice = getLongAtIndex(PCI_SUBDEVICE_OFFSET, data);
	    		overallLength = getLongAtIndex(OVERALL_LENGTH_OFFSET, data);
	    		chunkNumber = getLongAtIndex(CHUNK_NUMBER_OFFSET, data);
	    		totalChunks = getLongAtIndex(TOTAL_CHUNKS_OFFSET, data);
	    		imageCount = getLongAtIndex(IMAGE_COUNT_OFFSET, data);
	    		buildNumber = getLongAtIndex(BUILD_NUMBER_OFFSET, data);
	    		
	    		valid = true;
	    		return;
	    	}
	    	catch(Exception ex){
	    		try {
	    		    baos.close();
	    		    bis.close();
	    		}
	    		catch(Exception ex2) {
	    			//do nothing
	    		}
	    		
	    		ex.printStackTrace();
	    		return;
	    	}
	    }

    	public boolean isInSameUFISetWith(UFIFile ufi) {
    		// chunkNumber and imageCount are deliberately left out, because chunks of one set
    		// differ in chunk number.
    		return (this.overallChecksum == ufi.overallChecksum 
    		 	&& this.vendor == ufi.vendor 
	    		&& this.device == ufi.device    		
	    		&& this.subvendor == ufi.subvendor   		
	    		&& this.subdevice == ufi.subdevice    		
   				&& this.overallLength == ufi.overallLength   		
   				&& this.totalChunks == ufi.totalChunks   		
   				&& this.buildNumber == ufi.buildNumber);
 	    
    	}

    	public void print(){
    		System.out.println("UFI: " + filename + " (" + fileSize + " bytes)");
  		
        	if (valid) {
	        	System.out.println("overallChecksum: " + Integer.toHexString((int)overallChecksum));
	        	System.out.println("vendor: " + Integer.toHexString((int)vendor));
	        	System.out.println("device: " + Integer.toHexString((int)device));
	        	System.out.println("subvendor: " + Integer.toHexString((int)subvendor));
	        	System.out.println("subdevice: " + Integer.toHexString((int)subdevice));
	        	System.out.println("overallLength: " + Integer.toHexString((int)overallLength));
	        	System.out.println("chunkNumber: " + Integer.toString((int)chunkNumber));
	        	System.out.println("totalChunks: " + Integer.toString((int)totalChunks));
	        	System.out.println("imageCount: " + Integer.toString((int)imageCount));
	        	System.out.println("buildNumber: " + Integer.toString((int)buildNumber));
	        	System.out.println("");
        	}
        	else {
				System.out.println("Not valid");
        	}
    	}

    	/**
    	 * UFIFiles will sort on the order of their chunk number
    	 */
    	public int compareTo(Object o) {
			if (!(o instanceof UFIFile )) {
				throw new java.lang.ClassCastException("Object of type " + o.getClass().getName() 
						 	+ " may not be compared to " + this.getClass().getName());
			}
			UFIFile ufiFile = (UFIFile) o;
			// Orders by chunk number; the difference is cast to int, which relies on chunk numbers
			// being small.
			return (int) (this.chunkNumber - ufiFile.chunkNumber);
    	}
    }

    
}
