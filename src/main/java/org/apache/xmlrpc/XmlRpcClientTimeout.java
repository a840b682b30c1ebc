package org.apache.xmlrpc;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.sysmgt.raidmgr.util.Base64;

import org.apache.log4j.Logger;
import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
	This class supports the invocation of methods on an XML-RPC server.

	<p>XmlRpcClientTimeout(URL) creates a <em>client</em> object, and associates it
	with the specified URL.

	<p>setBasicAuthentication(String,String) enables Basic Authentication
	for all subsequent invocations to the object's specified URL and is
	intended for clients protected by a Basic Authentication mechanism.
	The protocol to authorize is described by RFC 2617.

	<p>execute(String,Vector) executes the specified remote procedure to
	call with the specified parameters and returns the result.
*/

public class XmlRpcClientTimeout implements XmlRpcHandler
{
    private static Logger logger = Logger.getLogger(XmlRpcClientTimeout.class);
    protected URL url;
    private String auth;
    private ReadTimeout rt;
    /**
     * Constructs an instance for the specified url.
     */
    public XmlRpcClientTimeout(URL url)
    {
        this.url = url;
        rt = new ReadTimeout(this);
        if (XmlRpc.debug)
            System.out.println("Created client to url space " + url);
    }

    public XmlRpcClientTimeout(String url) throws MalformedURLException
    {
        this(new URL(url));
    }

    public XmlRpcClientTimeout(String hostname, int port) throws MalformedURLException
    {
        this(new URL("http://" + hostname + ':' + port + "/RPC2"));
    }

    public URL getURL()
    {
        return url;
    }

    /**
     * Enables Basic Authentication for subsequent execute's (when
     * not null).
     */
    public void setBasicAuthentication(String user, String password)
    {
        // If either argument is null, credentials are cleared and no Authorization header is sent.
        if (user != null && password != null)
            auth = new String(Base64.encode((user + ':' + password).getBytes())).trim();
        else
            auth = null;
    }

    /**
     * Enables Basic Authentication for subsequent execute's (when
     * not null).
     */
    public void setBasicAuthentication(String password)
    {
        // Encodes the given string alone, with no "user:" prefix. null clears the credentials.
        if (password == null)
            auth = null;
        else
            auth = new String(Base64.encode(
                    (password).getBytes())).trim();
    }

    /**
     * Invokes the named method of the remote server with the specified
     * parameters. A remote XML-RPC method call is translated into an HTTP 
     * request; the HTTP POST method sends an XML document describing
     * the method and the parameters. The XML document is delimited by a 
     * &lt;methodCall> element. The first of its two child elements is 
     * &lt;methodName>, the second a &lt;params> element with zero or 
     * more &lt;param> children. The method name is given by a string that 
     * may contain only identifier characters, upper and lower-case A-Z, the 
     * numeric characters, 0-9, underscore, dot, colon and slash. 
     *
     * <p>The result of the HTTP POST request is an XML document with one 
     * &lt;methodResponse> element, which in turn contains one child 
     * &lt;params> or &lt;fault>. The &lt;params> element contains a single 
     * &lt;param> element which contains a single &lt;value> element which 
     * contains its data. The data is laid out in the XML document as 
     * follows:<p>
     *
     * <table border="1" cellpadding="2" cellspacing="0" width="668" align="center">
     *   <tr> 
     *     <td valign="top"><b>Type</b></td>
     *     <td align="center" valign="top"><b>XML Element</b></td>
     *     <td valign="top"><b>Example</b></td>
     *   </tr>
     *   <tr> 
     *     <td valign="top">Scalar</td>
     *     <td valign="top"> As follows:<br>
     *       </code> <code><br>
     *       &lt;value^gt;<br>
     *       &lt;int^gt; or &lt;i4^gt; or &lt;boolean^gt;<br>
     *       or &lt;string^gt;<br>
     *       or &lt;double^gt; or &lt;dateTime.iso8601^gt;<br>
     *       or &lt;base64^gt;<br>
     *       &lt;/<em>scalartype</em>^gt;<br>
     *       &lt;/value^gt;<br>
     *       </code><code> </code></td>
     *     <td valign="top"> 40L<br>
     *       is<br>
     *       <code> <br>
     *       &lt;value^gt;&lt;int>40&lt;/int>&lt;/value><br>
     *       </code></td>
     *   </tr>
     *   <tr> 
     *     <td width="20%" valign="top">Array</td>
     *     <td valign="top"> <code> <br>
     *       &lt;value^gt;<br>
     *       &lt;array^gt;<br>
     *       &lt;data^gt;<br>
     *       .. scalar and/or array elements<br>
     *       &lt;/data^gt;<br>
     *       &lt;/array^gt;<br>
     *       &lt;/value^gt;<br>
     *       </code><code> </code></td>
     *     <td valign="top"> {40L, true}<br>
     *       is<br>
     *       <code> <br>
     *       &lt;value&gt;&lt;array&gt;&lt;data&gt;<br>
     *       &lt;value&gt;&lt;int&gt;40&lt;/int&gt;&lt;/value&gt;<br>
     *       &lt;value&gt;&lt;boolean&gt;1&lt;/value&gt;<br>
     *       &lt;/data&gt;&lt;/array&gt;&lt;/value&gt;<br>
     *       </code></td>
     *   </tr>
     *   <tr> 
     *     <td valign="top">Struct</td>
     *     <td valign="top"> <code> <br>
     *       &lt;value^gt;<br>
     *       &lt;struct^gt;<br>
     *       &lt;member^gt;<br>
     *       &lt;name^gt;</code><em>name<code>&lt;/name^gt;<br>
     *       &lt;value^gt; ~ elements as above ~ &lt;/value><br>
     *       &lt;/member^gt;<br>
     *       &lt;/struct^gt;<br>
     *       &lt;/value^gt;<br>
     *       </code></em> <code><br>
     *       </code></td>
     *     <td valign="top"> Hashtable(one * element, keyed "one").* In<br>
     *       <code> &lt;value&gt;&lt;struct&gt;<br>
     *       &lt;member&gt;<br>
     *       &lt;name&gt;one&lt;/name&gt;<br>
     *       &lt;value&gt;&lt;int&gt;1&lt;/int&gt;&lt;/value&gt;<br>
     *       &lt;/member&gt;<br>
     *       &lt;/struct&gt;&lt;/value&gt;<br>
     *       </code></td>
     *   </tr>
     * </table>
     */
    public Object execute(String method, Vector params) throws
            XmlRpcException, IOException
    {
        // Uses a default read timeout of 120 seconds.
        return execute(method, params, 120);
    }

