/*
 * Pairs a StorRet return status with the Progress it describes, so both move together through
 * serialization, debug output and XML. A caller fills an instance through setRet and setProgress
 * after construction. toXML then writes the StorRet element before the Progress element inside one
 * progressRet element, and it expects both to be set.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class ProgressRet implements Cloneable, Serializable, Debuggable, XMLSourceIntf
{
    static final long serialVersionUID = 1877312029346153034L;
    private StorRet  sRet  = new StorRet();
    private Progress progress;

    public ProgressRet()
    {
        // The constructor overwrites the StorRet built by the field initializer, so every new
        // instance starts with both parts null.
        this.sRet     = null;
        this.progress = null;
    }

    public void setRet(StorRet sRetIN)
    {
        sRet = sRetIN;
    }

    public void setProgress(Progress progressIN)
    {
        this.progress = progressIN;
    }


    public StorRet getRet()
    {
        return sRet;
    }

    public Progress getProgress()
    {
        return progress;
    }

    public String toDebugString()
    {

        StringBuffer debugInfoBuff   = new StringBuffer();
        String       debugInfoString = null;
        String       sep             = System.getProperty("line.separator");

        debugInfoBuff.append("ProgressRet").append(sep);

        // Null parts print as placeholder text, so debug output works on a partly filled object.
        debugInfoBuff.append(((sRet == null) ? "null StorRet" : sRet.toDebugString())).append(sep);
        debugInfoBuff.append(((progress == null) ? "null Progress" : progress.toDebugString()));

        debugInfoString = debugInfoBuff.toString();
        debugInfoString = debugInfoString.trim();

        return debugInfoString;

    }

    /** Get an XML representation of this object.
     * @return String containing an XML document.
     * @param includeHeader boolean whether to start with an XML header
     * @param recurse boolean whether to recurse to sub-items
     */
    public String toXML(boolean includeHeader, boolean recurse)
    {
        StringBuffer outBuff = new StringBuffer(128);
        if(includeHeader)
        {
            outBuff.append("<?xml version=\"1.0\" ?>");
        }
        outBuff.append("<ac:progressRet xsi:type=\"o:ProgressRet\">");
        // Both parts are called without null checks, so a missing part makes this call throw.
        outBuff.append(sRet.toXML(false, true));
        outBuff.append(progress.toXML(false, true));
        outBuff.append("</ac:progressRet>");

        return(outBuff.toString());
    }

}
