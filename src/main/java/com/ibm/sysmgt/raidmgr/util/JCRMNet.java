package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.agent.CustomRMISocketFactory;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Caches the local host identity once per process; every getter calls initialize() on first use,
 * and initialize() always sets isInitialized before any lookup, so a failed lookup is never
 * retried.
 */
public final class JCRMNet {
    
    private static String hostIPAddress = null;
    private static String hostname = null;
    private static InetAddress localhost = null;
    private static CustomRMISocketFactory socketFactory = null;
    private static boolean isInitialized = false;
    /**
     * Set by hasAtLeastOneIp(): true when no non-loopback address was found or interface
     * enumeration threw; it stays false on 1.2 and 1.3 JVMs, which return before the scan.
     */
    private static boolean isNetworkDead = false;


    
    
    
    /******************************************************************************
    * Purpose: Returns true if at least one IP address exists for this host.     *
    *          Returns false if at no IP address has been found.                 *
    ******************************************************************************/
    private static boolean hasAtLeastOneIp() {
        // this method uses reflextion so that the JRE1.2 vm can be used
        String jvmVersion = System.getProperty("java.version");
        // On a 1.2 or 1.3 JVM the interface scan is skipped and a network is assumed. This is a
        // substring test, so any version string containing "1.2" or "1.3" takes this path.
        if ((jvmVersion != null) &&
            ((jvmVersion.indexOf("1.3") >= 0) || (jvmVersion.indexOf("1.2") >= 0))) {
            return true;
        }
        // Assume no network until a non-loopback address is seen, so an empty interface list
        // leaves the flag true.
        isNetworkDead = true;
        // loop over all interfaces, looking for an address that is not a loopback address.
        try {
            // NetworkInterface is reached by reflection so this class still loads where it does
            // not exist; a missing class or method lands in the catch and counts as no network.
            Class inaClass = Class.forName("java.net.InetAddress");
            Class niClass = Class.forName("java.net.NetworkInterface");
            Method getNetworkInterfaces =
                    niClass.getMethod("getNetworkInterfaces", null);
            Method getInetAddresses =
                    niClass.getMethod("getInetAddresses", null);
            Method isLoopbackAddress =
                    inaClass.getMethod("isLoopbackAddress", null);

            Enumeration networkInterfaces = null;
            Enumeration inetAddresses = null;
            Object networkInterface = null;
            Object inetAddress = null;
            networkInterfaces =
                    (Enumeration)getNetworkInterfaces.invoke(null,null);
            // The first non-loopback address of any interface ends the scan; IPv6 addresses count
            // too.
            while (networkInterfaces.hasMoreElements()) {
                networkInterface = networkInterfaces.nextElement();
                inetAddresses =
                        (Enumeration)getInetAddresses.invoke(networkInterface,null);
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    Boolean isLoopback =
                            (Boolean)isLoopbackAddress.invoke(inetAddress,null);
                    if (!isLoopback.booleanValue()) {
                        isNetworkDead = false;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            isNetworkDead = true;
        }

        return false;
    }

    /******************************************************************************
    * Purpose: Returns an InetAddress object for this machine.                   *
    ******************************************************************************/
    public static InetAddress getLocalHost() {
        if (!isInitialized) {
            initialize();
        }
        return localhost;
    }
    
    /******************************************************************************
    * Purpose: Returns a String holding the IP address of this machine.          *
    *                                                                            *
    * NOTE: Because not all machines will have IP addresses, this method with    *
    *       attempt to use the address for the "localhost".  If that address     *
    *       is not found, the call will return "127.0.0.1".                      *
    ******************************************************************************/
    public static String getHostAddress() {
        if (!isInitialized) {
            initialize();
        }
        return hostIPAddress;
    }
    
    /******************************************************************************
    * Purpose: Returns a String holding the IP address of this machine.  This    *
    *          will query the local machine to get the address, it is not        *
    *          cached.                                                           *
    ******************************************************************************/
    public static String getDynamicHostAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return getHostAddress();
        }
    }
    