    public Object execute(String method, Vector params, long timeout) throws
            XmlRpcException, IOException
    {
        // Each call gets its own Worker, so fault and result are never shared between calls.
        Worker worker = new Worker(this);
        Object retval = worker.workerExecute(method, params, timeout);
        return retval;
    }

    static class ReadTimeout {
        protected int requestResponseCorrelation;
        protected Hashtable inProgress;

        private final XmlRpcClientTimeout client;

        class TimeData
        {

            HttpURLConnection con;
            long timeout;


            public TimeData(HttpURLConnection con, long timeout)
            {
                this.con = con;
                this.timeout = timeout;
            }


            /**
             * Returns true once the count reaches zero or below. Each tick of the timeout thread
             * calls this once, so the count is in seconds.
             */
            public boolean decrementAndTest()
            {
                timeout = timeout-1;
                if (timeout > 0)
                {
                    return false;
                }
               return true;
            }

            public HttpURLConnection getConnection()
            {
                return con;
            }
        }





        static class ReadTimeoutThread extends Thread implements Runnable
        {
            private final WeakReference readTimeoutRef;
            public ReadTimeoutThread(ReadTimeout readTimeout)
            {
                this.readTimeoutRef = new WeakReference(readTimeout);
            }

            public void run()
            {
                boolean running = true;
                while (running)
                {
                    try
                    {
                        // One tick per second. tickReadTimeout is synchronized on the same
                        // ReadTimeout that add and remove use, so the three never interleave.
                        Thread.sleep(1000);
                        ReadTimeout readTimeout = (ReadTimeout) readTimeoutRef.get();
                        if (readTimeout == null)
                        {
                            // The client is no longer referenced, so nothing is left to tick.
                            running = false;
                        }
                        else
                            readTimeout.tickReadTimeout();
                    }
                    catch (Exception e)
                    {
                        if (XmlRpc.debug)
                            System.out.println("XML RPC timeout thread fault:"+e);
                        // The loop also ends on an exception. After that, no entry of this client
                        // is ever timed out again.
                        running = false;
                    }
                }
            }
        }

        /**
         * Construct read timeout object
         * @param client pointer to client object
         */
        public ReadTimeout(XmlRpcClientTimeout client)
        {
            this.client = client;
            requestResponseCorrelation = 1;
            inProgress = new Hashtable();
            // Each client starts its own ticking thread in its constructor, so every
            // XmlRpcClientTimeout created adds one daemon thread, which ends once the
            // client is no longer referenced.
            ReadTimeoutThread t = new ReadTimeoutThread(this);
            t.setDaemon(true);
            t.start();
        }


