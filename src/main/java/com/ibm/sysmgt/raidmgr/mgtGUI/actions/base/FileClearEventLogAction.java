/*
 * Clears an event viewer's rows and then empties the matching log store, picking one of three
 * paths. SAN event tables are cleared through the frame; without a management agent, or with one
 * that has no notification manager, the log file on this machine is copied to a ".old" backup and
 * truncated; otherwise the agent is asked to wrap its log remotely. The action runs
 * asynchronously, and when a notification manager exists its support for the remote wrap decides
 * whether the action is offered.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerFrame;
import com.ibm.sysmgt.raidmgr.eventviewer.SanEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/** Clears the event log shown in an event viewer frame. */
public class FileClearEventLogAction extends AbstractRaidAction
{
    /**
     * Selects RaidEvt.log for wrapLocalLogFile and the local client connection.
     */
    private static final int            EVENT_LOG = 1;
    /**
     * Selects RaidEvtA.log locally, and is also the argument sent to the agent's remote
     * wrapLogFile call.
     */
    private static final int            AGENT_EVENT_LOG = 2;
    private EventViewerFrame            eventViewer;
    private GUIManagementAgent          agent;

    public FileClearEventLogAction (EventViewerFrame eventViewerIN, GUIManagementAgent agentIN) {
        //make sure that the caption label exists and is set

        super ("fileClearLog");
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileClearLogShortcut").charAt(0)));
        eventViewer = eventViewerIN;
        agent = agentIN;
        setAsynchronous(true);                          // runs in its own thread.
        if( agent != null && agent.getNotificationManager() != null )
        {
            Object[] args = { new Integer( AGENT_EVENT_LOG ) };
            try
            {
                // The action is offered only if the agent reports support for wrapLogFile with
                // this argument; if the query throws, validity is left as it was.
                setValidInContext( agent.getNotificationManager().supportsMethod("wrapLogFile", args ) );
            }
            catch (RemoteException ex)
            {
                ex.printStackTrace();
            }
        }
    }

     public void actionPerformedImpl(ActionEvent evt){

        int yesNo = JCRMDialog.showConfirmDialog(eventViewer.getFrame(),
            JCRMUtil.getNLSString("confirmEventLogClear"),
            JCRMUtil.getNLSString("confirm"),
            JOptionPane.YES_NO_OPTION  );
         if( yesNo == JOptionPane.YES_OPTION )
         {
             // Local table rows are removed on every path before the backing store is touched.
             eventViewer.getEventViewer().getTableModel().clearEvents();      // remove the rows from the local log
             if( eventViewer.getEventViewer().getTableModel() instanceof SanEventTableModel )
                 eventViewer.clearSanEvents();
             else
             {
                 if( agent == null )
                     wrapLocalLogFile( EVENT_LOG );               // if we don't have an agent (local raid connection path) wrap the logfiles here.
                 else
                 {
                     if( agent.getNotificationManager() == null )
                         wrapLocalLogFile( AGENT_EVENT_LOG );
                     else
                     {
                         try
                         {
                             Object[] args = { new Integer( AGENT_EVENT_LOG ) };
                             // Support is checked again before invoking, so an agent that lacks
                             // the method is skipped without error.
                             if( agent.getNotificationManager().supportsMethod("wrapLogFile", args ) )
                                  agent.getNotificationManager().invokeMethod("wrapLogFile", args);
                         }
                         catch (RemoteException ex)
                         {
                             ex.printStackTrace();
                         }
                     }
                 }
             }
         }
     }

    /** * wrapLocalLogFile - copy the log file to a ".old" backup, then truncate it. */
    private void wrapLocalLogFile(int eventLog)
    {
        String eventLogFileName = "";
        switch( eventLog )
        {
            case EVENT_LOG:
                eventLogFileName = "RaidEvt.log";
                break;
            case AGENT_EVENT_LOG:
                eventLogFileName = "RaidEvtA.log";
                break;
            default:
                break;
        }

        File theLogFile = new File( JCRMUtil.getLogDirectory(), eventLogFileName );
        String path = theLogFile.getAbsolutePath();
        // Cuts the last four characters (the ".log" extension) and appends ".old", so
        // /logs/RaidEvt.log is backed up as /logs/RaidEvt.old, overwriting any earlier backup.
        String bakpath = path.substring(0,(path.length()-4)) + ".old";
        File theLogFile_backup = new File( bakpath);
        //do a byte-wise copy - if this fails then at least we haven't deleted the original
        try
        {
            FileInputStream in = new FileInputStream( theLogFile );
            FileOutputStream out = new FileOutputStream( theLogFile_backup );
            byte[] buf = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns a value below one, which marks end of
            // file.
            while ((read = in.read(buf)) > 0)
            {
                out.write(buf, 0, read);
            }
            in.close();
            out.close();

            //copied it over... we'll just open it up in output mode..which truncates
            out = new FileOutputStream(theLogFile);
            out.close();
        }
        catch(Exception e)
        {
        
            // Any failure, including a missing log file, is only logged; the table rows are
            // already gone.
            JCRMUtil.AgentErrorLog(e.toString());
        }
    }

}
