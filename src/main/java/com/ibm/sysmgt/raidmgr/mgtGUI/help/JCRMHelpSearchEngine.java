package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class JCRMHelpSearchEngine {

	File result_directory;
	File searchingFile;
	File[] help_directories = new File[1];
	String fileURL = "";
	static int counter = 0;
	String lastResultFilename;
	static Collator collator = Collator.getInstance();
	
	class SearchResultsFilter implements FilenameFilter {

		public boolean accept(File dir, String filename ) {
			String Filename = filename.toUpperCase();
			return (Filename.startsWith("FOUND") && Filename.endsWith(".HTM"));
		}
	}
			
	class HTMLFilter implements FilenameFilter {

		public boolean accept(File dir, String filename ) {
			String Filename = filename.toUpperCase();
			return (Filename.endsWith(".HTM") && !Filename.startsWith("TBS_") && 
			        !Filename.startsWith("TOC") && !Filename.startsWith("INDEX") &&
			        !Filename.startsWith("FOUND") );
		}
	}
			
	class FilenameTitlePair implements Comparable {

		String filename;
		String title;
		CollationKey key;

		FilenameTitlePair(String filenameIN, String titleIN) {
			filename = filenameIN;
			title = titleIN;
			key = collator.getCollationKey(title);
		}

		public int compareTo(Object o) {
			FilenameTitlePair other = (FilenameTitlePair)o;
			return(key.compareTo(other.key));
		}
	}

	static {				// Set the strength so that lower and upper case are equivalent
		collator.setStrength(Collator.PRIMARY);
	}

    public JCRMHelpSearchEngine() {

    	help_directories[0] = HelpSystem.getLocalizedHelpDirectory();

    	if (HelpSystem.isInCDMode()) {
    		result_directory = new File(JCRMUtil.getSavePath());

    		if (JCRMOS.getOS() == '\u0006')
    			fileURL = "file://" + HelpSystem.getHelpDirectoryFullPath() + "/";
    		else		// all other OS's in CD Mode
    			fileURL = "file:" + HelpSystem.getCDDriveURL() + HelpSystem.getHelpDirectoryPath() + "/help/";
    	}
    	else if (HelpSystem.isCoyoteEnvironment()) {
    		result_directory = HelpSystem.getLocalizedHelpDirectory();

    		if (result_directory.isDirectory() == false) {
    			result_directory.mkdir();
    		}
    	}
    	else {
    		result_directory = HelpSystem.getLocalizedHelpDirectory();
    	}

    	searchingFile = new File(result_directory, "Search.htm");

    	cleanUpResultFiles();

		// Don't do a normal initialization if in applet mode.
		if (!JCRMUtil.isAppletMode()) { 
    		searching();
		}
   }
    
    public void cleanUpResultFiles() {

		// Don't do clean up if in applet mode.
		if (JCRMUtil.isAppletMode()) 
			return;

    	if (searchingFile.exists())
    		searchingFile.delete();
    		
	    if (result_directory == null)
	    	return;
	
	    String[] results = result_directory.list(new SearchResultsFilter());
	    
	    if (results == null)
	    	return;
	    
	    for (int loop = 0; loop < results.length; loop++)
	    	new File(result_directory, results[loop]).delete();
    }
    
	public String getLastResultFilename() {
		return(lastResultFilename);
	} 
	
    @SuppressWarnings("unchecked")
	public boolean doSearch(String s) {

		// Don't do search if in applet mode.
		if (JCRMUtil.isAppletMode()) 
			return false;

		lastResultFilename = "Found" + counter++ + ".htm";
        File results = new File(result_directory, lastResultFilename);
        int found_count = 0;

		Vector[] matches = new Vector[help_directories.length];	// one Vector of FilenameTitlePair's per help directory

	    if (s == null) {
	    	return false;
	    }

		String search_string = s.toLowerCase();
		Vector tokens = tokenizeSearchString(search_string);

		for (int dirloop = 0; dirloop < help_directories.length; dirloop++) {
    		matches[dirloop] = new Vector(100);
    		File help_dir = help_directories[dirloop];
			String[] file_list = help_dir.list(new HTMLFilter());

			for (int loop = 0; loop < file_list.length; loop++) {

				try {

					File file = new File(help_dir, file_list[loop]);		// get file to search
					char[] input = new char[(int)file.length()];			// allocate space for file
					FileInputStream inputStream = new FileInputStream(file);	// open file
					InputStreamReader reader = new InputStreamReader(inputStream, HelpSystem.getCharacterEncoding());
					reader.read(input);	// read file	
					String file_string = new String(input);
					String file_string_lc = file_string.toLowerCase();
					String title = "No title";

					try {
						title = file_string.substring(file_string_lc.indexOf("<title>") + 7, 
													  file_string_lc.indexOf("</title>"));
						if (title.length() == 0)
							title = "No title";
					}
					catch (StringIndexOutOfBoundsException e) {
						// no title tag -- That's ok
					}

					boolean found = true;

					for (Enumeration e = tokens.elements(); e.hasMoreElements();) {
						if (htmlSearch(file_string_lc, (String)e.nextElement()) == false)	// not found
							found = false;
				
					}
					if (found) {					// found all
						matches[dirloop].addElement(new FilenameTitlePair(file_list[loop], title));
						found_count++;
					}

					// close file
					reader.close();
					inputStream.close() ;
				}
				catch (IOException e) {
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
				}
				catch (Exception e) {
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
				}
			}
		}	

		if (found_count > 0) {
			String header = JCRMUtil.getNLSString("helpSearchHTMLHeader") + " ";
			
			for (Enumeration e = tokens.elements(); e.hasMoreElements();) {
				header += "<u>" + (String)e.nextElement() + "</u>";
								
				if (e.hasMoreElements())
					header += " ";
		
			}	 
			try {
				FileOutputStream output = new FileOutputStream(results);
				OutputStreamWriter writer = new OutputStreamWriter(output, HelpSystem.getCharacterEncoding());
				writer.write("<html>\r\n");
				writer.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() + "\">\r\n");
			    writer.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
			    writer.write("<head>\r\n");
			    writer.write("<title>"+JCRMUtil.getNLSString("helpSearchResultsTitle")+"</title>\r\n");
				writer.write("<link rel=\"stylesheet\" href=\"basicpg.css\">\r\n");
				writer.write("</head>\r\n");
				writer.write("<body>\n\r");
				writer.write("<center><h3>" + header + "</h3></center>\r\n");
			
				for (int dirloop = 0; dirloop < help_directories.length; dirloop++) {
					if  (!matches[dirloop].isEmpty()) {
						writer.write("<ol>\n\r");
						
						// sort matches list
						Collections.sort(matches[dirloop]);
			        	    	
						for(Iterator i = matches[dirloop].iterator(); i.hasNext();) {
							FilenameTitlePair pair = ((FilenameTitlePair)i.next());
							String filename = pair.filename;
							String title = pair.title;
							writer.write("<li><a href=" + fileURL + filename + ">" + title + "</a></li>\r\n");
						}
						writer.write("</ol><p>\r\n");
					}
				}
				writer.write("</body>\r\n");
				
				writer.close();
				output.close();
			}
			catch (UnsupportedEncodingException e) {
				JCRMUtil.ErrorLog(HelpSystem.getCharacterEncoding());
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
			catch (IOException e) {
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
			catch (NoSuchElementException e) {
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
			catch (Exception e) {
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
			}
			return true;
			
		}
		else {
			notFound(results, tokens);
			return false;
		}	
	}
    
	private void notFound(File results, Vector tokens) {
		try {
			FileOutputStream output = new FileOutputStream(results);
			OutputStreamWriter writer = new OutputStreamWriter(output, HelpSystem.getCharacterEncoding());
			writer.write("<html>\r\n");
			writer.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() + "\">\r\n");
			writer.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
			writer.write("<title>"+JCRMUtil.getNLSString("helpSearchResultsTitle")+"</title>\r\n");
			writer.write("<body>\r\n");
			writer.write("<center><h3>\r\n");
			writer.write(JCRMUtil.getNLSString("helpSearchHTMLHeaderFail") + " ");
			
			for (Enumeration e = tokens.elements(); e.hasMoreElements();) {
				writer.write("<u>" + (String)e.nextElement() + "</u>");
								
				if (e.hasMoreElements())
					writer.write(" ");
			}	 
		
			writer.write("</h3></center>\r\n");
			writer.write("</body>\r\n");
			writer.close();
			output.close();
		}
		catch (IOException e) {
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
	}
	
	private void searching() {
		try {
			if (searchingFile.exists())			// if we do not have a current copy - create one
				return;
			
			FileOutputStream output = new FileOutputStream(searchingFile);
			OutputStreamWriter writer = new OutputStreamWriter(output, HelpSystem.getCharacterEncoding());
			writer.write("<html>\r\n");
			writer.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + HelpSystem.getInternetCharacterEncoding() + "\">\r\n");
			writer.write("<meta http-equiv=\"Pragma\" content=\"no-cache\">\r\n");
			writer.write("<title>"+JCRMUtil.getNLSString("helpSearchResultsTitle")+"</title>\r\n");
			writer.write("<body>\r\n");
			writer.write("<center><h3>\r\n");
			writer.write(JCRMUtil.getNLSString("helpSearchSearching"));
		
			writer.write("</h3></center>\r\n");
			writer.write("</body>\r\n");
			writer.close();
			output.close();
		}
		catch (Exception e) {
			JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
	}
	
	@SuppressWarnings("unchecked")
	private Vector tokenizeSearchString(String search_string) {
		StringTokenizer st = new StringTokenizer(search_string, " \"'", true);
		Vector tokens = new Vector(8);
		
        try {
			while (st.hasMoreTokens()) {
				String token = st.nextToken(" \"'");
				 
				if (token.equals("\"") || token.equals("'")) {			// exact search case
					String token2 = st.nextToken(token);
					if (token2.equals(token)) 	// no token found; ignore quote
						continue;
				 
					tokens.addElement(token2);
					token2 = st.nextToken();	// gets terminating token
				}
				else if (!token.equals(" ")) {	// word not enclosed in quotes
					tokens.addElement(token);
				}
			}
		}
		catch (NoSuchElementException e) {
				// do nothing
				// this catches enclosing quotes followed by only spaces, so just ignore
		}
		return(tokens);	
	}
	
	private boolean htmlSearch(String file, String word) {
		boolean inTag = false;
		StringTokenizer st = new StringTokenizer(file, "<", true);

		while (st.hasMoreTokens()) {
			String token = inTag ? st.nextToken(">") : st.nextToken("<");

			if (token.equals("<")) {
				inTag = true;
			}
			else if (token.equals(">")) {
				inTag = false;
			}
			else if (inTag == false) {
				if (token.indexOf(word) >= 0) {
					return true;
				}
			}
			else if (inTag) {

				if (token.startsWith("meta")) {

					if (htmlMetaSearch(token, word)) {
						return true;					
					}
				}
			}
		}
		return false;
	}

	private boolean htmlMetaSearch(String token, String word) {
		
		if (token.indexOf("name=\"keywords\"") > 0) {

			int start = token.indexOf("content=\"");
			 
			if (start > 0) {
				String content = token.substring(start+9);
				 
				if (content.indexOf(word) >= 0) {
					return true;
				}
			}
		}
		return false;
	}
  
}