    /******************************************************************************
    * Purpose: Returns a String holding the name of this machine.                *
    *                                                                            *
    * NOTE: If the name of this machine cannot be determined, the call will      *
    *       return "localhost".                                                  *
    ******************************************************************************/
    public static String getHostname() {
        if (!isInitialized) {
            initialize();
        }
        return hostname;
    }
    public static String getHostName() {
        return getHostname();
    }
    
    /******************************************************************************
    * Purpose: Returns a String holding the name of this machine.  This query    *
    *          is actually performed by returning the hostname for the IP        *
    *          that the local host returns. This will query the DNS server       *
    *          not just the local machine to get the hostname of the address,    *
    *          it is not cached.                                                 *
    ******************************************************************************/
    public static String getDynamicHostName() throws UnknownHostException {
        // The reverse lookup turns the local address back into a name through the resolver, so it
        // can block or throw when name service is unavailable.
        return InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName();
    }
    
    /******************************************************************************
    * Purpose: Returns all the InetAddress for this machine.                     *
    ******************************************************************************/
    public static InetAddress[] getAll() {
        InetAddress[] ret = null;
        if (!isInitialized)
            initialize();
        // this method uses reflexion so that the JRE1.2 vm can be used
        String jvmVersion = System.getProperty("java.version");       
        // attempt to use the getAllByName call
        try
        {
            // The getAllByName result is the answer on 1.2 and 1.3 JVMs and the fallback when
            // interface enumeration fails; it stays null if the name does not resolve.
            ret = InetAddress.getAllByName(hostname);
        }
        catch (UnknownHostException u)
        { /* ignored */ }

        if ((jvmVersion != null) &&
             ((jvmVersion.indexOf("1.3") >= 0) || (jvmVersion.indexOf("1.2") >= 0)))
            return ret;
      
        // collect the valid addresses of all network interfaces; if that fails,
        // fall back to the getAllByName result
        Vector ipAddrs = new Vector();
        try {
            Class niClass = Class.forName("java.net.NetworkInterface");
            Method getNetworkInterfaces =
                    niClass.getMethod("getNetworkInterfaces", null);
            Method getInetAddresses =
                    niClass.getMethod("getInetAddresses", null);
            
            Enumeration networkInterfaces = null;
            Enumeration inetAddresses = null;
            Object networkInterface = null;
            InetAddress inetAddress = null;
            networkInterfaces =
                    (Enumeration)getNetworkInterfaces.invoke(null,null);
            while (networkInterfaces.hasMoreElements()) {
                networkInterface = networkInterfaces.nextElement();
                inetAddresses = 
                        (Enumeration)getInetAddresses.invoke(networkInterface,null);
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = (InetAddress)inetAddresses.nextElement();
                    // Only addresses that pass the dotted-quad check are kept, so IPv6 addresses
                    // are left out; loopback addresses are kept and duplicates are dropped.
                    if (isValidIpAddress(inetAddress.getHostAddress()) && 
                        !ipAddrs.contains(inetAddress))
                        ipAddrs.add(inetAddress);
                }
            }
        }
        catch (Exception e) {
            return ret;
        }
        // Interfaces with no valid address give an empty array, not null.
        ret = new InetAddress[ipAddrs.size()];
        for (int j = 0; j < ipAddrs.size(); j++)
            ret[j] = (InetAddress)ipAddrs.elementAt(j);
        
