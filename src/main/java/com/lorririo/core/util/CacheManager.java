/*
 * Keeps named objects in a Hashtable in memory. put stores or replaces an entry, get looks one up,
 * and remove drops one. Each call rejects a null name with an Exception before it touches the
 * table, and put also rejects a null object.
 */
package com.lorririo.core.util;

import java.io.Serializable;
import java.util.Hashtable;

/**
 *  The CacheManager is used to store objects in memory. An objectName and object
 *     are passed to put(). The object can subsequently be retrieved using 
 *     get() and passing the objectName.
 **/
public class CacheManager implements Serializable
{

   // The objectCache member variable is used to store the objects in memory.
   Hashtable objectCache = null;

   /**
     * Default constructor, used to define member variables.
     **/
   public CacheManager()
   {
      // Starts with capacity 2 and load factor 2, so the threshold is 2 x 2 = 4 entries before the
      // first rehash.
      objectCache = new Hashtable(2, 2);

   }

   /**
     *  put is used to save an object in memory.
     *  @param objectName -  name of the object you would like to save in memory.
     *  @param object -  object type you would like to save to memory.
     *  @exception Exception - if there is a problem caching the object.
     **/
   public void put(String objectName, Object object) throws Exception
   {
      if (objectName == null)
      {
         throw new Exception("The objectName cannot be null.");
      }
      // Hashtable itself rejects null values with a NullPointerException, so this check reports
      // the problem first with a plain message.
      if (object == null)
      {
         throw new  Exception("The object cannot be null.");
      }

      // A second put under the same name silently replaces the earlier object.
      objectCache.put(objectName, object);
   }

   /**
     *  remove is used to remove an object from memory.
     *  @param objectName -  name of the object you would like remove from memory.
     *  @exception Exception  - if there is a problem caching the object.
     **/
   public void remove(String objectName) throws Exception
   {
      if (objectName == null)
      {
         throw new Exception("The objectName cannot be null.");
      }

      objectCache.remove(objectName);
   }

   /**
     *   get is used to retrieve an object from memory by the objectName.
     *  @param objectName - name of the object you would like retrieve from memory.
     *  @return Object - the cached object.
     *  @exception Exception - if there is a problem caching the object.
     **/
   public Object get(String objectName) throws Exception
   {
      if (objectName == null)
      {
         throw new Exception("The objectName cannot be null.");
      }

      // Returns null when nothing is stored under the name.
      return objectCache.get(objectName);
   }
}
