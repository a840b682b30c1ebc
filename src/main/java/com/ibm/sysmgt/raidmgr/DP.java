package com.ibm.sysmgt.raidmgr;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.NotificationManagerND;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProc;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.twg.ServiceNodeAdapter;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DP implements CommandReceivedListener,
                                                               RAIDConstants
{
   public static final String RAID_SVCNODE_NAME = "RAID_Service";
   public static final int NOVELL_KILL_SERVICE = 0xFFFE; // kill the local RAID manager service
   // possible return values for Commands
   public static final int RC_EXECUTED_OK      = 0; // successful execution
   public static final int RC_BAD_METHOD       = 1; // did not support method
   public static final int RC_EXCEPTION_THROWN = 2;

   private IPCDataProc         dproc;
   private ServiceNode         serviceNode;
   private ManagementAgent     agent;
   private NotificationManagerND notifyMgr;

   
   private static Logger logger = Logger.getLogger(DP.class);

   public DP(ServiceNode serviceNode, IPCDataProc dprocIN)
      throws RemoteException
   {
      this.serviceNode  = serviceNode;
      this.dproc        = dprocIN;
      this.agent        = new ManagementAgent(serviceNode, dproc);

      notifyMgr = (NotificationManagerND)agent.getNotificationManager();

      logger.debug("dproc = " + dproc);
   }

   public  int getAdapterCount()
   {
      RaidSystem mySystem = null;

      try
      {
         mySystem = (RaidSystem)agent.getDataProcessor().invokeMethod("getConfig", null);
      }
      catch(RemoteException e)
      {
         return 0;
      }
      return mySystem.getAdapterCount();
   }

   /**
    * CommandReceived callback invoked when a command has been received
    * by the ServiceNode.
    *
    * @param sn the Servicenode that received this command
    * @param cmd the actual Command.
    *
    * @return <code>boolean</code> false for the kill command, true otherwise
    **/
   public boolean CommandReceived(ServiceNode sn, Command cmd)
   {
      Serializable result = null;
      int rc = RC_EXECUTED_OK;

      try
      {
         switch ((int)cmd.CommandCode())
         {
            case 1000 : // invoke a data processor method

               // extract the method name and its argument vector
               String methodName = (String)cmd.GetObjectFromInputParm(0);
               Vector argv = (Vector)cmd.GetObjectFromInputParm(1);
               Object[] args = null;

               if (!argv.isEmpty())
               {
                  args = new Object[argv.size()];
                  argv.copyInto(args);
               }
               result = (Serializable)dproc.invokeMethod(methodName, args);
               break;

            case 1001 : // check whether a data processor method is supported

               // extract the method name and its argument vector
               methodName = (String)cmd.GetObjectFromInputParm(0);
               argv = (Vector)cmd.GetObjectFromInputParm(1);
               args = null;

               if (!argv.isEmpty())
               {
                  args = new Object[argv.size()];
                  argv.copyInto(args);
               }
               result = new Boolean(dproc.supportsMethod(methodName, args));
               break;
                        
            case 143 : // get events
               result = notifyMgr.getEventManagerND().getEvents(cmd);
                        break;

            case 148 : // add client event
               notifyMgr.getEventManagerND().addClientEvent(cmd);
               break;

            case NOVELL_KILL_SERVICE :
               return false;

            default :
               rc = RC_BAD_METHOD;
         }
         logger.debug("RAID command processed!...Return address: " + cmd.ReturnAddress());
         if (result != null)
            cmd.AddObjectAsOutputParm((Object)result);
      }
      catch (Exception gen_except)
      {
         rc = RC_EXCEPTION_THROWN;
         try
         {
            cmd.AddObjectAsOutputParm((Object)gen_except);
         }
         catch (NotSerializableException snx)
         {
            logger.error("CommandReceived: NotSerializable Exception", snx);
            try
            {
               cmd.AddObjectAsOutputParm(new RemoteException(gen_except.toString()));
            }
            catch (NotSerializableException snx1)
            {
               logger.error(
                  "CommandReceived output parameter: NotSerializable Exception",
                  snx);
               logger.debug("DataProcBase AddObjectAsOutputParm", snx1);
            }
         }
      }
      cmd.SetReturnCode(rc);
      return true;
   }

   public static void main(String[] args)
   {
      JCRMLogger.setup();

      Properties sysProps = System.getProperties();
      sysProps.put("CoyoteAgent", "true");

      ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
      ServiceNode.SetServiceNodeFactory(snlif);

      IPCDataProc dataProc;

      try
      {
         dataProc  = new IPCDataProc();
         int numAdapters = ((Integer)dataProc.invokeMethod("getNumAdapters",
                                                           null)).intValue();
         if (numAdapters == 0)
         {
            System.out.println("No Adapters Found, ServeRAID Manager exiting ....");
            return;
         }

         ServiceNode sn = new ServiceNode(RAID_SVCNODE_NAME, false);

         // this OS type needs a ServiceNode adapter
         if (JCRMOS.getOS() == '\u0004')
            new ServiceNodeAdapter(sn);

         if (sn.Create() == false)
            return;

         DP dpb = new DP(sn, dataProc);
         sn.RegisterDefaultCommandListener(dpb);
         sn.ProcessCommands();
         sn.DeregisterDefaultCommandListener();
         sn.Close();
         dataProc.invokeMethod("destructDllObject", null);
      }
      catch(BadServiceNodeImplException snix)
      {
         logger.error("BadServiceNodeImplException", snix);
      }
      catch (ServiceNodeClosedException sncx)
      {
         logger.error("ServiceNodeClosedException", sncx);
      }
      catch (ServiceNodeException snx)
      {
         logger.error("ServiceNodeException", snx);
      }
      catch(InterruptedException ix)
      {
         logger.error("InterruptedException", ix);
      }
      catch(RemoteException rx)
      {
         logger.error("RemoteException", rx);
      }
      
      System.exit(0);
   }
}
