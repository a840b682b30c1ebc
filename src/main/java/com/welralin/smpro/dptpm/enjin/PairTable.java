/*
 * Stores a many-to-many relation of key/value pairs as a HashMap from each key to a HashSet of its
 * values, so a key holds several values, a value may appear under several keys, and adding a pair
 * twice keeps one copy. Lookups by value scan every key, and difference walks this table's pairs
 * against another table.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PairTable implements Serializable, Cloneable
{
   static final long serialVersionUID = 5081974987799929752L;
   private HashMap map = new HashMap(17);
   
   public void add(Object key, Object val)
   {
      HashSet set = (HashSet)map.get(key);
      if (set == null)
      {
         // does not exist, create and add val
         set = new HashSet(7);
         if (set != null)
         {
            set.add(val);
            map.put(key, set); // add to map
         }
      }
      else
      {
         // key exists, add val to existing set
         set.add(val);
      }
   }
   
   /**
    * Removing the last value drops the key, and a missing key is a no-op, so this method never
    * leaves a key with an empty set.
    */
   public void remove(Object key, Object val)
   {
      HashSet set = (HashSet)map.get(key);
      if (set != null)
         set.remove(val);  // remove val from existing set

      if (set == null || set.isEmpty())
         map.remove(key); // set is null or empty, remove entry from map
   }
   
   public void remove(Object key)
   {
      map.remove(key);
   }
   
   /**
    * Iterates over a copied key set from getKeySet, so calls to remove, which may delete keys from
    * map, do not disturb the iteration.
    */
   public void removeAll(Object val)
   {
      Iterator keySetIter = getKeyIterator(val);
      while (keySetIter.hasNext())
      {
         Object key = keySetIter.next();
         remove(key, val);
      }
   }
   
   public void removeAll()
   {
      map.clear();
   }
   
   /**
    * Returns the table's own set, not a copy, or null for an unknown key.
    */
   public HashSet getValueSet(Object key)
   {
      return ((HashSet)map.get(key));
   }

   public Iterator getValueIterator(Object key)
   {
      HashSet set = (HashSet)map.get(key);
      return ((set == null)? null : set.iterator());
   }
   
   public HashSet getKeySet(Object val)
   {
      HashSet set = new HashSet(map.keySet()); // shallow-clone keySet
      Iterator it = set.iterator();
      while(it.hasNext())
      {
         Object key = it.next();
         HashSet valSet = (HashSet)map.get(key);
         if (valSet == null || !valSet.contains(val))
            it.remove(); // remove key from set
      }
      return (set);
   }

   public Iterator getKeyIterator(Object val)
   {
      return (getKeySet(val).iterator());
   }

   public boolean exists(Object key, Object val)
   {
      HashSet set = (HashSet)map.get(key);
      if (set != null)
         return (set.contains(val));
      else
         return (false);
   }
   
   /**
    * Moves shared pairs out of cmpTable: for this {a:{1,2}} and cmpTable {a:{1},b:{3}}, the result
    * is {a:{2}} and cmpTable is left as {b:{3}}, holding only pairs absent from this table.
    */
   public PairTable difference(PairTable cmpTable)
   {
      PairTable diffTable = new PairTable();
      
      Iterator keyIter = map.keySet().iterator(); // iterate through keys
      while (keyIter.hasNext())
      {
         Object key = keyIter.next();
         HashSet set = (HashSet)map.get(key);
         if (set != null)
         {
            Iterator valIter = set.iterator(); // iterate through values
            while (valIter.hasNext())
            {
               Object val = valIter.next();
               if (cmpTable.exists(key, val))
               {
                  // pair exists in cmpTable, remove from cmpTable
                  cmpTable.remove(key, val);
               }
               else
               {
                  // pair does not exist in cmpTable, add to diffTable
                  diffTable.add(key, val);
               }
            }
         }
      }
      return (diffTable);
   }
}