        /**
         * Add an entry to the read timeout processor, return the request/
         * response correlation value that can be used to remove the entry.
         * An optional parameter of 0 means infinte timeout
         * @param con - pointer to the HttpURLConnection instance that timeout applies to
         * @param timeout - in seconds, optional parameter of 0 meaning infinte timeout
         * @return an integer corresponding to the read timeout entry, zero means
         *         nothing is outstanding
         */
        public synchronized int addReadTimeout(URLConnection con, long timeout)
        {

            // Stays 0 when timeout is zero or negative. removeReadTimeout(0) then finds no entry
            // and does nothing.
            int returnValue = 0;
            if (timeout > 0)
            {
                requestResponseCorrelation ++;
                // Wraps from 65535 back to 1, never to 0, because 0 is the "nothing outstanding"
                // result. After a wrap, a new entry can replace an older one that still holds the
                // same key.
                if (requestResponseCorrelation > 65535)
                    requestResponseCorrelation = 1;
                // Stores timeout+1 because the first tick can come almost at once after adding.
                // With 120 the entry holds 121, so the disconnect falls on the 121st tick, about
                // 120 to 121 seconds later.
                TimeData td = new TimeData((HttpURLConnection)con, timeout+1);

                inProgress.put(new Integer(requestResponseCorrelation), td);
                if (XmlRpc.debug)
                    System.out.println("addReadTimeout rrc:"+
                        requestResponseCorrelation+" URL:"+con+" timeout: "+timeout);
                returnValue = requestResponseCorrelation;
            }
            return returnValue;
        }

         public synchronized void removeReadTimeout(int requestResponseCorrelation)
         {
             if (XmlRpc.debug)
                System.out.println("removeReadTimeout rrc:"+
                   requestResponseCorrelation);

             try
             {
                 inProgress.remove(new Integer(requestResponseCorrelation));

             } catch (Exception e)
             {
                 if (XmlRpc.debug)
                    System.out.println("removeReadTimeout failed rrc:"+
                       requestResponseCorrelation);
             }
         }

         /**
          * Disconnect any connections whose timeout has run out
          */
        public synchronized void tickReadTimeout()
        {
            if (XmlRpc.debug)
                System.out.println("tick");
            if (!inProgress.isEmpty())
            {
                Enumeration e = inProgress.keys();
                while (e.hasMoreElements())
                {
                    Integer rrc  = (Integer) e.nextElement();
                     if (XmlRpc.debug)
                        System.out.println("Decrement RRC:"+rrc);
                    // Each entry has its own try block, so one failing entry does not stop the
                    // others from being ticked.
                    try
                    {
                        TimeData td = (TimeData) inProgress.get(rrc);
                        if (td.decrementAndTest())
                        {
                            inProgress.remove(rrc);
                            if (XmlRpc.debug)
                                System.out.println("tickReadTimeout - disconnect");
                            // Disconnecting from this thread makes the blocked getInputStream in
                            // the worker fail. The outer catch in workerExecute then turns that
                            // failure into an IOException.
                            td.getConnection().disconnect();
                            logger.debug("URL:"+td.getConnection().getURL()+" RRC:"+rrc+" TIMEOUT disconnect!");
                            if (XmlRpc.debug)
                                System.out.println("Disconnect RRC:"+rrc);
                        }
                    } catch (Exception ex)
                    {
                       System.out.println("tickReadFault");
                    }

                }
            }
        }
    }


     static class CaptureInputStream extends FilterInputStream
     {

         private StringBuffer sb;
         private final XmlRpcClientTimeout client;
         public CaptureInputStream(XmlRpcClientTimeout client, InputStream in)
         {
             super(in);
             this.client = client;
             sb = new StringBuffer(2048);
         }
        public int read() throws IOException
        {

            int c = super.read();
            if (c != -1)
            {
                // Keeps only printable ASCII, 32 to 126. Line breaks, tabs and non-ASCII bytes are
                // left out of the logged capture but are still passed on to the reader.
                if (((char)c >= 32) && ((char)c <= 126)) // only visable characters
                {
                    sb.append((char)c);
                }
            }
            return c;
        }

        public int read(byte [] b, int off, int len) throws IOException
        {
            int result = super.read(b, off, len);
            // extract result
            for (int i = off; i<(off+result);i++)
            {
                if (((char)b[i] >= 32) && ((char)b[i] <= 126)) // only visable characters
                {
                    sb.append((char)b[i]);
                }
            }
            return result;
        }

        public int read(byte []b) throws IOException
        {
            int result = super.read(b);
            for (int i = 0; i<(0+result);i++)
            {
                if (((char)b[i] >= 32) && ((char)b[i] <= 126)) // only visable characters
                {
                    sb.append((char)b[i]);
                }
            }
            return result;
        }

