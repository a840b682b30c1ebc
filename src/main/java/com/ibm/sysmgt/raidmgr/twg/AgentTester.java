package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

/**
 *  This class provides a way to utilize all the underlying IPC (interprocess
 *  communication) services via a small test class.
 */

public class AgentTester {
   /**
    * Holds null when the proxy could not be created; the error is only logged.
    */
   private com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy dataProcProxy = null;
   private PrintWriter log;
   
   /**
   * AgentTester constructor - Creates PrintWriter for file logging.
   * @throws IOException
   */      
   public AgentTester() throws IOException {
      // The autoflush writer pushes every println to the file at once. Opening "AgentTester.log"
      // in the working directory overwrites an earlier log.
      this (new PrintWriter(new FileOutputStream("AgentTester.log"), true));
   } // end constructor AgentTester()
   
   /**
    * Runs only if and when the JVM finalizes this object, which may be never.
    */
   protected void finalize() {
      println("(AgentTester) finalize()");
   }
   
   /** 
    * AgentTester constructor.  
    * Set up the IPC service node factory. Create a DataProcProxy.
    * @param  log file to write information to.
    */
   public AgentTester(PrintWriter log) {
      // Must be set before the first println, which writes to it.
      this.log = log;
      println( "--- now in AgentTester()");
      com.syrerio.twg.libs.ServiceNodeLocalImplFactory snlif = new com.syrerio.twg.libs.ServiceNodeLocalImplFactory();
      // Installs the factory process-wide through a static setter, before the proxy below is
      // created.
      com.syrerio.twg.libs.ServiceNode.SetServiceNodeFactory(snlif);
      this.log = log;
      // After a ServiceNodeException the field is still null and construction still completes.
      dataProcProxy = (IPCDataProcProxy)createDataProcProxy();
      println ("--- java.library.path = " + System.getProperty("java.library.path"));
      println ("--- AgentTester() constructor complete.");
   } // end default constructor
   
   /** 
    * createDataProcProxy
    * Instantiate an IPCDataProcProxy.
    * @return DataProcIntf
    */   
   private DataProcIntf createDataProcProxy() {
      println("--- now in createDataProcProxy()");
      try {
         println( "--- creating IPCDataProcProxy object");
         dataProcProxy = new IPCDataProcProxy(RAIDConstants.serviceNodeName, false, null);
      } catch (ServiceNodeException e) {
         printStackTrace(e);
      }
      println("--- createDataProcProxy() is returning.");
      return dataProcProxy;
   } // end createDataProcProxy()
   
   /** 
    * getActualDataProc
    * @return the generated IPCDataProcProxy instance, 
    * used to invoke methods.
    */   
   DataProcIntf getActualDataProc() {
      return dataProcProxy;
   }
   
   /** 
    * println
    * Prints the object to the console and to the log file.
    * @param  st          - object to print
    */   
   public void println(Object st) {
      System.out.println(st);
      log.println(st);
   } // end println
   
   /** 
    * printStackTrace
    * @param  ex    - exception to print to stream
    */   
   public void printStackTrace(Exception ex) {
      ex.printStackTrace();
      ex.printStackTrace(log);
   } // end printStackTrace
   
   /** 
    * AgentTester    main
    * @param  args    - command line arguments
    */   
   public static void main(String[] args) {
      System.out.println( "--- now in main()");
      AgentTester test = null;
      try {
         test = new AgentTester();
         Object[] args1 = null;
         test.println( "--- calling invokeMethod()");
         // Calls the agent method by name with no arguments. The reply must be a RaidSystem, or
         // the cast fails.
         com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem sys = (com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem)test.getActualDataProc().invokeMethod("getConfigAll", null);
         test.println(sys);
         test.println("Controller count = " + sys.getAdapterCount());
         System.exit(0);
      } catch (RemoteException ex) {
         // test is non-null here, because only the invokeMethod call can throw RemoteException.
         test.printStackTrace(ex);
         // A nonzero status reports failure to the calling process.
         System.exit(-1);
      } catch (IOException ex) {
         // the tester (and its log) could not be created
         ex.printStackTrace();
         System.exit(-1);
      }
      System.exit(0);
   } // end main()
   
   
} // end class AgentTester
