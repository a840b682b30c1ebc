/*
 * Factory for service nodes that live in another process reached through a single
 * TWGIPCClientLink. Node creation and deletion and the system queries are forwarded over the link;
 * an IOException is reported to every registered error listener and then rethrown as
 * ServiceNodeException, while an InterruptedException is wrapped without notifying anyone. Created
 * nodes are kept in sntable under the name the link returns, and DeliverBuffer and DeliverCmdFail
 * use that table to route incoming packets to a node by name. Shutdown stops the link and then
 * CloseUp signals death to every node and empties the table.
 */
package com.syrerio.twg.libs;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Service node factory for remote system nodes reached through an IPC client link.
 */

public class ServiceNodeRemoteImplFactory extends ServiceNodeImplFactory
{
  /**
   * Created in the constructor with this factory passed in, and never replaced afterwards.
   */
  private TWGIPCClientLink lnk;
  /**
   * Keyed by the name returned from the link, which may differ from the name the caller requested.
   */
  private Hashtable sntable = new Hashtable(); // table of ServiceNode's created by this factory
  /**
   * A synchronized set, so add and remove lock individually, while notifyAllErrorListeners holds
   * the set's lock for the whole iteration.
   */
  private Set err_listener = Collections.synchronizedSet(new HashSet());

  public ServiceNodeRemoteImplFactory(String link_class, String link_init_string, String host, String user_id, String password)
                                      throws IOException,TWGInitParmException,TWGLinkNotSupportedException,
                                             TWGBadUserIDException,TWGBadPasswordException,UnknownHostException
  {
    lnk = new TWGIPCClientLink(link_class, link_init_string, host, user_id, password, this);
  }

