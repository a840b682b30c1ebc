package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLConstants;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Draggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class RaidObject implements Serializable, Constants, Draggable,
XMLSourceIntf, XMLConstants, Comparable
{
	static final long serialVersionUID = 8944098274303565279L;

	public static final int PRIME = 101;
	protected static String SEP = System.getProperty("line.separator");
	
	private Vector children = new Vector(16);
	private boolean childrenVisible = true;

	// 1 means no highlight / no selection
	private transient int highlightedType = 1;
	/**
	 * Like highlightedType this is transient, so selection state always resets to 1 (none) when an
	 * object is deserialized.
	 */
	protected transient int selectedType = 1;
	private transient boolean identify = false;

	private RaidObject parent;

	// RaidObjects can have an overall status that is based on their own internal status as well as the overall status of their children
	// 1 = normal, 2 = critical, 3 = fatal, 4 = system
	private int overallStatus = 1;
	/**
	 * Transient, so cached actions are always null after deserialization and nothing in this class
	 * refills them.
	 */
	private transient Vector actions;

	// If set via setExternalActions(), externalActions is returned by getActions(); leave set to null otherwise
	private transient Vector externalActions = null; 
	
	private static final Logger logger = 
		Logger.getLogger(RaidObject.class);

	private boolean draggable = true;

	/**
	Returns the overall status of this RaidObject.
	This should be called after updateOverallStatus()
	@return int   the overall status of this node
	*/
	public final int getOverallStatus()
	{
		return overallStatus;
	}

	/**
	Set the local overall status
	@param status	the new overall status
	*/
	protected void setOverallStatus(int status)
	{
		overallStatus = status;
	}

	/**
		Override the overall status of this RaidObject and optionally all children recursively. This is mostly useful for setting 
		the status of object that is not otherwise set (ie, unknown overall status) to something other than normal.
		Traverses the tree recursively (optionally) and copies the given overall status to all children.
	@param status   The overall status to set
	@param recurse  true means to recurse through all children
	*/
	public void overrideOverallStatus(int status, boolean recurse)
	{
		if (recurse)
		{
			// Children are set before this node, but the order makes no difference here because
			// the same value is copied everywhere.
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements())
			{
				((RaidObject)e.nextElement()).overrideOverallStatus(status, true);
			}
		}
		setOverallStatus(status);
	}

	/**
		Update the overall status of this RaidObject and optionally all children recursively. 
		Traverses the tree recursively (optionally) and updates the local overall status fields by looking at the state of the children.
		The overall status is set to whatever the worst overall status of any child is.
		The Updating is done bottom-up (leaf nodes first), so parents can assume the children have been updated
	@param boolean  true means to recurse and update all children first (then this instance)
	*/
	public void updateOverallStatus(boolean recurse)
	{
		// If the recursive parameter says so, first propitiate child objects
		if (recurse)
		{
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements())
			{
				((RaidObject)e.nextElement()).updateOverallStatus(recurse);
			}
		}

		// Now update this item
		// The overall status of this element is the worst status of any descendant of it
		if (!getChildrenByStatus(3).isEmpty())
		{
			// There are devices in the fatal state, so mark it fatal asweel
			setOverallStatus(3);
		}
		else if (!getChildrenByStatus(2).isEmpty())
		{
			// There are devices in the critical state, so mark this as critical asweel
			setOverallStatus(2);
		}
		else
		{
			// No child is critical or fatal
			setOverallStatus(1);
		}
	}

	/**
	Every raid object is part of a tree. Those trees have parents. They may not
	be shown, but they do have them!
	@return RaidObject	the parent, or null if this is the root
	*/
	public final RaidObject getParent()
	{
		return parent;
	}

	/**
	The creator of this object should set its parent
	@param RaidObject parent to be set
	*/
	protected final void setParent(RaidObject parent)
	{
		this.parent = parent;
	}

	/**
	Every raid object has externally visible children.
	This returns the count of this reported children.
	@return int    the number of external children
	*/
	public final int getChildCount()
	{
		// When children are hidden, every accessor treats this node as childless (count 0, empty
		// enumeration, index -1, null array). Recursive walks such as status updates, selection
		// and XML export therefore stop at this node and skip its subtree.
		if (childrenVisible)
		{
			return children.size();
		}

		return 0;
	}

	/**
	@param  int index
	@return RaidObject 
	@throws ArrayIndexOutOfBoundsException
	*/
	public final RaidObject getChildAt(int index) throws ArrayIndexOutOfBoundsException
	{
		if (!childrenVisible)
		{
			// This throws even for indices that would exist, so callers must check getChildCount,
			// which returns 0 in this state.
			throw new ArrayIndexOutOfBoundsException("This RaidObject is hiding its children");
		}
		return (RaidObject)children.elementAt(index);
	}
	
	public void getChild(RaidObject candidateNode, Vector retVector)
	{
		Enumeration e = enumerateChildren();
		
		while (e.hasMoreElements())
		{
			RaidObject current = (RaidObject) e.nextElement();
			
			if (current.equals(candidateNode))
			{
				retVector.addElement(current);
			}
			// The search continues below a match as well, so every equal node in the subtree is
			// appended, not just the first. retVector is never cleared.
			current.getChild(candidateNode,retVector);
		}
	}

	/**
		Checks to see if this RaidObject is an ancestor (parent, grandparent,..) of the given RaidObject.
		@return boolean    True if the given RaidObject is a descendant of this one
	*/
	public final boolean isAncestorOf(RaidObject child)
	{
		// This uses equals, not identity, so an object of the same class as this is never reported
		// as a descendant under the default equals, even if it really is one. The loop below uses
		// == instead, so matching there is by instance.
		if (child.equals(this))
		{
			return false;
		}

		Enumeration e = enumerateChildren();

		while (e.hasMoreElements())
		{
			RaidObject current = (RaidObject)e.nextElement();
			if (current == child)
			{
				return true;
			}
			// if our childs child is the parent then
			if (current.isAncestorOf(child))
			{
				return true;
			}
		}
		return false;
	}

	/**
	@return int  the index of the given RaidObject, -1 if not found
	*/
	public final int indexOf(RaidObject obj)
	{
		if(!childrenVisible)
		{
			return -1;
		}

		return this.children.indexOf(obj);
	}

	/**
	@return RaidObject[]  array of external/visible children
	*/
	public final RaidObject[] getChildren()
	{
		// An empty or hidden child list yields null rather than a zero-length array; callers must
		// check for null.
		if (childrenVisible && !children.isEmpty())
		{
			RaidObject childarray[] = new RaidObject[children.size()];
			children.copyInto(childarray);
			return childarray;
		}
		return null;
	}

	/**
		@return Enumeration of external children; empty if none exist or children are hidden
	*/
	public final Enumeration enumerateChildren()
	{
		if (childrenVisible)
		{
			return children.elements();
		}
		else
		{
			// A fresh empty Vector gives an empty enumeration without exposing the real children.
			return new Vector().elements();
		}
	}

	/**
	@return		Vector clone of the children
	*/
	public final Vector cloneChildrenVector()
	{
		if (childrenVisible)
		{
			// This is a shallow copy, so the list can be changed freely but the child objects are
			// shared.
			return (Vector)children.clone();
		}
		else
		{
			return new Vector();
		}
	}

	/**
	@return Vector  child RaidObject(s) having the given overall status; empty if none exist
	*/
	public final Vector getChildrenByStatus(int status)
	{
		Vector retVec = new Vector();
	
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements())
		{
			RaidObject item = (RaidObject)e.nextElement();
			if (item.getOverallStatus() == status)
			{
	    	    retVec.addElement(item);
			}
		}
		return retVec;
	}

	/**
	Search this node and all descendant nodes for objects with the specified overall status. Found objects are added to the given Vector.
	Note that the given Vector will not be cleared before use - its contents will be preserved.
	@param status   The status for which to search.
	@param retVec	Vector of matching RaidObjects. Results will be added to this (existing contents will not be removed)
	*/
	public final void getAllChildrenByStatus(int status, Vector retVec)
	{
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements())
		{
			RaidObject item = (RaidObject)e.nextElement();
			if (item.getOverallStatus() == status)
			{
	    		retVec.addElement(item);
			}
			// The search is depth-first and pre-order: a matching child is appended before its own
			// matching descendants.
			item.getAllChildrenByStatus(status, retVec);
		}
	}

	/**
		Call this to let the tree know the node visibility in GUI
	*/
	public void setChildrenVisible(boolean _childrenVisible)
	{
		this.childrenVisible = _childrenVisible;
	}

	public void highlightAssociations(boolean recurse,
			RaidObject highlightedNode)
	{
		if (recurse)
		{
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements())
			{
				RaidObject current = (RaidObject) e.nextElement();
				current.highlightAssociations(recurse, highlightedNode);
			}
		}

		// Children are updated before this node, so an override of setAssociation on this node
		// sees its children already processed.
		setAssociation(highlightedNode);
	}
	
	public void setAssociation(RaidObject node)
	{
		// The node argument is ignored by default and every node is reset to no highlight (1).
		// Subclasses decide what is associated.
		setHighlightedType(false, 1);
	}

	/**
		Given an object, the user requests that objects the part of it
		be highlighted
	*/
	public void setHighlightedType(boolean recurse, int highlightedType)
	{
		if (recurse)
		{
			Enumeration e = enumerateChildren();

			while (e.hasMoreElements())
			{
				RaidObject current = (RaidObject)e.nextElement();
				current.setHighlightedType(recurse, highlightedType);
			}
		}

		this.highlightedType = highlightedType;
	}

	public int getHighlightedType()
	{
		return this.highlightedType;
	}

	/**
		Used to mark a specific selection.
		Warning: the user must maintain whole object selections. Mixed tree
		select is not a valid state.
	*/
	public void setSelectedType(boolean recurse, int selectedType)
	{
		if (recurse)
		{
			Enumeration e = enumerateChildren();

			while (e.hasMoreElements())
			{
				RaidObject current = (RaidObject)e.nextElement();
				current.setSelectedType(recurse, selectedType);
			}
		}

		this.selectedType = selectedType;
	}

	public int getSelectedType()
	{
		return this.selectedType;
	}

	/**
		Zeros out all selections for this tree path
	*/
	public void clearHighlightAndSelection(boolean recurse)
	{
		if (recurse)
		{
			Enumeration e = enumerateChildren();
			
			while (e.hasMoreElements())
			{
				RaidObject current = (RaidObject)e.nextElement();
				current.clearHighlightAndSelection(recurse);
			}
		}
		this.selectedType = 1;
		this.highlightedType = 1;
	}
	
	/**
		@return RaidObject    The first selected object, or null if none exists
	*/
	public RaidObject getFirstSelection()
	{
		// The search is pre-order: this node wins over its children, and earlier children win over
		// later ones. Hidden subtrees are not searched.
		if (getSelectedType() != 1)
		{
			return this;
		}
		
		Enumeration e = enumerateChildren();
		
		while (e.hasMoreElements())
		{
			RaidObject current = (RaidObject)e.nextElement();
			RaidObject cs = current.getFirstSelection();
			if (cs != null)
			{
				return cs;
			}
		}
		return null;
	}

	/**
	Marks this object as selected if it equals the given one, then does the same for all children
	*/
	public void handleObjectSelection(RaidObject selected)
	{
		// This matches by equals, so under the default class-only equals every node of the
		// selected object's class is marked selected (2). Existing selections elsewhere are not
		// cleared.
		if (this.equals(selected))
		{
			setSelectedType(false, 2);
		}

		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).handleObjectSelection(selected);
		}
	}

	/**
Get the current look & feel
@return int look & feel type
*/
	public final int getLookAndFeel()
	{
		return JCRMUtil.getOEMParameters().getLookAndFeel();
	}

	/**
	@return boolean    True if this RaidObject has visible children, false otherwise
	*/
	public final boolean getChildrenVisible()
	{
		return childrenVisible;
	}

	/** 
	Call this to let the object added to the tree node
	@param object The RaidObject to be added as a child to this node
	*/
	protected void add(RaidObject object) throws IllegalArgumentException
	{
		// A null child is logged with a stack trace and ignored rather than thrown, despite the
		// declared exception. Duplicates are not checked and can be added twice. The parent link
		// is not set here; callers must call setParent themselves.
		if (object == null)
		{
			logger.error("Cannot add a null object to a RaidObject",new Throwable());
			return;
		}
		children.addElement(object);
	}

	/**
	Remove a child from this object
	@param  child   the child RaidObject to be removed
	@return boolean true if the child was removed, false otherwise
	*/
	public boolean remove(RaidObject child)
	{
		// Removal goes by equals, so the first child of the same class may be removed rather than
		// this exact instance. The child's parent link is left unchanged.
		return children.removeElement( child );
	}

	/**
	Remove all children
	*/
	protected void removeAll()
	{
		this.children.removeAllElements();
	}

	/**
	Sort all children (the children determine the
	algorithm). This only sorts one level down. Use sortAllChildren() for a recursive sort.
	*/
	public final void sortChildren()
	{
		// The children field is replaced by the sorter's result, so enumerations and clones taken
		// before this point still refer to the old ordering. Sorting applies even when children
		// are hidden.
		children = Sorter.sort(children);
	}

	/**
	Sort all children using the default comparator (the children determine the
	algorithm). This is a recursive sort.
	*/
	public void sortAllChildren()
	{
		// This sorts first and then enumerates, so the recursion walks the newly sorted list.
		// Hidden children are sorted at this level, but their own subtrees are not.
		sortChildren();

		Enumeration e = enumerateChildren();

		while (e.hasMoreElements())
		{
			RaidObject current = (RaidObject)e.nextElement();
			current.sortAllChildren();
		}
	}

