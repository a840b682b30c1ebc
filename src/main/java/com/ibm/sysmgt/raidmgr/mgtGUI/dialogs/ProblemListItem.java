package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * The ProblemListItem defines an item which is displayed in a problem list. The
 * purpose of this class is to separate the descriptive text about the problem
 * from the severity type when stored in memory.
 */
public class ProblemListItem
{
	/** The descriptive part about the problem. */
	private String description;
	/** The severity of the problem. */
	private int type;

	/**
	 * Creates an empty item.
	 */
	public ProblemListItem()
	{
		super();
	} // End of Constructor
	
	/**
	 * Constructor for an object which describes the severity of a problem as well
	 * as its descriptive text.
	 * @param desc Description of the problem.
	 * @param type Severity of the problem.
	 */
	public ProblemListItem(String desc, int type)
	{
		super();
		// The description is stored as given and may be null. In that case toString appends
		// "null".
		description = desc;
		this.type = type;
	} // End of ProblemListItem
	
	/**
	 * Gets the description of this problem.
	 * @returns A string which is the description of this problem.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Gets the severity of the problem.
	 * @returns An integer describing the severity of the problem.
	 */	
	public int getType()
	{
		return type;
	}

	/**
	 * Converts this object to a String.
	 * @returns A String containing the text representation of this object.
	 */
	public String toString()
	{
		// Builds the severity label, then a tab, then the description. For example, type 2 gives
		// the critical label, a tab, and the text. Type 8 gets the unknown label here even though
		// the renderer shows it with the info icon.
		StringBuffer eventStringBuf = new StringBuffer();
		
		switch (getType())
		{
			case 1:
				eventStringBuf.append(JCRMUtil.getNLSString("eventViewerInformation"));
				break;
			case 2:
				eventStringBuf.append(JCRMUtil.getNLSString("eventViewerCritical"));
				break;
			case 4:
				eventStringBuf.append(JCRMUtil.getNLSString("eventViewerFatal"));
				break;
			default:
				eventStringBuf.append(JCRMUtil.getNLSString("eventViewerUnknown"));
				break;
		}
		eventStringBuf.append("\t");
		eventStringBuf.append(getDescription());

		return eventStringBuf.toString();
	} // End of toString
}
