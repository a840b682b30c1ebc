/*
 * Pairs an event qualifier array with optional replacement qualifiers and an optional
 * EventDetailData. The two static factories turn an instance into either a published event type or
 * a published detail for a given family and bundle.
 */
package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;

import java.util.Locale;

class EventDetailPublishData {

	public String[] _qualifier;

	public String[] _rq;
	public EventDetailData	_detail;

	static final public String PREFACE_REPLACEMENT = "event.qualifier.";

	public EventDetailPublishData( String[]  qualifier, String[] replacementqualifiers )
	{
		_qualifier = qualifier;
		_rq = replacementqualifiers;
		_detail = null;
	}

	public EventDetailPublishData( String[]  qualifier, String[] replacementqualifiers, EventDetailData detail )
	{
		_qualifier = qualifier;
		_rq = replacementqualifiers;
		_detail = detail;
	}

	public EventDetailPublishData( String[]  qualifier, EventDetailData detail )
	{
		_qualifier = qualifier;
		_detail = detail;
		_rq = null;
	}





	public static TWGPublishEventType getEventPublish(EventDetailPublishData edpdata, String family, String bundlename )
	{
		TWGPublishEventType pub = null;
		// Sized to the replacement qualifiers, or empty when there are none, so the event type
		// always gets a non-null array.
		String[] astring = new String[edpdata._rq == null ? 0 : edpdata._rq.length];

		if ( PREFACE_REPLACEMENT != null && edpdata._rq != null )
		{
			for ( int i = 0; i < edpdata._rq.length ; i++ )
			{
				// Each replacement qualifier gets the fixed prefix, so "disk" becomes
				// "event.qualifier.disk".
				astring[i] = PREFACE_REPLACEMENT.concat(edpdata._rq[i]);
			}
		}

		try {

			pub =  new TWGPublishEventType(family,
			    edpdata._qualifier,
			    1,
			    astring,
			    bundlename,
			    0
			   );
		} catch ( Exception e ) {
			JCRMUtil.ErrorLog("EventDetailPublishData:getEventPublish exception! TWGPublishEventType() " + e );
		}

		// Null when the TWGPublishEventType constructor threw; the exception is only logged.
		return pub;
	}

	public static TWGPublishDetail getEventPublishDetail(EventDetailPublishData edpdata, String family, String bundlename )
	{

		TWGPublishDetail pubdetail = new TWGPublishDetail(family, edpdata._qualifier, Locale.getDefault() );
		if ( pubdetail != null )
		{
			EventDetailData data = edpdata._detail;
			// Expects _detail to be set, so this is meant for instances built with one of the
			// constructors that take an EventDetailData.
			pubdetail.addDetail( EventDetailData.getEventDetail(edpdata._detail,bundlename) );
		}
		else
		{
			JCRMUtil.ErrorLog("EventDetailPublishData:getEventPublishDetail pubdetail is null ");
		}
		return pubdetail;
	}

}