/**
Method retained for subclass overrides. Overriding methods should just defer processing to super.getActions(). Actions can be
set externally with the setExternalActions() methods.
@return Vector of actions appropriate to this RaidObject (see class Action)
@see Action
*/
	public Vector getActions()
    {
		return getCachedActions();
	}

/**
Final method for getting actions from cache
@returns Vector of actions to be cached
*/
	public final Vector getCachedActions()
	{
		if (externalActions != null)
		   return externalActions;

		// getAdapter skips StorageController instances while walking up, so the adapter found here
		// is the nearest non-StorageController ancestor.
		Adapter adapter = getAdapter();

		if (adapter != null)
		{
			// While the adapter blocks all actions, every object under it, including the adapter
			// itself, gets a one-element vector holding only the blocker action. External actions
			// set earlier still take precedence over this.
			if (adapter.shouldBlockAllActions())
			{
				Vector a = new Vector (1);
				a.addElement(adapter.getBlockerAction());
				return a;
			}
		}
		   
		// Nothing in this class ever assigns actions (setActions is empty), so unless a subclass
		// sets it, this returns null.
		return actions;

	}

	/**
	Does nothing; the given actions are not stored
	*/
	protected final void setActions(Vector actions)
	{
	}

/**
Clear the cached actions
*/
	public final void clearCachedActions()
	{
		// The cached vector is emptied before it is dropped, so anyone still holding a reference
		// also sees it empty.
		if (actions != null)
		{
			this.actions.removeAllElements(); 
			actions =null;
		}
	}

