package com.ibm.sysmgt.raidmgr.twg;

/**
 * RAID Constants
 */
public interface RAIDConstants {

   /**
    * 	The service node name
    */
   public static final String serviceNodeName = "RAID_Service";

   /**
    * 	The client address suffix
    */
   public static final String clientAddressSuffix = "::" + serviceNodeName;

   /**
    * 	The command code used for RTM commands.
    */
   public static final int RTMcommandCode = 0x3111;

   /**
    * getClientLocalFixedDrives
    */
   public static final int getClientLocalFixedDrives = 0xb0bc0001; 
   
   /**
    * getClientDirectoryContents
    */
   public static final int getClientDirectoryContents = 0xb0bc0002; 
   
   /**
    * consoleRequestLocalFixedDrives
    */
   public static final int consoleRequestLocalFixedDrives = 0xb0bc0003; 
   
   /**
    * consoleRequestDirectoryContents
    */
   public static final int consoleRequestDirectoryContents = 0xb0bc0004;
   
   /**
    * 	The successful return code
    */
   public static final int RETURN_OKAY = 0;
   
   /**
    * 	Return code indicating unrecognized command code
    */
   public static final int RETURN_UNRECOGNIZED_COMMAND_CODE = 1;
   
   /**
    * 	Return code indicating find failed
    */
   public static final int RETURN_FIND_FAILED = 2;
   
   /**
    * 	Return code indicating unrecognized Activation ID
    */
   public static final int RETURN_UNRECOGNIZED_ACT_ID = 3;

   /**
    * 	TWG console command timeout
    */
   public static final int CONSOLE_COMMAND_TIMEOUT = 120000;

   /**
    * 	TWG server command timeout
    */
   public static final int SERVER_COMMAND_TIMEOUT = 120000;

   /**
    * 	Readonly file
    */
   public static final int READONLY = 0x01;

   /**
    * 	Hidden file
    */
   public static final int HIDDEN = 0x02;
   
   /**
    * 	System file
    */
   public static final int SYSTEM = 0x04;
   
   /**
    * 	Directory
    */
   public static final int DIRECTORY = 0x10;
   
   /**
    * 	Archive file
    */
   public static final int ARCHIVE = 0x20;
   
   /**
    * 	Get an array of events from the client.
    */
   public static final int GET_EVENTS = 0x8f; //143
   
   /**
    * 	Add an event to the client's event queue.
    */
   public static final int ADD_EVENT = 0x94; //148
   
   /**
    * 	Invoke an agent method.
    */
   public static final int INVOKE_METHOD = 1000;
   
   /**
    * 	See if an agent method is supported.
    */
   public static final int SUPPORTS_METHOD = 1001;
   
   /**
    * Return the IP address of this device.
    */
   public static final int GET_SERVER_IP = 1002;
   
} // end interface RAIDConstants
