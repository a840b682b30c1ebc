/*
 * Holds one event detail's id, resource-bundle label key and data type, and builds a TWGDetail
 * whose label is localized for the default locale.
 */
package com.ibm.sysmgt.raidmgr.raidtwgevent;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.ResourceBundle;

class EventDetailData {

	public String _id;

	public String _label;

	public int      _datatype;

	public EventDetailData( String id, String label, int datatype )
	{
		_id = id;

		//Label is the key into the resource bundle
		_label = label;
		_datatype = datatype;
	}





	public static TWGDetail getEventDetail(EventDetailData eddata, String bundlename )
	{
		TWGDetail twgdetail = null;
		String label = null;
		try {
			MultiLocaleBundle multiLocaleBundle = null;
			ResourceBundle resourceBundle = null;
			multiLocaleBundle = MultiLocaleBundle.getSharedBundle(bundlename);
			resourceBundle = multiLocaleBundle.GetBundleForLocale(Locale.getDefault());
			label = resourceBundle.getString(eddata._label);
		} catch ( Exception e ) {
			JCRMUtil.ErrorLog("EventDetailData:getEventDetail - exception!" + e );
			// Any failure in the bundle lookup, such as a missing bundle or key, falls back to the
			// raw key as the label, so a detail is still built.
			label = eddata._label;
		}

		twgdetail = new TWGDetail(eddata._id,
			label,
			null,
			eddata._datatype);

		return twgdetail;
	}
}
