/*
 * Pairs a help page URL with where it should be shown, either a view object or a view name, plus a
 * flag for caching. Each constructor sets only one of the two targets, so the other stays null.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.help;

public class HelpURL	{
	private java.net.URL url;
	private HTMLViewIntf view; //window to use
	private String viewName;
	private boolean cache; 

	public HelpURL(java.net.URL urlIN, HTMLViewIntf viewIN)	{
		url = urlIN;
		view = viewIN;
		// Caching defaults to true whenever the caller does not pass the flag.
		cache = true;
	}

	public HelpURL(java.net.URL urlIN, HTMLViewIntf viewIN, boolean cacheIN)	{
		url = urlIN;
		view = viewIN;
		cache = cacheIN;
	}

	public HelpURL(java.net.URL urlIN, String viewNameIN)	{
		url = urlIN;
		viewName = viewNameIN;
		cache = true;
	}

	public HelpURL(java.net.URL urlIN, String viewNameIN, boolean cacheIN)	{
		url = urlIN;
		viewName = viewNameIN;
		cache = cacheIN;
	}

	public java.net.URL getURL()	{
		return(url);
	}

	public HTMLViewIntf getView()	{
		return(view);
	}

	public String getViewName()	{
		return(viewName);
	}

	public boolean getCache()	{ 
		return(cache); 
	}

	public boolean specifiesView()	{
		// An empty view name counts as no view, so only a non-null view or a name of at least one
		// character makes this true.
		return(view != null || (viewName != null && viewName.length() > 0));
	}
}