  public ServiceNodeImpl CreateServiceNode(String name) throws ServiceNodeClosedException,ServiceNodeException
  {
    String sn_name;
    ServiceNodeRemoteImpl snri;

    try
    {
      // A null name from the link becomes ServiceNodeClosedException; it is not an IOException, so
      // it propagates without notifying the listeners.
      sn_name = lnk.CreateServiceNode(name);
      if(sn_name == null)
      {
        throw new ServiceNodeClosedException("CreateServiceNode() failed");
      }
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
    // The node is built and recorded only after the link has accepted the creation, so the table
    // holds only names the remote side knows.
    snri = new ServiceNodeRemoteImpl(sn_name,this);
    sntable.put(sn_name,snri);
    return (ServiceNodeImpl) snri;
  }
  
  /** Gets the connection status.
   * @return  true indicates an active connection; false indicates none.
   */
  public boolean ConnectionActive(String name) throws ServiceNodeException
  {
    try
    {
      return lnk.ConnectionActive(name);
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  /** Sets the global timeout.
   * @param timeout timeout used during system transactions
   */
  public void SetGlobalTimeout(int timeout)
  { 
    // Passed straight to the link; no exception is caught here.
    lnk.SetGlobalTimeout(timeout);
  }

  /** Gets the global timeout.
   * @return timeout
   */
  public int GetGlobalTimeout(String dest, int timeout) throws ServiceNodeException
  { 
    try
    {
      return lnk.GetGlobalTimeout(dest, timeout);
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }
  
  /** Gets the user id.
   * @return user id
   */
  public String getUserId()
  {
    return lnk.getUserId();
  }

  public String LocalSystemName() throws ServiceNodeException
  {
    try
    {
      return lnk.LocalSystemName();
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  /**
   * Setters that the remote side does not support throw ServiceNodeFunctionUnsupportedException
   * instead of forwarding the call.
   */
  public void SetLocalSystemName(String name) throws ServiceNodeFunctionUnsupportedException
  {
    throw new ServiceNodeFunctionUnsupportedException("SetLocalSystemName() not supported");
  }

  public byte[] LocalMACAddress() throws ServiceNodeException
  {
    try
    {
      return lnk.GetMACAddress();
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  public byte[][] LocalMacAddressList()
  {
    // Built locally without consulting the link, unlike LocalMACAddress, and always returns
    // exactly one six-byte entry.
    byte[][] macAddressList = { {(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0} };
    return macAddressList;
  }

  public byte[] LocalUniqueID() throws ServiceNodeException
  {
    try
    {
      return lnk.GetUniqueID();
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  public void RegisterAsServiceBase() throws ServiceNodeFunctionUnsupportedException
  {
    throw new ServiceNodeFunctionUnsupportedException("RegisterAsServiceBase() not supported");
  }

  public int GetFeatureFlags() throws ServiceNodeException
  {
    try
    {
      return lnk.GetFeatureFlags();
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  public void SetFeatureFlags(int flags) throws ServiceNodeFunctionUnsupportedException
  {
    throw new ServiceNodeFunctionUnsupportedException("SetFeatureFlags() not supported");
  }

  boolean CloseServiceNode(String name) throws ServiceNodeException
  {
    try
    {
      // Removed from the table before the link call, so the node is dropped locally even if
      // DeleteServiceNode throws; the link's result is returned.
      sntable.remove(name);
      return lnk.DeleteServiceNode(name);
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    catch(InterruptedException ix)
    {
      throw new ServiceNodeException(new StringBuffer().append("InterruptedException: ").append(ix).toString());
    }
  }

  boolean SendBuffer(byte[] buf,int start,int length) throws ServiceNodeException
  {
    try
    {
      // Returns true whenever the link accepts the buffer; only an IOException is possible here,
      // and it becomes ServiceNodeException.
      lnk.EnqueueDataSend(buf,start,length);
    }
    catch(IOException iox)
    {
      notifyAllErrorListeners(iox);
      throw new ServiceNodeException(new StringBuffer().append("IOException: ").append(iox).toString());
    }
    return true;
  }

  void DeliverBuffer(byte[] buf,int start,int length) throws ServiceNodeClosedException
  {
    // the destination address offset is stored at byte 14 of the packet
    String dest = IntelByteBuffer.ReadASCIIZ(buf,start + IntelByteBuffer.ReadSHORT(buf,start + 14));
    // Only the last "::" segment names the local node; for example, "sysA::sysB::node1" becomes
    // "node1", and a name with no separator is used whole.
    int last_sep = dest.lastIndexOf("::");
    if(last_sep != -1)
      dest = dest.substring(last_sep+2);
    ServiceNodeRemoteImpl snri = (ServiceNodeRemoteImpl) sntable.get(dest);
    // An unknown node and a node that refuses the buffer both surface as
    // ServiceNodeClosedException.
    if(snri == null)
      throw new ServiceNodeClosedException();
    if(!snri.EnqueueReceiveBuffer(buf,start,length))
      throw new ServiceNodeClosedException();
  }

  void DeliverCmdFail(byte[] buf,int start,int length) throws ServiceNodeClosedException
  {
    // The node name starts at offset 9, right after the two ULONG values at offsets 1 and 5 that
    // are passed to EnqueueCommandFail; unlike DeliverBuffer, the name is used whole with no "::"
    // stripping.
    String dest = IntelByteBuffer.ReadASCIIZ(buf,start+5+4);
    ServiceNodeRemoteImpl snri = (ServiceNodeRemoteImpl) sntable.get(dest);
    if(snri == null)
      throw new ServiceNodeClosedException();
    if(!snri.EnqueueCommandFail(IntelByteBuffer.ReadULONG(buf,start+1),IntelByteBuffer.ReadULONG(buf,start+5)))
      throw new ServiceNodeClosedException();
  }

  public void Shutdown()
  {
    if(lnk != null)
    {
      // The link is stopped before the nodes are told, so no new packets arrive while CloseUp
      // empties the table.
      lnk.Shutdown();
    }
    CloseUp();
  }

  public void CloseUp()
  {
    ServiceNodeRemoteImpl snri;
    // Each node gets EnqueueServiceNodeDeath, and the table is cleared only after the loop, so
    // later deliveries to any of them throw ServiceNodeClosedException.
    for(Enumeration enumeration = sntable.elements(); enumeration.hasMoreElements(); )
    {
      snri = (ServiceNodeRemoteImpl) enumeration.nextElement();
      if(snri != null)
      {
        snri.EnqueueServiceNodeDeath();
      }
    }
    sntable.clear();
  }
  
  public void registerErrorListener(ServiceNodeRemoteListener listener)
  {
    err_listener.add(listener);
  }
  
  public void deregisterErrorListener(ServiceNodeRemoteListener listener)
  { 
    err_listener.remove(listener);
  }
  private void notifyAllErrorListeners(Exception excpt)
  {
    // The lock is held for the iteration as synchronizedSet requires for iterators, and the
    // listener callbacks run while it is held.
    synchronized(err_listener)
    {
      ServiceNodeRemoteListener snrl;
      for(Iterator i = err_listener.iterator();i.hasNext();)
      { 
        snrl = (ServiceNodeRemoteListener)i.next();
        snrl.serviceNodeFactoryError(excpt, this);
      }
    }
  }


}
