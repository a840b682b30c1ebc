/*
 * Holds message keys and resolves them into localized display text and an HTML tool tip when
 * asked. The constructors store a string key, optional format arguments and a tool tip key. Each
 * getter then looks up the current translation through JCRMUtil, falling back to the raw key for
 * the text or to null for the tool tip.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ToolTipString {

    private final String TOOLTIP_PREFIX = "TT";
    /**
     * Looked up once for each instance when the object is built.
     */
    private final String LEARN_MORE = JCRMUtil.getNLSString("learnMore");

    private String stringKey;
    private String toolTipKey;
    private Object[] args;
    private String displayIconFilename;

    public ToolTipString(String stringKeyIN) {
        // A null key becomes an empty string so the lookups and the prefix below never see null.
        stringKey = stringKeyIN!=null? stringKeyIN:"";
        // The default tool tip key is the prefix plus the string key, for example "Size" becomes
        // "TTSize".
        toolTipKey = new StringBuffer().append(TOOLTIP_PREFIX).append(stringKey).toString();
    }

    public ToolTipString(String stringKeyIN, String toolTipKeyIN) {
        stringKey = stringKeyIN!=null? stringKeyIN:"";
        toolTipKey = toolTipKeyIN!=null? toolTipKeyIN:"";
    }

    public ToolTipString(String stringKeyIN, Object[] argsIN) {
        stringKey = stringKeyIN!=null? stringKeyIN:"";
        args = argsIN;
        toolTipKey = new StringBuffer().append(TOOLTIP_PREFIX).append(stringKey).toString();
    }

    public ToolTipString(String stringKeyIN, Object[] argsIN, String toolTipKeyIN) {
        stringKey = stringKeyIN!=null? stringKeyIN:"";
        args = argsIN;
        toolTipKey = toolTipKeyIN!=null? toolTipKeyIN:"";
    }

    public String getString() {
        // Plain lookup when there are no arguments, otherwise the arguments are formatted into the
        // message.
        String stringValue = (args==null? JCRMUtil.checkNLSString(stringKey) : JCRMUtil.makeNLSString(stringKey, args));
        // If no translation is found, the raw key itself is shown.
        return stringValue!=null? stringValue : stringKey;
    }

    public String getToolTip() {
        String toolTipValue = JCRMUtil.checkNLSString(toolTipKey);
        // A key with no tool tip text gives no tool tip at all.
        if( toolTipValue==null )
            return null;

        StringBuffer toolTipBuffer = new StringBuffer("<html>").append("<font face=sans-serif size=-1>").append(toolTipValue.trim());
        String toolTipLink = HelpSystem.getLinkForToolTipKey(toolTipKey);

        // A help link is added only when it is non-blank, as a "learn more" anchor after the text.
        if( toolTipLink!=null && toolTipLink.trim().length()>0 )
            toolTipBuffer.append(" <a href=").append(toolTipLink.trim()).append(">").append(LEARN_MORE).append("</a>");

        toolTipBuffer.append("</html>");

        return toolTipBuffer.toString();
    }

    public void setDisplayIconFilename(String filename) {
        displayIconFilename = filename;
    }

    public String getDisplayIconFilename() {
        return displayIconFilename;
    }

    /**
     * Delegates to getString so components that display the object show the localized text.
     */
    public String toString() {
        return getString();
    }
}
