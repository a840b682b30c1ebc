/*
 * Runs the external image update on a background thread. It uploads the wizard's first image file
 * as a hand-written HTTP multipart POST, once per SAN that owns a selected controller, then asks
 * that SAN's data processor to flash each selected controller on it. It then polls every
 * controller's progress every five seconds and updates the summary table until each one has
 * finished or failed. Failed SANs and failed adapters are collected in two vectors, which decide
 * the result code and the closing dialog. The upload must run before polling, because it records
 * the image size that every percentage divides by and fills the failure lists that polling
 * consults.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageUpdateProgress;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ExternalImageUpdateApplyAction implements WizardAction, Runnable {

    /**
     * The first three values are compared with the status the data processor reports, and
     * NO_UPLOAD_IN_PROGRESS also serves as the zero progress value in final row updates. The other
     * five are results of apply. run treats UPLOAD_FAILED and FLASH_FAILED specially and every
     * other value as success.
     */
    private static final int NO_UPLOAD_IN_PROGRESS = 0;
    private static final int UPLOAD_IN_PROGRESS = 1;
    private static final int UPLOAD_PROGRESS_FAILED = 2;
    private static final int UPDATE_SUCCESSFUL = 0;
    private static final int UPLOAD_FAILED = 1;
    private static final int UPLOAD_COMPLETE = 2;
    private static final int FLASH_FAILED = 3;
    private static final int FLASH_COMPLETE = 4;
    
    /**
     * Fixed part of the declared Content-Length, added to the file size and the path length in
     * calculateContentLength.
     */
    private static final long HEADER_SIZE = 204;

    private Thread t;
    private AbstractImageUpdateWizard wizard;
    private AbstractImageUpdateSummaryPanel panel;
    /**
     * SAN whose upload is running. It is set before each uploadImage call so that
     * updateUploadPercentage knows which table row to update.
     */
    private RaidObject object;
    /**
     * SANs whose upload failed. Any entry makes apply return UPLOAD_FAILED and makes polling skip
     * their controllers.
     */
    private Vector failedSans = new Vector();
    /**
     * Controllers whose flash request or progress query failed. Any entry, with no SAN failure,
     * makes apply return FLASH_FAILED.
     */
    private Vector failedAdapters = new Vector();
    /**
     * Byte length of the image, set by uploadImage. It is the denominator of every percentage,
     * both during upload and while polling controller progress.
     */
    private long fileSize = 0;

    public ExternalImageUpdateApplyAction(AbstractConfigWizard wizardIN, AbstractImageUpdateSummaryPanel panelIN) {
        wizard = (AbstractImageUpdateWizard)wizardIN;
        panel = panelIN;
    }

    /**
     * Upload failures take precedence: if any SAN failed, UPLOAD_FAILED is returned even when
     * adapters also failed. The method blocks the calling thread until polling ends.
     */
    public int apply () {

        uploadImagesToManagementStations();
        checkFlashProgress();
        if ( failedSans.size() > 0 ) {
            return UPLOAD_FAILED;
        } else if ( failedAdapters.size() > 0 ) {
            return FLASH_FAILED;
        }
        return UPDATE_SUCCESSFUL;
    }
    
    private long calculateContentLength (String imageFile) {
        File file = new File(imageFile);
        // The path's bytes are counted because the path is written into the filename header. For
        // example, a 1000-byte file at path "a.img" gives 204 + 1000 + 5 = 1209.
        return HEADER_SIZE + file.length() + imageFile.getBytes().length;
    }
    
    /**
     * Asks the data processor for the controller's progress vector, whose first element is an
     * Integer status and whose last is text such as "Downloaded 32768". For status 1, the first
     * word picks the phase label, and the second word divided by the image size gives the
     * percentage: 32768 of a 65536-byte image shows 50. A null vector is reported as 2; any other
     * status is returned unchanged for checkFlashProgress to interpret.
     */
    private int checkDownloadProgress (GUIDataProc dp, Adapter adapter) {
        Vector v;
        int upgradeStatus;
        int amountUpdated;
        double doubleValue;
        int newPercentage;
        String upgradeType;
        
        v = dp.getImageUpgradeProgress(getStorageControllerParms(adapter));
        if (v == null) {
            return UPLOAD_PROGRESS_FAILED;
        }
        upgradeStatus = ( (Integer)v.firstElement() ).intValue();
            
        if ( upgradeStatus == UPLOAD_IN_PROGRESS) {
            StringTokenizer tokenizer = new StringTokenizer( (String)v.lastElement());
            upgradeType = tokenizer.nextToken();
            //  Downloading
            if (upgradeType.equals("Downloaded")) {
                amountUpdated = (new Integer(tokenizer.nextToken())).intValue();
                doubleValue = amountUpdated / (double)(getImageFileSize());
                //  Final percentage must be an integer
                newPercentage = (int)(doubleValue * 100);
                panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("externalImageUpdateDownloading"),
                    newPercentage),
                    (RaidObject)adapter);
            //  Verifying
            } else if (upgradeType.equals("Verifying:")) {
                amountUpdated = (new Integer(tokenizer.nextToken())).intValue();
                doubleValue = amountUpdated / (double)(getImageFileSize());
                //  Final percentage must be an integer
                newPercentage = (int)(doubleValue * 100);
                panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("externalImageUpdateVerifying"),
                    newPercentage),
                    (RaidObject)adapter);
            //  Flashing
            } else if (upgradeType.equals("Upgrading:") || (upgradeType.equals("Working:") )) {
                amountUpdated = (new Integer(tokenizer.nextToken())).intValue();
                doubleValue = amountUpdated / (double)(getImageFileSize());
                //  Final percentage must be an integer
                newPercentage = (int)(doubleValue * 100);
                panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("externalImageUpdateFlashing"),
                    newPercentage),
                    (RaidObject)adapter);
            }
        }
        return upgradeStatus;
    }
    
    private void checkFlashProgress () {
        int updateStatus;
        GUIDataProc dp;
        
        // This is the wizard's own vector, so removals here empty the wizard's list. The outer
        // loop runs until the list is empty, waiting five seconds between passes.
        Vector controllersToUpdate = wizard.getControllersToUpdate();
        while ( controllersToUpdate.size() > 0 ) {
            Enumeration controllers = controllersToUpdate.elements();
            while ( controllers.hasMoreElements() ) {
                Adapter adapter = (Adapter)controllers.nextElement();
                RaidSystem system = adapter.getSystem();
                // Controllers already known to have failed, or that sit on a SAN whose upload
                // failed, are dropped without polling so that the loop can end.
                if (failedAdapters.contains(adapter) || failedSans.contains(system)) {
                    controllersToUpdate.removeElement(adapter);
                    continue;
                }
                dp = (GUIDataProc)system.getGUIfield("dp");
                            
                updateStatus = checkDownloadProgress(dp, adapter);
        
                // A status of 0 means the flash finished, and status 2, which includes a null
                // progress vector, is a failure. Any other status keeps the controller in the list
                // for the next pass.
                if (updateStatus == UPDATE_SUCCESSFUL) {
                    panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("imageUpdateFlashComplete"), NO_UPLOAD_IN_PROGRESS), adapter);
                    controllersToUpdate.removeElement(adapter);
                } else if (updateStatus == UPLOAD_PROGRESS_FAILED) {
                    panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("imageUpdateFlashFailed"), NO_UPLOAD_IN_PROGRESS), adapter);
                    controllersToUpdate.removeElement(adapter);
                    if (!failedAdapters.contains(adapter)) {
                        failedAdapters.addElement(adapter);
                    }
                }
            }
            
            //  Wait before we check the status again
            try {
                // An interruption only shortens this wait; polling goes on until the list is
                // empty.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                
            }        
        }
    }

    private StorRet downloadImageToController (GUIDataProc dp, StorageControllerParms parms) {
        return dp.downloadImageToController(parms);
    }
    
    private String getImageFile () {
        // Only the first selected image file is used, and the same file goes to every SAN.
        return (String)wizard.getImageFiles().firstElement();
    }

    /**
     * Flash and progress requests address the controller by the enclosure's ID and the ID of one
     * working controller in it.
     */
    private StorageControllerParms getStorageControllerParms (Adapter adapter) {
        StorageEnclosure enclosure = (StorageEnclosure)adapter;
        StorageController controller = enclosure.getAWorkingController();
        return new StorageControllerParms(enclosure.getID(), controller.getID());
    }

    private void performFlashOperation (SAN san) {
        StorRet ret;
        
        // Every controller on the SAN that was selected in the wizard is flashed. A nonzero return
        // code records it as failed, and checkFlashProgress then drops it from polling.
        GUIDataProc dp = (GUIDataProc)san.getGUIfield("dp");
        Vector controllersToUpdate = wizard.getControllersToUpdate();
        Enumeration controllers = san.enumerateAdapters();
        while ( controllers.hasMoreElements() ) {
            Adapter adapter = (Adapter)controllers.nextElement();
            if (controllersToUpdate.contains(adapter)) {
                ret = downloadImageToController(dp, getStorageControllerParms(adapter));
                if (ret.iReturnCode != 0) {
                    failedAdapters.addElement(adapter);
                }
            }
        }
    }
    
    /**
     * Updates the row of the SAN set by setUploadingSystem. For example, 655360 bytes sent of a
     * 1310720-byte image shows 50.
     */
    private void updateUploadPercentage (long totalRead) {
        double doubleValue;
        int newPercentage;
        
        doubleValue = totalRead / (double)(getImageFileSize());
        //  Final percentage must be an integer
        newPercentage = (int)(doubleValue * 100);
        panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("externalImageUpdateUploading"), newPercentage), getUploadingSystem());
    }

    /**
     * Each SAN gets at most one upload attempt, even when several selected controllers live on it,
     * and it is marked as uploaded whether or not the attempt worked. Flashing of its controllers
     * starts right after a successful upload, before the next SAN is uploaded.
     */
    private void uploadImagesToManagementStations () {

        Vector uploadedSans = new Vector();
        GUIDataProc dp;

        Vector controllersToUpdate = wizard.getControllersToUpdate();
        Enumeration controllers = controllersToUpdate.elements();
        while ( controllers.hasMoreElements() ) {

            //  Get the SAN that the controller lives on
            Adapter adapter = (Adapter)controllers.nextElement();
            SAN san = (SAN)adapter.getSystem();

            //  Get the Data Processor for this SAN
            dp = (GUIDataProc)san.getGUIfield("dp");

            //  Check to see if the image has already been uploaded to this SAN
            if ( !uploadedSans.contains(san) ) {
                setUploadingSystem(san);
                if ( !uploadImage(dp, getImageFile()) ) {
                    panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("imageUpdateUploadFailed"), NO_UPLOAD_IN_PROGRESS), san);
                    failedSans.addElement(san);
                }
                uploadedSans.addElement(san);
                if ( !failedSans.contains(san) ) {
                    //  Mark the upload to the entire SAN as complete
                    panel.getTableModel().setStatus(new ImageUpdateProgress(JCRMUtil.nls("imageUpdateUploadComplete"), NO_UPLOAD_IN_PROGRESS), san);

                    //  Flash each controller on the SAN
                    performFlashOperation(san);
                }
            }
        }
    }

    /**
     * Sends the image over a raw socket as an HTTP/1.1 multipart POST to the URL the data
     * processor returns for this management station's host address. Any exception is logged and
     * returns false. The reply is read but not examined, so a completed write counts as success.
     */
    private boolean uploadImage (GUIDataProc dp, String imageFile) {
        StorageControllerParms parms = new StorageControllerParms(Integer.MAX_VALUE, Integer.MAX_VALUE);
        String urlString;
        Socket socket;

        //  Get the URL
        urlString = dp.uploadImage(parms, dp.getManagedSystem().getManagedSystemID().getHostAddress());
        try {
            
            URL url = new URL (urlString);

            //  Create the socket
            socket = new Socket(url.getHost(), url.getPort());

            //  Write all the necessary headers
            String boundary = "****3579";
            File file = new File (imageFile);
            // This must be set before the copy loop below, because updateUploadPercentage divides
            // by it.
            setImageFileSize(file.length());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeBytes("POST " + url.getPath() + " HTTP/1.1\r\n");
            out.writeBytes("Content-type: multipart/form-data; boundary=" + boundary + "\r\n");
            // The declared length comes from calculateContentLength rather than from counting the
            // bytes actually written.
            out.writeBytes("Content-Length: " + calculateContentLength(imageFile) + "\r\n");
            out.writeBytes("\r\n" + "--" + boundary + "\r\n");
            out.writeBytes("content-disposition: form-data; name=\"newfile\"" + "\r\n\r\n");
            out.writeBytes("uploadFile\r\n");
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("content-disposition: form-data; " + "name=\"data\"; filename=\"" + imageFile + "\"" + "\r\n");
            out.writeBytes("content-type: application/octet-stream" + "\r\n\r\n");
            out.flush();

            //  Write the image file itself
            byte[] buffer = new byte[65536];
            int read;
            long totalRead = 0;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            int delay = 0;
            int delayStep = 10;
            while ((read = bis.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                out.flush();

                //  Update the table so the user gets better feedback on the progress of the upload
                totalRead += read;
                // Progress is reported on the 1st, 11th, 21st and later chunks, about every 640
                // KiB when reads fill the 64 KiB buffer. The call after the loop makes sure the
                // final value is shown.
                if (delay % delayStep == 0) {
                    updateUploadPercentage(totalRead);
                }
                delay++;
            }
            updateUploadPercentage(totalRead);

            //  Finish the transfer
            out.writeBytes("\r\n--" + boundary + "--\r\n\r\n");
            out.flush();
            bis.close();

            //  Open a buffered input stream so that we can see the response
            buffer = null;                   //  GarbageCollector
            bis = new BufferedInputStream(socket.getInputStream());

            byte[] readBuffer = new byte[256];
            // A single read of at most 256 bytes; neither the byte count nor the content is used.
            bis.read(readBuffer, 0, readBuffer.length);

            //  Close the stream
            bis.close();

            //  Close the socket
            socket.close();

            
        } catch (Exception e) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            return false;
        }

        //  All is well
        return true;
    }

    private void setUploadingSystem (RaidObject system) {
        object = system;
    }

    private RaidObject getUploadingSystem () {
        return object;
    }
    
    private void setImageFileSize (long fileSize) {
        this.fileSize = fileSize;
    }
    
    private long getImageFileSize () {
        return fileSize;
    }
    
    /**
     * Returns true at once. The update runs on a minimum-priority thread, which getThread exposes
     * for callers that need to wait on it.
     */
    public boolean doAction(WizardPanel panel) {
        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        return true;
    }

    public Thread getThread(){
        return t;
    }

    public void run(){
        String message = null;
        String messageTitle = null;
        int messageType = 0;

        // User input stays blocked for the whole update and is released in the finally block. If
        // apply throws a RuntimeException, it is logged and reported as a flash failure.
        wizard.getLaunch().blockInput(true);
        int result;
        try {
            result = apply();
        } catch (RuntimeException e) {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
            result = FLASH_FAILED;
        } finally {
            wizard.getLaunch().blockInput(false);
        }
        
        Launch launch = wizard.getLaunch();
        
        // Any result other than UPLOAD_FAILED or FLASH_FAILED shows the success text, with a
        // warning title and message type.
        switch ( result ) {
            case UPLOAD_FAILED:
                message = JCRMUtil.nls("externalImageUpdateUploadFailed");
                messageTitle = JCRMUtil.nls("error");
                messageType = JOptionPane.ERROR_MESSAGE;
                break;

            case FLASH_FAILED:
                message = JCRMUtil.nls("externalImageUpdateFlashFailed");
                messageTitle = JCRMUtil.nls("error");
                messageType = JOptionPane.ERROR_MESSAGE;
                break;

            default:
                message = JCRMUtil.nls("externalImageUpdateSuccessful");
                messageTitle = JCRMUtil.nls("warning");
                messageType = JOptionPane.WARNING_MESSAGE;
                break;
        }
        JCRMDialog.showMessageDialog(launch, message, messageTitle, messageType);
        // Closes the wizard once the message dialog call returns.
        wizard.getNavigator().terminate();        
    }
}