        public String getCapture()
        {
            return sb.toString();
        }
    }
    // a new Worker is created for each call of execute
    static class Worker extends XmlRpc
    {

        boolean fault;
        Object result;

        long now;
        private final XmlRpcClientTimeout client;
        public Worker(XmlRpcClientTimeout client)
        {
            this.client = client;
            result = null;
        }


        public Object workerExecute(String method, Vector params, long timeout)
                throws XmlRpcException, IOException
        {
            fault = false;

            if (debug)
            {
                System.out.println(
                        "Client calling procedure '" + method + "' with parameters " + params);
                now = System.currentTimeMillis();
            }

            try
            {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if (buffer == null)
                    buffer = new ByteArrayOutputStream();
                else
                    buffer.reset();
                XmlWriter writer = new XmlWriter(buffer, encoding);

                workerWriteRequest(writer, method, params);
                writer.flush();
                byte[] request = buffer.toByteArray();

                // Send XML request to server.
                URLConnection con = client.url.openConnection();
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setAllowUserInteraction(false);
                // The length is the byte count of the encoded request, not its character count.
                con.setRequestProperty("Content-Length", Integer.toString(request.length));
                con.setRequestProperty("Content-Type", "text/xml");
                if (client.auth != null)
                    con.setRequestProperty("Authorization", "Basic " + client.auth);

                // Send request.
                OutputStream out = con.getOutputStream();
                out.write(request);
                out.flush();
                out.close();
                // The timeout is armed only after the request body is written. It is removed once
                // getInputStream returns, so it bounds the wait for the response headers but not
                // the parse below. A timeout of 0 or less arms nothing and returns 0.
                int requestResponseCorrelation = client.rt.addReadTimeout(con, timeout);
                logger.debug("URL:" + client.getURL() + " RRC:" +
                             requestResponseCorrelation + " Request:" + buffer);
                InputStream in = con.getInputStream();
                CaptureInputStream cs = new CaptureInputStream(client, in);
                // This runs before parse(cs), so a server that sends headers and then stalls
                // mid-body is not cut off by this timer.
                client.rt.removeReadTimeout(requestResponseCorrelation);
                // Parse and return result.
                parse(cs);
                logger.debug("URL:" + client.getURL() + " RRC:" +
                             requestResponseCorrelation + " Response:" + cs.getCapture());
            } catch (Exception e)
            {
                if (debug)
                    e.printStackTrace();
                // Every failure, including an XmlRpcException raised while parsing, leaves here as
                // an IOException carrying only the message. The cause and stack trace are dropped.
                throw new IOException(e.getMessage());
            }

            // fault is set by startElement when a fault element arrives. result then holds the
            // parsed fault struct instead of a return value.
            if (fault)
            {
                XmlRpcException exception = null;
                try
                {
                    Hashtable f = (Hashtable) result;
                    String faultString = (String) f.get("faultString");
                    // faultCode goes through toString, so it may arrive as an Integer or as a
                    // string. If faultCode or faultString is missing or malformed, the call throws
                    // "Invalid fault response" with code 0.
                    int faultCode = Integer.parseInt(f.get("faultCode").toString());
                    exception = new XmlRpcException(faultCode, faultString.trim());
                } catch (Exception e)
                {
                    throw new XmlRpcException(0, "Invalid fault response");
                }
                throw exception;
            }

            if (debug)
                System.out.println("Spent " + (System.currentTimeMillis() - now) + " in request");

            return result;
        }

        public void startElement(String name, AttributeList atts) throws
                SAXException
        {
            // The fault element itself is not passed to the parser. Only its inner value reaches
            // objectParsed.
            if ("fault".equals(name))
                fault = true;
            else
                super.startElement(name, atts);
        }

        protected void objectParsed(Object what)
        {
            result = what;
        }

        void workerWriteRequest(XmlWriter writer, String method, Vector params)
                throws IOException, XmlRpcException
        {

            // BEGIN <methodCall>.
            writer.startElement("methodCall");

            // BEGIN <methodName>.
            writer.startElement("methodName");
            writer.write(method);
            writer.endElement("methodName"); // END <methodName>.

            // BEGIN <params>
            writer.startElement("params");
            // Throws NullPointerException when params is null. An empty Vector writes an empty
            // params element.
            int l = params.size();
            for (int i = 0; i < l; i++)
            {
                // BEGIN <param>
                writer.startElement("param");
                writer.writeObject(params.elementAt(i));
                writer.endElement("param"); // END <param>
            }
            writer.endElement("params"); // END <params>

            writer.endElement("methodCall"); // END <methodCall>
        }
    }
}