        return ret;
    }

    /******************************************************************************
    * Purpose: Returns a CustomRMISocketFactory object for this machine.  Returned*
    *          object can be passed to the UnicastRemoteObject method to have a  *
    *          smarter RMI connection.                                           *
    ******************************************************************************/
    public static CustomRMISocketFactory getSocketFactory() {
        // Built lazily and then reused, so later changes to the host addresses never reach an
        // existing factory.
        if (socketFactory == null) {
            // Stubs carry this factory and its InetAddress[]; the RMI registry's serial filter
            // refuses InetAddress unless allowed before the first registry is created.
            System.setProperty("sun.rmi.registry.registryFilter", "java.net.InetAddress;java.net.Inet4Address;java.net.Inet6Address");
            socketFactory = 
                new CustomRMISocketFactory(getHostname(), getHostAddress(),
                                           getAll());
        }
        return socketFactory;
    }

    /*****************************************************************************
    * Purpose: Initializes this class by retrieving the IP address, hostname,    *
    *          etc for the machine that this process is being run on.            *
    *                                                                            *
    * Returns: a boolean, true if the required values were found with no         *
    *          difficulty, false if default values had to be used.               *
    ******************************************************************************/
    public static boolean initialize() {
        // Set before the lookups so that getters called from inside initialize() do not start it
        // again.
        isInitialized = true;
        boolean initOk = false;
        if (hasAtLeastOneIp()) {
            try {
                initOk = true;
                localhost = InetAddress.getLocalHost();

                hostIPAddress = localhost.getHostAddress();
                hostname = getDynamicHostName();
                // A name whose lower and upper case forms match has no letters, as when the
                // reverse lookup returned only the numeric address; in that case the name reported
                // by the InetAddress is used.
                if (hostname.toLowerCase().equals(hostname.toUpperCase())) {
                    hostname = localhost.getHostName();
                }
            } catch (Exception exp) {
                initOk = false;
                hostIPAddress = "127.0.0.1";
                hostname = "localhost";
                try {
                    localhost = InetAddress.getByName("127.0.0.1");
                } catch (UnknownHostException uhe) {}
            }
        } else {
            initOk = false;
            hostIPAddress = "127.0.0.1";
            hostname = "localhost";
            try {
                localhost = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException uhe) {}
        }
        return initOk;
    }

    /*****************************************************************************
    * Purpose: Tests to see if this host has multiple addresses (those of its   *
    *          interfaces, see getAll).                                          *
    *                                                                            *
    * Returns: a boolean, true if the host has multiple addresses.               *
    ******************************************************************************/
    public static boolean hostHasMutipleAddresses() {
        if (!isInitialized) {
            initialize();
        }

        // if no network, return false
        if (isNetworkDead) {
            return false;
        }
        InetAddress adds[] = getAll();
        return (adds != null && adds.length > 1);
    }

    /*****************************************************************************
    * Purpose: Tests to see if this host has an address that is not a loopback   *
    *          address.                                                          *
    *                                                                            *
    * Returns: a boolean, true if the host has a non-loopback address.           *
    ******************************************************************************/
    public static boolean hostHasExternalNetworkConnection() {
        // this method uses reflexion so that the JRE1.2 vm can be used       
        String jvmVersion = System.getProperty("java.version");       
        // Before 1.4 the interfaces cannot be listed, so the addresses the hostname resolves to
        // are tested instead; a name that does not resolve counts as no connection.
        if ((jvmVersion != null) &&
            ((jvmVersion.indexOf("1.3") >= 0) || (jvmVersion.indexOf("1.2") >= 0))) {
            try {
                InetAddress ia[] = InetAddress.getAllByName(getHostname());
                for (int i = 0; i < ia.length; i++) {
                    if (!isLoopbackIpAddress(ia[i].getHostAddress())) {
                        return true;
                    }
                }
            } catch (UnknownHostException ex) {}
            return false;
        }

        // loop over all interfaces, looking for an address that is not a loopback address.
        try {
            Class inaClass = Class.forName("java.net.InetAddress");
            Class niClass = Class.forName("java.net.NetworkInterface");
            Method getNetworkInterfaces =
                    niClass.getMethod("getNetworkInterfaces", null);
            Method getInetAddresses =
                    niClass.getMethod("getInetAddresses", null);
            // fails if the method is not available
            inaClass.getMethod("isLoopbackAddress", null);

            Enumeration networkInterfaces = null;
            Enumeration inetAddresses = null;
            Object networkInterface = null;
            Object inetAddress = null;
            networkInterfaces =
                    (Enumeration)getNetworkInterfaces.invoke(null,null);
            while (networkInterfaces.hasMoreElements()) {
                networkInterface = networkInterfaces.nextElement();
                inetAddresses =
                        (Enumeration)getInetAddresses.invoke(networkInterface,null);
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (!isLoopbackIpAddress(((InetAddress)inetAddress).getHostAddress())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /*****************************************************************************
    * Purpose: Tests whether the string argument represents a valid IP address   *
    *          in IPv4 notation.                                                 *
    *                                                                            *
    * Returns: a boolean, true if the argument was a valid IP address.           *
    ******************************************************************************/
    public static boolean isValidIpAddress(String ip) {
        StringTokenizer st = new StringTokenizer(ip, " .");
        int count = 0;
        int value;
        while (st.hasMoreTokens() && count < 5) {
            count++;
            try {
                value = (new Integer(st.nextToken())).intValue();
            } catch (NumberFormatException ne) {
                return false;
            }
            if ((value < 0) ||
                ((value >= 255) && (count == 4))) {
                return false;
            }
        }
        if (count != 4) {
            return false;
        }

        return true;
    }

    /*****************************************************************************
    * Purpose: Tests whether the string argument represents the address of the   *
    *          loopback device.                                                  *
    *                                                                            *
    * Returns: a boolean, true if the argument was the loopback address.         *
    ******************************************************************************/
    public static boolean isLoopbackIpAddress(String ip) {
        return ip.startsWith("127.");
    }

    /**
     * Tries to connect about once a second for at most timeout attempts; a timeout of zero or less
     * returns false without trying. A successful socket is returned as true and is not closed
     * here.
     */
    public static boolean waitForSocket(InetAddress address, int port,
                                        int timeout) {
        if (!isInitialized) {
            initialize();
        }
        Socket s = null;
        while (s == null && timeout > 0) {
            try {
                s = new Socket(address, port);
                return true;
            } catch (Exception exp) {
                try {
                    Thread.sleep(1000);
                } catch (Exception nodoze) {}
                timeout--;
            }
        }
        return (s != null);
    }

    public static String getValidRMIAddress(String host, int port,
                                            String serverHostname,
                                            String serverAddress,
                                            InetAddress[] intfAddresses)
        throws IOException {
        
        // A non-loopback host is tried first, and so is a loopback host when fewer than two
        // interface addresses are known. A successful probe socket is not closed.
        if (!isLoopbackIpAddress(host) ||
            (isLoopbackIpAddress(host) && intfAddresses.length < 2)) {
            try {
                new Socket(host, port);
                return host;
            } catch (Exception e) {
            }
        }

        // if this machine has no address other than a loopback address
        if (!hostHasExternalNetworkConnection()) {
            try {
                // get the hostname of the local machine
                String myHostname = InetAddress.getLocalHost().getHostName();
                // if this instance of the GUI is running on the server
                if ((serverHostname + ".").toLowerCase().startsWith((myHostname + ".").toLowerCase()))
                    return "127.0.0.1";
                else
                    return host;
            } catch (Exception ex) {
                return host;
            }
        }

        // loop through all IP addresses on this machine
        int count = intfAddresses.length;
        // The interface addresses are scanned from last to first, and the first non-loopback
        // address the port accepts is returned.
        while (count > 0) {
            count--;

            // if this address is not a loopback address
            if (!isLoopbackIpAddress(intfAddresses[count].getHostAddress())) {
                try {
                    // connect directly to the server
                    new Socket(intfAddresses[count].getHostAddress(), port);
                    // since the connect worked, return this interface
                    // (which is on the local machine) as a good address
                    return intfAddresses[count].getHostAddress();
                } catch (IOException ee) {
                    // since the connect did not work, and we've just tried the
                    // last resource, return the host name
                    if (count == 0) {
                        return host;
                    }
                }
            }
        }
        return host;
    }
}
