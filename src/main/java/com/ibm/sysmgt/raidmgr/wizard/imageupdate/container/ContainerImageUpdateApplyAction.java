package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * Wizard action that uploads the image files to each managed system once, then flashes the
 * selected controllers on that system. It runs on its own thread and reports the outcome in a
 * dialog.
 */
public class ContainerImageUpdateApplyAction implements WizardAction, Runnable
{
    // differnets states imageupdate applyaction can be in
    private static final int UPDATE_SUCCESSFUL = 0;
    private static final int UPLOAD_FAILED     = 1;
    private static final int UPLOAD_COMPLETE   = 2;
    private static final int FLASH_FAILED      = 3;
    private static final int FLASH_COMPLETE    = 4;


    // member variables
    private AbstractImageUpdateWizard wizard;
    private Thread t;
    private AbstractImageUpdateSummaryPanel panel;
    /**
     * The failure lists persist across calls to apply, so a second run on the same instance would
     * carry over earlier failures.
     */
    private Vector failedSystems = new Vector();
    private Vector failedAdapters = new Vector();
    private static Logger logger = Logger.getLogger(ContainerImageUpdateApplyAction.class);

     //--------------------------------------------------------------------------------------
    /**
     * Constructor
     **/
    public ContainerImageUpdateApplyAction(AbstractConfigWizard wizardIN, AbstractImageUpdateSummaryPanel panelIN) {
        wizard = (AbstractImageUpdateWizard) wizardIN;
        panel = panelIN;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Uploads the images, flashes the selected controllers and returns
     * the resulting state.
     *
     **/
    public int apply() {
        // upload images to server
        uploadImagesToManagedSystems();
        // Upload failures take precedence over flash failures in the result.
        if(failedSystems.size()>0)
            return UPLOAD_FAILED;
        else if(failedAdapters.size()>0)
            return FLASH_FAILED;
        else
            return UPDATE_SUCCESSFUL;
    }

    //--------------------------------------------------------------------------------------
    /**
     * This method transferes the image files to all managed systems
     *
     **/
    private void uploadImagesToManagedSystems() {
        // set up vector of all the managed systems we must transfer images to
        Vector uploadedSystems = new Vector();
        // Controllers are grouped by system. The first controller seen for a system triggers the
        // upload and then flashes every selected controller on that system.
        Vector controllersToUpdate = wizard.getControllersToUpdate();

        // iterate through all controllers to update
        for (Enumeration controllers = controllersToUpdate.elements(); controllers.hasMoreElements();) {
            Adapter adapter = (Adapter)controllers.nextElement(); //one of the controllers to be updated
            //get its parent system
            RaidSystem system = adapter.getSystem();
            //get the dataproc object for this system
            GUIDataProc dp = (GUIDataProc) system.getGUIfield("dp");

            // was the system already transfer images to?
            if(!uploadedSystems.contains(system)) {
                // status of system is uploading
                panel.getTableModel().setStatus(JCRMUtil.nls("containerImageUpdateUploading"),system);

                // get all image files
                for (Enumeration files = wizard.getImageFiles().elements(); files.hasMoreElements();) {
                    String fileName = (String)files.nextElement();

                    ByteBlk blk = getByteBlk(fileName);
                    if (blk == null) {
                        panel.getTableModel().setStatus(JCRMUtil.nls("imageUpdateUploadFailed"),system);
                        failedSystems.addElement(system);
                        continue;
                    }
                    // transfer individual file as byteblk
                    StorRet ret = dp.transferImage(new AdapterParms(adapter.getID()), wizard.getSaveDirectory(), getFileName(fileName), blk);

                    // check result of operation
                    if ( ret.iReturnCode != 0 ){
                        panel.getTableModel().setStatus(JCRMUtil.nls("imageUpdateUploadFailed"),system);
                        // A system is added once per failed file, so it can appear more than once.
                        // The contains check below still works.
                        failedSystems.addElement(system);
                        logger.debug("Error uploading images to managed system: "+ret.toDebugString());
                    }
                }

                // set status for successful transfer and perform flash operation
                uploadedSystems.addElement(system);
                if(!failedSystems.contains(system)) {
                    panel.getTableModel().setStatus(JCRMUtil.nls("imageUpdateUploadComplete"),system);
                    performFlashOperation(system);
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------
    /**
     * This method performs the flash operation for all adapters selected to be updated
     * on a given managed system
     *
     * @param system the system to perform the operation on
     *
     **/
    private void performFlashOperation(RaidSystem system) {
        // get the dataproc object for this system
        GUIDataProc dp = (GUIDataProc) system.getGUIfield("dp");

        Vector controllersToUpdate = wizard.getControllersToUpdate();
        // Walks the system's adapters rather than the selected list, so only selected controllers
        // on this system are flashed.
        Enumeration controllers = system.enumerateAdapters();
        while(controllers.hasMoreElements()) {
            Adapter adapter = (Adapter) controllers.nextElement();
            // make sure the controller is supposed to be updated
            if(controllersToUpdate.contains(adapter)) {
                // set status to flashing and initaite flash operation
                panel.getTableModel().setStatus(JCRMUtil.nls("containerImageUpdateFlashing"), adapter);
                // The adapter is addressed through its ID. The channel, device and LUN slots are
                // filled with Integer.MAX_VALUE.
                DeviceParms parms = new DeviceParms(adapter.getID(), Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                // The flash uses the first image file's name in the form that
                // getImageNameForFsaApi derives, not all uploaded files.
                StorRet ret = dp.flashImage(parms, adapter.getSerialNumber(), wizard.getSaveDirectory(), getImageNameForFsaApi((String) wizard.getImageFiles().firstElement()));
                if(ret.iReturnCode != 0) {
                    panel.getTableModel().setStatus(JCRMUtil.nls("imageUpdateFlashFailed"), adapter);

                    Object[] args = new Object[] {adapter.getRaidSystem().getEventID(), adapter.getEventID()};
                    // Every flash outcome raises a client alert for the controller. Failures use
                    // severity value 4 and successes use 1.
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
                                                    4,
                                                "imageUpdateFailed",
                                                    args, (String) null, adapter.getID(), false));
                    failedAdapters.addElement(adapter);
                    logger.debug("Error flashing image to controller: "+ret.toDebugString());

                }
                else {
                    panel.getTableModel().setStatus(JCRMUtil.nls("imageUpdateFlashComplete"), adapter);

                    Object[] args = new Object[] {adapter.getRaidSystem().getEventID(), adapter.getEventID()};
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
                                                    1,
                                                "imageUpdateCompleted",
                                                    args, (String) null, adapter.getID(), false));
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------
    /**
     * Simple method for getting the individual flashfile name
     *
     * @param fileName file name to extract name from
     *
     **/
    private String getFileName(String fileName) {
        return new File(fileName).getName();
    }

    //--------------------------------------------------------------------------------------
    /**
     * Method to read bytes from disk and put them into a byteblk
     *
     * @param fileName the name of the file to be put into byteblk
     *
     **/
    private ByteBlk getByteBlk(String fileName) {
        File file = new File(fileName);                             // get file
        // The file length is cast to int, so the file is assumed to fit in an int-sized array. A
        // file that is missing or cannot be read fully yields null, so nothing is sent.
        byte[] bytes = new byte[(int)file.length()];                // make array of bytes to store file
        try (FileInputStream fis = new FileInputStream(file)) {     // get filestream
            int offset = 0;
            int numRead = 0;
            // read until the array is full or the stream ends
            while (offset < bytes.length && (numRead=fis.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
            if (offset < bytes.length) {
                return null;
            }
        }
        catch(Exception ex) {
            logger.debug(JCRMUtil.throwableStackTraceToString(ex));
            return null;
        }

        // compress the image if possible
        ByteBlk byteBlock;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();  // get a stream to write the bytes to
            GZIPOutputStream gzos = new GZIPOutputStream(bos);        // get compression stream
            gzos.write(bytes);                                        // write bytes into stream
            // finish writes the gzip trailer, so toByteArray afterwards returns a complete stream.
            gzos.finish();                                            // finish the writing
            gzos.flush();
            gzos.close();
            bos.close();
            byte[] zipBytes = bos.toByteArray();                      // convert to bytes

            byteBlock = new ByteBlk(zipBytes.length);                 // create byteblk with compressed image
            byteBlock.setBytesXferred(zipBytes.length, zipBytes);
            // The receiver learns from this flag that the payload is gzip data. The fallback path
            // leaves the flag unset.
            byteBlock.setCompressed(true);                            // mark it as compressed
        }
        catch(Exception ex) {
            // compression failed so just use uncompressed bytes
            logger.debug(JCRMUtil.throwableStackTraceToString(ex));

            byte [] nozipBytes = bytes;                               // uncompressed bytes
            byteBlock = new ByteBlk(nozipBytes.length);               // create byteblk with uncompressed image
            byteBlock.setBytesXferred(nozipBytes.length, nozipBytes);
        }

        return byteBlock;                                         // return byteblock
    }

    // image name as expected by the flash API: file name cut before its last '0'
    private String getImageNameForFsaApi(String fileName) {
        String nameOnly = new File(fileName).getName();
        // Keeps everything before the last '0' character. For example, "ab10c.ufi" becomes "ab1".
        // A name without any '0' makes lastIndexOf return -1, and substring then throws.
        nameOnly = nameOnly.substring(0, nameOnly.lastIndexOf('0'));
        return nameOnly;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Starts the apply action on a low-priority background thread.
     *
     **/
    public boolean doAction(WizardPanel panel) {
        t = new Thread(this);
        // The work runs off the event thread, so the wizard UI stays responsive while uploads and
        // flashes run.
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        return true;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Returns the thread running the apply action.
     *
     **/
    public Thread getThread() {
        return t;
    }

    //--------------------------------------------------------------------------------------
    /**
     * Runs the update while input is blocked, shows the result and
     * closes the wizard.
     *
     **/
    public void run() {
        // Input is blocked only for the duration of apply. If apply throws, input is unblocked
        // and the update is reported as failed.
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
        String message = null;
        String messageTitle = null;
        int messageType = 0;
        switch (result) {
            case UPLOAD_FAILED:
                message = JCRMUtil.nls("containerImageUpdateUploadFailed");
                messageTitle = JCRMUtil.nls("error");
                messageType = 0;
                break;
            case FLASH_FAILED:
                message = JCRMUtil.nls("containerImageUpdateFlashFailed");
                messageTitle = JCRMUtil.nls("error");
                messageType = 0;
                break;
            default:
                message = JCRMUtil.nls("containerImageUpdateSuccessful");
                messageTitle = JCRMUtil.nls("warning");
                // Success is shown with message type 2 and an nls "warning" title, while failures
                // use type 0 with an "error" title.
                messageType = 2;
                break;
        }
        JCRMDialog.showMessageDialog(wizard.getLaunch(),
                                     message,
                                     messageTitle,
                                     messageType);
        wizard.getNavigator().terminate();
    }
}
