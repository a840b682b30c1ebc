package com.ibm.sysmgt.raidmgr.util;

/**
 * This class extends the FilteredTextField class in order to filter out
 * upper case letters 
 * @see	com.ibm.sysmgt.raidmgr.util.FilteredTextField
 */
public class JCRMLowerCaseTextField extends FilteredTextField
{
	/**
	 * Constructor sets the limit of the field to the specified limit and
	 * then sets the given text
	 * @param data the String that is to be set to the field
	 * @param limit the maximum length of the text
	 */
	public JCRMLowerCaseTextField(String data, int limit)
	{
		super();
		setTextLimit(limit);
		setText(data);
	}
	
	/**
	 * Constructor sets the limit of the field to the specified limit
	 * @param limit the maximum length of the text
	 */
	public JCRMLowerCaseTextField(int limit)
	{
		super();
		setTextLimit(limit);
	}
	
	/**
	 * Constructor sets the given text to the field
	 * @param data the String that is to be set to the field
	 */
	public JCRMLowerCaseTextField(String data)
	{
		super();
		setText(data);
	}
	
	public JCRMLowerCaseTextField()
	{
		super();
	}
	
	/**
	 * Characters from ' ' to '@' and from '[' to '~' pass, while 'A' through 'Z' fail. Characters
	 * outside printable ASCII pass only if Java treats them as lower case.
	 */
	boolean passesCharFilter(char c)
	{
		//allow printable ASCII characters except upper case letters,
		//and any lower case letter
		return (((c >= ' ') && (c < 'A')) || 
				((c <= '~') && (c > 'Z')) ||
				(Character.isLowerCase(c)));
	}
	
	/**
	 * Typing is never blocked by the field's current state; only the character filter restricts
	 * input.
	 */
	boolean canTypeCharNow(char c)
	{
		return true;
	}
	
	boolean canTypeKeyNow(int keyCode)
	{
		return true;
	}
}
