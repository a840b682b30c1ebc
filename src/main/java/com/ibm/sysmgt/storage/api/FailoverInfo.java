package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * This class provides failover information cluster bit, pair ID, backup pair ID, host ID, partner host ID.
 *
 */
public class FailoverInfo extends StorageData
implements Cloneable, Serializable, Debuggable {

	static final long serialVersionUID = 8372675829897980254L;

   /** Cluster bit. A value greater than zero means that the controller is part of a cluster. */
   public long lClusterBit;
   /** A value corresponding to the controllers failover pair. */
   public long lFailoverPair;
   /** A value corresponding to the failover backup pair. */
   public long lFailoverBackup;
   /** A character array containing the host ID of the controller. */
   public byte[] baHostId;
   /** A character array containing the partner host ID of the controller. */
   public byte[] baPartnerHostId;

   public FailoverInfo() {
      // The host IDs are fixed at 13 bytes and start all zero.
      baHostId = new byte[13];
      baPartnerHostId = new byte[13];
      for (int i = 0; i < 13; i++) {
         baHostId[i] = 0;
         baPartnerHostId[i] = 0;
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      // The fields are joined with colons in this exact order; anything that splits this string
      // depends on that order.
      sb.append(lClusterBit).append(":")
        .append(lFailoverPair).append(":")
        .append(lFailoverBackup).append(":")
        .append(new String(baHostId)).append(":")
        .append(new String(baPartnerHostId));
      return new String(sb);
   }

   public String toDebugString()
   {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");

      buf.append("FailoverInfo").append(sep);
      // Any value above zero prints as true; zero and negative values print as false.
      buf.append("Cluster bit:     ").append(new Boolean(lClusterBit > 0)).append(sep);
      buf.append("Failover pair:   ").append(lFailoverPair).append(sep);
      buf.append("Failover backup: ").append(lFailoverBackup).append(sep);
      // The bytes are decoded with the platform default charset, and zero padding shows up as NUL
      // characters.
      buf.append("Host ID:         ").append(new String(baHostId)).append(sep);
      buf.append("Partner ID:      ").append(new String(baPartnerHostId)).append(sep);
      return buf.toString().trim();
   }

}
