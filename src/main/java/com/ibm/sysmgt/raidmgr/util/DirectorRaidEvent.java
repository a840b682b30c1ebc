package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.syrerio.twg.alertmgr.SendEvent;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * <p>The DirectorRaidEvent class keeps the data needed to represent 
 * a Raid Event that was received by the GUI client, mapped to a 
 * Director event qualifier.
 * DirectorRaidEvent is a subclass of RaidEvent 
 * and has a mapped event qualifier.  </p>
 *
 * <p>The method <code>sendTWGBaseEvent()</code> forwards the mapped 
 * raid event as a TWG Base Event to the Alert Manager.</p>
 *
 * <p>Note that the original event key and event key arguments are still kept
 * with the mapped event so GUI code can do remapping if necessary.</p>
 *
*/

public class DirectorRaidEvent 
	extends RaidEvent 
	implements RAIDBaseEventConstants {

	static final long serialVersionUID = -5374136223485889174L;

	/**
	 * The manager specific/independent event qualifier.
	 * Note, this is the mapped event qualifer!
	 */
	private String [] eventQualifiers;

	private static boolean LOCAL_DEBUG = false;

	/**
	 * For debug only: keep counter for twg events sent.
	 */
    private static transient int count = 0;

    /**
     * log4j variables.
     */
    private static final Logger logger = Logger.getLogger( DirectorRaidEvent.class );

    /**
     * Create a new instance that updates the system status.
     *
     */
	public DirectorRaidEvent(String   [] eventQualifiers, 
	                         String       serverName,
	                         int          eventType,
	                         String       eventKey,
	                         Object    [] eventKeyArgs,
	                         String       eventString,
	                         int          adapterNumber) {
	                         	
		// The delegated constructor already sets the event code to -1, so the second call below
		// repeats it; system status update is always true here.
		this(eventQualifiers,
	         serverName,
	         eventType,
	         eventKey,
	         eventKeyArgs,
	         eventString,
	         adapterNumber,
	         true);
	         // Runs after the delegated constructor finishes, so any event code it set is
	         // overwritten with -1.
	         setEventCode(-1);
	                         	
	}

	/**
	 * Create a new instance.
	 *
	 * @param   eventQualifiers     Manager specific/independent event 
	 *                              qualifier.
	 * @param   serverName          the name of the local server 
	 *                              generating the event.
	 * @param   eventType           the type of the event being generated.
	 * @param   eventKey            the message/event key to extract
	 *                              the appropriate NL message.
	 *                              The eventKey may be null, in which
	 *                              case eventString should contain a 
	 *                              literal message.
	 * @param   eventKeyArgs        Arguments to build the NL message.
	 * @param   eventString         an alternative message to be
	 *                              used when eventKey is null.
	 * @param   adapterNumber       the adapter associated with
	 *                              this bit. -1 if n/a.
	 * @param   updateSystemStatus  indicating whether or not the 
	 *                              occurence of this event implies
	 *                              a system status change.
	 *
	 */
	public DirectorRaidEvent(String   [] eventQualifiers, 
	                         String       serverName,
	                         int          eventType,
	                         String       eventKey,
	                         Object    [] eventKeyArgs,
	                         String       eventString,
	                         int          adapterNumber,
	                         boolean      updateSystemStatus) {


		super(serverName,
              eventType,
              eventKey,
              eventKeyArgs,
              eventString,
              adapterNumber,
              updateSystemStatus);

        // The array is kept by reference, not copied, so later changes by the caller show up in
        // getQualifiers().
        this.eventQualifiers = eventQualifiers;                  
        // -1 marks an event with no explicit event code; callers that have one use the
        // constructors taking eventCode.
        setEventCode(-1);

    }

	/**
	 * Constructor provided that the event code may be 
	 * explicity provided by the caller.
	 * 
	 * @param   eventQualifiers     Manager specific/independent event 
	 *                              qualifier.
	 * @param   serverName          the name of the local server 
	 *                              generating the event.
	 * @param   eventType           the type of the event being generated.
	 * @param   eventKey            the message/event key to extract
	 *                              the appropriate NL message.
	 *                              The eventKey may be null, in which
	 *                              case eventString should contain a 
	 *                              literal message.
	 * @param   eventKeyArgs        Arguments to build the NL message.
	 * @param   eventString         an alternative message to be
	 *                              used when eventKey is null.
	 * @param   adapterNumber       the adapter associated with
	 *                              this bit. -1 if n/a.
	 * @param   eventCode           the event code for this event.
	 *
	 */
	public DirectorRaidEvent(String   [] eventQualifiers, 
	                         String       serverName,
	                         int          eventType,
	                         String       eventKey,
	                         Object    [] eventKeyArgs,
	                         String       eventString,
	                         int          adapterNumber,
	                         int          eventCode) {
	                                                  
		// Delegates with updateSystemStatus fixed to true, then overwrites the -1 event code that
		// constructor sets.
		this(eventQualifiers,
	         serverName,
	         eventType,
	         eventKey,
	         eventKeyArgs,
	         eventString,
	         adapterNumber,
	         true);
	         // Must follow the this(...) call, which has already set the event code to -1.
	         setEventCode(eventCode);
                
	}


	/**
	 * Constructor provided that the event code may be 
	 * explicity provided by the caller.
	 * 
	 * @param   eventQualifiers     Manager specific/independent event 
	 *                              qualifier.
	 * @param   serverName          the name of the local server 
	 *                              generating the event.
	 * @param   eventType           the type of the event being generated.
	 * @param   eventKey            the message/event key to extract
	 *                              the appropriate NL message.
	 *                              The eventKey may be null, in which
	 *                              case eventString should contain a 
	 *                              literal message.
	 * @param   eventKeyArgs        Arguments to build the NL message.
	 * @param   eventString         an alternative message to be
	 *                              used when eventKey is null.
	 * @param   adapterNumber       the adapter associated with
	 *                              this bit. -1 if n/a.
	 * @param   updateSystemStatus  indicating whether or not the 
	 *                              occurence of this event implies
	 *                              a system status change.
	 * @param   eventCode           the event code for this event.
	 *
	 */
	public DirectorRaidEvent(String   [] eventQualifiers, 
	                         String       serverName,
	                         int          eventType,
	                         String       eventKey,
	                         Object    [] eventKeyArgs,
	                         String       eventString,
	                         int          adapterNumber,
	                         boolean      updateSystemStatus,
	                         int          eventCode) {

		super(serverName,
              eventType,
              eventKey,
              eventKeyArgs,
              eventString,
              adapterNumber,
              updateSystemStatus);

        // Stored by reference; the same array is handed out by getQualifiers() and passed to the
        // TWG event.
        this.eventQualifiers = eventQualifiers;                  
        setEventCode(eventCode);

    }

    /**
     * Accessor for the event qualifiers.
     * Note, these are the mapped event qualifers.
     */
    public   String [] getQualifiers() {
    	// Returns the stored array itself, so callers can change this event's qualifiers through
    	// it; it may be null if a constructor was given null.
    	return eventQualifiers;	
    }


   /**
     * Method to return the severity of the Event 
     * based on the RaidEvent eventType.
     * Default to be 5.
     * 
     */
    public short getSeverity() {

        // Types not listed below, such as 9, 10, 14 and 15, keep severity 5.
        short severity = 5;

        switch ( getEventType() ) {
        // Information and progress both map to 4, which sendTWGBaseEvent treats as the success
        // category.
        case 1: // information
			severity = 4;
            break;

        case 2: // warning
			severity = 3;
            break;

        // Fatal maps to the lowest number, 0; lower numbers are more severe here.
        case 4: // fatal
			severity = 0;
            break;

        case 8: // progress
			severity = 4;
            break;

        default:
        	/* use default */
            break;
        }

        return (severity);

    }


	/**
	 * Given a client Raid event (i.e. event received by the GUI client),
	 * return a DirectorRaidEvent, if one can be generated,
	 * or null otherwise.
	 *
	 * @param   evt                the event received by the GUI client.
	 *
	 */
	public static DirectorRaidEvent mapGUIEvent(ClientRaidEvent evt) {

        // Only events whose key is in the mapping table get a Director event; all others,
        // including null keys, yield null.
        String evtQualifers [] = mapRaidEventToDirectorEventQualifer(evt);

        DirectorRaidEvent mappedDirectorEvent;
        // A null result is the normal case for an unmapped key, so callers must check for null
        // before sending.
        if ( evtQualifers == null ) {
        	/* no mapped event qualifer, return null event */
        	mappedDirectorEvent = null;
        } else {
        	/* have a valid event qualifer */
        	mappedDirectorEvent =
        		new DirectorRaidEvent(
        			evtQualifers,
			        evt.getServerName(),
			        evt.getEventType(),
			        evt.getEventKey(),
			        evt.getEventKeyArgs(),
			        evt.getEventString(),
			        evt.getAdapterNumber(),
                    evt.getUpdateSystemStatus()
	                   		);
        }

        return ( mappedDirectorEvent );

	}
	
	/**
	 * Maps a message key to its qualifier array by exact, case-sensitive string match; the first
	 * matching branch wins.
	 */
	private static String [] mapRaidEventToDirectorEventQualifer(RaidEvent evt) {

        String eventKey    = evt.getEventKey();
        
        String returnQualifier [];
        
        // A null key means a literal message with no key, which has no mapping.
        if ( eventKey == null ) 	{
        	returnQualifier = null;
        } else if ( eventKey.equals("reviewTableSuccess") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS; 
        } else if ( eventKey.equals("eventAddLogDrive") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD; 
        } else if ( eventKey.equals("eventMigrationComplete") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE; 
        } else if ( eventKey.equals("guiEventInfDeleteArray") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY; 
        } else if ( eventKey.equals("guiEventInfDeleteArrays") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS; 
        } else if ( eventKey.equals("guiEventInfDeleteHArray") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY; 
        } else if ( eventKey.equals("guiEventInfDeleteLogDrive") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD; 
        } else if ( eventKey.equals("guiEventInfFactoryDefault") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT; 
        } else if ( eventKey.equals("guiEventInfImportConfig") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG; 
        } else if ( eventKey.equals("guiEventInfInitLogDrive") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD; 
        } else if ( eventKey.equals("guiEventInfFoundNewReady") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE; 
        } else if ( eventKey.equals("guiEventInfFoundNewReadys") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES; 
        } else if ( eventKey.equals("guiEventInfFoundNewRemoved") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE; 
        } else if ( eventKey.equals("guiEventInfFoundNewRemoveds") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES; 
        } else if ( eventKey.equals("guiEventInfSetToHotSpare") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE; 
        } else if ( eventKey.equals("guiEventInfSetToEmpty") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY; 
        } else if ( eventKey.equals("guiEventInfSetToDefunct") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT; 
        } else if ( eventKey.equals("guiEventInfSetToOnline") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE; 
        } else if ( eventKey.equals("guiEventInfRemoveHSP") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE; 
        } else if ( eventKey.equals("guiEventInfRemoveSHS") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS; 
        } else if ( eventKey.equals("guiEventInfReplaceDHS") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE; 
        } else if ( eventKey.equals("eventUnblock") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK; 
        } else if ( eventKey.equals("guiEventInfChgRebuildRate") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE; 
        } else if ( eventKey.equals("guiEventInfChgStripeSize") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE; 
        } else if ( eventKey.equals("guiEventInfChgWriteCache") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE; 
        } else if ( eventKey.equals("guiEventInfChgSCSIXferSpeed") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED; 
        } else if ( eventKey.equals("guiEventInfEnUnattendedMode") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE; 
        } else if ( eventKey.equals("guiEventInfDisUnattendedMode") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE; 
        } else if ( eventKey.equals("guiEventInfEnReadAheadCache") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE; 
        } else if ( eventKey.equals("guiEventInfDisReadAheadCache") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE; 
        } else if ( eventKey.equals("eventFailOver") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER; 
        } else if ( eventKey.equals("guiEventInfMergeOwnNS") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED; 
        } else if ( eventKey.equals("guiEventInfDisableWce") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH; 
        } else if ( eventKey.equals("guiEventInfEnableWce") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK; 
        } else if ( eventKey.equals("guiEventInfSetToSHotSpare") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS; 
        } else if ( eventKey.equals("eventClearAdapterLogs") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS; 
        } else if ( eventKey.equals("guiEventInfChangeBIOSMode") ) {
			returnQualifier = EVENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE; 
	    } else {
        	returnQualifier = null;
        }
                     
        // With debugging on, a null result throws NullPointerException at returnQualifier.length,
        // so unmapped keys fail here.
        if ( LOCAL_DEBUG ) {
            System.out.println("DirectorRaidEvent mapping: event key " + 
                                evt.getEventKey() );
            for (int i=0;i<returnQualifier.length;i++) {
                System.out.println("DirectorRaidEvent mapping: mapped qualifier " 
                                    + returnQualifier[i] );
            }
        }
        
        return ( returnQualifier );

	}
        
	
    /**
     * Sends this event as a TWG Base Event to the given ServiceNode.
     *
     * @param sn  the ServiceNode to which the event will be sent.
     *
     */
    public void sendTWGBaseEvent(ServiceNode sn) {

         try {

            // Static and unsynchronized, so with concurrent senders the count is only approximate;
            // it is only used in log text.
            count++;
            String uniqueIDString = "null";
            byte []  localUniqueID = ServiceNode.LocalUniqueID();
            if ( localUniqueID != null ) {
                StringBuffer uniqueIDBuffer = new StringBuffer();
                // Only the first 7 bytes go into the debug string, so an ID shorter than 7 bytes
                // throws here and the exception is logged below.
                for (int i=0; i<7; i++) {
                    // For example, bytes 1, -2 and 3 appear as "1,-2,3,", with a trailing comma.
                    uniqueIDBuffer.append(Byte.toString(localUniqueID[i]))
                            .append(",");
                }
                uniqueIDString = uniqueIDBuffer.toString();
            } else {
                // very bad thing to happen here
                logger.error("DirectorRaidEvent:sendTWGBaseEvent: got null "
                        + "localUniqueID for event" + count 
                        + "(" 
                        + JCRMUtil.makeNLSString(this.getEventKey(),
                            this.getEventKeyArgs() )
                        + ")"
                        );


                try {
                    // Blocks the calling thread for 5 seconds; an interrupt just ends the wait
                    // early.
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    // do nothing
                }

                // try again quick to see if it was a fluke
                if ( ServiceNode.LocalUniqueID() != null ) {
                    logger.error("Got a valid id the second time");
                }
            }

            int eventCategory = 0; // basic 
            // Category 1 (success) is used for severity 4, meaning information and progress
            // events; every other event is basic (0).
            if ( getSeverity() == 4 ) {
				eventCategory = 1; // success
            }
            // The same local ID serves as both target and source, and the message is built from
            // its key with the arguments passed separately.
            TWGBaseEvent twgEvt = new TWGBaseEvent(
                "Netfinity Storage",
                this.getQualifiers(),
                this.getSeverity(),
                localUniqueID, // local unique ID as target
                localUniqueID, // local unique ID as source
                JCRMUtil.getNLSString(this.getEventKey()),
                Locale.getDefault(),
                this.getEventKeyArgs(),
                null,
                eventCategory                
                );

            // debug only: trace the full body of the event
            logger.debug("DirectorRaidEvent:sendTWGBaseEvent:" +
            		"count=" + count + 
            		":localUniqueID=" + uniqueIDString + 
            		":serverName=" + this.getServerName() + 
            		":event=" + 
            		JCRMUtil.makeNLSString(this.getEventKey(),
            		                   this.getEventKeyArgs()) 
            		);

            // forward this event to the Alert Manager,
            // using the asynch send method here
            SendEvent.asynch(sn, twgEvt);


         } catch ( Exception e ) {
            // Every failure, including a bad qualifier or ID, is logged and swallowed; callers
            // never see an exception.
            logger.error(
                    "DirectorRiadEvent.sendTWGBaseEvent: " 
                    + "Exception while forwarding event to Alert Manager." 
                    + e, 
                    e);

         }

    } 
    /* end sendTWGBaseEvent */


/* end DirectorRaidEvent class */
}