/**
Set a vector of externally defined actions for this instance; these actions may be assigned by a raidObject controller.
Specifying this method with the recurse flag result in setting this vector of actions for all decendents.
@param vExternalActions External Actions
@param recurse If true, recurse through all children
*/
	public final void setExternalActions(Vector vExternalActions, boolean recurse)
	{
		// With recurse true, the same Vector instance is shared by the whole subtree, so changing
		// its contents affects every descendant. Passing null restores normal action lookup.
		externalActions = vExternalActions;

		if (recurse)
		{
			Enumeration e = enumerateChildren();

			while (e.hasMoreElements())
			{
				RaidObject ro = (RaidObject)(e.nextElement());
				ro.setExternalActions(this.externalActions, recurse);
			}
		}
	}

/**
Comparable interface
@param Object to campare to
@return a negative, 0 or positive value when "less than", "equal to", or "greater than" 
@see Comparable
*/
	public abstract int compareTo(Object o) throws ClassCastException;

/**
@return Class derivative of RaidObjectPropertySet that potentially holds property values
@see com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
*/
	public abstract RaidObjectPropertySet getRaidObjectPropertySet();

/**
getDisplayDataSetNames, getDisplayDataSetToolTips and getDisplayDataSet are a means by which entities of this type can be represented in a 
tablular form. getDisplayDataSetNames is an array of column names, getDisplayDataSetToolTips is an array of tool tips that describe those columns
and getDisplayDataSet is a collection of "rows" where each member of the collection is an array of objects (strings or icons) representing
the actual "rows" themselves.
@return Array of Strings
*/
	public abstract String[] getDisplayDataSetNames();

