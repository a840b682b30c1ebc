/*
 * Login session that reaches the manager through a local service node. The constructor installs or
 * reuses the process-wide service node factory, kept in a static field shared by all instances,
 * and opens one service node; failures there are logged and leave the node unset. sendCommand
 * forwards commands only while logged in and while a node exists, isActive uses it to probe the
 * TWGServer destination, and endSession closes the node. printDebugMessages prints connection
 * diagnostics when that probe fails.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteEnqueue;
import com.syrerio.twg.libs.TWGEnvironment;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.Locale;

public class LocalServiceNodeImplSession extends LoginSession
{
   private User user;

   /**
    * Stays null when opening the service node failed; sendCommand then returns false.
    */
   private ServiceNode sn = null;
   /**
    * Static, so the factory recorded by the first session is shared by every later one.
    */
   private static ServiceNodeLocalImplFactory snlif = null;

   /**
    * Set at the end of the constructor and cleared by endSession; sendCommand refuses commands
    * while it is false.
    */
   private boolean login_done = false;

   /**
    * login_done ends up true even when opening the service node fails, so that case only shows up
    * later as sendCommand returning false.
    */
   public LocalServiceNodeImplSession(DirectorServer manager, String userid, String password, Locale locale)
   {
      super(manager, locale);
      user = new User(userid,password);

      try {

         // Installs a new local factory only when none is set, so a factory installed elsewhere is
         // kept.
         if (ServiceNode.GetServiceNodeFactory() == null) {
            snlif = new ServiceNodeLocalImplFactory();
            ServiceNode.SetServiceNodeFactory(snlif);
         } else {
            // Warn if a different service node factory is already installed.
            if (!"com.syrerio.twg.libs.ServiceNodeLocalImplFactory".equals(ServiceNode.GetServiceNodeFactory().getClass().getName())) {
               System.out.println("DRSDK: LocalServiceNodeImplSession - Service node factory is already set to " +
                     ServiceNode.GetServiceNodeFactory().getClass().getName());
            }
            // Records the already installed factory in the shared field when no session has
            // recorded one yet.
            if (snlif == null) {
               snlif = (ServiceNodeLocalImplFactory) ServiceNode.GetServiceNodeFactory();
            }
         }

         sn = new ServiceNode();
      }
      catch (BadServiceNodeImplException bsne) {
        System.out.println("DRSDK: Exception " + bsne);
        bsne.printStackTrace();
      }
      catch (ServiceNodeClosedException snce) {
        System.out.println("DRSDK: Exception " + snce);
        snce.printStackTrace();
      }
      catch (ServiceNodeException snee) {
        System.out.println("DRSDK: Exception " + snee);
        snee.printStackTrace();
      }

      // Validation of userid/pw already done in Director Server obj
      login_done = true;
   }

   /**
    * Returns the node's own result for the command. Not being logged in, or having no node, gives
    * false; a closed node, a node failure or an interruption is logged and rethrown as
    * ServerCommunicationException.
    */
   public boolean sendCommand(Command command) throws ServerCommunicationException
   {
      if (login_done) {

         if (sn != null) {
            try {
               return sn.SendCommand(command);
            }
            catch (ServiceNodeClosedException snce) {
               System.out.println("DRSDK: ServiceNodeClosedException ");
               snce.printStackTrace();
               throw new ServerCommunicationException(snce);
            }
            catch(ServiceNodeException sne) {
               System.out.println("DRSDK: ServiceNodeException ");
               sne.printStackTrace();
               throw new ServerCommunicationException(sne);
            }
            catch (InterruptedException ie) {
               System.out.println("DRSDK: InterruptedException ");
               ie.printStackTrace();
               throw new ServerCommunicationException(ie);
            }
         }
         else {
            return false;
         }
      }
      else {
         System.out.println("DRSDK: Not logged in");
         return false;
      }
   }

   public void endSession()
   {
      // Cleared first so sendCommand stops accepting commands even if closing the node fails.
      login_done = false;
      try {
         // The service node may never have been created.
         if (sn != null) {
            sn.Close();
         }
      }
      catch (ServiceNodeException sne) {
         System.out.println("DRSDK: Exception ending the session " + sne);
         sne.printStackTrace();
      }
      // The parent then drops its manager reference.
      super.endSession();
   }

   /**
    * Reports true only when the probe command is delivered to TWGServer and comes back with return
    * code 0; an undelivered command gives false and communication errors propagate.
    */
   public boolean isActive() throws ServerCommunicationException{
      Command cmd = new Command(8241L);
      cmd.SetDestinationAddress("TWGServer");

      if (sendCommand(cmd)) {
         if (cmd.ReturnCode() == 0L)
            return true;
         else
            return false;
      }
      else
         return false;
   }

   public User getUser()
   {
      return user;
   }



   /**
    * Prints diagnostics only when isActive returns false or throws; a thrown check is logged and
    * treated as inactive.
    */
   public void printDebugMessages() {
   System.out.println("DRSDK: Checking for connection problems.");
   boolean activeFlag=false;
     try {
       activeFlag=isActive();
     } catch (ServerCommunicationException e1) {
       System.out.println("DRSDK: ERROR - Exception checking Login Session.");
       e1.printStackTrace();
     }
     if(activeFlag==true) {
       System.out.println("DRSDK: Login Session is active.");
     } else {
       System.out.println("DRSDK: ERROR - Login Session is inactive.");
       // Active flag is false, print debug information.
       // Check for NT IPC library loading...
       if(TWGEnvironment.isWindows()==true) {
         // On Windows the check is whether the IPC native library loads; elsewhere the RMI
         // registry is listed and asked for the TWGServer service node.
         try {
           // LoadLibrary adds .dll for us, hence  bmjniipc.dll
		   if(TWGEnvironment.loadLibrary("bmjniipc")) {
		     System.out.println("DRSDK: IPC Library loads OK.");
		   } else {
		     System.out.println("DRSDK: IPC Library bmnjiipc.dll did not load");
		   }
         } catch(Exception e) {
           System.out.println("DRSDK: Could not load IPC library: bmjniipc.dll");
         }
       } else {
         // RMI lookup test.
         Registry rmiRegistry = ServiceNodeLocalImplFactory.getRmiRegistry();
         if(rmiRegistry== null) {
           System.out.println("DRSDK: Error in getRmiRegistry()");
         }else {
           System.out.println("DRSDK: getRmiRegistry returned without errors.");
         }
         Object obj=null;
         try {
           if(rmiRegistry!=null) {
             obj=rmiRegistry.list();
             if(obj!=null) {
               String[] sa = (String[])obj;
               for(int i=0; i<sa.length; i++) {
                 System.out.println("RMI List[" + i + "]=" + sa[i]);
               }
               // Reset so that a lookup that throws below leaves obj null and is reported as a
               // null result.
               obj=null;
             }
             obj=rmiRegistry.lookup("SN:TWGServer");
           }
         } catch (AccessException e) {
           e.printStackTrace();
         } catch (RemoteException e) {
           e.printStackTrace();
         } catch (NotBoundException e) {
           e.printStackTrace();
         }
         // obj is null when there is no registry, when the lookup threw, or when it returned
         // nothing.
         if(obj==null) {
           System.out.println("DRSDK: Lookup for TWGServer ServiceNode returned null.");
         } else {
           ServiceNodeRemoteEnqueue targetnode = (ServiceNodeRemoteEnqueue)obj;
           if(targetnode==null) {
             System.out.println("DRSDK: Lookup for TWGServer ServiceNode returned null.");
           } else {
             System.out.println("DRSDK: Lookup for TWGServer ServiceNode returned: " + targetnode);
           }
         }
       }
     }
  }

   private static ServiceNodeLocalImplFactory getSnlif() {
      return snlif;
   }

   private static void setSnlif(ServiceNodeLocalImplFactory factory) {
      snlif = factory;
   }

}
