package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * This class creates an html file that redirects to the server and launches
 * a web browser to display this page.
*/
public class LaunchBrowserAction extends AbstractRaidAction {

	//########### Class Member Variables ###########
	
	private String ipAddress;
    private String url;
	
	//########### Constructors  ###########
    
	/**
	 * Creates new LaunchBrowserAction.
     * @param url String; for the new page this browser will display
	 * @param description  the menu text for this action 
	 * @param ipAddress  String; ip address of the server the browser is trying to connect to 
    */
	public LaunchBrowserAction(String description, String ipAddress, String url) {

		super(description, "blank.gif");
		// Runs synchronously; the browser is started by an external process, so the call does not
		// wait for the page.
		setAsynchronous(false);
		
		this.ipAddress = ipAddress;
        this.url = url;
		setEnabled(true);
	}

    /**
     * Called to implement the ActionListener interface for this action.
     * 
     * @param evt  the ActionEvent passed when the action is done  
    */
    protected void actionPerformedImpl(ActionEvent evt) {
        // create html file if needed
        String filename = new StringBuffer().append(ipAddress.replace('.', '-')).append(".html").toString();
        // An existing file is reused as is, so a later change to url for the same address is not
        // written.
        if (!isHtmlFileCreated(filename)) {
            createHtmlFile(filename);
        }
        try {
            // launch browser
            if (isWindowsPlatform()) {
                // The command gets the bare file name, while the file is created under the save
                // path, so this depends on the process working directory.
                Runtime.getRuntime().exec(new StringBuffer().append("cmd /c start ").append(filename).toString());
            }
            else {
                Process process = Runtime.getRuntime().exec(new StringBuffer().append("netscape -remote openURL(").append(filename).append(")").toString());
                // A nonzero exit from the remote call means no running browser took the URL, so a
                // new browser is started.
                if (process.waitFor() != 0) {
                    process = Runtime.getRuntime().exec(new StringBuffer().append("netscape ").append(filename).toString());
                }
            }
        }
        catch (Exception e) {
            // Launch failures are logged only; the user sees no dialog.
            JCRMUtil.ErrorLog(new StringBuffer().append("Error launching html file ").append(JCRMUtil.throwableStackTraceToString(e)).toString());
        }
	} // end actionPerformedImpl
    
    private void createHtmlFile(String filename) {
        File htmlFile = new File(JCRMUtil.getSavePath(), filename);
	    try {
	        FileOutputStream fos = new FileOutputStream(htmlFile);
	        OutputStreamWriter osw = new OutputStreamWriter(fos);
	        osw.write("<HTML>\n");
	        osw.write("<HEAD><TITLE> </TITLE>\n");
	        osw.write("<SCRIPT LANGUAGE=\"JavaScript\">\n");
	        osw.write("function doOpen() {\n");
	        osw.write("window.resizeTo(700, 300)\n");
	        osw.write("}\n");
	        osw.write("</SCRIPT>\n");
	        // The address and url are inserted as given, without escaping.
	        osw.write(new StringBuffer().append("<meta http-equiv=\"refresh\" content=\"0; URL=http://").append(ipAddress).append("/").append(url).append("\">\n").toString());
	        osw.write("</HEAD>\n");
            osw.write("<BODY onload=\"doOpen()\">\n");
            osw.write("<P>Loading...\n");
	        osw.write("</BODY>\n");
	        osw.write("</HTML>\n");
	        // Streams are closed only on success; an exception during writing leaves them open and
	        // logs the error.
	        osw.close();
	        fos.close();
	    }
	    catch (Exception e) {  
	        JCRMUtil.ErrorLog(new StringBuffer().append("Error creating html file ").append(JCRMUtil.throwableStackTraceToString(e)).toString());
	    }
    }

    private boolean isHtmlFileCreated(String filename) {
        File htmlFile = new File(JCRMUtil.getSavePath(), filename);
        return htmlFile.exists();
    }
    
    /**
     * True only when os.name is present and starts with "Windows"; every other platform uses the
     * netscape commands.
     */
    private boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");
        if( os != null && os.startsWith("Windows")){
            return true;
        }
        return false;    
    }
} // end LaunchBrowserAction.java