/**
@return Array of tips
@see getDisplayDataSetNames
*/
	public abstract String[] getDisplayDataSetToolTips();

/**
Table rows built from the property set
@return Vector of rows
@see getDisplayDataSetNames
*/
	public Vector getDisplayDataSet()
	{
		return getRaidObjectPropertySet().coalesce();
	}

/**
Get the display name.
@return String display name of the item
*/
	public abstract String getDisplayName();
	
/**
Get the name that goes into the window title bar.
@return String for window title bar
*/
	public abstract String getWindowDisplayName();

/**
Get the file name of the icon for this RaidObject.
@return String of icon file path, like "icons/disk.gif"
*/
	public abstract String getDisplayIconFilename();

	public String getLargeDisplayIconFilename()
	{
		return getDisplayIconFilename();
	}

/**
Return the string names of overlay icons for this object; may be overridden by subclasses
@return Map: a collection of icon filenames as values, with positional strings as keys
*/
	public Map getOverlayDisplayIconFilenames()
	{
		java.util.Hashtable h = new Hashtable();

		// Only critical (2) and fatal (3) get an overlay, both in the "bottom right" slot. Normal,
		// system and unknown statuses return an empty map.
		switch (getOverallStatus())
        {
		    case 2:
			{
				h.put("bottom right", "overlay/warning.gif");
			    break;
			}
			case 3:
			{
			    h.put("bottom right", "overlay/error.gif");
			    break;
			}
			default:
			{
			    // no-op
			    break;
			}
	    }
		return h;
	}

	public void setIdentify(boolean identify)
	{
		this.identify = identify;
	}

	public boolean getIdentify()
	{
		return identify;
	}

	/**
		Builds the XML representation of this object, optionally with the
		XML header and all children.
	*/
	public String toXML(boolean includeHeader, boolean recursive)
	{
		StringBuffer xml = new StringBuffer(128);

		if (includeHeader)
		{
			xml.append("<?xml version=\"1.0\" ?>");
		}
		xml.append("<").append(getXMLQName()).append(" ");
		xml.append("xsi:type=\"").append(getXMLQType()).append("\">");
		// A HashMap gives no ordering guarantee, so child element order in the XML is unspecified.
		// Null values are skipped.
		HashMap elements = new HashMap();
		getXMLElements(elements);
		Iterator i = elements.values().iterator();
		while (i.hasNext())
		{
			Object o = i.next();
			if (o != null)
			{
				xml.append(o.toString());
			}
		}

		if (recursive)
		{
			Enumeration e = enumerateChildren();
			while (e.hasMoreElements())
			{
				RaidObject child = (RaidObject)(e.nextElement());
				// Children never repeat the XML header, only the top-level call may include it.
				xml.append(child.toXML(false, true));
			}
		}

		xml.append("</").append(getXMLQName()).append(">");

		return xml.toString();
	}

	/**
		Adds the XML elements describing this object to the given map, keyed by element name.
	*/
	protected void getXMLElements(HashMap ht)
	{
		// By default getAddr returns Integer.MAX_VALUE in all five fields, so those values are
		// written as IDs unless a subclass supplies a real address.
		TAddr a = getAddr();
		// The status is translated from the GUI codes (1 to 4) to the RAID library's encoding
		// before export.
		ht.put("overallStatus",XMLUtilities.makeIntArg("overallStatus",
			DataProcConstants.overallStatus_JCRMToRaidLib(this.overallStatus)));
		ht.put("adapterID", XMLUtilities.makeIntArg("adapterID", a.getAdapter()));
		ht.put("arrayID", XMLUtilities.makeIntArg("arrayID", a.getArray()));
		ht.put("logicalID", XMLUtilities.makeIntArg("logicalID", a.getLogicalDrive()));
		ht.put("channelID", XMLUtilities.makeIntArg("channelID", a.getChannel()));
		ht.put("deviceID", XMLUtilities.makeIntArg("deviceID", a.getDevice()));
	}

	protected String getXMLQName()
	{
		return "ac:raidObject";
	}

	protected String getXMLQType()
	{
		return "o:RaidObject";
	}

	/**
	Whether an object has deferred data not available in initial population 
	@return true if an object has deferred data to be retrieved
	@see getDeferredData
	*/
	public boolean hasDeferredData()
	{
		return false;
	}
	
	/**
	Populates deferred data. This method would only be called, conditionally, when an update to display data is imminent. (i.e., refresh, detail view).
	The intent of this method is to avoid expensive retrieval of data when not necessary.
	*/
	public void getDeferredData()
	{}

	/**
	Whether an object has dynamic device data. 
	@return true if an object has device data to be retrieved
	@see getDynamicData
	*/
	public boolean hasDynamicData()
	{
		return false;
	}
	
	/**
	Populates dynamic data.
	@see getDeferredData
	*/
	public void getDynamicData()
	{}

	/**
	Get the short display name. Defaults to the display name; subclasses may return a shorter label.
		@see getIbisDisplayName
	*/
	public String getShortDisplayName()
	{
		return getDisplayName();
	}

	/**
	Gets the display name that all customer facing parts of the GUI will use. Defaults to the display name.
	@see getShortDisplayName
	*/
	public String getIbisDisplayName()
	{
		return getDisplayName();
	}

	/**
		@return String the ID to be used when displaying an object. Default, ""
	*/
	public String getDisplayID()
	{
		return "";
	}

	/**
		@return NLSString the ID to be used by the EventViewer.
	*/
	public NLSString getEventID()
	{
		return new NLSString("unknown");
	}

	public String getDisplayTreePath()
	{
		// The path stops at a RaidSystems or Sans container, so those top-level group nodes never
		// appear in it. For example, system S with adapter A and drive D gives "S/A/D".
		if (getParent() == null 
				|| getParent() instanceof RaidSystems 
				|| getParent() instanceof Sans)
		{
			return this.getShortDisplayName();
		}
		else
		{
			return (getParent().getDisplayTreePath() +
			//Note: the separator is always a forward slash, not
			//per platform or per locale
			"/" +
			this.getShortDisplayName());
		}
	}

	/**
	Get the RaidSystem (system level in the tree)
	@return RaidSystem, or null if one can't be found
	*/
	public RaidSystem getSystem()
	{
		if (this instanceof RaidSystem)
		{
			return (RaidSystem)this;
		}

		if (getParent() == null)
		{
			return null;
		}

		return getParent().getSystem();
	}

	/**
	Get the adapter that is an ancestor of this object (adapter level in the tree)
	@return Adapter or null if one can't be found
	*/
	public Adapter getAdapter()
	{
		// A StorageController is also an Adapter but is deliberately not treated as one here; the
		// search continues to the parent instead.
		if (this instanceof Adapter && !(this instanceof StorageController))
		{
			return (Adapter)this;
		}

		if (getParent() == null)
		{
			return null;
		}

		return getParent().getAdapter();
	}

	/**
	Get the client object responsible for managing this object.
	@return StorageClient, or null if one can't be found
	*/
	public StorageClient getStorageClient()
	{
		if (this instanceof StorageClient)
		{
			return (StorageClient)this;
		}

		if (getParent() == null)
		{
			return null;
		}

		return getParent().getStorageClient();
	}

	/**
	Get the enclosure object responsible for managing this object.
	@return StorageEnclosure, or null if one can't be found
	*/
	public StorageEnclosure getStorageEnclosure()
	{
		if (this instanceof StorageEnclosure)
		{
			return (StorageEnclosure)this;
		}

		if (getParent() == null)
		{
			return null;
		}

		return getParent().getStorageEnclosure();
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

		// Equality is by exact runtime class only, so any two instances of the same subclass are
		// equal unless the subclass overrides this. getChild, isAncestorOf and
		// handleObjectSelection all rely on equals, so with this default they match every node of
		// the same class, not just one instance.
		if (o.getClass() != getClass())
		{
			return false;
		}

		return true;
	}

	/**
	 * Every instance hashes to the same bucket, which keeps hashCode consistent with the
	 * class-only equals above. Hash-based collections of RaidObjects therefore degrade to linear
	 * scans unless a subclass overrides both methods together.
	 */
	public int hashCode()
	{
		return PRIME;	
	}

	/**
	Check for local collection differences.
	The default is no differences (which should be overriden), to
	avoid having to change a lot of objects that should be equaly
	valid.
	@param ro      Old instance of this object
	*/
	public boolean hasChangesRelativeTo(RaidObject ro)
	{
		return false;
	}

	public String toString()
	{
		return getDisplayName();
	}
	
	public String toNestedString(int depth)
	{
		// This is always false, so only the indented tree paths are produced; the data-set block
		// below never runs.
		boolean displayDataSet=false;
		StringBuffer retVal = new StringBuffer();
		
		// Each depth level indents by two spaces; for example, depth 3 gives 6 spaces.
		for (int i = 0; i < depth * 2; i++)
		{
			retVal.append(" ");
		}
		
		retVal.append(this.getDisplayTreePath()).append(SEP);
		
		if(displayDataSet)
		{
			String[] named = getDisplayDataSetNames();
			for (int i = 0; i < named.length; i++)
			{
				retVal.append(named[i] + " : ");
			}
			
			retVal.append(SEP);	
			Vector valueSet = getDisplayDataSet();
			Enumeration values = valueSet.elements();
			while(values.hasMoreElements())
			{
				Object[] row = (Object[])values.nextElement();
				for (int i = 0; i < row.length; i++)
				{
					retVal.append(row[i] + " : ");
				}
				retVal.append(SEP);
			}
			retVal.append(SEP);
			retVal.append("*****************************************************************");
			retVal.append(SEP);
		}
		
		Enumeration e = this.enumerateChildren();
		
		while (e.hasMoreElements())
		{
			RaidObject current = (RaidObject)e.nextElement();
			retVal.append(current.toNestedString(depth+1));
		}
		
		return retVal.toString();
	}

	String getDisplayStatus()
	{
		switch (overallStatus)
		{
			case 1:
				return "NORMAL";
			case 2:
				return "CRITICAL";
			case 3:
				return "FATAL";
			case 4:
				return "SYSTEM";
			// Any value outside 1 to 4, for example one set through overrideOverallStatus, is
			// shown as "UNKNOWN".
			default:
				return "UNKNOWN";
		}
	}

	public String getHelpContext()
    {
		return "";
    }

	public String getName()
	{
		return this.getDisplayName();
	}

	/**
	@return boolean true if an item is able to be dragged
	*/
	public final boolean isDraggable()
	{
		return draggable;
	}
	
	public final void setDraggable(boolean dg)
	{
		draggable = dg;
	}

	public String getDragIconFilename()
	{
		return getDisplayIconFilename();
	}

	/**
		@return A TAddr with every field set to Integer.MAX_VALUE; subclasses return their real address
	*/
	public TAddr getAddr()
	{
		return new TAddr(Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);
	}
}
