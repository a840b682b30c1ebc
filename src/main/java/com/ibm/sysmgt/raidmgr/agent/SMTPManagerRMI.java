/*
 * Keeps the e-mail recipient list and the SMTP server settings, and sends RAID events to every
 * recipient by e-mail. Both are read from serialized files in the save path when the object is
 * built, and an unreadable file falls back to an empty list or default settings. Each change to
 * the list or the settings writes its file again. Remote callers reach the public methods by name
 * through invokeMethod, which resolves them with a MethodLocator and runs them one at a time.
 * Sending stops early unless SMTP messages are enabled in the agent parameters, and it passes the
 * server address and reply-to address to each recipient.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/***************************************************************
 * SMTPManagerRMI implementation.  Implementation is responsible for
 * managing the e-mail list server.
 **************************************************************/
public class SMTPManagerRMI implements
   SMTPManagerIntf
{

   private static final String SMTP_FILE_NAME = "RaidSMTP.ser";
   private static final String SMTP_SRV_FILE_NAME = "SMTPSRV.ser";
   /**
    * Resolved once, when the class loads, against the save path at that moment.
    */
   private static File smtpFile = new File(JCRMUtil.getSavePath(),
                                                        SMTP_FILE_NAME);
   private static File smtpServerFile = new File(JCRMUtil.getSavePath(),
                                                        SMTP_SRV_FILE_NAME);

   private ManagementAgent agent = null;
   /**
    * Set on each recipient that is loaded, added or sent to, so recipients always carry the
    * current GUI manager.
    */
   protected AgentGUIManagerRMI guiManager;

   private MethodLocator locator;

   protected Vector hostList;
   private SMTPServerInfoIntf smtpServerInfo;

   /**
    * Order matters: guiManager must be set before initEmailRecipientList hands it to the loaded
    * recipients, and initSMTPServerInfo must run before the blank-address check below reads
    * smtpServerInfo.
    */
   public SMTPManagerRMI(ManagementAgent agent)
   {
      this.agent = agent;
      guiManager = agent.getAgentGUIManager();
      locator = new MethodLocator(this.getClass());

      initEmailRecipientList();
      initSMTPServerInfo();

      // Holds the localized word for enabled or disabled, used as the argument of both startup
      // alerts.
      Object[] obj = {JCRMUtil.getAgentParameters().getEnableSMTPMessages() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")};
      guiManager.processAlert(new RaidEvent(JCRMUtil.getNLSString("smtpTitle"),
         1, "eventSMTPStarted", obj, JCRMUtil.makeNLSString("eventSMTPStarted", obj), -1),
         4);

      // A server address that is empty or only whitespace raises a second alert, so the missing
      // setting is reported at startup.
      if (smtpServerInfo.getSmtpServerAddress().trim().equals(""))
      {
         guiManager.processAlert(new RaidEvent(JCRMUtil.getNLSString("smtpTitle"),
            2, "eventSMTPServerNotSet", obj, JCRMUtil.makeNLSString("eventSMTPServerNotSet", obj), -1),
            4);
      }
   }

   /**
    * Invokes the named method member function with the given
    * arguments, and returns the result, if any
    * @param  methodName Name of method to invoke
    * @param  args Array of Objects for arguments to the method
    * @return Object any object returned by the subject method
    * @exception RemoteException when anything goes wrong
    */
   public synchronized Object invokeMethod( String methodName, Object [] args)
      throws RemoteException
   {
      Throwable exception = null;
      Object result = null;

      try
      {
         // An exception thrown inside the invoked method is unwrapped from
         // InvocationTargetException, so the RemoteException carries the real cause. A failed
         // lookup is wrapped the same way.
         Method method = locator.findMethod(methodName,args);
         result = method.invoke(this,args);
      }
      catch(InvocationTargetException e)
      {
         exception = e.getTargetException();
         throw new RemoteException(
            "SMTPManagerRMI.invokeMethod("+methodName+")",
            exception);
      }
      catch(Exception e)
      {
         exception = e;
         throw new RemoteException(
            "SMTPManagerRMI.invokeMethod("+methodName+")",
            exception);
      }
      return result;
   }

   /**
    * Method answers whether the each of the resolved invocations
    * to a method signature are supported.
    * @param  methodName Name of method to invoke
    * @param  args Array of objects for arguments to the method
    */
   public boolean supportsMethod(String methodName, Object[] args)
      throws RemoteException
   {
      boolean answer;
      try
      {
         // The method is only looked up, never invoked, and any lookup failure gives false.
         locator.findMethod(methodName,args);
         answer = true;
      }
      catch(Exception e)
      {
         answer = false;
      }
      return answer;
   }

   /**
    * Any failure, whether a missing file, bad content or a wrong type, leaves an empty list, so
    * hostList is never null after construction.
    */
   private void initEmailRecipientList()
   {
      ObjectInputStream ois = null;
      try
      {
         ois = new ObjectInputStream(
            new BufferedInputStream(new FileInputStream(smtpFile)));
         hostList = (Vector)ois.readObject();

         Enumeration e = hostList.elements();
         while(e.hasMoreElements())
         ((EmailRecipientIntf)e.nextElement())
          .setGUIManager(guiManager);
      }
      catch(FileNotFoundException e)
      {
         hostList = new Vector();
      }
      catch(Exception e)
      {
         hostList = new Vector();
      }
      finally
      {
         // ois is still null if opening the file failed, and the empty catch absorbs the resulting
         // exception.
         try { ois.close(); } catch(Exception e) { }
      }
   }

   /**
    * Write failures are only logged, so the in-memory list stays changed even when the file is not
    * updated.
    */
   protected void saveEmailRecipientList()
   {
      ObjectOutputStream oos = null;

      try
      {
         oos = new ObjectOutputStream(
            new BufferedOutputStream(
               new FileOutputStream(smtpFile)));
         Vector listCopy = (Vector)hostList.clone();
         oos.writeObject(listCopy);
      }
      catch(Exception e)
      {
         JCRMUtil.AgentErrorLog("Failed to save the email recipient list "+e);
      }
      finally
      {
         try { oos.close(); } catch(Exception e) { }
      }
   }

   /**
    * The clone is shallow: callers can't add or remove entries in the stored list, but the
    * recipient objects are shared.
    */
   public Vector getEmailRecipientList() throws RemoteException
   {
      Vector list_copy;
      list_copy = (Vector)hostList.clone();
      return list_copy;
   }

   /**
    * A null recipient is ignored. Duplicates are found with equals and rejected. The recipient
    * gets the GUI manager before it is stored, and the GUI is notified before the file is saved.
    */
   public void addEmailRecipient(EmailRecipientIntf rec)
            throws RemoteException, AlreadyInListException
   {

      if(rec==null)
         return;

      if(hostList.contains(rec))
         throw new AlreadyInListException();

      rec.setGUIManager(guiManager);

      hostList.addElement(rec);
      guiManager.emailRecipientAdded(rec);
      saveEmailRecipientList();
   }

   public void removeEmailRecipient(EmailRecipientIntf rec)
            throws RemoteException, NotFoundException
   {
      if(rec==null)
         return;

      if(!hostList.contains(rec))
         throw new NotFoundException();

      hostList.removeElement(rec);
      guiManager.emailRecipientRemoved(rec);
      saveEmailRecipientList();
   }

   /**
    * contains and indexOf use equals, so oldRec may be a different but equal instance. It is
    * replaced by the stored instance so that modify changes the entry in the list. The GUI is told
    * before modify, while the stored entry still has its old values. false is returned only for
    * null arguments.
    */
   public boolean modifyEmailRecipient(EmailRecipientIntf oldRec,
                       EmailRecipientIntf newRec)
            throws RemoteException, NotFoundException
   {
      int index;

      if(oldRec==null || newRec==null)
         return false;

      if(!hostList.contains(oldRec))
         throw new NotFoundException();

      index = hostList.indexOf(oldRec);

      oldRec = (EmailRecipientIntf)hostList.elementAt(index);
      guiManager.emailRecipientModified(oldRec,newRec);
      oldRec.modify(newRec);

      saveEmailRecipientList();

      return true;
   }

   /**
    * Stores "true" or "false" under the agent.enable.smtpmessages property, which both send
    * methods read on each call.
    */
   public void setSMTPMessagesEnabled(boolean enabled)
      throws RemoteException
   {
      JCRMUtil.getAgentParameters().setProperty("agent.enable.smtpmessages",(new Boolean(enabled)).toString());
      guiManager.setSMTPMessagesEnabled(enabled);
   }

   public boolean isSMTPMessagesEnabled()
      throws RemoteException
   {
      return JCRMUtil.getAgentParameters().getEnableSMTPMessages();
   }

   /**
    * The list is saved after the loop, so any recipient state changed during sending is persisted.
    */
   public void sendEventMessage(RaidEvent evt)
   {
      if (!JCRMUtil.getAgentParameters().getEnableSMTPMessages())
         return;

      //need to make an exact copy because
      //we don't want anything to modify this
      //thing asynchronously while we are iterating
      //over it
      Vector theList = (Vector)hostList.clone();
      int len = theList.size();
      EmailRecipientIntf host = null;
      for(int i=0; i<len; i++)
      {
         host = (EmailRecipientIntf)theList.elementAt(i);
         host.setGUIManager(guiManager);
         host.sendEvent(evt, smtpServerInfo.getSmtpServerAddress(), smtpServerInfo.getReplyToAddress());
      }
      saveEmailRecipientList();
   }

   /**
    * The SMTP message is built before dispatch. A null host falls back to the broadcast overload.
    * For a single host, modifyEmailRecipient(host, host) copies host's data onto the equal stored
    * entry and saves it, and any failure there, such as NotFoundException for a host not in the
    * list, is ignored.
    */
   public void sendEventMessage(EmailRecipientIntf host, RaidEvent evt)
      throws RemoteException
   {
      if (!JCRMUtil.getAgentParameters().getEnableSMTPMessages())
         return;

      evt.createSmtpMessage();
      if (host == null)
         sendEventMessage(evt);
      else
      {
         host.setGUIManager(guiManager);
         host.sendEvent(evt, smtpServerInfo.getSmtpServerAddress(), smtpServerInfo.getReplyToAddress());

         try {
            modifyEmailRecipient(host, host);
         } catch (Exception e) {}
      }
   }

   /**
    * A missing or unreadable file gives a default SMTPServerInfo, so smtpServerInfo is never null
    * after construction.
    */
   private void initSMTPServerInfo()
   {
      ObjectInputStream ois = null;
      try
      {
         ois = new ObjectInputStream(
            new BufferedInputStream(new FileInputStream(smtpServerFile)));
         smtpServerInfo = (SMTPServerInfoIntf)ois.readObject();
      }
      catch(FileNotFoundException e)
      {
         smtpServerInfo = new SMTPServerInfo();
      }
      catch(Exception e)
      {
         smtpServerInfo = new SMTPServerInfo();
      }
      finally
      {
         try { ois.close(); } catch(Exception e) { }
      }
   }

   /**
    * Failures are logged and not thrown, so the in-memory settings can differ from the file.
    */
   private void saveSMTPServerInfo()
   {
      ObjectOutputStream oos = null;

      try
      {
         oos = new ObjectOutputStream(
            new BufferedOutputStream(
               new FileOutputStream(smtpServerFile)));
         SMTPServerInfoIntf infoCopy = (SMTPServerInfoIntf)smtpServerInfo.clone();
         oos.writeObject(smtpServerInfo);
      }
      catch(Exception e)
      {
         JCRMUtil.AgentErrorLog("Failed to save the email server info "+e);
      }
      finally
      {
         try { oos.close(); } catch(Exception e) { }
      }
   }

   /**
    * Returns a clone, so a caller's changes don't reach the stored settings until
    * setSMTPServerInfo is called.
    */
   public SMTPServerInfoIntf getSMTPServerInfo()
      throws RemoteException
   {
      SMTPServerInfoIntf infoCopy;
      infoCopy = (SMTPServerInfoIntf)smtpServerInfo.clone();
      return infoCopy;
   }

   /**
    * A null argument is ignored. A clone is stored so that later changes to the caller's object
    * don't affect the stored settings, and the settings are then written to disk.
    */
   public void setSMTPServerInfo(SMTPServerInfoIntf info)
      throws RemoteException
   {
      if (info == null)
         return;

      smtpServerInfo = (SMTPServerInfoIntf)info.clone();
      saveSMTPServerInfo();
   }

}
