/*
 * Writes a text report of a RaidSystem's configuration: a timestamp, a title, the server's data,
 * then for each adapter its data, its arrays or logical drives, and its physical devices.
 * Interactively, actionPerformedImpl lets the user pick a target file, using a floppy chooser in
 * CD mode or a file chooser with an overwrite prompt, and calls saveConfig. FileSaveAllAction
 * calls saveConfig directly, once per adapter. saveConfig opens the writer and printAllData walks
 * the hierarchy. Every section is formatted by writeToTheFile, which pads each name with dots to a
 * fixed column. Success comes from catching IOException and from PrintWriter.checkError.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBoxFloppy;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class FileSaveConfigAction extends AbstractRaidAction implements Constants{
    
    private Launch      launch;
    private RaidSystem  system;
    private GUIDataProc dp;
    private String tab3 = new String(":\t\t\t");
    /**
     * Width of the name column: shorter names are padded with dots up to 32 characters, and longer
     * names get no padding.
     */
    final             static    int    leftColumnSize  =  32;
    
    public
    FileSaveConfigAction(RaidSystem systemIN)
    {
        // This constructor only ever disables the action, on ia64 in CD mode or in ServerGuide
        // mode; otherwise validity stays as the base class sets it.
        super("actionSavePrintableConfig", "blank.gif");

        setMinimumPermission(2);
        setAsynchronous(true);
        
        system = systemIN;
        
        launch = (Launch)system.getGUIfield("launch");
        GUIDataProc dp = (GUIDataProc)system.getGUIfield("dp");
         
         String osArch = System.getProperty("os.arch"); 
         if (osArch.equals("ia64") && Launch.isInCDMode()) {
              setValidInContext(false);
           }

         if (Launch.isServerGuide()) {
             setValidInContext(false);
           }
        
    }
    public void actionPerformedImpl(ActionEvent evt)
    {        
        File      selFile = null;
        
        // Input stays blocked through the file dialogs and the write; finallyImpl releases it.
        launch.blockInput(true);
        
        if(Launch.isInCDMode()){        
            FileBoxFloppy fbf = new FileBoxFloppy(launch);
            int option = fbf.showDialog();              
            // Only option 1 from the floppy chooser leads to a save; any other choice ends the
            // action without writing.
            if(option == 1){
                selFile = fbf.getSelectedFile();
                
                JCRMFloppyDisk floppy = new JCRMFloppyDisk();
                // Opening and closing the floppy bracket the write; the open result is not checked
                // here.
                floppy.open();
            
                // A null adapter makes the report cover every adapter of the system.
                if(!saveConfig(selFile, false, null)){
                    JCRMDialog.showMessageDialog(launch.getFrame(), JCRMUtil.getNLSString("fileSaveFail"),                                                                                                       
                                                 JCRMUtil.getNLSString("titleGUI"), 0);
                }
                floppy.close();
            }
        }
        else{
            // The chooser proposes "RaidCfg.log" as the default name.
            FileBox fileBox = new FileBox("RaidCfg.log", launch);
            boolean done = true;
            
            // The loop repeats only when the user declines to overwrite; cancelling the chooser
            // (option not 0) leaves done true and ends it.
            do{            
                done = true;
                int option = fileBox.showSaveDialog(launch.getFrame());                                                       
                if (option == 0)
                {
                    selFile = fileBox.getSelectedFile();
                
                    // check to see if the file exists
                    if(selFile.exists())
                    {
                        // ask user to ovewrite
                        Object[] args = { new String(selFile.getName()) };
                        // A reply of 0 accepts the overwrite and falls through to the save.
                        int selection = 
                            JCRMDialog.showConfirmDialog(launch.getFrame(),
                                                     JCRMUtil.nls("fileAlreadyExists", args),
                                                     JCRMUtil.nls("fileAlreadyExistsTitle"), 
                                                     2);                    
                        // if user selects to ovewrite, proceed to print
                        // else go back to he file chooser dialog
                        if(selection != 0){                        
                            // Any answer but 0 (also closing the prompt) means do not overwrite;
                            // clearing done makes the loop show the chooser again.
                            done = false;
                            // continue jumps to the loop condition, which is false because done
                            // was cleared, so the chooser reopens.
                            continue;
                        }
                    }

                    // save the configuration
                    if(!saveConfig(selFile, false, null)){
                        // Failure is shown, but the loop still ends because done is true; there is
                        // no retry after a failed write.
                        JCRMDialog.showMessageDialog(launch.getFrame(), JCRMUtil.getNLSString("fileSaveFail"),                                                                                                       
                                                     JCRMUtil.getNLSString("titleGUI"), 0);
                    }
                
                }
            } while(!done);
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext()
    {
        return "helpFileSaveConfigAction";
    }
    
    /*
       This method can be used to save the log to any file with any options to 
        append or not to the file.
     */
    boolean saveConfig(File selFile, boolean append,Adapter adapter)
    {
        // The bundle switch covers the whole write and is undone before returning; an IOException
        // is caught, so it does not skip the restore.
        JCRMUtil.changeJpMsgBundle();
        boolean  noErrors = true;
        PrintWriter output = null;
        try  {
            // With append false the old file is deleted first; the stream is always opened in
            // append mode. The result is a fresh file when append is false, and new text after the
            // existing content when append is true.
            if(selFile.exists() && append==false)        selFile.delete();
            // In CD mode on OS code 6 the output goes through PrintWriterLinuxCD; everywhere else
            // through a plain PrintWriter.
            if (Launch.isInCDMode() && JCRMOS.getOS() == 6) {
                output = new PrintWriterLinuxCD(new java.io.FileOutputStream(
                             selFile.getAbsolutePath(),true));
            } else {
                output = new PrintWriter(new java.io.FileOutputStream(
                             selFile.getAbsolutePath(),true));
            }
            // The result reflects the writer's error state after all sections have been printed.
            noErrors=printAllData(output,adapter);
        } catch (IOException e) {
            // Opening the stream can throw FileNotFoundException, for example for a read-only
            // path, which is reported as failure.
            noErrors = false;
            
        } finally {
            // If opening the stream threw, output is still null; the resulting exception from
            // close is swallowed by the empty catch.
            try{
                    output.close();
            }
            catch(Exception ee){}
        }
        
        JCRMUtil.restoreJpMsgBundle();
        return noErrors;
    }
    public boolean printAllData(PrintWriter output,Adapter adapter) {
        // The timestamp uses long date and long time styles in the default locale.
        DateFormat df = DateFormat.getDateTimeInstance(
                                      DateFormat.LONG,
                                      DateFormat.LONG);
        output.println(df.format(new Date()));
        output.println();

        output.println(JCRMUtil.getNLSString("fileSaveConfigSummary"));
        output.println("---------------------------");
        output.println();
        
        printServerInfo(output);
        output.println();
        // null means report every adapter; a given adapter limits the report to that one, which is
        // how FileSaveAllAction gets one file per adapter.
        if (adapter==null) {
            printControllerInfo(output);
        }else{
            printControllerInfo(output,adapter);
        }

        output.println();
        // PrintWriter does not throw on write errors; checkError flushes and reports whether any
        // write failed, so this is the only way such failures reach the caller.
        return !(output.checkError());
    }
    
    void printServerInfo(PrintWriter writer)
    {
        // Server section: the system's display data pairs formatted by writeToTheFile.
        writeToTheFile(system.getDisplayDataSet(), writer);
    }

    void printControllerInfo(PrintWriter writer)
    {
        // Adapters are printed in enumeration order, each through the single-adapter overload.
        Enumeration e = system.enumerateAdapters();
        while (e.hasMoreElements())
        {
            Adapter adapter = (Adapter)e.nextElement();
            printControllerInfo(writer,adapter);
        }
    }
    
    void printControllerInfo(PrintWriter writer,Adapter adapter)
    {
        // A null adapter prints nothing, and storage enclosures get their own layout instead of
        // the sections below.
        if (adapter==null)
            return;
        if (adapter instanceof StorageEnclosure){
            printStorageEnclosureInfo(writer, (StorageEnclosure)adapter);
            return;
        }
        // The event ID fills both the start and the end markers, so each adapter's block is
        // bracketed by matching lines.
        Object aArg[] = {adapter.getEventID()};
        writer.println(JCRMUtil.makeNLSString("fileSaveInfoStart", aArg));
        writer.println("-------------------------------------------------------");
        writeToTheFile(adapter.getDisplayDataSet(), writer);
        writer.println();
        // When the adapter supports feature 77, logical drives appear under their arrays;
        // otherwise they are listed directly from the adapter.
        if (adapter.supports(77)) {
            printArrayInfo(writer, adapter);
            writer.println();
        }
        else{
            printLogDrvInfo(writer,adapter);
        }                
        
        printPhyDevInfo(writer,adapter);
        
        writer.println();
        writer.println(JCRMUtil.makeNLSString("fileSaveInfoEnd", aArg));
        writer.println("-------------------------------------------------------");
        writer.println();
    }
    
    /**
     * Enclosure layout: its data, then each controller's data, then arrays and physical devices;
     * there is no flat logical drive list.
     */
    private void printStorageEnclosureInfo(PrintWriter writer, StorageEnclosure enclosure) {
        Object eArg[] = { enclosure.getEventID() };
        writer.println(JCRMUtil.makeNLSString("fileSaveInfoStart", eArg));
        writer.println("-------------------------------------------------------");
        
        writeToTheFile(enclosure.getDisplayDataSet(), writer);
        writer.println();
        
        Enumeration e=enclosure.enumerateControllers();
        while(e.hasMoreElements()){
            StorageController controller=(StorageController)e.nextElement();
            Object cArg[]={ controller.getDisplayID() };
            writer.println(JCRMUtil.makeNLSString("fileSaveControllerInfo",cArg));
            writer.println("-------------------------------------------------------");
            
            writeToTheFile(controller.getDisplayDataSet(),writer);
            writer.println();
        }
        printArrayInfo(writer,enclosure);
        writer.println();
        printPhyDevInfo(writer,enclosure);
        
        writer.println();
        writer.println(JCRMUtil.makeNLSString("fileSaveInfoEnd", eArg));
        writer.println("-------------------------------------------------------");
        writer.println();
    }
    
    /**
     * Spanned arrays come first. Each shows its data, the data of its sub-arrays, the hard drives
     * of each sub-array, then its logical drives. Basic arrays follow.
     */
    void printArrayInfo(PrintWriter writer , Adapter adapter)
    {
        Enumeration e = adapter.enumerateSpannedArrays();
        while(e.hasMoreElements())
        {
            SpannedArray array = (SpannedArray)e.nextElement();
            
            writer.println(JCRMUtil.getNLSString("spannedArray") + " " + 
                              array.getDisplayID());
            writer.println("--------------------");        
            writeToTheFile(array.getDisplayDataSet(), writer);
            writer.println();
            
            writer.println(JCRMUtil.getNLSString("treeSLDsInHArray") + " " + 
                              array.getDisplayID());
            writer.println("--------------------");            
            //get the sub arrays                        
            Enumeration f = array.getArrayCollection(null).elements();
            
            while(f.hasMoreElements())
            {
                Array subArray = (Array)f.nextElement();
                writeToTheFile(subArray.getDisplayDataSet(), writer);                
                writer.println();
            }

            // A new enumeration is needed because the first pass over the sub-array collection has
            // consumed the previous one.
            f = array.getArrayCollection(null).elements();
            while( f.hasMoreElements() )
            {
                Array subArray = (Array)f.nextElement();
                String[] arId = new String[] { subArray.getDisplayID() };
                writer.println();
                writer.println(JCRMUtil.makeNLSString("fileSavePhyDrvInfo",arId));
                writer.println("--------------------------------");               
                printPhyDrvInfo(writer, subArray);
            }
            
            
            writer.println();
            writer.println(JCRMUtil.getNLSString("treeLogDrivesInHArray") + " " + array.getDisplayID());
            writer.println("--------------------------------");            
            printLogDrvInfo(writer, array);                        
        }

        //now reset the enumeration and print info of basic arrays.
        e = adapter.enumerateBasicArrays();        
                
        // Each basic array shows its data, then its logical drives, then its hard drives, all
        // headed by its display ID.
        while(e.hasMoreElements())
        {                
            BasicArray array = (BasicArray)e.nextElement();
            String[] arId = new String[] { array.getDisplayID() };
            writer.println(JCRMUtil.makeNLSString("fileSaveArrayInfo",arId));
            writer.println("--------------------");
            writeToTheFile(array.getDisplayDataSet(), writer);
            writer.println();
            writer.println(JCRMUtil.makeNLSString("fileSaveLogDrvInfo",arId));
            writer.println("--------------------------------");            
            printLogDrvInfo(writer, array);                        
            writer.println();
            writer.println(JCRMUtil.makeNLSString("fileSavePhyDrvInfo",arId));
            writer.println("--------------------------------");            
            printPhyDrvInfo(writer, array);
                            
        }
    }

    void printLogDrvInfo(PrintWriter writer , LogicalDriveCollectionIntf ldcIntf)
    {
        // Callers pass either an adapter or an array here, since both are used as logical drive
        // collections.
        Enumeration e = ldcIntf.getLogicalDriveCollection(null).elements();
        while(e.hasMoreElements())
        {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            writeToTheFile(ld.getDisplayDataSet(), writer);
            // Virtual disks of this type print a second block of pairs from getDisplayDataSetACL
            // right after their main data.
            if(ld instanceof NimitzVirtualDisk) {
                NimitzVirtualDisk disk = (NimitzVirtualDisk)ld;
                writeToTheFile(disk.getDisplayDataSetACL(),writer);
            }
            writer.println();
        }
    }

    void printPhyDrvInfo(PrintWriter writer , Array array)
    {
        // Only devices passing type filter 0 are listed; the cast requires each of them to be a
        // HardDrive.
        Enumeration e = 
            array.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();                
        while(e.hasMoreElements())
        {
            HardDrive drive = (HardDrive)e.nextElement();
            writeToTheFile(drive.getDisplayDataSet(), writer);                    
            writer.println();            
        }
    }

    void printPhyDevInfo(PrintWriter writer , Adapter adapter)
    {
        //write physical devices
        Enumeration e = adapter.enumerateChannels();

        while(e.hasMoreElements())
        {
            Channel channel = (Channel)e.nextElement();
            // Only channels of type 1 get a header and their own data; devices are printed for
            // every channel, whatever its type.
            if(channel.getType() == 1) {
                Integer[] chId = new Integer[] { new Integer(channel.getAdjustedID()) };
                writer.println(JCRMUtil.makeNLSString("treeChannel", chId));
                writer.println("-------------------");                
                writeToTheFile(channel.getDisplayDataSet(), writer);
                writer.println();
            }
            // iterate over the phy. devices
            Enumeration f = channel.getPhysicalDeviceCollection(null).elements();                
            while(f.hasMoreElements())
            {
                PhysicalDevice device = (PhysicalDevice)f.nextElement();
                writeToTheFile(device.getDisplayDataSet(), writer);
                writer.println();
            }
        }
    }
    /**
     * Each element is an Object[] with the name at index 0 and the value at index 1. Names that
     * are empty after trimming are skipped. A null value prints the padded name alone. Example:
     * "Status" (6 characters) is followed by 26 dots, then the value.
     */
    void writeToTheFile(Vector info, PrintWriter   writer ) {
            for(int j=0; j<info.size(); j++) {
                Object[] nameVal = (Object[])info.elementAt(j);
                if( nameVal[0].toString().trim().length() != 0 ) {
                    StringBuffer buf = new StringBuffer(nameVal[0].toString());
                    fillInTheBlanks(buf, nameVal[0].toString());
                    if( nameVal[1] != null ) buf.append(nameVal[1].toString());
                    writer.println(buf);
                }
            }
    }

    void fillInTheBlanks(StringBuffer buf, String name) {
        // A space filler is used only for an empty name; writeToTheFile skips blank names, so its
        // calls always pad with dots.
        char filler = (name.length() == 0 ? ' ' : '.');
        for(int i=name.length(); i<leftColumnSize; i++) buf.append(filler);
    }

}
