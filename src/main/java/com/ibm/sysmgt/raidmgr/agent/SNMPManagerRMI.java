package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceVector;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NLSString;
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
 * SNMPManagerRMI implementation.  Implementation is responsible
 * for managing the underlying SNMP list server.
 **************************************************************/
public class SNMPManagerRMI implements
   SNMPManagerIntf
{

   private static final String SNMP_FILE_NAME = "RaidSNMP.ser";
   private static File snmpFile = new File(JCRMUtil.getSavePath(),
                                                        SNMP_FILE_NAME);

   private ManagementAgent agent = null;
   protected AgentGUIManagerRMI guiManager;

   private MethodLocator locator;
   /**
    * Static and shared by all instances; both sendEventTrap overloads return without sending while
    * it is false.
    */
   private static boolean snmpAPIInitialized = false;

   protected Vector hostList;

   /**
    * The host list is loaded before the started alert is posted. obj carries NLSString objects
    * rather than resolved text.
    */
   public SNMPManagerRMI(ManagementAgent agent)
   {
      this.agent = agent;
      guiManager = agent.getAgentGUIManager();
      locator = new MethodLocator(this.getClass());

      initSNMPHostList();

      Object[] obj = {JCRMUtil.getAgentParameters().getEnableSNMPTraps() ? (Object)new NLSString("enabled") : (Object) new NLSString("disabled")};
      guiManager.processAlert(new RaidEvent("", 1,
         "eventSNMPStarted", obj, JCRMUtil.makeNLSString("eventSNMPStarted", obj), -1),
         3);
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
         Method method = locator.findMethod(methodName,args);
         result = method.invoke(this,args);
      }
      catch(InvocationTargetException e)
      {
         exception = e.getTargetException();
         throw new RemoteException(
            "SNMPManagerRMI.invokeMethod("+methodName+")",
            exception);
      }
      catch(Exception e)
      {
         exception = e;
         throw new RemoteException(
            "SNMPManagerRMI.invokeMethod("+methodName+")",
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
         locator.findMethod(methodName,args);
         answer = true;
      }
      catch(Exception e)
      {
         answer = false;
      }
      return answer;
   }

   /****************************************************************
    * private helper method to load all SNMP hosts.
    ****************************************************************/
   private void initSNMPHostList()
   {
      ObjectInputStream ois = null;
      try
      {
         ois = new ObjectInputStream(
            new BufferedInputStream(new FileInputStream(snmpFile)));
         hostList = (Vector)ois.readObject();

         Enumeration e = hostList.elements();
         while(e.hasMoreElements())
            ((SNMPHostIntf)e.nextElement()).setGUIManager(guiManager);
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
         try { ois.close(); } catch(Exception e) { }
      }
   }

   /**************************************************************
    * Saves the list of SNMP hosts to its ser file.
    **************************************************************/
   protected void saveSNMPHostList()
   {
      ObjectOutputStream oos = null;

      try
      {
         oos = new ObjectOutputStream(
            new BufferedOutputStream(
               new FileOutputStream(snmpFile)));
         Vector listCopy = (Vector)hostList.clone();
         oos.writeObject(listCopy);
      }
      catch(Exception e)
      {
         JCRMUtil.AgentErrorLog("Failed to save the snmp host list "+e);
      }
      finally
      {
         try { oos.close(); } catch(Exception e) { }
      }
   }

   public Vector getSNMPHostList() throws RemoteException
   {
      // Wraps hostList under the XML element names "ac:hosts" and "o:SNMPHost".
      return new XMLSourceVector("ac:hosts","o:SNMPHost", hostList);
   }

   /**************************************************************
    * Method responsible for posting an event that will cause any
    * remote managers to re-load the SNMP host list.
    **************************************************************/
   protected void postSNMPHostListChangedEvent()
   {
      // Does nothing when there is no raid monitor. Failures are only logged, so the host list
      // change that triggered the event still succeeds.
      MasterRaidMonitorIntf rm = agent.getRaidMonitor();

      if (rm != null)
      {
         try
         {
            EventCollection ec = new EventCollection();
            ec.setEvent(new RaidEvent(agent.getDataProcessor().getServerName(), 15,
               null, null, "SNMPManager", Integer.MAX_VALUE));
            rm.invokeMethod("sendEvents", new Object[]{ec});
         }
         catch(Exception ex)
         {
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
         }
      }
   }

   /***************************************************************
    * RMI available method to add an SNMP host.
    ***************************************************************/
   public void addSNMPHost(SNMPHostIntf rec)
            throws RemoteException, AlreadyInListException
   {
      if(rec==null)
         return;

      // Duplicates are decided by contains, that is, by the host's equals.
      if(hostList.contains(rec))
         throw new AlreadyInListException();

      rec.setGUIManager(guiManager);

      hostList.addElement(rec);
      guiManager.SNMPHostAdded(rec);
      saveSNMPHostList();
      // Posted after the save, so the file already holds the new list when remote managers are
      // told to reload.
      postSNMPHostListChangedEvent();
   }

   /***************************************************************
    * Remote available method. Remove an SNMP host.
    ***************************************************************/
   public void removeSNMPHost(SNMPHostIntf rec)
            throws RemoteException, NotFoundException
   {
      if(rec==null)
         return;

      if(!hostList.contains(rec))
         throw new NotFoundException();

      hostList.removeElement(rec);
      guiManager.SNMPHostRemoved(rec);
      saveSNMPHostList();
      postSNMPHostListChangedEvent();
   }

   /****************************************************************
    * RMI Available method.  Modifies the stored entry matching
    * oldRec with the data of newRec.
    ***************************************************************/
   public boolean modifySNMPHost(SNMPHostIntf oldRec,
                       SNMPHostIntf newRec)
            throws RemoteException, NotFoundException
   {
      int index;

      if(oldRec==null || newRec==null)
         return false;

      if(!hostList.contains(oldRec))
         throw new NotFoundException();

      index = hostList.indexOf(oldRec);

      // The stored instance replaces the caller's argument, so modify changes the element held in
      // hostList. The GUI is notified while that element still holds its old values.
      oldRec = (SNMPHostIntf)hostList.elementAt(index);
      guiManager.SNMPHostModified(oldRec,newRec);
      oldRec.modify(newRec);

      saveSNMPHostList();
      postSNMPHostListChangedEvent();

      return true;
   }

   public void setSNMPTrapsEnabled(boolean enabled)
      throws RemoteException
   {
      // The flag is persisted as the string "true" or "false" under agent.enable.snmptraps.
      JCRMUtil.getAgentParameters().setProperty("agent.enable.snmptraps",(new Boolean(enabled)).toString());
      guiManager.setSNMPTrapsEnabled(enabled);
      // Toggling traps also posts the change event, so remote managers reload.
      postSNMPHostListChangedEvent();
   }

   public boolean isSNMPTrapsEnabled()
      throws RemoteException
   {
      return JCRMUtil.getAgentParameters().getEnableSNMPTraps();
   }

   /**
    * Needs both the enable property and snmpAPIInitialized. Iterates over a clone of hostList and
    * saves the list after sending.
    */
   public void sendEventTrap(RaidEvent evt)
   {
      if (!JCRMUtil.getAgentParameters().getEnableSNMPTraps())
         return;
      if (!snmpAPIInitialized)
         return;

      //need to make an exact copy because
      //we don't want anything to modify this
      //thing asynchronously while we are iterating
      //over it
      Vector theList = (Vector)hostList.clone();
      int len = theList.size();
      SNMPHostIntf host = null;
      for(int i=0; i<len; i++)
      {
         host = (SNMPHostIntf)theList.elementAt(i);
         host.setGUIManager(guiManager);
         host.sendEvent(evt);
      }
      saveSNMPHostList();
   }

   public void sendEventTrap(SNMPHostIntf host, RaidEvent evt)
      throws RemoteException
   {
      if (!JCRMUtil.getAgentParameters().getEnableSNMPTraps())
         return;
      if (!snmpAPIInitialized)
         return;
   }
}
