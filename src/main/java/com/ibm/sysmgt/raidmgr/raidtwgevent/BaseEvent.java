package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

/**
 * Publishes event types and event details.
 */
public class BaseEvent
{

    /**
     * Construct the BaseEvent.
     */
    public BaseEvent()
    {
        // Only traces construction. The class holds no state.
        TWGRas.entryExit(4L, "NFBaseEvent.NFBaseEvent");
    }

    /**
     * Perform cleanup tasks.
     */
    public void finalize()
    {
        // Runs only when the object is garbage collected, and only traces.
        TWGRas.entryExit(4L, "NFBaseEvent.finalize");
    }

    /**
     * Publish the event details.
     *
     * @param  family  string from the event class resource bundle that
     *                 represents label  the event is associated with
     * @param  bundlename  the name of the resource bundle for the source event.
     * @param  sn    ServiceNode the publish commands are sent to
     */
    public static void publishEventDetails(EventDetailPublishData eventDetailList[], String family, String bundlename, ServiceNode sn )
    {
 	    TWGRas.entry(4L, "NFBaseEvent.publishEventDetails");

		// Each entry becomes its own publish command. An exception for one entry is logged and the
		// loop goes on, so one bad entry doesn't stop the others. A null array throws before the
		// loop.
		for ( int i = 0 ; i < eventDetailList.length ; i++ ) {
			try
			{
				EventDetailPublishData pd = eventDetailList[i];
				TWGPublishDetail pubdetail = EventDetailPublishData.getEventPublishDetail(eventDetailList[i], family, bundlename );
				TWGPublishCommand tWGPublishCommand = new TWGPublishCommand(pubdetail);
				sn.SendAsynchCommand(tWGPublishCommand);
			}
			catch ( Exception e )
			{
				TWGRas.error(4L, "NFBaseEvent.publishEventDetails: exception! in publish event detail", e );
			}

		}

    }

    /**
     * Publish the event.
     *
     * @param  family  string from the event class resource bundle that represents
     *      the label event is associated with
     * @param  bundlename  the name of the resource bundle for the source event.
     * @param  sn  ServiceNode the publish commands are sent to
     */
    public static void publishEventTypes(EventDetailPublishData eventpubList[], String family, String bundlename, ServiceNode sn )
    {
	    TWGRas.entry(4L, "NFBaseEvent.publishEvent");
		// Same per-entry handling as publishEventDetails: a failure is logged and the next entry
		// is still sent.
		for ( int i = 0 ; i < eventpubList.length ; i++ ) {
			try
			{
				EventDetailPublishData pd = eventpubList[i];
				TWGPublishEventType eventtype = EventDetailPublishData.getEventPublish(eventpubList[i], family, bundlename);
				TWGPublishCommand tWGPublishCommand = new TWGPublishCommand(eventtype);
				sn.SendAsynchCommand(tWGPublishCommand);
			}
			catch ( Exception e )
			{
				TWGRas.error(4L, "NFBaseEvent.publishEvent: exception! in publish event detail", e );
			}
		}
	}
}
